/*
 * Links Java and a native camera library in both directions. Each static CameraNotify method looks
 * up one listener slot on the PowerCamSDK singleton and hands its arguments to that listener
 * unchanged, but only when the slot is non-null. An event that arrives with no listener is
 * dropped, not queued or replayed. The public static native methods are the calls into the
 * library, and each returns an int. The listener is fetched anew for every event, so replacing a
 * slot on PowerCamSDK takes effect at the next event.
 */
package com.selvovan.natives;

/**
 * Camera command, status and audio links. Results come back through the PowerCamSDK slots.
 */
public class JniCameraNative {

    /**
     * 命令链路: CONNECTION_* codes of CameraNotifyConnectionListener.
     */
    static void CameraNotifyConnectionListener(int connection) {
        // Passes the code to connection(int) on the slot from getConnectionListener; without a
        // listener the code is lost.
        if (PowerCamSDK.getInstance().getConnectionListener() != null) {
            PowerCamSDK.getInstance().getConnectionListener().connection(connection);
        }
    }

    /**
     * 状态链路: CONNECTION_* codes of CameraNotifyStatusConnectionListener.
     */
    static void CameraNotifyStatusConnectionListener(int connection) {
        // Here the slot getter is getCameraNotifyStatusConnection and the listener method is
        // getStatusConnect, names that differ from this method's.
        if (PowerCamSDK.getInstance().getCameraNotifyStatusConnection() != null) {
            PowerCamSDK.getInstance().getCameraNotifyStatusConnection().getStatusConnect(connection);
        }
    }

    /**
     * Forwards the int state to onConnectAudio; connectAudio and disConnectAudio are the natives
     * with matching names.
     */
    static void CameraNotifyOnConnectAudioListener(int state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnConnectAudioListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnConnectAudioListener().onConnectAudio(state);
        }
    }

    /**
     * The String reaches startPhoto unparsed; its content is for the listener to read.
     */
    static void CameraNotifyStartPhotoListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyStartPhotoListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyStartPhotoListener().startPhoto(state);
        }
    }

    /**
     * Hands the string to startRecord on the record-start slot.
     */
    static void CameraNotifyStartRecordListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyStartRecordListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyStartRecordListener().startRecord(state);
        }
    }

    /**
     * Hands the string to stopRecord; CameraNotifyOnCameraStopRecordStateListener feeds a
     * different slot.
     */
    static void CameraNotifyStopRecordListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyStopRecordListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyStopRecordListener().stopRecord(state);
        }
    }

    /**
     * The listener method is getSDState, so this event lands in a method named like a getter.
     */
    static void CameraNotifyGetSDStateListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetSDStateListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetSDStateListener().getSDState(state);
        }
    }

    /**
     * The work-state string goes to getCameraState, a name without "Work".
     */
    static void CameraNotifyGetCameraWorkStateListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetCameraWorkStateListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetCameraWorkStateListener().getCameraState(state);
        }
    }

    /**
     * The version arrives as a String and reaches getVersionCode without any conversion.
     */
    static void CameraNotifyGetCameraVersionListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetCameraVersionListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetCameraVersionListener().getVersionCode(state);
        }
    }

    /**
     * The slot getter getCameraNotifyGetAllParameters lacks the "Camera" and "Listener" parts of
     * this method's name; it calls getCameraAllParameters.
     */
    static void CameraNotifyGetCameraAllParametersListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetAllParameters() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetAllParameters().getCameraAllParameters(state);
        }
    }

    /**
     * Forwards to setISO on the listener, not to the native setISO(int) in this class, which
     * shares the name.
     */
    static void CameraNotifySetISOListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySetISOListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySetISOListener().setISO(state);
        }
    }

    /**
     * Forwards to setEV on the EV slot.
     */
    static void CameraNotifySetEVListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySetEVListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySetEVListener().setEV(state);
        }
    }

    /**
     * Forwards to setVideoResolution on its slot.
     */
    static void CameraNotifySetVideoResolutionListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySetVideoResolutionListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySetVideoResolutionListener().setVideoResolution(state);
        }
    }

    /**
     * Forwards to setPhotoResolution on its slot.
     */
    static void CameraNotifySetPhotoResolutionListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySetPhotoResolutionListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySetPhotoResolutionListener().setPhotoResolution(state);
        }
    }

    /**
     * The record-mode result goes to getRecordMode.
     */
    static void CameraNotifySwitchToRecordModeListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySwitchToRecordModeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySwitchToRecordModeListener().getRecordMode(state);
        }
    }

    /**
     * The snap-mode result goes to getSnapMode.
     */
    static void CameraNotifySwitchToSnapModeListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySwitchToSnapModeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySwitchToSnapModeListener().getSnapMode(state);
        }
    }

    /**
     * Forwards to getCurrentResolution.
     */
    static void CameraNotifyGetCurrentResolutionListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetCurrentResolutionListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetCurrentResolutionListener().getCurrentResolution(state);
        }
    }

    /**
     * Forwards to getCameraCurrentExposureStatus, which adds "Camera" to the name.
     */
    static void CameraNotifyGetCurrentExposureStatusListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetCurrentExposureStatusListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetCurrentExposureStatusListener().getCameraCurrentExposureStatus(state);
        }
    }

    /**
     * Forwards to setExposureMode.
     */
    static void CameraNotifySetExposureModeListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySetExposureModeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySetExposureModeListener().setExposureMode(state);
        }
    }

    /**
     * Forwards to setExposureTime.
     */
    static void CameraNotifySetExposureTimeListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySetExposureTimeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySetExposureTimeListener().setExposureTime(state);
        }
    }

    /**
     * The getter is spelled getCameraNotifysetMeteringModeListener, with a lower-case "set";
     * search for that spelling when tracing this event.
     */
    static void CameraNotifySetMeteringModeListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifysetMeteringModeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifysetMeteringModeListener().setMeteringMode(state);
        }
    }

    /**
     * The result goes to setWB, a shorter name than the native setWhiteBalance.
     */
    static void CameraNotifySetWhiteBalanceListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySetWhiteBalanceListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySetWhiteBalanceListener().setWB(state);
        }
    }

    /**
     * Forwards to getWhiteBalance on the get slot, which is separate from the set slot above.
     */
    static void CameraNotifyGetWhiteBalanceListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetWhiteBalanceListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetWhiteBalanceListener().getWhiteBalance(state);
        }
    }

    /**
     * Forwards to setPhotoStyle.
     */
    static void CameraNotifySetPhotoStyleListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySetPhotoStyleListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySetPhotoStyleListener().setPhotoStyle(state);
        }
    }

    /**
     * Forwards to setLuminance.
     */
    static void CameraNotifySetLuminanceListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySetLuminanceListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySetLuminanceListener().setLuminance(state);
        }
    }

    /**
     * The getter getCameraNotifyContrastListener has no "Set" in its name, unlike this method.
     */
    static void CameraNotifySetContrastListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyContrastListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyContrastListener().setContrast(state);
        }
    }

    /**
     * Forwards to setSaturation.
     */
    static void CameraNotifySetSaturationListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySetSaturationListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySetSaturationListener().setSaturation(state);
        }
    }

    /**
     * Carries only a String to enableHistogram; int[] histogram data goes through
     * CameraNotifyHistogramDataListener instead.
     */
    static void CameraNotifyEnableHistogramListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyEnableHistogramListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyEnableHistogramListener().enableHistogram(state);
        }
    }

    /**
     * Forwards to enableResistBlink.
     */
    static void CameraNotifyEnableResistBlinkListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyEnableResistBlinkListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyEnableResistBlinkListener().enableResistBlink(state);
        }
    }

    /**
     * Forwards to resetCameraParam.
     */
    static void CameraNotifyResetCameraParamListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyResetCameraParamListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyResetCameraParamListener().resetCameraParam(state);
        }
    }

    /**
     * Delivers a single String to setCaptureMode, while the native setCaptureMode takes three
     * ints.
     */
    static void CameraNotifySetCaptureModeListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySetCaptureModeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySetCaptureModeListener().setCaptureMode(state);
        }
    }

    /**
     * Forwards to getStorageDeviceType.
     */
    static void CameraNotifyGetStorageDeviceTypeListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetStorageDeviceTypeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetStorageDeviceTypeListener().getStorageDeviceType(state);
        }
    }

    /**
     * Forwards to setCurrentStorageDevice.
     */
    static void CameraNotifySetCurrentStorageDeviceListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySetCurrentStorageDeviceListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySetCurrentStorageDeviceListener().setCurrentStorageDevice(state);
        }
    }

    /**
     * Forwards to formatStorageDevice.
     */
    static void CameraNotifyFormatStorageDeviceListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyFormatStorageDeviceListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyFormatStorageDeviceListener().formatStorageDevice(state);
        }
    }

    /**
     * The count arrives as a String, not an int, and goes to getRestPhotoNumber as is.
     */
    static void CameraNotifyGetRestPhotoNumberListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetRestPhotoNumberListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetRestPhotoNumberListener().getRestPhotoNumber(state);
        }
    }

    /**
     * Forwards to getRecordTime.
     */
    static void CameraNotifyGetRecordTimeListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetRecordTimeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetRecordTimeListener().getRecordTime(state);
        }
    }

    /**
     * Forwards to getSDStorageSize.
     */
    static void CameraNotifyGetSDStorageSizeListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetSDStorageSizeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetSDStorageSizeListener().getSDStorageSize(state);
        }
    }

    /**
     * Forwards to getEmmcStorageSize.
     */
    static void CameraNotifyGetEmmcStorageSizeListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetEmmcStorageSizeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetEmmcStorageSizeListener().getEmmcStorageSize(state);
        }
    }

    /**
     * Forwards to getRestRecordTime.
     */
    static void CameraNotifyGetRestRecordTimeListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetRestRecordTimeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetRestRecordTimeListener().getRestRecordTime(state);
        }
    }

    /**
     * Forwards to getPhotoFileFormat.
     */
    static void CameraNotifyGetPhotoFileFormatListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyGetPhotoFileFormatListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyGetPhotoFileFormatListener().getPhotoFileFormat(state);
        }
    }

    /**
     * Forwards to setPhotoFileFormat.
     */
    static void CameraNotifySetPhotoFileFormatListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifySetPhotoFileFormatListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifySetPhotoFileFormatListener().setPhotoFileFormat(state);
        }
    }

    /**
     * The slot getter is getCameraNotifyStopDelayTimeListener, without "Photo"; the method it
     * calls is stopDelayTimePhoto.
     */
    static void CameraNotifyStopDelayTimePhotoListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyStopDelayTimeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyStopDelayTimeListener().stopDelayTimePhoto(state);
        }
    }

    /**
     * The array reference and leng are passed on as received, with no copy and no check against
     * data.length, so the listener gets the very array the caller supplied. The getter is spelled
     * getCameraNotifyHistogramDataDataListener, with "Data" twice.
     */
    static void CameraNotifyHistogramDataListener(int[] data, int leng) {
        if (PowerCamSDK.getInstance().getCameraNotifyHistogramDataDataListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyHistogramDataDataListener().histogramData(data, leng);
        }
    }

    /**
     * Takes no argument; the call itself is the event.
     */
    static void CameraNotifyOnSDFullListener() {
        if (PowerCamSDK.getInstance().getCameraNotifyOnSDFullListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnSDFullListener().onSDFull();
        }
    }

    /**
     * An event without arguments, forwarded to onInternalStorageFull.
     */
    static void CameraNotifyOnInternalStorageFullListener() {
        if (PowerCamSDK.getInstance().getCameraNotifyOnInternalStorageFullListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnInternalStorageFullListener().onInternalStorageFull();
        }
    }

    /**
     * The parameter named time goes unchanged to onEnableAudio; the native with the related name
     * is spelled enbaleAudio.
     */
    static void CameraNotifyOnEnableAudioListener(String time) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnEnableAudioListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnEnableAudioListener().onEnableAudio(time);
        }
    }

    /**
     * Forwards the string to onSetSysTime; setSysTime(String) is the native with the matching
     * name.
     */
    static void CameraNotifyOnSetSysTimeListener(String time) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnSetSysTimeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnSetSysTimeListener().onSetSysTime(time);
        }
    }

    /**
     * Forwards to onGetPhotoStyle.
     */
    static void CameraNotifyOnGetPhotoStyleListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGetPhotoStyleListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGetPhotoStyleListener().onGetPhotoStyle(state);
        }
    }

    /**
     * Forwards to onEnableLogo.
     */
    static void CameraNotifyOnEnableLogoListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnEnableLogoListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnEnableLogoListener().onEnableLogo(state);
        }
    }

    /**
     * An event without arguments, forwarded to onForwardLamp.
     */
    static void CameraNotifyOnForwardLamp() {
        if (PowerCamSDK.getInstance().getCameraNotifyOnForwardLamp() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnForwardLamp().onForwardLamp();
        }
    }

    /**
     * The gesture events from here through CameraNotifyOnGestureStopTrack take no arguments, and
     * each one feeds its own slot.
     */
    static void CameraNotifyOnGestureSnap() {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGestureSnap() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGestureSnap().onGestureSnap();
        }
    }

    /**
     * Calls onGestureSnapGroup.
     */
    static void CameraNotifyOnGestureSnapGroup() {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGestureSnapGroup() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGestureSnapGroup().onGestureSnapGroup();
        }
    }

    /**
     * Calls onGestureStartRecord.
     */
    static void CameraNotifyOnGestureStartRecord() {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGestureStartRecord() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGestureStartRecord().onGestureStartRecord();
        }
    }

    /**
     * Calls onGestureStopRecord.
     */
    static void CameraNotifyOnGestureStopRecord() {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGestureStopRecord() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGestureStopRecord().onGestureStopRecord();
        }
    }

    /**
     * Calls onGestureStartTrack.
     */
    static void CameraNotifyOnGestureStartTrack() {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGestureStartTrack() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGestureStartTrack().onGestureStartTrack();
        }
    }

    /**
     * Calls onGestureStopTrack.
     */
    static void CameraNotifyOnGestureStopTrack() {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGestureStopTrack() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGestureStopTrack().onGestureStopTrack();
        }
    }

    /**
     * Forwards to onDelayPhoto.
     */
    static void CameraNotifyOnDelayPhoto(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnDelayPhoto() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnDelayPhoto().onDelayPhoto(state);
        }
    }

    /**
     * Passes hour and then minute as two ints; callers that swap them get no error.
     */
    static void CameraNotifyOnLapseFileDuration(int hour, int minute) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnLapseFileDuration() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnLapseFileDuration().onLapseFileDuration(hour, minute);
        }
    }

    /**
     * Forwards the int count to onLapsePhotoNumber.
     */
    static void CameraNotifyOnLapsePhotoNumber(int state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnLapsePhotoNumber() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnLapsePhotoNumber().onLapsePhotoNumber(state);
        }
    }

    /**
     * Delivers a String, unlike the two-int CameraNotifyOnLapseFileDuration above.
     */
    static void CameraNotifyOnGetLapseFileDuration(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGetLapseFileDuration() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGetLapseFileDuration().onGetLapseFileDuration(state);
        }
    }

    /**
     * Forwards to onGetLapseSnap.
     */
    static void CameraNotifyOnGetLapseSnap(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGetLapseSnap() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGetLapseSnap().onGetLapseSnap(state);
        }
    }

    /**
     * "Fiile" with two i's appears in this method, the getter, the listener method and the native
     * createLapseFiile; all of them must keep that spelling.
     */
    static void CameraNotifyOnCreateLapseFiile(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnCreateLapseFiile() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnCreateLapseFiile().onCreateLapseFiile(state);
        }
    }

    /**
     * Forwards to onStopLapsePhoto.
     */
    static void CameraNotifyOnStopLapsePhoto(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnStopLapsePhoto() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnStopLapsePhoto().onStopLapsePhoto(state);
        }
    }

    /**
     * Forwards to onEnableGesture.
     */
    static void CameraNotifyOnEnableGesture(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnEnableGesture() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnEnableGesture().onEnableGesture(state);
        }
    }

    /**
     * The listener method is getGestureStat, not onGetGestureStat.
     */
    static void CameraNotifyOnGetGestureStat(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGetGestureStat() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGetGestureStat().getGestureStat(state);
        }
    }

    /**
     * Forwards the int to onMultiplePhoto.
     */
    static void CameraNotifyOnMultiplePhotoListener(int state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnMultiplePhotoListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnMultiplePhotoListener().onMultiplePhoto(state);
        }
    }

    /**
     * "OnOn" is doubled in both the method name and the getter name; the int goes to
     * onAEBMultiplePhotoState.
     */
    static void CameraNotifyOnOnAEBMultiplePhotoStateListener(int state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnOnAEBMultiplePhotoStateListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnOnAEBMultiplePhotoStateListener().onAEBMultiplePhotoState(state);
        }
    }

    /**
     * The same doubled "OnOn", but this one carries a String to onHDRMultiplePhotoState.
     */
    static void CameraNotifyOnOnHDRMultiplePhotoStateListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnOnHDRMultiplePhotoStateListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnOnHDRMultiplePhotoStateListener().onHDRMultiplePhotoState(state);
        }
    }

    /**
     * Forwards to onIsSaveLapsePhoto.
     */
    static void CameraNotifyOnIsSaveLapsePhotoListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnIsSaveLapsePhotoListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnIsSaveLapsePhotoListener().onIsSaveLapsePhoto(state);
        }
    }

    /**
     * Forwards the int to onRecordDuration.
     */
    static void CameraNotifyOnRecordDurationListener(int state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnRecordDurationListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnRecordDurationListener().onRecordDuration(state);
        }
    }

    /**
     * Forwards to onEnableHeadLight.
     */
    static void CameraNotifyOnEnableHeadLightListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnEnableHeadLightListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnEnableHeadLightListener().onEnableHeadLight(state);
        }
    }

    /**
     * Forwards to onGetHeadLightState.
     */
    static void CameraNotifyOnGetHeadLightStateListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGetHeadLightStateListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGetHeadLightStateListener().onGetHeadLightState(state);
        }
    }

    /**
     * Delivers an int to onPhotoState, while CameraNotifyStartPhotoListener delivers a String to a
     * separate slot.
     */
    static void CameraNotifyOnPhotoStateListener(int state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnPhotoStateListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnPhotoStateListener().onPhotoState(state);
        }
    }

    /**
     * The parameter named time goes to onSetAudioRate.
     */
    static void CameraNotifyOnSetAudioRateListener(String time) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnSetAudioRateListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnSetAudioRateListener().onSetAudioRate(time);
        }
    }

    /**
     * Forwards to onGetAudioRate.
     */
    static void CameraNotifyOnGetAudioRateListener(String audioRate) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGetAudioRateListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGetAudioRateListener().onGetAudioRate(audioRate);
        }
    }

    /**
     * Uses its own slot, separate from the one behind CameraNotifyOnSDFullListener.
     */
    static void CameraNotifyOnGestureSDFullListener() {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGestureSDFullListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGestureSDFullListener().onGestureSDFull();
        }
    }

    /**
     * Likewise separate from the slot behind CameraNotifyOnInternalStorageFullListener.
     */
    static void CameraNotifyOnGestureInternalStorageFullListener() {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGestureInternalStorageFullListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGestureInternalStorageFullListener().onGestureInternalStorageFull();
        }
    }

    /**
     * The parameter named audioRate goes unchanged to onCameraStopRecordState.
     */
    static void CameraNotifyOnCameraStopRecordStateListener(String audioRate) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnCameraStopRecordStateListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnCameraStopRecordStateListener().onCameraStopRecordState(audioRate);
        }
    }

    /**
     * The int parameter named audioRate goes to onCameraSensorHighTemperature.
     */
    static void CameraNotifyOnCameraSensorHighTemperatureListener(int audioRate) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnCameraSensorHighTemperatureListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnCameraSensorHighTemperatureListener().onCameraSensorHighTemperature(audioRate);
        }
    }

    /**
     * Forwards to onCameraSDCardSpeedDetected.
     */
    static void CameraNotifyOnCameraSDCardSpeedDetectedListener(String audioRate) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnCameraSDCardSpeedDetectedListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnCameraSDCardSpeedDetectedListener().onCameraSDCardSpeedDetected(audioRate);
        }
    }

    /**
     * The listener method carries the prefix itself: onCameraNotifyOnSetTypeCMode.
     */
    static void CameraNotifyOnSetTypeCModeListener(String audioRate) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnSetTypeCModeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnSetTypeCModeListener().onCameraNotifyOnSetTypeCMode(audioRate);
        }
    }

    /**
     * Calls onCameraNotifyOnGetTypeCMode.
     */
    static void CameraNotifyOnGetTypeCModeListener(String audioRate) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGetTypeCModeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGetTypeCModeListener().onCameraNotifyOnGetTypeCMode(audioRate);
        }
    }

    /**
     * An event without arguments, forwarded to onSDStorageSlow.
     */
    static void CameraNotifyOnSDStorageSlowListener() {
        if (PowerCamSDK.getInstance().getCameraNotifyOnSDStorageSlowListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnSDStorageSlowListener().onSDStorageSlow();
        }
    }

    /**
     * Forwards to onSetGestureFirstTimeTeachingState.
     */
    static void CameraNotifyOnSetGestureFirstTimeTeachingStateListener(String audioRate) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnSetGestureFirstTimeTeachingStateListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnSetGestureFirstTimeTeachingStateListener().onSetGestureFirstTimeTeachingState(audioRate);
        }
    }

    /**
     * Forwards to onGetGestureFirstTimeTeachingState.
     */
    static void CameraNotifyOnGetGestureFirstTimeTeachingStateListener(String audioRate) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGetGestureFirstTimeTeachingStateListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGetGestureFirstTimeTeachingStateListener().onGetGestureFirstTimeTeachingState(audioRate);
        }
    }

    /**
     * Forwards to onSetGestureOnlyDiscerningType.
     */
    static void CameraNotifyOnSetGestureOnlyDiscerningTypeListener(String audioRate) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnSetGestureOnlyDiscerningTypeListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnSetGestureOnlyDiscerningTypeListener().onSetGestureOnlyDiscerningType(audioRate);
        }
    }

    /**
     * Forwards to onSetMuxerFormat.
     */
    static void CameraNotifyOnSetMuxerFormatListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnSetMuxerFormatListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnSetMuxerFormatListener().onSetMuxerFormat(state);
        }
    }

    /**
     * Forwards to onGetMuxerFormat.
     */
    static void CameraNotifyOnGetMuxerFormatListener(String state) {
        if (PowerCamSDK.getInstance().getCameraNotifyOnGetMuxerFormatListener() != null) {
            PowerCamSDK.getInstance().getCameraNotifyOnGetMuxerFormatListener().onGetMuxerFormat(state);
        }
    }

    /**
     * A native method with no RegisterNatives entry is bound by JNI to the symbol
     * Java_com_selvovan_natives_JniCameraNative_ followed by its name. Renaming, moving or
     * changing the signature of any native here therefore breaks the link, with
     * UnsatisfiedLinkError at the first call.
     */
    public static native int registerCallbacks();

    /**
     * This class keeps no connection flag; any connection state lives in the native library or in
     * the listeners.
     */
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

    /**
     * Returns an int, while setRtspBitrate takes a float.
     */
    public static native int getRtspBitrate();

    public static native int getLapseFileDuration();

    public static native int getLapseSnap();

    /**
     * The spelling "Fiile" is part of the JNI symbol and must match the library.
     */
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

    /**
     * Takes no value, unlike the other set natives, which take an int.
     */
    public static native int setGestureFirstTimeTeachingState();

    public static native int getMuxerFormat();

    /**
     * From here on, each native takes a single int; Java checks no range, so only the library
     * decides what values are accepted.
     */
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

    /**
     * Spelled enbaleAudio; the JNI lookup needs this exact spelling.
     */
    public static native int enbaleAudio(int value);

    public static native int enableLogo(int value);

    public static native int enableGesture(int value);

    public static native int isSaveLapsePhoto(int value);

    public static native int enableHeadLight(int value);

    public static native int setAudioRate(int value);

    public static native int setTypeCMode(int value);

    public static native int setGestureOnlyDiscerningType(int value);

    public static native int setMuxerFormat(int value);

    /**
     * The three ints are positional, so recordType, modeType and value must be passed in this
     * order.
     */
    public static native int setCaptureMode(int recordType, int modeType, int value);

    /**
     * Takes a String whose format Java does not check.
     */
    public static native int setSysTime(String time);

    /**
     * offset and len select a slice of data, with no bounds check in Java before the call; way is
     * passed on as given.
     */
    public static native int sendAudio(byte[] data, int offset, int len, int way);

    /**
     * The only native here that takes a float.
     */
    public static native int setRtspBitrate(float value);

}
