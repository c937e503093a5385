package com.selvovan.gcs.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal wheel of the camera settings (ISO, EV, white balance ...).
 */
public class WheelHorizontalView extends AbstractWheel {

    public WheelHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
