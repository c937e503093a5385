/*
 * Wraps a Retrofit result stream so failures arrive as analysed exceptions and unsuccessful
 * envelopes become errors, with network work on the io scheduler and delivery on the Android main
 * thread.
 */
package com.selvovan.base.net.observable;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.entity.BaseResultEntity;
import com.selvovan.base.net.exception.FactoryException;
import com.selvovan.base.net.exception.HttpTimeException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ObservableLoader {

    public static <T> Observable<BaseResultEntity<T>> getObservable(Observable<BaseResultEntity<T>> paramObservable) {
        // Order matters: onErrorResumeNext sits before map, so it converts only upstream network
        // errors; the HttpTimeException thrown by ResultFunction for a non-success result bypasses
        // FactoryException and reaches the subscriber as is.
        return paramObservable.onErrorResumeNext(new ErrorResumeFunction())
                .map(new ResultFunction()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends BaseResultEntity<T>>> {

        @Override
        public ObservableSource<? extends BaseResultEntity<T>> apply(Throwable throwable) throws Exception {
            Logger.e("result= " + throwable.getMessage());
            return Observable.error(FactoryException.analysisException(throwable));
        }
    }

    private static class ResultFunction<T> implements Function<BaseResultEntity<T>, BaseResultEntity<T>> {

        @Override
        public BaseResultEntity<T> apply(BaseResultEntity<T> tBaseResultEntity) throws Exception {
            // A result whose isSuccess is false becomes an error carrying the message looked up
            // for its code; successful results pass through unchanged after their msg and data are
            // logged as JSON.
            if (!tBaseResultEntity.isSuccess()) {
                throw new HttpTimeException(tBaseResultEntity.getCode());
            }
            Logger.e("result= " + new Gson().toJson(tBaseResultEntity.getMsg()));
            Logger.e("result= " + new Gson().toJson(tBaseResultEntity.getData()));
            return tBaseResultEntity;
        }
    }
}
