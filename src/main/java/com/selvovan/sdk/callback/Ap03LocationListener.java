/*
 * Callback delivering three ints: a status, a satellite count and send_rc_x.
 */
package com.selvovan.sdk.callback;

public interface Ap03LocationListener {
    void getGpsLocation(final int status, final int satellites_num,final int send_rc_x);
}
