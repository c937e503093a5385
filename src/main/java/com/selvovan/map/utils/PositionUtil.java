package com.selvovan.map.utils;

import com.selvovan.base.model.LatLong;
import com.selvovan.base.utils.FlightLogUtil;

/**
 * Positions of the devices (degrees * 1e7) and distances between them.
 */
public class PositionUtil {

    /**
     * Degrees from degrees * 1e7, cut to 7 decimals.
     */
    public static double getPositionByOriginalData(int data) {
        return FlightLogUtil.getPositionByOriginalData(data);
    }

    /**
     * Distance in metres between two points in degrees.
     */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        return com.selvovan.airmap.utils.PositionUtil.getDistance(lat1, lon1, lat2, lon2);
    }

    public static double getDistance(LatLong from, LatLong to) {
        return com.selvovan.airmap.utils.PositionUtil.getDistance(from, to);
    }

    /**
     * Straight-line (3-D) distance between two points.
     */
    public static double calculateDistance(float x1, float y1, float z1, float x2, float y2, float z2) {
        return com.selvovan.airmap.utils.PositionUtil.calculateDistance(x1, y1, z1, x2, y2, z2);
    }
}
