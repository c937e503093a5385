/*
 * String key names for activation-related fields such as time, device, code, user id and location.
 */
package com.selvovan.gcs.config;

public class ActiviteParams {

    public static  String AC_TIME="activationTime";
    public static  String DEVICE="device";
    public static  String AC_CODE="encryptStr";
    public static  String PSN="psn";
    public static  String USER_ID="userId";
    public static  String LATLON="lonlat";

}
