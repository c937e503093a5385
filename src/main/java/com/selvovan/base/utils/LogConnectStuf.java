/*
 * Sends tagged messages to logcat and, when a file writer is open, appends the same line to it.
 * The path and writer are static and shared, and both public methods are synchronized on the
 * class.
 */
package com.selvovan.base.utils;

import android.os.Environment;
import android.text.format.Formatter;

import com.selvovan.base.base.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * @Description 连接stuf 日志文件
 */
public class LogConnectStuf {
    private static FileWriter fileWriter;
    static String LogPath ;
    static String FileName = "";

    public static synchronized void init(String path) {
        // Only stores the path; no file is opened here.
        LogPath = path;
    }

    public static synchronized void w(String tag, String message) {
        android.util.Log.w(tag, message);
        if (fileWriter == null) {
            return;
        }
        try {
            // Line format is tag, epoch milliseconds and message, tab-separated and ended with
            // CRLF, flushed after each line.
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
        // The limit is 200 MiB of usable external storage.
        if (usableSpace < 1024 * 1024 * 200) {
            return false;
        }
        return true;
    }
}
