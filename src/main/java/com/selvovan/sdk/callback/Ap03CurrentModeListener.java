/*
 * Callback delivering the current mode and submode, both as strings.
 */
package com.selvovan.sdk.callback;

public interface Ap03CurrentModeListener {
    void setCurrentMode(final String mode,final String submode);
}
