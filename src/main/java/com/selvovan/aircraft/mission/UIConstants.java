package com.selvovan.aircraft.mission;

/***
 * UI 相关定义
 */
public class UIConstants {
    //gv 设计图
    public static final double UI_BASE_HEIGHT_LAND = 750;
    /**
     * Landscape design base of 1334 by 750, a width to height ratio of about 1.78.
     */
    public static final double UI_BASE_WIDTH_LAND = 1334;


}
