/*
 * Carries one integer show value, set in the constructor.
 */
package com.selvovan.gcs.model.event;

/**
 * 摇杆
 */
public class StickEvent {
    public int show;

    public StickEvent(int show){
        this.show = show;
    }
}
