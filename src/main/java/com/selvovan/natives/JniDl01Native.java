package com.selvovan.natives;

/**
 * DL01 base station (ground) and its air unit.
 */
public class JniDl01Native {

    public static native int registerDl01Callbacks();

    public static native int connectDl01Link();

    public static native void disconnectGround();

    public static native int airConnectLink();

    public static native void disconnectAir();

    public static native int setGetOperation(int operation, String key, int flag);

    public static native int airSetGetOperation(int operation, String key, int flag);

    public static native void alterGroundDl01Ip(String ip, int port);

    public static native void alterAirDl01Ip(String ip, int port);

    public static native void UpdateDl01(String path, String user, String password, int flag, String version);

}
