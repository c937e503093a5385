package com.selvovan.natives.callback;

/**
 * The status and command connections are reported separately, each through its own callback.
 */
public interface CameraConnectListener {

    //camera status connection disconnected
    void onCamStatusDisconnect();

    //camera command connection disconnected
    void onCamCommandDisconnect();

}
