/*
 * Lists the map marker kinds, each pairing a type string with an icon resource id.
 */
package com.selvovan.gcs.model;

import com.selvovan.gcs.R;

public enum MapMarker {

    PEOPLE_LOCATION_MARKER("PEOPLE_LOCATION", R.mipmap.map_user_location),
    /**
     * Has the same PEOPLE_LOCATION type string as the entry above, so the type alone cannot tell
     * them apart; only the icon differs.
     */
    PEOPLE_HOME_LOCATION_MARKER("PEOPLE_LOCATION", R.mipmap.map_user_home_location),
    AIRCRAFT_LOCATION_MARKER("AIRCRAFT_LOCATION", R.drawable.map_plane_location),
    GIMBAL_LOCATION_MARKER("GIMBAL_LOCATION", R.mipmap.gimble_direction),
    WAYPOINT_MARKER("WAYPOINT", R.mipmap.ship_map_point_unselect),
    /**
     * HOME and TAKEOFF use the same icon and differ only in their type string.
     */
    HOME_MARKER("HOME", R.mipmap.map_tap_marker),
    TAKEOFF_MARKER("TAKEOFF", R.mipmap.map_tap_marker);

    MapMarker(String type, int resId) {
        this.markerType = type;
        this.markerResId = resId;
    }

    private final String markerType;

    public String getMarkerType() {
        return markerType;
    }

    public int getMarkerResId() {
        return markerResId;
    }

    private final int markerResId;
}
