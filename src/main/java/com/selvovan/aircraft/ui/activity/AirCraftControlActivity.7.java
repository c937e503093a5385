package com.selvovan.aircraft.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.google.android.flexbox.FlexboxLayout;
import com.orhanobut.logger.Logger;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.model.impl.AircraftModel;
import com.selvovan.aircraft.presenter.impl.AircraftPresenter;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.aircraft.ui.view.IAircraftView;
import com.selvovan.aircraft.ui.views.AircraftAttitudeView;
import com.selvovan.aircraft.ui.views.AircraftTopView;
import com.selvovan.aircraft.ui.views.BarrierGroup;
import com.selvovan.aircraft.ui.views.CameraMenuView;
import com.selvovan.aircraft.ui.views.CompassView;
import com.selvovan.aircraft.ui.views.FlightParameterView;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;
import com.selvovan.aircraft.ui.views.MapOptionView;
import com.selvovan.aircraft.ui.views.SlideReturnView;
import com.selvovan.aircraft.ui.views.SmartFunctionContentView;
import com.selvovan.aircraft.ui.views.SmartTopFuncitonView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.aircraft.utils.AudioRecordManager;
import com.selvovan.aircraft.utils.BluetoothUtil;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogConnectStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.CircleRelativeLayout;
import com.selvovan.base.views.CustomBatteryProgressView;
import com.selvovan.base.views.CustomLinesView;
import com.selvovan.base.views.LiveStatusView;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.views.CameraSettingView;
import com.selvovan.camera.views.HistogramLayout;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.natives.connect.AudioConnectSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;

/**
 * Flight control screen. It hosts the live video texture, the map and the overlay controls, and it
 * is itself the listener for camera, warning, phone-call, audio-volume and connection callbacks.
 */
public class AirCraftControlActivity extends BaseActivity<AircraftPresenter, AircraftModel> implements GeneralSettingsView.OnCloseClickListener, View.OnClickListener, SmartFunctionMenuFragment.MenuItemClickListener, IAircraftView, TouchRectangleView.ThouchGuideListener, CameraListener, DistanceListener, AircraftGimBalView.GimbalSetAgent, MapOptionView.MapOptionAgent, AircraftLocationChangeListener, Ap03ConnectSdk.OnDeviceLockChangeListener, CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRecordTimeListener, AircraftTopView.TopMenuAgent, CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener, PhoneCallListener, MapSwitchManager.OnCameraChangeListener, LongTouchStickPointView.DoubleFlingListener, WarningManager.OnWarningCallback, WarningManager.OnShowDialogCallback, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, AudioRecordManager.VolumeListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, TextureView.SurfaceTextureListener {
    private CameraSettingView mCameraSettingView;
    private GeneralSettingsView mGeneralSettingsView;
    private HistogramLayout histogramLayout;
    private ConstraintLayout mRootLayout;
    /**
     * One params object shared between whichever of map or video is the small window.
     */
    private ConstraintLayout.LayoutParams mSmallParams;
    private AircraftTopView mTopView;
    private CircleRelativeLayout mVideoLayout;
    private CircleRelativeLayout mMapLayout;
    private View decorView;
    private SmartFunctionContentView mSmartViewContainer;
    private ImageView mCloseMapIcon;//关闭全屏地图
    private CompassView mCompassIcon;
    private SmartTopFuncitonView mSmartTopFuncitonView;
    private AircraftAttitudeView mAttitudeView;
    private CircleRelativeLayout mAttitudeLayout;
    private MapOptionView mapOptionView;
    /**
     * When false, the map is the small window; when true, the video is.
     */
    private boolean isBigMap;
    private AircraftGimBalView mAircraftGimBalView;
    private FlightParameterView mFlightParameterView;
    private CustomBatteryProgressView mBatteryProgressView;
    private CameraMenuView mCameraMenuView;
    private TextureView textureView;
    private BarrierGroup barrierGroup;
    private TouchRectangleView mTouchRectangleView;
    private CustomLinesView mCustomLinesView;
    private ViewGroup mView;
    private View surfaceViewMask;
    private View alpha_view;
    private ImageView mRecordImg;
    private FlexboxLayout flexboxLayout;
    private WarningManager warningManager;
    private TextView mCountDownTime;
    private TextView mTextMulNum;
    private LiveStatusView mLiveStatusView;
    private ImageView mOnekeyTakeOffIv;
    private SlideReturnView slideReturnView;
    private SlideReturnView slideTakeOffView;
    SoundPoolUtils soundPoolUtils;

    /**
     * 跟随视图
     */
    private LongTouchStickPointView mLongTouchStickPointView;
    private ImageView mBlurryView;

    private boolean inflatedFreeMode = false;
    private boolean inflatedTrailMode = false;
    private ViewStub mStubLapseFree;
    private ViewStub mStubLapseTrail;

    /**
     * Left and right safe insets from the last cutout callback, in pixels, kept for later layout
     * use.
     */
    private int mDisplayCutStart;
    private int mDisplayCutEnd;

    private MyHandler myHandler;


    @Override
    public void closeWarnOnTop(HoverMessage message) {
        LogUtils.d("close 1");
        if (mTopView != null) {
            mTopView.closeWarn(message);
        }
    }

    /**
     * This does not show a dialog itself. It only asks the presenter for the remaining
     * return-to-home time and logs the request.
     */
    @Override
    public void showLowPowerDialog() {
        mPresenter.getRemainingRtlTime();
        WriteTxtUtil.writeTxtToFile("获取低电返航剩余时间");
    }


    public void onbackClick(View view) {
        soundPoolUtils.playAudio(6, 1);
    }

    public void onwarnClick(View view) {
        soundPoolUtils.playAudio(6, 3);
    }

    /**
     * Opens the activation screen and sets the global activation flag.
     */
    @Override
    public void setQueryActivationResultDisable() {
        RouterUtil.Home.getActivationActivity();
        Constant.ACTIVATION_FLAG = true;
    }

    /**
     * Hands the volume to myHandler as message 14 so the UI update runs on that handler's thread,
     * not the caller's. The double is boxed into Message.obj.
     */
    @Override
    public void onVolumeChange(double volume) {
        //此处需要更新ui上面的音量值
        Message message = myHandler.obtainMessage();
        message.what = 14;
        message.obj = volume;
        myHandler.sendMessage(message);
    }

    /**
     * Capture stops while the phone rings or a call is answered. onIDLE restarts it.
     */
    @Override
    public void onRinging() {
        LogConnectStuf.w("nemo_record_info-air", "飞行界面 电话铃声响了 停止收声");
        stopRecordAudio();
    }

    @Override
    public void onOffHook() {
        LogConnectStuf.w("nemo_record_info-air", "飞行界面 接起电话操作 停止收声");
        stopRecordAudio();
    }

    /**
     * Resumes audio capture once a call ends. If Bluetooth profile 1 is connected, SCO is opened
     * first and recording restarts only in onSuccess. onError does nothing, so capture stays
     * stopped. If the state is neither connected nor disconnected, such as a transition in
     * progress, nothing restarts.
     */
    @Override
    public void onIDLE() {
        int state = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(1);
        if (BluetoothProfile.STATE_CONNECTED == state) {
            BluetoothUtil.getInstance(this).openSco(new BluetoothUtil.IBluetoothConnectListener() {
                @Override
                public void onSuccess() {
                    LogConnectStuf.w("nemo_record_info-air", "飞行界面 挂断电话 开始继续收声 走蓝牙");
                    startRecordAudio();
                }

                @Override
                public void onError(String msg) {

                }
            });
        } else if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(1) == BluetoothProfile.STATE_DISCONNECTED) {
            LogConnectStuf.w("nemo_record_info-air", "飞行界面 挂断电话 开始继续收声 走外放");
            startRecordAudio();
        }
    }


    /**
     * Recording starts only when both camera states match these values and the audio link is
     * connected. Otherwise the user gets a toast and the event is logged. It does nothing if the
     * camera states do not match.
     */
    private void startRecordAudio() {
        Log.d("AirCraftCo", "startRecordAudio()");
        if ((CameraManager.getInstance().getCameraCurrentStatus() == 0x02) && (CameraManager.getInstance().getCameraAudioState() == 0x01)) {
            if (AudioConnectSDK.getInstance().isAudioConnected()) {
                AudioRecordManager.getInstance().startRecordFrom(2);
            } else {
                ToastUtils.shortToast("收声链路已断开");
                LogConnectStuf.w("nemo_record_info-air", "飞行页面开始收声 开始录像 但是链路断开了");
            }
        }
    }

    private void stopRecordAudio() {
        Log.d("AirCraftCo", "stopRecordAudio()");
        AudioRecordManager.getInstance().stopRecordFrom(2);
    }

    /**
     * The player draws into the live stream's own SurfaceTexture when one exists, and falls back
     * to this view's texture otherwise. Screen height and width come from the values stored in
     * initView, which runs before this listener is registered.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        //实时流服务和视频服务的实例化
        LiveStreaming.getInstance().setLiveStreamEnabled(true);//设置实时开关为true
        LiveStreaming.getInstance().prepare();//准备
        LiveStreaming.getInstance().startPlay(surface);

        SurfaceTexture playerSurfaceTexture = LiveStreaming.getInstance().getPlayerSurfaceTexture();
        if (null == playerSurfaceTexture) {
            Log.d("AirCraftCo", "live streaming get player surfaceTexture is null!!!");
            playerSurfaceTexture = surface;
        }

        PVCamPlayerHelperExt.getHelper().setOnSurfaceSizeChangeListener(this);
        PVCamPlayerHelperExt.getHelper().initCamPlayer(textureView, playerSurfaceTexture, 2, CameraManager.getInstance().getLocalHScreenHeight(), CameraManager.getInstance().getLocalHScreenWidth());
    }


    /**
     * Size changes reach the player only while streaming is enabled. The flag is set true when the
     * surface becomes available and false when it is destroyed.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LogUtils.d("AirCraftCo","onSurfaceTextureSizeChanged: width = " + width + "  height = " + height);
        if (LiveStreaming.getInstance().getLiveStreamEnabled()) {
            LiveStreaming.getInstance().updatePlayerTextureView(width, height);
        }
    }
    /**
     * Returning false means the TextureView does not release this SurfaceTexture itself. The
     * helper is prepared for teardown first; then, only if streaming was enabled, audio source 1,
     * the stream and playback are stopped and destroyed in that order. The flag is cleared last so
     * later size changes are not forwarded to the released player.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        PVCamPlayerHelperExt.getHelper().prepareToDes();
        if (LiveStreaming.getInstance().getLiveStreamEnabled()) {
            AudioRecordManager.getInstance().stopRecordFrom(1);
            LiveStreaming.getInstance().stopLiveStreaming();
            LiveStreaming.getInstance().stopPlay(true);
            LiveStreaming.getInstance().destory();
            LiveStreaming.getInstance().setLiveStreamEnabled(false);
        }
        return false;
    }

    private void setMaxSpeed() {
        mPresenter.setTimeLapsePhotoMaxSpeed(delaySpeed);
    }

    /**
     * Sent by setMaxSpeed. It stays 0 until assigned.
     */
    private float delaySpeed;
    private AlertDialog alertDialog;
    boolean showTemperatureDialog = true;

    /**
     * Returns early only when an earlier dialog is still showing and the flag has been cleared.
     * Otherwise a new dialog is built and shown, replacing the stored reference.
     */
    private void showTemperatureDialog() {
        if (alertDialog != null && alertDialog.isShowing() && !showTemperatureDialog) {
            return;
        }
        alertDialog = DialogUtils.defaultDialog(AirCraftControlActivity.this, getString(com.galvavio.camera.R.string.AP03_CameraSetting_57), getString(com.galvavio.camera.R.string.AP03_Msg_139_14), getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47), null);
        alertDialog.show();
        showTemperatureDialog = false;
    }

    /**
     * The window flags and the cutout mode are set here, alongside choosing the layout. The cutout
     * mode exists only on API 28 and above.
     */
    @Override
    protected int getLayoutRes() {
        //增加屏幕常亮
        AirCraftControlActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        systemFullScreen();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
        return R.layout.aircraft_activity_control_layout;
    }

    @Override
    protected void initView(Bundle bundle) {
        RxBus.get().register(this);
        decorView = getWindow().getDecorView();
        int height = ScreenUtils.getScreenHeight(this);
        int width = ScreenUtils.getScreenWidth(this);
        // Stored before textureView gets its listener, because onSurfaceTextureAvailable passes
        // these sizes to the player.
        CameraManager.getInstance().setLocalHScreenHeight(height);
        CameraManager.getInstance().setLocalHScreenWidth(width);
        if (Build.VERSION_CODES.P <= android.os.Build.VERSION.SDK_INT) {
            // Applies the display cutout's safe insets as margins so controls stay out of the
            // cutout, which SHORT_EDGES layout lets content reach. Insets are dispatched at
            // layout, after the findViewById calls below have assigned the views. Example: a 90 px
            // left inset with dp2px(50) returning 150 gives a 240 px start margin.
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                Logger.w("view is :" + v);
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    mDisplayCutStart = cutout.getSafeInsetLeft();
                    int mDisplayCutTop = cutout.getSafeInsetTop();
                    mDisplayCutEnd = cutout.getSafeInsetRight();
                    int mDisplayCutBottom = cutout.getSafeInsetBottom();

                    ConstraintLayout.LayoutParams mCameraMenuParams = (ConstraintLayout.LayoutParams) mCameraMenuView.getLayoutParams();
                    mCameraMenuParams.setMargins(mDisplayCutStart, mDisplayCutTop, mDisplayCutEnd, mDisplayCutBottom);
                    LogUtils.d("left = " + mDisplayCutStart + " right = " + mDisplayCutEnd + " top = " + mDisplayCutTop + " bottom = " + mDisplayCutBottom);
                    mCameraMenuView.setLayoutParams(mCameraMenuParams);

                    if (mCameraSettingView != null) {
                        mCameraSettingView.setRightPadding(mDisplayCutEnd);
                    }
                    if (mGeneralSettingsView != null) {
                        mGeneralSettingsView.setContentPaddingEnd(mDisplayCutEnd);
                    }
                    if (mTopView != null) {
                        ConstraintLayout.LayoutParams mTopViewParams = (ConstraintLayout.LayoutParams) mTopView.getLayoutParams();
                        mTopViewParams.setMarginStart(mDisplayCutStart);
                        mTopView.setLayoutParams(mTopViewParams);
                    }
                    // mSmallParams is shared by the map and video containers. isBigMap picks which
                    // one is currently the small window, so exactly one of these two branches
                    // runs.
                    if (mMapLayout != null && !isBigMap) {
                        mSmallParams.setMarginStart(mDisplayCutStart + DensityUtils.dp2px(50));
                        mMapLayout.setLayoutParams(mSmallParams);
                    }
                    if (mVideoLayout != null && isBigMap) {
                        mSmallParams.setMarginStart(mDisplayCutStart + DensityUtils.dp2px(50));
                        mVideoLayout.setLayoutParams(mSmallParams);
                    }
                    if (mAttitudeLayout != null) {
                        ConstraintLayout.LayoutParams mAttitudeLayoutParams = (ConstraintLayout.LayoutParams) mAttitudeLayout.getLayoutParams();
                        mAttitudeLayoutParams.setMarginStart(mDisplayCutStart + DensityUtils.dp2px(50));
                        mAttitudeLayout.setLayoutParams(mAttitudeLayoutParams);
                    }
                    if (mOnekeyTakeOffIv != null) {
                        ConstraintLayout.LayoutParams mOnekeyTakeOffIvLayoutParams = (ConstraintLayout.LayoutParams) mOnekeyTakeOffIv.getLayoutParams();
                        mOnekeyTakeOffIvLayoutParams.setMarginStart(mDisplayCutStart + DensityUtils.dp2px(20));
                        mOnekeyTakeOffIv.setLayoutParams(mOnekeyTakeOffIvLayoutParams);
                    }
                    if (mCloseMapIcon != null){
                        ConstraintLayout.LayoutParams mCloseMapIconParams = (ConstraintLayout.LayoutParams) mCloseMapIcon.getLayoutParams();
                        mCloseMapIconParams.setMarginStart(mDisplayCutStart + DensityUtils.dp2px(5));
                        mCloseMapIcon.setLayoutParams(mCloseMapIconParams);
                    }
                }
                // Consumes the system window insets so child views do not apply them a second time
                // on top of these margins.
                return insets.consumeSystemWindowInsets();
            });
        }

        mRootLayout = findViewById(R.id.root);
        mTopView = findViewById(R.id.top_view);
        mVideoLayout = findViewById(R.id.layout_video);
        mMapLayout = findViewById(R.id.layout_map);
        mAttitudeLayout = findViewById(R.id.layout_attitude);
        mCloseMapIcon = findViewById(R.id.icon_close_map);
        mCompassIcon = findViewById(R.id.custom_compass);

        mAttitudeView = findViewById(R.id.attitude_view);
        mCameraMenuView = findViewById(R.id.camera_menu);
        mBatteryProgressView = findViewById(R.id.battery_progress);
        textureView = findViewById(R.id.biography_surface_view);
        slideTakeOffView = findViewById(R.id.slideTakeOffView);
        slideReturnView = findViewById(R.id.slideReturnView);
        barrierGroup = findViewById(R.id.barrier_group);
        surfaceViewMask = findViewById(R.id.surfaceViewMask);
        mapOptionView = findViewById(R.id.map_option_view);
        mTouchRectangleView = findViewById(R.id.follow_touch_rectangle_view);
        // The root view of the inflated layout, the first child of the content frame.
        mView = ((ViewGroup) ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0));
        alpha_view = findViewById(R.id.alpha_view);
        mRecordImg = findViewById(R.id.record_img);
        flexboxLayout = findViewById(R.id.flexbox_layout);
        mLiveStatusView = findViewById(R.id.live_stream_status_view);
        warningManager = new WarningManager(this, flexboxLayout);


        initLeftFlyFunctionViews();

        //实例化相机 参数
        initCameraParameters();
        //收消息
        initNotifyMsgListView();
        /* 2.初始化地图 */
        initMap(bundle);
        //加载资源
        initLayoutParams();
        // 初始化云台
        mAircraftGimBalView = findViewById(R.id.gimbal_layout);
        //初始化飞机参数
        mFlightParameterView = findViewById(R.id.flight_parameter);
        mSmartTopFuncitonView = findViewById(R.id.smart_menu_container);
        mSmartViewContainer = findViewById(R.id.smart_view_container);

        mLongTouchStickPointView = findViewById(R.id.stick_point_view);
        histogramLayout = (HistogramLayout) findViewById(R.id.parentLayout);
        mCustomLinesView = findViewById(R.id.full_screen_lines_view);
        mCountDownTime = findViewById(R.id.count_down_time);
        mTextMulNum = findViewById(R.id.text_mul_num);
        Dl01ConnectSDK.get().initAirConnect();
        if (mVideoLayout != null) {
            mVideoLayout.setBackgroundResource(R.color.black);
        }

        // Registered last, after textureView and the screen sizes are in place.
        textureView.setSurfaceTextureListener(this);
        mBlurryView = findViewById(R.id.blurry_view);
        // The blur overlay starts hidden.
        mBlurryView.setVisibility(View.GONE);
        initLapseView();


    }

    private void initLapseView() {
        mStubLapseFree = findViewById(R.id.stub_lapse_free);
        mStubLapseTrail = findViewById(R.id.stub_lapse_trail);

        // A ViewStub can be inflated only once and then leaves the hierarchy. These flags record
        // whether each stub has already been inflated.
        mStubLapseFree.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                inflatedFreeMode = true;
            }
        });
        mStubLapseTrail.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                inflatedTrailMode = true;
            }
        });
    }

}
