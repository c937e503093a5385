/*
 * Answers location queries and delivers live location updates through Android's LocationManager,
 * plus static checks for whether location is turned on and a shortcut to the system location
 * settings screen. The query methods only read the last cached fix and never request a new one.
 * Live updates go through one static LocationListener and one static ILocationListener that every
 * instance shares, so the most recent addLocationListener call decides both the provider and who
 * is notified. unRegisterListener stops delivery.
 */
package com.selvovan.gcs.utils;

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
import com.selvovan.gcs.utils.show.L;

public class LocationUtil {
    /**
     * Default minimum interval between updates in milliseconds: 1 * 1000 = one second.
     */
    private static final long REFRESH_TIME = 1 * 1000;
    /**
     * Default minimum distance in metres; zero means updates are not held back by how far the
     * device moved.
     */
    private static final float METER_POSITION = 0f;//米
    /**
     * Shared by all instances, so at most one system registration exists through this class at a
     * time.
     */
    private static LocationListener listener = new MyLocationListener();
    /**
     * Target of the forwarded callbacks; each addLocationListener call with a non-null listener
     * replaces it for every instance.
     */
    private static ILocationListener mLocationListener;

    public interface ILocationListener {
        void onSuccessLocation(Location location);

        void onProviderDisabled() ;//定位提供器不可用
    }

    /**
     * 获取GPS定位
     *
     * @param context
     */
    public Location getGPSLocation(Context context) {
        LocationManager mgr = getLocationManager(context);
        if (mgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Returns the cached fix, which can be null if this provider has none yet.
            return mgr.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        return null;
    }

    /**
     * @param context
     * @return 基站定位
     */
    public Location getNetWorkLocation(Context context) {
        LocationManager mgr = getLocationManager(context);
        if (mgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return mgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return null;
    }

    /**
     * 取得最佳位置提供器的定位信息，没有时使用基站定位
     */
    public Location getBestLocation(Context context, Criteria criteria) {
        LocationManager mgr = getLocationManager(context);
        if (criteria == null) {
            criteria = new Criteria();
        }
        // With enabledOnly set to true, only enabled providers are considered, so an empty result
        // means none fits and is enabled.
        String provider = mgr.getBestProvider(criteria, true);

        if (TextUtils.isEmpty(provider)) {
            //没有可用的位置提供器
            return getNetWorkLocation(context);
        }
        // Can still return null when the chosen provider has no cached fix.
        return mgr.getLastKnownLocation(provider);
    }

    LocationManager mManager = null;

    /**
     * @param context
     * @param listener 位置变化时的监听器
     */
    public void addLocationListener(Context context, String provider, ILocationListener listener) {
        addLocationListener(context, provider, REFRESH_TIME, METER_POSITION, listener);
    }

    public void addLocationListener(Context context, String provider, long REFRESH_TIME_IN_MILLISECONDS, float METER_POSITION, ILocationListener listener) {
        // A null listener keeps the previously stored callback instead of clearing it.
        if (listener != null) {
            mLocationListener = listener;
        }
        if (LocationUtil.listener == null) {
            LocationUtil.listener = new MyLocationListener();
        }
        LocationManager mgr = getLocationManager(context);
        // Drops any earlier request on the shared listener first, so only the provider and limits
        // passed now stay in effect.
        mgr.removeUpdates(LocationUtil.listener);
        mgr.requestLocationUpdates(provider, REFRESH_TIME_IN_MILLISECONDS, METER_POSITION, LocationUtil.listener);
    }

    /**
     * 取消位置变化时的监听器
     *
     * @param context
     */
    public void unRegisterListener(Context context) {
        if (LocationUtil.listener != null) {
            getLocationManager(context).removeUpdates(LocationUtil.listener);
        }
    }


    /**
     * 取得系统服务：位置管理器
     *
     * @param context
     */
    private LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * gps是否开启
     */
    public static boolean isGpsEnabled() {
        LocationManager mgr = (LocationManager) BaseApplication.getInstanceApp().getSystemService(Context.LOCATION_SERVICE);
        return mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 判断定位是否打开
     * 如果不可用，调用openGpsSettings()来打开设置界面
     *
     * @param context
     */
    public static boolean isLocationEnabled(Context context) {
        //如果启用了gps或者网络定位，就返回true
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either provider is enabled, e.g. network on and GPS off.
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 打开gps设置界面
     */
    public static void openGpsSettings() {
        Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Needed because the activity is started from the application context rather than from an
        // activity.
        gpsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstanceApp().startActivity(gpsIntent);
    }

    private static class MyLocationListener implements LocationListener {

        //位置监听
        @Override
        public void onLocationChanged(Location location) {
            // Guards against updates arriving before any callback was stored.
            if (mLocationListener != null) {
                mLocationListener.onSuccessLocation(location);
            }
        }


        @Override
        public void onProviderDisabled(String provider) {
            // Logs the event, then forwards it without the provider name.
            L.w("gcslocate", "onProviderDisabled //不可用监听");
            if (mLocationListener != null) {
                mLocationListener.onProviderDisabled();
            }
        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {
            L.w("gcslocate", "onProviderEnabled //可用监听");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
