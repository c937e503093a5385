/*
 * Declares the native geo routines and the static Java methods that relay their results. Most of
 * the natives take a long id argument. The static methods look up the callback registered with
 * JniTestGeoCallBack and forward to it; GEO installs that callback to update its map. Contour
 * results travel this route: drawContours reaches the callback's draw, drawAll reaches drawAll,
 * deleteContours reaches deletePolygon, and deleteAllContours reaches deleteAllContours.
 */
package com.selvovan.gcs.geo;

import android.util.Log;

import com.selvovan.gcs.ui.aty.ship.JniTestGeoCallBack;
import com.selvovan.opensource.geo.ContourGps;

import java.util.ArrayList;

public class JniGeoClass {

    public static native void testJJJ();

    public static native void init(double intensity,long id);

    public static native  void addANewDataGeo(double Xlat,double Ylong,double time,long check,long id);

    public static native void changeRange(double range);

    public static native void initChangedData(long id);

    public static native void testCallBack(long id);

    public static native void doMath(long id);

    public static native double[] getRanges(long id);

    public static native void checkX(long id);

    public static native void checkY(long id);

    public static native void free(long id);

    public static void drawNewPoint(double x ,double y){

        Log.w("lzqGeo_", "java 收到 drawNewPoint");

        JniTestGeoCallBack.get().getJniCallBack().drawNewPoint(x,y);
    }

    public static void drawNewDataArea(double Xmax,double Xmin,double Ymax,double Ymin){

    }

    public static void drawLines(double x1 ,double y1,double x2,double y2){

        JniTestGeoCallBack.get().getJniCallBack().drawLines(x1,y1,x2,y2);

    }
    public static void drawClomns(double x1 ,double y1,double x2,double y2){

    }



    /**
     * Named drawContours here but lands on the callback's draw method, which GEO handles exactly
     * like drawAll.
     */
    public static void drawContours(ArrayList<ContourGps> PolygonGps){

        JniTestGeoCallBack.get().getJniCallBack().draw(PolygonGps);

    }
    public static void drawAll(ArrayList<ContourGps> PolygonGps){

        JniTestGeoCallBack.get().getJniCallBack().drawAll(PolygonGps);

    }

    /**
     * Forwards to the callback's deletePolygon rather than a method of the same name, passing the
     * same array reference.
     */
    public static void deleteContours(int[] id){

        JniTestGeoCallBack.get().getJniCallBack().deletePolygon(id);

    }
    public static void deleteAllContours(){

        JniTestGeoCallBack.get().getJniCallBack().deleteAllContours();

    }
}
