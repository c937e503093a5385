/*
 * Holds burst type, burst value, work mode and sub mode, all as strings.
 */
package com.selvovan.localhttp.entity;

/**
 * 连拍速度
 */

public class PVW4MultiPictureSpeed {
    public String multi_photo_burst_type;
    public String multi_photo_burstVal;
    public String workMode;
    public String subMode;
}
