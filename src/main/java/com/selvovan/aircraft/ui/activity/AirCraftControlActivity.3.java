package com.selvovan.aircraft.ui.activity;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.model.impl.AircraftModel;
import com.selvovan.aircraft.presenter.impl.AircraftPresenter;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.aircraft.ui.view.IAircraftView;
import com.selvovan.aircraft.ui.views.AirLapseFreeView;
import com.selvovan.aircraft.ui.views.AirLapseTrailView;
import com.selvovan.aircraft.ui.views.AircraftTopView;
import com.selvovan.aircraft.ui.views.BarrierGroup;
import com.selvovan.aircraft.ui.views.FlightParameterView;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;
import com.selvovan.aircraft.ui.views.MapOptionView;
import com.selvovan.aircraft.ui.views.SlideReturnView;
import com.selvovan.aircraft.ui.views.SmartFunctionContentView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.aircraft.utils.AirLapseDataUtil;
import com.selvovan.aircraft.utils.AudioRecordManager;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.CustomBatteryProgressView;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.camera.views.CameraSettingView;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.sdk.Ap03Manager;

// This file shows one part of the class AirCraftControlActivity. This part covers the
// mode, satellite, battery, distance, height and speed update callbacks, plus the
// helpers that reset and process the lapse shooting views.
// Used here, declared in other parts:
//   private void resetSmartModeViews(boolean reset)
//   private void checkFreeEnable()
//   private void checkTrailEnable()
//   static class MyHandler extends BaseHandleReference<AirCraftControlActivity>
public class AirCraftControlActivity extends BaseActivity<AircraftPresenter, AircraftModel> implements GeneralSettingsView.OnCloseClickListener, View.OnClickListener, SmartFunctionMenuFragment.MenuItemClickListener, IAircraftView, TouchRectangleView.ThouchGuideListener, CameraListener, DistanceListener, AircraftGimBalView.GimbalSetAgent, MapOptionView.MapOptionAgent, AircraftLocationChangeListener, Ap03ConnectSdk.OnDeviceLockChangeListener, CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRecordTimeListener, AircraftTopView.TopMenuAgent, CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener, PhoneCallListener, MapSwitchManager.OnCameraChangeListener, LongTouchStickPointView.DoubleFlingListener, WarningManager.OnWarningCallback, WarningManager.OnShowDialogCallback, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, AudioRecordManager.VolumeListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, TextureView.SurfaceTextureListener {

    private boolean isUnit;

    private BarrierGroup barrierGroup;
    private String currentMode;
    private int currentNum;
    private int delayMode;
    private boolean isInputDelay;
    private AlertDialog lapseStopDialog;
    private String lastSubMode;
    private CustomBatteryProgressView mBatteryProgressView;
    private CameraSettingView mCameraSettingView;
    private ImageView mFlightFunctionsIv;
    private FlightParameterView mFlightParameterView;
    private GeneralSettingsView mGeneralSettingsView;
    private AirLapseFreeView mLapseFreeView;
    private AirLapseTrailView mLapseTrailView;
    private long mLastHealth;
    private ImageView mOneKeyReturnIv;
    private ImageView mOnekeyTakeOffIv;
    private SmartFunctionContentView mSmartViewContainer;
    private ViewStub mStubLapseFree;
    private ViewStub mStubLapseTrail;
    private AircraftTopView mTopView;
    private MyHandler myHandler;
    private int numValue;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private SlideReturnView slideReturnView;
    private WarningManager warningManager;
    private int isReturn = -1;
    private int mSmartMode = 0;
    private float smartHight = 0.0F;
    private String lastMode = "";

    private boolean barrierOpen = false;
    private boolean isWaterFollowBol;
    private int noramlFollowStatus = -1;

    SoundPoolUtils soundPoolUtils;

    /**
     * Handles mode and sub-mode reports from the aircraft. All view work is posted to the UI
     * thread in two runnables, which run in order.
     */
    @Override
    public void updateMode(String mode, String subMode) {
        Log.d("current_mode", "======" + mode + "=====subMode===" + subMode);
        // The raw mode is posted, not the WATER, RAIN or FOLLOW label shown in the top view.
        LiveDataBusX.getInstance().with("air_main_mode", String.class).postValue(mode);
        runOnUiThread(() -> {
            // The display label is chosen by priority: health bit 4 shows WATER, then bit 27 shows
            // RAIN (both give way to RTL), then water follow, then follow status 0 to 2, then the
            // raw mode. Only the label changes; the mode logic below still uses the raw mode.
            if (WarnUtil.isWarn((int) mLastHealth, 4)) {
                if(!mode.equals("RTL")){
                    mTopView.setCurrentMode("WATER");
                }else{
                    mTopView.setCurrentMode(mode);
                }
            } else if (WarnUtil.isWarn((int) mLastHealth, 27)) {
                if(!mode.equals("RTL")){
                    mTopView.setCurrentMode("RAIN");
                }else{
                    mTopView.setCurrentMode(mode);
                }
            } else if(isWaterFollowBol){
                mTopView.setCurrentMode("WATER_FOLLOW");
            }else if(noramlFollowStatus == 0){
                mTopView.setCurrentMode("FOLLOW_1");
            }else if(noramlFollowStatus == 1){
                mTopView.setCurrentMode("FOLLOW_2");
            }else if(noramlFollowStatus == 2){
                mTopView.setCurrentMode("FOLLOW_3");
            } else {
                mTopView.setCurrentMode(mode);
            }
            if (!mode.equals(lastMode)) {
                lastMode = mode;
                // lastMode was set to the new mode one line above, so this and every later
                // lastMode check in this block tests the incoming mode, not the previous one.
                if (mode.equals("FAST") || lastMode.equals("MANUAL")) {
                    //切换到快速模式
                    if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) {
                        // This return leaves the whole UI runnable, so sub-mode tracking,
                        // currentMode, the landing flag, barrier visibility, the stored mode and
                        // the return button are all skipped for this callback. Because lastMode is
                        // already updated, a repeat of the same mode will not come back into this
                        // block.
                        return;
                    }
                    if(barrierOpen){
                        warningManager.addView(new HoverMessage(2, getString(R.string.AP03_Msg_115_11)));
                    }

                    WriteTxtUtil.writeTxtToFile("收到主模式切换指令 --> 切换为 主模式 ：" + lastMode);
                    processLapse();
                } else if (lastMode.equals("TRIPLE") || lastMode.equals("POSCTL")) {
                    if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) {
                        return;
                    }
                    if(barrierOpen){
                        warningManager.addView(new HoverMessage(5, getString(R.string.AP03_Msg_115_10)));
                    }
                    WriteTxtUtil.writeTxtToFile("收到主模式切换指令 --> 切换为 主模式 ：" + lastMode);
                    processLapse();
                }



                // The smart-function icon is reset for every mode except DELAY_SHOOT and FOLLOW.
                if (!lastMode.equals("DELAY_SHOOT") && !lastMode.equals("FOLLOW")) {
                    if (mFlightFunctionsIv != null) {
                        mFlightFunctionsIv.setImageResource(R.mipmap.aircraft_smart_function);
                    }

                }
                if(lastMode.equals("FAST") || lastMode.equals("MANUAL") || lastMode.equals("DELAY_SHOOT") || lastMode.equals("INTEL_SHOOT") || lastMode.equals("CIRCLE") || lastMode.equals("RTL")){
                    // For these modes, a hover message appears whenever CameraUtil.isOpen reports
                    // index 0 set in the SDK's barrier status. This holds whether or not
                    // barrierOpen is set.
                    if(CameraUtil.isOpen(Ap03Manager.getInstance().barrierStatus,0)){
                        warningManager.addView(new HoverMessage(2, getString(R.string.AP03_Msg_115_11)));
                    }
                }
            }


            // lastSubMode starts as null, so the first callback always counts as a sub-mode
            // change.
            if (!subMode.equals(lastSubMode)) {
                lastSubMode = subMode;

                WriteTxtUtil.writeTxtToFile("收到子模式切换指令 --> 切换为 子模式 ：" + lastSubMode + ", 当前主模式 = " + lastMode);

                if (lastMode.equals("DELAY_SHOOT") && lastSubMode.equals("DELAY_FREE")) {
                    //自由模式开始拍摄
                    checkFreeEnable();
                    mLapseFreeView.startShooting();
                    WriteTxtUtil.writeTxtToFile("收到开始自由延时摄影回调， 开始------------->");
                    WriteTxtUtil.writeTxtToFile("拍摄间隔 = " + mLapseFreeView.getCurrentInterval() + "s" + ", 视频设置总时长 = " + mLapseFreeView.getCurrentLength() + "s" + ", 速度 = " + (1 + AirLapseDataUtil.speedIndex * 0.1));
                } else if (lastMode.equals("DELAY_SHOOT") && lastSubMode.equals("DELAY_TRAJ")) {
                    //轨迹延时摄影ING
                    checkTrailEnable();
                    WriteTxtUtil.writeTxtToFile("收到开始轨迹延时摄影回调， 开始------------->");

                    if (null != mLapseTrailView)
                        mLapseTrailView.startTrailShoot();
                } else if (lastMode.equals("DELAY_SHOOT") && lastSubMode.equals("UNKNOWN")) {
                    //当前不是延时模式
                    Log.d("AirCraftCo", "setCurrentMode: delayMode" + delayMode);
                    WriteTxtUtil.writeTxtToFile("收到当前模式回调， 主模式延时摄影，子模式UNKNOWN");
                    // delayMode 0 is the free lapse and 1 is the trail lapse; any other value
                    // stops neither view.
                    if (delayMode == 0) {
                        checkFreeEnable();
                        mLapseFreeView.stopShooting();
                    } else if (delayMode == 1) {
                        checkTrailEnable();
                        mLapseTrailView.stopTrailShoot();
                    }
                    // A lapse that just ended still counts as smart mode 4, so the RTL or LAND
                    // reset below applies.
                    mSmartMode = 4;

                }
            }

            // These checks use the raw mode and subMode arguments, so they run on every callback,
            // not only when something changes.
            if (mode.equals("DELAY_SHOOT") && subMode.equals("UNKNOWN")) {//不是延时摄影
                boolean isVisible = mCameraSettingView != null && mCameraSettingView.getVisibility() == View.VISIBLE;
                if (isVisible) {//相机设置
                    mOneKeyReturnIv.setVisibility(View.GONE);
                    mFlightFunctionsIv.setVisibility(View.GONE);
                } else if (mGeneralSettingsView != null && mGeneralSettingsView.getVisibility() == View.VISIBLE) {
                    mOneKeyReturnIv.setVisibility(View.GONE);
                    mFlightFunctionsIv.setVisibility(View.GONE);
                } else {
                    mOneKeyReturnIv.setVisibility(View.VISIBLE);
                    mFlightFunctionsIv.setVisibility(View.VISIBLE);
                }
                // While DELAY_SHOOT has no running lapse, the return button shows the close icon
                // and mSmartMode stays 4.
                mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_smart_follow_close);

                mSmartMode = 4;


            } else if (mode.equals("DELAY_SHOOT") && subMode.equals("DELAY_FREE")) {//自由延时摄影
                mOneKeyReturnIv.setVisibility(View.GONE);
                mFlightFunctionsIv.setVisibility(View.GONE);

            } else if (mode.equals("DELAY_SHOOT") && subMode.equals("DELAY_TRAJ")) {
                //轨迹延时摄影
                mOneKeyReturnIv.setVisibility(View.GONE);
                mFlightFunctionsIv.setVisibility(View.GONE);

            }
            currentMode = mode;

            // The landing flag is pushed on every callback together with the SDK connection state.
            if (mode.equals("LAND")) {//降落
                mTopView.setLanding(true, Ap03ConnectSdk.isConnected);
            } else {
                mTopView.setLanding(false, Ap03ConnectSdk.isConnected);
            }

            if (currentMode.equals("FAST") || currentMode.equals("MANUAL")
                    || currentMode.equals("DELAY_SHOOT") || currentMode.equals("INTEL_SHOOT") || currentMode.equals("CIRCLE") || currentMode.equals("RTL")) {
                // In these modes the barrier group is always hidden and sound index 5 is released.
                // In TRIPLE and POSCTL it shows only when barrier is on, dis is in (0, 8] and
                // neither health bit 4 nor 27 is set.
                if (barrierGroup.getVisibility() == View.VISIBLE) {
                    barrierGroup.setVisibility(View.GONE);
                    soundPoolUtils.releaseByIndex(5);
                }
            }else if (currentMode.equals("TRIPLE") || currentMode.equals("POSCTL")) {
                if(barrierOpen){
                    if (dis <= 8 && dis > 0) {
                        if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) {
                            barrierGroup.setVisibility(View.GONE);
                        } else {
                            barrierGroup.setVisibility(View.VISIBLE);
                        }

                    } else {
                        barrierGroup.setVisibility(View.GONE);
                        soundPoolUtils.releaseByIndex(5);
                    }
                }else{
                    barrierGroup.setVisibility(View.GONE);
                    soundPoolUtils.releaseByIndex(5);
                }

            }

            // The stored codes are 0 for TRIPLE, 1 for FAST and 2 for POSCTL. Any other mode
            // leaves the last stored value in place.
            if (currentMode.equals("TRIPLE")) {
                sharedPreferencesUtils.saveData("CURRENT_MODE", 0);
            } else if (currentMode.equals("FAST")) {
                sharedPreferencesUtils.saveData("CURRENT_MODE", 1);
            } else if (currentMode.equals("POSCTL")) {
                sharedPreferencesUtils.saveData("CURRENT_MODE", 2);
            }



            // mSmartMode 1 to 5 means a smart mode is active. In that case an RTL or LAND mode
            // ends it and clears the lapse, input-delay and follow state. Otherwise the
            // slide-return view is rebuilt for the current mode.
            if (mSmartMode <= 5 && mSmartMode > 0) {
                if (lastMode.equals("RTL") || lastMode.equals("LAND")) {//降落或者返航

                    resetSmartModeViews(false);
                    isInputDelay = false;//延时摄影退出操作
                    processLapse();
                    mSmartMode = 0;
                    isWaterFollowBol = false;
                    noramlFollowStatus = -1;
                }

            } else {
                //飞机模式回调
                String title = "";
                String message = "";
                String yes = "";
                int noIcon = R.mipmap.aircraft_pv_return_btn;
                if (mode.equals("RTL")) {//飞机在返航中，显示取消返航
                    mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_one_key_return_cancel);
                    // isReturn is 1 while returning home and 0 otherwise; it starts at -1 before
                    // any mode arrives.
                    isReturn = 1;
                    message = getString(R.string.AP03_AutoReturn_5);
                    yes = getString(R.string.AP03_AutoReturn_6);

                } else {
                    mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_one_key_return);
                    isReturn = 0;
                    title = getString(R.string.AP03_AutoReturn_1);
                    message = getString(R.string.AP03_AutoReturn_9);
                    yes = getString(R.string.AP03_AutoReturn_4);
                }
                slideReturnView.modifyState(title, message, yes, noIcon, R.mipmap.aircraft_back_ok_icon, R.mipmap.aircraft_back_cancel_icon);
            }
        });


        // This is posted after the first runnable, so it sees the icon visibility that runnable
        // set. The take-off icon is shown only while disarmed and the functions icon is not
        // INVISIBLE. GONE still lets it show. Both armed branches hide it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!Ap03ConnectSdk.getInstance().isArmed) {
                    //没有解锁才待领
                    if (mFlightFunctionsIv.getVisibility() != View.INVISIBLE) {
                        mOnekeyTakeOffIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mode.equals("LAND")) {
                        mOnekeyTakeOffIv.setVisibility(View.INVISIBLE);
                    } else {
                        mOnekeyTakeOffIv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }


    /**
     * Acts only when a lapse view is visible. It warns, resets both lapse views, may send message
     * 25 and closes the stop dialog if it is showing.
     */
    private void processLapse() {
        //当前智能模式的VIEW是否打开
        boolean isTrailOpen = mLapseTrailView != null && mLapseTrailView.getVisibility() == View.VISIBLE;
        boolean isFreeOpen = mLapseFreeView != null && mLapseFreeView.getVisibility() == View.VISIBLE;

        if (isTrailOpen || isFreeOpen) {


            //隐藏界面，退出拍摄视频等操作。
            warningManager.addView(new HoverMessage(4, getString(R.string.AP03_DV_Msg_5)));

            resetLapseView();
            WriteTxtUtil.writeTxtToFile("隐藏延时摄影view");
            // Message 25 is sent with no delay, only when currentNum is below 15 and the lapse was
            // not left through input delay.
            if (currentNum < 15 && !isInputDelay) {
                myHandler.sendEmptyMessageDelayed(25, 0);
            }

            if (null != lapseStopDialog && lapseStopDialog.isShowing()) {
                lapseStopDialog.dismiss();
            }

        }
    }


    /**
     * Returns to no smart mode with the free lapse as the stored delay mode. Each lapse view is
     * hidden along with its ViewStub, but only if it has been set.
     */
    private void resetLapseView() {
        mSmartMode = 0;
        delayMode = 0;
        sharedPreferencesUtils.saveData("AP03_DELAY_MODE", 0);
        mOneKeyReturnIv.setVisibility(View.VISIBLE);
        mFlightFunctionsIv.setVisibility(View.VISIBLE);
        mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_one_key_return);
        if (mLapseFreeView != null) {//自由延时
            mLapseFreeView.resetView();
            mLapseFreeView.setVisibility(View.GONE);
            // Hiding the stub as well keeps it hidden on its next visibility change.
            mStubLapseFree.setVisibility(View.GONE);
        }
        if (mLapseTrailView != null) {//轨迹延时
            mLapseTrailView.resetView();
            mLapseTrailView.setVisibility(View.GONE);
            mStubLapseTrail.setVisibility(View.GONE);
        }
    }

    private int lastNum;

    /**
     * Updates the satellite count and warns once when it drops to zero while armed.
     */
    @Override
    public void updateSatellite(int satelliteNum) {
        runOnUiThread(() -> {
            numValue = satelliteNum;

            // numValue was just set to satelliteNum, so this compares the new count with lastNum.
            // lastNum stays 0 while armed, even after satellites return, so only the first zero
            // reading in an armed period warns. Disarming resets it to -1 and re-arms the warning.
            if (satelliteNum == 0 && Ap03ConnectSdk.getInstance().isArmed && (numValue != lastNum)) { //GPS卫星数目为0，请注意飞行安全
                warningManager.addView(new HoverMessage(4, getString(R.string.AP03_Msg_115_17)));
                lastNum = numValue;
            } else if (!Ap03ConnectSdk.getInstance().isArmed) {
                lastNum = -1;
            }

            mTopView.setSatelliteNum(satelliteNum);
        });
    }


    private float currentBattery;
    private SparseIntArray batteryInfo = new SparseIntArray(10);

    /**
     * Posts every battery value to RxBus under code 1.
     */
    @Override
    public void updateBattery(float battery, int battery1, int battery2, int bt1, int bt2, int bt3, int bt4, int bt5, int bt6, int bt7, int bt8) {

        runOnUiThread(() -> {
            currentBattery = battery;
            mTopView.setBatteryElectric(battery);

            mBatteryProgressView.setBatteryProgress(battery);
            // Layout: key 0 is the total battery truncated to int, keys 1 and 2 are battery1 and
            // battery2, and keys 3 to 10 are bt1 to bt8. That is 11 keys against an initial
            // capacity of 10, so the array grows. The same array object is reused for every post.
            batteryInfo.put(0, (int) battery);
            batteryInfo.put(1, battery1);
            batteryInfo.put(2, battery2);
            batteryInfo.put(3, bt1);
            batteryInfo.put(4, bt2);
            batteryInfo.put(5, bt3);
            batteryInfo.put(6, bt4);
            batteryInfo.put(7, bt5);
            batteryInfo.put(8, bt6);
            batteryInfo.put(9, bt7);
            batteryInfo.put(10, bt8);
            RxBus.get().post(1, batteryInfo);
        });
    }

    private float dis;
    private float distanceValue;
    private float hightValue;
    /**
     * isUnit true shows metres and false shows feet. Nothing happens while mFlightParameterView is
     * null.
     */
    @Override
    public void onDistanceChange(float distance) {
        if (null != mFlightParameterView) {
            runOnUiThread(() -> {
                distanceValue = distance;
                if (isUnit) { //m 为单位
                    mFlightParameterView.setDistance(distance);
                } else { //ft 为单位
                    // Converts metres to feet by 3.28, for example 10 m gives 32.8 ft. The double
                    // result goes through a string and back to float.
                    mFlightParameterView.setDistance(Float.parseFloat(distance * 3.28 + ""));
                }
            });
        }
    }

    @Override
    public void updateHight(float hight) {
        if (null != mFlightParameterView) {
            runOnUiThread(() -> {
                hightValue = hight;
                if (isUnit) {//m 为单位
                    mFlightParameterView.setHigh(hight);
                } else { //ft 为单位
                    mFlightParameterView.setHigh(Float.parseFloat(hight * 3.28 + ""));
                }
            });

        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This call passes -1 for the speed argument. updateVertical passes -1 for the
                // height argument instead.
                mSmartViewContainer.updateSurroundParmas(-1, hight);
            }
        });

        // These two run on the caller's thread at once, before the UI updates posted above.
        FlightLogUtil.getInstance().setAircraftHeight(hight);
        // Stored as given in metres, not converted to feet.
        smartHight = hight;
    }

    @Override
    public void updateHorizontalSpeed(float speed) {
        if (null != mFlightParameterView) {
            runOnUiThread(() -> {
                if (isUnit) { //m 为单位
                    mFlightParameterView.setVSpeed(speed);
                } else { //ft 为单位
                    mFlightParameterView.setVSpeed(Float.parseFloat(speed * 3.28 + ""));
                }
            });
        }

    }

    @Override
    public void updateVertical(final float ySpeed) {
        runOnUiThread(() -> {
            if (isUnit) {
                mFlightParameterView.setHSpeed(ySpeed);
            } else {
                mFlightParameterView.setHSpeed(Float.parseFloat(ySpeed * 3.28 + ""));
            }

        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSmartViewContainer.updateSurroundParmas(ySpeed, -1);
            }
        });


    }

    /**
     * Absolute height is shown only while armed. Otherwise it shows 0.
     */
    @Override
    public void updateVps(final float vps) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //获取到解锁状态
                if (Ap03ConnectSdk.getInstance().isArmed) {
                    mFlightParameterView.setAbsoluteHeight(vps);
                } else {
                    mFlightParameterView.setAbsoluteHeight(0);
                }

            }
        });
    }



}
