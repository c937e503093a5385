package com.selvovan.gcs.ui.aty.ship;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.condition.geo.GeoConditionMap;
import com.selvovan.condition.view.NationMapView;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.manager.PVW4SailModelManager;
import com.selvovan.gcs.manager.ShipWarningManager;
import com.selvovan.gcs.model.ship.ShipWarning;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainPresenter;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainTask;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMapTask;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonControlFragment;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.ScreenUtils;
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.utils.W4RemoteConnectUtils;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;
import com.selvovan.gcs.view.CustomCycleLayout;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.ShipIntroduceDialogFragment;
import com.selvovan.gcs.view.SlideReturnView;
import com.selvovan.gcs.view.ship.FishPositionView;
import com.selvovan.gcs.view.ship.ShipCommonSettingView;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineSche;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineStart;
import com.selvovan.gcs.view.ship.ShipFunctionHideView;
import com.selvovan.gcs.view.ship.ShipFunctionListView;
import com.selvovan.gcs.view.ship.ShipFunctionLocation;
import com.selvovan.gcs.view.ship.ShipFunctionScanArea;
import com.selvovan.gcs.view.ship.ShipLMHView;
import com.selvovan.gcs.view.ship.ShipRockerView;
import com.selvovan.gcs.view.ship.shipcameramenuview.ShipCameraMenuView;
import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;

/**
 * Main ship screen: a map view and a video view in two cycle layouts, side function panels, and
 * popups. It implements the SDK, connection and child-view callbacks it needs so it can react to
 * them.
 */
public class ShipMainActivity extends BaseActivity implements
        UnderWaterViewChangeListener, ShipLMHView.LMHListener, DophinCallback.RayArmStatusListener,
        ShipCommonSettingView.IRemoveContentListener, ShipFunctionListView.IRemoveContentListener,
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
        ShipMapTask.View, GeoSetRangeView.GeoSetRangeListener,
        DophinCallback.DolphinSelfErrorListener,
        DophinCallback.DolphinChangeModeErrorListener,
        DophinCallback.DolphinSysErrorListener,
        DophinCallback.DolphinStatusErrorListener,
        ShipCommonAboutFragment.UnitChangeListener,
        ShipCommonAboutFragment.ClearModeChangeListener,
        DophinCallback.setArmListener,
        NewActiviteUtil.ActiviteStatusListener,
        SonarConnectState.OnSonarConnectStateChangedListener,
        DophinCallback.onExcuteReturenListener,
        DophinCallback.DolphinFixedSpeedCruiseListener,
        GCSConnectionManager.ConnectStuffListener,
        GcsUsbManager.UsbStateListener,
        TextureView.SurfaceTextureListener {

    @BindView(R.id.map_container)
    CustomCycleLayout mapCycleLayout;
    @BindView(R.id.map_view)
    NationMapView mapView;
    @BindView(R.id.ship_left_view_ll)
    LinearLayout leftViewLl;
    @BindView(R.id.map_layer_switch)
    ImageView layerSwitch;
    @BindView(R.id.ship_navigation_compass)
    RelativeLayout shipNavigationCompass;
    @BindView(4188)
    SlideReturnView mSlideBackBoatView;
    @BindView(R.id.ship_left_altitude_lmh)
    ShipLMHView shipLmhView;
    @BindView(R.id.ship_media_remember_route)
    ImageView rememberRoute;
    @BindView(R.id.ship_add_interest)
    ImageView addInterest;
    @BindView(4144)
    FrameLayout mFunctionClose;
    @BindView(R.id.ship_quick_area)
    FrameLayout shipQuickArea;
    @BindView(R.id.ship_quick_sche)
    FrameLayout shipQuickSche;
    @BindView(R.id.geo_set_range_view)
    GeoSetRangeView geoSetRangeView;

    CustomCycleLayout videoCycleLayout;
    ShipCameraMenuView shipCameraMenuView;
    private ShipMainPresenter shipMainPresenter;

    private boolean mIsHideSideWindow;
    private boolean mIsRememberRoute;
    private RelativeLayout.LayoutParams mSideWindowParams;
    private Dialog mDialog;
    private ShipWarningManager warningManager;
    private PVW4SailModelManager mPVW4SailModelManager;
    private ShipFunctionListView mShipFunctionListView;
    private ShipFunctionAirlineSche shipFunctionAirlineSche;
    private ShipFunctionScanArea shipFunctionScanArea;
    private GeoConditionMap geoConditionMap;
    public boolean isShipArm = true;
    private boolean isRendering = false;
    private boolean mIsOpenSafeZone = false;

    // Each of these four fields is 0 when that task is idle and nonzero while it runs. The two
    // ROUT_TO_ fields block adding interest points and opening the interest list.
    private int ROUT_STATUS = 0;//航线状态
    private int ROUT_SCAN_STATUS = 0;//扫描状态
    private int ROUT_TO_INTEREST = 0;//去兴趣点
    private int ROUT_TO_FISH = 0;//去鱼识别
    private boolean hasSDCard;
    private PopupWindow mLayerPopuWindow;
    private PopupWindow mLocationPopupWindow;
    private ImageView ivSateLliteLayer;
    private ImageView ivStandardLayer;
    private ImageView mIvBordLocation;
    private ImageView mIvUserLocation;

    @OnClick(R.id.map_layer_switch)
    public void ship_map_layer_switch(View v) {
        cancelAddInterest();
        View contentView = LayoutInflater.from(this).inflate(R.layout.ship_popup_layer_switch, null);
        ivStandardLayer = (ImageView) contentView.findViewById(R.id.gaode_layer_standard);
        ivSateLliteLayer = (ImageView) contentView.findViewById(R.id.gaode_layer_satellite);
        // The selected and unselected images follow the current map type, so the popup shows which
        // layer is active.
        if (mapView.isNormalMapType()) {
            ivSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.ship_satellite_map_unselect));
            ivStandardLayer.setBackground(getResources().getDrawable(R.mipmap.ship_normal_map_select));
        } else {
            ivSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.ship_satellite_map_selected));
            ivStandardLayer.setBackground(getResources().getDrawable(R.mipmap.ship_normal_map_unselect));
        }
        ivSateLliteLayer.setOnClickListener(onSateLliteClickListener);
        ivStandardLayer.setOnClickListener(onStandardClickListener);

        // Sizes are given in dp and converted to px. The popup hangs below layerSwitch, shifted
        // 30dp to the left.
        int width = Utils.dipToPx(180);
        int height = Utils.dipToPx(95);
        int YofView = Utils.dipToPx(8);
        int xOffView = Utils.dipToPx(30);
        mLayerPopuWindow = new PopupWindow(contentView, width, height);
        mLayerPopuWindow.setFocusable(true);
        mLayerPopuWindow.setOutsideTouchable(true);
        // On older Android versions a PopupWindow needs a background drawable before a touch
        // outside it will dismiss it.
        mLayerPopuWindow.setBackgroundDrawable(new BitmapDrawable());
        mLayerPopuWindow.showAsDropDown(layerSwitch, -xOffView, YofView);
    }

    @OnClick(R.id.map_location)
    public void ship_map_location(View v) {
        cancelAddInterest();
        View contentView = LayoutInflater.from(this).inflate(R.layout.ship_popup_location, null);
        mIvBordLocation = (ImageView) contentView.findViewById(R.id.ship_bord_location);
        mIvUserLocation = (ImageView) contentView.findViewById(R.id.ship_user_location);
        mIvBordLocation.setOnClickListener(onBordClickListener);
        mIvUserLocation.setOnClickListener(onUserClickListener);

        int width = Utils.dipToPx(105);
        int height = Utils.dipToPx(50);
        int YofView = Utils.dipToPx(8);
        int xOffView = Utils.dipToPx(5);
        mLocationPopupWindow = new PopupWindow(contentView, width, height);
        mLocationPopupWindow.setFocusable(true);
        mLocationPopupWindow.setOutsideTouchable(true);
        mLocationPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // This popup is also anchored to layerSwitch, but shifted 5dp to the right.
        mLocationPopupWindow.showAsDropDown(layerSwitch, xOffView, YofView);
    }

    View.OnClickListener onBordClickListener;

    View.OnClickListener onUserClickListener;

    View.OnClickListener onStandardClickListener;

    View.OnClickListener onSateLliteClickListener;

    @OnClick(R.id.ship_add_interest)
    public void ship_add_interest(View v) {
        // A repeated tap within the fast-click window is dropped, so the toggle cannot flip twice.
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        // Going to an interest point is checked before going to a fish, so only one warning is
        // shown.
        if (ROUT_TO_INTEREST != 0) {
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_158)));
            return;
        } else if (ROUT_TO_FISH != 0) {
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_159)));
            return;
        }
        // This toggles add-interest mode. The hint popup appears only when the mode is switched
        // on.
        if (mapView.isCanAddInterest()) {
            mapView.setCanAddInterest(false);
            addInterest.setImageResource(R.mipmap.ship_add_interest_unselect);
        } else {
            mapView.setCanAddInterest(true);
            addInterest.setImageResource(R.mipmap.ship_add_interest_select);
            showAddInterestIndicator();
        }
    }

    private void showAddInterestIndicator() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.ship_popup_interest,
                null);
        int width = Utils.dipToPx(150);
        int height = Utils.dipToPx(114);
        int YofView = Utils.dipToPx(8);
        int xOffView = Utils.dipToPx(38);
        // The popup is held only in a local variable, so nothing here dismisses it later. It
        // closes through an outside touch.
        PopupWindow mAddInterestDismissPopupWindow = new PopupWindow(contentView, width,
                height);
        // The popup is not focusable, so taps outside it still reach the map, and being
        // outside-touchable also dismisses it.
        mAddInterestDismissPopupWindow.setFocusable(false);
        mAddInterestDismissPopupWindow.setOutsideTouchable(true);
        mAddInterestDismissPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mAddInterestDismissPopupWindow.showAsDropDown(layerSwitch, -xOffView, YofView);
    }

    @OnClick(R.id.ship_interest_list)
    public void ship_interest_list(View v) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        cancelAddInterest();
        if (ROUT_TO_INTEREST != 0) {
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_158)));
            return;
        } else if (ROUT_TO_FISH != 0) {
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_159)));
            return;
        }
        mapView.ship_interest_list();
        ShipInterestDbUtil.getInstance().queryAllInterest();
    }

    @OnClick(R.id.ship_iv_map_shrink)
    public void ship_iv_map_shrink(View v) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        cancelAddInterest();
        // Only the layout currently acting as the cycle view is hidden. The compass button then
        // restores both layouts.
        if (videoCycleLayout.getIsCycleView()) {
            videoCycleLayout.setVisibility(View.INVISIBLE);
        } else {
            mapCycleLayout.setVisibility(View.INVISIBLE);
        }
        shipNavigationCompass.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ship_navigation_compass)
    public void ship_navigation_compass(View v) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        cancelAddInterest();
        videoCycleLayout.setVisibility(View.VISIBLE);
        mapCycleLayout.setVisibility(View.VISIBLE);
        shipNavigationCompass.setVisibility(View.GONE);
    }

    @OnClick(R.id.ship_back_boat_iv)
    public void ship_back_boat_iv(View v) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        // The connection is checked before the arm state. isShipArm starts as true, so the slide
        // view stays closed until a callback reports the ship disarmed.
        if (!GCSConnectionManager.get().isShipConnected()) {
            warningManager.addView(new ShipWarning(2,
                    getString(R.string.MediaLib_7)));
            return;
        }
        if (isShipArm) {
            warningManager.addView(new ShipWarning(2,
                    getString(R.string.PVW4_Msg_96)));
            return;
        }
        cancelAddInterest();
        mSlideBackBoatView.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.ship_media_remember_route)
    public void ship_map_remember_route(View view) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        // isRendering tracks geo mode. Leaving it turns ship-line drawing back on and hides the
        // range view.
        if (isRendering) {
            geoConditionMap.stopGeoMode();
            drawShipLine = true;
            mapView.ship_map_remember_route();
            rememberRoute.setImageResource(R.mipmap.ship_remember_unselect);
            geoSetRangeView.setVisibility(View.GONE);
            isRendering = false;
        } else {
            // Geo mode needs a sonar connection. Without one, the message depends on whether the
            // ship itself is connected.
            if (SonarConnectState.isCurrentConnected()) {
                geoConditionMap.startGeoMode();
                // getSize may leave out system decoration areas. The geo map therefore gets the
                // usable window size, not the real display size used for the function dialog.
                Display display = getWindowManager().getDefaultDisplay();
                Point outPoint = new Point();
                display.getSize(outPoint);
                int width = outPoint.x;
                int height = outPoint.y;
                geoConditionMap.setWindowSize(width, height);
                drawShipLine = false;
                rememberRoute.setImageResource(R.mipmap.ship_remember_select);
                geoSetRangeView.setVisibility(View.VISIBLE);
                isRendering = true;
            } else if (GCSConnectionManager.get().isShipConnected()) {
                warningManager.addView(new ShipWarning(2,
                        getString(R.string.PVW4_Msg_154)));
            } else {
                warningManager.addView(new ShipWarning(2,
                        getString(R.string.PVW4_Check_7)));
            }
        }
    }

    @OnClick(R.id.ship_quick_function_close_iv)
    public void ship_quick_function_close_iv(View view) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        closeBoth();
    }

    @OnClick(R.id.ic_home_media)
    public void ic_home_media(View view) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        // Media opens only with the camera or the ship connected, no recording running, and an SD
        // card reported. hasSDCard is false until it is set.
        if (!shipCameraMenuView.isCameraStateConnected()
                && !GCSConnectionManager.get().isShipConnected()) {
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_10)));
            return;
        }
        if (shipCameraMenuView.isRecording()) {
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_179)));
            return;
        }
        if (!hasSDCard) {
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_15)));
            return;
        }
        shipMainPresenter.toActivityWithOutFinish();
        startActivity(new Intent(this, ShipMediaActivity.class));
    }

    @OnClick(R.id.ship_quick_area_iv)
    public void ship_quick_area_iv(View view) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        mIsHideSideWindow = false;
        shipQuickArea.setVisibility(View.GONE);
        // The first child of the content frame is the root layout that the side panels attach to.
        // mSideWindowParams must already be set, because addView rejects null params.
        ViewGroup contentView = (ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        if (shipFunctionScanArea != null) {
            contentView.addView(shipFunctionScanArea, mSideWindowParams);
        }
    }

    @OnClick(R.id.ship_quick_sche_iv)
    public void ship_quick_sche_iv(View view) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        mIsHideSideWindow = false;
        shipQuickSche.setVisibility(View.GONE);
        ViewGroup contentView = (ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        if (shipFunctionAirlineSche != null) {
            contentView.addView(shipFunctionAirlineSche, mSideWindowParams);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through backHome instead of the default finish.
        backHome();
    }

    private void functionClose() {

        // An active route or scan asks for confirmation through dialog 18. A route is checked
        // before a scan, and only an idle state closes at once.
        if (ROUT_STATUS != 0) {
            ShipIntroduceDialogFragment.newInstance(18,
                    getString(R.string.PVW4_AI_18)).show(getSupportFragmentManager(), "close");
        } else if (ROUT_SCAN_STATUS != 0) {
            ShipIntroduceDialogFragment.newInstance(18,
                    getString(R.string.PVW4_AI_32)).show(getSupportFragmentManager(), "close");
        } else {
            closeBoth();
        }
    }

    // This resets everything to the normal state. The sail-mode listener is attached again before
    // the sail mode is set back to 0.
    private void closeBoth() {

        enableInterest(true);
        shipLmhView.setEnabled(true);
        leftViewLl.setVisibility(View.VISIBLE);
        mFunctionClose.setVisibility(View.GONE);
        mPVW4SailModelManager.setSailModeChangeListener(onSailChangeListener);
        resetShipTitle();
        // Sail mode 0 is the normal mode, as the log line below records.
        PVSDK_W4_API.setSailMode(0);
        Log.w("shipmission", "切模式为 normal");
        resetRockerMode();
        resetView(true);
        resetFunctionViews();
        closeScanArea();
        closeAirlinePlan();
        closeInterestArea();
        mapView.closeBoth();
    }

    private void resetRockerMode() {
        // The on-screen rocker is hidden while the remote is connected. Otherwise the saved mode
        // is used, and a saved 7 means the stored custom mode is used instead.
        if (W4RemoteConnectUtils.isRemoteConnected()) {
            hideRocker();
        } else {
            int mode = SpStore.getShipRockerMode();
            setRockerShowModel(mode == 7 ? SpStore.getShipCustomMode() : mode, true);
        }
    }

    private void showFishPositionView(NationLatLng latLng, String imgPath, int visibility) {
        //鱼位操作窗口
        FishPositionView fishPositionView = new FishPositionView(ShipMainActivity.this);
        // Z 200 keeps the fish panel above the other views in the root layout, whatever order they
        // were added in.
        fishPositionView.setZ(200);
        fishPositionView.setCollectVisibility(visibility);
        fishPositionView.setTextLatlng(latLng);
        fishPositionView.setTextTag(getFishDesc());
        fishPositionView.setImageFile(imgPath);
        fishPositionView.setOnFishPositionListener(new FishPositionView.OnFishPositionListener() {
            @Override
            public void collect() {
                saveFishPosition(latLng, fishPositionView.getTag(), imgPath);
            }

            @Override
            public void toFish() {
                showToAddress(latLng, 140, false);
            }
        });
        // The panel covers the whole screen, using the screen height and the original screen
        // width.
        int height = ScreenUtils.getScreenHeight(ShipMainActivity.this);
        ScreenUtils screenUtils = new ScreenUtils(ShipMainActivity.this);
        int width = screenUtils.getScreenOriginalWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        ViewGroup contentView = (ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        contentView.addView(fishPositionView, params);
    }

    /**
     * 显示功能，仿手机侧边点开那样
     */
    private void showFunctionListView(int mode) {
        Point outPoint;
        // The dialog and list view are built once and then reused. Safe-area and scan-enable state
        // are set only when they are first built, not on later calls.
        if (mShipFunctionListView != null && mDialog != null) {
            mDialog.show();
        } else {
            mShipFunctionListView = new ShipFunctionListView(this);
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            outPoint = new Point();
            defaultDisplay.getRealSize(outPoint);
            int dialogWidth = outPoint.x;
            int dialogHight = outPoint.y;
            mDialog = new Dialog(this, R.style.dialog);
            mDialog.setContentView(mShipFunctionListView);
            mShipFunctionListView.updateSafeAreaState(mIsOpenSafeZone ? 1 : 0);
            mShipFunctionListView.setScanEnable(SonarConnectState.isCurrentConnected());
            initSizeAndView();
            mDialog.show();
        }
        // Window size is applied after show() on every call. -1 is MATCH_PARENT, so the dialog
        // fills the screen.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = -1;
        params.height = -1;
        window.setAttributes(params);
        // Title and layout are updated for the requested mode each time, including when the dialog
        // is reused.
        mShipFunctionListView.setTitleAndLayout(mode);
    }

    public void lineOpenClose(boolean enable) {
        mIsRememberRoute = enable;
        // Turning the route off also clears the line on the map. Turning it on only sets the flag.
        if (!enable) {
            mapView.lineOpenClose();
        }
    }

    // This is false while geo mode runs and set back to true when geo mode stops.
    private boolean drawShipLine;

    public void setMapTouchListener() {
        mapView.setMapTouchListener();
        resetZoneScan();
    }

    private void initScanAreaDefaultRect() {
        mapView.initScanAreaDefaultRect();
    }

    private void initRect() {
        mapView.initRect();
    }

    private PVW4SailModelManager.OnSailModeChangeListener onSailChangeListener;

}
