/*
 * Converts between dp, sp and pixels and reads the screen width, always through the application's
 * resources from BaseApplication rather than a passed-in context.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.selvovan.base.base.BaseApplication;

public final class DensityUtils {

    private DensityUtils() {
        // Throwing also stops instantiation through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * dp to px
     */
    public static int dp2px(float dpValue) {
        // applyDimension multiplies by density and the cast truncates: at density 2.75, 10 dp is
        // 27.5 and becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                BaseApplication.getInstanceApp().getResources().getDisplayMetrics());
    }

    /**
     * sp to px
     */
    public static int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                BaseApplication.getInstanceApp().getResources().getDisplayMetrics());
    }

    /**
     * px to dp
     */
    public static float px2dp(float pxValue) {
        // Inverse of dp2px, without rounding: 300 px at density 3.0 gives 100.0.
        return pxValue / BaseApplication.getInstanceApp().getResources().getDisplayMetrics().density;
    }

    /**
     * px to sp
     */
    public static float px2sp(float pxValue) {
        // scaledDensity includes the user's font scale, so the result changes with the system font
        // size.
        return pxValue / BaseApplication.getInstanceApp().getResources().getDisplayMetrics().scaledDensity;
    }

    public static int screenWidth() {
        WindowManager wm = (WindowManager) BaseApplication.getInstanceApp().getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;

        }
        // 0 when no WindowManager is available.
        return 0;
    }

}
