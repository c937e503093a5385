package com.selvovan.user.ui.view;

import com.selvovan.base.base.BaseView;
import com.selvovan.base.net.retrofit.message.response.MessageBean;

import java.util.List;

/**
 * 消息列表 view
 */
public interface IMessageView extends BaseView {
    void showLoading();

    void dismissLoading();

    void clearUnReadSuccess(String message);

    void showLoadError(String message);

    void showMessage(List<MessageBean> beans);

    void updateUnReadCount(int unReadCount);
}
