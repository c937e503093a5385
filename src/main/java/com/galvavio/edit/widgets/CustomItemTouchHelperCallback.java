/*
 * Decides which drag and swipe directions an item may use, based on the list's layout manager. It
 * reports each drag step to an OnItemTouchCallback as a pair of adapter positions. Long-press drag
 * and swipe stay off until setDragEnable or setSwipeEnable turns them on.
 */
package com.galvavio.edit.widgets;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private OnItemTouchCallback mOnItemTouchCallback;

    private boolean isCanDrag = false;
    private boolean isCanSwipe = false;

    public CustomItemTouchHelperCallback(OnItemTouchCallback onItemTouchCallback){
        this.mOnItemTouchCallback = onItemTouchCallback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        final int swipeFlags;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is checked first because it extends LinearLayoutManager and would
        // otherwise match the linear branch below.
        if (layoutManager instanceof GridLayoutManager) {
            //设置横竖向拖拽
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            //不允许滑动
            swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                //设置横向拖拽
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                //设置竖向滑动
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                //设置竖向拖拽
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                //设置横向滑动
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = 0;
                swipeFlags = 0;
                // Any other orientation value disables movement; zero flags mean the item can be
                // neither dragged nor swiped.
                return 0;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        // Layout managers that are neither linear nor grid get no movement at all.
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        if(mOnItemTouchCallback != null){
            // Adapter positions can be RecyclerView.NO_POSITION (-1) while the adapter has pending
            // updates, and the listener receives them unchanged.
            mOnItemTouchCallback.onMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        }
        // Returning false tells ItemTouchHelper the move did not happen, so onMoved is not called
        // and this class makes no change to the adapter.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    public void setDragEnable(boolean canDrag) {
        isCanDrag = canDrag;
    }

    public void setSwipeEnable(boolean canSwipe) {
        isCanSwipe = canSwipe;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // ItemTouchHelper checks this before starting a drag on long press, so with false no long
        // press begins a drag.
        return isCanDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isCanSwipe;
    }

    /**
     * Receives each drag step as source and target adapter positions.
     */
    public interface OnItemTouchCallback {
        /**
         * 更换素材位置
         * */
        boolean onMove(int srcPosition, int targetPosition);
    }
}
