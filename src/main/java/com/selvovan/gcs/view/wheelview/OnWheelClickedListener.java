package com.selvovan.gcs.view.wheelview;

/**
 * Told which item of a wheel was tapped.
 */
public interface OnWheelClickedListener {
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
