package com.selvovan.media.widgets.gridviewgroup;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a GridGroupedsSimpleAdapter for a grid of numColumns columns: before each run of items with
 * the same grouped id it puts a header cell (GroupedFillerView, its tag the header view) and fills
 * the rest of that row, and it fills the last row of each run, so every group starts a new row.
 */
public class GridGroupedsBaseAdapterWrapper extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FILLER = 1;
    private static final int ITEM_TYPE_OFFSET = 2;

    private final Context mContext;
    private final GridGroupedsGridView mGridView;
    private final GridGroupedsSimpleAdapter mDelegate;
    private int mNumColumns = 1;
    /** For each cell: the item position, or -1 - itemPosition for a header, or Integer.MIN_VALUE for a filler. */
    private final List<Integer> mCells = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            rebuild();
            notifyDataSetInvalidated();
        }
    };

    public GridGroupedsBaseAdapterWrapper(Context context, GridGroupedsGridView gridView, GridGroupedsSimpleAdapter delegate) {
        mContext = context;
        mGridView = gridView;
        mDelegate = delegate;
        delegate.registerDataSetObserver(mObserver);
        rebuild();
    }

    public GridGroupedsSimpleAdapter getWrappedAdapter() {
        return mDelegate;
    }

    void setNumColumns(int numColumns) {
        if (numColumns > 0 && numColumns != mNumColumns) {
            mNumColumns = numColumns;
            rebuild();
            notifyDataSetChanged();
        }
    }

    void release() {
        mDelegate.unregisterDataSetObserver(mObserver);
    }

    private void fillRow() {
        while (mCells.size() % mNumColumns != 0) {
            mCells.add(Integer.MIN_VALUE);
        }
    }

    private void rebuild() {
        mCells.clear();
        int count = mDelegate.getCount();
        for (int i = 0; i < count; i++) {
            if (i == 0 || mDelegate.getGroupedId(i) != mDelegate.getGroupedId(i - 1)) {
                fillRow();
                mCells.add(-1 - i);
                fillRow();
            }
            mCells.add(i);
        }
    }

    @Override
    public int getCount() {
        return mCells.size();
    }

    @Override
    public Object getItem(int position) {
        int cell = mCells.get(position);
        return cell >= 0 ? mDelegate.getItem(cell) : null;
    }

    @Override
    public long getItemId(int position) {
        int cell = mCells.get(position);
        return cell >= 0 ? mDelegate.getItemId(cell) : -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int cell = mCells.get(position);
        return cell >= 0 && mDelegate.isEnabled(cell);
    }

    @Override
    public int getViewTypeCount() {
        return mDelegate.getViewTypeCount() + ITEM_TYPE_OFFSET;
    }

    @Override
    public int getItemViewType(int position) {
        int cell = mCells.get(position);
        if (cell == Integer.MIN_VALUE) {
            return TYPE_FILLER;
        }
        if (cell < 0) {
            return TYPE_HEADER;
        }
        int type = mDelegate.getItemViewType(cell);
        return type == IGNORE_ITEM_VIEW_TYPE ? type : type + ITEM_TYPE_OFFSET;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int cell = mCells.get(position);
        if (cell == Integer.MIN_VALUE) {
            View filler = convertView instanceof FillerView ? convertView : new FillerView(mContext);
            filler.requestLayout();
            return filler;
        }
        if (cell < 0) {
            GroupedFillerView filler = convertView instanceof GroupedFillerView
                    ? (GroupedFillerView) convertView : new GroupedFillerView(mContext);
            View header = mDelegate.getGroupedView(-1 - cell, (View) filler.getTag(), mGridView);
            filler.setTag(header);
            filler.requestLayout();
            return filler;
        }
        return mDelegate.getView(cell, convertView, parent);
    }

    /** The header cell of a group; its tag is the header view, drawn across the whole grid. */
    public class GroupedFillerView extends View {

        public GroupedFillerView(Context context) {
            super(context);
        }

        View getHeaderView() {
            return (View) getTag();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View header = getHeaderView();
            int height = 0;
            if (header != null) {
                mGridView.measureHeader(header);
                height = header.getMeasuredHeight();
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /** An empty cell that completes a row, as high as the cell before it (GridView starts the next row at its bottom). */
    static class FillerView extends View {

        FillerView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup row = (ViewGroup) getParent();
            int index = row == null ? 0 : row.indexOfChild(this);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), index > 0 ? row.getChildAt(index - 1).getMeasuredHeight() : 0);
        }
    }
}
