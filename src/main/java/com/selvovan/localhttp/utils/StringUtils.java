/*
 * Joins text tokens with a delimiter and formats today's date as year-month-day in English locale.
 */
package com.selvovan.localhttp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    public static String join(CharSequence delimiter, Iterable<? extends CharSequence> tokens) {
        final StringBuilder sb = new StringBuilder();
        for (CharSequence token : tokens) {
            // Tests buffer length, not position, so leading empty tokens get no delimiter: joining
            // "", "a" with "," gives "a".
            if (sb.length() != 0)
                sb.append(delimiter);
            sb.append(token);
        }
        return sb.toString();
    }

    public static String getDate_() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(new Date());
    }
}
