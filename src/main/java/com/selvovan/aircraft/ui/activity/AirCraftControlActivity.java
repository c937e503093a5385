/*
 * Drives the aircraft control screen. Live video on a TextureView and an AirMapView swap between
 * full screen and a small circle, under camera controls, telemetry, warning banners and smart
 * shooting modes. Data arrives through IAircraftView and camera listener callbacks, RxBus
 * @Subscribe methods and LiveDataBusX channels. Work on views is moved to the main thread with
 * runOnUiThread, or by posting integer codes to MyHandler. Shared fields hold the state: lastMode
 * and currentMode from updateMode, mSmartMode for the active smart mode, and the last warning bit
 * masks. onDestroy undoes the registrations made in setListener and initData.
 */
package com.selvovan.aircraft.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.selvovan.upgrade.presenter.impl.BattaryPresenter;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.google.android.flexbox.FlexboxLayout;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.lapse.data.PositionInfo;
import com.selvovan.aircraft.model.impl.AircraftModel;
import com.selvovan.aircraft.presenter.impl.AircraftPresenter;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.aircraft.ui.fragment.dialog.DelayedCustomDialog;
import com.selvovan.aircraft.ui.view.IAircraftView;
import com.selvovan.aircraft.ui.views.AirLapseFreeView;
import com.selvovan.aircraft.ui.views.AirLapseTrailView;
import com.selvovan.aircraft.ui.views.AircraftAttitudeView;
import com.selvovan.aircraft.ui.views.AircraftBasicFlightGuideView;
import com.selvovan.aircraft.ui.views.AircraftTopView;
import com.selvovan.aircraft.ui.views.BarrierGroup;
import com.selvovan.aircraft.ui.views.CameraMenuView;
import com.selvovan.aircraft.ui.views.CameraParamView;
import com.selvovan.aircraft.ui.views.CompassView;
import com.selvovan.aircraft.ui.views.FlightParameterView;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;
import com.selvovan.aircraft.ui.views.MapOptionView;
import com.selvovan.aircraft.ui.views.SlideReturnView;
import com.selvovan.aircraft.ui.views.SmartFunctionContentView;
import com.selvovan.aircraft.ui.views.SmartTopFuncitonView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.aircraft.utils.OrientationDetector;
import com.selvovan.airmap.mapview.AirMapView;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.dialog.LiveStreamDialog;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.recevier.PhoneReceiver;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.CircleRelativeLayout;
import com.selvovan.base.views.CustomBatteryProgressView;
import com.selvovan.base.views.CustomLinesView;
import com.selvovan.base.views.LiveStatusView;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.views.CameraSettingView;
import com.selvovan.camera.views.HistogramLayout;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.manager.AirMapManager;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.sdk.Ap03Manager;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import android.content.IntentFilter;
import android.text.TextUtils;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observer;
import com.selvovan.aircraft.utils.AirLapseDataUtil;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.camera.utils.CameraUtil;
import android.content.DialogInterface;
import android.view.WindowManager;
import com.selvovan.base.db.model.GeoData;
import com.selvovan.base.db.model.GeoOnLineData;
import com.selvovan.base.utils.NumUtil;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.utils.RxCountDown;
import android.animation.Animator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.LogTestStuf;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.airmap.utils.PositionUtil;
import com.selvovan.sdk.dto.MapLocationDto;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import java.util.HashMap;
import java.util.Map;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.DisplayCutout;
import com.orhanobut.logger.Logger;
import com.selvovan.handheld.utils.BluetoothUtil;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.LogConnectStuf;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.natives.connect.AudioConnectSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import android.provider.Settings;
import androidx.annotation.Nullable;
import com.selvovan.aircraft.ui.views.AircraftGuideView;
import com.selvovan.base.imap.MyLocationChangeListener;
import com.selvovan.base.imap.OnAirMapClickListener;
import android.widget.RelativeLayout;
import com.selvovan.aircraft.mission.SmartID;
import com.selvovan.base.model.RxParamerModel;
import com.selvovan.base.model.UnitStatus;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.gcs.manager.FirmWareUtils;
import java.util.concurrent.Executors;
import android.content.SharedPreferences;
import android.app.Dialog;
import com.selvovan.aircraft.ui.fragment.dialog.NewerModeDialog;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.base.views.AirDialog;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import android.animation.ValueAnimator;
import com.selvovan.base.model.LatLong;
import android.graphics.Bitmap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.utils.BlurTransformation;

/**
 * 描述：飞机控制界面
 */
@Route(path = "/aircraft/AirCraftControlActivity")
public class AirCraftControlActivity extends BaseActivity<AircraftPresenter, AircraftModel>
        implements GeneralSettingsView.OnCloseClickListener, View.OnClickListener,
        SmartFunctionMenuFragment.MenuItemClickListener, IAircraftView, TouchRectangleView.ThouchGuideListener,
        CameraListener, DistanceListener, AircraftGimBalView.GimbalSetAgent, MapOptionView.MapOptionAgent,
        AircraftLocationChangeListener, Ap03ConnectSdk.OnDeviceLockChangeListener,
        CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRecordTimeListener,
        AircraftTopView.TopMenuAgent, CameraListener.CameraNotifyGetRestRecordTimeListener,
        CameraListener.CameraNotifyGetRestPhotoNumberListener, PhoneCallListener,MapSwitchManager.OnCameraChangeListener ,
        LongTouchStickPointView.DoubleFlingListener,WarningManager.OnWarningCallback, WarningManager.OnShowDialogCallback,
        ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, AudioRecordManager.VolumeListener ,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener,
        PVCamPlayerHelperExt.OnSurfaceSizeChangeListener,TextureView.SurfaceTextureListener{
    private static final String TAG ="AirCraftCo";
    /**
     * Codes for Message.what that MyHandler.referenceHandleMessage dispatches on. Codes 2 and 3
     * reach empty branches there, and no code 13 is defined. Each code names the work its handler
     * branch does on the main looper.
     */
    private static final int DISCONNECT_CAMERA = 0;
    private static final int CONNECT_CAMERA_SUCCESS = 1;
    private static final int START_RECORDING_STATE_SUCCESS = 2;
    private static final int START_RECORDING_STATE_FAILED = 3;
    private static final int PARAM_GETALL_PARAM_START = 4;
    private static final int PARAM_UPDATE_PHOTO_NUM_START = 5;
    private static final int PARAM_UPDATE_RECCORD_TIME_START = 6;
    private static final int PARAM_UPDATE_CAMERA_PARAMS = 7;
    private static final int PARAM_GET_RECORD_TIME_START = 8;
    private static final int PARAM_UPDATE_RECORD_TIME = 9;
    private static final int PARAM_GET_LAST_TIME_NUM = 10;
    private static final int SHOW_CHANGE_WATER_MODE_DIALOG = 11;
    private static final int SHOW_CHANGE_AIR_MODE_DIALOG = 12;
    private static final int VOLUME_CHANGE = 14;
    private static final int HIDE_VIDEO_TIME_VIEWS = 15;
    private static final int SURFACE_CHANGE_SIZE = 16;
    private static final int CAMERA_HIGH_TEMPERATURE = 17;
    private static final int CHANGE_AIR_DL01_COUNTRY = 18;
    private static final int CHANGE_GROUND_DL01_COUNTRY = 19;
    private static final int CHANGE_AIR_GROUND_DL01_COUNTRY = 20;
    private static final int HANDHELD_HIDE_BLURRY_VIEW = 21;
    private static final int PARAM_GET_FLIGT_GUIDE_MODE = 22;
    private static final int POST_GET_ARM_STATUS = 23;
    private static final int UPDATE_REMOTE_CONTROLER_ICON_STATUS = 24;
    private static final int SWITCH_RECORD_MODE = 25;
    private static final int TRY_SET_MAX_SPEED = 26;
    /**
     * Delay in milliseconds that processLapse uses when it posts SWITCH_RECORD_MODE. A zero delay
     * still goes through the message queue, so the switch to video runs after the current UI work
     * has finished rather than inline.
     */
    private static final int SWITCH_RECORD_MODE_DELAY_TIME = 0;
    /**
     * Cleared by the phone location listener in initMap after the first fix. This limits the
     * limited-fly-zone query to once per activity instance, however many location updates follow.
     */
    private boolean isFirstLocation = true;


    private CustomLinesView mCustomLinesView;   //网格线
    /**
     * Kept in a field so processLapse can close the stop-lapse confirmation if the flight mode
     * changes while it is still open.
     */
    private AlertDialog lapseStopDialog;
    /**
     * Held so that updateWarnInfo shows at most one low-power confirmation at a time. A new dialog
     * is built only when this is null or no longer showing.
     */
    private AlertDialog confirmDisarmDialog;
    /**
     * Shared by the slow-card, waterproof-resolution and camera-temperature dialogs. Each caller
     * checks isShowing first, so a second warning is dropped rather than stacked while one is
     * visible.
     */
    private AlertDialog alertDialog;
    SoundPoolUtils soundPoolUtils;
    private FrameLayout mLayoutContainer;

    /**
     * 延时摄影等待提示条
     */
    private LoadingProgressBar progressBar;
    /**
     * switchViewMode gives one of these layouts mBigParams and the other the shared mSmallParams
     * circle. isBigMap records which one currently fills the screen.
     */
    private CircleRelativeLayout mMapLayout, mVideoLayout;
    private AirMapView mapView;
    private AirMapManager airMapManager;
    /**
     * onResume skips requestBasicPermission while this dialog is showing. Returning from system
     * settings therefore does not stack a second request on top of it.
     */
    private AlertDialog mPermissionDialog;//权限弹框

    private TextView mCountDownTime;
    /**
     * A single LayoutParams instance reused by whichever layout is currently small. The cutout
     * listener in initView edits its start margin in place and then reassigns it to that layout.
     */
    private ConstraintLayout.LayoutParams mSmallParams;
    private ConstraintLayout.LayoutParams mBigParams;
    private MapSwitchManager mapSwitchManager;   //地图样式切换管理类
    /**
     * True for metres (PV_UNIT_STATUS 0) and false for feet (1). When false, the telemetry setters
     * multiply by 3.28, while distanceValue and hightValue keep the raw values.
     */
    private boolean isUnit;

    private ImageView mFlightFunctionsIv; // flight functions menu icon
    private ImageView mOnekeyTakeOffIv;
    private ImageView mOneKeyReturnIv;    //one key return menu icon

    private SmartTopFuncitonView mSmartTopFuncitonView;//顶部智拍的一堆图标
    private SmartFunctionContentView mSmartViewContainer;
    private ImageView mCloseMapIcon;//关闭全屏地图
    private CameraMenuView mCameraMenuView; // camera menu view
    private CameraParamView mCameraParamView;
    private CameraSettingView mCameraSettingView; // camera parameter setting view
    private ImageView mImageMapMask;
    private ImageView mCameraTemperatureIv;
    private CompassView mCompassIcon;
    private AircraftAttitudeView mAttitudeView;
    private CircleRelativeLayout mAttitudeLayout;
    /**
     * Circle geometry in pixels, computed in initLayoutParams. Left plus radius and top plus
     * radius give the centre that switchViewMode uses for the reveal animation.
     */
    private int mCircleLeft;
    private int mCircleTop;
    private int mCircleRadius;
    private SensorManager mSensorManager;

    /**
     * Allows one temperature dialog per overheating episode. It is cleared after the dialog shows
     * and set back to true when onTemperatureUpdate sees the temperature fall below 45.
     */
    boolean showTemperatureDialog = true;
    private DelayedCustomDialog delayedCustomDialog;
    /**
     * Set when the user re-enters the time-lapse menu from the flight functions icon. While it is
     * true, processLapse does not post SWITCH_RECORD_MODE; oneKeyReturnClick and updateMode clear
     * it.
     */
    private boolean isInputDelay;
    private FlexboxLayout flexboxLayout;

    /**
     * Persisted under AP03_DELAY_MODE. doResume reads it back, lapseNext sets it from the menu,
     * and resetLapseView returns it to 0.
     */
    private int delayMode;//0为自由延时   1为定轨延时
    private View surfaceViewMask;
    /**
     * True while a fling gesture has hidden the overlays. While it is set, switchViewMode leaves
     * the camera menu hidden; reset clears it.
     */
    private boolean isFling;

    /**
     * 跟随视图
     */
    private LongTouchStickPointView mLongTouchStickPointView;
    private TextureView textureView;

    private View alpha_view;
    private BarrierGroup barrierGroup;
    private AircraftBasicFlightGuideView basicGuideView;
    BattaryPresenter battaryPresenter;
    /**
     * Last map camera bearing reported through onCameraChange.
     */
    float bearing;
    private String countryCode;
    /**
     * Last overall battery value from updateBattery. Both low-power confirmation paths require it
     * to lie strictly between 10 and 25.
     */
    private float currentBattery;
    /**
     * Mode string from the latest updateMode call that got past that method's early returns. It is
     * null until then, and the barrier and slider code checks for that.
     */
    private String currentMode;
    /**
     * Photo count of the running time-lapse, from updatePhotoNum. At 15 or more, stopping goes
     * straight to composing the file; below 15, stopping needs confirmation. It is zeroed once
     * composition finishes, fails or is stopped.
     */
    private int currentNum;
    private View decorView;

    private float delaySpeed;
    OrientationDetector detector;
    /**
     * Obstacle distance from index 4 of the last barrier info received in TRIPLE or POSCTL.
     * updateMode shows the barrier group only when this lies in (0, 8].
     */
    private float dis;
    /**
     * Countdown of the change-to-water-mode dialog. Both dialog buttons and onDestroy dispose it,
     * so it cannot send setWaterMode(1) after the user has answered or left.
     */
    private Disposable disposable;
    /**
     * distanceValue and hightValue hold the raw values from onDistanceChange and updateHight. The
     * DL01 country and extended-range thresholds use them whatever display unit is chosen.
     */
    private float distanceValue;
    private ViewStub guideStub;
    private float hightValue;
    private HistogramLayout histogramLayout;//直方图
    private boolean isBigMap;
    /**
     * True between onResume and onPause. customKeyState ignores remote custom keys while the
     * screen is not in front.
     */
    private boolean isFocus;
    /**
     * Only checkNavigationStatus writes this and isWarnNavigation, and only ever to true. Once
     * set, they keep skipping the later checks in that method on every following call.
     */
    private boolean isWarnGPS;
    private boolean isWarnNavigation;

    /**
     * True while water follow is active. updateMode then labels the top view WATER_FOLLOW, and the
     * paths that leave smart mode set it back to false.
     */
    private boolean isWaterFollowBol = false;
    private ImageView ivSateLliteLayer;
    private ImageView ivStandardLayer;
    /**
     * Satellite count that last raised the zero-satellite warning. It is -1 while disarmed, so the
     * first drop to zero after arming warns again.
     */
    private int lastNum;
    private String lastSubMode;
    private LiveStreamDialog liveStreamDialog;
    /**
     * Low-power return countdown started by getRemainingRtlTime. Either dialog button and
     * onDestroy dispose it.
     */
    private Disposable lowPower;
    /**
     * Last aircraft coordinates as the integers delivered to onAircraftLocationChange. They are
     * compared with new values to decide whether storeLocation needs to write.
     */
    private int mAirLat;
    private int mAirLon;
    private AircraftGimBalView mAircraftGimBalView;
    private ObjectAnimator mAlphaAnimation;

    /**
     * mArmStatus and mLastArmStatus detect the disarmed-to-armed edge in updateWarnInfo. On that
     * edge the home and take-off points are requested once per arming.
     */
    private boolean mArmStatus;
    private ViewStub mBasicFlightGuideStub;
    private CustomBatteryProgressView mBatteryProgressView;
    private ImageView mBlurryView;
    /**
     * Safe inset widths from the display cutout, filled in by the insets listener in initView.
     * Panels created later, such as camera and general settings, use them as end padding.
     */
    private int mDisplayCutEnd;

    private int mDisplayCutStart;

    private FlightParameterView mFlightParameterView;// flight parameter setting view
    private GeneralSettingsView mGeneralSettingsView;
    private AirLapseFreeView mLapseFreeView;//自由轨迹创建
    private AirLapseTrailView mLapseTrailView;
    private boolean mLastArmStatus;
    /**
     * Last warning masks, stored as long and cast back to int for WarnUtil.isWarn. updateWarnInfo
     * diffs each new mask against these bit by bit.
     */
    private long mLastEnabled;
    private long mLastHealth;
    private int mLastNoFlyType;
    private long mLastPresent;
    private PopupWindow mLayerPopuWindow;
    private LiveStatusView mLiveStatusView;
    private PopupWindow mLocationPopupWindow;
    /**
     * Only read for logging in the phone location listener.
     */
    private int mNoFlyType;
    private PhoneReceiver mPhoneReceiver;
    private ImageView mRecordImg;
    private TextView mRecordingTimeTv;
    private ConstraintLayout mRootLayout;
    private ViewStub mStubLapseFree;

    private ViewStub mStubLapseTrail; //智拍轨迹延时功能
    private boolean mTakeOrLand;
    private Timer mTemperatureTimer;
    private TextView mTextMulNum;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private TimerTask mTimerTemperatureTask;
    private AircraftTopView mTopView;
    private TouchRectangleView mTouchRectangleView;
    private ViewGroup mView;//增加的view
    private ImageView mWaterFollow;
    private MapOptionView mapOptionView;
    private boolean maybe;
    /**
     * Created in initData. Every message code above is posted through it and dispatched to
     * referenceHandleMessage on the main looper.
     */
    private MyHandler myHandler;
    private int numValue;
    private PositionInfo positionInfo;
    /**
     * Previous values of the chart flags taken from health bits 3, 4 and 8. The water-mode or
     * air-mode dialog is posted only when at least one of the three changes.
     */
    private boolean preMaybe;
    private boolean preUsing;
    private boolean preValid;
    private StringBuilder sb;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private boolean showAirGuide;
    private SlideReturnView slideReturnView;
    private SlideReturnView slideTakeOffView;
    /**
     * Water mode last requested from one of the two mode dialogs: 0 or 1.
     */
    private int tempMode;
    /**
     * Latest stick values from onGetRemoteControlerResult. onRemoteControlerIconUpdate reads them
     * when the handler message runs.
     */
    private int tempR;
    private int tempX;
    private int tempY;
    private int tempZ;
    /**
     * Live-stream start countdown created by showTimeDown and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    private int unit;
    private LoadingProgressBar waitingProgressBar;
    private WarningManager warningManager;
    private int waterMode;
    /**
     * Stays -1 until updateMode runs its return-button branch. After that it is 1 while the mode
     * is RTL and 0 otherwise. The return slider sends RTL for 0, restores the last mode for 1 and
     * does nothing for -1.
     */
    private int isReturn = -1;
    /**
     * Screen rotation in degrees from OrientationDetector, added to the compass azimuth. It stays
     * 270 until the first rotation callback.
     */
    private int rotation = 270;
    /**
     * Set by the ViewStub inflate listeners so that initFreeMode and initTrailMode inflate each
     * stub only once. A ViewStub leaves the hierarchy when inflated and cannot be inflated a
     * second time.
     */
    private boolean inflatedFreeMode = false;
    private boolean inflatedTrailMode = false;
    /**
     * 0 when no smart mode is active. Values 1 to 4 mirror the smart menu index (follow, point
     * surround, short clips, time-lapse) and 5 marks water follow. oneKeyReturnClick and the
     * return-button logic in updateMode branch on it.
     */
    private int mSmartMode = 0;

    private int GPS_REQUEST_CODE = 0x10;
    /**
     * Last height from updateHight. Follow, surround and clips require more than 3, and the water
     * follow button refuses anything below 3.
     */
    private float smartHight = 0.0F;
    /**
     * Counts remote stick samples so that onGetRemoteControlerResult forwards only every tenth one
     * to the guide view.
     */
    private int resultIndex = 0;
    /**
     * Remote mode from onGetRemoteMode; initBasicGuideView inflates the guide only when this is 2.
     */
    private int remoteMode = 0;
    /**
     * Iterations of the one-second country check loop in doResume. It is a field and is not reset,
     * so once 15 iterations have run, later resumes skip the loop entirely.
     */
    private int mCountryCount = 0;
    /**
     * openAndCloseCameraSetting does nothing while this is false; the stick double-click sets it
     * back to true and shows the overlays.
     */
    private boolean isShowViews = true;
    /**
     * Reused list handed to setTouchViewTrack. It holds left, top, right and bottom in pixels,
     * then the track status.
     */
    private List<Float> followList = new ArrayList<>();
    /**
     * Empty until the first updateMode call, so the first real mode always counts as a change.
     */
    private String lastMode = "";
    /**
     * Keys 0 to 10 are filled by updateBattery. checkUnlock compares key 10 with 589; before the
     * first update the key reads 0 and that check fails.
     */
    private SparseIntArray batteryInfo = new SparseIntArray(10);
    /**
     * Keys 0 to 2 hold the battery serial, the manufacture date and the formatted version from
     * updateBatteryInfo.
     */
    private SparseArray<String> batterySnInfo = new SparseArray<>(3);
    /**
     * Set from onGetFlightGuideStatus when the status is 0. Together with remoteMode 2 and a
     * connected link, it lets initBasicGuideView inflate the basic flight guide.
     */
    private boolean showAircraftGuide = false;
    /**
     * Set to false when a LAB1 set succeeds with data "1", and to true for any other LAB1 data.
     * onAircraftLocationChange sends the open commands only while this is true and the close
     * commands only while it is false.
     */
    private boolean isChangeDL01 = true;
    /**
     * True when barrierStatus reports a non-zero status. It gates the barrier group, its warning
     * sound and the related hover messages.
     */
    private boolean barrierOpen = false;
    /**
     * Alternates between 0 and 1 so that custom key 3 toggles the gimbal between middle and down
     * on successive presses.
     */
    private int clickNum = 0;
    private boolean drawLineEnable = true;
    long currentTime = 0L;

    /**
     * Stores the latest orientation angle, which sensorEventListener adds to the azimuth before
     * rotating the compass and attitude views.
     */
    private OrientationDetector.RotationListener rotationListener = new OrientationDetector.RotationListener() {
        @Override
        public void rotation(int degrees) {
            AirCraftControlActivity.this.rotation = degrees;
        }
    };

    /**
     * Compass and attitude views follow the device heading. The listener is unregistered in
     * onPause and onDestroy.
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 罗盘与姿态视图按传感器方位角的反向旋转
            float azimuth = -event.values[0];
            // Example: with rotation 270 and an azimuth reading of 30, the views turn to 270 - 30
            // = 240 degrees.
            mCompassIcon.setRotation(rotation + azimuth);
            mAttitudeView.setAircraftAngle(rotation + azimuth);
            mAttitudeView.setGimbalAngle(azimuth + rotation);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    private int recordingTime = 0;

    /**
     * Set on the small video circle while the map is full screen. A tap brings video back to full
     * screen and shows the smart view container again.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            isBigMap = false;
            switchViewMode(mVideoLayout, mMapLayout);
            if (mSmartViewContainer != null) {
                mSmartViewContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The three location popup listeners dismiss the popup and centre the map on index 0, 1 or 2.
     * The index comes from the aircraft, user and return icons respectively, as wired in
     * setAricraftLocation.
     */
    View.OnClickListener onAirClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mLocationPopupWindow.dismiss();
            mapSwitchManager.setLocationCenter(0);
        }
    };

    View.OnClickListener onUserClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mLocationPopupWindow.dismiss();
            mapSwitchManager.setLocationCenter(1);
        }
    };

    View.OnClickListener onReturnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mLocationPopupWindow.dismiss();
            mapSwitchManager.setLocationCenter(2);
        }
    };

    /**
     * Choosing satellite passes false to setMapType, matching isMapTypeNormal in setMapType, where
     * true means the standard layer is shown.
     */
    View.OnClickListener onSateLliteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mLayerPopuWindow.dismiss();
            ivSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_satellite_map_selected));
            ivStandardLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_normal_map_unselect));
            mapSwitchManager.setMapType(false);
        }
    };

    View.OnClickListener onStandardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mLayerPopuWindow.dismiss();
            ivSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_satellite_map_unselect));
            ivStandardLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_normal_map_select));
            mapSwitchManager.setMapType(true);
        }
    };

    private boolean isReturnLast = false;
    /**
     * Set true by showPointSurround and cleared by resetSmartModeViews.
     */
    private boolean updageHeightSpeed = false;
    /**
     * -1 when no normal follow is active. Values 0 to 2 come from setFollowClipsMode and keep
     * updateMode showing FOLLOW_1 to FOLLOW_3 instead of the raw mode.
     */
    private int noramlFollowStatus = -1;
    /**
     * Parts of the push address from the live stream dialog. startPushStream joins url and
     * liveCode into pushUrl with exactly one slash.
     */
    private String url = "";
    private String liveCode = "";
    private String pushUrl = "";
    /**
     * isAirChange and isGroundChange are 0 while unknown, 1 when that DL01 side already matches
     * the local country code, and 2 after a new code was set. The doResume thread polls them to
     * choose a restart dialog.
     */
    private int isAirChange = 0; // 空中切换国家码  2是成功
    private int isGroundChange = 0; // 地面切换国家码
    /**
     * Counts retries of the time-lapse max-speed command. Only a reply of 0 resets it, so after
     * three failed retries no more are sent until a success.
     */
    private int resetSpeedCount = 0;

    /**
     * Stopping a time-lapse: with 15 or more photos the mode is left and the lapse file composed
     * at once, behind the loading bar. With fewer photos, a dialog asks first.
     */
    private CameraMenuView.OnStopLapseClickListener onStopLapseClickListener = () -> {
        if (currentNum >= 15) {
            mPresenter.setCurrencyMode(17, 0);
            CameraManager.getInstance().createLapseFile();
            showDelayLoading();
        } else {
            lapseStopDialog = DialogUtils.customDialog(this, "", getString(R.string.AP03_DV_Msg_26),
                    getString(R.string.AP03_Activation_6), getString(R.string.AP03_Activation_9),
                    new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPresenter.setCurrencyMode(17, 0);
                            CameraManager.getInstance().createLapseFile();
                            PVSDK_AP03_API.getInstance().uploadGimbalIntParameter("PV_GIM_LSE_FLAG", 2);
                            // currentNum may have grown while the dialog was open, so the loading
                            // bar appears only if the count has reached 15 by the time the user
                            // confirms.
                            if (currentNum >= 15) {
                                showDelayLoading();
                            }
                        }
                    }, new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
        }
    };

    /**
     * Seconds counted by the temperature timer; reaching 180 hides the warning icon.
     * cancleTemperatureTask resets it.
     */
    private int timerCount = 0;

    /**
     * Public accessor for the video TextureView; it returns null before initView has run.
     */
    public TextureView getTextureView(){
        return textureView;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        LogUtils.d(TAG, "onCreate------------->");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {

        LogUtils.d(TAG, "onStart------------->");
        super.onStart();
        // A new BattaryPresenter is created on every onStart and released in onStop, so each
        // visible period has its own instance.
        battaryPresenter = new BattaryPresenter();
        Log.w("lzqBattery", "AircraftActivity init");
        battaryPresenter.init(this);
    }

    /**
     * The permission check runs on every resume. When everything is granted it continues into
     * doResume, so compass registration, preference reads and the country check repeat on each
     * return to the screen.
     */
    @Override
    protected void onResume() {

        LogUtils.d(TAG, "onResume------------->");
        super.onResume();
        // mapSwitchManager.onResume is also called a second time from doResume once permissions
        // are granted.
        mapSwitchManager.onResume();
        isFocus = true;
        // The permission request runs unless a permission dialog is showing, so returning from
        // the settings screen requests again.
        if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
            requestBasicPermission();
        }
        // The flag is cleared before refetching, so a single media deletion triggers exactly one
        // parameter reload.
        if (CacheUtil.IS_MEDIA_DELETE_SUCCESS) {
            CacheUtil.IS_MEDIA_DELETE_SUCCESS = false;
            CameraManager.getInstance().getAllParameters();
        }

    }

    /**
     * Stops compass updates while the screen is hidden; doResume registers the listener again
     * through setCompassView.
     */
    @Override
    protected void onPause() {

        LogUtils.d(TAG, "onPause------------->");
        super.onPause();
        isFocus = false;
        mapSwitchManager.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }

    }

    @Override
    protected void onStop() {

        LogUtils.d(TAG, "onStop------------->");
        super.onStop();
        if (battaryPresenter != null) {
            battaryPresenter.unInit();
        }
    }

    /**
     * exitAndResetMode runs first, while mPresenter and the preferences are still usable, so the
     * aircraft is sent back to the stored flight mode before any listener goes away.
     */
    @Override
    protected void onDestroy() {
        LogUtils.d(TAG, "onDestroy------------->");
        exitAndResetMode();
        barrierOpen = false;
        // soundPoolUtils is created in initData, so this teardown relies on initData having run.
        soundPoolUtils.release();
        // Detaching from each singleton listener list stops CameraManager, the SDK singletons and
        // the player helper from calling into this destroyed activity.
        PVCamPlayerHelperExt.getHelper().setOnSurfaceSizeChangeListener(null);
        CameraManager.getInstance().removeCameraListener(this);
        CameraManager.getInstance().removeCameraGetCameraAllParametersListener(this);
        CameraManager.getInstance().removeCameraNotifyGetRestRecordTimeListener(this);
        CameraManager.getInstance().removeCameraNotifyGetRestPhotoNumberListener(this);
        CameraManager.getInstance().removeCameraNotifyGetRecordTimeListener(this);
        Ap03ConnectSdk.getInstance().setOnDeviceLockChangeListener(null);
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);
        AudioRecordManager.getInstance().setVolumeListener(null);
        Ap03Manager.getInstance().removeAp03NotifyOnQueryActivationStatusListener(this);
        if (mPresenter != null) {
            mPresenter.removeListeners();
        }
        RxBus.get().unRegister(this);
        mapSwitchManager.onDestroy();
        detector.disable();

        // The receiver exists only after at least one permission was granted, hence the null check
        // before unregistering.
        if (mPhoneReceiver != null) {
            mPhoneReceiver.setOnPhoneStateListener(null);
            unregisterReceiver(mPhoneReceiver);
            mPhoneReceiver = null;
        }

        // Disposing the two countdowns stops them from sending setWaterMode or setLowPowerReturn
        // after the screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (lowPower != null && !lowPower.isDisposed()) {
            lowPower.dispose();
        }

        dismissLoading();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        // Clears delayed messages such as PARAM_GETALL_PARAM_START or the blur hide, so none of
        // them runs against destroyed views.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        // Reverses the Bluetooth SCO audio route started in initData.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        if (mSensorManager != null && sensorEventListener != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
        if (null != mCameraParamView) {
            mCameraParamView.onDestoryParamter();
        }
        super.onDestroy();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map keep its state across recreation; initMap passes the saved bundle back into
        // MapSwitchManager.
        mapSwitchManager.onSaveInstanceState(outState);
    }

    /**
     * 权限申请
     */
    private void requestBasicPermission() {
        // requestEach emits one Permission result per requested name and then completes. onNext
        // sorts denials into those that may be asked again and those denied for good. onComplete
        // then chooses between doResume, a settings dialog and a retry dialog.
        final RxPermissions rxPermission = new RxPermissions(this);
        // Captured by the anonymous Observer. Each array holds one StringBuilder that onNext
        // appends display names to, each followed by a separator character.
        final StringBuilder[] denied = {new StringBuilder()};
        final StringBuilder[] deniedTip = {new StringBuilder()};
        rxPermission
                .requestEach("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.BLUETOOTH",
                        "android.permission.BLUETOOTH_ADMIN")
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            // 用户已授予访问当前权限
                            LogUtils.d("AirCraftCo", permission.name + " is granted");
                            // Called once for every granted permission; the null check inside
                            // registerPhoneStateReceiver keeps it to a single registration.
                            registerPhoneStateReceiver();

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中“以后不再询问”
                            LogUtils.d("AirCraftCo", permission.name + " is denied. More info should be provided.");
                            // Skips a name already in the list, so a display name shared by
                            // several permissions appears only once in the dialog text.
                            if (!deniedTip[0].toString().contains(StringUtils.getPermissionName(permission.name))) {
                                deniedTip[0].append(StringUtils.getPermissionName(permission.name));
                                deniedTip[0].append("、");
                            }
                        } else {
                            // 用户拒绝了该权限，并且选中“以后不再询问”
                            LogUtils.d("AirCraftCo", permission.name + " is denied.");
                            // 已经禁止再询问，也无提示用户框
                            if (!denied[0].toString().contains(StringUtils.getPermissionName(permission.name))) {
                                denied[0].append(StringUtils.getPermissionName(permission.name));
                                denied[0].append("、");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("permission  onError");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("permission  onComplete");
                        // Only a run with no denial at all continues into doResume; otherwise the
                        // screen waits for the user to answer the dialog.
                        if (TextUtils.isEmpty(deniedTip[0]) && TextUtils.isEmpty(denied[0])) {
                            doResume();
                        } else if (!TextUtils.isEmpty(denied[0])) {
                            mPermissionDialog = DialogUtils.returnCustomDialog(AirCraftControlActivity.this, null,
                                    getString(R.string.AP03_Msg_139_5) + denied[0].toString().substring(0, denied[0].length() - 1),
                                    getString(R.string.APP_Mine_15), getString(R.string.AP03_Activation_9),
                                    view -> AppUtils.toSelfSetting(AirCraftControlActivity.this),
                                    view -> AirCraftControlActivity.this.finish());
                        } else if (!TextUtils.isEmpty(deniedTip[0])) {
                            mPermissionDialog = DialogUtils.returnCustomDialog(AirCraftControlActivity.this, null,
                                    getString(R.string.AP03_Msg_139_5) + deniedTip[0].toString().substring(0, deniedTip[0].length() - 1),
                                    getString(R.string.APP_Mine_15), getString(R.string.AP03_Activation_9),
                                    view -> requestBasicPermission(),
                                    view -> AirCraftControlActivity.this.finish());
                        }
                    }
                });
    }

    /**
     * 电话监听 注册
     */
    private void registerPhoneStateReceiver() {
        // Makes this activity the PhoneCallListener for outgoing calls and phone state changes.
        // onRinging, onOffHook and onIDLE then stop and resume audio capture around calls.
        if (mPhoneReceiver == null) {
            IntentFilter filter = new IntentFilter();
            mPhoneReceiver = new PhoneReceiver();
            filter.addAction("android.intent.action.NEW_OUTGOING_CALL");//去电
            filter.addAction("android.intent.action.PHONE_STATE");//来电
            this.registerReceiver(mPhoneReceiver, filter);
            mPhoneReceiver.setOnPhoneStateListener(this);
        }
    }

    @Subscribe(code = RxBusConstant.LOCK_DEVICE)
    public void lockDevice() {
        Log.w("devFirm", "2.2 lockDevice");
    }

    /**
     * Runs only after every requested permission is granted. It registers the compass and applies
     * the stored unit and delay mode. It also shows the link state, schedules a camera parameter
     * fetch, syncs the audio icon, asks the air DL01 side for its country value and starts a
     * background check for a needed restart.
     */
    private void doResume() {
        setCompassView();
        unit = sharedPreferencesUtils.getInt("PV_UNIT_STATUS", 0);
        delayMode = sharedPreferencesUtils.getInt("AP03_DELAY_MODE", 0);
        mCameraMenuView.setCurrentDealyMode(delayMode);
        // Only 0 and 1 are handled; any other stored value leaves isUnit and the parameter view as
        // they were.
        if (unit == 0) {
            isUnit = true;
            mFlightParameterView.setUnit(true);
        } else if (unit == 1) {
            isUnit = false;
            mFlightParameterView.setUnit(false);
        }

        com.selvovan.base.utils.Log.w("connect_status", " AircraftControlActivity... doResume()  ...GCSConnectionManager.get().isAp03Connected()= " +
                GCSConnectionManager.get().isAp03Connected() + "....Ap03ConnectSdk.isDroneConnectStatus()= " + Ap03ConnectSdk.isDroneConnectStatus());

        // doResume already runs on the main thread, so runOnUiThread executes these lambdas
        // immediately.
        if (Ap03ConnectSdk.isDroneConnectStatus() && mTopView != null) {
            runOnUiThread(() -> {
                mTopView.setConnectStatus(1);
            });
        } else {
            runOnUiThread(() -> {
                mTopView.setConnectStatus(0);
            });
        }
        mapSwitchManager.onResume();
        if (CameraManager.getInstance().getCameraConnect()) {
            // The 500 ms delay gives the camera time to settle before getAllParameters; the answer
            // arrives in getCameraAllParameters.
            myHandler.sendEmptyMessageDelayed(PARAM_GETALL_PARAM_START, 500L);
            LogUtils.d("camera_get_all", "  actvitiy .请求..PARAM_GETALL_PARAM_START()   ");
        }

        // Status 2 is the value that startTimerTask also treats as recording. The audio icon is
        // shown only while recording with the audio switch on.
        if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
            if (CameraManager.getInstance().getCameraAudioState() == 1) { //录音开关开启
                mRecordImg.setVisibility(View.VISIBLE);
            } else {
                mRecordImg.setVisibility(View.GONE);
            }
        } else {
            mRecordImg.setVisibility(View.GONE);
        }

        // The reply reaches getAirDL03Data as a COUNTRY result. That method may send the local
        // code back with the same code 10 and sets isAirChange.
        mPresenter.setGetAirDL01Value(10, "", 0);
        //以下逻辑是判断飞机的log改变的逻辑
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls the two change flags once a second, at most 15 times. It stops quietly
                // when both sides already match, and posts exactly one restart dialog code when
                // one or both sides were changed. Example: isAirChange 2 and isGroundChange 1
                // posts CHANGE_AIR_DL01_COUNTRY. If a flag stays 0, the loop simply runs out after
                // about 15 seconds.
                while (mCountryCount < 15 && !(isAirChange == 1 && isGroundChange == 1)) {
                    if (isAirChange == 2 && isGroundChange == 1) {
                        myHandler.sendEmptyMessage(CHANGE_AIR_DL01_COUNTRY);

                        break;
                    } else if (isAirChange == 1 && isGroundChange == 2) {

                        myHandler.sendEmptyMessage(CHANGE_GROUND_DL01_COUNTRY);

                        break;
                    } else if (isAirChange == 2 && isGroundChange == 2) {

                        myHandler.sendEmptyMessage(CHANGE_AIR_GROUND_DL01_COUNTRY);

                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mCountryCount++;
                }
            }
        }).start();
    }

    /**
     * Null until showGeneralSettingsView has created the panel.
     */
    public GeneralSettingsView getGeneralSettingsView() {
        return mGeneralSettingsView;
    }

    /**
     * Called with the flight mode and sub-mode strings, possibly off the main thread. The mode is
     * first posted to the air_main_mode channel, which the follow observer in onFollowGuideNext
     * waits on. The rest runs on the UI thread and compares against lastMode and lastSubMode, so
     * mode-change actions fire only on transitions.
     */
    @Override
    public void updateMode(String mode, String subMode) {
        Log.d("current_mode", "======" + mode + "=====subMode===" + subMode);
        LiveDataBusX.getInstance().with("air_main_mode", String.class).postValue(mode);
        runOnUiThread(() -> {
            // Label priority: a water warning (bit 4) or rain warning (bit 27) overrides the mode
            // unless the aircraft is returning home. Water follow comes next, then the normal
            // follow status, then the plain mode string.
            if (WarnUtil.isWarn((int) mLastHealth, 4)) {
                if(!mode.equals("RTL")){
                    mTopView.setCurrentMode("WATER");
                }else{
                    mTopView.setCurrentMode(mode);
                }
            } else if (WarnUtil.isWarn((int) mLastHealth, 27)) {
                if(!mode.equals("RTL")){
                    mTopView.setCurrentMode("RAIN");
                }else{
                    mTopView.setCurrentMode(mode);
                }
            } else if(isWaterFollowBol){
                mTopView.setCurrentMode("WATER_FOLLOW");
            }else if(noramlFollowStatus == 0){
                mTopView.setCurrentMode("FOLLOW_1");
            }else if(noramlFollowStatus == 1){
                mTopView.setCurrentMode("FOLLOW_2");
            }else if(noramlFollowStatus == 2){
                mTopView.setCurrentMode("FOLLOW_3");
            } else {
                mTopView.setCurrentMode(mode);
            }
            // Transition block. It runs only when the mode differs from lastMode, and lastMode is
            // updated first, so every check below reads the new mode.
            if (!mode.equals(lastMode)) {
                lastMode = mode;
                if (mode.equals("FAST") || lastMode.equals("MANUAL")) {
                    //切换到快速模式
                    if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) {
                        // This return leaves the whole runnable. Under a water or rain warning, a
                        // switch to FAST, MANUAL, TRIPLE or POSCTL therefore also skips the
                        // sub-mode handling, the currentMode update and the button refresh further
                        // down.
                        return;
                    }
                    if(barrierOpen){
                        warningManager.addView(new HoverMessage(2, getString(R.string.AP03_Msg_115_11)));
                    }

                    WriteTxtUtil.writeTxtToFile("收到主模式切换指令 --> 切换为 主模式 ：" + lastMode);
                    // Entering a plain flight mode while a lapse view is open closes that view and
                    // may switch the camera back to video.
                    processLapse();
                } else if (lastMode.equals("TRIPLE") || lastMode.equals("POSCTL")) {
                    if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) {
                        return;
                    }
                    if(barrierOpen){
                        warningManager.addView(new HoverMessage(5, getString(R.string.AP03_Msg_115_10)));
                    }
                    WriteTxtUtil.writeTxtToFile("收到主模式切换指令 --> 切换为 主模式 ：" + lastMode);
                    processLapse();
                }



                // The smart function icon reverts to its default outside time-lapse and follow,
                // because those two modes set their own icons.
                if (!lastMode.equals("DELAY_SHOOT") && !lastMode.equals("FOLLOW")) {
                    if (mFlightFunctionsIv != null) {
                        mFlightFunctionsIv.setImageResource(R.mipmap.aircraft_smart_function);
                    }

                }
                if(lastMode.equals("FAST") || lastMode.equals("MANUAL") || lastMode.equals("DELAY_SHOOT") || lastMode.equals("INTEL_SHOOT") || lastMode.equals("CIRCLE") || lastMode.equals("RTL")){
                    // Bit 0 of the barrier status decides whether entering one of these modes
                    // raises the avoidance-off banner.
                    if(CameraUtil.isOpen(Ap03Manager.getInstance().barrierStatus,0)){
                        warningManager.addView(new HoverMessage(2, getString(R.string.AP03_Msg_115_11)));
                    }
                }
            }


            // Sub-mode transitions drive the lapse views. DELAY_FREE starts free shooting and
            // DELAY_TRAJ starts trail shooting. UNKNOWN inside DELAY_SHOOT stops whichever mode
            // delayMode names and marks smart mode 4. The check helpers create a view on demand if
            // the aircraft reports the sub-mode before the view exists.
            if (!subMode.equals(lastSubMode)) {
                lastSubMode = subMode;

                WriteTxtUtil.writeTxtToFile("收到子模式切换指令 --> 切换为 子模式 ：" + lastSubMode + ", 当前主模式 = " + lastMode);

                if (lastMode.equals("DELAY_SHOOT") && lastSubMode.equals("DELAY_FREE")) {
                    //自由模式开始拍摄
                    checkFreeEnable();
                    mLapseFreeView.startShooting();
                    WriteTxtUtil.writeTxtToFile("收到开始自由延时摄影回调， 开始------------->");
                    // The logged speed is 1 + speedIndex * 0.1; for example, index 5 gives 1.5.
                    WriteTxtUtil.writeTxtToFile("拍摄间隔 = " + mLapseFreeView.getCurrentInterval() + "s" + ", 视频设置总时长 = " + mLapseFreeView.getCurrentLength() + "s" + ", 速度 = " + (1 + AirLapseDataUtil.speedIndex * 0.1));
                } else if (lastMode.equals("DELAY_SHOOT") && lastSubMode.equals("DELAY_TRAJ")) {
                    //轨迹延时摄影ING
                    checkTrailEnable();
                    WriteTxtUtil.writeTxtToFile("收到开始轨迹延时摄影回调， 开始------------->");

                    if (null != mLapseTrailView)
                        mLapseTrailView.startTrailShoot();
                } else if (lastMode.equals("DELAY_SHOOT") && lastSubMode.equals("UNKNOWN")) {
                    //当前不是延时模式
                    Log.d("AirCraftCo", "setCurrentMode: delayMode" + delayMode);
                    WriteTxtUtil.writeTxtToFile("收到当前模式回调， 主模式延时摄影，子模式UNKNOWN");
                    if (delayMode == 0) {
                        checkFreeEnable();
                        mLapseFreeView.stopShooting();
                    } else if (delayMode == 1) {
                        checkTrailEnable();
                        mLapseTrailView.stopTrailShoot();
                    }
                    mSmartMode = 4;

                }
            }

            // Runs on every call. In DELAY_SHOOT the left buttons are shown only while idle with
            // no settings panel covering them, and hidden during either shooting sub-mode.
            if (mode.equals("DELAY_SHOOT") && subMode.equals("UNKNOWN")) {//不是延时摄影
                boolean isVisible = mCameraSettingView != null && mCameraSettingView.getVisibility() == View.VISIBLE;
                if (isVisible) {//相机设置
                    mOneKeyReturnIv.setVisibility(View.GONE);
                    mFlightFunctionsIv.setVisibility(View.GONE);
                } else if (mGeneralSettingsView != null && mGeneralSettingsView.getVisibility() == View.VISIBLE) {
                    mOneKeyReturnIv.setVisibility(View.GONE);
                    mFlightFunctionsIv.setVisibility(View.GONE);
                } else {
                    mOneKeyReturnIv.setVisibility(View.VISIBLE);
                    mFlightFunctionsIv.setVisibility(View.VISIBLE);
                }
                mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_smart_follow_close);

                mSmartMode = 4;


            } else if (mode.equals("DELAY_SHOOT") && subMode.equals("DELAY_FREE")) {//自由延时摄影
                mOneKeyReturnIv.setVisibility(View.GONE);
                mFlightFunctionsIv.setVisibility(View.GONE);

            } else if (mode.equals("DELAY_SHOOT") && subMode.equals("DELAY_TRAJ")) {
                //轨迹延时摄影
                mOneKeyReturnIv.setVisibility(View.GONE);
                mFlightFunctionsIv.setVisibility(View.GONE);

            }
            currentMode = mode;

            // The landing flag is passed along with the current link state from
            // Ap03ConnectSdk.isConnected.
            if (mode.equals("LAND")) {//降落
                mTopView.setLanding(true, Ap03ConnectSdk.isConnected);
            } else {
                mTopView.setLanding(false, Ap03ConnectSdk.isConnected);
            }

            // Modes without obstacle display hide the barrier group and stop warning sound 5. In
            // TRIPLE or POSCTL the group stays visible only with avoidance on, a distance in (0,
            // 8] and no water or rain warning.
            if (currentMode.equals("FAST") || currentMode.equals("MANUAL")
                    || currentMode.equals("DELAY_SHOOT") || currentMode.equals("INTEL_SHOOT") || currentMode.equals("CIRCLE") || currentMode.equals("RTL")) {
                if (barrierGroup.getVisibility() == View.VISIBLE) {
                    barrierGroup.setVisibility(View.GONE);
                    soundPoolUtils.releaseByIndex(5);
                }
            }else if (currentMode.equals("TRIPLE") || currentMode.equals("POSCTL")) {
                if(barrierOpen){
                    if (dis <= 8 && dis > 0) {
                        if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) {
                            barrierGroup.setVisibility(View.GONE);
                        } else {
                            barrierGroup.setVisibility(View.VISIBLE);
                        }

                    } else {
                        barrierGroup.setVisibility(View.GONE);
                        soundPoolUtils.releaseByIndex(5);
                    }
                }else{
                    barrierGroup.setVisibility(View.GONE);
                    soundPoolUtils.releaseByIndex(5);
                }

            }

            // Only these three modes are stored; other modes leave the previous value.
            // CURRENT_MODE therefore names the last TRIPLE (0), FAST (1) or POSCTL (2) seen, or 0
            // by default.
            if (currentMode.equals("TRIPLE")) {
                sharedPreferencesUtils.saveData("CURRENT_MODE", 0);
            } else if (currentMode.equals("FAST")) {
                sharedPreferencesUtils.saveData("CURRENT_MODE", 1);
            } else if (currentMode.equals("POSCTL")) {
                sharedPreferencesUtils.saveData("CURRENT_MODE", 2);
            }



            // While a smart mode (1 to 5) is active, returning home or landing ends it without
            // sending a mode back, since the aircraft is already in RTL or LAND.
            if (mSmartMode <= 5 && mSmartMode > 0) {
                if (lastMode.equals("RTL") || lastMode.equals("LAND")) {//降落或者返航

                    resetSmartModeViews(false);
                    isInputDelay = false;//延时摄影退出操作
                    processLapse();
                    mSmartMode = 0;
                    isWaterFollowBol = false;
                    noramlFollowStatus = -1;
                }

            } else {
                //飞机模式回调
                String title = "";
                String message = "";
                String yes = "";
                // Without a smart mode, the return button and slider follow the mode. During RTL
                // they offer cancelling the return and isReturn becomes 1; otherwise they offer
                // starting one and isReturn becomes 0.
                int noIcon = R.mipmap.aircraft_pv_return_btn;
                if (mode.equals("RTL")) {//飞机在返航中，显示取消返航
                    mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_one_key_return_cancel);
                    isReturn = 1;
                    message = getString(R.string.AP03_AutoReturn_5);
                    yes = getString(R.string.AP03_AutoReturn_6);

                } else {
                    mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_one_key_return);
                    isReturn = 0;
                    title = getString(R.string.AP03_AutoReturn_1);
                    message = getString(R.string.AP03_AutoReturn_9);
                    yes = getString(R.string.AP03_AutoReturn_4);
                }
                slideReturnView.modifyState(title, message, yes, noIcon, R.mipmap.aircraft_back_ok_icon, R.mipmap.aircraft_back_cancel_icon);
            }
        });


        // The take-off button is shown only while disarmed, and only when the flight function icon
        // is not INVISIBLE, which is how hideOrShowAllViews hides the overlays. Both armed
        // branches hide it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!Ap03ConnectSdk.getInstance().isArmed) {
                    //没有解锁才待领
                    if (mFlightFunctionsIv.getVisibility() != View.INVISIBLE) {
                        mOnekeyTakeOffIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mode.equals("LAND")) {
                        mOnekeyTakeOffIv.setVisibility(View.INVISIBLE);
                    } else {
                        mOnekeyTakeOffIv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }


    /**
     * Closes any visible lapse view after a mode change. With fewer than 15 photos and no pending
     * re-entry into the delay menu, the camera is switched back to video through
     * SWITCH_RECORD_MODE. It also closes the stop-lapse dialog if one is open.
     */
    private void processLapse() {
        //当前智能模式的VIEW是否打开
        boolean isTrailOpen = mLapseTrailView != null && mLapseTrailView.getVisibility() == View.VISIBLE;
        boolean isFreeOpen = mLapseFreeView != null && mLapseFreeView.getVisibility() == View.VISIBLE;

        if (isTrailOpen || isFreeOpen) {


            //隐藏界面，退出拍摄视频等操作。
            warningManager.addView(new HoverMessage(4, getString(R.string.AP03_DV_Msg_5)));

            resetLapseView();
            WriteTxtUtil.writeTxtToFile("隐藏延时摄影view");
            if (currentNum < 15 && !isInputDelay) {
                myHandler.sendEmptyMessageDelayed(SWITCH_RECORD_MODE, SWITCH_RECORD_MODE_DELAY_TIME);
            }

            if (null != lapseStopDialog && lapseStopDialog.isShowing()) {
                lapseStopDialog.dismiss();
            }

        }
    }


    /**
     * Returns the screen to its non-lapse state and persists delay mode 0, so the next resume
     * starts from free mode. The lapse views are reset and hidden but kept, so their stubs are
     * never inflated twice.
     */
    private void resetLapseView() {
        mSmartMode = 0;
        delayMode = 0;
        sharedPreferencesUtils.saveData("AP03_DELAY_MODE", 0);
        mOneKeyReturnIv.setVisibility(View.VISIBLE);
        mFlightFunctionsIv.setVisibility(View.VISIBLE);
        mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_one_key_return);
        if (mLapseFreeView != null) {//自由延时
            mLapseFreeView.resetView();
            mLapseFreeView.setVisibility(View.GONE);
            mStubLapseFree.setVisibility(View.GONE);
        }
        if (mLapseTrailView != null) {//轨迹延时
            mLapseTrailView.resetView();
            mLapseTrailView.setVisibility(View.GONE);
            mStubLapseTrail.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateSatellite(int satelliteNum) {
        runOnUiThread(() -> {
            numValue = satelliteNum;

            // numValue is assigned first, so this compares the new count with lastNum. Example:
            // armed, count 0 and lastNum -1 warns and stores 0. Further zeros stay silent until
            // disarming resets lastNum to -1.
            if (satelliteNum == 0 && Ap03ConnectSdk.getInstance().isArmed && (numValue != lastNum)) { //GPS卫星数目为0，请注意飞行安全
                warningManager.addView(new HoverMessage(4, getString(R.string.AP03_Msg_115_17)));
                lastNum = numValue;
            } else if (!Ap03ConnectSdk.getInstance().isArmed) {
                lastNum = -1;
            }

            mTopView.setSatelliteNum(satelliteNum);
        });
    }

    /**
     * Posts the same SparseIntArray instance on every update, so a subscriber that keeps it sees
     * later values rather than a snapshot. Key 0 is the overall value truncated to int.
     */
    @Override
    public void updateBattery(float battery, int battery1, int battery2, int bt1, int bt2, int bt3, int bt4, int bt5, int bt6, int bt7, int bt8) {

        runOnUiThread(() -> {
            currentBattery = battery;
            mTopView.setBatteryElectric(battery);

            mBatteryProgressView.setBatteryProgress(battery);
            batteryInfo.put(0, (int) battery);
            batteryInfo.put(1, battery1);
            batteryInfo.put(2, battery2);
            batteryInfo.put(3, bt1);
            batteryInfo.put(4, bt2);
            batteryInfo.put(5, bt3);
            batteryInfo.put(6, bt4);
            batteryInfo.put(7, bt5);
            batteryInfo.put(8, bt6);
            batteryInfo.put(9, bt7);
            batteryInfo.put(10, bt8);
            RxBus.get().post(RxBusConstant.REMOVE_ADDED_VIEW, batteryInfo);
        });
    }
    @Override
    public void onDistanceChange(float distance) {
        if (null != mFlightParameterView) {
            runOnUiThread(() -> {
                distanceValue = distance;
                if (isUnit) { //m 为单位
                    mFlightParameterView.setDistance(distance);
                } else { //ft 为单位
                    // Feet are computed by multiplying by 3.28 and parsing the text of the result
                    // back to a float; for example, 100 m shows as 328.0.
                    mFlightParameterView.setDistance(Float.parseFloat(distance * 3.28 + ""));
                }
            });
        }
    }

    @Override
    public void updateHight(float hight) {
        if (null != mFlightParameterView) {
            runOnUiThread(() -> {
                hightValue = hight;
                if (isUnit) {//m 为单位
                    mFlightParameterView.setHigh(hight);
                } else { //ft 为单位
                    mFlightParameterView.setHigh(Float.parseFloat(hight * 3.28 + ""));
                }
            });

        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call fills one argument of updateSurroundParmas: this one passes the height
                // and -1 for the speed, while updateVertical passes its speed and -1 for the
                // height.
                mSmartViewContainer.updateSurroundParmas(-1, hight);
            }
        });

        // The same height feeds the flight log and smartHight, which the smart mode buttons check
        // against 3.
        FlightLogUtil.getInstance().setAircraftHeight(hight);
        smartHight = hight;
    }

    @Override
    public void updateHorizontalSpeed(float speed) {
        if (null != mFlightParameterView) {
            runOnUiThread(() -> {
                if (isUnit) { //m 为单位
                    mFlightParameterView.setVSpeed(speed);
                } else { //ft 为单位
                    mFlightParameterView.setVSpeed(Float.parseFloat(speed * 3.28 + ""));
                }
            });
        }

    }

    @Override
    public void updateVertical(final float ySpeed) {
        runOnUiThread(() -> {
            if (isUnit) {
                mFlightParameterView.setHSpeed(ySpeed);
            } else {
                mFlightParameterView.setHSpeed(Float.parseFloat(ySpeed * 3.28 + ""));
            }

        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSmartViewContainer.updateSurroundParmas(ySpeed, -1);
            }
        });


    }

    /**
     * The absolute height is shown only while armed; on the ground the view shows 0.
     */
    @Override
    public void updateVps(final float vps) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //获取到解锁状态
                if (Ap03ConnectSdk.getInstance().isArmed) {
                    mFlightParameterView.setAbsoluteHeight(vps);
                } else {
                    mFlightParameterView.setAbsoluteHeight(0);
                }

            }
        });
    }

    /**
     * 收到剩余飞行时间的回调
     *
     * @param remainingTime
     */
    @Override
    public void updateSurplusTime(int remainingTime) {
        runOnUiThread(() -> mFlightParameterView.setTime(remainingTime));
    }

    /**
     * 更新电池组信息
     *
     * @param snNumber
     * @param dateOfManufacture
     * @param batteryVersion
     */
    @Override
    public void updateBatteryInfo(final String snNumber, final String dateOfManufacture, final int batteryVersion) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                batterySnInfo.put(0, snNumber);
                batterySnInfo.put(1, dateOfManufacture);
                // The version is split into 4-bit fields from low to high. Example: 0x213 gives 3
                // from bits 0-3, 1 from bits 4-7 and 2 from the rest, so the text is "3.1.2".
                // Subscribers receive it under CAMERA_PHOTO_SETTING_DATA_CHANGE.
                batterySnInfo.put(2, (batteryVersion & 0xf) + "." + ((batteryVersion >> 4) & 0xf) + "." + (batteryVersion >> 8));
                RxBus.get().post(RxBusConstant.CAMERA_PHOTO_SETTING_DATA_CHANGE, batterySnInfo);
            }
        });
    }

    /**
     * @param trackPriStatus
     * @param trackLeftX
     * @param trackLeftY
     * @param trackRightX
     * @param trackRightY
     * @param error
     * @param pad
     */
    @Override
    public void updateFollowTrack(float trackPriStatus, float trackLeftX, float trackLeftY, float trackRightX, float trackRightY, int error, int pad) {
        // Coordinates arrive as fractions of the frame, and the right-hand values are added to the
        // left ones, so they act as width and height. Example: on a 1920-pixel-wide surface, left
        // 0.25 and right 0.5 give edges at 480 and 1440 pixels.
        runOnUiThread(() -> {
            followList.clear();
            followList.add(trackLeftX * CameraManager.getInstance().getLocalSurfaceWidth());
            followList.add(trackLeftY * CameraManager.getInstance().getLocalSurfaceHeight());
            followList.add((trackLeftX + trackRightX) * CameraManager.getInstance().getLocalSurfaceWidth());
            followList.add((trackLeftY + trackRightY) * CameraManager.getInstance().getLocalSurfaceHeight());
            followList.add(trackPriStatus);
            if (null != mSmartViewContainer) {
                mSmartViewContainer.setTouchViewTrack(followList);
            }
        });
    }

    /**
     * Detection boxes are passed on unchanged; scaling them to the surface is left to the smart
     * view container.
     */
    @Override
    public void updateFollowDetect(long timestamp, float[] x, float[] y, float[] width, float[] height, float[] confidence, short[] sort, int size) {
        runOnUiThread(() -> {
            if (null != mSmartViewContainer) {
                mSmartViewContainer.updateTouchView(timestamp, x, y, width, height, confidence, sort, size);
            }
        });
    }

    /**
     * 飞机姿态角
     *
     * @param roll
     * @param pitch
     * @param yaw
     */
    @Override
    public void updateAircraftAttitudeInfo(float roll, float pitch, float yaw) {
        runOnUiThread(() -> {
            mAttitudeView.updateAircraftAttitude(roll, pitch, yaw);
            // Aircraft yaw also rotates the aircraft marker on the map.
            mapSwitchManager.setAirRotateAngle(yaw);
        });
    }

    /**
     * 云台姿态角
     *
     * @param roll
     * @param pitch
     * @param yaw
     */
    @Override
    public void updateGimbalAttitudeInfo(float roll, float pitch, float yaw) {
        runOnUiThread(() -> {
            // Gimbal attitude goes to the attitude view, and its roll, truncated to int, sets the
            // gimbal circle in the camera menu.
            mAttitudeView.updateGimbalAttitude(roll, pitch, yaw);
            /**设置云台角度*/
            mCameraMenuView.setGimbalCircle((int) roll);
        });
    }

    /**
     * 警告信息
     *
     * @param present
     * @param enabled
     * @param health
     */

    @Override
    public void updateWarnInfo(final int present, final int enabled, final int health) {
        // Receives three 32-bit warning masks. present and enabled are diffed bit by bit, so each
        // change adds or removes one banner. health is acted on as a whole whenever it differs
        // from mLastHealth. The trailing UI block runs on every call for low-power confirmation,
        // arm-edge detection and map cleanup.
        boolean isFunc = WarnUtil.isSelfCheckPass(present, enabled, health);
        // The first mask that differs from 0 is diffed against 0, so every set bit
        // adds its warning.
        if (mLastPresent != present) {
            for (int index = 0; index < 32; index++) {
                final int new_0 = (present >> index) & 1;
                final int last_0 = (int) ((mLastPresent >> index) & 1);
                if (new_0 != last_0) {
                    LogUtils.d("index = " + index + ", new = " + new_0);
                    if (new_0 == 1) {
                        HoverMessage hoverMessage = WarnUtil.getPresentWarns(index);
                        if (hoverMessage != null) {
                            warningManager.addView(hoverMessage);
                        }
                    } else if (new_0 == 0) {
                        HoverMessage hoverMessage = WarnUtil.getPresentWarns(index);
                        if (hoverMessage != null) {
                            warningManager.removeView(hoverMessage);
                        }
                    }
                }
            }
            mLastPresent = present;
        }
        // Same edge-driven diff as for present, using the enabled warning table. Negative masks
        // are ignored here.
        if (mLastEnabled != enabled && enabled >= 0) {
            for (int index = 0; index < 32; index++) {
                final int new_1 = (enabled >> index) & 1;
                final int last_1 = (int) ((mLastEnabled >> index) & 1);
                if (new_1 != last_1) {
                    LogUtils.d("index enabled = " + index + ", new = " + new_1);
                    if (new_1 == 1) {
                        HoverMessage hoverMessage = WarnUtil.getEnableWarns(index);
                        if (hoverMessage != null) {
                            WriteTxtUtil.writeTxtToFile("显示低电警告");
                            warningManager.addView(hoverMessage);
                        }
                    } else if (new_1 == 0) {
                        HoverMessage hoverMessage = WarnUtil.getEnableWarns(index);
                        if (hoverMessage != null) {
                            warningManager.removeView(hoverMessage);
                        }
                    }
                }
            }
            mLastEnabled = enabled;
        }
        LogUtils.d("health = " + health);
        // mLastHealth is stored before any check, so checkUnlock, checkNavigationStatus and the UI
        // block below all read the new value.
        if (mLastHealth != health) {
            mLastHealth = health;
            // Bit 0 gates the unlock checks. With bit 2 set, the foreign no-fly-zone dialog opens;
            // otherwise the domestic unlock and navigation checks run, since the inner bit 0 test
            // is already known to be true.
            if (WarnUtil.isWarn(health, 0)) { // 系统状态正常
                if (WarnUtil.isWarn(health, 2)) { // 异国禁飞区解锁
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showForeignNoFlyZoneUnlockDialog();
                        }
                    });
                } else if (WarnUtil.isWarn(health, 0)) { // 国内禁飞区解锁
                    checkUnlock(health);
                    checkNavigationStatus();
                }
            }
            boolean isMaybe = WarnUtil.isWarn(health, 3);
            boolean isUsing = WarnUtil.isWarn(health, 4);
            boolean isValid = WarnUtil.isWarn(health, 8);
            // The chart dialogs fire on change only. Valid and maybe but not in use asks to switch
            // to water mode; valid and in use without maybe asks to switch back.
            if ((isMaybe != preMaybe) || (isUsing != preUsing) || (isValid != preValid)) {
                preMaybe = isMaybe;
                preUsing = isUsing;
                preValid = isValid;
                if (isValid) { // 航图有效
                    if (isMaybe) { // 航图可能
                        if (!isUsing) { // 航图未使用
                            myHandler.sendEmptyMessage(SHOW_CHANGE_WATER_MODE_DIALOG);
                        }
                    } else if (isUsing) { // 航图使用
                        myHandler.sendEmptyMessage(SHOW_CHANGE_AIR_MODE_DIALOG);
                    }
                }
            }

            // The propeller warning text depends on arm state. While disarmed it is shown only
            // when the self check passes.
            if (WarnUtil.isWarn(health, 10)) { // 螺旋桨安装警告
                if (Ap03ConnectSdk.getInstance().isArmed) {
                    warningManager.addView(new HoverMessage(7, getString(R.string.AP03_Msg_62_21)));
                } else if (isFunc) {
                    warningManager.addView(new HoverMessage(8, getString(R.string.AP03_Msg_62_20)));
                }
            }

            if (WarnUtil.isWarn(health, 7)) { // 未发现电池
                warningManager.addView(new HoverMessage(7, getString(R.string.AP03_Msg_88)));
            }

            if (WarnUtil.isWarn(health, 13)) {
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_34)));
            }

            if (WarnUtil.isWarn(health, 17)) { // 避障系统不可用
                warningManager.addView(new HoverMessage(4, getString(R.string.AP03_Msg_139_10)));
            }

            if (WarnUtil.isWarn(health, 18)) { // Rtk未准备好
                warningManager.addView(new HoverMessage(4, getString(R.string.AP03_Msg_139_11)));
            }
            if (WarnUtil.isWarn(health, 29)) { // 光流未校准
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_59)));
            }

            // Either bit 4 or bit 27 puts the camera's waterproof tag on. onSetRemoteRecord checks
            // that tag before recording at certain resolutions.
            if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) {
                CameraManager.getInstance().setWaterModeTag(1);
                sharedPreferencesUtils.saveData("WATER_MODE", 1);
            } else {
                CameraManager.getInstance().setWaterModeTag(0);
                sharedPreferencesUtils.saveData("WATER_MODE", 0);
            }


            mTopView.setWarnStatus((int) mLastHealth);
        }
        // This block runs on every call, whether or not any mask changed.
        runOnUiThread(() -> {
            if (WarnUtil.isWarn(health, 0)) {
                if (WarnUtil.isWarn((int) mLastHealth, 4))//低电量返航或降落
                {
                    // The confirmation needs bit 4 set, a battery value strictly between 10 and
                    // 25, bit 13 clear and no such dialog already showing. For example, 20 shows
                    // it and 25 does not. The two buttons send 0 and 1.
                    if ((currentBattery > 10f && currentBattery < 25f) && (!WarnUtil.isWarn(health, 13))
                            && (confirmDisarmDialog == null || !confirmDisarmDialog.isShowing()))
                    {
                        confirmDisarmDialog = DialogUtils.customDialog(AirCraftControlActivity.this, getString(R.string.AP03_CameraSetting_57),
                                getString(R.string.AP03_Msg_139_9), getString(R.string.AP03_AI_2),
                                getString(R.string.AP03_AI_3), view -> {
                                    mPresenter.setConfirmDisarm(0);
                                }, view ->
                                {
                                    mPresenter.setConfirmDisarm(1);
                                });
                    }
                }
            }

            // While armed with present bit 18 clear, the first report after arming fetches the
            // home and take-off points. Any other state resets mLastArmStatus, so the next arming
            // fetches them again.
            if (!WarnUtil.isWarn(present, 18) && Ap03ConnectSdk.getInstance().isArmed)
            {
				// 是否飞行中
                mArmStatus = Ap03ConnectSdk.getInstance().isArmed;
                if (mArmStatus != mLastArmStatus) {
                    mLastArmStatus = mArmStatus;
                    mPresenter.getHomeReturnPoint();
                    mPresenter.getTakeOffPoint();
                }
            } else {
                mLastArmStatus = false;
            }

            // While disarmed, the newer-mode circle and the home marker are removed on every
            // update.
            if (!Ap03ConnectSdk.getInstance().isArmed) {
                mapSwitchManager.removeNewerMode();
                mapSwitchManager.removeHomePoint();
            }

            if (null != mTopView) {
                mTopView.setUnCheckPass(isFunc);
            }

        });

    }

    private boolean checkUnlock(int health) {
        boolean isUnlock = true;
        // First gate: enabled bit 25 clear and battery key 10 at least 589, otherwise a generic
        // message. Then the first set bit in the chain wins, so only one reason is shown. The
        // method returns true only when nothing matched.
        if (!WarnUtil.isWarn((int) mLastEnabled, 25) && batteryInfo.get(10) >= 589) { // 判断飞机剩余电量
            if (WarnUtil.isWarn((int) mLastPresent, 19)) { // 没有连接PVRTK
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_42)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastPresent, 29)) { // home点未设置
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_43)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastPresent, 31)) { // 飞机未在地面
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_44)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastEnabled, 2)) { // 电调未设置SN
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_45)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastEnabled, 3)) { // 电调未校准
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_33)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastEnabled, 10)) { // 不支持电调
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_46)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastHealth, 16)) { //视野角度错误
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_196)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastHealth, 21)) { // 是否处在CE环境下
                warningManager.addView(new HoverMessage(4, getString(R.string.AP03_Msg_62_23)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastHealth, 22)) {
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_51)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastHealth, 25)) { // 电机反接
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_54)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastPresent, 9)) { // offboard信号未接收到
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_57)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastHealth, 26)) { // 获取homeLocation失败
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_58)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastHealth, 29)) { // home点未设置
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_58)));
                isUnlock = false;
            }
        } else {
            warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_64)));
            isUnlock = false;
        }
        return isUnlock;
    }


    /**
     * Reports at most one GPS error. Satellite-count problems are reported only when no GPS error
     * was flagged, and a missing module only when no navigation problem was flagged.
     */
    private void checkNavigationStatus() {
        if (WarnUtil.isWarn((int) mLastPresent, 0)) { // GPS信号错误
            warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_55)));
            isWarnGPS = true;
        } else if (WarnUtil.isWarn((int) mLastPresent, 3)) { // HDOP信号错误
            warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_56)));
            isWarnGPS = true;
        } else if (WarnUtil.isWarn((int) mLastPresent, 5)) { // GPS信号水平精度不足
            warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_40)));
            isWarnGPS = true;
        } else if (WarnUtil.isWarn((int) mLastPresent, 6)) { // GPS信号垂直精度不足
            warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_39)));
            isWarnGPS = true;
        }
        if (!isWarnGPS) {
            // Example: bits 12 and 18 with 6 satellites picks the first message, and bits 12 and
            // 20 with 3 satellites picks the second. Four or more satellites with bit 20 but not
            // bit 18 picks neither.
            if (WarnUtil.isWarn((int) mLastPresent, 12) && WarnUtil.isWarn((int) mLastPresent, 18) && numValue >= 4) { // GPS信号卫星数不足||RTK信号卫星数不足
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_115_13)));
                isWarnNavigation = true;
            } else if (WarnUtil.isWarn((int) mLastPresent, 12) && WarnUtil.isWarn((int) mLastPresent, 20) && numValue < 4) {
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_115_14)));
                isWarnNavigation = true;
            }
        }
        if (!isWarnNavigation) {
            if (WarnUtil.isWarn((int) mLastPresent, 12)) { // 未检测到GPS模块
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_41)));
            }
        }
    }

    /**
     * Non-cancelable full-screen dialog. The answer goes to allowNoFlyZoneArm as 1 to allow arming
     * inside the zone or 0 to refuse.
     */
    private void showForeignNoFlyZoneUnlockDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .create();
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setTitle(getString(R.string.AP03_Msg_1));
        dialog.setMessage(getString(R.string.AP03_Msg_26_48));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(R.string.AP03_Activation_6), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Ap03Manager.getInstance().getPowerSDK().allowNoFlyZoneArm(1);
                    }
                });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                getString(R.string.AP03_Activation_9), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Ap03Manager.getInstance().getPowerSDK().allowNoFlyZoneArm(0);
                    }
                });
        dialog.show();
    }

    /**
     * 地形跟随
     *
     * @param barrierInfo
     */
    @Override
    public void updateBarrierInfo(float[] barrierInfo) {
        // Expects at least five values: indices 0 to 3 describe the box and index 4 the distance.
        // Only TRIPLE and POSCTL show it, and water or rain warnings hide it.
        Log.d("helin", "updateBarrierInfo: -----" + (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) + ", barrierOpen = " + barrierOpen);
        runOnUiThread(() -> {
            if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) {
                barrierGroup.setVisibility(View.GONE);
                return;
            }
            if (currentMode != null && (currentMode.equals("POSCTL") || currentMode.equals("TRIPLE"))) {
                if (barrierInfo.length >= 5) {
                    //使用范围框的数据:
                    this.dis = barrierInfo[4];
                    // The label is shown with one decimal via NumUtil.scaleFloor. Box and label
                    // update even with avoidance off; only sound and visibility need barrierOpen.
                    double length = NumUtil.scaleFloor(barrierInfo[4], 1);
                    barrierGroup.setBarrierValue(String.valueOf(length));
                    barrierGroup.setBarrierView(barrierInfo[0], barrierInfo[1], barrierInfo[2], barrierInfo[3]);
                    if (!barrierOpen) return;
                    // Distance picks the sound level: (6, 8) gives level 1, (3, 6) level 2 and (0,
                    // 3) level 3, and above 8 the group is hidden. Exactly 3, 6 or 8, and 0 or
                    // below, match no branch and keep the previous state.
                    if (dis > 8) {
                        soundPoolUtils.releaseByIndex(5);
                        barrierGroup.setVisibility(View.GONE);
                    } else if (dis > 6 && dis < 8) {
                        soundPoolUtils.playAudio(5, 1);
                        barrierGroup.setVisibility(View.VISIBLE);
                    } else if (dis > 3 && dis < 6) {
                        soundPoolUtils.playAudio(5, 2);
                        barrierGroup.setVisibility(View.VISIBLE);
                    } else if (dis < 3 && dis > 0) {
                        soundPoolUtils.playAudio(5, 3);
                        barrierGroup.setVisibility(View.VISIBLE);
                    }

                }
            } else if (currentMode != null) {
                // With a known mode other than TRIPLE or POSCTL everything is hidden; a null
                // currentMode leaves the view untouched.
                soundPoolUtils.releaseByIndex(5);
                barrierGroup.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 遥控器电池电压
     *
     * @param voltage
     */

    @Override
    public void updateRemoteElectric(int voltage) {
        runOnUiThread(() -> mTopView.setBatteryPower(voltage));
    }

    /**
     * 绘制本地禁飞区
     *
     * @param geoData
     */

    @Override
    public void drawNativePolygon(GeoData geoData) {
        mapSwitchManager.drawNativePolygon(geoData);
    }

    /**
     * 绘制在线禁飞区
     *
     * @param geoData
     */

    @Override
    public void drawOnlinePolygon(GeoOnLineData geoData) {
        mapSwitchManager.drawOnlinePolygon(geoData);
    }


    /**
     * Maps the remote custom key states. 0 swaps map and video, except during the first-run guide.
     * 1 opens general settings on page 7. 2 opens the smart menu unless a water warning or
     * new-user mode blocks it. 3 alternates gimbal middle and down. Any other state shows a toast.
     */
    @Override
    public void customKeyState(final int state) {
        if (!isFocus){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 * 导引状态下禁止切换地图与大小视图
                 */
                if (state == 0) {
                    if (showAirGuide) {
                        return;
                    }
                    if (isBigMap) {
                        isBigMap = false;
                        switchViewMode(mVideoLayout, mMapLayout);
                    } else {
                        isBigMap = true;
                        switchViewMode(mMapLayout, mVideoLayout);
                    }
                } else if (state == 1) {
                    showGeneralSettingsView(7);
                } else if (state == 2) {
                    if (WarnUtil.isWarn((int) mLastHealth, 4)) {
                        return;
                    }
                    if (sharedPreferencesUtils.getInt("AP03_NEW_USER_MODE", 0) == 1) {
                        HoverMessage hoverMessage = new HoverMessage(4, getString(R.string.AP03_Msg_139_7));
                        warningManager.addView(hoverMessage);
                        return;
                    }

                    // Z 200 keeps the smart menu above the small circle (100) and the attitude
                    // layout (150) set in switchViewMode.
                    if (mSmartTopFuncitonView != null && mSmartTopFuncitonView.getVisibility() != View.VISIBLE) {
                        mSmartTopFuncitonView.setZ(200f);
                        mSmartTopFuncitonView.setVisibility(View.VISIBLE);
                        mSmartTopFuncitonView.initFragments(0);
                    }
                } else if (state == 3) {
                    if (clickNum == 0) {
                        mPresenter.setGimbalMiddle();
                        clickNum++;
                    } else if (clickNum == 1) {
                        mPresenter.setGimbalDown();
                        clickNum--;
                    }
                } else {
                    ToastUtils.shortToast(R.string.AP03_GeneralSetting_136);
                }
            }
        });
    }


    /**
     * 拍照
     */
    @Override
    public void onSetRemoteTakePic() {
        // Remote photo button, blocked in smart and delay shooting. Camera status 1 switches to
        // photo mode, tagged as remote with 1. Status 2 takes a still during recording only at
        // resolution 0 or 1. Any other status takes a photo after storage, timer and exposure
        // checks.
        if(!TextUtils.isEmpty(currentMode) && currentMode.equals("INTEL_SHOOT")){
            /**
             * 智能拍摄模式下不可拍照
             */
            HoverMessage hoverMessage = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_192_1));
            warningManager.addView(hoverMessage);
            return;
        }else if(!TextUtils.isEmpty(currentMode) && currentMode.equals("DELAY_SHOOT")){
            /**
             * 延时摄影模式下不可拍照
             */
            HoverMessage hoverMessage = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_192_3));
            warningManager.addView(hoverMessage);
            return;
        }
        int cameraCurrentStatus = CameraManager.getInstance().getCameraCurrentStatus();
        /**
         * 当前处于录像模式，切换到拍照模式
         */
        if (cameraCurrentStatus == 1) {
            CameraManager.getInstance().setLocalRemoteTag(1);
            CameraManager.getInstance().switchToSnapMode();
        } else if (cameraCurrentStatus == 2) {
            /**
             * 相机已连接但存储不可用时不能拍照，给出提示
             */
            if(CameraManager.getInstance().getCameraConnect() && !CameraUtil.checkStorageAvailiable()){
                runOnUiThread(() -> ToastUtils.shortToast(getString(com.galvavio.camera.R.string.AP03_CameraSetting_66)));
                return ;
            }
            if(CameraManager.getInstance().getCameraCurrentResolution() == 0 || CameraManager.getInstance().getCameraCurrentResolution() == 1){
                CameraManager.getInstance().doStartPhoto();
                CameraManager.getInstance().setPhotoGraphType(0);
            }
        } else {
            /**
             *  当前处于拍照模式
             *  相机已连接但存储不可用时不能拍照，给出提示
             */
            if(CameraManager.getInstance().getCameraConnect() && !CameraUtil.checkStorageAvailiable()){
                runOnUiThread(() -> ToastUtils.shortToast(getString(com.galvavio.camera.R.string.AP03_CameraSetting_66)));
                return ;
            }
            /**
             * 定时拍照：计时中则停止，否则按设定时间开始
             */
            if (CameraManager.getInstance().getPhotoGraphType() == 4) {
                // Photo type 4: a press while the countdown runs cancels it; otherwise the timed
                // photo starts with the configured time.
                if (RxCountDown.getInstance().isCounting()) {
                    CameraManager.getInstance().stopDelayTimePhoto();
                } else {
                    int timingTime = CameraManager.getInstance().getTimingTime();
                    CameraManager.getInstance().doStartPhoto(timingTime);
                }
            } else {
                //曝光模式为1且照片模式为1或3时不能拍照，给出提示
                if(CameraManager.getInstance().getExposureMode() == 1 && (CameraManager.getInstance().getPhotoGraphType() == 1 || CameraManager.getInstance().getPhotoGraphType() == 3)){
                    runOnUiThread(() -> ToastUtils.shortToast(getString(R.string.AP03_DV_Msg_24_2)));
                    return ;
                }
                //曝光模式为1、照片模式为2且曝光时间值不大于7时只提示，不拍照
                if(CameraManager.getInstance().getCameraCurrentStatus() == 0 && CameraManager.getInstance().getExposureMode() == 1 && CameraManager.getInstance().getPhotoGraphType() == 2 && CameraManager.getInstance().getExptimeValue() <=  7){
                    runOnUiThread(() -> ToastUtils.shortToast(getString(R.string.AP03_DV_Msg_24_3)));
                } else if (!RxCountDown.getInstance().isCounting()) {
                    /**
                     * 延时拍照计时中不能拍照
                     */
                    if(mCameraMenuView == null || !mCameraMenuView.isShooting()){
                        // No photo is started while RxCountDown is counting or while the camera
                        // menu reports a shot in progress, so a press during a burst is ignored.
                        CameraManager.getInstance().doStartPhoto();
                    }
                }
            }
        }


        LogUtils.d("AirCraftCo", "---------setRemoteTakePic ....cameraCurrentStatus=." + cameraCurrentStatus);

    }

    /**
     * 录像
     */
    @Override
    public void onSetRemoteRecord() {
        // Remote record button, blocked in smart shooting, delay shooting and smart mode 4. Status
        // 0 switches to video (tag 2). Status 1 starts recording after storage, slow-card and
        // waterproof-resolution checks and a fast-click filter. Any other status stops recording.
        if(!TextUtils.isEmpty(currentMode) && currentMode.equals("INTEL_SHOOT")){
            /**
             * 智能拍摄模式下不可录像
             */
            HoverMessage hoverMessage = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_192));
            warningManager.addView(hoverMessage);
            return;
        }else if(!TextUtils.isEmpty(currentMode) && currentMode.equals("DELAY_SHOOT")) {
            /**
             * 延时摄影模式下不可录像
             */
            HoverMessage hoverMessage = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_192_2));
            warningManager.addView(hoverMessage);
            return;
        }
        if (mSmartMode == 4) {
            /**
             * 该智能模式下禁止录像，并给用户以提示
             */
            HoverMessage hoverMessage = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_192_2));
            warningManager.addView(hoverMessage);
            return;
        }
        int cameraCurrentStatus = CameraManager.getInstance().getCameraCurrentStatus();
        if (cameraCurrentStatus == 0) {//在拍照模式 切换到录像模式
            CameraManager.getInstance().setLocalRemoteTag(2);
            CameraManager.getInstance().switchToRecordMode();
        } else if (cameraCurrentStatus == 1) { //开始录像
            /**
             * 相机已连接但存储不可用时不能录像，给出提示
             */
            if(CameraManager.getInstance().getCameraConnect() && !CameraUtil.checkStorageAvailiable()){
                runOnUiThread(() -> ToastUtils.shortToast(getString(com.galvavio.camera.R.string.AP03_CameraSetting_66)));
                return ;
            }
                // A slow SD card blocks recording behind a single dialog; a second press while
                // that dialog shows does nothing.
                if (CameraManager.getInstance().isSlowSpeedCard() && CameraManager.getInstance().getDeviceCurrentStorageTypeSD()) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        return;
                    }
                    runOnUiThread(() -> {
                        alertDialog = DialogUtils.defaultDialog(AirCraftControlActivity.this,
                                null, getString(com.galvavio.camera.R.string.AP03_CameraSetting_69), getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47), null);
                        alertDialog.show();
                    });
                    return;
                } else {
                    if(CameraManager.getInstance().getWaterModeTag() == 1) {
                        int cameraCurrentResolution = CameraManager.getInstance().getCameraCurrentResolution();
                        // In waterproof mode, resolutions 10, 9 and 1 are refused with a dialog.
                        // This is the same rule checkWaterModeDisableRecord applies.
                        if (cameraCurrentResolution == 10 || cameraCurrentResolution == 9 || cameraCurrentResolution == 1) {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                return;
                            }
                            runOnUiThread(() -> {
                                alertDialog = DialogUtils.defaultDialog(AirCraftControlActivity.this, null, getString(com.galvavio.camera.R.string.AP03_waterproof_8), getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47), null);
                                alertDialog.show();
                            });
                            return;
                        }
                    }
                    if (NoFastClickUtil.isFastClick()){
                        return;
                    }
                    CameraManager.getInstance().startRecordVideo();
                    // Subscribers are told that recording started right after the command, before
                    // the camera confirms it.
                    RxBus.get().post(RxBusConstant.NOTIFY_MEDIA_RECORD_START);
                }

        } else {
            if (NoFastClickUtil.isFastClick()){
                return;
            }
            CameraManager.getInstance().stopRecordVideo();
        }

        LogUtils.d("AirCraftCo", "---------setRemoteRecord  .....cameraCurrentStatus=" + cameraCurrentStatus);

    }

    /**
     * 直方图
     * 更新直方图开关状态
     */
    @Override
    public void showHistogramView(int isOpen) {
        // Only isOpen 0 is acted on, and then the histogram's visibility follows the camera's
        // histogram setting. Any value refreshes the settings list.
        runOnUiThread(() -> {
            if (isOpen == 0) {
                if(CameraManager.getInstance().ismCameraEnableHistogram()) {
                    histogramLayout.setVisibility(View.VISIBLE);
                }else{
                    histogramLayout.setVisibility(View.GONE);
                }
            }
            updateCameraSettingButton(" --直方图");
        });

    }

    /**
     * 显示数据
     */
    @Override
    public void showHistogramData(int[] data, int isShow) {
        // Incoming data reveals the layout when the histogram is enabled; with it disabled the
        // data is dropped.
        runOnUiThread(() -> {
            LogUtils.d("=============== data.length = " + (data == null ? " null " : String.valueOf(data.length)));
            if(CameraManager.getInstance().ismCameraEnableHistogram()) {
                if (histogramLayout.getVisibility() == View.GONE) {
                    histogramLayout.setVisibility(View.VISIBLE);
                }
                histogramLayout.setData(data);
            }
        });
    }

    /**
     * A false report while the aircraft is not armed leaves flight: EXIT_FROM_AIR is posted and
     * the home screen is opened.
     */
    @Override
    public void onRoboticArmStateChangeView(boolean arm) {
        if(!arm) {
            if (!Ap03ConnectSdk.getInstance().isArmed) {
                RxBus.get().post(RxBusConstant.EXIT_FROM_AIR);
                RouterUtil.Home.getHomeActivity();
            }
        }
    }

    @Override
    public void updateRtl(String text) {
        com.selvovan.base.utils.Log.w("nemo-return-info", "2222222222" + text);
    }

    /**
     * 云台
     * 更新当前云台角度
     */
    @Override
    public void setGimbalViewPitch(final float pitchValue, boolean isNeed) {
        // isNeed plays sound 4 as feedback when the pitch change should be heard.
        runOnUiThread(() -> {
            if (mAircraftGimBalView != null) {
                mAircraftGimBalView.setPitchValue(pitchValue);
            }
            if (isNeed) {
                BaseApplication.getInstanceApp().getAudioUtilInstance().playAudio(4);
            }

        });

    }


    /**
     * 更新当前航向角
     */
    @Override
    public void setGimbalViewYaw(final float yawValue, boolean isNeed) {
        runOnUiThread(() -> {
            if (mAircraftGimBalView != null) {
                mAircraftGimBalView.setYawValue(yawValue);
            }
            if (isNeed) {
                BaseApplication.getInstanceApp().getAudioUtilInstance().playAudio(4);
            }

        });


    }

    /**
     * Status 1 asks the user and replies 1 or 2 through setLandProtect; any other status shows
     * only a banner.
     */
    @Override
    public void upLandProtectStatus(final int landProtect) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(landProtect == 1){
                    DialogUtils.customDialog(AirCraftControlActivity.this, getString(R.string.AP03_TakeoffAndlanding_14_1), getString(R.string.AP03_TakeoffAndlanding_14_2), getString(R.string.AP03_TakeoffAndlanding_15),
                            getString(R.string.AP03_TakeoffAndlanding_16), new DialogUtils.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPresenter.setLandProtect(1);
                                }
                            }, new DialogUtils.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPresenter.setLandProtect(2);
                                }
                            });
                }else {
                    HoverMessage hoverMessage = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_67));
                    warningManager.addView(hoverMessage);
                }

            }
        });

    }

    @Override
    public void upLandProtectResult(int code) {
        Log.d("AirCraftCo", "降落保护结果" + code);
    }

    @Override
    public void updateWaterMode(int waterMode) {
        // Only 0 is acted on. The waterproof tag and stored WATER_MODE then follow health bit 4
        // alone, while updateRainproofMode uses bit 27 and updateWarnInfo uses either bit.
        LogUtils.d("updateWaterMode = " + waterMode);
        runOnUiThread(() -> {
            if(waterMode == 0){
                if(WarnUtil.isWarn((int) mLastHealth, 4)) {
                    CameraManager.getInstance().setWaterModeTag(1);
                }else{
                    CameraManager.getInstance().setWaterModeTag(0);
                }
                if(WarnUtil.isWarn((int) mLastHealth, 4)) {
                    sharedPreferencesUtils.saveData("WATER_MODE", 1);
                }else{
                    sharedPreferencesUtils.saveData("WATER_MODE", 0);
                }
            }
        });
    }

    /**
     * 防水模式
     */
    @Override
    public void updateRainproofMode(int waterMode) {
        runOnUiThread(() -> {
            if(waterMode == 0){
                if(WarnUtil.isWarn((int) mLastHealth, 27)) {
                    CameraManager.getInstance().setWaterModeTag(1);
                }else{
                    CameraManager.getInstance().setWaterModeTag(0);
                }
                if(WarnUtil.isWarn((int) mLastHealth, 27)) {
                    sharedPreferencesUtils.saveData("WATER_MODE", 1);
                }else{
                    sharedPreferencesUtils.saveData("WATER_MODE", 0);
                }
            }
        });
    }

    @Override
    public void updateOnSDFull() {
        runOnUiThread(() -> {
            currentStorageFull(true);
        });
    }

    @Override
    public void updateOnInternalStorageFull() {
        runOnUiThread(() -> {
            currentStorageFull(false);
        });
    }

    /**
     * When recording, the camera status is set to 1 and recording stopped, and the dialog follows.
     * Idle in record or photo mode shows nothing. Confirming sends 1 after an SD-full report, or 0
     * after an internal-full report if the SD card reports capacity. Cancelling re-queries the
     * size of the full storage.
     */
    private void currentStorageFull(boolean isSD) {
        if(CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORDING){
            CameraManager.getInstance().setCameraCurrentStatus(1);
            runOnUiThread(() -> {
                cameraStopRecording();
            });
        }else if(CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORD){
            return;
        }else if(CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO){
            return;
        }
        DialogUtils.customDialog(this, "", isSD ? getString(R.string.AP03_CameraSetting_65) : getString(R.string.AP03_DV_CameraSetting_65_1),
                getString(R.string.AP03_DV_TimeLapsePhoto_7), getString(R.string.AP03_DV_TimeLapsePhoto_6), view -> {
                    //点确定
                    if(isSD){
                        CameraManager.getInstance().setCurrentStorageDevice(1);
                    }else {
                        if(CameraManager.getInstance().getSDAllCapacity() <= 0){
                            ToastUtils.showDefaultToast(R.string.AP03_Msg_203);
                        }else {
                            CameraManager.getInstance().setCurrentStorageDevice(0);
                        }
                    }
                },view -> {
                    //点取消
                    if(isSD){
                        CameraManager.getInstance().getSDStorageSize();
                    }else {
                        CameraManager.getInstance().getEmmcStorageSize();
                    }
                });
    }

    /**
     * Pixel corners are divided by the local surface size; for example, a left edge of 480 on a
     * 1920-wide surface becomes 0.25. updateFollowTrack applies the reverse scaling.
     */
    @Override
    public void onTouchView(int left, int top, int right, int bottom) {
        /**
         * 视觉跟踪：框选区域左上角、右下角换算为相对画面宽高的比例
         */
        float startPointX = (float) left / CameraManager.getInstance().getLocalSurfaceWidth();
        float startPointY = (float) top / CameraManager.getInstance().getLocalSurfaceHeight();
        float endPointX = (float) right / CameraManager.getInstance().getLocalSurfaceWidth();
        float endPointY = (float) bottom / CameraManager.getInstance().getLocalSurfaceHeight();
        mPresenter.setVisionTrack(startPointX,startPointY,endPointX,endPointY);
    }

    @Override
    public void setRollValue(int offset) {
        mPresenter.setRollValue(offset);
    }

    @Override
    public void setYawValue(int offset) {
        mPresenter.setYawValue(offset);
    }

    @Override
    public void setAricraftPath(boolean isEnable) {
        // Toggles drawing of the aircraft trail on the map.
        mapSwitchManager.drawLineEnable(isEnable);
    }

    /**
     * A new popup is built on each call and shown 8 dp below the map option view. Each icon
     * dismisses it before recentring the map.
     */
    @Override
    public void setAricraftLocation() {
        View locationView = LayoutInflater.from(this).inflate(R.layout.aircraft_popup_location, null);
        ImageView ivLocationAirCraft = locationView.findViewById(R.id.aircraft_bord_location);
        ImageView ivUserLocation = locationView.findViewById(R.id.aircraft_user_location);
        ImageView ivReturntLocation = locationView.findViewById(R.id.aircraft_return_location);
        ivLocationAirCraft.setOnClickListener(onAirClickListener);
        ivUserLocation.setOnClickListener(onUserClickListener);
        ivReturntLocation.setOnClickListener(onReturnClickListener);

        int offY = Utils.dipToPx(8);
        mLocationPopupWindow = new PopupWindow(this);
        mLocationPopupWindow.setContentView(locationView);
        mLocationPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLocationPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLocationPopupWindow.setFocusable(true);
        mLocationPopupWindow.setOutsideTouchable(true);
        mLocationPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mLocationPopupWindow.showAsDropDown(mapOptionView, 0, offY);
    }

    @Override
    public void setMapLock(boolean unLock) {
        // unLock true means the map should not be locked, hence the negation.
        mapSwitchManager.setMapLock(!unLock);
    }

    /**
     * Builds a 180 by 95 dp layer popup, shown 5 dp left of and 8 dp below the option view. It
     * marks the current layer and logs an analytics event for it; the two click listeners switch
     * the layer and dismiss the popup.
     */
    @Override
    public void setMapType() {
        View layerView = LayoutInflater.from(this).inflate(R.layout.aircraft_popup_layer_switch, null);
        ivStandardLayer = layerView.findViewById(R.id.gaode_layer_standard);
        ivSateLliteLayer = layerView.findViewById(R.id.gaode_layer_satellite);
        if (mapSwitchManager.isMapTypeNormal()) {
            ivSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_satellite_map_unselect));
            ivStandardLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_normal_map_select));
            MobclickAgent.onEvent(getApplicationContext(), "ap03_normal_map", UmengUtils.getHookMap());
        } else {
            ivSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_satellite_map_selected));
            ivStandardLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_normal_map_unselect));
            MobclickAgent.onEvent(getApplicationContext(), "ap03_satellite_map", UmengUtils.getHookMap());
        }
        ivSateLliteLayer.setOnClickListener(onSateLliteClickListener);
        ivStandardLayer.setOnClickListener(onStandardClickListener);

        int width = Utils.dipToPx(180);
        int height = Utils.dipToPx(95);

        int offY = Utils.dipToPx(8);
        int offX = Utils.dipToPx(5);

        mLayerPopuWindow = new PopupWindow(layerView, width, height);
        mLayerPopuWindow.setFocusable(true);
        mLayerPopuWindow.setOutsideTouchable(true);
        mLayerPopuWindow.setClippingEnabled(false);
        mLayerPopuWindow.setBackgroundDrawable(new BitmapDrawable());
        mLayerPopuWindow.showAsDropDown(mapOptionView, -offX, offY);
    }

    /**
     * Packs "a.b.c" into a*10000 + b*100 + c, so "1.2.3" gives 10203. Any other shape or a
     * non-numeric part gives 0. Parts of 100 or more overlap: "1.0.100" equals "1.1.0".
     */
    private int getMcVersion(String version) {
        int packedVersion = 0;
        if (version.contains(".")) {
            String[] versions = version.split("\\.");
            LogUtils.d("mc_version", "versions.length = " + versions.length);
            if (versions.length == 3) {
                try {
                    packedVersion = Integer.parseInt(versions[0]) * 10000
                            + Integer.parseInt(versions[1]) * 100
                            + Integer.parseInt(versions[2]);
                } catch (Exception ignore) {
                }
            }
        }
        return packedVersion;
    }

    //十六进制转
    public static int covert(String spcFactor) {
        // Parses an uppercase hex string digit by digit, so "1F" gives 1*16 + 15 = 31 and "" gives
        // 0. A lowercase or other character has no map entry and throws NullPointerException on
        // unboxing. Sums above Integer.MAX_VALUE clamp when the double is cast back to int.
        String[] newas = {"A", "B", "C", "D", "E", "F"};
        Map<String, Integer> katong = new HashMap<>();
        for (int r = 0; r <= 9; r++) {
            katong.put("" + r, r);
        }
        for (int b = 10; b < 16; b++) {
            katong.put(newas[b - 10], b);
        }
        int daxiao = spcFactor.length();
        int jieguo = 0;
        String factors[] = new String[daxiao];
        for (int c = 0; c < daxiao; c++) {
            factors[c] = spcFactor.substring(c, c + 1);
        }
        for (int t = 0; t < daxiao; t++) {
            int jindex = daxiao - 1 - t;
            jieguo = (int) (jieguo + katong.get(factors[t]) * Math.pow(16, jindex));
        }
        return jieguo;
    }

    public void onTestClick(View view) {
        // Debug hook: asks the crash reporting library for a test crash, logs the stored
        // flight-controller version and shows the banner that onDeviceLockStateChange also uses.
        CrashReport.testJavaCrash();
        Log.d("AirCraftCo", "onTestClick: = " + sharedPreferencesUtils.getString("AP03_FC_VERSION"));
        warningManager.addView(new HoverMessage(1,
                getString(R.string.AP03_Msg_26_60)));
    }

    @Subscribe(code = RxBusConstant.CAPTURE_ANIMATION)
    public void captureAnimation() {
        alpha_view.setVisibility(View.VISIBLE);
        // scaleY goes 1, 0, 1 over 200 ms, so the overlay collapses to a line and springs back as
        // a shutter flash. onAnimationEnd hides it again.
        ObjectAnimator animator = ObjectAnimator.ofFloat(alpha_view, "scaleY", 1f, 0f, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200).addListener(new Animator.AnimatorListener() {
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
     * After a full parameter read: views are refreshed through PARAM_UPDATE_CAMERA_PARAMS, and
     * recording time is fetched after 200 ms when recording. Certain photo types switch back to
     * video, the time label is cleared otherwise, the settings list is refreshed, and audio
     * capture starts when the link is up.
     */
    @Override
    public void getCameraAllParameters() {
        myHandler.sendEmptyMessage(PARAM_UPDATE_CAMERA_PARAMS);

        LogUtils.d("camera_get_all", "  actvitiy ...getCameraAllParameters()   ");
        WriteTxtUtil.writeTxtToFile("当前相机模式 = " + CameraManager.getInstance().getCameraCurrentStatus());

        if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORDING) {
            //录像模式
            myHandler.sendEmptyMessageDelayed(PARAM_GET_RECORD_TIME_START, 200);
        } else if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO) {

            //拍照模式
            int type = CameraManager.getInstance().getPhotoGraphType();
            WriteTxtUtil.writeTxtToFile("当前相机单拍模式 = " + type);
            WriteTxtUtil.writeTxtToFile("当前飞控模式 = " + lastMode);
            // Photo types 5 to 7 switch the camera back to video unless the flight mode is still
            // DELAY_SHOOT. Type 5 is the type lapseNext sets for time-lapse.
            if (type == 5 || type == 6 || type == 7) {
                if (!lastMode.equals("DELAY_SHOOT")) {
                    myHandler.sendEmptyMessage(SWITCH_RECORD_MODE);
                }
            }
        }

        if (CameraManager.getInstance().getCameraCurrentStatus() != CameraConstant.STATUS_CAMERA_RECORDING) {
            myHandler.sendEmptyMessageDelayed(HIDE_VIDEO_TIME_VIEWS, 200);
        }

        runOnUiThread(() -> {
            if (mCameraSettingView != null && mCameraSettingView.isShown()) {
                mCameraSettingView.updateBasicFragmentAdapter();
            }
        });

        // Audio capture starts only after parameters are known, because startRecordAudio reads the
        // camera status and the audio switch.
        if (GCSConnectionManager.get().isAp03Connected()) {
            // 相机参数获取后 开始录音
            startRecordAudio();
        }
    }

    //获取剩余内存容量
    public void getRemainingCapacity() {
        // The status is captured now. 100 ms later the handler asks for remaining record time in
        // the two record states and for the remaining photo count otherwise.
        int status = CameraManager.getInstance().getCameraCurrentStatus();
        Message msg = new Message();
        msg.arg1 = status;
        msg.what = PARAM_GET_LAST_TIME_NUM;
        myHandler.sendMessageDelayed(msg, 100);
        LogUtils.e("p_camera", " getSDRemainingCapacity   type=" + status);
    }

    /**
     * Posted through myHandler so the parameter view is updated on the main looper; the answer to
     * getRestRecordTime follows the same path with a different code.
     */
    @Override
    public void getRestPhotoNumber(String num) {
        LogUtils.e("n_camera", "     getRestPhotoNumber   num=" + num);
        Message msg = new Message();
        msg.obj = num;
        msg.what = PARAM_UPDATE_PHOTO_NUM_START;
        myHandler.sendMessage(msg);
    }

    @Override
    public void getRestRecordTime(String recordingTime) {
        LogUtils.e("n_camera", "  剩余录像时长  getRestRecordTime   recordingTime=" + recordingTime);
        Message msg = new Message();
        msg.obj = recordingTime;
        msg.what = PARAM_UPDATE_RECCORD_TIME_START;
        myHandler.sendMessage(msg);
    }

    /**
     * Expects text such as "time = 12s": the part after "=" is trimmed, "s" removed and the rest
     * parsed, giving 12. Text without "=" is ignored, and a non-numeric value makes
     * Integer.valueOf throw NumberFormatException.
     */
    @Override
    public void getRecordTime(String currentTime) {
        if (TextUtils.isEmpty(currentTime)) {
            return;
        }

        if (currentTime.contains("=")) {
            String time = currentTime.split("=")[1].trim();
            if (time.contains("s")) {
                time = time.replace("s", "");
            }
            Message msg = new Message();
            msg.arg1 = Integer.valueOf(time);
            msg.what = PARAM_UPDATE_RECORD_TIME;
            LogUtils.e("n_camera", "    录像时间 getRecordTime   currentTime=" + time);
            myHandler.sendMessage(msg);
        }
    }

    @Override
    public void mGeneralSettings() {
        showGeneralSettingsView(0);
    }

    @Override
    public void mBackHome() {
        // While a live stream is running, leaving the screen needs confirmation.
        if (LiveStreaming.getInstance().isLiveRunning()) {
            DialogUtils.customDialog(AirCraftControlActivity.this, null,
                    getString(R.string.AP03_DV_GeneralSetting_46),
                    getString(R.string.AP03_Activation_6),
                    getString(R.string.AP03_Activation_9),
                    v -> onBackPressed(), v -> {
                    });
        } else {
            onBackPressed();
        }
    }

    @Override
    public void startSelfCheckActivity() {
        startActivity(new Intent(this, AircraftSelfCheckActivity.class));
    }


    /**
     * While Constant.ACTIVATION_FLAG is set by setQueryActivationResultDisable, back does nothing.
     * Otherwise the screen finishes and the home screen opens.
     */
    @Override
    public void onBackPressed() {
        //激活标志置位时，点击返回键无反应
        if (Constant.ACTIVATION_FLAG) {
            return;
        }
        finish();
        RouterUtil.Home.getHomeActivity();
    }


    /**
     * oneFling and doubleFling behave the same. Overlays and bottom bars slide out, and isFling
     * keeps switchViewMode from bringing the camera menu back; reset undoes both.
     */
    @Override
    public void oneFling() {
        isFling = true;
        //隐藏UI
        hideOrShowAllViews(View.INVISIBLE, true);
        AnimUtils.hideOrShowBottomView(mBatteryProgressView, View.INVISIBLE);
        AnimUtils.hideOrShowBottomView(mFlightParameterView, View.INVISIBLE);
        ToastUtils.shortToast(R.string.AP03_Msg_185);
    }

    @Override
    public void doubleFling() {
        LogUtils.d("Fling -----------------  ");
        isFling = true;
        //隐藏UI
        hideOrShowAllViews(View.INVISIBLE, true);
        AnimUtils.hideOrShowBottomView(mBatteryProgressView, View.INVISIBLE);
        AnimUtils.hideOrShowBottomView(mFlightParameterView, View.INVISIBLE);
        ToastUtils.shortToast(R.string.AP03_Msg_185);
    }

    @Override
    public void reset() {
        LogUtils.d("Fling -----------------  reset");
        isFling = false;
        //显示UI
        hideOrShowAllViews(View.VISIBLE, true);
        AnimUtils.hideOrShowBottomView(mBatteryProgressView, View.VISIBLE);
        AnimUtils.hideOrShowBottomView(mFlightParameterView, View.VISIBLE);
    }

    @Override
    public void onCameraChange(float lastBearing) {
        LogUtils.d("lastBearing = " + lastBearing);
        bearing = lastBearing;
    }

    /**
     * WarningManager callback: the banner text becomes the top bar title until closeWarnOnTop
     * removes it.
     */
    @Override
    public void showWarnOnTop(HoverMessage message) {
        mTopView.setTitle(message);
    }

    @Override
    public void onAircraftLocationChange(int lat, int lng, boolean isValid) {
        // storeLocation is called only when a coordinate changed; mAirLat and mAirLon are then
        // updated unconditionally.
        if (mAirLat != lat || lng != mAirLon) {
            storeLocation(lat, lng);
        }
        mAirLat = lat;
        mAirLon = lng;
        if (positionInfo == null) {
            positionInfo = new PositionInfo();
        }
        positionInfo.setLat(lat);
        positionInfo.setLon(lng);
        // The same PositionInfo instance is posted every time, so observers share one mutable
        // object.
        LiveDataBusX.getInstance().with("lat_lon_model", PositionInfo.class).postValue(positionInfo);
        if (mSmartViewContainer != null) {
            mSmartViewContainer.updateSurroundLatLon(lat, lng);
        }
        PositionUtil.getPositionByOriginalData(lat);
        PositionUtil.getPositionByOriginalData(lng);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPresenter == null)
                    return;
                LogTestStuf.w("增程模式", "进入之前===== countryCode ===" + countryCode);
                // Without a known country code, the code is requested again instead of adjusting
                // the link.
                if (countryCode == null || countryCode.isEmpty()) {
                    mPresenter.setGetAirDL01Value(10, "", 0);
                } else {
                    LogTestStuf.w("增程模式", "进入了===== distanceValue ===" + distanceValue + "====hightValue  ==" + hightValue+"======numValue====="+numValue);
                    // Hysteresis for the extended-range link. Open when beyond 50 m or above 10 m
                    // with more than 9 satellites; close when far with fewer than 9, or within 40
                    // m and below 5 m. Example: 60 m with 12 satellites opens it, and 30 m at 3 m
                    // later closes it. Exactly 9 satellites matches neither far branch.
                    if ((distanceValue > 50.0F || hightValue > 10.0F) && numValue > 9) {
                        LogTestStuf.w("增程模式", "===== 开启增程模式 ===");
                        if (isChangeDL01) {
                            mPresenter.setAirDL01Open();
                            // The second command follows 300 ms after the first, and the close
                            // path uses the same spacing.
                            myHandler.postDelayed(() -> mPresenter.setAirDL01NDAOpen(), 300);
                        }
                    }
                    if ((distanceValue > 50.0F || hightValue > 10.0F) && numValue < 9) {
                        LogTestStuf.w("增程模式", "===== 卫星颗数少关闭增程模式 ===");
                        if (!isChangeDL01) {
                            mPresenter.setAirDL01Close();
                            myHandler.postDelayed(() -> mPresenter.setAirDL01NDAClose(), 300);
                        }
                    }
                    if (distanceValue < 40.0F && hightValue < 5.0F && !isChangeDL01) {
                        LogTestStuf.w("增程模式", "===== 距离小关闭增程模式 ===");
                        mPresenter.setAirDL01Close();
                        myHandler.postDelayed(() -> mPresenter.setAirDL01NDAClose(), 300);
                    }
                }
            }
        });
    }


    @Override
    public void onDeviceLockStateChange(boolean isAlreadyLock) {
        runOnUiThread(() -> {
            if (isAlreadyLock) {
                // On lock, the aircraft's current map location becomes the unlock location, with
                // 20.0 passed as the last value.
                airMapManager.setUnLockLocationDto(new MapLocationDto(1, airMapManager.getAircraftLocationDto().lat, airMapManager.getAircraftLocationDto().lon, 20.0F));
                Log.d("AirCraftCo", "onDeviceLockStateChange: mLastHealth = " + mLastHealth + ", " + WarnUtil.isWarn((int) mLastHealth, 31));
                if (WarnUtil.isWarn((int) mLastHealth, 31)) {
                    warningManager.addView(new HoverMessage(1, getString(R.string.AP03_Msg_26_60)));
                }
            }
        });
        boolean mRecordEnable = isAlreadyLock;
        // The lock state is shared on FLY_ISARM_NOTIFY; unlocking also clears the newer-mode
        // circle from the map.
        LiveDataBusX.getInstance().with("FLY_ISARM_NOTIFY", Boolean.class).postValue(mRecordEnable);

        if (!isAlreadyLock) {
            clearNewerModeOnMap();
        }
    }


    @Override
    public void closeWarnOnTop(HoverMessage message) {
        LogUtils.d("close 1");
        if (mTopView != null) {
            mTopView.closeWarn(message);
        }
    }

    /**
     * Only asks for the remaining return time; the dialog itself is built in getRemainingRtlTime
     * when the answer arrives.
     */
    @Override
    public void showLowPowerDialog() {
        mPresenter.getRemainingRtlTime();
        WriteTxtUtil.writeTxtToFile("获取低电返航剩余时间");
    }


    public void onbackClick(View view) {
        // Plays sound 6 with argument 1; onwarnClick below plays the same sound with 3.
        soundPoolUtils.playAudio(6, 1);
    }

    public void onwarnClick(View view) {
        soundPoolUtils.playAudio(6, 3);
    }

    @Override
    public void setQueryActivationResultDisable() {
        RouterUtil.Home.getActivationActivity();
        // The route to activation runs first, then the flag blocks the back key in onBackPressed.
        Constant.ACTIVATION_FLAG = true;
    }

    @Override
    public void onVolumeChange(double volume) {
        //此处需要更新ui上面的音量值
        Message message = myHandler.obtainMessage();
        message.what = VOLUME_CHANGE;
        message.obj = volume;
        myHandler.sendMessage(message);
    }

    @Override
    public void onRinging() {
        LogConnectStuf.w("nemo_record_info-air", "飞行界面 电话铃声响了 停止收声");
        // Both ringing and off-hook stop capture from source 2; onIDLE restarts it.
        stopRecordAudio();
    }

    @Override
    public void onOffHook() {
        LogConnectStuf.w("nemo_record_info-air", "飞行界面 接起电话操作 停止收声");
        stopRecordAudio();
    }

    @Override
    public void onIDLE() {
        // Profile 1 is BluetoothProfile.HEADSET. Capture restarts after SCO opens when a headset
        // is connected, or directly when it is disconnected. In the connecting or disconnecting
        // states nothing restarts.
        int state = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(1);
        if (BluetoothProfile.STATE_CONNECTED == state) {
            BluetoothUtil.getInstance(this).openSco(new BluetoothUtil.IBluetoothConnectListener() {
                @Override
                public void onSuccess() {
                    LogConnectStuf.w("nemo_record_info-air", "飞行界面 挂断电话 开始继续收声 走蓝牙");
                    startRecordAudio();
                }

                @Override
                public void onError(String msg) {

                }
            });
        } else if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(1) == BluetoothProfile.STATE_DISCONNECTED) {
            LogConnectStuf.w("nemo_record_info-air", "飞行界面 挂断电话 开始继续收声 走外放");
            startRecordAudio();
        }
    }


    private void startRecordAudio() {
        Log.d("AirCraftCo", "startRecordAudio()");
        // Captures from source 2 only while the camera records (status 2) with audio on; source 1
        // is reserved for live streaming. If the audio link is down, a toast appears instead.
        if ((CameraManager.getInstance().getCameraCurrentStatus() == 0x02) && (CameraManager.getInstance().getCameraAudioState() == 0x01)) {
            if (AudioConnectSDK.getInstance().isAudioConnected()) {
                AudioRecordManager.getInstance().startRecordFrom(2);
            } else {
                ToastUtils.shortToast("收声链路已断开");
                LogConnectStuf.w("nemo_record_info-air", "飞行页面开始收声 开始录像 但是链路断开了");
            }
        }
    }

    private void stopRecordAudio() {
        Log.d("AirCraftCo", "stopRecordAudio()");
        AudioRecordManager.getInstance().stopRecordFrom(2);
    }

    /**
     * Starts live playback on the new surface. The player's own SurfaceTexture, or this surface
     * when the player has none, goes to the camera player helper with the stored screen height and
     * width. Size changes come back through onSurfaceSizeChange.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        //实时流服务和视频服务的实例化
        LiveStreaming.getInstance().setLiveStreamEnabled(true);//设置实时开关为true
        LiveStreaming.getInstance().prepare();//准备
        LiveStreaming.getInstance().startPlay(surface);

        SurfaceTexture playerSurfaceTexture = LiveStreaming.getInstance().getPlayerSurfaceTexture();
        if (null == playerSurfaceTexture) {
            Log.d("AirCraftCo", "live streaming get player surfaceTexture is null!!!");
            playerSurfaceTexture = surface;
        }

        PVCamPlayerHelperExt.getHelper().setOnSurfaceSizeChangeListener(this);
        // The helper receives the height before the width, matching its parameter order here.
        PVCamPlayerHelperExt.getHelper().initCamPlayer(textureView, playerSurfaceTexture, 2, CameraManager.getInstance().getLocalHScreenHeight(), CameraManager.getInstance().getLocalHScreenWidth());
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LogUtils.d("AirCraftCo","onSurfaceTextureSizeChanged: width = " + width + "  height = " + height);
        if (LiveStreaming.getInstance().getLiveStreamEnabled()) {
            LiveStreaming.getInstance().updatePlayerTextureView(width, height);
        }
    }
    /**
     * Stops the player and any live stream and clears the live flag, so
     * onSurfaceTextureSizeChanged stops forwarding sizes.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        PVCamPlayerHelperExt.getHelper().prepareToDes();
        if (LiveStreaming.getInstance().getLiveStreamEnabled()) {
            AudioRecordManager.getInstance().stopRecordFrom(1);
            LiveStreaming.getInstance().stopLiveStreaming();
            LiveStreaming.getInstance().stopPlay(true);
            LiveStreaming.getInstance().destory();
            LiveStreaming.getInstance().setLiveStreamEnabled(false);
        }
        // Returning false tells the TextureView not to release the SurfaceTexture itself, leaving
        // that to its holder.
        return false;
    }

    /**
     * Retry target for TRY_SET_MAX_SPEED. It resends delaySpeed, the value last picked in the
     * free-lapse speed listener, which is 0 before any pick.
     */
    private void setMaxSpeed() {
        mPresenter.setTimeLapsePhotoMaxSpeed(delaySpeed);
    }

    private void showTemperatureDialog() {
        // Returns only when a dialog is showing and the flag is false; otherwise it replaces
        // alertDialog, even one another warning left open.
        if (alertDialog != null && alertDialog.isShowing() && !showTemperatureDialog) {
            return;
        }
        alertDialog = DialogUtils.defaultDialog(AirCraftControlActivity.this, getString(com.galvavio.camera.R.string.AP03_CameraSetting_57), getString(com.galvavio.camera.R.string.AP03_Msg_139_14), getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47), null);
        alertDialog.show();
        showTemperatureDialog = false;
    }

    /**
     * Besides naming the layout, this prepares the window: keep the screen on, go full screen and,
     * on API 28 and later, lay out into short-edge cutouts so the insets listener can pad around
     * them.
     */
    @Override
    protected int getLayoutRes() {
        //增加屏幕常亮
        AirCraftControlActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        systemFullScreen();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
        return R.layout.aircraft_activity_control_layout;
    }

    @Override
    protected void initView(Bundle bundle) {
        RxBus.get().register(this);
        decorView = getWindow().getDecorView();
        // The screen size is stored in CameraManager before the player starts, because
        // onSurfaceTextureAvailable hands it to the player helper.
        int height = ScreenUtils.getScreenHeight(this);
        int width = ScreenUtils.getScreenWidth(this);
        CameraManager.getInstance().setLocalHScreenHeight(height);
        CameraManager.getInstance().setLocalHScreenWidth(width);
        if (Build.VERSION_CODES.P <= android.os.Build.VERSION.SDK_INT) {
            // The insets listener runs once insets arrive, possibly after the views below are
            // assigned. Each view it adjusts is null-checked except the camera menu, which it
            // reads directly.
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                Logger.w("view is :" + v);
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    mDisplayCutStart = cutout.getSafeInsetLeft();
                    int mDisplayCutTop = cutout.getSafeInsetTop();
                    mDisplayCutEnd = cutout.getSafeInsetRight();
                    int mDisplayCutBottom = cutout.getSafeInsetBottom();

                    ConstraintLayout.LayoutParams mCameraMenuParams = (ConstraintLayout.LayoutParams) mCameraMenuView.getLayoutParams();
                    mCameraMenuParams.setMargins(mDisplayCutStart, mDisplayCutTop, mDisplayCutEnd, mDisplayCutBottom);
                    LogUtils.d("left = " + mDisplayCutStart + " right = " + mDisplayCutEnd + " top = " + mDisplayCutTop + " bottom = " + mDisplayCutBottom);
                    mCameraMenuView.setLayoutParams(mCameraMenuParams);

                    if (mCameraSettingView != null) {
                        mCameraSettingView.setRightPadding(mDisplayCutEnd);
                    }
                    if (mGeneralSettingsView != null) {
                        mGeneralSettingsView.setContentPaddingEnd(mDisplayCutEnd);
                    }
                    if (mTopView != null) {
                        ConstraintLayout.LayoutParams mTopViewParams = (ConstraintLayout.LayoutParams) mTopView.getLayoutParams();
                        mTopViewParams.setMarginStart(mDisplayCutStart);
                        mTopView.setLayoutParams(mTopViewParams);
                    }
                    // Only the layout that is currently small gets the cutout margin, and both
                    // branches edit the shared mSmallParams.
                    if (mMapLayout != null && !isBigMap) {
                        mSmallParams.setMarginStart(mDisplayCutStart + DensityUtils.dp2px(50));
                        mMapLayout.setLayoutParams(mSmallParams);
                    }
                    if (mVideoLayout != null && isBigMap) {
                        mSmallParams.setMarginStart(mDisplayCutStart + DensityUtils.dp2px(50));
                        mVideoLayout.setLayoutParams(mSmallParams);
                    }
                    if (mAttitudeLayout != null) {
                        ConstraintLayout.LayoutParams mAttitudeLayoutParams = (ConstraintLayout.LayoutParams) mAttitudeLayout.getLayoutParams();
                        mAttitudeLayoutParams.setMarginStart(mDisplayCutStart + DensityUtils.dp2px(50));
                        mAttitudeLayout.setLayoutParams(mAttitudeLayoutParams);
                    }
                    if (mOnekeyTakeOffIv != null) {
                        ConstraintLayout.LayoutParams mOnekeyTakeOffIvLayoutParams = (ConstraintLayout.LayoutParams) mOnekeyTakeOffIv.getLayoutParams();
                        mOnekeyTakeOffIvLayoutParams.setMarginStart(mDisplayCutStart + DensityUtils.dp2px(20));
                        mOnekeyTakeOffIv.setLayoutParams(mOnekeyTakeOffIvLayoutParams);
                    }
                    if (mCloseMapIcon != null){
                        ConstraintLayout.LayoutParams mCloseMapIconParams = (ConstraintLayout.LayoutParams) mCloseMapIcon.getLayoutParams();
                        mCloseMapIconParams.setMarginStart(mDisplayCutStart + DensityUtils.dp2px(5));
                        mCloseMapIcon.setLayoutParams(mCloseMapIconParams);
                    }
                }
                // Consuming the insets stops them from reaching child views, which are positioned
                // by the margins set above.
                return insets.consumeSystemWindowInsets();
            });
        }

        mRootLayout = findViewById(R.id.root);
        mTopView = findViewById(R.id.top_view);
        mVideoLayout = findViewById(R.id.layout_video);
        mMapLayout = findViewById(R.id.layout_map);
        mAttitudeLayout = findViewById(R.id.layout_attitude);
        mCloseMapIcon = findViewById(R.id.icon_close_map);
        mCompassIcon = findViewById(R.id.custom_compass);

        mAttitudeView = findViewById(R.id.attitude_view);
        mCameraMenuView = findViewById(R.id.camera_menu);
        mBatteryProgressView = findViewById(R.id.battery_progress);
        textureView = findViewById(R.id.biography_surface_view);
        slideTakeOffView = findViewById(R.id.slideTakeOffView);
        slideReturnView = findViewById(R.id.slideReturnView);
        barrierGroup = findViewById(R.id.barrier_group);
        surfaceViewMask = findViewById(R.id.surfaceViewMask);
        mapOptionView = findViewById(R.id.map_option_view);
        mTouchRectangleView = findViewById(R.id.follow_touch_rectangle_view);
        // First child of the content frame; the camera settings panel is added to and removed from
        // it.
        mView = ((ViewGroup) ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0));
        alpha_view = findViewById(R.id.alpha_view);
        mRecordImg = findViewById(R.id.record_img);
        flexboxLayout = findViewById(R.id.flexbox_layout);
        mLiveStatusView = findViewById(R.id.live_stream_status_view);
        // Banners are laid out inside the flexbox. WarningManager reports back through
        // showWarnOnTop and closeWarnOnTop once setListener registers this activity.
        warningManager = new WarningManager(this, flexboxLayout);


        // The init helpers that follow build the map and the small-circle parameters;
        // initLayoutParams needs mRootLayout, which is assigned above.
        initLeftFlyFunctionViews();

        //实例化相机 参数
        initCameraParameters();
        //收消息
        initNotifyMsgListView();
        /* 2.初始化地图 */
        initMap(bundle);
        //加载资源
        initLayoutParams();
        // 初始化云台
        mAircraftGimBalView = findViewById(R.id.gimbal_layout);
        //初始化飞机参数
        mFlightParameterView = findViewById(R.id.flight_parameter);
        mSmartTopFuncitonView = findViewById(R.id.smart_menu_container);
        mSmartViewContainer = findViewById(R.id.smart_view_container);

        mLongTouchStickPointView = findViewById(R.id.stick_point_view);
        histogramLayout = (HistogramLayout) findViewById(R.id.parentLayout);
        mCustomLinesView = findViewById(R.id.full_screen_lines_view);
        mCountDownTime = findViewById(R.id.count_down_time);
        mTextMulNum = findViewById(R.id.text_mul_num);
        Dl01ConnectSDK.get().initAirConnect();
        if (mVideoLayout != null) {
            mVideoLayout.setBackgroundResource(R.color.black);
        }

        // Video starts only when the surface becomes available, in onSurfaceTextureAvailable.
        textureView.setSurfaceTextureListener(this);
        mBlurryView = findViewById(R.id.blurry_view);
        mBlurryView.setVisibility(View.GONE);
        initLapseView();


    }

    private void initLapseView() {
        mStubLapseFree = findViewById(R.id.stub_lapse_free);
        mStubLapseTrail = findViewById(R.id.stub_lapse_trail);

        // Inflate listeners flip the flags that initFreeMode and initTrailMode check, so each stub
        // is inflated at most once.
        mStubLapseFree.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                inflatedFreeMode = true;
            }
        });
        mStubLapseTrail.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                inflatedTrailMode = true;
            }
        });
    }

    private void initGuideView() {
        // First-run guide, shown while AIR_GUIDE is true. Dismissing it stores false, checks GPS
        // and offers the basic flight guide; without the guide, GPS is checked right away.
        showAirGuide = sharedPreferencesUtils.getBoolean("AIR_GUIDE", true);
        if (showAirGuide) {
            guideStub = (ViewStub) findViewById(R.id.guide_stub);
            FrameLayout guideView = (FrameLayout) guideStub.inflate();
            AircraftGuideView guide = (AircraftGuideView) guideView.findViewById(R.id.guideview);
            guide.setOnGuideDismissListener(() -> {
                guideStub.setVisibility(View.GONE);
                setGpsEnable();
                showAirGuide = false;
                sharedPreferencesUtils.saveData("AIR_GUIDE", false);
                initBasicGuideView();
            });
        } else {
            setGpsEnable();
        }

    }

    private void setGpsEnable() {
        // Asks to enable location when it is off, and confirming opens the system location
        // settings. onActivityResult calls this again, so the prompt repeats until location is on
        // or the user cancels. It also runs on every switchViewMode.
        if (!Utils.isGpsOPen(this)) {
            DialogUtils.customDialog(this, getString(R.string.AP03_Msg_1),
                    getString(R.string.AP03_Msg_180),
                    getString(R.string.AP03_Activation_6),
                    getString(R.string.AP03_Activation_9),
                    new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_REQUEST_CODE);
                        }
                    }, new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GPS_REQUEST_CODE) {
            setGpsEnable();
        }
    }

    @Override
    protected void initData() {
        // Logs an analytics event for water, rain or normal mode, then creates myHandler before
        // any code can post to it. It initialises SDK listeners and preferences, requests remote
        // and avoidance parameters, and routes audio through Bluetooth SCO until onDestroy.
        if (Ap03Manager.getInstance().isLandingWaterMode()) {
            MobclickAgent.onEvent(this, "AP03_D_Water_Landing",
                    UmengUtils.getLogBpHookMap("AP03_D_Water_Landing", "", "", ""));
        } else if (Ap03Manager.getInstance().isWaterproofMode()) {
            MobclickAgent.onEvent(this, "AP03_D_Rainproof", UmengUtils.getLogBpHookMap("AP03_D_Rainproof", "", "", ""));
        } else {
            MobclickAgent.onEvent(this, "AP03_D_Normal", UmengUtils.getLogBpHookMap("AP03_D_Normal", "", "", ""));
        }
        UmengUtils.workUmServiceLogBpFun("AP03_D_Normal");
        myHandler = new MyHandler(this);
        initSDK();
        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        PVSDK_AP03_API.getInstance().downloadRemoteParameter("PV_RC_MODE");
        // The NEW_USER_GUI download happens 200 ms later, and its value comes back through
        // onGetFlightGuideStatus.
        myHandler.sendEmptyMessageDelayed(PARAM_GET_FLIGT_GUIDE_MODE, 200L);

        initGuideView();

        int swipeStatus = sharedPreferencesUtils.getInt("PV_SWIPE_STATUS", 0);
        mLongTouchStickPointView.setOne(swipeStatus == 1);

        soundPoolUtils = SoundPoolUtils.getInstance(this);


        mapSwitchManager.checkNewerMode();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(true);
        audioManager.startBluetoothSco();
        PVSDK_AP03_API.getInstance().downloadParameter("MPC_AVOI_ON");

    }

    private void initCameraSDK() {
        String packageName = getApplication().getPackageName();

        // Passes true when the package name contains the aircraft package, and false otherwise.
        if (!TextUtils.isEmpty(packageName) && packageName.contains("com.selvovan.aircraft")) {
            CameraManager.getInstance().initCameraSdk(true);
        } else {
            CameraManager.getInstance().initCameraSdk(false);
        }
    }


    private void initSDK() {

        // Registers the presenter's listeners and the device lock listener. When the drone is
        // already connected, fly-zone operation 2 is sent at once.
        mPresenter.setListener();

        Ap03ConnectSdk.getInstance().setOnDeviceLockChangeListener(this);

        airMapManager = AirMapManager.getInstance();

        com.selvovan.base.utils.Log.w("connect_status", " AircraftControlActivity... initSDK()  ...GCSConnectionManager.get().isAp03Connected()= " + GCSConnectionManager.get().isAp03Connected() + "....Ap03ConnectSdk.isDroneConnectStatus()= " + Ap03ConnectSdk.isDroneConnectStatus());
        if (Ap03ConnectSdk.isDroneConnectStatus()) {
            mPresenter.setFlyZoneOperate(2);
        }

    }

	/*------------ View Init --------------*/

    private void initLeftFlyFunctionViews() {
        mOneKeyReturnIv = (ImageView) findViewById(R.id.one_key_return);
        mFlightFunctionsIv = (ImageView) findViewById(R.id.flight_functions);
        mOnekeyTakeOffIv = (ImageView) findViewById(R.id.one_key_takeoff);
        mWaterFollow = (ImageView) findViewById(R.id.image_water_follow);
        mCameraTemperatureIv=(ImageView)findViewById(R.id.camera_temperature);
    }

    private void initCameraParameters() {
        mCameraParamView = (CameraParamView) findViewById(R.id.camera_parameter);
        mRecordingTimeTv = (TextView) findViewById(R.id.recording_time);
    }

    private void initMap(Bundle savedInstanceState) {
        mapView = (AirMapView) findViewById(R.id.air_map);
        mImageMapMask = (ImageView) findViewById(R.id.mapViewMask);
        // Creates MapSwitchManager with the saved state, shows a mask over the map when the map
        // view reports it is not enabled, and turns on trail drawing.
        mapSwitchManager = new MapSwitchManager(this, mapView, savedInstanceState, true);

        if (!mapView.isGoogleEnable()) {
            mImageMapMask.setVisibility(View.VISIBLE);
        } else {
            mImageMapMask.setVisibility(View.GONE);
        }
        setOnAirMapClickListener();
        mapSwitchManager.drawLineEnable(true);

        mapSwitchManager.setMyLocationChangeListener(new MyLocationChangeListener() {
            @Override
            public void onLocationChange(double la, double ln) {
                // The first phone fix triggers one no-fly zone query. Every fix is then saved as
                // text under BP_PHONE_LATITUDE and BP_PHONE_LONGITUDE.
                if (isFirstLocation) {
                    if (mPresenter != null)
                        mPresenter.getLimitedFlyZone(la, ln);
                    isFirstLocation = false;
                }
                if (mNoFlyType == 0 || mNoFlyType == 3) {
                    LogUtils.d("noflyZone 无禁飞区");
                } else if (mNoFlyType == 1) {
                    LogUtils.d("noflyZone 实时禁飞区");
                } else {
                    LogUtils.d("noflyZone 离线禁飞区");
                }

                SharedPreferencesUtils.getInstance().saveData("BP_PHONE_LATITUDE", la + "");
                SharedPreferencesUtils.getInstance().saveData("BP_PHONE_LONGITUDE", ln + "");
            }
        });


    }

    private void setOnAirMapClickListener() {
        // A tap on the small map makes it full screen and hides the smart view container.
        // switchViewMode removes this listener while the map is big and installs it again when
        // video returns.
        mapSwitchManager.setOnAirMapClickListener(new OnAirMapClickListener() {
            @Override
            public void onAirMapClick(double la, double ln) {
                LogUtils.d("AirCraftCo", "LatLng" + la + "  --  " + ln);
                isBigMap = true;
                switchViewMode(mMapLayout, mVideoLayout);
                if (mSmartViewContainer != null) {
                    mSmartViewContainer.setVisibility(View.GONE);
                }

            }
        });
    }

    private void initLayoutParams() {
        // Small-circle geometry in pixels. Example at 3x density: radius 150, size 300 by 300, top
        // margin 15, left margin equal to the cutout start plus 150. The insets listener later
        // updates the margin once the cutout is known.
        mCircleLeft = mDisplayCutStart + DensityUtils.dp2px(50);
        mCircleTop = DensityUtils.dp2px(5);
        mCircleRadius = DensityUtils.dp2px(50);
        mBigParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mSmallParams = new ConstraintLayout.LayoutParams(mCircleRadius * 2, mCircleRadius * 2);
        mSmallParams.leftMargin = mCircleLeft;
        mSmallParams.topMargin = mCircleTop;
        mSmallParams.topToTop = mRootLayout.getId();
        mSmallParams.startToStart = mRootLayout.getId();

    }

    /**
     * Wires orientation, click handlers, warning callbacks, camera listeners, map listeners and
     * slider actions. The camera SDK is initialised only when the camera is not already connected.
     */
    @Override
    protected void setListener() {
        super.setListener();
        detector = new OrientationDetector(this);
        detector.enable();
        detector.setRotationListener(rotationListener);
        mTopView.setGeneralMenu(this);
        mCloseMapIcon.setOnClickListener(this);
        mAttitudeView.setOnClickListener(this);
        mCameraParamView.setOnClickListener(this);
        mFlightFunctionsIv.setOnClickListener(this);
        mOneKeyReturnIv.setOnClickListener(this);
        mOnekeyTakeOffIv.setOnClickListener(this);
        mWaterFollow.setOnClickListener(this);

        warningManager.setWarningCallback(this);
        warningManager.setShowDialogCallback(this);

        //相机事件通知
        CameraManager.getInstance().addCameraListener(this);
        CameraManager.getInstance().addCameraGetCameraAllParametersListener(this);//获取相机全部参数
        CameraManager.getInstance().addCameraNotifyGetRestRecordTimeListener(this);//剩余时间
        CameraManager.getInstance().addCameraNotifyGetRestPhotoNumberListener(this);//剩余拍照数量
        CameraManager.getInstance().addCameraNotifyGetRecordTimeListener(this); //录像时间

        if (!CameraManager.getInstance().getCameraConnect()) {
            initCameraSDK();
        }

        mapSwitchManager.setDistanceListener(this);

        mapSwitchManager.setAircraftLocationListener(this);

        mapSwitchManager.setOnChangeListener(this);

        mapOptionView.setMapOptionListener(this);

        mFlightParameterView.setOnClickListener(this);

        mLongTouchStickPointView.setDoubleFlingListener(this);
        mCameraMenuView.setOnStopLapseClickListener(onStopLapseClickListener);

        slideReturnView.setSlideListener(new SlideReturnView.SlideListener() {
            @Override
            public void cancelReturnSlide() {
                slideReturnView.setVisibility(View.GONE);

            }

            @Override
            public void returnSlide() {
                slideReturnView.setVisibility(View.GONE);
                if (currentMode != null && !currentMode.equals("")) {
                    // Return slider: with isReturn 0 it sends RTL, and with 1 it restores the
                    // stored mode, which cancels the return. Nothing is sent while the mode is
                    // still unknown.
                    if (isReturn == 0) {
                        //发送返航
                        mPresenter.setRtl();
                        MobclickAgent.onEvent(getApplicationContext(), "ap03_one_key_rtl", UmengUtils.getHookMap());
                    } else if (isReturn == 1) {
                        //发送掉最后一个模式的消息
                        returnLastMode();
                    }
                }
            }
        });
        slideTakeOffView.setSlideListener(new SlideReturnView.SlideListener() {
            @Override
            public void cancelReturnSlide() {
                slideTakeOffView.setVisibility(View.GONE);
                // Cancelling the take-off slider while the last mode is LAND restores the stored
                // mode.
                if (lastMode.equals("LAND")) {
                    returnLastMode();
                }
            }

            @Override
            public void returnSlide() {
                slideTakeOffView.setVisibility(View.GONE);
                if (currentMode != null && !currentMode.equals("")) {
                    if (!Ap03ConnectSdk.getInstance().isArmed) {

                        LogUtils.d("tester", "WarnUtil.isWarn((int) mLastEnabled, 25)  " +
                                "= " + WarnUtil.isWarn((int) mLastEnabled, 25) + " batteryInfo.get(10)" +
                                " = " + batteryInfo.get(10) + " WarnUtil.isWarn((int) mLastHealth, 1) " +
                                "= " + WarnUtil.isWarn((int) mLastHealth, 1) + " WarnUtil.isWarn((int) mLastHealth, 2) " +
                                "= " + WarnUtil.isWarn((int) mLastHealth, 2) + " mLastHealth = " + mLastHealth);
                        // Once the pre-arm checks pass, the confirm-disarm dialog appears only when
                        // health bit 4 is set, bit 13 is clear and battery is strictly between 10
                        // and 25. The button sends 0 or 1 accordingly.
                        if (!checkUnlock(-1)) {
                            // checkUnlock has shown why take-off is refused; nothing is sent.
                        } else if (WarnUtil.isWarn((int) mLastHealth, 4) && currentBattery > 10.0f && currentBattery < 25.0f
                                && !WarnUtil.isWarn((int) mLastHealth, 13)) {
                            DialogUtils.customDialog(AirCraftControlActivity.this, getString(R.string.AP03_CameraSetting_57),
                                    getString(R.string.AP03_Msg_139_9), getString(R.string.AP03_AI_2),
                                    getString(R.string.AP03_AI_3), new DialogUtils.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            mPresenter.setConfirmDisarm(0);
                                        }
                                    }, new DialogUtils.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            mPresenter.setConfirmDisarm(1);
                                        }
                                    });
                        } else {
                            mPresenter.takeOff();
                        }
                        MobclickAgent.onEvent(getApplicationContext(), "ap03_one_key_takeoff", UmengUtils.getHookMap());
                    } else {
                        // Confirming while already armed lands instead of taking off.
                        mPresenter.land();
                        MobclickAgent.onEvent(getApplicationContext(), "ap03_one_key_land", UmengUtils.getHookMap());
                    }
                }
            }
        });
        // The stick value sets the gimbal pitch rate, releasing stops it, and a double tap
        // restores overlays hidden by a fling.
        mLongTouchStickPointView.setOnSeekViewChangeListener(new LongTouchStickPointView.OnStickPointChangeListener() {
            @Override
            public void onStickPointValueChange(LongTouchStickPointView view, int value) {
                mPresenter.setGimbalPitchPalstance(value);
            }

            @Override
            public void onSticViewkDoubleClick() {

                if (!isShowViews) {
                    isShowViews = true;
                    mCameraMenuView.switchCircleMode();
                    hideOrShowAllViews(View.VISIBLE, false);
                }
            }

            @Override
            public void onStickViewActionUp() {
                mPresenter.setStopGimbalPitch();
            }
        });
        mAircraftGimBalView.setGimbalSetListener(this);
        initLines();
        Ap03Manager.getInstance().addAp03NotifyOnQueryActivationStatusListener(this);
        AudioRecordManager.getInstance().setVolumeListener(this);
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);
        // liveStreamDialog is created by openLiveDialog, and the status view becomes visible only
        // after a stream starts there.
        mLiveStatusView.setCallback(new LiveStatusView.LiveViewCallback() {
            @Override
            public void onClickLiveStatus() {
                liveStreamDialog.show(getSupportFragmentManager(),"push_streaming");
            }
        });

        LiveDataBusX.getInstance().with("ota_force_update", Integer.class)
                .observe(this, new androidx.lifecycle.Observer<Integer>() {
                    @Override
                    public void onChanged(Integer forceUpdateState) {
                        // A force update state of 2 closes this screen.
                        if (forceUpdateState == 2) {
                            finish();
                        }

                    }
                });

        // Obstacle-avoidance follow warnings posted by other components appear as banners here.
        LiveDataBusX.getInstance().with("avoid_follow_warning", HoverMessage.class)
                .observe(this, new androidx.lifecycle.Observer<HoverMessage>() {
                    @Override
                    public void onChanged(HoverMessage message) {
                        warningManager.addView(message);
                    }
                });
    }

    @Subscribe(code = RxBusConstant.CAMERA_SETTING_CLICK)
    public void cameraSettingClick() {
        // Opening settings refetches parameters first when the camera is connected, so the panel
        // shows current values.
        if (CameraManager.getInstance().getCameraConnect()) {
            CameraManager.getInstance().getAllParameters();
        }
        openAndCloseCameraSetting();
    }

    private void initLines() {

        // Restores the grid line mode from preferences into CameraManager and the overlay view.
        int lines = sharedPreferencesUtils.getInt("AIRCRAFT_GRID_LINE_TAG", 0);
        CameraManager.getInstance().setLinesMode(lines);
        if (mCustomLinesView != null)
            mCustomLinesView.setLineMode(lines);
    }

    private void setCompassView() {
        // Registered at the fastest rate on every doResume; onPause and onDestroy unregister it.
        mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        mSensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);

    }

    /**
     * 打开关闭相机设置界面
     */
    private void openAndCloseCameraSetting() {

        // Toggle. With no panel, one is created on the photo or video page for the current camera
        // status, added to mView, and the overlays are hidden. Otherwise the panel is animated
        // out, removed and forgotten.
        if (!isShowViews) return;
        if (mCameraSettingView == null) {
            mCameraSettingView = new CameraSettingView(this, CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO,
                    0,
                    false);
            mCameraSettingView.setRightPadding(mDisplayCutEnd);
            mView.addView(mCameraSettingView);
            AnimUtils.startAnimation(mCameraMenuView, android.R.anim.fade_in);
            hideOrShowAllViews(View.INVISIBLE, true);
        } else {
            hideOrShowAllViews(View.VISIBLE, true);
            AnimUtils.startAnimation(mCameraSettingView, R.anim.anim_right_out);
            mView.removeView(mCameraSettingView);
            mCameraSettingView = null;
        }
    }



    private void showGeneralSettingsView(int pos) {
        // The panel is created once with pos and kept. Later calls only show it again, jumping to
        // page 7 when pos is 7 and ignoring other values.
        if (mGeneralSettingsView == null) {
            mGeneralSettingsView = new GeneralSettingsView(this, null, 0, pos);
            mGeneralSettingsView.setContentPaddingEnd(mDisplayCutEnd);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0)).addView(mGeneralSettingsView, layoutParams);
        } else {
            if (pos == 7) {
                mGeneralSettingsView.intoCustomKeyFragment(pos);
                mGeneralSettingsView.setVisibility(View.VISIBLE);
            } else mGeneralSettingsView.setVisibility(View.VISIBLE);
        }
        AnimUtils.hideOrShowRightView(mGeneralSettingsView, View.VISIBLE);
        hideOrShowAllViews(View.INVISIBLE, true);
    }

    @Override
    public void onCloseClick(GeneralSettingsView view) {
        // The panel is hidden, not removed, so its state survives until it is reopened.
        AnimUtils.hideOrShowRightView(mGeneralSettingsView, View.INVISIBLE);
        hideOrShowAllViews(View.VISIBLE, true);
    }

    @Subscribe(code = RxBusConstant.CAMERA_SETTING_CLICK_CLOSE)
    public void cameraSettingClickClose() {
        if (CameraManager.getInstance().getCameraConnect()) {
            CameraManager.getInstance().getAllParameters();
        }
        openAndCloseCameraSetting();
    }

    /**
     * 开始录像
     */
    @Subscribe(code = RxBusConstant.CAMERA_RECORDING_RECORDING_START)
    public void cameraStartRecording() {
        // Starting to record starts the elapsed timer (which ignores non-recording states), closes
        // the settings panel and shows a blurred frame during the switch.
        startTimerTask(false);
        if (mCameraSettingView != null) {
            hideOrShowAllViews(View.VISIBLE, true);
            AnimUtils.startAnimation(mCameraSettingView, R.anim.anim_right_out);
            mView.removeView(mCameraSettingView);
            mCameraSettingView = null;
            mCameraParamView.updateViewsData();
        }
        showBlurryView();
    }

    /**
     * 移动云台
     */
    @Subscribe(code = RxBusConstant.CLICK_GIMBAL_FINE_TUNING)
    public void showGimbalFineTuning() {
        // Replaces the settings panel with the gimbal fine-tuning view and reads the current
        // gimbal values.
        AnimUtils.hideOrShowRightView(mGeneralSettingsView, View.INVISIBLE);
        hideOrShowAllViews(View.VISIBLE, true);
        mAircraftGimBalView.setVisibility(View.VISIBLE);
        mPresenter.getGimbalValue();
    }

    /**
     * 停止录像
     */
    @Subscribe(code = RxBusConstant.CAMERA_RECORDING_RECORDING_STOP, threadMode = ThreadMode.MAIN)
    public void cameraStopRecording() {
        // Stops the elapsed timer, refreshes the menu, asks for remaining capacity when connected,
        // shows a blurred frame and hides the audio icon.
        onStopRecordingCancleTimer();
        mCameraMenuView.switchCameraMenuStatus();
        if (CameraManager.getInstance().getCameraConnect()) {
            getRemainingCapacity();  //获取剩余存储空间
        }
        showBlurryView();
        if (mRecordImg.getVisibility() == View.VISIBLE) {
            mRecordImg.setVisibility(View.GONE);
        }
    }

    private void onStopRecordingCancleTimer() {
        // recordingTime returns to 0 only when a timer existed; the label is cleared in every
        // case.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            recordingTime = 0;
        }
        if (mTimerTask != null) {
            mTimerTask = null;
        }
        mRecordingTimeTv.setText("");
        mRecordingTimeTv.setVisibility(View.INVISIBLE);
        LogUtils.d("AirCraftCo", "   cameraStopRecording ... recordingTime=" + recordingTime);
    }

    //减速区域，刹车区
    @Subscribe(code = RxBusConstant.BARRIER_INFO_SWITCH)
    public void getBarrierState(RxParamerModel model) {
        // Ignored under a water or rain warning. Turning avoidance on shows the group and banner
        // except in TRIPLE or FAST; turning it off hides the group, stops the sound and shows a
        // banner.
        if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) return;
        if (model.isOnBarrier()) {
            if (currentMode.equals("TRIPLE") || currentMode.equals("FAST")) {
                barrierGroup.setVisibility(View.GONE);
            } else {
                barrierGroup.setVisibility(View.VISIBLE);
                warningManager.addView(new HoverMessage(5, getString(R.string.AP03_Msg_115_10)));
            }
        } else {
            barrierGroup.setVisibility(View.GONE);
            soundPoolUtils.releaseByIndex(5);
            warningManager.addView(new HoverMessage(2, getString(R.string.AP03_Msg_115_11)));
        }
    }

    /**
     * 接收界面单位
     */
    @Subscribe(code = RxBusConstant.UNIT_SWITCH_CHANGE)
    public void getUnitStatus(UnitStatus unitStatus) {
        // Same mapping as doResume: 0 for metres, 1 for feet, other values ignored.
        if (unitStatus.getUnit() == 0) {
            isUnit = true;
            mFlightParameterView.setUnit(true);
        } else if (unitStatus.getUnit() == 1) {
            isUnit = false;
            mFlightParameterView.setUnit(false);
        }
    }

    @Subscribe(code = RxBusConstant.SWIPE_TYPE)
    public void setFingerFling(SparseArray sparseArray) {
        // Key 0 holds the swipe type; 1 selects the one-finger gesture, as initData reads from
        // PV_SWIPE_STATUS.
        int key = (int) sparseArray.get(0);
        mLongTouchStickPointView.setOne(key == 1);
    }

    @Subscribe(code = RxBusConstant.RECORD_ICON_SHOW)
    public void setRecordIconShow() {
        mRecordImg.setVisibility(View.VISIBLE);
    }

    @Subscribe(code = RxBusConstant.RECORD_ICON_HIDE)
    public void setRecordIconHide() {
        if (mRecordImg != null)
            mRecordImg.setVisibility(View.GONE);
    }

    @Subscribe(code = RxBusConstant.NOTIFY_RETURN_POINT_CHANGE)
    public void switchReturnPointInfo(SparseArray<Object> object) {
        // 切换新返航界面
        if (WarnUtil.isWarn((int) mLastPresent, 18)) return;
        // The home point is refetched only while armed, and not at all while present bit 18 is
        // set.
        if (Ap03ConnectSdk.getInstance().isArmed)
            mPresenter.getHomeReturnPoint();
    }

    private void startTimerTask(boolean isOnekey) {
        // Runs when forced by one-key clips or when the camera records (status 2), with one Timer
        // at most. The label shows recordingTime at once and ticks every second after a one-second
        // delay. Example: a camera report of 65 seconds continues counting from 65.
        if (isOnekey || CameraManager.getInstance().getCameraCurrentStatus() == 2) {
            if (mTimer != null) return;
            String formatTime = TimeUtils.formatRecordVideoTime(recordingTime);
            mRecordingTimeTv.setText(formatTime);
            if (isBigMap) {
                if (mRecordingTimeTv != null && mRecordingTimeTv.getVisibility() == View.VISIBLE) {
                    mRecordingTimeTv.setVisibility(View.INVISIBLE);
                }
            } else {
                mRecordingTimeTv.setVisibility(View.VISIBLE);
            }
            if (mTimer == null && mTimerTask == null) {
                mTimer = new Timer();
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A tick queued before cancellation sees mTimer null and does
                                // nothing, so the label is not rewritten after stopping.
                                if (mTimer == null) return;
                                recordingTime++;
                                String formatTime = TimeUtils.formatRecordVideoTime(recordingTime);
                                if (isOnekey) {
                                    mRecordingTimeTv.setText(formatTime);
                                } else {
                                    // Outside one-key mode, the label clears when the camera
                                    // leaves recording, but the timer keeps counting until
                                    // onStopRecordingCancleTimer.
                                    if (CameraManager.getInstance().getCameraCurrentStatus() != 2) {
                                        mRecordingTimeTv.setText("");
                                        mRecordingTimeTv.setVisibility(View.INVISIBLE);
                                    } else {
                                        mRecordingTimeTv.setText(formatTime);
                                    }
                                }
                                LogUtils.e("record_time", "    recordingTime=" + recordingTime + "  formatTime=" + formatTime);

                            }
                        });

                    }
                };
                mTimer.schedule(mTimerTask, 1000, 1000);
            }

        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches left-side buttons by view id: take-off slider, return, smart functions, water
        // follow and the map/attitude switch.
        if (id == R.id.one_key_takeoff) {
            slideTakeOffView.setVisibility(View.VISIBLE);
        } else if (id == R.id.one_key_return) {
            oneKeyReturnClick(v);
        } else if (id == R.id.flight_functions) {//智能模式
            // In DELAY_SHOOT the icon re-opens the delay menu. The stored mode is restored,
            // capture mode 0,0 is set and isInputDelay marks the re-entry.
            if (lastMode.equals("DELAY_SHOOT")) {
                returnLastMode();
                mWaterFollow.setVisibility(View.GONE);
                sharedPreferencesUtils.saveData("AP03_DELAY_MODE", 0);
                mSmartTopFuncitonView.setVisibility(View.VISIBLE);
                mSmartTopFuncitonView.changeToDelayFragment();
                CameraManager.getInstance().setCaptureMode(0, 0);
                isInputDelay = true;
            } else {
                if (sharedPreferencesUtils.getInt("AP03_NEW_USER_MODE", 0) == 1) {
                    HoverMessage hoverMessage = new HoverMessage(4, getString(R.string.AP03_Msg_139_7));
                    warningManager.addView(hoverMessage);
                    return;
                }

                if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) {
                    HoverMessage hoverMessage = new HoverMessage(4, getString(R.string.AP03_waterproof_6));
                    warningManager.addView(hoverMessage);
                    return;
                }
                int currentMode = mSmartMode;
                Log.d("helin", "onClick: smartMode = " + mSmartMode);
                // With a smart mode active, the dialog's second button ends it and opens the menu;
                // the first button does nothing.
                if (currentMode > 0 && currentMode <= 5) {
                    DialogUtils.customDialog(this, null, getString(R.string.AP03_Msg_139_1), getString(R.string.AP03_AI_2),
                            getString(R.string.AP03_AI_3), null, new DialogUtils.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    resetSmartModeViews(true);
                                    isWaterFollowBol = false;
                                    noramlFollowStatus = -1;
                                    mSmartTopFuncitonView.setVisibility(View.VISIBLE);
                                    mSmartTopFuncitonView.initFragments(0);
                                    mSmartTopFuncitonView.setZ(200.0F);
                                }
                            });
                } else {
                    mWaterFollow.setVisibility(View.GONE);

                    mSmartTopFuncitonView.setVisibility(View.VISIBLE);
                    mSmartTopFuncitonView.initFragments(0);
                    mSmartTopFuncitonView.setZ(200.0F);
                }
            }
        } else if (id == R.id.image_water_follow) {//跟随模式
            // Water follow guards, in order: new-user mode, height below 3, flight-controller
            // version at least FC_WATER_FOLLOW, a water or rain warning, then the recording check
            // in checkInWaterFollowMode.
            if (sharedPreferencesUtils.getInt("AP03_NEW_USER_MODE", 0) == 1) {
                HoverMessage hoverMessage = new HoverMessage(4, getString(R.string.AP03_Msg_139_18));
                warningManager.addView(hoverMessage);
                return;
            }
            if (smartHight < 3) { //3米
                HoverMessage hoverMessage = new HoverMessage(4, getString(R.string.AP03_Msg_161));
                warningManager.addView(hoverMessage);
                return;
            }
            if (!FirmWareUtils.firstIsBiggerOrSame(this.sharedPreferencesUtils.getString("AP03_FC_VERSION"),
                    getString(R.string.FC_WATER_FOLLOW))) {
                ToastUtils.shortToast(R.string.AP03_Msg_62_24);
                return;
            }

            if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) {
                HoverMessage hoverMessage = new HoverMessage(4, getString(R.string.AP03_waterproof_9));
                warningManager.addView(hoverMessage);
                return;
            }
            if (!checkInWaterFollowMode()) return;
            mSmartTopFuncitonView.setVisibility(View.VISIBLE);
            mSmartTopFuncitonView.initFollowFragments(3, 1);
            // Posting 1 on ACTION_SMART_FOLLOW reaches onFollowGuideNext as water follow, which
            // then waits for the FOLLOW mode.
            SparseArray<Integer> array1 = new SparseArray<>(1);
            array1.put(0, 1);
            RxBus.get().post(RxBusConstant.ACTION_SMART_FOLLOW, array1);
            switchViewMode(mVideoLayout, mMapLayout);
            SmartID.isSmartFunction = true;
            mSmartMode = 5;
        } else if (id == R.id.icon_close_map) {     //关闭小地图
            // Tag cycle: map or video shows the attitude view and tags it attitude; attitude hides
            // it and tags it map or video according to isBigMap. The icon shows what the next tap
            // switches to.
            if (mCloseMapIcon.getTag().equals("map") || mCloseMapIcon.getTag().equals("video")) {
                mAttitudeView.setVisibility(View.VISIBLE);
                mCloseMapIcon.setTag("attitude");
                if (isBigMap) {
                    mCloseMapIcon.setImageResource(R.mipmap.aircraft_switch_video);
                } else {
                    mCloseMapIcon.setImageResource(R.mipmap.aircraft_switch_map);
                }

            } else if (mCloseMapIcon.getTag().equals("attitude")) {
                mAttitudeView.setVisibility(View.GONE);
                if (isBigMap) {
                    mCloseMapIcon.setTag("video");
                } else {
                    mCloseMapIcon.setTag("map");
                }
                mCloseMapIcon.setImageResource(R.mipmap.aircraft_switch_attitude);
            }
        }
    }

    private boolean checkInWaterFollowMode() {
        // While recording, a result of 0 from CameraUtil.canInFollow refuses with a banner; when
        // not recording it always passes.
        if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
            if (CameraUtil.canInFollow() == 0) {
                HoverMessage hoverMessage = new HoverMessage(4, getString(R.string.AP03_AI_107));
                warningManager.addView(hoverMessage);
                return false;
            }
        }
        return true;
    }

    private void oneKeyReturnClick(View v) {
        // Branches on the active smart mode. 0 opens the return slider. 1, 2, 3 and 5 end the
        // smart mode and restore the flight mode, and 3 also stops the clip timer and sets the
        // camera status to 1. 4 restores the mode without resetting the smart views.
        int currentMode = mSmartMode;
        if (currentMode == 0) {
            slideReturnView.setVisibility(View.VISIBLE);
        } else if (currentMode == 1) {
            resetSmartModeViews(true);
            noramlFollowStatus = -1;
            AnimUtils.hideOrShowRightView(mCameraMenuView, View.VISIBLE);
        } else if (currentMode == 5) {
            resetSmartModeViews(true);
            AnimUtils.hideOrShowRightView(mCameraMenuView, View.VISIBLE);
            isWaterFollowBol = false;
            RxBus.get().post(RxBusConstant.SET_WATER_FOLLOW_ENABLE_MEDIA);
        } else if (currentMode == 2) {
            resetSmartModeViews(true);
            AnimUtils.hideOrShowRightView(mCameraMenuView, View.VISIBLE);
        } else if (currentMode == 3) {
            resetSmartModeViews(true);
            AnimUtils.hideOrShowRightView(mCameraMenuView, View.VISIBLE);
            onStopRecordingCancleTimer();
            CameraManager.getInstance().setCameraCurrentStatus(1);
        } else if (currentMode == 4) {
            mWaterFollow.setVisibility(View.VISIBLE);
            returnLastMode();
            mSmartMode = 0;
            mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_one_key_return);
            sharedPreferencesUtils.saveData("AP03_DELAY_MODE", 0);
            isInputDelay = false;
        }
    }

    /**
     * 隐藏或者显示所有的view
     *
     * @param type          ，gone/Invisiblable、visiblable
     * @param isIncludeRght {@link CameraMenuView} 是否包含右侧view
     */
    private void hideOrShowAllViews(int type, boolean isIncludeRght) {
        // The take-off button is toggled only while disarmed, the camera parameter bar only while
        // video is big, and the camera menu only when requested, with video big, a known mode and
        // no INTEL_SHOOT.
        AnimUtils.hideOrShowLeftView(mOneKeyReturnIv, type);
        AnimUtils.hideOrShowLeftView(mFlightFunctionsIv, type);
        AnimUtils.hideOrShowLeftViews(mWaterFollow, type);
        if (!Ap03ConnectSdk.getInstance().isArmed) {
            AnimUtils.hideOrShowLeftView(mOnekeyTakeOffIv, type);
        }
        AnimUtils.hideOrShowTopView(mTopView, type);
        AnimUtils.hideOrShowTopView(mCloseMapIcon, type);
        AnimUtils.hideOrShowCustomTopView(mRecordingTimeTv, type, 3f);
        if (!isBigMap) {
            AnimUtils.hideOrShowTopView(mCameraParamView, type);
        }
        AnimUtils.hideOrShowTopView(mCompassIcon, type);
        if (isIncludeRght) {
            if (!isBigMap && currentMode != null && !TextUtils.isEmpty(currentMode) && !currentMode.equals("INTEL_SHOOT")) {
                AnimUtils.hideOrShowRightView(mCameraMenuView, type);
            }
        }
    }

    /**
     * toClickView becomes full screen and backView the small circle. Listeners, overlays and map
     * centring follow the swap, with GPS checked first. Map big: the small video takes clicks,
     * camera overlays hide and map options show. Video big: the reverse.
     */
    private void switchViewMode(CircleRelativeLayout toClickView, CircleRelativeLayout backView) {
        setGpsEnable();
        if (toClickView.equals(mMapLayout)) {
            mapSwitchManager.setOnAirMapClickListener(null);
            mVideoLayout.setOnClickListener(onClickListener);
            if (barrierGroup.getVisibility() == View.VISIBLE)
                barrierGroup.setVisibility(View.GONE);
            if (mCameraParamView.getVisibility() == View.VISIBLE)
                mCameraParamView.setVisibility(View.GONE);
            if (mCameraMenuView.getVisibility() == View.VISIBLE)
                mCameraMenuView.setVisibility(View.GONE);
            if(mapOptionView.getVisibility() == View.GONE){
                mapOptionView.setVisibility(View.VISIBLE);
            }


            if (mVideoLayout != null)
                mVideoLayout.setBackgroundResource(R.color.transparent);
            if (mRecordingTimeTv != null && mRecordingTimeTv.getVisibility() == View.VISIBLE)
                mRecordingTimeTv.setVisibility(View.INVISIBLE);

            mapSwitchManager.setAirAlwaysCenter(false);
        } else {
            setOnAirMapClickListener();
            mVideoLayout.setOnClickListener(null);
            if (mCameraParamView.getVisibility() == View.GONE)
                mCameraParamView.setVisibility(View.VISIBLE);
            if (mCameraMenuView != null) {
                if (!isFling)
                    mCameraMenuView.setVisibility(View.VISIBLE);
            }

            if(mapOptionView.getVisibility() == View.VISIBLE){
                mapOptionView.setVisibility(View.GONE);
            }



            if (mVideoLayout != null)
                mVideoLayout.setBackgroundResource(R.color.black);
            if (mRecordingTimeTv != null && CameraManager.getInstance().getCameraCurrentStatus() == 2)
                mRecordingTimeTv.setVisibility(View.VISIBLE);

            mapSwitchManager.setAirAlwaysCenter(true);
        }
        toClickView.setVisibility(View.INVISIBLE);
        toClickView.setIsCycle(false);
        toClickView.postInvalidate();
        backView.setIsCycle(true);
        backView.postInvalidate();
        if (mSmallParams != null) {
            backView.setLayoutParams(mSmallParams);
        }
        // Z order: full-screen view 0, small circle 100, attitude layout 150, smart menu 200 when
        // open.
        toClickView.setZ(0);
        backView.setZ(100);

        if (mBigParams != null) {
            toClickView.setLayoutParams(mBigParams);
        }

        toClickView.setVisibility(View.VISIBLE);
        // The reveal starts at the circle centre with its radius and grows to the screen width.
        AnimUtils.startCircleAnimation(toClickView, mCircleLeft + mCircleRadius, mCircleTop + mCircleRadius, mCircleRadius, ScreenUtils.getScreenWidth(this));
        mAttitudeLayout.setZ(150);
    }


    public void addMessageAndUpdate(final List<HoverMessage> messages) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Adds each message as a banner on the UI thread, in list order.
                for (int i = 0; i < messages.size(); i++) {       //更新消息数量
                    HoverMessage hoverMessage = messages.get(i);
                    warningManager.addView(hoverMessage);
                }
            }
        });
    }

    @Override
    public void OnSmartMenuItemClick(int index) {//   右侧点击切换各个模式
        // Index 0 ends the smart mode. Indices 1 to 3 need a height above 3; index 1 is refused
        // while recording above 30 fps, and 3 while recording or without storage. Index 4 needs no
        // recording, storage and minimum FC and MC versions. Any other index resets the menu and
        // restores the mode.
        if (index == 0) {
            isWaterFollowBol = false;//按返回按钮的操作：如果他是水上跟随按返回按钮结束跟随
            resetSmartModeViews(true);
        } else if (index == 1) {
            if (smartHight > 3) {
                if(CameraManager.getInstance().getCameraCurrentStatus() == 2&& CameraUtil.isHigher30fps()){
                    warningManager.addView(new HoverMessage(4, getString(R.string.AP03_AI_108)));
                    resetSmartModeViews(true);
                    return;
                }
                mSmartTopFuncitonView.initFollowFragments(3, 0);
                switchViewMode(mVideoLayout,mMapLayout);
                SmartID.isSmartFunction = true;
            } else {
                HoverMessage hoverMessage2 = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_161));
                warningManager.addView(hoverMessage2);
                resetSmartModeViews(true);
            }
        } else if (index == 2) {  //点绕行
            if (smartHight > 3) {
                mSmartTopFuncitonView.initFragments(1);
                mPresenter.setPointSurrondMode();
                switchViewMode(mVideoLayout,mMapLayout);
                SmartID.isSmartFunction = true;
            } else {
                HoverMessage hoverMessage2 = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_161));
                warningManager.addView(hoverMessage2);
                resetSmartModeViews(true);
            }
        } else if (index == 3) {//  点一键短视频

            if (smartHight > 3) {

                if(CameraManager.getInstance().getCameraCurrentStatus() == 2){
                    ToastUtils.shortToast(R.string.AP03_Msg_193);
                    return;
                }
                if (!CameraUtil.checkStorageAvailiable()) {
                    //没SD卡
                    ToastUtils.shortToast(R.string.AP03_CameraSetting_66);
                    return;
                }
                mSmartTopFuncitonView.initFragments(5);
                Log.d("onekey_clips_dev","切换到模式选择页面");
                switchViewMode(mVideoLayout,mMapLayout);
                SmartID.isSmartFunction = true;
            } else {
                HoverMessage hoverMessage2 = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_161));
                warningManager.addView(hoverMessage2);
                resetSmartModeViews(true);
            }

        } else if (index == 4) {   //延时摄影
            if(CameraManager.getInstance().getCameraCurrentStatus() == 2){
                ToastUtils.shortToast(R.string.AP03_Msg_193_1);
                return;
            }
            if (!CameraUtil.checkStorageAvailiable()) {
                //没SD卡
                ToastUtils.shortToast(R.string.AP03_CameraSetting_66);
                return;
            }

            String fcVersion = sharedPreferencesUtils.getString("AP03_FC_VERSION");
            String mcVersion = sharedPreferencesUtils.getString("AP03_MC_VERSION");
            LogUtils.d("version_check", "fcVersion = " + fcVersion + ", mcVersion = " + mcVersion);
            // Both stored firmware versions must reach the minimums in the FC and MC string
            // resources.
            final boolean isAllowUse = FirmWareUtils.firstIsBiggerOrSame(fcVersion, getString(R.string.FC))
                    && FirmWareUtils.firstIsBiggerOrSame(mcVersion, getString(R.string.MC));
            if(isAllowUse){
                com.selvovan.base.utils.Log.w("dev-delay-info", "1进入延时摄影");
                mSmartTopFuncitonView.initFragments(7);
                CameraManager.getInstance().switchToSnapMode();
                this.mSmartMode = index;
            }else{
                ToastUtils.shortToast(R.string.AP03_Msg_62_24);
            }
        } else {
            mSmartTopFuncitonView.resetAll();

            returnLastMode();
        }

        //仅在连接上才切换
        if (GCSConnectionManager.get().isAp03Connected()) {
            // Only with the link up and a height above 3 is mSmartMode set to the index, for any
            // index including 0. Example: index 2 at 5 m sets 2 and posts NEW_USER_CLOSE.
            if (smartHight > 3) {
                this.mSmartMode = index;
                if(index > 0){
                    RxBus.get().post(RxBusConstant.NEW_USER_CLOSE);
                }
            }
        }
    }

    /**
     * 返回到之前的模式
     */
    private void returnLastMode() {

         // Sends the stored CURRENT_MODE at most three times, 500 ms apart, on a new single-thread
         // executor. It stops as soon as lastMode, updated by updateMode, already matches.
         // Example: stored 1 while in FOLLOW sends setFastMode until FAST is reported. A stored
         // value outside 0 to 2 only waits.
         Executors.newSingleThreadExecutor().execute(new Runnable() {
             int time=0;
            @Override
            public void run() {

                while (time<3){
                    Log.d("mode_trace", "run: ----- time = "+time+"  "+lastMode);
                    time++;
                    if(sharedPreferencesUtils.getInt("CURRENT_MODE",0)==0){
                        Log.d("mode_trace", "TRIPLE = "+time);
                        if(lastMode.equals("TRIPLE")){
                            break;
                        }else {
                            mPresenter.setTripleMode();
                        }
                    }else if(sharedPreferencesUtils.getInt("CURRENT_MODE",0)==1){
                        Log.d("mode_trace", "FAST = "+time);
                        if(lastMode.equals("FAST")){
                            break;
                        }else {
                            mPresenter.setFastMode();
                        }
                    }else if(sharedPreferencesUtils.getInt("CURRENT_MODE",0)==2){
                        Log.d("mode_trace", "POSCTL = "+time);
                        if(lastMode.equals("POSCTL")){    //上一个是表示定点模式
                            break;
                        }else {
                            mPresenter.setPosctlMode();
                        }
                    }

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void exitAndResetMode() {
        // Sends the stored mode once with no confirmation loop, because the screen is being
        // destroyed.
        if (sharedPreferencesUtils.getInt("CURRENT_MODE", 0) == 0) {
            mPresenter.setTripleMode();
        } else if (sharedPreferencesUtils.getInt("CURRENT_MODE", 0) == 1) {
            mPresenter.setFastMode();
        } else if (sharedPreferencesUtils.getInt("CURRENT_MODE", 0) == 2) {
            mPresenter.setPosctlMode();
        }
    }


    @Subscribe(code = RxBusConstant.DELAY_SWITCH_CAMERA_STATUS)
    public void delayToRecord() {
        // A delayed camera switch asks for the last flight mode back.
        returnLastMode();
    }

    /**
     * 退出智能模式
     *
     * @param isResetState 是否恢复之前的飞行模式
     */
    private void resetSmartModeViews(boolean isResetState) {
        // isResetState false leaves the flight mode alone, which RTL and LAND need. The reset
        // shows the parameter view, the camera menu (when video is big) and the water follow
        // button, posts NEW_USER_OPEN and clears SmartID.isSmartFunction.
        mSmartTopFuncitonView.resetAll();
        mSmartViewContainer.resetAll();
        mSmartMode = 0;
        updageHeightSpeed = false;

        if (mFlightParameterView.getVisibility() == View.GONE) {
            mFlightParameterView.setVisibility(View.VISIBLE);
        }
        if (!isBigMap) {
            AnimUtils.hideOrShowRightView(mCameraMenuView, View.VISIBLE);
        }
        mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_one_key_return);
        mWaterFollow.setVisibility(View.VISIBLE);
        mCameraMenuView.hideCamera(false);
        if (isResetState)
            returnLastMode();
        RxBus.get().post(RxBusConstant.NEW_USER_OPEN);

        SmartID.isSmartFunction = false;

    }

    private void resetDelayModeViews() {
        // Like resetSmartModeViews, but it leaves the camera menu, return icon and water follow
        // button as they are and always restores the flight mode.
        mSmartTopFuncitonView.resetAll();
        mSmartViewContainer.resetAll();
        mSmartMode = 0;
        if (mFlightParameterView.getVisibility() == View.GONE) {
            mFlightParameterView.setVisibility(View.VISIBLE);
        }
        mCameraMenuView.hideCamera(false);
        returnLastMode();
    }

    @Override
    public void onCameraConnect() {
        // Camera link events only post handler codes; the heartbeat timeout below is treated like
        // a disconnect.
        myHandler.sendEmptyMessage(CONNECT_CAMERA_SUCCESS);

    }

    @Override
    public void onCameraDisconnect() {

        myHandler.sendEmptyMessage(DISCONNECT_CAMERA);
    }

    @Override
    public void onCameraConnectHeartBeatTimeOut() {
        LogUtils.d("AirCraftCo"," aircraft ...onCameraConnectHeartBeatTimeOut()    ");
        myHandler.sendEmptyMessage(DISCONNECT_CAMERA);    //执行界面上更新数据的操作
    }

    /**
     * 环绕
     */
    @Subscribe(code = RxBusConstant.CLICK_SURROUND_MODE_SELECT_GPS)
    public void onSurroundModeGps() {
        // GPS surround uses code 13 and touch surround code 14, both passed to setSurroundMode.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPointSurround(13);
            }
        });

    }

    @Subscribe(code = RxBusConstant.CLICK_SURROUND_MODE_SELECT_TOUCH)
    public void onSurroundModeTouch() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPointSurround(14);
            }
        });

    }

    private void showPointSurround(int code) {
        // Hides the parameter bar and camera, turns the return icon into the close icon, opens
        // container fragment 0 and sets updageHeightSpeed.
        mSmartTopFuncitonView.resetAll();

        if (mFlightParameterView.getVisibility() == View.VISIBLE) {
            mFlightParameterView.setVisibility(View.GONE);
        }
        mCameraMenuView.hideCamera(true);
        mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_smart_follow_close);
        mSmartViewContainer.setVisibility(View.VISIBLE);

        LogUtils.d("PointSurroundFragment", "surroundModeByCode ...... ...");
        mSmartViewContainer.setSurroundMode(code);
        mSmartViewContainer.initFragments(0);
        updageHeightSpeed = true;
    }


    public void onDeviceConnectStatus() {
        // On reconnect: the link indicator shows connected, audio capture is retried and, after 1
        // s, onConnectWifiCheck decides whether to leave.
        if (mTopView != null) {
            runOnUiThread(() -> {
                mTopView.setConnectStatus(1);
            });

        }
        LogConnectStuf.w("dev_record_info-air", "飞行页面开链路重新连接上了 准备开启收声 能不能收声 由相机状态决定");
        startRecordAudio();


        LogUtils.d("get_arm_status","...on aircraft connect... start get arm status ");
        myHandler.sendEmptyMessageDelayed(POST_GET_ARM_STATUS,1000);
    }

    public void onDeviceDisConnecetStatus() {


        // On disconnect: the indicator shows disconnected, the sound pool is released, audio
        // capture stops and the loading bar is dismissed.
        if (mTopView != null) {
            runOnUiThread(() -> {
                mTopView.setConnectStatus(0);
                if (soundPoolUtils != null) {
                    soundPoolUtils.release();
                }

            });

        }
        LogConnectStuf.w("dev_record_info-air", "飞行链路断开了 停止收声");
        stopRecordAudio();
        dismissLoading();

    }

    /**
     * 绕行引导取消
     */
    @Subscribe(code = RxBusConstant.CLICK_SURROUND_GUIDE_CANCLE)
    public void onSurroundGuideCancle() {
        // Guide cancel and back events return to the first smart menu fragment; the guide OK event
        // opens fragment 2.
        mSmartTopFuncitonView.initFragments(0);
    }

    @Subscribe(code = RxBusConstant.CLICK_SURROUND_GUIDE_OK)
    public void onSurroundGuideNext() {
        mSmartTopFuncitonView.initFragments(2);
    }

    @Subscribe(code = RxBusConstant.CLICK_FOLLOW_GUIDE_CANCLE)
    public void onFollowGuideCancle() {
        mSmartTopFuncitonView.initFragments(0);
    }

    @Subscribe(code = RxBusConstant.ACTION_SMART_FOLLOW)
    public void onFollowGuideNext(SparseArray<Object> sparseArray) {

        // localmode 0 is normal follow and 1 water follow. The observer waits for FOLLOW on
        // air_main_mode, then sets the icon, opens follow fragment 4 and removes itself.
        final int localmode=(int)sparseArray.valueAt(0);
        LogUtils.d("mode_trace","localmode = "+localmode);
        final androidx.lifecycle.Observer<String> observer = new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String mode) {
                Log.d("mode_trace", "onChanged: mode = " + mode);

                if (mode.equals("FOLLOW")) {
                    if(localmode==0){
                        mFlightFunctionsIv.setImageResource(R.mipmap.aircraft_smart_follow_icon);

                    }else if(localmode==1){
                        mFlightFunctionsIv.setImageResource(R.mipmap.aircraft_smart_water_follow_icon);
                        isWaterFollowBol = true;
                    }

                    mWaterFollow.setVisibility(View.GONE);
                    mSmartTopFuncitonView.initFollowFragments(4, localmode);

                    //恢复状态
                    LiveDataBusX.getInstance()
                            .with("air_main_mode", String.class)
                            .removeObserver(this);

                }

            }
        };

        // When the countdown starts, follow mode is sent and the observer attached. If it
        // completes without FOLLOW, a toast appears, the observer is removed, and normal follow
        // returns to the menu while water follow resets.
        RxCountDown.getInstance().addWatcher(new RxCountDown.Watcher() {
            @Override
            public void start() {
                Log.d("mode_trace", "start: ------");
                mPresenter.setFollowMode();
                LiveDataBusX.getInstance()
                        .with("air_main_mode", String.class)
                        .observe(AirCraftControlActivity.this, observer);
            }

            @Override
            public void complete() {
                if (!lastMode.equals("FOLLOW")) {
                    ToastUtils.showDefaultToast(R.string.AP03_Msg_162);
                    LiveDataBusX.getInstance()
                            .with("air_main_mode", String.class)
                            .removeObserver(observer);
                    //回复状态
                    if(localmode==0){
                        mSmartTopFuncitonView.initFragments(0);
                    }else {
                        resetSmartModeViews(false);
                    }
                }
            }

            @Override
            public void next() {
            }
        });

    }

    @Subscribe(code = RxBusConstant.ACTION_WATER_FOLLOW_DIRECTLY)
    public void startWaterFollowDirectly(SparseIntArray sparseIntArray){
            // A missing key reads 0; come 11 sets the first argument of setStartWater to true.
            int localmode =  sparseIntArray.get(0);
            int come =  sparseIntArray.get(1);

        Log.d("mode_trace", "startWaterFollowDirectly: come = "+come+", mode = "+localmode);
            mPresenter.setStartWater(come == 11,localmode);
    }


    /**
     * 跟随，发消息开启跟随
     */

    @Subscribe(code = RxBusConstant.CLICK_FOLLOW_MODE_NORAML)
    public void onFollowModeNormal(SparseArray<Object> sparseArray) {
        // Normal, parallel and lock follow map to container follow modes 21, 22 and 23, with the
        // sub-type from key 0.
        runOnUiThread(() -> {
            int type = (int) sparseArray.valueAt(0);
            showSmartFollow(21, type);
        });

    }

    @Subscribe(code = RxBusConstant.CLICK_FOLLOW_MODE_PARALLEL)
    public void onFollowModeParallel(SparseArray<Object> sparseArray) {
        runOnUiThread(() -> {
            int type = (int) sparseArray.valueAt(0);
            showSmartFollow(22, type);
        });

    }

    @Subscribe(code = RxBusConstant.CLICK_FOLLOW_MODE_LOCK)
    public void onFollowModeStatic(SparseArray<Object> sparseArray) {
        runOnUiThread(() -> {
            int type = (int) sparseArray.valueAt(0);
            showSmartFollow(23, type);
        });

    }

    @Subscribe(code = RxBusConstant.SET_FOLLOW_CLIPS_MODE)
    public void setFollowClipsMode(SparseArray<Object> sparseArray) {
        // Keeps the label in sync with noramlFollowStatus, which updateMode also honours. States 1
        // and 2 warn when bit 2 of the barrier status is set.
        int followSt = (int) sparseArray.valueAt(0);
        if (followSt == 0) {
            mTopView.setCurrentMode("FOLLOW_1");
            noramlFollowStatus = 0;
        } else if (followSt == 1) {
            mTopView.setCurrentMode("FOLLOW_2");
            noramlFollowStatus = 1;
            if (CameraUtil.isOpen(Ap03Manager.getInstance().barrierStatus, 2)) {
                warningManager.addView(new HoverMessage(2, getString(R.string.AP03_Msg_115_11)));
            }
        } else if (followSt == 2) {
            mTopView.setCurrentMode("FOLLOW_3");
            noramlFollowStatus = 2;
            if (CameraUtil.isOpen(Ap03Manager.getInstance().barrierStatus, 2)) {
                warningManager.addView(new HoverMessage(2, getString(R.string.AP03_Msg_115_11)));
            }
        }
    }


    @Subscribe(code = RxBusConstant.CLICK_FOLLOW_GUIDE_CLOSE)
    public void onFollowGudieClose() {
        // Closing the follow guide clears smart mode without restoring the flight mode; the
        // surround and follow mode close handlers below also restore it.
        mSmartTopFuncitonView.resetAll();
        mSmartMode = 0;//恢复正常模式
    }

    @Subscribe(code = RxBusConstant.CLICK_SURROUND_GUIDE_CLOSE)
    public void onSurroundGudieClose() {
        mSmartTopFuncitonView.resetAll();
        mSmartMode = 0;//恢复正常模式
        returnLastMode();
    }

    @Subscribe(code = RxBusConstant.CLICK_FOLLOW_MODE_CLOSE)
    public void onFollowModeClose() {    //接受跟随界面的关闭事件的处理
        mSmartTopFuncitonView.resetAll();
        mSmartMode = 0;//恢复正常模式
        returnLastMode();
    }

    @Subscribe(code = RxBusConstant.CLICK_FOLLOW_MODE_BACK)
    public void onFollowModeBack() {    //接受跟随界面点击下一步事件的处理
        mSmartTopFuncitonView.initFragments(0);
    }

    @Subscribe(code = RxBusConstant.CLICK_SURROUND_MODE_CLOSE)
    public void onSurroundModeClose() {    //接受环绕界面的关闭事件的处理
        mSmartTopFuncitonView.resetAll();
        mSmartMode = 0;//恢复正常模式
        returnLastMode();
    }

    @Subscribe(code = RxBusConstant.CLICK_SURROUND_MODE_BACK)
    public void onSurroundModeBack() {    //接受环绕界面点击下一步事件的处理
        mSmartTopFuncitonView.initFragments(0);
    }


    @Subscribe(code = RxBusConstant.ONE_CLIPS_GUILD_STATUS)
    public void onOneClipsGuild(SparseArray<Object> sparseArray) {
        LogUtils.d("onekey_clips_nemo", "第三部 切到18 主模式变为一键短片" + sparseArray.valueAt(0));
        // Opens clip guide fragment 6 with the chosen clip and switches the aircraft to clips
        // mode.
        mSmartTopFuncitonView.initClipGuildFragment(6, (int) sparseArray.valueAt(0));
        mPresenter.setClipsMode();
    }

    @Subscribe(code = RxBusConstant.TYPE_DELAYED_CAPTURE)//变为延时拍摄模式，显示指导页面
    public void delayCaptureGuide(SparseArray<Integer> sparseIntArray) {
        // The time-lapse guide uses fragment 7 of the same top view.
        mSmartTopFuncitonView.initClipGuildFragment(7, sparseIntArray.valueAt(0));
    }

    @Subscribe(code = RxBusConstant.ONE_CLIPS_FUNCTION_MENU)//显示某个片段推荐
    public void oneClipsFunction(SparseIntArray sparseIntArray) {
        Log.d("onekey_clips_nemo", "第五步 进入一键短片页面" + sparseIntArray.valueAt(0));
        showSmartClisp(sparseIntArray.valueAt(0));
    }

    @Subscribe(code = RxBusConstant.TYPE_DELAYED_CAPTURE_MENU)//显示某个延时模式
    public void showDelay(SparseIntArray sparseIntArray) {
        showDelayView(sparseIntArray.get(0));
    }

    /**
     * Follow, clips and delay each open their own container fragment (1, 2 and 3) after hiding the
     * parameter bar and camera.
     */
    private void showSmartFollow(int smartMode, int mode) {
        mSmartTopFuncitonView.resetAll();
        if (mFlightParameterView.getVisibility() == View.VISIBLE) {
            mFlightParameterView.setVisibility(View.GONE);
        }
        mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_smart_follow_close);
        mCameraMenuView.hideCamera(true);
        mSmartViewContainer.setVisibility(View.VISIBLE);
        mSmartViewContainer.setFollowMode(smartMode, mode);
        mSmartViewContainer.initFragments(1);
    }

    private void showSmartClisp(int smartMode) {
        mSmartTopFuncitonView.resetAll();
        if (mFlightParameterView.getVisibility() == View.VISIBLE) {
            mFlightParameterView.setVisibility(View.GONE);
        }
        mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_smart_follow_close);
        mCameraMenuView.hideCamera(true);
        AnimUtils.hideOrShowRightView(mCameraMenuView, View.INVISIBLE);
        mSmartViewContainer.setVisibility(View.VISIBLE);
        mSmartViewContainer.setClipsMode(smartMode);
        mSmartViewContainer.initFragments(2);
    }

    private void showDelayView(int smartMode) {
        mSmartTopFuncitonView.resetAll();
        if (mFlightParameterView.getVisibility() == View.VISIBLE) {
            mFlightParameterView.setVisibility(View.GONE);
        }
        mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_smart_follow_close);
        mCameraMenuView.hideCamera(true);
        mSmartViewContainer.setVisibility(View.VISIBLE);
        mSmartViewContainer.setDelayMode(smartMode);
        mSmartViewContainer.initFragments(3);
    }

    @Subscribe(code = RxBusConstant.CLICK_HIDE_CAMERA_SETTING_LAYOUT)
    public void hideCameraMenuView(SparseArray<Object> sparseArray) {
        if (sparseArray != null) {
            // mode is used as the target visibility: 0 equals View.VISIBLE and 4 equals
            // View.INVISIBLE. The menu changes only when it differs, and a GONE menu ignores 4.
            int mode = (int) sparseArray.get(0);
            if (mCameraMenuView.getVisibility() == View.GONE) {
                if (mode == 4) {
                    return;
                }
            }
            if (mode == 0) {
                if (mCameraMenuView.getVisibility() != View.VISIBLE) {
                    AnimUtils.hideOrShowRightView(mCameraMenuView, mode);
                }
            } else {
                if (mCameraMenuView.getVisibility() == View.VISIBLE) {
                    AnimUtils.hideOrShowRightView(mCameraMenuView, mode);
                }
            }
        }
    }

    @Subscribe(code = RxBusConstant.SHOW_HIDE_BOTTOM_PARAM)
    public void showOrHideBottom(SparseArray<Object> showOrHide) {
        // Key 0 shows (0) or hides (1) the parameter bar, and key 1 starts (0) or stops (1) the
        // one-key timer. Both keys must be present, because a missing one casts null to int and
        // throws.
        int parameterViewFlag = (int) showOrHide.get(0);
        if (parameterViewFlag == 0) {
            mFlightParameterView.setVisibility(View.VISIBLE);
        } else if (parameterViewFlag == 1) {
            mFlightParameterView.setVisibility(View.GONE);
        }
        int timerFlag = (int) showOrHide.get(1);
        if (timerFlag == 0) {
            startTimerTask(true);
        } else if (timerFlag == 1) {
            onStopRecordingCancleTimer();
        }
    }

    @Subscribe(code = RxBusConstant.RESET_NORAML_FOLLOW_MODE)
    public void resetNormalFollowMode() {
        // The aircraft ended normal follow: the smart views reset, the flight mode is restored,
        // both follow flags are cleared and a banner explains why.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetSmartModeViews(true);
                isWaterFollowBol = false;
                noramlFollowStatus = -1;
                AnimUtils.hideOrShowRightView(mCameraMenuView, android.view.View.VISIBLE);
                HoverMessage message6 = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_26_1));
                warningManager.addView(message6);
            }
        });
    }

    @Subscribe(code = RxBusConstant.RESET_NORAML_SURROUND_MODE)
    public void resetNormalSurroundMode() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetSmartModeViews(true);
                AnimUtils.hideOrShowRightView(mCameraMenuView, android.view.View.VISIBLE);
                HoverMessage message6 = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_26_5));
                warningManager.addView(message6);
            }
        });
    }

    @Subscribe(code = RxBusConstant.RESET_NORAML_CLIPS_MODE)
    public void resetNormalClipsMode() {//重置智拍片段模式
        // Clips ended: the flight mode is restored unless the aircraft is in RTL or LAND. The clip
        // timer stops and the camera status is set back to 1.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!currentMode.equals("RTL") && !currentMode.equals("LAND")) {
                    resetSmartModeViews(true);
                } else {
                    resetSmartModeViews(false);
                }
                AnimUtils.hideOrShowRightView(mCameraMenuView, android.view.View.VISIBLE);
                onStopRecordingCancleTimer();
                CameraManager.getInstance().setCameraCurrentStatus(1);
                HoverMessage message6 = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_26_2));
                warningManager.addView(message6);
            }
        });
    }

    @Subscribe(code = RxBusConstant.RESET_NORMAL_LAPSE_MODE, threadMode = ThreadMode.MAIN)
    public void resetNormalLapseMode() {//重置智拍延时摄影和常规按钮模式
        // Ends time-lapse and puts the camera back into video mode.
        resetSmartModeViews(true);
        CameraManager.getInstance().switchToRecordMode();
        AnimUtils.hideOrShowRightView(mCameraMenuView, android.view.View.VISIBLE);
        mSmartMode = 0;
    }

    @Subscribe(code = RxBusConstant.NEXT_NORMAL_LAPSE_MODE, threadMode = ThreadMode.MAIN)
    public void lapseNext(SparseArray<Integer> integerSparseArray) {//智拍延时摄影模式选择界面，点击下一步事件的处理
        // Sets photo type 5 for time-lapse, then opens the free (0) or trail (1) view; delayMode
        // is persisted so updateMode knows which to stop.
        this.delayMode = integerSparseArray.get(0);
        Log.d("delay_shoot_test", "=====rx传递模式======" + delayMode);
        sharedPreferencesUtils.saveData("AP03_DELAY_MODE", delayMode);

        Log.d("AirCraftCo", "lapseNext: mode = " + delayMode);
        mSmartTopFuncitonView.resetAll();
        mSmartViewContainer.resetAll();
        CameraManager.getInstance().setPhotoGraphType(5);//进来时变为延时模式，
        if (delayMode == 0) {//自由轨道延时
            initFreeMode();
        }
        if (delayMode == 1) {
            initTrailMode();
        }
    }

    private void initTrailMode() {//智拍延时摄影，轨迹定点模式选择
        // Inflates the trail view once. Its close listener hides it and removes the stub from the
        // root layout.
        if (!inflatedTrailMode) {
            mLapseTrailView = mStubLapseTrail.inflate().findViewById(R.id.air_lapse_trail_view);
        }
        mStubLapseTrail.setVisibility(View.VISIBLE);
        mLapseTrailView.setVisibility(View.VISIBLE);

        mLapseTrailView.setCloseListener(new AirLapseTrailView.LapseCloseListener() {
            @Override
            public void close() {
                mLapseTrailView.setVisibility(View.GONE);
                mRootLayout.removeView(mStubLapseTrail);
            }
        });

        mFlightFunctionsIv.setImageResource(R.mipmap.aircraft_lapse_trail);
    }

    private void initFreeMode() {//智拍延时摄影，自由轨迹模式选择
        // Inflates the free view once and sends the view's current interval, length and speed at
        // once. Later selections resend them through the listeners. Closing hides the stub and
        // restores the flight mode.
        if (!inflatedFreeMode) {
            mLapseFreeView = mStubLapseFree.inflate().findViewById(R.id.air_lapse_free_view);
        }
        mStubLapseFree.setVisibility(View.VISIBLE);
        mLapseFreeView.setVisibility(View.VISIBLE);
        int videoLength = mLapseFreeView.getCurrentLength();
        int interval = mLapseFreeView.getCurrentInterval();
        float speed = mLapseFreeView.getCurrentSpeed();
        CameraManager.getInstance().setCaptureMode(5, interval, videoLength);
        mPresenter.setTimeLapsePhotoMaxSpeed(speed);
        mLapseFreeView.setSelectListener(new AirLapseFreeView.LapseSelectListener() {
            @Override
            public void onSelected(int interval, int videoLength) {
                Log.d("AirCraftCo", "onSelected: ---------------------------> interval = " + interval + ", videoLength = " + videoLength);
                CameraManager.getInstance().setCaptureMode(5, interval, videoLength);
            }
        });
        mLapseFreeView.setCloseListener(new AirLapseFreeView.LapseCloseListener() {
            @Override
            public void close() {
                mStubLapseFree.setVisibility(View.GONE);
                returnLastMode();
            }
        });
        mLapseFreeView.setSpeedListener(new AirLapseFreeView.LapseSpeedListener() {
            @Override
            public void onSpeedSelected(float speed) {
                Log.d("AirCraftCo", "onSelected: ---------------------------> speed = " + speed);
                delaySpeed = speed;
                if (mPresenter != null) {
                    mPresenter.setTimeLapsePhotoMaxSpeed(speed);
                }
            }
        });

        mFlightFunctionsIv.setImageResource(R.mipmap.aircraft_lapse_free);
    }

    @Subscribe(code = RxBusConstant.CHANGE_SUBMODE_NOTIFY)
    public void changeSubNotify(SparseArray<Object> sparseArray) {
        // Key 2 gives the sub-mode change type: 0 and 1 pick different banners, and other values
        // show nothing.
        int type = (int) sparseArray.get(2);
        if (type == 0) {
            warningManager.addView(new HoverMessage(5, getString(R.string.AP03_Msg_26_52)));
        } else if (type == 1) {
            warningManager.addView(new HoverMessage(4, getString(R.string.AP03_Msg_26_53)));
        }
    }

    private void storeLocation(int lat, int lon) {
        // Skips zero coordinates and keeps the last position in a separate private preferences
        // file named "last".
        if (lat != 0 && lon != 0) {
            SharedPreferences preferences = getSharedPreferences("last", MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("aircraft_lat", lat);
            edit.putInt("aircraft_lon", lon);
            edit.apply();
            LogUtils.d("mLocation", "  存储    ...飞机回调    lat =" + lat + "   lon =" + lon);
        }
    }

    @Subscribe(code = RxBusConstant.PHOTO_MODE_CHANGE_SUCCESS, threadMode = ThreadMode.MAIN)
    public void photoModeChange(SparseIntArray intArray) {
        if (intArray != null) {
            // Updates the photo mode icon from key 0 once the camera confirms the change.
            mCameraMenuView.setPhotoModeIcon(intArray.get(0));
        }
    }

    @Subscribe(code = RxBusConstant.SEND_LINES_MODE)  //是否显示三分线
    public void showHideLines(SparseIntArray intArray) {
        // Applies and persists the grid mode from the first entry, and ignores an empty array.
        if (intArray != null && intArray.size() > 0) {
            int lineMode = intArray.valueAt(0);
            mCustomLinesView.setLineMode(lineMode);//网格线类型
            sharedPreferencesUtils.saveData("AIRCRAFT_GRID_LINE_TAG", lineMode);
            CameraManager.getInstance().setLinesMode(lineMode);
        }
    }

    @Subscribe(code = RxBusConstant.CLOSE_CAMERA_MENU_VIEW)
    public void closeCameraSettingView() {
        openAndCloseCameraSetting();
        LogUtils.d("set_camera", "  ---------- .ui....... ocloseCameraSettingView");
    }

    @Subscribe(code = RxBusConstant.RESET_CAMERA_PARAMS)
    public void closeCameraViewResetData() {
        // Resets grid, luminance, contrast, saturation and photo type locally, then refetches all
        // parameters 300 ms later.
        mCustomLinesView.setLineMode(0);
        sharedPreferencesUtils.saveData("AIRCRAFT_GRID_LINE_TAG", 0);
        CameraManager.getInstance().setLinesMode(0);
        CameraManager.getInstance().setLuminanceValue(0);
        CameraManager.getInstance().setContrastValue(0);
        CameraManager.getInstance().setSaturationValue(0);
        CameraManager.getInstance().setPhotoGraphType(0);
        myHandler.sendEmptyMessageDelayed(PARAM_GETALL_PARAM_START, 300L);
        histogramLayout.setVisibility(View.GONE);
    }

    private void removeCameraSettingView() {
        // Same removal as openAndCloseCameraSetting, but it never creates a panel.
        if (mCameraSettingView != null) {
            hideOrShowAllViews(View.VISIBLE, true);
            AnimUtils.startAnimation(mCameraSettingView, R.anim.anim_right_out);
            mView.removeView(mCameraSettingView);
            mCameraSettingView = null;
        }
    }

    @Subscribe(code = RxBusConstant.CAMERA_FLY_MODE_HIDE_CAMERA_SETTINGVIEW, threadMode = ThreadMode.MAIN)
    public void hideCameraSettingViews() {
        removeCameraSettingView();
    }

    @Subscribe(code = RxBusConstant.CAMERA_TAKE_PHOTO_OK)
    public void updateCameraParamsView() {
        // After a photo or mode switch, capacity and parameters are refreshed; the mode switch
        // also shows a blurred frame.
        getRemainingCapacity();
    }

    @Subscribe(code = RxBusConstant.CAMERA_SWITCH_PHOTO_RECORD_OK)
    public void updateCameraParamsSwitchMode(){
        myHandler.sendEmptyMessage(PARAM_UPDATE_CAMERA_PARAMS);
        myHandler.sendEmptyMessageDelayed(PARAM_GETALL_PARAM_START, 100L);
        runOnUiThread(()->showBlurryView());
    }

    @Subscribe(code = RxBusConstant.SET_NEW_MODE_SUCCESS, threadMode = ThreadMode.MAIN)
    public void setNewerMode(SparseIntArray sparseIntArray) {
        // Newer mode 1 fetches the take-off point and explains the mode; any other value removes
        // its circle.
        if (sparseIntArray != null) {
            int newerMode = sparseIntArray.get(0);
            LogUtils.d("SET_NEW_MODE_SUCCESS = " + newerMode);
            if (newerMode == 1) {
                mPresenter.getTakeOffPoint();
                showNewerDialog();
            } else {
                mapSwitchManager.removeNewerMode();
            }
        }
    }


    @Subscribe(code = RxBusConstant.OPEN_LIVE_STREAM_DIALOG, threadMode = ThreadMode.MAIN)
    public void openLiveDialog(SparseIntArray sparseIntArray) {
        // A new dialog is created for each event; value 0 opens the push settings page and 1 the
        // start page.
        liveStreamDialog = new LiveStreamDialog();
        if (sparseIntArray.get(0) == 0) {
            liveStreamDialog.show(getSupportFragmentManager(), "push_streaming");
        } else if (sparseIntArray.get(0) == 1) {
            liveStreamDialog.show(getSupportFragmentManager(), "start_push_stream");
        }

        liveStreamDialog.setStreamCallback(new LiveStreamDialog.LiveStreamCallback() {
            @Override
            public void nextStep(String baseUrl, String code) {
                //点击下一步
                url = baseUrl;
                liveCode = code;
            }

            @Override
            public void startPushStream() {
                Log.d("AirCraftCo", "startPushStream()");
                // The slash is added only when missing; for example, "base" and "code" give
                // "base/code", and "base/" gives the same.
                if (url.endsWith("/")) {
                    pushUrl = url + liveCode;
                } else {
                    sb = new StringBuilder();
                    sb.append(url);
                    sb.append("/");
                    sb.append(liveCode);
                    pushUrl = sb.toString();
                }
                showTimeDown();
            }

            @Override
            public void stopPushStream() {
                Log.d("AirCraftCo", "stopPushStream()");
                LiveStreaming.getInstance().stopLiveStreaming();
                AudioRecordManager.getInstance().stopRecordFrom(1);
                mLiveStatusView.onStopLiveStreamTimer();//需要关闭计时器
                mLiveStatusView.setVisibility(View.GONE);
            }
        });

        liveStreamDialog.setAudioCallback(new LiveStreamDialog.AudioStatusCallback() {
            @Override
            public void onLiveStreamAudioEnable(boolean isAudioEnable) {
                Log.d("AirCraftCo", "onLiveStreamAudioMute: isAudioEnable = " + isAudioEnable);
                //设置直播音频是否处于禁用状态(true:不录制直播音频,false:录制直播音频)
                AudioRecordManager.getInstance().setLiveStreamAudioMute(!isAudioEnable);
                sharedPreferencesUtils.saveData("AP03_STREAM_AUDIO_STATUS", isAudioEnable);
                if (null != mLiveStatusView) {
                    mLiveStatusView.isOpenVoice(isAudioEnable);
                }
            }
        });
    }

    private void showTimeDown() {
        // CountDownTimer ticks once at start and then each second. millisUntilFinished / 1000 - 1
        // shows 3, 2 and 1 with a beep, hides the label at 0 and skips the final -1; onFinish
        // starts the stream.
        timer = new CountDownTimer(4900, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000 - 1);
                if (seconds == -1) {
                    return;
                }
                mCountDownTime.setVisibility((seconds == 0) ? View.GONE : View.VISIBLE);
                mCountDownTime.setText(String.valueOf(seconds));

                if (seconds != 0) {
                    SoundPoolUtils.getInstance(AirCraftControlActivity.this).playAudio(5, 0);
                }
            }

            @Override
            public void onFinish() {
                LiveStreaming.getInstance().startLiveStreaming(pushUrl);
                mLiveStatusView.setVisibility(View.VISIBLE);

                ///设置直播音频是否处于禁用状态(true:不录制直播音频,false:录制直播音频)
                AudioRecordManager.getInstance().setLiveStreamAudioMute(!sharedPreferencesUtils.getBoolean("AP03_STREAM_AUDIO_STATUS", true));
                AudioRecordManager.getInstance().startRecordFrom(1);
            }
        };
        timer.start();
    }


    private void showNewerDialog() {

        NewerModeDialog newerModeDialog = new NewerModeDialog();
        // Dialog explaining the newer mode, shown after the aircraft confirms it.
        newerModeDialog.show(getSupportFragmentManager(), "");

    }

    private void showWaterDialog() {
        // Information dialog; only confirm dismisses it.
        AirDialog dialog = new AirDialog(this);
        dialog.setContent(R.string.AP03_waterproof_3);
        dialog.setButtonOkText(R.string.AP03_DV_FuncGuide_8);

        dialog.setClickListener(new AirDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }


    private void showChangeAirModeDialog() {
        // Confirm sends water mode 0; cancel just closes.
        AirDialog dialog = new AirDialog(this);
        dialog.setContent(R.string.AP03_waterproof_5);
        dialog.setButtonOkText(R.string.AP03_AI_3);
        dialog.setButtonCancelText(R.string.AP03_AI_2);
        dialog.setClickListener(new AirDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                tempMode = 0;
                mPresenter.setWaterMode(0);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void showChangeWaterModeDialog() {
        AirDialog dialog = new AirDialog(this);
        // Shows a 10-second countdown in the text; the user can accept or decline before it runs
        // out.
        dialog.setContent(String.format(Locale.ENGLISH, getString(R.string.AP03_waterproof_2), 10));
        dialog.setButtonOkText(R.string.AP03_AI_3);
        dialog.setButtonCancelText(R.string.AP03_AI_2);
        dialog.setClickListener(new AirDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                tempMode = 1;
                mPresenter.setWaterMode(1);
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        });
        dialog.show();
        // interval emits 0, 1, 2…; mapping to 10 - tick and taking 11 gives 10 down to 0. At 0
        // water mode 1 is sent, the same as confirming.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(tick -> 10 - tick.intValue())
                .take(11)
                .subscribe(integer -> {
                    LogUtils.d("integer = " + String.valueOf(integer));

                    dialog.setContent(String.format(Locale.ENGLISH, getString(R.string.AP03_waterproof_2), integer));
                    if (integer == 0) {
                        tempMode = 1;
                        mPresenter.setWaterMode(1);
                        dialog.dismiss();
                    }
                });

    }


    @Subscribe(code = RxBusConstant.RESET_CAMERA_UPDATE_STORAGE_PARAMS, threadMode = ThreadMode.MAIN)
    public void updateStorageCameraView(SparseArray<Object> array) {
        // Result "0" means the storage operation succeeded: the toast confirms it and the views
        // and capacity are refreshed. Anything else shows the failure toast.
        if (array != null && array.size() > 0) {
            String result = (String) array.get(0);
            if (!TextUtils.isEmpty(result) && result.equals("0")) {

                ToastUtils.showDefaultToast(getResources().getString(R.string.AP03_DV_GeneralSetting_11));

                if (mCameraParamView != null) {
                    mCameraParamView.updateViewsData();
                }
                getRemainingCapacity();
            } else {

                ToastUtils.showDefaultToast(getResources().getString(R.string.AP03_DV_GeneralSetting_12));


            }
        }
    }


    @Override
    public void setMultipleShotsSuccess(int num) {
        // Shows num/total for a burst. With a total of 0, counts 3, 5 and 7 end the burst;
        // otherwise reaching the total ends it. Example: total 5 shows "3/5" still shooting, and 5
        // hides the counter.
        int TotalNum = CameraManager.getInstance().getMultipleShotsNum();
        runOnUiThread(() -> {
            String numStr = num + "/" + TotalNum;
            ((BaseApplication) getApplicationContext()).getAudioUtilInstance().playAudio(1);
            getRemainingCapacity();

            captureAnimation();
            mTextMulNum.setVisibility(View.VISIBLE);
            mTextMulNum.setText(numStr);

            LogUtils.d("num = " + num + "  getMultipleShotsNum = " + TotalNum);

            if (TotalNum == 0) {
                if (num != 3 && num != 5 && num != 7) {
                    mCameraMenuView.setShooting(true);
                } else {
                    mCameraMenuView.setShooting(false);
                }
            } else {
                if (num != TotalNum) {
                    mCameraMenuView.setShooting(true);
                } else {
                    mCameraMenuView.setShooting(false);
                    mTextMulNum.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void setMultiShotsFail() {
        // A failed burst resets the menu timer and the shooting flag.
        runOnUiThread(() -> {
            if (mCameraMenuView != null)
                mCameraMenuView.executeTimer(0);
        });


        mCameraMenuView.setShooting(false);
    }


    @Override
    public void setAEBMultipleShotsSuccess(String tag, int num) {
        // Same as the burst handler, but AEB ends at 3 or 5 when its configured value is 0.
        int AEBValue = CameraManager.getInstance().getAebValue();

        runOnUiThread(() -> {
            LogUtils.d("num = " + num + "  getAebValue = " + AEBValue);
            String numStr = num + "/" + AEBValue;
            ((BaseApplication) getApplicationContext()).getAudioUtilInstance().playAudio(1);
            mTextMulNum.setVisibility(View.VISIBLE);
            mTextMulNum.setText(numStr);

            getRemainingCapacity();

            captureAnimation();

            if (AEBValue == 0) {
                if (num != 3 && num != 5) {
                    mCameraMenuView.setShooting(true);
                } else {
                    mCameraMenuView.setShooting(false);
                }
            } else {
                if (num != AEBValue) {
                    mCameraMenuView.setShooting(true);
                } else {
                    mTextMulNum.setVisibility(View.GONE);
                    mCameraMenuView.setShooting(false);
                }
            }
        });

    }


    @Override
    public void setAEBMultipleShotsFail() {
        LogUtils.d("noti_camera", "    aeb 失败了。。。。 ");
        runOnUiThread(() -> {
            if (mCameraMenuView != null) {
                mCameraMenuView.executeTimer(0);

                mTextMulNum.setVisibility(View.GONE);
            }
        });

        mCameraMenuView.setShooting(false);
    }


    @Override
    public void setHDRMultipleShotsSuccess() {
        // HDR success plays the shutter sound, refreshes capacity and flashes.
        runOnUiThread(() -> {
            LogUtils.d("noti_camera", "  hdr  成功了。。。。 ");
            ((BaseApplication) getApplicationContext()).getAudioUtilInstance().playAudio(1);
            getRemainingCapacity();

            captureAnimation();
        });

    }


    @Override
    public void setHDRMultipleShotsFail() {
        runOnUiThread(() -> {
            LogUtils.d("noti_camera", "  hdr  失败了。。。。 ");
        });
    }


    @Override
    public void getRemainingRtlTime(int sRet) {
        // The title first shows 10, then counts down from sRet once a second. The dialog cannot be
        // cancelled; either button disposes the countdown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog lowPowerDialog = new AlertDialog.Builder(AirCraftControlActivity.this).setCancelable(false).create();
                lowPowerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                lowPowerDialog.setTitle(String.format(Locale.ENGLISH, getString(R.string.AP03_AutoReturn_9_1), 10));
                lowPowerDialog.setMessage(getString(R.string.AP03_AutoReturn_10));
                lowPowerDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.AP03_AI_2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.setRefuseLowPowerReturn();
                        dialog.dismiss();
                        if (lowPower != null && !lowPower.isDisposed()) {
                            lowPower.dispose();
                        }
                    }
                });

                lowPowerDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.AP03_AutoReturn_2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WriteTxtUtil.writeTxtToFile("点击确定低电返航");
                        mPresenter.setLowPowerReturn();
                        dialog.dismiss();
                        if (lowPower != null && !lowPower.isDisposed()) {
                            lowPower.dispose();
                        }
                    }
                });
                WriteTxtUtil.writeTxtToFile("显示出低电返航提示框");
                lowPowerDialog.show();
                // Emits sRet down to 0 (take sRet + 1), and at 0 the return is sent automatically.
                // sRet 0 returns immediately, and a negative sRet makes take throw
                // IllegalArgumentException.
                lowPower = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(tick -> sRet - tick.intValue())
                        .take(sRet + 1)
                        .subscribe(integer -> {
                            LogUtils.d("integer = " + String.valueOf(integer));
                            WriteTxtUtil.writeTxtToFile("倒计时 " + String.valueOf(integer));
                            lowPowerDialog.setTitle(String.format(Locale.ENGLISH, getString(R.string.AP03_AutoReturn_9_1), integer));
                            if (integer == 0) {
                                lowPowerDialog.dismiss();
                                mPresenter.setLowPowerReturn();
                                WriteTxtUtil.writeTxtToFile("倒计时结束，返航");
                            }
                        });
            }
        });

    }

    @Override
    public void getAirDL03Data(String opereat, String result, String data) {
        Log.d("nemo-air-dl01-7588info", "=====opereat====" + opereat + "=====reslut===" + result + "=====value====" + data);
        // A LAB1 set result arrives on the caller's thread and updates isChangeDL01 before the UI
        // work runs.
        if (result.equals("SET_SUCCESS") && opereat.equals("LAB1")) {
            isChangeDL01 = !data.equals("1");
            LogTestStuf.w("增程模式", "回调参数===== countryCode ===" + isChangeDL01);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GET_SUCCESS: SNR updates the remote signal display and COUNTRY stores
                // countryCode. SET_SUCCESS marks the air side changed (2), and GET_FAILED asks
                // again.
                if (result.equals("GET_SUCCESS")) {
                    if (opereat.equals("SNR")) {
                        mTopView.setRemoteElectric(CameraUtil.formatStringNumber(data, 0));
                    } else if (opereat.equals("COUNTRY")) {
                        countryCode = data;
                        // The code is compared only near the aircraft (0.1 to 100 m) with more
                        // than 9 satellites and while disarmed. A differing, non-empty local code
                        // is sent, and an equal one sets isAirChange to 1.
                        if (distanceValue < 100.0f && distanceValue > 0.1 && numValue > 9 && !Ap03ConnectSdk.getInstance().isArmed) {
                            String strLocal = LanguageUtils.returnCountryCode(sharedPreferencesUtils.getString("AP03_AIRMAP_COUNTRY"));
                            if (!strLocal.equals(data)) {
                                if (!strLocal.equals("") && !strLocal.isEmpty()) {
                                    if (mPresenter != null) {
                                        mPresenter.setGetAirDL01Value(10, strLocal, 1);
                                    }
                                }
                            } else {
                                isAirChange = 1;
                            }
                        }
                    }
                } else if (result.equals("SET_SUCCESS")) {
                    if (opereat.equals("COUNTRY")) {
                        isAirChange = 2;
                    }
                } else if (result.equals("GET_FAILED")) {
                    if (mPresenter != null) {
                        mPresenter.setGetAirDL01Value(10, "", 0);
                    }
                }
            }
        });
    }



    @Override
    public void getDL01Date(int opereat, int result, String data) {
        // Ground-side counterpart with numeric codes: result 0 is a read, 2 a successful set and 1
        // a failure. Only operation 10 is handled, and it drives isGroundChange.
        Log.d("nemo-dl01-info", "=====opereat====" + opereat + "=====result===" + result + "=====value====" + data);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == 0) {
                    if (opereat == 10) {
                        if (distanceValue < 100.0f && distanceValue > 0.1 && numValue > 9 && !Ap03ConnectSdk.getInstance().isArmed) {
                            String strLocal = LanguageUtils.returnCountryCode(sharedPreferencesUtils.getString("AP03_AIRMAP_COUNTRY"));
                            if (!strLocal.equals(data)) {
                                if (!strLocal.equals("") && !strLocal.isEmpty()) {
                                    if (mPresenter != null) {
                                        mPresenter.setGetDL01Value(10, strLocal, 1);
                                    }
                                }
                            } else {
                                isGroundChange = 1;
                            }
                        }
                    }
                } else if (result == 2) {
                    if (opereat == 10) {
                        isGroundChange = 2;
                    }
                } else if (result == 1) {
                    if (mPresenter != null) {
                        mPresenter.setGetDL01Value(10, "", 0);
                    }
                }
            }
        });
    }

    @Override
    public void updateReturnPoint(int lat, int lon, int frame) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marks the return point, confirms with a toast and sound, and for frame 0 passes
                // the distance calculation the user position scaled by 1e7, so 31.5 becomes
                // 315000000.
                mapSwitchManager.addReturnPoint(lat, lon);
                ToastUtils.shortToast(getResources().getString(R.string.AP03_Msg_71));
                soundPoolUtils.playAudio(2);
                if (frame == 0) {
                    float userLat = (float) FlightLogUtil.getInstance().getUserLatitude();
                    float userLon = (float) FlightLogUtil.getInstance().getUserLongitude();
                    if (userLat != 0.0F && userLon != 0.0F) {
                        LatLong userLatLong = new LatLong(userLat, userLon);
                        // 经纬度换算成 1e7 倍的整数后计算距离
                        double userLatE7 = userLatLong.getLatitude() * Math.pow(10.0, 7.0);
                        double userLonE7 = userLatLong.getLongitude() * Math.pow(10.0, 7.0);
                        com.selvovan.airmap.utils.PositionUtil.getDistanceByOriginData(lat, lon, (int) userLatE7, (int) userLonE7);
                    }
                }
            }
        });
    }

    @Override
    public void onUpdateRecordingTime(int recordingTime) {
        // Recording time from the camera goes to the parameter view on the UI thread.
        if (mCameraParamView != null) {
            runOnUiThread(() -> mCameraParamView.updateRecordingTime(recordingTime));
        }
    }

    @Override
    public void showNewerModeOnMap(int lat, int lon) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Draws or removes the newer-mode circle on the UI thread, because these calls may
                // come from SDK threads.
                mapSwitchManager.drawNewerMode(lat, lon);
            }
        });
    }

    @Override
    public void clearNewerModeOnMap() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mapSwitchManager.removeNewerMode();
            }
        });
    }

    @Subscribe(code = RxBusConstant.RECORD_ICON_SHOW_HIDE)
    public void onChangeAudioStatus(SparseIntArray array) {
        updateCameraSettingButton(" --音频");
    }

    public void updateCameraSettingButton(String trigger) {
        // Refreshes the general settings list only while the panel is on screen.
        if (mCameraSettingView != null && mCameraSettingView.isShown()) {
            mCameraSettingView.updateGeneralAdapter();
        }
    }

    /**
     * 显示当前分镜几张拍摄完毕
     * 自由延时下发指令的结果
     */
    @Override
    public void updatePhotoNum(int num) {
        // Outside DELAY_SHOOT the lapse file is composed at once. Otherwise currentNum is updated,
        // and the loading bar appears when the active view says the last photo is done.
        Log.d("AirCraftCo", "updatePhotoNum: num = " + num);
        if(mLapseFreeView!=null && mLapseFreeView.getVisibility() == View.VISIBLE){
            WriteTxtUtil.writeTxtToFile("updatePhotoNum = "+num+"/"+mLapseFreeView.getPhotoNum()+", 当前delayMode = "+delayMode);
        }
        if(mLapseTrailView!=null && mLapseTrailView.getVisibility() == View.VISIBLE){
            WriteTxtUtil.writeTxtToFile("updatePhotoNum = "+num+"/"+mLapseTrailView.getPhotoNum()+", 当前delayMode = "+delayMode);
        }
        if(!lastMode.equals("DELAY_SHOOT")){
            //不在延时模式下，直接发送合成指令
            WriteTxtUtil.writeTxtToFile("合成指令发送-----> lastMode = "+ lastMode);
            CameraManager.getInstance().createLapseFile();
            return;
        }
        currentNum = num;
        runOnUiThread(()->{
            if(delayMode==0){
                checkFreeEnable();
                mLapseFreeView.setCurrentShootingNum(num);
                if(mLapseFreeView.isTakingPhotoOver(num)){
                    showDelayLoading();
                }
            }else if(delayMode==1){
                checkTrailEnable();
                mLapseTrailView.setCurrentShootingNum(num);
                if(mLapseTrailView.isTakingPhotoOver(num)){
                    showDelayLoading();
                }
            }
        });
    }

    private void checkFreeEnable(){
        // Creates the lapse view on demand; initFreeMode also sends capture mode and speed, and
        // initTrailMode sets the trail icon.
        if(mLapseFreeView==null){
            initFreeMode();
        }
    }

    private void checkTrailEnable(){
        if(mLapseTrailView==null){
            Log.d("AirCraftContainerFragme", "checkTrailEnable: mLapseTrailView == null");
            initTrailMode();
        }
    }

    /**
     * 自由延时 拍摄完，更新视频开始合成的回调
     * 轨迹延时 拍摄完，更新视频开始合成的回调
     */
    @Override
    public void updateFileSize(int num, int sum) {
        // Composition progress: num equal to sum means done, and -1 means failure. The loading bar
        // shows while it runs.
        Log.e("AirCraftCo", "updateFileSize: num = " + num);
        if(mLapseFreeView!=null && mLapseFreeView.getVisibility() == View.VISIBLE){
            WriteTxtUtil.writeTxtToFile("自由延时 updateFileSize = "+num+"/"+sum);
        }
        if(mLapseTrailView!=null && mLapseTrailView.getVisibility() == View.VISIBLE){
            WriteTxtUtil.writeTxtToFile("轨迹延时 updateFileSize = "+num+"/"+sum);
        }
        runOnUiThread(()->{
            showDelayLoading();
            if(num == sum) {//合成完毕
                WriteTxtUtil.writeTxtToFile("合成完毕拍摄到第  "+currentNum+"  张开始合成");
                // Still in DELAY_SHOOT, the finished view is reset and the mode left. Otherwise
                // the camera switches back to video 50 ms later.
                if(lastMode.equals("DELAY_SHOOT")){
                    if(lastSubMode.equals("DELAY_FREE")){
                        checkFreeEnable();
                        mLapseFreeView.resetView();
                    }else if(lastSubMode.equals("DELAY_TRAJ")){
                        checkTrailEnable();
                        mLapseTrailView.resetView();
                    }
                    dismissLoading();
                    CameraManager.getInstance().setPhotoGraphType(5);
                    mPresenter.setCurrencyMode(17,0);
                    mCameraMenuView.resetLapseTakingIcon();
                    PVSDK_AP03_API.getInstance().uploadGimbalIntParameter("PV_GIM_LSE_FLAG",2);
                }else{
                    myHandler.sendEmptyMessageDelayed(SWITCH_RECORD_MODE,50);
                    PVSDK_AP03_API.getInstance().uploadGimbalIntParameter("PV_GIM_LSE_FLAG",2);
                }
                currentNum = 0;
            }
            // On error, time-lapse mode is left directly through the SDK and the camera parameters
            // are reloaded.
            if(num == -1){//合成错误
                Log.e("AirCraftCo", "updateFileSize: error-code = " + num);
                WriteTxtUtil.writeTxtToFile("延时摄影合成视频出错");
                PVSDK_AP03_API.getInstance().setFlightingMode(17, 0);//退出延时摄影模式
                currentNum = 0;
                dismissLoading();
                mCameraMenuView.resetLapseTakingIcon();
                getCameraAllParameters();
                PVSDK_AP03_API.getInstance().uploadGimbalIntParameter("PV_GIM_LSE_FLAG",2);
            }
        });
    }

    @Override
    public void stopDelayCapture(){
        runOnUiThread(()-> {
            // Outside DELAY_SHOOT, stopping only switches back to video. Inside it, the count is
            // cleared, the mode is left unless returning home, and the active view is reset.
            if(!lastMode.equals("DELAY_SHOOT")){
                myHandler.sendEmptyMessage(SWITCH_RECORD_MODE);
                return;
            }
            currentNum = 0;
            if(!lastMode.equals("RTL")){
                mPresenter.setCurrencyMode(17,0);
            }
            CameraManager.getInstance().setPhotoGraphType(5);
            PVSDK_AP03_API.getInstance().uploadGimbalIntParameter("PV_GIM_LSE_FLAG",2);
            if(delayMode==0){
                checkFreeEnable();
                mLapseFreeView.resetView();
            }else if(delayMode==1){
                checkTrailEnable();
                mLapseTrailView.resetView();
            }
            mCameraMenuView.resetLapseTakingIcon();
        });
    }
    @Override
    public void storageFull() {
        // Full storage during time-lapse: toast, photo type 5 again, and the active view reset.
        runOnUiThread(()->{
            ToastUtils.shortToast(getResources().getString(R.string.AP03_CameraSetting_66));
            CameraManager.getInstance().setPhotoGraphType(5);
            if(delayMode==0){
                checkFreeEnable();
                mLapseFreeView.resetView();
            }else if(delayMode==1){
                checkTrailEnable();
                mLapseTrailView.resetView();
            }
        });
    }

    @Override
    public void updateTimeLapsePhotoMaxSpeedResult(int maxSpeed) {
        //返回0表示速度正常，否则延时重新设置，最多重试3次
        com.selvovan.base.utils.Log.w("nemo-delay-info", "3设置速度" + maxSpeed);
        // Retries up to three times, 300 ms apart, resending through setMaxSpeed. The counter
        // resets only after a 0 reply.
        if(0==maxSpeed){
            resetSpeedCount = 0;
        }else{
            if(resetSpeedCount<3){
                myHandler.sendEmptyMessageDelayed(TRY_SET_MAX_SPEED,300);
                resetSpeedCount++;
            }
        }
    }

    @Override
    public void liveOpenConnectionSuccess() {
        //直播连接成功
        ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_GeneralSetting_40_4));
        mLiveStatusView.startTimerTask();
        mLiveStatusView.stopFlickerAnimation();
    }

    @Override
    public void liveOpenConnectionFailed() {
        ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_GeneralSetting_44));
        if (mLiveStatusView != null) {
            if (mLiveStatusView.getVisibility() == View.VISIBLE) {
                mLiveStatusView.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void liveWriteError(int errorCode) {
        ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_GeneralSetting_44_1));
        if (mLiveStatusView != null) {
            if (mLiveStatusView.getVisibility() == View.VISIBLE) {
                mLiveStatusView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void liveCloseConnectionResult() {
        ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_GeneralSetting_45_2));
        if (mLiveStatusView != null) {
            if (mLiveStatusView.getVisibility() == View.VISIBLE) {
                mLiveStatusView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 机架屏障的回调
     */
    @Override
    public void barrierStatus(int barrierStatus) {
        // Any non-zero status counts as avoidance on.
        barrierOpen = barrierStatus != 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void onTemperatureUpdate(Message msg) {
        // At 55 or above, a hidden icon turns into the warning icon and the dialog, and any hide
        // timer stops. From 45 to 54 a visible icon switches to the reminder, and below 50 the
        // 180-second hide timer starts. Below 45 the icon hides and the dialog is allowed again.
        int temperature = msg.arg1;
        if( temperature >= 55) {
            if(mCameraTemperatureIv.getVisibility() == View.INVISIBLE) {
                mCameraTemperatureIv.setImageResource(R.mipmap.camera_temperature_warning);
                mCameraTemperatureIv.setVisibility(View.VISIBLE);
                onStartHighTemperatureAnimation();
                showTemperatureDialog();
            }
            cancleTemperatureTask();
        } else if(temperature >= 45 && temperature < 55) {
            if(mCameraTemperatureIv.getVisibility() == View.VISIBLE ) {
                mCameraTemperatureIv.setImageResource(R.mipmap.camera_temperature_remind);
                onStartHighTemperatureAnimation();
                if(temperature < 50) {
                    startTemperatureTask();
                }
            }
        } else {
            if(mCameraTemperatureIv.getVisibility() == View.VISIBLE) {
                mCameraTemperatureIv.setVisibility(View.INVISIBLE);
                onStopHighTemperatureAnimation();
                showTemperatureDialog = true;
                cancleTemperatureTask();
            }
        }
    }

    private void showDelayLoading(){
        // One loading bar, created once and reused; show and dismiss are guarded by isShowing.
        if(progressBar==null){
            progressBar=new LoadingProgressBar(this);
            progressBar.setText(getString(R.string.AP03_DV_Msg_23));
        }
        if(!progressBar.isShowing()){
            progressBar.show();
        }
    }

    private void dismissLoading(){
        if(progressBar!=null && progressBar.isShowing()){
            progressBar.dismiss();
        }
    }

    private void showWaitingBar(){
        // Separate waiting bar with the same reuse rule; SWITCH_RECORD_MODE dismisses both bars.
        if(waitingProgressBar==null){
            waitingProgressBar = new LoadingProgressBar(this);
        }
        if(!waitingProgressBar.isShowing()){
            waitingProgressBar.show();
        }
    }

    private void dismissWaiting(){
        if(waitingProgressBar!=null && waitingProgressBar.isShowing()){
            waitingProgressBar.dismiss();
        }
    }

    /**
     * The player's width and height go to the handler for layout. The visible video size is stored
     * immediately for CameraManager.
     */
    @Override
    public void onSurfaceSizeChange(boolean vertical, int width, int height, int visibleWidth, int visibleHeight) {
        Message msg = new Message();
        msg.arg1 = width;
        msg.arg2 = height;
        msg.what = SURFACE_CHANGE_SIZE;

        myHandler.sendMessage(msg);

        LogUtils.d("AirCraftCo", "=============onSurfaceSizeChange width = "+width + "  height = "+height+"  videoWidth = "+visibleWidth + "   videoHeight = "+visibleHeight);
        CameraManager.getInstance().setVideoSurfaceWidth(visibleWidth);
        CameraManager.getInstance().setVideoSurfaceHeight(visibleHeight);
    }

    private void chagneSurfaceSize(Message msg) {
        // Stores the local surface size used for tracking coordinates, then centres the texture,
        // grid and blur views at that size in their RelativeLayout parent.
        if(msg != null) {
            CameraManager.getInstance().setLocalSurfaceWidth(msg.arg1);
            CameraManager.getInstance().setLocalSurfaceHeight(msg.arg2);
        }
        if (textureView != null && msg != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
            layoutParams.width = msg.arg1;
            layoutParams.height = msg.arg2;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            textureView.setLayoutParams(layoutParams);
        }

        if(mCustomLinesView != null && msg != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCustomLinesView.getLayoutParams();
            layoutParams.width = msg.arg1;
            layoutParams.height = msg.arg2;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mCustomLinesView.setLayoutParams(layoutParams);
        }

        if(mBlurryView !=null && msg !=null){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBlurryView.getLayoutParams();
            layoutParams.width = msg.arg1;
            layoutParams.height = msg.arg2;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mBlurryView.setLayoutParams(layoutParams);
        }

        // Follow (1) and water follow (5) resize their overlay, and clips (3) resizes its own.
        if(mSmartViewContainer != null) {
            if (mSmartMode == 1 || mSmartMode == 5) {
                mSmartViewContainer.updateSmartFollowViewSize();
            }
        }
        if(mSmartViewContainer != null) {
            if (mSmartMode == 3) {
                mSmartViewContainer.updateSmartClipsViewSize();
            }
        }
    }

    /**
     * 检查当前的防水模式是否开启
     * true 显示弹框 防水模式下不能录像
     */
    private boolean checkWaterModeDisableRecord() {
        // Returns true only when it newly shows the waterproof dialog; an already visible dialog
        // gives false even though the resolution is blocked.
        int waterTag = CameraManager.getInstance().getWaterModeTag(); //0是关闭，1是开启

        if(waterTag == 1) {
            int resolution = CameraManager.getInstance().getCameraCurrentResolution();
            if (resolution == 10 || resolution == 9 || resolution == 1) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    return false;
                }
                alertDialog = DialogUtils.defaultDialog(this,
                        null,
                        getString(com.galvavio.camera.R.string.AP03_waterproof_8),
                        getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47),
                        null);
                alertDialog.show();
                return true;
            }
        }
        return false;
    }
    private void onStartHighTemperatureAnimation(){
        // An animation already running is left alone, so repeated warnings do not restart the
        // blink.
        if(mAlphaAnimation != null && mAlphaAnimation.isRunning() && mCameraTemperatureIv != null) {
            return;
        }
        // Alpha keyframes 1, 0, 0, 0, 1, 1, spread evenly over one second and repeated forever:
        // fade out in 200 ms, stay hidden until 600 ms, fade back by 800 ms.
        mAlphaAnimation = ObjectAnimator.ofFloat(mCameraTemperatureIv, "alpha", 1, 0, 0,0, 1 , 1);
        mAlphaAnimation.setDuration(1000);
        mAlphaAnimation.setRepeatMode(ValueAnimator.RESTART);
        mAlphaAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mAlphaAnimation.start();
    }

    private void onStopHighTemperatureAnimation() {
        if(mAlphaAnimation != null) {
            mAlphaAnimation.cancel();
        }
        //取消另外一个线程的任务
        cancleTemperatureTask();
    }

    @Override
    public void onCameraSensorHighTemperature(int temp) {
        if(mCameraTemperatureIv == null) {
            return;
        }
        Message msg = new Message();
        msg.what = CAMERA_HIGH_TEMPERATURE;
        msg.arg1 = temp;
        myHandler.sendMessage(msg);
    }

    @Override
    public void onDeviceConnectionChange(boolean connection) {
        if(connection) {
            onDeviceConnectStatus();
        } else {
            onDeviceDisConnecetStatus();
        }
    }


    private void startTemperatureTask() {
        // Counts seconds on the timer's thread. From 180 on it posts the hide, which stops the
        // animation and cancels this timer.
        if (mTemperatureTimer == null && mTimerTemperatureTask == null) {
            mTemperatureTimer = new Timer();
            mTimerTemperatureTask = new TimerTask() {
                @Override
                public void run() {
                    timerCount = timerCount + 1;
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


    private void cancleTemperatureTask() {
        // Cancels the timer, resets timerCount and drops both references so startTemperatureTask
        // can create a new one.
        if (mTemperatureTimer != null && mTimerTemperatureTask != null) {
            mTemperatureTimer.cancel();
            timerCount = 0;
            mTimerTemperatureTask = null;
            mTemperatureTimer = null;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplies full screen whenever the window regains focus, for example after a dialog
        // closes.
        if (hasFocus) {
            systemFullScreen();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void showBlurryView() {

        // Skipped after destruction and in FOLLOW mode. Otherwise the current video frame is
        // blurred with Glide, shown, and hidden after one second through
        // HANDHELD_HIDE_BLURRY_VIEW.
        if (isDestroyed() || isFinishing() || lastMode.equals("FOLLOW")) {
            return;
        }
        Bitmap map = textureView.getBitmap();
        if (map != null) {
            RequestOptions options = RequestOptions
                    .bitmapTransform(new BlurTransformation(20, 5));
            Glide.with(getApplicationContext())
                    .load(map)
                    .skipMemoryCache(true)
                    .apply(options)
                    .into(mBlurryView);
            mBlurryView.setVisibility(View.VISIBLE);
            myHandler.sendEmptyMessageDelayed(HANDHELD_HIDE_BLURRY_VIEW, 1000);
        }
    }


    private void initBasicGuideView() {
        // Inflates the basic guide only when the guide is wanted, the link is up, remoteMode is 2
        // and the first-run guide is gone. Dismissing it stops stick results and sends
        // NEW_USER_GUI 1.
        if (showAircraftGuide && GCSConnectionManager.get().isAp03Connected()) {
            if (remoteMode == 2) {
                if (!showAirGuide) {
                    mBasicFlightGuideStub = (ViewStub) findViewById(R.id.basic_flight_guide_stub);
                    FrameLayout mBaseFlightGuideLayout = (FrameLayout) mBasicFlightGuideStub.inflate();
                    basicGuideView = (AircraftBasicFlightGuideView) mBaseFlightGuideLayout.findViewById(R.id.basic_guide_view);
                    if (mPresenter != null)
                        ((AircraftPresenter) mPresenter).setRemoteControlerResultListener();
                    basicGuideView.setOnGuideDismissListener(() -> {
                        showAircraftGuide = false;
                        mBasicFlightGuideStub.setVisibility(View.GONE);
                        basicGuideView = null;
                        if (mPresenter != null) {
                            ((AircraftPresenter) mPresenter).removeRemoteControlerResultListener();
                        }
                        PVSDK_AP03_API.getInstance().uploadIntParameter("NEW_USER_GUI", 1);
                    });
                }

            }

        }
    }


    @Override
    public void onGetRemoteControlerResult(int x, int y, int z, int r) {
        if (showAircraftGuide && mBasicFlightGuideStub != null) {
            if (basicGuideView == null) return;
            if (!basicGuideView.isUpdateRemoteControlerResult()) return;//当前小视图 没有显示出来
            resultIndex = resultIndex + 1;
            // The counter wraps from 10000 to 10 so it stays a multiple of 10. Samples 1 to 9 are
            // dropped and the tenth is forwarded.
            if (resultIndex == 10000) {
                resultIndex = 10;
            }
            if (resultIndex % 10 != 0) {
                return;
            }
            this.tempX = x;
            this.tempY = y;
            this.tempZ = z;
            this.tempR = r;
            LogUtils.d("fly_guide", " UI  onGetRemoteControlerResult...x.y.z.r ..resultIndex=" + resultIndex);
            myHandler.sendEmptyMessage(UPDATE_REMOTE_CONTROLER_ICON_STATUS);
        }

    }

    @Override
    public void onGetFlightGuideStatus(int status) {
        // Status 0 asks for the basic guide; the check runs on the UI thread because it inflates
        // views.
        this.showAircraftGuide = status == 0;
        LogUtils.d("fly_guide", " UI ...onGetFlightGuideStatus  () ....status = " + status);
        runOnUiThread(()->initBasicGuideView());


    }

    @Override
    public void onGetRemoteMode(int mode) {

        remoteMode = mode;
        LogUtils.d("fly_guide", " UI ...onGetRemoteMode  () ....mode = " + mode);
    }



    private void onConnectWifiCheck() {
        // Leaves the screen through onBackPressed when the manager reports neither left nor right
        // load.
        Ap03Manager manager = Ap03Manager.getInstance();
        boolean leftLoad = manager.isLeftLoad();
        boolean rightLoad = manager.isRightLoad();
        if (!leftLoad && !rightLoad) onBackPressed();


    }

    private void onRemoteControlerIconUpdate() {
        if (basicGuideView == null) return;
        basicGuideView.dealWithControlerResult(tempX, tempY, tempZ, tempR);
    }

    private void hideBlurryView() {
        // Clears the Glide request before hiding, so a late load does not reappear.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        Glide.with(getApplicationContext()).clear(mBlurryView);
        mBlurryView.setVisibility(View.GONE);
    }

    @Subscribe(code = RxBusConstant.ACTION_TIMER_CAPTURE_RESULT)
    public void timerResultAnimation() {
        ((BaseApplication) getApplicationContext()).getAudioUtilInstance().playAudio(1);
        captureAnimation();
        getRemainingCapacity();
    }

    private void initNotifyMsgListView() {
    }

    private boolean isInArea(double lat, double lon) {
        // True when either coordinate is exactly zero, or when the point lies strictly inside the
        // fixed latitude and longitude box below.
        if (lat == 0 || lon == 0 || (lat > 3.837031 && lat < 53.563624 && lon < 135.095670 && lon > 73.502355)) {

            return true;
        }
        return false;
    }

    @Override
    public void clearNoFlyZonePolygon() {
    }

    @Override
    public void followModeFail() {
    }

    @Override
    public void noflyCheck(int status) {


    }

    @Override
    public void updatePauseFollowInfo(String info, String backInfo) {
    }

    @Override
    public void updateStartFollowInfo(String startInfo, String pauseInfo) {

    }

    @Override
    public void updateSpeedAndDistanceInfo(float speed, float distance) {

    }

    @Override
    public void setQueryActivationResultTimeout() {

    }

    @Override
    public void setQueryActivationResultEnable() {

    }

    @Override
    public void onCameraConnectFaile() {
    }

    @Override
    public void onCameraConnectTimeOut() {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public void updateConnect(String state) {
    }

    @Override
    public void updateDeviceState(String state) {
    }

    @Override
    public void updateLand(String state) {
    }

    @Override
    public void updateLandProtectStatus() {
    }

    @Override
    public void updateTakeOff(String state) {
    }


    @Override
    public void longTestClick() {
    }


    /**
     * Main-looper handler. The base class supplies the activity to referenceHandleMessage, and
     * reference is used only to resolve strings for the restart dialogs.
     */
    static class MyHandler extends BaseHandleReference<AirCraftControlActivity> {

        private AirCraftControlActivity reference;


        /**
         * 需要传入Activity进行初始化
         *
         * @param t 传入Activity
         */
        public MyHandler(AirCraftControlActivity t) {
            super(t);
            reference = t;
        }

        private String getString(int res) {
            return reference.getString(res);
        }

        @Override
        public void referenceHandleMessage(AirCraftControlActivity activity, Message msg) {
            // Camera connected: the video mask is removed and all parameters are requested.
            if (msg.what == CONNECT_CAMERA_SUCCESS) {
                if (activity.surfaceViewMask.getVisibility() == View.VISIBLE) {
                    activity.surfaceViewMask.setVisibility(View.GONE);
                }

                CameraManager.getInstance().getAllParameters();
            } else if (msg.what == START_RECORDING_STATE_SUCCESS) {
            } else if (msg.what == START_RECORDING_STATE_FAILED) {
            } else if (msg.what == DISCONNECT_CAMERA) {
                // Camera lost: stop the elapsed timer if recording, clear the shooting state and
                // hide the burst counter.
                if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                    activity.onStopRecordingCancleTimer();
                }
                if (activity.mCameraMenuView != null) {
                    activity.mCameraMenuView.setShooting(false);
                }
                activity.mTextMulNum.setVisibility(View.GONE);
            } else if (msg.what == PARAM_GETALL_PARAM_START) {
                CameraManager.getInstance().getAllParameters();
                LogUtils.d("camera_get_all", "  actvitiy ...exe ... get all");
            } else if (msg.what == PARAM_UPDATE_PHOTO_NUM_START) {
                activity.mCameraParamView.updatCapacityValue(0, (String) msg.obj);

            } else if (msg.what == PARAM_UPDATE_RECCORD_TIME_START) {
                activity.mCameraParamView.updatCapacityValue(1, (String) msg.obj);
            } else if (msg.what == PARAM_UPDATE_CAMERA_PARAMS) {
                activity.mCameraParamView.updateViewsData();

                if (activity.mCameraMenuView != null) {
                    activity.mCameraMenuView.switchCameraMenuStatus();
                    activity.mCameraMenuView.updatePhotoIcon();
                }
                if (activity.mCameraSettingView != null && activity.mCameraSettingView.isShown()) {
                    LogUtils.e("check_item_oc", "  ooooooooooooooo   update ");
                    activity.mCameraSettingView.updateGeneralAdapter();
                }
                activity.getRemainingCapacity();
                //RecordImg
                if (CameraManager.getInstance().getCameraCurrentStatus() == 2
                        && CameraManager.getInstance().getCameraAudioState() == 1) {
                    activity.mRecordImg.setVisibility(View.VISIBLE);
                } else {
                    activity.mRecordImg.setVisibility(View.GONE);
                }
                CameraManager.getInstance().getMuxerFormatType();
            } else if (msg.what == PARAM_GET_RECORD_TIME_START) {
                CameraManager.getInstance().getRecordTime();
            } else if (msg.what == PARAM_UPDATE_RECORD_TIME) {
                // get record time

                int recordTime = msg.arg1;
                // Seeds recordingTime with the camera's elapsed time, so the local timer continues
                // from it.
                LogUtils.d("AirCraftCo", " update  format  recordTime=" + recordTime);
                activity.recordingTime = recordTime;
                CameraManager.getInstance().setCurrentRecordTime(activity.recordingTime);
                activity.startTimerTask(false);
            } else if (msg.what == PARAM_GET_LAST_TIME_NUM) {
                int cameraStatus = msg.arg1;
                // Uses the status captured when the message was posted: record states ask for
                // remaining time, others for remaining photos.
                if (cameraStatus == CameraConstant.STATUS_CAMERA_RECORDING || cameraStatus == CameraConstant.STATUS_CAMERA_RECORD) {
                    CameraManager.getInstance().getRestRecordTime();
                } else {
                    CameraManager.getInstance().getRestPhotoNumber();
                }
            } else if (msg.what == SHOW_CHANGE_WATER_MODE_DIALOG) {
                activity.showChangeWaterModeDialog();
            } else if (msg.what == SHOW_CHANGE_AIR_MODE_DIALOG) {
                activity.showChangeAirModeDialog();
            } else if (msg.what == VOLUME_CHANGE) {

                double volume = (Double) msg.obj;
                //切换图片
                if (volume < 20) {
                    activity.mRecordImg.setImageResource(R.mipmap.handheld_record_img1);
                } else if (volume < 40) {
                    activity.mRecordImg.setImageResource(R.mipmap.handheld_record_img2);
                } else if (volume < 60) {
                    activity.mRecordImg.setImageResource(R.mipmap.handheld_record_img3);
                } else if (volume < 80) {
                    activity.mRecordImg.setImageResource(R.mipmap.handheld_record_img4);
                } else {
                    activity.mRecordImg.setImageResource(R.mipmap.handheld_record_img5);
                }
                boolean isRecording = AudioRecordManager.getInstance().isRecord.get();
                if (isRecording && !AudioRecordManager.getInstance().getLiveStreamAudioMute()) {
                    if (activity.mLiveStatusView != null) {
                        activity.mLiveStatusView.setDecibelChange(volume);
                    }
                }

            } else if (msg.what == HIDE_VIDEO_TIME_VIEWS) {
                if (activity.mRecordingTimeTv != null) {
                    activity.mRecordingTimeTv.setText("");
                    activity.mRecordingTimeTv.setVisibility(View.INVISIBLE);
                }
            } else if (msg.what == SURFACE_CHANGE_SIZE) {
                activity.chagneSurfaceSize(msg);
            } else if (msg.what == CAMERA_HIGH_TEMPERATURE) {
                activity.onTemperatureUpdate(msg);
            } else if (msg.what == CHANGE_AIR_DL01_COUNTRY) {
                String title = getString(R.string.AP03_Msg_1);
                String message = "重启天空端DL01";
                String leftBtn = getString(R.string.AP03_Activation_6);
                // Restart confirmations: the air side gets 20, the ground side 17, and both
                // together 300 ms apart.
                DialogUtils.customDialog(activity, title, message, leftBtn, null, view -> {
                    ((AircraftPresenter) activity.mPresenter).setGetAirDL01Value(20, "", 1);
                }, null);
            } else if (msg.what == CHANGE_GROUND_DL01_COUNTRY) {
                String title = getString(R.string.AP03_Msg_1);
                String message = "重启地面端DL01";
                String leftBtn = getString(R.string.AP03_Activation_6);
                DialogUtils.customDialog(activity, title, message, leftBtn, null, view -> {
                    ((AircraftPresenter) activity.mPresenter).setGetDL01Value(17, "", 1);
                }, null);

            } else if (msg.what == CHANGE_AIR_GROUND_DL01_COUNTRY) {
                String title = getString(R.string.AP03_Msg_1);
                String message = "重启天空端和地面端DL01";
                String leftBtn = getString(R.string.AP03_Activation_6);
                DialogUtils.customDialog(activity, title, message, leftBtn, null, view -> {
                    ((AircraftPresenter) activity.mPresenter).setGetAirDL01Value(20, "", 1);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((AircraftPresenter) activity.mPresenter).setGetDL01Value(17, "", 1);
                        }
                    }, 300);
                }, null);

            } else if (msg.what == HANDHELD_HIDE_BLURRY_VIEW) {
                if (activity.mBlurryView != null) {
                    activity.hideBlurryView();
                }
            } else if (msg.what == PARAM_GET_FLIGT_GUIDE_MODE) {
                PVSDK_AP03_API.getInstance().downloadParameter("NEW_USER_GUI");

            } else if (msg.what == POST_GET_ARM_STATUS) {
                LogUtils.d("get_arm_status", "-----post get arm status ");
                activity.onConnectWifiCheck();
            } else if (msg.what == UPDATE_REMOTE_CONTROLER_ICON_STATUS) {
                activity.onRemoteControlerIconUpdate();
            } else if (msg.what == SWITCH_RECORD_MODE) {
                // Dismisses both loading bars before switching the camera to video mode.
                activity.dismissLoading();
                activity.dismissWaiting();
                WriteTxtUtil.writeTxtToFile("SWITCH_RECORD_MODE");
                CameraManager.getInstance().switchToRecordMode();
            } else if (msg.what == TRY_SET_MAX_SPEED) {
                // Retries the time-lapse max speed for updateTimeLapsePhotoMaxSpeedResult.
                activity.setMaxSpeed();
            }
        }
    }
}
