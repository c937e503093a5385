/*
 * Bridges the native layer for the MT03 remote and the 9342 Wi-Fi module. Outbound commands are
 * native methods, and the static Remote and W49342 notifiers route each reply to its listener on
 * the PVSDK_W4_API singleton. Listeners are looked up per event, so an event with no listener set
 * is dropped. The bootloader notifier also records the latest status in a public static field, so
 * it can be read without registering a listener.
 */
package com.selvovan.natives;

import android.util.Log;

import com.selvovan.natives.callback.W49342LinkCallBack;
import com.selvovan.natives.callback.W4RemoteConnectCallBack;
import com.selvovan.natives.param.ManualControlDateNotifyParam;

/**
 * MT03 remote and the 9342 Wi-Fi module.
 */
public class JniW4RemoteNative {

    /**
     * Last bootloader status the remote reported; -1 until one arrives.
     */
    public static int bootLoaderstatus = -1;

    /**
     * 遥控链路: 0 success, 1 failure, 2 disconnect, 3 timeout.
     */
    static void RemoteNotifyConnectLinkListener(int ts) {
        // This logs every link code before checking for a listener.
        Log.i("devRemote", "JNI RemoteNotify Connect Link Listener = " + ts);
        W4RemoteConnectCallBack.ConnecteRemoteLinkListener listener = PVSDK_W4_API.get().getConnecteRemoteLinkListener();
        if (listener != null) {
            // The switch uses bare literals. A code above 3 matches nothing and is ignored.
            switch (ts) {
                case 0:
                    listener.onConnectChainSuccess();
                    break;
                case 1:
                    listener.onConnectChainFailed();
                    break;
                case 2:
                    listener.onChainDisConnected();
                    break;
                case 3:
                    listener.onChainConnectTimeOut();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 遥控连接: 0 success, 1 failed, 2 disconnected, 3 timeout, 4 heartbeat recovered, 5 heartbeat timeout.
     */
    static void RemoteNotifyConnectDeviceListener(int ts) {
        // Like the link notifier, this logs first, so codes stay visible even when nobody is
        // listening.
        Log.i("devRemote", "JNI RemoteNotify Connect Device Listener = " + ts);
        W4RemoteConnectCallBack.ConnecteRemoteListener listener = PVSDK_W4_API.get().getConnecteRemoteListener();
        if (listener != null) {
            // Codes 4 and 5 are heartbeat events on an existing connection. Any other code outside
            // 0..5 is ignored.
            switch (ts) {
                case 0:
                    listener.onDeviceConnectSuccess();
                    break;
                case 1:
                    listener.onDeviceConnectFailed();
                    break;
                case 2:
                    listener.onDeviceDisConnected();
                    break;
                case 3:
                    listener.onDeviceConnectTimeOut();
                    break;
                case 4:
                    listener.onHeartbeatRecovered();
                    break;
                case 5:
                    listener.onHeartbeatTimeOut();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * paramType: 1 设置成功, 2 获取成功, 5 设置超时, 6 获取超时
     */
    static void RemoteNotifyParameterResult(int paramType, String param, Object value) {
        // No listener is looked up here. The type code, the name and the untyped value go to
        // PVSDK_W4_API.notifyRemoteParamter for routing.
        PVSDK_W4_API.get().notifyRemoteParamter(paramType, param, value);
    }

    /**
     * state and progress come from the main MCU upgrade and go to a callback separate from the _B
     * one below.
     */
    static void RemoteNotifyMcuUpgradeListener(int state, int progress) {
        if (PVSDK_W4_API.get().getMcuUpgradeCallBack() != null) {
            PVSDK_W4_API.get().getMcuUpgradeCallBack().onMcuUpGradeState(state, progress);
        }
    }

    /**
     * This feeds the second MCU's upgrade progress into its own callback, so the two upgrades can
     * be tracked independently.
     */
    static void RemoteNotifyMcu_BUpgradeListener(int state, int percent) {
        if (PVSDK_W4_API.get().getMcu_bUpgradeCallBack() != null) {
            PVSDK_W4_API.get().getMcu_bUpgradeCallBack().onMcu_BUpgradeState(state, percent);
        }
    }

    /**
     * surplus is the remaining battery level of the remote, passed through unchanged.
     */
    static void RemoteNotifyBatterySurplusListener(int surplus) {
        if (PVSDK_W4_API.get().getMt03RemoteControlBatterySurplusListener() != null) {
            PVSDK_W4_API.get().getMt03RemoteControlBatterySurplusListener().mt03RemoteControlBatterySurplus(surplus);
        }
    }

    /**
     * The whole stick sample arrives in one ManualControlDateNotifyParam and is passed on as
     * received.
     */
    static void RemoteNotifyManualControlDataListener(ManualControlDateNotifyParam param) {
        if (PVSDK_W4_API.get().getManualControlDataListener() != null) {
            PVSDK_W4_API.get().getManualControlDataListener().onManualControlData(param);
        }
    }

    /**
     * key is forwarded raw; this method does not decode it.
     */
    static void RemoteNotifyKeyListener(int key) {
        if (PVSDK_W4_API.get().getRemoteKeyListener() != null) {
            PVSDK_W4_API.get().getRemoteKeyListener().keyResult(key);
        }
    }

    /**
     * This is a separate key channel with its own listener, so a key reported here never reaches
     * the RemoteKeyListener.
     */
    static void RemoteNotifyKey_BListener(int key) {
        if (PVSDK_W4_API.get().getOnKey_b_result() != null) {
            PVSDK_W4_API.get().getOnKey_b_result().key_b_result(key);
        }
    }

    static void RemoteNotifyBootloaderListener(int status) {
        // The field is written before the listener check, so it stays current even with no
        // listener registered. A listener that reads bootLoaderstatus during the call already sees
        // the new value.
        bootLoaderstatus = status;
        if (PVSDK_W4_API.get().getOnBootloaderListener() != null) {
            PVSDK_W4_API.get().getOnBootloaderListener().onGetBootloaderStatus(status);
        }
    }

    /**
     * 9342 链路: codes as in W49342LinkCallBack (0 success, 1 disconnected, 2 timeout, 3 failed,
     * 4 telnet failed).
     */
    static void W49342NotifyLinkListener(int ts) {
        // The same W49342LinkCallBack object also receives the version in
        // W49342NotifyVersionListener, so it has to be registered to get either one.
        W49342LinkCallBack callBack = PVSDK_W4_API.get().getW49342LinkCallBack();
        if (callBack != null) {
            // Codes are matched against W49342LinkCallBack constants. For example, 4 calls
            // onFailed and 2 calls onTimeOut. Any other value is ignored.
            switch (ts) {
                case W49342LinkCallBack.CONNECT_LINK_CALLBACK_SUCCESS:
                    callBack.onLinkSuccess();
                    break;
                case W49342LinkCallBack.CONNECT_LINK_CALLBACK_DISCONNECTED:
                    callBack.onDisconnect();
                    break;
                case W49342LinkCallBack.CONNECT_LINK_CALLBACK_TIMEOUT:
                    callBack.onTimeOut();
                    break;
                case W49342LinkCallBack.CONNECT_LINK_CALLBACK_FAILED:
                    callBack.onLinkFailed();
                    break;
                case W49342LinkCallBack.CONNECT_TELENT_CALLBACK_INFO_FAILED:
                    callBack.onFailed();
                    break;
                default:
                    break;
            }
        }
    }

    static void W49342NotifyVersionListener(String version) {
        // The version goes to the link callback, not to a separate version listener, so a null
        // link callback drops it.
        if (PVSDK_W4_API.get().getW49342LinkCallBack() != null) {
            PVSDK_W4_API.get().getW49342LinkCallBack().onGetVersion(version);
        }
    }

    /**
     * state and progress are forwarded unchanged to the 9342 upgrade callback.
     */
    static void W49342NotifyUpgradeListener(int state, int progress) {
        if (PVSDK_W4_API.get().getW49342UpgradeCallBack() != null) {
            PVSDK_W4_API.get().getW49342UpgradeCallBack().on9342UpgradeStatus(state, progress);
        }
    }

    public static native int registerCallbacks();

    public static native int regisiter9342CallBack();

    public static native int connectLink();

    public static native int disConnectLink();

    public static native int connectRemote();

    public static native void disconnectRemote();

    public static native void connect9342Link();

    public static native void disconnect9342Link();

    public static native void alterRemoteIp(String ip, int port);

    public static native void alert9342Ip(String ip, int port);

    public static native void getBooterLoader();

    public static native void get9342Version();

    public static native void downLoadParameter(String param);

    /**
     * The float overload sends fractional values. An int argument picks the int overload at 602,
     * not this one.
     */
    public static native void uploadParameter(String param, float value);

    /**
     * The long overload is chosen only for long arguments, because the int overload matches an int
     * exactly.
     */
    public static native void uploadParameter(String param, long value);

    /**
     * Exact match for an int argument. A short or byte argument also widens to this overload
     * first.
     */
    public static native void uploadParameter(String param, int value);

    public static native int upgrade9342(String path, String boot, String bootregs, String ip);

    public static native int updateMcu(int mode, String path, String ip);

}
