/*
 * Converts between longitude/latitude and integer pixel coordinates at a fixed level of 20 by
 * delegating to VirtualEarthProjection, and writes each result into a caller-supplied point.
 */
package com.selvovan.base.nationmap.utils;

import android.graphics.Point;

import com.selvovan.base.nationmap.model.DPoint;
import com.selvovan.base.nationmap.model.IPoint;

/**
 * 离线地图转坐标系的算法 经纬度到像素 和像素到经纬度
 */
public class NationMapProjection {


    public static void lonlat2Geo(double longitude, double latitude, IPoint out) {
        // Takes longitude first, but the projection takes latitude first, so the arguments are
        // swapped here.
        Point geo = VirtualEarthProjection.latLongToPixels(latitude, longitude, 20);
        out.x = geo.x;
        out.y = geo.y;
    }



    public static void geo2LonLat(int x, int y, DPoint out) {
        DPoint lonLat = VirtualEarthProjection.pixelsToLatLong(x, y, 20);
        out.x = lonLat.x;
        out.y = lonLat.y;
        // The temporary result goes back to the DPoint pool once its values have been copied into
        // out.
        lonLat.recycle();
    }


}
