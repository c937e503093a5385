/*
 * Wraps a PinnedHeaderAdapter and appends one footer row while isShowFooter is set. The footer
 * shows a progress bar and loading text, or the end-of-list text once isNoData is set. Every other
 * position's view type, creation, binding and pinned check is passed to the wrapped adapter at the
 * same position. This needs no offset because the footer is always last.
 */
package com.selvovan.base.refreshloadrecycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.base.R;
import com.selvovan.base.pinnedrecycler.PinnedHeaderAdapter;

/**
 * func: 包含滑到底部显示"加载更多"
 */
public class RecyclerAdapter extends PinnedHeaderAdapter {

    /**
     * onCreateViewHolder builds a footer for a viewType of -1, and delegates every other type.
     */
    private static final int TYPE_FOOTER = -1;

    private LayoutInflater inflater;
    private PinnedHeaderAdapter adapter;
    //是否显示底部"加载"提示
    private boolean isShowFooter;
    //标志是否没有更多数据
    private boolean isNoData;

    public RecyclerAdapter(PinnedHeaderAdapter adapter, Context context, boolean isShowFooter, boolean isNoData) {
        this.adapter = adapter;
        this.isShowFooter = isShowFooter;
        this.isNoData = isNoData;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType != TYPE_FOOTER) {
            viewHolder = adapter.onCreateViewHolder(parent, viewType);
        } else {
            View footerView = inflater.inflate(R.layout.item_load_more, parent, false);
            viewHolder = new FooterHolder(footerView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Chooses by holder class rather than position; the progress bar is hidden once there is
        // no more data.
        if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            footerHolder.mProgressBar.setVisibility(isNoData ? View.GONE : View.VISIBLE);
            footerHolder.mMessage.setText(isNoData ? "--- 扯到底了 ---" : "加载中...");
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 20 wrapped rows with the footer shown gives 21.
        return isShowFooter ? adapter.getItemCount() + 1 : adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last row: with 21 rows, position 20 matches because 20 + 1 == 21.
        if (isShowFooter && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return adapter.getItemViewType(position);
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // The footer row is never treated as a pinned header.
        if (isShowFooter && position + 1 == getItemCount()) {
            return false;
        }

        return adapter.isPinnedPosition(position);
    }

    /**
     * Each setter redraws every row, so the footer appears, disappears or changes its text at
     * once.
     */
    public void setShowFooter(boolean showFooter) {
        isShowFooter = showFooter;
        notifyDataSetChanged();
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
        notifyDataSetChanged();
    }

    /**
     * Non-static inner holder for the footer's progress bar and message views.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mMessage;

        FooterHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.footer_progress);
            mMessage = itemView.findViewById(R.id.footer_message);
        }
    }
}
