/*
 * Horizontal text picker that draws the adapter's items in a row, centred on the selected index,
 * and shifts them by the pixels dragged. A drag builds up mOffset; on release, onTouchEvent rounds
 * the offset to a whole index, clamps it to the items and passes it to setCurrentItem.
 * setCurrentItem clears the offset, redraws and tells the listener. The adapter keeps a reference
 * back to this view, set by setAdapter, so that notifyDataSetChanged can clamp the selection and
 * redraw.
 */
package com.selvovan.base.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal picker: items of {@code itemSize} pixels side by side, the one in the middle is
 * selected. Dragging moves the row; on release it settles on the nearest item. Each selection
 * (by hand or by setCurrentItem) is told to the listener.
 */
public class WheelView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private int mItemSize;
    private int mCurrent;
    /**
     * Pixels dragged since the last settle; positive when the finger has moved left, which brings
     * higher indexes toward the centre.
     */
    private float mOffset;
    private float mLastX;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 40 dp per item and 14 sp text, converted with the display metrics so both
        // scale with the screen and the font setting.
        mItemSize = (int) (40 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // Links the adapter back to this view for notifyDataSetChanged; a null adapter throws
        // here.
        adapter.mWheelView = this;
        // The selection goes back to 0 without calling the listener; mOffset keeps its value.
        mCurrent = 0;
        invalidate();
    }

    public void setItemSize(int itemSize) {
        mItemSize = itemSize;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    /** Selects the index and tells the listener; an index outside the items is ignored. */
    public void setCurrentItem(int index) {
        if (mAdapter == null || index < 0 || index >= mAdapter.getItemCount()) return;
        mCurrent = index;
        mOffset = 0;
        invalidate();
        if (mListener != null) mListener.onItemSelected(this, index);
    }

    private void dataChanged() {
        // When the list shrinks below the selection, it moves to the last item, or to 0 for an
        // empty list; the listener is not called.
        if (mAdapter != null && mCurrent >= mAdapter.getItemCount()) {
            mCurrent = Math.max(0, mAdapter.getItemCount() - 1);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no items lets the touch go to other views.
        if (mAdapter == null || mAdapter.getItemCount() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += mLastX - event.getX();
                mLastX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Turns the drag into whole items. With mCurrent 2, mOffset 50 and mItemSize 40: 2
                // + 1.25 = 3.25, which rounds to 3.
                int target = Math.round(mCurrent + mOffset / mItemSize);
                // The clamp keeps the target inside the items, so setCurrentItem always accepts it
                // and the listener hears of every release, even one on the same item.
                setCurrentItem(Math.max(0, Math.min(mAdapter.getItemCount() - 1, target)));
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null) return;
        float centerX = getWidth() / 2f;
        // Sets the baseline so the text is centred vertically: ascent is negative and descent
        // positive, so half their sum is the offset from the middle.
        float y = getHeight() / 2f - (mPaint.ascent() + mPaint.descent()) / 2;
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            float x = centerX + (i - mCurrent) * mItemSize - mOffset;
            // Skips items lying more than one item width off either edge.
            if (x < -mItemSize || x > getWidth() + mItemSize) continue;
            // Only a settled selection is white; while dragging, every item is grey.
            mPaint.setColor(i == mCurrent && mOffset == 0 ? Color.WHITE : Color.GRAY);
            canvas.drawText(mAdapter.getItem(i), x, y, mPaint);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelView wheelView, int position);
    }

    /** The texts of a WheelView. */
    public abstract static class WheelAdapter {
        private WheelView mWheelView;

        protected abstract int getItemCount();

        protected abstract String getItem(int index);

        public final void notifyDataSetChanged() {
            if (mWheelView != null) mWheelView.dataChanged();
        }
    }
}
