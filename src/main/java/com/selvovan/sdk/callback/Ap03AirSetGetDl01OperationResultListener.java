/*
 * Callback receiving a result's connection id, message id and content string.
 */
package com.selvovan.sdk.callback;

public interface Ap03AirSetGetDl01OperationResultListener {
     void  onGetAirDl01OperationResult(final String connectId, final String msgId, String content);
}
