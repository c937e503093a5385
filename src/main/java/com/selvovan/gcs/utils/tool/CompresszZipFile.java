/*
 * Extracts the files in a zip archive into a folder named after the archive, under a target
 * directory. ReadZip walks the entries in order and asks getRealFileName for each file's
 * destination. getRealFileName builds that path from the slash-separated entry name, rejects it
 * through isInsideDir when it would land outside the folder, and creates the parent directories. A
 * file whose copy fails is deleted. Any other error stops the walk and is only printed.
 */
package com.selvovan.gcs.utils.tool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CompresszZipFile {

    final static int BUFFER = 2048;
    /**
     * Directory entries are skipped; their folders appear only as parents of file entries.
     */
    public void ReadZip(String zipPath, String extractPath) {
        ZipInputStream zis = null;
        try {
            FileInputStream fis = new FileInputStream(zipPath);
            BufferedInputStream bufis = new BufferedInputStream(fis);
            zis = new ZipInputStream(bufis);
            ZipEntry entry = null;
            while ((entry = zis.getNextEntry()) != null) {
                System.out.println("===="+entry.getName());
                byte data[] = new byte[BUFFER];
                if (!entry.isDirectory()) {
                    // Text after the last slash or backslash up to and including the last dot, or to the
                    // end when the name has no dot. For example,
                    // "d\maps.zip" gives "maps.", so entries go under extractPath/maps. (platform separator).
                    int nameStart = Math.max(zipPath.lastIndexOf('/'), zipPath.lastIndexOf('\\')) + 1;
                    int nameEnd = zipPath.lastIndexOf('.') >= nameStart ? zipPath.lastIndexOf('.') + 1 : zipPath.length();
                    String zipName = zipPath.substring(nameStart, nameEnd);
                    File outFile = getRealFileName(extractPath+File.separator+zipName, entry.getName());
                    // Entries that resolve outside the destination folder, such as one named
                    // "../x", are skipped and nothing is written.
                    if (outFile == null) {
                        continue;
                    }
                    BufferedOutputStream dest = new BufferedOutputStream(
                            new FileOutputStream(outFile));
                    boolean done = false;
                    try {
                        int count;
                        // read returns -1 at the end of the current entry, not the archive, so
                        // each loop copies exactly one entry.
                        while ((count = zis.read(data)) != -1) {
                            dest.write(data, 0, count);
                        }
                        dest.flush();
                        dest.close();
                        done = true;
                    } finally {
                        // done stays false if a read or write throws, so the half-written file is
                        // removed before the exception reaches the outer catch.
                        if (!done) {
                            try {
                                dest.close();
                            } catch (IOException ignored) {
                            }
                            outFile.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including an unreadable zipPath, ends extraction. Files already written
            // stay.
            e.printStackTrace();
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private  File getRealFileName(String extractPath, String entryName){
        // A limit equal to the name's length keeps trailing empty parts, so "a/b/" splits into a,
        // b and an empty last part.
        String[] entrys = entryName.split("/",entryName.length());

        File base = new File(extractPath);
        File file = base;
        // All parts but the last become nested folders: "a/b/c.txt" gives extractPath/a/b and the
        // target extractPath/a/b/c.txt.
        if(entrys.length > 1){
            for(int i = 0; i < entrys.length-1; i++){
                file = new File(file,entrys[i]);
            }
        }
        File target = new File(file,entrys[entrys.length-1]);
        // The check runs before mkdirs, so a rejected entry creates no folders.
        if(!isInsideDir(base, target)){
            return null;
        }
        if(!file.exists()){
            file.mkdirs();
        }
        return target;
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so the comparison uses where the file would
     * really be written.
     */
    private boolean isInsideDir(File base, File target){
        try {
            String basePath = base.getCanonicalPath();
            // The trailing separator stops a sibling such as /out/maps2 from matching the base
            // /out/maps.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // If either path cannot be resolved, the entry counts as outside.
            return false;
        }
    }






}
