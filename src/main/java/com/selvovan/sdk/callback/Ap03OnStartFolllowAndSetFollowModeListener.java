/*
 * Callback delivering a mode and submode as strings for the start-follow operation.
 */
package com.selvovan.sdk.callback;

public interface Ap03OnStartFolllowAndSetFollowModeListener {
     void getFollowModeInfo(String mode,String submode);
}
