/*
 * Stateless helpers, most of which read from the application instance held by BaseApplication.
 * They cover display unit conversion through the display metrics, a release value from manifest
 * meta-data, a process name from /proc, a digits-only check and the GPS provider state.
 */
package com.selvovan.gcs.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.TypedValue;

import com.selvovan.base.base.BaseApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Some utils.
 *
 */
public class Utils {

    /**
     * applyDimension returns a float and the cast truncates: 10 dp at density 2.75 is 27.5,
     * returned as 27.
     */
    public static int dipToPx(float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                getGCSApplication().getResources().getDisplayMetrics());
    }

    public static int spToPx(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                getGCSApplication().getResources().getDisplayMetrics());
    }

    /**
     * With COMPLEX_UNIT_PX, applyDimension returns pxValue unchanged, so the result is pxValue
     * truncated to an int.
     */
    public static int pxToSp(float pxValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, pxValue,
                getGCSApplication().getResources().getDisplayMetrics());
    }

    public static String getGcsReleaseTime() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getGCSApplication().getPackageManager()
                    .getApplicationInfo(
                            getGCSApplication().getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing key gives 0, so "0" is returned. An application with no meta-data at all
            // leaves metaData null, and this line throws.
            int gcsReleaseTime = appInfo.metaData.getInt("gcsReleaseTime");
            return String.valueOf(gcsReleaseTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }  return "";
    }

    private static  Application getGCSApplication(){
        return BaseApplication.getInstanceApp();
    }

    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the arguments separated by NUL characters with no newline, so readLine
            // returns the whole content. trim then strips leading and trailing characters up to
            // space, which includes trailing NULs.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            // An empty file makes readLine return null, and that null is returned. Any error also
            // ends in null below.
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 判断是不是纯数字
     */
    public static boolean isNumeric(String str) {
        // The star also accepts the empty string, so "" counts as numeric, while "-1", "1.5" and "
        // 1" do not. A null str throws from matcher.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断 GPS 是否开启
     *
     * @param context : 上下文
     * @return true 表示开启
     */
    public static boolean isGpsOPen(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 通过 GPS 卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过 WLAN 或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
        locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Only the GPS provider decides the result.
        if (gps) {
            return true;
        }
        return false;
    }
}
