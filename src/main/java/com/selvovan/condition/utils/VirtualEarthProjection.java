package com.selvovan.condition.utils;

import android.graphics.Point;

/**
 * The Web Mercator projection of base's nation map, handing back this package's pooled points.
 */
public class VirtualEarthProjection {

    public static Point latLongToPixels(double latitude, double longitude, int level) {
        return com.selvovan.base.nationmap.utils.VirtualEarthProjection.latLongToPixels(latitude, longitude, level);
    }

    /** A pooled point with x = longitude and y = latitude; recycle it after reading. */
    public static DPoint pixelsToLatLong(int pixelX, int pixelY, int level) {
        com.selvovan.base.nationmap.model.DPoint p =
                com.selvovan.base.nationmap.utils.VirtualEarthProjection.pixelsToLatLong(pixelX, pixelY, level);
        DPoint out = DPoint.obtain(p.x, p.y);
        p.recycle();
        return out;
    }
}
