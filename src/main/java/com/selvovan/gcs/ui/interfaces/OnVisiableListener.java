/*
 * Single callback passing an up or down visibility state.
 */
package com.selvovan.gcs.ui.interfaces;

public interface OnVisiableListener {
    void showUp(boolean isUP);
}
