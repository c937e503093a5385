/*
 * Groups camera-side callback contracts as nested interfaces; the class itself holds no state and
 * calls none of them. Most pass a single String state for one command's result and some pass an
 * int. A few pass nothing, so the call itself is the event, and the histogram callback passes an
 * int array with a separate count. The two connection interfaces each declare the same five result
 * codes, from 0 for success through 4 for heartbeat timeout.
 */
package com.selvovan.natives;

/**
 * Nested interfaces are implicitly static, so callers implement them as PowerCamCallBack.X without
 * creating a PowerCamCallBack. Each interface here declares exactly one abstract method, so each
 * can be implemented with a lambda or a method reference.
 */
public class PowerCamCallBack {

    public  interface CameraNotifyConnectionListener {
        /**
         * Fields declared in an interface are implicitly public static final, so these codes are
         * compile-time constants usable as case labels in a switch over the value handed to
         * connection.
         */
        public static final int CONNECTION_SUCCESS = 0;
        public static final int CONNECTION_TIMEOUT = 1;       //连接超时
        public static final int CONNECTION_FAIL = 2;          //连接失败
        public static final int DISCONNECTION = 3;            //断开连接
        public static final int HEART_TIMEOUT = 4;            //心跳超时

        /**
         * Expects one of the five codes above, of which only 0 is success. Since an int can hold
         * any value, an implementation should keep a default branch.
         */
        public void connection(int connection);
    }

    public  interface CameraNotifySetShutterSpeedListener {
        public void setShutterSpeed(String state);
    }

    /**
     * This is a separate type from CameraNotifyOnSetRtspBitrateListener and
     * CameraNotifyOnGetRtspBitrateListener below. The three are unrelated, so an object
     * implementing one is not accepted where another is required unless it implements each.
     */
    public  interface CameraNotifyChangeRtspBitRateListener {
        public void setRate (String state);
    }

    public  interface CameraNotifySetLongTimeExposureListener {
        public void setLongTimeExposure(String state);
    }

    public  interface CameraNotifySetVideoResolutionListener {
        public void setVideoResolution(String state);
    }

    public  interface CameraNotifySetPhotoResolutionListener {
        public void setPhotoResolution(String state);
    }

    public  interface CameraNotifyStartPhotoListener {
        public void startPhoto(String state);
    }

    public  interface CameraNotifyStartRecordListener {
        public void startRecord(String state);
    }

    public  interface CameraNotifyStopRecordListener {
        public void stopRecord (String state);
    }

    public  interface CameraNotifyEnableHDRListener {
        public void setEnableHDR(String state);
    }

    /**
     * The String here is named version rather than state. Only the type and method name bind an
     * implementation, which may name its parameter freely.
     */
    public  interface CameraNotifyGetVisionVersion {
        public void getVisionVersion(String version);
    }

    public  interface CameraNotifyGetSDStateListener {
        public void getSDState(String state);
    }

    public  interface CameraNotifySwitchToRecordModeListener {
        public void getRecordMode(String state);
    }

    public  interface CameraNotifySwitchToSnapModeListener {
        public void getSnapMode(String state);
    }

    public  interface CameraNotifyGetCameraWorkStateListener {
        public void getCameraState(String state);
    }

    public  interface CameraNotifyGetCameraVersionListener {
        public void getVersionCode(String state);
    }

    public  interface CameraNotifyGetCurrentResolutionListener {
        public void getCurrentResolution(String state);
    }

    public  interface CameraNotifyOnGetSaturationListener {
        public void onGetSaturation(String state);
    }

    public  interface CameraNotifyOnGetContrastListener {
        public void onGetContrast(String state);
    }

    public  interface CameraNotifyOnGetLuminanceListener {
        public void onGetLuminance(String state);
    }

    public  interface CameraNotifyOnGetPhotoStyleListener {
        public void onGetPhotoStyle(String state);
    }

    public  interface CameraNotifyOnEnableLogoListener {
        public void onEnableLogo(String state);
    }

    public  interface CameraNotifyOnSetRtspBitrateListener {
        public void onSetRtspBitrate(String state);
    }

    public  interface CameraNotifyOnGetRtspBitrateListener {
        public void onGetRtspBitrate(String state);
    }

    /**
     * From here through CameraNotifyOnGestureStopTrack the methods take no arguments, so the call
     * itself is the whole notification.
     */
    public  interface CameraNotifyOnForwardLamp {
        public void onForwardLamp();
    }

    public  interface CameraNotifyOnGestureSnap {
        public void onGestureSnap();
    }

    public  interface CameraNotifyOnGestureSnapGroup {
        public void onGestureSnapGroup();
    }

    public  interface CameraNotifyOnGestureStartRecord {
        public void onGestureStartRecord();
    }

    public  interface CameraNotifyOnGestureStopRecord {
        public void onGestureStopRecord();
    }

    public  interface CameraNotifyOnGestureStartTrack {
        public void onGestureStartTrack();
    }

    public  interface CameraNotifyOnGestureStopTrack {
        public void onGestureStopTrack();
    }

    public  interface CameraNotifyOnDelayPhoto {
        public void onDelayPhoto(String state);
    }

    /**
     * Hour and minute come as two ints rather than one String. To get minutes, compute hour * 60 +
     * minute, so 1 and 30 give 90.
     */
    public  interface CameraNotifyOnLapseFileDuration {
        public void onLapseFileDuration(int hour,int minute);
    }

    public  interface CameraNotifyOnLapsePhotoNumber {
        public void onLapsePhotoNumber(int state);
    }

    /**
     * Carries the lapse duration as a String, unlike the two-int form in
     * CameraNotifyOnLapseFileDuration, so the two cannot share a handler without conversion.
     */
    public  interface CameraNotifyOnGetLapseFileDuration {
        public void onGetLapseFileDuration(String state);
    }

    public  interface CameraNotifyOnGetLapseSnap {
        public void onGetLapseSnap(String state);
    }

    public  interface CameraNotifyOnCreateLapseFiile {
        public void onCreateLapseFiile(String state);
    }

    public  interface CameraNotifyOnStopLapsePhoto {
        public void onStopLapsePhoto(String state);
    }

    public  interface CameraNotifyOnEnableGesture {
        public void onEnableGesture(String state);
    }

    public  interface CameraNotifyOnGetGestureStat {
        public void getGestureStat(String state);
    }

    /**
     * Passes an int state, while the HDR variant two interfaces below passes a String. Code
     * handling both must treat the two types separately.
     */
    public  interface CameraNotifyOnMultiplePhotoListener {
        public void onMultiplePhoto(int state);
    }

    public  interface CameraNotifyOnOnAEBMultiplePhotoStateListener {
        public void onAEBMultiplePhotoState(int state);
    }

    public  interface CameraNotifyOnOnHDRMultiplePhotoStateListener {
        public void onHDRMultiplePhotoState(String state);
    }

    public  interface CameraNotifyOnIsSaveLapsePhotoListener {
        public void onIsSaveLapsePhoto(String state);
    }

    /**
     * Record duration is an int here, while CameraNotifyGetRecordTimeListener below passes record
     * time as a String.
     */
    public  interface CameraNotifyOnRecordDurationListener {
        public void onRecordDuration(int state);
    }

    public  interface CameraNotifyOnEnableHeadLightListener {
        public void onEnableHeadLight(String state);
    }

    public  interface CameraNotifyOnGetHeadLightStateListener {
        public void onGetHeadLightState(String state);
    }

    public  interface CameraNotifyOnPhotoStateListener {
        public void onPhotoState(int state);
    }

    public  interface CameraNotifyOnSetSysTimeListener {
        public void onSetSysTime(String time);
    }

    public  interface CameraNotifyOnEnableAudioListener {
        public void onEnableAudio(String time);
    }

    public  interface CameraNotifyOnConnectAudioListener {
        public void onConnectAudio(int state);
    }

    public  interface CameraNotifyOnSetAudioRateListener {
        public void onSetAudioRate(String time);
    }

    public  interface CameraNotifyOnGetAudioRateListener {
        public void onGetAudioRate(String audioRate);
    }

    /**
     * Parameter names in this run of interfaces, such as time and audioRate, are not part of the
     * contract. Only the String type and the method name must match in an implementation.
     */
    public  interface CameraNotifyOnSetGestureFirstTimeTeachingStateListener {
        public void onSetGestureFirstTimeTeachingState(String audioRate);
    }

    public  interface CameraNotifyOnGetGestureFirstTimeTeachingStateListener {
        public void onGetGestureFirstTimeTeachingState(String audioRate);
    }

    public  interface CameraNotifyOnSetGestureOnlyDiscerningTypeListener {
        public void onSetGestureOnlyDiscerningType(String audioRate);
    }

    public  interface CameraNotifyOnCameraSDCardSpeedDetectedListener {
        public void onCameraSDCardSpeedDetected(String audioRate);
    }



    public  interface CameraNotifyOnCameraStopRecordStateListener {
        public void onCameraStopRecordState(String audioRate);
    }

    /**
     * Passes an int where most neighbours pass a String.
     */
    public  interface CameraNotifyOnCameraSensorHighTemperatureListener {  //镜头传感器过高的温度
        public void onCameraSensorHighTemperature(int audioRate);
    }

    public  interface CameraNotifyOnCameraSingleEngineArmExceptionListener {  //单电机睡眠异常
        public void onCameraSingleEngineArmException(String audioRate);
    }

    public  interface CameraNotifyOnSetTypeCModeListener {
        public void onCameraNotifyOnSetTypeCMode(String audioRate);
    }

    public  interface CameraNotifyOnGetTypeCModeListener {
        public void onCameraNotifyOnGetTypeCMode(String audioRate);
    }

    /**
     * These five storage notices take no arguments. The gesture-triggered variants are separate
     * types, so a class that wants both kinds must implement both interfaces.
     */
    public  interface CameraNotifyOnSDStorageSlowListener {
        public void onSDStorageSlow();
    }

    public  interface CameraNotifyOnSDFullListener {
        public void onSDFull();
    }

    public  interface CameraNotifyOnInternalStorageFullListener {
        public void onInternalStorageFull();
    }

    public  interface CameraNotifyOnGestureSDFullListener {
        public void onGestureSDFull();
    }

    public  interface CameraNotifyOnGestureInternalStorageFullListener {
        public void onGestureInternalStorageFull();
    }

    public  interface CameraNotifySetPhotoStyleListener {
        public void setPhotoStyle(String state);
    }

    /**
     * SD and eMMC sizes come through separate single-method interfaces, each as a String, so parse
     * the value before any arithmetic.
     */
    public  interface CameraNotifyGetSDStorageSizeListener {
        public void getSDStorageSize(String state);
    }

    public  interface CameraNotifyGetEmmcStorageSizeListener {
        public void getEmmcStorageSize(String state);
    }

    public  interface CameraNotifyGetRecordTimeListener {
        public void getRecordTime(String state);
    }

    public  interface CameraNotifyGetRestRecordTimeListener {
        public void getRestRecordTime(String state);
    }

    public  interface CameraNotifyGetRestPhotoNumberListener {
        public void getRestPhotoNumber(String state);
    }

    public  interface CameraNotifyGetPhotoFileFormatListener {
        public void getPhotoFileFormat(String state);
    }

    public  interface CameraNotifySetPhotoFileFormatListener {
        public void setPhotoFileFormat(String state);
    }

    public  interface CameraNotifyStopDelayTimePhotoListener {
        public void stopDelayTimePhoto(String state);
    }

    /**
     * All camera parameters arrive as one String, and parsing is left to the implementation.
     */
    public  interface CameraNotifyGetCameraAllParametersListener {
        public void getCameraAllParameters(String state);
    }

    /**
     * The array and a count arrive together. The interface does not tie leng to data.length, so
     * bound any loop by the smaller of the two.
     */
    public  interface CameraNotifyHistogramDataListener {
        public void histogramData(int[] data, int leng);
    }

    public  interface CameraNotifyEnableHistogramListener {
        public void enableHistogram(String state);
    }

    public  interface CameraNotifyEnableResistBlinkListener {
        public void enableResistBlink(String state);
    }

    public  interface CameraNotifyResetCameraParamListener {
        public void resetCameraParam(String state);
    }

    public  interface CameraNotifySetCaptureModeListener {
        public void setCaptureMode(String state);
    }

    public  interface CameraNotifyGetStorageDeviceTypeListener {
        public void getStorageDeviceType(String state);
    }

    public  interface CameraNotifySetCurrentStorageDeviceListener {
        public void setCurrentStorageDevice(String state);
    }

    public  interface CameraNotifyFormatStorageDeviceListener {
        public void formatStorageDevice(String state);
    }

    public  interface CameraNotifySetContrastListener {
        public void setContrast(String state);
    }

    public  interface CameraNotifySetLuminanceListener {
        public void setLuminance(String state);
    }

    public  interface CameraNotifySetSaturationListener {
        public void setSaturation(String state);
    }

    /**
     * Implementations override setWB, while the matching get interface below uses getWhiteBalance.
     */
    public  interface CameraNotifySetWhiteBalanceListener {
        public void setWB(String state);
    }

    public  interface CameraNotifyGetWhiteBalanceListener {
        public void getWhiteBalance(String state);
    }

    public  interface CameraNotifySetMeteringModeListener {
        public void setMeteringMode(String state);
    }

    public  interface CameraNotifySetEVListener {
        public void setEV(String state);
    }

    public  interface CameraNotifySetExposureTimeListener {
        public void setExposureTime(String state);
    }

    public  interface CameraNotifySetISOListener {
        public void setISO(String state);
    }

    public  interface CameraNotifySetExposureModeListener {
        public void setExposureMode(String state);
    }

    public  interface CameraNotifyGetCurrentExposureStatusListener {
        public void getCameraCurrentExposureStatus(String state);
    }

    /**
     * Repeats the five codes of CameraNotifyConnectionListener as separate fields with equal
     * values. CONNECTION_FAIL is 2 in both, so a switch written for one works for the other.
     */
    public  interface CameraNotifyStatusConnectionListener {
        public static final int CONNECTION_SUCCESS = 0;
        public static final int CONNECTION_TIMEOUT = 1;       //连接超时
        public static final int CONNECTION_FAIL = 2;          //连接失败
        public static final int DISCONNECTION = 3;            //断开连接
        public static final int HEART_TIMEOUT = 4;            //心跳超时

        /**
         * Receives one of the codes above. As with connection, keep a default branch for values
         * outside 0 to 4.
         */
        public void getStatusConnect(int connection);
    }



    /**
     * Set and get muxer results are separate types, and both pass a String state.
     */
    public  interface CameraNotifyOnSetMuxerFormatListener {
        public void onSetMuxerFormat(String state);
    }

    public  interface CameraNotifyOnGetMuxerFormatListener {
        public void onGetMuxerFormat(String state);
    }
}
