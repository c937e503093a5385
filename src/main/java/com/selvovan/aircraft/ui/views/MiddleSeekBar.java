/*
 * Holds one float value that clamp keeps on a step grid anchored at centre and within min..max.
 * Drawing maps values to x across the width less one thumb radius at each end, the radius being
 * half the height. A touch converts x back to a raw value and goes through setValue with
 * notification, so the listener gets onSeekChanged on down, move and up, and onSeekStopped after
 * the up.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider whose bar fills from a centre value (usually 0) towards the thumb, for values
 * on both sides of the centre. The value moves in steps of {@code step} between min and max.
 */
public class MiddleSeekBar extends View {

    private float min = -100;
    private float max = 100;
    private float centre = 0;
    private float step = 1;
    private float value = 0;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekChangeListener onSeekChangeListener;

    public MiddleSeekBar(Context context) {
        this(context, null);
    }

    public MiddleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiddleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.GRAY);
        barPaint.setColor(Color.WHITE);
        thumbPaint.setColor(Color.WHITE);
    }

    public void reset() {
        // Unlike a touch, reset does not notify the listener.
        value = centre;
        invalidate();
    }

    public void setSeekLength(int min, int max, int centre, float step) {
        this.min = min;
        this.max = max;
        this.centre = centre;
        this.step = step;
        // The current value is refitted to the new range and step, again without notifying.
        value = clamp(value);
        invalidate();
    }

    public void setValue(float value, boolean notify) {
        this.value = clamp(value);
        invalidate();
        if (notify && onSeekChangeListener != null) {
            onSeekChangeListener.onSeekChanged(this.value, rate(), this);
        }
    }

    public float getValue() {
        return value;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener onSeekChangeListener) {
        this.onSeekChangeListener = onSeekChangeListener;
    }

    private float clamp(float v) {
        if (step > 0) {
            // The grid is measured from centre: with centre 0 and step 5, 12 becomes 10 and 12.5
            // rounds to 15; snapping happens before the range clamp.
            v = centre + Math.round((v - centre) / step) * step;
        }
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Position of the value between min (0) and max (1).
     */
    private float rate() {
        // Equal bounds give 0 instead of dividing by zero; for example, value 50 in -100..100
        // gives 0.75.
        return max == min ? 0 : (value - min) / (max - min);
    }

    private float xOf(float v) {
        float radius = getHeight() / 2f;
        float width = getWidth() - 2 * radius;
        // Height 40 and width 240 give radius 20 and a 200-pixel track, so value 0 in -100..100
        // lands at x 120.
        return radius + (max == min ? 0 : (v - min) / (max - min) * width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float half = getHeight() / 8f;
        canvas.drawRect(xOf(min), cy - half, xOf(max), cy + half, trackPaint);
        // The bar spans from centre to value on whichever side the value lies.
        canvas.drawRect(Math.min(xOf(centre), xOf(value)), cy - half, Math.max(xOf(centre), xOf(value)), cy + half, barPaint);
        canvas.drawCircle(xOf(value), cy, getHeight() / 2f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 2f;
        float width = getWidth() - 2 * radius;
        // A view no wider than its height has no track length, so its touches are ignored.
        if (width <= 0) {
            return false;
        }
        // Inverse of xOf: x 120 on the 240-wide example gives 0; touches beyond the track ends
        // give values outside the range, which setValue clamps.
        float touched = min + (event.getX() - radius) / width * (max - min);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setValue(touched, true);
                return true;
            case MotionEvent.ACTION_UP:
                // The listener sees onSeekChanged and then onSeekStopped with the same final
                // value.
                setValue(touched, true);
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onSeekStopped(value, rate(), this);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnSeekChangeListener {
        void onSeekChanged(float value, float rawValueRate, MiddleSeekBar view);

        void onSeekStopped(float value, float rawValueRate, MiddleSeekBar view);
    }
}
