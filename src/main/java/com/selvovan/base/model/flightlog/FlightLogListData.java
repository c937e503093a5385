package com.selvovan.base.model.flightlog;

/**
 * One row of the flight-log list: when the flight ended, where it started, its mileage (m),
 * duration (s) and highest point (m).
 */
public class FlightLogListData {
    private double date;
    private String city;
    private float meileage;
    private double time;
    private float maxHeight;

    public double getDate() {
        return date;
    }

    public void setDate(double date) {
        this.date = date;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public float getMeileage() {
        return meileage;
    }

    public void setMeileage(float meileage) {
        this.meileage = meileage;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }
}
