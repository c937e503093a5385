/*
 * Gives one eagerly created shared instance and declares the listener interfaces and int event
 * codes for the chain, device and heartbeat events. The helper itself holds no state besides that
 * instance, and the interfaces hold only codes and callback signatures.
 */
package com.selvovan.natives.connect;

/**
 * 抽象连接状态
 */

public class PVConnectHelper {

    private static PVConnectHelper mHelper = new PVConnectHelper();

    public static PVConnectHelper getInstance() {
        return mHelper;
    }

    /**
     * Codes 0 to 3 are chain events and 4 to 7 are device events. 8 and 9 are heartbeat recovery
     * and timeout, and 100 is a disconnect started locally. Each code has a matching callback
     * below.
     */
    public interface ConnectListener {
        int CHAIN_CONNECTED = 0;
        int CHAIN_CONNECT_FAILED = 1;
        int CHAIN_DISCONNECTED = 2;
        int CHAIN_CONNECT_TIMEOUT = 3;
        int DEVICE_CONNECTED = 4;
        int DEVICE_CONNECT_FAILED = 5;
        int DEVICE_DISCONNECT = 6;
        int DEVICE_CONNECT_TIMEOUT = 7;
        int HEARTBEAT_RECOVERY = 8;
        int HEARTBEAT_TIMEOUT = 9;
        int SELF_DISCONNECT = 100;

        void onChainConnected();

        void onDeviceConnected();

        void onChainDisconnected();

        void onChainConnectFailed();

        void onDeviceDisConnect();

        void onHeartbeatTimeout();

        void onDeviceConnectTimeout();

        void onChainConnectTimeout();

        void onHeartbeatRecovery();

        void onSelfDisconnect();

        void onDeviceConnectFailed();
    }

    /**
     * Uses the same chain codes 0 to 3 as ConnectListener but splits the device and heartbeat
     * codes by device: W4 uses 4 to 9 and AP03 uses 10 to 15. So a value such as 12 means an AP03
     * disconnect here, while 6 means a W4 disconnect.
     */
    public interface ConnenctRemoteListener {


        int CHAIN_CONNECTED = 0;
        int CHAIN_CONNECT_FAILED = 1;
        int CHAIN_DISCONNECTED = 2;
        int CHAIN_CONNECT_TIMEOUT = 3;
        int W4_DEVICE_CONNECTED = 4;
        int W4_DEVICE_CONNECT_FAILED = 5;
        int W4_DEVICE_DISCONNECT = 6;
        int W4_DEVICE_CONNECT_TIMEOUT = 7;
        int W4_HEARTBEAT_RECOVERY = 8;
        int W4_HEARTBEAT_TIMEOUT = 9;



        int AP03_DEVICE_CONNECTED = 10;
        int AP03_DEVICE_CONNECT_FAILED = 11;
        int AP03_DEVICE_DISCONNECT = 12;
        int AP03_DEVICE_CONNECT_TIMEOUT = 13;
        int AP03_HEARTBEAT_RECOVERY = 14;
        int AP03_HEARTBEAT_TIMEOUT = 15;


        //chain
        void onRemoteChainConnected();

        void onRemoteChainDisconnected();

        void onRemoteChainConnectFailed();

        void onRemoteChainConnectTimeout();

        //W4DL01
        void onW4HeartbeatTimeout();

        void onW4RemoteConnected();

        void onW4HeartbeatRecovery();

        void onW4RemoteDisConnect();

        void onW4RemoteConnectTimeout();

        void onW4RemoteConnectFailed();
        //ap03
        void onAp03HeartbeatTimeout();

        void onAp03RemoteConnected();

        void onAp03HeartbeatRecovery();

        void onAp03RemoteDisConnect();

        void onAp03RemoteConnectTimeout();

        void onAp03RemoteConnectFailed();

    }

    /**
     * Combines the chain callbacks with separate W4 and AP03 device, heartbeat and self-disconnect
     * callbacks, and declares no codes.
     */
    public interface OnBodyConnectListener {
        void onChainConnected();

        void onW4DeviceConnected();

        void onW4DeviceDisConnect();

        void onW4DeviceConnectFailed();

        void onW4DeviceConnectTimeout();

        void onChainDisconnected();

        void onChainConnectFailed();

        void onChainConnectTimeout();

        void onAp03SelfDisconnect();

        void onW4SelfDisconnect();

        void onW4HeartbeatTimeout();

        void onAp03DeviceConnected();

        void onW4HeartbeatRecovery();

        void onAp03DeviceDisConnect();

        void onAp03DeviceConnectTimeout();

        void onAp03DeviceConnectFailed();

        void onAp03HeartbeatTimeout();

        void onAp03HeartbeatRecovery();
    }

    /**
     * A single callback for a successful remote connection.
     */
    public interface RemoteConnectSuccessListener {
        void remoteConnectSuccess();
    }
}
