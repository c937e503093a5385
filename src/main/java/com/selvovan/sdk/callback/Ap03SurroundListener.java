/*
 * Callback for a surround parameter-setting result: parameter string, int command and value.
 */
package com.selvovan.sdk.callback;

public interface Ap03SurroundListener {
    void onSetParmasResult(String parmas, int cmd, int value);
}
