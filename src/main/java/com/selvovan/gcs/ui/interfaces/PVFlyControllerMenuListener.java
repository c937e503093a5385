/*
 * Click callbacks for the fly-controller menu entries: locations, follow and surround modes, safe
 * zone, waypoints and self-timer.
 */
package com.selvovan.gcs.ui.interfaces;

public interface PVFlyControllerMenuListener {
    void mUserLocationClick();

    void mMapLocationClick();

    void mFollowModeClick();

    void mSurrundModeClick();

    void mAirLocationClick();

    void mSafeZoneClick();

    void mWaypointClick();

    void mSelfTimerClick();
}
