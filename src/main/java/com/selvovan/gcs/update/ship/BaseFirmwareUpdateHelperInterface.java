/*
 * Declares the contract for a firmware update helper: looking up version information through a
 * listener, comparing it with the device's current version, downloading the firmware file, and
 * keeping versions marked as ignored. Nested interfaces hold the listener's error codes and string
 * keys for saved and ignored data, plus the model names.
 */
package com.selvovan.gcs.update.ship;

/**
 * Description:固件升级的帮助类，下载指定的固件
 */
public interface BaseFirmwareUpdateHelperInterface {

    String getDownloadFirmwareVersion();

    /**
     * The outcome is reported through the given listener, either as a result string or as one of
     * its error codes.
     */
    void getFirmwareVersion(OnFirmwareVersionListener listener);

    /**
     * Description:判断是否有新的设备版本
     *
     * @param currentFirmwareVersion 设备当前版本
     * @return Boolean
     */
    boolean hasNewVersion(int currentFirmwareVersion);

    /**
     * Description:固件下载
     *
     * @param model        设备型号
     * @param fileUrl      固件下载路径
     * @param saveFileName 保存的文件路径
     */
    void downloadFirmware(String model, String fileUrl, String saveFileName);


    String getOnlineVersion();

    String getOnlineReleaseNote();

    //保存返回数据
    void saveOnlineData(String data);


    boolean isForceUpgrade();

    boolean needDownloadFirmwareFile(String saveFileName);


    //忽略的版本
    void ignoreUpgradeVersion(int version);

    boolean isIgnoreUpgradeVersion(int version);

    interface OnFirmwareVersionListener {
        /**
         * Codes passed to onError: a timeout or a missing value.
         */
        int ERROR_TIMEOUT = 1;
        int ERROR_NO_VALUE = 2;

        /**
         * 成功获取固件相关信息
         */
        void onVersionGet(String result);

        /**
         * 获取固件相关信息超时/失败
         */
        void onError(int error);
    }

    /**
     * Key names for saved online data, one per component; the ignore keys below repeat each one
     * with an _ignore suffix.
     */
    interface FirmwareUpdateSpSaveConstant {
        String W4_MAIN_CONTROL_FIRMWARE = "ship_main_control_firmware";
        String SHIP_MT03_REMOTE_CONTROL = "ship_mt03_remote_control";
    }

    interface FirmwareUpdateIgnoreSpSaveConstant {
        String W4_MAIN_CONTROL_FIRMWARE_IGNORE = "ship_main_control_firmware_ignore";
        String SHIP_MT03_REMOTE_CONTROL_IGNORE = "ship_mt03_remote_control_ignore";
    }

    interface FirmwareUpdateModelConstant {
        String PVW4_MAIN_CONTROL = "PVW4 MainControl";
        String SONAR_WIFI_1 = "Sonar Wifi1";
        String SONAR_WIFI_2 = "Sonar Wifi2";
        String SONAR_MCU = "Sonar MCU";
        String PVW4_REMOTE_MT03 = "PVW4 Remote MT03";
    }


}
