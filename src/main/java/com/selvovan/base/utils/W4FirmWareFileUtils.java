package com.selvovan.base.utils;

import com.selvovan.base.config.GlobalConfig;

import java.io.File;

/**
 * Folders of the boat's downloaded firmware under GlobalConfig.firmwarePath.
 */
public class W4FirmWareFileUtils {

    /** Where the update package is unpacked. */
    public static String getZipPath() {
        return GlobalConfig.firmwarePath + "zip";
    }

    /** The boat body's firmware, one folder per hardware type; ends with a separator. */
    public static String getFirmWareBodyPath() {
        String path = GlobalConfig.firmwarePath + "body" + File.separator;
        FileUtils.makeRootDictionary(path);
        return path;
    }

    /** The remote's firmware, A or B set; ends with a separator. */
    public static String getRemoteDownloadPath(boolean isA) {
        String path = GlobalConfig.firmwarePath + (isA ? "remote_A" : "remote_B") + File.separator;
        FileUtils.makeRootDictionary(path);
        return path;
    }
}
