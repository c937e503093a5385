package com.selvovan.handheld.ui.activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.utils.LogConnectStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.AnimateImageView;
import com.selvovan.base.views.HPickerView;
import com.selvovan.base.views.LiveStatusView;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.RxCountDown;
import com.selvovan.camera.views.CameraNewSettingView;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.handheld.R;
import com.selvovan.handheld.model.impl.HandheldModel;
import com.selvovan.handheld.persenter.impl.NewHandheldPersenter;
import com.selvovan.handheld.ui.view.INewHandheldView;
import com.selvovan.handheld.ui.views.HandheldBasicGuideView;
import com.selvovan.handheld.ui.views.NewCameraParamView;
import com.selvovan.handheld.ui.views.RockerView;
import com.selvovan.handheld.ui.views.SlowMotionSelectLayout;
import com.selvovan.handheld.ui.views.TouchRectangleView;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.handheld.utils.BluetoothUtil;
import com.selvovan.natives.callback.ActivationCallback;
import com.umeng.analytics.MobclickAgent;

/**
 * Screen for the handheld camera. All UI updates keyed by a message code are applied in
 * dealWithMessage.
 */
public class NewHandheldDeviceActivity extends BaseActivity<NewHandheldPersenter, HandheldModel> implements
        INewHandheldView, View.OnClickListener, CameraListener.CameraNotifyGetCameraAllParametersListener,
        CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener,
        RockerView.OnDirectionAndDistanceListener, TouchRectangleView.TouchGuideListener, AircraftGimBalView.GimbalSetAgent,
        CameraListener.CameraNotifyEnableAudioListener, AudioRecordManager.VolumeListener, PhoneCallListener, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener,
        OnBleConnectListener, TextureView.SurfaceTextureListener, AudioManager.OnAudioFocusChangeListener {

    private LiveStatusView mLiveStatusView;
    private NewCameraParamView mNewCameraParamView;
    private HPickerView mHPickerView;
    private ImageView mCameraSetImg;
    private TextView mTextMode;
    private ImageView mAudioImg;
    private ImageView mImageRecordMarker;
    private AnimateImageView mMediaImg;
    private AnimateImageView mTakeCameraImg;
    private TextView mTextRecordTime;
    private TextView mCountDownTime;
    private ImageView mBatteryImg;
    private TextView mBatteryText;
    private ImageView mGimbalModeImg;
    private ImageView mImageFps;
    private LinearLayout mLayoutFps;
    private TextView mTextDelayShow;
    private LinearLayout mLayoutDelaySet;
    private LinearLayout mLayoutDelayRecord;
    private TextView mGimbalModeText;
    private SlowMotionSelectLayout mLayoutSlowMotion;
    private ImageView mBlurryView;
    private CameraNewSettingView mCameraSettingView;

    /**
     * Elapsed record time set by message 3. Message 2 reports it in the stop event.
     */
    private int recordingTime = 0;
    private SoundPoolUtils mSoundUtil;
    private AudioRecordManager audioRecordManager;
    private boolean isFullScreen = false;
    private boolean isFunctional = false;
    /**
     * Both guide flags must be set before a photo schedules the gesture photo step.
     */
    boolean isFirstBasicGuide = false;
    boolean executedHandheldGuide = false;

    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private AlertDialog dialog;
    private boolean isBatteryWarn;

    /**
     * Codes handled by dealWithMessage include 0–13, 16, 17 and 19–37 except 26. Codes without a
     * case change nothing.
     */
    private NewHandheldHandler mHandler = new NewHandheldHandler(this);
    private HandheldBasicGuideView mHandheldBasicGuideView;
    private boolean isGestureRecord;

    private float batteryValue;
    private SharedPreferencesUtils sharedPreferencesUtils;

    /**
     * getMode is drawn by message 19, and setMode by messages 20 and 28.
     */
    private int getMode, setMode;
    private boolean isVertical;

    /**
     * Applies one UI update per message code. Every case touches views directly, so it must run on
     * the main thread.
     */
    private void dealWithMessage(Message msg) {

        switch (msg.what) {

            case 0:
                if (mBatteryText != null && mBatteryImg != null) {
                    // The value is clamped to 0–100 before rounding, so the text never leaves that
                    // range. For example, 104.2 shows 100%, and 19.6 rounds to 20 and picks the
                    // second icon.
                    batteryValue = batteryValue < 0 ? 0 : batteryValue;
                    batteryValue = batteryValue > 100 ? 100 : batteryValue;
                    float batt = batteryValue;
                    int rounded = Math.round(batt);
                    int batteryImgRes = R.mipmap.handheld_new_battery_icon1;
                    // Flicker starts only at exactly 1% after rounding, not at 0 or 2.
                    if (rounded == 1) {
                        setFlickerAnimation(mBatteryImg);
                    }

                    // Everything from 0 to 19% after rounding shows the first icon. At 5% or
                    // below, the warning dialog is raised as well.
                    if (rounded <= 5) {
                        batteryImgRes = R.mipmap.handheld_new_battery_icon1;
                        // Once isBatteryWarn is set, later low readings raise no further dialog
                        // while it stays set.
                        if (!isBatteryWarn) {
                            dialog = new AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.AP03_DV_Msg_28))
                                    .setMessage(getString(R.string.AP03_DV_Msg_29))
                                    .setPositiveButton(getString(com.selvovan.base.R.string.AP03_ConnectGuide_47), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            NewHandheldDeviceActivity.this.dialog.dismiss();
                                        }
                                    }).create();
                            dialog.show();
                            isBatteryWarn = true;
                        }
                    } else if (rounded <= 10) {
                        batteryImgRes = R.mipmap.handheld_new_battery_icon1;
                    } else if (rounded < 20) {
                        batteryImgRes = R.mipmap.handheld_new_battery_icon1;
                    } else if (rounded < 40) {
                        batteryImgRes = R.mipmap.handheld_new_battery_icon2;
                    } else if (rounded < 60) {
                        batteryImgRes = R.mipmap.handheld_new_battery_icon3;
                    } else if (rounded < 80) {
                        batteryImgRes = R.mipmap.handheld_new_battery_icon4;
                    } else {
                        batteryImgRes = R.mipmap.handheld_new_battery_icon5;
                    }
                    mBatteryImg.setImageResource(batteryImgRes);
                    mBatteryText.setText(String.valueOf(rounded + "%"));
                }
                break;
            case 1:
                isFunctional = true;
                setFucVisible(false);
                android.util.Log.d("record_show", " 开启录像成功...000000");
                startTimerTask();
                // A gesture-started recording takes the normal path even in slow motion mode. The
                // flag is cleared here, so the next start is judged afresh.
                if (!mPresenter.isSlowMotionMode() || isGestureRecord) {
                    LogUtils.d("----------------- 正常录像");
                    isGestureRecord = false;
                    setSlowMarkerVisibility(View.GONE);
                    mImageFps.setClickable(false);
                    if (CameraManager.getInstance().getCameraAudioState() == 1) {
                        if (sharedPreferencesUtils.getBoolean("AP03_RECORD_NOISE_SWITCH", false)) {
                            mAudioImg.setImageResource(R.mipmap.handheld_record_noise1);
                        } else {
                            mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon1);
                        }
                    } else {
                        mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon0);
                    }
                    // The audio icon and record marker are shown unless the screen is full screen
                    // without isVertical.
                    if (!isFullScreen || isVertical) {
                        mAudioImg.setVisibility(View.VISIBLE);
                        mImageRecordMarker.setVisibility(View.VISIBLE);
                    }
                    mAudioImg.setEnabled(false);
                    mTakeCameraImg.setImageResource(R.mipmap.icon_recording);

                    if (mCameraSettingView != null) {
                        mCameraSettingView.switchCamerMenuStatus();
                    }
                    // At resolutions 0 and 1 the media button becomes a capture button during
                    // recording. At any other resolution it is hidden.
                    if (CameraManager.getInstance().getCameraCurrentResolution() == 1 || CameraManager.getInstance().getCameraCurrentResolution() == 0) {
                        LogUtils.d("--------------------------->4k");
                        if (!isFullScreen || isVertical) {
                            mMediaImg.setVisibility(View.VISIBLE);
                        }
                        mMediaImg.setImageResource(R.mipmap.icon_capture);
                        mMediaImg.setEnabled(true);
                    } else {
                        mMediaImg.setImageResource(R.mipmap.handheld_media_icon);
                        mMediaImg.setVisibility(View.GONE);
                        mMediaImg.setEnabled(true);
                        LogUtils.d("--------------------------->非4k");
                    }
                    if (CameraManager.getInstance().getCameraAudioState() == 1) {
                        //启动录像前先关闭蓝牙的sco连接，然后再开启sco录像
                        if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                            BluetoothUtil.getInstance(getApplicationContext()).closeSco();
                            BluetoothUtil.getInstance(getApplicationContext()).openSco(new BluetoothUtil.IBluetoothConnectListener() {
                                @Override
                                public void onSuccess() {
                                    LogConnectStuf.w("nemo_record_info", "正常点击拍照按钮，开启收声走蓝牙");
                                    startRecordAudio();
                                }

                                @Override
                                public void onError(String msg) {

                                }
                            });
                        } else if (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                            LogConnectStuf.w("nemo_record_info", "正常点击拍照按钮，开启收声走外放");
                            startRecordAudio();
                        }
                        MobclickAgent.onEvent(getApplicationContext(), "dv_start_record", UmengUtils.getHookMap());
                    }
                } else {
                    LogUtils.d("----------------- 慢动作");
                    mTakeCameraImg.setImageResource(R.mipmap.icon_slow_motion_pause);
                    mLayoutSlowMotion.setVisibility(View.GONE);

                    mMediaImg.clearAnimation();
                    mMediaImg.setVisibility(View.GONE);

                    mAudioImg.setVisibility(View.GONE);
                    mImageRecordMarker.setVisibility(View.GONE);

                    setSlowMarkerVisibility(View.VISIBLE);
                    mImageFps.setClickable(false);

                    if (mCameraSettingView != null) {
                        mCameraSettingView.switchCamerMenuStatus();
                    }
                }

                //固件返回录制成功，是全屏的
                goFullScreen(true);
                // With isVertical set, the picker is hidden while recording. Message 2 makes it
                // visible again.
                if (isVertical) {
                    mHPickerView.setVisibility(View.GONE);
                }
                mHPickerView.setIsAuto(true);
                mCameraSetImg.setEnabled(true);
                MobclickAgent.onEvent(getApplicationContext(), "dv_start_recording", UmengUtils.getHookMap());
                break;

            case 2: {

                CameraManager manager = CameraManager.getInstance();
                String audio = manager.getCameraAudioState() + "";

                int type = manager.getCameraCurrentResolution();
                String typeStr = "";
                // Resolution types 4, 7 and 8 count as slow motion here. This only selects the
                // analytics event name.
                boolean isSlowMotion = type == 4 || type == 7 || type == 8;
                if (!isSlowMotion) {
                    typeStr = "AP03_C_Video";
                } else {
                    typeStr = "AP03_C_Slow_Motion";
                }
                // The event is sent before cameraStopRecording, so it carries recordingTime as
                // last set by message 3.
                MobclickAgent.onEvent(NewHandheldDeviceActivity.this, typeStr, UmengUtils.getLogBpHookMap(typeStr, audio, recordingTime + "", UmengUtils.getCameraSizeStr(type)));
                Logger.e("um-video---" + typeStr);
                showBlurryView();
                isFunctional = false;
                setFucVisible(true);
                cameraStopRecording();
                // The slow motion branch is chosen by comparing the picker label with a string
                // resource, so both must come from the same resources. This branch never calls
                // stopRecordAudio.
                if (mHPickerView.getCurrentItem().equals(getString(R.string.AP03_DV_Msg_18))) {
                    mTakeCameraImg.setImageResource(R.mipmap.icon_slow_motion);
                    mAudioImg.setVisibility(View.GONE);
                    mImageRecordMarker.setVisibility(View.GONE);

                    setSlowMarkerVisibility(View.VISIBLE);
                    mImageFps.setClickable(true);
                    mImageFps.setEnabled(true);

                    if (mCameraSettingView != null) {
                        mCameraSettingView.switchCamerMenuStatus();
                    }
                    mMediaImg.setImageResource(R.mipmap.handheld_media_icon);
                } else {
                    mTakeCameraImg.setImageResource(R.mipmap.icon_record);
                    if (mCameraSettingView != null) {
                        mCameraSettingView.switchCamerMenuStatus();
                    }
                    mMediaImg.setImageResource(R.mipmap.handheld_media_icon);
                    // Audio capture is stopped only when the camera audio state is 1, the same
                    // condition used when recording started.
                    if (CameraManager.getInstance().getCameraAudioState() == 1) {
                        stopRecordAudio();
                        LogConnectStuf.w("nemo_record_info", "手动点击了停止录像收声");
                    }
                }
                mMediaImg.setEnabled(true);
                //固件返回停止录制，是非全屏的
                goFullScreen(false);
                mAudioImg.setEnabled(true);
                mHPickerView.setVisibility(View.VISIBLE);
                mHPickerView.setIsAuto(false);
                mCameraSetImg.setEnabled(true);
                getRemainingCapacity();
                break;
            }

            case 3:
                // arg1 carries the elapsed record time. It is kept for the stop event in message
                // 2.
                int recordTime = msg.arg1;
                LogUtils.e(TAG, " update  format  recordTime=" + recordTime);
                recordingTime = recordTime;
                android.util.Log.d("record_show", " PARAM_UPDATE_RECORD_TIME...111111");
                startTimerTask();
                if (mCameraSettingView != null) {
                    mCameraSettingView.switchCamerMenuStatus();
                }
                break;

            case 4:

                int format = msg.arg1;

                // Both record states query the remaining record time. Every other format queries
                // the remaining photo count.
                if (format == CameraConstant.STATUS_CAMERA_RECORDING || format == CameraConstant.STATUS_CAMERA_RECORD) {
                    CameraManager.getInstance().getRestRecordTime();
                } else {
                    CameraManager.getInstance().getRestPhotoNumber();
                }

                LogUtils.e("n_camera","  当前类型 为....... arg1=" +format);
                break;

            case 5:
                mLayoutDelaySet.setVisibility(View.GONE);
                mLayoutDelayRecord.setVisibility(View.GONE);
                mTextMode.setVisibility(View.GONE);
                mAudioImg.setVisibility(View.VISIBLE);
                mImageRecordMarker.setVisibility(View.VISIBLE);
                // Audio states other than 0 and 1 leave the icon unchanged, but it is still
                // enabled.
                if (CameraManager.getInstance().getCameraAudioState() == 0) {
                    mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon0);
                } else if (CameraManager.getInstance().getCameraAudioState() == 1) {
                    if (sharedPreferencesUtils.getBoolean("AP03_RECORD_NOISE_SWITCH", false)) {
                        mAudioImg.setImageResource(R.mipmap.handheld_record_noise1);
                    } else {
                        mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon1);
                    }
                }
                mAudioImg.setEnabled(true);
                CameraManager.getInstance().getAllParameters();
                setFucVisible(true);
                break;

            case 6:
                mLayoutDelaySet.setVisibility(View.GONE);
                CameraManager.getInstance().getAllParameters();
                setFucVisible(true);
                break;

            case 8:
                // The capture count-down is cancelled first, so it is cancelled on the early
                // return path too.
                RxCountDown.getInstance().cancelCaptureDown();
                // A photo taken in state 2 at resolution 0 or 1 only plays a tone (when camera
                // audio is off) and resets. The early return skips the animation, capacity refresh
                // and count-down reset below.
                if (CameraManager.getInstance().getCameraCurrentStatus() == 2 && (CameraManager.getInstance().getCameraCurrentResolution() == 0 || CameraManager.getInstance().getCameraCurrentResolution() == 1)) {
                    if (CameraManager.getInstance().getCameraAudioState() == 0) {
                        mSoundUtil.playAudio(1);
                    }
                    resetRecordingPhotoStatus();
                    return;
                } else {
                    int type = CameraManager.getInstance().getPhotoGraphType();
                    // Photo types 2 and 3 leave the capture button, full screen and time controls
                    // as they are.
                    if (type != 2 && type != 3 && CameraManager.getInstance().getCameraCurrentStatus() == 0) {
                        mTakeCameraImg.setImageResource(R.mipmap.icon_capture);
                        mTakeCameraImg.setEnabled(true);
                        goFullScreen(false);
                        setTimeFucVisible(true);
                        mCameraSetImg.setEnabled(true);
                        CameraManager.getInstance().getAllParameters();
                    } else {
                        LogUtils.d("tt = " + type);
                    }
                }
                if (CameraManager.getInstance().getCameraCurrentStatus() == 0) {
                    mSoundUtil.playAudio(1);
                    // The guide's gesture photo step (message 34) follows 400 ms later. It runs
                    // only when the first basic guide is on, the guide was executed and the
                    // gesture type is 1.
                    if (isFirstBasicGuide && mHandheldBasicGuideView != null) {
                        if (executedHandheldGuide) {
                            if (CameraManager.getInstance().getGestureDiscerningType() == 1) {//拍照
                                mHandler.sendEmptyMessageDelayed(34, 400);
                            }
                        }
                    }
                } else if (CameraManager.getInstance().getCameraCurrentStatus() == 1) {
                    // In states 1 and 2 the tone plays only when camera audio is off. State 0
                    // always plays it.
                    if (CameraManager.getInstance().getCameraAudioState() == 0) {
                        mSoundUtil.playAudio(1); //关闭声音的提示音
                    }
                } else if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                    if (CameraManager.getInstance().getCameraAudioState() == 0) {
                        mSoundUtil.playAudio(1); //关闭声音的提示音
                    }
                }
                // State 2 gets no capture animation, but the reset and capacity refresh below
                // still run.
                if (CameraManager.getInstance().getCameraCurrentStatus() != 2) {
                    captureAnimation();
                }
                resetRecordingPhotoStatus();
                getRemainingCapacity();
                mCountDownTime.setVisibility(View.GONE);
                timeDownEnable(true);
                MobclickAgent.onEvent(getApplicationContext(), "dv_start_take_photo", UmengUtils.getHookMap());
                break;

            case 9:
                cameraConnectStatusInit();
                CameraManager.getInstance().getAllParameters();
                break;

            case 10:
                cameraDisconnectStatusReset();
                timeDownEnable(true);
                break;

            case 11:
                // msg.obj must be the capacity text as a String. Message 11 fills slot 0 and
                // message 12 fills slot 1.
                mNewCameraParamView.updatCapacityValue(0, (String) msg.obj);
                break;

            case 12:
                mNewCameraParamView.updatCapacityValue(1, (String) msg.obj);
                break;

            case 7:
                mTakeCameraImg.setEnabled(true);
                setFucVisible(true);
                mHPickerView.setIsAuto(false);
                resetRecordingPhotoStatus();
                break;
            case 17:
                mNewCameraParamView.updateCameraView();
                getRemainingCapacity();
                break;
            case 16:
                CameraManager.getInstance().getAllParameters();
                mNewCameraParamView.updateCameraView();
                break;
            case 19:
                android.util.Log.d("NewHandheldPersenter", "=====getMode====" + getMode);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Message 19 shows the delay variants for getMode. Modes 4, 5 and 6 pick the
                    // lock, follow and fpv images, and any other value falls back to lock.
                    if (getMode == 4) {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_lock_mode_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_21);
                    } else if (getMode == 5) {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_follow_mode_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_20);
                    } else if (getMode == 6) {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_fpv_mode_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_22);
                    } else {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_lock_mode_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_21);
                    }

                } else {
                    if (getMode == 4) {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_lock_mode_land_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_21);
                    } else if (getMode == 5) {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_follow_mode_land_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_20);
                    } else if (getMode == 6) {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_fpv_mode_land_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_22);
                    } else {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_lock_mode_land_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_21);
                    }
                }
                break;
            case 20:
                // Message 20 shows the plain icons for setMode. One second later, message 28 swaps
                // in the delay variants for the same mode.
                android.util.Log.d("NewHandheldPersenter", "=====setMode====" + setMode);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    android.util.Log.d("NewHandheldPersenter", "=====PORTRAIT====");
                    if (setMode == 4) {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_lock_mode);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_21);
                    } else if (setMode == 5) {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_follow_mode);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_20);
                    }else if(setMode == 6){
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_fpv_mode);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_22);
                    } else {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_lock_mode);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_21);
                    }

                } else {
                    android.util.Log.d("NewHandheldPersenter", "=====land====");
                    if (setMode == 4) {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_lock_mode_land);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_21);
                    } else if (setMode == 5) {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_follow_mode_land);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_20);
                    }else if(setMode == 6){
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_fpv_mode_land);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_22);
                    } else {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_lock_mode_land);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_21);
                    }
                }
                // Message 28 reads setMode when it runs, so a change within this second is drawn
                // with the newer value.
                mHandler.sendEmptyMessageDelayed(28, 1000);
                break;
            case 21:
                mTextDelayShow.setVisibility(View.GONE);
                break;
            case 22:
                pickerResetToPre();
                break;
            case 13:
                // In state 2 only the recording and photo state is reset. The button, full screen
                // and picker are left as they are.
                if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                    resetRecordingPhotoStatus();
                    return;
                }
                goFullScreen(false);
                mTakeCameraImg.setImageResource(R.mipmap.icon_capture);
                mTakeCameraImg.setEnabled(true);
                setFucVisible(true);
                CameraManager.getInstance().setPhotoGraphType(0);
                resetRecordingPhotoStatus();
                mCameraSetImg.setVisibility(View.VISIBLE);
                mCameraSetImg.setEnabled(true);
                mHPickerView.setIsAuto(false);
                timeDownEnable(true);
                break;
            case 23:
                mLayoutFps.setVisibility(View.GONE);
                break;
            case 24:
                CameraManager.getInstance().getRestPhotoNumber();
                break;
            case 25:
                // msg.obj must be a boxed Double. The cast unboxes it, so a null or any other type
                // throws here.
                double decibelIp = (double) msg.obj;
                if (AudioRecordManager.getInstance().isRecord.get() && audioRecordManager.getIsOpenRecord()) {
                    if (sharedPreferencesUtils.getBoolean("AP03_RECORD_NOISE_SWITCH", false)) {
                        // Decibel levels map to six icons in bands of 20. For example, 45 picks
                        // the third icon and anything at or above 100 picks the sixth. The icon
                        // changes only while capture is running and the record switch is open.
                        if (decibelIp < 20) {
                            mAudioImg.setImageResource(R.mipmap.handheld_record_noise1);
                        } else if (decibelIp < 40) {
                            mAudioImg.setImageResource(R.mipmap.handheld_record_noise2);
                        } else if (decibelIp < 60) {
                            mAudioImg.setImageResource(R.mipmap.handheld_record_noise3);
                        } else if (decibelIp < 80) {
                            mAudioImg.setImageResource(R.mipmap.handheld_record_noise4);
                        } else if (decibelIp < 100) {
                            mAudioImg.setImageResource(R.mipmap.handheld_record_noise5);
                        } else {
                            mAudioImg.setImageResource(R.mipmap.handheld_record_noise6);
                        }
                    } else {
                        if (decibelIp < 20) {
                            mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon1);
                        } else if (decibelIp < 40) {
                            mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon2);
                        } else if (decibelIp < 60) {
                            mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon3);
                        } else if (decibelIp < 80) {
                            mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon4);
                        } else if (decibelIp < 100) {
                            mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon5);
                        } else {
                            mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon6);
                        }
                    }
                }
                // The live view follows the level separately from the icon, and only while live
                // stream audio is not muted.
                if (AudioRecordManager.getInstance().isRecord.get() && !AudioRecordManager.getInstance().getLiveStreamAudioMute()) {
                    if (mLiveStatusView != null) {
                        mLiveStatusView.setDecibelChange(decibelIp);
                    }
                }
                break;
            case 27:
                if (mTextRecordTime != null) {
                    mTextRecordTime.setText("");
                    mTextRecordTime.setVisibility(View.GONE);
                }
                break;

            case 28:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    android.util.Log.d("NewHandheldPersenter", "=====PORTRAIT====");
                    if (setMode == 4) {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_lock_mode_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_21);
                    } else if (setMode == 5) {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_follow_mode_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_20);
                    }else if(setMode == 6){
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_fpv_mode_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_22);
                    } else {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_lock_mode_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_21);
                    }

                } else {
                    android.util.Log.d("NewHandheldPersenter", "=====land====");
                    if (setMode == 4) {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_lock_mode_land_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_21);
                    } else if (setMode == 5) {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_follow_mode_land_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_20);
                    }else if(setMode == 6){
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_fpv_mode_land_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_22);
                    } else {
                        mGimbalModeImg.setImageResource(R.mipmap.handheld_gimbal_lock_mode_land_delay);
                        mGimbalModeText.setText(R.string.AP03_DV_Msg_21);
                    }
                }
                break;
            case 29:
                onSurfaceSizeAutoChange();

                break;
            case 30:
                onTemperatureUpdate(msg);
                break;
            case 31:
                if (mBlurryView != null) {
                    // Once the activity is finishing or destroyed, the clear is skipped and the
                    // view is left as it is.
                    if (isDestroyed() || isFinishing()) return;
                    Glide.with(getApplicationContext()).clear(mBlurryView);
                    mBlurryView.setVisibility(View.GONE);
                }
                break;
            case 32:
                CameraManager.getInstance().getGestureFirstTimeTeachingState();
                break;
            case 33:
                CameraManager.getInstance().setGestureOnlyDiscerningType(0);
                break;
            case 34:
                onGestureTakePicture();
                break;
            case 35:
                // mHandheldBasicGuideView must already exist when message 35 or 36 arrives,
                // because it is used without a check.
                mHandheldBasicGuideView.onFollowGestureCallBack();
                // Following sets discerning type 2, and closing it in message 36 sets type 1.
                // Message 33 sets type 0.
                CameraManager.getInstance().setGestureOnlyDiscerningType(2);
                break;
            case 36:
                mHandheldBasicGuideView.onCloseFollowGestureCallBack();
                CameraManager.getInstance().setGestureOnlyDiscerningType(1);
                break;
            case 37:
                initHandheldBasicGuideViews();
                break;
        }
    }
}
