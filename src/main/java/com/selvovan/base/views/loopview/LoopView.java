/*
 * Keeps the selected index and a pixel offset from it. Dragging changes the offset within the
 * list's ends. On release, the nearest row, moved on to an available one, is animated into the
 * centre. select then resets the offset and notifies the listener. Each item is drawn at its row
 * distance from the selection minus the offset, so the selected row sits at the vertical centre.
 */
package com.selvovan.base.views.loopview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker of texts: five rows show, the middle one is selected. Dragging moves the list
 * and it settles on the nearest row that is available (setAvailableData); items outside the
 * available list are drawn grey and skipped. The listener hears each settled index.
 */
public class LoopView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mItems = new ArrayList<>();
    /**
     * Matched with contains on the item texts, so items with equal texts share availability.
     */
    private List<String> mAvailable;
    private OnItemSelectedListener mListener;
    private int mSelected;
    /** Scroll in pixels from the selected row (positive = list moved up). */
    private float mOffset;
    private float mLastY;
    private ValueAnimator mAnimator;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setItems(List<String> items) {
        mItems = items == null ? new ArrayList<>() : new ArrayList<>(items);
        // Keeps the old selection when it still fits, otherwise clamps it. An empty list clamps to
        // max(0, -1) = 0.
        mSelected = Math.max(0, Math.min(mSelected, mItems.size() - 1));
        invalidate();
    }

    /** Selects the index before the user touches it; nobody is told. */
    public void setInitPosition(int position) {
        setCurrentPosition(position);
    }

    /** Selects the index; nobody is told. */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= mItems.size()) return;
        mSelected = position;
        mOffset = 0;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** The items that may be chosen; null allows all. */
    public void setAvailableData(List<String> available) {
        mAvailable = available;
        invalidate();
    }

    public String getCurrentItem() {
        return mItems.isEmpty() ? null : mItems.get(mSelected);
    }

    public int getSelectedItem() {
        return mSelected;
    }

    /** Scrolls to the index, then tells the listener. */
    public void smoothScrollToItem(int index) {
        if (index < 0 || index >= mItems.size()) return;
        // Cancelling an earlier scroll runs its end listener, so its target is selected and the
        // offset reset to 0 before from and to are read.
        if (mAnimator != null) mAnimator.cancel();
        float from = mOffset;
        // The offset that puts the target in the centre: from selection 2 to index 5 with 40 px
        // rows it is (5 - 2) * 40 = 120 px.
        float to = (index - mSelected) * rowHeight();
        mAnimator = ValueAnimator.ofFloat(from, to).setDuration(250);
        mAnimator.addUpdateListener(a -> {
            mOffset = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end listener also runs on cancel, so every started scroll ends in a
                // selection and a listener call, even one stopped by a new touch.
                select(index);
            }
        });
        mAnimator.start();
    }

    private boolean isAvailable(int index) {
        return mAvailable == null || mAvailable.contains(mItems.get(index));
    }

    private float rowHeight() {
        // Before layout the height is 0, so twice the text size is used to avoid dividing by zero.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : mPaint.getTextSize() * 2;
    }

    private void select(int index) {
        mSelected = index;
        mOffset = 0;
        invalidate();
        if (mListener != null) mListener.onItemSelected(index);
    }

    /** The available index nearest to the given one; the index itself when none is available. */
    private int nearestAvailable(int index) {
        // Searches outward one step at a time and checks the higher index first at each distance:
        // from 3, with only 1 and 5 available, distance 2 returns 5.
        for (int d = 0; d < mItems.size(); d++) {
            if (index + d < mItems.size() && isAvailable(index + d)) return index + d;
            if (index - d >= 0 && isAvailable(index - d)) return index - d;
        }
        return index;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) mAnimator.cancel();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes the offset grow and brings later items towards the
                // centre.
                mOffset += mLastY - event.getY();
                mLastY = event.getY();
                // Keeps the first and last items from passing the centre: with 10 items, selection
                // 3 and 40 px rows, the offset stays within -120..240.
                float max = (mItems.size() - 1 - mSelected) * rowHeight();
                float min = -mSelected * rowHeight();
                mOffset = Math.max(min, Math.min(max, mOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds the drag to a whole row: selection 3 with a 70 px offset and 40 px rows
                // gives round(3 + 1.75) = 5.
                int target = Math.round(mSelected + mOffset / rowHeight());
                target = nearestAvailable(Math.max(0, Math.min(mItems.size() - 1, target)));
                smoothScrollToItem(target);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float textShift = -(mPaint.ascent() + mPaint.descent()) / 2;
        for (int i = 0; i < mItems.size(); i++) {
            // Rows before the selection get negative distances, and a growing offset lifts every
            // row.
            float y = centerY + (i - mSelected) * row - mOffset;
            if (y < -row || y > getHeight() + row) continue;
            // Only the row within half a row of the centre is white, and unavailable rows stay
            // dark grey wherever they are.
            boolean centre = Math.abs(y - centerY) < row / 2;
            mPaint.setColor(!isAvailable(i) ? Color.DKGRAY : centre ? Color.WHITE : Color.GRAY);
            canvas.drawText(mItems.get(i), getWidth() / 2f, y + textShift, mPaint);
        }
    }
}
