/*
 * Offers static logging calls at the usual debug, info, warn, error and verbose levels, with or
 * without a tag or a Throwable. Every method body is empty, so calls have no effect and their
 * arguments are still evaluated by the caller.
 */
package com.selvovan.base.utils;

public final class LogUtils {

    private static final boolean IS_DEBUG = false;

    private LogUtils() {
        // Throwing here also blocks creating an instance through reflection, not just through the
        // private constructor.
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    public static void d(String tag, String message) {
    }

    public static void d(String tag, String message, Throwable throwable) {
    }

    public static void d(String message) {
    }

    public static void i(String tag, String message) {
    }

    public static void i(String tag, String message, Throwable throwable) {
    }

    public static void i(String message) {
    }

    public static void w(String tag, String message) {
    }

    public static void w(String tag, String message, Throwable throwable) {
    }

    public static void w(String message) {
    }

    public static void e(String tag, String message) {
    }

    public static void e(String tag, String message, Throwable throwable) {
    }

    public static void e(String message) {
    }

    public static void v(String tag, String message) {
    }

    public static void v(String tag, String message, Throwable throwable) {
    }

    public static void v(String message) {
    }


}
