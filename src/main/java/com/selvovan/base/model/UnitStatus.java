package com.selvovan.base.model;

/**
 * The unit setting: 0 metric, 1 imperial.
 */
public class UnitStatus {
    private int unit;

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
