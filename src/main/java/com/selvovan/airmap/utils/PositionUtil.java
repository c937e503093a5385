package com.selvovan.airmap.utils;

import com.selvovan.base.model.LatLong;
import com.selvovan.base.utils.FlightLogUtil;

/**
 * Conversions and distances for positions: the devices send latitude and longitude as integers
 * of degrees * 1e7.
 */
public class PositionUtil {

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Degrees from a value in degrees * 1e7.
     */
    public static double getPositionByOriginalData(int data) {
        return data / 1e7;
    }

    public static double getPositionByOriginalData(double data) {
        return FlightLogUtil.getPositionByOriginalData(data);
    }

    /**
     * Great-circle distance in metres between two points in degrees.
     */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    public static double getDistance(LatLong from, LatLong to) {
        return getDistance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
    }

    /**
     * Distance in metres between two points given in degrees * 1e7.
     */
    public static double getDistanceByOriginData(int lat1, int lon1, int lat2, int lon2) {
        return getDistance(getPositionByOriginalData(lat1), getPositionByOriginalData(lon1),
                getPositionByOriginalData(lat2), getPositionByOriginalData(lon2));
    }

    /**
     * Straight-line distance between two points of a local (north, east, down) frame.
     */
    public static double calculateDistance(float x1, float y1, float z1, float x2, float y2, float z2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double dz = z2 - z1;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
