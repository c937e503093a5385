/*
 * Holds the name shown for one list row; a multi-type adapter reads its item type, 0, to choose
 * the row's layout.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 相机通用设置的类别
 */
public class CameraGeneraGroup1 implements MultiItemEntity {

    private String mItemName;

    public CameraGeneraGroup1(String name) {
        mItemName = name;
    }

    public String getItemName() {
        return mItemName;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
