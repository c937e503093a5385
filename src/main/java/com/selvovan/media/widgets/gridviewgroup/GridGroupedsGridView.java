/*
 * Works with GridGroupedsBaseAdapterWrapper: setAdapter wraps a grouped adapter so that each group
 * starts with a header cell, followed by fillers that complete rows. The column count is pushed
 * into the wrapper from setNumColumns and after every measure. Header views are not children of
 * the grid; the wrapper's GroupedFillerView holds one as its tag and sizes itself through
 * measureHeader, and dispatchDraw paints it over that cell. A touch that starts in a header row is
 * kept from the GridView and replayed to the header as a single up event plus a click.
 */
package com.selvovan.media.widgets.gridviewgroup;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView that shows a full-width header before each group of a GridGroupedsSimpleAdapter.
 * Headers are drawn over their GroupedFillerView cells; a tap on a header reaches the header child
 * under the finger once, on release.
 */
public class GridGroupedsGridView extends GridView {
    /**
     * Only positive counts are stored, so AUTO_FIT leaves the last explicit count here; onMeasure
     * supplies the resolved count later.
     */
    private int mRequestedNumColumns = 1;
    private GridGroupedsBaseAdapterWrapper mWrapper;
    /**
     * Non-null from an ACTION_DOWN on a header row until the matching UP or CANCEL; while it is
     * set, no event of that gesture reaches GridView.
     */
    private View mTouchedHeaderCell;

    public GridGroupedsGridView(Context context) {
        super(context);
    }

    public GridGroupedsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridGroupedsGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        if (numColumns > 0) {
            mRequestedNumColumns = numColumns;
            if (mWrapper != null) {
                mWrapper.setNumColumns(numColumns);
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mWrapper != null) {
            // Unregisters the old wrapper from its adapter, so changes there no longer rebuild a
            // wrapper the grid has dropped.
            mWrapper.release();
            mWrapper = null;
        }
        if (adapter instanceof GridGroupedsSimpleAdapter) {
            mWrapper = new GridGroupedsBaseAdapterWrapper(getContext(), this, (GridGroupedsSimpleAdapter) adapter);
            // The wrapper's constructor built cells for one column; this rebuilds them for the
            // real count before GridView first sees the wrapper.
            mWrapper.setNumColumns(mRequestedNumColumns);
            super.setAdapter(mWrapper);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mWrapper != null && getNumColumns() > 0) {
            // With AUTO_FIT the count is known only after super.onMeasure, and a changed count
            // rebuilds the cells and requests another layout. Example with 3 columns and groups of
            // 4 and 1 items: header 0, fillers 1 and 2, items 3 to 6, fillers 7 and 8, header 9,
            // fillers 10 and 11, item 12.
            mWrapper.setNumColumns(getNumColumns());
        }
    }

    void measureHeader(View header) {
        // Falls back to the measured width before the first layout; a width of 1080 with 24 px
        // padding on each side gives headers exactly 1032 px wide.
        int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        width = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // A positive layout height is used exactly; otherwise the header takes its own content
        // height.
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Laid out at 0,0 so the header keeps its own coordinates; the drawing and touch code
        // translate to the cell instead.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Cells draw first, so each header lands on top of its GroupedFillerView.
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GridGroupedsBaseAdapterWrapper.GroupedFillerView && child.getTag() instanceof View) {
                View header = (View) child.getTag();
                // Measured again on every frame, so a width change reaches the header without
                // another adapter pass.
                measureHeader(header);
                canvas.save();
                canvas.translate(getPaddingLeft(), child.getTop());
                header.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * Matches on y only: beside a header cell its row holds only fillers, so a touch anywhere
     * across that row counts.
     */
    private View headerCellAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GridGroupedsBaseAdapterWrapper.GroupedFillerView
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Walks children from last to first, the order in which they draw on top, and shifts the point
     * into each child's space; it returns the view itself when no visible child contains the
     * point.
     */
    private static View deepestChildAt(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    return deepestChildAt(child, x - child.getLeft(), y - child.getTop());
                }
            }
        }
        return view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchedHeaderCell = headerCellAt(ev.getX(), ev.getY());
        }
        if (mTouchedHeaderCell == null) {
            return super.dispatchTouchEvent(ev);
        }
        // The header gets only this up event, never a down, and a click through performClick when
        // it has a click listener.
        if (action == MotionEvent.ACTION_UP) {
            View cell = mTouchedHeaderCell;
            mTouchedHeaderCell = null;
            View header = (View) cell.getTag();
            // Example: with paddingLeft 16 and the cell's top at 300, an up at (200, 340) maps to
            // (184, 40) in the header.
            float x = ev.getX() - getPaddingLeft();
            float y = ev.getY() - cell.getTop();
            // A release below the header's height is dropped; x is not range-checked, and a point
            // outside every child leaves the header itself as the target.
            if (header != null && y >= 0 && y < header.getHeight()) {
                View target = deepestChildAt(header, x, y);
                MotionEvent up = MotionEvent.obtain(ev);
                up.setLocation(x, y);
                target.dispatchTouchEvent(up);
                // Recycles the copy made by obtain; the original ev still belongs to the caller.
                up.recycle();
                if (target.hasOnClickListeners()) {
                    target.performClick();
                }
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mTouchedHeaderCell = null;
        }
        // Consuming the whole gesture keeps the GridView from scrolling or selecting an item when
        // the touch starts in a header row.
        return true;
    }
}
