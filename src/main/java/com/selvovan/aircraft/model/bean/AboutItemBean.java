/*
 * Mutable row model holding a name, a content string and a flag for whether an update-check
 * control is shown. The constructor sets all three. Accessor names drop the m prefix, and
 * setShowCheck writes isShowCheck.
 */
package com.selvovan.aircraft.model.bean;

public class AboutItemBean {

    /**
     * 内容名称
     */
    private String mVersionName;
    /**
     * 内容
     */
    private String mVersionCode;
    /**
     * 是否需要检查更新
     */
    private boolean isShowCheck;

    public AboutItemBean(String versionName, String versionCode, boolean isShowCheck) {
        this.mVersionName = versionName;
        this.mVersionCode = versionCode;
        this.isShowCheck = isShowCheck;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String versionName) {
        this.mVersionName = versionName;
    }

    public String getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(String versionCode) {
        this.mVersionCode = versionCode;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }
}
