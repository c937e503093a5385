/*
 * Declares how message details are loaded: loadData reports back through LoadComplete with the
 * detail list, an error message or a timeout.
 */
package com.selvovan.user.modle;

import com.selvovan.base.base.BaseModel;
import com.selvovan.base.net.retrofit.message.response.MessageDetailBean;

import java.util.List;

public interface IMessageDetailModel extends BaseModel {

    public interface LoadComplete {
        void loadComplete(List<MessageDetailBean> messageList);
        void loadError(String msg);
        void timeout();
    }

    void loadData(LoadComplete loadComplete);
}
