/*
 * Callback for database results: onQuery receives the result, onError the failure.
 */
package com.selvovan.gcs.utils.ship;

/**
 * 进行数据操作后的回调接口
 *
 */

public interface DbCallback<T> {

    void onQuery(T t);

    void onError(Throwable throwable);
}
