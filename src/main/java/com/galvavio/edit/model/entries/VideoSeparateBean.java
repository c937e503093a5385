/*
 * Describes one timeline thumbnail: its image path, the time it marks, and whether that time is
 * flagged for cutting. All fields start unset, with a null path, time 0 and the flag false, and
 * are filled in through the setters.
 */
package com.galvavio.edit.model.entries;

public class VideoSeparateBean {
    /***
     * 缩略图图片路径
     */
    private String imagePath;

    /**
     * 当前标记时间，
     */
    private int currentTime;

    /**
     * 是否标记了裁剪
     */
    private boolean isCutFlag;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isCutFlag() {
        return isCutFlag;
    }

    public void setCutFlag(boolean cutFlag) {
        isCutFlag = cutFlag;
    }


    @Override
    public String toString() {
        // Prints "null" for the path when no image has been set.
        return "VideoSeparateBean{" +
                "imagePath='" + imagePath + '\'' +
                ", currentTime=" + currentTime +
                ", isCutFlag=" + isCutFlag +
                '}';
    }


}
