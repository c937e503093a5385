/*
 * Turns incoming status codes and data values into calls on listeners held by the PVSDK_AP03_API
 * singleton, and declares the native commands that go the other way, each returning an int. Most
 * dispatchers fetch their listener from the singleton and do nothing when it is null. If a
 * listener is present, they either pass their arguments straight through or map an integer code in
 * a switch to one named listener method, dropping codes they do not know. The only state kept here
 * is the volatile ele field, which the battery-status dispatcher writes and any thread can read.
 * No dispatcher is called from inside this class.
 */
package com.selvovan.natives;

import android.util.Log;

import com.selvovan.natives.callback.UpgradeCallback;

/**
 * Every member is static, so no instance is needed. Apart from ele, the dispatchers keep nothing
 * between calls. Each one calls PVSDK_AP03_API.getInstance() again at every use, so a listener
 * replaced on the singleton takes effect from the next incoming call.
 */
public class JniAp03Native {
    // 与 Native c 通讯
    //回调 c 的方法

    //电量百分比
    public static volatile float ele = -1;

    /***
     * link 连接状态回调
     */

    static void Ap03NotifyConnectLinkListener(int ts) {
        // The code is logged under the devAp03 tag before the listener test, so link codes appear
        // in the log even while no connection-link listener is registered.
        Log.i("devAp03", "JNI Ap03NotifyConnect Link Listener = " + ts);
        // The getter is called once for this test and again inside the chosen case. Codes 0 to 3
        // each pick one listener method. A value such as 4 or -1 falls to default and reaches no
        // listener.
        if (PVSDK_AP03_API.getInstance().getConnectionLinkListener() != null) {
            switch (ts) {
                case 0://SOCKET_CONNECT_SUCCESS:
                    PVSDK_AP03_API.getInstance().getConnectionLinkListener().onConnectSuccess();
                    break;
                case 1://SOCKET_CONNECT_FAILURE:
                    PVSDK_AP03_API.getInstance().getConnectionLinkListener().onConnectFailed();
                    break;
                case 2://SOCKET_DISCONNECT:
                    PVSDK_AP03_API.getInstance().getConnectionLinkListener().onDisConnected();
                    break;
                case 3://SOCKET_CONNECT_TIMEOUT:
                    PVSDK_AP03_API.getInstance().getConnectionLinkListener().onConnectTimeOut();
                    break;
                default:
                    break;
            }
        }
    }


    /***
     *
     * 设备连接 回调
     */
    static void Ap03NotifyConnectDeviceListener(int ts) {
        // Same logging as the link dispatcher, but with a different message, so link codes and
        // device codes can be told apart in the devAp03 log.
        Log.i("devAp03", "JNI Ap03NotifyConnect Device Listener = " + ts);
        // The listener comes from getConnectionDevicceListener, spelled as it stands on the
        // singleton. This table has six codes, 0 to 5. The first four follow the same outcome
        // order as the link table; 4 and 5 are the two heartbeat cases. Any other value reaches no
        // method.
        if (PVSDK_AP03_API.getInstance().getConnectionDevicceListener() != null) {
            switch (ts) {
                case 0://DEVICE_CONNECT_SUCCESS:
                    PVSDK_AP03_API.getInstance().getConnectionDevicceListener().onDeviceConnectSuccess();
                    break;
                case 1://DEVICE_CONNECT_FAILED:
                    PVSDK_AP03_API.getInstance().getConnectionDevicceListener().onDeviceConnectFailed();
                    break;
                case 2://DEVICE_DISCONNECTED:
                    PVSDK_AP03_API.getInstance().getConnectionDevicceListener().onDeviceDisConnected();
                    break;
                case 3://DEVICE_CONNECT_TIMEOUT:
                    PVSDK_AP03_API.getInstance().getConnectionDevicceListener().onDeviceConnectTimeOut();
                    break;
                case 4://HEARTBEAT_RECOVERY_DEVICE:
                    PVSDK_AP03_API.getInstance().getConnectionDevicceListener().onHeartbeatRecovered();
                    break;
                case 5://HEARTBEAT_TIMEOUT_DEVICE:
                    PVSDK_AP03_API.getInstance().getConnectionDevicceListener().onHeartbeatTimeOut();
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * GPS 原始数据
     * */
    static void Ap03NotifyOnGpsRawIntListener(int ts1, int ts2, int ts3, int ts4, int ts5, int ts6, int ts7,
                                              int ts8, int ts9, int ts10, int ts11, int ts12, int ts13, int ts14) {
        // All fourteen ints go to getGpsRawIntData in the same order, with no scaling or checks.
        // Their units and meaning are therefore whatever the sender and the listener agree on.
        // Nothing is logged on this path.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnGpsRawIntListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnGpsRawIntListener().getGpsRawIntData(ts1, ts2, ts3, ts4,
                    ts5, ts6, ts7, ts8, ts9, ts10, ts11, ts12, ts13, ts14);
        }
    }

    /**
     * 局部坐标NED
     * */
    static void Ap03NotifyOnLocalPositionNedListener(float fs1, float fs2, float fs3, float fs4, float fs5, float fs6) {
        // The six floats reach getLocalPositionNed unchanged and in order. No frame or unit
        // conversion happens in this class, so any change of convention has to be made by the
        // sender or the listener.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnLocalPositionNedListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnLocalPositionNedListener().getLocalPositionNed(fs1, fs2, fs3,
                    fs4, fs5, fs6);
        }
    }

    /**
     * 飞机姿态
     * */
    static void Ap03NotifyOnAttitudeListener(float fs1, float fs2, float fs3) {
        // The three floats reach attitude() unchanged and in order. With no listener the sample is
        // dropped, not queued, so a listener registered later sees only the values that arrive
        // after it.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnAttitudeListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnAttitudeListener().attitude(fs1, fs2, fs3);
        }
    }

    /**
     * 起飞状态
     * */
    static void Ap03NotifyOnTakeoffListener(String ts) {
        // The status string is handed over as received, including a null reference, so any parsing
        // or null handling belongs to the takeoff listener.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnTakeoffListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnTakeoffListener().takeoffState(ts);
        }
    }

    /**
     * 降落
     * */
    static void Ap03NotifyOnLandListener(String ts) {
        // Same pass-through shape as the takeoff dispatcher: landState receives the unparsed
        // string. Without a listener the string is discarded.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnLandListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnLandListener().landState(ts);
        }
    }

    /***
     * 一件返航
     * */
    static void Ap03NotifyOnRTLListener(String ts) {
        // rtlState gets the raw string. No parsing happens here, so a change in the string's
        // format only affects the listener.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnRTLListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnRTLListener().rtlState(ts);
        }
    }

    /**
     * 飞行模式
     * */
    static void Ap03NotifyOnCurrentModeListener(String ts1, String ts2) {
        // The two strings are passed by position. Their order is the only contract between the
        // sender and getMode, so swapping them here would silently swap their meaning for the
        // listener.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnCurrentModeListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnCurrentModeListener().getMode(ts1, ts2);
        }
    }

    /**
     *子模型执行状态
     * */
    static void Ap03NotifyOnSubModeExecuteStatusListener(String ts1, String ts2) {
        // Both strings go to subModeResult in the order received. Nothing is checked or logged,
        // and without a listener the result is dropped.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnSubModeExecuteStatusListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnSubModeExecuteStatusListener().subModeResult(ts1, ts2);
        }
    }

    /**
     * 子模型的子属性状态结果
     * */
    static void Ap03OnSubModeSubAttributesStatusListener(int ts) {
        // Unlike its neighbours, this dispatcher looks its listener up through
        // getSubAttributesStatus. Codes 0, 1 and 2 are the successes for camera shoot, camera
        // record and trajectory-data receipt. Codes 3, 4 and 5 are the failures of the same three,
        // in the same order, so code n+3 is the failure of code n. Code 6 is a shared timeout. For
        // example, 4 calls setSubattributesStatusStartCameraRecordFailed.
        if (PVSDK_AP03_API.getInstance().getSubAttributesStatus() != null) {
            switch (ts) {
                case 0:
                    PVSDK_AP03_API.getInstance().getSubAttributesStatus().setSubattributesStatusStartCameraShootSuccess();
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getSubAttributesStatus().setSubattributesStatusStartCameraRecordSuccess();
                    break;
                case 2:
                    PVSDK_AP03_API.getInstance().getSubAttributesStatus().setSubattributesStatusReceiveTrajDataSuccess();
                    break;
                case 3:
                    PVSDK_AP03_API.getInstance().getSubAttributesStatus().setSubattributesStatusStartCameraShootFailed();
                    break;
                case 4:
                    PVSDK_AP03_API.getInstance().getSubAttributesStatus().setSubattributesStatusStartCameraRecordFailed();
                    break;
                case 5:
                    PVSDK_AP03_API.getInstance().getSubAttributesStatus().setSubattributesStatusReceiveTrajDataFailed();
                    break;
                case 6:
                    PVSDK_AP03_API.getInstance().getSubAttributesStatus().setSubattributesStatusTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * 电池 当前剩余电量 剩余飞行时间 等
     **/
    static void Ap03NotifyOnCurrentSysStatusListener(int is1, int is2, int is3, int is4, int is5, int is6) {
        // All six ints go to getBatteryState unchanged. ele is not derived from these; it is
        // computed only from the array in the battery-status dispatcher further down.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnCurrentSysStatusListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnCurrentSysStatusListener().getBatteryState(is1, is2, is3, is4, is5, is6);
        }
    }

    /****
     * IMU 数据
     */

    static void Ap03NotifyOnHighresImuListener(int is1, int is2, int is3, int is4, int is5, int is6, int is7, int is8, int is9, int is10, int is11, int is12, int is13) {
        // The thirteen ints are split by position over four calls on the same listener, always in
        // this order: is1 to is4 for pressure, is5 to is7 for the accelerometer, is8 to is10 for
        // the gyroscope and is11 to is13 for the magnetometer. Adding or reordering an argument
        // shifts every later group, so the caller's argument order and these slices must change
        // together.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnHighresImuListener() != null) {
            //气压数据
            PVSDK_AP03_API.getInstance().getAp03NotifyOnHighresImuListener().getPressureData(is1, is2, is3, is4);
            //xyz轴加速度
            PVSDK_AP03_API.getInstance().getAp03NotifyOnHighresImuListener().getAccelerometerData(is5, is6, is7);
            //陀螺仪数据
            PVSDK_AP03_API.getInstance().getAp03NotifyOnHighresImuListener().getGyroscopeData(is8, is9, is10);

            //磁力仪数据
            PVSDK_AP03_API.getInstance().getAp03NotifyOnHighresImuListener().getMagnetometerData(is11, is12, is13);
        }
    }

    /***
     * 飞行警告信息
     **/
    static void Ap03NotifyOnFlyWarningListener(String by) {
        // The warning arrives as one string and goes to getFlyWarningInfo unparsed. With no
        // listener registered it is dropped without a log line.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnFlyWarningListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnFlyWarningListener().getFlyWarningInfo(by);
        }
    }

    /***
     * 电池警告信息
     **/
    static void Ap03NotifyOnBatteryWarningListener(String by) {
        // The battery warning string is forwarded unparsed. It is independent of ele, which only
        // the battery-status dispatcher updates.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryWarningListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryWarningListener().getBatteryWarningInfo(by);
        }
    }

    /***
     * 喇叭状态 警告信息
     **/
    static void Ap03NotifyOnHornStatusWarningListener(String by) {
        // Same pass-through as the other warning dispatchers, with getHornStatusInfo receiving the
        // raw string.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnHornStatusWarningListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnHornStatusWarningListener().getHornStatusInfo(by);
        }
    }

    /***
     * 解锁状态 警告信息
     **/
    static void Ap03NotifyOnArmStatusWarningListener(String by) {
        // This dispatcher has no listener test of its own. It hands the string to
        // notifyOnArmStatusWarningListeners on the singleton, and that method decides who receives
        // it and how an empty or missing set of listeners is handled.
        PVSDK_AP03_API.getInstance().notifyOnArmStatusWarningListeners(by);
    }

    /***
     * 前方障碍物检测距离
     **/
    static void Ap03NotifyOnFrontDistanceListener(float[] is1) {
        // The float array itself is passed on, not a copy. The listener therefore holds the same
        // array object this method received, and any later change to that array is visible through
        // both references.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnFrontDistanceListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnFrontDistanceListener().getFrontDistance(is1);
        }
    }

    /***
     * 电池信息
     **/
    static void Ap03NotifyOnBatteryStatusListener(int is1, int is2, int is3, int[] is4, int is5, int is6, int is7, int is8, int is9, int is10, int is11, int is12,
                                                  String by1, String by2, String by3, String by4, String by5) {
        // ele is updated only when is4 has at least seven entries, because indices 5 and 6 are
        // read. A shorter array leaves the previous value, which is -1 until the first long-enough
        // array arrives. is4 must not be null, since its length is read first. ele is written
        // whether or not a listener is registered.
        if (is4.length > 6) {
            // Both ends of the scale are shifted by 5 percent of is4[5]: ele = (is4[6] -
            // 0.05*is4[5]) / (0.95*is4[5]) * 100. For example, is4[5] = 1000 and is4[6] = 525 give
            // 475 / 950 * 100 = 50.0, while is4[6] = 50 gives 0 and 1000 gives 100. Nothing clamps
            // the result, so lower values go negative and higher ones exceed 100. The divisor is a
            // double, so is4[5] = 0 yields Infinity, -Infinity or NaN instead of an exception.
            ele = (float) ((float) (is4[6] - is4[5] * 0.05) / (is4[5] - is4[5] * 0.05) * 100.0);
        }
        // The listener receives all seventeen arguments unchanged, including the same is4 array
        // used above. ele is written before this call, so a listener that reads ele during the
        // call already sees the value from this array when the array was long enough.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryStatusListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryStatusListener().
                    getBatteryStatus(is1, is2, is3, is4, is5, is6, is7, is8, is9, is10, is11, is12, by1, by2, by3, by4, by5);
        }
    }

    /**
     * 云台单点注册回调
     **/
    static void Ap03NotifyOnVisionTrackListener(float fs1, float fs2, float fs3, float fs4, float fs5, int is1, int is2) {
        // Five floats and then two ints go to getVisionTrack by position. None of them is
        // range-checked, and the call is skipped silently with no listener.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnVisionTrackListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnVisionTrackListener().getVisionTrack(fs1, fs2, fs3, fs4, fs5, is1, is2);
        }
    }

    /**
     * 智能模式的 当前点位
     **/
    static void Ap03NotifyOnSmartFunctionCurrentListener(float fs1, float fs2, float fs3, float fs4, int is1) {
        // Four floats and one int reach getSmartFunctionCurrent in the order received. No
        // conversion or filtering happens here.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnSmartFunctionCurrentListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnSmartFunctionCurrentListener().getSmartFunctionCurrent(fs1, fs2, fs3, fs4, is1);
        }
    }

    /**
     *跟随的 当前点位
     **/
    static void Ap03NotifyOnFollowCurrentListener(float fs1, float fs2) {
        // The two floats go to getCurrentFollow unchanged. With no listener the point is dropped,
        // not stored for later.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnFollowCurrentListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnFollowCurrentListener().getCurrentFollow(fs1, fs2);
        }
    }

    /***
     * 返航点设置
     **/
    static void Ap03NotifyOnSetReturnPointListener(String by, int is) {
        // The string and int reach getReturnPointStatus as received. Deciding which value signals
        // success is left to the listener.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnSetReturnPointListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnSetReturnPointListener().getReturnPointStatus(by, is);
        }
    }

    /**
     * 设置跟随开始时的模式
     **/
    static void Ap03NotifyOnStartFollowAndSetFollowModeListener(String by1, String by2) {
        // Both strings go to getStartFollowAndSetFollowMode by position. This listener is separate
        // from the plain start-follow listener further down, so the two results reach different
        // objects.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnStartFollowAndSetFollowModeListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnStartFollowAndSetFollowModeListener().getStartFollowAndSetFollowMode(by1, by2);
        }
    }

    /**
     * 暂停跟随并设置跟随模式
     * ***/
    static void Ap03NotifyonPauseFollowAndSetFollowModeListener(String by1, String by2) {
        // Mirrors the start-and-set-mode dispatcher for the pause case, using the getter spelled
        // with a lowercase on. The two strings go through by position.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyonPauseFollowAndSetFollowModeListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyonPauseFollowAndSetFollowModeListener().getPauseFollowAndSetFollowMode(by1, by2);
        }
    }

    /**
     * 视觉 障碍物检测
     **/
    static void Ap03NotifyOnVisionDetectListener(long ls, float[] fs1,
                                                 float[] fs2, float[] fs3,
                                                 float[] fs4, float[] fs5,
                                                 short[] ss, int is) {
        // The long, the five float arrays, the short array and the int are forwarded by position.
        // The arrays are passed as the same objects, not copied, so the listener shares them with
        // whatever code supplied them.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnVisionDetectListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnVisionDetectListener().getVisionDetect(ls, fs1, fs2, fs3,
                    fs4, fs5, ss, is);
        }
    }

    /**
     * 飞机固件版本
     **/
    static void Ap03NotifyOnGetDroneVertionListener(String by, int is) {
        // The string and int go straight to getDroneVertion, spelled as it stands on the listener.
        // Nothing is parsed here.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnGetDroneVertionListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnGetDroneVertionListener().getDroneVertion(by, is);
        }
    }

    /***
     * 获取参数_int
     **/
    static void Ap03NotifyonParameterResultIntListener(String by1, String by2, String by3, int is) {
        // Three strings and an int go to setGetParameterResult. The float and long dispatchers
        // below share the same three-string shape and differ only in the type of the last value
        // and in which listener receives it. Which of the three listeners hears a result depends
        // on which dispatcher the caller invokes.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyonParameterResultIntListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyonParameterResultIntListener().setGetParameterResult(by1, by2, by3, is);
        }
    }

    /**
     * Float variant: the value stays a float all the way to the listener, with no rounding or
     * conversion.
     */
    static void Ap03NotifyonParameterResultFloatListener(String by1, String by2, String by3, float fs) {
        if (PVSDK_AP03_API.getInstance().getAp03NotifyonParameterResultFloatListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyonParameterResultFloatListener().setGetParameterResult(by1, by2, by3, fs);
        }
    }

    /**
     * Long variant: the 64-bit value reaches the listener unchanged. A value that only fits in a
     * long would lose bits if it were routed through the int dispatcher instead.
     */
    static void Ap03NotifyonParameterResultLongListener(String by1, String by2, String by3, long ls) {
        if (PVSDK_AP03_API.getInstance().getAp03NotifyonParameterResultLongListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyonParameterResultLongListener().setGetParameterResult(by1, by2, by3, ls);
        }
    }

    /***
     *开始跟随结果
     **/
    static void Ap03NotifyOnStartFollowListener(String by1, String by2) {
        // Both strings go to startFollow by position. This is the plain start-follow result,
        // distinct from the start-and-set-mode dispatcher above.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnStartFollowListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnStartFollowListener().startFollow(by1, by2);
        }
    }

    /**
     * 暂停跟随结果
     * */
    static void Ap03NotifyOnPauseFollowListener(String by1, String by2) {
        // Both strings go to pauseFollow in order. Without a listener the result is dropped.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnPauseFollowListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnPauseFollowListener().pauseFollow(by1, by2);
        }
    }

    /**
     * 设置跟随子模式
     * */
    static void Ap03NotifyOnSetFollowModeListener(String by1, String by2) {
        // The two strings reach getFollowMode unchanged and in order.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnSetFollowModeListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnSetFollowModeListener().getFollowMode(by1, by2);
        }
    }

    /**
     * 设置跟随参数
     * */
    static void Ap03NotifyOnSetFollowParamListener(String by, int is1, int is2) {
        // The string and two ints go to getFollowParam by position. No check ties them to the
        // values passed to setFollowParam.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnSetFollowParamListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnSetFollowParamListener().getFollowParam(by, is1, is2);
        }
    }

    /***
     *
     * 设置 ROI参数
     **/
    static void Ap03NotifyOnROISetParamResultListener(String by, int is1, int is2) {
        // The ROI result string and two ints reach getROIParamResult unchanged. Interpreting them
        // is left to the listener.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnROISetParamResultListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnROISetParamResultListener().getROIParamResult(by, is1, is2);
        }
    }

    /***
     * 拒绝低电量返航的结果
     * */
    static void Ap03NotifyOnSetRefuseLowPowerReturnResultListener(String by) {
        // The single result string goes to getSetRefuseLowPowerReturnResult unparsed.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnSetRefuseLowPowerReturnResultListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnSetRefuseLowPowerReturnResultListener().getSetRefuseLowPowerReturnResult(by);
        }
    }

    /**
     * 智能模型(航线,智能环绕,跟随)子属性情况
     * */
    static void Ap03NotifySmartFunctionStatusListener(int is) {
        // The int is forwarded raw instead of being switched on, so the listener itself must map
        // each status value.
        if (PVSDK_AP03_API.getInstance().getAp03NotifySmartFunctionStatusListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifySmartFunctionStatusListener().getSmartFunctionStatus(is);
        }
    }

    /***
     * 一体机升级，获取版本
     * */
    static void Ap03OnIntegrationUpgradeGetVersionStatusListener(int is, String by) {
        // Unlike the single-listener dispatchers, this walks a whole listener list and gives each
        // entry the same outcome, so the switch on is sits inside the loop. The list must not be
        // null, and it is fetched again for each size check and each get(i). An empty list runs
        // nothing, and a code other than the two constants hits default on every pass. For
        // example, with two listeners and the success constant, both receive
        // onIntegrationUpgradeGetVersionSuccess(by), in list order.
        for (int i = 0; i < PVSDK_AP03_API.getInstance().getAp03OnIntegrationUpgradeGetVersionStatusListenerList().size(); i++) {
            switch (is) {
                case UpgradeCallback.Ap03OnIntegrationUpgradeGetVersionStatusListener.INTEGRATION_UPGRADE_GET_VERSION_SUCCESS_:
                    PVSDK_AP03_API.getInstance().getAp03OnIntegrationUpgradeGetVersionStatusListenerList().get(i).onIntegrationUpgradeGetVersionSuccess(by);
                    break;
                case UpgradeCallback.Ap03OnIntegrationUpgradeGetVersionStatusListener.INTEGRATION_UPGRADE_GET_VERSION_TIMEOUT_:
                    PVSDK_AP03_API.getInstance().getAp03OnIntegrationUpgradeGetVersionStatusListenerList().get(i).setIntegrationUpgradeGetVersionTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 开始升级 状态回调
     * */
    static void Ap03NotifyOnIntegrationUpgradeStatusListener(int is1, int is2) {
        // Every upgrade status and its info value are logged under devFirm before the listener
        // test, so upgrade progress leaves a log trace even when no listener is set.
        Log.w("devFirm", "升级回调 : status  " + is1 + "  info " + is2);
        // Ten UpgradeCallback constants select the listener method. Only command-failed,
        // sending-data and device-installing pass is2 on; in every other case is2 appears only in
        // the log line above. For example, the sending-data constant with is2 = 40 calls
        // setIntegrationUpgradeStatusSendingData(40).
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeStatusListener() != null) {
            switch (is1) {
                case UpgradeCallback.Ap03NotifyOnIntegrationUpgradeStatusListener.INTEGRATION_UPGRADE_STATUS_COMMAND_SUCCESS_:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeStatusListener().setIntegrationUpgradeStatusCommandSuccess();
                    break;
                case UpgradeCallback.Ap03NotifyOnIntegrationUpgradeStatusListener.INTEGRATION_UPGRADE_STATUS_COMMAND_FAILED_:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeStatusListener().setIntegrationUpgradeStatusCommandFailed(is2);
                    break;
                case UpgradeCallback.Ap03NotifyOnIntegrationUpgradeStatusListener.INTEGRATION_UPGRADE_STATUS_SEND_DATA_SUCCESS_:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeStatusListener().setIntegrationUpgradeStatusSendDataSuccess();
                    break;
                case UpgradeCallback.Ap03NotifyOnIntegrationUpgradeStatusListener.INTEGRATION_UPGRADE_STATUS_SEND_DATA_FAILED_:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeStatusListener().setIntegrationUpgradeStatusSendDataFailed();
                    break;
                case UpgradeCallback.Ap03NotifyOnIntegrationUpgradeStatusListener.INTEGRATION_UPGRADE_STATUS_SENDING_DATA_:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeStatusListener().setIntegrationUpgradeStatusSendingData(is2);
                    break;
                case UpgradeCallback.Ap03NotifyOnIntegrationUpgradeStatusListener.INTEGRATION_UPGRADE_STATUS_CHECK_MD5_SUCCESS_:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeStatusListener().setIntegrationUpgradeStatusCheckMd5Success();
                    break;
                case UpgradeCallback.Ap03NotifyOnIntegrationUpgradeStatusListener.INTEGRATION_UPGRADE_STATUS_CHECK_MD5_FAILED_:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeStatusListener().setIntegrationUpgradeStatusCheckMd5Failed();
                    break;
                case UpgradeCallback.Ap03NotifyOnIntegrationUpgradeStatusListener.INTEGRATION_UPGRADE_STATUS_DEVICE_INSTALLING_:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeStatusListener().setIntegrationUpgradeStatusDeviceInstalling(is2);
                    break;
                case UpgradeCallback.Ap03NotifyOnIntegrationUpgradeStatusListener.INTEGRATION_UPGRADE_STATUS_DEVICE_REBOOTING_:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeStatusListener().setIntegrationUpgradeStatusDeviceRebooting();
                    break;
                case UpgradeCallback.Ap03NotifyOnIntegrationUpgradeStatusListener.INTEGRATION_UPGRADE_STATUS_DEVICE_INSTALL_COMPLETE_:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeStatusListener().setIntegrationUpgradeStatusDeviceInstallComplete();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 陀螺仪
     * */
    static void Ap03NotifyOnGyroCalibrationStatusListener(int is1, int is2) {
        // Nine codes, 0 to 8. Only codes 2 and 3 forward is2, so any value that arrives in is2
        // with the other codes is dropped here.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnGyroCalibrationStatusListener() != null) {
            switch (is1) {
                //0: 启动标定成功 1: 启动标定失败 2: 陀螺仪校准中 3: 陀螺仪运动重试中 4: 标定过程中请静止 5: 参数设置失败 6: 校准失败 7: 校准成功 8: 校准超时
                case 0:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGyroCalibrationStatusListener().setGyroCalibrationStatusStartSuccess();
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGyroCalibrationStatusListener().setGyroCalibrationStatusStartFailed();
                    break;
                case 2:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGyroCalibrationStatusListener().setGyroCalibrationStatusCalibration(is2);
                    break;
                case 3:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGyroCalibrationStatusListener().setGyroCalibrationStatusMotionRetrying(is2);
                    break;
                case 4:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGyroCalibrationStatusListener().setGyroCalibrationStatusMotionDuringCalibration();
                    break;
                case 5:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGyroCalibrationStatusListener().setGyroCalibrationStatusFailedToSetParams();
                    break;
                case 6:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGyroCalibrationStatusListener().setGyroCalibrationStatusCalibrationFailed();
                    break;
                case 7:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGyroCalibrationStatusListener().setGyroCalibrationStatusCalibrationSuccess();
                    break;
                case 8:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGyroCalibrationStatusListener().setGyroCalibrationStatusCalibrationTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 磁力计
     * */
    static void Ap03NotifyOnMagCalibrationStatusListener(int is1, int is2) {
        // Ten codes, 0 to 9. Codes 2 through 6 all forward is2, while 0, 1 and 7 to 9 carry no
        // extra value. The final outcomes sit at 7 failed, 8 success and 9 timeout, one place
        // later than in the gyroscope table, so the two tables cannot share constants.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnMagCalibrationStatusListener() != null) {
            switch (is1) {
                case 0:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnMagCalibrationStatusListener().setMagCalibrationStatusStartSuccess();
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnMagCalibrationStatusListener().setMagCalibrationStatusStartFailed();
                    break;
                case 2:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnMagCalibrationStatusListener().setMagCalibrationStatusCalibration(is2);
                    break;
                case 3:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnMagCalibrationStatusListener().setMagCalibrationStatusOrientationDetected(is2);
                    break;
                case 4:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnMagCalibrationStatusListener().setMagCalibrationStatusSideDone(is2);
                    break;
                case 5:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnMagCalibrationStatusListener().setMagCalibrationStatusPending(is2);
                    break;
                case 6:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnMagCalibrationStatusListener().setMagCalibrationStatusAlreadyCompleted(is2);
                    break;
                case 7:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnMagCalibrationStatusListener().setMagCalibrationStatusCalibrationFailed();
                    break;
                case 8:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnMagCalibrationStatusListener().setMagCalibrationStatusCalibrationSuccess();
                    break;
                case 9:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnMagCalibrationStatusListener().setMagCalibrationStatusCalibrationTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加速计
     * **/
    static void Ap03NotifyOnAccCalibrationStatusListener(int is1, int is2) {
        // Same ten-code layout as the magnetometer table, value for value, with each case calling
        // the matching Acc method. A change to one table usually needs mirroring in the other.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnAccCalibrationStatusListener() != null) {
            switch (is1) {
                case 0:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnAccCalibrationStatusListener().setAccCalibrationStatusStartSuccess();
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnAccCalibrationStatusListener().setAccCalibrationStatusStartFailed();
                    break;
                case 2:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnAccCalibrationStatusListener().setAccCalibrationStatusCalibration(is2);
                    break;
                case 3:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnAccCalibrationStatusListener().setAccCalibrationStatusOrientationDetected(is2);
                    break;
                case 4:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnAccCalibrationStatusListener().setAccCalibrationStatusSideDone(is2);
                    break;
                case 5:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnAccCalibrationStatusListener().setAccCalibrationStatusPending(is2);
                    break;
                case 6:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnAccCalibrationStatusListener().setAccCalibrationStatusAlreadyCompleted(is2);
                    break;
                case 7:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnAccCalibrationStatusListener().setAccCalibrationStatusCalibrationFailed();
                    break;
                case 8:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnAccCalibrationStatusListener().setAccCalibrationStatusCalibrationSuccess();
                    break;
                case 9:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnAccCalibrationStatusListener().setAccCalibrationStatusCalibrationTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * 禁飞区操作结果
     */
    static void Ap03NotifyOnNoFlyZoneOperateResultListener(int is1, String by, int is2) {
        // Fifteen codes in four groups. Codes 0 to 3 are realtime (failed, timeout, progress,
        // success), 4 to 7 are factory in the same order, and 8 to 10 are version (failed,
        // timeout, success). Codes 11 to 14 are factory sqlite, again in the realtime order. is2
        // reaches the listener only on the progress codes 2, 6 and 13, and by only on version
        // success, 10. For example, 13 with is2 = 7 calls
        // setNoflyZoneOperateStatusFactorySqliteProgress(7).
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener() != null) {
            switch (is1) {
                case 0:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusRealtimeFailed();
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusRealtimeTimeout();
                    break;
                case 2:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusRealtimeProgress(is2);
                    break;
                case 3:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusRealtimeSuccess();
                    break;
                case 4:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusFactoryFailed();
                    break;
                case 5:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusFactoryTimeout();
                    break;
                case 6:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusFactoryProgress(is2);
                    break;
                case 7:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusFactorySuccess();
                    break;
                case 8:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusVersionFailed();
                    break;
                case 9:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusVersionTimeout();
                    break;
                case 10:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusVersionSuccess(by);
                    break;
                case 11:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusFactorySqliteFailed();
                    break;
                case 12:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusFactorySqliteTimeout();
                    break;
                case 13:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusFactorySqliteProgress(is2);
                    break;
                case 14:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnNoFlyZoneOperateResultListener().setNoflyZoneOperateStatusFactorySqliteSuccess();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 禁飞区文件上传进度
     * */
    static void Ap03NotifyOnSendNoFlyZoneFileStatusListener(int is1, int is2) {
        // Five codes: send success, send failed, sending, MD5 check success and MD5 check failed,
        // numbered 0 to 4. is2 is forwarded on 1 and 2 only. Unlike the send-data-failed case of
        // the upgrade dispatcher, a failed send here does carry is2.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnSendNoFlyZoneFileStatusListener() != null) {
            switch (is1) {
                case 0:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnSendNoFlyZoneFileStatusListener().setNoflyzoneStatusSendDataSuccess();
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnSendNoFlyZoneFileStatusListener().setNoflyzoneStatusSendDataFailed(is2);
                    break;
                case 2:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnSendNoFlyZoneFileStatusListener().setNoflyzoneStatusSendingData(is2);
                    break;
                case 3:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnSendNoFlyZoneFileStatusListener().setNoflyzoneStatusCheckMd5Success();
                    break;
                case 4:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnSendNoFlyZoneFileStatusListener().setNoflyzoneStatusCheckMd5Failed();
                    break;
                default:
                    break;
            }
        }
    }

    /****
     * 设置大地坐标系的航线信息响应回调
     */

    static void Ap03NotifyOnSubModeTrajDataResultListener(String by) {
        // The trajectory result string goes to getSubModeTrajDataResult unparsed. It is
        // independent of the trajectory code inside the sub-attribute status table.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnSubModeTrajDataResultListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnSubModeTrajDataResultListener().getSubModeTrajDataResult(by);
        }
    }

    /**
     *校准偏移量回调消息
     * */
    static void Ap03NotifyOnCalibrationOffsetListener(float fs1, float fs2) {
        // The two floats reach getCalibrationOffset unchanged and in order.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnCalibrationOffsetListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnCalibrationOffsetListener().getCalibrationOffset(fs1, fs2);
        }
    }

    /**
     *校准取消命令回调
     * */
    static void Ap03NotifyOnCancelCalibrationResultListener(int is) {
        // 0 is success, 1 timeout and 2 failed. This order differs from the enable-activation
        // table, where 1 is failed and 2 timeout, so codes cannot move between those tables
        // without remapping.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnCancelCalibrationResultListener() != null) {
            switch (is) {
                case 0:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnCancelCalibrationResultListener().setCancelCalibrationSuccess();
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnCancelCalibrationResultListener().setCancelCalibrationTimeOut();
                    break;
                case 2:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnCancelCalibrationResultListener().setCancelCalibrationFailed();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     *建立连接
     * */
    static void Ap03NotifyOnConnectActivationResultListener(int is) {
        // Codes 0 to 3 map to link success, failure, timeout and disconnect. This activation link
        // has its own listener and code order. In the connection-link table at the top, 2 is
        // disconnect and 3 timeout instead.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnConnectActivationResultListener() != null) {
            switch (is) {
                case 0:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnConnectActivationResultListener().setConnectActivationLinkSuccess();
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnConnectActivationResultListener().setConnectActivationLinkFailed();
                    break;
                case 2:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnConnectActivationResultListener().setConnectActivationLinkTimeout();
                    break;
                case 3:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnConnectActivationResultListener().setConnectActivationLinkDisconnect();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     *查询激活状态
     * */
    static void Ap03NotifyOnQueryActivationStatusListener(int is) {
        // 0 enabled, 1 disabled, 2 timeout. Only these three values reach the listener; anything
        // else falls to default.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnQueryActivationStatusListener() != null) {
            switch (is) {
                case 0:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnQueryActivationStatusListener().setQueryActivationResultEnable();
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnQueryActivationStatusListener().setQueryActivationResultDisable();
                    break;
                case 2:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnQueryActivationStatusListener().setQueryActivationResultTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     *开启激活结果
     * */
    static void Ap03NotifyOnEnableActivationListener(int is) {
        // 0 success, 1 failed, 2 timeout: the failed-before-timeout order also used by the
        // activation link table.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnEnableActivationListener() != null) {
            switch (is) {
                case 0:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnEnableActivationListener().setEnableActivationResultSuccess();
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnEnableActivationListener().setEnableActivationResultFailed();
                    break;
                case 2:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnEnableActivationListener().setEnableActivationResultTimeout();
                    break;
                default:
                    break;
            }
        }
    }


    /***
     * 获取激活码
     * */
    static void Ap03NotifyOnGetActivationCodeListener(int is, String by) {
        // The string by is forwarded only with code 0. On timeout, code 1, it is ignored, so the
        // listener sees the activation code only on success.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnGetActivationCodeListener() != null) {
            switch (is) {
                case 0:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGetActivationCodeListener().setGetActivationCodeResultSuccess(by);
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGetActivationCodeListener().setGetActivationCodeResultTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取序列号
     * */
    static void Ap03NotifyOnGetActivationSnCodeListener(int is, String by) {
        // Same two-code shape as the activation-code dispatcher: the string reaches
        // setGetPSNCodeResultSuccess only on code 0.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnGetActivationSnCodeListener() != null) {
            switch (is) {
                case 0:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGetActivationSnCodeListener().setGetPSNCodeResultSuccess(by);
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGetActivationSnCodeListener().setGetPSNCodeResultTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * 降落保护状态
     * */
    static void Ap03NotifyOnLandProtectStatusListener(int is) {
        // Codes 0, 1 and 2 grade the landing judgment from failed, to not good, to good. Each
        // grade has its own method and no extra value.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnLandProtectStatusListener() != null) {
            switch (is) {
                case 0:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnLandProtectStatusListener().setLandProtectStatusInfoJudgeFailed();
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnLandProtectStatusListener().setLandProtectStatusInfoJudgeNotGood();
                    break;
                case 2:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnLandProtectStatusListener().setLandProtectStatusInfoJudgeGood();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 降落保护应答 取消 等 反馈
     * */
    static void Ap03NotifyOnLandProtectUserFeedbackResultListener(int is) {
        // 0 success, 1 timeout, 2 failed: the same order as the cancel-calibration table.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnLandProtectUserFeedbackResultListener() != null) {
            switch (is) {
                case 0:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnLandProtectUserFeedbackResultListener().setCommonResultSuccess();
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnLandProtectUserFeedbackResultListener().setCommonResultTimeout();
                    break;
                case 2:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnLandProtectUserFeedbackResultListener().setCommonResultFailed();
                    break;
                default:
                    break;
            }
        }
    }

    /***
     *设置一键成片回调
     * */
    static void Ap03NotifyOnSetSubModeOneKeyVideoResultListener(int is1, int is2) {
        // Codes come from PowerSDKCallback constants, not literals. is2 is forwarded only on
        // success, so the listener gets no second value for timeout or failure.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnSetSubModeOneKeyVideoResultListener() != null) {
            switch (is1) {
                case PowerSDKCallback.Ap03NotifyOnSetSubModeOneKeyVideoResultListener.COMMON_RESULT_SUCCESS:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnSetSubModeOneKeyVideoResultListener().setCommonResultSuccess(is2);
                    break;
                case PowerSDKCallback.Ap03NotifyOnSetSubModeOneKeyVideoResultListener.COMMON_RESULT_TIMEOUT:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnSetSubModeOneKeyVideoResultListener().setCommonResultTimeout();
                    break;
                case PowerSDKCallback.Ap03NotifyOnSetSubModeOneKeyVideoResultListener.COMMON_RESULT_FAILED:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnSetSubModeOneKeyVideoResultListener().setCommonResultFailed();
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * 飞机状态上报
     * */
    static void Ap03NotifyOnStatusReportingListener(String by) {
        // The status report string is passed on whole. Any fields inside it are split out by the
        // listener, not here.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnStatusReportingListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnStatusReportingListener().getStatusReportInfo(by);
        }
    }

    /***
     * 一键返航预估时间
     * */
    static void Ap03NotifyOnGetRemainingRtlTimeResultListener(int is1, int is2) {
        // Same result shape as the one-key video dispatcher: on success is2 goes to
        // setCommonResultSuccess, while timeout and failure carry nothing.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnGetRemainingRtlTimeResultListener() != null) {
            switch (is1) {
                case PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener.COMMON_RESULT_SUCCESS:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGetRemainingRtlTimeResultListener().setCommonResultSuccess(is2);
                    break;
                case PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener.COMMON_RESULT_TIMEOUT:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGetRemainingRtlTimeResultListener().setCommonResultTimeout();
                    break;
                case PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener.COMMON_RESULT_FAILED:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnGetRemainingRtlTimeResultListener().setCommonResultFailed();
                    break;
                default:
                    break;
            }
        }
    }


    /***
     * 防水壳状态返回
     * */
    static void Ap03NotifyOnSetWaterproofCaseStatusResultListener(int is) {
        // The int is forwarded raw, without a switch, to waterProofcaseStatusResult.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnSetWaterproofCaseStatusResultListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnSetWaterproofCaseStatusResultListener().waterProofcaseStatusResult(is);
        }
    }

    /***
     * 避障雷达 状态
     * */
    static void Ap03NotifyOnDistanceSensorStatusListener(int is) {
        // The sensor status int goes through raw, so the listener does any mapping of its values.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnDistanceSensorStatusListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnDistanceSensorStatusListener().onDistanceSensorStatus(is);
        }
    }

    /***
     *非正常上锁的结果
     * */
    static void Ap03NotifyOnConfirmDisarmResultListener(int is) {
        // The int reaches onConfirmDisarmStatus unchanged. It is not tied in this class to the
        // value sent through confirmDisarm.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnConfirmDisarmResultListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnConfirmDisarmResultListener().onConfirmDisarmStatus(is);
        }
    }

    /***
     *起飞点位置回调
     * */
    static void Ap03NotifyOnGetTakeoffPointResultListener(int is1, int is2, int is3) {
        // Three ints go to getTakeoffPointResult by position, with no conversion.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnGetTakeoffPointResultListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnGetTakeoffPointResultListener().getTakeoffPointResult(is1, is2, is3);
        }
    }

    /***
     * HOME点位置回调
     * */
    static void Ap03NotifyOnGetHomePositionResultListener(int is1, int is2, int is3, int is4) {
        // Four ints go to getHomePositionResult by position. The home point carries one more value
        // than the takeoff point above.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnGetHomePositionResultListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnGetHomePositionResultListener().getHomePositionResult(is1, is2, is3, is4);
        }
    }


    /***
     * 状态文本通知
     * */
    static void Ap03NotifyOnStatusTextNotifyListener(int is) {
        // Only one PowerSDKCallback constant is handled, and getStatusText takes no arguments. The
        // listener therefore learns only that this particular notice arrived, and every other code
        // is dropped.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnStatusTextNotifyListener() != null) {
            switch (is) {
                case PowerSDKCallback.Ap03NotifyOnStatusTextNotifyListener.STATUS_TEXT_INFO_RESET_LAND_PROTECT:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnStatusTextNotifyListener().getStatusText();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取硬件编码回调
     * ***/
    static void Ap03NotifyonGetActivationHwCodeListener(int is, String by) {
        // Same shape as the other code-fetch dispatchers: by reaches setGetHwCodeResultSuccess
        // only on code 0, and code 1 is a bare timeout.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyonGetActivationHwCodeListener() != null) {
            switch (is) {
                case 0:
                    PVSDK_AP03_API.getInstance().getAp03NotifyonGetActivationHwCodeListener().setGetHwCodeResultSuccess(by);
                    break;
                case 1:
                    PVSDK_AP03_API.getInstance().getAp03NotifyonGetActivationHwCodeListener().setGetHwCodeResultTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 电池升级回调
     * **/
    static void Ap03NotifyOnBatteryUpgradeResultListener(int is1, int is2) {
        // Every result and error code is logged under devAp03 first. Here the switch comes first
        // and each case repeats the listener test. The effect matches the other dispatchers: an
        // unknown code and a missing listener both end with no call.
        Log.w("devAp03", "result" + ":" + is1 + " " + "errorCode: " + is2);
        // Eight PowerSDKCallback constants. Unlike most tables here, every case forwards is2, so
        // the listener receives it on success and progress as well as on failure.
        switch (is1) {
            case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_AUTO_SUCCESS:
                if (PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener() != null) {
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener().
                            setBatteryUpgradeResultCodeAutoSuccess(is2);
                }
                break;
            case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_AUTO_INPROGRESS:
                if (PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener() != null) {
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener().
                            setBatteryUpgradeResultCodeAutoInprogress(is2);
                }
                break;
            case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_AUTO_FAILED:
                if (PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener() != null) {
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener().
                            setBatteryUpgradeResultCodeAutoFailed(is2);
                }
                break;
            case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_QUERY_TIMEOUT:
                if (PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener() != null) {
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener().
                            setBatteryUpgradeResultCodeQueryTimeout(is2);
                }
                break;
            case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_TRIGGER_SUCCESS:
                if (PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener() != null) {
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener().
                            setBatteryUpgradeResultCodeTriggerSuccess(is2);
                }
                break;
            case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_TRIGGER_FAILED:
                if (PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener() != null) {
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener().
                            setBatteryUpgradeResultCodeTriggerFailed(is2);
                }
                break;
            case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_TRIGGER_PERCENT:
                if (PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener() != null) {
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener().
                            setBatteryUpgradeResultCodeTriggerPercent(is2);
                }
                break;
            case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_TRIGGER_TIMEOUT:
                if (PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener() != null) {
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnBatteryUpgradeResultListener().
                            setBatteryUpgradeResultCodeTriggerTimeout(is2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 禁飞区允许解锁
     * **/
    static void Ap03NotifyOnAllowNoFlyZoneArmResultListener(int is) {
        // The int result goes to onAllowNoFlyZoneArmResult unchanged.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnAllowNoFlyZoneArmResultListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnAllowNoFlyZoneArmResultListener().onAllowNoFlyZoneArmResult(is);
        }
    }

    /***
     * 获取升级状态结果
     * */
    static void Ap03NotifyOnIntegrationUpgradeGetUpgradeStatusListener(int is) {
        // Four PowerSDKCallback constants map to idle, upgrading, failed and timeout. None of them
        // carries a value beyond the code itself.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeGetUpgradeStatusListener() != null) {
            switch (is) {
                case PowerSDKCallback.Ap03NotifyOnIntegrationUpgradeGetUpgradeStatusListener.INTEGRATION_UPGRADE_GET_UPGRADE_STATUS_IDLE:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeGetUpgradeStatusListener().setIntegrationUpgradeGetUpgradeStatusIdle();
                    break;
                case PowerSDKCallback.Ap03NotifyOnIntegrationUpgradeGetUpgradeStatusListener.INTEGRATION_UPGRADE_GET_UPGRADE_STATUS_UPGRADING:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeGetUpgradeStatusListener().setIntegrationUpgradeGetUpgradeStatusUpgrading();
                    break;
                case PowerSDKCallback.Ap03NotifyOnIntegrationUpgradeGetUpgradeStatusListener.INTEGRATION_UPGRADE_GET_UPGRADE_STATUS_FAILED:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeGetUpgradeStatusListener().setIntegrationUpgradeGetUpgradeStatusFailed();
                    break;
                case PowerSDKCallback.Ap03NotifyOnIntegrationUpgradeGetUpgradeStatusListener.INTEGRATION_UPGRADE_GET_UPGRADE_STATUS_TIMEOUT:
                    PVSDK_AP03_API.getInstance().getAp03NotifyOnIntegrationUpgradeGetUpgradeStatusListener().setIntegrationUpgradeGetUpgradeStatusTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * 防雨模式设置回调
     * **/
    static void Ap03NotifyOnSetRainproofModeResultListener(int is) {
        // The int reaches onSetRainproofModeResult raw, with no switch.
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnSetRainproofModeResultListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnSetRainproofModeResultListener().onSetRainproofModeResult(is);
        }
    }

    /**
     * The int goes to OnSetTimeLapsePhotoMaxSpeedResult, whose capital O is kept as it stands on
     * the listener.
     */
    static void Ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener(int is) {
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener().OnSetTimeLapsePhotoMaxSpeedResult(is);
        }
    }

    /**
     * Both ints reach onReceiveTimeLapsePhotoStatus by position, unswitched.
     */
    static void Ap03NotifyOnReceiveTimeLapsePhotoStatusListener(int is1, int is2) {
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnReceiveTimeLapsePhotoStatusListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnReceiveTimeLapsePhotoStatusListener().onReceiveTimeLapsePhotoStatus(is1, is2);
        }
    }


    /***
     * 与 C 通讯
     *
     * */
    public static native int getDroneVer();

    /***
     * 连接 AP03
     * */
    public static native int connectLink();

    /***
     * 断开连接
     * */
    public static native int disConnectLink();


    /***
     * 注册 到jni 端
     * */
    public static native int registerAp03Callbacks();

    /***
     *获取 设备版本
     * */
    public static native int getHardwareVersionCode();


    /***
     * 连接 设备
     * */
    public static native int connectDevice();

    /***
     * 断开 设备
     * */
    public static native int disconnectDevice();

    /***
     * 起飞
     * */
    public static native int takeoff();

    /***
     * 降落
     * */
    public static native int land();

    /***
     * 一键返航
     * */
    public static native int rtl();

    /***
     * 设置 返航点
     * */
    public static native int setReturnPoint(int value, float ps, float ts, float rs);

    /***
     *  设置航线 模式
     * **/
    public static native int sendTrajectoryData(float[] ss, float[] dd, float[] ff, float[] fs, float[] fa, int ids, boolean mode);

    /**
     * 获取 返航剩余时间
     * **/
    public static native int getRemainingRtlTime();

    /**
     *  设置飞行模式
     * **/
    public static native int setFlightingMode(int flightingModes, int isControlDisabled);

    /***
     * 开始 跟随
     * */
    public static native int startFollow();

    /***
     * 暂停 跟随
     * */
    public static native int pauseFollow();


    /**
     * 跟随参数设置
     * **/
    public static native int setFollowParam(float range, float horizontalMinimumDistance,
                                            float verticalMinimumDistance, int horizontalAngle, int verticalAngle,
                                            int rateThreshold, int trackingFrequency);
    /**
     * 立即低电量返航
     * */
    public static native int nowLowPowerReturn();

    /***
     * 拒绝低电量返航
     * */
    public static native int refuseLowPowerReturn();

    /***
     * 智能跟随
     * */
    public static native int setFollowParameter(float fs1, float ds, float sd);

    /***
     *获取 起飞位置
     * */
    public static native int getTakeoffPoint();

    /**
     * 获取 home 点信息
     * ***/
    public static native int getHomePoint();

    /**
     *解锁 上锁 前 确认
     * */
    public static native int confirmDisarm(int is);

    /***
     *ROI 中心  发送点坐标
     * */
    public static native int setRoiParam(float width, float height, float ps, float ts, int is1, int is2, int is3,int is4, int is5);

    /***
     * 获取 飞机版本
     ** */
    public static native int getDroneVersion();
    /**
     * 设置 视觉跟踪帧
     * */
    public static native int setVisionTrackFrame(float score, float bbw,
                                    float targetDistance, float targetIncreaseE,
                                    float targetIncreaseN, int classNum, long frameTimeMillis);

    /**
     * 电池 升级
     * */
    public static native int batteryUpgrade();

    /**
     * 查询 电池升级状态
     * */
    public static native int queryBatteryUpgradeStatus();

    /***
     *获取 一体机 升级版本
     * */
    public static native int intergrationUpgradeGetVersion();

    /***
     *获取  一体机升级状态
     * */
    public static native int intergrationUpgradeGetUpgradeStatus();
    /***
     * 禁飞区操作
     * */
    public static native int noFlyZoneOperate(int is);

    /***
     * 发送 禁飞区文件
     * */
    public static native int sendNoFlyZoneFile(String by);

    /***
     * 传感器校准 lev 陀螺仪 加速度 等
     * */
    public static native int startGyroCalibration();
    /**
     * Gyroscope, magnetometer and accelerometer each have a status dispatcher above, keyed on an
     * is1 code with an optional is2 value. This class has no separate status dispatcher for level
     * calibration.
     */
    public static native int startMagCalibration();
    /**
     * The magnetometer status table above has ten codes, 0 to 9, with is2 forwarded on codes 2 to
     * 6.
     */
    public static native int startAccelCalibration();
    /**
     * The accelerometer status table above uses the same layout as the magnetometer one.
     */
    public static native int startLevelCalibration();

    /****
     * 获取 参数
     */
    public static native int getParameter(String by);

    /***
     * 设置 新手模式 限高
     * */
    public static native int setNoviceModeAltitudeLimit(long ls);

    /**
     * The int is passed to the native side unchanged. The allow-no-fly-zone-arm dispatcher above
     * forwards a single int result to its listener.
     */
    public static native int allowNoFlyZoneArm(int is);

    /**
     * 软件升级
     * */
    public static native int integrationUpgrade(String by);

    /***
     * 取消校准
     */
    public static native int cancelCalibration();

    /**
     *建立激活连接
     * **/
    public static native int connectActivationLink();

    /**
     *断开激活连接
     * **/
    public static native int disconnectActivationLink();

    /***
     * 查询激活状态
     */
    public static native int queryActivationStatus();

    /**
     *开启激活
     * **/
    public static native int enableActivation();

    /***
     *获取激活码
     * */
    public static native int getActivationCode();

    /**
     *获取 序列号
     * */
    public static native int getActivationSnCode();

    /***
     *降落 保护
     * */
    public static native int landProtectUserFeedback(int ts);

    /**
     * 用户 自定义ROI
     * **/
    public static native int setSubModeOneKeyVideoROI(float fs1, float fs2, int is);

    /***
     *下载 参数
     * */
    public static native int downloadParameter(String md);

    /***
     * 设置 防水壳状态
     *
     */
    public static native int setWaterproofCaseStatus(int ts);

    /***
     *设置用户位置
     * */
    public static native int setUserLocation(int latitude, int longitude);

    /**
     *设置防雨模式 开启和关闭
     * **/
    public static native int setRainproofMode(int gg);

    /**
     * 设置延时摄影最大速度
     * **/
    public static native int setTimeLapsePhotoMaxSpeed(float speed);

    /**
     * 上传 float 参数
     * **/
    public static native int uploadFloatParameter(String name, float value);

    /**
     * 上传 int 参数
     * **/
    public static native int uploadIntParameter(String name, int value);

    /**
     * 上传 long 参数
     * **/
    public static native int uploadLongParameter(String name, long value);
}
