/*
 * Callback with three outcomes, each taking any number of untyped result values.
 */
package com.selvovan.opensource;

/**
 * Three-way result callback.
 */
public interface CommonCallBack {
    void success(Object... objects);

    void failed(Object... objects);

    void timeout(Object... objects);
}
