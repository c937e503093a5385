/*
 * Draws a joystick pad and turns a finger position into stick values. Touches move the knob, clamp
 * it to the pad circle and, for a two-way stick, zero the locked axis; the offset from the centre
 * is scaled to -1000..1000 per axis and sent to the value listener, while the angle listener gets
 * the direction in degrees. Lifting or cancelling recentres the knob, sends 0, 0 and ends the
 * angle gesture.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;

/**
 * On-screen stick. A four-way stick reports type 7 with int[]{turn, forward}; a two-way stick
 * reports type 8 with float[]{turn, forward}, the axis it does not move staying 0. Each axis runs
 * from -1000 to 1000 (right and up positive); letting go reports 0, 0.
 */
public class ShipRockerView extends View {

    public enum DirectionMode {
        DIRECTION_2_VERTICAL, DIRECTION_2_HORIZONTAL, DIRECTION_4_ROTATE_0
    }

    public interface OnAngleChangeListener {
        void onStartAngle();

        void angle(double angle);

        void onAngleFinish();
    }

    public static final int MAX_VALUE = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnAngleChangeListener mOnAngleChangeListener;
    private UnderWaterViewChangeListener mUnderWaterViewChangeListener;
    /**
     * When true the direction mode is ignored and both axes move.
     */
    private boolean mFourWay = true;
    private DirectionMode mDirectionMode = DirectionMode.DIRECTION_4_ROTATE_0;
    private Drawable mAreaDrawable;
    /** 0 left stick, 1 right stick. */
    private int mRockerPosition;
    private float mStickX, mStickY;

    public ShipRockerView(Context context) {
        this(context, null);
    }

    public ShipRockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAngleChangeListener(OnAngleChangeListener listener) {
        mOnAngleChangeListener = listener;
    }

    public void setmUnderWaterViewChangeListener(UnderWaterViewChangeListener listener) {
        mUnderWaterViewChangeListener = listener;
    }

    public void setRocker_Position(int position) {
        mRockerPosition = position;
    }

    public int getRocker_Position() {
        return mRockerPosition;
    }

    /**
     * Also recentres the knob, so a mode change does not leave it at an offset the new mode would
     * not allow.
     */
    public void setDeaultControlMode(boolean fourWay, DirectionMode mode) {
        mFourWay = fourWay;
        mDirectionMode = mode;
        resetStick();
    }

    public void setAreaBitmap(Drawable drawable) {
        mAreaDrawable = drawable;
        invalidate();
    }

    /**
     * Half the shorter side, so the pad is the largest circle that fits; 0 before layout.
     */
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private void resetStick() {
        mStickX = getWidth() / 2f;
        mStickY = getHeight() / 2f;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnAngleChangeListener != null) {
                    mOnAngleChangeListener.onStartAngle();
                }
                // The first touch already moves the knob and reports, so a tap away from the
                // centre sends a value at once.
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetStick();
                report(0, 0);
                if (mOnAngleChangeListener != null) {
                    mOnAngleChangeListener.onAngleFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x, float y) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        // Before layout the radius is 0 and the scaling below would divide by it, so the touch is
        // ignored.
        if (r <= 0) {
            return;
        }
        float dx = x - cx, dy = y - cy;
        if (!mFourWay) {
            if (mDirectionMode == DirectionMode.DIRECTION_2_VERTICAL) {
                dx = 0;
            } else if (mDirectionMode == DirectionMode.DIRECTION_2_HORIZONTAL) {
                dy = 0;
            }
        }
        double distance = Math.hypot(dx, dy);
        // Scales the offset back onto the circle in the same direction: with r 100 and a touch 150
        // px right of centre, dx becomes 100 and turn 1000.
        if (distance > r) {
            dx = (float) (dx * r / distance);
            dy = (float) (dy * r / distance);
        }
        mStickX = cx + dx;
        mStickY = cy + dy;
        invalidate();
        int turn = Math.round(dx / r * MAX_VALUE);
        // Screen y grows downward, so it is negated to make up positive: a touch 50 px above
        // centre with r 100 gives forward 500.
        int forward = Math.round(-dy / r * MAX_VALUE);
        // A touch exactly at the centre has no direction, so no angle is sent, though the 0, 0
        // values still are.
        if (mOnAngleChangeListener != null && (dx != 0 || dy != 0)) {
            // 0 degrees points right, counter-clockwise positive.
            double angle = Math.toDegrees(Math.atan2(-dy, dx));
            // atan2 gives -180..180; negatives are shifted into 0..360, so a touch down and to the
            // left at 45 degrees reports 225.
            mOnAngleChangeListener.angle(angle < 0 ? angle + 360 : angle);
        }
        report(turn, forward);
    }

    private void report(int turn, int forward) {
        if (mUnderWaterViewChangeListener == null) {
            return;
        }
        if (mFourWay) {
            mUnderWaterViewChangeListener.onUnderWaterViewChange(7, new int[]{turn, forward});
        } else {
            // The same whole numbers, sent as floats.
            mUnderWaterViewChangeListener.onUnderWaterViewChange(8, new float[]{turn, forward});
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the knob at the centre of the new size; before the first layout it sits at 0, 0.
        resetStick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        if (mAreaDrawable != null) {
            // The area image is stretched over the square around the pad circle; without one a
            // translucent white disc is drawn instead.
            mAreaDrawable.setBounds((int) (cx - r), (int) (cy - r), (int) (cx + r), (int) (cy + r));
            mAreaDrawable.draw(canvas);
        } else {
            mPaint.setColor(Color.argb(80, 255, 255, 255));
            canvas.drawCircle(cx, cy, r, mPaint);
        }
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mStickX, mStickY, r / 3, mPaint);
    }
}
