package com.selvovan.base.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of files and folders as texts.
 */
public class FileSizeUtil {

    /** The size of a file, or of all a folder holds, as B/KB/MB/GB with two decimals. */
    public static String getAutoFileOrFilesSize(String path) {
        return formatSize(size(new File(path)));
    }

    private static long size(File file) {
        if (!file.exists()) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    private static String formatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("#.00");
        if (bytes == 0) return "0B";
        if (bytes < 1024) return format.format((double) bytes) + "B";
        if (bytes < 1048576) return format.format((double) bytes / 1024) + "KB";
        if (bytes < 1073741824) return format.format((double) bytes / 1048576) + "MB";
        return format.format((double) bytes / 1073741824) + "GB";
    }
}
