/*
 * Holds the name for one list row and reports item type 2, so an adapter can give it a layout
 * apart from types 0 and 1.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 相机通用设置的类别
 */
public class CameraGeneraGroup3 implements MultiItemEntity {

    private String mItemName;

    public CameraGeneraGroup3(String name) {
        mItemName = name;
    }

    public String getItemName() {
        return mItemName;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
