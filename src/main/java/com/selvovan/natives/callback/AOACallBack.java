package com.selvovan.natives.callback;

/**
 * Each callback gets an int readTimeout; onSend also gets a buffer buf and a byte count len.
 */
public interface AOACallBack {

    /**
     * usb writer
     */
    void onSend(int readTimeout, byte[] buf, int len);

    /**
     * connect result
     */
    void onConnectResult(int readTimeout);

    /**
     * usb disconnect or plug out
     */
    void onDisconnect(int readTimeout);

}
