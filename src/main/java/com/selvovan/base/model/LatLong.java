/*
 * A mutable pair of doubles with a getter and setter for each.
 */
package com.selvovan.base.model;

/**
 * A latitude/longitude pair in degrees.
 */
public class LatLong {
    private double latitude;
    private double longitude;

    /**
     * The no-argument form leaves both values at 0.0, and no constructor or setter checks ranges
     * such as -90 to 90.
     */
    public LatLong() {
    }

    public LatLong(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
