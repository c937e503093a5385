/*
 * Detects two vendor system versions and colours the status bar on Lollipop or later. Vendor
 * detection reads a hidden platform property by reflection or checks the build display string, and
 * tintStatusBar does not consult these checks.
 */
package com.selvovan.gcs.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * Status bar colour, and the vendor systems that can tint it before Android M.
 */
public class SystemBarHelper {

    /**
     * android.os.SystemProperties is not public, so it is reached by reflection; any failure, such
     * as a missing class or method, gives null.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isMIUI6Later() {
        String code = getSystemProperty("ro.miui.ui.version.code");
        try {
            // A missing, empty or non-numeric code gives false, and a code of 4 or more gives
            // true.
            return !TextUtils.isEmpty(code) && Integer.parseInt(code) >= 4;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isFlyme4Later() {
        String display = Build.DISPLAY;
        return display != null && display.contains("Flyme") && !display.contains("Flyme OS 1")
                && !display.contains("Flyme OS 2") && !display.contains("Flyme OS 3");
    }

    /**
     * Paints the status bar with statusBarColor darkened by alpha (0 none, 1 black).
     */
    public static void tintStatusBar(Activity activity, int statusBarColor, float alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int colorAlpha = Color.alpha(statusBarColor);
        // Each RGB channel is scaled by 1 - alpha and truncated, so 0xFF808080 with alpha 0.5
        // gives 128 * 0.5 = 64 per channel, or 0xFF404040; the colour's own alpha is kept.
        float scale = 1 - alpha;
        int color = Color.argb(colorAlpha, (int) (Color.red(statusBarColor) * scale),
                (int) (Color.green(statusBarColor) * scale), (int) (Color.blue(statusBarColor) * scale));
        // The translucent flag has to be cleared and the draw-backgrounds flag set, or
        // setStatusBarColor shows no effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
