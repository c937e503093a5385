/*
 * Holds one selectable second-level row of item type 7 with a name and an int image id, all
 * changeable after construction. Unlike CameraPhotoChild1, its children are typed only as
 * MultiItemEntity, so any item kind can be nested below it.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 照相的具体细节
 */
public class CameraPhotoChild4 extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {

    private String mItemName;
    private boolean isSelect;
    private int mImageResId;

    public CameraPhotoChild4(String name, int imageId, boolean isSe) {
        mItemName = name;
        mImageResId = imageId;
        isSelect = isSe;
    }

    public String getItemName() {
        return mItemName;
    }

    public void setItemName(String name) {
        mItemName = name;
    }

    public int getImageResId() {
        return mImageResId;
    }

    public void setImageResId(int id) {
        mImageResId = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int getItemType() {
        return 7;
    }

    /**
     * Returns level 1, the same depth as CameraPhotoChild1.
     */
    @Override
    public int getLevel() {
        return 1;
    }
}
