/*
 * Unpacks the BaseResult envelope for callers: a reply with code 0 goes to onSucceed with its data
 * and then afterSucced; any other code goes to onFailed with the server's code and message; a
 * transport error shows a generic toast.
 */
package com.selvovan.gcs.http;

import com.selvovan.gcs.R;
import com.selvovan.gcs.utils.StringUtil;
import com.selvovan.gcs.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleObserver<T> implements Observer<BaseResult<T>> {

    private static final String TAG = "SimpleObserver";

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResult<T> result) {
        if (result.isResultSuccess()) {
            onSucceed(result.data);
            afterSucced();
        } else {
            onFailed(result.code, result.msg);
        }
    }

    /**
     * onFailed is not called here, so overriding only onFailed does not cover network errors.
     */
    @Override
    public void onError(Throwable e) {
        ToastUtil.showDefaultToast(StringUtil.getStringById(R.string.PVW4_Msg_108));
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onSucceed(T model);

    public void afterSucced() {

    }

    public void onFailed(int code, String message) {

    }
}
