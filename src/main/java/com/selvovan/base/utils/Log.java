/*
 * Writes tagged lines to logcat and, once init has opened a file, also to a log file named by the
 * current time under a given directory. init must run before w can write to a file: it checks free
 * external storage, trims old logs when more than 50 entries exist, and opens a new writer.
 * fileWriter is shared static state, guarded by the class lock that both synchronized methods
 * take.
 */
package com.selvovan.base.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.selvovan.base.base.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

/**
 * @Description log日志文件
 */
public class Log {
    private static FileWriter fileWriter;
    static String LogPath ;
    static String FileName = "";

    public static synchronized void init(String path) {

        LogPath = path;
        // Below the free-space threshold no file is opened and any earlier writer stays in place.
        if (getAvailable()) {
            FileName = "" + System.currentTimeMillis();

            File logDir = new File(LogPath);
            if (!logDir.exists()) {
                // mkdir creates only the last directory level, so the parent must already exist.
                logDir.mkdir();
            }
            if (logDir.listFiles() != null && logDir.listFiles().length > 0 && logDir.listFiles().length > 50) {
                File[] logFiles = logDir.listFiles();
                Arrays.sort(logFiles);
                // Sorted by name, the 26th entry gives the cutoff. Example: with 60 names made of
                // epoch milliseconds of equal length, name order matches time order, the 25 older
                // files are deleted and 35 remain before the new one is added.
                String cutoffName = logFiles[25].getName();
                if (cutoffName.contains(".txt")) {
                    cutoffName = cutoffName.replace(".txt", "");
                }
                if (TextUtils.isDigitsOnly(cutoffName)) {
                    Long cutoff = Long.valueOf(cutoffName);
                    for (int i = 0; i < logFiles.length; i++) {
                        String name = logFiles[i].getName();
                        // Names that are not all digits, including names ending in .txt, are
                        // deleted whatever their age.
                        if (TextUtils.isDigitsOnly(name)) {
                            if (Long.valueOf(name) < cutoff) {
                                FileUtils.deleteFile(logFiles[i].getAbsolutePath());
                            }
                        } else {
                            FileUtils.deleteFile(logFiles[i].getAbsolutePath());
                        }
                    }
                }
            }

            // The path is joined without a separator, so LogPath must end with one.
            File fileLog = new File(LogPath + FileName);
            try {
                if (!fileLog.exists()) {
                    fileLog.createNewFile();
                }
                if (fileWriter != null) {
                    // The earlier writer is closed before being replaced, so each init leaves one
                    // open file.
                    fileWriter.close();
                }
                fileWriter = new FileWriter(fileLog);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public static synchronized void w(String tag, String message) {
        android.util.Log.w(tag, message);
        if (fileWriter == null) {
            return;
        }
        try {
            // Each line is tag, epoch milliseconds and message, separated by tabs and ended with
            // CRLF; flushing per line keeps the file current if the process dies.
            fileWriter.write(tag + "\t" + System.currentTimeMillis() + "\t" + message + "\r\n");
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean getAvailable() {
        File path = Environment.getExternalStorageDirectory();
        long usableSpace = path.getUsableSpace();
        long totalSpace = path.getTotalSpace();
        String sdSize = Formatter.formatFileSize(BaseApplication.getInstanceApp(), usableSpace);
        String sdtotalSize = Formatter.formatFileSize(BaseApplication.getInstanceApp(), totalSpace);
        // The threshold is 200 MiB, 209,715,200 bytes of usable external storage.
        if (usableSpace < 1024 * 1024 * 200) {
            return false;
        }

        return true;
    }


}
