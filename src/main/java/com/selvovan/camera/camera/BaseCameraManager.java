/*
 * Keeps an app-side copy of the camera's settings and state, and turns each native camera
 * notification into updates of that copy plus calls to the app listeners registered for it.
 * setCameraCallBackListeners hands every callback object in this class to GCSConnectionManager or
 * mPowerCamSDK, so mPowerCamSDK must be assigned before it runs. For most settings a
 * local-prefixed field holds the requested value, and the matching set callback copies it into the
 * confirmed field when the camera answers "0"; several callbacks copy the confirmed value back on
 * any other answer. A full parameter dump is split by parseCameraAllParams and applied by
 * notifyAllParmas, which refreshes most confirmed fields in one pass.
 */
package com.selvovan.camera.camera;

import android.text.TextUtils;
import android.util.Log;

import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.PowerCamCallBack;
import com.selvovan.natives.PowerCamSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseCameraManager {

    /**
     * Log tag used by every LogUtils call in this class; the two muxer-format callbacks log with
     * android.util.Log under a separate tag instead.
     */
    private String Tag = "Base_Camera_Manager";

    /**
     * Native camera SDK handle. Nothing in this class assigns it, so it must be set before
     * setCameraCallBackListeners runs, because that method calls it on every line after the two
     * connection-manager registrations.
     */
    PowerCamSDK mPowerCamSDK;
    /**
     * True only while the most recent connection notification carried 0. The system-time callback
     * reads it to decide whether a failed time sync is worth one more attempt.
     */
    boolean isCameraConnect = false;
    /**
     * Mirrors the last audio-link notification: true for 0 and false for any other code. It is
     * kept apart from isCameraConnect, so the audio link can be down while the main link is up.
     */
    boolean isCameraAudioState = false;

    /**
     * Shot count for capture type 2. It starts at 3 and is replaced either by localPhotoValue when
     * a capture-mode change is confirmed, or by the sheets field of a parameter dump.
     */
    int multipleShotsNum = 3;
    /**
     * Value for capture type 3, filled from localPhotoValue on a confirmed capture-mode change or
     * from the abe_num field of a parameter dump.
     */
    int aebValue;
    /**
     * Value for capture type 4, filled from localPhotoValue on a confirmed capture-mode change or
     * from the time field of a parameter dump. The dump parser has a local String with the same
     * name, so notifyAllParmas writes this field through this.timingTime.
     */
    int timingTime;
    /**
     * Confirmed metering mode. It is written only by a parameter dump; the set-metering callback
     * forwards the result without touching it.
     */
    int meteringMode;
    /**
     * Confirmed exposure mode: 0 when the camera reports "0x260" and 1 for "0x261". ISO and
     * shutter values from a dump are applied only while this is 1.
     */
    int exposureMode;
    /**
     * Confirmed ISO index. When taken from a dump, any value outside 0..6 is forced to 0; a
     * confirmed set copies localIsoValue without that check.
     */
    int isoType;
    /**
     * Confirmed white-balance value. A dump gives 0–5 for the single-digit codes, 0 for "0x310",
     * and a parsed number for strings containing "00".
     */
    int wbType;
    /**
     * Confirmed photo style, 0 to 3. It is written by a confirmed style change or by a dump whose
     * style_mode is one of those four digits.
     */
    int styleMode;
    /**
     * Confirmed EV value, taken from localEvIntValue on success or from the last field of a dump's
     * exposure segment.
     */
    int evIntValue;
    /**
     * Confirmed shutter index. When read from a dump, values above 16 or below 0 become 0; for
     * example, 20 gives 0 and -3 gives 0.
     */
    int exptimeValue;
    /**
     * Remaining internal storage as returned by CameraUtil.getStorageSizeValue or the dump.
     * checkEmmcRemind compares it with 100 to set isEmmcFull.
     */
    int emmcRemainCapacity;
    int emmcAllCapacity;
    /**
     * Remaining SD capacity. It is updated by size reports and dumps, and every update goes
     * through checkSDRemind, which compares it with 100.
     */
    int sdRemainingCapacity;
    int sdAllCapacity;
    /**
     * Confirmed photo file format. It starts at 0, but every parameter dump overwrites it, calling
     * formatStringNumber with 1 as the second argument, even when the dump had no format segment.
     */
    int photoFormatType = 0;
    /**
     * Audio sample rate. Only the parameter dump writes it; the set-rate callback forwards the
     * result without storing anything.
     */
    int audioSampleRate;
    /**
     * Contrast, luminance and saturation are written by confirmed set callbacks, by the
     * underscore-separated photo-style report, and by every dump, which overwrites all three even
     * when its segment was missing.
     */
    int contrast;
    int luminance;
    int saturation;
    int waterMarkType;
    /**
     * Confirmed audio state and gesture state. The enable callbacks keep each of them paired with
     * its local counterpart, and the dump's audio_stat and gesture_stat fields also write them.
     */
    int cameraAudioState;
    int gestureState;

    /**
     * Confirmed headlight state, kept paired with localHeadLightState by the enable-headlight
     * callback and refreshed by the dump's headlight_stat field.
     */
    int headlightState;
    int linesMode;
    /**
     * Confirmed anti-flicker mode. A dump maps its codes 0/1/2 to 0/2/3 here, so this field does
     * not hold the camera's raw code.
     */
    int mAntiFlickerMode;
    /**
     * Confirmed histogram flag. enableHistogramData changes it only on a "0" result, and only when
     * localEnableHistogramStatus is 1 or 0.
     */
    boolean mCameraEnableHistogram = false;

    /**
     * True when the active storage is the SD card. It starts true; a storage-type report of
     * "0x1000" keeps it true, and any other report makes it false.
     */
    boolean storageTypeSDCard = true;
    /**
     * Full flags for the SD card and internal storage. They are set by explicit full
     * notifications, recomputed from every remaining-capacity update, and cleared on disconnect.
     */
    boolean isSDFull = false;
    boolean isEmmcFull = false;
    /**
     * Cleared whenever a start-photo result arrives and on disconnect; otherwise it is changed
     * only through setTakingPhoto.
     */
    boolean  isTakingPhoto;

    /**
     * Confirmed lapse save-photo setting, kept paired with localIsSavePhoto by onIsSaveLapsePhoto
     * and refreshed by the dump's is_save_photo field.
     */
    int isSavePhoto = 0;

    /**
     * Current camera status, holding one of the CameraConstant values. Mode switches, record start
     * and stop, gesture events and work-state reports all write it, and onRecordDuration reads it
     * to decide whether to forward durations.
     */
    int mCameraCurrentStatus;
    /**
     * Current capture sub-mode number. The dump's sub_work_mode writes it, a confirmed
     * capture-mode change writes it, and a "0" start-photo result turns 5 into 6.
     */
    int photoGraphType;

    /**
     * Each local-prefixed field from here on is the value waiting for the camera's answer. The
     * matching callback copies it into the confirmed field on "0". The starting values here are
     * what gets copied if a confirmation arrives before anything else has written the local field.
     */
    int localExposureMode = 0;
    int localIsoValue;
    int localShutterValue;
    int localEvIntValue;
    int localAntiFlickerMode;
    int localWaterMarkType;
    /**
     * Requested storage choice. It is copied into storageTypeSDCard only when the set-storage
     * callback reports "0" and a listener is registered.
     */
    boolean localStorageType = true;
    int localSaturation;
    int localLuminance;
    int localContrast;
    int localGestureState;
    int localAudioState;
    int localHeadLightState;
    /**
     * Requested capture type and its value. On a confirmed capture mode, localPhotoValue goes to
     * multipleShotsNum, aebValue or timingTime depending on the new type, which is 2, 3 or 4
     * respectively.
     */
    int localPhotoType = 0;
    int localPhotoValue = 3;
    /**
     * Requested photo size. A confirmed photo-resolution change copies it into mCameraPhotoSize,
     * and a rejected one copies mCameraPhotoSize back into it.
     */
    int localPhotoResolution = 0;
    int localPhotoFileFormat = 1;
    int localWhiteBalance = 0;
    int localStyleMode = 0;

    /**
     * Video resolution index and photo size last reported. nofityCameraResolution passes one or
     * the other to resolution listeners, depending on whether the report was a video or a photo
     * one.
     */
    int mCameraCurrentResolution;
    int mCameraPhotoSize;

    /**
     * Starts at -1, which matches neither branch in enableHistogramData, so a "0" result leaves
     * mCameraEnableHistogram unchanged until a "0x312" result has stored 1 or 0 here.
     */
    int localEnableHistogramStatus = -1;

    /**
     * Delay time and lapse file duration are filled from a dump only when photoGraphType is 5, 6
     * or 7 after the dump's sub mode has been applied.
     */
    float delayTime = 0;
    int lapseFileDuration = 0;
    int localIsSavePhoto = 0;

    /**
     * Requested video resolution. It is committed into mCameraCurrentResolution on "0" and reset
     * from it on any other or empty answer.
     */
    int localVideResolution = 0;

    /**
     * Time of the last disconnect notification that was acted on. It is reset to 0 on connect, so
     * the first disconnect after a connection is never filtered out.
     */
    private long lastDisconnectTime;

    int localResetParamType = 0;

    /**
     * Gesture discerning type. The set callback copies the local value in once a non-empty result
     * arrives and a listener is registered.
     */
    int mGestureDiscerningType;
    int localGestureDiscerningType = 0;

    /**
     * Muxer format. The set callback commits localMuxerFormatType on "0"; the get callback parses
     * the camera's value and maps -1 to 0.
     */
    int mMuxerFormatType;
    int localMuxerFormatType = 0;


    /**
     * Set by SD speed reports that contain "Slow_Speed_SDCard", cleared by any other non-empty
     * report, and cleared on disconnect.
     */
    boolean isSlowSpeedCard = false;

    /**
     * Marks that the single retry of the system-time sync has been used. It is cleared on
     * disconnect, so each new connection gets one retry again.
     */
    private boolean setSysTimeSuccess = false;

    /**
     * Records whether a gesture snap arrived while the camera was in record mode (not recording).
     * It is written before the status is switched to photo.
     */
    boolean isGestureRecordToPhoto = false;

    /**
     * App listener registries, one per notification. CopyOnWriteArrayList makes each for-each loop
     * iterate a snapshot, so listeners added or removed during a callback do not throw
     * ConcurrentModificationException.
     */
    List<CameraListener> mCameraConnectListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraConnectStateListener> mCameraListenerConnectStateList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraAudioConnectStateListener> mCameraAudioListenerConnectStateList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraControllListener> mCameraControllListenerList = new CopyOnWriteArrayList<>();

    List<CameraListener.CameraResolutionChangeListener> mCameraResolutionChangeListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraGetResolutionListener> mCameraGetResolutionListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyEnableHistogramListener> mCameraNotifyEnableHistogramListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyHistogramDataListener> mCameraNotifyHistogramDataListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraGetCurrentExposureStatusListener> mCameraGetCurrentExposureStatusListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraSetExposureModeListener> nCameraSetExposureModeListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraSetIsoListener> mCameraSetIsoListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraSetExposureTimeListener> mCameraNotifySetExposureTimeListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraSetEVListener> mCameraSetEVListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraSetMeteringModeListener> mCameraNotifySetMeteringModeListenermList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraGetWhiteBalanceListener> mCameraGetWhiteBalanceListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraSetWhiteBalanceListener> mCameraSetWhiteBalanceListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraSetPhotoStyleListener> mCameraSetPhotoStyleListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraSetLuminanceListener> mCameraSetLuminanceListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraSetContrastListener> mCameraSetContrastListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraSetSaturationListener> mCameraSetSaturationListenerList = new CopyOnWriteArrayList<>();

    List<CameraListener.CameraEnableResistBlinkListener> mCameraEnableResistBlinkListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraResetCameraParamListener> mCameraResetCameraParamListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraSetCaptureModeListener> mCameraSetCaptureModeListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraGetStorageDeviceTypeListener> mCameraGetStorageDeviceTypeListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraSetCurrentStorageDeviceListener> mCameraSetCurrentStorageDeviceListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyFormatStorageDeviceListener> cameraNotifyFormatStorageDeviceListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyGetRestPhotoNumberListener> cameraNotifyGetRestPhotoNumberListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyGetRecordTimeListener> cameraNotifyGetRecordTimeListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyGetSDStorageSizeListener> cameraNotifyGetSDStorageSizeListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyGetEmmcStorageSizeListener> cameraNotifyGetEmmcStorageSizeListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyGetRestRecordTimeListener> cameraNotifyGetRestRecordTimeListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyGetPhotoFileFormatListener> cameraNotifyGetPhotoFileFormatListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifySetPhotoFileFormatListener> cameraNotifySetPhotoFileFormatListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyStopDelayTimePhotoListener> mCameraNotifyStopDelayTimePhotoListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyGetCameraAllParametersListener> mCameraNotifyGetCameraAllParametersListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyEnableAudioListener> mCameraNotifyEnableAudioListener = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyOnSetSysTimeListener> mCameraNotifyOnSetSysTimeListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyOnEnableLogoListener> cameraNotifyOnEnableLogoListenerList = new CopyOnWriteArrayList<>();


    List<CameraListener.CameraNotifyOnSDFullListener> cameraNotifyOnSDFullListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyOnInternalStorageFullListener> cameraNotifyOnInternalStorageFullListenerList = new CopyOnWriteArrayList<>();


    /**
     * These lists hold SDK callback interfaces rather than CameraListener types. The matching
     * callbacks pass their arguments on unchanged; only the gesture snap and record callbacks also
     * update mCameraCurrentStatus before doing so.
     */
    List<PowerCamCallBack.CameraNotifyOnForwardLamp> mCameraNotifyOnForwardLampList = new CopyOnWriteArrayList<>();
    List<PowerCamCallBack.CameraNotifyOnGestureSnap> mCameraNotifyOnGestureSnapList = new CopyOnWriteArrayList<>();
    List<PowerCamCallBack.CameraNotifyOnGestureSnapGroup> mCameraNotifyOnGestureSnapGroupList = new CopyOnWriteArrayList<>();
    List<PowerCamCallBack.CameraNotifyOnGestureStartRecord> mCameraNotifyOnGestureStartRecordList = new CopyOnWriteArrayList<>();
    List<PowerCamCallBack.CameraNotifyOnGestureStopRecord> mCameraNotifyOnGestureStopRecordList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnGestureStartTrackListener> mCameraOnGestureStartTrackListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnGestureStopTrackListener> mCameraOnGestureStopTrackListenerList = new CopyOnWriteArrayList<>();
    List<PowerCamCallBack.CameraNotifyOnGetGestureStat> mCameraNotifyOnGetGestureStatList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnEnableGestureListener> mCameraOnEnableGestureListenerList = new CopyOnWriteArrayList<>();

    List<PowerCamCallBack.CameraNotifyOnStopLapsePhoto> cameraNotifyOnStopLapsePhotoList = new CopyOnWriteArrayList<>();
    List<PowerCamCallBack.CameraNotifyOnCreateLapseFiile> cameraNotifyOnCreateLapseFiileList = new CopyOnWriteArrayList<>();
    List<PowerCamCallBack.CameraNotifyOnGetLapseSnap> cameraNotifyOnGetLapseSnapList = new CopyOnWriteArrayList<>();
    List<PowerCamCallBack.CameraNotifyOnGetLapseFileDuration> cameraNotifyOnGetLapseFileDurationList = new CopyOnWriteArrayList<>();
    List<PowerCamCallBack.CameraNotifyOnLapsePhotoNumber> cameraNotifyOnLapsePhotoNumberList = new CopyOnWriteArrayList<>();
    List<PowerCamCallBack.CameraNotifyOnLapseFileDuration> cameraNotifyOnLapseFileDurationList = new CopyOnWriteArrayList<>();

    List<PowerCamCallBack.CameraNotifyOnDelayPhoto> cameraNotifyOnDelayPhotoList = new CopyOnWriteArrayList<>();
    List<PowerCamCallBack.CameraNotifyOnMultiplePhotoListener> cameraNotifyOnMultiplePhotoListenerList = new CopyOnWriteArrayList<>();

    List<CameraListener.CameraAEBMultiplePhotoStateListener> mCameraAEBMultiplePhotoStateListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraHDRMultiplePhotoStateListener> mCameraHDRMultiplePhotoStateListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraIsSaveLapsePhotoListener> mCameraIsSaveLapsePhotoListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnRecordDurationListener> mCameraNotifyOnRecordDurationListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnEnableHeadLightListener> mCameraOnEnableHeadLightListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnGetHeadLightStateListener> mCameraOnGetHeadLightStateListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnGestureSDFullListener> mCameraOnGestureSDFullListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnGestureInternalStorageFullListener> mCameraOnGestureInternalStorageFullListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnSetAudioRateListener> mCameraOnSetAudioRateListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnGetAudioRateListener> mCameraOnGetAudioRateListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnPhotoStateListener> mCameraOnPhotoStateListenerList = new CopyOnWriteArrayList<>();

    List<CameraListener.CameraOnCameraStopRecordStateListener> mCameraOnCameraStopRecordStateListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnCameraSensorHighTemperatureListener> mCameraOnCameraSensorHighTemperatureListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnCameraSDCardSpeedDetectedListener> mCameraOnCameraSDCardSpeedDetectedListenerList = new CopyOnWriteArrayList<>();

    List<CameraListener.CameraNotifyOnSetTypeCModeListener> mCameraNotifyOnSetTypeCModeListenerList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyOnGetTypeCModeListener> mCameraNotifyOnGetTypeCModeListenerList = new CopyOnWriteArrayList<>();

    List<CameraListener.CameraNotifyOnGetPhotoStyleListener> mCameraNotifyOnGetPhotoStyleListenerList = new CopyOnWriteArrayList<>();

    List<CameraListener.CameraNotifyOnSDStorageSlowListener> mCameraNotifyOnSDStorageSlowListenerList = new CopyOnWriteArrayList<>();

    List<CameraListener.CameraOnSetGestureFirstTimeTeachingStateListener>  mCameraOnSetGestureFirstTimeTeachingStateList= new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnGetGestureFirstTimeTeachingStateListener> mCameraOnGetGestureFirstTimeTeachingStateList= new CopyOnWriteArrayList<>();
    List<CameraListener.CameraOnSetGestureOnlyDiscerningTypeListener> mCameraOnSetGestureOnlyDiscerningTypeList= new CopyOnWriteArrayList<>();

    List<CameraListener.CameraNotifyOnSetMuxerFormatListener> mCameraNotifyOnSetMuxerFormatList = new CopyOnWriteArrayList<>();
    List<CameraListener.CameraNotifyOnGetMuxerFormatListener> mCameraNotifyOnGetMuxerFormatList = new CopyOnWriteArrayList<>();

    /**
     * Package-private, so instances are created within this package. All state comes from the
     * field initializers, and callbacks are not registered until setCameraCallBackListeners is
     * called.
     */
    BaseCameraManager() {
    }

    public void setTakingPhoto(boolean takingPhoto) {
        isTakingPhoto = takingPhoto;
    }

    /**
     * Resets the flags that describe one connection: storage-full, taking-photo, slow card and the
     * time-sync retry. Confirmed settings and mCameraCurrentStatus are kept, so they still hold
     * the values from before the disconnect.
     */
    private void onCameraDisconnect(){

        isEmmcFull = false;
        isSDFull = false;

        isTakingPhoto = false;
        isSlowSpeedCard = false;


        setSysTimeSuccess = false;
    }


    /**
     * Connection callback from GCSConnectionManager. Code 0 means connected. Codes 1 to 4 select
     * which listener method is called, and disconnects that come within 500 ms of the last handled
     * one are ignored.
     */
    private PowerCamCallBack.CameraNotifyConnectionListener mCameraNotifyConnectionListener = i -> {

        // Written before any branch, so even a filtered duplicate disconnect still marks the link
        // as down for the time-sync retry check.
        isCameraConnect = i == 0;

        LogUtils.d(Tag, "---> ConnectionListener   status ...result i= " + i);
        if (isCameraConnect) {
            // Clearing the timestamp means that a disconnect right after this connect gives a
            // large offset and is always handled.
            lastDisconnectTime = 0;
            // On every connect, the phone's current time is formatted with TIME_FORMAT_ALL and
            // sent to the camera; the result comes back through cameraNotifyOnSetSysTimeListener.
            String currentTimeByCamera = TimeUtils.time2Date(System.currentTimeMillis(), TimeUtils.TIME_FORMAT_ALL);
            CameraManager.getInstance().setCameraSysTime(currentTimeByCamera);
            LogUtils.d(Tag,"   ...set SysTime() ...--------currentTimeStr="+currentTimeByCamera);
            // With no listeners the callback stops here, but only after the time sync above has
            // already been sent.
            if (mCameraConnectListenerList.isEmpty()) {
                return;
            }
            for (CameraListener listener : mCameraConnectListenerList) {
                listener.onCameraConnect();
            }
        } else {
            // Example of the filter: a disconnect at 10000 ms is handled and stored; one at 10300
            // gives an offset of 300 and is skipped without updating the stamp; one at 10600 gives
            // 600 and is handled.
            long currentTime = System.currentTimeMillis();
            long offsetTime = currentTime - lastDisconnectTime;
            // ignore repeated disconnect notifications within 500 ms
            if (offsetTime > 500) {
                lastDisconnectTime = currentTime;

                // Codes 1 and 2 both report onCameraConnectFaile, 3 reports onCameraDisconnect and
                // 4 reports the heartbeat timeout. Any other non-zero code reaches no listener.
                for (CameraListener listener : mCameraConnectListenerList) {
                    if (i == 1) {
                        listener.onCameraConnectFaile();
                        onCameraDisconnect();
                    } else if (i == 2) {
                        listener.onCameraConnectFaile();
                        onCameraDisconnect();
                    } else if (i == 3) {
                        listener.onCameraDisconnect();
                        onCameraDisconnect();
                    } else if (i == 4) {
                        listener.onCameraConnectHeartBeatTimeOut();
                        LogUtils.d(Tag, " camera ...onCameraConnectHeartBeatTimeOut");
                        onCameraDisconnect();
                    }
                }
                // Repeats the reset after the loop, so per-connection flags are cleared even when
                // no connect listener is registered. Codes outside 1..4 leave them as they are.
                if (i >= 1 && i <= 4) {
                    onCameraDisconnect();
                }
                LogUtils.d(Tag, " camera ...init  --->connection() ...i= " + i + " commandDisConnect()..commandConnect()");
            }
        }
    };
    /**
     * Status-channel link flag, separate from isCameraConnect; it is true when getStatusConnect
     * receives 0.
     */
    boolean isCameraStateConnect;
    /**
     * Status-channel callback from GCSConnectionManager. 0 notifies onCameraStateConnect; any
     * other code notifies onCameraStateConnectFaile. There is no debounce and no state reset here.
     */
    private PowerCamCallBack.CameraNotifyStatusConnectionListener mCameraNotifyStatusConnectionListener = new PowerCamCallBack.CameraNotifyStatusConnectionListener() {
        @Override
        public void getStatusConnect(int i) {
            LogUtils.d(Tag, " camera ...init ...StatusConnect() =" + i);
            isCameraStateConnect = i == 0;
            if (isCameraStateConnect) {

                if (mCameraListenerConnectStateList.isEmpty()) {
                    return;
                }
                for (CameraListener.CameraConnectStateListener listener : mCameraListenerConnectStateList) {
                    listener.onCameraStateConnect();
                }
            } else {
                for (CameraListener.CameraConnectStateListener listener : mCameraListenerConnectStateList) {
                    listener.onCameraStateConnectFaile();
                }
                LogUtils.d(Tag, " camera ...init ...StatusConnect() =" + i + "  statusDisConnect()......statusConnect()...");
            }
        }
    };

    /**
     * Audio-link callback. Each listener gets success or failure according to whether the code was
     * 0, and isCameraAudioState is stored first, so listeners can read it.
     */
    private PowerCamCallBack.CameraNotifyOnConnectAudioListener mCameraNotifyOnConnectAudioListener = new PowerCamCallBack.CameraNotifyOnConnectAudioListener() {
        @Override
        public void onConnectAudio(int i) {
            LogUtils.d("connect_audio_test", " camera ...init ...onConnectAudio() =" + i);
            isCameraAudioState = i == 0;
            for (CameraListener.CameraAudioConnectStateListener listener : mCameraAudioListenerConnectStateList) {
                if (isCameraAudioState) {
                    listener.onCameraAudioConnectSuccess();
                } else {
                    listener.onCameraAudioConnectFailed();
                }
            }
        }
    };


    /**
     * Work-state reports go through notifyCurrentWorkStatus, the same path the parameter dump uses
     * for its main work mode.
     */
    private PowerCamCallBack.CameraNotifyGetCameraWorkStateListener mCameraGetCameraWorkStateListener = new PowerCamCallBack.CameraNotifyGetCameraWorkStateListener() {
        @Override
        public void getCameraState(String state) {
            notifyCurrentWorkStatus(state);
        }
    };


    /**
     * Start-photo result. The state string selects which CameraControllListener method is called;
     * strings not listed here only reach the log.
     */
    private PowerCamCallBack.CameraNotifyStartPhotoListener CameraNotifyStartPhotoListener = new PowerCamCallBack.CameraNotifyStartPhotoListener() {
        @Override
        public void startPhoto(final String state) {
            // Cleared before the listener check, so any start-photo answer, recognised or not,
            // ends the taking-photo state.
            isTakingPhoto = false;
            // With no controller listener, the method returns here, so the photoGraphType change
            // below does not happen either.
            if (mCameraControllListenerList.isEmpty()) {
                return;
            }
            if (!TextUtils.isEmpty(state)) {
                LogUtils.d(Tag, " -----send cmd result ...CameraNotifyStartPhotoListener s= " + state);
                if (state.equals("0")) {
                    // A "0" result moves photoGraphType from 5 to 6 and reports onPhotograph. A
                    // "0" in any other capture type only writes the log line that follows.
                    if (photoGraphType == 5) {

                        photoGraphType = 6;

                        for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {
                            controllListener.onPhotograph(state);
                        }
                    }
                    LogUtils.d(Tag, " --222222-CameraNotifyStartPhotoListener s="
                            + state + " photoGraphType=" + photoGraphType + "   localPhotoValue="+localPhotoValue);
                } else if (state.equals("0x416")) {
                    for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {
                        controllListener.onTimingStart();
                    }
                } else if (state.equals("0x417")) {
                    for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {
                        controllListener.onMultipleShotsStart();
                    }
                } else if (state.equals("0x418")) {
                    for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {
                        controllListener.onAEBMultiplePhotoStart();
                    }
                } else if (state.equals("0x419")) {
                    for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {
                        controllListener.onHDRMultiplePhotoStart();
                    }
                } else if (state.equals("-1") || state.equals("0x104")) {
                    for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {
                        controllListener.fail(state);
                    }
                } else if (state.equals("0x803")) {

                    for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {
                        controllListener.onPhotograph(state);
                    }
                } else if (state.equals("0x203")) {

                    for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {
                        controllListener.onStorageFull(state, photoGraphType);
                    }
                }
            }
            LogUtils.d(Tag, " callback ...onPhotograph  拍照模式解析 结果  s=" + state + "  photoGraphType=" + photoGraphType + "  localPhotoValue=" + localPhotoValue);
        }
    };


    /**
     * Start-record result. On "0" the status becomes RECORDING, which is also what lets
     * onRecordDuration forward durations. Every listener receives the raw state.
     */
    private PowerCamCallBack.CameraNotifyStartRecordListener mCameraNotifyStartRecordListener = new PowerCamCallBack.CameraNotifyStartRecordListener() {
        @Override
        public void startRecord(String state) {
            if (mCameraControllListenerList.isEmpty()) {
                return;
            }
            // The status is assigned inside the loop, so it only changes when at least one
            // controller listener is registered; repeating the assignment per listener changes
            // nothing.
            for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {
                if (state.equals("0")) {
                    mCameraCurrentStatus = CameraConstant.STATUS_CAMERA_RECORDING;
                }
                controllListener.onStartRecordVideo(state);
            }
            LogUtils.d(Tag, " ...onStartRecordVideo     s=" + state);
        }
    };


    /**
     * Stop-record result. On "0" the status returns to RECORD, meaning record mode but not
     * recording. Empty results and an empty listener list return before anything is done.
     */
    private PowerCamCallBack.CameraNotifyStopRecordListener mCameraNotifyStopRecordListener = new PowerCamCallBack.CameraNotifyStopRecordListener() {
        @Override
        public void stopRecord(String s) {
            if (mCameraControllListenerList.isEmpty()) {
                return;
            }
            if (TextUtils.isEmpty(s)) {
                return;
            }
            for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {

                if (s.equals("0")) {
                    mCameraCurrentStatus = CameraConstant.STATUS_CAMERA_RECORD;
                }
                controllListener.onStopRecordVideo(s);
            }
            LogUtils.d(Tag, " ...onStopRecordVideo     s=" + s);
        }
    };


    /**
     * Switch-to-photo-mode result. "0" sets the status to PHOTO, and every listener gets the raw
     * state.
     */
    private PowerCamCallBack.CameraNotifySwitchToSnapModeListener mCameraNotifySwitchToSnapModeListener = new PowerCamCallBack.CameraNotifySwitchToSnapModeListener() {
        @Override
        public void getSnapMode(String state) {
            if (mCameraControllListenerList.isEmpty()) {
                return;
            }
            if (TextUtils.isEmpty(state)) {
                return;
            }
            for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {
                if (state.equals("0")) {
                    mCameraCurrentStatus = CameraConstant.STATUS_CAMERA_PHOTO;
                }
                controllListener.onSwitchPhotographMode(state);
            }
            LogUtils.d(Tag, " ...onSwitchPhotographMode     s=" + state);

        }
    };

    /**
     * Switch-to-record-mode result. "0" sets the status to RECORD, and every listener gets the raw
     * state.
     */
    private PowerCamCallBack.CameraNotifySwitchToRecordModeListener mCameraNotifySwitchToRecordModeListener = new PowerCamCallBack.CameraNotifySwitchToRecordModeListener() {
        @Override
        public void getRecordMode(String state) {
            if (mCameraControllListenerList.isEmpty()) {
                return;
            }
            if (TextUtils.isEmpty(state)) {
                return;
            }
            for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {
                if (state.equals("0")) {
                    mCameraCurrentStatus = CameraConstant.STATUS_CAMERA_RECORD;
                }
                controllListener.onSwitchRecordMode(state);
            }
            LogUtils.d(Tag, " ...onSwitchRecordMode     s=" + state);

        }
    };


    /**
     * Video-resolution set result. "0" commits localVideResolution, while any other answer,
     * including an empty one, resets the local value to the current one, so a rejected request
     * does not linger for the next confirmation.
     */
    private PowerCamCallBack.CameraNotifySetVideoResolutionListener mCameraNotifySetVideoResolutionListener = new PowerCamCallBack.CameraNotifySetVideoResolutionListener() {
        @Override
        public void setVideoResolution(String state) {
            // The early return also skips the commit or reset, so without listeners the local and
            // current values stay as they were.
            if (mCameraResolutionChangeListenerList.isEmpty()) {
                return;
            }
            if (!TextUtils.isEmpty(state)) {
                if (state.equals("0")) {
                    mCameraCurrentResolution = localVideResolution;
                } else {
                    localVideResolution = mCameraCurrentResolution;
                }
            } else {
                localVideResolution = mCameraCurrentResolution;
            }
            for (CameraListener.CameraResolutionChangeListener changeListener : mCameraResolutionChangeListenerList) {
                changeListener.onVideoResolutionChange(state);
            }
        }
    };

    /**
     * Photo-resolution set result. It works like the video one, except that an empty result
     * returns without resetting localPhotoResolution and without notifying anyone.
     */
    private PowerCamCallBack.CameraNotifySetPhotoResolutionListener mCameraNotifySetPhotoResolutionListener = new PowerCamCallBack.CameraNotifySetPhotoResolutionListener() {
        @Override
        public void setPhotoResolution(String state) {
            if (mCameraResolutionChangeListenerList.isEmpty()) {
                return;
            }
            if (TextUtils.isEmpty(state)) {
                return;
            }
            if (state.equals("0")) {
                mCameraPhotoSize = localPhotoResolution;
            } else {
                localPhotoResolution = mCameraPhotoSize;
            }
            for (CameraListener.CameraResolutionChangeListener changeListener : mCameraResolutionChangeListenerList) {
                changeListener.onPhotoResolutionChange(state);
            }
            LogUtils.d(Tag, " ...onPhotoResolutionChange   manager 返回  s=" + state);
        }
    };


    /**
     * Current-resolution report. It is parsed by nofityCameraResolution only when a get-resolution
     * listener exists and the string is non-empty.
     */
    private PowerCamCallBack.CameraNotifyGetCurrentResolutionListener mCameraNotifyGetCurrentResolution = new PowerCamCallBack.CameraNotifyGetCurrentResolutionListener() {
        @Override
        public void getCurrentResolution(String state) {
            if (mCameraGetResolutionListenerList.isEmpty()) {
                return;
            }
            if (TextUtils.isEmpty(state)) {
                return;
            }
            nofityCameraResolution(state);
        }
    };


    /**
     * Histogram enable result. Each listener is handled by enableHistogramData, which updates the
     * flag on each call; for the same input, repeated calls reach the same state.
     */
    private PowerCamCallBack.CameraNotifyEnableHistogramListener cameraNotifyEnableHistogramListener = new PowerCamCallBack.CameraNotifyEnableHistogramListener() {


        @Override
        public void enableHistogram(String state) {
            if (targetListIsEmpty(mCameraNotifyEnableHistogramListenerList, "mCameraNotifyEnableHistogramListenerList")) {
                return;
            }
            for (CameraListener.CameraNotifyEnableHistogramListener enableHistogramListener : mCameraNotifyEnableHistogramListenerList) {
                enableHistogramData(state, enableHistogramListener);
            }
        }
    };


    /**
     * Histogram data goes to listeners as the SDK supplied it, an int array and an int, with no
     * copy or check here.
     */
    private PowerCamCallBack.CameraNotifyHistogramDataListener cameraNotifyHistogramDataListener = new PowerCamCallBack.CameraNotifyHistogramDataListener() {
        @Override
        public void histogramData(int[] ints, int i) {
            if (targetListIsEmpty(mCameraNotifyHistogramDataListenerList, "mCameraNotifyHistogramDataListenerList")) {
                return;
            }
            for (CameraListener.CameraNotifyHistogramDataListener histogramDataListener : mCameraNotifyHistogramDataListenerList) {
                histogramDataListener.onGetHistogramData(ints, i);
            }
        }
    };

    /**
     * Exposure status is forwarded raw; no exposure field is changed by this report.
     */
    private PowerCamCallBack.CameraNotifyGetCurrentExposureStatusListener cameraNotifyGetCurrentExposureStatusListener = new PowerCamCallBack.CameraNotifyGetCurrentExposureStatusListener() {
        @Override
        public void getCameraCurrentExposureStatus(String result) {
            if (targetListIsEmpty(mCameraGetCurrentExposureStatusListenerList, "mCameraGetCurrentExposureStatusListenerList")) {
                return;
            }
            for (CameraListener.CameraGetCurrentExposureStatusListener exposure : mCameraGetCurrentExposureStatusListenerList) {
                LogUtils.d(Tag, " CameraManger ...enableHistogram   result =" + result);
                exposure.onGetCameraCurrentExposureStatus(result);
            }
        }
    };


    /**
     * Exposure-mode set result. Only "0" commits localExposureMode; a rejection leaves both values
     * as they were.
     */
    private PowerCamCallBack.CameraNotifySetExposureModeListener cameraNotifySetExposureModeListener = new PowerCamCallBack.CameraNotifySetExposureModeListener() {
        @Override
        public void setExposureMode(String result) {
            if (targetListIsEmpty(nCameraSetExposureModeListenerList, "nCameraSetExposureModeListenerList")) {
                return;
            }
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) {
                    exposureMode = localExposureMode;
                }
            }
            // The loop variable hides the exposureMode field inside this loop only; the commit
            // above has already written the field.
            for (CameraListener.CameraSetExposureModeListener exposureMode : nCameraSetExposureModeListenerList) {
                exposureMode.onSetExposureMode(result);
            }

        }
    };


    /**
     * ISO set result. "0" commits localIsoValue, and the listener check comes first, so without
     * listeners nothing is committed.
     */
    private PowerCamCallBack.CameraNotifySetISOListener cameraNotifySetISOListener = new PowerCamCallBack.CameraNotifySetISOListener() {
        @Override
        public void setISO(String result) {
            if (targetListIsEmpty(mCameraSetIsoListenerList, " mCameraSetIsoListenerList")) {
                return;
            }
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) {
                    isoType = localIsoValue;
                }
            }

            for (CameraListener.CameraSetIsoListener cameraSetIsoListener : mCameraSetIsoListenerList) {
                cameraSetIsoListener.onSetIso(result);
            }
        }
    };


    /**
     * Exposure-time set result. "0" commits localShutterValue into exptimeValue, but only when a
     * listener is registered.
     */
    private PowerCamCallBack.CameraNotifySetExposureTimeListener cameraNotifySetExposureTimeListener = new PowerCamCallBack.CameraNotifySetExposureTimeListener() {
        @Override
        public void setExposureTime(String result) {


            if (targetListIsEmpty(mCameraNotifySetExposureTimeListenerList, " CameraNotifySetExposureTimeListenerList")) {
                return;
            }
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) {
                    exptimeValue = localShutterValue;
                }
            }
            for (CameraListener.CameraSetExposureTimeListener cameraSetExposureTimeListener : mCameraNotifySetExposureTimeListenerList) {
                cameraSetExposureTimeListener.onSetExposureTime(result);
            }
        }
    };


    /**
     * EV set result. Here the commit happens before the listener check, so "0" updates evIntValue
     * even when no listener is registered.
     */
    private PowerCamCallBack.CameraNotifySetEVListener cameraNotifySetEVListener = new PowerCamCallBack.CameraNotifySetEVListener() {
        @Override
        public void setEV(String result) {
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) {
                    evIntValue = localEvIntValue;
                    LogUtils.d(Tag, "   set Ev result ... evIntValue=" + evIntValue);
                }
            }
            if (targetListIsEmpty(mCameraSetEVListenerList, " mCameraSetEVListenerList")) {
                return;
            }
            for (CameraListener.CameraSetEVListener cameraSetEVListener : mCameraSetEVListenerList) {
                cameraSetEVListener.onSetEV(result);
            }
        }
    };


    /**
     * Metering set result, forwarded raw. meteringMode is not updated here; it changes only when a
     * parameter dump arrives.
     */
    private PowerCamCallBack.CameraNotifySetMeteringModeListener cameraNotifySetMeteringModeListener = new PowerCamCallBack.CameraNotifySetMeteringModeListener() {
        @Override
        public void setMeteringMode(String result) {
            if (targetListIsEmpty(mCameraNotifySetMeteringModeListenermList, " CameraNotifySetMeteringModeListenermList")) {
                return;
            }
            for (CameraListener.CameraSetMeteringModeListener setMeteringModeListener : mCameraNotifySetMeteringModeListenermList) {
                setMeteringModeListener.onSetMeteringMode(result);
            }
        }
    };


    /**
     * White-balance query result, logged and forwarded raw. wbType is not updated from it.
     */
    private PowerCamCallBack.CameraNotifyGetWhiteBalanceListener cameraNotifyGetWhiteBalanceListener = new PowerCamCallBack.CameraNotifyGetWhiteBalanceListener() {
        @Override
        public void getWhiteBalance(String result) {

            LogUtils.d(Tag, "  CameraNotifyGetWhiteBalanceListener()...  s=" + result);
            if (targetListIsEmpty(mCameraGetWhiteBalanceListenerList, " CameraNotifyGetWhiteBalanceListener")) {
                return;
            }
            for (CameraListener.CameraGetWhiteBalanceListener whiteBalanceListener : mCameraGetWhiteBalanceListenerList) {
                whiteBalanceListener.onGetWhiteBalance(result);
            }

        }
    };


    /**
     * White-balance set result. "0" commits localWhiteBalance into wbType after the listener
     * check; a rejection keeps the old wbType.
     */
    private PowerCamCallBack.CameraNotifySetWhiteBalanceListener cameraNotifySetWhiteBalanceListener = new PowerCamCallBack.CameraNotifySetWhiteBalanceListener() {
        @Override
        public void setWB(String result) {
            if (targetListIsEmpty(mCameraSetWhiteBalanceListenerList, " CameraNotifySetWhiteBalanceListener")) {
                return;
            }
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) {
                    wbType = localWhiteBalance;
                }
            }
            LogUtils.d(Tag, "callback ..setWB ...wbType=" + wbType + "..localWhiteBalance=" + localWhiteBalance + "result=" + result);
            for (CameraListener.CameraSetWhiteBalanceListener setListener : mCameraSetWhiteBalanceListenerList) {
                setListener.onSetWhiteBalance(result);
            }
        }
    };


    /**
     * Photo-style set result. "0" commits localStyleMode into styleMode once a listener is
     * registered, and both values are logged afterwards.
     */
    private PowerCamCallBack.CameraNotifySetPhotoStyleListener cameraNotifySetPhotoStyleListener = new PowerCamCallBack.CameraNotifySetPhotoStyleListener() {
        @Override
        public void setPhotoStyle(String result) {
            if (targetListIsEmpty(mCameraSetPhotoStyleListenerList, " mCameraSetPhotoStyleListenerList")) {
                return;
            }
            if (result.equals("0")) {
                styleMode = localStyleMode;
            }
            LogUtils.d(Tag, "  callback .. CameraNotifySetPhotoStyleListener()----->styleMode=" + styleMode);
            LogUtils.d("style_set", "  callback .. ()----->styleMode=" + styleMode + "->localStyleMode=" + localStyleMode);
            for (CameraListener.CameraSetPhotoStyleListener setPhotoStyleListener : mCameraSetPhotoStyleListenerList) {
                setPhotoStyleListener.onSetPhotoStyle(result);
            }
        }
    };


    /**
     * Luminance set result. The commit on "0" comes before the listener check, so the value is
     * kept without listeners; contrast and saturation below follow the same order.
     */
    private PowerCamCallBack.CameraNotifySetLuminanceListener cameraNotifySetLuminanceListener = new PowerCamCallBack.CameraNotifySetLuminanceListener() {
        @Override
        public void setLuminance(String result) {
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) {
                    luminance = localLuminance;
                }
            }
            LogUtils.d("cust_value", ".callback...亮度..  s =" + result + "   luminance=" + luminance);
            if (targetListIsEmpty(mCameraSetLuminanceListenerList, " mCameraSetLuminanceListenerList")) {
                return;
            }
            for (CameraListener.CameraSetLuminanceListener setLuminanceListener : mCameraSetLuminanceListenerList) {
                setLuminanceListener.onSetLuminance(result);
            }

        }
    };


    private PowerCamCallBack.CameraNotifySetContrastListener cameraNotifySetContrastListener = new PowerCamCallBack.CameraNotifySetContrastListener() {
        @Override
        public void setContrast(String result) {
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) {
                    contrast = localContrast;
                }
            }
            LogUtils.d("cust_value", ".callback...对比度..  s =" + result + "   contrast=" + contrast);
            if (targetListIsEmpty(mCameraSetContrastListenerList, " mCameraSetContrastListenerList")) {
                return;
            }
            for (CameraListener.CameraSetContrastListener setHuaDuListener : mCameraSetContrastListenerList) {
                setHuaDuListener.onSetContrast(result);
            }
        }
    };


    private PowerCamCallBack.CameraNotifySetSaturationListener cameraNotifySetSaturationListener = new PowerCamCallBack.CameraNotifySetSaturationListener() {
        @Override
        public void setSaturation(String result) {
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) {
                    saturation = localSaturation;
                }
            }
            LogUtils.d("cust_value", ".callback...饱和度..  s =" + result + "   saturation=" + saturation);
            if (targetListIsEmpty(mCameraSetSaturationListenerList, " mCameraSetSaturationListenerList")) {
                return;
            }
            for (CameraListener.CameraSetSaturationListener setSaturationListener : mCameraSetSaturationListenerList) {
                setSaturationListener.onSetSaturation(result);
            }
        }
    };


    /**
     * Anti-flicker set result. "0" commits the local mode; any other or empty answer resets the
     * local mode to the confirmed one, so both agree afterwards.
     */
    private PowerCamCallBack.CameraNotifyEnableResistBlinkListener cameraNotifyEnableResistBlinkListener = new PowerCamCallBack.CameraNotifyEnableResistBlinkListener() {
        @Override
        public void enableResistBlink(String result) {
            if (targetListIsEmpty(mCameraEnableResistBlinkListenerList, " mCameraEnableResistBlinkListenerList")) {
                return;
            }
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) {
                    mAntiFlickerMode = localAntiFlickerMode;
                } else {
                    localAntiFlickerMode = mAntiFlickerMode;
                }
            } else {
                localAntiFlickerMode = mAntiFlickerMode;
            }
            LogUtils.d("s_g_af", "setAntiFlickerMode ..抗闪烁...mAntiFlickerMode=" + mAntiFlickerMode + "  localAntiFlickerMode=" + localAntiFlickerMode);
            for (CameraListener.CameraEnableResistBlinkListener enableResistBlinkListener : mCameraEnableResistBlinkListenerList) {
                enableResistBlinkListener.onEnableResistBlink(result);
            }
        }
    };


    /**
     * Reset-parameters result, logged when non-empty and forwarded raw. No cached setting is
     * cleared here; fresh values arrive only with the next parameter dump.
     */
    private PowerCamCallBack.CameraNotifyResetCameraParamListener cameraNotifyResetCameraParamListener = new PowerCamCallBack.CameraNotifyResetCameraParamListener() {
        @Override
        public void resetCameraParam(String result) {
            if (targetListIsEmpty(mCameraResetCameraParamListenerList, " mCameraResetCameraParamListenerList")) {
                return;
            }
            if (!TextUtils.isEmpty(result)) {
                LogUtils.d(Tag, "callback .. CameraNotifyResetCameraParamListener()... result =" + result);
            }
            for (CameraListener.CameraResetCameraParamListener resetListener : mCameraResetCameraParamListenerList) {
                resetListener.onResetCameraParam(result);
            }
        }
    };

    /**
     * Capture-mode set result, handed to notifyCaptureMode once a listener is registered.
     */
    private PowerCamCallBack.CameraNotifySetCaptureModeListener cameraNotifySetCaptureModeListener = new PowerCamCallBack.CameraNotifySetCaptureModeListener() {
        @Override
        public void setCaptureMode(String result) {
            if (targetListIsEmpty(mCameraSetCaptureModeListenerList, " mCameraSetCaptureModeListenerList")) {
                return;
            }
            notifyCaptureMode(result);
        }
    };


    /**
     * Storage-type report. Only "0x1000" means SD card; every other value, including an empty one,
     * sets storageTypeSDCard to false, whereas the dump leaves unknown codes unchanged.
     */
    private PowerCamCallBack.CameraNotifyGetStorageDeviceTypeListener cameraNotifyGetStorageDeviceTypeListener = new PowerCamCallBack.CameraNotifyGetStorageDeviceTypeListener() {
        @Override
        public void getStorageDeviceType(String state) {
            if (targetListIsEmpty(mCameraGetStorageDeviceTypeListenerList, " mCameraGetStorageDeviceTypeListenerList")) {
                return;
            }
            if (!TextUtils.isEmpty(state)) {
                if (state.equals("0x1000")) {
                    storageTypeSDCard = true;
                } else {
                    storageTypeSDCard = false;
                }
            } else {
                storageTypeSDCard = false;
            }
            LogUtils.d(Tag, "  CameraNotifyGetStorageDeviceTypeListener() s=" + state);
            for (CameraListener.CameraGetStorageDeviceTypeListener getStorageDeviceListener : mCameraGetStorageDeviceTypeListenerList) {
                getStorageDeviceListener.onGetStorageDeviceType(state);
            }
        }
    };


    /**
     * Storage-device set result. It is logged with the current flag before the listener check; "0"
     * then commits localStorageType.
     */
    private PowerCamCallBack.CameraNotifySetCurrentStorageDeviceListener cameraNotifySetCurrentStorageDeviceListener = new PowerCamCallBack.CameraNotifySetCurrentStorageDeviceListener() {
        @Override
        public void setCurrentStorageDevice(String state) {
            LogUtils.d(Tag, "  callback ...设置存储类型结果.. s=" + state + "  storageTypeSDCard=" + storageTypeSDCard);
            if (targetListIsEmpty(mCameraSetCurrentStorageDeviceListenerList, " mCameraSetCurrentStorageDeviceListenerList")) {
                return;
            }

            if (!TextUtils.isEmpty(state)) {
                if (state.equals("0")) {
                    storageTypeSDCard = localStorageType;
                }
            }
            for (CameraListener.CameraSetCurrentStorageDeviceListener setCurrentStorageDeviceListener : mCameraSetCurrentStorageDeviceListenerList) {
                setCurrentStorageDeviceListener.onSetCurrentStorageDevice(state);
            }

        }
    };


    /**
     * Format result. "0" is logged and every result is forwarded raw; capacities are not touched
     * and change only with later size reports or dumps.
     */
    private PowerCamCallBack.CameraNotifyFormatStorageDeviceListener cameraNotifyFormatStorageDeviceListener = new PowerCamCallBack.CameraNotifyFormatStorageDeviceListener() {
        @Override
        public void formatStorageDevice(String result) {
            if (targetListIsEmpty(cameraNotifyFormatStorageDeviceListenerList, "cameraNotifyFormatStorageDeviceListenerList")) {
                return;
            }
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) {
                    LogUtils.d(Tag, " callback ...formatStorageDevice （）result =" + result);
                }
            }
            for (CameraListener.CameraNotifyFormatStorageDeviceListener formatStorageDeviceListener : cameraNotifyFormatStorageDeviceListenerList) {
                formatStorageDeviceListener.formatStorageDevice(result);
            }

        }
    };


    /**
     * Remaining-photo-count report, forwarded raw to each listener and logged once per listener.
     */
    private PowerCamCallBack.CameraNotifyGetRestPhotoNumberListener cameraNotifyGetRestPhotoNumberListener = new PowerCamCallBack.CameraNotifyGetRestPhotoNumberListener() {
        @Override
        public void getRestPhotoNumber(String state) {
            LogUtils.d(Tag, " -------------getRestPhotoNumber()--s=" + state);

            if (targetListIsEmpty(cameraNotifyGetRestPhotoNumberListenerList, "cameraNotifyGetRestPhotoNumberListenerList")) {
                return;
            }
            for (CameraListener.CameraNotifyGetRestPhotoNumberListener restPhotoNumberListener : cameraNotifyGetRestPhotoNumberListenerList) {
                LogUtils.d("p_camera", "getRestPhotoNumber     s=" + state);
                restPhotoNumberListener.getRestPhotoNumber(state);
            }

        }
    };


    /**
     * Elapsed recording time report, forwarded raw and not stored.
     */
    private PowerCamCallBack.CameraNotifyGetRecordTimeListener cameraNotifyGetRecordTimeListener = new PowerCamCallBack.CameraNotifyGetRecordTimeListener() {
        @Override
        public void getRecordTime(String state) {
            LogUtils.d(Tag, " 当前录像中时间---getRecordTime()--s=====" + state);
            if (targetListIsEmpty(cameraNotifyGetRecordTimeListenerList, "cameraNotifyGetRecordTimeListenerList")) {
                return;
            }
            for (CameraListener.CameraNotifyGetRecordTimeListener recordTimeListener : cameraNotifyGetRecordTimeListenerList) {
                recordTimeListener.getRecordTime(state);
            }

        }
    };


    /**
     * SD size report. The remaining capacity and the full flag are updated before the listener
     * check, so isSDFull stays current even when no listener is registered.
     */
    private PowerCamCallBack.CameraNotifyGetSDStorageSizeListener cameraNotifyGetSDStorageSizeListener = new PowerCamCallBack.CameraNotifyGetSDStorageSizeListener() {
        @Override
        public void getSDStorageSize(String state) {
            LogUtils.d(Tag, " SD-------------getSDStorageSize()--s=" + state);
            sdRemainingCapacity = CameraUtil.getStorageSizeValue(state);
            checkSDRemind();
            if (targetListIsEmpty(cameraNotifyGetSDStorageSizeListenerList, "cameraNotifyGetSDStorageSizeListenerList")) {
                return;
            }
            for (CameraListener.CameraNotifyGetSDStorageSizeListener storageSizeListener : cameraNotifyGetSDStorageSizeListenerList) {
                storageSizeListener.getSDStorageSize(state);
            }

        }
    };


    /**
     * Internal storage size report. The remaining capacity and isEmmcFull are recomputed before
     * the listener check, in the same order as the SD report.
     */
    private PowerCamCallBack.CameraNotifyGetEmmcStorageSizeListener cameraNotifyGetEmmcStorageSizeListener = new PowerCamCallBack.CameraNotifyGetEmmcStorageSizeListener() {
        @Override
        public void getEmmcStorageSize(String state) {
            LogUtils.d(Tag, " getEmmcStorageSize()--s=" + state);
            emmcRemainCapacity = CameraUtil.getStorageSizeValue(state);

            checkEmmcRemind();
            if (targetListIsEmpty(cameraNotifyGetEmmcStorageSizeListenerList, "cameraNotifyGetEmmcStorageSizeListenerList")) {
                return;
            }
            for (CameraListener.CameraNotifyGetEmmcStorageSizeListener emmcStorageSizeListener : cameraNotifyGetEmmcStorageSizeListenerList) {
                emmcStorageSizeListener.getEmmcStorageSize(state);

            }
        }
    };


    /**
     * Remaining recording time. The raw string is converted by CameraUtil.getRecordTimeResult
     * before listeners see it, so listeners get the converted form, not the camera's string.
     */
    private PowerCamCallBack.CameraNotifyGetRestRecordTimeListener cameraNotifyGetRestRecordTimeListener = new PowerCamCallBack.CameraNotifyGetRestRecordTimeListener() {
        @Override
        public void getRestRecordTime(String state) {
            String result = CameraUtil.getRecordTimeResult(state);
            LogUtils.d(Tag, " 剩余录像时长----getRestRecordTime()--s= " + state +"recordTimeResult= "+result);
            if (targetListIsEmpty(cameraNotifyGetRestRecordTimeListenerList, "cameraNotifyGetRestRecordTimeListenerList")) {
                return;
            }
            for (CameraListener.CameraNotifyGetRestRecordTimeListener restRecordTimeListener : cameraNotifyGetRestRecordTimeListenerList) {
                restRecordTimeListener.getRestRecordTime(result);

            }

        }
    };


    /**
     * Photo file format set result. "0" commits localPhotoFileFormat into photoFormatType once a
     * listener is registered.
     */
    private PowerCamCallBack.CameraNotifySetPhotoFileFormatListener cameraNotifySetPhotoFileFormatListener = new PowerCamCallBack.CameraNotifySetPhotoFileFormatListener() {
        @Override
        public void setPhotoFileFormat(String state) {
            LogUtils.d(Tag, "  callback ..setPhotoFileFormat() ...s=" + state);
            if (targetListIsEmpty(cameraNotifySetPhotoFileFormatListenerList, "cameraNotifySetPhotoFileFormatListenerList")) {
                return;
            }
            if (!TextUtils.isEmpty(state)) {
                if (state.equals("0")) {
                    photoFormatType = localPhotoFileFormat;
                }
            }
            for (CameraListener.CameraNotifySetPhotoFileFormatListener setPhotoFileFormatListener : cameraNotifySetPhotoFileFormatListenerList) {
                setPhotoFileFormatListener.setPhotoFileFormat(state);

            }

        }
    };

    /**
     * Photo file format query result, forwarded raw; photoFormatType is not updated from it.
     */
    private PowerCamCallBack.CameraNotifyGetPhotoFileFormatListener cameraNotifyGetPhotoFileFormatListener = new PowerCamCallBack.CameraNotifyGetPhotoFileFormatListener() {
        @Override
        public void getPhotoFileFormat(String state) {
            LogUtils.d(Tag, "  callback ..getPhotoFileFormat() ...s=" + state);
            if (targetListIsEmpty(cameraNotifyGetPhotoFileFormatListenerList, "cameraNotifyGetPhotoFileFormatListenerList")) {
                return;
            }
            for (CameraListener.CameraNotifyGetPhotoFileFormatListener getPhotoFileFormatListener : cameraNotifyGetPhotoFileFormatListenerList) {
                getPhotoFileFormatListener.getPhotoFileFormat(state);

            }

        }
    };


    /**
     * Stop-delayed-photo result, logged and forwarded raw.
     */
    private PowerCamCallBack.CameraNotifyStopDelayTimePhotoListener cameraNotifyStopDelayTimePhotoListener = new PowerCamCallBack.CameraNotifyStopDelayTimePhotoListener() {
        @Override
        public void stopDelayTimePhoto(String state) {
            LogUtils.d(Tag, "  callback ..stopDelayTimePhoto() ...s=" + state);
            if (targetListIsEmpty(mCameraNotifyStopDelayTimePhotoListenerList, "mCameraNotifyStopDelayTimePhotoListenerList")) {
                return;
            }
            for (CameraListener.CameraNotifyStopDelayTimePhotoListener stopDelayTimePhotoListener : mCameraNotifyStopDelayTimePhotoListenerList) {
                stopDelayTimePhotoListener.stopDelayTimePhoto(state);
            }

        }
    };


    /**
     * Full parameter dump. It is parsed only when a listener is registered; listeners are called
     * without arguments and only if parsing succeeded, so they must read the refreshed fields
     * themselves.
     */
    private PowerCamCallBack.CameraNotifyGetCameraAllParametersListener cameraNotifyGetCameraAllParametersListener = new PowerCamCallBack.CameraNotifyGetCameraAllParametersListener() {
        @Override
        public void getCameraAllParameters(String state) {
            if (targetListIsEmpty(mCameraNotifyGetCameraAllParametersListenerList, "mCameraNotifyGetCameraAllParametersListenerList")) {
                return;
            }
            LogUtils.d(Tag,"   basecameraManager ...getCameraAllParameters() ...s= "+state+" ...mCameraNotifyGetCameraAllParametersListenerList.size="+mCameraNotifyGetCameraAllParametersListenerList.size());
            boolean success = parseCameraAllParams(state);
            for (CameraListener.CameraNotifyGetCameraAllParametersListener allParametersListener : mCameraNotifyGetCameraAllParametersListenerList) {
                if(success){
                    allParametersListener.getCameraAllParameters();
                }
            }

        }
    };


    /**
     * Audio enable result. "0" commits localAudioState and any other non-empty answer resets it;
     * an empty answer leaves both and still notifies listeners.
     */
    private PowerCamCallBack.CameraNotifyOnEnableAudioListener cameraNotifyOnEnableAudioListener = new PowerCamCallBack.CameraNotifyOnEnableAudioListener() {
        @Override
        public void onEnableAudio(String time) {
            LogUtils.d(Tag, "... onEnableAudio result=" + time+ " localAudioState="+localAudioState);
            if (!TextUtils.isEmpty(time)) {
                if (time.equals("0")) {
                    cameraAudioState=localAudioState;
                } else {
                    localAudioState=cameraAudioState;
                }
            }

            if (targetListIsEmpty(mCameraNotifyEnableAudioListener, "mCameraNotifyEnableAudioListener")) {
                return;
            }
            for (CameraListener.CameraNotifyEnableAudioListener audioListener : mCameraNotifyEnableAudioListener) {
                audioListener.setEnableAudio(time);
            }


        }
    };


    /**
     * System-time set result. An empty result returns at once. A non-"0" result while connected
     * triggers one resend, and the retry flag keeps a second failure from resending again.
     */
    private PowerCamCallBack.CameraNotifyOnSetSysTimeListener cameraNotifyOnSetSysTimeListener = new PowerCamCallBack.CameraNotifyOnSetSysTimeListener() {
        @Override
        public void onSetSysTime(String time) {

            if(!TextUtils.isEmpty(time)){
                LogUtils.d(Tag," call back ... set SysTime().. onSetSysTime result="+time);
                // retry setting the camera time once after a failure
                if(!time.equals("0")){
                    if(isCameraConnect&&!setSysTimeSuccess){
                        setSysTimeSuccess = true;

                        String currentTimeByCamera = TimeUtils.time2Date(System.currentTimeMillis(), TimeUtils.TIME_FORMAT_ALL);
                        CameraManager.getInstance().setCameraSysTime(currentTimeByCamera);
                    }
                }
            }else{
                return;
            }

            if (targetListIsEmpty(mCameraNotifyOnSetSysTimeListenerList, "mCameraNotifyOnSetSysTimeListenerList")) {
                return;
            }
            for (CameraListener.CameraNotifyOnSetSysTimeListener onSetSysTimeListener : mCameraNotifyOnSetSysTimeListenerList) {
                onSetSysTimeListener.onSetSysTime(time);
            }


        }
    };


    /**
     * Logo enable result. "0" commits localWaterMarkType; any other non-empty result resets it to
     * waterMarkType. Listeners are notified after that.
     */
    private PowerCamCallBack.CameraNotifyOnEnableLogoListener cameraNotifyOnEnableLogoListener = new PowerCamCallBack.CameraNotifyOnEnableLogoListener() {
        @Override
        public void onEnableLogo(String state) {
            LogUtils.d(Tag, " onEnableLogo result=" + state);
            if (!TextUtils.isEmpty(state)) {
                if (state.equals("0")) {

                    waterMarkType=localWaterMarkType;
                } else {
                    localWaterMarkType=waterMarkType;
                }
            }

            if (targetListIsEmpty(cameraNotifyOnEnableLogoListenerList, "cameraNotifyOnEnableLogoListenerList")) {
                return;
            }

            for (CameraListener.CameraNotifyOnEnableLogoListener enableLogoListener : cameraNotifyOnEnableLogoListenerList) {
                enableLogoListener.onEnableLogo(state);
            }
        }
    };


    /**
     * SD-full notification. The flag is set before the listener check. A later size report at or
     * above 100 clears it again through checkSDRemind.
     */
    private PowerCamCallBack.CameraNotifyOnSDFullListener cameraNotifyOnSDFullListener = new PowerCamCallBack.CameraNotifyOnSDFullListener() {
        @Override
        public void onSDFull() {
            LogUtils.d(Tag, " notify  ......onSDFull ()");
            isSDFull = true;
            if (targetListIsEmpty(cameraNotifyOnSDFullListenerList, "cameraNotifyOnSDFullListenerList")) {
                return;
            }
            for (CameraListener.CameraNotifyOnSDFullListener fullListener : cameraNotifyOnSDFullListenerList) {
                fullListener.onSDFull();
            }

        }
    };


    /**
     * Internal-storage-full notification. It sets isEmmcFull, which a later capacity report of 100
     * or more clears again.
     */
    private PowerCamCallBack.CameraNotifyOnInternalStorageFullListener cameraNotifyOnInternalStorageFullListener = new PowerCamCallBack.CameraNotifyOnInternalStorageFullListener() {
        @Override
        public void onInternalStorageFull() {
            LogUtils.d(Tag, " notify......onInternalStorageFull ()");
            isEmmcFull = true;
            if (targetListIsEmpty(cameraNotifyOnInternalStorageFullListenerList, "cameraNotifyOnInternalStorageFullListenerList")) {
                return;
            }
            for (CameraListener.CameraNotifyOnInternalStorageFullListener storageFullListener : cameraNotifyOnInternalStorageFullListenerList) {
                storageFullListener.onInternalStorageFull();
            }


        }
    };

    /**
     * Forward-lamp event. It is passed to every registered SDK-typed callback by index; on a
     * CopyOnWriteArrayList each get reads the current array.
     */
    private PowerCamCallBack.CameraNotifyOnForwardLamp mCameraNotifyOnForwardLamp = new PowerCamCallBack.CameraNotifyOnForwardLamp() {
        @Override
        public void onForwardLamp() {
            for (int i = 0; i < mCameraNotifyOnForwardLampList.size(); i++) {
                mCameraNotifyOnForwardLampList.get(i).onForwardLamp();
            }
        }
    };


    /**
     * Gesture snap. Unless the camera is recording, it records whether the camera was in record
     * mode, then switches the status to PHOTO. While recording, the status is left alone.
     */
    private PowerCamCallBack.CameraNotifyOnGestureSnap mCameraNotifyOnGestureSnap = new PowerCamCallBack.CameraNotifyOnGestureSnap() {
        @Override
        public void onGestureSnap() {
            if (mCameraCurrentStatus != CameraConstant.STATUS_CAMERA_RECORDING) {
                if (mCameraCurrentStatus == CameraConstant.STATUS_CAMERA_RECORD) {

                    isGestureRecordToPhoto = true;
                } else {
                    isGestureRecordToPhoto = false;
                }
                mCameraCurrentStatus = CameraConstant.STATUS_CAMERA_PHOTO;
            }

            for (int i = 0; i < mCameraNotifyOnGestureSnapList.size(); i++) {
                mCameraNotifyOnGestureSnapList.get(i).onGestureSnap();
            }
        }
    };


    /**
     * Gesture group snap. It applies the same status handling as a single gesture snap before
     * forwarding.
     */
    private PowerCamCallBack.CameraNotifyOnGestureSnapGroup mCameraNotifyOnGestureSnapGroup = new PowerCamCallBack.CameraNotifyOnGestureSnapGroup() {
        @Override
        public void onGestureSnapGroup() {

            if (mCameraCurrentStatus != CameraConstant.STATUS_CAMERA_RECORDING) {
                if (mCameraCurrentStatus == CameraConstant.STATUS_CAMERA_RECORD) {

                    isGestureRecordToPhoto = true;
                } else {
                    isGestureRecordToPhoto = false;
                }
                mCameraCurrentStatus = CameraConstant.STATUS_CAMERA_PHOTO;
            }

            for (int i = 0; i < mCameraNotifyOnGestureSnapGroupList.size(); i++) {
                mCameraNotifyOnGestureSnapGroupList.get(i).onGestureSnapGroup();
            }
        }
    };


    /**
     * Gesture start-record. It sets RECORDING unconditionally, without waiting for a start-record
     * result.
     */
    private PowerCamCallBack.CameraNotifyOnGestureStartRecord mCameraNotifyOnGestureStartRecord = new PowerCamCallBack.CameraNotifyOnGestureStartRecord() {
        @Override
        public void onGestureStartRecord() {
            mCameraCurrentStatus = CameraConstant.STATUS_CAMERA_RECORDING;

            for (int i = 0; i < mCameraNotifyOnGestureStartRecordList.size(); i++) {
                mCameraNotifyOnGestureStartRecordList.get(i).onGestureStartRecord();
            }
        }
    };


    /**
     * Gesture stop-record. It sets the status back to RECORD, meaning record mode but not
     * recording, then forwards.
     */
    private PowerCamCallBack.CameraNotifyOnGestureStopRecord mCameraNotifyOnGestureStopRecord = new PowerCamCallBack.CameraNotifyOnGestureStopRecord() {
        @Override
        public void onGestureStopRecord() {
            mCameraCurrentStatus = CameraConstant.STATUS_CAMERA_RECORD;
            for (int i = 0; i < mCameraNotifyOnGestureStopRecordList.size(); i++) {
                mCameraNotifyOnGestureStopRecordList.get(i).onGestureStopRecord();
            }
        }
    };


    /**
     * Gesture tracking start, forwarded to CameraListener subscribers only when at least one is
     * registered.
     */
    private PowerCamCallBack.CameraNotifyOnGestureStartTrack mCameraNotifyOnGestureStartTrack = new PowerCamCallBack.CameraNotifyOnGestureStartTrack() {
        @Override
        public void onGestureStartTrack() {
            LogUtils.d("new_camera","callbackk ...onGestureStartTrack ....");
            if (targetListIsEmpty(mCameraOnGestureStartTrackListenerList, "mCameraOnGestureStartTrackListenerList")) {
                return;
            }
            for (CameraListener.CameraOnGestureStartTrackListener gestureStartTrackListener : mCameraOnGestureStartTrackListenerList) {
                gestureStartTrackListener.onGestureStartTrack();
            }


        }
    };


    private PowerCamCallBack.CameraNotifyOnGestureStopTrack mCameraNotifyOnGestureStopTrack = new PowerCamCallBack.CameraNotifyOnGestureStopTrack() {
        @Override
        public void onGestureStopTrack() {
            LogUtils.d("new_camera","callback ...onGestureStopTrack ....");
            if (targetListIsEmpty(mCameraOnGestureStopTrackListenerList, "mCameraOnGestureStopTrackListenerList")) {
                return;
            }

            for (CameraListener.CameraOnGestureStopTrackListener stopTrackListener : mCameraOnGestureStopTrackListenerList) {
                stopTrackListener.onGestureStopTrack();
            }
        }
    };


    /**
     * Gesture status report, forwarded raw to SDK-typed callbacks. gestureState is not updated
     * from it.
     */
    private PowerCamCallBack.CameraNotifyOnGetGestureStat mCameraNotifyOnGetGestureStat = new PowerCamCallBack.CameraNotifyOnGetGestureStat() {
        @Override
        public void getGestureStat(String state) {
            for (int i = 0; i < mCameraNotifyOnGetGestureStatList.size(); i++) {
                mCameraNotifyOnGetGestureStatList.get(i).getGestureStat(state);
            }
        }
    };


    /**
     * Gesture enable result. An empty result is dropped. "0" commits localGestureState and
     * anything else resets it, and then every listener gets the raw state.
     */
    private PowerCamCallBack.CameraNotifyOnEnableGesture mCameraNotifyOnEnableGesture = new PowerCamCallBack.CameraNotifyOnEnableGesture() {
        @Override
        public void onEnableGesture(String state) {
            if (TextUtils.isEmpty(state)) {
                return;
            }
            if(state.equals("0")){
                LogUtils.d(Tag, " onEnableGesture result=" + state);
                gestureState=localGestureState;
            }else{
                localGestureState=gestureState;
            }

            for (CameraListener.CameraOnEnableGestureListener onEnableGesture : mCameraOnEnableGestureListenerList) {
                onEnableGesture.onEnableGesture(state);
            }
        }
    };


    /**
     * Delay-photo, lapse, and multiple-photo events below pass their values on unchanged to the
     * SDK-typed callbacks registered in the matching lists.
     */
    private PowerCamCallBack.CameraNotifyOnDelayPhoto cameraNotifyOnDelayPhoto = new PowerCamCallBack.CameraNotifyOnDelayPhoto() {
        @Override
        public void onDelayPhoto(String state) {
            for (PowerCamCallBack.CameraNotifyOnDelayPhoto notifyOnDelayPhoto : cameraNotifyOnDelayPhotoList) {
                notifyOnDelayPhoto.onDelayPhoto(state);
            }
        }
    };


    private PowerCamCallBack.CameraNotifyOnStopLapsePhoto cameraNotifyOnStopLapsePhoto = new PowerCamCallBack.CameraNotifyOnStopLapsePhoto() {
        @Override
        public void onStopLapsePhoto(String state) {
            for (int i = 0; i < cameraNotifyOnStopLapsePhotoList.size(); i++) {
                cameraNotifyOnStopLapsePhotoList.get(i).onStopLapsePhoto(state);
            }
        }
    };


    private PowerCamCallBack.CameraNotifyOnCreateLapseFiile cameraNotifyOnCreateLapseFiile = new PowerCamCallBack.CameraNotifyOnCreateLapseFiile() {
        @Override
        public void onCreateLapseFiile(String state) {
            for (int i = 0; i < cameraNotifyOnCreateLapseFiileList.size(); i++) {
                cameraNotifyOnCreateLapseFiileList.get(i).onCreateLapseFiile(state);
            }
        }
    };

    private PowerCamCallBack.CameraNotifyOnGetLapseSnap cameraNotifyOnGetLapseSnap = new PowerCamCallBack.CameraNotifyOnGetLapseSnap() {
        @Override
        public void onGetLapseSnap(String state) {
            for (int i = 0; i < cameraNotifyOnGetLapseSnapList.size(); i++) {
                cameraNotifyOnGetLapseSnapList.get(i).onGetLapseSnap(state);
            }
        }
    };

    private PowerCamCallBack.CameraNotifyOnGetLapseFileDuration cameraNotifyOnGetLapseFileDuration = new PowerCamCallBack.CameraNotifyOnGetLapseFileDuration() {
        @Override
        public void onGetLapseFileDuration(String state) {
            for (int i = 0; i < cameraNotifyOnGetLapseFileDurationList.size(); i++) {
                cameraNotifyOnGetLapseFileDurationList.get(i).onGetLapseFileDuration(state);
            }
        }
    };

    private PowerCamCallBack.CameraNotifyOnLapsePhotoNumber cameraNotifyOnLapsePhotoNumber = new PowerCamCallBack.CameraNotifyOnLapsePhotoNumber() {
        @Override
        public void onLapsePhotoNumber(int i) {
            LogUtils.d("delay = "+i);
            for (int j = 0; j < cameraNotifyOnLapsePhotoNumberList.size(); j++) {
                cameraNotifyOnLapsePhotoNumberList.get(j).onLapsePhotoNumber(i);
            }
        }
    };


    private PowerCamCallBack.CameraNotifyOnLapseFileDuration cameraNotifyOnLapseFileDuration = new PowerCamCallBack.CameraNotifyOnLapseFileDuration() {
        @Override
        public void onLapseFileDuration(int num, int total) {
            for (int j = 0; j < cameraNotifyOnLapseFileDurationList.size(); j++) {
                cameraNotifyOnLapseFileDurationList.get(j).onLapseFileDuration(num,total);
            }
        }
    };



    private PowerCamCallBack.CameraNotifyOnMultiplePhotoListener cameraNotifyOnMultiplePhotoListener = new PowerCamCallBack.CameraNotifyOnMultiplePhotoListener() {
        @Override
        public void onMultiplePhoto(int i) {
            for (PowerCamCallBack.CameraNotifyOnMultiplePhotoListener notifyOnMultiplePhotoListener : cameraNotifyOnMultiplePhotoListenerList) {
                notifyOnMultiplePhotoListener.onMultiplePhoto(i);
            }
        }
    };

    /**
     * AEB progress count, logged and forwarded with no check on its value.
     */
    private PowerCamCallBack.CameraNotifyOnOnAEBMultiplePhotoStateListener mCameraNotifyOnOnAEBMultiplePhotoStateListener = new PowerCamCallBack.CameraNotifyOnOnAEBMultiplePhotoStateListener() {
        @Override
        public void onAEBMultiplePhotoState(int num) {
            LogUtils.d(Tag, " ...onAEBMultiplePhotoState  num=" + num);
            for (CameraListener.CameraAEBMultiplePhotoStateListener stateListener : mCameraAEBMultiplePhotoStateListenerList) {
                stateListener.onAEBMultiplePhotoState(num);
            }

        }
    };


    /**
     * HDR progress state. Empty values are dropped; anything else is forwarded raw.
     */
    private PowerCamCallBack.CameraNotifyOnOnHDRMultiplePhotoStateListener mCameraNotifyOnOnHDRMultiplePhotoStateListener = new PowerCamCallBack.CameraNotifyOnOnHDRMultiplePhotoStateListener() {
        @Override
        public void onHDRMultiplePhotoState(String state) {
            LogUtils.d(Tag, " ...onHDRMultiplePhotoState  s=" + state);
            if (TextUtils.isEmpty(state)) {
                return;
            }

            for (CameraListener.CameraHDRMultiplePhotoStateListener stateListener : mCameraHDRMultiplePhotoStateListenerList) {
                stateListener.onHDRMultiplePhotoState(state);
            }
        }
    };


    /**
     * Lapse save-photo result. "0" commits localIsSavePhoto; any other answer, including an empty
     * one, resets it to isSavePhoto. Listeners always receive the raw result.
     */
    private PowerCamCallBack.CameraNotifyOnIsSaveLapsePhotoListener mCameraNotifyOnIsSaveLapsePhotoListener = new PowerCamCallBack.CameraNotifyOnIsSaveLapsePhotoListener() {
        @Override
        public void onIsSaveLapsePhoto(String result) {
            LogUtils.d(Tag, " ...onIsSaveLapsePhoto  s=" + result);
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) {
                    isSavePhoto = localIsSavePhoto;
                }
                else{
                    localIsSavePhoto=isSavePhoto;
                }
            }else{
                localIsSavePhoto=isSavePhoto;
            }

            for (CameraListener.CameraIsSaveLapsePhotoListener notifyOnIsSaveLapsePhotoListener : mCameraIsSaveLapsePhotoListenerList) {
                notifyOnIsSaveLapsePhotoListener.onIsSaveLapsePhoto(result);
            }
        }
    };


    /**
     * Recording duration ticks. They are forwarded only while mCameraCurrentStatus equals 2 and
     * dropped in every other status.
     */
    private PowerCamCallBack.CameraNotifyOnRecordDurationListener mCameraNotifyOnRecordDurationListener = new PowerCamCallBack.CameraNotifyOnRecordDurationListener() {
        @Override
        public void onRecordDuration(int time) {
            LogUtils.d(Tag, "...onRecordDuration  time=" + time);
            if (mCameraCurrentStatus != 2) {
                return;
            }
            if (targetListIsEmpty(mCameraNotifyOnRecordDurationListenerList, "mCameraNotifyOnRecordDurationListenerList")) {
                return;
            }

            for (CameraListener.CameraOnRecordDurationListener recordDurationListener : mCameraNotifyOnRecordDurationListenerList) {
                recordDurationListener.onRecordDuration(time);
            }
        }
    };


    /**
     * Headlight enable result. "0" commits localHeadLightState; any other non-empty result resets
     * it. The local pair is updated before the listener check.
     */
    private PowerCamCallBack.CameraNotifyOnEnableHeadLightListener mCameraNotifyOnEnableHeadLightListener = new PowerCamCallBack.CameraNotifyOnEnableHeadLightListener() {
        @Override
        public void onEnableHeadLight(String status) {
            LogUtils.d(Tag, "...onEnableHeadLight  status=" + status);
            if (!TextUtils.isEmpty(status)) {
                if(status.equals("0")){
                    headlightState=localHeadLightState;
                }
                else{
                    localHeadLightState=headlightState;
                }
            }

            if (targetListIsEmpty(mCameraOnEnableHeadLightListenerList, "mCameraOnEnableHeadLightListenerList")) {
                return;
            }
            for (CameraListener.CameraOnEnableHeadLightListener enableHeadLightListener : mCameraOnEnableHeadLightListenerList) {
                enableHeadLightListener.onEnableHeadLight(status);
            }
        }
    };


    /**
     * Headlight state report, forwarded raw through onGetHeadLight; headlightState is not updated
     * from it.
     */
    private PowerCamCallBack.CameraNotifyOnGetHeadLightStateListener mCameraNotifyOnGetHeadLightStateListener = new PowerCamCallBack.CameraNotifyOnGetHeadLightStateListener() {
        @Override
        public void onGetHeadLightState(String status) {
            LogUtils.d(Tag, "...onGetHeadLightState  status=" + status);
            if (targetListIsEmpty(mCameraOnGetHeadLightStateListenerList, "mCameraOnGetHeadLightStateListenerList")) {
                return;
            }
            for (CameraListener.CameraOnGetHeadLightStateListener getHeadLightStateListener : mCameraOnGetHeadLightStateListenerList) {
                getHeadLightStateListener.onGetHeadLight(status);
            }
        }
    };


    /**
     * Gesture-triggered storage-full events are forwarded without setting isSDFull or isEmmcFull.
     */
    private PowerCamCallBack.CameraNotifyOnGestureSDFullListener mCameraNotifyOnGestureSDFullListener = new PowerCamCallBack.CameraNotifyOnGestureSDFullListener() {
        @Override
        public void onGestureSDFull() {
            LogUtils.d(Tag, "  onGestureSDFull()...");
            if (targetListIsEmpty(mCameraOnGestureSDFullListenerList, "mCameraOnGestureSDFullListenerList")) {
                return;
            }
            for (CameraListener.CameraOnGestureSDFullListener gestureSDFullListener : mCameraOnGestureSDFullListenerList) {
                gestureSDFullListener.onGestureSDFull();
            }
        }
    };


    private PowerCamCallBack.CameraNotifyOnGestureInternalStorageFullListener mCameraNotifyOnGestureInternalStorageFullListener = new PowerCamCallBack.CameraNotifyOnGestureInternalStorageFullListener() {
        @Override
        public void onGestureInternalStorageFull() {
            LogUtils.d(Tag, "  onGestureInternalStorageFull()...");
            if (targetListIsEmpty(mCameraOnGestureInternalStorageFullListenerList, "mCameraOnGestureInternalStorageFullListenerList")) {
                return;
            }
            for (CameraListener.CameraOnGestureInternalStorageFullListener gestureInternalStorageFullListener : mCameraOnGestureInternalStorageFullListenerList) {
                gestureInternalStorageFullListener.onGestureInternalStorageFull();
            }
        }
    };

    /**
     * Audio rate set result. Only "0" reaches the listeners, so they never hear about a rejected
     * rate, and audioSampleRate is not updated here.
     */
    private PowerCamCallBack.CameraNotifyOnSetAudioRateListener mCameraNotifyOnSetAudioRateListener = new PowerCamCallBack.CameraNotifyOnSetAudioRateListener() {
        @Override
        public void onSetAudioRate(String result) {
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) {
                    LogUtils.d(Tag, "  onSetAudioRate()...result=" + result);
                    if (targetListIsEmpty(mCameraOnSetAudioRateListenerList, "mCameraOnSetAudioRateListenerList")) {
                        return;
                    }
                    for (CameraListener.CameraOnSetAudioRateListener rateListener : mCameraOnSetAudioRateListenerList) {
                        rateListener.onSetAudioRate(result);
                    }
                }
            }
        }
    };

    /**
     * Audio rate query result. Non-empty values are forwarded raw; audioSampleRate is not updated
     * from it.
     */
    private PowerCamCallBack.CameraNotifyOnGetAudioRateListener mCameraNotifyOnGetAudioRateListener = new PowerCamCallBack.CameraNotifyOnGetAudioRateListener() {
        @Override
        public void onGetAudioRate(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            LogUtils.d(Tag, "  OnGetAudioRate()...result=" + result);
            if (targetListIsEmpty(mCameraOnGetAudioRateListenerList, "mCameraOnGetAudioRateListenerList")) {
                return;
            }
            for (CameraListener.CameraOnGetAudioRateListener rateListener : mCameraOnGetAudioRateListenerList) {
                rateListener.onGetAudioRate(result);
            }


        }
    };


    /**
     * Photo state as an int. 0 is reported as onPhotograph("0") and anything else as fail("-1"),
     * so listeners see the same strings as on the start-photo path.
     */
    private PowerCamCallBack.CameraNotifyOnPhotoStateListener mCameraNotifyOnPhotoStateListener = new PowerCamCallBack.CameraNotifyOnPhotoStateListener() {
        @Override
        public void onPhotoState(int i) {
            LogUtils.d(Tag, "  local ......CameraNotifyOnPhotoState   callback ...status=" + i);
            if (i == 0) {
                for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {
                    controllListener.onPhotograph("0");
                }
            } else {
                for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {
                    controllListener.fail("-1");
                }
            }
        }
    };


    /**
     * Stop-record state. Only the exact string "cmd=batt_turn_off_record_success" acts: it sets
     * the status to RECORD and reports onStopRecordVideo("0"), just as a normal successful stop
     * does.
     */
    private PowerCamCallBack.CameraNotifyOnCameraStopRecordStateListener mCameraStopRecordStateListener = new PowerCamCallBack.CameraNotifyOnCameraStopRecordStateListener() {
        @Override
        public void onCameraStopRecordState(String result) {

            if (!TextUtils.isEmpty(result)) {
                LogUtils.d(Tag, ".........StopRecord()..result=" + result);
                if (mCameraControllListenerList.isEmpty()) {
                    return;
                }
                if (result.equals("cmd=batt_turn_off_record_success")) {
                    mCameraCurrentStatus = CameraConstant.STATUS_CAMERA_RECORD;
                    for (CameraListener.CameraControllListener controllListener : mCameraControllListenerList) {
                        controllListener.onStopRecordVideo("0");
                        LogUtils.d("notify_new", ".........StopRecord().. 11111111");
                    }
                }
            }


        }
    };


    /**
     * Sensor temperature events, logged and forwarded with the raw int.
     */
    private PowerCamCallBack.CameraNotifyOnCameraSensorHighTemperatureListener mCameraNotifyOnCameraSensorHighTemperatureListener = new PowerCamCallBack.CameraNotifyOnCameraSensorHighTemperatureListener() {
        @Override
        public void onCameraSensorHighTemperature(int data) {
            LogUtils.d(Tag, "...CameraNotifyOnCameraSensorHighTemperatureListener() data=" + data);

            if (targetListIsEmpty(mCameraOnCameraSensorHighTemperatureListenerList, "mCameraOnCameraSensorHighTemperatureListenerList")) {
                return;
            }
            for (CameraListener.CameraOnCameraSensorHighTemperatureListener temperatureListener : mCameraOnCameraSensorHighTemperatureListenerList) {
                temperatureListener.onCameraSensorHighTemperature(data);
            }

        }
    };


    /**
     * SD speed report. A substring match on "Slow_Speed_SDCard" sets the flag and any other
     * non-empty report clears it; the flag is updated before the listener check.
     */
    private PowerCamCallBack.CameraNotifyOnCameraSDCardSpeedDetectedListener mCameraNotifyOnCameraSDCardSpeedDetectedListener = new PowerCamCallBack.CameraNotifyOnCameraSDCardSpeedDetectedListener() {
        @Override
        public void onCameraSDCardSpeedDetected(String result) {
            LogUtils.d(Tag, "...onCameraSDCardSpeedDetected() data= " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if(result.contains("Slow_Speed_SDCard")){
                isSlowSpeedCard = true;
            }else{
                isSlowSpeedCard = false;
            }
            if (targetListIsEmpty(mCameraOnCameraSDCardSpeedDetectedListenerList, "mCameraNotifyOnCameraSDCardSpeedDetectedListenerList")) {
                return;
            }
            for (CameraListener.CameraOnCameraSDCardSpeedDetectedListener speedDetectedListener : mCameraOnCameraSDCardSpeedDetectedListenerList) {
                speedDetectedListener.onCameraSDCardSpeedDetected(result);
            }
        }
    };


    /**
     * Type-C mode set and query results. Non-empty values are forwarded raw; there is no cached
     * type-C state.
     */
    private PowerCamCallBack.CameraNotifyOnSetTypeCModeListener cameraNotifyOnSetTypeCModeListener = new PowerCamCallBack.CameraNotifyOnSetTypeCModeListener() {
        @Override
        public void onCameraNotifyOnSetTypeCMode(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            for (CameraListener.CameraNotifyOnSetTypeCModeListener setTypeCModeListener : mCameraNotifyOnSetTypeCModeListenerList) {
                setTypeCModeListener.onCameraNotifyOnSetTypeCMode(result);
            }
        }
    };


    private PowerCamCallBack.CameraNotifyOnGetTypeCModeListener cameraNotifyOnGetTypeCModeListener = new PowerCamCallBack.CameraNotifyOnGetTypeCModeListener() {
        @Override
        public void onCameraNotifyOnGetTypeCMode(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }

            for (CameraListener.CameraNotifyOnGetTypeCModeListener getTypeCModeListener : mCameraNotifyOnGetTypeCModeListenerList) {
                getTypeCModeListener.onCameraNotifyOnGetTypeCMode(result);
            }
        }
    };


    /**
     * Photo-style report shaped as luminance_contrast_saturation. For example, "40_55_60" gives
     * the parts "40", "55" and "60", which go to luminance, contrast and saturation in that order.
     */
    private PowerCamCallBack.CameraNotifyOnGetPhotoStyleListener cameraNotifyOnGetPhotoStyleListener = new PowerCamCallBack.CameraNotifyOnGetPhotoStyleListener() {
        @Override
        public void onGetPhotoStyle(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            LogUtils.d(Tag, "...CameraNotifyOnGetPhotoStyleListener() result= " + result);
            // format: luminance_contrast_saturation
            if(result.contains("_")){
                String[] strings = result.split("_");
                // With fewer than three parts, no field changes and no listener is called. Extra
                // parts after the third are ignored.
                if(strings.length>=3){
                    luminance = CameraUtil.formatStringNumber(strings[0],0);
                    contrast = CameraUtil.formatStringNumber(strings[1],0);
                    saturation = CameraUtil.formatStringNumber(strings[2],0);

                    for (CameraListener.CameraNotifyOnGetPhotoStyleListener getPhotoStyleListener : mCameraNotifyOnGetPhotoStyleListenerList) {
                        getPhotoStyleListener.onGetPhotoStyle();
                    }
                }
            }
        }
    };


    /**
     * SD slow-write notification. It is forwarded only and does not set isSlowSpeedCard, which
     * only speed-detection reports change.
     */
    private PowerCamCallBack.CameraNotifyOnSDStorageSlowListener cameraNotifyOnSDStorageSlowListener = new PowerCamCallBack.CameraNotifyOnSDStorageSlowListener() {
        @Override
        public void onSDStorageSlow() {
            LogUtils.d(Tag, "....CameraNotifyOnSDStorageSlowListener.............");

            if (targetListIsEmpty(mCameraNotifyOnSDStorageSlowListenerList, "mCameraNotifyOnSDStorageSlowListenerList")) {
            return;
             }
             for (CameraListener.CameraNotifyOnSDStorageSlowListener sdStorageSlowListener : mCameraNotifyOnSDStorageSlowListenerList) {
                 sdStorageSlowListener.onSDStorageSlow();
             }
        }
    };


    /**
     * First-time teaching state query and set results. Non-empty values are forwarded raw, and no
     * teaching state is cached in this class.
     */
    private PowerCamCallBack.CameraNotifyOnGetGestureFirstTimeTeachingStateListener cameraNotifyOnGetGestureFirstTimeTeachingStateListener =new PowerCamCallBack.CameraNotifyOnGetGestureFirstTimeTeachingStateListener() {
        @Override
        public void onGetGestureFirstTimeTeachingState(String result) {
            if(TextUtils.isEmpty(result)){
                return;
            }
            LogUtils.d("new_camera","...onGetGestureFirstTimeTeachingState() .. result= "+result);
            if(targetListIsEmpty(mCameraOnGetGestureFirstTimeTeachingStateList,"mCameraOnGetGestureFirstTimeTeachingStateList")){
                return;
            }
            for (CameraListener.CameraOnGetGestureFirstTimeTeachingStateListener stateListener : mCameraOnGetGestureFirstTimeTeachingStateList) {
                stateListener.onGetGestureFirstTimeTeachingState(result);
            }
        }
    };



    private PowerCamCallBack.CameraNotifyOnSetGestureFirstTimeTeachingStateListener cameraNotifyOnSetGestureFirstTimeTeachingStateListener=new PowerCamCallBack.CameraNotifyOnSetGestureFirstTimeTeachingStateListener() {
        @Override
        public void onSetGestureFirstTimeTeachingState(String result) {

            if(TextUtils.isEmpty(result)){
                return;
            }
            LogUtils.d("new_camera","...onSetGestureFirstTimeTeachingState() .. result= "+result);
            if(targetListIsEmpty(mCameraOnSetGestureFirstTimeTeachingStateList,"mCameraOnSetGestureFirstTimeTeachingStateList")){
                return;
            }
            for (CameraListener.CameraOnSetGestureFirstTimeTeachingStateListener stateListener : mCameraOnSetGestureFirstTimeTeachingStateList) {
                stateListener.onSetGestureFirstTimeTeachingState(result);
            }
        }
    };


    /**
     * Discerning-type set result. After the empty and listener checks, the local type is copied
     * whatever the result string says, then listeners get the raw result.
     */
    private PowerCamCallBack.CameraNotifyOnSetGestureOnlyDiscerningTypeListener cameraNotifyOnSetGestureOnlyDiscerningTypeListener = new PowerCamCallBack.CameraNotifyOnSetGestureOnlyDiscerningTypeListener() {
        @Override
        public void onSetGestureOnlyDiscerningType(String result) {
            if(TextUtils.isEmpty(result)){
                return;
            }

            if(targetListIsEmpty(mCameraOnSetGestureOnlyDiscerningTypeList,"mCameraOnSetGestureOnlyDiscerningTypeList")){
                return;
            }
            mGestureDiscerningType = localGestureDiscerningType;
            LogUtils.d("new_camera","...onSetGestureOnlyDiscerningType() .. result= "+result +"  mGestureDiscerningType="+mGestureDiscerningType);
            for (CameraListener.CameraOnSetGestureOnlyDiscerningTypeListener discerningTypeListener : mCameraOnSetGestureOnlyDiscerningTypeList) {
                discerningTypeListener.onSetGestureOnlyDiscerningType(result);
            }
        }
    };

    /**
     * Muxer set result. "0" commits localMuxerFormatType, but only after the empty and listener
     * checks pass.
     */
    private PowerCamCallBack.CameraNotifyOnSetMuxerFormatListener cameraNotifyOnSetMuxerFormatListener = new PowerCamCallBack.CameraNotifyOnSetMuxerFormatListener() {
        @Override
        public void onSetMuxerFormat(String result) {
            Log.d("mov_set", "======set  video format ======type "+result);
            if(TextUtils.isEmpty(result)){
                return;
            }

            if(targetListIsEmpty(mCameraNotifyOnSetMuxerFormatList,"mCameraNotifyOnSetMuxerFormatList")){
                return;
            }

            if (result.equals("0")) {
                mMuxerFormatType = localMuxerFormatType;
            }
            for (CameraListener.CameraNotifyOnSetMuxerFormatListener setMuxerFormatListener : mCameraNotifyOnSetMuxerFormatList) {
                setMuxerFormatListener.onSetMuxerFormat(result);
            }
        }
    };

    /**
     * Muxer query result. The string is parsed, -1 is mapped to 0, and listeners receive the
     * mapped number as a string, not the camera's raw text.
     */
    private PowerCamCallBack.CameraNotifyOnGetMuxerFormatListener cameraNotifyOnGetMuxerFormatListener = new PowerCamCallBack.CameraNotifyOnGetMuxerFormatListener() {
        @Override
        public void onGetMuxerFormat(String result) {
            Log.d("mov_set", "======get video format ======type "+result);
            if (TextUtils.isEmpty(result)){
                return;
            }
            if (targetListIsEmpty(mCameraNotifyOnGetMuxerFormatList,"mCameraNotifyOnGetMuxerFormatList")){
                return;
            }
            mMuxerFormatType = CameraUtil.formatStringNumber(result,0);
            if (mMuxerFormatType==-1){
                mMuxerFormatType = 0;
            }

            for (CameraListener.CameraNotifyOnGetMuxerFormatListener getMuxerFormatListener : mCameraNotifyOnGetMuxerFormatList) {
                getMuxerFormatListener.onGetMuxerFormat(String.valueOf(mMuxerFormatType));
            }
        }
    };




    /**
     * Handles one histogram-enable result for one listener. "0x312" stores the current flag as 1
     * or 0 in the local status and reports -1. "0" applies a stored 1 or 0 and reports 0. Anything
     * else, including an empty string, reports -1.
     */
    private void enableHistogramData(String s, CameraListener.CameraNotifyEnableHistogramListener enableHistogramListener) {
        int enable = 0;
        if (!TextUtils.isEmpty(s)) {
            if (s.equals("0x312")) {
                localEnableHistogramStatus = mCameraEnableHistogram ? 1 : 0;
                LogUtils.d(Tag, " CameraManger ...enableHistogram   0x312...");
                enable = -1;
            } else if (s.equals("0")) {

                // Example: at start the local status is -1, so a first "0" reports 0 but leaves
                // the flag unchanged; after a "0x312" with the flag true it holds 1, and a later
                // "0" sets the flag true.
                if (localEnableHistogramStatus == 1) {
                    mCameraEnableHistogram = true;
                } else if (localEnableHistogramStatus == 0) {
                    mCameraEnableHistogram = false;
                }
            } else {
                enable = -1;
            }
        } else {
            enable = -1;
        }
        enableHistogramListener.onEnableHistogram(enable);
    }


    // Parses the full parameter dump; segments are separated by ";;"
    private boolean parseCameraAllParams(String result) {
        LogUtils.d(Tag, "  相机所有参数 源数据 ... CameraManger    AllParameters  content =" + result);

        if(TextUtils.isEmpty(result)){
            return false;
        }
        String currentWorkModeInfo = result;

        if (!currentWorkModeInfo.contains(";;")) {
            return false;
        }
        // Segment order: 0 work mode, 1 ratio, 2 snap format, 3 exposure, 4 histogram, 5 flicker,
        // 6 SD, 7 internal storage, 8 storage type, 9 white balance, 10 style, 11
        // luma/contrast/saturation, 12 audio, 13 logo, 14 gesture, 15 save photo, 16 headlight, 17
        // sample rate.
        String[] workState = currentWorkModeInfo.split(";;");

        // String.split drops trailing empty strings, so a dump made only of separators, such as
        // ";;;;", gives a zero-length array and is rejected here.
        if (workState.length == 0) {
            return false;
        }


        // Every field starts as an empty string, and notifyAllParmas skips most empty strings, so
        // a missing segment generally keeps the cached value rather than clearing it.
        String mainWorkMode = "";
        String subWorkMode = "";
        String numSheets = "";
        String aebNumber = "";
        String timingTime = "";


        String delayTime ="";
        String lapseFileDuration = "";

        String ratioSize = "";
        String snapFileFormat = "";
        String exposureMode = "";
        String iso = "";
        String shutterSpeed = "";
        String meteringMode = "";
        String evValue = "";
        String mEnableHistogramStatus = "";
        String resistFlickerAction = "";
        String mRemoveDevicetype = "";
        String cardAllSize = "";
        String cardRemainSize = "";
        String emmcAllSize = "";
        String emmcRemainSize = "";
        String wbWorkMode = "";
        String styleMode = "";
        String lumStr = "";
        String contrastStr = "";
        String saturationStr = "";

        String mAudioState = "";
        String mSelvovanState = "";
        String gestureState = "";

        String isSavePhoto = "";

        String headLightState ="";

        String audioSampleRate = "";


        // The work-mode segment is read only when there is at least one more segment. It takes one
        // of three comma forms with 2, 3 or 4 parts; any other comma layout leaves the main and
        // sub modes empty.
        if (workState.length > 1 && workState[0].contains(",")) {
            String[] mode_workMode = workState[0].split(",");

            if (mode_workMode.length == 2 && mode_workMode[0].contains("main_work_mode:") && mode_workMode[1].contains("sub_work_mode:")) {
                String main = mode_workMode[0];
                String sub = mode_workMode[1];
                String[] mainWorkModeStringArr = main.split(":");
                String[] subWorkModeStringArr = sub.split(":");

                // The two-part form: the text after the colon in each part is trimmed, so
                // "main_work_mode: 0x106" gives "0x106".
                mainWorkMode = mainWorkModeStringArr[1].trim();
                subWorkMode = subWorkModeStringArr[1].trim();
            }
            else if (mode_workMode.length == 3 && mode_workMode[0].contains("main_work_mode:") &&
                    mode_workMode[1].contains("sub_work_mode:") && mode_workMode[2].contains(":")) {
                String main = mode_workMode[0];
                String sub = mode_workMode[1];
                String[] mainWorkModeStringArr = main.split(":");
                String[] subWorkModeStringArr = sub.split(":");

                mainWorkMode = mainWorkModeStringArr[1].trim();
                subWorkMode = subWorkModeStringArr[1].trim();
                // The third part is matched by label, and its value is not trimmed, unlike the
                // modes. For example, "main_work_mode:0x106,sub_work_mode:2,sheets:5" gives
                // numSheets "5".
                if (mode_workMode[2].contains("sheets:")) {
                    numSheets = mode_workMode[2].split(":")[1];
                } else if (mode_workMode[2].contains("abe_num:")) {
                    aebNumber = mode_workMode[2].split(":")[1];
                } else if (mode_workMode[2].contains("time:")) {
                    timingTime = mode_workMode[2].split(":")[1];
                }
            }
            else if (mode_workMode.length == 4 && mode_workMode[0].contains("main_work_mode:") &&
                    mode_workMode[1].contains("sub_work_mode:") && mode_workMode[2].contains("delay_time:") &&
                    mode_workMode[3].contains("lapse_file_duration:")) {

                // The four-part form carries the delay time and the lapse file duration;
                // notifyAllParmas applies them only for capture types 5 to 7.
                String main = mode_workMode[0];
                String sub = mode_workMode[1];
                String delay_time = mode_workMode[2];
                String lapse_file_duration = mode_workMode[3];

                String[] mainWorkModeStringArr = main.split(":");
                String[] subWorkModeStringArr = sub.split(":");
                String[] delay_time_StringArr = delay_time.split(":");
                String[] lapse_file_duration_StringArr = lapse_file_duration.split(":");

                mainWorkMode = mainWorkModeStringArr[1].trim();
                subWorkMode = subWorkModeStringArr[1].trim();

                delayTime = delay_time_StringArr[1].trim();
                lapseFileDuration = lapse_file_duration_StringArr[1].trim();

            }
        }
        else if (workState.length > 1 && workState[0].contains(":")) {
            // Without commas, only the text after the first colon is taken as the main mode,
            // untrimmed, and the sub mode stays empty.
            mainWorkMode = workState[0].split(":")[1];
        }

        String ratio = "";
        if (workState.length > 1 && workState[1].contains("ratio_size")) {
            // The ratio passes on as the whole trimmed segment; nofityCameraResolution matches
            // that exact text, so surrounding whitespace must not reach it.
            ratio = workState[1].trim();
        }


        String curSnapFileFormat = "";
        if (workState.length > 2 && workState[2].contains("snap_file_format") && workState[2].contains(":")) {
            curSnapFileFormat = workState[2].split(":")[1];
        }
        // The exposure segment is split on single semicolons. Its first label:value part is the
        // exposure mode. "0x260" may add ISO, shutter, metering and EV parts; "0x261" reads only
        // ISO and shutter.
        if (workState.length > 3 && workState[3].contains(";")) {

            String exposureInfoStr = workState[3];
            String[] exposureInfoStrArr = exposureInfoStr.split(";");

            if (!TextUtils.isEmpty(exposureInfoStrArr[0]) && exposureInfoStrArr[0].contains(":")) {

                exposureMode = exposureInfoStrArr[0].split(":")[1];

            }
            // Each part for "0x260" is length-checked, so a short segment just leaves the missing
            // values empty. Note that notifyAllParmas applies ISO and shutter only in mode 1,
            // which is "0x261".
            if (!TextUtils.isEmpty(exposureMode) && exposureMode.equals("0x260")) {
                if (exposureInfoStrArr.length > 1 && !TextUtils.isEmpty(exposureInfoStrArr[1]) && exposureInfoStrArr[1].contains(":")) {
                    iso = exposureInfoStrArr[1].split(":")[1];
                }
                if (exposureInfoStrArr.length > 2 && !TextUtils.isEmpty(exposureInfoStrArr[2]) && exposureInfoStrArr[2].contains(":")) {
                    shutterSpeed = exposureInfoStrArr[2].split(":")[1];
                }
                if (exposureInfoStrArr.length > 3 && !TextUtils.isEmpty(exposureInfoStrArr[3]) && exposureInfoStrArr[3].contains(":")) {
                    meteringMode = exposureInfoStrArr[3].split(":")[1];
                }
                if (exposureInfoStrArr.length >= 5 && !TextUtils.isEmpty(exposureInfoStrArr[4]) && exposureInfoStrArr[4].contains(":")) {
                    evValue = exposureInfoStrArr[4].split(":")[1];
                }
            }
            else if (!TextUtils.isEmpty(exposureInfoStrArr[0]) && exposureMode.equals("0x261")) {
                if (!TextUtils.isEmpty(exposureInfoStrArr[1]) && exposureInfoStrArr[1].contains(":")) {
                    iso = exposureInfoStrArr[1].split(":")[1];
                }
                if (!TextUtils.isEmpty(exposureInfoStrArr[2]) && exposureInfoStrArr[2].contains(":")) {
                    shutterSpeed = exposureInfoStrArr[2].split(":")[1];
                }
            }

        }
        // The histogram and flicker segments each supply the text after the first colon;
        // notifyAllParmas maps these values to a boolean and to a flicker mode.
        if (workState.length > 4 && workState[4].contains(":")) {
            mEnableHistogramStatus = workState[4].split(":")[1];
        }
        if (workState.length > 5 && workState[5].contains(":")) {
            resistFlickerAction = workState[5].split(":")[1];
        }
        if (workState.length > 6 && workState[6].contains(",")) {
            String resultSDInfo = workState[6];
            String[] resultSDInfoArr = resultSDInfo.split(",");
            // SD and internal storage segments need exactly three comma parts, each with a colon.
            // The first part is ignored; the second gives the total capacity and the third the
            // remaining capacity.
            if (resultSDInfoArr.length == 3 && resultSDInfoArr[0].contains(":") && resultSDInfoArr[1].contains(":") &&
                    resultSDInfoArr[2].contains(":")) {
                cardAllSize = resultSDInfoArr[1].split(":")[1];
                cardRemainSize = resultSDInfoArr[2].split(":")[1];
            }
        }
        if (workState.length > 7 && workState[7].contains(",")) {
            String resultEmmcInfo = workState[7];
            String[] resultEmmcInfoArr = resultEmmcInfo.split(",");

            if (resultEmmcInfoArr.length == 3 && resultEmmcInfoArr[0].contains(":") && resultEmmcInfoArr[1].contains(":") &&
                    resultEmmcInfoArr[2].contains(":")) {
                emmcAllSize = resultEmmcInfoArr[1].split(":")[1];
                emmcRemainSize = resultEmmcInfoArr[2].split(":")[1];
            }
        }

        if (workState.length > 8 && workState[8].contains(",")) {
            String storageType = workState[8];
            String[] storageTypeArr = storageType.split(",");

            if (storageTypeArr.length == 3 && storageTypeArr[0].contains(":") && storageTypeArr[1].contains(":") &&
                    storageTypeArr[2].contains(":")) {
                // Only the first of the three storage-type parts is used, and its value is
                // compared with "0x1000" and "0x1001" later.
                mRemoveDevicetype = storageTypeArr[0].split(":")[1];
            }
        }
        if (workState.length > 9 && workState[9].contains("wb_work")) {
            if (workState[9].contains(":")) {
                wbWorkMode = workState[9].split(":")[1];
            }
        }
        if (workState.length > 10 && workState[10].contains("style_mode")) {
            if (workState[10].contains(":")) {
                styleMode = workState[10].split(":")[1];
            }
        }
        // The style-value segment must mention luma, contr and satu and have at least three comma
        // parts; these give luminance, contrast and saturation in that order.
        if (workState.length > 11 && workState[11].contains("luma") && workState[11].contains("contr") &&
                workState[11].contains("satu")) {
            if (workState[11].contains(":") && workState[11].contains(",")) {
                String photoStyleTypeInfo = workState[11];
                String[] photoStyleTypeInfoArr = photoStyleTypeInfo.split(",");
                if (photoStyleTypeInfoArr.length > 2) {
                    lumStr = photoStyleTypeInfoArr[0].split(":")[1];
                    contrastStr = photoStyleTypeInfoArr[1].split(":")[1];
                    saturationStr = photoStyleTypeInfoArr[2].split(":")[1];
                }
            }
        }
        if (workState.length > 12 && workState[12].contains("audio_stat")) {
            if (workState[12].contains(":")) {
                mAudioState = workState[12].split(":")[1];
            }
        }
        if (workState.length > 13 && workState[13].contains("logo_stat")) {
            if (workState[13].contains(":")) {
                mSelvovanState = workState[13].split(":")[1];
                // The logo segment can carry the gesture state inline. For example,
                // "logo_stat:1gesture_stat:0" splits into "logo_stat", "1gesture_stat" and "0",
                // giving a logo value of "1" and a gesture state of "0".
                if(mSelvovanState.contains("gesture_stat")){
                    mSelvovanState = mSelvovanState.replace("gesture_stat","");
                    gestureState = workState[13].split(":")[2];
                }
            }
        }
        // A separate gesture segment, when present, replaces any gesture state taken from the logo
        // segment.
        if (workState.length > 14 && workState[14].contains("gesture_stat")) {
            if (workState[14].contains(":")) {
                gestureState = workState[14].split(":")[1];
            }
        }

        if (workState.length > 15 && workState[15].contains("is_save_photo:")) {
            if (workState[15].contains(":")) {
                isSavePhoto = workState[15].split(":")[1];
            }
        }
        if (workState.length > 16 && workState[16].contains("headlight_stat:")) {
            if (workState[16].contains(":")) {
                headLightState = workState[16].split(":")[1];
            }
        }

        if (workState.length > 17 && workState[17].contains("audio_sample_rate:")) {
            if (workState[17].contains(":")) {
                audioSampleRate = workState[17].split(":")[1];
            }
        }

        LogUtils.d(Tag," parseCameraAllParams() ..... mainWorkMode="+mainWorkMode+"  subWorkMode="+subWorkMode
                +"  sheets="+numSheets+"  aebValueStr="+aebNumber +"  time="+timingTime +"  ratio_size="+ratio+"  snapFileFormat="+curSnapFileFormat+
               "  exposure="+exposureMode+"  iso="+iso+"    exptime="+shutterSpeed+"  metering="+meteringMode
                +"  evValue="+evValue+"  heWorkMode="+mEnableHistogramStatus+"  afWorkMode="+resistFlickerAction
                +"  storageTypeSDCard="+mRemoveDevicetype+"   sdAll="+cardAllSize+"  sdRemain="+cardRemainSize
                +" all="+emmcAllSize+"  remain="+emmcRemainSize+"  wbWork="+wbWorkMode+"  styleMode="+styleMode
                +"  lumaStr="+lumStr+"  contrStr="+contrastStr+" satuStr="+saturationStr+"  audioState="+mAudioState
        +"  logoStat="+mSelvovanState+" gesture_stat="+gestureState+"  delay_time="+delayTime+" lapse_file_duration="
        +lapseFileDuration+"  is_save_photo="+isSavePhoto+" headlight_stat="+headLightState+"  audio_sample_rate="+audioSampleRate);

        notifyAllParmas(mainWorkMode, subWorkMode, numSheets, aebNumber, timingTime, ratio, curSnapFileFormat, exposureMode,
                iso, shutterSpeed, meteringMode, evValue, mEnableHistogramStatus,
                resistFlickerAction, mRemoveDevicetype, cardAllSize, cardRemainSize,emmcAllSize,emmcRemainSize, wbWorkMode, styleMode,
                lumStr, contrastStr, saturationStr,mAudioState,mSelvovanState,gestureState,delayTime,lapseFileDuration,isSavePhoto,headLightState,audioSampleRate);
        // Returns true once the dump passes the separator checks, even if every extracted value
        // stayed empty.
        return true;
    }


    /**
     * Applies the extracted strings to the cached fields. Most empty strings are skipped. The work
     * mode is applied first, and the sub mode is set before the per-type values, because
     * photoGraphType decides which of those values is stored.
     */
    private void notifyAllParmas(String mainWorkMode, String subWorkMode, String numSheets,
                                 String aebNumber, String timingTime,
                                 String ratio, String curSnapFileFormat, String exposureMode,
                                 String iso, String shutterSpeed, String meteringMode,
                                 String evValue, String mEnableHistogramStatus, String resistFlickerAction,
                                 String mRemoveDevicetype, String cardAllSize, String cardRemainSize,String emmcAllSize,String emmcRemainSize,
                                 String wbWorkMode, String styleMode, String lumStr, String contrastStr, String saturationStr,
                                 String mAudioState,String mSelvovanState,String gestureState,String delayTimeStr,String lapseFileDurationStr,
                                 String isSavePhotoStr,String headLightState,String audioSampleRateStr) {


        // The main mode goes through notifyCurrentWorkStatus, which also tells every controller
        // listener the resulting status.
        notifyCurrentWorkStatus(mainWorkMode);
        if (!TextUtils.isEmpty(subWorkMode)) {
            photoGraphType = CameraUtil.formatStringNumber(subWorkMode,0);
        }
        // Only the value that matches the new capture type is applied. For example, type 2 with
        // sheets "5" updates multipleShotsNum, and an abe_num present at the same time is ignored.
        if (photoGraphType == 2 && !TextUtils.isEmpty(numSheets)) {
            multipleShotsNum = CameraUtil.formatStringNumber(numSheets,3);
        } else if (photoGraphType == 3 && !TextUtils.isEmpty(aebNumber)) {
            aebValue = CameraUtil.formatStringNumber(aebNumber,3);
        } else if (photoGraphType == 4 && !TextUtils.isEmpty(timingTime)) {
            this.timingTime = CameraUtil.formatStringNumber(timingTime,3);
        } else if (photoGraphType == 5 || photoGraphType == 6 || photoGraphType == 7) {

            // Delay and lapse duration are read only for types 5, 6 and 7; other types leave the
            // previous values in place.
            if (!TextUtils.isEmpty(delayTimeStr)) {
                delayTime = CameraUtil.formatStringFloat(delayTimeStr, 0);
            }

            if (!TextUtils.isEmpty(lapseFileDurationStr)) {
                lapseFileDuration = CameraUtil.formatStringNumber(lapseFileDurationStr, 0);
            }
        }


        // The ratio segment is always passed on, even when empty, so resolution listeners are
        // called on every dump.
        nofityCameraResolution(ratio);
        // The format is always reparsed, with 1 as the second argument to formatStringNumber, even
        // when the dump had no format segment.
        photoFormatType = CameraUtil.formatStringNumber(curSnapFileFormat, 1);

        // Only "0x260" and "0x261" change the mode; an unknown code keeps the previous mode, and
        // that previous mode then decides whether ISO and shutter are applied.
        if (!TextUtils.isEmpty(exposureMode)) {
            if (exposureMode.equals("0x260")) {
                this.exposureMode = 0;
            } else if (exposureMode.equals("0x261")) {
                this.exposureMode = 1;
            }
        }

        // Shutter and ISO are taken only in mode 1 and are clamped: a shutter outside 0..16 and an
        // ISO outside 0..6 become 0, so for instance ISO "9" gives 0.
        if (!TextUtils.isEmpty(shutterSpeed) && this.exposureMode == 1) {
            this.exptimeValue = CameraUtil.formatStringNumber(shutterSpeed,0);

            if (exptimeValue > 16) {
                exptimeValue = 0;
            } else if (exptimeValue < 0) {
                exptimeValue = 0;
            }
        }

        if (!TextUtils.isEmpty(iso) && this.exposureMode == 1) {
            this.isoType =CameraUtil.formatStringNumber(iso,0);

            if (isoType > 6) {
                isoType = 0;
            } else if (isoType < 0) {
                isoType = 0;
            }
        }

        if (!TextUtils.isEmpty(meteringMode)) {
            this.meteringMode = CameraUtil.formatStringNumber(meteringMode,0);
        }

        if (!TextUtils.isEmpty(evValue)) {
            this.evIntValue =CameraUtil.formatStringNumber(evValue,0);
        }

        // Only "1" enables the histogram; any other non-empty value disables it.
        if (!TextUtils.isEmpty(mEnableHistogramStatus)) {
            if (mEnableHistogramStatus.equals("1")) {
                mCameraEnableHistogram = true;
            } else {
                mCameraEnableHistogram = false;
            }
        }

        // Flicker codes are remapped: "0" gives 0, "1" gives 2, "2" gives 3, and any other
        // non-empty code gives 0.
        if (!TextUtils.isEmpty(resistFlickerAction)) {
            if (resistFlickerAction.equals("0")) {
                mAntiFlickerMode = 0;
            } else if (resistFlickerAction.equals("1")) {
                mAntiFlickerMode = 2;
            } else if (resistFlickerAction.equals("2")) {
                mAntiFlickerMode = 3;
            } else {
                mAntiFlickerMode = 0;
            }

        }

        LogUtils.d("s_g_af"," 解析后......mAntiFlickerMode="+mAntiFlickerMode);

        // Only the two known codes change the storage flag; any other code keeps the current
        // choice.
        if (!TextUtils.isEmpty(mRemoveDevicetype)) {
            if (mRemoveDevicetype.equals("0x1000")) {
                storageTypeSDCard = true;
            } else if (mRemoveDevicetype.equals("0x1001")) {
                storageTypeSDCard = false;
            }
        }


        if (!TextUtils.isEmpty(cardAllSize)) {
            sdAllCapacity = CameraUtil.formatStringNumber(cardAllSize,0);
        }
        // Remaining sizes re-run the full checks, so a dump can set or clear isSDFull and
        // isEmmcFull.
        if (!TextUtils.isEmpty(cardRemainSize)) {
            sdRemainingCapacity = CameraUtil.formatStringNumber(cardRemainSize,0);

            checkSDRemind();
        }

        if (!TextUtils.isEmpty(emmcAllSize)) {
            emmcAllCapacity =CameraUtil.formatStringNumber(emmcAllSize,0);
        }

        if (!TextUtils.isEmpty(emmcRemainSize)) {
            emmcRemainCapacity = CameraUtil.formatStringNumber(emmcRemainSize,0);
            checkEmmcRemind();
        }

        // White balance: "0" to "5" map directly, "0x310" maps to 0, and other strings containing
        // "00" are parsed with 2000 as the second argument; anything else keeps wbType.
        if (!TextUtils.isEmpty(wbWorkMode)) {
            if (wbWorkMode.equals("0")) {
                wbType = 0;
            } else if (wbWorkMode.equals("1")) {
                wbType = 1;
            } else if (wbWorkMode.equals("2")) {
                wbType = 2;
            } else if (wbWorkMode.equals("3")) {
                wbType = 3;
            } else if (wbWorkMode.equals("4")) {
                wbType = 4;
            } else if (wbWorkMode.equals("5")) {
                wbType = 5;
            } else if (wbWorkMode.equals("0x310")) {
                wbType = 0;
            } else if (wbWorkMode.contains("00")) {
                wbType =CameraUtil.formatStringNumber(wbWorkMode,2000);
            }

            LogUtils.d(Tag, "   .....wbType=" + wbType + "   wbWork=" + wbWorkMode);
        }


        // Only the style digits 0 to 3 are accepted; other values keep the current style.
        if (!TextUtils.isEmpty(styleMode)) {
            if (styleMode.equals("0")) {
                this.styleMode = 0;
            } else if (styleMode.equals("1")) {
                this.styleMode = 1;
            } else if (styleMode.equals("2")) {
                this.styleMode = 2;
            } else if (styleMode.equals("3")) {
                this.styleMode = 3;
            }
        }

        // These three are parsed without an empty check, so a dump without a style-value segment
        // still overwrites them with whatever formatStringNumber returns for an empty string.
        luminance = CameraUtil.formatStringNumber(lumStr,0);
        contrast = CameraUtil.formatStringNumber(contrastStr,0);
        saturation= CameraUtil.formatStringNumber(saturationStr,0);


        if (!TextUtils.isEmpty(mAudioState)) {
            cameraAudioState = CameraUtil.formatStringNumber(mAudioState,0);
        }
        if (!TextUtils.isEmpty(mSelvovanState)) {
            waterMarkType = CameraUtil.formatStringNumber(mSelvovanState,0);
        }
        if (!TextUtils.isEmpty(gestureState)) {
            this.gestureState = CameraUtil.formatStringNumber(gestureState,0);
        }
        if (!TextUtils.isEmpty(isSavePhotoStr)) {
            isSavePhoto = CameraUtil.formatStringNumber(isSavePhotoStr,0);
        }

        if (!TextUtils.isEmpty(headLightState)) {
            this.headlightState = CameraUtil.formatStringNumber(headLightState,0);
        }
        if (!TextUtils.isEmpty(audioSampleRateStr)) {
            this.audioSampleRate = CameraUtil.formatStringNumber(audioSampleRateStr,0);
        }


        LogUtils.d(Tag, "local  parmas ....mCameraCurrentStatus=" + mCameraCurrentStatus + " photoGraphType=" + photoGraphType
                + "  multipleShotsNum=" + multipleShotsNum + " timingTime=" + this.timingTime + " 照片格式photoFormatType= " + photoFormatType
                + " aebValue=" + aebValue + " exposureMode=" + this.exposureMode + " isoType=" + isoType + " exptimeValue=" + exptimeValue+"  meteringMode="+this.meteringMode
                +"  evIntValue="+evIntValue+" mCameraEnableHistogram="+mCameraEnableHistogram+" afWorkStatus="+mAntiFlickerMode
                +" storageTypeSDCard="+mRemoveDevicetype+" Sd  sdAllCapacity="+sdAllCapacity+" SD  sdRemainingCapacity="+sdRemainingCapacity
                +" emmcAllCapacity="+emmcAllCapacity+"  emmcRemainCapacity="+emmcRemainCapacity+" wbType="+wbType+" styleMode= "+this.styleMode+" luminance ="+luminance
        +" contrast="+contrast+" saturation="+saturation+ " cameraAudioState="+cameraAudioState+" waterMarkType="
        +waterMarkType+" gestureState="+this.gestureState+ " delayTime="+delayTime+" lapseFileDuration="+lapseFileDuration
                +"  isSavePhoto="+isSavePhoto+" headlightState="+headlightState+ "  audioSampleRate="+audioSampleRate);
    }





    /**
     * Returns true for a null or empty list and logs the list's name. Callers use it to return
     * before doing anything, so where it comes first, a state update placed after it is skipped
     * without listeners.
     */
    private boolean targetListIsEmpty(List targetList, String target) {
        if (targetList == null || targetList.isEmpty()) {
            String s = " CameraManger .." + target + "  is isEmpty";
            LogUtils.d(Tag, s);
            return true;
        }

        return false;
    }

    /**
     * Internal storage counts as full below 100 in the units reported: 99 sets the flag and 100
     * clears it.
     */
    private void checkEmmcRemind() {
        if (emmcRemainCapacity < 100) {

            isEmmcFull = true;
        } else {
            isEmmcFull = false;
        }
    }

    /**
     * SD threshold, the same as for internal storage: remaining capacity below 100 sets isSDFull
     * and anything else clears it.
     */
    private void checkSDRemind() {

        if (sdRemainingCapacity < 100) {
            isSDFull = true;
        } else {
            isSDFull = false;
        }

    }


    /**
     * Registers all callbacks. The two connection listeners are added to GCSConnectionManager; the
     * rest are set on mPowerCamSDK, which must not be null by this point.
     */
    protected void setCameraCallBackListeners() {

        GCSConnectionManager.get().addCameraNotifyConnectionListener(mCameraNotifyConnectionListener);
        GCSConnectionManager.get().addCameraNotifyStatusConnectionListener(mCameraNotifyStatusConnectionListener);

        mPowerCamSDK.setCameraNotifyGetCameraWorkStateListener(mCameraGetCameraWorkStateListener);

        mPowerCamSDK.setCameraNotifyStartPhotoListener(CameraNotifyStartPhotoListener);
        mPowerCamSDK.setCameraNotifyStartRecordListener(mCameraNotifyStartRecordListener);
        mPowerCamSDK.setCameraNotifyStopRecordListener(mCameraNotifyStopRecordListener);
        mPowerCamSDK.setCameraNotifySwitchToSnapModeListener(mCameraNotifySwitchToSnapModeListener);
        mPowerCamSDK.setCameraNotifySwitchToRecordModeListener(mCameraNotifySwitchToRecordModeListener);

        mPowerCamSDK.setCameraNotifySetVideoResolutionListener(mCameraNotifySetVideoResolutionListener);
        mPowerCamSDK.setCameraNotifySetPhotoResolutionListener(mCameraNotifySetPhotoResolutionListener);
        mPowerCamSDK.setCameraNotifyGetCurrentResolutionListener(mCameraNotifyGetCurrentResolution);

        mPowerCamSDK.setCameraNotifyEnableHistogramListener(cameraNotifyEnableHistogramListener);
        mPowerCamSDK.setCameraNotifyHistogramDataListener(cameraNotifyHistogramDataListener);

        mPowerCamSDK.setCameraNotifyGetCurrentExposureStatusListener(cameraNotifyGetCurrentExposureStatusListener);

        mPowerCamSDK.setCameraNotifySetExposureModeListener(cameraNotifySetExposureModeListener);

        mPowerCamSDK.setCameraNotifySetISOListener(cameraNotifySetISOListener);

        mPowerCamSDK.setCameraNotifySetExposureTimeListener(cameraNotifySetExposureTimeListener);

        mPowerCamSDK.setCameraNotifySetEVListener(cameraNotifySetEVListener);
        mPowerCamSDK.setCameraNotifysetMeteringModeListener(cameraNotifySetMeteringModeListener);

        mPowerCamSDK.setCameraNotifyGetWhiteBalanceListener(cameraNotifyGetWhiteBalanceListener);

        mPowerCamSDK.setCameraNotifySetWhiteBalanceListener(cameraNotifySetWhiteBalanceListener);
        mPowerCamSDK.setCameraNotifySetPhotoStyleListener(cameraNotifySetPhotoStyleListener);


        mPowerCamSDK.setCameraNotifyFormatStorageDeviceListener(cameraNotifyFormatStorageDeviceListener);


        mPowerCamSDK.setCameraNotifyGetRestPhotoNumberListener(cameraNotifyGetRestPhotoNumberListener);

        mPowerCamSDK.setCameraNotifyGetRecordTimeListener(cameraNotifyGetRecordTimeListener);

        mPowerCamSDK.setCameraNotifyGetSDStorageSizeListener(cameraNotifyGetSDStorageSizeListener);


        mPowerCamSDK.setCameraNotifyGetEmmcStorageSizeListener(cameraNotifyGetEmmcStorageSizeListener);

        mPowerCamSDK.setCameraNotifyGetRestRecordTimeListener(cameraNotifyGetRestRecordTimeListener);


        mPowerCamSDK.setCameraNotifyGetPhotoFileFormatListener(cameraNotifyGetPhotoFileFormatListener);

        mPowerCamSDK.setCameraNotifySetPhotoFileFormatListener(cameraNotifySetPhotoFileFormatListener);


        mPowerCamSDK.setCameraNotifyStopDelayTimeListener(cameraNotifyStopDelayTimePhotoListener);

        mPowerCamSDK.setCameraNotifyGetAllParameters(cameraNotifyGetCameraAllParametersListener);


        mPowerCamSDK.setCameraNotifySetLuminanceListener(cameraNotifySetLuminanceListener);

        mPowerCamSDK.setCameraNotifyContrastListener(cameraNotifySetContrastListener);


        mPowerCamSDK.setCameraNotifySetSaturationListener(cameraNotifySetSaturationListener);

        mPowerCamSDK.setCameraNotifyEnableResistBlinkListener(cameraNotifyEnableResistBlinkListener);

        mPowerCamSDK.setCameraNotifyResetCameraParamListener(cameraNotifyResetCameraParamListener);

        mPowerCamSDK.setCameraNotifySetCaptureModeListener(cameraNotifySetCaptureModeListener);


        mPowerCamSDK.setCameraNotifyGetStorageDeviceTypeListener(cameraNotifyGetStorageDeviceTypeListener);


        mPowerCamSDK.setCameraNotifySetCurrentStorageDeviceListener(cameraNotifySetCurrentStorageDeviceListener);


        mPowerCamSDK.setCameraNotifyOnEnableAudioListener(cameraNotifyOnEnableAudioListener);


        mPowerCamSDK.setCameraNotifyOnSetSysTimeListener(cameraNotifyOnSetSysTimeListener);

        mPowerCamSDK.setCameraNotifyOnEnableLogoListener(cameraNotifyOnEnableLogoListener);


        mPowerCamSDK.setCameraNotifyOnSDFullListener(cameraNotifyOnSDFullListener);


        mPowerCamSDK.setCameraNotifyOnInternalStorageFullListener(cameraNotifyOnInternalStorageFullListener);


        mPowerCamSDK.setCameraNotifyOnForwardLamp(mCameraNotifyOnForwardLamp);

        mPowerCamSDK.setCameraNotifyOnGestureSnap(mCameraNotifyOnGestureSnap);

        mPowerCamSDK.setCameraNotifyOnGestureSnapGroup(mCameraNotifyOnGestureSnapGroup);

        mPowerCamSDK.setCameraNotifyOnGestureStartRecord(mCameraNotifyOnGestureStartRecord);
        mPowerCamSDK.setCameraNotifyOnGestureStopRecord(mCameraNotifyOnGestureStopRecord);
        mPowerCamSDK.setCameraNotifyOnGestureStartTrack(mCameraNotifyOnGestureStartTrack);

        mPowerCamSDK.setCameraNotifyOnGestureStopTrack(mCameraNotifyOnGestureStopTrack);


        mPowerCamSDK.setCameraNotifyOnGetGestureStat(mCameraNotifyOnGetGestureStat);


        mPowerCamSDK.setCameraNotifyOnEnableGesture(mCameraNotifyOnEnableGesture);


        mPowerCamSDK.setCameraNotifyOnDelayPhoto(cameraNotifyOnDelayPhoto);

        mPowerCamSDK.setCameraNotifyOnStopLapsePhoto(cameraNotifyOnStopLapsePhoto);
        mPowerCamSDK.setCameraNotifyOnCreateLapseFiile(cameraNotifyOnCreateLapseFiile);

        mPowerCamSDK.setCameraNotifyOnGetLapseSnap(cameraNotifyOnGetLapseSnap);
        mPowerCamSDK.setCameraNotifyOnGetLapseFileDuration(cameraNotifyOnGetLapseFileDuration);

        mPowerCamSDK.setCameraNotifyOnLapsePhotoNumber(cameraNotifyOnLapsePhotoNumber);
        mPowerCamSDK.setCameraNotifyOnLapseFileDuration(cameraNotifyOnLapseFileDuration);


        mPowerCamSDK.setCameraNotifyOnMultiplePhotoListener(cameraNotifyOnMultiplePhotoListener);

        mPowerCamSDK.setCameraNotifyOnOnAEBMultiplePhotoStateListener(mCameraNotifyOnOnAEBMultiplePhotoStateListener);


        mPowerCamSDK.setCameraNotifyOnOnHDRMultiplePhotoStateListener(mCameraNotifyOnOnHDRMultiplePhotoStateListener);


        mPowerCamSDK.setCameraNotifyOnIsSaveLapsePhotoListener(mCameraNotifyOnIsSaveLapsePhotoListener);

        mPowerCamSDK.setCameraNotifyOnRecordDurationListener(mCameraNotifyOnRecordDurationListener);


        mPowerCamSDK.setCameraNotifyOnEnableHeadLightListener(mCameraNotifyOnEnableHeadLightListener);

        mPowerCamSDK.setCameraNotifyOnGetHeadLightStateListener(mCameraNotifyOnGetHeadLightStateListener);

        mPowerCamSDK.setCameraNotifyOnGestureSDFullListener(mCameraNotifyOnGestureSDFullListener);

        mPowerCamSDK.setCameraNotifyOnGestureInternalStorageFullListener(mCameraNotifyOnGestureInternalStorageFullListener);


        mPowerCamSDK.setCameraNotifyOnSetAudioRateListener(mCameraNotifyOnSetAudioRateListener);


        mPowerCamSDK.setCameraNotifyOnGetAudioRateListener(mCameraNotifyOnGetAudioRateListener);


        mPowerCamSDK.setCameraNotifyOnPhotoStateListener(mCameraNotifyOnPhotoStateListener);


        mPowerCamSDK.setCameraNotifyOnCameraStopRecordStateListener(mCameraStopRecordStateListener);


        mPowerCamSDK.setCameraNotifyOnCameraSensorHighTemperatureListener(mCameraNotifyOnCameraSensorHighTemperatureListener);

        mPowerCamSDK.setCameraNotifyOnCameraSDCardSpeedDetectedListener(mCameraNotifyOnCameraSDCardSpeedDetectedListener);


        mPowerCamSDK.setCameraNotifyOnSetTypeCModeListener(cameraNotifyOnSetTypeCModeListener);

        mPowerCamSDK.setCameraNotifyOnGetTypeCModeListener(cameraNotifyOnGetTypeCModeListener);


        mPowerCamSDK.setCameraNotifyOnGetPhotoStyleListener(cameraNotifyOnGetPhotoStyleListener);


        mPowerCamSDK.setCameraNotifyOnSDStorageSlowListener(cameraNotifyOnSDStorageSlowListener);


        mPowerCamSDK.setCameraNotifyOnGetGestureFirstTimeTeachingStateListener(cameraNotifyOnGetGestureFirstTimeTeachingStateListener);

        mPowerCamSDK.setCameraNotifyOnSetGestureFirstTimeTeachingStateListener(cameraNotifyOnSetGestureFirstTimeTeachingStateListener);
        mPowerCamSDK.setCameraNotifyOnSetGestureOnlyDiscerningTypeListener(cameraNotifyOnSetGestureOnlyDiscerningTypeListener);

        mPowerCamSDK.setCameraNotifyOnSetMuxerFormatListener(cameraNotifyOnSetMuxerFormatListener);

        mPowerCamSDK.setCameraNotifyOnGetMuxerFormatListener(cameraNotifyOnGetMuxerFormatListener);
    }


    /**
     * Maps a work-state code to a status and tells every controller listener. The method is
     * synchronized, so two reports on this instance cannot interleave the write and the
     * notification.
     */
    private synchronized void notifyCurrentWorkStatus(String state) {

        if (TextUtils.isEmpty(state)) {
            LogUtils.d(Tag, "  error ...getCameraState()  result = null");
            return;
        }

        // "0x106", "0x107" and "0x108" set PHOTO, RECORD and RECORDING. Any other non-empty code
        // is logged, the status stays as it was, and listeners are still told that unchanged
        // status.
        if (state.equals("0x106")) {
            mCameraCurrentStatus = CameraConstant.STATUS_CAMERA_PHOTO;
        } else if (state.equals("0x107")) {
            mCameraCurrentStatus = CameraConstant.STATUS_CAMERA_RECORD;
        } else if (state.equals("0x108")) {
            mCameraCurrentStatus = CameraConstant.STATUS_CAMERA_RECORDING;
        } else {
            LogUtils.d(Tag, "  error ...getCameraState()   result =" + state);
        }

        if (mCameraControllListenerList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mCameraControllListenerList.size(); i++) {
            mCameraControllListenerList.get(i).onCameraStateChange(mCameraCurrentStatus);
        }
    }


    /**
     * Applies a confirmed capture mode. On "0", localPhotoType becomes photoGraphType, and
     * localPhotoValue goes to the value for type 2, 3 or 4; every listener then gets the raw
     * result, success or not.
     */
    private void notifyCaptureMode(final String s) {


        if (TextUtils.isEmpty(s)) {
            LogUtils.d(Tag, "  error ...notifyCaptureMode()  result = null");
            return;
        }

        if (s.equals("0")) {
            // Types other than 2, 3 and 4 change only photoGraphType, and localPhotoValue stays
            // unused.
            int type = localPhotoType;
            photoGraphType = type;
            if (photoGraphType == 2) {
                multipleShotsNum = localPhotoValue;
            } else if (photoGraphType == 3) {
                aebValue = localPhotoValue;
            } else if (photoGraphType == 4) {
                timingTime = localPhotoValue;
            }
        }
        LogUtils.d(Tag, " callback .. notifyCaptureMode() ..result=" + s + "  photoGraphType=" + photoGraphType + "  localPhotoValue=" + localPhotoValue);

        for (CameraListener.CameraSetCaptureModeListener captureModeListener : mCameraSetCaptureModeListenerList) {
            captureModeListener.onSetCaptureMode(s);
        }
    }

    /**
     * Classifies a resolution string through CameraUtil.getCameraResolutionInt. Values above 1 are
     * treated as video and mapped to an index by exact string match; otherwise the value itself
     * becomes the photo size.
     */
    private void nofityCameraResolution(String result) {


        int cameraResolutionInt = CameraUtil.getCameraResolutionInt(result);
        int cameraResolutionType = 0;

        // values above 1 are video resolutions, otherwise a photo size
        if (cameraResolutionInt > 1) {


            // The index comes from this table, not from the string's leading number. For example,
            // "7_ratio_size_1280x720_240fps" gives 8 and "6_ratio_size_1920x1080_30fps" gives 2.
            // An unmatched string keeps the previous index but is still reported as video.
            if (result.equals("7_ratio_size_1280x720_240fps")) {
                mCameraCurrentResolution = 8;
            }
            else if (result.equals("8_ratio_size_1280x720_120fps")) {
                mCameraCurrentResolution = 7;
            }

            else if (result.equals("9_ratio_size_1280x720_60fps")) {
                mCameraCurrentResolution = 6;
            }

            else if (result.equals("10_ratio_size_1280x720_30fps")) {
                mCameraCurrentResolution = 5;
            }

            else if (result.equals("6_ratio_size_1920x1080_30fps")) {
                mCameraCurrentResolution = 2;
            }

            else if (result.equals("5_ratio_size_1920x1080_60fps")) {
                mCameraCurrentResolution = 3;
            }
            else if (result.equals("4_ratio_size_1920x1080_120fps")) {
                mCameraCurrentResolution = 4;
            }
            else if (result.equals("3_ratio_size_3840x2160_30fps")) {
                mCameraCurrentResolution = 0;
            }
            else if (result.equals("2_ratio_size_3840x2160_60fps")) {
                mCameraCurrentResolution = 1;
            }

            else if (result.equals("15_ratio_size_3840x2160_24fps")) {
                mCameraCurrentResolution = 12;
            }
            else if (result.equals("16_ratio_size_3840x2160_25fps")) {
                mCameraCurrentResolution = 11;
            }
            else if (result.equals("17_ratio_size_3840x2160_48fps")) {
                mCameraCurrentResolution = 10;
            }
            else if (result.equals("18_ratio_size_3840x2160_50fps")) {
                mCameraCurrentResolution = 9;
            }
            else if (result.equals("19_ratio_size_1920x1080_24fps")) {
                mCameraCurrentResolution = 16;
            }
            else if (result.equals("20_ratio_size_1920x1080_25fps")) {
                mCameraCurrentResolution = 15;
            }
            else if (result.equals("21_ratio_size_1920x1080_48fps")) {
                mCameraCurrentResolution = 14;
            }
            else if (result.equals("22_ratio_size_1920x1080_50fps")) {
                mCameraCurrentResolution = 13;
            }

            else if (result.equals("11_ratio_size_1280x720_24fps")) {
                mCameraCurrentResolution = 19;
            }
            else if (result.equals("12_ratio_size_1280x720_25fps")) {
                mCameraCurrentResolution = 20;
            }
            else if (result.equals("13_ratio_size_1280x720_48fps")) {
                mCameraCurrentResolution = 18;
            }
            else if (result.equals("14_ratio_size_1280x720_50fps")) {
                mCameraCurrentResolution = 17;
            }

            else if (result.equals("23_ratio_size_2704x1520_60fps")) {
                mCameraCurrentResolution = 21;
            }

            else if (result.equals("24_ratio_size_2704x1520_30fps")) {
                mCameraCurrentResolution = 22;
            }

            else if (result.equals("25_ratio_size_2704x1520_24fps")) {
                mCameraCurrentResolution = 23;
            }
            else if (result.equals("26_ratio_size_2704x1520_25fps")) {
                mCameraCurrentResolution = 24;
            }
            else if (result.equals("27_ratio_size_2704x1520_48fps")) {
                mCameraCurrentResolution = 25;
            }
            else if (result.equals("28_ratio_size_2704x1520_50fps")) {
                mCameraCurrentResolution = 26;
            }
            // Type 1 tells listeners that the second argument is a video index; type 0 means it is
            // a photo size.
            cameraResolutionType = 1;
        } else {
            mCameraPhotoSize = cameraResolutionInt;
        }



        // Every get-resolution listener receives the type and the matching value, including the
        // unchanged index after an unmatched video string.
        for (CameraListener.CameraGetResolutionListener listener : mCameraGetResolutionListenerList) {
            if (cameraResolutionType == 1) {
                listener.getCameraCurrentResolution(cameraResolutionType, mCameraCurrentResolution);
            }
            else {
                listener.getCameraCurrentResolution(cameraResolutionType, mCameraPhotoSize);
            }
        }

        LogUtils.d(Tag, "nofityCameraResolution（）...分辨率通知..参数 s=" + result + "   cameraResolutionType="
                + cameraResolutionType + "  mCameraCurrentResolution=" + mCameraCurrentResolution
                + "  mCameraPhotoSize=" + mCameraPhotoSize);
    }


}
