/*
 * Static helpers for lists, permission labels, dates, durations, pattern checks, number formatting
 * and key sorting. format labels a timestamp as today, yesterday or a yyyy-MM-dd date, and
 * getDateFromString feeds a parsed date string into it. The permission and date labels come from
 * the application's string resources.
 */
package com.selvovan.base.utils;

import android.Manifest;
import android.util.Log;

import com.selvovan.base.R;
import com.selvovan.base.base.BaseApplication;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 判断List有效性
     */
    public static boolean isListValid(List list) {
        // A null or empty list gives false.
        return (null != list && list.size() > 0);
    }


    public static String getPermissionName(String permission) {
        // Each storage permission maps to one label and each location permission to another. A
        // permission with no mapping gives "".
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return BaseApplication.getInstanceApp().getString(R.string.AP03_CameraSetting_75);
        } else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return BaseApplication.getInstanceApp().getString(R.string.AP03_CameraSetting_73);
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            return BaseApplication.getInstanceApp().getString(R.string.AP03_CameraSetting_74);
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            return BaseApplication.getInstanceApp().getString(R.string.AP03_CameraSetting_72);
        } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
            return BaseApplication.getInstanceApp().getString(R.string.APP_System_Authority_4_1);
        } else {
            return "";
        }
    }

   /**
    * 将 时间转为年月日 如果时间在今天则显示“今天”，在昨天则显示“昨天”
    */
    public static String format(long time){

        long todayMillis;
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(currentTimeMillis));
        // Start of today, found by subtracting the elapsed hours, minutes and seconds. At
        // 14:30:15.500 it subtracts 52215000 ms, giving 00:00:00.500, because the current
        // milliseconds are kept.
        todayMillis = currentTimeMillis - (calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 +
                   calendar.get(Calendar.SECOND)) * 1000;

        // At or after today's start gives the today label. Up to 24 h before it gives the
        // yesterday label. Anything earlier gives a yyyy-MM-dd date.
        if(time >= todayMillis){
            return BaseApplication.getInstanceApp().getString(R.string.App_MediaLib_6);
        }else if(time >= todayMillis - 24 * 60 * 60 * 1000){
            return BaseApplication.getInstanceApp().getString(R.string.App_MediaLib_7);
        }else {
            return new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH).format(new Date(time));
        }

    }

    /**
     * Parses a yyyy-MM-dd string as local midnight and labels it through format. A parse failure
     * gives "", and any other Throwable is swallowed by the outer catch.
     */
    public static String getDateFromString(String date){
        String formattedDate = "";
        try{
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
            Date parsedDate = null;
            try {
                parsedDate = format.parse(date);
                formattedDate = format(parsedDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }catch (Throwable t){

        }
        return formattedDate;
    }

    public static String formatVideoLength(long length){

        SimpleDateFormat simpleDateFormat;
        LogUtils.d("length = = "+length);

        // Up to 60000 ms uses m:ss, so 60000 gives "1:00". Under an hour uses mm:ss, so 90000
        // gives "01:30". Anything longer uses HH:mm:ss. UTC keeps the zone offset out of the
        // duration.
        if(length <= 60 * 1000){
            simpleDateFormat = new SimpleDateFormat("m:ss",Locale.ENGLISH);
        }else if(length < 60 * 60 * 1000){
            simpleDateFormat = new SimpleDateFormat("mm:ss",Locale.ENGLISH);
        }else {
            simpleDateFormat = new SimpleDateFormat("HH:mm:ss",Locale.ENGLISH);
        }
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date(length));
    }

    /**
     * 是否只包含字母或数字
     */
    public static boolean strMatchEN(CharSequence str){
        // Needs at least one character, and only ASCII letters or digits.
        String pattren = "^[A-Za-z0-9]+$";
        return Pattern.matches(pattren,str);
    }
    public static boolean strMatchNum(String str){
        // An optional minus, digits, then an optional dot and more digits. "-3.5" matches, but
        // "3.", ".5" and "+3" do not.
        String pattren="^-?\\d+(\\.\\d+)?$";
        return  Pattern.matches(pattren,str);
    }

    public static String formatFloat(float f){
        // No leading zero and one decimal place, rounded half-even, with the default locale's
        // separator: 0.5f gives ".5" and 3f gives "3.0".
        DecimalFormat decimalFormat=new DecimalFormat("#.0");//保留一位小数
        return decimalFormat.format(f);//format 返回的是字符串
    }


    public static List<Integer> sortMapByKey(Map<String, List<Integer>> map)
    {
        // Every key must parse as an int, or parseInt throws NumberFormatException. The first sort
        // is by string, and the numeric sort below sets the final order, so {"10","9"} gives [9,
        // 10].
        Object[] strKey = map.keySet().toArray();
        Arrays.sort(strKey);
        Log.d("TAG", "sortMapByKey: " + strKey.toString());

        Integer[] intKey = new Integer[strKey.length];
        for (int in = 0; in < strKey.length; in++) {
            intKey[in] = Integer.parseInt(String.valueOf(strKey[in]));
        }
        Arrays.sort(intKey);
        Log.d("TAG", "sortMapByKey: " + intKey.toString());
        // The returned list is a fixed-size view over the array, so adding or removing elements
        // throws.
        List list = Arrays.asList(intKey);
        Log.d("TAG", "sortMapByKey: list = " + list.toString());
        return  list;
    }
}
