/*
 * Mutable model for one row of the About list: a label, a value and a flag. AboutAdapter shows the
 * label and value as text, and the flag decides whether the row's check control appears.
 */
package com.selvovan.handheld.model;

public class AboutItemBean {
    /**
     * Holds the row's label; HandheldAboutFragment passes "APP" here and puts the actual version
     * string in mVersionCode.
     */
    private String mVersionName;
    private String mVersionCode;
    private boolean isShowCheck;

    public AboutItemBean(String mVersionName, String mVersionCode, boolean isShowCheck) {
        this.mVersionName = mVersionName;
        this.mVersionCode = mVersionCode;
        this.isShowCheck = isShowCheck;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String mVersionName) {
        this.mVersionName = mVersionName;
    }

    public String getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(String mVersionCode) {
        this.mVersionCode = mVersionCode;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }
}
