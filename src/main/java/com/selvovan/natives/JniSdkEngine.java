package com.selvovan.natives;

/**
 * Engine start and stop, one init per transport. needLog is handed through unchanged.
 * getCurrentSDKType: -1 not initialised, 1 USB1, 2 USB2 (AOA), any other value Wi-Fi.
 */
public class JniSdkEngine {

    public static native int initSdkWithWIFI(int needLog);

    public static native int initSdofW4WithUSB1(int needLog);

    public static native int initSdkWithAOA(int needLog);

    public static native int uninitSDK();

    public static native int getCurrentSDKType();

}
