/*
 * Callback pair receiving an untyped result object on success or on failure.
 */
package com.selvovan.gcs.callback;

public interface HttpBaseCallBack {
    void onFail(Object info);

    void onSuccess(Object suc);
}
