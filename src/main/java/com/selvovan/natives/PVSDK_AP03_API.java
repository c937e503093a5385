/*
 * Keeps one process-wide object that sends drone, gimbal, remote-controller, DL01 and activation
 * commands to native JNI classes and stores the listeners those layers report to. Each command
 * method passes its arguments to a static method on JniAp03Native, JniGimbalNative,
 * JniRemoteNative, JniDl01Native or JniCameraNative and returns that method's int unchanged. The
 * exception is a group of methods that first test PVSDK_W4_API.SDKAVILIBALE and return -1 without
 * any native call when it is false. On the listener side, most event kinds have one slot that a
 * setter overwrites and a getter reads; a few have lists that skip duplicates, and only two of
 * those lists are dispatched from this class. initPowerSDK only logs; the native callback
 * registration is done by initRemote, initGimalCallBack and initBodyCallBack.
 */
package com.selvovan.natives;

import android.util.Log;

import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.callback.CalibrationCallback;
import com.selvovan.natives.callback.FollowParamCallback;
import com.selvovan.natives.callback.LandProtectCallback;
import com.selvovan.natives.callback.NoFlyZoneCallback;
import com.selvovan.natives.callback.RemoteStatusCallback;
import com.selvovan.natives.callback.SystemStatusCallback;
import com.selvovan.natives.callback.UpgradeCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Used as a singleton through getInstance. No constructor is declared, so Java supplies a public
 * no-argument one; an object made with new has its own empty listener slots and lists, apart from
 * the shared instance.
 */
public class PVSDK_AP03_API {

    /**
     * Created eagerly when the class is initialised, so getInstance never returns null and needs
     * no lock; every listener field below belongs to this one object.
     */
    private static final PVSDK_AP03_API mPowerApiSDK = new PVSDK_AP03_API();

    /**
     * Single slot: setNotifyOnConnectLinkResultListener overwrites whatever was stored, so only
     * the last registrant is kept, and passing null empties it.
     */
    private PowerSDKCallback.NotifyOnConnectLinkResultListener notifyOnConnectLinkResultListener;//连接和断开连接

    /**
     * Holds one listener at a time and is read through Ap03-prefixed accessors, although the type
     * name itself has no Ap03 prefix.
     */
    private PowerSDKCallback.NotifyOnAirConnectLinkResultListener ap03NotifyOnAirConnectLinkResultListener;

    private PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener ap03NotifyOnAirSetGetDl01OperationResultListener;

    /**
     * A plain ArrayList, and no method here locks it. Add and remove each test contains first, so
     * a listener appears at most once, and the getter hands this same list to callers.
     */
    private List<PowerSDKCallback.NotifyOnSetGetDl01OperationResultListener> mNotifyOnSetGetDl01OperationResultListenerList = new ArrayList<PowerSDKCallback.NotifyOnSetGetDl01OperationResultListener >();

    /**
     * A CopyOnWriteArrayList: every add copies the backing array, and an iterator keeps seeing the
     * array as it was when iteration began. Code walking the list from
     * getRemoteDl01UpgradeStatusList therefore does not throw if a listener is added at the same
     * time.
     */
    private CopyOnWriteArrayList<RemoteStatusCallback.RemoteDl01UpgradeStatusListener> mRemoteDl01UpgradeStatusList = new CopyOnWriteArrayList<> ();

    /**
     * The spelling Vertion belongs to both the type and its accessors, and it must be used exactly
     * when calling them.
     */
    private PowerSDKCallback.Ap03NotifyOnGetDroneVertionListener ap03NotifyOnGetDroneVertionListener;

    private PowerSDKCallback.Ap03NotifyOnStartFollowListener ap03NotifyOnStartFollowListener;

    private PowerSDKCallback.Ap03NotifyOnPauseFollowListener ap03NotifyOnPauseFollowListener;

    private PowerSDKCallback.Ap03NotifyOnSetFollowModeListener ap03NotifyOnSetFollowModeListener;

    private PowerSDKCallback.Ap03NotifyOnSetFollowParamListener ap03NotifyOnSetFollowParamListener;

    private PowerSDKCallback.Ap03NotifyOnROISetParamResultListener ap03NotifyOnROISetParamResultListener;

    private PowerSDKCallback.Ap03NotifyOnSetRefuseLowPowerReturnResultListener ap03NotifyOnSetRefuseLowPowerReturnResultListener;

    /**
     * The int, float and long result slots are separate, in line with the three typed upload
     * methods. Registering only the int listener leaves the float and long slots null.
     */
    private PowerSDKCallback.Ap03NotifyonParameterResultIntListener ap03NotifyonParameterResultIntListener;

    private PowerSDKCallback.Ap03NotifyonParameterResultFloatListener ap03NotifyonParameterResultFloatListener;

    private PowerSDKCallback.Ap03NotifyonParameterResultLongListener ap03NotifyonParameterResultLongListener;

    private PowerSDKCallback.Ap03NotifyOnGpsRawIntListener ap03NotifyOnGpsRawIntListener;

    /**
     * From here through the follow-mode listeners the fields are public. Any code can assign them
     * directly as well as through the setters, and both ways write the same slot.
     */
    public PowerSDKCallback.Ap03NotifyOnBatteryStatusListener ap03NotifyOnBatteryStatusListener;

    public PowerSDKCallback.Ap03NotifyOnBatteryWarningListener ap03NotifyOnBatteryWarningListener;

    public PowerSDKCallback.Ap03NotifyOnFlyWarningListener ap03NotifyOnFlyWarningListener;

    public PowerSDKCallback.Ap03NotifyOnHornStatusWarningListener ap03NotifyOnHornStatusWarningListener;

    /**
     * A single public field of the arm-status type. The add, remove and notify methods for arm
     * status work on the list declared further down, not on this field.
     */
    public PowerSDKCallback.Ap03NotifyOnArmStatusWarningListener ap03NotifyOnArmStatusWarningListener;

    public PowerSDKCallback.Ap03NotifyOnFrontDistanceListener ap03NotifyOnFrontDistanceListener;

    public PowerSDKCallback.Ap03NotifyOnSmartFunctionCurrentListener ap03NotifyOnSmartFunctionCurrentListener;

    public PowerSDKCallback.Ap03NotifyOnFollowCurrentListener ap03NotifyOnFollowCurrentListener;

    public PowerSDKCallback.Ap03NotifyOnVisionDetectListener ap03NotifyOnVisionDetectListener;

    public PowerSDKCallback.Ap03NotifyOnVisionTrackListener ap03NotifyOnVisionTrackListener;

    public PowerSDKCallback.Ap03NotifyOnSetReturnPointListener ap03NotifyOnSetReturnPointListener;

    public PowerSDKCallback.Ap03NotifyOnStartFollowAndSetFollowModeListener ap03NotifyOnStartFollowAndSetFollowModeListener;

    public PowerSDKCallback.Ap03NotifyonPauseFollowAndSetFollowModeListener ap03NotifyonPauseFollowAndSetFollowModeListener;

    /**
     * The fields are private again from here, so they are reached only through their getter and
     * setter pairs.
     */
    private PowerSDKCallback.Ap03NotifyOnLocalPositionNedListener ap03NotifyOnLocalPositionNedListener;

    private PowerSDKCallback.Ap03NotifyOnAttitudeListener ap03NotifyOnAttitudeListener;

    private PowerSDKCallback.Ap03NotifyOnTakeoffListener ap03NotifyOnTakeoffListener;

    private PowerSDKCallback.Ap03NotifyOnLandListener ap03NotifyOnLandListener;

    private PowerSDKCallback.Ap03NotifyOnRTLListener ap03NotifyOnRTLListener;

    private PowerSDKCallback.Ap03NotifyOnCurrentModeListener ap03NotifyOnCurrentModeListener;

    private PowerSDKCallback.Ap03NotifyOnSubModeExecuteStatusListener ap03NotifyOnSubModeExecuteStatusListener;

    /**
     * A SystemStatusCallback.SubAttributesStatus object rather than a Notify listener. It is still
     * kept by a plain setter and getter, so it holds whatever was last passed, null included.
     */
    private SystemStatusCallback.SubAttributesStatus subAttributesStatus;

    private PowerSDKCallback.Ap03NotifyOnCurrentSysStatusListener ap03NotifyOnCurrentSysStatusListener;

    private PowerSDKCallback.Ap03NotifyOnHighresImuListener ap03NotifyOnHighresImuListener;
    // link connect listener
    private SystemStatusCallback.ConnectionLinkListener connectionLinkListener;
    // device connect listener
    private SystemStatusCallback.ConnectionDevicceListener connectionDevicceListener;

    /**
     * Gimbal status and gimbal attitude each have their own single slot, and they are set
     * separately from the gimbal parameter-result slots further down.
     */
    private PowerSDKCallback.Ap03NotifyOnGimbalStatusListener ap03NotifyOnGimbalStatusListener;

    private PowerSDKCallback.Ap03NotifyOnGimbalAttitudeListener ap03NotifyOnGimbalAttitudeListener;

    /**
     * Version-status listeners for integration upgrades. Add and remove lock on this list object,
     * but the getter returns it without locking, so a caller that iterates it is covered only if
     * it synchronizes on the same list.
     */
    private List<UpgradeCallback.Ap03OnIntegrationUpgradeGetVersionStatusListener> ap03UpgradeGetVersionStatusListenerList = new ArrayList<UpgradeCallback.Ap03OnIntegrationUpgradeGetVersionStatusListener>();

    /**
     * Upgrade progress uses a single slot, while version queries use the list above. Setting a new
     * listener here drops the previous one.
     */
    private UpgradeCallback.Ap03NotifyOnIntegrationUpgradeStatusListener ap03NotifyOnIntegrationUpgradeStatusListener;

    /**
     * The gyro, magnetometer and accelerometer status slots, the offset slot and the cancel-result
     * slot each hold one listener. startLevelCalibration has no slot of its own in this class.
     */
    private CalibrationCallback.Ap03NotifyOnGyroCalibrationStatusListener ap03NotifyOnGyroCalibrationStatusListener;

    private CalibrationCallback.Ap03NotifyOnMagCalibrationStatusListener ap03NotifyOnMagCalibrationStatusListener;

    private CalibrationCallback.Ap03NotifyOnAccCalibrationStatusListener ap03NotifyOnAccCalibrationStatusListener;

    private CalibrationCallback.Ap03NotifyOnCalibrationOffsetListener ap03NotifyOnCalibrationOffsetListener;

    private CalibrationCallback.Ap03NotifyOnCancelCalibrationResultListener ap03NotifyOnCancelCalibrationResultListener;

    private NoFlyZoneCallback.Ap03NotifyOnNoFlyZoneOperateResultListener ap03NotifyOnNoFlyZoneOperateResultListener;

    private NoFlyZoneCallback.Ap03NotifyOnSendNoFlyZoneFileStatusListener ap03NotifyOnSendNoFlyZoneFileStatusListener;

    private PowerSDKCallback.Ap03NotifyOnSubModeTrajDataResultListener ap03NotifyOnSubModeTrajDataResultListener;

    private PowerSDKCallback.Ap03NotifyOnStatusReportingListener ap03NotifyOnStatusReportingListener;

    private PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener ap03NotifyOnGetRemainingRtlTimeResultListener;

    private PowerSDKCallback.Ap03NotifyOnSetWaterproofCaseStatusResultListener ap03NotifyOnSetWaterproofCaseStatusResultListener;

    /**
     * The activation listeners for connect, query, enable, activation code, SN code and hardware
     * code are six independent single slots, one per activation call.
     */
    private ActivationCallback.Ap03NotifyOnConnectActivationResultListener ap03NotifyOnConnectActivationResultListener;

    private ActivationCallback.Ap03NotifyOnQueryActivationStatusListener ap03NotifyOnQueryActivationStatusListener;

    private ActivationCallback.Ap03NotifyOnEnableActivationListener ap03NotifyOnEnableActivationListener;

    private ActivationCallback.Ap03NotifyOnGetActivationCodeListener ap03NotifyOnGetActivationCodeListener;

    private ActivationCallback.Ap03NotifyOnGetActivationSnCodeListener ap03NotifyOnGetActivationSnCodeListener;
    /**
     * The accessors for this slot spell it Notifyon with a lowercase o, unlike the SN-code
     * accessors above, and that exact spelling is needed when calling them.
     */
    private ActivationCallback.Ap03NotifyonGetActivationHwCodeListener ap03NotifyonGetActivationHwCodeListener;

    private LandProtectCallback.Ap03NotifyOnLandProtectStatusListener ap03NotifyOnLandProtectStatusListener;

    private LandProtectCallback.Ap03NotifyOnLandProtectUserFeedbackResultListener ap03NotifyOnLandProtectUserFeedbackResultListener;

    private PowerSDKCallback.Ap03NotifyOnSetSubModeOneKeyVideoResultListener ap03NotifyOnSetSubModeOneKeyVideoResultListener;

    private PowerSDKCallback.Ap03NotifySmartFunctionStatusListener ap03NotifySmartFunctionStatusListener;

    private PowerSDKCallback.Ap03NotifyOnGimbalParameterResultIntListener ap03NotifyOnGimbalParameterResultIntListener;

    private PowerSDKCallback.Ap03NotifyOnGimbalParameterResultFloatListener ap03NotifyOnGimbalParameterResultFloatListener;

    private PowerSDKCallback.Ap03NotifyOnGimbalParameterResultLongListener ap03NotifyOnGimbalParameterResultLongListener;

    private PowerSDKCallback.Ap03NotifyOnGimbalCalibrationResultListener ap03NotifyOnGimbalCalibrationResultListener;

    /**
     * Stored under an m-prefixed name, but its getter and setter leave the prefix out:
     * getAp03NotifyOnDistanceSensorStatusListener and setAp03NotifyOnDistanceSensorStatusListener.
     */
    private PowerSDKCallback.Ap03NotifyOnDistanceSensorStatusListener mAp03NotifyOnDistanceSensorStatusListener;

    private PowerSDKCallback.Ap03NotifyOnConfirmDisarmResultListener ap03NotifyOnConfirmDisarmResultListener;

    private PowerSDKCallback.Ap03NotifyOnGetTakeoffPointResultListener ap03NotifyOnGetTakeoffPointResultListener;

    private PowerSDKCallback.Ap03NotifyOnGetHomePositionResultListener ap03NotifyOnGetHomePositionResultListener;

    private PowerSDKCallback.Ap03NotifyOnStatusTextNotifyListener ap03NotifyOnStatusTextNotifyListener;

    /**
     * A single-slot battery-upgrade listener, separate from the list on the next field.
     * notifyAp03BatteryUpgradeResult walks only that list, so it never calls a listener stored
     * here through setAp03NotifyOnBatteryUpgradeResultListener.
     */
    private PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener ap03NotifyOnBatteryUpgradeResultListener = null;

    /**
     * Battery-upgrade listeners guarded by this list's own monitor. Add, remove and
     * notifyAp03BatteryUpgradeResult all synchronize on it, so a dispatch and a registration on
     * different threads run one after the other.
     */
    private ArrayList<PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener> ap03NotifyOnBatteryUpgradeResultListeners = new ArrayList<PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener>();

    private RemoteStatusCallback.Ap03NotifyRemoteConnectLinkListener ap03NotifyRemoteConnectLinkListener;

    private RemoteStatusCallback.Ap03NotifyRemoteConnectListener ap03NotifyRemoteConnectListener;

    /**
     * The field and its accessors say Calibar, while the type says CalibraResult. Callers use
     * getAp03NotifyRemoteCalibarListener and setAp03NotifyRemoteCalibarListener.
     */
    private RemoteStatusCallback.Ap03NotifyOnRemoteCalibraResultListener ap03NotifyRemoteCalibarListener;

    private RemoteStatusCallback.Ap03NotifyonRemoteParameterResultIntListener ap03NotifyonRemoteParameterResultIntListener;

    private RemoteStatusCallback.Ap03NotifyOnRemoteElectricResultListener ap03NotifyOnRemoteElectricResultListener;

    /**
     * Manual-control listeners are kept in a list that this class can add to and return but has no
     * method to remove from. Any removal goes through the list returned by
     * getAp03NotifyOnRemoteManualControlResultListeners.
     */
    private List<RemoteStatusCallback.Ap03NotifyOnRemoteManualControlResultListener> mAp03NotifyOnRemoteManualControlResultListenerList = new ArrayList<RemoteStatusCallback.Ap03NotifyOnRemoteManualControlResultListener>();

    private RemoteStatusCallback.Ap03NotifyOnRemoteThumbwheelResultListener ap03NotifyOnRemoteThumbwheelResultListener;

    private RemoteStatusCallback.Ap03NotifyOnRemoteKeyResultListener ap03NotifyOnRemoteKeyResultListener;

    private RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener ap03NotifyOnRemoteMcuUpgradeStatusListener;

    /**
     * Bootloader-status listeners accumulate here. The set-prefixed mutator appends instead of
     * replacing, so earlier listeners stay registered.
     */
    private List<RemoteStatusCallback.RemoteGetBootLoaderStatusListener> remoteGetBootLoaderStatusListenerList = new ArrayList<RemoteStatusCallback.RemoteGetBootLoaderStatusListener>();

    private PowerSDKCallback.Ap03NotifyOnAllowNoFlyZoneArmResultListener ap03NotifyOnAllowNoFlyZoneArmResultListener;

    private PowerSDKCallback.Ap03NotifyOnIntegrationUpgradeGetUpgradeStatusListener ap03NotifyOnIntegrationUpgradeGetUpgradeStatusListener;

    private PowerSDKCallback.Ap03OnResetAllParamResultListener ap03OnResetAllParamResultListener;

    private PowerSDKCallback.Ap03NotifyOnSetRainproofModeResultListener ap03NotifyOnSetRainproofModeResultListener;

    private PowerSDKCallback.Ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener;

    private PowerSDKCallback.Ap03NotifyOnReceiveTimeLapsePhotoStatusListener ap03NotifyOnReceiveTimeLapsePhotoStatusListener;

    /**
     * Arm-status listeners. Registration skips nulls and takes a lock, and
     * notifyOnArmStatusWarningListeners copies the list under that lock before calling anyone.
     */
    private ArrayList<PowerSDKCallback.Ap03NotifyOnArmStatusWarningListener> ap03NotifyOnArmStatusWarningListeners = new ArrayList<PowerSDKCallback.Ap03NotifyOnArmStatusWarningListener>();

    /**
     * Returns the instance made in mPowerApiSDK, so every call gives back the same object.
     */
    public static PVSDK_AP03_API getInstance() {
        return mPowerApiSDK;
    }

    /**
     * Writes one debug line under tag POWERSDK and one error-level line under tag p_camera, and
     * makes no native call. Nothing here registers callbacks.
     */
    public void initPowerSDK(){
        Log.d("POWERSDK", "====>initPowerSDK");
        Log.e("p_camera","  camera .initPowerSDK（）。。。 JniCameraNative.registerCallbacks()");
    }
    //camera
    public void initRemote(){
        // Registers camera-side native callbacks through JniCameraNative, whatever the method name
        // suggests. The method is void, so there is no status for the caller to check.
        JniCameraNative.registerCallbacks();
    }
    //gimal
    public void initGimalCallBack(){ JniGimbalNative.registerGimbalCallbacks();}
    //body
    public void initBodyCallBack(){ JniAp03Native.registerAp03Callbacks();}

    public void uninitPowerSDK() {
        // Goes through JniCommonNative rather than JniAp03Native. Every listener field and list on
        // this object is left as it was, so the same listeners are still stored after this call.
        JniCommonNative.unInitSDK();
    }

    /**
     * Returns JniAp03Native.connectLink's int unchanged. The link step is separate from
     * connectDevice below, and each has its own disconnect.
     */
    public int connectLink() {
        return JniAp03Native.connectLink();
    }

    public int disConnectLink() {
        return JniAp03Native.disConnectLink();
    }

    /**
     * Device connect is a separate native call from connectLink. This wrapper forwards it without
     * checking whether a link exists, so any required order is whatever native code enforces.
     */
    public int connectDevice() {
        return JniAp03Native.connectDevice();
    }

    public int disConnectDevice() {
        // The wrapper name is disConnectDevice, but the native method it calls is disconnectDevice
        // with a lowercase c.
        return JniAp03Native.disconnectDevice();
    }




    /**
     * takeoff, land and rtl take no arguments and have no SDKAVILIBALE check, so they always reach
     * native code and return its value.
     */
    public int takeoff(){
        return JniAp03Native.takeoff();
    }

    public int land(){
        return  JniAp03Native.land();
    }

    public int rtl(){
        return JniAp03Native.rtl();
    }

    /**
     * Calls native code only while PVSDK_W4_API.SDKAVILIBALE is true and returns -1 at once
     * otherwise. For example, with the flag false, setFlightingMode(2, 5) returns -1 and main and
     * sub are never sent.
     */
    public int setFlightingMode(int main, int sub) {
        if (PVSDK_W4_API.SDKAVILIBALE) {
            return JniAp03Native.setFlightingMode(main, sub);
        }
        // This -1 is produced in Java, so from the value alone a caller cannot tell it apart from
        // a -1 that native code might return.
        return -1;
    }

    public int setVisionTrackFrame(float x, float y,
                                   float width, float height,
                                   float confidence, int frame,
                                   long usec){
        // The seven values pass through in declared order: x, y, width, height, confidence, frame,
        // then the long usec. No value is checked or converted in Java.
        return JniAp03Native.setVisionTrackFrame(x, y,
         width, height, confidence, frame, usec);
    }

    public int startFollow(){

        // Starts follow with no arguments. The follow settings travel separately through
        // setFollowParam, and this class keeps no record of whether follow is running.
        return JniAp03Native.startFollow();
    }
    public int pauseFollow(){
        // Pauses follow through its own native entry. It is not paired with any state in this
        // class, so calling it twice simply makes two native calls.
        return JniAp03Native.pauseFollow();
    }



    public int setFollowParam(FollowParamCallback followParamCallback){
        // Reads seven public fields from the FollowParamCallback in a fixed order: height,
        // distance, velocity, switchFraming, frame, followSwitch, followEnable. A null argument
        // throws NullPointerException on the first field read, before anything is sent.
        return JniAp03Native.setFollowParam(followParamCallback.height, followParamCallback.distance,
                followParamCallback.velocity, followParamCallback.switchFraming,
                followParamCallback.frame, followParamCallback.followSwitch,
                followParamCallback.followEnable);
    }

    public int setRoiParam(float x, float y,
                            float width, float height,
                            int enable, int startEnable,
                            int resetEnable, int followEnable,
                            int ignoreStartCmd){
        // All nine values go straight through in parameter order. Java checks no range on the
        // rectangle or the enable flags, so any bounds are whatever native code enforces.
        return JniAp03Native.setRoiParam(x ,  y,
                 width, height,
                 enable,  startEnable,
                 resetEnable,  followEnable,
                 ignoreStartCmd);
    }


    public int setReturnPoint(int type, float longitude, float latitude, float altitude){
        // Takes the type first, then longitude before latitude, as floats. setUserLocation takes
        // latitude first and as ints, so each call's own order must be kept.
        return JniAp03Native.setReturnPoint(type, longitude, latitude, altitude);
    }

    public int setNoviceModeAltitudeLimit(long altitudeLimit) {
        // The limit is passed to native code as a long, unchanged. This class does not fix its
        // unit.
        return JniAp03Native.setNoviceModeAltitudeLimit(altitudeLimit);
    }

    /*
     *  refuse to return when battery is low
     */
    public int refuseLowPowerReturn() {
        // Takes no argument, as does nowLowPowerReturn below. Each reaches its own native method
        // and returns that method's int.
        return JniAp03Native.refuseLowPowerReturn();
    }

    public int nowLowPowerReturn() {
        return JniAp03Native.nowLowPowerReturn();
    }

    public int getDroneVer() {
        // getDroneVer and getDroneVersion further down call two different native methods, and this
        // class does not link them in any way.
        return JniAp03Native.getDroneVer();
    }

    public int getParameter(String name) {

        // getParameter and downloadParameter both take only a name but call different native entry
        // points. The int returned is whatever the native call returns.
        return JniAp03Native.getParameter(name);
    }

    public int uploadIntParameter(String name, int value){
        // The value's Java type picks the method: int, float and long each forward to their own
        // native upload, and none converts between types.
        return JniAp03Native.uploadIntParameter(name ,  value);
    }

    public int uploadFloatParameter(String name, float value){
        return JniAp03Native.uploadFloatParameter(name ,  value);
    }

    public int uploadLongParameter(String name, long value){
        return JniAp03Native.uploadLongParameter(name ,  value);
    }

    public int downloadParameter(String name){
        return JniAp03Native.downloadParameter(name);
    }

    public int intergrationUpgradeGetVersion()
    {
        // This is the only command here that calls PVSDK_W4_API.get() before testing SDKAVILIBALE,
        // so that call's effects happen before the flag is read. With the flag false it returns -1
        // and skips the native version query.
        PVSDK_W4_API.get();
        if (PVSDK_W4_API.SDKAVILIBALE)
            return JniAp03Native.intergrationUpgradeGetVersion();
        else
            return -1;
    }

    public int integrationUpgrade(String filepath)
    {
        // Unlike the version query, the upgrade itself has no SDKAVILIBALE check, and the file
        // path is handed on with no check in Java.
        return JniAp03Native.integrationUpgrade(filepath);
    }

    public int startGyroCalibration(){
        // Each calibration start (gyro, mag, accel, level) is its own argument-free native call.
        // cancelCalibration below is one call for all of them.
        return JniAp03Native.startGyroCalibration();
    }

    public int startMagCalibration(){
        return JniAp03Native.startMagCalibration();
    }

    public int startAccelCalibration(){
        return JniAp03Native.startAccelCalibration();
    }

    public int startLevelCalibration(){
        return JniAp03Native.startLevelCalibration();
    }

    public int sendNoFlyZoneFile(String path){
        // Takes a file path; noFlyZoneOperate below takes an int type code whose values are
        // defined outside this class.
        return JniAp03Native.sendNoFlyZoneFile(path);
    }

    public int noFlyZoneOperate(int type){
        return JniAp03Native.noFlyZoneOperate(type);
    }

    public int cancelCalibration(){
        // This class does not record which calibration was started, so cancel carries no argument
        // that names one.
        return JniAp03Native.cancelCalibration();
    }

    public int sendTrajectoryData(float[] x, float[] y,
                                    float[] z, float[] psi,
                                    float[] uavVel, int order,
                                    boolean continueFlag){
        // Five float arrays plus order and continueFlag go through unchanged. Java checks neither
        // that the arrays are non-null nor that their lengths match.
        return JniAp03Native.sendTrajectoryData(x ,  y,
          z ,  psi ,
          uavVel ,  order ,
          continueFlag);
    }

    public int connectActivationLink(){
        // The activation link is opened and closed separately from connectLink. The enable, query
        // and code calls below go through JniAp03Native like the flight commands.
        return JniAp03Native.connectActivationLink();
    }

    public int disconnectActivationLink(){
        return JniAp03Native.disconnectActivationLink();
    }

    public int enableActivation(){
        return JniAp03Native.enableActivation();
    }

    public int queryActivationStatus(){
        return JniAp03Native.queryActivationStatus();
    }

    public int getActivationCode(){
        return JniAp03Native.getActivationCode();
    }

    public int landProtectUserFeedback(int feedback){
        // The feedback int passes through unchanged, and its allowed values are defined outside
        // this class.
        return JniAp03Native.landProtectUserFeedback(feedback);
    }

    public int getDroneVersion(){
        return JniAp03Native.getDroneVersion();
    }

    public int getActivationSnCode(){
        return JniAp03Native.getActivationSnCode();
    }

    public int setSubModeOneKeyVideoROI(float x,float y,int mode){
        // Sends a point (x, y) and a mode int; unlike setRoiParam it has no width, height or
        // enable flags.
        return JniAp03Native.setSubModeOneKeyVideoROI(x,y,mode);
    }

    public int getRemainingRtlTime(){
        return JniAp03Native.getRemainingRtlTime();
    }

    public int setWaterproofCaseStatus(int status){
        return JniAp03Native.setWaterproofCaseStatus(status);
    };

    public int confirmDisarm(int confirm){
        // The confirm int is forwarded as is. The stray semicolon after this method body and the
        // one after setWaterproofCaseStatus have no effect.
        return JniAp03Native.confirmDisarm(confirm);
    };

    public int getTakeoffPoint(){
        return JniAp03Native.getTakeoffPoint();
    }

    public int getHomePoint() {
        return JniAp03Native.getHomePoint();
    }

    public int setUserLocation(int latitude, int longitude) {
        // Latitude comes first here and both are ints, unlike setReturnPoint's float
        // longitude-then-latitude order.
        return JniAp03Native.setUserLocation(latitude, longitude);
    }

    public int getHardwareVersionCode() {
        return JniAp03Native.getHardwareVersionCode();
    }

    public int batteryUpgrade() {
        // The listeners that notifyAp03BatteryUpgradeResult calls are the ones added with
        // addAp03NotifyOnBatteryUpgradeResultListener, not the single battery slot.
        return JniAp03Native.batteryUpgrade();
    }

    public int queryBatteryUpgradeStatus() {
        return JniAp03Native.queryBatteryUpgradeStatus();
    }

    public int allowNoFlyZoneArm(int operation) {
        return JniAp03Native.allowNoFlyZoneArm(operation);
    }

    public int intergrationUpgradeGetUpgradeStatus() {
        return JniAp03Native.intergrationUpgradeGetUpgradeStatus();
    }

    public int setRainproofMode(int mode){
        return JniAp03Native.setRainproofMode(mode);
    }

    public int setTimeLapsePhotoMaxSpeed(float distance) {
        return JniAp03Native.setTimeLapsePhotoMaxSpeed(distance);
    }

    
    public int connectLinkDl01(){
        // DL01 has two link calls, this one and airConnectLink, and neither checks SDKAVILIBALE.
        // Their paired set/get calls both do check it.
        return JniDl01Native.connectDl01Link();
    }


    public int setGetOperation(int index ,String key,int index1) {
        if (PVSDK_W4_API.SDKAVILIBALE) {
            // index, key and index1 are passed in that order while the flag is set; with the flag
            // clear the result is -1 and nothing is sent.
            return JniDl01Native.setGetOperation(index, key, index1);
        }
        return -1;
    }

    public int airConnectLink() {
        return JniDl01Native.airConnectLink();
    }

    public int airSetGetOperation(int index , String key,int index1){
        if (PVSDK_W4_API.SDKAVILIBALE) {
            return JniDl01Native.airSetGetOperation(index, key, index1);
        }
        return -1;
    }

    
    public int setGimbalPalstance(int yawSpeed, int rollSpeed, int tiltSpeed){
        if (PVSDK_W4_API.SDKAVILIBALE) {
            // Gimbal calls split on the flag: palstance, angle, the int upload and the download
            // check SDKAVILIBALE, while the float upload, long upload, calibration and
            // resetAllParam do not.
            return JniGimbalNative.setGimbalPalstance(yawSpeed, rollSpeed, tiltSpeed);
        }
        return -1;
    }

    public int setGimbalAngle(int yawAngle, int rollAngle, int tiltAngle){
        if (PVSDK_W4_API.SDKAVILIBALE) {
            return JniGimbalNative.setGimbalAngle(yawAngle, rollAngle, tiltAngle);
        }
        return -1;
    }

    public int uploadGimbalIntParameter(String paraName, int paraValue){
        if (PVSDK_W4_API.SDKAVILIBALE) {
            return JniGimbalNative.uploadGimbalIntParameter(paraName, paraValue);
        }
        return -1;
    }

    public int uploadGimbalFloatParameter(String paraName , float paraValue){
        // No flag check here, so this float upload reaches native code even when the int upload
        // above would return -1.
        return JniGimbalNative.uploadGimbalFloatParameter(paraName, paraValue);
    }

    public int uploadGimbalLongParameter(String paraName , long paraValue){
        return JniGimbalNative.uploadGimbalLongParameter(paraName, paraValue);
    }

    public int downloadGimbalParameter(String paraName){
        if (PVSDK_W4_API.SDKAVILIBALE) {
            return JniGimbalNative.downloadGimbalParameter(paraName);
        }
        return -1;
    }

    public int startUpGimbalCalibration(){
        return JniGimbalNative.startUpGimbalCalibration();
    }

    public int resetAllParam()
    {
        // The reset is routed through JniGimbalNative, not JniAp03Native, and its result listener
        // is the ap03OnResetAllParamResultListener slot.
        return JniGimbalNative.resetAllParam();
    }

    public int remoteConnectLink(){
        // The remote controller has a link step and a connect step, each with its own disconnect,
        // like the link/device pair for the aircraft.
        return JniRemoteNative.remoteConnectLink();
    }

    public int remoteDisConnectLink(){
        return JniRemoteNative.remoteDisConnectLink();
    }

    public int connectRemote(){
        return JniRemoteNative.connectRemote();
    }

    public int disConnectRemote(){
        return JniRemoteNative.disConnectRemote();
    }
//遥控器
    public int startCalibar(){
        return JniRemoteNative.startCalibar();

    }

    public int completeCalibar(){
        // Ends the remote calibration begun by startCalibar. Neither call keeps any state in this
        // class, so pairing them is left to the caller and native code.
        return JniRemoteNative.completeCalibar();
    }

    public int uploadRemoteIntParameter(String paraName , int paraValue){
        // Remote parameter uploads are split by Java type, like the aircraft and gimbal ones, and
        // each calls its own native entry on JniRemoteNative.
        return JniRemoteNative.uploadRemoteIntParameter(paraName, paraValue);
    }

    public int uploadRemoteFloatParameter(String paraName , float paraValue){
        return JniRemoteNative.uploadRemoteFloatParameter(paraName, paraValue);
    }

    public int uploadRemoteLongParameter(String paraName, long paraValue){
        return JniRemoteNative.uploadRemoteLongParameter(paraName, paraValue);
    }

    public int downloadRemoteParameter(String paraName){
        return JniRemoteNative.downloadRemoteParameter(paraName);
    }

    public int mcuUpgrade(String filepath)
    {
        // The file path goes to JniRemoteNative unchanged; progress is reported to the single
        // ap03NotifyOnRemoteMcuUpgradeStatusListener slot.
        return JniRemoteNative.mcuUpgrade(filepath);
    }

    public SystemStatusCallback.ConnectionLinkListener getConnectionLinkListener() {
        // Each getter from here on returns whatever its paired setter last stored, or null if
        // nothing was set. The listener is neither copied nor wrapped.
        return connectionLinkListener;
    }

    public void setConnectionLinkListener(SystemStatusCallback.ConnectionLinkListener connectionLinkListener) {
        // Setters overwrite the slot, so registering a second listener drops the first without
        // notice. Passing null empties the slot.
        this.connectionLinkListener = connectionLinkListener;
    }

    public SystemStatusCallback.ConnectionDevicceListener getConnectionDevicceListener() {
        return connectionDevicceListener;
    }

    public void setConnectionDevicceListener(SystemStatusCallback.ConnectionDevicceListener connectionDevicceListener) {
        this.connectionDevicceListener = connectionDevicceListener;
    }

    public PowerSDKCallback.Ap03NotifyOnGpsRawIntListener getAp03NotifyOnGpsRawIntListener() {
        return ap03NotifyOnGpsRawIntListener;
    }

    public void setAp03NotifyOnGpsRawIntListener(PowerSDKCallback.Ap03NotifyOnGpsRawIntListener ap03NotifyOnGpsRawIntListener) {
        // The GPS slot is replaced wholesale. Two screens that both need GPS updates cannot each
        // register here at the same time.
        this.ap03NotifyOnGpsRawIntListener = ap03NotifyOnGpsRawIntListener;
    }


    public PowerSDKCallback.Ap03NotifyOnLocalPositionNedListener getAp03NotifyOnLocalPositionNedListener() {
        return ap03NotifyOnLocalPositionNedListener;
    }

    public void setAp03NotifyOnLocalPositionNedListener(PowerSDKCallback.Ap03NotifyOnLocalPositionNedListener ap03NotifyOnLocalPositionNedListener) {
        this.ap03NotifyOnLocalPositionNedListener = ap03NotifyOnLocalPositionNedListener;
    }

    public PowerSDKCallback.Ap03NotifyOnAttitudeListener getAp03NotifyOnAttitudeListener() {
        return ap03NotifyOnAttitudeListener;
    }

    public void setAp03NotifyOnAttitudeListener(PowerSDKCallback.Ap03NotifyOnAttitudeListener ap03NotifyOnAttitudeListener) {
        // Attitude listener slot. The getter may return null, so code reading it before any setter
        // call must allow for that.
        this.ap03NotifyOnAttitudeListener = ap03NotifyOnAttitudeListener;
    }

    public PowerSDKCallback.Ap03NotifyOnTakeoffListener getAp03NotifyOnTakeoffListener() {
        return ap03NotifyOnTakeoffListener;
    }

    public void setAp03NotifyOnTakeoffListener(PowerSDKCallback.Ap03NotifyOnTakeoffListener ap03NotifyOnTakeoffListener) {
        this.ap03NotifyOnTakeoffListener = ap03NotifyOnTakeoffListener;
    }

    public PowerSDKCallback.Ap03NotifyOnLandListener getAp03NotifyOnLandListener() {
        return ap03NotifyOnLandListener;
    }

    public void setAp03NotifyOnLandListener(PowerSDKCallback.Ap03NotifyOnLandListener ap03NotifyOnLandListener) {
        this.ap03NotifyOnLandListener = ap03NotifyOnLandListener;
    }

    public PowerSDKCallback.Ap03NotifyOnRTLListener getAp03NotifyOnRTLListener() {
        return ap03NotifyOnRTLListener;
    }

    public void setAp03NotifyOnRTLListener(PowerSDKCallback.Ap03NotifyOnRTLListener ap03NotifyOnRTLListener) {
        this.ap03NotifyOnRTLListener = ap03NotifyOnRTLListener;
    }

    public PowerSDKCallback.Ap03NotifyOnCurrentModeListener getAp03NotifyOnCurrentModeListener() {
        return ap03NotifyOnCurrentModeListener;
    }

    public void setAp03NotifyOnCurrentModeListener(PowerSDKCallback.Ap03NotifyOnCurrentModeListener ap03NotifyOnCurrentModeListener) {
        // Overwrites the current-mode listener. The previous one gets no notice that it was
        // dropped.
        this.ap03NotifyOnCurrentModeListener = ap03NotifyOnCurrentModeListener;
    }

    public PowerSDKCallback.Ap03NotifyOnSubModeExecuteStatusListener getAp03NotifyOnSubModeExecuteStatusListener() {
        return ap03NotifyOnSubModeExecuteStatusListener;
    }

    public void setAp03NotifyOnSubModeExecuteStatusListener(PowerSDKCallback.Ap03NotifyOnSubModeExecuteStatusListener ap03NotifyOnSubModeExecuteStatusListener) {
        this.ap03NotifyOnSubModeExecuteStatusListener = ap03NotifyOnSubModeExecuteStatusListener;
    }

    public SystemStatusCallback.SubAttributesStatus getSubAttributesStatus() {
        return subAttributesStatus;
    }

    public void setSubAttributesStatus(SystemStatusCallback.SubAttributesStatus subAttributesStatus) {
        // Stores the given SubAttributesStatus as is, null included, and getSubAttributesStatus
        // hands back the same reference.
        this.subAttributesStatus = subAttributesStatus;
    }

    public PowerSDKCallback.Ap03NotifyOnCurrentSysStatusListener getAp03NotifyOnCurrentSysStatusListener() {
        return ap03NotifyOnCurrentSysStatusListener;
    }

    public void setAp03NotifyOnCurrentSysStatusListener(PowerSDKCallback.Ap03NotifyOnCurrentSysStatusListener ap03NotifyOnCurrentSysStatusListener) {
        // Same overwrite rule as the other single slots: the latest system-status listener wins.
        this.ap03NotifyOnCurrentSysStatusListener = ap03NotifyOnCurrentSysStatusListener;
    }

    public PowerSDKCallback.Ap03NotifyOnHighresImuListener getAp03NotifyOnHighresImuListener() {
        return ap03NotifyOnHighresImuListener;
    }

    public void setAp03NotifyOnHighresImuListener(PowerSDKCallback.Ap03NotifyOnHighresImuListener ap03NotifyOnHighresImuListener) {
        this.ap03NotifyOnHighresImuListener = ap03NotifyOnHighresImuListener;
    }

    public PowerSDKCallback.Ap03NotifyOnFlyWarningListener getAp03NotifyOnFlyWarningListener() {
        return ap03NotifyOnFlyWarningListener;
    }

    public void setAp03NotifyOnFlyWarningListener(PowerSDKCallback.Ap03NotifyOnFlyWarningListener ap03NotifyOnFlyWarningListener) {
        // Fly-warning is one of the public fields, so this setter and a direct assignment to
        // ap03NotifyOnFlyWarningListener are interchangeable.
        this.ap03NotifyOnFlyWarningListener = ap03NotifyOnFlyWarningListener;
    }

    public PowerSDKCallback.Ap03NotifyOnBatteryWarningListener getAp03NotifyOnBatteryWarningListener() {
        return ap03NotifyOnBatteryWarningListener;
    }

    public void setAp03NotifyOnBatteryWarningListener(PowerSDKCallback.Ap03NotifyOnBatteryWarningListener ap03NotifyOnBatteryWarningListener) {
        this.ap03NotifyOnBatteryWarningListener = ap03NotifyOnBatteryWarningListener;
    }

    public PowerSDKCallback.Ap03NotifyOnHornStatusWarningListener getAp03NotifyOnHornStatusWarningListener() {
        return ap03NotifyOnHornStatusWarningListener;
    }

    public void setAp03NotifyOnHornStatusWarningListener(PowerSDKCallback.Ap03NotifyOnHornStatusWarningListener ap03NotifyOnHornStatusWarningListener) {
        this.ap03NotifyOnHornStatusWarningListener = ap03NotifyOnHornStatusWarningListener;
    }

    public void addAp03NotifyOnArmStatusWarningListener(PowerSDKCallback.Ap03NotifyOnArmStatusWarningListener ap03NotifyOnArmStatusWarningListener) {
        // Null is ignored. Otherwise, under the list's lock, the listener is added only if
        // contains finds no equal entry, and contains compares with equals.
        if (ap03NotifyOnArmStatusWarningListener != null) {
            synchronized (ap03NotifyOnArmStatusWarningListeners) {
                if (!ap03NotifyOnArmStatusWarningListeners.contains(ap03NotifyOnArmStatusWarningListener)) {
                    ap03NotifyOnArmStatusWarningListeners.add(ap03NotifyOnArmStatusWarningListener);
                }
            }
        }
    }

    public void removeAp03NotifyOnArmStatusWarningListener(PowerSDKCallback.Ap03NotifyOnArmStatusWarningListener ap03NotifyOnArmStatusWarningListener) {
        // Null is ignored; otherwise the equal entry is removed under the same lock that add and
        // notify use.
        if (ap03NotifyOnArmStatusWarningListener != null) {
            synchronized (ap03NotifyOnArmStatusWarningListeners) {
                if (ap03NotifyOnArmStatusWarningListeners.contains(ap03NotifyOnArmStatusWarningListener)) {
                    ap03NotifyOnArmStatusWarningListeners.remove(ap03NotifyOnArmStatusWarningListener);
                }
            }
        }
    }

    /**
     * Copies the list under the lock, then calls getArmStatus on each copied listener with the
     * lock released. For example, with A and B registered, if A's callback removes B, the copy
     * still holds B, so B is called this time and drops out from the next notify.
     */
    public void notifyOnArmStatusWarningListeners(String result) {
        ArrayList<PowerSDKCallback.Ap03NotifyOnArmStatusWarningListener> listeners;
        synchronized (ap03NotifyOnArmStatusWarningListeners) {
            // clone returns Object, which is why the cast is needed. The copy is shallow: the list
            // is new but the listener objects are shared.
            listeners = (ArrayList<PowerSDKCallback.Ap03NotifyOnArmStatusWarningListener>) ap03NotifyOnArmStatusWarningListeners.clone();
        }
        // Runs over the copy, so a listener added during dispatch is first called on the next
        // notify. Callbacks can register or unregister without a ConcurrentModificationException
        // and without the lock being held.
        for (int index = 0; index < listeners.size(); index++) {
            listeners.get(index).getArmStatus(result);
        }
    }

    public PowerSDKCallback.Ap03NotifyOnFrontDistanceListener getAp03NotifyOnFrontDistanceListener() {
        return ap03NotifyOnFrontDistanceListener;
    }

    public void setAp03NotifyOnFrontDistanceListener(PowerSDKCallback.Ap03NotifyOnFrontDistanceListener ap03NotifyOnFrontDistanceListener) {
        // Front-distance is a public field, so this setter and a direct write update the same
        // slot.
        this.ap03NotifyOnFrontDistanceListener = ap03NotifyOnFrontDistanceListener;
    }

    public PowerSDKCallback.Ap03NotifyOnBatteryStatusListener getAp03NotifyOnBatteryStatusListener() {
        return ap03NotifyOnBatteryStatusListener;
    }

    public void setAp03NotifyOnBatteryStatusListener(PowerSDKCallback.Ap03NotifyOnBatteryStatusListener ap03NotifyOnBatteryStatusListener) {
        this.ap03NotifyOnBatteryStatusListener = ap03NotifyOnBatteryStatusListener;
    }

    public PowerSDKCallback.Ap03NotifyOnVisionTrackListener getAp03NotifyOnVisionTrackListener() {
        return ap03NotifyOnVisionTrackListener;
    }

    public void setAp03NotifyOnVisionTrackListener(PowerSDKCallback.Ap03NotifyOnVisionTrackListener ap03NotifyOnVisionTrackListener) {
        this.ap03NotifyOnVisionTrackListener = ap03NotifyOnVisionTrackListener;
    }

    public PowerSDKCallback.Ap03NotifyOnSmartFunctionCurrentListener getAp03NotifyOnSmartFunctionCurrentListener() {
        return ap03NotifyOnSmartFunctionCurrentListener;
    }

    public void setAp03NotifyOnSmartFunctionCurrentListener(PowerSDKCallback.Ap03NotifyOnSmartFunctionCurrentListener ap03NotifyOnSmartFunctionCurrentListener) {
        this.ap03NotifyOnSmartFunctionCurrentListener = ap03NotifyOnSmartFunctionCurrentListener;
    }

    public PowerSDKCallback.Ap03NotifyOnFollowCurrentListener getAp03NotifyOnFollowCurrentListener() {
        return ap03NotifyOnFollowCurrentListener;
    }

    public void setAp03NotifyOnFollowCurrentListener(PowerSDKCallback.Ap03NotifyOnFollowCurrentListener ap03NotifyOnFollowCurrentListener) {
        this.ap03NotifyOnFollowCurrentListener = ap03NotifyOnFollowCurrentListener;
    }

    public PowerSDKCallback.Ap03NotifyOnSetReturnPointListener getAp03NotifyOnSetReturnPointListener() {
        return ap03NotifyOnSetReturnPointListener;
    }

    public void setAp03NotifyOnSetReturnPointListener(PowerSDKCallback.Ap03NotifyOnSetReturnPointListener ap03NotifyOnSetReturnPointListener) {
        this.ap03NotifyOnSetReturnPointListener = ap03NotifyOnSetReturnPointListener;
    }

    public PowerSDKCallback.Ap03NotifyOnStartFollowAndSetFollowModeListener getAp03NotifyOnStartFollowAndSetFollowModeListener() {
        return ap03NotifyOnStartFollowAndSetFollowModeListener;
    }

    public void setAp03NotifyOnStartFollowAndSetFollowModeListener(PowerSDKCallback.Ap03NotifyOnStartFollowAndSetFollowModeListener ap03NotifyOnStartFollowAndSetFollowModeListener) {
        // The start-follow-and-set-mode slot is separate from both the plain start-follow and
        // set-follow-mode slots, so each result kind keeps its own listener.
        this.ap03NotifyOnStartFollowAndSetFollowModeListener = ap03NotifyOnStartFollowAndSetFollowModeListener;
    }

    public PowerSDKCallback.Ap03NotifyonPauseFollowAndSetFollowModeListener getAp03NotifyonPauseFollowAndSetFollowModeListener() {
        return ap03NotifyonPauseFollowAndSetFollowModeListener;
    }

    public void setAp03NotifyonPauseFollowAndSetFollowModeListener(PowerSDKCallback.Ap03NotifyonPauseFollowAndSetFollowModeListener ap03NotifyonPauseFollowAndSetFollowModeListener) {
        this.ap03NotifyonPauseFollowAndSetFollowModeListener = ap03NotifyonPauseFollowAndSetFollowModeListener;
    }

    public PowerSDKCallback.Ap03NotifyOnVisionDetectListener getAp03NotifyOnVisionDetectListener() {
        return ap03NotifyOnVisionDetectListener;
    }

    public void setAp03NotifyOnVisionDetectListener(PowerSDKCallback.Ap03NotifyOnVisionDetectListener ap03NotifyOnVisionDetectListener) {
        this.ap03NotifyOnVisionDetectListener = ap03NotifyOnVisionDetectListener;
    }

    public PowerSDKCallback.Ap03NotifyOnGimbalAttitudeListener getAp03NotifyOnGimbalAttitudeListener() {
        return ap03NotifyOnGimbalAttitudeListener;
    }

    public void setAp03NotifyOnGimbalAttitudeListener(PowerSDKCallback.Ap03NotifyOnGimbalAttitudeListener ap03NotifyOnGimbalAttitudeListener) {
        this.ap03NotifyOnGimbalAttitudeListener = ap03NotifyOnGimbalAttitudeListener;
    }

    public PowerSDKCallback.Ap03NotifyOnGimbalStatusListener getAp03NotifyOnGimbalStatusListener() {
        return ap03NotifyOnGimbalStatusListener;
    }

    public void setAp03NotifyOnGimbalStatusListener(PowerSDKCallback.Ap03NotifyOnGimbalStatusListener ap03NotifyOnGimbalStatusListener) {
        this.ap03NotifyOnGimbalStatusListener = ap03NotifyOnGimbalStatusListener;
    }

    public PowerSDKCallback.NotifyOnConnectLinkResultListener getNotifyOnConnectLinkResultListener() {
        return notifyOnConnectLinkResultListener;
    }

    public void setNotifyOnConnectLinkResultListener(PowerSDKCallback.NotifyOnConnectLinkResultListener notifyOnConnectLinkResultListener) {
        // Overwrites the connect-link listener. Only one object at a time receives whatever is
        // routed to this slot.
        this.notifyOnConnectLinkResultListener = notifyOnConnectLinkResultListener;
    }

    public List<PowerSDKCallback.NotifyOnSetGetDl01OperationResultListener> getAp03NotifyOnSetGetDl01OperationResultListener() {
        // Returns the live list, not a copy, despite the singular name, so changes made through it
        // alter the registered DL01 set/get listeners directly.
        return mNotifyOnSetGetDl01OperationResultListenerList;
    }

    public void removeSetGetDl01OperationResultListener(PowerSDKCallback.NotifyOnSetGetDl01OperationResultListener listener){
        // Takes no lock. contains, then remove by object, so removing a listener that is not
        // present does nothing.
        if(mNotifyOnSetGetDl01OperationResultListenerList.contains(listener)){
            mNotifyOnSetGetDl01OperationResultListenerList.remove(listener);
        }
    }


    public void addAp03NotifyOnSetGetDl01OperationResultListener(PowerSDKCallback.NotifyOnSetGetDl01OperationResultListener listener) {
        // Adds each equal listener once. Null is not filtered, so it is stored like any other
        // entry.
        if(!mNotifyOnSetGetDl01OperationResultListenerList.contains(listener)){
            mNotifyOnSetGetDl01OperationResultListenerList.add(listener);
        }
    }

    public PowerSDKCallback.NotifyOnAirConnectLinkResultListener getAp03NotifyOnAirConnectLinkResultListener() {
        return ap03NotifyOnAirConnectLinkResultListener;
    }

    public void setAp03NotifyOnAirConnectLinkResultListener(PowerSDKCallback.NotifyOnAirConnectLinkResultListener ap03NotifyOnAirConnectLinkResultListener) {
        // The air-side DL01 link listener is a single slot, unlike the list kept for DL01 set/get
        // results.
        this.ap03NotifyOnAirConnectLinkResultListener = ap03NotifyOnAirConnectLinkResultListener;
    }

    public PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener getAp03NotifyOnAirSetGetDl01OperationResultListener() {
        return ap03NotifyOnAirSetGetDl01OperationResultListener;
    }

    public void setAp03NotifyOnAirSetGetDl01OperationResultListener(PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener ap03NotifyOnAirSetGetDl01OperationResultListener) {
        this.ap03NotifyOnAirSetGetDl01OperationResultListener = ap03NotifyOnAirSetGetDl01OperationResultListener;
    }


    public CopyOnWriteArrayList<RemoteStatusCallback.RemoteDl01UpgradeStatusListener> getRemoteDl01UpgradeStatusList(){
        // Hands out the CopyOnWriteArrayList itself, so callers can iterate it or remove from it
        // directly.
        return mRemoteDl01UpgradeStatusList;
    }

    public void setRemoteDl01UpgradeStatusListener(RemoteStatusCallback.RemoteDl01UpgradeStatusListener listener){
        // Appends instead of replacing despite the set prefix, and skips a listener already
        // present.
        if(!mRemoteDl01UpgradeStatusList.contains(listener)){
            mRemoteDl01UpgradeStatusList.add(listener);
        }
    }

    public PowerSDKCallback.Ap03NotifyOnGetDroneVertionListener getAp03NotifyOnGetDroneVertionListener() {
        return ap03NotifyOnGetDroneVertionListener;
    }

    public void setAp03NotifyOnGetDroneVertionListener(PowerSDKCallback.Ap03NotifyOnGetDroneVertionListener ap03NotifyOnGetDroneVertionListener) {
        this.ap03NotifyOnGetDroneVertionListener = ap03NotifyOnGetDroneVertionListener;
    }

    public PowerSDKCallback.Ap03NotifyonParameterResultIntListener getAp03NotifyonParameterResultIntListener() {
        return ap03NotifyonParameterResultIntListener;
    }

    public void setAp03NotifyonParameterResultIntListener(PowerSDKCallback.Ap03NotifyonParameterResultIntListener ap03NotifyonParameterResultIntListener) {
        // Only the int-result slot is set here; the float and long slots keep whatever they held
        // before.
        this.ap03NotifyonParameterResultIntListener = ap03NotifyonParameterResultIntListener;
    }

    public PowerSDKCallback.Ap03NotifyonParameterResultFloatListener getAp03NotifyonParameterResultFloatListener() {
        return ap03NotifyonParameterResultFloatListener;
    }

    public void setAp03NotifyonParameterResultFloatListener(PowerSDKCallback.Ap03NotifyonParameterResultFloatListener ap03NotifyonParameterResultFloatListener) {
        this.ap03NotifyonParameterResultFloatListener = ap03NotifyonParameterResultFloatListener;
    }

    public PowerSDKCallback.Ap03NotifyonParameterResultLongListener getAp03NotifyonParameterResultLongListener() {
        return ap03NotifyonParameterResultLongListener;
    }

    public void setAp03NotifyonParameterResultLongListener(PowerSDKCallback.Ap03NotifyonParameterResultLongListener ap03NotifyonParameterResultLongListener) {
        this.ap03NotifyonParameterResultLongListener = ap03NotifyonParameterResultLongListener;
    }

    public PowerSDKCallback.Ap03NotifyOnStartFollowListener getAp03NotifyOnStartFollowListener() {
        return ap03NotifyOnStartFollowListener;
    }

    public void setAp03NotifyOnStartFollowListener(PowerSDKCallback.Ap03NotifyOnStartFollowListener ap03NotifyOnStartFollowListener) {
        this.ap03NotifyOnStartFollowListener = ap03NotifyOnStartFollowListener;
    }

    public PowerSDKCallback.Ap03NotifyOnPauseFollowListener getAp03NotifyOnPauseFollowListener() {
        return ap03NotifyOnPauseFollowListener;
    }

    public void setAp03NotifyOnPauseFollowListener(PowerSDKCallback.Ap03NotifyOnPauseFollowListener ap03NotifyOnPauseFollowListener) {
        this.ap03NotifyOnPauseFollowListener = ap03NotifyOnPauseFollowListener;
    }

    public PowerSDKCallback.Ap03NotifyOnSetFollowModeListener getAp03NotifyOnSetFollowModeListener() {
        return ap03NotifyOnSetFollowModeListener;
    }

    public void setAp03NotifyOnSetFollowModeListener(PowerSDKCallback.Ap03NotifyOnSetFollowModeListener ap03NotifyOnSetFollowModeListener) {
        this.ap03NotifyOnSetFollowModeListener = ap03NotifyOnSetFollowModeListener;
    }

    public PowerSDKCallback.Ap03NotifyOnSetFollowParamListener getAp03NotifyOnSetFollowParamListener() {
        return ap03NotifyOnSetFollowParamListener;
    }

    public void setAp03NotifyOnSetFollowParamListener(PowerSDKCallback.Ap03NotifyOnSetFollowParamListener ap03NotifyOnSetFollowParamListener) {
        // The follow-parameter result listener is stored apart from setFollowParam's own int
        // return, which comes straight from native code.
        this.ap03NotifyOnSetFollowParamListener = ap03NotifyOnSetFollowParamListener;
    }

    public PowerSDKCallback.Ap03NotifyOnROISetParamResultListener getAp03NotifyOnROISetParamResultListener() {
        return ap03NotifyOnROISetParamResultListener;
    }

    public void setAp03NotifyOnROISetParamResultListener(PowerSDKCallback.Ap03NotifyOnROISetParamResultListener ap03NotifyOnROISetParamResultListener) {
        this.ap03NotifyOnROISetParamResultListener = ap03NotifyOnROISetParamResultListener;
    }

    public PowerSDKCallback.Ap03NotifyOnSetRefuseLowPowerReturnResultListener getAp03NotifyOnSetRefuseLowPowerReturnResultListener() {
        return ap03NotifyOnSetRefuseLowPowerReturnResultListener;
    }

    public void setAp03NotifyOnSetRefuseLowPowerReturnResultListener(PowerSDKCallback.Ap03NotifyOnSetRefuseLowPowerReturnResultListener ap03NotifyOnSetRefuseLowPowerReturnResultListener) {
        this.ap03NotifyOnSetRefuseLowPowerReturnResultListener = ap03NotifyOnSetRefuseLowPowerReturnResultListener;
    }
//智能模式
    public PowerSDKCallback.Ap03NotifySmartFunctionStatusListener getAp03NotifySmartFunctionStatusListener() {
        return ap03NotifySmartFunctionStatusListener;
    }

    public void setAp03NotifySmartFunctionStatusListener(PowerSDKCallback.Ap03NotifySmartFunctionStatusListener ap03NotifySmartFunctionStatusListener) {
        // The smart-function status slot is separate from
        // ap03NotifyOnSmartFunctionCurrentListener; each has its own setter and holds one
        // listener.
        this.ap03NotifySmartFunctionStatusListener = ap03NotifySmartFunctionStatusListener;
    }

    public List<UpgradeCallback.Ap03OnIntegrationUpgradeGetVersionStatusListener> getAp03OnIntegrationUpgradeGetVersionStatusListenerList() {
        // Returns the list object that add and remove lock on. A caller's iteration is covered by
        // that lock only if the caller also synchronizes on it.
        return ap03UpgradeGetVersionStatusListenerList;
    }

    public void addAp03OnIntegrationUpgradeGetVersionStatusListener(UpgradeCallback.Ap03OnIntegrationUpgradeGetVersionStatusListener listener) {
        // Under the list's lock, adds the listener only if it is absent; null is not rejected.
        synchronized (ap03UpgradeGetVersionStatusListenerList){
            if(!ap03UpgradeGetVersionStatusListenerList.contains(listener)){
                ap03UpgradeGetVersionStatusListenerList.add(listener);
            }
        }
    }

    public void removeAp03IntegrationUpgradeGetVersionStatusListener(UpgradeCallback.Ap03OnIntegrationUpgradeGetVersionStatusListener listener){
        // Removes under the same lock used by add. An absent listener leaves the list unchanged.
        synchronized (ap03UpgradeGetVersionStatusListenerList){
            if(ap03UpgradeGetVersionStatusListenerList.contains(listener)){
                ap03UpgradeGetVersionStatusListenerList.remove(listener);
            }
        }
    }

    public UpgradeCallback.Ap03NotifyOnIntegrationUpgradeStatusListener getAp03NotifyOnIntegrationUpgradeStatusListener() {
        return ap03NotifyOnIntegrationUpgradeStatusListener;
    }

    public void setAp03NotifyOnIntegrationUpgradeStatusListener(UpgradeCallback.Ap03NotifyOnIntegrationUpgradeStatusListener ap03NotifyOnIntegrationUpgradeStatusListener) {
        // Progress listener for integration upgrades. Unlike version status, it is not a list, so
        // setting it replaces the current one.
        this.ap03NotifyOnIntegrationUpgradeStatusListener = ap03NotifyOnIntegrationUpgradeStatusListener;
    }

    public CalibrationCallback.Ap03NotifyOnGyroCalibrationStatusListener getAp03NotifyOnGyroCalibrationStatusListener() {
        return ap03NotifyOnGyroCalibrationStatusListener;
    }

    public void setAp03NotifyOnGyroCalibrationStatusListener(CalibrationCallback.Ap03NotifyOnGyroCalibrationStatusListener ap03NotifyOnGyroCalibrationStatusListener) {
        // Each calibration slot takes one listener; setting the gyro listener leaves the mag and
        // accel slots untouched.
        this.ap03NotifyOnGyroCalibrationStatusListener = ap03NotifyOnGyroCalibrationStatusListener;
    }

    public CalibrationCallback.Ap03NotifyOnMagCalibrationStatusListener getAp03NotifyOnMagCalibrationStatusListener() {
        return ap03NotifyOnMagCalibrationStatusListener;
    }

    public void setAp03NotifyOnMagCalibrationStatusListener(CalibrationCallback.Ap03NotifyOnMagCalibrationStatusListener ap03NotifyOnMagCalibrationStatusListener) {
        this.ap03NotifyOnMagCalibrationStatusListener = ap03NotifyOnMagCalibrationStatusListener;
    }

    public CalibrationCallback.Ap03NotifyOnAccCalibrationStatusListener getAp03NotifyOnAccCalibrationStatusListener() {
        return ap03NotifyOnAccCalibrationStatusListener;
    }

    public void setAp03NotifyOnAccCalibrationStatusListener(CalibrationCallback.Ap03NotifyOnAccCalibrationStatusListener ap03NotifyOnAccCalibrationStatusListener) {
        this.ap03NotifyOnAccCalibrationStatusListener = ap03NotifyOnAccCalibrationStatusListener;
    }

    public CalibrationCallback.Ap03NotifyOnCalibrationOffsetListener getAp03NotifyOnCalibrationOffsetListener() {
        return ap03NotifyOnCalibrationOffsetListener;
    }

    public void setAp03NotifyOnCalibrationOffsetListener(CalibrationCallback.Ap03NotifyOnCalibrationOffsetListener ap03NotifyOnCalibrationOffsetListener) {
        this.ap03NotifyOnCalibrationOffsetListener = ap03NotifyOnCalibrationOffsetListener;
    }

    public CalibrationCallback.Ap03NotifyOnCancelCalibrationResultListener getAp03NotifyOnCancelCalibrationResultListener() {
        return ap03NotifyOnCancelCalibrationResultListener;
    }

    public void setAp03NotifyOnCancelCalibrationResultListener(CalibrationCallback.Ap03NotifyOnCancelCalibrationResultListener ap03NotifyOnCancelCalibrationResultListener) {
        this.ap03NotifyOnCancelCalibrationResultListener = ap03NotifyOnCancelCalibrationResultListener;
    }

    public NoFlyZoneCallback.Ap03NotifyOnNoFlyZoneOperateResultListener getAp03NotifyOnNoFlyZoneOperateResultListener() {
        return ap03NotifyOnNoFlyZoneOperateResultListener;
    }

    public void setAp03NotifyOnNoFlyZoneOperateResultListener(NoFlyZoneCallback.Ap03NotifyOnNoFlyZoneOperateResultListener ap03NotifyOnNoFlyZoneOperateResultListener) {
        // Single no-fly-zone operation listener. Another call to this setter replaces it.
        this.ap03NotifyOnNoFlyZoneOperateResultListener = ap03NotifyOnNoFlyZoneOperateResultListener;
    }

    public NoFlyZoneCallback.Ap03NotifyOnSendNoFlyZoneFileStatusListener getAp03NotifyOnSendNoFlyZoneFileStatusListener() {
        return ap03NotifyOnSendNoFlyZoneFileStatusListener;
    }

    public void setAp03NotifyOnSendNoFlyZoneFileStatusListener(NoFlyZoneCallback.Ap03NotifyOnSendNoFlyZoneFileStatusListener ap03NotifyOnSendNoFlyZoneFileStatusListener) {
        this.ap03NotifyOnSendNoFlyZoneFileStatusListener = ap03NotifyOnSendNoFlyZoneFileStatusListener;
    }



    public PowerSDKCallback.Ap03NotifyOnSubModeTrajDataResultListener getAp03NotifyOnSubModeTrajDataResultListener() {
        return ap03NotifyOnSubModeTrajDataResultListener;
    }

    public void setAp03NotifyOnSubModeTrajDataResultListener(PowerSDKCallback.Ap03NotifyOnSubModeTrajDataResultListener ap03NotifyOnSubModeTrajDataResultListener) {
        this.ap03NotifyOnSubModeTrajDataResultListener = ap03NotifyOnSubModeTrajDataResultListener;
    }

    public PowerSDKCallback.Ap03NotifyOnStatusReportingListener getAp03NotifyOnStatusReportingListener() {
        return ap03NotifyOnStatusReportingListener;
    }

    public void setAp03NotifyOnStatusReportingListener(PowerSDKCallback.Ap03NotifyOnStatusReportingListener ap03NotifyOnStatusReportingListener) {
        this.ap03NotifyOnStatusReportingListener = ap03NotifyOnStatusReportingListener;
    }

    public PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener getAp03NotifyOnGetRemainingRtlTimeResultListener() {
        return ap03NotifyOnGetRemainingRtlTimeResultListener;
    }

    public void setAp03NotifyOnGetRemainingRtlTimeResultListener(PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener ap03NotifyOnGetRemainingRtlTimeResultListener) {
        // The remaining-RTL-time listener is a single slot, independent of the RTL slot set
        // through setAp03NotifyOnRTLListener.
        this.ap03NotifyOnGetRemainingRtlTimeResultListener = ap03NotifyOnGetRemainingRtlTimeResultListener;
    }

    public PowerSDKCallback.Ap03NotifyOnSetWaterproofCaseStatusResultListener getAp03NotifyOnSetWaterproofCaseStatusResultListener() {
        return ap03NotifyOnSetWaterproofCaseStatusResultListener;
    }

    public void setAp03NotifyOnSetWaterproofCaseStatusResultListener(PowerSDKCallback.Ap03NotifyOnSetWaterproofCaseStatusResultListener ap03NotifyOnSetWaterproofCaseStatusResultListener) {
        this.ap03NotifyOnSetWaterproofCaseStatusResultListener = ap03NotifyOnSetWaterproofCaseStatusResultListener;
    }

    public ActivationCallback.Ap03NotifyOnConnectActivationResultListener getAp03NotifyOnConnectActivationResultListener() {
        return ap03NotifyOnConnectActivationResultListener;
    }

    public void setAp03NotifyOnConnectActivationResultListener(ActivationCallback.Ap03NotifyOnConnectActivationResultListener ap03NotifyOnConnectActivationResultListener) {
        this.ap03NotifyOnConnectActivationResultListener = ap03NotifyOnConnectActivationResultListener;
    }

    public ActivationCallback.Ap03NotifyOnQueryActivationStatusListener getAp03NotifyOnQueryActivationStatusListener() {
        return ap03NotifyOnQueryActivationStatusListener;
    }

    public void setAp03NotifyOnQueryActivationStatusListener(ActivationCallback.Ap03NotifyOnQueryActivationStatusListener ap03NotifyOnQueryActivationStatusListener) {
        this.ap03NotifyOnQueryActivationStatusListener = ap03NotifyOnQueryActivationStatusListener;
    }

    public ActivationCallback.Ap03NotifyOnEnableActivationListener getAp03NotifyOnEnableActivationListener() {
        return ap03NotifyOnEnableActivationListener;
    }

    public void setAp03NotifyOnEnableActivationListener(ActivationCallback.Ap03NotifyOnEnableActivationListener ap03NotifyOnEnableActivationListener) {
        // Activation-enable listener. The six activation slots are all set separately.
        this.ap03NotifyOnEnableActivationListener = ap03NotifyOnEnableActivationListener;
    }

    public ActivationCallback.Ap03NotifyOnGetActivationCodeListener getAp03NotifyOnGetActivationCodeListener() {
        return ap03NotifyOnGetActivationCodeListener;
    }

    public void setAp03NotifyOnGetActivationCodeListener(ActivationCallback.Ap03NotifyOnGetActivationCodeListener ap03NotifyOnGetActivationCodeListener) {
        this.ap03NotifyOnGetActivationCodeListener = ap03NotifyOnGetActivationCodeListener;
    }

    public ActivationCallback.Ap03NotifyOnGetActivationSnCodeListener getAp03NotifyOnGetActivationSnCodeListener() {
        return ap03NotifyOnGetActivationSnCodeListener;
    }

    public void setAp03NotifyOnGetActivationSnCodeListener(ActivationCallback.Ap03NotifyOnGetActivationSnCodeListener ap03NotifyOnGetActivationSnCodeListener) {
        this.ap03NotifyOnGetActivationSnCodeListener = ap03NotifyOnGetActivationSnCodeListener;
    }

    public LandProtectCallback.Ap03NotifyOnLandProtectStatusListener getAp03NotifyOnLandProtectStatusListener() {
        return ap03NotifyOnLandProtectStatusListener;
    }

    public void setAp03NotifyOnLandProtectStatusListener(LandProtectCallback.Ap03NotifyOnLandProtectStatusListener ap03NotifyOnLandProtectStatusListener) {
        this.ap03NotifyOnLandProtectStatusListener = ap03NotifyOnLandProtectStatusListener;
    }

    public LandProtectCallback.Ap03NotifyOnLandProtectUserFeedbackResultListener getAp03NotifyOnLandProtectUserFeedbackResultListener() {
        return ap03NotifyOnLandProtectUserFeedbackResultListener;
    }

    public void setAp03NotifyOnLandProtectUserFeedbackResultListener(LandProtectCallback.Ap03NotifyOnLandProtectUserFeedbackResultListener ap03NotifyOnLandProtectUserFeedbackResultListener) {
        // Land-protect feedback results have their own slot, apart from the land-protect status
        // slot above it.
        this.ap03NotifyOnLandProtectUserFeedbackResultListener = ap03NotifyOnLandProtectUserFeedbackResultListener;
    }

    public PowerSDKCallback.Ap03NotifyOnSetSubModeOneKeyVideoResultListener getAp03NotifyOnSetSubModeOneKeyVideoResultListener() {
        return ap03NotifyOnSetSubModeOneKeyVideoResultListener;
    }

    public void setAp03NotifyOnSetSubModeOneKeyVideoResultListener(PowerSDKCallback.Ap03NotifyOnSetSubModeOneKeyVideoResultListener ap03NotifyOnSetSubModeOneKeyVideoResultListener) {
        this.ap03NotifyOnSetSubModeOneKeyVideoResultListener = ap03NotifyOnSetSubModeOneKeyVideoResultListener;
    }

    public PowerSDKCallback.Ap03NotifyOnGimbalParameterResultIntListener getAp03NotifyOnGimbalParameterResultIntListener() {
        return ap03NotifyOnGimbalParameterResultIntListener;
    }

    public void setAp03NotifyOnGimbalParameterResultIntListener(PowerSDKCallback.Ap03NotifyOnGimbalParameterResultIntListener ap03NotifyOnGimbalParameterResultIntListener) {
        this.ap03NotifyOnGimbalParameterResultIntListener = ap03NotifyOnGimbalParameterResultIntListener;
    }

    public PowerSDKCallback.Ap03NotifyOnGimbalParameterResultFloatListener getAp03NotifyOnGimbalParameterResultFloatListener() {
        return ap03NotifyOnGimbalParameterResultFloatListener;
    }

    public void setAp03NotifyOnGimbalParameterResultFloatListener(PowerSDKCallback.Ap03NotifyOnGimbalParameterResultFloatListener ap03NotifyOnGimbalParameterResultFloatListener) {
        this.ap03NotifyOnGimbalParameterResultFloatListener = ap03NotifyOnGimbalParameterResultFloatListener;
    }

    public PowerSDKCallback.Ap03NotifyOnGimbalParameterResultLongListener getAp03NotifyOnGimbalParameterResultLongListener() {
        return ap03NotifyOnGimbalParameterResultLongListener;
    }

    public void setAp03NotifyOnGimbalParameterResultLongListener(PowerSDKCallback.Ap03NotifyOnGimbalParameterResultLongListener ap03NotifyOnGimbalParameterResultLongListener) {
        this.ap03NotifyOnGimbalParameterResultLongListener = ap03NotifyOnGimbalParameterResultLongListener;
    }

    public PowerSDKCallback.Ap03NotifyOnGimbalCalibrationResultListener getAp03NotifyOnGimbalCalibrationResultListener() {
        return ap03NotifyOnGimbalCalibrationResultListener;
    }

    public void setAp03NotifyOnGimbalCalibrationResultListener(PowerSDKCallback.Ap03NotifyOnGimbalCalibrationResultListener ap03NotifyOnGimbalCalibrationResultListener) {
        // Gimbal calibration result slot. startUpGimbalCalibration itself returns only the native
        // call's int.
        this.ap03NotifyOnGimbalCalibrationResultListener = ap03NotifyOnGimbalCalibrationResultListener;
    }

    public RemoteStatusCallback.Ap03NotifyRemoteConnectLinkListener getAp03NotifyRemoteConnectLinkListener() {
        return ap03NotifyRemoteConnectLinkListener;
    }

    public void setAp03NotifyRemoteConnectLinkListener(RemoteStatusCallback.Ap03NotifyRemoteConnectLinkListener ap03NotifyRemoteConnectLinkListener) {
        this.ap03NotifyRemoteConnectLinkListener = ap03NotifyRemoteConnectLinkListener;
    }

    public RemoteStatusCallback.Ap03NotifyRemoteConnectListener getAp03NotifyRemoteConnectListener() {
        return ap03NotifyRemoteConnectListener;
    }

    public void setAp03NotifyRemoteConnectListener(RemoteStatusCallback.Ap03NotifyRemoteConnectListener ap03NotifyRemoteConnectListener) {
        this.ap03NotifyRemoteConnectListener = ap03NotifyRemoteConnectListener;
    }

    public RemoteStatusCallback.Ap03NotifyOnRemoteCalibraResultListener getAp03NotifyRemoteCalibarListener() {
        return ap03NotifyRemoteCalibarListener;
    }

    public void setAp03NotifyRemoteCalibarListener(RemoteStatusCallback.Ap03NotifyOnRemoteCalibraResultListener ap03NotifyRemoteCalibarListener) {
        // The stored type is Ap03NotifyOnRemoteCalibraResultListener, even though the setter name
        // says Calibar.
        this.ap03NotifyRemoteCalibarListener = ap03NotifyRemoteCalibarListener;
    }

    public RemoteStatusCallback.Ap03NotifyonRemoteParameterResultIntListener getAp03NotifyonRemoteParameterResultIntListener() {
        return ap03NotifyonRemoteParameterResultIntListener;
    }

    public void setAp03NotifyonRemoteParameterResultIntListener(RemoteStatusCallback.Ap03NotifyonRemoteParameterResultIntListener ap03NotifyonRemoteParameterResultIntListener) {
        this.ap03NotifyonRemoteParameterResultIntListener = ap03NotifyonRemoteParameterResultIntListener;
    }

    public RemoteStatusCallback.Ap03NotifyOnRemoteElectricResultListener getAp03NotifyOnRemoteElectricResultListener() {
        return ap03NotifyOnRemoteElectricResultListener;
    }

    public void setAp03NotifyOnRemoteElectricResultListener(RemoteStatusCallback.Ap03NotifyOnRemoteElectricResultListener ap03NotifyOnRemoteElectricResultListener) {
        // The remote electric-result slot holds one listener and is overwritten by each call.
        this.ap03NotifyOnRemoteElectricResultListener = ap03NotifyOnRemoteElectricResultListener;
    }

    public List<RemoteStatusCallback.Ap03NotifyOnRemoteManualControlResultListener> getAp03NotifyOnRemoteManualControlResultListeners() {
        // Returns the live manual-control list. It is also the only route to remove an entry.
        return mAp03NotifyOnRemoteManualControlResultListenerList;
    }

    public void addAp03NotifyOnRemoteManualControlResultListener(RemoteStatusCallback.Ap03NotifyOnRemoteManualControlResultListener listener) {
        // The null test on the list passes while the field keeps its initial ArrayList; contains
        // then keeps each listener at most once. No lock is taken.
        if (mAp03NotifyOnRemoteManualControlResultListenerList != null) {
            if (!mAp03NotifyOnRemoteManualControlResultListenerList.contains(listener)) {
                mAp03NotifyOnRemoteManualControlResultListenerList.add(listener);
            }
        }
    }


    public RemoteStatusCallback.Ap03NotifyOnRemoteThumbwheelResultListener getAp03NotifyOnRemoteThumbwheelResultListener() {
        return ap03NotifyOnRemoteThumbwheelResultListener;
    }

    public void setAp03NotifyOnRemoteThumbwheelResultListener(RemoteStatusCallback.Ap03NotifyOnRemoteThumbwheelResultListener ap03NotifyOnRemoteThumbwheelResultListener) {
        this.ap03NotifyOnRemoteThumbwheelResultListener = ap03NotifyOnRemoteThumbwheelResultListener;
    }

    public RemoteStatusCallback.Ap03NotifyOnRemoteKeyResultListener getAp03NotifyOnRemoteKeyResultListener() {
        return ap03NotifyOnRemoteKeyResultListener;
    }

    public void setAp03NotifyOnRemoteKeyResultListener(RemoteStatusCallback.Ap03NotifyOnRemoteKeyResultListener ap03NotifyOnRemoteKeyResultListener) {
        this.ap03NotifyOnRemoteKeyResultListener = ap03NotifyOnRemoteKeyResultListener;
    }

    public RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener getAp03NotifyOnRemoteMcuUpgradeStatusListener() {
        return ap03NotifyOnRemoteMcuUpgradeStatusListener;
    }

    public void setAp03NotifyOnRemoteMcuUpgradeStatusListener(RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener ap03NotifyOnRemoteMcuUpgradeStatusListener) {
        this.ap03NotifyOnRemoteMcuUpgradeStatusListener = ap03NotifyOnRemoteMcuUpgradeStatusListener;
    }

    public List<RemoteStatusCallback.RemoteGetBootLoaderStatusListener> getRemoteGetBootLoaderStatusListenerList() {
        // Returns the live bootloader-status list, so removal or iteration is done directly on it.
        return remoteGetBootLoaderStatusListenerList;
    }

    public void setRemoteGetBootLoaderStatusListener(RemoteStatusCallback.RemoteGetBootLoaderStatusListener remoteGetBootLoaderStatusListener) {
        // Appends if not already present and takes no lock; earlier listeners stay registered.
        if (!remoteGetBootLoaderStatusListenerList.contains(remoteGetBootLoaderStatusListener)) {
            remoteGetBootLoaderStatusListenerList.add(remoteGetBootLoaderStatusListener);
        }
    }

    public PowerSDKCallback.Ap03NotifyOnDistanceSensorStatusListener getAp03NotifyOnDistanceSensorStatusListener() {
        return mAp03NotifyOnDistanceSensorStatusListener;
    }

    public void setAp03NotifyOnDistanceSensorStatusListener(PowerSDKCallback.Ap03NotifyOnDistanceSensorStatusListener ap03NotifyOnDistanceSensorStatusListener) {
        // Writes the m-prefixed field, replacing any previous distance-sensor listener.
        mAp03NotifyOnDistanceSensorStatusListener = ap03NotifyOnDistanceSensorStatusListener;
    }

    public PowerSDKCallback.Ap03NotifyOnConfirmDisarmResultListener getAp03NotifyOnConfirmDisarmResultListener() {
        return ap03NotifyOnConfirmDisarmResultListener;
    }

    public void setAp03NotifyOnConfirmDisarmResultListener(PowerSDKCallback.Ap03NotifyOnConfirmDisarmResultListener ap03NotifyOnConfirmDisarmResultListener) {
        this.ap03NotifyOnConfirmDisarmResultListener = ap03NotifyOnConfirmDisarmResultListener;
    }

    public PowerSDKCallback.Ap03NotifyOnGetTakeoffPointResultListener getAp03NotifyOnGetTakeoffPointResultListener() {
        return ap03NotifyOnGetTakeoffPointResultListener;
    }

    public void setAp03NotifyOnGetTakeoffPointResultListener(PowerSDKCallback.Ap03NotifyOnGetTakeoffPointResultListener ap03NotifyOnGetTakeoffPointResultListener) {
        this.ap03NotifyOnGetTakeoffPointResultListener = ap03NotifyOnGetTakeoffPointResultListener;
    }

    public PowerSDKCallback.Ap03NotifyOnGetHomePositionResultListener getAp03NotifyOnGetHomePositionResultListener() {
        return ap03NotifyOnGetHomePositionResultListener;
    }

    public void setAp03NotifyOnGetHomePositionResultListener(PowerSDKCallback.Ap03NotifyOnGetHomePositionResultListener ap03NotifyOnGetHomePositionResultListener) {
        // Home-position and takeoff-point results each have their own slot, even though
        // getHomePoint and getTakeoffPoint are both argument-free queries.
        this.ap03NotifyOnGetHomePositionResultListener = ap03NotifyOnGetHomePositionResultListener;
    }

    public PowerSDKCallback.Ap03NotifyOnStatusTextNotifyListener getAp03NotifyOnStatusTextNotifyListener() {
        return ap03NotifyOnStatusTextNotifyListener;
    }

    public void setAp03NotifyOnStatusTextNotifyListener(PowerSDKCallback.Ap03NotifyOnStatusTextNotifyListener ap03NotifyOnStatusTextNotifyListener) {
        this.ap03NotifyOnStatusTextNotifyListener = ap03NotifyOnStatusTextNotifyListener;
    }

    public ActivationCallback.Ap03NotifyonGetActivationHwCodeListener getAp03NotifyonGetActivationHwCodeListener() {
        return ap03NotifyonGetActivationHwCodeListener;
    }

    public void setAp03NotifyonGetActivationHwCodeListener(ActivationCallback.Ap03NotifyonGetActivationHwCodeListener ap03NotifyonGetActivationHwCodeListener) {
        this.ap03NotifyonGetActivationHwCodeListener = ap03NotifyonGetActivationHwCodeListener;
    }

    public PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener getAp03NotifyOnBatteryUpgradeResultListener() {
        // Returns the single battery-upgrade slot, which notifyAp03BatteryUpgradeResult does not
        // read.
        return ap03NotifyOnBatteryUpgradeResultListener;
    }

    public void setAp03NotifyOnBatteryUpgradeResultListener(PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener ap03NotifyOnBatteryUpgradeResultListener) {
        this.ap03NotifyOnBatteryUpgradeResultListener = ap03NotifyOnBatteryUpgradeResultListener;
    }

    public ArrayList<PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener> getAp03NotifyOnBatteryUpgradeResultListeners() {
        // Returns the live list that notifyAp03BatteryUpgradeResult walks; add and remove lock on
        // this same object.
        return ap03NotifyOnBatteryUpgradeResultListeners;
    }

    public void addAp03NotifyOnBatteryUpgradeResultListener(PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener listener) {
        // Under the list's lock, adds the listener if it is absent; null is not filtered. Because
        // dispatch holds the same lock while it calls listeners, an add from another thread waits
        // until the current dispatch ends.
        synchronized (ap03NotifyOnBatteryUpgradeResultListeners) {
            if (!ap03NotifyOnBatteryUpgradeResultListeners.contains(listener)) {
                ap03NotifyOnBatteryUpgradeResultListeners.add(listener);
            }
        }
    }

    /**
     * Picks one of eight methods by resultCode and calls it on each listener in the list, passing
     * result unchanged. For example, with two listeners and resultCode equal to
     * BATTERY_UPGRADE_RESULT_CODE_TRIGGER_PERCENT, result 40 leads to
     * setBatteryUpgradeResultCodeTriggerPercent(40) on the first listener, then the second. A code
     * that matches no case calls nothing.
     */
    public void notifyAp03BatteryUpgradeResult(int resultCode, int result) {
        // dispatch the battery upgrade result to every registered listener
        synchronized (ap03NotifyOnBatteryUpgradeResultListeners) {
            // Listeners are called while the lock is still held, unlike the arm-status dispatch,
            // which copies the list first. A slow callback holds up add and remove on other
            // threads until the loop ends.
            for (int index = 0; index < ap03NotifyOnBatteryUpgradeResultListeners.size(); index++) {
                // The switch runs once per listener inside the loop, so for a given resultCode
                // every listener gets the same method. The case labels are constants on the
                // listener interface.
                switch (resultCode) {
                    // The three AUTO codes go to AutoSuccess, AutoInprogress and AutoFailed;
                    // QUERY_TIMEOUT goes to QueryTimeout; the four TRIGGER codes go to
                    // TriggerSuccess, TriggerFailed, TriggerPercent and TriggerTimeout.
                    case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_AUTO_SUCCESS:
                        ap03NotifyOnBatteryUpgradeResultListeners.get(index).setBatteryUpgradeResultCodeAutoSuccess(result);
                        break;
                    case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_AUTO_INPROGRESS:
                        ap03NotifyOnBatteryUpgradeResultListeners.get(index).setBatteryUpgradeResultCodeAutoInprogress(result);
                        break;
                    case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_AUTO_FAILED:
                        ap03NotifyOnBatteryUpgradeResultListeners.get(index).setBatteryUpgradeResultCodeAutoFailed(result);
                        break;
                    case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_QUERY_TIMEOUT:
                        ap03NotifyOnBatteryUpgradeResultListeners.get(index).setBatteryUpgradeResultCodeQueryTimeout(result);
                        break;
                    case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_TRIGGER_SUCCESS:
                        ap03NotifyOnBatteryUpgradeResultListeners.get(index).setBatteryUpgradeResultCodeTriggerSuccess(result);
                        break;
                    case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_TRIGGER_FAILED:
                        ap03NotifyOnBatteryUpgradeResultListeners.get(index).setBatteryUpgradeResultCodeTriggerFailed(result);
                        break;
                    case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_TRIGGER_PERCENT:
                        // result reaches the percent method unchanged; no range is checked in
                        // Java.
                        ap03NotifyOnBatteryUpgradeResultListeners.get(index).setBatteryUpgradeResultCodeTriggerPercent(result);
                        break;
                    case PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener.BATTERY_UPGRADE_RESULT_CODE_TRIGGER_TIMEOUT:
                        ap03NotifyOnBatteryUpgradeResultListeners.get(index).setBatteryUpgradeResultCodeTriggerTimeout(result);
                        break;
                }
            }
        }
    }

    public void removeAp03BatteryUpgradeListener(PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener listener) {
        // Removes under the list's lock, so it cannot run while a dispatch on another thread is
        // still looping.
        synchronized (ap03NotifyOnBatteryUpgradeResultListeners) {
            if (ap03NotifyOnBatteryUpgradeResultListeners.contains(listener)) {
                ap03NotifyOnBatteryUpgradeResultListeners.remove(listener);
            }
        }
    }

    public PowerSDKCallback.Ap03NotifyOnAllowNoFlyZoneArmResultListener getAp03NotifyOnAllowNoFlyZoneArmResultListener() {
        return ap03NotifyOnAllowNoFlyZoneArmResultListener;
    }

    public void setAp03NotifyOnAllowNoFlyZoneArmResultListener(PowerSDKCallback.Ap03NotifyOnAllowNoFlyZoneArmResultListener ap03NotifyOnAllowNoFlyZoneArmResultListener) {
        // Single slot for the allowNoFlyZoneArm result; a later setter call replaces it.
        this.ap03NotifyOnAllowNoFlyZoneArmResultListener = ap03NotifyOnAllowNoFlyZoneArmResultListener;
    }

    public PowerSDKCallback.Ap03NotifyOnIntegrationUpgradeGetUpgradeStatusListener getAp03NotifyOnIntegrationUpgradeGetUpgradeStatusListener() {
        return ap03NotifyOnIntegrationUpgradeGetUpgradeStatusListener;
    }

    public void setAp03NotifyOnIntegrationUpgradeGetUpgradeStatusListener( PowerSDKCallback.Ap03NotifyOnIntegrationUpgradeGetUpgradeStatusListener ap03NotifyOnIntegrationUpgradeGetUpgradeStatusListener) {
        this.ap03NotifyOnIntegrationUpgradeGetUpgradeStatusListener = ap03NotifyOnIntegrationUpgradeGetUpgradeStatusListener;
    }

    public PowerSDKCallback.Ap03OnResetAllParamResultListener getAp03OnResetAllParamResultListener() {
        return ap03OnResetAllParamResultListener;
    }

    public void setAp03OnResetAllParamResultListener(PowerSDKCallback.Ap03OnResetAllParamResultListener ap03OnResetAllParamResultListener) {
        // The reset-all listener lives here even though resetAllParam goes through
        // JniGimbalNative.
        this.ap03OnResetAllParamResultListener = ap03OnResetAllParamResultListener;
    }

    public PowerSDKCallback.Ap03NotifyOnSetRainproofModeResultListener getAp03NotifyOnSetRainproofModeResultListener() {
        return ap03NotifyOnSetRainproofModeResultListener;
    }

    public void setAp03NotifyOnSetRainproofModeResultListener(PowerSDKCallback.Ap03NotifyOnSetRainproofModeResultListener ap03NotifyOnSetRainproofModeResultListener) {
        this.ap03NotifyOnSetRainproofModeResultListener = ap03NotifyOnSetRainproofModeResultListener;
    }

    public PowerSDKCallback.Ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener getAp03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener() {
        return ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener;
    }

    public void setAp03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener(PowerSDKCallback.Ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener) {
        // The time-lapse max-speed result and time-lapse status have two separate slots; setting
        // one leaves the other as it was.
        this.ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener = ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener;
    }

    public PowerSDKCallback.Ap03NotifyOnReceiveTimeLapsePhotoStatusListener getAp03NotifyOnReceiveTimeLapsePhotoStatusListener() {
        return ap03NotifyOnReceiveTimeLapsePhotoStatusListener;
    }

    public void setAp03NotifyOnReceiveTimeLapsePhotoStatusListener(PowerSDKCallback.Ap03NotifyOnReceiveTimeLapsePhotoStatusListener ap03NotifyOnReceiveTimeLapsePhotoStatusListener) {
        // Last single-slot setter: it overwrites the time-lapse status listener, and null clears
        // it.
        this.ap03NotifyOnReceiveTimeLapsePhotoStatusListener = ap03NotifyOnReceiveTimeLapsePhotoStatusListener;
    }
}
