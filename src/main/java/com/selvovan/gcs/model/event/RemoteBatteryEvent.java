/*
 * Carries one integer battery level, set in the constructor.
 */
package com.selvovan.gcs.model.event;

/**
 * 电量
 */
public class RemoteBatteryEvent {
    public int level;

    public RemoteBatteryEvent(int level){
        this.level = level;
    }
}
