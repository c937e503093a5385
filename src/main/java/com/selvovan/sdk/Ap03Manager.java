/*
 * Bridges the native AP03 SDK object to app-side listeners through one lazily created shared
 * instance. The private constructor fetches the native API and, in initSDKCallback, registers one
 * inner callback object per SDK event. Each callback forwards its data either to a list of app
 * listeners or to a single listener slot, and several also copy values into the static UtMissUtils
 * fields, the FlightLogUtil singleton or shared preferences. Public add, remove and set methods
 * fill those lists and slots, and getters expose cached state such as the mode, load flags,
 * barrier status and water modes. The system-status callback sets isConnectDevice, and the
 * activation-disable callback waits on that flag before relaying.
 */
package com.selvovan.sdk;

import android.util.Log;

import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.UtMissUtils;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerSDKCallback;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.callback.LandProtectCallback;
import com.selvovan.natives.callback.NoFlyZoneCallback;
import com.selvovan.natives.callback.RemoteStatusCallback;
import com.selvovan.natives.callback.SystemStatusCallback;
import com.selvovan.sdk.callback.Ap03AirSetGetDl01OperationResultListener;
import com.selvovan.sdk.callback.Ap03BarrierListener;
import com.selvovan.sdk.callback.Ap03BatteryStatusListener;
import com.selvovan.sdk.callback.Ap03CurrentModeListener;
import com.selvovan.sdk.callback.Ap03FollowListener;
import com.selvovan.sdk.callback.Ap03GimbalAttitudeListener;
import com.selvovan.sdk.callback.Ap03LandProtectListener;
import com.selvovan.sdk.callback.Ap03LocalPositionNedListener;
import com.selvovan.sdk.callback.Ap03LocationListener;
import com.selvovan.sdk.callback.Ap03NoFlyOpreateResultListener;
import com.selvovan.sdk.callback.Ap03NotifyOnAllowNoFlyZoneArmResultListener;
import com.selvovan.sdk.callback.Ap03NotifyOnGetTakeoffPointResultListener;
import com.selvovan.sdk.callback.Ap03NotifyOnGimbalParameterResultIntListener;
import com.selvovan.sdk.callback.Ap03NotifyOnReceiveTimeLapsePhotoStatusListener;
import com.selvovan.sdk.callback.Ap03NotifyOnSetWaterproofCaseStatusResultListener;
import com.selvovan.sdk.callback.Ap03OnAttitudeListener;
import com.selvovan.sdk.callback.Ap03OnFollowCurrentListener;
import com.selvovan.sdk.callback.Ap03OnPauseFollowAndSetFollowModeListener;
import com.selvovan.sdk.callback.Ap03OnRemoteControlerResultListener;
import com.selvovan.sdk.callback.Ap03OnSetRainproofModeResultListener;
import com.selvovan.sdk.callback.Ap03OnSetTimeLapsePhotoMaxSpeedResultListener;
import com.selvovan.sdk.callback.Ap03OnStartFolllowAndSetFollowModeListener;
import com.selvovan.sdk.callback.Ap03OnSubModeExecuteStatusListener;
import com.selvovan.sdk.callback.Ap03OnSubModeTrajDataResultListener;
import com.selvovan.sdk.callback.Ap03RemoteElectricListener;
import com.selvovan.sdk.callback.Ap03RemoteKeyListener;
import com.selvovan.sdk.callback.Ap03ReturnPointListener;
import com.selvovan.sdk.callback.Ap03RoboticArmListener;
import com.selvovan.sdk.callback.Ap03RtlorTaktoffStatusListener;
import com.selvovan.sdk.callback.Ap03SatellitesListener;
import com.selvovan.sdk.callback.Ap03SendFileStatusListener;
import com.selvovan.sdk.callback.Ap03SetGetParamResultListener;
import com.selvovan.sdk.callback.Ap03SmartFunctionCurrentListener;
import com.selvovan.sdk.callback.Ap03SurroundListener;
import com.selvovan.sdk.callback.Ap03SysWarnListener;
import com.selvovan.sdk.callback.Ap03VisionDetectListener;
import com.selvovan.sdk.callback.Ap03VisionTrackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Ap03Manager {
    /**
     * Sole instance, built on the first getInstance call. Building it is also what registers every
     * callback below with the native SDK, so no event reaches app listeners before getInstance has
     * run once.
     */
    private static Ap03Manager ap03Manager;
    /**
     * Only ever set to true in this class, inside the first system-status report handled while
     * mArmStatus is 0. Nothing here sets it back to false, so once set it stays set for the life
     * of the instance.
     */
    private boolean isConnectDevice;
    /**
     * Native API handle taken from PVSDK_AP03_API.getInstance() in the constructor. Every
     * registration in initSDKCallback goes through it, and getPowerSDK returns it unchanged.
     */
    private PVSDK_AP03_API mPowerApiSDK;
    private boolean isRemoteConnect = false;
    //关于current mode listener
    private List<Ap03CurrentModeListener> mAp03CurrentModeListeners = new ArrayList<>();
    //关于剩余rtl时间的listener
    private List<PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener> remainingRtlTimeResultListeners = new ArrayList<>();
    //关于gps raw Int data
    private Ap03SatellitesListener ap03SatellitesListener;
    //关于BatteryStatusListener
    private List<Ap03BatteryStatusListener> mAp03BatteryStatusListeners = new ArrayList<>();
    //ned local position listener
    private List<Ap03LocalPositionNedListener> ap03LocalPositionNedListenerList = new ArrayList<>();
    //gps location listener
    private List<Ap03LocationListener> ap03LocationListenerList = new ArrayList<>();
    //start follow listener
    private Ap03OnStartFolllowAndSetFollowModeListener ap03OnStartFolllowAndSetFollowModeListener;
    //vision detect listener
    private List<Ap03VisionDetectListener> ap03VisionDetectListenerList = new ArrayList<>();
    //vision detect callback
    private PowerSDKCallback.Ap03NotifyOnVisionDetectListener ap03NotifyOnVisionDetectListener = new PowerSDKCallback.Ap03NotifyOnVisionDetectListener() {

        // Relays each vision-detect frame unchanged to every detect listener, in registration
        // order. The float and short arrays are passed by reference, so every listener receives
        // the same array objects and sees any change an earlier listener makes to them.
        @Override
        public void getVisionDetect(long detect_timestamp, float[] fx_vs, float[] fy_vs, float[] fwidth_vs, float[] fheight_vs, float[] fconfidence_vs, short[] stype_vs, int print_cnt) {
            for (int i = 0; i < ap03VisionDetectListenerList.size(); i++) {
                ap03VisionDetectListenerList.get(i).getFollowDetectInfo(detect_timestamp, fx_vs, fy_vs, fwidth_vs, fheight_vs, fconfidence_vs, stype_vs, print_cnt);
            }
        }
    };
    //vision track listener
    private List<Ap03VisionTrackListener> ap03VisionTrackListenerList = new ArrayList<>();
    //vision track callback
    private PowerSDKCallback.Ap03NotifyOnVisionTrackListener ap03NotifyOnVisionTrackListener = new PowerSDKCallback.Ap03NotifyOnVisionTrackListener() {
        // Forwards one tracked box (x, y, w, h, ct, type, print_cnt) to each vision-track listener
        // by index. Nothing is cached here, so a listener added later only gets the next report.
        @Override
        public void getVisionTrack(float x, float y, float w, float h, float ct, int type, int print_cnt) {
            for (int i = 0; i < ap03VisionTrackListenerList.size(); i++) {
                ap03VisionTrackListenerList.get(i).getFollowTrackInfo(x, y, w, h, ct, type, print_cnt);
            }
        }
    };
    //gimbal attitude
    private List<Ap03GimbalAttitudeListener> ap03GimbalAttitudeListeners = new ArrayList<>();
    //system warning listener
    private List<Ap03SysWarnListener> mAp03SysWarnListener = new ArrayList<>();
    //remote electricity listener
    private List<Ap03RemoteElectricListener> mAp03RemoteElectricListener = new ArrayList<>();
    /**
     * Last mode string reported by the SDK. It is empty until the first mode report arrives, and
     * because it is public it can be read directly as well as through getCurrentMode.
     */
    public String currentMode = "";
    /**
     * Last sub-mode string, written in the same callback as currentMode and also empty until the
     * first report.
     */
    public String currentSubMode = "";

    /**
     * SDK-facing mode callback. It notifies every registered mode listener and then caches the
     * pair for getCurrentMode and getCurrentSubMode.
     */
    private PowerSDKCallback.Ap03NotifyOnCurrentModeListener ap03NotifyOnCurrentModeListener = new PowerSDKCallback.Ap03NotifyOnCurrentModeListener() {

        @Override
        public void getMode(String mode, String submode) {
            for (int i = 0; i < mAp03CurrentModeListeners.size(); i++) {
                mAp03CurrentModeListeners.get(i).setCurrentMode(mode, submode);
            }
            // The cached fields are written only after every listener has run. A listener that
            // calls getCurrentMode from inside setCurrentMode therefore still reads the previous
            // mode, or an empty string on the first report.
            currentMode = mode;
            currentSubMode = submode;
        }
    };

    /**
     * SDK-facing GPS callback. It updates the static UtMissUtils fields, the satellites slot and
     * the flight log on every report, and then, if any are registered, the location listeners.
     */
    private PowerSDKCallback.Ap03NotifyOnGpsRawIntListener ap03NotifyOnGpsRawIntListener = new PowerSDKCallback.Ap03NotifyOnGpsRawIntListener() {

        @Override
        public void getGpsRawIntData(int usec, int gps_lat, int gps_lon, int sattelites_visible, int eph, int epv, int vel, int vn, int ve, int vd, int cog, int alt_ellipsoid, int h_acc, int v_acc) {
            // Raw integer values are copied into the static UtMissUtils fields unscaled, before
            // any listener runs. gps_lat and gps_lon stay in the SDK's integer form here, unlike
            // the home position, which is converted before logging.
            UtMissUtils.UM_ALTITUDE = alt_ellipsoid;
            UtMissUtils.UM_GPS_LONGITUDE = gps_lon;
            UtMissUtils.UM_GPS_LATITUDE = gps_lat;
            UtMissUtils.UM_SATELLITE = sattelites_visible;
            // Single-slot listener. When setSatellitesListener has not been called, or was given
            // null, the satellite count still reaches the static field and the flight log but no
            // listener.
            if (ap03SatellitesListener != null) {
                ap03SatellitesListener.getSatellitesNum(sattelites_visible);
            }
            // The flight log gets the visible satellite count and vn as its GPS speed. The other
            // velocity components, the accuracy values and the course are not recorded.
            FlightLogUtil.getInstance().setSatellitesNumbers(sattelites_visible);
            FlightLogUtil.getInstance().setGpsSpeed(vn);
            // Writes a warning-level log line with the raw latitude and longitude on every GPS
            // report.
            Log.w("get_lat_lon", "ap03.........callback .........lat=" + gps_lat + " lon =" + gps_lon);
            // Returning here on an empty list skips only the location listeners. The static
            // fields, the satellites slot and the flight log above have already been updated by
            // this point.
            if (ap03LocationListenerList == null || ap03LocationListenerList.isEmpty()) {
                return;
            }
            for (int i = 0; i < ap03LocationListenerList.size(); i++) {
                // Each location listener gets the raw latitude, longitude and satellite count. The
                // velocity and accuracy values are not passed on.
                ap03LocationListenerList.get(i).getGpsLocation(gps_lat, gps_lon, sattelites_visible);
            }
        }

    };
    /**
     * SDK-facing battery callback. It turns batteryParam entries into two percentages for the
     * battery listeners and records the raw entries in the flight log.
     */
    private PowerSDKCallback.Ap03NotifyOnBatteryStatusListener ap03NotifyOnBatteryStatusListener = new PowerSDKCallback.Ap03NotifyOnBatteryStatusListener() {

        @Override
        public void getBatteryStatus(int systemType, int enginWarm, int online, int[] batteryParam, int powerStatus, int ledCfg, int ledBrightness, int soleFinPreq, int soleFinDuty, int flyMode, int batterLifeExtended, int systemErrorFlag, String batSN, String version, String pdfBatSNHandheld, String batSN2, String serialNumberAP03) {
            // With batteryParam[5] equal to 0, both percentage denominators below would be 0.
            // Returning here also skips the flight-log writes, so the log keeps the values from
            // the last report that had a non-zero [5].
            if (batteryParam[5] == 0) return;
            for (int i = 0; i < mAp03BatteryStatusListeners.size(); i++) {
                // The first percentage maps batteryParam[6] onto the range that runs from 5% of
                // batteryParam[5] up to batteryParam[5]. With [5] = 1000 and [6] = 800 it gives
                // (800 - 50) / (1000 - 50) * 100 ≈ 78.9. A [6] below 50 gives a negative value and
                // a [6] above 1000 gives more than 100. No clamping is applied. The raw [5] and
                // [6] also go out as the last two arguments.
                mAp03BatteryStatusListeners.get(i).getBatteryElectric((float) ((float) (batteryParam[6] - batteryParam[5] * 0.05) / (batteryParam[5] - batteryParam[5] * 0.05) * 100), batteryParam[0], batteryParam[1], batteryParam[2], online, batteryParam[3], ledCfg, batteryParam[4], enginWarm, flyMode, batteryParam[5], batteryParam[6]);
                // batteryParam[3] appears three times: as the sixth argument of
                // getBatteryElectric, on its own in getBatteryTime, and in the flight log as
                // remaining flight time.
                mAp03BatteryStatusListeners.get(i).getBatteryTime(batteryParam[3]);
                // Entries 8 and 9 go to the fly-battery call unchanged. The flight log stores them
                // below as return and landing electricity.
                mAp03BatteryStatusListeners.get(i).getFlyBatteryElectric(batteryParam[8], batteryParam[9]);
                // Passes the handheld and second serial strings with the error flag. batSN,
                // version and serialNumberAP03 are received but not forwarded.
                mAp03BatteryStatusListeners.get(i).getBatterInfo(pdfBatSNHandheld, batSN2, systemErrorFlag);
                // Same formula with a 10% floor instead of 5%. With [5] = 1000 and [6] = 800 it
                // gives (800 - 100) / (1000 - 100) * 100 ≈ 77.8, so the handheld value sits
                // slightly below the first one for the same input.
                mAp03BatteryStatusListeners.get(i).getHandhledBatteryValue((float) ((float) (batteryParam[6] - batteryParam[5] * 0.1) / (batteryParam[5] - batteryParam[5] * 0.1) * 100));
            }
            // The flight log receives the raw entries, not the percentages: [5] as total, [6] as
            // last fly, [8] as return and [9] as landing electricity, and [3] as remaining flight
            // time.
            FlightLogUtil.getInstance().setTotalElectricity(batteryParam[5]);
            FlightLogUtil.getInstance().setLastFlyElectricity(batteryParam[6]);
            FlightLogUtil.getInstance().setReturnElectricity(batteryParam[8]);
            FlightLogUtil.getInstance().setLandingElectricity(batteryParam[9]);
            FlightLogUtil.getInstance().setRemainingFlightTime(batteryParam[3]);
        }

    };

    //NED local data oginal listener
    private PowerSDKCallback.Ap03NotifyOnLocalPositionNedListener ap03NotifyOnLocalPositionNedListener =
            new PowerSDKCallback.Ap03NotifyOnLocalPositionNedListener() {

                // SDK-facing local-position callback. It writes height and vertical speed to
                // UtMissUtils, sends two views of the same data to each listener, and logs height
                // and speeds.
                @Override
                public void getLocalPositionNed(float x, float y, float z, float vx, float vy, float vz) {
                    // Height is stored as the absolute value of z, so z = -12.5 and z = 12.5 both
                    // give 12.5. vz is stored with its sign.
                    UtMissUtils.UM_HEIGHT = Math.abs(z);
                    UtMissUtils.UM_GS = vz;
                    for (int i = 0; i < ap03LocalPositionNedListenerList.size(); i++) {
                        // The first call receives -z (12.5 for z = -12.5), vz, |vx| and vy. The
                        // horizontal value passed and logged is |vx| alone, and vy is sent
                        // separately. The second call gets all six values untouched.
                        ap03LocalPositionNedListenerList.get(i).ap03LocalPositionInfo(-z, vz, Math.abs(vx), vy);
                        ap03LocalPositionNedListenerList.get(i).ap03LocalNedPositionInfo(x, y, z, vx, vy, vz);
                    }
                    // The flight log takes |z| as height, |vx| as horizontal speed and the signed
                    // vz as vertical speed, matching the UtMissUtils values.
                    FlightLogUtil.getInstance().setAircraftHeight(Math.abs(z));
                    FlightLogUtil.getInstance().setHorizontalSpeed(Math.abs(vx));
                    FlightLogUtil.getInstance().setVerticalSpeed(vz);
                }
            };

    //start follow set mode
    private PowerSDKCallback.Ap03NotifyOnStartFollowAndSetFollowModeListener ap03NotifyOnStartFollowAndSetFollowModeListener
            = new PowerSDKCallback.Ap03NotifyOnStartFollowAndSetFollowModeListener() {

        // Forwards the follow mode and status strings to the single start-follow slot. Reports
        // that arrive while no listener is set are dropped, not queued.
        @Override
        public void getStartFollowAndSetFollowMode(String followmode, String status) {
            if (ap03OnStartFolllowAndSetFollowModeListener != null) {
                ap03OnStartFolllowAndSetFollowModeListener.getFollowModeInfo(followmode, status);
            }
        }
    };

    //pause follow set mode
    private PowerSDKCallback.Ap03NotifyonPauseFollowAndSetFollowModeListener ap03NotifyonPauseFollowAndSetFollowModeListener
            = new PowerSDKCallback.Ap03NotifyonPauseFollowAndSetFollowModeListener() {

        // Same single-slot pattern for pause-follow reports. The status comes before the value
        // here, which is the reverse of the start-follow argument order.
        @Override
        public void getPauseFollowAndSetFollowMode(String status, String value) {
            if (ap03OnPauseFollowAndSetFollowModeListener != null) {
                ap03OnPauseFollowAndSetFollowModeListener.getPauseFollowModeInfo(status, value);
            }

        }
    };

    //roi param set result
    private PowerSDKCallback.Ap03NotifyOnROISetParamResultListener mAp03NotifyOnROISetParamResultListener
            = new PowerSDKCallback.Ap03NotifyOnROISetParamResultListener() {


        // ROI set-param results go to the surround listener set by setmAp03SurroundListener, not
        // to the follow listeners, even though getFollowParam below carries the same three
        // arguments.
        @Override
        public void getROIParamResult(String mult_roi_key, int type, int result) {
            if (mAp03SurroundListener != null) {
                mAp03SurroundListener.onSetParmasResult(mult_roi_key, type, result);
            }
        }


    };

    //follow param set info
    private PowerSDKCallback.Ap03NotifyOnSetFollowParamListener ap03NotifyOnSetFollowParamListener =
            new PowerSDKCallback.Ap03NotifyOnSetFollowParamListener() {
                // Fans each follow-param result out to every follow listener with a for-each loop,
                // logging the list size and each listener first. The list is a plain ArrayList, so
                // a listener must not add or remove follow listeners from inside
                // onSetParmasResult.
                @Override
                public void getFollowParam(String mult_roi_key, int type, int result) {
                    Log.d("follow_param", "getFollowParam: " + mult_roi_key + " " + type + " " + result + "ap03FollowListenerList。size = " + ap03FollowListenerList.size());
                    for (Ap03FollowListener ap03FollowListener : ap03FollowListenerList) {
                        Log.d("follow_param", "getFollowParam: " + mult_roi_key + " " + type + " " + result + " ap03FollowListener = " + ap03FollowListener);
                        ap03FollowListener.onSetParmasResult(mult_roi_key, type, result);
                    }

                }
            };


    //follow speed and distance callback
    private PowerSDKCallback.Ap03NotifyOnFollowCurrentListener ap03NotifyOnFollowCurrentListener =
            new PowerSDKCallback.Ap03NotifyOnFollowCurrentListener() {
                // Relays the current follow speed and altitude to the single follow-current slot,
                // or drops them when none is set.
                @Override
                public void getCurrentFollow(float speed, float altitude) {
                    if (ap03OnFollowCurrentListener != null) {
                        ap03OnFollowCurrentListener.getSpeedAndDistanceInfo(speed, altitude);
                    }
                }
            };


    //飞行器姿态
    private PowerSDKCallback.Ap03NotifyOnAttitudeListener ap03NotifyOnAttitudeListener =
            new PowerSDKCallback.Ap03NotifyOnAttitudeListener() {
                // SDK-facing attitude callback. It stores yaw in UtMissUtils, forwards roll, pitch
                // and yaw to the single attitude slot, and logs the heading.
                @Override
                public void attitude(float roll, float pitch, float yaw) {
                    // Yaw is stored in UtMissUtils as received, while the flight log below gets it
                    // converted.
                    UtMissUtils.UM_COURSE = yaw;
                    if (ap03OnAttitudeListener != null) {
                        ap03OnAttitudeListener.getAircraftAttitude(roll, pitch, yaw);
                    }
                    // Dividing by π and multiplying by 180 turns radians into degrees. For
                    // example, yaw = π/2 is logged as 90 and yaw = -π as -180.
                    FlightLogUtil.getInstance().setAircraftOrientation(yaw / (float) Math.PI * 180.f);
                }
            };

    //云台状态回调
    private PowerSDKCallback.Ap03NotifyOnGimbalStatusListener ap03NotifyOnGimbalStatusListener =
            new PowerSDKCallback.Ap03NotifyOnGimbalStatusListener() {
                // SDK-facing gimbal callback. It scales three entries of the raw status array for
                // the attitude listeners and logs one of them.
                @Override
                public void getGimbalStatus(int[] gimbalstatus) {
                    for (int i = 0; i < ap03GimbalAttitudeListeners.size(); i++) {
                        // Each entry used is divided by 100, so a raw 1234 becomes 12.34. Index 4
                        // is passed first, then 3, then 5, so the argument order differs from the
                        // array order. With listeners registered, the array needs at least six
                        // entries.
                        ap03GimbalAttitudeListeners.get(i).getGimbalAttitude(gimbalstatus[4] / 100.0f, gimbalstatus[3] / 100.0f, gimbalstatus[5] / 100.0f);
                    }
                    // Only index 4, scaled the same way, is logged as gimbal pitch. This line runs
                    // even with no listeners registered, so the array always needs at least five
                    // entries.
                    FlightLogUtil.getInstance().setGimbalPitchAngle(gimbalstatus[4] / 100.0f);

                }
            };

    //系统状态信息jni层回调
    private PowerSDKCallback.Ap03NotifyOnCurrentSysStatusListener ap03NotifyOnCurrentSysStatusListener =
            new PowerSDKCallback.Ap03NotifyOnCurrentSysStatusListener() {
                // Handles each system-status report in a fixed order: warn listeners first, then
                // the load flags, the water modes and the saved device flag, then the change and
                // first-report notifications for the arm listeners. The three battery arguments
                // are ignored.
                @Override
                public void getBatteryState(int battery_capacity, int battery_level, int battery_execute, int warnInfo, int errInfo, int systemstatusInfo) {
                    for (int i = 0; i < mAp03SysWarnListener.size(); i++) {
                        mAp03SysWarnListener.get(i).getSysWarnInfo(warnInfo, errInfo, systemstatusInfo);
                    }

                    // WarnUtil.isWarn tests warnInfo against 21 and 22 to produce the left and
                    // right load flags.
                    boolean isLeftLoad = WarnUtil.isWarn(warnInfo, 21);
                    boolean isRightLoad = WarnUtil.isWarn(warnInfo, 22);
                    // This comparison must run before the static flags are overwritten on the next
                    // lines. Run afterwards, it would compare the new values with themselves and
                    // always report no change.
                    boolean isNotChanged = isStateNotChanged(isLeftLoad, isRightLoad);

                    // The flags are static, so the static isLeftLoad, isRightLoad and isNormalMode
                    // getters read them without an instance. Every report overwrites them.
                    Ap03Manager.isLeftLoad = isLeftLoad;
                    Ap03Manager.isRightLoad = isRightLoad;

                    LogUtils.v("get_arm_status", " arm status  ...isLeftLoad=" + isLeftLoad + " isRightLoad=" + isRightLoad + "  notChanged=" + isNotChanged);
                    // systemstatusInfo tested against 4 and 27 sets the two water-mode flags read
                    // by isLandingWaterMode and isWaterproofMode. Every report overwrites them.
                    isLandingWaterMode = WarnUtil.isWarn(systemstatusInfo, 4);
                    isWaterproofMode = WarnUtil.isWarn(systemstatusInfo, 27);
                    // Saved on every report, whether or not anything changed. The stored value is
                    // true only when both load flags are set, which is the same expression
                    // isNormalMode returns.
                    SharedPreferencesUtils.getInstance().saveData("device_model", isLeftLoad && isRightLoad);

                    // Arm listeners hear onRoboticArmStateChange only when at least one flag
                    // differs from the previous report. The first report compares against the
                    // static defaults of false, so a first report with both flags false counts as
                    // unchanged.
                    if (!mAp03RoboticArmListenerList.isEmpty() && !isNotChanged) {

                        for (Ap03RoboticArmListener impl : mAp03RoboticArmListenerList) {
                            impl.onRoboticArmStateChange(isLeftLoad, isRightLoad, isLeftLoad && isRightLoad);
                        }
                    }

                    // This is a one-shot. The first system-status report seen while mArmStatus is
                    // 0 calls onRoboticArmStateGet on each arm listener and sets mArmStatus to 1,
                    // so later reports skip the block. setArmStatus(0) re-arms it. isConnectDevice
                    // is set here too, whether or not any robotic-arm listener is registered when
                    // this runs. The wait in setQueryActivationResultDisable depends on that flag.
                    if (mArmStatus == 0) {
                        mArmStatus = 1;
                        isConnectDevice = true;
                        // Each arm listener's onRoboticArmStateGet runs after mArmStatus and
                        // isConnectDevice have been set. The list is iterated with for-each, so
                        // listeners must not register or unregister arm listeners from inside the
                        // call.
                        for (Ap03RoboticArmListener impl : mAp03RoboticArmListenerList) {
                            impl.onRoboticArmStateGet();
                        }

                    }

                }
            };


    //前视障碍物
    private PowerSDKCallback.Ap03NotifyOnFrontDistanceListener ap03NotifyOnFrontDistanceListener =
            new PowerSDKCallback.Ap03NotifyOnFrontDistanceListener() {
                // Passes the obstacle array straight to the single barrier slot, by reference and
                // without copying or checking its length.
                @Override
                public void getFrontDistance(float[] obstacledata) {
                    if (ap03BarrierListener != null) {
                        ap03BarrierListener.getBarrierInfo(obstacledata);
                    }
                }
            };

    //remote electriclity
    private RemoteStatusCallback.Ap03NotifyOnRemoteElectricResultListener ap03NotifyOnRemoteElectricResultListener =
            new RemoteStatusCallback.Ap03NotifyOnRemoteElectricResultListener() {
                // Fans the remote's electricity value out to every listener, then logs the same
                // value as the flight controller's electricity, even when no listener is
                // registered.
                @Override
                public void getElectricResult(int result) {
                    for (int i = 0; i < mAp03RemoteElectricListener.size(); i++) {
                        mAp03RemoteElectricListener.get(i).getRemoteElectric(result);
                    }
                    FlightLogUtil.getInstance().setFlyControlerElectricity(result);
                }
            };

    // send file status
    private NoFlyZoneCallback.Ap03NotifyOnSendNoFlyZoneFileStatusListener ap03NotifyOnSendNoFlyZoneFileStatusListener =
            new NoFlyZoneCallback.Ap03NotifyOnSendNoFlyZoneFileStatusListener() {

                // Each of the send-file events in this callback is forwarded unchanged to the
                // single send-file listener. An event is dropped when
                // setAp03SendFileStatusListener has not been given one or was given null.
                @Override
                public void setNoflyzoneStatusSendDataSuccess() {

                    if (ap03SendFileStatusListener == null) {
                        return;
                    }
                    ap03SendFileStatusListener.setNoflyzoneStatusSendDataSuccess();
                }

                @Override
                public void setNoflyzoneStatusSendDataFailed(int value) {

                    if (ap03SendFileStatusListener == null) {
                        return;
                    }
                    ap03SendFileStatusListener.setNoflyzoneStatusSendDataFailed(value);

                }

                @Override
                public void setNoflyzoneStatusSendingData(int value) {

                    if (ap03SendFileStatusListener == null) {
                        return;
                    }
                    ap03SendFileStatusListener.setNoflyzoneStatusSendingData(value);

                }

                @Override
                public void setNoflyzoneStatusCheckMd5Success() {

                    if (ap03SendFileStatusListener == null) {
                        return;
                    }
                    ap03SendFileStatusListener.setNoflyzoneStatusCheckMd5Success();

                }

                @Override
                public void setNoflyzoneStatusCheckMd5Failed() {

                    if (ap03SendFileStatusListener == null) {
                        return;
                    }
                    ap03SendFileStatusListener.setNoflyzoneStatusCheckMd5Failed();
                }
            };

    /**
     * Every operate-result event below, whether realtime, factory, version or sqlite, goes to the
     * single no-fly operate listener. An event is lost when no listener is set, because nothing is
     * cached for a listener set later.
     */
    private NoFlyZoneCallback.Ap03NotifyOnNoFlyZoneOperateResultListener ap03NotifyOnNoFlyZoneOperateResultListener =
            new NoFlyZoneCallback.Ap03NotifyOnNoFlyZoneOperateResultListener() {
                //Realtime
                @Override
                public void setNoflyZoneOperateStatusRealtimeFailed() {
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusRealtimeFailed();
                    }
                }

                @Override
                public void setNoflyZoneOperateStatusRealtimeTimeout() {
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusRealtimeTimeout();
                    }
                }

                @Override
                public void setNoflyZoneOperateStatusRealtimeProgress(int value) {
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusRealtimeProgress(value);
                    }
                }

                @Override
                public void setNoflyZoneOperateStatusRealtimeSuccess() {
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusRealtimeSuccess();
                    }
                }

                //Factory
                @Override
                public void setNoflyZoneOperateStatusFactoryFailed() {
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusFactoryFailed();
                    }
                }

                @Override
                public void setNoflyZoneOperateStatusFactoryTimeout() {
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusFactoryTimeout();
                    }
                }

                @Override
                public void setNoflyZoneOperateStatusFactoryProgress(int value) {
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusFactoryProgress(value);
                    }
                }

                @Override
                public void setNoflyZoneOperateStatusFactorySuccess() {
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusFactorySuccess();
                    }

                }

                //Version
                @Override
                public void setNoflyZoneOperateStatusVersionFailed() {
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusVersionFailed();
                    }
                }

                @Override
                public void setNoflyZoneOperateStatusVersionTimeout() {
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusVersionTimeout();
                    }
                }

                // The version string is logged at error level on every success, and then handed to
                // the listener if one is set.
                @Override
                public void setNoflyZoneOperateStatusVersionSuccess(String value) {
                    LogUtils.e("setNoflyZoneOperateStatusVersionSuccess ==== " + value);
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusVersionSuccess(value);
                    }
                }

                //Sqlite
                @Override
                public void setNoflyZoneOperateStatusFactorySqliteFailed() {
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusFactorySqliteFailed();
                    }
                }

                @Override
                public void setNoflyZoneOperateStatusFactorySqliteTimeout() {
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusFactorySqliteTimeout();
                    }
                }

                @Override
                public void setNoflyZoneOperateStatusFactorySqliteProgress(int value) {
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusFactorySqliteProgress(value);
                    }
                }

                @Override
                public void setNoflyZoneOperateStatusFactorySqliteSuccess() {
                    if (ap03NoFlyOpreateResultListener != null) {
                        ap03NoFlyOpreateResultListener.setNoflyZoneOperateStatusFactorySqliteSuccess();
                    }
                }
            };


    //remote key
    private RemoteStatusCallback.Ap03NotifyOnRemoteKeyResultListener ap03NotifyOnRemoteKeyResultListener =
            new RemoteStatusCallback.Ap03NotifyOnRemoteKeyResultListener() {

                // Take-picture, record and custom-key presses go to the single key listener.
                // Unknown keys stop here.
                @Override
                public void onRemoteTakePic() {
                    if (ap03RemoteKeyListener != null) {
                        ap03RemoteKeyListener.setRemoteTakePic();
                    }
                }

                @Override
                public void onRemoteRecord() {
                    if (ap03RemoteKeyListener != null) {
                        ap03RemoteKeyListener.setRemoteRecord();
                    }

                }

                // Unknown-key reports are dropped, so nothing reaches setRemoteTakePic,
                // setRemoteRecord or setRemoteCustomKey for them.
                @Override
                public void onRemoteUnknow() {

                }

                @Override
                public void onRemoteCustomKey(int keyvalue) {
                    if (ap03RemoteKeyListener != null) {
                        ap03RemoteKeyListener.setRemoteCustomKey(keyvalue);
                    }


                }
            };
    /**
     * App-side gimbal-parameter listeners. The field name clashes with the SDK-facing callback
     * below, which is told apart only by its leading underscore.
     */
    private List<Ap03NotifyOnGimbalParameterResultIntListener> ap03NotifyOnGimbalParameterResultIntListener = new ArrayList<>();

    /**
     * The underscore-prefixed field is the object registered with the SDK. It fans each
     * gimbal-parameter result out, by index, to the list above.
     */
    private PowerSDKCallback.Ap03NotifyOnGimbalParameterResultIntListener _ap03NotifyOnGimbalParameterResultIntListener = new PowerSDKCallback.Ap03NotifyOnGimbalParameterResultIntListener() {
        @Override
        public void setGetGimbalParameterResult(String type, String index, int value) {
            for (int i = 0; i < ap03NotifyOnGimbalParameterResultIntListener.size(); i++) {
                ap03NotifyOnGimbalParameterResultIntListener.get(i).setGetGimbalParameterResult(type, index, value);
            }
        }
    };
    /**
     * Gate for the one-shot block in the system-status callback. It starts at 0, becomes 1 after
     * the first report, and changes again only through setArmStatus.
     */
    private int mArmStatus = 0;
    /**
     * Arm listeners are walked with for-each in the system-status callback, so this ArrayList must
     * not change from inside those calls.
     */
    private List<Ap03RoboticArmListener> mAp03RoboticArmListenerList = new ArrayList<>();

    /**
     * Relays each sub-mode judgment and detail string to every execute-status listener, in
     * registration order.
     */
    private PowerSDKCallback.Ap03NotifyOnSubModeExecuteStatusListener ap03NotifyOnSubModeExecuteStatusListener = new PowerSDKCallback.Ap03NotifyOnSubModeExecuteStatusListener() {
        @Override
        public void subModeResult(String judgment, String what) {
            for (Ap03OnSubModeExecuteStatusListener impl : ap03OnSubModeExecuteStatusListenerList) {
                impl.getSubModeExecuteStatus(judgment, what);
            }
        }
    };
    private List<Ap03OnSubModeExecuteStatusListener> ap03OnSubModeExecuteStatusListenerList = new ArrayList<>();
    private List<Ap03OnSubModeTrajDataResultListener> ap03OnSubModeTrajDataResultListenerList = new ArrayList<>();
    /**
     * Relays each trajectory-data result string to every registered listener through the
     * listener's getSubModeTrajDateResult method.
     */
    private PowerSDKCallback.Ap03NotifyOnSubModeTrajDataResultListener ap03NotifyOnSubModeTrajDataResultListener = new PowerSDKCallback.Ap03NotifyOnSubModeTrajDataResultListener() {
        @Override
        public void getSubModeTrajDataResult(String result) {
            for (Ap03OnSubModeTrajDataResultListener impl : ap03OnSubModeTrajDataResultListenerList) {
                impl.getSubModeTrajDateResult(result);
            }
        }
    };

    // float
    private PowerSDKCallback.Ap03NotifyonParameterResultFloatListener ap03NotifyonParameterResultFloatListener = new PowerSDKCallback.Ap03NotifyonParameterResultFloatListener() {
        // Float parameter results are sent only to listeners registered through
        // setUpAndDownFloatParamListener. Nothing is cached.
        @Override
        public void setGetParameterResult(String operation, String status, String param, float value) {
            for (Ap03SetGetParamResultListener impl : ap03SetGetParamResultListenersList) {
                impl.onSetGetFloatParamDate(operation, status, param, value);
            }
        }
    };
    /**
     * This is a CopyOnWriteArrayList, so the for-each above walks a snapshot. A listener may add
     * or remove itself during a callback without a ConcurrentModificationException, and the change
     * applies from the next result on.
     */
    private List<Ap03SetGetParamResultListener> ap03SetGetParamResultListenersList = new CopyOnWriteArrayList<>();

    /**
     * Public, so callers read it directly. The int-parameter callback below is its only writer in
     * this class.
     */
    public int barrierStatus = -1;
    // int
    private PowerSDKCallback.Ap03NotifyonParameterResultIntListener ap03NotifyonParameterResultIntListener = new PowerSDKCallback.Ap03NotifyonParameterResultIntListener() {
        // Int results reach all int listeners first. The barrierStatus cache is written only
        // afterwards, so a listener reading barrierStatus during onSetGetIntParamDate still sees
        // the previous value.
        @Override
        public void setGetParameterResult(String operation, String status, String param, int value) {
            for (Ap03SetGetParamResultListener impl : ap03SetGetParamResultIntListenersList) {
                impl.onSetGetIntParamDate(operation, status, param, value);
            }
            // barrierStatus caches only the downloaded value of MPC_AVOI_ON. Results with any
            // other operation or param leave it alone, so it stays -1 until such a download result
            // arrives.
            if (param.equals("MPC_AVOI_ON") && operation.equals("DOWNLOAD")) {
                barrierStatus = value;
            }
        }
    };
    /**
     * Kept apart from the float list. A listener registered only as a float listener gets no int
     * results, and one object must be registered in each list to get both.
     */
    private List<Ap03SetGetParamResultListener> ap03SetGetParamResultIntListenersList = new CopyOnWriteArrayList<>();

    // long
    private PowerSDKCallback.Ap03NotifyonParameterResultLongListener ap03NotifyonParameterResultLongListener = new PowerSDKCallback.Ap03NotifyonParameterResultLongListener() {
        // Long results go only to the long list and follow the same snapshot iteration as the
        // float and int lists.
        @Override
        public void setGetParameterResult(String operation, String status, String param, long value) {
            for (Ap03SetGetParamResultListener impl : ap03SetGetParamResultLongListenersList) {
                impl.onSetGetLongParamDate(operation, status, param, value);
            }
        }
    };
    /**
     * Also a CopyOnWriteArrayList, so long-result listeners may unregister themselves during the
     * callback.
     */
    private List<Ap03SetGetParamResultListener> ap03SetGetParamResultLongListenersList = new CopyOnWriteArrayList<>();


    private List<Ap03NotifyOnSetWaterproofCaseStatusResultListener> ap03NotifyOnSetWaterproofCaseStatusResultListenersList = new ArrayList<>();

    /**
     * Relays the waterproof-case result code to every listener in the plain list. Listeners must
     * not modify the list from inside the call.
     */
    private PowerSDKCallback.Ap03NotifyOnSetWaterproofCaseStatusResultListener notifyOnSetWaterproofCaseStatusResultListener = new PowerSDKCallback.Ap03NotifyOnSetWaterproofCaseStatusResultListener() {
        @Override
        public void waterProofcaseStatusResult(int result) {
            for (Ap03NotifyOnSetWaterproofCaseStatusResultListener impl : ap03NotifyOnSetWaterproofCaseStatusResultListenersList) {
                impl.waterProofcaseStatusResult(result);
            }
        }
    };


    private List<Ap03OnSetRainproofModeResultListener> ap03NotifyOnSetRainproofModeResultListenersList = new ArrayList<>();

    /**
     * Relays the rainproof-mode result code to each listener through its rainproofModeReslut
     * method.
     */
    private PowerSDKCallback.Ap03NotifyOnSetRainproofModeResultListener ap03NotifyOnSetRainproofModeResultListener = new PowerSDKCallback.Ap03NotifyOnSetRainproofModeResultListener() {
        @Override
        public void onSetRainproofModeResult(int result) {
            for (Ap03OnSetRainproofModeResultListener impl : ap03NotifyOnSetRainproofModeResultListenersList) {
                impl.rainproofModeReslut(result);
            }
        }
    };
    private List<Ap03OnSetTimeLapsePhotoMaxSpeedResultListener> ap03OnSetTimeLapsePhotoMaxSpeedResultListenerList = new ArrayList<>();

    /**
     * Relays the time-lapse max-speed result code to every registered listener.
     */
    private PowerSDKCallback.Ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener = new PowerSDKCallback.Ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener() {
        @Override
        public void OnSetTimeLapsePhotoMaxSpeedResult(int result) {
            for (Ap03OnSetTimeLapsePhotoMaxSpeedResultListener impl : ap03OnSetTimeLapsePhotoMaxSpeedResultListenerList) {
                impl.SetTimeLapsePhotoMaxSpeedResult(result);
            }
        }
    };

    /**
     * Filled by addAp03FollowListenerList and read only by getFollowParam above.
     */
    private List<Ap03FollowListener> ap03FollowListenerList = new ArrayList<>();

    //smart function callback
    private List<Ap03SmartFunctionCurrentListener> ap03SmartFunctionCurrentListenerList = new ArrayList<>();
    /**
     * Forwards battery, speed, height, distance and mode of the smart function to every listener,
     * unchanged.
     */
    private PowerSDKCallback.Ap03NotifyOnSmartFunctionCurrentListener ap03NotifyOnSmartFunctionCurrentListener =
            new PowerSDKCallback.Ap03NotifyOnSmartFunctionCurrentListener() {
                @Override
                public void getSmartFunctionCurrent(float battery, float fly_speed, float fly_height, float distance, int current_mode) {
                    for (Ap03SmartFunctionCurrentListener impl : ap03SmartFunctionCurrentListenerList) {
                        impl.getSmartFunctionCurrentData(battery, fly_speed, fly_height, distance, current_mode);
                    }
                }
            };

    /**
     * Every sub-attribute event has an empty body. The object is registered with the SDK, but none
     * of these events reaches app code.
     */
    private SystemStatusCallback.SubAttributesStatus subAttributesStatus = new SystemStatusCallback.SubAttributesStatus() {
        @Override
        public void setSubattributesStatusStartCameraShootSuccess() {

        }

        @Override
        public void setSubattributesStatusStartCameraShootFailed() {

        }

        @Override
        public void setSubattributesStatusStartCameraRecordSuccess() {

        }

        @Override
        public void setSubattributesStatusStartCameraRecordFailed() {

        }

        @Override
        public void setSubattributesStatusReceiveTrajDataSuccess() {

        }

        @Override
        public void setSubattributesStatusReceiveTrajDataFailed() {

        }

        @Override
        public void setSubattributesStatusTimeout() {

        }
    };

    //前视避障
    private Ap03BarrierListener ap03BarrierListener;

    //飞行器姿态
    private Ap03OnAttitudeListener ap03OnAttitudeListener;
    /**
     * One slot shared by the RTL, land and takeoff callbacks below. Setting a new listener
     * replaces it for all three at once.
     */
    private Ap03RtlorTaktoffStatusListener ap03RtlorTaktoffStatusListener;
    /**
     * Static load flags start false and are rewritten by every system-status report.
     * isStateNotChanged compares incoming flags with them.
     */
    private static boolean isLeftLoad;
    private static boolean isRightLoad;
    public boolean isArm;
    //跟随速度和距离
    private Ap03OnFollowCurrentListener ap03OnFollowCurrentListener;

    /**
     * RTL state strings go to onReturnStatus on the shared slot, or are dropped when no listener
     * is set.
     */
    private PowerSDKCallback.Ap03NotifyOnRTLListener ap03NotifyOnRTLListener = new PowerSDKCallback.Ap03NotifyOnRTLListener() {
        @Override
        public void rtlState(String result) {
            if (ap03RtlorTaktoffStatusListener != null) {
                ap03RtlorTaktoffStatusListener.onReturnStatus(result);
            }
        }
    };

    /**
     * Land state strings go to onLandStatus on the same shared slot.
     */
    private PowerSDKCallback.Ap03NotifyOnLandListener ap03NotifyOnLandListener = new PowerSDKCallback.Ap03NotifyOnLandListener() {
        @Override
        public void landState(String result) {
            if (ap03RtlorTaktoffStatusListener != null) {
                ap03RtlorTaktoffStatusListener.onLandStatus(result);
            }
        }
    };

    /**
     * Takeoff state strings go to onTakeoffStatus on the same shared slot.
     */
    private PowerSDKCallback.Ap03NotifyOnTakeoffListener ap03NotifyOnTakeoffListener = new PowerSDKCallback.Ap03NotifyOnTakeoffListener() {
        @Override
        public void takeoffState(String result) {
            if (ap03RtlorTaktoffStatusListener != null) {
                ap03RtlorTaktoffStatusListener.onTakeoffStatus(result);
            }
        }
    };
    /**
     * Single target for every no-fly operate-result event; set through
     * setAp03NoFlyOpreateResultListener.
     */
    private Ap03NoFlyOpreateResultListener ap03NoFlyOpreateResultListener;

    //需要发送的文件状态回调
    private Ap03SendFileStatusListener ap03SendFileStatusListener;
    /**
     * Single target for remote key presses; set through setAp03RemoteKeyListener.
     */
    private Ap03RemoteKeyListener ap03RemoteKeyListener;
    /**
     * Package-private SDK-facing callback. It logs each Dl01 result under the rtsp_test tag before
     * the empty check, so results are logged even with no listeners.
     */
    PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener mNotifyOnAirSetGetDl01OperationResultListener = new PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener() {

        @Override
        public void getAirDl01OperationResult(String param_type, String originalCommand, String value) {

            LogUtils.d("rtsp_test", " opereat =" + param_type + "  result=" + originalCommand + " value" + value);
            // The null check never fires for the field as initialized here. The empty check just
            // skips the loop when nobody is registered.
            if (mAp03AirSetGetDl01OperationResultListenerList == null || mAp03AirSetGetDl01OperationResultListenerList.isEmpty()) {
                return;
            }
            for (Ap03AirSetGetDl01OperationResultListener impl : mAp03AirSetGetDl01OperationResultListenerList) {
                impl.onGetAirDl01OperationResult(param_type, originalCommand, value);
            }
        }
    };
    /**
     * Single slot read by the pause-follow callback above.
     */
    private Ap03OnPauseFollowAndSetFollowModeListener ap03OnPauseFollowAndSetFollowModeListener;
    /**
     * Package-private, so code in the same package can reach this list directly as well as through
     * the add and remove methods.
     */
    List<Ap03AirSetGetDl01OperationResultListener> mAp03AirSetGetDl01OperationResultListenerList = new ArrayList<>();
    //降落保护回调
    private Ap03LandProtectListener ap03LandProtectListener;

    /**
     * Converts the three land-protect judgments into ints for the single land-protect listener.
     */
    private LandProtectCallback.Ap03NotifyOnLandProtectStatusListener ap03NotifyOnLandProtectStatusListener = new
            LandProtectCallback.Ap03NotifyOnLandProtectStatusListener() {

                @Override
                public void setLandProtectStatusInfoJudgeFailed() {

                    if (ap03LandProtectListener != null) {
                        // Status scale: 0 for judge failed, 1 for not good, 2 for good. A listener
                        // has to follow this mapping.
                        ap03LandProtectListener.setLandProtectStatus(0);
                    }

                }

                @Override
                public void setLandProtectStatusInfoJudgeNotGood() {
                    if (ap03LandProtectListener != null) {
                        ap03LandProtectListener.setLandProtectStatus(1);
                    }
                }

                @Override
                public void setLandProtectStatusInfoJudgeGood() {
                    if (ap03LandProtectListener != null) {
                        ap03LandProtectListener.setLandProtectStatus(2);
                    }

                }
            };

    //user feedback result
    private LandProtectCallback.Ap03NotifyOnLandProtectUserFeedbackResultListener ap03NotifyOnLandProtectUserFeedbackResultListener = new
            LandProtectCallback.Ap03NotifyOnLandProtectUserFeedbackResultListener() {
                // The feedback scale differs: 0 for success, 1 for timeout, 2 for failed. So 0
                // means success here but failure in setLandProtectStatus.
                @Override
                public void setCommonResultSuccess() {

                    if (ap03LandProtectListener != null) {
                        ap03LandProtectListener.getLandProtectResult(0);
                    }
                }

                @Override
                public void setCommonResultTimeout() {
                    if (ap03LandProtectListener != null) {
                        ap03LandProtectListener.getLandProtectResult(1);
                    }
                }

                @Override
                public void setCommonResultFailed() {
                    if (ap03LandProtectListener != null) {
                        ap03LandProtectListener.getLandProtectResult(2);
                    }
                }

            };
    /*摇杆舵量值回调*/
    private Ap03OnRemoteControlerResultListener mAp03OnRemoteControlerResultListener;

    /**
     * Forwards the raw stick values to the single listener, then writes them to the flight log
     * arranged by the remote mode that FlightLogUtil stores.
     */
    RemoteStatusCallback.Ap03NotifyOnRemoteManualControlResultListener mAp03NotifyOnRemoteManualControlResultListener = new RemoteStatusCallback.Ap03NotifyOnRemoteManualControlResultListener() {

        @Override
        public void getManualControlResult(int pitch, int roll, int throttle, int yaw) {
            if (mAp03OnRemoteControlerResultListener != null)
                mAp03OnRemoteControlerResultListener.onRemoteControlerResult(pitch, roll, throttle, yaw);

            // Mode 2 puts throttle on the left vertical axis, and mode 1 puts it on the right with
            // pitch on the left. Mode 3 keeps throttle on the left but swaps roll and yaw between
            // the horizontal axes.
            int mode = FlightLogUtil.getInstance().getLocalRemoteMode();
            if (mode == 2) {
                // Throttle is rescaled as throttle * 2 - 1000, so 0 gives -1000, 500 gives 0 and
                // 1000 gives 1000. The other three axes are logged raw.
                FlightLogUtil.getInstance().setLeftRemoteControlerUpDown((throttle * 2) - 1000);
                FlightLogUtil.getInstance().setLeftControlerLeftRight(yaw);
                FlightLogUtil.getInstance().setRightControlerUpDown(pitch);
                FlightLogUtil.getInstance().setRightControlerLeftRight(roll);
            } else if (mode == 1) {
                FlightLogUtil.getInstance().setLeftRemoteControlerUpDown(pitch);
                FlightLogUtil.getInstance().setLeftControlerLeftRight(yaw);
                FlightLogUtil.getInstance().setRightControlerUpDown((throttle * 2) - 1000);
                FlightLogUtil.getInstance().setRightControlerLeftRight(roll);
            } else if (mode == 3) {
                FlightLogUtil.getInstance().setLeftRemoteControlerUpDown((throttle * 2) - 1000);
                FlightLogUtil.getInstance().setLeftControlerLeftRight(roll);
                FlightLogUtil.getInstance().setRightControlerUpDown(pitch);
                FlightLogUtil.getInstance().setRightControlerLeftRight(yaw);
            } else {
                // Any other mode logs 0 on all four axes instead of leaving the last values in
                // place.
                FlightLogUtil.getInstance().setLeftRemoteControlerUpDown(0);
                FlightLogUtil.getInstance().setLeftControlerLeftRight(0);
                FlightLogUtil.getInstance().setRightControlerUpDown(0);
                FlightLogUtil.getInstance().setRightControlerLeftRight(0);
            }

        }
    };
    /**
     * The manager's listeners share the SDK's own interface type. Each success time, timeout or
     * failure is relayed one-to-one to every listener in the list.
     */
    private PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener notifyOnGetRemainingRtlTimeResultListener =
            new PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener() {



        @Override
        public void setCommonResultSuccess(int time) {
            for (PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener impl : remainingRtlTimeResultListeners) {
                impl.setCommonResultSuccess(time);
            }

        }

        @Override
        public void setCommonResultTimeout() {
            for (PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener impl : remainingRtlTimeResultListeners) {
                impl.setCommonResultTimeout();
            }
        }

        @Override
        public void setCommonResultFailed() {
            for (PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener impl : remainingRtlTimeResultListeners) {
                impl.setCommonResultFailed();
            }

        }


    };
    /**
     * Return-point listeners receive coordinates only for results whose value is 0.
     */
    private List<Ap03ReturnPointListener> ap03ReturnPointListenerList = new ArrayList<>();
    /**
     * SDK-facing home-position callback. It notifies return-point listeners on success and writes
     * the converted position to the flight log on every result.
     */
    private PowerSDKCallback.Ap03NotifyOnGetHomePositionResultListener ap03NotifyOnGetHomePositionResultListener =
            new PowerSDKCallback.Ap03NotifyOnGetHomePositionResultListener() {


        @Override
        public void getHomePositionResult(int value, int lat, int lon, int alt) {
            // A value of 0 is the only case that reaches the return-point listeners, which get the
            // raw lat, lon and alt. Any other value skips them.
            if (value == 0) {
                for (Ap03ReturnPointListener impl : ap03ReturnPointListenerList) {

                    impl.getReturnPotinInfo(lat, lon, alt);

                }
            }

            // The flight log is updated for every value, non-zero ones included, after
            // FlightLogUtil.getPositionByOriginalData converts the raw integers. Altitude is not
            // logged.
            double formtLat = FlightLogUtil.getPositionByOriginalData(lat);
            double formatLon = FlightLogUtil.getPositionByOriginalData(lon);

            LogUtils.e("flight_return", " 原始  lat=" + lat + " lon=" + lon + "     formatLat=" + formtLat + "   formatLon=" + formatLon);
            FlightLogUtil.getInstance().setReturnPointLatitude(formtLat);
            FlightLogUtil.getInstance().setReturnPointLongitude(formatLon);

        }
    };

    /**
     * A status-text notice carries no data here. It only asks the land-protect listener, if one is
     * set, to run updateLandProtectStatus.
     */
    private PowerSDKCallback.Ap03NotifyOnStatusTextNotifyListener ap03NotifyOnStatusTextNotifyListener =
            new PowerSDKCallback.Ap03NotifyOnStatusTextNotifyListener() {

        @Override
        public void getStatusText() {
            if (ap03LandProtectListener != null)
                ap03LandProtectListener.updateLandProtectStatus();
        }
    };


    /**
     * Passes the allow-no-fly-zone-arm result value to the single listener, if one is set.
     */
    private PowerSDKCallback.Ap03NotifyOnAllowNoFlyZoneArmResultListener ap03NotifyOnAllowNoFlyZoneArmResultListener =
            new PowerSDKCallback.Ap03NotifyOnAllowNoFlyZoneArmResultListener() {
                @Override
                public void onAllowNoFlyZoneArmResult(int value) {
                    if (notifyOnAllowNoFlyZoneArmResultListener != null)
                        notifyOnAllowNoFlyZoneArmResultListener.onAllowNoFlyZoneArmResult(value);
                }
            };

    /**
     * Filled by setNotifyOnAllowNoFlyZoneArmResultListener. A null value drops the results.
     */
    private Ap03NotifyOnAllowNoFlyZoneArmResultListener notifyOnAllowNoFlyZoneArmResultListener;


    private Ap03NotifyOnGetTakeoffPointResultListener takeoffPointResultListener;

    /**
     * Passes the takeoff-point value with the raw lat and lon, unconverted, to the single
     * listener.
     */
    private PowerSDKCallback.Ap03NotifyOnGetTakeoffPointResultListener ap03NotifyOnGetTakeoffPointResultListener =
            new PowerSDKCallback.Ap03NotifyOnGetTakeoffPointResultListener() {
                @Override
                public void getTakeoffPointResult(int value, int lat, int lon) {
                    if (takeoffPointResultListener != null)
                        takeoffPointResultListener.getTakeoffPointResult(value, lat, lon);
                }
            };

    private Ap03NotifyOnReceiveTimeLapsePhotoStatusListener notifyOnReceiveTimeLapsePhotoStatusListener;
    /**
     * Passes the time-lapse run status and count to the single listener, if one is set.
     */
    private PowerSDKCallback.Ap03NotifyOnReceiveTimeLapsePhotoStatusListener ap03NotifyOnReceiveTimeLapsePhotoStatusListener =
            new PowerSDKCallback.Ap03NotifyOnReceiveTimeLapsePhotoStatusListener() {
                @Override
                public void onReceiveTimeLapsePhotoStatus(int run_status, int run_cnt) {
                    if (notifyOnReceiveTimeLapsePhotoStatusListener != null)
                        notifyOnReceiveTimeLapsePhotoStatusListener.onReceiveTimeLapsePhotoStatus(run_status, run_cnt);
                }
            };

    /**
     * Returns true only when both given flags equal the static ones from the previous report. It
     * must be called with the new flags before the statics are overwritten.
     */
    public boolean isStateNotChanged(boolean isleftload, boolean isrightload) {
        return isleftload == isLeftLoad && isrightload == isRightLoad;
    }

    /**
     * Private, so getInstance is the only way to get an instance. Instance field initializers run
     * before the constructor body, so every callback field, including the activation one declared
     * last, is non-null when initSDKCallback hands it over.
     */
    private Ap03Manager() {
        mPowerApiSDK = PVSDK_AP03_API.getInstance();
        initSDKCallback();
    }

    /**
     * Value derived from systemstatusInfo with index 4 in the last system-status report; false
     * until the first one arrives.
     */
    public boolean isLandingWaterMode() {
        return isLandingWaterMode;
    }

    /**
     * Value derived from systemstatusInfo with index 27, and overwritten on every report like the
     * landing-water flag.
     */
    public boolean isWaterproofMode() {
        return isWaterproofMode;
    }

    /**
     * Package-private, so code in this package can also read or write these flags directly,
     * outside the getters.
     */
    boolean isLandingWaterMode;
    boolean isWaterproofMode;

    /**
     * The outer null check skips the lock once the instance exists. The inner check under the
     * class lock stops two threads that both saw null from each building an instance and
     * registering a second set of callbacks.
     */
    public static Ap03Manager getInstance() {
        if (null == ap03Manager) {
            synchronized (Ap03Manager.class) {
                if (null == ap03Manager) {
                    ap03Manager = new Ap03Manager();
                }
            }

        }
        return ap03Manager;

    }

    /**
     * Returns the same native handle the callbacks were registered on in initSDKCallback.
     */
    public PVSDK_AP03_API getPowerSDK() {
        return mPowerApiSDK;
    }

    //    注册和取消注册模式接收监听
    public void setCurrentModeListener(Ap03CurrentModeListener ap03CurrentModeListener) {
        // contains uses equals, so a listener already present is not added twice and does not get
        // duplicate mode reports.
        if (!mAp03CurrentModeListeners.contains(ap03CurrentModeListener)) {
            mAp03CurrentModeListeners.add(ap03CurrentModeListener);
        }

    }

    /**
     * The isEmpty guard only skips a remove that could not find anything. Removing a listener that
     * is not registered has no effect either way.
     */
    public void removeCurrentModeListener(Ap03CurrentModeListener ap03CurrentModeListener) {
        if (!mAp03CurrentModeListeners.isEmpty()) {
            mAp03CurrentModeListeners.remove(ap03CurrentModeListener);
        }

    }


    /**
     * Single slot: a new listener replaces the previous one, and null stops satellite-count
     * forwarding.
     */
    public void setSatellitesListener(Ap03SatellitesListener mListener) {
        ap03SatellitesListener = mListener;
    }

    //    注册和取消注册电池状态监听
    public void setBatteryStatusListener(Ap03BatteryStatusListener ap03BatteryStatusListener) {
        // Same add-if-absent rule: one registration per listener, so each battery report reaches
        // it once.
        if (!mAp03BatteryStatusListeners.contains(ap03BatteryStatusListener)) {
            mAp03BatteryStatusListeners.add(ap03BatteryStatusListener);
        }

    }

    public void removeBatteryStatusListener(Ap03BatteryStatusListener ap03BatteryStatusListener) {
        if (!mAp03BatteryStatusListeners.isEmpty()) {
            mAp03BatteryStatusListeners.remove(ap03BatteryStatusListener);
        }

    }

    //    注册和移除局部坐标监听
    public void addLocalPositionNedListener(Ap03LocalPositionNedListener ap03LocalPositionNedListener) {
        // Add-if-absent. Both NED calls go to each listener in the list, in the order the
        // listeners were added.
        if (!ap03LocalPositionNedListenerList.contains(ap03LocalPositionNedListener)) {
            ap03LocalPositionNedListenerList.add(ap03LocalPositionNedListener);
        }

    }

    //    注册和移除局部坐标监听
    public void removeLocalPositionNedListener(Ap03LocalPositionNedListener ap03LocalPositionNedListener) {
        if (!ap03LocalPositionNedListenerList.isEmpty()) {
            ap03LocalPositionNedListenerList.remove(ap03LocalPositionNedListener);
        }


    }


    //    注册GPS坐标监听
    public void addLocationListener(Ap03LocationListener ap03LocationListener) {
        // The list field is never reassigned here, so the null check passes. Duplicates are still
        // filtered by contains.
        if (ap03LocationListenerList != null && !ap03LocationListenerList.contains(ap03LocationListener)) {
            ap03LocationListenerList.add(ap03LocationListener);
        }

    }

    //    移除GPS坐标监听
    public void removeLocationListener(Ap03LocationListener ap03LocationListener) {
        // Unlike most removes here, this one has no guard. ArrayList.remove just returns false
        // when the listener is absent.
        ap03LocationListenerList.remove(ap03LocationListener);
    }


    //    注册start follow 监听
    public void setFollowStateListener(Ap03OnStartFolllowAndSetFollowModeListener ap03OnStartFolllowAndSetFollowModeListener) {
        // Single slot: replaces any earlier start-follow listener, and null disables forwarding.
        this.ap03OnStartFolllowAndSetFollowModeListener = ap03OnStartFolllowAndSetFollowModeListener;
    }

    //    注册vision detect 监听
    public void setVisionDetectListener(Ap03VisionDetectListener ap03VisionDetectListener) {
        // Add-if-absent for vision-detect listeners, checked with equals.
        if (ap03VisionDetectListenerList != null && !ap03VisionDetectListenerList.contains(ap03VisionDetectListener)) {
            ap03VisionDetectListenerList.add(ap03VisionDetectListener);
        }

    }

    //    移除vision detect 监听
    public void removeVisionDetectListener(Ap03VisionDetectListener ap03VisionDetectListener) {

        if (!ap03VisionDetectListenerList.isEmpty()) {
            ap03VisionDetectListenerList.remove(ap03VisionDetectListener);
        }

    }

    //    注册vision Track 监听
    public void setVisionTrackLIstener(Ap03VisionTrackListener ap03VisionTrackListener) {
        // Add-if-absent for vision-track listeners. The method name keeps its capital I.
        if (ap03VisionTrackListenerList != null && !ap03VisionTrackListenerList.contains(ap03VisionTrackListener)) {
            ap03VisionTrackListenerList.add(ap03VisionTrackListener);
        }

    }

    //    移除vision Track 监听
    public void removeVisionTrackLIstener(Ap03VisionTrackListener ap03VisionTrackListener) {
        if (!ap03VisionTrackListenerList.isEmpty()) {
            ap03VisionTrackListenerList.remove(ap03VisionTrackListener);
        }

    }

    //    注册follow 当前状态 监听
    public void setFollowCurrentListener(Ap03OnFollowCurrentListener ap03OnFollowCurrentListener) {
        // Replaces the single follow-current slot. Speed and altitude reports go only to the
        // latest listener.
        this.ap03OnFollowCurrentListener = ap03OnFollowCurrentListener;
    }


    //    注册暂停跟随 监听
    public void setPauseFollowStateListener(Ap03OnPauseFollowAndSetFollowModeListener ap03OnPauseFollowAndSetFollowModeListener) {
        // Replaces the single pause-follow slot.
        this.ap03OnPauseFollowAndSetFollowModeListener = ap03OnPauseFollowAndSetFollowModeListener;
    }

    //    注册飞行器姿态 监听
    public void setOnAttitudeListener(Ap03OnAttitudeListener ap03OnAttitudeListener) {
        // Replaces the single attitude slot. UtMissUtils and the flight log are updated whether or
        // not a listener is set.
        this.ap03OnAttitudeListener = ap03OnAttitudeListener;
    }

    //注册云台姿态监听
    public void setGimbalAttitudeListener(Ap03GimbalAttitudeListener listener) {
        // Add-if-absent for gimbal attitude listeners, which receive the three scaled angles.
        if (!ap03GimbalAttitudeListeners.contains(listener)) {
            ap03GimbalAttitudeListeners.add(listener);

        }

    }

    public void removeGimbalAttitudeListener(Ap03GimbalAttitudeListener listener) {
        // Removes with no guard. A listener that is not registered is simply not found.
        ap03GimbalAttitudeListeners.remove(listener);
    }

    //注册和移除飞行器整机状态监听
    public void addAp03SysWarnListener(Ap03SysWarnListener listener) {
        // Add-if-absent for system-warning listeners, which are notified before the load flags are
        // recomputed.
        if (!mAp03SysWarnListener.contains(listener)) {
            mAp03SysWarnListener.add(listener);
        }

    }

    public void removeAp03SysWarnListener(Ap03SysWarnListener listener) {
        if (!mAp03SysWarnListener.isEmpty()) {
            mAp03SysWarnListener.remove(listener);
        }

    }


    //    注册前视避障 监听
    public void setAp03BarrierListener(Ap03BarrierListener listener) {

        // Replaces the single barrier slot. Null stops obstacle forwarding.
        ap03BarrierListener = listener;

    }


    //注册和移除遥控器电量状态
    public void addAp03RemoteElectricListener(Ap03RemoteElectricListener listener) {
        // Add-if-absent for remote-electricity listeners. The flight log is updated even with none
        // registered.
        if (!mAp03RemoteElectricListener.contains(listener)) {
            mAp03RemoteElectricListener.add(listener);
        }

    }

    public void removeAp03RemoteElectricListener(Ap03RemoteElectricListener listener) {
        if (!mAp03RemoteElectricListener.isEmpty()) {
            mAp03RemoteElectricListener.remove(listener);
        }

    }

    //    注册文件发送状态 监听
    public void setAp03SendFileStatusListener(Ap03SendFileStatusListener listener) {

        // Replaces the single send-file slot used by all send-file status events.
        ap03SendFileStatusListener = listener;

    }

    public void setAp03NoFlyOpreateResultListener(Ap03NoFlyOpreateResultListener listener) {

        // Replaces the single no-fly operate slot.
        ap03NoFlyOpreateResultListener = listener;

    }

    public void setAp03RemoteKeyListener(Ap03RemoteKeyListener listener) {

        // Replaces the single key slot. Unknown keys never reach it.
        ap03RemoteKeyListener = listener;

    }

    //sdk callback 回调处理数据
    private void initSDKCallback() {
        // Registers each inner callback with the native SDK. Every callback field is already
        // initialized, because this runs from the constructor body.
        mPowerApiSDK.setAp03NotifyOnCurrentModeListener(ap03NotifyOnCurrentModeListener);
        mPowerApiSDK.setAp03NotifyOnGpsRawIntListener(ap03NotifyOnGpsRawIntListener);
        mPowerApiSDK.setAp03NotifyOnBatteryStatusListener(ap03NotifyOnBatteryStatusListener);
        mPowerApiSDK.setAp03NotifyOnLocalPositionNedListener(ap03NotifyOnLocalPositionNedListener);
        mPowerApiSDK.setAp03NotifyOnStartFollowAndSetFollowModeListener(ap03NotifyOnStartFollowAndSetFollowModeListener);
        mPowerApiSDK.setAp03NotifyOnVisionDetectListener(ap03NotifyOnVisionDetectListener);
        mPowerApiSDK.setAp03NotifyOnVisionTrackListener(ap03NotifyOnVisionTrackListener);
        mPowerApiSDK.setAp03NotifyonPauseFollowAndSetFollowModeListener(ap03NotifyonPauseFollowAndSetFollowModeListener);
        mPowerApiSDK.setAp03NotifyOnFollowCurrentListener(ap03NotifyOnFollowCurrentListener);
        mPowerApiSDK.setAp03NotifyOnAttitudeListener(ap03NotifyOnAttitudeListener);
        mPowerApiSDK.setAp03NotifyOnGimbalStatusListener(ap03NotifyOnGimbalStatusListener);
        // This registration is what lets isConnectDevice become true, and the activation callback
        // registered at the end depends on that flag.
        mPowerApiSDK.setAp03NotifyOnCurrentSysStatusListener(ap03NotifyOnCurrentSysStatusListener);
        mPowerApiSDK.setAp03NotifyOnFrontDistanceListener(ap03NotifyOnFrontDistanceListener);
        mPowerApiSDK.setAp03NotifyOnROISetParamResultListener(mAp03NotifyOnROISetParamResultListener);
        mPowerApiSDK.setAp03NotifyOnRemoteElectricResultListener(ap03NotifyOnRemoteElectricResultListener);
        mPowerApiSDK.setAp03NotifyOnSetFollowParamListener(ap03NotifyOnSetFollowParamListener);
        mPowerApiSDK.setAp03NotifyOnSendNoFlyZoneFileStatusListener(ap03NotifyOnSendNoFlyZoneFileStatusListener);
        mPowerApiSDK.setAp03NotifyOnNoFlyZoneOperateResultListener(ap03NotifyOnNoFlyZoneOperateResultListener);
        mPowerApiSDK.setAp03NotifyOnRemoteKeyResultListener(ap03NotifyOnRemoteKeyResultListener);
        mPowerApiSDK.setAp03NotifyOnSmartFunctionCurrentListener(ap03NotifyOnSmartFunctionCurrentListener);
        mPowerApiSDK.setAp03NotifyOnGimbalParameterResultIntListener(_ap03NotifyOnGimbalParameterResultIntListener);
        mPowerApiSDK.setAp03NotifyOnSubModeExecuteStatusListener(ap03NotifyOnSubModeExecuteStatusListener);
        // Registers the sub-attribute object, whose handlers are all empty.
        mPowerApiSDK.setSubAttributesStatus(subAttributesStatus);
        mPowerApiSDK.setAp03NotifyonParameterResultFloatListener(ap03NotifyonParameterResultFloatListener);
        mPowerApiSDK.setAp03NotifyonParameterResultIntListener(ap03NotifyonParameterResultIntListener);
        mPowerApiSDK.setAp03NotifyonParameterResultLongListener(ap03NotifyonParameterResultLongListener);
        mPowerApiSDK.setAp03NotifyOnTakeoffListener(ap03NotifyOnTakeoffListener);
        mPowerApiSDK.setAp03NotifyOnRTLListener(ap03NotifyOnRTLListener);
        mPowerApiSDK.setAp03NotifyOnLandListener(ap03NotifyOnLandListener);
        mPowerApiSDK.setAp03NotifyOnAirSetGetDl01OperationResultListener(mNotifyOnAirSetGetDl01OperationResultListener);
        mPowerApiSDK.setAp03NotifyOnLandProtectStatusListener(ap03NotifyOnLandProtectStatusListener);
        mPowerApiSDK.setAp03NotifyOnLandProtectUserFeedbackResultListener(ap03NotifyOnLandProtectUserFeedbackResultListener);
        mPowerApiSDK.setAp03NotifyOnStatusTextNotifyListener(ap03NotifyOnStatusTextNotifyListener);
        // The manual-control callback is the only one here registered through an add method rather
        // than a set method.
        mPowerApiSDK.addAp03NotifyOnRemoteManualControlResultListener(mAp03NotifyOnRemoteManualControlResultListener);
        mPowerApiSDK.setAp03NotifyOnSetWaterproofCaseStatusResultListener(notifyOnSetWaterproofCaseStatusResultListener);
        mPowerApiSDK.setAp03NotifyOnGetRemainingRtlTimeResultListener(notifyOnGetRemainingRtlTimeResultListener);
        mPowerApiSDK.setAp03NotifyOnGetHomePositionResultListener(ap03NotifyOnGetHomePositionResultListener);

        mPowerApiSDK.setAp03NotifyOnAllowNoFlyZoneArmResultListener(ap03NotifyOnAllowNoFlyZoneArmResultListener);
        mPowerApiSDK.setAp03NotifyOnGetTakeoffPointResultListener(ap03NotifyOnGetTakeoffPointResultListener);
        mPowerApiSDK.setAp03NotifyOnSetRainproofModeResultListener(ap03NotifyOnSetRainproofModeResultListener);
        mPowerApiSDK.setAp03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener(ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener);
        mPowerApiSDK.setAp03NotifyOnSubModeTrajDataResultListener(ap03NotifyOnSubModeTrajDataResultListener);
        mPowerApiSDK.setAp03NotifyOnReceiveTimeLapsePhotoStatusListener(ap03NotifyOnReceiveTimeLapsePhotoStatusListener);
        // The activation callback is registered last. Its disable branch waits on isConnectDevice,
        // which only the system-status callback sets.
        mPowerApiSDK.setAp03NotifyOnQueryActivationStatusListener(ap03NotifyOnQueryActivationStatusListener);
    }

    /**
     * Returns an empty string until the first mode report, then the last mode written by the mode
     * callback.
     */
    public String getCurrentMode() {
        return currentMode;
    }

    public String getCurrentSubMode() {
        return currentSubMode;
    }

    //暂时无用
    private void initConnectLinkDll01() {
    }

    //surround listenter
    private Ap03SurroundListener mAp03SurroundListener;

    /**
     * Replaces the single surround slot, which receives ROI set-param results.
     */
    public void setmAp03SurroundListener(Ap03SurroundListener mAp03SurroundListener) {
        this.mAp03SurroundListener = mAp03SurroundListener;
    }

    /**
     * Add-if-absent for gimbal-parameter listeners on the app side.
     */
    public void addAp03NotifyOnGimbalParameterResultIntListener(Ap03NotifyOnGimbalParameterResultIntListener impl) {
        if (!ap03NotifyOnGimbalParameterResultIntListener.contains(impl)) {
            ap03NotifyOnGimbalParameterResultIntListener.add(impl);
        }
    }

    public void removeAp03NotifyOnGimbalParameterResultIntListener(Ap03NotifyOnGimbalParameterResultIntListener impl) {
        // Removes only when the list is non-empty and already holds the listener.
        if (!ap03NotifyOnGimbalParameterResultIntListener.isEmpty() && ap03NotifyOnGimbalParameterResultIntListener.contains(impl)) {
            ap03NotifyOnGimbalParameterResultIntListener.remove(impl);
        }
    }

    /**
     * Static, so these flags can be read without an instance. Both read false until the first
     * system-status report after getInstance has run.
     */
    public static boolean isLeftLoad() {
        return isLeftLoad;
    }

    public static boolean isRightLoad() {
        return isRightLoad;
    }

    /**
     * True only when both load flags were set in the last report. The same expression is stored
     * under device_model in shared preferences.
     */
    public static boolean isNormalMode() {
        return isLeftLoad && isRightLoad;
    }

    /**
     * 0 makes the next system-status report run the one-shot block again, and any non-zero value
     * keeps it skipped.
     */
    public void setArmStatus(int armStatus) {
        mArmStatus = armStatus;
    }

    public void addRoboticArmListener(Ap03RoboticArmListener listener) {
        // Add-if-absent for arm listeners. A listener added after the first report misses
        // onRoboticArmStateGet unless setArmStatus(0) is called.
        if (!mAp03RoboticArmListenerList.contains(listener)) {
            mAp03RoboticArmListenerList.add(listener);
        }
    }

    public void removeRoboticArmListener(Ap03RoboticArmListener listener) {
        // Guarded remove. It is safe to call for a listener that was never added.
        if (!mAp03RoboticArmListenerList.isEmpty()) {
            mAp03RoboticArmListenerList.remove(listener);
        }
    }

    public void addSubModeExecuteStatusListener(Ap03OnSubModeExecuteStatusListener listener) {
        // Add-if-absent for sub-mode execute-status listeners.
        if (!ap03OnSubModeExecuteStatusListenerList.contains(listener)) {
            ap03OnSubModeExecuteStatusListenerList.add(listener);
        }
    }

    public void removeSubModeExecuteStatusListener(Ap03OnSubModeExecuteStatusListener listener) {
        if (!ap03OnSubModeExecuteStatusListenerList.isEmpty()) {
            ap03OnSubModeExecuteStatusListenerList.remove(listener);
        }
    }

    public void addSubModeTrajDataResultListener(Ap03OnSubModeTrajDataResultListener listener) {
        // Add-if-absent for trajectory-data listeners.
        if (!ap03OnSubModeTrajDataResultListenerList.contains(listener)) {
            ap03OnSubModeTrajDataResultListenerList.add(listener);
        }
    }

    public void removeSubModeTrajDataResultListener(Ap03OnSubModeTrajDataResultListener listener) {
        // Skips null listeners and an empty list. Otherwise it removes by equals.
        if (ap03OnSubModeTrajDataResultListenerList.size() > 0 && listener != null) {
            ap03OnSubModeTrajDataResultListenerList.remove(listener);
        }
    }

    public void setUpAndDownFloatParamListener(Ap03SetGetParamResultListener listener) {
        // Registers for float results only. Int and long results need their own registration.
        if (!ap03SetGetParamResultListenersList.contains(listener)) {
            ap03SetGetParamResultListenersList.add(listener);
        }
    }

    public void removeUpAndDownFloatParamListener(Ap03SetGetParamResultListener listener) {
        // The null guard keeps a null listener from being searched for in the
        // CopyOnWriteArrayList.
        if (ap03SetGetParamResultListenersList.size() > 0 && listener != null) {
            ap03SetGetParamResultListenersList.remove(listener);
        }
    }

    public void setUpAndDownIntParamListener(Ap03SetGetParamResultListener listener) {
        // Registers for int results only, including the downloads that update barrierStatus.
        if (!ap03SetGetParamResultIntListenersList.contains(listener)) {
            ap03SetGetParamResultIntListenersList.add(listener);
        }
    }

    public void removeUpAndDownIntParamListener(Ap03SetGetParamResultListener listener) {
        if (ap03SetGetParamResultIntListenersList.size() > 0 && listener != null) {
            ap03SetGetParamResultIntListenersList.remove(listener);
        }
    }

    public void setUpAndDownLongParamListener(Ap03SetGetParamResultListener listener) {
        // Registers for long results only.
        if (!ap03SetGetParamResultLongListenersList.contains(listener)) {
            ap03SetGetParamResultLongListenersList.add(listener);
        }
    }

    public void removeUpAndDownLongParamListener(Ap03SetGetParamResultListener listener) {
        // Unlike the float and int removes, this one does not reject a null listener. It only
        // checks that the list is non-empty.
        if (ap03SetGetParamResultLongListenersList != null && !ap03SetGetParamResultLongListenersList.isEmpty()) {
            ap03SetGetParamResultLongListenersList.remove(listener);
        }
    }

    public void addAp03NotifyOnSetWaterproofCaseStatusResultListener(Ap03NotifyOnSetWaterproofCaseStatusResultListener listener) {

        // Add-if-absent for waterproof-case result listeners.
        if (!ap03NotifyOnSetWaterproofCaseStatusResultListenersList.contains(listener)) {

            ap03NotifyOnSetWaterproofCaseStatusResultListenersList.add(listener);
        }
    }

    public void removeAp03NotifyOnSetWaterproofCaseStatusResultListener(Ap03NotifyOnSetWaterproofCaseStatusResultListener listener) {
        if (!ap03NotifyOnSetWaterproofCaseStatusResultListenersList.isEmpty()) {
            ap03NotifyOnSetWaterproofCaseStatusResultListenersList.remove(listener);
        }
    }

    public void addAp03NotifyOnSetRainproofModeResultListener(Ap03OnSetRainproofModeResultListener listener) {
        // Add-if-absent for rainproof-mode result listeners.
        if (!ap03NotifyOnSetRainproofModeResultListenersList.contains(listener)) {
            ap03NotifyOnSetRainproofModeResultListenersList.add(listener);
        }
    }

    public void removeAp03NotifyOnSetRainproofModeResultListener(Ap03OnSetRainproofModeResultListener listener) {
        if (!ap03NotifyOnSetRainproofModeResultListenersList.isEmpty()) {
            ap03NotifyOnSetRainproofModeResultListenersList.remove(listener);
        }
    }

    public void addAp03OnSetTimeLapsePhotoMaxSpeedResultListener(Ap03OnSetTimeLapsePhotoMaxSpeedResultListener listener) {
        // Add-if-absent for time-lapse max-speed result listeners.
        if (!ap03OnSetTimeLapsePhotoMaxSpeedResultListenerList.contains(listener)) {
            ap03OnSetTimeLapsePhotoMaxSpeedResultListenerList.add(listener);
        }
    }

    public void removeAp03OnSetTimeLapsePhotoMaxSpeedResultListener(Ap03OnSetTimeLapsePhotoMaxSpeedResultListener listener) {
        if (!ap03OnSetTimeLapsePhotoMaxSpeedResultListenerList.isEmpty()) {
            ap03OnSetTimeLapsePhotoMaxSpeedResultListenerList.remove(listener);
        }
    }

    public void addAp03FollowListenerList(Ap03FollowListener listener) {
        // Add-if-absent for follow listeners, which receive the follow set-param results.
        if (!ap03FollowListenerList.contains(listener)) {
            ap03FollowListenerList.add(listener);
        }
    }

    public void removeAp03FollowListenerList(Ap03FollowListener listener) {
        if (!ap03FollowListenerList.isEmpty()) {
            ap03FollowListenerList.remove(listener);
        }
    }

    public void addAp03SmartFunctionCurrentListener(Ap03SmartFunctionCurrentListener listener) {
        // Add-if-absent for smart-function listeners.
        if (!ap03SmartFunctionCurrentListenerList.contains(listener)) {
            ap03SmartFunctionCurrentListenerList.add(listener);
        }
    }

    public void removeAp03SmartFunctionCurrentListener(Ap03SmartFunctionCurrentListener listener) {
        if (!ap03SmartFunctionCurrentListenerList.isEmpty()) {
            ap03SmartFunctionCurrentListenerList.remove(listener);
        }
    }

    public void setAp03RtlorTaktoffStatusListener(Ap03RtlorTaktoffStatusListener listener) {
        // Replaces the single slot shared by the RTL, land and takeoff callbacks.
        ap03RtlorTaktoffStatusListener = listener;
    }

    public void addAp03AirSetGetDl01OperationResultListener(Ap03AirSetGetDl01OperationResultListener impl) {
        // Add-if-absent for Dl01 result listeners.
        if (!mAp03AirSetGetDl01OperationResultListenerList.contains(impl)) {
            mAp03AirSetGetDl01OperationResultListenerList.add(impl);
        }
    }

    public void removeAp03AirSetGetDl01OperationResultListener(Ap03AirSetGetDl01OperationResultListener impl) {
        if (!mAp03AirSetGetDl01OperationResultListenerList.isEmpty()) {
            mAp03AirSetGetDl01OperationResultListenerList.remove(impl);
        }
    }

    public void setAp03LandProtectListener(Ap03LandProtectListener ap03LandProtectListener) {
        // Replaces the single land-protect slot used by status, feedback and status-text events.
        this.ap03LandProtectListener = ap03LandProtectListener;
    }

    public void setAp03OnRemoteControlerResultListener(Ap03OnRemoteControlerResultListener listener) {
        // Replaces the single stick-value slot. The flight log is still written when the slot is
        // null.
        this.mAp03OnRemoteControlerResultListener = listener;
    }

    public void addAp03NotifyOnGetRemainingRtlTimeResultListener(PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener impl){
        // Add-if-absent for remaining-RTL-time listeners, which implement the SDK's own callback
        // interface.
        if(!remainingRtlTimeResultListeners.contains(impl)){
            remainingRtlTimeResultListeners.add(impl);
        }
    }

    public void removeAp03NotifyOnGetRemainingRtlTimeResultListener(PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener impl){
        if(!remainingRtlTimeResultListeners.isEmpty()){
            remainingRtlTimeResultListeners.remove(impl);
        }
    }

    public void addAp03ReturnPointListener(Ap03ReturnPointListener listener) {
        // Add-if-absent for return-point listeners, which hear only results whose value is 0.
        if (!ap03ReturnPointListenerList.contains(listener)) {
            ap03ReturnPointListenerList.add(listener);
        }

    }

    public void removeAp03ReturnPointListener(Ap03ReturnPointListener listener) {
        // Skips null listeners and an empty list.
        if (ap03ReturnPointListenerList.size() > 0 && listener != null) {
            ap03ReturnPointListenerList.remove(listener);
        }
    }

    public void setNotifyOnAllowNoFlyZoneArmResultListener(Ap03NotifyOnAllowNoFlyZoneArmResultListener listener) {
        // Replaces the single allow-arm slot. Null drops results.
        notifyOnAllowNoFlyZoneArmResultListener = listener;
    }

    public void setTakeoffPointResultListener(Ap03NotifyOnGetTakeoffPointResultListener listener) {
        // Replaces the single takeoff-point slot.
        takeoffPointResultListener = listener;
    }

    public void setNotifyOnReceiveTimeLapsePhotoStatusListener(Ap03NotifyOnReceiveTimeLapsePhotoStatusListener listener) {
        // Replaces the single time-lapse status slot.
        notifyOnReceiveTimeLapsePhotoStatusListener = listener;
    }

    /**
     * App-side activation listeners, implementing the same ActivationCallback interface that the
     * manager registers with the SDK.
     */
    private List<ActivationCallback.Ap03NotifyOnQueryActivationStatusListener> ap03NotifyOnQueryActivationStatusListenersList = new ArrayList<>();

    public void addAp03NotifyOnQueryActivationStatusListener(ActivationCallback.Ap03NotifyOnQueryActivationStatusListener listener) {
        // Add-if-absent, so one listener gets each activation event at most once.
        if (!ap03NotifyOnQueryActivationStatusListenersList.contains(listener)) {
            ap03NotifyOnQueryActivationStatusListenersList.add(listener);
        }
    }

    public void removeAp03NotifyOnQueryActivationStatusListener(ActivationCallback.Ap03NotifyOnQueryActivationStatusListener listener) {
        if (!ap03NotifyOnQueryActivationStatusListenersList.isEmpty()) {
            ap03NotifyOnQueryActivationStatusListenersList.remove(listener);
        }
    }

    /**
     * SDK-facing activation callback. The enable and timeout events are relayed at once, while
     * disable first waits for the device connection flag.
     */
    private ActivationCallback.Ap03NotifyOnQueryActivationStatusListener ap03NotifyOnQueryActivationStatusListener = new ActivationCallback.Ap03NotifyOnQueryActivationStatusListener() {

        @Override
        public void setQueryActivationResultEnable() {

            // Enable results are relayed immediately, without waiting for isConnectDevice.
            for (ActivationCallback.Ap03NotifyOnQueryActivationStatusListener impl : ap03NotifyOnQueryActivationStatusListenersList) {

                impl.setQueryActivationResultEnable();

            }

        }

        @Override
        public void setQueryActivationResultDisable() {
            // Blocks the calling thread, checking isConnectDevice every 50 ms, until the first
            // handled system-status report sets it. If that report never comes, the loop never
            // ends and no listener hears about the disable.
            Log.d("Ap03ActivationManager", "setQueryActivationResultDisable");
            // 等待连接上飞控之后，再通知上层
            while (!isConnectDevice){
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Runs only after the wait, so every activation listener sees the disable after the
            // connection flag has been set.
            for (ActivationCallback.Ap03NotifyOnQueryActivationStatusListener impl : ap03NotifyOnQueryActivationStatusListenersList) {

                impl.setQueryActivationResultDisable();

            }

        }

        @Override
        public void setQueryActivationResultTimeout() {

            // Timeout results are relayed immediately, without the connection wait that the
            // disable branch uses.
            for (ActivationCallback.Ap03NotifyOnQueryActivationStatusListener impl : ap03NotifyOnQueryActivationStatusListenersList) {

                impl.setQueryActivationResultTimeout();

            }
        }
    };

}
