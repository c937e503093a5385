package com.selvovan.gcs.ui.aty.ship;

import android.app.Dialog;
import android.view.TextureView;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.views.FakeDialogView;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.condition.view.NationMapView;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.manager.PVW4SailModelManager;
import com.selvovan.gcs.manager.ShipWarningManager;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainTask;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMapTask;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonControlFragment;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.AnimationUtil;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.ShipMessageUtils;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;
import com.selvovan.gcs.view.CustomCycleLayout;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.ShipIntroduceDialogFragment;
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
import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * Main ship control screen. It stacks the map, video and sonar layers, with one filling the screen
 * and one in a small window. Device, connection, sail mode and error events reach it through the
 * listener interfaces it implements.
 */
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

    @BindView(R.id.map_cycle_layout)
    CustomCycleLayout mapCycleLayout;
    @BindView(R.id.sonar_cycle_layout)
    CustomCycleLayout sonarCycleLayout;
    CustomCycleLayout videoCycleLayout;
    @BindView(R.id.map_view)
    NationMapView mapView;

    private PopupWindow mLayerPopuWindow;
    private PopupWindow mLocationPopupWindow;
    private ImageView ivStandardLayer;
    private ImageView ivSateLliteLayer;

    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;
    @BindView(R.id.layout_vs)
    RelativeLayout mLayoutVs;
    @BindView(R.id.layout_dis)
    RelativeLayout mLayoutDis;
    @BindView(4587)
    RelativeLayout mLayoutHolder;
    RelativeLayout mLayoutShrink;
    ImageView mImageQuickSonar;
    ImageView mImageQuickVideo;
    ShipCameraMenuView shipCameraMenuView;
    @BindView(R.id.function_close)
    FrameLayout mFunctionClose;
    @BindView(R.id.layout_direction)
    RelativeLayout layoutDirection;
    @BindView(R.id.left_view_ll)
    LinearLayout leftViewLl;

    private Dialog mStateDialog;
    private RelativeLayout.LayoutParams smallParams;
    /**
     * Last mode received by onSailModeListener: 0 normal, 2 returning, any other value an error.
     */
    private int mSailMode = 0;
    //视频、地图、声纳的显示位置
    private int TOP = 1;
    private final int TOP_MAP = 0;
    private final int TOP_VIDEO = 1;
    private final int TOP_SONAR = 2;

    List<CustomCycleLayout> customCycleLayouts = new ArrayList<>();
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    private boolean rotateGesturesEnabled = false;

    private int unitMode = 0;
    private boolean mShowReturnMarkers = false;
    private ShipMessageUtils shipMessageUtils;
    private ShipWarningManager warningManager;
    private boolean hasSDCard = true;

    private int SCAN_TYPE = 0;
    private int mAreaScanDistance = 5;
    private float mAirlineSpeed = 0.76f;

    android.view.View.OnClickListener onCancelClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            // A fast repeated tap returns before dismiss, so one double tap cannot dismiss the
            // dialog and remove the interest marker twice.
            if(NoFastClickUtil.isFastClick()){
                return;
            }
            mStateDialog.dismiss();
            mapView.removeInterestMarker();
        }
    };

    public boolean isActivityOnResume = false;

    LoadingProgressBar rtspLoading = null;
    private int mCurrentType = 0;
    private int eph = -1;
    private int gpsLevel = -1;
    private boolean stop = false;
    private int preSeq = 0;
    private float lastBearing = 0f;
    private boolean first = true;
    private boolean firstUseGoogle = true;
    private int Maptype = 0;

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

    android.view.View.OnClickListener onStandardClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            if (NoFastClickUtil.isFastClick()) {
                return;
            }
            mLayerPopuWindow.dismiss();
            // Both buttons' icons are swapped together so that exactly one layer shows as
            // selected.
            ivSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.ship_satellite_map_unselect));
            ivStandardLayer.setBackground(getResources().getDrawable(R.mipmap.ship_normal_map_select));
            mapView.setNormalMapType();
            // Maptype is 1 for the standard map and 0 for satellite.
            Maptype = 1;
        }
    };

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
        // Handles the swap buttons for the three layers and the shrink and quick-open icons of the
        // small window. Each branch sets visibility, z order and holder size for the layer now on
        // top.
        @Override
        public void oneClick(android.view.View view) {
            int id = view.getId();
            if (id == R.id.cycle_video_view) {
                // TOP still holds the previous top view here, because it is only updated after the
                // swap. The branch uses it to choose which layout the video trades places with,
                // and every case other than map falls to the sonar swap.
                if (TOP == TOP_MAP) {
                    switchViewMode(videoCycleLayout, mapCycleLayout);
                } else {
                    switchViewMode(videoCycleLayout, sonarCycleLayout);
                }
                // This assignment must stay after switchViewMode so that the check above reads the
                // old value.
                TOP = TOP_VIDEO;
            } else if (id == R.id.cycle_sonar_view) {
                if (TOP == TOP_MAP) {
                    switchViewMode(sonarCycleLayout, mapCycleLayout);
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
                    // The sonar icon is shown only while a sonar is mounted. Otherwise it keeps
                    // whatever visibility it already had.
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
                // Z order used by the small-window states: the shrink button at 30 sits above the
                // small window at 20, which sits above every other layer at 0.
                mLayoutShrink.setZ(30);
                mapCycleLayout.setVisibility(android.view.View.VISIBLE);
                mapCycleLayout.setIsCycleView(true);
                sonarCycleLayout.setIsCycleView(false);
                videoCycleLayout.setIsCycleView(false);
                sonarCycleLayout.setVisibility(android.view.View.VISIBLE);
                videoCycleLayout.setVisibility(android.view.View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutHolder.getLayoutParams();
                layoutParams.height = Utils.dipToPx(90f);
                // The reopened holder is 160x90 dp, a 16:9 window placed 42dp from the left.
                layoutParams.width = Utils.dipToPx(160f);
                layoutParams.leftMargin = Utils.dipToPx(42f);
                mLayoutHolder.setLayoutParams(layoutParams);
                layoutDirection.setVisibility(android.view.View.GONE);
                // Sonar is hidden here only when video is on top. In every other case video is the
                // layer set invisible and lowered to z 0.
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
                // Registers this listener on the sonar layout again each time the sonar is opened
                // small, so taps on that window come back here.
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
                // smallParams is built lazily on first use. getMapLayoutParams has to set it, or
                // setLayoutParams below receives null.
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

    private int mCurrentTouchCount = 0;

    private boolean drawShipLine = false;

    DophinCallback.onSailModeListener onSailModeListener = new DophinCallback.onSailModeListener() {
        @Override
        public void onSailModeChanged(final int mode) {
            // Stored on the callback thread before posting, so mSailMode is already current before
            // the UI update runs.
            mSailMode = mode;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 0 is normal sailing and 2 is returning home. Any other value is reported as
                    // a mode error. updateReturnState runs for every value, including the error
                    // case.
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

    private boolean isClearMode = false;

    private ShipCustomGestureView.DoubleFlingListener doubleFlingListener = new ShipCustomGestureView.DoubleFlingListener() {
        @Override
        public void doubleFling() {
            // Clear mode is entered only when the left panel is showing and the function panel is
            // closed. A second fling while already cleared does nothing.
            if(leftViewLl.getVisibility() != android.view.View.GONE && mFunctionClose.getVisibility() != android.view.View.VISIBLE) {
                isClearMode = true;

                leftViewLl.setVisibility(android.view.View.GONE);
                leftViewLl.setAnimation(AnimationUtils.makeOutAnimation(ShipMainActivity.this, false));

                if(TOP == TOP_VIDEO) {
                    shipCameraMenuView.setVisibility(android.view.View.GONE);
                    shipCameraMenuView.setAnimation(AnimationUtils.makeOutAnimation(ShipMainActivity.this, true));
                }


                // The bottom bar, the vs and dis panels and the top bar are hidden and disabled
                // only while video is on top. With map or sonar on top they stay as they are.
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
            // Returning early while the left panel is visible makes reset a no-op outside clear
            // mode, so the panels are not re-animated and resetRockerMode is not repeated.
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

    FakeDialogView fakeUsbTips = null;
    FakeDialogView fakeIntentTips = null;



    /**
     * Same UI handling as onSailModeListener, but this one leaves mSailMode unchanged.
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
     * Empty handler: mode changes delivered here have no effect.
     */
    private DophinCallback.onSailModeListener onSailModeChangeListener = new DophinCallback.onSailModeListener() {
        @Override
        public void onSailModeChanged(final int mode) {
        }
    };

    int count = 6;
}
