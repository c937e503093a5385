package com.selvovan.base.pinnedrecycler;

import android.graphics.Rect;

/**
 * pinned header decoration interface
 */
 public interface IPinnedHeaderDecoration {
    /**
     * get the pinned header's bounds
     *
     * @return the pinned header's bounds
     */
    Rect getPinnedHeaderRect();

    /**
     * get the pinned view position
     *
     * @return the pinned header's position
     */
    int getPinnedHeaderPosition();
}
