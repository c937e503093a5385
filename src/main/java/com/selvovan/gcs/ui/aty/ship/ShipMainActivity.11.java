package com.selvovan.gcs.ui.aty.ship;

import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.google.gson.Gson;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.utils.ObjectUtils;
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
import com.selvovan.gcs.update.presenter.PVW4FirmwareUpdateDialogPresenter;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.RtspUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.AnimationUtil;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.ShipMessageUtils;
import com.selvovan.gcs.utils.W4RemoteConnectUtils;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;
import com.selvovan.gcs.view.CustomCycleLayout;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.ShipIntroduceDialogFragment;
import com.selvovan.gcs.view.SlideReturnView;
import com.selvovan.gcs.view.ship.ShipCommonSettingView;
import com.selvovan.gcs.view.ship.ShipFunctionAirlineStart;
import com.selvovan.gcs.view.ship.ShipFunctionHideView;
import com.selvovan.gcs.view.ship.ShipFunctionListView;
import com.selvovan.gcs.view.ship.ShipFunctionLocation;
import com.selvovan.gcs.view.ship.ShipLMHView;
import com.selvovan.gcs.view.ship.ShipRockerView;
import com.selvovan.gcs.view.ship.shipcallback.AttitudeAndGroundSpeedChangedModel;
import com.selvovan.gcs.view.ship.shipcallback.GpsRawIntModel;
import com.selvovan.gcs.view.ship.shipcallback.HomePositionModel;
import com.selvovan.gcs.view.ship.shipcameramenuview.ShipCameraMenuView;
import com.selvovan.gcs.view.ship.shipcnuview.ShipCNUView;
import com.selvovan.gcs.view.ship.shiptopview.ShipTopView;
import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import com.selvovan.natives.model.ConstantSpeedModel;
import com.selvovan.natives.model.Rocker;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives joystick, connection, USB and native boat callbacks and keeps the map, side panels and
 * title in step with them. The native callbacks set on w4_api are cleared again in onDestroy.
 */
public class ShipMainActivity extends BaseActivity
        implements UnderWaterViewChangeListener, ShipLMHView.LMHListener, DophinCallback.RayArmStatusListener,
        ShipCommonSettingView.IRemoveContentListener, ShipFunctionListView.IRemoveContentListener,
        ShipFunctionAirlineStart.IRemoveContentListener,
        ShipIntroduceDialogFragment.IFunctionDetailListener, ShipFunctionLocation.IRemoveContentListener,
        ShipCommonControlFragment.RockModeChangeListener,
        ShipFunctionHideView.IShowContentListener,
        ShipInterestDbUtil.IQueryInterestListener,
        ShipRockerView.OnAngleChangeListener,
        DophinCallback.NestOpenerStatusListener, MissionCallback.MissionRunListener,
        OnNationMapListener.OnCameraChangeListener,
        ShipMainTask.View,
        ShipMapTask.View,
        GeoSetRangeView.GeoSetRangeListener,
        DophinCallback.DolphinSelfErrorListener,
        DophinCallback.DolphinChangeModeErrorListener,
        DophinCallback.DolphinSysErrorListener, DophinCallback.DolphinStatusErrorListener,
        ShipCommonAboutFragment.UnitChangeListener,
        ShipCommonAboutFragment.ClearModeChangeListener,
        DophinCallback.setArmListener, NewActiviteUtil.ActiviteStatusListener,
        SonarConnectState.OnSonarConnectStateChangedListener, DophinCallback.onExcuteReturenListener,
        DophinCallback.DolphinFixedSpeedCruiseListener, GCSConnectionManager.ConnectStuffListener,
        GcsUsbManager.UsbStateListener, TextureView.SurfaceTextureListener {

    @BindView(R.id.nationmap_view)
    NationMapView mapView;

    @BindView(R.id.ship_cnu)
    ShipCNUView shipCNUView;

    // Starts true, so joystick input first shows the unlock slider instead of steering until this
    // flag turns false.
    public boolean isShipArm = true;
    @BindView(R.id.ship_slide_unlock)
    SlideReturnView mSlideUnlockView;

    private PVSDK_W4_API w4_api;
    @BindView(R.id.ship_slide)
    SlideReturnView mSlideBackBoatView;
    private ShipMainHandler handler = new ShipMainHandler(this);
    private boolean rockModeSingle = false;
    private Rocker rocker;
    // ROUT_STATUS and ROUT_SCAN_STATUS must both be 0 for cancelling the return slider to send
    // sail mode 0.
    private int ROUT_STATUS = 0;
    private int ROUT_SCAN_STATUS = 0;
    private int ROUT_TO_INTEREST = 0;
    // Divisor for joystick values before clamping. With 0.5, a raw 600 becomes 1200 and is clamped
    // to 1000. With 0, float division gives Infinity or NaN instead of throwing, and the cast and
    // clamp turn those into 1000, -1000 or 0.
    private float mRockerEffectivePercent = 1;
    // The code only tests 1 and 2. At 1 the camera menu and home button are shown; at 2 the sonar
    // setting button replaces the intelligent button.
    private int TOP = 1;
    List<CustomCycleLayout> customCycleLayouts;
    public boolean isActivityOnResume;
    private Disposable missionTimerDisposable;
    private boolean stop;
    private boolean isClearMode;
    // Counts joystick touches still held, so views hide on the first touch and come back only
    // after the last release.
    private int mCurrentTouchCount;
    private boolean mShowReturnMarkers;
    private boolean hasSDCard;
    private ShipWarningManager warningManager;
    private ShipMainPresenter shipMainPresenter;

    private PVW4SailModelManager mPVW4SailModelManager;

    @BindView(R.id.ship_left_layout)
    LinearLayout leftViewLl;

    ShipCameraMenuView shipCameraMenuView;
    @BindView(R.id.ship_top)
    ShipTopView shipTopView;

    @BindView(R.id.ship_quick_hook)
    FrameLayout shipQuickHook;

    @BindView(R.id.ship_quick_sche)
    FrameLayout shipQuickSche;

    @BindView(R.id.ship_quick_area)
    FrameLayout shipQuickArea;

    @BindView(R.id.ship_quick_instelli)
    FrameLayout shipQuickIntelli;

    @BindView(R.id.ship_quick_sonar)
    FrameLayout shipQuickSonarSetting;

    @BindView(R.id.ship_function_close)
    FrameLayout mFunctionClose;


    @BindView(R.id.image_home)
    ImageView mImageHomeMedia;

    @BindView(R.id.image_interest_shrink)
    FrameLayout mImageInterestShrink;

    @BindView(R.id.image_fish_shrink)
    FrameLayout mImageFishShrink;

    @BindView(R.id.ship_container_function)
    FrameLayout waterLockButton;
    private ShipMessageUtils shipMessageUtils;

    private PVW4SailModelManager.OnSailModeChangeListener onSailChangeListener;

    private void resetShipTitle() {
        updateConnectStatus(GCSConnectionManager.get().isShipConnected());
    }

    // Title priority: a self-check error first, then only a type 3 system error, then the plain
    // connect state. The cruise title is set only when no error is shown.
    private void updateConnectStatus(boolean isConnect) {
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


    // Each early return here skips the increment. onAngleFinish checks the same three conditions,
    // so a start and finish under the same state stay paired.
    @Override
    public void onStartAngle() {
        Log.d("Angle", "onStartAngle: before = " + mCurrentTouchCount);
        if (!GCSConnectionManager.get().isShipConnected()) {
            warningManager.addView(new ShipWarning(2, getString(R.string.PVW4_Check_7)));
            return;
        }
        if (isShipArm) {
            mSlideUnlockView.setVisibility(View.VISIBLE);
            mSlideUnlockView.setReTitle(getResources().getString(R.string.PVW4_Unlock_1));
            mSlideUnlockView.setReDesc(getResources().getString(R.string.PVW4_Unlock_2));
            mSlideUnlockView.setOkDrawable(R.mipmap.ship_slide_unlock);
            return;
        }
        if (isClearMode && TOP == 1) {
            return;
        }
        // Only the first concurrent touch hides the panels and resets remote control; later
        // touches just add to the count.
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
        if (isShipArm){
            return;
        }
        if (isClearMode && TOP == 1) {
            return;
        }
        Log.d("Angle", "onAngleFinish: ");
        // Decrements before comparing, so 1 becomes 0 on the last release and the views are
        // restored once.
        if (--mCurrentTouchCount == 0) {
            resetRemoteControl();
            resetView(false);
        }
    }

    // While a function panel is open only the close button stays visible. clearView treats that
    // visible close button as a reason to do nothing.
    private void setFunctionViews() {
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

    // Does nothing when the left panel is already gone or a function panel is open, so it never
    // animates twice. isClean true keeps the left panel shown.
    private void clearView(boolean isClean) {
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

    // isDirect true skips showing and animating the left panel, for callers that set its
    // visibility themselves.
    private void resetView(boolean isDirect) {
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
                // Cancels the message posted 5 s after a disconnect, so a reconnect within that
                // window stops it from being handled.
                handler.removeMessages(19);
                shipCameraMenuView.setConnectStatus(true);
                updateConnectStatus(true);
            }
        });

    }

    @Override
    public void onW4RemoteConnected() {
        runOnUiThread(() -> {
            if(W4RemoteConnectUtils.isRemoteConnected()){
                updateRemoteConnectUI();
            }
        });
    }

    @Override
    public void onW4RemoteDisconnect() {
        runOnUiThread(() -> {
            if(W4RemoteConnectUtils.isRemoteConnected()){
                updateRemoteDisconnectUI();
            }
        });
    }

    @Override
    public void onDolphinDisconnected() {
        // Posts message 19 after 5000 ms. onDolphinConnected removes it if the boat comes back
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
                // Sent only after the GPS check above passes; without GPS a warning is shown and
                // no mode is sent.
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
                if (isShipArm) {
                    Log.w("devmission", "解锁");
                    PVSDK_W4_API.setArmStatus(1);
                } else {
                    Log.w("devmission", "加锁");
                    PVSDK_W4_API.setArmStatus(0);
                }
            }
        });
        // Registered last, after both slider listeners are in place.
        mPVW4SailModelManager.setSailModeChangeListener(onSailChangeListener);
    }

    // Closes every open function panel and resets rocker and interest state before the map
    // switches to the return route.
    private void boatReturnSlide() {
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
        // Markers and return line are drawn only for state 2. Any other state clears them on the
        // map, and updateReturnLine then returns at once.
        mShowReturnMarkers = state == 2;
        if (!mShowReturnMarkers) {
            mapView.updateReturnState();
        }
    }

    private void updateReturnHomeMarker() {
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
        // Type 7 carries int[] of {turn, forward}; type 8 carries float[] of the same order. Every
        // axis is divided by mRockerEffectivePercent and clamped to [-1000, 1000].
        if (type == 7) {
            int[] values = (int[]) value;
            if (rockModeSingle) {
                //单摇杆：同时控制前进和转向
                if (values.length > 0) {
                    // A centred stick zeroes both axes. Otherwise values[1] drives forward (x) and
                    // values[0] drives turn (r).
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
            // Any other length is dropped without sending a rocker command.
            if (values.length != 2) {
                return;
            }
            int turn = (int) values[0];
            int forward = (int) values[1];
            // An axis that is zero on its own keeps its previous value. Both axes reset only when
            // both are zero.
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
        // Cleared on every mode change, whether or not the activity then finishes.
        RtspUsbManager.receiveable = false;
        // Closes the screen only when USB2 is unavailable, no firmware update is running, and the
        // activity is resumed and not already finishing.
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
        // Reads listener from the GcsUsbManager instance and calls it before the tips are shown on
        // the UI thread.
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
        // Leaving the screen always sends sail mode 0 to the boat.
        PVSDK_W4_API.setSailMode(0);
        Log.w("devSail", "sail mode 22222");
        stop = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops every pending message, including a delayed 19 from a recent disconnect.
        handler.removeCallbacksAndMessages(null);
        GpsRawIntModel.get().removeObservers(this);
        AttitudeAndGroundSpeedChangedModel.get().removeObservers(this);
        HomePositionModel.get().removeObservers(this);
        ConstantSpeedModel.get().removeObservers(this);
        // Clears the native callbacks so later boat events do not reach this destroyed activity.
        w4_api.setDolphinSysErrorListener(null);
        w4_api.setDolphinSelfErrorListener(null);
        w4_api.setDolphinStatusErrorListener(null);//船只故障监听
        w4_api.setDolphinChangeModeErrorListener(null);
        w4_api.setSetArmListener(null);//解锁与上锁回调监听
        w4_api.setFixedSpeedCruiseListener(null);
        w4_api.setArmStatusListener(null);
        w4_api.setOnExcuteReturenListener(null);
        w4_api.setMissionUploadListener(null);
        w4_api.setSetArmListener(null);
        mapView.onMapDestroy();
        mapView.onDestroy();
    }


}
