/*
 * Callback receiving raw aircraft coordinates and a map geo-area check result.
 */
package com.selvovan.map.callback;

public interface AircraftLocationChangeListener {
    void onAircraftLocationChange(int lat, int lng, boolean isOut);
}
