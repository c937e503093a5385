/*
 * Holds work mode, sub mode and two white balance values, all strings.
 */
package com.selvovan.localhttp.entity;

/**
 * wb
 */

public class PVW4Wb {
    public String workMode;
    public String subMode;
    public String normal_photo_exposure_wb;
    public String normal_photo_exposure_wbVal;
}
