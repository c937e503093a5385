/*
 * Resolves the app's folders under external storage and wraps common java.io file actions with
 * boolean results. Each get...Path call builds a path from the storage root, creates the folder if
 * it is missing, and returns it with a trailing slash so that callers can append a file name
 * directly. The delete and size helpers walk folders recursively.
 */
package com.selvovan.gcs.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Ship folders under external storage /GCSplus (each path ends with "/") and plain file helpers.
 */
public class FileUtil {

    private static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/GCSplus/";
    }

    /**
     * Runs on every path lookup, so a folder removed between calls is created again; the createDir
     * result is ignored, so the path is returned even when creation fails.
     */
    private static String getDir(String name) {
        String path = getRootPath() + name + "/";
        createDir(path);
        return path;
    }

    public static String getShipImageDownloadPath() {
        return getDir("ShipImage");
    }

    public static String getShipVideoDownloadPath() {
        return getDir("ShipVideo");
    }

    public static String getShipCachePath() {
        return getDir("ShipCache");
    }

    public static String getFirmwareDownloadPath() {
        return getDir("Firmware");
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExist(String dir, String name) {
        return new File(dir, name).exists();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Gives false for folders and missing paths because isFile is checked before delete;
        // deleteDir handles folders.
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a file or a folder with everything in it.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // listFiles gives null for a plain file or an unreadable folder, and then only dir itself
        // is deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // Children go first because File.delete fails on a folder that still has entries; child
        // results are ignored, so one child that stays makes this return false.
        return dir.delete();
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        // True if the folder already exists, so repeat calls succeed; a plain file at the path
        // makes mkdirs fail.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Creates an empty file and its parent folders.
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean renameTo(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    public static void copyFile(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (java.io.InputStream in = new java.io.FileInputStream(from);
             java.io.OutputStream out = new java.io.FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Bytes of all files below dir (or of dir itself when it is a file).
     */
    public static long getTotalSizeOfFilesInDir(File dir) {
        // A file adds its length and a folder sums its children; an unreadable folder counts as 0.
        if (dir.isFile()) {
            return dir.length();
        }
        long total = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getTotalSizeOfFilesInDir(child);
            }
        }
        return total;
    }

    /**
     * Empties the folder that app updates are downloaded to.
     */
    public static void clearApkDir() {
        // This folder lies outside the root above and is never created here; if it is missing,
        // listFiles returns null and nothing happens, and the folder itself is kept.
        File dir = new File(Environment.getExternalStorageDirectory(), "NewVisionPlus/apk");
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
    }
}
