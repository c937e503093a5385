/*
 * Holds one top-level, expandable settings row whose children are CameraGeneralChild1 items; it
 * reports item type 1 and level 0. The constructor chosen decides whether a text value or an int
 * background resource is stored, and the other field keeps its Java default.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 相机通用设置的具体细节
 */
public class CameraGeneraGroup2 extends AbstractExpandableItem<CameraGeneralChild1> implements MultiItemEntity {

    private String mItemName;
    private String mItemValue;
    private int mBackRes;

    public String getItemName() {
        return mItemName;
    }

    public String getItemValue() {
        return mItemValue;
    }

    public CameraGeneraGroup2(String name, String value) {
        mItemName = name;
        mItemValue = value;
    }

    /**
     * Leaves mItemValue null, so getItemValue returns null until setItemValue runs.
     */
    public CameraGeneraGroup2(String name, int value) {
        mItemName = name;
        mBackRes = value;
    }

    public void setItemValue(String value) {
        mItemValue = value;
    }

    public int getBackRes() {
        return mBackRes;
    }

    public void setBackRes(int res) {
        mBackRes = res;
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
