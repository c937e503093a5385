/*
 * Callback with two position reports: x, y, z plus yaw, or plus velocities.
 */
package com.selvovan.sdk.callback;

public interface Ap03LocalPositionNedListener {
     void ap03LocalPositionInfo(float x,float y,float z,float yaw);
     void ap03LocalNedPositionInfo(float x,float y,float z,float vx,float vy,float vz);
}
