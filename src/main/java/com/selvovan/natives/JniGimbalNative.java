package com.selvovan.natives;

/**
 * AP03 gimbal.
 */
public class JniGimbalNative {

    public static native int registerGimbalCallbacks();

    public static native int setGimbalPalstance(int yawSpeed, int rollSpeed, int tiltSpeed);

    public static native int setGimbalAngle(int yawAngle, int rollAngle, int tiltAngle);

    public static native int uploadGimbalIntParameter(String paraName, int paraValue);

    public static native int uploadGimbalFloatParameter(String paraName, float paraValue);

    public static native int uploadGimbalLongParameter(String paraName, long paraValue);

    public static native int downloadGimbalParameter(String paraName);

    public static native int startUpGimbalCalibration();

    public static native int resetAllParam();

}
