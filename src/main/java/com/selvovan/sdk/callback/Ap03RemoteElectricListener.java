/*
 * Callback delivering the remote's electric reading as a single int.
 */
package com.selvovan.sdk.callback;

public interface Ap03RemoteElectricListener {
    void getRemoteElectric(final int electric);
}
