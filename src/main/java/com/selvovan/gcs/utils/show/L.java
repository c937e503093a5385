/*
 * Passes every ship log call straight to LogUtils at the same level, so output and filtering are
 * decided there; the overloads without a tag pass only the message.
 */
package com.selvovan.gcs.utils.show;

import com.selvovan.base.utils.LogUtils;

/**
 * Ship log calls, handed to the app's LogUtils.
 */
public class L {

    public static void v(String tag, String msg) {
        LogUtils.v(tag, msg);
    }

    public static void v(String msg) {
        LogUtils.v(msg);
    }

    public static void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtils.w(tag, msg);
    }

    public static void w(String msg) {
        LogUtils.w(msg);
    }

    public static void e(String tag, String msg) {
        LogUtils.e(tag, msg);
    }
}
