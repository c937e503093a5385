/*
 * Mutable holder of four int resource ids and a showTip flag, each read and written through a
 * plain getter and setter with no validation.
 */
package com.selvovan.gcs.model.ship;

public class GuideBean {
    private int rawId;
    private int titleId;
    private int titleTipId;
    /**
     * Starts at -1 while the other ids start at 0, so a caller that never sets it reads -1.
     */
    private int subTitleTipId = -1;
    private boolean showTip;

    public int getRawId() {
        return rawId;
    }

    public void setRawId(int rawId) {
        this.rawId = rawId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getTitleTipId() {
        return titleTipId;
    }

    public void setTitleTipId(int titleTipId) {
        this.titleTipId = titleTipId;
    }

    public int getSubTitleTipId() {
        return subTitleTipId;
    }

    public void setSubTitleTipId(int subTitleTipId) {
        this.subTitleTipId = subTitleTipId;
    }

    public boolean isShowTip() {
        return showTip;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }
}
