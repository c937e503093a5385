/*
 * Wraps an AirMapView for one screen. The constructor initialises the map from saved state and
 * registers an aircraft GPS listener with the SDK manager, and most public methods forward
 * directly to the view. Each fix with quality above 3 goes, as raw integers, to an optional
 * aircraft-location callback together with the view's geo-area check. In the mode chosen by isFly,
 * the fix is also posted to the view to draw the marker, the track and the direct line. Lifecycle
 * methods mirror the host's, and onDestroy unregisters the listener before destroying the map.
 */
package com.selvovan.map.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.selvovan.airmap.mapview.AirMapView;
import com.selvovan.base.db.model.GeoData;
import com.selvovan.base.db.model.GeoOnLineData;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.imap.MyLocationChangeListener;
import com.selvovan.base.imap.OnAirMapClickListener;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.map.R;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.utils.PositionUtil;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03LocationListener;
import com.selvovan.sdk.dto.MapLocationDto;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 负责处理地图的最外层管理的类
 */
public class MapSwitchManager {

    private static final String TAG = "MapSwitchManager";
    private Context context;
    private Ap03Manager ap03Manager;
    // 飞行日志
    private FlightLogUtil logUtilInstance;
    private MapLocationDto userLocationDto;
    private MapLocationDto aircraftLocationDto;
    private AirMapView airMapView;
    private DistanceListener distanceListener;
    private AircraftLocationChangeListener mAircraftLocationChangeListener;
    private OnCameraChangeListener onChangeListener;
    private Ap03LocationListener locationListener;
    Bundle bundle;
    /**
     * Takes the constructor's isFly value; when it is false, GPS fixes still reach the callback
     * but never redraw the aircraft.
     */
    boolean noFlightLog = true; // 是否是无飞行日志模式

    /**
     * The listener is registered immediately here, so every instance needs a matching onDestroy to
     * remove it from the SDK manager singleton.
     */
    public MapSwitchManager(Context context, AirMapView airMapView, Bundle savedInstanceState, boolean isFly) {
        this.context = context;
        this.airMapView = airMapView;
        this.noFlightLog = isFly;
        ap03Manager = Ap03Manager.getInstance();
        airMapView.initMap(savedInstanceState, isFly);
        setListener();
    }

    public void setOnAirMapClickListener(OnAirMapClickListener onAirMapClickListener) {
        airMapView.setOnAirMapClickListener(onAirMapClickListener);
    }


    private void initFlightLogUtil() {
        // 飞行日志
        logUtilInstance = FlightLogUtil.getInstance();
    }

    private void init() {
        requestBasicPermission();
    }


    /**
     * 请求基础权限
     */
    private void requestBasicPermission() {
        // The context is cast to Activity, so this path requires the manager to have been built
        // with an Activity.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        // Across the per-permission emissions, denied but still askable names collect in
        // rationaleSb and permanently denied names in neverAskAgainSb, each followed by a
        // separator.
        final StringBuilder rationaleSb = new StringBuilder();
        final StringBuilder neverAskAgainSb = new StringBuilder();
        // requestEach emits one Permission result per requested permission and then completes, so
        // the dialog choice is made in onComplete once every answer is in.
        rxPermissions.requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, //录音
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(new Observer<Permission>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Permission permission) {
                if (permission.granted) {
                    // Android 6.0 以下或已经重新授予权限
                    LogUtils.d(TAG, permission.name + " is granted");
                } else if (permission.shouldShowRequestPermissionRationale) {
                    LogUtils.d(TAG, permission.name + " is denied. More info should be provided.");
                    // The contains check skips a display name already collected, so permissions
                    // that share a display name appear once in the message.
                    if (!rationaleSb.toString().contains(StringUtils.getPermissionName(permission.name))) {
                        rationaleSb.append(StringUtils.getPermissionName(permission.name)); //权限名称
                        rationaleSb.append("、");
                    } else {
                        return;
                    }
                } else {
                    LogUtils.d(TAG, permission.name + " is denied.");
                    if (!neverAskAgainSb.toString().contains(StringUtils.getPermissionName(permission.name))) {
                        neverAskAgainSb.append(StringUtils.getPermissionName(permission.name)); //权限名称
                        neverAskAgainSb.append("、");
                    } else {
                        return;
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("permission " + " onError");

            }

            @Override
            public void onComplete() {
                LogUtils.d("permission " + " onComplete");

                // Permanent denials take priority: when both builders have text, only the settings
                // dialog is shown and the rationale names are not listed.
                if (!TextUtils.isEmpty(rationaleSb) || !TextUtils.isEmpty(neverAskAgainSb)) {
                    if (!TextUtils.isEmpty(neverAskAgainSb)) {
                        // The substring drops the trailing separator, so for example "A、B、"
                        // becomes "A、B" in the message.
                        DialogUtils.customDialog(context,
                                null,
                                context.getString(R.string.AP03_Msg_139_5) + neverAskAgainSb.toString().substring(0, neverAskAgainSb.length() - 1),
                                context.getString(R.string.APP_Mine_15),
                                context.getString(R.string.AP03_Activation_9),
                                new DialogUtils.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Because the system will not prompt again for these, the
                                        // positive action opens the app's settings page and closes
                                        // the activity.
                                        AppUtils.toSelfSetting(context);
                                        ((Activity) context).finish();
                                    }
                                },
                                new DialogUtils.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((Activity) context).finish();
                                    }
                                });
                    } else if (!TextUtils.isEmpty(rationaleSb)) {
                        DialogUtils.customDialog(context,
                                null,
                                context.getString(R.string.AP03_Msg_139_5) + rationaleSb.toString().substring(0, rationaleSb.length() - 1),
                                context.getString(R.string.APP_Mine_15),
                                context.getString(R.string.AP03_Activation_9),
                                new DialogUtils.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Retry reruns the whole request with fresh builders, so
                                        // granted permissions simply report as granted again.
                                        requestBasicPermission();
                                    }
                                },
                                new DialogUtils.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((Activity) context).finish();
                                    }
                                });
                    }
                }
            }
        });
    }


    /**
     * 设置监听一些状态
     */
    private void setListener() {
        // 设置飞机定位信号回调接口
        locationListener = new Ap03LocationListener() {
            @Override
            public void getGpsLocation(int aircraftLatitude, int aircraftLongitude, int quality) {
                // Fixes with quality 3 or lower are dropped before any callback or drawing
                // happens.
                if (quality <= 3) {
                    return;
                }

                double realLat = PositionUtil.getPositionByOriginalData(aircraftLatitude);
                double realLng = PositionUtil.getPositionByOriginalData(aircraftLongitude);

                //设置监听
                if (mAircraftLocationChangeListener != null) {
                    // The geo-area check runs only when a callback is set, and both it and the
                    // callback use the raw integer coordinates, not the converted degrees.
                    boolean inGeoArea = airMapView.inGeoArea(aircraftLatitude, aircraftLongitude);
                    mAircraftLocationChangeListener.onAircraftLocationChange(aircraftLatitude, aircraftLongitude, inGeoArea);
                }

                // The callback above has already run by this point, so only the drawing depends on
                // the mode.
                if (!noFlightLog) {
                    return; // 不是无日志模式则不修改飞机的标注
                }

                // View.post queues the drawing on the UI thread that owns the map view, whatever
                // thread delivered the fix.
                airMapView.post(new Runnable() {
                    @Override
                    public void run() {
                        //设置飞机轨迹
                        airMapView.drawAirCraftMarkerAndLines(aircraftLatitude, aircraftLongitude);
                        //画家用距离直接
                        airMapView.checkAndDrawDirectLine();
                    }
                });


            }
        };
        // The same reference is passed to removeLocationListener in onDestroy, so this field must
        // not be reassigned.
        ap03Manager.addLocationListener(locationListener);
    }

    /**
     * 销毁时候的处理
     */
    private void destroyLocation() {
        // Location tracking is stopped before the map view itself is destroyed.
        airMapView.destroyLocation();
        airMapView.onMapDestroy();

    }

    public void onSaveInstanceState(Bundle outState) {
        airMapView.onSaveInstanceState(outState);
    }

    public void onResume() {
        airMapView.onMapResume();
    }

    public void onPause() {
        airMapView.onPause();
    }

    public void onDestroy() {
        // Unregistering first stops new fixes from posting drawing work to a map that is being
        // destroyed.
        ap03Manager.removeLocationListener(locationListener);
        destroyLocation();
    }


    /**
     * 处于新手模式时通过RxBus发送通知,成功执行return true
     */
    public boolean checkNewerMode() {
        // Only a stored newer-mode value of 1 posts SET_NEW_MODE_SUCCESS, with a one-entry array
        // mapping key 0 to 1, and returns true; any other value posts nothing.
        if (SPHelperUtils.getInstance().getNewerMode() == 1) {
            SparseIntArray sparseIntArray = new SparseIntArray();
            sparseIntArray.put(0, 1);
            RxBus.get().post(RxBusConstant.SET_NEW_MODE_SUCCESS, sparseIntArray);
            return true;
        }
        return false;
    }

    public void setAirAlwaysCenter(boolean isAirAlwaysCenter) {
        airMapView.setAirAlwaysCenter(isAirAlwaysCenter);
    }

    public boolean isMapTypeNormal() {
        return airMapView.isMapTypeNormal();
    }

    public void setMapType(boolean isNormal) {
        airMapView.setMapType(isNormal);
    }


    public void setMapLock(boolean isMapLocked) {
        airMapView.setMapLock(isMapLocked);
    }

    public void setLocationCenter(int index) {
        airMapView.moveToCenter(index);
    }

    public void drawNewerMode(int lat, int lon) {
        airMapView.drawNewerMode(lat, lon);
    }

    public void removeNewerMode() {
        airMapView.removeNewerMode();
    }

    public void drawLineEnable(boolean isLineEnable) {
        airMapView.drawLineEnable(isLineEnable);
    }

    public void drawNativePolygon(GeoData nativeGeoData) {
        airMapView.drawNativePolygon(nativeGeoData);
    }

    public void drawOnlinePolygon(GeoOnLineData onLineGeoData) {
        airMapView.drawOnlinePolygon(onLineGeoData);
    }

    /**
     * The arguments are in longitude, latitude order and are passed in that order to the view's
     * addReturnPoint.
     */
    public void addReturnPoint(int currentHomeLongitude, int currentHomeLatitude) {
        airMapView.addReturnPoint(currentHomeLongitude, currentHomeLatitude);
    }

    public void removeHomePoint() {
        airMapView.removeHomePoint();
    }

    public void setAirRotateAngle(float angle) {
        airMapView.setAirRotateAngle(angle);
    }


    /**
     * The listener is registered on the view rather than kept in this class.
     */
    public void setDistanceListener(DistanceListener distanceListener) {
        airMapView.setOnDistanceListener(distanceListener);
    }

    /**
     * Read on every accepted fix; passing null stops the callbacks and also skips the geo-area
     * check.
     */
    public void setAircraftLocationListener(AircraftLocationChangeListener mAircraftLocationChangeListener) {
        this.mAircraftLocationChangeListener = mAircraftLocationChangeListener;
    }


    private boolean isInArea(double latitude, double longitude) {
        return false;
    }

    public void setOnChangeListener(OnCameraChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }


    public interface OnCameraChangeListener {
        void onCameraChange(float currentX);
    }

    /**
     * 设置用户定位改变状态
     * @param myLocationChangeListener
     */
    public void setMyLocationChangeListener(MyLocationChangeListener myLocationChangeListener) {
        airMapView.setMyLocationChangeListener(myLocationChangeListener);
    }
}
