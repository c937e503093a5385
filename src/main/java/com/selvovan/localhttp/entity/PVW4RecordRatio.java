/*
 * Holds video mode and its value with sub and work mode.
 */
package com.selvovan.localhttp.entity;

/**
 * 录像模式
 */

public class PVW4RecordRatio {
    public String videoModeVal;
    public String videoMode;
    public String subMode;
    public String workMode;
}
