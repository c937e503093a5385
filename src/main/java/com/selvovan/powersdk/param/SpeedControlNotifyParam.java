package com.selvovan.powersdk.param;

/**
 * 电调转速: the motor port and its revolution count.
 */
public class SpeedControlNotifyParam {
    public int port;
    public long revocount;
}
