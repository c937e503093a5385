/*
 * Reads cached locations from the system LocationManager and delivers live updates to a single
 * callback. All instances share the static mLocationListener and the static MyLocationListener:
 * addLocationListener stores the callback and registers the shared listener with the chosen
 * provider, MyLocationListener forwards fixes and provider-disabled events to that callback, and
 * unRegisterListener removes the registration and clears it. Only the last add applies, because
 * each add removes the earlier registration first. The static helpers check whether providers are
 * on and open the location settings screen.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.selvovan.base.base.BaseApplication;

/**
 * 定位管理 默认
 */
public class LocationUtil {
    /**
     * Static, so all instances share one callback. A later non-null listener replaces the earlier
     * one, and unRegisterListener clears it.
     */
    private static ILocationListener mLocationListener;
    /**
     * Default minimum time between updates, in milliseconds.
     */
    private static final long REFRESH_TIME = 1000;
    /**
     * Default minimum distance in meters; 0 means a fix is delivered whatever the distance moved.
     */
    private static final float METER_POSITION = 0.0f;
    /**
     * The one registration object shared by all instances, so removeUpdates always finds what the
     * last add registered.
     */
    private static LocationListener listener = new MyLocationListener();
    LocationManager mManager = null;


    /**
     * 获取缓存中的GPS定位数据
     *
     * @param mContext
     * @return
     */
    public Location getGPSLocation(Context mContext) {
        Location mLocation = null;
        LocationManager mManager = getLocationManager(mContext);
        // getLastKnownLocation returns the cached fix only, possibly null or old, and throws
        // SecurityException without location permission.
        if (mManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            mLocation = mManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return mLocation;
    }

    /**
     * 获取缓存中的网络定位数据
     *
     * @param mContext
     * @return
     */
    public Location getNetWorkLocation(Context mContext) {
        Location mLocation = null;
        LocationManager mManager = getLocationManager(mContext);
        if (mManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            mLocation = mManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return mLocation;
    }
    /**
     * 获取缓存中的最优定位数据
     *
     * @param mContext
     * @param mCriteria
     * @return
     */
    public Location getBestLocation(Context mContext, Criteria mCriteria) {
        Location mLocation = null;
        LocationManager mManager = getLocationManager(mContext);
        // enabledOnly true limits the choice to enabled providers; a null Criteria becomes an
        // empty one with no requirements.
        String provider = mManager.getBestProvider(mCriteria == null ? new Criteria() : mCriteria, true);
        if (!TextUtils.isEmpty(provider)) {
            mLocation = mManager.getLastKnownLocation(provider);
        } else{
            // With no enabled provider matching, it falls back to the network cache, which is null
            // if that provider is off too.
            mLocation = getNetWorkLocation(mContext);
        }
        return mLocation;
    }

    /**
     * 添加定位监听
     *
     * @param mContext
     * @param mProvider
     */
    public void addLocationListener(Context mContext, String mProvider, ILocationListener mLocationListener) {
        // Uses a 1000 ms interval and a 0 m distance.
        addLocationListener(mContext, mProvider, REFRESH_TIME, METER_POSITION, mLocationListener);
    }

    /**
     * 添加定位监听
     *
     * @param mContext
     * @param mProvider
     * @param mRefreshTime
     * @param mPosition
     */
    public void addLocationListener(Context mContext, String mProvider, long mRefreshTime, float mPosition, ILocationListener mLocationListener) {
        // The parameter shares the static field's name, so the field is class-qualified; a null
        // argument keeps the earlier callback.
        if (mLocationListener != null) LocationUtil.mLocationListener = mLocationListener;
        if (listener == null) listener = new MyLocationListener();
        LocationManager mManager = getLocationManager(mContext);
        // Removing first drops any earlier registration of the shared listener, so only the new
        // provider and intervals apply.
        mManager.removeUpdates(listener);
        // This overload delivers callbacks on the calling thread's Looper, so it must be called
        // from a thread that has one.
        mManager.requestLocationUpdates(mProvider, mRefreshTime, mPosition, listener);
    }

    /**
     * 解除监听
     *
     * @param mContext
     */
    public void unRegisterListener(Context mContext) {
        if (listener != null) {
            LocationManager mManager = getLocationManager(mContext);
            mManager.removeUpdates(listener);
        }
        // Cleared even when no listener was registered, so later fixes reach no callback.
        LocationUtil.mLocationListener = null;
    }

    private LocationManager getLocationManager(Context mContext) {
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isGpsEnabled() {
        LocationManager mLocationManager = (LocationManager) BaseApplication.getInstanceApp().getSystemService(Context.LOCATION_SERVICE);
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // True when either the network or the GPS provider is enabled.
        if(network_enabled || gps_enabled)
            return true;
        else return false;
    }

    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK is needed because the screen is started from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstanceApp().startActivity(intent);
    }

    /**
     * Reads the static callback on each event, so it reaches whichever callback is current at that
     * moment.
     */
    private static class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location mLocation) {
            if (mLocationListener != null) mLocationListener.onSuccessLocation(mLocation);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
            if (mLocationListener != null) mLocationListener.onProviderDisabled();
        }
    }

    public interface ILocationListener {
        void onSuccessLocation(Location mLocation);

        void onProviderDisabled();
    }
}
