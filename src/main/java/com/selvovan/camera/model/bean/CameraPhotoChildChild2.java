/*
 * Carries no data and only reports item type 8; CameraPhotoChild1 declares it as its child type.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 照相的具体细节的的image
 */
public class CameraPhotoChildChild2 implements MultiItemEntity {

    public CameraPhotoChildChild2() {

    }

    @Override
    public int getItemType() {
        return 8;
    }
}
