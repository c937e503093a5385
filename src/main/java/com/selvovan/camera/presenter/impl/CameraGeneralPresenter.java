/*
 * Drives the general camera settings screen. setListener registers the presenter with the
 * CameraManager singleton for nine callbacks, and removeListeners drops the same nine. Callbacks
 * report results as strings, where "0" maps to a positive outcome, and are relayed to the view
 * when one is attached. Separately, dataChange receives bus events carrying a user's choice, edits
 * the group items in the list given by setData in place, then asks the view to redraw.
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
import com.selvovan.camera.model.impl.CameraGeneralModel;
import com.selvovan.camera.presenter.ICameraGeneralPresenter;
import com.selvovan.camera.ui.view.ICameraGeneralView;
import com.selvovan.natives.PowerCamCallBack;

import java.util.List;

public class CameraGeneralPresenter extends BasePresenter<ICameraGeneralView, CameraGeneralModel> implements
        ICameraGeneralPresenter, CameraListener.CameraEnableResistBlinkListener,
        CameraListener.CameraNotifyFormatStorageDeviceListener,
        CameraListener.CameraResetCameraParamListener, CameraListener.CameraSetCurrentStorageDeviceListener,
        CameraListener.CameraNotifyOnEnableLogoListener, CameraListener.CameraOnEnableGestureListener,
        PowerCamCallBack.CameraNotifyOnGetGestureStat, CameraListener.CameraOnEnableHeadLightListener,
        CameraListener.CameraNotifyEnableAudioListener {
    private static final String TAG = "CameraGeneralPresenter";

    private CameraManager cameraManager;
    /**
     * Flat list shown by the view and set through setData; dataChange indexes into it, mutates its
     * items in place, and drops events while it is null.
     */
    private List<MultiItemEntity> mList;

    public void setListener() {
        cameraManager = CameraManager.getInstance();
        cameraManager.addCameraEnableResistBlinkListener(this);
        cameraManager.addCameraResetCameraParamListener(this);
        cameraManager.addCameraFormatStorageDeviceListener(this);
        cameraManager.addCameraSetCurrentStorageDeviceListener(this);
        cameraManager.addCameraNotifyOnEnableLogoListener(this);

        //手势控制
        cameraManager.addCameraNotifyOnGetGestureStatListener(this);
        cameraManager.addCameraOnEnableGestureListener(this);
        //      射灯
        cameraManager.addCameraOnEnableHeadLightListener(this);
        //      提示音
        cameraManager.addCameraNotifyEnableAudioListener(this);
    }

    /**
     * Null-guarded, so calling it before setListener does nothing.
     */
    public void removeListeners() {
        if (null != cameraManager) {
            cameraManager.removeCameraEnableResistBlinkListener(this);
            cameraManager.removeCameraResetCameraParamListener(this);
            cameraManager.removeCameraFormatStorageDeviceListener(this);
            cameraManager.removeCameraSetCurrentStorageDeviceListener(this);
            cameraManager.removeCameraNotifyOnEnableLogoListener(this);

            //手势控制
            cameraManager.removeCameraNotifyOnGetGestureStatListener(this);
            cameraManager.removeCameraOnEnableGestureListener(this);
//      射灯
            cameraManager.removeCameraOnEnableHeadLightListener(this);
//      提示音
            cameraManager.removeCameraNotifyEnableAudioListener(this);

        }
    }


    /**
     * Bus subscriber for code 3. The payload is read by position, and SparseArray keeps its keys
     * sorted ascending. Entry 0 must therefore be the group's index in mList, with an Integer kind
     * as its value. Entry 1 must be the chosen child's flat position, with a String as its value,
     * and that position must be larger than the group index.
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
            // The element at mainIndex must be a CameraGeneraGroup2 or the cast throws
            // ClassCastException.
            CameraGeneraGroup2 mainItem = (CameraGeneraGroup2) mList.get(mainIndex);

            // Converts the flat position into an index within the group, whose children follow it
            // directly: a group at 2 and a position of 5 give 5 - 2 - 1 = 2, the third child.
            subIndex = subIndex - mainIndex - 1;
            // A nonzero kind sets the group's background from the model's grid image resource for
            // that child; kind 0 stores the String id as the group's item value.
            if (kind != 0) {
                mainItem.setBackRes(mMvpModel.getGridImageResId(subIndex));
            } else {
                mainItem.setItemValue(distributeId);
            }


            // Exactly one child ends up selected, the one at subIndex; an out-of-range subIndex
            // clears every selection.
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
     * This callback and the similar status callbacks only signal the view; the result string is
     * logged, not forwarded.
     */
    @Override
    public void onEnableResistBlink(String result) {
        LogUtils.d("set_camera", "   result ... onEnableResistBlink  result=" + result);
        if (mMvpView == null) {
            return;
        }
        mMvpView.onNotifyEnableResistbLinkStatus();
    }


    /**
     * Format results share the success mapping in closeCameraSettingLayout.
     */
    @Override
    public void formatStorageDevice(String result) {
        LogUtils.d("set_camera", "   result ... formatStorageDevice  result=" + result);
        closeCameraSettingLayout(result);
    }

    /**
     * Reports success only when result is "0" and CameraManager's local reset type is 0; any other
     * result, empty or null gives false. For example, "0" with type 1 yields false here.
     */
    @Override
    public void onResetCameraParam(String result) {
        LogUtils.d("set_camera", "   result ... onResetCameraParam  result=" + result);
        if (mMvpView == null) {
            return;
        }
        if (!TextUtils.isEmpty(result)) {
            if (result.equals("0")) {

                if (CameraManager.getInstance().getLocalResetType() == 0) {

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
     * Only logs; the view is not told about storage device changes.
     */
    @Override
    public void onSetCurrentStorageDevice(String result) {
        LogUtils.d("set_camera", "   result ... onSetCurrentStorageDevice  result=" + result);
    }

    @Override
    public void onEnableLogo(String result) {
        LogUtils.d("set_camera", "   result ......水印......... onEnableLogo  result=" + result);
        if (mMvpView == null) {
            return;
        }
        mMvpView.onNotifyWaterLogoStatus();
    }


    /**
     * Maps "0" to onResetResult(true) and anything else, including empty or null, to false;
     * nothing happens when no view is attached.
     */
    private void closeCameraSettingLayout(String result) {
        if (mMvpView == null) {
            return;
        }
        if (!TextUtils.isEmpty(result)) {
            if (result.equals("0")) {
                mMvpView.onResetResult(true);

            } else {
                mMvpView.onResetResult(false);
            }
        } else {
            mMvpView.onResetResult(false);
        }


    }

    @Override
    public void onEnableGesture(String result) {
        if (result.equals("0")) {
//设置成功

        } else {
//设置失败

        }
    }

    @Override
    public void getGestureStat(String result) {
    }

    @Override
    public void onEnableHeadLight(String result) {
        if (mMvpView == null) {
            return;
        }
        mMvpView.onNotifyHeadlightLogoStatus();
    }

    /**
     * Unlike the other status callbacks, this one passes the raw result string on to the view.
     */
    @Override
    public void setEnableAudio(String result) {
        if (mMvpView == null) {
            return;
        }
        mMvpView.onNotifyEnableAudioStatus(result);
    }
}
