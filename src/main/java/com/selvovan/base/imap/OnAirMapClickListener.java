/*
 * Callback that receives the latitude and longitude of a map click as doubles.
 */
package com.selvovan.base.imap;

public interface OnAirMapClickListener {
    void onAirMapClick(double lat, double lon);
}
