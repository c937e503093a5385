/*
 * Holds photo resolution and its value with work and sub mode.
 */
package com.selvovan.localhttp.entity;

/**
 * 照片比例
 */

public class PVW4SinglePictureRatio {
    public String resolutionVal;
    public String normal_photo_resolution;
    public String workMode;
    public String subMode;

}
