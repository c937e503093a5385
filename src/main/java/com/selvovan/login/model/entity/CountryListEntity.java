/*
 * Holds one country's codes and English and Chinese names, and marks it as the default or the
 * located country.
 */
package com.selvovan.login.model.entity;

import com.selvovan.base.model.net.CountryListModel;

/**
 * Describe :国家列表model的实体对象
 */
public class CountryListEntity {

    public String countryCode;
    public String phoneCode;
    public String enName;
    public String zhName;
    public int defaultCountry;//0 代表默认国家，1 代表定位得到的国家

    public CountryListEntity(String countryCode, String phoneCode, String enName, String zhName, int defaultCountry) {
        this.countryCode = countryCode;
        this.phoneCode = phoneCode;
        this.enName = enName;
        this.zhName = zhName;
        this.defaultCountry = defaultCountry;
    }

    /**
     * True only for a value of 0, which getDefaultCountry sets; a located country has 1.
     */
    public boolean isDefaultCountry() {
        return defaultCountry == 0;
    }

    /**
     * Copies the fields of a CountryListModel and tags the entry as the default country with 0.
     */
    public static CountryListEntity getDefaultCountry(CountryListModel model) {
        return new CountryListEntity(model.countryCode, model.phoneCode, model.enName, model.zhName, 0);
    }

    /**
     * Same copy, but tagged 1 as the country found by location.
     */
    public static CountryListEntity getLocationCountry(CountryListModel model) {
        return new CountryListEntity(model.countryCode, model.phoneCode, model.enName, model.zhName, 1);
    }

}
