package com.selvovan.handheld.ui.activity;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogConnectStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.AnimateImageView;
import com.selvovan.base.views.CustomLinesView;
import com.selvovan.base.views.HPickerView;
import com.selvovan.base.views.LiveStatusView;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.camera.utils.RxCountDown;
import com.selvovan.camera.views.CameraNewSettingView;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.handheld.R;
import com.selvovan.handheld.model.impl.HandheldModel;
import com.selvovan.handheld.persenter.impl.NewHandheldPersenter;
import com.selvovan.handheld.ui.view.INewHandheldView;
import com.selvovan.handheld.ui.views.HandleGeneralSetting;
import com.selvovan.handheld.ui.views.NewCameraParamView;
import com.selvovan.handheld.ui.views.RockerView;
import com.selvovan.handheld.ui.views.TouchRectangleView;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.natives.callback.ActivationCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

public class NewHandheldDeviceActivity extends BaseActivity<NewHandheldPersenter, HandheldModel> implements INewHandheldView, View.OnClickListener, CameraListener.CameraNotifyGetCameraAllParametersListener,
        CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener,
        RockerView.OnDirectionAndDistanceListener, TouchRectangleView.TouchGuideListener, AircraftGimBalView.GimbalSetAgent,
        CameraListener.CameraNotifyEnableAudioListener, AudioRecordManager.VolumeListener, PhoneCallListener, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener,
        PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, OnBleConnectListener, TextureView.SurfaceTextureListener, AudioManager.OnAudioFocusChangeListener {
    ObjectAnimator alphaAnimation;
    private AutoTransition autoTransition;
    private ConstraintLayout clRootContainer;
    private int currentNum;
    private Disposable disposable;
    private Animation flickerAnimation;
    private HandleGeneralSetting generalSettingView;
    private boolean isReverse;
    // 是否是竖屏
    private boolean isVertical;
    private ConstraintSet landSet;
    private ImageView mAudioImg;
    private ImageView mBatteryImg;
    private TextView mBatteryText;
    private CameraNewSettingView mCameraSettingView;
    private ImageView mCameraTemperatureIv;
    private CustomLinesView mCustomLinesView;
    private TextView mDisConenctText;
    private HPickerView mHPickerView;
    private ImageView mHomeBack;
    private ImageView mImageRecordMarker;
    private LiveStatusView mLiveStatusView;
    private AnimateImageView mMediaImg;
    private NewCameraParamView mNewCameraParamView;
    private RockerView mRockerView;
    private int mScreenHeight;
    private int mScreenWidth;
    private ImageView mSignalStatus;
    private SoundPoolUtils mSoundUtil;
    private AnimateImageView mTakeCameraImg;
    private TextView mTextMode;
    private int mViewPaddingTop;
    int mViewPaddingTopBackUp;
    private PopupWindow popupWindow;
    private ConstraintSet portSet;
    private LoadingProgressBar progressBar;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private boolean isFullScreen = false;
    private boolean isFunctional = false;
    private NewHandheldHandler mHandler = new NewHandheldHandler(this);

    public void onDeviceDisConnecetStatus() {
        mSignalStatus.setImageResource(R.mipmap.handheld_new_signal_disconnect_icon);
        mDisConenctText.setVisibility(View.VISIBLE);
        mBatteryImg.setVisibility(View.GONE);
        mBatteryText.setVisibility(View.GONE);

        if (flickerAnimation != null) {
            flickerAnimation.cancel();
        }
        // Stops audio capture whenever the link drops. The log line below records the case where
        // recording audio was on before the drop.
        stopRecordAudio();
        LogConnectStuf.w("nemo_record_info", "断开了设备的连接，走停止收声，能不能走进去，要看是否断开前开启了录像收声");
    }

    public void onDeviceConnectStatus() {
        mSignalStatus.setImageResource(R.mipmap.handheld_new_signal_icon4);
        mDisConenctText.setVisibility(View.GONE);

        // The battery stays hidden only when the camera is connected, its status is 2, and the
        // screen is landscape full screen. In that case visibility is left untouched, so a GONE
        // set by an earlier disconnect remains. Every other case shows it.
        if (CameraManager.getInstance().getCameraConnect()) {
            if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                // 横屏全屏时不显示电池
                if (isVertical || !isFullScreen) {
                    mBatteryImg.setVisibility(View.VISIBLE);
                    mBatteryText.setVisibility(View.VISIBLE);
                }
            } else {
                mBatteryImg.setVisibility(View.VISIBLE);
                mBatteryText.setVisibility(View.VISIBLE);
            }

        } else {
            mBatteryImg.setVisibility(View.VISIBLE);
            mBatteryText.setVisibility(View.VISIBLE);
        }
        // Pairs with stopRecordAudio in onDeviceDisConnecetStatus, so that audio capture follows
        // the device link.
        startRecordAudio();
    }

    // 横竖屏切换时 view布局与响应
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.w("onConfigurationChanged", newConfig.orientation + " , isFunctional = " +
                isFunctional);
        // 1是竖屏；2是横屏;
        isVertical = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);

        // Every rotation leaves full screen, since the root layout is rebuilt from the port or
        // land constraint set.
        isFullScreen = false;

        //目前任何界面下都dismissPopwindow

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        //目前两个view都dismiss

        if (mCameraSettingView != null) {
            addAndRemoveCameraSettingsView();
        }
        if (generalSettingView != null) {
            addAndRemoveHandheldSettingView(0);
        }

        //获取屏幕宽高
        mScreenWidth = ScreenUtils.getScreenWidth(this);
        mScreenHeight = ScreenUtils.getScreenHeight(this);

        if (isVertical) {
            // The delayed transition must begin before applyTo so that the constraint change is
            // animated rather than applied in one jump.
            TransitionManager.beginDelayedTransition(clRootContainer, autoTransition);
            // applyTo also pushes the set's stored visibility onto each view, so the current
            // runtime visibility of these two views is copied in first; otherwise rotating would
            // reset them to whatever the set was built with.
            portSet.setVisibility(mCameraTemperatureIv.getId(), mCameraTemperatureIv.getVisibility());
            portSet.setVisibility(mLiveStatusView.getId(), mLiveStatusView.getVisibility());
            portSet.applyTo(clRootContainer);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mHomeBack.getLayoutParams();
            // Restores the top margin that intoMedia saved before opening the media library, so
            // portrait layout keeps the same offset after returning.
            layoutParams.setMargins(0, mViewPaddingTopBackUp, 0, 0);
            mHomeBack.setLayoutParams(layoutParams);
        } else {
            TransitionManager.beginDelayedTransition(clRootContainer, autoTransition);
            landSet.setVisibility(mCameraTemperatureIv.getId(), mCameraTemperatureIv.getVisibility());
            landSet.setVisibility(mLiveStatusView.getId(), mLiveStatusView.getVisibility());
            landSet.applyTo(clRootContainer);
            // Centres the picker by shifting it left by half the screen width minus 140 dp. For
            // example, 2340 px wide at density 3 gives 1170 - 420 = 750, so translationX becomes
            // -750.
            int padding = ScreenUtils.getScreenWidth(this) / 2 - DensityUtils.dp2px(140f);
            mHPickerView.setTranslationX(-padding);
        }
        // Recentres the rocker so that no direction carries over into the new layout.
        mRockerView.moveRocker(0, 0);

        switchCameraMenuStatus();
        isFullScreen = false;

        onSurfaceSizeAutoChange();

        // Mirroring is reapplied after the layout change, passing key 0 as true.
        if (isReverse) {
            SparseBooleanArray booleanArray = new SparseBooleanArray();
            booleanArray.put(0, true);
            surfaceMirrorReverse(booleanArray);
        }

        mHandler.sendEmptyMessage(20);
    }

    private void initLines() {
        int linesMode;
        // Defaults to mode 0 when nothing is stored. showHideLines writes the same key, so the
        // last choice survives restarts.
        linesMode = sharedPreferencesUtils.getInt("HANDHELD_GRID_LINE_TAG", 0);
        LogUtils.e("initLines", " initLines .... mode=" + linesMode);
        CameraManager.getInstance().setLinesMode(linesMode);
        if (mCustomLinesView != null) {
            mCustomLinesView.setLineMode(linesMode);
        }
    }

    @Subscribe(code = 167)
    public void showHideLines(SparseIntArray mode) {
        //收到宫格广播后，设置显示的线，并保存本地
        int linesState;
        // Null or empty input is ignored. Only the first entry's value is used, whatever its key.
        if (mode != null && mode.size() > 0) {
            linesState = mode.valueAt(0);
            mCustomLinesView.setLineMode(linesState);
            sharedPreferencesUtils.saveData("HANDHELD_GRID_LINE_TAG", linesState);

            CameraManager.getInstance().setLinesMode(linesState);
            LogUtils.e("initLines", " showHideLines .... mode=" + linesState);
        }
    }

    /*
     * 收到广播，更新拍照模式图标
     * */
    @Subscribe(code = 166, threadMode = ThreadMode.MAIN)
    public void updatePhotoModeIcon(SparseIntArray array) {
        if (array != null) {
            // A missing key 1 reads as 0, which hides both icons. Any non-zero value is used
            // directly as the drawable resource id.
            int code = array.get(1);

            //拍照模式的icon事件
            Logger.e("photo mode resId= " + code);

            if (code != 0) {
                mAudioImg.setImageResource(code);
                mAudioImg.setVisibility(View.VISIBLE);
                mImageRecordMarker.setVisibility(View.GONE);
                // Disabled so that the photo-mode icon shows state only and does not react to
                // taps.
                mAudioImg.setEnabled(false);
            } else {
                mAudioImg.setVisibility(View.GONE);
                mImageRecordMarker.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(code = 232, threadMode = ThreadMode.MAIN)
    public void updateCameraView() {
        if (mNewCameraParamView != null) {
            mNewCameraParamView.updateCameraView();
        }
        // A 200 ms delayed message 24 is queued only when the camera status is 0.
        if (CameraManager.getInstance().getCameraCurrentStatus() == 0) {
            mHandler.sendEmptyMessageDelayed(24, 200);
        }
    }

    @Subscribe(code = 241, threadMode = ThreadMode.MAIN)
    public void doClickCameraView() {
        //限制快速点击
        if (NoFastClickUtil.isFastClick()) return;
        if (CameraManager.getInstance().getCameraConnect()) {
            LogUtils.d("Delayes", " type = " + CameraManager.getInstance()
                    .getCameraCurrentStatus() + " -- " + CameraManager.getInstance()
                    .getPhotoGraphType());
            // 手动曝光时，部分拍照模式不可拍照
            int type = CameraManager.getInstance()
                    .getCameraCurrentStatus();
            if (type == 0) {
                int photo = CameraManager.getInstance().getPhotoGraphType();
                if (CameraManager.getInstance().getExposureMode() == 1 && (photo == 1 || photo == 3)) { //手动
                    ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_Msg_24_2));
                    return;
                }
            }
            if (type == 0 && CameraManager.getInstance()
                    .getExposureMode() == 1 && CameraManager.getInstance()
                    .getPhotoGraphType() == 2) {
                int speedIndex = CameraManager.getInstance()
                        .getExptimeValue() ;
                // Under exposure mode 1 with graph type 2, exposure-time indices up to and
                // including 7 are refused with a toast. Index 8 and above proceed.
                if (speedIndex <= 7) {
                    ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_Msg_24_3));
                    return;
                }
            }


            //移除重复的设置界面
            removeCameraSettingView();
            if (CameraManager.getInstance()
                    .getDeviceCurrentStorageTypeSD()) {
                if (CameraManager.getInstance()
                        .getCameraConnect()) {
                    if (CameraManager.getInstance().isSDFull()) {
                        ToastUtils.shortToast(getResources().getString(R.string.AP03_CameraSetting_66));
                        return;
                    }
                }
            } else {
                if (CameraManager.getInstance()
                        .getCameraConnect()) {
                    if (CameraManager.getInstance().isEmmcFull()) {
                        ToastUtils.shortToast(getResources().getString(R.string.AP03_CameraSetting_66));
                        return;
                    }
                }

            }
            int cameraCurrentStatus = CameraManager.getInstance()
                    .getCameraCurrentStatus();
            if (cameraCurrentStatus == CameraConstant
                    .STATUS_CAMERA_RECORD) {
                if (CameraManager.getInstance().getCameraConnect()) {
                    if (!CameraUtil.checkStorageAvailiable()) {
                        ToastUtils.shortToast(getString(R.string.AP03_CameraSetting_66));
                        return;
                    }
                }
                //SD是否慢卡判断
                if (checkSdCardLowSpeed()) {
                    return;
                }
                CameraManager.getInstance()
                        .startRecordVideo();
                // The start sound plays only when the camera audio state is 0. The same rule
                // applies to the stop sound below.
                if (CameraManager.getInstance()
                        .getCameraAudioState() == 0) {
                    mSoundUtil.playAudio(2);
                }
            } else if (cameraCurrentStatus == CameraConstant
                    .STATUS_CAMERA_RECORDING) {
                CameraManager.getInstance()
                        .stopRecordVideo();
                if (CameraManager.getInstance()
                        .getCameraAudioState() == 0) {
                    mSoundUtil.playAudio(3);
                }
            } else if (cameraCurrentStatus == CameraConstant
                    .STATUS_CAMERA_PHOTO) {
                // 检查存储剩余空间
                if (CameraManager.getInstance()
                        .getCameraConnect()) {
                    if (CameraUtil.checkStorageAvailiable()) {

                    } else {
                        ToastUtils.shortToast(getString(R.string.AP03_CameraSetting_66));
                        return;
                    }
                }
                int photo = CameraManager.getInstance()
                        .getPhotoGraphType();
                LogUtils.d("Lapse = type   " + photo);
                //单拍
                if (photo == 0) {
                    mPresenter.startCapture(photo);
                    startSingleCapture();
                    isFunctional = true;
                    //hdr
                } else if (photo == 1) {
                    mPresenter.startCapture(photo);
                    startHdrCapture();
                    isFunctional = true;
                    //多拍
                } else if (photo == 2) {
                    int num = CameraManager.getInstance()
                            .getMultipleShotsNum();
                    mPresenter.startCapture(photo, num);
                    startMultipleCapture();
                    isFunctional = true;
                    //aeb
                } else if (photo == 3) {
                    int aebNum = CameraManager.getInstance()
                            .getAebValue();
                    mPresenter.startCapture(photo, aebNum);
                    startAebMultiCapture();
                    isFunctional = true;
                    //定时
                } else if (photo == 4) {
                    // In this mode a tap toggles. A running countdown is stopped, and otherwise a
                    // timed capture starts with the stored timing time.
                    if (RxCountDown.getInstance()
                            .isCounting()) { //是否在拍照中
                        mPresenter.stopTimingCapture();
                    } else {
                        int timingTime = CameraManager.getInstance()
                                .getTimingTime();
                        mPresenter.startCapture(photo, timingTime);
                    }
                } else if (photo == 5) {
                    // This mode captures only after the countdown in setDelayTime, and startDelay
                    // re-checks storage before starting capture 5.
                    mPresenter.setGimbalStatus(1);
                    showDelayLESLoading();
                    setDelayTime();
                    //lapse
                } else if (photo == 6) {
                    // Below 15 the user must confirm before a lapse starts. At 15 or more it
                    // starts straight away, with the same file creation, loading view, disabled
                    // shutter and gimbal status 0.
                    if (currentNum < 15) {
                        DialogUtils.customDialog(this, "", getString(R.string.AP03_DV_Msg_26), getString(R.string.AP03_Activation_6), getString(R.string.AP03_Activation_9), new DialogUtils.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isFunctional = false;
                                mPresenter.setGimbalStatus(0);
                                CameraManager.getInstance().createLapseFile();
                                Log.d("Delayes", "onClick: currentNum = " + currentNum);
                                //防止连续多次点击
                                mTakeCameraImg.setEnabled(false);
                                // The field is read again when the user confirms. A value updated
                                // while the dialog was open decides between the loading view and a
                                // fresh parameter request.
                                if (currentNum >= 15) {
                                    showDelayLoading();
                                } else {
                                    CameraManager.getInstance().getAllParameters();
                                }
                            }
                        }, new DialogUtils.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        CameraManager.getInstance().createLapseFile();
                        showDelayLoading();
                        mTakeCameraImg.setEnabled(false);
                        mPresenter.setGimbalStatus(0);
                    }
                }

            }
        }
    }

    private void startAebMultiCapture() {
        mTakeCameraImg.clearAnimation();
        mTakeCameraImg.setImageResource(R.mipmap.icon_capture_wating, true, -1, R.mipmap.icon_capture);
        mTakeCameraImg.setEnabled(false);
        setTimeFucVisible(false);
    }

    private void startMultipleCapture() {
        mTakeCameraImg.clearAnimation();
        mTakeCameraImg.setImageResource(R.mipmap.icon_capture_wating, true, -1, R.mipmap.icon_capture);
        mTakeCameraImg.setEnabled(false);
        setTimeFucVisible(false);
    }

    /**
     * HDR additionally hides mTextMode. The AEB and multiple-shot variants do the same as single
     * capture plus clearAnimation.
     */
    private void startHdrCapture() {
        mTakeCameraImg.clearAnimation();
        mTakeCameraImg.setImageResource(R.mipmap.icon_capture_wating, true, -1, R.mipmap.icon_capture);
        mTakeCameraImg.setEnabled(false);
        mTextMode.setVisibility(View.GONE);
        setTimeFucVisible(false);
    }

    /**
     * Unlike the other start methods, this one leaves any running animation on the button in
     * place.
     */
    private void startSingleCapture() {
        mTakeCameraImg.setImageResource(R.mipmap.icon_capture_wating, true, -1, R.mipmap.icon_capture);
        mTakeCameraImg.setEnabled(false);
        setTimeFucVisible(false);
    }

    /**
     * Shows a countdown of 3, 2, 1, 0, one value per second starting at once, and calls startDelay
     * on the main thread when the last value has been emitted, about 3 s after subscribing. The
     * mapped values are never consumed; only completion matters. Disposing the stored disposable
     * before then skips both startDelay and the dismissal of the progress bar.
     */
    public void setDelayTime() {
        // 倒计时 3、2、1、0 结束后开始拍摄
        disposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS).map(aLong -> (4 - 1) - aLong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        startDelay();
                        progressBar.dismiss();
                    }
                })
                .subscribe();
    }

    private void startDelay() {
        if (CameraManager.getInstance()
                .getDeviceCurrentStorageTypeSD()) {
            if (CameraManager.getInstance()
                    .isSDFull()) {
                // When SD is full the capture is abandoned. Choosing to switch storage only calls
                // setCurrentStorageDevice(1), and the capture is not retried afterwards.
                DialogUtils.customDialog(this, "", getString(R.string.AP03_CameraSetting_65), getString(R.string.AP03_DV_TimeLapsePhoto_7), getString(R.string.AP03_DV_TimeLapsePhoto_6), new DialogUtils.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraManager.getInstance().setCurrentStorageDevice(1);
                    }
                }, new DialogUtils.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return;
            }
        } else if (CameraManager.getInstance()
                .getCameraConnect()) {
            // eMMC fullness is checked only while the camera is connected. A disconnected camera
            // falls through to startCapture.
            if (CameraManager.getInstance().isEmmcFull()) {
                ToastUtils.showDefaultToast(R.string.AP03_CameraSetting_66);
                return;
            }
        }
        mPresenter.startCapture(5);
    }

    /*
     * 录像时，点击拍照；否则点击进入相册
     *
     * */
    private void intoMedia() {
        if (CameraManager.getInstance()
                .getCameraConnect() && CameraManager.getInstance()
                .getCameraCurrentStatus() == CameraConstant
                .STATUS_CAMERA_RECORDING) {
            //录像中，点击拍照
            int cameraCurrentResolution = CameraManager.getInstance()
                    .getCameraCurrentResolution();
            Boolean cameraConnect = CameraManager.getInstance()
                    .getCameraConnect();
            // A capture during recording is taken only at resolution index 0 or 1 and only while
            // the button shows the idle icon. While the waiting icon is shown, further taps do
            // nothing.
            if ((cameraCurrentResolution == 0 || cameraCurrentResolution == 1) && cameraConnect && mMediaImg.getResId() == R.mipmap.icon_capture) {
                mMediaImg.setImageResource(R.mipmap.icon_capture_wating, true, -1, R.mipmap.icon_capture);
                mMediaImg.setEnabled(false);
                mPresenter.startCapture(0);
            }

        } else {
            // The media library is opened only while the AP03 link is up. Otherwise a toast is
            // shown and nothing else happens.
            if (!GCSConnectionManager.get().isAp03Connected()) {
                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }
            // Saved here so that onConfigurationChanged can reapply this top margin to the back
            // button in portrait.
            mViewPaddingTopBackUp = mViewPaddingTop;
            ARouter.getInstance()
                    .build("/media/mediaLibActivity")
                    .navigation();
        }
    }

    private void mBackHome() {
        onBackPressed();
    }

    /**
     * Fades the view from opaque to transparent and back over 2 s, repeating until stopAnimation
     * cancels the animator held in alphaAnimation.
     */
    private void startAnimation(View view) {
        alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f, 1f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimation.setRepeatMode(ObjectAnimator.RESTART);
        alphaAnimation.start();
    }

    private void stopAnimation() {
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
        }
    }
}
