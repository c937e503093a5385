/*
 * Appends one timestamped line per call to a file named after today's date, creating the Log
 * folder first. The method is synchronized, so concurrent callers write whole lines one after
 * another.
 */
package com.selvovan.base.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends a timestamped line to the day's text log in {@code <main path>/Log/}.
 */
public class WriteTxtUtil {

    public static synchronized void writeTxtToFile(String content) {
        Date now = new Date();
        String dir = FileUtils.getMainPath() + "Log" + File.separator;
        FileUtils.makeRootDictionary(dir);
        String name = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now) + ".txt";
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(now);
        // Append mode keeps earlier lines. Try-with-resources closes the writer, and a write
        // failure is only printed.
        try (FileWriter writer = new FileWriter(dir + name, true)) {
            writer.write(time + " " + content + "\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
