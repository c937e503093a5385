package com.selvovan.gcs.utils;

import com.selvovan.base.base.BaseApplication;

public class ResourceUtils {

    /**
     * The android.resource address of a raw resource, for the video players.
     */
    public static String getRawResource(int rawId) {
        return "android.resource://" + BaseApplication.getInstanceApp().getPackageName() + "/" + rawId;
    }
}
