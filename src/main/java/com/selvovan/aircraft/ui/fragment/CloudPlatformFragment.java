/*
 * Gimbal settings screen. It reads the gimbal mode PV_GIM_MODE on each resume and lets the user
 * switch between follow (0) and FPV (1). It can also start an automatic calibration, toggle a
 * homing tilt and open an advanced settings page. Commands go out through PVSDK_AP03_API, and
 * results come back through two listener callbacks registered in setListener and removed in
 * onDestroyView. Each callback stores any value in a field and sends a message code to
 * CloudHandler, whose handleMessage updates the radio buttons, toasts and progress dialog.
 * initData creates powerApiSDK, ap03Manager and myHandler, which those listeners and callbacks
 * rely on.
 */
package com.selvovan.aircraft.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.ProgressDialogUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerSDKCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03NotifyOnGimbalParameterResultIntListener;

public class CloudPlatformFragment extends BaseFragment implements View.OnClickListener, PowerSDKCallback.Ap03NotifyOnGimbalCalibrationResultListener, Ap03NotifyOnGimbalParameterResultIntListener {
	private static final String TAG = "CloudPlatformFragment";
	private TextView mTitle;
	private ImageView closeBt;
	private PVSDK_AP03_API powerApiSDK;
	private Ap03Manager ap03Manager;

	private TextView gimPitchValue, gimYawValue;
	private AppCompatSeekBar pitchSeekbar, yawSeekbar;
	TextView mCloudFineTuning;
	/**
	 * Last PV_GIM_MODE value downloaded. The parameter callback writes it and handleMessage reads
	 * it: 0 checks follow, 1 checks FPV.
	 */
	private long gimbalMode;
	private RadioButton followBtn;
	private RadioButton fpvBtn;
	private TextView mCloudCalibration;
	private TextView mGimbalHomingroDown;
	private TextView mSeniorSetView;
	/**
	 * Homing toggle state: 0 means the next tap sends -90, and 1 means the next tap sends -10.
	 */
	private int clickNum = 0;

	private static final int PITCH_VALUE_SETTING = 1;
	private static final int YAW_VALUE_SETTING = 2;
	private static final int GET_GIMBAL_MODE = 3;
	private static final int SET_GIMBAL_MODE = 4;
	/**
	 * Calibration outcome codes; GIMBAL_CABRATIONING is sent once for each ADJUSTING report.
	 */
	private static final int GIMBAL_CABRATION_SUCCESS = 6;
	private static final int GIMBAL_CABRATION_FAILED = 7;
	private static final int GET_GIMBAL_CALLBACK_VALUE = 5;
	private static final int GIMBAL_CABRATIONING = 8;//标定中
	private CloudHandler myHandler;
	private ProgressDialog mProgressDialog;
	private int mProgress;
	private AirCraftControlActivity mContext;
	@Override
	public void setGetGimbalParameterResult(String result, String param, int value) {
		Log.d("safdsadfadfafdfdf", "s==" + result + "s1====" + param + "i==" + value);
		if (result.equals("DOWNLOAD_SUCCESS")) {
			if (param.equals("PV_GIM_MODE")) {
				gimbalMode = value;
				myHandler.sendEmptyMessage(GET_GIMBAL_MODE);
			}
		} else if (result.equals("UPLOAD_SUCCESS")) {
			if (param.equals("PV_GIM_MODE")) {
				myHandler.sendEmptyMessage(SET_GIMBAL_MODE);
			}
		}
	}

	@Override
	public void getGimbalCalibrationResult(String status, int progress) {
		Log.d(TAG, "s==" + status + "i==" + progress);
		if (status.equals("SUCCESS")) {
			myHandler.sendEmptyMessage(GIMBAL_CABRATION_SUCCESS);
		} else if (status.equals("FAIL")) {
			myHandler.sendEmptyMessage(GIMBAL_CABRATION_FAILED);
		} else if (status.equals("ADJUSTING")) {

			mProgress = progress;
			myHandler.sendEmptyMessage(GIMBAL_CABRATIONING);
		}
	}

	/**
	 * Handler bound to the fragment given at construction; referenceHandleMessage forwards each
	 * message to that fragment's handleMessage.
	 */
	private static class CloudHandler extends BaseHandleReference<CloudPlatformFragment> {

		public CloudHandler(CloudPlatformFragment cloudPlatformActivity) {
			super(cloudPlatformActivity);
		}

		@Override public void referenceHandleMessage(CloudPlatformFragment cloudPlatformActivity, Message msg) {
			cloudPlatformActivity.handleMessage(msg);
		}
	}

	/**
	 * Runs the UI side of every callback, so views are touched here rather than inside the
	 * callbacks themselves.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case PITCH_VALUE_SETTING:

				break;
			case YAW_VALUE_SETTING:

				break;
			case GET_GIMBAL_MODE:
				// A mode other than 0 or 1 leaves both radio buttons as they were.
				if (gimbalMode == 0) {
					followBtn.setChecked(true);
				} else if (gimbalMode == 1) {
					fpvBtn.setChecked(true);
				}
				break;
			case SET_GIMBAL_MODE:
				ToastUtils.shortToast(R.string.AP03_GeneralSetting_185);
				break;
			case GIMBAL_CABRATION_SUCCESS:
				ToastUtils.shortToast(R.string.AP03_GeneralSetting_274);
				ProgressDialogUtils.dismissDialog();
				break;
			case GIMBAL_CABRATION_FAILED:
				ToastUtils.shortToast(R.string.AP03_GeneralSetting_275);
				ProgressDialogUtils.dismissDialog();
				break;
			case GIMBAL_CABRATIONING://标定中
				ProgressDialogUtils.showDialog(getActivity(), getResources().getString(R.string.AP03_GeneralSetting_43));
				break;
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.aircraft_fragment_cloud_platform_setting_layout;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The cast requires the host activity to be an AirCraftControlActivity; mContext is used
		// when opening the advanced settings page.
		mContext= (AirCraftControlActivity) getActivity();
		mTitle = findViewById(R.id.general_setting_title_tv);
		mTitle.setText(getString(R.string.AP03_GeneralSetting_187));
		closeBt = findViewById(R.id.general_setting_close_iv);
		gimPitchValue = findViewById(R.id.gimbal_pitch_angle_value);
		gimYawValue = findViewById(R.id.gimbal_pitch_Yaw_value);
		pitchSeekbar = findViewById(R.id.seekbar_pitch_angle_alarm);
		yawSeekbar = findViewById(R.id.seekbar_Yaw_angle_alarm);
		mCloudFineTuning = findViewById(R.id.cloud_fine_tuning);
		fpvBtn = findViewById(R.id.aircraft_fpv_btn);
		followBtn = findViewById(R.id.aircraft_follow_btn);
		mCloudCalibration = findViewById(R.id.cloud_automatic_calibration);
		mGimbalHomingroDown = findViewById(R.id.gimbal_homing_or_down);
		mSeniorSetView = findViewById(R.id.gimbal_senior_set);
	}

	@Override
	protected void initData() {
		powerApiSDK = PVSDK_AP03_API.getInstance();
		ap03Manager = Ap03Manager.getInstance();
		myHandler = new CloudHandler(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Radio clicks upload at once; the success toast comes back through
		// setGetGimbalParameterResult and SET_GIMBAL_MODE.
		if (id == R.id.aircraft_fpv_btn) {
			powerApiSDK.uploadGimbalIntParameter("PV_GIM_MODE", 1);
		} else if (id == R.id.aircraft_follow_btn) {
			powerApiSDK.uploadGimbalIntParameter("PV_GIM_MODE", 0);
		} else if (id == R.id.cloud_automatic_calibration) {
			// Calibration is refused with a toast while the aircraft reports itself armed.
			if (Ap03ConnectSdk.getInstance().isArmed) {
				ToastUtils.shortToast(R.string.AP03_Msg_195);
				return;
			}

			// Only the listener given here starts the calibration. The settings view is closed
			// right after the dialog is shown, before the user answers.
			DialogUtils.customDialog(requireActivity(),
					"",
					getString(R.string.AP03_GeneralSetting_199),
					getString(R.string.AP03_Activation_6),
					getString(R.string.AP03_Activation_9),
					new DialogUtils.OnClickListener() {
						@Override public void onClick(View v) {
							powerApiSDK.startUpGimbalCalibration();
						}
					},null);
			SettingUtils.closeView((AirCraftControlActivity) getActivity());
		} else if (id == R.id.gimbal_homing_or_down) {
			// Alternates on each tap: the first tap sends -90 as the first angle and sets clickNum
			// to 1, and the next sends -10 and returns it to 0. The count starts at 0 for each
			// fragment instance.
			if (clickNum == 0) {
				powerApiSDK.setGimbalAngle(-90, 0, 0);
				clickNum++;
			} else if (clickNum == 1) {
				powerApiSDK.setGimbalAngle(-10, 0, 0);
				clickNum--;
			}
		} else if (id == R.id.gimbal_senior_set) {
			// Opens secondary page 107, passing this fragment to SettingUtils.
			SettingUtils.addSecondaryFragment(mContext,107,this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requested on every resume so the radios match the gimbal after returning to this screen;
		// the answer arrives through setGetGimbalParameterResult.
		powerApiSDK.downloadGimbalParameter("PV_GIM_MODE");
	}

	@Override
	protected void setListener() {
		super.setListener();
		closeBt.setOnClickListener(v -> {SettingUtils.closeView((AirCraftControlActivity) getActivity());});
		// Calibration progress and parameter results are delivered to this fragment from here
		// until onDestroyView clears them.
		powerApiSDK.setAp03NotifyOnGimbalCalibrationResultListener(this);
		fpvBtn.setOnClickListener(this);
		followBtn.setOnClickListener(this);
		mCloudCalibration.setOnClickListener(this);
		mGimbalHomingroDown.setOnClickListener(this);
		mSeniorSetView.setOnClickListener(this);
		// A click on fine tuning only posts the CLICK_GIMBAL_FINE_TUNING code on RxBus; this
		// fragment does nothing further with it.
		mCloudFineTuning.setOnClickListener(v -> {RxBus.get().post(RxBusConstant.CLICK_GIMBAL_FINE_TUNING);});
		ap03Manager.addAp03NotifyOnGimbalParameterResultIntListener(this);

		pitchSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		yawSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}

	private void initProgress() {

		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setTitle(getString(R.string.AP03_GeneralSetting_198));
		mProgressDialog.setMax(100);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(false);

	}

	@Override
	public void onDestroyView() {
		// Detaches both callback sources along with the view, so no new callbacks arrive after the
		// views are gone.
		ap03Manager.removeAp03NotifyOnGimbalParameterResultIntListener(this);
		powerApiSDK.setAp03NotifyOnGimbalCalibrationResultListener(null);
		super.onDestroyView();
	}
}
