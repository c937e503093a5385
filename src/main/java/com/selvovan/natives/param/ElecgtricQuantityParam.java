/*
 * Battery voltage, current and remaining percentage; -1 marks invalid current or percentage.
 */
package com.selvovan.natives.param;

public class ElecgtricQuantityParam {
    public int voltage_battery; //电池电压，单位：毫伏（mV）
    public int current_battery; //电池电流，单位：10毫安（10mA）（-1:无效
    public byte battery_remaining;//电池电量，单位：百分比，0-100（-1:无效）
}
