/*
 * Reads the language and country codes, such as en and US, from the locale of the context's
 * current resource configuration.
 */
package com.selvovan.gcs.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Language and country of the app's current configuration.
 */
public class LanguageUtils {

    private static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static String getLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    public static String getCountry(Context context) {
        return getLocale(context).getCountry();
    }
}
