/*
 * Callback delivering trajectory data as a single string, rcTrajData.
 */
package com.selvovan.sdk.callback;

public interface Ap03OnSubModeTrajDataResultListener {
     void getSubModeTrajDateResult(String rcTrajData);
}
