package com.selvovan.handheld.ui.view;

import com.selvovan.base.base.BaseView;

/**
 * Screen-side callbacks for handheld data: handle battery, tracking box, detection results, gimbal
 * angles, histogram, shooting mode and robotic-arm state.
 */
public interface IHandheldView extends BaseView {
    //更新状态栏手柄数据
    void updateHandleBattery(float battery);

    //跟踪信息反馈接口
    void updateTrackStatus(float left, float top, float right, float bottom, float pitch_offset, int track_state, int box_type);

    //检测数据反馈接口
    void updateDetectData(long timestamp, float centerX[], float centerY[], float width[], float height[], float proba[], int id[], int num);

    //云台状态查询应答接口
    void updateGimbalStatus(int pitch, int roll, int yaw);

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

    //设置YAW
    void setGimbalViewYaw(int yaw);
    //设置PITCH
    void setGimbalViewPitch(int pitch);
    //更新当前拍摄模式
    void updateCurrentMode(String model);

    //更新机械臂状态
    void onRoboticArmStateChangeHandView(boolean isConnect, boolean isGimbalStatus, boolean isOnLine);
}
