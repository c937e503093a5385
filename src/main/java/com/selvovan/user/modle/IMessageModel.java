/*
 * Declares the message model: loadData reports a MessageResponse, error text or timeout through
 * LoadComplete, and updateMessage reports success or failure through UpdateMessageStatus.
 */
package com.selvovan.user.modle;

import com.selvovan.base.net.retrofit.message.response.MessageResponse;

public interface IMessageModel {

    interface LoadComplete  {
        void loadComplete(MessageResponse messageList);
        void loadError(String msg);
        void timeout();
    }
    interface UpdateMessageStatus  {
        void updateSuccess();
        void fail(String msg);
    }
    void loadData(LoadComplete loadComplete);
    void updateMessage(UpdateMessageStatus updateMessageStatus);
}
