package com.selvovan.base.utils;

/**
 * The latest flight values for the route report, kept up to date by the SDK's message handlers.
 */
public class UtMissUtils {
    public static int UM_ALTITUDE;
    public static int UM_GPS_LATITUDE;
    public static int UM_GPS_LONGITUDE;
    public static int UM_SATELLITE;
    public static float UM_HEIGHT;
    public static float UM_GS;
    public static float UM_COURSE;
}
