package com.selvovan.aircraft.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.model.impl.AircraftModel;
import com.selvovan.aircraft.presenter.impl.AircraftPresenter;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.aircraft.ui.view.IAircraftView;
import com.selvovan.aircraft.ui.views.AircraftAttitudeView;
import com.selvovan.aircraft.ui.views.AircraftGuideView;
import com.selvovan.aircraft.ui.views.AircraftTopView;
import com.selvovan.aircraft.ui.views.CameraMenuView;
import com.selvovan.aircraft.ui.views.CameraParamView;
import com.selvovan.aircraft.ui.views.FlightParameterView;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;
import com.selvovan.aircraft.ui.views.MapOptionView;
import com.selvovan.aircraft.ui.views.SlideReturnView;
import com.selvovan.aircraft.ui.views.SmartFunctionContentView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.aircraft.utils.AudioRecordManager;
import com.selvovan.aircraft.utils.OrientationDetector;
import com.selvovan.aircraft.utils.Utils;
import com.selvovan.airmap.mapview.AirMapView;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.dialog.LiveStreamDialog;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.imap.MyLocationChangeListener;
import com.selvovan.base.imap.OnAirMapClickListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.CircleRelativeLayout;
import com.selvovan.base.views.LiveStatusView;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.manager.AirMapManager;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.sdk.Ap03Manager;
import com.umeng.analytics.MobclickAgent;

/**
 * Main flight screen. It wires the map, camera, gimbal, warnings and one-key take-off/return to
 * the presenter, and registers itself as the listener for many SDK callbacks.
 */
public class AirCraftControlActivity extends BaseActivity<AircraftPresenter, AircraftModel>
        implements GeneralSettingsView.OnCloseClickListener, View.OnClickListener, SmartFunctionMenuFragment.MenuItemClickListener, IAircraftView, TouchRectangleView.ThouchGuideListener, CameraListener, DistanceListener, AircraftGimBalView.GimbalSetAgent, MapOptionView.MapOptionAgent, AircraftLocationChangeListener, Ap03ConnectSdk.OnDeviceLockChangeListener,
        CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRecordTimeListener, AircraftTopView.TopMenuAgent,
        CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener, PhoneCallListener,
        MapSwitchManager.OnCameraChangeListener, LongTouchStickPointView.DoubleFlingListener,
        WarningManager.OnWarningCallback, WarningManager.OnShowDialogCallback, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, AudioRecordManager.VolumeListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, TextureView.SurfaceTextureListener {

    private CameraMenuView mCameraMenuView;
    private AircraftTopView mTopView;
    private MapOptionView mapOptionView;
    private CameraParamView mCameraParamView;
    private FlightParameterView mFlightParameterView;
    private ImageView mFlightFunctionsIv;
    private ImageView mOneKeyReturnIv;
    private ImageView mOnekeyTakeOffIv;
    private ImageView mWaterFollow;
    private ImageView mCameraTemperatureIv;
    private TextView mRecordingTimeTv;
    private AirMapView mapView;
    private MapSwitchManager mapSwitchManager;
    private AircraftGimBalView mAircraftGimBalView;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private MyHandler myHandler;
    OrientationDetector detector;
    SoundPoolUtils soundPoolUtils;
    private WarningManager warningManager;
    private LiveStatusView mLiveStatusView;
    private SmartFunctionContentView mSmartViewContainer;

    private AircraftAttitudeView mAttitudeView;
    private CircleRelativeLayout mMapLayout;
    private CircleRelativeLayout mVideoLayout;
    private ConstraintLayout mRootLayout;

    private LongTouchStickPointView mLongTouchStickPointView;

    private ConstraintLayout.LayoutParams mBigParams;
    private ConstraintLayout.LayoutParams mSmallParams;
    private boolean isBigMap;
    private ImageView mCloseMapIcon;
    private SlideReturnView slideReturnView;

    private SlideReturnView slideTakeOffView;
    /**
     * Cleared after the first phone location fix, so the no-fly-zone query runs at most once per
     * activity instance.
     */
    private boolean isFirstLocation = true;

    private int mNoFlyType;
    private boolean showAirGuide;
    private ViewStub guideStub;
    /**
     * -1 means neither branch of the return slider acts; 0 sends return-to-launch, 1 restores the
     * last mode.
     */
    private int isReturn = -1;
    private LiveStreamDialog liveStreamDialog;
    private String currentMode;
    /**
     * Starts as "" rather than null, so lastMode.equals(...) in the take-off slider cannot throw
     * before a mode arrives.
     */
    private String lastMode = "";
    private boolean isShowViews = true;
    private long mLastEnabled;
    private long mLastHealth;
    /**
     * Initial capacity only. get() on a missing key returns 0, so batteryInfo.get(10) logs 0 until
     * that key is filled.
     */
    private SparseIntArray batteryInfo = new SparseIntArray(10);
    private boolean drawLineEnable = true;

    private OrientationDetector.RotationListener rotationListener = new OrientationDetector.RotationListener() {
        @Override
        public void rotation(int value) {
            // Only stores the latest rotation value; nothing else happens on rotation here.
            AirCraftControlActivity.this.rotation = value;
        }
    };

    private void initGuideView() {
        // The guide shows once. Dismissing it persists false, so later launches go straight to the
        // GPS check.
        showAirGuide = sharedPreferencesUtils.getBoolean("AIR_GUIDE", true);
        if (showAirGuide) {
            guideStub = (ViewStub) findViewById(R.id.guide_stub);
            FrameLayout guideView = (FrameLayout) guideStub.inflate();
            AircraftGuideView guide = (AircraftGuideView) guideView.findViewById(R.id.guideview);
            // The GPS prompt is deferred until the guide is dismissed, so the two overlays never
            // stack on first launch.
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
        // Opens the location settings screen if GPS is off. The negative button does nothing, so
        // the user can keep going without GPS.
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

    private int GPS_REQUEST_CODE = 0x10;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rechecks after returning from location settings, so the prompt reappears until GPS is
        // turned on or declined.
        if (requestCode == GPS_REQUEST_CODE) {
            setGpsEnable();
        }
    }

    @Override
    protected void initData() {
        // Landing-water mode is checked before waterproof mode, so exactly one of the three mode
        // events is sent per entry.
        if (Ap03Manager.getInstance().isLandingWaterMode()) {
            MobclickAgent.onEvent(this, "AP03_D_Water_Landing",
                    UmengUtils.getLogBpHookMap("AP03_D_Water_Landing", "", "", ""));
        } else if (Ap03Manager.getInstance().isWaterproofMode()) {
            MobclickAgent.onEvent(this, "AP03_D_Rainproof", UmengUtils.getLogBpHookMap("AP03_D_Rainproof", "", "", ""));
        } else {
            MobclickAgent.onEvent(this, "AP03_D_Normal", UmengUtils.getLogBpHookMap("AP03_D_Normal", "", "", ""));
        }
        UmengUtils.workUmServiceLogBpFun("AP03_D_Normal");
        // Must exist before the delayed message 22 below is posted; MyHandler handles it 200 ms
        // later.
        myHandler = new MyHandler(this);
        initSDK();
        // Must be assigned before initGuideView() and the swipe-status read below, which both
        // dereference it.
        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        PVSDK_AP03_API.getInstance().downloadRemoteParameter("PV_RC_MODE");
        myHandler.sendEmptyMessageDelayed(22, 200L);

        initGuideView();

        // Only a stored 1 enables it. The default 0 and any other value disable it.
        int swipeStatus = sharedPreferencesUtils.getInt("PV_SWIPE_STATUS", 0);
        mLongTouchStickPointView.setOne(swipeStatus == 1);

        soundPoolUtils = SoundPoolUtils.getInstance(this);


        // Relies on mapSwitchManager having been created by initMap() before initData runs.
        mapSwitchManager.checkNewerMode();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Routes audio over a Bluetooth SCO link when a headset supports it.
        audioManager.setBluetoothScoOn(true);
        audioManager.startBluetoothSco();
        PVSDK_AP03_API.getInstance().downloadParameter("MPC_AVOI_ON");

    }

    private void initCameraSDK() {
        String packageName = getApplication().getPackageName();

        // An empty package name, or one without that substring, takes the false branch.
        if (!TextUtils.isEmpty(packageName) && packageName.contains("com.selvovan.aircraft")) {
            CameraManager.getInstance().initCameraSdk(true);
        } else {
            CameraManager.getInstance().initCameraSdk(false);
        }
    }

    private AirMapManager airMapManager;


    private void initSDK() {

        mPresenter.setListener();

        Ap03ConnectSdk.getInstance().setOnDeviceLockChangeListener(this);

        airMapManager = AirMapManager.getInstance();

        com.selvovan.base.utils.Log.w("connect_status", " AircraftControlActivity... initSDK()  ...GCSConnectionManager.get().isAp03Connected()= " + GCSConnectionManager.get().isAp03Connected() + "....Ap03ConnectSdk.isDroneConnectStatus()= " + Ap03ConnectSdk.isDroneConnectStatus());
        // The flight-zone operation 2 is sent only if the drone is already connected when this
        // runs.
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
        mapSwitchManager = new MapSwitchManager(this, mapView, savedInstanceState, true);

        // The mask covers the map whenever the map view reports Google as unavailable.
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
                // The flag is cleared even when mPresenter is null, so in that case the zone query
                // is skipped for good.
                if (isFirstLocation) {
                    if (mPresenter != null)
                        mPresenter.getLimitedFlyZone(la, ln);
                    isFirstLocation = false;
                }
                // Per the log text, 0 or 3 means no zone, 1 means a real-time zone and any other
                // value means an offline zone.
                if (mNoFlyType == 0 || mNoFlyType == 3) {
                    LogUtils.d("noflyZone 无禁飞区");
                } else if (mNoFlyType == 1) {
                    LogUtils.d("noflyZone 实时禁飞区");
                } else {
                    LogUtils.d("noflyZone 离线禁飞区");
                }

                // Saved as strings by concatenation, e.g. 22.5 becomes "22.5".
                SharedPreferencesUtils.getInstance().saveData("BP_PHONE_LATITUDE", la + "");
                SharedPreferencesUtils.getInstance().saveData("BP_PHONE_LONGITUDE", ln + "");
            }
        });


    }

    private ImageView mImageMapMask;
    private int mDisplayCutStart;

    private void setOnAirMapClickListener() {
        mapSwitchManager.setOnAirMapClickListener(new OnAirMapClickListener() {
            @Override
            public void onAirMapClick(double la, double ln) {
                LogUtils.d("AirCraftCo", "LatLng" + la + "  --  " + ln);
                // Any tap on the small map promotes it to full size and hides the smart-function
                // panel.
                isBigMap = true;
                switchViewMode(mMapLayout, mVideoLayout);
                if (mSmartViewContainer != null) {
                    mSmartViewContainer.setVisibility(View.GONE);
                }

            }
        });
    }

    private int mCircleLeft;
    private int mCircleTop;
    private int mCircleRadius;

    private void initLayoutParams() {
        // mDisplayCutStart must be set before this runs, or the circle ignores the cutout. At
        // density 2, dp2px(50) is 100 px, giving a 200x200 px square whose left edge is cutout +
        // 100 px and top edge 10 px.
        mCircleLeft = mDisplayCutStart + DensityUtils.dp2px(50);
        mCircleTop = DensityUtils.dp2px(5);
        mCircleRadius = DensityUtils.dp2px(50);
        mBigParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mSmallParams = new ConstraintLayout.LayoutParams(mCircleRadius * 2, mCircleRadius * 2);
        mSmallParams.leftMargin = mCircleLeft;
        mSmallParams.topMargin = mCircleTop;
        // The small view is pinned to the root's top-start, so the margins above are measured from
        // that corner.
        mSmallParams.topToTop = mRootLayout.getId();
        mSmallParams.startToStart = mRootLayout.getId();

    }


    private float currentBattery;

    @Override
    protected void setListener() {
        super.setListener();
        detector = new OrientationDetector(this);
        // Enabled before the listener is attached. Any rotation reported in between is not stored.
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

        // The camera SDK is initialised here only when no camera connection exists yet.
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
                // Ignored until a non-empty flight mode has been received.
                if (currentMode != null && !currentMode.equals("")) {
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
                // Cancelling take-off while the last mode was LAND switches back to that mode.
                if (lastMode.equals("LAND")) {
                    returnLastMode();
                }
            }

            @Override
            public void returnSlide() {
                slideTakeOffView.setVisibility(View.GONE);
                if (currentMode != null && !currentMode.equals("")) {
                    // The same slider means take-off while disarmed and land while armed.
                    if (!Ap03ConnectSdk.getInstance().isArmed) {

                        LogUtils.d("tester", "WarnUtil.isWarn((int) mLastEnabled, 25)  " +
                                "= " + WarnUtil.isWarn((int) mLastEnabled, 25) + " batteryInfo.get(10)" +
                                " = " + batteryInfo.get(10) + " WarnUtil.isWarn((int) mLastHealth, 1) " +
                                "= " + WarnUtil.isWarn((int) mLastHealth, 1) + " WarnUtil.isWarn((int) mLastHealth, 2) " +
                                "= " + WarnUtil.isWarn((int) mLastHealth, 2) + " mLastHealth = " + mLastHealth);
                        if (checkUnlock(-1)) {
                            mPresenter.takeOff();
                        }
                        // The confirm-disarm dialog appears only when health bit 4 is set, bit 13
                        // is clear and battery is strictly between 10 and 25. The button sends 0
                        // or 1 accordingly.
                        if (WarnUtil.isWarn((int) mLastHealth, 4) && currentBattery > 10.0f && currentBattery < 25.0f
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
                        // Logged whenever this branch runs, whatever the result of the take-off
                        // checks.
                        MobclickAgent.onEvent(getApplicationContext(), "ap03_one_key_takeoff", UmengUtils.getHookMap());
                    } else {
                        mPresenter.land();
                        MobclickAgent.onEvent(getApplicationContext(), "ap03_one_key_land", UmengUtils.getHookMap());
                    }
                }
            }
        });
        mLongTouchStickPointView.setOnSeekViewChangeListener(new LongTouchStickPointView.OnStickPointChangeListener() {
            @Override
            public void onStickPointValueChange(LongTouchStickPointView view, int value) {
                // Sends the stick value as a pitch rate while the stick is held.
                mPresenter.setGimbalPitchPalstance(value);
            }

            @Override
            public void onSticViewkDoubleClick() {

                // Only restores the views when they were hidden; a double click in the normal
                // state does nothing.
                if (!isShowViews) {
                    isShowViews = true;
                    mCameraMenuView.switchCircleMode();
                    hideOrShowAllViews(View.VISIBLE, false);
                }
            }

            @Override
            public void onStickViewActionUp() {
                // An explicit stop is sent on release. Without it no further pitch command follows
                // the last rate.
                mPresenter.setStopGimbalPitch();
            }
        });
        mAircraftGimBalView.setGimbalSetListener(this);
        initLines();
        Ap03Manager.getInstance().addAp03NotifyOnQueryActivationStatusListener(this);
        AudioRecordManager.getInstance().setVolumeListener(this);
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);
        mLiveStatusView.setCallback(new LiveStatusView.LiveViewCallback() {
            @Override
            public void onClickLiveStatus() {
                liveStreamDialog.show(getSupportFragmentManager(),"push_streaming");
            }
        });

        // Bound to this activity as lifecycle owner. A value of 2 closes the screen; other values
        // are ignored.
        LiveDataBusX.getInstance().with("ota_force_update", Integer.class)
                .observe(this, new androidx.lifecycle.Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (integer == 2) {
                            finish();
                        }

                    }
                });

        // Every message received is handed to the warning overlay.
        LiveDataBusX.getInstance().with("avoid_follow_warning", HoverMessage.class)
                .observe(this, new androidx.lifecycle.Observer<HoverMessage>() {
                    @Override
                    public void onChanged(HoverMessage message) {
                        warningManager.addView(message);
                    }
                });
    }

}
