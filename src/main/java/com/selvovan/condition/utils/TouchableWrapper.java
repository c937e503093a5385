/*
 * A FrameLayout that shows each touch event to a listener before passing it on to its children as
 * usual.
 */
package com.selvovan.condition.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps the map so that its parent sees every touch before the map does.
 */
public class TouchableWrapper extends FrameLayout {

    private OnMapParentTouchListener mOnMapParentTouchListener;

    public TouchableWrapper(Context context) {
        super(context);
    }

    public void setOnMapParentTouchListener(OnMapParentTouchListener listener) {
        mOnMapParentTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnMapParentTouchListener != null) {
            // The listener only sees the event; it cannot consume it, because dispatch goes on
            // regardless.
            mOnMapParentTouchListener.OnMapParentTouch(ev);
        }
        // The result, and thus whether the touch is handled, comes from normal child dispatch
        // alone.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnMapParentTouchListener {
        void OnMapParentTouch(MotionEvent motionEvent);
    }
}
