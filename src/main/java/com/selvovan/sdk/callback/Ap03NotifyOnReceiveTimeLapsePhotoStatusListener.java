/*
 * Callback delivering a time-lapse photo status and command, both as ints.
 */
package com.selvovan.sdk.callback;

public interface Ap03NotifyOnReceiveTimeLapsePhotoStatusListener {
    void onReceiveTimeLapsePhotoStatus(int status,int cmd);
}
