/*
 * Mutable holder of the gimbal mount mode and its roll, pitch and yaw stabilisation values.
 */
package com.selvovan.powersdk.param;

/**
 * 云台控制参数
 */
public class GimbalControlParam {
    public int mount_mode;
    public int stab_roll;
    public int stab_pitch;
    public int stab_yaw;
}
