/*
 * Three string constants; LOCALFILEPATH has no leading or trailing slash, and FILENAMEHEADER ends
 * in an underscore.
 */
package com.selvovan.base.constant;

public class FlightLogConstant {

    public static final String BucketKey = "flylog";
    public static final String FILENAMEHEADER = "FlightRecord_";
    public static final String LOCALFILEPATH = "NewVisionPlus/FlightLog";
}
