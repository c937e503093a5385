package com.selvovan.aircraft.lapse.data;

/**
 * Aircraft latitude and longitude in degrees * 1e7, as posted on "lat_lon_model".
 */
public class PositionInfo {
    private int lat;
    private int lon;

    public int getLat() {
        return lat;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public int getLon() {
        return lon;
    }

    public void setLon(int lon) {
        this.lon = lon;
    }
}
