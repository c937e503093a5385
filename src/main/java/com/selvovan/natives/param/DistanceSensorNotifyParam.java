package com.selvovan.natives.param;

/**
 * Reading in centimetres, so 150 means 1.5 m.
 */
public class DistanceSensorNotifyParam {
    /**
     * Current distance reading
     *
     * current_distance ： 当前测距传感器检测距离，单位：cm，最大最小范围根据测距传感器参数设置
     */
    public int currentDistance;

}
