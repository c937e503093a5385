package com.selvovan.user.ui.view;

import com.selvovan.base.base.BaseView;
import com.selvovan.base.net.retrofit.message.response.MessageDetailBean;

import java.util.List;

/**
 * 消息详情 view
 */
public interface IMessageDetailView extends BaseView {

    void showLoading();

    void dismissLoading();

    void showLoadError(String message);

    void showMessage(List<MessageDetailBean> beans);
}
