/*
 * Runs the camera-and-gimbal control screen. It shows the live preview on a TextureView, starts
 * and stops photos, video, time-lapse and slow motion, steers the gimbal from a joystick and a
 * mode button, and manages audio pickup, live streaming, battery and temperature warnings.
 * Callbacks from the presenter, CameraManager, receivers and other threads are mostly turned into
 * integer Message codes on mHandler, and dealWithMessage applies them to the views. Bus events
 * marked @Subscribe arrive from other panels. After almost any camera change the screen calls
 * CameraManager.getAllParameters(); the reply reaches getCameraAllParameters, and
 * switchCameraMenuStatus then rebuilds the controls from the camera's reported status and
 * photograph type. Shared fields such as preItem, isFunctional, enable2/enable3/evOnly and the
 * time-lapse numbers shutter, time, fps and result carry state between these paths.
 */
package com.selvovan.handheld.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.orhanobut.logger.Logger;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.dialog.LiveStreamDialog;
import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.recevier.BlueToothConnectReceiver;
import com.selvovan.base.recevier.PhoneReceiver;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.thread.ThreadPoolManager;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.BlurTransformation;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogConnectStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.AnimateImageView;
import com.selvovan.base.views.CustomLinesView;
import com.selvovan.base.views.HPickerView;
import com.selvovan.base.views.LiveStatusView;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.base.views.loopview.LoopView;
import com.selvovan.base.views.loopview.OnItemSelectedListener;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.camera.utils.RxCountDown;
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
import com.selvovan.handheld.utils.BluetoothUtil;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.livestreaming.tools.LogTools;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.AudioConnectSDK;
import com.selvovan.sdk.Ap03Manager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import org.xutils.common.util.LogUtil;

@Route(path = "/handheld/NewHandheldDeviceActivity")
public class NewHandheldDeviceActivity extends BaseActivity<NewHandheldPersenter, HandheldModel> implements INewHandheldView, View.OnClickListener, CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener, RockerView.OnDirectionAndDistanceListener, TouchRectangleView.TouchGuideListener, AircraftGimBalView.GimbalSetAgent, CameraListener.CameraNotifyEnableAudioListener, AudioRecordManager.VolumeListener, PhoneCallListener, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, OnBleConnectListener , TextureView.SurfaceTextureListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Extra key with the same value as the literal that startSelf puts and onNewIntent reads. When
     * onNewIntent sees it set to true and the camera status is not 2, it starts a three-second
     * capture countdown.
     */
    private static final String NEW_INTENT_EXTRA = "intent_extra";
    // 获取电池电量
    private static final int GET_DEVICE_BATTERY = 0;

    /**
     * Has the same value as the literal 27 that getCameraAllParameters sends when the camera is
     * not recording; handler case 27 clears and hides the recording-time text.
     */
    private static final int HIDE_VIDEO_TIME_VIEWS = 27;


    /**
     * Same value as handler case 16, which requests every camera parameter again and refreshes the
     * parameter strip.
     */
    private static final int GET_CURRENT_ALL_PARAMS = 16;
    /**
     * Same value as the literal 11 that getRestPhotoNumber posts with the remaining-photo string
     * in msg.obj; the handler passes it to slot 0 of updatCapacityValue.
     */
    private static final int PARAM_UPDATE_PHOTO_NUM_START = 11;   //更新拍照次数
    /**
     * Same value as the literal 12 that getRestRecordTime posts with the remaining-time string in
     * msg.obj; the handler passes it to slot 1 of updatCapacityValue.
     */
    private static final int PARAM_UPDATE_RECCORD_TIME_START = 12; //更新视频录制剩余时间

    /**
     * The constants below share their numbers with the literal what values used with mHandler.
     * dealWithMessage switches on the literals, so renaming or renumbering a constant here does
     * not change routing unless every literal send site and case label changes too.
     */
    private static final int ACTION_CODE_SHOW_TOAST = 7;
    /**
     * Value 1 is what onStartRecordVideo and switchCameraMenuStatus send once recording is
     * running; case 1 builds the recording UI.
     */
    private static final int ACTION_CODE_START_RECORD = 1;
    /**
     * Value 2 is sent on a confirmed stop, on a gesture stop and when storage fills mid-recording;
     * case 2 restores the idle recording UI.
     */
    private static final int ACTION_CODE_STOP_RECORD = 2;
    private static final int ACTION_CODE_SWITCH_PHOTO = 6;
    private static final int ACTION_CODE_SWITCH_RECORD = 5;
    private static final int ACTION_CODE_TAKE_PHOTO = 8;
    private static final int ACTION_CODE_TAKE_PHOTO_FAIL = 13;
    private static final int ACTION_GET_CAMERA_PHOTO_NUMBER = 24;
    /**
     * Values 9 and 10 come from the presenter's connected, connectFail and disConnect callbacks
     * and run cameraConnectStatusInit or cameraDisconnectStatusReset.
     */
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
    private static final int HIDE_SLOW_MOTION_TOAST = 23;
    private static final int PARAM_GET_LAST_TIME_NUM = 4;
    private static final int PARAM_GET_RECORD_TIME_START = 18;
    private static final int PARAM_UPDATE_CAMERA_PARAMS = 17;
    private static final int PARAM_UPDATE_RECORD_TIME = 3;
    /**
     * Shares the value 23 with HIDE_SLOW_MOTION_TOAST, so a message under either name runs the
     * same handler case, which hides the fps label layout.
     */
    private static final int REMIND_STORAGE_FULL = 23;
    private static final int SCREEN_ORIENTATION = 26;
    private static final int SET_GIMBAL_MODE = 20;
    /**
     * Value 28 is queued one second after case 20 draws a gimbal mode icon; case 28 then switches
     * the icon to its "_delay" resource variant for the same setMode.
     */
    private static final int SET_GIMBAL_MODE_DELAY = 28;
    private static final int SURFACE_CHANGE_SIZE = 29;
    private static final int SWITCH_FAIL = 22;
    private static final int VOLUME_CHANGE = 25;


    /**
     * Handler bound to this activity through BaseHandleReference; each message is passed to
     * dealWithMessage. Background callbacks post here so view updates run on the handler's looper
     * and not on the caller's thread.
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

    /**
     * Last handheld battery level from updateHandleBattery. Handler case 0 clamps it in place to
     * 0..100 before rounding it for display.
     */
    private float batteryValue;
    /**
     * Frames captured so far in the running time-lapse, set by updatePhotoNum and cleared by
     * resetDelayCapture. doClickCameraView compares it with 15 to decide whether stopping needs a
     * confirmation dialog, and switchCameraMenuStatus treats 0 as the first entry into a running
     * time-lapse.
     */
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
    /**
     * Full-screen state for landscape only. goFullScreen returns early in portrait or when the
     * requested value equals this one, and onConfigurationChanged clears it on every rotation.
     */
    private boolean isFullScreen = false;
    /**
     * True while a capture, recording, countdown or time-lapse is in progress.
     * switchCameraMenuStatus reads it to put back the waiting shutter state after a parameter
     * refresh, and goFullScreen leaves the home and general icons alone while it is set.
     */
    private boolean isFunctional = false;
    /**
     * Set in switchCameraMenuStatus to whether the camera status is 0; gestureStartRecord uses it
     * to rebuild the menu when a gesture starts recording from photo mode.
     */
    private boolean isPhoto;
    /**
     * Set by gestureStartRecord so handler case 1 takes the normal-recording branch even when the
     * presenter reports slow-motion mode; case 1 clears it again.
     */
    private boolean isGestureRecord;
    private boolean isTakingImageAnimate = false;
    /**
     * Blinking alpha animator for the temperature icon, kept so it can be cancelled and so a
     * running one is not started twice.
     */
    private ObjectAnimator mAlphaAnimation;

    private TextView mGimbalModeText;
    /**
     * Tracking box in preview pixels as five floats: left, top, right, bottom and score. It is
     * rebuilt on every tracking update and cleared when the user closes tracking.
     */
    private List<Float> followList = new ArrayList<>();
    /**
     * enable2 and enable3 are passed together to CameraNewSettingView.setCameraSettingEnable
     * whenever the settings panel is built or unlocked. setFucVisible sets both to its argument,
     * while the time-lapse and slow-motion paths set enable2 false and enable3 true.
     */
    private boolean enable2 = true;
    private boolean enable3 = true;
    private CameraNewSettingView mCameraSettingView;
    /**
     * Inverse of the last setFucVisible argument in most paths, and copied to
     * CameraManager.setEvOnly each time it is assigned there.
     */
    private boolean evOnly= false;

    /**
     * 0 means the device was last seen disconnected and 1 connected. onDeviceStatusChanged uses it
     * to skip a disconnected report that arrives while already disconnected.
     */
    int deviceConnectType = 0;
    /**
     * Counts retries when a running time-lapse shows a total of "/0"; parameters are requested
     * again only while it is below 2.
     */
    private int tryAgain = 0;

    private HandheldBasicGuideView mHandheldBasicGuideView;

    /**
     * Set only when the camera reports its first-time gesture teaching state as "0"; it gates the
     * basic gesture guide and its gesture callbacks.
     */
    boolean isFirstBasicGuide = false;

    private HandheldGuideView mHandheldGuideStubLayout;

    /**
     * Persisted under "AP03_HANDHELD_GUIDE". When false at startup, initData inflates the guide
     * stub, and the basic guide waits until it becomes true.
     */
    boolean executedHandheldGuide = false;

    private ViewStub mGuideStub;
    private CountDownTimer timer;
    private RelativeLayout mRelativeLayout;

    /**
     * Preview aspect mode reported by the player: true selects 4:3 sizing in
     * onSurfaceSizeAutoChange, false selects 16:9.
     */
    private boolean MODE_SCREEN_4_3 = false;

    /**
     * A single dialog reference shared by the slow-SD-card warning and the temperature warning.
     * Each check looks at whichever of the two was shown last.
     */
    private AlertDialog alertDialog;
    /**
     * Blink animator for the recording dot or the time-lapse dot. startAnimation overwrites the
     * reference, so stopAnimation cancels only the most recently started blink.
     */
    ObjectAnimator alphaAnimation;
    private AudioRecordManager audioRecordManager;
    private BlueToothConnectReceiver blueToothConnectReceiver;
    private RelativeLayout closeLayout;
    private AlertDialog dialog;
    private Disposable disposable;
    private FlexboxLayout flexboxLayout;
    /**
     * getMode holds the gimbal mode read back from the device and drives handler case 19. setMode
     * is updated on both read-back and successful write, and drives cases 20 and 28 and the mode
     * button's cycle.
     */
    private int getMode;
    private int height;
    private HistogramLayout histogramLayout;
    /**
     * One-shot flags so the low-battery warning dialogs each appear at most once per activity
     * instance.
     */
    private boolean isBatteryLow;
    private boolean isBatteryWarn;
    /**
     * Current mirror state of the preview. It is reapplied after rotation and cleared by the
     * camera-reset event.
     */
    private boolean isReverse;
    private LiveStreamDialog liveStreamDialog;
    private AudioManager mAudioManager;
    private TextView mCountDownTime;
    private TextView mDisConenctText;
    private ImageView mImageFps;
    private ImageView mImageFpsMarker;
    private ImageView mImageRecordMarker;
    /**
     * True while detection data reports faceId 1. It blocks the gimbal mode button and lowers the
     * joystick speed factor from 50 to 10.
     */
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
    /**
     * Screen size captured at start and after rotation, passed to the player helper with height
     * before width.
     */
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
    /**
     * Notch safe insets taken from window insets in initView and applied as margins to the back
     * button, the guide stub and the settings panels.
     */
    private int mViewPaddingEnd;
    private int mViewPaddingStart;
    private int mViewPaddingTop;
    /**
     * Copy of the top inset made before opening the media library; on a rotation to portrait it is
     * written back as the back button's top margin.
     */
    int mViewPaddingTopBackUp;
    /**
     * Picker item strings from the model, in picker order. preItem is turned back into a picker
     * position with indexOf on this list.
     */
    private List<String> modelList;
    private RelativeLayout noiseLayout;
    private PopupWindow popupWindow;
    private LoadingProgressBar progressBar;
    private RelativeLayout recordLayout;
    /**
     * Time-lapse output length in seconds, worked out as time / shutter / fps with integer
     * division. It is also overwritten from the camera's lapse file duration.
     */
    int result;
    private StringBuilder sb;
    private int setMode;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private WarningManager warns;
    private int width;
    /**
     * Picker item last confirmed as the camera's mode, compared with the newly chosen item to pick
     * a switch path. A failed switch (code 22) scrolls the picker back to it.
     */
    private String preItem = "";
    /**
     * Time-lapse defaults: 5 s shutter interval, 600 s capture time and 30 fps output, so result
     * starts as 600 / 5 / 30 = 4 seconds of video.
     */
    int shutter = 5;
    int time = 600;
    int fps = 30;
    int captureMode = 0;
    /**
     * Seconds shown on the recording timer. The timer task adds one per tick, handler case 3
     * overwrites it with the camera's value, and cameraStopRecording resets it to 0.
     */
    private int recordingTime = 0;
    /**
     * Default Bluetooth adapter, queried for the headset profile state to choose between Bluetooth
     * SCO and phone microphone pickup.
     */
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Built at field initialization, so it exists before any lifecycle callback posts to it.
     */
    private NewHandheldHandler mHandler = new NewHandheldHandler(this);
    /**
     * Gates live-stream player setup and teardown in the surface texture callbacks and in
     * onSurfaceSizeAutoChange.
     */
    boolean mLiveStreamEnabled = true;
    /**
     * url and liveCode are filled by the live-stream dialog's nextStep callback; startPushStream
     * joins them into pushUrl with exactly one slash between them.
     */
    private String url = "";
    private String liveCode = "";
    private String pushUrl = "";
    /**
     * Set by onGestureBuriedPoint(2); the next gesture photo chooses its analytics tag from it and
     * then clears it.
     */
    private boolean mIsTakePhotoState = false;
    /**
     * Lets the temperature dialog show again. It is cleared after the dialog is shown and set
     * again once the temperature falls below 45.
     */
    boolean showTemperatureDialog = true;
    /**
     * Ticks counted by the temperature timer; at 180 one-second ticks the warning icon is hidden.
     */
    private int timerCount = 0;


    /**
     * Window flags are applied as a side effect every time the base class asks for the layout.
     */
    @Override
    protected int getLayoutRes() {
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
            // Cutout mode is set through a copy of the window attributes that is written back with
            // setAttributes; changing the field alone has no effect on the window.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Derived from the configuration in initView and onConfigurationChanged. An undefined
     * orientation leaves the previous value.
     */
    private boolean isVertical;//当前屏幕竖屏
    /**
     * Guards against registering the Bluetooth receiver twice. onPause unregisters it and clears
     * the flag so onResume can register again.
     */
    private boolean mReceiverTag = false;

    /**
     * initScreenSize runs first because onSurfaceSizeAutoChange, called at the end, sizes the
     * preview from the screen sizes it stores in CameraManager.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initScreenSize();

        // Registers the @Subscribe methods; onDestroy unregisters them.
        RxBus.get().register(this);
        mRxPermission = new RxPermissions(this);

        //添加刘海屏适配
        View decorView = getWindow().getDecorView();

        // The listener only acts when a cutout is reported. Its safe insets become margins on the
        // back button and the guide stub and are pushed into any open settings panel, so those
        // controls stay clear of the notch.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                DisplayCutout cutout = insets.getDisplayCutout();
                if(cutout != null){
                    mViewPaddingStart = cutout.getSafeInsetLeft();
                    mViewPaddingTop = cutout.getSafeInsetTop();
                    mViewPaddingEnd = cutout.getSafeInsetRight();
                    int mBottom = cutout.getSafeInsetBottom();
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mHomeBack.getLayoutParams();
                    params.setMargins(mViewPaddingStart, mViewPaddingTop, mViewPaddingEnd, mBottom);
                    mHomeBack.setLayoutParams(params);


                    ConstraintLayout.LayoutParams guideParams = (ConstraintLayout.LayoutParams) mGuideStub.getLayoutParams();
                    guideParams.setMargins(mViewPaddingStart, mViewPaddingTop, mViewPaddingEnd, mBottom);
                    mGuideStub.setLayoutParams(guideParams);

                    if(mCameraSettingView != null){
                        mCameraSettingView.setViewPaddingStart(mViewPaddingStart);
                    }

                    if(generalSettingView != null){
                        generalSettingView.setNotchPadding(mViewPaddingTop, mViewPaddingEnd);
                    }
                }
                // Returns consumed insets, so child views do not apply the system window insets
                // again on top of the margins set here.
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
        // First child of the content frame, the root of the inflated layout; the settings panels
        // are added and removed here.
        mRootViewGroup = (ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);

        // The preview is set up from the surface texture callbacks, which need this listener
        // before the texture becomes available.
        mSurfaceView.setSurfaceTextureListener(this);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isVertical = false;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isVertical = true;
        }
        com.selvovan.base.utils.Log.w("connect_status", "NewHandheldDeviceActivity initView().. GCSConnectionManager.get().isAp03Connected()=" + GCSConnectionManager.get().isAp03Connected());
        // Starts from deviceConnectType 0, so a connected device switches the status icons to
        // connected, and a disconnected one causes no UI change.
        onDeviceStatusChanged(GCSConnectionManager.get().isAp03Connected());
        // portSet captures the constraints of the layout as inflated, before landSet is applied
        // below, so later rotations can swap between the two sets.
        portSet = new ConstraintSet();
        portSet.clone(clRootContainer);
        landSet = new ConstraintSet();
        landSet.clone(this, R.layout.handheld_new_device_layout_land);
        autoTransition = new AutoTransition();
        // A 10 ms transition makes the constraint swap on rotation look almost instant.
        autoTransition.setDuration(10);

        // MODE_SCREEN_4_3 is still false here, so the first sizing is 16:9 until the player
        // reports otherwise.
        onSurfaceSizeAutoChange();

        if (!isVertical) {
            landSet.applyTo(clRootContainer);
        }
    }


    //录音设置弹窗
    private void mRecordPop() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            contentView = LayoutInflater.from(this).inflate(R.layout.handheld_record_pop_layout, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(contentView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(mAudioImg, -100, 0);
        } else {
            contentView = LayoutInflater.from(this).inflate(R.layout.handheld_record_pop_layout_land, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(contentView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(mAudioImg, -mAudioImg.getWidth() - 210, -mAudioImg.getHeight() - 100);
        }
        closeLayout = (RelativeLayout) contentView.findViewById(R.id.close_layout);
        recordLayout = (RelativeLayout) contentView.findViewById(R.id.record_layout);
        noiseLayout = (RelativeLayout) contentView.findViewById(R.id.noise_layout);
        mRecordClose = (TextView) contentView.findViewById(R.id.record_close);
        mRecordOpen = (TextView) contentView.findViewById(R.id.record_open);
        mNoiseOpen = (TextView) contentView.findViewById(R.id.noise_open);
        if (CameraManager.getInstance().getCameraAudioState() == 0) {
            setRecordText(0);
        } else if (CameraManager.getInstance().getCameraAudioState() == 1) {
            if (sharedPreferencesUtils.getBoolean("AP03_RECORD_NOISE_SWITCH", false)) {
                setRecordText(1);
            } else {
                setRecordText(2);
            }
        }
        closeLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        noiseLayout.setOnClickListener(this);
    }

    /**
     * Asks for phone-state permission. If granted, the call receiver is registered so pickup can
     * pause for calls. The popup is opened in onComplete whether or not permission was granted,
     * and errors are ignored.
     */
    private void requestPermission() {
        mRxPermission.request("android.permission.READ_PHONE_STATE").subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    registerPhoneStateReceiver();
                }
            }

            @Override
            public void onComplete() {
                Log.d("NewHandheldPersenter", "===handheld_audio_img======" + CameraManager.getInstance().getCameraAudioState());
                mRecordPop();
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    //定义手机状态的广播接收者
    private void registerPhoneStateReceiver() {
        // Registers only while no receiver exists, so repeated calls are harmless; onDestroy
        // clears the listener and unregisters it.
        if (mPhoneReceiver == null) {
            IntentFilter filter = new IntentFilter();
            mPhoneReceiver = new PhoneReceiver();
            filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
            filter.addAction("android.intent.action.PHONE_STATE");
            registerReceiver(mPhoneReceiver, filter);
            mPhoneReceiver.setOnPhoneStateListener(this);
        }
    }

    /**
     * One receiver instance is registered twice, once for each ACL action. Unregistering it once
     * in onPause removes both registrations.
     */
    private void registerBlueToothReceiver() {
        if (!mReceiverTag) {
            blueToothConnectReceiver = new BlueToothConnectReceiver();
            IntentFilter connectedFilter = new IntentFilter("android.bluetooth.device.action.ACL_CONNECTED");
            registerReceiver(blueToothConnectReceiver, connectedFilter);
            IntentFilter disconnectedFilter = new IntentFilter("android.bluetooth.device.action.ACL_DISCONNECTED");
            registerReceiver(blueToothConnectReceiver, disconnectedFilter);
            mReceiverTag = true;
            blueToothConnectReceiver.setOnBleConnectListener(this);
        }
    }

    /**
     * Registers the camera, connection, activation and volume callbacks that removeListener
     * undoes. It relies on audioRecordManager already being assigned, which initData does.
     */
    @Override
    protected void setListener() {
        super.setListener();
        PVCamPlayerHelperExt.getHelper().setOnSurfaceSizeChangeListener(this);
        //相机全部参数回调
        CameraManager.getInstance().addCameraGetCameraAllParametersListener(this);
        //剩余拍摄时间回调
        CameraManager.getInstance().addCameraNotifyGetRestRecordTimeListener(this);
        //剩余照片回调
        CameraManager.getInstance().addCameraNotifyGetRestPhotoNumberListener(this);
        //是否录音回调
        CameraManager.getInstance().addCameraNotifyEnableAudioListener(this);

        // Starts the camera SDK only when no camera connection is reported yet.
        if (!CameraManager.getInstance().getCameraConnect())
            CameraManager.getInstance().initCameraSdk(false);

        mSurfaceView.setOnClickListener(this);
        //屏幕点击对焦回调
        mTouchRectangleView.setTouchGuideListener(this);
        //摇杆回调
        mRockerView.setOnDirectionAndDistanceListener(this);
        //拍摄click
        mTakeCameraImg.setOnClickListener(this);
        //媒体库click
        mMediaImg.setOnClickListener(this);
        //返回图片click
        mHomeBack.setOnClickListener(this);
        //设置图片click
        mCameraSetImg.setOnClickListener(this);
        //综合图片点击事件
        mGeneralImg.setOnClickListener(this);
        //设置云台模式click
        mGimbalModeImg.setOnClickListener(this);
        //设置云台回调监听
        mAircraftGimBalView.setGimbalSetListener(this);
        mAudioImg.setOnClickListener(this);
        mImageFps.setOnClickListener(this);

        // Choosing a slow-motion resolution sends it to the camera and saves it as the slow-motion
        // preference that changeMode reads later.
        mLayoutSlowMotion.setCallBack(new SlowMotionSelectLayout.SlowMotionSelectCallBack() {
            @Override
            public void select(int resolution) {
                mPresenter.setVideoResolution(resolution);
                SPHelperUtils.getInstance().saveSlowResolution(resolution);
            }

            @Override
            public void close() {
                mLayoutSlowMotion.setVisibility(View.GONE);
            }
        });

        // Requests parameters when connected. The reply reaches getCameraAllParameters, which
        // rebuilds the whole control state.
        if (CameraManager.getInstance().getCameraConnect()) {
            CameraManager.getInstance().getAllParameters();
        }
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);

        Ap03Manager.getInstance().addAp03NotifyOnQueryActivationStatusListener(this);
        audioRecordManager.setVolumeListener(this);
        //直播开关
        mLiveStatusView.setCallback(new LiveStatusView.LiveViewCallback() {
            @Override
            public void onClickLiveStatus() {
                // Reuses the dialog created by showLiveStreamDialog, which also attaches the
                // stream and audio callbacks.
                liveStreamDialog.show(getSupportFragmentManager(), "push_streaming");
            }
        });

        /*监听升级*/
        LiveDataBusX.getInstance().with("ota_force_update", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                if (value == 2) {
                    finish();
                }
            }
        });
    }

    /**
     * Bus event that closes this screen when the device is locked.
     */
    @Subscribe(code = RxBusConstant.LOCK_DEVICE)
    public void lockDevice() {
        Log.w("lzqFirm", "2.2 lockDevice " + getLocalClassName());
        finish();
    }


    /**
     * Derives a 16:9 preview height when the screen is portrait. For example, a 1080 px wide
     * screen gives 1080 * 9 / 16 = 607 px. In landscape the full height is kept.
     */
    @Override
    protected void initData() {
        super.initData();
        //埋点
        MobclickAgent.onEvent(this, "AP03_AI_Camera", UmengUtils.getLogBpHookMap("AP03_AI_Camera", "", "", ""));
        UmengUtils.workUmServiceLogBpFun("AP03_AI_Camera");

        mSoundUtil = SoundPoolUtils.getInstance(this);
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        if (width < height) {
            height = width * 9 / 16;
        }

        this.width = width;
        this.height = height;

        audioRecordManager = AudioRecordManager.getInstance();

        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        // The one-time guide is inflated only while its completion flag is not saved; completing
        // it saves the flag and moves on to the basic guide.
        executedHandheldGuide = sharedPreferencesUtils.getBoolean("AP03_HANDHELD_GUIDE", false);

        if (!executedHandheldGuide) {
            FrameLayout frameLayout = (FrameLayout) mGuideStub.inflate();
            mHandheldGuideStubLayout = frameLayout.findViewById(R.id.handheld_guide);
            initHandheldGuideViews();
        }
        modelList = mModel.getModeList();
        mHPickerView.setData(modelList);
        mHPickerView.setCallBackResult(true);
        mHPickerView.setSelectPaintColor(R.color.white);
        mHPickerView.setUnSelectPaintColor(R.color.gray_color);

        // Without a connected camera the picker starts on the record item (AP03_DV_MediaLib_3),
        // the item switchCameraMenuStatus also uses for record status.
        if (!CameraManager.getInstance().getCameraConnect()) {
            mHPickerView.setSclollSelectIndex(modelList.indexOf(getString(R.string.AP03_DV_MediaLib_3)));
        }
        mHPickerView.setIsAuto(false);
        // Only position 1 triggers work. Choosing the item that is already preItem just re-arms
        // the picker callback. Photo and record items go through doClickCameraSwitch and the
        // others through changeMode. preItem itself is updated later from camera replies, and a
        // failed switch rolls the picker back through code 22.
        mHPickerView.setOnScrollListener(new HPickerView.OnScrollListener() {
            @Override
            public void onSelect(String item, int position) {
                switch (position) {
                    case 1:
                        LogUtils.d("preItem = " + preItem + "   item = " + item);
                        if (preItem.equals(item)) {
                            mHPickerView.setCallBackResult(true);
                            break;
                        }
                        if (item.equals(getResources().getString(R.string.AP03_DV_MediaLib_3))
                                || item.equals(getResources().getString(R.string.AP03_DV_MediaLib_2))) {
                            LogUtils.d("item = " + item);
                            doClickCameraSwitch(item);
                        } else {
                            changeMode(item);
                        }
                        break;
                }
            }
        });

        // Applies the saved grid-line mode to CameraManager and the overlay before the first
        // parameter refresh.
        initLines();
        setDelayData();

        if (CameraManager.getInstance().getCameraConnect()) {
            mPresenter.getGimbalMode();
        }

        // Bluetooth SCO is turned on for the whole life of the screen; onDestroy turns it off and
        // stops it.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(true);
        audioManager.startBluetoothSco();

        initWarnManager();
        registerBlueToothReceiver();
        checkReverse();


        //定义手机状态的广播接收者

        if (CameraManager.getInstance().getCameraAudioState() == 1) {
            if (mRxPermission.isGranted("android.permission.READ_PHONE_STATE")) {
                registerPhoneStateReceiver();
            }
        }
        // Code 32 after 100 ms asks the camera for its first-time gesture teaching state; the
        // answer arrives in onGetGestureFirstTimeState.
        mHandler.sendEmptyMessageDelayed(32, 100);
    }

    /**
     * Reapplies a saved mirror setting through the same method the bus event uses, so isReverse
     * and the preview flip stay in step.
     */
    private void checkReverse() {
        boolean isMirrorReverse = sharedPreferencesUtils.getBoolean("AP03_MIRROR_REVERSE_SWITCH", false);
        if (isMirrorReverse) {
            SparseBooleanArray booleans = new SparseBooleanArray();
            booleans.put(0, true);
            surfaceMirrorReverse(booleans);
        }
    }

    private void initWarnManager() {
        // Warnings are shown as views inside the flexbox layout; updateWarnInfo adds hover
        // messages through this manager.
        warns = new WarningManager(this, flexboxLayout);
    }


    /**
     * Links the shutter and capture-time wheels. shutterMap gives the capture times allowed for a
     * shutter label, and recordTimeMap gives the shutters allowed for a time label. The first
     * availability is keyed by "5s" and "00:10:00", which match the defaults of 5 s and 600 s.
     * When a choice leaves the other wheel on a value that is not allowed, that wheel scrolls to
     * its first allowed entry and its own listener then sends the mode. Otherwise mode 5 is sent
     * with the new shutter and result.
     */
    private void setDelayData() {
        List<Integer> shutters = mModel.getShutterTimeIntList();
        List<Integer> times = mModel.getRecordTimeIntList();
        List<String> shutterItems = mModel.getShutterTimeList();
        List<String> recordItems = mModel.getRecordTimeList();
        HashMap<String, List<String>> shutterMap = mModel.getShutterMap();
        HashMap<String, List<String>> recordTimeMap = mModel.getRecordTimeMap();

        mLoopShutter.setItems(shutterItems);
        mLoopTime.setItems(recordItems);

        mLoopTime.setAvailableData(shutterMap.get("5s"));
        mLoopShutter.setAvailableData(recordTimeMap.get("00:10:00"));
        mLoopShutter.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String current = mLoopShutter.getCurrentItem();
                Log.d("loop", "Shutter current = " + current);
                List<String> recordStrList = shutterMap.get(current);
                mLoopTime.setAvailableData(recordStrList);
                String recordCurrent = mLoopTime.getCurrentItem();
                Log.d("loop", "time current = " + recordCurrent);
                // shutters and shutterItems must be parallel lists: the label's index picks the
                // integer interval.
                shutter = shutters.get(shutterItems.indexOf(current));
                LogUtils.d("indexindex" + " shutter " + " index  = " + index);
                // Integer division. For example, shutter 2 with time 600 and fps 30 gives 600 / 2
                // / 30 = 10 seconds of output, and shutter 60 gives 0.
                result = time / shutter / fps;
                mTextResultTime.setText(String.valueOf(TimeUtils.formatRecordVideoTime(result)));
                // Scrolling the time wheel here fires the time listener, which resends the mode
                // with a consistent pair, so this branch sends nothing itself.
                if (!recordStrList.contains(recordCurrent)) {
                    Log.d("loop", "time current = go");
                    List<String> strings = shutterMap.get(current);
                    String s = strings.get(0);
                    int timeIndex = recordItems.indexOf(s);
                    Log.d("loop", "timeIndex = " + timeIndex);
                    mLoopTime.smoothScrollToItem(timeIndex);
                } else {
                    mPresenter.setCaptureMode(5, shutter, result, true);
                }
            }
        });

        mLoopTime.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String recordCurrent = mLoopTime.getCurrentItem();
                Log.d("loop", "time current = " + recordCurrent);
                List<String> shutterStrList = recordTimeMap.get(recordCurrent);
                mLoopShutter.setAvailableData(shutterStrList);
                String shutterStr = mLoopShutter.getCurrentItem();
                Log.d("loop", "shutterStr = " + shutterStr);
                // times and recordItems must also be parallel lists, indexed by the selected
                // label.
                time = times.get(recordItems.indexOf(recordCurrent));
                LogUtils.d("indexindex" + "  time " + " index  = " + index);
                result = time / shutter / fps;
                mTextResultTime.setText(String.valueOf(TimeUtils.formatRecordVideoTime(result)));
                if (!shutterStrList.contains(shutterStr)) {
                    Log.d("loop", "shutterStr = go");
                    List<String> strings = recordTimeMap.get(recordCurrent);
                    String s = strings.get(0);
                    int shutterIndex = shutterItems.indexOf(s);
                    Log.d("loop", "shutterIndex = " + shutterIndex);
                    mLoopShutter.smoothScrollToItem(shutterIndex);
                } else {
                    mPresenter.setCaptureMode(5, shutter, result, true);
                }
            }
        });
        // Shows the default result before any wheel moves; with the defaults this is 600 / 5 / 30
        // = 4.
        result = time / shutter / fps;
        mTextResultTime.setText(String.valueOf(TimeUtils.formatRecordVideoTime(result)));
        // Disconnected, the wheels start at positions 2 and 3; connected, they start at 0 and rely
        // on getDelayCaptureData to move them to the camera's values.
        if (!CameraManager.getInstance().getCameraConnect()) {
            mLoopShutter.setInitPosition(2);
            mLoopTime.setInitPosition(3);
        } else {
            mLoopShutter.setInitPosition(0);
            mLoopTime.setInitPosition(0);
        }
    }

    /**
     * Hides or shows the media, general and home buttons with INVISIBLE, so the layout keeps their
     * space. It also sets the settings-panel unlock flags and evOnly from the same argument and
     * pushes them to CameraManager and any open panel.
     */
    private void setFucVisible(boolean visible) {
        mMediaImg.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mGeneralImg.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mHomeBack.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        LogUtils.d("延时摄影。。 setFucVisible " + visible);
        mHomeBack.setEnabled(visible);
        mGeneralImg.setEnabled(visible);
        enable2 = visible;
        enable3 = visible;
        evOnly = !visible;
        CameraManager.getInstance().setEvOnly(evOnly);
        if (mCameraSettingView != null) {
            mCameraSettingView.setCameraSettingEnable(enable2, enable3);
        }
    }

    /**
     * Also switches the picker to automatic while controls are locked, and removes the settings
     * button entirely (GONE) instead of leaving space.
     */
    private void setTimeFucVisible(boolean enable) {
        setFucVisible(enable);
        mHPickerView.setVisibility(View.VISIBLE);
        mHPickerView.setIsAuto(!enable);
        mCameraSetImg.setVisibility(enable ? View.VISIBLE : View.GONE);
    }


    /**
     * Returns the time-lapse UI to its idle setup: clears counters and progress text, recalculates
     * result from time and shutter, stops the blink and dismisses any loading bar. With a settings
     * panel open, the toggle call closes it. Finally it leaves full screen.
     */
    private void resetDelayCapture() {
        isFunctional = false;
        currentNum = 0;
        mTakeCameraImg.setImageResource(R.mipmap.icon_delay_photo);
        mTakeCameraImg.setEnabled(true);
        mLayoutDelaySet.setVisibility(View.VISIBLE);
        mLayoutDelayRecord.setVisibility(View.GONE);
        mHPickerView.setVisibility(View.VISIBLE);
        mHPickerView.setIsAuto(false);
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
        enable2 = false;
        enable3 = true;
        evOnly = false;
        CameraManager.getInstance().setEvOnly(evOnly);
        if (mCameraSettingView != null)
            addAndRemoveCameraSettingsView();
        goFullScreen(false);
    }

    /**
     * For the time-lapse item, a camera still in record or slow-motion mode is first switched to
     * photo; otherwise mode 5 is set directly with the current shutter and result. For the
     * slow-motion item, the current normal resolution is saved before leaving it so
     * doClickCameraSwitch can restore it later. The camera is then switched from photo to record,
     * or the saved slow resolution is applied.
     */
    private void changeMode(String item) {
        LogUtils.d("resolution = item = " + item);
        LogUtils.d("resolution = preItem = " + preItem);
        LogUtils.d("delayCapture : " + shutter + " " + result);


        if (item.equals(getString(R.string.AP03_DV_FuncGuide_13))) {
            LogUtils.d("Lapse = " + result);
            if (preItem.equals(getString(R.string.AP03_DV_MediaLib_3)) || preItem.equals(getString(R.string.AP03_DV_Msg_18))) {
                mPresenter.switchRecordToPhoto(true);
            } else {
                mPresenter.setCaptureMode(5, shutter, result);
            }
        } else if (item.equals(getString(R.string.AP03_DV_Msg_18))) {
            LogUtils.d("mPresenter.getCameraCurrentResolution() save = "+mPresenter.getCameraCurrentResolution()+"  preItem = "+preItem);
            if (!mPresenter.isSlowMotionMode()) {
                LogUtils.d("mPresenter.getCameraCurrentResolution() save == " + mPresenter.getCameraCurrentResolution());
                SPHelperUtils.getInstance().saveResolution(mPresenter.getCameraCurrentResolution());
            }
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
        mHPickerView.setSclollSelectIndex(modelList.indexOf(preItem));
        mHPickerView.setCallBackResult(true);
    }

    /**
     * Dispatches every click by view id, including the rows of the audio popup, which share this
     * listener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.handheld_new_photo_video_btn) {
            doClickCameraView();
        } else if (id == R.id.handheld_new_camera_media_btn) {
            intoMedia();
        } else if (id == R.id.back_home_img) {

            // While streaming live, leaving needs confirmation; cancelling does nothing.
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
            // Toggles the settings panel and, when connected, requests parameters so the panel
            // refreshes with current values.
            if (NoFastClickUtil.isFastClick()) return;
            addAndRemoveCameraSettingsView();
            if (CameraManager.getInstance().getCameraConnect())
                CameraManager.getInstance().getAllParameters();

        } else if (id == R.id.handheld_gimbal_set_img) {
            android.util.Log.d("NewHandheldPersenter", "=====getMode Onclick====" + setMode);
            if (NoFastClickUtil.isFastClick()) return;
            // The mode cannot change while a subject is being followed.
            if (mIsFollowing) {
                ToastUtils.centerShortToast(this.getString(R.string.AP03_DV_Msg_27));
                return;
            }
            // Cycles the gimbal mode 4 -> 5 -> 6 -> 4, and any other value goes to 5. The icon
            // updates when UPLOAD_SUCCESS comes back in updateGimbalStatus, not here.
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
            // Audio is switched off only when it is currently on (state 1).
            if (CameraManager.getInstance().getCameraAudioState() == 1)
                CameraManager.getInstance().enableAudio(0);
        } else if (id == R.id.record_layout) {
            // The record and noise rows both turn audio on and differ only in the saved noise
            // preference, which later selects the icon set.
            CameraManager.getInstance().enableAudio(1);
            sharedPreferencesUtils.saveData("AP03_RECORD_NOISE_SWITCH",false);
        } else if (id == R.id.noise_layout) {
            CameraManager.getInstance().enableAudio(1);
            sharedPreferencesUtils.saveData("AP03_RECORD_NOISE_SWITCH",true);
        }
    }

    /**
     * True for status 2 at resolution 0 or 1, the same condition under which the media button
     * becomes a still-capture button during recording.
     */
    private boolean isCaptureInVideo() {
        int cameraCurrentStatus = CameraManager.getInstance().getCameraCurrentStatus();
        int cameraCurrentResolution = CameraManager.getInstance().getCameraCurrentResolution();
        android.util.Log.d(TAG, "isCaptureInVideo: " + cameraCurrentStatus + "   cameraCurrentResolution = "+cameraCurrentResolution);
        return (cameraCurrentStatus == 2 && (cameraCurrentResolution == 0 || cameraCurrentResolution == 1));
    }

    /**
     * Only acts in landscape and only on a real change. isFullScreen is set before setViewFull
     * reads it. The audio icon is left alone during status 2 with audio on, so the level meter
     * stays visible. The record marker is toggled only when no countdown is running and the status
     * is not 0. A waiting shutter icon is re-armed when leaving full screen.
     */
    private void goFullScreen(boolean fullScreen) {
        if (isVertical)
            return;
        
        if (isFullScreen == fullScreen) {
            return;
        }
        isFullScreen = fullScreen;
        LogUtils.d("goFullScreen 2222 = " + fullScreen + " isFunctional = " + isFunctional);

        if (!isFunctional) {
            AnimUtils.hideOrShowRightViews(mGeneralImg, fullScreen ? View.INVISIBLE : View.VISIBLE);
            AnimUtils.hideOrShowRightViews(mHomeBack, fullScreen ? View.INVISIBLE : View.VISIBLE);
        }

        mHPickerView.setVisibility(fullScreen ? View.INVISIBLE : View.VISIBLE);

        if (!(CameraManager.getInstance().getCameraCurrentStatus() == 2
                && CameraManager.getInstance().getCameraAudioState() == 1)) {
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
        if (mTakeCameraImg.getResId() == R.mipmap.icon_capture_wating && !fullScreen) {
            mTakeCameraImg.setImageResource(R.mipmap.icon_capture_wating, true, -1, R.mipmap.icon_capture);
        }

        if(mCameraSetImg.getVisibility() != View.GONE)
            AnimUtils.hideOrShowLeftView(mCameraSetImg, fullScreen ? View.INVISIBLE : View.VISIBLE);

        setViewFull(mLayoutSlowMotion);
        setViewFull(mRockerView);
        setViewFull(mLayoutDelaySet);
        // During a countdown or capture the media button is touched only when it acts as an
        // in-video still button; otherwise it follows full screen like the other controls.
        if (RxCountDown.getInstance().isCounting() || isFunctional) {
            if (isCaptureInVideo()) {
                AnimUtils.hideOrShowLeftView(mMediaImg, fullScreen ? View.INVISIBLE : View.VISIBLE);
            }
        } else {
            AnimUtils.hideOrShowLeftViews(mMediaImg, fullScreen ? View.INVISIBLE : View.VISIBLE);
        }

    }

    /**
     * Views that are GONE stay GONE; only visible or invisible views follow the full-screen flag.
     */
    private void setViewFull(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(isFullScreen ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 关闭相机设置框
     */
    @Subscribe(code = RxBusConstant.CLOSE_CAMERA_MENU_VIEW)
    public void closeCameraSettingView() {
        addAndRemoveCameraSettingsView();
        LogUtils.d("set_camera", "  -------... addAndRemoveCameraSettingsView");
    }

    /**
     * Resets grid lines, luminance, contrast and saturation, closes the panel and re-reads
     * parameters. The time-lapse shutter returns to 5, with result = 600 / 5 / 30 = 4; the field
     * time is not reset here. The photo preference returns to "0-0", the slow-motion resolution to
     * 4, and mirroring is turned off if it was on.
     */
    @Subscribe(code = RxBusConstant.RESET_CAMERA_PARAMS)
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
        result = (600 / 5) / fps;
        sharedPreferencesUtils.saveData("photo_type", "0-0");
        SPHelperUtils.getInstance().saveSlowResolution(4);
        LogUtils.d("shutter  = reset = " + shutter + "  600  " + result);
        enable2 = true;
        enable3 = true;
        evOnly = false;
        CameraManager.getInstance().setEvOnly(evOnly);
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
        ViewGroup svgs = getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) svgs.getChildAt(0);
        if (generalSettingView == null) {
            generalSettingView = new HandleGeneralSetting(this, isVertical);
            generalSettingView.setNotchPadding(mViewPaddingTop, mViewPaddingEnd);
            rootView.addView(generalSettingView);
        } else {
            generalSettingView.release();
            rootView.removeView(generalSettingView);
            generalSettingView = null;
        }
    }

    /**
     * 相机设置界面控制
     */
    private void addAndRemoveCameraSettingsView() {

        if (mRootViewGroup == null) {
            ViewGroup svgs = getWindow().getDecorView().findViewById(android.R.id.content);
            mRootViewGroup = (ViewGroup) svgs.getChildAt(0);
        }

        LogUtils.d("mCameraSettingView = " + (mCameraSettingView == null));
        if (mCameraSettingView == null) {
            mCameraSettingView = new CameraNewSettingView(this, CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO, 0, isVertical, true);
            mCameraSettingView.setViewPaddingStart(mViewPaddingStart);
            mRootViewGroup.addView(mCameraSettingView);
            AnimUtils.startAnimation(mCameraSettingView, isVertical ? R.anim.anim_bottom_in : R.anim.anim_left_in);
            CameraManager.getInstance().setEvOnly(evOnly);

            // The unlock flags and menu state are applied 300 ms later, after the slide-in. The
            // null check covers a panel closed again within that time.
            mHandler.postDelayed(() -> {
                if (mCameraSettingView != null) {
                    mCameraSettingView.setCameraSettingEnable(enable2, enable3);
                    mCameraSettingView.switchCamerMenuStatus();
                }
            }, 300);
        } else {
            AnimUtils.startAnimation(mCameraSettingView, isVertical ? R.anim.anim_bottom_out : R.anim.anim_left_out);
            mRootViewGroup.removeView(mCameraSettingView);
            mCameraSettingView = null;
        }

    }

    /**
     * Only photo status 0 shows a label. The photograph type is saved as "type-value" under
     * "photo_type", for example "2-5" for five multiple shots, and doClickCameraSwitch parses it
     * back. Types outside 0..3 leave the label hidden and the preference unchanged.
     */
    @Subscribe(code = RxBusConstant.UPDATE_CAMERA_CAPTURE_MODE, threadMode = ThreadMode.MAIN)
    public void showCaptureMode() {
        if (CameraManager.getInstance().getCameraCurrentStatus() != 0) {
            mTextMode.setVisibility(View.GONE);
            mTextMode.setText("");
            return;
        }

        int photoGraphType = CameraManager.getInstance().getPhotoGraphType();
        String captureMode = "";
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

    @Subscribe(code = RxBusConstant.CAMERA_SETTING_CLICK_CLOSE)
    public void cameraSettingClick() {
        if (CameraManager.getInstance().getCameraConnect())
            CameraManager.getInstance().getAllParameters();
        addAndRemoveCameraSettingsView();
    }

    @Subscribe(code = RxBusConstant.HANDHELD_REMOVE_ADDED_VIEW)
    public void removeFlightSettingView() {
        addAndRemoveHandheldSettingView(0);
    }

    @Subscribe(code = RxBusConstant.CLICK_GIMBAL_FINE_TUNING)
    public void showGimbalFineTuning() {
        removeFlightSettingView();
        mAircraftGimBalView.setVisibility(View.VISIBLE);
        mPresenter.getGimbalValue();
    }

    /**
     * Key 0 carries the state. Mirroring is done by scaling the surface group's X by -1, which
     * flips the whole preview group horizontally.
     */
    @Subscribe(code = RxBusConstant.UPDATE_CAMERA_MIRROR_REVERSE)
    public void surfaceMirrorReverse(SparseBooleanArray array) {
        isReverse = array.get(0);
        if (isReverse)
            mSurfaceGroupLayout.setScaleX(-1);
        else
            mSurfaceGroupLayout.setScaleX(1);

    }


    /**
     * Slot 2 equal to 1 means slot 0 is a remaining time for the rest-time label; otherwise slot 0
     * is a countdown digit. A count of 0 still shows "1" and leaves visibility unchanged. Missing
     * slots would fail when unboxed.
     */
    @Subscribe(code = RxBusConstant.CAPTURE_COUNT_DOWM, threadMode = ThreadMode.MAIN)
    public void showTimer(SparseArray<Integer> sparseArray) {
        LogUtils.e(TAG, "sparseArray.get(0) = " + String.valueOf(sparseArray.get(0)));
        if (sparseArray.get(2) == 1) {
            mTextRestTime.setText(String.valueOf(TimeUtils.formatRecordVideoTime(sparseArray.get(0))));
        } else {
            int count = sparseArray.get(0);
            if (count == 0) {
                mCountDownTime.setText("1");
            } else {
                mCountDownTime.setText(String.valueOf(count));
                mCountDownTime.setVisibility(View.VISIBLE);
                mTakeCameraImg.setImageResource(R.mipmap.icon_capture_pause);
            }
        }
    }


    /**
     * Shows the disconnected state, stops the blinking battery animation and stops phone audio
     * pickup if it was running.
     */
    public void onDeviceDisConnecetStatus() {
        mSignalStatus.setImageResource(R.mipmap.handheld_new_signal_disconnect_icon);
        mDisConenctText.setVisibility(View.VISIBLE);
        mBatteryImg.setVisibility(View.GONE);
        mBatteryText.setVisibility(View.GONE);

        if (flickerAnimation != null) {
            flickerAnimation.cancel();
        }
        stopRecordAudio();
        LogConnectStuf.w("nemo_record_info", "断开了设备的连接，走停止收声，能不能走进去，要看是否断开前开启了录像收声");
    }

    /**
     * The battery is hidden only while recording (status 2) in landscape full screen.
     * startRecordAudio only does something when status is 2 with audio on.
     */
    public void onDeviceConnectStatus() {
        mSignalStatus.setImageResource(R.mipmap.handheld_new_signal_icon4);
        mDisConenctText.setVisibility(View.GONE);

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
            TransitionManager.beginDelayedTransition(clRootContainer, autoTransition);
            portSet.setVisibility(mCameraTemperatureIv.getId(), mCameraTemperatureIv.getVisibility());
            portSet.setVisibility(mLiveStatusView.getId(), mLiveStatusView.getVisibility());
            portSet.applyTo(clRootContainer);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mHomeBack.getLayoutParams();
            layoutParams.setMargins(0, mViewPaddingTopBackUp, 0, 0);
            mHomeBack.setLayoutParams(layoutParams);
        } else {
            TransitionManager.beginDelayedTransition(clRootContainer, autoTransition);
            landSet.setVisibility(mCameraTemperatureIv.getId(), mCameraTemperatureIv.getVisibility());
            landSet.setVisibility(mLiveStatusView.getId(), mLiveStatusView.getVisibility());
            landSet.applyTo(clRootContainer);
            // Moves the landscape picker left by half the screen width minus 140 dp. For example,
            // a 2340 px wide screen at density 3 gives 1170 - 420 = 750 px, so translationX is
            // -750.
            int padding = ScreenUtils.getScreenWidth(this) / 2 - DensityUtils.dp2px(140f);
            mHPickerView.setTranslationX(-padding);
        }
        // Recentres the joystick so no motion input is left over from before the rotation.
        mRockerView.moveRocker(0, 0);

        switchCameraMenuStatus();
        isFullScreen = false;

        onSurfaceSizeAutoChange();

        if (isReverse) {
            SparseBooleanArray booleanArray = new SparseBooleanArray();
            booleanArray.put(0, true);
            surfaceMirrorReverse(booleanArray);
        }

        mHandler.sendEmptyMessage(20);
    }

    /**
     * Reads the saved grid mode (default 0) and applies it to the camera manager and to the
     * overlay when it exists.
     */
    private void initLines() {
        int linesMode;
        linesMode = sharedPreferencesUtils.getInt("HANDHELD_GRID_LINE_TAG", 0);
        LogUtils.e("initLines", " initLines .... mode=" + linesMode);
        CameraManager.getInstance().setLinesMode(linesMode);
        if (mCustomLinesView != null) {
            mCustomLinesView.setLineMode(linesMode);
        }
    }

    /**
     * Only the first value of the array is used. It is applied, saved under
     * "HANDHELD_GRID_LINE_TAG" and passed to the camera manager.
     */
    @Subscribe(code = RxBusConstant.SEND_LINES_MODE)
    public void showHideLines(SparseIntArray mode) {
        //收到宫格广播后，设置显示的线，并保存本地
        int linesState;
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
    @Subscribe(code = RxBusConstant.PHOTO_MODE_CHANGE_SUCCESS, threadMode = ThreadMode.MAIN)
    public void updatePhotoModeIcon(SparseIntArray array) {
        if (array != null) {
            int code = array.get(1);

            //拍照模式的icon事件
            Logger.e("photo mode resId= " + code);

            if (code != 0) {
                mAudioImg.setImageResource(code);
                mAudioImg.setVisibility(View.VISIBLE);
                mImageRecordMarker.setVisibility(View.GONE);
                mAudioImg.setEnabled(false);
            } else {
                mAudioImg.setVisibility(View.GONE);
                mImageRecordMarker.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In photo status 0 the remaining photo count is requested 200 ms later through code 24.
     */
    @Subscribe(code = RxBusConstant.UPDATE_CAMERA_VIEW, threadMode = ThreadMode.MAIN)
    public void updateCameraView() {
        if (mNewCameraParamView != null) {
            mNewCameraParamView.updateCameraView();
        }
        if (CameraManager.getInstance().getCameraCurrentStatus() == 0) {
            mHandler.sendEmptyMessageDelayed(24, 200);
        }
    }

    /**
     * Validates and then acts on the camera's current status. A disconnected camera, a fast repeat
     * tap, mode limits under manual exposure and full storage end it early. Record status starts
     * recording, recording status stops it, and photo status dispatches on the photograph type.
     * The UI usually changes only when the camera's reply arrives through the presenter callbacks.
     */
    @Subscribe(code = RxBusConstant.CLICK_CAPTURE, threadMode = ThreadMode.MAIN)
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
                // Manual exposure (mode 1) refuses photograph types 1 and 3 with a toast.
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
                // Manual exposure with type 2 also refuses when the exposure-time index is 7 or
                // lower.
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
                // Start is only a request; onStartRecordVideo reports the result and handler case
                // 1 builds the recording UI.
                CameraManager.getInstance()
                        .startRecordVideo();
                // The start and stop sounds play only when camera audio is off (state 0).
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
                    // Marks a capture in progress so a parameter refresh keeps the waiting shutter
                    // state until a success or failure callback clears it.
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
                    // Type 4 is a toggle: a second tap during the countdown cancels it.
                    if (RxCountDown.getInstance()
                            .isCounting()) { //是否在拍照中
                        mPresenter.stopTimingCapture();
                    } else {
                        int timingTime = CameraManager.getInstance()
                                .getTimingTime();
                        mPresenter.startCapture(photo, timingTime);
                    }
                } else if (photo == 5) {
                    // Type 5 runs the 3-2-1-0 pre-countdown in setDelayTime before starting the
                    // time-lapse, behind a loading bar.
                    mPresenter.setGimbalStatus(1);
                    showDelayLESLoading();
                    setDelayTime();
                    //lapse
                } else if (photo == 6) {
                    // Stopping a time-lapse with fewer than 15 frames asks for confirmation. The
                    // count is checked again inside the dialog because frames may arrive while it
                    // is open: at 15 or more a loading bar waits for the file, otherwise
                    // parameters are re-read. The button is disabled so repeated taps cannot send
                    // a second stop.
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

    /**
     * The shutter shows the waiting image and stays disabled until the AEB success or failure
     * callback restores it; the other controls are locked meanwhile.
     */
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
     * HDR also hides the mode label while the shot runs.
     */
    private void startHdrCapture() {
        mTakeCameraImg.clearAnimation();
        mTakeCameraImg.setImageResource(R.mipmap.icon_capture_wating, true, -1, R.mipmap.icon_capture);
        mTakeCameraImg.setEnabled(false);
        mTextMode.setVisibility(View.GONE);
        setTimeFucVisible(false);
    }

    private void startSingleCapture() {
        mTakeCameraImg.setImageResource(R.mipmap.icon_capture_wating, true, -1, R.mipmap.icon_capture);
        mTakeCameraImg.setEnabled(false);
        setTimeFucVisible(false);
    }

    /**
     * intervalRange(0, 4, 0, 1 s) emits 0..3 right away and then every second, and the map turns
     * them into 3, 2, 1, 0. After the last value startDelay runs and the loading bar from
     * showDelayLESLoading is dismissed. The Disposable is kept so startSelf and onDestroy can
     * cancel a pending start.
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

    /**
     * Full SD storage offers to switch to storage device 1 and does not start; full internal
     * storage shows a toast and does not start. Otherwise photograph mode 5 capture begins.
     */
    private void startDelay() {
        if (CameraManager.getInstance()
                .getDeviceCurrentStorageTypeSD()) {
            if (CameraManager.getInstance()
                    .isSDFull()) {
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
            if ((cameraCurrentResolution == 0 || cameraCurrentResolution == 1) && cameraConnect && mMediaImg.getResId() == R.mipmap.icon_capture) {
                mMediaImg.setImageResource(R.mipmap.icon_capture_wating, true, -1, R.mipmap.icon_capture);
                mMediaImg.setEnabled(false);
                mPresenter.startCapture(0);
            }

        } else {
            if (!GCSConnectionManager.get().isAp03Connected()) {
                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }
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
     * Blinks the view's alpha 1 -> 0 -> 1 over 2 s, restarting forever until stopAnimation cancels
     * it.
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


    /**
     * Starts only in status 2, and only when no timer exists, so repeated calls from cases 1 and 3
     * do not start a second counter. The first tick comes after one second, and recordingTime is
     * incremented on the UI thread.
     */
    private void startTimerTask() {
        if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
            if (mTimer == null) {
                String formatTime = TimeUtils.formatRecordVideoTime(recordingTime);
                startAnimation(mImageDot1);
                mTextRecordTime.setText(formatTime);
                mTextRecordTime.setVisibility(View.VISIBLE);
                mLayoutRecord.setVisibility(View.VISIBLE);
                if (mTimer == null && mTimerTask == null) {
                    mTimer = new Timer();
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // cameraStopRecording clears mTimer, so a tick that is already queued
                            // returns without touching the views.
                            if (mTimer == null) {
                                return;
                            }
                            runOnUiThread(() -> {
                                recordingTime++;
                                String formatTime = TimeUtils.formatRecordVideoTime(recordingTime);
                                // If the status has left 2 while the timer is still running, each
                                // tick hides the time views instead of counting them up on screen.
                                if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                                    mLayoutRecord.setVisibility(View.VISIBLE);
                                    mTextRecordTime.setVisibility(View.VISIBLE);
                                    mTextRecordTime.setText(formatTime);
                                } else {
                                    mTextRecordTime.setText("");
                                    mTextRecordTime.setVisibility(View.GONE);
                                    mLayoutRecord.setVisibility(View.GONE);
                                }
                                LogUtils.d("record_time", "    recordingTime=" + recordingTime + "  formatTime=" + formatTime);
                            });
                        }
                    };
                    mTimer.schedule(mTimerTask, 1000, 1000);
                }
            }
        }
    }

    /**
     * Cancels the timer and its task and hides the recording time. recordingTime is reset only
     * when a timer existed.
     */
    public void cameraStopRecording() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            recordingTime = 0;
            LogUtils.e(TAG, "   cameraStopRecording ... recordingTime=" + recordingTime);
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mHPickerView.getVisibility() == View.VISIBLE) {
            mHPickerView.setVisibility(View.VISIBLE);
        }
        if (mLayoutRecord.getVisibility() == View.VISIBLE) {
            mLayoutRecord.setVisibility(View.GONE);
        }
        mTextRecordTime.setText("");
        mTextRecordTime.setVisibility(View.GONE);
        android.util.Log.i("record_tag_in", "   cameraStopRecording ... setView ..gone");
        stopAnimation();
    }

    /**
     * Syncs the wheels with the camera's time-lapse values. If the camera's delay time is 0.0
     * nothing happens. time is rebuilt as shutter * result * fps, for example 5 * 4 * 30 = 600,
     * and the total frame label becomes result * 30 = "/120". If both values are in the lists, the
     * wheels are positioned and restricted to each other's allowed entries. Otherwise they scroll
     * to 2 and 3 after 100 ms.
     */
    private void getDelayCaptureData() {
        List<Integer> shutterTimeIntList = mModel.getShutterTimeIntList();
        List<Integer> recordTimeIntList = mModel.getRecordTimeIntList();
        List<String> shutterTimeList = mModel.getShutterTimeList();
        List<String> recordTimeList = mModel.getRecordTimeList();
        HashMap<String, List<String>> shutterMap = mModel.getShutterMap();
        HashMap<String, List<String>> recordTimeMap = mModel.getRecordTimeMap();
        if (CameraManager.getInstance().getDelayTime() == 0.0f) {
            return;
        }
        LogUtils.d("shutter  = " + "before = " + shutter);
        if (shutter == 0) {
            // A zero shutter would break the division below, so it is replaced by the interval of
            // the wheel's current selection.
            shutter = shutterTimeIntList.get(mLoopShutter.getSelectedItem());
        }
        LogUtils.d("shutter  = " + "after = " + shutter);
        time = shutter * result * fps;
        LogUtils.d("shutter  = " + "after = " + "shutter index  " + shutterTimeIntList.indexOf(shutter));
        LogUtils.d("shutter  = " + "after = " + "time index  " + recordTimeIntList.indexOf(shutter * result * fps));
        result = time / shutter / fps;
        mTextResultTime.setText(String.valueOf(TimeUtils.formatRecordVideoTime(result)));
        LogUtils.d("shutter  = " + "after shutter = " + shutter + "  time = " + time + "  result = " + result);
        mTextDelayTotal.setText("/" + result * 30);
        if (shutterTimeIntList.indexOf(shutter) != -1 && recordTimeIntList.indexOf(shutter * result * fps) != -1) {
            mLoopShutter.setCurrentPosition(shutterTimeIntList.indexOf(shutter));
            mLoopTime.setCurrentPosition(recordTimeIntList.indexOf(shutter * result * fps));
            mLoopShutter.setAvailableData(recordTimeMap.get(recordTimeList.get(recordTimeIntList.indexOf(shutter * result * fps))));
            mLoopTime.setAvailableData(shutterMap.get(shutterTimeList.get(shutterTimeIntList.indexOf(shutter))));
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoopShutter.smoothScrollToItem(2);
                    mLoopTime.smoothScrollToItem(3);
                }
            }, 100);
        }
    }

    /**
     * 获取SD卡剩余容量
     */
    public void getRemainingCapacity() {
        int type = CameraManager.getInstance().getCameraCurrentStatus();
        Message message = new Message();
        message.arg1 = type;
        message.what = 4;
        mHandler.sendMessageDelayed(message, 300);
        LogUtils.d("P_camera", " getSDRemainingCapacity   type=" + type);
    }

    /**
     * Choosing photo from the AP03_DV_Msg_19 item restores the saved photo mode from "photo_type":
     * for example "2-5" becomes setCaptureMode(2, 5, 0). From any other item it switches record to
     * photo. Choosing record from slow motion restores the normal resolution saved in changeMode;
     * otherwise it switches photo to record. A preference without a "-" or with non-numeric parts
     * would throw when parsed.
     */
    private void doClickCameraSwitch(String s) {
        if (s.equals(getResources().getString(R.string.AP03_DV_MediaLib_2))) {
            if (preItem.equals(getString(R.string.AP03_DV_Msg_19))) {
                String resolution = SharedPreferencesUtils.getInstance().getString("photo_type", "0-0");
                String[] split = resolution.split("-");
                int product = Integer.parseInt(split[0]);
                int isoindex = Integer.parseInt(split[1]);
                mPresenter.setCaptureMode(product, isoindex, 0);
            } else {
                mPresenter.switchRecordToPhoto(false);
            }
        }
        if (s.equals(getResources().getString(R.string.AP03_DV_MediaLib_3))) {
            LogUtils.d("onSwitchRecordMode = " + "start" + "  CameraManager.getInstance().getCameraCurrentStatus() = " + CameraManager.getInstance().getCameraCurrentStatus() + "  CurrentResolution = " + mPresenter.getCameraCurrentResolution());
            if (preItem.equals(getString(R.string.AP03_DV_Msg_18))) {
                mPresenter.setVideoResolution(SPHelperUtils.getInstance().getResolution());
            } else {
                mPresenter.switchPhotoToRecord(false);
            }
        }
    }

    /**
     * Shutter flash: the overlay is squeezed vertically 1 -> 0 -> 1 over 200 ms and hidden at the
     * end.
     */
    public void captureAnimation() {
        alpha_view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(alpha_view, "scaleY", 1f, 0f, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                alpha_view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }



    /**
     * Rebuilds the controls from CameraManager's status, resolution and photograph type after each
     * parameter refresh. Record status sets up normal or slow-motion recording. Recording status
     * restores the running-record UI through code 1. Photo status dispatches on type: 4 timer, 5
     * time-lapse idle, 6 time-lapse running, 7 time-lapse finishing, and 0-3 single, HDR, multiple
     * and AEB. Every connected path ends by syncing the picker to preItem; a disconnected camera
     * goes to cameraDisconnectStatusReset.
     */
    private void switchCameraMenuStatus() {

        Boolean cameraConnectionStatus = CameraManager.getInstance().getCameraConnect();
        int i = CameraManager.getInstance().getCameraCurrentStatus();
        LogUtils.e("NewHandheldDeviceActivity", "cameraConnectionStatus = " + cameraConnectionStatus + " i = " + i);
        isPhoto = i == 0;
        mLayoutSlowMotion.setVisibility(View.GONE);
        int resolution = CameraManager.getInstance().getCameraCurrentResolution();
        LogUtils.d("switchCameraMenuStatus = " + i + "   getCameraCurrentResolution = " + resolution);
        // The media button opens the gallery in statuses 0 and 1 or when disconnected; in status 2
        // at resolution 0 or 1 it becomes the in-video still button.
        if (i == 0 || i == 1 || !cameraConnectionStatus) {
            mMediaImg.setImageResource(R.mipmap.handheld_media_icon);
        } else {
            if (i == 2) {
                if (resolution == 0 || resolution == 1) {
                    mMediaImg.setImageResource(R.mipmap.icon_capture);
                }
            }
        }

        // The slow-motion marker is hidden first and shown again only by the slow-motion branches
        // below.
        setSlowMarkerVisibility(View.GONE);
        showCaptureMode();
        if (cameraConnectionStatus) {
            if (CameraConstant.STATUS_CAMERA_RECORD == i) {

                // Without a presenter the method stops here, before the parameter view and picker
                // are refreshed.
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
                // The recording branch re-reads the elapsed time from the camera and reruns code 1
                // so the timer and recording controls come back after a refresh.
                CameraManager.getInstance().getRecordTime();
                mHandler.sendEmptyMessage(1);

            } else {
                int type = CameraManager.getInstance().getPhotoGraphType();
                mLayoutDelayRecord.setVisibility(View.GONE);
                mLayoutDelaySet.setVisibility(View.GONE);
                LogUtils.d("type = " + type + "  isFunctional = " + isFunctional);


                // Timer photo: the shutter shows the capture icon and the audio button shows the
                // timer icon, disabled. The preference is saved as "4-time". A countdown still
                // running keeps the pause icon and locked controls.
                if (type == 4) {
                    isFunctional = false;
                    int timeType = CameraManager.getInstance().getTimingTime();
                    int resImg = mModel.getHandleTimeIcon(timeType);
                    mTakeCameraImg.setImageResource(R.mipmap.icon_capture);
                    mAudioImg.setImageResource(resImg);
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
                    if (currentNum == 0) {
                        LogUtils.d("yanshi  首次进入");
                        getDelayCaptureData();
                        startDelayCapture();
                    }
                    if (isVertical) {
                        mHPickerView.setVisibility(View.GONE);
                    }

                    mHPickerView.setIsAuto(true);
                    // A total of "/0" means result was still 0. The label is rewritten from result
                    // and, if still zero, parameters are requested again up to two times.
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
                    currentNum = result * 30;
                } else {
                    mAudioImg.setVisibility(View.GONE);
                    mImageRecordMarker.setVisibility(View.GONE);

                    mTakeCameraImg.setImageResource(R.mipmap.icon_capture);
                    preItem = modelList.get(modelList.indexOf(getString(R.string.AP03_DV_MediaLib_2)));


                    // For photo types 0-3, a capture still marked in progress brings back the
                    // waiting shutter; otherwise the mode label is shown, for example "(5)" after
                    // the multiple-shot name.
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

            // An empty or unknown preItem gives index -1 here.
            mHPickerView.setSclollSelectIndex(modelList.indexOf(preItem));
            mHPickerView.setCallBackResult(true);

            LogUtils.e(TAG, "isPhoto = " + isPhoto);

        } else {
            cameraDisconnectStatusReset();
        }
    }

    /**
     * Valid when the total label is non-empty and not "/0".
     */
    private boolean isTotalValid() {
        String total = mTextDelayTotal.getText().toString().trim();
        return !TextUtils.isEmpty(total) && !total.equals("/0");
    }

    /**
     * Sets the picker and controls for slow motion: hides the time-lapse, mode and audio views,
     * shows the fps marker with the current resolution's image, and requests the remaining
     * capacity.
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
        int resolution1 = mPresenter.getCameraCurrentResolution();
        mImageFps.setImageResource(CameraUtil.getCurrentResolutionImg(resolution1));

    }

    /**
     * Re-applies follow mode and gimbal settings on every resume. With a timer photo (photo status
     * and type 4), it returns before registering the Bluetooth receiver or requesting audio focus.
     * A deletion in the media library triggers a parameter refresh once, because the flag is
     * cleared here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.setFollowMode();

        //云台配置
        mPresenter.setGimbalParamter();

        if (mHPickerView.getRotation() != 0) {
            int screenWidth = ScreenUtils.getScreenWidth(this) / 2 - DensityUtils.dp2px(140);
            mHPickerView.setTranslationX(-screenWidth);
        }

        if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO && CameraManager.getInstance().getPhotoGraphType() == 4) {
            return;
        }
        registerBlueToothReceiver();
        if (CacheUtil.IS_MEDIA_DELETE_SUCCESS) {
            CacheUtil.IS_MEDIA_DELETE_SUCCESS = false;
            CameraManager.getInstance().getAllParameters();
        }
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Requests music-stream focus; focus changes arrive in onAudioFocusChange, and onDestroy
        // abandons it.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    /**
     * Removes the presenter's listeners before the base teardown, then bus, player, camera and
     * receiver callbacks. It also dismisses the loading bar, stops the timers, cancels the
     * pre-countdown, clears queued handler messages and shuts down Bluetooth SCO and audio focus.
     */
    @Override
    protected void onDestroy() {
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

        if (mPhoneReceiver != null) {
            mPhoneReceiver.setOnPhoneStateListener(null);
            unregisterReceiver(mPhoneReceiver);
            mPhoneReceiver = null;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mHandler != null) {
            // Clears all queued messages and posted runnables so none reach views after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        //断开蓝牙耳机连接
        BluetoothUtil.getInstance(getApplicationContext()).closeSco();
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(this);
        }
        onStopHighTemperatureAnimation();

    }


    /**
     * Unregisters the Bluetooth receiver while the screen is in the background; onResume registers
     * it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (blueToothConnectReceiver != null && mReceiverTag) {
            blueToothConnectReceiver.setOnBleConnectListener(null);
            mReceiverTag = false;
            unregisterReceiver(blueToothConnectReceiver);
        }
    }

    /**
     * Reverses the registrations made in setListener.
     */
    private void removeListener() {

        CameraManager.getInstance().removeCameraGetCameraAllParametersListener(this);
        CameraManager.getInstance().removeCameraNotifyGetRestRecordTimeListener(this);
        CameraManager.getInstance().removeCameraNotifyGetRestPhotoNumberListener(this);
        CameraManager.getInstance().removeCameraNotifyEnableAudioListener(this);
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);
        Ap03Manager.getInstance().removeAp03NotifyOnQueryActivationStatusListener(this);
        audioRecordManager.setVolumeListener(null);

    }

    /**
     * Back first closes an open camera settings panel, then an open general panel. It is ignored
     * while a countdown digit is showing, and otherwise finishes and routes home.
     */
    @Override
    public void onBackPressed() {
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


    /**
     * A result containing "0" and not "0x" counts as success and sends code 5; anything else sends
     * 22, which scrolls the picker back to preItem. For example, "0" succeeds and "0x01" fails.
     */
    @Override
    public void onSwitchRecordMode(String sw_record_mode) {
        if (sw_record_mode.contains("0") && !sw_record_mode.contains("0x")) {
            mHandler.sendEmptyMessage(5);

        } else {
            mHandler.sendEmptyMessage(22);

        }
    }

    @Override
    public void onSwitchPhotographMode(String sw_photograph_mode) {
        // Same test as for record mode, but success sends code 6 for photo mode.
        if (sw_photograph_mode.contains("0") && !sw_photograph_mode.contains("0x")) {
            mHandler.sendEmptyMessage(6);
        } else {
            mHandler.sendEmptyMessage(22);
        }

    }

    /**
     * Only the exact string "0" counts as a photo success (code 8); anything else, including null
     * or empty, sends 7. The in-progress flag is cleared unless recording.
     */
    @Override
    public void onPhotograph(String take_photo) {

        if (CameraManager.getInstance().getCameraCurrentStatus() != CameraConstant.STATUS_CAMERA_RECORDING) {
            isFunctional = false;
        }

        if (!TextUtils.isEmpty(take_photo) && take_photo.equals("0")) {
            mHandler.sendEmptyMessage(8);
        } else {
            mHandler.sendEmptyMessage(7);
        }
    }

    /**
     * Success sends code 1 and blurs the preview briefly over the mode change; failure sends 7. A
     * null argument would throw.
     */
    @Override
    public void onStartRecordVideo(String take_photo) {
        if (take_photo.contains("0") && !take_photo.contains("0x")) {
            mHandler.sendEmptyMessage(1);
            runOnUiThread(() -> showBlurryView());
        } else {
            mHandler.sendEmptyMessage(7);
        }
    }



    @Override
    public void onStopRecordVideo(String result) {
        // Success sends code 2 to restore the idle recording UI; failure sends 7.
        if (result.contains("0") && !result.contains("0x")) {
            mHandler.sendEmptyMessage(2);
        } else {
            mHandler.sendEmptyMessage(7);
        }
    }


    @Override
    public void onCaptureFail(String state) {
        isFunctional = false;
        mHandler.sendEmptyMessage(13);
    }

    /**
     * Resends time-lapse mode 5 with the current shutter and result, then refreshes the parameter
     * strip through code 17.
     */
    @Override
    public void setCaptureDelayMode() {
        LogUtils.d("shutter  = ----->");
        mPresenter.setCaptureMode(5, shutter, result);
        mHandler.sendEmptyMessage(17);
    }


    /**
     * Reads the seconds after "=". For example "time = 12s" gives "12s", then "12", and code 3
     * with arg1 12 updates the timer. Input without "=" is ignored, and a non-numeric value after
     * it throws.
     */
    @Override
    public void setRecordingTime(String lastTime) {
        if (TextUtils.isEmpty(lastTime)) {
            return;
        }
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

    /**
     * Each shot after the first (num > 0) plays the photo feedback through code 8, and the label
     * shows progress such as "3/5". When num reaches the configured count the controls are
     * unlocked. In landscape full screen the hidden buttons are made visible again and full screen
     * is left.
     */
    @Override
    public void setMultipleShotsSuccess(String lastTime, final int num, int total) {
        if (num > 0) {
            mHandler.sendEmptyMessage(8);
        }
        final String text = num
                + "/"
                + CameraManager.getInstance().getMultipleShotsNum();
        isFunctional = true;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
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

    /**
     * Unlocks the shutter and controls after a failed burst. In full screen only the enabled flags
     * are restored, and visibility is left as it was.
     */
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
        // Storage-full reports may come from a background thread, so the dialog logic runs on the
        // UI thread.
        runOnUiThread(() -> currentStorageFull(true));
    }

    @Override
    public void onInternalStorageFull() { // 内部存储卡满
        runOnUiThread(() -> currentStorageFull(false));
    }

    /**
     * If recording, the stop UI is forced through code 2 and the local status set to 1. A running
     * time-lapse (status 0, type 6) is stopped. Idle record or photo status returns without a
     * dialog; other statuses fall through. In the dialog, the positive button switches storage: to
     * device 1 when SD is full, or to device 0 when internal storage is full and SD has capacity.
     * The negative button asks for the storage size again.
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
        DialogUtils.customDialog(this, "", getString(sdFull ? R.string.AP03_CameraSetting_65 : R.string.AP03_DV_CameraSetting_65_1)
                , getString(R.string.AP03_DV_TimeLapsePhoto_7), getString(R.string.AP03_DV_TimeLapsePhoto_6), v -> {
                    if (sdFull) {
                        CameraManager.getInstance().setCurrentStorageDevice(1);
                    } else {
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

    /**
     * Same flow as multiple shots, with the AEB bracket count as the total, for example "2/3".
     */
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

    /**
     * Restores the shutter, picker and controls after a failed AEB burst.
     */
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

    /**
     * HDR completes in one callback: photo feedback through code 8, then the controls are
     * unlocked.
     */
    @Override
    public void setHDRMultipleShotsSuccess() {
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

    /**
     * Shows the resolution's frame-rate label and icon, hides the label after 2 s through code 23,
     * and re-reads parameters to rebuild the menu.
     */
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

                mHandler.sendEmptyMessageDelayed(23, 2000);
                enable2 = false;
                enable3 = true;
                evOnly = false;
                CameraManager.getInstance().getAllParameters();
            }
        });

    }

    @Override
    public void setSlowMotionModeFail() {
        CameraManager.getInstance().getAllParameters();
    }

    @Override
    public void onUpdateRecordingTime(int i) {
        if (mNewCameraParamView != null) {
            runOnUiThread(() -> mNewCameraParamView.updateRecordingTime(i));
        }
    }

    /**
     * For time-lapse types 5, 6 and 7, the camera's delay time (truncated to int) and lapse file
     * duration replace shutter and result before the menu is rebuilt. Code 17 refreshes the
     * parameter strip. Code 27 hides the record time after 200 ms unless recording.
     */
    @Override
    public void getCameraAllParameters() {
        runOnUiThread(() -> {
            if (CameraConstant.STATUS_CAMERA_PHOTO == CameraManager.getInstance().getCameraCurrentStatus()) {
                int photoGraphType = CameraManager.getInstance().getPhotoGraphType();
                if (photoGraphType == 5 || photoGraphType == 6 || photoGraphType == 7) {
                    // The float delay time is cast to int, so a 2.5 s interval becomes shutter 2.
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

        if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORDING) {
            mHandler.sendEmptyMessageDelayed(18, 200);
        } else {
            mHandler.sendEmptyMessageDelayed(27, 200);
        }
    }


    /**
     * The string is passed unchanged in msg.obj; case 11 shows it as capacity slot 0.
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
        // Case 12 shows the string as capacity slot 1.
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

    @Override
    public void disConnect() {
        mHandler.sendEmptyMessage(10);
    }

    /**
     * The value is stored here and applied by handler case 0, which also clamps it.
     */
    @Override
    public void updateHandleBattery(float val) {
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
                if (histogramLayout.getVisibility() == View.GONE) {
                    histogramLayout.setVisibility(View.VISIBLE);
                }
                histogramLayout.setData(HistogramData);
            }
        });
    }

    /**
     * When WarnUtil reports code 19 for the health value, a dialog appears once per activity
     * instance. Code 9 adds a hover message to the warning flexbox on every report.
     */
    @Override
    public void updateWarnInfo(int level, int id, int Health) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (WarnUtil.isWarn(Health, 19)) {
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

    /**
     * Gesture countdown tick in slot 0. Non-zero values lock the controls and play sound 5. Zero
     * hides the digit and re-enables the shutter. Open panels are closed either way.
     */
    @Subscribe(code = RxBusConstant.RXCOUNT_DOWN_GESTURE)
    public void updateTimeDown(SparseArray<Integer> s) {
        int countTime = s.get(0);
        isFunctional = true;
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
     * Enables or disables the fps button and always hides the slow-motion chooser.
     */
    private void timeDownEnable(boolean enable) {
        mImageFps.setEnabled(enable);
        mLayoutSlowMotion.setVisibility(View.GONE);
    }

    /**
     * Cancels any gesture countdown. During recording it shows the in-video still waiting state
     * when the resolution allows it. Otherwise, if the gesture turned a recording into a photo,
     * the preview is blurred briefly over the switch, and parameters are re-read.
     */
    @Override
    public void gestureTakePhotoStart() {
        RxCountDown.getInstance().cancelCaptureDown();
        runOnUiThread(() -> {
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

    /**
     * Marks a gesture recording so handler case 1 uses the normal-record branch. It rebuilds the
     * menu if the camera was in photo mode and closes the settings panel.
     */
    @Override
    public void gestureStartRecord() {
        isFunctional = true;
        isGestureRecord = true;
        runOnUiThread(() -> {
            MobclickAgent.onEvent(NewHandheldDeviceActivity.this, "AP03_C_G_Video", UmengUtils.getLogBpHookMap("AP03_C_G_Video", "", "", ""));
            showBlurryView();
            if (isPhoto) {
                switchCameraMenuStatus();
                mLayoutDelaySet.setVisibility(View.GONE);
            }

            if (CameraManager.getInstance().getCameraAudioState() == 0) {
                mSoundUtil.playAudio(2);
            }

            removeCameraSettingView();
        });
        CameraManager.getInstance().getAllParameters();
    }

    /**
     * Sends code 2 for the stop UI, with the stop sound only when camera audio is off.
     */
    @Override
    public void gestureStopRecord() {
        isFunctional = false;
        if (CameraManager.getInstance().getCameraAudioState() == 0) {
            mSoundUtil.playAudio(3);
        }
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Starts the shared countdown and locks the controls with the pause icon; the countdown itself
     * ticks through bus events.
     */
    @Override
    public void startTimeCapture(int recordTime) {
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

    /**
     * Cancels the countdown and restores the idle photo controls, including the settings button,
     * media button and manual picker.
     */
    @Override
    public void stopTimeCapture() {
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

    /**
     * Sets up the idle time-lapse UI once the camera accepts mode 5. The mode label disappears
     * after 2 s through code 21, and parameters are re-read so the wheels can sync.
     */
    @Override
    public void setDelayCaptureSuccess() {
        LogUtils.d("Delayes", " setDelayCaptureSuccess ------------------ > ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                captureMode = 5;
                preItem = getString(R.string.AP03_DV_FuncGuide_13);
                mHPickerView.setCallBackResult(true);
                mLayoutFps.setVisibility(View.GONE);
                mLayoutDelaySet.setVisibility(View.VISIBLE);
                mTextDelayShow.setText(R.string.AP03_DV_FuncGuide_13);
                mTextDelayShow.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessageDelayed(21, 2000L);
                mTakeCameraImg.setImageResource(R.mipmap.icon_delay_photo);
                mAudioImg.setVisibility(View.GONE);
                mImageRecordMarker.setVisibility(View.GONE);
                enable2 = false;
                enable3 = true;
                CameraManager.getInstance().getAllParameters();
                if (mCameraSettingView != null) {
                    mCameraSettingView.switchCamerMenuStatus();
                }
            }
        });
    }


    /**
     * Builds the running time-lapse UI. The total label is result * 30 frames, and the remaining
     * time is shutter * result * fps, for example 5 * 4 * 30 = 600 s. The media button is hidden
     * while it runs.
     */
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
                mTextDelayTotal.setText("/" + result * 30);
                mTextRestTime.setText(TimeUtils.formatRecordVideoTime(shutter * result * fps));
                mTakeCameraImg.setImageResource(R.mipmap.icon_delay_photoing);

                mMediaImg.clearAnimation();
                mMediaImg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A negative count resets the counter and re-enables the shutter. Otherwise progress shows num
     * frames and num / 30 seconds of output. Remaining time is shutter * (result * fps - num), for
     * example 5 * (120 - 45) = 375 s with the defaults. When num reaches result * 30 the file is
     * closed and the loading bar waits for it.
     */
    @Override
    public void updatePhotoNum(int num) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("Delayes", " updatePhotoNum = " + num);
                if (num < 0) {
                    mTakeCameraImg.setEnabled(true);
                    currentNum = 0;
                    return;
                }
                currentNum = num;
                getRemainingCapacity();
                mTextDelayProgress.setText(String.valueOf(num));
                mTextBornTime.setText(TimeUtils.formatRecordVideoTime(num / 30));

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
     * Each call creates a new loading bar and overwrites progressBar, so only the latest one can
     * be dismissed through the field.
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

    /**
     * id -1 resets the time-lapse UI. When the local count num is at most one ahead of id, the
     * file is treated as done: the UI resets, the photograph type returns to 5, and an analytics
     * event records the selected capture time.
     */
    @Override
    public void updateFileSize(int id, int num) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogUtils.d("Delayes", " updateFileSize = " + id + " local num = " + num);
                if (id == -1) {
                    resetDelayCapture();
                } else {
                    if ((num - id) <= 1) {
                        resetDelayCapture();
                        CameraManager.getInstance().setPhotoGraphType(5);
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

    /**
     * Time-lapse (type 5) resets to idle mode 5; any other type goes through failure code 13.
     */
    @Override
    public void storageFull(int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.shortToast(NewHandheldDeviceActivity.this.getResources().getString(R.string.AP03_CameraSetting_66));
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

    /**
     * On read-back of "PV_GIM_DV_MODE" both mode fields are stored and code 19 draws the icon; on
     * a successful write only setMode changes and code 20 draws it. Roll and yaw adjustment values
     * are forwarded to the fine-tuning view on the UI thread.
     */
    @Override
    public void updateGimbalStatus(String status, final String name, final int value) {
        android.util.Log.d("NewHandheldPersenter", "=====status====" + status + "====name===" + name + "======value===" + value);
        if (status.equals("DOWNLOAD_SUCCESS")) {
            if (name.equals("PV_GIM_DV_MODE")) {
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
                if (name.equals("PV_GIM_ROLL_ADJ")) {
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


    /**
     * Turns the normalized box into preview pixels using the portrait or landscape surface size.
     * For example, centerX 0.25 on a 1072 px wide surface gives left 268. Right and bottom add the
     * normalized width and height before scaling.
     */
    @Override
    public void updateTrackStatus(float score, float centerX, float centerY, float width, float heigth, int faceid, int objectType) {
        followList.clear();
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



    /**
     * Forwards detection data to the overlay. faceId 1 marks following, and the gimbal is switched
     * to mode 5 unless setMode is already 5.
     */
    @Override
    public void updateDetectData(long faceId, float[] faceWidth, float[] faceHeight, float[] objectsWidth, float[] objectsHeight, float[] score, short[] angle, int objectType) {
        if (mTouchRectangleView != null) {
            mTouchRectangleView.getVisionDetectInfo(faceWidth, faceHeight, objectsWidth, objectsHeight, objectType, faceId, angle, score);
        }

        mIsFollowing = faceId == 1;
        if (faceId == 1 && setMode != 5) {
            mPresenter.setGimbaMode(5);
        }
    }

    /**
     * Inverse of updateTrackStatus: pixel corners are divided by the surface size for the current
     * orientation. For example, 268 / 1072 = 0.25, and the presenter receives normalized values.
     */
    @Override
    public void onTouchView(float startX, float startY, float endX, float endY) {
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

    /**
     * Closing tracking switches the gimbal to manual and back to follow mode 500 ms later, and
     * clears the stored box.
     */
    @Override
    public void clickClose() {
        Logger.t("touch").w("click close");
        mPresenter.setMannalMode();
        mHandler.postDelayed(() -> ((NewHandheldPersenter) mPresenter).setFollowMode(), 500);

        followList.clear();
    }

    /**
     * A tap on the preview overlay toggles landscape full screen.
     */
    @Override
    public void onClick() {
        goFullScreen(!isFullScreen);
    }

    /**
     * Direction 0-3 moves along one axis and 4-7 along both. The speed is distance times 50, or
     * times 10 while following (when composition is also enabled). For example, direction 0 at
     * distance 3 sends (0, -150).
     */
    @Override
    public void getShakeDate(int direction, int distanceX) {
        mCustomLinesView.setOnTouchRocker(true);

        if (mPresenter != null) {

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

    /**
     * Sends zero rate and composition off twice each before the grid overlay leaves joystick mode.
     */
    @Override
    public void stopShake() {
        if (mPresenter != null) {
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

    /**
     * Acts only on the "0" acknowledgement: it redraws the audio icon from the camera state and
     * the noise preference and dismisses the popup, so the popup must have been opened before.
     */
    @Override
    public void setEnableAudio(String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type.equals("0")){
                    android.util.Log.d("dfasfddafdsafdds", "====type===" + type);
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

    /**
     * Highlights one popup row with the cursor colour: 0 close, 1 noise, 2 record.
     */
    private void setRecordText(int mode) {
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
        // Routes to activation when the device reports activation disabled and sets the global
        // flag.
        RouterUtil.Home.getActivationActivity();
        Constant.ACTIVATION_FLAG = true;
    }

    /**
     * Volume arrives off the UI thread and is passed as a Double in msg.obj to case 25.
     */
    @Override
    public void onVolumeChange(double volume) {
        Message msg = mHandler.obtainMessage();
        msg.what = 25;
        msg.obj = volume;
        mHandler.sendMessage(msg);
    }

    /**
     * Ringing or an answered call stops phone pickup; hanging up does not restart it.
     */
    @Override
    public void onRinging() {
        LogConnectStuf.w("nemo_record_info", "走广播，电话响铃了");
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

    /**
     * On a worker thread: stops pickup, polls every 50 ms until it has really stopped, then waits
     * up to 2 s in 100 ms steps for the headset profile to connect. A connected headset gets SCO
     * reopened and pickup restarts once SCO is ready; otherwise pickup restarts on the phone
     * microphone.
     */
    @Override
    public void onConnect(BluetoothDevice device) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                stopRecordAudio();
                //当走广播时 收声从外放变成了蓝牙
                LogConnectStuf.w("nemo_record_info","走广播，从外放收声变成蓝牙收声 收到了回调了");
                while (audioRecordManager.isStartRecord()){
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                long time = System.currentTimeMillis();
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

    /**
     * On a worker thread: stops pickup, waits until it has stopped, and restarts on the phone
     * microphone only if the headset profile reports disconnected.
     */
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
                if (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {

                    LogConnectStuf.w("nemo_record_info","走广播，断开了蓝牙，走外放，开始收声了");

                    startRecordAudio();
                }
            }
        });
    }

    /**
     * Runs only while recording (status 2) with audio on. Source 2 is started only when the audio
     * link reports connected; otherwise a toast is shown.
     */
    private void startRecordAudio() {
        LogConnectStuf.w("nemo_record_info","开始收声啦。。。。");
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

    /**
     * Stops source 2 only if a recording is running.
     */
    private void stopRecordAudio() {
        if (audioRecordManager != null && audioRecordManager.isStartRecord()) {
            LogConnectStuf.w("nemo_record_info", "停止收声调用");
            audioRecordManager.stopRecordFrom(2);
        }
    }

    /**
     * When live streaming is enabled, the streaming player takes the surface and returns its own
     * texture, which the camera player then renders into. If it returns none, the original surface
     * is used. The player helper receives height before width.
     */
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

        if (mLiveStreamEnabled) {
            if (LiveStreaming.getInstance().getLiveStreamEnabled()) {
                LiveStreaming.getInstance().updatePlayerTextureView(width, height);
            }
        }

    }

    /**
     * Returns false, so the TextureView does not release the SurfaceTexture itself. Live streaming
     * is torn down here together with its audio source 1.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        android.util.Log.d(TAG, "onSurfaceTextureDestroyed: ");
        PVCamPlayerHelperExt.getHelper().prepareToDes();
        if (mLiveStreamEnabled) {
            if (LiveStreaming.getInstance().getLiveStreamEnabled()) {
                AudioRecordManager.getInstance().stopRecordFrom(1);
                LiveStreaming.getInstance().stopPlay(true);
                LiveStreaming.getInstance().destory();
                LiveStreaming.getInstance().setLiveStreamEnabled(false);
            }
        }

        return false;
    }

    /**
     * Regaining focus restarts pickup, through SCO when a headset is connected. A transient loss
     * stops pickup and closes SCO. A permanent loss or a duck only logs.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                //重新拿回焦点
                LogConnectStuf.w("nemo_record_info","重新拿回焦点");

                // SCO is closed before reopening so the headset channel starts clean; pickup
                // restarts only in the success callback.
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
            case AudioManager.AUDIOFOCUS_LOSS:
                //长时间失去焦点
                LogConnectStuf.w("nemo_record_info","长时间失去焦点");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //暂时性失去焦点
                LogConnectStuf.w("nemo_record_info","暂时性失去焦点");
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


    /**
     * Applies each message code on the handler's looper. Several cases send further codes, and
     * case 20 queues 28 one second later.
     */
    private void dealWithMessage(Message msg) {

        switch (msg.what) {

            case 0:
                if (mBatteryText != null && mBatteryImg != null) {
                    // Clamped to 0..100 and rounded. For example, 4.6 rounds to 5 and raises the
                    // one-time low-battery dialog, 19.4 gives icon1, and 39.5 rounds to 40 and
                    // gives icon3.
                    batteryValue = batteryValue < 0 ? 0 : batteryValue;
                    batteryValue = batteryValue > 100 ? 100 : batteryValue;
                    float batt = batteryValue;
                    int rounded = Math.round(batt);
                    int batteryImgRes = R.mipmap.handheld_new_battery_icon1;
                    // A rounded level of exactly 1 makes the battery icon blink.
                    if (rounded == 1) {
                        setFlickerAnimation(mBatteryImg);
                    }

                    if (rounded <= 5) {
                        batteryImgRes = R.mipmap.handheld_new_battery_icon1;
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
            // Recording started: controls are locked and the timer starts. A normal recording
            // shows the audio state and, at resolution 0 or 1, the in-video still button. Slow
            // motion shows its pause icon and fps marker instead. Both paths then enter full
            // screen.
            case 1:
                isFunctional = true;
                setFucVisible(false);
                android.util.Log.d("record_show", " 开启录像成功...000000");
                startTimerTask();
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
                    if (!isFullScreen || isVertical) {
                        mAudioImg.setVisibility(View.VISIBLE);
                        mImageRecordMarker.setVisibility(View.VISIBLE);
                    }
                    mAudioImg.setEnabled(false);
                    mTakeCameraImg.setImageResource(R.mipmap.icon_recording);

                    if (mCameraSettingView != null) {
                        mCameraSettingView.switchCamerMenuStatus();
                    }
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
                    // With audio on, pickup starts over a freshly reopened SCO channel if a
                    // headset is connected, or on the phone microphone if none is.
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
                if (isVertical) {
                    mHPickerView.setVisibility(View.GONE);
                }
                mHPickerView.setIsAuto(true);
                mCameraSetImg.setEnabled(true);
                MobclickAgent.onEvent(getApplicationContext(), "dv_start_recording", UmengUtils.getHookMap());
                break;

            // Recording stopped. Resolutions 4, 7 and 8 are logged as slow motion. The idle UI is
            // restored according to whether the picker is on the slow-motion item, phone pickup is
            // stopped for normal video with audio on, full screen is left and the capacity
            // re-read.
            case 2: {

                CameraManager manager = CameraManager.getInstance();
                String audio = manager.getCameraAudioState() + "";

                int type = manager.getCameraCurrentResolution();
                String typeStr = "";
                boolean isSlowMotion = type == 4 || type == 7 || type == 8;
                if (!isSlowMotion) {
                    typeStr = "AP03_C_Video";
                } else {
                    typeStr = "AP03_C_Slow_Motion";
                }
                MobclickAgent.onEvent(NewHandheldDeviceActivity.this, typeStr, UmengUtils.getLogBpHookMap(typeStr, audio, recordingTime + "", UmengUtils.getCameraSizeStr(type)));
                Logger.e("um-video---" + typeStr);
                showBlurryView();
                isFunctional = false;
                setFucVisible(true);
                cameraStopRecording();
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

            // Adopts the camera's elapsed seconds as the timer base and starts the timer if it is
            // not already running.
            case 3:
                int recordTime = msg.arg1;
                LogUtils.e(TAG, " update  format  recordTime=" + recordTime);
                recordingTime = recordTime;
                android.util.Log.d("record_show", " PARAM_UPDATE_RECORD_TIME...111111");
                startTimerTask();
                if (mCameraSettingView != null) {
                    mCameraSettingView.switchCamerMenuStatus();
                }
                break;

            // arg1 carries the camera status captured when the request was scheduled, not the
            // status now.
            case 4:

                int format = msg.arg1;

                if (format == CameraConstant.STATUS_CAMERA_RECORDING || format == CameraConstant.STATUS_CAMERA_RECORD) {
                    CameraManager.getInstance().getRestRecordTime();
                } else {
                    CameraManager.getInstance().getRestPhotoNumber();
                }

                LogUtils.e("n_camera","  当前类型 为....... arg1=" +format);
                break;

            // Switched to record: the time-lapse views are hidden, the audio icon is shown for the
            // current state, parameters are re-read and the controls unlocked.
            case 5:
                mLayoutDelaySet.setVisibility(View.GONE);
                mLayoutDelayRecord.setVisibility(View.GONE);
                mTextMode.setVisibility(View.GONE);
                mAudioImg.setVisibility(View.VISIBLE);
                mImageRecordMarker.setVisibility(View.VISIBLE);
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

            // Photo taken. A still during status 2 at resolution 0 or 1 only plays the sound (when
            // audio is off) and resets the media button, then returns early without the flash. For
            // other captures in status 0, types other than 2 and 3 unlock the controls. The basic
            // guide advances on a gesture photo, and the flash, capacity refresh and countdown
            // reset follow.
            case 8:
                RxCountDown.getInstance().cancelCaptureDown();
                if (CameraManager.getInstance().getCameraCurrentStatus() == 2 && (CameraManager.getInstance().getCameraCurrentResolution() == 0 || CameraManager.getInstance().getCameraCurrentResolution() == 1)) {
                    if (CameraManager.getInstance().getCameraAudioState() == 0) {
                        mSoundUtil.playAudio(1);
                    }
                    resetRecordingPhotoStatus();
                    return;
                } else {
                    int type = CameraManager.getInstance().getPhotoGraphType();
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
                    if (isFirstBasicGuide && mHandheldBasicGuideView != null) {
                        if (executedHandheldGuide) {
                            if (CameraManager.getInstance().getGestureDiscerningType() == 1) {//拍照
                                mHandler.sendEmptyMessageDelayed(34, 400);
                            }
                        }
                    }
                } else if (CameraManager.getInstance().getCameraCurrentStatus() == 1) {
                    if (CameraManager.getInstance().getCameraAudioState() == 0) {
                        mSoundUtil.playAudio(1); //关闭声音的提示音
                    }
                } else if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                    if (CameraManager.getInstance().getCameraAudioState() == 0) {
                        mSoundUtil.playAudio(1); //关闭声音的提示音
                    }
                }
                if (CameraManager.getInstance().getCameraCurrentStatus() != 2) {
                    captureAnimation();
                }
                resetRecordingPhotoStatus();
                getRemainingCapacity();
                mCountDownTime.setVisibility(View.GONE);
                timeDownEnable(true);
                MobclickAgent.onEvent(getApplicationContext(), "dv_start_take_photo", UmengUtils.getHookMap());
                break;

            // Connected: the settings are unlocked and parameters requested, so
            // switchCameraMenuStatus rebuilds everything.
            case 9:
                cameraConnectStatusInit();
                CameraManager.getInstance().getAllParameters();
                break;

            case 10:
                cameraDisconnectStatusReset();
                timeDownEnable(true);
                break;

            case 11:
                mNewCameraParamView.updatCapacityValue(0, (String) msg.obj);
                break;

            case 12:
                mNewCameraParamView.updatCapacityValue(1, (String) msg.obj);
                break;

            // Failure of a photo or record request: unlocks the shutter and controls and resets
            // the media button.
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
            // Draws the mode read back from the device with the "_delay" resources. Mode 4, and
            // any value other than 5 or 6, shows the lock icon and text; portrait and landscape
            // use different images.
            case 19:
                android.util.Log.d("NewHandheldPersenter", "=====getMode====" + getMode);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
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
            // Draws the newly written mode with the plain resources, then queues code 28 one
            // second later to switch to the "_delay" images for the same mode.
            case 20:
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
                mHandler.sendEmptyMessageDelayed(28, 1000);
                break;
            case 21:
                mTextDelayShow.setVisibility(View.GONE);
                break;
            case 22:
                pickerResetToPre();
                break;
            // Capture failure. During status 2 only the media button is reset. Otherwise the
            // photograph type falls back to 0 and the idle photo controls are restored.
            case 13:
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
            // Maps the level in 20-unit steps to six icons, using the noise set or the plain set
            // depending on the preference. For example, 45 gives noise3 or icon3, and 100 or more
            // gives icon6. The live indicator also receives the level while live audio is not
            // muted.
            case 25:
                double decibelIp = (double) msg.obj;
                if (AudioRecordManager.getInstance().isRecord.get() && audioRecordManager.getIsOpenRecord()) {
                    if (sharedPreferencesUtils.getBoolean("AP03_RECORD_NOISE_SWITCH", false)) {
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
            // Clears the blurred snapshot one second after showBlurryView; it is skipped once the
            // activity is going away, because Glide must not be used then.
            case 31:
                if (mBlurryView != null) {
                    if (isDestroyed() || isFinishing()) return;
                    Glide.with(getApplicationContext()).clear(mBlurryView);
                    mBlurryView.setVisibility(View.GONE);
                }
                break;
            // Codes 32 to 37 drive the gesture teaching flow: query and set the camera's state,
            // and advance or close steps of the basic guide view.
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
                mHandheldBasicGuideView.onFollowGestureCallBack();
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
        mHPickerView.setSclollSelectIndex(modelList.indexOf(preItem));
        mHPickerView.setCallBackResult(true);
    }

    /**
     * 设备连接后初始化相机设置状态
     */
    private void cameraConnectStatusInit() {
        mCameraSetImg.setEnabled(true);
        mHPickerView.setIsAuto(false);
        enable2 = true;
        enable3 = true;
        evOnly = false;
        CameraManager.getInstance().setEvOnly(evOnly);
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
            ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            ViewGroup main = (ViewGroup) content.getChildAt(0);
            AnimUtils.startAnimation(mCameraSettingView, isVertical ? R.anim.anim_bottom_out : R.anim.anim_left_out);
            main.removeView(mCameraSettingView);
            mCameraSettingView = null;
        }
    }

    /**
     * Fades the icon 1 -> 0 over one second and back, repeating until cancelled on disconnect.
     */
    private void setFlickerAnimation(ImageView imageView) {
        flickerAnimation = new AlphaAnimation(1.0f, 0.0f);
        flickerAnimation.setDuration(1000);
        flickerAnimation.setInterpolator(new LinearInterpolator());
        flickerAnimation.setRepeatCount(Animation.INFINITE);
        flickerAnimation.setRepeatMode(Animation.REVERSE);
        imageView.setAnimation(flickerAnimation);
    }

    /**
     * Uses deviceConnectType to ignore a second "not connected" report. A connected report always
     * redraws the connected state, even when the flag is already 1.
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
        if (CameraManager.getInstance().getCameraAudioState() == 0) {
            mAudioImg.setImageResource(R.mipmap.handheld_new_audio_icon0);
        } else if (CameraManager.getInstance().getCameraAudioState() == 1) {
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
        if (CameraManager.getInstance().isSlowSpeedCard() && CameraManager.getInstance().getDeviceCurrentStorageTypeSD()) {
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
            int cellWidth = screenWidth / 16 * 9;
            CameraManager.getInstance().setLocalVScreenHeight(cellWidth);
            CameraManager.getInstance().setLocalVScreenWidth(screenWidth);

            CameraManager.getInstance().setLocalHScreenHeight(screenWidth);
            CameraManager.getInstance().setLocalHScreenWidth(screenHeight);
        } else {
            int cellHeight = screenHeight / 16 * 9;
            CameraManager.getInstance().setLocalVScreenHeight(cellHeight);
            CameraManager.getInstance().setLocalVScreenWidth(screenHeight);

            CameraManager.getInstance().setLocalHScreenHeight(screenHeight);
            CameraManager.getInstance().setLocalHScreenWidth(screenWidth);
        }
    }

    /**
     * Slot 0 carries the result string: "0" shows success and refreshes capacity; anything else
     * shows failure.
     */
    @Subscribe(code = RxBusConstant.RESET_CAMERA_UPDATE_STORAGE_PARAMS, threadMode = ThreadMode.MAIN)
    public void updateStorageCameraView(SparseArray<Object> storageInfo) {
        if (storageInfo != null && storageInfo.size() > 0) {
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

    /**
     * Gives the media button the still-capture icon during status 2 and the gallery icon
     * otherwise, and re-enables it.
     */
    private void resetRecordingPhotoStatus() {
        if (CameraManager.getInstance().getCameraCurrentStatus() == 2 && mMediaImg != null) {
            LogUtils.d("resetRecordingPhotoStatus", "result...");
            mMediaImg.setImageResource(R.mipmap.icon_capture);
        } else {
            mMediaImg.setImageResource(R.mipmap.handheld_media_icon);
        }
        mMediaImg.setEnabled(true);
    }

    /**
     * Cancels a pending time-lapse pre-countdown and brings this screen forward with the extra
     * set, so onNewIntent can start a capture countdown.
     */
    @Subscribe(code = RxBusConstant.NOTIFY_RETURN_HANDHELD, threadMode = ThreadMode.MAIN)
    public void startSelf() {
        if (disposable != null && !disposable.isDisposed()) {
            if (progressBar != null && progressBar.isShowing()) {
                progressBar.dismiss();
            }
            mPresenter.setGimbalStatus(0);
            disposable.dispose();
        }
        Intent intent = new Intent();
        intent.setClass(this, NewHandheldDeviceActivity.class);
        intent.putExtra("intent_extra", true);
        startActivity(intent);

        if (CameraManager.getInstance().getCameraAudioState() == 0) {
            mSoundUtil.playAudio(7);
        }
    }

    // 展示直播弹窗
    @Subscribe(code = RxBusConstant.OPEN_HANDHELD_LIVE_STREAM_DIALOG, threadMode = ThreadMode.MAIN)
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
                NewHandheldDeviceActivity.this.url = url;
                NewHandheldDeviceActivity.this.liveCode = pushStreamingCode;
            }

            @Override
            public void startPushStream() {
                // Joins with exactly one slash: base "a/b" with code "c" gives "a/b/c", and so
                // does base "a/b/".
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
                // Stops streaming and its audio source 1 and hides the live indicator.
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
                // Mute follows the toggle, and the choice is saved as the default for the next
                // stream.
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
        timer = new CountDownTimer(4900, 1000) {
            @Override
            public void onTick(long l) {
                // Remaining milliseconds to a displayed digit: 4900 gives 4 - 1 = 3, and 1900
                // gives 0.
                int i = (int) (l / 1000 - 1);
                if (i == -1L) {
                    return;
                }

                mCountDownTime.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                mCountDownTime.setText(String.valueOf(i));

                if (i != 0) {
                    SoundPoolUtils.getInstance(NewHandheldDeviceActivity.this).playAudio(5, 0);
                }
            }

            @Override
            public void onFinish() {
                if (mLiveStreamEnabled && LiveStreaming.getInstance().getLiveStreamEnabled()) {
                    LiveStreaming.getInstance().startLiveStreaming(pushUrl);
                    mLiveStatusView.setVisibility(View.VISIBLE);
                    mLiveStatusView.setFlickerAnimation();
                    // 初始化音频状态,开启录音
                    AudioRecordManager.getInstance().setLiveStreamAudioMute(!sharedPreferencesUtils.getBoolean("AP03_STREAM_AUDIO_STATUS", true));
                    AudioRecordManager.getInstance().startRecordFrom(1);
                }
            }
        }.start();
    }

    /**
     * Connection confirmed: the live timer starts and the connecting blink stops.
     */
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

    /**
     * Any new intent re-reads parameters when not recording. With the extra set, a three-second
     * capture countdown starts unless the camera is in status 2.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("gestureStopRecord...11");
        if (CameraManager.getInstance().getCameraCurrentStatus() != 2) {
            isFunctional = true;
            CameraManager.getInstance().getAllParameters();
        }
        if (intent.getBooleanExtra("intent_extra", false)) {
            if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                return;
            }
            RxCountDown.getInstance().countCaptureDown(3);
        }
    }

    private void updateCameraSettingView() {
        if (mCameraSettingView != null && mCameraSettingView.isShown()) {
            mCameraSettingView.updateHandheldGeneralAdapter();
        }
    }

    /**
     * Redraws the connection state directly without deviceConnectType, so repeated reports redraw
     * each time.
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

    /**
     * Records the aspect mode and video size for tracking math, and resizes the preview through
     * code 29 on the handler's looper.
     */
    @Override
    public void onSurfaceSizeChange(boolean modeScreen43, int width, int height, int videoWidth, int videoHeight) {
        this.MODE_SCREEN_4_3 = modeScreen43;
        // surface size changed
        mHandler.sendEmptyMessage(29);
        LogUtils.d(TAG, "=============onSurfaceSizeChange MODE_SCREEN_4_3 = " + modeScreen43 + "  width = " + width + "  height = " + height + "  videoWidth = " + videoWidth + "   videoHeight = " + videoHeight);
        CameraManager.getInstance().setVideoSurfaceWidth(videoWidth);
        CameraManager.getInstance().setVideoSurfaceHeight(videoHeight);
    }


    /**
     * Height comes from the stored screen sizes, and width follows the aspect with integer
     * division. For example, 603 high gives 603 / 9 * 16 = 1072 for 16:9, or 603 / 3 * 4 = 804 for
     * 4:3. The result is stored in CameraManager for tracking, given to the touch overlay, and
     * applied centred to the preview and blur views.
     */
    private void onSurfaceSizeAutoChange(){
        int targetWidth = 0;
        int targetHeight = 0;
        // 4:3
        if (this.MODE_SCREEN_4_3) {
            // 竖屏
            if (isVertical) {
                targetHeight = CameraManager.getInstance().getLocalVScreenHeight();
                targetWidth = targetHeight / 3 * 4;

                CameraManager.getInstance().setLocalVSurfaceWidth(targetWidth);
                CameraManager.getInstance().setLocalVSurfaceHeight(targetHeight);
            } else {
                targetHeight = CameraManager.getInstance().getLocalHScreenHeight();
                targetWidth = targetHeight / 3 * 4;

                CameraManager.getInstance().setLocalSurfaceWidth(targetWidth);
                CameraManager.getInstance().setLocalSurfaceHeight(targetHeight);
            }
        } else { // 16:9
            // 竖屏
            if (isVertical) {
                targetHeight = CameraManager.getInstance().getLocalVScreenHeight();
                targetWidth = targetHeight / 9 * 16;

                CameraManager.getInstance().setLocalVSurfaceWidth(targetWidth);
                CameraManager.getInstance().setLocalVSurfaceHeight(targetHeight);
            } else {
                targetHeight = CameraManager.getInstance().getLocalHScreenHeight();
                targetWidth = targetHeight / 9 * 16;

                CameraManager.getInstance().setLocalSurfaceWidth(targetWidth);
                CameraManager.getInstance().setLocalSurfaceHeight(targetHeight);
            }
        }
        if (mTouchRectangleView != null){
            mTouchRectangleView.setWidthAndHeight(targetWidth,targetHeight);
        }
        if (mSurfaceView != null){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
            lp.width = targetWidth;
            lp.height = targetHeight;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mSurfaceView.setLayoutParams(lp);

            if(mBlurryView!=null){
                RelativeLayout.LayoutParams blurRLFDL = (RelativeLayout.LayoutParams) mBlurryView.getLayoutParams();
                blurRLFDL.width = targetWidth;
                blurRLFDL.height = targetHeight;
                blurRLFDL.addRule(RelativeLayout.CENTER_IN_PARENT);
                mBlurryView.setLayoutParams(blurRLFDL);

            }
        }

        if (mLiveStreamEnabled && LiveStreaming.getInstance().getLiveStreamEnabled()) {
            android.util.Log.d(TAG, "========== onSurfaceSizeAutoChange updatePlayerTextureView============= targetWidth = " + targetWidth + "  targetHeight = " + targetHeight);
            LogTools.d(TAG, "3333333 updatePlayerTextureView: width = " + targetWidth + "  height = " + targetHeight);
            LiveStreaming.getInstance().updatePlayerTextureView(targetWidth, targetHeight);
        }
    }

    /**
     * Keyframes 1, 0, 0, 0, 1, 1 over one second keep the icon dark for about the middle half of
     * each cycle. A running animator is not restarted.
     */
    private void onStartHighTemperatureAnimation() {
        if (mAlphaAnimation != null && mAlphaAnimation.isRunning()) {
            if (mCameraTemperatureIv != null) {
                return;
            }
        }
        mAlphaAnimation = ObjectAnimator.ofFloat(mCameraTemperatureIv, "alpha", 1f, 0f, 0f, 0f, 1f, 1f);
        mAlphaAnimation.setDuration(1000);
        mAlphaAnimation.setRepeatMode(ValueAnimator.RESTART);
        mAlphaAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mAlphaAnimation.start();
    }

    /**
     * Also cancels the temperature timer, so onDestroy clears both.
     */
    private void onStopHighTemperatureAnimation() {
        if (null != mAlphaAnimation) {
            mAlphaAnimation.cancel();
        }
        cancleTemperatureTask();
    }

    @Override
    public void onCameraSensorHighTemperature(int temperature) {
        if (mCameraTemperatureIv == null) {
            return;
        }
        Message msg = new Message();
        // camera temperature notification
        msg.what = 30;
        msg.arg1 = temperature;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onSwitchPhotoMode() {
        runOnUiThread(() -> showBlurryView());
    }

    @Override
    public void onSwitchRecordMode() {
        runOnUiThread(() -> showBlurryView());
    }

    @Override
    public void onGestureBuriedPoint(int p) {
        if (p==1){
            MobclickAgent.onEvent(this, "AP03_C_G_Follow", UmengUtils.getLogBpHookMap("AP03_C_G_Follow", "", "", ""));

        }else if (p==2){
            mIsTakePhotoState = true;
        }

    }

    /**
     * 55 and above shows the warning icon, blink and dialog only when the icon is invisible, and
     * cancels the timer. From 45 to 54, a visible icon changes to the reminder image, and below 50
     * a timer starts that hides it after 180 s. Below 45 a visible icon is hidden and the dialog
     * is allowed again.
     */
    private void onTemperatureUpdate(Message m) {
        int value = m.arg1;

        if (value >= 55) {
            if (mCameraTemperatureIv.getVisibility() == View.INVISIBLE) {
                mCameraTemperatureIv.setImageResource(R.mipmap.camera_temperature_warning);
                mCameraTemperatureIv.setVisibility(View.VISIBLE);
                onStartHighTemperatureAnimation();
                showTemperatureDialog();
            }
            cancleTemperatureTask();
        } else if (value >= 45 && value < 55) {
            if (mCameraTemperatureIv.getVisibility() == View.VISIBLE) {
                mCameraTemperatureIv.setImageResource(R.mipmap.camera_temperature_remind);
                onStartHighTemperatureAnimation();
                if (value < 50) {
                    startTemperatureTask();
                }
            }
        } else {
            if (mCameraTemperatureIv.getVisibility() == View.VISIBLE) {
                mCameraTemperatureIv.setVisibility(View.INVISIBLE);
                onStopHighTemperatureAnimation();
                showTemperatureDialog = true;
                cancleTemperatureTask();
            }
        }


    }

    /**
     * Shows a new dialog unless the shared dialog is already showing and the flag is cleared; the
     * flag stays cleared until the temperature drops below 45.
     */
    private void showTemperatureDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            if (!showTemperatureDialog) {
                return;
            }
        }
        alertDialog = DialogUtils.defaultDialog(this, getString(com.galvavio.camera.R.string.AP03_CameraSetting_57), getString(com.galvavio.camera.R.string.AP03_Msg_139_14)
                , getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47), null);
        alertDialog.show();
        showTemperatureDialog = false;
    }

    /**
     * Starts only if no timer exists. After a 1 s delay it ticks every second, and from tick 180
     * (about three minutes) on the icon is hidden.
     */
    private void startTemperatureTask() {
        if (mTemperatureTimer == null && mTimerTemperatureTask == null) {
            mTemperatureTimer = new Timer();
            mTimerTemperatureTask = new TimerTask() {
                @Override
                public void run() {
                    timerCount++;
                    LogUtils.e("task_tem", "  ,,,,,,,,,,,,timerCount=" + timerCount);
                    if (timerCount >= 180) {
                        runOnUiThread(() -> {
                            onStopHighTemperatureAnimation();
                            mCameraTemperatureIv.setVisibility(View.INVISIBLE);
                        });
                    }
                }
            };
            mTemperatureTimer.schedule(mTimerTemperatureTask, 1000, 1000);
        }
    }

    /**
     * Cancels the timer, resets the tick count and clears both references so a later start builds
     * new ones.
     */
    private void cancleTemperatureTask() {
        if (mTemperatureTimer != null && mTimerTemperatureTask != null) {
            mTemperatureTimer.cancel();
            timerCount = 0;
            mTimerTemperatureTask = null;
            mTemperatureTimer = null;
        }
    }

    /**
     * Takes a bitmap of the current preview frame, blurs it into the blur view to cover the mode
     * switch, and clears it after one second through code 31. Nothing happens if no bitmap is
     * available or the activity is finishing.
     */
    private void showBlurryView(){
        if (!isDestroyed() && !isFinishing()){
            Bitmap bitmap = null;
            bitmap = mSurfaceView.getBitmap();
            if (bitmap != null){
                Glide.with(getApplicationContext())
                        .load(bitmap)
                        .skipMemoryCache(true)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(20,5)))
                        .into(mBlurryView);
                mBlurryView.setVisibility(View.VISIBLE);
                // hide the blurred preview after a second
                mHandler.sendEmptyMessageDelayed(31, 1000);
            }
        }

    }

    @Override
    public void onSDStorageSlowNotify() {
        runOnUiThread(() -> checkSdCardLowSpeed());
    }

    /**
     * When the guide completes, the stub is hidden, completion is saved, and the basic gesture
     * guide is tried.
     */
    private void initHandheldGuideViews() {
        mHandheldGuideStubLayout.setOnGuideCompleteListener(() -> {

            mGuideStub.setVisibility(View.GONE);

            sharedPreferencesUtils.saveData("AP03_HANDHELD_GUIDE", true);
            executedHandheldGuide = true;

            initHandheldBasicGuideViews();

        });


    }

    /**
     * Runs only after the first guide, with the camera's first-time state set and a connected
     * camera. The orientation is locked during the guide and returned to the sensor afterwards;
     * completion also tells the camera teaching is done and closes the settings panel. Code 33
     * after 100 ms sets the camera's gesture-only type to 0.
     */
    private void initHandheldBasicGuideViews() {
        if (!isFirstBasicGuide || !executedHandheldGuide ||!CameraManager.getInstance().getCameraConnect()) {
            return;
        }
        if (isVertical) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mHandheldBasicGuideView = (HandheldBasicGuideView) findViewById(R.id.handheld_basic_guide_stub);
        mHandheldBasicGuideView.setVisibility(View.VISIBLE);
        mHandheldBasicGuideView.setOnBasicGuideCompleteListener(() -> {
            mHandheldBasicGuideView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            CameraManager.getInstance().setGestureFirstTimeTeachingState();
            openGuideCameraSettingView(false);
            mCameraSetImg.setEnabled(true);
        });

        // turn gesture recognition off while the basic guide runs
        if (CameraManager.getInstance().getGestureState() == 1) {
            CameraManager.getInstance().enableGesture(0);
        }
        mHandler.sendEmptyMessageDelayed(33, 100);
    }


    /**
     * true opens the settings panel on page 2 if none is open; false closes an open one.
     */
    public void openGuideCameraSettingView(boolean closeGuide) {
        if (closeGuide) {
            if (mRootViewGroup == null) {
                mRootViewGroup = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content);
                mRootViewGroup = (ViewGroup) mRootViewGroup.getChildAt(0);
            }
            if (mCameraSettingView == null) {
                mCameraSettingView = new CameraNewSettingView(this, CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO, 2,
                        isVertical,true);
                mCameraSettingView.setViewPaddingStart(mViewPaddingStart);
                mRootViewGroup.addView(mCameraSettingView);
                AnimUtils.startAnimation(mCameraSettingView, isVertical ? R.anim.anim_bottom_in : R.anim.anim_left_in);
            }
        } else {
            if (mCameraSettingView != null && mRootViewGroup != null) {
                AnimUtils.startAnimation(mCameraSettingView, isVertical ? R.anim.anim_bottom_out : R.anim.anim_left_out);
                mRootViewGroup.removeView(mCameraSettingView);
                mCameraSettingView = null;
            }
        }
    }

    /**
     * Follow gestures advance the basic guide only while it is showing; cases 35 and 36 also
     * switch the gesture-only type to 2 or 1.
     */
    @Override
    public void onGestureStartFollow() {

        if (isFirstBasicGuide && mHandheldBasicGuideView !=null && executedHandheldGuide) {
            mHandler.sendEmptyMessage(35);
        }

    }

    @Override
    public void onGestureStopFollow() {

        if (isFirstBasicGuide && mHandheldBasicGuideView !=null && executedHandheldGuide) {
            mHandler.sendEmptyMessage(36);

        }

    }

    private void onGestureTakePicture() {
        LogUtils.d(TAG, "onGestureTakePicture: 111");

        if (mHandheldBasicGuideView!=null){
            mHandheldBasicGuideView.onPhotoGestureCallBack();

        }

    }

    /**
     * The answer "0" marks the first run and opens the basic guide through code 37; other answers
     * change nothing.
     */
    @Override
    public void onGetGestureFirstTimeState(String reslut) {
        LogUtils.d(TAG, "onGestureTakePicture: 2222");
        LogUtils.w("new_camera", "...onGetGestureFirstTimeState..... reslut =" + reslut);
        if (!TextUtils.isEmpty(reslut)) {
            if (reslut.equals("0")) {
                isFirstBasicGuide = true;
                mHandler.sendEmptyMessage(37);

            }
        }

    }

    @Override
    public void onSetGestureFirstTimeState(String reslut) {

        LogUtils.w("new_camera", "...onSetGestureFirstTimeState.set... reslut =" + reslut);

    }

    @Override
    public void onSetGestureOnlyDiscerningResult(String reslut) {

        LogUtils.w("new_camera", "...onSetGestureOnlyDiscerningResult..get ... reslut =" + reslut);


    }

    @Override
    public void onCameraStateChange(int p) {

    }


    @Override
    public void setDelayCaptureDataSuccess() {

    }

    @Override
    public void setHDRMultipleShotsStart() {

    }


    @Override
    public void setQueryActivationResultEnable() {

    }

    @Override
    public void setQueryActivationResultTimeout() {

    }


    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


    @Override
    public void updateCurrentMode(String reslut) {

    }
}
