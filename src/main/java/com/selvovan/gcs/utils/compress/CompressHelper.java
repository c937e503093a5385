/*
 * Writes zip archives from a list of files or folders and unpacks archives into a folder, with
 * both directions streaming through one shared 16 KB copy loop. Folders are walked recursively,
 * and each of their entries is named by its relative path below the chosen top-level name.
 */
package com.selvovan.gcs.utils.compress;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip files together, and unpack a zip into a folder.
 */
public class CompressHelper {

    /**
     * Puts each file (a folder with its content) at the top of zipFile.
     */
    public static void compressZipFile(List<File> files, File zipFile) throws Exception {
        File parent = zipFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                // Each input's own name becomes its top-level entry, so two inputs with the same
                // name give a duplicate entry, which ZipOutputStream rejects with an exception.
                add(out, file, file.getName());
            }
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // A folder gets its own entry ending in a slash, so empty folders survive the round
            // trip.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            copy(in, out);
        }
        out.closeEntry();
    }

    /**
     * Unpacks zipPath into dir; an entry that would land outside dir is refused.
     */
    public static void extract(String zipPath, String dir) throws Exception {
        File target = new File(dir);
        target.mkdirs();
        // The trailing separator keeps a sibling such as /data/out2 from passing the prefix test
        // for /data/out.
        String root = target.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                // Canonical paths resolve .. parts, so an entry named ../x lands beside dir and
                // throws, which stops extraction with earlier entries already written.
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                }
                in.closeEntry();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
    }
}
