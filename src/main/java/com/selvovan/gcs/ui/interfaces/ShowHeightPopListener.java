/*
 * Passes a height value to the implementer to show.
 */
package com.selvovan.gcs.ui.interfaces;

public interface ShowHeightPopListener {
    void showUp(int height);
}
