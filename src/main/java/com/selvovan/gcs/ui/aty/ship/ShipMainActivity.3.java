package com.selvovan.gcs.ui.aty.ship;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.condition.view.NationMapView;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.config.GuideConfig;
import com.selvovan.gcs.manager.PVW4SailModelManager;
import com.selvovan.gcs.manager.ShipWarningManager;
import com.selvovan.gcs.model.ship.ShipWarning;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainTask;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMapTask;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonControlFragment;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.ShipMessageUtils;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;
import com.selvovan.gcs.view.CustomCycleLayout;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.ShipIntroduceDialogFragment;
import com.selvovan.gcs.view.SonarWindowView;
import com.selvovan.gcs.view.ship.ShipCommonSettingView;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineSche;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineStart;
import com.selvovan.gcs.view.ship.ShipFunctionHideView;
import com.selvovan.gcs.view.ship.ShipFunctionListView;
import com.selvovan.gcs.view.ship.ShipFunctionLocation;
import com.selvovan.gcs.view.ship.ShipFunctionScanArea;
import com.selvovan.gcs.view.ship.ShipLMHView;
import com.selvovan.gcs.view.ship.ShipRockerView;
import com.selvovan.gcs.view.ship.shiptopview.ShipTopView;
import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import com.umeng.analytics.MobclickAgent;
import java.util.HashMap;
import java.util.List;

/**
 * Main screen for the boat. Area scan and waypoint planning share one side window slot, and each
 * works as a small state machine around PVSDK_W4_API.setSailMode requests.
 */
public class ShipMainActivity extends BaseActivity
        implements
        UnderWaterViewChangeListener,
        ShipLMHView.LMHListener,
        DophinCallback.RayArmStatusListener,
        ShipCommonSettingView.IRemoveContentListener,
        ShipFunctionListView.IRemoveContentListener,
        ShipFunctionAirlineStart.IRemoveContentListener,
        ShipIntroduceDialogFragment.IFunctionDetailListener,
        ShipFunctionLocation.IRemoveContentListener,
        ShipCommonControlFragment.RockModeChangeListener,
        ShipFunctionHideView.IShowContentListener,
        ShipInterestDbUtil.IQueryInterestListener,
        ShipRockerView.OnAngleChangeListener,
        DophinCallback.NestOpenerStatusListener,
        MissionCallback.MissionRunListener,
        OnNationMapListener.OnCameraChangeListener,
        ShipMainTask.View,
        ShipMapTask.View,
        GeoSetRangeView.GeoSetRangeListener,
        DophinCallback.DolphinSelfErrorListener,
        DophinCallback.DolphinChangeModeErrorListener,
        DophinCallback.DolphinSysErrorListener,
        DophinCallback.DolphinStatusErrorListener,
        ShipCommonAboutFragment.UnitChangeListener,
        ShipCommonAboutFragment.ClearModeChangeListener,
        DophinCallback.setArmListener,
        NewActiviteUtil.ActiviteStatusListener, SonarConnectState.OnSonarConnectStateChangedListener, DophinCallback.onExcuteReturenListener, DophinCallback.DolphinFixedSpeedCruiseListener, GCSConnectionManager.ConnectStuffListener, GcsUsbManager.UsbStateListener, TextureView.SurfaceTextureListener {

    CustomCycleLayout videoCycleLayout;


    // Static, so the value is shared by every instance of this activity and outlives any one of
    // them. Both reset paths set it back to 0.
    private static int LINE_TYPE;

    private ShipFunctionScanArea shipFunctionScanArea;

    private ShipFunctionAirlineSche shipFunctionAirlineSche;
    private SPHelperUtils spHelperUtils;

    private ShipMessageUtils shipMessageUtils;
    private ShipMainHandler handler = new ShipMainHandler(this);

    @BindView(3278)
    CustomCycleLayout mapCycleLayout;
    @BindView(3279)
    CustomCycleLayout sonarCycleLayout;

    @BindView(3389)
    NationMapView mapView;

    private SPHelperUtils mSPHelper;
    private PVW4SailModelManager mPVW4SailModelManager;

    @BindView(4144)
    FrameLayout mFunctionClose;
    @BindView(4192)
    ShipTopView shipTopView;

    //巡航
    @BindView(4142)
    FrameLayout shipQuickArea;
    @BindView(4150)
    FrameLayout shipQuickSche;
    @BindView(4220)
    SonarWindowView sonarWindowView;

    @BindView(4131)
    ShipLMHView shipLmhView;

    private boolean mIsHideSideWindow;
    private RelativeLayout.LayoutParams mSideWindowParams;

    private boolean isDrawPoint = false;
    private int ROUT_STATUS = 0;
    private int ROUT_SCAN_STATUS = 0;
    // 1 or 2 means video or sonar is the large view. zoneScan and lineScheme swap the map into the
    // large view before showing their panel.
    private int TOP = 1;
    // 0 means no shape is chosen, 1 a rectangle and 2 a polygon. Picking the type that is already
    // active returns early, so the shape drawn so far is kept.
    private int SCAN_TYPE;
    private int mAreaScanDistance;
    private float mAirlineSpeed;
    //传给地图类型
    private int mCurrentType;

    private ShipWarningManager warningManager;
    private int preSeq;

    /**
     * 区域扫描
     *
     * @param sideWindowParent
     */
    private void zoneScan(final ViewGroup sideWindowParent) {
        // From state 1, TOP is cleared to 0 after the swap. From state 2 the sonar swap runs but
        // TOP stays 2.
        if (TOP == 1) {
            TOP = 0;
            switchViewMode(mapCycleLayout, videoCycleLayout);
        } else if (TOP == 2) {
            switchViewMode(mapCycleLayout, sonarCycleLayout);
        }
        isDrawPoint = false;
        SCAN_TYPE = 0;
        // The default rectangle is set up again on every entry, even when the panel already
        // exists.
        initScanAreaDefaultRect();
        // The panel and its listener are created only once. Later calls reuse the same instance,
        // and onHide only detaches it from its parent.
        if (shipFunctionScanArea == null) {
            shipFunctionScanArea = new ShipFunctionScanArea(this, null, 0);
            sideWindowParent.addView(shipFunctionScanArea, mSideWindowParams);
            shipFunctionScanArea.setZ(0);
            shipFunctionScanArea.setOnFunctionListener(new ShipFunctionScanArea.IFunctionListener() {
                @Override
                public void onTriangleAreaSelect() {
                    drawTriangle();

                }

                @Override
                public void onRectangleAreaSelect() {
                    if (spHelperUtils.showGuide(GuideConfig.guideResArray.get(R.raw.area_scan))) {
                        showGuide(GuideConfig.getScanArea());
                    } else {
                        showGuide(GuideConfig.getCloseEvent());
                    }
                    isDrawPoint = false;
                    // The guide still shows and drawing is still turned off before this early
                    // return.
                    if (SCAN_TYPE == 1) {
                        return;
                    }
                    SCAN_TYPE = 1;
                    mapView.onRectangleAreaSelect();
                    // resetZoneScan calls initRect itself when SCAN_TYPE is 1, so the rectangle is
                    // set up twice on this path.
                    resetZoneScan();
                    initRect();
                }

                @Override
                public void onPolygonAreaSelect() {
                    if (spHelperUtils.showGuide(GuideConfig.guideResArray.get(R.raw.area_scan))) {
                        showGuide(GuideConfig.getScanAreaMore());
                    } else {
                        showGuide(GuideConfig.getCloseEvent());
                    }
                    mCurrentType = 2;
                    Log.d("lzqmission", "onPolygonAreaSelect: SCAN_TYPE = " + SCAN_TYPE);
                    isDrawPoint = true;
                    if (SCAN_TYPE == 2) {
                        return;
                    }
                    SCAN_TYPE = 2;
                    // This reset runs before the map switches to polygon mode, the opposite order
                    // from the rectangle case.
                    resetZoneScan();
                    mapView.onPolygonAreaSelect();

                }

                @Override
                public void onHide() {
                    mIsHideSideWindow = true;
                    shipQuickArea.setVisibility(View.VISIBLE);
                    // The view is detached but the field keeps it, so its entered state remains
                    // available.
                    sideWindowParent.removeView(shipFunctionScanArea);
                }

                // This is the panel's action button. scanAction moves it through start, pause and
                // resume according to ROUT_SCAN_STATUS.
                @Override
                public void onStop() {
                    if (!isAIEnable()) return;
                    scanAction();
                    // The analytics event is logged whenever isAIEnable passes, even if scanAction
                    // refused for missing points or ship position.
                    HashMap<String, String> mapC = new HashMap<>();
                    mapC.put("UserID", mSPHelper.getUserInfo().user.getUserId());
                    mapC.put("SNcode",mSPHelper.getPsn()+"");
                    MobclickAgent.onEvent(ShipMainActivity.this,"pvw4_StartScanpath",mapC);

                }

                @Override
                public void onDelete() {
                    resetZoneScan();
                    PVSDK_W4_API.setSailMode(0);
                }

                @Override
                public void onScanDistanceChanged(int distanceInMeter) {
                    mAreaScanDistance = distanceInMeter;
                }

                @Override
                public void onClose(ShipFunctionScanArea shipFunctionScanArea) {
                    mFunctionClose.setVisibility(View.GONE);
                    closeScanArea();
                    mIsHideSideWindow = false;

                }

                @Override
                public void onFishCheck(boolean isFish) {
                    ToastUtil.showDefaultToast(" " + isFish);
                    sonarWindowView.showOrHideFish(isFish);
                }

                @Override
                public void onSpeedChanged(int progress) {
                    // The guide is offered when progress is below 40.
                    if (progress + 40 < 80) {
                        if (spHelperUtils.showGuide(GuideConfig.guideResArray.get(R.mipmap.w4_speed_too_low))) {
                            ShipIntroduceDialogFragment.newInstance(24).show(getSupportFragmentManager(), "speedTooLow");
                        }
                    }
                    // Linear map from progress to speed: 0 gives 0.4, 60 gives 0.9 and 120 gives
                    // 1.4.
                    float speed = progress * 0.5f / 60 + 0.4f;
                    mAirlineSpeed = speed;
                }
            });
        }

    }

    private void drawPolygon() {
        mapView.drawPolygon();
    }


    // Clears the markers and both scan states. Afterwards a rectangle gets its estimate again
    // right away, while a polygon goes back to taking points.
    private void resetZoneScan() {
        Log.d("lzqmission", "resetZoneScan: SCAN_TYPE = " + SCAN_TYPE);
        //清除播点
        clearMarkMap();
        LINE_TYPE = 0;
        ROUT_SCAN_STATUS = 0;
        mapView.resetZoneScan();
        if (shipFunctionScanArea != null) {
            shipFunctionScanArea.enableViews();
            shipFunctionScanArea.setActionText(R.string.PVW4_AI_9);
        }
        if (SCAN_TYPE == 1) {
//            矩形可以预计时间距离
            initRect();
        } else {
            //多边形只有点击开始才可以预计
            isDrawPoint = true;
        }
    }


    /**
     * 航线航线规划
     */
    private void lineScheme(final ViewGroup sideWindowParent) {
        if (TOP == 1) {
            TOP = 0;
            switchViewMode(mapCycleLayout, videoCycleLayout);
        } else if (TOP == 2) {
            switchViewMode(mapCycleLayout, sonarCycleLayout);
        }
        if (shipFunctionAirlineSche == null) {
            shipFunctionAirlineSche = new ShipFunctionAirlineSche(ShipMainActivity.this, null, 0);
            sideWindowParent.addView(shipFunctionAirlineSche, mSideWindowParams);
            shipFunctionAirlineSche.setZ(0);
            shipFunctionAirlineSche.setOnFunctionListener(new ShipFunctionAirlineSche.IFunctionListener() {

                @Override
                public void onReset() {
                    resetLineScheme();
                    PVSDK_W4_API.setSailMode(0);
                }

                @Override
                public void onHidden() {
                    mIsHideSideWindow = true;
                    shipQuickSche.setVisibility(View.VISIBLE);
                    sideWindowParent.removeView(shipFunctionAirlineSche);
                }

                @Override
                public void onStart() {
                    // ROUT_STATUS 0 means the route has not been sent yet, 2 means it is running
                    // and 3 means it is paused.
                    Log.w("lzqWay", "点击开始");
                    if (!isAIEnable()) return;
                    Log.w("lzqWay", "ROUT_STATUS " + ROUT_STATUS);
                    isDrawPoint = false;
                    if (ROUT_STATUS == 0) {
                        // With no waypoints, the warning is shown and point drawing is turned back
                        // on. The pvw4_StartWaypoint event is logged only on this empty-list path.
                        if (mapView.getLatLngLinkedList().isEmpty()) {
                            Log.w("lzqWay", "222222");
                            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_AI_5)));
                            isDrawPoint = true;
                            HashMap<String, String> mapC = new HashMap<>();
                            mapC.put("UserID", mSPHelper.getUserInfo().user.getUserId());
                            mapC.put("SNcode", mSPHelper.getPsn() + "");
                            MobclickAgent.onEvent(ShipMainActivity.this, "pvw4_StartWaypoint", mapC);
                            return;
                        }
                        Log.w("lzqWay", "1111111");
                        shipFunctionAirlineSche.setActionText(R.string.mission_sending);
                        // Actions stay disabled while the route is being sent.
                        shipFunctionAirlineSche.disableActions();
                        sendAirlinePoint(110);
                    } else if (ROUT_STATUS == 2) {
                        Log.w("lzqWay", "444444");
                        // The listener is registered before the mode request, so the reply finds
                        // it in place. The callback posts to the UI thread because it updates
                        // views.
                        mPVW4SailModelManager.setSailModeChangeListener(new PVW4SailModelManager.OnSailModeChangeListener() {
                            @Override
                            public void onSailModeChanged(final int mode) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only mode 0 counts as paused here. Mode 2 starts the
                                        // return flow, and any other reply shows the mode error
                                        // and leaves ROUT_STATUS at 2.
                                        if (mode == 0) {
                                            ROUT_STATUS = 3;
                                            shipFunctionAirlineSche.disableActions();
                                            shipFunctionAirlineSche.setActionText(R.string.PVW4_AI_9);
                                            resetShipTitle();
                                        } else if (mode == 2) {
                                            boatReturnSlide();
                                        } else {
                                            warningManager.addView(shipMessageUtils.getModeErrorMsg());
                                        }
                                        updateReturnState(mode);
                                    }
                                });
                            }
                        });
                        PVSDK_W4_API.setSailMode(0);
                    } else if (ROUT_STATUS == 3) {
                        Log.w("lzqWay", "3333333");
                        mPVW4SailModelManager.setSailModeChangeListener(new PVW4SailModelManager.OnSailModeChangeListener() {
                            @Override
                            public void onSailModeChanged(final int mode) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only mode 1 counts as resumed. Any other reply except 2
                                        // shows an error and leaves the state at 3.
                                        if (mode == 1) {
                                            shipFunctionAirlineSche.setActionText(R.string.PVW4_AI_10);
                                            ROUT_STATUS = 2;
                                            shipFunctionAirlineSche.disableActions();
                                            shipTopView.setTitle(R.string.PVW4_AI_54);
                                        } else if (mode == 2) {
                                            boatReturnSlide();
                                        } else {
                                            warningManager.addView(shipMessageUtils.getModeErrorMsg());
                                        }
                                        updateReturnState(mode);
                                    }
                                });
                            }
                        });
                        PVSDK_W4_API.setSailMode(1);
                        shipFunctionAirlineSche.disableActions();
                    }


                }

                @Override
                public void onStop() {
                    if (!isAIEnable()) return;
                    // Map gestures come back on, except rotation, which stays off.
                    mapView.setAllGesturesEnabled(true);
                    mapView.setRotateGesturesEnabled(false);
                    isDrawPoint = false;
                }

                @Override
                public void onSpeedChanged(int progress) {
                    Log.e("lzqmission", "onSpeedChanged: " + progress);
                    if (progress + 40 < 80) {
                        if (spHelperUtils.showGuide(GuideConfig.guideResArray.get(R.mipmap.w4_speed_too_low))) {
                            ShipIntroduceDialogFragment.newInstance(24).show(getSupportFragmentManager(), "speedTooLow");
                        }
                    }
                    float speed = progress * 0.5f / 60 + 0.4f;
                    mAirlineSpeed = speed;
                }

                @Override
                public void onClose(ShipFunctionAirlineSche shipFunctionAirlineSche) {
                    mFunctionClose.setVisibility(View.GONE);
                    closeAirlinePlan();
                    // Closing the planner also sends mode 0, unlike closing the scan panel.
                    PVSDK_W4_API.setSailMode(0);
                    mIsHideSideWindow = false;
                    isDrawPoint = false;
                }
            });
        }
        initAirlinePlan();

    }

    // preSeq restarts from 0 and point drawing is turned back on. The delayed message 24 is posted
    // one second after this reset.
    private void resetLineScheme() {
        preSeq = 0;
        isDrawPoint = true;
        handler.sendEmptyMessageDelayed(24, 1000);
        resetAirlineMap();
        LINE_TYPE = 0;
        ROUT_STATUS = 0;
        mapView.resetLineScheme();
        if (shipFunctionAirlineSche != null) {
            shipFunctionAirlineSche.setActionText(R.string.PVW4_AI_9);
            shipFunctionAirlineSche.enableActions();
        }

    }


    /**
     * 多边形扫描 和  矩形扫描
     */
    private void scanAction() {
        // Drawing is turned off first. Every refusal below turns it back on before returning.
        isDrawPoint = false;
        if (ROUT_SCAN_STATUS == 0) {
            if (SCAN_TYPE == 2) {
                //多边形区域扫描
                if (mapView.getPolyMarkers().size() < 3) {
                    warningManager.addView(new ShipWarning(2, ShipMainActivity.this.getString(R.string.PVW4_AI_24)));
                    isDrawPoint = true;
                    return;
                }
                List<NationLatLng> latLngs = mapView.getLatLngs();
                // The point list carries one trailing extra entry, so 4 entries are needed to keep
                // 3 after the removal below.
                if (latLngs.size() < 4) {
                    warningManager.addView(new ShipWarning(2, ShipMainActivity.this.getString(R.string.PVW4_AI_24)));
                    isDrawPoint = true;
                    return;
                }
                //去除最后多余的点
                latLngs.remove(latLngs.size() - 1);
            } else if (SCAN_TYPE == 1) {
                //矩形区域扫描
                if (mapView.getMarkerMap().isEmpty()) {
                    warningManager.addView(new ShipWarning(2, ShipMainActivity.this.getString(R.string.PVW4_AI_22)));
                    isDrawPoint = true;
                    return;
                }
            }
            // Scan planning starts from the boat's current position, so it waits until a position
            // is known.
            if (mapView.getCurrentShipLatLng() == null) {
                warningManager.addView(new ShipWarning(2, ShipMainActivity.this.getString(R.string.wait_ship_location)));
                isDrawPoint = true;
                return;
            }
            shipFunctionScanArea.setActionText(R.string.mission_sending);
            // Inputs stay locked while the scan is being sent.
            shipFunctionScanArea.disableViews();
            startScanArea(mapView.getCurrentShipLatLng());
        } else if (ROUT_SCAN_STATUS == 2) {
            mPVW4SailModelManager.setSailModeChangeListener(new PVW4SailModelManager.OnSailModeChangeListener() {
                @Override
                public void onSailModeChanged(final int mode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the waypoint flow, any reply other than 2 is treated as
                            // paused here, including modes other than 0.
                            if (mode == 2) {
                                boatReturnSlide();
                            } else {
                                ROUT_SCAN_STATUS = 3;
                                shipFunctionScanArea.disableViews();
                                shipFunctionScanArea.setActionText(R.string.PVW4_AI_9);
                            }
                            updateReturnState(mode);
                        }
                    });
                }
            });
            PVSDK_W4_API.setSailMode(0);
        } else if (ROUT_SCAN_STATUS == 3) {
            mPVW4SailModelManager.setSailModeChangeListener(new PVW4SailModelManager.OnSailModeChangeListener() {
                @Override
                public void onSailModeChanged(final int mode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any reply other than 2 is treated as resumed.
                            if (mode == 2) {
                                boatReturnSlide();
                            } else {
                                shipFunctionScanArea.setActionText(R.string.PVW4_AI_10);
                                ROUT_SCAN_STATUS = 2;
                                shipFunctionScanArea.disableViews();

                            }
                            updateReturnState(mode);
                        }
                    });
                }
            });
            PVSDK_W4_API.setSailMode(1);
            shipFunctionScanArea.disableViews();
        }

        // Reached only after a request has gone out, or when no status branch matched. The early
        // refusals return before this line.
        shipLmhView.setEnabled(false);
    }

}
