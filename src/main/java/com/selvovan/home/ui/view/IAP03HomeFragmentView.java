/*
 * Defines the view contract for the AP03 home screen, covering activation, connection, loading and
 * download indicators, robotic arm state and firmware upgrade prompts.
 */
package com.selvovan.home.ui.view;

import com.selvovan.base.base.BaseView;

public interface IAP03HomeFragmentView extends BaseView{

    void updateActivationStatus();

    void onDeviceConnectStatusChange(boolean isConnected);

    void showLoading();

    void hideLoading();

    void showDownLoad();

    void hideDownLoad();

    void onRoboticArmStateGet();

    void onRoboticArmStateChangeView(boolean isRoboticArmConnected,boolean isRoboticArmEnabled,boolean isRoboticArmReady);

    void showFirmwareDialog(int deviceType,boolean isForce);

    void intentToUpgradeActivity(int deviceType);
}
