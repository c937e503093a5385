/*
 * Holds work mode, sub mode and two photo metering values as strings.
 */
package com.selvovan.localhttp.entity;

/**
 * ttl
 */

public class PVW4Ttl {
    public String workMode;
    public String subMode;
    public String normal_photo_metry;
    public String normal_photo_exposure_metryVal;
}
