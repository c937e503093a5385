package com.selvovan.gcs.ui.aty.ship;

import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.condition.utils.MapUtils;
import com.selvovan.condition.view.NationMapView;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.manager.PVW4SailModelManager;
import com.selvovan.gcs.manager.ShipWarningManager;
import com.selvovan.gcs.model.event.BatteryEvent;
import com.selvovan.gcs.model.event.ColorModeChange;
import com.selvovan.gcs.model.event.RemoteBatteryEvent;
import com.selvovan.gcs.model.event.SeekerBatteryEvent;
import com.selvovan.gcs.model.ship.ShipWarning;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainPresenter;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainTask;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMapTask;
import com.selvovan.gcs.ui.fgt.ship.ShipCheckFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonControlFragment;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.ShipMessageUtils;
import com.selvovan.gcs.utils.SonarStateHelper;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.ShipIntroduceDialogFragment;
import com.selvovan.gcs.view.SlideReturnView;
import com.selvovan.gcs.view.SonarWindowView;
import com.selvovan.gcs.view.ship.ShipCommonSettingView;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineStart;
import com.selvovan.gcs.view.ship.ShipFunctionHideView;
import com.selvovan.gcs.view.ship.ShipFunctionListView;
import com.selvovan.gcs.view.ship.ShipFunctionLocation;
import com.selvovan.gcs.view.ship.ShipLMHView;
import com.selvovan.gcs.view.ship.ShipRockerView;
import com.selvovan.gcs.view.ship.shipcameramenuview.ShipCameraMenuView;
import com.selvovan.gcs.view.ship.shipcnuview.ShipCNUView;
import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import com.selvovan.natives.model.Rocker;
import com.umeng.analytics.MobclickAgent;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen for the ship. Routes, return-home, warnings and controls are driven from here
 * through the listener interfaces it implements.
 */
public class ShipMainActivity extends BaseActivity implements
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
        ShipMainTask.View, ShipMapTask.View,
        GeoSetRangeView.GeoSetRangeListener,
        DophinCallback.DolphinSelfErrorListener,
        DophinCallback.DolphinChangeModeErrorListener,
        DophinCallback.DolphinSysErrorListener,
        DophinCallback.DolphinStatusErrorListener,
        ShipCommonAboutFragment.UnitChangeListener,
        ShipCommonAboutFragment.ClearModeChangeListener,
        DophinCallback.setArmListener, NewActiviteUtil.ActiviteStatusListener,
        SonarConnectState.OnSonarConnectStateChangedListener, DophinCallback.onExcuteReturenListener,
        DophinCallback.DolphinFixedSpeedCruiseListener, GCSConnectionManager.ConnectStuffListener, GcsUsbManager.UsbStateListener,
        TextureView.SurfaceTextureListener{

    // A nonzero value means that kind of route is in progress. These flags block leaving the
    // screen and force a sail-mode reset before a new target.
    private int ROUT_STATUS = 0;
    private int ROUT_SCAN_STATUS = 0;
    private int ROUT_TO_INTEREST = 0;
    private int ROUT_TO_FISH = 0;

    private ShipMainPresenter shipMainPresenter;
    private SPHelperUtils mSPHelper;
    // -1 means not yet known; the light toggle treats it the same as off.
    private int mLightLevel = -1;
    public boolean isShipArm = true;

    @BindView(R.id.ship_rocker_left)
    ShipRockerView shipRockerLeft;
    @BindView(R.id.ship_rocker_right)
    ShipRockerView shipRockerRight;
    @BindView(R.id.dc_sonar)
    SonarWindowView sonarWindowView;
    @BindView(R.id.ship_cnu_view)
    ShipCNUView shipCNUView;

    @BindView(R.id.mission_direction)
    ImageView direction;
    @BindView(R.id.nationmapview)
    NationMapView mapView;

    ShipCameraMenuView shipCameraMenuView;
    private ShipMessageUtils shipMessageUtils;
    @BindView(R.id.ship_textureview)
    TextureView mtextureview;

    private ShipWarningManager warningManager;
    private ShipMainHandler handler = new ShipMainHandler(this);

    private Rocker rocker;
    private PVW4SailModelManager mPVW4SailModelManager;
    private ShipCommonSettingView shipCommonSettingView;
    private PVSDK_W4_API w4_api;
    @BindView(R.id.avi_slide)
    ViewStub mSlideStub;
    private View mSlideView;
    @BindView(R.id.slide_unlock_view)
    SlideReturnView mSlideUnlockView;
    private SlideReturnView slideReturnView;
    private boolean rotateGesturesEnabled;

    int count;

    private void showToAddress(NationLatLng latlng, final int mode, final boolean is_marker) {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (mSlideView == null) {
            mSlideView = mSlideStub.inflate();
        }
        slideReturnView = mSlideView.findViewById(R.id.ship_slide_view);
        slideReturnView.setVisibility(View.VISIBLE);
        // Mode 130 selects a different title here and a different distance warning below.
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
                // While the ship is connected and isShipArm is set, the request is refused with a
                // warning.
                if (GCSConnectionManager.get().isShipConnected() && isShipArm) {
                    warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Msg_96)));
                    return;
                }
                if (isAIEnable()) {
                    NationLatLng nationLatLng = mapView.getCurrentPersonLatLng();
                    // A target more than 1000 from the person's current position is refused. When
                    // no person position is known, the check is skipped.
                    if (nationLatLng != null && MapUtils.calculateLineDistance(latlng, nationLatLng) > 1000) {
                        if (mode == 130) {
                            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_AI_16)));
                        } else {
                            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Map_29)));
                        }
                        return;
                    }
                    // If any route is running, sail mode 0 is requested first, and the target is
                    // handled only when the mode change is reported.
                    if (ROUT_STATUS != 0 || ROUT_SCAN_STATUS != 0 || ROUT_TO_FISH != 0 || ROUT_TO_INTEREST != 0) {
                        mPVW4SailModelManager.setSailModeChangeListener(new PVW4SailModelManager.OnSailModeChangeListener() {
                            @Override
                            public void onSailModeChanged(final int sailMode) {
                                ShipMainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // All route flags are cleared for every reported mode,
                                        // including the error case.
                                        ROUT_STATUS = 0;
                                        ROUT_SCAN_STATUS = 0;
                                        ROUT_TO_INTEREST = 0;
                                        ROUT_TO_FISH = 0;
                                        // Mode 0 goes on to the target. Mode 2 starts return-home
                                        // instead. Any other mode shows the mode error.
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
                // A map-tap target clears old markers and records the position. A target from an
                // existing marker keeps the markers.
                if (!is_marker) {
                    mapView.clearMarker();
                    mapView.onPositionHistory(false, nationLatLng.getLatitude(), nationLatLng.getLongitude());
                }
                // The scan area and airline plan are closed before the new target is drawn and
                // sent.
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
        // While isShipArm is set, no countdown is shown and nothing is sent.
        if (isShipArm) return;
        if (mSlideView == null) {
            mSlideView = mSlideStub.inflate();
        }
        slideReturnView = mSlideView.findViewById(R.id.ship_slide_view);
        slideReturnView.setVisibility(View.VISIBLE);
        // Each call creates its own Timer, which stops only when the countdown reaches zero or the
        // user slides or cancels.
        Timer timer = new Timer();
        final TimerTask sailTask = new TimerTask() {
            @Override
            public void run() {
                // This task runs on the Timer's thread, once a second from the start, and message
                // 21 asks the handler to show each tick on the UI side.
                count--;
                handler.sendEmptyMessage(21);
                // At zero the timer is cancelled first, so no further ticks run while the
                // return-home request is in flight.
                if (count == 0) {
                    timer.cancel();
                    // The listener is registered before setSailMode so the mode report goes to
                    // this request's callback; each call replaces the previous listener.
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
                        // After a one-second pause the counter is set back to 6 for the next
                        // countdown.
                        count = 6;
                    } catch (InterruptedException e) {
                    }
                }
            }
        };
        // The slide view is shared with showToAddress, so this replaces any listener set there;
        // the latest call wins.
        slideReturnView.setSlideListener(new SlideReturnView.SlideListener() {
            @Override
            public void returnSlide() {
                // Sliding stops the countdown and sends return-home at once, and the counter goes
                // back to 6 for the next countdown.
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
        // Delay 0 and period 1000 ms: the first tick runs at once, then one per second.
        timer.schedule(sailTask, 0, 1000);
    }

    private void updateRemoteConnectUI() {
        resetRockerMode();
        // The CNU control is disabled while the remote is connected and enabled again when it
        // disconnects.
        shipCNUView.setEnabled(false);
    }

    private void updateRemoteDisconnectUI() {
        resetRockerMode();
        shipCNUView.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteAlarm(RemoteBatteryEvent event) {
        // Events can arrive before warningManager is set, so nothing is shown until it exists.
        if (warningManager != null) {
            // Levels of 10 or below warn. Only exactly 20 gives the second warning; other levels
            // show nothing.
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
        // Level 10 or below starts the auto-return countdown. Level 20 does nothing here.
        if (event.level <= 10) {
            showAutoReturn();
        } else if (event.level == 20) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addWarnings(ShipWarning shipWarning) {
        warningManager.addView(shipWarning);
    }

    // No threadMode is given, so EventBus calls this on the posting thread.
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
            // Only exact levels 10 and 20 warn.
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
        // Sail mode 0 is sent when the screen starts.
        PVSDK_W4_API.setSailMode(0);
    }

    private void initFFmpeg() {
        Log.w("lzqrtsp", "onStart initFFmpeg");
        mtextureview.setSurfaceTextureListener(this);
    }

    private void initControllParam() {
        // The stick values start at zero.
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
        // The checks run in order: any running route shows its own dialog and blocks leaving. An
        // open settings view is closed instead of leaving.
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
        // The screen does not finish while the camera is recording; a warning is shown instead.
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
        // Any positive level switches to 0, and anything else switches to 100, so -1 also turns
        // the light on.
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
        // isShipArm.
        if (!GCSConnectionManager.get().isShipConnected()) {
            warningManager.addView(new ShipWarning(2, getString(R.string.MediaLib_7)));
        } else {
            mSlideUnlockView.setVisibility(View.VISIBLE);
            if (isShipArm) {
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
        // An open camera settings view is closed before the common settings view is shown, so both
        // are never open at once.
        if (shipCameraMenuView.isShowingCameraSettingView) {
            shipCameraMenuView.closeCameraSettingView();
        }
        showCommonSettingView();
    }

    // This click has no fast-click guard; each tap flips rotation, and the first tap enables it.
    @OnClick(R.id.mission_direction)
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

}
