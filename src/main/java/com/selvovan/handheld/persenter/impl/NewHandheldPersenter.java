/*
 * Presenter for the handheld camera screen that turns callbacks from the camera manager, the
 * gimbal SDK manager and live streaming into calls on the attached view, and turns view requests
 * into camera and gimbal commands. The constructor registers this object and its listener fields
 * with those singletons, and removeListener undoes that registration, so a maintainer adding a
 * listener must add it in both places. Command methods such as startCapture, switchRecordToPhoto
 * and switchPhotoToRecord store state in fields before sending the command; the matching callbacks
 * read that state when the camera answers to decide which view method to call. Every callback that
 * touches the view first checks that mMvpView is not null, since camera events can arrive while no
 * view is attached.
 */
package com.selvovan.handheld.persenter.impl;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.handheld.model.impl.HandheldModel;
import com.selvovan.handheld.ui.view.INewHandheldView;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.livestreaming.core.listener.RESConnectionListener;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerCamCallBack;
import com.selvovan.natives.callback.FollowParamCallback;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03BatteryStatusListener;
import com.selvovan.sdk.callback.Ap03CurrentModeListener;
import com.selvovan.sdk.callback.Ap03NotifyOnGimbalParameterResultIntListener;
import com.selvovan.sdk.callback.Ap03RoboticArmListener;
import com.selvovan.sdk.callback.Ap03SysWarnListener;
import com.selvovan.sdk.callback.Ap03VisionDetectListener;
import com.selvovan.sdk.callback.Ap03VisionTrackListener;

public class NewHandheldPersenter extends BasePresenter<INewHandheldView, HandheldModel>
        implements Ap03NotifyOnGimbalParameterResultIntListener, PowerCamCallBack.CameraNotifyOnForwardLamp,
        PowerCamCallBack.CameraNotifyOnGestureSnap, PowerCamCallBack.CameraNotifyOnGestureSnapGroup,
        PowerCamCallBack.CameraNotifyOnGestureStartRecord, PowerCamCallBack.CameraNotifyOnGestureStopRecord, Ap03RoboticArmListener,
        CameraListener.CameraOnGestureStartTrackListener, CameraListener.CameraOnGestureStopTrackListener, Ap03SysWarnListener,
        Ap03BatteryStatusListener, CameraListener.CameraOnSetGestureFirstTimeTeachingStateListener,
        CameraListener.CameraOnGetGestureFirstTimeTeachingStateListener,
        CameraListener.CameraOnSetGestureOnlyDiscerningTypeListener, RESConnectionListener, Ap03VisionTrackListener,
        Ap03VisionDetectListener {
    /**
     * SDK singleton fetched in the constructor; the gimbal command methods call it directly, and
     * only getGimbalMode checks it for null first.
     */
    private PVSDK_AP03_API powerApiSDK;
    private CameraManager mCameraManager;
    private FollowParamCallback mFollowParamCallback;
    /**
     * Last capture type passed to either setCaptureMode overload.
     */
    private int tempType = -1;
    /**
     * setType picks which success method the capture-mode callback calls for photograph type 5:
     * the three-argument setCaptureMode sets it false, the four-argument one sets it true.
     * isMiddleToPhoto and isSlowMotion record what the view asked for when switching modes and are
     * read only when the camera reports that the switch is done.
     */
    private boolean setType = false, isMiddleToPhoto, isSlowMotion;
    /**
     * Cached video resolution, starting at 2; refreshed from the camera on every resolution-change
     * event and from saved preferences when the record-mode switch leaves slow motion.
     */
    private int resolution = 2;
    /**
     * Set by startCapture and reset to 0 by a gesture snap; onPhotograph compares it with 5 to
     * choose between starting the delay capture view and the plain photograph result.
     */
    private int captureMode;
    /**
     * Extra arguments of the latest startCapture call, -1 when the shorter overloads are used;
     * value1 is passed on to the view with timing, multi-shot and AEB progress.
     */
    private int value1, value2;


    CameraListener.CameraNotifyEnableHistogramListener cameraNotifyEnableHistogramListener =
            new CameraListener.CameraNotifyEnableHistogramListener() {
                @Override
                public void onEnableHistogram(int status) {
                    // Histogram on/off status is forwarded unchanged; events that arrive with no
                    // view are dropped.
                    if (mMvpView != null) {
                        mMvpView.showHistogramView(status);
                    }
                }
            };

    CameraListener.CameraNotifyHistogramDataListener cameraNotifyHistogramDataListener =
            new CameraListener.CameraNotifyHistogramDataListener() {
                @Override
                public void onGetHistogramData(int[] Histogram, int number) {
                    if (mMvpView != null) {
                        mMvpView.showHistogramData(Histogram, number);
                    }
                }
            };

    /**
     * Besides showing the mode name, any reported mode other than "FOLLOW" makes the presenter
     * request follow mode again through setFollowMode, so leaving follow mode from the device side
     * is answered with a new follow request.
     */
    private Ap03CurrentModeListener ap03CurrentModeListener = new Ap03CurrentModeListener() {
        @Override
        public void setCurrentMode(String mode, String extra) {
            if (mMvpView != null) {
                mMvpView.updateCurrentMode(mode);
            }
            if (!"FOLLOW".equals(mode)) {
                setFollowMode();
            }
        }
    };

    private CameraListener.CameraSetCaptureModeListener cameraSetCaptureModeListener =
            new CameraListener.CameraSetCaptureModeListener() {

                @Override
                public void onSetCaptureMode(String result) {
                    LogUtils.d("delayCapture : result = " + result);
                    if (mMvpView == null) {
                        return;
                    }

                    // Only a "0" result is acted on; any other result is logged and ignored. The
                    // type is read back from the camera manager, not from tempType, so it reflects
                    // what the camera holds.
                    if (result.equals("0")) {
                        int photoGraphType = CameraManager.getInstance().getPhotoGraphType();

                        // Example: after setCaptureMode(5, 3, 0, true) and a "0" result, type 5
                        // with setType true calls setDelayCaptureDataSuccess; types 0 to 4 report
                        // the mode switch; any other type triggers a full parameter refresh from
                        // the camera.
                        switch (photoGraphType) {
                            case 5:
                                if (setType) {
                                    mMvpView.setDelayCaptureDataSuccess();
                                } else {
                                    mMvpView.setDelayCaptureSuccess();
                                }
                                break;
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                mMvpView.onSwitchPhotographMode(result);
                                break;
                            default:
                                mCameraManager.getAllParameters();
                        }
                    }
                }
            };

    private PowerCamCallBack.CameraNotifyOnStopLapsePhoto cameraNotifyOnStopLapsePhoto =
            new PowerCamCallBack.CameraNotifyOnStopLapsePhoto() {
                @Override
                public void onStopLapsePhoto(String result) {
                    // The stop is reported to the view whatever result string arrives.
                    if (mMvpView == null) {
                        return;
                    }
                    mMvpView.stopDelayCapture();
                }
            };

    private PowerCamCallBack.CameraNotifyOnCreateLapseFiile cameraNotifyOnCreateLapseFiile =
            new PowerCamCallBack.CameraNotifyOnCreateLapseFiile() {
                @Override
                public void onCreateLapseFiile(String result) {
                    LogUtils.d("CreateLapseFiile", "result = " + result);
                    if (mMvpView == null) {
                        return;
                    }
                    // Only these two result codes change the view; every other code is only
                    // logged.
                    if (result.equals("0x802")) {
                        mMvpView.stopDelayCapture();
                    } else if (result.equals("0x803")) { //SD卡空间不足
                        mMvpView.storageFull(5);
                    }
                }
            };

    private PowerCamCallBack.CameraNotifyOnLapsePhotoNumber cameraNotifyOnLapsePhotoNumber =
            new PowerCamCallBack.CameraNotifyOnLapsePhotoNumber() {
                @Override
                public void onLapsePhotoNumber(int value1) {
                    // Negative counts are dropped. The parameter shadows the value1 field, so the
                    // field set by startCapture is left untouched.
                    if (value1 < 0) {
                        return;
                    }
                    if (mMvpView == null) {
                        return;
                    }
                    mMvpView.updatePhotoNum(value1);

                }
            };

    private PowerCamCallBack.CameraNotifyOnLapseFileDuration cameraNotifyOnLapseFileDuration =
            new PowerCamCallBack.CameraNotifyOnLapseFileDuration() {
                @Override
                public void onLapseFileDuration(int num, int total) {
                    LogUtils.d("Base_Camera_Manager", "num = " + num);

                    // Negative progress is dropped before the view check; total is passed through
                    // as received.
                    if (num < 0) {
                        return;
                    }
                    if (mMvpView == null) {
                        return;
                    }
                    mMvpView.updateFileSize(num, total);

                }
            };

    private CameraListener.CameraControllListener cameraControllListener =
            new CameraListener.CameraControllListener() {
                @Override
                public void onSwitchRecordMode(String num) {
                    LogUtils.d("onSwitchRecordMode = " + num);
                    if (mMvpView == null) {
                        return;
                    }

                    // The record-mode result is resolved by comparing the requested slow motion
                    // (isSlowMotion) with the camera's actual state. Requested and already at a
                    // slow-motion resolution: report success with that resolution. Requested but
                    // not there: ask for resolution 4, whose outcome returns through
                    // cameraResolutionChangeListener. Not requested but the camera is still in
                    // slow motion: restore the resolution saved in preferences. Otherwise: plain
                    // record-mode result.
                    mMvpView.onSwitchRecordMode();
                    if (isSlowMotion) {
                        if (isSlowMotionMode()) {
                            LogUtils.d("wang = "+getCameraCurrentResolution());
                            mMvpView.setSlowMotionModeSuccess(getCameraCurrentResolution());
                        } else {
                            setVideoResolution(4);
                        }
                    } else {
                        if (isSlowMotionMode()) {
                            resolution = SPHelperUtils.getInstance().getResolution();
                            LogUtils.d("mPresenter.getCameraCurrentResolution() = get = " +
                                    resolution);
                            setVideoResolution(resolution);
                        } else {
                            mMvpView.onSwitchRecordMode(num);
                        }
                    }
                }

                //当前是录像模式，切换成拍照模式
                @Override
                public void onSwitchPhotographMode(String num) {
                    if (mMvpView == null) {
                        return;
                    }

                    mMvpView.onSwitchPhotoMode();

                    // When the switch came from a timelapse request, the view sets up delay
                    // capture; otherwise the saved photo type is applied to the camera again.
                    if (isMiddleToPhoto) {

                        mMvpView.setCaptureDelayMode();
                    } else {
                        //需要设置拍照的类型
                        String str = SharedPreferencesUtils.getInstance().
                                getString("photo_type", "0-0");
                        String[] strType = str.split("-");
                        int type = Integer.parseInt(strType[0]);
                        int value1 = Integer.parseInt(strType[1]);

                        setCaptureMode(type, value1, 0);

                    }
                }

                @Override
                public void onPhotograph(String num) {
                    if (mMvpView == null) {
                        return;
                    }
                    LogUtils.d("Base_Camera_Manager", "onPhotograph , type = " + num);
                    LogUtils.d("Delayes", " onPhotograph , type = " + num +
                            "  captureMode = " + captureMode);
                    // "0" is success, split by captureMode; "0x803" reports full storage with 5;
                    // any other result triggers a full parameter refresh so the app resyncs with
                    // the camera.
                    if (num.equals("0")) {
                        if (captureMode == 5) {
                            mMvpView.startDelayCapture();
                        } else {
                            mMvpView.onPhotograph(num);
                        }
                    } else if (num.equals("0x803")) {
                        mMvpView.storageFull(5);
                    } else {
                        mCameraManager.getAllParameters();
                    }
                }

                @Override
                public void onTimingStart() {
                    LogUtils.d("onTimingStart onTimingStart" + value1);
                    if (mMvpView == null) {
                        return;
                    }
                    // Uses the value1 stored by the startCapture call that started this timed
                    // capture.
                    mMvpView.startTimeCapture(value1);

                }

                @Override
                public void onMultipleShotsStart() {
                    if (mMvpView == null) {
                        return;
                    }
                    // Reports a starting count of 0 together with the value1 stored by
                    // startCapture.
                    mMvpView.setMultipleShotsSuccess("", 0, value1);

                }

                @Override
                public void onAEBMultiplePhotoStart() {
                    if (mMvpView == null) {
                        return;
                    }
                    mMvpView.setAEBMultipleShotsSuccess("", 0, value1);
                }

                // No action here; the HDR outcome arrives through
                // mCameraHDRMultiplePhotoStateListener.
                @Override
                public void onHDRMultiplePhotoStart() {
                }

                @Override
                public void onStartRecordVideo(String num) {
                    if (mMvpView == null) {
                        return;
                    }
                    mMvpView.onStartRecordVideo(num);
                }

                @Override
                public void onStopRecordVideo(String num) {
                    if (mMvpView == null) {
                        return;
                    }
                    mMvpView.onStopRecordVideo(num);
                }

                @Override
                public void onCameraStateChange(int mState) {
                    if (mMvpView == null) {
                        return;
                    }
                    mMvpView.onCameraStateChange(mState);
                }

                @Override
                public void fail(String s) {
                    if (mMvpView == null) {
                        return;
                    }
                    mMvpView.onCaptureFail(s);


                }

                @Override
                public void onStorageFull(String num, int value) {
                    if (mMvpView == null) {
                        return;
                    }
                    mMvpView.storageFull(value);
                }
            };

    private PowerCamCallBack.CameraNotifyOnDelayPhoto cameraNotifyOnDelayPhoto =
            new PowerCamCallBack.CameraNotifyOnDelayPhoto() {

                @Override
                public void onDelayPhoto(String result) {
                    LogUtils.d("cameraNotifyOnDelayPhoto result = " + result);
                    if (mMvpView == null) {
                        return;
                    }

                    // Only the exact string "timer_snap_success" counts as success; every other
                    // result, including an unknown one, is reported as failure.
                    if (result.equals("timer_snap_success")) {
                        mMvpView.timeCaptureSuccess();
                    } else {
                        mMvpView.timeCaptureFail();
                    }
                }
            };
    private CameraListener.CameraNotifyStopDelayTimePhotoListener
            cameraNotifyStopDelayTimePhotoListener = new CameraListener
            .CameraNotifyStopDelayTimePhotoListener() {

        @Override
        public void stopDelayTimePhoto(String result) {
            LogUtils.d("stopDelayTimePhoto = " + result);
            if (mMvpView == null) {
                return;
            }
            // Only a "0" result stops the timer on the view; other results are logged only.
            if (result.equals("0")) {
                mMvpView.stopTimeCapture();
            }
        }
    };

    private CameraListener.CameraNotifyGetRecordTimeListener
            cameraNotifyGetRecordTimeListener = new CameraListener

            .CameraNotifyGetRecordTimeListener() {
        @Override
        public void getRecordTime(String num) {
            if (mMvpView == null) {
                return;

            }

            mMvpView.setRecordingTime(num);


        }
    };

    private PowerCamCallBack.CameraNotifyOnMultiplePhotoListener cameraNotifyOnMultiplePhotoListener =
            new PowerCamCallBack.CameraNotifyOnMultiplePhotoListener() {
                @Override
                public void onMultiplePhoto(int count) {
                    if (mMvpView == null) {
                        return;
                    }

                    // A count of -1 signals failure; any other count is forwarded together with
                    // the value1 stored by startCapture.
                    if (count == -1) {
                        mMvpView.multiShotsFail();

                    } else {
                        mMvpView.setMultipleShotsSuccess("", count, value1);
                    }
                }
            };

    private CameraListener.CameraAEBMultiplePhotoStateListener mCameraAEBMultiplePhotoStateListener = new CameraListener
            .CameraAEBMultiplePhotoStateListener() {
        @Override
        public void onAEBMultiplePhotoState(int count) {
            if (mMvpView == null) {
                return;
            }

            // Same contract as the multi-shot listener: -1 is failure, any other count is
            // progress.
            if (count == -1) {
                mMvpView.setAEBMultipleShotsFail();
            } else {
                mMvpView.setAEBMultipleShotsSuccess("", count, value1);
            }
        }
    };

    private CameraListener.CameraHDRMultiplePhotoStateListener mCameraHDRMultiplePhotoStateListener = new CameraListener
            .CameraHDRMultiplePhotoStateListener() {
        @Override
        public void onHDRMultiplePhotoState(String state) {
            if (mMvpView == null) {
                return;
            }

            // An empty or null state and any string other than "hdr_snap_success" are both treated
            // as failure.
            if (TextUtils.isEmpty(state) || !state.equals("hdr_snap_success")) {
                mMvpView.setHDRMultipleShotsFail();
            } else {
                mMvpView.setHDRMultipleShotsSuccess();
            }
        }
    };
    private CameraListener cameraConnectionListener = new CameraListener() {

        @Override
        public void onCameraConnect() {
            if (mMvpView == null) {
                return;
            }
            mMvpView.connected();

        }

        @Override
        public void onCameraDisconnect() {
            if (mMvpView == null) {
                return;
            }
            mMvpView.disConnect();
        }

        // A heartbeat timeout and a failed connection are both reported as connectFail, while a
        // connect timeout is ignored.
        @Override
        public void onCameraConnectHeartBeatTimeOut() {
            if (mMvpView == null) {
                return;
            }
            mMvpView.connectFail();

        }

        @Override
        public void onCameraConnectTimeOut() {

        }

        @Override
        public void onCameraConnectFaile() {
            if (mMvpView == null) {
                return;
            }

            mMvpView.connectFail();

        }
    };

    private CameraListener.CameraNotifyOnSDFullListener cameraNotifyOnSDFullListener = new
            CameraListener.CameraNotifyOnSDFullListener() {
                @Override
                public void onSDFull() {
                    if (mMvpView == null) {
                        return;
                    }
                    mMvpView.onSDFull();
                }
            };

    private CameraListener.CameraNotifyOnInternalStorageFullListener cameraNotifyOnInternalStorageFullListener = new
            CameraListener.CameraNotifyOnInternalStorageFullListener() {
                @Override
                public void onInternalStorageFull() {
                    if (mMvpView == null) {
                        return;
                    }
                    mMvpView.onInternalStorageFull();
                }
            };

    private CameraListener.CameraResolutionChangeListener cameraResolutionChangeListener = new CameraListener.CameraResolutionChangeListener() {
        @Override
        public void onVideoResolutionChange(String status) {
            LogUtils.d("resolution = " + getCameraCurrentResolution() + " type = " + status);
            // The cache is refreshed before the view check, so resolution stays current even with
            // no view attached.
            resolution = mCameraManager.getCameraCurrentResolution();
            if (mMvpView == null) {
                return;
            }

            // A "0" result at a resolution outside 4, 7 and 8 (the values isSlowMotionMode also
            // tests) is reported as a record-mode switch; at 4, 7 or 8 it is reported as
            // slow-motion success. Any non-"0" result is reported as slow-motion failure.
            if (status.equals("0")) {
                if (resolution != 4 && resolution != 7 && resolution != 8) {
                    mMvpView.onSwitchRecordMode(status);

                } else {

                    mMvpView.setSlowMotionModeSuccess(resolution);
                }
            } else {
                mMvpView.setSlowMotionModeFail();
            }
        }

        @Override
        public void onPhotoResolutionChange(String status) {

        }
    };

    private CameraListener.CameraOnRecordDurationListener mCameraOnRecordDurationListener = recordDuration -> {
        if (mMvpView != null) {
            mMvpView.onUpdateRecordingTime(recordDuration);
        }
    };

    private CameraListener.CameraSetCurrentStorageDeviceListener mCameraSetCurrentStorageDeviceListener = TFPath -> {
        // An empty or null path is ignored; otherwise the path is posted on the RxBus at key 0 of
        // a one-entry SparseArray, with no view needed.
        if (TextUtils.isEmpty(TFPath)) {
            return;
        }

        SparseArray sparseArray = new SparseArray(1);
        sparseArray.put(0, TFPath);
        RxBus.get().post(RxBusConstant.RESET_CAMERA_UPDATE_STORAGE_PARAMS, sparseArray);
    };

    CameraListener.CameraOnGestureSDFullListener mCameraOnGestureSDFullListener = new CameraListener.CameraOnGestureSDFullListener() {
        @Override
        public void onGestureSDFull() {
            if (mMvpView != null) {
                // true marks the SD card as full, while the internal-storage listener below passes
                // false.
                mMvpView.onGestureFull(true);
            }
        }
    };

    CameraListener.CameraOnGestureInternalStorageFullListener mCameraOnGestureInternalStorageFullListener = new CameraListener.CameraOnGestureInternalStorageFullListener() {
        @Override
        public void onGestureInternalStorageFull() {
            if (mMvpView != null) {
                mMvpView.onGestureFull(false);
            }
        }
    };

    private CameraListener.CameraOnCameraSensorHighTemperatureListener mCameraOnCameraSensorHighTemperatureListener = integer -> {
        if (mMvpView == null) {
            return;
        }

        mMvpView.onCameraSensorHighTemperature(integer);
    };

    private CameraListener.CameraNotifyOnSDStorageSlowListener mCameraNotifyOnSDStorageSlowListener = () -> {
        if (mMvpView == null) {
            return;
        }
        mMvpView.onSDStorageSlowNotify();
    };

    /**
     * Field initializers run before this body, so every listener field passed below already holds
     * its object. Both managers are singletons, so each new presenter adds its own listeners to
     * the same shared managers until removeListener runs.
     */
    public NewHandheldPersenter() {
        powerApiSDK = PVSDK_AP03_API.getInstance();
        mCameraManager = CameraManager.getInstance();

        Ap03Manager.getInstance().addAp03NotifyOnGimbalParameterResultIntListener(this);
        Ap03Manager.getInstance().addAp03SysWarnListener(this);
        Ap03Manager.getInstance().addRoboticArmListener(this);
        Ap03Manager.getInstance().setBatteryStatusListener(this);
        Ap03Manager.getInstance().setVisionDetectListener(this);

        Ap03Manager.getInstance().setVisionTrackLIstener(this);

        mCameraManager.addCameraEnableHistogramListener(cameraNotifyEnableHistogramListener);

        mCameraManager.addCameraHistogramDataListener(cameraNotifyHistogramDataListener);
        //监听模式切换
        Ap03Manager.getInstance().setCurrentModeListener(ap03CurrentModeListener);

        mCameraManager.addCameraNotifyOnForwardLampListener(this);
        mCameraManager.addCameraNotifyOnGestureSnapListener(this);
        mCameraManager.addCameraNotifyOnGestureSnapGroupListener(this);
        mCameraManager.addCameraNotifyOnGestureStartRecordListener(this);
        mCameraManager.addCameraNotifyOnGestureStopRecordListener(this);
        mCameraManager.addCameraOnGestureStartTrackListener(this);
        mCameraManager.addCameraOnGestureStopTrackListener(this);
        mCameraManager.addCameraControllListener(cameraControllListener);
        mCameraManager.addCameraSetCaptureModeListener(cameraSetCaptureModeListener);
        mCameraManager.addCameraNotifyOnStopLapsePhotoListener(cameraNotifyOnStopLapsePhoto);
        mCameraManager.addCameraNotifyOnLapsePhotoNumber(cameraNotifyOnLapsePhotoNumber);
        mCameraManager.addCameraNotifyOnLapseFileDuration(cameraNotifyOnLapseFileDuration);
        mCameraManager.addCameraNotifyOnDelayPhoto(cameraNotifyOnDelayPhoto);
        mCameraManager.addCameraNotifyOnCreateLapseFiile(cameraNotifyOnCreateLapseFiile);
        mCameraManager.addCameraNotifyStopDelayTimePhotoListener(cameraNotifyStopDelayTimePhotoListener);
        mCameraManager.addCameraNotifyGetRecordTimeListener(cameraNotifyGetRecordTimeListener);
        mCameraManager.addCameraNotifyOnMultiplePhotoListener(cameraNotifyOnMultiplePhotoListener);
        mCameraManager.addCameraAEBMultiplePhotoStateListener(mCameraAEBMultiplePhotoStateListener);
        mCameraManager.addCameraHDRMultiplePhotoStateListener(mCameraHDRMultiplePhotoStateListener);
        mCameraManager.addCameraListener(cameraConnectionListener);
        mCameraManager.addCameraOnSDFullListener(cameraNotifyOnSDFullListener);
        mCameraManager.addCameraOnInternalStorageFullListener(cameraNotifyOnInternalStorageFullListener);
        mCameraManager.addCameraResolutionChangeListener(cameraResolutionChangeListener);
        mCameraManager.addCameraOnRecordDurationListener(mCameraOnRecordDurationListener);
        mCameraManager.addCameraSetCurrentStorageDeviceListener(mCameraSetCurrentStorageDeviceListener);

        mCameraManager.addCameraOnGestureSDFullListener(mCameraOnGestureSDFullListener);
        mCameraManager.addCameraOnGestureInternalStorageFullListener(mCameraOnGestureInternalStorageFullListener);

        // Created here and reused by setComposition, which recreates it only if it is null.
        mFollowParamCallback = new FollowParamCallback();

        mCameraManager.addCameraOnCameraSensorHighTemperatureListener(mCameraOnCameraSensorHighTemperatureListener);
        mCameraManager.addCameraOnSDStorageSlowListener(mCameraNotifyOnSDStorageSlowListener);

        mCameraManager.addCameraOnSetGestureFirstTimeTeachingStateListener(this);
        mCameraManager.addCameraOnGetGestureFirstTimeTeachingStateListener(this);
        mCameraManager.addCameraOnSetGestureOnlyDiscerningTypeListener(this);

        // The streaming listener is set rather than added; removeListener clears it by setting
        // null.
        LiveStreaming.getInstance().setLiveStreamingListener(this);
    }


    /**
     * Reverses the constructor's registrations; until this runs, the managers keep calling into
     * this presenter. Camera listeners are removed only when mCameraManager is non-null, while the
     * Ap03 and streaming removals always run.
     */
    public void removeListener() {
        if (mCameraManager != null) {
            mCameraManager.removeCameraEnableHistogramListener(cameraNotifyEnableHistogramListener);

            mCameraManager.removeCameraHistogramDataListener(cameraNotifyHistogramDataListener);

            mCameraManager.removeCameraNotifyOnForwardLampListener(this);
            mCameraManager.removeCameraNotifyOnGestureSnapListener(this);
            mCameraManager.removeCameraNotifyOnGestureSnapGroupListener(this);
            mCameraManager.removeCameraNotifyOnGestureStartRecordListener(this);
            mCameraManager.removeCameraNotifyOnGestureStopRecordListener(this);
            mCameraManager.removeCameraOnGestureStopTrackListener(this);
            mCameraManager.removeCameraOnGestureStartTrackListener(this);
            mCameraManager.removeCameraControllListener(cameraControllListener);
            mCameraManager.removeCameraSetCaptureModeListener(cameraSetCaptureModeListener);
            mCameraManager.removeCameraNotifyOnStopLapsePhotoListener(cameraNotifyOnStopLapsePhoto);

            mCameraManager.removeCameraNotifyOnLapsePhotoNumber(cameraNotifyOnLapsePhotoNumber);
            mCameraManager.removeCameraNotifyOnDelayPhoto(cameraNotifyOnDelayPhoto);
            mCameraManager.removeCameraNotifyOnCreateLapseFiile(cameraNotifyOnCreateLapseFiile);
            mCameraManager.removeCameraNotifyOnLapseFileDuration(cameraNotifyOnLapseFileDuration);
            mCameraManager.removeCameraNotifyStopDelayTimePhotoListener(cameraNotifyStopDelayTimePhotoListener);
            mCameraManager.removeCameraNotifyGetRecordTimeListener(cameraNotifyGetRecordTimeListener);

            mCameraManager.removeCameraNotifyOnMultiplePhotoListener(cameraNotifyOnMultiplePhotoListener);
            mCameraManager.removeCameraOnSDFullListener(cameraNotifyOnSDFullListener);
            mCameraManager.removeCameraOnInternalStorageFullListener(cameraNotifyOnInternalStorageFullListener);
            mCameraManager.removeCameraListener(cameraConnectionListener);
            mCameraManager.removeCameraAEBMultiplePhotoStateListener(mCameraAEBMultiplePhotoStateListener);
            mCameraManager.removeCameraHDRMultiplePhotoStateListener(mCameraHDRMultiplePhotoStateListener);
            mCameraManager.removeCameraResolutionChangeListener(cameraResolutionChangeListener);
            mCameraManager.removeCameraOnRecordDurationListener(mCameraOnRecordDurationListener);
            mCameraManager.removeCameraSetCurrentStorageDeviceListener(mCameraSetCurrentStorageDeviceListener);

            mCameraManager.removeCameraOnGestureSDFullListener(mCameraOnGestureSDFullListener);
            mCameraManager.removeCameraOnGestureInternalStorageFullListener(mCameraOnGestureInternalStorageFullListener);

            mCameraManager.removeCameraOnCameraSensorHighTemperatureListener(mCameraOnCameraSensorHighTemperatureListener);
            mCameraManager.removeCameraOnSDStorageSlowListener(mCameraNotifyOnSDStorageSlowListener);

            mCameraManager.removeCameraOnSetGestureFirstTimeTeachingStateListener(this);
            mCameraManager.removeCameraOnGetGestureFirstTimeTeachingStateListener(this);
            mCameraManager.removeCameraOnSetGestureOnlyDiscerningTypeListener(this);
        }
        Ap03Manager.getInstance().removeRoboticArmListener(this);
        Ap03Manager.getInstance().removeAp03NotifyOnGimbalParameterResultIntListener(this);
        Ap03Manager.getInstance().removeAp03SysWarnListener(this);
        Ap03Manager.getInstance().removeBatteryStatusListener(this);

        Ap03Manager.getInstance().removeCurrentModeListener(ap03CurrentModeListener);

        LiveStreaming.getInstance().setLiveStreamingListener(null);
        Ap03Manager.getInstance().removeVisionTrackLIstener(this);
        Ap03Manager.getInstance().removeVisionDetectListener(this);
    }

    /**
     * Whether the gimbal pitch turns down
     *
     * @param isDown
     * @param palstance
     */
    public void setGimbalPitchPalstance(int isDown, int palstance) {
        // isDown and palstance go to the first and third arguments; the middle argument is fixed
        // at 0.
        powerApiSDK.setGimbalPalstance(isDown, 0, palstance);
    }

    /**
     * gimbal homing
     */
    public void setGimbalHoming() {
        // Sends a fixed angle triple as the homing position.
        powerApiSDK.setGimbalAngle(-10, 0, 0);
    }

    /**
     * Set gimbal mode
     *
     * @param mode
     */
    public void setGimbaMode(int mode) {
        // Written as gimbal parameter "PV_GIM_DV_MODE"; getGimbalMode below only requests the
        // value, and answers come back through setGetGimbalParameterResult.
        powerApiSDK.uploadGimbalIntParameter("PV_GIM_DV_MODE", mode);
    }

    public void getGimbalMode() {
        if (powerApiSDK != null) {
            powerApiSDK.downloadGimbalParameter("PV_GIM_DV_MODE");
        }
    }


    /**
     * Uploads 0 for the gimbal arm status parameter
     */
    public void setGimbalParamter() {
        powerApiSDK.uploadGimbalIntParameter("PV_GIM_ARM_STAS", 0);
    }


    /**
     * 设置follow模式
     */
    public void setFollowMode() {
        // Follow mode and setMannalMode differ only in the first argument, 10 here and 0 there,
        // and ap03CurrentModeListener calls this one whenever the mode is not "FOLLOW".
        powerApiSDK.setFlightingMode(10, 0);

    }

    public void setMannalMode() {
        powerApiSDK.setFlightingMode(0, 0);
    }

    public void getRecordTime() {
        mCameraManager.getRecordTime();
    }


    //Sends the frame to track to the vision tracker
    public void setTrackData(float x, float y, float width, float height) {

        // Forwards the rectangle as given, with the three trailing arguments fixed at 0.0f, -2 and
        // 0L.
        powerApiSDK.setVisionTrackFrame(x, y, width, height, 0.0f, -2, 0L);

    }

    /**
     * The heading trim
     *
     * @param value
     */
    public void setYawValue(int value) {
        // Written as gimbal parameter "PV_GIM_YAW_ADJ", the same name getGimbalValue reads back.
        powerApiSDK.uploadGimbalIntParameter("PV_GIM_YAW_ADJ", value);
    }

    /**
     * The roll trim
     *
     * @param value
     */
    public void setRollValue(int value) {
        powerApiSDK.uploadGimbalIntParameter("PV_GIM_ROLL_ADJ", value);
    }

    /**
     * Sets the gimbal LSE flag
     *
     * @param status
     */
    public void setGimbalStatus(int status) {
        powerApiSDK.uploadGimbalIntParameter("PV_GIM_LSE_FLAG", status);
    }


    public void getGimbalValue() {
        // Two separate requests; each answer arrives on its own through
        // setGetGimbalParameterResult, carrying the parameter name so the view can tell roll from
        // yaw.
        powerApiSDK.downloadGimbalParameter("PV_GIM_ROLL_ADJ");
        powerApiSDK.downloadGimbalParameter("PV_GIM_YAW_ADJ");
    }

    /**
     * Sets the follow framing
     *
     * @param type
     */
    public void setComposition(int type) {
        if (mFollowParamCallback == null) {
            mFollowParamCallback = new FollowParamCallback();
        }

        // The same callback object is reused, so only switchFraming changes here and any other
        // fields keep the values they already had when it is sent again.
        mFollowParamCallback.switchFraming = type;
        powerApiSDK.setFollowParam(mFollowParamCallback);
    }

    /**
     * Sets the capture type and its parameters
     *
     * @param type
     * @param delayTime
     * @param captureAmount
     */
    public void setCaptureMode(int type, int delayTime, int captureAmount) {
        // Clearing setType makes a later type-5 success report setDelayCaptureDataSuccess false,
        // so the view gets setDelayCaptureSuccess instead.
        tempType = type;
        setType = false;
        mCameraManager.setCaptureMode(type, delayTime, captureAmount);
    }

    public void setCaptureMode(int type, int delayTime, int captureAmount, boolean setType) {
        tempType = type;
        // Sets setType to true so a type-5 success calls setDelayCaptureDataSuccess.
        this.setType = true;
        mCameraManager.setCaptureMode(type, delayTime, captureAmount);
    }

    public void startCapture(int mode) {
        // The shorter overloads fill the missing arguments with -1, so startCapture(2) stores
        // value1 = -1 and value2 = -1.
        startCapture(mode, -1);
    }

    public void startCapture(int mode, int value) {
        startCapture(mode, value, -1);
    }

    public void startCapture(int mode, int value1, int value2) {
        // Stored before the command is sent, so the callbacks that answer it (onPhotograph,
        // onTimingStart, the multi-shot listeners) read this call's values.
        captureMode = mode;
        this.value1 = value1;
        this.value2 = value2;
        // Only mode 4 passes value1 to the camera; other modes start with no argument.
        if (mode == 4) {
            mCameraManager.doStartPhoto(value1);
        } else {
            mCameraManager.doStartPhoto();
        }
    }

    public void stopTimingCapture() {
        mCameraManager.stopDelayTimePhoto();
    }


    public void stopDelayCapture() {
        mCameraManager.stopLapsePhoto();
    }

    public void setVideoResolution(int type) {
        mCameraManager.setVedioResolution(type);
    }

    public boolean isSlowMotionMode() {
        // Each comparison reads the resolution from the camera manager again; 4, 7 and 8 are the
        // values treated as slow motion here and in cameraResolutionChangeListener.
        return getCameraCurrentResolution() == 4 || getCameraCurrentResolution() == 7
                || getCameraCurrentResolution() == 8;
    }

    public int getCameraCurrentResolution() {
        return CameraManager.getInstance().getCameraCurrentResolution();
    }

    /**
     * 录像模式下切换图片
     *
     * @param isTimelapse
     */
    public void switchRecordToPhoto(boolean isTimelapse) {
        // Must be set before switchToSnapMode, because onSwitchPhotographMode reads it when the
        // camera confirms the switch.
        isMiddleToPhoto = isTimelapse;
        mCameraManager.switchToSnapMode();

    }

    /**
     * 拍摄模式下切换录像模式
     *
     * @param isSlowMotionMode
     */
    public void switchPhotoToRecord(boolean isSlowMotionMode) {
        // Must be set before switchToRecordMode, because onSwitchRecordMode reads it to decide
        // between keeping, entering or leaving slow motion.
        isSlowMotion = isSlowMotionMode;
        mCameraManager.switchToRecordMode();

    }


    @Override
    public void setGetGimbalParameterResult(String s, String name, int value) {
        // Every parameter result, whatever its name, goes to the same view method with its status
        // string, name and value.
        Log.d("NewHandheldPersenter", "status===" + s + "====name====" + name + "=====value=====" + value);
        if (mMvpView != null) {
            mMvpView.updateGimbalStatus(s, name, value);
        }
    }


    @Override
    public void getFollowDetectInfo(long time, float[] x, float[] y, float[] left, float[] right, float[] confidence,
                                    short[] category, int num) {
        if (mMvpView != null) {
            mMvpView.updateDetectData(time, x, y, left, right, confidence, category, num);
        }
    }

    @Override
    public void getFollowTrackInfo(float x, float y, float w, float h, float v, int focusStatus, int rtlStatus) {
        if (mMvpView != null) {
            mMvpView.updateTrackStatus(x, y, w, h, v, focusStatus, rtlStatus);
        }
    }

    @Override
    public void onForwardLamp() {
        Logger.t("gesture").w("onForwardLamp");
        // Posted on the RxBus even when no view is attached.
        RxBus.get().post(RxBusConstant.NOTIFY_RETURN_HANDHELD);
    }

    @Override
    public void onGestureSnap() {
        Logger.t("gesture").w("onGestureSnap");
        if (mMvpView == null) {
            return;
        }

        // A gesture snap resets capture state to a single photo: captureMode 0, camera photograph
        // type 0 and saved "0-0", so a later return to photo mode restores type 0. None of this
        // happens when no view is attached.
        mMvpView.gestureTakePhotoStart();
        captureMode = 0;
        CameraManager.getInstance().setPhotoGraphType(0);
        SharedPreferencesUtils.getInstance().saveData("photo_type", "0-0");
    }

    @Override
    public void onGestureSnapGroup() {
        Logger.t("gesture").w("onGestureSnapGroup");
        if (mMvpView != null) {
            // Group snap is only recorded with code 2, while gesture tracking uses code 1.
            mMvpView.onGestureBuriedPoint(2);
        }
    }

    @Override
    public void onGestureStartRecord() {
        if (mMvpView == null) {
            return;
        }

        mMvpView.gestureStartRecord();
    }

    @Override
    public void onGestureStopRecord() {
        if (mMvpView == null) {
            return;
        }

        mMvpView.gestureStopRecord();
    }

    @Override
    public void onGestureStartTrack() {
        if (mMvpView != null) {
            mMvpView.onGestureBuriedPoint(1);
            mMvpView.onGestureStartFollow();
        }
        Logger.t("gesture").w("onGestureStartTrack");
    }

    @Override
    public void onGestureStopTrack() {
        if (mMvpView != null) {
            mMvpView.onGestureStopFollow();
        }
    }

    @Override
    public void getSysWarnInfo(int warnType, int warnLevel, int warnCode) {
        if (mMvpView != null) {
            mMvpView.updateWarnInfo(warnType, warnLevel, warnCode);
        }
    }

    @Override
    public void onRoboticArmStateGet() {

    }

    @Override
    public void onRoboticArmStateChange(boolean isArm, boolean isReady, boolean isCheckSuccess) {
        // The screen is left when either the arm or the ready flag is true; isCheckSuccess is not
        // consulted.
        if (isArm || isReady) {
            RxBus.get().post(RxBusConstant.EXIT_FROM_DV);
            RouterUtil.Home.getHomeActivity();
        }
    }

    @Override
    public void getBatterInfo(String batterySN, String batteryName, int value) {
    }

    @Override
    public void getBatteryElectric(float totalVoltage, int cell1Vol, int cell2Vol, int cell3Vol, int cell4Vol, int cell5Vol,
                                   int cell6Vol, int cell7Vol, int cell8Vol, int cell9Vol, int cell10Vol, int cell11Vol) {
    }

    @Override
    public void getBatteryTime(int value) {
    }

    @Override
    public void getFlyBatteryElectric(int battery, int batteryPercent) {
    }

    @Override
    public void getHandhledBatteryValue(float battery) {
        // Only the handheld battery value reaches the view; the other battery callbacks above do
        // nothing.
        if (mMvpView != null) {
            mMvpView.updateHandleBattery(battery);
        }
    }

    @Override
    public void detachView() {
        super.detachView();

        // Removing the mode listener here as well means mode reports stop triggering setFollowMode
        // once the view detaches, even before removeListener is called.
        Ap03Manager.getInstance().removeCurrentModeListener(ap03CurrentModeListener);
    }

    @Override
    public void onSetGestureFirstTimeTeachingState(String result) {
        if (mMvpView != null) {
            mMvpView.onSetGestureFirstTimeState(result);
        }
    }

    @Override
    public void onGetGestureFirstTimeTeachingState(String result) {
        if (mMvpView != null) {
            mMvpView.onGetGestureFirstTimeState(result);
        }
    }

    @Override
    public void onSetGestureOnlyDiscerningType(String result) {
        if (mMvpView != null) {
            mMvpView.onSetGestureOnlyDiscerningResult(result);
        }
    }
    /**
     * 直播------------------------------------------------>start
     */
    @Override
    public void onOpenConnectionSuccess() {
        // Live streaming results are forwarded one-to-one to the matching view methods, with write
        // errors passing their error number through.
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
    public void onWriteError(int errno) {
        if (mMvpView != null) {
            mMvpView.liveWriteError(errno);
        }
    }

    /**
     * -----------------------------------------------------end
     */
}
