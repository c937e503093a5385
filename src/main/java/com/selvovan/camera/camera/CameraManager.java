/*
 * Wraps the native PowerCamSDK handle held in the inherited mPowerCamSDK field in a single shared,
 * lazily created instance that callers use to drive the camera. Setter-style commands mostly copy
 * the requested value into an inherited local* field and then forward it to the SDK, clamping a
 * few ranges first; query commands forward a request and return nothing. Plain getters return
 * inherited state fields that this class assigns only in a handful of setters. The long middle
 * section keeps one add-if-absent list per callback type, and the last section stores view sizes
 * and flags for callers. initCameraSdk must run before any method that dereferences mPowerCamSDK,
 * since only getAllParameters checks it for null.
 */
package com.selvovan.camera.camera;

import android.text.TextUtils;

import com.selvovan.base.utils.LogUtils;
import com.selvovan.natives.PowerCamCallBack;
import com.selvovan.natives.PowerCamSDK;

public class CameraManager extends BaseCameraManager {

    /**
     * Log tag used only by the error log in setCameraSysTime; every other log call in this class
     * passes its own literal tag.
     */
    private String Tag = "Camera_Manager";
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built object: a thread
     * that reads a non-null reference outside the lock also sees every write the constructor made.
     */
    private static volatile CameraManager instanceCamManager;
    /**
     * Plain flag behind isEvOnly and setEvOnly; nothing else in this class reads or writes it, so
     * its meaning comes entirely from those callers.
     */
    private boolean evOnly = false;
    /**
     * Like evOnly, this flag is only stored and returned through its accessor pair and starts as
     * false.
     */
    private boolean isInNormalFollow = false;
    /**
     * Starts at 0 and is changed only through setLocalRemoteTag, with no range check on the stored
     * value.
     */
    private int localRemoteTag =0;
    /**
     * Last device number passed to formatStorageDevice, reported by getLocalFormatType; it reads 0
     * until the first format request.
     */
    private int localFormatType = 0;
    /**
     * Package-private, unlike most of its neighbours, so other classes in this package can read or
     * write it directly; setAudioRate is the only method here that assigns it.
     */
    int localAudioRate;
    /**
     * This surface size pair and the V pair below are package-private and start at 0, so a read
     * before the first setter call yields 0 rather than a measured size.
     */
    int localSurfaceHeight = 0;
    int localSurfaceWidth = 0;
    int localVSurfaceHeight = 0;
    int localVSurfaceWidth = 0;
    /**
     * Stored only through setWaterModeTag; it is a different field from the inherited
     * waterMarkType and localWaterMarkType that setEnableLogo and getWaterMarkType handle.
     */
    private int waterModeTag = 0;
    /**
     * Screen sizes for the H and V variants are four independent ints supplied by callers; any one
     * left unset reads as 0 by Java default.
     */
    private int localVScreenWidth;
    private int localHScreenHeight;
    private int localHScreenWidth;
    /**
     * Written only by setCurrentRecordTime; the getRecordTime query sends a request to the SDK and
     * does not touch this field.
     */
    private int currentRecordTime;
    private int localVScreenHeight;
    /**
     * Video surface size, kept apart from the localSurface* and localVSurface* pairs and also 0
     * until a setter runs.
     */
    private int videoSurfaceWidth;
    private int videoSurfaceHeight;

    /**
     * Private so getInstance is the only way to obtain an object; it does no work, leaving the SDK
     * handle unset until initCameraSdk runs.
     */
    private CameraManager() {
    }

    public boolean isEvOnly() {
        return evOnly;
    }

    public void setEvOnly(boolean evOnly) {
        this.evOnly = evOnly;
    }

    /**
     * 获取单例
     *
     * @return CameraManager
     */
    public static CameraManager getInstance() {
        // The first check runs without the lock, so once the instance exists every later call
        // returns it without contending for the class monitor.
        if (instanceCamManager == null) {
            synchronized (CameraManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the outer check and acquiring the monitor; without this second
                // test two instances could be built and one of them lost.
                if (instanceCamManager == null) {
                    instanceCamManager = new CameraManager();
                }
            }
        }
        return instanceCamManager;
    }

    public boolean isInNormalFollow() {
        return isInNormalFollow;
    }

    public void setInNormalFollow(boolean inNormalFollow) {
        isInNormalFollow = inNormalFollow;
    }
    //------------------------------------------------------相机SDK对象相关--------------------------------------------------------------------

    /**
     * 初始化SDK
     */
    public void initCameraSdk(boolean isBuildModule) {
        // Only the first call does anything: once mPowerCamSDK is non-null, later calls return at
        // once whatever isBuildModule is, and that argument is used only in the log line.
        if (mPowerCamSDK == null) {
            LogUtils.d("camera_get_all", "--->initCameraSdk() ...isBuildModule= " + isBuildModule);
            // The handle is assigned before setCameraCallBackListeners runs, so that call already
            // sees a non-null mPowerCamSDK when it executes.
            mPowerCamSDK = PowerCamSDK.getInstance();
            setCameraCallBackListeners();
        }
    }
    /**
     * Synchronized on this instance's monitor, as are getPhotoGraphType and the camera-status
     * pair, so it waits while another thread is inside any of those methods.
     */
    public synchronized Boolean getCameraConnect() {
        return isCameraConnect;
    }

    public synchronized int getPhotoGraphType() {
        return photoGraphType;
    }

    public void setPhotoGraphType(int photoGraphType) {
        this.photoGraphType = photoGraphType;
    }

    public boolean ismCameraEnableHistogram() {
        return mCameraEnableHistogram;
    }

    /**
     * Read under the same monitor that setCameraCurrentStatus writes under, so a reader on another
     * thread sees the latest status that method stored.
     */
    public synchronized int getCameraCurrentStatus() {
        return mCameraCurrentStatus;
    }

    /**
     * Holding the instance lock while writing pairs this setter with the synchronized getter
     * above; a plain write elsewhere would not give the same visibility guarantee.
     */
    public synchronized void setCameraCurrentStatus(int cameraCurrentStatus) {
        mCameraCurrentStatus = cameraCurrentStatus;
    }

    public int getCameraAudioState() {
        return cameraAudioState;
    }

    public void setCameraAudioState(int cameraAudioState) {
        // Updates both the reported field and the local request copy, so getCameraAudioState and
        // localAudioState agree afterwards; unlike enableAudio, no command goes to the SDK.
        this.cameraAudioState = cameraAudioState;
        localAudioState = cameraAudioState;
    }

    /**
     * Despite the get prefix this returns nothing: it only asks the SDK for the current exposure
     * status, and any result arrives by some other path, never through this method.
     */
    public void getPhotoCurrentExposureState() {
        mPowerCamSDK.getCurrentExposureStatus();
    }

    /**
     * This getter and the ones after it return inherited fields directly, with no lock and no SDK
     * call; the values that the matching set commands write go into separate local* fields, so the
     * two can differ.
     */
    public int getExposureMode() {
        return exposureMode;
    }

    public int getIsoType() {
        return isoType;
    }

    public int getExptimeValue() {
        return exptimeValue;
    }

    public int getMeteringMode() {
        return meteringMode;
    }

    public int getEvIntValue() {
        return evIntValue;
    }

    public int getAntiFlickerMode() {
        return mAntiFlickerMode;
    }

    /**
     * Returns storageTypeSDCard, which is a different field from localStorageType written by
     * setCurrentStorageDevice; a new storage choice does not show up here through that setter.
     */
    public boolean getDeviceCurrentStorageTypeSD() {
        return storageTypeSDCard;
    }

    /**
     * SD and Emmc capacities are returned as the ints already stored; this class applies no unit
     * conversion to them.
     */
    public int getSDAllCapacity() {
        return sdAllCapacity;
    }

    public int getSDRemainingCapacity() {
        return sdRemainingCapacity;
    }

    public int getTimingTime() {
        return timingTime;
    }

    public int getPhotoFormatType() {
        return photoFormatType;
    }

    public int getMultipleShotsNum() {
        return multipleShotsNum;
    }

    public int getAebValue() {
        return aebValue;
    }

    public int getCameraPhotoSize() {
        return mCameraPhotoSize;
    }

    public int getEmmcAllCapacity() {
        return emmcAllCapacity;
    }

    public int getEmmcRemainCapacity() {
        return emmcRemainCapacity;
    }

    public int getWbType() {
        return wbType;
    }

    public int getStyleMode() {
        return styleMode;
    }

    public int getCameraCurrentResolution() {
        return mCameraCurrentResolution;
    }

    /**
     * luminance, contrast and saturation each have two setters: setLuminanceValue and its siblings
     * only store the number, while setLuminance and its siblings clamp it, store a local copy and
     * send a command.
     */
    public int getLuminance() {
        return luminance;
    }

    public int getContrast() {
        return contrast;
    }

    public int getSaturation() {
        return saturation;
    }

    /**
     * Stores the number without clamping and without contacting the camera; setLuminanceValue(9)
     * leaves 9 here, whereas setLuminance(9) would have sent 3.
     */
    public void setLuminanceValue(int value) {
        this.luminance = value;
    }

    public void setContrastValue(int value) {
        this.contrast = value;
    }

    public void setSaturationValue(int value) {
        this.saturation = value;
    }

    /**
     * setCurrentStorageDevice sets this flag true for device 0 and false for any other number.
     */
    public boolean isLocalStorageType() {
        return localStorageType;
    }

    public int getWaterMarkType() {
        return waterMarkType;
    }

    public int getGestureState() {
        return gestureState;
    }

    public boolean isSDFull() {
        return isSDFull;
    }

    public boolean isEmmcFull() {
        return isEmmcFull;
    }

    public float getDelayTime() {
        return delayTime;
    }

    public int getLapseFileDuration() {
        return lapseFileDuration;
    }

    /**
     * Returns isSavePhoto, not localIsSavePhoto, which is the copy setIsSaveLapsePhoto writes.
     */
    public int getIsSavePhoto() {
        return isSavePhoto;
    }

    /**
     * Returns headlightState; the last value passed to openOrCloseHeadLight is available through
     * getLocalHeadLightState instead.
     */
    public int getHeadlightState() {
        return headlightState;
    }


    /**
     * A stored flag returned as is; this class never sets it.
     */
    public boolean isSlowSpeedCard() {
        return isSlowSpeedCard;
    }

    public int getGestureDiscerningType() {
        return mGestureDiscerningType;
    }

    /**
     * Reads mMuxerFormatType, while both setMuxerFormat and setMuxerFormatType write
     * localMuxerFormatType, so this getter does not change when those setters run.
     */
    public int getCameraMuxerFormatType() {
        return mMuxerFormatType;
    }


    /*******************************相机控制设置接口**********************************/

    /**
     * 发送查询相机的工作状态
     */
    public void getCameraWorkState() {
        // Each query in this section forwards one request to the SDK with no arguments and returns
        // nothing; all of them need initCameraSdk first because mPowerCamSDK is dereferenced
        // without a null check.
        mPowerCamSDK.getCameraWorkState();
    }

    /**
     * 发送查询当前分辨率的指令
     */
    public void getCurrentResolution() {
        // Does not itself change what getCameraCurrentResolution returns; that getter keeps
        // returning whatever the inherited field last held.
        mPowerCamSDK.getCurrentResolution();
    }

    /**
     * 发送查询白平衡的指令
     */
    public void getWhiteBalance() {
        // The reply is not returned here; setWhiteBalance reads getWbType when it is given 6, so
        // the value in wbType at that moment decides what it sends.
        mPowerCamSDK.getWhiteBalance();
    }


    /**
     * 发送查询当前存储设备的指令
     */
    public void getStorageDeviceType() {
        // Only sends the query; storageTypeSDCard, read by getDeviceCurrentStorageTypeSD, is not
        // written here.
        mPowerCamSDK.getStorageDeviceType();
    }



    /**
     * 发送查询当前circle 录像时间的指令
     */
    public void getRecordTime() {
        // Does not touch currentRecordTime, which only setCurrentRecordTime writes.
        mPowerCamSDK.getRecordTime();
    }

    /**
     * 发送查询当前剩余拍照数的指令
     */
    public void getRestPhotoNumber() {
        // Only sends the request; no field in this class holds a remaining photo count.
        mPowerCamSDK.getRestPhotoNumber();
    }

    /**
     * 发送查询SD 卡剩余容量指令
     */
    public void getSDStorageSize() {
        // getSDAllCapacity and getSDRemainingCapacity return stored fields; this call does not
        // assign them itself.
        mPowerCamSDK.getSDStorageSize();
    }

    /**
     * 发送查询剩余录像时间的指令
     */
    public void getRestRecordTime() {
        // Only sends the request; no remaining record time is stored by this class.
        mPowerCamSDK.getRestRecordTime();
    }

    /**
     * 发送查询Emmc 容量指令
     */
    public void getEmmcStorageSize() {
        // Like the SD query, it leaves emmcAllCapacity and emmcRemainCapacity as they are.
        mPowerCamSDK.getEmmcStorageSize();
    }


    /**
     * 发送查询图片格式的指令
     */
    public void getPhotoFileFormat() {
        // Only sends the query; getPhotoFormatType keeps returning its stored field.
        mPowerCamSDK.getPhotoFileFormat();
    }

    /**
     * 发送查询视频封装格式的指令
     */
    public void getMuxerFormatType() {
        // Calls the SDK method named getMuxerFormat; the result is not kept in
        // localMuxerFormatType or mMuxerFormatType here.
        mPowerCamSDK.getMuxerFormat();
    }

    /******************************************************************************************************************************************************/


    public int sendAudio(byte[] audioData, int offset, int length, int flag) {
        // Passes buffer, offset, length and flag through unchanged and returns the SDK's int
        // result as is; no bounds check happens here, so offset and length must already fit inside
        // audioData.
        return mPowerCamSDK.sendAudio(audioData, offset, length, flag);
    }

    public void enableAudio(int onOff) {
        // The local copy is written before the command, so localAudioState holds the requested
        // state even if the SDK call then throws; setCameraAudioState writes the same field
        // without sending anything.
        localAudioState = onOff;
        mPowerCamSDK.enableAudio(onOff);
    }

    /**
     * 获取手动是否在拍照
     */
    public boolean takingPhoto() {
        // Reflects only the no-argument doStartPhoto, which sets the flag to true; nothing in this
        // class ever sets it back to false.
        return isTakingPhoto;
    }

    /**
     * 发送开始拍照指令
     */
    public void doStartPhoto() {
        LogUtils.d("Base_Camera_Manager", " 发送拍照指令。。。doStartPhoto");
        // The flag is raised before the command so a takingPhoto check made during or after the
        // call already sees true; this overload always sends type 0.
        isTakingPhoto = true;
        mPowerCamSDK.startPhoto(0);
    }

    /**
     * 发送开始拍照指令
     */
    public void doStartPhoto(int type) {
        LogUtils.d("Base_Camera_Manager", " 发送拍照指令。。。doStartPhoto");
        // Unlike the no-argument overload this leaves isTakingPhoto unchanged, so takingPhoto does
        // not report photos started this way; both overloads log the same text.
        mPowerCamSDK.startPhoto(type);
    }

    /**
     * 设置创建图片文件文件夹
     */
    public void createLapseFile() {
        // Forwards to the SDK method createLapseFiile, spelled as it stands there; no local state
        // is recorded.
        mPowerCamSDK.createLapseFiile();
    }

    /**
     * 开始录像
     */
    public void startRecordVideo() {
        // No recording flag is kept here; startRecordVideo and stopRecordVideo only forward
        // commands.
        mPowerCamSDK.startRecord();
    }

    /**
     * 停止录像
     */
    public void stopRecordVideo() {
        mPowerCamSDK.stopRecord();
    }

    /**
     * 设置成录像模式
     */
    public void switchToRecordMode() {
        // Mode switches store nothing locally, so no field in this class tracks which mode was
        // last requested.
        mPowerCamSDK.switchToRecordMode();
    }

    /**
     * 设置成抓拍模式
     */
    public void switchToSnapMode() {
        mPowerCamSDK.switchToSnapMode();
    }


    /**
     * 发送设置视频分辨率的指令
     */
    public void setVedioResolution(int resolution) {
        LogUtils.d("video_fps", "  set...分辨率...    resolution =" + resolution);
        // localVideResolution and localPhotoResolution are separate fields, so video and photo
        // resolution requests are remembered independently of each other.
        this.localVideResolution = resolution;
        mPowerCamSDK.setVedioResolution(resolution);
    }

    /**
     * 发送设置拍照分辨率的指令
     */
    public void setPhotoResolution(int resolution) {
        this.localPhotoResolution = resolution;
        mPowerCamSDK.setPhotoResolution(resolution);
    }


    /**
     * 开启直方图
     *
     * @param value 0：停止推送直方图信息，1：开始推送直方图信息
     */
    public void enableHistogram(int value) {
        // Records the requested 0 or 1 before sending; ismCameraEnableHistogram returns a
        // different inherited field and is not updated by this call.
        this.localEnableHistogramStatus = value;
        mPowerCamSDK.enableHistogram(value);
    }

    /**
     * 设置ISO 的值，范围 0～6
     */
    public void setIso(int value) {
        // Out-of-range input is clamped rather than rejected: setIso(9) sends 6 and setIso(-2)
        // sends 0, and the clamped value, not the raw one, lands in localIsoValue for
        // getLocalIsoValue.
        if (value < 0) {
            value = 0;
        } else if (value > 6) {
            value = 6;
        }
        this.localIsoValue = value;
        mPowerCamSDK.setISO(value);
    }

    /**
     * 设置曝光模式
     */
    public void setExposureMode(int exposureMode) {
        // The mode is neither checked nor mapped here; any int is stored in localExposureMode and
        // sent, while getExposureMode returns the separate exposureMode field.
        this.localExposureMode = exposureMode;
        mPowerCamSDK.setExposureMode(exposureMode);
    }

    /**
     * 设置快门时间(传值是一个下标)
     */
    public void setExposureTime(int value) {
        // The index is forwarded as given with no range check; the local copy goes into
        // localShutterValue.
        this.localShutterValue = value;
        mPowerCamSDK.setExposureTime(value);
    }

    /**
     * 设置曝光补偿
     */
    public void setEV(int exp) {
        // Stored in localEvIntValue; getEvIntValue returns the separate evIntValue field, so the
        // two can differ after this call.
        this.localEvIntValue = exp;
        mPowerCamSDK.setEV(exp);
    }

    /**
     * 设置测光方式，范围 0～2
     */
    public void setMeteringMode(int value) {
        // Clamped like setIso: 5 becomes 2 and -1 becomes 0. Unlike the neighbouring setters it
        // records no local copy, so getMeteringMode's field is the only metering value this class
        // exposes.
        if (value < 0) {
            value = 0;
        } else if (value > 2) {
            value = 2;
        }
        mPowerCamSDK.setMeteringMode(value);
    }

    /**
     * 设置白平衡
     * 6 为自定义：取当前白平衡值，小于6时使用2000
     */
    public void setWhiteBalance(int value) {
        // 6 is the only value rewritten; every other value, including numbers above 6, is stored
        // and sent as given.
        if (value == 6) {
            int mWbType = getWbType();
            // Worked cases: with getWbType() returning 3 the command carries 2000; with 5000 it
            // carries 5000. In both cases localWhiteBalance receives the value actually sent,
            // after this substitution.
            if (mWbType < 6) {
                mWbType = 2000;
            }
            value = mWbType;
        }
        this.localWhiteBalance = value;
        mPowerCamSDK.setWhiteBalance(value);
        LogUtils.d("custom_wb", "set camera ... wb =" + value);
    }

    /**
     * 照片风格
     */
    public void setPhotoStyle(int value) {
        // No range check is applied to the style value before it is stored and sent.
        this.localStyleMode = value;
        mPowerCamSDK.setPhotoStyle(value);
    }

    /**
     * 设置亮度 -3～3
     */
    public void setLuminance(int value) {
        // Example: 5 becomes 3 and -7 becomes -3, and that clamped number is what localLuminance
        // holds afterwards; setContrast and setSaturation below repeat the same steps on their own
        // fields.
        if (value > 3) {
            value = 3;
        } else if (value < -3) {
            value = -3;
        }
        this.localLuminance = value;
        mPowerCamSDK.setLuminance(value);
    }

    /**
     * 设置对比度调节 -3～3
     */
    public void setContrast(int value) {
        // Same -3 to 3 clamp as setLuminance; the result goes to localContrast, which
        // getLocaContrast returns.
        if (value > 3) {
            value = 3;
        } else if (value < -3) {
            value = -3;
        }
        this.localContrast = value;
        mPowerCamSDK.setContrast(value);
    }

    /**
     * 设置饱和度 -3～3
     */
    public void setSaturation(int value) {
        // Same clamp again; the result goes to localSaturation, returned by getLocalSaturation.
        if (value > 3) {
            value = 3;
        } else if (value < -3) {
            value = -3;
        }
        this.localSaturation = value;
        mPowerCamSDK.setSaturation(value);
    }


    /**
     * 设置抗闪烁模式
     */
    public void sendAntiFlickerMode(int antiFlickerMode) {
        // Sent through the SDK's enableResistBlink; the local copy is localAntiFlickerMode, while
        // getAntiFlickerMode returns mAntiFlickerMode.
        this.localAntiFlickerMode = antiFlickerMode;
        mPowerCamSDK.enableResistBlink(antiFlickerMode);
    }


    /**
     * @param Reset_type 重置类型，仅本地记录
     */
    public void resetCameraParam(int Reset_type) {
        // The SDK reset call takes no argument, so Reset_type only changes what getLocalResetType
        // returns afterwards.
        this.localResetParamType = Reset_type;
        mPowerCamSDK.resetCameraParam();
    }


    /**
     * 设置抓拍模式
     */
    public void setCaptureMode(int photoCaptureMode, int value) {
        // Works like the three-argument overload but passes -1 as saveStatus; both overloads
        // record type and value locally and neither stores saveStatus.
        this.localPhotoType = photoCaptureMode;
        this.localPhotoValue = value;
        mPowerCamSDK.setCaptureMode(photoCaptureMode, value, -1);
    }


    /**
     * 设置抓拍模式
     */
    public void setCaptureMode(int photoCaptureMode, int value, int saveStatus) {
        this.localPhotoType = photoCaptureMode;
        this.localPhotoValue = value;
        mPowerCamSDK.setCaptureMode(photoCaptureMode, value, saveStatus);
    }


    /**
     * 停止延时摄影指令
     */
    public void stopLapsePhoto() {
        // Sends the stop without touching any lapse-related local field.
        mPowerCamSDK.stopLapsePhoto();
    }

    /**
     * 设置当前的存储设备
     *
     * @param storageDevice 0：sd卡
     */
    public void setCurrentStorageDevice(int storageDevice) {
        // Maps only device 0 to true; for example 1 gives false. The flag is written before the
        // SDK call, so it changes even if that call throws.
        localStorageType = storageDevice == 0 ? true : false;
        mPowerCamSDK.setCurrentStorageDevice(storageDevice);
    }

    /**
     * 格式化存储设备
     */
    public void formatStorageDevice(int storageDevice) {
        // The format target is kept in localFormatType, a field of this class, which
        // getLocalFormatType returns.
        this.localFormatType = storageDevice;
        mPowerCamSDK.formatStorageDevice(storageDevice);
    }

    /**
     * 是否保存延时摄影的图片
     */
    public void setIsSaveLapsePhoto(int isSaveLapsePhoto) {
        // Forwarded to the SDK method isSaveLapsePhoto; the local copy is localIsSavePhoto, not
        // the isSavePhoto field that getIsSavePhoto reads.
        this.localIsSavePhoto = isSaveLapsePhoto;
        mPowerCamSDK.isSaveLapsePhoto(isSaveLapsePhoto);
    }

    /**
     * 开关手势功能
     */
    public void enableGesture(int isEnableGesture) {
        // The local copy goes to localGestureState; getGestureState returns the separate
        // gestureState field.
        this.localGestureState = isEnableGesture;
        mPowerCamSDK.enableGesture(isEnableGesture);
    }

    /**
     * 设置图片格式
     */
    public void setPhotoFileFormat(int format) {
        // Stored in localPhotoFileFormat before sending; getPhotoFormatType reads photoFormatType
        // instead.
        this.localPhotoFileFormat = format;
        mPowerCamSDK.setPhotoFileFormat(format);
    }

    /**
     * 设置相机系统时间
     */
    public void setCameraSysTime(String time) {
        // The only input check is non-empty and containing a hyphen; TextUtils.isEmpty treats null
        // as empty, so null is rejected too. A string that fails is logged under Tag and nothing
        // is sent, and no local copy is kept either way.
        if (!TextUtils.isEmpty(time) && time.contains("-")) {
            mPowerCamSDK.setSysTime(time);
        } else {
            LogUtils.e(Tag, " setCameraSysTime ()... params format error...");
        }
    }

    /**
     * 添加/取消水印
     */
    public void setEnableLogo(int value) {
        // Stored in localWaterMarkType; getWaterMarkType returns waterMarkType, and waterModeTag
        // in this class is a different field from both.
        this.localWaterMarkType = value;
        mPowerCamSDK.enableLogo(value);
    }

    /**
     * 一次性获取所有参数
     */
    public void getAllParameters() {
        // The one command here that checks the handle, so calling it before initCameraSdk does
        // nothing instead of throwing a NullPointerException.
        if (mPowerCamSDK != null) {
            mPowerCamSDK.getAllParameters();
        }
    }

    /**
     * 停止延时拍照
     */
    public void stopDelayTimePhoto() {
        // Only sends the stop command; no local field changes.
        mPowerCamSDK.stopDelayTimePhoto();
    }

    /**
     * 开灯-关灯
     */
    public void openOrCloseHeadLight(int state) {
        // localHeadLightState records the request; getHeadlightState returns the separate
        // headlightState field.
        this.localHeadLightState = state;
        mPowerCamSDK.enableHeadLight(state);
    }

    public void setAudioRate(int value) {
        // Writes this class's package-private localAudioRate before sending; the log goes out at
        // error level although nothing has failed.
        this.localAudioRate  = value;
        LogUtils.e("setAudioRate", "  setAudioRate = value =" + value);
        mPowerCamSDK.setAudioRate(value);
    }

    /**
     * 获取音频采集率
     */
    public void getAudioRate() {
        // Only sends the query and does not update localAudioRate.
        mPowerCamSDK.getAudioRate();
    }

    /**
     * 设置TypeC工作方式
     */
    public void setTypeCMode(int mode) {
        // No local copy is kept for the TypeC mode, so nothing here remembers the last requested
        // mode.
        mPowerCamSDK.setTypeCMode(mode);
    }

    /**
     * 获取TypeC工作方式
     */
    public void getTypeCMode() {
        mPowerCamSDK.getTypeCMode();
    }

    /**
     * 获取 图像风格
     */
    public void getPhotoStyle() {
        // Like the other queries, the reply is not returned; getStyleMode reads the stored
        // styleMode field.
        mPowerCamSDK.getPhotoStyle();
    }

    /**
     * 设置视频封装格式
     */
    public int setMuxerFormat(int type) {
        this.localMuxerFormatType = type;
        // Stores localMuxerFormatType and returns the SDK's int result unchanged;
        // setMuxerFormatType below performs exactly the same two steps, so callers can use either.
        return mPowerCamSDK.setMuxerFormat(type);
    }
    //手势首次教学 是否已经完成
    public int getGestureFirstTimeTeachingState() {
        // Passes the SDK's int straight through with no caching, so each call goes to the SDK
        // again.
        return mPowerCamSDK.getGestureFirstTimeTeachingState();
    }

    //手势首次教学 完成并设置完成
    public int setGestureFirstTimeTeachingState() {
        // Takes no argument: it marks the state through the SDK and returns the SDK's int result
        // without storing anything.
        return mPowerCamSDK.setGestureFirstTimeTeachingState();
    }
    //设置手掌方位识别
    public int setGestureOnlyDiscerningType(int type) {
        // Records localGestureDiscerningType before the call, so it holds the requested type even
        // when the returned code signals that the SDK did not accept it.
        this.localGestureDiscerningType = type;
        return mPowerCamSDK.setGestureOnlyDiscerningType(type);
    }

    //设置视频封装格式
    public int setMuxerFormatType(int type) {
        // Same steps as setMuxerFormat: local copy first, then the SDK result returned unchanged.
        this.localMuxerFormatType = type;
        int result = mPowerCamSDK.setMuxerFormat(type);
        return result;
    }

    /*****************************添加一堆监听事件***************************************************************************/


    public void addCameraListener(CameraListener listener) {
        // Each add below calls contains first, so registering the same listener twice keeps one
        // entry; contains compares with equals, so two distinct listeners that are equal count as
        // one.
        if (!mCameraConnectListenerList.contains(listener))
            mCameraConnectListenerList.add(listener);
    }

    public void removeCameraListener(CameraListener listener) {
        // Each remove checks isEmpty and contains before removing; the checks only skip work,
        // since removing an absent listener leaves a collection unchanged.
        if (!mCameraConnectListenerList.isEmpty()) {
            if (mCameraConnectListenerList.contains(listener))
                mCameraConnectListenerList.remove(listener);
        }
    }

    public void addCameraConnectStateListener(CameraListener.CameraConnectStateListener listener) {
        if (!mCameraListenerConnectStateList.contains(listener))
            mCameraListenerConnectStateList.add(listener);
    }

    public void removeCameraConnectStateListener(CameraListener.CameraConnectStateListener listener) {
        if (!mCameraListenerConnectStateList.isEmpty()) {
            if (mCameraListenerConnectStateList.contains(listener))
                mCameraListenerConnectStateList.remove(listener);
        }
    }

    /**
     * Audio connection listeners live in their own list, separate from
     * mCameraListenerConnectStateList, so registering in one does not register in the other.
     */
    public void addCameraAudioConnectStateListener(CameraListener.CameraAudioConnectStateListener listener) {
        if (!mCameraAudioListenerConnectStateList.contains(listener))
            mCameraAudioListenerConnectStateList.add(listener);
    }

    public void removeCameraAudioConnectStateListener(CameraListener.CameraAudioConnectStateListener listener) {
        if (!mCameraAudioListenerConnectStateList.isEmpty()) {
            if (mCameraAudioListenerConnectStateList.contains(listener))
                mCameraAudioListenerConnectStateList.remove(listener);
        }
    }

    public void addCameraControllListener(CameraListener.CameraControllListener listener) {
        if (!mCameraControllListenerList.contains(listener))
            mCameraControllListenerList.add(listener);
    }

    public void removeCameraControllListener(CameraListener.CameraControllListener listener) {
        if (!mCameraControllListenerList.isEmpty()) {
            if (mCameraControllListenerList.contains(listener))
                mCameraControllListenerList.remove(listener);
        }
    }

    /**
     * Resolution change and get-resolution listeners are kept in two separate lists, so each kind
     * must be registered on its own.
     */
    public void addCameraResolutionChangeListener(CameraListener.CameraResolutionChangeListener listener) {
        if (!mCameraResolutionChangeListenerList.contains(listener))
            mCameraResolutionChangeListenerList.add(listener);
    }

    public void removeCameraResolutionChangeListener(CameraListener.CameraResolutionChangeListener listener) {
        if (!mCameraResolutionChangeListenerList.isEmpty()) {
            if (mCameraResolutionChangeListenerList.contains(listener))
                mCameraResolutionChangeListenerList.remove(listener);
        }
    }

    public void addCameraGetResolutionListener(CameraListener.CameraGetResolutionListener listener) {
        if (!mCameraGetResolutionListenerList.contains(listener))
            mCameraGetResolutionListenerList.add(listener);
    }

    public void removeCameraGetResolutionListener(CameraListener.CameraGetResolutionListener listener) {
        if (!mCameraGetResolutionListenerList.isEmpty()) {
            if (mCameraGetResolutionListenerList.contains(listener))
                mCameraGetResolutionListenerList.remove(listener);
        }
    }

    /**
     * Histogram enable and histogram data listeners use separate lists; enableHistogram itself
     * reads neither of them.
     */
    public void addCameraEnableHistogramListener(CameraListener.CameraNotifyEnableHistogramListener listener) {
        if (!mCameraNotifyEnableHistogramListenerList.contains(listener))
            mCameraNotifyEnableHistogramListenerList.add(listener);
    }

    public void removeCameraEnableHistogramListener(CameraListener.CameraNotifyEnableHistogramListener listener) {
        if (!mCameraNotifyEnableHistogramListenerList.isEmpty()) {
            if (mCameraNotifyEnableHistogramListenerList.contains(listener))
                mCameraNotifyEnableHistogramListenerList.remove(listener);
        }
    }

    public void addCameraHistogramDataListener(CameraListener.CameraNotifyHistogramDataListener listener) {
        if (!mCameraNotifyHistogramDataListenerList.contains(listener))
            mCameraNotifyHistogramDataListenerList.add(listener);
    }

    public void removeCameraHistogramDataListener(CameraListener.CameraNotifyHistogramDataListener listener) {
        if (!mCameraNotifyHistogramDataListenerList.isEmpty()) {
            if (mCameraNotifyHistogramDataListenerList.contains(listener))
                mCameraNotifyHistogramDataListenerList.remove(listener);
        }
    }

    /**
     * Registered here independently of getPhotoCurrentExposureState, which sends the query and
     * reads no list.
     */
    public void addCameraGetCurrentExposureStatusListener(CameraListener.CameraGetCurrentExposureStatusListener listener) {
        if (!mCameraGetCurrentExposureStatusListenerList.contains(listener))
            mCameraGetCurrentExposureStatusListenerList.add(listener);
    }

    public void removeCameraGetCurrentExposureStatusListener(CameraListener.CameraGetCurrentExposureStatusListener listener) {
        if (!mCameraGetCurrentExposureStatusListenerList.isEmpty()) {
            if (mCameraGetCurrentExposureStatusListenerList.contains(listener))
                mCameraGetCurrentExposureStatusListenerList.remove(listener);
        }
    }

    /**
     * The backing list is nCameraSetExposureModeListenerList, with an n prefix as declared; the
     * add-if-absent rule is the same.
     */
    public void addCameraSetExposureModeListener(CameraListener.CameraSetExposureModeListener listener) {
        if (!nCameraSetExposureModeListenerList.contains(listener))
            nCameraSetExposureModeListenerList.add(listener);
    }

    public void removeCameraSetExposureModeListener(CameraListener.CameraSetExposureModeListener listener) {
        if (!nCameraSetExposureModeListenerList.isEmpty()) {
            if (nCameraSetExposureModeListenerList.contains(listener))
                nCameraSetExposureModeListenerList.remove(listener);
        }
    }

    public void addCameraSetIsoListener(CameraListener.CameraSetIsoListener listener) {
        if (!mCameraSetIsoListenerList.contains(listener))
            mCameraSetIsoListenerList.add(listener);
    }

    public void removeCameraSetIsoListener(CameraListener.CameraSetIsoListener listener) {
        if (!mCameraSetIsoListenerList.isEmpty()) {
            if (mCameraSetIsoListenerList.contains(listener))
                mCameraSetIsoListenerList.remove(listener);
        }
    }

    public void addCameraSetExposureTimeListener(CameraListener.CameraSetExposureTimeListener listener) {
        if (!mCameraNotifySetExposureTimeListenerList.contains(listener))
            mCameraNotifySetExposureTimeListenerList.add(listener);
    }

    public void removeCameraSetExposureTimeListener(CameraListener.CameraSetExposureTimeListener listener) {
        if (!mCameraNotifySetExposureTimeListenerList.isEmpty()) {
            if (mCameraNotifySetExposureTimeListenerList.contains(listener))
                mCameraNotifySetExposureTimeListenerList.remove(listener);
        }
    }

    public void addCameraSetEVListener(CameraListener.CameraSetEVListener listener) {
        if (!mCameraSetEVListenerList.contains(listener))
            mCameraSetEVListenerList.add(listener);
    }

    public void removeCameraSetEVListener(CameraListener.CameraSetEVListener listener) {
        if (!mCameraSetEVListenerList.isEmpty()) {
            if (mCameraSetEVListenerList.contains(listener))
                mCameraSetEVListenerList.remove(listener);
        }
    }

    /**
     * The backing list is mCameraNotifySetMeteringModeListenermList, spelled as declared.
     */
    public void addCameraSetMeteringModeListener(CameraListener.CameraSetMeteringModeListener listener) {
        if (!mCameraNotifySetMeteringModeListenermList.contains(listener))
            mCameraNotifySetMeteringModeListenermList.add(listener);
    }

    public void removeCameraSetMeteringModeListener(CameraListener.CameraSetMeteringModeListener listener) {
        if (!mCameraNotifySetMeteringModeListenermList.isEmpty()) {
            if (mCameraNotifySetMeteringModeListenermList.contains(listener))
                mCameraNotifySetMeteringModeListenermList.remove(listener);
        }
    }

    /**
     * Get and set white balance listeners are separate lists.
     */
    public void addCameraGetWhiteBalanceListener(CameraListener.CameraGetWhiteBalanceListener listener) {
        if (!mCameraGetWhiteBalanceListenerList.contains(listener))
            mCameraGetWhiteBalanceListenerList.add(listener);
    }

    public void removeCameraGetWhiteBalanceListener(CameraListener.CameraGetWhiteBalanceListener listener) {
        if (!mCameraGetWhiteBalanceListenerList.isEmpty()) {
            if (mCameraGetWhiteBalanceListenerList.contains(listener))
                mCameraGetWhiteBalanceListenerList.remove(listener);
        }
    }

    public void addCameraSetWhiteBalanceListener(CameraListener.CameraSetWhiteBalanceListener listener) {
        if (!mCameraSetWhiteBalanceListenerList.contains(listener))
            mCameraSetWhiteBalanceListenerList.add(listener);
    }

    public void removeCameraSetWhiteBalanceListener(CameraListener.CameraSetWhiteBalanceListener listener) {
        if (!mCameraSetWhiteBalanceListenerList.isEmpty()) {
            if (mCameraSetWhiteBalanceListenerList.contains(listener))
                mCameraSetWhiteBalanceListenerList.remove(listener);
        }
    }

    public void addCameraSetPhotoStyleListener(CameraListener.CameraSetPhotoStyleListener listener) {
        if (!mCameraSetPhotoStyleListenerList.contains(listener))
            mCameraSetPhotoStyleListenerList.add(listener);
    }

    public void removeCameraSetPhotoStyleListener(CameraListener.CameraSetPhotoStyleListener listener) {
        if (!mCameraSetPhotoStyleListenerList.isEmpty()) {
            if (mCameraSetPhotoStyleListenerList.contains(listener))
                mCameraSetPhotoStyleListenerList.remove(listener);
        }
    }

    public void addCameraSetLuminanceListener(CameraListener.CameraSetLuminanceListener listener) {
        if (!mCameraSetLuminanceListenerList.contains(listener))
            mCameraSetLuminanceListenerList.add(listener);
    }

    public void removeCameraSetLuminanceListener(CameraListener.CameraSetLuminanceListener listener) {
        if (!mCameraSetLuminanceListenerList.isEmpty()) {
            if (mCameraSetLuminanceListenerList.contains(listener))
                mCameraSetLuminanceListenerList.remove(listener);
        }
    }

    public void addCameraSetContrastListener(CameraListener.CameraSetContrastListener listener) {
        if (!mCameraSetContrastListenerList.contains(listener))
            mCameraSetContrastListenerList.add(listener);
    }

    public void removeCameraSetContrastListener(CameraListener.CameraSetContrastListener listener) {
        if (!mCameraSetContrastListenerList.isEmpty()) {
            if (mCameraSetContrastListenerList.contains(listener))
                mCameraSetContrastListenerList.remove(listener);
        }
    }

    public void addCameraSetSaturationListener(CameraListener.CameraSetSaturationListener listener) {
        if (!mCameraSetSaturationListenerList.contains(listener))
            mCameraSetSaturationListenerList.add(listener);
    }

    public void removeCameraSetSaturationListener(CameraListener.CameraSetSaturationListener listener) {
        if (!mCameraSetSaturationListenerList.isEmpty()) {
            if (mCameraSetSaturationListenerList.contains(listener))
                mCameraSetSaturationListenerList.remove(listener);
        }
    }

    public void addCameraEnableResistBlinkListener(CameraListener.CameraEnableResistBlinkListener listener) {
        if (!mCameraEnableResistBlinkListenerList.contains(listener))
            mCameraEnableResistBlinkListenerList.add(listener);
    }

    public void removeCameraEnableResistBlinkListener(CameraListener.CameraEnableResistBlinkListener listener) {
        if (!mCameraEnableResistBlinkListenerList.isEmpty()) {
            if (mCameraEnableResistBlinkListenerList.contains(listener))
                mCameraEnableResistBlinkListenerList.remove(listener);
        }
    }

    /**
     * Reset listeners are stored independently of the Reset_type that resetCameraParam records.
     */
    public void addCameraResetCameraParamListener(CameraListener.CameraResetCameraParamListener listener) {
        if (!mCameraResetCameraParamListenerList.contains(listener))
            mCameraResetCameraParamListenerList.add(listener);
    }

    public void removeCameraResetCameraParamListener(CameraListener.CameraResetCameraParamListener listener) {
        if (!mCameraResetCameraParamListenerList.isEmpty()) {
            if (mCameraResetCameraParamListenerList.contains(listener))
                mCameraResetCameraParamListenerList.remove(listener);
        }
    }

    public void addCameraSetCaptureModeListener(CameraListener.CameraSetCaptureModeListener listener) {
        if (!mCameraSetCaptureModeListenerList.contains(listener))
            mCameraSetCaptureModeListenerList.add(listener);
    }

    public void removeCameraSetCaptureModeListener(CameraListener.CameraSetCaptureModeListener listener) {
        if (!mCameraSetCaptureModeListenerList.isEmpty()) {
            if (mCameraSetCaptureModeListenerList.contains(listener))
                mCameraSetCaptureModeListenerList.remove(listener);
        }
    }

    /**
     * From here several pairs take PowerCamCallBack types instead of CameraListener types; the
     * storage and duplicate rules stay the same.
     */
    public void addCameraNotifyOnStopLapsePhotoListener(PowerCamCallBack.CameraNotifyOnStopLapsePhoto listener) {
        if (!cameraNotifyOnStopLapsePhotoList.contains(listener))
            cameraNotifyOnStopLapsePhotoList.add(listener);
    }

    public void removeCameraNotifyOnStopLapsePhotoListener(PowerCamCallBack.CameraNotifyOnStopLapsePhoto listener) {
        if (!cameraNotifyOnStopLapsePhotoList.isEmpty()) {
            if (cameraNotifyOnStopLapsePhotoList.contains(listener))
                cameraNotifyOnStopLapsePhotoList.remove(listener);
        }
    }

    public void addCameraNotifyOnLapsePhotoNumber(PowerCamCallBack.CameraNotifyOnLapsePhotoNumber listener) {
        if (!cameraNotifyOnLapsePhotoNumberList.contains(listener))
            cameraNotifyOnLapsePhotoNumberList.add(listener);
    }

    public void removeCameraNotifyOnLapsePhotoNumber(PowerCamCallBack.CameraNotifyOnLapsePhotoNumber listener) {
        if (!cameraNotifyOnLapsePhotoNumberList.isEmpty()) {
            if (cameraNotifyOnLapsePhotoNumberList.contains(listener))
                cameraNotifyOnLapsePhotoNumberList.remove(listener);
        }
    }

    public void addCameraNotifyOnCreateLapseFiile(PowerCamCallBack.CameraNotifyOnCreateLapseFiile listener) {
        if (!cameraNotifyOnCreateLapseFiileList.contains(listener))
            cameraNotifyOnCreateLapseFiileList.add(listener);
    }

    public void removeCameraNotifyOnCreateLapseFiile(PowerCamCallBack.CameraNotifyOnCreateLapseFiile listener) {
        if (!cameraNotifyOnCreateLapseFiileList.isEmpty()) {
            if (cameraNotifyOnCreateLapseFiileList.contains(listener))
                cameraNotifyOnCreateLapseFiileList.remove(listener);
        }
    }

    public void addCameraNotifyOnLapseFileDuration(PowerCamCallBack.CameraNotifyOnLapseFileDuration listener) {
        if (!cameraNotifyOnLapseFileDurationList.contains(listener))
            cameraNotifyOnLapseFileDurationList.add(listener);
    }

    public void removeCameraNotifyOnLapseFileDuration(PowerCamCallBack.CameraNotifyOnLapseFileDuration listener) {
        if (!cameraNotifyOnLapseFileDurationList.isEmpty()) {
            if (cameraNotifyOnLapseFileDurationList.contains(listener))
                cameraNotifyOnLapseFileDurationList.remove(listener);
        }
    }

    /**
     * The remove for this list appears after the multiple-photo pair further down.
     */
    public void addCameraNotifyOnDelayPhoto(PowerCamCallBack.CameraNotifyOnDelayPhoto listener) {
        if (!cameraNotifyOnDelayPhotoList.contains(listener))
            cameraNotifyOnDelayPhotoList.add(listener);
    }

    public void addCameraNotifyOnMultiplePhotoListener(PowerCamCallBack.CameraNotifyOnMultiplePhotoListener listener) {
        // Written with braces, but the rule matches the other adds: the listener is added only
        // when absent.
        if (!cameraNotifyOnMultiplePhotoListenerList.contains(listener)){
            cameraNotifyOnMultiplePhotoListenerList.add(listener);
        }
    }

    public void removeCameraNotifyOnMultiplePhotoListener(PowerCamCallBack.CameraNotifyOnMultiplePhotoListener listener) {
        // Skips the contains check and removes directly; when the listener is absent the
        // collection's remove changes nothing, so the outcome matches the other removes.
        if (!cameraNotifyOnMultiplePhotoListenerList.isEmpty()){
            cameraNotifyOnMultiplePhotoListenerList.remove(listener);
        }
    }

    public void removeCameraNotifyOnDelayPhoto(PowerCamCallBack.CameraNotifyOnDelayPhoto listener) {
        if (!cameraNotifyOnDelayPhotoList.isEmpty()) {
            if (cameraNotifyOnDelayPhotoList.contains(listener))
                cameraNotifyOnDelayPhotoList.remove(listener);
        }
    }


    /**
     * Querying and setting the storage device have separate listener lists.
     */
    public void addCameraGetStorageDeviceTypeListener(CameraListener.CameraGetStorageDeviceTypeListener listener) {
        if (!mCameraGetStorageDeviceTypeListenerList.contains(listener))
            mCameraGetStorageDeviceTypeListenerList.add(listener);
    }

    public void removeCameraGetStorageDeviceTypeListener(CameraListener.CameraGetStorageDeviceTypeListener listener) {
        if (!mCameraGetStorageDeviceTypeListenerList.isEmpty()) {
            if (mCameraGetStorageDeviceTypeListenerList.contains(listener))
                mCameraGetStorageDeviceTypeListenerList.remove(listener);
        }
    }


    public void addCameraSetCurrentStorageDeviceListener(CameraListener.CameraSetCurrentStorageDeviceListener listener) {
        if (!mCameraSetCurrentStorageDeviceListenerList.contains(listener))
            mCameraSetCurrentStorageDeviceListenerList.add(listener);
    }

    public void removeCameraSetCurrentStorageDeviceListener(CameraListener.CameraSetCurrentStorageDeviceListener listener) {
        if (!mCameraSetCurrentStorageDeviceListenerList.isEmpty()) {
            if (mCameraSetCurrentStorageDeviceListenerList.contains(listener))
                mCameraSetCurrentStorageDeviceListenerList.remove(listener);
        }
    }


    /**
     * Format listeners are kept apart from localFormatType, which formatStorageDevice writes.
     */
    public void addCameraFormatStorageDeviceListener(CameraListener.CameraNotifyFormatStorageDeviceListener listener) {
        if (!cameraNotifyFormatStorageDeviceListenerList.contains(listener))
            cameraNotifyFormatStorageDeviceListenerList.add(listener);
    }

    public void removeCameraFormatStorageDeviceListener(CameraListener.CameraNotifyFormatStorageDeviceListener listener) {
        if (!cameraNotifyFormatStorageDeviceListenerList.isEmpty()) {
            if (cameraNotifyFormatStorageDeviceListenerList.contains(listener))
                cameraNotifyFormatStorageDeviceListenerList.remove(listener);
        }
    }

    public void addCameraNotifyGetRestPhotoNumberListener(CameraListener.CameraNotifyGetRestPhotoNumberListener listener) {
        if (!cameraNotifyGetRestPhotoNumberListenerList.contains(listener))
            cameraNotifyGetRestPhotoNumberListenerList.add(listener);
    }

    public void removeCameraNotifyGetRestPhotoNumberListener(CameraListener.CameraNotifyGetRestPhotoNumberListener listener) {
        if (!cameraNotifyGetRestPhotoNumberListenerList.isEmpty()) {
            if (cameraNotifyGetRestPhotoNumberListenerList.contains(listener))
                cameraNotifyGetRestPhotoNumberListenerList.remove(listener);
        }
    }


    /**
     * Record-time listeners are independent of currentRecordTime, which only setCurrentRecordTime
     * writes.
     */
    public void addCameraNotifyGetRecordTimeListener(CameraListener.CameraNotifyGetRecordTimeListener listener) {
        if (!cameraNotifyGetRecordTimeListenerList.contains(listener))
            cameraNotifyGetRecordTimeListenerList.add(listener);
    }

    public void removeCameraNotifyGetRecordTimeListener(CameraListener.CameraNotifyGetRecordTimeListener listener) {
        if (!cameraNotifyGetRecordTimeListenerList.isEmpty()) {
            if (cameraNotifyGetRecordTimeListenerList.contains(listener))
                cameraNotifyGetRecordTimeListenerList.remove(listener);
        }
    }

    public void addCameraNotifyGetSDStorageSizeListener(CameraListener.CameraNotifyGetSDStorageSizeListener listener) {
        if (!cameraNotifyGetSDStorageSizeListenerList.contains(listener))
            cameraNotifyGetSDStorageSizeListenerList.add(listener);
    }

    public void removeCameraNotifyGetSDStorageSizeListener(CameraListener.CameraNotifyGetSDStorageSizeListener listener) {
        if (!cameraNotifyGetSDStorageSizeListenerList.isEmpty()) {
            if (cameraNotifyGetSDStorageSizeListenerList.contains(listener))
                cameraNotifyGetSDStorageSizeListenerList.remove(listener);
        }
    }


    public void addCameraNotifyGetEmmcStorageSizeListener(CameraListener.CameraNotifyGetEmmcStorageSizeListener listener) {
        if (!cameraNotifyGetEmmcStorageSizeListenerList.contains(listener))
            cameraNotifyGetEmmcStorageSizeListenerList.add(listener);
    }

    public void removeCameraNotifyGetEmmcStorageSizeListener(CameraListener.CameraNotifyGetEmmcStorageSizeListener listener) {
        if (!cameraNotifyGetEmmcStorageSizeListenerList.isEmpty()) {
            if (cameraNotifyGetEmmcStorageSizeListenerList.contains(listener))
                cameraNotifyGetEmmcStorageSizeListenerList.remove(listener);
        }
    }


    public void addCameraNotifyGetRestRecordTimeListener(CameraListener.CameraNotifyGetRestRecordTimeListener listener) {
        if (!cameraNotifyGetRestRecordTimeListenerList.contains(listener))
            cameraNotifyGetRestRecordTimeListenerList.add(listener);
    }

    public void removeCameraNotifyGetRestRecordTimeListener(CameraListener.CameraNotifyGetRestRecordTimeListener listener) {
        if (!cameraNotifyGetRestRecordTimeListenerList.isEmpty()) {
            if (cameraNotifyGetRestRecordTimeListenerList.contains(listener))
                cameraNotifyGetRestRecordTimeListenerList.remove(listener);
        }
    }


    /**
     * Get and set photo file format listeners use two different lists.
     */
    public void addCameraNotifyGetPhotoFileFormatListener(CameraListener.CameraNotifyGetPhotoFileFormatListener listener) {
        if (!cameraNotifyGetPhotoFileFormatListenerList.contains(listener))
            cameraNotifyGetPhotoFileFormatListenerList.add(listener);
    }

    public void removeCameraNotifyGetPhotoFileFormatListener(CameraListener.CameraNotifyGetPhotoFileFormatListener listener) {
        if (!cameraNotifyGetPhotoFileFormatListenerList.isEmpty()) {
            if (cameraNotifyGetPhotoFileFormatListenerList.contains(listener))
                cameraNotifyGetPhotoFileFormatListenerList.remove(listener);
        }
    }

    public void addCameraNotifySetPhotoFileFormatListener(CameraListener.CameraNotifySetPhotoFileFormatListener listener) {
        if (!cameraNotifySetPhotoFileFormatListenerList.contains(listener))
            cameraNotifySetPhotoFileFormatListenerList.add(listener);
    }

    public void removeCameraNotifySetPhotoFileFormatListener(CameraListener.CameraNotifySetPhotoFileFormatListener listener) {
        if (!cameraNotifySetPhotoFileFormatListenerList.isEmpty()) {
            if (cameraNotifySetPhotoFileFormatListenerList.contains(listener))
                cameraNotifySetPhotoFileFormatListenerList.remove(listener);
        }
    }


    public void addCameraNotifyStopDelayTimePhotoListener(CameraListener.CameraNotifyStopDelayTimePhotoListener listener) {
        if (!mCameraNotifyStopDelayTimePhotoListenerList.contains(listener))
            mCameraNotifyStopDelayTimePhotoListenerList.add(listener);
    }

    public void removeCameraNotifyStopDelayTimePhotoListener(CameraListener.CameraNotifyStopDelayTimePhotoListener listener) {
        if (!mCameraNotifyStopDelayTimePhotoListenerList.isEmpty()) {
            if (mCameraNotifyStopDelayTimePhotoListenerList.contains(listener))
                mCameraNotifyStopDelayTimePhotoListenerList.remove(listener);
        }
    }

    //监听相机参数
    public void addCameraGetCameraAllParametersListener(CameraListener.CameraNotifyGetCameraAllParametersListener listener) {
        // Listener list paired by name with getAllParameters, which only sends a request and reads
        // none of these lists.
        if (!mCameraNotifyGetCameraAllParametersListenerList.contains(listener))
            mCameraNotifyGetCameraAllParametersListenerList.add(listener);
    }

    public void removeCameraGetCameraAllParametersListener(CameraListener.CameraNotifyGetCameraAllParametersListener listener) {
        if (!mCameraNotifyGetCameraAllParametersListenerList.isEmpty()) {
            if (mCameraNotifyGetCameraAllParametersListenerList.contains(listener))
                mCameraNotifyGetCameraAllParametersListenerList.remove(listener);
        }
    }

    public void addCameraNotifyEnableAudioListener(CameraListener.CameraNotifyEnableAudioListener listener) {
        // This list field has no List suffix but follows the same add-if-absent rule.
        if (!mCameraNotifyEnableAudioListener.contains(listener))
            mCameraNotifyEnableAudioListener.add(listener);
    }


    public void removeCameraNotifyEnableAudioListener(CameraListener.CameraNotifyEnableAudioListener listener) {
        if (!mCameraNotifyEnableAudioListener.isEmpty()) {
            if (mCameraNotifyEnableAudioListener.contains(listener))
                mCameraNotifyEnableAudioListener.remove(listener);
        }
    }


    public void addCameraNotifyOnSetSysTimeListener(CameraListener.CameraNotifyOnSetSysTimeListener listener) {
        if (!mCameraNotifyOnSetSysTimeListenerList.contains(listener))
            mCameraNotifyOnSetSysTimeListenerList.add(listener);
    }

    public void removeCameraNotifyOnSetSysTimeListener(CameraListener.CameraNotifyOnSetSysTimeListener listener) {
        if (!mCameraNotifyOnSetSysTimeListenerList.isEmpty()) {
            if (mCameraNotifyOnSetSysTimeListenerList.contains(listener))
                mCameraNotifyOnSetSysTimeListenerList.remove(listener);
        }
    }


    public void addCameraNotifyOnEnableLogoListener(CameraListener.CameraNotifyOnEnableLogoListener listener) {
        if (!cameraNotifyOnEnableLogoListenerList.contains(listener))
            cameraNotifyOnEnableLogoListenerList.add(listener);
    }

    public void removeCameraNotifyOnEnableLogoListener(CameraListener.CameraNotifyOnEnableLogoListener listener) {
        if (!cameraNotifyOnEnableLogoListenerList.isEmpty()) {
            if (cameraNotifyOnEnableLogoListenerList.contains(listener))
                cameraNotifyOnEnableLogoListenerList.remove(listener);
        }
    }


    //监听SD卡存满
    public void addCameraOnSDFullListener(CameraListener.CameraNotifyOnSDFullListener listener) {
        // SD-full and internal-storage-full listeners are held apart from the isSDFull and
        // isEmmcFull getters, which only read stored flags.
        if (!cameraNotifyOnSDFullListenerList.contains(listener))
            cameraNotifyOnSDFullListenerList.add(listener);
    }

    public void removeCameraOnSDFullListener(CameraListener.CameraNotifyOnSDFullListener listener) {
        if (!cameraNotifyOnSDFullListenerList.isEmpty()) {
            if (cameraNotifyOnSDFullListenerList.contains(listener))
                cameraNotifyOnSDFullListenerList.remove(listener);
        }
    }


    //监听内部存储存满
    public void addCameraOnInternalStorageFullListener(CameraListener.CameraNotifyOnInternalStorageFullListener listener) {
        if (!cameraNotifyOnInternalStorageFullListenerList.contains(listener))
            cameraNotifyOnInternalStorageFullListenerList.add(listener);
    }

    public void removeCameraOnInternalStorageFullListener(CameraListener.CameraNotifyOnInternalStorageFullListener listener) {
        if (!cameraNotifyOnInternalStorageFullListenerList.isEmpty()) {
            if (cameraNotifyOnInternalStorageFullListenerList.contains(listener))
                cameraNotifyOnInternalStorageFullListenerList.remove(listener);
        }
    }


    //监听多重拍过程中 各个拍摄进度情况

    public void addCameraAEBMultiplePhotoStateListener(CameraListener.CameraAEBMultiplePhotoStateListener listener) {
        if (!mCameraAEBMultiplePhotoStateListenerList.contains(listener))
            mCameraAEBMultiplePhotoStateListenerList.add(listener);
    }

    public void removeCameraAEBMultiplePhotoStateListener(CameraListener.CameraAEBMultiplePhotoStateListener listener) {
        // Like removeCameraNotifyOnMultiplePhotoListener, this calls remove without contains; the
        // outcome is the same as in the other removes.
        if (!mCameraAEBMultiplePhotoStateListenerList.isEmpty()) {
            mCameraAEBMultiplePhotoStateListenerList.remove(listener);
        }
    }

    public void addCameraHDRMultiplePhotoStateListener(CameraListener.CameraHDRMultiplePhotoStateListener listener) {
        if (!mCameraHDRMultiplePhotoStateListenerList.contains(listener))
            mCameraHDRMultiplePhotoStateListenerList.add(listener);
    }

    public void removeCameraHDRMultiplePhotoStateListener(CameraListener.CameraHDRMultiplePhotoStateListener listener) {
        if (!mCameraHDRMultiplePhotoStateListenerList.isEmpty()) {
            if (mCameraHDRMultiplePhotoStateListenerList.contains(listener))
                mCameraHDRMultiplePhotoStateListenerList.remove(listener);
        }
    }


    /**
     * Headlight-related callbacks of PowerCamCallBack type go here;
     * addCameraOnEnableHeadLightListener further down fills a different list.
     */
    public void addCameraNotifyOnForwardLampListener(PowerCamCallBack.CameraNotifyOnForwardLamp listener) {
        if (!mCameraNotifyOnForwardLampList.contains(listener))
            mCameraNotifyOnForwardLampList.add(listener);
    }

    public void removeCameraNotifyOnForwardLampListener(PowerCamCallBack.CameraNotifyOnForwardLamp listener) {
        if (!mCameraNotifyOnForwardLampList.isEmpty()) {
            if (mCameraNotifyOnForwardLampList.contains(listener))
                mCameraNotifyOnForwardLampList.remove(listener);
        }
    }


    public void addCameraNotifyOnGestureSnapListener(PowerCamCallBack.CameraNotifyOnGestureSnap listener) {
        if (!mCameraNotifyOnGestureSnapList.contains(listener))
            mCameraNotifyOnGestureSnapList.add(listener);
    }

    public void removeCameraNotifyOnGestureSnapListener(PowerCamCallBack.CameraNotifyOnGestureSnap listener) {
        if (!mCameraNotifyOnGestureSnapList.isEmpty()) {
            if (mCameraNotifyOnGestureSnapList.contains(listener))
                mCameraNotifyOnGestureSnapList.remove(listener);
        }
    }

    public void addCameraNotifyOnGestureSnapGroupListener(PowerCamCallBack.CameraNotifyOnGestureSnapGroup listener) {
        if (!mCameraNotifyOnGestureSnapGroupList.contains(listener))
            mCameraNotifyOnGestureSnapGroupList.add(listener);
    }

    public void removeCameraNotifyOnGestureSnapGroupListener(PowerCamCallBack.CameraNotifyOnGestureSnapGroup listener) {
        if (!mCameraNotifyOnGestureSnapGroupList.isEmpty()) {
            if (mCameraNotifyOnGestureSnapGroupList.contains(listener))
                mCameraNotifyOnGestureSnapGroupList.remove(listener);
        }
    }


    public void addCameraNotifyOnGestureStartRecordListener(PowerCamCallBack.CameraNotifyOnGestureStartRecord listener) {
        if (!mCameraNotifyOnGestureStartRecordList.contains(listener))
            mCameraNotifyOnGestureStartRecordList.add(listener);
    }

    public void removeCameraNotifyOnGestureStartRecordListener(PowerCamCallBack.CameraNotifyOnGestureStartRecord listener) {
        if (!mCameraNotifyOnGestureStartRecordList.isEmpty()) {
            if (mCameraNotifyOnGestureStartRecordList.contains(listener))
                mCameraNotifyOnGestureStartRecordList.remove(listener);
        }
    }


    public void addCameraNotifyOnGestureStopRecordListener(PowerCamCallBack.CameraNotifyOnGestureStopRecord listener) {
        if (!mCameraNotifyOnGestureStopRecordList.contains(listener))
            mCameraNotifyOnGestureStopRecordList.add(listener);
    }

    public void removeCameraNotifyOnGestureStopRecordListener(PowerCamCallBack.CameraNotifyOnGestureStopRecord listener) {
        if (!mCameraNotifyOnGestureStopRecordList.isEmpty()) {
            if (mCameraNotifyOnGestureStopRecordList.contains(listener))
                mCameraNotifyOnGestureStopRecordList.remove(listener);
        }
    }


    public void addCameraOnGestureStartTrackListener(CameraListener.CameraOnGestureStartTrackListener listener) {
        // Only this add and addCameraOnCameraStopRecordStateListener skip a null listener; the
        // other adds pass null on to contains and add like any other value.
        if (listener != null) {
            if (!mCameraOnGestureStartTrackListenerList.contains(listener))
                mCameraOnGestureStartTrackListenerList.add(listener);
        }
    }

    public void removeCameraOnGestureStartTrackListener(CameraListener.CameraOnGestureStartTrackListener listener) {
        // This remove also ignores null, unlike the stop-record remove, which passes a null
        // listener on to contains.
        if (listener != null) {
            if (!mCameraOnGestureStartTrackListenerList.isEmpty()) {
                if (mCameraOnGestureStartTrackListenerList.contains(listener))
                    mCameraOnGestureStartTrackListenerList.remove(listener);
            }
        }
    }


    public void addCameraOnGestureStopTrackListener(CameraListener.CameraOnGestureStopTrackListener listener) {
        if (!mCameraOnGestureStopTrackListenerList.contains(listener))
            mCameraOnGestureStopTrackListenerList.add(listener);
    }

    public void removeCameraOnGestureStopTrackListener(CameraListener.CameraOnGestureStopTrackListener listener) {
        if (!mCameraOnGestureStopTrackListenerList.isEmpty()) {
            if (mCameraOnGestureStopTrackListenerList.contains(listener))
                mCameraOnGestureStopTrackListenerList.remove(listener);
        }
    }

    public void addCameraNotifyOnGetGestureStatListener(PowerCamCallBack.CameraNotifyOnGetGestureStat listener) {
        if (!mCameraNotifyOnGetGestureStatList.contains(listener))
            mCameraNotifyOnGetGestureStatList.add(listener);
    }

    public void removeCameraNotifyOnGetGestureStatListener(PowerCamCallBack.CameraNotifyOnGetGestureStat listener) {
        if (!mCameraNotifyOnGetGestureStatList.isEmpty()) {
            if (mCameraNotifyOnGetGestureStatList.contains(listener))
                mCameraNotifyOnGetGestureStatList.remove(listener);
        }
    }

    /**
     * Listeners stored here are separate from localGestureState, which enableGesture writes.
     */
    public void addCameraOnEnableGestureListener(CameraListener.CameraOnEnableGestureListener listener) {
        if (!mCameraOnEnableGestureListenerList.contains(listener))
            mCameraOnEnableGestureListenerList.add(listener);
    }

    public void removeCameraOnEnableGestureListener(CameraListener.CameraOnEnableGestureListener listener) {
        if (!mCameraOnEnableGestureListenerList.isEmpty()) {
            if (mCameraOnEnableGestureListenerList.contains(listener))
                mCameraOnEnableGestureListenerList.remove(listener);
        }
    }

    public void addCameraIsSaveLapsePhotoListener(CameraListener.CameraIsSaveLapsePhotoListener listener) {
        if (!mCameraIsSaveLapsePhotoListenerList.contains(listener))
            mCameraIsSaveLapsePhotoListenerList.add(listener);
    }

    public void removeCameraIsSaveLapsePhotoListener(CameraListener.CameraIsSaveLapsePhotoListener listener) {
        if (!mCameraIsSaveLapsePhotoListenerList.isEmpty()) {
            if (mCameraIsSaveLapsePhotoListenerList.contains(listener))
                mCameraIsSaveLapsePhotoListenerList.remove(listener);
        }
    }


    /**
     * Both add and remove in this pair use braces; the behaviour is the same as the brace-less
     * pairs.
     */
    public void addCameraOnRecordDurationListener(CameraListener.CameraOnRecordDurationListener listener) {
        if (!mCameraNotifyOnRecordDurationListenerList.contains(listener)) {
            mCameraNotifyOnRecordDurationListenerList.add(listener);
        }
    }

    public void removeCameraOnRecordDurationListener(CameraListener.CameraOnRecordDurationListener listener) {
        if (!mCameraNotifyOnRecordDurationListenerList.isEmpty()) {
            if (mCameraNotifyOnRecordDurationListenerList.contains(listener)) {
                mCameraNotifyOnRecordDurationListenerList.remove(listener);
            }
        }
    }


    public void addCameraOnEnableHeadLightListener(CameraListener.CameraOnEnableHeadLightListener listener) {
        if (!mCameraOnEnableHeadLightListenerList.contains(listener)) {
            mCameraOnEnableHeadLightListenerList.add(listener);
        }
    }

    public void removeCameraOnEnableHeadLightListener(CameraListener.CameraOnEnableHeadLightListener listener) {
        if (!mCameraOnEnableHeadLightListenerList.isEmpty()) {
            if (mCameraOnEnableHeadLightListenerList.contains(listener)) {
                mCameraOnEnableHeadLightListenerList.remove(listener);
            }
        }
    }


    /**
     * Gesture SD-full listeners are a different list from the cameraNotifyOnSDFullListenerList
     * pair above.
     */
    public void addCameraOnGestureSDFullListener(CameraListener.CameraOnGestureSDFullListener listener) {
        if (!mCameraOnGestureSDFullListenerList.contains(listener))
            mCameraOnGestureSDFullListenerList.add(listener);
    }

    public void removeCameraOnGestureSDFullListener(CameraListener.CameraOnGestureSDFullListener listener) {
        if (!mCameraOnGestureSDFullListenerList.isEmpty()) {
            if (mCameraOnGestureSDFullListenerList.contains(listener))
                mCameraOnGestureSDFullListenerList.remove(listener);
        }
    }

    public void addCameraOnGestureInternalStorageFullListener(CameraListener.CameraOnGestureInternalStorageFullListener listener) {
        if (!mCameraOnGestureInternalStorageFullListenerList.contains(listener))
            mCameraOnGestureInternalStorageFullListenerList.add(listener);
    }

    public void removeCameraOnGestureInternalStorageFullListener(CameraListener.CameraOnGestureInternalStorageFullListener listener) {
        if (!mCameraOnGestureInternalStorageFullListenerList.isEmpty()) {
            if (mCameraOnGestureInternalStorageFullListenerList.contains(listener))
                mCameraOnGestureInternalStorageFullListenerList.remove(listener);
        }
    }

    /**
     * Set and get audio rate listeners are two lists; setAudioRate and getAudioRate read neither
     * of them.
     */
    public void addCameraOnSetAudioRateListener(CameraListener.CameraOnSetAudioRateListener listener) {
        if (!mCameraOnSetAudioRateListenerList.contains(listener))
            mCameraOnSetAudioRateListenerList.add(listener);
    }

    public void removeCameraOnSetAudioRateListener(CameraListener.CameraOnSetAudioRateListener listener) {
        if (!mCameraOnSetAudioRateListenerList.isEmpty()) {
            if (mCameraOnSetAudioRateListenerList.contains(listener))
                mCameraOnSetAudioRateListenerList.remove(listener);
        }
    }

    public void addCameraOnGetAudioRateListener(CameraListener.CameraOnGetAudioRateListener listener) {
        if (!mCameraOnGetAudioRateListenerList.contains(listener))
            mCameraOnGetAudioRateListenerList.add(listener);
    }

    public void removeCameraOnGetAudioRateListener(CameraListener.CameraOnGetAudioRateListener listener) {
        if (!mCameraOnGetAudioRateListenerList.isEmpty()) {
            if (mCameraOnGetAudioRateListenerList.contains(listener))
                mCameraOnGetAudioRateListenerList.remove(listener);
        }
    }

    public void addCameraOnCameraStopRecordStateListener(CameraListener.CameraOnCameraStopRecordStateListener listener) {
        // Null listeners are ignored here, as in addCameraOnGestureStartTrackListener.
        if (listener != null) {
            if (!mCameraOnCameraStopRecordStateListenerList.contains(listener)) {
                mCameraOnCameraStopRecordStateListenerList.add(listener);
            }
        }
    }

    public void removeCameraOnCameraStopRecordStateListener(CameraListener.CameraOnCameraStopRecordStateListener listener) {
        if (!mCameraOnCameraStopRecordStateListenerList.isEmpty()) {
            if (mCameraOnCameraStopRecordStateListenerList.contains(listener)) {
                mCameraOnCameraStopRecordStateListenerList.remove(listener);
            }
        }
    }


    public void addCameraOnCameraSensorHighTemperatureListener(CameraListener.CameraOnCameraSensorHighTemperatureListener listener) {
        // From here most adds also test the list itself for null before using it, so an add
        // against a null list does nothing.
        if (mCameraOnCameraSensorHighTemperatureListenerList != null && !mCameraOnCameraSensorHighTemperatureListenerList.contains(listener)) {
            mCameraOnCameraSensorHighTemperatureListenerList.add(listener);
        }
    }

    public void removeCameraOnCameraSensorHighTemperatureListener(CameraListener.CameraOnCameraSensorHighTemperatureListener listener) {
        if (!mCameraOnCameraSensorHighTemperatureListenerList.isEmpty()) {
            if (mCameraOnCameraSensorHighTemperatureListenerList.contains(listener)) {
                mCameraOnCameraSensorHighTemperatureListenerList.remove(listener);
            }
        }
    }


    public void addCameraOnCameraSDCardSpeedDetectedListenerListener(CameraListener.CameraOnCameraSDCardSpeedDetectedListener listener) {
        if (mCameraOnCameraSDCardSpeedDetectedListenerList != null && !mCameraOnCameraSDCardSpeedDetectedListenerList.contains(listener)) {
            mCameraOnCameraSDCardSpeedDetectedListenerList.add(listener);
        }
    }

    public void removeCameraOnCameraSDCardSpeedDetectedListenerListener(CameraListener.CameraOnCameraSDCardSpeedDetectedListener listener) {
        if (!mCameraOnCameraSDCardSpeedDetectedListenerList.isEmpty()) {
            if (mCameraOnCameraSDCardSpeedDetectedListenerList.contains(listener)) {
                mCameraOnCameraSDCardSpeedDetectedListenerList.remove(listener);
            }
        }
    }

    /**
     * Set and get TypeC mode listeners use separate lists, and setTypeCMode stores no local mode.
     */
    public void addCameraNotifyOnSetTypeCModeListener(CameraListener.CameraNotifyOnSetTypeCModeListener listener) {
        if (mCameraNotifyOnSetTypeCModeListenerList != null && !mCameraNotifyOnSetTypeCModeListenerList.contains(listener)) {
            mCameraNotifyOnSetTypeCModeListenerList.add(listener);
        }
    }

    public void removeCameraNotifyOnSetTypeCModeListener(CameraListener.CameraNotifyOnSetTypeCModeListener listener) {
        if (!mCameraNotifyOnSetTypeCModeListenerList.isEmpty()) {
            if (mCameraNotifyOnSetTypeCModeListenerList.contains(listener)) {
                mCameraNotifyOnSetTypeCModeListenerList.remove(listener);
            }
        }
    }


    public void addCameraNotifyOnGetTypeCModeListener(CameraListener.CameraNotifyOnGetTypeCModeListener listener) {
        if (mCameraNotifyOnGetTypeCModeListenerList != null && !mCameraNotifyOnGetTypeCModeListenerList.contains(listener)) {
            mCameraNotifyOnGetTypeCModeListenerList.add(listener);
        }
    }

    public void removeCameraNotifyOnGetTypeCModeListener(CameraListener.CameraNotifyOnGetTypeCModeListener listener) {
        if (!mCameraNotifyOnGetTypeCModeListenerList.isEmpty()) {
            if (mCameraNotifyOnGetTypeCModeListenerList.contains(listener)) {
                mCameraNotifyOnGetTypeCModeListenerList.remove(listener);
            }
        }
    }

    /**
     * Style listeners are kept separate from styleMode and localStyleMode.
     */
    public void addCameraOnGetPhotoStyleListener(CameraListener.CameraNotifyOnGetPhotoStyleListener listener) {
        if (mCameraNotifyOnGetPhotoStyleListenerList != null && !mCameraNotifyOnGetPhotoStyleListenerList.contains(listener)) {
            mCameraNotifyOnGetPhotoStyleListenerList.add(listener);
        }

    }

    public void removeCameraOnGetPhotoStyleListener(CameraListener.CameraNotifyOnGetPhotoStyleListener listener) {
        if (!mCameraNotifyOnGetPhotoStyleListenerList.isEmpty()) {
            if (mCameraNotifyOnGetPhotoStyleListenerList.contains(listener)) {
                mCameraNotifyOnGetPhotoStyleListenerList.remove(listener);
            }
        }
    }

    public void addCameraOnSDStorageSlowListener(CameraListener.CameraNotifyOnSDStorageSlowListener listener) {
        if (mCameraNotifyOnSDStorageSlowListenerList != null && !mCameraNotifyOnSDStorageSlowListenerList.contains(listener)) {
            mCameraNotifyOnSDStorageSlowListenerList.add(listener);
        }

    }

    public void removeCameraOnSDStorageSlowListener(CameraListener.CameraNotifyOnSDStorageSlowListener listener) {
        if (!mCameraNotifyOnSDStorageSlowListenerList.isEmpty()) {
            if (mCameraNotifyOnSDStorageSlowListenerList.contains(listener)) {
                mCameraNotifyOnSDStorageSlowListenerList.remove(listener);
            }
        }
    }


    /**
     * Set and get gesture teaching state listeners are separate lists.
     */
    public void addCameraOnSetGestureFirstTimeTeachingStateListener(CameraListener.CameraOnSetGestureFirstTimeTeachingStateListener listener) {
        if (mCameraOnSetGestureFirstTimeTeachingStateList != null && !mCameraOnSetGestureFirstTimeTeachingStateList.contains(listener)) {
            mCameraOnSetGestureFirstTimeTeachingStateList.add(listener);
        }

    }

    public void removeCameraOnSetGestureFirstTimeTeachingStateListener(CameraListener.CameraOnSetGestureFirstTimeTeachingStateListener listener) {
        if (!mCameraOnSetGestureFirstTimeTeachingStateList.isEmpty()) {
            if (mCameraOnSetGestureFirstTimeTeachingStateList.contains(listener)) {
                mCameraOnSetGestureFirstTimeTeachingStateList.remove(listener);
            }
        }
    }

    public void addCameraOnGetGestureFirstTimeTeachingStateListener(CameraListener.CameraOnGetGestureFirstTimeTeachingStateListener listener) {
        if (mCameraOnGetGestureFirstTimeTeachingStateList != null && !mCameraOnGetGestureFirstTimeTeachingStateList.contains(listener)) {
            mCameraOnGetGestureFirstTimeTeachingStateList.add(listener);
        }

    }

    public void removeCameraOnGetGestureFirstTimeTeachingStateListener(CameraListener.CameraOnGetGestureFirstTimeTeachingStateListener listener) {
        if (!mCameraOnGetGestureFirstTimeTeachingStateList.isEmpty()) {
            if (mCameraOnGetGestureFirstTimeTeachingStateList.contains(listener)) {
                mCameraOnGetGestureFirstTimeTeachingStateList.remove(listener);
            }
        }
    }


    public void addCameraOnSetGestureOnlyDiscerningTypeListener(CameraListener.CameraOnSetGestureOnlyDiscerningTypeListener listener) {
        if (mCameraOnSetGestureOnlyDiscerningTypeList != null && !mCameraOnSetGestureOnlyDiscerningTypeList.contains(listener)) {
            mCameraOnSetGestureOnlyDiscerningTypeList.add(listener);
        }

    }

    public void removeCameraOnSetGestureOnlyDiscerningTypeListener(CameraListener.CameraOnSetGestureOnlyDiscerningTypeListener listener) {
        if (!mCameraOnSetGestureOnlyDiscerningTypeList.isEmpty()) {
            if (mCameraOnSetGestureOnlyDiscerningTypeList.contains(listener)) {
                mCameraOnSetGestureOnlyDiscerningTypeList.remove(listener);
            }
        }
    }


    /**
     * The muxer-format pair tests the list for null in both add and remove and drops the isEmpty
     * test; contains on an empty list returns false, so the result is the same.
     */
    public void addCameraNotifyOnSetMuxerFormatListener(CameraListener.CameraNotifyOnSetMuxerFormatListener listener) {
        if (mCameraNotifyOnSetMuxerFormatList != null && !mCameraNotifyOnSetMuxerFormatList.contains(listener)) {
            mCameraNotifyOnSetMuxerFormatList.add(listener);
        }
    }


    public void removeCameraNotifyOnSetMuxerFormatListener(CameraListener.CameraNotifyOnSetMuxerFormatListener listener) {
        if (mCameraNotifyOnSetMuxerFormatList != null && mCameraNotifyOnSetMuxerFormatList.contains(listener)) {
            mCameraNotifyOnSetMuxerFormatList.remove(listener);
        }
    }


    public void addCameraNotifyOnGetMuxerFormatListener(CameraListener.CameraNotifyOnGetMuxerFormatListener listener) {
        if (mCameraNotifyOnGetMuxerFormatList != null && !mCameraNotifyOnGetMuxerFormatList.contains(listener)) {
            mCameraNotifyOnGetMuxerFormatList.add(listener);
        }
    }


    public void removeCameraNotifyOnGetMuxerFormatListener(CameraListener.CameraNotifyOnGetMuxerFormatListener listener) {
        if (mCameraNotifyOnGetMuxerFormatList != null && mCameraNotifyOnGetMuxerFormatList.contains(listener)) {
            mCameraNotifyOnGetMuxerFormatList.remove(listener);
        }
    }





    /*****************************相机管理使用的接口*********************************************************************************************/


    public int getLocalIsoValue() {
        // Returns the clamped ISO that setIso last stored, so after any setIso call it lies
        // between 0 and 6.
        return localIsoValue;
    }


    /**
     * linesMode is inherited and only set and read through this pair in this class, with no range
     * check.
     */
    public void setLinesMode(int linesMode) {
        this.linesMode = linesMode;
    }

    public int getLinesMode() {
        return linesMode;
    }

    public int getLocalFormatType() {
        return localFormatType;
    }

    public int getLocalRemoteTag() {
        return localRemoteTag;
    }

    public void setLocalRemoteTag(int state) {
        this.localRemoteTag = state;
    }

    /**
     * Returns localResetParamType, the Reset_type last passed to resetCameraParam.
     */
    public int getLocalResetType() {
        return localResetParamType;
    }

    /**
     * Holds the value setWhiteBalance actually sent, so after setWhiteBalance(6) it is the
     * substituted number, such as 2000, not 6.
     */
    public int getLocalWhiteBalance() {
        return localWhiteBalance;
    }

    /**
     * After setLuminance it holds the clamped value, for example 3 for an input of 5.
     */
    public int getLocalLuminance() {
        return localLuminance;
    }

    /**
     * Returns localContrast as clamped by setContrast.
     */
    public int getLocaContrast() {
        return localContrast;
    }

    /**
     * Returns localSaturation as clamped by setSaturation.
     */
    public int getLocalSaturation() {
        return localSaturation;
    }

    /**
     * Reads the package-private field that setAudioRate writes; getAudioRate does not refresh it.
     */
    public int getLocalAudioRate() {
        return localAudioRate;
    }

    public int getLocalHeadLightState() {
        return localHeadLightState;
    }

    public int getLocalSurfaceHeight() {
        return localSurfaceHeight;
    }

    /**
     * Surface setters store what they are given with no validation, so zero or negative sizes are
     * kept as passed.
     */
    public void setLocalSurfaceHeight(int mSurfaceHeight) {
        this.localSurfaceHeight = mSurfaceHeight;
    }

    public int getLocalSurfaceWidth() {
        return localSurfaceWidth;
    }

    public void setLocalSurfaceWidth(int mSurfaceWidth) {
        this.localSurfaceWidth = mSurfaceWidth;
    }

    public int getLocalVSurfaceHeight() {
        return localVSurfaceHeight;
    }

    public void setLocalVSurfaceHeight(int VSurfaceHeight) {
        this.localVSurfaceHeight = VSurfaceHeight;
    }

    public int getLocalVSurfaceWidth() {
        return localVSurfaceWidth;
    }

    public void setLocalVSurfaceWidth(int VSurfaceWidth) {
        this.localVSurfaceWidth = VSurfaceWidth;
    }

    /**
     * Stored and returned as is; setEnableLogo does not change it.
     */
    public void setWaterModeTag(int waterModeTag) {
        this.waterModeTag = waterModeTag;
    }

    public int getWaterModeTag() {
        return waterModeTag;
    }

    /**
     * isGestureRecordToPhoto is inherited and only read here; this class never assigns it.
     */
    public boolean isGestureRecordToPhoto() {
        return isGestureRecordToPhoto;
    }

    public int getCurrentRecordTime() {
        return currentRecordTime;
    }

    /**
     * Stored exactly as passed, with no unit conversion or range check.
     */
    public void setCurrentRecordTime(int currentRecordTime) {
        this.currentRecordTime = currentRecordTime;
    }

    public int getLocalHScreenHeight() {
        return localHScreenHeight;
    }

    /**
     * Setting one screen dimension leaves the others untouched; each of the four values has its
     * own setter.
     */
    public void setLocalHScreenHeight(int localHScreenHeight) {
        this.localHScreenHeight = localHScreenHeight;
    }



    public int getLocalHScreenWidth() {
        return localHScreenWidth;
    }

    public void setLocalHScreenWidth(int localHScreenWidth) {
        this.localHScreenWidth = localHScreenWidth;
    }

    public int getLocalVScreenWidth() {
        return localVScreenWidth;
    }

    /**
     * The V screen width is independent of the V surface width stored in localVSurfaceWidth.
     */
    public void setLocalVScreenWidth(int localVScreenWidth) {
        this.localVScreenWidth = localVScreenWidth;
    }

    public int getLocalVScreenHeight() {
        return localVScreenHeight;
    }

    public void setLocalVScreenHeight(int localVScreenHeight) {
        this.localVScreenHeight = localVScreenHeight;
    }

    public int getVideoSurfaceWidth() {
        return videoSurfaceWidth;
    }

    /**
     * The video surface pair closes the class and, like the other size pairs, only stores and
     * returns plain ints.
     */
    public void setVideoSurfaceWidth(int videoSurfaceWidth) {
        this.videoSurfaceWidth = videoSurfaceWidth;
    }

    public int getVideoSurfaceHeight() {
        return videoSurfaceHeight;
    }

    public void setVideoSurfaceHeight(int videoSurfaceHeight) {
        this.videoSurfaceHeight = videoSurfaceHeight;
    }
}
