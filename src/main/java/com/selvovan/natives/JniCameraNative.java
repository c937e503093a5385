package com.selvovan.natives;

/**
 * Camera command, status and audio links. Results come back through the PowerCamSDK slots.
 */
public class JniCameraNative {

    /**
     * 命令链路: CONNECTION_* codes of CameraNotifyConnectionListener.
     */
    static void CameraNotifyConnectionListener(int connection) {
        if (PowerCamSDK.getInstance().getConnectionListener() != null) {
            PowerCamSDK.getInstance().getConnectionListener().connection(connection);
        }
    }

    /**
     * 状态链路: CONNECTION_* codes of CameraNotifyStatusConnectionListener.
     */
    static void CameraNotifyStatusConnectionListener(int connection) {
        if (PowerCamSDK.getInstance().getCameraNotifyStatusConnection() != null) {
            PowerCamSDK.getInstance().getCameraNotifyStatusConnection().getStatusConnect(connection);
        }
    }

    static void CameraNotifyOnConnectAudioListener(int state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnConnectAudioListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnConnectAudioListener().onConnectAudio(state);
        }
    }

    static void CameraNotifyStartPhotoListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyStartPhotoListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyStartPhotoListener().startPhoto(state);
        }
    }

    static void CameraNotifyStartRecordListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyStartRecordListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyStartRecordListener().startRecord(state);
        }
    }

    static void CameraNotifyStopRecordListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyStopRecordListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyStopRecordListener().stopRecord(state);
        }
    }

    static void CameraNotifyGetSDStateListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetSDStateListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetSDStateListener().getSDState(state);
        }
    }

    static void CameraNotifyGetCameraWorkStateListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetCameraWorkStateListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetCameraWorkStateListener().getCameraState(state);
        }
    }

    static void CameraNotifyGetCameraVersionListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetCameraVersionListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetCameraVersionListener().getVersionCode(state);
        }
    }

    static void CameraNotifyGetCameraAllParametersListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetAllParameters() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetAllParameters().getCameraAllParameters(state);
        }
    }

    public static native int registerCallbacks();

    public static native int commandConnect();

    public static native int commandDisConnect();

    public static native int statusConnect();

    public static native int statusDisConnect();

    public static native int connectAudio();

    public static native int disConnectAudio();

    public static native int startPhoto();

    public static native int startRecord();

    public static native int stopRecord();

    public static native int switchToRecordMode();

    public static native int switchToSnapMode();

    public static native int getCameraWorkState();

    public static native int getCameraVersion();

    public static native int getVisionVersion();

    public static native int getCurrentResolution();

    public static native int getCurrentExposureStatus();

    public static native int getWhiteBalance();

    public static native int resetCameraParam();

    public static native int getStorageDeviceType();

    public static native int getRestPhotoNumber();

    public static native int getRecordTime();

    public static native int getSDStorageSize();

    public static native int getEmmcStorageSize();

    public static native int getRestRecordTime();

    public static native int getPhotoFileFormat();

    public static native int stopDelayTimePhoto();

    public static native int getAllParameters();

    public static native int getRtspBitrate();

    public static native int getLapseFileDuration();

    public static native int getLapseSnap();

    public static native int createLapseFiile();

    public static native int stopLapsePhoto();

    public static native int getPhotoStyle();

    public static native int getSaturation();

    public static native int getContrast();

    public static native int getLuminance();

    public static native int getGestureStat();

    public static native int getHeadLightState();

    public static native int getAudioRate();

    public static native int getTypeCMode();

    public static native int getGestureFirstTimeTeachingState();

    public static native int setGestureFirstTimeTeachingState();

    public static native int getMuxerFormat();

    public static native int setVideoResolution(int value);

    public static native int setPhotoResolution(int value);

    public static native int setExposureMode(int value);

    public static native int setISO(int value);

    public static native int setExposureTime(int value);

    public static native int setEV(int value);

    public static native int setMeteringMode(int value);

    public static native int setWhiteBalance(int value);

    public static native int setPhotoStyle(int value);

    public static native int setLuminance(int value);

    public static native int setContrast(int value);

    public static native int setSaturation(int value);

    public static native int enableHistogram(int value);

    public static native int enableResistBlink(int value);

    public static native int setCurrentStorageDevice(int value);

    public static native int formatStorageDevice(int value);

    public static native int setPhotoFileFormat(int value);

    public static native int enbaleAudio(int value);

    public static native int enableLogo(int value);

    public static native int enableGesture(int value);

    public static native int isSaveLapsePhoto(int value);

    public static native int enableHeadLight(int value);

    public static native int setAudioRate(int value);

    public static native int setTypeCMode(int value);

    public static native int setGestureOnlyDiscerningType(int value);

    public static native int setMuxerFormat(int value);

    public static native int setCaptureMode(int recordType, int modeType, int value);

    public static native int setSysTime(String time);

    public static native int sendAudio(byte[] data, int offset, int len, int way);

    public static native int setRtspBitrate(float value);

}
