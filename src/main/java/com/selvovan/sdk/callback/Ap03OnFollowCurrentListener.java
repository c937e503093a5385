/*
 * Callback delivering current speed and distance as two floats.
 */
package com.selvovan.sdk.callback;

public interface Ap03OnFollowCurrentListener {
     void getSpeedAndDistanceInfo(float speed,float distance);
}
