/*
 * Numbers the flight modes 0 to 14 in the same order as the first fifteen names of FlyModeUtil's
 * modeArray. An index from getFlyModeIndex can therefore be compared with these fields, e.g. "RTL"
 * gives 14.
 */
package com.selvovan.base.utils;

public class FlyConstant {


    ////////////////////////////////////飞行模式///////////////////////////////////////////////////////
    public static int PowerFlightModeManual = 0;
    /**
     * The fields are static but not final, so any code can reassign them.
     */
    public static int PowerFlightModeAltCtl = 1;
    public static int PowerFlightModePostCtl = 2;
    public static int PowerFlightModeAuto = 3;
    public static int PowerFlightModeAcro = 4;
    public static int PowerFlightModeOffboard = 5;
    public static int PowerFlightModeStabilized = 6;
    public static int PowerFlightModeRattitude = 7;
    public static int PowerFlightModeSuperSimple = 8;
    public static int PowerFlightModeMission = 9;
    public static int PowerFlightModeFollow = 10;
    public static int PowerFlightModeCircle = 11;
    public static int PowerFlightModeTakeoff = 12;
    public static int PowerFlightModeLand = 13;
    public static int PowerFlightModeRtl = 14;
}
