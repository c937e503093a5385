/*
 * Plain data holder for one country, with its country code, two names and a phone code.
 */
package com.selvovan.base.model.net;

/**
 * 国家列表
 */

public class CountryListModel {

    public String countryCode;
    public String zhName;
    public String enName;
    public String phoneCode;
}
