package com.selvovan.handheld.ui.activity;

import android.media.AudioManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.AnimateImageView;
import com.selvovan.base.views.CustomLinesView;
import com.selvovan.base.views.HPickerView;
import com.selvovan.base.views.LoadingProgressBar;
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
import com.selvovan.handheld.ui.views.HandleGeneralSetting;
import com.selvovan.handheld.ui.views.NewCameraParamView;
import com.selvovan.handheld.ui.views.RockerView;
import com.selvovan.handheld.ui.views.SlowMotionSelectLayout;
import com.selvovan.handheld.ui.views.TouchRectangleView;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.natives.callback.ActivationCallback;
import java.util.List;

/**
 * Main handheld camera screen. It toggles overlay panels, full-screen chrome, the time-lapse state
 * and the gimbal mode, and reacts to bus events by code.
 */
public class NewHandheldDeviceActivity extends BaseActivity<NewHandheldPersenter, HandheldModel> implements INewHandheldView,
        View.OnClickListener, CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRestRecordTimeListener,
        CameraListener.CameraNotifyGetRestPhotoNumberListener, RockerView.OnDirectionAndDistanceListener,
        TouchRectangleView.TouchGuideListener, AircraftGimBalView.GimbalSetAgent, CameraListener.CameraNotifyEnableAudioListener, AudioRecordManager.VolumeListener, PhoneCallListener, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, OnBleConnectListener, TextureView.SurfaceTextureListener, AudioManager.OnAudioFocusChangeListener {

    private int currentNum;
    private RelativeLayout mSurfaceGroupLayout;
    /// 延时摄影左侧可见View
    private LinearLayout mLayoutDelaySet;
    private AnimateImageView mMediaImg, mTakeCameraImg;
    private TextView mTextResultTime;
    private ImageView mGimbalModeImg, mCameraSetImg, mGeneralImg, mAudioImg, mImageRecordMarker;

    private com.selvovan.handheld.ui.views.RockerView mRockerView;
    private CameraNewSettingView mCameraSettingView;
    private LinearLayout mLayoutDelayRecord;

    private HandleGeneralSetting generalSettingView;
    private AircraftGimBalView mAircraftGimBalView;

    private TextView mTextRestTime;
    private TextView mBatteryText;
    private ImageView mBatteryImg;
    private ImageView mSignalStatus;
    private ImageView mHomeBack;
    private boolean isReverse;
    private int mViewPaddingStart, mViewPaddingEnd, mViewPaddingTop;
    private CustomLinesView mCustomLinesView;
    private NewCameraParamView mNewCameraParamView;
    private LoadingProgressBar progressBar;
    private boolean mIsFollowing;
    private TextView mGimbalModeText;
    private int setMode;
    private ImageView mImageFps;
    private ImageView mImageFpsMarker;
    private TextView mTextBornTime, mTextDelayProgress;
    private ViewGroup mRootViewGroup;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private TextView mCountDownTime;
    private HPickerView mHPickerView;
    private SlowMotionSelectLayout mLayoutSlowMotion;
    private TextView mTextMode;
    /**
     * Derived time-lapse value shown by resetDelayCapture, computed as (time / shutter) / fps.
     */
    int result;
    private boolean isFullScreen = false;
    private boolean isFunctional = false;
    private boolean isVertical;// 是否是竖版
    private boolean enable2 = true;
    private boolean enable3 = true;
    private boolean evOnly = false;
    private String preItem = "";
    /**
     * Time-lapse defaults used to derive result.
     */
    int shutter = 5;
    int time = 600;
    int fps = 30;
    private NewHandheldHandler mHandler = new NewHandheldHandler(this);

    private void resetDelayCapture() {
        isFunctional = false;
        currentNum = 0;
        mTakeCameraImg.setImageResource(R.mipmap.icon_delay_photo);
        mTakeCameraImg.setEnabled(true);
        mLayoutDelaySet.setVisibility(View.VISIBLE);
        mLayoutDelayRecord.setVisibility(View.GONE);
        mHPickerView.setVisibility(View.VISIBLE);
        mHPickerView.setIsAuto(false);
        // Integer division, truncating at each step. With time 600, shutter 5 and fps 30: 600 / 5
        // = 120 frames, and 120 / 30 = 4. With shutter 7: 600 / 7 = 85, and 85 / 30 = 2.
        result = (time / shutter) / fps;
        mTextResultTime.setText(String.valueOf(TimeUtils.formatRecordVideoTime(result)));
        mMediaImg.setVisibility(View.VISIBLE);
        mHomeBack.setVisibility(View.VISIBLE);
        mHomeBack.setEnabled(true);

        mGeneralImg.setVisibility(View.VISIBLE);
        mGeneralImg.setEnabled(true);
        stopAnimation();
        if (progressBar != null)
            progressBar.dismiss();
        mTextRestTime.setText("00:00:00");
        mTextDelayProgress.setText("0");
        mTextBornTime.setText("00:00:00");
        // enable2 and enable3 are handed to the settings panel each time it opens.
        enable2 = false;
        enable3 = true;
        evOnly = false;
        // evOnly is pushed again whenever the settings panel is created.
        CameraManager.getInstance().setEvOnly(evOnly);
        // A non-null panel means it is open, and the toggle then removes it.
        if (mCameraSettingView != null)
            addAndRemoveCameraSettingsView();
        goFullScreen(false);
    }

    private List<String> modelList;

    /**
     * item must be non-null, and preItem holds the previous picker selection. Both are compared
     * against localized strings.
     */
    private void changeMode(String item) {
        LogUtils.d("resolution = item = " + item);
        LogUtils.d("resolution = preItem = " + preItem);
        LogUtils.d("delayCapture : " + shutter + " " + result);


        if (item.equals(getString(R.string.AP03_DV_FuncGuide_13))) {
            LogUtils.d("Lapse = " + result);
            // Coming from either of these two items needs a record-to-photo switch first.
            // Otherwise only the capture mode is set.
            if (preItem.equals(getString(R.string.AP03_DV_MediaLib_3)) || preItem.equals(getString(R.string.AP03_DV_Msg_18))) {
                mPresenter.switchRecordToPhoto(true);
            } else {
                // Capture mode 5 takes the shutter interval and the derived result computed from
                // time, shutter and fps.
                mPresenter.setCaptureMode(5, shutter, result);
            }
        } else if (item.equals(getString(R.string.AP03_DV_Msg_18))) {
            LogUtils.d("mPresenter.getCameraCurrentResolution() save = "+mPresenter.getCameraCurrentResolution()+"  preItem = "+preItem);
            // The current resolution is saved only outside slow-motion mode.
            if (!mPresenter.isSlowMotionMode()) {
                LogUtils.d("mPresenter.getCameraCurrentResolution() save == " + mPresenter.getCameraCurrentResolution());
                SPHelperUtils.getInstance().saveResolution(mPresenter.getCameraCurrentResolution());
            }
            // Coming from either of these two items needs a photo-to-record switch first.
            // Otherwise only the resolution is applied.
            if (preItem.equals(getString(R.string.AP03_DV_MediaLib_2)) || preItem.equals(getString(R.string.AP03_DV_FuncGuide_13))) {
                mPresenter.switchPhotoToRecord(true);
            } else {
                LogUtils.d("mPresenter.getCameraCurrentResolution() = "+mPresenter.getCameraCurrentResolution());
                if (mPresenter.isSlowMotionMode()) {
                    setSlowMotionModeSuccess(SPHelperUtils.getInstance().getSlowResolution());
                } else
                    mPresenter.setVideoResolution(SPHelperUtils.getInstance().getSlowResolution());
            }
        }
    }

    private void pickerResetToPre() {
        // If preItem is not in modelList, for example the initial empty string, indexOf returns -1
        // and that is passed on unchanged.
        mHPickerView.setSclollSelectIndex(modelList.indexOf(preItem));
        mHPickerView.setCallBackResult(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.handheld_new_photo_video_btn) {
            doClickCameraView();
        } else if (id == R.id.handheld_new_camera_media_btn) {
            intoMedia();
        } else if (id == R.id.back_home_img) {

            // While a live stream runs, leaving needs confirmation. The cancel action does
            // nothing.
            if (LiveStreaming.getInstance().isLiveRunning()) {
                DialogUtils.customDialog(this, null, getString(R.string.AP03_DV_GeneralSetting_46), getString(R.string.AP03_Activation_6),
                        getString(R.string.AP03_Activation_9), (view1) -> {
                            mBackHome();
                        }, (view1) -> {
                        });
            } else {
                mBackHome();
            }

        } else if (id == R.id.handheld_new_camera_settings_btn) {
            // Double taps are dropped so the panel is not opened and closed in one gesture.
            if (NoFastClickUtil.isFastClick()) return;
            addAndRemoveCameraSettingsView();
            // Parameters are requested only while the camera is connected.
            if (CameraManager.getInstance().getCameraConnect())
                CameraManager.getInstance().getAllParameters();

        } else if (id == R.id.handheld_gimbal_set_img) {
            android.util.Log.d("NewHandheldPersenter", "=====getMode Onclick====" + setMode);
            if (NoFastClickUtil.isFastClick()) return;
            // The gimbal mode cannot be changed while following.
            if (mIsFollowing) {
                ToastUtils.centerShortToast(this.getString(R.string.AP03_DV_Msg_27));
                return;
            }
            // Cycles 4 → 5 → 6 → 4. Any other value, including the initial 0, goes to 5.
            if (setMode == 4)
                mPresenter.setGimbaMode(5);
            else if (setMode == 5)
                mPresenter.setGimbaMode(6);
            else if (setMode == 6)
                mPresenter.setGimbaMode(4);
            else
                mPresenter.setGimbaMode(5);

        } else if (id == R.id.handheld_general_img) {
            if (NoFastClickUtil.isFastClick()) return;
            addAndRemoveHandheldSettingView(0);
        } else if (id == R.id.handheld_audio_img) {
            mRecordPop();
        } else if (id == R.id.handheld_slow_motion_img) {
            mLayoutSlowMotion.setVisibility(View.VISIBLE);
        } else if (id == R.id.close_layout) {
            // Audio is turned off only when its state is 1.
            if (CameraManager.getInstance().getCameraAudioState() == 1)
                CameraManager.getInstance().enableAudio(0);
        } else if (id == R.id.record_layout) {
            CameraManager.getInstance().enableAudio(1);
            // Both options enable audio. They differ only in the stored noise switch.
            sharedPreferencesUtils.saveData("AP03_RECORD_NOISE_SWITCH",false);
        } else if (id == R.id.noise_layout) {
            CameraManager.getInstance().enableAudio(1);
            sharedPreferencesUtils.saveData("AP03_RECORD_NOISE_SWITCH",true);
        }
    }

    /**
     * True only when camera status is 2 and the resolution code is 0 or 1.
     */
    private boolean isCaptureInVideo() {
        int cameraCurrentStatus = CameraManager.getInstance().getCameraCurrentStatus();
        int cameraCurrentResolution = CameraManager.getInstance().getCameraCurrentResolution();
        android.util.Log.d(TAG, "isCaptureInVideo: " + cameraCurrentStatus + "   cameraCurrentResolution = "+cameraCurrentResolution);
        return (cameraCurrentStatus == 2 && (cameraCurrentResolution == 0 || cameraCurrentResolution == 1));
    }

    private void goFullScreen(boolean fullScreen) {
        // Does nothing in the vertical layout, or when the requested state is already set.
        if (isVertical)
            return;
        
        if (isFullScreen == fullScreen) {
            return;
        }
        // The flag must be stored before the setViewFull calls below, because setViewFull reads
        // isFullScreen rather than taking the new state as an argument.
        isFullScreen = fullScreen;
        LogUtils.d("goFullScreen 2222 = " + fullScreen + " isFunctional = " + isFunctional);

        // While a function is running, the general and home buttons are left as they are.
        if (!isFunctional) {
            AnimUtils.hideOrShowRightViews(mGeneralImg, fullScreen ? View.INVISIBLE : View.VISIBLE);
            AnimUtils.hideOrShowRightViews(mHomeBack, fullScreen ? View.INVISIBLE : View.VISIBLE);
        }

        mHPickerView.setVisibility(fullScreen ? View.INVISIBLE : View.VISIBLE);

        // While camera status is 2 and audio state is 1, the audio icon and marker are not
        // toggled.
        if (!(CameraManager.getInstance().getCameraCurrentStatus() == 2
                && CameraManager.getInstance().getCameraAudioState() == 1)) {
            // GONE views stay GONE. Only views already shown are switched between visible and
            // invisible. The same holds for the fps icons, the camera settings button and
            // setViewFull.
            if (mAudioImg.getVisibility() != View.GONE) {
                AnimUtils.hideOrShowRightView(mAudioImg, fullScreen ? View.INVISIBLE : View.VISIBLE);
                if (!RxCountDown.getInstance().isCounting() && CameraManager.getInstance().getCameraCurrentStatus() != 0)
                    AnimUtils.hideOrShowRightView(mImageRecordMarker, fullScreen ? View.INVISIBLE : View.VISIBLE);
            }
        }
        if (mImageFps.getVisibility() != View.GONE) {
            AnimUtils.hideOrShowRightView(mImageFps, fullScreen ? View.INVISIBLE : View.VISIBLE);
            AnimUtils.hideOrShowRightView(mImageFpsMarker, fullScreen ? View.INVISIBLE : View.VISIBLE);
        }

        //全屏隐藏信号视图
        AnimUtils.hideOrShowRightView(mSignalStatus, fullScreen ? View.INVISIBLE : View.VISIBLE);
        AnimUtils.hideOrShowRightView(mBatteryImg, fullScreen ? View.INVISIBLE : View.VISIBLE);
        AnimUtils.hideOrShowRightView(mBatteryText, fullScreen ? View.INVISIBLE : View.VISIBLE);
        AnimUtils.hideOrShowBottomView(mGimbalModeImg, fullScreen ? View.INVISIBLE : View.VISIBLE);
        AnimUtils.hideOrShowBottomView(mGimbalModeText, fullScreen ? View.INVISIBLE : View.VISIBLE);
        AnimUtils.hideOrShowTopView(mNewCameraParamView, fullScreen ? View.INVISIBLE : View.VISIBLE);
        AnimUtils.hideOrShowLeftView(mTakeCameraImg, fullScreen ? View.INVISIBLE : View.VISIBLE);
        // When leaving full screen, the waiting icon is switched back toward the capture icon.
        if (mTakeCameraImg.getResId() == R.mipmap.icon_capture_wating && !fullScreen) {
            mTakeCameraImg.setImageResource(R.mipmap.icon_capture_wating, true, -1, R.mipmap.icon_capture);
        }

        if(mCameraSetImg.getVisibility() != View.GONE)
            AnimUtils.hideOrShowLeftView(mCameraSetImg, fullScreen ? View.INVISIBLE : View.VISIBLE);

        setViewFull(mLayoutSlowMotion);
        setViewFull(mRockerView);
        setViewFull(mLayoutDelaySet);
        // During a countdown or a running function, the media button is toggled only when
        // isCaptureInVideo is true.
        if (RxCountDown.getInstance().isCounting() || isFunctional) {
            if (isCaptureInVideo()) {
                AnimUtils.hideOrShowLeftView(mMediaImg, fullScreen ? View.INVISIBLE : View.VISIBLE);
            }
        } else {
            AnimUtils.hideOrShowLeftViews(mMediaImg, fullScreen ? View.INVISIBLE : View.VISIBLE);
        }

    }

    private void setViewFull(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(isFullScreen ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 关闭相机设置框
     */
    @Subscribe(code = 211)
    public void closeCameraSettingView() {
        addAndRemoveCameraSettingsView();
        LogUtils.d("set_camera", "  -------... addAndRemoveCameraSettingsView");
    }

    /**
     * Resets grid lines, image tuning, photo type, slow-motion resolution, time-lapse values and
     * settings flags. Parameters are fetched again after the resets are sent.
     */
    @Subscribe(code = 242)
    public void closeCameraViewResetData() {
        mCustomLinesView.setLineMode(0);
        sharedPreferencesUtils.saveData("HANDHELD_GRID_LINE_TAG", 0);
        CameraManager.getInstance().setLinesMode(0);
        CameraManager.getInstance().setLuminanceValue(0);
        CameraManager.getInstance().setContrastValue(0);
        CameraManager.getInstance().setSaturationValue(0);
        removeCameraSettingView();
        CameraManager.getInstance().getAllParameters();
        shutter = 5;
        // Uses the literal 600 and 5 rather than the time field. With fps 30 this gives 4.
        result = (600 / 5) / fps;
        sharedPreferencesUtils.saveData("photo_type", "0-0");
        SPHelperUtils.getInstance().saveSlowResolution(4);
        LogUtils.d("shutter  = reset = " + shutter + "  600  " + result);
        enable2 = true;
        enable3 = true;
        evOnly = false;
        CameraManager.getInstance().setEvOnly(evOnly);
        // The mirror is reset only if it is reversed, through the same handler and key-0 payload
        // used by bus code 240.
        if (isReverse) {
            sharedPreferencesUtils.saveData("AP03_MIRROR_REVERSE_SWITCH", false);
            SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
            sparseBooleanArray.put(0, false);
            surfaceMirrorReverse(sparseBooleanArray);
        }
    }

    /**
     * 手持通用设置界面控制
     */

    private void addAndRemoveHandheldSettingView(int i) {
        // The first child of the content frame is used as the overlay root.
        ViewGroup svgs = getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) svgs.getChildAt(0);
        if (generalSettingView == null) {
            generalSettingView = new HandleGeneralSetting(this, isVertical);
            generalSettingView.setNotchPadding(mViewPaddingTop, mViewPaddingEnd);
            rootView.addView(generalSettingView);
        } else {
            // Released before removal, and the field is cleared so the next call creates a new
            // view.
            generalSettingView.release();
            rootView.removeView(generalSettingView);
            generalSettingView = null;
        }
    }

    /**
     * 相机设置界面控制
     */
    private void addAndRemoveCameraSettingsView() {

        // The root is looked up once and cached.
        if (mRootViewGroup == null) {
            ViewGroup svgs = getWindow().getDecorView().findViewById(android.R.id.content);
            mRootViewGroup = (ViewGroup) svgs.getChildAt(0);
        }

        LogUtils.d("mCameraSettingView = " + (mCameraSettingView == null));
        if (mCameraSettingView == null) {
            // The second argument is true when the camera is in photo status.
            mCameraSettingView = new CameraNewSettingView(this, CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO, 0, isVertical, true);
            mCameraSettingView.setViewPaddingStart(mViewPaddingStart);
            mRootViewGroup.addView(mCameraSettingView);
            AnimUtils.startAnimation(mCameraSettingView, isVertical ? R.anim.anim_bottom_in : R.anim.anim_left_in);
            CameraManager.getInstance().setEvOnly(evOnly);

            // The 300 ms delay means the panel can be closed before this runs, so the null check
            // keeps the delayed task from touching a removed view.
            mHandler.postDelayed(() -> {
                if (mCameraSettingView != null) {
                    mCameraSettingView.setCameraSettingEnable(enable2, enable3);
                    mCameraSettingView.switchCamerMenuStatus();
                }
            }, 300);
        } else {
            // The exit animation starts, but the view is removed right away.
            AnimUtils.startAnimation(mCameraSettingView, isVertical ? R.anim.anim_bottom_out : R.anim.anim_left_out);
            mRootViewGroup.removeView(mCameraSettingView);
            mCameraSettingView = null;
        }

    }

    @Subscribe(code = 233, threadMode = ThreadMode.MAIN)
    public void showCaptureMode() {
        // A capture-mode label is shown only in camera status 0.
        if (CameraManager.getInstance().getCameraCurrentStatus() != 0) {
            mTextMode.setVisibility(View.GONE);
            mTextMode.setText("");
            return;
        }

        int photoGraphType = CameraManager.getInstance().getPhotoGraphType();
        String captureMode = "";
        // photo_type is stored as "type-count". Type 2 with 3 shots gives "2-3". Any other type
        // leaves the label hidden and stores nothing.
        switch (photoGraphType) {
            case 0:
                sharedPreferencesUtils.saveData("photo_type", "0-0");
                break;
            case 1:
                captureMode = getString(R.string.AP03_CameraSetting_8);
                sharedPreferencesUtils.saveData("photo_type", "1-0");
                break;
            case 2:
                int multipleShotsNum = CameraManager.getInstance().getMultipleShotsNum();
                captureMode = getString(R.string.AP03_CameraSetting_9) + "(" +  multipleShotsNum+ ")";
                sharedPreferencesUtils.saveData("photo_type", "2-" + multipleShotsNum);
                break;
            case 3:
                int capacity = CameraManager.getInstance().getAebValue();
                captureMode = getString(R.string.AP03_CameraSetting_10) + "(" + capacity + ")";
                sharedPreferencesUtils.saveData("photo_type", "3-" + capacity);
                break;
        }

        if (TextUtils.isEmpty(captureMode)) {
            mTextMode.setVisibility(View.GONE);
            mTextMode.setText("");
        } else {
            mTextMode.setVisibility(View.VISIBLE);
            mTextMode.setText(captureMode);
        }
    }

    @Subscribe(code = 181)
    public void cameraSettingClick() {
        // Parameters are requested before the panel is toggled, and only while the camera is
        // connected.
        if (CameraManager.getInstance().getCameraConnect())
            CameraManager.getInstance().getAllParameters();
        addAndRemoveCameraSettingsView();
    }

    @Subscribe(code = 161)
    public void removeFlightSettingView() {
        addAndRemoveHandheldSettingView(0);
    }

    @Subscribe(code = 12)
    public void showGimbalFineTuning() {
        // removeFlightSettingView toggles the general settings view, so it closes only if it is
        // already open.
        removeFlightSettingView();
        mAircraftGimBalView.setVisibility(View.VISIBLE);
        mPresenter.getGimbalValue();
    }

    @Subscribe(code = 240)
    public void surfaceMirrorReverse(SparseBooleanArray array) {
        // A missing key 0 reads as false. A scaleX of -1 flips the preview horizontally.
        isReverse = array.get(0);
        if (isReverse)
            mSurfaceGroupLayout.setScaleX(-1);
        else
            mSurfaceGroupLayout.setScaleX(1);

    }


    @Subscribe(code = 179)
    public void showTimer(SparseArray<Integer> sparseArray) {
        LogUtils.e(TAG, "sparseArray.get(0) = " + String.valueOf(sparseArray.get(0)));
        // When key 2 is 1, key 0 is the remaining record time. Otherwise key 0 is the countdown
        // value.
        if (sparseArray.get(2) == 1) {
            mTextRestTime.setText(String.valueOf(TimeUtils.formatRecordVideoTime(sparseArray.get(0))));
        } else {
            int count = sparseArray.get(0);
            // A count of 0 is shown as "1", and neither the visibility nor the capture icon is
            // changed.
            if (count == 0) {
                mCountDownTime.setText("1");
            } else {
                mCountDownTime.setText(String.valueOf(count));
                mCountDownTime.setVisibility(View.VISIBLE);
                mTakeCameraImg.setImageResource(R.mipmap.icon_capture_pause);
            }
        }
    }

}
