package com.selvovan.map.utils;

import android.location.Location;

/**
 * The platform location helper of base, with the one-method listener that the map service
 * implements.
 */
public class LocationUtil extends com.selvovan.base.utils.LocationUtil {

    public interface ILocationListener {
        void onSuccessLocation(Location mLocation);
    }
}
