/*
 * Holds the release notes for one device type and version, with the note text kept as separate
 * line lists for three languages. The fields sit behind plain getters and setters and have no
 * defaults, so each reads null until assigned.
 */
package cn.selvovan.upgrade.model;

import java.util.List;

public class ReleaseNote {

    private String addTime;
    private String deviceType;
    private String deviceVersion;
    private List<String> releaseNoteEN;
    private List<String> releaseNoteJA;
    private List<String> releaseNoteZH;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public List<String> getReleaseNoteEN() {
        return releaseNoteEN;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * getter; the same holds for the other two note lists.
     */
    public void setReleaseNoteEN(List<String> releaseNoteEN) {
        this.releaseNoteEN = releaseNoteEN;
    }

    public List<String> getReleaseNoteJA() {
        return releaseNoteJA;
    }

    public void setReleaseNoteJA(List<String> releaseNoteJA) {
        this.releaseNoteJA = releaseNoteJA;
    }

    public List<String> getReleaseNoteZH() {
        return releaseNoteZH;
    }

    public void setReleaseNoteZH(List<String> releaseNoteZH) {
        this.releaseNoteZH = releaseNoteZH;
    }

}
