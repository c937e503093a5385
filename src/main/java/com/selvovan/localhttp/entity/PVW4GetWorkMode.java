/*
 * Holds the work mode and SD card state, both kept as strings.
 */
package com.selvovan.localhttp.entity;

/**
 * workmode
 */

public class PVW4GetWorkMode {
    public String workmode;
    public String sdstate;
}
