/*
 * Holds one battery status report: cell voltages, temperature and remaining charge. toString shows
 * every field, the voltages in array form.
 */
package com.selvovan.natives.param;

import java.util.Arrays;

public class BatteryStatusNotifyParam {
    public int[] voltages;
    public int temperature;
    public int battery_remaining;

    public BatteryStatusNotifyParam() {
        // Always starts with ten voltage slots, each 0 until filled.
        voltages = new int[10];
    }

    @Override
    public String toString() {
        return "BatteryStatusNotifyParam{" +
                "voltages=" + Arrays.toString(voltages) +
                ", temperature=" + temperature +
                ", battery_remaining=" + battery_remaining +
                '}';
    }
}
