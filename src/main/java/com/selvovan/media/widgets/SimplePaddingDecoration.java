/*
 * Gives every list item a 10 dp gap below it and no other offset, so the last item gets the gap
 * too.
 */
package com.selvovan.media.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.xutils.common.util.DensityUtil;

/**
 * A plain gap below each row of a list.
 */
public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {
    private final int dividerHeight;

    public SimplePaddingDecoration(Context context) {
        dividerHeight = DensityUtil.dip2px(10);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only bottom is set; the other sides keep the zeros RecyclerView puts in outRect before
        // calling.
        outRect.bottom = dividerHeight;
    }
}
