/*
 * Reports whether the app holds all three location and Wi-Fi state permissions listed in
 * ssidPermissions, checked through EasyPermissions against the application instance;
 * hasPermissions is true only when every listed permission is granted.
 */
package com.selvovan.gcs.utils;

import android.Manifest;

import com.selvovan.base.base.BaseApplication;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtils {
    public static final String[] ssidPermissions =
            {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE
            };

    public static boolean hasLocationPermission() {
        return EasyPermissions.hasPermissions(BaseApplication.getInstanceApp(), ssidPermissions);
    }


}
