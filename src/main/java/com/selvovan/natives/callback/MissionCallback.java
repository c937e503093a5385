/*
 * Declares the listener interfaces through which mission results reach the caller: upload outcome,
 * downloaded waypoints as one ArrayList, arm and disarm actions, waypoint start and stop,
 * per-waypoint progress, suspend and recovery, and parameter acknowledgements. Most interfaces
 * name their int codes as constants next to one method per outcome, while the suspend and
 * parameter listeners take the code as an argument.
 */
package com.selvovan.natives.callback;

import com.selvovan.natives.model.WayPoint;

import java.util.ArrayList;

/**
 * Mission航线任务回调
 */
public class MissionCallback {
    public interface MissionUploadListener {
        void uploadSuccess();

        void uploadFailed();

        void uploadTimeOut();
    }

    public interface MissionDownLoadListener {
        void onMissionSuccessAndDownLoadWayPoints(ArrayList<WayPoint> wayPointArrayList);

        void onMissionFailed();
    }

    public interface MissionActionListener {
        /**
         * 解锁
         */
        int PVSDK_MISSION_ACTION_ARM = 0;
        /**
         * 上锁
         */
        int PVSDK_MISSION_ACTION_DISARM = 1;
        /**
         * 超时
         */
        int PVSDK_MISSION_ACTION_TIMEOUT = -1;
        /**
         * 未知
         */
        int PVSDK_MISSION_ACTION_UNKNOWN = -2;

        /**
         * Codes 0 and 1 are real outcomes, while timeout (-1) and unknown (-2) are negative so
         * they never collide with them.
         */
        void onMissionActionArm();

        void onMissionActionDisarm();

        void onMissionActionTimeout();

        void onMissionActionUnknown();
    }

    /**
     * 开始航点
     */
    public interface StartWaypointListener {
        int PVSDK_START_WAYPOINT_START = 0;

        int PVSDK_START_WAYPOINT_STOP = 1;

        /**
         * Timeout uses -1, the same value as the mission-action timeout, so a raw code alone does
         * not show which listener it belongs to.
         */
        int PVSDK_START_WAYPOINT_TIMEOUT = -1;

        void onWaypointStart();

        void onWaypointStop();

        void onWaypointTimeout();
    }

    /**
     * 航点任务执行
     */
    public interface MissionRunListener {
        /**
         * Code 0 reports the waypoint now being flown and 1 one that was reached, and both
         * callbacks carry that waypoint's index.
         */
        int PVSDK_MISSIONRUN_INFO_CURRENT = 0;

        int PVSDK_MISSIONRUN_INFO_REACHED = 1;

        /**
         * 当前航点的回调
         */
        void onMissionRunCurrent(int index);

        /**
         * 航点目标到达的回调
         */
        void onMissionRunReached(int index);

    }

    /**
     * 飞行航线挂起并恢复
     */
    public interface SuspendAndRecoveryMissionListener {
        int PVSDK_SUSPEND_AND_RECOVERY_MISSION_SUSPEND_OK = 0;
        int PVSDK_SUSPEND_AND_RECOVERY_MISSION_RECOVERY_OK = 1;
        int PVSDK_SUSPEND_AND_RECOVERY_MISSION_SUSPEND_FAIL = 2;
        int PVSDK_SUSPEND_AND_RECOVERY_MISSION_RECOVERY_FAIL = 3;

        /**
         * Codes 0 and 1 are successes and 2 and 3 the matching failures, so a status of 2 or more
         * means the request failed.
         */
        void suspendAndRecoveryMission(int status);
    }

    /**
     * 海豚航线参数监听器
     */
    public interface DolphinSetMissionParameterListener {
        /**
         * 单边电子围栏
         */
        int PVSDK_DOLPHIN_SET_MISSION_PARAM_GEOFENCE = 0;
        /**
         * 航线的类型
         */
        int PVSDK_DOLPHIN_SET_MISSION_PARAM_TYPE = 1;
        /**
         * 航线模型
         */
        int PVSDK_DOLPHIN_SET_MISSION_PARAM_MODE = 2;
        /**
         * 面扫边扫模式
         */
        int PVSDK_DOLPHIN_SET_MISSION_PARAM_SCAN_SHAPE = 3;

        /**
         * 海豚设置飞行模式参数返回监听器
         */
        void dolphinSetMissionParameterNotify(int type, int param, int ret);
    }
}
