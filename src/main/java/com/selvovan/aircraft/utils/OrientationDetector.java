/*
 * Turns the raw angle from OrientationEventListener into the nearest quarter turn and tells the
 * listener only when that quarter changes.
 */
package com.selvovan.aircraft.utils;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Reports the screen rotation in degrees (0, 90, 180, 270) whenever the device turns to another
 * quarter.
 */
public class OrientationDetector extends OrientationEventListener {

    private RotationListener rotationListener;
    /**
     * -1 matches no quarter, so the first known angle is always reported.
     */
    private int lastRotation = -1;

    public OrientationDetector(Context context) {
        super(context);
    }

    public void setRotationListener(RotationListener rotationListener) {
        this.rotationListener = rotationListener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Adding 45 rounds to the nearest quarter and % 4 folds 360 back to 0: 350 gives 395/90 =
        // 4, so 0; 100 gives 145/90 = 1, so 90.
        int rotation = ((orientation + 45) / 90 % 4) * 90;
        if (rotation != lastRotation) {
            lastRotation = rotation;
            if (rotationListener != null) {
                rotationListener.rotation(rotation);
            }
        }
    }

    public interface RotationListener {
        void rotation(int degrees);
    }
}
