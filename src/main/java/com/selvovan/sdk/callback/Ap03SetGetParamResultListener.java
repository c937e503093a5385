package com.selvovan.sdk.callback;

/**
 * Each method carries the value in its own type: int, float or long.
 */
public interface Ap03SetGetParamResultListener {
     void onSetGetIntParamDate(String connectId, String acm_id, String subCmd, int value);
    void onSetGetFloatParamDate(String connectId, String acm_id, String subCmd, float value);
    void onSetGetLongParamDate(String connectId, String acm_id, String subCmd, long value);

}
