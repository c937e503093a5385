/*
 * Keeps one shared, mutable set of flight telemetry that callers fill through setters: user and
 * aircraft positions, heights, speeds, battery levels, stick values and identifiers.
 * writeFlightLogs turns it into one CSV row per call. A few setters do more than store: setMileage
 * adds to a running total and persists it, and the aircraft height and horizontal speed setters
 * also raise the running maxima. writeFlightLogs clones the shared instance before reading, so the
 * row comes from one copy of the fields. It then passes the row to CacheUtil for a file under the
 * flight log directory.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.media.projection.MediaProjection;

import java.io.File;
import java.math.BigDecimal;

/**
 * Cloneable lets writeFlightLogs call Object.clone, which copies every field into a new instance
 * instead of throwing CloneNotSupportedException.
 */
public class FlightLogUtil implements Cloneable {


    final String Tag ="FlightlogUtil";

    /**
     * Shared instance, created on the first getInstance call. writeFlightLogs clones this field,
     * not the object it is called on, so a call made on a copy still records the shared values.
     */
    static FlightLogUtil mInstance = null;


    /**
     * Private, so code outside the class can obtain an instance only through getInstance.
     */
    private FlightLogUtil(){

    }

    private String userId = "";// 用户 Id
    private double userLatitude = 0;// 用户当前纬度
    private double userLongitude = 0;// 用户当前经度
    private double aircraftLatitude = 0;// 飞机当前纬度
    private double aircraftLongitude = 0;// 飞机当前经度
    private float aircraftOrientation = 0;// 飞机当前朝向角度
    private double returnPointLatitude = 0;// 返航点纬度
    private double returnPointLongitude = 0;// 返航点经度
    private double currentTime = 0;// 日志行程记录上报的当前时间点
    private float mileage = 0;// 累计飞行里程
    private float maxHeight = 0;// 行程至当前时间点的最大高度
    private float straightDistance = 0;// 安全员与飞机的直线距离
    private float aircraftHeight = 0;// 飞机当前高度
    private float horizontalSpeed = 0;// 水平速度
    private float verticalSpeed = 0;// 垂直速度
    private int satellitesNumbers = 0;// 卫星数量
    private int totalElectricity = 0;// 总电量百分比
    private double remainingFlightTime = 0;// 剩余飞行时间
    private float returnElectricity = 0;// 返航所需电量百分比
    private float landingElectricity = 0;// 降落所需电量百分比
    private int leftRemoteControlerUpDown = 0;// 遥控左手柄上下方向编码值
    private int leftControlerLeftRight = 0;// 遥控左手柄左右方向编码值
    private int rightControlerUpDown = 0;// 遥控右手柄上下方向编码值
    private int rightControlerLeftRight = 0;// 遥控右手柄左右方向编码值
    private float gimbalPitchAngle = 0;// 云台俯仰角度
    private float maxFlySpeed = 0;// 行程至当前时间点的最大速度
    private int remoteControlSingal = 0;// 遥控信号
    private String productName = "PowerEgg X";// 产品名称
    private int flyMode = 0;// 飞行模式
    private int flyControlerElectricity = 0;// 电控电池电量

    private int lastFlyElectricity = 0;// 剩余电量
    private String psnCode = "";// psn
    private int gpsSpeed = 0;// 用户gps速度

    private int localRemoteMode = 2;// 本地/遥控工作模式


    /**
     * Defines 33 columns in the exact order writeFlightLogs appends values. remote_control_battery
     * takes flyControlerElectricity, remaining_battery takes lastFlyElectricity and device_code
     * takes psnCode, while localRemoteMode has no column. Adding a field means changing both
     * places in step.
     */
    private String  mCsvHeader = "userId,userLat,userLon,device_lat,device_lon,device_toward,return_lat,return_lon," +
            "current_time,mileage,max_height,distance,device_height,horizontal_velocity," +
            "vertical_speed,satellite_star_num,total_electricity,remaining_time,return_electricity," +
            "land_electricity,roker_left_u_d,roker_left_l_r,roker_right_u_d," +
            "roker_right_l_r,gimbal_pitching_axis,max_speed,remote_control_signal," +
            "product_name,fly_mode,remote_control_battery,remaining_battery,device_code,Gps_speed";

    public int getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(int gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public int getLocalRemoteMode() {
        return localRemoteMode;
    }

    public void setLocalRemoteMode(int localRemoteMode) {
        this.localRemoteMode = localRemoteMode;
    }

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
     * Stored as a double, but writeFlightLogs never reads it and writes the current wall-clock
     * time in seconds for current_time instead.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public float getMileage() {
        return mileage;
    }

    public void setMileage(float mileage) {

        // The argument is added to the running total rather than replacing it, and a single step
        // above 100 counts as 0. E.g. starting from 50, a call with 3 and then a call with 150
        // leave 53 both times. Negative steps are not filtered and lower the total. A NaN step
        // passes this check and makes the total NaN.
        if(mileage>100){
            mileage = 0;
        }
        this.mileage += mileage;

        // Persists the new running total as text under BP_FLY_MILEAGE after every call, so the
        // stored value follows each step.
        SharedPreferencesUtils.getInstance().saveData("BP_FLY_MILEAGE", this.mileage + "");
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
        // Also raises maxHeight when the new height exceeds it: with maxHeight 30, setting 25
        // keeps 30 and setting 42 makes it 42. setMaxHeight can still overwrite it directly, for
        // example to reset it.
        if(maxHeight < aircraftHeight){
            maxHeight = aircraftHeight;
        }
    }

    public float getHorizontalSpeed() {
        return horizontalSpeed;
    }

    public void setHorizontalSpeed(float horizontalSpeed) {
        this.horizontalSpeed = horizontalSpeed;
        // Only horizontal speed feeds maxFlySpeed; vertical speed never changes it. With a maximum
        // of 5, a speed of 7 raises it to 7.
        if(maxFlySpeed<horizontalSpeed){
            maxFlySpeed = horizontalSpeed;
        }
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
        return  totalElectricity;
    }

    public void setTotalElectricity(int totalElectricity) {
        this.totalElectricity = totalElectricity;
    }

    public double getRemainingFlightTime() {
        return remainingFlightTime;
    }

    /**
     * Takes a long but keeps a double, so the CSV shows it with a decimal part, e.g. 120 becomes
     * 120.0.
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

    public int getFlyControlerElectricity() {
        return flyControlerElectricity;
    }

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

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static FlightLogUtil getInstance(){
        if (mInstance == null) {
            mInstance = new FlightLogUtil();
        }
        return mInstance;
    }


    public String getCSVHeader(){
        return mCsvHeader;
    }

    /**
     * 记录日志
     */
    public void writeFlightLogs(Context context, String filePath) {

        FlightLogUtil snapshot=null;

        try {
            // Reads from a clone so that all columns come from one copy of the fields; setters
            // called while the row is built change the shared instance, not this copy. The copy is
            // shallow, which only shares the strings and the MediaProjection reference, and the
            // MediaProjection is not written out.
            snapshot = (FlightLogUtil) FlightLogUtil.mInstance.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        StringBuilder flightInfo = new StringBuilder();

        // The row starts with a newline rather than ending with one, so each row lands on its own
        // line after the previous text. current_time is the wall clock cut to whole seconds, e.g.
        // 12345 ms becomes 12.
        flightInfo.append("\n")
                .append(snapshot.getUserId()).append(",")
                .append(snapshot.getUserLatitude()).append(",")
                .append(snapshot.getUserLongitude()).append(",")
                .append(snapshot.getAircraftLatitude()).append(",")
                .append(snapshot.getAircraftLongitude()).append(",")
                .append(snapshot.getAircraftOrientation()).append(",")
                .append(snapshot.getReturnPointLatitude()).append(",")
                .append(snapshot.getReturnPointLongitude()).append(",")
                .append((System.currentTimeMillis() / 1000)).append(",");
        float mileage = snapshot.getMileage();

        // A NaN mileage is written as 0.0, because the conditional mixes int 0 with a float and 0
        // is promoted to float.
        flightInfo.append(Float.isNaN(mileage)?0:mileage).append(",")
                .append(snapshot.getMaxHeight()).append(",")
                .append(snapshot.getStraightDistance()).append(",")
                .append(snapshot.getAircraftHeight()).append(",")
                .append(snapshot.getHorizontalSpeed()).append(",")
                .append(snapshot.getVerticalSpeed()).append(",")
                .append(snapshot.getSatellitesNumbers()).append(",")
                .append(snapshot.getTotalElectricity()).append(",")
                .append(snapshot.getRemainingFlightTime()).append(",")
                .append(snapshot.getReturnElectricity()).append(",")
                .append(snapshot.getLandingElectricity()).append(",")
                .append(snapshot.getLeftRemoteControlerUpDown()).append(",")
                .append(snapshot.getLeftControlerLeftRight()).append(",")
                .append(snapshot.getRightControlerUpDown()).append(",")
                .append(snapshot.getRightControlerLeftRight()).append(",")
                .append(snapshot.getGimbalPitchAngle()).append(",")
                .append(snapshot.getMaxFlySpeed()).append(",")
                .append(snapshot.getRemoteControlSingal()).append(",")
                .append(snapshot.getProductName()).append(",")
                .append(snapshot.getFlyMode()).append(",")
                .append(snapshot.getFlyControlerElectricity()).append(",")
                .append(snapshot.getLastFlyElectricity()).append(",")
                .append(snapshot.getPsnCode()).append(",")
                .append(snapshot.getGpsSpeed());

        // Joins the flight log directory from CacheUtil, the platform separator and the caller's
        // file name, then hands the row to writeFlightlogFile for that path.
        String flightLogPath = CacheUtil.getInstance(context).getFlightLogFilePath() + File.separator + filePath;
        CacheUtil.getInstance(context).writeFlightlogFile(flightLogPath, flightInfo.toString());

    }

    /**
     * Converts a value scaled by 10^7 back to a double, cutting toward zero after 7 decimal
     * places. E.g. 1234567890 gives 123.456789, -1234567891 gives -123.4567891, 15 gives 0.0000015
     * and 1.5 gives 0.0000001.
     */
    public static double getPositionByOriginalData(double data) {
        BigDecimal num = new BigDecimal(data);
        BigDecimal denom = new BigDecimal(Math.pow(10, 7));
        return num.divide(denom, 7, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * Held only for other code to fetch later. It is not part of the CSV row, and clones share the
     * same object.
     */
    MediaProjection mMediaProjection;


    public MediaProjection getMediaProjection() {
        return mMediaProjection;
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        mMediaProjection = mediaProjection;
    }
}
