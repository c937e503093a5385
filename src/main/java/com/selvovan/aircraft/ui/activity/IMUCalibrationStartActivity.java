/*
 * Runs the accelerometer calibration screen. The submit button asks the SDK to start accel
 * calibration, and the SDK then reports status through the listener methods at the end of the
 * class. Each callback stores any value it carries in a field and posts an empty message to the
 * handler. dealWithMessage then reads those fields and updates the progress bar, six step lines,
 * the guide picture and the explanation text. Success, failure and timeout show a toast and close
 * the screen, and onDestroy detaches the SDK listeners and drops queued messages.
 */
package com.selvovan.aircraft.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvovan.aircraft.R;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.callback.CalibrationCallback;

import java.util.Locale;

public class IMUCalibrationStartActivity extends BaseActivity implements View.OnClickListener, CalibrationCallback.Ap03NotifyOnAccCalibrationStatusListener {
    private TextView mTitle;
    private ImageView mCloseBt;
    private ProgressBar mCalibratinBar;
    private TextView mCalibrationingText;
    private TextView mSubmitBtn;
    private ImageView mCalibrationStep1,mCalibrationStep2,mCalibrationStep3,mCalibrationStep4,mCalibrationStep5,mCalibrationStep6;
    private ImageView mCalibrationPic;
    private PVSDK_AP03_API mPowerApiSDK;

    /**
     * Built by the field initializer, so it exists before setListener registers for callbacks.
     * Messages carry only a what code, so handling has to read the values from the fields below.
     */
    private IMUCalibrationHandler handler = new IMUCalibrationHandler(IMUCalibrationStartActivity.this);
    private TextView mCalibrationExplain;

    /**
     * Mapped orientation from the latest orientation callback. Values 0 to 5 select steps 1 to 6,
     * and any other value changes no view.
     */
    private int side;
    private int lastSide;
    /**
     * Mapped side from the latest side-done callback, read when its message is handled. Values 0
     * to 5 select steps 1 to 6.
     */
    private int accStatusSideDone;
    /**
     * Latest percent from the SDK. Progress messages carry no payload, so handling reads this
     * field as it stands at that moment: callbacks of 40 then 55 queued together both set the bar
     * to 55.
     */
    private int accCalibrationProgress;

    /**
     * what codes posted by the callbacks below. Timeout reuses ACC_STATUS_CALIBRATION_FAILED
     * instead of having its own code.
     */
    private static final int ACC_CALIBRATION_START_SUCCESS=1;
    private static final int ACC_CALIBRATION_PROGRESS=2;
    private static final int ACC_ORIENTATION_DETECTED =3;
    private static final int ACC_STATUS_SIDE_DONE=4;
    private static final int ACC_STATUS_CALIBRATION_SUCCESS=5;
    private static final int ACC_STATUS_CALIBRATION_FAILED=6;
    private static final int ACC_STATUS_CALIBRATION_START_FAILED=7;

    // Forwards SDK callbacks to the UI thread without holding the activity strongly
    private static class IMUCalibrationHandler extends BaseHandleReference<IMUCalibrationStartActivity> {

        public IMUCalibrationHandler(IMUCalibrationStartActivity activity) {
            super(activity);
        }

        @Override
        public void referenceHandleMessage(IMUCalibrationStartActivity activity, Message msg) {
            activity.dealWithMessage(msg);
        }
    }

    /**
     * Applies one status to the views, reading side, accStatusSideDone and accCalibrationProgress
     * as they are when the message runs, not as they were when it was posted. An unknown code
     * matches no case and changes nothing.
     */
    private void dealWithMessage(Message msg) {
        switch (msg.what) {
            case ACC_CALIBRATION_START_SUCCESS:
                mCalibratinBar.setVisibility(View.VISIBLE);
                mCalibrationingText.setVisibility(View.VISIBLE);
                break;
            case ACC_CALIBRATION_PROGRESS:
                mCalibratinBar.setProgress(accCalibrationProgress);
                break;
            case ACC_ORIENTATION_DETECTED:
                // A detected side turns its step line white: step k+1 for mapped side k, so side 2
                // whitens mCalibrationStep3.
                if(side == 0){
                    mCalibrationStep1.setImageResource(R.mipmap.aircraft_imu_white_line);
                }else if(side == 1){
                    mCalibrationStep2.setImageResource(R.mipmap.aircraft_imu_white_line);
                }else if(side == 2){
                    mCalibrationStep3.setImageResource(R.mipmap.aircraft_imu_white_line);
                }else if(side == 3){
                    mCalibrationStep4.setImageResource(R.mipmap.aircraft_imu_white_line);
                }else if(side == 4){
                    mCalibrationStep5.setImageResource(R.mipmap.aircraft_imu_white_line);
                }else if(side == 5){
                    // Side 5 also replaces the picture and explanation that the side-done branch
                    // for 4 put up.
                    mCalibrationStep6.setImageResource(R.mipmap.aircraft_imu_white_line);
                    mCalibrationPic.setImageResource(R.mipmap.aircraft_imu_calibration_img3);
                    setCalibrationExplainText(getString(R.string.AP03_GeneralSetting_40));
                }
                break;
            case ACC_STATUS_SIDE_DONE:
                // A finished side turns its step line green, and from side 1 on it also shows the
                // picture and explanation for the next pose. For example, done side 2 greens step
                // 3 and shows img1 with string 35. Done side 0 changes only the line and keeps the
                // text set in initData.
                if(accStatusSideDone == 0){
                    mCalibrationStep1.setImageResource(R.mipmap.aircraft_imu_green_line);
                }else if(accStatusSideDone == 1){
                    mCalibrationStep2.setImageResource(R.mipmap.aircraft_imu_green_line);
                    mCalibrationPic.setImageResource(R.mipmap.aircraft_imu_calibration_img2);
                    setCalibrationExplainText(getString(R.string.AP03_GeneralSetting_39));
                }else if(accStatusSideDone == 2){
                    mCalibrationStep3.setImageResource(R.mipmap.aircraft_imu_green_line);
                    mCalibrationPic.setImageResource(R.mipmap.aircraft_imu_calibration_img1);
                    setCalibrationExplainText(getString(R.string.AP03_GeneralSetting_35));
                }else if(accStatusSideDone == 3){
                    mCalibrationStep4.setImageResource(R.mipmap.aircraft_imu_green_line);
                    mCalibrationPic.setImageResource(R.mipmap.aircraft_imu_calibration_img4);
                    setCalibrationExplainText(getString(R.string.AP03_GeneralSetting_40));
                }else if(accStatusSideDone == 4){
                    mCalibrationStep5.setImageResource(R.mipmap.aircraft_imu_green_line);
                    mCalibrationPic.setImageResource(R.mipmap.aircraft_imu_calibration_img6);
                    setCalibrationExplainText(getString(R.string.AP03_GeneralSetting_41));
                }else if(accStatusSideDone == 5){
                    mCalibrationStep6.setImageResource(R.mipmap.aircraft_imu_green_line);
                    mCalibrationPic.setImageResource(R.mipmap.aircraft_imu_calibration_img5);
                    setCalibrationExplainText(getString(R.string.AP03_GeneralSetting_42));
                }
                break;
            // Success and failure each show a toast and then finish. The resulting onDestroy
            // detaches the listeners, so later SDK reports no longer reach this screen.
            case ACC_STATUS_CALIBRATION_SUCCESS:
                ToastUtils.shortToast(R.string.AP03_GeneralSetting_45);
                finish();
                break;
            case ACC_STATUS_CALIBRATION_FAILED:
                ToastUtils.shortToast(R.string.AP03_GeneralSetting_46);
                finish();
                break;
            // The submit button was hidden on click. Showing it again is the only way the user can
            // retry startAccelCalibration.
            case ACC_STATUS_CALIBRATION_START_FAILED:
                mSubmitBtn.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Adds the keep-screen-on flag to this window, so the display stays awake while calibration
     * runs.
     */
    @Override
    protected int getLayoutRes() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.aircraft_imu_calibration_start_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle = (TextView) findViewById(R.id.general_setting_title_tv);
        mTitle.setText(getString(R.string.AP03_GeneralSetting_26));
        mCloseBt = (ImageView) findViewById(R.id.general_setting_close_iv);
        mSubmitBtn = (TextView)findViewById(R.id.aircraft_calibration_btn);
        mCalibratinBar = (ProgressBar) findViewById(R.id.aircraft_calibration_bar);
        mCalibrationingText = (TextView) findViewById(R.id.aircraft_attitude_text3);
        mCalibrationExplain = (TextView)findViewById(R.id.aircraft_attitude_text1);
        mCalibrationStep1 = (ImageView) findViewById(R.id.aircraft_step1);
        mCalibrationStep2 = (ImageView) findViewById(R.id.aircraft_step2);
        mCalibrationStep3 = (ImageView) findViewById(R.id.aircraft_step3);
        mCalibrationStep4 = (ImageView) findViewById(R.id.aircraft_step4);
        mCalibrationStep5 = (ImageView) findViewById(R.id.aircraft_step5);
        mCalibrationStep6 = (ImageView) findViewById(R.id.aircraft_step6);
        mCalibrationPic = (ImageView)findViewById(R.id.aircraft_attitude_img);
    }

    /**
     * Needs mCalibrationExplain already bound by initView, or setCalibrationExplainText
     * dereferences null. setListener uses mPowerApiSDK, which is assigned here, so setListener
     * must run after this.
     */
    @Override
    protected void initData() {
        mPowerApiSDK = PVSDK_AP03_API.getInstance();
        setCalibrationExplainText(getString(R.string.AP03_GeneralSetting_40));
    }

    @Override
    protected void setListener() {
        super.setListener();
        this.mCloseBt.setOnClickListener(this);
        this.mSubmitBtn.setOnClickListener(this);
        // From here on, SDK accel status calls arrive at this activity. They stay registered until
        // onDestroy passes null.
        this.mPowerApiSDK.setAp03NotifyOnAccCalibrationStatusListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // finish() only schedules destruction, so cancelCalibration still runs in this same call.
        if (id == R.id.general_setting_close_iv) {
            finish();
            mPowerApiSDK.cancelCalibration();
        } else if (id == R.id.aircraft_calibration_btn) {
            // Hiding the button prevents a second start while one is pending. Only a start-failed
            // status makes it visible again.
            mPowerApiSDK.startAccelCalibration();
            mSubmitBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the gyro listener as well as the accel one. removeCallbacksAndMessages(null) then
        // drops every queued status, so none is applied to destroyed views.
        mPowerApiSDK.setAp03NotifyOnGyroCalibrationStatusListener(null);
        mPowerApiSDK.setAp03NotifyOnAccCalibrationStatusListener(null);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Places the given step text on the first line and the AP03_GeneralSetting_36 string on the
     * second, formatted with a fixed English locale.
     */
    private void setCalibrationExplainText(String text){
        mCalibrationExplain.setText(String.format(Locale.ENGLISH, "%s\n%s", text, getString(R.string.AP03_GeneralSetting_36)));
    }

    @Override
    public void setAccCalibrationStatusStartSuccess() {
        Log.d("IMUCalibrationStart1", "setAccCalibrationStatusStartSuccess");
        handler.sendEmptyMessage(ACC_CALIBRATION_START_SUCCESS);
    }

    @Override
    public void setAccCalibrationStatusStartFailed() {
        Log.d("IMUCalibrationStart1", "setAccCalibrationStatusStartFailed");
        handler.sendEmptyMessage(ACC_STATUS_CALIBRATION_START_FAILED);
    }

    /**
     * Stores the percent before posting, so the handler finds the new value when the message runs.
     */
    @Override
    public void setAccCalibrationStatusCalibration(int percent) {
        Log.d("IMUCalibrationStart1", "setAccCalibrationStatusCalibration"+percent);
        accCalibrationProgress = percent;
        handler.sendEmptyMessage(ACC_CALIBRATION_PROGRESS);
    }

    @Override
    public void setAccCalibrationStatusOrientationDetected(int side) {
        Log.d("IMUCalibrationStart1", "setAccCalibrationStatusOrientationDetected"+side);
        // The raw side goes through WarnUtil.getCalibrationSide. dealWithMessage compares only the
        // mapped value, never the raw one.
        this.side = WarnUtil.getCalibrationSide(side);
        handler.sendEmptyMessage(ACC_ORIENTATION_DETECTED);
    }

    @Override
    public void setAccCalibrationStatusSideDone(int side) {
        Log.d("IMUCalibrationStart1", "setAccCalibrationStatusSideDone"+side);
        accStatusSideDone = WarnUtil.getCalibrationSide(side);
        handler.sendEmptyMessage(ACC_STATUS_SIDE_DONE);
    }

    /**
     * Pending and already-completed reports are only logged and change no view.
     */
    @Override
    public void setAccCalibrationStatusPending(int side) {
        Log.d("IMUCalibrationStart1", "setAccCalibrationStatusPending"+side);
    }

    @Override
    public void setAccCalibrationStatusAlreadyCompleted(int side) {
        Log.d("IMUCalibrationStart1", "setAccCalibrationStatusAlreadyCompleted"+side);
    }

    @Override
    public void setAccCalibrationStatusCalibrationFailed() {
        Log.d("IMUCalibrationStart1", "setAccCalibrationStatusCalibrationFailed");
        handler.sendEmptyMessage(ACC_STATUS_CALIBRATION_FAILED);
    }

    @Override
    public void setAccCalibrationStatusCalibrationSuccess() {
        Log.d("IMUCalibrationStart1", "setAccCalibrationStatusCalibrationSuccess");
        handler.sendEmptyMessage(ACC_STATUS_CALIBRATION_SUCCESS);
    }

    @Override
    public void setAccCalibrationStatusCalibrationTimeout() {
        Log.d("IMUCalibrationStart1", "setAccCalibrationStatusCalibrationTimeout");
        // Timeout posts the failure code, so the user sees the same toast and the screen closes
        // just as it does on failure.
        handler.sendEmptyMessage(ACC_STATUS_CALIBRATION_FAILED);
    }
}
