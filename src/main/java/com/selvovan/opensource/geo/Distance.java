/*
 * Great-circle distance in meters between two points on a sphere of EARTH_RADIUS meters, returned
 * as a float.
 */
package com.selvovan.opensource.geo;

public class Distance {
    /** 地球半径 */
    private static final double EARTH_RADIUS = 6371000.7899272;
    /**
     * 计算两点之间的距离
     */
    public static float mathDistence(PointGps point1, PointGps point2) {
        // A null point is reported through a printed stack trace and gives a distance of 0, which
        // computeFish counts as within its 8 m range.
        if (point1 == null || point2 == null) {
            try {
                throw new Exception("非法坐标值");
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        // y is read as the latitude and x as the longitude; 0.01745329251994329 is pi/180, which
        // turns degrees into radians.
        double lat1 = point1.y;
        double lng1 = point1.x;
        double lat2 = point2.y;
        double lng2 = point2.x;
        double radLat1 = lat1 * 0.01745329251994329;
        double radLat2 = lat2 * 0.01745329251994329;

        double radLng1 = lng1 * 0.01745329251994329;
        double radLng2 = lng2 * 0.01745329251994329;

        double x1 = Math.sin(radLat1) * Math.cos(radLng1);
        double x2 = Math.cos(radLat1) * Math.cos(radLng1);
        double x3 = Math.sin(radLng1);

        double y1 = Math.sin(radLat2) * Math.cos(radLng2);
        double y2 = Math.cos(radLat2) * Math.cos(radLng2);
        double y3 = Math.sin(radLng2);

        double[] vectorA = new double[3];
        double[] vectorB = new double[3];
        // Each point becomes a unit vector, so the straight-line distance s between them lies
        // between 0 and 2.
        vectorA[0] = x2;
        vectorA[1] = x3;
        vectorA[2] = x1;
        vectorB[0] = y2;
        vectorB[1] = y3;
        vectorB[2] = y1;
        double s = Math.sqrt((vectorA[0] - vectorB[0])*(vectorA[0] - vectorB[0]) + (vectorA[1] - vectorB[1])*(vectorA[1] - vectorB[1]) + (vectorA[2] - vectorB[2])*(vectorA[2] - vectorB[2]));
        // 2·asin(s/2) turns that chord into the central angle, and multiplying by the radius gives
        // the arc length, 0 for equal points.
        s = 2 * Math.asin(s/2);
        s = s * EARTH_RADIUS;
        return (float)s;
    }
}
