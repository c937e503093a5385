package com.selvovan.handheld.ui.activity;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.DisplayCutout;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.google.android.flexbox.FlexboxLayout;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.dialog.LiveStreamDialog;
import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.recevier.BlueToothConnectReceiver;
import com.selvovan.base.recevier.PhoneReceiver;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.AnimateImageView;
import com.selvovan.base.views.CustomLinesView;
import com.selvovan.base.views.HPickerView;
import com.selvovan.base.views.LiveStatusView;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.base.views.loopview.LoopView;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.views.CameraNewSettingView;
import com.selvovan.camera.views.HistogramLayout;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.handheld.R;
import com.selvovan.handheld.model.impl.HandheldModel;
import com.selvovan.handheld.persenter.impl.NewHandheldPersenter;
import com.selvovan.handheld.ui.view.INewHandheldView;
import com.selvovan.handheld.ui.views.HandheldBasicGuideView;
import com.selvovan.handheld.ui.views.HandheldGuideView;
import com.selvovan.handheld.ui.views.HandleGeneralSetting;
import com.selvovan.handheld.ui.views.NewCameraParamView;
import com.selvovan.handheld.ui.views.RockerView;
import com.selvovan.handheld.ui.views.SlowMotionSelectLayout;
import com.selvovan.handheld.ui.views.TouchRectangleView;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.natives.callback.ActivationCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Device screen for the handheld camera. It listens to camera, gimbal, audio, phone call,
 * Bluetooth and connection events, and moves work onto the main thread through its own handler.
 */
public class NewHandheldDeviceActivity extends BaseActivity<NewHandheldPersenter, HandheldModel> implements INewHandheldView, View.OnClickListener, CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener, RockerView.OnDirectionAndDistanceListener, TouchRectangleView.TouchGuideListener, AircraftGimBalView.GimbalSetAgent, CameraListener.CameraNotifyEnableAudioListener, AudioRecordManager.VolumeListener, PhoneCallListener, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, OnBleConnectListener , TextureView.SurfaceTextureListener, AudioManager.OnAudioFocusChangeListener {

    private static final String NEW_INTENT_EXTRA = "intent_extra";
    // 获取电池电量
    private static final int GET_DEVICE_BATTERY = 0;

    private static final int HIDE_VIDEO_TIME_VIEWS = 27;


    /**
     * These codes share one number space with the codes below, so a new code needs a value not yet
     * used in this block.
     */
    private static final int GET_CURRENT_ALL_PARAMS = 16;
    private static final int PARAM_UPDATE_PHOTO_NUM_START = 11;   //更新拍照次数
    private static final int PARAM_UPDATE_RECCORD_TIME_START = 12; //更新视频录制剩余时间

    private static final int ACTION_CODE_SHOW_TOAST = 7;
    private static final int ACTION_CODE_START_RECORD = 1;
    private static final int ACTION_CODE_STOP_RECORD = 2;
    private static final int ACTION_CODE_SWITCH_PHOTO = 6;
    private static final int ACTION_CODE_SWITCH_RECORD = 5;
    private static final int ACTION_CODE_TAKE_PHOTO = 8;
    private static final int ACTION_CODE_TAKE_PHOTO_FAIL = 13;
    private static final int ACTION_GET_CAMERA_PHOTO_NUMBER = 24;
    private static final int CONNECT_CAMERA_SUCCESS = 9;
    private static final int DISCONNECT_CAMERA = 10;
    private static final int GET_GIMBAL_MODE = 19;
    private static final int HANDHELD_CAMERA_HIGH_TEMPERATURE = 30;
    private static final int HANDHELD_GUIDE_GET_GESTURE_FIRST_STATE = 37;
    private static final int HANDHELD_GUIDE_START_FOLLOW = 35;
    private static final int HANDHELD_GUIDE_STOP_FOLLOW = 36;
    private static final int HANDHELD_HIDE_BLURRY_VIEW = 31;
    private static final int HANDHELD_POST_GET_GUIDE_STATUS = 32;
    private static final int HANDHELD_POST_SET_GESTURE_TYPE = 33;
    private static final int HANDHELD_POST_SHOW_GESTURE_COMPLETE = 34;
    private static final int HIDE_DELAY_TOAST = 21;
    /**
     * HIDE_SLOW_MOTION_TOAST and REMIND_STORAGE_FULL both hold 23, so a check against either value
     * matches messages sent with the other.
     */
    private static final int HIDE_SLOW_MOTION_TOAST = 23;
    private static final int PARAM_GET_LAST_TIME_NUM = 4;
    private static final int PARAM_GET_RECORD_TIME_START = 18;
    private static final int PARAM_UPDATE_CAMERA_PARAMS = 17;
    private static final int PARAM_UPDATE_RECORD_TIME = 3;
    private static final int REMIND_STORAGE_FULL = 23;
    private static final int SCREEN_ORIENTATION = 26;
    private static final int SET_GIMBAL_MODE = 20;
    private static final int SET_GIMBAL_MODE_DELAY = 28;
    private static final int SURFACE_CHANGE_SIZE = 29;
    private static final int SWITCH_FAIL = 22;
    private static final int VOLUME_CHANGE = 25;


    /**
     * Static so the handler holds no implicit reference to the enclosing activity; the activity is
     * handed in through the constructor and every message goes to dealWithMessage.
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

    private String currentItem;

    private float batteryValue;
    private int currentNum;

    private ImageView mSignalStatus, mBatteryImg, mAudioImg, mGeneralImg, mCameraTemperatureIv;
    private TextView mBatteryText;
    private AnimateImageView mTakeCameraImg, mMediaImg;
    private ImageView mCameraSetImg, mHomeBack;
    private RelativeLayout mSurfaceGroupLayout;
    private TextureView mSurfaceView;
    private ConstraintLayout clRootContainer;
    private TouchRectangleView mTouchRectangleView;
    private ImageView mBlurryView;
    private NewCameraParamView mNewCameraParamView;
    private HandleGeneralSetting generalSettingView;
    private View contentView;
    private HPickerView mHPickerView;
    private RockerView mRockerView;
    private View alpha_view;
    private CustomLinesView mCustomLinesView;
    private RelativeLayout mLayoutRecord;
    private ImageView mImageDot1,mImageDot2;
    private TextView mTextRecordTime;
    private SoundPoolUtils mSoundUtil;
    private Animation flickerAnimation;
    private AutoTransition autoTransition;
    private ConstraintSet portSet;
    private ConstraintSet landSet;
    private AircraftGimBalView mAircraftGimBalView;
    private ImageView mGimbalModeImg;
    private boolean isFullScreen = false;
    private boolean isFunctional = false;
    private boolean isPhoto;
    private boolean isGestureRecord;
    private boolean isTakingImageAnimate = false;
    private ObjectAnimator mAlphaAnimation;

    private TextView mGimbalModeText;
    private List<Float> followList = new ArrayList<>();
    private boolean enable2 = true;
    private boolean enable3 = true;
    private CameraNewSettingView mCameraSettingView;
    private boolean evOnly= false;

    int deviceConnectType = 0;
    private int tryAgain = 0;

    private HandheldBasicGuideView mHandheldBasicGuideView;

    boolean isFirstBasicGuide = false;

    private HandheldGuideView mHandheldGuideStubLayout;

    boolean executedHandheldGuide = false;

    private ViewStub mGuideStub;
    private CountDownTimer timer;
    private RelativeLayout mRelativeLayout;

    /**
     * Starts false, so the screen begins in its default aspect mode rather than 4:3.
     */
    private boolean MODE_SCREEN_4_3 = false;

    private AlertDialog alertDialog;
    ObjectAnimator alphaAnimation;
    private AudioRecordManager audioRecordManager;
    private BlueToothConnectReceiver blueToothConnectReceiver;
    private RelativeLayout closeLayout;
    private AlertDialog dialog;
    private Disposable disposable;
    private FlexboxLayout flexboxLayout;
    private int getMode;
    private int height;
    private HistogramLayout histogramLayout;
    private boolean isBatteryLow;
    private boolean isBatteryWarn;
    private boolean isReverse;
    private LiveStreamDialog liveStreamDialog;
    private AudioManager mAudioManager;
    private TextView mCountDownTime;
    private TextView mDisConenctText;
    private ImageView mImageFps;
    private ImageView mImageFpsMarker;
    private ImageView mImageRecordMarker;
    private boolean mIsFollowing;
    private LinearLayout mLayoutDelayRecord;
    private LinearLayout mLayoutDelaySet;
    private LinearLayout mLayoutFps;
    private SlowMotionSelectLayout mLayoutSlowMotion;
    private LiveStatusView mLiveStatusView;
    private LoopView mLoopShutter;
    private LoopView mLoopTime;
    private TextView mNoiseOpen;
    private PhoneReceiver mPhoneReceiver;
    private TextView mRecordClose;
    private TextView mRecordOpen;
    private ViewGroup mRootViewGroup;
    private RxPermissions mRxPermission;
    private int mScreenHeight;
    private int mScreenWidth;
    private Timer mTemperatureTimer;
    private TextView mTextBornTime;
    private TextView mTextDelayProgress;
    private TextView mTextDelayShow;
    private TextView mTextDelayTotal;
    private TextView mTextFps;
    private TextView mTextMode;
    private TextView mTextMulNum;
    private TextView mTextRestTime;
    private TextView mTextResultTime;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private TimerTask mTimerTemperatureTask;
    private int mViewPaddingEnd;
    private int mViewPaddingStart;
    private int mViewPaddingTop;
    int mViewPaddingTopBackUp;
    private List<String> modelList;
    private RelativeLayout noiseLayout;
    private PopupWindow popupWindow;
    private LoadingProgressBar progressBar;
    private RelativeLayout recordLayout;
    int result;
    private StringBuilder sb;
    private int setMode;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private WarningManager warns;
    private int width;
    private String preItem = "";
    int shutter = 5;
    int time = 600;
    int fps = 30;
    int captureMode = 0;
    private int recordingTime = 0;
    /**
     * getDefaultAdapter returns null on a device without Bluetooth, so users of this field have to
     * allow for null.
     */
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Created when the activity is constructed, so messages can be posted from the first lifecycle
     * call onward.
     */
    private NewHandheldHandler mHandler = new NewHandheldHandler(this);
    boolean mLiveStreamEnabled = true;
    private String url = "";
    private String liveCode = "";
    private String pushUrl = "";
    private boolean mIsTakePhotoState = false;
    boolean showTemperatureDialog = true;
    private int timerCount = 0;


    @Override
    protected int getLayoutRes() {
        // Window flags are set as a side effect of returning the layout id, so each call to
        // getLayoutRes applies them again.
        setScreenArrts();
        return R.layout.handheld_new_device_layout;
    }

    /**
     * 设置窗口的大小，状态栏的隐藏
     */
    private void setScreenArrts() {
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置导航栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        systemFullScreen();
        //支持刘海，显示刘海区域
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            // The attributes are read, changed and written back, because changing the returned
            // object alone does not update the window.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // SHORT_EDGES lets content draw into the cutout area on the short edges; it needs API
            // 28, hence the version check.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Set once in initView from the configuration at start-up.
     */
    private boolean isVertical;//当前屏幕竖屏
    private boolean mReceiverTag = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initScreenSize();

        RxBus.get().register(this);
        mRxPermission = new RxPermissions(this);

        //添加刘海屏适配
        View decorView = getWindow().getDecorView();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            // The listener runs on a later insets pass, after the findViewById calls below have
            // set mHomeBack and mGuideStub, so those fields are not null when it runs.
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                DisplayCutout cutout = insets.getDisplayCutout();
                // Without a cutout, margins and the stored paddings keep their previous values.
                if(cutout != null){
                    mViewPaddingStart = cutout.getSafeInsetLeft();
                    mViewPaddingTop = cutout.getSafeInsetTop();
                    mViewPaddingEnd = cutout.getSafeInsetRight();
                    int mBottom = cutout.getSafeInsetBottom();
                    // The cast needs the back button and the guide stub to be direct children of a
                    // ConstraintLayout; another parent type throws ClassCastException here.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mHomeBack.getLayoutParams();
                    params.setMargins(mViewPaddingStart, mViewPaddingTop, mViewPaddingEnd, mBottom);
                    mHomeBack.setLayoutParams(params);


                    ConstraintLayout.LayoutParams guideParams = (ConstraintLayout.LayoutParams) mGuideStub.getLayoutParams();
                    guideParams.setMargins(mViewPaddingStart, mViewPaddingTop, mViewPaddingEnd, mBottom);
                    mGuideStub.setLayoutParams(guideParams);

                    // The settings views may not exist yet when insets arrive, so they only get
                    // the cutout padding if already created; the stored fields keep the values for
                    // later use.
                    if(mCameraSettingView != null){
                        mCameraSettingView.setViewPaddingStart(mViewPaddingStart);
                    }

                    if(generalSettingView != null){
                        generalSettingView.setNotchPadding(mViewPaddingTop, mViewPaddingEnd);
                    }
                }
                // Consuming the system window insets stops them from being dispatched again to the
                // child views.
                return insets.consumeSystemWindowInsets();
            });
        }

        clRootContainer = findViewById(R.id.root);

        mHomeBack = findViewById(R.id.back_home_img);
        mSignalStatus = findViewById(R.id.handheld_signal_img);
        mBatteryImg = findViewById(R.id.handheld_battery_img);
        mBatteryText = findViewById(R.id.handheld_battery_text);
        mAudioImg = findViewById(R.id.handheld_audio_img);
        mGeneralImg = findViewById(R.id.handheld_general_img);
        mTakeCameraImg = findViewById(R.id.handheld_new_photo_video_btn);
        mMediaImg =  findViewById(R.id.handheld_new_camera_media_btn);
        mCameraSetImg = findViewById(R.id.handheld_new_camera_settings_btn);
        mSurfaceGroupLayout = findViewById(R.id.biography_surface_view_group);
        mSurfaceView = findViewById(R.id.biography_surface_view);
        mTouchRectangleView = findViewById(R.id.follow_touch_rectangle_view);
        mBlurryView = findViewById(R.id.blurry_view);
        // The blurry overlay starts hidden and is shown only when needed.
        mBlurryView.setVisibility(View.GONE);
        mNewCameraParamView = findViewById(R.id.handheld_camera_param_view);
        mRockerView = findViewById(R.id.handheld_rocker_controller);
        mHPickerView = findViewById(R.id.pickerView);
        alpha_view = findViewById(R.id.alpha_view);
        mCustomLinesView = findViewById(R.id.full_screen_lines_view);
        mCustomLinesView.setLineWorkMode(true);
        mLayoutRecord = findViewById(R.id.layout_record);
        mImageDot1 = findViewById(R.id.image_dot1);
        mImageDot2 = findViewById(R.id.image_dot2);
        mTextRecordTime = findViewById(R.id.text_record_time);
        mAircraftGimBalView = findViewById(R.id.gimbal_layout);
        mGimbalModeImg = findViewById(R.id.handheld_gimbal_set_img);
        mCountDownTime = findViewById(R.id.count_down_time);
        mTextMode = findViewById(R.id.text_mode);
        mTextDelayShow = findViewById(R.id.text_delay_show);
        mLayoutDelaySet = findViewById(R.id.layout_delay_set);
        mLoopShutter = findViewById(R.id.loop_shutter);
        mLoopTime = findViewById(R.id.loop_all_time);
        mTextResultTime = findViewById(R.id.text_result_time);
        mTextRestTime = findViewById(R.id.text_rest_time);
        mTextDelayTotal = findViewById(R.id.text_delay_total);
        mTextBornTime = findViewById(R.id.text_born_time);
        mTextDelayProgress = findViewById(R.id.text_delay_progress);
        mTextMulNum = findViewById(R.id.text_mul_num);
        mDisConenctText = findViewById(R.id.text_device_disconnect);
        mLayoutDelayRecord = findViewById(R.id.layout_delay_record);
        mLayoutFps = findViewById(R.id.layout_fps);
        mTextFps = findViewById(R.id.text_fps);
        mImageFps = findViewById(R.id.handheld_slow_motion_img);
        mImageFpsMarker = findViewById(R.id.handheld_slow_notion_marker_img);
        mImageRecordMarker = findViewById(R.id.handheld_record_marker_img);
        mLayoutSlowMotion = findViewById(R.id.layout_slow_motion);
        histogramLayout = findViewById(R.id.parentLayout);
        flexboxLayout = findViewById(R.id.flexbox_layout);

        mGimbalModeText = findViewById(R.id.handheld_gimbal_set_text);
        mCameraTemperatureIv = findViewById(R.id.camera_temperature);
        mGuideStub = findViewById(R.id.handheld_guide_stub);
        mLiveStatusView = findViewById(R.id.live_stream_status_view);
        // The first child of the content frame is the root of the inflated layout.
        mRootViewGroup = (ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);

        // This activity receives the texture surface callbacks of the preview view.
        mSurfaceView.setSurfaceTextureListener(this);

        // An orientation that is neither landscape nor portrait leaves isVertical at its default
        // of false, so the landscape set is then applied.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isVertical = false;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isVertical = true;
        }
        Log.w("connect_status", "NewHandheldDeviceActivity initView().. GCSConnectionManager.get().isAp03Connected()=" + GCSConnectionManager.get().isAp03Connected());
        // Pushes the current connection state once at start-up, so the screen shows the right
        // state before any change is reported.
        onDeviceStatusChanged(GCSConnectionManager.get().isAp03Connected());
        // portSet must be cloned here, before landSet is applied below, so that it captures the
        // constraints of the portrait layout as inflated; cloning it after the landscape apply
        // would make both sets landscape.
        portSet = new ConstraintSet();
        portSet.clone(clRootContainer);
        landSet = new ConstraintSet();
        // The landscape constraints come from a separate layout file, so view ids there must match
        // the ones in handheld_new_device_layout for the set to apply to clRootContainer.
        landSet.clone(this, R.layout.handheld_new_device_layout_land);
        autoTransition = new AutoTransition();
        // A 10 ms duration makes a constraint change between orientation sets look close to
        // instant while still going through the transition.
        autoTransition.setDuration(10);

        onSurfaceSizeAutoChange();

        // Only a start in landscape needs the swap, since the container already holds the portrait
        // constraints after inflation.
        if (!isVertical) {
            landSet.applyTo(clRootContainer);
        }
    }

}
