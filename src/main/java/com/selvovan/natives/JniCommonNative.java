/*
 * Native entry points that set up the SDK for WIFI or AOA, or release it.
 */
package com.selvovan.natives;

public class JniCommonNative {

    public static native int initSDKWIFI();

    public static native int initSDKAOA();

    public static native int unInitSDK();

}
