/*
 * Wraps a Google MapView in a FrameLayout and draws the app's map layers on it: the ship icon
 * animated along received positions, a trail line, a home marker with a dashed return line,
 * interest and fish markers, and editable shapes for routes (numbered waypoints joined by a dashed
 * line), polygon scan areas and rectangle safe zones. The host forwards lifecycle calls to it.
 * onCreate starts the async map load only when MapsInitializer reports success, and onMapReady
 * then runs initGoogleMap, which wires the listeners, connects the location client and creates the
 * ship marker. Map events are converted with ConvertUtils and passed to OnNationMapListener
 * callbacks, while public methods such as onMapClickDrawAirline take converted points back in to
 * edit shapes. latLngLinkedList holds the points of whichever shape is being edited, and the drag
 * listener last installed on the map decides how a drag rewrites it.
 */
package com.selvovan.condition.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.selvovan.airmap.R;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.nationmap.interfaces.INationMarker;
import com.selvovan.base.nationmap.listener.OnNationActionListener;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.base.nationmap.utils.Melkman;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.base.utils.VibratorUtils;
import com.selvovan.condition.utils.ConvertUtils;
import com.selvovan.condition.utils.GaodePositionUtil;
import com.selvovan.condition.utils.MapUtils;
import com.selvovan.condition.utils.SpatialRelationUtil;
import com.selvovan.condition.utils.TouchableWrapper;
import com.selvovan.condition.widget.MovingPointOverlay;
import com.selvovan.condition.widget.NationMarker;
import com.selvovan.opensource.onMapLoadedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides the four map callbacks that initGoogleMap registers on the map, the class registers
 * itself with the location client in onConnected and with the GoogleApiClient in
 * buildGoogleApiClient.
 */
public class NationMapView extends FrameLayout implements GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraChangeListener, LocationListener, GoogleMap.OnMarkerDragListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "NationMapView";
    /**
     * Holds the inflated map layout. Its parent-touch listener is set by initRect and
     * setMapTouchListener to pass raw touches to mOnMapTouchListener, and is cleared in every
     * other editing mode.
     */
    private TouchableWrapper mTouchableWrapper;
    onMapLoadedListener mapLoadedListener;
    LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    /**
     * Static, so every instance shares it; init sets it to 2 dp in pixels and drawRoute reads it
     * for the trail width.
     */
    private static int SHIP_ROUTE_LINE_WIDTH = 0;
    private UiSettings uiSettings;
    /**
     * The pin dropped by the most recent long press. Each new long press removes the old pin
     * first, so at most one is shown.
     */
    private Marker mAddInterestMarker;
    private MarkerOptions mMarkerOptions;
    /**
     * Null until onMapReady, and it stays null when checkGoogleMapService failed in onCreate,
     * because then getMapAsync is never called.
     */
    private GoogleMap aMap;
    private MapView mMapView;
    private ImageView mImageMapMask;
    private boolean googleEnable;
    /**
     * Gates onMapLongClick: while false, long presses drop no pin and start no address lookup.
     */
    private boolean mCanAddInterest;

    /**
     * The ship icon. initGoogleMap creates it at (0,0) and wraps it in a NationMarker, and
     * MovingPointOverlay moves it. The overlay stays hidden until drawSmoothMarker, updateAttitude
     * or ship_map_remember_route shows it.
     */
    private Marker mMovingMarker;
    private NationMarker mMovingNationMarker;
    private MovingPointOverlay mMovingPointOverlay;

    /**
     * mPolyLine is the ship trail built by drawRoute; mBackPolyline is the dashed ship-to-home
     * line from updateReturnLine.
     */
    private Polyline mPolyLine;
    private Polyline mBackPolyline;

    /**
     * The ship position is stored after GaodePositionUtil.gps2Gcj02. The person position is stored
     * as received from the fused location provider, without conversion.
     */
    private LatLng mCurrentShipLatLng;
    private LatLng mCurrentPersonLatLng;

    private Marker homeMarker;
    private LatLng homeLatLng;

    private OnNationMapListener.OnMapClickListener mOnMapClickListener;
    private OnNationMapListener.OnMapLongClickListener mOnMapLongClickListener;
    private OnNationMapListener.OnCameraChangeListener mOnCameraChangeListener;
    private OnNationMapListener.OnLocationChangedListener mOnLocationChangedListener;
    private OnNationMapListener.OnMarkerDragListener mOnMarkerDragListener;
    private OnNationMapListener.OnMapTouchListener mOnMapTouchListener;
    private OnNationMapListener.OnGeocodeSearchListener mOnGeocodeSearchListener;
    private OnNationMapListener.OnMarkerTypeClickListener mOnMarkerTypeClickListener;
    private OnNationActionListener mOnNationActionListener;

    /**
     * Corner positions of the rectangle being edited, written by drawRectPoint and its drag
     * listener. drawTriangle reuses A to C for the triangle's vertices.
     */
    private LatLng latLngA;
    private LatLng latLngB;
    private LatLng latLngC;
    private LatLng latLngD;

    /**
     * Screen-rectangle corners from the current drag in onMapTouchAction, projected to map
     * positions.
     */
    private LatLng rectA;
    private LatLng rectB;
    private LatLng rectC;
    private LatLng rectD;

    /**
     * Corners copied from latLngA to latLngD when a rectangle-drawing touch ends.
     * isSafeAreaDisable reports true while any of them is null.
     */
    private LatLng safeZonelatLngA;
    private LatLng safeZonelatLngB;
    private LatLng safeZonelatLngC;
    private LatLng safeZonelatLngD;


    /**
     * Numbered corner markers 1 to 4 of the rectangle; drawRectPoint replaces all four on each
     * call.
     */
    private Marker markerA;
    private Marker markerB;
    private Marker markerC;
    private Marker markerD;

    /**
     * Together with position, holds the waypoint picked by onMarkerClickDrawAirline or
     * onMarkerClickDrawAirScan; deletePoints removes it.
     */
    private Marker marker;

    private Marker fishMarker;
    private Marker interestRootMarker;
    /**
     * Fill of the rectangle safe area from drawSafeAreaPolygon; polygonArea is the separate fill
     * of the polygon scan area.
     */
    private Polygon polygon;
    private ArrayList<Polyline> polylines = new ArrayList<>();
    /**
     * In route mode these two lists run in parallel: index i holds waypoint number i+1 and its
     * marker, and that marker's zIndex is i. updateMarkerPolyline depends on this.
     */
    private LinkedList<Marker> markerLinkedList = new LinkedList<Marker>();
    private LinkedList<LatLng> latLngLinkedList = new LinkedList<LatLng>();
    private Polyline polyline = null;
    private Polyline zoneLine = null;
    /**
     * Keyed by corner number 1 to 4 (or 1 to 3 for the triangle), which is also each marker's
     * zIndex, so drag handlers can find the other corners.
     */
    private LinkedHashMap<Integer, Marker> markerMap = new LinkedHashMap<>();
    /**
     * Scan-area markers. Each one's zIndex is its 1-based number, and onPolygonAreaSelect
     * subtracts 1 to index latLngLinkedList.
     */
    private List<Marker> polyMarkers = new ArrayList<>();

    PolygonOptions polygonOptions;

    private PolylineOptions options = null;
    /**
     * Last point accepted by drawRememberRoute; -1 means none yet, and callers also pass -1 to
     * mean there is no position.
     */
    private double previousLatitude = -1;
    private double previousLongitude = -1;
    /**
     * points feeds the trail polyline and is capped in drawRoute; routePoints feeds the smooth
     * ship animation in drawSmoothMarker.
     */
    private List<LatLng> points = new LinkedList<LatLng>();
    private List<LatLng> routePoints = new LinkedList<LatLng>();
    private Context context;

    /**
     * Screen position of the last ACTION_DOWN, used as the fixed corner of the rectangle while the
     * finger moves.
     */
    private float mMapTouchX = -1;
    private float mMapTouchY = -1;

    /**
     * Set false by the first non-zero fix, so the camera follows the user only once.
     */
    private boolean isFirstLocated = true;

    /**
     * 1-based index of the selected waypoint; deletePoints removes index position-1 and resets it
     * to 0.
     */
    private int position;


    public static final int PATTERN_DASH_LENGTH_PX = 20;

    public static final int PATTERN_GAP_LENGTH_PX = 20;
    public static final PatternItem DOT = new Dot();
    public static final PatternItem DASH = new Dash(PATTERN_DASH_LENGTH_PX);
    public static final PatternItem GAP = new Gap(PATTERN_GAP_LENGTH_PX);

    // Create a stroke pattern of a gap followed by a dash.
    public static final List<PatternItem> PATTERN_POLYGON_ALPHA = Arrays.asList(GAP, DASH);
    private static final int CYCLE_ZOOM_LEVEL = 18;

    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once per
     * instance.
     */
    public NationMapView(Context context) {
        this(context, null);
    }

    public NationMapView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NationMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public boolean isGoogleEnable() {
        return googleEnable;
    }

    /**
     * The layout is inflated without a parent and placed inside the TouchableWrapper, so every
     * touch passes through the wrapper before it reaches the map. The map itself is not created
     * here; that waits for onCreate and onMapReady.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_google_view, null);
        mMapView = (MapView) view.findViewById(R.id.map_view);
        mImageMapMask = (ImageView) view.findViewById(R.id.map_view_mask);
        mTouchableWrapper = new TouchableWrapper(getContext());
        mTouchableWrapper.addView(view);
        addView(mTouchableWrapper);
        SHIP_ROUTE_LINE_WIDTH = DensityUtils.dp2px(2);
    }

    /**
     * MapsInitializer.initialize returns a ConnectionResult code. Any code other than SUCCESS
     * returns false and, when asked, shows a non-cancelable dialog whose single button only
     * dismisses it. onCreate asks for the dialog and onMapResume does not, so the message appears
     * once.
     */
    private boolean checkGoogleMapService(boolean hasAlertDialog) {

        final int isInitialize = MapsInitializer.initialize(context);
        Log.d("checkGoogle", "checkGoogleMapService:  " + isInitialize);
        if (isInitialize != ConnectionResult.SUCCESS) {
            if (hasAlertDialog) {
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setPositiveButton(R.string.AP03_Msg_123, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialog.setMessage(context.getString(R.string.AP03_Msg_139_6));
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Must run before the other lifecycle calls. Saved map state is read from a nested bundle
     * under MAPVIEW_BUNDLE_KEY, the key onSaveMapInstanceState writes. Without map services,
     * getMapAsync is skipped and the mask image covers the view.
     */
    public void onCreate(Bundle mapViewSavedInstanceState) {
        Bundle mapViewBundle = null;
        if (mapViewSavedInstanceState != null) {
            mapViewBundle = mapViewSavedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }
        mMapView.onCreate(mapViewBundle);
        googleEnable = checkGoogleMapService(true);
        if (googleEnable) {
            mMapView.getMapAsync(this);
            mImageMapMask.setVisibility(GONE);
        } else {
            mImageMapMask.setVisibility(VISIBLE);
        }
    }

    /**
     * Reuses the nested bundle if one is already present and otherwise creates it, so onCreate
     * finds the state under the same key.
     */
    public void onSaveMapInstanceState(Bundle mapViewSavedInstanceState) {
        Bundle mapViewBundle = mapViewSavedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            mapViewSavedInstanceState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
        }
        mMapView.onSaveInstanceState(mapViewBundle);
    }

    public void onMapStart() {
        mMapView.onStart();
    }

    /**
     * Rechecks the services without a dialog; when they are unavailable the MapView is never
     * resumed.
     */
    public void onMapResume() {
        if (checkGoogleMapService(false)) {
            mMapView.onResume();
        }
    }

    public void onMapPause() {
        mMapView.onPause();
    }

    public void onMapStop() {
        mMapView.onStop();
    }

    /**
     * Set only by onMapDestroy and read only by updateReturnHomeMarker, which stops drawing once
     * the map is gone.
     */
    private boolean isMapDestroy = false;

    public void onMapDestroy() {
        isMapDestroy = true;
        mMapView.onDestroy();
    }

    public void initMap(Context context) {
    }

    /**
     * Runs from onMapReady once aMap is set. A missing location permission makes
     * setMyLocationEnabled throw SecurityException, which is only logged, so the map still loads
     * without the blue dot. The location client connects here, and its onConnected callback starts
     * the updates.
     */
    public void initGoogleMap(Context mContext) {
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLongClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        try {
            aMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        buildGoogleApiClient(mContext);
        mGoogleApiClient.connect();

        uiSettings = aMap.getUiSettings();
        //隐藏自带定位图标
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        // The ship marker starts at (0,0), anchored at its centre, with the overlay hidden, so
        // nothing shows until real positions arrive.
        MarkerOptions optionsSmooth = new MarkerOptions();
        optionsSmooth.position(new LatLng(0.0, 0.0));
        optionsSmooth.anchor(0.5f, 0.5f);
        optionsSmooth.icon(MapUtils.fromView(getContext(), getShipPositionView()));
        mMovingMarker = aMap.addMarker(optionsSmooth);
        mMovingNationMarker = new NationMarker(mMovingMarker);
        mMovingPointOverlay = new MovingPointOverlay(aMap, mMovingNationMarker);
        mMovingPointOverlay.setVisible(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19f));
        aMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);//卫星显示
    }

    /**
     * Registers this view for connection success and failure. connect is called from initGoogleMap
     * and from startLocation.
     */
    protected synchronized void buildGoogleApiClient(Context mContext) {
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Centres the camera on the last known fix when one exists, then asks for updates every 5000
     * ms at balanced power, which arrive in onLocationChanged. A missing permission throws
     * SecurityException, which is logged, so no updates follow.
     */
    @Override
    public void onConnected(Bundle bundle) {

        Log.e(TAG, "onConnected: ");
        Location mLastLocation = null;
        try {
            Log.e(TAG, "" + LocationServices.FusedLocationApi.getLocationAvailability(mGoogleApiClient));
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (mLastLocation != null) {
            Log.e(TAG, "onConnected: " + mLastLocation.toString());
            Log.e(TAG, "onConnected: " + new Gson().toJson(GaodePositionUtil.gcj2Gps84(mLastLocation.getLatitude(), mLastLocation.getLongitude())));
            CameraUpdate moveOld = CameraUpdateFactory.newLatLng(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()));
            aMap.moveCamera(moveOld);
        }
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e(TAG, "onConnectionSuspended: ");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG, "onConnectionFailed: ");
    }


    /**
     * Validates a waypoint after a drag and returns false to make the caller snap it back. It
     * rejects a point more than 1000 m from the user (only once a user position is known) or one
     * closer than 5 m to another waypoint. Distance 0 is skipped because the list already holds
     * the dragged point itself. Example: if the point lands 3 m from waypoint 2, lessThan5m fires
     * and the drag is undone.
     */
    private boolean checkAirlinePoint(LatLng latLng) {
        if (mCurrentPersonLatLng != null && MapUtils.calculateLineDistance(latLng, mCurrentPersonLatLng) > 1000) {
            if (mOnNationActionListener != null) {
                mOnNationActionListener.moreThan1000m();
            }
            return false;
        }

        for (LatLng latLngTemp : latLngLinkedList) {
            float distance = MapUtils.calculateLineDistance(latLngTemp, latLng);
            Log.e(TAG, "onMapClickDrawAirline: " + distance);
            if (distance == 0) {
                continue;
            }
            if (distance < 5) {
                if (mOnNationActionListener != null) {
                    mOnNationActionListener.lessThan5m();
                }
                return false;
            }
        }

        // The dragged point is already in the list, so size > 256 rejects only a route beyond 256
        // points.
        if (latLngLinkedList.size() > 256) {
            if (mOnNationActionListener != null) {
                mOnNationActionListener.moreThan255Point();
            }
            return false;
        }
        return true;
    }

    /**
     * Only forwards the converted point; drawing happens when a client calls a method such as
     * onMapClickDrawAirline or onMapClickDrawAirScan.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(ConvertUtils.convertAmapToNation(latLng));
        }

    }

    /**
     * Replaces any earlier pin, vibrates for 200 ms, then starts a reverse-geocode thread. Its
     * result reaches mOnGeocodeSearchListener on that thread or on its timer thread, not on the UI
     * thread.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        if (mCanAddInterest) {
            if (mAddInterestMarker != null) {
                mAddInterestMarker.remove();
            }
            mMarkerOptions = new MarkerOptions();
            mMarkerOptions.icon(MapUtils.fromView(getContext(), getInterestPositionView()));
            mMarkerOptions.position(latLng);
            mAddInterestMarker = aMap.addMarker(mMarkerOptions);
            VibratorUtils.vibrate(200);
            new QueryThread(latLng.latitude, latLng.longitude).start();
        }
    }

    /**
     * Returning true consumes every marker click, so the map's default camera move and info window
     * never run, even when no listener is set. Markers are matched by id. Clicks on the home and
     * ship markers produce no callback; any other marker goes to onMarkerClick.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.e(TAG, "onMarkerClick: ");
        if (mOnMarkerTypeClickListener == null) {
            return true;
        }

        if (interestRootMarker != null && TextUtils.equals(marker.getId(), interestRootMarker.getId())) {
            mOnMarkerTypeClickListener.onInterestMarkerClick(ConvertUtils.convertAmapToNation(marker.getPosition()));
        } else if (fishMarker != null && TextUtils.equals(marker.getId(), fishMarker.getId())) {
            mOnMarkerTypeClickListener.onFishMarkerClick(ConvertUtils.convertAmapToNation(marker.getPosition()));
        } else if (homeMarker != null && TextUtils.equals(marker.getId(), homeMarker.getId())) {
            //家不点击
        } else if (mMovingMarker != null && TextUtils.equals(marker.getId(), mMovingMarker.getId())) {
            //船不点击
        } else {
            mOnMarkerTypeClickListener.onMarkerClick(new NationMarker(marker));
        }

        return true;
    }

    /**
     * Finds the first waypoint equal to the marker's converted position, stores its 1-based number
     * and marker for deletePoints, and asks the listener to confirm. Example: a match at index 2
     * gives position 3. The marker must be a NationMarker, or the cast throws.
     */
    public void onMarkerClickDrawAirline(INationMarker marker) {
        if (latLngLinkedList.isEmpty()) {
            return;
        }
        for (int i = 0; i < latLngLinkedList.size(); i++) {
            LatLng latLng = latLngLinkedList.get(i);
            if (latLng.equals(ConvertUtils.convertNationToAmap(marker.getPosition()))) {
                position = i + 1;
                this.marker = ((NationMarker) marker).getMarker();
                if (mOnNationActionListener != null) {
                    mOnNationActionListener.deleteAirlinePointAction(position);
                }
                break;
            }
        }
    }

    /**
     * Works like onMarkerClickDrawAirline, but for scan-area points, and reports through
     * deleteScanPointAction so that deleteScanPoints runs afterwards.
     */
    public void onMarkerClickDrawAirScan(INationMarker inationMarker) {
        if (latLngLinkedList.isEmpty()) {
            return;
        }
        for (int i = 0; i < latLngLinkedList.size(); i++) {
            LatLng latLng = latLngLinkedList.get(i);
            if (latLng.equals(ConvertUtils.convertNationToAmap(inationMarker.getPosition()))) {
                position = i + 1;
                this.marker = ((NationMarker) inationMarker).getMarker();
                if (mOnNationActionListener != null) {
                    mOnNationActionListener.deleteScanPointAction(position);
                }
                break;
            }
        }
    }

    /**
     * Draws a rectangle by dragging on the map. DOWN fixes corner A; each MOVE projects four
     * screen corners, closes the ring with A, and redraws the markers, the outline and the fill.
     * Example: a touch down at (100,200) and a move to (300,400) give A=(100,200), B=(300,200),
     * C=(300,400) and D=(100,400).
     */
    public void onMapTouchAction(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mMapTouchX = event.getX();
                mMapTouchY = event.getY();
                if (mOnNationActionListener != null) {
                    mOnNationActionListener.clearRender();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e(TAG, "onMapTouchAction: move 1");
                rectA = aMap.getProjection().fromScreenLocation(new Point((int) mMapTouchX, (int) mMapTouchY));
                rectB = aMap.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) mMapTouchY));
                rectC = aMap.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY()));
                rectD = aMap.getProjection().fromScreenLocation(new Point((int) mMapTouchX, (int) event.getY()));

                // latLngs is shared with the scan-area code, so a rectangle drag overwrites any
                // polygon outline stored there.
                latLngs.clear();
                latLngs.add(rectA);
                latLngs.add(rectB);
                latLngs.add(rectC);
                latLngs.add(rectD);
                latLngs.add(rectA);

                if (zoneLine != null) {
                    zoneLine.remove();
                }
                // drawRectPoint also refreshes latLngA to latLngD and installs the corner drag
                // listener, which the release step then copies from.
                drawRectPoint(rectA, rectB, rectC, rectD);
                drawSafeAreaPolygon(latLngs);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_BUTTON_RELEASE:
                Log.e(TAG, "onMapTouchAction:ACTION_BUTTON_RELEASE null");
                // An empty latLngs means no rectangle has been drawn, so a release changes
                // nothing.
                if (latLngs.size() == 0) {
                    break;
                }
                // This ends the drawing gesture: the drawn corners are the safe zone's. Touches stop
                // going to the map touch listener, and panning and zoom come back with rotate and
                // tilt kept off.
                safeZonelatLngA = latLngA;
                safeZonelatLngB = latLngB;
                safeZonelatLngC = latLngC;
                safeZonelatLngD = latLngD;
                mTouchableWrapper.setOnMapParentTouchListener(null);
                uiSettings.setAllGesturesEnabled(true);
                uiSettings.setRotateGesturesEnabled(false);
                uiSettings.setTiltGesturesEnabled(false);
                break;
        }
    }

    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Log.e(TAG, "onLocationResult: " + locationResult.toString());
        }
    };

    /**
     * Passes each raw touch to mOnMapTouchListener. It is installed only by initRect and
     * setMapTouchListener, after those methods turn the map's own gestures off.
     */
    TouchableWrapper.OnMapParentTouchListener onMapParentTouchListener = new TouchableWrapper.OnMapParentTouchListener() {
        @Override
        public void OnMapParentTouch(MotionEvent motionEvent) {
            Log.e(TAG, "OnMapParentTouch: ");
            if (mOnMapTouchListener != null) {
                mOnMapTouchListener.onTouch(motionEvent);
            }
        }
    };

    private GoogleMap.OnMapClickListener mapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            Log.e(TAG, "onMapClick: ");
        }
    };

    /**
     * Checks a tapped waypoint in this order: more than 1000 m from the user, under 5 m from any
     * waypoint, then more than 255 existing waypoints, so a route holds at most 256. The new
     * marker gets label size+1 and zIndex size before it is added, which makes its zIndex equal
     * its list index. Example: with 2 waypoints, the new one is labelled 3, has zIndex 2 and sits
     * at index 2.
     */
    public void onMapClickDrawAirline(NationLatLng latLngClick) {
        LatLng latLng = ConvertUtils.convertNationToAmap(latLngClick);
        if (mCurrentPersonLatLng != null && MapUtils.calculateLineDistance(latLng, mCurrentPersonLatLng) > 1000) {
            if (mOnNationActionListener != null) {
                mOnNationActionListener.moreThan1000m();
            }
            return;
        }

        for (LatLng latLngTemp : latLngLinkedList) {
            float distance = MapUtils.calculateLineDistance(latLngTemp, latLng);
            if (distance < 5) {
                if (mOnNationActionListener != null) {
                    mOnNationActionListener.lessThan5m();
                }
                return;
            }
        }

        if (latLngLinkedList.size() > 255) {
            if (mOnNationActionListener != null) {
                mOnNationActionListener.moreThan255Point();
            }
            return;
        }

        if (latLngLinkedList.isEmpty()) {
            if (mOnNationActionListener != null) {
                mOnNationActionListener.clearRender();
            }
        }
        Marker mMarker = drawRoundMarkersByPosition(latLng, latLngLinkedList.size() + 1);
        mMarker.setZIndex(latLngLinkedList.size());
        latLngLinkedList.add(latLng);
        Log.w("lzqWay", "点击增加");
        markerLinkedList.add(mMarker);
        // The whole dashed line is rebuilt from the full list on every tap, not extended.
        if (polyline != null) {
            polyline.remove();
        }
        polyline = drawPolylineOptions(latLngLinkedList);

        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
    }

    /**
     * Scan-area points are checked only against the 255 limit, not for distance. The point is
     * appended first; its marker takes label and zIndex polyMarkers.size()+1, a 1-based zIndex,
     * which assumes polyMarkers and latLngLinkedList have the same length.
     */
    public void onMapClickDrawAirScan(NationLatLng latLngClick) {
        LatLng latLng = ConvertUtils.convertNationToAmap(latLngClick);
        if (latLngLinkedList.size() > 255) {
            if (mOnNationActionListener != null) {
                mOnNationActionListener.moreThan255Point();
            }
            return;
        }
        latLngLinkedList.add(latLng);
        Marker mMarker = drawRoundMarkersByPosition(latLng, polyMarkers.size() + 1);
        mMarker.setZIndex(polyMarkers.size() + 1);
        polyMarkers.add(mMarker);
        mMarker.setDraggable(true);
        drawPolygon();
    }

    /**
     * From 3 points on, the tapped points go through Melkman and the points getTubaoPoint returns
     * become latLngs. Those points are filled as a polygon and outlined by a dashed ring, closed
     * by appending the first point again. With 1 or 2 points only an open dashed line through the
     * taps is drawn. Afterwards latLngs holds the closing duplicate, and getLatLngs returns it.
     */
    public void drawPolygon() {
        if (latLngLinkedList.size() > 2) {
            Melkman melkman = new Melkman(ConvertUtils.convertAmapListToNationList(latLngLinkedList));
            latLngs = ConvertUtils.convertNationListToAmapList(melkman.getTubaoPoint());
            if (polygonArea != null) {
                polygonArea.remove();
            }
            polygonOptions = new PolygonOptions();
            polygonOptions.addAll(latLngs);
            polygonOptions.strokeWidth(2).fillColor(Color.parseColor("#4C67E194")).strokeColor(Color.parseColor("#4C67E194"));
            polygonArea = aMap.addPolygon(polygonOptions);
            if (polyline != null) {
                polyline.remove();
            }
            latLngs.add(latLngs.get(0));
            polyline = drawPolylineOptions(latLngs);
        } else {
            if (polyline != null) {
                polyline.remove();
            }
            polyline = drawPolylineOptions(latLngLinkedList);
        }
    }

    /**
     * Only the bearing reaches the listener; lastBearing keeps it but is not read in this class.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        lastBearing = cameraPosition.bearing;
        if (mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChange(cameraPosition.bearing);
        }
    }

    float lastBearing = 0;

    public void setNormalMapType() {
        aMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);//正常显示
    }

    public void setSatelliteMapType() {
        aMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);//卫星显示
    }

    public boolean isNormalMapType() {
        return aMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL;
    }

    public boolean isSatelliteMapType() {
        return aMap.getMapType() == GoogleMap.MAP_TYPE_SATELLITE;
    }


    /**
     * A null target is ignored, and the zoom is a whole level.
     */
    public void animateCameraNewLatLngZoom(NationLatLng latLng, int zoom) {
        if (latLng == null) {
            return;
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ConvertUtils.convertNationToAmap(latLng), zoom));
    }


    public void setRotateGesturesEnabled(boolean enabled) {
        uiSettings.setRotateGesturesEnabled(enabled);
    }

    public void setAllGesturesEnabled(boolean enabled) {
        uiSettings.setAllGesturesEnabled(enabled);
    }

    /**
     * 启动定位
     */
    public void startLocation() {
        // Does nothing before initGoogleMap has built the client. Reconnecting triggers
        // onConnected, which requests the updates again.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Removes the update request before disconnecting, and only while connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * 销毁定位
     */
    public void onDestroy() {
        // The two point lists are left null, so any later call that uses them throws; call this
        // last.
        stopLocation();
        markerLinkedList = null;
        latLngLinkedList = null;
    }

    /**
     * The value is stored converted, and getCurrentShipLatLng converts it back to NationLatLng
     * through ConvertUtils.
     */
    public void setCurrentShipLatLng(double latitude, double longitude) {
        mCurrentShipLatLng = GaodePositionUtil.gps2Gcj02(getContext(), latitude, longitude);
    }

    public NationLatLng getCurrentShipLatLng() {
        return ConvertUtils.convertAmapToNation(mCurrentShipLatLng);
    }

    public NationLatLng getCurrentPersonLatLng() {
        return ConvertUtils.convertAmapToNation(mCurrentPersonLatLng);
    }

    /**
     * Replaces the shared point list with the single interest point; no marker or line is drawn.
     */
    public void goInterest(NationLatLng interestLatLng) {
        latLngLinkedList.clear();
        latLngLinkedList.add(ConvertUtils.convertNationToAmap(interestLatLng));
    }


    public final void setOnMapClickListener(OnNationMapListener.OnMapClickListener onMapClickListener) {
        this.mOnMapClickListener = onMapClickListener;
    }

    public final void setOnMapLongClickListener(OnNationMapListener.OnMapLongClickListener onMapLongClickListener) {
        this.mOnMapLongClickListener = onMapLongClickListener;
    }

    public final void setOnCameraChangeListener(OnNationMapListener.OnCameraChangeListener onCameraChangeListener) {
        this.mOnCameraChangeListener = onCameraChangeListener;
    }

    public final void setOnLocationChangedListener(OnNationMapListener.OnLocationChangedListener onLocationChangedListener) {
        this.mOnLocationChangedListener = onLocationChangedListener;
    }

    public final void setOnMarkerDragListener(OnNationMapListener.OnMarkerDragListener onMarkerDragListener) {
        this.mOnMarkerDragListener = onMarkerDragListener;
    }

    public final void setOnMapTouchListener(OnNationMapListener.OnMapTouchListener onMapTouchListener) {
        this.mOnMapTouchListener = onMapTouchListener;
    }

    public final void setOnGeocodeSearchListener(OnNationMapListener.OnGeocodeSearchListener onGeocodeSearchListener) {
        this.mOnGeocodeSearchListener = onGeocodeSearchListener;
    }

    public final void setOnMarkerTypeClickListener(OnNationMapListener.OnMarkerTypeClickListener onMarkerTypeClickListener) {
        this.mOnMarkerTypeClickListener = onMarkerTypeClickListener;
    }

    public final void setOnNationActionListener(OnNationActionListener onNationActionListener) {
        this.mOnNationActionListener = onNationActionListener;
    }


    /**
     * Position of the marker at drag start, restored when checkAirlinePoint rejects the drop.
     */
    private LatLng startMarkerLaLng;

    @Override
    public void onMarkerDragStart(Marker marker) {
        startMarkerLaLng = marker.getPosition();
        if (mOnMarkerDragListener != null) {
            mOnMarkerDragListener.onMarkerDragStart(new NationMarker(marker));
        }
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        if (mOnMarkerDragListener != null) {
            mOnMarkerDragListener.onMarkerDrag(new NationMarker(marker));
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        if (mOnMarkerDragListener != null) {
            mOnMarkerDragListener.onMarkerDragEnd(new NationMarker(marker));
        }

        if (!checkAirlinePoint(marker.getPosition())) {
            marker.setPosition(startMarkerLaLng);
        }
    }

    /**
     * Returns the live list, so changes by the caller also change this view's route state.
     */
    public LinkedList<Marker> getMarkerLinkedList() {
        return markerLinkedList;
    }

    /**
     * 获取船模型的位置
     */
    public NationLatLng getSmoothMarkerLatLng() {
        // Null until initGoogleMap has created the overlay.
        if (mMovingPointOverlay == null) return null;
        return ConvertUtils.convertAmapToNation(mMovingPointOverlay.getPosition());
    }

    /**
     * 移动船模型
     */
    public void drawSmoothMarker() {
        // Needs at least one point from drawRememberRoute. It picks the second-to-last point (the
        // only point when there is one) and gets its nearest route index from SpatialRelationUtil.
        // It then animates over the points from that index to the end, with a total duration of 1.
        // Example: with p0 to p4 and p3 matched at index 3, the ship moves p3 to p4, and p0 is
        // then dropped because 4 or more points remain.
        if(mMovingPointOverlay == null)return;
        LatLng marker;
        if (routePoints.size() >= 2) {
            marker = routePoints.get(routePoints.size() - 2);
        } else {
            marker = routePoints.get(routePoints.size() - 1);
        }
        if (marker == null) {
            return;
        }
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(routePoints, marker);
        routePoints.set(pair.first, marker);
        List<LatLng> latLngs = routePoints.subList(pair.first, routePoints.size());

        mMovingPointOverlay.setPoints(latLngs);
        int totalDuration = 1;
        mMovingPointOverlay.setTotalDuration(totalDuration);
        mMovingPointOverlay.startSmoothMove();
        mMovingPointOverlay.setVisible(true);

        if (routePoints.size() >= 4) {
            routePoints.remove(0);
        }
    }

    /**
     * 绘制 Smooth marker 移动的轨迹
     */
    public void drawRoute(double lat, double lng) {
        // A -1 coordinate means no fix and is ignored. The first call creates the trail polyline;
        // each call adds the point and resets the polyline to the whole list. Once the list
        // reaches 2000 the oldest point is dropped, so it stays at 1999 after each add.
        // lineOpenClose nulls options and points, so the next call starts a new trail.
        if (lat == -1 || lng == -1) {
            return;
        }

        if (points == null) {
            points = new ArrayList<>();
        }
        if (options == null) {
            options = new PolylineOptions().addAll(points).width(SHIP_ROUTE_LINE_WIDTH).color(Color.parseColor("#3A75F2"));
            options.add(new LatLng(lat, lng));

            mPolyLine = aMap.addPolyline(options);
        }

        if (mPolyLine != null) {
            points.add(new LatLng(lat, lng));
            if (points.size() == 2000) {
                points.remove(0);
            }
            mPolyLine.setPoints(points);
        }

    }

    /**
     * Removes the markers from the map but keeps the fields; boatReturnSlide removes them too and
     * also nulls the fields.
     */
    public void clearMarker() {
        if (interestRootMarker != null) {
            interestRootMarker.remove();
        }
        if (mAddInterestMarker != null) {
            mAddInterestMarker.remove();
        }
        if (fishMarker != null) {
            fishMarker.remove();
        }
    }

    /**
     * Shared outline buffer: the closed rectangle ring in touch-drawing mode, or the polygon
     * outline with a closing point in scan mode; getLatLngs exposes it.
     */
    List<LatLng> latLngs = new ArrayList<>();
    Polygon polygonArea;


    /**
     * 重置scheme2
     */
    public void resetZoneScan() {
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        latLngLinkedList.clear();
        latLngs.clear();
    }

    /**
     * 重置scheme4
     */
    public void resetLineScheme() {
        // Empties the route lists only; resetAirlineMap also removes the line and the markers from
        // the map.
        latLngLinkedList.clear();
        markerLinkedList.clear();
    }

    /**
     * 重置airline地图
     */
    public void resetAirlineMap() {
        if (polyline != null) {
            polyline.remove();
        }
        if (markerLinkedList.size() > 0) {
            for (Marker marker : markerLinkedList) {
                marker.remove();
            }
        }
        latLngLinkedList.clear();
        markerLinkedList.clear();
    }

    /**
     * While a waypoint is dragged, the line follows it live through updateMarkerPolyline. A drop
     * that fails checkAirlinePoint snaps back and redraws the line. The start of a drag gives a
     * 100 ms vibration.
     */
    public void initAirlinePlan() {
        // Route points come from map taps: touches on the map (the small map's listener) draw no
        // rectangle here.
        mTouchableWrapper.setOnMapParentTouchListener(null);
        aMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                startMarkerLaLng = marker.getPosition();
                // 短暂震动提示：
                Vibrator vibrator = (Vibrator) BaseApplication.getInstanceApp().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(100);
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                updateMarkerPolyline(marker);
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                if (!checkAirlinePoint(marker.getPosition())) {
                    marker.setPosition(startMarkerLaLng);
                    updateMarkerPolyline(marker);
                }
            }
        });
    }

    /**
     * The slot written is the marker's zIndex, which onMapClickDrawAirline and updateMarker keep
     * equal to its list index. The write happens when a listed marker has the same latitude as the
     * dragged one, which includes the dragged marker itself. The whole dashed line is then
     * redrawn.
     */
    private void updateMarkerPolyline(Marker marker) {
        int zIndex = (int) marker.getZIndex();
        for (Marker m : markerLinkedList) {
            if (m.getPosition().latitude == marker.getPosition().latitude) {
                markerLinkedList.set(zIndex, marker);
                latLngLinkedList.set(zIndex, marker.getPosition());
            }
        }
        if (polyline != null) {
            polyline.remove();
        }
        polyline = drawPolylineOptions(latLngLinkedList);
    }

    /**
     * Renumbers the route after a deletion: label i+1 and zIndex i for each slot. Example: after
     * waypoint 2 of 4 is deleted, the old 3 becomes label 2 with zIndex 1.
     */
    public void updateMarker() {
        for (int i = 0; i < markerLinkedList.size(); i++) {
            Marker marker = markerLinkedList.get(i);
            marker.setIcon(MapUtils.fromView(getContext(), getRoundViewByPosition(i + 1)));
            marker.setZIndex(i);
        }
    }

    /**
     * The corner markers are removed only when all four exist; the safe-zone corners are always
     * cleared, so isSafeAreaDisable returns true.
     */
    public void removeSafeView() {
        if (markerB != null && markerA != null && markerC != null && markerD != null) {
            markerA.remove();
            markerB.remove();
            markerC.remove();
            markerD.remove();
        }
        safeZonelatLngA = null;
        safeZonelatLngB = null;
        safeZonelatLngC = null;
        safeZonelatLngD = null;
        if (polygon != null) {
            polygon.remove();
        }
    }

    /**
     * Posted to the UI thread with View.post, so a caller on another thread can use it. The ship
     * icon is shown if hidden, then the value is passed to setRotate.
     */
    public void updateAttitude(final float attitude) {
        if (mMovingPointOverlay != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!mMovingPointOverlay.isVisible()) {
                        mMovingPointOverlay.setVisible(true);
                    }
                    mMovingPointOverlay.setRotate(attitude);
                }
            });
        }
    }

    /**
     * 删除schem4中指定marker
     */
    public void deletePoints() {
        // Needs a prior onMarkerClickDrawAirline, which sets marker and a position of 1 or more.
        // The marker, point and slot are removed, the line is redrawn, and the rest are
        // renumbered. position goes back to 0, so each delete needs a fresh selection.
        marker.remove();
        latLngLinkedList.remove(position - 1);
        markerLinkedList.remove(position - 1);
        if (polyline != null) {
            polyline.remove();
        }
        polyline = drawPolylineOptions(latLngLinkedList);
        updateMarker();
        position = 0;
    }

    /**
     * 删除scheme2中指定的marker
     */
    public void deleteScanPoints() {
        // All scan markers are removed and rebuilt from the remaining points, so labels and zIndex
        // stay 1 to n without gaps. Example: deleting point 2 of 3 leaves markers labelled 1 and 2
        // with zIndex 1 and 2.
        if (polygonArea != null) {
            polygonArea.remove();
        }
        for (Marker m : polyMarkers) {
            m.remove();
        }
        if (polyline != null) {
            polyline.remove();
        }
        polyMarkers.clear();
        latLngLinkedList.remove(position - 1);
        for (int i = 0; i < latLngLinkedList.size(); i++) {
            LatLng latLng = latLngLinkedList.get(i);
            Marker mMarker = drawRoundMarkersByPosition(latLng, i + 1);
            polyMarkers.add(mMarker);
            mMarker.setZIndex(polyMarkers.size());
            mMarker.setDraggable(true);
        }
        drawPolygon();
    }

    /**
     * 地图绘制图标
     */
    public Marker drawRoundMarkersByPosition(LatLng latLng, int position) {
        // The zIndex of -9999 is only a default: every caller in this class overwrites it, because
        // zIndex serves as the point's index. Every marker made here can be dragged.
        Marker markerOption = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .draggable(true)
                .zIndex(-9999)
                .anchor(0.5f, 0.5f)
                .flat(false)
                .icon(MapUtils.fromView(getContext(), getRoundViewByPosition(position))));
        return markerOption;
    }

    /**
     * Uses the highlighted background and sets no zIndex; shipReachedPoint sets it afterwards.
     */
    public Marker drawRoundMarkersByPosition(LatLng latLng, int position, boolean isHightLight) {
        Marker markerOption = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .draggable(true)
                .anchor(0.5f, 0.5f)
                .icon(MapUtils.fromView(getContext(), getRoundViewByPosition(position, isHightLight))));
        return markerOption;
    }

    /**
     * scheme2：地图中画圆点样式
     */
    private View getRoundViewByPosition(int position) {
        return getRoundViewByPosition(position, false);
    }

    private View getShipPositionView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_ship_position_marker, null);
    }

    private View getInterestPositionView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_interest_position_marker, null);
    }

    private View getFishView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_fish_position_marker, null);
    }

    /**
     * Text size depends on the digit count: 1 to 9 keeps the layout's size, 10 to 99 uses 13, and
     * 100 or more uses 10, so a label such as 256 still fits the circle.
     */
    private View getRoundViewByPosition(int position, boolean isHightLight) {
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.view_map_round_marker, null);
        TextView textView = (TextView) markerView.findViewById(R.id.round_position);
        if (isHightLight) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.line_over_bg));
        }
        if (position > 9 && position < 100) {
            textView.setTextSize(13);
        } else if (position > 99) {
            textView.setTextSize(10);
        }
        textView.setText(String.valueOf(position));
        return markerView;
    }

    /**
     * Clears the ship trail; with options and points null, the next drawRoute starts a new
     * polyline from its own point.
     */
    public void lineOpenClose() {
        if (polylines != null && polylines.size() > 0) {
            for (Polyline polyline : polylines) {
                polyline.remove();
            }
        }
        options = null;
        if (mPolyLine != null) {
            mPolyLine.remove();
            mPolyLine = null;
        }
        if (points != null) {
            points.clear();
            points = null;
        }
    }

    /**
     * Turns off every gesture, then enables scroll and zoom. With no drag listener and no touch
     * forwarding, dragging a marker reaches no handler in this class.
     */
    public void initScanAreaDefaultRect() {
        aMap.setOnMarkerDragListener(null);
        uiSettings.setAllGesturesEnabled(false);
        mTouchableWrapper.setOnMapParentTouchListener(null);
        Log.e(TAG, "initScanAreaDefaultRect: null");
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(false);
    }

    /**
     * With all gestures off, a one-finger drag no longer pans the map, and the wrapper passes it
     * to mOnMapTouchListener instead.
     */
    public void initRect() {
        aMap.setOnMarkerDragListener(null);
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        Log.e(TAG, "initRect: null");
        mTouchableWrapper.setOnMapParentTouchListener(onMapParentTouchListener);
    }

    /**
     * Keeps a single safe-area fill by removing the previous one before adding the new one.
     */
    private Polygon drawSafeAreaPolygon(List<LatLng> coners) {//安全区域绘制多边形
        if (polygon != null) {
            polygon.remove();
        }
        polygon = aMap.addPolygon(new PolygonOptions().addAll(coners).fillColor(Color.parseColor("#4C67E194")).strokeColor(Color.parseColor("#4C67E194")).strokeWidth(2));
        return polygon;
    }

    /**
     * Stops the animation before destroying the overlay; the field still points to it afterwards.
     */
    public void destroySmoothMarker() {
        if (mMovingPointOverlay != null) {
            mMovingPointOverlay.stopMove();
            mMovingPointOverlay.destroy();
        }
    }

    public void boatReturnSlide() {
        if (interestRootMarker != null) {
            interestRootMarker.remove();
            interestRootMarker = null;
        }
        if (fishMarker != null) {
            fishMarker.remove();
            fishMarker = null;
        }
    }


    /**
     * Removes the home marker and the return line and nulls both fields, so the next
     * updateReturnHomeMarker or updateReturnLine creates them again.
     */
    public void updateReturnState() {
        if (ObjectUtils.nonNull(homeMarker)) {
            homeMarker.remove();
            homeMarker = null;
        }
        if (ObjectUtils.nonNull(mBackPolyline)) {
            mBackPolyline.remove();
            mBackPolyline = null;
        }
    }

    /**
     * 更新船返航的地图工具标志位
     */
    public void updateReturnHomeMarker() {
        // Needs homeLatLng from updateHomePosition; the old home marker is removed before the new
        // one is added.
        if (isMapDestroy || aMap == null) {
            return;
        }
        if (ObjectUtils.isNull(homeLatLng)) return;

        if (ObjectUtils.nonNull(homeMarker)) homeMarker.remove();

        MarkerOptions options = new MarkerOptions();
        options.position(homeLatLng);
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.pvw4_ic_back_home)));
        homeMarker = aMap.addMarker(options);
    }

    /**
     * Passed as the second argument of newLatLngBounds, which Google Maps reads as padding in
     * pixels, not as a zoom level.
     */
    private static final int ZOOM_LEVEL = 19;

    /**
     * Draws a straight dashed line from the ship to home; setCurrentShipLatLng and
     * updateHomePosition should both have run first.
     */
    public void updateReturnLine() {
        if (ObjectUtils.nonNull(mBackPolyline)) {
            mBackPolyline.remove();
            mBackPolyline = null;
        }
        List<LatLng> latLngList = new ArrayList<>();
        latLngList.add(mCurrentShipLatLng);
        latLngList.add(homeLatLng);
        PolylineOptions options = new PolylineOptions();
        options.width(DensityUtils.dp2px(2));
        options.color(Color.parseColor("#3A75F2"));
        options.pattern(PATTERN_POLYGON_ALPHA);
        options.addAll(latLngList);
        mBackPolyline = aMap.addPolyline(options);
    }

    /**
     * Fits the camera to all current points and redraws the dashed line.
     * LatLngBounds.Builder.build throws on an empty list, so at least one point is needed.
     */
    public void drawGetScan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : latLngLinkedList) {
            builder.include(latLng);
        }
        LatLngBounds latLngBounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, ZOOM_LEVEL));
        if (polyline != null) {
            polyline.remove();
        }
        polyline = drawPolylineOptions(latLngLinkedList);
    }

    /**
     * Fits the camera and redraws the line exactly as drawGetScan does, and likewise needs at
     * least one point.
     */
    public void drawGetScheme() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : latLngLinkedList) {
            builder.include(latLng);
        }
        LatLngBounds latLngBounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, ZOOM_LEVEL));
        if (polyline != null) {
            polyline.remove();
        }
        polyline = drawPolylineOptions(latLngLinkedList);
    }

    public boolean isSafeAreaDisable() {
        return safeZonelatLngA == null || safeZonelatLngB == null || safeZonelatLngC == null || safeZonelatLngD == null;
    }

    /**
     * Removes the polygon scan-area state (points, fill and markers) so a rectangle can be drawn
     * instead.
     */
    public void onRectangleAreaSelect() {
        polygonOptions = null;
        latLngLinkedList.clear();
        if (polygonArea != null) {
            polygonArea.remove();
            polygonArea = null;
        }
        if (polyMarkers != null) {
            for (Marker m : polyMarkers) {
                m.remove();
            }
        }
        polyMarkers.clear();
    }

    /**
     * Turns gestures back on (rotate and tilt off) and stops touch forwarding, so taps place
     * points and drags move them. A dragged marker's zIndex minus 1 is its list index. With 3 or
     * more points the polygon and ring are rebuilt as drawPolygon does; otherwise only the open
     * line is redrawn. Example: dragging marker 2 updates index 1.
     */
    public void onPolygonAreaSelect() {

        setAllGesturesEnabled(true);
        setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        Log.e(TAG, "onPolygonAreaSelect: null");
        mTouchableWrapper.setOnMapParentTouchListener(null);
        aMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                Vibrator vibrator = (Vibrator) BaseApplication.getInstanceApp().getSystemService(Context.VIBRATOR_SERVICE);//震动一下
                vibrator.vibrate(100);
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                if (latLngLinkedList.size() > 2) {
                    int position = (int) marker.getZIndex() - 1;
                    latLngLinkedList.set(position, marker.getPosition());
                    Melkman melkman = new Melkman(ConvertUtils.convertAmapListToNationList(latLngLinkedList));
                    latLngs = ConvertUtils.convertNationListToAmapList(melkman.getTubaoPoint());
                    if (polygonArea != null) {
                        polygonArea.remove();
                        polygonArea = null;
                    }
                    polygonOptions = new PolygonOptions();
                    polygonOptions.addAll(latLngs);
                    polygonOptions.strokeWidth(2).fillColor(Color.parseColor("#4C67E194")).strokeColor(Color.parseColor("#4C67E194"));
                    polygonArea = aMap.addPolygon(polygonOptions);
                    if (polyline != null) {
                        polyline.remove();
                        polyline = null;
                    }
                    latLngs.add(latLngs.get(0));
                    polyline = drawPolylineOptions(latLngs);
                } else {
                    int position = (int) marker.getZIndex() - 1;
                    latLngLinkedList.set(position, marker.getPosition());
                    if (polyline != null) {
                        polyline.remove();
                    }
                    polyline = drawPolylineOptions(latLngLinkedList);
                }
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {

            }
        });
    }

    /**
     * Appends a point without a marker and without redrawing.
     */
    public void latLngLinkedListAdd(double latitude, double longitude) {
        latLngLinkedList.add(new LatLng(latitude, longitude));
    }

    public LinkedList<LatLng> getLatLngLinkedList() {
        return latLngLinkedList;
    }

    /**
     * Returns a converted copy, unlike getLatLngLinkedList, which returns the live list.
     */
    public List<NationLatLng> getNationLatLngLinkedList() {
        return ConvertUtils.convertAmapListToNationList(latLngLinkedList);
    }

    public List<Marker> getPolyMarkers() {
        return polyMarkers;
    }

    public List<NationLatLng> getLatLngs() {
        return ConvertUtils.convertAmapListToNationList(latLngs);
    }

    /**
     * Recreates corner markers 1 to 4 with zIndex equal to their number and keys markerMap the
     * same way. It reads latLngA to latLngD back from the markers, draws the closed dashed ring,
     * and installs a drag listener. On each call the listener replaces the previous one set on the
     * map.
     */
    private void drawRectPoint(LatLng latLngA, LatLng latLngB, LatLng latLngC, LatLng latLngD) {
        if (markerA != null) {
            markerA.remove();
        }
        if (markerB != null) {
            markerB.remove();
        }
        if (markerC != null) {
            markerC.remove();
        }
        if (markerD != null) {
            markerD.remove();
        }
        markerA = drawRoundMarkersByPosition(latLngA, 1);
        markerA.setZIndex(1);
        markerB = drawRoundMarkersByPosition(latLngB, 2);
        markerB.setZIndex(2);
        markerC = drawRoundMarkersByPosition(latLngC, 3);
        markerC.setZIndex(3);
        markerD = drawRoundMarkersByPosition(latLngD, 4);
        markerD.setZIndex(4);
        markerMap.put(1, markerA);
        markerMap.put(2, markerB);
        markerMap.put(3, markerC);
        markerMap.put(4, markerD);
        NationMapView.this.latLngA = markerA.getPosition();
        NationMapView.this.latLngB = markerB.getPosition();
        NationMapView.this.latLngC = markerC.getPosition();
        NationMapView.this.latLngD = markerD.getPosition();

        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(latLngA);
        latLngs.add(latLngB);
        latLngs.add(latLngC);
        latLngs.add(latLngD);
        latLngs.add(latLngA);
        zoneLine = drawPolylineOptions(latLngs);

        aMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                Vibrator vibrator = (Vibrator) BaseApplication.getInstanceApp().getSystemService(Context.VIBRATOR_SERVICE);//震动一下
                vibrator.vibrate(100);
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                // Keeps the rectangle aligned to the axes: the dragged corner moves, the opposite
                // corner stays, and the two corners beside it are rebuilt from both. Example:
                // dragging A gives B=(A.lat, C.lng) and D=(C.lat, A.lng), while C is fixed. A and
                // B share a latitude, and A and D share a longitude.
                int zIndex = (int) marker.getZIndex();
                if (zIndex == 1) {
                    NationMapView.this.latLngA = marker.getPosition();
                    NationMapView.this.latLngB = new LatLng(NationMapView.this.latLngA.latitude, NationMapView.this.latLngC.longitude);
                    NationMapView.this.latLngD = new LatLng(NationMapView.this.latLngC.latitude, NationMapView.this.latLngA.longitude);
                    markerMap.get(1).setPosition(NationMapView.this.latLngA);
                    markerMap.get(2).setPosition(NationMapView.this.latLngB);
                    markerMap.get(4).setPosition(NationMapView.this.latLngD);
                } else if (zIndex == 2) {
                    NationMapView.this.latLngB = marker.getPosition();
                    NationMapView.this.latLngA = new LatLng(NationMapView.this.latLngB.latitude, NationMapView.this.latLngD.longitude);
                    NationMapView.this.latLngC = new LatLng(NationMapView.this.latLngD.latitude, NationMapView.this.latLngB.longitude);
                    markerMap.get(1).setPosition(NationMapView.this.latLngA);
                    markerMap.get(2).setPosition(NationMapView.this.latLngB);
                    markerMap.get(3).setPosition(NationMapView.this.latLngC);
                } else if (zIndex == 3) {
                    NationMapView.this.latLngC = marker.getPosition();
                    NationMapView.this.latLngB = new LatLng(NationMapView.this.latLngA.latitude, NationMapView.this.latLngC.longitude);
                    NationMapView.this.latLngD = new LatLng(NationMapView.this.latLngC.latitude, NationMapView.this.latLngA.longitude);
                    markerMap.get(2).setPosition(NationMapView.this.latLngB);
                    markerMap.get(3).setPosition(NationMapView.this.latLngC);
                    markerMap.get(4).setPosition(NationMapView.this.latLngD);
                } else if (zIndex == 4) {
                    NationMapView.this.latLngD = marker.getPosition();
                    NationMapView.this.latLngA = new LatLng(NationMapView.this.latLngB.latitude, NationMapView.this.latLngD.longitude);
                    NationMapView.this.latLngC = new LatLng(NationMapView.this.latLngD.latitude, NationMapView.this.latLngB.longitude);
                    markerMap.get(1).setPosition(NationMapView.this.latLngA);
                    markerMap.get(3).setPosition(NationMapView.this.latLngC);
                    markerMap.get(4).setPosition(NationMapView.this.latLngD);
                }

                List<LatLng> latLngs = new ArrayList<>();
                latLngs.add(NationMapView.this.latLngA);
                latLngs.add(NationMapView.this.latLngB);
                latLngs.add(NationMapView.this.latLngC);
                latLngs.add(NationMapView.this.latLngD);
                latLngs.add(NationMapView.this.latLngA);

                if (zoneLine != null) {
                    zoneLine.remove();
                }
                zoneLine = drawPolylineOptions(latLngs);

                drawSafeAreaPolygon(latLngs);
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {

            }
        });
    }

    private void drawConerPoint(LatLng latLngA, LatLng latLngB, LatLng latLngC, LatLng latLngD) {
        if (markerA != null || markerB != null || markerC != null || markerD != null) {
            markerA.remove();
            markerB.remove();
            markerC.remove();
            markerD.remove();
        }
        MarkerOptions a = new MarkerOptions(), b = new MarkerOptions(), c = new MarkerOptions(), d = new MarkerOptions();
        a.flat(true);
        b.flat(true);
        c.flat(true);
        d.flat(true);
        a.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ship_safe_zone_coner_point)));
        b.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ship_safe_zone_coner_point)));
        c.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ship_safe_zone_coner_point)));
        d.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ship_safe_zone_coner_point)));
        markerA = aMap.addMarker(b.position(latLngA));
        markerB = aMap.addMarker(b.position(latLngB));
        markerC = aMap.addMarker(c.position(latLngC));
        markerD = aMap.addMarker(d.position(latLngD));
    }


    public void removeInterestMarker() {
        if (mAddInterestMarker != null) {
            mAddInterestMarker.remove();
        }
    }

    /**
     * Reverse-geocodes one point with a 1000 ms timeout. timeOut and finish are synchronized on
     * this thread, and each refuses once the other has run, so a set listener gets one answer. The
     * address line on success, null on timeout, and an empty string on an exception. An empty
     * result list makes get(0) throw inside the try, and because finish still returns true, an
     * empty string is reported.
     */
    public class QueryThread extends Thread {
        private double lat;
        private double lon;
        private boolean isCanceled = false;
        private boolean isDone = false;

        /**
         * Called by the timer; it wins only when no result has been claimed, and it marks the
         * query cancelled so a late result is dropped.
         */
        private synchronized boolean timeOut() {
            if (isDone) {
                return false;
            }
            isCanceled = true;
            return true;
        }

        /**
         * Called when the geocoder returns or throws; it wins only when the timeout has not fired.
         * Once isDone is set it keeps returning true, which lets the catch block report after a
         * failure in the success path.
         */
        private synchronized boolean finish() {
            if (isCanceled) {
                return false;
            }
            isDone = true;
            return true;
        }

        public QueryThread(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        @Override
        public void run() {
            super.run();

            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!timeOut()) {
                        return;
                    }
                    timer.cancel();
                    //超时
                    if (mOnGeocodeSearchListener != null) {
                        mOnGeocodeSearchListener.onRegeocodeSearched(null, lat, lon);
                    }

                }
            };
            // The timeout clock starts before the Geocoder is built, so creating it counts toward
            // the 1000 ms.
            timer.schedule(timerTask, 1000);

            Geocoder gc = new Geocoder(getContext(), Locale.getDefault());

            try {
                List<Address> address = gc.getFromLocation(lat, lon, 1);

                if (!finish()) {
                    return;
                } else {
                    timer.cancel();

                }
                if (mOnGeocodeSearchListener != null) {
                    Address firstAddress = address.get(0);
                    mOnGeocodeSearchListener.onRegeocodeSearched(firstAddress.getAddressLine(0), lat, lon);
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (!finish()) {
                    return;
                } else {
                    timer.cancel();
                }
                if (mOnGeocodeSearchListener != null) {
                    mOnGeocodeSearchListener.onRegeocodeSearched("", lat, lon);
                }
            }

        }
    }

    public void closeBoth() {
        if (interestRootMarker != null) {
            interestRootMarker.remove();
        }
        if (fishMarker != null) {
            fishMarker.remove();
        }
    }

    /**
     * Places the marker at the given coordinates without conversion. zIndex 999 puts it above the
     * waypoint markers, whose zIndex is their small index. The render is cleared and the camera
     * centres on the marker without animation.
     */
    public void onInterestDeleteAndEdit(boolean isInterest, double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.zIndex(999f);
        if (isInterest) {
            markerOptions.icon(MapUtils.fromView(getContext(), getInterestPositionView()));
            interestRootMarker = aMap.addMarker(markerOptions);
        } else {
            markerOptions.icon(MapUtils.fromView(getContext(), getFishView()));
            fishMarker = aMap.addMarker(markerOptions);
        }

        if (mOnNationActionListener != null) {
            mOnNationActionListener.clearRender();
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    /**
     * Ignores the ship position until it is set and neither coordinate is exactly 0, so the
     * initial (0,0) never moves the camera.
     */
    public void onBordClickListener() {
        if (mCurrentShipLatLng != null && mCurrentShipLatLng.latitude != 0.0 && mCurrentShipLatLng.longitude != 0.0) {
            CameraUpdate moveInterest = CameraUpdateFactory.newLatLng(mCurrentShipLatLng);
            aMap.moveCamera(moveInterest);
        }
    }

    public void onUserClickListener() {
        if (mCurrentPersonLatLng != null) {
            CameraUpdate moveInterest = CameraUpdateFactory.newLatLng(mCurrentPersonLatLng);
            aMap.moveCamera(moveInterest);
        }
    }

    /**
     * Enters touch-drawing mode like initRect but keeps whatever drag listener is installed.
     */
    public void setMapTouchListener() {
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        Log.e(TAG, "setMapTouchListener: true");
        mTouchableWrapper.setOnMapParentTouchListener(onMapParentTouchListener);
    }

    /**
     * Same as onInterestDeleteAndEdit except that the render is not cleared.
     */
    public void onPositionHistory(boolean isInterest, double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.zIndex(999f);//设置经纬度优先于别的位置
        if (isInterest) {
            markerOptions.icon(MapUtils.fromView(getContext(), getInterestPositionView()));
            interestRootMarker = aMap.addMarker(markerOptions);
        } else {
            markerOptions.icon(MapUtils.fromView(getContext(), getFishView()));
            fishMarker = aMap.addMarker(markerOptions);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

    }

    public void updateShipPositionChanged() {

    }

    /**
     * Only stores the converted position; updateReturnHomeMarker and updateReturnLine draw it.
     */
    public void updateHomePosition(double latitude, double longitude) {
        LatLng latLng = GaodePositionUtil.gps2Gcj02(getContext(), latitude, longitude);
        homeLatLng = latLng;
    }

    /**
     * The index is 1-based, and 0 or any value past the route is ignored. The reached waypoint is
     * swapped for a highlighted marker with the same label and zIndex index-1, so drags still map
     * to the right slot. Example: 3 replaces list slot 2.
     */
    public void shipReachedPoint(int lastReachMarkerIndex) {
        if (lastReachMarkerIndex == 0) {
            return;
        }
        if (markerLinkedList.size() > lastReachMarkerIndex - 1) {
            Marker marker = markerLinkedList.get(lastReachMarkerIndex - 1);
            marker.remove();
            Marker hightLight = drawRoundMarkersByPosition(marker.getPosition(), lastReachMarkerIndex, true);
            hightLight.setZIndex(lastReachMarkerIndex - 1);
            markerLinkedList.set(lastReachMarkerIndex - 1, hightLight);
        }
    }

    /**
     * Zooms to level 20, then places a triangle around the screen centre, using the app's stored
     * screen size. A is at the centre; B and C are 50 dp left and right and 50·√3 dp below. Every
     * side is therefore 100 dp on screen, which makes the triangle equilateral. Only a dashed
     * outline is drawn, with no fill.
     */
    public void drawTriangle() {
        aMap.animateCamera(CameraUpdateFactory.zoomTo(20f), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                int screenWidth = BaseApplication.getInstanceApp().mScreenWidth;
                int screenHeight = BaseApplication.getInstanceApp().mScreenHeight;

                int x = screenWidth / 2;//地图x轴的中心距离
                int y = screenHeight / 2;//地图y轴的中心距离

                latLngA = aMap.getProjection().fromScreenLocation(new Point(x, y));
                latLngB = aMap.getProjection().fromScreenLocation(new Point(x - DensityUtils.dp2px(50), (int) (y + Math.sqrt(3) * DensityUtils.dp2px(50))));
                latLngC = aMap.getProjection().fromScreenLocation(new Point(x + DensityUtils.dp2px(50), (int) (y + Math.sqrt(3) * DensityUtils.dp2px(50))));

                Marker markerA = drawRoundMarkersByPosition(latLngA, 1);
                markerA.setZIndex(1);
                Marker markerB = drawRoundMarkersByPosition(latLngB, 2);
                markerB.setZIndex(2);
                Marker markerC = drawRoundMarkersByPosition(latLngC, 3);
                markerC.setZIndex(3);
                List<LatLng> latLngs = new ArrayList<>();
                latLngs.add(latLngA);
                latLngs.add(latLngB);
                latLngs.add(latLngC);
                latLngs.add(latLngA);
                markerMap.put(1, markerA);
                markerMap.put(2, markerB);
                markerMap.put(3, markerC);

                zoneLine = drawPolylineOptions(latLngs);

                aMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                    @Override
                    public void onMarkerDragStart(Marker marker) {
                        Vibrator vibrator = (Vibrator) BaseApplication.getInstanceApp().getSystemService(Context.VIBRATOR_SERVICE);//震动一下
                        vibrator.vibrate(100);
                    }

                    @Override
                    public void onMarkerDrag(Marker marker) {
                        // Each vertex moves on its own; any zIndex other than 1 or 2 is treated as
                        // vertex C.
                        int zIndex = (int) marker.getZIndex();
                        if (zIndex == 1) {
                            latLngA = marker.getPosition();
                            markerMap.get(1).setPosition(latLngA);
                        } else if (zIndex == 2) {
                            latLngB = marker.getPosition();
                            markerMap.get(2).setPosition(latLngB);
                        } else {
                            latLngC = marker.getPosition();
                            markerMap.get(3).setPosition(latLngC);
                        }

                        List<LatLng> latLngs = new ArrayList<>();
                        latLngs.add(latLngA);
                        latLngs.add(latLngB);
                        latLngs.add(latLngC);
                        latLngs.add(latLngA);

                        if (zoneLine != null) {
                            zoneLine.remove();
                        }
                        zoneLine = drawPolylineOptions(latLngs);
                    }

                    @Override
                    public void onMarkerDragEnd(Marker marker) {

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Removes every area shape: corner and scan markers, the zone line, the dashed line and both
     * fills. It also stops touch forwarding. Route markers in markerLinkedList and the installed
     * drag listener are left as they are.
     */
    public void clearMarkMap() {
        Log.e(TAG, "clearMarkMap: null");
        mTouchableWrapper.setOnMapParentTouchListener(null);
        latLngLinkedList.clear();
        if (markerMap.size() > 0) {
            for (Integer integer : markerMap.keySet()) {
                markerMap.get(integer).remove();
            }
            markerMap.clear();
        }

        if (polyMarkers.size() > 0) {
            for (Marker marker : polyMarkers) {
                marker.remove();
            }
            polyMarkers.clear();
        }

        if (zoneLine != null) {
            zoneLine.remove();
            zoneLine = null;
        }
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
        if (polygonArea != null) {
            polygonArea.remove();
            polygonArea = null;
        }
    }

    public void ship_map_direction_enable() {
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(false);
    }

    /**
     * Resets the zoom to 19 and turns rotate gestures off; the current bearing is not changed.
     */
    public void ship_map_direction_disable() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19f));
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
    }

    public void ship_interest_list() {
        if (interestRootMarker != null) {
            interestRootMarker.remove();
        }
        if (fishMarker != null) {
            fishMarker.remove();
        }
        if (mCurrentPersonLatLng != null) {
            CameraUpdate moveInterest = CameraUpdateFactory.newLatLng(mCurrentPersonLatLng);
            aMap.moveCamera(moveInterest);
        }
    }

    /**
     * Shows the ship overlay and restarts the smooth move over the points it already holds.
     */
    public void ship_map_remember_route() {
        if (mMovingPointOverlay != null) {
            mMovingPointOverlay.setVisible(true);
            mMovingPointOverlay.startSmoothMove();
        }
    }

    /**
     * A fix whose latitude is exactly 0 is ignored. The first accepted fix centres the camera
     * once, and later fixes only update mCurrentPersonLatLng, which the 1000 m waypoint check
     * reads.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.e(TAG, "onLocationChanged: " + location.toString());
        Log.e(TAG, "onLocationChanged: " + new Gson().toJson(GaodePositionUtil.gcj2Gps84(location.getLatitude(), location.getLongitude())));
        Log.e(TAG, "onLocationChanged: " + new Gson().toJson(GaodePositionUtil.gps2Gcj02(getContext(), location.getLatitude(), location.getLongitude())));
        if (location.getLatitude() != 0d) {
            mCurrentPersonLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            if (isFirstLocated) {
                isFirstLocated = false;
                CameraUpdate moveOld = CameraUpdateFactory.newLatLng(mCurrentPersonLatLng);
                aMap.moveCamera(moveOld);
            }
        }
    }


    /**
     * 获取当前位置
     */
    public void getAddress(Context context, final double latitude, final double longitude) {
        Log.e(TAG, "getAddress: ");
        Geocoder gc = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> ls = gc.getFromLocation(latitude, longitude, 1);
            StringBuilder sb = new StringBuilder();
            sb.append("得到位置当前" + ls + "'");
            sb.append("\n经度：");
            sb.append(String.valueOf(ls.get(0).getLongitude()));
            sb.append("\n纬度：");
            sb.append(String.valueOf(ls.get(0).getLatitude()));
            sb.append("\n纬度：国家：");
            sb.append(ls.get(0).getCountryName());
            sb.append("\n城市：");
            sb.append(ls.get(0).getLocality());
            sb.append("\n名称：");
            sb.append(ls.get(0).getAddressLine(1));
            sb.append("\n街道：");
            sb.append(ls.get(0).getAddressLine(0));

            Log.i("位置", sb.toString());
            if (mOnGeocodeSearchListener != null) {
                Address address = ls.get(0);
                mOnGeocodeSearchListener.onRegeocodeSearched(address.getAddressLine(0), latitude, longitude);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getAddress: " + e.getMessage());
            if (mOnGeocodeSearchListener != null) {
                mOnGeocodeSearchListener.onRegeocodeSearched("", latitude, longitude);
            }
        }
    }

    /**
     * Builds a new LinkedHashMap of wrappers in the source map's order, 1 to 4 for the rectangle;
     * changes to it do not reach markerMap.
     */
    public LinkedHashMap<Integer, NationMarker> getMarkerMap() {
        LinkedHashMap<Integer, NationMarker> nationMarkerLinkedHashMap = new LinkedHashMap<>();
        Iterator it = markerMap.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry en = (Map.Entry) it.next();
            nationMarkerLinkedHashMap.put((Integer) en.getKey(), new NationMarker((Marker) en.getValue()));
        }
        return nationMarkerLinkedHashMap;
    }

    public List<NationMarker> getPolyMarkerList() {
        List<NationMarker> nationMarkers = new ArrayList<>();
        for (Marker marker : polyMarkers) {
            nationMarkers.add(new NationMarker(marker));
        }
        return nationMarkers;
    }

    /**
     * Wraps the field even when it is null; the same holds for getFishMarker and getHomeMarker.
     */
    public INationMarker getInterestMarker() {
        return new NationMarker(interestRootMarker);
    }

    public INationMarker getFishMarker() {
        return new NationMarker(fishMarker);
    }

    public INationMarker getHomeMarker() {
        return new NationMarker(homeMarker);
    }

    /**
     * Only records the position and draws nothing; drawSmoothMarker animates the recorded points.
     * It returns false for a repeat of the previous point or a -1 coordinate. Example: (1,2) then
     * (1,2) again gives true, then false.
     */
    public boolean drawRememberRoute(double latitude, double longitude) {

        if (previousLatitude == latitude && previousLongitude == longitude) {
            return false;
        }

        if (latitude == -1 || longitude == -1) {
            return false;
        }
        routePoints.add(new LatLng(latitude, longitude));
        previousLongitude = longitude;
        previousLatitude = latitude;

        return true;
    }

    /**
     * Replaces the shared dashed line that waypoint and scan editing also redraw.
     */
    public void drawPolyline(List<NationLatLng> nationLatLngs) {
        if (polyline != null) {
            polyline.remove();
        }
        List<LatLng> latLngs = ConvertUtils.convertNationListToAmapList(nationLatLngs);
        polyline = drawPolylineOptions(latLngs);

    }

    /**
     * One style for all editing lines: 2 dp wide, with the gap-then-dash pattern and zIndex 100.
     * The caller removes any line it replaces.
     */
    private Polyline drawPolylineOptions(List<LatLng> latLngList) {
        PolylineOptions options = new PolylineOptions();
        options.addAll(latLngList);
        options.width(DensityUtils.dp2px(2));
        options.color(getResources().getColor(R.color.map_stroke_line_color));
        options.pattern(PATTERN_POLYGON_ALPHA);
        options.zIndex(100);
        return aMap.addPolyline(options);
    }


    public void setCanAddInterest(boolean canAddInterest) {
        mCanAddInterest = canAddInterest;
    }

    public boolean isCanAddInterest() {
        return mCanAddInterest;
    }

    /**
     * Must be set before onMapReady runs, because it is read only there.
     */
    public void setOnMapLoadedListener(onMapLoadedListener mapLoadedListener) {
        this.mapLoadedListener = mapLoadedListener;
    }

    /**
     * 获取moving marker
     */
    public INationMarker getSmoothMarker() {
        // Wraps null until initGoogleMap has created the ship marker.
        return new NationMarker(mMovingMarker);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // aMap must be set before the loaded listener and initGoogleMap run, because both use it.
        // Until this callback, every method that touches aMap or uiSettings throws, except
        // updateReturnHomeMarker, which draws nothing until then.
        aMap = googleMap;
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded(googleMap);
        }
        // Any marker's info window click is reported as onFishBubbleClick with that marker's
        // converted position.
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                LatLng latLng = marker.getPosition();
                if (mOnMarkerTypeClickListener != null) {
                    mOnMarkerTypeClickListener.onFishBubbleClick(ConvertUtils.convertAmapToNation(latLng));
                }
            }
        });
        initGoogleMap(getContext());
    }

}
