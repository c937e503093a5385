/*
 * Holds a name, a value and a show flag, all set in the constructor and all public, so they can be
 * changed later.
 */
package com.selvovan.gcs.model;

public class SettingAboutModel {
    public String name;
    public String value;
    public boolean isShow;

    public SettingAboutModel(String name, String value, boolean isShow) {
        this.name = name;
        this.value = value;
        this.isShow = isShow;
    }
}
