/*
 * Holds one selectable leaf option of item type 11 with a name and two int image ids, the second
 * stored as the select id. Only the selected flag can change after construction.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CameraPhotoChildAebChild implements MultiItemEntity {

    private String mItemName;
    private boolean isSelect;
    private int mImageResId;
    private int mSelectResId;

    /**
     * Leaves both image ids unset, so getImageResId and getSelectResId return 0.
     */
    public CameraPhotoChildAebChild(String name, boolean isSe) {
        mItemName = name;
        isSelect = isSe;
    }

    public CameraPhotoChildAebChild(String name, int imageId, int selectId, boolean isSe) {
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
        return 11;
    }
}
