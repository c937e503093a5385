/*
 * Mutable bean holding thirteen integer camera settings: shooting mode, resolution, ISO, exposure
 * compensation, white balance, metering, delay and timing times, continuous and burst values, flip
 * and two correction modes. Each field has one getter and one setter that store and return the raw
 * value. No setter validates or clamps its input, and every field reads 0 until it is set. The
 * meaning of each integer code is not defined by this class.
 */
package com.selvovan.gcs.model.ship.camera;

public class GetAllSet {
    private int mode;//拍摄模式
    private int resolution; //分辨率
    private int iso; //ISO感光度
    private int ev; //光感补正模式
    private int whitebalance; //白平衡模式
    private int meteringmode; //测光模式
    private int delaytime; //延时时间
    private int timingtime; //定时时间
    private int continueval; //连续拍摄参数
    private int burstval; //抓拍参数
    private int flipval; //翻转模式
    private int ldcval; //镜像间矫正模式
    private int disval; //镜像间补偿模式

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getIso() {
        return iso;
    }

    public void setIso(int iso) {
        this.iso = iso;
    }

    public int getEv() {
        return ev;
    }

    public void setEv(int ev) {
        this.ev = ev;
    }

    public int getWhitebalance() {
        return whitebalance;
    }

    public void setWhitebalance(int whitebalance) {
        this.whitebalance = whitebalance;
    }

    public int getMeteringmode() {
        return meteringmode;
    }

    public void setMeteringmode(int meteringmode) {
        this.meteringmode = meteringmode;
    }

    /**
     * Delay and timing times are bare ints with no unit given here, so the code that fills and
     * reads them must agree on the unit.
     */
    public int getDelaytime() {
        return delaytime;
    }

    public void setDelaytime(int delaytime) {
        this.delaytime = delaytime;
    }

    public int getTimingtime() {
        return timingtime;
    }

    public void setTimingtime(int timingtime) {
        this.timingtime = timingtime;
    }

    public int getContinueval() {
        return continueval;
    }

    public void setContinueval(int continueval) {
        this.continueval = continueval;
    }

    public int getBurstval() {
        return burstval;
    }

    public void setBurstval(int burstval) {
        this.burstval = burstval;
    }

    public int getFlipval() {
        return flipval;
    }

    public void setFlipval(int flipval) {
        this.flipval = flipval;
    }

    public int getLdcval() {
        return ldcval;
    }

    public void setLdcval(int ldcval) {
        this.ldcval = ldcval;
    }

    /**
     * The last setting, like all the others, is copied in and out unchanged.
     */
    public int getDisval() {
        return disval;
    }

    public void setDisval(int disval) {
        this.disval = disval;
    }

}
