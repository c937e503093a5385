/*
 * Presenter contract that supplies the camera photo settings as adapter multi-item entities.
 */
package com.selvovan.camera.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface ICameraPhotoPresenter {


    List<MultiItemEntity> getCameraPhotoData();
}
