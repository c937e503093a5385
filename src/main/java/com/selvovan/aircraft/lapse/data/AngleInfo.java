package com.selvovan.aircraft.lapse.data;

/**
 * Attitude of the aircraft (pitch, roll, yaw) as the presenter posts it on "angle_model".
 */
public class AngleInfo {
    private float pitch;
    private float roll;
    private float yaw;

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getRoll() {
        return roll;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }
}
