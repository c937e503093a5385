/*
 * Holds SD card state with total and used amounts, all as strings.
 */
package com.selvovan.localhttp.entity;

/**
 * sd card state
 */

public class PVW4GetSDState {
    public String sdstate;
    public String total;
    public String used;
}
