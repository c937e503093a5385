/*
 * Callback delivering return, takeoff and land statuses, each as a mode string.
 */
package com.selvovan.sdk.callback;

public interface Ap03RtlorTaktoffStatusListener {
    void onReturnStatus(final String mode);
    void onTakeoffStatus(final String mode);
    void onLandStatus(final String mode);

}
