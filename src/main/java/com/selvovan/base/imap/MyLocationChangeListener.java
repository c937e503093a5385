/*
 * Callback that receives a new location as two double coordinates, x and y.
 */
package com.selvovan.base.imap;

public interface MyLocationChangeListener {
    void onLocationChange(double x, double y);
}
