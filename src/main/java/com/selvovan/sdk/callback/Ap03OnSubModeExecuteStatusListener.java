/*
 * Callback delivering a mode and its execution status, both as strings.
 */
package com.selvovan.sdk.callback;

public interface Ap03OnSubModeExecuteStatusListener {
     void getSubModeExecuteStatus(String mode,String status);
}
