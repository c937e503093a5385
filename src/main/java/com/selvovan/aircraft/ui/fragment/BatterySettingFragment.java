/*
 * Shows aircraft battery telemetry and edits two flight-controller battery parameters: the
 * low-battery alarm threshold BAT_CRIT_THR and the toggle BAT_RTL_BUTTON. Telemetry arrives over
 * RxBus as sparse arrays and is written straight into the views. The two parameters are requested
 * on each resume, and their answers come back through the Ap03Manager float and int callbacks.
 * Those callbacks switch to the UI thread and update the controls after a download. After an
 * upload they post a success or failure code to a handler that shows a toast. Registration happens
 * in initView and setListener and is undone in onDestroy.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03SetGetParamResultListener;

import java.util.Timer;
import java.util.TimerTask;

public class BatterySettingFragment extends BaseFragment implements Ap03SetGetParamResultListener{
	private TextView mTitle;
	private ImageView closeBt;
	private PVSDK_AP03_API powerApiSDK;
	private ImageView batteryIcon1, batteryIcon2, batteryIcon3, batteryVoltage, batteryTem;
	private TextView batteryNum1, batteryNum2, batteryNum3, voltageNum, temNum, flyTime, serialNum, cycleTime, lowBatteryText, currentState, madeDate,batteryVer;
	private AppCompatSeekBar lowBatteryBar;
	private ToggleButton mBatRtlBtn;
	/**
	 * One-shot timer for the delayed BAT_RTL_BUTTON download; it is non-null only between onResume
	 * and onPause.
	 */
	private Timer timer;

	/**
	 * Message codes that both parameter callbacks send to batterySetHandler after an upload
	 * reports SUCCESS or FAILED.
	 */
	private static final int BATTERY_SET_SUCCESS=0x2711;
	private static final int BATTERY_SET_FAILED=0x2712;
	/**
	 * Built with this fragment so that its messages reach dealWithMessage on this instance.
	 */
	private BatterySetHandler batterySetHandler=new BatterySetHandler(this);
	@Override
	protected int getLayoutResId() {
		return R.layout.aircraft_fragment_battery_setting_layout;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Pairs with the unregister in onDestroy; the two @Subscribe methods below receive bus
		// events only while this registration holds.
		RxBus.get().register(this);
		mTitle = findViewById(R.id.general_setting_title_tv);
		closeBt = findViewById(R.id.general_setting_close_iv);
		batteryIcon1 = findViewById(R.id.battery_icon1);
		batteryIcon2 = findViewById(R.id.battery_icon2);
		batteryIcon3 = findViewById(R.id.battery_icon3);
		batteryVoltage = findViewById(R.id.battery_voltage_icon);
		batteryTem = findViewById(R.id.battery_tem_icon);
		batteryNum1 = findViewById(R.id.battery_num1);
		batteryNum2 = findViewById(R.id.battery_num2);
		batteryNum3 = findViewById(R.id.battery_num3);
		voltageNum = findViewById(R.id.battery_voltage_num);
		temNum = findViewById(R.id.battery_tem_num);
		flyTime = findViewById(R.id.flight_time);
		serialNum = findViewById(R.id.battery_serial_number);
		cycleTime = findViewById(R.id.battery_cycles);
		lowBatteryBar = findViewById(R.id.seekbar_low_battery_alarm);
		lowBatteryText = findViewById(R.id.low_battery_alarm_percent);
		currentState = findViewById(R.id.battery_current_state);
		madeDate = findViewById(R.id.battery_made_date);
		batteryVer = findViewById(R.id.battery_firware_version);
		mBatRtlBtn = findViewById(R.id.bat_rtl_toggle);
		mTitle.setText(getString(R.string.AP03_GeneralSetting_172));
	}

	@Override
	protected void initData() {
		powerApiSDK = PVSDK_AP03_API.getInstance();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The threshold is requested at once and the RTL toggle 500 ms later on the timer's
		// thread; both answers arrive through the listeners registered in setListener.
		powerApiSDK.downloadParameter("BAT_CRIT_THR");

		TimerTask timerTask=new TimerTask() {
			@Override public void run() {
				powerApiSDK.downloadParameter("BAT_RTL_BUTTON");
			}
		};
		// A new Timer is made on each resume and cancelled in onPause, so leaving within 500 ms
		// drops the pending BAT_RTL_BUTTON request.
		timer=new Timer();
		timer.schedule(timerTask,500);
	}

	@Override
	public void onPause() {
		super.onPause();
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		closeBt.setOnClickListener(v -> {SettingUtils.closeView((AirCraftControlActivity) getActivity());});

		// Both listener kinds are needed because the threshold is a float parameter and the RTL
		// toggle an int parameter; each one is removed in onDestroy.
		Ap03Manager.getInstance().setUpAndDownFloatParamListener(this);
		Ap03Manager.getInstance().setUpAndDownIntParamListener(this);

		lowBatteryBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Last reported seekbar position, kept so that onStopTrackingTouch can upload it.
			int progress;
			@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				this.progress=progress;
				// Seekbar positions are offset by 18 to give the percent shown: progress 12 shows
				// "30".
				lowBatteryText.setText(String.valueOf(progress+18));
			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override public void onStopTrackingTouch(SeekBar seekBar) {
				// Uploads only when the drag ends, as a fraction: progress 12 sends 30/100 = 0.3f.
				// A setProgress call made after a download does not reach this method, so the
				// downloaded value is not sent back.
				powerApiSDK.uploadFloatParameter("BAT_CRIT_THR",(float)(progress+18)/100);
			}
		});
		mBatRtlBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// isChecked already holds the new state when the click listener runs, so checked
				// sends 1 and unchecked sends 0. Setting the toggle after a download uses
				// setChecked, which does not fire this click listener.
				if(mBatRtlBtn.isChecked()){
					powerApiSDK.uploadIntParameter("BAT_RTL_BUTTON",1);
				}else{
					powerApiSDK.uploadIntParameter("BAT_RTL_BUTTON",0);
				}
			}
		});
	}

	@Subscribe(code = RxBusConstant.REMOVE_ADDED_VIEW)
	public void getBatteryInfo(SparseIntArray parameterInfo){
		int Soc = parameterInfo.get(0);
		int Vol1 = parameterInfo.get(1);
		int Vol2 = parameterInfo.get(2);
		int Vol3 = parameterInfo.get(3);
		int Tem = parameterInfo.get(4);
		int flyTimer = parameterInfo.get(5);
		int fccRemaing = parameterInfo.get(6);
		int circle = parameterInfo.get(7);
		int statusInfo2 = parameterInfo.get(8);
		int statusInfo3 = parameterInfo.get(9);

		setValtagesUI1(Vol1, Soc);
		setValtagesUI2(Vol2, Soc);
		setValtagesUI3(Vol3, Soc);
		setValtagesUI(Vol1, Vol2, Vol3);
		setTemUI(Tem);
		flyTime.setText(String.valueOf(flyTimer));
		cycleTime.setText(getString(R.string.AP03_GeneralSetting_183)+circle);
		// The state line is always the label followed by "N/A", whatever the payload holds.
		currentState.setText(getString(R.string.AP03_GeneralSetting_181)+"N/A");
	}

	@Subscribe(code = RxBusConstant.CAMERA_PHOTO_SETTING_DATA_CHANGE)
	public void getBatterySnCode(SparseArray<String> info){
		String snCode = info.get(0);
		String data = info.get(1);
		String batVersion = info.get(2);
		String batSn=getString(R.string.AP03_GeneralSetting_182)+snCode;
		String dataFomat=getString(R.string.AP03_GeneralSetting_184)+data;
		String batVer=getString(R.string.AP03_Upgrade_114)+":"+batVersion;
		serialNum.setText(batSn);
		madeDate.setText(dataFomat);
		batteryVer.setText(batVer);
	}


	/**
	 * Clamps soc to 0..100 and picks the icon in 20-point bands whose upper bounds are exclusive.
	 * Soc 45 falls in the <60 band and shows aircraft_battery_60, soc 80 shows
	 * aircraft_battery_100, and -5 clamps to 0 and shows aircraft_battery_20. The label shows vol
	 * divided by 1000, so 3850 reads "3.85V". The null check skips the update when the views are
	 * not set.
	 */
	private void setValtagesUI1(int vol, int soc){
		if(batteryIcon1!= null &&batteryNum1 != null){
			if(soc <0)soc=0;
			if(soc >100)soc=100;
			int num;
			if(soc < 20){
				num = R.mipmap.aircraft_battery_20;
			}else if(soc < 40){
				num = R.mipmap.aircraft_battery_40;
			}else if(soc < 60){
				num = R.mipmap.aircraft_battery_60;
			}else if(soc < 80){
				num = R.mipmap.aircraft_battery_80;
			}else{
				num = R.mipmap.aircraft_battery_100;
			}
			batteryIcon1.setImageResource(num);
			batteryNum1.setText(String.valueOf(vol/1000.0f+"V"));
		}
	}
	/**
	 * Same banding and formatting as setValtagesUI1, applied to the second icon and label.
	 */
	private void setValtagesUI2(int vol, int soc){
		if(batteryIcon2!= null && batteryNum2 != null){
			if(soc <0)soc=0;
			if(soc >100)soc=100;
			int num;
			if(soc < 20){
				num = R.mipmap.aircraft_battery_20;
			}else if(soc < 40){
				num = R.mipmap.aircraft_battery_40;
			}else if(soc < 60){
				num = R.mipmap.aircraft_battery_60;
			}else if(soc < 80){
				num = R.mipmap.aircraft_battery_80;
			}else{
				num = R.mipmap.aircraft_battery_100;
			}
			batteryIcon2.setImageResource(num);
			batteryNum2.setText(String.valueOf(vol/1000.0f+"V"));
		}
	}
	/**
	 * Same banding and formatting as setValtagesUI1, applied to the third icon and label.
	 */
	private void setValtagesUI3(int vol, int soc){
		if(batteryIcon3!= null && batteryNum3 != null){
			if(soc <0)soc=0;
			if(soc >100)soc=100;
			int num;
			if(soc < 20){
				num = R.mipmap.aircraft_battery_20;
			}else if(soc < 40){
				num = R.mipmap.aircraft_battery_40;
			}else if(soc < 60){
				num = R.mipmap.aircraft_battery_60;
			}else if(soc < 80){
				num = R.mipmap.aircraft_battery_80;
			}else{
				num = R.mipmap.aircraft_battery_100;
			}
			batteryIcon3.setImageResource(num);
			batteryNum3.setText(String.valueOf(vol/1000.0f+"V"));
		}
	}

	/**
	 * Sums the three raw values before dividing by 1000: 3850 + 3900 + 3870 = 11620 shows
	 * "11.62V".
	 */
	private void setValtagesUI(int vol1,int vol2,int vol3){
		if(voltageNum != null){
			int vol = vol1+vol2+vol3;
			voltageNum.setText(String.valueOf(vol/1000.0f+"V"));
		}
	}
	/**
	 * Shows the raw temperature value, unscaled, with a ℃ suffix.
	 */
	private void setTemUI(int tem){
		if(temNum != null){
			temNum.setText(String.valueOf(tem+"℃"));
		}
	}

	@Override
	public void onDestroy() {
		RxBus.get().unRegister(this);
		Ap03Manager.getInstance().removeUpAndDownFloatParamListener(this);
		Ap03Manager.getInstance().removeUpAndDownIntParamListener(this);
		super.onDestroy();
	}

	@Override public void onSetGetFloatParamDate(String type, String result, String name, float value) {
		Log.d("dsafdasfsadadsfad","battary===type==="+type+"result===="+result+"name====="+name+"value======"+value);
		// Returns while the fragment is detached, because runOnUiThread needs the activity; the
		// lambda then touches views only on the UI thread.
		if(getActivity()==null)return;
		getActivity().runOnUiThread(()->{
			// Any upload result, whatever the parameter name, ends in a toast through the handler;
			// a FAILED download changes nothing.
			if(type.equals("UPLOAD")){
				if(result.equals("SUCCESS")){
					batterySetHandler.sendEmptyMessage(BATTERY_SET_SUCCESS);
				}else if(result.equals("FAILED")){
					batterySetHandler.sendEmptyMessage(BATTERY_SET_FAILED);
				}
			}else if(type.equals("DOWNLOAD")){
				if(result.equals("SUCCESS")){
					if(name.equals("BAT_CRIT_THR")){
						// Converts the fraction back into a seekbar position: 0.25 gives (int)25.0
						// - 18 = 7 and shows "25". setProgress also fires onProgressChanged, which
						// writes the same text.
						lowBatteryBar.setProgress((int)(value*100)-18);
						lowBatteryText.setText(String.valueOf((int)(value*100)));
					}

				}else if(result.equals("FAILED")){

				}
			}
		});
	}

	@Override public void onSetGetIntParamDate(String type, String result, String name, int value) {
		Log.d("dsafdasfsadadsfad","battary===type==="+type+"result===="+result+"name====="+name+"value======"+value);
		// Same detach check, threading and upload handling as the float callback.
		if(getActivity()==null)return;
		getActivity().runOnUiThread(()->{
			if(type.equals("UPLOAD")){
				if(result.equals("SUCCESS")){
					batterySetHandler.sendEmptyMessage(BATTERY_SET_SUCCESS);
				}else if(result.equals("FAILED")){
					batterySetHandler.sendEmptyMessage(BATTERY_SET_FAILED);
				}
			}else if(type.equals("DOWNLOAD")){
				if(result.equals("SUCCESS")){
					if(name.equals("BAT_RTL_BUTTON")){
						// Only 0 and 1 change the toggle; any other value leaves it as it was.
						if(value==0){
							mBatRtlBtn.setChecked(false);
						}else if(value==1){
							mBatRtlBtn.setChecked(true);
						}
					}

				}else if(result.equals("FAILED")){

				}
			}
		});
	}

	@Override public void onSetGetLongParamDate(String type, String result, String name, long value) {

	}

	/**
	 * Maps the two upload codes to their success and failure toasts; any other code is ignored.
	 */
	private void dealWithMessage(Message msg){
		switch(msg.what){
			case BATTERY_SET_SUCCESS:
				ToastUtils.shortToast(R.string.AP03_GeneralSetting_185);
				break;
			case BATTERY_SET_FAILED:
				ToastUtils.shortToast(R.string.AP03_GeneralSetting_186);
				break;
		}
	}

	/**
	 * Handler bound to the fragment passed at construction; referenceHandleMessage receives that
	 * fragment and forwards the message to dealWithMessage.
	 */
	private static class BatterySetHandler extends BaseHandleReference<BatterySettingFragment>{

		public BatterySetHandler(BatterySettingFragment batterySettingFragment) {
			super(batterySettingFragment);
		}

		@Override public void referenceHandleMessage(BatterySettingFragment batterySettingFragment, Message msg) {
			batterySettingFragment.dealWithMessage(msg);
		}
	}
}
