/*
 * A battery reading plus the time it was taken, in epoch milliseconds; the one-argument
 * constructor stamps the current time.
 */
package com.selvovan.gcs.model.ship;

public class ShipUpdateBatteryModel {
    public long lastUpdateTime;
    public int battery;

    public ShipUpdateBatteryModel(int battery) {
        this.battery = battery;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public ShipUpdateBatteryModel(long lastUpdateTime, int battery) {
        this.lastUpdateTime = lastUpdateTime;
        this.battery = battery;
    }

    /**
     * True for readings below 50, so 49 counts as low and 50 does not.
     */
    public boolean batteryTooLow() {
        if (battery < 50) {
            return true;
        }
        return false;
    }

    /**
     * True only when more than 5000 ms have passed since lastUpdateTime; a reading exactly 5000 ms
     * old still counts as fresh.
     */
    public boolean isLastTimeExpired() {
        long current = System.currentTimeMillis();
        if (current - lastUpdateTime > 5 * 1000) {
            return true;
        }
        return false;
    }
}
