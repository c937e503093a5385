/*
 * Bridges the ship hull's native layer and Java. Commands go out through the static native
 * methods, and events come back through the package-private static W4Notify methods. Each notifier
 * looks up its listener on the PVSDK_W4_API singleton when the event arrives, so a listener set or
 * cleared later takes effect on the next event, and an event with no listener set is dropped.
 * Numeric status codes are turned into separate listener calls by switch or if chains, and a code
 * outside the handled set matches no branch and is dropped. Parameter results skip the listener
 * lookup and go straight to PVSDK_W4_API.notifyParameterResult.
 */
package com.selvovan.natives;

import android.util.Log;

import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import com.selvovan.natives.callback.SensorCallback;
import com.selvovan.natives.callback.SystemStatusCallback;
import com.selvovan.natives.callback.W4UpgradeCallBack;
import com.selvovan.natives.model.Rocker;
import com.selvovan.natives.model.WayPoint;
import com.selvovan.natives.model.WayPointParameter;
import com.selvovan.natives.param.BatteryStatusNotifyParam;
import com.selvovan.natives.param.HomePositionNotifyParam;
import com.selvovan.natives.param.MapWayPoint;
import com.selvovan.powersdk.param.SpeedControlNotifyParam;

import java.util.ArrayList;

/**
 * Ship hull commands. Results come back later through the PVSDK_W4_API listener slots.
 */
public class JniW4Native {
    // 与 Native c 通讯, 回调 c 的方法: each event goes to its PVSDK_W4_API slot when one is set.

    /**
     * link 连接状态: 0 success, 1 failure, 2 disconnect, 3 timeout.
     */
    static void W4NotifyConnectLinkListener(int ts) {
        // The log runs before the null check, so every link code is logged even when no listener
        // is registered. This is one of only two notifiers in this class that log.
        Log.i("devW4", "JNI W4Notify Connect Link Listener = " + ts);
        SystemStatusCallback.ConnectionLinkListener listener = PVSDK_W4_API.get().getConnectionLinkListener();
        if (listener != null) {
            // Codes are matched against the listener's own constants. For example, ts = 2 calls
            // onDisConnected, while 4 or -1 matches no case and does nothing.
            switch (ts) {
                case SystemStatusCallback.ConnectionLinkListener.PVSDK_LINK_CONNECTION_SUCCESS:
                    listener.onConnectSuccess();
                    break;
                case SystemStatusCallback.ConnectionLinkListener.PVSDK_LINK_CONNECTION_FAILED:
                    listener.onConnectFailed();
                    break;
                case SystemStatusCallback.ConnectionLinkListener.PVSDK_LINK_CONNECTION_DISCONNECTED:
                    listener.onDisConnected();
                    break;
                case SystemStatusCallback.ConnectionLinkListener.PVSDK_LINK_CONNECTION_TIMEOUT:
                    listener.onConnectTimeOut();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设备连接: 0 success, 1 failed, 2 disconnected, 3 timeout, 4 heartbeat recovered, 5 heartbeat timeout.
     */
    static void W4NotifyConnectDeviceListener(int ts) {
        // This logs before the listener lookup, so unhandled codes and events with no listener
        // still show up in the log.
        Log.i("devW4", "JNI W4Notify Connect Device Listener = " + ts);
        SystemStatusCallback.ConnectionDevicceListener listener = PVSDK_W4_API.get().getConnectionDevicceListener();
        if (listener != null) {
            // Codes 4 and 5 report heartbeat changes on a device that is already connected, not
            // connect attempts. Any code above 5 reaches default and is ignored.
            switch (ts) {
                case SystemStatusCallback.ConnectionDevicceListener.PVSDK_DEVICE_CONNECTION_SUCCESS:
                    listener.onDeviceConnectSuccess();
                    break;
                case SystemStatusCallback.ConnectionDevicceListener.PVSDK_DEVICE_CONNECTION_FAILED:
                    listener.onDeviceConnectFailed();
                    break;
                case SystemStatusCallback.ConnectionDevicceListener.PVSDK_DEVICE_CONNECTION_DISCONNECTED:
                    listener.onDeviceDisConnected();
                    break;
                case SystemStatusCallback.ConnectionDevicceListener.PVSDK_DEVICE_CONNECTION_TIMEOUT:
                    listener.onDeviceConnectTimeOut();
                    break;
                case SystemStatusCallback.ConnectionDevicceListener.PVSDK_DEVICE_CONNECTION_HEARTBEAT_RECOVERED:
                    listener.onHeartbeatRecovered();
                    break;
                case SystemStatusCallback.ConnectionDevicceListener.PVSDK_DEVICE_CONNECTION_HEARTBEAT_TIMEOUT:
                    listener.onHeartbeatTimeOut();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The battery object is passed to the listener exactly as received; this method reads none of
     * its fields.
     */
    static void W4NotifyBatteryStatusListener(BatteryStatusNotifyParam param) {
        SystemStatusCallback.BatteryStatusListener listener = PVSDK_W4_API.get().getBatteryStatusListener();
        if (listener != null) {
            listener.onBatteryStatus(param);
        }
    }

    /**
     * energyLevel is a Java byte, so it is signed. A native value of 200 arrives here as -56, and
     * listeners that want 0..255 must mask it with 0xFF.
     */
    static void W4NotifyElectricQuantityListener(int electric, int status, byte energyLevel) {
        SystemStatusCallback.onElectricQuantityDisplayListener listener = PVSDK_W4_API.get().getOnElectricQuantityDisplayListener();
        if (listener != null) {
            listener.onElectric(electric, status, energyLevel);
        }
    }

    /**
     * The raw integers are forwarded untouched. Under the scaling given on
     * PositionCallback.GpsRawIntListener, lat = 515000000 means 51.5 degrees, and vel = 250 means
     * 2.5 m/s.
     */
    static void W4NotifyGpsRawIntListener(int vel, int lat, int lon, int satellites, int eph) {
        if (PVSDK_W4_API.get().getGpsRawIntListener() != null) {
            PVSDK_W4_API.get().getGpsRawIntListener().onGPSRawIntChanged(vel, lat, lon, satellites, eph);
        }
    }

    static void W4NotifyHomePositionListener(HomePositionNotifyParam param) {
        if (PVSDK_W4_API.get().getHomePositionListener() != null) {
            PVSDK_W4_API.get().getHomePositionListener().onHomePosition(param);
        }
    }

    /**
     * Only the three angles are passed, in the order pitch, roll, yaw; no ground speed value
     * reaches this listener.
     */
    static void W4NotifyAttitudeListener(float pitch, float roll, float yaw) {
        if (PVSDK_W4_API.get().getAttitudeAndGroundspeedChangedListener() != null) {
            PVSDK_W4_API.get().getAttitudeAndGroundspeedChangedListener().onAttitudeAndGroundSpeedChanged(pitch, roll, yaw);
        }
    }

    static void W4NotifySailModeListener(int mode) {
        if (PVSDK_W4_API.get().getOnSailModeListener() != null) {
            PVSDK_W4_API.get().getOnSailModeListener().onSailModeChanged(mode);
        }
    }

    /**
     * per is forwarded unchanged to constantSpeedMode; this method does no range check.
     */
    static void W4NotifyConstantSpeedModeListener(int per) {
        if (PVSDK_W4_API.get().getRayConstantSpeedModeListener() != null) {
            PVSDK_W4_API.get().getRayConstantSpeedModeListener().constantSpeedMode(per);
        }
    }

    /**
     * flag is forwarded unchanged; its meaning is left to the listener.
     */
    static void W4NotifyFixedSpeedCruiseListener(int flag) {
        if (PVSDK_W4_API.get().getFixedSpeedCruiseListener() != null) {
            PVSDK_W4_API.get().getFixedSpeedCruiseListener().dolphinFixedSpeedCruise(flag);
        }
    }

    /**
     * 解锁状态: 0 disarmed, 1 armed.
     */
    static void W4NotifyArmStatusListener(int armed) {
        DophinCallback.RayArmStatusListener listener = PVSDK_W4_API.get().getArmStatusListener();
        if (listener != null) {
            // Only the RAY_ARM_BACK value calls rayArm. Every other value, not just 0, is reported
            // as a disarm.
            if (armed == DophinCallback.RayArmStatusListener.RAY_ARM_BACK) {
                listener.rayArm();
            } else {
                listener.rayDisarm();
            }
        }
    }

    /**
     * 解锁指令结果: 0 success, 1 failed, 2 timeout.
     */
    static void W4NotifySetArmListener(int ts) {
        DophinCallback.setArmListener listener = PVSDK_W4_API.get().getSetArmListener();
        if (listener != null) {
            // Unlike the connection notifiers, this switch uses bare literals. A code of 3 or
            // higher is ignored.
            switch (ts) {
                case 0:
                    listener.setArmSuccess();
                    break;
                case 1:
                    listener.setArmFailed();
                    break;
                case 2:
                    listener.setArmTimeOut();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * level is passed through as received.
     */
    static void W4NotifyLightControlListener(int level) {
        if (PVSDK_W4_API.get().getLightControlListener() != null) {
            PVSDK_W4_API.get().getLightControlListener().lightControl(level);
        }
    }

    /**
     * flag is passed through as received.
     */
    static void W4NotifyNestOpenerStatusListener(int flag) {
        if (PVSDK_W4_API.get().getNestOpenerStatusListener() != null) {
            PVSDK_W4_API.get().getNestOpenerStatusListener().nestOpener(flag);
        }
    }

    /**
     * 电调: a motor's port and its revolution count.
     */
    static void W4NotifyElectronicSpeedControlListener(SpeedControlNotifyParam param) {
        // One call is made per report. The SpeedControlNotifyParam carries the motor port and its
        // revolution count together.
        if (PVSDK_W4_API.get().getElectronicSpeedControlListener() != null) {
            PVSDK_W4_API.get().getElectronicSpeedControlListener().electronicSpeedControl(param);
        }
    }

    /**
     * This event carries no data; the call itself tells the listener that activation is needed.
     */
    static void W4NotifyActiviteStatusListener() {
        if (PVSDK_W4_API.get().getAcitviteStatusListener() != null) {
            PVSDK_W4_API.get().getAcitviteStatusListener().needActivite();
        }
    }

    /**
     * This event carries no data, so the listener only learns that it happened.
     */
    static void W4NotifyExcuteReturenListener() {
        if (PVSDK_W4_API.get().getOnExcuteReturenListener() != null) {
            PVSDK_W4_API.get().getOnExcuteReturenListener().onExcuteReturen();
        }
    }

    /**
     * Dolphin errors: 0 self check, 1 mode change, 2 system, 3 status.
     */
    static void W4NotifyDolphinErrorListener(int kind, String error) {
        // The singleton is fetched once here and reused across the cases. Each kind checks only
        // its own listener, so leaving one of them unset does not block the others.
        PVSDK_W4_API api = PVSDK_W4_API.get();
        // Kind 4 or higher, or a negative kind, matches no case, so that error string is dropped.
        switch (kind) {
            case 0:
                if (api.getDolphinSelfErrorListener() != null) {
                    api.getDolphinSelfErrorListener().DolphinSelfError(error);
                }
                break;
            case 1:
                if (api.getDolphinChangeModeErrorListener() != null) {
                    api.getDolphinChangeModeErrorListener().DolphinChangeModeError(error);
                }
                break;
            case 2:
                if (api.getDolphinSysErrorListener() != null) {
                    api.getDolphinSysErrorListener().DolphinSysError(error);
                }
                break;
            case 3:
                if (api.getDolphinStatusErrorListener() != null) {
                    api.getDolphinStatusErrorListener().DolphinStatusError(error);
                }
                break;
            default:
                break;
        }
    }

    static void W4NotifyParameterResult(String param, short index, short maxIndex, Object value) {
        // Here no listener is looked up and nothing is null-checked. The name, the two short
        // counters and the untyped value all go to PVSDK_W4_API for routing.
        PVSDK_W4_API.get().notifyParameterResult(param, index, maxIndex, value);
    }

    /**
     * 任务上传: 0 success, 1 failed, 2 timeout.
     */
    static void W4NotifyMissionUploadListener(int ts) {
        MissionCallback.MissionUploadListener listener = PVSDK_W4_API.get().getMissionUploadListener();
        if (listener != null) {
            // Uses literal codes as in the arm result. Any code outside 0..2 is ignored.
            switch (ts) {
                case 0:
                    listener.uploadSuccess();
                    break;
                case 1:
                    listener.uploadFailed();
                    break;
                case 2:
                    listener.uploadTimeOut();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 任务执行: info 0 current index, 1 reached index.
     */
    static void W4NotifyMissionRunListener(int info, int index) {
        MissionCallback.MissionRunListener listener = PVSDK_W4_API.get().getMissionRunListener();
        if (listener != null) {
            // There is no else branch, so an info value other than the two constants is dropped
            // without a call.
            if (info == MissionCallback.MissionRunListener.PVSDK_MISSIONRUN_INFO_CURRENT) {
                listener.onMissionRunCurrent(index);
            } else if (info == MissionCallback.MissionRunListener.PVSDK_MISSIONRUN_INFO_REACHED) {
                listener.onMissionRunReached(index);
            }
        }
    }

    /**
     * 任务下载: null means the download failed.
     */
    static void W4NotifyMissionDownLoadListener(ArrayList<WayPoint> wayPoints) {
        MissionCallback.MissionDownLoadListener listener = PVSDK_W4_API.get().getMissionDownLoadListener();
        if (listener != null) {
            // Only null counts as failure. An empty list still goes to
            // onMissionSuccessAndDownLoadWayPoints, so the listener receives a successful download
            // with zero waypoints.
            if (wayPoints != null) {
                listener.onMissionSuccessAndDownLoadWayPoints(wayPoints);
            } else {
                listener.onMissionFailed();
            }
        }
    }

    /**
     * 磁力计校准: 0 timeout, 1 failed, 2 done, 3 cancelled, 4 invalid, 5 needs rotation, 6 too fast,
     * 10..15 up/down/left/right/front/back detected, 20..25 the same sides done.
     */
    static void W4NotifyMagnetometerCalibrateListener(int ts) {
        SensorCallback.MagnetometerCalibrateListener l = PVSDK_W4_API.get().getMagnetometerCalibrateListener();
        // With no listener, the method returns before the switch, so no code is inspected.
        if (l == null) {
            return;
        }
        // The codes fall into three groups: 0..6 are status, 10..15 mean a side was detected, and
        // 20..25 mean the same side finished, so code minus 10 gives the side. For example, 12 is
        // the left side detected and 22 is the left side done. Codes 7..9, 16..19 and anything
        // above 25 are ignored.
        switch (ts) {
            case 0: l.onMagnetometerCalibrateTimeOut(); break;
            case 1: l.onMagnetometerCalibrateFailed(); break;
            case 2: l.onMagnetometerCalibrateDone(); break;
            case 3: l.onMagnetometerCalibrateCancelled(); break;
            case 4: l.onMagnetometerCalibrateInvalid(); break;
            case 5: l.onMagnetometerCalibrateNeedsRotation(); break;
            case 6: l.onMagnetometerCalibrateTooFast(); break;
            case 10: l.onMagnetometerCalibrateUpOrientationDetected(); break;
            case 11: l.onMagnetometerCalibrateDownOrientationDetected(); break;
            case 12: l.onMagnetometerCalibrateLeftOrientationDetected(); break;
            case 13: l.onMagnetometerCalibrateRightOrientationDetected(); break;
            case 14: l.onMagnetometerCalibrateFrontOrientationDetected(); break;
            case 15: l.onMagnetometerCalibrateBackOrientationDetected(); break;
            case 20: l.onMagnetometerCalibrateUpSideDone(); break;
            case 21: l.onMagnetometerCalibrateDownSideDone(); break;
            case 22: l.onMagnetometerCalibrateLeftSideDone(); break;
            case 23: l.onMagnetometerCalibrateRightSideDone(); break;
            case 24: l.onMagnetometerCalibrateFrontSideDone(); break;
            case 25: l.onMagnetometerCalibrateBackSideDone(); break;
            default: break;
        }
    }

    /**
     * 车身升级: state and errCode as in W4UpgradeCallBack.BodyUpgradCallBack.
     */
    static void W4NotifyBodyUpgradeListener(int state, int errCode, String element) {
        // state, errCode and element are forwarded together as one call.
        W4UpgradeCallBack.BodyUpgradCallBack callBack = PVSDK_W4_API.get().getBodyUpgradCallBack();
        if (callBack != null) {
            callBack.onUpgradeBody(state, errCode, element);
        }
    }

    public static native int registerW4Callbacks();

    public static native int connectLink();

    public static native int disConnectLink();

    public static native int connectDevice();

    public static native void disconnectDevice();

    public static native void reSet();

    public static native int setSailMode(int sailMode);

    public static native void setSpeedMode(int mode);

    public static native void setArmStatus(int armStatus);

    public static native void controlRocker(Rocker rocker);

    /**
     * Because the pitch is a short, the caller has to narrow wider values. For example, (short)
     * 40000 becomes -25536.
     */
    public static native void setGimbalPitch(short gimbalPitch);

    public static native void controlLight(int light);

    public static native void setNestOpenerStatus(int status);

    /**
     * If called with an int argument, Java picks the long overload below rather than this float
     * one, since long is the more specific widening.
     */
    public static native void uploadParameter(String param, float value);

    /**
     * Call this with a long, or with an int that widens to it, to send an integral value. The
     * float overload above carries fractional values.
     */
    public static native void uploadParameter(String param, long value);

    public static native void downloadParameter(String param);

    public static native void alterBodyIp(String ip, int port);

    public static native void startMagCalibration();

    public static native void cancelMagCalibration();

    /**
     * Returns an ArrayList of segments, each an ArrayList of WayPointGPS; null or empty when no
     * route could be made.
     */
    public static native Object mappingWayPoint(MapWayPoint mapWayPoint);

    /**
     * The whole route is handed over as one array of WayPointParameter in a single call.
     */
    public static native void uploadWaypoint(WayPointParameter[] wayPointParameters);

    /**
     * -1 when the upgrade could not start.
     */
    public static native int bodyUpgrade(String path, String ip);

}
