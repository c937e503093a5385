/*
 * Holds one entry for a multi-type list adapter: a fixed display name, a changeable selected flag
 * and the view type 10.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One delay of the timed shot mode ("3s" ... "60s"), view type 10.
 */
public class CameraPhotoTimedShotChild implements MultiItemEntity {

    private String mItemName;
    private boolean isSelect;

    public CameraPhotoTimedShotChild(String name, boolean isSe) {
        mItemName = name;
        isSelect = isSe;
    }

    public String getItemName() {
        return mItemName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int getItemType() {
        // The same for every instance, so the adapter gives all these entries one layout.
        return 10;
    }
}
