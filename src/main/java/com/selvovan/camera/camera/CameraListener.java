/*
 * Declares the callback contracts through which camera events reach the app: five connection
 * callbacks on the outer interface, plus many single-purpose nested listeners for capture,
 * exposure, storage, audio, streaming and gesture results. Nested interfaces in an interface are
 * implicitly public and static, so each can be implemented on its own without implementing the
 * outer one or any sibling. Most result callbacks hand back one String, while some pass ints, an
 * int array or nothing at all; each String is passed through untyped, so parsing it is left to the
 * implementer.
 */
package com.selvovan.camera.camera;

/**
 * Covers connection events only; none of the nested listeners extends it, so code that wants
 * capture or setting results must implement those listeners separately.
 */
public interface CameraListener {

    /**
     * Mirrors onCameraStateConnect in CameraConnectStateListener, but the two interfaces are
     * unrelated types, so implementing one does not satisfy a caller that expects the other.
     */
    void onCameraConnect();

    void onCameraConnectFaile();

    /**
     * Heartbeat timeout and connect timeout are separate callbacks, so an implementer can react to
     * each differently instead of decoding a shared code.
     */
    void onCameraConnectHeartBeatTimeOut();

    void onCameraConnectTimeOut();

    void onCameraDisconnect();

    /**
     * 监听应用与相机的通信状态
     */
    interface CameraConnectStateListener {
        /**
         * 和相机连接
         * 链接成功的入口
         */
        void onCameraStateConnect();

        /**
         * 相机和app断开连接
         */
        void onCameraStateDisconnect();

        /**
         * 相机连接失败
         */
        void onCameraStateConnectFaile();


        /**
         * 连接超时
         */
        void onCameraStateConnectTimeOut();


        /**
         * 心跳超时
         */
        void onCameraStateConnectHeartBeatTimeOut();
    }

    /**
     * 监听相机与音频设备的通信状态
     */
    interface CameraAudioConnectStateListener {
        /**
         * 音频连接成功
         */
        void onCameraAudioConnectSuccess();

        /**
         * 音频连接失败
         */
        void onCameraAudioConnectFailed();
    }


    /**
     * 相机控制回调
     */
    interface CameraControllListener {

        /**
         * 相机拍照状态
         */
        void onPhotograph(String code);


        /**
         * 开启录像成功
         */
        void onStartRecordVideo(String code);

        /**
         * 停止录像成功
         */
        void onStopRecordVideo(String code);

        /**
         * 开启定时拍照
         */
        void onTimingStart();
        /**
         * 开启多张拍照
         */
        void onMultipleShotsStart();

        /**
         * 开启HDR--三张多张曝光拍照
         */
        void onHDRMultiplePhotoStart();

        /**
         * 开启AEB多张曝光拍照
         */
        void onAEBMultiplePhotoStart();

        /**
         * 切换到拍照模式
         */
        void onSwitchPhotographMode(String code);

        /**
         * 切换到录像模式
         */
        void onSwitchRecordMode(String code);

        /**
         * 相机状态变化
         */
        void onCameraStateChange(int value);

        /**
         * 存储空间已满
         */
        void onStorageFull(String iStorage, int value);

        /**
         * 相机执行失败
         */
        void fail(String value);
    }

    /**
     * 获取当前录像分辨率
     */
    interface CameraGetResolutionListener {
        /**
         * @param width  分辨率宽
         * @param height 分辨率高
         */
        void getCameraCurrentResolution(int width, int height);
    }

    /**
     * 视频、图片分辨率变化
     */
    interface CameraResolutionChangeListener {
        /**
         * @param result 返回结果
         */
        void onVideoResolutionChange(String result);

        /**
         * Photo and video resolution changes share one listener, so one implementer receives both;
         * each passes its result as a raw String.
         */
        void onPhotoResolutionChange(String result);
    }

    /**
     * 直方图开关
     */
    interface CameraNotifyEnableHistogramListener {
        /**
         * The switch state arrives as an int rather than a boolean, so the implementer must map
         * whatever values the caller sends.
         */
        void onEnableHistogram(int value);
    }

    /**
     * 直方图数据
     */
    interface CameraNotifyHistogramDataListener {
        /**
         * The array and a count arrive as separate arguments and nothing in the signature ties
         * them together, so an implementer indexing s should bound its reads by both s.length and
         * length.
         */
        void onGetHistogramData(int[] s, int length);

    }


    /**
     * 获取当前曝光状态
     */
    interface CameraGetCurrentExposureStatusListener {
        void onGetCameraCurrentExposureStatus(String errcode);
    }

    /**
     * 设置曝光模式
     */
    interface CameraSetExposureModeListener {
        /**
         * The exposure, ISO, EV, metering, white balance, photo style, luminance, contrast and
         * saturation callbacks each take a single String argument, so by signature one shared
         * handler could serve them all.
         */
        void onSetExposureMode(String errcode);
    }

    /**
     * ISO
     */
    interface CameraSetIsoListener {
        void onSetIso(String errcode);
    }

    /**
     * 设置曝光时间
     */
    interface CameraSetExposureTimeListener {
        void onSetExposureTime(String errcode);
    }


    /**
     * 曝光补偿ev
     */
    interface CameraSetEVListener {
        void onSetEV(String errcode);
    }

    /**
     * 测光模式
     */
    interface CameraSetMeteringModeListener {
        void onSetMeteringMode(String errcode);

    }

    /**
     * 获取白平衡
     */
    interface CameraGetWhiteBalanceListener {
        void onGetWhiteBalance(String errcode);
    }

    /**
     * set 白平衡
     */
    interface CameraSetWhiteBalanceListener {
        void onSetWhiteBalance(String errcode);
    }

    /**
     * PhotoStyle
     */
    interface CameraSetPhotoStyleListener {
        void onSetPhotoStyle(String value);

    }

    /**
     * 亮度
     */
    interface CameraSetLuminanceListener {
        void onSetLuminance(String errcode);
    }

    /**
     * 对比度
     */
    interface CameraSetContrastListener {
        void onSetContrast(String errcode);
    }

    /**
     * 饱和度
     */
    interface CameraSetSaturationListener {
        void onSetSaturation(String errcode);
    }

    /**
     * 重置相机参数
     */
    interface CameraResetCameraParamListener {
        void onResetCameraParam(String value);
    }

    /**
     * 抗闪烁
     */
    interface CameraEnableResistBlinkListener {
        void onEnableResistBlink(String value);
    }

    /**
     * 设置拍摄模式
     */
    interface CameraSetCaptureModeListener {
        void onSetCaptureMode(String value);
    }

    /**
     * 获取当前存储设备类型
     */
    interface CameraGetStorageDeviceTypeListener {
        void onGetStorageDeviceType(String value);
    }

    /**
     * 设置当前存储设备
     */
    interface CameraSetCurrentStorageDeviceListener {
        void onSetCurrentStorageDevice(String value);
    }

    /**
     * 相机存储器格式化
     */
    interface CameraNotifyFormatStorageDeviceListener {
        void formatStorageDevice(String value);
    }

    /**
     * 获取剩余拍照张数
     */
    interface CameraNotifyGetRestPhotoNumberListener {
        void getRestPhotoNumber(String number);
    }

    /**
     * 获取录像时间
     */
    interface CameraNotifyGetRecordTimeListener {
        void getRecordTime(String value);
    }

    /**
     * 获取SD卡剩余空间
     */
    interface CameraNotifyGetSDStorageSizeListener {
        void getSDStorageSize(String value);
    }

    /**
     * 获取机载剩余空间
     */
    interface CameraNotifyGetEmmcStorageSizeListener {
        void getEmmcStorageSize(String value);
    }

    /**
     * 返回录像剩余时间
     */
    interface CameraNotifyGetRestRecordTimeListener {

        void getRestRecordTime(String value);
    }

    /**
     * 获取照片格式
     */
    interface CameraNotifyGetPhotoFileFormatListener {
        void getPhotoFileFormat(String value);
    }

    /**
     * 设置照片格式
     */
    interface CameraNotifySetPhotoFileFormatListener {
        void setPhotoFileFormat(String value);
    }

    /**
     * 停止，定时、多张拍照，多张曝光，AEB多张曝光
     */
    interface CameraNotifyStopDelayTimePhotoListener {
        void stopDelayTimePhoto(String value);

    }

    /**
     * 相机所有配置参数项查询
     */
    interface CameraNotifyGetCameraAllParametersListener {
        /**
         * Takes no arguments, so no parameter values travel through this call; an implementer must
         * read them from elsewhere once notified.
         */
        void getCameraAllParameters();
    }

    /**
     * 录像声音开关
     */
    interface CameraNotifyEnableAudioListener {
        void setEnableAudio(String data);
    }

    /**
     * 设置系统时间
     */
    interface CameraNotifyOnSetSysTimeListener {
        void onSetSysTime(String value);
    }


    /**
     * Logo水印开关
     */
    interface CameraNotifyOnEnableLogoListener {
        void onEnableLogo(String value);
    }

    /**
     * 设置rtsp码率
     */
    interface CameraNotifyOnSetRtspBitrateListener {
        void onSetRtspBitrate(String value);
    }

    /**
     * 查询rtsp编码码率，图传动态码率
     */
    interface CameraNotifyOnGetRtspBitrateListener {
        void onGetRtspBitrate(String value);
    }

    /**
     * SD卡已满
     */
    interface CameraNotifyOnSDFullListener {
        /**
         * Signals a full SD card with no arguments, apart from onStorageFull in
         * CameraControllListener, which carries a storage String and an int.
         */
        void onSDFull();
    }

    /**
     * 机载存储已满
     */
    interface CameraNotifyOnInternalStorageFullListener {
        void onInternalStorageFull();
    }

    /**
     * 多张曝光多张拍摄过程中状态查询
     */
    interface CameraAEBMultiplePhotoStateListener {
        /**
         * AEB state arrives as an int while HDR state at onHDRMultiplePhotoState arrives as a
         * String, so the two cannot share one handler method.
         */
        void onAEBMultiplePhotoState(int value);
    }

    /**
     * HDR多张拍摄状态
     */
    interface CameraHDRMultiplePhotoStateListener {
        void onHDRMultiplePhotoState(String value);
    }

    interface CameraIsSaveLapsePhotoListener {
        /**
         * Reports its result as a single String, like most single-value callbacks in this file.
         */
        void onIsSaveLapsePhoto(String value);
    }

    /**
     * 录像时长
     */
    interface CameraOnRecordDurationListener {
        /**
         * Duration is an int here, whereas getRecordTime in CameraNotifyGetRecordTimeListener
         * delivers recording time as a String.
         */
        void onRecordDuration(int value);
    }

    /**
     * 设置音频采样率
     */
    interface CameraOnSetAudioRateListener {
        void onSetAudioRate(String value);
    }

    /**
     * 获取音频采样率
     */
    interface CameraOnGetAudioRateListener {
        void onGetAudioRate(String value);
    }

    /**
     * 设置相机灯
     */
    interface CameraOnEnableHeadLightListener {
        void onEnableHeadLight(String value);
    }

    /**
     * 获取相机灯状态
     */
    interface CameraOnGetHeadLightStateListener {
        void onGetHeadLight(String value);
    }

    /**
     * 手势sdfull
     */
    interface CameraOnGestureSDFullListener {
        /**
         * A second no-argument SD-full signal, separate from onSDFull, so a class that handles
         * both must implement two listeners.
         */
        void onGestureSDFull();
    }

    /**
     * 手势内存满
     */
    interface CameraOnGestureInternalStorageFullListener {
        void onGestureInternalStorageFull();
    }

    /**
     * 拍照状态
     */
    interface CameraOnPhotoStateListener {
        /**
         * Photo state is an int here, unlike onPhotograph in CameraControllListener, which passes
         * a String code.
         */
        void onPhotoState(int value);
    }

    /**
     * 停止录像状态
     */
    interface CameraOnCameraStopRecordStateListener {
        void onCameraStopRecordState(String value);
    }

    /**
     * 传感器高温
     */
    interface CameraOnCameraSensorHighTemperatureListener {
        /**
         * The high-temperature report is a bare int; the callback itself fixes no unit or range
         * for it.
         */
        void onCameraSensorHighTemperature(int value);
    }

    /**
     * SD卡速度检测
     */
    interface CameraOnCameraSDCardSpeedDetectedListener {
        void onCameraSDCardSpeedDetected(String value);
    }

    /**
     * 设置type c模式
     */
    interface CameraNotifyOnSetTypeCModeListener {
        /**
         * Set and get of the type C mode both pass a String mode through two separate listeners,
         * so one implementer can share parsing between them.
         */
        void onCameraNotifyOnSetTypeCMode(String mode);
    }

    /**
     * 获取type c模式
     */
    interface CameraNotifyOnGetTypeCModeListener {
        void onCameraNotifyOnGetTypeCMode(String mode);
    }

    /**
     * 照片风格
     */
    interface CameraNotifyOnGetPhotoStyleListener {
        /**
         * Takes no arguments, unlike onSetPhotoStyle, which passes a String; the style itself is
         * not delivered through this call.
         */
        void onGetPhotoStyle();
    }

    /**
     * sd卡慢
     */
    interface CameraNotifyOnSDStorageSlowListener {
        void onSDStorageSlow();
    }


    /**
     * 获取手势首次教学状态
     */
    interface CameraOnGetGestureFirstTimeTeachingStateListener {
        /**
         * Get and set of the first-time teaching state are split into two listeners, each passing
         * a String.
         */
        void onGetGestureFirstTimeTeachingState(String value);
    }

    interface CameraOnSetGestureFirstTimeTeachingStateListener {
        void onSetGestureFirstTimeTeachingState(String value);
    }


    interface CameraOnSetGestureOnlyDiscerningTypeListener {
        void onSetGestureOnlyDiscerningType(String value);
    }


    interface CameraOnEnableGestureListener {
        void onEnableGesture(String value);
    }

    interface CameraOnGestureStartTrackListener {
        /**
         * Track start and stop carry no data, so any tracking state must be kept by the
         * implementer between the two calls.
         */
        void onGestureStartTrack();
    }

    interface CameraOnGestureStopTrackListener {
        void onGestureStopTrack();
    }


    interface CameraNotifyOnSetMuxerFormatListener {
        /**
         * Set and get of the muxer format each pass the format as a String through separate
         * listeners.
         */
        void onSetMuxerFormat(String format);
    }

    interface CameraNotifyOnGetMuxerFormatListener {
        void onGetMuxerFormat(String format);
    }

}
