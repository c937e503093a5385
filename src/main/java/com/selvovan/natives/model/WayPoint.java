/*
 * Plain holder of one waypoint's latitude and longitude as float fields, each with a getter and a
 * setter.
 */
package com.selvovan.natives.model;

/**
 * 航点 (WGS-84 degrees).
 */
public class WayPoint {
    private float lat;
    private float lon;

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }
}
