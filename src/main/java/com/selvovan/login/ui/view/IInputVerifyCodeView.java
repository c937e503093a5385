/*
 * Callbacks that report verification code and login outcomes to a view, each failure with an error
 * code and a message.
 */
package com.selvovan.login.ui.view;

import com.selvovan.base.base.BaseView;

public interface IInputVerifyCodeView extends BaseView {
    void onVerifyCodeSuccess();

    void onVerifyCodeFailed(int errcode, String errmsg);

    void loginSuccess();

    void loginError(int errcode, String errmsg);
}
