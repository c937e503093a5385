/*
 * Fetches one page of messages of a given type from the message API and reports the outcome to an
 * IMessageDetailModel.LoadComplete listener. The request runs on the IO scheduler and results are
 * delivered on the Android main thread, so listener methods may update views directly. Only
 * loadComplete and loadError are invoked here.
 */
package com.selvovan.user.modle.impl;

import com.selvovan.base.base.BaseModel;
import com.selvovan.base.net.retrofit.message.MessageManager;
import com.selvovan.base.net.retrofit.message.response.DetailResponse;
import com.selvovan.base.net.retrofit.message.response.MessageDetailBean;
import com.selvovan.user.modle.IMessageDetailModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailModel implements BaseModel {
    public void getMessageData(String type, String page,
                               IMessageDetailModel.LoadComplete listener) {
        MessageManager.getInstance()
                .getMessageApi()
                .getMessageByType(type, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DetailResponse response) {
                        // A null response is reported as an error with a fixed message rather than
                        // passed on.
                        if (response == null) {
                            listener.loadError("数据空");
                            return;
                        }
                        // Code "0" is the success case and hands the data list to the listener;
                        // any other code forwards the server's message text instead.
                        if (response.code.equals("0")) {
                            listener.loadComplete(response.data);
                        } else {
                            listener.loadError(response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors are reported through the same loadError path as
                        // server-side error codes, using the throwable's localized message.
                        listener.loadError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * Builds a list of three default-constructed beans with no fields set.
     */
    private List<MessageDetailBean> addTestData() {
        List<MessageDetailBean> list = new ArrayList<>();
        MessageDetailBean bean1 = new MessageDetailBean();
        MessageDetailBean bean2 = new MessageDetailBean();
        MessageDetailBean bean3 = new MessageDetailBean();
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        return list;
    }

}
