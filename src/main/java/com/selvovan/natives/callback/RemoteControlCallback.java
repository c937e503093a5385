/*
 * Groups the listener interfaces for remote controller and DL01 base station events: parameter
 * outcomes, battery level, stick data, key presses and bootloader status.
 */
package com.selvovan.natives.callback;

import com.selvovan.natives.param.ManualControlDateNotifyParam;

/**
 * 遥控器与 DL01 基站回调
 */
public class RemoteControlCallback {

    /**
     * DL01 set/get operation result: the operation, its result code and the value it carries.
     */
    public interface Dl01BSOperListener {
        void dl01BSOper(int opType, int code, String value);
    }

    /**
     * There is one method per outcome of a remote parameter set or get. Each receives the
     * parameter name and its value as an untyped Object that the implementer casts.
     */
    public interface RemoteControlParamListener {
        void onRemoteControlSetSuccess(String param, Object value);

        void onRemoteControlGetSuccess(String param, Object value);

        void onRemoteControlSetTimeout(String param, Object value);

        void onRemoteControlGetTimeout(String param, Object value);
    }

    /**
     * mt03 电池剩余电量
     */
    public interface Mt03RemoteControlBatterySurplusListener {
        void mt03RemoteControlBatterySurplus(int surplus);
    }

    /**
     * mt03 遥控摇杆数据
     */
    public interface ManualControlDataListener {
        void onManualControlData(ManualControlDateNotifyParam param);
    }

    /**
     * 遥控按键
     */
    public interface RemoteKeyListener {
        void keyResult(int key);
    }

    /**
     * This is a second key channel, kept separate from RemoteKeyListener.
     */
    public interface onKey_B_Result {
        void key_b_result(int key);
    }

    public interface onBootloaderListener {
        void onGetBootloaderStatus(int status);
    }
}
