package com.selvovan.aircraft.ui.activity;
import android.content.DialogInterface;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.model.impl.AircraftModel;
import com.selvovan.aircraft.presenter.impl.AircraftPresenter;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.aircraft.ui.view.IAircraftView;
import com.selvovan.aircraft.ui.views.AircraftAttitudeView;
import com.selvovan.aircraft.ui.views.AircraftTopView;
import com.selvovan.aircraft.ui.views.BarrierGroup;
import com.selvovan.aircraft.ui.views.CameraMenuView;
import com.selvovan.aircraft.ui.views.FlightParameterView;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;
import com.selvovan.aircraft.ui.views.MapOptionView;
import com.selvovan.aircraft.ui.views.SmartFunctionContentView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.aircraft.utils.AudioRecordManager;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.db.model.GeoData;
import com.selvovan.base.db.model.GeoOnLineData;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NumUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.sdk.Ap03Manager;

import java.util.ArrayList;
import java.util.List;

public class AirCraftControlActivity extends BaseActivity<AircraftPresenter, AircraftModel> implements GeneralSettingsView.OnCloseClickListener, View.OnClickListener,
        SmartFunctionMenuFragment.MenuItemClickListener, IAircraftView, TouchRectangleView.ThouchGuideListener, CameraListener,
        DistanceListener, AircraftGimBalView.GimbalSetAgent, MapOptionView.MapOptionAgent, AircraftLocationChangeListener
        , Ap03ConnectSdk.OnDeviceLockChangeListener,
        CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRecordTimeListener
        , AircraftTopView.TopMenuAgent, CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener,
        PhoneCallListener, MapSwitchManager.OnCameraChangeListener,
        LongTouchStickPointView.DoubleFlingListener, WarningManager.OnWarningCallback, WarningManager.OnShowDialogCallback, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener,
        AudioRecordManager.VolumeListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener,
        PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, TextureView.SurfaceTextureListener
{

    private BarrierGroup barrierGroup;
    private float currentBattery;
    private String currentMode;
    private float dis;
    private AircraftAttitudeView mAttitudeView;
    private CameraMenuView mCameraMenuView;
    private FlightParameterView mFlightParameterView;
    private SmartFunctionContentView mSmartViewContainer;
    private AircraftTopView mTopView;
    private MapSwitchManager mapSwitchManager;
    private MyHandler myHandler;
    private int numValue;
    private boolean preMaybe;
    private boolean preUsing;
    private boolean preValid;
    private SharedPreferencesUtils sharedPreferencesUtils;
    SoundPoolUtils soundPoolUtils;
    private WarningManager warningManager;
    private SparseIntArray batteryInfo = new SparseIntArray(10);

    /**
     * 收到剩余飞行时间的回调
     *
     * @param remainingTime
     */
    @Override
    public void updateSurplusTime(int remainingTime) {
        // Callbacks may arrive off the UI thread, so view updates are posted to it.
        runOnUiThread(() -> mFlightParameterView.setTime(remainingTime));
    }

    private SparseArray<String> batterySnInfo = new SparseArray<>(3);

    /**
     * 更新电池组信息
     *
     * @param snNumber
     * @param dateOfManufacture
     * @param batteryVersion
     */
    @Override
    public void updateBatteryInfo(final String snNumber, final String dateOfManufacture, final int batteryVersion) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same SparseArray instance is filled and posted on every call. Key 0 holds
                // the SN, 1 the manufacture date and 2 the version text.
                batterySnInfo.put(0, snNumber);
                batterySnInfo.put(1, dateOfManufacture);
                // The version is formatted low nibble first. For example, 0x213 gives 3 from bits
                // 0–3, 1 from bits 4–7 and 2 from bits 8 and up, so "3.1.2".
                batterySnInfo.put(2, (batteryVersion & 0xf) + "." + ((batteryVersion >> 4) & 0xf) + "." + (batteryVersion >> 8));
                RxBus.get().post(4, batterySnInfo);
            }
        });
    }


    private List<Float> followList = new ArrayList<>();

    /**
     * @param trackPriStatus
     * @param trackLeftX
     * @param trackLeftY
     * @param trackRightX
     * @param trackRightY
     * @param error
     * @param pad
     */
    @Override
    public void updateFollowTrack(float trackPriStatus, float trackLeftX, float trackLeftY, float trackRightX, float trackRightY, int error, int pad) {
        runOnUiThread(() -> {
            // Entries are appended in groups of five: left x, top y, right x, bottom y (all in
            // surface pixels), then the status. The right and bottom values add the second pair to
            // the first. For example, 0.25 + 0.5 on a 1280-wide surface gives 320 and 960.
            followList.add(trackLeftX * CameraManager.getInstance().getLocalSurfaceWidth());
            followList.add(trackLeftY * CameraManager.getInstance().getLocalSurfaceHeight());
            followList.add((trackLeftX + trackRightX) * CameraManager.getInstance().getLocalSurfaceWidth());
            followList.add((trackLeftY + trackRightY) * CameraManager.getInstance().getLocalSurfaceHeight());
            followList.add(trackPriStatus);
            if (null != mSmartViewContainer) {
                mSmartViewContainer.setTouchViewTrack(followList);
            }
        });
    }

    @Override
    public void updateFollowDetect(long timestamp, float[] top, float[] left, float[] bottom, float[] right, float[] targetid, short[] index, int number) {
        runOnUiThread(() -> {
            if (null != mSmartViewContainer) {
                mSmartViewContainer.updateTouchView(timestamp, top, left, bottom, right, targetid, index, number);
            }
        });
    }

    /**
     * 飞机姿态角
     *
     * @param roll
     * @param pitch
     * @param yaw
     */
    @Override
    public void updateAircraftAttitudeInfo(float roll, float pitch, float yaw) {
        // Yaw also rotates the aircraft marker on the map.
        runOnUiThread(() -> {
            mAttitudeView.updateAircraftAttitude(roll, pitch, yaw);
            mapSwitchManager.setAirRotateAngle(yaw);
        });
    }

    /**
     * 云台姿态角
     *
     * @param roll
     * @param pitch
     * @param yaw
     */
    @Override
    public void updateGimbalAttitudeInfo(float roll, float pitch, float yaw) {
        runOnUiThread(() -> {
            mAttitudeView.updateGimbalAttitude(roll, pitch, yaw);
            /**设置云台角度*/
            mCameraMenuView.setGimbalCircle((int) roll);
        });
    }

    /**
     * The masks start at 0, so any set bit counts as a change on the first call.
     */
    private boolean mArmStatus;
    private boolean mLastArmStatus;
    private long mLastPresent, mLastEnabled, mLastHealth;

    /**
     * 警告信息
     *
     * @param present
     * @param enabled
     * @param health
     */

    @Override
    public void updateWarnInfo(final int present, final int enabled, final int health) {
        boolean isFunc = WarnUtil.isSelfCheckPass(present, enabled, health);
        // A negative mask (bit 31 set) is skipped entirely, and mLastPresent keeps its old value.
        // The first non-negative mask that differs from 0 is diffed against 0, so every set bit
        // adds its warning.
        if (mLastPresent != present && present >= 0) {
            // Only bits that flipped since the last mask are acted on. A bit going 0→1 adds its
            // hover message and 1→0 removes it, so a warning that stays set is not added again on
            // later calls.
            for (int index = 0; index < 32; index++) {
                final int new_0 = (present >> index) & 1;
                final int last_0 = (int) ((mLastPresent >> index) & 1);
                if (new_0 != last_0) {
                    LogUtils.d("index = " + index + ", new = " + new_0);
                    if (new_0 == 1) {
                        HoverMessage hoverMessage = WarnUtil.getPresentWarns(index);
                        if (hoverMessage != null) {
                            warningManager.addView(hoverMessage);
                        }
                    } else if (new_0 == 0) {
                        HoverMessage hoverMessage = WarnUtil.getPresentWarns(index);
                        if (hoverMessage != null) {
                            warningManager.removeView(hoverMessage);
                        }
                    }
                }
            }
            // Stored only after the loop, so the next call diffs against this whole mask.
            mLastPresent = present;
        }
        // Same edge-driven diff as for present, using the enabled warning table. Negative masks
        // are ignored here too.
        if (mLastEnabled != enabled && enabled >= 0) {
            for (int index = 0; index < 32; index++) {
                final int new_1 = (enabled >> index) & 1;
                final int last_1 = (int) ((mLastEnabled >> index) & 1);
                if (new_1 != last_1) {
                    LogUtils.d("index enabled = " + index + ", new = " + new_1);
                    if (new_1 == 1) {
                        HoverMessage hoverMessage = WarnUtil.getEnableWarns(index);
                        if (hoverMessage != null) {
                            WriteTxtUtil.writeTxtToFile("显示低电警告");
                            warningManager.addView(hoverMessage);
                        }
                    } else if (new_1 == 0) {
                        HoverMessage hoverMessage = WarnUtil.getEnableWarns(index);
                        if (hoverMessage != null) {
                            warningManager.removeView(hoverMessage);
                        }
                    }
                }
            }
            mLastEnabled = enabled;
        }
        LogUtils.d("health = " + health);
        // The health block runs only when the mask changed. mLastHealth is assigned first, so the
        // later reads of mLastHealth in this block and in checkUnlock see the current health.
        if (mLastHealth != health) {
            mLastHealth = health;
            if (WarnUtil.isWarn(health, 0)) { // 系统状态正常
                if (WarnUtil.isWarn(health, 2)) { // 异国禁飞区解锁
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showForeignNoFlyZoneUnlockDialog();
                        }
                    });
                } else if (WarnUtil.isWarn(health, 0)) { // 国内禁飞区解锁
                    checkUnlock(health);
                    checkNavigationStatus();
                }
            }
            boolean isMaybe = WarnUtil.isWarn(health, 3);
            boolean isUsing = WarnUtil.isWarn(health, 4);
            boolean isValid = WarnUtil.isWarn(health, 8);
            // Acts only when one of the three flags changes. The pre flags start false, so a first
            // mask with bits 3, 4 and 8 all clear sends nothing.
            if ((isMaybe != preMaybe) || (isUsing != preUsing) || (isValid != preValid)) {
                preMaybe = isMaybe;
                preUsing = isUsing;
                preValid = isValid;
                // Message 11 is sent for valid, maybe and not using. Message 12 is sent for valid
                // and using without maybe. Every other combination sends nothing.
                if (isValid) { // 航图有效
                    if (isMaybe) { // 航图可能
                        if (!isUsing) { // 航图未使用
                            myHandler.sendEmptyMessage(11);
                        }
                    } else if (isUsing) { // 航图使用
                        myHandler.sendEmptyMessage(12);
                    }
                }
            }

            if (WarnUtil.isWarn(health, 10)) { // 螺旋桨安装警告
                // When armed this shows message type 7. When not armed it shows type 8, and only
                // if the self-check computed from the raw masks passed.
                if (Ap03ConnectSdk.getInstance().isArmed) {
                    warningManager.addView(new HoverMessage(7, getString(R.string.AP03_Msg_62_21)));
                } else if (isFunc) {
                    warningManager.addView(new HoverMessage(8, getString(R.string.AP03_Msg_62_20)));
                }
            }

            if (WarnUtil.isWarn(health, 7)) { // 未发现电池
                warningManager.addView(new HoverMessage(7, getString(R.string.AP03_Msg_88)));
            }

            if (WarnUtil.isWarn(health, 13)) {
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_34)));
            }

            if (WarnUtil.isWarn(health, 17)) { // 避障系统不可用
                warningManager.addView(new HoverMessage(4, getString(R.string.AP03_Msg_139_10)));
            }

            if (WarnUtil.isWarn(health, 18)) { // Rtk未准备好
                warningManager.addView(new HoverMessage(4, getString(R.string.AP03_Msg_139_11)));
            }
            if (WarnUtil.isWarn(health, 29)) { // 光流未校准
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_59)));
            }

            // The water mode tag and its stored value follow health bits 4 or 27. The same test
            // hides the barrier group in updateBarrierInfo.
            if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) {
                CameraManager.getInstance().setWaterModeTag(1);
                sharedPreferencesUtils.saveData("WATER_MODE", 1);
            } else {
                CameraManager.getInstance().setWaterModeTag(0);
                sharedPreferencesUtils.saveData("WATER_MODE", 0);
            }


            mTopView.setWarnStatus((int) mLastHealth);
        }
        // Unlike the blocks above, this part runs on every call, even when no mask changed.
        runOnUiThread(() -> {
            if (WarnUtil.isWarn(health, 0)) {
                if (WarnUtil.isWarn((int) mLastHealth, 4))//低电量返航或降落
                {
                    // Both bounds are exclusive, so a battery of exactly 10 or 25 shows no dialog.
                    // The dialog is skipped while health bit 13 is set.
                    if ((currentBattery > 10f && currentBattery < 25f) && (!WarnUtil.isWarn(health, 13)))
                    {
                        DialogUtils.customDialog(AirCraftControlActivity.this, getString(R.string.AP03_CameraSetting_57),
                                getString(R.string.AP03_Msg_139_9), getString(R.string.AP03_AI_2),
                                getString(R.string.AP03_AI_3), view -> {
                                    // The first listener sends 0 and the second sends 1.
                                    mPresenter.setConfirmDisarm(0);
                                }, view ->
                                {
                                    mPresenter.setConfirmDisarm(1);
                                });
                    }
                }
            }

            // Home and take-off points are requested once on each change into the armed state
            // while present bit 18 is clear. Resetting mLastArmStatus below makes the next arm
            // request them again.
            if (!WarnUtil.isWarn(present, 18) && Ap03ConnectSdk.getInstance().isArmed)
            {
				// 是否飞行中
                mArmStatus = Ap03ConnectSdk.getInstance().isArmed;
                if (mArmStatus != mLastArmStatus) {
                    mLastArmStatus = mArmStatus;
                    mPresenter.getHomeReturnPoint();
                    mPresenter.getTakeOffPoint();
                }
            } else {
                mLastArmStatus = false;
            }

            // While disarmed, the home point and newer mode are removed from the map on every
            // call.
            if (!Ap03ConnectSdk.getInstance().isArmed) {
                mapSwitchManager.removeNewerMode();
                mapSwitchManager.removeHomePoint();
            }

            if (null != mTopView) {
                mTopView.setUnCheckPass(isFunc);
            }

        });

    }

    /**
     * This reports only the first failing condition in the chain and returns false when any
     * message was shown. The first gate needs enabled bit 25 clear and battery entry 10 at least
     * 589. SparseIntArray.get yields 0 for a missing key, so with no entry for key 10 it always
     * falls to the else branch.
     */
    private boolean checkUnlock(int health) {
        boolean isUnlock = true;
        if (!WarnUtil.isWarn((int) mLastEnabled, 25) && batteryInfo.get(10) >= 589) { // 判断飞机剩余电量
            if (WarnUtil.isWarn((int) mLastPresent, 19)) { // 没有连接PVRTK
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_42)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastPresent, 29)) { // home点未设置
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_43)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastPresent, 31)) { // 飞机未在地面
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_44)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastEnabled, 2)) { // 电调未设置SN
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_45)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastEnabled, 3)) { // 电调未校准
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_33)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastEnabled, 10)) { // 不支持电调
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_46)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastHealth, 16)) { //视野角度错误
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_196)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastHealth, 21)) { // 是否处在CE环境下
                warningManager.addView(new HoverMessage(4, getString(R.string.AP03_Msg_62_23)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastHealth, 22)) {
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_51)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastHealth, 25)) { // 电机反接
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_54)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastPresent, 9)) { // offboard信号未接收到
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_57)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastHealth, 26)) { // 获取homeLocation失败
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_58)));
                isUnlock = false;
            } else if (WarnUtil.isWarn((int) mLastHealth, 29)) { // home点未设置
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_58)));
                isUnlock = false;
            }
        } else {
            warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_64)));
            isUnlock = false;
        }
        return isUnlock;
    }

    private boolean isWarnGPS, isWarnNavigation;

    /**
     * Checks run in order GPS, then satellite count, then GPS module. This method only ever sets
     * isWarnGPS and isWarnNavigation to true, so once either is set, the later groups are skipped
     * on following calls.
     */
    private void checkNavigationStatus() {
        if (WarnUtil.isWarn((int) mLastPresent, 0)) { // GPS信号错误
            warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_55)));
            isWarnGPS = true;
        } else if (WarnUtil.isWarn((int) mLastPresent, 3)) { // HDOP信号错误
            warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_56)));
            isWarnGPS = true;
        } else if (WarnUtil.isWarn((int) mLastPresent, 5)) { // GPS信号水平精度不足
            warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_40)));
            isWarnGPS = true;
        } else if (WarnUtil.isWarn((int) mLastPresent, 6)) { // GPS信号垂直精度不足
            warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_39)));
            isWarnGPS = true;
        }
        if (!isWarnGPS) {
            // Present bit 12 is paired with bit 18 when numValue is 4 or more, and with bit 20
            // when numValue is below 4.
            if (WarnUtil.isWarn((int) mLastPresent, 12) && WarnUtil.isWarn((int) mLastPresent, 18) && numValue >= 4) { // GPS信号卫星数不足||RTK信号卫星数不足
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_115_13)));
                isWarnNavigation = true;
            } else if (WarnUtil.isWarn((int) mLastPresent, 12) && WarnUtil.isWarn((int) mLastPresent, 20) && numValue < 4) {
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_115_14)));
                isWarnNavigation = true;
            }
        }
        if (!isWarnNavigation) {
            if (WarnUtil.isWarn((int) mLastPresent, 12)) { // 未检测到GPS模块
                warningManager.addView(new HoverMessage(11, getString(R.string.AP03_Msg_26_41)));
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through a button. The positive button
     * sends allowNoFlyZoneArm(1) and the negative one sends allowNoFlyZoneArm(0).
     */
    private void showForeignNoFlyZoneUnlockDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .create();
        // The window flags are set before show() so the dialog does not bring back the status bar.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setTitle(getString(R.string.AP03_Msg_1));
        dialog.setMessage(getString(R.string.AP03_Msg_26_48));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(R.string.AP03_Activation_6), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Ap03Manager.getInstance().getPowerSDK().allowNoFlyZoneArm(1);
                    }
                });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                getString(R.string.AP03_Activation_9), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Ap03Manager.getInstance().getPowerSDK().allowNoFlyZoneArm(0);
                    }
                });
        dialog.show();
    }

    private boolean barrierOpen = false;

    /**
     * 地形跟随
     *
     * @param barrierInfo
     */
    @Override
    public void updateBarrierInfo(float[] barrierInfo) {
        Log.d("helin", "updateBarrierInfo: -----" + (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) + ", barrierOpen = " + barrierOpen);
        runOnUiThread(() -> {
            // When health bit 4 or 27 is set, the barrier group is hidden and no barrier data is
            // applied.
            if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) {
                barrierGroup.setVisibility(View.GONE);
                return;
            }
            // Only POSCTL and TRIPLE modes draw barriers. A null mode changes nothing, and any
            // other mode stops sound 5 and hides the group.
            if (currentMode != null && (currentMode.equals("POSCTL") || currentMode.equals("TRIPLE"))) {
                // Entries 0 to 3 are the rectangle and entry 4 is the distance. The value and
                // rectangle are updated even when barrierOpen is false; only sound and visibility
                // depend on it.
                if (barrierInfo.length >= 5) {
                    //使用范围框的数据:
                    this.dis = barrierInfo[4];
                    double length = NumUtil.scaleFloor(barrierInfo[4], 1);
                    barrierGroup.setBarrierValue(String.valueOf(length));
                    barrierGroup.setBarrierView(barrierInfo[0], barrierInfo[1], barrierInfo[2], barrierInfo[3]);
                    if (!barrierOpen) return;
                    // Bands are: above 8 hide and stop; 6–8 level 1; 3–6 level 2; 0–3 level 3,
                    // with all bounds exclusive. A distance of exactly 8, 6 or 3, or 0 or below,
                    // matches no band and leaves sound and visibility as they were.
                    if (dis > 8) {
                        soundPoolUtils.releaseByIndex(5);
                        barrierGroup.setVisibility(View.GONE);
                    } else if (dis > 6 && dis < 8) {
                        soundPoolUtils.playAudio(5, 1);
                        barrierGroup.setVisibility(View.VISIBLE);
                    } else if (dis > 3 && dis < 6) {
                        soundPoolUtils.playAudio(5, 2);
                        barrierGroup.setVisibility(View.VISIBLE);
                    } else if (dis < 3 && dis > 0) {
                        soundPoolUtils.playAudio(5, 3);
                        barrierGroup.setVisibility(View.VISIBLE);
                    }

                }
            } else if (currentMode != null) {
                soundPoolUtils.releaseByIndex(5);
                barrierGroup.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 遥控器电池电压
     *
     * @param voltage
     */

    @Override
    public void updateRemoteElectric(int voltage) {
        runOnUiThread(() -> mTopView.setBatteryPower(voltage));
    }

    /**
     * 绘制本地禁飞区
     *
     * @param geoData
     */

    @Override
    public void drawNativePolygon(GeoData geoData) {
        mapSwitchManager.drawNativePolygon(geoData);
    }

    /**
     * 绘制在线禁飞区
     *
     * @param geoData
     */

    @Override
    public void drawOnlinePolygon(GeoOnLineData geoData) {
        mapSwitchManager.drawOnlinePolygon(geoData);
    }


}
