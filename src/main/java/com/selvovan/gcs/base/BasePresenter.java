/*
 * Presenter contract of two calls, subscribe and unSubscribe, without arguments.
 */
package com.selvovan.gcs.base;

public interface BasePresenter {
    void subscribe();

    void unSubscribe();
}
