/*
 * Converts between epoch milliseconds, counts of seconds and strings in several fixed patterns.
 * Formatters use Locale.ENGLISH and the device's default time zone; formatTimeToDelay and the
 * duration helpers are the exception, formatting counts rather than dates. The parsers return 0
 * for empty or unparseable input and print the stack trace.
 */
package com.selvovan.base.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化与解析工具
 */


public class TimeUtils {
    public static  String TIME_FORMAT_ALL = "yyyy-MM-dd-HH-mm-ss";
//时间转yyyy-MM-dd
    public static String paserTimeToYM(long timeLong) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        return simpleDateFormat.format(new Date(timeLong));
    }
    /**
     * Pads only single-character values: 5 gives "05" and 12 gives "12".
     */
    public static String NumFormat(long num) {
        String string;
        int len = String.valueOf(num).length();
        if (len < 2)
            string = "0" + num;
        else
            string = String.valueOf(num);
        return string;
    }
    //s转 00：00
    public static String formatTimeToSM(long second) {
            // Under a minute gives "00:ss" and under an hour gives "mm:ss". Otherwise it gives
            // hours:mm:ss with hours uncapped, so 90000 s gives "25:00:00".
            if (second < 60)
                return NumFormat(0) + ":" + NumFormat(second);
            else if (second < 3600)
                return NumFormat(second / 60) + ":" + NumFormat(second % 60);
            else if (second < 3600 * 24)
                return NumFormat(second / 60 / 60) + ":" + NumFormat((second / 60) % 60) + ":" + NumFormat(second % 60);
            else
                return NumFormat(second / 60 / 60) + ":" + NumFormat((second / 60) % 60) + ":" + NumFormat(second % 60);
    }
    //时间戳按指定格式输出，默认yyyy-MM-dd HH:mm:ss

    public static String time2Date(long timeStamp, String desFormat) {
        // A timestamp of zero or less gives the literal "0", not a date.
        if (timeStamp <= 0) {
            return "0";
        }

        // A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss.
        if (desFormat == null || desFormat.isEmpty()) {
            desFormat = "yyyy-MM-dd HH:mm:ss";
        }

        return new SimpleDateFormat(desFormat, Locale.ENGLISH).format(new Date(timeStamp));

    }
    public static String time2FormatDate(long timeStamp) {
        if (timeStamp <= 0) {
            return "0";
        }
        // Uses underscores and hyphens only, so the result has no spaces or colons.
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH).format(new Date(timeStamp));
    }
    // 时间转LONG时间戳

    public static long formatTimeToLong(String times) {
        long timeMillis = 0;
        if (!TextUtils.isEmpty(times)) {

            // The time fields are separated by hyphens, unlike parseTimeToLong, which takes
            // colons. Input must match this layout or the result is 0.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss",Locale.ENGLISH);
            try {
                Date date = dateFormat.parse(times);
                timeMillis = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeMillis;
    }
    //秒数转媒体时长显示
    public static String returnMediaTime(long time) {

        // Minutes are not padded and seconds are: 5 gives "0:05", 75 gives "1:15" and 3725 gives
        // "1:02:05".
        if (time < 10) {
            return "0" + ":" + "0" + time;
        } else if (time < 60) {
            return "0" + ":" + time + "";
        } else if (time < 60 * 60) {
            int seconds = (int) ((time) % 60);
            return time / 60 + ":" + (seconds < 10 ? "0" + seconds : seconds);
        } else {
            int secondsInHour = (int) (time % (60 * 60));
            int minutes = secondsInHour / 60;
            int seconds = secondsInHour % 60;
            return time / (60 * 60) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
        }
    }
    //秒数转HH:mm:ss录制时长
    public static String formatRecordVideoTime(int record_time) {
        // Hours are not capped, so 3725 gives "01:02:05" and 360000 gives "100:00:00".
        if (record_time == 0) return "00:00:00";

        int house = record_time >= 60 * 60 ? record_time / (60 * 60) : 0;

        int minute = record_time >= 60 ? (record_time / 60) % 60 : 0;

        int second = record_time % 60;

        String sTme = "";

        sTme += getTimeValue(house) + ":";
        sTme += getTimeValue(minute) + ":";
        sTme += getTimeValue(second);

        return sTme;
    }

    public static String getTimeValue(int time) {
        // 0 gives "00", 7 gives "07" and 12 gives "12".
        return time == 0 ? "00" : time < 10 ? "0" + time : time + "";
    }

    public static long getComparableTime(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
        Date date = null;
        long timeMillis = 0;
        try {
            // A value that does not parse leaves the result at 0.
            date = dateFormat.parse(time);
            timeMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeMillis;
    }

    /**
     * The argument is used as epoch milliseconds, whatever its name says.
     */
    public static String formatTimeToAll(long second) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
        return simpleDateFormat.format(new Date(second));
    }
    public static String formatTimeToAllNo(long second) {
        // Gives 14 digits with no separators, which sort in time order as plain strings.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.ENGLISH);
        return simpleDateFormat.format(new Date(second));
    }
    public static String formatTimeToDay(long second) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd",Locale.ENGLISH);
        return simpleDateFormat.format(new Date(second));
    }



    public static String formatTimeToAllWithoutS(long second) {
        // The pattern has two spaces between the date and the time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm",Locale.ENGLISH);
        return simpleDateFormat.format(new Date(second));
    }

    public static String formatTimeToDelay(int second) {
        // Seconds become milliseconds and are formatted in GMT, so the result reads as a duration:
        // 3725 gives "01:02:05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss",Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(new Date(second*1000));
    }

    /**
     * 获取当前时间
     *
     * @return:返回当前时间
     */
    public static String getCurrentTime() {
        long time = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",Locale.ENGLISH);
        return simpleDateFormat.format(new Date(time));
    }

    //将yyyy-MM-dd HH:mm:ss格式的时间转换成时间戳
    public static long parseTimeToLong(String times) {
        long timeMillis = 0;
        if (!TextUtils.isEmpty(times)) {

            // Same colon layout as getComparableTime, but null or empty input gives 0 without
            // attempting a parse.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
            try {
                Date date = dateFormat.parse(times);
                timeMillis = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeMillis;
    }




    public static long getTodayZero() {
        long currentTimeMillis = System.currentTimeMillis();

        // The offset is taken at the current instant, so daylight saving in force now is included.
        long timeZone = TimeZone.getDefault().getOffset(currentTimeMillis);

        long oneDay = 24 * 60 * 60 * 1000;

        // Shifts to local time, takes the part of the local day already gone, and subtracts it to
        // get local midnight. At 20:00 UTC with a +8 h offset, local time is 04:00, so the result
        // is now minus 4 h.
        return currentTimeMillis - (currentTimeMillis + timeZone) % oneDay;
    }
}
