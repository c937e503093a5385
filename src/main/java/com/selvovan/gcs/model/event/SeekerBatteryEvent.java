/*
 * Carries one integer battery level, set in the constructor.
 */
package com.selvovan.gcs.model.event;

/**
 * 电量
 */
public class SeekerBatteryEvent {
    public int level;

    public SeekerBatteryEvent(int level){
        this.level = level;
    }
}
