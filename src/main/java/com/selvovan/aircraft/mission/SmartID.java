package com.selvovan.aircraft.mission;

/**
 * 智能飞行任务识别Id
 */
public class SmartID {
    /**
     * 正常 默认
     */
    public static final int SMART_NORMAL = 0;
    /**
     * 智能跟随 跟随模式
     */
    public static final int SMART_FOLLOW = 1;
    /**
     * 智能环绕 环绕模式
     */
    public static final int SMART_SUNRROUND = 2;
    /**
     * 智能剪切 剪切模式
     */
    public static final int SMART_CLIPS = 3;

    /**
     * A mutable static flag, unlike the final ids above. It starts false and is shared by every
     * reader.
     */
    public static boolean isSmartFunction = false;
}
