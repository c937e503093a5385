/*
 * Turns touches into a knob position and joystick reports. Each down or move event places the knob
 * at the finger's offset from the view centre, clamped to the area radius by moveRocker, and
 * report then turns that offset into a sector and a distance level. mShaking records whether a
 * direction has been reported, so stopShake fires once when the knob returns to the dead zone or
 * the finger lifts. The gesture detector sees every event first, so a double tap reports
 * onDoubleCenter alongside the usual movement reports.
 */
package com.selvovan.handheld.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Joystick for the gimbal. Dragging the knob reports a direction (0 left, 1 up, 2 right, 3 down,
 * 4 up-left, 5 up-right, 6 down-right, 7 down-left) and a distance level from 1 to MAX_LEVEL;
 * releasing it reports stopShake, a double tap reports onDoubleCenter.
 */
public class RockerView extends View {

    public interface OnDirectionAndDistanceListener {
        void getShakeDate(int direction, int distance);

        void stopShake();

        void onDoubleCenter();
    }

    private static final int MAX_LEVEL = 4;
    /**
     * Share of the radius around the centre that reports nothing.
     */
    private static final float DEAD_ZONE = 0.15f;
    /**
     * Directions of the eight 45 degree sectors, clockwise from "right" (screen y points down).
     */
    private static final int[] SECTOR_DIRECTIONS = {2, 6, 3, 7, 0, 4, 1, 5};

    private final Paint mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private OnDirectionAndDistanceListener mListener;
    private float mKnobX;
    private float mKnobY;
    private boolean mShaking;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAreaPaint.setColor(Color.argb(80, 255, 255, 255));
        mKnobPaint.setColor(Color.WHITE);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleCenter();
                }
                return true;
            }
        });
    }

    public void setOnDirectionAndDistanceListener(OnDirectionAndDistanceListener listener) {
        mListener = listener;
    }

    /**
     * Puts the knob at (x, y) pixels from the centre, kept inside the area; (0, 0) recentres it.
     */
    public void moveRocker(int x, int y) {
        float radius = getAreaRadius();
        float length = (float) Math.hypot(x, y);
        // Only offsets beyond the radius are scaled back onto the circle: radius 70 and offset (0,
        // 140) give length 140, scale 0.5 and a knob at (0, 70).
        float scale = length > radius && length > 0 ? radius / length : 1f;
        mKnobX = x * scale;
        mKnobY = y * scale;
        invalidate();
    }

    private float getAreaRadius() {
        // The area radius is 70% of half the shorter side: a 200x300 view gives 100 * 0.7 = 70 px.
        // Before layout the size is 0, so the radius is 0.
        return Math.min(getWidth(), getHeight()) / 2f * 0.7f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = getAreaRadius();
        canvas.drawCircle(cx, cy, radius, mAreaPaint);
        // The knob offset is relative to the centre, and the knob's own radius is 40% of the
        // area's.
        canvas.drawCircle(cx + mKnobX, cy + mKnobY, radius * 0.4f, mKnobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touch coordinates become offsets from the view centre, truncated to whole
                // pixels, before they are clamped.
                int dx = (int) (event.getX() - getWidth() / 2f);
                int dy = (int) (event.getY() - getHeight() / 2f);
                moveRocker(dx, dy);
                report();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling always recentres the knob; stopShake fires only if a
                // direction had been reported since the last stop.
                moveRocker(0, 0);
                if (mShaking) {
                    mShaking = false;
                    if (mListener != null) {
                        mListener.stopShake();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void report() {
        float radius = getAreaRadius();
        // Before layout the radius is 0, and returning here avoids dividing by it.
        if (radius <= 0) {
            return;
        }
        float ratio = (float) Math.hypot(mKnobX, mKnobY) / radius;
        if (ratio < DEAD_ZONE) {
            if (mShaking) {
                mShaking = false;
                if (mListener != null) {
                    mListener.stopShake();
                }
            }
            return;
        }
        double angle = Math.toDegrees(Math.atan2(mKnobY, mKnobX));
        // Adding 360 makes the atan2 angle (-180 to 180) positive, and adding 22.5 centres each 45
        // degree sector on its axis. Angle 100, mostly down because y grows downward, gives (100 +
        // 382.5) % 360 = 122.5, and 122.5 / 45 floors to sector 2, which is direction 3 (down).
        int sector = (int) Math.floor(((angle + 360 + 22.5) % 360) / 45);
        // The span between the dead zone and the rim is split into MAX_LEVEL equal bands, rounded
        // up: ratio 0.5 gives 0.35 / 0.85 * 4 = 1.65, so level 2. A ratio exactly at the dead zone
        // edge yields 0, which the Math.max(1, ...) below raises to 1.
        int level = Math.min(MAX_LEVEL, (int) Math.ceil((ratio - DEAD_ZONE) / (1 - DEAD_ZONE) * MAX_LEVEL));
        // mShaking is set even when no listener is attached, so a later stop still follows this
        // report.
        mShaking = true;
        if (mListener != null) {
            mListener.getShakeDate(SECTOR_DIRECTIONS[sector], Math.max(1, level));
        }
    }
}
