package com.selvovan.condition;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.selvovan.base.nationmap.listener.OnNationActionListener;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.map.manager.FlightLogLatLonImp;
import com.selvovan.condition.geo.GeoConditionMap;
import com.selvovan.condition.view.NationMapView;
import com.selvovan.gcs.geo.GEO;
import com.selvovan.gcs.geo.JniGeoClass;
import com.selvovan.opensource.geo.ContourGps;
import com.selvovan.opensource.geo.PointGps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.maps.PlayMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ship map widget (UPG-17) on the Play services stand-in: way-points by tap and the rules
 * that refuse them, the home point, the sonar overlay (UPG-18); the aircraft position feed of the
 * flight log (UPG-14).
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    private final List<String> refused = new ArrayList<>();
    private NationMapView map;
    private PlayMaps.FakeMap google;

    @Before
    public void setUp() {
        PlayMaps.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        map = new NationMapView(activity);
        activity.setContentView(map);
        map.onCreate(null);
        shadowOf(Looper.getMainLooper()).idle();
        google = PlayMaps.last();
        assertNotNull("the map was handed out", google);
        map.setOnNationActionListener(new OnNationActionListener() {
            @Override
            public void deleteScanPointAction(int i) {
            }

            @Override
            public void deleteAirlinePointAction(int i) {
            }

            @Override
            public void clearRender() {
                refused.add("clear");
            }

            @Override
            public void lessThan5m() {
                refused.add("5m");
            }

            @Override
            public void moreThan255Point() {
                refused.add("256");
            }

            @Override
            public void moreThan1000m() {
                refused.add("1000m");
            }
        });
    }

    /** UPG-17: the map comes up as a satellite map with the ship marker; taps add numbered way-points joined by a line. */
    @Test
    public void tapsAddNumberedWayPointsJoinedByALine() {
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, google.mapType);
        assertEquals("zoomTo", google.cameraMoves.get(0).kind);
        int before = google.overlays("Marker").size();

        map.onMapClickDrawAirline(new NationLatLng(22.5, 113.9));
        map.onMapClickDrawAirline(new NationLatLng(22.5003, 113.9));

        assertEquals(before + 2, google.overlays("Marker").size());
        List<PlayMaps.Overlay> lines = google.overlays("Polyline");
        assertEquals(1, lines.size());
        assertEquals(List.of(new LatLng(22.5, 113.9), new LatLng(22.5003, 113.9)), lines.get(0).get("Points"));
        assertEquals(2, map.getMarkerLinkedList().size());
        assertEquals(List.of("clear"), refused);
    }

    /** UPG-14: aircraft fixes feed the flight log: position in degrees, mileage per step (a jump over 50 m counts 0), distance to the user. */
    @Test
    public void aircraftFixesFeedTheFlightLog() {
        FlightLogUtil log = FlightLogUtil.getInstance();
        log.setUserLatitude(22.5);
        log.setUserLongitude(113.9);
        FlightLogLatLonImp feed = FlightLogLatLonImp.getInstance();
        feed.getGpsLocation(225000000, 1139000000, 4);
        float start = log.getMileage();

        feed.getGpsLocation(225001000, 1139000000, 4);
        assertEquals(22.5001, log.getAircraftLatitude(), 1e-9);
        assertEquals(11.1, log.getMileage() - start, 0.1);
        assertEquals(11.1, log.getStraightDistance(), 0.1);

        feed.getGpsLocation(225101000, 1139000000, 4);
        assertEquals(11.1, log.getMileage() - start, 0.1);
        assertEquals(1124, log.getStraightDistance(), 1);
    }

    /** A way-point closer than 5 m to another is refused and nothing is drawn. */
    @Test
    public void wayPointCloserThan5mIsRefused() {
        map.onMapClickDrawAirline(new NationLatLng(22.5, 113.9));
        int markers = google.overlays("Marker").size();
        map.onMapClickDrawAirline(new NationLatLng(22.50002, 113.9));
        assertEquals(List.of("clear", "5m"), refused);
        assertEquals(markers, google.overlays("Marker").size());
        assertEquals(1, map.getMarkerLinkedList().size());
    }

    /** The ship's home point can arrive before the map is handed over: nothing is drawn then, the marker once the map is there. */
    @Test
    public void homePointBeforeTheMapIsReadyWaitsForTheMap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NationMapView early = new NationMapView(activity);
        activity.setContentView(early);
        early.onCreate(null);
        early.updateHomePosition(22.5, 113.9);
        early.updateReturnHomeMarker();

        shadowOf(Looper.getMainLooper()).idle();
        PlayMaps.FakeMap handed = PlayMaps.last();
        int markers = handed.overlays("Marker").size();
        early.updateReturnHomeMarker();
        List<PlayMaps.Overlay> added = handed.overlays("Marker").subList(markers, handed.overlays("Marker").size());
        assertEquals(1, added.size());
        assertEquals(new LatLng(22.5, 113.9), added.get(0).get("Position"));
    }

    /**
     * UPG-18: on the loaded ship map the sonar overlay draws the depth contours the geo library calls back
     * with, filled in the colour of their depth, and removes them when it is told to.
     */
    @Test
    public void sonarContoursAreDrawnInTheColourOfTheirDepth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NationMapView ship = new NationMapView(activity);
        activity.setContentView(ship);
        GeoConditionMap[] geo = new GeoConditionMap[1];
        ship.setOnMapLoadedListener(aMap -> {
            geo[0] = new GeoConditionMap(aMap, activity);
            new GEO(geo[0]);
        });
        ship.onCreate(null);
        shadowOf(Looper.getMainLooper()).idle();
        PlayMaps.FakeMap handed = PlayMaps.last();
        geo[0].setDeepestRange(20);

        ContourGps contour = new ContourGps();
        contour.num = 7;
        for (double[] p : new double[][]{{22.5, 113.9, 7.3}, {22.5001, 113.9, 7.3}, {22.5001, 113.9001, 7.3}}) {
            PointGps point = new PointGps();
            point.x = p[0];
            point.y = p[1];
            point.z = p[2];
            contour.data.add(point);
        }
        JniGeoClass.drawContours(new ArrayList<>(List.of(contour)));
        shadowOf(Looper.getMainLooper()).idle();
        List<PlayMaps.Overlay> polygons = handed.overlays("Polygon");
        assertEquals(1, polygons.size());
        // 7.3 m of 20 m is level 19 of the 50 colours.
        assertEquals(Color.argb(255, 0xff, 0xf0, 0x00), polygons.get(0).get("FillColor"));
        assertEquals(new LatLng(22.5001, 113.9001), ((List<?>) polygons.get(0).get("Points")).get(2));

        JniGeoClass.deleteContours(new int[]{7});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handed.overlays("Polygon").isEmpty());
    }
}
