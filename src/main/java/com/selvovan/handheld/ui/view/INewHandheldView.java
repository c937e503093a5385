/*
 * Declares the one-way notifications that the handheld screen receives to reflect device and
 * capture state: grip battery, warnings, tracking boxes, detection results, gimbal angles,
 * histogram data, photo, video, HDR, AEB, multi-shot, delayed and timed capture progress, storage
 * and camera errors, gesture events and live-stream connection changes. It extends BaseView, and
 * every method returns void, so the implementer only reacts and reports nothing back to the
 * caller. The interface itself fixes no order of calls; any sequencing comes from whoever drives
 * it.
 */
package com.selvovan.handheld.ui.view;

import com.selvovan.base.base.BaseView;

public interface INewHandheldView extends BaseView {
    //更新状态栏手柄数据
    void updateHandleBattery(float battery);

    /**
     * Passes the warning as three raw integer codes; their meanings are not defined in this
     * interface, so implementers must map them.
     */
    void updateWarnInfo(int warnType, int warnLevel, int warnCode);

    //跟踪信息反馈接口
    void updateTrackStatus(float left, float top, float right, float bottom, float pitch_offset, int track_state, int box_type);

    //检测数据反馈接口
    void updateDetectData(long timestamp, float centerX[], float centerY[], float width[], float height[], float proba[], short id[], int num);

    //云台状态查询应答接口
    void updateGimbalStatus(String pitch, String roll, int yaw);

    //SD卡剩余容量
    void updatePhotoNum(int num);

    /**
     * 显示直方图的透明度
     * @param visibility 值: View.GONE  View.VISIBLE
     */
    void showHistogramView(int visibility);

    /**
     * RGB直方图数据
     * @param data UINT8[]数据
     * @param range 数据的有效位数:8、16
     */
    void showHistogramData(int[] data, int range);

    //更新当前拍摄模式
    void updateCurrentMode(String model);

    //视频拍摄模式回调
    void onSwitchRecordMode(String mode);

    /**
     * Overload with no mode string, separate from onSwitchRecordMode(String) above, so
     * implementers must handle both.
     */
    void onSwitchRecordMode();

    void setRecordingTime(String time);
    //更新正在拍摄视频的时间计数
    void onUpdateRecordingTime(int time);

    void onSwitchPhotoMode();

    void onSwitchPhotographMode(String mode);

    void onPhotograph(String fileSize);

    void onSDStorageSlowNotify();

    void onStartRecordVideo(String fileSize);

    void setHDRMultipleShotsStart();

    void setHDRMultipleShotsSuccess();

    void setHDRMultipleShotsFail();

    /**
     * Reports each shot of an AEB sequence with its file size plus index and total, so the view
     * can show progress such as shot 2 of 3.
     */
    void setAEBMultipleShotsSuccess(String fileSize, int index, int total);
    void setAEBMultipleShotsFail();

    /**
     * Same index and total shape as the AEB callback, for the general multi-shot mode.
     */
    void setMultipleShotsSuccess(String fileSize, int index, int total);
    void multiShotsFail();
    void onGetGestureFirstTimeState(String state);
    //跟随手势
    void onGestureStartFollow();
    void onGestureStopFollow();
    void onGestureBuriedPoint(int type);
    void gestureTakePhotoStart();
    void gestureStartRecord();
    void gestureStopRecord();
    //停止拍摄视频
    void onStopRecordVideo(String fileSize);

    void setDelayCaptureSuccess();
    void setDelayCaptureDataSuccess();
    void setSlowMotionModeFail();
    void setSlowMotionModeSuccess(int delay);
    void timeCaptureSuccess();
    void setCaptureDelayMode();
    void startTimeCapture(int delay);
    void timeCaptureFail();
    void stopTimeCapture();
    /**
     * Takes both the current and the initial size, letting the view work out what has changed
     * since the start.
     */
    void updateFileSize(int currentSize, int initSize);

    void onCaptureFail(String errorCode);
    /**
     * Camera state change
     */
    void onCameraStateChange(int errorCode);
    /**
     * sD storage is full
     */
    void onSDFull();
    /**
     * internal storage is full
     */
    void onInternalStorageFull();

    void onCameraSensorHighTemperature(int mode);

    /**
     * storage is full
     */
    void  storageFull(int res);

    /**
     * The boolean is passed through as isFocus; its effect is left to the implementer.
     */
    void onGestureFull(boolean isFocus);
    void onSetGestureOnlyDiscerningResult(String type);

    void startDelayCapture();
    void stopDelayCapture();


    /**
     * The live-stream callbacks from here down to liveWriteError cover closing, opening success or
     * failure, connection state and write errors as separate methods.
     */
    void liveCloseConnectionResult();

    void liveOpenConnectionSuccess();

    void liveOpenConnectionFailed();

    void connected();

    void connectFail();

    void disConnect();

    void onSetGestureFirstTimeState(String mode);

    void liveWriteError(int errorCode);
}
