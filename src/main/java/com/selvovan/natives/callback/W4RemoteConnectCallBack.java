/*
 * Declares a device listener and a link listener for a remote connection inside an interface that
 * has no methods of its own. Members of an interface are implicitly public and static, so both can
 * be implemented from any package.
 */
package com.selvovan.natives.callback;

public interface W4RemoteConnectCallBack {

    interface ConnecteRemoteListener {

        /**
         * The names match ConnectionDevicceListener, but the values differ: FAILED is 3 here and 1
         * there, and HEARTBEAT_TIMEOUT is 4 here and 5 there.
         */
        int CONNECT_REMOTE_RESULT_SUCCESS = 0;
        int CONNECT_REMOTE_RESULT_DISCONNECTED = 1;
        int CONNECT_REMOTE_RESULT_TIMEOUT = 2;
        int CONNECT_REMOTE_RESULT_FAILED = 3;
        int CONNECT_REMOTE_RESULT_HEARTBEAT_TIMEOUT = 4;
        int CONNECT_REMOTE_RESULT_HEARTBEAT_RECOVERED = 5;

        void onDeviceConnectSuccess();

        void onDeviceConnectFailed();

        void onDeviceDisConnected();

        void onDeviceConnectTimeOut();

        void onHeartbeatTimeOut();

        void onHeartbeatRecovered();

    }

    interface ConnecteRemoteLinkListener {

        /**
         * The names match ConnectionLinkListener in SystemStatusCallback, but the values differ:
         * here DISCONNECTED is 1 and FAILED is 3, while there FAILED is 1 and DISCONNECTED is 2.
         */
        int PVSDK_LINK_CONNECTION_SUCCESS = 0;
        int PVSDK_LINK_CONNECTION_DISCONNECTED = 1;
        int PVSDK_LINK_CONNECTION_TIMEOUT = 2;
        int PVSDK_LINK_CONNECTION_FAILED = 3;

        void onConnectChainSuccess();

        void onConnectChainFailed();

        void onChainDisConnected();

        void onChainConnectTimeOut();

    }
}
