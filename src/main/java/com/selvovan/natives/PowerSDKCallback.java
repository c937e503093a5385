/*
 * Groups callback contracts for gimbal, battery, position, follow, parameter, upgrade and link
 * results as nested interfaces; the class holds no state and invokes none of them. Most declare
 * one method. Several instead declare one method per outcome, with int constants in the interface
 * naming those outcomes. A few carry many positional arguments whose order differs between
 * interfaces. Interfaces with more than one method need a full or anonymous class to implement,
 * while single-method ones accept a lambda.
 */
package com.selvovan.natives;

public class PowerSDKCallback {

    public interface Ap03NotifyOnGimbalStatusListener {
        public void getGimbalStatus(int[] gimbalInfo);
    }

    public interface Ap03NotifyOnGimbalAttitudeListener {
        /**
         * Roll, pitch and yaw arrive as ints here, whereas Ap03NotifyOnAttitudeListener at the end
         * passes them as floats in the same order.
         */
        public void getGimbalAttitude(int roll, int pitch, int yaw);
    }

    public interface Ap03NotifyOnVisionDetectListener {
        /**
         * Detection data arrives as six arrays plus a separate number. The interface does not tie
         * number to any array's length, so bound loops by both.
         */
        public void getVisionDetect(long cnt, float[] fLeft, float[] fTop, float[] fRight, float[] fBottom, float[] conf, short[] type, int number);
    }


    /**
     * Description comes before code in these follow callbacks, the reverse of subModeResult below,
     * so the two Strings are easy to swap by mistake.
     */
    public interface Ap03NotifyonPauseFollowAndSetFollowModeListener {
        public void getPauseFollowAndSetFollowMode(String stateDesp, String stateCode);
    }

    public interface Ap03NotifyOnStartFollowAndSetFollowModeListener {
        public void getStartFollowAndSetFollowMode(String stateDesp, String stateCode);
    }


    public interface Ap03NotifyOnSetReturnPointListener {
        public void getReturnPointStatus(String type, int latitude);
    }

    /**
     * Longitude is the first float and latitude the second, the reverse of getSmartFunctionCurrent
     * below.
     */
    public interface Ap03NotifyOnFollowCurrentListener {
        public void getCurrentFollow(float longtitude, float latitude);
    }

    public interface Ap03NotifyOnSmartFunctionCurrentListener {
        public void getSmartFunctionCurrent(
                float latitude
                , float longitude
                , float altitude
                , float distance
                , int type
        );
    }

    public interface Ap03NotifyOnVisionTrackListener {
        public void getVisionTrack(float camid,
                                   float objid,
                                   float width,
                                   float height,
                                   float cps,
                                   int type,
                                   int trackingcnt);
    }

    public interface Ap03NotifyOnBatteryStatusListener {
        /**
         * Takes 17 positional arguments: eleven ints, one int array and five Strings. With so many
         * adjacent ints, a wrong order still compiles, so match names to positions carefully.
         */
        public void getBatteryStatus(int batteryindex, int timestamp, int voltage, int[] cellvoltages,
                                     int current, int battleft, int averagecurrent, int remainingcapacity,
                                     int fullcapacity, int fullcapacityleft, int soc, int soh,
                                     String batterysn, String batteryversion, String chargedatetime,
                                     String firstuseddate, String startuseddate);
    }

    public interface Ap03NotifyOnFrontDistanceListener {
        public void getFrontDistance(float[] distances);
    }

    public interface Ap03NotifyOnArmStatusWarningListener {
        public void getArmStatus(String motorStatus);
    }

    public interface Ap03NotifyOnHornStatusWarningListener {
        public void getHornStatusInfo(String hornStatus);
    }

    public interface Ap03NotifyOnBatteryWarningListener {
        public void getBatteryWarningInfo(String batteryWarningInfo);
    }

    public interface Ap03NotifyOnFlyWarningListener {
        public void getFlyWarningInfo(String flyWarningInfo);
    }

    public interface Ap03NotifyOnHighresImuListener {
        /**
         * The interface declares four methods, so it cannot be a lambda, and an implementation
         * must define all four even if it uses only one.
         */
        public void getAccelerometerData(int xacc, int yacc, int zacc);

        public void getGyroscopeData(int xgyro, int ygyro, int zgyro);

        public void getMagnetometerData(int xmag, int ymag, int zmag);

        public void getPressureData(int absPre, int diffPre, int pressureAlt, int temperature);
    }

    public interface Ap03NotifyOnCurrentSysStatusListener {
        public void getBatteryState(int control_sensors_health, int control_sensors_present, int control_sensors_enabled,
                                    int currentBattery, int dropRate, int voltageBattery);
    }


    public interface Ap03NotifyOnSubModeExecuteStatusListener {
        /**
         * Code comes first and description second here, the opposite of the follow callbacks.
         */
        public void subModeResult(String subStateCode, String subStateDesp);
    }

    public interface Ap03NotifyOnCurrentModeListener {
        public void getMode(String mode, String modeDesp);
    }

    public interface NotifyOnConnectLinkResultListener {
        public void getDl01LinkResult(String cmd);
    }

    public interface NotifyOnSetGetDl01OperationResultListener {
        /**
         * The Air variant below passes result code and motor model as Strings, while this one
         * passes them as ints.
         */
        public void getDl01OperationResult(int result_code, int motor_model, String resultDesp);
    }

    public interface NotifyOnAirConnectLinkResultListener {
        public void getAirDl01LinkResult(String cmd);
    }

    public interface NotifyOnAirSetGetDl01OperationResultListener {
        public void getAirDl01OperationResult(String resultCode, String motor_model, String resultDesp);
    }

    public interface Ap03NotifyOnGetDroneVertionListener {
        public void getDroneVertion(String type, int version);
    }

    /**
     * These three interfaces share the method name setGetParameterResult and differ only in the
     * value type. A class implementing all three gets three overloads, and the one called is
     * picked by whether the value is an int, a float or a long.
     */
    public interface Ap03NotifyonParameterResultIntListener {
        public void setGetParameterResult(String operation, String status, String param, int value);
    }

    public interface Ap03NotifyonParameterResultFloatListener {
        public void setGetParameterResult(String operation, String status, String param, float value);
    }

    public interface Ap03NotifyonParameterResultLongListener {
        public void setGetParameterResult(String operation, String status, String param, long value);
    }

    /**
     * Follows the same overload pattern as the parameter listeners above, with a command, a state
     * and an int, float or long value.
     */
    public interface Ap03NotifyOnGimbalParameterResultIntListener {
        public void setGetGimbalParameterResult(String cmd, String state, int value);
    }

    public interface Ap03NotifyOnGimbalParameterResultFloatListener {
        public void setGetGimbalParameterResult(String cmd, String state, float value);
    }

    public interface Ap03NotifyOnGimbalParameterResultLongListener {
        public void setGetGimbalParameterResult(String cmd, String state, long value);
    }

    public interface Ap03NotifyOnGimbalCalibrationResultListener {
        public void getGimbalCalibrationResult(String cmd, int result_code);
    }


    public interface Ap03NotifyOnStartFollowListener {
        public void startFollow(String stateDesp, String stateCode);
    }

    public interface Ap03NotifyOnPauseFollowListener {
        public void pauseFollow(String stateDesp, String stateCode);
    }

    public interface Ap03NotifyOnSetFollowModeListener {
        public void getFollowMode(String stateDesp, String stateCode);
    }

    public interface Ap03NotifyOnSetFollowParamListener {
        /**
         * Passes a description, then the int dirction, then an int code. The code is an int here,
         * while the follow callbacks above pass it as a String.
         */
        public void getFollowParam(String stateDesp, int dirction, int stateCode);
    }


    public interface Ap03NotifyOnROISetParamResultListener {
        public void getROIParamResult(String stateDesp, int navigation_angle, int roi_count);
    }

    public interface Ap03NotifyOnSetRefuseLowPowerReturnResultListener {
        public void getSetRefuseLowPowerReturnResult(String stateDesp);
    }

    public interface Ap03NotifySmartFunctionStatusListener {
        public void getSmartFunctionStatus(int status);
    }


    public interface Ap03NotifyOnSubModeTrajDataResultListener {
        public void getSubModeTrajDataResult(String stateDesp);
    }

    public interface Ap03NotifyOnSetSubModeOneKeyVideoResultListener {
        /**
         * Codes 0 to 2 pair by name with the three methods below. Each outcome has its own method,
         * and only the success method carries a value.
         */
        int COMMON_RESULT_SUCCESS = 0;
        int COMMON_RESULT_TIMEOUT = 1;
        int COMMON_RESULT_FAILED = 2;

        public void setCommonResultSuccess(int status);

        public void setCommonResultTimeout();

        public void setCommonResultFailed();
    }


    public interface Ap03NotifyOnGetRemainingRtlTimeResultListener {
        /**
         * Shares codes and method names with the listener above. A class implementing both would
         * have one setCommonResultSuccess(int) serving both, since the signatures are identical.
         */
        int COMMON_RESULT_SUCCESS = 0;
        int COMMON_RESULT_TIMEOUT = 1;
        int COMMON_RESULT_FAILED = 2;

        public void setCommonResultSuccess(int rtt);

        public void setCommonResultTimeout();

        public void setCommonResultFailed();
    }


    public interface Ap03NotifyOnStatusReportingListener {
        public void getStatusReportInfo(String type);
    }

    public interface Ap03NotifyOnSetWaterproofCaseStatusResultListener {
        public void waterProofcaseStatusResult(int result_code);
    }

    public interface Ap03NotifyOnDistanceSensorStatusListener {
        public void onDistanceSensorStatus(int status);
    }

    public interface Ap03NotifyOnConfirmDisarmResultListener {
        public void onConfirmDisarmStatus(int status);
    }

    public interface Ap03NotifyOnGetTakeoffPointResultListener {
        public void getTakeoffPointResult(int compassHeading, int longitude, int latitude);
    }

    public interface Ap03NotifyOnGetHomePositionResultListener {
        /**
         * The order here is altitude, longitude, latitude, heading, while getTakeoffPointResult
         * above starts with heading. All values are ints.
         */
        public void getHomePositionResult(int altitude, int longitude, int latitude, int compassHeading);
    }

    public interface Ap03NotifyOnStatusTextNotifyListener {
        int STATUS_TEXT_INFO_RESET_LAND_PROTECT = 0;

        public void getStatusText();
    }

    public interface Ap03NotifyOnBatteryUpgradeResultListener {
        /**
         * Eight codes, 0 to 7, pair by name with eight methods that each take an int progress. The
         * methods are declared in a different order from the codes: for example, AutoFailed is
         * code 2 but is declared last.
         */
        int BATTERY_UPGRADE_RESULT_CODE_AUTO_SUCCESS = 0;
        int BATTERY_UPGRADE_RESULT_CODE_AUTO_INPROGRESS = 1;
        int BATTERY_UPGRADE_RESULT_CODE_AUTO_FAILED = 2;
        int BATTERY_UPGRADE_RESULT_CODE_QUERY_TIMEOUT = 3;
        int BATTERY_UPGRADE_RESULT_CODE_TRIGGER_SUCCESS = 4;
        int BATTERY_UPGRADE_RESULT_CODE_TRIGGER_FAILED = 5;
        int BATTERY_UPGRADE_RESULT_CODE_TRIGGER_PERCENT = 6;
        int BATTERY_UPGRADE_RESULT_CODE_TRIGGER_TIMEOUT = 7;

        public void setBatteryUpgradeResultCodeAutoSuccess(int progress);

        public void setBatteryUpgradeResultCodeAutoInprogress(int progress);

        public void setBatteryUpgradeResultCodeQueryTimeout(int progress);

        public void setBatteryUpgradeResultCodeTriggerSuccess(int progress);

        public void setBatteryUpgradeResultCodeTriggerTimeout(int progress);

        public void setBatteryUpgradeResultCodeTriggerFailed(int progress);

        public void setBatteryUpgradeResultCodeTriggerPercent(int progress);

        public void setBatteryUpgradeResultCodeAutoFailed(int progress);
    }

    public interface Ap03NotifyOnIntegrationUpgradeGetUpgradeStatusListener {
        /**
         * Four codes, 0 to 3, each named by one of the no-argument methods below.
         */
        int INTEGRATION_UPGRADE_GET_UPGRADE_STATUS_IDLE = 0;
        int INTEGRATION_UPGRADE_GET_UPGRADE_STATUS_UPGRADING = 1;
        int INTEGRATION_UPGRADE_GET_UPGRADE_STATUS_FAILED = 2;
        int INTEGRATION_UPGRADE_GET_UPGRADE_STATUS_TIMEOUT = 3;

        public void setIntegrationUpgradeGetUpgradeStatusIdle();

        public void setIntegrationUpgradeGetUpgradeStatusUpgrading();

        public void setIntegrationUpgradeGetUpgradeStatusFailed();

        public void setIntegrationUpgradeGetUpgradeStatusTimeout();
    }

    public interface Ap03OnResetAllParamResultListener {
        /**
         * Here 0 means failed and 1 success, unlike the common-result listeners where 0 is
         * success, so never assume 0 means success across interfaces.
         */
        int GIMBAL_RESET_ALL_PARAM_RESULTINFO_FAILED = 0;
        int GIMBAL_RESET_ALL_PARAM_RESULTINFO_SUCCESS = 1;
        int GIMBAL_RESET_ALL_PARAM_RESULTINFO_TIMEOUT = 2;

        public void setGimbalResetAllParamResultinfoFailed();

        public void setGimbalResetAllParamResultinfoSuccess();

        public void setGimbalResetAllParamResultinfoTimeout();
    }

    public interface Ap03NotifyOnAllowNoFlyZoneArmResultListener {
        public void onAllowNoFlyZoneArmResult(int results);
    }

    public interface Ap03NotifyOnSetRainproofModeResultListener {
        public void onSetRainproofModeResult(int results);
    }

    public interface Ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener {
        public void OnSetTimeLapsePhotoMaxSpeedResult(int results);
    }

    public interface Ap03NotifyOnReceiveTimeLapsePhotoStatusListener {
        public void onReceiveTimeLapsePhotoStatus(int results, int maxSpeed);
    }

    public interface Ap03NotifyOnGpsRawIntListener {
        /**
         * Takes fourteen positional ints, so a misordered argument still compiles and names must
         * be matched to positions.
         */
        public void getGpsRawIntData(int time_usec, int fix_type, int lat, int lon, int alt, int eph, int epv, int vel, int cog, int satellites_visible,
                                     int alt_ellipsoid, int h_acc, int v_acc, int vel_acc);
    }

    /**
     * Local position and attitude come as floats, unlike the int attitude in
     * Ap03NotifyOnGimbalAttitudeListener.
     */
    public  interface Ap03NotifyOnLocalPositionNedListener{
        public void getLocalPositionNed(float x, float y, float z, float vx, float vy, float vz);
    }

    public  interface Ap03NotifyOnAttitudeListener{
        public void attitude(float roll, float pitch, float yaw);
    }

    /**
     * Takeoff, land and return results each arrive as one String state through their own
     * single-method interface.
     */
    public  interface Ap03NotifyOnTakeoffListener{
        public void takeoffState(String state);
    }

    public  interface Ap03NotifyOnLandListener{
        public void landState(String state);
    }

    public  interface Ap03NotifyOnRTLListener{
        public void rtlState(String state);
    }


}
