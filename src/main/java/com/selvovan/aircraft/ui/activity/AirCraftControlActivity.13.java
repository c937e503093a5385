package com.selvovan.aircraft.ui.activity;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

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
import com.selvovan.aircraft.ui.views.CameraParamView;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;
import com.selvovan.aircraft.ui.views.MapOptionView;
import com.selvovan.aircraft.ui.views.SmartFunctionContentView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.aircraft.utils.AudioRecordManager;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.model.LatLong;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.CustomLinesView;
import com.selvovan.base.views.LiveStatusView;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.views.CameraSettingView;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;

/**
 * 操控界面的activity
 */
public class AirCraftControlActivity extends BaseActivity<AircraftPresenter, AircraftModel> implements GeneralSettingsView.OnCloseClickListener, View.OnClickListener,
        SmartFunctionMenuFragment.MenuItemClickListener, IAircraftView, TouchRectangleView.ThouchGuideListener,
        CameraListener, DistanceListener, AircraftGimBalView.GimbalSetAgent, MapOptionView.MapOptionAgent,
        AircraftLocationChangeListener, Ap03ConnectSdk.OnDeviceLockChangeListener,
        CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRecordTimeListener,
        AircraftTopView.TopMenuAgent, CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener, PhoneCallListener,
        MapSwitchManager.OnCameraChangeListener, LongTouchStickPointView.DoubleFlingListener,
        WarningManager.OnWarningCallback, WarningManager.OnShowDialogCallback, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, AudioRecordManager.VolumeListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, TextureView.SurfaceTextureListener {
    private AlertDialog alertDialog;
    private int currentNum;
    private CameraMenuView mCameraMenuView;
    private CameraParamView mCameraParamView;
    private CameraSettingView mCameraSettingView;
    private ImageView mCameraTemperatureIv;
    private AirLapseFreeView mLapseFreeView;
    private AirLapseTrailView mLapseTrailView;
    private LiveStatusView mLiveStatusView;
    private SmartFunctionContentView mSmartViewContainer;
    private MyHandler myHandler;
    SoundPoolUtils soundPoolUtils;
    private TextureView textureView;

    private CustomLinesView mCustomLinesView;

    private ImageView mBlurryView;

    private MapSwitchManager mapSwitchManager;

    private int mSmartMode = 0;
    
    private String lastMode="";

    private boolean barrierOpen =false;
    private int delayMode;
    private int resetSpeedCount=0;

    @Override
    public void updateReturnPoint(int lat, int lon, int frame) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mapSwitchManager.addReturnPoint(lat, lon);
                ToastUtils.shortToast(getResources().getString(R.string.AP03_Msg_71));
                soundPoolUtils.playAudio(2);
                if (frame == 0) {
                    float userLat = (float) FlightLogUtil.getInstance().getUserLatitude();
                    float userLon = (float) FlightLogUtil.getInstance().getUserLongitude();
                    if (userLat != 0.0F && userLon != 0.0F) {
                        LatLong userLatLong = new LatLong(userLat, userLon);
                        // 经纬度换算成 1e7 倍的整数后计算距离
                        double userLatE7 = userLatLong.getLatitude() * Math.pow(10.0, 7.0);
                        // Degrees become integers scaled by 1e7 to match lat and lon, e.g. 22.5
                        // becomes 225000000. Even 180 degrees (1.8e9) fits in an int, and the cast
                        // truncates the fractional part.
                        double userLonE7 = userLatLong.getLongitude() * Math.pow(10.0, 7.0);
                        com.selvovan.airmap.utils.PositionUtil.getDistanceByOriginData(lat, lon, (int) userLatE7, (int) userLonE7);
                    }
                }
            }
        });
    }

    @Override
    public void onUpdateRecordingTime(int recordingTime) {
        if (mCameraParamView != null) {
            runOnUiThread(() -> mCameraParamView.updateRecordingTime(recordingTime));
        }
    }

    @Override
    public void showNewerModeOnMap(int lat, int lon) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mapSwitchManager.drawNewerMode(lat, lon);
            }
        });
    }

    @Override
    public void clearNewerModeOnMap() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mapSwitchManager.removeNewerMode();
            }
        });
    }

    @Subscribe(code = 210)
    public void onChangeAudioStatus(SparseIntArray array) {
        updateCameraSettingButton(" --音频");
    }

    public void updateCameraSettingButton(String s) {
        if (mCameraSettingView != null && mCameraSettingView.isShown()) {
            mCameraSettingView.updateGeneralAdapter();
        }
    }

    /**
     * 显示当前分镜几张拍摄完毕
     * 自由延时下发指令的结果
     */
    @Override
    public void updatePhotoNum(int num) {
        Log.d("AirCraftCo", "updatePhotoNum: num = " + num);
        if(mLapseFreeView!=null && mLapseFreeView.getVisibility() == View.VISIBLE){
            WriteTxtUtil.writeTxtToFile("updatePhotoNum = "+num+"/"+mLapseFreeView.getPhotoNum()+", 当前delayMode = "+delayMode);
        }
        if(mLapseTrailView!=null && mLapseTrailView.getVisibility() == View.VISIBLE){
            WriteTxtUtil.writeTxtToFile("updatePhotoNum = "+num+"/"+mLapseTrailView.getPhotoNum()+", 当前delayMode = "+delayMode);
        }
        // Outside DELAY_SHOOT the compose command goes out at once and neither currentNum nor the
        // lapse views are touched.
        if(!lastMode.equals("DELAY_SHOOT")){
            //不在延时模式下，直接发送合成指令
            WriteTxtUtil.writeTxtToFile("合成指令发送-----> lastMode = "+ lastMode);
            CameraManager.getInstance().createLapseFile();
            return;
        }
        // Stored before posting so that updateFileSize can log how many photos had been taken when
        // composing started.
        currentNum = num;
        runOnUiThread(()->{
            // delayMode 0 drives the free lapse view and 1 the trail view; any other value updates
            // neither. The check calls create the view if it is still null before it is used.
            if(delayMode==0){
                checkFreeEnable();
                mLapseFreeView.setCurrentShootingNum(num);
                if(mLapseFreeView.isTakingPhotoOver(num)){
                    showDelayLoading();
                }
            }else if(delayMode==1){
                checkTrailEnable();
                mLapseTrailView.setCurrentShootingNum(num);
                if(mLapseTrailView.isTakingPhotoOver(num)){
                    showDelayLoading();
                }
            }
        });
    }

    private void checkFreeEnable(){
        if(mLapseFreeView==null){
            initFreeMode();
        }
    }

    private void checkTrailEnable(){
        if(mLapseTrailView==null){
            Log.d("AirCraftContainerFragme", "checkTrailEnable: mLapseTrailView == null");
            initTrailMode();
        }
    }

    /**
     * 自由延时 拍摄完，更新视频开始合成的回调
     * 轨迹延时 拍摄完，更新视频开始合成的回调
     */
    @Override
    public void updateFileSize(int num, int sum) {
        Log.e("AirCraftCo", "updateFileSize: num = " + num);
        if(mLapseFreeView!=null && mLapseFreeView.getVisibility() == View.VISIBLE){
            WriteTxtUtil.writeTxtToFile("自由延时 updateFileSize = "+num+"/"+sum);
        }
        if(mLapseTrailView!=null && mLapseTrailView.getVisibility() == View.VISIBLE){
            WriteTxtUtil.writeTxtToFile("轨迹延时 updateFileSize = "+num+"/"+sum);
        }
        // showDelayLoading runs on every progress report; it reuses one bar and only shows it if
        // hidden, so repeated reports never stack dialogs.
        runOnUiThread(()->{
            showDelayLoading();
            // On completion both branches send PV_GIM_LSE_FLAG 2 and clear currentNum. Only the
            // DELAY_SHOOT branch resets the sub-mode's view, closes the loading bar and leaves the
            // mode itself; otherwise message 25 is posted 50 ms later.
            if(num == sum) {//合成完毕
                WriteTxtUtil.writeTxtToFile("合成完毕拍摄到第  "+currentNum+"  张开始合成");
                if(lastMode.equals("DELAY_SHOOT")){
                    if(lastSubMode.equals("DELAY_FREE")){
                        checkFreeEnable();
                        mLapseFreeView.resetView();
                    }else if(lastSubMode.equals("DELAY_TRAJ")){
                        checkTrailEnable();
                        mLapseTrailView.resetView();
                    }
                    dismissLoading();
                    CameraManager.getInstance().setPhotoGraphType(5);
                    mPresenter.setCurrencyMode(17,0);
                    mCameraMenuView.resetLapseTakingIcon();
                    PVSDK_AP03_API.getInstance().uploadGimbalIntParameter("PV_GIM_LSE_FLAG",2);
                }else{
                    myHandler.sendEmptyMessageDelayed(25,50);
                    PVSDK_AP03_API.getInstance().uploadGimbalIntParameter("PV_GIM_LSE_FLAG",2);
                }
                currentNum = 0;
            }
            // -1 is the compose error code. It is checked separately from completion and leaves
            // flight mode 17 directly through the SDK rather than through the presenter.
            if(num == -1){//合成错误
                Log.e("AirCraftCo", "updateFileSize: error-code = " + num);
                WriteTxtUtil.writeTxtToFile("延时摄影合成视频出错");
                PVSDK_AP03_API.getInstance().setFlightingMode(17, 0);//退出延时摄影模式
                currentNum = 0;
                mCameraMenuView.resetLapseTakingIcon();
                getCameraAllParameters();
                PVSDK_AP03_API.getInstance().uploadGimbalIntParameter("PV_GIM_LSE_FLAG",2);
            }
        });
    }

    @Override
    public void stopDelayCapture(){
        runOnUiThread(()-> {
            // Outside DELAY_SHOOT the stop is handed to message 25 and no lapse state is reset
            // here.
            if(!lastMode.equals("DELAY_SHOOT")){
                myHandler.sendEmptyMessage(25);
                return;
            }
            currentNum = 0;
            if(!lastMode.equals("RTL")){
                mPresenter.setCurrencyMode(17,0);
            }
            CameraManager.getInstance().setPhotoGraphType(5);
            PVSDK_AP03_API.getInstance().uploadGimbalIntParameter("PV_GIM_LSE_FLAG",2);
            if(delayMode==0){
                checkFreeEnable();
                mLapseFreeView.resetView();
            }else if(delayMode==1){
                checkTrailEnable();
                mLapseTrailView.resetView();
            }
            mCameraMenuView.resetLapseTakingIcon();
        });
    }
    @Override
    public void storageFull() {
        runOnUiThread(()->{
            ToastUtils.shortToast(getResources().getString(R.string.AP03_CameraSetting_66));
            CameraManager.getInstance().setPhotoGraphType(5);
            if(delayMode==0){
                checkFreeEnable();
                mLapseFreeView.resetView();
            }else if(delayMode==1){
                checkTrailEnable();
                mLapseTrailView.resetView();
            }
        });
    }

    /**
     * The retry budget is 3 and resets only when a 0 result arrives. For example, results 5, 5, 5,
     * 5 schedule three retries 300 ms apart, and the fourth is ignored until a 0 comes back.
     */
    @Override
    public void updateTimeLapsePhotoMaxSpeedResult(int maxSpeed) {
        //返回0表示速度正常，否则延时重新设置，最多重试3次
        com.selvovan.base.utils.Log.w("nemo-delay-info", "3设置速度" + maxSpeed);
        if(0==maxSpeed){
            resetSpeedCount = 0;
        }else{
            if(resetSpeedCount<3){
                myHandler.sendEmptyMessageDelayed(26,300);
                resetSpeedCount++;
            }
        }
    }

    @Override
    public void liveOpenConnectionSuccess() {
        //直播连接成功
        ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_GeneralSetting_40_4));
        mLiveStatusView.startTimerTask();
        mLiveStatusView.stopFlickerAnimation();
    }

    @Override
    public void liveOpenConnectionFailed() {
        ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_GeneralSetting_44));
        if (mLiveStatusView != null) {
            if (mLiveStatusView.getVisibility() == View.VISIBLE) {
                mLiveStatusView.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void liveWriteError(int errorCode) {
        ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_GeneralSetting_44_1));
        if (mLiveStatusView != null) {
            if (mLiveStatusView.getVisibility() == View.VISIBLE) {
                mLiveStatusView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void liveCloseConnectionResult() {
        ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_GeneralSetting_45_2));
        if (mLiveStatusView != null) {
            if (mLiveStatusView.getVisibility() == View.VISIBLE) {
                mLiveStatusView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 机架屏障的回调
     */
    @Override
    public void barrierStatus(int barrierStatus) {
        // Any non-zero status counts as open.
        barrierOpen = barrierStatus != 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Thresholds in the reported unit: 55 and above shows the warning icon and dialog only if the
     * icon is hidden. From 45 to 54 it only switches an already visible icon to the remind image,
     * so the remind icon appears only after 55 has been reached once. Below 50 that band also
     * starts the temperature task. Under 45 it hides the icon and re-arms the dialog. Example: 56
     * warns, 52 reminds, 48 reminds and starts the task, 44 hides.
     */
    private void onTemperatureUpdate(Message msg) {
        int temperature = msg.arg1;
        if( temperature >= 55) {
            if(mCameraTemperatureIv.getVisibility() == View.INVISIBLE) {
                mCameraTemperatureIv.setImageResource(R.mipmap.camera_temperature_warning);
                mCameraTemperatureIv.setVisibility(View.VISIBLE);
                onStartHighTemperatureAnimation();
                showTemperatureDialog();
            }
            cancleTemperatureTask();
        } else if(temperature >= 45 && temperature < 55) {
            if(mCameraTemperatureIv.getVisibility() == View.VISIBLE ) {
                mCameraTemperatureIv.setImageResource(R.mipmap.camera_temperature_remind);
                onStartHighTemperatureAnimation();
                if(temperature < 50) {
                    startTemperatureTask();
                }
            }
        } else {
            if(mCameraTemperatureIv.getVisibility() == View.VISIBLE) {
                mCameraTemperatureIv.setVisibility(View.INVISIBLE);
                onStopHighTemperatureAnimation();
                showTemperatureDialog = true;
                cancleTemperatureTask();
            }
        }
    }

    /**
     * 延时摄影等待提示条
     */
    private LoadingProgressBar progressBar;

    /**
     * Created lazily once with the delay text and reused for every later call.
     */
    private void showDelayLoading(){
        if(progressBar==null){
            progressBar=new LoadingProgressBar(this);
            progressBar.setText(getString(R.string.AP03_DV_Msg_23));
        }
        if(!progressBar.isShowing()){
            progressBar.show();
        }
    }

    private void dismissLoading(){
        if(progressBar!=null && progressBar.isShowing()){
            progressBar.dismiss();
        }
    }

    private LoadingProgressBar waitingProgressBar;

    /**
     * Same lazy single instance as the delay bar, but without a text.
     */
    private void showWaitingBar(){
        if(waitingProgressBar==null){
            waitingProgressBar = new LoadingProgressBar(this);
        }
        if(!waitingProgressBar.isShowing()){
            waitingProgressBar.show();
        }
    }

    private void dismissWaiting(){
        if(waitingProgressBar!=null && waitingProgressBar.isShowing()){
            waitingProgressBar.dismiss();
        }
    }


    private String lastSubMode;

    /**
     * Visible video size goes to CameraManager right away. The layout size is passed as message 16
     * so that the view resizing runs through myHandler instead of inside this callback.
     */
    @Override
    public void onSurfaceSizeChange(boolean vertical, int width, int height, int visibleWidth, int visibleHeight) {
        Message msg = new Message();
        msg.arg1 = width;
        msg.arg2 = height;
        msg.what = 16;

        myHandler.sendMessage(msg);

        LogUtils.d("AirCraftCo", "=============onSurfaceSizeChange width = "+width + "  height = "+height+"  videoWidth = "+visibleWidth + "   videoHeight = "+visibleHeight);
        CameraManager.getInstance().setVideoSurfaceWidth(visibleWidth);
        CameraManager.getInstance().setVideoSurfaceHeight(visibleHeight);
    }

    /**
     * The texture, grid lines and blur overlay all get the same size and are centred, so the
     * overlays stay lined up with the video. A null message leaves every size unchanged.
     */
    private void chagneSurfaceSize(Message msg) {
        if(msg != null) {
            CameraManager.getInstance().setLocalSurfaceWidth(msg.arg1);
            CameraManager.getInstance().setLocalSurfaceHeight(msg.arg2);
        }
        if (textureView != null && msg != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
            layoutParams.width = msg.arg1;
            layoutParams.height = msg.arg2;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            textureView.setLayoutParams(layoutParams);
        }

        if(mCustomLinesView != null && msg != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCustomLinesView.getLayoutParams();
            layoutParams.width = msg.arg1;
            layoutParams.height = msg.arg2;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mCustomLinesView.setLayoutParams(layoutParams);
        }

        if(mBlurryView !=null && msg !=null){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBlurryView.getLayoutParams();
            layoutParams.width = msg.arg1;
            layoutParams.height = msg.arg2;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mBlurryView.setLayoutParams(layoutParams);
        }

        // Modes 1 and 5 refresh the follow view size and mode 3 the clips view; other modes need
        // no resize.
        if(mSmartViewContainer != null) {
            if (mSmartMode == 1 || mSmartMode == 5) {
                mSmartViewContainer.updateSmartFollowViewSize();
            }
        }
        if(mSmartViewContainer != null) {
            if (mSmartMode == 3) {
                mSmartViewContainer.updateSmartClipsViewSize();
            }
        }
    }

    /**
     * 检查当前的防水模式是否开启
     * true 显示弹框 防水模式下不能录像
     */
    private boolean checkWaterModeDisableRecord() {
        int waterTag = CameraManager.getInstance().getWaterModeTag(); //0是关闭，1是开启

        if(waterTag == 1) {
            int resolution = CameraManager.getInstance().getCameraCurrentResolution();
            if (resolution == 10 || resolution == 9 || resolution == 1) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    return false;
                }
                alertDialog = DialogUtils.defaultDialog(this,
                        null,
                        getString(com.galvavio.camera.R.string.AP03_waterproof_8),
                        getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47),
                        null);
                alertDialog.show();
                return true;
            }
        }
        return false;
    }

    private ObjectAnimator mAlphaAnimation;
    /**
     * A running animation is not restarted, so repeated warnings keep one blink cycle.
     */
    private void onStartHighTemperatureAnimation(){
        if(mAlphaAnimation != null && mAlphaAnimation.isRunning() && mCameraTemperatureIv != null) {
            return;
        }
        // Six evenly spaced alpha keyframes over 1000 ms give 200 ms steps. The icon fades out in
        // the first 200 ms, stays hidden until 600 ms, fades in by 800 ms and holds until the
        // cycle restarts.
        mAlphaAnimation = ObjectAnimator.ofFloat(mCameraTemperatureIv, "alpha", 1, 0, 0,0, 1 , 1);
        mAlphaAnimation.setDuration(1000);
        mAlphaAnimation.setRepeatMode(ValueAnimator.RESTART);
        mAlphaAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mAlphaAnimation.start();
    }

    private void onStopHighTemperatureAnimation() {
        if(mAlphaAnimation != null) {
            mAlphaAnimation.cancel();
        }
        //取消另外一个线程的任务
        cancleTemperatureTask();
    }

    /**
     * Re-armed to true when the temperature falls below 45.
     */
    boolean showTemperatureDialog = true;

    @Override
    public void onCameraSensorHighTemperature(int temp) {
        // Readings that arrive before the icon view exists are dropped. Others are passed as
        // message 17 so that onTemperatureUpdate runs through myHandler.
        if(mCameraTemperatureIv == null) {
            return;
        }
        Message msg = new Message();
        msg.what = 17;
        msg.arg1 = temp;
        myHandler.sendMessage(msg);
    }

    @Override
    public void onDeviceConnectionChange(boolean connection) {
        if(connection) {
            onDeviceConnectStatus();
        } else {
            onDeviceDisConnecetStatus();
        }
    }
}
