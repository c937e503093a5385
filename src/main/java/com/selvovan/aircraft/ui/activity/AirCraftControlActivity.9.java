package com.selvovan.aircraft.ui.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.mission.SmartID;
import com.selvovan.aircraft.model.impl.AircraftModel;
import com.selvovan.aircraft.presenter.impl.AircraftPresenter;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.aircraft.ui.view.IAircraftView;
import com.selvovan.aircraft.ui.views.AircraftAttitudeView;
import com.selvovan.aircraft.ui.views.AircraftTopView;
import com.selvovan.aircraft.ui.views.BarrierGroup;
import com.selvovan.aircraft.ui.views.CameraMenuView;
import com.selvovan.aircraft.ui.views.CameraParamView;
import com.selvovan.aircraft.ui.views.CompassView;
import com.selvovan.aircraft.ui.views.FlightParameterView;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;
import com.selvovan.aircraft.ui.views.MapOptionView;
import com.selvovan.aircraft.ui.views.SlideReturnView;
import com.selvovan.aircraft.ui.views.SmartTopFuncitonView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.aircraft.utils.AudioRecordManager;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.model.RxParamerModel;
import com.selvovan.base.model.UnitStatus;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.CircleRelativeLayout;
import com.selvovan.base.views.CustomLinesView;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.camera.views.CameraSettingView;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.manager.FirmWareUtils;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 飞控界面
 */
public class AirCraftControlActivity extends BaseActivity<AircraftPresenter, AircraftModel> implements
        GeneralSettingsView.OnCloseClickListener, View.OnClickListener
        , SmartFunctionMenuFragment.MenuItemClickListener, IAircraftView, TouchRectangleView.ThouchGuideListener
        , CameraListener, DistanceListener, AircraftGimBalView.GimbalSetAgent, MapOptionView.MapOptionAgent
        , AircraftLocationChangeListener, Ap03ConnectSdk.OnDeviceLockChangeListener
        , CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRecordTimeListener
        , AircraftTopView.TopMenuAgent, CameraListener.CameraNotifyGetRestRecordTimeListener
        , CameraListener.CameraNotifyGetRestPhotoNumberListener, PhoneCallListener
        , MapSwitchManager.OnCameraChangeListener, LongTouchStickPointView.DoubleFlingListener
        , WarningManager.OnWarningCallback, WarningManager.OnShowDialogCallback
        , ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, AudioRecordManager.VolumeListener
        , Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener
        , PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, TextureView.SurfaceTextureListener {

    private BarrierGroup barrierGroup;
    private String currentMode;
    private boolean isBigMap;
    private boolean isWaterFollowBol;
    private AircraftGimBalView mAircraftGimBalView;
    private AircraftAttitudeView mAttitudeView;
    private CameraMenuView mCameraMenuView;
    private CameraParamView mCameraParamView;
    private CameraSettingView mCameraSettingView;
    private ImageView mCloseMapIcon;
    private CompassView mCompassIcon;
    private CustomLinesView mCustomLinesView;
    private int mDisplayCutEnd;
    private ImageView mFlightFunctionsIv;
    private FlightParameterView mFlightParameterView;
    private GeneralSettingsView mGeneralSettingsView;
    private long mLastHealth;
    private long mLastPresent;
    private LongTouchStickPointView mLongTouchStickPointView;
    private CircleRelativeLayout mMapLayout;
    private ImageView mOneKeyReturnIv;
    private SensorManager mSensorManager;
    private SmartTopFuncitonView mSmartTopFuncitonView;
    private AircraftTopView mTopView;
    private CircleRelativeLayout mVideoLayout;
    private ImageView mWaterFollow;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private SlideReturnView slideReturnView;
    private SlideReturnView slideTakeOffView;
    SoundPoolUtils soundPoolUtils;
    private WarningManager warningManager;
    /**
     * 0 means no smart mode; oneKeyReturnClick dispatches on 1 to 5, and the follow button sets 5.
     */
    private int mSmartMode = 0;
    private float smartHight = 0.0F;
    private boolean isShowViews = true;
    private String lastMode = "";
    /**
     * Seconds counted by the recording timer.
     */
    private int recordingTime = 0;
    private int noramlFollowStatus = -1;

    private ViewGroup mView;
    private TextView mRecordingTimeTv;
    private ImageView mRecordImg;
    private ImageView mOnekeyTakeOffIv;
    private boolean isInputDelay;

    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Refreshes camera parameters first when connected, then toggles the settings panel; code 181
     * does the same.
     */
    @Subscribe(code = 2)
    public void cameraSettingClick() {
        if (CameraManager.getInstance().getCameraConnect()) {
            CameraManager.getInstance().getAllParameters();
        }
        openAndCloseCameraSetting();
    }

    private void initLines() {

        // The saved grid-line mode defaults to 0 and goes to both the camera and the overlay; the
        // overlay is skipped if not yet created.
        int lines = (int) sharedPreferencesUtils.getInt("AIRCRAFT_GRID_LINE_TAG", 0);
        CameraManager.getInstance().setLinesMode(lines);
        if (mCustomLinesView != null)
            mCustomLinesView.setLineMode(lines);
    }

    private void setCompassView() {
        mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        mSensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);

    }

    /**
     * 打开关闭相机设置界面
     */
    private void openAndCloseCameraSetting() {

        // Acts as a toggle: a non-null mCameraSettingView means the panel is open. While the other
        // views are hidden this does nothing.
        if (!isShowViews) return;
        if (mCameraSettingView == null) {
            mCameraSettingView = new CameraSettingView(this, CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO,
                    0,
                    false);
            mCameraSettingView.setRightPadding(mDisplayCutEnd);
            mView.addView(mCameraSettingView);
            AnimUtils.startAnimation(mCameraMenuView, android.R.anim.fade_in);
            hideOrShowAllViews(View.INVISIBLE, true);
        } else {
            hideOrShowAllViews(View.VISIBLE, true);
            AnimUtils.startAnimation(mCameraSettingView, R.anim.anim_right_out);
            mView.removeView(mCameraSettingView);
            mCameraSettingView = null;
        }
    }



    /**
     * pos reaches the constructor only when the view is first created. Afterwards only pos 7 is
     * passed on, opening the custom-key page; other values just show the existing view.
     */
    private void showGeneralSettingsView(int pos) {
        if (mGeneralSettingsView == null) {
            mGeneralSettingsView = new GeneralSettingsView(this, null, 0, pos);
            mGeneralSettingsView.setContentPaddingEnd(mDisplayCutEnd);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0)).addView(mGeneralSettingsView, layoutParams);
        } else {
            if (pos == 7) {
                mGeneralSettingsView.intoCustomKeyFragment(pos);
                mGeneralSettingsView.setVisibility(View.VISIBLE);
            } else mGeneralSettingsView.setVisibility(View.VISIBLE);
        }
        AnimUtils.hideOrShowRightView(mGeneralSettingsView, View.VISIBLE);
        hideOrShowAllViews(View.INVISIBLE, true);
    }

    @Override
    public void onCloseClick(GeneralSettingsView view) {
        AnimUtils.hideOrShowRightView(mGeneralSettingsView, View.INVISIBLE);
        hideOrShowAllViews(View.VISIBLE, true);
    }

    @Subscribe(code = 181)
    public void cameraSettingClickClose() {
        if (CameraManager.getInstance().getCameraConnect()) {
            CameraManager.getInstance().getAllParameters();
        }
        openAndCloseCameraSetting();
    }

    /**
     * 开始录像
     */
    @Subscribe(code = 10)
    public void cameraStartRecording() {
        startTimerTask(false);
        // Starting to record closes an open camera settings panel with the same steps as the
        // toggle, then refreshes the parameter view.
        if (mCameraSettingView != null) {
            hideOrShowAllViews(View.VISIBLE, true);
            AnimUtils.startAnimation(mCameraSettingView, R.anim.anim_right_out);
            mView.removeView(mCameraSettingView);
            mCameraSettingView = null;
            mCameraParamView.updateViewsData();
        }
        showBlurryView();
    }

    /**
     * 移动云台
     */
    @Subscribe(code = 12)
    public void showGimbalFineTuning() {
        AnimUtils.hideOrShowRightView(mGeneralSettingsView, View.INVISIBLE);
        hideOrShowAllViews(View.VISIBLE, true);
        mAircraftGimBalView.setVisibility(View.VISIBLE);
        mPresenter.getGimbalValue();
    }

    /**
     * 停止录像
     */
    @Subscribe(code = 11, threadMode = ThreadMode.MAIN)
    public void cameraStopRecording() {
        onStopRecordingCancleTimer();
        mCameraMenuView.switchCameraMenuStatus();
        if (CameraManager.getInstance().getCameraConnect()) {
            getRemainingCapacity();  //获取剩余存储空间
        }
        showBlurryView();
        if (mRecordImg.getVisibility() == View.VISIBLE) {
            mRecordImg.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the recording clock and hides its label. recordingTime goes back to 0 only when a
     * timer existed, so a stop without a start keeps the old count.
     */
    private void onStopRecordingCancleTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            recordingTime = 0;
        }
        // mTimer.cancel() already discarded the scheduled task; dropping the reference lets
        // startTimerTask build a new one.
        if (mTimerTask != null) {
            mTimerTask = null;
        }
        mRecordingTimeTv.setText("");
        mRecordingTimeTv.setVisibility(View.INVISIBLE);
        LogUtils.d("AirCraftCo", "   cameraStopRecording ... recordingTime=" + recordingTime);
    }

    private boolean isUnit;

    //减速区域，刹车区
    @Subscribe(code = 16)
    public void getBarrierState(RxParamerModel model) {
        // Barrier updates are ignored while health warning 4 or 27 is set; the same check gates
        // the smart-function and follow buttons.
        if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) return;
        if (model.isOnBarrier()) {
            // currentMode must be non-null once barrier events arrive, because equals is called on
            // it directly. In TRIPLE or FAST mode the barrier overlay stays hidden.
            if (currentMode.equals("TRIPLE") || currentMode.equals("FAST")) {
                barrierGroup.setVisibility(View.GONE);
            } else {
                barrierGroup.setVisibility(View.VISIBLE);
                warningManager.addView(new HoverMessage(5, getString(R.string.AP03_Msg_115_10)));
            }
        } else {
            barrierGroup.setVisibility(View.GONE);
            soundPoolUtils.releaseByIndex(5);
            warningManager.addView(new HoverMessage(2, getString(R.string.AP03_Msg_115_11)));
        }
    }

    /**
     * 接收界面单位
     */
    @Subscribe(code = 165)
    public void getUnitStatus(UnitStatus unitStatus) {
        // Only 0 and 1 are handled; any other value leaves isUnit and the view unchanged.
        if (unitStatus.getUnit() == 0) {
            isUnit = true;
            mFlightParameterView.setUnit(true);
        } else if (unitStatus.getUnit() == 1) {
            isUnit = false;
            mFlightParameterView.setUnit(false);
        }
    }

    @Subscribe(code = 215)
    public void setFingerFling(SparseArray sparseArray) {
        // Key 0 must hold an Integer; a missing entry cannot be unboxed to int and throws.
        int key = (int) sparseArray.get(0);
        mLongTouchStickPointView.setOne(key == 1);
    }

    @Subscribe(code = 196)
    public void setRecordIconShow() {
        mRecordImg.setVisibility(View.VISIBLE);
    }

    @Subscribe(code = 197)
    public void setRecordIconHide() {
        if (mRecordImg != null)
            mRecordImg.setVisibility(View.GONE);
    }

    @Subscribe(code = 3875)
    public void switchReturnPointInfo(SparseArray<Object> object) {
        // 切换新返航界面
        if (WarnUtil.isWarn((int) mLastPresent, 18)) return;
        if (Ap03ConnectSdk.getInstance().isArmed)
            mPresenter.getHomeReturnPoint();
    }

    /**
     * Starts the per-second recording clock, only when isOnekey is true or the camera status is 2.
     * The label stays hidden in big-map mode but the count still runs.
     */
    private void startTimerTask(boolean isOnekey) {
        if (isOnekey || CameraManager.getInstance().getCameraCurrentStatus() == 2) {
            // Only one timer may run, so a repeated start event neither resets nor doubles the
            // count.
            if (mTimer != null) return;
            String formatTime = TimeUtils.formatRecordVideoTime(recordingTime);
            mRecordingTimeTv.setText(formatTime);
            if (isBigMap) {
                if (mRecordingTimeTv != null && mRecordingTimeTv.getVisibility() == View.VISIBLE) {
                    mRecordingTimeTv.setVisibility(View.INVISIBLE);
                }
            } else {
                mRecordingTimeTv.setVisibility(View.VISIBLE);
            }
            // Both are null after onStopRecordingCancleTimer, so a stopped clock can be started
            // again.
            if (mTimer == null && mTimerTask == null) {
                mTimer = new Timer();
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The tick is posted to the UI thread and can run after the timer
                                // was cancelled; a null mTimer means recording stopped, so a late
                                // tick is dropped instead of counting one more second.
                                if (mTimer == null) return;
                                recordingTime++;
                                String formatTime = TimeUtils.formatRecordVideoTime(recordingTime);
                                // isOnekey is fixed when the task is created. The one-key path
                                // always shows the time. The other path blanks the label while the
                                // camera status is not 2, but the count keeps running until the
                                // timer is cancelled.
                                if (isOnekey) {
                                    mRecordingTimeTv.setText(formatTime);
                                } else {
                                    if (CameraManager.getInstance().getCameraCurrentStatus() != 2) {
                                        mRecordingTimeTv.setText("");
                                        mRecordingTimeTv.setVisibility(View.INVISIBLE);
                                    } else {
                                        mRecordingTimeTv.setText(formatTime);
                                    }
                                }
                                LogUtils.e("record_time", "    recordingTime=" + recordingTime + "  formatTime=" + formatTime);

                            }
                        });

                    }
                };
                // The first tick comes one second after start, then one per second, each adding 1
                // to recordingTime; after three ticks recordingTime is 3 and that value is
                // formatted.
                mTimer.schedule(mTimerTask, 1000, 1000);
            }

        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.one_key_takeoff) {
            slideTakeOffView.setVisibility(View.VISIBLE);
        } else if (id == R.id.one_key_return) {
            oneKeyReturnClick(v);
        } else if (id == R.id.flight_functions) {//智能模式
            // In delay-shoot mode this button leaves it: the saved delay mode is cleared, the
            // delay page opens and capture mode is set back to (0, 0).
            if (lastMode.equals("DELAY_SHOOT")) {
                returnLastMode();
                mWaterFollow.setVisibility(View.GONE);
                sharedPreferencesUtils.saveData("AP03_DELAY_MODE", 0);
                mSmartTopFuncitonView.setVisibility(View.VISIBLE);
                mSmartTopFuncitonView.changeToDelayFragment();
                CameraManager.getInstance().setCaptureMode(0, 0);
                isInputDelay = true;
            } else {
                // A stored new-user mode of 1 blocks smart functions with a hint and nothing else.
                if (sharedPreferencesUtils.getInt("AP03_NEW_USER_MODE", 0) == 1) {
                    HoverMessage hoverMessage = new HoverMessage(4, getString(R.string.AP03_Msg_139_7));
                    warningManager.addView(hoverMessage);
                    return;
                }

                if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) {
                    HoverMessage hoverMessage = new HoverMessage(4, getString(R.string.AP03_waterproof_6));
                    warningManager.addView(hoverMessage);
                    return;
                }
                // This local shadows the String field currentMode; values 1 to 5 mean a smart mode
                // is active, so the user must confirm before it is reset.
                int currentMode = mSmartMode;
                Log.d("helin", "onClick: smartMode = " + mSmartMode);
                if (currentMode > 0 && currentMode <= 5) {
                    DialogUtils.customDialog(this, null, getString(R.string.AP03_Msg_139_1), getString(R.string.AP03_AI_2),
                            getString(R.string.AP03_AI_3), null, new DialogUtils.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    resetSmartModeViews(true);
                                    isWaterFollowBol = false;
                                    noramlFollowStatus = -1;
                                    mSmartTopFuncitonView.setVisibility(View.VISIBLE);
                                    mSmartTopFuncitonView.initFragments(0);
                                    mSmartTopFuncitonView.setZ(200.0F);
                                }
                            });
                } else {
                    mWaterFollow.setVisibility(View.GONE);

                    mSmartTopFuncitonView.setVisibility(View.VISIBLE);
                    mSmartTopFuncitonView.initFragments(0);
                    mSmartTopFuncitonView.setZ(200.0F);
                }
            }
        } else if (id == R.id.image_water_follow) {//跟随模式
            if (sharedPreferencesUtils.getInt("AP03_NEW_USER_MODE", 0) == 1) {
                HoverMessage hoverMessage = new HoverMessage(4, getString(R.string.AP03_Msg_139_18));
                warningManager.addView(hoverMessage);
                return;
            }
            // Follow mode needs smartHight of at least 3.
            if (smartHight < 3) { //3米
                HoverMessage hoverMessage = new HoverMessage(4, getString(R.string.AP03_Msg_161));
                warningManager.addView(hoverMessage);
                return;
            }
            // Follow is refused when the saved flight-controller version is lower than
            // FC_WATER_FOLLOW.
            if (!FirmWareUtils.firstIsBiggerOrSame(this.sharedPreferencesUtils.getString("AP03_FC_VERSION"),
                    getString(R.string.FC_WATER_FOLLOW))) {
                ToastUtils.shortToast(R.string.AP03_Msg_62_24);
                return;
            }

            if (WarnUtil.isWarn((int) mLastHealth, 4) || WarnUtil.isWarn((int) mLastHealth, 27)) {
                HoverMessage hoverMessage = new HoverMessage(4, getString(R.string.AP03_waterproof_9));
                warningManager.addView(hoverMessage);
                return;
            }
            if (!checkInWaterFollowMode()) return;
            mSmartTopFuncitonView.setVisibility(View.VISIBLE);
            mSmartTopFuncitonView.initFollowFragments(3, 1);
            // Posts 3923 with {0: 1}, swaps video and map, and sets mSmartMode to 5, which the
            // return button later ends by posting 3926.
            SparseArray<Integer> array1 = new SparseArray<>(1);
            array1.put(0, 1);
            RxBus.get().post(3923, array1);
            switchViewMode(mVideoLayout, mMapLayout);
            SmartID.isSmartFunction = true;
            mSmartMode = 5;
        } else if (id == R.id.icon_close_map) {     //关闭小地图
            // getTag() must be non-null here. The tags cycle "map" or "video" to "attitude", then
            // back to "video" in big-map mode or "map" otherwise; the icon shows the view the next
            // tap switches to.
            if (mCloseMapIcon.getTag().equals("map") || mCloseMapIcon.getTag().equals("video")) {
                mAttitudeView.setVisibility(View.VISIBLE);
                mCloseMapIcon.setTag("attitude");
                if (isBigMap) {
                    mCloseMapIcon.setImageResource(R.mipmap.aircraft_switch_video);
                } else {
                    mCloseMapIcon.setImageResource(R.mipmap.aircraft_switch_map);
                }

            } else if (mCloseMapIcon.getTag().equals("attitude")) {
                mAttitudeView.setVisibility(View.GONE);
                if (isBigMap) {
                    mCloseMapIcon.setTag("video");
                } else {
                    mCloseMapIcon.setTag("map");
                }
                mCloseMapIcon.setImageResource(R.mipmap.aircraft_switch_attitude);
            }
        }
    }

    /**
     * Blocks follow only when the camera status is 2 and CameraUtil.canInFollow() returns 0; in
     * every other case it allows it.
     */
    private boolean checkInWaterFollowMode() {
        if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
            if (CameraUtil.canInFollow() == 0) {
                HoverMessage hoverMessage = new HoverMessage(4, getString(R.string.AP03_AI_107));
                warningManager.addView(hoverMessage);
                return false;
            }
        }
        return true;
    }

    /**
     * With no smart mode (0) this opens the slide-to-return control. Any other handled mode is
     * exited instead. Mode 3 also stops the recording clock and sets the camera status to 1, and
     * mode 4 restores the follow icon and clears the saved delay mode.
     */
    private void oneKeyReturnClick(View v) {
        int currentMode = mSmartMode;
        if (currentMode == 0) {
            slideReturnView.setVisibility(View.VISIBLE);
        } else if (currentMode == 1) {
            resetSmartModeViews(true);
            noramlFollowStatus = -1;
            AnimUtils.hideOrShowRightView(mCameraMenuView, View.VISIBLE);
        } else if (currentMode == 5) {
            resetSmartModeViews(true);
            AnimUtils.hideOrShowRightView(mCameraMenuView, View.VISIBLE);
            isWaterFollowBol = false;
            RxBus.get().post(3926);
        } else if (currentMode == 2) {
            resetSmartModeViews(true);
            AnimUtils.hideOrShowRightView(mCameraMenuView, View.VISIBLE);
        } else if (currentMode == 3) {
            resetSmartModeViews(true);
            AnimUtils.hideOrShowRightView(mCameraMenuView, View.VISIBLE);
            onStopRecordingCancleTimer();
            CameraManager.getInstance().setCameraCurrentStatus(1);
        } else if (currentMode == 4) {
            mWaterFollow.setVisibility(View.VISIBLE);
            returnLastMode();
            sharedPreferencesUtils.saveData("AP03_DELAY_MODE", 0);
            isInputDelay = false;
        }
    }

    /**
     * 隐藏或者显示所有的view
     *
     * @param type          ，gone/Invisiblable、visiblable
     * @param isIncludeRght {@link CameraMenuView} 是否包含右侧view
     */
    private void hideOrShowAllViews(int type, boolean isIncludeRght) {
        AnimUtils.hideOrShowLeftView(mOneKeyReturnIv, type);
        AnimUtils.hideOrShowLeftView(mFlightFunctionsIv, type);
        AnimUtils.hideOrShowLeftViews(mWaterFollow, type);
        // Once armed the take-off icon is left as it is, so showing the views again cannot bring
        // it back during flight.
        if (!Ap03ConnectSdk.getInstance().isArmed) {
            AnimUtils.hideOrShowLeftView(mOnekeyTakeOffIv, type);
        }
        AnimUtils.hideOrShowTopView(mTopView, type);
        AnimUtils.hideOrShowTopView(mCloseMapIcon, type);
        AnimUtils.hideOrShowCustomTopView(mRecordingTimeTv, type, 3f);
        // In big-map mode the parameter view and the right menu are left untouched.
        if (!isBigMap) {
            AnimUtils.hideOrShowTopView(mCameraParamView, type);
        }
        AnimUtils.hideOrShowTopView(mCompassIcon, type);
        if (isIncludeRght) {
            // The right menu is also skipped when no mode is set or the mode is INTEL_SHOOT.
            if (!isBigMap && currentMode != null && !TextUtils.isEmpty(currentMode) && !currentMode.equals("INTEL_SHOOT")) {
                AnimUtils.hideOrShowRightView(mCameraMenuView, type);
            }
        }
    }


}
