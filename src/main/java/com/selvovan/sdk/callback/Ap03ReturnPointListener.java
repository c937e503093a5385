/*
 * Callback delivering a return point's latitude, longitude and altitude as three ints.
 */
package com.selvovan.sdk.callback;

public interface Ap03ReturnPointListener {
    void getReturnPotinInfo(int latitude,int longitude,int altitude);
}
