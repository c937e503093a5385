/*
 * Observer for BaseResult responses that reduces every outcome to onSucceed with the payload or
 * onFailed with an ApiException.
 */
package com.selvovan.base.net.retrofit;

import android.util.Log;

import com.selvovan.base.net.exception.ApiException;
import com.selvovan.base.net.exception.HttpTimeException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleObserver<T> implements Observer<BaseResult<T>> {

    private static final String TAG = "SimpleObserver";

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResult<T> result) {
        if (result.isResultSuccess()){
            onSucceed(result.data);
        }else {
            // Keeps the server code alongside the looked-up message; codes without a mapping give
            // an empty message.
            ApiException apiException = new ApiException(result.code, HttpTimeException.getApiExceptionMessage(result.code));
            onFailed(apiException);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any transport or parsing error is logged and replaced by the generic HTTP_ERROR message,
        // so the original exception does not reach onFailed.
        Log.e(TAG, " okhttp onError: " + e.getMessage());
        ApiException apiException = new ApiException(HttpTimeException.getApiExceptionMessage(HttpTimeException.HTTP_ERROR));
        onFailed(apiException);
    }

    @Override
    public void onComplete() {

    }


    protected abstract void onSucceed(T data);


    /**
     * No-op by default; subclasses override it to see failures.
     */
    public void onFailed(ApiException e) {

    }

}
