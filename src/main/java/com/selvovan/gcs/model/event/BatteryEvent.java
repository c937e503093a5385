/*
 * Carries one integer battery level, set in the constructor.
 */
package com.selvovan.gcs.model.event;

/**
 * 电量
 */
public class BatteryEvent {
    public int level;

    public BatteryEvent(int level){
        this.level = level;
    }
}
