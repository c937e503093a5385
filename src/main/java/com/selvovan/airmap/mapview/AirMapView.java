/*
 * Wraps the Google Maps MapView to show a live aircraft marker and trail, the user's position, a
 * home point, a line between aircraft and user, a circle, polygons, and flight-log replay markers
 * and lines. The host calls initMap, which runs MapView.onCreate, checks Play services through
 * MapsInitializer and, if they are available, asks for the map with getMapAsync. onMapReady then
 * stores googleMap, sets up gestures and click forwarding, builds the GoogleApiClient and connects
 * it; onConnected requests fused location updates, which arrive in onLocationChanged and set
 * mCurrentPersonLatLng. Distance reports and the direct line read that field. Most drawing calls
 * dereference googleMap, which is set only in onMapReady, so they need that callback to have run
 * first.
 */
package com.selvovan.airmap.mapview;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.selvovan.airmap.R;
import com.selvovan.airmap.utils.PolygonUtil;
import com.selvovan.airmap.utils.PositionUtil;
import com.selvovan.base.db.model.GeoData;
import com.selvovan.base.db.model.GeoOnLineData;
import com.selvovan.base.db.model.Geometry;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.imap.IMapActions;
import com.selvovan.base.imap.MyLocationChangeListener;
import com.selvovan.base.imap.OnAirMapClickListener;
import com.selvovan.base.model.flightlog.FlightLogData;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the IMapActions implementation for the host, and registers itself as the map-ready,
 * API-client, location, camera-move and snapshot callback, so every result flows back into this
 * one object.
 */
public class AirMapView extends MapView implements IMapActions, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, LocationListener, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnCameraMoveListener, GoogleMap.SnapshotReadyCallback {

    private static final String TAG = "AirMapView";
    /**
     * Kept for dialogs, resource colours, permission checks and the API client builder.
     */
    private Context context;

    // ----------------------------google map-------------------------
    private boolean googleEnable;
    private GoogleMap googleMap;
    private UiSettings googleMapUiSettings;
    /**
     * Set on the first location fix so that the camera jumps to the user only once per view.
     */
    private boolean mGoogleFirstFix = false;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    /**
     * Latest fused-location fix, null until the first one; read for the distance report, the
     * direct line and moveToCenter(1).
     */
    private LatLng mCurrentPersonLatLng;//person location
    private Marker currLocationMarker;//person location marker

    private LatLng mHomePosition;
    private Marker mHomeMarker;//home marker

    /**
     * Latest aircraft position after conversion from raw ints; a latitude or longitude of exactly
     * 0 is treated as no fix.
     */
    private LatLng airPositionTrans = null;//map air position
    private Marker aircraftMarker;

    /**
     * Trail points gathered while drawLineEnable is true; they are cleared once it turns false, so
     * a re-enabled trail starts fresh.
     */
    private List<LatLng> latLngs;
    private Polyline polyline;

    private Circle mNewerCircle;
    /**
     * Reused two-point list, aircraft then user, for mDirectLine.
     */
    private List<LatLng> list;
    private Polyline mDirectLine;

    private List<Polygon> nativePolygonList;
    private List<Polygon> onlinePolygonList;

    /**
     * Camera bearing captured on each camera move; setAirRotateAngle subtracts it so the aircraft
     * icon offsets the map's rotation.
     */
    private float lastBearing;

    /**
     * When true, every aircraft update moves the camera back onto the aircraft.
     */
    private boolean alwaysCenter;
    private boolean drawLineEnable = false;
    /**
     * False in flight-log mode, where the first location fix does not move the camera.
     */
    private boolean notFlightLog = true;

    private MyLocationChangeListener myLocationChangeListener;
    private OnAirMapClickListener onAirMapClickListener;
    private DistanceListener distanceListener;

    /**
     * Notified at the end of onMapReady, once googleMap can be used.
     */
    private OnMapLoadListener mOnMapLoadListener;

    public boolean isGoogleEnable() {
        return googleEnable;
    }

    /**
     * All constructors chain to the three-argument one, which only stores the context; the map
     * itself is started by initMap.
     */
    public AirMapView(Context context) {
        this(context, null);
    }

    public AirMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void initMap(Bundle savedInstanceState, boolean notFlightLog) {
        this.notFlightLog = notFlightLog;
        onCreate(savedInstanceState);
        googleEnable = checkGoogleMapService(true);
        if (googleEnable) {
            getMapAsync(this);
        }
    }

    /**
     * Returns true only when MapsInitializer.initialize reports SUCCESS; on any other code it can
     * show a dialog whose single button only closes it.
     */
    private boolean checkGoogleMapService(boolean isShowDialog) {
        int isGoogle = MapsInitializer.initialize(context);
        Log.d("checkGoogle", "checkGoogleMapService:  " + isGoogle);

        if (isGoogle != ConnectionResult.SUCCESS) {
            if (isShowDialog) {
                AlertDialog mUnBoundDia = new AlertDialog.Builder(context)
                        .setPositiveButton(R.string.AP03_Msg_123, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                mUnBoundDia.setMessage(context.getString(R.string.AP03_Msg_139_6));
                // Neither an outside touch nor back closes the dialog, so the user must press its
                // button.
                mUnBoundDia.setCanceledOnTouchOutside(false);
                mUnBoundDia.setCancelable(false);
                mUnBoundDia.show();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onMapSaveInstanceState(Bundle outState) {
        // Forwards to MapView so the map keeps its own saved state.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMapResume() {
        Log.d("checkGoogle", "onMapResume: ...");
        // Checks again without a dialog, so a device lacking services skips MapView.onResume
        // quietly; only initMap shows the dialog.
        if (checkGoogleMapService(false)) {
            super.onResume();
        }
    }

    @Override
    public void onMapPause() {
        super.onPause();
    }

    @Override
    public void onMapDestroy() {
        // Listeners are dropped after destroy so no snapshot or load callback reaches the host
        // later.
        super.onDestroy();
        if (mOnMapShotListener != null) {
            mOnMapShotListener = null;
        }
        if (mOnMapLoadListener != null) {
            mOnMapLoadListener = null;
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOnDistanceListener(DistanceListener distanceListener) {
        this.distanceListener = distanceListener;
    }

    /**
     * 设置map监听器
     *
     * @param onAirMapClickListener
     */
    @Override
    public void setOnAirMapClickListener(OnAirMapClickListener onAirMapClickListener) {
        this.onAirMapClickListener = onAirMapClickListener;
    }

    /**
     * 设置定位监听
     *
     * @param myLocationChangeListener
     */
    @Override
    public void setMyLocationChangeListener(MyLocationChangeListener myLocationChangeListener) {
        this.myLocationChangeListener = myLocationChangeListener;
    }

    /**
     * 选择地图图层
     *
     * @param isTypeNormal 是否是标准图层
     */
    @Override
    public void setMapType(boolean isTypeNormal) {
        // true selects the normal layer, false the satellite layer.
        googleMap.setMapType(isTypeNormal ? GoogleMap.MAP_TYPE_NORMAL : GoogleMap.MAP_TYPE_SATELLITE);
    }

    @Override
    public boolean isMapTypeNormal() {
        return googleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL;
    }

    /**
     * 锁定和解锁地图，
     *
     * @param lock
     */
    @Override
    public void setMapLock(boolean lock) {
        // Locking only turns off rotate gestures; zoom gestures stay as onMapReady set them.
        googleMapUiSettings.setRotateGesturesEnabled(!lock);
    }

    @Override
    public void setFlightLog() {
        // Same effect as passing false to initMap: it only stops the first-fix camera move in
        // onLocationChanged.
        notFlightLog = false;
    }

    @Override
    public void startLocation() {
        // Does nothing before onMapReady has built the client; a reconnect leads to onConnected,
        // which asks for location updates again.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void stopLocation() {
        // Disconnecting the client ends the fused location updates that onConnected requested.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void destroyLocation() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void checkAndDrawDirectLine() {
        // Removes the old line and empties the shared list first, so the list holds exactly the
        // two current points. Example: aircraft (22.50, 113.90) and user (22.51, 113.91) give a
        // 4-pixel blue segment between them. Nothing is drawn while the user fix is missing or the
        // aircraft has a zero coordinate.
        if (mDirectLine != null) {
            mDirectLine.remove();

            if (StringUtils.isListValid(list)) {
                list.clear();
            }
        }

        if (airPositionTrans != null && airPositionTrans.latitude != 0 && airPositionTrans.longitude != 0) {
            if (mCurrentPersonLatLng != null) {

                if (list == null) {
                    list = new ArrayList<>();
                }

                list.add(airPositionTrans);
                list.add(mCurrentPersonLatLng);

                mDirectLine = googleMap.addPolyline(new PolylineOptions().addAll(list)
                        .width(4).color(ContextCompat.getColor(context, R.color.blue)));
            }
        }
    }

    @Override
    public void setAirRotateAngle(float x) {
        // x is in radians and is turned into degrees before the camera bearing is subtracted.
        // Example: x = 1.5708 gives about 90°, and with lastBearing 30 the marker rotation becomes
        // 60.
        if (aircraftMarker != null) {
            //map rotate
            aircraftMarker.setRotation(x / 3.141593f * 180 - lastBearing);
        }
    }

    /**
     * 移动到目标
     *
     * @param type 0:aircraft 1:user 2:home
     */
    @Override
    public void moveToCenter(int type) {
        // Each target is skipped while its position is null. The zoom is always 18. Any type other
        // than 0, 1 or 2 does nothing.
        if (type == 0) {
            if (airPositionTrans != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(airPositionTrans, 18);
                googleMap.moveCamera(cameraUpdate);
            }
        } else if (type == 1) {
            if (mCurrentPersonLatLng != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mCurrentPersonLatLng, 18);
                googleMap.moveCamera(cameraUpdate);
            }

        } else if (type == 2) {
            if (mHomePosition != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mHomePosition, 18);
                googleMap.moveCamera(cameraUpdate);
            }
        }
    }

    @Override
    public void removeNewerMode() {
        if (mNewerCircle != null) {
            mNewerCircle.remove();
            mNewerCircle = null;
        }
    }

    @Override
    public void removeHomePoint() {
        // Clearing mHomePosition as well makes moveToCenter(2) a no-op until addReturnPoint runs
        // again.
        if (mHomeMarker != null) {
            mHomeMarker.remove();
            mHomeMarker = null;
        }
        mHomePosition = null;
    }

    @Override
    public void drawLineEnable(boolean drawLineEnable) {
        this.drawLineEnable = drawLineEnable;
    }

    @Override
    public void addReturnPoint(int lat, int lont) {
        // Raw ints go through PositionUtil before use as degrees. The existing home marker is
        // moved rather than re-added, so repeated calls keep a single marker.
        double latitude = PositionUtil.getPositionByOriginalData(lat);
        double longitude = PositionUtil.getPositionByOriginalData(lont);

        mHomePosition = new LatLng(latitude, longitude);
        if (mHomeMarker != null) {
            mHomeMarker.setPosition(mHomePosition);
        } else {
            MarkerOptions mkoptions = new MarkerOptions();
            mkoptions.icon(BitmapDescriptorFactory.fromResource((R.mipmap.aircraft_return_home_icon)));
            mkoptions.anchor(0.5f, 0.5f);
            mkoptions.position(mHomePosition);
            mHomeMarker = googleMap.addMarker(mkoptions);
            mHomeMarker.setAnchor(0.5f, 0.5f);
        }
    }

    @Override
    public void drawNewerMode(int lat, int lont) {

        // Draws only when the stored newer-mode setting equals 1; in any other case it returns and
        // leaves any existing circle in place.
        if (SPHelperUtils.getInstance().getNewerMode() != 1) {
            return;
        }
        double latitude = PositionUtil.getPositionByOriginalData(lat);
        double longitude = PositionUtil.getPositionByOriginalData(lont);

        if (mNewerCircle != null) {
            mNewerCircle.remove();
        }
        LatLng latLng = new LatLng(latitude, longitude);
        // The radius is in metres (30 m), centred on the converted point, with a green fill at
        // alpha 25 of 255 and an almost opaque green 1-pixel stroke.
        CircleOptions circleOptions = new CircleOptions().center(latLng).radius(30).fillColor(Color.argb(25, 0, 255, 0))
                .strokeColor(Color.argb(240, 0, 255, 0))
                .strokeWidth(1);

        mNewerCircle = googleMap.addCircle(circleOptions);
    }

    @Override
    public void getMapScreenShot(Object listener) {
        // Any other object type is ignored. Passing this view works because it is itself a
        // SnapshotReadyCallback, which sends the bitmap on through onSnapshotReady to
        // mOnMapShotListener.
        if (listener instanceof GoogleMap.SnapshotReadyCallback) {
            GoogleMap.SnapshotReadyCallback snapshotReadyCallback = (GoogleMap.SnapshotReadyCallback) listener;
            googleMap.snapshot(snapshotReadyCallback);
        }
    }

    @Override
    public void drawNativePolygon(GeoData geoData) {
        // The geometry string is parsed with Gson, and only the first element of its coordinates
        // list becomes the polygon. The Polygon returned is not kept, so it cannot be removed on
        // its own later.
        String geometry = geoData.geometry;
        LogUtils.d("geometry = " + geometry);

        Gson gson = new Gson();
        Geometry parsedGeometry = gson.fromJson(geometry, Geometry.class);

        PolygonOptions polygonOptions = PolygonUtil.getGooglePolygonOptions((List) parsedGeometry.getCoordinates().get(0));
        googleMap.addPolygon(polygonOptions);
    }

    @Override
    public void drawOnlinePolygon(GeoOnLineData polygon) {
        // The geometry value is turned into a string before Gson parses it. From there it is
        // handled the same way as drawNativePolygon.
        String geometry = String.valueOf(polygon.getGeometry());
        Gson gson = new Gson();
        Geometry parsedGeometry = gson.fromJson(geometry, Geometry.class);

        PolygonOptions polygonOptions = PolygonUtil.getGooglePolygonOptions((List) parsedGeometry.getCoordinates().get(0));
        googleMap.addPolygon(polygonOptions);
    }

    @Override
    public boolean inGeoArea(int lat, int lont) {
        return false;
    }

    /**
     * aircraft lat or lont
     *
     * @param lat
     * @param lont
     */
    @Override
    public void drawAirCraftMarkerAndLines(int lat, int lont) {
        // Converts the raw position, reports the distance, places the marker, centres if asked,
        // and then rebuilds the trail, in that order.
        double latitude = PositionUtil.getPositionByOriginalData(lat);
        double longitude = PositionUtil.getPositionByOriginalData(lont);

        airPositionTrans = new LatLng(latitude, longitude);

        if (distanceListener != null) {
            // The listener gets 0 whenever the user fix is missing or either end has a zero
            // coordinate, so the host always receives a value on each update.
            if (airPositionTrans != null && mCurrentPersonLatLng != null && airPositionTrans.latitude != 0 && airPositionTrans.longitude != 0
                    && mCurrentPersonLatLng.latitude != 0 && mCurrentPersonLatLng.longitude != 0) {
                double distances = PositionUtil.getDistance(airPositionTrans.latitude, airPositionTrans.longitude, mCurrentPersonLatLng.latitude, mCurrentPersonLatLng.longitude);
                distanceListener.onDistanceChange((float) (distances));
            } else {
                distanceListener.onDistanceChange(0);
            }
        }

        if (aircraftMarker == null) {
            // The first update creates the marker and centres the camera once, whatever
            // alwaysCenter says.
            aircraftMarker = googleMap.addMarker(addMarkerOption(airPositionTrans.latitude, airPositionTrans.longitude));
            moveToCenter(0);
            aircraftMarker.setAnchor(0.5f, 0.5f);
        } else {
            aircraftMarker.setPosition(airPositionTrans);
        }

        if (alwaysCenter) {
            moveToCenter(0);
        }

        //google map draw line

        if (polyline != null) {
            // The trail polyline is removed and re-added on every update with all gathered points,
            // so it grows by one vertex per call while drawing is enabled.
            polyline.remove();
            polyline = null;
        }

        if (drawLineEnable) {

            if (latLngs == null) {
                latLngs = new ArrayList<>();
            }
            latLngs.add(airPositionTrans);
            polyline = googleMap.addPolyline(new PolylineOptions().addAll(latLngs)
                    .width(8).color(ContextCompat.getColor(context, R.color.blue)));

        } else {
            if (StringUtils.isListValid(latLngs)) {
                latLngs.clear();
            }
        }
    }

    @Override
    public void setAirAlwaysCenter(boolean isAlways) {
        alwaysCenter = isAlways;
    }

    // region google

    @Override
    public void addAirMarker() {

    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Gestures are reduced to zoom only, and the built-in location dot and its button are off,
        // because the user position is drawn as a custom marker.
        googleMap = map;

        googleMapUiSettings = googleMap.getUiSettings();
        googleMapUiSettings.setMyLocationButtonEnabled(false);
        googleMapUiSettings.setZoomGesturesEnabled(true);
        googleMapUiSettings.setTiltGesturesEnabled(false);
        googleMapUiSettings.setRotateGesturesEnabled(false);
        googleMapUiSettings.setZoomControlsEnabled(false);
        googleMapUiSettings.setCompassEnabled(false);
        googleMapUiSettings.setMapToolbarEnabled(false);

        googleMap.setMyLocationEnabled(false);

        // Listener when zoom-in/out map
        googleMap.setOnCameraMoveListener(this);

        // The client is built and connected only here, so location updates never start before the
        // map exists.
        buildGoogleApiClient();

        mGoogleApiClient.connect();

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Taps on the map are passed to the host as plain latitude and longitude.
                if (onAirMapClickListener != null) {
                    onAirMapClickListener.onAirMapClick(latLng.latitude, latLng.longitude);
                }
            }
        });

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (onAirMapClickListener != null) {
                    onAirMapClickListener.onAirMapClick(marker.getPosition().latitude, marker.getPosition().longitude);
                }
                // Returning false keeps the default marker-click behaviour, which centres the map
                // on the marker and opens its info window.
                return false;
            }
        });

        // Called last, so the host can draw as soon as it is notified; a listener set after this
        // point is never told.
        if (mOnMapLoadListener != null) {
            mOnMapLoadListener.onMapLoad();
        }
    }

    /**
     * google Api client
     */
    private void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void requestPermission() {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates are requested only if fine or coarse location is granted; otherwise nothing
        // happens until the client connects again. They arrive at most every 5 s and at the
        // fastest every 3 s, at high accuracy.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(5000);
            mLocationRequest.setFastestInterval(3000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * @param location
     */
    @Override
    public void onLocationChanged(Location location) {
        // Fixes are ignored until the map is ready; mCurrentPersonLatLng is not updated before
        // then either.
        LogUtils.d(TAG, "google Location Changed");
        LogUtils.d(TAG, "google : " + location.getLatitude() + " -- " + location.getLongitude());

        if (googleMap == null) {
            return;
        }
        mCurrentPersonLatLng = new LatLng(location.getLatitude(), location.getLongitude());

        if (currLocationMarker != null) {
            currLocationMarker.remove();
            //Place original current location marker
            currLocationMarker.setPosition(mCurrentPersonLatLng);

        }
        // A fresh user marker is added for every fix, and the previous one is removed above.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(mCurrentPersonLatLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.aircraft_preson_location_icon)).anchor(0.5f, 0.5f);
        currLocationMarker = googleMap.addMarker(markerOptions);

        // The flag is set even in flight-log mode, so no later fix moves the camera either.
        if (!mGoogleFirstFix) {
            mGoogleFirstFix = true;
            // Move the camera to the current position with a zoom level
            if (notFlightLog) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mCurrentPersonLatLng, 18f));
            }
        }

        if (myLocationChangeListener != null) {
            myLocationChangeListener.onLocationChange(location.getLatitude(), location.getLongitude());
        }

        // The user's coordinates are also written to the FlightLogUtil singleton, which is shared
        // with other code.
        FlightLogUtil.getInstance().setUserLatitude(location.getLatitude());
        FlightLogUtil.getInstance().setUserLongitude(location.getLongitude());
    }

    @Override
    public void drawFindAircraftMarker(String name, double latitude, double longitude) {
        // The titled marker is not kept, so each call adds another marker that stays until the map
        // is cleared.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.aircraft_find_device_location_checked));
        markerOptions.position(new LatLng(latitude, longitude));
        markerOptions.title(name);
        googleMap.addMarker(markerOptions);
    }

    /**
     * 移动到目标点
     *
     * @param type      0:user location 1:target location
     * @param targetLat location latitude
     * @param targetLng location longitude
     */
    @Override
    public void moveTargetLocation(int type, double targetLat, double targetLng) {
        // Type 1 is skipped when either coordinate is exactly 0; zoom is 18 as in moveToCenter.
        if (type == 0) {
            if (mCurrentPersonLatLng != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mCurrentPersonLatLng, 18);
                googleMap.moveCamera(cameraUpdate);
            }
        } else if (type == 1) {
            if (targetLat != 0 && targetLng != 0) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(targetLat, targetLng), 18);
                googleMap.moveCamera(cameraUpdate);
            }
        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection is only logged; no retry is made, so location updates stay off.
        LogUtils.e(TAG, "onConnectionFailed --- > " + connectionResult.getErrorMessage());


    }

    /**
     * 获取MarkerOptions
     *
     * @param lat 纬度
     * @param lon 经度
     * @return
     */
    public MarkerOptions addMarkerOption(double lat, double lon) {
        // No anchor is set here; drawAirCraftMarkerAndLines sets the centre anchor on the marker
        // afterwards.
        MarkerOptions mkoptions = new MarkerOptions();
        mkoptions.icon(BitmapDescriptorFactory.fromResource((R.mipmap.aircraft_find_device_location_checked)));
        mkoptions.position(new LatLng(lat, lon));
        return mkoptions;
    }

    @Override
    public void onCameraMove() {
        // Only stores the bearing; the aircraft icon is rotated again on the next
        // setAirRotateAngle call, not here.
        lastBearing = googleMap.getCameraPosition().bearing;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        // Null bitmaps are dropped, so the listener sees only real snapshots.
        if (mOnMapShotListener != null && bitmap != null) {
            mOnMapShotListener.onScreenShot(bitmap);
        }
    }
    //endregion

    private Marker aircraftMarkerLog;
    /**
     * Replay markers created by getGoogleMarkerOption and moved by updateLogMarker, kept apart
     * from the live markers.
     */
    private Marker userMarkerLog;
    private Marker mHomeMarkerLog;
    private OnMapShotListener mOnMapShotListener;


    public Marker getAircraftMarkerLog() {
        return aircraftMarkerLog;
    }

    public Marker getUserMarkerLog() {
        return userMarkerLog;
    }

    public Marker getmHomeMarkerLog() {
        return mHomeMarkerLog;
    }

    public Polyline getLogPolyline() {
        return logPolyline;
    }

    /**
     * Four slots for drawMapLines, one for each point-count band: under 600, under 1200, under
     * 1800 and the rest.
     */
    private Polyline logPolyline;
    private Polyline logPolyline2;
    private Polyline logPolyline3;
    private Polyline logPolyline4;

    /**
     * aircraft location
     * user location
     * return point
     */
    @Override
    public void addUserOrDeviceMarkerLocation(double lat, double lont, int type, float bearing) {

        // Type 0 is the aircraft, rotated by bearing; type 2 is the user with no rotation; type 1
        // is ignored here and handled by addHomeMarkLocation. Each call adds a new marker and
        // overwrites the stored field.
        if (type == 0) {
            getGoogleMarkerOption(lat, lont, type, bearing);
        } else if (type == 2) {
            getGoogleMarkerOption(lat, lont, type, 0);
        }
    }

    @Override
    public void addHomeMarkLocation(double lat, double lon) {

        // Unlike the other replay markers, the home values pass through PositionUtil before they
        // are used.
        LatLng home = new LatLng(PositionUtil.getPositionByOriginalData(lat), PositionUtil.getPositionByOriginalData(lon));

        getGoogleMarkerOption(home.latitude, home.longitude, 1, 0);
    }

    // type 0: aircraft, 1: home, 2: user
    private MarkerOptions getGoogleMarkerOption(double lat, double lon, int type, float bearing) {
        // Adds the marker and stores it in the log field for its type; an unknown type adds
        // nothing and returns bare options.
        MarkerOptions options = new MarkerOptions();

        if (type == 0) {
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.aircraft_find_device_location_checked));
            options.position(new LatLng(lat, lon));
            aircraftMarkerLog = googleMap.addMarker(options);
            aircraftMarkerLog.setRotation(bearing);
        } else if (type == 1) {
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.aircraft_find_return_point_location_checked));
            options.position(new LatLng(lat, lon));
            mHomeMarkerLog = googleMap.addMarker(options);
        } else if (type == 2) {
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.aircraft_user_location));
            options.position(new LatLng(lat, lon));
            userMarkerLog = googleMap.addMarker(options);
        }

        return options;
    }

    @Override
    public void updateLogMarker(double stepHead, double plaLoaction_Lat, double plaLoaction_Lon, double usLoaction_Lat, double userLoaction_Lon, double origin_Lang, double origin_Lat) {
        // Each log marker is moved only if it exists. stepHead is used as the rotation directly,
        // without the bearing offset that setAirRotateAngle applies. For home, origin_Lang is
        // passed as the latitude and origin_Lat as the longitude.
        if (aircraftMarkerLog != null) {
            aircraftMarkerLog.setRotation((float) stepHead);
            aircraftMarkerLog.setPosition(new LatLng(plaLoaction_Lat, plaLoaction_Lon));
        }

        if (userMarkerLog != null) {
            userMarkerLog.setPosition(new LatLng(usLoaction_Lat, userLoaction_Lon));
        }

        if (mHomeMarkerLog != null) {
            LatLng home = new LatLng(origin_Lang, origin_Lat);
            mHomeMarkerLog.setPosition(home);
        }
    }

    @Override
    public void drawMapLines(List<FlightLogData> datas, int centerWidth, int color) {
        // centerWidth is the number of leading log entries to draw, so datas must hold at least
        // that many. Each band removes its own slot and every higher one before redrawing, and
        // leaves lower slots alone. Example: 700 removes slots 2 to 4 and draws the first 700
        // points into logPolyline2, while an earlier logPolyline stays underneath. Zero draws an
        // empty line, and a negative value returns at once.
        if (centerWidth < 0) {
            return;
        }
        if (centerWidth < 600) {
            if (logPolyline != null) {
                logPolyline.remove();
            }
            if (logPolyline2 != null) {
                logPolyline2.remove();
            }
            if (logPolyline3 != null) {
                logPolyline3.remove();
            }
            if (logPolyline4 != null) {
                logPolyline4.remove();
            }
            PolylineOptions polylineOptions = getPolylineOptions(datas, centerWidth, color);
            logPolyline = googleMap.addPolyline(polylineOptions);
        } else if (centerWidth < 1200) {
            if (logPolyline2 != null) {
                logPolyline2.remove();
            }
            if (logPolyline3 != null) {
                logPolyline3.remove();
            }
            if (logPolyline4 != null) {
                logPolyline4.remove();
            }
            PolylineOptions polylineOptions = getPolylineOptions(datas, centerWidth, color);
            logPolyline2 = googleMap.addPolyline(polylineOptions);
        } else if (centerWidth < 1800) {
            if (logPolyline3 != null) {
                logPolyline3.remove();
            }
            if (logPolyline4 != null) {
                logPolyline4.remove();
            }
            PolylineOptions polylineOptions = getPolylineOptions(datas, centerWidth, color);
            logPolyline3 = googleMap.addPolyline(polylineOptions);
        } else {
            if (logPolyline4 != null) {
                logPolyline4.remove();
            }
            PolylineOptions polylineOptions = getPolylineOptions(datas, centerWidth, color);
            logPolyline4 = googleMap.addPolyline(polylineOptions);
        }
    }

    private PolylineOptions getPolylineOptions(List<FlightLogData> datas, int centerWidth, int color) {
        List<LatLng> list = new ArrayList<>();

        // Points are taken in list order from the aircraft coordinates of entries 0 to
        // centerWidth-1, and drawn 3 pixels wide in the caller's colour.
        for (int j = 0; j < centerWidth; j++) {
            list.add(new LatLng(datas.get(j).getAircraftLatitude(), datas.get(j).getAircraftLongitude()));
        }
        return new PolylineOptions().addAll(list)
                .width(3).color(color);
    }

    /**
     * 地图截屏接口
     */
    public interface OnMapShotListener {
        /**
         * Receives the bitmap from onSnapshotReady.
         */
        void onScreenShot(Bitmap bitmap);
    }

    /**
     * Map 加载完成接口
     */
    public interface OnMapLoadListener {
        /**
         * Called once at the end of onMapReady.
         */
        void onMapLoad();
    }

    public void setOnMapShotListener(OnMapShotListener listener) {
        // onMapDestroy clears this field, so a listener must be set again after a destroy.
        this.mOnMapShotListener = listener;
    }

    public void setOnMapLoadListener(OnMapLoadListener listener) {
        this.mOnMapLoadListener = listener;
    }
}
