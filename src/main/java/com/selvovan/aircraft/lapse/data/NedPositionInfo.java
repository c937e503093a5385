/*
 * Mutable holder of three float coordinates, with a toString for logging.
 */
package com.selvovan.aircraft.lapse.data;

public class NedPositionInfo {
    public float x;
    public float y;
    public float z;

    @Override
    public String toString() {
        return "NedPositionInfo{" +
                "x=" + x +
                ", y=" + y +
                ", z=" + z +
                '}';
    }
}
