/*
 * Callback reporting robotic arm state as three flags, plus an argument-free get notification.
 */
package com.selvovan.sdk.callback;

public interface Ap03RoboticArmListener {
    void onRoboticArmStateChange(boolean opened, boolean closed, boolean opening);
    void onRoboticArmStateGet();
}
