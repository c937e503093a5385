/*
 * Process-wide holder for one JniCallback that receives drawing requests for contours, lines, data
 * areas, columns and points. get creates the single instance on first use. setJniCallBack replaces
 * any earlier callback, and getJniCallBack returns null until one is set.
 */
package com.selvovan.gcs.ui.aty.ship;

import com.selvovan.opensource.geo.ContourGps;

import java.util.ArrayList;

public class JniTestGeoCallBack {
    private static JniTestGeoCallBack jniTestGeoCallBack;

    private JniTestGeoCallBack() {
    }


    public static JniTestGeoCallBack get() {

        // Created on the first call rather than at class load, with no locking.
        if (jniTestGeoCallBack == null)
            jniTestGeoCallBack = new JniTestGeoCallBack();
        return jniTestGeoCallBack;
    }

    JniCallback jniCallback;


    public void setJniCallBack(JniCallback jniCallback) {
        this.jniCallback = jniCallback;
    }

    public JniCallback getJniCallBack() {
        return jniCallback;
    }

    public interface JniCallback {
        void draw(ArrayList<ContourGps> gpss);
        void drawAll(ArrayList<ContourGps> gpss);
        void deletePolygon(int[] ints);
        void deleteAllContours();
        /**
         * Takes the two end points as latitude and longitude pairs.
         */
        void drawLines(double lat1, double lon1, double lat2, double lon2);

        // 绘制数据区域
        void drawNewDataArea(double dLat0, double dLon0, double dLat1, double dLon1);

        /**
         * 绘制列区域的方法
         */
        void drawClomns(double dStartLat1, double dStartLon1, double dEndLat1, double dEndLon1);

        /**
         * 绘制新点的方法
         */
        void drawNewPoint(double enuX, double enuY);
    }
}
