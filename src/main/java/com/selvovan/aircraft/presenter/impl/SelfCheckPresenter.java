/*
 * Feeds a self-check screen with flight mode, system warnings, battery, remote-controller, camera
 * storage and waterproof-case status. init registers this presenter as a listener on the
 * Ap03Manager, remote SDK and camera manager singletons, then asks the camera for its parameters.
 * The SDK calls back into the overridden methods, which clamp values, compare them with the cached
 * mLast* fields and forward only changes to the attached view. requestRemoteMode starts a chain in
 * which a successful remote-mode download triggers a custom-key download. removeListener undoes
 * init's registrations and needs the fields that init sets, so it must run after init.
 */
package com.selvovan.aircraft.presenter.impl;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.model.impl.SelfCheckModel;
import com.selvovan.aircraft.presenter.ISelfCheckPresenter;
import com.selvovan.aircraft.ui.view.ISelfCheckView;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.utils.FlyModeUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03BatteryStatusListener;
import com.selvovan.sdk.callback.Ap03CurrentModeListener;
import com.selvovan.sdk.callback.Ap03NotifyOnSetWaterproofCaseStatusResultListener;
import com.selvovan.sdk.callback.Ap03RemoteElectricListener;
import com.selvovan.sdk.callback.Ap03RemoteModeResultListener;
import com.selvovan.sdk.callback.Ap03SysWarnListener;

public class SelfCheckPresenter extends BasePresenter<ISelfCheckView, SelfCheckModel> implements ISelfCheckPresenter, Ap03CurrentModeListener,
        Ap03SysWarnListener, Ap03RemoteElectricListener, Ap03BatteryStatusListener, CameraListener.CameraNotifyGetCameraAllParametersListener, Ap03RemoteModeResultListener {

    private PVSDK_AP03_API mPowerSdk;
    private ConnectRemoteSDK mRemoteSDK;
    private Ap03Manager mAP03Manager;
    private CameraManager mCameraManager;
    private Context mContext;
    /**
     * Last values sent to the view. They all start at 0, so a first reading of 0 counts as
     * unchanged and is not pushed.
     */
    private int mLastWarnValue, mLastBatteryElec, mLastRemoteElectric, mLastBatterTemp, mLastEnable, mLastHealth;
    /**
     * Null until the first mode callback, so the first mainMode always differs and is shown.
     */
    private String mCurrentMode;

    /**
     * Must run before removeListener, setWaterMode or any SDK callback, because those use the
     * fields assigned here and in requestCameraInfo.
     */
    public void init() {
        mContext = BaseApplication.getInstanceApp().getApplicationContext();
        mPowerSdk = PVSDK_AP03_API.getInstance();
        mRemoteSDK = ConnectRemoteSDK.get();
        mAP03Manager = Ap03Manager.getInstance();
        mAP03Manager.setCurrentModeListener(this);
        mAP03Manager.addAp03SysWarnListener(this);
        mAP03Manager.addAp03RemoteElectricListener(this);
        mAP03Manager.setBatteryStatusListener(this);
        mRemoteSDK.addAp03RemoteModeResultListener(this);
        //防水壳
        mAP03Manager.addAp03NotifyOnSetWaterproofCaseStatusResultListener(ap03NotifyOnSetWaterproofCaseStatusResultListener);
        requestCameraInfo();
    }

    //请求相机的信息
    private void requestCameraInfo() {
        mCameraManager = CameraManager.getInstance();
        // The listener is added before getAllParameters so the reply can reach
        // getCameraAllParameters.
        mCameraManager.addCameraGetCameraAllParametersListener(this);
        mCameraManager.getAllParameters();
    }

    public void removeListener() {
        mCameraManager.removeCameraGetCameraAllParametersListener(this);
        mAP03Manager.removeCurrentModeListener(this);
        mAP03Manager.removeAp03SysWarnListener(this);
        mAP03Manager.removeAp03RemoteElectricListener(this);
        mAP03Manager.removeBatteryStatusListener(this);
        //防水壳
        mAP03Manager.removeAp03NotifyOnSetWaterproofCaseStatusResultListener(ap03NotifyOnSetWaterproofCaseStatusResultListener);
        // Drops the remote-mode result listener that init added through
        // addAp03RemoteModeResultListener.
        mRemoteSDK.removeListener(this);
    }

    //请求遥控器模式
    public void requestRemoteMode() {
        // The reply comes to onRemoteParameterDownloadSuccess under "PV_RC_MODE", which then calls
        // requestRemoteInfo.
        mPowerSdk.downloadRemoteParameter("PV_RC_MODE");
    }

    //请求遥控器设置参数信息
    private void requestRemoteInfo() {
        mPowerSdk.downloadRemoteParameter("PV_CK_MODE");
    }

    //飞行模式
    @Override
    public void setCurrentMode(String mainMode, String subMode) {
        // Sub-mode changes are ignored here; only a new main mode reaches the view. A null
        // mainMode would throw.
        if (!mainMode.equals(mCurrentMode)) {
            mCurrentMode = mainMode;
            // The index from FlyModeUtil.getFlyModeIndex must fall inside fly_mode_array.
            String[] flyModchoic = mContext.getResources().getStringArray(R.array.fly_mode_array);
            if (mMvpView != null)
                mMvpView.updateFlyMode(flyModchoic[FlyModeUtil.getFlyModeIndex(mainMode)]);
        }
    }

    //飞机参数
    @Override
    public void getSysWarnInfo(int warnValue, int enable, int health) {
        // Returns before the caches are touched, so values seen while no view is attached are
        // still treated as changes later.
        if (mMvpView == null) {
            return;
        }

        if (mLastWarnValue != warnValue) {
            mLastWarnValue = warnValue;
            mMvpView.updateSelfCheckInfo(warnValue);
            // Gimbal state depends on both warnValue and enable. It is refreshed when either one
            // changes, and twice if both change.
            mMvpView.updateGimbalState(warnValue, enable);
        }

        if (mLastEnable != enable) {
            mLastEnable = enable;
            mMvpView.updateSelfCheckWarnInfo(enable);
            mMvpView.updateGimbalState(warnValue, enable);
        }

        if (mLastHealth != health) {
            mLastHealth = health;
            mMvpView.updateSelfCheckHealthInfo(health);
        }
    }

    //遥控器电量
    @Override
    public void getRemoteElectric(int remoteElectric) {
        // Clamps to 0..100. For example, -5 becomes 0 and 120 becomes 100, so a repeated
        // out-of-range reading is not pushed again.
        remoteElectric = remoteElectric < 0 ? 0 : Math.min(remoteElectric, 100);
        if (mLastRemoteElectric != remoteElectric) {
            mLastRemoteElectric = remoteElectric;
            if (mMvpView != null) {
                mMvpView.updateRemoteElectric(remoteElectric);
            }
        }
    }

    //电池电量
    @Override
    public void getBatteryElectric(float batteryElectric, int batteryStatus, int batteryVoltage, int batteryCurrent, int temperature, int cellVoltage, int cellCount, int chargeCycles, int fullCapacity, int remainingCapacity, int healthState, int fault) {
        Logger.t("selt").e("electric: " + batteryElectric + "   tem: " + temperature);
        // Clamps to 0..100 and truncates to a whole percent. For example, 87.6 becomes 87. A
        // change in temperature alone, such as 30 to 31 at 87%, also updates the view.
        batteryElectric = batteryElectric < 0 ? 0 : (int) Math.min(batteryElectric, 100);
        if (mLastBatteryElec != batteryElectric || mLastBatterTemp != temperature) {

            mLastBatteryElec = (int) batteryElectric;
            mLastBatterTemp = temperature;
            if (mMvpView != null) {
                mMvpView.updateBatteryInfo((int) batteryElectric, temperature);
            }
        }
    }

    //遥控器回调
    @Override
    public void onRemoteParameterDownloadSuccess(String inputName, int value) {
        Logger.t("self").e("position = " + value);
        // With no view attached, the PV_RC_MODE branch is skipped too. In that case the custom-key
        // request and the saved mode are also skipped.
        if (mMvpView == null) {
            return;
        }
        if (inputName.equals("PV_CK_MODE")) {
            if (mMvpView != null) {
                mMvpView.updateRemoteCustomKey(value);
            }
        } else if (inputName.equals("PV_RC_MODE")) {
            if (mMvpView != null) {
                mMvpView.updateRemoteMode(value);
            }
            // The follow-up download returns through this same method under "PV_CK_MODE".
            requestRemoteInfo();
            // Stores the remote mode under "PV_REMOTE_MODE". The upload-success path stores it
            // under the same key.
            SharedPreferencesUtils.getInstance().saveData("PV_REMOTE_MODE", value);
        }
    }

    @Override
    public void onRemoteParameterDownloadFailed(String inputName, int value) {
        // Download failures and timeouts are only logged. There is no retry, and the view keeps
        // its old values.
        Logger.t("self").e(inputName + "-DownloadFailed--" + value);

    }

    @Override
    public void onRemoteParameterDownloadTimeOut() {
        Logger.t("self").e("onRemoteParameterDownloadTimeOut");
    }

    @Override
    public void onRemoteParameterUploadSuccess(String inputName, int value) {
        Logger.t("self").e(inputName + "--UploadSuccess-" + value);
        // Unlike the download path, a successful PV_RC_MODE upload does not trigger a custom-key
        // request.
        if (mMvpView == null) {
            return;
        }
        if (inputName.equals("PV_CK_MODE")) {
            if (mMvpView != null) {
                mMvpView.updateRemoteCustomKey(value);
            }
        } else if (inputName.equals("PV_RC_MODE")) {
            if (mMvpView != null) {
                mMvpView.updateRemoteMode(value);
                SharedPreferencesUtils.getInstance().saveData("PV_REMOTE_MODE", value);
            }
        }
    }

    @Override
    public void onRemoteParameterUploadFailed(String inputName, int value) {
        // Upload failures and timeouts are only logged. The view is not told.
        Logger.t("self").e(inputName + "-UploadFailed--" + value);

    }

    @Override
    public void onRemoteParameterUploadTimeOut() {
        Logger.t("self").e("onRemoteParameterUploadTimeOut");

    }

    //相机
    @Override
    public void getCameraAllParameters() {
        // Reads the capacities held by the camera manager at the time of the notification.
        int emmc_remain_capacity = mCameraManager.getEmmcRemainCapacity();
        int sd_remain_capacity = mCameraManager.getSDRemainingCapacity();
        Logger.t("self").e(emmc_remain_capacity + "=========getCameraAllParameters" + sd_remain_capacity);
        if (mMvpView != null) {
            // SD capacity is passed first and eMMC second, the reverse of the order in which they
            // are read.
            mMvpView.updateSDCardAndEmmSize(sd_remain_capacity, emmc_remain_capacity);
        }
    }

    /**
     * These battery callbacks are left empty. Only getBatteryElectric passes battery data to the
     * view.
     */
    @Override
    public void getBatterInfo(String serial, String name, int code) {

    }

    @Override
    public void getBatteryTime(int time) {

    }

    @Override
    public void getHandhledBatteryValue(float handhelledBatPercent) {

    }

    @Override
    public void getFlyBatteryElectric(int batteryElectric, int temperature) {

    }

    @Override
    public void detachView() {
        super.detachView();
        ConnectRemoteSDK.get().removeListener(this);
    }

    //防水壳的回调
    private Ap03NotifyOnSetWaterproofCaseStatusResultListener ap03NotifyOnSetWaterproofCaseStatusResultListener = mode -> {
        if (mMvpView != null)
            mMvpView.updateWaterMode(mode);
    };

    //设置防水模式
    public void setWaterMode(int mode) {
        // The view is not updated here. It changes only when the waterproof-case status callback
        // fires.
        mAP03Manager.getPowerSDK().setWaterproofCaseStatus(mode);
    }

}
