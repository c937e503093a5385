package com.selvovan.aircraft.ui.activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.model.impl.AircraftModel;
import com.selvovan.aircraft.presenter.impl.AircraftPresenter;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.aircraft.ui.view.IAircraftView;
import com.selvovan.aircraft.ui.views.AirLapseFreeView;
import com.selvovan.aircraft.ui.views.AirLapseTrailView;
import com.selvovan.aircraft.ui.views.AircraftTopView;
import com.selvovan.aircraft.ui.views.CameraMenuView;
import com.selvovan.aircraft.ui.views.FlightParameterView;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;
import com.selvovan.aircraft.ui.views.MapOptionView;
import com.selvovan.aircraft.ui.views.SmartFunctionContentView;
import com.selvovan.aircraft.ui.views.SmartTopFuncitonView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.aircraft.utils.AudioRecordManager;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.CustomLinesView;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.camera.views.CameraSettingView;
import com.selvovan.camera.views.HistogramLayout;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.sdk.Ap03Manager;

public class AirCraftControlActivity extends BaseActivity<AircraftPresenter, AircraftModel> implements
        GeneralSettingsView.OnCloseClickListener, View.OnClickListener,
        SmartFunctionMenuFragment.MenuItemClickListener,
        IAircraftView,
        TouchRectangleView.ThouchGuideListener,
        CameraListener,
        DistanceListener,
        AircraftGimBalView.GimbalSetAgent,
        MapOptionView.MapOptionAgent,
        AircraftLocationChangeListener,
        Ap03ConnectSdk.OnDeviceLockChangeListener,
        CameraListener.CameraNotifyGetCameraAllParametersListener,
        CameraListener.CameraNotifyGetRecordTimeListener,
        AircraftTopView.TopMenuAgent,
        CameraListener.CameraNotifyGetRestRecordTimeListener,
        CameraListener.CameraNotifyGetRestPhotoNumberListener,
        PhoneCallListener,
        MapSwitchManager.OnCameraChangeListener,
        LongTouchStickPointView.DoubleFlingListener,
        WarningManager.OnWarningCallback,
        WarningManager.OnShowDialogCallback,
        ActivationCallback.Ap03NotifyOnQueryActivationStatusListener,
        AudioRecordManager.VolumeListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener,
        PVCamPlayerHelperExt.OnSurfaceSizeChangeListener,
        TextureView.SurfaceTextureListener {
    private MyHandler myHandler;

    /**
     * 0 is the normal mode that every close handler restores.
     */
    private int mSmartMode = 0;

    private ViewStub mStubLapseFree;
    private boolean inflatedFreeMode = false;   //free  delay  mode  is  inflated?

    private ViewStub mStubLapseTrail; //智拍轨迹延时功能
    private AirLapseTrailView mLapseTrailView;
    private boolean inflatedTrailMode = false;   //trail  delay  mode  is  inflated?

    private SmartFunctionContentView mSmartViewContainer;
    private ViewGroup mView;//增加的view


    private CustomLinesView mCustomLinesView;   //网格线
    private ConstraintLayout mRootLayout;

    private ImageView mFlightFunctionsIv; // flight functions menu icon
    private ImageView mOneKeyReturnIv;    //one key return menu icon

    private SmartTopFuncitonView mSmartTopFuncitonView;//顶部智拍的一堆图标
    /**
     * Last speed picked in the free lapse view.
     */
    private float delaySpeed;
    private SharedPreferencesUtils sharedPreferencesUtils;
    /**
     * -1 means no follow status. Code 246 sets 0 to 2, and code 3889 sets it back to -1.
     */
    private int noramlFollowStatus = -1;

    private FlightParameterView mFlightParameterView;// flight parameter setting view
    private AircraftTopView mTopView;
    private CameraSettingView mCameraSettingView; // camera parameter setting view
    private CameraMenuView mCameraMenuView; // camera menu view
    private HistogramLayout histogramLayout;//直方图
    private MapSwitchManager mapSwitchManager;   //地图样式切换管理类
    private WarningManager warningManager;

    private int delayMode;//0为自由延时   1为定轨延时
    private String currentMode;
    private AirLapseFreeView mLapseFreeView;//自由轨迹创建

    private boolean isWaterFollowBol;

    @Subscribe(code = 246)
    public void setFollowClipsMode(SparseArray<Object> sparseIntArray) {
        // valueAt(0) takes the first entry whatever its key, and it must be an Integer. Only 0, 1
        // and 2 map to FOLLOW_1..3; any other value changes nothing. Only modes 1 and 2 check
        // barrierStatus at index 2 for the hover warning.
        int followSt = (int) sparseIntArray.valueAt(0);
        if (followSt == 0) {
            mTopView.setCurrentMode("FOLLOW_1");
            noramlFollowStatus = 0;
        } else if (followSt == 1) {
            mTopView.setCurrentMode("FOLLOW_2");
            noramlFollowStatus = 1;
            if (CameraUtil.isOpen(Ap03Manager.getInstance().barrierStatus, 2)) {
                warningManager.addView(new HoverMessage(2, getString(R.string.AP03_Msg_115_11)));
            }
        } else if (followSt == 2) {
            mTopView.setCurrentMode("FOLLOW_3");
            noramlFollowStatus = 2;
            if (CameraUtil.isOpen(Ap03Manager.getInstance().barrierStatus, 2)) {
                warningManager.addView(new HoverMessage(2, getString(R.string.AP03_Msg_115_11)));
            }
        }
    }


    @Subscribe(code = 24)
    public void onFollowGudieClose() {
        mSmartTopFuncitonView.resetAll();
        mSmartMode = 0;//恢复正常模式
    }

    @Subscribe(code = 25)
    public void onSurroundGudieClose() {
        mSmartTopFuncitonView.resetAll();
        mSmartMode = 0;//恢复正常模式
        // Unlike code 24, this also calls returnLastMode.
        returnLastMode();
    }

    @Subscribe(code = 33)
    public void onFollowModeClose() {    //接受跟随界面的关闭事件的处理
        mSmartTopFuncitonView.resetAll();
        mSmartMode = 0;//恢复正常模式
        returnLastMode();
    }

    @Subscribe(code = 32)
    public void onFollowModeBack() {    //接受跟随界面点击下一步事件的处理
        mSmartTopFuncitonView.initFragments(0);
    }

    @Subscribe(code = 35)
    public void onSurroundModeClose() {    //接受环绕界面的关闭事件的处理
        mSmartTopFuncitonView.resetAll();
        mSmartMode = 0;//恢复正常模式
        returnLastMode();
    }

    @Subscribe(code = 34)
    public void onSurroundModeBack() {    //接受环绕界面点击下一步事件的处理
        mSmartTopFuncitonView.initFragments(0);
    }


    @Subscribe(code = 177)
    public void onOneClipsGuild(SparseArray<Object> sparseArray) {
        LogUtils.d("onekey_clips_nemo", "第三部 切到18 主模式变为一键短片" + sparseArray.valueAt(0));
        mSmartTopFuncitonView.initClipGuildFragment(6, (int) sparseArray.valueAt(0));
        mPresenter.setClipsMode();
    }

    @Subscribe(code = 193)//变为延时拍摄模式，显示指导页面
    public void delayCaptureGuide(SparseArray<Integer> sparseIntArray) {
        mSmartTopFuncitonView.initClipGuildFragment(7, sparseIntArray.valueAt(0));
    }

    @Subscribe(code = 178)//显示某个片段推荐
    public void oneClipsFunction(SparseIntArray sparseIntArray) {
        Log.d("onekey_clips_nemo", "第五步 进入一键短片页面" + sparseIntArray.valueAt(0));
        showSmartClisp(sparseIntArray.valueAt(0));
    }

    @Subscribe(code = 194)//显示某个延时模式
    public void showDelay(SparseIntArray sparseIntArray) {
        // get(0) looks up key 0 and yields 0 when the key is absent, so an empty array still opens
        // delay mode 0. Code 178 above reads the first entry by position instead.
        showDelayView(sparseIntArray.get(0));
    }

    private void showSmartFollow(int smartMode, int mode) {
        mSmartTopFuncitonView.resetAll();
        if (mFlightParameterView.getVisibility() == View.VISIBLE) {
            mFlightParameterView.setVisibility(View.GONE);
        }
        mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_smart_follow_close);
        mCameraMenuView.hideCamera(true);
        mSmartViewContainer.setVisibility(View.VISIBLE);
        mSmartViewContainer.setFollowMode(smartMode, mode);
        mSmartViewContainer.initFragments(1);
    }

    /**
     * Same steps as showSmartFollow, plus hiding the camera menu as INVISIBLE. initFragments(2)
     * selects the clips page, where follow uses 1 and delay uses 3.
     */
    private void showSmartClisp(int smartMode) {
        mSmartTopFuncitonView.resetAll();
        if (mFlightParameterView.getVisibility() == View.VISIBLE) {
            mFlightParameterView.setVisibility(View.GONE);
        }
        mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_smart_follow_close);
        mCameraMenuView.hideCamera(true);
        AnimUtils.hideOrShowRightView(mCameraMenuView, View.INVISIBLE);
        mSmartViewContainer.setVisibility(View.VISIBLE);
        mSmartViewContainer.setClipsMode(smartMode);
        mSmartViewContainer.initFragments(2);
    }

    private void showDelayView(int smartMode) {
        mSmartTopFuncitonView.resetAll();
        if (mFlightParameterView.getVisibility() == View.VISIBLE) {
            mFlightParameterView.setVisibility(View.GONE);
        }
        mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_smart_follow_close);
        mCameraMenuView.hideCamera(true);
        mSmartViewContainer.setVisibility(View.VISIBLE);
        mSmartViewContainer.setDelayMode(smartMode);
        mSmartViewContainer.initFragments(3);
    }

    @Subscribe(code = 18)
    public void hideCameraMenuView(SparseArray<Object> sparseArray) {
        if (sparseArray != null) {
            // Key 0 must be present; SparseArray.get returns null for a missing key, and unboxing
            // that null throws. The value is handed to AnimUtils as a View visibility constant: 0
            // (VISIBLE) shows the menu only if it is not already visible, and any other value
            // hides it only while it is visible.
            int mode = (int) sparseArray.get(0);
            if (mCameraMenuView.getVisibility() == View.GONE) {
                if (mode == 4) {
                    return;
                }
            }
            if (mode == 0) {
                if (mCameraMenuView.getVisibility() != View.VISIBLE) {
                    AnimUtils.hideOrShowRightView(mCameraMenuView, mode);
                }
            } else {
                if (mCameraMenuView.getVisibility() == View.VISIBLE) {
                    AnimUtils.hideOrShowRightView(mCameraMenuView, mode);
                }
            }
        }
    }

    @Subscribe(code = 217)
    public void showOrHideBottom(SparseArray<Object> showOrHide) {
        // Key 0 drives the flight parameter view (0 shows, 1 hides) and key 1 drives the timer (0
        // starts, 1 stops). Both keys must be present; other values leave that part unchanged.
        int flag = (int) showOrHide.get(0);
        if (flag == 0) {
            mFlightParameterView.setVisibility(View.VISIBLE);
        } else if (flag == 1) {
            mFlightParameterView.setVisibility(View.GONE);
        }
        int flag2 = (int) showOrHide.get(1);
        if (flag2 == 0) {
            startTimerTask(true);
        } else if (flag2 == 1) {
            onStopRecordingCancleTimer();
        }
    }

    @Subscribe(code = 3889)
    public void resetNormalFollowMode() {
        // This subscriber has no ThreadMode.MAIN, so the view work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetSmartModeViews(true);
                isWaterFollowBol = false;
                noramlFollowStatus = -1;
                AnimUtils.hideOrShowRightView(mCameraMenuView, android.view.View.VISIBLE);
                HoverMessage message6 = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_26_1));
                warningManager.addView(message6);
            }
        });
    }

    @Subscribe(code = 3890)
    public void resetNormalSurroundMode() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetSmartModeViews(true);
                AnimUtils.hideOrShowRightView(mCameraMenuView, android.view.View.VISIBLE);
                HoverMessage message6 = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_26_5));
                warningManager.addView(message6);
            }
        });
    }

    @Subscribe(code = 3891)
    public void resetNormalClipsMode() {//重置智拍片段模式
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // currentMode must be non-null here. The flag passed to resetSmartModeViews is
                // false only while currentMode is "RTL" or "LAND".
                if (!currentMode.equals("RTL") && !currentMode.equals("LAND")) {
                    resetSmartModeViews(true);
                } else {
                    resetSmartModeViews(false);
                }
                AnimUtils.hideOrShowRightView(mCameraMenuView, android.view.View.VISIBLE);
                onStopRecordingCancleTimer();
                CameraManager.getInstance().setCameraCurrentStatus(1);
                HoverMessage message6 = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_26_2));
                warningManager.addView(message6);
            }
        });
    }

    @Subscribe(code = 3904, threadMode = ThreadMode.MAIN)
    public void resetNormalLapseMode() {//重置智拍延时摄影和常规按钮模式
        resetSmartModeViews(true);
        CameraManager.getInstance().switchToRecordMode();
        AnimUtils.hideOrShowRightView(mCameraMenuView, android.view.View.VISIBLE);
        mSmartMode = 0;
    }

    @Subscribe(code = 3905, threadMode = ThreadMode.MAIN)
    public void lapseNext(SparseArray<Integer> integerSparseArray) {//智拍延时摄影模式选择界面，点击下一步事件的处理
        // The mode is saved under AP03_DELAY_MODE before anything else. A value other than 0 or 1
        // is still persisted and still switches the photo type, but opens no lapse view.
        this.delayMode = integerSparseArray.get(0);
        Log.d("delay_shoot_test", "=====rx传递模式======" + delayMode);
        sharedPreferencesUtils.saveData("AP03_DELAY_MODE", delayMode);

        Log.d("AirCraftCo", "lapseNext: mode = " + delayMode);
        mSmartTopFuncitonView.resetAll();
        mSmartViewContainer.resetAll();
        // Photo type 5 is set on entry for both delay modes.
        CameraManager.getInstance().setPhotoGraphType(5);//进来时变为延时模式，
        if (delayMode == 0) {//自由轨道延时
            initFreeMode();
        }
        if (delayMode == 1) {
            initTrailMode();
        }
    }

    private void initTrailMode() {//智拍延时摄影，轨迹定点模式选择
        if (!inflatedTrailMode) {
            mLapseTrailView = mStubLapseTrail.inflate().findViewById(R.id.air_lapse_trail_view);
        }
        mStubLapseTrail.setVisibility(View.VISIBLE);
        mLapseTrailView.setVisibility(View.VISIBLE);

        mLapseTrailView.setCloseListener(new AirLapseTrailView.LapseCloseListener() {
            @Override
            public void close() {
                mLapseTrailView.setVisibility(View.GONE);
                mRootLayout.removeView(mStubLapseTrail);
            }
        });

        mFlightFunctionsIv.setImageResource(R.mipmap.aircraft_lapse_trail);
    }

    private void initFreeMode() {//智拍延时摄影，自由轨迹模式选择
        if (!inflatedFreeMode) {
            mLapseFreeView = mStubLapseFree.inflate().findViewById(R.id.air_lapse_free_view);
        }
        mStubLapseFree.setVisibility(View.VISIBLE);
        mLapseFreeView.setVisibility(View.VISIBLE);
        int videoLength = mLapseFreeView.getCurrentLength();
        int interval = mLapseFreeView.getCurrentInterval();
        float speed = mLapseFreeView.getCurrentSpeed();
        // Pushes the free view's current interval, length and speed at once, so the camera matches
        // the shown defaults before the user picks anything.
        CameraManager.getInstance().setCaptureMode(5, interval, videoLength);
        mPresenter.setTimeLapsePhotoMaxSpeed(speed);
        mLapseFreeView.setSelectListener(new AirLapseFreeView.LapseSelectListener() {
            @Override
            public void onSelected(int interval, int videoLength) {
                Log.d("AirCraftCo", "onSelected: ---------------------------> interval = " + interval + ", videoLength = " + videoLength);
                CameraManager.getInstance().setCaptureMode(5, interval, videoLength);
            }
        });
        // Closing only hides the stub and then goes back to the previous mode.
        mLapseFreeView.setCloseListener(new AirLapseFreeView.LapseCloseListener() {
            @Override
            public void close() {
                mStubLapseFree.setVisibility(View.GONE);
                returnLastMode();
            }
        });
        mLapseFreeView.setSpeedListener(new AirLapseFreeView.LapseSpeedListener() {
            @Override
            public void onSpeedSelected(float speed) {
                Log.d("AirCraftCo", "onSelected: ---------------------------> speed = " + speed);
                delaySpeed = speed;
                // delaySpeed keeps the chosen speed even when there is no presenter to forward it
                // to.
                if (mPresenter != null) {
                    mPresenter.setTimeLapsePhotoMaxSpeed(speed);
                }
            }
        });

        mFlightFunctionsIv.setImageResource(R.mipmap.aircraft_lapse_free);
    }

    @Subscribe(code = 3892)
    public void changeSubNotify(SparseArray<Object> sparseArray) {
        // Only key 2 is read and it must be present. Type 0 and type 1 queue different messages at
        // levels 5 and 4; other types show nothing.
        int type = (int) sparseArray.get(2);
        if (type == 0) {
            warningManager.addView(new HoverMessage(5, getString(R.string.AP03_Msg_26_52)));
        } else if (type == 1) {
            warningManager.addView(new HoverMessage(4, getString(R.string.AP03_Msg_26_53)));
        }
    }

    /**
     * Coordinates arrive as ints. A zero in either one counts as no fix and nothing is written, so
     * a real zero latitude or longitude is never stored. apply() writes in the background.
     */
    private void storeLocation(int lat, int lon) {
        if (lat != 0 && lon != 0) {
            SharedPreferences preferences = getSharedPreferences("last", MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("aircraft_lat", lat);
            edit.putInt("aircraft_lon", lon);
            edit.apply();
            LogUtils.d("mLocation", "  存储    ...飞机回调    lat =" + lat + "   lon =" + lon);
        }
    }

    @Subscribe(code = 166, threadMode = ThreadMode.MAIN)
    public void photoModeChange(SparseIntArray intArray) {
        if (intArray != null) {
            mCameraMenuView.setPhotoModeIcon(intArray.get(0));
        }
    }

    @Subscribe(code = 167)  //是否显示三分线
    public void showHideLines(SparseIntArray intArray) {
        // An empty array is ignored. The line mode is applied to the overlay, persisted, and sent
        // to the camera, so all three stay equal.
        if (intArray != null && intArray.size() > 0) {
            int lineMode = intArray.valueAt(0);
            mCustomLinesView.setLineMode(lineMode);//网格线类型
            sharedPreferencesUtils.saveData("AIRCRAFT_GRID_LINE_TAG", lineMode);
            CameraManager.getInstance().setLinesMode(lineMode);
        }
    }

    @Subscribe(code = 211)
    public void closeCameraSettingView() {
        openAndCloseCameraSetting();
        LogUtils.d("set_camera", "  ---------- .ui....... ocloseCameraSettingView");
    }

    @Subscribe(code = 242)
    public void closeCameraViewResetData() {
        mCustomLinesView.setLineMode(0);
        // Mirrors code 167 with mode 0, so the stored grid mode stays in step with the overlay and
        // the camera.
        sharedPreferencesUtils.saveData("AIRCRAFT_GRID_LINE_TAG", 0);
        CameraManager.getInstance().setLinesMode(0);
        CameraManager.getInstance().setLuminanceValue(0);
        CameraManager.getInstance().setContrastValue(0);
        CameraManager.getInstance().setSaturationValue(0);
        CameraManager.getInstance().setPhotoGraphType(0);
        // Message 4 is posted 300 ms after the camera values are reset.
        myHandler.sendEmptyMessageDelayed(4, 300L);
        histogramLayout.setVisibility(View.GONE);
    }

    private void removeCameraSettingView() {
        // The field is cleared after removal, so a second call does nothing. The other views are
        // shown again before the panel leaves.
        if (mCameraSettingView != null) {
            hideOrShowAllViews(View.VISIBLE, true);
            AnimUtils.startAnimation(mCameraSettingView, R.anim.anim_right_out);
            mView.removeView(mCameraSettingView);
            mCameraSettingView = null;
        }
    }

    @Subscribe(code = 3921, threadMode = ThreadMode.MAIN)
    public void hideCameraSettingViews() {
        removeCameraSettingView();
    }

    @Subscribe(code = 213)
    public void updateCameraParamsView() {
        getRemainingCapacity();
    }

    @Subscribe(code = 214)
    public void updateCameraParamsSwitchMode(){
        // Message 7 is sent at once and message 4 100 ms later. showBlurryView is posted to the UI
        // thread because this subscriber does not ask for ThreadMode.MAIN.
        myHandler.sendEmptyMessage(7);
        myHandler.sendEmptyMessageDelayed(4, 100L);
        runOnUiThread(()->showBlurryView());
    }

    @Subscribe(code = 244, threadMode = ThreadMode.MAIN)
    public void setNewerMode(SparseIntArray sparseArray) {
        if (sparseArray != null) {
            // SparseIntArray.get defaults to 0, so a missing key takes the removeNewerMode branch.
            // Only 1 fetches the take-off point and shows the dialog.
            int newerMode = sparseArray.get(0);
            LogUtils.d("SET_NEW_MODE_SUCCESS = " + newerMode);
            if (newerMode == 1) {
                mPresenter.getTakeOffPoint();
                showNewerDialog();
            } else {
                mapSwitchManager.removeNewerMode();
            }
        }
    }

}
