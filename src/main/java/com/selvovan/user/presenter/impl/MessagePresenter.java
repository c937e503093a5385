/*
 * Loads the message list for a platform and clears unread state per message type, relaying results
 * from MessageModel to the view.
 */
package com.selvovan.user.presenter.impl;

import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.net.retrofit.message.response.MessageResponse;
import com.selvovan.user.modle.IMessageModel;
import com.selvovan.user.modle.impl.MessageModel;
import com.selvovan.user.ui.view.IMessageView;

public class MessagePresenter extends BasePresenter<IMessageView, MessageModel> {
    public void fetch(String platform) {
        mMvpView.showLoading();
        mMvpModel.getMessageData(platform, new IMessageModel.LoadComplete() {
            @Override
            public void loadComplete(MessageResponse messageList) {
                // Success feeds both the list and the total unread count from the response's data,
                // then hides loading.
                mMvpView.showMessage(messageList.data.message_list);
                mMvpView.updateUnReadCount(messageList.data.total_unread_count);
                mMvpView.dismissLoading();
            }

            @Override
            public void loadError(String msg) {
                mMvpView.showLoadError(msg);
                mMvpView.dismissLoading();
            }

            @Override
            public void timeout() {
                mMvpView.dismissLoading();
            }
        });

    }

    /**
     * Sends a status update for one message; on success the view is told which type was cleared,
     * while a failure produces no view call.
     */
    public void updateMsgStatus(String messageId, String messageType) {
        mMvpModel.updateMsgStatus(messageId, messageType, new IMessageModel.UpdateMessageStatus() {
            @Override
            public void updateSuccess() {
                mMvpView.clearUnReadSuccess(messageType);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
