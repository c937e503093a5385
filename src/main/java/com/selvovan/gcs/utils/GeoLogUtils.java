/*
 * Appends comma-separated depth readings to a daily text file while the static switch is on; each
 * call opens and closes the file, so nothing stays open between readings.
 */
package com.selvovan.gcs.utils;

import com.selvovan.base.config.GlobalConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * While switched on, records each sonar depth with its position, one line per reading, in a file
 * per day under GlobalConfig.GeoHistory.
 */
public class GeoLogUtils {
    /**
     * Off by default and static, so one switch is shared by the whole process.
     */
    private static boolean logEnable;

    public static boolean isLogEnable() {
        return logEnable;
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static synchronized void loging(double latitude, double longitude, float deep) throws IOException {
        if (!logEnable) {
            return;
        }
        Date now = new Date();
        File dir = new File(GlobalConfig.GeoHistory);
        dir.mkdirs();
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now) + ".txt");
        // Append mode keeps earlier lines; a line reads time,latitude,longitude,depth, for example
        // 14:05:09,55.7,37.6,12.5.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(now) + "," + latitude + "," + longitude + "," + deep + "\n");
        }
    }
}
