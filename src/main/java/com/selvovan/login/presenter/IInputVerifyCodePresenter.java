/*
 * Declares the verification-code screen's actions: log in with a received code, and request one.
 */
package com.selvovan.login.presenter;

public interface IInputVerifyCodePresenter {

    void login(String account, String verifyCode);

    void getVerifyCode(String account, String countryCode, String type);
}
