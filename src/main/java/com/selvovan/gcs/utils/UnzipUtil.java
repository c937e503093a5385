/*
 * Extracts every entry of a zip archive into a destination directory and reports success as a
 * boolean. Before anything is written, each entry's path is resolved to a canonical path and
 * checked against the destination. Parent directories are created as needed, and file data is
 * copied through an 8 KB buffer. Any IOException stops extraction and returns false, leaving files
 * already written in place.
 */
package com.selvovan.gcs.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtil {
    /**
     * 解压到指定目录
     *
     * @param fileName 压缩文件路径
     * @param destDirPath 解压到指定目录
     */
    public static boolean unzip(String fileName, String destDirPath) {
        return unzip(new File(fileName), new File(destDirPath));
    }

    /**
     * 解压到指定目录
     *
     * @param fileName    压缩文件
     * @param destDirPath 解压到指定目录
     */
    public static boolean unzip(File fileName, File destDirPath) {
        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(fileName)));
            // The trailing separator in destPrefix stops a sibling such as /data/out2 from passing
            // the prefix check for /data/out.
            final String destCanonical = destDirPath.getCanonicalPath();
            final String destPrefix = destCanonical.endsWith(File.separator) ? destCanonical : destCanonical + File.separator;
            byte[] buffer = new byte[1024 * 8];
            for (ZipEntry ze; (ze = zin.getNextEntry()) != null; ) {
                Log.w("lzqZip","in");
                final File to = new File(destDirPath, ze.getName());
                final String toCanonical = to.getCanonicalPath();
                // An entry name such as ../x resolves outside the destination, so the whole
                // extraction aborts and returns false. An entry that resolves to the destination
                // itself is allowed.
                if (!toCanonical.equals(destCanonical) && !toCanonical.startsWith(destPrefix)) {
                    throw new IOException("Entry is outside of the target directory: " + ze.getName());
                }
                // A directory entry is created itself. A file entry needs its parent created,
                // since archives may list files without their directories.
                final File parent = ze.isDirectory() ? to : to.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + parent.getAbsolutePath());
                }
                if (ze.isDirectory()) {
                    continue;
                }
                FileOutputStream out = new FileOutputStream(to);
                try {
                    int count = 0;
                    // Reads only the current entry's data; read returns -1 at the end of the
                    // entry, not at the end of the archive.
                    while ((count = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    // Closed whether copying succeeds or fails, before the next entry is opened.
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
