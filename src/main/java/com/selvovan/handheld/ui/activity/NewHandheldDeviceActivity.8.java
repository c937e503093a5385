package com.selvovan.handheld.ui.activity;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Message;
import android.util.SparseArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.AnimateImageView;
import com.selvovan.base.views.HPickerView;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.base.views.loopview.LoopView;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.RxCountDown;
import com.selvovan.camera.views.CameraNewSettingView;
import com.selvovan.camera.views.HistogramLayout;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.handheld.R;
import com.selvovan.handheld.model.impl.HandheldModel;
import com.selvovan.handheld.persenter.impl.NewHandheldPersenter;
import com.selvovan.handheld.ui.view.INewHandheldView;
import com.selvovan.handheld.ui.views.HandleGeneralSetting;
import com.selvovan.handheld.ui.views.RockerView;
import com.selvovan.handheld.ui.views.SlowMotionSelectLayout;
import com.selvovan.handheld.ui.views.TouchRectangleView;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.natives.callback.ActivationCallback;
import com.umeng.analytics.MobclickAgent;

/**
 * Device and camera callbacks can arrive on other threads; each one either posts a message code to
 * mHandler or wraps its view work in runOnUiThread.
 */
public class NewHandheldDeviceActivity extends BaseActivity<NewHandheldPersenter, HandheldModel> implements
        INewHandheldView, View.OnClickListener, CameraListener.CameraNotifyGetCameraAllParametersListener,
        CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener,
        RockerView.OnDirectionAndDistanceListener, TouchRectangleView.TouchGuideListener, AircraftGimBalView.GimbalSetAgent, CameraListener.CameraNotifyEnableAudioListener,
        AudioRecordManager.VolumeListener, PhoneCallListener, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener,
        OnBleConnectListener, TextureView.SurfaceTextureListener, AudioManager.OnAudioFocusChangeListener {

    private SoundPoolUtils mSoundUtil;

    private HistogramLayout histogramLayout;

    private AlertDialog dialog;

    private float batteryValue;
    private WarningManager warns;
    private boolean isBatteryLow;


    private HandleGeneralSetting generalSettingView;
    private CameraNewSettingView mCameraSettingView;

    private HPickerView mHPickerView;
    private ImageView mCameraSetImg;
    private ImageView mAudioImg;
    private AnimateImageView mTakeCameraImg;

    private ImageView mImageRecordMarker, mImageDot2;
    private TextView mTextBornTime, mTextRestTime, mTextDelayShow, mTextDelayProgress, mTextDelayTotal, mCountDownTime;
    private LoadingProgressBar progressBar;

    private boolean isFunctional = false, isVertical, enable2 = true, enable3 = true, isPhoto, isGestureRecord;

    private int getMode, setMode, currentNum;

    private ImageView mImageFps;
    private AnimateImageView mMediaImg;
    private LinearLayout mLayoutFps, mLayoutDelayRecord, mLayoutDelaySet;  // 时钟摄影

    private LoopView mLoopTime;
    private SlowMotionSelectLayout mLayoutSlowMotion;//慢动作

    private String preItem = "";
    /**
     * shutter and fps feed the delay capture time math; result is the multiplier for the target
     * photo count.
     */
    int shutter = 5, result, fps = 30;
    int captureMode = 0;

    private NewHandheldHandler mHandler = new NewHandheldHandler(this);
    private boolean mIsTakePhotoState = false;

    /**
     * Message 11 carries the remaining photo count as a string in obj.
     */
    @Override
    public void getRestPhotoNumber(String photoNum) {
        Message message = new Message();
        message.obj = photoNum;
        message.what = 11;
        mHandler.sendMessage(message);
    }

    @Override
    public void getRestRecordTime(String time) {
        // Message 12 carries the remaining record time as a string in obj.
        Message message = mHandler.obtainMessage();
        message.obj = time;
        message.what = 12;
        mHandler.sendMessage(message);
    }

    @Override
    public void connected() {
        mHandler.sendEmptyMessage(9);
    }

    @Override
    public void connectFail() {
        mHandler.sendEmptyMessage(10);
    }

    /**
     * Shares message 10 with connectFail, so a drop and a failed connect look the same to the
     * handler.
     */
    @Override
    public void disConnect() {
        mHandler.sendEmptyMessage(10);
    }

    @Override
    public void updateHandleBattery(float val) {
        // Stored before message 0 is sent so the handler reads the new value.
        batteryValue = val;
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void setRollValue(int value) {
        mPresenter.setRollValue(value);
    }

    @Override
    public void setYawValue(int value) {
        mPresenter.setYawValue(value);
    }

    /**
     * 显示直方图
     *
     * @param result
     */
    @Override
    public void showHistogramView(int result) {
        runOnUiThread(() -> {
            LogUtils.d("===============  result = " + result);
            // Visibility is only touched when result is 0; the setting view is refreshed for any
            // result.
            if (result == 0) {
                if (CameraManager.getInstance().ismCameraEnableHistogram()) {
                    histogramLayout.setVisibility(View.VISIBLE);
                } else {
                    histogramLayout.setVisibility(View.GONE);
                }
            }
            updateCameraSettingView();
        });
    }

    /**
     * 直方图参数回调
     *
     * @param HistogramData  参数内容
     * @param HistogramIndex 一包数据的序号
     */
    @Override
    public void showHistogramData(int[] HistogramData, int HistogramIndex) {
        runOnUiThread(() -> {
            if (CameraManager.getInstance().ismCameraEnableHistogram()) {
                // The first packet after enabling makes the layout visible even if
                // showHistogramView has not run.
                if (histogramLayout.getVisibility() == View.GONE) {
                    histogramLayout.setVisibility(View.VISIBLE);
                }
                histogramLayout.setData(HistogramData);
            }
        });
    }

    @Override
    public void updateWarnInfo(int level, int id, int Health) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Warning 19 takes precedence; warning 9 is only checked when 19 is absent.
                if (WarnUtil.isWarn(Health, 19)) {
                    // isBatteryLow is never cleared here, so the low battery dialog appears at
                    // most once per activity instance.
                    if (!isBatteryLow) {
                        dialog = new AlertDialog.Builder(NewHandheldDeviceActivity.this)
                                .setTitle(getString(R.string.AP03_DV_Msg_30)) //设置标题
                                .setMessage(getString(R.string.AP03_DV_Msg_31)) //设置消息主体
                                .setPositiveButton(getString(com.selvovan.base.R.string.AP03_ConnectGuide_47), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        dialog.show();

                        isBatteryLow = true;
                    }
                } else if (WarnUtil.isWarn(Health, 9)) {

                    warns.addView(new HoverMessage(4, getString(R.string.AP03_DV_Msg_14_4)));
                }
            }
        });
    }

    @Subscribe(code = 3879)
    public void updateTimeDown(SparseArray<Integer> s) {
        // Key 0 must be present; a missing entry unboxes null and throws before any view changes.
        int countTime = s.get(0);
        isFunctional = true;
        // The shutter is disabled first and re-enabled only when the count reaches 0; the settings
        // button and the fps control stay disabled in both cases.
        mTakeCameraImg.setEnabled(false);
        mCountDownTime.setVisibility(countTime == 0 ? View.GONE : View.VISIBLE);
        mCountDownTime.setText(String.valueOf(countTime));
        LogUtils.d("countTime = " + countTime + " " + (countTime != 0));

        if (countTime != 0) {
            mSoundUtil.playAudio(5);
            mImageFps.setEnabled(false);
        } else {
            mTakeCameraImg.setEnabled(true);
        }

        removeCameraSettingView();

        if (generalSettingView != null) {
            addAndRemoveHandheldSettingView(0);
        }

        if (countTime != 0) {
            setFucVisible(false);
        }

        mCameraSetImg.setEnabled(false);
        mHPickerView.setIsAuto(true);
        timeDownEnable(false);
    }

    /**
     * Also hides the slow motion selector, so enabling it again does not bring that layout back.
     */
    private void timeDownEnable(boolean enable) {
        mImageFps.setEnabled(enable);
        mLayoutSlowMotion.setVisibility(View.GONE);
    }

    @Override
    public void gestureTakePhotoStart() {
        // The capture countdown is cancelled on the calling thread, before the UI work is posted.
        RxCountDown.getInstance().cancelCaptureDown();
        runOnUiThread(() -> {
            // The tag must be chosen before mIsTakePhotoState is reset below.
            String tag = !mIsTakePhotoState ? "AP03_C_G_Photo" : "AP03_C_G_Group_Photo";
            MobclickAgent.onEvent(this, tag, UmengUtils.getLogBpHookMap(tag, "", "", ""));
            mIsTakePhotoState = false;
            if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                if (isCaptureInVideo()) {
                    mMediaImg.setImageResource(R.mipmap.icon_capture_wating, true, -1, R.mipmap.icon_capture);
                    mMediaImg.setEnabled(false);
                }
            } else {
                if (CameraManager.getInstance().isGestureRecordToPhoto()) {
                    showBlurryView();
                }
                CameraManager.getInstance().getAllParameters();
            }
        });
    }

    @Override
    public void gestureStartRecord() {
        // Both flags are set on the calling thread, before the posted UI update runs.
        isFunctional = true;
        isGestureRecord = true;
        runOnUiThread(() -> {
            MobclickAgent.onEvent(NewHandheldDeviceActivity.this, "AP03_C_G_Video", UmengUtils.getLogBpHookMap("AP03_C_G_Video", "", "", ""));
            showBlurryView();
            if (isPhoto) {
                switchCameraMenuStatus();
                mLayoutDelaySet.setVisibility(View.GONE);
            }

            // The start sound plays only when the camera audio state is 0; gestureStopRecord uses
            // the same check.
            if (CameraManager.getInstance().getCameraAudioState() == 0) {
                mSoundUtil.playAudio(2);
            }

            removeCameraSettingView();
        });
        // Called outside the posted runnable, so the parameter request can go out before the UI
        // has been updated.
        CameraManager.getInstance().getAllParameters();
    }

    @Override
    public void gestureStopRecord() {
        isFunctional = false;
        if (CameraManager.getInstance().getCameraAudioState() == 0) {
            mSoundUtil.playAudio(3);
        }
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void startTimeCapture(int recordTime) {
        // The countdown starts before the UI change is posted, so it can tick while the controls
        // are still visible.
        RxCountDown.getInstance().countdown(recordTime);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTimeFucVisible(false);
                isFunctional = true;
                mTakeCameraImg.setImageResource(R.mipmap.icon_capture_pause);
                mCountDownTime.setVisibility(View.VISIBLE);
                if (mCameraSettingView != null) {
                    mCameraSettingView.switchCamerMenuStatus();
                }
            }
        });

    }

    @Override
    public void timeCaptureSuccess() {
        isFunctional = false;
        mHandler.sendEmptyMessage(8);
    }

    @Override
    public void timeCaptureFail() {
        isFunctional = false;
        mHandler.sendEmptyMessage(13);
    }

    @Override
    public void stopTimeCapture() {
        // The countdown is cancelled before the controls are restored on the UI thread.
        RxCountDown.getInstance().cancelCount();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isFunctional = false;

                mTakeCameraImg.setImageResource(R.mipmap.icon_capture);
                mTakeCameraImg.setEnabled(true);

                setFucVisible(true);
                mCameraSetImg.setVisibility(View.VISIBLE);
                mMediaImg.setVisibility(View.VISIBLE);
                mHPickerView.setVisibility(View.VISIBLE);
                mHPickerView.setIsAuto(false);
                mCountDownTime.setVisibility(View.GONE);

                if (mCameraSettingView != null) {
                    mCameraSettingView.switchCamerMenuStatus();
                }
            }
        });
    }

    @Override
    public void setDelayCaptureSuccess() {
        LogUtils.d("Delayes", " setDelayCaptureSuccess ------------------ > ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // captureMode 5 matches the photograph type 5 set when a delay capture finishes or
                // storage fills.
                captureMode = 5;
                preItem = getString(R.string.AP03_DV_FuncGuide_13);
                mHPickerView.setCallBackResult(true);
                mLayoutFps.setVisibility(View.GONE);
                mLayoutDelaySet.setVisibility(View.VISIBLE);
                mTextDelayShow.setText(R.string.AP03_DV_FuncGuide_13);
                mTextDelayShow.setVisibility(View.VISIBLE);
                // Message 21 fires 2000 ms later.
                mHandler.sendEmptyMessageDelayed(21, 2000L);
                mTakeCameraImg.setImageResource(R.mipmap.icon_delay_photo);
                mAudioImg.setVisibility(View.GONE);
                mImageRecordMarker.setVisibility(View.GONE);
                // enable2 and enable3 are left in opposite states here.
                enable2 = false;
                enable3 = true;
                CameraManager.getInstance().getAllParameters();
                if (mCameraSettingView != null) {
                    mCameraSettingView.switchCamerMenuStatus();
                }
            }
        });
    }


    @Override
    public void startDelayCapture() {

        LogUtils.d("Delayes", " startDelayCapture ------------------ > ");
        WriteTxtUtil.writeTxtToFile("收到开始延时摄影回调");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isFunctional = true;
                setFucVisible(false);

                if (isVertical) {
                    mHPickerView.setVisibility(View.GONE);
                }

                mHPickerView.setIsAuto(true);
                mLayoutDelayRecord.setVisibility(View.VISIBLE);
                startAnimation(mImageDot2);
                mLayoutDelaySet.setVisibility(View.GONE);
                mTextDelayProgress.setText("0");
                // The target frame count is result * 30 regardless of fps, so result 2 expects 60
                // photos.
                mTextDelayTotal.setText("/" + result * 30);
                // Remaining time is shutter * result * fps; with the defaults shutter 5 and fps 30
                // and result 2 it is 300, and it shrinks by shutter per photo, so 200 after 20
                // photos.
                mTextRestTime.setText(TimeUtils.formatRecordVideoTime(shutter * result * fps));
                mTakeCameraImg.setImageResource(R.mipmap.icon_delay_photoing);

                mMediaImg.clearAnimation();
                mMediaImg.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void updatePhotoNum(int num) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("Delayes", " updatePhotoNum = " + num);
                // A negative count only clears currentNum and re-enables the shutter; no text or
                // remaining capacity is updated.
                if (num < 0) {
                    mTakeCameraImg.setEnabled(true);
                    currentNum = 0;
                    return;
                }
                currentNum = num;
                getRemainingCapacity();
                mTextDelayProgress.setText(String.valueOf(num));
                // Integer division, so 45 photos show as 1 and 59 as 1 as well.
                mTextBornTime.setText(TimeUtils.formatRecordVideoTime(num / 30));

                // Reaching exactly result * 30 photos ends the run: the lapse file is created, the
                // loading bar is shown and the shutter is re-enabled. A count that skips past the
                // target never takes this branch.
                if (num == result * 30) {
                    mTextRestTime.setText(TimeUtils.formatRecordVideoTime(shutter * result * fps - shutter * num));
                    CameraManager.getInstance().createLapseFile();
                    showDelayLoading();
                    mTakeCameraImg.setEnabled(true);
                } else {
                    mTextRestTime.setText(TimeUtils.formatRecordVideoTime(shutter * result * fps - shutter * num));
                    if (isFunctional) {
                        setFucVisible(false);
                    }
                }
            }
        });
    }


    /**
     * Each call creates a new bar and overwrites progressBar; the previous one is not dismissed
     * here.
     */
    private void showDelayLoading() {
        progressBar = new LoadingProgressBar(this);
        progressBar.setText(getString(R.string.AP03_DV_Msg_23));
        progressBar.show();
    }

    private void showDelayLESLoading() {
        progressBar = new LoadingProgressBar(this);
        progressBar.setText(getString(R.string.AP03_DV_Msg_24_1));
        progressBar.show();
    }

    @Override
    public void updateFileSize(int id, int num) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogUtils.d("Delayes", " updateFileSize = " + id + " local num = " + num);
                if (id == -1) {
                    resetDelayCapture();
                } else {
                    // Finishes once the local count is at most one ahead of the reported id, e.g.
                    // num 60 and id 59; id -1 always resets without the type change or the event.
                    if ((num - id) <= 1) {
                        resetDelayCapture();
                        CameraManager.getInstance().setPhotoGraphType(5);
                        // The list entry at the picker's selected index must be an Integer, or the
                        // cast throws.
                        int t = (Integer) mModel.getRecordTimeIntList().get(mLoopTime.getSelectedItem());
                        MobclickAgent.onEvent(NewHandheldDeviceActivity.this, "AP03_C_Time_Lapse", UmengUtils.getLogBpHookMap("AP03_C_Time_Lapse", "", "" + t, UmengUtils.getCameraSizeStr(CameraManager.getInstance().getCameraCurrentResolution())));
                    }
                }
            }
        });

    }

    @Override
    public void stopDelayCapture() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetDelayCapture();
                CameraManager.getInstance().getAllParameters();
            }
        });
    }

    @Override
    public void storageFull(int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.shortToast(NewHandheldDeviceActivity.this.getResources().getString(R.string.AP03_CameraSetting_66));
                // Type 5 ends a delay capture in place; every other type goes through message 13,
                // the same path as timeCaptureFail.
                if (type == 5) {
                    mTakeCameraImg.setImageResource(R.mipmap.icon_delay_photo);
                    resetDelayCapture();
                    CameraManager.getInstance().setPhotoGraphType(5);
                } else {
                    mHandler.sendEmptyMessage(13);
                }
            }
        });
    }

    @Override
    public void updateGimbalStatus(String status, final String name, final int value) {
        android.util.Log.d("NewHandheldPersenter", "=====status====" + status + "====name===" + name + "======value===" + value);
        // status and name must not be null, as equals is called on them.
        if (status.equals("DOWNLOAD_SUCCESS")) {
            if (name.equals("PV_GIM_DV_MODE")) {
                // A download reports the device value, so both getMode and setMode take it; an
                // upload only updates setMode.
                getMode = value;
                setMode = value;
                mHandler.sendEmptyMessage(19);
            }

        } else if (status.equals("UPLOAD_SUCCESS")) {
            if (name.equals("PV_GIM_DV_MODE")) {
                setMode = value;
                mHandler.sendEmptyMessage(20);
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The roll adjustment value is passed to the view's pitch setter.
                if (name.equals("PV_GIM_ROLL_ADJ")) {
                    // The gimbal view may not exist yet, so both updates check for null.
                    if (mAircraftGimBalView != null) {
                        mAircraftGimBalView.setPitchValue(value);
                    }
                } else if (name.equals("PV_GIM_YAW_ADJ")) {
                    if (mAircraftGimBalView != null) {
                        mAircraftGimBalView.setYawValue(value);
                    }
                }
            }
        });

    }
}
