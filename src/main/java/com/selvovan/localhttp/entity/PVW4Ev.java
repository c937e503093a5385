/*
 * Holds work mode, sub mode and two EV values, all as strings.
 */
package com.selvovan.localhttp.entity;

/**
 * ev
 */

public class PVW4Ev {
    public String workMode;
    public String subMode;
    public String normal_photo_exposure_ev;
    public String normal_photo_exposure_EVVal;
}
