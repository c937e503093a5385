/*
 * Bridges DL01 ground and air link events to SDK listeners. Each static Notify method takes a code
 * or a result, looks up the listener currently held by PVSDK_W4_API or PVSDK_AP03_API, and calls
 * the matching callback, or does nothing when no listener is set. The native methods at the end
 * start links, disconnects, set/get operations, address changes and the upgrade. Set/get results
 * are documented as arriving through the Notify methods. The class keeps no state of its own, so
 * which listeners hear an event depends only on what the two API singletons hold when the call
 * happens.
 */
package com.selvovan.natives;

import android.util.Log;

import com.selvovan.natives.callback.Dl01ConnectCallback;
import com.selvovan.natives.callback.RemoteStatusCallback;

/**
 * DL01 base station (ground) and its air unit.
 */
public class JniDl01Native {

    /**
     * 地面端链路: codes as in Dl01GrondConnectListener (0 success, 1 disconnected, 2 timeout,
     * 3 failed, 4 check error, 5 check ok).
     */
    static void Dl01NotifyGroundConnectListener(int ts) {
        // The code is logged before the null check, so every code appears in the log even when no
        // listener is registered.
        Log.i("devDl01", "JNI Dl01Notify Ground Connect Listener = " + ts);
        // The listener is read once into a local, so the null check and the dispatch use the same
        // object even if the registration changes in between.
        Dl01ConnectCallback.Dl01GrondConnectListener listener = PVSDK_W4_API.get().getDl01GrondConnectListener();
        if (listener != null) {
            switch (ts) {
                case Dl01ConnectCallback.Dl01GrondConnectListener.Success:
                    listener.onConnectLinkSuccess();
                    break;
                case Dl01ConnectCallback.Dl01GrondConnectListener.Disconnected:
                    listener.onLinkDisconnect();
                    break;
                case Dl01ConnectCallback.Dl01GrondConnectListener.Timeout:
                    listener.onConnectLinkTimeOut();
                    break;
                case Dl01ConnectCallback.Dl01GrondConnectListener.Failed:
                    listener.onConnectLinkFailed();
                    break;
                case Dl01ConnectCallback.Dl01GrondConnectListener.CheckError:
                    listener.onCheckError();
                    break;
                case Dl01ConnectCallback.Dl01GrondConnectListener.CheckOk:
                    listener.onCheckOk();
                    break;
                // Codes outside the six named constants are dropped silently, and no callback runs
                // for them.
                default:
                    break;
            }
        }
    }

    /**
     * 空中端链路: same codes as the ground link.
     */
    static void Dl01NotifyAirConnectListener(int ts) {
        Log.i("devDl01", "JNI Dl01Notify Air Connect Listener = " + ts);
        Dl01ConnectCallback.Dl01AirConnectListener listener = PVSDK_W4_API.get().getAirConnectListener();
        if (listener != null) {
            switch (ts) {
                case Dl01ConnectCallback.Dl01AirConnectListener.Success:
                    listener.onConnectAirSuccess();
                    break;
                case Dl01ConnectCallback.Dl01AirConnectListener.Disconnected:
                    listener.onAirDisconnect();
                    break;
                case Dl01ConnectCallback.Dl01AirConnectListener.Timeout:
                    listener.onConnectAirTimeOut();
                    break;
                case Dl01ConnectCallback.Dl01AirConnectListener.Failed:
                    listener.onConnectAirFailed();
                    break;
                case Dl01ConnectCallback.Dl01AirConnectListener.CheckError:
                    listener.onAirCheckError();
                    break;
                case Dl01ConnectCallback.Dl01AirConnectListener.CheckOk:
                    listener.onAirCheckOk();
                    break;
                default:
                    break;
            }
        }
        // This second listener is notified whether or not the switch matched and whether or not
        // the first listener exists. It gets the raw code as a decimal string, so an unmapped code
        // such as 7 still arrives as "7".
        if (PVSDK_W4_API.get().getNotifyOnAirConnectLinkResultListener() != null) {
            PVSDK_W4_API.get().getNotifyOnAirConnectLinkResultListener().getAirDl01LinkResult(String.valueOf(ts));
        }
    }

    /**
     * Result of setGetOperation: the operation, its result code and the value read or set. Goes to
     * the W4 listener and to every AP03 listener.
     */
    static void Dl01NotifySetGetOperationResult(int operation, int code, String value) {
        // The W4 listener is called first, then the AP03 listeners, and all receive identical
        // arguments.
        if (PVSDK_W4_API.get().getDl01BSOperListener() != null) {
            PVSDK_W4_API.get().getDl01BSOperListener().dl01BSOper(operation, code, value);
        }
        // The loop walks a copy of the AP03 list, so a listener can register or unregister during
        // its callback without disturbing this loop.
        for (PowerSDKCallback.NotifyOnSetGetDl01OperationResultListener listener
                : new java.util.ArrayList<>(PVSDK_AP03_API.getInstance().getAp03NotifyOnSetGetDl01OperationResultListener())) {
            listener.getDl01OperationResult(operation, code, value);
        }
    }

    /**
     * Result of airSetGetOperation by name, as the air unit reports it: the operation ("COUNTRY",
     * "LAB1", "SNR", "FFSSID" ...), the result ("GET_SUCCESS", "SET_SUCCESS", "GET_FAILED" ...) and
     * the value read or set.
     */
    static void Dl01NotifyAirSetGetOperationResult(String operation, String code, String value) {
        // Operation, result and value strings are passed through untouched. Unlike the int-coded
        // ground result, no mapping happens here.
        if (PVSDK_W4_API.get().getNotifyOnAirSetGetDl01OperationResultListener() != null) {
            PVSDK_W4_API.get().getNotifyOnAirSetGetDl01OperationResultListener().getAirDl01OperationResult(operation, code, value);
        }
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnAirSetGetDl01OperationResultListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnAirSetGetDl01OperationResultListener().getAirDl01OperationResult(operation, code, value);
        }
    }

    /**
     * DL01 升级: state as in RemoteDl01UpgradeCallBack, progress in percent.
     */
    static void Dl01NotifyUpgradeListener(int state, int progress) {
        // State and progress are forwarded unchanged, first to the W4 callback and then to each
        // AP03 upgrade listener in list order.
        if (PVSDK_W4_API.get().getDl01UpgradeCallBack() != null) {
            PVSDK_W4_API.get().getDl01UpgradeCallBack().onUpgradeRemoteDl01Result(state, progress);
        }
        for (RemoteStatusCallback.RemoteDl01UpgradeStatusListener listener : PVSDK_AP03_API.getInstance().getRemoteDl01UpgradeStatusList()) {
            listener.onRemoteDl01UpgradeStatusResult(state, progress);
        }
    }

    public static native int registerDl01Callbacks();

    public static native int connectDl01Link();

    public static native void disconnectGround();

    public static native int airConnectLink();

    public static native void disconnectAir();

    /**
     * The outcome is reported through Dl01NotifySetGetOperationResult, keyed by the same int
     * operation.
     */
    public static native int setGetOperation(int operation, String key, int flag);

    /**
     * This takes an int operation, yet the air result arrives through
     * Dl01NotifyAirSetGetOperationResult with the operation as a name string.
     */
    public static native int airSetGetOperation(int operation, String key, int flag);

    public static native void alterGroundDl01Ip(String ip, int port);

    public static native void alterAirDl01Ip(String ip, int port);

    public static native void UpdateDl01(String path, String user, String password, int flag, String version);

}
