/*
 * Declares the model behind the photo settings list: it builds the multi-type list items and maps
 * one or two int indices, or a mode name, to int picture ids.
 */
package com.selvovan.camera.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvovan.base.base.BaseModel;

import java.util.List;

public interface ICameraPhotoModel extends BaseModel {
    List<MultiItemEntity> getCameraPhotoData();

    int getPhotoModelSelectPic(int index);

    int getPhotoModelSelectPic(int index,int index2);

    int getPhotoModeChildSelectPic(String name);

    int getWhiteBlackSelectPic(int index);

    int getNeedShowPhotoModeIcon(int index, int index2);
    int getHandlePhotoModeIcon(int index, int index2);
}
