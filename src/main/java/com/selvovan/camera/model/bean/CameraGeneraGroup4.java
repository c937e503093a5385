/*
 * Carries no data and only reports item type 5, marking a list row by type alone.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 相机通用设置的类别
 */
public class CameraGeneraGroup4 implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 5;
    }
}
