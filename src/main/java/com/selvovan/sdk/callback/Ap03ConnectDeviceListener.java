/*
 * Callback reporting device state as a single string value.
 */
package com.selvovan.sdk.callback;

public interface Ap03ConnectDeviceListener {
    void deviceState(final String s);
}
