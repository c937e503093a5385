/*
 * Bottom camera control bar for the aircraft screen. It turns taps on the photo/record switch,
 * shutter, settings and media buttons into calls on the shared CameraManager, and it shows the
 * results by swapping button icons. Camera and flight callbacks mostly do not touch views
 * themselves: they post a message code to menuHandler, and handleMessage then applies the UI
 * change. The view also caches time-lapse inputs pushed through LiveDataBusX and RxBus, such as
 * trail points, speed, duration, distance and the chosen lapse mode. It then drives the lapse
 * start chain: a countdown, then a max-speed request, then the trajectory upload, then a
 * flight-mode switch. A second value ring sets EV, white balance or ISO by index, and setListener
 * registers listeners that onDetachedFromWindow removes again.
 */
package com.selvovan.aircraft.ui.views;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.lapse.data.LapseTrailData;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.handheld.utils.BluetoothUtil;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogConnectStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.camera.utils.RxCountDown;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerCamCallBack;
import com.selvovan.natives.PowerCamSDK;
import com.selvovan.natives.connect.AudioConnectSDK;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03CurrentModeListener;
import com.selvovan.sdk.callback.Ap03NotifyOnReceiveTimeLapsePhotoStatusListener;
import com.selvovan.sdk.callback.Ap03OnSetTimeLapsePhotoMaxSpeedResultListener;
import com.selvovan.sdk.callback.Ap03OnSubModeTrajDataResultListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CameraMenuView extends LinearLayout implements View.OnClickListener, PowerCamCallBack.CameraNotifySetWhiteBalanceListener,
        PowerCamCallBack.CameraNotifySetEVListener, PowerCamCallBack.CameraNotifySetISOListener, CameraListener.CameraControllListener, Ap03CurrentModeListener, Ap03OnSubModeTrajDataResultListener, Ap03OnSetTimeLapsePhotoMaxSpeedResultListener, Ap03NotifyOnReceiveTimeLapsePhotoStatusListener, CameraListener.CameraResolutionChangeListener {

    /**
     * Tag used for the android.util.Log calls in this view.
     */
    private static final String TAG = "CameraMenuView";
    /**
     * 白平衡：
     */
    public static String[] mItemTextWBArray;
    /**
     * 相机角度，虚拟按键
     */
    public static String[] mItemGilbalAngleArray;
    /**
     * 曝光补偿：
     */
    public static String[] mItemTextEVArray;
    /**
     * ISO值：
     */
    public static String[] mItemTextISOArray;
    /**
     * 记录当前的选择
     */
    public static String[] mCurrentItemTextArray;

    /**
     * True while the parameter ring and its three labels are shown in place of the gimbal-angle
     * ring; switchCircleMode flips it only after it has swapped the visibilities.
     */
    boolean doubleCircleMode = false;
    /**
     * 摄像头参数的类型：0：曝光补偿，1：白平衡，2：ISO
     */
    int circleParmasType = 1;
    /**
     * Single ring filled with gimbal angle labels; setGimbalCircle scrolls it to a position.
     */
    private CircleMenuLayout mCircleLayout;
    /**
     * Ring whose labels resetCircleData swaps between the EV, WB and ISO arrays; the index of the
     * tapped item is sent directly to the SDK as the parameter value.
     */
    private CircleMenuLayout mCircleDoubleLayout;
    private ImageView mPhotoRecordSelect;
    private ImageView mCamera;
    private ImageView mCameraSetting;
    private ImageView mMediaLibrary;
    private Context mContext;
    /**
     * Assigned in initCameraSdk during construction; setCameraParmas calls it from the ring
     * callbacks.
     */
    private PowerCamSDK mCamSdkInstance;
    /**
     * Three labels that pick what the parameter ring edits: top loads EV (type 0), center loads WB
     * (type 1), bottom loads ISO (type 2).
     */
    private TextView circleTop;
    private TextView circleCenter;
    private TextView circleBottom;
    /**
     * In-view label that briefly shows the chosen ring value; mToastRunable hides it again.
     */
    private TextView mToastView;
    /**
     * Used only for the delayed hide of mToastView, while camera message codes go through
     * menuHandler.
     */
    private Handler mHandler = new Handler();
    /**
     * Hides the value label; postShowToast cancels and re-posts it so that only the latest value
     * controls the timing.
     */
    private Runnable mToastRunable = new Runnable() {
        @Override
        public void run() {
            mToastView.setVisibility(GONE);
        }
    };
    /**
     * Milliseconds the ring value stays visible after the last change.
     */
    private int TOAST_SHOW_TIME = 400;
    /**
     * Badge next to the shutter that shows the shot count or interval; a countdown hides it and
     * resetCapture restores it from resId.
     */
    private ImageView mPhotoModeIcon;
    /**
     * Shows the seconds left during a timed photo; tapping it asks the camera to stop the timed
     * photo.
     */
    private TextView mTextTimer;
    /**
     * Message codes for menuHandler. Each value must stay unique, because handleMessage picks its
     * branch by comparing msg.what against these in a single if/else chain.
     */
    private int ACTION_CODE_SWITCH_MENU = 0;
    private int ACTION_CODE_SWITCH_RECORD = 1;
    private int ACTION_CODE_SWITCH_PHOTO = 2;
    private int ACTION_CODE_START_RECORD = 3;
    private int ACTION_CODE_STOP_RECORD = 4;
    private int ACTION_CODE_TAKE_PHOTO = 5;
    private int ACTION_CODE_SHOW_TOAST = 6;
    private int ACTION_CODE_START_TIME_CAPTURE = 7;
    private int ACTION_CODE_TIME_CAPTURE_SUCCESS = 8;
    private int ACTION_CODE_TIME_CAPTURE_FAIL = 9;
    private int ACTION_CODE_TIME_CAPTURE_CANCEL = 10;
    private int ACTION_CODE_POST_PHOTO = 11;
    private int ACTION_CODE_POST_RECORD = 12;
    private int SET_DELAY_PHOTOING_ICON = 13;
    private int SET_DELAY_PHOTO_ICON = 14;
    private int SET_SWITCH_BTN_ENABLE = 15;
    private int SET_SWITCH_BTN_DISABLE = 16;
    private int SET_MODE_TIME_OUT = 17;
    /**
     * Posted one second after a 0x801 reply to repeat the switch to record mode; handleMessage
     * repeats only while tryNum is at most 5.
     */
    private int TRY_SWITCH_RECORD_TWICE = 18;
    private int DISMISS_DIALOG = 19;
    /**
     * Counts attempts to switch to record mode; it starts at 1, goes up on every 0x801 reply and
     * returns to 1 on success. Example: replies 1 to 4 raise it to 2, 3, 4 and 5, and each of
     * those triggers a retry; the fifth reply raises it to 6, so the posted retry does nothing.
     */
    private int tryNum = 1;

    /**
     * Loading bar created by showDelayLoading; dismissDialog closes it together with
     * mLSEprogressBar.
     */
    private LoadingProgressBar progressBar;
    /**
     * Loading bar of the lapse start, shown with a 10-second limit whose fail callback shows a
     * failure toast; the flight-mode, speed and upload callbacks close it through dismissDialog.
     */
    private LoadingProgressBar mLSEprogressBar;
    /**
     * Set once the shutter starts a type 2 or 3 multi-shot capture. While it is set, the shutter
     * does not start another capture, and the mode switch, settings and media buttons ignore taps;
     * in this file only fail clears it.
     */
    private boolean isShooting = false;
    /**
     * Wall-clock time of the last confirmed record start; the stop branch divides the elapsed
     * milliseconds by 1000 to get seconds for the analytics event.
     */
    private long recordStartTime;
    private long recordStopTime;
    private OnStopLapseClickListener onStopLapseClickListener;
    /**
     * Subscription of the 3-second lapse countdown from setDelayTime; setCurrentMode disposes it
     * on a switch to RTL, FAST, TRIPLE or POSCTL, which cancels the step that would start the
     * lapse.
     */
    private Disposable disposable;
    /**
     * Latest value from the trail_speed channel; it is sent as the max speed when a trajectory
     * lapse countdown ends.
     */
    private float currentTrailSpeed = 0.00f;
    /**
     * Parallel per-point arrays filled from trail_data by list index. They are always sent whole,
     * with dataCount passed alongside to mark how many leading entries belong to the current
     * trail.
     */
    private float[] dataX = new float[5];
    private float[] dataY = new float[5];
    private float[] dataZ = new float[5];
    private float[] dataYaw = new float[5];
    /**
     * Filled with the total duration for each used point just before the upload in
     * SetTimeLapsePhotoMaxSpeedResult.
     */
    private float[] dataTime = new float[5];
    /**
     * Point order flag copied from the last non-empty trail_data post and sent with the points.
     */
    private boolean dataOrder = false;
    private LapseTrailData trailData;
    List<LapseTrailData.Trail> dataList;
    /**
     * Number of valid trail points; it becomes 0 when trail_data posts null, and photoAndRecording
     * refuses a trajectory lapse when it is below 2.
     */
    private int dataCount;
    /**
     * Total lapse duration from trail_time; it is logged with an s suffix and copied into
     * dataTime.
     */
    private int time;
    /**
     * Default Bluetooth adapter, queried for the headset profile state when recording with audio
     * starts.
     */
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * The slow-card warning and the waterproof warning share this field, so each check returns
     * early while either dialog is still showing.
     */
    private AlertDialog alertDialog;    //sd卡慢速卡或防水模式的提示弹窗
    /**
     * 0 selects a free lapse and 1 a trajectory lapse in photoAndRecording; set through
     * setCurrentDealyMode or the NEXT_NORMAL_LAPSE_MODE bus event.
     */
    private int currentDealyMode;
    /**
     * Confirmation dialog shown before a free lapse is stopped; DISMISS_DIALOG closes it when the
     * flight mode changes to a non-lapse mode.
     */
    private AlertDialog mStopDelayDialog;
    /**
     * Trail length from total_distance; a trajectory lapse starts only when the value lies between
     * 30 and 3600 inclusive.
     */
    private double totalDistance;
    /**
     * Main and sub flight modes from setCurrentMode; they start empty, so every mode comparison is
     * false until the first report arrives.
     */
    private String currentMode = "";
    private String currentSubMode = "";
    /**
     * Holds this view through BaseHandleReference and passes every message on to handleMessage.
     */
    private CameraMenuViewHandler menuHandler = new CameraMenuViewHandler(this);
    /**
     * Last badge resource; 0 means no badge, which makes resetCapture hide mPhotoModeIcon.
     */
    private int resId;
    /**
     * Labels currently shown in the parameter ring, looked up by the clicked position to show the
     * chosen value.
     */
    private String[] circleIndex;
    /**
     * The constructor context cast to the control activity. It is the lifecycle owner for the
     * LiveData observers, and the cast throws ClassCastException for any other context.
     */
    private AirCraftControlActivity activity;

    /**
     * Only the exact string timer_snap_success counts as success, and any other result is handled
     * as a failure; both outcomes end in cancelTimer through handleMessage.
     */
    private PowerCamCallBack.CameraNotifyOnDelayPhoto cameraNotifyOnDelayPhoto = new PowerCamCallBack.CameraNotifyOnDelayPhoto() {
        @Override
        public void onDelayPhoto(String result) {
            LogUtils.d("cameraNotifyOnDelayPhoto result = " + result);
            if (result.equals("timer_snap_success")) {
                sendMsg(ACTION_CODE_TIME_CAPTURE_SUCCESS, "");
            } else {
                sendMsg(ACTION_CODE_TIME_CAPTURE_FAIL, "");
            }
        }
    };
    /**
     * A result of "0" means the camera stopped the timed photo, so the local RxCountDown is
     * cancelled as well to keep both counters in step; any other result leaves the countdown
     * running.
     */
    private CameraListener.CameraNotifyStopDelayTimePhotoListener cameraNotifyStopDelayTimePhotoListener = new CameraListener.CameraNotifyStopDelayTimePhotoListener() {
        @Override
        public void stopDelayTimePhoto(String result) {
            LogUtils.d("stopDelayTimePhoto = " + result);
            if (result.equals("0")) {
                RxCountDown.getInstance().cancelCount();
                sendMsg(ACTION_CODE_TIME_CAPTURE_CANCEL, "");
            }

        }
    };

    /**
     * -1 is failure; any other value counts as a taken photo, which triggers the shutter sound and
     * the capture events in handleMessage.
     */
    private PowerCamCallBack.CameraNotifyOnMultiplePhotoListener cameraNotifyOnMultiplePhotoListener = new PowerCamCallBack.CameraNotifyOnMultiplePhotoListener() {
        @Override
        public void onMultiplePhoto(int result) {
            if (result == -1) {
                sendMsg(ACTION_CODE_SHOW_TOAST, "拍照失败");
            } else {
                sendMsg(ACTION_CODE_TAKE_PHOTO, "拍照成功");
            }
        }
    };

    /**
     * Code-only constructor; like the other two, it needs an AirCraftControlActivity as its
     * context.
     */
    public CameraMenuView(Context context) {
        this(context, null);
    }

    public CameraMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * The layout is inflated before initView because initView looks up the children by id. The
     * RxBus registration here is undone in onDetachedFromWindow.
     */
    public CameraMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        activity = (AirCraftControlActivity) mContext;
        inflate(context, R.layout.aircraft_camera_menu_view, this);
        RxBus.get().register(this);
        initView();
        setListener();//设置监听
    }

    /**
     * Finds the child views and then builds both rings; setListener runs after this because it
     * attaches listeners to these views.
     */
    private void initView() {
        mPhotoRecordSelect = findViewById(R.id.photo_record_select);
        mCamera = findViewById(R.id.camera_image);
        mCameraSetting = findViewById(R.id.camera_setting);
        mMediaLibrary = findViewById(R.id.media_library);
        mToastView = findViewById(R.id.toast_value_tv);
        mPhotoModeIcon = findViewById(R.id.photo_mode_icon);
        mTextTimer = findViewById(R.id.photo_mode_text);
        initCircleView();//初始化参数设置的view
        initCameraSdk();
    }

    private void initCameraSdk() {
        mCamSdkInstance = PowerCamSDK.getInstance();
    }

    /**
     * Loads the four label arrays into the static fields, puts gimbal angles on the first ring and
     * white balance on the second. The parameter ring therefore starts in WB mode, type 1.
     */
    private void initCircleView() {
        mCircleLayout = findViewById(R.id.circle_menu_view);
        mItemTextWBArray = getContext().getResources().getStringArray(R.array.aircraft_circle_wb_arrays);
        mItemGilbalAngleArray = getContext().getResources().getStringArray(R.array.aircraft_circle_gimbal_angle_arrays);
        mItemTextEVArray = getContext().getResources().getStringArray(R.array.aircraft_circle_ev_arrays);
        mItemTextISOArray = getContext().getResources().getStringArray(R.array.aircraft_circle_iso_arrays);
        mCurrentItemTextArray = mItemTextWBArray;
        mCircleLayout.setMenuItemIconsAndTexts(mItemGilbalAngleArray, R.layout.aircraft_circle_menu_item, true, 0);
        mCircleLayout.setAlignment(false);
        mCircleDoubleLayout = findViewById(R.id.circle_menu_view_more);
        circleIndex = mItemTextWBArray;
        // resetCircleData sets circleIndex and circleParmasType as well, so the ring, the labels
        // used for display and the SDK setter all agree from the start.
        resetCircleData(mItemTextWBArray, 1);
        // Both a tap and the ring settling back onto a position apply the value at that index. The
        // type argument the ring passes in is ignored, and circleParmasType decides the setter
        // instead.
        mCircleDoubleLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {
            @Override
            public void itemClick(View view, int pos, boolean doubleType, int circleParmasType) {
                //在这里进行点击事件
                postShowToast(circleIndex[pos]);
                setCameraParmas(pos);
            }

            @Override
            public void autoScrollBack(int pos, boolean doubleType, int circleParmasType) {
                postShowToast(circleIndex[pos]);
                setCameraParmas(pos);//白平衡，曝光补偿，ISO参数的设置
            }
        });
        circleTop = findViewById(R.id.aircraft_circle_top_tv);
        circleCenter = findViewById(R.id.aircraft_circle_center_tv);
        circleBottom = findViewById(R.id.aircraft_circle_bottom_tv);
    }

    /**
     * Reports whether a multi-shot capture started from the shutter is still marked as running.
     */
    public boolean isShooting() {
        return isShooting;
    }

    /**
     * Keeps the local flag and CameraManager's taking-photo flag equal; the media button checks
     * both.
     */
    public void setShooting(boolean shooting) {
        isShooting = shooting;
        CameraManager.getInstance().setTakingPhoto(shooting);
    }

    /**
     * 0:EV 1:WB 2:ISO
     *
     * @param pos
     */
    private void setCameraParmas(int pos) {
        //参数的类型 0：EV 1：WABLAN ，2：ISO
        if (circleParmasType == 1) {
            // The ring index is the SDK value, so the order of each label array must match the
            // camera's value order. Example: tapping the third WB label sends 2.
            mCamSdkInstance.setWhiteBalance(pos);
        } else if (circleParmasType == 2) {
            mCamSdkInstance.setISO(pos);
        } else if (circleParmasType == 0) {
            mCamSdkInstance.setEV(pos);
        }
    }

    /**
     * Attaches the click handlers and registers with the CameraManager and Ap03Manager singletons.
     * onDetachedFromWindow removes each of these again; the time-lapse status listener is cleared
     * there by setting null.
     */
    private void setListener() {
        mPhotoRecordSelect.setOnClickListener(this);
        mCamera.setOnClickListener(this);
        mCameraSetting.setOnClickListener(this);
        mMediaLibrary.setOnClickListener(this);
        circleTop.setOnClickListener(this);
        circleCenter.setOnClickListener(this);
        circleBottom.setOnClickListener(this);
        mTextTimer.setOnClickListener(this);
        CameraManager.getInstance().addCameraControllListener(this);
        CameraManager.getInstance().addCameraNotifyOnDelayPhoto(cameraNotifyOnDelayPhoto);
        CameraManager.getInstance().addCameraNotifyStopDelayTimePhotoListener(cameraNotifyStopDelayTimePhotoListener);
        Ap03Manager.getInstance().setCurrentModeListener(this);
        Ap03Manager.getInstance().addSubModeTrajDataResultListener(this);
        Ap03Manager.getInstance().addAp03OnSetTimeLapsePhotoMaxSpeedResultListener(this);
        Ap03Manager.getInstance().setNotifyOnReceiveTimeLapsePhotoStatusListener(this);
        CameraManager.getInstance().addCameraResolutionChangeListener(this);
        initLiveData();
    }

    /**
     * Each observer only caches the latest value in a field that the lapse start path reads later;
     * none of them touches a view.
     */
    private void initLiveData() {
        LiveDataBusX.getInstance()
                .with("trail_speed", Float.class)
                .observe(activity, new Observer<Float>() {
                    @Override
                    public void onChanged(Float trailSpeed) {
                        Log.d(TAG, "onChanged: " + trailSpeed);
                        currentTrailSpeed = trailSpeed;
                    }
                });
        LiveDataBusX.getInstance()
                .with("trail_data", LapseTrailData.class)
                .observe(activity, new Observer<LapseTrailData>() {
                    @Override
                    public void onChanged(LapseTrailData data) {
                        // A null post clears only the point count. The arrays, dataList and
                        // dataOrder keep their old contents, and dataCount 0 is what blocks a
                        // trajectory start.
                        if (data == null) {
                            dataCount = 0;
                        } else {
                            trailData = data;
                            dataList = trailData.data;
                            Log.d(TAG, "run: dataList = "+dataList.size()+", " + dataList.toString());
                            // A non-null but empty list keeps the previous dataCount and
                            // dataOrder.
                            if (StringUtils.isListValid(dataList)) {
                                int size = dataList.size();
                                // Copies each point into the parallel arrays at its index.
                                // Example: three points fill indices 0 to 2 and set dataCount to
                                // 3, while indices 3 and 4 keep whatever they held before.
                                for (int i = 0; i < size; i++) {
                                    dataX[i] = dataList.get(i).x;
                                    dataY[i] = dataList.get(i).y;
                                    dataZ[i] = dataList.get(i).z;
                                    dataYaw[i] = dataList.get(i).yaw;
                                }
                                dataCount = dataList.size();
                                dataOrder = trailData.order;
                            }
                        }
                    }
                });
        LiveDataBusX.getInstance()
                .with("trail_time", Integer.class)
                .observe(activity, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer trailTime) {
                        time = trailTime;
                    }
                });
        LiveDataBusX.getInstance()
                .with("total_distance", Double.class)
                .observe(activity, new Observer<Double>() {
                    @Override
                    public void onChanged(Double distance) {
                        totalDistance = distance;
                    }
                });
    }

    /**
     * Drops clicks that NoFastClickUtil reports as too quick, then dispatches on the view id.
     */
    @Override
    public void onClick(View v) {

        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        // The mode switch is refused with a toast while recording; in photo mode it is silently
        // ignored while a countdown runs or a multi-shot capture is flagged.
        if (id == R.id.photo_record_select) {
            if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORDING) {
                LogUtils.d("camera_check", "  isRecording  ...not click");
                ToastUtils.shortToast(getContext().getResources().getString(R.string.AP03_Msg_186));
                return;
            }
            if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO) {
                if (RxCountDown.getInstance().isCounting() || isShooting()) {
                    return;
                }
            }
            switchCameraViews();
        } else if (id == R.id.camera_image) {
            photoAndRecording();
        } else if (id == R.id.camera_setting) {
            if (RxCountDown.getInstance().isCounting()) {
                return;
            }
            if (isShooting()) {
                return;
            }
            RxBus.get().post(RxBusConstant.CAMERA_SETTING_CLICK);
        } else if (id == R.id.media_library) {
            if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORDING) {
                int currentResolution = CameraManager.getInstance().getCameraCurrentResolution();
                if (currentResolution == 0 || currentResolution == 1) {
                    CameraManager.getInstance().doStartPhoto();
                    // Photo type 0 is the photoAndRecording branch that calls doStartPhoto with no
                    // extra state.
                    CameraManager.getInstance().setPhotoGraphType(0);
                }
            } else {
                // Opening the library needs the aircraft link and no capture in progress: no
                // countdown, no flagged multi-shot capture, and no CameraManager taking-photo
                // flag.
                if (!GCSConnectionManager.get().isAp03Connected()) {
                    ToastUtils.centerShortToast(getContext().getString(R.string.AP03_Home_2));
                    return;
                }
                if (RxCountDown.getInstance().isCounting()) {
                    return;
                }
                if (isShooting()) {
                    return;
                }
                if (CameraManager.getInstance().takingPhoto()) {
                    return;
                }
                ARouter.getInstance().build("/media/mediaLibActivity").navigation();
            }
        } else if (id == R.id.aircraft_circle_top_tv) {
            // Each label loads its array into the parameter ring and turns itself blue and the
            // other two white; types 0 EV, 1 WB and 2 ISO are what setCameraParmas switches on.
            resetCircleData(mItemTextEVArray, 0);
            circleTop.setTextColor(getResources().getColor(R.color.blue));
            circleCenter.setTextColor(getResources().getColor(R.color.aircraft_white));
            circleBottom.setTextColor(getResources().getColor(R.color.aircraft_white));
        } else if (id == R.id.aircraft_circle_center_tv) {
            resetCircleData(mItemTextWBArray, 1);
            circleTop.setTextColor(getResources().getColor(R.color.aircraft_white));
            circleCenter.setTextColor(getResources().getColor(R.color.blue));
            circleBottom.setTextColor(getResources().getColor(R.color.aircraft_white));
        } else if (id == R.id.aircraft_circle_bottom_tv) {
            resetCircleData(mItemTextISOArray, 2);
            circleTop.setTextColor(getResources().getColor(R.color.aircraft_white));
            circleCenter.setTextColor(getResources().getColor(R.color.aircraft_white));
            circleBottom.setTextColor(getResources().getColor(R.color.blue));
        } else if (id == com.galvavio.camera.R.id.photo_mode_text) {
            CameraManager.getInstance().stopDelayTimePhoto();
        }
    }


    /**
     * Redraws the icons from CameraManager state alone, so it can run after any change;
     * ACTION_CODE_SWITCH_MENU calls it on every camera state change.
     */
    public void switchCameraMenuStatus() {
        int currentCameraStatus = CameraManager.getInstance().getCameraCurrentStatus();
        if (currentCameraStatus == CameraConstant.STATUS_CAMERA_RECORD) {
            //录像模式下
            if (!currentMode.equals("FOLLOW")) {
                mPhotoRecordSelect.setImageResource(R.mipmap.icon_recording_switch);
            }
            mCamera.setImageResource(R.mipmap.flight_icon_record);
            mPhotoModeIcon.setVisibility(GONE);
            mTextTimer.setVisibility(GONE);
            mMediaLibrary.setImageResource(R.mipmap.aircraft_icon_pic_library);
        } else if (currentCameraStatus == CameraConstant.STATUS_CAMERA_RECORDING) {
            //录像中
            mPhotoRecordSelect.setImageResource(R.mipmap.icon_recording_switch);
            mCamera.setImageResource(R.mipmap.flight_icon_recording);
            // Resolutions 0 and 1 turn the media button into a capture button during recording,
            // which matches the photo branch in onClick.
            if (CameraManager.getInstance().getCameraCurrentResolution() == 0 || CameraManager.getInstance().getCameraCurrentResolution() == 1) {
                mMediaLibrary.setImageResource(R.mipmap.icon_capture);
            } else {
                mMediaLibrary.setImageResource(R.mipmap.aircraft_icon_pic_library);
            }
        } else {
            //拍摄模式切换
            int photoGraphType = CameraManager.getInstance().getPhotoGraphType();
            // Photo type 5 shows the lapse-ready icon and type 6 the lapse-running icon; any other
            // type shows the plain shutter icon.
            if (photoGraphType == 5) {
                mCamera.setImageResource(R.mipmap.icon_delay_photo);
            } else if (photoGraphType == 6) {
                mCamera.setImageResource(R.mipmap.icon_delay_photoing);
            } else {
                mCamera.setImageResource(R.mipmap.icon_capture);
            }
            LogUtils.d("photo_switch", "111 " + currentCameraStatus);
            mPhotoRecordSelect.setImageResource(R.mipmap.icon_photo_switch);
            mMediaLibrary.setImageResource(R.mipmap.aircraft_icon_pic_library);
            // Leaving record state clears the countdown text and restores the badge from resId.
            cancelTimer();
        }
    }

    /** 更新拍照模式Icon */
    public void updatePhotoIcon() {
        // A badge is chosen only in camera status 0; in other statuses the badge is left as it is.
        int currentCameraStatus = CameraManager.getInstance().getCameraCurrentStatus();
        if (currentCameraStatus == 0) {//拍照状态
            int photographType = CameraManager.getInstance().getPhotoGraphType();
            if (photographType == 2) {
                int currentBurstIcon = CameraManager.getInstance().getMultipleShotsNum();
                // The shot count is the key into the icon table. A key that is not in the table
                // makes SparseIntArray.get return 0, which setPhotoModeIcon treats as no badge.
                // Example: 5 shots picks the 5-shot icon, while 4 hides the badge.
                setPhotoModeIcon(getNeedShowBrustIcon().get(currentBurstIcon));
            } else if (photographType == 3) {
                int currentAEBIcon = CameraManager.getInstance().getAebValue();
                // AEB uses the same table as burst, keyed by the AEB value.
                setPhotoModeIcon(getNeedShowBrustIcon().get(currentAEBIcon));
            } else if (photographType == 4) {
                int currentIntervalIcon = CameraManager.getInstance().getTimingTime();
                // Timed photos use the interval table, keyed by the timer length; for example 10
                // picks the 10 icon.
                setPhotoModeIcon(getNeedShowTimeIcon().get(currentIntervalIcon));
            }
        }
    }

    /**
     * 切换相机拍照或者录像功能
     */
    private void switchCameraViews() {
        // Record state requests snap mode. Photo state requests record mode only when the
        // countdown count is 0, and shows a toast otherwise. The outcome arrives later in
        // onSwitchPhotographMode or onSwitchRecordMode.
        if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORD) {
            CameraManager.getInstance().switchToSnapMode();
        } else if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO) {
            //不允许在倒计时的时候切换
            if (RxCountDown.getInstance().getCount() == 0) {
                CameraManager.getInstance().switchToRecordMode();
            } else {
                ToastUtils.shortToast(com.galvavio.camera.R.string.AP03_HomePage_21);
            }
        }
        // In lapse mode this event is posted even when the switch was refused above.
        if (currentMode.equals("DELAY_SHOOT")) {
            RxBus.get().post(RxBusConstant.DELAY_SWITCH_CAMERA_STATUS);
        }
    }

    /**
     * 照片和录像 拍摄//DELAY_SHOOT
     */
    private void photoAndRecording() {
        // Exposure mode 1 with photo type 1 or 3 is refused with a message before any storage
        // check runs; onSwitchPhotographMode repeats the same test.
        if (CameraManager.getInstance().getCameraCurrentStatus() == 0 &&
                CameraManager.getInstance().getExposureMode() == 1
                && (CameraManager.getInstance().getPhotoGraphType() == 1
                || CameraManager.getInstance().getPhotoGraphType() == 3)) {
            ToastUtils.shortToast(getContext().getString(R.string.AP03_DV_Msg_24_2));
            return;
        }
        // Exposure mode 1 with type 2 is refused when getExptimeValue returns 7 or less.
        if (CameraManager.getInstance().getCameraCurrentStatus() == 0 &&
                CameraManager.getInstance().getExposureMode() == 1 &&
                CameraManager.getInstance().getPhotoGraphType() == 2
                && CameraManager.getInstance().getExptimeValue() <= 7) {
            ToastUtils.shortToast(getContext().getString(R.string.AP03_DV_Msg_24_3));
            return;
        }
        if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO) {
            LogUtils.d("camera_check", " take photo ..UI.");
            // Storage is checked only when a camera reports as connected.
            if (CameraManager.getInstance().getCameraConnect()) {//有相机连接
                if (!CameraUtil.checkStorageAvailiable()) {//内存不够
                    ToastUtils.shortToast(getContext().getString(R.string.AP03_CameraSetting_66));
                    return;
                }
            }
            int cameraStatus = CameraManager.getInstance().getCameraCurrentStatus();
            int type = CameraManager.getInstance().getPhotoGraphType();
            Log.d("jlkjljlkjlkjlkjlk", "type======" + type + "======i=====" + cameraStatus);
            // Types 0 and 1 take one shot on each tap.
            if (type == 0) {
                CameraManager.getInstance().doStartPhoto();
            } else if (type == 1) {
                CameraManager.getInstance().doStartPhoto();
            } else if (type == 2) {
                // Types 2 and 3 start a capture only when none is flagged, then set the flag; a
                // tap during a capture just sets it again.
                if (!isShooting) {
                    CameraManager.getInstance().doStartPhoto();
                }
                setShooting(true);
            } else if (type == 3) {
                if (!isShooting) {
                    CameraManager.getInstance().doStartPhoto();
                }
                setShooting(true);
            } else if (type == 4) {
                // Type 4 passes the timer length; onTimingStart then starts the local countdown.
                int cameraDelayTime = CameraManager.getInstance().getTimingTime();
                CameraManager.getInstance().doStartPhoto(cameraDelayTime);
            } else if (type == 5 && currentMode.equals("DELAY_SHOOT") && currentSubMode.equals("UNKNOWN")) {
                Log.d("delay_shoot_test", "====点击1====" + currentDealyMode);
                Log.d(TAG, "photoAndRecording: " + currentDealyMode + ", currentTrailSpeed = " + currentTrailSpeed);
                if (!checkMemoryBeforeDelay()) {
                    return;
                }
                com.selvovan.base.utils.Log.w("nemo-delay-info", "5开始延时摄影" + currentDealyMode);
                // Free lapse: set the gimbal flag, show the loading bar, and start the countdown
                // whose end switches the flight mode.
                if (currentDealyMode == 0) {//自由延时
                    PVSDK_AP03_API.getInstance().uploadGimbalIntParameter("PV_GIM_LSE_FLAG", 3);
                    showDelayLESLoading();
                    setDelayTime(0);
                    WriteTxtUtil.writeTxtToFile("点击开始自由延时摄影");
                } else if (currentDealyMode == 1) {//轨迹延时
                    // With fewer than 2 trail points the tap only closes any open loading bar.
                    if (dataCount < 2) {//设置点少于2个时不让飞行
                        dismissDialog();
                        return;
                    }
                    WriteTxtUtil.writeTxtToFile("点击开始-----> 轨迹延时");
                    // A distance outside 30 to 3600 gives a toast and sends nothing. Example: 25
                    // shows the low-distance message.
                    if (3600.0 < totalDistance) {
                        Toast.makeText(getContext(), getContext().getString(R.string.AP03_AI_95_12), Toast.LENGTH_SHORT).show();
                    } else if (30.0 > totalDistance) {
                        Toast.makeText(getContext(), getContext().getString(R.string.AP03_AI_95_13), Toast.LENGTH_SHORT).show();
                    } else {
                        // The trajectory start continues in SetTimeLapsePhotoMaxSpeedResult once
                        // the speed request sent at the end of the countdown is answered.
                        PVSDK_AP03_API.getInstance().uploadGimbalIntParameter("PV_GIM_LSE_FLAG", 3);
                        showDelayLESLoading();
                        setDelayTime(1);
                        WriteTxtUtil.writeTxtToFile("迹延时摄影 -- 速度 = " + currentTrailSpeed + ", 距离 = " + totalDistance + " 时间 = " + TimeUtils.formatTimeToDelay(time));
                    }
                }
            } else if (currentMode.equals("DELAY_SHOOT") && currentSubMode.equals("DELAY_FREE")) {
                WriteTxtUtil.writeTxtToFile("手动停止自由延时");
                //延时摄影状态下，点击拍摄键关闭
                Log.d("delay_shoot_test", "====点击2====" + currentDealyMode);
                mStopDelayDialog = DialogUtils.returnCustomDialog(getContext(), getContext().getString(R.string.AP03_AI_97)
                        , getContext().getString(R.string.AP03_AI_98), getContext().getString(R.string.AP03_AI_3), getContext().getString(R.string.AP03_Activation_9)
                        , view -> {
                            if (onStopLapseClickListener != null) {
                                onStopLapseClickListener.onClick();
                            }
                        }, view -> {
                        });
            } else if (currentMode.equals("DELAY_SHOOT") && currentSubMode.equals("DELAY_TRAJ")) {
                Log.d("delay_shoot_test", "====点击3====" + currentDealyMode);
                if (onStopLapseClickListener != null) {
                    onStopLapseClickListener.onClick();
                }
            }
        } else {
            //录像
            recording();
        }
    }

    /**
     * Creates a new bar on every call; the field keeps only the newest one for dismissDialog.
     */
    private void showDelayLESLoading() {
        mLSEprogressBar = new LoadingProgressBar(getContext());
        mLSEprogressBar.setText(getContext().getString(R.string.AP03_DV_Msg_24_1));
        mLSEprogressBar.show(10000L, new LoadingProgressBar.OnFailDismissListener() {
            @Override
            public void onDismiss() {
                Toast.makeText(mContext, getContext().getString(R.string.APP_function_25), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 开始延时摄影
     */
    public void setDelayTime(int mode) {
        // Emits 0 to 3 one second apart, starting at once, and maps them to 3, 2, 1, 0. The
        // emitted values are never used, so only the roughly 3-second gap before doOnComplete
        // matters.
        disposable =
                Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                        .map(new Function<Long, Long>() {
                            @Override
                            public Long apply(Long tick) {
                                return (3 - tick);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                // Mode 0 switches the flight mode to start a free lapse. Mode 1
                                // first sends the trail speed, and the point upload follows from
                                // the result callback.
                                if (mode == 0) {//自由延时
                                    PVSDK_AP03_API.getInstance().setFlightingMode(17, 10);
                                } else if (mode == 1) {//轨迹延时
                                    Ap03Manager.getInstance().getPowerSDK().setTimeLapsePhotoMaxSpeed(currentTrailSpeed);
                                }
                            }
                        })
                        .subscribe();
    }

    /**
     * 检查延时状态下的SD卡余量
     */
    private boolean checkMemoryBeforeDelay() {
        // Returns false and shows a prompt when the active storage is full. A full SD card gets a
        // dialog whose confirm button calls setCurrentStorageDevice(1). Full internal storage only
        // shows a toast and is checked only while a camera is connected.
        if (CameraManager.getInstance().getDeviceCurrentStorageTypeSD()) {//SD模式
            if (CameraManager.getInstance().isSDFull()) { //空间已满
                dismissDialog();
                String sureText = getContext().getString(R.string.AP03_DV_TimeLapsePhoto_7);
                String cancelText = getContext().getString(R.string.AP03_DV_TimeLapsePhoto_6);
                DialogUtils.customDialog(getContext(), "", getContext().getString(R.string.AP03_CameraSetting_65), sureText, cancelText, new DialogUtils.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CameraManager.getInstance().setCurrentStorageDevice(1);
                    }
                }, new DialogUtils.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                return false;
            }
        } else {//EMMC
            if (CameraManager.getInstance().getCameraConnect()) {//相机断开连接不需要显示
                if (CameraManager.getInstance().isEmmcFull()) {
                    dismissDialog();
                    ToastUtils.showDefaultToast(R.string.AP03_CameraSetting_66);
                    return false;
                }
            }
        }
        // No full storage was found, so the lapse may go ahead.
        return true;
    }

    /**
     * 执行录像
     */
    private void recording() {
        // In record state the checks run in order: storage, then slow SD card, then
        // waterproof-mode resolution. The first failing check returns before startRecordVideo. Any
        // other status is taken as recording, and the tap stops it.
        if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORD) {
            if (CameraManager.getInstance().getCameraConnect()) {//有相机连接
                if (!CameraUtil.checkStorageAvailiable()) {//内存不够
                    ToastUtils.shortToast(getContext().getString(R.string.AP03_CameraSetting_66));
                    return;
                }
            }
            // Returns true when it has shown, or found already showing, the slow-card warning.
            if (checkSdCardLowSpeed()){//check sdcard card protect waterproof
                return;
            }

            if (checkWaterModeDisableRecord()){ //Waterproof mode cannot record
                return;
            }
            LogUtils.d("camera_check", " 开始录像 ..UI.");
            // The icons change only after onStartRecordVideo confirms the start.
            CameraManager.getInstance().startRecordVideo();
        } else {//录像中

            CameraManager.getInstance().stopRecordVideo();
        }
    }


    /**
     * Adds 90 before scrolling; for example, flag -30 scrolls the ring to 60.
     */
    public void setGimbalCircle(int flag) {
        mCircleLayout.doAutoScrollTo(flag + 90);
    }

    /**
     * Swaps between the gimbal ring and the parameter ring with its three labels, and animates the
     * media button out while the parameter ring is shown.
     */
    public void switchCircleMode() {
        //设置2次布局的显示
        if (doubleCircleMode) {
            mCircleLayout.setVisibility(VISIBLE);
            AnimUtils.hideOrShowBottomView(mMediaLibrary, View.VISIBLE);
            mCircleDoubleLayout.setVisibility(GONE);
            circleTop.setVisibility(GONE);
            circleBottom.setVisibility(GONE);
            circleCenter.setVisibility(GONE);
        } else {
            mCircleLayout.setVisibility(GONE);
            AnimUtils.hideOrShowBottomView(mMediaLibrary, View.INVISIBLE);
            mCircleDoubleLayout.setVisibility(VISIBLE);
            circleTop.setVisibility(VISIBLE);
            circleBottom.setVisibility(VISIBLE);
            circleCenter.setVisibility(VISIBLE);
        }
        doubleCircleMode = !doubleCircleMode;
    }

    /**
     * Keeps circleIndex and circleParmasType in step with the labels shown, so a later click reads
     * the right array and calls the right SDK setter.
     */
    public void resetCircleData(String[] strings, int type) {
        mCircleDoubleLayout.setMenuItemIconsAndTexts(strings, R.layout.aircraft_circle_menu_item, false, type);
        circleIndex = strings;
        circleParmasType = type;
    }

    /**
     * show toast
     *
     * @param text
     */
    private void postShowToast(String text) {
        // Empty or null text is ignored. Removing the pending hide first means that quick changes
        // keep the label visible until 400 ms after the last one.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mHandler.removeCallbacks(mToastRunable);

        mToastView.setText(text);
        mToastView.setVisibility(VISIBLE);
        mHandler.postDelayed(mToastRunable, TOAST_SHOW_TIME);
    }

    /**
     * Also stores resId so resetCapture can bring the badge back after a countdown hides it; 0
     * hides the badge.
     */
    public void setPhotoModeIcon(int resId) {
        this.resId = resId;
        if (resId != 0)
            mPhotoModeIcon.setImageResource(resId);
        mPhotoModeIcon.setVisibility(resId == 0 ? GONE : VISIBLE);
    }


    /**
     * A reply counts as success when it contains "0" but not "0x"; for example "0" succeeds and
     * "0x801" fails. After a success with tag 2 and enough storage, recording starts 800 ms later,
     * unless a slow SD card or a waterproof-mode resolution shows a warning first. The warning
     * paths return before the tag is reset to 0.
     */
    @Override
    public void onSwitchRecordMode(String type) {
        if (type.contains("0") && !type.contains("0x")) {
            sendMsg(ACTION_CODE_SWITCH_RECORD, "切换录像成功");
            PVSDK_AP03_API.getInstance().downloadParameter("MPC_AVOI_ON");
            tryNum = 1;
            if (CameraManager.getInstance().getLocalRemoteTag() == 2) {
                if (CameraUtil.checkStorageAvailiable()) {//内存够用
                    if (CameraManager.getInstance().isSlowSpeedCard() && CameraManager.getInstance().getDeviceCurrentStorageTypeSD()) {
                        // The dialog is created inside runOnUiThread, and a dialog that is already
                        // showing suppresses a new one.
                        if (alertDialog != null && alertDialog.isShowing()){
                            return;
                        }
                        ((Activity) mContext).runOnUiThread(() -> {
                            alertDialog = DialogUtils.defaultDialog(mContext, null, mContext.getString(com.galvavio.camera.R.string.AP03_CameraSetting_69)
                                    , mContext.getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47), null);
                            alertDialog.show();
                        });
                        return;
                    }
                    if (CameraManager.getInstance().getWaterModeTag() == 1){
                        int resolution = CameraManager.getInstance().getCameraCurrentResolution();
                        if (resolution == 10 || resolution == 9 || resolution == 1 || resolution == 0){
                            if (alertDialog != null && alertDialog.isShowing()){
                                return;
                            }
                            ((Activity) mContext).runOnUiThread(() -> {
                                alertDialog = DialogUtils.defaultDialog(mContext, null, mContext.getString(com.galvavio.camera.R.string.AP03_waterproof_8)
                                        , mContext.getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47), null);
                                alertDialog.show();
                            });
                            return;
                        }
                    }
                    // ACTION_CODE_POST_RECORD calls startRecordVideo when the 800 ms delay ends.
                    menuHandler.sendEmptyMessageDelayed(ACTION_CODE_POST_RECORD, 800);
                }
            }
        } else {
            sendMsg(ACTION_CODE_SHOW_TOAST, "切换录像失败 type = " + type);
            // Only 0x801 is retried, one second later; tryNum sets the limit.
            if (type.equals("0x801")) {
                sendMsg(ACTION_CODE_SHOW_TOAST, "切换录像重试 " + tryNum);
                tryNum++;
                menuHandler.sendEmptyMessageDelayed(TRY_SWITCH_RECORD_TWICE, 1000);
            }
        }
        // The tag is cleared, so a later switch result does not start a capture again.
        CameraManager.getInstance().setLocalRemoteTag(0);
        LogUtils.d("camera_check", " onSwitchRecordMode   ..结果 .type=" + type);
    }

    /**
     * 切换拍照模式的结果
     *
     * @param type
     */
    @Override
    public void onSwitchPhotographMode(String type) {
        // Uses the same success rule as onSwitchRecordMode. With tag 1 and enough storage, a photo
        // follows 800 ms later through ACTION_CODE_POST_PHOTO, unless the exposure checks from
        // photoAndRecording refuse it with a toast on the UI thread.
        if (type.contains("0") && !type.contains("0x")) {
            sendMsg(ACTION_CODE_SWITCH_PHOTO, "切换拍照成功");
            if (CameraManager.getInstance().getLocalRemoteTag() == 1) {
                if (CameraUtil.checkStorageAvailiable()) {//内存够用
                    if (CameraManager.getInstance().getExposureMode() == 1 && (CameraManager.getInstance().getPhotoGraphType() == 1 || CameraManager.getInstance().getPhotoGraphType() == 3)) {
                        Activity mContext = (Activity) this.mContext;
                        if (mContext != null) {
                            mContext.runOnUiThread(() -> ToastUtils.shortToast(getContext().getString(R.string.AP03_DV_Msg_24_2)));
                        }
                        return;
                    }
                    if (CameraManager.getInstance().getCameraCurrentStatus() == 0 &&
                            CameraManager.getInstance().getExposureMode() == 1 &&
                            CameraManager.getInstance().getPhotoGraphType() == 2
                            && CameraManager.getInstance().getExptimeValue() <= 7) {
                        Activity mContext = (Activity) this.mContext;
                        if (mContext != null) {
                            mContext.runOnUiThread(() -> ToastUtils.shortToast(getContext().getString(R.string.AP03_DV_Msg_24_3)));
                        }
                        return;
                    }
                    menuHandler.sendEmptyMessageDelayed(ACTION_CODE_POST_PHOTO, 800);
                }
            }
        } else {
            sendMsg(ACTION_CODE_SHOW_TOAST, "切换拍照失败");
        }
        CameraManager.getInstance().setLocalRemoteTag(0);
        LogUtils.d("camera_check", " onSwitchPhotographMode   ..结果 .type=" + type);
    }

    /**
     * type值为0成功
     *
     * @param type
     */
    @Override
    public void onPhotograph(String type) {
        // Success rule as in onSwitchRecordMode; success plays the shutter sound and posts the
        // capture events through handleMessage.
        if (type.contains("0") && !type.contains("0x")) {
            sendMsg(ACTION_CODE_TAKE_PHOTO, "拍照成功");
        } else {
            sendMsg(ACTION_CODE_SHOW_TOAST, "拍照失败");
        }
        LogUtils.d("camera_check", " onPhotograph   ..结果 .type=" + type);
    }

    @Override
    public void onHDRMultiplePhotoStart() {

    }

    /**
     * 相机倒计时拍照开始
     */
    @Override
    public void onTimingStart() {
        // Starts the local countdown for the camera's timer length, shows the timer text and hides
        // the settings view.
        LogUtils.d("onTimingStart --------------->");
        RxCountDown.getInstance().countdown(CameraManager.getInstance().getTimingTime());
        sendMsg(ACTION_CODE_START_TIME_CAPTURE, "");
        RxBus.get().post(RxBusConstant.CAMERA_FLY_MODE_HIDE_CAMERA_SETTINGVIEW);//开始拍照
    }

    /**
     * Burst starts only hide the settings view; no countdown is involved.
     */
    @Override
    public void onMultipleShotsStart() {

        RxBus.get().post(RxBusConstant.CAMERA_FLY_MODE_HIDE_CAMERA_SETTINGVIEW);//开始拍照
    }

    @Override
    public void onAEBMultiplePhotoStart() {

        RxBus.get().post(RxBusConstant.CAMERA_FLY_MODE_HIDE_CAMERA_SETTINGVIEW);//开始拍照
    }

    @Override
    public void onPhotoResolutionChange(String type) {

    }

    @Override
    public void onStorageFull(String frameDurationMax, int Vedio4KFrameDuration) {

    }

    /**
     * The multi-shot flag is cleared only when the failure arrives in camera status 0 with photo
     * type 2.
     */
    @Override
    public void fail(String error) {

        //相机 , get error type
        if (CameraManager.getInstance().getCameraCurrentStatus() == 0
                && CameraManager.getInstance().getPhotoGraphType() == 2) {
            setShooting(false);
        }
    }

    public void setBarrierStatus(int barrierType) {
    }

    /**
     * type值为0：开始录像成功
     *
     * @param type
     */
    @Override
    public void onStartRecordVideo(String type) {
        // Same success rule; only a success turns the shutter into the recording icon and starts
        // audio capture.
        if (type.contains("0") && !type.contains("0x")) {
            sendMsg(ACTION_CODE_START_RECORD, "开始录像成功");
        } else {
            sendMsg(ACTION_CODE_SHOW_TOAST, "开始录像失败");
        }
        LogUtils.d("camera_check", " onStartRecordVideo   ..结果 .type=" + type);
    }

    /**
     * type值为0成功
     */
    @Override
    public void onStopRecordVideo(String type) {
        // Same success rule; a failure is only written to the log file.
        if (type.contains("0") && !type.contains("0x")) {
            sendMsg(ACTION_CODE_STOP_RECORD, "停止录像成功");
        } else {
            sendMsg(ACTION_CODE_SHOW_TOAST, "停止录像失败");
        }
        LogUtils.d("camera_check", " onStopRecordVideo   ..结果 .type=" + type);
    }

    @Override
    public void setWB(String value) {
    }

    @Override
    public void setEV(String value) {
    }

    @Override
    public void setISO(String value) {
    }

    /**
     * Wraps a code and a text into a message for menuHandler. Only ACTION_CODE_SHOW_TOAST reads
     * the text, and it writes it to the log file instead of showing it.
     */
    private void sendMsg(int what, String msg) {
        Message message = menuHandler.obtainMessage();
        message.what = what;
        message.obj = msg;
        menuHandler.sendMessage(message);
    }

    /**
     * The new state is not passed on; switchCameraMenuStatus reads it again from CameraManager.
     */
    @Override
    public void onCameraStateChange(int cameraState) {
        LogUtils.d("camera_check", " ...getCameraWorkState  结果     cameraState=" + cameraState);
        menuHandler.sendEmptyMessage(ACTION_CODE_SWITCH_MENU);
    }

    /**
     * Stores the modes, then queues UI updates. A running lapse (DELAY_FREE or DELAY_TRAJ) shows
     * the running icon, closes the loading bars and disables settings. An idle lapse (UNKNOWN)
     * shows the ready icon and enables the buttons. Example: DELAY_SHOOT with DELAY_TRAJ posts
     * SET_DELAY_PHOTOING_ICON and then SET_SWITCH_BTN_DISABLE.
     */
    @Override
    public void setCurrentMode(String mainMode, String subMode) {
        Log.d("current_mode", "=====4444444444444======" + mainMode + "====sub===" + subMode);
        currentMode = mainMode;
        currentSubMode = subMode;
        com.selvovan.base.utils.Log.w("nemo-delay-info", "6当前模式" + currentMode + "子模式" + currentSubMode);
        if (currentMode.equals("DELAY_SHOOT") && currentSubMode.equals("DELAY_FREE")) {
            menuHandler.sendEmptyMessage(SET_DELAY_PHOTOING_ICON);
        } else if (currentMode.equals("DELAY_SHOOT") && currentSubMode.equals("UNKNOWN")) {
            menuHandler.sendEmptyMessage(SET_DELAY_PHOTO_ICON);
        } else if (currentMode.equals("DELAY_SHOOT") && currentSubMode.equals("DELAY_TRAJ")) {
            menuHandler.sendEmptyMessage(SET_DELAY_PHOTOING_ICON);
        }
        // The disable test looks only at the sub mode, so DELAY_FREE or DELAY_TRAJ disables
        // settings under any main mode.
        if (currentSubMode.equals("DELAY_FREE") || currentSubMode.equals("DELAY_TRAJ")) {
            menuHandler.sendEmptyMessage(SET_SWITCH_BTN_DISABLE);
        } else {
            if (currentMode.equals("DELAY_SHOOT") && currentSubMode.equals("UNKNOWN")) {
                menuHandler.sendEmptyMessage(SET_SWITCH_BTN_ENABLE);
            }
        }

        // A switch to RTL, FAST, TRIPLE or POSCTL cancels a pending lapse countdown, re-enables
        // the buttons, and closes the loading bars and the stop dialog.
        if (currentMode.equals("RTL") || currentMode.equals("FAST") || currentMode.equals("TRIPLE") || currentMode.equals("POSCTL")) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            menuHandler.sendEmptyMessage(SET_SWITCH_BTN_ENABLE);
            menuHandler.sendEmptyMessage(DISMISS_DIALOG);
        }
    }

    /**
     * Last step of the trajectory start. After the point upload succeeds, the flight mode is
     * switched and the loading bars close 5 ms later; failure or timeout only closes them.
     */
    @Override
    public void getSubModeTrajDateResult(String result) {
        Log.d("delay_shoot_test", "=====3333333333333333======" + result);
        if (result.equals("Success")) {
            WriteTxtUtil.writeTxtToFile("轨迹拍摄数据发送成功");
            PVSDK_AP03_API.getInstance().setFlightingMode(17, 11);
            menuHandler.sendEmptyMessageDelayed(SET_MODE_TIME_OUT, 5);
        } else if (result.equals("Failed")) {
            WriteTxtUtil.writeTxtToFile("轨迹拍摄数据发送失败");
            dismissDialog();
        } else if (result.equals("Timeout")) {
            WriteTxtUtil.writeTxtToFile("轨迹拍摄数据发送超时");
            dismissDialog();
        }
    }

    /**
     * Picks free (0) or trajectory (1) for the next shutter tap in lapse mode.
     */
    public void setCurrentDealyMode(int currentDealyMode) {
        this.currentDealyMode = currentDealyMode;
    }

    /**
     * Result 0 means the speed was accepted. The points are then sent only if the stored
     * AP03_DELAY_MODE preference is 1 and a non-empty trail list has arrived. Results 1 and 2
     * close the loading bars, and other values do nothing.
     */
    @Override
    public void SetTimeLapsePhotoMaxSpeedResult(int result) {
        Log.d("delay_shoot_test", "=====222222222222222======" + result + "======aaa====" + Arrays.toString(dataX) + "======bbbbbbbbb=====" + Arrays.toString(dataYaw) + "===ccccccc========" + dataCount + "=======dddd======" + dataOrder);
        switch (result) {
            case 0://设置成功
                WriteTxtUtil.writeTxtToFile("速度设置成功");
                if (SharedPreferencesUtils.getInstance().getInt("AP03_DELAY_MODE", 0) == 1) {
                    if (!StringUtils.isListValid(dataList)) {
                        return;
                    }
                    WriteTxtUtil.writeTxtToFile("发送轨迹拍摄数据");
                    // Each used point gets the total duration. Example: 3 points with time 120
                    // fill dataTime indices 0 to 2 with 120.
                    for (int j = 0; j < dataCount; j++) {
                        dataTime[j] = time;
                    }
                    // dataCount tells the receiver how many leading entries of the five-slot
                    // arrays to use.
                    Ap03Manager.getInstance().getPowerSDK().
                            sendTrajectoryData(dataX, dataY, dataZ, dataYaw, dataTime, dataCount, dataOrder);
                    for (LapseTrailData.Trail t : dataList) {
                        WriteTxtUtil.writeTxtToFile(t.toString());
                    }
                    WriteTxtUtil.writeTxtToFile(dataCount + "组数据, order = " + dataOrder + ", 总时长 = " + time + "s");
                }
                break;
            case 1://设置失败
                dismissDialog();
                WriteTxtUtil.writeTxtToFile("速度设置失败");
                break;
            case 2://设置超时
                WriteTxtUtil.writeTxtToFile("速度设置超时");
                dismissDialog();
                break;
        }
    }


    /**
     * Any nonzero status is logged as a failure and calls createLapseFile.
     */
    @Override
    public void onReceiveTimeLapsePhotoStatus(int status, int errorCode) {
        if (status == 0) {//成功
            WriteTxtUtil.writeTxtToFile("相机切换成功");
        } else {//失败
            WriteTxtUtil.writeTxtToFile("相机切换失败");
            CameraManager.getInstance().createLapseFile();
            WriteTxtUtil.writeTxtToFile("相机切换超时 - " + status + ", errorCode = " + errorCode);
        }
    }

    /**
     * Only resolution "0" posts the avoid-follow check event; TextUtils.isEmpty guards against
     * null and empty strings.
     */
    @Override
    public void onVideoResolutionChange(String resolution) {
        if (!TextUtils.isEmpty(resolution) && resolution.equals("0")) {
            LiveDataBusX.getInstance()
                    .with("avoid_follow_open_check_resolution", String.class)
                    .postValue("avoid_follow_open_check_resolution");
        }
    }

    /**
     * Handles every code sent by sendMsg or sendEmptyMessage; each branch updates views, calls
     * CameraManager or posts bus events.
     */
    public void handleMessage(Message msg) {
        if (msg.what == ACTION_CODE_SWITCH_MENU) {
            switchCameraMenuStatus();
        } else if (msg.what == ACTION_CODE_SWITCH_RECORD) {//切换录像成功
            WriteTxtUtil.writeTxtToFile("切换录像成功");
            mPhotoRecordSelect.setImageResource(R.mipmap.icon_recording_switch);
            mCamera.setImageResource(R.mipmap.flight_icon_record);
            mPhotoModeIcon.setVisibility(GONE);
            mTextTimer.setVisibility(GONE);
            RxBus.get().post(RxBusConstant.CAMERA_SWITCH_PHOTO_RECORD_OK);
        } else if (msg.what == ACTION_CODE_SWITCH_PHOTO) {//切换拍照成功
            LogUtils.d("photo_switch", "222");
            mPhotoRecordSelect.setImageResource(R.mipmap.icon_photo_switch);
            mCamera.setImageResource(R.mipmap.icon_capture);
            Log.d(TAG, "handleMessage: " + CameraManager.getInstance().getPhotoGraphType());
            // Photo type 0 clears the saved badge, so resetCapture hides it.
            if (CameraManager.getInstance().getPhotoGraphType() == 0) {
                //重置拍照模式图标
                resId = 0;
                resetCapture();
            }
            cancelTimer();
            RxBus.get().post(RxBusConstant.CAMERA_SWITCH_PHOTO_RECORD_OK);
        } else if (msg.what == ACTION_CODE_START_RECORD) {//开始录像
            mCamera.setImageResource(R.mipmap.flight_icon_recording);
            int currentResolution = CameraManager.getInstance().getCameraCurrentResolution();
            // Resolutions 0 and 1 turn the media button into a capture button while recording.
            if (currentResolution == 0 || currentResolution == 1) {
                mMediaLibrary.setImageResource(R.mipmap.icon_capture);
            }
            RxBus.get().post(RxBusConstant.CAMERA_RECORDING_RECORDING_START);
            //开始录制音频
            if (CameraManager.getInstance().getCameraAudioState() == 1) {
                if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    BluetoothUtil.getInstance(getContext()).openSco(new BluetoothUtil.IBluetoothConnectListener() {
                        @Override
                        public void onSuccess() {
                                LogConnectStuf.w("nemo_record_info-air", "点击按钮 正常开始录像 走蓝牙");
                            startRecord();
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                } else {
                    if (adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                        LogConnectStuf.w("nemo_record_info-air", "点击按钮 正常开始录像 走外放");
                        startRecord();
                    }
                }
                RxBus.get().post(RxBusConstant.RECORD_ICON_SHOW);
            } else {
                ((BaseApplication) getContext().getApplicationContext()).getAudioUtilInstance().playAudio(2);
            }
            //  记录开始录像时间
            recordStartTime = System.currentTimeMillis();
        } else if (msg.what == ACTION_CODE_STOP_RECORD) {
            // Restores the idle record icons; audio capture is stopped only when it could have
            // been started, with audio state 1.
            mCamera.setImageResource(R.mipmap.flight_icon_record);
            mMediaLibrary.setImageResource(R.mipmap.aircraft_icon_pic_library);
            RxBus.get().post(RxBusConstant.CAMERA_RECORDING_RECORDING_STOP);
            if (CameraManager.getInstance().getCameraAudioState() == 1) {
                //关闭收声
                LogConnectStuf.w("nemo_record_info-air", "点击按钮 正常停止录像收声");
                AudioRecordManager.getInstance().stopRecordFrom(2);
                RxBus.get().post(RxBusConstant.RECORD_ICON_HIDE);
            } else {
                ((BaseApplication) getContext().getApplicationContext()).getAudioUtilInstance().playAudio(3);
            }
            //  停止录像统计时间
            MobclickAgent.onEvent(mContext, "AP03_D_AI_Normal", UmengUtils.getLogBpHookMap("AP03_D_AI_Normal"
                    , String.valueOf(CameraManager.getInstance().getCameraAudioState())
                    , String.valueOf((System.currentTimeMillis() - recordStartTime) / 1000)
                    , UmengUtils.getCameraSizeStr(CameraManager.getInstance().getCameraCurrentResolution())));
        } else if (msg.what == ACTION_CODE_TAKE_PHOTO) {//拍照成功
            // The shutter sound always plays in status 0; in statuses 1 and 2 it plays only when
            // camera audio state is 0.
            BaseApplication bApp = (BaseApplication) getContext().getApplicationContext();
            LogUtils.d("CameraMenuView", "CameraManager.getInstance().getMultipleShotsNum() = " + CameraManager.getInstance().getMultipleShotsNum());
            int status = CameraManager.getInstance().getCameraCurrentStatus();
            if (status == 0) {
                bApp.getAudioUtilInstance().playAudio(1);
            }else if(status == 1){
                if (CameraManager.getInstance().getCameraAudioState() == 0) {
                    bApp.getAudioUtilInstance().playAudio(1);
                }
            }else if(status == 2){
                if (CameraManager.getInstance().getCameraAudioState() == 0) {
                    bApp.getAudioUtilInstance().playAudio(1);
                }
            }
            //发送拍照成功消息
            RxBus.get().post(RxBusConstant.CAPTURE_ANIMATION);
            RxBus.get().post(RxBusConstant.CAMERA_TAKE_PHOTO_OK);
        } else if (msg.what == ACTION_CODE_SHOW_TOAST) {
            //日志写入文件
            WriteTxtUtil.writeTxtToFile(msg.obj.toString());
        } else if (msg.what == ACTION_CODE_START_TIME_CAPTURE) {
            // A timed photo shows the countdown text in place of the badge.
            mTextTimer.setVisibility(View.VISIBLE);
            mPhotoModeIcon.setVisibility(GONE);
        } else if (msg.what == ACTION_CODE_TIME_CAPTURE_SUCCESS) {
            // Success, failure and cancel of a timed photo all clear the countdown and restore the
            // badge; only success posts the result event.
            cancelTimer();
            LogUtils.d("CameraMenuView", "CameraManager.getInstance().getMultipleShotsNum() = " + CameraManager.getInstance().getMultipleShotsNum());
            RxBus.get().post(RxBusConstant.ACTION_TIMER_CAPTURE_RESULT);
        } else if (msg.what == ACTION_CODE_TIME_CAPTURE_FAIL) {
            cancelTimer();
        } else if (msg.what == ACTION_CODE_TIME_CAPTURE_CANCEL) {
            cancelTimer();
        } else if (msg.what == ACTION_CODE_POST_PHOTO) {
            // Delayed photo queued by onSwitchPhotographMode.
            CameraManager.getInstance().doStartPhoto();
        } else if (msg.what == ACTION_CODE_POST_RECORD) {
            CameraManager.getInstance().startRecordVideo();
        } else if (msg.what == SET_DELAY_PHOTO_ICON) {//设置延时状态
            // Lapse-ready shutter icon, also used by resetLapseTakingIcon.
            mCamera.setImageResource(R.mipmap.icon_delay_photo);
        } else if (msg.what == SET_DELAY_PHOTOING_ICON) {//设置延时摄影状态中
            // A running lapse means the start chain finished, so the loading bars are closed.
            mCamera.setImageResource(R.mipmap.icon_delay_photoing);
            dismissDialog();
        } else if (msg.what == SET_SWITCH_BTN_DISABLE) {
            if (currentMode.equals("DELAY_SHOOT") || currentMode.equals("FOLLOW")) {
                if (CameraManager.getInstance().getCameraCurrentStatus() != CameraConstant.STATUS_CAMERA_RECORD) {
                }
            }
            // Only the settings button is disabled here. The mode switch keeps its state, while
            // SET_SWITCH_BTN_ENABLE enables both.
            mCameraSetting.setEnabled(false);
            mCameraSetting.setImageResource(R.mipmap.icon_camera_setting_unenable);
        } else if (msg.what == SET_SWITCH_BTN_ENABLE) {
            mPhotoRecordSelect.setEnabled(true);
            mCameraSetting.setEnabled(true);
            LogUtils.d("photo_switch", "333");
            // The switch icon follows the camera status: both record states show the record icon.
            int type = CameraManager.getInstance().getCameraCurrentStatus();
            if (type == CameraConstant.STATUS_CAMERA_RECORD || type == CameraConstant.STATUS_CAMERA_RECORDING) {
                mPhotoRecordSelect.setImageResource(R.mipmap.icon_recording_switch);
            } else {
                mPhotoRecordSelect.setImageResource(R.mipmap.icon_photo_switch);
            }

            mCameraSetting.setImageResource(R.mipmap.icon_camera_setting);
        } else if (msg.what == SET_MODE_TIME_OUT) {
            // Closes the loading bars after the trajectory upload has switched the flight mode.
            dismissDialog();
        } else if (msg.what == TRY_SWITCH_RECORD_TWICE) {
            // Retries stop once tryNum goes above 5.
            if (tryNum <= 5) {
                CameraManager.getInstance().switchToRecordMode();
            }
        } else if (msg.what == DISMISS_DIALOG) {
            // Closes the loading bars and, if it is showing, the free-lapse stop dialog.
            dismissDialog();
            if (mStopDelayDialog != null && mStopDelayDialog.isShowing()) {
                mStopDelayDialog.dismiss();
            }
        }
    }

    /**
     * 当前录像分辨率不可用时切换分辨率
     */
    private void checkResolution() {
        // Maps resolutions 10, 9 and 1 to 0, and 25, 26 and 21 to 22, showing a toast each time;
        // any other value is left unchanged.
        int currentResolution = CameraManager.getInstance().getCameraCurrentResolution();
        if (currentResolution == 10 ||
                currentResolution == 9 ||
                currentResolution == 1) {
            ToastUtils.showDefaultToast(R.string.AP03_Msg_212);
            CameraManager.getInstance().setVedioResolution(0);
        } else if (currentResolution == 25 || currentResolution == 26 ||
                currentResolution == 21) {
            ToastUtils.showDefaultToast(R.string.AP03_Msg_212);
            CameraManager.getInstance().setVedioResolution(22);
        }
    }

    /**
     * 开始收声
     */
    private void startRecord() {
        // Audio capture from source 2, the same source that the stop-record branch stops, starts
        // only when AudioConnectSDK reports a link; otherwise a toast is shown.
        if (AudioConnectSDK.getInstance().isAudioConnected()) {
            AudioRecordManager.getInstance().startRecordFrom(2);
        } else {
            ToastUtils.shortToast("收声链路已断开");
            LogConnectStuf.w("nemo_record_info-air", "录像按钮界面 开始录像 但是链路断开了");
        }
    }


    /**
     * Skips bars that are null or not showing, so it may be called any number of times.
     */
    private void dismissDialog() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }

        if (mLSEprogressBar != null && mLSEprogressBar.isShowing()) {
            mLSEprogressBar.dismiss();
        }
    }

    /**
     * 是否隐藏媒体库按钮
     *
     * @param isSPTJ
     */
    public void hideCamera(boolean isSPTJ) {
        // true hides the media button but keeps its space in the layout; false shows it.
        if (isSPTJ) {
            mMediaLibrary.setVisibility(INVISIBLE);
        } else {
            mMediaLibrary.setVisibility(VISIBLE);
        }
    }

    /**
     * Key 1 equal to 1 cancels the timer. Otherwise key 0 holds the seconds left: 0 cancels, and
     * any other value is shown in place of the badge. Example: key 0 set to 3 and key 1 set to 0
     * shows 3.
     */
    @Subscribe(code = RxBusConstant.CAPTURE_COUNT_DOWM, threadMode = ThreadMode.MAIN)
    public void showTimer(SparseArray<Integer> sparseArray) {
        LogUtils.d("CameraMenuView", "sparseArray.get(0) = " + sparseArray.get(0));
        if (sparseArray.get(1) == 1) {
            cancelTimer();
        } else {
            if (sparseArray.get(0) == 0) {
                cancelTimer();
            } else {
                mTextTimer.setVisibility(VISIBLE);
                mPhotoModeIcon.setVisibility(GONE);
                mTextTimer.setText(String.valueOf(sparseArray.get(0)));
            }
        }
    }

    /**
     * Key 0 carries the lapse mode, 0 for free and 1 for trajectory.
     */
    @Subscribe(code = RxBusConstant.NEXT_NORMAL_LAPSE_MODE, threadMode = ThreadMode.MAIN)
    public void delayMode(SparseArray<Integer> sparseArray) {
        currentDealyMode = sparseArray.get(0);
    }

    /**
     * Clears and hides the countdown text, then brings back the badge from resId.
     */
    public void cancelTimer() {
        mTextTimer.setText("");
        mTextTimer.setVisibility(GONE);
        resetCapture();
    }

    /**
     * Shows the value, and at 0 clears and hides the text; unlike cancelTimer, it does not restore
     * the badge.
     */
    public void executeTimer(int value) {
        mTextTimer.setText(String.valueOf(value));
        if (value == 0) {

            mTextTimer.setText("");
            mTextTimer.setVisibility(GONE);
        }
    }

    /**
     * Shows the saved badge, or hides it when resId is 0.
     */
    private void resetCapture() {
        if (resId != 0)
            mPhotoModeIcon.setImageResource(resId);
        mPhotoModeIcon.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    /**
     * 取消订阅
     */
    @Override
    protected void onDetachedFromWindow() {
        // Undoes the RxBus registration and each listener from setListener. The LiveData observers
        // are bound to the activity and are not removed here.
        super.onDetachedFromWindow();
        RxBus.get().unRegister(this);
        CameraManager.getInstance().removeCameraControllListener(this);
        CameraManager.getInstance().removeCameraNotifyOnDelayPhoto(cameraNotifyOnDelayPhoto);
        CameraManager.getInstance().removeCameraNotifyStopDelayTimePhotoListener(cameraNotifyStopDelayTimePhotoListener);
        Ap03Manager.getInstance().removeCurrentModeListener(this);
        Ap03Manager.getInstance().removeSubModeTrajDataResultListener(this);
        Ap03Manager.getInstance().removeAp03OnSetTimeLapsePhotoMaxSpeedResultListener(this);
        Ap03Manager.getInstance().setNotifyOnReceiveTimeLapsePhotoStatusListener(null);
        CameraManager.getInstance().removeCameraResolutionChangeListener(this);
    }


    /**
     * 返回连拍或aeb模式需要显示的icon,单拍下不会出现(显示张数icon)
     *
     * @return
     */
    private SparseIntArray getNeedShowBrustIcon() {
        // Built fresh on every call; only 3, 5 and 7 have icons, and any other key reads as 0.
        SparseIntArray needShowBrustIcon = new SparseIntArray();
        needShowBrustIcon.put(3, com.galvavio.camera.R.mipmap.aricraft_brust_icon3);
        needShowBrustIcon.put(5, com.galvavio.camera.R.mipmap.aricraft_brust_icon5);
        needShowBrustIcon.put(7, com.galvavio.camera.R.mipmap.aricraft_brust_icon7);
        return needShowBrustIcon;
    }


    /**
     * 返回定时间隔时需要显示的icon,单拍下不会出现(显示张数icon)
     *
     * @return
     */
    private SparseIntArray getNeedShowTimeIcon() {
        // Interval icons exist only for 3, 5, 7, 10, 15, 30 and 60; any other timer length reads
        // as 0 and hides the badge.
        SparseIntArray needShowTimeIcon = new SparseIntArray();
        needShowTimeIcon.put(3, com.galvavio.camera.R.mipmap.time_icon3);
        needShowTimeIcon.put(5, com.galvavio.camera.R.mipmap.time_icon5);
        needShowTimeIcon.put(7, com.galvavio.camera.R.mipmap.time_icon7);
        needShowTimeIcon.put(10, com.galvavio.camera.R.mipmap.time_icon10);
        needShowTimeIcon.put(15, com.galvavio.camera.R.mipmap.time_icon15);
        needShowTimeIcon.put(30, com.galvavio.camera.R.mipmap.time_icon30);
        needShowTimeIcon.put(60, com.galvavio.camera.R.mipmap.time_icon60);
        return needShowTimeIcon;
    }

    /**
     * check sdcard card protect start record
     * @return true -- show dialog; false --ingore
     */
    private boolean checkSdCardLowSpeed() {
        // Returns true when the slow-card warning is shown or already showing, which stops
        // recording from starting.
        if (CameraManager.getInstance().isSlowSpeedCard() && CameraManager.getInstance().getDeviceCurrentStorageTypeSD()) {//sd card slow speed
            if (alertDialog != null && alertDialog.isShowing()){
                return true;
            }
            alertDialog = DialogUtils.defaultDialog(mContext, null, mContext.getString(com.galvavio.camera.R.string.AP03_CameraSetting_69)
                    , mContext.getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47), null);
            alertDialog.show();
            return true;
        }
        return false;
    }

    /**
     * disable start record cuz on waterproof mode
     * @return
     */
    private boolean checkWaterModeDisableRecord() {
        // Returns true in waterproof mode at resolutions 10, 9 or 1, after showing the waterproof
        // warning or finding a dialog already showing.
        if (CameraManager.getInstance().getWaterModeTag() == 1){
            int resolution = CameraManager.getInstance().getCameraCurrentResolution();
            if (resolution == 10 || resolution == 9 || resolution == 1){
                if (alertDialog != null && alertDialog.isShowing()){
                    return true;
                }
                alertDialog = DialogUtils.defaultDialog(mContext, null, mContext.getString(com.galvavio.camera.R.string.AP03_waterproof_8)
                        , mContext.getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47), null);
                alertDialog.show();
                return true;
            }
        }
        return false;
    }

    /**resetCapture  icon*/
    public void resetLapseTakingIcon() {
        // Queued through menuHandler so the icon change runs in handleMessage like the other icon
        // updates.
        menuHandler.sendEmptyMessage(SET_DELAY_PHOTO_ICON);
    }

    /** 轨迹延时失败 加载loading */
    private void showDelayLoading(long time, LoadingProgressBar.OnFailDismissListener listener) {
        // Creates a new bar and shows it with the given limit and fail callback; the field keeps
        // it for dismissDialog.
        progressBar = new LoadingProgressBar(getContext());
        progressBar.show(time, listener);
    }

    /**
     * The listener that the stop branches of photoAndRecording call; with none set, a stop tap
     * does nothing.
     */
    public void setOnStopLapseClickListener(OnStopLapseClickListener onStopLapseClickListener) {
        this.onStopLapseClickListener = onStopLapseClickListener;
    }

    /**
     * Queues the disable of the settings button.
     */
    @Subscribe(code = RxBusConstant.SET_WATER_FOLLOW_DISABLE_MEDIA)
    public void openWaterFollow() {
        menuHandler.sendEmptyMessage(SET_SWITCH_BTN_DISABLE);
    }

    /**
     * Queues the enable of the settings and switch buttons.
     */
    @Subscribe(code = RxBusConstant.SET_WATER_FOLLOW_ENABLE_MEDIA)
    public void closeWaterFollow() {
        menuHandler.sendEmptyMessage(SET_SWITCH_BTN_ENABLE);
    }

    /**
     * Static, so it holds no implicit reference to the view; BaseHandleReference supplies the view
     * to referenceHandleMessage, which passes each message to handleMessage.
     */
    public static class CameraMenuViewHandler extends BaseHandleReference<CameraMenuView> {

        public CameraMenuViewHandler(CameraMenuView reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(CameraMenuView reference, Message msg) {
            reference.handleMessage(msg);
        }
    }

    /**
     * Called when the user stops a running lapse: after confirmation for a free lapse, at once for
     * a trajectory lapse.
     */
    public interface OnStopLapseClickListener {
        void onClick();
    }

}
