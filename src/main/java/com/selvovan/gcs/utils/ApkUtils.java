/*
 * Reads the version name of the running package from the package manager, returning an empty
 * string if the package lookup fails.
 */
package com.selvovan.gcs.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
