package com.selvovan.aircraft.ui.activity;

import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.mission.SmartID;
import com.selvovan.aircraft.model.impl.AircraftModel;
import com.selvovan.aircraft.presenter.impl.AircraftPresenter;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.aircraft.ui.view.IAircraftView;
import com.selvovan.aircraft.ui.views.AircraftTopView;
import com.selvovan.aircraft.ui.views.BarrierGroup;
import com.selvovan.aircraft.ui.views.CameraMenuView;
import com.selvovan.aircraft.ui.views.CameraParamView;
import com.selvovan.aircraft.ui.views.FlightParameterView;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;
import com.selvovan.aircraft.ui.views.MapOptionView;
import com.selvovan.aircraft.ui.views.SmartFunctionContentView;
import com.selvovan.aircraft.ui.views.SmartTopFuncitonView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.aircraft.utils.AudioRecordManager;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.LogConnectStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.CircleRelativeLayout;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.camera.utils.RxCountDown;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.manager.FirmWareUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import java.util.List;
import java.util.concurrent.Executors;

/**
 *   飞行
 */
public class AirCraftControlActivity extends BaseActivity<AircraftPresenter, AircraftModel> implements GeneralSettingsView.OnCloseClickListener,
        View.OnClickListener, SmartFunctionMenuFragment.MenuItemClickListener, IAircraftView, TouchRectangleView.ThouchGuideListener
        , CameraListener, DistanceListener, AircraftGimBalView.GimbalSetAgent, MapOptionView.MapOptionAgent
        , AircraftLocationChangeListener, Ap03ConnectSdk.OnDeviceLockChangeListener,
        CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRecordTimeListener, AircraftTopView.TopMenuAgent,
        CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener, PhoneCallListener,
        MapSwitchManager.OnCameraChangeListener, LongTouchStickPointView.DoubleFlingListener, WarningManager.OnWarningCallback,
        WarningManager.OnShowDialogCallback, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, AudioRecordManager.VolumeListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, TextureView.SurfaceTextureListener {

    private int mCircleLeft;
    private int mCircleTop;
    private int mCircleRadius;
    private WarningManager warningManager;
    private int mSmartMode = 0;
    private ImageView mFlightFunctionsIv, mOneKeyReturnIv;
    private BarrierGroup barrierGroup;

    private boolean isWaterFollowBol = false;
    private boolean isBigMap;
    private boolean isFling;
    private ImageView mWaterFollow;
    private MapOptionView mapOptionView;
    private SmartTopFuncitonView mSmartTopFuncitonView;
    private SmartFunctionContentView mSmartViewContainer;
    private SharedPreferencesUtils sharedPreferencesUtils;
    SoundPoolUtils soundPoolUtils;
    private float smartHight = 0.0F;
    private String lastMode = "";
    private boolean updageHeightSpeed = false;

    /**
     * toClickView grows to the full-size layout and backView shrinks into the small circle. Map
     * and video can swap in either direction.
     */
    private void switchViewMode(CircleRelativeLayout toClickView, CircleRelativeLayout backView) {
        setGpsEnable();
        // With the map full-size, tapping the small video swaps back. The camera overlays and the
        // recording timer are hidden, and the map stops keeping the aircraft centred.
        if (toClickView.equals(mMapLayout)) {
            mapSwitchManager.setOnAirMapClickListener(null);
            mVideoLayout.setOnClickListener(onClickListener);
            if (barrierGroup.getVisibility() == View.VISIBLE)
                barrierGroup.setVisibility(View.GONE);
            if (mCameraParamView.getVisibility() == View.VISIBLE)
                mCameraParamView.setVisibility(View.GONE);
            if (mCameraMenuView.getVisibility() == View.VISIBLE)
                mCameraMenuView.setVisibility(View.GONE);
            if(mapOptionView.getVisibility() == View.GONE){
                mapOptionView.setVisibility(View.VISIBLE);
            }


            if (mVideoLayout != null)
                mVideoLayout.setBackgroundResource(R.color.transparent);
            if (mRecordingTimeTv != null && mRecordingTimeTv.getVisibility() == View.VISIBLE)
                mRecordingTimeTv.setVisibility(View.INVISIBLE);

            mapSwitchManager.setAirAlwaysCenter(false);
        } else {
            setOnAirMapClickListener();
            mVideoLayout.setOnClickListener(null);
            if (mCameraParamView.getVisibility() == View.GONE)
                mCameraParamView.setVisibility(View.VISIBLE);
            if (mCameraMenuView != null) {
                // While a fling is active the camera menu stays hidden.
                if (!isFling)
                    mCameraMenuView.setVisibility(View.VISIBLE);
            }

            if(mapOptionView.getVisibility() == View.VISIBLE){
                mapOptionView.setVisibility(View.GONE);
            }



            if (mVideoLayout != null)
                mVideoLayout.setBackgroundResource(R.color.black);
            if (mRecordingTimeTv != null && CameraManager.getInstance().getCameraCurrentStatus() == 2)
                mRecordingTimeTv.setVisibility(View.VISIBLE);

            mapSwitchManager.setAirAlwaysCenter(true);
        }
        // The view stays invisible while its layout params change, then reappears for the reveal
        // animation.
        toClickView.setVisibility(View.INVISIBLE);
        toClickView.setIsCycle(false);
        toClickView.postInvalidate();
        backView.setIsCycle(true);
        backView.postInvalidate();
        if (mSmallParams != null) {
            backView.setLayoutParams(mSmallParams);
        }
        // The small circle (Z 100) must draw over the full view (Z 0). The attitude layout (Z 150)
        // stays above both.
        toClickView.setZ(0);
        backView.setZ(100);

        if (mBigParams != null) {
            toClickView.setLayoutParams(mBigParams);
        }

        toClickView.setVisibility(View.VISIBLE);
        // The reveal starts at the small circle's centre (left plus radius, top plus radius) and
        // grows to the screen width.
        AnimUtils.startCircleAnimation(toClickView, mCircleLeft + mCircleRadius, mCircleTop + mCircleRadius, mCircleRadius, ScreenUtils.getScreenWidth(this));
        mAttitudeLayout.setZ(150);
    }


    /**
     * The list is read later on the UI thread, so the caller must not change it after this call.
     */
    public void addMessageAndUpdate(final List<HoverMessage> messages) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < messages.size(); i++) {       //更新消息数量
                    HoverMessage hoverMessage = messages.get(i);
                    warningManager.addView(hoverMessage);
                }
            }
        });
    }

    @Override
    public void OnSmartMenuItemClick(int index) {//   右侧点击切换各个模式
        if (index == 0) {
            isWaterFollowBol = false;//按返回按钮的操作：如果他是水上跟随按返回按钮结束跟随
            resetSmartModeViews(true);
        } else if (index == 1) {
            // Modes 1 to 3 need smartHight above 3. At 3 or below, the AP03_Msg_161 warning is
            // shown and the smart views are reset.
            if (smartHight > 3) {
                // Status 2 is the state in which switchViewMode shows the recording timer. Follow
                // is refused while recording above 30 fps.
                if(CameraManager.getInstance().getCameraCurrentStatus() == 2&& CameraUtil.isHigher30fps()){
                    warningManager.addView(new HoverMessage(4, getString(R.string.AP03_AI_108)));
                    resetSmartModeViews(true);
                    return;
                }
                mSmartTopFuncitonView.initFollowFragments(3, 0);
                switchViewMode(mVideoLayout,mMapLayout);
                SmartID.isSmartFunction = true;
            } else {
                HoverMessage hoverMessage2 = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_161));
                warningManager.addView(hoverMessage2);
                resetSmartModeViews(true);
            }
        } else if (index == 2) {  //点绕行
            if (smartHight > 3) {
                mSmartTopFuncitonView.initFragments(1);
                mPresenter.setPointSurrondMode();
                switchViewMode(mVideoLayout,mMapLayout);
                SmartID.isSmartFunction = true;
            } else {
                HoverMessage hoverMessage2 = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_161));
                warningManager.addView(hoverMessage2);
                resetSmartModeViews(true);
            }
        } else if (index == 3) {//  点一键短视频

            if (smartHight > 3) {

                if(CameraManager.getInstance().getCameraCurrentStatus() == 2){
                    ToastUtils.shortToast(R.string.AP03_Msg_193);
                    return;
                }
                if (!CameraUtil.checkStorageAvailiable()) {
                    //没SD卡
                    ToastUtils.shortToast(R.string.AP03_CameraSetting_66);
                    return;
                }
                mSmartTopFuncitonView.initFragments(5);
                Log.d("onekey_clips_dev","切换到模式选择页面");
                switchViewMode(mVideoLayout,mMapLayout);
                SmartID.isSmartFunction = true;
            } else {
                HoverMessage hoverMessage2 = new HoverMessage(4, getResources().getString(R.string.AP03_Msg_161));
                warningManager.addView(hoverMessage2);
                resetSmartModeViews(true);
            }

        } else if (index == 4) {   //延时摄影
            // Time-lapse has no height check, but it refuses to start while recording or without
            // usable storage.
            if(CameraManager.getInstance().getCameraCurrentStatus() == 2){
                ToastUtils.shortToast(R.string.AP03_Msg_193_1);
                return;
            }
            if (!CameraUtil.checkStorageAvailiable()) {
                //没SD卡
                ToastUtils.shortToast(R.string.AP03_CameraSetting_66);
                return;
            }

            String fcVersion = sharedPreferencesUtils.getString("AP03_FC_VERSION");
            String mcVersion = sharedPreferencesUtils.getString("AP03_MC_VERSION");
            LogUtils.d("version_check", "fcVersion = " + fcVersion + ", mcVersion = " + mcVersion);
            // Both stored versions must be at least the minimums held in the FC and MC string
            // resources. If either check fails, the mode is not entered.
            final boolean isAllowUse = FirmWareUtils.firstIsBiggerOrSame(fcVersion, getString(R.string.FC))
                    && FirmWareUtils.firstIsBiggerOrSame(mcVersion, getString(R.string.MC));
            if(isAllowUse){
                com.selvovan.base.utils.Log.w("dev-delay-info", "1进入延时摄影");
                mSmartTopFuncitonView.initFragments(7);
                CameraManager.getInstance().switchToSnapMode();
                // Only this mode sets mSmartMode inside its own branch, so it is set here whatever
                // the connection or height.
                this.mSmartMode = index;
            }else{
                ToastUtils.shortToast(R.string.AP03_Msg_62_24);
            }
        } else {
            mSmartTopFuncitonView.resetAll();

            returnLastMode();
        }

        //仅在连接上才切换
        if (GCSConnectionManager.get().isAp03Connected()) {
            if (smartHight > 3) {
                this.mSmartMode = index;
                if(index > 0){
                    RxBus.get().post(3881);
                }
            }
        }
    }

    private MyHandler myHandler;

    /**
     * 返回到之前的模式
     */
    private void returnLastMode() {

         // A new single-thread executor runs the restore off the UI thread, so the 500 ms sleeps
         // never block the screen. The saved CURRENT_MODE chooses the target: 0 is TRIPLE, 1 is
         // FAST and 2 is POSCTL. The loop makes at most 3 passes, about 1.5 s in all. It stops as
         // soon as lastMode already equals the target; otherwise it resends the command. For any
         // other saved value no command is sent, but all 3 passes still run and sleep.
         Executors.newSingleThreadExecutor().execute(new Runnable() {
             int time=0;
            @Override
            public void run() {

                while (time<3){
                    Log.d("mode_trace", "run: ----- time = "+time+"  "+lastMode);
                    time++;
                    // The preference is read again on each pass, so a change saved during the loop
                    // takes effect on the next pass.
                    if(sharedPreferencesUtils.getInt("CURRENT_MODE",0)==0){
                        Log.d("mode_trace", "TRIPLE = "+time);
                        if(lastMode.equals("TRIPLE")){
                            break;
                        }else {
                            mPresenter.setTripleMode();
                        }
                    }else if(sharedPreferencesUtils.getInt("CURRENT_MODE",0)==1){
                        Log.d("mode_trace", "FAST = "+time);
                        if(lastMode.equals("FAST")){
                            break;
                        }else {
                            mPresenter.setFastMode();
                        }
                    }else if(sharedPreferencesUtils.getInt("CURRENT_MODE",0)==2){
                        Log.d("mode_trace", "POSCTL = "+time);
                        if(lastMode.equals("POSCTL")){    //上一个是表示定点模式
                            break;
                        }else {
                            mPresenter.setPosctlMode();
                        }
                    }

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * This is the one-shot form of returnLastMode. It sends the saved mode once on the calling
     * thread, with no retry and no check against lastMode.
     */
    private void exitAndResetMode() {
        if (sharedPreferencesUtils.getInt("CURRENT_MODE", 0) == 0) {
            mPresenter.setTripleMode();
        } else if (sharedPreferencesUtils.getInt("CURRENT_MODE", 0) == 1) {
            mPresenter.setFastMode();
        } else if (sharedPreferencesUtils.getInt("CURRENT_MODE", 0) == 2) {
            mPresenter.setPosctlMode();
        }
    }


    @Subscribe(code = 3908)
    public void delayToRecord() {
        returnLastMode();
    }

    /**
     * 退出智能模式
     *
     * @param isResetState 是否恢复之前的飞行模式
     */
    private void resetSmartModeViews(boolean isResetState) {
        mSmartTopFuncitonView.resetAll();
        mSmartViewContainer.resetAll();
        mSmartMode = 0;
        // This clears the flag that showPointSurround sets.
        updageHeightSpeed = false;

        if (mFlightParameterView.getVisibility() == View.GONE) {
            mFlightParameterView.setVisibility(View.VISIBLE);
        }
        if (!isBigMap) {
            AnimUtils.hideOrShowRightView(mCameraMenuView, View.VISIBLE);
        }
        mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_one_key_return);
        mWaterFollow.setVisibility(View.VISIBLE);
        mCameraMenuView.hideCamera(false);
        if (isResetState)
            returnLastMode();
        RxBus.get().post(3888);

        SmartID.isSmartFunction = false;

    }

    /**
     * Unlike resetSmartModeViews, this always restores the flight mode. It leaves
     * updageHeightSpeed, the return icon, the water-follow button and SmartID.isSmartFunction as
     * they are, and posts no 3888.
     */
    private void resetDelayModeViews() {
        mSmartTopFuncitonView.resetAll();
        mSmartViewContainer.resetAll();
        mSmartMode = 0;
        if (mFlightParameterView.getVisibility() == View.GONE) {
            mFlightParameterView.setVisibility(View.VISIBLE);
        }
        mCameraMenuView.hideCamera(false);
        returnLastMode();
    }

    @Override
    public void onCameraConnect() {
        // Message 1 handles a connection. Message 0 handles both a disconnect and a heartbeat
        // timeout.
        myHandler.sendEmptyMessage(1);

    }

    @Override
    public void onCameraDisconnect() {

        myHandler.sendEmptyMessage(0);
    }

    @Override
    public void onCameraConnectHeartBeatTimeOut() {
        LogUtils.d("AirCraftCo"," aircraft ...onCameraConnectHeartBeatTimeOut()    ");
        myHandler.sendEmptyMessage(0);    //执行界面上更新数据的操作
    }

    /**
     * 环绕
     */
    @Subscribe(code = 13)
    public void onSurroundModeGps() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Code 13 is passed for the GPS-started surround and code 14 for the touch-started
                // one.
                showPointSurround(13);
            }
        });

    }

    @Subscribe(code = 14)
    public void onSurroundModeTouch() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPointSurround(14);
            }
        });

    }

    private void showPointSurround(int code) {
        mSmartTopFuncitonView.resetAll();

        if (mFlightParameterView.getVisibility() == View.VISIBLE) {
            mFlightParameterView.setVisibility(View.GONE);
        }
        mCameraMenuView.hideCamera(true);
        mOneKeyReturnIv.setImageResource(R.mipmap.aircraft_smart_follow_close);
        mSmartViewContainer.setVisibility(View.VISIBLE);

        LogUtils.d("PointSurroundFragment", "surroundModeByCode ...... ...");
        mSmartViewContainer.setSurroundMode(code);
        mSmartViewContainer.initFragments(0);
        // While this flag is set, the surround views are active; resetSmartModeViews clears it.
        updageHeightSpeed = true;
    }




    private AircraftTopView mTopView;
    private CameraParamView mCameraParamView;
    private CameraMenuView mCameraMenuView;

    private FlightParameterView mFlightParameterView;

    private TextView mRecordingTimeTv;

    private CircleRelativeLayout mVideoLayout, mMapLayout;

    private CircleRelativeLayout mAttitudeLayout;

    private ConstraintLayout.LayoutParams mBigParams, mSmallParams;

    private MapSwitchManager mapSwitchManager;


    public void onDeviceConnectStatus() {
        if (mTopView != null) {
            runOnUiThread(() -> {
                mTopView.setConnectStatus(1);
            });

        }
        LogConnectStuf.w("dev_record_info-air", "飞行页面开链路重新连接上了 准备开启收声 能不能收声 由相机状态决定");
        startRecordAudio();


        LogUtils.d("get_arm_status","...on aircraft connect... start get arm status ");
        // Message 23 is sent one second after the link comes back.
        myHandler.sendEmptyMessageDelayed(23,1000);
    }

    public void onDeviceDisConnecetStatus() {


        if (mTopView != null) {
            runOnUiThread(() -> {
                mTopView.setConnectStatus(0);
                // The sound pool is released on the UI thread, and only when the top view exists.
                if (soundPoolUtils != null) {
                    soundPoolUtils.release();
                }

            });

        }
        LogConnectStuf.w("dev_record_info-air", "飞行链路断开了 停止收声");
        stopRecordAudio();
        dismissLoading();

    }

    /**
     * 绕行引导取消
     */
    @Subscribe(code = 15)
    public void onSurroundGuideCancle() {
        mSmartTopFuncitonView.initFragments(0);
    }

    @Subscribe(code = 17)
    public void onSurroundGuideNext() {
        mSmartTopFuncitonView.initFragments(2);
    }

    @Subscribe(code = 19)
    public void onFollowGuideCancle() {
        mSmartTopFuncitonView.initFragments(0);
    }

    @Subscribe(code = 3923)
    public void onFollowGuideNext(SparseArray<Object> sparseArray) {

        // The first entry chooses the follow kind: 0 is normal follow and 1 is water follow. It
        // must be an Integer for the unboxing cast.
        final int localmode=(int)sparseArray.valueAt(0);
        LogUtils.d("mode_trace","localmode = "+localmode);
        final Observer<String> observer = new Observer<String>() {
            @Override
            public void onChanged(String mode) {
                Log.d("mode_trace", "onChanged: mode = " + mode);

                // The observer removes itself once FOLLOW arrives, so later mode changes do not
                // re-run this setup.
                if (mode.equals("FOLLOW")) {
                    if(localmode==0){
                        mFlightFunctionsIv.setImageResource(R.mipmap.aircraft_smart_follow_icon);

                    }else if(localmode==1){
                        mFlightFunctionsIv.setImageResource(R.mipmap.aircraft_smart_water_follow_icon);
                        isWaterFollowBol = true;
                    }

                    mWaterFollow.setVisibility(View.GONE);
                    mSmartTopFuncitonView.initFollowFragments(4, localmode);

                    //恢复状态
                    LiveDataBusX.getInstance()
                            .with("air_main_mode", String.class)
                            .removeObserver(this);

                }

            }
        };

        RxCountDown.getInstance().addWatcher(new RxCountDown.Watcher() {
            @Override
            public void start() {
                Log.d("mode_trace", "start: ------");
                // The follow command is sent when the countdown starts. Observing with the
                // activity as owner also drops the observer when the activity is destroyed.
                mPresenter.setFollowMode();
                LiveDataBusX.getInstance()
                        .with("air_main_mode", String.class)
                        .observe(AirCraftControlActivity.this, observer);
            }

            @Override
            public void complete() {
                // If lastMode is still not FOLLOW when the countdown ends, the attempt is
                // abandoned. Normal follow goes back to the selection page. Water follow leaves
                // smart mode but keeps the current flight mode.
                if (!lastMode.equals("FOLLOW")) {
                    ToastUtils.showDefaultToast(R.string.AP03_Msg_162);
                    LiveDataBusX.getInstance()
                            .with("air_main_mode", String.class)
                            .removeObserver(observer);
                    //回复状态
                    if(localmode==0){
                        mSmartTopFuncitonView.initFragments(0);
                    }else {
                        resetSmartModeViews(false);
                    }
                }
            }

            @Override
            public void next() {
            }
        });

    }

    @Subscribe(code = 3924)
    public void startWaterFollowDirectly(SparseIntArray sparseIntArray){
            // SparseIntArray returns 0 for a missing key. So a missing mode means 0, and a missing
            // origin passes false.
            int localmode =  sparseIntArray.get(0);
            int come =  sparseIntArray.get(1);

        Log.d("mode_trace", "startWaterFollowDirectly: come = "+come+", mode = "+localmode);
            mPresenter.setStartWater(come == 11,localmode);
    }


    /**
     * 跟随，发消息开启跟随
     */

    @Subscribe(code = 21)
    public void onFollowModeNormal(SparseArray<Object> sparseArray) {
        // The cast runs on the UI thread, so the first value must be an Integer. Codes 21, 22 and
        // 23 are passed on unchanged to choose the follow view.
        runOnUiThread(() -> {
            int type = (int) sparseArray.valueAt(0);
            showSmartFollow(21, type);
        });

    }

    @Subscribe(code = 22)
    public void onFollowModeParallel(SparseArray<Object> sparseArray) {
        runOnUiThread(() -> {
            int type = (int) sparseArray.valueAt(0);
            showSmartFollow(22, type);
        });

    }

    @Subscribe(code = 23)
    public void onFollowModeStatic(SparseArray<Object> sparseArray) {
        runOnUiThread(() -> {
            int type = (int) sparseArray.valueAt(0);
            showSmartFollow(23, type);
        });

    }

}
