package com.selvovan.base.utils;

import android.os.SystemClock;

/**
 * Thins out frequent updates.
 */
public class UpdateUtils {
    private static long sLastUpdate;

    /** True at most once per interval: the first call after the interval has passed. */
    public static synchronized boolean lowFrequencyUpdate(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (sLastUpdate == 0 || now - sLastUpdate >= intervalMillis) {
            sLastUpdate = now;
            return true;
        }
        return false;
    }
}
