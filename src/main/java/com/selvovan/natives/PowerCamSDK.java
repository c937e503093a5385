/*
 * Serves as one shared gateway to a camera's native layer. Each command method passes its
 * arguments straight to a static method of JniCameraNative and returns that call's int unchanged,
 * with no checking, mapping or retry. Beside the commands, the object keeps one slot per
 * notification type, each a plain field with a getter and a setter, so it holds exactly one
 * listener per type at a time. Callers reach the object only through getInstance, which returns a
 * single instance built when the class loads, so every part of the program shares the same
 * listener slots. The fields are ordinary non-volatile references and no method locks, so the
 * object imposes no ordering between a setter on one thread and a getter on another.
 */
package com.selvovan.natives;

import android.util.Log;

import com.selvovan.base.utils.LogUtils;

/**
 * Every listener field starts as null and stays null until its setter runs, so a getter called
 * before registration returns null. Any code that fetches a listener from here must allow for
 * that. None of the setters rejects null; passing null is how a slot is cleared. Because the
 * single instance lives as long as the class, a stored listener stays strongly referenced until it
 * is replaced or cleared.
 */
public class PowerCamSDK {

    /**
     * The two storage-full slots are declared first, but their accessors sit in the middle of the
     * class with the other storage members. Instance field order has no effect on behaviour in
     * Java, so fields here may be declared before or after the methods that use them.
     */
    private PowerCamCallBack.CameraNotifyOnSDFullListener cameraNotifyOnSDFullListener;
    private PowerCamCallBack.CameraNotifyOnInternalStorageFullListener cameraNotifyOnInternalStorageFullListener;

    /**
     * Reaches native callback registration by calling JniCameraNative.registerCallbacks(). It
     * returns no status, so a caller cannot learn the outcome from this method. Listener setters
     * in this class only store references and do not depend on this call, so listeners may be set
     * before or after it runs.
     */
    public void initCameraCallBack() {
        JniCameraNative.registerCallbacks();
    }

    /**
     * Slots for the ISO, shutter-speed and EV listener types. The long-time exposure slot, whose
     * accessors sit between these, is declared much further down as a public field.
     */
    private PowerCamCallBack.CameraNotifySetISOListener cameraNotifySetISOListener;
    private PowerCamCallBack.CameraNotifySetShutterSpeedListener cameraNotifySetShutterSpeedListener;
    private PowerCamCallBack.CameraNotifySetEVListener cameraNotifySetEVListener;

    /**
     * Returns the reference last stored by the matching setter, or null if nothing was stored or
     * the slot was cleared. Each getter in this class is a plain field read in the same way, with
     * no default object and no lazy creation.
     */
    public PowerCamCallBack.CameraNotifySetISOListener getCameraNotifySetISOListener() {
        return cameraNotifySetISOListener;
    }

    /**
     * Overwrites the slot without any notice to the listener it held before. If two components
     * both register an ISO listener, only the later one stays. Each setter apart from
     * setConnectionListener is a bare assignment like this one.
     */
    public void setCameraNotifySetISOListener(PowerCamCallBack.CameraNotifySetISOListener cameraNotifySetISOListener) {
        this.cameraNotifySetISOListener = cameraNotifySetISOListener;
    }

    public PowerCamCallBack.CameraNotifySetShutterSpeedListener getCameraNotifySetShutterSpeedListener() {
        return cameraNotifySetShutterSpeedListener;
    }

    public void setCameraNotifySetShutterSpeedListener(PowerCamCallBack.CameraNotifySetShutterSpeedListener cameraNotifySetShutterSpeedListener) {
        this.cameraNotifySetShutterSpeedListener = cameraNotifySetShutterSpeedListener;
    }

    /**
     * Reads a field that is declared public near the end of the class. Other code can therefore
     * read or assign that field directly, so this getter and the setter below are not the only
     * ways its value can change.
     */
    public PowerCamCallBack.CameraNotifySetLongTimeExposureListener getCameraNotifySetLongTimeExposureListener() {
        return cameraNotifySetLongTimeExposureListener;
    }

    /**
     * Assigns the public field declared near the end of the class. A direct assignment to that
     * field elsewhere has the same effect as this call.
     */
    public void setCameraNotifySetLongTimeExposureListener(PowerCamCallBack.CameraNotifySetLongTimeExposureListener cameraNotifySetLongTimeExposureListener) {
        this.cameraNotifySetLongTimeExposureListener = cameraNotifySetLongTimeExposureListener;
    }

    public PowerCamCallBack.CameraNotifySetEVListener getCameraNotifySetEVListener() {
        return cameraNotifySetEVListener;
    }

    public void setCameraNotifySetEVListener(PowerCamCallBack.CameraNotifySetEVListener cameraNotifySetEVListener) {
        this.cameraNotifySetEVListener = cameraNotifySetEVListener;
    }

    /**
     * Slots whose types are named after video and photo resolution, photo start, record start and
     * stop, HDR, SD state, the two mode switches, work state and camera version. Each slot holds
     * one reference. Registering a second listener of the same type replaces the first instead of
     * adding to it.
     */
    private PowerCamCallBack.CameraNotifySetVideoResolutionListener cameraNotifySetVideoResolutionListener;
    private PowerCamCallBack.CameraNotifySetPhotoResolutionListener cameraNotifySetPhotoResolutionListener;
    private PowerCamCallBack.CameraNotifyStartPhotoListener cameraNotifyStartPhotoListener;
    private PowerCamCallBack.CameraNotifyStartRecordListener cameraNotifyStartRecordListener;
    private PowerCamCallBack.CameraNotifyStopRecordListener cameraNotifyStopRecordListener;
    private PowerCamCallBack.CameraNotifyEnableHDRListener cameraNotifyEnableHDRListener;
    private PowerCamCallBack.CameraNotifyGetSDStateListener cameraNotifyGetSDStateListener;
    private PowerCamCallBack.CameraNotifySwitchToRecordModeListener cameraNotifySwitchToRecordModeListener;
    private PowerCamCallBack.CameraNotifySwitchToSnapModeListener cameraNotifySwitchToSnapModeListener;
    private PowerCamCallBack.CameraNotifyGetCameraWorkStateListener cameraNotifyGetCameraWorkStateListener;
    private PowerCamCallBack.CameraNotifyGetCameraVersionListener cameraNotifyGetCameraVersionListener;
    /**
     * Unlike its neighbours, this field, its type and its accessors have no Listener suffix. The
     * type name PowerCamCallBack.CameraNotifyGetVisionVersion must be used exactly as written when
     * implementing or passing it.
     */
    private PowerCamCallBack.CameraNotifyGetVisionVersion cameraNotifyGetVisionVersion;

    /**
     * This getter and every other listener getter hands back the stored object itself, so a caller
     * holding the result keeps working with it even after the slot is later replaced.
     */
    public PowerCamCallBack.CameraNotifySetVideoResolutionListener getCameraNotifySetVideoResolutionListener() {
        return cameraNotifySetVideoResolutionListener;
    }

    public void setCameraNotifySetVideoResolutionListener(PowerCamCallBack.CameraNotifySetVideoResolutionListener cameraNotifySetVideoResolutionListener) {
        this.cameraNotifySetVideoResolutionListener = cameraNotifySetVideoResolutionListener;
    }

    public PowerCamCallBack.CameraNotifySetPhotoResolutionListener getCameraNotifySetPhotoResolutionListener() {
        return cameraNotifySetPhotoResolutionListener;
    }

    public void setCameraNotifySetPhotoResolutionListener(PowerCamCallBack.CameraNotifySetPhotoResolutionListener cameraNotifySetPhotoResolutionListener) {
        this.cameraNotifySetPhotoResolutionListener = cameraNotifySetPhotoResolutionListener;
    }

    public PowerCamCallBack.CameraNotifyStartPhotoListener getCameraNotifyStartPhotoListener() {
        return cameraNotifyStartPhotoListener;
    }

    public void setCameraNotifyStartPhotoListener(PowerCamCallBack.CameraNotifyStartPhotoListener cameraNotifyStartPhotoListener) {
        this.cameraNotifyStartPhotoListener = cameraNotifyStartPhotoListener;
    }

    public PowerCamCallBack.CameraNotifyStartRecordListener getCameraNotifyStartRecordListener() {
        return cameraNotifyStartRecordListener;
    }

    public void setCameraNotifyStartRecordListener(PowerCamCallBack.CameraNotifyStartRecordListener cameraNotifyStartRecordListener) {
        this.cameraNotifyStartRecordListener = cameraNotifyStartRecordListener;
    }

    /**
     * Stop-record notification slot. It is separate from the slot typed
     * CameraNotifyOnCameraStopRecordStateListener further down; setting one leaves the other
     * untouched.
     */
    public PowerCamCallBack.CameraNotifyStopRecordListener getCameraNotifyStopRecordListener() {
        return cameraNotifyStopRecordListener;
    }

    public void setCameraNotifyStopRecordListener(PowerCamCallBack.CameraNotifyStopRecordListener cameraNotifyStopRecordListener) {
        this.cameraNotifyStopRecordListener = cameraNotifyStopRecordListener;
    }

    public PowerCamCallBack.CameraNotifyEnableHDRListener getCameraNotifyEnableHDRListener() {
        return cameraNotifyEnableHDRListener;
    }

    public void setCameraNotifyEnableHDRListener(PowerCamCallBack.CameraNotifyEnableHDRListener cameraNotifyEnableHDRListener) {
        this.cameraNotifyEnableHDRListener = cameraNotifyEnableHDRListener;
    }

    /**
     * SD-state slot. It is independent of the SD-full, SD storage size, SD speed and SD slow slots
     * elsewhere in the class, so each needs its own registration.
     */
    public PowerCamCallBack.CameraNotifyGetSDStateListener getCameraNotifyGetSDStateListener() {
        return cameraNotifyGetSDStateListener;
    }

    public void setCameraNotifyGetSDStateListener(PowerCamCallBack.CameraNotifyGetSDStateListener cameraNotifyGetSDStateListener) {
        this.cameraNotifyGetSDStateListener = cameraNotifyGetSDStateListener;
    }

    public PowerCamCallBack.CameraNotifySwitchToRecordModeListener getCameraNotifySwitchToRecordModeListener() {
        return cameraNotifySwitchToRecordModeListener;
    }

    public void setCameraNotifySwitchToRecordModeListener(PowerCamCallBack.CameraNotifySwitchToRecordModeListener cameraNotifySwitchToRecordModeListener) {
        this.cameraNotifySwitchToRecordModeListener = cameraNotifySwitchToRecordModeListener;
    }

    public PowerCamCallBack.CameraNotifySwitchToSnapModeListener getCameraNotifySwitchToSnapModeListener() {
        return cameraNotifySwitchToSnapModeListener;
    }

    public void setCameraNotifySwitchToSnapModeListener(PowerCamCallBack.CameraNotifySwitchToSnapModeListener cameraNotifySwitchToSnapModeListener) {
        this.cameraNotifySwitchToSnapModeListener = cameraNotifySwitchToSnapModeListener;
    }

    public PowerCamCallBack.CameraNotifyGetCameraWorkStateListener getCameraNotifyGetCameraWorkStateListener() {
        return cameraNotifyGetCameraWorkStateListener;
    }

    public void setCameraNotifyGetCameraWorkStateListener(PowerCamCallBack.CameraNotifyGetCameraWorkStateListener cameraNotifyGetCameraWorkStateListener) {
        this.cameraNotifyGetCameraWorkStateListener = cameraNotifyGetCameraWorkStateListener;
    }

    public PowerCamCallBack.CameraNotifyGetCameraVersionListener getCameraNotifyGetCameraVersionListener() {
        return cameraNotifyGetCameraVersionListener;
    }

    public void setCameraNotifyGetCameraVersionListener(PowerCamCallBack.CameraNotifyGetCameraVersionListener cameraNotifyGetCameraVersionListener) {
        this.cameraNotifyGetCameraVersionListener = cameraNotifyGetCameraVersionListener;
    }

    /**
     * Returns the vision-version slot, matching the getVisionVersion command method further down
     * by name only. Nothing in this class links the two.
     */
    public PowerCamCallBack.CameraNotifyGetVisionVersion getCameraNotifyGetVisionVersion() {
        return cameraNotifyGetVisionVersion;
    }

    public void setCameraNotifyGetVisionVersion(PowerCamCallBack.CameraNotifyGetVisionVersion cameraNotifyGetVisionVersion) {
        this.cameraNotifyGetVisionVersion = cameraNotifyGetVisionVersion;
    }

    /**
     * Slots for the current resolution and current exposure status types. Their command methods,
     * getCurrentResolution and getCurrentExposureStatus, are further down and return ints
     * directly, independent of these slots.
     */
    private PowerCamCallBack.CameraNotifyGetCurrentResolutionListener cameraNotifyGetCurrentResolutionListener;
    private PowerCamCallBack.CameraNotifyGetCurrentExposureStatusListener cameraNotifyGetCurrentExposureStatusListener;


    public PowerCamCallBack.CameraNotifyGetCurrentResolutionListener getCameraNotifyGetCurrentResolutionListener() {
        return cameraNotifyGetCurrentResolutionListener;
    }


    public void setCameraNotifyGetCurrentResolutionListener(PowerCamCallBack.CameraNotifyGetCurrentResolutionListener cameraNotifyGetCurrentResolutionListener) {
        this.cameraNotifyGetCurrentResolutionListener = cameraNotifyGetCurrentResolutionListener;
    }

    public PowerCamCallBack.CameraNotifyGetCurrentExposureStatusListener getCameraNotifyGetCurrentExposureStatusListener() {
        return cameraNotifyGetCurrentExposureStatusListener;
    }

    public void setCameraNotifyGetCurrentExposureStatusListener(PowerCamCallBack.CameraNotifyGetCurrentExposureStatusListener cameraNotifyGetCurrentExposureStatusListener) {
        this.cameraNotifyGetCurrentExposureStatusListener = cameraNotifyGetCurrentExposureStatusListener;
    }

    /**
     * Exposure-mode slot. It is distinct from the exposure-time and metering-mode slots that
     * follow, even though the setMeteringMode command method names its parameter exposureMode.
     */
    private PowerCamCallBack.CameraNotifySetExposureModeListener cameraNotifySetExposureModeListener;

    public PowerCamCallBack.CameraNotifySetExposureModeListener getCameraNotifySetExposureModeListener() {
        return cameraNotifySetExposureModeListener;
    }


    public void setCameraNotifySetExposureModeListener(PowerCamCallBack.CameraNotifySetExposureModeListener cameraNotifySetExposureModeListener) {
        this.cameraNotifySetExposureModeListener = cameraNotifySetExposureModeListener;
    }


    /**
     * Exposure-time slot. setExposureTime below is the command method of matching name, and it
     * logs before forwarding.
     */
    private PowerCamCallBack.CameraNotifySetExposureTimeListener cameraNotifySetExposureTimeListener;

    public PowerCamCallBack.CameraNotifySetExposureTimeListener getCameraNotifySetExposureTimeListener() {
        return cameraNotifySetExposureTimeListener;
    }


    public void setCameraNotifySetExposureTimeListener(PowerCamCallBack.CameraNotifySetExposureTimeListener cameraNotifySetExposureTimeListener) {
        this.cameraNotifySetExposureTimeListener = cameraNotifySetExposureTimeListener;
    }


    /**
     * The accessors for this slot spell the inner word in lowercase, as
     * getCameraNotifysetMeteringModeListener and setCameraNotifysetMeteringModeListener. Java
     * method names are case-sensitive, so callers must use that exact spelling.
     */
    private PowerCamCallBack.CameraNotifySetMeteringModeListener cameraNotifySetMeteringModeListener;


    public PowerCamCallBack.CameraNotifySetMeteringModeListener getCameraNotifysetMeteringModeListener() {
        return cameraNotifySetMeteringModeListener;
    }


    public void setCameraNotifysetMeteringModeListener(PowerCamCallBack.CameraNotifySetMeteringModeListener cameraNotifySetMeteringModeListener) {
        this.cameraNotifySetMeteringModeListener = cameraNotifySetMeteringModeListener;
    }

    /**
     * Two white-balance slots, one for the set type and one for the get type. Each has its own
     * accessor pair, and storing one does not fill the other.
     */
    private PowerCamCallBack.CameraNotifySetWhiteBalanceListener cameraNotifySetWhiteBalanceListener;
    private PowerCamCallBack.CameraNotifyGetWhiteBalanceListener cameraNotifyGetWhiteBalanceListener;

    public PowerCamCallBack.CameraNotifySetWhiteBalanceListener getCameraNotifySetWhiteBalanceListener() {
        return cameraNotifySetWhiteBalanceListener;
    }


    public void setCameraNotifySetWhiteBalanceListener(PowerCamCallBack.CameraNotifySetWhiteBalanceListener cameraNotifySetWhiteBalanceListener) {
        this.cameraNotifySetWhiteBalanceListener = cameraNotifySetWhiteBalanceListener;
    }


    public PowerCamCallBack.CameraNotifyGetWhiteBalanceListener getCameraNotifyGetWhiteBalanceListener() {
        return cameraNotifyGetWhiteBalanceListener;
    }


    public void setCameraNotifyGetWhiteBalanceListener(PowerCamCallBack.CameraNotifyGetWhiteBalanceListener cameraNotifyGetWhiteBalanceListener) {
        this.cameraNotifyGetWhiteBalanceListener = cameraNotifyGetWhiteBalanceListener;
    }


    /**
     * Photo-style set slot. The get side is a separate slot named
     * cameraNotifyOnGetPhotoStyleListener further down.
     */
    private PowerCamCallBack.CameraNotifySetPhotoStyleListener cameraNotifySetPhotoStyleListener;

    public PowerCamCallBack.CameraNotifySetPhotoStyleListener getCameraNotifySetPhotoStyleListener() {
        return cameraNotifySetPhotoStyleListener;
    }


    public void setCameraNotifySetPhotoStyleListener(PowerCamCallBack.CameraNotifySetPhotoStyleListener cameraNotifySetPhotoStyleListener) {
        this.cameraNotifySetPhotoStyleListener = cameraNotifySetPhotoStyleListener;
    }

    /**
     * Luminance set slot. Its get counterpart further down is reached through an overloaded setter
     * that shares its name with the contrast setter.
     */
    private PowerCamCallBack.CameraNotifySetLuminanceListener cameraNotifySetLuminanceListener;

    public PowerCamCallBack.CameraNotifySetLuminanceListener getCameraNotifySetLuminanceListener() {
        return cameraNotifySetLuminanceListener;
    }


    public void setCameraNotifySetLuminanceListener(PowerCamCallBack.CameraNotifySetLuminanceListener cameraNotifySetLuminanceListener) {
        this.cameraNotifySetLuminanceListener = cameraNotifySetLuminanceListener;
    }

    /**
     * The accessors for this set-contrast slot are named getCameraNotifyContrastListener and
     * setCameraNotifyContrastListener, without the Set word the field and type carry. The separate
     * get-contrast slot further down has its own pair.
     */
    private PowerCamCallBack.CameraNotifySetContrastListener cameraNotifySetContrastListener;

    public PowerCamCallBack.CameraNotifySetContrastListener getCameraNotifyContrastListener() {
        return cameraNotifySetContrastListener;
    }

    public void setCameraNotifyContrastListener(PowerCamCallBack.CameraNotifySetContrastListener cameraNotifySetContrastListener) {
        this.cameraNotifySetContrastListener = cameraNotifySetContrastListener;
    }

    /**
     * Saturation set slot. The get-saturation slot further down is independent of it.
     */
    private PowerCamCallBack.CameraNotifySetSaturationListener cameraNotifySetSaturationListener;

    public PowerCamCallBack.CameraNotifySetSaturationListener getCameraNotifySetSaturationListener() {
        return cameraNotifySetSaturationListener;
    }


    public void setCameraNotifySetSaturationListener(PowerCamCallBack.CameraNotifySetSaturationListener cameraNotifySetSaturationListener) {
        this.cameraNotifySetSaturationListener = cameraNotifySetSaturationListener;
    }


    /**
     * Slot for the histogram enable type. Histogram data has a different slot,
     * cameraNotifyHistogramDataListener, so a component that wants both must register twice.
     */
    private PowerCamCallBack.CameraNotifyEnableHistogramListener cameraNotifyEnableHistogramListener;

    public PowerCamCallBack.CameraNotifyEnableHistogramListener getCameraNotifyEnableHistogramListener() {
        return cameraNotifyEnableHistogramListener;
    }

    public void setCameraNotifyEnableHistogramListener(PowerCamCallBack.CameraNotifyEnableHistogramListener cameraNotifyEnableHistogramListener) {
        this.cameraNotifyEnableHistogramListener = cameraNotifyEnableHistogramListener;
    }

    /**
     * Slot for the resist-blink enable type, matching the enableResistBlink command method by
     * name.
     */
    private PowerCamCallBack.CameraNotifyEnableResistBlinkListener cameraNotifyEnableResistBlinkListener;

    public PowerCamCallBack.CameraNotifyEnableResistBlinkListener getCameraNotifyEnableResistBlinkListener() {
        return cameraNotifyEnableResistBlinkListener;
    }

    public void setCameraNotifyEnableResistBlinkListener(PowerCamCallBack.CameraNotifyEnableResistBlinkListener cameraNotifyEnableResistBlinkListener) {
        this.cameraNotifyEnableResistBlinkListener = cameraNotifyEnableResistBlinkListener;
    }

    /**
     * Slot for the reset type. resetCameraParam below forwards to native code and does not clear
     * any listener slots in this class.
     */
    private PowerCamCallBack.CameraNotifyResetCameraParamListener cameraNotifyResetCameraParamListener;

    public PowerCamCallBack.CameraNotifyResetCameraParamListener getCameraNotifyResetCameraParamListener() {
        return cameraNotifyResetCameraParamListener;
    }

    public void setCameraNotifyResetCameraParamListener(PowerCamCallBack.CameraNotifyResetCameraParamListener cameraNotifyResetCameraParamListener) {
        this.cameraNotifyResetCameraParamListener = cameraNotifyResetCameraParamListener;
    }

    /**
     * Capture-mode slot. Both setCaptureMode overloads below share this one slot by name, since
     * the class holds only one listener per type.
     */
    private PowerCamCallBack.CameraNotifySetCaptureModeListener cameraNotifySetCaptureModeListener;

    public PowerCamCallBack.CameraNotifySetCaptureModeListener getCameraNotifySetCaptureModeListener() {
        return cameraNotifySetCaptureModeListener;
    }

    public void setCameraNotifySetCaptureModeListener(PowerCamCallBack.CameraNotifySetCaptureModeListener cameraNotifySetCaptureModeListener) {
        this.cameraNotifySetCaptureModeListener = cameraNotifySetCaptureModeListener;
    }

    /**
     * Storage-device slots for type query, current-device selection and formatting. Each is stored
     * independently of the others.
     */
    private PowerCamCallBack.CameraNotifyGetStorageDeviceTypeListener cameraNotifyGetStorageDeviceTypeListener;

    public PowerCamCallBack.CameraNotifyGetStorageDeviceTypeListener getCameraNotifyGetStorageDeviceTypeListener() {
        return cameraNotifyGetStorageDeviceTypeListener;
    }

    public void setCameraNotifyGetStorageDeviceTypeListener(PowerCamCallBack.CameraNotifyGetStorageDeviceTypeListener cameraNotifyGetStorageDeviceTypeListener) {
        this.cameraNotifyGetStorageDeviceTypeListener = cameraNotifyGetStorageDeviceTypeListener;
    }

    private PowerCamCallBack.CameraNotifySetCurrentStorageDeviceListener cameraNotifySetCurrentStorageDeviceListener;

    public PowerCamCallBack.CameraNotifySetCurrentStorageDeviceListener getCameraNotifySetCurrentStorageDeviceListener() {
        return cameraNotifySetCurrentStorageDeviceListener;
    }

    public void setCameraNotifySetCurrentStorageDeviceListener(PowerCamCallBack.CameraNotifySetCurrentStorageDeviceListener cameraNotifySetCurrentStorageDeviceListener) {
        this.cameraNotifySetCurrentStorageDeviceListener = cameraNotifySetCurrentStorageDeviceListener;
    }

    /**
     * Format slot. formatStorageDevice below forwards the device type immediately and does not
     * check whether this listener is set first.
     */
    private PowerCamCallBack.CameraNotifyFormatStorageDeviceListener cameraNotifyFormatStorageDeviceListener;

    public PowerCamCallBack.CameraNotifyFormatStorageDeviceListener getCameraNotifyFormatStorageDeviceListener() {
        return cameraNotifyFormatStorageDeviceListener;
    }

    public void setCameraNotifyFormatStorageDeviceListener(PowerCamCallBack.CameraNotifyFormatStorageDeviceListener cameraNotifyFormatStorageDeviceListener) {
        this.cameraNotifyFormatStorageDeviceListener = cameraNotifyFormatStorageDeviceListener;
    }


    /**
     * Slots for remaining photo count, record time, SD and eMMC storage size, and remaining record
     * time. Each is paired by name with an int-returning command method below.
     */
    private PowerCamCallBack.CameraNotifyGetRestPhotoNumberListener cameraNotifyGetRestPhotoNumberListener;

    public PowerCamCallBack.CameraNotifyGetRestPhotoNumberListener getCameraNotifyGetRestPhotoNumberListener() {
        return cameraNotifyGetRestPhotoNumberListener;
    }

    public void setCameraNotifyGetRestPhotoNumberListener(PowerCamCallBack.CameraNotifyGetRestPhotoNumberListener cameraNotifyGetRestPhotoNumberListener) {
        this.cameraNotifyGetRestPhotoNumberListener = cameraNotifyGetRestPhotoNumberListener;
    }


    private PowerCamCallBack.CameraNotifyGetRecordTimeListener cameraNotifyGetRecordTimeListener;

    public PowerCamCallBack.CameraNotifyGetRecordTimeListener getCameraNotifyGetRecordTimeListener() {
        return cameraNotifyGetRecordTimeListener;
    }

    public void setCameraNotifyGetRecordTimeListener(PowerCamCallBack.CameraNotifyGetRecordTimeListener cameraNotifyGetRecordTimeListener) {
        this.cameraNotifyGetRecordTimeListener = cameraNotifyGetRecordTimeListener;
    }


    private PowerCamCallBack.CameraNotifyGetSDStorageSizeListener cameraNotifyGetSDStorageSizeListener;

    public PowerCamCallBack.CameraNotifyGetSDStorageSizeListener getCameraNotifyGetSDStorageSizeListener() {
        return cameraNotifyGetSDStorageSizeListener;
    }

    public void setCameraNotifyGetSDStorageSizeListener(PowerCamCallBack.CameraNotifyGetSDStorageSizeListener cameraNotifyGetSDStorageSizeListener) {
        this.cameraNotifyGetSDStorageSizeListener = cameraNotifyGetSDStorageSizeListener;
    }

    /**
     * eMMC storage size slot. It is a separate field from the SD storage size slot, and the two
     * command methods are separate native calls too.
     */
    private PowerCamCallBack.CameraNotifyGetEmmcStorageSizeListener cameraNotifyGetEmmcStorageSizeListener;

    public PowerCamCallBack.CameraNotifyGetEmmcStorageSizeListener getCameraNotifyGetEmmcStorageSizeListener() {
        return cameraNotifyGetEmmcStorageSizeListener;
    }

    public void setCameraNotifyGetEmmcStorageSizeListener(PowerCamCallBack.CameraNotifyGetEmmcStorageSizeListener cameraNotifyGetEmmcStorageSizeListener) {
        this.cameraNotifyGetEmmcStorageSizeListener = cameraNotifyGetEmmcStorageSizeListener;
    }


    private PowerCamCallBack.CameraNotifyGetRestRecordTimeListener cameraNotifyGetRestRecordTimeListener;

    public PowerCamCallBack.CameraNotifyGetRestRecordTimeListener getCameraNotifyGetRestRecordTimeListener() {
        return cameraNotifyGetRestRecordTimeListener;
    }

    public void setCameraNotifyGetRestRecordTimeListener(PowerCamCallBack.CameraNotifyGetRestRecordTimeListener cameraNotifyGetRestRecordTimeListener) {
        this.cameraNotifyGetRestRecordTimeListener = cameraNotifyGetRestRecordTimeListener;
    }

    /**
     * Photo file format get and set slots. The command pair getPhotoFileFormat and
     * setPhotoFileFormat forwards to native code regardless of whether these are set.
     */
    private PowerCamCallBack.CameraNotifyGetPhotoFileFormatListener cameraNotifyGetPhotoFileFormatListener;

    public PowerCamCallBack.CameraNotifyGetPhotoFileFormatListener getCameraNotifyGetPhotoFileFormatListener() {
        return cameraNotifyGetPhotoFileFormatListener;
    }

    public void setCameraNotifyGetPhotoFileFormatListener(PowerCamCallBack.CameraNotifyGetPhotoFileFormatListener cameraNotifyGetPhotoFileFormatListener) {
        this.cameraNotifyGetPhotoFileFormatListener = cameraNotifyGetPhotoFileFormatListener;
    }

    private PowerCamCallBack.CameraNotifySetPhotoFileFormatListener cameraNotifySetPhotoFileFormatListener;

    public PowerCamCallBack.CameraNotifySetPhotoFileFormatListener getCameraNotifySetPhotoFileFormatListener() {
        return cameraNotifySetPhotoFileFormatListener;
    }

    public void setCameraNotifySetPhotoFileFormatListener(PowerCamCallBack.CameraNotifySetPhotoFileFormatListener cameraNotifySetPhotoFileFormatListener) {
        this.cameraNotifySetPhotoFileFormatListener = cameraNotifySetPhotoFileFormatListener;
    }

    /**
     * The accessors drop the Photo part of the type and field names and are called
     * getCameraNotifyStopDelayTimeListener and setCameraNotifyStopDelayTimeListener.
     */
    private PowerCamCallBack.CameraNotifyStopDelayTimePhotoListener cameraNotifyStopDelayTimePhotoListener;

    public PowerCamCallBack.CameraNotifyStopDelayTimePhotoListener getCameraNotifyStopDelayTimeListener() {
        return cameraNotifyStopDelayTimePhotoListener;
    }

    public void setCameraNotifyStopDelayTimeListener(PowerCamCallBack.CameraNotifyStopDelayTimePhotoListener cameraNotifyStopDelayTimePhotoListener) {
        this.cameraNotifyStopDelayTimePhotoListener = cameraNotifyStopDelayTimePhotoListener;
    }

    /**
     * The accessors for this slot are called getCameraNotifyGetAllParameters and
     * setCameraNotifyGetAllParameters, shorter than the field and type names.
     */
    private PowerCamCallBack.CameraNotifyGetCameraAllParametersListener cameraNotifyGetCameraAllParametersListener;

    public PowerCamCallBack.CameraNotifyGetCameraAllParametersListener getCameraNotifyGetAllParameters() {
        return cameraNotifyGetCameraAllParametersListener;
    }

    public void setCameraNotifyGetAllParameters(PowerCamCallBack.CameraNotifyGetCameraAllParametersListener cameraNotifyGetCameraAllParametersListener) {
        this.cameraNotifyGetCameraAllParametersListener = cameraNotifyGetCameraAllParametersListener;
    }


    private PowerCamCallBack.CameraNotifyHistogramDataListener cameraNotifyHistogramDataListener;

    /**
     * This getter repeats Data in its name (getCameraNotifyHistogramDataDataListener), but the
     * setter below does not. Both read or write the same field.
     */
    public PowerCamCallBack.CameraNotifyHistogramDataListener getCameraNotifyHistogramDataDataListener() {
        return cameraNotifyHistogramDataListener;
    }

    public void setCameraNotifyHistogramDataListener(PowerCamCallBack.CameraNotifyHistogramDataListener cameraNotifyHistogramDataListener) {
        this.cameraNotifyHistogramDataListener = cameraNotifyHistogramDataListener;
    }


    /**
     * Accessors for the SD-full slot declared at the top of the class. The gesture SD-full slot
     * further down is a different field, so both need separate registration.
     */
    public PowerCamCallBack.CameraNotifyOnSDFullListener getCameraNotifyOnSDFullListener() {
        return cameraNotifyOnSDFullListener;
    }

    public void setCameraNotifyOnSDFullListener(PowerCamCallBack.CameraNotifyOnSDFullListener cameraNotifyOnSDFullListener) {
        this.cameraNotifyOnSDFullListener = cameraNotifyOnSDFullListener;
    }

    /**
     * Returns the internal-storage-full slot declared at the top. The gesture
     * internal-storage-full slot further down is kept separately.
     */
    public PowerCamCallBack.CameraNotifyOnInternalStorageFullListener getCameraNotifyOnInternalStorageFullListener() {

        return cameraNotifyOnInternalStorageFullListener;
    }

    public void setCameraNotifyOnInternalStorageFullListener(PowerCamCallBack.CameraNotifyOnInternalStorageFullListener cameraNotifyOnInternalStorageFullListener) {
        this.cameraNotifyOnInternalStorageFullListener = cameraNotifyOnInternalStorageFullListener;
    }

    /**
     * The field and accessors end in StatusConnection, while the type ends in
     * StatusConnectionListener. This slot is distinct from connectionListener further down, which
     * has its own type and a logging setter.
     */
    private PowerCamCallBack.CameraNotifyStatusConnectionListener cameraNotifyStatusConnection;

    public PowerCamCallBack.CameraNotifyStatusConnectionListener getCameraNotifyStatusConnection() {
        return cameraNotifyStatusConnection;
    }

    public void setCameraNotifyStatusConnection(PowerCamCallBack.CameraNotifyStatusConnectionListener cameraNotifyStatusConnection) {
        this.cameraNotifyStatusConnection = cameraNotifyStatusConnection;
    }

    /**
     * Slot for the audio-enable type. The matching command enableAudio forwards to a native method
     * spelled enbaleAudio.
     */
    private PowerCamCallBack.CameraNotifyOnEnableAudioListener cameraNotifyOnEnableAudioListener;

    public PowerCamCallBack.CameraNotifyOnEnableAudioListener getCameraNotifyOnEnableAudioListener() {
        return cameraNotifyOnEnableAudioListener;
    }

    public void setCameraNotifyOnEnableAudioListener(PowerCamCallBack.CameraNotifyOnEnableAudioListener cameraNotifyOnEnableAudioListener) {
        this.cameraNotifyOnEnableAudioListener = cameraNotifyOnEnableAudioListener;
    }

    /**
     * Slot for the system-time type. setSysTime below passes its String to native code without
     * parsing it.
     */
    private PowerCamCallBack.CameraNotifyOnSetSysTimeListener cameraNotifyOnSetSysTimeListener;

    public PowerCamCallBack.CameraNotifyOnSetSysTimeListener getCameraNotifyOnSetSysTimeListener() {
        return cameraNotifyOnSetSysTimeListener;
    }

    public void setCameraNotifyOnSetSysTimeListener(PowerCamCallBack.CameraNotifyOnSetSysTimeListener cameraNotifyOnSetSysTimeListener) {
        this.cameraNotifyOnSetSysTimeListener = cameraNotifyOnSetSysTimeListener;
    }

    /**
     * Get-side slots for photo style, saturation, contrast and luminance follow, each separate
     * from the set-side slots above.
     */
    private PowerCamCallBack.CameraNotifyOnGetPhotoStyleListener cameraNotifyOnGetPhotoStyleListener;

    public PowerCamCallBack.CameraNotifyOnGetPhotoStyleListener getCameraNotifyOnGetPhotoStyleListener() {
        return cameraNotifyOnGetPhotoStyleListener;
    }

    public void setCameraNotifyOnGetPhotoStyleListener(PowerCamCallBack.CameraNotifyOnGetPhotoStyleListener cameraNotifyOnGetPhotoStyleListener) {
        this.cameraNotifyOnGetPhotoStyleListener = cameraNotifyOnGetPhotoStyleListener;
    }

    private PowerCamCallBack.CameraNotifyOnGetSaturationListener cameraNotifyOnGetSaturationListener;

    public PowerCamCallBack.CameraNotifyOnGetSaturationListener getCameraNotifyOnGetSaturationListener() {
        return cameraNotifyOnGetSaturationListener;
    }

    public void setCameraNotifyOnGetSaturationListener(PowerCamCallBack.CameraNotifyOnGetSaturationListener cameraNotifyOnGetSaturationListener) {
        this.cameraNotifyOnGetSaturationListener = cameraNotifyOnGetSaturationListener;
    }

    /**
     * Get-contrast slot. Its setter name is shared with an overload that writes the luminance
     * slot, so the argument's static type decides which field is assigned.
     */
    private PowerCamCallBack.CameraNotifyOnGetContrastListener cameraNotifyOnGetContrastListener;


    public PowerCamCallBack.CameraNotifyOnGetContrastListener getCameraNotifyOnGetContrastListener() {
        return cameraNotifyOnGetContrastListener;
    }

    public void setCameraNotifyOnGetContrastListener(PowerCamCallBack.CameraNotifyOnGetContrastListener cameraNotifyOnGetContrastListener) {
        this.cameraNotifyOnGetContrastListener = cameraNotifyOnGetContrastListener;
    }

    private PowerCamCallBack.CameraNotifyOnGetLuminanceListener cameraNotifyOnGetLuminanceListener;

    public PowerCamCallBack.CameraNotifyOnGetLuminanceListener getCameraNotifyOnGetLuminanceListener() {
        return cameraNotifyOnGetLuminanceListener;
    }

    /**
     * This method shares its name with the get-contrast setter above. Java picks the overload from
     * the static type of the argument, so a luminance listener lands here and writes the luminance
     * field. A bare null argument matches both overloads and will not compile without a cast to
     * one of the two types.
     */
    public void setCameraNotifyOnGetContrastListener(PowerCamCallBack.CameraNotifyOnGetLuminanceListener cameraNotifyOnGetLuminanceListener) {
        this.cameraNotifyOnGetLuminanceListener = cameraNotifyOnGetLuminanceListener;
    }

    /**
     * Slot for the audio-connect type. connectAudio and disConnetAudio below are the command
     * methods of related names.
     */
    private PowerCamCallBack.CameraNotifyOnConnectAudioListener cameraNotifyOnConnectAudioListener;


    public PowerCamCallBack.CameraNotifyOnConnectAudioListener getCameraNotifyOnConnectAudioListener() {
        return cameraNotifyOnConnectAudioListener;
    }

    public void setCameraNotifyOnConnectAudioListener(PowerCamCallBack.CameraNotifyOnConnectAudioListener cameraNotifyOnConnectAudioListener) {
        this.cameraNotifyOnConnectAudioListener = cameraNotifyOnConnectAudioListener;
    }

    private PowerCamCallBack.CameraNotifyOnEnableLogoListener cameraNotifyOnEnableLogoListener;

    public PowerCamCallBack.CameraNotifyOnEnableLogoListener getCameraNotifyOnEnableLogoListener() {
        return cameraNotifyOnEnableLogoListener;
    }

    public void setCameraNotifyOnEnableLogoListener(PowerCamCallBack.CameraNotifyOnEnableLogoListener cameraNotifyOnEnableLogoListener) {
        this.cameraNotifyOnEnableLogoListener = cameraNotifyOnEnableLogoListener;
    }

    /**
     * RTSP bitrate get and set slots. The command pair below is asymmetric: getRtspBitrate returns
     * an int while setRtspBitrate takes a float.
     */
    private PowerCamCallBack.CameraNotifyOnGetRtspBitrateListener cameraNotifyOnGetRtspBitrateListener;

    public PowerCamCallBack.CameraNotifyOnGetRtspBitrateListener getCameraNotifyOnGetRtspBitrateListener() {
        return cameraNotifyOnGetRtspBitrateListener;
    }

    public void setCameraNotifyOnGetRtspBitrateListener(PowerCamCallBack.CameraNotifyOnGetRtspBitrateListener cameraNotifyOnGetRtspBitrateListener) {
        this.cameraNotifyOnGetRtspBitrateListener = cameraNotifyOnGetRtspBitrateListener;
    }

    private PowerCamCallBack.CameraNotifyOnSetRtspBitrateListener cameraNotifyOnSetRtspBitrateListener;

    public PowerCamCallBack.CameraNotifyOnSetRtspBitrateListener getCameraNotifyOnSetRtspBitrateListener() {
        return cameraNotifyOnSetRtspBitrateListener;
    }

    public void setCameraNotifyOnSetRtspBitrateListener(PowerCamCallBack.CameraNotifyOnSetRtspBitrateListener cameraNotifyOnSetRtspBitrateListener) {
        this.cameraNotifyOnSetRtspBitrateListener = cameraNotifyOnSetRtspBitrateListener;
    }

    /**
     * Private, so no second instance can be created from outside the class, and all listener slots
     * live in one place. The constructor body is empty, so creating the instance runs no native
     * code.
     */
    private PowerCamSDK() {

    }

    /**
     * Created eagerly when the class is initialized. The JVM runs class initialization once under
     * its own lock, so getInstance never returns null and every thread sees the same object
     * without extra synchronization.
     */
    private static final PowerCamSDK PWCAMSDK = new PowerCamSDK();

    /**
     * Returns the same object on every call. There is no reset or teardown method, so slots set
     * through this instance keep their values until replaced or cleared.
     */
    public static PowerCamSDK getInstance() {
        return PWCAMSDK;
    }

    public void registerCallBacks() {

    }

    /**
     * Logs the native result at warn level under tag devCam before returning it, so every connect
     * attempt leaves a log line whatever the outcome. The value is not interpreted, and this class
     * keeps no flag of whether a connection is open.
     */
    public int commandConnect() {
        int ret = JniCameraNative.commandConnect();
        Log.w("devCam", "link调用返回值 " + ret);
        return ret;
    }

    /**
     * Mirrors commandConnect without logging. Repeated calls are not filtered here, and each one
     * reaches the native layer.
     */
    public int commandDisConnect() {
        return JniCameraNative.commandDisConnect();
    }

    /**
     * The status connect and disconnect pair is a set of native calls separate from the command
     * pair above. This class neither orders nor deduplicates any of them.
     */
    public int statusConnect() {
        return JniCameraNative.statusConnect();
    }

    public int statusDisConnect() {
        return JniCameraNative.statusDisConnect();
    }

    /**
     * The method name is spelled setVedioResolution, while the native method it calls is
     * setVideoResolution, so a search for either name finds only one side. The index is passed
     * with no range check here.
     */
    public int setVedioResolution(int resolutionIndex) {
        return JniCameraNative.setVideoResolution(resolutionIndex);
    }

    /**
     * Forwards the photo resolution index untouched. Like the video variant, the meaning of each
     * index is defined outside this class.
     */
    public int setPhotoResolution(int resolutionIndex) {
        return JniCameraNative.setPhotoResolution(resolutionIndex);
    }

    public int startPhoto(int photoType) {
        return JniCameraNative.startPhoto();
    }

    public int startRecord() {
        return JniCameraNative.startRecord();
    }

    public int stopRecord() {
        return JniCameraNative.stopRecord();
    }

    /**
     * The mode-switch commands return the native int and record nothing locally.
     * getCameraWorkState is the only way shown here to ask which state the camera is in.
     */
    public int switchToRecordMode() {
        return JniCameraNative.switchToRecordMode();
    }

    public int switchToSnapMode() {
        return JniCameraNative.switchToSnapMode();
    }

    /**
     * These getter-style commands return whatever int the native call yields. Whether that int is
     * the value itself or a status code is not decided in this class.
     */
    public int getCameraWorkState() {
        return JniCameraNative.getCameraWorkState();
    }

    public int getCameraVersion() {
        return JniCameraNative.getCameraVersion();
    }

    public int getVisionVersion() {
        return JniCameraNative.getVisionVersion();
    }

    public int getCurrentResolution() {
        return JniCameraNative.getCurrentResolution();
    }

    public int getCurrentExposureStatus() {
        return JniCameraNative.getCurrentExposureStatus();
    }

    /**
     * Exposure mode, ISO, exposure time and EV setters each forward one int index or mode value
     * with no validation or caching.
     */
    public int setExposureMode(int exposureMode) {
        return JniCameraNative.setExposureMode(exposureMode);
    }

    public int setISO(int ISOIndex) {
        return JniCameraNative.setISO(ISOIndex);
    }

    /**
     * Writes a debug line through LogUtils under tag p_camera before forwarding. Of the command
     * methods, only this one and commandConnect log. The speed index is passed as is.
     */
    public int setExposureTime(int speedIndex) {
        LogUtils.d("p_camera", "  发送 设置曝光 。。。。setExposureTime jni 接口 。。。。。。");
        return JniCameraNative.setExposureTime(speedIndex);
    }

    public int setEV(int EVIndex) {
        return JniCameraNative.setEV(EVIndex);
    }

    /**
     * The parameter is named exposureMode, but it is passed to JniCameraNative.setMeteringMode. It
     * is a metering value despite the name.
     */
    public int setMeteringMode(int exposureMode) {
        return JniCameraNative.setMeteringMode(exposureMode);
    }

    public int getWhiteBalance() {
        return JniCameraNative.getWhiteBalance();
    }

    /**
     * Forwards the white-balance mode value under its parameter name bAWTMode. getWhiteBalance
     * above returns the native int without cross-checking it against this value.
     */
    public int setWhiteBalance(int bAWTMode) {
        return JniCameraNative.setWhiteBalance(bAWTMode);
    }

    public int setPhotoStyle(int photoStyle) {
        return JniCameraNative.setPhotoStyle(photoStyle);
    }

    /**
     * Luminance, contrast and saturation setters each pass one int straight through. The get-side
     * commands near the end of the class read these back from native code, not from any cached
     * copy.
     */
    public int setLuminance(int setValue) {
        return JniCameraNative.setLuminance(setValue);
    }

    public int setContrast(int setValue) {
        return JniCameraNative.setContrast(setValue);
    }

    public int setSaturation(int setValue) {
        return JniCameraNative.setSaturation(setValue);
    }

    /**
     * The enable-style commands take an int state rather than a boolean and pass it on unchanged,
     * so callers must use whatever int values the native side expects.
     */
    public int enableHistogram(int state) {
        return JniCameraNative.enableHistogram(state);
    }

    public int enableResistBlink(int state) {
        return JniCameraNative.enableResistBlink(state);
    }

    /**
     * Forwards a parameter reset to native code only. No listener slot or other field of this
     * object is changed.
     */
    public int resetCameraParam() {
        return JniCameraNative.resetCameraParam();
    }

    /**
     * Fills the third native argument with -1 and otherwise matches the three-argument overload.
     * For example, setCaptureMode(r, m) ends up as JniCameraNative.setCaptureMode(r, m, -1).
     * Calling the three-argument form with -1 produces the identical native call.
     */
    public int setCaptureMode(int recordType, int modeType) {
        return JniCameraNative.setCaptureMode(recordType, modeType, -1);
    }

    /**
     * Passes recordType, modeType and value through unchanged. It is the only command method
     * taking three ints.
     */
    public int setCaptureMode(int recordType, int modeType, int value) {
        return JniCameraNative.setCaptureMode(recordType, modeType, value);
    }

    public int getStorageDeviceType() {
        return JniCameraNative.getStorageDeviceType();
    }

    /**
     * Selects a storage device by the int deviceType. The same kind of value goes to
     * formatStorageDevice, so passing the wrong int to one method affects a different device.
     */
    public int setCurrentStorageDevice(int deviceType) {
        return JniCameraNative.setCurrentStorageDevice(deviceType);
    }

    /**
     * Forwards deviceType straight to the native format call. No confirmation step or state check
     * happens in this class before it runs.
     */
    public int formatStorageDevice(int deviceType) {
        return JniCameraNative.formatStorageDevice(deviceType);
    }

    /**
     * The remaining photo count, record time, storage sizes and remaining record time are each
     * returned as a single int from their native call, with no unit conversion here.
     */
    public int getRestPhotoNumber() {
        return JniCameraNative.getRestPhotoNumber();
    }

    public int getRecordTime() {
        return JniCameraNative.getRecordTime();
    }

    public int getSDStorageSize() {
        return JniCameraNative.getSDStorageSize();
    }

    public int getEmmcStorageSize() {
        return JniCameraNative.getEmmcStorageSize();
    }

    public int getRestRecordTime() {
        return JniCameraNative.getRestRecordTime();
    }

    public int getPhotoFileFormat() {
        return JniCameraNative.getPhotoFileFormat();
    }

    /**
     * Forwards the format value unchanged. getPhotoFileFormat above reads it back from native
     * code, not from a local copy.
     */
    public int setPhotoFileFormat(int format) {
        return JniCameraNative.setPhotoFileFormat(format);
    }

    public int stopDelayTimePhoto() {
        return JniCameraNative.stopDelayTimePhoto();
    }

    /**
     * Returns the native int for the all-parameters request. Any detailed parameter data is not
     * returned by this method, since it yields only an int.
     */
    public int getAllParameters() {
        return JniCameraNative.getAllParameters();
    }

    /**
     * Forwards to the native method spelled enbaleAudio. The int isEnable is passed without being
     * mapped to a boolean.
     */
    public int enableAudio(int isEnable) {
        return JniCameraNative.enbaleAudio(isEnable);
    }

    /**
     * Hands the String to native code untouched. Its format is not validated here, and a null
     * value is passed along as is.
     */
    public int setSysTime(String time) {
        return JniCameraNative.setSysTime(time);
    }

    public int connectAudio() {
        return JniCameraNative.connectAudio();
    }

    /**
     * The method is spelled disConnetAudio, while the native method it calls is disConnectAudio.
     */
    public int disConnetAudio() {
        return JniCameraNative.disConnectAudio();
    }

    /**
     * The buffer, offset, length len and way are handed over as they are, with no bounds or null
     * check here. The caller has to keep offset and len within data.
     */
    public int sendAudio(byte[] data, int offset, int len, int way) {
        return JniCameraNative.sendAudio(data, offset, len, way);
    }

    /**
     * Forwards the logo enable int unchanged, like the other enable-style commands.
     */
    public int enableLogo(int iEnable) {
        return JniCameraNative.enableLogo(iEnable);
    }

    public int getRtspBitrate() {
        return JniCameraNative.getRtspBitrate();
    }

    /**
     * The only command that takes a float. The value goes to JniCameraNative.setRtspBitrate
     * unchanged, while getRtspBitrate returns an int, so a read-back may not match the float that
     * was set.
     */
    public int setRtspBitrate(float value) {
        return JniCameraNative.setRtspBitrate(value);
    }

    /**
     * Lapse commands: duration and snap queries return native ints. createLapseFiile keeps its
     * double-i spelling here, in JniCameraNative and in the matching listener type.
     */
    public int getLapseFileDuration() {
        return JniCameraNative.getLapseFileDuration();
    }

    public int getLapseSnap() {
        return JniCameraNative.getLapseSnap();
    }

    public int createLapseFiile() {
        return JniCameraNative.createLapseFiile();
    }

    public int stopLapsePhoto() {
        return JniCameraNative.stopLapsePhoto();
    }

    /**
     * Get-side commands for photo style, saturation, contrast and luminance, each a direct native
     * read returning an int.
     */
    public int getPhotoStyle() {
        return JniCameraNative.getPhotoStyle();
    }

    public int getSaturation() {
        return JniCameraNative.getSaturation();
    }

    public int getContrast() {
        return JniCameraNative.getContrast();
    }

    public int getLuminance() {
        return JniCameraNative.getLuminance();
    }

    /**
     * Gesture enable and state commands forward an int and return the native int. The gesture
     * notification slots further up are separate from these calls.
     */
    public int enableGesture(int enable) {
        return JniCameraNative.enableGesture(enable);
    }

    public int getGestureStat() {
        return JniCameraNative.getGestureStat();
    }

    /**
     * Despite the is prefix, this method takes an int and returns the native int; it does not
     * answer a yes/no question locally.
     */
    public int isSaveLapsePhoto(int save) {
        return JniCameraNative.isSaveLapsePhoto(save);
    }

    /**
     * Headlight commands forward the int setting or return the native state. No local copy of the
     * headlight state is kept.
     */
    public int enableHeadLight(int setValue) {
        return JniCameraNative.enableHeadLight(setValue);
    }

    public int getHeadLightState() {
        return JniCameraNative.getHeadLightState();
    }

    /**
     * Audio rate set and get pass and return plain ints. The rate's units are not defined in this
     * class.
     */
    public int setAudioRate(int rate) {
        return JniCameraNative.setAudioRate(rate);
    }

    public int getAudioRate() {
        return JniCameraNative.getAudioRate();
    }

    /**
     * TypeC mode setter and getter follow the same int-in, int-out forwarding.
     */
    public int setTypeCMode(int setValue) {
        return JniCameraNative.setTypeCMode(setValue);
    }

    public int getTypeCMode() {
        return JniCameraNative.getTypeCMode();
    }

    public int getGestureFirstTimeTeachingState() {
        return JniCameraNative.getGestureFirstTimeTeachingState();
    }

    /**
     * Takes no argument, unlike most setters. No value is supplied from this side, only the native
     * call is made.
     */
    public int setGestureFirstTimeTeachingState() {
        return JniCameraNative.setGestureFirstTimeTeachingState();
    }

    /**
     * Forwards the single int for the gesture-only discerning type unchanged.
     */
    public int setGestureOnlyDiscerningType(int setValue) {
        return JniCameraNative.setGestureOnlyDiscerningType(setValue);
    }

    /**
     * Muxer format set and get are a plain int forward pair, matching the two muxer listener slots
     * at the end of the class.
     */
    public int setMuxerFormat(int format) {
        return JniCameraNative.setMuxerFormat(format);
    }

    public int getMuxerFormat() {
        return JniCameraNative.getMuxerFormat();
    }

    /**
     * Accessors for the forward lamp and gesture slots come before their field declarations
     * further down. Java allows this, and the fields still start as null.
     */
    public PowerCamCallBack.CameraNotifyOnForwardLamp getCameraNotifyOnForwardLamp() {
        return cameraNotifyOnForwardLamp;
    }

    public void setCameraNotifyOnForwardLamp(PowerCamCallBack.CameraNotifyOnForwardLamp cameraNotifyOnForwardLamp) {
        this.cameraNotifyOnForwardLamp = cameraNotifyOnForwardLamp;
    }

    /**
     * Gesture snap and snap-group are separate slots. Setting one does not register for the other.
     */
    public PowerCamCallBack.CameraNotifyOnGestureSnap getCameraNotifyOnGestureSnap() {
        return cameraNotifyOnGestureSnap;
    }

    public void setCameraNotifyOnGestureSnap(PowerCamCallBack.CameraNotifyOnGestureSnap cameraNotifyOnGestureSnap) {
        this.cameraNotifyOnGestureSnap = cameraNotifyOnGestureSnap;
    }

    public PowerCamCallBack.CameraNotifyOnGestureSnapGroup getCameraNotifyOnGestureSnapGroup() {
        return cameraNotifyOnGestureSnapGroup;
    }

    public void setCameraNotifyOnGestureSnapGroup(PowerCamCallBack.CameraNotifyOnGestureSnapGroup cameraNotifyOnGestureSnapGroup) {
        this.cameraNotifyOnGestureSnapGroup = cameraNotifyOnGestureSnapGroup;
    }

    /**
     * Gesture start and stop record slots are separate from the non-gesture start and stop record
     * slots near the top of the class.
     */
    public PowerCamCallBack.CameraNotifyOnGestureStartRecord getCameraNotifyOnGestureStartRecord() {
        return cameraNotifyOnGestureStartRecord;
    }

    public void setCameraNotifyOnGestureStartRecord(PowerCamCallBack.CameraNotifyOnGestureStartRecord cameraNotifyOnGestureStartRecord) {
        this.cameraNotifyOnGestureStartRecord = cameraNotifyOnGestureStartRecord;
    }

    public PowerCamCallBack.CameraNotifyOnGestureStopRecord getCameraNotifyOnGestureStopRecord() {
        return cameraNotifyOnGestureStopRecord;
    }

    public void setCameraNotifyOnGestureStopRecord(PowerCamCallBack.CameraNotifyOnGestureStopRecord cameraNotifyOnGestureStopRecord) {
        this.cameraNotifyOnGestureStopRecord = cameraNotifyOnGestureStopRecord;
    }

    /**
     * Gesture track start and stop slots, stored independently of each other.
     */
    public PowerCamCallBack.CameraNotifyOnGestureStartTrack getCameraNotifyOnGestureStartTrack() {
        return cameraNotifyOnGestureStartTrack;
    }

    public void setCameraNotifyOnGestureStartTrack(PowerCamCallBack.CameraNotifyOnGestureStartTrack cameraNotifyOnGestureStartTrack) {
        this.cameraNotifyOnGestureStartTrack = cameraNotifyOnGestureStartTrack;
    }

    public PowerCamCallBack.CameraNotifyOnGestureStopTrack getCameraNotifyOnGestureStopTrack() {
        return cameraNotifyOnGestureStopTrack;
    }

    public void setCameraNotifyOnGestureStopTrack(PowerCamCallBack.CameraNotifyOnGestureStopTrack cameraNotifyOnGestureStopTrack) {
        this.cameraNotifyOnGestureStopTrack = cameraNotifyOnGestureStopTrack;
    }

    /**
     * Fields for the accessors just above. Their placement after the methods has no effect on
     * behaviour.
     */
    private PowerCamCallBack.CameraNotifyOnForwardLamp cameraNotifyOnForwardLamp;
    private PowerCamCallBack.CameraNotifyOnGestureSnap cameraNotifyOnGestureSnap;
    private PowerCamCallBack.CameraNotifyOnGestureSnapGroup cameraNotifyOnGestureSnapGroup;
    private PowerCamCallBack.CameraNotifyOnGestureStartRecord cameraNotifyOnGestureStartRecord;
    private PowerCamCallBack.CameraNotifyOnGestureStopRecord cameraNotifyOnGestureStopRecord;
    private PowerCamCallBack.CameraNotifyOnGestureStartTrack cameraNotifyOnGestureStartTrack;
    private PowerCamCallBack.CameraNotifyOnGestureStopTrack cameraNotifyOnGestureStopTrack;
    /**
     * Unlike the other listener slots, this field is public. The getter and setter near the top
     * read and write it, and any other code may also assign it directly.
     */
    public PowerCamCallBack.CameraNotifySetLongTimeExposureListener cameraNotifySetLongTimeExposureListener;

    /**
     * Delay-photo notification slot. stopDelayTimePhoto above is the command method related by
     * name, and it has its own stop slot.
     */
    private PowerCamCallBack.CameraNotifyOnDelayPhoto cameraNotifyOnDelayPhoto;

    public PowerCamCallBack.CameraNotifyOnDelayPhoto getCameraNotifyOnDelayPhoto() {
        return cameraNotifyOnDelayPhoto;
    }

    public void setCameraNotifyOnDelayPhoto(PowerCamCallBack.CameraNotifyOnDelayPhoto cameraNotifyOnDelayPhoto) {
        this.cameraNotifyOnDelayPhoto = cameraNotifyOnDelayPhoto;
    }

    /**
     * Lapse file duration slot. It is distinct from the get-lapse-file-duration slot below, so
     * each type needs its own registration.
     */
    private PowerCamCallBack.CameraNotifyOnLapseFileDuration cameraNotifyOnLapseFileDuration;

    public PowerCamCallBack.CameraNotifyOnLapseFileDuration getCameraNotifyOnLapseFileDuration() {
        return cameraNotifyOnLapseFileDuration;
    }

    public void setCameraNotifyOnLapseFileDuration(PowerCamCallBack.CameraNotifyOnLapseFileDuration cameraNotifyOnLapseFileDuration) {
        this.cameraNotifyOnLapseFileDuration = cameraNotifyOnLapseFileDuration;
    }

    /**
     * Lapse photo number slot, held separately from the lapse snap query slot.
     */
    private PowerCamCallBack.CameraNotifyOnLapsePhotoNumber cameraNotifyOnLapsePhotoNumber;

    public PowerCamCallBack.CameraNotifyOnLapsePhotoNumber getCameraNotifyOnLapsePhotoNumber() {
        return cameraNotifyOnLapsePhotoNumber;
    }

    public void setCameraNotifyOnLapsePhotoNumber(PowerCamCallBack.CameraNotifyOnLapsePhotoNumber cameraNotifyOnLapsePhotoNumber) {
        this.cameraNotifyOnLapsePhotoNumber = cameraNotifyOnLapsePhotoNumber;
    }

    /**
     * Get-lapse-file-duration and get-lapse-snap slots, related by name to getLapseFileDuration
     * and getLapseSnap.
     */
    private PowerCamCallBack.CameraNotifyOnGetLapseFileDuration cameraNotifyOnGetLapseFileDuration;

    public PowerCamCallBack.CameraNotifyOnGetLapseFileDuration getCameraNotifyOnGetLapseFileDuration() {
        return cameraNotifyOnGetLapseFileDuration;
    }

    public void setCameraNotifyOnGetLapseFileDuration(PowerCamCallBack.CameraNotifyOnGetLapseFileDuration cameraNotifyOnGetLapseFileDuration) {
        this.cameraNotifyOnGetLapseFileDuration = cameraNotifyOnGetLapseFileDuration;
    }

    private PowerCamCallBack.CameraNotifyOnGetLapseSnap cameraNotifyOnGetLapseSnap;

    public PowerCamCallBack.CameraNotifyOnGetLapseSnap getCameraNotifyOnGetLapseSnap() {
        return cameraNotifyOnGetLapseSnap;
    }

    public void setCameraNotifyOnGetLapseSnap(PowerCamCallBack.CameraNotifyOnGetLapseSnap cameraNotifyOnGetLapseSnap) {
        this.cameraNotifyOnGetLapseSnap = cameraNotifyOnGetLapseSnap;
    }

    /**
     * Create-lapse slot with the double-i spelling used throughout. The command createLapseFiile
     * forwards without checking this slot.
     */
    private PowerCamCallBack.CameraNotifyOnCreateLapseFiile cameraNotifyOnCreateLapseFiile;

    public PowerCamCallBack.CameraNotifyOnCreateLapseFiile getCameraNotifyOnCreateLapseFiile() {
        return cameraNotifyOnCreateLapseFiile;
    }

    public void setCameraNotifyOnCreateLapseFiile(PowerCamCallBack.CameraNotifyOnCreateLapseFiile cameraNotifyOnCreateLapseFiile) {
        this.cameraNotifyOnCreateLapseFiile = cameraNotifyOnCreateLapseFiile;
    }

    /**
     * Stop-lapse slot related by name to stopLapsePhoto above.
     */
    private PowerCamCallBack.CameraNotifyOnStopLapsePhoto cameraNotifyOnStopLapsePhoto;

    public PowerCamCallBack.CameraNotifyOnStopLapsePhoto getCameraNotifyOnStopLapsePhoto() {
        return cameraNotifyOnStopLapsePhoto;
    }

    public void setCameraNotifyOnStopLapsePhoto(PowerCamCallBack.CameraNotifyOnStopLapsePhoto cameraNotifyOnStopLapsePhoto) {
        this.cameraNotifyOnStopLapsePhoto = cameraNotifyOnStopLapsePhoto;
    }

    /**
     * Gesture enable and gesture state slots, related by name to enableGesture and getGestureStat.
     */
    private PowerCamCallBack.CameraNotifyOnEnableGesture cameraNotifyOnEnableGesture;

    public PowerCamCallBack.CameraNotifyOnEnableGesture getCameraNotifyOnEnableGesture() {
        return cameraNotifyOnEnableGesture;
    }

    public void setCameraNotifyOnEnableGesture(PowerCamCallBack.CameraNotifyOnEnableGesture cameraNotifyOnEnableGesture) {
        this.cameraNotifyOnEnableGesture = cameraNotifyOnEnableGesture;
    }

    private PowerCamCallBack.CameraNotifyOnGetGestureStat cameraNotifyOnGetGestureStat;

    public PowerCamCallBack.CameraNotifyOnGetGestureStat getCameraNotifyOnGetGestureStat() {
        return cameraNotifyOnGetGestureStat;
    }

    public void setCameraNotifyOnGetGestureStat(PowerCamCallBack.CameraNotifyOnGetGestureStat cameraNotifyOnGetGestureStat) {
        this.cameraNotifyOnGetGestureStat = cameraNotifyOnGetGestureStat;
    }

    /**
     * Many fields from here on carry an m prefix. The prefix changes nothing: the accessors still
     * only store and return the reference.
     */
    private PowerCamCallBack.CameraNotifyOnMultiplePhotoListener mCameraNotifyOnMultiplePhotoListener;

    public PowerCamCallBack.CameraNotifyOnMultiplePhotoListener getCameraNotifyOnMultiplePhotoListener() {
        return mCameraNotifyOnMultiplePhotoListener;
    }

    public void setCameraNotifyOnMultiplePhotoListener(PowerCamCallBack.CameraNotifyOnMultiplePhotoListener mCameraNotifyOnMultiplePhotoListener) {
        this.mCameraNotifyOnMultiplePhotoListener = mCameraNotifyOnMultiplePhotoListener;
    }

    /**
     * The type, field and accessors contain OnOn twice, and they must be spelled that way when
     * called or implemented. The HDR multiple-photo slot below uses the same doubled form.
     */
    private PowerCamCallBack.CameraNotifyOnOnAEBMultiplePhotoStateListener mCameraNotifyOnOnAEBMultiplePhotoStateListener;

    public PowerCamCallBack.CameraNotifyOnOnAEBMultiplePhotoStateListener getCameraNotifyOnOnAEBMultiplePhotoStateListener() {
        return mCameraNotifyOnOnAEBMultiplePhotoStateListener;
    }

    public void setCameraNotifyOnOnAEBMultiplePhotoStateListener(PowerCamCallBack.CameraNotifyOnOnAEBMultiplePhotoStateListener mCameraNotifyOnOnAEBMultiplePhotoStateListener) {
        this.mCameraNotifyOnOnAEBMultiplePhotoStateListener = mCameraNotifyOnOnAEBMultiplePhotoStateListener;
    }

    private PowerCamCallBack.CameraNotifyOnOnHDRMultiplePhotoStateListener mCameraNotifyOnOnHDRMultiplePhotoStateListener;

    public PowerCamCallBack.CameraNotifyOnOnHDRMultiplePhotoStateListener getCameraNotifyOnOnHDRMultiplePhotoStateListener() {
        return mCameraNotifyOnOnHDRMultiplePhotoStateListener;
    }

    public void setCameraNotifyOnOnHDRMultiplePhotoStateListener(PowerCamCallBack.CameraNotifyOnOnHDRMultiplePhotoStateListener mCameraNotifyOnOnHDRMultiplePhotoStateListener) {
        this.mCameraNotifyOnOnHDRMultiplePhotoStateListener = mCameraNotifyOnOnHDRMultiplePhotoStateListener;
    }

    /**
     * Slot related by name to isSaveLapsePhoto, which forwards an int to native code independently
     * of this slot.
     */
    private PowerCamCallBack.CameraNotifyOnIsSaveLapsePhotoListener mCameraNotifyOnIsSaveLapsePhotoListener;

    public PowerCamCallBack.CameraNotifyOnIsSaveLapsePhotoListener getCameraNotifyOnIsSaveLapsePhotoListener() {
        return mCameraNotifyOnIsSaveLapsePhotoListener;
    }

    public void setCameraNotifyOnIsSaveLapsePhotoListener(PowerCamCallBack.CameraNotifyOnIsSaveLapsePhotoListener mCameraNotifyOnIsSaveLapsePhotoListener) {
        this.mCameraNotifyOnIsSaveLapsePhotoListener = mCameraNotifyOnIsSaveLapsePhotoListener;
    }

    /**
     * Record-duration slot. It is separate from the record time and remaining record time slots
     * above.
     */
    private PowerCamCallBack.CameraNotifyOnRecordDurationListener mCameraNotifyOnRecordDurationListener;

    public PowerCamCallBack.CameraNotifyOnRecordDurationListener getCameraNotifyOnRecordDurationListener() {
        return mCameraNotifyOnRecordDurationListener;
    }

    public void setCameraNotifyOnRecordDurationListener(PowerCamCallBack.CameraNotifyOnRecordDurationListener mCameraNotifyOnRecordDurationListener) {
        this.mCameraNotifyOnRecordDurationListener = mCameraNotifyOnRecordDurationListener;
    }

    /**
     * Headlight enable and headlight state slots, each stored on its own.
     */
    private PowerCamCallBack.CameraNotifyOnEnableHeadLightListener mCameraNotifyOnEnableHeadLightListener;

    public PowerCamCallBack.CameraNotifyOnEnableHeadLightListener getCameraNotifyOnEnableHeadLightListener() {
        return mCameraNotifyOnEnableHeadLightListener;
    }

    public void setCameraNotifyOnEnableHeadLightListener(PowerCamCallBack.CameraNotifyOnEnableHeadLightListener mCameraNotifyOnEnableHeadLightListener) {
        this.mCameraNotifyOnEnableHeadLightListener = mCameraNotifyOnEnableHeadLightListener;
    }

    private PowerCamCallBack.CameraNotifyOnGetHeadLightStateListener mCameraNotifyOnGetHeadLightStateListener;

    public PowerCamCallBack.CameraNotifyOnGetHeadLightStateListener getCameraNotifyOnGetHeadLightStateListener() {
        return mCameraNotifyOnGetHeadLightStateListener;
    }

    public void setCameraNotifyOnGetHeadLightStateListener(PowerCamCallBack.CameraNotifyOnGetHeadLightStateListener mCameraNotifyOnGetHeadLightStateListener) {
        this.mCameraNotifyOnGetHeadLightStateListener = mCameraNotifyOnGetHeadLightStateListener;
    }

    /**
     * Photo-state slot, independent of the start-photo slot near the top of the class.
     */
    private PowerCamCallBack.CameraNotifyOnPhotoStateListener mCameraNotifyOnPhotoStateListener;

    public PowerCamCallBack.CameraNotifyOnPhotoStateListener getCameraNotifyOnPhotoStateListener() {
        return mCameraNotifyOnPhotoStateListener;
    }

    public void setCameraNotifyOnPhotoStateListener(PowerCamCallBack.CameraNotifyOnPhotoStateListener mCameraNotifyOnPhotoStateListener) {
        this.mCameraNotifyOnPhotoStateListener = mCameraNotifyOnPhotoStateListener;
    }

    /**
     * Connection slot with its own type. It is not the same field as cameraNotifyStatusConnection,
     * so code that registers one does not receive through the other.
     */
    private PowerCamCallBack.CameraNotifyConnectionListener connectionListener;

    /**
     * Logs at warn level under tag devCam_c whether the incoming listener is null, then stores it
     * either way. Null is accepted and clears the slot. This is the only listener setter that
     * logs, so connection-listener changes can be traced in the device log.
     */
    public void setConnectionListener(PowerCamCallBack.CameraNotifyConnectionListener connectionListener) {
        if (null == connectionListener)
            Log.w("devCam_c", "setConnectionListener == null");
        else
            Log.w("devCam_c", "setConnectionListener != null");
        this.connectionListener = connectionListener;
    }

    /**
     * Plain read of the connection slot, with no logging, unlike its setter.
     */
    public PowerCamCallBack.CameraNotifyConnectionListener getConnectionListener() {
        return connectionListener;
    }

    /**
     * Audio rate set and get slots, related by name to setAudioRate and getAudioRate.
     */
    private PowerCamCallBack.CameraNotifyOnSetAudioRateListener mCameraNotifyOnSetAudioRateListener;

    public PowerCamCallBack.CameraNotifyOnSetAudioRateListener getCameraNotifyOnSetAudioRateListener() {
        return mCameraNotifyOnSetAudioRateListener;
    }

    public void setCameraNotifyOnSetAudioRateListener(PowerCamCallBack.CameraNotifyOnSetAudioRateListener mCameraNotifyOnSetAudioRateListener) {
        this.mCameraNotifyOnSetAudioRateListener = mCameraNotifyOnSetAudioRateListener;
    }

    private PowerCamCallBack.CameraNotifyOnGetAudioRateListener mCameraNotifyOnGetAudioRateListener;

    public PowerCamCallBack.CameraNotifyOnGetAudioRateListener getCameraNotifyOnGetAudioRateListener() {
        return mCameraNotifyOnGetAudioRateListener;
    }

    public void setCameraNotifyOnGetAudioRateListener(PowerCamCallBack.CameraNotifyOnGetAudioRateListener mCameraNotifyOnGetAudioRateListener) {
        this.mCameraNotifyOnGetAudioRateListener = mCameraNotifyOnGetAudioRateListener;
    }

    /**
     * Gesture SD-full slot. It is a separate field from the SD-full slot declared at the top, so
     * listening for both needs two registrations.
     */
    private PowerCamCallBack.CameraNotifyOnGestureSDFullListener mCameraNotifyOnGestureSDFullListener;

    public PowerCamCallBack.CameraNotifyOnGestureSDFullListener getCameraNotifyOnGestureSDFullListener() {
        return mCameraNotifyOnGestureSDFullListener;
    }

    public void setCameraNotifyOnGestureSDFullListener(PowerCamCallBack.CameraNotifyOnGestureSDFullListener mCameraNotifyOnGestureSDFullListener) {
        this.mCameraNotifyOnGestureSDFullListener = mCameraNotifyOnGestureSDFullListener;
    }

    /**
     * Gesture internal-storage-full slot, kept apart from the internal-storage-full slot at the
     * top in the same way.
     */
    private PowerCamCallBack.CameraNotifyOnGestureInternalStorageFullListener mCameraNotifyOnGestureInternalStorageFullListener;

    public PowerCamCallBack.CameraNotifyOnGestureInternalStorageFullListener getCameraNotifyOnGestureInternalStorageFullListener() {
        return mCameraNotifyOnGestureInternalStorageFullListener;
    }

    public void setCameraNotifyOnGestureInternalStorageFullListener(PowerCamCallBack.CameraNotifyOnGestureInternalStorageFullListener mCameraNotifyOnGestureInternalStorageFullListener) {
        this.mCameraNotifyOnGestureInternalStorageFullListener = mCameraNotifyOnGestureInternalStorageFullListener;
    }


    /**
     * Stop-record-state slot, distinct from the stop-record slot near the top.
     */
    private PowerCamCallBack.CameraNotifyOnCameraStopRecordStateListener mCameraNotifyOnCameraStopRecordStateListener;

    public PowerCamCallBack.CameraNotifyOnCameraStopRecordStateListener getCameraNotifyOnCameraStopRecordStateListener() {
        return mCameraNotifyOnCameraStopRecordStateListener;
    }

    public void setCameraNotifyOnCameraStopRecordStateListener(PowerCamCallBack.CameraNotifyOnCameraStopRecordStateListener mCameraNotifyOnCameraStopRecordStateListener) {
        this.mCameraNotifyOnCameraStopRecordStateListener = mCameraNotifyOnCameraStopRecordStateListener;
    }

    /**
     * Sensor high-temperature slot. Like every slot here, it holds at most one listener.
     */
    private PowerCamCallBack.CameraNotifyOnCameraSensorHighTemperatureListener mCameraNotifyOnCameraSensorHighTemperatureListener;

    public PowerCamCallBack.CameraNotifyOnCameraSensorHighTemperatureListener getCameraNotifyOnCameraSensorHighTemperatureListener() {
        return mCameraNotifyOnCameraSensorHighTemperatureListener;
    }

    public void setCameraNotifyOnCameraSensorHighTemperatureListener(PowerCamCallBack.CameraNotifyOnCameraSensorHighTemperatureListener mCameraNotifyOnCameraSensorHighTemperatureListener) {
        this.mCameraNotifyOnCameraSensorHighTemperatureListener = mCameraNotifyOnCameraSensorHighTemperatureListener;
    }

    /**
     * SD card speed detection slot, independent of the SD storage slow slot below.
     */
    private PowerCamCallBack.CameraNotifyOnCameraSDCardSpeedDetectedListener mCameraNotifyOnCameraSDCardSpeedDetectedListener;

    public PowerCamCallBack.CameraNotifyOnCameraSDCardSpeedDetectedListener getCameraNotifyOnCameraSDCardSpeedDetectedListener() {
        return mCameraNotifyOnCameraSDCardSpeedDetectedListener;
    }

    public void setCameraNotifyOnCameraSDCardSpeedDetectedListener(PowerCamCallBack.CameraNotifyOnCameraSDCardSpeedDetectedListener mCameraNotifyOnCameraSDCardSpeedDetectedListener) {
        this.mCameraNotifyOnCameraSDCardSpeedDetectedListener = mCameraNotifyOnCameraSDCardSpeedDetectedListener;
    }


    /**
     * Slot for the single-engine arm exception type, stored like every other slot.
     */
    private PowerCamCallBack.CameraNotifyOnCameraSingleEngineArmExceptionListener mCameraNotifyOnCameraSingleEngineArmExceptionListener;

    public PowerCamCallBack.CameraNotifyOnCameraSingleEngineArmExceptionListener getCameraNotifyOnCameraSingleEngineArmExceptionListener() {
        return mCameraNotifyOnCameraSingleEngineArmExceptionListener;
    }

    public void setCameraNotifyOnCameraSingleEngineArmExceptionListener(PowerCamCallBack.CameraNotifyOnCameraSingleEngineArmExceptionListener mCameraNotifyOnCameraSingleEngineArmExceptionListener) {
        this.mCameraNotifyOnCameraSingleEngineArmExceptionListener = mCameraNotifyOnCameraSingleEngineArmExceptionListener;
    }

    /**
     * TypeC mode set and get slots, related by name to setTypeCMode and getTypeCMode.
     */
    private PowerCamCallBack.CameraNotifyOnSetTypeCModeListener cameraNotifyOnSetTypeCModeListener;

    public PowerCamCallBack.CameraNotifyOnSetTypeCModeListener getCameraNotifyOnSetTypeCModeListener() {
        return cameraNotifyOnSetTypeCModeListener;
    }

    public void setCameraNotifyOnSetTypeCModeListener(PowerCamCallBack.CameraNotifyOnSetTypeCModeListener cameraNotifyOnSetTypeCModeListener) {
        this.cameraNotifyOnSetTypeCModeListener = cameraNotifyOnSetTypeCModeListener;
    }

    private PowerCamCallBack.CameraNotifyOnGetTypeCModeListener cameraNotifyOnGetTypeCModeListener;

    public PowerCamCallBack.CameraNotifyOnGetTypeCModeListener getCameraNotifyOnGetTypeCModeListener() {
        return cameraNotifyOnGetTypeCModeListener;
    }

    public void setCameraNotifyOnGetTypeCModeListener(PowerCamCallBack.CameraNotifyOnGetTypeCModeListener cameraNotifyOnGetTypeCModeListener) {
        this.cameraNotifyOnGetTypeCModeListener = cameraNotifyOnGetTypeCModeListener;
    }

    /**
     * SD storage slow slot. It is separate from the SD speed detection slot above.
     */
    private PowerCamCallBack.CameraNotifyOnSDStorageSlowListener mCameraNotifyOnSDStorageSlowListener;

    public PowerCamCallBack.CameraNotifyOnSDStorageSlowListener getCameraNotifyOnSDStorageSlowListener() {
        return mCameraNotifyOnSDStorageSlowListener;
    }

    public void setCameraNotifyOnSDStorageSlowListener(PowerCamCallBack.CameraNotifyOnSDStorageSlowListener mCameraNotifyOnSDStorageSlowListener) {
        this.mCameraNotifyOnSDStorageSlowListener = mCameraNotifyOnSDStorageSlowListener;
    }

    /**
     * Gesture first-time teaching set and get slots, plus the gesture-only discerning type slot
     * after them, each a single stored reference.
     */
    private PowerCamCallBack.CameraNotifyOnSetGestureFirstTimeTeachingStateListener mCameraNotifyOnSetGestureFirstTimeTeachingStateListener;

    public PowerCamCallBack.CameraNotifyOnSetGestureFirstTimeTeachingStateListener getCameraNotifyOnSetGestureFirstTimeTeachingStateListener() {
        return mCameraNotifyOnSetGestureFirstTimeTeachingStateListener;
    }

    public void setCameraNotifyOnSetGestureFirstTimeTeachingStateListener(PowerCamCallBack.CameraNotifyOnSetGestureFirstTimeTeachingStateListener mCameraNotifyOnSetGestureFirstTimeTeachingStateListener) {
        this.mCameraNotifyOnSetGestureFirstTimeTeachingStateListener = mCameraNotifyOnSetGestureFirstTimeTeachingStateListener;
    }

    private PowerCamCallBack.CameraNotifyOnGetGestureFirstTimeTeachingStateListener mCameraNotifyOnGetGestureFirstTimeTeachingStateListener;

    public PowerCamCallBack.CameraNotifyOnGetGestureFirstTimeTeachingStateListener getCameraNotifyOnGetGestureFirstTimeTeachingStateListener() {
        return mCameraNotifyOnGetGestureFirstTimeTeachingStateListener;
    }

    public void setCameraNotifyOnGetGestureFirstTimeTeachingStateListener(PowerCamCallBack.CameraNotifyOnGetGestureFirstTimeTeachingStateListener mCameraNotifyOnGetGestureFirstTimeTeachingStateListener) {
        this.mCameraNotifyOnGetGestureFirstTimeTeachingStateListener = mCameraNotifyOnGetGestureFirstTimeTeachingStateListener;
    }

    private PowerCamCallBack.CameraNotifyOnSetGestureOnlyDiscerningTypeListener mCameraNotifyOnSetGestureOnlyDiscerningTypeListener;

    public PowerCamCallBack.CameraNotifyOnSetGestureOnlyDiscerningTypeListener getCameraNotifyOnSetGestureOnlyDiscerningTypeListener() {
        return mCameraNotifyOnSetGestureOnlyDiscerningTypeListener;
    }

    public void setCameraNotifyOnSetGestureOnlyDiscerningTypeListener(PowerCamCallBack.CameraNotifyOnSetGestureOnlyDiscerningTypeListener mCameraNotifyOnSetGestureOnlyDiscerningTypeListener) {
        this.mCameraNotifyOnSetGestureOnlyDiscerningTypeListener = mCameraNotifyOnSetGestureOnlyDiscerningTypeListener;
    }

    /**
     * Muxer format set slot, related by name to setMuxerFormat above.
     */
    private PowerCamCallBack.CameraNotifyOnSetMuxerFormatListener cameraNotifyOnSetMuxerFormatListener;

    public PowerCamCallBack.CameraNotifyOnSetMuxerFormatListener getCameraNotifyOnSetMuxerFormatListener() {
        return cameraNotifyOnSetMuxerFormatListener;
    }

    public void setCameraNotifyOnSetMuxerFormatListener(PowerCamCallBack.CameraNotifyOnSetMuxerFormatListener cameraNotifyOnSetMuxerFormatListener) {

        this.cameraNotifyOnSetMuxerFormatListener = cameraNotifyOnSetMuxerFormatListener;
    }

    /**
     * Muxer format get slot, the last listener slot in the class. Like the rest, it is null until
     * its setter runs.
     */
    private PowerCamCallBack.CameraNotifyOnGetMuxerFormatListener cameraNotifyOnGetMuxerFormatListener;

    public PowerCamCallBack.CameraNotifyOnGetMuxerFormatListener getCameraNotifyOnGetMuxerFormatListener() {
        return cameraNotifyOnGetMuxerFormatListener;
    }

    public void setCameraNotifyOnGetMuxerFormatListener(PowerCamCallBack.CameraNotifyOnGetMuxerFormatListener cameraNotifyOnGetMuxerFormatListener) {
        this.cameraNotifyOnGetMuxerFormatListener = cameraNotifyOnGetMuxerFormatListener;
    }
}
