/*
 * Tracks one source video by its original path, with a separate path for a muted copy and a flag
 * for the mute state. Identity rests only on the original path, so two beans that differ only in
 * mute path or flag compare equal and hash alike. Because of this, a list lookup still finds an
 * entry after its mute fields change.
 */
package com.galvavio.edit.model.entries;

import java.util.Objects;

public class SingleVideoBean {
    /**
     * 原视频路径
     */
    private String originalVideoPath;
    /**
     * 静音视频路径
     */
    private String muteVideoPath = "";

    private boolean isMuteStateFlag;

    /**
     * Leaves originalVideoPath null until setOriginalVideoPath is called, so such an instance must
     * not be the receiver of equals.
     */
    public SingleVideoBean() {
    }

    public SingleVideoBean(String originalVideoPath, boolean isMuteStateFlag) {
        this.originalVideoPath = originalVideoPath;
        this.isMuteStateFlag = isMuteStateFlag;
    }

    public String getOriginalVideoPath() {
        return originalVideoPath;
    }

    public void setOriginalVideoPath(String originalVideoPath) {
        this.originalVideoPath = originalVideoPath;
    }

    public String getMuteVideoPath() {
        return muteVideoPath;
    }

    public void setMuteVideoPath(String muteVideoPath) {
        this.muteVideoPath = muteVideoPath;
    }

    public boolean isMuteStateFlag() {
        return isMuteStateFlag;
    }

    public void setMuteStateFlag(boolean muteStateFlag) {
        this.isMuteStateFlag = muteStateFlag;
    }


    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        SingleVideoBean singleVideoBean = (SingleVideoBean) obj;

        // This bean's original path must be non-null here; a null path on the other bean simply
        // gives false.
        return originalVideoPath.equals(singleVideoBean.originalVideoPath);

    }

    @Override
    public int hashCode() {
        return Objects.hash(originalVideoPath);
    }

    @Override
    public String toString() {
        return "SingleVideoBean{" +
                "originalVideoPath='" + originalVideoPath + '\'' +
                ", muteVideoPath='" + muteVideoPath + '\'' +
                ", isMuteStateFlag=" + isMuteStateFlag +
                '}';
    }

}
