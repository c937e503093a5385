/*
 * Holds one selectable child option of item type 3, the child type declared by CameraGeneraGroup2.
 * It keeps a name, a selected flag and, depending on the constructor, a text value or an int image
 * id plus a mode type. Only the flag and the value can change after construction.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 相机通用设置的具体细节
 */
public class CameraGeneralChild1 implements MultiItemEntity {

    private String mItemName;

    private String mItemValue;
    private boolean isSelect = false;
    private int mImageId;
    private int modeType;

    public int getModeType() {
        return modeType;
    }

    /**
     * Sets neither value, image nor mode, so getItemValue returns null and getImage and
     * getModeType return 0.
     */
    public CameraGeneralChild1(String name, boolean select) {
        mItemName = name;
        isSelect = select;
    }

    public CameraGeneralChild1(String name, String value, boolean select, int type) {
        mItemName = name;
        mItemValue = value;
        isSelect = select;
        modeType = type;
    }

    public CameraGeneralChild1(String name, int url, boolean select, int type) {
        mItemName = name;
        mImageId = url;
        isSelect = select;
        modeType = type;
    }

    public String getItemName() {
        return mItemName;
    }

    public String getItemValue() {
        return mItemValue;
    }

    public int getImage() {
        return mImageId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setmItemValue(String mItemValue) {
        this.mItemValue = mItemValue;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
