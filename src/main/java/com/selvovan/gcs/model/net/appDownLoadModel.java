/*
 * Public fields describing an app release; isMandatoryUpgrade is an int that reads 0 when unset,
 * while the String fields read null.
 */
package com.selvovan.gcs.model.net;

/**
 * 获取应用版本更新信息
 */

public class appDownLoadModel {

    public String infoEntryTime;
    public int isMandatoryUpgrade;
    public String appVersionName;
    public String mobileSystem;
    public String appLatestVersionCode;
    public String avId;
    public String appDescription;
    public String appDownAddr;
    public String status;
}
