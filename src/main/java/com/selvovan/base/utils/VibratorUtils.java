/*
 * Vibrates once for the given milliseconds through the application's vibrator service, and does
 * nothing when the service is missing or the phone has no vibrator.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.os.Vibrator;

import com.selvovan.base.base.BaseApplication;

/**
 * Short vibrations of the phone.
 */
public class VibratorUtils {

    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) BaseApplication.getInstanceApp().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
