/*
 * List item for a BaseRecyclerViewAdapterHelper multi-type adapter; it holds one barrier flag and
 * always reports view type 0.
 */
package com.selvovan.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RxParamerModel implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }

    private boolean isOnBarrier;

    public boolean isOnBarrier() {
        return isOnBarrier;
    }

    public void setOnBarrier(boolean onBarrier) {
        isOnBarrier = onBarrier;
    }

}
