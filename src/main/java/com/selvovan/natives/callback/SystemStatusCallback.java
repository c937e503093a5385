/*
 * Groups listener interfaces for device status events under one holder class that has no fields or
 * methods of its own. The events are battery level, device and link connection, self-check, a
 * remote key state and sub-attribute results. Implementers receive events through plain void
 * methods. The int codes in some interfaces are implicitly public static final, so a caller can
 * read one such as ConnectionDevicceListener.PVSDK_DEVICE_CONNECTION_SUCCESS without an instance.
 * A nested interface of a class is implicitly static, so each one can be implemented on its own.
 */
package com.selvovan.natives.callback;

import com.selvovan.natives.param.BatteryStatusNotifyParam;

public class SystemStatusCallback {

    public interface onElectricQuantityDisplayListener {

        /**
         * energyLevel is a Java byte, so it is signed from -128 to 127, and a raw unsigned value
         * such as 200 arrives as -56 unless masked with & 0xFF.
         */
        void onElectric(int electric, int status, byte energyLevel);

    }

    public interface BatteryStatusListener {

        void onBatteryStatus(BatteryStatusNotifyParam notifyParam);

    }

    public interface ConnectionDevicceListener {

        /**
         * These are plain int constants from 0 to 5, and nothing in this interface ties a code to
         * one of its seven methods.
         */
        int PVSDK_DEVICE_CONNECTION_SUCCESS = 0;
        int PVSDK_DEVICE_CONNECTION_FAILED = 1;
        int PVSDK_DEVICE_CONNECTION_DISCONNECTED = 2;
        int PVSDK_DEVICE_CONNECTION_TIMEOUT = 3;
        int PVSDK_DEVICE_CONNECTION_HEARTBEAT_RECOVERED = 4;
        int PVSDK_DEVICE_CONNECTION_HEARTBEAT_TIMEOUT = 5;

        void onDeviceConnectSuccess();

        void onDeviceConnectFailed();

        void onDeviceConnectTimeOut();

        void onSelfDisConnect();

        void onDeviceDisConnected();

        void onHeartbeatTimeOut();

        void onHeartbeatRecovered();

    }

    public interface ConnectionLinkListener {

        /**
         * These codes reuse the values 0 to 3 from the device codes above, so a bare int does not
         * say which of the two sets it belongs to.
         */
        int PVSDK_LINK_CONNECTION_SUCCESS = 0;
        int PVSDK_LINK_CONNECTION_FAILED = 1;
        int PVSDK_LINK_CONNECTION_DISCONNECTED = 2;
        int PVSDK_LINK_CONNECTION_TIMEOUT = 3;

        void onConnectSuccess();

        void onConnectFailed();

        void onConnectTimeOut();

        void onDisConnected();

    }

    public interface SelfCheckListener {

        /**
         * Set and get are reported separately, each only as success or timeout, with a String
         * argument.
         */
        void onSelfCheckSetSuccess(String method);

        void onSelfCheckSetTimeout(String method);

        void onSelfCheckGetSuccess(String method);

        void onSelfCheckGetTimeout(String method);

    }

    public interface DolphinRemoteKeySynchronousListener {

        void dolphinRemoteKeySynchronous(int state);

    }

    public interface SubAttributesStatus {

        /**
         * The codes run from 0 to 6, with three success codes, three matching failure codes and a
         * single shared timeout.
         */
        int SUBATTRIBUTES_STATUS_START_CAMERA_SHOOT_SUCCESS = 0;
        int SUBATTRIBUTES_STATUS_START_CAMERA_RECORD_SUCCESS = 1;
        int SUBATTRIBUTES_STATUS_RECEIVE_TRAJ_DATA_SUCCESS = 2;
        int SUBATTRIBUTES_STATUS_START_CAMERA_SHOOT_FAILED = 3;
        int SUBATTRIBUTES_STATUS_START_CAMERA_RECORD_FAILED = 4;
        int SUBATTRIBUTES_STATUS_RECEIVE_TRAJ_DATA_FAILED = 5;
        int SUBATTRIBUTES_STATUS_TIMEOUT = 6;

        void setSubattributesStatusStartCameraShootSuccess();

        void setSubattributesStatusStartCameraRecordSuccess();

        void setSubattributesStatusReceiveTrajDataSuccess();

        void setSubattributesStatusStartCameraShootFailed();

        void setSubattributesStatusStartCameraRecordFailed();

        void setSubattributesStatusReceiveTrajDataFailed();

        void setSubattributesStatusTimeout();

    }
}
