/*
 * Callback delivering a single int, earUpMotor, as the rainproof mode result.
 */
package com.selvovan.sdk.callback;

public interface Ap03OnSetRainproofModeResultListener {

    void rainproofModeReslut(int earUpMotor);

}
