/*
 * Runs a step-by-step accelerometer calibration through the PVSDK_AP03_API object, one aircraft
 * side at a time, with a guide video and prompt texts. The SDK status callbacks store a side
 * number in sideDetected or sideDone and post a message code to mHandler, and dealWithMessage then
 * updates the views from those fields. Pressing start asks the SDK to calibrate and shows the
 * first side's prompt with a 25-second countdown bar. A detected orientation swaps the countdown
 * for a progress bar, and a finished side shows success marks and, a second later, the next side's
 * prompt and video. Closing, or a true arm notification on the data bus, finishes the screen and
 * cancels the calibration, and onDestroy stops the timer, drops pending messages, unregisters the
 * listener and releases the player.
 */
package com.selvovan.aircraft.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.selvovan.aircraft.R;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.base.views.MaterialProgressBar;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.callback.CalibrationCallback;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.VideoOnlyController1;

public class NewIMUCalibrationActivity extends BaseActivity implements View.OnClickListener, CalibrationCallback.Ap03NotifyOnAccCalibrationStatusListener {

    private final String TAG = this.getClass().getName();
    /**
     * Message codes for mHandler; CHANGE_UI is the only code posted from inside dealWithMessage,
     * delayed one second after a side is done, while all others come from the SDK callbacks.
     */
    private final static int IMU_CALIBRATION_START_SUCCESS = 1;
    private final static int IMU_CALIBRATION_PROGRESS = 2;
    private final static int IMU_ORIENTATION_DETECTED = 3;
    private final static int IMU_STATUS_SIDE_DONE = 4;
    private final static int IMU_STATUS_CALIBRATION_SUCCESS = 5;
    private final static int IMU_STATUS_CALIBRATION_FAILED = 6;
    private final static int IMU_CALIBRATION_START_FAILED = 7;
    private final static int IMU_CALIBRATION_CHANGE_UI = 8;

    private TextView mTitle;
    private ImageView mCloseBt;
    private TextView mIMUCalibrationTitle1;
    private TextView mIMUCalibrationTitle2;
    private TextView mIMUCalibrationTitle3;
    private TextView mIMUCalibrationTitle4;
    private NiceVideoPlayer mIMUCalibrationVideo;
    private ImageView mIMUCalibrationRemindImg;
    private ImageView mIMUCalibrationStatusImg;
    private TextView mIMUCalibrationRemindText;
    private TextView mIMUCalibrationStartBtn;
    private ProgressBar mDetecteBar;
    private MaterialProgressBar mProgressBar;
    private TextView mProgressText;
    private ImageView mCalibrationAllSuccessImg;

    /**
     * Countdown shown on mDetecteBar while waiting for a side to be detected; created in
     * mCountDownProgress, cancelled when a side is detected and again in onDestroy.
     */
    private CountDownTimer timer;

    /**
     * Side numbers from WarnUtil.getCalibrationSide, written by the SDK callbacks and read later
     * when dealWithMessage runs; values the switch branches don't match leave the screen
     * unchanged.
     */
    private int sideDetected;
    private int sideDone;
    /**
     * Set in initData and used by setListener, onClick and onDestroy.
     */
    private PVSDK_AP03_API mPowerApiSDK;

    /**
     * The SDK callbacks only post codes here, so every view change happens in dealWithMessage on
     * this handler's looper.
     */
    private NewIMUCalibrationHandler mHandler = new NewIMUCalibrationHandler(this);

    /**
     * Hands each message to dealWithMessage on the activity held by BaseHandleReference.
     */
    private static class NewIMUCalibrationHandler extends BaseHandleReference<NewIMUCalibrationActivity> {
        public NewIMUCalibrationHandler(NewIMUCalibrationActivity activity) {
            super(activity);
        }
        @Override
        public void referenceHandleMessage(NewIMUCalibrationActivity activity, Message msg) {
            activity.dealWithMessage(msg);
        }
    }

    /**
     * Only these codes change the screen; start success and progress messages match no case and do
     * nothing. A start failure or a timeout is sent as a failed calibration.
     */
    private void dealWithMessage(Message msg) {
        int msgWhat = msg.what;

        switch (msgWhat) {
            case IMU_ORIENTATION_DETECTED:
                // Example: sideDetected 5 shows texts 46_10 and 46_11, the same pair onClick shows
                // for the first side; each branch matches the prompt CHANGE_UI set for that side,
                // so the prompts follow the order 5, 4, 0, 2, 1, 3.
                if (sideDetected == 5) {
                    setCalibrationExplainText(getResources().getString(R.string.AP03_GeneralSetting_46_10),
                            getResources().getString(R.string.AP03_GeneralSetting_46_11));
                } else if (sideDetected == 4) {
                    setCalibrationExplainText(getResources().getString(R.string.AP03_GeneralSetting_46_14),
                            getResources().getString(R.string.AP03_GeneralSetting_46_15));
                } else if (sideDetected == 0) {
                    setCalibrationExplainText(getResources().getString(R.string.AP03_GeneralSetting_46_16),
                            getResources().getString(R.string.AP03_GeneralSetting_46_17));
                } else if (sideDetected == 2) {
                    setCalibrationExplainText(getResources().getString(R.string.AP03_GeneralSetting_46_18),
                            getResources().getString(R.string.AP03_GeneralSetting_46_19));
                } else if (sideDetected == 1) {
                    setCalibrationExplainText(getResources().getString(R.string.AP03_GeneralSetting_46_18),
                            getResources().getString(R.string.AP03_GeneralSetting_46_20));
                }  else if (sideDetected == 3) {
                    setCalibrationExplainText(getResources().getString(R.string.AP03_GeneralSetting_46_18),
                            getResources().getString(R.string.AP03_GeneralSetting_46_21));
                }
                break;

            // Sides 5, 4, 0, 2 and 1 each show the success marks and post CHANGE_UI; side 3 posts
            // nothing, so after it the screen waits for the overall success or failure message.
            case IMU_STATUS_SIDE_DONE:
                if (sideDone == 5) {
                    sideCalibrationSuccess();
                    // The delayed message reads sideDone when it is handled, not when it is
                    // posted, so a newer side-done value arriving within that second decides which
                    // prompt appears.
                    mHandler.sendEmptyMessageDelayed(IMU_CALIBRATION_CHANGE_UI, 1000);
                } else if (sideDone == 4) {
                    sideCalibrationSuccess();
                    mHandler.sendEmptyMessageDelayed(IMU_CALIBRATION_CHANGE_UI, 1000);
                } else if (sideDone == 0) {
                    sideCalibrationSuccess();
                    mHandler.sendEmptyMessageDelayed(IMU_CALIBRATION_CHANGE_UI, 1000);
                } else if (sideDone == 2) {
                    sideCalibrationSuccess();
                    mHandler.sendEmptyMessageDelayed(IMU_CALIBRATION_CHANGE_UI, 1000);
                } else if (sideDone == 1) {
                    sideCalibrationSuccess();
                    mHandler.sendEmptyMessageDelayed(IMU_CALIBRATION_CHANGE_UI, 1000);
                }
                break;

            case IMU_CALIBRATION_CHANGE_UI:
                // Example: after side 5 is done, this shows texts 46_14 and 46_15, plays video2
                // and restarts the 25-second countdown through setSideDetectedStatus; when side 4
                // is then detected, the same texts stay with the progress bar.
                if (sideDone == 5) {
                    setSideDetectedStatus(getResources().getString(R.string.AP03_GeneralSetting_46_14),
                            getResources().getString(R.string.AP03_GeneralSetting_46_15));
                    initVideo(mIMUCalibrationVideo, CacheUtil.getRawVideoPath(R.raw.aircraft_imu_calbration_video2), 222);
                } else if (sideDone == 4) {
                    setSideDetectedStatus(getResources().getString(R.string.AP03_GeneralSetting_46_16),
                            getResources().getString(R.string.AP03_GeneralSetting_46_17));
                    initVideo(mIMUCalibrationVideo, CacheUtil.getRawVideoPath(R.raw.aircraft_imu_calbration_video3), 222);
                } else if (sideDone == 0) {
                    setSideDetectedStatus(getResources().getString(R.string.AP03_GeneralSetting_46_18),
                            getResources().getString(R.string.AP03_GeneralSetting_46_19));
                    initVideo(mIMUCalibrationVideo, CacheUtil.getRawVideoPath(R.raw.aircraft_imu_calbration_video4), 222);
                } else if (sideDone == 2) {
                    setSideDetectedStatus(getResources().getString(R.string.AP03_GeneralSetting_46_18),
                            getResources().getString(R.string.AP03_GeneralSetting_46_20));
                    initVideo(mIMUCalibrationVideo, CacheUtil.getRawVideoPath(R.raw.aircraft_imu_calbration_video5), 222);
                } else if (sideDone == 1) {
                    setSideDetectedStatus(getResources().getString(R.string.AP03_GeneralSetting_46_18),
                            getResources().getString(R.string.AP03_GeneralSetting_46_21));
                    initVideo(mIMUCalibrationVideo, CacheUtil.getRawVideoPath(R.raw.aircraft_imu_calbration_video6), 222);
                }
                break;

            case IMU_STATUS_CALIBRATION_FAILED:
                    // Resets the titles and hides every indicator, showing only the start button;
                    // its label is left unchanged, so the label check in onClick decides whether
                    // pressing it starts again or closes.
                    mIMUCalibrationTitle1.setText(getResources().getString(R.string.AP03_GeneralSetting_46_5));
                    mIMUCalibrationTitle2.setText(getResources().getString(R.string.AP03_GeneralSetting_46_6));
                    mIMUCalibrationTitle3.setVisibility(View.GONE);
                    mIMUCalibrationTitle4.setVisibility(View.GONE);
                    mProgressText.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    mDetecteBar.setVisibility(View.GONE);
                    mIMUCalibrationStatusImg.setVisibility(View.GONE);
                    mIMUCalibrationRemindImg.setVisibility(View.GONE);
                    mIMUCalibrationRemindText.setVisibility(View.GONE);
                    mIMUCalibrationStartBtn.setVisibility(View.VISIBLE);
                    mCalibrationAllSuccessImg.setVisibility(View.GONE);

                break;

            case IMU_STATUS_CALIBRATION_SUCCESS:
                // Hides the step views, relabels the start button with 46_7 on green and replays
                // the first video; since onClick starts only on label 46_22, a press now takes the
                // finish branch unless those two strings are equal.
                mIMUCalibrationTitle1.setVisibility(View.GONE);
                mIMUCalibrationTitle2.setVisibility(View.GONE);
                mIMUCalibrationTitle3.setVisibility(View.GONE);
                mIMUCalibrationTitle4.setVisibility(View.GONE);
                mProgressText.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mDetecteBar.setVisibility(View.GONE);
                mIMUCalibrationStatusImg.setVisibility(View.GONE);
                mIMUCalibrationStartBtn.setVisibility(View.VISIBLE);
                mIMUCalibrationStartBtn.setText(getResources().getString(R.string.AP03_GeneralSetting_46_7));
                mIMUCalibrationStartBtn.setBackgroundColor(getResources().getColor(R.color.color_green));
                mIMUCalibrationRemindImg.setVisibility(View.VISIBLE);
                mIMUCalibrationRemindText.setVisibility(View.VISIBLE);
                initVideo(mIMUCalibrationVideo, CacheUtil.getRawVideoPath(R.raw.aircraft_imu_calbration_video1), 222);
                break;

        }
    }
    @Override
    protected int getLayoutRes() {
        // The window flags are set here, before the layout id is returned, so the screen stays on
        // and full screen while calibrating.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        systemFullScreen();
        return R.layout.aircraft_new_imu_calibration_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle = findViewById(R.id.general_setting_title_tv);
        mTitle.setText(getString(R.string.AP03_GeneralSetting_26));
        mCloseBt = findViewById(R.id.general_setting_close_iv);
        mIMUCalibrationVideo = findViewById(R.id.imu_calibration_vedio);
        mIMUCalibrationTitle1 = findViewById(R.id.imu_calibration_title1);
        mIMUCalibrationTitle2 = findViewById(R.id.imu_calibration_title2);
        mIMUCalibrationTitle3 = findViewById(R.id.imu_calibration_title3);
        mIMUCalibrationTitle4 = findViewById(R.id.imu_calibration_title4);
        mIMUCalibrationStatusImg = findViewById(R.id.imu_calibration_status_img);
        mIMUCalibrationRemindImg = findViewById(R.id.aircraft_calibration_remind_img);
        mIMUCalibrationRemindText = findViewById(R.id.aircraft_calibration_success_remind_text);
        mIMUCalibrationStartBtn = findViewById(R.id.aircraft_calibration_start_btn);
        mProgressBar = findViewById(R.id.aircraft_calibration_bar);
        mDetecteBar = findViewById(R.id.aircraft_calibration_detected_bar);
        mProgressText = findViewById(R.id.aircraft_calibration_progress_title);
        mCalibrationAllSuccessImg = findViewById(R.id.aircraft_calibration_all_success_img);
    }

    @Override
    protected void initData() {
        super.initData();
        // mPowerApiSDK has to be set here before setListener dereferences it.
        mPowerApiSDK = PVSDK_AP03_API.getInstance();
        // Plays the first guide video as soon as the screen opens, before calibration starts.
        initVideo(mIMUCalibrationVideo, CacheUtil.getRawVideoPath(R.raw.aircraft_imu_calbration_video1), 222);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mCloseBt.setOnClickListener(this);
        mIMUCalibrationStartBtn.setOnClickListener(this);
        // Registered here and cleared with null in onDestroy.
        mPowerApiSDK.setAp03NotifyOnAccCalibrationStatusListener(this);
        // Each true value on this key closes the screen and cancels any running calibration; false
        // is ignored.
        LiveDataBusX.getInstance().with("FLY_ISARM_NOTIFY", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isArm) {
                if (isArm) {
                    // finish() only schedules the close, so cancelCalibration on the next line
                    // still runs; the close button uses the same order.
                    finish();
                    mPowerApiSDK.cancelCalibration();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.general_setting_close_iv) {
            finish();
            mPowerApiSDK.cancelCalibration();
        } else if (id == R.id.aircraft_calibration_start_btn) {
            // The button label acts as the state: only label 46_22 starts calibration, any other
            // label closes the screen.
            if (TextUtils.equals(mIMUCalibrationStartBtn.getText(), getResources().getString(R.string.AP03_GeneralSetting_46_22))) {
                // The SDK is asked first, then the button hides and the first side's prompt and
                // countdown show at once, without waiting for the start-success callback.
                mPowerApiSDK.startAccelCalibration();
                mIMUCalibrationStartBtn.setVisibility(View.GONE);
                mIMUCalibrationTitle1.setText(getResources().getString(R.string.AP03_GeneralSetting_46_9));
                mIMUCalibrationTitle1.setTextColor(getResources().getColor(R.color.white_alpha_40));
                initVideo(mIMUCalibrationVideo, CacheUtil.getRawVideoPath(R.raw.aircraft_imu_calbration_video1), 222);
                setSideDetectedStatus(getResources().getString(R.string.AP03_GeneralSetting_46_10),
                        getResources().getString(R.string.AP03_GeneralSetting_46_11));
            } else {
                finish();
            }
        }
    }

    /**
     * Waiting state for a side: shows the prompt texts, the status image, text 46_12 and the
     * countdown bar, hides the progress bar and success mark, and starts a fresh 25-second
     * countdown.
     */
    private void setSideDetectedStatus(String txt2, String txt4) {
        mIMUCalibrationTitle2.setVisibility(View.VISIBLE);
        mIMUCalibrationTitle3.setVisibility(View.GONE);
        mIMUCalibrationTitle4.setVisibility(View.VISIBLE);
        mIMUCalibrationTitle2.setText(txt2);
        mIMUCalibrationTitle4.setText(txt4);
        mIMUCalibrationStatusImg.setVisibility(View.VISIBLE);
        mIMUCalibrationStatusImg.setImageResource(R.mipmap.aircraft_imu_calibration_status_failed);
        mProgressText.setVisibility(View.VISIBLE);
        mProgressText.setText(getResources().getString(R.string.AP03_GeneralSetting_46_12));
        mCalibrationAllSuccessImg.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mDetecteBar.setVisibility(View.VISIBLE);
        mCountDownProgress();
    }

    /**
     * Detected state: same prompt layout, but with text 46_13 and the progress bar instead of the
     * countdown bar; it changes the status image's picture but not its visibility, and stops the
     * countdown.
     */
    private void setCalibrationExplainText(String txt2, String txt4) {
            mIMUCalibrationTitle2.setVisibility(View.VISIBLE);
            mIMUCalibrationTitle3.setVisibility(View.GONE);
            mIMUCalibrationTitle4.setVisibility(View.VISIBLE);
            mCalibrationAllSuccessImg.setVisibility(View.GONE);
            mIMUCalibrationTitle2.setText(txt2);
            mIMUCalibrationTitle4.setText(txt4);
            mIMUCalibrationStatusImg.setImageResource(R.mipmap.aircraft_imu_calibration_status_success);
            mProgressText.setVisibility(View.VISIBLE);
            mProgressText.setText(getResources().getString(R.string.AP03_GeneralSetting_46_13));
            mProgressBar.setVisibility(View.VISIBLE);
            mDetecteBar.setVisibility(View.GONE);
            // Null until the first countdown has been created.
            if (timer != null) {
                timer.cancel();
            }

    }

    /**
     * Replaces both bars and the progress text with the success image and the status image, each
     * faded in by AnimUtils.
     */
    private void sideCalibrationSuccess() {
        mProgressText.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mDetecteBar.setVisibility(View.GONE);
        mCalibrationAllSuccessImg.setVisibility(View.VISIBLE);
        AnimUtils.showAlphaAnimation(this, mCalibrationAllSuccessImg);
        mIMUCalibrationStatusImg.setVisibility(View.VISIBLE);
        mIMUCalibrationStatusImg.setImageResource(R.mipmap.aircraft_imu_calibration_status_success);
        AnimUtils.showAlphaAnimation(this, mIMUCalibrationStatusImg);
    }

    /**
     * Each call cancels any timer still stored in the field before creating and storing a new one.
     */
    private void mCountDownProgress() {
        if (timer != null) {
            timer.cancel();
        }
        // 25,000 ms in 1,000 ms ticks; onTick writes the whole seconds left, e.g. 12,400 ms left
        // gives 12, so the bar runs down toward 0, and with an empty onFinish the bar keeps its
        // last value.
        timer = new CountDownTimer(25000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mDetecteBar.setProgress((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Each call builds a new controller, releases the current playback, sets the player up for the
     * path and starts it from position 0 without looping; type goes straight to setPlayerType.
     */
    private void initVideo(NiceVideoPlayer mVideoView, String path, int type) {
        controller =  new VideoOnlyController1(this);
        mVideoView.release();
        mVideoView.setPlayerType(type);
        mVideoView.setUp(path, null);
        mVideoView.setLooping(false);

        // The white background is loaded into the new controller's image view before the
        // controller is attached to the player.
        Glide.with(this).load(R.drawable.home_video_white_background).priority(Priority.HIGH).into(controller.imageView());
        mVideoView.setController(controller);
        mVideoView.start(0);
    }

    /**
     * Replaced on every initVideo call; the previous controller is simply dropped.
     */
    VideoOnlyController1 controller;

    @Override
    public void setAccCalibrationStatusStartSuccess() {
        Log.d(TAG, "setAccCalibrationStatusStartSuccess");
        mHandler.sendEmptyMessage(IMU_CALIBRATION_START_SUCCESS);
    }

    @Override
    public void setAccCalibrationStatusStartFailed() {
        Log.d(TAG, "setAccCalibrationStatusStartFailed");
        mHandler.sendEmptyMessage(IMU_STATUS_CALIBRATION_FAILED);
    }

    @Override
    public void setAccCalibrationStatusCalibration(int progress) {
        // The progress value is only logged; the posted message carries no data.
        mHandler.sendEmptyMessage(IMU_CALIBRATION_PROGRESS);
        //  progress：检测进度
        Log.d(TAG, "progress=====" + progress);
    }

    @Override
    public void setAccCalibrationStatusOrientationDetected(int side) {
        // side：检测到方向
        // The field is written before the message is posted; dealWithMessage reads the field
        // whenever the message is handled.
        sideDetected = WarnUtil.getCalibrationSide(side);
        mHandler.sendEmptyMessage(IMU_ORIENTATION_DETECTED);
        Log.d(TAG, "sideDetected=====" + sideDetected);
    }

    @Override
    public void setAccCalibrationStatusSideDone(int side) {
        // Same ordering as in setAccCalibrationStatusOrientationDetected: sideDone is written
        // first, then the message is posted.
        sideDone = WarnUtil.getCalibrationSide(side);
        mHandler.sendEmptyMessage(IMU_STATUS_SIDE_DONE);
        Log.d(TAG, "sideDone=====" + sideDone);
    }

    @Override
    public void setAccCalibrationStatusPending(int value) {
        // Pending and already-completed statuses are only logged and change nothing on screen.
        Log.d(TAG, "setAccCalibrationStatusPending=====" + value);
    }

    @Override
    public void setAccCalibrationStatusAlreadyCompleted(int value) {
        Log.d(TAG, "setAccCalibrationStatusAlreadyCompleted=====" + value);
    }

    @Override
    public void setAccCalibrationStatusCalibrationFailed() {
        mHandler.sendEmptyMessage(IMU_STATUS_CALIBRATION_FAILED);
        Log.d(TAG, "setAccCalibrationStatusCalibrationFailed");
    }

    @Override
    public void setAccCalibrationStatusCalibrationSuccess() {
        mHandler.sendEmptyMessage(IMU_STATUS_CALIBRATION_SUCCESS);
        Log.d(TAG, "setAccCalibrationStatusCalibrationSuccess");
    }

    @Override
    public void setAccCalibrationStatusCalibrationTimeout() {
        // A timeout is handled like a failed calibration.
        mHandler.sendEmptyMessage(IMU_STATUS_CALIBRATION_FAILED);
        Log.d(TAG, "setAccCalibrationStatusCalibrationTimeout");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        mPowerApiSDK.setAp03NotifyOnAccCalibrationStatusListener(null);
        mIMUCalibrationVideo.release();
    }
}
