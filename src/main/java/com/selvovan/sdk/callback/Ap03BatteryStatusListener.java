/*
 * Receives battery readings. One full report carries voltages, cell voltages, capacities,
 * temperature and status values. Separate calls carry the remaining time, the flight battery
 * percent, the battery identity and the handheld battery level.
 */
package com.selvovan.sdk.callback;

/**
 * Battery report of the AP03 body, fanned out by Ap03Manager.
 */
public interface Ap03BatteryStatusListener {
    void getBatteryElectric(float batteryElectric, int allBatteryVol, int b1cellVol, int b2cellVol, int online, int remainTime,
                            int ledCfg, int temperature, int enginWarm, int flyMode, int fullCapacity, int remainCapacity);

    void getBatteryTime(int time);

    void getFlyBatteryElectric(int battery, int batteryPercent);

    void getBatterInfo(String batterySN, String batteryName, int value);

    void getHandhledBatteryValue(float battery);
}
