/*
 * Holds one country's name, code and countryPinyin as strings, with a getter and setter for each.
 */
package com.selvovan.base.model;

/**
 * One country of the country-code list (assets/*CountryJson.txt).
 */
public class CountryModel {
    /**
     * All three start null until set, and nothing checks the code's format.
     */
    private String countryName;
    private String countryCode;
    private String countryPinyin;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryPinyin() {
        return countryPinyin;
    }

    public void setCountryPinyin(String countryPinyin) {
        this.countryPinyin = countryPinyin;
    }
}
