/*
 * Base observer for raw string responses: a null or empty body is reported through onFailure as a
 * NO_DATA_ERROR HttpTimeException wrapped in ApiException, and anything else goes to onSuccess. An
 * exception from onSuccess is printed and passed to onError, which analyses it via
 * FactoryException before calling onFailure.
 */
package com.selvovan.base.net.observable;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.selvovan.base.net.exception.ApiException;
import com.selvovan.base.net.exception.FactoryException;
import com.selvovan.base.net.exception.HttpTimeException;

import io.reactivex.observers.DefaultObserver;

public abstract class StringRequestObservable extends DefaultObserver<String> {

    public StringRequestObservable() {
    }

    public abstract void onSuccess(String t) throws Exception;

    public abstract void onFailure(ApiException exception) throws Exception;

    @Override
    public void onNext(String s) {
        try {
            // TextUtils.isEmpty treats null and "" alike, so both take the failure path.
            if (TextUtils.isEmpty(s)) {
                onFailure(new ApiException(new HttpTimeException(HttpTimeException.NO_DATA_ERROR)));
            } else {
                try {
                    onSuccess(s);
                } catch (Exception successError) {
                    successError.printStackTrace();
                    onError(successError);
                }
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
        Logger.e("onComplete=success");
    }
}
