package com.selvovan.base.base;

import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter with an item click listener for subclasses to call.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected AdapterView.OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }
}
