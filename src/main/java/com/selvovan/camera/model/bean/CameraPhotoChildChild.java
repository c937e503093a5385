/*
 * Holds one selectable leaf option of item type 9; its fields and constructors match
 * CameraPhotoChildAebChild, which differs only by reporting type 11. Name and image ids are fixed,
 * and only the selected flag changes.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 照相的具体细节的的image
 */
public class CameraPhotoChildChild implements MultiItemEntity {

    private String mItemName;
    private boolean isSelect;
    private int mImageResId;
    private int mSelectResId;

    /**
     * Leaves mImageResId and mSelectResId at 0, so both getters return 0.
     */
    public CameraPhotoChildChild(String name, boolean isSe) {
        mItemName = name;
        isSelect = isSe;
    }

    public CameraPhotoChildChild(String name, int imageId,int selectId, boolean isSe) {
        mItemName = name;
        mImageResId = imageId;
        mSelectResId = selectId;
        isSelect = isSe;
    }

    public String getItemName() {
        return mItemName;
    }

    public int getImageResId() {
        return mImageResId;
    }

    public int getSelectResId() {
        return mSelectResId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int getItemType() {
        return 9;
    }
}
