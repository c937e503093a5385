/*
 * Callback reporting link state as a single string value.
 */
package com.selvovan.sdk.callback;

public interface Ap03ConnectLinkListener {
     void linkState(final String s);
}
