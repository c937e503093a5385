/*
 * Declares one callback interface for link events, covering a version string, link success,
 * failure, disconnect and timeout, together with int result codes from 0 to 4.
 */
package com.selvovan.natives.callback;

public interface W49342LinkCallBack {

    int CONNECT_LINK_CALLBACK_SUCCESS = 0;
    int CONNECT_LINK_CALLBACK_DISCONNECTED = 1;
    int CONNECT_LINK_CALLBACK_TIMEOUT = 2;
    int CONNECT_LINK_CALLBACK_FAILED = 3;
    int CONNECT_TELENT_CALLBACK_INFO_FAILED = 4;

    void onGetVersion(String version);

    void onLinkSuccess();

    void onLinkFailed();

    void onFailed();

    void onDisconnect();

    void onTimeOut();

}
