/*
 * Callback handing one float array, cm, of barrier information over.
 */
package com.selvovan.sdk.callback;

public interface Ap03BarrierListener {
    void getBarrierInfo(final float[] cm);
}
