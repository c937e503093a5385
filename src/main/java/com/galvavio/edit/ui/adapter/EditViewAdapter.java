/*
 * Shows a list of EditResBean cells, each a picture and a title resource, and reports taps by
 * position to one OnItemClickListener. The list is held by reference, so updateItemData edits the
 * caller's beans in place before refreshing that one cell. updateLogoView flips a flag that every
 * bind reads to pick the cell's alpha.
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
import com.galvavio.edit.model.entries.EditResBean;

import java.util.List;

/**
 * The editor's tool grid (trim, split, colour, speed, reverse, mute, copy, delete). While the logo
 * clip is selected every tool but delete is dimmed.
 */
public class EditViewAdapter extends RecyclerView.Adapter<EditViewAdapter.EditHolder> {
    /**
     * Position of the delete tool in the list; it keeps full alpha while the logo flag is set.
     */
    private static final int DELETE_INDEX = 7;
    private final List<EditResBean> mList;
    private OnItemClickListener mListener;
    private boolean mLogoSelected;

    public EditViewAdapter(List<EditResBean> list) {
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void updateItemData(int position, int picRes, int titleRes) {
        mList.get(position).setPicResId(picRes);
        mList.get(position).setTitleResId(titleRes);
        notifyItemChanged(position);
    }

    /**
     * Refreshes all cells only when the flag actually changes, so repeated calls with the same
     * value cost nothing.
     */
    public void updateLogoView(boolean logoSelected) {
        if (mLogoSelected != logoSelected) {
            mLogoSelected = logoSelected;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public EditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EditHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_resource_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EditHolder holder, int position) {
        EditResBean bean = mList.get(position);
        holder.mImage.setImageResource(bean.getPicResId());
        holder.mTitle.setText(bean.getTitleResId());
        // Dimming is visual only; the click listener below is still set, so dimmed cells still
        // report taps.
        holder.itemView.setAlpha(mLogoSelected && position != DELETE_INDEX ? 0.4f : 1f);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // Reads the position at tap time rather than the bound position, since the holder
                // may have moved since it was bound.
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class EditHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mTitle;

        EditHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image_resource);
            mTitle = itemView.findViewById(R.id.resource_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
