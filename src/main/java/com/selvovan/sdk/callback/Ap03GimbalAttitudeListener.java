/*
 * Callback delivering gimbal pitch, roll and yaw as three floats.
 */
package com.selvovan.sdk.callback;

public interface Ap03GimbalAttitudeListener {
    void getGimbalAttitude(float gimbal_pitch,float gimbal_roll,float gimbal_yaw);
}
