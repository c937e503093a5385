/*
 * Mutable state for one self-check entry: a title, an optional detail text, an int icon, an int
 * key, and boolean flags for error, expansion, temperature warning, calibration need and large
 * interference. Every field has a plain getter and setter that does no checking and has no side
 * effects.
 */
package com.selvovan.aircraft.model.bean;

public class SelfCheckItem {

    /**
     * 详情 3 为空时不显示
     */
    private String value;
    /**
     * 标题
     */
    private String title;
    /**
     * Starts false, as the other boolean fields do by Java default, so a new item is not in error
     * until setError(true) is called; customKey likewise starts at 0.
     */
    private boolean isError = false;
    private int customKey;
    /**
     * 图标
     */
    private int drawIcon;
    /**
     * 详情1
     */
    boolean isExpand;
    /**
     * 详情2
     */
    boolean isTempWarn;
    /**
     * 详情4
     */
    private boolean isNeedCalibration;
    /**
     * 详情5
     */
    private boolean isLargeInterference;

    /**
     * isTempWarn and isExpand have package access, so code in this package can read or write them
     * without these accessors.
     */
    public boolean isTempWarn() {
        return isTempWarn;
    }

    public void setTempWarn(boolean tempWarn) {
        isTempWarn = tempWarn;
    }

    public int getCustomKey() {
        return customKey;
    }

    public void setCustomKey(int customKey) {
        this.customKey = customKey;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getDrawIcon() {
        return drawIcon;
    }

    public void setDrawIcon(int drawIcon) {
        this.drawIcon = drawIcon;
    }


    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isNeedCalibration() {
        return isNeedCalibration;
    }

    public void setNeedCalibration(boolean needCalibration) {
        isNeedCalibration = needCalibration;
    }

    public boolean isLargeInterference() {
        return isLargeInterference;
    }

    public void setLargeInterference(boolean largeInterference) {
        isLargeInterference = largeInterference;
    }
}
