/*
 * Callback delivering the satellite count as a single int.
 */
package com.selvovan.sdk.callback;

public interface Ap03SatellitesListener {
    void getSatellitesNum(int sataliteNum);
}
