/*
 * Formats timestamps and numbers for display. getStopwatch splits a count of seconds into hours,
 * minutes and seconds, stores them in the public stopwatch fields, and builds a zero-padded clock
 * string from them. formatCurrentDate and formatDate look up one of the shared SimpleDateFormat
 * fields by its field name, passed as a string. The static time getters instead build a fresh
 * formatter on each call. The rounding helpers build a DecimalFormat pattern with the requested
 * number of fraction digits, then parse the formatted text back into a number.
 */
package com.selvovan.gcs.utils;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private Context cxt;
    /**
     * Each formatter uses Locale.ENGLISH so digits and separators stay ASCII whatever the device
     * locale. All of them are shared by every call on this TimeUtil object.
     */
    public SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public SimpleDateFormat YMD_H = new SimpleDateFormat("yyyy-MM-dd HH", Locale.ENGLISH);
    public SimpleDateFormat YMD_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    public SimpleDateFormat YMD_HMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    public SimpleDateFormat YMD_HMSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.ENGLISH);
    public SimpleDateFormat YMD_HMSS_CAMERA = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);

    public TimeUtil(Context cxt) {
        this.cxt = cxt;
    }


    /**
     * Unit sizes are in seconds, so getStopwatch expects its input in seconds.
     */
    private static final int SECOND = 1;
    private static final int MINUTE = 60;
    private static final int HOUR = 3600;

    /**
     * These hold the parts from the last getStopwatch call; nothing else in this class writes
     * them.
     */
    public int stopwatchSec = 0;
    public int stopwatchMin = 0;
    public int stopwatchHour = 0;

    /**
     * Pads single digits to two characters: 7 gives "07" and 12 stays "12".
     */
    private CharSequence getFormatTime(int time) {
        return (time < 10) ? "0" + time : String.valueOf(time);
    }

    /**
     * Leading zero units are dropped. For 3725, the hour is 1 with remainder 125, then minute 2
     * and second 5, giving "01:02:05". 65 gives "01:05", 5 gives "00:05", and 0 or any negative
     * input gives "00:00". Hours above 99 print with more than two digits.
     */
    public String getStopwatch(long time) {
        int remain = 0;
        stopwatchHour = (int) (time / HOUR);
        remain = (int) (time % HOUR);

        stopwatchMin = remain / MINUTE;
        remain = remain % MINUTE;

        stopwatchSec = remain / SECOND;

        if (stopwatchHour > 0) {
            return getFormatTime(stopwatchHour) + ":" + getFormatTime(stopwatchMin) + ":" + getFormatTime(stopwatchSec);
        } else if (stopwatchMin > 0) {
            return getFormatTime(stopwatchMin) + ":" + getFormatTime(stopwatchSec);
        } else if (stopwatchSec > 0) {
            return "00:" + getFormatTime(stopwatchSec);
        }
        return "00:00";
    }


    /**
     * model must exactly match one of the six field names, such as "YMD_HMS". Any other value,
     * including null, returns an empty string.
     */
    public String formatCurrentDate(String model) {
        Calendar calendar = Calendar.getInstance();

        if ("YMD".equals(model)) {
            return YMD.format(calendar.getTime());
        }
        if ("YMD_H".equals(model)) {
            return YMD_H.format(calendar.getTime());
        }
        if ("YMD_HM".equals(model)) {
            return YMD_HM.format(calendar.getTime());
        }
        if ("YMD_HMS".equals(model)) {
            return YMD_HMS.format(calendar.getTime());
        }
        if ("YMD_HMSS".equals(model)) {
            return YMD_HMSS.format(calendar.getTime());
        }
        if ("YMD_HMSS_CAMERA".equals(model)) {
            return YMD_HMSS_CAMERA.format(calendar.getTime());
        }
        return "";
    }

    /**
     * date is epoch milliseconds, formatted in the default time zone. Only the first four format
     * names are handled, so "YMD_HMSS" or "YMD_HMSS_CAMERA" return an empty string.
     */
    public String formatDate(String model, long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        if ("YMD".equals(model)) {
            return YMD.format(calendar.getTime());
        }
        if ("YMD_H".equals(model)) {
            return YMD_H.format(calendar.getTime());
        }
        if ("YMD_HM".equals(model)) {
            return YMD_HM.format(calendar.getTime());
        }
        if ("YMD_HMS".equals(model)) {
            return YMD_HMS.format(calendar.getTime());
        }
        return "";
    }

    /**
     * A length of 2 builds "#.##", so "3.14159" becomes 3.14, rounded half-even as DecimalFormat
     * does by default. A zero integer part prints as ".5", which parseDouble still accepts.
     * English symbols keep '.' as the separator so the text parses back. Null or non-numeric text
     * is caught and 0 is returned.
     */
    public double formatDouble(String dou, int length) {
        String pattern = "#.";
        for (int i = 0; i < length; i++) {
            pattern += "#";
        }
        DecimalFormat df = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.ENGLISH));
        double rounded = 0;
        try {
            rounded = Double.parseDouble(df.format(Double.valueOf(dou)));
        } catch (Exception e) {
        }

        return rounded;
    }


    /**
     * Same rounding applied to a double; on failure the stack trace is printed and 0 is returned.
     */
    public double formatDouble(double dou, int length) {
        String pattern = "#.";
        for (int i = 0; i < length; i++) {
            pattern += "#";
        }
        DecimalFormat df = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.ENGLISH));
        double rounded = 0;
        try {
            rounded = Double.parseDouble(df.format(dou));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rounded;
    }

    /**
     * The float widens to double before formatting, and the rounded text is parsed back as a
     * float.
     */
    public float formatFloat(float dou, int length) {
        String pattern = "#.";
        for (int i = 0; i < length; i++) {
            pattern += "#";
        }
        DecimalFormat df = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.ENGLISH));
        float rounded = 0;
        try {
            rounded = Float.parseFloat(df.format(dou));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rounded;
    }


    /**
     * Builds a new formatter on each call, so no TimeUtil instance or shared formatter is
     * involved.
     */
    public static String getCurrentTime() {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return timeFormat.format(new Date());
    }

    /**
     * Same as getCurrentTime but with an underscore between the date and the time.
     */
    public static String getCt() {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.ENGLISH);
        return timeFormat.format(new Date());
    }

}
