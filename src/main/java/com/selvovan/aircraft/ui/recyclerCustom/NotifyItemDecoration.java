/*
 * Adds a fixed gap below each RecyclerView item.
 */
package com.selvovan.aircraft.ui.recyclerCustom;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 对RecyclerView进行item之间的间距设置
 */
public class NotifyItemDecoration extends RecyclerView.ItemDecoration {
    private int distance;

    public NotifyItemDecoration(int distance) {
        this.distance = distance;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom side is set, for every item including the last, so a distance of 12
        // leaves 12 px under each row and nothing on the other sides.
        outRect.set(0, 0, 0, distance);
    }

}
