/*
 * Holds one top-level expandable photo category, level 0 and item type 1, whose children are
 * CameraPhotoChild2 rows. Name, value and image id are set together; afterwards only the value can
 * change, as the image id has no setter.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 照相的类别
 */
public class CameraPhotoGroup2 extends AbstractExpandableItem<CameraPhotoChild2> implements MultiItemEntity {

    private String mItemName;
    private String mItemValue;
    private int mImageResId;

    public CameraPhotoGroup2(String name, String value, int res) {
        mItemName = name;
        mItemValue = value;
        mImageResId = res;
    }

    public String getItemName() {
        return mItemName;
    }

    public String getItemValue() {
        return mItemValue;
    }

    public void setItemValue(String value) {
        mItemValue = value;
    }

    public int getImageResId() {
        return mImageResId;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
