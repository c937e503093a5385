/*
 * Joins the subscriber stream callbacks with the DownloadProgressListener callbacks. Every method
 * does nothing, so a subclass can override only the events it handles.
 */
package com.selvovan.base.net.subscriber;

import com.selvovan.base.net.download.downlistener.DownloadProgressListener;

import io.reactivex.subscribers.DefaultSubscriber;

public class DownloadSubscriber<T> extends DefaultSubscriber<T> implements DownloadProgressListener {

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onFailure(int code) {

    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {

    }
}
