/*
 * View contract that receives its presenter, typed as T.
 */
package com.selvovan.gcs.base;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
