/*
 * Runs the mag calibration screen, which covers two sides. A button click calls
 * startMagCalibration, and the SDK then reports through the listener methods. Each method stores
 * any value it carries in a field and posts an empty message, which dealWithMessage turns into
 * changes to the step lines, guide picture, progress bar and instruction texts. The start button
 * is reused as the result action, and onClick picks what to do by comparing its current label with
 * the labels the success and failure branches set. Closing, an arm notification or destruction
 * ends the session; onDestroy detaches the listener, calls completeCalibar and drops queued
 * messages.
 */
package com.selvovan.aircraft.ui.activity;

import android.os.Bundle;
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
import com.orhanobut.logger.Logger;
import com.selvovan.aircraft.R;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.callback.CalibrationCallback;

public class MagCalibrationStartActivity extends BaseActivity implements View.OnClickListener, CalibrationCallback.Ap03NotifyOnMagCalibrationStatusListener {
    private TextView mTitle;
    private ImageView mCloseBt;
    private ProgressBar progressBar;
    private TextView mCalibrationIngText;
    private TextView mCalibrationStepText;
    private ImageView mCalibraSuccessOrFailedImg;
    private TextView mCalibraSuccessOrFailedText;
    private TextView mCalibrationNotifyTitle;
    private TextView mCalibrationNotifyContent;
    private ImageView mCalibrationPic;
    /**
     * Only mCalibrationStep1 and mCalibrationStep2 change below: mapped side 5 drives step 1 and
     * mapped side 1 drives step 2.
     */
    private ImageView mCalibrationStep1,mCalibrationStep2,mCalibrationStep3;

    private PVSDK_AP03_API powerApiSDK;
    /**
     * mCalibrationStep shows the instruction for the current stage. mCalibrationStart is the
     * action button, and its label decides what onClick does.
     */
    private TextView mCalibrationStep, mCalibrationStart;

    /**
     * Messages posted here carry only a what code. The values they refer to live in the fields
     * below.
     */
    private MagCalibrationHandler handler = new MagCalibrationHandler(MagCalibrationStartActivity.this);
    private static final int MAG_CALIBRATION_START_SUCCESS = 1;
    private static final int MAG_CALIBRATION_PROGRESS = 2;
    private static final int MAG_ORIENTATION_DETECTED = 3;
    private static final int MAG_STATUS_SIDE_DONE = 4;
    private static final int MAG_STATUS_CALIBRATION_SUCCESS = 5;
    private static final int MAG_STATUS_CALIBRATION_FAILED = 6;
    private static final int MAG_STATUS_CALIBRATION_START_FAILED = 7;
    /**
     * Latest percent, mapped orientation and mapped finished side written by the callbacks.
     * dealWithMessage reads them when it runs, so if callbacks arrive before it runs, only the
     * newest value is shown.
     */
    private int progress;
    private int side;
    private int magStatusSideDone;


    @Override
    public void setMagCalibrationStatusStartSuccess() {
        // Only logs; the message below is what changes the screen.
        Logger.t("MagCalibration").d("开始校准成功");
        // Posted with no delay, so it is handled before later orientation and side messages.
        // It resets the step lines and picture.
        handler.sendEmptyMessage(MAG_CALIBRATION_START_SUCCESS);
    }

    @Override
    public void setMagCalibrationStatusStartFailed() {
        Logger.t("MagCalibration").d("开始校准失败");
        handler.sendEmptyMessage(MAG_STATUS_CALIBRATION_START_FAILED);
    }

    @Override
    public void setMagCalibrationStatusCalibration(int percent) {
        Logger.t("MagCalibration").d("校准中：" + percent);
        progress = percent;
        handler.sendEmptyMessage(MAG_CALIBRATION_PROGRESS);
    }

    @Override
    public void setMagCalibrationStatusOrientationDetected(int side) {
        // Stores the WarnUtil.getCalibrationSide mapping of the raw side. The numbers 1 and 5
        // tested in dealWithMessage are mapped values.
        this.side = WarnUtil.getCalibrationSide(side);
        handler.sendEmptyMessage(MAG_ORIENTATION_DETECTED);
        Logger.t("MagCalibration").d("OrientationDetected：" + side);
    }

    @Override
    public void setMagCalibrationStatusSideDone(int side) {
        // Mapped the same way as in the orientation callback, so side-done branches also compare
        // mapped values 1 and 5.
        this.magStatusSideDone = WarnUtil.getCalibrationSide(side);
        handler.sendEmptyMessage(MAG_STATUS_SIDE_DONE);
        Logger.t("MagCalibration").d("SideDone：" + side);
    }

    @Override
    public void setMagCalibrationStatusPending(int side) {
        // Pending and already-completed reports are only logged and leave the views unchanged.
        Logger.t("MagCalibration").d("StatusPending：" + side);
    }

    @Override
    public void setMagCalibrationStatusAlreadyCompleted(int side) {
        Logger.t("MagCalibration").d("AlreadyCompleted：" + side);
    }

    @Override
    public void setMagCalibrationStatusCalibrationFailed() {
        handler.sendEmptyMessage(MAG_STATUS_CALIBRATION_FAILED);
        Logger.t("MagCalibration").d("校准失败");
    }

    @Override
    public void setMagCalibrationStatusCalibrationSuccess() {
        handler.sendEmptyMessage(MAG_STATUS_CALIBRATION_SUCCESS);
        Logger.t("MagCalibration").d("校准成功");
    }

    @Override
    public void setMagCalibrationStatusCalibrationTimeout() {
        // Timeout posts the failure code, so it shows the failed icon and the retry label just as
        // a failure does.
        handler.sendEmptyMessage(MAG_STATUS_CALIBRATION_FAILED);
        Logger.t("MagCalibration").d("校准超时");
    }

    // Forwards SDK callbacks to the UI thread without holding the activity strongly
    private static class MagCalibrationHandler extends BaseHandleReference<MagCalibrationStartActivity> {

        public MagCalibrationHandler(MagCalibrationStartActivity activity) {
            super(activity);
        }

        @Override
        public void referenceHandleMessage(MagCalibrationStartActivity activity, Message msg) {
            activity.dealWithMessage(msg);
        }
    }

    /**
     * Turns one status code into view changes. It reads progress, side and magStatusSideDone at
     * handling time, and codes with no case are ignored.
     */
    private void dealWithMessage(Message msg) {
        switch (msg.what) {
            // Resets the screen for a new run. It shows the instructions and step text, hides the
            // button and any earlier result, and returns the picture and both step lines to their
            // starting images, which clears what a previous failed attempt left.
            case MAG_CALIBRATION_START_SUCCESS:
                mCalibrationStepText.setVisibility(View.VISIBLE);
                mCalibrationStep.setVisibility(View.VISIBLE);
                mCalibrationStart.setVisibility(View.GONE);
                mCalibrationNotifyTitle.setVisibility(View.VISIBLE);
                mCalibrationNotifyContent.setVisibility(View.VISIBLE);
                mCalibraSuccessOrFailedImg.setVisibility(View.GONE);
                mCalibraSuccessOrFailedText.setVisibility(View.GONE);
                mCalibrationPic.setImageResource(R.mipmap.aircraft_mag_calibration_img1);
                mCalibrationStep1.setImageResource(R.mipmap.aircraft_mag_transparent_line);
                mCalibrationStep2.setImageResource(R.mipmap.aircraft_mag_transparent_line);
                break;
            case MAG_CALIBRATION_PROGRESS:
                progressBar.setProgress(progress);
                break;
            // The button is hidden for any orientation. Only mapped sides 1 and 5 change anything
            // else; other values leave the rest of the screen as it was.
            case MAG_ORIENTATION_DETECTED:
                mCalibrationStart.setVisibility(View.GONE);
                if (side == 1) {
                    Log.d("MagCalibrationStart2", "hahahahha"+side);
                    mCalibrationStep2.setImageResource(R.mipmap.aircraft_mag_white_line);
                    // Glide.with(this) ties the load to this activity's lifecycle. Both branches
                    // also switch the instruction to string 281 and show the progress views.
                    Glide.with(this).load(R.drawable.c2).into(mCalibrationPic);
                    mCalibrationStep.setText(this.getResources().getString(R.string.AP03_GeneralSetting_281));
                    mCalibrationNotifyTitle.setVisibility(View.GONE);
                    mCalibrationNotifyContent.setVisibility(View.GONE);
                    mCalibrationIngText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                } else if (side == 5) {
                    Log.d("MagCalibrationStart2", "yayayaya"+side);
                    mCalibrationStep1.setImageResource(R.mipmap.aircraft_mag_white_line);
                    Glide.with(this).load(R.drawable.c1).into(mCalibrationPic);
                    mCalibrationStep.setText(this.getResources().getString(R.string.AP03_GeneralSetting_281));
                    mCalibrationNotifyTitle.setVisibility(View.GONE);
                    mCalibrationNotifyContent.setVisibility(View.GONE);
                    mCalibrationIngText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case MAG_STATUS_SIDE_DONE:
                // Side 1 done only greens step 2. Side 5 done greens step 1, shows the img3
                // picture and hides the progress text and bar.
                if (magStatusSideDone == 1) {
                    mCalibrationStep2.setImageResource(R.mipmap.aircraft_mag_green_line);
                } else if(magStatusSideDone == 5){
                    mCalibrationStep1.setImageResource(R.mipmap.aircraft_mag_green_line);
                    mCalibrationPic.setImageResource(R.mipmap.aircraft_mag_calibration_img3);
                    mCalibrationIngText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
                break;
            // Failure resets the bar to 0, so a retry starts from empty, and shows the failed icon
            // and text. It relabels the button with AP03_GeneralSetting_283, the label onClick
            // treats as restart.
            case MAG_STATUS_CALIBRATION_FAILED:
                mCalibrationNotifyTitle.setVisibility(View.GONE);
                mCalibrationNotifyContent.setVisibility(View.GONE);
                mCalibrationIngText.setVisibility(View.GONE);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                mCalibrationStepText.setVisibility(View.GONE);
                mCalibrationStep.setVisibility(View.GONE);
                mCalibraSuccessOrFailedImg.setVisibility(View.VISIBLE);
                mCalibraSuccessOrFailedText.setVisibility(View.VISIBLE);
                mCalibrationStart.setVisibility(View.VISIBLE);
                mCalibrationStart.setText(R.string.AP03_GeneralSetting_283);
                mCalibraSuccessOrFailedText.setText(R.string.AP03_GeneralSetting_58);
                mCalibraSuccessOrFailedImg.setImageResource(R.mipmap.aircraft_calibration_failed_icon);
                mCalibrationPic.setImageResource(R.mipmap.aircraft_mag_calibration_complete);
                break;
            // Success shows the success icon and text and relabels the button with
            // App_MediaLib_89. onClick answers that label with a toast and finish.
            case MAG_STATUS_CALIBRATION_SUCCESS:
                mCalibrationIngText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                mCalibrationStepText.setVisibility(View.GONE);
                mCalibrationStep.setVisibility(View.GONE);
                mCalibraSuccessOrFailedImg.setVisibility(View.VISIBLE);
                mCalibraSuccessOrFailedText.setVisibility(View.VISIBLE);
                mCalibrationStart.setVisibility(View.VISIBLE);
                mCalibrationStart.setText(R.string.App_MediaLib_89);
                mCalibraSuccessOrFailedText.setText(R.string.AP03_GeneralSetting_57);
                mCalibraSuccessOrFailedImg.setImageResource(R.mipmap.aircraft_calibration_success_icon);
                mCalibrationPic.setImageResource(R.mipmap.aircraft_mag_calibration_complete);
                break;
            // A refused start only shows a toast. This branch does not touch the button's label or
            // visibility.
            case MAG_STATUS_CALIBRATION_START_FAILED:
                ToastUtils.shortToast(this.getResources().getString(R.string.AP03_GeneralSetting_103));
                break;
        }
    }
    /**
     * Keeps the display awake for this window and calls systemFullScreen before returning the
     * layout.
     */
    @Override
    protected int getLayoutRes() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        systemFullScreen();
        return R.layout.aircraft_mag_calibration_start_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle = (TextView) findViewById(R.id.general_setting_title_tv);
        mTitle.setText(getString(R.string.AP03_GeneralSetting_232));
        mCloseBt = (ImageView) findViewById(R.id.general_setting_close_iv);
        mCalibrationStep1 = (ImageView) findViewById(R.id.aircraft_step1);
        mCalibrationStep2 = (ImageView) findViewById(R.id.aircraft_step2);
        mCalibrationStep3 = (ImageView) findViewById(R.id.aircraft_step3);
        mCalibrationPic = (ImageView)findViewById(R.id.aircraft_attitude_img);
        mCalibrationStep = (TextView) findViewById(R.id.aircraft_attitude_text3);
        mCalibrationStart = (TextView) findViewById(R.id.aircraft_calibration_start_btn);
        mCalibrationNotifyTitle = (TextView) findViewById(R.id.aircraft_attitude_text2);
        mCalibrationNotifyContent = (TextView) findViewById(R.id.aircraft_attitude_text4);
        mCalibrationIngText = (TextView) findViewById(R.id.aircraft_attitude_text5);
        progressBar = (ProgressBar) findViewById(R.id.aircraft_calibration_bar);
        mCalibrationStepText = (TextView) findViewById(R.id.aircraft_attitude_text1);
        mCalibraSuccessOrFailedImg = (ImageView) findViewById(R.id.aircraft_calibra_success_failed_icon);
        mCalibraSuccessOrFailedText = (TextView) findViewById(R.id.aircraft_calibra_success_failed_text);
    }

    @Override
    protected void setListener() {
        // powerApiSDK is assigned in initData, so this must run after initData or the listener
        // registration dereferences null.
        super.setListener();
        this.mCloseBt.setOnClickListener(this);
        this.mCalibrationStart.setOnClickListener(this);
        this.powerApiSDK.setAp03NotifyOnMagCalibrationStatusListener(this);

        // Abort calibration once the aircraft is armed
        LiveDataBusX.getInstance().with("FLY_ISARM_NOTIFY", Boolean.class).observe(this, new Observer<Boolean>() {
            // Observed with this activity as lifecycle owner, so the observer goes away with the
            // activity. Only true acts: finish() schedules closing, and cancelCalibration still
            // runs in the same call.
            @Override
            public void onChanged(Boolean isArmed) {
                if (isArmed) {
                    finish();
                    powerApiSDK.cancelCalibration();
                }
            }
        });

    }

    /**
     * Must precede setListener and onClick, which both use powerApiSDK without a null check.
     */
    @Override
    protected void initData() {
        powerApiSDK = PVSDK_AP03_API.getInstance();
    }

    @Override
    public void onClick(View v) {
        // Closing schedules finish() and cancels calibration right away, before onDestroy detaches
        // the listener.
        int id = v.getId();
        if (id == R.id.general_setting_close_iv) {
            finish();
            powerApiSDK.cancelCalibration();
        } else if (id == R.id.aircraft_calibration_start_btn) {
            // The button's action follows its label. AP03_AI_96 starts calibration, the success
            // label closes the screen with a toast, the failure label restarts, and any other text
            // does nothing. The labels are compared as strings taken from the resources.
            if(TextUtils.equals(mCalibrationStart.getText(), this.getResources().getString(R.string.AP03_AI_96))) {
                powerApiSDK.startMagCalibration();
            }else if(TextUtils.equals(mCalibrationStart.getText(), this.getResources().getString(R.string.App_MediaLib_89))){
                ToastUtils.shortToast(R.string.AP03_GeneralSetting_57);
                finish();
            }else if(TextUtils.equals(mCalibrationStart.getText(), this.getResources().getString(R.string.AP03_GeneralSetting_283))){
                powerApiSDK.startMagCalibration();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener before calling completeCalibar, then removes all queued messages
        // so none reaches the destroyed views.
        super.onDestroy();
        powerApiSDK.setAp03NotifyOnMagCalibrationStatusListener(null);
        powerApiSDK.completeCalibar();
        handler.removeCallbacksAndMessages(null);
    }
}
