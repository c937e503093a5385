package com.selvovan.handheld.ui.activity;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.Observer;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.google.android.flexbox.FlexboxLayout;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.dialog.LiveStreamDialog;
import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.recevier.BlueToothConnectReceiver;
import com.selvovan.base.recevier.PhoneReceiver;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.AnimateImageView;
import com.selvovan.base.views.HPickerView;
import com.selvovan.base.views.LiveStatusView;
import com.selvovan.base.views.loopview.LoopView;
import com.selvovan.base.views.loopview.OnItemSelectedListener;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.views.CameraNewSettingView;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.handheld.R;
import com.selvovan.handheld.model.impl.HandheldModel;
import com.selvovan.handheld.persenter.impl.NewHandheldPersenter;
import com.selvovan.handheld.ui.view.INewHandheldView;
import com.selvovan.handheld.ui.views.HandheldGuideView;
import com.selvovan.handheld.ui.views.RockerView;
import com.selvovan.handheld.ui.views.SlowMotionSelectLayout;
import com.selvovan.handheld.ui.views.TouchRectangleView;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.sdk.Ap03Manager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.observers.DefaultObserver;
import java.util.HashMap;
import java.util.List;

/**
 * @desc : AP03 手持页面
 */
public class NewHandheldDeviceActivity extends BaseActivity<NewHandheldPersenter, HandheldModel> implements INewHandheldView, View.OnClickListener,
        CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRestRecordTimeListener,
        CameraListener.CameraNotifyGetRestPhotoNumberListener,
        RockerView.OnDirectionAndDistanceListener, TouchRectangleView.TouchGuideListener, AircraftGimBalView.GimbalSetAgent
        , CameraListener.CameraNotifyEnableAudioListener, AudioRecordManager.VolumeListener, PhoneCallListener, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener
        , Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, OnBleConnectListener, TextureView.SurfaceTextureListener, AudioManager.OnAudioFocusChangeListener {

    private ImageView mCameraSetImg, mGeneralImg, mGimbalModeImg;
    private ImageView mImageFps;
    private TextureView mSurfaceView;


    private boolean enable2 = true;
    private boolean enable3 = true;
    private AircraftGimBalView mAircraftGimBalView;
    private RockerView mRockerView;
    private TouchRectangleView mTouchRectangleView;
    private boolean evOnly = false;//手动开启延时摄影
    private HPickerView mHPickerView;
    private LoopView mLoopShutter, mLoopTime;
    private TextView mTextResultTime;
    private AnimateImageView mMediaImg, mTakeCameraImg;
    private ImageView mAudioImg;
    private ImageView mHomeBack;
    private CameraNewSettingView mCameraSettingView;
    private SlowMotionSelectLayout mLayoutSlowMotion;

    private PopupWindow popupWindow;
    private RxPermissions mRxPermission;

    private LiveStreamDialog liveStreamDialog;
    private FlexboxLayout flexboxLayout;
    private LiveStatusView mLiveStatusView;

    boolean executedHandheldGuide = false;

    //录音管理
    private AudioRecordManager audioRecordManager;
    //提示音
    private SoundPoolUtils mSoundUtil;
    private PhoneReceiver mPhoneReceiver;

    private BlueToothConnectReceiver blueToothConnectReceiver;

    //常量管理
    private SharedPreferencesUtils sharedPreferencesUtils;
    //图标fill展示View
    private WarningManager warns;

    private TextView mRecordOpen;
    private TextView mRecordClose;
    private TextView mNoiseOpen;
    private RelativeLayout closeLayout;
    private RelativeLayout recordLayout;
    private RelativeLayout noiseLayout;
    private View contentView;

    private int width;
    private int height;
    /**
     * True once the Bluetooth receiver is registered.
     */
    private boolean mReceiverTag = false;

    private String currentItem;
    private String preItem = "";
    private List<String> modelList;
    private HandheldGuideView mHandheldGuideStubLayout;
    private ViewStub mGuideStub;


    /**
     * Defaults for the time-lapse wheels: shutter and time in seconds, fps in frames per second.
     */
    int shutter = 5;
    int time = 10 * 60;
    int fps = 30;
    int result;

    private NewHandheldHandler mHandler = new NewHandheldHandler(this);

    //录音设置弹窗
    private void mRecordPop() {
        // Portrait and landscape use different layouts and offsets. Each call builds a new popup
        // and replaces the fields from the last one.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            contentView = LayoutInflater.from(this).inflate(R.layout.handheld_record_pop_layout, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(contentView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(mAudioImg, -100, 0);
        } else {
            contentView = LayoutInflater.from(this).inflate(R.layout.handheld_record_pop_layout_land, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(contentView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(mAudioImg, -mAudioImg.getWidth() - 210, -mAudioImg.getHeight() - 100);
        }
        closeLayout = (RelativeLayout) contentView.findViewById(R.id.close_layout);
        recordLayout = (RelativeLayout) contentView.findViewById(R.id.record_layout);
        noiseLayout = (RelativeLayout) contentView.findViewById(R.id.noise_layout);
        mRecordClose = (TextView) contentView.findViewById(R.id.record_close);
        mRecordOpen = (TextView) contentView.findViewById(R.id.record_open);
        mNoiseOpen = (TextView) contentView.findViewById(R.id.noise_open);
        // Audio state 0 shows the off text. State 1 shows one of two texts, depending on the saved
        // noise switch. Any other state leaves the texts as they were.
        if (CameraManager.getInstance().getCameraAudioState() == 0) {
            setRecordText(0);
        } else if (CameraManager.getInstance().getCameraAudioState() == 1) {
            if (sharedPreferencesUtils.getBoolean("AP03_RECORD_NOISE_SWITCH", false)) {
                setRecordText(1);
            } else {
                setRecordText(2);
            }
        }
        closeLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        noiseLayout.setOnClickListener(this);
    }

    private void requestPermission() {
        mRxPermission.request("android.permission.READ_PHONE_STATE").subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    registerPhoneStateReceiver();
                }
            }

            @Override
            public void onComplete() {
                Log.d("NewHandheldPersenter", "===handheld_audio_img======" + CameraManager.getInstance().getCameraAudioState());
                // The popup opens on completion, so it shows whether or not the permission was
                // granted. On error it does not open.
                mRecordPop();
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    //定义手机状态的广播接收者
    private void registerPhoneStateReceiver() {
        // The null check keeps the phone receiver registered at most once, whether it is reached
        // from initData or from the permission grant.
        if (mPhoneReceiver == null) {
            IntentFilter filter = new IntentFilter();
            mPhoneReceiver = new PhoneReceiver();
            filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
            filter.addAction("android.intent.action.PHONE_STATE");
            registerReceiver(mPhoneReceiver, filter);
            mPhoneReceiver.setOnPhoneStateListener(this);
        }
    }

    private void registerBlueToothReceiver() {
        // mReceiverTag keeps this block to one run. One receiver instance is registered twice,
        // once for each ACL action.
        if (!mReceiverTag) {
            blueToothConnectReceiver = new BlueToothConnectReceiver();
            IntentFilter connectedFilter = new IntentFilter("android.bluetooth.device.action.ACL_CONNECTED");
            registerReceiver(blueToothConnectReceiver, connectedFilter);
            IntentFilter disconnectedFilter = new IntentFilter("android.bluetooth.device.action.ACL_DISCONNECTED");
            registerReceiver(blueToothConnectReceiver, disconnectedFilter);
            mReceiverTag = true;
            blueToothConnectReceiver.setOnBleConnectListener(this);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        PVCamPlayerHelperExt.getHelper().setOnSurfaceSizeChangeListener(this);
        //相机全部参数回调
        CameraManager.getInstance().addCameraGetCameraAllParametersListener(this);
        //剩余拍摄时间回调
        CameraManager.getInstance().addCameraNotifyGetRestRecordTimeListener(this);
        //剩余照片回调
        CameraManager.getInstance().addCameraNotifyGetRestPhotoNumberListener(this);
        //是否录音回调
        CameraManager.getInstance().addCameraNotifyEnableAudioListener(this);

        // The SDK is started only when no camera is connected yet.
        if (!CameraManager.getInstance().getCameraConnect())
            CameraManager.getInstance().initCameraSdk(false);

        mSurfaceView.setOnClickListener(this);
        //屏幕点击对焦回调
        mTouchRectangleView.setTouchGuideListener(this);
        //摇杆回调
        mRockerView.setOnDirectionAndDistanceListener(this);
        //拍摄click
        mTakeCameraImg.setOnClickListener(this);
        //媒体库click
        mMediaImg.setOnClickListener(this);
        //返回图片click
        mHomeBack.setOnClickListener(this);
        //设置图片click
        mCameraSetImg.setOnClickListener(this);
        //综合图片点击事件
        mGeneralImg.setOnClickListener(this);
        //设置云台模式click
        mGimbalModeImg.setOnClickListener(this);
        //设置云台回调监听
        mAircraftGimBalView.setGimbalSetListener(this);
        mAudioImg.setOnClickListener(this);
        mImageFps.setOnClickListener(this);

        mLayoutSlowMotion.setCallBack(new SlowMotionSelectLayout.SlowMotionSelectCallBack() {
            @Override
            public void select(int resolution) {
                mPresenter.setVideoResolution(resolution);
                SPHelperUtils.getInstance().saveSlowResolution(resolution);
            }

            @Override
            public void close() {
                mLayoutSlowMotion.setVisibility(View.GONE);
            }
        });

        // Listeners are added above, before parameters are requested, so the reply reaches this
        // activity.
        if (CameraManager.getInstance().getCameraConnect()) {
            CameraManager.getInstance().getAllParameters();
        }
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);

        Ap03Manager.getInstance().addAp03NotifyOnQueryActivationStatusListener(this);
        audioRecordManager.setVolumeListener(this);
        //直播开关
        mLiveStatusView.setCallback(new LiveStatusView.LiveViewCallback() {
            @Override
            public void onClickLiveStatus() {
                liveStreamDialog.show(getSupportFragmentManager(), "push_streaming");
            }
        });

        /*监听升级*/
        LiveDataBusX.getInstance().with("ota_force_update", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                // An OTA value of 2 closes this screen; other values are ignored.
                if (value == 2) {
                    finish();
                }
            }
        });
    }

    /**
     * Bus event 247 closes this screen.
     */
    @Subscribe(code = 247)
    public void lockDevice() {
        Log.w("lzqFirm", "2.2 lockDevice " + getLocalClassName());
        finish();
    }


    @Override
    protected void initData() {
        super.initData();
        //埋点
        MobclickAgent.onEvent(this, "AP03_AI_Camera", UmengUtils.getLogBpHookMap("AP03_AI_Camera", "", "", ""));
        UmengUtils.workUmServiceLogBpFun("AP03_AI_Camera");

        mSoundUtil = SoundPoolUtils.getInstance(this);
        // These locals hide the fields until they are copied in below.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        if (width < height) {
            // In portrait the preview height follows a 16:9 frame: a width of 1080 gives 1080 * 9
            // / 16 = 607, rounded down.
            height = width * 9 / 16;
        }

        this.width = width;
        this.height = height;

        audioRecordManager = AudioRecordManager.getInstance();

        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        executedHandheldGuide = sharedPreferencesUtils.getBoolean("AP03_HANDHELD_GUIDE", false);

        // The guide ViewStub is inflated only while the saved guide flag is false. A ViewStub can
        // be inflated just once.
        if (!executedHandheldGuide) {
            FrameLayout frameLayout = (FrameLayout) mGuideStub.inflate();
            mHandheldGuideStubLayout = frameLayout.findViewById(R.id.handheld_guide);
            initHandheldGuideViews();
        }
        modelList = mModel.getModeList();
        mHPickerView.setData(modelList);
        mHPickerView.setCallBackResult(true);
        mHPickerView.setSelectPaintColor(R.color.white);
        mHPickerView.setUnSelectPaintColor(R.color.gray_color);

        if (!CameraManager.getInstance().getCameraConnect()) {
            // With no camera connected the picker starts on the MediaLib_3 entry. If that string
            // is not in the list, indexOf gives -1.
            mHPickerView.setSclollSelectIndex(modelList.indexOf(getString(R.string.AP03_DV_MediaLib_3)));
        }
        mHPickerView.setIsAuto(false);
        mHPickerView.setOnScrollListener(new HPickerView.OnScrollListener() {
            @Override
            public void onSelect(String item, int position) {
                // Only position 1 is acted on; any other position is ignored.
                switch (position) {
                    case 1:
                        LogUtils.d("preItem = " + preItem + "   item = " + item);
                        // Picking the item already active does not resend anything; it only turns
                        // the picker's callback result back on. preItem starts empty, so the first
                        // real item never matches.
                        if (preItem.equals(item)) {
                            mHPickerView.setCallBackResult(true);
                            break;
                        }
                        // These two items switch the camera; every other item is treated as a
                        // capture mode.
                        if (item.equals(getResources().getString(R.string.AP03_DV_MediaLib_3))
                                || item.equals(getResources().getString(R.string.AP03_DV_MediaLib_2))) {
                            LogUtils.d("item = " + item);
                            doClickCameraSwitch(item);
                        } else {
                            changeMode(item);
                        }
                        break;
                }
            }
        });

        initLines();
        setDelayData();

        if (CameraManager.getInstance().getCameraConnect()) {
            mPresenter.getGimbalMode();
        }

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Turns on Bluetooth SCO, the Bluetooth audio link used for calls and voice.
        audioManager.setBluetoothScoOn(true);
        audioManager.startBluetoothSco();

        initWarnManager();
        registerBlueToothReceiver();
        checkReverse();


        //定义手机状态的广播接收者

        if (CameraManager.getInstance().getCameraAudioState() == 1) {
            if (mRxPermission.isGranted("android.permission.READ_PHONE_STATE")) {
                registerPhoneStateReceiver();
            }
        }
        // Posted 100 ms after setup ends.
        mHandler.sendEmptyMessageDelayed(32, 100);
    }

    private void checkReverse() {
        boolean isMirrorReverse = sharedPreferencesUtils.getBoolean("AP03_MIRROR_REVERSE_SWITCH", false);
        if (isMirrorReverse) {
            // Only key 0 is set to true, and only when the saved mirror switch is on; otherwise
            // nothing is changed.
            SparseBooleanArray booleans = new SparseBooleanArray();
            booleans.put(0, true);
            surfaceMirrorReverse(booleans);
        }
    }

    private void initWarnManager() {
        warns = new WarningManager(this, flexboxLayout);
    }


    private void setDelayData() {
        List<Integer> shutters = mModel.getShutterTimeIntList();
        List<Integer> times = mModel.getRecordTimeIntList();
        List<String> shutterItems = mModel.getShutterTimeList();
        List<String> recordItems = mModel.getRecordTimeList();
        HashMap<String, List<String>> shutterMap = mModel.getShutterMap();
        HashMap<String, List<String>> recordTimeMap = mModel.getRecordTimeMap();

        mLoopShutter.setItems(shutterItems);
        mLoopTime.setItems(recordItems);

        // The starting keys must equal the model's labels for the default shutter = 5 and time =
        // 600 (10 min). Otherwise get returns null and the wheels start without limits.
        mLoopTime.setAvailableData(shutterMap.get("5s"));
        mLoopShutter.setAvailableData(recordTimeMap.get("00:10:00"));
        mLoopShutter.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String current = mLoopShutter.getCurrentItem();
                Log.d("loop", "Shutter current = " + current);
                List<String> recordStrList = shutterMap.get(current);
                mLoopTime.setAvailableData(recordStrList);
                String recordCurrent = mLoopTime.getCurrentItem();
                Log.d("loop", "time current = " + recordCurrent);
                // shutters and shutterItems must be parallel lists, because the index found in the
                // labels is used to read the number. A label missing from shutterItems gives -1
                // and get throws.
                shutter = shutters.get(shutterItems.indexOf(current));
                LogUtils.d("indexindex" + " shutter " + " index  = " + index);
                // Integer division gives the seconds of finished video: 600 s of shooting at one
                // frame per 5 s is 120 frames, and at 30 fps that gives 4 s. Partial seconds are
                // dropped, and shutter and fps must be non-zero.
                result = time / shutter / fps;
                mTextResultTime.setText(String.valueOf(TimeUtils.formatRecordVideoTime(result)));
                // The capture mode is sent only when the current time is still allowed for the new
                // shutter. Otherwise the time wheel is scrolled to the first allowed entry for
                // this shutter instead.
                if (!recordStrList.contains(recordCurrent)) {
                    Log.d("loop", "time current = go");
                    List<String> strings = shutterMap.get(current);
                    String s = strings.get(0);
                    int timeIndex = recordItems.indexOf(s);
                    Log.d("loop", "timeIndex = " + timeIndex);
                    mLoopTime.smoothScrollToItem(timeIndex);
                } else {
                    mPresenter.setCaptureMode(5, shutter, result, true);
                }
            }
        });

        mLoopTime.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String recordCurrent = mLoopTime.getCurrentItem();
                Log.d("loop", "time current = " + recordCurrent);
                List<String> shutterStrList = recordTimeMap.get(recordCurrent);
                mLoopShutter.setAvailableData(shutterStrList);
                String shutterStr = mLoopShutter.getCurrentItem();
                Log.d("loop", "shutterStr = " + shutterStr);
                // times and recordItems must be parallel lists, as with shutters; a time label
                // missing from recordItems makes get throw.
                time = times.get(recordItems.indexOf(recordCurrent));
                LogUtils.d("indexindex" + "  time " + " index  = " + index);
                result = time / shutter / fps;
                mTextResultTime.setText(String.valueOf(TimeUtils.formatRecordVideoTime(result)));
                // The same check as the shutter wheel, mirrored: if the current shutter is not
                // allowed for the new time, the shutter wheel moves to the first allowed shutter
                // and no mode is sent.
                if (!shutterStrList.contains(shutterStr)) {
                    Log.d("loop", "shutterStr = go");
                    List<String> strings = recordTimeMap.get(recordCurrent);
                    String s = strings.get(0);
                    int shutterIndex = shutterItems.indexOf(s);
                    Log.d("loop", "shutterIndex = " + shutterIndex);
                    mLoopShutter.smoothScrollToItem(shutterIndex);
                } else {
                    mPresenter.setCaptureMode(5, shutter, result, true);
                }
            }
        });
        // Shows the starting result from the defaults, before any wheel is moved.
        result = time / shutter / fps;
        mTextResultTime.setText(String.valueOf(TimeUtils.formatRecordVideoTime(result)));
        if (!CameraManager.getInstance().getCameraConnect()) {
            // The wheels start at different positions depending on whether a camera is connected.
            mLoopShutter.setInitPosition(2);
            mLoopTime.setInitPosition(3);
        } else {
            mLoopShutter.setInitPosition(0);
            mLoopTime.setInitPosition(0);
        }
    }

    /**
     * Hiding uses INVISIBLE, not GONE, so the layout does not shift. The same flag disables the
     * back and general buttons and turns EV-only on in CameraManager.
     */
    private void setFucVisible(boolean visible) {
        mMediaImg.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mGeneralImg.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mHomeBack.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        LogUtils.d("延时摄影。。 setFucVisible " + visible);
        mHomeBack.setEnabled(visible);
        mGeneralImg.setEnabled(visible);
        enable2 = visible;
        enable3 = visible;
        evOnly = !visible;
        CameraManager.getInstance().setEvOnly(evOnly);
        // The settings view may not exist yet; the enable flags are still stored for later.
        if (mCameraSettingView != null) {
            mCameraSettingView.setCameraSettingEnable(enable2, enable3);
        }
    }

    /**
     * The mode picker stays visible in both states, with auto mode set to the opposite of enable.
     * The settings icon is GONE rather than INVISIBLE.
     */
    private void setTimeFucVisible(boolean enable) {
        setFucVisible(enable);
        mHPickerView.setVisibility(View.VISIBLE);
        mHPickerView.setIsAuto(!enable);
        mCameraSetImg.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

}
