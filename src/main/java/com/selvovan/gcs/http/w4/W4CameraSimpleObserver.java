/*
 * Base RxJava Observer that logs each lifecycle event and, on error, calls the overridable
 * onException hook after logging the message. Subclasses must supply onSucceed and onFailed, which
 * this class never calls itself.
 */
package com.selvovan.gcs.http.w4;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class W4CameraSimpleObserver<T> implements Observer<T> {
    private static final String TAG = W4CameraSimpleObserver.class.getSimpleName();

    @Override
    public void onSubscribe(Disposable d) {
        Log.e(TAG, "onSubscribe: ");
    }

    @Override
    public void onNext(T object) {
        Log.e(TAG, "onNext: " + object);
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e.getMessage() + "->");
        onException();
    }
    /**
     * Empty by default, so an error that no subclass handles here is only logged.
     */
    public void onException(){

    }

    @Override
    public void onComplete() {
        Log.e(TAG, "onComplete: ");
    }

    protected abstract void onSucceed(T result);

    public abstract void onFailed(int errorCode);
}
