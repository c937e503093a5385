/*
 * Declares the callbacks that a flight screen implements to receive aircraft, gimbal, camera,
 * remote, battery, map and live-stream updates. None of them returns a value, so every result
 * reaches the view through arguments. Several outcomes are split into separate success and failure
 * calls, and map shapes have separate draw and clear calls, so an implementation must handle each
 * call on its own.
 */
package com.selvovan.aircraft.ui.view;

import com.selvovan.base.base.BaseView;
import com.selvovan.base.db.model.GeoData;
import com.selvovan.base.db.model.GeoOnLineData;

public interface IAircraftView extends BaseView {
    /**
     * Pitch and yaw come through separate calls, each with its own first flag, so either can
     * arrive without the other.
     */
    void setGimbalViewPitch(float pitch, boolean first);

    void setGimbalViewYaw(float yaw, boolean first);

    void showHistogramData(int[] data, int histogramMode);

    void onGetRemoteControlerResult(int index, int value, int showCount, int mode);

    //飞行引导
    void onGetFlightGuideStatus(int status);

    void onUpdateRecordingTime(int time);

    void showHistogramView(int mode);

    void onRoboticArmStateChangeView(boolean result);
    void onGetRemoteMode(int mode);

    void onSetRemoteRecord();

    void onSetRemoteTakePic();

    /**
     * Named like a getter but void: mode, type and path are handed to the view, not fetched from
     * it.
     */
    void getDL01Date(int mode, int type, String path);

    void updateBatteryInfo(String count, String remain, int temp);

    void updateSatellite(int count);

    void updateFileSize(int time, int unit);

    void updateOnSDFull();

    void updateOnInternalStorageFull();

    void updateRainproofMode(int mode);

    void noflyCheck(int checknoflyEnable);
    //提供语音
    void updateWarnInfo(int type, int waringvalue, int iswaingvalue);

    void updateConnect(String connectState);

    void updateReturnPoint(int homelat, int homelon, int maxheight);

    void updateDeviceState(String state);

    //飞行提示
    void updateLand(String state);

    //起飞点太远错误提示
    void updateTakeOff(String state);

    //飞行模式
    void updateMode(String mode, String iosr);

    void updateHight(float vpsheight);

    void updateVertical(float climbrate);

    void updateVps(float vpsheight);

    void updateHorizontalSpeed(float horizontalSpeed);

    void updateSurplusTime(int landtime);

    void updatePhotoNum(int photonum);

    void updateRemoteElectric(int DL01MachineBattery);
    //低电量自动返航倒计时提示
    void updateRtl(String state);

    /**
     * All eleven values are positional: a float state, a temperature, four voltages, two cycle
     * counts, two levels and a discharge state, so implementations depend on the caller's argument
     * order.
     */
    void updateBattery(float batteryState, int batteryTemp, int firstBatteryVoltage, int secondBatteryVoltage, int thirdBatteryVoltage, int fourthBatteryVoltage, int firstCyc, int secondCyc, int firstBatterylevel, int secondBatterylevel, int firstDischargeState);

    /**
     * clearNewerModeOnMap takes no arguments, so the implementation must keep whatever this call
     * draws in order to remove it; clearNoFlyZonePolygon works the same way for the polygons drawn
     * from GeoData or GeoOnLineData.
     */
    void showNewerModeOnMap(int drawType, int numCircles);

    void clearNewerModeOnMap();

    void clearNoFlyZonePolygon();

    void updateGimbalAttitudeInfo(float roll, float pitch, float yaw);

    void updateAircraftAttitudeInfo(float roll, float pitch, float yaw);

    void updateSpeedAndDistanceInfo(float speedx, float distance);

    void updateWaterMode(int status);

    void updateLandProtectStatus();
    //降落保护提示
    void upLandProtectStatus(int status);
    //降落保护结果提示
    void upLandProtectResult(int result);

    //广角遥控器 F1 自定义按键
    void customKeyState(int markState);

    void drawNativePolygon(GeoData geoData);

    void followModeFail();
    void drawOnlinePolygon(GeoOnLineData geoOnLineData);

    /**
     * A single target arrives as scalars here. updateFollowDetect instead carries several objects
     * at once as arrays together with size.
     */
    void updateFollowTrack(float x, float y, float left, float top, float right, int cameraAngle, int photoMode);

    void updateFollowDetect(long timestamp, float[] x, float[] y, float[] width, float[] height, float[] confidence, short[] sort, int size);

    /**
     * Each shot mode has its own success and failure calls: the multiple-shot success carries its
     * type, the AEB success a path and a count, and the HDR success nothing.
     */
    void setMultipleShotsSuccess(int multipletype);

    void setMultiShotsFail();

    void setAEBMultipleShotsSuccess(String path, int count);

    void setAEBMultipleShotsFail();

    void setHDRMultipleShotsFail();

    void setHDRMultipleShotsSuccess();

    void barrierStatus(int stratus);

    void stopDelayCapture();

    void updateBarrierInfo(float[] dis);

    void getRemainingRtlTime(int remainingRtlTime);

    /**
     * Opening reports through separate success and failure calls, closing through one call with no
     * argument, and write errors carry an int code.
     */
    void liveOpenConnectionSuccess();
    void liveCloseConnectionResult();

    void liveOpenConnectionFailed();

    void liveWriteError(int error);

    void storageFull();

    //图传信号提示
    void getAirDL03Data(String rtk, String sdr, String md5);

    void onCameraSensorHighTemperature(int focusModel);

    void updateStartFollowInfo(String title, String content);

    void updateTimeLapsePhotoMaxSpeedResult(int code);

    void updatePauseFollowInfo(String title, String content);
}
