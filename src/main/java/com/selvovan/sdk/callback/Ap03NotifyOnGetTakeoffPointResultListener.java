/*
 * Callback delivering a takeoff point result as three ints: type, index, atyId.
 */
package com.selvovan.sdk.callback;

public interface Ap03NotifyOnGetTakeoffPointResultListener {
     void getTakeoffPointResult(int pointType,int index, int atyId);
}
