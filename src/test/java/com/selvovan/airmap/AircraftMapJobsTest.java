package com.selvovan.airmap;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.maps.model.LatLng;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.airmap.mapview.AirMapView;
import com.selvovan.airmap.utils.JPushUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.user.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.cloud.AircraftEndpoints;
import stubs.cloud.CloudServer;
import stubs.device.Devices;
import stubs.host.ShadowFirebaseMessaging;
import stubs.maps.PlayMaps;

import static cn.selvovan.upgrade.UpgradeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The aircraft map of the flight screen (UPG-15) on the maps stand-in, with the no-fly zones it
 * fetches from the zone server (UPG-16); the push switch of the settings (UPG-19).
 */
@RunWith(RobolectricTestRunner.class)
public class AircraftMapJobsTest {

    @Before
    public void setUp() {
        Devices.reset();
        PlayMaps.reset();
        CloudServer.start();
    }

    /** The flight screen a test opened: closed after it, so it hears no later test's devices. */
    private static ActivityController<AirCraftControlActivity> flight;

    @After
    public void tearDown() {
        CloudServer.STATE.remove(AircraftEndpoints.ZONES);
        Devices.reset();
        if (flight != null) {
            flight.pause().stop().destroy();
            flight = null;
        }
    }

    /**
     * UPG-15 + UPG-16: the aircraft's fixes draw its marker and track; the pilot's first fix draws the line
     * to the aircraft and fetches the zones around the pilot, which the map shows.
     */
    @Test
    public void flightMapShowsTheAircraftThePilotLineAndTheNoFlyZones() {
        List<List<Double>> ring = List.of(List.of(113.89, 22.49), List.of(113.91, 22.49),
                List.of(113.91, 22.51), List.of(113.89, 22.49));
        Map<String, Object> zone = Map.of("name", "zone", "update_time", "2026-12-01",
                "xmin", 113.89, "xmax", 113.91, "ymin", 22.49, "ymax", 22.51,
                "geometry", Map.of("type", "Polygon", "coordinates", List.of(ring)));
        CloudServer.STATE.put(AircraftEndpoints.ZONES, new ArrayList<>(List.of(zone)));
        Devices.ap03 = true;
        PVSDK_AP03_API.getInstance().connectLink();
        PVSDK_AP03_API.getInstance().connectDevice();

        AirCraftControlActivity flight = openFlightScreen();
        waitFor("the map", () -> PlayMaps.last() != null);
        PlayMaps.FakeMap map = PlayMaps.last();
        waitFor("the aircraft marker", () -> !map.overlays("Marker").isEmpty());
        assertEquals(new LatLng(22.5, 113.9), map.overlays("Marker").get(0).get("Position"));
        assertEquals(new LatLng(22.5, 113.9), map.cameraMoves.get(0).args[0]);

        Location pilot = new Location("fused");
        pilot.setLatitude(22.499);
        pilot.setLongitude(113.9);
        ((AirMapView) flight.findViewById(R.id.air_map)).onLocationChanged(pilot);
        // The track is 8 px wide, the line from the aircraft to the pilot 4 px.
        assertTrue("the track", line(map, 8f) != null);
        waitFor("the pilot line", () -> line(map, 4f) != null);
        assertEquals(List.of(new LatLng(22.5, 113.9), new LatLng(22.499, 113.9)), line(map, 4f).get("Points"));

        waitFor("the no-fly zone", () -> !map.overlays("Polygon").isEmpty());
        List<?> points = (List<?>) map.overlays("Polygon").get(0).get("Points");
        assertEquals(new LatLng(22.49, 113.89), points.get(0));
        assertEquals(4, points.size());
    }

    /** UPG-15: a closed flight screen's map no longer hears the aircraft's fixes. */
    @Test
    public void closedFlightScreenLetsGoOfTheAircraftFixes() {
        List<?> listeners = ReflectionHelpers.getField(Ap03Manager.getInstance(), "ap03LocationListenerList");
        int before = listeners.size();
        openFlightScreen();
        assertEquals(before + 1, listeners.size());
        flight.pause().stop().destroy();
        flight = null;
        assertEquals(before, listeners.size());
    }

    /** UPG-19: inside China the settings show push on as the home turned it on; a tap turns it off, and the settings show it off when opened again. */
    @Test
    public void settingsPushSwitchShowsAndKeepsThePushState() {
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance();
        prefs.saveData("BP_PHONE_LATITUDE", "22.54");
        prefs.saveData("BP_PHONE_LONGITUDE", "114.05");
        JPushUtil.getInstance().initPush(RuntimeEnvironment.getApplication());
        ImageView push = Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(com.selvovan.user.R.id.push_switch);
        assertEquals(View.VISIBLE, push.getVisibility());
        assertEquals(com.selvovan.user.R.mipmap.user_switch_on, shadowOf(push.getDrawable()).getCreatedFromResId());

        push.performClick();
        assertFalse(ShadowFirebaseMessaging.autoInitEnabled);
        ImageView again = Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(com.selvovan.user.R.id.push_switch);
        assertEquals(com.selvovan.user.R.mipmap.user_switch_off, shadowOf(again.getDrawable()).getCreatedFromResId());
        again.performClick();
        assertTrue(ShadowFirebaseMessaging.autoInitEnabled);
    }

    /** The line of the map drawn that wide, or null. */
    private static PlayMaps.Overlay line(PlayMaps.FakeMap map, float width) {
        for (PlayMaps.Overlay line : map.overlays("Polyline")) {
            if (Float.valueOf(width).equals(line.get("Width"))) {
                return line;
            }
        }
        return null;
    }

    /** Opens the flight screen the way home's "into device" does: through its route. */
    private static AirCraftControlActivity openFlightScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN");
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation(start);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(AirCraftControlActivity.class.getName(), intent.getComponent().getClassName());
        flight = Robolectric.buildActivity(AirCraftControlActivity.class, intent).setup();
        return flight.get();
    }
}
