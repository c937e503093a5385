/*
 * Date, stopwatch and decimal formatting helpers. Date output comes from a fixed set of formatter
 * fields, chosen by a string key in formatDate and formatCurrentDate, and an unknown key yields an
 * empty string. getStopwatch splits a second count into hours, minutes and seconds, stores the
 * parts in public fields and returns them as padded text. The formatDouble and formatFloat methods
 * round a number to at most a given count of decimals by formatting and then parsing it again.
 */
package com.selvovan.localhttp.utils;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private final static int SECOND = 1;
    private final static int MINUTE = 60;
    private final static int HOUR = 3600;
    /**
     * Overwritten by every getStopwatch call and hold the parts from the most recent call.
     */
    public int stopwatchSec = 0;
    public int stopwatchMin = 0;
    public int stopwatchHour = 0;
    private Context cxt;

    /**
     * Each TimeUtil holds its own formatter instances, which format in the device's default time
     * zone; the field names double as the keys used by the format methods.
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
     * Pads values below 10 to two digits, so 7 becomes "07"; values of 100 or more keep all their
     * digits.
     */
    private CharSequence getFormatTime(int timer) {
        return timer < 10 ? "0" + timer : String.valueOf(timer);
    }

    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return sdf.format(new Date());
    }

    /**
     * Accepts only the four keys up to "YMD_HMS"; "YMD_HMSS" and "YMD_HMSS_CAMERA" fall through to
     * "".
     */
    public String formatDate(String timeFormat, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if ("YMD".equals(timeFormat)) {
            return YMD.format(calendar.getTime());
        } else if ("YMD_H".equals(timeFormat)) {
            return YMD_H.format(calendar.getTime());
        } else if ("YMD_HM".equals(timeFormat)) {
            return YMD_HM.format(calendar.getTime());
        } else if ("YMD_HMS".equals(timeFormat)) {
            return YMD_HMS.format(calendar.getTime());
        }
        return "";
    }

    /**
     * Same key lookup as formatDate but on the current time, and it also accepts the two
     * millisecond keys.
     */
    public String formatCurrentDate(String timeFormat) {
        Calendar calendar = Calendar.getInstance();
        if ("YMD".equals(timeFormat)) {
            return YMD.format(calendar.getTime());
        } else if ("YMD_H".equals(timeFormat)) {
            return YMD_H.format(calendar.getTime());
        } else if ("YMD_HM".equals(timeFormat)) {
            return YMD_HM.format(calendar.getTime());
        } else if ("YMD_HMS".equals(timeFormat)) {
            return YMD_HMS.format(calendar.getTime());
        } else if ("YMD_HMSS".equals(timeFormat)) {
            return YMD_HMSS.format(calendar.getTime());
        } else if ("YMD_HMSS_CAMERA".equals(timeFormat)) {
            return YMD_HMSS_CAMERA.format(calendar.getTime());
        }
        return "";
    }

    /**
     * time is a count of seconds, since HOUR is 3600: 3725 gives 1 h, 3725 % 3600 = 125, 125 / 60
     * = 2 min, 125 % 60 = 5 s, so the result is "01:02:05".
     */
    public String getStopwatch(long time) {
        stopwatchHour = (int) (time / HOUR);
        stopwatchMin = (int) (time % HOUR / MINUTE);
        stopwatchSec = (int) (time % HOUR % MINUTE / SECOND);

        if (stopwatchHour > 0) {
            return getFormatTime(stopwatchHour) + ":" + getFormatTime(stopwatchMin) + ":" + getFormatTime(stopwatchSec);
        } else if (stopwatchMin > 0) {
            return getFormatTime(stopwatchMin) + ":" + getFormatTime(stopwatchSec);
        } else if (stopwatchSec > 0) {
            return "00:" + getFormatTime(stopwatchSec);
        } else {
            return "00:00";
        }
    }

    /**
     * num = 2 builds the pattern "#.##", so "3.14159" formats to "3.14" and parses back to 3.14; a
     * string that cannot be parsed prints a stack trace and returns 0.
     */
    public double formatDouble(String pattern, int num) {
        String mFormat = "#.";
        for (int i = 0; i < num; i++) {
            mFormat += "#";
        }
        // English symbols keep the decimal separator a dot, so parseDouble can read the output in
        // every device locale.
        DecimalFormat myformat = new DecimalFormat(mFormat, new DecimalFormatSymbols(Locale.ENGLISH));
        double result = 0;
        try {
            result = Double.parseDouble(myformat.format(Double.valueOf(pattern)));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public double formatDouble(double pattern, int num) {
        String mFormat = "#.";
        for (int i = 0; i < num; i++) {
            mFormat += "#";
        }
        DecimalFormat myformat = new DecimalFormat(mFormat, new DecimalFormatSymbols(Locale.ENGLISH));
        double result = 0;
        try {
            result = Double.parseDouble(myformat.format(pattern));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Float version of the same format-then-parse rounding; on failure it returns 0.
     */
    public float formatFloat(float pattern, int num) {
        String mFormat = "#.";
        for (int i = 0; i < num; i++) {
            mFormat += "#";
        }
        DecimalFormat myformat = new DecimalFormat(mFormat, new DecimalFormatSymbols(Locale.ENGLISH));
        float result = 0;
        try {
            result = Float.parseFloat(myformat.format(pattern));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
