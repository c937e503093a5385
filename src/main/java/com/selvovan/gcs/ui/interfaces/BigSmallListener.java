/*
 * Callbacks that swap the map and video between the large and small views.
 */
package com.selvovan.gcs.ui.interfaces;

public interface BigSmallListener {
    void  bigMapSmallVideo();

    void bigVideoSmallMap();
}
