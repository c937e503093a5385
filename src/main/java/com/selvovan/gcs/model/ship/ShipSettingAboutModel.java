/*
 * A row of name, value and a show flag, fixed at construction as public fields. It also holds
 * three private firmware-update Strings that stay null until their setters are called.
 */
package com.selvovan.gcs.model.ship;

public class ShipSettingAboutModel {

    // <1> 名称
    public String name;
    // <2> 值
    public String value;
    // <3> 是否显示
    public boolean isShow;

    //升级下载地址
    private String firmwareFileUrl;
    //升级title
    private String updatingTitle;
    //升级提示语
    private String updateRemindMessage;

    /**
     * Sets only the three public fields; the firmware URL, title and message must be set
     * separately when a row needs them.
     */
    public ShipSettingAboutModel(String name, String value, boolean isShow) {
        this.name = name;
        this.value = value;
        this.isShow = isShow;
    }

    public String getFirmwareFileUrl() {
        return firmwareFileUrl;
    }

    public void setFirmwareFileUrl(String firmwareFileUrl) {
        this.firmwareFileUrl = firmwareFileUrl;
    }

    public String getUpdatingTitle() {
        return updatingTitle;
    }

    public void setUpdatingTitle(String updatingTitle) {
        this.updatingTitle = updatingTitle;
    }

    public String getUpdateRemindMessage() {
        return updateRemindMessage;
    }

    public void setUpdateRemindMessage(String updateRemindMessage) {
        this.updateRemindMessage = updateRemindMessage;
    }
}
