/*
 * Presents the calibration settings page with two tabs, one for the IMU and one for the magnetic
 * sensor. Each tab has a button that closes the settings layout and starts the matching
 * calibration activity. The radio group only swaps which of the two layouts is visible. Back
 * removes secondary page 105 and close shuts the whole settings layout. The same removal also
 * happens automatically when an arm notification reports true.
 */
package com.selvovan.aircraft.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.activity.MagCalibrationStartActivity;
import com.selvovan.aircraft.ui.activity.NewIMUCalibrationActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.natives.PVSDK_AP03_API;

public class IMUCalibrationFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTitle;
    private ImageView mBackBt;
    private ImageView mCloseBt;
    /**
     * Host activity cast from getContext. Every navigation call here needs the host to be an
     * AirCraftControlActivity, otherwise the cast in initView throws.
     */
    private AirCraftControlActivity mContext;
    private PVSDK_AP03_API powerApiSDK;
    private RadioGroup mRadioGroup;
    private ConstraintLayout mIMULayout;
    private ConstraintLayout mSensorLayout;
    private TextView imuCalibrationBtn;
    private TextView magCalibrationBtn;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_imu_calibration_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle = findViewById(R.id.general_setting_title_tv);
        mTitle.setText(getString(R.string.AP03_GeneralSetting_22));

        mBackBt = findViewById(R.id.general_setting_back_iv);
        // Made visible if it is not already, since this page handles back clicks in onClick.
        if (mBackBt.getVisibility() != View.VISIBLE) {
            mBackBt.setVisibility(View.VISIBLE);
        }

        mCloseBt = findViewById(R.id.general_setting_close_iv);

        mContext = (AirCraftControlActivity) getContext();

        mRadioGroup = findViewById(R.id.calibration_group);
        mIMULayout = findViewById(R.id.imu_calibration_layout);
        mSensorLayout = findViewById(R.id.sensor_calibration_layout);

        imuCalibrationBtn = findViewById(R.id.imu_calibration_sure_text);
        magCalibrationBtn = findViewById(R.id.mag_calibration_sure_text);

        // Selects the IMU tab on creation; the visibility of the two layouts is swapped only by
        // the listener added in setListener.
        mRadioGroup.check(R.id.calibration_imu_btn);
    }

    @Override
    protected void setListener() {

        super.setListener();
        mBackBt.setOnClickListener(this);
        mCloseBt.setOnClickListener(this);
        imuCalibrationBtn.setOnClickListener(this);
        magCalibrationBtn.setOnClickListener(this);
        // After each tab change exactly one of the two layouts is visible. Any other checked id
        // leaves both as they are.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.calibration_imu_btn) {
                mIMULayout.setVisibility(View.VISIBLE);
                mSensorLayout.setVisibility(View.GONE);
            } else if (checkedId == R.id.calibration_mag_btn) {
                mIMULayout.setVisibility(View.GONE);
                mSensorLayout.setVisibility(View.VISIBLE);
            }
        });

        if (getActivity() != null) {
            // The fragment is the lifecycle owner, so this observer lives only as long as this
            // fragment. Whenever arming is reported as true, secondary page 105 is
            // removed.
            LiveDataBusX.getInstance().with("FLY_ISARM_NOTIFY", Boolean.class).observe(this, isArmed -> {
                if (isArmed) {
                    SettingUtils.removeSecondaryFragment(mContext, 105);
                }
            });
        }
    }

    @Override
    protected void initData() {

        powerApiSDK = PVSDK_AP03_API.getInstance();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Uses the same page number 105 as the arm observer in setListener.
        if (id == R.id.general_setting_back_iv) {
            SettingUtils.removeSecondaryFragment(mContext, 105);
        } else if (id == R.id.general_setting_close_iv) {
            SettingUtils.closeGeneralSettingLayout(mContext);
        } else if (id == R.id.imu_calibration_sure_text) {
            // For both calibration buttons, the settings layout is closed before the activity
            // starts, using the activity captured in initView.
            SettingUtils.closeGeneralSettingLayout(mContext);
            Intent intent = new Intent();
            intent.setClass(mContext, NewIMUCalibrationActivity.class);
            startActivity(intent);
        } else if (id == R.id.mag_calibration_sure_text) {
            SettingUtils.closeGeneralSettingLayout(mContext);
            Intent intent1 = new Intent();
            intent1.setClass(mContext, MagCalibrationStartActivity.class);
            startActivity(intent1);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
