/*
 * Connects camera hardware callbacks to the basic exposure settings view. setListener registers
 * the presenter with the CameraManager singleton for eight callback kinds, and removeListeners
 * unregisters the same eight, so the two calls must be paired over the view's lifetime. Each
 * result callback logs the raw string and, if a view is attached, passes it to the matching picker
 * or mode setter. The setting lists themselves come straight from the model.
 */
package com.selvovan.camera.presenter.impl;

import android.text.TextUtils;
import android.util.SparseArray;

import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.model.impl.CameraBasicModel;
import com.selvovan.camera.presenter.ICameraBasicPresenter;
import com.selvovan.camera.ui.view.ICameraBasicView;

import java.util.List;

/**
 * Each CameraListener interface implemented here has a matching registration in setListener and a
 * removal in removeListeners.
 */
public class CameraBasicPresenter extends BasePresenter<ICameraBasicView, CameraBasicModel> implements ICameraBasicPresenter, CameraListener.CameraSetExposureModeListener
        , CameraListener.CameraGetCurrentExposureStatusListener, CameraListener.CameraSetIsoListener, CameraListener.CameraSetMeteringModeListener
        , CameraListener.CameraSetEVListener, CameraListener.CameraSetExposureTimeListener, CameraListener.CameraNotifyGetCameraAllParametersListener
        , CameraListener.CameraResolutionChangeListener {
    private static final String TAG = "CameraBasicPresenter";
    /**
     * Assigned only in setListener, so removeListeners needs setListener to have run first or it
     * dereferences null.
     */
    CameraManager cameraManager;

    public void setListener() {
        cameraManager = CameraManager.getInstance();
        cameraManager.addCameraSetExposureModeListener(this);
        cameraManager.addCameraGetCurrentExposureStatusListener(this);
        cameraManager.addCameraSetIsoListener(this);
        cameraManager.addCameraSetMeteringModeListener(this);
        cameraManager.addCameraSetEVListener(this);
        cameraManager.addCameraSetExposureTimeListener(this);
        cameraManager.addCameraResolutionChangeListener(this);
        cameraManager.addCameraGetCameraAllParametersListener(this);
    }

    public void removeListeners() {

        cameraManager.removeCameraSetExposureModeListener(this);
        cameraManager.removeCameraGetCurrentExposureStatusListener(this);
        cameraManager.removeCameraSetIsoListener(this);
        cameraManager.removeCameraSetMeteringModeListener(this);
        cameraManager.removeCameraSetEVListener(this);
        cameraManager.removeCameraSetExposureTimeListener(this);
        cameraManager.removeCameraResolutionChangeListener(this);
        cameraManager.removeCameraGetCameraAllParametersListener(this);
    }

    /**
     * Both getters delegate straight to the model, so the map keys and list contents are whatever
     * the model defines.
     */
    @Override
    public SparseArray<List<String>> getCameraBasicData() {
        return mMvpModel.getCameraBasicData();
    }

    @Override
    public SparseArray<List<String>> getAutoCameraBasicData() {
        return mMvpModel.getAutoCameraBasicData();
    }

    /**
     * Only logs; the exposure status is not passed on to the view.
     */
    @Override
    public void onGetCameraCurrentExposureStatus(String currentExposureStatus) {
        LogUtils.d("n_camera", "   result ...  onGetCameraCurrentExposureStatus  =  " + currentExposureStatus);

    }

    @Override
    public void onSetExposureMode(String setExposureModel) {
        LogUtils.d("n_camera", "   result ...  自动 ...手动模式  ...onSetExposureMode  =  " + setExposureModel);

        // The view may be absent when a callback arrives, so each forward in this class is guarded
        // by a null check.
        if (mMvpView != null) {
            mMvpView.setExposureModeResult(setExposureModel);
        }

    }


    @Override
    public void onSetIso(String result) {
        LogUtils.d("n_camera", " result ...  onSetIso  =  " + result);
        if (mMvpView != null) {
            mMvpView.setIsoPickerView(result);
        }

    }

    @Override
    public void onSetMeteringMode(String result) {
        LogUtils.d("n_camera", " result ...  onSetMeteringMode  =  " + result);
        if (mMvpView != null) {
            mMvpView.setMeteringModePickerView(result);
        }
    }

    @Override
    public void onSetEV(String result) {
        LogUtils.d("n_camera", "  result ...onSetEV  =  " + result);
        if (mMvpView != null) {
            mMvpView.setEvPickerView(result);
        }

    }

    @Override
    public void onSetExposureTime(String result) {
        LogUtils.d("n_camera", " result ...  onSetExposureTime  =  " + result);
        if (mMvpView != null) {
            mMvpView.setShutterPickerView(result);
        }

    }

    /**
     * Takes no argument, so the view is only signalled and is given no parameter values.
     */
    @Override
    public void getCameraAllParameters() {
        LogUtils.d("n_camera", " result ...  getCameraAllParameters  =  ");
        if (mMvpView != null) {
            mMvpView.onCameraAllParameters();
        }
    }

    @Override
    public void onVideoResolutionChange(String status) {
        // TextUtils.isEmpty also returns true for null, so equals never runs on null; only "0"
        // reaches the view, e.g. "0" notifies it while "1", "" or null are ignored.
        if (mMvpView != null &&
                !TextUtils.isEmpty(status) && status.equals("0")) {
            mMvpView.onVideoResolutionChangeToView();
        }
    }

    @Override
    public void onPhotoResolutionChange(String photoPixel) {

    }

}
