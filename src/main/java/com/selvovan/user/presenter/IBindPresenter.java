package com.selvovan.user.presenter;

/**
 * Adds account rebinding on top of verification code requests.
 */
public interface IBindPresenter extends IVerificationPresenter {
    /**
     * 修改绑定的账号
     *
     * @param account    新的账号，可以是邮箱，也可以是手机号
     * @param verifyCode 验证码
     * @param oldAccount 旧的账号信息
     */
    void changeBindAccount(String account, String verifyCode, String oldAccount);
}
