package com.selvovan.localhttp;

import android.text.TextUtils;

import java.io.File;

/**
 * Local file checks for the download helpers.
 */
public class FileUtil {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes the file, or the folder with everything in it; true when nothing is left.
     */
    public static boolean deleteSpecifyFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteSpecifyFile(child.getPath());
            }
        }
        return !file.exists() || file.delete();
    }
}
