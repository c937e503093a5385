package com.selvovan.natives.param;

public class HomePositionNotifyParam {
    public int lat; //Latitude (WGS84), in degrees * 1E7
    public int lon; //Longitude (WGS84, in degrees * 1E7
    /**
     * 1500 means 1.5 m above mean sea level.
     */
    public int alt; //Altitude (AMSL), in meters * 1000 (positive for up) Wgs84 altitude
}
