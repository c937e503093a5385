/*
 * Callback carrying a connection id, acm_id string and int gimbal parameter value.
 */
package com.selvovan.sdk.callback;

public interface Ap03NotifyOnGimbalParameterResultIntListener {
     void setGetGimbalParameterResult(String connectId, String acm_id, int value);
}
