package com.selvovan.base.net.observable;

import com.selvovan.base.net.exception.FactoryException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers on the main thread; a failure arrives as an
 * ApiException with a text to show.
 */
public class StringObservable {

    public static <T> Observable<T> getObservable(Observable<T> observable) {
        return observable.onErrorResumeNext((Throwable throwable) -> Observable.error(FactoryException.analysisException(throwable)))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
