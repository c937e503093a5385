/*
 * Checks whether external storage is mounted, and formats byte counts with 1024-based units:
 * formatFileSize truncates to whole units, and calculateFileSize keeps two decimals.
 */
package com.selvovan.base.utils;

import android.os.Environment;

import java.util.Locale;

public class StorageUtil {
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 将long 类型的长度，转成B，KB，MB和GB。
     */
    public static String formatFileSize(long size) {
        String fileSize;
        // Integer division truncates, so 1536 gives "1KB" and 1610612736 gives "1GB".
        if (size < 1024) {
            fileSize = size + "B";
        } else if (1024 <= size && size < 1024 * 1024) {
            fileSize = (int) (size / 1024) + "KB";
        } else if (1024 * 1024 <= size && size < 1024 * 1024 * 1024) {
            fileSize = (int) (size / 1024 / 1024) + "MB";
        } else {
            fileSize = (int) (size / 1024 / 1024 / 1024) + "GB";
        }
        return fileSize;
    }

    /**
     * 文件大小单位换算
     *
     * @param size 单位为B
     * @return 返回文件大小
     */
    public static String calculateFileSize(long size) {
        String fileSize;
        if (size < 1024) {
            fileSize = size + "B";
        } else if (1024 <= size && size < 1024 * 1024) {
            // 1536 gives "1.50KB". Locale.ENGLISH fixes the decimal point. The larger units use
            // the short suffixes "M" and "G".
            fileSize = String.format(Locale.ENGLISH, "%.2fKB", (float) size / 1024);
        } else if (1024 * 1024 <= size && size < 1024 * 1024 * 1024) {
            fileSize = String.format(Locale.ENGLISH, "%.2fM", (float) size / 1024 / 1024);
        } else {
            fileSize = String.format(Locale.ENGLISH, "%.2fG", (float) size / 1024 / 1024 / 1024);
        }
        return fileSize;
    }
}
