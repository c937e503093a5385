/*
 * Callback delivering one int status for the no-fly-zone arming result.
 */
package com.selvovan.sdk.callback;

public interface Ap03NotifyOnAllowNoFlyZoneArmResultListener {
    void  onAllowNoFlyZoneArmResult(int status);
}
