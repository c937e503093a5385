package com.galvavio.edit.model.entries;

/**
 * One frame of the clip strip: the saved picture and its time in the video.
 */
public class VideoThumb {
    private String path;
    private int time;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
