/*
 * Looks up a string resource through the application instance, so callers need no context.
 */
package com.selvovan.gcs.utils;

import com.selvovan.base.base.BaseApplication;

public class StringUtil {

    public static String getStringById(int resId) {
        return BaseApplication.getInstanceApp().getString(resId);
    }
}
