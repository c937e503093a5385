/*
 * Presenter that turns chain, Ap03 and W4 connection events from GCSConnectionManager into two
 * numeric status codes on the home fragment view. On most loss paths it also resets the Ap03 arm
 * status to 0. updateDeviceConnectStatus gets 1 on connect or heartbeat recovery and 0 otherwise;
 * the updatePVW4ConnectStatus codes are listed at the W4 handlers. Construction also switches on
 * the constant-speed and light-control listeners.
 */
package com.selvovan.home.presenter.impl;

import android.util.Log;

import cn.selvovan.upgrade.manager.NewFirmWareManager;

import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.home.model.impl.HomeFragmentModel;
import com.selvovan.home.ui.view.IHomeFragmentView;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.selvovan.natives.connect.PVConnectHelper;
import com.selvovan.natives.model.ConstantSpeedModel;
import com.selvovan.natives.model.LightControlModel;
import com.selvovan.sdk.Ap03Manager;

public class HomeFragmentPresenter extends BasePresenter<IHomeFragmentView, HomeFragmentModel> implements PVConnectHelper.OnBodyConnectListener {

    private static final String TAG = "lzqW4_body_";


    public HomeFragmentPresenter() {
        Log.e(TAG, "HomeFragmentPresenter: ");
        GCSConnectionManager.get().addConnectListener(this);
        registerSDKListener();
    }

    private void registerSDKListener() {    //恒速模式，开关灯
        ConstantSpeedModel.get().registerListener();
        LightControlModel.get().registerListener();
    }

    @Override
    public void onChainConnected() {
        Logger.t("HomeFragmentPresenter").d("onChainConnected");
    }

    /**
     * A chain failure clears the device status, resets the arm status to 0 and marks W4 as 3, the
     * same code the W4 timeout handler uses.
     */
    @Override
    public void onChainConnectFailed() {
        Logger.t("HomeFragmentPresenter").d("onChainConnectFailed");
        if (mMvpView != null) {
            mMvpView.updateDeviceConnectStatus(0);
        }
        Ap03Manager.getInstance().setArmStatus(0);
        if (mMvpView != null) {
            mMvpView.updatePVW4ConnectStatus(3);
        }
    }


    /**
     * Sends the same view updates as a failure, but leaves the arm status as it is.
     */
    @Override
    public void onChainDisconnected() {
        Logger.t("HomeFragmentPresenter").d("onChainDisconnected");
        if (mMvpView != null) {
            mMvpView.updateDeviceConnectStatus(0);
        }
        if (mMvpView != null) {
            mMvpView.updatePVW4ConnectStatus(3);
        }
    }

    /**
     * Has the same effect as onChainConnectFailed; only the logging differs.
     */
    @Override
    public void onChainConnectTimeout() {
        Logger.t("HomeFragmentPresenter").d("onChainConnectTimeout");
        Log.w("lzqAp03", "homepresenter onChainConnectTimeout");
        if (mMvpView != null) {
            mMvpView.updateDeviceConnectStatus(0);
        }
        Ap03Manager.getInstance().setArmStatus(0);
        if (mMvpView != null) {
            mMvpView.updatePVW4ConnectStatus(3);
        }
    }

    @Override
    public void onAp03DeviceConnected() {
        Logger.t("HomeFragmentPresenter").d("onAp03DeviceConnected");
        if (mMvpView != null) {
            mMvpView.updateDeviceConnectStatus(1);
        }
        // The air link is started only when the current connection type is 2 and NotUpgrading is
        // false. For example, type 2 with NotUpgrading true only sets status 1.
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 2 && !NewFirmWareManager.get().NotUpgrading) {
            Dl01ConnectSDK.get().initAirConnect();
        }
    }

    /**
     * Device loss sets status 0 and resets the arm status; a connect failure is ignored, and a
     * connect timeout only updates the view.
     */
    @Override
    public void onAp03DeviceDisConnect() {
        Logger.t("HomeFragmentPresenter").d("onDeviceDisConnect");
        if (mMvpView != null) {
            mMvpView.updateDeviceConnectStatus(0);
        }
        Ap03Manager.getInstance().setArmStatus(0);
    }

    @Override
    public void onAp03DeviceConnectFailed() {
    }

    @Override
    public void onAp03DeviceConnectTimeout() {
        Logger.t("HomeFragmentPresenter").d("onDeviceConnectTimeout");
        if (mMvpView != null) {
            mMvpView.updateDeviceConnectStatus(0);
        }
    }

    /**
     * Heartbeat recovery restores status 1 but leaves the arm status alone; a heartbeat timeout or
     * self-disconnect clears both.
     */
    @Override
    public void onAp03HeartbeatRecovery() {
        Logger.t("HomeFragmentPresenter").d("onW4HeartbeatRecovery");
        if (mMvpView != null) {
            mMvpView.updateDeviceConnectStatus(1);
        }
    }

    @Override
    public void onAp03HeartbeatTimeout() {
        Log.w("lzqAp03", "homepresenter onAp03HeartbeatTimeout");
        Logger.t("HomeFragmentPresenter").d("onW4HeartbeatTimeout");
        if (mMvpView != null) {
            mMvpView.updateDeviceConnectStatus(0);
        }
        Ap03Manager.getInstance().setArmStatus(0);
    }

    @Override
    public void onAp03SelfDisconnect() {
        Log.w("lzqAp03", "homepresenter onAp03SelfDisconnect");
        if (mMvpView != null) {
            mMvpView.updateDeviceConnectStatus(0);
        }
        Ap03Manager.getInstance().setArmStatus(0);
    }

    //W4-start

    @Override
    public void onW4DeviceConnected() {
        // W4 codes passed to updatePVW4ConnectStatus: 0 connected, 1 connect failed, 2
        // disconnected or self-disconnected, 3 connect timeout, 4 heartbeat recovered, 5 heartbeat
        // timeout.
        Logger.t("HomeFragmentPresenter").d("onW4DeviceConnected: ");
        if (mMvpView != null) {
            mMvpView.updatePVW4ConnectStatus(0);
        }
    }

    @Override
    public void onW4DeviceConnectFailed() {
        Logger.t("HomeFragmentPresenter").d("onW4DeviceConnectFailed: ");
        if (mMvpView != null) {
            mMvpView.updatePVW4ConnectStatus(1);
        }
    }

    @Override
    public void onW4DeviceDisConnect() {
        Logger.t("HomeFragmentPresenter").d("onW4DeviceDisConnect: ");
        if (mMvpView != null) {
            // Code 2 is shared with onW4SelfDisconnect, so the view cannot tell the two apart.
            mMvpView.updatePVW4ConnectStatus(2);
        }
    }

    @Override
    public void onW4DeviceConnectTimeout() {
        Logger.t("HomeFragmentPresenter").d("onW4DeviceConnectTimeout: ");
        if (mMvpView != null) {
            // Code 3 is also sent by the chain failure, disconnect and timeout handlers.
            mMvpView.updatePVW4ConnectStatus(3);
        }
    }

    @Override
    public void onW4HeartbeatRecovery() {
        Logger.t("HomeFragmentPresenter").d("onW4HeartbeatRecovery: ");
        if (mMvpView != null) {
            mMvpView.updatePVW4ConnectStatus(4);
        }
    }

    @Override
    public void onW4HeartbeatTimeout() {
        Logger.t("HomeFragmentPresenter").d("onW4HeartbeatTimeout: ");
        if (mMvpView != null) {
            mMvpView.updatePVW4ConnectStatus(5);
        }
    }

    @Override
    public void onW4SelfDisconnect() {
        Logger.t("HomeFragmentPresenter").d("onW4SelfDisconnect: ");
        if (mMvpView != null) {
            mMvpView.updatePVW4ConnectStatus(2);
        }
    }

    //W4-end

}
