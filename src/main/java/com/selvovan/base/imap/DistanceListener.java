/*
 * Callback that receives the current distance as a float whenever it changes.
 */
package com.selvovan.base.imap;

public interface DistanceListener {
    void onDistanceChange(float currentDistance);
}
