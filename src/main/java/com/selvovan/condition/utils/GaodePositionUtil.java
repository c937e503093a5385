/*
 * Provides coordinate helpers: pass-through conversions that return the input unchanged, a
 * fixed-point-to-degrees decoder and a rough bounding-box test. It also has a latitude/longitude
 * shift built from polynomial and sine terms around the reference point (35, 105), scaled by the
 * ellipsoid constants a and ee.
 */
package com.selvovan.condition.utils;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.selvovan.base.nationmap.model.NationLatLng;

import java.math.BigDecimal;

public class GaodePositionUtil {

    /**
     * 百度坐标类型
     */
    public static final String BAIDU_LBS_TYPE = "bd09ll";

    public static double pi = 3.1415926535897932384626;

    /**
     * 直接返回原坐标，不做转换
     */

    public static NationLatLng gcj2Gps84(double lat, double lon) {
        // Returns the input as is; no shift is removed.
        return new NationLatLng(lat, lon);
    }

    public static NationLatLng gps842Gcj02(Context context, double lat, double lon) {
        // Goes through gps2Gcj02, which also passes the coordinates through unchanged.
        return ConvertUtils.convertAmapToNation(gps2Gcj02(context, lat, lon));
    }

    public static NationLatLng transform(double lat, double lon) {
        // Measures offsets from longitude 105 and latitude 35; for example, lat 35, lon 105 passes
        // x = y = 0 to both polynomials.
        double dLon = lon - 105.0;
        double d2 = lat - 35.0;
        double dLat = transformLat(dLon, d2);
        dLon = transformLon(dLon, d2);
        d2 = (lat / 180.0) * pi;
        double sin = Math.sin(d2);
        // This is 1 − ee·sin²(lat), called W². The next lines divide the latitude offset by
        // a(1−ee)/W³ and the longitude offset by (a/W)·cos(lat), each times π/180, which turns the
        // offsets into degrees.
        sin = 1.0 - ee * sin * sin;
        double sqrt = Math.sqrt(sin);
        dLat = (180.0 * dLat) / (((a * (1 - ee)) / (sin * sqrt)) * pi);
        dLon = (180.0 * dLon) / (((a / sqrt) * Math.cos(d2)) * pi);
        double shiftedLat = dLat + lat;
        double shiftedLon = dLon + lon;
        return new NationLatLng(shiftedLat, shiftedLon);
    }

    public static boolean outOfChina(double lat, double lon) {
        // Returns true when the point lies outside a single longitude/latitude box, a coarser test
        // than LotChinaUtil's rectangles.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1
                * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
                * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    public static double a = 6378245.0;
    public static double ee = 0.00669342162296594323;

    /**
     * 将原始经纬度数据除以10的7次方（保留7位小数，舍去多余位）
     */
    public static double getPositionByOriginalData(float longitude) {
        BigDecimal a = new BigDecimal(longitude);
        BigDecimal b = new BigDecimal(Math.pow(10, 7));
        // Truncates toward zero at 7 decimals. For example, 1,000,000,000 becomes 100.0000000, and
        // negative values are likewise cut toward zero.
        a = a.divide(b, 7, BigDecimal.ROUND_DOWN);
        return a.doubleValue();
    }

    /**
     * 将经纬度直接包装为LatLng，不做转换
     */
    public static LatLng gps2Gcj02(Context context, double lat, double lon) {

        return new LatLng(lat, lon);

    }


}
