package com.selvovan.gcs.ui.aty.ship;

import android.app.Dialog;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.condition.view.NationMapView;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.config.GuideConfig;
import com.selvovan.gcs.manager.ShipWarningManager;
import com.selvovan.gcs.model.ship.ShipInterestModel;
import com.selvovan.gcs.model.ship.ShipWarning;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainTask;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMapTask;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonControlFragment;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.ScreenUtils;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;
import com.selvovan.gcs.view.CustomCycleLayout;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.ShipIntroduceDialogFragment;
import com.selvovan.gcs.view.SonarWindowView;
import com.selvovan.gcs.view.ship.ShipCommonSettingView;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineStart;
import com.selvovan.gcs.view.ship.ShipFunctionHideView;
import com.selvovan.gcs.view.ship.ShipFunctionListView;
import com.selvovan.gcs.view.ship.ShipFunctionLocation;
import com.selvovan.gcs.view.ship.ShipFunctionSafeAreaView;
import com.selvovan.gcs.view.ship.ShipLMHView;
import com.selvovan.gcs.view.ship.ShipRockerView;
import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;
import com.selvovan.natives.JniW4Native;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import com.selvovan.natives.connect.ParamMsg;
import com.selvovan.natives.connect.W4BodySdkSendParamUtils;
import com.umeng.analytics.MobclickAgent;
import java.util.HashMap;

public class ShipMainActivity extends BaseActivity implements UnderWaterViewChangeListener, ShipLMHView.LMHListener, DophinCallback.RayArmStatusListener,
        ShipCommonSettingView.IRemoveContentListener, ShipFunctionListView.IRemoveContentListener, ShipFunctionAirlineStart.IRemoveContentListener, ShipIntroduceDialogFragment.IFunctionDetailListener,
        ShipFunctionLocation.IRemoveContentListener, ShipCommonControlFragment.RockModeChangeListener, ShipFunctionHideView.IShowContentListener, ShipInterestDbUtil.IQueryInterestListener, ShipRockerView.OnAngleChangeListener,
        DophinCallback.NestOpenerStatusListener, MissionCallback.MissionRunListener, OnNationMapListener.OnCameraChangeListener, ShipMainTask.View, ShipMapTask.View, GeoSetRangeView.GeoSetRangeListener,
        DophinCallback.DolphinSelfErrorListener, DophinCallback.DolphinChangeModeErrorListener, DophinCallback.DolphinSysErrorListener, DophinCallback.DolphinStatusErrorListener,
        ShipCommonAboutFragment.UnitChangeListener, ShipCommonAboutFragment.ClearModeChangeListener, DophinCallback.setArmListener, NewActiviteUtil.ActiviteStatusListener, SonarConnectState.OnSonarConnectStateChangedListener, DophinCallback.onExcuteReturenListener,
        DophinCallback.DolphinFixedSpeedCruiseListener, GCSConnectionManager.ConnectStuffListener, GcsUsbManager.UsbStateListener, TextureView.SurfaceTextureListener {
    @BindView(4042)
    ImageView addInterest;
    @BindView(4114)
    ImageView interestList;
    @BindView(4123)
    ShipFunctionHideView mShipShrinkView;
    @BindView(3278)
    CustomCycleLayout mapCycleLayout;
    @BindView(3389)
    NationMapView mapView;
    @BindView(4176)
    ShipRockerView shipRockerLeft;
    @BindView(4177)
    ShipRockerView shipRockerRight;
    @BindView(3279)
    CustomCycleLayout sonarCycleLayout;
    @BindView(4220)
    SonarWindowView sonarWindowView;
    public TextView mShipSafeDetailSend;
    private ShipFunctionAirlineStart shipFunctionAirlineStart;
    private ShipFunctionLocation shipFunctionLocation;
    private ShipFunctionSafeAreaView shipFunctionSafeAreaView;
    private ShipInterestModel mShipInterestModel;
    private boolean mSafeAreaSucceed = false;
    /**
     * This starts true, so AI functions and scans stay blocked until the flag changes.
     */
    public boolean isShipArm = true;
    private ShipMainHandler handler = new ShipMainHandler(this);
    private boolean mIsFishHook = false;
    private ViewGroup rootView;
    private RelativeLayout.LayoutParams mSideWindowParams;
    private Dialog mDialog;
    private boolean stop;
    /**
     * Both values being zero means no safe-zone size has been chosen, and onSend refuses to
     * continue.
     */
    private int mSafeZoneWidth, mSafeZoneHeight;
    private boolean mIsHideSideWindow;
    CustomCycleLayout videoCycleLayout;
    // 记录当前展示的主画面
    private int TOP = 1;
    public boolean isActivityOnResume;
    //记录是否记录路径
    private boolean mIsRememberRoute;
    private SPHelperUtils mSPHelper;
    private ShipWarningManager warningManager;

    private SPHelperUtils spHelperUtils;

    public boolean getLineStatus() {
        return mIsRememberRoute;
    }

    public void setLineStatus(boolean isRememberRoute) {
        this.mIsRememberRoute = isRememberRoute;
    }

    /**
     * Nothing more happens when the map did not draw the point. While recording, message 18
     * carrying the point is posted one second later, and then the smooth marker is redrawn.
     */
    private void drawRememberRoute(double lat, double longitude) {
        boolean isDraw = mapView.drawRememberRoute(lat, longitude);
        if (!isDraw) {
            return;
        }
        if (mIsRememberRoute) {
            Message msg = handler.obtainMessage();
            msg.what = 18;
            msg.obj = new NationLatLng(lat, longitude);
            handler.sendMessageDelayed(msg, 1000);
        }
        drawSmoothMarker();
    }

    private void drawSmoothMarker() {
        mapView.drawSmoothMarker();
        // The camera follows the marker at zoom 18 only while the map layout is visible and
        // getIsCycleView() is true.
        if (mapCycleLayout.getVisibility() == View.VISIBLE && mapCycleLayout.getIsCycleView()) {
            mapView.animateCameraNewLatLngZoom(mapView.getSmoothMarkerLatLng(), 18);
        }
    }

    private void drawRoute(double lat, double longitude) {
        mapView.drawRoute(lat, longitude);
    }

    /*******************************************Activity生命周期**************************************************************/
    @Override
    protected void onPause() {
        // isActivityOnResume and stop record the paused state. The sonar view and map are paused,
        // and location updates stop until the activity resumes.
        super.onPause();
        Log.w("shipDialog", "activity onPause");
        isActivityOnResume = false;
        sonarWindowView.onPause();
        mapView.onMapPause();
        mapView.stopLocation();
        stop = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The map receives its stop callback together with the activity.
        mapView.onMapStop();
    }

    @Override
    public void onRemoveContent(ShipFunctionListView shipFunctionListView) {
        // This closes the function list dialog, if one is open, when the list asks to be removed.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showFunctionDetail(ShipFunctionListView functionListView, int index) {
        // Indexes 3 to 8 open introduction dialogs. VR falls back to dialog 17 when no vessel is
        // connected.
        switch (index) {
            //搜索鱼群
            case 3:
                ShipIntroduceDialogFragment.newInstance(3).show(this.getSupportFragmentManager(), "searchFishDialog");
                break;
            //挂钩
            case 4:
                ShipIntroduceDialogFragment.newInstance(4).show(this.getSupportFragmentManager(), "offHookDialog");
                break;
            //VR模式
            case 5:
                if (GCSConnectionManager.get().isShipConnected()) {
                    ShipIntroduceDialogFragment.newInstance(5).show(this.getSupportFragmentManager(), "vrDialog");
                } else {
                    ShipIntroduceDialogFragment.newInstance(17).show(this.getSupportFragmentManager(), "vrDialogHint");
                }
                break;
            case 6:
                // 航线扫描
                if (GCSConnectionManager.get().isShipConnected() && isShipArm) {
                    warningManager.addView(new ShipWarning(2, this.getString(R.string.PVW4_Msg_96)));
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    return;
                }
                // The introduction dialog appears only until the user ticks it off. Its
                // confirmation (case 6 below) saves that choice and then enters the scheme.
                if (spHelperUtils.showGuide(GuideConfig.guideResArray.get(R.raw.line_sche))) {
                    ShipIntroduceDialogFragment.newInstance(6).show(this.getSupportFragmentManager(), "airLineDialogFragment");
                } else {
                    airline_scheme();
                }
                break;
            case 7:
                // 区域扫描
                if (GCSConnectionManager.get().isShipConnected() && isShipArm) {
                    warningManager.addView(new ShipWarning(2, this.getString(R.string.PVW4_Msg_96)));
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    return;
                }
                if (spHelperUtils.showGuide(GuideConfig.guideResArray.get(R.raw.area_scan))) {
                    ShipIntroduceDialogFragment.newInstance(7).show(this.getSupportFragmentManager(), "scanAreaDialog");
                } else {
                    scan_area();
                }
                break;
            case 8:
                //安全区域
                ShipIntroduceDialogFragment.newInstance(8).show(this.getSupportFragmentManager(), "safeDialog");
                break;
        }
        // This runs for every index that does not return early, including ones not listed in the
        // switch.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onRemoveRouteStartContent(ShipFunctionAirlineStart start) {
        ((ViewGroup) ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0)).removeView(start);
        shipFunctionAirlineStart = null;
    }

    @Override
    public void onRemoveLocationContent(ShipFunctionLocation location) {
        ((ViewGroup) ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0)).removeView(location);
        shipFunctionLocation = null;
    }

    @Override
    public void showConfirmDetail(ShipIntroduceDialogFragment fragment, int index) {
        // The index is the value the dialog was created with, for example 16 from the safe-zone
        // send button or 6 and 7 from the guide dialogs.
        switch (index) {
            case 1:
                // This check stops a second route panel from stacking on the first when the dialog
                // is confirmed again.
                if (shipFunctionAirlineStart == null) {
                    shipFunctionAirlineStart = new ShipFunctionAirlineStart(this, null, 0);
                    rootView.addView(shipFunctionAirlineStart, mSideWindowParams);
                    shipFunctionAirlineStart.setZ(0.0F);
                }
                break;
            case 2:
                if (shipFunctionLocation == null) {
                    shipFunctionLocation = new ShipFunctionLocation(this, null, 0);
                    rootView.addView(shipFunctionLocation, mSideWindowParams);
                    shipFunctionLocation.setZ(0.0F);
                }
                break;
            case 3:
                if (!GCSConnectionManager.get().isShipConnected()) {
                    warningManager.addView(new ShipWarning(2, this.getString(R.string.PVW4_Check_7)));
                    return;
                }
                break;
            case 4: {
                if (!GCSConnectionManager.get().isShipConnected()) {
                    warningManager.addView(new ShipWarning(2, this.getString(R.string.PVW4_Check_7)));
                    return;
                }
                // This needs mSPHelper to hold user info with a non-null user, or it throws before
                // the hook is toggled.
                HashMap map = new HashMap<>();
                map.put("UserID", mSPHelper.getUserInfo().user.getUserId());
                map.put("UserPhone", mSPHelper.getUserInfo().user.getUserphone());
                map.put("UserMail", mSPHelper.getUserInfo().user.getUseremail());
                map.put("SNcode", "" + mSPHelper.getPsn());
                MobclickAgent.onEvent(this, "pvw4_DoUnhook", map);
                hookOnOff();
                break;
            }
            case 5:
                if (!GCSConnectionManager.get().isShipConnected()) {
                    warningManager.addView(new ShipWarning(2, this.getString(R.string.PVW4_Check_7)));
                    return;
                }
                break;
            case 6:
                if (fragment.isChecked()) {
                    spHelperUtils.saveShowGuide(GuideConfig.guideResArray.get(R.raw.line_sche));
                }
                airline_scheme();
                break;
            case 7:
                if (fragment.isChecked()) {
                    spHelperUtils.saveShowGuide(GuideConfig.guideResArray.get(R.raw.area_scan));
                }
                scan_area();
                break;
            case 8: {
                //安全区域：把地图切换到主画面后展示侧边栏
                if (TOP == 1) {
                    TOP = 0;
                    switchViewMode(mapCycleLayout, videoCycleLayout);
                } else if (TOP == 2) {
                    switchViewMode(mapCycleLayout, sonarCycleLayout);
                }
                if (shipFunctionSafeAreaView == null) {
                    shipFunctionSafeAreaView = new ShipFunctionSafeAreaView(this, null, 0);
                    rootView.addView(shipFunctionSafeAreaView, mSideWindowParams);
                    shipFunctionSafeAreaView.setOnFunctionListener(new ShipFunctionSafeAreaView.IFunctionListener() {
                        @Override
                        public void onHidden() {
                            boolean isCycleView = videoCycleLayout.getIsCycleView();
                            mIsHideSideWindow = true;
                            if (isCycleView) {
                                mShipShrinkView.setVisibility(View.VISIBLE);
                            } else {
                                mShipShrinkView.setVisibility(View.GONE);
                            }
                            mShipShrinkView.setImageType(3);
                            rootView.removeView(shipFunctionSafeAreaView);
                        }

                        @Override
                        public void onSend(TextView sendView) {
                            // Width and height both being zero means no zone size has been set
                            // yet, so a toast is shown instead of the send confirmation.
                            if (mSafeZoneHeight == 0 && mSafeZoneWidth == 0) {
                                ToastUtil.shortToast(ShipMainActivity.this, R.string.PVW4_Msg_136);
                            } else {
                                // The send view is kept so that later code can reach it after
                                // dialog 16 is confirmed.
                                mShipSafeDetailSend = sendView;
                                ShipIntroduceDialogFragment.newInstance(16).show(ShipMainActivity.this.getSupportFragmentManager(), "airLineDialogFragment");
                            }
                        }

                        @Override
                        public void onClose(ShipFunctionSafeAreaView view) {
                            // The area is closed with the opposite of mSafeAreaSucceed. After
                            // that, PV_GEOFENCE is sent with 0.0f.
                            closeSafeArea(!mSafeAreaSucceed);
                            W4BodySdkSendParamUtils.get().send(new ParamMsg<>(false, "PV_GEOFENCE", 0.0f));
                            mIsHideSideWindow = false;
                        }
                    });
                }
                break;
            }
            case 9:
                // mShipInterestModel must be set before dialog 9 or 22 is confirmed. Matching uses
                // the description, address and coordinates together.
                ShipInterestDbUtil.getInstance().deleteInterestByDesc(mShipInterestModel.getInterestDesc(),
                        mShipInterestModel.getInterestAddress(), mShipInterestModel.getInterestLatlng());
                break;
            case 16:
                if (!GCSConnectionManager.get().isShipConnected()) {
                    warningManager.addView(new ShipWarning(2, this.getString(R.string.PVW4_Check_7)));
                    return;
                }
                // The order of checks is connection, then GPS, then the map's own safe-area state.
                // Only the first failure is reported, and nothing is sent unless all three pass.
                if (!isGpsEnable()) {
                    warningManager.addView(new ShipWarning(2, this.getString(R.string.PVW4_Msg_147)));
                    return;
                }
                if (mapView.isSafeAreaDisable()) {
                    return;
                }
                sendSafeZone();
                break;
            case 18:
                closeBoth();
                cancelAddInterest();
                // Sail mode is reset to 0 after the scheme views are closed and interest adding is
                // cancelled.
                PVSDK_W4_API.setSailMode(0);
                break;
            case 19:
                deletePoints();
                break;
            case 20:
                // Sail mode is reset and the sonar view is torn down before finish() leaves the
                // screen.
                PVSDK_W4_API.setSailMode(0);
                if (sonarWindowView != null) {
                    sonarWindowView.onDestory();
                }
                cancelAddInterest();
                finish();
                break;
            case 22:
                ShipInterestDbUtil.getInstance().deleteInterestByDesc(mShipInterestModel.getInterestDesc(),
                        mShipInterestModel.getInterestAddress(), mShipInterestModel.getInterestLatlng());
                break;
            case 23:
                deleteScanPoints();
                break;
            case 24:
                if (fragment.isChecked()) {
                    spHelperUtils.saveShowGuide(GuideConfig.guideResArray.get(R.mipmap.w4_speed_too_low));
                }
                break;
            default:
                break;
        }
    }

    //扫描区域
    private void scan_area() {
        // This order matches airline_scheme. Interests are disabled and markers and the safe area
        // are cleared before the scan view is added to rootView, and the rockers are hidden
        // afterwards.
        enableInterest(false);
        clearMarker();
        closeSafeArea(false);
        zoneScan(rootView);
        shipRockerRight.setVisibility(View.GONE);
        shipRockerLeft.setVisibility(View.GONE);
        clearView(true);
        setFunctionViews();
    }


    /**
     * Icon and enabled state change together, so a disabled button also looks disabled.
     */
    private void enableInterest(boolean enable) {
        addInterest.setImageResource(enable ? R.mipmap.ship_add_interest_unselect : R.mipmap.ship_add_interest_disable);
        addInterest.setEnabled(enable);
        interestList.setImageResource(enable ? R.mipmap.ship_interest_list : R.mipmap.ship_interest_list_disable);
        interestList.setEnabled(enable);
    }

    /**
     * 进入航线规划
     */
    private void airline_scheme() {
        // The full route guide shows until it is turned off. After that, only the close-event
        // guide is shown.
        if (spHelperUtils.showGuide(GuideConfig.guideResArray.get(R.raw.line_sche))) {
            showGuide(GuideConfig.getLineSche());
        } else {
            showGuide(GuideConfig.getCloseEvent());
        }
        enableInterest(false);
        clearMarker();
        closeSafeArea(false);
        lineScheme(rootView);
        shipRockerRight.setVisibility(View.GONE);
        shipRockerLeft.setVisibility(View.GONE);
        clearView(true);
        setFunctionViews();
    }

    private void clearMarker() {
        mapView.clearMarker();
    }

    /**
     * This toggles the hook by sending a status to the native layer. mIsFishHook only mirrors the
     * last command sent. It starts false, so the first call sends 2 and the next sends 0.
     */
    private void hookOnOff() {
        if (!GCSConnectionManager.get().isShipConnected()) {
            warningManager.addView(new ShipWarning(2, this.getString(R.string.PVW4_Check_7)));
            return;
        }
        if (GCSConnectionManager.get().isShipConnected()) {
            // 切换挂钩状态
            if (mIsFishHook) {
                JniW4Native.setNestOpenerStatus(0);
                mIsFishHook = false;
            } else {
                JniW4Native.setNestOpenerStatus(2);
                mIsFishHook = true;
            }
        }
    }

    /**
     * 检查AI功能是否可用
     */
    public boolean isAIEnable() {
        // Checks run in this order: connection, not armed, GPS. Each failure both shows a warning
        // and speaks it, and only the first failure is reported.
        if (!GCSConnectionManager.get().isShipConnected()) {
            warningManager.addView(new ShipWarning(2, ShipMainActivity.this.getString(R.string.PVW4_Check_7)));
            speak(R.string.PVW4_Check_7);
            return false;
        }
        if (isShipArm) {
            warningManager.addView(new ShipWarning(2, ShipMainActivity.this.getString(R.string.PVW4_Msg_96)));
            speak(R.string.PVW4_Msg_96);
            return false;

        }
        if (!isGpsEnable()) {
            warningManager.addView(new ShipWarning(2, ShipMainActivity.this.getString(R.string.PVW4_Msg_147)));
            speak(R.string.PVW4_Msg_147);
            return false;
        }
        return true;
    }
    /*****************************************视图******************************************************************************/

    /**
     * 初始化屏幕大小
     */
    private void initSizeAndView() {
        int screenHeight = ScreenUtils.getScreenHeight(this);

        int screenWidth = new ScreenUtils(this).getScreenOriginalWidth();
        sonarWindowView.setScreenWidth(screenWidth);
        // Side panels take 27% of the screen width, with integer division rounding down. For a
        // 1920-pixel width that gives 1920 * 27 / 100 = 518 pixels. Multiplying first keeps the
        // percentage exact before truncation.
        int sideWindowWidth = screenWidth * 27 / 100;

        // 侧边参数
        mSideWindowParams = new RelativeLayout.LayoutParams(sideWindowWidth, screenHeight);
        // Side panels are pinned to the right edge and span the full screen height.
        mSideWindowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // rootView is the first child of the content frame. Every side panel is added to it with
        // mSideWindowParams, so this must run before any panel, scan or route scheme is opened.
        rootView = (ViewGroup) ((ViewGroup) ((ViewGroup) this.getWindow().getDecorView()).findViewById(android.R.id.content)).getChildAt(0);
    }

}
