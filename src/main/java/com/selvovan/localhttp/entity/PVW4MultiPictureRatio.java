/*
 * Holds burst resolution, work mode, sub mode and resolution value, all strings.
 */
package com.selvovan.localhttp.entity;

/**
 * 连拍比例
 */

public class PVW4MultiPictureRatio {
    public String multi_photo_burst_resolution;
    public String workMode;
    public String subMode;
    public String resolutionVal;
}
