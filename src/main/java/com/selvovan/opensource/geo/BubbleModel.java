/*
 * Holds one bubble's start time, set and read through plain accessors.
 */
package com.selvovan.opensource.geo;

public class BubbleModel {
    long startTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
