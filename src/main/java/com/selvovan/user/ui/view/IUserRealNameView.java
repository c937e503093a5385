package com.selvovan.user.ui.view;

import com.selvovan.base.base.BaseView;
import com.selvovan.user.bean.UrnDeviceItemBean;
import com.selvovan.user.bean.UrnRegisterItemBean;

import java.util.List;

public interface IUserRealNameView extends BaseView {
    void urnDeviceSuccess(List<UrnDeviceItemBean> list);

    void urnSaveSuccess();

    void urnRegisterSuccess(List<UrnRegisterItemBean> list);

    void urnDeleteSuccess();

    void urnFail(String message);
}
