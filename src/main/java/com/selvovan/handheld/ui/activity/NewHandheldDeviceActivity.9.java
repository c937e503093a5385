package com.selvovan.handheld.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.thread.ThreadPoolManager;
import com.selvovan.base.utils.LogConnectStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.CustomLinesView;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.handheld.R;
import com.selvovan.handheld.model.impl.HandheldModel;
import com.selvovan.handheld.persenter.impl.NewHandheldPersenter;
import com.selvovan.handheld.ui.view.INewHandheldView;
import com.selvovan.handheld.ui.views.RockerView;
import com.selvovan.handheld.ui.views.TouchRectangleView;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.handheld.utils.BluetoothUtil;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.AudioConnectSDK;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

// This file is one section of the NewHandheldDeviceActivity class. It handles camera tracking
// and detection callbacks, gimbal control from the rocker, Bluetooth and audio recording
// switching, surface texture lifecycle for the preview, and audio focus changes.
// Members used here but declared elsewhere in the class:
//   private void goFullScreen(boolean isFullScreen)
//   private static class NewHandheldHandler extends BaseHandleReference<NewHandheldDeviceActivity>
public class NewHandheldDeviceActivity extends BaseActivity<NewHandheldPersenter, HandheldModel>
        implements INewHandheldView, View.OnClickListener, CameraListener.CameraNotifyGetCameraAllParametersListener,
        CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener, RockerView.OnDirectionAndDistanceListener,
        TouchRectangleView.TouchGuideListener, AircraftGimBalView.GimbalSetAgent, CameraListener.CameraNotifyEnableAudioListener, AudioRecordManager.VolumeListener,
        PhoneCallListener, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener,
        PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, OnBleConnectListener, TextureView.SurfaceTextureListener, AudioManager.OnAudioFocusChangeListener {

    private int mScreenHeight;
    private int mScreenWidth;
    private TextureView mSurfaceView;
    boolean mLiveStreamEnabled = true;
    private TouchRectangleView mTouchRectangleView;
    private boolean isFullScreen = false;
    private List<Float> followList = new ArrayList<>();
    private boolean mIsFollowing;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private AudioRecordManager audioRecordManager;
    private boolean isVertical;
    private ImageView mAudioImg;
    private CustomLinesView mCustomLinesView;
    private TextView mNoiseOpen;
    private TextView mRecordClose;
    private TextView mRecordOpen;
    private PopupWindow popupWindow;
    private int setMode;
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private NewHandheldHandler mHandler = new NewHandheldHandler(this);

    @Override
    public void updateTrackStatus(float score, float centerX, float centerY, float width, float heigth, int faceid, int objectType) {
        if (isVertical) {
            followList.add(0, (float) CameraManager.getInstance().getLocalVSurfaceWidth() * centerX);
            followList.add(1, (float) CameraManager.getInstance().getLocalVSurfaceHeight() * centerY);
            followList.add(2, (float) CameraManager.getInstance().getLocalVSurfaceWidth() * (centerX + width));
            followList.add(3, (float) CameraManager.getInstance().getLocalVSurfaceHeight() * (centerY + heigth));
            followList.add(4, score);
        } else {
            followList.add(0, (float) CameraManager.getInstance().getLocalSurfaceWidth() * centerX);
            followList.add(1, (float) CameraManager.getInstance().getLocalSurfaceHeight() * centerY);
            followList.add(2, (float) CameraManager.getInstance().getLocalSurfaceWidth() * (centerX + width));
            followList.add(3, (float) CameraManager.getInstance().getLocalSurfaceHeight() * (centerY + heigth));
            followList.add(4, score);
        }
        if (mTouchRectangleView != null) {
            mTouchRectangleView.getVisionTrackInfo(followList);
        }
    }



    @Override
    public void updateDetectData(long faceId, float[] faceWidth, float[] faceHeight, float[] objectsWidth, float[] objectsHeight, float[] score, short[] angle, int objectType) {
        if (mTouchRectangleView != null) {
            mTouchRectangleView.getVisionDetectInfo(faceWidth, faceHeight, objectsWidth, objectsHeight, objectType, faceId, angle, score);
        }

        // faceId 1 marks an active follow, which selects the slower rocker speed in getShakeDate.
        // Gimbal mode 5 is requested only when setMode is not already 5.
        mIsFollowing = faceId == 1;
        if (faceId == 1 && setMode != 5) {
            mPresenter.setGimbaMode(5);
        }
    }

    @Override
    public void onTouchView(float startX, float startY, float endX, float endY) {
        // This is the inverse of updateTrackStatus: pixel corners become fractions of the surface
        // size. For example, startX 480 on a 1920-wide surface gives 0.25. Float division by a
        // zero surface size yields Infinity or NaN, not an exception.
        if (isVertical) {
            float top_left_x = startX / CameraManager.getInstance().getLocalVSurfaceWidth();
            float top_left_y = startY / CameraManager.getInstance().getLocalVSurfaceHeight();
            float bottom_right_x = endX / CameraManager.getInstance().getLocalVSurfaceWidth();
            float bottom_right_y = endY / CameraManager.getInstance().getLocalVSurfaceHeight();

            mPresenter.setTrackData(top_left_x, top_left_y, bottom_right_x, bottom_right_y);
        } else {
            float top_left_x = startX / CameraManager.getInstance().getLocalSurfaceWidth();
            float top_left_y = startY / CameraManager.getInstance().getLocalSurfaceHeight();
            float bottom_right_x = endX / CameraManager.getInstance().getLocalSurfaceWidth();
            float bottom_right_y = endY / CameraManager.getInstance().getLocalSurfaceHeight();

            mPresenter.setTrackData(top_left_x, top_left_y, bottom_right_x, bottom_right_y);
        }
    }

    @Override
    public void clickClose() {
        Logger.t("touch").w("click close");
        // Manual mode is set first, and follow mode is requested 500 ms later through mHandler.
        // followList is cleared at once, before the delayed call runs.
        mPresenter.setMannalMode();
        mHandler.postDelayed(() -> ((NewHandheldPersenter) mPresenter).setFollowMode(), 500);

        followList.clear();
    }

    @Override
    public void onClick() {
        goFullScreen(!isFullScreen);
    }

    @Override
    public void getShakeDate(int direction, int distanceX) {
        mCustomLinesView.setOnTouchRocker(true);

        if (mPresenter != null) {

            // Rocker distance is scaled by 50, or by 10 while following, with composition 1 sent
            // first. For example, distanceX 3 gives 150 or 30. Directions 0 and 2 drive only the
            // second argument, 1 and 3 only the first, and 4 to 7 both. Any other direction sends
            // nothing.
            int speedTimes = 50;
            if (mIsFollowing) {

                mPresenter.setComposition(1);
                speedTimes = 10;
            }

            if (direction == 0) {
                mPresenter.setGimbalPitchPalstance(0, -distanceX * speedTimes);
            } else if (direction == 1) {
                mPresenter.setGimbalPitchPalstance(-distanceX * speedTimes, 0);
            } else if (direction == 2) {
                mPresenter.setGimbalPitchPalstance(0, distanceX * speedTimes);
            } else if (direction == 3) {
                mPresenter.setGimbalPitchPalstance(distanceX * speedTimes, 0);
            } else if (direction == 4) {
                mPresenter.setGimbalPitchPalstance(-distanceX * speedTimes, -distanceX * speedTimes);
            } else if (direction == 5) {
                mPresenter.setGimbalPitchPalstance(-distanceX * speedTimes, distanceX * speedTimes);
            } else if (direction == 6) {
                mPresenter.setGimbalPitchPalstance(distanceX * speedTimes, distanceX * speedTimes);
            } else if (direction == 7) {
                mPresenter.setGimbalPitchPalstance(distanceX * speedTimes, -distanceX * speedTimes);
            }
        }
    }

    @Override
    public void stopShake() {
        if (mPresenter != null) {
            // Both rates go to zero before composition returns to 0, and each command is sent
            // twice. All of this, including clearing the rocker flag, happens only when the
            // presenter exists.
            mPresenter.setGimbalPitchPalstance(0, 0);
            mPresenter.setGimbalPitchPalstance(0, 0);
            mCustomLinesView.setOnTouchRocker(false);
            mPresenter.setComposition(0);
            mPresenter.setComposition(0);
        }
    }

    @Override
    public void onDoubleCenter() {
        mPresenter.setGimbalHoming();
    }

    @Override
    public void setEnableAudio(String type) {
        // The icon and popup are touched only inside runOnUiThread. Only type "0" changes
        // anything, and a null type throws there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type.equals("0")){
                    android.util.Log.d("dfasfddafdsafdds", "====type===" + type);
                    // Audio state 0 shows the off icon. State 1 picks the noise or plain icon from
                    // the AP03_RECORD_NOISE_SWITCH preference, which defaults to false. Other
                    // states keep the current icon but still dismiss the popup.
                    if (CameraManager.getInstance().getCameraAudioState() == 0) {
                        android.util.Log.d("dfasfddafdsafdds", "====type1===" + type);
                        mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon0);
                    } else if (CameraManager.getInstance().getCameraAudioState() == 1) {
                        if (sharedPreferencesUtils.getBoolean("AP03_RECORD_NOISE_SWITCH", false)) {
                            android.util.Log.d("dfasfddafdsafdds", "====type2===" + type);
                            mAudioImg.setImageResource(R.mipmap.handheld_record_noise1);

                        } else {
                            android.util.Log.d("dfasfddafdsafdds", "====type3===" + type);
                            mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon1);
                        }
                    }
                    popupWindow.dismiss();

                }
            }
        });
    }

    private void setRecordText(int mode) {
        // Mode 0 highlights close, 1 highlights noise and 2 highlights open. Other modes leave all
        // colours unchanged.
        if (mode == 0) {
            mRecordClose.setTextColor(getResources().getColor(R.color.cursor_color));
            mRecordOpen.setTextColor(getResources().getColor(R.color.white));
            mNoiseOpen.setTextColor(getResources().getColor(R.color.white));

        } else if (mode == 1) {
            mRecordClose.setTextColor(getResources().getColor(R.color.white));
            mNoiseOpen.setTextColor(getResources().getColor(R.color.cursor_color));
            mRecordOpen.setTextColor(getResources().getColor(R.color.white));

        } else if (mode == 2) {
            mRecordClose.setTextColor(getResources().getColor(R.color.white));
            mNoiseOpen.setTextColor(getResources().getColor(R.color.white));
            mRecordOpen.setTextColor(getResources().getColor(R.color.cursor_color));
        }

    }

    @Override
    public void setQueryActivationResultDisable() {
        // Opens the activation screen, then sets the global activation flag.
        RouterUtil.Home.getActivationActivity();
        Constant.ACTIVATION_FLAG = true;
    }

    @Override
    public void onVolumeChange(double volume) {
        // The volume is boxed into a message with what 25 and handled on mHandler's thread.
        Message msg = mHandler.obtainMessage();
        msg.what = 25;
        msg.obj = volume;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onRinging() {
        LogConnectStuf.w("nemo_record_info", "走广播，电话响铃了");
        // Recording stops on ringing and on off-hook; onIDLE does not restart it.
        stopRecordAudio();
    }

    @Override
    public void onOffHook() {
        LogConnectStuf.w("nemo_record_info","走广播，接电话了");
        stopRecordAudio();
    }

    @Override
    public void onIDLE() {
        LogConnectStuf.w("nemo_record_info","走广播了，电话挂断了");
    }

    @Override
    public void onConnect(BluetoothDevice device) {
        // Runs on a pool thread because the waits below sleep; the callback itself returns at
        // once.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                stopRecordAudio();
                //当走广播时 收声从外放变成了蓝牙
                LogConnectStuf.w("nemo_record_info","走广播，从外放收声变成蓝牙收声 收到了回调了");
                // Recording must fully stop before the input route changes. This 50 ms poll has no
                // time limit, so it holds the pool thread until isStartRecord turns false.
                while (audioRecordManager.isStartRecord()){
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                long time = System.currentTimeMillis();
                // Waits at most about 2 s for the headset profile to report connected, polling
                // every 100 ms. The check below reads the state after the wait, whether the wait
                // ended by timeout or not.
                while (BluetoothProfile.STATE_CONNECTED != adapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (System.currentTimeMillis() - time >= 2000){
                        break;
                    }
                }
                if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    // 若蓝牙耳机连接中，再打开蓝牙sco通道
                    LogConnectStuf.w("nemo_record_info","走广播，蓝牙耳机连接上，打开SCO连接");
                    // SCO is closed before it is opened, so each headset connect starts from a
                    // fresh channel. Recording restarts only in onSuccess, so an SCO error leaves
                    // recording off.
                    BluetoothUtil.getInstance(getApplicationContext()).closeSco();
                    BluetoothUtil.getInstance(getApplicationContext()).openSco(new BluetoothUtil.IBluetoothConnectListener() {
                        @Override
                        public void onSuccess() {
                            LogConnectStuf.w("nemo_record_info","走广播，从外放收声变成蓝牙收声 蓝牙收声开始了");

                            startRecordAudio();
                        }

                        @Override
                        public void onError(String errorInfo) {

                        }
                    });
                } else {
                    // 无蓝牙耳机连接时，采用手机端收音
                    LogConnectStuf.w("nemo_record_info", "走广播，没有蓝牙耳机连接，采用手机端收音");
                    startRecordAudio();
                }
            }
        });

    }

    @Override
    public void onDisConnect(BluetoothDevice device) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                stopRecordAudio();
                LogConnectStuf.w("nemo_record_info","走广播，断开了蓝牙，走外放， 收到了回调了");
                while (audioRecordManager.isStartRecord()){
                    try {
                        LogConnectStuf.w("nemo_record_info","正在录音中。。。");
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                LogConnectStuf.w("nemo_record_info","111111111111 正在录音中。。。 BluetoothProfile status = " + adapter.getProfileConnectionState(BluetoothProfile.HEADSET));
                // Only a fully disconnected headset restarts phone-mic recording. Connecting or
                // disconnecting states leave recording stopped.
                if (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {

                    LogConnectStuf.w("nemo_record_info","走广播，断开了蓝牙，走外放，开始收声了");

                    startRecordAudio();
                }
            }
        });
    }

    private void startRecordAudio() {
        LogConnectStuf.w("nemo_record_info","开始收声啦。。。。");
        // Recording starts only when camera status is 2 and audio state is 1. Otherwise the call
        // does nothing, not even the toast.
        if (CameraManager.getInstance().getCameraCurrentStatus() == 2 && CameraManager.getInstance().getCameraAudioState() == 1) {
            if (audioRecordManager == null) {
                audioRecordManager = AudioRecordManager.getInstance();
            }
            if (AudioConnectSDK.getInstance().isAudioConnected()) {
                audioRecordManager.startRecordFrom(2);
            } else {
                LogConnectStuf.w("nemo_record_info", "链路已断开，无法发送收声音频数据");
                ToastUtils.shortToast("收声链路已断开");
            }


        }
    }

    private void stopRecordAudio() {
        // Does nothing when the recorder was never created or is not recording, so repeated calls
        // are harmless.
        if (audioRecordManager != null && audioRecordManager.isStartRecord()) {
            LogConnectStuf.w("nemo_record_info", "停止收声调用");
            audioRecordManager.stopRecordFrom(2);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        android.util.Log.d(TAG, "onSurfaceTextureAvailable: ");
        SurfaceTexture s = null;
        if (mLiveStreamEnabled) {
            LogUtils.d(TAG, "onSurfaceTextureAvailable: width = " + width + "  height = " + height);
            LiveStreaming.getInstance().setLiveStreamEnabled(true);
            LiveStreaming.getInstance().prepare();
            LiveStreaming.getInstance().startPlay(surface);
            s = LiveStreaming.getInstance().getPlayerSurfaceTexture();
        }
        // When live streaming supplies its own texture, the camera player renders into that one.
        // Otherwise it uses the view's texture.
        if (s != null) {
            surface = s;
        } else {
            LogUtil.d("live streaming get player surfaceTexture is null!!!");
        }

        PVCamPlayerHelperExt.getHelper().initCamPlayer(mSurfaceView, surface, 2, mScreenHeight, mScreenWidth);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        android.util.Log.d(TAG, "onSurfaceTextureSizeChanged: width = " + width + "   height = " + height);

        // Size changes reach the player only while streaming is enabled both here and in
        // LiveStreaming.
        if (mLiveStreamEnabled) {
            if (LiveStreaming.getInstance().getLiveStreamEnabled()) {
                LiveStreaming.getInstance().updatePlayerTextureView(width, height);
            }
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        android.util.Log.d(TAG, "onSurfaceTextureDestroyed: ");
        PVCamPlayerHelperExt.getHelper().prepareToDes();
        if (mLiveStreamEnabled) {
            if (LiveStreaming.getInstance().getLiveStreamEnabled()) {
                // Order is recording source 1, then playback, then the streaming instance. The
                // enabled flag is cleared last, so later size changes skip the update.
                AudioRecordManager.getInstance().stopRecordFrom(1);
                LiveStreaming.getInstance().stopPlay(true);
                LiveStreaming.getInstance().destory();
                LiveStreaming.getInstance().setLiveStreamEnabled(false);
            }
        }

        // Returning false tells TextureView not to release the SurfaceTexture, so releasing it is
        // left to its owner.
        return false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                //重新拿回焦点
                LogConnectStuf.w("nemo_record_info","重新拿回焦点");

                // On regaining focus with a headset connected, SCO is reopened and recording
                // resumes in onSuccess. Without a headset, recording resumes on the phone mic.
                if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    // 若蓝牙耳机连接中，再打开蓝牙sco通道
                    LogConnectStuf.w("nemo_record_info","蓝牙耳机连接中，打开SCO连接");
                    BluetoothUtil.getInstance(getApplicationContext()).closeSco();
                    BluetoothUtil.getInstance(getApplicationContext()).openSco(new BluetoothUtil.IBluetoothConnectListener() {
                        @Override
                        public void onSuccess() {
                            LogConnectStuf.w("nemo_record_info","正常点击拍照按钮，开启收声走蓝牙");
                            startRecordAudio();
                        }

                        @Override
                        public void onError(String errorInfo) {

                        }
                    });

                } else {
                    startRecordAudio();
                }


                break;
            // Permanent loss only logs, as does ducking below, so recording keeps running.
            case AudioManager.AUDIOFOCUS_LOSS:
                //长时间失去焦点
                LogConnectStuf.w("nemo_record_info","长时间失去焦点");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //暂时性失去焦点
                LogConnectStuf.w("nemo_record_info","暂时性失去焦点");
                // Transient loss stops recording and closes SCO; AUDIOFOCUS_GAIN reopens both.
                stopRecordAudio();
                if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    // 若蓝牙耳机连接中，再关闭蓝牙sco通道
                    LogConnectStuf.w("nemo_record_info","蓝牙耳机连接中，停止SCO连接");
                    BluetoothUtil.getInstance(getApplicationContext()).closeSco();

                }

                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                //短暂性丢失焦点并作降音处理
                LogConnectStuf.w("nemo_record_info","短暂性丢失焦点并作降音处理");
                break;
        }
    }

}
