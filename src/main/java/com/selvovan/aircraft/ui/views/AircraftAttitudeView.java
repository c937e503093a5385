/*
 * Inflates an attitude layout, shows the aircraft yaw as a progress value, and rotates the
 * progress bar by the roll. It also stores a pitch-derived angle and a gimbal-derived angle.
 * setAircraftAngle later adds these stored angles to a compass angle to rotate the aircraft and
 * gimbal icons. Until the update methods have run, both stored angles are 0 and the icons rotate
 * by the compass angle alone.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selvovan.aircraft.R;

public class AircraftAttitudeView extends LinearLayout {
    private LayoutInflater mInflater;
    private ProgressBar mProgressBar;
    private ImageView mGimbalAngle;// 云台角度的图标
    private ImageView mAircraftAngle;
    private float currentRotateRoll = 0;// 存储飞机当前的横滚指南针的角度
    private float currentRotateYaw = 0;// 存储飞机指南针当前全部角度
    /**
     * Holds the gimbal angle computed in updateGimbalAttitude, in degrees. setAircraftAngle adds
     * it only to the gimbal icon.
     */
    private float currentGimbalYaw = 0;// 存储相对的角度

    public AircraftAttitudeView(Context context) {
        this(context, null);
    }

    public AircraftAttitudeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AircraftAttitudeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        View view = mInflater.inflate(R.layout.aircraft_attitude_layout, this);

        mProgressBar = view.findViewById(R.id.compass_attitude_progress);
        mGimbalAngle = view.findViewById(R.id.compass_gimbal_angle);
        mAircraftAngle = view.findViewById(R.id.aircraft_angle);
    }

    /**
     * @param yaw   飞机姿态的偏航角，弧度，映射到进度条
     * @param roll  飞机姿态的横滚角，弧度，用于旋转进度条
     * @param pitch 第三个姿态角，弧度，存为当前的指南针角度
     */
    public void updateAircraftAttitude(float yaw, float roll, float pitch) {
        // Both views are found in initView. The check lets the method return quietly if the layout
        // lacks either view.
        if (mProgressBar == null || mAircraftAngle == null) {
            return;
        }
        // Shifts the yaw from -π..π radians to 0..360 degrees. For example, yaw 0 becomes 180 and
        // yaw -π becomes 0.
        double yawDegree = yaw / Math.PI * 180 + 180;// 0-360

        int maxInt = mProgressBar.getMax();
        // The degrees are scaled to the bar's own maximum. For example, 180 degrees on a bar with
        // max 100 gives progress 50.
        int progress = (int) (yawDegree / 360 * maxInt);// 除以最大值 获取偏转角度比列
        mProgressBar.setProgress(progress);

        roll = (float) (roll / Math.PI * 180);
        currentRotateRoll = roll;
        mProgressBar.setRotation(roll);

        pitch = (float) (pitch / Math.PI * 180);
        // The pitch, converted to degrees, is kept for setAircraftAngle and is not drawn here.
        currentRotateYaw = pitch;
    }

    /**
     * 更新gimbal的偏角
     *
     * @param roll
     * @param yaw
     * @param pitch 用于计算云台的相对角度
     */
    public void updateGimbalAttitude(float roll, float yaw, float pitch) {
        if (mGimbalAngle != null) {
            // The pitch is divided by 100 before the radians-to-degrees step and then negated. For
            // example, pitch 157 becomes -1.57 rad, which is about -90 degrees.
            roll = (float) (-pitch / 100f / Math.PI * 180);
            currentGimbalYaw = roll;
        }
    }

    /**
     * 设置指南针角度
     *
     * @param angle
     */
    public void setAircraftAngle(float angle) {
        // Both icons share the compass angle plus the stored pitch angle. The gimbal icon also
        // adds the stored gimbal angle.
        mAircraftAngle.setRotation(currentRotateYaw + angle);
        mGimbalAngle.setRotation(angle + currentRotateYaw + currentGimbalYaw);
    }

    public void setGimbalAngle(float gimbalNick) {

    }
}
