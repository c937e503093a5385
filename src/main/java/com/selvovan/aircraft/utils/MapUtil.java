/*
 * Checks through the package manager whether each of three map apps, known by package name, is
 * installed, and starts Google Maps navigation to a coordinate. The check uses the application
 * instance from BaseApplication, so that instance must exist before any check runs.
 */
package com.selvovan.aircraft.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.selvovan.base.base.BaseApplication;

/**
 * Which navigation apps are installed, and the Google Maps navigation start.
 */
public class MapUtil {

    public static final String PN_GOOGLE_MAP = "com.google.android.apps.maps";
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";

    public static boolean isGoogleMapInstalled() {
        return isInstalled(PN_GOOGLE_MAP);
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not on the device, so
     * reaching the return means it is installed; flags 0 asks for no extra details.
     */
    private static boolean isInstalled(String packageName) {
        try {
            BaseApplication.getInstanceApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts Google Maps turn-by-turn navigation to the given point.
     */
    public static void openGoogleNavi(Activity activity, double lat, double lng) {
        // With lat 22.5 and lng 113.9 the URI is google.navigation:q=22.5,113.9.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + lat + "," + lng));
        // Only the maps package can take this intent; when it is absent startActivity throws
        // ActivityNotFoundException, so check isGoogleMapInstalled before calling.
        intent.setPackage(PN_GOOGLE_MAP);
        activity.startActivity(intent);
    }
}
