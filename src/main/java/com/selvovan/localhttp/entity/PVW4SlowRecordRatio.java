/*
 * Same four string fields as PVW4RecordRatio: video mode, value, sub, work mode.
 */
package com.selvovan.localhttp.entity;

/**
 * 慢动作
 */

public class PVW4SlowRecordRatio {
    public String videoModeVal;
    public String videoMode;
    public String subMode;
    public String workMode;
}
