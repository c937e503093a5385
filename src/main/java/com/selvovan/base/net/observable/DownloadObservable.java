/*
 * Observer for download streams that also takes progress callbacks; it only logs the bytes read,
 * the total, and each stream event.
 */
package com.selvovan.base.net.observable;

import com.orhanobut.logger.Logger;
import com.selvovan.base.net.download.downlistener.DownloadProgressListener;

import io.reactivex.observers.DefaultObserver;

public class DownloadObservable <T> extends DefaultObserver<T> implements DownloadProgressListener {


    @Override
    public void update(long read, final long total, boolean done) {
        Logger.e("read= "+read+" total= "+total);
    }

    @Override
    public void onNext(T t) {
        Logger.e("onNext111111111111111");

    }

    @Override
    public void onError(Throwable e) {
        Logger.e("onError111111111111111");

    }

    @Override
    public void onComplete() {
        Logger.e("onComplete111111111111111");

    }

    /**
     * Failure counts are dropped; nothing is retried or logged.
     */
    @Override
    public void onFailure(int count) {

    }
}
