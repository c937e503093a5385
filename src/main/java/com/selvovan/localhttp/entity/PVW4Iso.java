/*
 * Holds work mode, sub mode and two ISO values, all strings.
 */
package com.selvovan.localhttp.entity;

/**
 * iso
 */

public class PVW4Iso {
    public String workMode;
    public String subMode;
    public String normal_photo_exposure_iso;
    public String normal_photo_exposure_isoVal;
}
