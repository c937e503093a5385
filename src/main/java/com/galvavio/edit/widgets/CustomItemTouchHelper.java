/*
 * ItemTouchHelper wired to a CustomItemTouchHelperCallback, so callers can switch long-press drag
 * and swipe on or off at runtime.
 */
package com.galvavio.edit.widgets;

import androidx.recyclerview.widget.ItemTouchHelper;

public class CustomItemTouchHelper extends ItemTouchHelper {

    private CustomItemTouchHelperCallback mCallback;
    /**
     * Drag and swipe both start disabled, because the new callback's flags default to false.
     */
    public CustomItemTouchHelper(CustomItemTouchHelperCallback.OnItemTouchCallback onItemTouchCallback) {
        this(new CustomItemTouchHelperCallback(onItemTouchCallback));
    }

    // keeps the same callback instance that ItemTouchHelper uses
    private CustomItemTouchHelper(CustomItemTouchHelperCallback callback) {
        super(callback);
        mCallback = callback;
    }

    public void setDragEnabled(boolean canDrag){
        mCallback.setDragEnable(canDrag);
    }

    public void setSwipeEnabled(boolean canSwipe){
        mCallback.setSwipeEnable(canSwipe);
    }
}
