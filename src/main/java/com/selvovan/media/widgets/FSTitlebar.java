/*
 * Builds its two children in code: a checkable text view pinned to the start edge at full height,
 * and a title centred over the whole bar. Taps on the left control go to whatever delegate is set
 * when the tap happens.
 */
package com.selvovan.media.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A title bar: a back control on the left and a centred title. A tap on the left control goes to
 * the delegate.
 */
public class FSTitlebar extends FrameLayout {
    private final CheckedTextView mLeftCtv;
    private final TextView mTitleTv;
    private FSTitlebarDelegate mDelegate;

    public FSTitlebar(Context context) {
        this(context, null);
    }

    public FSTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftCtv = new CheckedTextView(context);
        mLeftCtv.setGravity(Gravity.CENTER_VERTICAL);
        // Wraps its width and fills the bar's height, so the whole height of that strip takes
        // taps.
        addView(mLeftCtv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleTv = new TextView(context);
        mTitleTv.setGravity(Gravity.CENTER);
        // Centred in the frame itself, so the title stays centred whatever width the left control
        // has.
        addView(mTitleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLeftCtv.setOnClickListener(v -> {
            // The delegate is read at click time, so setDelegate may be called before or after
            // inflation. With no delegate set, a tap does nothing.
            if (mDelegate != null) {
                mDelegate.onClickLeftCtv();
            }
        });
    }

    public void setTitleText(int resId) {
        mTitleTv.setText(resId);
    }

    public void setTitleText(String text) {
        mTitleTv.setText(text);
    }

    public void setLeftDrawable(Drawable drawable) {
        // Places the drawable on the left side at its intrinsic size; null removes it.
        mLeftCtv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setDelegate(FSTitlebarDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * A class with empty defaults rather than an interface, so a subclass overrides only what it
     * needs.
     */
    public static class FSTitlebarDelegate {

        public void onClickLeftCtv() {
        }
    }
}
