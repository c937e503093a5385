/*
 * Binds FilterBean entries into the same cell layout as the tool grid, showing each bean's picture
 * and name and marking its selected state. Taps go to the click listener of the base adapter.
 * setItemSelect rewrites every bean's flag so that one index is selected, then redraws the list.
 */
package com.galvavio.edit.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavio.edit.R;
import com.galvavio.edit.model.entries.FilterBean;
import com.selvovan.base.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * The photo filters: picture and name per filter, one selected at a time.
 */
public class FilterSelectAdapter extends BaseRecyclerViewAdapter<FilterSelectAdapter.FilterHolder> {
    private final List<FilterBean> mList;

    public FilterSelectAdapter(List<FilterBean> list) {
        this.mList = list;
    }

    /**
     * Sets the flag on the bean at position and clears it on all others; a position outside the
     * list, such as -1, leaves none selected.
     */
    public void setItemSelect(int position) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(i == position);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_resource_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        FilterBean bean = mList.get(position);
        holder.mImage.setImageResource(bean.getPicResId());
        holder.mTitle.setText(bean.getTitleStr());
        // The view's selected state follows the bean's flag on every bind, so recycled views do
        // not keep a stale highlight.
        holder.itemView.setSelected(bean.isSelect());
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            // The listener field belongs to the base adapter; the call passes no parent view and
            // reads the position at tap time.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(null, holder.itemView, adapterPosition, holder.getItemId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mTitle;

        FilterHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image_resource);
            mTitle = itemView.findViewById(R.id.resource_title);
        }
    }
}
