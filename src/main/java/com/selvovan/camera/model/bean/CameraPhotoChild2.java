/*
 * Holds one selectable option under CameraPhotoGroup2 with a name and a text value, reporting item
 * type 5. Name and value are fixed at construction; only the selected flag can change. Type 5 is
 * also what CameraGeneraGroup4 reports.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 照相的具体细节
 */
public class CameraPhotoChild2 implements MultiItemEntity {

    private String mItemName;
    private String mItemValue;
    private boolean isSelect;

    public CameraPhotoChild2(String name, String value, boolean isSelect) {
        mItemName = name;
        mItemValue = value;
        this.isSelect = isSelect;
    }

    public String getItemName() {
        return mItemName;
    }

    public String getItemValue() {
        return mItemValue;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
