package com.galvavio.edit.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VideoSeparateItemDecoration extends RecyclerView.ItemDecoration {

    private int mItemMargin;
    private int mItemCount=0;
    public VideoSeparateItemDecoration(int itemMargin) {
        // Half the given margin is applied at each end.
        mItemMargin = itemMargin/2;
    }

    public void updateItemCount(int itemCount){
        mItemCount=itemCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int left = 0;
        int right = 0;
        // Only position 0 gets the left margin, and only the child whose position equals
        // mItemCount - 1 gets the right one. Margins go into the layout params, and outRect is left to
        // the default.
        if(childAdapterPosition == 0){
            left = mItemMargin;
        }else if(childAdapterPosition == mItemCount - 1){
            right = mItemMargin;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(left,0,right,0);
        view.setLayoutParams(layoutParams);
        super.getItemOffsets(outRect, view, parent, state);
    }
}
