/*
 * Callback delivering altitude, direction, latitude and directionP as floats plus an int
 * fly_modes.
 */
package com.selvovan.sdk.callback;

public interface Ap03SmartFunctionCurrentListener {
     void getSmartFunctionCurrentData(float altitude,float direction,float latitude,float directionP,int fly_modes);
}
