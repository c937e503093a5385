/*
 * Routes taps on the pinned header away from the rows drawn beneath it. On ACTION_DOWN,
 * onInterceptTouchEvent asks the first IPinnedHeaderDecoration among the item decorations whether
 * the point lies in its last drawn header rect. If it does and a listener is set, the view
 * intercepts, and mHeaderDown makes onTouchEvent consume the rest of the gesture. The listener
 * fires on ACTION_UP only if the finger is still inside the header.
 */
package com.selvovan.base.pinnedrecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that hands a tap on the pinned header (drawn by an IPinnedHeaderDecoration) to
 * its listener instead of to the row under it.
 */
public class PinnedHeaderRecyclerView extends RecyclerView {
    private OnPinnedHeaderClickListener mListener;
    /**
     * Set by a DOWN on the header and cleared by UP or CANCEL. While it is set, events of the
     * gesture go to neither the children nor RecyclerView's own scrolling.
     */
    private boolean mHeaderDown;

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns the first matching decoration in the order the decorations were added, or null when
     * there is none.
     */
    private IPinnedHeaderDecoration decoration() {
        for (int i = 0; i < getItemDecorationCount(); i++) {
            if (getItemDecorationAt(i) instanceof IPinnedHeaderDecoration) {
                return (IPinnedHeaderDecoration) getItemDecorationAt(i);
            }
        }
        return null;
    }

    private boolean onHeader(MotionEvent e) {
        IPinnedHeaderDecoration decoration = decoration();
        // A position of -1 means nothing was drawn, so the decoration's empty rect must not count
        // as a hit.
        return decoration != null && decoration.getPinnedHeaderPosition() >= 0
                && decoration.getPinnedHeaderRect().contains((int) e.getX(), (int) e.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mHeaderDown = mListener != null && onHeader(e);
            // Intercepting the DOWN sends it, and every later event of the gesture, to this view's
            // onTouchEvent.
            if (mHeaderDown) return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mHeaderDown) {
            if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                mHeaderDown = false;
                if (onHeader(e)) {
                    // Reports the adapter position of the header row the decoration drew last, not
                    // the row lying under the finger.
                    mListener.onPinnedHeaderClick(decoration().getPinnedHeaderPosition());
                }
            } else if (e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mHeaderDown = false;
            }
            return true;
        }
        return super.onTouchEvent(e);
    }

    public interface OnPinnedHeaderClickListener {
        void onPinnedHeaderClick(int position);
    }
}
