package com.selvovan.handheld.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.media.AudioManager;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.HPickerView;
import com.selvovan.base.views.loopview.LoopView;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.handheld.R;
import com.selvovan.handheld.model.impl.HandheldModel;
import com.selvovan.handheld.persenter.impl.NewHandheldPersenter;
import com.selvovan.handheld.ui.view.INewHandheldView;
import com.selvovan.handheld.ui.views.RockerView;
import com.selvovan.handheld.ui.views.TouchRectangleView;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.natives.callback.ActivationCallback;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewHandheldDeviceActivity extends BaseActivity<NewHandheldPersenter, HandheldModel> implements INewHandheldView,
        View.OnClickListener,
        CameraListener.CameraNotifyGetCameraAllParametersListener,
        CameraListener.CameraNotifyGetRestRecordTimeListener,
        CameraListener.CameraNotifyGetRestPhotoNumberListener,
        RockerView.OnDirectionAndDistanceListener,
        TouchRectangleView.TouchGuideListener,
        AircraftGimBalView.GimbalSetAgent,
        CameraListener.CameraNotifyEnableAudioListener,
        AudioRecordManager.VolumeListener,
        PhoneCallListener,
        ActivationCallback.Ap03NotifyOnQueryActivationStatusListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener,
        PVCamPlayerHelperExt.OnSurfaceSizeChangeListener,
        OnBleConnectListener,
        TextureView.SurfaceTextureListener,
        AudioManager.OnAudioFocusChangeListener {

    private String preItem = ""; //记录当前选项值，进行拍照模式拍摄模式切换
    private TextView mTextDelayTotal, mTextRecordTime, mTextResultTime;
    int shutter = 5;
    int time = 600;
    int fps = 30;
    int result;
    private LoopView mLoopShutter, mLoopTime;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private RelativeLayout mLayoutRecord;
    private ImageView mImageDot1;
    private HPickerView mHPickerView;

    private int recordingTime = 0;
    private View alpha_view;

    private NewHandheldHandler mHandler = new NewHandheldHandler(this);

    private void startTimerTask() {
        if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
            // These null checks keep a repeated call from starting a second timer.
            if (mTimer == null) {
                String formatTime = TimeUtils.formatRecordVideoTime(recordingTime);
                startAnimation(mImageDot1);
                mTextRecordTime.setText(formatTime);
                mTextRecordTime.setVisibility(View.VISIBLE);
                mLayoutRecord.setVisibility(View.VISIBLE);
                if (mTimer == null && mTimerTask == null) {
                    mTimer = new Timer();
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // A tick already queued can still run after cancel, so it stops once
                            // the timer field has been cleared.
                            if (mTimer == null) {
                                return;
                            }
                            // Timer runs its ticks on a background thread, so the count and the
                            // views are updated on the UI thread.
                            runOnUiThread(() -> {
                                recordingTime++;
                                String formatTime = TimeUtils.formatRecordVideoTime(recordingTime);
                                // Once the status leaves 2, each tick hides the record views but
                                // keeps counting until cameraStopRecording cancels the timer.
                                if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                                    mLayoutRecord.setVisibility(View.VISIBLE);
                                    mTextRecordTime.setVisibility(View.VISIBLE);
                                    mTextRecordTime.setText(formatTime);
                                } else {
                                    mTextRecordTime.setText("");
                                    mTextRecordTime.setVisibility(View.GONE);
                                    mLayoutRecord.setVisibility(View.GONE);
                                }
                                LogUtils.d("record_time", "    recordingTime=" + recordingTime + "  formatTime=" + formatTime);
                            });
                        }
                    };
                    // The first tick comes one second after scheduling and then once a second, so
                    // recordingTime counts whole seconds since the start.
                    mTimer.schedule(mTimerTask, 1000, 1000);
                }
            }
        }
    }

    @Override
    public void cameraStopRecording() {
        // recordingTime is reset only when a timer existed, so stopping twice is harmless.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            recordingTime = 0;
            LogUtils.e(TAG, "   cameraStopRecording ... recordingTime=" + recordingTime);
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mHPickerView.getVisibility() == View.VISIBLE) {
            mHPickerView.setVisibility(View.VISIBLE);
        }
        if (mLayoutRecord.getVisibility() == View.VISIBLE) {
            mLayoutRecord.setVisibility(View.GONE);
        }
        mTextRecordTime.setText("");
        mTextRecordTime.setVisibility(View.GONE);
        android.util.Log.i("record_tag_in", "   cameraStopRecording ... setView ..gone");
        stopAnimation();
    }

    private void getDelayCaptureData() {
        List<Integer> shutterTimeIntList = mModel.getShutterTimeIntList();
        List<Integer> recordTimeIntList = mModel.getRecordTimeIntList();
        List<String> shutterTimeList = mModel.getShutterTimeList();
        List<String> recordTimeList = mModel.getRecordTimeList();
        HashMap<String, List<String>> shutterMap = mModel.getShutterMap();
        HashMap<String, List<String>> recordTimeMap = mModel.getRecordTimeMap();
        // A delay time of 0.0f leaves every field and wheel untouched.
        if (CameraManager.getInstance().getDelayTime() == 0.0f) {
            return;
        }
        LogUtils.d("shutter  = " + "before = " + shutter);
        // A shutter of 0 is replaced by the value under the wheel's current selection.
        if (shutter == 0) {
            shutter = shutterTimeIntList.get(mLoopShutter.getSelectedItem());
        }
        LogUtils.d("shutter  = " + "after = " + shutter);
        // Any value of time makes the next line give result back unchanged. For example, shutter
        // 5, result 4 and fps 30 give time 600, and 600 / 5 / 30 = 4. A zero fps would make that
        // division throw.
        time = shutter * result * fps;
        LogUtils.d("shutter  = " + "after = " + "shutter index  " + shutterTimeIntList.indexOf(shutter));
        LogUtils.d("shutter  = " + "after = " + "time index  " + recordTimeIntList.indexOf(shutter * result * fps));
        result = time / shutter / fps;
        mTextResultTime.setText(String.valueOf(TimeUtils.formatRecordVideoTime(result)));
        LogUtils.d("shutter  = " + "after shutter = " + shutter + "  time = " + time + "  result = " + result);
        // This frame total uses a literal 30, not fps. A result of 4 shows "/120".
        mTextDelayTotal.setText("/" + result * 30);
        // indexOf gives -1 when a value is absent, so both wheels are positioned only when both
        // values exist in their lists.
        if (shutterTimeIntList.indexOf(shutter) != -1 && recordTimeIntList.indexOf(shutter * result * fps) != -1) {
            mLoopShutter.setCurrentPosition(shutterTimeIntList.indexOf(shutter));
            mLoopTime.setCurrentPosition(recordTimeIntList.indexOf(shutter * result * fps));
            // The two wheels limit each other. The shutter wheel gets the options stored under the
            // chosen record-time label, and the time wheel gets those stored under the chosen
            // shutter label. This relies on each int list lining up index for index with its
            // string list.
            mLoopShutter.setAvailableData(recordTimeMap.get(recordTimeList.get(recordTimeIntList.indexOf(shutter * result * fps))));
            mLoopTime.setAvailableData(shutterMap.get(shutterTimeList.get(shutterTimeIntList.indexOf(shutter))));
        } else {
            // When either value is missing, both wheels fall back to fixed items 2 and 3 after 100
            // ms instead.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoopShutter.smoothScrollToItem(2);
                    mLoopTime.smoothScrollToItem(3);
                }
            }, 100);
        }
    }

    /**
     * 获取SD卡剩余容量
     */
    public void getRemainingCapacity() {
        int type = CameraManager.getInstance().getCameraCurrentStatus();
        Message message = new Message();
        message.arg1 = type;
        message.what = 4;
        // The handler receives the status in arg1 with what 4, 300 ms later, using the status read
        // now rather than at delivery.
        mHandler.sendMessageDelayed(message, 300);
        LogUtils.d("P_camera", " getSDRemainingCapacity   type=" + type);
    }

    private void doClickCameraSwitch(String s) {
        if (s.equals(getResources().getString(R.string.AP03_DV_MediaLib_2))) {
            if (preItem.equals(getString(R.string.AP03_DV_Msg_19))) {
                String resolution = SharedPreferencesUtils.getInstance().getString("photo_type", "0-0");
                // The stored value must hold two integers joined by "-", as in the default "0-0".
                // Other text makes parseInt or the index into split throw.
                String[] split = resolution.split("-");
                int product = Integer.parseInt(split[0]);
                int isoindex = Integer.parseInt(split[1]);
                mPresenter.setCaptureMode(product, isoindex, 0);
            } else {
                mPresenter.switchRecordToPhoto(false);
            }
        }
        if (s.equals(getResources().getString(R.string.AP03_DV_MediaLib_3))) {
            LogUtils.d("onSwitchRecordMode = " + "start" + "  CameraManager.getInstance().getCameraCurrentStatus() = " + CameraManager.getInstance().getCameraCurrentStatus() + "  CurrentResolution = " + mPresenter.getCameraCurrentResolution());
            if (preItem.equals(getString(R.string.AP03_DV_Msg_18))) {
                mPresenter.setVideoResolution(SPHelperUtils.getInstance().getResolution());
            } else {
                mPresenter.switchPhotoToRecord(false);
            }
        }
    }

    public void captureAnimation() {
        alpha_view.setVisibility(View.VISIBLE);
        // scaleY goes 1 to 0 to 1 over 200 ms, which looks like a shutter flash.
        ObjectAnimator animator = ObjectAnimator.ofFloat(alpha_view, "scaleY", 1f, 0f, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after cancel, so the view is hidden either
                // way.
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

}
