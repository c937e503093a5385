package com.selvovan.natives;

/**
 * MT03 remote and the 9342 Wi-Fi module.
 */
public class JniW4RemoteNative {

    public static int bootLoaderstatus = -1;

    public static native int registerCallbacks();

    public static native int regisiter9342CallBack();

    public static native int connectLink();

    public static native int disConnectLink();

    public static native int connectRemote();

    public static native void disconnectRemote();

    public static native void connect9342Link();

    public static native void disconnect9342Link();

    public static native void alterRemoteIp(String ip, int port);

    public static native void alert9342Ip(String ip, int port);

    public static native void getBooterLoader();

    public static native void get9342Version();

    public static native void downLoadParameter(String param);

    public static native void uploadParameter(String param, float value);

    public static native void uploadParameter(String param, long value);

    public static native void uploadParameter(String param, int value);

    public static native int upgrade9342(String path, String boot, String bootregs, String ip);

    public static native int updateMcu(int mode, String path, String ip);

}
