/*
 * Presenter behind the home fragment's device panel. It subscribes to robotic-arm,
 * activation-query, remote-connection, connection-status and firmware-upgrade events and relays a
 * subset of them to the attached view. Listeners are registered in the constructor, and
 * removeListeners undoes the arm, activation and connection-status ones. remoteConnectSuccess
 * reuses initFirmwareUpgradeManager, so the shared firmware manager exists before a remote version
 * request. Each view call is guarded against a null mMvpView.
 */
package com.selvovan.home.presenter.impl;

import android.text.TextUtils;

import cn.selvovan.upgrade.manager.NewFirmWareManager;

import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.utils.Log;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.home.model.impl.HomeFragmentModel;
import com.selvovan.home.presenter.IAP03HomePresenter;
import com.selvovan.home.ui.view.IAP03HomeFragmentView;
import com.selvovan.home.utils.Ap03ActivationManager;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.PVConnectHelper;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03RoboticArmListener;

public class AP03HomeFragmentPresenter extends
        BasePresenter<IAP03HomeFragmentView, HomeFragmentModel>
        implements IAP03HomePresenter, Ap03RoboticArmListener,
        NewFirmWareManager.UpgradeListener,
        PVConnectHelper.RemoteConnectSuccessListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener,
        ActivationCallback.Ap03NotifyOnQueryActivationStatusListener {

    /**
     * Taken from NewFirmWareManager.get() on the first init and null until then; the constructor
     * runs that init.
     */
    private NewFirmWareManager firmWareManager;
    private Ap03ActivationManager ap03ActivationManager;

    /**
     * Registers this presenter with the arm, activation-query, remote-connect and
     * connection-status sources and with the firmware manager; removeListeners does not cover the
     * remote-connect and upgrade registrations.
     */
    public AP03HomeFragmentPresenter() {
        super();
        initActivationStatus();
        Ap03Manager.getInstance().addRoboticArmListener(this);
        Ap03Manager.getInstance().addAp03NotifyOnQueryActivationStatusListener(this);
        ConnectRemoteSDK.get().setRemoteConnectSuccessListener(this);
        initFirmwareUpgradeManager();
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);
    }

    /**
     * Removes the same listener object from the three sources that the constructor added it to
     * through Ap03Manager and Ap03ConnectionStatusManager.
     */
    public void removeListeners() {
        Ap03Manager.getInstance().removeRoboticArmListener(this);
        Ap03Manager.getInstance().removeAp03NotifyOnQueryActivationStatusListener(this);
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);
    }


    private void initFirmwareUpgradeManager() {
        // The null guard makes the upgrade listener registration happen once per presenter, so
        // repeated calls from remoteConnectSuccess add no duplicate listeners.
        if (firmWareManager == null) {
            Logger.t("upgrade").d("initFirmwareUpgradeManager");
            firmWareManager = NewFirmWareManager.get();
            firmWareManager.addUpgradeListener(this);
        }
        //如果属于连接了但是还没有获取版本号
        if (GCSConnectionManager.get().isAp03Connected() && TextUtils.isEmpty(firmWareManager.getAp03Version())) {
            Log.w("lzqFirm", "drone conencted version is null");
            firmWareManager.requestDevVersion();
        }
    }

    private void initActivationStatus() {
        ap03ActivationManager = Ap03ActivationManager.getInstance();
    }

    /**
     * Logs the mode, then forwards all three flags to the view unchanged.
     */
    @Override
    public void onRoboticArmStateChange(boolean isArmed, boolean isUpgrading, boolean isNormalMode) {
        Logger.t("mode_switch").w("stateChanged normalMode=" + isNormalMode);
        if (mMvpView != null) {
            mMvpView.onRoboticArmStateChangeView(isArmed, isUpgrading, isNormalMode);
        }
    }

    @Override
    public void onRoboticArmStateGet() {
        if (mMvpView != null) {
            mMvpView.onRoboticArmStateGet();
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void notify_state() {

    }

    @Override
    public void isBootLoader() {

    }

    @Override
    public void isNotBootLoader() {

    }

    @Override
    public void hideDl01Update() {

    }

    @Override
    public void showDl01ForceUpdate() {

    }

    @Override
    public void showDl01Update() {

    }

    @Override
    public void showDownloadApp() {

    }

    @Override
    public void showForceApp() {

    }

    @Override
    public void openTheInterNet() {

    }

    @Override
    public void hideMcuUpdate() {

    }

    @Override
    public void hidebodyupdate() {

    }

    @Override
    public void showMcuUpdate() {

    }

    /**
     * A body update prompt opens the upgrade screen with argument 0.
     */
    @Override
    public void showBodyUpdate() {
        if (mMvpView != null) {
            mMvpView.intentToUpgradeActivity(0);
        }
    }

    @Override
    public void showMcuForceUpdate() {

    }

    @Override
    public void showBodyForceUpdate() {

    }

    @Override
    public void hideDownLoad() {
        if (mMvpView != null) {
            mMvpView.hideDownLoad();
        }
    }

    /**
     * The start and end of a firmware download map to the view's showDownLoad and hideDownLoad;
     * the forced variant is not relayed.
     */
    @Override
    public void showFirmwareDownLoad() {
        if (mMvpView != null) {
            mMvpView.showDownLoad();
        }
    }

    @Override
    public void showFirmwareForceDownLoad() {

    }

    @Override
    public void downloadFailed() {

    }

    @Override
    public void canNotUpgradeByArmStatus() {

    }

    @Override
    public void canUpgradeByArmStatus() {

    }

    @Override
    public void ap03Connected() {

    }

    @Override
    public void ap03Disconnected() {

    }

    @Override
    public void checkDeviceUpgrade() {

    }


    @Override
    public void checkRemoteUpgrade() {

    }

    @Override
    public void requestFirmwareVersion() {

    }

    @Override
    public void getLocalVersion() {

    }

    @Override
    public void getServerVersion() {

    }

    /**
     * Loading indicators are forwarded straight to the view.
     */
    @Override
    public void showLoading() {
        if (mMvpView != null) {
            mMvpView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (mMvpView != null) {
            mMvpView.hideLoading();
        }
    }

    /**
     * initFirmwareUpgradeManager runs first so that firmWareManager is non-null before
     * requestRemoteMCUVersion. It also requests the device version if the device is connected
     * without one.
     */
    @Override
    public void remoteConnectSuccess() {
        initFirmwareUpgradeManager();
        firmWareManager.requestRemoteMCUVersion();
    }

    @Override
    public void onDeviceConnectionChange(boolean isConnected) {
        if (mMvpView == null) {
            return;
        }
        mMvpView.onDeviceConnectStatusChange(isConnected);
    }

    @Override
    public void setQueryActivationResultEnable() {

    }

    /**
     * Only the disable result triggers a view refresh; the enable and timeout results are ignored.
     */
    @Override
    public void setQueryActivationResultDisable() {
        if (mMvpView != null) {
            mMvpView.updateActivationStatus();
        }
    }

    @Override
    public void setQueryActivationResultTimeout() {

    }
}
