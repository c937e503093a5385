/*
 * Holds VideoThumb frames in its own list and shows each in a centre-cropped ImageView built in
 * code, loading the thumb's path with Glide. Frames arrive one at a time through addItem, and
 * clearData empties the list before a new set.
 */
package com.galvavio.edit.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavio.edit.model.entries.VideoThumb;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames under the trim bar, each shown at the given size.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    private final Context mContext;
    private final List<VideoThumb> mList = new ArrayList<>();
    /**
     * WRAP_CONTENT until setItemWidthAndHeight gives a fixed cell size.
     */
    private int mItemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mItemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public FrameAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The size is read only when a holder is created, so views made before this call keep their
     * old size; set it before adding frames.
     */
    public void setItemWidthAndHeight(int width, int height) {
        mItemWidth = width;
        mItemHeight = height;
    }

    public void addItem(VideoThumb thumb) {
        mList.add(thumb);
        // The new frame is always last, so only its index is reported as inserted.
        notifyItemInserted(mList.size() - 1);
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(mItemWidth, mItemHeight));
        return new FrameHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
        Glide.with(mContext).load(mList.get(position).getPath()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
