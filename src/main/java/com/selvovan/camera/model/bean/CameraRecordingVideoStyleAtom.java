/*
 * Carries no data; it only reports view type 23, so the adapter can lay out its row from the type
 * alone.
 */
package com.selvovan.camera.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CameraRecordingVideoStyleAtom implements MultiItemEntity {

    @Override
    public int getItemType() {
       return  23;
    }
}
