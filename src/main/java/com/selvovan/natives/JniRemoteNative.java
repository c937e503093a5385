/*
 * Turns AP03 remote controller status codes into listener calls. Each Notify method fetches the
 * listener or listener list held by PVSDK_AP03_API and either maps an int code to a named callback
 * or passes values through. Link, connection, calibration, parameter, key and MCU upgrade events
 * use switch dispatch, while battery, stick, thumbwheel and bootloader reports pass their numbers
 * through. The only state kept here is the latest battery level in ele, rewritten on every battery
 * report. The native methods at the end start links, connections, calibration, parameter transfer,
 * the MCU upgrade and the bootloader query.
 */
package com.selvovan.natives;

import android.util.Log;

import com.selvovan.natives.callback.RemoteStatusCallback;

import java.util.ArrayList;

/**
 * AP03 remote controller.
 */
public class JniRemoteNative {

    //电量百分比
    public static volatile float ele = -1;

    /**
     * 遥控链路: 0 success, 1 disconnected, 2 timeout, 3 failed.
     */
    static void RemoteNotifyConnectLinkListener(int ts) {
        // The code is logged before the listener check, so it is recorded even when no listener is
        // set.
        Log.i("devAp03Remote", "JNI RemoteNotify Connect Link Listener = " + ts);
        // Only link results go here; the connection itself is reported separately through
        // RemoteNotifyConnectListener, with its own code set.
        RemoteStatusCallback.Ap03NotifyRemoteConnectLinkListener listener = PVSDK_AP03_API.getInstance().getAp03NotifyRemoteConnectLinkListener();
        if (listener != null) {
            switch (ts) {
                case RemoteStatusCallback.Ap03NotifyRemoteConnectLinkListener.CONNECT_LINK_CALLBACK_INFO_SUCCESS:
                    listener.onRemoteLinkConnectSuccess();
                    break;
                case RemoteStatusCallback.Ap03NotifyRemoteConnectLinkListener.CONNECT_LINK_CALLBACK_INFO_DISCONNECTED:
                    listener.onRemoteLinkDisConnected();
                    break;
                case RemoteStatusCallback.Ap03NotifyRemoteConnectLinkListener.CONNECT_LINK_CALLBACK_INFO_TIMEOUT:
                    listener.onRemoteLinkConnectTimeOut();
                    break;
                case RemoteStatusCallback.Ap03NotifyRemoteConnectLinkListener.CONNECT_LINK_CALLBACK_INFO_FAILED:
                    listener.onRemoteLinkConnectFailed();
                    break;
                // Unmapped codes produce no callback.
                default:
                    break;
            }
        }
    }

    /**
     * 遥控连接: 0 success, 1 disconnected, 2 timeout, 3 failed, 4 heartbeat timeout, 5 heartbeat recovered.
     */
    static void RemoteNotifyConnectListener(int ts) {
        Log.i("devAp03Remote", "JNI RemoteNotify Connect Listener = " + ts);
        // This follows the same pattern as the link hook but with six codes; a code outside them
        // is logged and then dropped.
        RemoteStatusCallback.Ap03NotifyRemoteConnectListener listener = PVSDK_AP03_API.getInstance().getAp03NotifyRemoteConnectListener();
        if (listener != null) {
            switch (ts) {
                case RemoteStatusCallback.Ap03NotifyRemoteConnectListener.CONNECT_REMOTE_RESULT_SUCCESS:
                    listener.onRemoteConnectSuccess();
                    break;
                case RemoteStatusCallback.Ap03NotifyRemoteConnectListener.CONNECT_REMOTE_RESULT_DISCONNECTED:
                    listener.onRemoteDisConnected();
                    break;
                case RemoteStatusCallback.Ap03NotifyRemoteConnectListener.CONNECT_REMOTE_RESULT_TIMEOUT:
                    listener.onRemoteConnectTimeOut();
                    break;
                case RemoteStatusCallback.Ap03NotifyRemoteConnectListener.CONNECT_REMOTE_RESULT_FAILED:
                    listener.onRemoteConnectFailed();
                    break;
                case RemoteStatusCallback.Ap03NotifyRemoteConnectListener.CONNECT_REMOTE_RESULT_HEARTBEAT_TIMEOUT:
                    listener.onRemoteHeartbeatTimeOut();
                    break;
                case RemoteStatusCallback.Ap03NotifyRemoteConnectListener.CONNECT_REMOTE_RESULT_HEARTBEAT_RECOVERED:
                    listener.onRemoteHeartbeatReconvered();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 遥控校准: codes as in Ap03NotifyOnRemoteCalibraResultListener.
     */
    static void RemoteNotifyCalibraResultListener(int ts) {
        // Each of the six calibration codes triggers exactly one callback, and any other code is
        // ignored.
        RemoteStatusCallback.Ap03NotifyOnRemoteCalibraResultListener listener = PVSDK_AP03_API.getInstance().getAp03NotifyRemoteCalibarListener();
        if (listener != null) {
            switch (ts) {
                case RemoteStatusCallback.Ap03NotifyOnRemoteCalibraResultListener.REMOTE_CALIBRA_START_SUCCESS:
                    listener.onRemoteCalibraStartSuccess();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteCalibraResultListener.REMOTE_CALIBRA_START_FAILED:
                    listener.onRemoteCalibraStartFailed();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteCalibraResultListener.REMOTE_CALIBRA_EXTREMADONE:
                    listener.onRemoteCalibraExtremadone();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteCalibraResultListener.REMOTE_CALIBRA_COMPLETE_SUCCESS:
                    listener.onRemoteCalibraCompleteSuccess();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteCalibraResultListener.REMOTE_CALIBRA_COMPLETE_FAILED:
                    listener.onRemoteCalibraCompleteFailed();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteCalibraResultListener.REMOTE_CALIBRA_COMPLETE_TIMEOUT:
                    listener.onRemoteCalibraTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 遥控参数: status as in Ap03NotifyonRemoteParameterResultIntListener.
     */
    static void RemoteNotifyParameterResultListener(int status, String name, int value) {
        RemoteStatusCallback.Ap03NotifyonRemoteParameterResultIntListener listener = PVSDK_AP03_API.getInstance().getAp03NotifyonRemoteParameterResultIntListener();
        if (listener != null) {
            switch (status) {
                case RemoteStatusCallback.Ap03NotifyonRemoteParameterResultIntListener.REMOTE_PARAMETER_STATUS_UPLOAD_SUCCESS:
                    listener.onRemoteParameterUploadSuccess(name, value);
                    break;
                case RemoteStatusCallback.Ap03NotifyonRemoteParameterResultIntListener.REMOTE_PARAMETER_STATUS_DOWNLOAD_SUCCESS:
                    listener.onRemoteParameterDownloadSuccess(name, value);
                    break;
                case RemoteStatusCallback.Ap03NotifyonRemoteParameterResultIntListener.REMOTE_PARAMETER_STATUS_UPLOAD_FAIL:
                    listener.onRemoteParameterUploadFailed(name, value);
                    break;
                case RemoteStatusCallback.Ap03NotifyonRemoteParameterResultIntListener.REMOTE_PARAMETER_STATUS_DOWNLOAD_FAIL:
                    listener.onRemoteParameterDownloadFailed(name, value);
                    break;
                // Timeouts call no-argument callbacks, so name and value are dropped for them,
                // while the success and failure callbacks receive both.
                case RemoteStatusCallback.Ap03NotifyonRemoteParameterResultIntListener.REMOTE_PARAMETER_STATUS_UPLOAD_TIMEOUT:
                    listener.onRemoteParameterUploadTimeOut();
                    break;
                case RemoteStatusCallback.Ap03NotifyonRemoteParameterResultIntListener.REMOTE_PARAMETER_STATUS_DOWNLOAD_TIMEOUT:
                    listener.onRemoteParameterDownloadTimeOut();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 遥控电量 in percent; kept in ele for readers without a listener.
     */
    static void RemoteNotifyElectricResultListener(int electric) {
        // ele is written before the listener runs, so a listener that reads ele already sees the
        // new value. The write happens even when no listener is set.
        ele = electric;
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnRemoteElectricResultListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnRemoteElectricResultListener().getElectricResult(electric);
        }
    }

    static void RemoteNotifyManualControlResultListener(int x, int y, int z, int r) {
        // Every registered stick listener receives x, y, z, r in that order. A copy of the list is
        // iterated, so listeners may unregister inside the callback.
        for (RemoteStatusCallback.Ap03NotifyOnRemoteManualControlResultListener listener
                : new ArrayList<>(PVSDK_AP03_API.getInstance().getAp03NotifyOnRemoteManualControlResultListeners())) {
            listener.getManualControlResult(x, y, z, r);
        }
    }

    static void RemoteNotifyThumbwheelResultListener(int side, int up, int down) {
        // Side, up and down pass through unchanged to the single thumbwheel listener.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnRemoteThumbwheelResultListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnRemoteThumbwheelResultListener().getRemoteThumbwheelResult(side, up, down);
        }
    }

    /**
     * 遥控按键: 0 take picture, 1 record, 2 custom (key carries which), 3 unknown.
     */
    static void RemoteNotifyKeyResultListener(int ts, int key) {
        // Unlike the other dispatchers here, the default branch still calls back: any code other
        // than take picture, record or custom reaches onRemoteUnknow. For example, (2, 7) calls
        // onRemoteCustomKey(7), (0, 7) calls onRemoteTakePic and discards key 7, and (3, 0) and
        // (9, 0) both go to onRemoteUnknow.
        RemoteStatusCallback.Ap03NotifyOnRemoteKeyResultListener listener = PVSDK_AP03_API.getInstance().getAp03NotifyOnRemoteKeyResultListener();
        if (listener != null) {
            switch (ts) {
                case RemoteStatusCallback.Ap03NotifyOnRemoteKeyResultListener.REMOTE_KEY_RESULT_TAKE_PIC:
                    listener.onRemoteTakePic();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteKeyResultListener.REMOTE_KEY_RESULT_RECORD:
                    listener.onRemoteRecord();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteKeyResultListener.REMOTE_KEY_RESULT_CUSTOM:
                    listener.onRemoteCustomKey(key);
                    break;
                default:
                    listener.onRemoteUnknow();
                    break;
            }
        }
    }

    /**
     * MCU 升级: state as in Ap03NotifyOnRemoteMcuUpgradeStatusListener, progress while sending.
     */
    static void RemoteNotifyMcuUpgradeStatusListener(int state, int progress) {
        RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener listener = PVSDK_AP03_API.getInstance().getAp03NotifyOnRemoteMcuUpgradeStatusListener();
        if (listener != null) {
            switch (state) {
                case RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener.REMOTE_MCU_UPGRADE_STATUS_INFO_START_COMPLETE:
                    listener.setRemoteMcuUpgradeStatusInfoStartComplete();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener.REMOTE_MCU_UPGRADE_STATUS_INFO_SENDING_FILE:
                    // Progress is forwarded only in the sending-file state: SENDING_FILE with 40
                    // calls setRemoteMcuUpgradeStatusInfoSendingFile(40), while every other state
                    // drops the progress. States outside the ten listed produce no callback.
                    listener.setRemoteMcuUpgradeStatusInfoSendingFile(progress);
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener.REMOTE_MCU_UPGRADE_STATUS_INFO_SEND_DATA_COMPLETE:
                    listener.setRemoteMcuUpgradeStatusInfoSendDataComplete();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener.REMOTE_MCU_UPGRADE_STATUS_INFO_CHECK_FILE_SUCCESS:
                    listener.setRemoteMcuUpgradeStatusInfoCheckFileSuccess();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener.REMOTE_MCU_UPGRADE_STATUS_INFO_JUMP_SUCCESS:
                    listener.setRemoteMcuUpgradeStatusInfoJumpSuccess();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener.REMOTE_MCU_UPGRADE_STATUS_INFO_INBOOT_FAILED:
                    listener.setRemoteMcuUpgradeStatusInfoInbootFailed();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener.REMOTE_MCU_UPGRADE_STATUS_INFO_ERASE_FAILED:
                    listener.setRemoteMcuUpgradeStatusInfoEraseFailed();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener.REMOTE_MCU_UPGRADE_STATUS_INFO_SEND_DATA_FAILED:
                    listener.setRemoteMcuUpgradeStatusInfoSendDataFailed();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener.REMOTE_MCU_UPGRADE_STATUS_INFO_CHECK_FILE_FAILED:
                    listener.setRemoteMcuUpgradeStatusInfoCheckFileFailed();
                    break;
                case RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener.REMOTE_MCU_UPGRADE_STATUS_INFO_JUMP_FAILED:
                    listener.setRemoteMcuUpgradeStatusInfoJumpFailed();
                    break;
                default:
                    break;
            }
        }
    }

    static void RemoteNotifyBootLoaderStatusListener(int status) {
        // Bootloader status goes to every listener in a copied list, so the set of receivers is
        // fixed when dispatch begins.
        for (RemoteStatusCallback.RemoteGetBootLoaderStatusListener listener
                : new ArrayList<>(PVSDK_AP03_API.getInstance().getRemoteGetBootLoaderStatusListenerList())) {
            listener.onGetBootLoaderStatusResult(status);
        }
    }

    public static native int registerRemoteCallbacks();

    public static native int remoteConnectLink();

    public static native int remoteDisConnectLink();

    public static native int connectRemote();

    public static native int disConnectRemote();

    public static native int startCalibar();

    public static native int completeCalibar();

    /**
     * Upload comes in int, float and long forms, but the only parameter result hook here,
     * RemoteNotifyParameterResultListener, carries an int value.
     */
    public static native int uploadRemoteIntParameter(String paraName, int paraValue);

    public static native int uploadRemoteFloatParameter(String paraName, float paraValue);

    public static native int uploadRemoteLongParameter(String paraName, long paraValue);

    public static native int downloadRemoteParameter(String paraName);

    public static native int mcuUpgrade(String filepath);

    /**
     * This returns nothing, unlike every other native method in this class, which returns an int.
     */
    public static native void getBootLoaderStatus();

}
