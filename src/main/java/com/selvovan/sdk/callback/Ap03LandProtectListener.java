/*
 * Callback with three methods: an int result, an int state, and an argument-free update.
 */
package com.selvovan.sdk.callback;

public interface Ap03LandProtectListener {

    void getLandProtectResult(int status);

    void setLandProtectStatus(int state);

    void updateLandProtectStatus();

}
