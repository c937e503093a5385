/*
 * Reads display sizes in pixels in two ways. The instance methods ask the window manager for the
 * real display, system bars included, while the static ones read the resources' metrics. It also
 * looks up system bar heights, converts dp to pixels, and sets full-screen and no-title window
 * options.
 */
package com.selvovan.base.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen sizes and full-screen window setup.
 */
public class ScreenUtils {
    private Context context;

    public ScreenUtils(Context context) {
        this.context = context;
    }

    /** The whole display's size, system bars included. */
    public int getScreenOriginalWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    public int getScreenOriginalHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // The identifier is 0 when the platform defines no dimension by that name; the height is
        // then reported as 0 instead of failing.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    /** The longer side: the follow screens run in landscape. */
    public static int getFollowScreenWidth(Context context) {
        // The longer side is taken as the width in either orientation: a 1080x2340 portrait screen
        // gives 2340 here and 1080 from getFollowScreenHeight.
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getFollowScreenHeight(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static void setFullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Must be called before the content view is set, since window features cannot be requested
     * after content is added.
     */
    public static void noActionBar(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }
}
