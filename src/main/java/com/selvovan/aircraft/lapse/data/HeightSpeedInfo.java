/*
 * Plain mutable holder of four float readings, with getters and setters that store values
 * unchecked; every field reads 0 until it is set.
 */
package com.selvovan.aircraft.lapse.data;

/**
 * Height, VPS height and the two speeds as the presenter posts them on "height_speed".
 */
public class HeightSpeedInfo {
    private float height;
    private float vps;
    private float xSpeed;
    private float ySpeed;

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getVps() {
        return vps;
    }

    public void setVps(float vps) {
        this.vps = vps;
    }

    /**
     * The accessor names keep the lower-case x and y of the fields, so callers use getxSpeed,
     * setxSpeed, getySpeed and setySpeed.
     */
    public float getxSpeed() {
        return xSpeed;
    }

    public void setxSpeed(float xSpeed) {
        this.xSpeed = xSpeed;
    }

    public float getySpeed() {
        return ySpeed;
    }

    public void setySpeed(float ySpeed) {
        this.ySpeed = ySpeed;
    }
}
