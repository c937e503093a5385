/*
 * Callback for a parameter-setting result: parameter string, int command and value.
 */
package com.selvovan.sdk.callback;

public interface Ap03FollowListener {
    void onSetParmasResult(String parmas, int cmd, int value);
}
