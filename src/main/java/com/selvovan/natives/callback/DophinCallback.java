/*
 * Groups listener contracts for device events and command results, most pairing integer codes with
 * either a single int callback or one no-argument method per outcome. Three small interfaces
 * describe a USB transport (connect, send, receive), each given a read timeout and returning an
 * int. The codes are plain ints, not enums, so a receiver must compare values against the
 * constants declared beside each listener itself.
 */
package com.selvovan.natives.callback;

/**
 * Dolphin callback
 */
public class DophinCallback {

    /**
     * The mode arrives as a raw int; this class declares no constants for its values.
     */
    public interface onSailModeListener {
        void onSailModeChanged(int mode);
    }

    /**
     * The len argument is separate from the array, so it can be smaller than dataBytes.length.
     */
    public interface AndroidUsbSend {
        int send(int readTimeout, byte[] dataBytes, int len);
    }

    public interface AndroidUsbRecv {
        int recv(int readTimeout, byte[] dataBytes, int len);
    }

    public interface AndroidUsbConnect {
        int connect(int readTimeout);
    }

    /**
     * The type parameter lets one listener shape deliver parameters of different value types;
     * index and maxindex are shorts, limited to -32768..32767.
     */
    public interface onParameterResultListener<T> {

        void onGetParameter(String key, short index, short maxindex, T result);
    }

    /**
     * Dolphin device connect listener and return
     */
    public interface DeviceConnectListener {

        /**
         * Dolphin device connect listener
         */
        void deviceConnect(int flag);
    }

    public interface TFTPUploadListener {


        /**
         * These codes are declared out of numeric order; sorted they run FILE_ERR 1, CONN_ERR 2,
         * CONN_SUC 3, SEND_ERR 4, RECV_ERR 5, SEND_TIMEOUT 6, UPLOAD_SUC 7, UPLOADING 8, RESET_ERR
         * 9, and no code uses 0.
         */
        int PVSDK_RAY_TFTP_CONN_ERR = 2;   		/*连接TFTP服务端失败*/
        int PVSDK_RAY_TFTP_CONN_SUC = 3;   		/*已连接TFTP服务端, 准备发送文件*/
        int PVSDK_RAY_TFTP_FILE_ERR = 1;   		/*文件错误*/
        int PVSDK_RAY_TFTP_RECV_ERR = 5;   		/*接收失败*/
        int PVSDK_RAY_TFTP_RESET_ERR = 9;   		/*重置升级状态失败*/
        int PVSDK_RAY_TFTP_SEND_ERR = 4;   		/*发送文件请求失败*/
        int PVSDK_RAY_TFTP_SEND_TIMEOUT = 6;   	/*上传文件发生超时错误*/
        int PVSDK_RAY_TFTP_UPLOADING = 8;   		/*上传中*/
        int PVSDK_RAY_TFTP_UPLOAD_SUC = 7; 		/*上传成功*/

        /**
         * TFTP Upload file Completed listener
         */
        void upload(int result, int error_code);
    }

    /**
     * Dolphin baseUpgradeStatus upload
     */
    public interface BaseUpgradeStatusListener {

        /**
         * States are listed alphabetically; by value they go READ_BOOT_LOADER 0, GET_FLASH_SIZE 1,
         * ERASE 2, UPLOADING 3, UPLOAD_OK 4, CHECK_FILE_OK 5, CHECK_FILE_FAIL 6, RESTART 7, and
         * each has a like-named method below.
         */
        int PVSDK_BASE_UPGRADE_STATE_CHECK_FILE_FAIL = 6;
        int PVSDK_BASE_UPGRADE_STATE_CHECK_FILE_OK = 5;
        int PVSDK_BASE_UPGRADE_STATE_ERASE = 2;
        int PVSDK_BASE_UPGRADE_STATE_GET_FLASH_SIZE = 1;
        int PVSDK_BASE_UPGRADE_STATE_READ_BOOT_LOADER = 0;
        int PVSDK_BASE_UPGRADE_STATE_RESTART = 7;
        int PVSDK_BASE_UPGRADE_STATE_UPLOADING = 3;
        int PVSDK_BASE_UPGRADE_STATE_UPLOAD_OK = 4;

        void checkFileFail();

        void checkFileOk();

        void erase();

        void getFlashSize();

        void readBootLoader();

        void restart();

        void upLoadOk();

        /**
         * The only state method that carries a value; the other seven take no arguments.
         */
        void upLoading(int present);
    }

    /**
     * Ray Remote Control battery notify listener
     */
    public interface RayRCBatteryNotifyListener {

        void rCBattery(int battery);

    }

    /**
     * Dolphin Query pair Result listener
     */
    public interface RayQueryPairSsidListener {

        void queryPairSsid(int flag, String ssid);

    }

    /**
     * Ray Remote Control connection status listener
     */
    public interface RayRemoteControlConnectionListener {

        void remoteControlConnection(boolean isConnection);

    }

    /**
     * Ray Remote Control instructions listener
     */
    public interface RayRemoteControlInstructionsListener {

        /**
         * Instruction codes run 0 to 5 without gaps; VR press and release are separate codes
         * rather than one toggle.
         */
        int RAY_REMOTE_INSTRUCTIONS_TAKE_PIC = 0;
        int RAY_REMOTE_INSTRUCTIONS_VIDEO = 1;
        int RAY_REMOTE_INSTRUCTIONS_FISH_VIEW = 2;
        int RAY_REMOTE_INSTRUCTIONS_UNSETTLED = 3;
        int RAY_REMOTE_INSTRUCTIONS_VR_PRESS = 4;
        int RAY_REMOTE_INSTRUCTIONS_VR_RELEASE = 5;

        void remoteControlInstructions(int instruction);

    }

    /**
     * Ray current state listener
     */
    public interface RayCurrentStateListener {
        /**
         * All five readings arrive as floats in this fixed order, so swapping two arguments still
         * compiles.
         */
        void currentState(float batterypercentage, float op, float gpsnum, float altitude, float discurrent);
    }

    /**
     * Ray current mode listener
     */
    public interface RayDolphinCurrentModeListener {
        void currentMode(int flag);

    }

    public interface DolphinStatusErrorListener {
        void DolphinStatusError(String error);
    }

    public interface DolphinSysErrorListener {
        void DolphinSysError(String error);
    }

    public interface DolphinChangeModeErrorListener {
        void DolphinChangeModeError(String error);
    }

    public interface DolphinSelfErrorListener {
        void DolphinSelfError(String error);
    }

    public interface DolphinAlarmListener {

        /**
         * Codes chain by one from 0, giving LOW_BATTERY_10 0, LOW_BATTERY_20 1, OFF_WATER 2,
         * ON_WATER 3, LEAKAGE 4, NO_LEAKAGE 5, GEOFENCE_VIOLATIONS 6 and GEOFENCE_SAFETY 7.
         */
        int PVSDK_DOLPHIN_ALARM_LOW_BATTERY_10 = 0;
        int PVSDK_DOLPHIN_ALARM_LOW_BATTERY_20 = PVSDK_DOLPHIN_ALARM_LOW_BATTERY_10 + 1;
        int PVSDK_DOLPHIN_ALARM_OFF_WATER = PVSDK_DOLPHIN_ALARM_LOW_BATTERY_20 + 1;
        int PVSDK_DOLPHIN_ALARM_ON_WATER = PVSDK_DOLPHIN_ALARM_OFF_WATER + 1;
        int PVSDK_DOLPHIN_ALARM_LEAKAGE = PVSDK_DOLPHIN_ALARM_ON_WATER + 1;
        int PVSDK_DOLPHIN_ALARM_NO_LEAKAGE = PVSDK_DOLPHIN_ALARM_LEAKAGE + 1;
        int PVSDK_DOLPHIN_ALARM_GEOFENCE_VIOLATIONS = PVSDK_DOLPHIN_ALARM_NO_LEAKAGE + 1;
        int PVSDK_DOLPHIN_ALARM_GEOFENCE_SAFETY = PVSDK_DOLPHIN_ALARM_GEOFENCE_VIOLATIONS + 1;

        void alarm(int flag);
    }

    // Ray alarm callback
    public interface RayAlarmListener {

        /**
         * Values chain by one from 0 up to IMPACT_DETECTED at 9.
         */
        int PVSDK_RAY_ALARM_LOW_BATTERY_10 = 0;
        int PVSDK_RAY_ALARM_LOW_BATTERY_20 = PVSDK_RAY_ALARM_LOW_BATTERY_10 + 1;
        int PVSDK_RAY_ALARM_TOO_DEEP = PVSDK_RAY_ALARM_LOW_BATTERY_20 + 1;
        int PVSDK_RAY_ALARM_MOTOR_STALL = PVSDK_RAY_ALARM_TOO_DEEP + 1;
        int PVSDK_RAY_ALARM_MOTOR_STALL_LEFT = PVSDK_RAY_ALARM_MOTOR_STALL + 1;
        int PVSDK_RAY_ALARM_MOTOR_STALL_RIGHT = PVSDK_RAY_ALARM_MOTOR_STALL_LEFT + 1;
        int PVSDK_RAY_ALARM_MOTOR_STALL_VERTICAL = PVSDK_RAY_ALARM_MOTOR_STALL_RIGHT + 1;
        int PVSDK_RAY_ALARM_NOT_INTO_WATER = PVSDK_RAY_ALARM_MOTOR_STALL_VERTICAL + 1;
        int PVSDK_RAY_ALARM_NOT_ACTIVATED = PVSDK_RAY_ALARM_NOT_INTO_WATER + 1;
        int PVSDK_RAY_ALARM_IMPACT_DETECTED = PVSDK_RAY_ALARM_NOT_ACTIVATED + 1;
        /**
         * ARM_BOOT adds two to IMPACT_DETECTED, giving 11, while OUT_OF_WATER adds one, giving 10,
         * so declaration order here differs from numeric order.
         */
        int PVSDK_RAY_ALARM_ARM_BOOT = PVSDK_RAY_ALARM_IMPACT_DETECTED + 2;
        int PVSDK_RAY_ALARM_OUT_OF_WATER = PVSDK_RAY_ALARM_IMPACT_DETECTED + 1;

        void alarm(int flag);
    }

    /**
     * Ray arm status listener
     */
    public interface RayArmStatusListener {

        /**
         * The interface declares codes 0 and 1 next to two methods but does not itself tie a code
         * to a method.
         */
        int RAY_ARM_BACK = 0;

        int RAY_DISARM_BACK = 1;

        void rayArm();

        void rayDisarm();
    }

    //Nest Opener callback
    public interface NestOpenerStatusListener {
        /**
         * Known states are 0 to 2; UNKNOW uses 255, the largest unsigned byte value, apart from
         * every other state here.
         */
        int PVSDK_NEST_OPENER_STATUS_CLOSE = 0;
        int PVSDK_NEST_OPENER_STATUS_PUT_HOOK = 1;
        int PVSDK_NEST_OPENER_STATUS_OPEN_NEST = 2;
        int PVSDK_NEST_OPENER_STATUS_UNKNOW = 255;

        void nestOpener(int flag);
    }

    /**
     * Fishhook Status Listener
     */
    public interface FishhookStatusListener {

        int FISHHOOK_STATUS_ON = 0;
        int FISHHOOK_STATUS_OFF = 1;

        void hookReceiving();

        void hookPut();

    }

    /**
     * on execute return listener
     */
    public interface onExcuteReturenListener {
        void onExcuteReturen();

    }

    /**
     * master control listener
     */
    public interface MasterControlListener {

        void masterControl(boolean isSelf);
    }

    /**
     * base station battery listener
     */
    public interface BaseStationBatteryListener {
        /**
         * A Java char is an unsigned 16-bit value, so the battery arrives as 0 to 65535, and
         * concatenating it into a String shows a character rather than a number.
         */
        void baseStationBattery(char battery);

    }

    /**
     * Status codes run 0 to 4 with no gaps.
     */
    public interface DolphinAirDl01ConnectStatusListener {
        int PVSDK_AIR_DL01_CONNECT_STATUS_CONNECT_OK = 0;
        int PVSDK_AIR_DL01_CONNECT_STATUS_CONNECT_FAIL = 1;
        int PVSDK_AIR_DL01_CONNECT_STATUS_CONNECT_ERROR = 2;
        int PVSDK_AIR_DL01_CONNECT_STATUS_LINK_OK = 3;
        int PVSDK_AIR_DL01_CONNECT_STATUS_CLOSE = 4;

        void dolphinAirDl01ConnectStatus(int status);
    }

    public interface DolphinAirDl01ParameterListener {
        /**
         * Operation selectors run 0x0 to 0x11, that is 0 to 17, with no gaps.
         */
        int AIRSETGET_OPERATION_OPERATE_RSSI = 0x0;
        int AIRSETGET_OPERATION_OPERATE_NOISE = 0x1;
        int AIRSETGET_OPERATION_OPERATE_SNR = 0x2;
        int AIRSETGET_OPERATION_OPERATE_CHANNEL = 0x3;
        int AIRSETGET_OPERATION_OPERATE_CONNECTKEY = 0x4;
        int AIRSETGET_OPERATION_OPERATE_SSID = 0x5;
        int AIRSETGET_OPERATION_OPERATE_SWVERSION = 0x6;
        int AIRSETGET_OPERATION_OPERATE_MCSX = 0x7;
        int AIRSETGET_OPERATION_OPERATE_BANDWIDTH = 0x8;
        int AIRSETGET_OPERATION_OPERATE_TXPOWER = 0x9;
        int AIRSETGET_OPERATION_OPERATE_COUNTRY = 0xA;
        int AIRSETGET_OPERATION_OPERATE_CURTXPOWER = 0xB;
        int AIRSETGET_OPERATION_OPERATE_CURCHANNEL = 0xC;
        int AIRSETGET_OPERATION_OPERATE_WIFIRESET = 0xD;
        int AIRSETGET_OPERATION_OPERATE_FREQHOP = 0xE;
        int AIRSETGET_OPERATION_OPERATE_NDA = 0xF;
        int AIRSETGET_OPERATION_OPERATE_FFSSID = 0x10;
        int AIRSETGET_OPERATION_OPERATE_CHANBW = 0x11;

        /**
         * callbackInfo folds direction and outcome together: 0 and 1 are gets, 2 and 3 are sets,
         * even values succeed and odd values fail, so 3 means a failed set.
         */
        int OPERATION_CALLBACK_INFO_GET_SUCCESS = 0x0;
        int OPERATION_CALLBACK_INFO_GET_FAILED = 0x1;
        int OPERATION_CALLBACK_INFO_SET_SUCCESS = 0x2;
        int OPERATION_CALLBACK_INFO_SET_FAILED = 0x3;

        /**
         * result is a String for every operation, so numeric values such as the channel arrive as
         * text to be parsed.
         */
        void dolphinAirDl01Parameter(int operation, int callbackInfo, String result);
    }

    /**
     * Dolphin safetyAllowedArea  listener and return
     */
    public interface SafetyAllowedAreaListener {

        void safetyAllowedArea(boolean isInSafetyArea);
    }

    /**
     * Dolphin oneKeyOfUpward  listener and return
     */
    public interface OneKeyOfUpwardListener {

        void oneKeyOfUpward(boolean isUp);
    }

    /**
     * Dolphin Fixed-speed cruising listener
     */
    public interface DolphinFixedSpeedCruiseListener {
        int PVSDK_DOLPHIN_FIXED_SPEED_CRUISE_START = 0;
        int PVSDK_DOLPHIN_FIXED_SPEED_CRUISE_STOP = 1;

        void dolphinFixedSpeedCruise(int flag);
    }

    /**
     * Ray Constant Speed Mode Listener
     */
    public interface RayConstantSpeedModeListener {

        /**
         * Levels start at 1, not 0: LOW 1, MID 2, HIGH 3.
         */
        int RAY_CONSTANT_SPEED_MODE_LOW = 1;
        int RAY_CONSTANT_SPEED_MODE_MID = RAY_CONSTANT_SPEED_MODE_LOW + 1;
        int RAY_CONSTANT_SPEED_MODE_HIGH = RAY_CONSTANT_SPEED_MODE_MID + 1;

        void constantSpeedMode(int per);

    }

    /**
     * Ray Depth Setting mode listener
     */
    public interface RayDepthSettingModeListener {
        /**
         * These codes also start at 1, so 0 matches neither constant.
         */
        int RAY_DEPTH_SETTING_MODE_OFF = 1;     /*定高关闭*/
        int RAY_DEPTH_SETTING_MODE_ON = 2;      /*定高开启*/

        void depthSettingMode(int flag);
    }

    /**
     * set arm result listener
     */
    public interface setArmListener {
        void setArmFailed();

        void setArmSuccess();

        void setArmTimeOut();
    }

    public interface LightControlListener {

        void lightControl(int flag);

    }

    /**
     * Ray Set Dolphin Arm Result Listener
     */
    public interface SetDolphinArmResultListener {
        /**
         * The result of arming and disarming the lock is successful
         */
        int PVSDK_SET_DOLPHIN_ARM_STATUS_SUCCESS = 0;

        /**
         * Arming and disarming the lock timed out
         */
        int PVSDK_SET_DOLPHIN_ARM_STATUS_TIMEOUT = 1;

        /**
         * isSuccess is an int compared against the codes above, so 0 means success and 1 timeout.
         */
        void setDolphinArmResult(int isSuccess);
    }

    /**
     * Dolphin Mode execute listener
     */
    public interface DolphinModeExecuteListener {
        //RTL done
        int PVSDK_DOLPHIN_MODE_EXECUTE_RESULT_RTL_COMPLETED = 0;

        /**
         * Only code 0 is declared, so any other value has no named meaning in this class.
         */
        void dolphinModeExecute(int isSuccess);
    }

}
