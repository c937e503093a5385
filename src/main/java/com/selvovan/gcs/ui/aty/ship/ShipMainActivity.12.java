package com.selvovan.gcs.ui.aty.ship;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.utils.IntentUtil;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.USBUtils;
import com.selvovan.base.views.FakeDialogView;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.condition.geo.GeoConditionMap;
import com.selvovan.condition.view.NationMapView;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.config.SonarSettingCmd;
import com.selvovan.gcs.manager.ShipWarningManager;
import com.selvovan.gcs.model.event.GuideEvent;
import com.selvovan.gcs.model.ship.ShipWarning;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMainTask;
import com.selvovan.gcs.ui.aty.ship.shipmainactivity.ShipMapTask;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonControlFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipGuideDialogFragment;
import com.selvovan.gcs.update.FirmwareUpdateErrorDialogFragment;
import com.selvovan.gcs.update.PairedDialogFragment;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.ScreenUtils;
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.gcs.utils.W4RemoteConnectUtils;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.RockerCalibrateFragment;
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
import com.selvovan.gcs.view.ship.shipcameramenuview.ShipCameraMenuView;
import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import com.selvovan.natives.model.Rocker;
import java.text.DecimalFormat;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShipMainActivity extends BaseActivity
        implements UnderWaterViewChangeListener,
        ShipLMHView.LMHListener, DophinCallback.RayArmStatusListener, ShipCommonSettingView.IRemoveContentListener, ShipFunctionListView.IRemoveContentListener,
        ShipFunctionAirlineStart.IRemoveContentListener, ShipIntroduceDialogFragment.IFunctionDetailListener, ShipFunctionLocation.IRemoveContentListener,
        ShipCommonControlFragment.RockModeChangeListener, ShipFunctionHideView.IShowContentListener, ShipInterestDbUtil.IQueryInterestListener,
        ShipRockerView.OnAngleChangeListener, DophinCallback.NestOpenerStatusListener, MissionCallback.MissionRunListener,
        OnNationMapListener.OnCameraChangeListener, ShipMainTask.View, ShipMapTask.View, GeoSetRangeView.GeoSetRangeListener, DophinCallback.DolphinSelfErrorListener,
        DophinCallback.DolphinChangeModeErrorListener, DophinCallback.DolphinSysErrorListener, DophinCallback.DolphinStatusErrorListener,
        ShipCommonAboutFragment.UnitChangeListener, ShipCommonAboutFragment.ClearModeChangeListener,
        DophinCallback.setArmListener, NewActiviteUtil.ActiviteStatusListener, SonarConnectState.OnSonarConnectStateChangedListener, DophinCallback.onExcuteReturenListener, DophinCallback.DolphinFixedSpeedCruiseListener,
        GCSConnectionManager.ConnectStuffListener, GcsUsbManager.UsbStateListener,TextureView.SurfaceTextureListener{

    ShipCameraMenuView shipCameraMenuView;

    @BindView(R.id.map)
    NationMapView mapView;

    @BindView(R.id.light)
    ImageView shipLightView;

    @BindView(R.id.wave)
    SonarWindowView sonarWindowView;

    private Rocker rocker;

    private GeoConditionMap geoConditionMap;

    private ShipGuideDialogFragment mShipGuideDialogFragment;

    private int subLightLevel = 0;

    private ShipFunctionAirlineSche shipFunctionAirlineSche;
    private ShipFunctionScanArea shipFunctionScanArea;
    public boolean isShipArm = true;
    private ShipMainHandler handler = new ShipMainHandler(this);
    private boolean isDrawPoint = false;

    private int ROUT_SCAN_STATUS = 0;

    private float mRockerEffectivePercent = 1.0f;
    private void sendMessage(int what, int arg1, int arg2, Object obj) {
        Message message = handler.obtainMessage();
        message.arg1 = arg1;
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * All four stick values are reset to 0.
     */
    private void resetRemoteControl() {
        rocker = new Rocker(0, 0, 0, 0);
    }

    /**
     * subLightLevel always holds the level one step after the one shown, and level 4 wraps back to
     * 0. For example, setShipLight(2) shows light2 and stores 3. Any value outside 0..4 is treated
     * like 0.
     */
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


    /**
     * The handler message is sent first. The arm flag is checked before it is set, so closeBoth()
     * runs only on a disarmed-to-armed change and never in clear mode.
     */
    @Override
    public void rayArm() {

        Log.d("lzqShip", "rayArm: ==================");
        handler.sendEmptyMessage(7);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isShipArm==false && !isClearMode){
                    closeBoth();
                }
                isShipArm = true;
            }
        });
    }

    @Override
    public void rayDisarm() {
        Log.d("lzqShip", "rayDisarm: ==============");
        // The flag is set here directly, so a following rayArm() sees false and treats it as a
        // change of state.
        isShipArm = false;
        handler.sendEmptyMessage(8);
    }

    private ShipCommonSettingView shipCommonSettingView;
    private RelativeLayout settingEmptyLayout;

    /**
     * The panel is built once and reused while the field is non-null. It takes the right two
     * thirds of the screen at z 30. A transparent strip covers the left third at z 29, just below
     * it. For example, with a width of 1920 the panel is 1280 wide and the strip is 640.
     */
    private void showCommonSettingView() {
        if (shipCommonSettingView == null) {
            shipCommonSettingView = new ShipCommonSettingView(this, null, 0);
            int height = ScreenUtils.getScreenHeight(this);
            int width = new ScreenUtils(this).getScreenOriginalWidth();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    width * 2 / 3, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // The rootView here is a local variable, the first child of the content frame, and it
            // hides the field of the same name.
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
                    // Both views are removed and the field is nulled, so the next call builds a
                    // fresh panel.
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

    /**
     * This expects shipCommonSettingView to be non-null, since it is cleared without a check. The
     * strip is removed only if it still exists.
     */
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
        // Only the first down event of the back key is handled, so holding the key acts once.
        // Every path here returns false without calling super, so the default back handling never
        // runs. Key-up events still reach super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {

            // While recording, back only shows a warning and the screen stays open.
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

    private ShipWarningManager warningManager;

    /**
     * The back-out is deferred: the player's teardown listener is set before prepareToDes() so
     * neither callback is missed, and super.finish() runs only from DesComplete, on the UI thread.
     * Until then the activity keeps running behind the loading bar.
     */
    @Override
    public void finish() {
        Log.w("lzqrtsp", "------------------------- finish  -----------------------");
        ShipWarningManager.setCommonListener(null);
        // The loading bar is only shown while the activity is not yet finishing. Because
        // super.finish() has not been called at this point, startDes normally sees isFinishing()
        // as false.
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
                // The listener is cleared right after the finish is posted, so a later teardown
                // from the shared helper cannot finish this activity twice.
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
        // While the remote is connected the rocker stays hidden, whatever mode is requested.
        if (W4RemoteConnectUtils.isRemoteConnected()) {
            hideRocker();
        } else {
            setRockerShowModel(mode, true);
        }
    }

    /**
     * This does nothing while the setting panel is not open.
     */
    public void showCommonSettingAboutDetailFragment() {
        if (shipCommonSettingView == null) {
            return;
        }
        shipCommonSettingView.showAboutDetailFragment();
    }

    public void showSegmentAdjustFragment() {

        startActivity(new Intent(ShipMainActivity.this,ShipMagnetAdjustActivity.class));
    }

    /**
     * ROUT_SCAN_STATUS is set before the map redraw. The scan panel, if present, gets its action
     * text and has its views disabled.
     */
    public void drawGetScan() {
        ROUT_SCAN_STATUS = 2;
        mapView.drawGetScan();
        if (shipFunctionScanArea != null) {

            shipFunctionScanArea.setActionText(R.string.PVW4_AI_10);

            shipFunctionScanArea.disableViews();
        }
    }

    /**
     * isDrawPoint is cleared after the scheme is drawn. The airline panel, if present, has its
     * actions disabled.
     */
    public void drawGetScheme() {
        Log.d("lzqmission", "drawGetScheme: ");
        mapView.drawGetScheme();
        isDrawPoint = false;
        if (shipFunctionAirlineSche != null) {
            shipFunctionAirlineSche.setActionText(R.string.PVW4_AI_10);
            shipFunctionAirlineSche.disableActions();

        }
    }



    // converts metres to feet, without decimals when rounded is true
    private String getFeetByMetre(final boolean rounded, float f) {
        String pattern = null;
        if (rounded) {
            pattern = "#0";
        } else {
            pattern = "#0.00";
        }
        final DecimalFormat df = new DecimalFormat(pattern);

        // One foot is 0.3048 m. For example, 10 m gives "33" when rounded and "32.81" otherwise.
        return df.format((double) f / 0.30480000000000002D);
    }

    private void speak(int msgid) {
        String msg = getString(msgid);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
    }


    /**
     * An empty guide list closes any open dialog. A non-empty list opens the dialog only once, and
     * later events update its list. dismissAllowingStateLoss avoids the state-loss exception once
     * the activity has saved its state.
     */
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

    /**
     * Each confirmed calibration replaces the in-memory percent and is also persisted in SpStore.
     */
    public void showRockerCalibrateFragment() {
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


    LoadingProgressBar rtspLoading;

    private boolean isClearMode;

    PairedDialogFragment pairedDialogFragment;
    FirmwareUpdateErrorDialogFragment firmwareUpdateErrorDialogFragment;

    /**
     * Each dialog is dismissed only if it is currently added.
     */
    private void closeUsbConnectWithoutTetherFragment() {
        if (pairedDialogFragment != null && pairedDialogFragment.isAdded()) {
            pairedDialogFragment.dismissAllowingStateLoss();
        }
        if (firmwareUpdateErrorDialogFragment != null && firmwareUpdateErrorDialogFragment.isAdded()) {
            firmwareUpdateErrorDialogFragment.dismissAllowingStateLoss();
        }

    }

    FakeDialogView fakeUsbTips;

    /**
     * The tip is rebuilt only if it was never made or is no longer attached, so at most one copy
     * is shown. The rootView field must already be set.
     */
    public void showUsbTips(){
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
                    // The 200 ms delay matches the fade in dismiss(), so the next tip appears
                    // after this one is gone.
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
    FakeDialogView fakeIntentTips;

    public void showIntentTips(){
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
                    // Declining without active tethering is reported to the connection manager
                    // before the tip fades.
                    if (!USBUtils.isTetheringActive()) {
                        GCSConnectionManager.get().onNagetiveOfUsb1();
                    }
                    dismiss(fakeIntentTips);
                }
            });

            rootView.addView(fakeIntentTips);
        }
    }

    /**
     * The view is disabled at once so it takes no more clicks during the fade. It is removed only
     * when the 200 ms alpha 1-to-0 animation ends.
     */
    public void dismiss(final FakeDialogView fakeDialogView){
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

    private ViewGroup rootView;

    /**
     * This is posted to rootView so the checks and removals run on the UI thread. Only tips that
     * are still attached are faded out.
     */
    private void hideUsbTips(){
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
}
