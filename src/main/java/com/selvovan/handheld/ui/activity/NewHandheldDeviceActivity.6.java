package com.selvovan.handheld.ui.activity;

import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.recevier.BlueToothConnectReceiver;
import com.selvovan.base.recevier.PhoneReceiver;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.AnimateImageView;
import com.selvovan.base.views.HPickerView;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.camera.utils.RxCountDown;
import com.selvovan.camera.views.CameraNewSettingView;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.handheld.R;
import com.selvovan.handheld.model.impl.HandheldModel;
import com.selvovan.handheld.persenter.impl.NewHandheldPersenter;
import com.selvovan.handheld.ui.view.INewHandheldView;
import com.selvovan.handheld.ui.views.HandleGeneralSetting;
import com.selvovan.handheld.ui.views.NewCameraParamView;
import com.selvovan.handheld.ui.views.RockerView;
import com.selvovan.handheld.ui.views.SlowMotionSelectLayout;
import com.selvovan.handheld.ui.views.TouchRectangleView;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.handheld.utils.BluetoothUtil;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.sdk.Ap03Manager;
import io.reactivex.disposables.Disposable;
import java.util.List;

public class NewHandheldDeviceActivity extends BaseActivity<NewHandheldPersenter, HandheldModel> implements INewHandheldView, View.OnClickListener,
        RockerView.OnDirectionAndDistanceListener, TouchRectangleView.TouchGuideListener,
        CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRestRecordTimeListener,
        CameraListener.CameraNotifyGetRestPhotoNumberListener, CameraListener.CameraNotifyEnableAudioListener,
        TextureView.SurfaceTextureListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener,
        AircraftGimBalView.GimbalSetAgent, OnBleConnectListener, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, AudioManager.OnAudioFocusChangeListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PhoneCallListener, AudioRecordManager.VolumeListener {

    /**
     * Disposed in onDestroy if still active.
     */
    private Disposable disposable;

    private PhoneReceiver mPhoneReceiver;
    private BlueToothConnectReceiver blueToothConnectReceiver;


    /**
     * 0 means delay capture has not started yet.
     */
    private int currentNum;
    /**
     * True while a capture or recording is in progress, which decides whether a refresh starts a
     * capture.
     */
    private boolean isFunctional = false;

    private NewCameraParamView mNewCameraParamView;

    private HandleGeneralSetting generalSettingView;
    private CameraNewSettingView mCameraSettingView;
    private SlowMotionSelectLayout mLayoutSlowMotion;
    private LinearLayout mLayoutDelayRecord, mLayoutDelaySet;
    private RelativeLayout mLayoutRecord;
    private TextView mTextDelayShow, mTextDelayTotal, mTextMode, mCountDownTime;
    private ImageView mImageRecordMarker, mImageFps, mAudioImg, mHomeBack, mGeneralImg;
    private boolean enable2 = true;
    private boolean enable3 = true;
    private boolean evOnly = false;
    private HPickerView mHPickerView;
    private AnimateImageView mTakeCameraImg;
    private AnimateImageView mMediaImg;
    private AudioManager mAudioManager;
    /**
     * Number of failed passes with an invalid delay total; reset once the total becomes valid.
     */
    private int tryAgain = 0;
    private TextView mTextMulNum;
    private boolean isPhoto;
    /**
     * True only while the Bluetooth receiver is registered; cleared in onPause when it is
     * unregistered.
     */
    private boolean mReceiverTag = false;
    private List<String> modelList;
    private String preItem = "";
    private SharedPreferencesUtils sharedPreferencesUtils;
    int result;
    private LoadingProgressBar progressBar;
    private boolean isVertical;//是否竖屏
    int captureMode = 0;
    private NewHandheldHandler mHandler = new NewHandheldHandler(this);

    /**
     * Forwards every message to dealWithMessage on the held activity.
     */
    private static class NewHandheldHandler extends BaseHandleReference<NewHandheldDeviceActivity> {


        NewHandheldHandler(NewHandheldDeviceActivity reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(NewHandheldDeviceActivity reference, Message msg) {
            reference.dealWithMessage(msg);
        }
    }

    private AudioRecordManager audioRecordManager;


    /**
     * Rebuilds the capture controls from the camera's connection state, status, resolution and
     * photo type; a disconnected camera resets everything instead.
     */
    private void switchCameraMenuStatus() {

        Boolean cameraConnectionStatus = CameraManager.getInstance().getCameraConnect();
        int i = CameraManager.getInstance().getCameraCurrentStatus();
        LogUtils.e("NewHandheldDeviceActivity", "cameraConnectionStatus = " + cameraConnectionStatus + " i = " + i);
        // isPhoto records that the camera was in status 0 so the settings pager is reset once
        // below.
        isPhoto = i == 0;
        mLayoutSlowMotion.setVisibility(View.GONE);
        int resolution = CameraManager.getInstance().getCameraCurrentResolution();
        LogUtils.d("switchCameraMenuStatus = " + i + "   getCameraCurrentResolution = " + resolution);
        // Photo status, status 1 or no connection always shows the media icon. Status 2 changes it
        // only at resolution 0 or 1, otherwise the previous icon stays.
        if (i == 0 || i == 1 || !cameraConnectionStatus) {
            mMediaImg.setImageResource(R.mipmap.handheld_media_icon);
        } else {
            if (i == 2) {
                if (resolution == 0 || resolution == 1) {
                    mMediaImg.setImageResource(R.mipmap.icon_capture);
                }
            }
        }

        setSlowMarkerVisibility(View.GONE);
        showCaptureMode();
        if (cameraConnectionStatus) {
            if (CameraConstant.STATUS_CAMERA_RECORD == i) {

                // A null presenter returns here and skips the rest of the refresh, including the
                // parameter view and picker update.
                if (mPresenter == null) return;
                LogUtils.d("cameraConnectionStatus CurrentResolution= " + mPresenter.isSlowMotionMode());
                if (mPresenter.isSlowMotionMode()) {        //慢动作模式
                    mTakeCameraImg.setImageResource(com.galvavio.camera.R.mipmap.icon_slow_motion);
                    changeToSlowMotion();
                } else {        //正常模式
                    mAudioImg.setVisibility(View.VISIBLE);
                    mAudioImg.setEnabled(true);
                    mImageRecordMarker.setVisibility(View.VISIBLE);
                    mTakeCameraImg.setImageResource(com.galvavio.camera.R.mipmap.icon_record);
                    preItem = getString(R.string.AP03_DV_MediaLib_3);
                    switchAudioIcon();

                }
                // Clearing isPhoto keeps the pager from being reset a second time at the end of
                // the method.
                if (isPhoto && mCameraSettingView != null) {
                    isPhoto = false;
                    mCameraSettingView.resetViewPager();
                }
                mLayoutDelayRecord.setVisibility(View.GONE);
                mLayoutDelaySet.setVisibility(View.GONE);
                mLayoutRecord.setVisibility(View.GONE);
                mHPickerView.setVisibility(View.VISIBLE);
                mHPickerView.setIsAuto(false);
                mHomeBack.setVisibility(View.VISIBLE);
                mGeneralImg.setVisibility(View.VISIBLE);
            } else if (CameraConstant.STATUS_CAMERA_RECORDING == i) {
                isFunctional = true;
                if (mPresenter != null && mPresenter.isSlowMotionMode()) {        //慢动作模式
                    mTakeCameraImg.setImageResource(com.galvavio.camera.R.mipmap.icon_slow_motion);
                    preItem = getString(R.string.AP03_DV_Msg_18);
                    int resolution1 = mPresenter.getCameraCurrentResolution();
                    mImageFps.setImageResource(CameraUtil.getCurrentResolutionImg(resolution1));
                    setSlowMarkerVisibility(View.VISIBLE);
                } else {
                    mTakeCameraImg.setImageResource(com.galvavio.camera.R.mipmap.icon_record);
                    preItem = getString(R.string.AP03_DV_MediaLib_3);
                }
                CameraManager.getInstance().getRecordTime();
                mHandler.sendEmptyMessage(1);

            } else {
                int type = CameraManager.getInstance().getPhotoGraphType();
                mLayoutDelayRecord.setVisibility(View.GONE);
                mLayoutDelaySet.setVisibility(View.GONE);
                LogUtils.d("type = " + type + "  isFunctional = " + isFunctional);


                // Type 4 uses mAudioImg, disabled, to show the timer icon and stores
                // "type-timeType", e.g. "4-3". A running countdown switches to the pause icon and
                // marks the capture as functional.
                if (type == 4) {
                    isFunctional = false;
                    int timeType = CameraManager.getInstance().getTimingTime();
                    int resImg = mModel.getHandleTimeIcon(timeType);
                    mTakeCameraImg.setImageResource(R.mipmap.icon_capture);
                    mAudioImg.setImageResource(resImg);
                    // The label must be in modelList; indexOf returns -1 otherwise and get(-1)
                    // throws.
                    preItem = modelList.get(modelList.indexOf(getString(R.string.AP03_DV_MediaLib_2)));
                    mAudioImg.setVisibility(View.VISIBLE);
                    mImageRecordMarker.setVisibility(View.GONE);
                    mAudioImg.setEnabled(false);
                    sharedPreferencesUtils.saveData("photo_type", type + "-" + timeType);
                    if (RxCountDown.getInstance().isCounting()) {
                        mTakeCameraImg.setImageResource(R.mipmap.icon_capture_pause);
                        mCountDownTime.setVisibility(View.VISIBLE);
                        setTimeFucVisible(false);
                        isFunctional = true;
                    }
                } else if (type == 5) {
                    isFunctional = false;
                    mAudioImg.setVisibility(View.GONE);
                    mImageRecordMarker.setVisibility(View.GONE);
                    mTakeCameraImg.setImageResource(R.mipmap.icon_delay_photo);
                    preItem = modelList.get(modelList.indexOf(getString(R.string.AP03_DV_FuncGuide_13)));
                    captureMode = type;
                    preItem = getString(R.string.AP03_DV_FuncGuide_13);
                    mHPickerView.setCallBackResult(true);
                    mHPickerView.setIsAuto(false);
                    mLayoutDelaySet.setVisibility(View.VISIBLE);
                    mTakeCameraImg.setImageResource(R.mipmap.icon_delay_photo);
                    mAudioImg.setVisibility(View.GONE);
                    mImageRecordMarker.setVisibility(View.GONE);
                    enable2 = false;
                    enable3 = true;
                    if (mCameraSettingView != null) {
                        mCameraSettingView.switchCamerMenuStatus();
                    }
                    //获取时长总数
                    getDelayCaptureData();
                    LogUtils.d("preItem =  = " + preItem);
                } else if (type == 6) {
                    isFunctional = true;
                    mAudioImg.setVisibility(View.GONE);
                    mImageRecordMarker.setVisibility(View.GONE);
                    mTakeCameraImg.setImageResource(R.mipmap.icon_delay_photoing);
                    mLayoutDelayRecord.setVisibility(View.VISIBLE);
                    preItem = modelList.get(modelList.indexOf(getString(R.string.AP03_DV_FuncGuide_13)));
                    setFucVisible(false);
                    LogUtils.d("currentNum =  = " + currentNum);
                    // currentNum of 0 marks the first pass into delay capture, so the totals are
                    // read and the capture started only then.
                    if (currentNum == 0) {
                        LogUtils.d("yanshi  首次进入");
                        getDelayCaptureData();
                        startDelayCapture();
                    }
                    if (isVertical) {
                        mHPickerView.setVisibility(View.GONE);
                    }

                    mHPickerView.setIsAuto(true);
                    // An empty total or exactly "/0" is rewritten as "/" + result * 30, e.g.
                    // result 4 gives "/120". tryAgain counts failed passes and parameters are
                    // refetched only while it is below 2, so at most two refetches run until a
                    // valid total resets it.
                    if (!isTotalValid()) {
                        LogUtils.d("shutter", "总数为0!!!!!");
                        mTextDelayTotal.setText("/" + (result * 30));
                        tryAgain++;
                        if (isTotalValid()) {
                            LogUtils.d("shutter", "总数为0!!!!!-------已修正");
                            tryAgain = 0;
                        } else {
                            LogUtils.d("shutter", "总数为0!!!!!-------未修正=========");
                            if (tryAgain < 2) {
                                getCameraAllParameters();
                            }
                        }
                    }
                } else if (type == 7) {
                    mAudioImg.setVisibility(View.GONE);
                    mImageRecordMarker.setVisibility(View.GONE);
                    mTakeCameraImg.setImageResource(R.mipmap.icon_delay_photo);
                    preItem = modelList.get(modelList.indexOf(getString(R.string.AP03_DV_FuncGuide_13)));
                    getDelayCaptureData();
                    showDelayLoading();
                    // currentNum is set to result * 30, e.g. 2 gives 60; being non-zero, the next
                    // type 6 pass skips the first-entry start of delay capture.
                    currentNum = result * 30;
                } else {
                    mAudioImg.setVisibility(View.GONE);
                    mImageRecordMarker.setVisibility(View.GONE);

                    mTakeCameraImg.setImageResource(R.mipmap.icon_capture);
                    preItem = modelList.get(modelList.indexOf(getString(R.string.AP03_DV_MediaLib_2)));


                    // For types 0 to 3 isFunctional means a capture was requested, so it is
                    // started; otherwise only the mode label is shown.
                    if (type == 0) {
                        android.util.Log.d(TAG, "switchCameraMenuStatus: isFunctional = " + isFunctional);
                        if (isFunctional) {
                            startSingleCapture();
                        }

                    } else if (type == 1) {

                        String string = getString(R.string.AP03_CameraSetting_8);
                        if (isFunctional) {
                            startHdrCapture();
                            mTextMode.setVisibility(View.GONE);
                        } else {
                            mTextMode.setVisibility(View.VISIBLE);
                            mTextMode.setText(string);
                        }
                    } else if (type == 2) {

                        int multipleShotsNum = CameraManager.getInstance().getMultipleShotsNum();
                        // The label carries the shot count, e.g. 5 shots gives "...(5)".
                        String string = getString(R.string.AP03_CameraSetting_9) + "(" + multipleShotsNum + ")";
                        if (isFunctional) {
                            startMultipleCapture();
                            mTextMulNum.setVisibility(View.VISIBLE);
                            mTextMode.setVisibility(View.GONE);
                        } else {
                            mTextMode.setText(string);
                            mTextMode.setVisibility(View.VISIBLE);
                        }
                    } else if (type == 3) {

                        int aebValue = CameraManager.getInstance().getAebValue();
                        String string = getString(R.string.AP03_CameraSetting_10) + "(" + aebValue + ")";
                        if (isFunctional) {
                            startAebMultiCapture();
                            mTextMulNum.setVisibility(View.VISIBLE);
                            mTextMode.setVisibility(View.GONE);
                        } else {
                            mTextMode.setText(string);
                            mTextMode.setVisibility(View.VISIBLE);
                        }
                    }

                }
                LogUtils.d("type =  = " + type);
                if (isPhoto && mCameraSettingView != null)
                    mCameraSettingView.resetViewPager();
            }


            mNewCameraParamView.updateCameraView();
            if (mCameraSettingView != null) {
                mCameraSettingView.switchCamerMenuStatus();
            }
            LogUtils.d("preItem =  = " + preItem + "  modelList.indexOf(preItem) = " + modelList.indexOf(preItem));

            // preItem may be a label not found in modelList, in which case -1 is passed as the
            // index.
            mHPickerView.setSclollSelectIndex(modelList.indexOf(preItem));
            mHPickerView.setCallBackResult(true);

            LogUtils.e(TAG, "isPhoto = " + isPhoto);

        } else {
            cameraDisconnectStatusReset();
        }
    }

    /**
     * A total is valid unless it is empty after trimming or exactly "/0".
     */
    private boolean isTotalValid() {
        String total = mTextDelayTotal.getText().toString().trim();
        return !TextUtils.isEmpty(total) && !total.equals("/0");
    }

    /**
     * Switches the controls to slow motion: hides delay, audio and mode views, shows the slow
     * marker and fps icon, and refreshes remaining capacity.
     */
    private void changeToSlowMotion() {
        preItem = getString(R.string.AP03_DV_Msg_18);
        mHPickerView.setCallBackResult(true);
        mTextDelayShow.setVisibility(View.GONE);
        mLayoutDelaySet.setVisibility(View.GONE);
        mLayoutDelayRecord.setVisibility(View.GONE);
        mTextMode.setVisibility(View.GONE);
        mAudioImg.setVisibility(View.GONE);
        mImageRecordMarker.setVisibility(View.GONE);
        setSlowMarkerVisibility(View.VISIBLE);
        setFucVisible(true);
        enable2 = false;
        enable3 = true;
        evOnly = false;

        if (mCameraSettingView != null) {
            mCameraSettingView.switchCamerMenuStatus();
        }
        getRemainingCapacity();
        // mPresenter is not checked here; the caller has already returned when it was null.
        int resolution1 = mPresenter.getCameraCurrentResolution();
        mImageFps.setImageResource(CameraUtil.getCurrentResolutionImg(resolution1));

    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.setFollowMode();

        //云台配置
        mPresenter.setGimbalParamter();

        // A rotated picker is shifted left by half the screen width less 140dp, e.g. 1080px at
        // density 3 gives 540 - 420 = 120, so translationX is -120.
        if (mHPickerView.getRotation() != 0) {
            int screenWidth = ScreenUtils.getScreenWidth(this) / 2 - DensityUtils.dp2px(140);
            mHPickerView.setTranslationX(-screenWidth);
        }

        // In timed photo mode onResume stops here, so the Bluetooth receiver, media refresh and
        // audio focus request are all skipped.
        if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO && CameraManager.getInstance().getPhotoGraphType() == 4) {
            return;
        }
        registerBlueToothReceiver();
        // The flag is cleared before refetching so the parameters are reloaded only once per
        // deletion.
        if (CacheUtil.IS_MEDIA_DELETE_SUCCESS) {
            CacheUtil.IS_MEDIA_DELETE_SUCCESS = false;
            CameraManager.getInstance().getAllParameters();
        }
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onDestroy() {
        // Presenter listeners are removed before super.onDestroy.
        mPresenter.removeListener();
        super.onDestroy();
        LogUtils.d("onDestroy..");
        RxBus.get().unRegister(this);
        PVCamPlayerHelperExt.getHelper().setOnSurfaceSizeChangeListener(null);
        removeListener();
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
        cameraStopRecording();

        // The listener is cleared before unregistering, and the field nulled so the receiver is
        // not unregistered twice.
        if (mPhoneReceiver != null) {
            mPhoneReceiver.setOnPhoneStateListener(null);
            unregisterReceiver(mPhoneReceiver);
            mPhoneReceiver = null;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Dropping every pending message keeps dealWithMessage from running after the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        //断开蓝牙耳机连接
        BluetoothUtil.getInstance(getApplicationContext()).closeSco();
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // mReceiverTag stops a second unregister, which would throw because the receiver is no
        // longer registered.
        if (blueToothConnectReceiver != null && mReceiverTag) {
            blueToothConnectReceiver.setOnBleConnectListener(null);
            mReceiverTag = false;
            unregisterReceiver(blueToothConnectReceiver);
        }
    }

    private void removeListener() {

        CameraManager.getInstance().removeCameraGetCameraAllParametersListener(this);
        CameraManager.getInstance().removeCameraNotifyGetRestRecordTimeListener(this);
        CameraManager.getInstance().removeCameraNotifyGetRestPhotoNumberListener(this);
        CameraManager.getInstance().removeCameraNotifyEnableAudioListener(this);
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);
        Ap03Manager.getInstance().removeAp03NotifyOnQueryActivationStatusListener(this);
        // audioRecordManager must be non-null here or destroy fails.
        audioRecordManager.setVolumeListener(null);

    }

    @Override
    public void onBackPressed() {
        // Back closes camera settings first, then general settings; with neither open it leaves
        // for home, but is ignored while the countdown is shown.
        if (mCameraSettingView != null) {
            addAndRemoveCameraSettingsView();
        } else if (generalSettingView != null) {
            addAndRemoveHandheldSettingView(0);
        } else {

            if (mCountDownTime.getVisibility() == View.VISIBLE)
                return;

            finish();
            RouterUtil.Home.getHomeActivity();
        }
    }


    @Override
    public void onSwitchRecordMode(String sw_record_mode) {
        // A reply counts as success only when it contains "0" and no "0x", so "0" sends message 5
        // while a hex reply such as "0x1" falls to message 22.
        if (sw_record_mode.contains("0") && !sw_record_mode.contains("0x")) {
            mHandler.sendEmptyMessage(5);

        } else {
            mHandler.sendEmptyMessage(22);

        }
    }

    @Override
    public void onSwitchPhotographMode(String sw_photograph_mode) {
        if (sw_photograph_mode.contains("0") && !sw_photograph_mode.contains("0x")) {
            mHandler.sendEmptyMessage(6);
        } else {
            mHandler.sendEmptyMessage(22);
        }

    }

    @Override
    public void onPhotograph(String take_photo) {

        // isFunctional is cleared unless the camera is recording, so the next status refresh does
        // not start the single, HDR, burst or AEB capture again.
        if (CameraManager.getInstance().getCameraCurrentStatus() != CameraConstant.STATUS_CAMERA_RECORDING) {
            isFunctional = false;
        }

        // Unlike the other callbacks, only an exact "0" counts as success here; null, empty or any
        // other text sends message 7.
        if (!TextUtils.isEmpty(take_photo) && take_photo.equals("0")) {
            mHandler.sendEmptyMessage(8);
        } else {
            mHandler.sendEmptyMessage(7);
        }
    }

    @Override
    public void onStartRecordVideo(String take_photo) {
        if (take_photo.contains("0") && !take_photo.contains("0x")) {
            mHandler.sendEmptyMessage(1);
            // runOnUiThread posts the blur to the main thread when this callback runs elsewhere.
            runOnUiThread(() -> showBlurryView());
        } else {
            mHandler.sendEmptyMessage(7);
        }
    }

}
