/*
 * Declares two listeners for an integration upgrade: one reports the result of a version query,
 * and the other reports each stage of the upgrade through its own void callback. Their int
 * constants start at 0 and are implicitly public static final, so they can be read without an
 * implementation.
 */
package com.selvovan.natives.callback;

public class UpgradeCallback {

    public interface Ap03OnIntegrationUpgradeGetVersionStatusListener {

        int INTEGRATION_UPGRADE_GET_VERSION_SUCCESS_ = 0;
        int INTEGRATION_UPGRADE_GET_VERSION_TIMEOUT_ = 1;

        void onIntegrationUpgradeGetVersionSuccess(String version);

        void setIntegrationUpgradeGetVersionTimeout();

    }

    public interface Ap03NotifyOnIntegrationUpgradeStatusListener {

        /**
         * The stages run from 0 to 9. Only SendingData and DeviceInstalling carry an int percent,
         * and only CommandFailed carries an errorID.
         */
        int INTEGRATION_UPGRADE_STATUS_COMMAND_SUCCESS_ = 0;
        int INTEGRATION_UPGRADE_STATUS_COMMAND_FAILED_ = 1;
        int INTEGRATION_UPGRADE_STATUS_SEND_DATA_SUCCESS_ = 2;
        int INTEGRATION_UPGRADE_STATUS_SEND_DATA_FAILED_ = 3;
        int INTEGRATION_UPGRADE_STATUS_SENDING_DATA_ = 4;
        int INTEGRATION_UPGRADE_STATUS_CHECK_MD5_SUCCESS_ = 5;
        int INTEGRATION_UPGRADE_STATUS_CHECK_MD5_FAILED_ = 6;
        int INTEGRATION_UPGRADE_STATUS_DEVICE_INSTALLING_ = 7;
        int INTEGRATION_UPGRADE_STATUS_DEVICE_REBOOTING_ = 8;
        int INTEGRATION_UPGRADE_STATUS_DEVICE_INSTALL_COMPLETE_ = 9;

        void setIntegrationUpgradeStatusCommandSuccess();

        void setIntegrationUpgradeStatusCommandFailed(int errorID);

        void setIntegrationUpgradeStatusSendDataSuccess();

        void setIntegrationUpgradeStatusSendDataFailed();

        void setIntegrationUpgradeStatusSendingData(int percent);

        void setIntegrationUpgradeStatusCheckMd5Success();

        void setIntegrationUpgradeStatusCheckMd5Failed();

        void setIntegrationUpgradeStatusDeviceInstalling(int percent);

        void setIntegrationUpgradeStatusDeviceRebooting();

        void setIntegrationUpgradeStatusDeviceInstallComplete();

    }
}
