package com.selvovan.aircraft.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.model.impl.AircraftModel;
import com.selvovan.aircraft.presenter.impl.AircraftPresenter;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.aircraft.ui.view.IAircraftView;
import com.selvovan.aircraft.ui.views.AircraftTopView;
import com.selvovan.aircraft.ui.views.CameraMenuView;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;
import com.selvovan.aircraft.ui.views.MapOptionView;
import com.selvovan.aircraft.ui.views.SmartTopFuncitonView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.aircraft.utils.AudioRecordManager;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.CircleRelativeLayout;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.camera.utils.RxCountDown;
import com.selvovan.camera.views.HistogramLayout;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;

/**
 * Maps remote-controller keys and camera, gimbal, storage and warning callbacks onto this screen.
 * Bodies that touch views are posted with runOnUiThread, so these callbacks may be called from any
 * thread.
 */
public class AirCraftControlActivity extends BaseActivity<AircraftPresenter, AircraftModel> implements GeneralSettingsView.OnCloseClickListener,View.OnClickListener,
        SmartFunctionMenuFragment.MenuItemClickListener,IAircraftView,TouchRectangleView.ThouchGuideListener,
        CameraListener,DistanceListener,AircraftGimBalView.GimbalSetAgent, MapOptionView.MapOptionAgent, AircraftLocationChangeListener, Ap03ConnectSdk.OnDeviceLockChangeListener,
        CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRecordTimeListener,
        AircraftTopView.TopMenuAgent,CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener, PhoneCallListener, MapSwitchManager.OnCameraChangeListener,
        LongTouchStickPointView.DoubleFlingListener, WarningManager.OnWarningCallback, WarningManager.OnShowDialogCallback, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, AudioRecordManager.VolumeListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, TextureView.SurfaceTextureListener {

    private boolean isFocus;
    private AircraftGimBalView mAircraftGimBalView;
    private CircleRelativeLayout mMapLayout;
    private CircleRelativeLayout mVideoLayout;


    /**
     * Holds 0 until a smart mode is chosen; value 4 blocks recording.
     */
    private int mSmartMode = 0;//初始为无智能模式
    /**
     * Gimbal key toggle state. It only ever holds 0 or 1.
     */
    private int clickNum = 0;

    private boolean isBigMap;
    private boolean showAirGuide;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private SmartTopFuncitonView mSmartTopFuncitonView;
    private WarningManager warningManager;
    private CameraMenuView mCameraMenuView;
    /**
     * Health bit field read through WarnUtil. Only its low 32 bits are checked, because of the int
     * casts.
     */
    private long mLastHealth;
    private HistogramLayout histogramLayout;
    private String currentMode;
    /**
     * The one dialog kept from the record key. Its isShowing state is the guard against opening
     * another.
     */
    private AlertDialog alertDialog;
    private MapSwitchManager mapSwitchManager;


    @Override
    public void customKeyState(final int state) {
        // Key events are dropped while the activity lacks focus. The rest runs on the UI thread
        // because it touches views.
        if (!isFocus){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 * 导引状态下禁止切换地图与大小视图
                 */
                if (state == 0) {
                    // Toggling between map and video is blocked while the guide is shown. isBigMap
                    // is flipped before the swap, so it always names the state being switched to.
                    if (showAirGuide) {
                        return;
                    }
                    if (isBigMap) {
                        isBigMap = false;
                        switchViewMode(mVideoLayout, mMapLayout);
                    } else {
                        isBigMap = true;
                        switchViewMode(mMapLayout, mVideoLayout);
                    }
                } else if (state == 1) {
                    showGeneralSettingsView(7);
                } else if (state == 2) {
                    // The smart-function key does nothing while warning bit 4 of mLastHealth is
                    // set. In new-user mode it only shows a hover message.
                    if (WarnUtil.isWarn((int) mLastHealth, 4)) {
                        return;
                    }
                    if (sharedPreferencesUtils.getInt("AP03_NEW_USER_MODE", 0) == 1) {
                        HoverMessage hoverMessage = new HoverMessage(4, getString(R.string.AP03_Msg_139_7));
                        warningManager.addView(hoverMessage);
                        return;
                    }

                    // The panel opens only if it is not already visible. Raising Z to 200 keeps it
                    // above sibling views, and its fragments are rebuilt from index 0 each time it
                    // opens.
                    if (mSmartTopFuncitonView != null && mSmartTopFuncitonView.getVisibility() != View.VISIBLE) {
                        mSmartTopFuncitonView.setZ(200f);
                        mSmartTopFuncitonView.setVisibility(View.VISIBLE);
                        mSmartTopFuncitonView.initFragments(0);
                    }
                } else if (state == 3) {
                    // clickNum alternates between 0 and 1, so successive presses alternate between
                    // gimbal middle and gimbal down.
                    if (clickNum == 0) {
                        mPresenter.setGimbalMiddle();
                        clickNum++;
                    } else if (clickNum == 1) {
                        mPresenter.setGimbalDown();
                        clickNum--;
                    }
                } else {
                    ToastUtils.shortToast(R.string.AP03_GeneralSetting_136);
                }
            }
        });
    }


    /**
     * 拍照
     */
    @Override
    public void onSetRemoteTakePic() {
        // Intelligent-shoot and delay-shoot modes refuse a photo before the camera is queried at
        // all.
        if(!TextUtils.isEmpty(currentMode) && currentMode.equals("INTEL_SHOOT")){
            /**
             * 智能拍摄模式下不可拍照
             */
            HoverMessage hoverMessage = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_192_1));
            warningManager.addView(hoverMessage);
            return;
        }else if(!TextUtils.isEmpty(currentMode) && currentMode.equals("DELAY_SHOOT")){
            /**
             * 延时摄影模式下不可拍照
             */
            HoverMessage hoverMessage = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_192_3));
            warningManager.addView(hoverMessage);
            return;
        }
        int cameraCurrentStatus = CameraManager.getInstance().getCameraCurrentStatus();
        /**
         * 当前处于录像模式，切换到拍照模式
         */
        if (cameraCurrentStatus == 1) {
            CameraManager.getInstance().setLocalRemoteTag(1);
            CameraManager.getInstance().switchToSnapMode();
        } else if (cameraCurrentStatus == 2) {
            /**
             * 相机已连接但存储不可用时不能拍照，给出提示
             */
            if(CameraManager.getInstance().getCameraConnect() && !CameraUtil.checkStorageAvailiable()){
                runOnUiThread(() -> ToastUtils.shortToast(getString(com.galvavio.camera.R.string.AP03_CameraSetting_66)));
                return ;
            }
            // Only resolutions 0 and 1 take a photo here. The photo type is reset to 0 after the
            // shot starts.
            if(CameraManager.getInstance().getCameraCurrentResolution() == 0 || CameraManager.getInstance().getCameraCurrentResolution() == 1){
                CameraManager.getInstance().doStartPhoto();
                CameraManager.getInstance().setPhotoGraphType(0);
            }
        } else {
            /**
             *  当前处于拍照模式
             *  相机已连接但存储不可用时不能拍照，给出提示
             */
            if(CameraManager.getInstance().getCameraConnect() && !CameraUtil.checkStorageAvailiable()){
                runOnUiThread(() -> ToastUtils.shortToast(getString(com.galvavio.camera.R.string.AP03_CameraSetting_66)));
                return ;
            }
            /**
             * 定时拍照：计时中则停止，否则按设定时间开始
             */
            if (CameraManager.getInstance().getPhotoGraphType() == 4) {
                if (RxCountDown.getInstance().isCounting()) {
                    CameraManager.getInstance().stopDelayTimePhoto();
                } else {
                    int timingTime = CameraManager.getInstance().getTimingTime();
                    CameraManager.getInstance().doStartPhoto(timingTime);
                }
            } else {
                //曝光模式为1且照片模式为1或3时不能拍照，给出提示
                if(CameraManager.getInstance().getExposureMode() == 1 && (CameraManager.getInstance().getPhotoGraphType() == 1 || CameraManager.getInstance().getPhotoGraphType() == 3)){
                    runOnUiThread(() -> ToastUtils.shortToast(getString(R.string.AP03_DV_Msg_24_2)));
                    return ;
                }
                //曝光模式为1、照片模式为2且曝光时间值不大于7时只提示，不拍照
                if(CameraManager.getInstance().getCameraCurrentStatus() == 0 && CameraManager.getInstance().getExposureMode() == 1 && CameraManager.getInstance().getPhotoGraphType() == 2 && CameraManager.getInstance().getExptimeValue() <=  7){
                    runOnUiThread(() -> ToastUtils.shortToast(getString(R.string.AP03_DV_Msg_24_3)));
                } else if (!RxCountDown.getInstance().isCounting()) {
                    /**
                     * 延时拍照计时中不能拍照
                     */
                    if(mCameraMenuView == null || !mCameraMenuView.isShooting()){
                        CameraManager.getInstance().doStartPhoto();
                    }
                }
            }
        }


        // Logs the status read at the start of the call, not any status reached after a mode
        // switch.
        LogUtils.d("AirCraftCo", "---------setRemoteTakePic ....cameraCurrentStatus=." + cameraCurrentStatus);

    }

    /**
     * 录像
     */
    @Override
    public void onSetRemoteRecord() {
        if(!TextUtils.isEmpty(currentMode) && currentMode.equals("INTEL_SHOOT")){
            /**
             * 智能拍摄模式下不可录像
             */
            HoverMessage hoverMessage = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_192));
            warningManager.addView(hoverMessage);
            return;
        }else if(!TextUtils.isEmpty(currentMode) && currentMode.equals("DELAY_SHOOT")) {
            /**
             * 延时摄影模式下不可录像
             */
            HoverMessage hoverMessage = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_192_2));
            warningManager.addView(hoverMessage);
            return;
        }
        // Smart mode 4 is refused with the same message as the delay-shoot mode.
        if (mSmartMode == 4) {
            /**
             * 该智能模式下禁止录像，并给用户以提示
             */
            HoverMessage hoverMessage = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_192_2));
            warningManager.addView(hoverMessage);
            return;
        }
        int cameraCurrentStatus = CameraManager.getInstance().getCameraCurrentStatus();
        if (cameraCurrentStatus == 0) {//在拍照模式 切换到录像模式
            CameraManager.getInstance().setLocalRemoteTag(2);
            CameraManager.getInstance().switchToRecordMode();
        } else if (cameraCurrentStatus == 1) { //开始录像
            /**
             * 相机已连接但存储不可用时不能录像，给出提示
             */
            if(CameraManager.getInstance().getCameraConnect() && !CameraUtil.checkStorageAvailiable()){
                runOnUiThread(() -> ToastUtils.shortToast(getString(com.galvavio.camera.R.string.AP03_CameraSetting_66)));
                return ;
            }
                // The slow-card check and the waterproof-resolution check come before the
                // fast-click check, so their dialogs are never debounced. The isShowing checks
                // keep a second dialog from stacking on the one in alertDialog.
                if (CameraManager.getInstance().isSlowSpeedCard() && CameraManager.getInstance().getDeviceCurrentStorageTypeSD()) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        return;
                    }
                    runOnUiThread(() -> {
                        alertDialog = DialogUtils.defaultDialog(AirCraftControlActivity.this,
                                null, getString(com.galvavio.camera.R.string.AP03_CameraSetting_69), getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47), null);
                        alertDialog.show();
                    });
                    return;
                } else {
                    if(CameraManager.getInstance().getWaterModeTag() == 1) {
                        int cameraCurrentResolution = CameraManager.getInstance().getCameraCurrentResolution();
                        // With water mode tag 1, recording is refused at resolutions 10, 9 and 1.
                        if (cameraCurrentResolution == 10 || cameraCurrentResolution == 9 || cameraCurrentResolution == 1) {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                return;
                            }
                            runOnUiThread(() -> {
                                alertDialog = DialogUtils.defaultDialog(AirCraftControlActivity.this, null, getString(com.galvavio.camera.R.string.AP03_waterproof_8), getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47), null);
                                alertDialog.show();
                            });
                            return;
                        }
                    }
                    if (NoFastClickUtil.isFastClick()){
                        return;
                    }
                    CameraManager.getInstance().startRecordVideo();
                    // The RxBus event 3922 is posted only after startRecordVideo is called. It is
                    // never posted on the refused or debounced paths.
                    RxBus.get().post(3922);
                }

        } else {
            // Any status other than 0 or 1 is treated as recording, so the key stops it, subject
            // to the same debounce.
            if (NoFastClickUtil.isFastClick()){
                return;
            }
            CameraManager.getInstance().stopRecordVideo();
        }

        LogUtils.d("AirCraftCo", "---------setRemoteRecord  .....cameraCurrentStatus=" + cameraCurrentStatus);

    }

    /**
     * 直方图
     * 更新直方图开关状态
     */
    @Override
    public void showHistogramView(int isOpen) {
        runOnUiThread(() -> {
            // Visibility changes only when isOpen is 0. The settings button is refreshed on every
            // call.
            if (isOpen == 0) {
                if(CameraManager.getInstance().ismCameraEnableHistogram()) {
                    histogramLayout.setVisibility(View.VISIBLE);
                }else{
                    histogramLayout.setVisibility(View.GONE);
                }
            }
            updateCameraSettingButton(" --直方图");
        });

    }

    /**
     * 显示数据
     */
    @Override
    public void showHistogramData(int[] data, int isShow) {
        runOnUiThread(() -> {
            LogUtils.d("=============== data.length = " + (data == null ? " null " : String.valueOf(data.length)));
            // Data is applied only while the histogram is enabled. A GONE layout is made visible
            // first, but an INVISIBLE one is left as it is.
            if(CameraManager.getInstance().ismCameraEnableHistogram()) {
                if (histogramLayout.getVisibility() == View.GONE) {
                    histogramLayout.setVisibility(View.VISIBLE);
                }
                histogramLayout.setData(data);
            }
        });
    }

    @Override
    public void onRoboticArmStateChangeView(boolean arm) {
        if(!arm) {
            // Only a disarm report that the SDK also shows as disarmed posts event 3879 and
            // returns to the home screen.
            if (!Ap03ConnectSdk.getInstance().isArmed) {
                RxBus.get().post(3879);
                RouterUtil.Home.getHomeActivity();
            }
        }
    }

    @Override
    public void updateRtl(String text) {
        com.selvovan.base.utils.Log.w("nemo-return-info", "2222222222" + text);
    }

    /**
     * 云台
     * 更新当前云台角度
     */
    @Override
    public void setGimbalViewPitch(final float pitchValue, boolean isNeed) {
        runOnUiThread(() -> {
            if (mAircraftGimBalView != null) {
                mAircraftGimBalView.setPitchValue(pitchValue);
            }
            // isNeed adds audio cue 4 on top of the pitch update.
            if (isNeed) {
                BaseApplication.getInstanceApp().getAudioUtilInstance().playAudio(4);
            }

        });

    }


    /**
     * 更新当前航向角
     */
    @Override
    public void setGimbalViewYaw(final float yawValue, boolean isNeed) {
        runOnUiThread(() -> {
            if (mAircraftGimBalView != null) {
                mAircraftGimBalView.setYawValue(yawValue);
            }
            if (isNeed) {
                BaseApplication.getInstanceApp().getAudioUtilInstance().playAudio(4);
            }

        });


    }

    @Override
    public void upLandProtectStatus(final int landProtect) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Value 1 asks the user; confirm sends 1 and cancel sends 2. Any other value only
                // shows a hover message.
                if(landProtect == 1){
                    DialogUtils.customDialog(AirCraftControlActivity.this, getString(R.string.AP03_TakeoffAndlanding_14_1), getString(R.string.AP03_TakeoffAndlanding_14_2), getString(R.string.AP03_TakeoffAndlanding_15),
                            getString(R.string.AP03_TakeoffAndlanding_16), new DialogUtils.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPresenter.setLandProtect(1);
                                }
                            }, new DialogUtils.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPresenter.setLandProtect(2);
                                }
                            });
                }else {
                    HoverMessage hoverMessage = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_67));
                    warningManager.addView(hoverMessage);
                }

            }
        });

    }

    @Override
    public void upLandProtectResult(int code) {
        Log.d("AirCraftCo", "降落保护结果" + code);
    }

    @Override
    public void updateWaterMode(int waterMode) {
        LogUtils.d("updateWaterMode = " + waterMode);
        runOnUiThread(() -> {
            // Only waterMode 0 has an effect. The tag and the saved WATER_MODE both mirror warning
            // bit 4 of the low 32 bits of mLastHealth. updateRainproofMode writes the same tag and
            // key from bit 27, so whichever call comes last wins.
            if(waterMode == 0){
                if(WarnUtil.isWarn((int) mLastHealth, 4)) {
                    CameraManager.getInstance().setWaterModeTag(1);
                }else{
                    CameraManager.getInstance().setWaterModeTag(0);
                }
                if(WarnUtil.isWarn((int) mLastHealth, 4)) {
                    sharedPreferencesUtils.saveData("WATER_MODE", 1);
                }else{
                    sharedPreferencesUtils.saveData("WATER_MODE", 0);
                }
            }
        });
    }

    /**
     * 防水模式
     */
    @Override
    public void updateRainproofMode(int waterMode) {
        // Same rule as updateWaterMode but keyed on warning bit 27. It writes the same tag and the
        // same WATER_MODE key.
        runOnUiThread(() -> {
            if(waterMode == 0){
                if(WarnUtil.isWarn((int) mLastHealth, 27)) {
                    CameraManager.getInstance().setWaterModeTag(1);
                }else{
                    CameraManager.getInstance().setWaterModeTag(0);
                }
                if(WarnUtil.isWarn((int) mLastHealth, 27)) {
                    sharedPreferencesUtils.saveData("WATER_MODE", 1);
                }else{
                    sharedPreferencesUtils.saveData("WATER_MODE", 0);
                }
            }
        });
    }

    @Override
    public void updateOnSDFull() {
        runOnUiThread(() -> {
            currentStorageFull(true);
        });
    }

    @Override
    public void updateOnInternalStorageFull() {
        runOnUiThread(() -> {
            currentStorageFull(false);
        });
    }

    /**
     * Runs on the UI thread because both storage-full callbacks post it there, so the inner
     * runOnUiThread runs cameraStopRecording at once. Status is forced to 1 before stopping. The
     * record and photo statuses return with no dialog; every other status falls through to the
     * dialog.
     */
    private void currentStorageFull(boolean isSD) {
        if(CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORDING){
            CameraManager.getInstance().setCameraCurrentStatus(1);
            runOnUiThread(() -> {
                cameraStopRecording();
            });
        }else if(CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORD){
            return;
        }else if(CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO){
            return;
        }
        DialogUtils.customDialog(this, "", isSD ? getString(R.string.AP03_CameraSetting_65) : getString(R.string.AP03_DV_CameraSetting_65_1),
                getString(R.string.AP03_DV_TimeLapsePhoto_7), getString(R.string.AP03_DV_TimeLapsePhoto_6), view -> {
                    //点确定
                    if(isSD){
                        CameraManager.getInstance().setCurrentStorageDevice(1);
                    }else {
                        if(CameraManager.getInstance().getSDAllCapacity() <= 0){
                            ToastUtils.showDefaultToast(R.string.AP03_Msg_203);
                        }else {
                            CameraManager.getInstance().setCurrentStorageDevice(0);
                        }
                    }
                },view -> {
                    //点取消
                    if(isSD){
                        CameraManager.getInstance().getSDStorageSize();
                    }else {
                        CameraManager.getInstance().getEmmcStorageSize();
                    }
                });
    }

    /**
     * Pixel corners become fractions of the local surface size; for example, left 480 on a
     * 1920-wide surface gives 0.25. A zero surface size gives Infinity or NaN in float division,
     * not an exception.
     */
    @Override
    public void onTouchView(int left, int top, int right, int bottom) {
        /**
         * 视觉跟踪：框选区域左上角、右下角换算为相对画面宽高的比例
         */
        float startPointX = (float) left / CameraManager.getInstance().getLocalSurfaceWidth();
        float startPointY = (float) top / CameraManager.getInstance().getLocalSurfaceHeight();
        float endPointX = (float) right / CameraManager.getInstance().getLocalSurfaceWidth();
        float endPointY = (float) bottom / CameraManager.getInstance().getLocalSurfaceHeight();
        mPresenter.setVisionTrack(startPointX,startPointY,endPointX,endPointY);
    }

    @Override
    public void setRollValue(int offset) {
        mPresenter.setRollValue(offset);
    }

    @Override
    public void setYawValue(int offset) {
        mPresenter.setYawValue(offset);
    }

    @Override
    public void setAricraftPath(boolean isEnable) {
        mapSwitchManager.drawLineEnable(isEnable);
    }
}
