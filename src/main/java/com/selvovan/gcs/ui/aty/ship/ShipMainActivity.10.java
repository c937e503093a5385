package com.selvovan.gcs.ui.aty.ship;

import android.animation.Animator;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.condition.geo.GeoConditionMap;
import com.selvovan.condition.view.NationMapView;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.model.ship.ShipWarning;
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
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;
import com.selvovan.gcs.view.CustomCycleLayout;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.ShipIntroduceDialogFragment;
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
import com.selvovan.gcs.view.ship.shipcnuview.ShipCNUView;
import com.selvovan.gcs.view.ship.shiptopview.ShipTopView;
import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import java.util.List;

/**
 * Hosts three panes (map, video and sonar), one shown full screen and another in a small circle,
 * and swaps them with a circular reveal. It also receives vehicle, mission, sonar, USB and
 * settings callbacks through the interfaces listed here.
 */
public class ShipMainActivity extends BaseActivity implements UnderWaterViewChangeListener, ShipLMHView.LMHListener, DophinCallback.RayArmStatusListener, ShipCommonSettingView.IRemoveContentListener,
        ShipFunctionListView.IRemoveContentListener, ShipFunctionAirlineStart.IRemoveContentListener,
        ShipIntroduceDialogFragment.IFunctionDetailListener, ShipFunctionLocation.IRemoveContentListener,
        ShipCommonControlFragment.RockModeChangeListener, ShipFunctionHideView.IShowContentListener, ShipInterestDbUtil.IQueryInterestListener,
        ShipRockerView.OnAngleChangeListener, DophinCallback.NestOpenerStatusListener, MissionCallback.MissionRunListener,
        OnNationMapListener.OnCameraChangeListener, ShipMainTask.View, GeoSetRangeView.GeoSetRangeListener, DophinCallback.DolphinSelfErrorListener,
        DophinCallback.DolphinChangeModeErrorListener, DophinCallback.DolphinSysErrorListener, DophinCallback.DolphinStatusErrorListener,
        ShipCommonAboutFragment.UnitChangeListener, ShipCommonAboutFragment.ClearModeChangeListener, DophinCallback.setArmListener,
        NewActiviteUtil.ActiviteStatusListener, SonarConnectState.OnSonarConnectStateChangedListener, ShipMapTask.View,
        DophinCallback.onExcuteReturenListener, DophinCallback.DolphinFixedSpeedCruiseListener, GCSConnectionManager.ConnectStuffListener, GcsUsbManager.UsbStateListener, TextureView.SurfaceTextureListener {

    @BindView(R.id.map_cycle_layout)
    CustomCycleLayout mapCycleLayout;

    @BindView(R.id.sonar_cycle_layout)
    CustomCycleLayout sonarCycleLayout;

    CustomCycleLayout videoCycleLayout;

    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;

    @BindView(R.id.left_view_ll)
    LinearLayout leftViewLl;

    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;

    @BindView(R.id.layout_holder)
    RelativeLayout mLayoutHolder;

    RelativeLayout mLayoutShrink;

    @BindView(R.id.layout_vs)
    RelativeLayout mLayoutVs;

    @BindView(R.id.layout_dis)
    RelativeLayout mLayoutDis;

    @BindView(R.id.image_home_media)
    ImageView mImageHomeMedia;//航存图标

    ImageView mImageQuickVideo;//video图标

    ImageView mImageQuickSonar;//sonar图标

    @BindView(R.id.ship_function_close)
    FrameLayout mFunctionClose;

    ShipCameraMenuView shipCameraMenuView;//航存菜单

    @BindView(R.id.image_home_open)
    ImageView ivHomeLight;

    @BindView(R.id.ship_quick_intelli)
    FrameLayout shipQuickIntelli;

    @BindView(R.id.ship_quick_hook)
    FrameLayout shipQuickHook;

    @BindView(R.id.ship_quick_setting)
    FrameLayout shipQuickSonarSetting;

    @BindView(R.id.custom_ship_setting)
    ShipCustomGestureView shipGesture;

    @BindView(R.id.rocker_left)
    ShipRockerView shipRockerLeft;
    @BindView(R.id.rocker_right)
    ShipRockerView shipRockerRight;

    @BindView(R.id.sonar_view)
    SonarWindowView sonarWindowView;


    @BindView(R.id.rl_direction)
    RelativeLayout layoutDirection;

    @BindView(R.id.geo_setting_range)
    GeoSetRangeView geoSetRangeView;

    @BindView(R.id.ship_cnu)
    ShipCNUView shipCNUView;

    @BindView(R.id.ship_top)
    ShipTopView shipTopView;

    @BindView(R.id.map_view)
    NationMapView mapView;

    @BindView(R.id.map_menu)
    LinearLayout shipMapMenu;

    private ShipMapPresenter shipMapPresenter;

    private ShipMessageUtils shipMessageUtils;

    private GeoConditionMap geoConditionMap;

    private ScreenUtils screenUtils;

    private int cycleLeft;
    private int cycleRight;
    private int cycleTop;
    private int cycleBottom;
    /**
     * Size of the small circle in pixels, copied from mapCycleLayout when the bounds are captured.
     */
    private int smallHight = 0;
    private int smallWidth = 0;

    /**
     * Null until the circle bounds are first captured; after that, every small pane shares this
     * one instance.
     */
    private RelativeLayout.LayoutParams smallParams;
    private RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    private boolean isNewRootView = false;

    private boolean rockModeSingle = false;

    List<CustomCycleLayout> customCycleLayouts;

    private AbstractOneClickListener onClickListener;

    // 0: map, 1: video, 2: sonar
    private int TOP = 1;//默认展示的是Video

    private boolean isClearMode;

    public void initMap() {

        // The map is initialised before the presenter attaches its listeners to it.
        mapView.initMap(this);

        shipMapPresenter.initMapListener(mapView);

        geoSetRangeView.setGeoSetRangeListener(this);

        sonarWindowView.setFinddFishListener(new SonarWindowView.FindFishListener() {
            // The fish count argument is ignored. Each callback adds one fish, and only once
            // geoConditionMap exists.
            @Override
            public void updata(int fishcount) {
                if (geoConditionMap != null) {
                    geoConditionMap.addFish();
                }
            }
        });

        sonarWindowView.setSonarDataSendListener(new SonarWindowView.SonarDataSendListener() {
            @Override
            public void sendDataComonde() {
                if (mImageQuickSonar.getVisibility() == View.VISIBLE) {
                    mImageQuickSonar.setVisibility(View.GONE);
                }
                // Removing the listener makes this one-shot. Only the first sonar data moves video
                // full screen with sonar in the circle.
                sonarWindowView.setSonarDataSendListener(null);

                // The swap is posted to the UI thread because it changes layout parameters and
                // starts an animator.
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

            // The guide dialog appears only until its stored flag is set.
            if (!SpStore.getGuidePvw4Map()) {
                PVW4GuideDialogFragment.newInstance(2)
                        .show(getSupportFragmentManager(), "PVW4GuideDialogFragment");
            }
            TOP = 0;
            mLayoutBottom.setVisibility(View.VISIBLE);
            mLayoutVs.setVisibility(View.VISIBLE);
            mLayoutDis.setVisibility(View.VISIBLE);
            NationLatLng currentShipLatLng = mapView.getCurrentShipLatLng();
            // Every branch recentres the camera on the ship at zoom 18, so the map follows the
            // ship after any swap.
            mapView.animateCameraNewLatLngZoom(currentShipLatLng, 18);

            // While the function-close control is visible, the top, left and quick controls are
            // left as they are, so the swap does not reopen them.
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

            // The range view is shown again only when map is full screen and geo conditions are
            // running. The sonar and video branches always hide it.
            if (geoConditionMap.isRunning()) {
                if (geoSetRangeView.getVisibility() == View.GONE) {
                    geoSetRangeView.setVisibility(View.VISIBLE);
                }
            }

            shipMapMenu.setVisibility(View.VISIBLE);

            // The full-screen pane has no click listener, and the panes that can sit in the circle
            // get onClickListener, so tapping the circle triggers the swap.
            videoCycleLayout.setOnClickListener(onClickListener);
            sonarCycleLayout.setOnClickListener(onClickListener);


            shipGesture.setVisibility(View.GONE);

            layoutDirection.setVisibility(View.GONE);

            mImageQuickVideo.setVisibility(View.GONE);

            if (newView.equals(videoCycleLayout)) {//video
                // The sonar quick icon is offered only while a sonar is mounted.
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
            // Rotation gestures are turned off when the map becomes full screen.
            mapView.setRotateGesturesEnabled(false);
        } else if (oldView.equals(sonarCycleLayout)) {//切换到sonar展示

            if (!SpStore.getGuidePvw4Seeker()) {
                PVW4GuideDialogFragment.newInstance(3)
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
            // The camera menu stays hidden in clear mode.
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



            // This block must come after the visibility settings above so that clear mode
            // overrides them and hides the overlays even when they were just made visible.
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

        oldView.setIsCycleView(false);
        newView.setIsCycleView(true);
        newView.setVisibility(View.VISIBLE);

        // Bounds are read from mapCycleLayout, so they describe the circle only while the map is
        // still in its small position.
        if (smallParams == null) {
            getMapLayoutParams();
        }
        // The small view draws above the full-screen one (Z 20 over 0), and the shrink control
        // stays above both (Z 30).
        oldView.setZ(0);
        newView.setZ(20);
        mLayoutShrink.setZ(30);

        // The first argument always becomes the full-screen pane and the second the small circle.
        // Each branch above is picked by the view being enlarged and sets TOP to match it.
        oldView.setLayoutParams(bigParams);
        oldView.setVisibility(View.VISIBLE);

        // Every pane except the enlarged one takes the small parameters. The branch above has
        // already hidden the pane that should not appear in the circle.
        if (smallParams != null) {
            for (int i = 0; i < customCycleLayouts.size(); i++) {
                if (!customCycleLayouts.get(i).equals(oldView)) {
                    customCycleLayouts.get(i).setLayoutParams(smallParams);
                }
            }
        }

         // The reveal grows from the centre of the small circle, starting at half its height and
         // ending at the original screen width. Example: circle bounds 40/200 across and 600/760
         // down give centre (120, 680) and a start radius of 80.
         Animator animator = ViewAnimationUtils.createCircularReveal(oldView,
                (cycleLeft + (cycleRight - cycleLeft) / 2), (cycleTop + (cycleBottom - cycleTop) / 2),
                (cycleBottom - cycleTop) / 2,
                screenUtils.getScreenOriginalWidth());
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(800);
        animator.start();
    }


    /**
     * Does nothing in clear mode, so these views keep whatever visibility they already have.
     */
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


    /**
     * Mode 1 or 6 puts a vertical stick on the left and a horizontal one on the right, and mode 2
     * swaps them. Mode 3 keeps only a four-way left stick, with the right one invisible but still
     * taking space. Mode 4 keeps only a four-way right stick, with the left one gone. Mode 5 hides
     * both. Any other mode, or a missing rocker view, changes nothing.
     */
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
                // rockModeSingle is set here and in mode 4, but this method never clears it.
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

        // The circle bounds are captured only on the first switch. Later switches reuse them even
        // though mapCycleLayout may be full screen by then.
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
            // Left margin is 40 dp, the top aligns with the captured circle top, and the bottom
            // margin is 20 px.
            smallParams.setMargins(left, cycleTop, 0, 20);

        }

        // The current full-screen pane moves into the circle: video when TOP is 1, otherwise
        // sonar.
        if (TOP == 1) {
            switchViewMode(mapCycleLayout, videoCycleLayout);
        } else {
            switchViewMode(mapCycleLayout, sonarCycleLayout);
        }
        // switchViewMode has already set TOP to 0 for this call, so this line only repeats that
        // value.
        TOP = 0;
    }


    private void getMapLayoutParams() {
        cycleLeft = mapCycleLayout.getLeft();
        cycleRight = mapCycleLayout.getRight();
        cycleTop = mapCycleLayout.getTop();
        cycleBottom = mapCycleLayout.getBottom();
        smallHight = mapCycleLayout.getHeight();
        smallWidth = mapCycleLayout.getWidth();
        // The size and margins are overridden on a copy of the map view's layout parameters.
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
        // Only a type 3 warning replaces the title. Any other result, including no warning,
        // restores the normal ship title.
        ShipWarning shipWarning = shipMessageUtils.showSysError();
        if (shipWarning != null && shipWarning.getType() == 3) {
            shipTopView.setErrorMsgTitle(shipWarning.getMessage());
        } else {
            resetShipTitle();
        }

        // Forwards the start lifecycle event to the map view.
        mapView.onMapStart();
    }

}
