/*
 * Collects upgrade listeners for several device parts, each with one method that receives a state
 * code plus a progress or error value. The parts are named body, MCU, Dl01 base station and WiFi
 * module. Each interface numbers its own constants from 0, so the same int means different states
 * in different interfaces. A code can only be read against the listener that received it.
 */
package com.selvovan.natives.callback;

public class W4UpgradeCallBack {

    public interface BodyUpgradCallBack {

        /**
         * The status values run from 0 to 14.
         */
        int INTEGRATION_UPGRADE_STATUS_COMMAND_SUCCESS = 0;
        int INTEGRATION_UPGRADE_STATUS_COMMAND_FAILED = 1;
        int INTEGRATION_UPGRADE_STATUS_SEND_DATA_SUCCESS = 2;
        int INTEGRATION_UPGRADE_STATUS_SEND_DATA_FAILED = 3;
        int INTEGRATION_UPGRADE_STATUS_SENDING_DATA = 4;
        int INTEGRATION_UPGRADE_STATUS_CHECK_MD5_SUCCESS = 5;
        int INTEGRATION_UPGRADE_STATUS_CHECK_MD5_FAILED = 6;
        int INTEGRATION_UPGRADE_STATUS_UNZIP_START = 7;
        int INTEGRATION_UPGRADE_STATUS_UNZIP_SUCCESS = 8;
        int INTEGRATION_UPGRADE_STATUS_UNZIP_FALIED = 9;
        int INTEGRATION_UPGRADE_STATUS_DEVICE_INSTALLING = 10;
        int INTEGRATION_UPGRADE_STATUS_DEVICE_DL01_INSTALLING = 11;
        int INTEGRATION_UPGRADE_STATUS_DEVICE_INSTALL_ERROR = 12;
        int INTEGRATION_UPGRADE_STATUS_DEVICE_INSTALL_COMPLETE = 13;
        int INTEGRATION_UPGRADE_STATUS_DEVICE_RECV_INSTALL_PROGRESS_TIMEOUT = 14;

        /**
         * The error codes from 0 to 7 are a separate numbering from the status values, so 1 is
         * COMMAND_FAILED as a status but CONNECT_FALIED as an error code.
         */
        int PVW4INTEGRATION_UPGRADE_INFO_ERRCODE_SUCCESS = 0;
        int PVW4INTEGRATION_UPGRADE_INFO_ERRCODE_CONNECT_FALIED = 1;
        int PVW4INTEGRATION_UPGRADE_INFO_ERRCODE_CONNECT_TIMEOUT = 2;
        int PVW4INTEGRATION_UPGRADE_INFO_ERRCODE_MESSAGE_FAILED = 3;
        int PVW4INTEGRATION_UPGRADE_INFO_ERRCODE_MESSAGE_TIMEOUT = 4;
        int PVW4INTEGRATION_UPGRADE_INFO_ERRCODE_SD_SIZE_ERROR = 5;
        int PVW4INTEGRATION_UPGRADE_INFO_ERRCODE_INSTALL_FAILED = 6;
        int PVW4INTEGRATION_UPGRADE_INFO_ERRCODE_INSTALL_TIMEOUT = 7;

        /**
         * No constants are defined for element.
         */
        void onUpgradeBody(int state, int errCode, String element);

    }

    public interface RemoteMcu_BUpgradeCallBack {
        /**
         * Constants 0 to 4 are named for completed or ongoing steps and 5 to 9 for failures.
         */
        int MT03B_MCU_UPGRADE_STATUS_INFO_START_COMPLETE = 0;
        int MT03B_MCU_UPGRADE_STATUS_INFO_SENDING_FILE = 1;
        int MT03B_MCU_UPGRADE_STATUS_INFO_SEND_DATA_COMPLETE = 2;
        int MT03B_MCU_UPGRADE_STATUS_INFO_CHECK_FILE_SUCCESS = 3;
        int MT03B_MCU_UPGRADE_STATUS_INFO_JUMP_SUCCESS = 4;
        int MT03B_MCU_UPGRADE_STATUS_INFO_INBOOT_FAILED = 5;
        int MT03B_MCU_UPGRADE_STATUS_INFO_ERASE_FAILED = 6;
        int MT03B_MCU_UPGRADE_STATUS_INFO_SEND_DATA_FAILED = 7;
        int MT03B_MCU_UPGRADE_STATUS_INFO_CHECK_FILE_FAILED = 8;
        int MT03B_MCU_UPGRADE_STATUS_INFO_JUMP_FAILED = 9;

        void onMcu_BUpgradeState(int state, int percent);

    }

    public interface RemoteDl01UpgradeCallBack {
        /**
         * The order here is the reverse of the MCU_B set: 0 to 5 are named as errors and 6 to 9 as
         * successes or progress, so a test such as state >= 5 does not carry one meaning across
         * interfaces.
         */
        int BASESTATION_UPGRADE_INFO_DL01_AT_ERROR = 0;
        int BASESTATION_UPGRADE_INFO_FTP_CONNECT_FAILED = 1;
        int BASESTATION_UPGRADE_INFO_FTP_COMMAND_ERROR = 2;
        int BASESTATION_UPGRADE_INFO_FTP_FILE_OPEN_FAILED = 3;
        int BASESTATION_UPGRADE_INFO_FTP_SEND_DATA_FAILED = 4;
        int BASESTATION_UPGRADE_INFO_DL01_CHECK_FAILED = 5;
        int BASESTATION_UPGRADE_INFO_DL01_ENAFTP_SUCCESS = 6;
        int BASESTATION_UPGRADE_INFO_DL01_SEND_FILE_PROGRESS = 7;
        int BASESTATION_UPGRADE_INFO_DL01_SEND_DATA_COMPLETE = 8;
        int BASESTATION_UPGRADE_INFO_DL01_CHECK_SUCCESS = 9;

        void onUpgradeRemoteDl01Result(int state, int progress);
    }

    public interface RemoteMcuUpgradeCallBack {
        /**
         * Failure and progress names are interleaved in this set, with SENDING_DATA at 5 between
         * error codes, so success cannot be judged by a value range.
         */
        int MT03A_MCU_UPGRADE_STATUS_FILE_OPEN_FAILED = 0;
        int MT03A_MCU_UPGRADE_STATUS_LINK_COMMAND_FAILED = 1;
        int MT03A_MCU_UPGRADE_STATUS_FTP_OPERATIN_ERROR = 2;
        int MT03A_MCU_UPGRADE_STATUS_LINK_DATA_FAILED = 3;
        int MT03A_MCU_UPGRADE_STATUS_SEND_DATA_ERROR = 4;
        int MT03A_MCU_UPGRADE_STATUS_SENDING_DATA = 5;
        int MT03A_MCU_UPGRADE_STATUS_SEND_DATA_COMPLETE = 6;
        int MT03A_MCU_UPGRADE_STATUS_GET_CHECK_RESULT_TIMEOUT = 7;
        int MT03A_MCU_UPGRADE_STATUS_FILE_CHECK_SUCCESS = 8;
        int MT03A_MCU_UPGRADE_STATUS_FILE_CHECK_FAILED = 9;

        void onMcuUpGradeState(int state, int progress);
    }

    public interface W49342UpgradeCallBack {

        /**
         * SENDING_DATA comes last at 11, after the failure-named codes 4 to 10.
         */
        int WIFI_MODULE_UPGRADE_STATUS_INFO_FTP_LINK_SUCCESS = 0;
        int WIFI_MODULE_UPGRADE_STATUS_INFO_SEND_DATA_COMPLETE = 1;
        int WIFI_MODULE_UPGRADE_STATUS_INFO_UPGRADING = 2;
        int WIFI_MODULE_UPGRADE_STATUS_INFO_REBOOTING = 3;
        int WIFI_MODULE_UPGRADE_STATUS_INFO_LINK_FTP_FAILED = 4;
        int WIFI_MODULE_UPGRADE_STATUS_INFO_FTP_COMM_ERROR = 5;
        int WIFI_MODULE_UPGRADE_STATUS_INFO_OPEN_FILE_FAILED = 6;
        int WIFI_MODULE_UPGRADE_STATUS_INFO_SEND_DATA_FAILED = 7;
        int WIFI_MODULE_UPGRADE_STATUS_INFO_UPGRADE_TIMEOUT = 8;
        int WIFI_MODULE_UPGRADE_STATUS_INFO_NOTEXISTS = 9;
        int WIFI_MODULE_UPGRADE_STATUS_INFO_MD5FAILED = 10;
        int WIFI_MODULE_UPGRADE_STATUS_INFO_SENDING_DATA = 11;

        void on9342UpgradeStatus(int state, int progress);

    }
}
