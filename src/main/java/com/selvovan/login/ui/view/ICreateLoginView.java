/*
 * Callbacks that deliver the country list, the outcome of a verification code request and a
 * country code string to a view, with each failure carrying a numeric code and a message.
 */
package com.selvovan.login.ui.view;

import com.selvovan.base.base.BaseView;
import com.selvovan.base.model.net.CountryListModel;

import java.util.List;

public interface ICreateLoginView extends BaseView {
    void getCountryListResult(List<CountryListModel> list);

    void getCountryListFailed(int errcode, String errmsg);

    void onVerifyCodeSuccess();

    void onVerifyCodeFailed(int errcode, String errmsg);

    void onCountryCodeResult(String countryCode);
}
