package com.selvovan.aircraft.ui.activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.model.impl.AircraftModel;
import com.selvovan.aircraft.presenter.impl.AircraftPresenter;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.aircraft.ui.view.IAircraftView;
import com.selvovan.aircraft.ui.views.AircraftBasicFlightGuideView;
import com.selvovan.aircraft.ui.views.AircraftTopView;
import com.selvovan.aircraft.ui.views.CameraMenuView;
import com.selvovan.aircraft.ui.views.CameraParamView;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;
import com.selvovan.aircraft.ui.views.MapOptionView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.aircraft.utils.AudioRecordManager;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.BlurTransformation;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.LiveStatusView;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.views.CameraSettingView;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.sdk.Ap03Manager;
import java.util.Timer;
import java.util.TimerTask;

public class AirCraftControlActivity extends BaseActivity<AircraftPresenter, AircraftModel> implements GeneralSettingsView.OnCloseClickListener, View.OnClickListener,
        SmartFunctionMenuFragment.MenuItemClickListener, IAircraftView, TouchRectangleView.ThouchGuideListener, CameraListener, DistanceListener, AircraftGimBalView.GimbalSetAgent, MapOptionView.MapOptionAgent, AircraftLocationChangeListener, Ap03ConnectSdk.OnDeviceLockChangeListener, CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRecordTimeListener, AircraftTopView.TopMenuAgent, CameraListener.CameraNotifyGetRestRecordTimeListener, CameraListener.CameraNotifyGetRestPhotoNumberListener, PhoneCallListener, MapSwitchManager.OnCameraChangeListener, LongTouchStickPointView.DoubleFlingListener, WarningManager.OnWarningCallback, WarningManager.OnShowDialogCallback, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, AudioRecordManager.VolumeListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, TextureView.SurfaceTextureListener {
    private ViewStub mBasicFlightGuideStub;
    private LiveStatusView mLiveStatusView;
    private CameraSettingView mCameraSettingView;
    private ImageView mRecordImg;
    private ImageView mBlurryView,mCameraTemperatureIv;
    private AircraftBasicFlightGuideView basicGuideView;

    private View surfaceViewMask;
    private TextureView textureView;

    private TextView mTextMulNum,mRecordingTimeTv;
    private CameraMenuView mCameraMenuView;
    private CameraParamView mCameraParamView;
    private MyHandler myHandler;

    private Timer mTemperatureTimer;
    private TimerTask mTimerTemperatureTask;
    private int timerCount = 0;

    private int resultIndex = 0;


    private int tempX, tempY, tempZ, tempR;

    private int remoteMode = 0;
    private String lastMode = "";
    private boolean showAircraftGuide = false;
    private boolean showAirGuide;
    private int recordingTime = 0;


    /**
     * The null checks stop a second Timer from starting while one is running. Ticks come every
     * 1000 ms after a 1000 ms delay. From tick 180 on, about 180 s after the start, the high
     * temperature animation is stopped and the icon is hidden.
     */
    private void startTemperatureTask() {
        if (mTemperatureTimer == null && mTimerTemperatureTask == null) {
            mTemperatureTimer = new Timer();
            mTimerTemperatureTask = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's own thread, not the UI thread.
                    timerCount = timerCount + 1;
                    LogUtils.e("task_tem", "  ,,,,,,,,,,,,timerCount=" + timerCount);
                    if (timerCount >= 180) {
                        // View changes must go through the UI thread.
                        runOnUiThread(() -> {
                            onStopHighTemperatureAnimation();
                            mCameraTemperatureIv.setVisibility(View.INVISIBLE);
                        });
                    }
                }
            };
            mTemperatureTimer.schedule(mTimerTemperatureTask, 1000, 1000);
        }
    }


    /**
     * A cancelled Timer cannot be scheduled again, so both fields are cleared for
     * startTemperatureTask to build new ones. The count is reset so the next run waits the full
     * 180 ticks again.
     */
    private void cancleTemperatureTask() {
        if (mTemperatureTimer != null && mTimerTemperatureTask != null) {
            mTemperatureTimer.cancel();
            timerCount = 0;
            mTimerTemperatureTask = null;
            mTemperatureTimer = null;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Full screen is applied again each time the window gets focus back, for example after a
        // dialog closes.
        if (hasFocus) {
            systemFullScreen();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void showBlurryView() {

        // No blur is shown in FOLLOW mode, or once the activity is finishing or destroyed.
        if (isDestroyed() || isFinishing() || lastMode.equals("FOLLOW")) {
            return;
        }
        // getBitmap returns null when the surface is not available yet, and then nothing is shown.
        Bitmap map = textureView.getBitmap();
        if (map != null) {
            RequestOptions options = RequestOptions
                    .bitmapTransform(new BlurTransformation(20, 5));
            // The snapshot changes every time, so the memory cache is skipped.
            Glide.with(getApplicationContext())
                    .load(map)
                    .skipMemoryCache(true)
                    .apply(options)
                    .into(mBlurryView);
            mBlurryView.setVisibility(View.VISIBLE);
            // Message 21 hides the blur again after 1 s.
            myHandler.sendEmptyMessageDelayed(21, 1000);
        }
    }


    /**
     * The guide is inflated only when the guide status asked for it, AP03 is connected, remoteMode
     * is 2 and showAirGuide is false. remoteMode is read here, so a mode that arrives after the
     * guide status is not seen until this method runs again.
     */
    private void initBasicGuideView() {
        if (showAircraftGuide && GCSConnectionManager.get().isAp03Connected()) {
            if (remoteMode == 2) {
                if (!showAirGuide) {
                    mBasicFlightGuideStub = (ViewStub) findViewById(R.id.basic_flight_guide_stub);
                    FrameLayout mBaseFlightGuideLayout = (FrameLayout) mBasicFlightGuideStub.inflate();
                    basicGuideView = (AircraftBasicFlightGuideView) mBaseFlightGuideLayout.findViewById(R.id.basic_guide_view);
                    // Registers for stick results, which feed onGetRemoteControlerResult while the
                    // guide is open.
                    if (mPresenter != null)
                        ((AircraftPresenter) mPresenter).setRemoteControlerResultListener();
                    // Once a ViewStub has been inflated, its setVisibility acts on the inflated
                    // layout, so GONE hides the guide. The remote controller listener added above
                    // is removed here, so it lives only as long as the guide.
                    basicGuideView.setOnGuideDismissListener(() -> {
                        showAircraftGuide = false;
                        mBasicFlightGuideStub.setVisibility(View.GONE);
                        basicGuideView = null;
                        if (mPresenter != null) {
                            ((AircraftPresenter) mPresenter).removeRemoteControlerResultListener();
                        }
                        // Writes NEW_USER_GUI as 1 to the device when the guide is closed.
                        PVSDK_AP03_API.getInstance().uploadIntParameter("NEW_USER_GUI", 1);
                    });
                }

            }

        }
    }


    @Override
    public void onGetRemoteControlerResult(int x, int y, int z, int r) {
        // Only every 10th callback reaches the UI. The counter wraps from 10000 back to 10, which
        // keeps it positive and a multiple of 10, so that call still passes: calls 9990 and 10000
        // (reset to 10) go through and 9991 to 9999 are dropped. The axis values are kept in
        // fields and read later by message 24, so the newest values overwrite any not yet drawn.
        if (showAircraftGuide && mBasicFlightGuideStub != null) {
            if (basicGuideView == null) return;
            if (!basicGuideView.isUpdateRemoteControlerResult()) return;//当前小视图 没有显示出来
            resultIndex = resultIndex + 1;
            if (resultIndex == 10000) {
                resultIndex = 10;
            }
            if (resultIndex % 10 != 0) {
                return;
            }
            this.tempX = x;
            this.tempY = y;
            this.tempZ = z;
            this.tempR = r;
            LogUtils.d("fly_guide", " UI  onGetRemoteControlerResult...x.y.z.r ..resultIndex=" + resultIndex);
            myHandler.sendEmptyMessage(24);
        }

    }

    @Override
    public void onGetFlightGuideStatus(int status) {
        // A status of 0 means the guide should be shown. Any other value hides it.
        this.showAircraftGuide = status == 0;
        LogUtils.d("fly_guide", " UI ...onGetFlightGuideStatus  () ....status = " + status);
        // Inflating views must happen on the UI thread, so the check is posted there.
        runOnUiThread(()->initBasicGuideView());


    }

    @Override
    public void onGetRemoteMode(int mode) {

        remoteMode = mode;
        LogUtils.d("fly_guide", " UI ...onGetRemoteMode  () ....mode = " + mode);
    }



    /**
     * Leaves the screen when neither the left nor the right load is reported.
     */
    private void onConnectWifiCheck() {
        Ap03Manager manager = Ap03Manager.getInstance();
        boolean leftLoad = manager.isLeftLoad();
        boolean rightLoad = manager.isRightLoad();
        if (!leftLoad && !rightLoad) onBackPressed();


    }

    private void onRemoteControlerIconUpdate() {
        if (basicGuideView == null) return;
        basicGuideView.dealWithControlerResult(tempX, tempY, tempZ, tempR);
    }

    /**
     * Clearing the Glide request before hiding stops a pending load from setting the image later.
     */
    private void hideBlurryView() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        Glide.with(getApplicationContext()).clear(mBlurryView);
        mBlurryView.setVisibility(View.GONE);
    }

    /**
     * Bus event 3910 plays the shutter sound, runs the capture animation and then refreshes the
     * remaining capacity.
     */
    @Subscribe(code = 3910)
    public void timerResultAnimation() {
        ((BaseApplication) getApplicationContext()).getAudioUtilInstance().playAudio(1);
        captureAnimation();
        getRemainingCapacity();
    }

    private void initNotifyMsgListView() {
    }

    /**
     * Returns true when either coordinate is exactly 0, or when the point lies strictly inside lat
     * 3.837031 to 53.563624 and lon 73.502355 to 135.095670. For example, lat 30, lon 100 gives
     * true, and lat 60, lon 100 gives false.
     */
    private boolean isInArea(double lat, double lon) {
        if (lat == 0 || lon == 0 || (lat > 3.837031 && lat < 53.563624 && lon < 135.095670 && lon > 73.502355)) {

            return true;
        }
        return false;
    }

    @Override
    public void clearNoFlyZonePolygon() {
    }

    @Override
    public void followModeFail() {
    }

    @Override
    public void noflyCheck(int status) {


    }

    @Override
    public void updatePauseFollowInfo(String info, String backInfo) {
    }

    @Override
    public void updateStartFollowInfo(String startInfo, String pauseInfo) {

    }

    @Override
    public void updateSpeedAndDistanceInfo(float speed, float distance) {

    }

    @Override
    public void setQueryActivationResultTimeout() {

    }

    @Override
    public void setQueryActivationResultEnable() {

    }

    @Override
    public void onCameraConnectFaile() {
    }

    @Override
    public void onCameraConnectTimeOut() {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public void updateConnect(String state) {
    }

    @Override
    public void updateDeviceState(String state) {
    }

    @Override
    public void updateLand(String state) {
    }

    @Override
    public void updateLandProtectStatus() {
    }

    @Override
    public void updateTakeOff(String state) {
    }


    @Override
    public void longTestClick() {
    }


    static class MyHandler extends BaseHandleReference<AirCraftControlActivity> {

        private AirCraftControlActivity reference;


        /**
         * 需要传入Activity进行初始化
         *
         * @param t 传入Activity
         */
        public MyHandler(AirCraftControlActivity t) {
            super(t);
            reference = t;
        }

        /**
         * Uses the activity passed to the constructor, not the one given to
         * referenceHandleMessage.
         */
        private String getString(int res) {
            return reference.getString(res);
        }

        @Override
        public void referenceHandleMessage(AirCraftControlActivity activity, Message msg) {
            if (msg.what == 1) {
                if (activity.surfaceViewMask.getVisibility() == View.VISIBLE) {
                    activity.surfaceViewMask.setVisibility(View.GONE);
                }

                CameraManager.getInstance().getAllParameters();
            } else if (msg.what == 2) {
            } else if (msg.what == 3) {
            } else if (msg.what == 0) {
                // Status 2 is checked before the shooting state is reset, so the recording timer
                // stops first.
                if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                    activity.onStopRecordingCancleTimer();
                }
                if (activity.mCameraMenuView != null) {
                    activity.mCameraMenuView.setShooting(false);
                }
                activity.mTextMulNum.setVisibility(View.GONE);
            } else if (msg.what == 4) {
                CameraManager.getInstance().getAllParameters();
                LogUtils.d("camera_get_all", "  actvitiy ...exe ... get all");
            } else if (msg.what == 5) {
                // msg.obj must be a String. Index 0 and 1 select which capacity value of
                // mCameraParamView is updated.
                activity.mCameraParamView.updatCapacityValue(0, (String) msg.obj);

            } else if (msg.what == 6) {
                activity.mCameraParamView.updatCapacityValue(1, (String) msg.obj);
            } else if (msg.what == 7) {
                activity.mCameraParamView.updateViewsData();

                if (activity.mCameraMenuView != null) {
                    activity.mCameraMenuView.switchCameraMenuStatus();
                    activity.mCameraMenuView.updatePhotoIcon();
                }
                if (activity.mCameraSettingView != null && activity.mCameraSettingView.isShown()) {
                    LogUtils.e("check_item_oc", "  ooooooooooooooo   update ");
                    activity.mCameraSettingView.updateGeneralAdapter();
                }
                activity.getRemainingCapacity();
                //RecordImg
                if (CameraManager.getInstance().getCameraCurrentStatus() == 2
                        && CameraManager.getInstance().getCameraAudioState() == 1) {
                    activity.mRecordImg.setVisibility(View.VISIBLE);
                } else {
                    activity.mRecordImg.setVisibility(View.GONE);
                }
                CameraManager.getInstance().getMuxerFormatType();
            } else if (msg.what == 8) {
                CameraManager.getInstance().getRecordTime();
            } else if (msg.what == 9) {
                // get record time

                int recordTime = msg.arg1;
                LogUtils.d("AirCraftCo", " update  format  recordTime=" + recordTime);
                // arg1 carries the record time, which is stored in the activity and in
                // CameraManager before the timer restarts.
                activity.recordingTime = recordTime;
                CameraManager.getInstance().setCurrentRecordTime(activity.recordingTime);
                activity.startTimerTask(false);
            } else if (msg.what == 10) {
                int cameraStatus = msg.arg1;
                // While recording, the remaining record time is asked for. In any other status,
                // the remaining photo count is asked for.
                if (cameraStatus == CameraConstant.STATUS_CAMERA_RECORDING || cameraStatus == CameraConstant.STATUS_CAMERA_RECORD) {
                    CameraManager.getInstance().getRestRecordTime();
                } else {
                    CameraManager.getInstance().getRestPhotoNumber();
                }
            } else if (msg.what == 11) {
                activity.showChangeWaterModeDialog();
            } else if (msg.what == 12) {
                activity.showChangeAirModeDialog();
            } else if (msg.what == 14) {

                // msg.obj must be a non-null Double, or the cast and unboxing throw. Steps of 20
                // pick the image: 45 gives img3, and 80 or more gives img5.
                double r = (Double) msg.obj;
                //切换图片
                if (r < 20) {
                    activity.mRecordImg.setImageResource(R.mipmap.handheld_record_img1);
                } else if (r < 40) {
                    activity.mRecordImg.setImageResource(R.mipmap.handheld_record_img2);
                } else if (r < 60) {
                    activity.mRecordImg.setImageResource(R.mipmap.handheld_record_img3);
                } else if (r < 80) {
                    activity.mRecordImg.setImageResource(R.mipmap.handheld_record_img4);
                } else {
                    activity.mRecordImg.setImageResource(R.mipmap.handheld_record_img5);
                }
                boolean isRecording = AudioRecordManager.getInstance().isRecord.get();
                // The level goes to the live view only while audio is recording and the live
                // stream is not muted.
                if (isRecording && !AudioRecordManager.getInstance().getLiveStreamAudioMute()) {
                    if (activity.mLiveStatusView != null) {
                        activity.mLiveStatusView.setDecibelChange(r);
                    }
                }

            } else if (msg.what == 15) {
                if (activity.mRecordingTimeTv != null) {
                    activity.mRecordingTimeTv.setText("");
                    activity.mRecordingTimeTv.setVisibility(View.INVISIBLE);
                }
            } else if (msg.what == 16) {
                activity.chagneSurfaceSize(msg);
            } else if (msg.what == 17) {
                activity.onTemperatureUpdate(msg);
            } else if (msg.what == 18) {
                String title = getString(R.string.AP03_Msg_1);
                String message = "重启天空端DL01";
                String leftBtn = getString(R.string.AP03_Activation_6);
                DialogUtils.customDialog(activity, title, message, leftBtn, null, view -> {
                    ((AircraftPresenter) activity.mPresenter).setGetAirDL01Value(20, "", 1);
                }, null);
            } else if (msg.what == 19) {
                String title = getString(R.string.AP03_Msg_1);
                String message = "重启地面端DL01";
                String leftBtn = getString(R.string.AP03_Activation_6);
                DialogUtils.customDialog(activity, title, message, leftBtn, null, view -> {
                    ((AircraftPresenter) activity.mPresenter).setGetDL01Value(17, "", 1);
                }, null);

            } else if (msg.what == 20) {
                String title = getString(R.string.AP03_Msg_1);
                String message = "重启天空端和地面端DL01";
                String leftBtn = getString(R.string.AP03_Activation_6);
                // The air side is restarted first and the ground side 300 ms later, both from one
                // button press.
                DialogUtils.customDialog(activity, title, message, leftBtn, null, view -> {
                    ((AircraftPresenter) activity.mPresenter).setGetAirDL01Value(20, "", 1);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((AircraftPresenter) activity.mPresenter).setGetDL01Value(17, "", 1);
                        }
                    }, 300);
                }, null);

            } else if (msg.what == 21) {
                if (activity.mBlurryView != null) {
                    activity.hideBlurryView();
                }
            } else if (msg.what == 22) {
                PVSDK_AP03_API.getInstance().downloadParameter("NEW_USER_GUI");

            } else if (msg.what == 23) {
                LogUtils.d("get_arm_status", "-----post get arm status ");
                activity.onConnectWifiCheck();
            } else if (msg.what == 24) {
                activity.onRemoteControlerIconUpdate();
            } else if (msg.what == 25) {
                // Loading and waiting dialogs are closed before the switch to record mode.
                activity.dismissLoading();
                activity.dismissWaiting();
                WriteTxtUtil.writeTxtToFile("SWITCH_RECORD_MODE");
                CameraManager.getInstance().switchToRecordMode();
            } else if (msg.what == 26) {
                activity.setMaxSpeed();
            }
        }
    }
}
