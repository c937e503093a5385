/*
 * Holds time, format and zone strings for setting the camera time.
 */
package com.selvovan.localhttp.entity;

/**
 * 相机时间设置
 */

public class PVW4SetCameraTime {
    public String time;
    public String format;
    public String zone;
}
