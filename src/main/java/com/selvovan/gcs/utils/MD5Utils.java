package com.selvovan.gcs.utils;

import java.io.File;

/**
 * MD5 of text or of a file's bytes, as lowercase hex: the app's MD5Utils.
 */
public class MD5Utils {

    public static String encode(String str) {
        return com.selvovan.base.utils.MD5Utils.encode(str);
    }

    public static String encode(File file) {
        return com.selvovan.base.utils.MD5Utils.encode(file);
    }
}
