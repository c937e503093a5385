package com.selvovan.natives;

/**
 * AP03 remote controller.
 */
public class JniRemoteNative {

    //电量百分比
    public static volatile float ele = -1;

    public static native int registerRemoteCallbacks();

    public static native int remoteConnectLink();

    public static native int remoteDisConnectLink();

    public static native int connectRemote();

    public static native int disConnectRemote();

    public static native int startCalibar();

    public static native int completeCalibar();

    public static native int uploadRemoteIntParameter(String paraName, int paraValue);

    public static native int uploadRemoteFloatParameter(String paraName, float paraValue);

    public static native int uploadRemoteLongParameter(String paraName, long paraValue);

    public static native int downloadRemoteParameter(String paraName);

    public static native int mcuUpgrade(String filepath);

    public static native void getBootLoaderStatus();

}
