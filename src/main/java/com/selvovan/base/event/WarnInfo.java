/*
 * Holds three public integer warning fields; the empty constructor leaves each at Java's default
 * of zero.
 */
package com.selvovan.base.event;

/**
 * 飞机本身的警告信息
 */
public class WarnInfo {
    public int present;
    public int enabled;
    public int health;

    public WarnInfo() {
    }

    public WarnInfo(int present, int enabled, int health) {
        this.present = present;
        this.enabled = enabled;
        this.health = health;
    }
}
