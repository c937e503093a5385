/*
 * Holds the single listener interface that receives electronic speed control reports as a
 * SpeedControlNotifyParam.
 */
package com.selvovan.natives.callback;

import com.selvovan.powersdk.param.SpeedControlNotifyParam;

/**
 * 电调回调
 */
public class RayCallback {

    public interface ElectronicSpeedControlListener {
        void electronicSpeedControl(SpeedControlNotifyParam param);
    }
}
