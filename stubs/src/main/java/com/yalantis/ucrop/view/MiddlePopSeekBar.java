// Stand-in for the ucrop extra MiddlePopSeekBar (com.yalantis.ucrop.view), missing from the served ucrop 2.2.0: a seek bar whose track fills from its middle, with the value shown above the thumb while dragging.
package com.yalantis.ucrop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class MiddlePopSeekBar extends View {
    public interface OnSeekChangeListener {
        void onSeekChanged(float currentValue, float lastValue, MiddlePopSeekBar middlePopSeekBar);

        void onSeekStopped(float currentValue, float lastValue, MiddlePopSeekBar middlePopSeekBar);
    }

    private float mMin = -100;
    private float mMax = 100;
    private float mDefault = 0;
    private float mStep = 1;
    private float mValue = 0;
    private float mLastValue = 0;
    private boolean mDragging;
    private OnSeekChangeListener mListener;
    private final Paint mTrack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MiddlePopSeekBar(Context context) {
        this(context, null);
    }

    public MiddlePopSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrack.setColor(Color.GRAY);
        mTrack.setStrokeWidth(dp(2));
        mActive.setColor(Color.WHITE);
        mActive.setStrokeWidth(dp(2));
        mText.setColor(Color.WHITE);
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    /** The range, the middle (default) value and the step values snap to. */
    public void setSeekLength(int min, int max, int defaultValue, int step) {
        mMin = min;
        mMax = max;
        mDefault = defaultValue;
        mStep = Math.max(1, step);
        mValue = clamp(mValue);
        invalidate();
    }

    /** Back to the default value, telling nobody. */
    public void reset() {
        mValue = mDefault;
        mLastValue = mDefault;
        invalidate();
    }

    /** Moves the thumb; with notify the listener hears it as a change. */
    public void setValue(float value, boolean notify) {
        mLastValue = mValue;
        mValue = clamp(value);
        invalidate();
        if (notify && mListener != null) {
            mListener.onSeekChanged(mValue, mLastValue, this);
        }
    }

    public float getValue() {
        return mValue;
    }

    private float clamp(float v) {
        v = Math.max(mMin, Math.min(mMax, v));
        return mDefault + Math.round((v - mDefault) / mStep) * mStep;
    }

    private float left() {
        return getPaddingLeft() + dp(12);
    }

    private float right() {
        return getWidth() - getPaddingRight() - dp(12);
    }

    private float xOf(float value) {
        return left() + (value - mMin) / (mMax - mMin) * (right() - left());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 2f / 3f;
        canvas.drawLine(left(), y, right(), y, mTrack);
        float mid = xOf(mDefault);
        float x = xOf(mValue);
        canvas.drawLine(mid, y, x, y, mActive);
        canvas.drawCircle(mid, y, dp(3), mActive);
        canvas.drawCircle(x, y, dp(8), mActive);
        if (mDragging) {
            canvas.drawText(String.valueOf(Math.round(mValue)), x, y - dp(14), mText);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || right() <= left()) {
            return false;
        }
        float value = mMin + (event.getX() - left()) / (right() - left()) * (mMax - mMin);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                move(value);
                mDragging = false;
                invalidate();
                if (mListener != null) {
                    mListener.onSeekStopped(mValue, mLastValue, this);
                }
                return true;
            default:
                return true;
        }
    }

    private void move(float value) {
        float v = clamp(value);
        if (v != mValue) {
            setValue(v, true);
        } else {
            invalidate();
        }
    }
}
