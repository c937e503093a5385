package com.selvovan.gcs.ui.aty.ship;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.USBUtils;
import com.selvovan.base.views.FakeDialogView;
import com.selvovan.condition.geo.GeoConditionMap;
import com.selvovan.condition.view.NationMapView;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.event.CloseBottomConnectEvent;
import com.selvovan.gcs.geo.GEO;
import com.selvovan.gcs.geo.JniGeoClass;
import com.selvovan.gcs.manager.PVW4FirmWareUpdateManager;
import com.selvovan.gcs.manager.PVW4SailModelManager;
import com.selvovan.gcs.manager.ShipWarningManager;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainPresenter;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainTask;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMapPresenter;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMapTask;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonControlFragment;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.ScreenUtils;
import com.selvovan.gcs.utils.ShipMessageUtils;
import com.selvovan.gcs.utils.SonarStateHelper;
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.utils.ship.DbHelper;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;
import com.selvovan.gcs.view.CustomCycleLayout;
import com.selvovan.gcs.view.DialogUtils;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.ShipIntroduceDialogFragment;
import com.selvovan.gcs.view.SonarParamQuickSetView;
import com.selvovan.gcs.view.SonarWindowView;
import com.selvovan.gcs.view.dialog.ship.PVW4GuideDialogFragment;
import com.selvovan.gcs.view.ship.ShipCommonSettingView;
import com.selvovan.gcs.view.ship.ShipCustomGestureView;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineStart;
import com.selvovan.gcs.view.ship.ShipFunctionHideView;
import com.selvovan.gcs.view.ship.ShipFunctionListView;
import com.selvovan.gcs.view.ship.ShipFunctionLocation;
import com.selvovan.gcs.view.ship.ShipLMHView;
import com.selvovan.gcs.view.ship.ShipRockerView;
import com.selvovan.gcs.view.ship.oneclick.AbstractOneClickListener;
import com.selvovan.gcs.view.ship.shipcameramenuview.ShipCameraMenuView;
import com.selvovan.gcs.view.ship.shiptopview.ShipTopView;
import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;
import com.selvovan.natives.JniDl01Native;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.selvovan.opensource.geo.ConditionMapInterface;
import com.selvovan.opensource.geo.PointGps;
import com.selvovan.opensource.onMapLoadedListener;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShipMainActivity extends BaseActivity implements UnderWaterViewChangeListener, ShipLMHView.LMHListener,
        DophinCallback.RayArmStatusListener, ShipCommonSettingView.IRemoveContentListener,
        ShipFunctionListView.IRemoveContentListener, ShipFunctionAirlineStart.IRemoveContentListener,
        ShipIntroduceDialogFragment.IFunctionDetailListener, ShipFunctionLocation.IRemoveContentListener,
        ShipCommonControlFragment.RockModeChangeListener, ShipFunctionHideView.IShowContentListener,
        ShipInterestDbUtil.IQueryInterestListener, ShipRockerView.OnAngleChangeListener,
        DophinCallback.NestOpenerStatusListener, MissionCallback.MissionRunListener,
        OnNationMapListener.OnCameraChangeListener  ,
        ShipMainTask.View , ShipMapTask.View , GeoSetRangeView.GeoSetRangeListener,
        DophinCallback.DolphinSelfErrorListener , DophinCallback.DolphinChangeModeErrorListener,
        DophinCallback.DolphinSysErrorListener , DophinCallback.DolphinStatusErrorListener,
        ShipCommonAboutFragment.UnitChangeListener, ShipCommonAboutFragment.ClearModeChangeListener,
        DophinCallback.setArmListener,
        NewActiviteUtil.ActiviteStatusListener, SonarConnectState.OnSonarConnectStateChangedListener,
        DophinCallback.onExcuteReturenListener,DophinCallback.DolphinFixedSpeedCruiseListener,
        GCSConnectionManager.ConnectStuffListener, GcsUsbManager.UsbStateListener, TextureView.SurfaceTextureListener{
    ImageView mImageQuickVideo, mImageQuickMap;
    //layout
    @BindView(R.id.ship_gesture)
    ShipCustomGestureView shipGesture;

    @BindView(R.id.flexboxLayout)
    LinearLayout flexboxLayout;

    @BindView(R.id.layout_hide_function)
    ShipFunctionHideView mShipShrinkView;
    @BindView(R.id.image_quick_north)
    ImageView mImageQuickNorth;
    ImageView mImageQuickSonar;
    RelativeLayout mLayoutShrink;

    //map
    @BindView(R.id.gaode_mapview)
    NationMapView mapView;
    @BindView(R.id.map_cycle_layout)
    CustomCycleLayout mapCycleLayout;
    @BindView(R.id.cycle_sonar_view)
    CustomCycleLayout sonarCycleLayout;
    CustomCycleLayout videoCycleLayout;
    List<CustomCycleLayout> customCycleLayouts;
    @BindView(R.id.ship_rocker_rightt)
    ShipRockerView shipRockerRight;
    @BindView(R.id.ship_rocker_left)
    ShipRockerView shipRockerLeft;

    float yal;
    ShipCameraMenuView shipCameraMenuView;

    /**
     * Set to true in onResume.
     */
    public boolean isActivityOnResume;
    private boolean stop;
    @BindView(R.id.ship_top_view)
    ShipTopView shipTopView;
    @BindView(R.id.ship_lmh_layout)
    ShipLMHView shipLmhView;
    @BindView(R.id.paramLayout)
    SonarParamQuickSetView paramLayout;

    @BindView(R.id.quick_sonar_setting_btn)
    ImageView shipQuickSonarSettingIv;

    private SPHelperUtils mSPHelper;
    private PVW4SailModelManager mPVW4SailModelManager;
    private PVSDK_W4_API w4_api;
    private ShipMainPresenter shipMainPresenter;
    private ShipMapPresenter shipMapPresenter;
    private int ROUT_SCAN_STATUS = 0;
    private SPHelperUtils spHelperUtils;
    private ShipWarningManager warningManager;
    @BindView(R.id.sonarwindow)
    SonarWindowView sonarWindowView;
    /**
     * Static, so the value is shared by every instance of this activity and survives a new
     * instance.
     */
    private static int LINE_TYPE;
    private ShipMessageUtils shipMessageUtils;
    private RotateAnimation rotateAnimation;
    private float lastBearing;
    private ScreenUtils screenUtils;
    private ViewGroup rootView;
    /**
     * Stays at 1 until initViews reads the stored percentage.
     */
    private float mRockerEffectivePercent = 1;
    private GeoConditionMap geoConditionMap;
    private AbstractOneClickListener onClickListener;
    private ShipCustomGestureView.DoubleFlingListener doubleFlingListener;
    FakeDialogView fakeIntentTips;
    private DophinCallback.onSailModeListener onSailModeChangeListener;

    private ShipMainHandler handler = new ShipMainHandler(this);
    //全景模式父布局
    private RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(ViewGroup
            .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private int preSeq;


    /**
     * Runs on whichever thread calls it. All view and handler work is posted to the UI thread.
     * Only LINE_TYPE 110, 120, 130 and 140 are acted on, and any other value does nothing.
     */
    @Override
    public void onMissionRunReached(int i) {
        Log.d("devmission", "onMissionRunReached: seq = " + i);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LINE_TYPE == 120) {
                    shipTopView.setTitle(R.string.PVW4_Msg_139);
                    handler.sendEmptyMessageDelayed(17, 3000);
                } else if (LINE_TYPE == 110) {
                    // preSeq is reset when the run ends for types 110, 130 and 140, but not for
                    // 120.
                    preSeq = 0;
                    shipTopView.setTitle(R.string.PVW4_Msg_140);
                    Message message = handler.obtainMessage();
                    message.what = 20;
                    // The marker count is read now, when the end is reached, not 1500 ms later
                    // when message 20 is handled. Message 20 always runs before message 16, which
                    // is posted at 3000 ms.
                    message.obj = mapView.getMarkerLinkedList().size();
                    handler.sendMessageDelayed(message, 1500);
                    handler.sendEmptyMessageDelayed(16, 3000);
                } else if (LINE_TYPE == 130) {
                    preSeq = 0;
                    handler.sendEmptyMessageDelayed(22, 1000);
                } else if (LINE_TYPE == 140) {
                    preSeq = 0;
                    handler.sendEmptyMessageDelayed(23, 1000);
                }
            }
        });
    }

    /**
     * Rotates from the last end angle to the mirrored bearing. For example, bearing 30 gives 330,
     * and the next bearing of 45 animates 330 to 315. A bearing of 0 gives 360, which looks the
     * same as 0.
     */
    private void startCompass(View view, float from) {
        float to = 360 - from;
        rotateAnimation = new RotateAnimation(lastBearing, to,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Keeps the view at the end angle after the animation stops; without it the view snaps
        // back to its laid-out rotation.
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
        // Stored so the next animation starts where this one ended, which avoids a jump between
        // camera updates.
        lastBearing = to;

    }

    @Override
    public void onCameraChange(float bearing) {
        startCompass(mImageQuickNorth, bearing);
        // Reads lastBearing only after startCompass has updated it, so these two calls must stay
        // in this order. For example, yal 10 and bearing 30 give lastBearing 330 and a rotation of
        // 340.
        mImageQuickMap.setRotation(yal + lastBearing);
    }


    @Override
    protected int getContentView() {
        ScreenUtils.setFullScreen(this);
        ScreenUtils.noActionBar(this);
        // The guard is needed because greenrobot EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return R.layout.gcs_ship_main_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityOnResume = true;
        EventBus.getDefault().post(new CloseBottomConnectEvent());
        if (shipGesture != null) {

            shipGesture.setCloudControlVisible(false);

        }
        sonarWindowView.onResume();
        mapView.onMapResume();
        Log.w("devDialog", "activity onResume");

        stop = false;
        // When tethering is already active, the connection is confirmed and the USB tips are
        // hidden before the ask-for dialog check below.
        if (USBUtils.isTetheringActive()) {
            GCSConnectionManager.get().onConfirmUsbTething();
            hideUsbTips();
        }
        if (GCSConnectionManager.get().needShowAskForDialog) {
            if (fakeIntentTips != null) {

                // Dismissed only when the view is still attached to rootView, so an old tip is
                // never shown together with the new one.
                if (rootView.indexOfChild(fakeIntentTips) != -1) {
                    dismiss(fakeIntentTips);
                }


            }
            Log.w("devDia", "showUsb");
            showUsbTips();

        }
        // Connection and USB listeners are added on every resume, not once in initViews.
        GCSConnectionManager.get().addConnectedStuffListeners(this);
        GcsUsbManager.getInstance().addUsbStateListener(this);
    }

    @Override
    public CharSequence onCreateDescription() {
        return super.onCreateDescription();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Log.w("devrtsp", "initViews");
        // mapView needs its camera and load listeners set before mapView.onCreate below.
        mapView = (NationMapView) findViewById(R.id.gaode_mapview);
        videoCycleLayout = (CustomCycleLayout) findViewById(R.id.cycle_video_view);
        videoCycleLayout.setNotFillParent();
        mImageQuickSonar = (ImageView) findViewById(R.id.image_quick_sonar);
        mImageQuickVideo = (ImageView) findViewById(R.id.image_quick_video);
        mImageQuickMap = (ImageView) findViewById(R.id.image_quick_map);
        mLayoutShrink = (RelativeLayout) findViewById(R.id.layout_shrink);
        shipCameraMenuView = findViewById(R.id.ship_camera_menu);
        customCycleLayouts.add(sonarCycleLayout);
        customCycleLayouts.add(videoCycleLayout);
        customCycleLayouts.add(mapCycleLayout);
        // 放出usb检查更新标志位
        PVW4FirmWareUpdateManager.getInstance().deviceDisConnectAndCheckToDownload();
        mPVW4SailModelManager = PVW4SailModelManager.getInstance();
        mPVW4SailModelManager.onCreate();
        mPVW4SailModelManager.addSailChangeListener(onSailModeChangeListener);
        DbHelper.initialize(new DbHelper.Builder(this).build());
        mSPHelper = SPHelperUtils.getInstance();
        shipMainPresenter = ShipMainTask.create(this);
        shipMapPresenter = ShipMapTask.create(this);
        // The presenter receives this activity's lifecycle events from here on.
        getLifecycle().addObserver(shipMainPresenter);
        // 拓展盒子读取延时模块
        if (Dl01ConnectSDK.get().getGroundStatus() == 100) {
            JniDl01Native.setGetOperation(7, "0", 1);
        }
        screenUtils = new ScreenUtils(this);

        mapView.setOnCameraChangeListener(new OnNationMapListener.OnCameraChangeListener() {
            @Override
            public void onCameraChange(float bearing) {
                ShipMainActivity.this.onCameraChange(bearing);
            }

            @Override
            public void onCameraChangeFinish(boolean zoomChange, float bearing) {
                ShipMainActivity.this.onCameraChangeFinish(zoomChange, bearing);
            }
        });
        mapView.setOnMapLoadedListener(new onMapLoadedListener() {
            @Override
            public void onMapLoaded(Object aMap) {
                Log.w("devGeo", "mapLoaded");
                // The geo overlay can only be built after the map reports it is loaded, because it
                // needs the map object passed in here.
                geoConditionMap =  new GeoConditionMap(aMap, ShipMainActivity.this );
                new GEO(geoConditionMap);
                // Forwards each geo operation from the overlay to the native JniGeoClass calls.
                geoConditionMap.setGeoOpInterface(new ConditionMapInterface.GeoOpInterface() {
                    @Override
                    public void init() {
                        Log.i("devGeo"," ------- JNI init ------ ");
                        JniGeoClass.init(10.0,0);
                    }

                    @Override
                    public void addANewData(PointGps pointGps) {
                        Log.i("devGeo"," ------- JNI addANewDataGeo ------ ");
                        JniGeoClass.addANewDataGeo(pointGps.x,pointGps.y,pointGps.z,0,0);
                    }

                    @Override
                    public void doMath() {
                        JniGeoClass.doMath(0);

                    }

                    @Override
                    public void changeTheRange(double range) {
                        JniGeoClass.changeRange(range);
                    }

                    @Override
                    public void free() {
                        JniGeoClass.free(0);

                    }

                    @Override
                    public void finish() {

                    }
                });

                geoConditionMap.setOnBubbleClickListener(new ConditionMapInterface.OnBubbleClickListener() {
                    @Override
                    public void bubbleClick(double lat, double lon) {
                        // The fish position view is only shown when a video frame could be
                        // cropped; a null crop leaves the click with no effect.
                        String videoImage = sonarWindowView.cropVideoImage(getWindowManager());
                        if (videoImage != null) {
                            showFishPositionView(new NationLatLng(lat, lon), videoImage,0);

                        }
                    }
                });
            }
        });
        // Runs after the listeners above are attached, so the load callback is already set when
        // the map is created.
        mapView.onCreate(savedInstanceState);
        videoCycleLayout.setIsCycleView(false);
        // The video layout is taken out of the cycle views and made full-size using the shared
        // MATCH_PARENT params.
        videoCycleLayout.setLayoutParams(bigParams);
        spHelperUtils = SPHelperUtils.getInstance();
        warningManager = new ShipWarningManager(ShipMainActivity.this, flexboxLayout);
        initMap();
        initPowerSdk();
        initControllParam();
        initSensor();
        setNorthAnimation();
        initSizeAndView();
        initFFmpeg();
        // Replaces the default of 1 with the stored rocker percentage.
        mRockerEffectivePercent = SpStore.getRockerEffectivePercent();
        ShipInterestDbUtil.getInstance().setQueryInterestListener(this);
        mShipShrinkView.setOnShowContentListener(this);


        shipRockerLeft.setOnAngleChangeListener(this);
        shipRockerRight.setOnAngleChangeListener(this);
        shipGesture.setDoubleFling(doubleFlingListener);
        shipMessageUtils = ShipMessageUtils.getInstance(this);
        initRecordRockModel();
        setUnitMode(spHelperUtils.getUnitMode());
        // The dialog is shown only when GPS is off, and its button opens the system location
        // settings.
        if (!Utils.isGpsOPen(this)) {
            DialogUtils.createTipDialog(this, getString(R.string.PVW4_Map_20), getString(R.string.PVW4_Msg_163), getString(R.string.PVW4_StatusBar_7), "", new DialogUtils.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }, null);
        }
        NewActiviteUtil.getIntance().addActiviteListener(this);
        // The quick sonar button is only shown or hidden here while the sonar view itself is not
        // visible. It is visible only when a sonar is mounted.
        if (sonarCycleLayout.getVisibility() != View.VISIBLE) {
            mImageQuickSonar.setVisibility(SonarConnectState.isIsMounted() ? View.VISIBLE : View.GONE);
        }

        SonarConnectState.addOnSonarConnectStateChangedListener(this);
        mImageQuickSonar.setOnClickListener(onClickListener);
        mImageQuickVideo.setOnClickListener(onClickListener);
        mImageQuickMap.setOnClickListener(onClickListener);
        mLayoutShrink.setOnClickListener(onClickListener);
        // The guide dialog opens only while the stored guide flag is still false.
        if (!SpStore.getGuidePvw4Common()) {
            PVW4GuideDialogFragment.newInstance(1).show(getSupportFragmentManager(), "PVW4GuideDialogFragment");

        }
        Log.w("devDialog", "initview over");

        // Raises the left rocker above sibling views with lower elevation, so touches and drawing
        // go to it where they overlap.
        shipRockerLeft.setZ(10.0f);
    }

    private void initRecordRockModel() {
        // Positions are set before resetRockerMode, which runs after them.
        shipRockerLeft.setRocker_Position(0);
        shipRockerRight.setRocker_Position(1);

        resetRockerMode();
    }


    private void setNorthAnimation() {
        RotateAnimation northRotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        northRotateAnimation.setInterpolator(new LinearInterpolator());
        northRotateAnimation.setDuration(2000);
    }

    private void drawTriangle() {
        // The map is cleared first so the triangle is drawn on an empty map. This also resets
        // ROUT_SCAN_STATUS.
        clearMarkMap();
        mapView.drawTriangle();

    }

    private void clearMarkMap() {
        // Resets the scan status, removes the marks, closes the line, and then posts message 24
        // after 1 s.
        ROUT_SCAN_STATUS = 0;
        mapView.clearMarkMap();
        lineOpenClose(false);
        handler.sendEmptyMessageDelayed(24, 1000);
    }


    private void setScreenArrts() {
        //Keep the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //set the flag, hide the bottom navigation bar.
        getWindow().getDecorView().setSystemUiVisibility(2);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The system clears the hide-navigation flag when the user touches the screen.
                // Re-applying the immersive sticky flags on every visibility change keeps the bars
                // hidden.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                getWindow().getDecorView().requestFocus();
            }
        });

    }


    @Override
    protected void setListener() {
        setSlideReturnListener();
        shipRockerLeft.setmUnderWaterViewChangeListener(this);
        shipRockerRight.setmUnderWaterViewChangeListener(this);
        shipLmhView.setLMHListener(this);
        // w4_api must already be non-null here. This activity becomes the receiver for all of
        // these SDK callbacks.
        w4_api.setNestOpenerStatusListener(this);
        w4_api.setMissionRunListener(this);
        w4_api.setArmStatusListener(this);
        w4_api.setDolphinSysErrorListener(this);
        w4_api.setDolphinSelfErrorListener(this);
        w4_api.setDolphinStatusErrorListener(this);
        w4_api.setDolphinChangeModeErrorListener(this);
        w4_api.setSetArmListener(this);
        w4_api.setFixedSpeedCruiseListener(this);
        w4_api.setOnExcuteReturenListener(this);
        shipQuickSonarSettingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the debounce window are ignored.
                if(NoFastClickUtil.isFastClick()) return;
                // The show-fish state is refreshed before opening, so the panel matches the
                // current value.
                paramLayout.setShowFish(SonarStateHelper.DrawFish);

                // The centre comes from the button bounds in its parent's coordinates. For
                // example, left 100 and right 148 give centerX 124. The radius is 24 dp converted
                // to pixels.
                int centerX = (shipQuickSonarSettingIv.getLeft() + shipQuickSonarSettingIv.getRight()) / 2;
                int centerY = (shipQuickSonarSettingIv.getTop() + shipQuickSonarSettingIv.getBottom()) / 2;
                int radius = Utils.dipToPx(24);
                paramLayout.show(centerX,centerY,radius);
            }
        });
        // The panel starts from the shared values in SonarStateHelper, not from its own defaults.
        paramLayout.setIsMute(SonarStateHelper.mIsMute);
        paramLayout.setShowFish(SonarStateHelper.DrawFish);
        paramLayout.setSeekBarProgress(SonarStateHelper.sensivity);
        paramLayout.setOnSonarParamChangedListener(new SonarParamQuickSetView.OnSonarParamChangedListener() {
            @Override
            public void onSeekBarChanged(int progress) {
                // Stored in the shared helper first, so the panel and other readers see the new
                // sensitivity even when no sonar window exists.
                SonarStateHelper.sensivity = progress;
                //发送命令改变灵敏度
                if (sonarWindowView != null) {
                    sonarWindowView.changeSen(progress);
                }

            }

            @Override
            public void onMuteChanged(boolean isMuted) {
            }

            @Override
            public void onShowFishChanged(boolean log) {
                if (sonarWindowView != null) {
                    sonarWindowView.fishViewInvalide();
                }
            }
        });
        // Called last, after every SDK listener above has been registered.
        PVSDK_W4_API.get().reSet_w4();
    }
}
