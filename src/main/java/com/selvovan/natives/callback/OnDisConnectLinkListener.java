/*
 * Declares two callbacks signalling a completed link disconnect, one suffixed _air.
 */
package com.selvovan.natives.callback;

/**
 * 手机断开连接
 */

public interface OnDisConnectLinkListener {
    void onDisCommplete();
    void onDisCommplete_air();

}
