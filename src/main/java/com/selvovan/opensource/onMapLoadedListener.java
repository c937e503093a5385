package com.selvovan.opensource;

/**
 * The map is ready; map is the map object of the view.
 */
public interface onMapLoadedListener {
    void onMapLoaded(Object map);
}
