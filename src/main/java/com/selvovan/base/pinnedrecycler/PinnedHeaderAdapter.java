package com.selvovan.base.pinnedrecycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * pinned header adapter should implement the interface
 * if you want to use pinned header
 */
public abstract  class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Check the position is pinned
     *
     * @return true if pinned header view
     */
    public abstract boolean isPinnedPosition(int position);

    /**
     * create the pinned header view holder
     */
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        // Defaults to the list's own holder, so the pinned header matches its row.
        return onCreateViewHolder(parent, viewType);
    }

    /**
     * bind the value to pinned holder views
     */
    public void onBindPinnedViewHolder(VH holder, int position) {
        // Binds exactly like an in-list row unless overridden.
        onBindViewHolder(holder, position);
    }
}
