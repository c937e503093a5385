// Stand-in for ByRecyclerView (me.jingbin.library), not served by any registry: a RecyclerView that hands item and child clicks of its rows to listeners.
package me.jingbin.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import me.jingbin.library.adapter.BaseByRecyclerViewAdapter;

/**
 * The stand-in adds no header, footer, load-more, refresh or state rows (no caller asks for one):
 * every position is an adapter row, so the is...View checks are false and the top count is 0.
 */
public class ByRecyclerView extends RecyclerView {
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public ByRecyclerView(Context context) {
        this(context, null);
    }

    public ByRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter instanceof BaseByRecyclerViewAdapter) {
            ((BaseByRecyclerViewAdapter) adapter).setRecyclerView(this);
        }
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public int getCustomTopItemViewCount() {
        return 0;
    }

    public boolean isHeaderView(int position) {
        return false;
    }

    public boolean isFootView(int position) {
        return false;
    }

    public boolean isLoadMoreView(int position) {
        return false;
    }

    public boolean isRefreshHeader(int position) {
        return false;
    }

    public boolean isStateView(int position) {
        return false;
    }
}
