/*
 * Tells callers whether the device runs API level O_MR1 or newer.
 */
package com.selvovan.gcs.utils;

import android.os.Build;

public class DeviceUtils {

    /**
     * Android 8.1 or later.
     */
    public static boolean isAboveAndroidOMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }
}
