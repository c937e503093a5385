/*
 * Presenter contract for firmware and version checks on the home screen.
 */
package com.selvovan.home.presenter;

public interface IAP03HomePresenter {

    void checkRemoteUpgrade();

    void checkDeviceUpgrade();

    void requestFirmwareVersion();

    void getLocalVersion();

    void getServerVersion();

}
