/*
 * Sorts a path into photo or video by the text after its last dot, lowercased and matched against
 * a fixed list of extensions for each kind; a path that fits neither list is neither.
 */
package com.selvovan.gcs.utils.ship;

import java.util.Locale;

/**
 * Photo or video, told by the file name's extension.
 */
public class MediaFile {
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "bmp", "gif", "dng", "webp"};
    private static final String[] VIDEO = {"mp4", "mov", "lrv", "3gp", "avi", "mkv", "ts"};

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        // A null path or one with no dot yields an empty extension that matches neither list;
        // "clip.final.MOV" yields "mov", and the English locale keeps the lowercasing the same
        // under any device language.
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    private static boolean oneOf(String ext, String[] list) {
        for (String s : list) {
            if (s.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImageFileType(String path) {
        return oneOf(extension(path), IMAGE);
    }

    public static boolean isVideoFileType(String path) {
        return oneOf(extension(path), VIDEO);
    }
}
