package com.selvovan.natives.param;

/**
 * One point of a generated route (WGS-84 degrees); built by the native side.
 */
public class WayPointGPS {
    private double lat;
    private double lon;

    public WayPointGPS() {
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
