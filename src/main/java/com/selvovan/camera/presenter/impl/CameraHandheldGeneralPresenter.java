/*
 * Drives the handheld variant of the general settings screen and follows the same structure as
 * CameraGeneralPresenter. setListener registers eight CameraManager callbacks, removeListeners
 * removes the same eight, and results go to the view only when one is attached. It has no
 * storage-device or audio callbacks, adds a lapse-photo save callback, and accepts a reset only
 * for local reset type 1. dataChange applies bus-delivered choices in place to the list passed to
 * setData.
 */
package com.selvovan.camera.presenter.impl;

import android.text.TextUtils;
import android.util.SparseArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.model.bean.CameraGeneraGroup2;
import com.selvovan.camera.model.impl.CameraHandheldGeneralModel;
import com.selvovan.camera.presenter.ICameraGeneralPresenter;
import com.selvovan.camera.ui.view.ICameraHandheldGeneralView;
import com.selvovan.natives.PowerCamCallBack;

import java.util.List;

public class CameraHandheldGeneralPresenter extends BasePresenter<ICameraHandheldGeneralView, CameraHandheldGeneralModel>
        implements ICameraGeneralPresenter, CameraListener.CameraEnableResistBlinkListener,
        CameraListener.CameraNotifyFormatStorageDeviceListener,
        CameraListener.CameraResetCameraParamListener,
        CameraListener.CameraNotifyOnEnableLogoListener,
        CameraListener.CameraOnEnableGestureListener,
        PowerCamCallBack.CameraNotifyOnGetGestureStat,
        CameraListener.CameraIsSaveLapsePhotoListener,
        CameraListener.CameraOnEnableHeadLightListener {

    private static final String TAG = "CameraHandheldGeneralP";

    private CameraManager cameraManager;
    /**
     * List passed to setData; dataChange mutates its group items in place and ignores events while
     * it is null.
     */
    private List<MultiItemEntity> mList;

    public void setListener() {
        cameraManager = CameraManager.getInstance();
        cameraManager.addCameraEnableResistBlinkListener(this);
        cameraManager.addCameraResetCameraParamListener(this);
        cameraManager.addCameraFormatStorageDeviceListener(this);
        cameraManager.addCameraNotifyOnEnableLogoListener(this);

        //手势控制
        cameraManager.addCameraNotifyOnGetGestureStatListener(this);
        cameraManager.addCameraOnEnableGestureListener(this);
        //特殊拍照是否存储
        cameraManager.addCameraIsSaveLapsePhotoListener(this);
        //      射灯
        cameraManager.addCameraOnEnableHeadLightListener(this);

    }

    /**
     * Null-guarded, so it does nothing before setListener has run.
     */
    public void removeListeners() {
        if (null != cameraManager) {
            cameraManager.removeCameraEnableResistBlinkListener(this);
            cameraManager.removeCameraResetCameraParamListener(this);
            cameraManager.removeCameraFormatStorageDeviceListener(this);
            cameraManager.removeCameraNotifyOnEnableLogoListener(this);

            //手势控制
            cameraManager.removeCameraNotifyOnGetGestureStatListener(this);
            cameraManager.removeCameraOnEnableGestureListener(this);
            cameraManager.removeCameraIsSaveLapsePhotoListener(this);
            //        射灯
            cameraManager.removeCameraOnEnableHeadLightListener(this);
        }
    }

    /**
     * Bus subscriber for code 3. Entries are read by position in SparseArray's ascending key
     * order. Entry 0 maps the group index to an Integer kind. Entry 1 maps the chosen child's flat
     * position, which must exceed the group index, to a String id.
     */
    @Subscribe(
            code = 3
    )
    public void dataChange(SparseArray<Object> data) {
        if (data != null) {
            int mainIndex = data.keyAt(0);
            int kind = (int) data.valueAt(0);

            int subIndex = data.keyAt(1);
            String distributeId = (String) data.valueAt(1);
            if (mList == null) {
                return;
            }
            // The list element at mainIndex must be a CameraGeneraGroup2, or the cast throws.
            CameraGeneraGroup2 mainItem = (CameraGeneraGroup2) mList.get(mainIndex);

            // Children sit directly after their group in the flat list: a group at 0 and a
            // position of 3 give 3 - 0 - 1 = 2.
            subIndex = subIndex - mainIndex - 1;
            // A nonzero kind picks the model's grid image for the child; zero stores the String id
            // as the item value.
            if (kind != 0) {
                mainItem.setBackRes(mMvpModel.getGridImageResId(subIndex));
            } else {
                mainItem.setItemValue(distributeId);
            }


            // Leaves only the child at subIndex selected; an index outside the group clears them
            // all.
            for (int i = 0; i < mainItem.getSubItems().size(); i++) {
                if (i == subIndex) {
                    mainItem.getSubItem(i).setSelect(true);
                } else {
                    mainItem.getSubItem(i).setSelect(false);
                }
            }
            mMvpView.notifyAdapter();


        }
    }

    public void setData(List<MultiItemEntity> list) {
        this.mList = list;
    }



    /**
     * Format completion reuses the "0"-is-success mapping in closeCameraSettingLayout.
     */
    @Override
    public void formatStorageDevice(String result) {
        LogUtils.d("set_camera", "   result ... formatStorageDevice  result=" + result);
        closeCameraSettingLayout(result);
    }

    /**
     * Success needs result "0" and local reset type 1. For example, "0" with type 0 reports false,
     * as do empty, null or other results. The view check comes first, so nothing is logged when no
     * view is attached.
     */
    @Override
    public void onResetCameraParam(String result) {
        if (mMvpView == null) {
            return;
        }
        LogUtils.d("set_camera", "   result ... onResetCameraParam  result=" + result);
        if (!TextUtils.isEmpty(result)) {
            if (result.equals("0")) {

                if (CameraManager.getInstance().getLocalResetType() == 1) {

                    mMvpView.onResetCameraResult(true);
                    return;
                }
                mMvpView.onResetCameraResult(false);
            } else {

                mMvpView.onResetCameraResult(false);
            }
        } else {
            mMvpView.onResetCameraResult(false);
        }

    }

    /**
     * "0" maps to onResetResult(true); any other value, including empty or null, maps to false.
     */
    private void closeCameraSettingLayout(String result) {
        if (mMvpView == null) {
            return;
        }
        if (!TextUtils.isEmpty(result)) {
            if (result.equals("0")) {
                LogUtils.d("set_camera", " ...设置成功.....了...");
                mMvpView.onResetResult(true);

            } else {
                mMvpView.onResetResult(false);
            }
        } else {
            mMvpView.onResetResult(false);
        }


    }

    @Override
    public void getGestureStat(String result) {

    }

    /**
     * Status callbacks here signal the view without passing on the result string.
     */
    @Override
    public void onEnableGesture(String result) {
        if (mMvpView == null) {
            return;
        }
        mMvpView.onNotifyEnableGestureStatus();
    }

    @Override
    public void onIsSaveLapsePhoto(String result) {
        if (mMvpView == null) {
            return;
        }
        mMvpView.onNotifySaveLapsePhotoStatus();

    }

    @Override
    public void onEnableHeadLight(String result) {
        if (mMvpView == null) {
            return;
        }
        mMvpView.onNotifyHeadlightLogoStatus();
    }

    @Override
    public void onEnableResistBlink(String result) {
        if (mMvpView == null) {
            return;
        }
        mMvpView.onNotifyEnableResistbLinkStatus();
    }

    @Override
    public void onEnableLogo(String result) {
        if (mMvpView == null) {
            return;
        }
        mMvpView.onNotifyWaterLogoStatus();
    }
}
