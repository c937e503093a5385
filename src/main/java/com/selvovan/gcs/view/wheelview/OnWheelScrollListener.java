package com.selvovan.gcs.view.wheelview;

/**
 * Told when a wheel starts moving and when it has settled on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
