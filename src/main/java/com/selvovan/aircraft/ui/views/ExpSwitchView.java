/*
 * Wraps a full-size CurveSeekBar child and sees every touch before passing it on, telling a tap
 * from a drag by the system touch slop. The seek bar's progress changes come back through
 * onSeekViewChange, which scales them into the stored expo value and reports each one. On release
 * a drag reports onExpChangeEnd, while a tap reports the tile as checked and then its unchanged
 * value. setOnExpValue pushes a value the other way, and a white dot is drawn over the children
 * when the centre point is checked.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.selvovan.aircraft.utils.SettingUtils;

/**
 * One stick-axis tile of the EXP settings: a CurveSeekBar whose progress (-100..100) is the expo
 * value times 100. A tap selects the tile and hands on its value; a drag changes the expo and reports it when released.
 */
public class ExpSwitchView extends FrameLayout implements CurveSeekBar.CircleSeekViewChangeListener {

    private final CurveSeekBar curveSeekBar;
    private final Paint centrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private OnExpChangeListener onExpChangeListener;
    private float expValue;
    private boolean centrePointChecked;
    private float downX, downY;
    private boolean dragged;

    public ExpSwitchView(Context context) {
        this(context, null);
    }

    public ExpSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        curveSeekBar = new CurveSeekBar(context, attrs);
        // The child is built from this view's own attributes, which may carry an id; clearing it
        // keeps two views from sharing one id.
        curveSeekBar.setId(NO_ID);
        curveSeekBar.setCircleSeekViewChangeListener(this);
        addView(curveSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        centrePaint.setColor(Color.WHITE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnExpChangeListener(OnExpChangeListener onExpChangeListener) {
        this.onExpChangeListener = onExpChangeListener;
    }

    public void setOnExpValue(float value) {
        expValue = SettingUtils.checkValuesArea(value);
        // Progress is the checked value times 100, rounded; for example, -0.5 becomes progress
        // -50.
        curveSeekBar.setProgress(Math.round(expValue * 100));
    }

    public void setCheckCenterPointState(boolean checked) {
        centrePointChecked = checked;
        invalidate();
    }

    public void setCheckedState(boolean checked) {
        setSelected(checked);
        // An unchecked tile keeps its selected state off and shows its curve at half opacity.
        curveSeekBar.setAlpha(checked ? 1f : 0.5f);
    }

    @Override
    public void onSeekViewChange(int progress) {
        // Reverse scaling of setOnExpValue: progress 25 becomes 0.25 before it is checked and
        // stored.
        expValue = SettingUtils.checkValuesArea(progress / 100f);
        if (onExpChangeListener != null) {
            onExpChangeListener.onExpChange(this, expValue);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (onExpChangeListener != null) {
                    if (dragged) {
                        onExpChangeListener.onExpChangeEnd(this, expValue);
                    } else {
                        // A tap leaves the value as it is; it only marks this tile checked and
                        // then re-sends the current value.
                        onExpChangeListener.onExpCheckStatusChanged(this, true);
                        onExpChangeListener.onExpChange(this, expValue);
                    }
                }
                break;
            default:
                break;
        }
        // Every event still reaches the child, but returning true regardless keeps this view
        // receiving the rest of the gesture, so the up that drives the listener calls always
        // arrives.
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (centrePointChecked) {
            // The dot's radius is one twentieth of the shorter side; on a 200 by 100 tile it is 5
            // pixels at (100, 50).
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 20f, centrePaint);
        }
    }

    public interface OnExpChangeListener {
        void onExpChange(ExpSwitchView view, float exPoValue);

        void onExpChangeEnd(ExpSwitchView view, float exPoValue);

        void onExpCheckStatusChanged(ExpSwitchView view, boolean isChecked);
    }
}
