/*
 * Callback delivering four ints: weight, battery, voltage and version.
 */
package com.selvovan.sdk.callback;

public interface Ap03OnRemoteControlerResultListener {
     void  onRemoteControlerResult(int weight, int battery, int voltage, int version);
}
