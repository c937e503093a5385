/*
 * Holds one row of a flight-log CSV, with 32 columns in positions 0 to 31 bound to fields through
 * @Parsed indexes when CsvUtils.readeCsvFromFile parses the file. The bound fields cover operator
 * and aircraft positions, the return point, time, distances, heights, speeds, satellite count,
 * battery values, the four stick axes, gimbal pitch, signal, model name, mode and serial. fileName
 * and cityName have no column and start as "". The class has plain getters and setters; a few of
 * them use a different numeric type from their field.
 */
package com.selvovan.base.model.flightlog;

import com.univocity.parsers.annotations.Parsed;

public class FlightLogData {
    /**
     * Binding goes by column position, not by header text, so the file's column order alone
     * decides which value lands in which field.
     */
    @Parsed(index = 0)
    private String userId;  //用户id
    @Parsed(index = 1)
    private double userLatitude; //用户纬度值
    @Parsed(index = 2)
    private double userLongitude; //用户经度值
    @Parsed(index = 3)
    private double aircraftLatitude; //飞机纬度值
    @Parsed(index = 4)
    private double aircraftLongitude; //飞机经度值
    @Parsed(index = 5)
    private float aircraftOrientation; //飞机头方向
    @Parsed(index = 6)
    private double returnPointLatitude; //返航点纬度值
    @Parsed(index = 7)
    private double returnPointLongitude; //返航点经度值
    /**
     * Kept as double, so parsing can store a fraction from the file, but setCurrentTime takes a
     * long and can only store whole numbers.
     */
    @Parsed(index = 8)
    private double currentTime; //当前时间点
    @Parsed(index = 9)
    private float mileage; //总里程数
    @Parsed(index = 10)
    private float maxHeight; //最大高度
    @Parsed(index = 11)
    private float straightDistance;  //直线距离
    @Parsed(index = 12)
    private float aircraftHeight; //飞机高度
    @Parsed(index = 13)
    private float horizontalSpeed; //水平速度
    @Parsed(index = 14)
    private float verticalSpeed; //垂直速度
    /**
     * The int columns (satellites, battery values, stick axes, signal, mode) are filled from
     * whole-number text in the file.
     */
    @Parsed(index = 15)
    private int satellitesNumbers; //卫星数目
    @Parsed(index = 16)
    private int totalElectricity; //总电量
    /**
     * As with currentTime, parsing can store a fraction here, but setRemainingFlightTime takes a
     * long and stores whole values only.
     */
    @Parsed(index = 17)
    private double remainingFlightTime;//剩余飞行时间
    @Parsed(index = 18)
    private float returnElectricity; // 返航所需电量
    @Parsed(index = 19)
    private float landingElectricity; // 降落所需电量
    /**
     * Columns 20 to 23 hold the left stick up-down, left stick left-right, right stick up-down and
     * right stick left-right values, in that order.
     */
    @Parsed(index = 20)
    private int leftRemoteControlerUpDown; //遥控器左摇杆上下
    @Parsed(index = 21)
    private int leftControlerLeftRight; //遥控器左摇杆左右
    @Parsed(index = 22)
    private int rightControlerUpDown; //遥控器右摇杆上下
    @Parsed(index = 23)
    private int rightControlerLeftRight; //遥控器右摇杆左右
    @Parsed(index = 24)
    private float gimbalPitchAngle; //云台俯仰角度
    @Parsed(index = 25)
    private float maxFlySpeed; //最大飞行速度
    @Parsed(index = 26)
    private int remoteControlSingal; //遥控信号
    @Parsed(index = 27)
    private String productName; //设备型号
    /**
     * Kept as a raw int code and not converted to any other form here.
     */
    @Parsed(index = 28)
    private int flyMode; //飞行模式
    @Parsed(index = 29)
    private int flyControlerElectricity; //飞控电池电量
    @Parsed(index = 30)
    private int lastFlyElectricity; //当前飞行之前剩余电池电量
    /**
     * Column 31 is the last bound column; columns beyond it in a row are not mapped to any field.
     */
    @Parsed(index = 31)
    private String psnCode;        //飞机的SN
    private String fileName = "";

    /**
     * Returns the unparsed cityName field declared below. It stays "" until setCityName is called.
     */
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Like fileName, it is not bound to any column and has to be filled after parsing.
     */
    private String cityName = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(double userLatitude) {
        this.userLatitude = userLatitude;
    }

    public double getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(double userLongitude) {
        this.userLongitude = userLongitude;
    }

    public double getAircraftLatitude() {
        return aircraftLatitude;
    }

    public void setAircraftLatitude(double aircraftLatitude) {
        this.aircraftLatitude = aircraftLatitude;
    }

    public double getAircraftLongitude() {
        return aircraftLongitude;
    }

    public void setAircraftLongitude(double aircraftLongitude) {
        this.aircraftLongitude = aircraftLongitude;
    }

    public float getAircraftOrientation() {
        return aircraftOrientation;
    }

    public void setAircraftOrientation(float aircraftOrientation) {
        this.aircraftOrientation = aircraftOrientation;
    }

    public double getReturnPointLatitude() {
        return returnPointLatitude;
    }

    public void setReturnPointLatitude(double returnPointLatitude) {
        this.returnPointLatitude = returnPointLatitude;
    }

    public double getReturnPointLongitude() {
        return returnPointLongitude;
    }

    public void setReturnPointLongitude(double returnPointLongitude) {
        this.returnPointLongitude = returnPointLongitude;
    }

    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * The long argument is widened to the double field, so a value set here never has a fraction.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public float getMileage() {
        return mileage;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }

    public float getStraightDistance() {
        return straightDistance;
    }

    public void setStraightDistance(float straightDistance) {
        this.straightDistance = straightDistance;
    }

    public float getAircraftHeight() {
        return aircraftHeight;
    }

    public void setAircraftHeight(float aircraftHeight) {
        this.aircraftHeight = aircraftHeight;
    }

    public float getHorizontalSpeed() {
        return horizontalSpeed;
    }

    public void setHorizontalSpeed(float horizontalSpeed) {
        this.horizontalSpeed = horizontalSpeed;
    }

    public float getVerticalSpeed() {
        return verticalSpeed;
    }

    public void setVerticalSpeed(float verticalSpeed) {
        this.verticalSpeed = verticalSpeed;
    }

    public int getSatellitesNumbers() {
        return satellitesNumbers;
    }

    public void setSatellitesNumbers(int satellitesNumbers) {
        this.satellitesNumbers = satellitesNumbers;
    }

    public int getTotalElectricity() {
        return totalElectricity;
    }

    public void setTotalElectricity(int totalElectricity) {
        this.totalElectricity = totalElectricity;
    }

    public double getRemainingFlightTime() {
        return remainingFlightTime;
    }

    /**
     * Takes a long although the field is double, so whole values only can come in through this
     * setter.
     */
    public void setRemainingFlightTime(long remainingFlightTime) {
        this.remainingFlightTime = remainingFlightTime;
    }

    public float getReturnElectricity() {
        return returnElectricity;
    }

    public void setReturnElectricity(float returnElectricity) {
        this.returnElectricity = returnElectricity;
    }

    public float getLandingElectricity() {
        return landingElectricity;
    }

    public void setLandingElectricity(float landingElectricity) {
        this.landingElectricity = landingElectricity;
    }

    public int getLeftRemoteControlerUpDown() {
        return leftRemoteControlerUpDown;
    }

    public void setLeftRemoteControlerUpDown(int leftRemoteControlerUpDown) {
        this.leftRemoteControlerUpDown = leftRemoteControlerUpDown;
    }

    public int getLeftControlerLeftRight() {
        return leftControlerLeftRight;
    }

    public void setLeftControlerLeftRight(int leftControlerLeftRight) {
        this.leftControlerLeftRight = leftControlerLeftRight;
    }

    public int getRightControlerUpDown() {
        return rightControlerUpDown;
    }

    public void setRightControlerUpDown(int rightControlerUpDown) {
        this.rightControlerUpDown = rightControlerUpDown;
    }

    public int getRightControlerLeftRight() {
        return rightControlerLeftRight;
    }

    public void setRightControlerLeftRight(int rightControlerLeftRight) {
        this.rightControlerLeftRight = rightControlerLeftRight;
    }

    public float getGimbalPitchAngle() {
        return gimbalPitchAngle;
    }

    public void setGimbalPitchAngle(float gimbalPitchAngle) {
        this.gimbalPitchAngle = gimbalPitchAngle;
    }

    public float getMaxFlySpeed() {
        return maxFlySpeed;
    }

    public void setMaxFlySpeed(float maxFlySpeed) {
        this.maxFlySpeed = maxFlySpeed;
    }

    public int getRemoteControlSingal() {
        return remoteControlSingal;
    }

    public void setRemoteControlSingal(int remoteControlSingal) {
        this.remoteControlSingal = remoteControlSingal;
    }

    public int getFlyMode() {
        return flyMode;
    }

    public void setFlyMode(int flyMode) {
        this.flyMode = flyMode;
    }

    /**
     * Returns the int field widened to float, so callers always get a whole-number float such as
     * 87.0.
     */
    public float getFlyControlerElectricity() {
        return flyControlerElectricity;
    }

    /**
     * Takes an int, matching the field, while the getter above returns a float.
     */
    public void setFlyControlerElectricity(int flyControlerElectricity) {
        this.flyControlerElectricity = flyControlerElectricity;
    }

    public int getLastFlyElectricity() {
        return lastFlyElectricity;
    }

    public void setLastFlyElectricity(int lastFlyElectricity) {
        this.lastFlyElectricity = lastFlyElectricity;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPsnCode() {
        return psnCode;
    }

    public void setPsnCode(String psnCode) {
        this.psnCode = psnCode;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Callers can set any name here; the class does not check it against a real file.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
