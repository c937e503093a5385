/*
 * Lays out adapter item views in one horizontal row inside a scroll view and keeps one item
 * centred. Side padding lets item 0 sit in the middle at scroll 0, so item i is centred at scroll
 * i times the item width. A drag marks the wheel as scrolling; lifting the finger rounds the
 * scroll position to the nearest item and scrolls there, telling scroll listeners it started and
 * finished. Adapter changes rebuild the row and re-centre the current item.
 */
package com.selvovan.gcs.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.selvovan.gcs.view.wheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of items scrolled by finger that settles with one item in the middle. Listeners hear when
 * scrolling starts and when the wheel has settled, and which item was tapped.
 */
public abstract class AbstractWheel extends HorizontalScrollView {

    private final LinearLayout mItemsLayout;
    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem;
    private boolean mScrolling;
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<>();

    /**
     * Any data change reported by the adapter rebuilds the item row.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mItemsLayout);
    }

    /**
     * Moves the observer from the old adapter to the new one so only the current adapter triggers
     * rebuilds; a null adapter clears the row.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * An animated move is a scroll: it tells the scrolling listeners that it started and settled.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped to the first or last item; an empty wheel ignores the
        // call.
        index = Math.max(0, Math.min(count - 1, index));
        mCurrentItem = index;
        scrollToItem(index, animated);
        if (animated) {
            if (!mScrolling) {
                notifyScrollingStarted();
            }
            // Sent right after the scroll is requested, while smoothScrollTo may still be moving;
            // it also clears the scrolling flag.
            notifyScrollingFinished();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.remove(listener);
    }

    private void rebuildItems() {
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            View convert = i < mItemsLayout.getChildCount() ? mItemsLayout.getChildAt(i) : null;
            // The existing child at i is offered for reuse; an adapter that returns it unchanged
            // keeps that view and the click listener already set for index i.
            View item = mViewAdapter.getItem(i, convert, mItemsLayout);
            if (item != convert) {
                if (convert != null) {
                    // Replaced in place so the children after it keep their positions.
                    mItemsLayout.removeViewAt(i);
                }
                final int index = i;
                item.setOnClickListener(v -> {
                    // Iterates over a copy so a listener may add or remove listeners during the
                    // callback.
                    for (OnWheelClickedListener l : new ArrayList<>(mClickingListeners)) {
                        l.onItemClicked(AbstractWheel.this, index);
                    }
                });
                mItemsLayout.addView(item, i);
            }
        }
        // Drops surplus children when the adapter shrank: 5 views and 3 items removes indexes 3
        // and 4.
        while (mItemsLayout.getChildCount() > count) {
            mItemsLayout.removeViewAt(count);
        }
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        // Posted so the scroll uses item widths measured after the new views are laid out.
        post(() -> scrollToItem(mCurrentItem, false));
    }

    private int itemWidth() {
        // Every item is placed as if it were as wide as the first; 0 before layout or with no
        // items.
        View first = mItemsLayout.getChildAt(0);
        return first == null ? 0 : first.getWidth();
    }

    private void scrollToItem(int index, boolean animated) {
        int itemWidth = itemWidth();
        // The padding lets the first and last items reach the middle of the wheel.
        int side = Math.max(0, (getWidth() - itemWidth) / 2);
        if (mItemsLayout.getPaddingLeft() != side) {
            mItemsLayout.setPadding(side, 0, side, 0);
        }
        int x = index * itemWidth;
        if (animated) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(() -> scrollToItem(mCurrentItem, false));
    }

    @Override
    public void fling(int velocityX) {
        // The wheel settles on the item under the middle when the finger lifts; it does not fly on.
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mScrolling) {
                    mScrolling = true;
                    notifyScrollingStarted();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    int itemWidth = itemWidth();
                    // With items 100 wide and scroll 240 this picks item 2 and scrolls to 200; a
                    // zero width keeps the current item.
                    int index = itemWidth == 0 ? mCurrentItem : Math.round(getScrollX() / (float) itemWidth);
                    setCurrentItem(index, true);
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener l : new ArrayList<>(mScrollingListeners)) {
            l.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        mScrolling = false;
        for (OnWheelScrollListener l : new ArrayList<>(mScrollingListeners)) {
            l.onScrollingFinished(this);
        }
    }
}
