/*
 * Holds the values for one delayed capture: four text fields and five whole-number fields, each
 * with a plain getter and setter, and a toString that prints all nine. Implementing Serializable
 * lets an instance go through standard Java object serialization, and since every field is a
 * String or an int, all of them are written.
 */
package com.selvovan.handheld;

import java.io.Serializable;

public class DelayCaptureData implements Serializable {
    /**
     * The four String fields are kept as text exactly as set, with no parsing or checks, and stay
     * null until a setter is called.
     */
    private String restTime;
    private String bornTime;
    private String progress;
    private String totalCount;
    /**
     * The int fields start at 0 until set, so 0 cannot be told apart from "never set".
     */
    private int fileCount;
    private int shutter;
    private int result;
    private int fps;
    private int time;

    public String getRestTime() {
        return restTime;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    public String getBornTime() {
        return bornTime;
    }

    public void setBornTime(String bornTime) {
        this.bornTime = bornTime;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public int getShutter() {
        return shutter;
    }

    public void setShutter(int shutter) {
        this.shutter = shutter;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, so an unset restTime prints
        // as restTime='null' while an unset fps prints as fps=0.
        return "DelayCaptureData{" +
                "restTime='" + restTime + '\'' +
                ", bornTime='" + bornTime + '\'' +
                ", progress='" + progress + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", fileCount=" + fileCount +
                ", shutter=" + shutter +
                ", result=" + result +
                ", fps=" + fps +
                ", time=" + time +
                '}';
    }
}
