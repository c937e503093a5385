/*
 * Connects the aircraft view to the drone, camera, smart-follow and live-streaming SDKs. View
 * actions become calls on the Ap03Manager power SDK, and SDK callbacks are sent back to the view.
 * setListener must run before any command method or removeListeners, because it assigns
 * mAp03Manager, cameraManager and nedPositionInfo, which the rest use without null checks. Most
 * callbacks reach the view only while mMvpView is non-null; telemetry is also posted to
 * LiveDataBusX channels as reused info objects. No-fly-zone data moves through an online lookup, a
 * JSON file upload, an MD5-check callback and a local-database fallback. The shared type, lat, lon
 * and version fields coordinate these steps.
 */
package com.selvovan.aircraft.presenter.impl;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.selvovan.aircraft.lapse.data.AngleInfo;
import com.selvovan.aircraft.lapse.data.HeightSpeedInfo;
import com.selvovan.aircraft.lapse.data.NedPositionInfo;
import com.selvovan.aircraft.model.impl.AircraftModel;
import com.selvovan.aircraft.presenter.IAircraftPresenter;
import com.selvovan.aircraft.smart.SmartFollowManager;
import com.selvovan.aircraft.ui.view.IAircraftView;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.db.DBManager;
import com.selvovan.base.db.model.GeoData;
import com.selvovan.base.db.model.GeoOnLineData;
import com.selvovan.base.db.model.Geometry;
import com.selvovan.base.db.model.Point;
import com.selvovan.base.net.observable.StringObservable;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.FlyModeUtil;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.livestreaming.core.listener.RESConnectionListener;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerCamCallBack;
import com.selvovan.natives.PowerSDKCallback;
import com.selvovan.natives.callback.FollowParamCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03AirSetGetDl01OperationResultListener;
import com.selvovan.sdk.callback.Ap03BarrierListener;
import com.selvovan.sdk.callback.Ap03BatteryStatusListener;
import com.selvovan.sdk.callback.Ap03ConnectDeviceListener;
import com.selvovan.sdk.callback.Ap03ConnectLinkListener;
import com.selvovan.sdk.callback.Ap03CurrentModeListener;
import com.selvovan.sdk.callback.Ap03GimbalAttitudeListener;
import com.selvovan.sdk.callback.Ap03LandProtectListener;
import com.selvovan.sdk.callback.Ap03LocalPositionNedListener;
import com.selvovan.sdk.callback.Ap03NoFlyOpreateResultListener;
import com.selvovan.sdk.callback.Ap03NotifyOnAllowNoFlyZoneArmResultListener;
import com.selvovan.sdk.callback.Ap03NotifyOnGetTakeoffPointResultListener;
import com.selvovan.sdk.callback.Ap03NotifyOnGimbalParameterResultIntListener;
import com.selvovan.sdk.callback.Ap03NotifyOnSetWaterproofCaseStatusResultListener;
import com.selvovan.sdk.callback.Ap03OnAttitudeListener;
import com.selvovan.sdk.callback.Ap03OnFollowCurrentListener;
import com.selvovan.sdk.callback.Ap03OnPauseFollowAndSetFollowModeListener;
import com.selvovan.sdk.callback.Ap03OnRemoteControlerResultListener;
import com.selvovan.sdk.callback.Ap03OnSetRainproofModeResultListener;
import com.selvovan.sdk.callback.Ap03OnSetTimeLapsePhotoMaxSpeedResultListener;
import com.selvovan.sdk.callback.Ap03OnStartFolllowAndSetFollowModeListener;
import com.selvovan.sdk.callback.Ap03RemoteElectricListener;
import com.selvovan.sdk.callback.Ap03RemoteKeyListener;
import com.selvovan.sdk.callback.Ap03RemoteModeResultListener;
import com.selvovan.sdk.callback.Ap03ReturnPointListener;
import com.selvovan.sdk.callback.Ap03RoboticArmListener;
import com.selvovan.sdk.callback.Ap03RtlorTaktoffStatusListener;
import com.selvovan.sdk.callback.Ap03SatellitesListener;
import com.selvovan.sdk.callback.Ap03SendFileStatusListener;
import com.selvovan.sdk.callback.Ap03SetGetParamResultListener;
import com.selvovan.sdk.callback.Ap03SysWarnListener;
import com.selvovan.sdk.callback.Ap03VisionDetectListener;
import com.selvovan.sdk.callback.Ap03VisionTrackListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter implements every listener interface itself, so setListener can hand the same this
 * reference to each manager. The follow-parameter, takeoff-point, multiple-photo,
 * sensor-temperature and four lapse callbacks are kept in separate fields instead. removeListeners
 * passes those same field instances back when it unregisters them.
 */
public class AircraftPresenter extends BasePresenter<IAircraftView, AircraftModel> implements IAircraftPresenter, Ap03NoFlyOpreateResultListener, //无飞区
        Ap03ConnectDeviceListener, Ap03CurrentModeListener, Ap03SatellitesListener, Ap03BatteryStatusListener
        , Ap03LocalPositionNedListener, Ap03OnStartFolllowAndSetFollowModeListener, Ap03VisionTrackListener
        , Ap03VisionDetectListener, Ap03OnPauseFollowAndSetFollowModeListener, Ap03OnFollowCurrentListener
        , Ap03OnAttitudeListener, Ap03GimbalAttitudeListener, Ap03SysWarnListener, Ap03BarrierListener
        , Ap03RemoteElectricListener, Ap03SendFileStatusListener, Ap03ConnectLinkListener, Ap03RemoteKeyListener//遥控器动作
        , Ap03LandProtectListener, CameraListener.CameraNotifyHistogramDataListener//直方图数据监听
        , CameraListener.CameraNotifyEnableHistogramListener
        , Ap03RoboticArmListener, Ap03NotifyOnGimbalParameterResultIntListener
        , Ap03RtlorTaktoffStatusListener, Ap03NotifyOnSetWaterproofCaseStatusResultListener
        , CameraListener.CameraNotifyOnSDFullListener, CameraListener.CameraNotifyOnInternalStorageFullListener
        , CameraListener.CameraSetCurrentStorageDeviceListener, CameraListener.CameraAEBMultiplePhotoStateListener
        , CameraListener.CameraHDRMultiplePhotoStateListener, PowerSDKCallback.Ap03NotifyOnGetRemainingRtlTimeResultListener
        , Ap03AirSetGetDl01OperationResultListener, Ap03ReturnPointListener
        , CameraListener.CameraOnRecordDurationListener, Ap03NotifyOnAllowNoFlyZoneArmResultListener, PowerSDKCallback.NotifyOnSetGetDl01OperationResultListener
        , Ap03OnSetRainproofModeResultListener, Ap03OnRemoteControlerResultListener
        , Ap03SetGetParamResultListener, Ap03RemoteModeResultListener, Ap03OnSetTimeLapsePhotoMaxSpeedResultListener, PowerSDKCallback.Ap03NotifyOnSetRefuseLowPowerReturnResultListener, RESConnectionListener {
    private String Tag = "AircraftPresenter";
    // Holds the position last passed to getLimitedFlyZone. After the online no-fly file passes its
    // MD5 check, setNoflyzoneStatusCheckMd5Success reads lat and lon back to run the local
    // getNoFlyZone lookup for the same place.
    private double lat;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    private double lon;

    // Assigned only in setListener. Every command method below dereferences it directly, so
    // calling one before setListener throws a NullPointerException.
    private Ap03Manager mAp03Manager;
    // setListener creates this once, and ap03LocalNedPositionInfo overwrites its fields in place.
    // The same object is posted on every update, so any holder of the reference sees its x, y and
    // z change on later callbacks.
    private NedPositionInfo nedPositionInfo;
    // Created lazily on the first local-position callback and reused afterwards, so the
    // "height_speed" channel always receives the same instance.
    private HeightSpeedInfo heightSpeedInfo;
    // Created lazily on the first attitude callback and reused for every later "angle_model" post.
    private AngleInfo angleInfo;
    private FollowParamCallback followParamCallback;
    private CameraManager cameraManager;
    // Stays null until setListener runs. setGimbalPitchPalstance and setCurrentMode check it and
    // skip flight-log updates while it is null.
    private FlightLogUtil logUtilInstance;
    // A result of -1 reports a failed multi-shot. Any other value, including 0 or another negative
    // number, is passed to the view as the success result.
    private PowerCamCallBack.CameraNotifyOnMultiplePhotoListener cameraNotifyOnMultiplePhotoListener = new PowerCamCallBack.CameraNotifyOnMultiplePhotoListener() {
        @Override
        public void onMultiplePhoto(int result) {
            if (mMvpView == null) {
                return;
            }
            if (result == -1) {
                mMvpView.setMultiShotsFail();
            } else {
                mMvpView.setMultipleShotsSuccess(result);
            }
        }
    };

    // Returns the version string last reported by setNoflyZoneOperateStatusVersionSuccess.
    // getObservableCompareData skips the whole comparison while it is null or empty.
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String version;

    // set-style registrations hold one listener that removeListeners clears by passing null.
    // add-style registrations are undone there with the matching remove call. The
    // remote-controller result listener is not registered here; setRemoteControlerResultListener
    // handles it separately.
    public void setListener() {
        SmartFollowManager.getInstance().initSDK();
        mAp03Manager = Ap03Manager.getInstance();
        // Created before addLocalPositionNedListener below, so ap03LocalNedPositionInfo can write
        // into it without a null check.
        nedPositionInfo = new NedPositionInfo();
        cameraManager = CameraManager.getInstance();
        mAp03Manager.setCurrentModeListener(this);
        mAp03Manager.setSatellitesListener(this);
        mAp03Manager.setBatteryStatusListener(this);
        mAp03Manager.addLocalPositionNedListener(this);
        mAp03Manager.setFollowStateListener(this);
        mAp03Manager.setVisionDetectListener(this);
        mAp03Manager.setVisionTrackLIstener(this);
        mAp03Manager.setFollowCurrentListener(this);
        mAp03Manager.setPauseFollowStateListener(this);
        mAp03Manager.setOnAttitudeListener(this);
        mAp03Manager.setGimbalAttitudeListener(this);
        mAp03Manager.addAp03SysWarnListener(this);
        mAp03Manager.setAp03BarrierListener(this);
        mAp03Manager.addAp03RemoteElectricListener(this);
        mAp03Manager.setAp03SendFileStatusListener(this);
        mAp03Manager.setAp03NoFlyOpreateResultListener(this);
        mAp03Manager.setAp03RemoteKeyListener(this);
        mAp03Manager.addAp03NotifyOnGimbalParameterResultIntListener(this);
        mAp03Manager.addAp03NotifyOnSetWaterproofCaseStatusResultListener(this);
        mAp03Manager.addAp03NotifyOnSetRainproofModeResultListener(this);
        cameraManager.addCameraEnableHistogramListener(this);
        cameraManager.addCameraHistogramDataListener(this);
        cameraManager.addCameraSetCurrentStorageDeviceListener(this);
        cameraManager.addCameraOnSDFullListener(this);
        cameraManager.addCameraOnInternalStorageFullListener(this);
        mAp03Manager.addRoboticArmListener(this);
        mAp03Manager.setAp03RtlorTaktoffStatusListener(this);
        mAp03Manager.setAp03LandProtectListener(this);
        cameraManager.addCameraAEBMultiplePhotoStateListener(this);
        cameraManager.addCameraHDRMultiplePhotoStateListener(this);
        cameraManager.addCameraOnRecordDurationListener(this);
        mAp03Manager.addAp03NotifyOnGetRemainingRtlTimeResultListener(this);
        mAp03Manager.addAp03AirSetGetDl01OperationResultListener(this);
        mAp03Manager.addAp03ReturnPointListener(this);
        mAp03Manager.setNotifyOnAllowNoFlyZoneArmResultListener(this);
        // The takeoff-point result goes to a dedicated field rather than to this. removeListeners
        // clears it by setting null.
        mAp03Manager.setTakeoffPointResultListener(ap03NotifyOnGetTakeoffPointResultListener);
        mAp03Manager.setUpAndDownIntParamListener(this);
        ConnectRemoteSDK.get().addAp03RemoteModeResultListener(this);
        cameraManager.addCameraNotifyOnMultiplePhotoListener(cameraNotifyOnMultiplePhotoListener);
        // Both lambda and anonymous listener fields are registered by reference. removeListeners
        // must pass exactly these instances to unregister them.
        cameraManager.addCameraOnCameraSensorHighTemperatureListener(mCameraOnCameraSensorHighTemperatureListener);
        PVSDK_AP03_API.getInstance().addAp03NotifyOnSetGetDl01OperationResultListener(this);
        mAp03Manager.addAp03OnSetTimeLapsePhotoMaxSpeedResultListener(this);
        cameraManager.addCameraNotifyOnStopLapsePhotoListener(cameraNotifyOnStopLapsePhoto);
        cameraManager.addCameraNotifyOnLapsePhotoNumber(cameraNotifyOnLapsePhotoNumber);
        cameraManager.addCameraNotifyOnLapseFileDuration(cameraNotifyOnLapseFileDuration);
        cameraManager.addCameraNotifyOnCreateLapseFiile(cameraNotifyOnCreateLapseFiile);
        SmartFollowManager.getInstance().setOnSetFollowParmasListener(onSetFollowParmasListener);

        PVSDK_AP03_API.getInstance().setAp03NotifyOnSetRefuseLowPowerReturnResultListener(this);

        // Keeps an existing flight-log reference when setListener is called again; otherwise it
        // takes the FlightLogUtil singleton.
        if (logUtilInstance == null) {
            logUtilInstance = FlightLogUtil.getInstance();
        }

        LiveStreaming.getInstance().setLiveStreamingListener(this);
    }

    // Set by setStartWater and read by the next successful follow-parameter result. Failures do
    // not clear it, so it stays true until some set succeeds.
    private boolean startWater = false;

    // Reacts only to parameter-set results; the smart-function data, speed and height callbacks
    // are left empty. onSetParmasResultSuccess acts only while startWater is true.
    private SmartFollowManager.OnSetFollowParmasListener onSetFollowParmasListener = new SmartFollowManager.OnSetFollowParmasListener() {
        @Override
        public void onSetParmasResultSuccess(int type, int status) {
            Log.d("follow_params", "onSetParmasResultSuccess: " + type + ",water = " + startWater);
            if (startWater) {
                // Type 4 is the parameter type that setStartWater sends. Its success posts
                // CLICK_FOLLOW_MODE_NORAML with a one-entry SparseArray that maps key 0 to value
                // 1.
                if (type == 4) {
                    SparseArray<Integer> params = new SparseArray<>(1);
                    params.put(0, 1);
                    RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_NORAML, params);
                }
                // Cleared after any successful type while the flag is set. For example, a success
                // for type 2 arriving first ends the wait without posting the event.
                startWater = false;
            }
        }

        @Override
        public void onSetParmasResultFailed(int type, int status) {
            Log.d("follow_params", "onSetParmasResultFailed: " + type + ",status = " + status);
        }

        @Override
        public void onSmartFunctionData(float isShow, float value1, float value2, float value3, int type) {

        }

        @Override
        public void onSmartFunctionActuaSpeed(float speed) {

        }

        @Override
        public void onSmartFunctionActuaHight(float height) {

        }
    };

    // removeListeners does not touch this registration, so removeRemoteControlerResultListener
    // must be called to clear it.
    public void setRemoteControlerResultListener() {
        mAp03Manager.setAp03OnRemoteControlerResultListener(this);
    }

    public void removeRemoteControlerResultListener() {
        mAp03Manager.setAp03OnRemoteControlerResultListener(null);
    }

    // Needs setListener to have run first, because mAp03Manager and cameraManager are used here
    // without null checks. After this, SDK callbacks no longer reach this presenter through the
    // registrations made in setListener.
    public void removeListeners() {
        LogUtils.d("remove--------------->");
        mAp03Manager.removeCurrentModeListener(this);
        mAp03Manager.setSatellitesListener(null);
        mAp03Manager.removeBatteryStatusListener(this);
        mAp03Manager.removeLocalPositionNedListener(this);
        mAp03Manager.setFollowStateListener(null);
        mAp03Manager.removeVisionDetectListener(this);
        mAp03Manager.removeVisionTrackLIstener(this);
        mAp03Manager.setFollowCurrentListener(null);
        mAp03Manager.setPauseFollowStateListener(null);
        mAp03Manager.setOnAttitudeListener(null);
        mAp03Manager.removeGimbalAttitudeListener(this);
        mAp03Manager.removeAp03SysWarnListener(this);
        mAp03Manager.setAp03BarrierListener(null);
        mAp03Manager.removeAp03RemoteElectricListener(this);
        mAp03Manager.setAp03SendFileStatusListener(null);
        mAp03Manager.setAp03NoFlyOpreateResultListener(null);
        mAp03Manager.setAp03RemoteKeyListener(null);
        mAp03Manager.removeAp03NotifyOnGimbalParameterResultIntListener(this);
        mAp03Manager.removeAp03NotifyOnSetWaterproofCaseStatusResultListener(this);
        mAp03Manager.removeAp03NotifyOnSetRainproofModeResultListener(this);
        mAp03Manager.removeRoboticArmListener(this);
        mAp03Manager.setAp03RtlorTaktoffStatusListener(null);
        mAp03Manager.setAp03LandProtectListener(null);
        mAp03Manager.removeAp03AirSetGetDl01OperationResultListener(this);
        mAp03Manager.removeAp03NotifyOnGetRemainingRtlTimeResultListener(this);
        mAp03Manager.removeAp03ReturnPointListener(this);
        mAp03Manager.setTakeoffPointResultListener(null);
        mAp03Manager.removeUpAndDownIntParamListener(this);
        // The remote-mode listener is added with addAp03RemoteModeResultListener but removed
        // through the more general removeListener of ConnectRemoteSDK.
        ConnectRemoteSDK.get().removeListener(this);
        mAp03Manager.removeAp03OnSetTimeLapsePhotoMaxSpeedResultListener(this);

        cameraManager.removeCameraEnableHistogramListener(this);
        cameraManager.removeCameraHistogramDataListener(this);
        cameraManager.removeCameraSetCurrentStorageDeviceListener(this);
        cameraManager.removeCameraOnSDFullListener(this);
        cameraManager.removeCameraOnInternalStorageFullListener(this);
        cameraManager.removeCameraNotifyOnMultiplePhotoListener(cameraNotifyOnMultiplePhotoListener);
        cameraManager.removeCameraAEBMultiplePhotoStateListener(this);
        cameraManager.removeCameraHDRMultiplePhotoStateListener(this);
        cameraManager.removeCameraOnRecordDurationListener(this);
        cameraManager.removeCameraOnCameraSensorHighTemperatureListener(mCameraOnCameraSensorHighTemperatureListener);

        cameraManager.removeCameraNotifyOnCreateLapseFiile(cameraNotifyOnCreateLapseFiile);
        cameraManager.removeCameraNotifyOnLapseFileDuration(cameraNotifyOnLapseFileDuration);
        cameraManager.removeCameraNotifyOnStopLapsePhotoListener(cameraNotifyOnStopLapsePhoto);
        cameraManager.removeCameraNotifyOnLapsePhotoNumber(cameraNotifyOnLapsePhotoNumber);

        PVSDK_AP03_API.getInstance().removeSetGetDl01OperationResultListener(this);

        LiveStreaming.getInstance().setLiveStreamingListener(null);
        PVSDK_AP03_API.getInstance().setAp03NotifyOnSetRefuseLowPowerReturnResultListener(null);

        mAp03Manager.setNotifyOnAllowNoFlyZoneArmResultListener(null);

        // Passes the same onSetFollowParmasListener instance that setListener gave to
        // setOnSetFollowParmasListener.
        SmartFollowManager.getInstance().removeListener(onSetFollowParmasListener);
    }

    // Each fixed mode setter from here to setPhotographyMode calls setFlightingMode with its own
    // group-mode number and sub-mode 0. setClipsMode further down works the same way.
    public void setFollowMode() {
        mAp03Manager.getPowerSDK().setFlightingMode(10, 0);
    }

    public void setPointSurrondMode() {
        mAp03Manager.getPowerSDK().setFlightingMode(11, 0);
    }

    public void setMannalMode() {
        mAp03Manager.getPowerSDK().setFlightingMode(0, 0);
    }

    public void setPosctlMode() {
        mAp03Manager.getPowerSDK().setFlightingMode(2, 0);
    }

    public void setTripleMode() {
        mAp03Manager.getPowerSDK().setFlightingMode(15, 0);
    }

    public void setFastMode() {
        mAp03Manager.getPowerSDK().setFlightingMode(19, 0);
    }

    // The general form: both the group mode and the sub-mode are passed through unchanged, without
    // any range check here.
    public void setCurrencyMode(int groupmode, int submode) {
        mAp03Manager.getPowerSDK().setFlightingMode(groupmode, submode);
    }

    public void setPhotographyMode() {
        mAp03Manager.getPowerSDK().setFlightingMode(16, 0);
    }

    public void setLowPowerReturn() {
        // Both low-power-return calls are sent without waiting for a reply. The refuse variant's
        // result comes back through getSetRefuseLowPowerReturnResult, which only writes it to the
        // text log.
        mAp03Manager.getPowerSDK().nowLowPowerReturn();
    }

    public void setRefuseLowPowerReturn() {
        mAp03Manager.getPowerSDK().refuseLowPowerReturn();
    }

    // The reply arrives in setCommonResultSuccess, setCommonResultTimeout or
    // setCommonResultFailed. The timeout and failure handlers call this method again while tryNun
    // is below 3.
    public void getRemainingRtlTime() {
        mAp03Manager.getPowerSDK().getRemainingRtlTime();
    }

    public void setClipsMode() {
        mAp03Manager.getPowerSDK().setFlightingMode(18, 0);
    }

    // The frame rectangle is passed through as given, followed by the fixed trailing arguments 0,
    // -2 and 0.
    public void setVisionTrack(float x, float y, float width, float height) {
        mAp03Manager.getPowerSDK().setVisionTrackFrame(x, y, width, height, 0, -2, 0);
    }

    // Sends a pitch rate with zero for the other two axes. When the flight log is available, it
    // also records the same value as the gimbal pitch angle.
    public void setGimbalPitchPalstance(int angle) {
        mAp03Manager.getPowerSDK().setGimbalPalstance(angle, 0, 0);
        if (logUtilInstance != null) {
            logUtilInstance.setGimbalPitchAngle(angle);
        }
    }

    // Sends an all-zero rate to stop pitch motion. Unlike setGimbalPitchPalstance, it writes
    // nothing to the flight log.
    public void setStopGimbalPitch() {
        mAp03Manager.getPowerSDK().setGimbalPalstance(0, 0, 0);
    }

    public void setRtl() {
        mAp03Manager.getPowerSDK().rtl();
    }

    public void takeOff() {
        mAp03Manager.getPowerSDK().takeoff();
    }

    public void land() {
        mAp03Manager.getPowerSDK().land();
    }

    /**
     * 设置航向校准值
     *
     * @param value
     */
    public void setYawValue(int value) {
        // setGetGimbalParameterResult handles an UPLOAD_SUCCESS for this key by calling
        // setGimbalViewYaw with the value and true.
        mAp03Manager.getPowerSDK().uploadGimbalIntParameter("PV_GIM_YAW_ADJ", value);
    }

    /**
     * 设置横滚值
     *
     * @param value
     */
    public void setRollValue(int value) {
        // setGetGimbalParameterResult routes this roll key to setGimbalViewPitch, not to a
        // roll-named view method.
        mAp03Manager.getPowerSDK().uploadGimbalIntParameter("PV_GIM_ROLL_ADJ", value);
    }

    public void sendFile(String path) {
        // Used by both no-fly flows: rt_nfz.json from getLimitedFlyZone and fty_upd.json from
        // getObservableCompareData. The MD5 check callbacks then pick the follow-up operation from
        // type.
        mAp03Manager.getPowerSDK().sendNoFlyZoneFile(path);
    }

    public void setFlyZoneOperate(int operateValue) {
        // The MD5 check handlers call this with 0 or 1 depending on type and on whether the check
        // passed.
        mAp03Manager.getPowerSDK().noFlyZoneOperate(operateValue);
    }

    public void setGimbalMiddle() {
        // Sends a fixed first angle of -10 with zeros for the other two arguments. setGimbalDown
        // does the same with -90.
        mAp03Manager.getPowerSDK().setGimbalAngle(-10, 0, 0);
    }

    public void setGimbalDown() {
        mAp03Manager.getPowerSDK().setGimbalAngle(-90, 0, 0);
    }

    public void setLandProtect(int status) {
        mAp03Manager.getPowerSDK().landProtectUserFeedback(status);
    }

    public void setWaterMode(int status) {
        mAp03Manager.getPowerSDK().setWaterproofCaseStatus(status);
    }

    public void setAirDL01Open() {
        // 收放操作 0：收，1：放
        mAp03Manager.getPowerSDK().airSetGetOperation(18, "1", 1);
    }

    // Operation 19 is sent with the value strings "-10" here and "-90" in setAirDL01NDAClose. Both
    // use 1 as the last argument, as operation 18 does.
    public void setAirDL01NDAOpen() {
        mAp03Manager.getPowerSDK().airSetGetOperation(19, "-10", 1);
    }

    public void setAirDL01Close() {
        // 收放操作 0：收，1：放
        mAp03Manager.getPowerSDK().airSetGetOperation(18, "0", 1);
    }

    public void setAirDL01NDAClose() {
        mAp03Manager.getPowerSDK().airSetGetOperation(19, "-90", 1);
    }

    // Passes operation, key and value straight to setGetOperation. Its result handler in this
    // class is getDl01OperationResult, which forwards to getDL01Date.
    public void setGetDL01Value(int operation, String key, int value) {
        mAp03Manager.getPowerSDK().setGetOperation(operation, key, value);
    }

    // The air variant of setGetDL01Value. onGetAirDl01OperationResult forwards its results to the
    // view's getAirDL03Data.
    public void setGetAirDL01Value(int operation, String key, int value) {
        mAp03Manager.getPowerSDK().airSetGetOperation(operation, key, value);
    }

    public void setConfirmDisarm(final int msg) {
        mAp03Manager.getPowerSDK().confirmDisarm(msg);
    }

    public void getHomeReturnPoint() {
        mAp03Manager.getPowerSDK().getHomePoint();
    }

    public void getTakeOffPoint() {
        // The reply is handled by the ap03NotifyOnGetTakeoffPointResultListener field, which draws
        // the point only when the result is zero or greater.
        mAp03Manager.getPowerSDK().getTakeoffPoint();
    }

    // Requests both calibration values. Each reply reaches setGetGimbalParameterResult as
    // DOWNLOAD_SUCCESS or DOWNLOAD_TIMEOUT, and both cases update the view with false.
    public void getGimbalValue() {
        mAp03Manager.getPowerSDK().downloadGimbalParameter("PV_GIM_ROLL_ADJ");
        mAp03Manager.getPowerSDK().downloadGimbalParameter("PV_GIM_YAW_ADJ");
    }

    public void setRainproofMode(int status) {
        mAp03Manager.getPowerSDK().setRainproofMode(status);
    }

    public void setTimeLapsePhotoMaxSpeed(float speed) {
        mAp03Manager.getPowerSDK().setTimeLapsePhotoMaxSpeed(speed);
    }

    public void setReturnPoint(int mode, float x, float y, float z) {
        mAp03Manager.getPowerSDK().setReturnPoint(mode, x, y, z);
    }

    @Override
    public void setCurrentMode(String name, String desc) {
        if (mMvpView != null) {
            mMvpView.updateMode(name, desc);
        }
        // The field is only a null check here; the call itself goes through
        // FlightLogUtil.getInstance(). An empty or null mode name is never passed to
        // FlyModeUtil.getFlyModeIndex.
        if (logUtilInstance != null && !TextUtils.isEmpty(name)) {
            FlightLogUtil.getInstance().setFlyMode(FlyModeUtil.getFlyModeIndex(name));
        }
    }

    @Override
    public void linkState(String status) {
        mMvpView.updateConnect(status);
    }

    @Override
    public void deviceState(String state) {
        if (mMvpView != null) {
            mMvpView.updateDeviceState(state);
        }
    }

    @Override
    public void getSatellitesNum(int num) {
        if (mMvpView != null) {
            mMvpView.updateSatellite(num);
        }
    }

    @Override
    public void getBatteryElectric(float power, int voltage, int voltage1, int voltage2, int voltage3, int voltage4, int voltage5, int voltage6, int voltage7, int voltage8, int voltage9, int current) {
        if (mMvpView != null) {
            mMvpView.updateBattery(power, voltage, voltage1, voltage2, voltage3, voltage4, voltage5, voltage6, voltage7, voltage8, current);
        }
    }

    @Override
    public void getBatterInfo(String voltage, String detail, int action) {
        if (mMvpView != null) {
            mMvpView.updateBatteryInfo(voltage, detail, action);
        }
    }

    @Override
    public void getBatteryTime(int time) {
        if (mMvpView != null) {
            mMvpView.updateSurplusTime(time);
        }
    }

    @Override
    public void ap03LocalPositionInfo(float hed, float horizontalSpeed, float verticalSpeed, float vps) {
        // The values are posted to LiveDataBusX before the view check, so bus observers get every
        // update even when no view is attached. Horizontal speed is stored as xSpeed and vertical
        // speed as ySpeed.
        if (heightSpeedInfo == null) {
            heightSpeedInfo = new HeightSpeedInfo();
        }
        heightSpeedInfo.setHeight(hed);
        heightSpeedInfo.setVps(vps);
        heightSpeedInfo.setxSpeed(horizontalSpeed);
        heightSpeedInfo.setySpeed(verticalSpeed);

        LiveDataBusX.getInstance().with("height_speed", HeightSpeedInfo.class).postValue(heightSpeedInfo);
        if (mMvpView == null) {
            return;
        }
        mMvpView.updateHight(hed);
        mMvpView.updateHorizontalSpeed(horizontalSpeed);
        mMvpView.updateVertical(verticalSpeed);
        mMvpView.updateVps(vps);
    }

    @Override
    public void ap03LocalNedPositionInfo(float x, float y, float z, float vx, float vy, float vz) {
        nedPositionInfo.x = x;
        nedPositionInfo.y = y;
        nedPositionInfo.z = z;
        LiveDataBusX.getInstance().with("ned_local_position", NedPositionInfo.class).postValue(nedPositionInfo);
    }

    @Override
    public void getFollowModeInfo(String followCmd, String followResult) {
        if (mMvpView != null) {
            mMvpView.updateStartFollowInfo(followCmd, followResult);
        }
    }

    @Override
    public void getPauseFollowModeInfo(String pauseFollowCmd, String pauseFollowResult) {
        if (mMvpView != null) {
            mMvpView.updatePauseFollowInfo(pauseFollowCmd, pauseFollowResult);
        }
    }

    @Override
    public void getFollowTrackInfo(float p1, float p2, float p3, float p4, float p5, int p6, int p7) {
        if (mMvpView != null) {
            mMvpView.updateFollowTrack(p1, p2, p3, p4, p5, p6, p7);
        }
    }

    @Override
    public void getFollowDetectInfo(long timestamp, float[] x, float[] y, float[] width, float[] height, float[] confidence, short[] sort, int size) {
        if (mMvpView != null) {
            mMvpView.updateFollowDetect(timestamp, x, y, width, height, confidence, sort, size);
        }
    }

    @Override
    public void getSpeedAndDistanceInfo(float speed, float distance) {
        if (mMvpView != null) {
            mMvpView.updateSpeedAndDistanceInfo(speed, distance);
        }
    }

    // As with height and speed, the "angle_model" post happens whether or not a view is attached.
    // The view update comes afterwards and only when mMvpView is non-null.
    @Override
    public void getAircraftAttitude(float pitch, float roll, float yaw) {
        if (angleInfo == null) {
            angleInfo = new AngleInfo();
        }
        angleInfo.setPitch(pitch);
        angleInfo.setRoll(roll);
        angleInfo.setYaw(yaw);

        LiveDataBusX.getInstance().with("angle_model", AngleInfo.class).postValue(angleInfo);

        if (mMvpView != null) {
            mMvpView.updateAircraftAttitudeInfo(pitch, roll, yaw);
        }
    }

    @Override
    public void getGimbalAttitude(float pitch, float roll, float yaw) {
        if (mMvpView != null) {
            mMvpView.updateGimbalAttitudeInfo(pitch, roll, yaw);
        }
    }

    @Override
    public void getSysWarnInfo(int type, int warnsource, int warnresult) {
        if (mMvpView != null) {
            mMvpView.updateWarnInfo(type, warnsource, warnresult);
        }
    }

    @Override
    public void getBarrierInfo(float[] data) {
        if (mMvpView != null) {
            mMvpView.updateBarrierInfo(data);
        }
    }

    @Override
    public void getRemoteElectric(int power) {
        if (mMvpView != null) {
            mMvpView.updateRemoteElectric(power);
        }
    }

    // Chooses the follow-up after a no-fly file passes or fails its MD5 check. getLimitedFlyZone
    // sets 0 just before sending rt_nfz.json, getNoFlyZone sets 1 on entry, and setType lets
    // callers override it.
    private int type = 0;
    // Counts retries of getRemainingRtlTime across both timeouts and failures. Nothing in this
    // class resets it, so a presenter instance issues at most three retries in total.
    private int tryNun = 0;

    @Override
    public void getNoFlyZone(final double lat, final double lon) {
        LogUtils.e("--------=========1111111");
        type = 1;
        Observable observable = Observable.create(new ObservableOnSubscribe<GeoData>() {
            @Override
            public void subscribe(ObservableEmitter<GeoData> emitter) throws Exception {
                LogUtils.e("--------=========2222222222" + getVersion());
                List<GeoData> datas = mMvpModel.getNativePolygon(lat, lon);
                LogUtils.e("--------=========2222222222 11 " + datas.size());
                // Existing polygons are cleared before any local polygon is emitted, so the local
                // set replaces whatever the online lookup drew.
                mMvpView.clearNoFlyZonePolygon();
                for (GeoData data : datas) {
                    emitter.onNext(data);
                }
                emitter.onComplete();
            }
        });

        Observer observer = new Observer<GeoData>() {
            @Override
            public void onNext(GeoData geoData) {
                LogUtils.e("--------=========2222222222  onNext");
                mMvpView.drawNativePolygon(geoData);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("native polygon error = " + e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };
        // The model query runs on the io scheduler, and each onNext, which draws one polygon, is
        // delivered on the Android main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);


        // The comparison also runs on the io scheduler. Its observer ignores every event,
        // including errors, so an exception thrown inside getObservableCompareData is never
        // reported.
        getObservableCompareData().subscribeOn(Schedulers.io()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // Does nothing while version is null or empty. Otherwise it copies each GeoData row returned
    // for that version into a GeoOnLineData and parses the geometry and point JSON strings with
    // Gson. A non-empty result is written to fty_upd.json and uploaded.
    private Observable getObservableCompareData() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (!TextUtils.isEmpty(getVersion())) {
                    List<GeoData> list = mMvpModel.getCompareData(getVersion());
                    LogUtils.e("--------=========2222222222 compare " + list.size());
                    List<GeoOnLineData> onlineList = new ArrayList<>();

                    for (GeoData data : list) {
                        GeoOnLineData onlineData = new GeoOnLineData();
                        onlineData.set_id(data.id);
                        onlineData.setColor(data.color);
                        onlineData.setCountry(data.country);
                        onlineData.setDescription(data.description);
                        // If the geometry parse throws, the point parse is skipped. If Gson
                        // returns a null point for a null string, the getX call in the log line
                        // throws. Either way the exception is caught, and the remaining fields
                        // below are still copied.
                        try {
                            onlineData.setGeometry(new Gson().fromJson(data.geometry, Geometry.class));
                            onlineData.setPoint(new Gson().fromJson(data.point, Point.class));
                            LogUtils.d("point -----> " + ((Point) onlineData.getPoint()).getX());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onlineData.setHeight(data.height);
                        onlineData.setLayer_type(data.layer_type);
                        onlineData.setName(data.name);
                        onlineData.setNofly_level(data.nofly_level);
                        onlineData.setOperating(data.operating);
                        onlineData.setCity(data.city);
                        onlineData.setRadius(data.radius);
                        onlineData.setUpdate_time(data.update_time);
                        onlineData.setUrl(data.url);
                        onlineData.setXmax(data.xmax);
                        onlineData.setXmin(data.xmin);
                        onlineData.setYmax(data.ymax);
                        onlineData.setYmin(data.ymin);
                        onlineList.add(onlineData);
                    }

                    // An empty comparison writes and sends no file, so no MD5 check callback
                    // follows from this path.
                    if (onlineList.size() > 0) {
                        String jsonStr = new Gson().toJson(onlineList);
                        LogUtils.e("jsonStr === " + jsonStr);
                        String path = CacheUtil.getInstance(BaseApplication.getInstanceApp()).writeFenceToFile(jsonStr, "fty_upd.json");
                        // The 500 ms pause blocks the io thread that runs this subscription,
                        // between writing the file and handing its path to sendFile.
                        Thread.sleep(500);
                        sendFile(path);
                    }
                }
            }
        });
    }

    @Override
    public void getLimitedFlyZone(final double lat, final double lon) {
        LogUtils.d("fly , DBManager.getInstance().queryAll().size() = " + DBManager.getInstance().queryAll().size());
        setLat(lat);
        setLon(lon);
        // No scheduler is applied in this chain. The thread that runs the flatMap, the upload and
        // the drawing is whichever thread StringObservable.getObservable uses.
        StringObservable.getObservable(mMvpModel.getLimitedPolygon(lat, lon))
                .flatMap(new Function<List<GeoOnLineData>, ObservableSource<GeoOnLineData>>() {
                    @Override
                    public ObservableSource<GeoOnLineData> apply(List<GeoOnLineData> geoOnLineData) throws Exception {
                        // The whole list is serialized and sent even when it is empty. Only the
                        // clearing of the view depends on StringUtils.isListValid.
                        String data = new Gson().toJson(geoOnLineData);
                        LogUtils.d("fly", "getLimitedFlyZone = " + data);
                        // Set before sendFile, so the MD5 check callback for this upload takes the
                        // type 0 branch.
                        type = 0;
                        String path = CacheUtil.getInstance(BaseApplication.getInstanceApp()).writeFenceToFile(data, "rt_nfz.json");
                        sendFile(path);
                        LogUtils.e("filePath = " + path);
                        if (StringUtils.isListValid(geoOnLineData)) {
                            mMvpView.clearNoFlyZonePolygon();
                        }
                        return Observable.fromIterable(geoOnLineData);
                    }
                }).subscribe(new Observer<GeoOnLineData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GeoOnLineData geoOnLineData) {
                LogUtils.e("geoOnLineData = " + geoOnLineData.getUpdate_time());
                mMvpView.drawOnlinePolygon(geoOnLineData);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("error status = " + e.getMessage());
                // Any failure in fetching, writing or sending falls back to the local database for
                // the same coordinates.
                getNoFlyZone(lat, lon);
            }

            @Override
            public void onComplete() {
                // When the drone is connected, the local lookup is left to
                // setNoflyzoneStatusCheckMd5Success, which calls getNoFlyZone after a type 0
                // upload passes. This avoids running it twice.
                if (!Ap03ConnectSdk.isDroneConnectStatus()) {
                    getNoFlyZone(lat, lon);
                }
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setNoflyzoneStatusSendDataSuccess() {
        LogUtils.e("----------setNoflyzoneStatusSendDataSuccess-------------");
    }

    @Override
    public void setNoflyzoneStatusSendDataFailed(int errorCode) {
        LogUtils.e("----------setNoflyzoneStatusSendDataFailed-------------" + errorCode);
    }

    @Override
    public void setNoflyzoneStatusSendingData(int num) {
        LogUtils.e("----------setNoflyzoneStatusSendingData-------------" + num);
    }

    @Override
    public void setNoflyzoneStatusCheckMd5Success() {
        LogUtils.e("----------setNoflyzoneStatusCheckMd5Success-------------");
        // Ignores results while the aircraft is not connected, so no follow-up operation or local
        // lookup is started.
        if (!GCSConnectionManager.get().isAp03Connected()) {
            return;
        }

        // Example trace: the online rt_nfz.json passes with type 0, so operation 0 is sent and
        // getNoFlyZone runs. That sets type to 1, and if the comparison uploads fty_upd.json, its
        // own passing check then sends operation 1.
        if (type == 0) {
            setFlyZoneOperate(0);
            getNoFlyZone(getLat(), getLon());
        } else if (type == 1) {
            setFlyZoneOperate(1);
        }
    }

    @Override
    public void setNoflyzoneStatusCheckMd5Failed() {
        LogUtils.e("----------setNoflyzoneStatusCheckMd5Failed-------------");
        if (!GCSConnectionManager.get().isAp03Connected()) {
            return;
        }
        // Only a failed type 0 upload sends operation 1. A failed type 1 upload has no follow-up.
        if (type == 0) {
            setFlyZoneOperate(1);
        }
    }

    @Override
    public void setRemoteTakePic() {
        if (mMvpView != null) {
            mMvpView.onSetRemoteTakePic();
        }
    }

    @Override
    public void setRemoteRecord() {
        if (mMvpView != null) {
            mMvpView.onSetRemoteRecord();
        }
    }

    @Override
    public void setRemoteCustomKey(int status) {
        if (mMvpView != null) {
            mMvpView.customKeyState(status);
        }
    }

    /**
     * 直方图数据
     *
     * @param histogramData 直方图的数组
     * @param length
     */
    @Override
    public void onGetHistogramData(int[] histogramData, int length) {
        if (mMvpView != null) {
            mMvpView.showHistogramData(histogramData, length);
        }
    }

    /**
     * 直方图控制
     *
     * @param enable1
     */
    @Override
    public void onEnableHistogram(int enable1) {
        if (mMvpView != null) {
            mMvpView.showHistogramView(enable1);
        }
    }

    @Override
    public void onRoboticArmStateChange(boolean isGetState, boolean isOpenRoboticArm, boolean isCloseRoboticArm) {
        if (mMvpView != null) {
            mMvpView.onRoboticArmStateChangeView(isCloseRoboticArm);
        }
    }

    @Override
    public void onRoboticArmStateGet() {

    }

    @Override
    public void setGetGimbalParameterResult(String status, String keyName, int gimbalValue) {
        LogUtils.e("ParameterResult  :  var1 = " + status + "  var2 = " + keyName + "  var3 = " + gimbalValue);

        if (status.equals("UPLOAD_SUCCESS")) {
            if (keyName.equals("PV_GIM_ROLL_ADJ")) {
                if (mMvpView != null) {
                    mMvpView.setGimbalViewPitch(gimbalValue, true);
                }
            } else if (keyName.equals("PV_GIM_YAW_ADJ")) {
                if (mMvpView != null) {
                    mMvpView.setGimbalViewYaw(gimbalValue, true);
                }
            } else if (keyName.equals("PV_GIM_LSE_FLAG")) {
                WriteTxtUtil.writeTxtToFile("云台设置成功");
            }
        } else if (status.equals("DOWNLOAD_SUCCESS")) {
            if (keyName.equals("PV_GIM_ROLL_ADJ")) {
                if (mMvpView != null) {
                    mMvpView.setGimbalViewPitch(gimbalValue, false);
                }
            } else if (keyName.equals("PV_GIM_YAW_ADJ")) {
                if (mMvpView != null) {
                    mMvpView.setGimbalViewYaw(gimbalValue, false);
                }
            }
        } else if (status.equals("DOWNLOAD_TIMEOUT")) {
            // A timeout still passes whatever gimbalValue came with the callback to the view, in
            // the same way as a successful download.
            if (keyName.equals("PV_GIM_ROLL_ADJ")) {
                if (mMvpView != null) {
                    mMvpView.setGimbalViewPitch(gimbalValue, false);
                }
            } else if (keyName.equals("PV_GIM_YAW_ADJ")) {
                if (mMvpView != null) {
                    mMvpView.setGimbalViewYaw(gimbalValue, false);
                }
            }
        }
    }

    @Override
    public void setNoflyZoneOperateStatusRealtimeFailed() {
        LogUtils.e("----------setNoflyZoneOperateStatusRealtimeFailed-------------");
    }

    @Override
    public void setNoflyZoneOperateStatusRealtimeTimeout() {
        LogUtils.e("----------setNoflyZoneOperateStatusRealtimeTimeout-------------");
    }

    @Override
    public void setNoflyZoneOperateStatusRealtimeProgress(int progress) {
        LogUtils.e("----------setNoflyZoneOperateStatusRealtimeProgress-------------" + progress);
    }

    @Override
    public void setNoflyZoneOperateStatusRealtimeSuccess() {
        LogUtils.e("----------setNoflyZoneOperateStatusRealtimeSuccess-------------");
    }

    @Override
    public void setNoflyZoneOperateStatusFactoryFailed() {
        LogUtils.e("----------setNoflyZoneOperateStatusFactoryFailed-------------");
    }

    @Override
    public void setNoflyZoneOperateStatusFactoryTimeout() {
        LogUtils.e("----------setNoflyZoneOperateStatusFactoryTimeout-------------");
    }

    @Override
    public void setNoflyZoneOperateStatusFactoryProgress(int progress) {
        LogUtils.e("----------setNoflyZoneOperateStatusFactoryProgress-------------" + progress);
    }

    @Override
    public void setNoflyZoneOperateStatusFactorySuccess() {
        LogUtils.e("----------setNoflyZoneOperateStatusFactorySuccess-------------");
    }

    @Override
    public void setNoflyZoneOperateStatusVersionFailed() {
        LogUtils.e("----------setNoflyZoneOperateStatusVersionFailed-------------");
    }

    @Override
    public void setNoflyZoneOperateStatusVersionTimeout() {
        LogUtils.e("----------setNoflyZoneOperateStatusVersionTimeout-------------");
    }

    @Override
    public void setNoflyZoneOperateStatusVersionSuccess(String version) {
        LogUtils.e("----------setNoflyZoneOperateStatusVersionSuccess------------- " + version);
        // An empty or null report keeps the previous version, so the next comparison still uses
        // the last non-empty one.
        if (!TextUtils.isEmpty(version)) {
            setVersion(version);
        }
    }

    @Override
    public void setNoflyZoneOperateStatusFactorySqliteFailed() {
        LogUtils.e("----------setNoflyZoneOperateStatusFactorySqliteFailed-------------");
    }

    @Override
    public void setNoflyZoneOperateStatusFactorySqliteTimeout() {
        LogUtils.e("----------setNoflyZoneOperateStatusFactorySqliteTimeout-------------");
    }

    @Override
    public void setNoflyZoneOperateStatusFactorySqliteProgress(int progress) {
        LogUtils.e("----------setNoflyZoneOperateStatusFactorySqliteProgress-------------" + progress);
    }

    @Override
    public void setNoflyZoneOperateStatusFactorySqliteSuccess() {
        LogUtils.e("----------setNoflyZoneOperateStatusFactorySqliteSuccess-------------");
    }

    @Override
    public void onTakeoffStatus(String status) {
        if (mMvpView != null) {
            mMvpView.updateTakeOff(status);
        }
    }

    @Override
    public void onLandStatus(String status) {
        if (mMvpView != null) {
            mMvpView.updateLand(status);
        }
    }

    @Override
    public void onReturnStatus(String status) {
        if (mMvpView != null) {
            mMvpView.updateRtl(status);
        }
    }

    @Override
    public void setLandProtectStatus(int status) {
        if (mMvpView != null) {
            mMvpView.upLandProtectStatus(status);
        }
    }

    @Override
    public void getLandProtectResult(int result) {
        if (mMvpView != null) {
            mMvpView.upLandProtectResult(result);
        }
    }

    @Override
    public void updateLandProtectStatus() {
        if (mMvpView != null) {
            mMvpView.updateLandProtectStatus();
        }
    }

    @Override
    public void waterProofcaseStatusResult(int status) {
        if (mMvpView != null) {
            mMvpView.updateWaterMode(status);
        }
    }

    @Override
    public void rainproofModeReslut(int status) {
        if (mMvpView != null) {
            mMvpView.updateRainproofMode(status);
        }
    }

    @Override
    public void onSDFull() {
        if (mMvpView != null) {
            mMvpView.updateOnSDFull();
        }
    }

    @Override
    public void onInternalStorageFull() {
        if (mMvpView != null) {
            mMvpView.updateOnInternalStorageFull();
        }
    }

    @Override
    public void onSetCurrentStorageDevice(String result) {
        LogUtils.d("set_camera", "   result ... onSetCurrentStorageDevice  result=" + result);
        SparseArray<String> params = new SparseArray<>(1);
        params.put(0, result);
        RxBus.get().post(RxBusConstant.RESET_CAMERA_UPDATE_STORAGE_PARAMS, params);
    }

    @Override
    public void onAEBMultiplePhotoState(int result) {
        if (mMvpView == null) {
            return;
        }
        // -1 is treated as failure. Any other result is passed to the view as success, with an
        // empty string as the first argument.
        if (result == -1) {
            mMvpView.setAEBMultipleShotsFail();
        } else {
            mMvpView.setAEBMultipleShotsSuccess("", result);
        }
    }

    @Override
    public void onHDRMultiplePhotoState(String result) {
        if (mMvpView == null) {
            return;
        }
        // Only the exact string hdr_snap_success counts as success. Null, empty or any other value
        // is reported to the view as a failure.
        if (!TextUtils.isEmpty(result) && result.equals("hdr_snap_success")) {
            mMvpView.setHDRMultipleShotsSuccess();
        } else {
            mMvpView.setHDRMultipleShotsFail();
        }
    }

    @Override
    public void setCommonResultSuccess(final int num) {
        // With no view attached, the method returns before writing the text log, so successful
        // results are not logged then either.
        if (mMvpView == null) {
            return;
        }
        mMvpView.getRemainingRtlTime(num);
        WriteTxtUtil.writeTxtToFile("获取到剩余时间 = " + num);
    }

    @Override
    public void setCommonResultTimeout() {
        WriteTxtUtil.writeTxtToFile("获取剩余时间超时");
        // tryNun values 0, 1 and 2 pass this check, so the first three timeouts or failures,
        // counted together, each request the time again. Any later one only writes the log line.
        if (tryNun < 3) {
            getRemainingRtlTime();
            tryNun++;
        }
    }

    @Override
    public void setCommonResultFailed() {
        WriteTxtUtil.writeTxtToFile("获取剩余时间失败");
        if (tryNun < 3) {
            getRemainingRtlTime();
            tryNun++;
        }
    }

    @Override
    public void onGetAirDl01OperationResult(String command, String keyname, String value) {
        if (mMvpView != null) {
            mMvpView.getAirDL03Data(command, keyname, value);
        }
    }

    @Override
    public void getDl01OperationResult(int command, int keyname, String value) {
        if (mMvpView != null) {
            mMvpView.getDL01Date(command, keyname, value);
        }
    }

    @Override
    public void getReturnPotinInfo(int mode, int lat, int lon) {
        if (mMvpView != null) {
            mMvpView.updateReturnPoint(mode, lat, lon);
        }
    }

    @Override
    public void onRecordDuration(int time) {
        if (mMvpView != null) {
            mMvpView.onUpdateRecordingTime(time);
        }
    }

    @Override
    public void onAllowNoFlyZoneArmResult(int result) {
        if (mMvpView != null) {
            mMvpView.noflyCheck(result);
        }
    }

    private Ap03NotifyOnGetTakeoffPointResultListener ap03NotifyOnGetTakeoffPointResultListener = new Ap03NotifyOnGetTakeoffPointResultListener() {
        @Override
        public void getTakeoffPointResult(int result, int lat, int lon) {
            if (mMvpView == null) {
                return;
            }
            // A negative result is dropped after the view check. Any result of zero or greater
            // shows the integer lat and lon on the map.
            if (result >= 0) {
                LogUtils.d("takeoff", "result = " + result + " lat = " + lat + " lon = " + lon);
                mMvpView.showNewerModeOnMap(lat, lon);
            }
        }
    };

    @Override
    public void onRemoteControlerResult(int mode, int recoverflag, int informationretrieval, int waveshape) {
        if (mMvpView == null) {
            return;
        }
        mMvpView.onGetRemoteControlerResult(mode, recoverflag, informationretrieval, waveshape);
    }

    private CameraListener.CameraOnCameraSensorHighTemperatureListener mCameraOnCameraSensorHighTemperatureListener = (status) -> {
        if (mMvpView == null) {
            return;
        }
        mMvpView.onCameraSensorHighTemperature(status);
    };

    // The result string is ignored; any stop notification ends the delayed capture in the view.
    private PowerCamCallBack.CameraNotifyOnStopLapsePhoto cameraNotifyOnStopLapsePhoto = new PowerCamCallBack.CameraNotifyOnStopLapsePhoto() {
        @Override
        public void onStopLapsePhoto(String result) {
            if (mMvpView == null) {
                return;
            }
            mMvpView.stopDelayCapture();
        }
    };

    private PowerCamCallBack.CameraNotifyOnCreateLapseFiile cameraNotifyOnCreateLapseFiile = new PowerCamCallBack.CameraNotifyOnCreateLapseFiile() {
        @Override
        public void onCreateLapseFiile(String result) {
            // The result is logged before the view check. Only the two codes compared below cause
            // any action, and any other code is logged and otherwise ignored.
            LogUtils.d("CreateLapseFiile", "result = " + result);
            if (mMvpView == null) {
                return;
            }
            if (result.equals("0x802")) {
                mMvpView.stopDelayCapture();
                WriteTxtUtil.writeTxtToFile("停止回调 -- 少于15张,停止");
            } else if (result.equals("0x803")) {
                WriteTxtUtil.writeTxtToFile("停止回调 -- storageFull");
                mMvpView.storageFull();
            }
        }
    };

    private PowerCamCallBack.CameraNotifyOnLapsePhotoNumber cameraNotifyOnLapsePhotoNumber = new PowerCamCallBack.CameraNotifyOnLapsePhotoNumber() {
        @Override
        public void onLapsePhotoNumber(int result) {
            // Negative counts are dropped before the view check, so only counts of zero or more
            // reach updatePhotoNum.
            if (result < 0) {
                return;
            }
            if (mMvpView == null) {
                return;
            }
            mMvpView.updatePhotoNum(result);
        }
    };

    private PowerCamCallBack.CameraNotifyOnLapseFileDuration cameraNotifyOnLapseFileDuration = new PowerCamCallBack.CameraNotifyOnLapseFileDuration() {
        @Override
        public void onLapseFileDuration(int num, int total) {
            LogUtils.d("-", "num = " + num);
            // Only num is checked for a negative value. total is forwarded unchecked with any num
            // of zero or more.
            if (num < 0) {
                return;
            }
            if (mMvpView == null) {
                return;
            }
            mMvpView.updateFileSize(num, total);
        }
    };

    /**
     * 低电返航设置结果
     *
     * @param refuseReturnResult
     */
    @Override
    public void getSetRefuseLowPowerReturnResult(String refuseReturnResult) {
        WriteTxtUtil.writeTxtToFile("低电返航结果 = " + refuseReturnResult);
    }

    @Override
    public void getHandhledBatteryValue(float batteyValue) {
        // do nothing
    }

    @Override
    public void getFlyBatteryElectric(int batteryLevel, int batteyValue) {
    }

    @Override
    public void onSetGetFloatParamDate(String type, String result, String name, float value) {
    }

    @Override
    public void onSetGetLongParamDate(String type, String result, String name, long value) {
    }

    @Override
    public void onSetGetIntParamDate(String type, String result, String name, int value) {
        // Returns at once if type, name or result is empty or null, so the equals calls below
        // never run on null strings.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(name) || TextUtils.isEmpty(result)) {
            return;
        }

        // For NEW_USER_GUI, a successful upload is only logged, and a successful download passes
        // the value to onGetFlightGuideStatus. Failed results are ignored.
        if (name.equals("NEW_USER_GUI")) {
            if (type.equals("UPLOAD")) {
                if (result.equals("SUCCESS")) {
                    LogUtils.d("fly_guide", "onSetGetIntParamDate upload... success....value=" + value);
                }
            } else if (type.equals("DOWNLOAD")) {
                if (result.equals("SUCCESS")) {
                    if (mMvpView == null) {
                        return;
                    }
                    LogUtils.d("fly_guide", "onSetGetIntParamDate DOWNLOAD... success  value=" + value);
                    mMvpView.onGetFlightGuideStatus(value);
                }
            }
        } else if (name.equals("MPC_AVOI_ON") && type.equals("DOWNLOAD") && result.equals("SUCCESS")) {
            if (mMvpView == null) {
                return;
            }
            mMvpView.barrierStatus(value);
        }
    }

    @Override
    public void onRemoteParameterDownloadSuccess(String name, int value) {
        // Only PV_RC_MODE is forwarded, and only when a view is attached. Other downloaded remote
        // parameters are ignored.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (name.equals("PV_RC_MODE")) {
            if (mMvpView == null) {
                return;
            }
            LogUtils.d("fly_guide", "onRemoteParameterDownloadSuccess DOWNLOAD... success  type=" + value);
            mMvpView.onGetRemoteMode(value);
        }
    }

    @Override
    public void onRemoteParameterDownloadFailed(String name, int value) {
    }

    @Override
    public void onRemoteParameterDownloadTimeOut() {

    }

    @Override
    public void onRemoteParameterUploadSuccess(String name, int value) {

    }

    @Override
    public void onRemoteParameterUploadFailed(String name, int value) {
    }

    @Override
    public void onRemoteParameterUploadTimeOut() {

    }

    @Override
    public void SetTimeLapsePhotoMaxSpeedResult(int result) {
        Log.d("SetTimeLapsePhot", "updateTimeLapsePhotoMaxSpeedResult: " + result);
        if (mMvpView != null) {
            mMvpView.updateTimeLapsePhotoMaxSpeedResult(result);
        }
    }

    // The flag is set before setFollowParams, so the success callback for type 4 sees it. With
    // start false, a later success posts nothing. initSDK is called again here before the
    // parameter is sent.
    public void setStartWater(boolean start, int value) {
        startWater = start;
        SmartFollowManager.getInstance().initSDK();
        SmartFollowManager.getInstance().setFollowParams(4, value);
    }

    // The four live-streaming connection callbacks below are forwarded to the matching view method
    // only while a view is attached.
    @Override
    public void onOpenConnectionSuccess() {
        if (mMvpView != null) {
            mMvpView.liveOpenConnectionSuccess();
        }
    }

    @Override
    public void onOpenConnectionFail() {
        if (mMvpView != null) {
            mMvpView.liveOpenConnectionFailed();
        }
    }

    @Override
    public void onCloseConnection() {
        if (mMvpView != null) {
            mMvpView.liveCloseConnectionResult();
        }
    }

    @Override
    public void onWriteError(int error) {
        if (mMvpView != null) {
            mMvpView.liveWriteError(error);
        }
    }
}
