/*
 * Callback delivering the time-lapse photo maximum speed result as an int.
 */
package com.selvovan.sdk.callback;

public interface Ap03OnSetTimeLapsePhotoMaxSpeedResultListener {
    void SetTimeLapsePhotoMaxSpeedResult(int maxSpeed);
}
