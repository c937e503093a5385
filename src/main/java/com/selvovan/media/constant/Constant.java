/*
 * Shared constants: a media folder path under external storage, three short string values, and a
 * URL prefix for images served by the device.
 */
package com.selvovan.media.constant;

import android.os.Environment;

import java.io.File;

public class Constant {

    /**
     * 图库管理
     */
    public static final String MEDIA_PATH = Environment.getExternalStorageDirectory() + File.separator + "NewVisionPlus" + File.separator + "Media";
    public static final String SOURCE = "source";
    public static final String BURST = "burst";
    public static final String INDEX = "index";
    public static final String SD_IMG_PRE = "http://192.168.1.10";
}
