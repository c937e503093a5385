/*
 * Adds horizontal space around each gallery item and leaves top and bottom at zero.
 */
package com.selvovan.media.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the frames of a horizontal gallery strip.
 */
public class GalleryItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACE = 8;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // In pixels, the first item gets 8 on its left and every other item gets 4. Each item also
        // gets 4 on its right, so neighbours sit 4 + 4 = 8 apart.
        outRect.left = position == 0 ? SPACE : SPACE / 2;
        outRect.right = SPACE / 2;
    }
}
