/*
 * Drives the boat's main control screen. A map, a video stream and a sonar view share one large
 * slot and a small window; taps swap them through switchViewMode, and TOP records which one is
 * large. Airline plans, area scans and trips to stored interest or fish points build waypoint
 * lists on the map, upload them with JniW4Native.uploadWaypoint and then request sail mode 1.
 * Sail-mode callbacks move the ROUT_* status fields and the side panels between idle, running and
 * paused. Boat, sonar and USB callbacks are moved onto the UI thread with runOnUiThread or with
 * numbered messages to ShipMainHandler, which reads this activity's fields. Joystick input becomes
 * clamped Rocker commands, and arm callbacks keep shipLocked, which gates most boat actions.
 */
package com.selvovan.gcs.ui.aty.ship;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import butterknife.BindView;
import butterknife.OnClick;
import com.google.gson.Gson;
import com.hisilicon.camplayer.HiCamPlayer;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.nationmap.interfaces.INationMarker;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.IntentUtil;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.USBUtils;
import com.selvovan.base.views.FakeDialogView;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.condition.geo.GeoConditionMap;
import com.selvovan.condition.utils.GaodePositionUtil;
import com.selvovan.condition.utils.MapUtils;
import com.selvovan.condition.view.NationMapView;
import com.selvovan.condition.widget.NationMarker;
import com.selvovan.gcs.R;
import com.selvovan.gcs.adapter.ship.ShipInterestAdapter;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.base.BaseHandleReference;
import com.selvovan.gcs.config.GuideConfig;
import com.selvovan.gcs.config.SonarSettingCmd;
import com.selvovan.gcs.event.CloseBottomConnectEvent;
import com.selvovan.gcs.geo.GEO;
import com.selvovan.gcs.geo.JniGeoClass;
import com.selvovan.gcs.manager.PVW4FirmWareUpdateManager;
import com.selvovan.gcs.manager.PVW4SailModelManager;
import com.selvovan.gcs.manager.ShipWarningManager;
import com.selvovan.gcs.model.event.BatteryEvent;
import com.selvovan.gcs.model.event.ColorModeChange;
import com.selvovan.gcs.model.event.GuideEvent;
import com.selvovan.gcs.model.event.RemoteBatteryEvent;
import com.selvovan.gcs.model.event.SeekerBatteryEvent;
import com.selvovan.gcs.model.ship.ShipInterestModel;
import com.selvovan.gcs.model.ship.ShipWarning;
import com.selvovan.gcs.ui.aty.ActiviteActivity;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainPresenter;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainTask;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMapPresenter;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMapTask;
import com.selvovan.gcs.ui.fgt.ship.ShipCheckFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonControlFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipGuideDialogFragment;
import com.selvovan.gcs.ui.interfaces.ShipFunctionStateListener;
import com.selvovan.gcs.update.FirmwareUpdateErrorDialogFragment;
import com.selvovan.gcs.update.PairedDialogFragment;
import com.selvovan.gcs.update.presenter.PVW4FirmwareUpdateDialogPresenter;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.RtspUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.AnimationUtil;
import com.selvovan.gcs.utils.GeoLogUtils;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.ProgressDialogUtils;
import com.selvovan.gcs.utils.ScreenUtils;
import com.selvovan.gcs.utils.ShipMessageUtils;
import com.selvovan.gcs.utils.SonarStateHelper;
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.utils.W4RemoteConnectUtils;
import com.selvovan.gcs.utils.ship.DbHelper;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.gcs.view.CustomCycleLayout;
import com.selvovan.gcs.view.DialogUtils;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.RockerCalibrateFragment;
import com.selvovan.gcs.view.ShipIntroduceDialogFragment;
import com.selvovan.gcs.view.SlideReturnView;
import com.selvovan.gcs.view.SonarParamQuickSetView;
import com.selvovan.gcs.view.SonarWindowView;
import com.selvovan.gcs.view.dialog.ship.PVW4GuideDialogFragment;
import com.selvovan.gcs.view.ship.FishPositionView;
import com.selvovan.gcs.view.ship.ShipCommonSettingView;
import com.selvovan.gcs.view.ship.ShipCustomGestureView;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineSche;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineStart;
import com.selvovan.gcs.view.ship.ShipFunctionHideView;
import com.selvovan.gcs.view.ship.ShipFunctionListView;
import com.selvovan.gcs.view.ship.ShipFunctionLocation;
import com.selvovan.gcs.view.ship.ShipFunctionSafeAreaView;
import com.selvovan.gcs.view.ship.ShipFunctionScanArea;
import com.selvovan.gcs.view.ship.ShipLMHView;
import com.selvovan.gcs.view.ship.ShipRockerView;
import com.selvovan.gcs.view.ship.ShipToInterestView;
import com.selvovan.gcs.view.ship.TimeView;
import com.selvovan.gcs.view.ship.oneclick.AbstractOneClickListener;
import com.selvovan.gcs.view.ship.shipcallback.AttitudeAndGroundSpeedChangedModel;
import com.selvovan.gcs.view.ship.shipcallback.GpsRawIntModel;
import com.selvovan.gcs.view.ship.shipcallback.HomePositionModel;
import com.selvovan.gcs.view.ship.shipcameramenuview.ShipCameraMenuView;
import com.selvovan.gcs.view.ship.shipcnuview.ShipCNUView;
import com.selvovan.gcs.view.ship.shiptopview.ShipTopView;
import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;
import com.selvovan.natives.JniDl01Native;
import com.selvovan.natives.JniW4Native;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.selvovan.natives.connect.ParamMsg;
import com.selvovan.natives.connect.W4BodySdkSendParamUtils;
import com.selvovan.natives.model.ConstantSpeedModel;
import com.selvovan.natives.model.Rocker;
import com.selvovan.natives.model.WayPoint;
import com.selvovan.natives.model.WayPointParameter;
import com.selvovan.natives.param.Attitude;
import com.selvovan.natives.param.GpsRawIntParam;
import com.selvovan.natives.param.HomePositionNotifyParam;
import com.selvovan.natives.param.MapWayPoint;
import com.selvovan.natives.param.WayPointGPS;
import com.selvovan.opensource.CommonCallBack;
import com.selvovan.opensource.geo.BubbleModel;
import com.selvovan.opensource.geo.ConditionMapInterface;
import com.selvovan.opensource.geo.PointGps;
import com.selvovan.opensource.onMapLoadedListener;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements many listener interfaces so that the map, the side panels, the joysticks, the boat
 * SDK, the sonar state and the USB and connection managers all report to this one object. Several
 * of the implemented callbacks have empty bodies.
 */
@Route(path = "/pvw4/ShipMainActivity")
public class ShipMainActivity extends BaseActivity implements UnderWaterViewChangeListener, ShipLMHView.LMHListener, DophinCallback.RayArmStatusListener,
        ShipCommonSettingView.IRemoveContentListener, ShipFunctionListView.IRemoveContentListener,
        ShipFunctionAirlineStart.IRemoveContentListener, ShipIntroduceDialogFragment.IFunctionDetailListener,
        ShipFunctionLocation.IRemoveContentListener, ShipCommonControlFragment.RockModeChangeListener,
        ShipFunctionHideView.IShowContentListener, ShipInterestDbUtil.IQueryInterestListener, ShipRockerView.OnAngleChangeListener,
        DophinCallback.NestOpenerStatusListener, MissionCallback.MissionRunListener,
        OnNationMapListener.OnCameraChangeListener, ShipMainTask.View, ShipMapTask.View,
        GeoSetRangeView.GeoSetRangeListener, DophinCallback.DolphinSelfErrorListener, DophinCallback.DolphinChangeModeErrorListener, DophinCallback.DolphinSysErrorListener,
        DophinCallback.DolphinStatusErrorListener,
        ShipCommonAboutFragment.UnitChangeListener, ShipCommonAboutFragment.ClearModeChangeListener,
        DophinCallback.setArmListener, NewActiviteUtil.ActiviteStatusListener, SonarConnectState.OnSonarConnectStateChangedListener,
        DophinCallback.onExcuteReturenListener, DophinCallback.DolphinFixedSpeedCruiseListener, GCSConnectionManager.ConnectStuffListener, GcsUsbManager.UsbStateListener,TextureView.SurfaceTextureListener {

    @BindView(R.id.cycle_map_view)
    CustomCycleLayout mapCycleLayout;

    @BindView(R.id.cycle_sonar_view)
    CustomCycleLayout sonarCycleLayout;

    /**
     * Looked up by id in initViews instead of being bound, and given bigParams there, so the video
     * is the large view at start, which matches TOP starting at 1.
     */
    CustomCycleLayout videoCycleLayout;

    //map
    @BindView(R.id.gaode_mapview)
    NationMapView mapView;

    /**
     * Both popups are rebuilt each time their menu button is tapped; the layer and location click
     * listeners dismiss whichever instance was created last.
     */
    private PopupWindow mLayerPopuWindow;
    private PopupWindow mLocationPopupWindow;
    /**
     * Icons inside the layer popup. They are refreshed when the popup opens and again by the
     * standard and satellite click listeners.
     */
    private ImageView ivStandardLayer;
    private ImageView ivSateLliteLayer;

    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;

    @BindView(R.id.layout_vs)
    RelativeLayout mLayoutVs;

    @BindView(R.id.layout_dis)
    RelativeLayout mLayoutDis;

    @BindView(R.id.view_holder)
    RelativeLayout mLayoutHolder;

    RelativeLayout mLayoutShrink;

    ImageView mImageQuickSonar;//sonar图标

    ImageView mImageQuickVideo;//video图标

    ShipCameraMenuView shipCameraMenuView;//航存菜单

    @BindView(R.id.ship_quick_function_close)
    FrameLayout mFunctionClose;
    @BindView(R.id.layout_direction)
    RelativeLayout layoutDirection;
    @BindView(R.id.left_view_ll)
    LinearLayout leftViewLl;

    /**
     * The interest-point dialog. showInterestDialog dismisses a dialog that is still showing
     * before it replaces this field, and onCancelClickListener and the confirm button both dismiss
     * it.
     */
    private Dialog mStateDialog;

    /**
     * Layout used for every small window. It is null until getMapLayoutParams or switch2Map copies
     * the map window's current size and position, so each user checks it and builds it on first
     * use.
     */
    private RelativeLayout.LayoutParams smallParams;
    /**
     * Last sail mode reported to onSailModeChangeListener; getSailMode returns it.
     */
    private int mSailMode = 0;
    // 记录当前展示的主画面
    // 1 or 2 means video or sonar is the large view. zoneScan and lineScheme swap the map into the
    // large view before showing their panel.
    // 0: map, 1: video, 2: sonar
    // The code only tests 1 and 2. At 1 the camera menu and home button are shown; at 2 the sonar
    // setting button replaces the intelligent button.
    //视频、地图、声纳的显示位置
    private int TOP = 1;
    private final int TOP_MAP = 0;
    private final int TOP_VIDEO = 1;
    private final int TOP_SONAR = 2;

    /**
     * Holds the three windows in the order sonar, video, map. switchViewMode gives smallParams to
     * every entry except the view that becomes large. The list is filled in initViews and cleared
     * in onDestroy.
     */
    List<CustomCycleLayout> customCycleLayouts = new ArrayList<>();

    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    /**
     * Toggled by ship_map_direction, which also swaps the compass icon and enables or disables map
     * rotation.
     */
    private boolean rotateGesturesEnabled = false;

    // 0: metric, otherwise imperial
    private int unitMode = 0;
    /**
     * True only while the latest reported sail mode is 2. updateReturnLine draws nothing while it
     * is false, and updateReturnState clears the return drawing when it turns false.
     */
    private boolean mShowReturnMarkers = false;

    private ShipMessageUtils shipMessageUtils;

    private ShipWarningManager warningManager;
    private boolean hasSDCard = true;

    // 0 means no shape is chosen, 1 a rectangle and 2 a polygon. Picking the type that is already
    // active returns early, so the shape drawn so far is kept.
    //扫描类型
    private int SCAN_TYPE = 0;
    /**
     * Spacing value in metres passed to MapWayPoint when a scan path is generated. It starts at 5
     * and is replaced by onScanDistanceChanged.
     */
    private int mAreaScanDistance = 5;
    /**
     * Speed written into every uploaded waypoint. onSpeedChanged sets it to progress * 0.5 / 60 +
     * 0.4, so progress 0 gives 0.4 and progress 60 gives 0.9.
     */
    private float mAirlineSpeed = 0.76f;

    /**************钓鱼点模块***********************/
    android.view.View.OnClickListener onCancelClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            // NoFastClickUtil drops a second tap that arrives too soon after the first, so one tap
            // cannot dismiss twice or act on a dialog that is already closed.
            if(NoFastClickUtil.isFastClick()){
                return;
            }
            mStateDialog.dismiss();
            mapView.removeInterestMarker();
        }
    };

    /**
     * True between onResume and onPause. connectModeChanged finishes the screen only while this is
     * true.
     */
    public boolean isActivityOnResume = false;

    /**
     * Loading indicator shown while the video player is torn down in finish; DesComplete dismisses
     * it.
     */
    LoadingProgressBar rtspLoading = null;
    //传给地图类型
    private int mCurrentType = 0;
    /**
     * eph and gpsLevel start at -1. isGpsEnable needs gpsLevel above 8, so GPS counts as unusable
     * until the first updateGPSRawInt report.
     */
    private int eph = -1;
    private int gpsLevel = -1;
    private boolean stop = false;
    // last mission sequence that was handled
    private int preSeq = 0;
    /**
     * Compass angle last set by startCompass. It is added to the boat's yaw for the navigation
     * thumb and the quick-map icon, so those icons turn with the map.
     */
    private float lastBearing = 0f;
    private boolean first = true;
    private boolean firstUseGoogle = true;
    /**
     * Set to 1 when the standard layer is chosen and to 0 when the satellite layer is chosen.
     */
    private int Maptype = 0;

    /**
     * The location popup offers two targets; each listener dismisses the popup and then asks the
     * map to center on the boat or on the user.
     */
    android.view.View.OnClickListener onBordClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            if (NoFastClickUtil.isFastClick()) {
                return;
            }
            mLocationPopupWindow.dismiss();
            mapView.onBordClickListener();
        }
    };

    android.view.View.OnClickListener onUserClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            if (NoFastClickUtil.isFastClick()) {
                return;
            }
            mLocationPopupWindow.dismiss();
            mapView.onUserClickListener();
        }
    };

    /**
     * Marks the standard icon as selected and the satellite icon as not selected before the map
     * type is switched, so the popup state matches the map.
     */
    android.view.View.OnClickListener onStandardClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            if (NoFastClickUtil.isFastClick()) {
                return;
            }
            mLayerPopuWindow.dismiss();
            ivSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.ship_satellite_map_unselect));
            ivStandardLayer.setBackground(getResources().getDrawable(R.mipmap.ship_normal_map_select));
            mapView.setNormalMapType();
            Maptype = 1;
        }
    };

    /**
     * Mirror of onStandardClickListener for the satellite layer.
     */
    android.view.View.OnClickListener onSateLliteClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            if (NoFastClickUtil.isFastClick()) {
                return;
            }
            mLayerPopuWindow.dismiss();
            ivSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.ship_satellite_map_selected));
            ivStandardLayer.setBackground(getResources().getDrawable(R.mipmap.ship_normal_map_unselect));
            mapView.setSatelliteMapType();
            Maptype = 0;
        }
    };

    // Switches between map, video and sonar views and the shrunk/expanded small window
    private AbstractOneClickListener onClickListener = new AbstractOneClickListener() {
        @Override
        public void oneClick(android.view.View view) {
            // All three small windows and the shrink and quick icons share this listener, so the
            // tapped view's id selects the branch.
            int id = view.getId();
            // The first argument to switchViewMode becomes the large view. Tapping the small video
            // window makes video large and puts the previous large view, map or sonar, into the
            // small window.
            if (id == R.id.cycle_video_view) {
                if (TOP == TOP_MAP) {
                    switchViewMode(videoCycleLayout, mapCycleLayout);
                    // The map is small again: a touch brings it back.
                    mapView.setMapTouchListener();
                } else {
                    switchViewMode(videoCycleLayout, sonarCycleLayout);
                }
                TOP = TOP_VIDEO;
            } else if (id == R.id.cycle_sonar_view) {
                if (TOP == TOP_MAP) {
                    switchViewMode(sonarCycleLayout, mapCycleLayout);
                    mapView.setMapTouchListener();
                } else {
                    switchViewMode(sonarCycleLayout, videoCycleLayout);
                }
                TOP = TOP_SONAR;
            } else if (id == R.id.layout_shrink) {
                mLayoutShrink.setVisibility(android.view.View.GONE);
                mLayoutShrink.setZ(0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutHolder.getLayoutParams();
                layoutParams.height = Utils.dipToPx(90f);
                layoutParams.width = Utils.dipToPx(0f);
                layoutParams.leftMargin = Utils.dipToPx(42f);
                mLayoutHolder.setLayoutParams(layoutParams);
                if (TOP == TOP_MAP) {
                    videoCycleLayout.setVisibility(android.view.View.GONE);
                    sonarCycleLayout.setVisibility(android.view.View.GONE);
                    videoCycleLayout.setZ(0);
                    sonarCycleLayout.setZ(0);
                    layoutDirection.setVisibility(android.view.View.GONE);
                    mImageQuickVideo.setVisibility(android.view.View.VISIBLE);
                    if (SonarConnectState.isIsMounted()) {
                        mImageQuickSonar.setVisibility(android.view.View.VISIBLE);
                    }
                } else if (TOP == TOP_VIDEO) {
                    mapCycleLayout.setVisibility(android.view.View.GONE);
                    sonarCycleLayout.setVisibility(android.view.View.GONE);
                    mapCycleLayout.setZ(0);
                    sonarCycleLayout.setZ(0);
                    layoutDirection.setVisibility(android.view.View.VISIBLE);
                    mImageQuickVideo.setVisibility(android.view.View.GONE);
                    if (SonarConnectState.isIsMounted()) {
                        mImageQuickSonar.setVisibility(android.view.View.VISIBLE);
                    }
                } else {
                    mapCycleLayout.setVisibility(android.view.View.GONE);
                    videoCycleLayout.setVisibility(android.view.View.GONE);
                    mapCycleLayout.setZ(0);
                    videoCycleLayout.setZ(0);
                    layoutDirection.setVisibility(android.view.View.VISIBLE);
                    mImageQuickVideo.setVisibility(android.view.View.VISIBLE);
                    mImageQuickSonar.setVisibility(android.view.View.GONE);
                }
            } else if (id == R.id.image_quick_map) {
                mLayoutShrink.setVisibility(android.view.View.VISIBLE);
                mLayoutShrink.setZ(30);
                mapCycleLayout.setVisibility(android.view.View.VISIBLE);
                mapCycleLayout.setIsCycleView(true);
                sonarCycleLayout.setIsCycleView(false);
                videoCycleLayout.setIsCycleView(false);
                sonarCycleLayout.setVisibility(android.view.View.VISIBLE);
                videoCycleLayout.setVisibility(android.view.View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutHolder.getLayoutParams();
                layoutParams.height = Utils.dipToPx(90f);
                layoutParams.width = Utils.dipToPx(160f);
                layoutParams.leftMargin = Utils.dipToPx(42f);
                mLayoutHolder.setLayoutParams(layoutParams);
                layoutDirection.setVisibility(android.view.View.GONE);
                if (TOP == TOP_VIDEO) {
                    sonarCycleLayout.setVisibility(android.view.View.INVISIBLE);
                    if (SonarConnectState.isIsMounted()) {
                        mImageQuickSonar.setVisibility(android.view.View.VISIBLE);
                    }
                    sonarCycleLayout.setZ(0);
                } else {
                    videoCycleLayout.setVisibility(android.view.View.INVISIBLE);
                    mImageQuickVideo.setVisibility(android.view.View.VISIBLE);
                    videoCycleLayout.setZ(0);
                }
                mapCycleLayout.setZ(20);
            } else if (id == R.id.image_quick_sonar) {
                sonarCycleLayout.setOnClickListener(onClickListener);
                mLayoutShrink.setVisibility(android.view.View.VISIBLE);
                mLayoutShrink.setZ(30);
                sonarCycleLayout.setVisibility(android.view.View.VISIBLE);
                sonarCycleLayout.setIsCycleView(true);
                videoCycleLayout.setIsCycleView(false);
                mapCycleLayout.setIsCycleView(false);
                videoCycleLayout.setVisibility(android.view.View.VISIBLE);
                mapCycleLayout.setVisibility(android.view.View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutHolder.getLayoutParams();
                layoutParams.height = Utils.dipToPx(90f);
                layoutParams.width = Utils.dipToPx(160f);
                layoutParams.leftMargin = Utils.dipToPx(42f);
                mLayoutHolder.setLayoutParams(layoutParams);
                mImageQuickSonar.setVisibility(android.view.View.GONE);
                if (TOP == TOP_MAP) {
                    videoCycleLayout.setVisibility(android.view.View.INVISIBLE);
                    videoCycleLayout.setZ(0);
                    mImageQuickVideo.setVisibility(android.view.View.VISIBLE);
                } else {
                    mapCycleLayout.setVisibility(android.view.View.INVISIBLE);
                    mapCycleLayout.setZ(0);
                    layoutDirection.setVisibility(android.view.View.VISIBLE);
                }
                sonarCycleLayout.setZ(20);
            } else if (id == R.id.image_quick_video) {
                mLayoutShrink.setVisibility(android.view.View.VISIBLE);
                mLayoutShrink.setZ(30);
                videoCycleLayout.setVisibility(android.view.View.VISIBLE);
                if (smallParams == null) {
                    getMapLayoutParams();
                }
                videoCycleLayout.setLayoutParams(smallParams);
                videoCycleLayout.setIsCycleView(true);
                sonarCycleLayout.setIsCycleView(false);
                mapCycleLayout.setIsCycleView(false);
                sonarCycleLayout.setVisibility(android.view.View.VISIBLE);
                mapCycleLayout.setVisibility(android.view.View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutHolder.getLayoutParams();
                layoutParams.height = Utils.dipToPx(90f);
                layoutParams.width = Utils.dipToPx(160f);
                layoutParams.leftMargin = Utils.dipToPx(42f);
                mLayoutHolder.setLayoutParams(layoutParams);
                mImageQuickVideo.setVisibility(android.view.View.GONE);
                if (TOP == TOP_MAP) {
                    sonarCycleLayout.setVisibility(android.view.View.INVISIBLE);
                    sonarCycleLayout.setZ(0);
                    if (SonarConnectState.isIsMounted()) {
                        mImageQuickSonar.setVisibility(android.view.View.VISIBLE);
                    }
                } else {
                    mapCycleLayout.setVisibility(android.view.View.INVISIBLE);
                    mapCycleLayout.setZ(0);
                    layoutDirection.setVisibility(android.view.View.VISIBLE);
                }
                videoCycleLayout.setZ(20);
            }
        }
    };

    /**
     * Number of joysticks held at once. onStartAngle counts up and onAngleFinish counts down. For
     * example, pressing left then right gives 2; releasing one gives 1 and nothing changes;
     * releasing the second gives 0, which zeroes the rocker and restores the side views.
     */
    private int mCurrentTouchCount = 0;

    private boolean drawShipLine = false;

    DophinCallback.onSailModeListener onSailModeListener = new DophinCallback.onSailModeListener() {
        @Override
        public void onSailModeChanged(final int mode) {
            mSailMode = mode;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mode == 0) {//如果普通模式
                        resetShipTitle();
                    } else if (mode == 2) {//如果是返航模式
                        boatReturnSlide();
                    } else {
                        //模式出错
                        warningManager.addView(shipMessageUtils.getModeErrorMsg());
                    }
                    updateReturnState(mode);
                }
            });
        }
    };

    /**
     * Set when a double fling hides the side controls. switchViewMode and setBottomViewVisible
     * keep those views hidden while it is set, and joystick callbacks ignore input while it is set
     * and the video is large.
     */
    private boolean isClearMode = false;

    private ShipCustomGestureView.DoubleFlingListener doubleFlingListener = new ShipCustomGestureView.DoubleFlingListener() {
        @Override
        public void doubleFling() {
            // Runs only while the left column is shown and no function panel is open; an open
            // panel makes mFunctionClose visible. The bottom bars are hidden only when video is
            // the large view.
            if(leftViewLl.getVisibility() != android.view.View.GONE && mFunctionClose.getVisibility() != android.view.View.VISIBLE) {
                isClearMode = true;

                leftViewLl.setVisibility(android.view.View.GONE);
                leftViewLl.setAnimation(AnimationUtils.makeOutAnimation(ShipMainActivity.this, false));

                if(TOP == TOP_VIDEO) {
                    shipCameraMenuView.setVisibility(android.view.View.GONE);
                    shipCameraMenuView.setAnimation(AnimationUtils.makeOutAnimation(ShipMainActivity.this, true));
                }


                if (TOP == TOP_VIDEO) {
                    mLayoutBottom.setVisibility(android.view.View.GONE);
                    mLayoutBottom.setEnabled(false);
                    mLayoutBottom.setAnimation(AnimationUtil.moveToViewBottom());

                    mLayoutVs.setVisibility(android.view.View.GONE);
                    mLayoutVs.setEnabled(false);
                    mLayoutVs.setAnimation(AnimationUtil.moveToViewBottom());

                    mLayoutDis.setVisibility(android.view.View.GONE);
                    mLayoutDis.setEnabled(false);
                    mLayoutDis.setAnimation(AnimationUtil.moveToViewBottom());

                    mLayoutTop.setVisibility(android.view.View.GONE);
                }
            }
        }

        @Override
        public void reset() {
            // Returns early when the left column is already visible, so a second reset does not
            // replay the slide-in animations. The reset ends by reapplying the joystick mode.
            if (leftViewLl.getVisibility() == android.view.View.VISIBLE) {
                return;
            }
            leftViewLl.setVisibility(android.view.View.VISIBLE);
            leftViewLl.setAnimation(AnimationUtils.makeInAnimation(ShipMainActivity.this, true));

            if(TOP == TOP_VIDEO) {
                shipCameraMenuView.setVisibility(android.view.View.VISIBLE);
                shipCameraMenuView.setAnimation(AnimationUtils.makeInAnimation(ShipMainActivity.this, false));


            }


            if (TOP == TOP_VIDEO) {
                mLayoutBottom.setVisibility(android.view.View.VISIBLE);
                mLayoutBottom.setEnabled(true);
                mLayoutBottom.setAnimation(AnimationUtil.moveToViewLocation());

                mLayoutVs.setVisibility(android.view.View.VISIBLE);
                mLayoutVs.setEnabled(true);
                mLayoutVs.setAnimation(AnimationUtil.moveToViewLocation());

                mLayoutDis.setVisibility(android.view.View.VISIBLE);
                mLayoutDis.setEnabled(true);
                mLayoutDis.setAnimation(AnimationUtil.moveToViewLocation());

                mLayoutTop.setVisibility(android.view.View.VISIBLE);
            }

            resetRockerMode();
            isClearMode = false;
        }
    };

    /**
     * In-layout dialogs added to rootView. Each one is null until first shown, and indexOfChild
     * tells whether it is still attached.
     */
    FakeDialogView fakeUsbTips = null;
    FakeDialogView fakeIntentTips = null;



    /**
     * Default sail-mode handler, installed by setSlideReturnListener and closeBoth. Mode 0
     * refreshes the title, mode 2 runs the return-home cleanup and any other mode shows the mode
     * error. Planning flows pass their own listeners to the same setter while they wait for a
     * specific mode.
     */
    private PVW4SailModelManager.OnSailModeChangeListener onSailChangeListener = new PVW4SailModelManager.OnSailModeChangeListener() {
        @Override
        public void onSailModeChanged(final int mode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mode == 0) {//如果普通模式
                        resetShipTitle();

                    } else if (mode == 2) {//如果是返航模式
                        boatReturnSlide();
                    } else {
                        //模式出错
                        warningManager.addView(shipMessageUtils.getModeErrorMsg());
                    }
                    updateReturnState(mode);
                }
            });
        }
    };

    /**
     * Records the mode for getSailMode; the UI is updated by the other sail mode listeners.
     */
    private DophinCallback.onSailModeListener onSailModeChangeListener = new DophinCallback.onSailModeListener() {
        @Override
        public void onSailModeChanged(final int mode) {
            mSailMode = mode;
        }
    };

    /**
     * Seconds left in the low-battery auto-return countdown. The timer task counts it down from 6,
     * and message 21 hides the slider once it reaches 0.
     */
    int count = 6;
    /**
     * Timer of the most recent countdown, kept so that a new showAutoReturn call can cancel it.
     */
    private Timer autoReturnTimer;
    @BindView(R.id.ship_add_insterest)
    ImageView addInterest;
    @BindView(R.id.ship_interest_list)
    ImageView interestList;

    @BindView(R.id.ship_iv_function_shrink)
    ShipFunctionHideView mShipShrinkView;

    @BindView(R.id.ship_rocker_left)
    ShipRockerView shipRockerLeft;
    @BindView(R.id.ship_rocker_right)
    ShipRockerView shipRockerRight;
    @BindView(R.id.sonar_layout)
    SonarWindowView sonarWindowView;
    /**
     * Send button of the safe-area panel, stored when dialog 16 is opened from onSend.
     */
    public TextView mShipSafeDetailSend;
    private ShipFunctionAirlineStart shipFunctionAirlineStart;
    private ShipFunctionLocation shipFunctionLocation;
    private ShipFunctionSafeAreaView shipFunctionSafeAreaView;//安全区
    private ShipInterestModel mShipInterestModel;
    /**
     * True after sendSafeZone. Closing the safe-area panel removes the drawn zone only while this
     * is false, so a zone that was sent stays on the map.
     */
    private boolean mSafeAreaSucceed = false;
    /**
     * Starts true. rayDisarm clears it and rayArm sets it. While it is set, isAIEnable, the
     * joysticks, the return slider and route planning on a connected boat refuse to act.
     */
    public boolean shipLocked = true;
    /**
     * Receives the numbered messages that ShipMainHandler turns into UI updates; onDestroy removes
     * every pending message.
     */
    private ShipMainHandler handler = new ShipMainHandler(this);
    /**
     * Mirrors the nest opener state. nestOpener sets it true only for value 2, and hookOnOff flips
     * it while it sends 0 or 2.
     */
    private boolean mIsFishHook = false;

    private ViewGroup rootView;

    /**
     * Shared layout for every right-side panel: 27% of the screen width, full height, aligned to
     * the right. initSizeAndView builds it.
     */
    private RelativeLayout.LayoutParams mSideWindowParams;
    private Dialog mDialog;
    /**
     * Safe-zone size in whole metres, taken from the drawn rectangle in onMapTouch. When both are
     * 0, onSend refuses to open the confirm dialog.
     */
    private int mSafeZoneWidth, mSafeZoneHeight;

    private boolean mIsHideSideWindow = false;//是否全部隐藏仿视频窗口
    //记录是否记录路径
    private boolean mIsRememberRoute;

    /**
     * mSPHelper supplies the user and serial number for analytics events; spHelperUtils handles
     * guide flags and the saved unit mode.
     */
    private SPHelperUtils mSPHelper;

    private SPHelperUtils spHelperUtils;

    /**
     * Reports whether new ship positions are also drawn as the recorded route; lineOpenClose and
     * setLineStatus change it.
     */
    public boolean getLineStatus() {
        return mIsRememberRoute;
    }

    public void setLineStatus(boolean isRememberRoute) {
        this.mIsRememberRoute = isRememberRoute;
    }

    /**
     * mapView decides whether the new point is drawn. When it is not, nothing else happens. When
     * it is and recording is on, message 18 adds the point to the route line one second later, and
     * the smooth marker is then moved.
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

    /**
     * The camera follows the ship at zoom 18 only while the map is visible as the small window; as
     * the large view, the map is left where the user put it.
     */
    private void drawSmoothMarker() {
        mapView.drawSmoothMarker();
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
        // Pausing stops the sonar view, the map and location updates; onResume starts them again.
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
        mapView.onMapStop();
    }

    /**
     * Closing the function list only dismisses its dialog; the list view is kept and shown again
     * by showFunctionListView.
     */
    @Override
    public void onRemoveContent(ShipFunctionListView shipFunctionListView) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Maps the function list index to an intro dialog or action. Route planning (6) and area
     * scanning (7) are refused only for a connected boat that is locked, so planning works
     * offline. Once their guide flag is turned off, the intro is skipped and the planner opens
     * directly. The list dialog is dismissed on every path.
     */
    @Override
    public void showFunctionDetail(ShipFunctionListView functionListView, int index) {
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
                // The VR intro uses dialog 5 when the boat is connected and the hint dialog 17
                // otherwise.
                if (GCSConnectionManager.get().isShipConnected()) {
                    ShipIntroduceDialogFragment.newInstance(5).show(this.getSupportFragmentManager(), "vrDialog");
                } else {
                    ShipIntroduceDialogFragment.newInstance(17).show(this.getSupportFragmentManager(), "vrDialogHint");
                }
                break;
            case 6:
                // 航线扫描
                if (GCSConnectionManager.get().isShipConnected() && shipLocked) {
                    warningManager.addView(new ShipWarning(2, this.getString(R.string.PVW4_Msg_96)));
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    return;
                }
                if (spHelperUtils.showGuide(GuideConfig.guideResArray.get(R.raw.line_sche))) {
                    ShipIntroduceDialogFragment.newInstance(6).show(this.getSupportFragmentManager(), "airLineDialogFragment");
                } else {
                    airline_scheme();
                }
                break;
            case 7:
                // 区域扫描
                if (GCSConnectionManager.get().isShipConnected() && shipLocked) {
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
        switch (index) {
            case 1:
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
                // Analytics event with the user id, phone, mail and serial number; the hook
                // toggles after the event is sent.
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
            // Brings the map into the large view first, because the zone is drawn by touching the
            // map. For TOP 1 the field is set here; for TOP 2 switchViewMode sets it to 0.
            case 8: {
                //安全区域：把地图切换到主画面后展示侧边栏
                if (TOP == 1) {
                    TOP = 0;
                    switchViewMode(mapCycleLayout, videoCycleLayout);
                } else if (TOP == 2) {
                    switchViewMode(mapCycleLayout, sonarCycleLayout);
                }
                // Touches on the map now draw the zone's rectangle.
                initRect();
                if (shipFunctionSafeAreaView == null) {
                    shipFunctionSafeAreaView = new ShipFunctionSafeAreaView(this, null, 0);
                    rootView.addView(shipFunctionSafeAreaView, mSideWindowParams);
                    // The listener is attached only when the panel is created. onHidden removes
                    // the panel but keeps the field, so onShowContent(3) can add it back.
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
                            // A zone with no rectangle has both sizes 0, so a toast is shown
                            // instead of the confirm dialog.
                            if (mSafeZoneHeight == 0 && mSafeZoneWidth == 0) {
                                ToastUtil.shortToast(ShipMainActivity.this, R.string.PVW4_Msg_136);
                            } else {
                                mShipSafeDetailSend = sendView;
                                ShipIntroduceDialogFragment.newInstance(16).show(ShipMainActivity.this.getSupportFragmentManager(), "airLineDialogFragment");
                            }
                        }

                        @Override
                        public void onClose(ShipFunctionSafeAreaView view) {
                            // Closing always sends PV_GEOFENCE 0 to the boat. The drawn zone is
                            // removed only if it was never sent successfully.
                            closeSafeArea(!mSafeAreaSucceed);
                            W4BodySdkSendParamUtils.get().send(new ParamMsg<>(false, "PV_GEOFENCE", 0.0f));
                            mIsHideSideWindow = false;
                        }
                    });
                }
                break;
            }
            // Deletes the stored interest or fish point picked in the list; mShipInterestModel was
            // set when the delete dialog was opened.
            case 9:
                ShipInterestDbUtil.getInstance().deleteInterestByDesc(mShipInterestModel.getInterestDesc(),
                        mShipInterestModel.getInterestAddress(), mShipInterestModel.getInterestLatlng());
                break;
            // Confirm of the safe-zone dialog. The boat must be connected, GPS must pass
            // isGpsEnable, and the map must have an enabled zone before PV_GEOFENCE 1 is sent.
            case 16:
                if (!GCSConnectionManager.get().isShipConnected()) {
                    warningManager.addView(new ShipWarning(2, this.getString(R.string.PVW4_Check_7)));
                    return;
                }
                if (!isGpsEnable()) {
                    warningManager.addView(new ShipWarning(2, this.getString(R.string.PVW4_Msg_147)));
                    return;
                }
                if (mapView.isSafeAreaDisable()) {
                    return;
                }
                sendSafeZone();
                break;
            // Confirms leaving a running task: panels close, interest adding stops and the boat is
            // asked for sail mode 0.
            case 18:
                closeBoth();
                cancelAddInterest();
                PVSDK_W4_API.setSailMode(0);
                break;
            case 19:
                deletePoints();
                break;
            // Confirms leaving the screen while a task runs: the boat is asked for sail mode 0,
            // the sonar view is destroyed and the activity finishes.
            case 20:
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
            // Saves the do-not-show flag for the low-speed hint when the dialog's box is checked.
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
        // Interest buttons are disabled for the whole scan. closeSafeArea(false) removes only the
        // safe-area panel, so a drawn zone stays, and the joysticks and side views are hidden
        // while the scan panel is open.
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
     * Greys out both interest buttons and blocks their taps while a planning or scan panel is
     * open; closeBoth and boatReturnSlide turn them back on.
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
        // Shows the airline guide while its flag is on; otherwise it passes the close event to
        // showGuide. The remaining steps match scan_area.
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

    private void hookOnOff() {
        // mIsFishHook is flipped as soon as the command is sent; a later nestOpener report
        // overwrites it with the boat's actual state.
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
        // Checks run in a fixed order: connection, then lock, then GPS. The first failure adds its
        // warning and returns false, so only one reason is shown.
        if (!GCSConnectionManager.get().isShipConnected()) {
            warningManager.addView(new ShipWarning(2, ShipMainActivity.this.getString(R.string.PVW4_Check_7)));
            speak(R.string.PVW4_Check_7);
            return false;
        }
        if (shipLocked) {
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
        // Example: a 2400 px wide screen gives a 2400 * 27 / 100 = 648 px side panel.
        // showFunctionListView calls this again before it shows its dialog.
        int screenHeight = ScreenUtils.getScreenHeight(this);

        int screenWidth = new ScreenUtils(this).getScreenOriginalWidth();
        sonarWindowView.setScreenWidth(screenWidth);
        int sideWindowWidth = screenWidth * 27 / 100;

        // 侧边参数
        mSideWindowParams = new RelativeLayout.LayoutParams(sideWindowWidth, screenHeight);
        mSideWindowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        rootView = (ViewGroup) ((ViewGroup) ((ViewGroup) this.getWindow().getDecorView()).findViewById(android.R.id.content)).getChildAt(0);
    }
    /**
     * Kind of mission last sent: 110 airline, 120 area scan, 130 interest point, 140 fish point, 0
     * none. sendAirlinePoint sets it, and the sail-mode and mission-progress callbacks use it to
     * choose which panel and status field to update. It is static, so it is shared by every
     * instance.
     */
    private static int LINE_TYPE;

    private ShipFunctionScanArea shipFunctionScanArea;//扫描区域
    private ShipFunctionAirlineSche shipFunctionAirlineSche;//航线规划

    private PVW4SailModelManager mPVW4SailModelManager;
    @BindView(R.id.ship_top_view)
    ShipTopView shipTopView;

    //巡航
    @BindView(R.id.ship_quick_area)
    FrameLayout shipQuickArea;

    @BindView(R.id.ship_quick_sche)
    FrameLayout shipQuickSche;
    @BindView(R.id.ship_lmh_view)
    ShipLMHView shipLmhView;

    /**
     * Map taps add points only while this is true. It is turned off while a mission is sent or
     * running and back on after a reset or a failed check.
     */
    private boolean isDrawPoint = false;
    // A nonzero value means that kind of route is in progress. These flags block leaving the
    // screen and force a sail-mode reset before a new target.
    // Each of these four fields is 0 when that task is idle and nonzero while it runs. The two
    // ROUT_TO_ fields block adding interest points and opening the interest list.
    // ROUT_STATUS and ROUT_SCAN_STATUS must both be 0 for cancelling the return slider to send
    // sail mode 0.
    private int ROUT_STATUS = 0;
    /**
     * Scan status uses the same values as ROUT_STATUS: 0 idle, 2 running, 3 paused.
     */
    private int ROUT_SCAN_STATUS = 0;

    /**
     * 区域扫描
     *
     * @param sideWindowParent
     */
    private void zoneScan(final ViewGroup sideWindowParent) {
        // The scan is drawn on the map, so the map is swapped into the large view first. The type
        // goes back to 0 so that choosing a shape always takes effect.
        if (TOP == 1) {
            TOP = 0;
            switchViewMode(mapCycleLayout, videoCycleLayout);
        } else if (TOP == 2) {
            switchViewMode(mapCycleLayout, sonarCycleLayout);
        }
        isDrawPoint = false;
        SCAN_TYPE = 0;
        initScanAreaDefaultRect();
        // The panel and its listener are created only once; onHide removes the panel but keeps the
        // field, so ship_quick_area_iv can add the same panel back.
        if (shipFunctionScanArea == null) {
            shipFunctionScanArea = new ShipFunctionScanArea(this, null, 0);
            sideWindowParent.addView(shipFunctionScanArea, mSideWindowParams);
            shipFunctionScanArea.setZ(0);
            shipFunctionScanArea.setOnFunctionListener(new ShipFunctionScanArea.IFunctionListener() {
                @Override
                public void onTriangleAreaSelect() {
                    // drawTriangle clears every scan marker before it draws.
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
                    if (SCAN_TYPE == 1) {
                        return;
                    }
                    SCAN_TYPE = 1;
                    // With SCAN_TYPE set to 1, resetZoneScan also calls initRect, so the default
                    // rectangle is drawn again after the reset.
                    mapView.onRectangleAreaSelect();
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
                    // mCurrentType is set before the early return, so taps keep adding polygon
                    // corners when the same type is chosen again.
                    mCurrentType = 2;
                    Log.d("lzqmission", "onPolygonAreaSelect: SCAN_TYPE = " + SCAN_TYPE);
                    isDrawPoint = true;
                    if (SCAN_TYPE == 2) {
                        return;
                    }
                    SCAN_TYPE = 2;
                    resetZoneScan();
                    mapView.onPolygonAreaSelect();

                }

                @Override
                public void onHide() {
                    mIsHideSideWindow = true;
                    shipQuickArea.setVisibility(View.VISIBLE);
                    sideWindowParent.removeView(shipFunctionScanArea);
                }

                @Override
                public void onStop() {
                    // Despite its name, this button starts, pauses or resumes the scan through
                    // scanAction according to ROUT_SCAN_STATUS. An analytics event is recorded on
                    // each press that passes isAIEnable.
                    if (!isAIEnable()) return;
                    scanAction();
                    HashMap<String, String> mapC = new HashMap<>();
                    mapC.put("UserID", mSPHelper.getUserInfo().user.getUserId());
                    mapC.put("SNcode",mSPHelper.getPsn()+"");
                    MobclickAgent.onEvent(ShipMainActivity.this,"pvw4_StartScanpath",mapC);

                }

                @Override
                public void onDelete() {
                    // Deleting clears the scan drawing and the status and also asks the boat for
                    // sail mode 0.
                    resetZoneScan();
                    PVSDK_W4_API.setSailMode(0);
                }

                @Override
                public void onScanDistanceChanged(int distanceInMeter) {
                    mAreaScanDistance = distanceInMeter;
                }

                @Override
                public void onClose(ShipFunctionScanArea shipFunctionScanArea) {
                    // Closing hides the close button, removes the panel and its markers, and
                    // clears the hidden-panel flag.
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
                    // Example: progress 30 gives 70 < 80, so the low-speed hint is shown while its
                    // flag is on, and the speed becomes 30 * 0.5 / 60 + 0.4 = 0.65.
                    if (progress + 40 < 80) {
                        if (spHelperUtils.showGuide(GuideConfig.guideResArray.get(R.mipmap.w4_speed_too_low))) {
                            ShipIntroduceDialogFragment.newInstance(24).show(getSupportFragmentManager(), "speedTooLow");
                        }
                    }
                    float speed = progress * 0.5f / 60 + 0.4f;
                    mAirlineSpeed = speed;
                }
            });
        }

    }

    private void drawPolygon() {
        mapView.drawPolygon();
    }


    private void resetZoneScan() {
        // Clears markers and stops route recording, then sets both the type and the scan status to
        // idle. When the map is the small window, its touch listener is attached again so a touch
        // can bring it forward.
        Log.d("lzqmission", "resetZoneScan: SCAN_TYPE = " + SCAN_TYPE);
        //清除播点
        clearMarkMap();
        LINE_TYPE = 0;
        ROUT_SCAN_STATUS = 0;
        mapView.resetZoneScan();
        // The map is the small window: a touch brings it forward again.
        if (TOP != TOP_MAP) {
            mapView.setMapTouchListener();
        }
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
        // As in zoneScan, the map is swapped into the large view first. The panel and its listener
        // are created once; initAirlinePlan runs on every call and turns point drawing on.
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
                    // Resetting clears the plan and status and also asks the boat for sail mode 0.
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
                    Log.w("lzqWay", "点击开始");
                    if (!isAIEnable()) return;
                    Log.w("lzqWay", "ROUT_STATUS " + ROUT_STATUS);
                    isDrawPoint = false;
                    if (ROUT_STATUS == 0) {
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
                        shipFunctionAirlineSche.disableActions();
                        sendAirlinePoint(110);
                    } else if (ROUT_STATUS == 2) {
                        Log.w("lzqWay", "444444");
                        // The listener is installed before the mode request is sent, so the boat's
                        // answer to this request reaches it.
                        mPVW4SailModelManager.setSailModeChangeListener(new PVW4SailModelManager.OnSailModeChangeListener() {
                            @Override
                            public void onSailModeChanged(final int mode) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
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
                    mapView.setAllGesturesEnabled(true);
                    mapView.setRotateGesturesEnabled(false);
                    isDrawPoint = false;
                }

                @Override
                public void onSpeedChanged(int progress) {
                    Log.e("lzqmission", "onSpeedChanged: " + progress);
                    // Same mapping as the scan panel: progress 80 gives 80 * 0.5 / 60 + 0.4 ≈
                    // 1.07, and progress below 40 shows the low-speed hint.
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
                    // Closing removes the panel and asks for sail mode 0 whatever ROUT_STATUS is.
                    mFunctionClose.setVisibility(View.GONE);
                    closeAirlinePlan();
                    PVSDK_W4_API.setSailMode(0);
                    mIsHideSideWindow = false;
                    isDrawPoint = false;
                }
            });
        }
        initAirlinePlan();

    }

    private void resetLineScheme() {
        // preSeq goes back to 0 so that the next mission's first sequence number is accepted.
        // Message 24 turns route recording off again one second later.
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
        // Drawing stops first and is turned back on whenever a check fails. A polygon needs at
        // least three markers and at least four coordinates, and the last coordinate is dropped
        // from the list before the upload. A rectangle needs its markers, and every scan needs a
        // known ship position because that position becomes the centre point.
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
            if (mapView.getCurrentShipLatLng() == null) {
                warningManager.addView(new ShipWarning(2, ShipMainActivity.this.getString(R.string.wait_ship_location)));
                isDrawPoint = true;
                return;
            }
            shipFunctionScanArea.setActionText(R.string.mission_sending);
            shipFunctionScanArea.disableViews();
            startScanArea(mapView.getCurrentShipLatLng());
        } else if (ROUT_SCAN_STATUS == 2) {
            // Running scan (2): mode 0 is requested. Any reported mode except 2 moves the scan to
            // paused (3); mode 2 runs the return-home cleanup instead.
            mPVW4SailModelManager.setSailModeChangeListener(new PVW4SailModelManager.OnSailModeChangeListener() {
                @Override
                public void onSailModeChanged(final int mode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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
            // Paused scan (3): mode 1 is requested, and any reported mode except 2 marks the scan
            // running again (2).
            mPVW4SailModelManager.setSailModeChangeListener(new PVW4SailModelManager.OnSailModeChangeListener() {
                @Override
                public void onSailModeChanged(final int mode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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

        // The speed-level buttons stay disabled after any scan action; closeBoth enables them
        // again.
        shipLmhView.setEnabled(false);
    }
    private boolean mIsOpenSafeZone = false;//是否开启安全区域
    /**
     * ROUT_TO_INTEREST and ROUT_TO_FISH are 3 while the target panel is shown and 2 while the boat
     * is heading there. Either being nonzero blocks adding interest points and opening the list.
     */
    private int ROUT_TO_INTEREST = 0;//到达状态
    private int ROUT_TO_FISH = 0;//钓鱼
    private ShipFunctionListView mShipFunctionListView;

    @BindView(R.id.image_interest_shrink)
    FrameLayout mImageInterestShrink;
    /**
     * Assigned in initPowerSdk during initViews. setListener and sendAirlinePoint register
     * callbacks on it, and onDestroy removes them.
     */
    private PVSDK_W4_API w4_api;//航线

    private ShipToInterestView shipToInterestView;//到达

    /**
     * 关闭航线规划界面
     */
    private void closeAirlinePlan() {
        // Removes the panel and clears the field so that the next lineScheme builds a new one,
        // then resets the plan and ROUT_STATUS through resetLineScheme.
        mShipShrinkView.setVisibility(View.GONE);
        closeHint();
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        ViewGroup container = (ViewGroup) decor.findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) container.getChildAt(0);
        if (shipFunctionAirlineSche != null) {
            rootView.removeView(shipFunctionAirlineSche);
            shipFunctionAirlineSche = null;
        }

        resetLineScheme();
        isDrawPoint = false;
        mCurrentType = 0;
    }

    private void closeHint() {
        resetShipTitle();
    }

    private void resetAirlineMap() {
        mapView.resetAirlineMap();
    }

    /**
     * 关闭扫描
     */
    private void closeScanArea() {
        // Unlike closeAirlinePlan, this does not go through resetZoneScan. clearMarkMap clears the
        // markers and sets the scan status to 0, and the map gestures are restored.
        SCAN_TYPE = 0;
        isDrawPoint = false;
        clearMarkMap();
        mShipShrinkView.setVisibility(View.GONE);
        mapView.setAllGesturesEnabled(true);
        mapView.setRotateGesturesEnabled(false);
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        ViewGroup container = (ViewGroup) decor.findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) container.getChildAt(0);
        if (shipFunctionScanArea != null) {
            rootView.removeView(shipFunctionScanArea);
            shipFunctionScanArea = null;
        }
    }

    /**
     * 关闭到达
     */
    private void closeInterestArea() {
        // Removes the target panel and its shrink icon, restores the normal controls and joystick
        // mode, and clears both target status fields.
        mImageInterestShrink.setVisibility(View.GONE);
        if (shipToInterestView != null) {
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            ViewGroup container = (ViewGroup) decor.findViewById(android.R.id.content);
            ViewGroup rootView = (ViewGroup) container.getChildAt(0);
            rootView.removeView(shipToInterestView);
            shipToInterestView = null;
        }
        resetView(true);
        resetFunctionViews();
        resetRockerMode();
        ROUT_TO_INTEREST = 0;
        ROUT_TO_FISH = 0;
    }

    /**
     * 到达设置完成
     */
    private void setInterestComplete() {
        if (shipToInterestView != null) {
            shipToInterestView.setComplete();
        }
    }

    /**
     * 关闭安全区
     *
     * @param mIsRememberRoute 是否移除安全区
     */
    private void closeSafeArea(boolean mIsRememberRoute) {
        // The parameter decides whether the drawn zone is removed as well. The panel itself is
        // always removed and the map gestures are restored.
        if (mIsRememberRoute) removeSafeView();
        mapView.setAllGesturesEnabled(true);
        mapView.setRotateGesturesEnabled(false);
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        ViewGroup container = (ViewGroup) decor.findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) container.getChildAt(0);
        if (shipFunctionSafeAreaView != null) {
            rootView.removeView(shipFunctionSafeAreaView);
            shipFunctionSafeAreaView = null;

        }

    }

    /**
     * 开始画点 航线规划
     */
    private void initAirlinePlan() {
        // Turns on tapping to add airline waypoints; onMapClick sends those taps to
        // onMapClickDrawAirline.
        isDrawPoint = true;
        mCurrentType = 1;
        mapView.initAirlinePlan();
    }

    private void updateMarker() {
        mapView.updateMarker();
    }

    private void removeSafeView() {
        // Marks the zone as off in the function list, sets the stored size to 0 on the activity
        // and the panel, and clears both success flags so that the next zone must be sent again.
        mShipFunctionListView.updateSafeAreaState(0);
        mSafeZoneHeight = 0;
        mSafeZoneWidth = 0;
        if (shipFunctionSafeAreaView != null) {
            shipFunctionSafeAreaView.setWidthAndHeight(0, 0);
        }
        mapView.removeSafeView();
        mSafeAreaSucceed = false;
        mIsOpenSafeZone = false;
    }

    /*开始绘制区域*/
    private void startScanArea(NationLatLng nationLatLng) {
        // Dragging is switched off so the corners cannot move while the path is generated. Each
        // corner from the rectangle markers or the polygon marker list is converted with
        // gcj2Gps84, and the ship position is converted the same way to become the centre point.
        mapView.setOnMarkerDragListener(null);
        ArrayList<WayPoint> wayPointGPSList = new ArrayList();
        if (SCAN_TYPE == 1) {
            for (NationMarker m : mapView.getMarkerMap().values()) {
                WayPoint wayPoint = new WayPoint();
                m.setDraggable(false);
                NationLatLng gcj2Gps84 = GaodePositionUtil.gcj2Gps84(m.getPosition().getLatitude(), m.getPosition().getLongitude());
                wayPoint.setLat((float) gcj2Gps84.getLatitude());
                wayPoint.setLon((float) gcj2Gps84.getLongitude());
                wayPointGPSList.add(wayPoint);
            }
        } else if (SCAN_TYPE == 2) {
            for (NationMarker m : mapView.getPolyMarkerList()) {
                m.setDraggable(false);
                WayPoint wayPoint = new WayPoint();
                NationLatLng gcj2Gps84 = GaodePositionUtil.gcj2Gps84(m.getPosition().getLatitude(), m.getPosition().getLongitude());
                wayPoint.setLat((float) gcj2Gps84.getLatitude());
                wayPoint.setLon((float) gcj2Gps84.getLongitude());
                wayPointGPSList.add(wayPoint);
            }
        }

        WayPoint centerWayPoint = new WayPoint();
        NationLatLng centerPoint = GaodePositionUtil.gcj2Gps84(nationLatLng.getLatitude(), nationLatLng.getLongitude());
        centerWayPoint.setLon((float) centerPoint.getLongitude());
        centerWayPoint.setLat((float) centerPoint.getLatitude());

        for (int i = 0; i < wayPointGPSList.size(); i++) {
            WayPoint point = wayPointGPSList.get(i);
            Log.d("shipArea", "startScanArea: " + i + " : lat = " + point.getLat() + " long = " + point.getLon());
        }
        MapWayPoint mapWayPoint = new MapWayPoint(wayPointGPSList.toArray(new WayPoint[0]), centerWayPoint, mAreaScanDistance, false, 0.0, 90.0, false, 0.0, 0.0, (byte) 0, false);
        // JniW4Native.mappingWayPoint returns a list of point lists. These are flattened, in
        // order, into the map's linked list unchanged, and into a second list converted with
        // gps842Gcj02 that is used only for drawing. An empty or null result resets the scan and
        // shows a warning.
        ArrayList<?> wayPoints = (ArrayList<?>) JniW4Native.mappingWayPoint(mapWayPoint);
        Log.d("shipArea", "afterJni: " + new Gson().toJson(wayPoints));
        if (wayPoints == null || wayPoints.isEmpty()) {
            resetZoneScan();
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Map_38)));
            return;
        }
        List<NationLatLng> nationLatLngList = new ArrayList<>();
        mapView.getLatLngLinkedList().clear();
        for (int i = 0; i < wayPoints.size(); i++) {
            ArrayList<?> point = (ArrayList<?>) wayPoints.get(i);
            for (int j = 0; j < point.size(); j++) {
                WayPointGPS wayPoint = (WayPointGPS) point.get(j);
                mapView.latLngLinkedListAdd(wayPoint.getLat(), wayPoint.getLon());
                nationLatLngList.add(GaodePositionUtil.gps842Gcj02(this, wayPoint.getLat(), wayPoint.getLon()));
            }
        }

        if (!nationLatLngList.isEmpty()) {
            mapView.drawPolyline(nationLatLngList);
            sendAirlinePoint(120);
            nationLatLngList.clear();
        } else {
            resetZoneScan();
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Map_38)));
        }

    }

    private void sendAirlinePoint(int type) {
        // Returns silently when no points are queued. LINE_TYPE is set before anything is sent, so
        // the later callbacks know which task they belong to.
        if (mapView.getLatLngLinkedList().isEmpty()) return;
        LINE_TYPE = type;
        Log.e("shipmission", "sendAirlinePoint: " + PVW4SailModelManager.getInstance().getSailMode());
        // A mission is uploaded only in sail mode 0. Otherwise a one-time listener waits for the
        // next mode report, removes itself and then uploads, and mode 0 is requested here.
        if (PVW4SailModelManager.getInstance().getSailMode() != 0) {
            mPVW4SailModelManager.addSailChangeListener(new DophinCallback.onSailModeListener() {
                @Override
                public void onSailModeChanged(int sailMode) {
                    mPVW4SailModelManager.removeSailChangeListener(this);
                    addUploadMission(type);
                }
            });
            PVSDK_W4_API.setSailMode(0);

        } else {
            addUploadMission(type);
        }

        // Waits for the mode switch that follows a successful upload. Mode 1 marks the LINE_TYPE
        // task as running: 110 and 120 set their panel to the running state, and 130 and 140 set
        // their status to 2. Mode 0 at this point is shown as a mode error.
        mPVW4SailModelManager.setSailModeChangeListener(new PVW4SailModelManager.OnSailModeChangeListener() {

            @Override
            public void onSailModeChanged(int mode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mode == 0) {
                            resetShipTitle();
                            warningManager.addView(shipMessageUtils.getModeErrorMsg());
                        } else if (mode == 2) {
                            boatReturnSlide();
                        } else if (mode == 1) {
                            if (LINE_TYPE == 110) {
                                ROUT_STATUS = 2;
                                shipFunctionAirlineSche.setActionText(R.string.PVW4_AI_10);
                                shipFunctionAirlineSche.disableActions();
                                lineOpenClose(true);
                                shipTopView.setTitle(R.string.PVW4_AI_54);
                            } else if (LINE_TYPE == 120) {
                                ROUT_SCAN_STATUS = 2;
                                shipFunctionScanArea.setActionText(R.string.PVW4_AI_10);
                                shipFunctionScanArea.disableViews();
                                lineOpenClose(true);
                                shipTopView.setTitle(R.string.PVW4_AI_55);
                            } else if (LINE_TYPE == 130) {
                                ROUT_TO_INTEREST = 2;
                                lineOpenClose(true);
                                shipTopView.setTitle(R.string.PVW4_Msg_158);

                            } else if (LINE_TYPE == 140) {
                                ROUT_TO_FISH = 2;
                                lineOpenClose(true);
                                shipTopView.setTitle(R.string.PVW4_Msg_159);
                            }
                        }
                        updateReturnState(mode);
                    }
                });
            }
        });

        // Only a download failure is acted on, through missionFailed; the downloaded waypoints are
        // only logged.
        w4_api.setMissionDownLoadListener(new MissionCallback.MissionDownLoadListener() {
            @Override
            public void onMissionSuccessAndDownLoadWayPoints(ArrayList<WayPoint> arrayList) {
                Log.w("shipmission", "下载航点 " + new Gson().toJson(arrayList));
            }

            @Override
            public void onMissionFailed() {
                Log.w("shipmission", "下载航点 失败 ");
                missionFailed();
            }
        });
    }
    private Disposable missionTimerDisposable;

    private void addUploadMission(int type) {
        // The blocking progress dialog stays up until missionUploadSuccess gets a mode reply or an
        // upload failure or timeout dismisses it.
        ProgressDialogUtils.showEmptyDialog(ShipMainActivity.this);
        w4_api.setMissionUploadListener(new MissionCallback.MissionUploadListener() {
            @Override
            public void uploadSuccess() {
                Log.w("shipMission", "上传成功 切模式");
                missionUploadSuccess();
            }

            @Override
            public void uploadFailed() {
                Log.w("shipMission", "上传失败");
                missionUploadFailed();
            }

            @Override
            public void uploadTimeOut() {
                Log.w("shipMission", "上传超时");
                missionUploadTimeOut();
            }
        });

        List<NationLatLng> latLngLinkedList = mapView.getNationLatLngLinkedList();
        WayPointParameter[] wayPointParameters = new WayPointParameter[latLngLinkedList.size()];
        int i = 0;
        for (NationLatLng nationLatLng : latLngLinkedList) {
            // Airline points (type 110) and target points (130, 140) are in map coordinates and
            // are converted with gcj2Gps84. Scan points (120) already hold the values from
            // mappingWayPoint and are sent unchanged. Each waypoint carries the current
            // mAirlineSpeed and its index as the last argument.
            NationLatLng latLng = (type == 110 || LINE_TYPE == 130 || LINE_TYPE == 140) ? GaodePositionUtil.gcj2Gps84(nationLatLng.latitude, nationLatLng.longitude) : new NationLatLng(nationLatLng.latitude, nationLatLng.longitude);
            wayPointParameters[i] = new WayPointParameter(0f, 0f, mAirlineSpeed, 0f, (float) latLng.getLatitude(), (float) latLng.getLongitude(), 0f, i);
            i++;
        }
        JniW4Native.uploadWaypoint(wayPointParameters);
    }

    private void missionUploadSuccess() {
        // Tries sail mode 1 up to three times: ticks 0, 1 and 2 come at 300 ms, 1800 ms and 3300
        // ms. A return value of 0 dismisses the dialog and stops the sequence; a nonzero value on
        // tick 2 is treated as a failure. The field is assigned before the first tick fires, so
        // dispose inside the consumer has a subscription to stop.
        missionTimerDisposable = Observable.interval(300, 1500, TimeUnit.MILLISECONDS)
                .take(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        Log.e("shipmission", "accept: gone" + aLong);
                        int mode = PVSDK_W4_API.setSailMode(1);
                        if (mode == 0) {
                            handler.post(ProgressDialogUtils::dismissDialog);
                            missionTimerDisposable.dispose();

                        } else {
                            if (aLong == 2) {
                                Log.w("shipMission", " 返回-1  ");
                                handler.post(ProgressDialogUtils::dismissDialog);
                                missionFailed();

                            }

                        }
                    }
                });
    }

    private void missionUploadFailed() {
        // The dialog is dismissed 300 ms after the failure handling has been posted to the UI
        // thread.
        missionFailed();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtils.dismissDialog();
            }
        }, 300);

    }

    private void missionUploadTimeOut() {
        //上传规划路线超时
        missionFailed();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtils.dismissDialog();
            }
        }, 300);

    }

    private void missionFailed() {
        // Runs on the UI thread because upload and download callbacks arrive from the SDK. After
        // the tip dialog and warning, the panel matching LINE_TYPE is enabled again and the boat
        // is asked for sail mode 0. Types 130 and 140 use shipToInterestView.
        runOnUiThread(() -> {
            DialogUtils.createTipDialog(ShipMainActivity.this,
                    getString(R.string.ConnectGuide_44),
                    getString(R.string.APPfunction_26_1),
                    getString(R.string.OK), null,
                    new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, null);
            warningManager.addView(shipMessageUtils.getModeErrorMsg());
            if (LINE_TYPE == 110) {
                shipFunctionAirlineSche.setActionText(R.string.PVW4_AI_9);
                shipFunctionAirlineSche.enableActions();
                PVSDK_W4_API.setSailMode(0);
            } else if (LINE_TYPE == 120) {
                shipFunctionScanArea.setActionText(R.string.PVW4_AI_9);
                shipFunctionScanArea.enableViews();
                PVSDK_W4_API.setSailMode(0);
            } else if (LINE_TYPE == 130 || LINE_TYPE == 140) {
                shipToInterestView.setActionText(R.string.PVW4_AI_9);
                shipToInterestView.setActionEnable(true);

                PVSDK_W4_API.setSailMode(0);
            }

        });

    }

    @BindView(R.id.iv_home_light)
    ImageView ivHomeLight;
    @BindView(R.id.ship_map_remember_route)
    ImageView rememberRoute;
    @BindView(R.id.ship_map_layer_switch)
    ImageView layerSwitch;
    @BindView(R.id.ship_navigation_thumb)
    ImageView shipNavigationThumb;
    ImageView mImageQuickMap;

    private GeoConditionMap geoConditionMap;

    /**
     * Boat heading in degrees, last set by updateAttitude.
     */
    float yal;
    /**
     * Starts at -1, which counts as off. Any level above 0 shows the light-on icon, and the light
     * button sends 0 when the light is on and 100 otherwise.
     */
    private int mLightLevel = -1;

    private void showInterestDialog(final String desc, final String strAddress, final String strLatlng, final boolean isEdit) {
        // strLatlng is split at its first comma; for "1.5, 2.5" the latitude text is "1.5" and the
        // longitude text is " 2.5", with the leading space kept. In edit mode desc becomes the
        // text; otherwise it is only the hint, and an empty field falls back to desc when
        // confirming.
        if (mStateDialog != null && mStateDialog.isShowing())
            mStateDialog.dismiss();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_change_clarity);
        View view = getLayoutInflater().inflate(R.layout.ship_interest_point_dialog, null);
        TextView tv_lon = view.findViewById(R.id.ship_tv_lon);
        TextView tv_lat = view.findViewById(R.id.ship_tv_lat);
        TextView tv_address = view.findViewById(R.id.ship_tv_address);
        final EditText interestDes = view.findViewById(R.id.ship_et_interest_des);
        TextView tv_cancle = view.findViewById(R.id.ship_route_cancle);
        TextView tv_confirm = view.findViewById(R.id.ship_route_confirm);

        if (isEdit) {
            interestDes.setText(desc);
        } else {
            interestDes.setHint(desc);
        }

        tv_address.setText(strAddress);
        interestDes.setSelection(interestDes.getText().length());
        interestDes.requestFocus();
        tv_cancle.setOnClickListener(onCancelClickListener);
        String strlat = strLatlng.substring(0, strLatlng.indexOf(","));
        String strLon = strLatlng.substring(strLatlng.indexOf(",") + 1, strLatlng.length());
        tv_lon.setText(strLon);
        tv_lat.setText(strlat);
        mStateDialog = builder.setCancelable(false).setView(view).create();
        mStateDialog.show();
        Window window = mStateDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        int width = Utils.dipToPx(300);
        int height = Utils.dipToPx(210);
        params.width = width;
        params.height = height;
        params.alpha = 1f;
        window.setAttributes(params);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming always inserts a type-0 record (an interest point) and removes the
                // temporary marker before the dialog closes.
                ShipInterestDbUtil.getInstance().insertInterest(0, TextUtils.isEmpty(interestDes.getText().toString()) ? desc : interestDes.getText().toString(), strAddress, strLatlng, "");
                mapView.removeInterestMarker();
                mStateDialog.dismiss();
            }
        });
    }

    @Override
    public void onQueryInterest(final ArrayList<ShipInterestModel> beans) {

        if (beans.size() > 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.ship_popup_interest_list, null);
            final ListView listView = view.findViewById(R.id.ship_interest_popup_list);
            final TextView mTextInterest = view.findViewById(R.id.text_title_interest);
            final TextView mTextFish = view.findViewById(R.id.text_title_fish);
            final ShipInterestAdapter shipInterestAdapter = new ShipInterestAdapter(ShipMainActivity.this);
            mTextInterest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoFastClickUtil.isFastClick()) {
                        return;
                    }
                    v.setBackgroundResource(R.drawable.gcs_firmware_update_sure_bg);
                    mTextFish.setBackgroundResource(R.color.transparent);

                    ArrayList<ShipInterestModel> shipInterestBeans = getInterestList(beans, 0);
                    Collections.reverse(shipInterestBeans);
                    shipInterestAdapter.setData(shipInterestBeans);
                }
            });
            mTextFish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoFastClickUtil.isFastClick()) {
                        return;
                    }
                    v.setBackgroundResource(R.drawable.gcs_firmware_update_sure_bg);
                    mTextInterest.setBackgroundResource(R.color.transparent);
                    ArrayList<ShipInterestModel> shipInterestBeans = getInterestList(beans, 1);
                    Collections.reverse(shipInterestBeans);
                    shipInterestAdapter.setData(shipInterestBeans);
                }
            });
            ArrayList<ShipInterestModel> shipInterestBeans = getInterestList(beans, 0);
            Collections.reverse(shipInterestBeans);
            shipInterestAdapter.setData(shipInterestBeans);
            listView.setAdapter(shipInterestAdapter);
            int width = Utils.dipToPx(230);
            int height = Utils.dipToPx(250);
            final int interestListYoff = Utils.dipToPx(8);
            final int interestListXoff = Utils.dipToPx(-78);
            final PopupWindow interestListWindow = new PopupWindow(view, width, height);
            interestListWindow.setFocusable(true);
            interestListWindow.setOutsideTouchable(true);
            interestListWindow.setBackgroundDrawable(new BitmapDrawable());
            ShipMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interestListWindow.showAsDropDown(layerSwitch, interestListXoff, interestListYoff);
                }
            });
            shipInterestAdapter.setInterestEditListener(new ShipInterestAdapter.IInterestEditListener() {
                @Override
                public void onInterestDeleteAndEdit(int flag, ShipInterestModel bean) {
                    // Flag 1 deletes through confirm dialog 9 (interest) or 22 (fish). Any other
                    // flag edits: interest points reopen the name dialog, and fish points center
                    // the map and open the fish view with its collect button set to visibility 8,
                    // which is View.GONE.
                    if (flag == 1) {/***删除***/
                        interestListWindow.dismiss();
                        mShipInterestModel = bean;
                        if (bean.getType() == 0) {
                            ShipIntroduceDialogFragment.newInstance(9).show(getSupportFragmentManager(), "searchFishDialog");
                        } else {
                            ShipIntroduceDialogFragment.newInstance(22).show(getSupportFragmentManager(), "searchFishDialog");
                        }
                    } else {
                        interestListWindow.dismiss();
                        if (bean.getType() == 0) {
                            showInterestDialog(bean.getInterestDesc(), bean.getInterestAddress(), bean.getInterestLatlng(), true);
                        } else {
                            String strLatlng = bean.getInterestLatlng();
                            String strLatStr = strLatlng.substring(0, strLatlng.indexOf(","));
                            String strLonStr = strLatlng.substring(strLatlng.indexOf(",") + 1, strLatlng.length());
                            double latitude = Double.parseDouble(strLatStr);
                            double longitude = Double.parseDouble(strLonStr);
                            mapView.onInterestDeleteAndEdit(bean.getType() == 0, latitude, longitude);
                            showFishPositionView(new NationLatLng(latitude, longitude), bean.getImgFile(), 8);
                        }
                    }
                }


                @Override
                public void onPositionHistory(ShipInterestModel bean) {
                    interestListWindow.dismiss();
                    String strLatlng = bean.getInterestLatlng();
                    String strLatStr = strLatlng.substring(0, strLatlng.indexOf(","));
                    String strLonStr = strLatlng.substring(strLatlng.indexOf(",") + 1, strLatlng.length());
                    double latitude = Double.parseDouble(strLatStr);
                    double longitude = Double.parseDouble(strLonStr);
                    mapView.onPositionHistory(bean.getType() == 0, latitude, longitude);
                }
            });

        } else {
            ShipMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View view = LayoutInflater.from(ShipMainActivity.this).inflate(R.layout.ship_add_interest_hint, null);
                    int width = Utils.dipToPx(170);
                    int height = Utils.dipToPx(60);
                    final int interestListYoff = Utils.dipToPx(8);
                    final int interestListXoff = Utils.dipToPx(-18);
                    final PopupWindow interestListWindow = new PopupWindow(view, width, height);
                    interestListWindow.setFocusable(true);
                    interestListWindow.setOutsideTouchable(true);
                    interestListWindow.setBackgroundDrawable(new BitmapDrawable());
                    interestListWindow.showAsDropDown(layerSwitch, interestListXoff, interestListYoff);
                }
            });
        }
    }

    /**
     * Returns a new list, so reversing or editing it leaves the query result unchanged.
     */
    private ArrayList<ShipInterestModel> getInterestList(ArrayList<ShipInterestModel> beans, int type) {
        ArrayList<ShipInterestModel> shipInterestBeans = new ArrayList<>();
        for (ShipInterestModel bean : beans) {
            if (bean.getType() == type) {
                shipInterestBeans.add(bean);
            }
        }
        return shipInterestBeans;
    }

    /**
     * Leaves add-point mode so that a later map tap no longer creates a point. Most buttons call
     * this before doing their own work.
     */
    private void cancelAddInterest() {
        mapView.setCanAddInterest(false);
        addInterest.setImageResource(R.mipmap.ship_add_interest_unselect);
    }

    private void addInterestSuccess() {
        mapView.setCanAddInterest(false);
        addInterest.setImageResource(R.mipmap.ship_add_interest_unselect);
    }

    @Override
    public void onAddInterestSuccess(Long id) {
        ShipMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addInterestSuccess();
                showAddInterestSuccessHint();
            }
        });
    }

    @Override
    public void onAddInterestFailed() {
        ShipMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void showAddInterestSuccessHint() {
        // The hint is shown once per install: the SpStore flag is set before the popup appears.
        if (SpStore.getInterestTipsShown()) {
            return;
        }
        SpStore.setInterestTipsShown(true);
        View view = LayoutInflater.from(ShipMainActivity.this).inflate(R.layout.ship_add_interest_success_hint, null);
        int width = Utils.dipToPx(170);
        int height = Utils.dipToPx(60);
        final int interestListYoff = Utils.dipToPx(8);
        final int interestListXoff = Utils.dipToPx(-18);
        final PopupWindow interestListWindow = new PopupWindow(view, width, height);
        interestListWindow.setFocusable(true);
        interestListWindow.setOutsideTouchable(true);
        interestListWindow.setBackgroundDrawable(new BitmapDrawable());
        interestListWindow.showAsDropDown(layerSwitch, interestListXoff, interestListYoff);
    }
    /**************钓鱼点模块***********************/

    /****************声呐处理 *****************/

    private void saveFishPosition(NationLatLng latLng, String fileName, String imgFilePath) {
        // Fish points are stored as type 1 with the generated tag used for both description and
        // address, and the position saved as "lat, lon".
        String latLngStr = latLng.latitude + ", " + latLng.longitude;
        ShipInterestDbUtil.getInstance().insertInterest(1, fileName, fileName, latLngStr, imgFilePath);
    }

    private String getFishDesc() {
        // Builds "TAG_" followed by year, month, day, "_", hour, minute and second, with no
        // padding or separators between the fields.
        Calendar c = Calendar.getInstance();
        String madeYear = c.get(Calendar.YEAR) + "";
        String madeMonth = (c.get(Calendar.MONTH) + 1) + "";
        String madeDay = c.get(Calendar.DAY_OF_MONTH) + "";
        String madeHour = c.get(Calendar.HOUR_OF_DAY) + "";
        String madeMinute = c.get(Calendar.MINUTE) + "";
        String madeSecond = c.get(Calendar.SECOND) + "";
        String time = madeYear + madeMonth + madeDay + "_" + madeHour + madeMinute + madeSecond;
        return "TAG_" + time;
    }

    /****************声呐处理 *****************/

    @Override
    public void updateHomePosition(HomePositionNotifyParam homeParam) {
        // Raw home coordinates are converted with getPositionByOriginalData, and the home marker
        // and return line are redrawn.
        if (ObjectUtils.nonNull(homeParam)) {
            double home_lat = GaodePositionUtil.getPositionByOriginalData(homeParam.lat);
            double home_lon = GaodePositionUtil.getPositionByOriginalData(homeParam.lon);
            mapView.updateHomePosition(home_lat, home_lon);
            updateReturnHomeMarker();
        }
    }

    private double lastlat, lastlon;

    @Override
    public void updateGPSRawInt(final GpsRawIntParam data) {
        // The position path runs only when latitude or longitude differs from the last report,
        // while speed and satellite data are updated on every report. satellites_visible becomes
        // gpsLevel for isGpsEnable.
        if (data != null) {
            double currentlat = GaodePositionUtil.getPositionByOriginalData(data.lat);
            double currentlon = GaodePositionUtil.getPositionByOriginalData(data.lon);
            if (lastlat != currentlat || lastlon != currentlon) {
                lastlat = currentlat;
                lastlon = currentlon;

                updateShipPositionChanged(lastlat, lastlon);
            }
            updateShipSpeedChanged(data.vel);
            updateEphChanged(data.eph, data.satellites_visible);

        }
    }

    @Override
    public void showW4ReturnMessage() {
        warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_80)));
    }

    @Override
    public void updateAttitude(Attitude attitude) {
        if (ObjectUtils.nonNull(attitude)) {
            // Turns radians into degrees: a yaw of 1.5708 gives about 90. The icons then rotate by
            // yaw plus the map bearing; for example 90 + 330 = 420, which draws as 60 degrees.
            yal = attitude.yaw / 3.141593F * 180.0F;
            mapView.updateAttitude(yal);

            shipNavigationThumb.setRotation(yal + lastBearing);
            mImageQuickMap.setRotation(yal + lastBearing);

        }
    }

    @Override
    public void updateLightControl(int lightLevel) {
        mLightLevel = lightLevel;
        if (mLightLevel > 0) {
            ivHomeLight.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_ship_main_light_on));
        } else {
            ivHomeLight.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_ship_main_light_off));
        }
    }


    @Override
    public void onConnectStateChanged(final boolean isConnected) {
        // The sonar connection callback is moved to the UI thread. The icon tag holds "Con" or
        // "disCon", so the disconnect warning is shown once per drop, and a null tag counts as
        // connected so the very first disconnect also warns.
        ShipMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mShipFunctionListView != null) {
                    mShipFunctionListView.setScanEnable(isConnected);
                }
                if (isConnected) {
                    mImageQuickSonar.setImageResource(R.mipmap.ship_icon_quick_sonar);
                    mImageQuickSonar.setTag("Con");

                    //展开时候不显示点击图层
                    if (TOP == 0 || TOP == 1) {
                        if (sonarCycleLayout.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        if (mImageQuickSonar.getVisibility() != View.VISIBLE) {
                            mImageQuickSonar.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Depth is set to 0 on disconnect so the depth map does not keep adding the
                    // last reading to new points.
                    if (geoConditionMap != null) {
                        geoConditionMap.setCurrentDeep(0.0);
                    }
                    if (mImageQuickSonar.getTag() == null || mImageQuickSonar.getTag().equals("Con")) {
                        mImageQuickSonar.setImageResource(R.mipmap.ship_icon_quick_sonar_disconnect);
                        mImageQuickSonar.setTag("disCon");

                        if (SonarConnectState.isIsMounted()) {
                            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_181)));
                        }
                        // When the warning manager reports a timeout and the sonar is still
                        // disconnected, the remember-route icon goes back to its unselected state.
                        ShipWarningManager.setCommonListener(new CommonCallBack() {
                            @Override
                            public void success(Object... arg) {
                            }

                            @Override
                            public void timeout(Object... arg) {
                                if (!SonarConnectState.isCurrentConnected()) {
                                    rememberRoute.setImageResource(R.mipmap.ship_remember_unselect);
                                }
                            }

                            @Override
                            public void failed(Object... arg) {

                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void setRange(float rang) {
        Log.w("abcGeo", "setRange:" + rang);
        if (geoConditionMap != null) {
            geoConditionMap.changeRange(rang);
        }
    }

    @Override
    public void DolphinSelfError(final String msg) {

        Log.d("abcmission", "testtt DolphinSelfError: ~~~~~~~~~~" + msg);
        // The error is stored first so that showSelfError on the UI thread reads it. With no self
        // error left, the title falls back to the normal connection title.
        shipMessageUtils.setSelfError(msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shipMessageUtils.showSelfError() != null) {
                    shipTopView.setErrorMsgTitle(shipMessageUtils.showSelfError().getMessage());
                } else {
                    resetShipTitle();
                }
            }
        });
    }


    private ShipFunctionStateListener changeStateListener;
    @BindView(R.id.video_stream_view)
    TextureView mtextureview;

    @BindView(R.id.text_distance)
    TextView mTextDistance;
    @BindView(R.id.text_vs)
    TextView mTextVs;
    @BindView(R.id.eph)
    TextView mTextEph;

    @BindView(R.id.text_unit_distance)
    TextView mTextUnitDis;
    @BindView(R.id.text_unit_speed)
    TextView mTextUnitSpeed;
    @BindView(R.id.surfaceViewMask)
    View surfaceViewMask;
    //layout
    @BindView(R.id.gesture_layout)
    ShipCustomGestureView shipGesture;

    @BindView(R.id.image_fish_shrink)
    FrameLayout mImageFishShrink;
    @BindView(R.id.image_fish_shrink_iv)
    ImageView mImageFishShrinkIv;
    @BindView(R.id.image_interest_shrink_iv)
    ImageView mImageInterestShrinkIv;

    /**
     * Ground speed in m/s, which handler message 15 and setUnitMode display.
     */
    private double speedText;

    /**
     * State 0 means fixed-speed cruise is on, as isDolphinFixedSpeedCruise reports. It starts at
     * 1, so cruise is off until the boat reports otherwise.
     */
    private int dolphinFixedSpeedCruiseState = 1;

    @Override
    public void DolphinChangeModeError(String error) {
        Log.d("devmission", "testtt DolphinChangeModeError: ~~~~~~~~~~" + error);
        shipMessageUtils.setChangeModeError(error);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                warningManager.addView(shipMessageUtils.showChangeModeError());
            }
        });
    }

    @Override
    public void DolphinSysError(String error) {
        Log.e("devmission", "testtt DolphinSysError: " + error);
        shipMessageUtils.setSysError(error);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A type-3 warning replaces the top title, as in onStart and updateConnectStatus;
                // other types go to the warning list.
                ShipWarning warning = shipMessageUtils.showSysError();
                if(warning!= null) {
                    if(warning.getType() == 3)
                        shipTopView.setErrorMsgTitle(warning.getMessage());
                    else warningManager.addView(warning);
                }
            }
        });
    }

    @Override
    public void DolphinStatusError(String error) {
        shipMessageUtils.setStatusError(error);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                warningManager.addView(shipMessageUtils.showStatusError());
            }
        });
    }

    @Override
    public void currentMode(int unitMode) {
        // Stores the unit choice from the settings panel, then refreshes distance, speed and sonar
        // units and posts the change on RxBus.
        this.unitMode = unitMode;
        setUnitMode(this.unitMode);
    }

    @Override
    public void currentClearMode(int clearMode) {
        ((ShipCustomGestureView) shipGesture).setMoveMode(clearMode==1);
    }

    private void setUnitMode(int mode) {
        // Distance is cut to whole metres, not rounded: 12.7 shows "12". In imperial mode 12 m
        // becomes 12 / 0.3048 = 39.37, shown as "39", and a speed of 1.5 m/s shows "4.92".
        double distance = MapUtils.calculateLineDistance(mapView.getCurrentShipLatLng(), mapView.getCurrentPersonLatLng());
        // whole metres, without the decimal part
        String distanceText = "";
        String rawDistance = "" + distance;
        if (rawDistance.contains(".")) {
            distanceText = rawDistance.substring(0, rawDistance.indexOf("."));
        }
        if (mode == 0) {
            mTextDistance.setText(distanceText);
            DecimalFormat format = new DecimalFormat("#0.00");
            mTextVs.setText(format.format(speedText));
            mTextUnitDis.setText("m");
            mTextUnitSpeed.setText("m/s");
        } else {
            mTextDistance.setText(getFeetByMetre(true, Float.parseFloat(distanceText)));
            mTextVs.setText(getFeetByMetre(false, (float) speedText));
            mTextUnitDis.setText("ft");
            mTextUnitSpeed.setText("ft/s");
        }
        if (sonarWindowView != null) {
            sonarWindowView.onUnitChanged(mode);
        }
        RxBus.get().post(RxBusConstant.CHANGE_UNIT_NOTIFY);
    }

    @Override
    public void getActiviteCodeSuccess() {
        L.w("devAc", "ShipMain startActivity ");
        // The boat's code reply arrives on the SDK's thread; finish() shows a dialog.
        runOnUiThread(() -> {
            startActivity(new Intent(this, ActiviteActivity.class));
            finish();
        });
    }

    @Override
    public void setArmTimeOut() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                warningManager.addView(shipMessageUtils.getModeErrorMsg());
            }
        });
    }

    @Override
    public void onExcuteReturen() {
        Log.e("devmission", "onExcuteReturen: \u5de1\u822a\u6a21\u5f0f");
    }

    @Override
    public void dolphinFixedSpeedCruise(int dolphinFixedSpeedCruiseState) {
        // State 0 vibrates for 200 ms and shows the cruise title; state 1 restores the normal
        // title. Other values only change the stored state.
        this.dolphinFixedSpeedCruiseState = dolphinFixedSpeedCruiseState;
        if (dolphinFixedSpeedCruiseState == 0) {
            ((Vibrator) getSystemService("vibrator")).vibrate(200L);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shipTopView.setTitle(R.string.PVW4_ModeGuide_1);
                }
            });
        } else if (dolphinFixedSpeedCruiseState == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeHint();
                }
            });
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        Log.w("devText", "------------------------- onSurfaceTextureAvailable  -----------------------");
        Log.w("devText", "width:" + width + " height\uff1a" + height);
        PVCamPlayerHelperExt.getHelper().initCamPlayer(mtextureview, texture, 1, height, width);
        PVCamPlayerHelperExt.getHelper().setOnShowUpListener(new PVCamPlayerHelperExt.OnShowUpListener() {
            @Override
            public void showUp(HiCamPlayer.HiCamPlayerState state) {
                if (state == HiCamPlayer.HiCamPlayerState.HICAMPLAYER_STATE_PREPARED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(() -> surfaceViewMask.setVisibility(View.GONE));
                        }
                    });
                }
            }
        });
        PVCamPlayerHelperExt.getHelper()
                .setOnSurfaceSizeChangeListener(new PVCamPlayerHelperExt.OnSurfaceSizeChangeListener() {
            @Override
            public void onSurfaceSizeChange(boolean changed, int width, int height, int displayWidth, int displayHeight) {
                Log.w("devText", "mtextureview width:" + width + "  height:" + height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int nowWidth = mtextureview.getWidth();
                        Log.w("devText",
                                "onSurfaceSizeChange  nowWidth:" + nowWidth + " nowHeight:"
                                + mtextureview.getHeight());
                        // stretch the view horizontally to the video width
                        float scaleX = (float) width / nowWidth;
                        Log.w("devText", "width/height:" + (float) width / height);
                        mtextureview.setScaleX(scaleX);
                    }
                });
            }
        });
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        Log.w("devrtsp", "   \u89e6\u53d1onSurfaceTextureDestroyed\uff01\uff01\uff01\uff01\uff01");
        PVCamPlayerHelperExt.getHelper().prepareToDes();
        return false;
    }

    private void saveSearchedAddress(String placeDesc, long longitudeE6, long latitudeE6) {
        // Builds the same unpadded "TAG_" time tag as getFishDesc and opens the add-point dialog.
        // A missing place name uses the default address string.
        Calendar calendar = Calendar.getInstance();
        String year = calendar.get(Calendar.YEAR) + "";
        String month = (calendar.get(Calendar.MONTH) + 1) + "";
        String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        String hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
        String minute = calendar.get(Calendar.MINUTE) + "";
        String second = calendar.get(Calendar.SECOND) + "";
        String tag = year + month + day + "_" + hour + minute + second;

        if (!TextUtils.isEmpty(placeDesc)){
            showInterestDialog("TAG_"+ tag, placeDesc, longitudeE6 + ", " + latitudeE6, false);
        }else{
            showInterestDialog("TAG_"+ tag, getResources().getString(R.string.PVW4_Msg_6), longitudeE6 + ", " + latitudeE6, false);
        }
    }

    @Override
    public void onShowContent(int type) {
        mIsHideSideWindow = false;
        mShipShrinkView.setVisibility(View.GONE);
        ViewGroup view = (ViewGroup) ((ViewGroup) getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        switch (type) {
            case 1:
                if (shipFunctionAirlineSche != null) {
                    view.addView(shipFunctionAirlineSche, mSideWindowParams);
                }
                break;
            case 2:
                if (shipFunctionScanArea != null) {
                    view.addView(shipFunctionScanArea, mSideWindowParams);
                }
                break;
            case 3:
                if (shipFunctionSafeAreaView != null) {
                    view.addView(shipFunctionSafeAreaView, mSideWindowParams);
                }
                break;
        }
    }

    @Override
    public void nestOpener(int value) {
        Log.e("value", value + " nest");
        if (value == 2) {
            mIsFishHook = true;
        } else {
            mIsFishHook = false;
        }

        sendMessage(13, value, 0, null);
    }

    // type 130 is the interest point view, any other type the fish point view
    private void showInterestView(final int type) {
        final ViewGroup view = (ViewGroup) ((ViewGroup) getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        if (this.shipToInterestView == null) {
            this.shipToInterestView = new ShipToInterestView(ShipMainActivity.this, type);
            view.addView(this.shipToInterestView, mSideWindowParams);
        } else {
            view.removeView(this.shipToInterestView);
            this.shipToInterestView = new ShipToInterestView(ShipMainActivity.this, type);
            view.addView(this.shipToInterestView, mSideWindowParams);
        }

        if (type == 130) {
            ROUT_TO_INTEREST = 3;
        } else {
            ROUT_TO_FISH = 3;
        }

        this.shipToInterestView.setFunctionListener(new ShipToInterestView.FunctionListener() {
            @Override
            public void hide() {
                view.removeView(shipToInterestView);

                if (type == 130) {
                    mImageInterestShrink.setVisibility(View.VISIBLE);
                } else {
                    mImageFishShrink.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void action(boolean isWarning) {
                if (isWarning) {
                    if (type == 130) {
                        ROUT_TO_INTEREST = 2;
                    } else {
                        ROUT_TO_FISH = 2;
                    }
                } else {
                    if (type == 130) {
                        ROUT_TO_INTEREST = 3;
                    } else {
                        ROUT_TO_FISH = 3;
                    }

                    resetShipTitle();
                }
            }

            @Override
            public void backMode() {
                boatReturnSlide();
            }

            @Override
            public void showError(ShipWarning shipWarning) {
                warningManager.addView(shipWarning);
            }
        });
        // Both shrink icons add the same current panel back; hide() chose which icon to show from
        // the type.
        mImageInterestShrinkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoFastClickUtil.isFastClick())
                    return;
                mImageInterestShrink.setVisibility(View.GONE);

                view.addView(shipToInterestView, mSideWindowParams);
            }
        });

        mImageFishShrinkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoFastClickUtil.isFastClick())
                    return;
                mImageFishShrink.setVisibility(View.GONE);

                view.addView(shipToInterestView, mSideWindowParams);
            }
        });
    }

    private void deletePoints() {
        // After the map deletes the chosen airline waypoint, the waypoint markers are renumbered
        // and redrawn by updateMarker.
        mapView.deletePoints();
        updateMarker();
    }

    private void deleteScanPoints() {
        // After a polygon corner is deleted, the polygon outline is drawn again.
        mapView.deleteScanPoints();
        drawPolygon();
    }

    public void setChangeStateListener(ShipFunctionStateListener changeStateListener) {
        // Used by handler message 13 to report hook changes to the function list; that message
        // uses it only while the function list exists.
        this.changeStateListener = changeStateListener;
    }

    public void updateShipSpeedChanged(double speed) {
        // the raw value is in cm/s
        speedText = speed / 100.0;
        handler.sendEmptyMessage(15);
    }

    public void updateShipPositionChanged(double latitude, double longitude) {
        // A position of exactly (0, 0) is treated as no fix and dropped.
        if (latitude == 0.0 && longitude == 0.0) {
            return;
        }
        this.mapView.setCurrentShipLatLng(latitude, longitude);
        NationLatLng currentShipLatLng = this.mapView.getCurrentShipLatLng();
        if (mapView != null) {
            mapView.updateShipPositionChanged();
        }
        // When the depth map is ready, the position and sonar depth are logged and the depth is
        // added as a new point before the route, the distance text (message 14) and the return
        // line are updated.
        if (geoConditionMap != null) {
            Log.w("devGeo", " updateShipPositionChanged lat:" + latitude + " lon :" + longitude);
            try {
                GeoLogUtils.loging(latitude, longitude, sonarWindowView.getDeep());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The depth logged and the depth stored are read separately from the sonar view, so
            // they can differ. The depth is set first: the new point carries it.
            geoConditionMap.setCurrentDeep(sonarWindowView.getDeep());
            geoConditionMap.addANewPositon(latitude, longitude);
        }
        drawRememberRoute(currentShipLatLng.latitude, currentShipLatLng.longitude);
        handler.sendEmptyMessage(14);
        drawShipLine = true;
        updateReturnLine();
    }

    /**
     * Shows the raw accuracy value and stores it together with the satellite count for
     * isGpsEnable.
     */
    public void updateEphChanged(int eph, int gpsLevel) {
        mTextEph.setText("EHP : " + eph);
        this.eph = eph;
        this.gpsLevel = gpsLevel;
    }

    private boolean isGpsEnable() {
        // Example: eph 250 with 9 satellites passes; eph 250 with 8 satellites, or eph 301 with
        // 12, fails.
        return eph <= 300 && gpsLevel > 8;
    }

    @Override
    public void onMissionRunCurrent(int seq) {
        Log.d("devmission", "onMissionRunCurrent: seq = " + seq);
        if (mapView.getLatLngLinkedList() != null && !mapView.getLatLngLinkedList().isEmpty()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (LINE_TYPE == 110) {
                        // only react to a newer, non-zero sequence
                        if (preSeq >= seq) {
                            return;
                        }
                        if (seq == 0) {
                            return;
                        }
                        preSeq = seq;
                        Message msg = handler.obtainMessage();
                        msg.what = 20;
                        msg.obj = seq;
                        handler.sendMessageDelayed(msg, 1500L);
                    }
                }
            });
        }
    }
    @BindView(R.id.flexbox_layout)
    LinearLayout flexboxLayout;
    @BindView(R.id.image_quick_north)
    ImageView mImageQuickNorth;
    @BindView(R.id.param_layout)
    SonarParamQuickSetView paramLayout;

    @BindView(R.id.ship_quick_sonar_setting_iv)
    ImageView shipQuickSonarSettingIv;

    private ShipMainPresenter shipMainPresenter;

    private ShipMapPresenter shipMapPresenter;
    private RotateAnimation rotateAnimation;

    private ScreenUtils screenUtils;
    private float mRockerEffectivePercent = 1;
    //全景模式父布局
    private RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(ViewGroup
            .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


    @Override
    public void onMissionRunReached(int seq) {
        Log.d("devmission", "onMissionRunReached: seq = " + seq);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LINE_TYPE == 120) {
                    shipTopView.setTitle(R.string.PVW4_Msg_139);
                    handler.sendEmptyMessageDelayed(17, 3000);
                } else if (LINE_TYPE == 110) {
                    preSeq = 0;
                    shipTopView.setTitle(R.string.PVW4_Msg_140);
                    Message message = handler.obtainMessage();
                    message.what = 20;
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

    private void startCompass(View view, float from) {
        // The compass turns opposite to the map bearing: bearing 30 animates from the previous
        // angle to 330. fillAfter keeps the final angle, which is stored as lastBearing.
        float to = 360 - from;
        rotateAnimation = new RotateAnimation(lastBearing, to,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
        lastBearing = to;

    }

    @Override
    public void onCameraChange(float bearing) {
        startCompass(mImageQuickNorth, bearing);
        mImageQuickMap.setRotation(yal + lastBearing);
    }


    @Override
    protected int getContentView() {
        ScreenUtils.setFullScreen(this);
        ScreenUtils.noActionBar(this);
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
        if (USBUtils.isTetheringActive()) {
            GCSConnectionManager.get().onConfirmUsbTething();
            hideUsbTips();
        }
        if (GCSConnectionManager.get().needShowAskForDialog) {
            if (fakeIntentTips != null) {

                if (rootView.indexOfChild(fakeIntentTips) != -1) {
                    dismiss(fakeIntentTips);
                }


            }
            Log.w("devDia", "showUsb");
            showUsbTips();

        }
        // Listeners are added on every resume and removed in finish.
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
        mapView = (NationMapView) findViewById(R.id.gaode_mapview);
        videoCycleLayout = (CustomCycleLayout) findViewById(R.id.cycle_video_view);
        videoCycleLayout.setNotFillParent();
        mImageQuickSonar = (ImageView) findViewById(R.id.image_quick_sonar);
        mImageQuickVideo = (ImageView) findViewById(R.id.image_quick_video);
        mImageQuickMap = (ImageView) findViewById(R.id.image_quick_map);
        mLayoutShrink = (RelativeLayout) findViewById(R.id.layout_shrink);
        shipCameraMenuView = findViewById(R.id.ship_camera_menu);
        // The list order (sonar, video, map) is the order switchViewMode visits when it applies
        // smallParams.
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
                geoConditionMap =  new GeoConditionMap(aMap, ShipMainActivity.this );
                new GEO(geoConditionMap);
                // Touches on the small map bring it to the front (onMapTouch). Posted: the map's
                // settings are ready only once this callback has returned.
                handler.post(() -> mapView.setMapTouchListener());
                // The depth map calls back into JniGeoClass for setup, adding points, computing,
                // changing range and freeing.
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

                // Tapping a depth bubble grabs a frame of the sonar picture and opens the
                // fish-point view at that position; no view opens when no image could be captured.
                geoConditionMap.setOnBubbleClickListener(new ConditionMapInterface.OnBubbleClickListener() {
                    @Override
                    public void bubbleClick(double lat, double lon) {
                        String videoImage = sonarWindowView.cropVideoImage(getWindowManager());
                        if (videoImage != null) {
                            showFishPositionView(new NationLatLng(lat, lon), videoImage,0);

                        }
                    }
                });
            }
        });
        mapView.onCreate(savedInstanceState);
        // Video starts as the large view: it is not the cycle view and fills its parent.
        videoCycleLayout.setIsCycleView(false);
        videoCycleLayout.setLayoutParams(bigParams);
        spHelperUtils = SPHelperUtils.getInstance();
        // Created before initMap, because map callbacks may already add warnings.
        warningManager = new ShipWarningManager(ShipMainActivity.this, flexboxLayout);
        initMap();
        initPowerSdk();
        initControllParam();
        initSensor();
        setNorthAnimation();
        initSizeAndView();
        initFFmpeg();
        mRockerEffectivePercent = SpStore.getRockerEffectivePercent();
        ShipInterestDbUtil.getInstance().setQueryInterestListener(this);
        mShipShrinkView.setOnShowContentListener(this);


        shipRockerLeft.setOnAngleChangeListener(this);
        shipRockerRight.setOnAngleChangeListener(this);
        shipGesture.setDoubleFling(doubleFlingListener);
        // Created after the map setup; the error callbacks that use it are registered only later,
        // in setListener.
        shipMessageUtils = ShipMessageUtils.getInstance(this);
        initRecordRockModel();
        // Applies the saved unit mode, which also fills the distance and speed text for the first
        // time.
        setUnitMode(spHelperUtils.getUnitMode());
        if (!Utils.isGpsOPen(this)) {
            // When the phone's location service is off, the dialog's button opens the system
            // location settings.
            DialogUtils.createTipDialog(this, getString(R.string.PVW4_Map_20), getString(R.string.PVW4_Msg_163), getString(R.string.PVW4_StatusBar_7), "", new DialogUtils.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }, null);
        }
        NewActiviteUtil.getIntance().addActiviteListener(this);
        // The sonar quick icon is shown only while a sonar is mounted and the sonar window is
        // hidden.
        if (sonarCycleLayout.getVisibility() != View.VISIBLE) {
            mImageQuickSonar.setVisibility(SonarConnectState.isIsMounted() ? View.VISIBLE : View.GONE);
        }

        SonarConnectState.addOnSonarConnectStateChangedListener(this);
        mImageQuickSonar.setOnClickListener(onClickListener);
        mImageQuickVideo.setOnClickListener(onClickListener);
        mImageQuickMap.setOnClickListener(onClickListener);
        mLayoutShrink.setOnClickListener(onClickListener);
        if (!SpStore.getGuidePvw4Common()) {
            PVW4GuideDialogFragment.newInstance(PVW4GuideDialogFragment.PARAM_COMMON).show(getSupportFragmentManager(), "PVW4GuideDialogFragment");

        }
        Log.w("devDialog", "initview over");

        // Puts the left joystick above its sibling views.
        shipRockerLeft.setZ(10.0f);
    }

    private void initRecordRockModel() {
        // Left is position 0 and right is position 1; the saved mode is then applied, or both are
        // hidden while a remote controller is connected.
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
        clearMarkMap();
        mapView.drawTriangle();

    }

    private void clearMarkMap() {
        // Sets the scan status to idle and turns route recording off now and again one second
        // later through message 24.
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
                if(NoFastClickUtil.isFastClick()) return;
                paramLayout.setShowFish(SonarStateHelper.DrawFish);

                // The center is taken from the button's left, right, top and bottom, so it is in
                // the parent's coordinates.
                int centerX = (shipQuickSonarSettingIv.getLeft() + shipQuickSonarSettingIv.getRight()) / 2;
                int centerY = (shipQuickSonarSettingIv.getTop() + shipQuickSonarSettingIv.getBottom()) / 2;
                int radius = Utils.dipToPx(24);
                paramLayout.show(centerX,centerY,radius);
            }
        });
        paramLayout.setIsMute(SonarStateHelper.mIsMute);
        paramLayout.setShowFish(SonarStateHelper.DrawFish);
        paramLayout.setSeekBarProgress(SonarStateHelper.sensivity);
        paramLayout.setOnSonarParamChangedListener(new SonarParamQuickSetView.OnSonarParamChangedListener() {
            @Override
            public void onSeekBarChanged(int progress) {
                // The new sensitivity is kept in SonarStateHelper and sent to the sonar view at
                // once.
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
        // Runs after all listeners are in place.
        PVSDK_W4_API.get().reSet_w4();
    }
    @BindView(R.id.ship_cnu_view)
    ShipCNUView shipCNUView;

    @BindView(R.id.ship_map_direction)
    ImageView direction;

    private Rocker rocker;

    private ShipCommonSettingView shipCommonSettingView;
    @BindView(R.id.slide_stub)
    ViewStub mSlideStub;
    private View mSlideView;
    @BindView(R.id.ship_slide_unlock_view)
    SlideReturnView mSlideUnlockView;
    private SlideReturnView slideReturnView;

    private void showToAddress(NationLatLng latlng, final int mode, final boolean is_marker) {
        // Mode 130 targets an interest point and 140 a fish point. The slide view is inflated from
        // its stub only once, and its listener is replaced on each call.
        if (mSlideView == null) {
            mSlideView = mSlideStub.inflate();
        }
        slideReturnView = mSlideView.findViewById(R.id.ship_slide_view);
        slideReturnView.setVisibility(View.VISIBLE);
        if (mode == 130) {

            slideReturnView.setReTitle(getString(R.string.PVW4_Map_23));
        } else {
            slideReturnView.setReTitle(getString(R.string.PVW4_Map_28));
        }

        slideReturnView.setReDesc(getString(R.string.PVW4_Map_24));
        slideReturnView.setSlideListener(new SlideReturnView.SlideListener() {
            @Override
            public void returnSlide() {
                slideReturnView.setVisibility(View.GONE);
                // While the ship is connected and shipLocked is set, the request is refused with a
                // warning.
                if (GCSConnectionManager.get().isShipConnected() && shipLocked) {
                    warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_96)));
                    return;
                }
                // Targets more than 1000 m from the user's position are refused; for example, a
                // point 1200 m away only shows a warning. With no user position the distance check
                // is skipped.
                if (isAIEnable()) {
                    NationLatLng nationLatLng = mapView.getCurrentPersonLatLng();
                    if (nationLatLng != null && MapUtils.calculateLineDistance(latlng, nationLatLng) > 1000) {
                        if (mode == 130) {
                            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_AI_16)));
                        } else {
                            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Map_29)));
                        }
                        return;
                    }
                    // If any task is active, sail mode 0 is requested first. The reply clears all
                    // four status fields, and only mode 0 continues to the target.
                    if (ROUT_STATUS != 0 || ROUT_SCAN_STATUS != 0 || ROUT_TO_FISH != 0 || ROUT_TO_INTEREST != 0) {
                        mPVW4SailModelManager.setSailModeChangeListener(new PVW4SailModelManager.OnSailModeChangeListener() {
                            @Override
                            public void onSailModeChanged(final int sailMode) {
                                ShipMainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ROUT_STATUS = 0;
                                        ROUT_SCAN_STATUS = 0;
                                        ROUT_TO_INTEREST = 0;
                                        ROUT_TO_FISH = 0;
                                        if (sailMode == 0) {
                                            goInterest(latlng, is_marker);
                                            resetShipTitle();
                                        } else if (sailMode == 2) {
                                            HashMap<String, String> maps = new HashMap<String, String>();
                                            maps.put("UserID", mSPHelper.getUserInfo().user.getUserId());
                                            maps.put("SNcode", mSPHelper.getPsn() + "");
                                            MobclickAgent.onEvent(ShipMainActivity.this, "pvw4_returnToLand", maps);
                                            boatReturnSlide();
                                        } else {
                                            warningManager.addView(shipMessageUtils.getModeErrorMsg());
                                        }
                                        updateReturnState(sailMode);
                                    }
                                });
                            }
                        });
                        PVSDK_W4_API.setSailMode(0);
                    } else {
                        goInterest(latlng, is_marker);
                    }
                }

            }

            @Override
            public void cancelReturnSlide() {
                slideReturnView.setVisibility(View.GONE);
            }

            private void goInterest(NationLatLng nationLatLng, boolean is_marker) {
                // A target that is not a map marker, such as a sonar fish position, gets a history
                // marker first. The scan and airline panels close, and the target is sent as
                // LINE_TYPE 130 or 140 before its panel opens.
                if (!is_marker) {
                    mapView.clearMarker();
                    mapView.onPositionHistory(false, nationLatLng.getLatitude(), nationLatLng.getLongitude());
                }
                closeScanArea();
                closeAirlinePlan();
                mapView.goInterest(nationLatLng);
                sendAirlinePoint(mode);
                shipRockerRight.setVisibility(View.GONE);
                shipRockerLeft.setVisibility(View.GONE);
                showInterestView(mode);
                clearView(true);
                setFunctionViews();
            }
        });

    }

    private void showAutoReturn() {
        // While shipLocked is set, no countdown is shown and nothing is sent.
        if (shipLocked) return;
        if (mSlideView == null) {
            mSlideView = mSlideStub.inflate();
        }
        slideReturnView = mSlideView.findViewById(R.id.ship_slide_view);
        slideReturnView.setVisibility(View.VISIBLE);
        // Each call cancels the previous countdown and creates its own Timer, which stops only
        // when the countdown reaches zero or the user slides or cancels.
        if (autoReturnTimer != null) {
            autoReturnTimer.cancel();
        }
        count = 6;
        Timer timer = new Timer();
        autoReturnTimer = timer;
        final TimerTask sailTask = new TimerTask() {
            @Override
            public void run() {
                count--;
                handler.sendEmptyMessage(21);
                // At 0 the timer is cancelled and return mode 2 is requested. Sleeping one second
                // before count is set back to 6 keeps message 21 from seeing the old value.
                if (count == 0) {
                    timer.cancel();
                    mPVW4SailModelManager.setSailModeChangeListener(new PVW4SailModelManager.OnSailModeChangeListener() {
                        @Override
                        public void onSailModeChanged(final int sailMode) {
                            ShipMainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sailMode == 2) {
                                        HashMap<String, String> maps = new HashMap<String, String>();
                                        maps.put("UserID", mSPHelper.getUserInfo().user.getUserId());
                                        maps.put("SNcode", mSPHelper.getPsn() + "");
                                        MobclickAgent.onEvent(ShipMainActivity.this, "pvw4_returnToLand_LowBattery", maps);
                                        boatReturnSlide();
                                    } else {
                                        warningManager.addView(shipMessageUtils.getModeErrorMsg());
                                    }
                                    updateReturnState(sailMode);
                                }
                            });
                        }
                    });
                    PVSDK_W4_API.setSailMode(2);
                    try {
                        Thread.sleep(1000);
                        count = 6;
                    } catch (InterruptedException e) {
                    }
                }
            }
        };
        slideReturnView.setSlideListener(new SlideReturnView.SlideListener() {
            @Override
            public void returnSlide() {
                // Sliding starts the return at once: the countdown stops and mode 2 is requested
                // with its own result listener.
                count = 6;
                timer.cancel();
                slideReturnView.setVisibility(View.GONE);
                mPVW4SailModelManager.setSailModeChangeListener(new PVW4SailModelManager.OnSailModeChangeListener() {
                    @Override
                    public void onSailModeChanged(final int sailMode) {
                        ShipMainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (sailMode == 2) {
                                    boatReturnSlide();
                                } else {
                                    warningManager.addView(shipMessageUtils.getModeErrorMsg());
                                }
                                updateReturnState(sailMode);
                            }
                        });
                    }
                });
                PVSDK_W4_API.setSailMode(2);
            }

            @Override
            public void cancelReturnSlide() {
                count = 6;
                timer.cancel();
                slideReturnView.setVisibility(View.GONE);
            }
        });
        slideReturnView.setReDesc(getString(R.string.PVW4_ReturnHome_2));
        slideReturnView.setOkDrawable(R.mipmap.back_boat);
        timer.schedule(sailTask, 0, 1000);
    }

    private void updateRemoteConnectUI() {
        // While a remote controller is connected, resetRockerMode hides the on-screen joysticks
        // and the CNU view is disabled; disconnecting reverses both.
        resetRockerMode();
        shipCNUView.setEnabled(false);
    }

    private void updateRemoteDisconnectUI() {
        resetRockerMode();
        shipCNUView.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteAlarm(RemoteBatteryEvent event) {
        if (warningManager != null) {
            // Levels of 10 or less show one warning and exactly 20 another; other levels, such as
            // 15, show nothing.
            if (event.level <= 10) {
                warningManager.addView(
                        new ShipWarning(1, getString(R.string.PVW4_Msg_166)));
            } else if (event.level == 20) {
                warningManager.addView(
                        new ShipWarning(1, getString(R.string.PVW4_Msg_167)));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void batteryAlarm(BatteryEvent event) {
        // Each event at 10 or below starts a new countdown, because showAutoReturn cancels any
        // earlier timer.
        if (event.level <= 10) {
            showAutoReturn();
        } else if (event.level == 20) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addWarnings(ShipWarning shipWarning) {
        warningManager.addView(shipWarning);
    }

    /**
     * No thread mode is given, so this runs on the thread that posted the event.
     */
    @Subscribe
    public void changeColorMode(ColorModeChange colorModeChange) {
        if (sonarWindowView != null) {
            L.w("lzqColor", "change");
            sonarWindowView.setColorStyle(SonarStateHelper.sensivity, colorModeChange.style);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SeekerBatteryAlarm(SeekerBatteryEvent event) {
        if (warningManager != null) {
            // Only the exact levels 10 and 20 produce warnings.
            if (event.level == 10) {
                warningManager.addView(
                        new ShipWarning(1, getString(R.string.PVW4_Sonar_17)));
            } else if (event.level == 20) {
                warningManager.addView(
                        new ShipWarning(1, getString(R.string.PVW4_Sonar_18)));
            }

        }

    }

    private void initPowerSdk() {
        w4_api = PVSDK_W4_API.get();
        // The boat is put back into sail mode 0 whenever the screen starts.
        PVSDK_W4_API.setSailMode(0);
    }

    private void initFFmpeg() {
        Log.w("lzqrtsp", "onStart initFFmpeg");
        mtextureview.setSurfaceTextureListener(this);
    }

    private void initControllParam() {
        rocker = new Rocker(0, 0, 0, 0);
    }

    @OnClick(R.id.iv_home_back)
    public void iv_home_back(View view) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        backHome();
    }

    private void backHome() {
        // Any active task opens confirm dialog 20 with a message for that task, and leaving waits
        // for that confirmation. An open settings panel is closed instead of leaving. Recording
        // video blocks leaving with a warning.
        if (ROUT_STATUS != 0) {
            ShipIntroduceDialogFragment.newInstance(20, getString(R.string.PVW4_AI_18)).show(getSupportFragmentManager(), "close");
            return;
        }
        if (ROUT_SCAN_STATUS != 0) {
            ShipIntroduceDialogFragment.newInstance(20, getString(R.string.PVW4_AI_32)).show(getSupportFragmentManager(), "close");
            return;
        }
        if (ROUT_TO_INTEREST != 0) {
            ShipIntroduceDialogFragment.newInstance(20, getString(R.string.PVW4_Msg_138)).show(getSupportFragmentManager(), "close");
            return;
        }
        if (ROUT_TO_FISH != 0) {
            ShipIntroduceDialogFragment.newInstance(20, getString(R.string.PVW4_Msg_141)).show(getSupportFragmentManager(), "close");
            return;
        }
        if (shipCommonSettingView != null) {
            onRemoveContent(shipCommonSettingView);
            return;
        }
        if (sonarWindowView != null) {
            sonarWindowView.onDestory();
        }
        cancelAddInterest();
        if (shipCameraMenuView.isRecording()) {
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_179)));
        } else {
            finish();
        }
    }

    @OnClick(R.id.ship_quick_intelli_iv)
    public void ship_quick_intelli_iv(View view) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        cancelAddInterest();
        showFunctionListView(1);
    }

    @OnClick(R.id.ship_more_function_iv)
    public void ship_more_function_iv(View view) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        cancelAddInterest();
        showFunctionListView(0);
    }

    @OnClick(R.id.ship_quick_hook_iv)
    public void ship_quick_hook_iv(View view) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        ShipIntroduceDialogFragment.newInstance(4).show(getSupportFragmentManager(), "offHookDialog");
    }

    @OnClick(R.id.iv_home_light)
    public void iv_home_light(View view) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        cancelAddInterest();
        // Sends 0 when the light is on and 100 otherwise. The icon changes only when the boat's
        // updateLightControl report arrives.
        if (mLightLevel > 0) {
            shipMainPresenter.switchLightLevel(0);
        } else {
            shipMainPresenter.switchLightLevel(100);
        }

    }

    @OnClick(R.id.water_lock_button_iv)
    public void water_lock_button_iv(View view) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        // The lock slider is shown only while the ship is connected. Its text and icon depend on
        // shipLocked.
        if (!GCSConnectionManager.get().isShipConnected()) {
            warningManager.addView(new ShipWarning(2, getString(R.string.MediaLib_7)));
        } else {
            mSlideUnlockView.setVisibility(View.VISIBLE);
            if (shipLocked) {
                mSlideUnlockView.setReTitle(getResources().getString(R.string.PVW4_Unlock_1));
                mSlideUnlockView.setReDesc(getResources().getString(R.string.PVW4_Unlock_2));
                mSlideUnlockView.setOkDrawable(R.mipmap.ship_slide_unlock);
            } else {
                mSlideUnlockView.setReTitle(getResources().getString(R.string.PVW4_Unlock_4));
                mSlideUnlockView.setReDesc(getResources().getString(R.string.PVW4_Unlock_5));
                mSlideUnlockView.setOkDrawable(R.mipmap.ship_slide_lock);
            }
        }

    }

    @OnClick(R.id.connect_text)
    public void connect_text(View view) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        //连接详情
        ShipCheckFragment.newInstance().show(getSupportFragmentManager(), "shipCheckFragment");
    }

    @OnClick(R.id.top_setting)
    public void top_setting(View view) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        cancelAddInterest();
        if (shipCameraMenuView.isShowingCameraSettingView) {
            shipCameraMenuView.closeCameraSettingView();
        }
        showCommonSettingView();
    }

    @OnClick(R.id.ship_map_direction)
    public void ship_map_direction(View view) {
        cancelAddInterest();
        Log.e("lzqmission", "ship_map_direction: " + rotateGesturesEnabled);
        if (rotateGesturesEnabled) {
            rotateGesturesEnabled = false;
            direction.setImageResource(R.mipmap.ship_map_drection_lock);
            mapView.ship_map_direction_disable();
        } else {
            rotateGesturesEnabled = true;
            direction.setImageResource(R.mipmap.ship_map_drection);
            mapView.ship_map_direction_enable();
        }
    }
    @BindView(R.id.ship_navigation_compass)
    RelativeLayout shipNavigationCompass;
    @BindView(R.id.ship_slide_back_boat_view)
    SlideReturnView mSlideBackBoatView;
    @BindView(R.id.geosetview)
    GeoSetRangeView geoSetRangeView;
    private boolean isRendering = false;
    private ImageView mIvBordLocation;
    private ImageView mIvUserLocation;

    @OnClick(R.id.ship_map_layer_switch)
    public void ship_map_layer_switch(View v) {
        cancelAddInterest();
        View contentView = LayoutInflater.from(this).inflate(R.layout.ship_popup_layer_switch, null);
        ivStandardLayer = (ImageView) contentView.findViewById(R.id.gaode_layer_standard);
        ivSateLliteLayer = (ImageView) contentView.findViewById(R.id.gaode_layer_satellite);
        if (mapView.isNormalMapType()) {
            ivSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.ship_satellite_map_unselect));
            ivStandardLayer.setBackground(getResources().getDrawable(R.mipmap.ship_normal_map_select));
        } else {
            ivSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.ship_satellite_map_selected));
            ivStandardLayer.setBackground(getResources().getDrawable(R.mipmap.ship_normal_map_unselect));
        }
        ivSateLliteLayer.setOnClickListener(onSateLliteClickListener);
        ivStandardLayer.setOnClickListener(onStandardClickListener);

        int width = Utils.dipToPx(180);
        int height = Utils.dipToPx(95);
        int YofView = Utils.dipToPx(8);
        int xOffView = Utils.dipToPx(30);
        mLayerPopuWindow = new PopupWindow(contentView, width, height);
        mLayerPopuWindow.setFocusable(true);
        mLayerPopuWindow.setOutsideTouchable(true);
        mLayerPopuWindow.setBackgroundDrawable(new BitmapDrawable());
        mLayerPopuWindow.showAsDropDown(layerSwitch, -xOffView, YofView);
    }

    @OnClick(R.id.ship_map_location)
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
        mLocationPopupWindow.showAsDropDown(layerSwitch, xOffView, YofView);
    }

    @OnClick(R.id.ship_add_insterest)
    public void ship_add_interest(View v) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        if (ROUT_TO_INTEREST != 0) {
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_158)));
            return;
        } else if (ROUT_TO_FISH != 0) {
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_159)));
            return;
        }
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
        // The popup does not take focus, so map taps still reach the map while it is shown.
        View contentView = LayoutInflater.from(this).inflate(R.layout.ship_popup_interest,
                null);
        int width = Utils.dipToPx(150);
        int height = Utils.dipToPx(114);
        int YofView = Utils.dipToPx(8);
        int xOffView = Utils.dipToPx(38);
        PopupWindow mAddInterestDismissPopupWindow = new PopupWindow(contentView, width,
                height);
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
        // The connection is checked before the arm state. shipLocked starts as true, so the slide
        // view stays closed until a callback reports the ship disarmed.
        if (!GCSConnectionManager.get().isShipConnected()) {
            warningManager.addView(new ShipWarning(2,
                    getString(R.string.MediaLib_7)));
            return;
        }
        if (shipLocked) {
            warningManager.addView(new ShipWarning(2,
                    getString(R.string.PVW4_Msg_96)));
            return;
        }
        cancelAddInterest();
        mSlideBackBoatView.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.ship_map_remember_route)
    public void ship_map_remember_route(View view) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        if (isRendering) {
            geoConditionMap.stopGeoMode();
            drawShipLine = true;
            mapView.ship_map_remember_route();
            rememberRoute.setImageResource(R.mipmap.ship_remember_unselect);
            geoSetRangeView.setVisibility(View.GONE);
            isRendering = false;
        } else {
            if (SonarConnectState.isCurrentConnected()) {
                geoConditionMap.startGeoMode();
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
        // card reported. hasSDCard starts true until the camera reports no card.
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
        backHome();
    }

    private void functionClose() {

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

    private void closeBoth() {

        enableInterest(true);
        shipLmhView.setEnabled(true);
        leftViewLl.setVisibility(View.VISIBLE);
        mFunctionClose.setVisibility(View.GONE);
        mPVW4SailModelManager.setSailModeChangeListener(onSailChangeListener);
        resetShipTitle();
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
        // Saved mode 7 stands for the user's custom mode, which is read and applied instead.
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
        // The list and its dialog are built once and shown again later. mode selects the title and
        // layout. The window is set to -1 (MATCH_PARENT) in both directions each time it opens.
        Point outPoint;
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
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = -1;
        params.height = -1;
        window.setAttributes(params);
        mShipFunctionListView.setTitleAndLayout(mode);
    }

    public void lineOpenClose(boolean enable) {
        // Turns route recording on or off; turning it off also clears the recorded line on the
        // map.
        mIsRememberRoute = enable;
        if (!enable) {
            mapView.lineOpenClose();
        }
    }

    public void setMapTouchListener() {
        // When no mission type is set and no scan is running, the touch also clears the scan
        // drawing through resetZoneScan.
        mapView.setMapTouchListener();
        if (LINE_TYPE == 0 && ROUT_SCAN_STATUS == 0) {
            resetZoneScan();
        }
        // onMapTouch detached the map's touch listener: attached again, the map's touches reach
        // onMapTouch (e.g. a safe zone drawn later).
        shipMapPresenter.initMapListener(mapView);
    }

    private void initScanAreaDefaultRect() {
        mapView.initScanAreaDefaultRect();
    }

    private void initRect() {
        mapView.initRect();
    }

    @BindView(R.id.ic_home_media)
    ImageView mImageHomeMedia;//航存图标

    @BindView(R.id.ship_quick_intelli)
    FrameLayout shipQuickIntelli;

    @BindView(R.id.ship_quick_hook)
    FrameLayout shipQuickHook;

    @BindView(R.id.ship_quick_sonar_setting)
    FrameLayout shipQuickSonarSetting;

    @BindView(R.id.ship_ll_map_menu)
    LinearLayout shipMapMenu;

    /**
     * Bounds of the map window when smallParams was built. They give the center and starting
     * radius of the reveal animation in switchViewMode.
     */
    private int cycleLeft;
    private int cycleRight;
    private int cycleTop;
    private int cycleBottom;
    private int smallHight = 0;
    private int smallWidth = 0;

    /**
     * Makes switch2Map measure the map window only once.
     */
    private boolean isNewRootView = false;

    /**
     * Set by joystick modes 3 and 4. With it set, onUnderWaterViewChange drives both forward and
     * turn from one joystick.
     */
    private boolean rockModeSingle = false;

    public void initMap() {

        // Map setup, then the map listeners, the range slider and the sonar callbacks.
        mapView.initMap(this);

        shipMapPresenter.initMapListener(mapView);

        geoSetRangeView.setGeoSetRangeListener(this);

        sonarWindowView.setFinddFishListener(new SonarWindowView.FindFishListener() {
            // Each fish the sonar reports is also counted on the depth map once that map has
            // loaded.
            @Override
            public void updata(int fishcount) {
                if (geoConditionMap != null) {
                    geoConditionMap.addFish();
                }
            }
        });

        sonarWindowView.setSonarDataSendListener(new SonarWindowView.SonarDataSendListener() {
            // Runs for the first sonar data only, because it removes itself. Video becomes large
            // and sonar takes the small window, and the quick sonar icon is hidden.
            @Override
            public void sendDataComonde() {
                if (mImageQuickSonar.getVisibility() == View.VISIBLE) {
                    mImageQuickSonar.setVisibility(View.GONE);
                }
                sonarWindowView.setSonarDataSendListener(null);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switchViewMode(videoCycleLayout, sonarCycleLayout);
                    }
                });
            }
        });

    }

    private void switchViewMode(CustomCycleLayout oldView, CustomCycleLayout newView) {
        //先把航存的layout变化回去
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutHolder.getLayoutParams();
        layoutParams.height = Utils.dipToPx(90);
        layoutParams.width = Utils.dipToPx(160);
        layoutParams.leftMargin = Utils.dipToPx(42);
        mLayoutHolder.setLayoutParams(layoutParams);

        mLayoutShrink.setVisibility(View.VISIBLE);

        if (oldView.equals(mapCycleLayout)) {

            // The map guide is shown each time the map becomes large until SpStore records that it
            // was seen.
            if (!SpStore.getGuidePvw4Map()) {
                PVW4GuideDialogFragment.newInstance(PVW4GuideDialogFragment.PARAM_MAP)
                        .show(getSupportFragmentManager(), "PVW4GuideDialogFragment");
            }
            TOP = 0;
            mLayoutBottom.setVisibility(View.VISIBLE);
            mLayoutVs.setVisibility(View.VISIBLE);
            mLayoutDis.setVisibility(View.VISIBLE);
            NationLatLng currentShipLatLng = mapView.getCurrentShipLatLng();
            mapView.animateCameraNewLatLngZoom(currentShipLatLng, 18);

            // While a function panel is open, its close button is visible and the normal controls
            // stay hidden.
            if(mFunctionClose.getVisibility() != View.VISIBLE){
                mLayoutTop.setVisibility(View.VISIBLE);
                leftViewLl.setVisibility(View.VISIBLE);

                ivHomeLight.setVisibility(View.VISIBLE);
                shipQuickIntelli.setVisibility(View.VISIBLE);
                shipQuickHook.setVisibility(View.VISIBLE);
                shipCNUView.setVisibility(View.VISIBLE);
            }

            mImageHomeMedia.setVisibility(View.INVISIBLE);
            mImageHomeMedia.setEnabled(false);
            shipCameraMenuView.setVisibility(View.GONE);

            shipQuickSonarSetting.setVisibility(View.GONE);

            // The range slider is shown again only if depth rendering is running.
            if (geoConditionMap.isRunning()) {
                if (geoSetRangeView.getVisibility() == View.GONE) {
                    geoSetRangeView.setVisibility(View.VISIBLE);
                }
            }

            shipMapMenu.setVisibility(View.VISIBLE);

            videoCycleLayout.setOnClickListener(onClickListener);
            sonarCycleLayout.setOnClickListener(onClickListener);


            shipGesture.setVisibility(View.GONE);

            layoutDirection.setVisibility(View.GONE);

            mImageQuickVideo.setVisibility(View.GONE);

            if (newView.equals(videoCycleLayout)) {//video
                if (SonarConnectState.isIsMounted()) {
                    mImageQuickSonar.setVisibility(View.VISIBLE);
                } else {
                    mImageQuickSonar.setVisibility(View.GONE);
                }
                sonarCycleLayout.setVisibility(View.GONE);

            } else {//sonar
                mImageQuickVideo.setVisibility(View.VISIBLE);
                videoCycleLayout.setVisibility(View.GONE);
            }
            mapView.setRotateGesturesEnabled(false);
        } else if (oldView.equals(sonarCycleLayout)) {//切换到sonar展示

            // The seeker guide is shown until SpStore records it, in the same way as the map
            // guide.
            if (!SpStore.getGuidePvw4Seeker()) {
                PVW4GuideDialogFragment.newInstance(PVW4GuideDialogFragment.PARAM_SEEKER)
                        .show(getSupportFragmentManager(), "PVW4GuideDialogFragment");
            }

            NationLatLng currentShipLatLng = mapView.getCurrentShipLatLng();
            mapView.animateCameraNewLatLngZoom(currentShipLatLng, 18);

            mLayoutBottom.setVisibility(View.VISIBLE);
            mLayoutVs.setVisibility(View.VISIBLE);
            mLayoutDis.setVisibility(View.VISIBLE);

            TOP = 2;
            if(mFunctionClose.getVisibility() != View.VISIBLE){
                ivHomeLight.setVisibility(View.VISIBLE);
                shipQuickIntelli.setVisibility(View.GONE);
                shipQuickHook.setVisibility(View.VISIBLE);

                mLayoutTop.setVisibility(View.VISIBLE);
                leftViewLl.setVisibility(View.VISIBLE);
                shipCNUView.setVisibility(View.VISIBLE);
            }

            mImageHomeMedia.setVisibility(View.INVISIBLE);
            mImageHomeMedia.setEnabled(false);
            shipCameraMenuView.setVisibility(View.GONE);

            shipQuickSonarSetting.setVisibility(View.VISIBLE);

            shipMapMenu.setVisibility(View.GONE);

            sonarCycleLayout.setOnClickListener(null);
            videoCycleLayout.setOnClickListener(onClickListener);


            layoutDirection.setVisibility(View.GONE);

            mImageQuickSonar.setVisibility(View.GONE);

            mImageQuickVideo.setVisibility(View.GONE);

            shipGesture.setVisibility(View.GONE);

            geoSetRangeView.setVisibility(View.GONE);

            if (newView.equals(videoCycleLayout)) {//video

                layoutDirection.setVisibility(View.VISIBLE);

                mapCycleLayout.setVisibility(View.GONE);
            } else {//map
                mImageQuickVideo.setVisibility(View.VISIBLE);

                videoCycleLayout.setVisibility(View.GONE);
            }


        } else {
            // Neither map nor sonar becomes large here, so video is treated as the large view.
            TOP = 1;
            NationLatLng currentShipLatLng = mapView.getCurrentShipLatLng();
            mapView.animateCameraNewLatLngZoom(currentShipLatLng, 18);

            if(mFunctionClose.getVisibility() != View.VISIBLE){
                ivHomeLight.setVisibility(View.VISIBLE);
                shipQuickIntelli.setVisibility(View.VISIBLE);
                shipQuickHook.setVisibility(View.VISIBLE);
                setBottomViewVisible(true);
            }

            mImageHomeMedia.setVisibility(View.VISIBLE);
            mImageHomeMedia.setEnabled(true);
            if(!isClearMode) shipCameraMenuView.setVisibility(View.VISIBLE);
            shipQuickSonarSetting.setVisibility(View.GONE);

            shipMapMenu.setVisibility(View.GONE);

            videoCycleLayout.setOnClickListener(null);
            sonarCycleLayout.setOnClickListener(onClickListener);


            shipGesture.setVisibility(View.VISIBLE);

            layoutDirection.setVisibility(View.GONE);

            mImageQuickSonar.setVisibility(View.GONE);

            mImageQuickVideo.setVisibility(View.GONE);

            geoSetRangeView.setVisibility(View.GONE);



            // Clear mode keeps the side and bottom controls hidden even when video becomes large
            // again.
            if (isClearMode){
                leftViewLl.setVisibility(View.GONE);
                mLayoutBottom.setVisibility(View.GONE);
                mLayoutVs.setVisibility(View.GONE);
                mLayoutDis.setVisibility(View.GONE);
                mLayoutTop.setVisibility(View.GONE);
                shipCameraMenuView.setVisibility(View.GONE);
            }

            if (newView.equals(sonarCycleLayout)) {//sonar

                layoutDirection.setVisibility(View.VISIBLE);

                mapCycleLayout.setVisibility(View.GONE);
            } else {//map
                if (SonarConnectState.isIsMounted()) {
                    mImageQuickSonar.setVisibility(View.VISIBLE);
                }
                sonarCycleLayout.setVisibility(View.GONE);
            }

        }

        // Only the new small view is the cycle view; drawSmoothMarker and ship_iv_map_shrink test
        // this flag.
        oldView.setIsCycleView(false);
        newView.setIsCycleView(true);
        newView.setVisibility(View.VISIBLE);

        if (smallParams == null) {
            getMapLayoutParams();
        }
        oldView.setZ(0);
        newView.setZ(20);
        mLayoutShrink.setZ(30);

        // The new large view takes bigParams, and every other window takes smallParams when it
        // exists.
        oldView.setLayoutParams(bigParams);
        oldView.setVisibility(View.VISIBLE);

        if (smallParams != null) {
            for (int i = 0; i < customCycleLayouts.size(); i++) {
                if (!customCycleLayouts.get(i).equals(oldView)) {
                    customCycleLayouts.get(i).setLayoutParams(smallParams);
                }
            }
        }

         // The reveal grows from the center of the small window, starting at half its height and
         // ending at the screen width, over 800 ms.
         Animator animator = ViewAnimationUtils.createCircularReveal(oldView,
                (cycleLeft + (cycleRight - cycleLeft) / 2), (cycleTop + (cycleBottom - cycleTop) / 2),
                (cycleBottom - cycleTop) / 2,
                screenUtils.getScreenOriginalWidth());
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(800);
        animator.start();
    }


    private void setBottomViewVisible(boolean state) {

        if (!isClearMode) {
            mLayoutVs.setVisibility(state ? View.VISIBLE : View.GONE);
            mLayoutDis.setVisibility(state ? View.VISIBLE : View.GONE);
            shipCNUView.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }


    private void hideRocker() {
        shipRockerLeft.setVisibility(View.GONE);
        shipRockerRight.setVisibility(View.GONE);
    }


    private void setRockerShowModel(int mode, boolean ismark) {

        switch (mode) {
            case 1:
            case 6:
                if (shipRockerRight != null) {
                    if (shipRockerLeft != null) {
                        shipRockerLeft.setVisibility(View.VISIBLE);
                        shipRockerLeft.setDeaultControlMode(false, ShipRockerView.DirectionMode.DIRECTION_2_VERTICAL);
                        shipRockerLeft.setAreaBitmap(getResources().getDrawable(R.mipmap.ship_rocker_up_down_default));

                        shipRockerRight.setVisibility(View.VISIBLE);
                        shipRockerRight.setDeaultControlMode(false, ShipRockerView.DirectionMode.DIRECTION_2_HORIZONTAL);
                        shipRockerRight.setAreaBitmap(getResources().getDrawable(R.mipmap.ship_rocker_left_right_deafult));
                    }
                }
                break;
            case 2:
                if (shipRockerRight != null) {
                    if (shipRockerLeft != null) {
                        shipRockerLeft.setVisibility(View.VISIBLE);
                        shipRockerLeft.setDeaultControlMode(false, ShipRockerView.DirectionMode.DIRECTION_2_HORIZONTAL);
                        shipRockerLeft.setAreaBitmap(getResources().getDrawable(R.mipmap.ship_rocker_left_right_deafult));

                        shipRockerRight.setVisibility(View.VISIBLE);
                        shipRockerRight.setDeaultControlMode(false, ShipRockerView.DirectionMode.DIRECTION_2_VERTICAL);
                        shipRockerRight.setAreaBitmap(getResources().getDrawable(R.mipmap.ship_rocker_up_down_default));
                    }
                }
                break;
            case 3:
                rockModeSingle = true;
                if (shipRockerRight != null) {
                    if (shipRockerLeft != null) {
                        shipRockerLeft.setVisibility(View.VISIBLE);
                        shipRockerLeft.setDeaultControlMode(true, ShipRockerView.DirectionMode.DIRECTION_4_ROTATE_0);
                        shipRockerLeft.setAreaBitmap(getResources().getDrawable(R.mipmap.ship_rocker_all_side_deafult));
                        shipRockerRight.setVisibility(View.INVISIBLE);
                        shipRockerRight.setDeaultControlMode(true, ShipRockerView.DirectionMode.DIRECTION_4_ROTATE_0);
                    }
                }
                break;
            case 4:
                rockModeSingle = true;
                if (shipRockerRight != null) {
                    if (shipRockerLeft != null) {
                        shipRockerLeft.setVisibility(View.GONE);
                        shipRockerLeft.setDeaultControlMode(true, ShipRockerView.DirectionMode.DIRECTION_4_ROTATE_0);
                        shipRockerRight.setVisibility(View.VISIBLE);
                        shipRockerRight.setDeaultControlMode(true, ShipRockerView.DirectionMode.DIRECTION_4_ROTATE_0);
                        shipRockerRight.setAreaBitmap(getResources().getDrawable(R.mipmap.ship_rocker_all_side_deafult));
                    }
                }
                break;
            case 5:
                if (shipRockerRight != null) {
                    if (shipRockerLeft != null) {
                        shipRockerLeft.setVisibility(View.GONE);
                        shipRockerRight.setVisibility(View.GONE);
                        shipRockerRight.setAreaBitmap(getResources().getDrawable(R.mipmap.ship_rocker_all_side_deafult));
                    }
                }
                break;
        }
    }


    private void switch2Map() {

        if (!isNewRootView) {
            isNewRootView = true;

            cycleLeft = mapCycleLayout.getLeft();
            cycleRight = mapCycleLayout.getRight();
            cycleTop = mapCycleLayout.getTop();
            cycleBottom = mapCycleLayout.getBottom();
            smallHight = mapCycleLayout.getHeight();
            smallWidth = mapCycleLayout.getWidth();
            smallParams = new RelativeLayout.LayoutParams(mapView.getLayoutParams());
            int left = Utils.dipToPx(40);
            smallParams.height = smallHight;
            smallParams.width = smallWidth;
            smallParams.setMargins(left, cycleTop, 0, 20);

        }

        if (TOP == 1) {
            switchViewMode(mapCycleLayout, videoCycleLayout);
        } else {
            switchViewMode(mapCycleLayout, sonarCycleLayout);
        }
        TOP = 0;
    }


    private void getMapLayoutParams() {
        // Copies the map window's current bounds into smallParams, with a 40dp left margin, its
        // current top and a bottom margin of 20.
        cycleLeft = mapCycleLayout.getLeft();
        cycleRight = mapCycleLayout.getRight();
        cycleTop = mapCycleLayout.getTop();
        cycleBottom = mapCycleLayout.getBottom();
        smallHight = mapCycleLayout.getHeight();
        smallWidth = mapCycleLayout.getWidth();
        smallParams = new RelativeLayout.LayoutParams(mapView.getLayoutParams());
        int left = Utils.dipToPx(40);
        smallParams.height = smallHight;
        smallParams.width = smallWidth;
        Log.w("lzqText", "switch smallParams :" + smallParams.height + "smallParams.width " + smallParams.width);
        smallParams.setMargins(left, cycleTop, 0, 20);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.w("lzqDialog", "activity onStart : ");
        ShipWarning shipWarning = shipMessageUtils.showSysError();
        if (shipWarning != null && shipWarning.getType() == 3) {
            shipTopView.setErrorMsgTitle(shipWarning.getMessage());
        } else {
            resetShipTitle();
        }

        mapView.onMapStart();
    }

    @BindView(R.id.water_lock_button)
    FrameLayout waterLockButton;

    private void resetShipTitle() {
        // Rebuilds the title from the current connection state.
        updateConnectStatus(GCSConnectionManager.get().isShipConnected());
    }

    private void updateConnectStatus(boolean isConnect) {
        // When connected, the camera time is sent. The title shows the self error first, then a
        // type-3 system error, then the normal connected title, and the cruise title while
        // fixed-speed cruise is on.
        if (isConnect) {
            shipMainPresenter.setCameraTime();
        }
        if (isConnect) {
            ShipWarning warning = shipMessageUtils.showSelfError();
            if (ObjectUtils.nonNull(warning)) {
                shipTopView.setErrorMsgTitle(warning.getMessage());
            } else {
                warning = shipMessageUtils.showSysError();
                if (ObjectUtils.nonNull(warning) && warning.getType() == 3) {
                    shipTopView.setErrorMsgTitle(warning.getMessage());
                } else {
                    shipTopView.setConnect(isConnect);
                    if (isDolphinFixedSpeedCruise()) {
                        shipTopView.setTitle(R.string.PVW4_ModeGuide_1);
                    }
                }
            }
        } else {
            shipTopView.setConnect(isConnect);
        }
    }


    @Override
    public void onStartAngle() {
        Log.d("Angle", "onStartAngle: before = " + mCurrentTouchCount);
        if (!GCSConnectionManager.get().isShipConnected()) {
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Check_7)));
            return;
        }
        if (shipLocked) {
            mSlideUnlockView.setVisibility(View.VISIBLE);
            mSlideUnlockView.setReTitle(getResources().getString(R.string.PVW4_Unlock_1));
            mSlideUnlockView.setReDesc(getResources().getString(R.string.PVW4_Unlock_2));
            mSlideUnlockView.setOkDrawable(R.mipmap.ship_slide_unlock);
            return;
        }
        if (isClearMode && TOP == 1) {
            return;
        }
        if (mCurrentTouchCount == 0) {
            clearView(false);
            resetRemoteControl();
        }
        mCurrentTouchCount++;
        Log.d("Angle", "onStartAngle: after = " + mCurrentTouchCount);
    }


    @Override
    public void onAngleFinish() {
        if(!GCSConnectionManager.get().isShipConnected()){
            return;
        }
        if (shipLocked){
            return;
        }
        if (isClearMode && TOP == 1) {
            return;
        }
        Log.d("Angle", "onAngleFinish: ");
        if (--mCurrentTouchCount == 0) {
            resetRemoteControl();
            resetView(false);
        }
    }

    private void setFunctionViews() {
        // Hides the quick buttons and shows the close button while a task panel is open.
        waterLockButton.setVisibility(View.GONE);
        shipQuickHook.setVisibility(View.GONE);
        shipQuickArea.setVisibility(View.GONE);
        shipQuickSche.setVisibility(View.GONE);
        mImageInterestShrink.setVisibility(View.GONE);
        mImageFishShrink.setVisibility(View.GONE);
        mFunctionClose.setVisibility(View.VISIBLE);
        shipQuickIntelli.setVisibility(View.GONE);
        shipQuickSonarSetting.setVisibility(View.GONE);
    }

    /**
     * Restores the quick buttons; the sonar setting button replaces the intelligent button only
     * when sonar is large.
     */
    private void resetFunctionViews() {
        waterLockButton.setVisibility(View.VISIBLE);
        shipQuickHook.setVisibility(View.VISIBLE);
        shipQuickArea.setVisibility(View.GONE);
        shipQuickSche.setVisibility(View.GONE);
        mImageInterestShrink.setVisibility(View.GONE);
        mImageFishShrink.setVisibility(View.GONE);
        mFunctionClose.setVisibility(View.GONE);
        if (TOP == 2) {
            shipQuickSonarSetting.setVisibility(View.VISIBLE);
            shipQuickIntelli.setVisibility(View.GONE);
        } else {
            shipQuickSonarSetting.setVisibility(View.GONE);
            shipQuickIntelli.setVisibility(View.VISIBLE);
        }
    }

    private void clearView(boolean isClean) {
        // Does nothing when the left column is already hidden or a task panel is open. isClean
        // true keeps the left column and hides only the CNU view and, for video, the media button.
        if (leftViewLl.getVisibility() == View.GONE || mFunctionClose.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!isClean) {
            leftViewLl.setVisibility(View.GONE);
            leftViewLl.setAnimation(AnimationUtils.makeOutAnimation(this, false));
        }
        if (TOP == 1) {
            shipCameraMenuView.setVisibility(View.VISIBLE);
        } else {
            shipCameraMenuView.setVisibility(View.GONE);
        }
        shipCNUView.setVisibility(View.INVISIBLE);
        shipCNUView.setAnimation(AnimationUtil.moveToViewBottom());
        if (TOP == 1) {
            mImageHomeMedia.setVisibility(View.INVISIBLE);
            mImageHomeMedia.setEnabled(false);
            mImageHomeMedia.setAnimation(AnimationUtil.moveToViewBottom());
        }
    }

    private void resetView(boolean isDirect) {
        // isDirect true restores the views without changing the left column.
        if (!isDirect && leftViewLl.getVisibility() != View.VISIBLE) {
            leftViewLl.setVisibility(View.VISIBLE);
            leftViewLl.setAnimation(AnimationUtils.makeInAnimation(this, true));
        }
        if (TOP == 1) {
            shipCameraMenuView.setVisibility(View.VISIBLE);
        } else {
            shipCameraMenuView.setVisibility(View.GONE);
        }
        shipCNUView.setVisibility(View.VISIBLE);
        shipCNUView.setAnimation(AnimationUtil.moveToViewLocation());
        if (TOP == 1) {
            mImageHomeMedia.setVisibility(View.VISIBLE);
            mImageHomeMedia.setEnabled(true);
            mImageHomeMedia.setAnimation(AnimationUtil.moveToViewLocation());
        }
    }

    @Override
    public void onDolphinConnected() {
        Log.e("devmission", "onDolphinConnected: onSailModeChanged");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                warningManager.removeAllViews();
                handler.removeMessages(19);
                shipCameraMenuView.setConnectStatus(true);
                updateConnectStatus(true);
            }
        });

    }

    @Override
    public void onW4RemoteConnected() {
        runOnUiThread(() -> {
            // The remote state is checked again on the UI thread, so a callback that arrives late
            // does not apply a stale state.
            if(W4RemoteConnectUtils.isRemoteConnected()){
                updateRemoteConnectUI();
            }
        });
    }

    @Override
    public void onW4RemoteDisconnect() {
        runOnUiThread(() -> {
            if(!W4RemoteConnectUtils.isRemoteConnected()){
                updateRemoteDisconnectUI();
            }
        });
    }

    @Override
    public void onDolphinDisconnected() {
        // Marks the camera disconnected five seconds later unless onDolphinConnected cancels it
        // first.
        handler.sendEmptyMessageDelayed(19, 5000L);
        updateConnectStatus(false);
    }

    @Override
    public void updateSDCardState(boolean hasSDCard) {
        this.hasSDCard = hasSDCard;
    }


    @Override
    public void handleChannelEvent(int event) {
        shipCameraMenuView.onChannelEvent(event);
    }

    private void setSlideReturnListener() {
        // Cancelling the return slider sends mode 0 only when no airline or scan task is running,
        // so it does not stop a mission. Sliding needs usable GPS before mode 2 is sent.
        mSlideBackBoatView.setSlideListener(new SlideReturnView.SlideListener() {
            @Override
            public void cancelReturnSlide() {
                mSlideBackBoatView.setVisibility(View.GONE);
                //取消导航
                if (ROUT_SCAN_STATUS == 0 && ROUT_STATUS == 0) {
                    PVSDK_W4_API.setSailMode(0);
                }
            }

            @Override
            public void returnSlide() {
                mSlideBackBoatView.setVisibility(View.GONE);
                //GPS 不可用时不允许一键返航
                if (!isGpsEnable()) {
                    warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_73)));
                    return;
                }
                PVSDK_W4_API.setSailMode(2);
                mSlideBackBoatView.setVisibility(View.GONE);
            }
        });

        mSlideUnlockView.setSlideListener(new SlideReturnView.SlideListener() {
            @Override
            public void cancelReturnSlide() {
                mSlideUnlockView.setVisibility(View.GONE);

            }

            @Override
            public void returnSlide() {
                mSlideUnlockView.setVisibility(View.GONE);
                //解锁和加锁的操作
                if (shipLocked) {
                    Log.w("devmission", "解锁");
                    PVSDK_W4_API.setArmStatus(1);
                } else {
                    Log.w("devmission", "加锁");
                    PVSDK_W4_API.setArmStatus(0);
                }
            }
        });
        mPVW4SailModelManager.setSailModeChangeListener(onSailChangeListener);
    }

    private void boatReturnSlide() {
        // Runs when mode 2 is reported. Every task panel closes, the normal controls return, the
        // return title is shown and the return line and home marker are redrawn.
        leftViewLl.setVisibility(View.VISIBLE);
        mFunctionClose.setVisibility(View.GONE);
        closeScanArea();
        closeAirlinePlan();
        closeInterestArea();
        resetZoneScan();
        resetRockerMode();
        resetView(true);
        resetFunctionViews();
        enableInterest(true);
        ROUT_TO_INTEREST = 0;
        mapView.boatReturnSlide();

        shipTopView.setTitle(R.string.PVW4_ReturnHome_3);
        updateReturnLine();

        updateReturnHomeMarker();
    }

    private void updateReturnState(int state) {
        // The return drawing stays only while the mode is 2.
        mShowReturnMarkers = state == 2;
        if (!mShowReturnMarkers) {
            mapView.updateReturnState();
        }
    }

    private void updateReturnHomeMarker() {
        // Moves the home marker and then redraws the return line, which appears only in mode 2.
        mapView.updateReturnHomeMarker();
        updateReturnLine();
    }


    private void updateReturnLine() {
        if (!mShowReturnMarkers) return;
        mapView.updateReturnLine();
    }

    @Override
    public void onUnderWaterViewChange(int type, Object value, Integer... extras) {
        Log.i("devUnder", type + "-----" + value);
        if (value == null) {
            return;
        }
        if (type == 7) {
            int[] values = (int[]) value;
            if (rockModeSingle) {
                //单摇杆：同时控制前进和转向
                if (values.length > 0) {
                    if (values[0] == 0 && values[1] == 0) {
                        rocker.x = 0;
                        rocker.r = 0;
                    } else {
                        rocker.x = (int) (values[1] / mRockerEffectivePercent);
                        rocker.r = (int) (values[0] / mRockerEffectivePercent);
                        rocker.x = Math.max(-1000, Math.min(1000, rocker.x));
                        rocker.r = Math.max(-1000, Math.min(1000, rocker.r));
                    }
                    Log.w("devRocker", "单摇杆 rocker " + new Gson().toJson(rocker));
                    PVSDK_W4_API.controlRocker(rocker);
                }
            } else {
                //双摇杆：此处只控制转向
                if (values[0] == 0 && values[1] == 0) {
                    rocker.r = 0;
                } else {
                    rocker.x = 0;
                    rocker.r = (int) (values[0] / mRockerEffectivePercent);
                    rocker.r = Math.max(-1000, Math.min(1000, rocker.r));
                }
                PVSDK_W4_API.controlRocker(rocker);
            }
        } else if (type == 8) {
            float[] values = (float[]) value;
            if (values.length != 2) {
                return;
            }
            // An axis at 0 keeps its previous value unless both are 0, which stops the boat.
            int turn = (int) values[0];
            int forward = (int) values[1];
            if (turn != 0) {
                rocker.r = (int) (turn / mRockerEffectivePercent);
                rocker.r = Math.max(-1000, Math.min(1000, rocker.r));
            }
            if (forward != 0) {
                rocker.x = (int) (forward / mRockerEffectivePercent);
                rocker.x = Math.max(-1000, Math.min(1000, rocker.x));
            }
            if (turn == 0 && forward == 0) {
                rocker.r = 0;
                rocker.x = 0;
            }
            PVSDK_W4_API.controlRocker(rocker);
        }
    }


    @Override
    public void onUsb2Confirm() {
        hideUsbTips();
    }

    @Override
    public void onUsbOut() {
        hideUsbTips();
    }

    @Override
    public void onError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void connectModeChanged() {
        RtspUsbManager.receiveable = false;
        if (!GCSConnectionManager.ConnectionType.isUsb2Avaliable() && !PVW4FirmwareUpdateDialogPresenter.isUpdating && isActivityOnResume && !isFinishing()) {
            Log.w("devDialog", "connectModeChanged finish");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    public void askForTethering() {
        GcsUsbManager.getInstance().listener.onMsg("ShipMain askForTethering");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.w("devDialog", "askForTethering");
                showUsbTips();
            }
        });

    }

    @Override
    public void getTheTethering() {
        hideUsbTips();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        customCycleLayouts.clear();
        mPVW4SailModelManager.onDestroy();
        if (missionTimerDisposable != null) {
            missionTimerDisposable.dispose();
        }
        Log.w("devDialog", "onDestroy");
        SonarConnectState.removeOnSonarConnectStateChangedListener(this);
        mapView.destroySmoothMarker();
        Log.w("devSail", "sail mode 11111");
        PVSDK_W4_API.setSailMode(0);
        Log.w("devSail", "sail mode 22222");
        stop = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacksAndMessages(null);
        GpsRawIntModel.get().removeObservers(this);
        AttitudeAndGroundSpeedChangedModel.get().removeObservers(this);
        HomePositionModel.get().removeObservers(this);
        ConstantSpeedModel.get().removeObservers(this);
        w4_api.setDolphinSysErrorListener(null);
        w4_api.setDolphinSelfErrorListener(null);
        w4_api.setDolphinStatusErrorListener(null);//船只故障监听
        w4_api.setDolphinChangeModeErrorListener(null);
        w4_api.setSetArmListener(null);//解锁与上锁回调监听
        w4_api.setFixedSpeedCruiseListener(null);
        w4_api.setArmStatusListener(null);
        w4_api.setOnExcuteReturenListener(null);
        w4_api.setMissionUploadListener(null);
        w4_api.setNestOpenerStatusListener(null);
        w4_api.setMissionRunListener(null);
        w4_api.setMissionDownLoadListener(null);
        w4_api.setSetArmListener(null);
        mapView.onMapDestroy();
        mapView.onDestroy();
    }

    @BindView(R.id.ship_light_view)
    ImageView shipLightView;

    private ShipGuideDialogFragment mShipGuideDialogFragment;

    private int subLightLevel = 0;
    private void sendMessage(int what, int arg1, int arg2, Object obj) {
        // Packs what, arg1 and obj into a message for ShipMainHandler; arg2 is not stored.
        Message message = handler.obtainMessage();
        message.arg1 = arg1;
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    private void resetRemoteControl() {
        // A new zeroed Rocker is made, so the next joystick input starts from zero.
        rocker = new Rocker(0, 0, 0, 0);
    }

    public void  setShipLight(int level) {

        switch (level) {
            case 0:
                subLightLevel = 1;
                shipLightView.setImageResource(R.mipmap.submarine_light0);
                break;
            case 1:
                subLightLevel = 2;
                shipLightView.setImageResource(R.mipmap.submarine_light1);
                break;

            case 2:
                subLightLevel = 3;
                shipLightView.setImageResource(R.mipmap.submarine_light2);
                break;
            case 3:
                subLightLevel = 4;
                shipLightView.setImageResource(R.mipmap.submarine_light3);
                break;
            case 4:
                subLightLevel = 0;
                shipLightView.setImageResource(R.mipmap.submarine_light4);
                break;
            default:
                subLightLevel = 1;
                shipLightView.setImageResource(R.mipmap.submarine_light0);
                break;
        }

    }

    @Override
    public void onLMHButtonChecked(int which) {
        PVSDK_W4_API.setSpeedMode(which);
    }


    @Override
    public void rayArm() {

        Log.d("lzqShip", "rayArm: ==================");
        handler.sendEmptyMessage(7);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(shipLocked==false && !isClearMode){
                    closeBoth();
                }
                shipLocked = true;
            }
        });
    }

    @Override
    public void rayDisarm() {
        Log.d("lzqShip", "rayDisarm: ==============");
        // The flag is cleared on the callback's thread before message 8 updates the icons.
        shipLocked = false;
        handler.sendEmptyMessage(8);
    }
    private RelativeLayout settingEmptyLayout;

    private void showCommonSettingView() {
        // The settings panel takes the right two thirds at Z 30. A transparent layer fills the
        // left third at Z 29, and tapping it closes the panel; both are created only when no panel
        // is open.
        if (shipCommonSettingView == null) {
            shipCommonSettingView = new ShipCommonSettingView(this, null, 0);
            int height = ScreenUtils.getScreenHeight(this);
            int width = new ScreenUtils(this).getScreenOriginalWidth();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    width * 2 / 3, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            ViewGroup rootView = (ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            rootView.addView(shipCommonSettingView, params);
            shipCommonSettingView.setZ(30);

            shipCommonSettingView.setUnitChangeListener(this);
            shipCommonSettingView.setClearModeChangeListener(this);

            settingEmptyLayout = new RelativeLayout(this);
            settingEmptyLayout.setZ(29);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    width * 1 / 3, height);
            // tapping the empty area to the left closes the setting panel
            settingEmptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NoFastClickUtil.isFastClick()) {
                        rootView.removeView(v);
                        shipCommonSettingView.closeMenu();
                        rootView.removeView(shipCommonSettingView);
                        shipCommonSettingView.clear();
                        shipCommonSettingView = null;
                    }
                }
            });

            rootView.addView(settingEmptyLayout, params2);
        }
    }

    @Override
    public void onRemoveContent(ShipCommonSettingView view) {

        ViewGroup rootView = (ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        rootView.removeView(view);
        shipCommonSettingView.clear();
        shipCommonSettingView = null;
        if (settingEmptyLayout != null) {
            rootView.removeView(settingEmptyLayout);
            settingEmptyLayout = null;
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {

            if (shipCameraMenuView.isRecording()) {
                warningManager.addView(new ShipWarning(2,getString(R.string.PVW4_Msg_179)));
                return false;
            }

            if (shipCameraMenuView.isShowingCameraSettingView) {
                shipCameraMenuView.closeCameraSettingView();
                return false;
            } else {
                backHome();
                return false;
            }
        }
        return super.dispatchKeyEvent(event);

    }

    @Override
    public void finish() {
        Log.w("lzqrtsp", "------------------------- finish  -----------------------");
        ShipWarningManager.setCommonListener(null);
        PVCamPlayerHelperExt.getHelper().setOnDesListener(new PVCamPlayerHelperExt.OnDesListener() {
            @Override
            public void startDes() {
                if (!isFinishing()) {
                    rtspLoading = new LoadingProgressBar(ShipMainActivity.this);
                    Log.w("lzqrtsp", "------------------------- addView  -----------------------");
                    rtspLoading.show();
                }
            }

            @Override
            public void DesComplete() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            if (rtspLoading != null && rtspLoading.isShowing()) {
                                Log.w("lzqrtsp", "------------------------- dismiss  -----------------------");
                                rtspLoading.dismiss();
                            }
                        }
                        Log.w("lzqrtsp", "-------------------------super finish  -----------------------");
                        ShipMainActivity.super.finish();
                    }
                });
                PVCamPlayerHelperExt.getHelper().setOnDesListener(null);
            }
        });
        PVCamPlayerHelperExt.getHelper().prepareToDes();
        SonarSettingCmd.getInstance().closeDataStreamCMD();
        if (geoConditionMap != null) {
            geoConditionMap.stopGeoMode();
        }
        sonarWindowView.onDestory();
        NewActiviteUtil.getIntance().removeActiviteListener(this);
        GCSConnectionManager.get().removeConnectedStuffListener(this);
        GcsUsbManager.getInstance().removeUsbStateLisener(this);


    }

    /**
     * 底部控制栏改变摇杆按钮状态后调用此回调
     *
     * @param mode 要改变成的状态
     */
    @Override
    public void rockMode(int mode) {
        if (W4RemoteConnectUtils.isRemoteConnected()) {
            // A connected remote controller hides the joysticks whatever mode was chosen.
            hideRocker();
        } else {
            setRockerShowModel(mode, true);
        }
    }

    public void showCommonSettingAboutDetailFragment() {
        if (shipCommonSettingView == null) {
            return;
        }
        shipCommonSettingView.showAboutDetailFragment();
    }

    public void showSegmentAdjustFragment() {

        startActivity(new Intent(ShipMainActivity.this,ShipMagnetAdjustActivity.class));
    }

    public void drawGetScan() {
        // Rebuilds a running scan from the boat's data: the status becomes 2 and the panel is set
        // to its running state.
        ROUT_SCAN_STATUS = 2;
        mapView.drawGetScan();
        if (shipFunctionScanArea != null) {

            shipFunctionScanArea.setActionText(R.string.PVW4_AI_10);

            shipFunctionScanArea.disableViews();
        }
    }

    public void drawGetScheme() {
        // Draws the airline received from the boat and sets the panel to its running state with
        // point drawing off.
        Log.d("lzqmission", "drawGetScheme: ");
        mapView.drawGetScheme();
        isDrawPoint = false;
        if (shipFunctionAirlineSche != null) {
            shipFunctionAirlineSche.setActionText(R.string.PVW4_AI_10);
            shipFunctionAirlineSche.disableActions();

        }
    }



    // converts metres to feet, without decimals when rounded is true
    private String getFeetByMetre(final boolean rounded, float metres) {
        // Example: 10 m gives 32.81 ft, shown as "33" when rounded and "32.81" otherwise.
        String pattern = null;
        if (rounded) {
            pattern = "#0";
        } else {
            pattern = "#0.00";
        }
        final DecimalFormat df = new DecimalFormat(pattern);

        return df.format(metres / 0.30480000000000002D);
    }

    private void speak(int msgid) {
        String msg = getString(msgid);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGuide(GuideEvent event) {
        if (event.getBeans().size() == 0) {
            if (mShipGuideDialogFragment != null) {
                mShipGuideDialogFragment.dismissAllowingStateLoss();
                mShipGuideDialogFragment = null;
            }
        } else {
            if (mShipGuideDialogFragment == null) {
                mShipGuideDialogFragment = ShipGuideDialogFragment.newInstance(event.getBeans());
                mShipGuideDialogFragment.show(getSupportFragmentManager(), "ShipGuideDialogFragment");
                mShipGuideDialogFragment.setListener(new ShipGuideDialogFragment.OnShipGuideListener() {
                    @Override
                    public void onConfirm(boolean isGuide) {
                        mShipGuideDialogFragment.dismissAllowingStateLoss();
                        mShipGuideDialogFragment = null;
                    }
                });
            } else {
                mShipGuideDialogFragment.updateDataList(event.getBeans());
            }
        }
    }

    public void showRockerCalibrateFragment() {
        // The chosen percent is used at once by the joystick math and saved for later sessions.
        RockerCalibrateFragment fragment = RockerCalibrateFragment.newInstance();
        fragment.show(getSupportFragmentManager(), "RockerCalibrateFragment");
        fragment.setmListener(new RockerCalibrateFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(float percent) {
                mRockerEffectivePercent = percent;
                SpStore.setRockerEffectivePercent(mRockerEffectivePercent);
            }
        });
    }

    PairedDialogFragment pairedDialogFragment;
    FirmwareUpdateErrorDialogFragment firmwareUpdateErrorDialogFragment;

    private void closeUsbConnectWithoutTetherFragment() {
        if (pairedDialogFragment != null && pairedDialogFragment.isAdded()) {
            pairedDialogFragment.dismissAllowingStateLoss();
        }
        if (firmwareUpdateErrorDialogFragment != null && firmwareUpdateErrorDialogFragment.isAdded()) {
            firmwareUpdateErrorDialogFragment.dismissAllowingStateLoss();
        }

    }

    public void showUsbTips(){
        // Does nothing while the tip is still attached. OK fades this tip out and shows the intent
        // tip 200 ms later, after the fade.
        if (fakeUsbTips == null || rootView.indexOfChild(fakeUsbTips) == -1) {

            ViewGroup.LayoutParams params1 = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );

            fakeUsbTips = new FakeDialogView(ShipMainActivity.this,null);
            fakeUsbTips.setLayoutParams(params1);
            TextView textView = fakeUsbTips.findViewById(R.id.content);
            textView.setText(R.string.ConnectGuide_50);
            fakeUsbTips.findViewById(R.id.text_ok).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoFastClickUtil.isFastClick()) {
                        return;
                    }
                    dismiss(fakeUsbTips);
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showIntentTips();
                        }
                    },200);
                }
            });
            fakeUsbTips.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoFastClickUtil.isFastClick()) {
                        return;
                    }
                    dismiss(fakeUsbTips);
                }
            });
            rootView.addView(fakeUsbTips);
        }
    }

    public void showIntentTips(){
        // OK opens the system tethering settings. Cancel tells the connection manager the user
        // declined, unless tethering is already on.
        if (fakeIntentTips == null || rootView.indexOfChild(fakeIntentTips) == -1) {
            ViewGroup.LayoutParams params1 = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            fakeIntentTips = new FakeDialogView(ShipMainActivity.this,null);
            fakeIntentTips.setLayoutParams(params1);

            TextView title = fakeIntentTips.findViewById(R.id.text_title);
            TextView textView = fakeIntentTips.findViewById(R.id.content);
            fakeIntentTips.findViewById(R.id.title).setVisibility(View.VISIBLE);
            title.setText(getString(R.string.W4_ConnectGuide_51));
            textView.setText(R.string.ConnectGuide_58);

            fakeIntentTips.findViewById(R.id.text_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoFastClickUtil.isFastClick()) {
                        return;
                    }
                    IntentUtil.openUsbTetherSetting(ShipMainActivity.this, 0);

                }
            });
            fakeIntentTips.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoFastClickUtil.isFastClick()) {
                        return;
                    }
                    if (!USBUtils.isTetheringActive()) {
                        GCSConnectionManager.get().onNagetiveOfUsb1();
                    }
                    dismiss(fakeIntentTips);
                }
            });

            rootView.addView(fakeIntentTips);
        }
    }

    public void dismiss(final FakeDialogView fakeDialogView){
        // The view is disabled first so it takes no taps during the 200 ms fade, and it is removed
        // from rootView when the fade ends.
        fakeDialogView.setEnabled(false);
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(200);
        fakeDialogView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootView.removeView(fakeDialogView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void hideUsbTips(){
        // Posted to rootView, so it runs on the UI thread even when USB callbacks call it from
        // elsewhere.
        Log.w("lzqDialog", "hideUsbTips ");
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (fakeIntentTips!=null&&rootView.indexOfChild(fakeIntentTips)!=-1){
                    dismiss(fakeIntentTips);
                }
                if (fakeUsbTips!=null&&rootView.indexOfChild(fakeUsbTips)!=-1){
                    dismiss(fakeUsbTips);
                }

            }
        });
    }
    // Bound by ShipMainActivity_ViewBinding; not read here.
    ImageView focusLocation, ivHomeBack, mImageShrink, shipSmallNorth;
    RelativeLayout gcsUnderwaterLayout, shipRlLMHView;
    ViewStub mFishStub;
    FrameLayout shipBackBoat, shipSetLayout;
    TextView mManShipDistance, shipManDistance, shipReturnBtn, shipLmhNameText, shipLmhValuesText, shipSetButton, shipSetUpgradePoint;
    TimeView timeView;

    @BindView(R.id.water_lock_button_iv)
    ImageView waterLockButtonIv;
    @BindView(R.id.ship_quick_hook_iv)
    ImageView shipQuickHookIv;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveMapInstanceState(outState);
    }

    @Override
    public void onMapTouch(MotionEvent ev) {
        Log.e("lzqmission", "onMapTouch: ");
        if (TOP != 0) {
            switch2Map();
            mapView.setOnMapTouchListener(null);
            // restore the map touch listener after a short delay
            handler.sendEmptyMessageDelayed(25, 800L);
        } else {
            mapView.onMapTouchAction(ev);
            // A rectangle drawn while the safe-zone panel is open is the zone: its sides A-B and
            // B-C give the width and length in metres.
            if (ev.getAction() == MotionEvent.ACTION_UP && shipFunctionSafeAreaView != null && !mapView.isSafeAreaDisable()) {
                List<NationLatLng> corners = mapView.getLatLngs();
                mSafeZoneWidth = (int) MapUtils.calculateLineDistance(corners.get(0), corners.get(1));
                mSafeZoneHeight = (int) MapUtils.calculateLineDistance(corners.get(1), corners.get(2));
                shipFunctionSafeAreaView.setWidthAndHeight(mSafeZoneWidth, mSafeZoneHeight);
            }
        }
    }

    /**
     * While the map is small, a tap makes it large instead of adding a point. In the large map,
     * taps add points only while isDrawPoint is set, to the airline (type 1) or to the polygon
     * scan (type 2 with SCAN_TYPE 2).
     */
    @Override
    public void onMapClick(NationLatLng latLng) {
        Log.e("lzqmission", "onMapClick: ");
        if (TOP != 0) {
            switch2Map();
        } else {
            if (!isDrawPoint) {
                return;
            }
            if (mCurrentType == 1) {
                mapView.onMapClickDrawAirline(latLng);
            } else if (mCurrentType == 2 && SCAN_TYPE == 2) {
                if (!isDrawPoint) {
                    return;
                }
                mapView.onMapClickDrawAirScan(latLng);
            }
        }
    }

    @Override
    public void onInterestMarkerClick(NationLatLng latLng) {
        if (isAIEnable()) {
            showToAddress(latLng, 130, true);
        }
    }

    @Override
    public void onFishMarkerClick(NationLatLng latLng) {
        if (isAIEnable()) {
            showToAddress(latLng, 140, true);
        }
    }

    @Override
    public void onFishBubbleClick(NationLatLng latLng) {
        String path = sonarWindowView.cropVideoImage(getWindowManager());
        if (path != null) {
            showFishPositionView(latLng, path, 0);
        }
    }

    @Override
    public void onMarkerClick(INationMarker iMarker) {
        if (iMarker.getTag() != null && iMarker.getTag() instanceof BubbleModel) {
            if (geoConditionMap != null) {
                geoConditionMap.onMarkerClick(iMarker);
            }
        } else {
            if (!isDrawPoint) {
                return;
            }
            if (mCurrentType == 1) {
                mapView.onMarkerClickDrawAirline(iMarker);
            } else if (mCurrentType == 2 && SCAN_TYPE == 2) {
                mapView.onMarkerClickDrawAirScan(iMarker);
            }
        }
    }

    @Override
    public void deleteAirlinePointAction(int deletePoint) {
        ShipIntroduceDialogFragment.newInstance(19, String.format(Locale.ENGLISH, getString(R.string.PVW4_Msg_28), deletePoint)).show(getSupportFragmentManager(), "delete_airline_point");
    }

    @Override
    public void deleteScanPointAction(int deletePoint) {
        ShipIntroduceDialogFragment.newInstance(23, String.format(Locale.ENGLISH, getString(R.string.PVW4_Msg_28), deletePoint)).show(getSupportFragmentManager(), "delete_scan_point");
    }

    @Override
    public void moreThan1000m() {
        warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_174)));
    }

    @Override
    public void lessThan5m() {
        warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_AI_17)));
    }

    @Override
    public void moreThan255Point() {
        warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_161)));
    }

    @Override
    public void onRegeocodeSearched(final String address, double latitude, double longitude) {

        runOnUiThread(() -> regeocodeSearched(address, latitude, longitude));
    }

    private void regeocodeSearched(String address, double latitude, double longitude) {

        Calendar calendar = Calendar.getInstance();
        String year = calendar.get(Calendar.YEAR) + "";
        String month = (calendar.get(Calendar.MONTH) + 1) + "";
        String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        String hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
        String minute = calendar.get(Calendar.MINUTE) + "";
        String second = calendar.get(Calendar.SECOND) + "";
        String tim = year + month + day + "_" + hour + minute + second;

        if (!TextUtils.isEmpty(address)) {
            showInterestDialog("TAG_" + tim, address, latitude + ", " + longitude, false);
        } else {
            showInterestDialog("TAG_" + tim, getResources().getString(R.string.PVW4_Msg_6), latitude + ", " + longitude, false);
        }
    }


    private void handleSailModeChange(int sailMode) {
        switch (sailMode) {
            case 0:

                resetShipTitle();

            break;
            case 1:

                if (LINE_TYPE == 130) {
                    ROUT_TO_INTEREST = 2;
                    lineOpenClose(true);
                } else if (LINE_TYPE == 140) {
                    ROUT_TO_FISH = 2;
                    lineOpenClose(true);
                } else if (LINE_TYPE == 110) {
                    ROUT_STATUS = 2;
                    shipFunctionAirlineSche.setActionText(R.string.PVW4_AI_10);
                    shipFunctionAirlineSche.disableActions();
                    lineOpenClose(true);
                    shipTopView.setTitle(R.string.PVW4_AI_54);
                } else if (LINE_TYPE == 120) {
                    ROUT_SCAN_STATUS = 2;
                    shipFunctionScanArea.setActionText(R.string.PVW4_AI_10);
                    shipFunctionScanArea.disableViews();
                    lineOpenClose(true);
                    shipTopView.setTitle(R.string.PVW4_AI_55);
                }
                break;
            case 2:

                boatReturnSlide();
                break;
            case 3:

                warningManager.addView(shipMessageUtils.getModeErrorMsg());
                break;
            default:

                warningManager.addView(shipMessageUtils.getModeErrorMsg());
                break;

        }
        updateReturnState(sailMode);
    }

    public int getSailMode() {
        // Returns the mode last reported to onSailModeChangeListener.
        return mSailMode;
    }

    public ShipCameraMenuView getShipCameraMenuView() {
        return shipCameraMenuView;
    }

    public boolean isDolphinFixedSpeedCruise() {
        // Fixed-speed cruise is on only while the reported state is 0.
        return dolphinFixedSpeedCruiseState == 0;
    }

    public boolean isShipLocked() {
        return shipLocked;
    }

    private void initSensor() {}

    /**
     * Confirmed by dialog 16: switches the boat's fence on (closing the panel sends 0) and marks
     * the zone as set in the function list.
     */
    private void sendSafeZone() {
        W4BodySdkSendParamUtils.get().send(new ParamMsg<>(false, "PV_GEOFENCE", 1.0f));
        mSafeAreaSucceed = true;
        mIsOpenSafeZone = true;
        if (mShipFunctionListView != null) {
            mShipFunctionListView.updateSafeAreaState(1);
        }
    }

    @Override
    public void angle(double angle) {}

    @Override
    public void clearRender() {}

    @Override
    public void didNotGetAccessory() {}

    @Override
    public void getAccessoryAndDoNotHasPermission() {}

    @Override
    public void getAccessoryAndHasPermission() {}

    @Override
    public void needOpenPermission() {}

    @Override
    public void needOpenUSBShare() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUsbTips();
            }
        });
    }

    @Override
    public void needRestartActivity() {}

    @Override
    public void onCameraChangeFinish(boolean z, float f) {}

    public void onClick(View view) {}

    @Override
    public void onQueryByType(ArrayList<ShipInterestModel> homePointModels, ArrayList<ShipInterestModel> interestModels) {}

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {}

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {}

    @Override
    public void onUsb2CanConnected() {
        // The cable link can be used, so no tethering needs asking for.
        hideUsbTips();
    }

    @Override
    public void onUsb2Disconnected() {}

    @Override
    public void onUsbIn() {
        hideUsbTips();
    }

    @Override
    public void setActiviteStatus(int i) {}

    @Override
    public void setArmFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                warningManager.addView(shipMessageUtils.getModeErrorMsg());
            }
        });
    }

    /**
     * shipLocked still holds the state before the request: a locked boat is now unlocked (message
     * 8), an unlocked one locked (message 7). rayArm/rayDisarm then set the flag itself.
     */
    @Override
    public void setArmSuccess() {
        handler.sendEmptyMessage(shipLocked ? 8 : 7);
    }

    public void showSelfCheckingDetailFragment() {}

    @Override
    public void showW4EitherCancelBack() {}

    @Override
    public void updateConnectUI() {}

    @Override
    public void updateDisconnectUI() {}

    private static class ShipMainHandler extends BaseHandleReference<ShipMainActivity> {

        private ShipMainHandler(ShipMainActivity shipMainActivity) {
            super(shipMainActivity);
        }

        @Override
        public void referenceHandleMessage(ShipMainActivity target, Message msg) {
            switch (msg.what) {
                // 4 sets the speed-level value, 1 the light icon, and 12 and 11 hide or show the
                // camera menu; 11 also records in the application that the camera is connected.
                case 4:
                    target.shipLmhView.setLMHValue(msg.arg1);
                    break;
                case 1:

                    target.setShipLight(msg.arg1);
                    break;
                case 12:

                    target.getShipCameraMenuView().setVisibility(View.INVISIBLE);
                    break;
                case 11:

                    Log.e("lzqmission", "referenceHandleMessage: SHIP_CONNECT_CAMERA_SUCCESS");
                    BaseApplication.getInstanceApp().isConnectPvw4Camera = true;
                    target.getShipCameraMenuView().setVisibility(View.VISIBLE);
                    break;
                // 13 carries the nest opener status: 0 shows the hook as off and 2 as on. Other
                // values change nothing. The function list is told only while it exists.
                case 13:
                    int hookStatus = msg.arg1;
                    if (hookStatus == 0) {
                        if (target.mShipFunctionListView != null) {
                            target.changeStateListener.onChangeHookState(false);
                        }
                        target.shipQuickHookIv.setImageResource(R.mipmap.ship_quick_hook_unselect);
                   } else if (hookStatus == 2) {

                        if (target.mShipFunctionListView != null) {
                            target.changeStateListener.onChangeHookState(true);
                        }
                        target.shipQuickHookIv.setImageResource(R.mipmap.ship_quick_hook_selected);
                    }
                    break;
                // Ship-to-user distance cut to whole metres, for example 12.7 to "12", or
                // converted to feet the same way as setUnitMode.
                case 14: {
                    // distance between ship and person, whole metres or converted to feet
                    double distance = MapUtils.calculateLineDistance(target.mapView.getCurrentShipLatLng(),
                            target.mapView.getCurrentPersonLatLng());
                    String text = "";
                    String distanceText = "" + distance;
                    if (distanceText.contains(".")) {
                        text = distanceText.substring(0, distanceText.indexOf("."));
                    }
                    if (target.unitMode == 0) {
                        target.mTextDistance.setText(text);
                        break;
                    }
                    target.mTextDistance.setText(target.getFeetByMetre(true, Float.parseFloat(text)));
                    break;
                }
                // Speed with two decimals in m/s, or converted to ft/s.
                case 15:
                    if (target.unitMode == 0) {
                        DecimalFormat format = new DecimalFormat("#0.00");
                        target.mTextVs.setText(format.format(target.speedText));
                        break;
                    }
                    target.mTextVs.setText(target.getFeetByMetre(false, (float) target.speedText));
                    break;
                case 18:

                    NationLatLng nationLatLng = (NationLatLng) msg.obj;
                    target.drawRoute(nationLatLng.latitude, nationLatLng.longitude);
                    break;
                // 110 and 120 rebuild the airline or scan panel in the paused state (3) and draw
                // the mission the boat holds.
                case 110:

                    target.ROUT_STATUS = 3;
                    target.lineScheme(target.rootView);
                    target.drawGetScheme();
                    target.setFunctionViews();
                    target.clearView(true);
                    break;
                case 120:

                    target.ROUT_SCAN_STATUS = 3;
                    target.zoneScan(target.rootView);
                    target.drawGetScan();
                    target.setFunctionViews();
                    target.clearView(true);
                    break;
                // 16 and 17 run after an airline or scan finishes: the plan is cleared, the title
                // restored and mode 0 requested.
                case 16:

                    target.resetLineScheme();
                    target.closeHint();
                    PVSDK_W4_API.setSailMode(0);
                    break;
                case 17:

                    target.resetZoneScan();
                    target.closeHint();
                    PVSDK_W4_API.setSailMode(0);
                    target.lineOpenClose(false);
                    break;
                case 25:

                    target.setMapTouchListener();
                    break;
                // 8 shows the unlocked icons and the lock slider text; 7 shows the locked icons
                // and the unlock text.
                case 8:


                    if (target.waterLockButtonIv != null) {
                        target.waterLockButtonIv.setImageResource(R.mipmap.ship_unlock);
                    }
                    if (target.mSlideUnlockView != null) {
                        target.mSlideUnlockView.setReTitle(target.getResources().getString(R.string.PVW4_Unlock_4));
                        target.mSlideUnlockView.setReDesc(target.getString(R.string.PVW4_Unlock_5));
                        target.mSlideUnlockView.setOkDrawable(R.mipmap.ship_slide_lock);
                    }
                    break;
                case 7:

                    if (target.waterLockButtonIv != null) {
                        target.waterLockButtonIv.setImageResource(R.mipmap.ship_lock);
                    }
                    if (target.mSlideUnlockView != null) {
                        target.mSlideUnlockView.setReTitle(target.getString(R.string.PVW4_Unlock_1));
                        target.mSlideUnlockView.setReDesc(target.getString(R.string.PVW4_Unlock_2));
                        target.mSlideUnlockView.setOkDrawable(R.mipmap.ship_slide_unlock);
                    }
                    break;
                case 24:

                    target.lineOpenClose(false);
                    break;
                // 22 and 23 finish an interest or fish trip: recording stops, mode 0 is requested,
                // the panel shows completion and the status returns to 0.
                case 22:

                    target.lineOpenClose(false);// 线路关闭
                    PVSDK_W4_API.setSailMode(0);
                   target.closeHint();
                    target.setInterestComplete();
                    target.ROUT_TO_INTEREST = 0;
                    break;
                case 20:
                    // 20 marks a waypoint reached on the map, but only while an airline task is
                    // still active.
                    if (target.ROUT_STATUS == 0) {
                       return;
                    }
                    int nextIndex = (int) msg.obj;
                    target.mapView.shipReachedPoint(nextIndex);
                    break;
                case 23:
                    target.lineOpenClose(false);// 线路关闭
                    PVSDK_W4_API.setSailMode(0);
                    target.closeHint();
                    target.setInterestComplete();
                    target.ROUT_TO_FISH = 0;
                    break;
                case 19:

                   target.getShipCameraMenuView().setConnectStatus(false);
                    break;
                // 21 updates the countdown title each second and hides the slider when count
                // reaches 0.
                case 21:
                    if (target.slideReturnView == null) {
                        return;
                    }
                    target.slideReturnView.setReTitle(target.getResources().getString(R.string.PVW4_ReturnHome_7));
                    if (target.count == 0) {
                        target.slideReturnView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
