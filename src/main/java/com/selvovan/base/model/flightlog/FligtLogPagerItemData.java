/*
 * Holds one page's summary of flights: the flight count, summed time and mileage, the largest
 * single-flight mileage, height and speed, and the flight lists they were computed from.
 * FlightLogManager.getPagerItemDetialData builds it with the no-argument constructor and the
 * setters.
 */
package com.selvovan.base.model.flightlog;

import java.util.ArrayList;
import java.util.List;

public class FligtLogPagerItemData {
    private String deviecName;//飞行器类型
    /**
     * Both totals are doubles, though FlightLogManager sums mileage as a float before storing it.
     */
    private double maxTime;//累计飞行时长
    private double maxMileage;//累计飞行里程
    private int maxFlyCount;//飞行次数
    private String cityName;//缺省为N/A
    private double singleMaxMileage;//单次最大里程
    private float maxStartFlyHeight;//最大飞行高度
    private float maxFlySpeed;//最大飞行速度
    /**
     * Public and starts as an empty list; setLogDatalist replaces the reference with the caller's
     * list rather than copying it, so later changes to that list show here.
     */
    public List<List<FlightLogData>> logDatalist=new ArrayList<>();

    /**
     * City defaults to "N/A"; the full constructor instead takes the given city and leaves
     * logDatalist as the empty list.
     */
    public FligtLogPagerItemData(){
        cityName="N/A";
    }
    public FligtLogPagerItemData(String deviecName, double maxTime, double maxMileage, int maxFlyCount, String cityName, double singleMaxMileage, float maxStartFlyHeight, float maxFlySpeed) {
        this.deviecName = deviecName;
        this.maxTime = maxTime;
        this.maxMileage = maxMileage;
        this.maxFlyCount = maxFlyCount;
        this.cityName = cityName;
        this.singleMaxMileage = singleMaxMileage;
        this.maxStartFlyHeight = maxStartFlyHeight;
        this.maxFlySpeed = maxFlySpeed;
    }


    public double getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(double maxTime) {
        this.maxTime = maxTime;
    }

    public double getMaxMileage() {
        return maxMileage;
    }

    public void setMaxMileage(double maxMileage) {
        this.maxMileage = maxMileage;
    }

    public int getMaxFlyCount() {
        return maxFlyCount;
    }

    public void setMaxFlyCount(int maxFlyCount) {
        this.maxFlyCount = maxFlyCount;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getSingleMaxMileage() {
        return singleMaxMileage;
    }

    public void setSingleMaxMileage(double singleMaxMileage) {
        this.singleMaxMileage = singleMaxMileage;
    }

    public float getMaxStartFlyHeight() {
        return maxStartFlyHeight;
    }

    public void setMaxStartFlyHeight(float maxStartFlyHeight) {
        this.maxStartFlyHeight = maxStartFlyHeight;
    }

    public float getMaxFlySpeed() {
        return maxFlySpeed;
    }

    public void setMaxFlySpeed(float maxFlySpeed) {
        this.maxFlySpeed = maxFlySpeed;
    }

    public List<List<FlightLogData>> getLogDatalist() {
        return logDatalist;
    }

    public void setLogDatalist(List<List<FlightLogData>> logDatalist) {
        this.logDatalist=logDatalist;
    }
}
