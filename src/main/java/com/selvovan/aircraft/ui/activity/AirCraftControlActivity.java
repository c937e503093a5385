package com.selvovan.aircraft.ui.activity;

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
import com.selvovan.aircraft.utils.AudioRecordManager;
import com.selvovan.aircraft.utils.OrientationDetector;
import com.selvovan.airmap.mapview.AirMapView;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.dialog.LiveStreamDialog;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.recevier.PhoneReceiver;
import com.selvovan.base.rxbus.RxBus;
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

/**
 * 描述：飞机控制界面
 */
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
     * These values serve as message codes and must stay distinct from one another.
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
     * This is a delay, not a message code, so its value may repeat DISCONNECT_CAMERA's without a
     * clash.
     */
    private static final int SWITCH_RECORD_MODE_DELAY_TIME = 0;
    private boolean isFirstLocation = true;
    private CustomLinesView mCustomLinesView;
    private AlertDialog lapseStopDialog;

    private AlertDialog alertDialog;
    SoundPoolUtils soundPoolUtils;
    private FrameLayout mLayoutContainer;
    private LoadingProgressBar progressBar;
    private CircleRelativeLayout mMapLayout, mVideoLayout;
    private AirMapView mapView;
    private AirMapManager airMapManager;
    private AlertDialog mPermissionDialog;//权限弹框

    private TextView mCountDownTime;
    private ConstraintLayout.LayoutParams mSmallParams;
    private ConstraintLayout.LayoutParams mBigParams;
    private MapSwitchManager mapSwitchManager;
    private boolean isUnit;
    private ImageView mFlightFunctionsIv;
    private ImageView mOnekeyTakeOffIv;
    private ImageView mOneKeyReturnIv;
    private SmartTopFuncitonView mSmartTopFuncitonView;
    private SmartFunctionContentView mSmartViewContainer;
    private ImageView mCloseMapIcon;
    private CameraMenuView mCameraMenuView;
    private CameraParamView mCameraParamView;
    private CameraSettingView mCameraSettingView;
    private ImageView mImageMapMask;
    private ImageView mCameraTemperatureIv;
    private CompassView mCompassIcon;
    private AircraftAttitudeView mAttitudeView;
    private CircleRelativeLayout mAttitudeLayout;
    private int mCircleLeft;
    private int mCircleTop;
    private int mCircleRadius;
    private SensorManager mSensorManager;
    boolean showTemperatureDialog = true;
    private DelayedCustomDialog delayedCustomDialog;
    private boolean isInputDelay;
    private FlexboxLayout flexboxLayout;
    private int delayMode;
    private View surfaceViewMask;
    private boolean isFling;
    private LongTouchStickPointView mLongTouchStickPointView;
    private TextureView textureView;

    private View alpha_view;
    private BarrierGroup barrierGroup;
    private AircraftBasicFlightGuideView basicGuideView;
    BattaryPresenter battaryPresenter;
    float bearing;
    private String countryCode;
    private float currentBattery;
    private String currentMode;
    private int currentNum;
    private View decorView;
    private float delaySpeed;
    OrientationDetector detector;
    private float dis;
    private Disposable disposable;
    private float distanceValue;
    private ViewStub guideStub;
    private float hightValue;
    private HistogramLayout histogramLayout;
    private boolean isBigMap;
    private boolean isFocus;
    private boolean isWarnGPS;
    private boolean isWarnNavigation;
    private boolean isWaterFollowBol;
    private ImageView ivSateLliteLayer;
    private ImageView ivStandardLayer;
    private int lastNum;
    private String lastSubMode;
    private LiveStreamDialog liveStreamDialog;
    private Disposable lowPower;
    private int mAirLat;
    private int mAirLon;
    private AircraftGimBalView mAircraftGimBalView;
    private ObjectAnimator mAlphaAnimation;
    private boolean mArmStatus;
    private ViewStub mBasicFlightGuideStub;
    private CustomBatteryProgressView mBatteryProgressView;
    private ImageView mBlurryView;
    private int mDisplayCutEnd;
    private int mDisplayCutStart;
    private FlightParameterView mFlightParameterView;
    private GeneralSettingsView mGeneralSettingsView;
    private AirLapseFreeView mLapseFreeView;
    private AirLapseTrailView mLapseTrailView;
    private boolean mLastArmStatus;
    private long mLastEnabled;
    private long mLastHealth;
    private int mLastNoFlyType;
    private long mLastPresent;
    private PopupWindow mLayerPopuWindow;
    private LiveStatusView mLiveStatusView;
    private PopupWindow mLocationPopupWindow;
    private int mNoFlyType;
    private PhoneReceiver mPhoneReceiver;
    private ImageView mRecordImg;
    private TextView mRecordingTimeTv;
    private ConstraintLayout mRootLayout;
    private ViewStub mStubLapseFree;
    private ViewStub mStubLapseTrail;
    private boolean mTakeOrLand;
    private Timer mTemperatureTimer;
    private TextView mTextMulNum;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private TimerTask mTimerTemperatureTask;
    private AircraftTopView mTopView;
    private TouchRectangleView mTouchRectangleView;
    private ViewGroup mView;
    private ImageView mWaterFollow;
    private MapOptionView mapOptionView;
    private boolean maybe;
    private MyHandler myHandler;
    private int numValue;
    private PositionInfo positionInfo;
    private boolean preMaybe;
    private boolean preUsing;
    private boolean preValid;
    private StringBuilder sb;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private boolean showAirGuide;
    private SlideReturnView slideReturnView;
    private SlideReturnView slideTakeOffView;
    private int tempMode;
    private int tempR;
    private int tempX;
    private int tempY;
    private int tempZ;
    private CountDownTimer timer;
    private int unit;
    private LoadingProgressBar waitingProgressBar;
    private WarningManager warningManager;
    private int waterMode;
    private int isReturn = -1;
    /**
     * The default applies until the orientation detector reports a value.
     */
    private int rotation = 270;
    private boolean inflatedFreeMode = false;
    private boolean inflatedTrailMode = false;
    private int mSmartMode = 0;
    private int GPS_REQUEST_CODE = 16;
    private float smartHight = 0.0F;
    private int resultIndex = 0;
    private int remoteMode = 0;
    private int mCountryCount = 0;
    private boolean isShowViews = true;
    private List<Float> followList = new ArrayList<>();
    private String lastMode = "";
    /**
     * These are initial capacities only; both sparse arrays grow past them if needed.
     */
    private SparseIntArray batteryInfo = new SparseIntArray(10);
    private SparseArray<String> batterySnInfo = new SparseArray<>(3);
    private boolean showAircraftGuide = false;
    private boolean isChangeDL01 = true;
    private boolean barrierOpen = false;
    private int clickNum = 0;
    private boolean drawLineEnable = true;
    long currentTime = 0L;

    private OrientationDetector.RotationListener rotationListener = new OrientationDetector.RotationListener() {
        @Override
        public void rotation(int degrees) {
            // Keeps the latest rotation for the sensor listener, which adds it to every compass
            // and attitude angle. Until the first callback, the field default of 270 is used.
            AirCraftControlActivity.this.rotation = degrees;
        }
    };

    /**
     * Compass and attitude views follow the device heading. The listener is unregistered in
     * onDestroy.
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 罗盘与姿态视图按传感器方位角的反向旋转
            float azimuth = -event.values[0];
            // The sensor's azimuth is negated so the compass turns against the device heading,
            // then the screen rotation is added. For example, values[0] = 30 with rotation 270
            // gives 270 + (-30) = 240 degrees.
            mCompassIcon.setRotation(rotation + azimuth);
            mAttitudeView.setAircraftAngle(rotation + azimuth);
            mAttitudeView.setGimbalAngle(azimuth + rotation);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private int recordingTime = 0;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clears the big-map state before swapping the layouts back, then shows the
            // smart-function container again if it exists.
            isBigMap = false;
            switchViewMode(mVideoLayout, mMapLayout);
            if (mSmartViewContainer != null) {
                mSmartViewContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    View.OnClickListener onAirClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The popup is dismissed before recentring. This listener passes 0; the user listener
            // passes 1 and the return listener passes 2.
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

    View.OnClickListener onSateLliteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mLayerPopuWindow.dismiss();
            ivSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_satellite_map_selected));
            ivStandardLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_normal_map_unselect));
            // The satellite choice passes false and the standard choice passes true. Each listener
            // sets both backgrounds, so only one layer shows as selected.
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
    private boolean updageHeightSpeed = false;
    private int noramlFollowStatus = -1;
    private String url = "";
    private String liveCode = "";
    private String pushUrl = "";
    private int isAirChange = 0;
    private int isGroundChange = 0;
    private int resetSpeedCount = 0;

    private CameraMenuView.OnStopLapseClickListener onStopLapseClickListener = () -> {
        // At 15 or more the lapse is stopped and a file created straight away, with loading shown.
        // Below 15 the user must confirm first.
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
                            // Only the confirmed early stop also sends PV_GIM_LSE_FLAG = 2 to the
                            // gimbal. The direct stop path never sends it.
                            PVSDK_AP03_API.getInstance().uploadGimbalIntParameter("PV_GIM_LSE_FLAG", 2);
                            // currentNum is read again at click time. The dialog only opens below
                            // 15, so loading appears only if the count reached 15 while the dialog
                            // was open.
                            if (currentNum >= 15) {
                                showDelayLoading();
                            }
                        }
                    }, new DialogUtils.OnClickListener() {
                        // Cancelling leaves the lapse running and sends nothing.
                        @Override
                        public void onClick(View view) {
                        }
                    });
        }
    };

    private int timerCount = 0;

    /**
     * Returns null until the texture view has been assigned.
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
        // A new BattaryPresenter is created on every onStart and released in onPause, so each
        // visible period has its own instance.
        battaryPresenter = new BattaryPresenter();
        Log.w("lzqBattery", "AircraftActivity init");
        battaryPresenter.init(this);
    }

    @Override
    protected void onResume() {

        LogUtils.d(TAG, "onResume------------->");
        super.onResume();
        // Not null-checked, so mapSwitchManager must be created before the first onResume. It is
        // paired with onPause and onDestroy below.
        mapSwitchManager.onResume();
        isFocus = true;
        // The permission request runs only while no permission dialog exists. Once one has been
        // created, later resumes do not request again.
        if (mPermissionDialog == null) {
            requestBasicPermission();
        }
        // This static flag is cleared before the refetch, so each media deletion triggers only one
        // getAllParameters call, even across several resumes.
        if (CacheUtil.IS_MEDIA_DELETE_SUCCESS) {
            CacheUtil.IS_MEDIA_DELETE_SUCCESS = false;
            CameraManager.getInstance().getAllParameters();
        }

    }

    @Override
    protected void onPause() {

        LogUtils.d(TAG, "onPause------------->");
        super.onPause();
        isFocus = false;
        mapSwitchManager.onPause();
        if (battaryPresenter != null) {
            battaryPresenter.unInit();
        }

    }

    @Override
    protected void onStop() {

        LogUtils.d(TAG, "onStop------------->");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtils.d(TAG, "onDestroy------------->");
        // Mode reset runs first, while the presenter and camera listeners are still attached.
        exitAndResetMode();
        barrierOpen = false;
        soundPoolUtils.release();
        // The singletons below outlive this activity. Detaching every listener keeps them from
        // calling into a destroyed activity or holding it in memory.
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
        // Stops rotation callbacks into rotationListener.
        detector.disable();

        // unregisterReceiver throws if the receiver is not registered. Nulling the field after the
        // first unregister keeps a second pass from trying again.
        if (mPhoneReceiver != null) {
            mPhoneReceiver.setOnPhoneStateListener(null);
            unregisterReceiver(mPhoneReceiver);
            mPhoneReceiver = null;
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (lowPower != null && !lowPower.isDisposed()) {
            lowPower.dispose();
        }

        dismissLoading();
        // A null token removes every pending message and callback, so no queued handler work
        // reaches views after destroy.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        // Bluetooth SCO audio routing is turned off here so the routing does not stay active after
        // the screen closes.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        // Unregistering stops compass updates that would otherwise touch destroyed views.
        if (mSensorManager != null && sensorEventListener != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
        if (null != mCameraParamView) {
            mCameraParamView.onDestoryParamter();
        }
        // The superclass teardown runs only after all of this class's resources are released.
        super.onDestroy();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map state is added to the same bundle after the superclass has saved its own state.
        mapSwitchManager.onSaveInstanceState(outState);
    }



}
