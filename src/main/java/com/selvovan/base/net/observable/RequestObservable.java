/*
 * Base observer for envelope responses that splits each item into onSuccess with the payload or
 * onFailure with an ApiException. Exceptions thrown inside onSuccess are redirected to onError,
 * which analyses them through FactoryException and calls onFailure. Exceptions escaping onFailure
 * itself are only printed, so they never propagate into the stream.
 */
package com.selvovan.base.net.observable;

import com.selvovan.base.base.entity.BaseResultEntity;
import com.selvovan.base.net.exception.ApiException;
import com.selvovan.base.net.exception.FactoryException;
import com.selvovan.base.net.exception.HttpTimeException;

import io.reactivex.observers.DefaultObserver;

public abstract class RequestObservable<T> extends DefaultObserver<BaseResultEntity<T>> {

    private static final String TAG = "RequestObservable";

    public RequestObservable() {
    }

    public abstract void onSuccess(T t) throws Exception;

    public abstract void onFailure(ApiException exception) throws Exception;

    @Override
    public void onNext(BaseResultEntity<T> tBaseResultEntity) {
        try {
            if (tBaseResultEntity.isSuccess()) {
                try {
                    onSuccess(tBaseResultEntity.getData());
                } catch (Exception e) {
                    onError(e);
                }
            } else {
                // The ApiException is built from the mapped message alone; the numeric code is not
                // passed to it.
                ApiException apiException = new ApiException(HttpTimeException.getApiExceptionMessage(tBaseResultEntity.getCode()));
                onFailure(apiException);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        try {
            onFailure(FactoryException.analysisException(throwable));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }
}
