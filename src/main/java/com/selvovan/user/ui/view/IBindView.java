package com.selvovan.user.ui.view;

import com.selvovan.base.base.BaseView;
import com.selvovan.user.annotation.OperateCode;

/**
 * 绑定用户view层接口
 */
public interface IBindView extends BaseView {
    void failure(String message);

    void success(@OperateCode int operation);
}
