package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A MiddleSeekBar that only shows a stick value during remote calibration; it takes no touches.
 */
public class CalibrationSeekBar extends MiddleSeekBar {

    public CalibrationSeekBar(Context context) {
        super(context);
    }

    public CalibrationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalibrationSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
