/*
 * Holds one app release record as plain mutable properties, each with a getter and setter that
 * store and return the value unchanged, with no validation, defaults or conversion. Sizes, version
 * codes and times are kept as strings, so any comparison or arithmetic is left to callers.
 */
package cn.selvovan.upgrade.model;

public class ApkInfo {

    private String appDescription;
    private String appDownAddr;
    /**
     * Kept as text, so compare versions numerically: plain string order puts "10" before "9".
     */
    private String appLatestVersionCode;
    private String appVersionName;
    private int avId;
    private String fileKey;
    /**
     * Stored as a string; no unit or format is enforced here.
     */
    private String fileSize;
    private String infoEntryTime;
    /**
     * Like avId and status, this int reads 0 until set, so 0 cannot tell an unset record from a
     * real zero.
     */
    private int isMandatoryUpgrade;
    private String mobileSystem;
    private int status;

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getAppDownAddr() {
        return appDownAddr;
    }

    public void setAppDownAddr(String appDownAddr) {
        this.appDownAddr = appDownAddr;
    }

    public String getAppLatestVersionCode() {
        return appLatestVersionCode;
    }

    public void setAppLatestVersionCode(String appLatestVersionCode) {
        this.appLatestVersionCode = appLatestVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public int getAvId() {
        return avId;
    }

    public void setAvId(int avId) {
        this.avId = avId;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getInfoEntryTime() {
        return infoEntryTime;
    }

    public void setInfoEntryTime(String infoEntryTime) {
        this.infoEntryTime = infoEntryTime;
    }

    public int getIsMandatoryUpgrade() {
        return isMandatoryUpgrade;
    }

    public void setIsMandatoryUpgrade(int isMandatoryUpgrade) {
        this.isMandatoryUpgrade = isMandatoryUpgrade;
    }

    public String getMobileSystem() {
        return mobileSystem;
    }

    public void setMobileSystem(String mobileSystem) {
        this.mobileSystem = mobileSystem;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
