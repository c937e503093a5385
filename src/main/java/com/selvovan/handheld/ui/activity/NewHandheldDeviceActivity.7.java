package com.selvovan.handheld.ui.activity;

import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.AnimateImageView;
import com.selvovan.base.views.HPickerView;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.camera.views.CameraNewSettingView;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.handheld.R;
import com.selvovan.handheld.model.impl.HandheldModel;
import com.selvovan.handheld.persenter.impl.NewHandheldPersenter;
import com.selvovan.handheld.ui.view.INewHandheldView;
import com.selvovan.handheld.ui.views.NewCameraParamView;
import com.selvovan.handheld.ui.views.RockerView;
import com.selvovan.handheld.ui.views.TouchRectangleView;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.natives.callback.ActivationCallback;

/**
 * Screen for the handheld camera. Camera, audio, call and connection callbacks update the UI only
 * by posting to the UI thread, either through runOnUiThread or through mHandler message codes.
 */
public class NewHandheldDeviceActivity extends BaseActivity<NewHandheldPersenter, HandheldModel> implements INewHandheldView,
        View.OnClickListener, CameraListener.CameraNotifyGetCameraAllParametersListener,
        CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener,
        RockerView.OnDirectionAndDistanceListener, TouchRectangleView.TouchGuideListener,
        AircraftGimBalView.GimbalSetAgent, CameraListener.CameraNotifyEnableAudioListener,
        AudioRecordManager.VolumeListener, PhoneCallListener,
        ActivationCallback.Ap03NotifyOnQueryActivationStatusListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener,
        PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, OnBleConnectListener, TextureView.SurfaceTextureListener,
        AudioManager.OnAudioFocusChangeListener {

    private ImageView mMediaImg, mCameraSetImg, mGeneralImg;
    private TextView mTextMode, mTextMulNum, mTextFps;
    private ImageView mHomeBack;
    private AnimateImageView mTakeCameraImg;
    private ImageView mImageFps;
    private LinearLayout mLayoutFps;
    private NewCameraParamView mNewCameraParamView;
    // 是否全屏模式
    private boolean isFullScreen = false;
    private HPickerView mHPickerView;
    private CameraNewSettingView mCameraSettingView;
    // 功能按钮是否可以点击
    private boolean isFunctional = false;


    /**
     * enable2 and enable3 are passed to setCameraSettingEnable, and evOnly is mirrored into
     * CameraManager. After a burst ends in full screen they are reset to true, true and false.
     */
    private boolean enable2 = true;
    private boolean enable3 = true;
    private boolean evOnly = false;

    // 延时拍摄默认为5s
    int shutter = 5;
    /**
     * Lapse file duration, read together with shutter in getCameraAllParameters and passed to
     * setCaptureMode.
     */
    int result;

    private NewHandheldHandler mHandler = new NewHandheldHandler(this);


    @Override
    public void onStopRecordVideo(String result) {
        // A result containing "0" but no "0x" counts as a successful stop and posts message 2;
        // anything else, such as "0x1" or an empty string, posts message 7.
        if (result.contains("0") && !result.contains("0x")) {
            mHandler.sendEmptyMessage(2);
        } else {
            mHandler.sendEmptyMessage(7);
        }
    }


    @Override
    public void onCaptureFail(String state) {
        // A failed capture re-enables function buttons by clearing isFunctional; the visible reset
        // is left to message 13.
        isFunctional = false;
        mHandler.sendEmptyMessage(13);
    }

    @Override
    public void setCaptureDelayMode() {
        LogUtils.d("shutter  = ----->");
        // Mode 5 is sent with the current shutter and result. These stay at 5 and 0 until
        // getCameraAllParameters has read them for a delay-type photo mode.
        mPresenter.setCaptureMode(5, shutter, result);
        mHandler.sendEmptyMessage(17);
    }


    @Override
    public void setRecordingTime(String lastTime) {
        if (TextUtils.isEmpty(lastTime)) {
            return;
        }
        // The value after the first "=" is taken, any "s" is removed and the number is posted as
        // arg1 of message 3; for example "time = 12s" gives 12. Input without "=" is ignored.
        if (lastTime.contains("=")) {
            String substring = lastTime.split("=")[1].trim();
            if (substring.contains("s")) {
                substring = substring.replace("s", "");
            }
            Message message = new Message();
            message.arg1 = Integer.valueOf(substring);
            message.what = 3;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void setMultipleShotsSuccess(String lastTime, final int num, int total) {
        // Message 8 is posted only for shots already taken, never for num 0.
        if (num > 0) {
            mHandler.sendEmptyMessage(8);
        }
        final String text = num
                + "/"
                + CameraManager.getInstance().getMultipleShotsNum();
        // Set before the UI runnable is posted; the runnable clears it again only on the final
        // shot.
        isFunctional = true;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The burst is complete only when num reaches the configured shot count. Then the
                // capture button, mode text and setting flags are restored. Otherwise the count is
                // shown as progress, such as "2/5".
                if (num == CameraManager.getInstance().getMultipleShotsNum()) {
                    isFunctional = false;
                    mTextMode.setVisibility(View.VISIBLE);
                    mTextMulNum.setVisibility(View.GONE);
                    mTakeCameraImg.setImageResource(R.mipmap.icon_capture);
                    mTakeCameraImg.setEnabled(true);
                    if (!isFullScreen) {
                        setTimeFucVisible(true);
                    } else {
                        mGeneralImg.setVisibility(View.VISIBLE);
                        mHomeBack.setVisibility(View.VISIBLE);
                        mCameraSetImg.setVisibility(View.VISIBLE);
                        mMediaImg.setVisibility(View.VISIBLE);
                        goFullScreen(false);
                        mMediaImg.setEnabled(true);
                        mCameraSetImg.setEnabled(true);
                        mHomeBack.setEnabled(true);
                        mGeneralImg.setEnabled(true);
                        enable2 = true;
                        enable3 = true;
                        evOnly = false;
                        CameraManager.getInstance().setEvOnly(evOnly);
                        if (mCameraSettingView != null) {
                            mCameraSettingView.setCameraSettingEnable(enable2, enable3);
                        }
                    }
                } else {
                    // The waiting animation is restarted only when it is not already showing, so
                    // repeated progress callbacks do not reset it on every shot.
                    if (mTakeCameraImg.getResId() != R.mipmap.icon_capture_wating) {
                        mTakeCameraImg.setImageResource(R.mipmap.icon_capture_wating, true, -1, R.mipmap.icon_capture);
                    }
                    mTextMulNum.setVisibility(View.VISIBLE);
                    mTextMode.setVisibility(View.GONE);
                    setFucVisible(false);
                    mCameraSetImg.setVisibility(View.GONE);
                }
                mTextMulNum.setText(text);
            }
        });

    }

    @Override
    public void multiShotsFail() {
        isFunctional = false;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mTextMode.setVisibility(View.VISIBLE);
                mTextMulNum.setVisibility(View.GONE);
                mTakeCameraImg.setImageResource(R.mipmap.icon_capture);
                mTakeCameraImg.setEnabled(true);
                if (!isFullScreen) {
                    setTimeFucVisible(true);
                } else {
                    mMediaImg.setEnabled(true);
                    mCameraSetImg.setEnabled(true);
                    mHomeBack.setEnabled(true);
                    mGeneralImg.setEnabled(true);
                    enable2 = true;
                    enable3 = true;
                    evOnly = false;
                    CameraManager.getInstance().setEvOnly(evOnly);
                    if (mCameraSettingView != null) {
                        mCameraSettingView.setCameraSettingEnable(enable2, enable3);
                    }
                }
            }
        });
    }

    @Override
    public void onSDFull() {
        runOnUiThread(() -> currentStorageFull(true));
    }

    @Override
    public void onInternalStorageFull() { // 内部存储卡满
        runOnUiThread(() -> currentStorageFull(false));
    }

    /**
     * Storage-full handling depends on camera status. Recording is stopped through message 2 and
     * the status is set to 1. Status 0 with photo type 6 stops the delayed capture. RECORD and
     * PHOTO status return without a dialog. Every other case, including the first two, goes on to
     * the dialog.
     */
    private void currentStorageFull(boolean sdFull) {
        LogUtils.d("wang", "getCameraCurrentStatus = " + CameraManager.getInstance().getCameraCurrentStatus() + "  getPhotoGraphType = " + CameraManager.getInstance().getPhotoGraphType());
        if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORDING) {
            mHandler.sendEmptyMessage(2);
            CameraManager.getInstance().setCameraCurrentStatus(1);
        } else if (CameraManager.getInstance().getCameraCurrentStatus() == 0 && CameraManager.getInstance().getPhotoGraphType() == 6) {
            stopDelayCapture();
        } else if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORD) {
            return;
        } else if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO) {
            return;
        }
        // The first button moves capture to the other storage: SD full selects device 1, internal
        // full selects device 0. The second button only re-queries the size of the storage that
        // filled up.
        DialogUtils.customDialog(this, "", getString(sdFull ? R.string.AP03_CameraSetting_65 : R.string.AP03_DV_CameraSetting_65_1)
                , getString(R.string.AP03_DV_TimeLapsePhoto_7), getString(R.string.AP03_DV_TimeLapsePhoto_6), v -> {
                    if (sdFull) {
                        CameraManager.getInstance().setCurrentStorageDevice(1);
                    } else {
                        // Switching to device 0 is refused with a toast when the reported SD
                        // capacity is zero or less, so capture is never pointed at a card with no
                        // space.
                        if (CameraManager.getInstance().getSDAllCapacity() <= 0) {
                            ToastUtils.showDefaultToast(R.string.AP03_Msg_203);
                            return;
                        }
                        CameraManager.getInstance().setCurrentStorageDevice(0);
                    }
                }, v -> {
                    if (sdFull) {
                        CameraManager.getInstance().getSDStorageSize();
                    } else {
                        CameraManager.getInstance().getEmmcStorageSize();
                    }
                });
    }

    @Override
    public void setAEBMultipleShotsSuccess(String lastTime, final int num, int ionst) {
        if (num > 0) {
            mHandler.sendEmptyMessage(8);
        }
        isFunctional = true;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final String text = num
                        + "/"
                        + CameraManager.getInstance().getAebValue();
                // AEB progress and completion are measured against getAebValue, not the total
                // argument.
                if (num == CameraManager.getInstance().getAebValue()) {
                    isFunctional = false;
                    mTextMode.setVisibility(View.VISIBLE);
                    mTextMulNum.setVisibility(View.GONE);
                    mTakeCameraImg.setImageResource(R.mipmap.icon_capture);
                    mTakeCameraImg.setEnabled(true);
                    if (!isFullScreen) {
                        setTimeFucVisible(true);
                    } else {
                        mGeneralImg.setVisibility(View.VISIBLE);
                        mHomeBack.setVisibility(View.VISIBLE);
                        mCameraSetImg.setVisibility(View.VISIBLE);
                        mMediaImg.setVisibility(View.VISIBLE);
                        goFullScreen(false);
                        mMediaImg.setEnabled(true);
                        mCameraSetImg.setEnabled(true);
                        mHomeBack.setEnabled(true);
                        mGeneralImg.setEnabled(true);
                        enable2 = true;
                        enable3 = true;
                        evOnly = false;
                        CameraManager.getInstance().setEvOnly(evOnly);
                        if (mCameraSettingView != null) {
                            mCameraSettingView.setCameraSettingEnable(enable2, enable3);
                        }
                    }
                } else {
                    if (mTakeCameraImg.getResId() != R.mipmap.icon_capture_wating) {
                        mTakeCameraImg.setImageResource(R.mipmap.icon_capture_wating, true, -1, R.mipmap.icon_capture);
                    }
                    mTextMulNum.setVisibility(View.VISIBLE);
                    mTextMode.setVisibility(View.GONE);
                    setFucVisible(false);
                    mCameraSetImg.setVisibility(View.GONE);
                }
                mTextMulNum.setText(text);
            }
        });
    }

    @Override
    public void setAEBMultipleShotsFail() {
        isFunctional = false;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mTextMode.setVisibility(View.VISIBLE);
                mTextMulNum.setVisibility(View.GONE);
                mTakeCameraImg.setImageResource(R.mipmap.icon_capture);
                mTakeCameraImg.setEnabled(true);
                // Unlike the other failure paths, an AEB failure also turns off the picker's auto
                // state.
                mHPickerView.setIsAuto(false);
                isFunctional = false;
                if (!isFullScreen) {
                    setTimeFucVisible(true);
                } else {
                    mCameraSetImg.setEnabled(true);
                    mHomeBack.setEnabled(true);
                    mGeneralImg.setEnabled(true);
                    mCameraSetImg.setEnabled(true);
                    enable2 = true;
                    enable3 = true;
                    evOnly = false;
                    CameraManager.getInstance().setEvOnly(evOnly);
                    if (mCameraSettingView != null) {
                        mCameraSettingView.setCameraSettingEnable(enable2, enable3);
                    }
                }
            }
        });
    }

    @Override
    public void setHDRMultipleShotsSuccess() {
        // HDR reports a single completion, so there is no progress count; message 8 is always
        // posted and the controls are restored at once.
        isFunctional = false;
        mHandler.sendEmptyMessage(8);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mTextMode.setVisibility(View.VISIBLE);
                mTextMulNum.setVisibility(View.GONE);
                mTakeCameraImg.setImageResource(R.mipmap.icon_capture);
                mTakeCameraImg.setEnabled(true);
                if (!isFullScreen) {
                    setTimeFucVisible(true);
                } else {
                    mHomeBack.setEnabled(true);
                    mGeneralImg.setEnabled(true);
                    mCameraSetImg.setEnabled(true);
                    enable2 = true;
                    enable3 = true;
                    evOnly = false;
                    CameraManager.getInstance().setEvOnly(evOnly);
                    if (mCameraSettingView != null) {
                        mCameraSettingView.setCameraSettingEnable(enable2, enable3);
                    }
                }
            }
        });
    }

    @Override
    public void setHDRMultipleShotsFail() {
        isFunctional = false;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mTextMode.setVisibility(View.VISIBLE);
                mTextMulNum.setVisibility(View.GONE);
                mTakeCameraImg.setImageResource(R.mipmap.icon_capture);
                mTakeCameraImg.setEnabled(true);
                if (!isFullScreen) {
                    setTimeFucVisible(true);
                } else {
                    mMediaImg.setEnabled(true);
                    mCameraSetImg.setEnabled(true);
                    mHomeBack.setEnabled(true);
                    mGeneralImg.setEnabled(true);
                    enable2 = true;
                    enable3 = true;
                    evOnly = false;
                    CameraManager.getInstance().setEvOnly(evOnly);
                    if (mCameraSettingView != null) {
                        mCameraSettingView.setCameraSettingEnable(enable2, enable3);
                    }
                }
            }
        });
    }

    @Override
    public void setSlowMotionModeSuccess(int paramValue) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LogUtils.d("CameraUtil.getCurrentResolution(resolution) =  -- " + paramValue + "  " + CameraUtil.getCurrentResolution(paramValue));
                mLayoutFps.setVisibility(View.VISIBLE);
                mTextFps.setVisibility(View.VISIBLE);
                mTextFps.setText(CameraUtil.getCurrentResolution(paramValue));
                setSlowMarkerVisibility(View.VISIBLE);
                mImageFps.setClickable(true);
                mImageFps.setEnabled(true);
                mImageFps.setImageResource(CameraUtil.getCurrentResolutionImg(paramValue));

                // Message 23 is sent 2 s after the slow-motion markers appear.
                mHandler.sendEmptyMessageDelayed(23, 2000);
                // Slow motion turns off enable2. The setting view is not updated here; the
                // parameter refresh that follows redraws the menu.
                enable2 = false;
                enable3 = true;
                evOnly = false;
                CameraManager.getInstance().getAllParameters();
            }
        });

    }

    @Override
    public void setSlowMotionModeFail() {
        // Parameters are re-read even on failure, so the UI shows the camera's actual state.
        CameraManager.getInstance().getAllParameters();
    }

    @Override
    public void onUpdateRecordingTime(int i) {
        // The null check runs before posting; the view is used later on the UI thread.
        if (mNewCameraParamView != null) {
            runOnUiThread(() -> mNewCameraParamView.updateRecordingTime(i));
        }
    }

    @Override
    public void getCameraAllParameters() {
        runOnUiThread(() -> {
            if (CameraConstant.STATUS_CAMERA_PHOTO == CameraManager.getInstance().getCameraCurrentStatus()) {
                int photoGraphType = CameraManager.getInstance().getPhotoGraphType();
                // Only photo types 5, 6 and 7 refresh shutter and result, so setCaptureDelayMode
                // sends the camera's current delay and duration rather than the defaults.
                if (photoGraphType == 5 || photoGraphType == 6 || photoGraphType == 7) {
                    shutter = (int) CameraManager.getInstance().getDelayTime();
                    result = CameraManager.getInstance().getLapseFileDuration();
                }
            }
            switchCameraMenuStatus();
            if (mCameraSettingView != null && mCameraSettingView.isShown()) {
                mCameraSettingView.updateBasicFragmentAdapter();
            }
        });
        mHandler.sendEmptyMessage(17);
        LogUtils.d("camera_get_all", "  actvitiy ...getCameraAllParameters()   ");

        // The status is read on the calling thread. After 200 ms message 18 follows when recording
        // and message 27 otherwise.
        if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORDING) {
            mHandler.sendEmptyMessageDelayed(18, 200);
        } else {
            mHandler.sendEmptyMessageDelayed(27, 200);
        }
    }
}
