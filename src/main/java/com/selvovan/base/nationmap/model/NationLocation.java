/*
 * An immutable latitude and longitude pair in degrees, fixed by the constructor and read through
 * getters.
 */
package com.selvovan.base.nationmap.model;

/**
 * A location fix of the phone, in degrees.
 */
public class NationLocation {
    private final double latitude;
    private final double longitude;

    public NationLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
