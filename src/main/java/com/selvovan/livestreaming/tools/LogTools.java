package com.selvovan.livestreaming.tools;

import android.util.Log;

/**
 * Log lines of the streaming code.
 */
public class LogTools {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
