/*
 * Plain mutable holder for follow parameters and switches; every field is public and read or
 * written directly.
 */
package com.selvovan.natives.callback;

public class FollowParamCallback {

    /**
     * An instance field, not static, so each object carries its own copy.
     */
    private final int TYPE_INTERFACE_SWITCHFRAMING = 0x40;

    public float distance;
    public float height;
    public float velocity;
    public int frame;

    /**
     * 0x40 为跟随功能使能
     */
    public int followEnable = TYPE_INTERFACE_SWITCHFRAMING;
    // 跟随开关
    public int followSwitch;
    // 跟随向框选中重心移动的开关
    public int switchFraming;
}
