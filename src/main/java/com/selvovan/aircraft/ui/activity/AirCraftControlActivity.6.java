package com.selvovan.aircraft.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.lapse.data.PositionInfo;
import com.selvovan.aircraft.model.impl.AircraftModel;
import com.selvovan.aircraft.presenter.impl.AircraftPresenter;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.aircraft.ui.view.IAircraftView;
import com.selvovan.aircraft.ui.views.AircraftTopView;
import com.selvovan.aircraft.ui.views.FlightParameterView;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;
import com.selvovan.aircraft.ui.views.MapOptionView;
import com.selvovan.aircraft.ui.views.SmartFunctionContentView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.aircraft.utils.AudioRecordManager;
import com.selvovan.aircraft.utils.Utils;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogTestStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.CustomBatteryProgressView;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.views.CameraSettingView;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.manager.AirMapManager;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.map.utils.PositionUtil;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.sdk.dto.MapLocationDto;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import java.util.HashMap;
import java.util.Map;

public class AirCraftControlActivity extends BaseActivity<AircraftPresenter, AircraftModel> implements
        GeneralSettingsView.OnCloseClickListener, View.OnClickListener, SmartFunctionMenuFragment.MenuItemClickListener, IAircraftView,
        TouchRectangleView.ThouchGuideListener, CameraListener, DistanceListener,
        AircraftGimBalView.GimbalSetAgent, MapOptionView.MapOptionAgent,
        AircraftLocationChangeListener,
        Ap03ConnectSdk.OnDeviceLockChangeListener,
        CameraListener.CameraNotifyGetCameraAllParametersListener,
        CameraListener.CameraNotifyGetRecordTimeListener,
        AircraftTopView.TopMenuAgent,
        CameraListener.CameraNotifyGetRestRecordTimeListener,
        CameraListener.CameraNotifyGetRestPhotoNumberListener,
        PhoneCallListener, MapSwitchManager.OnCameraChangeListener, LongTouchStickPointView.DoubleFlingListener,
        WarningManager.OnWarningCallback, WarningManager.OnShowDialogCallback,
        ActivationCallback.Ap03NotifyOnQueryActivationStatusListener,
        AudioRecordManager.VolumeListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener,
        PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, TextureView.SurfaceTextureListener {

    private AirMapManager airMapManager;

    private WarningManager warningManager;

    private String lastMode = "";

    private FlightParameterView mFlightParameterView;
    private CustomBatteryProgressView mBatteryProgressView;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private View alpha_view;

    private AircraftTopView mTopView;
    private SmartFunctionContentView mSmartViewContainer;
    private CameraSettingView mCameraSettingView;
    private MapSwitchManager mapSwitchManager;
    private ImageView ivSateLliteLayer;
    private ImageView ivStandardLayer;

    private PopupWindow mLayerPopuWindow;

    private PopupWindow mLocationPopupWindow;
    private MapOptionView mapOptionView;
    private PositionInfo positionInfo;

    private boolean isChangeDL01 = true;
    private long mLastHealth;
    private boolean isFling;
    private int mAirLat, mAirLon;
    private MyHandler myHandler;
    private String countryCode;
    private float distanceValue;
    private float hightValue;
    private int numValue;

    @Override
    public void setAricraftLocation() {
        View locationView = LayoutInflater.from(this).inflate(R.layout.aircraft_popup_location, null);
        ImageView ivLocationAirCraft = locationView.findViewById(R.id.aircraft_bord_location);
        ImageView ivUserLocation = locationView.findViewById(R.id.aircraft_user_location);
        ImageView ivReturntLocation = locationView.findViewById(R.id.aircraft_return_location);
        ivLocationAirCraft.setOnClickListener(onAirClickListener);
        ivUserLocation.setOnClickListener(onUserClickListener);
        ivReturntLocation.setOnClickListener(onReturnClickListener);

        int offY = Utils.dipToPx(8);
        mLocationPopupWindow = new PopupWindow(this);
        mLocationPopupWindow.setContentView(locationView);
        mLocationPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLocationPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLocationPopupWindow.setFocusable(true);
        mLocationPopupWindow.setOutsideTouchable(true);
        // An empty background together with outsideTouchable lets a tap outside the popup dismiss
        // it.
        mLocationPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mLocationPopupWindow.showAsDropDown(mapOptionView, 0, offY);
    }

    View.OnClickListener onAirClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLocationPopupWindow.dismiss();
            // Centre codes follow the buttons: 0 for the aircraft, 1 for the user, 2 for the
            // return point.
            mapSwitchManager.setLocationCenter(0);
        }
    };

    View.OnClickListener onUserClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLocationPopupWindow.dismiss();
            mapSwitchManager.setLocationCenter(1);
        }
    };

    View.OnClickListener onReturnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLocationPopupWindow.dismiss();
            mapSwitchManager.setLocationCenter(2);
        }
    };

    @Override
    public void setMapLock(boolean unLock) {
        // The flag is inverted: unLock true means the map lock is set to false.
        mapSwitchManager.setMapLock(!unLock);
    }

    @Override
    public void setMapType() {
        View layerView = LayoutInflater.from(this).inflate(R.layout.aircraft_popup_layer_switch, null);
        ivStandardLayer = layerView.findViewById(R.id.gaode_layer_standard);
        ivSateLliteLayer = layerView.findViewById(R.id.gaode_layer_satellite);
        // The currently active map type is highlighted, and opening the popup logs an analytics
        // event for that type.
        if (mapSwitchManager.isMapTypeNormal()) {
            ivSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_satellite_map_unselect));
            ivStandardLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_normal_map_select));
            MobclickAgent.onEvent(getApplicationContext(), "ap03_normal_map", UmengUtils.getHookMap());
        } else {
            ivSateLliteLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_satellite_map_selected));
            ivStandardLayer.setBackground(getResources().getDrawable(R.mipmap.aircraft_normal_map_unselect));
            MobclickAgent.onEvent(getApplicationContext(), "ap03_satellite_map", UmengUtils.getHookMap());
        }
        ivSateLliteLayer.setOnClickListener(onSateLliteClickListener);
        ivStandardLayer.setOnClickListener(onStandardClickListener);

        int width = Utils.dipToPx(180);
        int height = Utils.dipToPx(95);

        int offY = Utils.dipToPx(8);
        int offX = Utils.dipToPx(5);

        // Fixed size of 180 x 95 dp. Clipping is off, so the popup may extend past the screen
        // edge. It is shifted 5 dp left and 8 dp down from mapOptionView.
        mLayerPopuWindow = new PopupWindow(layerView, width, height);
        mLayerPopuWindow.setFocusable(true);
        mLayerPopuWindow.setOutsideTouchable(true);
        mLayerPopuWindow.setClippingEnabled(false);
        mLayerPopuWindow.setBackgroundDrawable(new BitmapDrawable());
        mLayerPopuWindow.showAsDropDown(mapOptionView, -offX, offY);
    }

    private int getMcVersion(String version) {
        int n = 0;
        if (version.contains(".")) {
            String[] versions = version.split("\\.");
            LogUtils.d("mc_version", "versions.length = " + versions.length);
            if (versions.length == 3) {
                try {
                    // Packs a three-part version into one int as major*10000 + minor*100 + patch,
                    // so "1.2.3" gives 10203. It returns 0 when there is no dot, when there are
                    // not exactly three parts, or when any part fails to parse.
                    n = Integer.parseInt(versions[0]) * 10000
                            + Integer.parseInt(versions[1]) * 100
                            + Integer.parseInt(versions[2]);
                } catch (Exception ignore) {
                }
            }
        }
        return n;
    }

    //十六进制转
    public static int covert(String spcFactor) {
        String[] newas = {"A", "B", "C", "D", "E", "F"};
        Map<String, Integer> katong = new HashMap<>();
        for (int r = 0; r <= 9; r++) {
            katong.put("" + r, r);
        }
        for (int b = 10; b < 16; b++) {
            katong.put(newas[b - 10], b);
        }
        int daxiao = spcFactor.length();
        int jieguo = 0;
        String factors[] = new String[daxiao];
        for (int c = 0; c < daxiao; c++) {
            factors[c] = spcFactor.substring(c, c + 1);
        }
        for (int t = 0; t < daxiao; t++) {
            int jindex = daxiao - 1 - t;
            // The digit at index t has weight 16^(length-1-t). The sum is computed as a double and
            // cast back, so values above Integer.MAX_VALUE are clamped to it rather than wrapping.
            jieguo = (int) (jieguo + katong.get(factors[t]) * Math.pow(16, jindex));
        }
        return jieguo;
    }

    public void onTestClick(View view) {
        CrashReport.testJavaCrash();
        Log.d("AirCraftCo", "onTestClick: = " + sharedPreferencesUtils.getString("AP03_FC_VERSION"));
        warningManager.addView(new HoverMessage(1,
                getString(R.string.AP03_Msg_26_60)));
    }

    @Subscribe(code = 182)
    public void captureAnimation() {
        // The overlay is shown only for the 200 ms scale-Y 1 → 0 → 1 pulse and is hidden again in
        // onAnimationEnd.
        alpha_view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(alpha_view, "scaleY", 1f, 0f, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                alpha_view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    @Override
    public void getCameraAllParameters() {
        // Message 7 is sent at once. The messages below depend on the camera status read at this
        // moment: 8 after 200 ms when recording, otherwise 15 after 200 ms.
        myHandler.sendEmptyMessage(7);

        LogUtils.d("camera_get_all", "  actvitiy ...getCameraAllParameters()   ");
        WriteTxtUtil.writeTxtToFile("当前相机模式 = " + CameraManager.getInstance().getCameraCurrentStatus());

        if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORDING) {
            //录像模式
            myHandler.sendEmptyMessageDelayed(8, 200);
        } else if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO) {

            //拍照模式
            int type = CameraManager.getInstance().getPhotoGraphType();
            WriteTxtUtil.writeTxtToFile("当前相机单拍模式 = " + type);
            WriteTxtUtil.writeTxtToFile("当前飞控模式 = " + lastMode);
            // Photo types 5, 6 and 7 send message 25, except when lastMode is "DELAY_SHOOT".
            if (type == 5 || type == 6 || type == 7) {
                if (!lastMode.equals("DELAY_SHOOT")) {
                    myHandler.sendEmptyMessage(25);
                }
            }
        }

        if (CameraManager.getInstance().getCameraCurrentStatus() != CameraConstant.STATUS_CAMERA_RECORDING) {
            myHandler.sendEmptyMessageDelayed(15, 200);
        }

        // The settings view is refreshed on the UI thread, and only while it is shown.
        runOnUiThread(() -> {
            if (mCameraSettingView != null && mCameraSettingView.isShown()) {
                mCameraSettingView.updateBasicFragmentAdapter();
            }
        });

        // Audio recording starts only after the parameters arrive, and only while the device is
        // connected.
        if (GCSConnectionManager.get().isAp03Connected()) {
            // 相机参数获取后 开始录音
            startRecordAudio();
        }
    }

    //获取剩余内存容量
    public void getRemainingCapacity() {
        // The status is read now and carried in arg1, so the handler sees the value from 100 ms
        // earlier.
        int status = CameraManager.getInstance().getCameraCurrentStatus();
        Message msg = new Message();
        msg.arg1 = status;
        msg.what = 10;
        myHandler.sendMessageDelayed(msg, 100);
        LogUtils.e("p_camera", " getSDRemainingCapacity   type=" + status);
    }

    @Override
    public void getRestPhotoNumber(String num) {
        LogUtils.e("n_camera", "     getRestPhotoNumber   num=" + num);
        Message msg = new Message();
        msg.obj = num;
        msg.what = 5;
        myHandler.sendMessage(msg);
    }

    @Override
    public void getRestRecordTime(String recordingTime) {
        LogUtils.e("n_camera", "  剩余录像时长  getRestRecordTime   recordingTime=" + recordingTime);
        Message msg = new Message();
        msg.obj = recordingTime;
        msg.what = 6;
        myHandler.sendMessage(msg);
    }

    @Override
    public void getRecordTime(String currentTime) {
        if (TextUtils.isEmpty(currentTime)) {
            return;
        }

        // Expects text like "time = 12s", which yields 12. Input without "=" is ignored. Only the
        // part after the first "=" is used. A value that is not an integer once "s" is removed
        // throws from Integer.valueOf.
        if (currentTime.contains("=")) {
            String time = currentTime.split("=")[1].trim();
            if (time.contains("s")) {
                time = time.replace("s", "");
            }
            Message msg = new Message();
            msg.arg1 = Integer.valueOf(time);
            msg.what = 9;
            LogUtils.e("n_camera", "    录像时间 getRecordTime   currentTime=" + time);
            myHandler.sendMessage(msg);
        }
    }

    @Override
    public void mGeneralSettings() {
        showGeneralSettingsView(0);
    }

    @Override
    public void mBackHome() {
        // While a live stream is running, leaving needs confirmation. The second button does
        // nothing.
        if (LiveStreaming.getInstance().isLiveRunning()) {
            DialogUtils.customDialog(AirCraftControlActivity.this, null,
                    getString(R.string.AP03_DV_GeneralSetting_46),
                    getString(R.string.AP03_Activation_6),
                    getString(R.string.AP03_Activation_9),
                    v -> onBackPressed(), v -> {
                    });
        } else {
            onBackPressed();
        }
    }

    @Override
    public void startSelfCheckActivity() {
        startActivity(new Intent(this, AircraftSelfCheckActivity.class));
    }


    @Override
    public void onBackPressed() {
        //激活标志置位时，点击返回键无反应
        if (Constant.ACTIVATION_FLAG) {
            return;
        }
        // The activity finishes first, then the home screen is routed to.
        finish();
        RouterUtil.Home.getHomeActivity();
    }


    @Override
    public void oneFling() {
        // A single or double fling hides the UI the same way. reset() clears isFling and shows it
        // again.
        isFling = true;
        //隐藏UI
        hideOrShowAllViews(View.INVISIBLE, true);
        AnimUtils.hideOrShowBottomView(mBatteryProgressView, View.INVISIBLE);
        AnimUtils.hideOrShowBottomView(mFlightParameterView, View.INVISIBLE);
        ToastUtils.shortToast(R.string.AP03_Msg_185);
    }

    @Override
    public void doubleFling() {
        LogUtils.d("Fling -----------------  ");
        isFling = true;
        //隐藏UI
        hideOrShowAllViews(View.INVISIBLE, true);
        AnimUtils.hideOrShowBottomView(mBatteryProgressView, View.INVISIBLE);
        AnimUtils.hideOrShowBottomView(mFlightParameterView, View.INVISIBLE);
        ToastUtils.shortToast(R.string.AP03_Msg_185);
    }

    @Override
    public void reset() {
        LogUtils.d("Fling -----------------  reset");
        isFling = false;
        //显示UI
        hideOrShowAllViews(View.VISIBLE, true);
        AnimUtils.hideOrShowBottomView(mBatteryProgressView, View.VISIBLE);
        AnimUtils.hideOrShowBottomView(mFlightParameterView, View.VISIBLE);
    }

    float bearing;

    @Override
    public void onCameraChange(float lastBearing) {
        LogUtils.d("lastBearing = " + lastBearing);
        bearing = lastBearing;
    }

    @Override
    public void showWarnOnTop(HoverMessage message) {
        mTopView.setTitle(message);
    }

    @Override
    public void onAircraftLocationChange(int lat, int lng, boolean isValid) {
        // Compare against the previous fix before it is overwritten below. storeLocation runs only
        // when the position actually changed.
        if (mAirLat != lat || lng != mAirLon) {
            storeLocation(lat, lng);
        }
        mAirLat = lat;
        mAirLon = lng;
        // One PositionInfo instance is reused and posted again on every update, so observers
        // receive the same object each time.
        if (positionInfo == null) {
            positionInfo = new PositionInfo();
        }
        positionInfo.setLat(lat);
        positionInfo.setLon(lng);
        LiveDataBusX.getInstance().with("lat_lon_model", PositionInfo.class).postValue(positionInfo);
        if (mSmartViewContainer != null) {
            mSmartViewContainer.updateSurroundLatLon(lat, lng);
        }
        PositionUtil.getPositionByOriginalData(lat);
        PositionUtil.getPositionByOriginalData(lng);

        // The range decision runs on the UI thread and is skipped while the presenter is null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPresenter == null)
                    return;
                LogTestStuf.w("增程模式", "进入之前===== countryCode ===" + countryCode);
                // With no country code, no distance or satellite check is made and this fixed call
                // is sent instead.
                if (countryCode == null || countryCode.isEmpty()) {
                    mPresenter.setGetAirDL01Value(10, "", 0);
                } else {
                    LogTestStuf.w("增程模式", "进入了===== distanceValue ===" + distanceValue + "====hightValue  ==" + hightValue+"======numValue====="+numValue);
                    // Open needs more than 50 distance or more than 10 height, plus more than 9
                    // satellites. It is sent only while isChangeDL01 is true. The NDA command
                    // follows 300 ms after the main one.
                    if ((distanceValue > 50.0F || hightValue > 10.0F) && numValue > 9) {
                        LogTestStuf.w("增程模式", "===== 开启增程模式 ===");
                        if (isChangeDL01) {
                            mPresenter.setAirDL01Open();
                            myHandler.postDelayed(() -> mPresenter.setAirDL01NDAOpen(), 300);
                        }
                    }
                    // Close on a low satellite count needs fewer than 9 satellites. Exactly 9
                    // triggers neither open nor close, so the current state is kept.
                    if ((distanceValue > 50.0F || hightValue > 10.0F) && numValue < 9) {
                        LogTestStuf.w("增程模式", "===== 卫星颗数少关闭增程模式 ===");
                        if (!isChangeDL01) {
                            mPresenter.setAirDL01Close();
                            myHandler.postDelayed(() -> mPresenter.setAirDL01NDAClose(), 300);
                        }
                    }
                    // The distance-based close uses lower limits (below 40 and below 5) than the
                    // open check. Between 40-50 distance or 5-10 height, nothing changes.
                    if (distanceValue < 40.0F && hightValue < 5.0F && !isChangeDL01) {
                        LogTestStuf.w("增程模式", "===== 距离小关闭增程模式 ===");
                        mPresenter.setAirDL01Close();
                        myHandler.postDelayed(() -> mPresenter.setAirDL01NDAClose(), 300);
                    }
                }
            }
        });
    }


    @Override
    public void onDeviceLockStateChange(boolean isAlreadyLock) {
        runOnUiThread(() -> {
            if (isAlreadyLock) {
                // When locked, the unlock location is set to the aircraft's current position, with
                // 20 as the last value.
                airMapManager.setUnLockLocationDto(new MapLocationDto(1, airMapManager.getAircraftLocationDto().lat, airMapManager.getAircraftLocationDto().lon, 20.0F));
                Log.d("AirCraftCo", "onDeviceLockStateChange: mLastHealth = " + mLastHealth + ", " + WarnUtil.isWarn((int) mLastHealth, 31));
                // The hover warning is added only when WarnUtil.isWarn reports mLastHealth with
                // 31.
                if (WarnUtil.isWarn((int) mLastHealth, 31)) {
                    warningManager.addView(new HoverMessage(1, getString(R.string.AP03_Msg_26_60)));
                }
            }
        });
        boolean mRecordEnable = isAlreadyLock;
        // This is posted at once on the calling thread, not inside the UI-thread block above, so
        // it can reach observers before that block runs.
        LiveDataBusX.getInstance().with("FLY_ISARM_NOTIFY", Boolean.class).postValue(mRecordEnable);

        // Unlocking clears the newer-mode markers from the map.
        if (!isAlreadyLock) {
            clearNewerModeOnMap();
        }
    }

}
