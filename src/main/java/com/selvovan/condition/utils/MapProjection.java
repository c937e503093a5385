package com.selvovan.condition.utils;

import android.graphics.Point;

import com.selvovan.base.nationmap.model.IPoint;

public class MapProjection {


    /**
     * 经纬度转20级像素坐标
     *
     * @param lon              经度
     * @param lat              纬度
     * @param outNationRoadPos 输出的像素坐标
     */
    public static void lonlat2Geo(double lon, double lat, IPoint outNationRoadPos) {
        // The zoom level is fixed at 20. Pixel x and y are copied into the caller's point.
        Point pixelPoint = VirtualEarthProjection.latLongToPixels(lat, lon, 20);
        outNationRoadPos.x = pixelPoint.x;
        outNationRoadPos.y = pixelPoint.y;
    }

    /**
     * 坐标转经纬度
     *
     * @param x      X坐标
     * @param y      Y坐标
     * @param outDpt 输出的经纬度
     */
    public static void geo2LonLat(int x, int y, DPoint outDpt) {
        DPoint lonLat = VirtualEarthProjection.pixelsToLatLong(x, y, 20);
        outDpt.x = lonLat.x;
        outDpt.y = lonLat.y;
        // The projection's DPoint goes back to the pool after copying and must not be kept by
        // anyone.
        lonLat.recycle();
    }

}
