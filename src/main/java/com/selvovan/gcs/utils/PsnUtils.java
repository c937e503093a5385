/*
 * Accepts a psn only if it is non-empty, exactly 14 characters long and starts with 110D; anything
 * else, null included, gives false.
 */
package com.selvovan.gcs.utils;

import android.text.TextUtils;

public class PsnUtils {
    public static boolean isW4Psn(String psn) {
        if (TextUtils.isEmpty(psn)) {
            return false;
        }
        if (psn.length() != 14) {
            return false;
        }
        if (!psn.startsWith("110D")) {
            return false;
        }
        return true;
    }
}
