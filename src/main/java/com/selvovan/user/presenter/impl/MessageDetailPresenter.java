/*
 * Loads a page of typed message details for the view, showing a loading state for the duration of
 * the request.
 */
package com.selvovan.user.presenter.impl;

import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.net.retrofit.message.response.MessageDetailBean;
import com.selvovan.user.modle.IMessageDetailModel;
import com.selvovan.user.modle.impl.MessageDetailModel;
import com.selvovan.user.ui.view.IMessageDetailView;

import java.util.List;

public class MessageDetailPresenter extends BasePresenter<IMessageDetailView, MessageDetailModel> {
    private static final String TAG = "MessageDetailPresenter";
    public void fetch(String type, String page) {
        // Loading is shown before the request and every callback dismisses it, so no outcome
        // leaves the indicator running; results or errors are shown first.
        mMvpView.showLoading();
        mMvpModel.getMessageData(type, page,new IMessageDetailModel.LoadComplete() {
            @Override
            public void loadComplete(List<MessageDetailBean> messageList) {
                mMvpView.showMessage(messageList);
                mMvpView.dismissLoading();
            }

            @Override
            public void loadError(String msg) {
                mMvpView.showLoadError(msg);
                mMvpView.dismissLoading();
            }

            @Override
            public void timeout() {
                // A timeout only hides the loading state and shows no error.
                mMvpView.dismissLoading();
            }
        });

    }

}
