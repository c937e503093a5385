package com.selvovan.natives;

import com.selvovan.natives.model.Rocker;
import com.selvovan.natives.model.WayPointParameter;
import com.selvovan.natives.param.MapWayPoint;

/**
 * Ship hull commands. Results come back later through the PVSDK_W4_API listener slots.
 */
public class JniW4Native {

    public static native int registerW4Callbacks();

    public static native int connectLink();

    public static native int disConnectLink();

    public static native int connectDevice();

    public static native void disconnectDevice();

    public static native void reSet();

    public static native int setSailMode(int sailMode);

    public static native void setSpeedMode(int mode);

    public static native void setArmStatus(int armStatus);

    public static native void controlRocker(Rocker rocker);

    public static native void setGimbalPitch(short gimbalPitch);

    public static native void controlLight(int light);

    public static native void setNestOpenerStatus(int status);

    public static native void uploadParameter(String param, float value);

    public static native void uploadParameter(String param, long value);

    public static native void downloadParameter(String param);

    public static native void alterBodyIp(String ip, int port);

    public static native void startMagCalibration();

    public static native void cancelMagCalibration();

    /**
     * Returns an ArrayList of segments, each an ArrayList of WayPointGPS; null or empty when no
     * route could be made.
     */
    public static native Object mappingWayPoint(MapWayPoint mapWayPoint);

    public static native void uploadWaypoint(WayPointParameter[] wayPointParameters);

    /**
     * -1 when the upgrade could not start.
     */
    public static native int bodyUpgrade(String path, String ip);

}
