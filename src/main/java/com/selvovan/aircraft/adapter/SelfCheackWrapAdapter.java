/*
 * Wraps another RecyclerView adapter and surrounds its items with header and footer views. Outer
 * positions run headers first, then the wrapped items, then footers. Every method shifts by the
 * header count before calling the wrapped adapter, and notifyItemData and notifyItemRangeData take
 * inner positions. Each added view gets its own view type from a static counter, which
 * onCreateViewHolder maps back to that view. adjustSpanSize makes headers and footers span a full
 * grid row.
 */
package com.selvovan.aircraft.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

public class SelfCheackWrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter mAdapter;
    /**
     * Static and post-incremented, so header types grow with each added header across all
     * instances and are never reused after removal.
     */
    private static int BASE_ITEM_TYPE_HEADER = 10000000;
    private static int BASE_ITEM_TYPE_FOOTER = 20000000;
    private SparseArray<View> mHeaderViews;
    private SparseArray<View> mFooterViews;
    public OnItemClickListener mItemClickListener;

    public SelfCheackWrapAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mHeaderViews = new SparseArray<>();
        mFooterViews = new SparseArray<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer view types are the keys of their arrays; any other type is created by
        // the wrapped adapter.
        if (isHeaderViewType(viewType)) {
            View headerView = mHeaderViews.get(viewType);
            return createHeaderFooterViewHolder(headerView);
        }
        if (isFooterViewType(viewType)) {
            View footerView = mFooterViews.get(viewType);
            return createHeaderFooterViewHolder(footerView);
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    private boolean isFooterViewType(int viewType) {
        int position = mFooterViews.indexOfKey(viewType);
        return position >= 0;
    }

    private RecyclerView.ViewHolder createHeaderFooterViewHolder(View view) {
        // Anonymous subclass because ViewHolder is abstract; it only carries the given view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    private boolean isHeaderViewType(int viewType) {
        int position = mHeaderViews.indexOfKey(viewType);
        return position >= 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows get no binding.
        if (isHeaderPosition(position)) {
            return;
        }
        if (isFooterPosition(position)) {
            return;
        }
        final int adapterPosition = position - mHeaderViews.size();
        mAdapter.onBindViewHolder(holder, adapterPosition);
        // The click listener is attached only if it was set before binding, and it receives the
        // inner position.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, adapterPosition);
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // keyAt follows key order, and keys grow with each add, so headers appear in the order
            // they were added.
            return mHeaderViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // Example: with 2 headers and 5 items, outer position 8 becomes footer index 1.
            position = position - mHeaderViews.size() - mAdapter.getItemCount();
            return mFooterViews.keyAt(position);
        }
        position = position - mHeaderViews.size();
        // Inner positions 1, 2, 9 and 11 use the position itself as the view type, so the wrapped
        // adapter's onCreateViewHolder receives those numbers for them.
        if (position == 1) {
            return 1;
        } else if (position == 2) {
            return 2;
        } else if (position == 9) {
            return 9;
        } else if (position == 11) {
            return 11;
        } else {
            return mAdapter.getItemViewType(position);
        }
    }

    private boolean isFooterPosition(int position) {
        // Example: with 2 headers and 5 items, positions 7 and above are footers.
        return position >= (mHeaderViews.size() + mAdapter.getItemCount());
    }

    private boolean isHeaderPosition(int position) {
        return position < mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + mHeaderViews.size() + mFooterViews.size();
    }

    private RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    //添加头部
    public void addHeaderView(View view) {
        // SparseArray compares values with ==, so adding the same view again is ignored, yet the
        // list is still refreshed.
        if (mHeaderViews.indexOfValue(view) < 0) {
            mHeaderViews.put(BASE_ITEM_TYPE_HEADER++, view);
        }
        notifyDataSetChanged();
    }



    //添加底部
    public void addFooterView(View view) {
        if (mFooterViews.indexOfValue(view) < 0) {
            mFooterViews.put(BASE_ITEM_TYPE_FOOTER++, view);
        }
        notifyDataSetChanged();
    }


    public void removeHeaderView(View v) {
        int position = mHeaderViews.indexOfValue(v);
        if (position < 0) {
            return;
        }
        // The key is dropped and not reused; later headers keep their types.
        mHeaderViews.removeAt(position);
        notifyDataSetChanged();
    }

    public void removeFooterView(View v) {
        int position = mFooterViews.indexOfValue(v);
        if (position < 0) {
            return;
        }
        mFooterViews.removeAt(position);
        notifyDataSetChanged();
    }

    /**
     * 设置grid 头部的占位
     *
     * @param recyclerView
     */
    public void adjustSpanSize(RecyclerView recyclerView) {
        // Has an effect only when a GridLayoutManager is already attached.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //是头部或底部占一行,否则占一列
                    boolean isHeaderOrFooter =
                            isHeaderPosition(position) || isFooterPosition(position);
                    return isHeaderOrFooter ? layoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void notifyItemData(int position) {
        Logger.t("selfcheck").w("position= " + position + " header= " + mHeaderViews.size());
        // Example: inner position 3 with 2 headers notifies outer position 5.
        notifyItemChanged(position + mHeaderViews.size());
    }

    public void notifyItemRangeData(int positionStart, int itemCount) {

        notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
