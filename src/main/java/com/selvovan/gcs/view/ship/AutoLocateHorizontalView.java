/*
 * Sets itself up as a left-to-right horizontal list and declares what its items provide: an item
 * view, and a callback with the selected state, position, holder and item width.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list whose adapters report the item view and its selected state.
 */
public class AutoLocateHorizontalView extends RecyclerView {

    public AutoLocateHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public interface IAutoLocateHorizontalView {
        View getItemView();

        void onViewSelected(boolean isSelected, int pos, RecyclerView.ViewHolder holder, int itemWidth);
    }
}
