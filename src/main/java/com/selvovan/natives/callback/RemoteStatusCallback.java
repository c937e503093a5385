/*
 * Declares listener contracts for events from a remote unit as nested interfaces with no shared
 * state or code of their own. Six interfaces pair int result codes with one method per outcome, so
 * a code can be turned into a single call. Two interfaces take the code itself as an argument, and
 * three pass raw readings.
 */
package com.selvovan.natives.callback;

/**
 * Acts only as a namespace for the interfaces and declares no fields or methods of its own.
 */
public class RemoteStatusCallback {
    public interface Ap03NotifyRemoteConnectListener {
        /**
         * Codes 0 to 5 follow the same order as the six methods below, so code 4 corresponds by
         * name to onRemoteHeartbeatTimeOut; the heartbeat codes 4 and 5 are kept apart from the
         * connect outcomes 0 to 3.
         */
        int CONNECT_REMOTE_RESULT_SUCCESS = 0;
        int CONNECT_REMOTE_RESULT_DISCONNECTED = 1;
        int CONNECT_REMOTE_RESULT_TIMEOUT = 2;
        int CONNECT_REMOTE_RESULT_FAILED = 3;
        int CONNECT_REMOTE_RESULT_HEARTBEAT_TIMEOUT = 4;
        int CONNECT_REMOTE_RESULT_HEARTBEAT_RECOVERED = 5;

        void onRemoteConnectSuccess();

        void onRemoteDisConnected();

        void onRemoteConnectTimeOut();

        void onRemoteConnectFailed();

        void onRemoteHeartbeatTimeOut();

        void onRemoteHeartbeatReconvered();
    }

    /************* Remote link connect result ************/
    public interface Ap03NotifyRemoteConnectLinkListener {
        /**
         * Uses the same values 0 to 3 as the first four connect codes, so a bare int does not tell
         * which listener it belongs to, and callers must know its source.
         */
        int CONNECT_LINK_CALLBACK_INFO_SUCCESS = 0;
        int CONNECT_LINK_CALLBACK_INFO_DISCONNECTED = 1;
        int CONNECT_LINK_CALLBACK_INFO_TIMEOUT = 2;
        int CONNECT_LINK_CALLBACK_INFO_FAILED = 3;

        void onRemoteLinkConnectSuccess();

        void onRemoteLinkDisConnected();

        void onRemoteLinkConnectTimeOut();

        void onRemoteLinkConnectFailed();
    }

    /**
     * mcu升级状态
     */
    public interface Ap03NotifyOnRemoteMcuUpgradeStatusListener {

        /**
         * 传输启动完成 */
        int REMOTE_MCU_UPGRADE_STATUS_INFO_START_COMPLETE = 0;
        /**
         * 文件正在传输中 */
        int REMOTE_MCU_UPGRADE_STATUS_INFO_SENDING_FILE = 1;
        /**
         * 文件传输完成 */
        int REMOTE_MCU_UPGRADE_STATUS_INFO_SEND_DATA_COMPLETE = 2;
        /**
         * 校验文件完成 */
        int REMOTE_MCU_UPGRADE_STATUS_INFO_CHECK_FILE_SUCCESS = 3;
        /**
         * 启动成功（开始运行新固件） */
        int REMOTE_MCU_UPGRADE_STATUS_INFO_JUMP_SUCCESS = 4;



        /**
         * 进入boot失败 */
        int REMOTE_MCU_UPGRADE_STATUS_INFO_INBOOT_FAILED = 5;
        /**
         * 擦扇区失败 */
        int REMOTE_MCU_UPGRADE_STATUS_INFO_ERASE_FAILED = 6;
        /**
         * 发送数据失败 */
        int REMOTE_MCU_UPGRADE_STATUS_INFO_SEND_DATA_FAILED = 7;
        /**
         * 校验数据失败 */
        int REMOTE_MCU_UPGRADE_STATUS_INFO_CHECK_FILE_FAILED = 8;
        /**
         * 新固件启动失败 */
        int REMOTE_MCU_UPGRADE_STATUS_INFO_JUMP_FAILED = 9;

        /**
         * Each status code has its own method, but only code 1 carries a value, as the progress
         * argument of the sending-file method. Codes 0 to 4 are steps of a successful upgrade and
         * 5 to 9 are failures. The methods are not declared in code order: jump success (4) comes
         * before check file success (3).
         */
        void setRemoteMcuUpgradeStatusInfoStartComplete();

        void setRemoteMcuUpgradeStatusInfoSendingFile(int progress);

        void setRemoteMcuUpgradeStatusInfoSendDataComplete();

        void setRemoteMcuUpgradeStatusInfoJumpSuccess();

        void setRemoteMcuUpgradeStatusInfoJumpFailed();

        void setRemoteMcuUpgradeStatusInfoCheckFileSuccess();

        void setRemoteMcuUpgradeStatusInfoInbootFailed();

        void setRemoteMcuUpgradeStatusInfoEraseFailed();

        void setRemoteMcuUpgradeStatusInfoSendDataFailed();

        void setRemoteMcuUpgradeStatusInfoCheckFileFailed();


    }

    /**
     *  remote key result callback
     */
    public interface Ap03NotifyOnRemoteKeyResultListener {
        /**
         * Code 2 is the only one whose handler takes a value, passed as the key argument of
         * onRemoteCustomKey.
         */
        int REMOTE_KEY_RESULT_TAKE_PIC = 0;
        int REMOTE_KEY_RESULT_RECORD = 1;
        int REMOTE_KEY_RESULT_CUSTOM = 2;
        int REMOTE_KEY_RESULT_UNKNOW = 3;

        void onRemoteTakePic();

        void onRemoteRecord();

        void onRemoteCustomKey(int key);

        void onRemoteUnknow();
    }

    /**
     *  remote electric result callback
     */
    public interface Ap03NotifyOnRemoteElectricResultListener {
        /**
         * Receives the reading as a plain int; this contract fixes no range or unit.
         */
        void getElectricResult(int electric);
    }

    /**
     *  remote Manual Control  callback
     */
    public interface Ap03NotifyOnRemoteManualControlResultListener {
        /**
         * The four values arrive together in one call in the order x, y, z, r, so implementations
         * must not reorder them by position.
         */
        void getManualControlResult(int x, int y, int z, int r);
    }

    /**
     *  Ap03Remotecalibration result
     */

    public interface Ap03NotifyOnRemoteCalibraResultListener {
        /**
         * Codes 0 to 5 line up with the six methods in order: code 2 (extrema done) sits between
         * start and completion, and code 5 matches onRemoteCalibraTimeout by name.
         */
        int REMOTE_CALIBRA_START_SUCCESS = 0;
        int REMOTE_CALIBRA_START_FAILED = 1;
        int REMOTE_CALIBRA_EXTREMADONE = 2;
        int REMOTE_CALIBRA_COMPLETE_SUCCESS = 3;
        int REMOTE_CALIBRA_COMPLETE_FAILED = 4;
        int REMOTE_CALIBRA_COMPLETE_TIMEOUT = 5;

        void onRemoteCalibraStartSuccess();

        void onRemoteCalibraStartFailed();

        void onRemoteCalibraExtremadone();

        void onRemoteCalibraCompleteSuccess();

        void onRemoteCalibraCompleteFailed();

        void onRemoteCalibraTimeout();
    }

    /**
     *  parameter upload/download result
     */
    public interface Ap03NotifyonRemoteParameterResultIntListener {
        /**
         * The success and failure callbacks carry the parameter's name and value, while the two
         * timeout callbacks take neither, so a timeout cannot be tied to a particular parameter
         * through this interface.
         */
        int REMOTE_PARAMETER_STATUS_UPLOAD_SUCCESS = 0;
        int REMOTE_PARAMETER_STATUS_DOWNLOAD_SUCCESS = 1;
        int REMOTE_PARAMETER_STATUS_UPLOAD_FAIL = 2;
        int REMOTE_PARAMETER_STATUS_DOWNLOAD_FAIL = 3;
        int REMOTE_PARAMETER_STATUS_UPLOAD_TIMEOUT = 4;
        int REMOTE_PARAMETER_STATUS_DOWNLOAD_TIMEOUT = 5;

        void onRemoteParameterUploadSuccess(String name,int value);

        void onRemoteParameterDownloadSuccess(String name,int value);

        void onRemoteParameterUploadFailed(String name,int value);

        void onRemoteParameterDownloadFailed(String name,int value);

        void onRemoteParameterUploadTimeOut();

        void onRemoteParameterDownloadTimeOut();

    }


    /**
     *  thumbwheel callback
     */
    public interface Ap03NotifyOnRemoteThumbwheelResultListener {
        /**
         * The side, up and down values arrive together as ints in one call.
         */
        void getRemoteThumbwheelResult(int side,int up,int down);
    }


    public interface RemoteDl01UpgradeStatusListener {
        /**
         * Unlike most listeners here, every result goes to one method together with a data value.
         * The constants put failures at 0 to 5 and enable, progress, completion and success at 6
         * to 9.
         */
        int REMOTE_UPGRADE_INFO_DL01_AT_ERROR = 0;
        int REMOTE_UPGRADE_INFO_FTP_CONNECT_FAILED = 1;
        int REMOTE_UPGRADE_INFO_FTP_COMMAND_ERROR = 2;
        int REMOTE_UPGRADE_INFO_FTP_FILE_OPEN_FAILED = 3;
        int REMOTE_UPGRADE_INFO_FTP_SEND_DATA_FAILED = 4;
        int REMOTE_UPGRADE_INFO_DL01_CHECK_FAILED = 5;
        int REMOTE_UPGRADE_INFO_DL01_ENAFTP_SUCCESS = 6;
        int REMOTE_UPGRADE_INFO_DL01_SEND_FILE_PROGRESS = 7;
        int REMOTE_UPGRADE_INFO_DL01_SEND_DATA_COMPLETE = 8;
        int REMOTE_UPGRADE_INFO_DL01_CHECK_SUCCESS = 9;
        void onRemoteDl01UpgradeStatusResult(int result,int data);
    }

    public interface RemoteGetBootLoaderStatusListener {
        /**
         * These are the values to compare status against. Note that 1 means timeout here, whereas
         * 1 means disconnected in the connect listener.
         */
        int COMMON_RESULT_SUCCESS = 0;
        int COMMON_RESULT_TIMEOUT = 1;
        int COMMON_RESULT_FAILED = 2;

        void onGetBootLoaderStatusResult(int status);
    }

}
