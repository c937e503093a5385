/*
 * Holds four strings: name, sensor, soft version and update version.
 */
package com.selvovan.localhttp.entity;

/**
 * Device version info
 */

public class PVW4DeviceInfo {
    public String name;
    public String sensor;
    public String softversion;
    public String updateversion;
}
