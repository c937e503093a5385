/*
 * Keeps one shared logger that appends timestamped lines through a FileWriter, one line per call,
 * with byte buffers serialized as JSON through Gson. Writes happen only while the writer field is
 * non-null; otherwise startLog calls init instead. destroy closes the writer and clears the
 * singleton, so the next getIntance builds a fresh one.
 */
package com.selvovan.gcs.utils;

import android.os.Environment;

import com.google.gson.Gson;

import java.io.FileWriter;
import java.io.IOException;

public class SonarLogUtils {

    private static SonarLogUtils sonarLogUtils;

    private String basePath;

    private FileWriter fileWriter;

    private Gson gson;

    private SonarLogUtils() {
        fileWriter = null;
        gson = null;
        basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static SonarLogUtils getIntance() {
        if (sonarLogUtils == null) {
            sonarLogUtils = new SonarLogUtils();
        }
        return sonarLogUtils;
    }

    public void init() {
    }

    public void startLog(byte[] buffer) {
        if (fileWriter != null) {
            try {
                // Each line is the current time, two spaces, the data and a newline; a write error
                // is printed and that entry is dropped.
                fileWriter.write(TimeUtil.getCurrentTime() + "  " + gson.toJson(buffer) + "\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            init();
        }
    }

    public void startLog(String data) {
        if (fileWriter != null) {
            try {
                fileWriter.write(TimeUtil.getCurrentTime() + "  " + data + "\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            init();
        }
    }

    public void destroy() {
        try {
            if (fileWriter != null)
                fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        fileWriter = null;
        gson = null;
        sonarLogUtils = null;
    }
}
