/*
 * Declares the create-login actions: request a verification code, load the country list, and start
 * or stop location tracking.
 */
package com.selvovan.login.presenter;

import android.content.Context;

public interface ICreateLoginPresenter {

    void getVerifyCode(String account, String countryCode, String type);

    void getCountryList();

    void onStartLocation(Context context);

    void onStopLocation();
}
