/*
 * Holds one top-level expandable photo category, level 0 and item type 0, whose children are
 * CameraPhotoChild1 rows. It keeps a name plus a text value, an int image id, or both, according
 * to the constructor; value and image can both be changed later.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 照相的类别
 */
public class CameraPhotoGroup1 extends AbstractExpandableItem<CameraPhotoChild1> implements MultiItemEntity {

    private String mItemName;
    private String mItemValue;
    private int mImageResId;

    public CameraPhotoGroup1(String name, String value) {
        mItemName = name;
        mItemValue = value;
    }

    /**
     * Leaves mItemValue null, so getItemValue returns null until setItemValue runs.
     */
    public CameraPhotoGroup1(String name, int res) {
        mItemName = name;
        mImageResId = res;
    }

    public CameraPhotoGroup1(String name, String value, int res) {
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

    public void setImageResId(int id) {
        mImageResId = id;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
