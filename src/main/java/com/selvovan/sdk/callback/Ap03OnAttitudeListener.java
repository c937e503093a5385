/*
 * Callback delivering aircraft pitch, roll and yaw as three floats.
 */
package com.selvovan.sdk.callback;

public interface Ap03OnAttitudeListener {
    void getAircraftAttitude(float pitch,float roll,float yaw);
}
