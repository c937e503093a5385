package com.selvovan.gcs.callback;

/**
 * The outcome of a send: success with its result, or failure with a code.
 */
public interface BaseSuccessFailStatusBack<T> {
    void onSuccessBack(T t);

    void onFailBack(int code);
}
