/*
 * Callback for parameter set and get results, with one method each for int, float and long values,
 * each also carrying operation, status and parameter strings.
 */
package com.selvovan.sdk.callback;

public interface Ap03SetGetParamResultListener {
     void onSetGetIntParamDate(String operation, String status, String param, int value);
    void onSetGetFloatParamDate(String operation, String status, String param, float value);
    void onSetGetLongParamDate(String operation, String status, String param, long value);

}
