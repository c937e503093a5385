package com.selvovan.user.presenter;

/**
 * Implementations choose the phone or the email route from the account's form.
 */
public interface IVerificationPresenter {
    /**
     * 获取验证码
     *
     * @param account 手机号或邮箱
     */
    void verificationCode(String account);
}
