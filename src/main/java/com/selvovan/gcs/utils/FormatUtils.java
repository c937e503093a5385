package com.selvovan.gcs.utils;

import java.util.Locale;

/**
 * A number with one or two decimals.
 */
public class FormatUtils {

    public static String getLastOneNum(double value) {
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    public static String getLastTwoNum(double value) {
        return String.format(Locale.ENGLISH, "%.2f", value);
    }
}
