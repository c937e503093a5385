/*
 * Callback delivering a mode and submode as strings for the pause-follow operation.
 */
package com.selvovan.sdk.callback;

public interface Ap03OnPauseFollowAndSetFollowModeListener {
     void getPauseFollowModeInfo(String mode,String submode);
}
