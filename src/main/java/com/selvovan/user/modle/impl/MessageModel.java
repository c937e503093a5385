package com.selvovan.user.modle.impl;

import android.util.Log;

import com.selvovan.base.base.BaseModel;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.net.retrofit.message.MessageManager;
import com.selvovan.base.net.retrofit.message.response.MessageBean;
import com.selvovan.base.net.retrofit.message.response.MessageResponse;
import com.selvovan.user.modle.IMessageModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageModel implements BaseModel {
    private static final String TAG = "MessageModel";

    /**
     * Loads the message overview for a platform and hands the full response to the listener on the
     * main thread.
     */
    public void getMessageData(String platform, IMessageModel.LoadComplete listener) {
        MessageManager.getInstance()
                .getMessageApi()
                .getMessageList(platform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "onSubscribe: ");
                    }

                    @Override
                    public void onNext(MessageResponse response) {
                        Log.d(TAG, "onNext: " + response.toString());
                        if (response == null) {
                            listener.loadError("数据空");
                            return;
                        }
                        // Only code "0" counts as success. Otherwise the code and message are
                        // joined into one error string.
                        if (response.code.equals("0")) {
                            listener.loadComplete(response);
                        } else {
                            listener.loadError("error Code = " + response.code + ", message = " + response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors arrive here instead of in onNext, so the listener gets
                        // loadError for both kinds of failure.
                        listener.loadError(e.getLocalizedMessage());
                        Log.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Updates a message's status on the server, then publishes the new unread total under the
     * "message_count" key.
     */
    public void updateMsgStatus(String messageId, String type, IMessageModel.UpdateMessageStatus updateMessageStatus) {
        MessageManager.getInstance()
                .getMessageApi()
                .updateMessageStatus(messageId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MessageResponse response) {
                        if (response.code.equals("0")) {
                            // The listener is told first, and the count is posted afterwards.
                            updateMessageStatus.updateSuccess();
                            // Type "0" publishes 0 without using the server total. Any other type
                            // publishes total_unread_count from the response.
                            if (type.equals("0")) {
                                LiveDataBusX.getInstance().with("message_count", Integer.class).postValue(0);
                            } else {
                                LiveDataBusX.getInstance().with("message_count", Integer.class).postValue(response.data.total_unread_count);
                            }

                        } else {
                            // The failure text carries both the server code and the server
                            // message.
                            updateMessageStatus.fail("code = " + response.code + ", msg = " + response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        updateMessageStatus.fail("onError = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public List<MessageBean> addTestData() {
        List<MessageBean> list = new ArrayList<>();
        MessageBean bean1 = new MessageBean();
        MessageBean bean2 = new MessageBean();
        MessageBean bean3 = new MessageBean();
        bean1.type = "0";
        bean2.type = "2";
        bean1.type = "1";

        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        return list;
    }

}
