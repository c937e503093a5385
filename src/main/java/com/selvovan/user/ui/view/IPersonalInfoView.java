package com.selvovan.user.ui.view;

import com.selvovan.base.base.BaseView;
import com.selvovan.user.annotation.OperateCode;

public interface IPersonalInfoView extends BaseView {
    void success(@OperateCode int operation);

    void failure(String message);

    void updateNetAvatarPath(String message);
}
