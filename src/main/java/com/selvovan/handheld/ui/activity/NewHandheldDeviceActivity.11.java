package com.selvovan.handheld.ui.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.dialog.LiveStreamDialog;
import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.AnimateImageView;
import com.selvovan.base.views.HPickerView;
import com.selvovan.base.views.LiveStatusView;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.RxCountDown;
import com.selvovan.camera.views.CameraNewSettingView;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.handheld.R;
import com.selvovan.handheld.model.impl.HandheldModel;
import com.selvovan.handheld.persenter.impl.NewHandheldPersenter;
import com.selvovan.handheld.ui.view.INewHandheldView;
import com.selvovan.handheld.ui.views.NewCameraParamView;
import com.selvovan.handheld.ui.views.RockerView;
import com.selvovan.handheld.ui.views.SlowMotionSelectLayout;
import com.selvovan.handheld.ui.views.TouchRectangleView;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.livestreaming.tools.LogTools;
import com.selvovan.natives.callback.ActivationCallback;
import io.reactivex.disposables.Disposable;
import java.util.List;

/**
 * 手持云台  设备状态 Activity
 */
public class NewHandheldDeviceActivity extends BaseActivity<NewHandheldPersenter, HandheldModel> implements INewHandheldView, View.OnClickListener,
        CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener,
        RockerView.OnDirectionAndDistanceListener, TouchRectangleView.TouchGuideListener, AircraftGimBalView.GimbalSetAgent, CameraListener.CameraNotifyEnableAudioListener,
        AudioRecordManager.VolumeListener, PhoneCallListener, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, OnBleConnectListener,
        TextureView.SurfaceTextureListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * 底部多功能图标
     */
    private ImageView mCameraSetImg, mAudioImg, mHomeBack, mGeneralImg;
    private AnimateImageView mMediaImg;
    private ImageView mImageFpsMarker, mImageFps, mImageRecordMarker;
    private AnimateImageView mTakeCameraImg;
    private int mScreenWidth, mScreenHeight;
    private Disposable disposable;
    private SoundPoolUtils mSoundUtil;
    private LoadingProgressBar progressBar;
    private Animation flickerAnimation; // 按键闪烁效果
    private AlertDialog alertDialog;
    /**
     * 图片连拍、录像、延时 相关
     */
    private TextView mTextMulNum, mCountDownTime, mTextMode;
    private CountDownTimer timer;
    private NewCameraParamView mNewCameraParamView;
    private CameraNewSettingView mCameraSettingView;
    private HPickerView mHPickerView;
    private SlowMotionSelectLayout mLayoutSlowMotion;
    private LiveStatusView mLiveStatusView;
    private List<String> modelList;

    private boolean isFunctional = false;
    private SharedPreferencesUtils sharedPreferencesUtils;

    private boolean enable2 = true, enable3 = true, evOnly = false;

    /**
     * 设备断开后重置界面状态
     */
    private void cameraDisconnectStatusReset() {
        isFunctional = false;
        mHomeBack.setVisibility(View.VISIBLE);
        mHomeBack.setEnabled(true);
        mGeneralImg.setVisibility(View.VISIBLE);
        mGeneralImg.setEnabled(true);
        mMediaImg.setVisibility(View.VISIBLE);
        mMediaImg.setEnabled(true);
        mCameraSetImg.setVisibility(View.VISIBLE);
        mCameraSetImg.setEnabled(true);

        // preItem holds the localized label of the selected mode, so it is matched against the
        // same string resources. If it matches none of them, only the shared reset above and below
        // runs.
        if (preItem.equals(getString(R.string.AP03_DV_MediaLib_2))) { // 拍照
            mTakeCameraImg.setImageResource(R.mipmap.icon_capture);
            mTakeCameraImg.setEnabled(true);
            mImageFpsMarker.setVisibility(View.GONE);
            mImageFps.setVisibility(View.GONE);
            mAudioImg.setVisibility(View.GONE);
            mImageRecordMarker.setVisibility(View.GONE);
            mTextMulNum.setVisibility(View.GONE);
            mCountDownTime.setVisibility(View.GONE);
            mTextMode.setVisibility(View.GONE);
        } else if (preItem.equals(getString(R.string.AP03_DV_MediaLib_3))) { // 录像
            mTakeCameraImg.setImageResource(R.mipmap.icon_record);
            mTakeCameraImg.setEnabled(true);
            mMediaImg.setImageResource(R.mipmap.handheld_media_icon);
            mMediaImg.setEnabled(true);
            mAudioImg.setVisibility(View.VISIBLE);
            mImageRecordMarker.setVisibility(View.VISIBLE);
            cameraStopRecording();
            stopAnimation();
        } else if (preItem.equals(getString(R.string.AP03_DV_FuncGuide_13))) { // 延时拍照
            mTakeCameraImg.setImageResource(R.mipmap.icon_delay_photo);
            mTakeCameraImg.setEnabled(true);
            resetDelayCapture();
            mAudioImg.setVisibility(View.GONE);
            mImageRecordMarker.setVisibility(View.GONE);
            mImageFpsMarker.setVisibility(View.GONE);
            mImageFps.setVisibility(View.GONE);
        } else if (preItem.equals(getString(R.string.AP03_DV_Msg_18))) { // 慢动作
            mTakeCameraImg.setImageResource(R.mipmap.icon_slow_motion);
            mTakeCameraImg.setEnabled(true);
            mMediaImg.setImageResource(R.mipmap.handheld_media_icon);
            mMediaImg.setEnabled(true);
            mAudioImg.setVisibility(View.GONE);
            mImageRecordMarker.setVisibility(View.GONE);
            mImageFpsMarker.setVisibility(View.VISIBLE);
            mImageFps.setVisibility(View.VISIBLE);
            mLayoutSlowMotion.setVisibility(View.GONE);
            stopAnimation();
            cameraStopRecording();
        }
        mTakeCameraImg.setVisibility(View.VISIBLE);
        mHPickerView.setVisibility(View.VISIBLE);
        // indexOf gives -1 when preItem is not one of the modelList entries.
        mHPickerView.setSclollSelectIndex(modelList.indexOf(preItem));
        mHPickerView.setCallBackResult(true);
    }

    /**
     * 设备连接后初始化相机设置状态
     */
    private void cameraConnectStatusInit() {
        // Each connect resets the two enable flags and evOnly to their defaults. The evOnly value
        // is pushed to CameraManager so the camera side matches this screen.
        mCameraSetImg.setEnabled(true);
        mHPickerView.setIsAuto(false);
        enable2 = true;
        enable3 = true;
        evOnly = false;
        CameraManager.getInstance().setEvOnly(evOnly);
        // The settings view exists only while it is open, so the new enable state is applied only
        // if it is showing.
        if (mCameraSettingView != null) {
            mCameraSettingView.setCameraSettingEnable(enable2, enable3);
        }
    }

    /**
     * 设置慢动作帧率标记的可见状态
     */
    private void setSlowMarkerVisibility(int flag) {
        mImageFpsMarker.setVisibility(flag);
        mImageFps.setVisibility(flag);
        LogUtils.d("mImageFpsMarker = " + (mImageFpsMarker.getVisibility() == View.VISIBLE));
    }

    /**
     * 删除相机的参数索引弹窗
     */
    private void removeCameraSettingView() {
        if (mCameraSettingView != null) {
            // The settings view is attached to the first child of the content view, so it is
            // removed from there.
            ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            ViewGroup main = (ViewGroup) content.getChildAt(0);
            AnimUtils.startAnimation(mCameraSettingView, isVertical ? R.anim.anim_bottom_out : R.anim.anim_left_out);
            main.removeView(mCameraSettingView);
            // Setting the field to null tells the null checks elsewhere that the view is no longer
            // attached.
            mCameraSettingView = null;
        }
    }

    private void setFlickerAnimation(ImageView imageView) {
        // Fades from fully visible to invisible in 1 s, then back again, forever. One full blink
        // takes 2 s.
        flickerAnimation = new AlphaAnimation(1.0f, 0.0f);
        flickerAnimation.setDuration(1000);
        flickerAnimation.setInterpolator(new LinearInterpolator());
        flickerAnimation.setRepeatCount(Animation.INFINITE);
        flickerAnimation.setRepeatMode(Animation.REVERSE);
        imageView.setAnimation(flickerAnimation);
    }

    private String preItem = "";

    // 用于记录上一个状态 0为初始状态 1为连接状态
    int deviceConnectType = 0;

    /**
     * Only a repeated disconnect is dropped. A connect that arrives while already connected (state
     * 1) falls through and runs the connect handling again.
     */
    private void onDeviceStatusChanged(boolean isConnected) {
        if (deviceConnectType == 0 && isConnected) { // 从未连接到连接
            deviceConnectType = 1;
        } else if (deviceConnectType == 1 && !isConnected) { // 从连接到未连接
            deviceConnectType = 0;
        } else if (deviceConnectType == 0 && !isConnected) { // 从未连接到未连接
            return;
        }
        LogUtils.d("device_conned", "本地设置值...isConnected= " + isConnected + "...deviceConnectType= " + deviceConnectType);
        // The lambda reads deviceConnectType when it runs on the UI thread, not when it is posted.
        // A newer change made before it runs therefore decides which handler runs.
        runOnUiThread(() -> {
            if (deviceConnectType == 1) {
                onDeviceConnectStatus();
            } else {
                onDeviceDisConnecetStatus();
            }

            LogUtils.d("device_conned", "2222222222本地设置值...isConnected= " + isConnected + "...deviceConnectType= " + deviceConnectType);
        });
    }

    /**
     * 切换音频图标
     */
    private void switchAudioIcon() {
        // Only audio states 0 and 1 are handled. Any other value leaves the current icon as it is.
        if (CameraManager.getInstance().getCameraAudioState() == 0) {
            mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon0);
        } else if (CameraManager.getInstance().getCameraAudioState() == 1) {
            // With audio on, the noise-reduction setting picks between the two "on" icons.
            if (sharedPreferencesUtils.getBoolean("AP03_RECORD_NOISE_SWITCH", false)) {
                mAudioImg.setImageResource(R.mipmap.handheld_record_noise1);
            } else {
                mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon1);
            }
        }
    }

    /**
     * 检查SD卡是否为低速卡
     */
    private boolean checkSdCardLowSpeed() {
        // The low-speed warning applies only when the SD card is the current storage.
        if (CameraManager.getInstance().isSlowSpeedCard() && CameraManager.getInstance().getDeviceCurrentStorageTypeSD()) {
            // If the dialog is already showing, no second one is stacked. The method still returns
            // true, so the caller treats the card as slow either way.
            if (alertDialog != null && alertDialog.isShowing()) {
                return true;
            }
            alertDialog = DialogUtils.defaultDialog(this, null, getString(com.galvavio.camera.R.string.AP03_CameraSetting_69),
                    getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47), null);
            alertDialog.show();
            return true;
        }
        return false;
    }

    /**
     * 获取屏幕的宽和高
     */
    private void initScreenSize() {
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int screenWidth = ScreenUtils.getScreenWidth(this);

        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;

        if (screenHeight > screenWidth) {
            // Integer division happens before the multiply. For example, width 1080 gives 1080 /
            // 16 = 67, then 67 * 9 = 603, not 607.5. This is the height of a 16:9 preview across
            // the short side.
            int cellWidth = screenWidth / 16 * 9;
            CameraManager.getInstance().setLocalVScreenHeight(cellWidth);
            CameraManager.getInstance().setLocalVScreenWidth(screenWidth);

            // The landscape values swap the portrait ones: the short side becomes the height and
            // the long side the width.
            CameraManager.getInstance().setLocalHScreenHeight(screenWidth);
            CameraManager.getInstance().setLocalHScreenWidth(screenHeight);
        } else {
            // Same calculation with the short side being the height. For example, height 1080
            // gives 603.
            int cellHeight = screenHeight / 16 * 9;
            CameraManager.getInstance().setLocalVScreenHeight(cellHeight);
            CameraManager.getInstance().setLocalVScreenWidth(screenHeight);

            CameraManager.getInstance().setLocalHScreenHeight(screenHeight);
            CameraManager.getInstance().setLocalHScreenWidth(screenWidth);
        }
    }

    @Subscribe(code = 243, threadMode = ThreadMode.MAIN)
    public void updateStorageCameraView(SparseArray<Object> storageInfo) {
        if (storageInfo != null && storageInfo.size() > 0) {
            // Key 0 is expected to hold a String. A value of "0" means success: show the success
            // toast, then refresh the parameter view and the remaining capacity.
            String s = (String) storageInfo.get(0);

            if (!TextUtils.isEmpty(s) && s.equals("0")) {
                ToastUtils.showDefaultToast(getResources().getString(R.string.AP03_DV_GeneralSetting_11));
                if (mNewCameraParamView != null) {
                    mNewCameraParamView.updateCameraView();
                }
                getRemainingCapacity();
            } else {
                ToastUtils.showDefaultToast(getResources().getString(R.string.AP03_DV_GeneralSetting_12));
            }
        }
    }

    @Override
    public void onGestureFull(boolean isFull) {
        LogUtils.e("tag_sdfull", " .....onGestureFull ...isSdFull=" + isFull);
        runOnUiThread(() -> {
            ToastUtils.showDefaultToast(isFull ? getResources().getString(R.string.AP03_DV_CameraSetting_90) : getResources()
                    .getString(R.string.AP03_CameraSetting_66));
        });
    }

    private void resetRecordingPhotoStatus() {
        // When the status is 2 the media button shows the capture icon. Otherwise it shows the
        // media icon. The button is re-enabled in both cases.
        if (CameraManager.getInstance().getCameraCurrentStatus() == 2 && mMediaImg != null) {
            LogUtils.d("resetRecordingPhotoStatus", "result...");
            mMediaImg.setImageResource(R.mipmap.icon_capture);
        } else {
            mMediaImg.setImageResource(R.mipmap.handheld_media_icon);
        }
        mMediaImg.setEnabled(true);
    }

    private String url = "";
    private String liveCode = "";
    private String pushUrl = "";
    private StringBuilder sb;

    private LiveStreamDialog liveStreamDialog;
    boolean mLiveStreamEnabled = true;

    @Subscribe(code = 3877, threadMode = ThreadMode.MAIN)
    public void startSelf() {
        // Runs only while the pending task is still active. It closes the progress bar and resets
        // the gimbal status to 0 before the task is disposed.
        if (disposable != null && !disposable.isDisposed()) {
            if (progressBar != null && progressBar.isShowing()) {
                progressBar.dismiss();
            }
            mPresenter.setGimbalStatus(0);
            disposable.dispose();
        }
        Intent intent = new Intent();
        intent.setClass(this, NewHandheldDeviceActivity.class);
        // The extra makes onNewIntent start a 3-step capture countdown, unless the camera status
        // is 2.
        intent.putExtra("intent_extra", true);
        startActivity(intent);

        // The sound plays only when the camera audio state is 0.
        if (CameraManager.getInstance().getCameraAudioState() == 0) {
            mSoundUtil.playAudio(7);
        }
    }

    // 展示直播弹窗
    @Subscribe(code = 3909, threadMode = ThreadMode.MAIN)
    public void showLiveStreamDialog(SparseIntArray code) {
        // 隐藏其他弹窗
        removeFlightSettingView();

        liveStreamDialog = new LiveStreamDialog();
        // 根据参数选择弹窗类型
        if (code.get(0) == 0) {
            liveStreamDialog.show(getSupportFragmentManager(), "push_streaming");
        } else if (code.get(0) == 1) {
            liveStreamDialog.show(getSupportFragmentManager(), "start_push_stream");
        }

        liveStreamDialog.setStreamCallback(new LiveStreamDialog.LiveStreamCallback() {
            @Override
            public void nextStep(String url, String pushStreamingCode) {
                // The parameter has the same name as the field, so the field is qualified. The
                // values are used only later, in startPushStream.
                NewHandheldDeviceActivity.this.url = url;
                NewHandheldDeviceActivity.this.liveCode = pushStreamingCode;
            }

            @Override
            public void startPushStream() {
                // Makes sure exactly one "/" separates the base url from the push code, whether or
                // not the entered url already ends with one.
                if (url.endsWith("/")) {
                    pushUrl = url + liveCode;
                } else {
                    sb = new StringBuilder();
                    sb.append(url).append("/").append(liveCode);
                    pushUrl = sb.toString();
                }
                showTimeDown();
            }

            @Override
            public void stopPushStream() {
                android.util.Log.d(TAG, "stopPushStream()");
                LiveStreaming.getInstance().stopLiveStreaming();
                AudioRecordManager.getInstance().stopRecordFrom(1);

                mLiveStatusView.onStopLiveStreamTimer();
                mLiveStatusView.setVisibility(View.GONE);
            }
        });

        // 音频开关
        liveStreamDialog.setAudioCallback(new LiveStreamDialog.AudioStatusCallback() {
            @Override
            public void onLiveStreamAudioEnable(boolean isEnable) {
                LogTools.d(TAG, "liveStreamDialog: isAutioEnable = " + isEnable);
                // Mute is the inverse of enable. The saved flag is what the next stream start
                // reads back.
                AudioRecordManager.getInstance().setLiveStreamAudioMute(!isEnable);
                sharedPreferencesUtils.saveData("AP03_STREAM_AUDIO_STATUS", isEnable);
                if (mLiveStatusView != null) {
                    mLiveStatusView.isOpenVoice(isEnable);
                }
            }
        });
    }

    // 显示3s直播倒计时...
    private void showTimeDown() {
        // Counts 4900 ms in 1000 ms ticks, so ticks land near 4900, 3900, 2900, 1900 and 900 ms
        // remaining. Dividing by 1000 and subtracting 1 gives 3, 2, 1, 0 and -1.
        timer = new CountDownTimer(4900, 1000) {
            @Override
            public void onTick(long l) {
                int i = (int) (l / 1000 - 1);
                // The last tick (about 900 ms left, giving -1) is skipped, so nothing changes
                // between showing 0 and onFinish.
                if (i == -1L) {
                    return;
                }

                // At 0 the number is hidden and no beep plays, so the user sees and hears only 3,
                // 2 and 1.
                mCountDownTime.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                mCountDownTime.setText(String.valueOf(i));

                if (i != 0) {
                    SoundPoolUtils.getInstance(NewHandheldDeviceActivity.this).playAudio(5, 0);
                }
            }

            @Override
            public void onFinish() {
                // Both flags are checked when the countdown ends, so turning either one off during
                // the countdown stops the stream from starting.
                if (mLiveStreamEnabled && LiveStreaming.getInstance().getLiveStreamEnabled()) {
                    LiveStreaming.getInstance().startLiveStreaming(pushUrl);
                    mLiveStatusView.setVisibility(View.VISIBLE);
                    mLiveStatusView.setFlickerAnimation();
                    // 初始化音频状态,开启录音
                    AudioRecordManager.getInstance().setLiveStreamAudioMute(!sharedPreferencesUtils.getBoolean("AP03_STREAM_AUDIO_STATUS", true));
                    // Recording source 1 is stopped again in stopPushStream, so the two calls must
                    // use the same source number.
                    AudioRecordManager.getInstance().startRecordFrom(1);
                }
            }
        }.start();
    }

    @Override
    public void liveOpenConnectionSuccess() {
        ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_GeneralSetting_40_4));
        mLiveStatusView.startTimerTask();
        mLiveStatusView.stopFlickerAnimation();
    }

    @Override
    public void liveOpenConnectionFailed() {
        LogUtils.d(TAG, "直播推流连接失败。。。");
        ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_GeneralSetting_44));
        if (mLiveStatusView != null && mLiveStatusView.getVisibility() == View.VISIBLE) {
            mLiveStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void liveWriteError(int error) {
        ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_GeneralSetting_44_1));
        if (mLiveStatusView != null && mLiveStatusView.getVisibility() == View.VISIBLE) {
            mLiveStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void liveCloseConnectionResult() {
        ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_GeneralSetting_45_2));
        if (mLiveStatusView != null && mLiveStatusView.getVisibility() == View.VISIBLE) {
            mLiveStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("gestureStopRecord...11");
        // For any status other than 2, the screen is marked functional and all camera parameters
        // are requested again.
        if (CameraManager.getInstance().getCameraCurrentStatus() != 2) {
            isFunctional = true;
            CameraManager.getInstance().getAllParameters();
        }
        if (intent.getBooleanExtra("intent_extra", false)) {
            if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                return;
            }
            // Reached only for intents carrying the extra, and only when the status is not 2.
            RxCountDown.getInstance().countCaptureDown(3);
        }
    }

    private void updateCameraSettingView() {
        if (mCameraSettingView != null && mCameraSettingView.isShown()) {
            mCameraSettingView.updateHandheldGeneralAdapter();
        }
    }

    private boolean isVertical;

    /**
     * Unlike onDeviceStatusChanged, this path does not track deviceConnectType, so every call
     * re-runs the matching handler.
     */
    @Override
    public void onDeviceConnectionChange(boolean isConnected) {
        runOnUiThread(() ->
        {
            if (isConnected) {
                onDeviceConnectStatus();
            } else {
                onDeviceDisConnecetStatus();
            }
        });
    }
}
