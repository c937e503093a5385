package com.selvovan.base.nationmap.utils;

import android.graphics.Point;

import com.selvovan.base.nationmap.model.DPoint;

/**
 * Web Mercator tile-system projection: degrees to pixels of the world map at a zoom level (the
 * map is 256 << level pixels wide) and back.
 */
public class VirtualEarthProjection {
    private static final double MIN_LATITUDE = -85.05112878;
    private static final double MAX_LATITUDE = 85.05112878;
    private static final double MIN_LONGITUDE = -180;
    private static final double MAX_LONGITUDE = 180;

    private static double clip(double n, double min, double max) {
        return Math.min(Math.max(n, min), max);
    }

    private static long mapSize(int level) {
        return 256L << level;
    }

    public static Point latLongToPixels(double latitude, double longitude, int level) {
        latitude = clip(latitude, MIN_LATITUDE, MAX_LATITUDE);
        longitude = clip(longitude, MIN_LONGITUDE, MAX_LONGITUDE);
        double x = (longitude + 180) / 360;
        double sinLatitude = Math.sin(latitude * Math.PI / 180);
        double y = 0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI);
        long size = mapSize(level);
        int pixelX = (int) clip(x * size + 0.5, 0, size - 1);
        int pixelY = (int) clip(y * size + 0.5, 0, size - 1);
        return new Point(pixelX, pixelY);
    }

    /** A pooled point with x = longitude and y = latitude; recycle it after reading. */
    public static DPoint pixelsToLatLong(int pixelX, int pixelY, int level) {
        double size = mapSize(level);
        double x = clip(pixelX, 0, size - 1) / size - 0.5;
        double y = 0.5 - clip(pixelY, 0, size - 1) / size;
        double latitude = 90 - 360 * Math.atan(Math.exp(-y * 2 * Math.PI)) / Math.PI;
        double longitude = 360 * x;
        return DPoint.obtain(longitude, latitude);
    }
}
