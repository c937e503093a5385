/*
 * Adds gaps around the items of a RecyclerView only when its adapter is a TrailCaptureAdapter.
 * Every item gets left, top and bottom gaps, and the item the adapter reports as last also gets a
 * right gap.
 */
package com.selvovan.aircraft.ui.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.aircraft.adapter.TrailCaptureAdapter;
import com.selvovan.base.utils.DensityUtils;

public class LapseDecoration extends RecyclerView.ItemDecoration {
    private int dividerSpace = 10;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getAdapter() instanceof TrailCaptureAdapter) {
            // The 10 dp gap is converted to pixels, so it keeps the same physical size on any
            // screen density.
            int rightSpace = DensityUtils.dp2px(dividerSpace);
            if (((TrailCaptureAdapter) parent.getAdapter()).isLastItem(parent.getChildLayoutPosition(view))) {
                outRect.right = rightSpace;
            }
            outRect.left = rightSpace;
            outRect.top = rightSpace;
            outRect.bottom = rightSpace;
        }
    }
}
