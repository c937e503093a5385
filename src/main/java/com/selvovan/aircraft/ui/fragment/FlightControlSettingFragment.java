/*
 * Settings page that reads four flight-control parameters from the aircraft (the NEW_USER flag,
 * the return altitude and the vertical and horizontal geofence distances) and lets the user change
 * them. onResume requests downloads spaced out on the shared mParamTimer; the SDK result callbacks
 * only store values in fields and post message codes to flyControllerHandler, and dealWithMessage
 * then updates the views. Edited values are range-checked in onEditorAction and uploaded, and the
 * views change only when the aircraft's upload result comes back. A confirmed change of NEW_USER
 * schedules uploads of preset limits for the new mode. Listeners registered in initView and
 * setListener are removed in onDestroy, which also cancels the timer.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03CurrentModeListener;
import com.selvovan.sdk.callback.Ap03SetGetParamResultListener;

import java.util.Timer;
import java.util.TimerTask;

/*
 * 飞行控制 */
public class FlightControlSettingFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, Ap03SetGetParamResultListener, Ap03CurrentModeListener {

    /**
     * Handler message codes. SET_MAX_HOR_MODE_TIMEOUT stands for any float upload that timed out
     * or failed.
     */
    private static final int SET_NEW_MODE_SUCCESS = 1;
    private static final int GET_NEW_MODE_SUCCESS = 2;

    private static final int SET_RTL_MODE = 3;
    private static final int GET_RTL_MODE = 4;


    private static final int SET_MAX_VER_MODE = 5;
    private static final int GET_MAX_VER_MODE = 6;


    private static final int SET_MAX_HOR_MODE = 7;
    private static final int GET_MAX_HOR_MODE = 8;


    /**
     * SET_NEW_MODE_FAILED is posted for any int upload timeout or failure. The GET_*_FAILED codes
     * come from download timeouts (and, for NEW_USER, download failures too), and each makes the
     * handler request the same parameter again.
     */
    private static final int SET_NEW_MODE_FAILED = 9;
    private static final int GET_NEW_MODE_FAILED = 10;

    private static final int GET_MAX_VER_FAILED = 11;
    private static final int GET_MAX_HOR_FAILED = 12;
    private static final int GET_RTL_FAILED = 13;
    private static final int GET_CURRENT_MODE = 14;
    private static final int SET_MAX_HOR_MODE_TIMEOUT = 15;


    /**
     * powerApiSDK and ap03Manager are assigned in initData. setListener and onResume call into
     * them, so both must run after initData or they hit a null reference.
     */
    private PVSDK_AP03_API powerApiSDK;
    private Ap03Manager ap03Manager;

    private AirCraftControlActivity mContext;
    private TextView mTitle;
    private TextView mUserLocationTv;
    private TextView mNewModeTitle;
    private TextView mNewModeContent;
    private RelativeLayout mRockerExpLayout;
    private RelativeLayout mCalibartionLayout;
    private TextView mMaxHightValue;
    private TextView mMaxDistanceValue;
    private EditText mMaxHightEdit;
    private EditText mMaxDistanceEdit;
    private EditText mReturnHightEdit;

    private ToggleButton mNewModeSwitch;
    private ToggleButton mMaxDistanceSwitch;
    private TextView mMaxDistanceText;
    private SPHelperUtils spUtil;
    private ImageView closeBt;

    /**
     * Last NEW_USER value reported by the aircraft: 0 for normal mode and 1 for new-user mode. It
     * stays 0 until the first result, and the handler branches do nothing for any other value.
     */
    private int newModeFlag;

    /**
     * mMaxVerValue, mMaxHorValue and mReturnAltitude hold downloaded values, while mUpMaxVerValue
     * and mUpMaxHorValue hold upload-confirmed ones. Each is written in the callback before its
     * message is posted, so the handler reads the new value.
     */
    private float mMaxVerValue;
    private float mMaxHorValue;
    private float mReturnAltitude;
    private float mUpMaxVerValue;
    private float mUpMaxHorValue;

    /**
     * Last confirmed values, used to restore an editor after out-of-range input or an unconfirmed
     * upload. They are 0 until the first successful callback.
     */
    private float LOCAL_MAX_VER_VALUE;
    private float LOCAL_MAX_HOR_VALUE;
    private float LOCAL_MAX_RETURN_VALUE;

    /**
     * Messages from the SDK callbacks go through this handler into dealWithMessage.
     * BaseHandleReference is given the fragment as its reference.
     */
    private FlyControllerHandler flyControllerHandler = new FlyControllerHandler(this);

    /**
     * Every delayed parameter request in this class is scheduled on this one Timer, so its tasks
     * run one at a time on the timer's thread. After onDestroy cancels it, any further schedule
     * call throws IllegalStateException.
     */
    private final Timer mParamTimer = new Timer();


    private static class FlyControllerHandler extends BaseHandleReference<FlightControlSettingFragment> {

        public FlyControllerHandler(FlightControlSettingFragment reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(FlightControlSettingFragment reference, Message msg) {
            reference.dealWithMessage(msg);
        }
    }

    private String TAG = "FlightControlSettingFragment";

    private void dealWithMessage(Message msg) {
        // Messages can still arrive after the fragment is detached, from late SDK callbacks or
        // timer-driven requests. Returning here keeps them from touching views or resources.
        if (!isAdded()) return;
        switch (msg.what) {
            case GET_NEW_MODE_SUCCESS:
                if (isAdded()) {
                    // Flag 0 shows the editable limits and flag 1 the fixed value texts.
                    // setChecked does not fire the switch's click listener, so no upload follows.
                    if (newModeFlag == 0) {
                        mNewModeSwitch.setChecked(false);
                        mOpenNewModeStatus(false);
                    } else if (newModeFlag == 1) {
                        mNewModeSwitch.setChecked(true);
                        mOpenNewModeStatus(true);
                    }
                }
                break;

            case SET_NEW_MODE_SUCCESS:
                // Leaving new-user mode puts back normal limits: vertical 120, and horizontal 1000
                // if the distance switch is on or -1 (the value shown as switch off) if it is not.
                // Their upload results then refresh the editors through SET_MAX_VER_MODE and
                // SET_MAX_HOR_MODE.
                if (newModeFlag == 0) {
                    TimerTask mFlyTask = new TimerTask() {
                        @Override
                        public void run() {
                            powerApiSDK.uploadFloatParameter("GF_MAX_VER_DIST", (float) 120);
                        }
                    };
                    Timer mFlyTimer = mParamTimer;
                    // The vertical upload runs 200 ms and the horizontal one 400 ms after this
                    // message, one after the other on the shared timer.
                    mFlyTimer.schedule(mFlyTask, 200);

                    if (mMaxDistanceSwitch.isChecked()) {
                        TimerTask mMaxFlyTask = new TimerTask() {
                            @Override
                            public void run() {
                                powerApiSDK.uploadFloatParameter("GF_MAX_HOR_DIST", (float) 1000);
                            }
                        };
                        Timer mMaxFlyTimer = mParamTimer;
                        mMaxFlyTimer.schedule(mMaxFlyTask, 400);
                    } else {
                        TimerTask mMaxFlyTask = new TimerTask() {
                            @Override
                            public void run() {
                                powerApiSDK.uploadFloatParameter("GF_MAX_HOR_DIST", (float) -1);
                            }
                        };
                        Timer mMaxFlyTimer = mParamTimer;
                        mMaxFlyTimer.schedule(mMaxFlyTask, 400);
                    }
                    // The layout switch and the toast happen at once, before the scheduled uploads
                    // run, so the editors show the old values until the upload results arrive.
                    mOpenNewModeStatus(false);
                    ToastUtils.shortToast(R.string.AP03_GeneralSetting_74);
                } else if (newModeFlag == 1) {
                    // Entering new-user mode sets both limits to 30, with both uploads scheduled
                    // 200 ms out.
                    TimerTask mFlyTask = new TimerTask() {
                        @Override
                        public void run() {
                            powerApiSDK.uploadFloatParameter("GF_MAX_VER_DIST", (float) 30);
                        }
                    };
                    Timer mFlyTimer = mParamTimer;
                    mFlyTimer.schedule(mFlyTask, 200);
                    TimerTask mMaxFlyTask = new TimerTask() {
                        @Override
                        public void run() {
                            powerApiSDK.uploadFloatParameter("GF_MAX_HOR_DIST", (float) 30);
                        }
                    };
                    Timer mMaxFlyTimer = mParamTimer;
                    mMaxFlyTimer.schedule(mMaxFlyTask, 200);
                    mOpenNewModeStatus(true);
                    ToastUtils.shortToast(R.string.AP03_GeneralSetting_71);
                }
                break;
            case SET_RTL_MODE:
                ToastUtils.shortToast(R.string.AP03_GeneralSetting_185);
                break;
            case GET_RTL_MODE:
                // A downloaded altitude of 0 or less is shown as 20, the lowest value
                // onEditorAction accepts. The int cast drops any fraction, so 35.7 shows as 35.
                if (mReturnAltitude <= 0) {
                    mReturnAltitude = 20;
                }
                mReturnHightEdit.setText(String.valueOf((int) mReturnAltitude));

                break;
            case SET_MAX_VER_MODE:
                if (newModeFlag == 0) {
                    mMaxHightEdit.setText(String.valueOf((int) mUpMaxVerValue));
                } else if (newModeFlag == 1) {
                    // The cast applies to the value before "m" is appended, so 30.0 shows as
                    // "30m".
                    mMaxHightValue.setText(String.valueOf((int) mUpMaxVerValue + "m"));
                }
                ToastUtils.shortToast(R.string.AP03_GeneralSetting_185);
                break;
            case GET_MAX_VER_MODE:
                // Same substitution as for the return altitude: a value of 0 or less shows as 20.
                if (mMaxVerValue <= 0) {
                    mMaxVerValue = 20;
                }
                if (newModeFlag == 0) {
                    mMaxHightEdit.setText(String.valueOf((int) mMaxVerValue));
                } else if (newModeFlag == 1) {
                    mMaxHightValue.setText(String.valueOf((int) mMaxVerValue + "m"));
                }

                break;
            case SET_MAX_HOR_MODE:
                if (newModeFlag == 0) {
                    // A value of -1 means the horizontal limit is off, so the editor and its label
                    // are hidden and the distance switch is unchecked. Any other value shows the
                    // editor and fills it in.
                    if (mUpMaxHorValue == -1) {
                        mMaxDistanceText.setVisibility(View.GONE);
                        mMaxDistanceEdit.setVisibility(View.GONE);
                        mMaxDistanceSwitch.setChecked(false);
                    } else {
                        mMaxDistanceText.setVisibility(View.VISIBLE);
                        mMaxDistanceEdit.setVisibility(View.VISIBLE);
                        mMaxDistanceEdit.setText(String.valueOf((int) mUpMaxHorValue));
                        mMaxDistanceSwitch.setChecked(true);
                    }
                } else if (newModeFlag == 1) {
                    // In new-user mode the confirmed distance is only shown as text and cannot be
                    // edited.
                    mMaxDistanceValue.setText(String.valueOf((int) mUpMaxHorValue + "m"));
                    mMaxDistanceText.setVisibility(View.GONE);
                    mMaxDistanceEdit.setVisibility(View.GONE);
                }
                ToastUtils.shortToast(R.string.AP03_GeneralSetting_185);
                break;
            case GET_MAX_HOR_MODE:
                if (newModeFlag == 0) {
                    if (mMaxHorValue == -1) {
                        mMaxDistanceText.setVisibility(View.GONE);
                        mMaxDistanceEdit.setVisibility(View.GONE);
                        mMaxDistanceSwitch.setChecked(false);
                    } else {
                        mMaxDistanceText.setVisibility(View.VISIBLE);
                        mMaxDistanceEdit.setVisibility(View.VISIBLE);
                        mMaxDistanceEdit.setText(String.valueOf((int) mMaxHorValue));
                        mMaxDistanceSwitch.setChecked(true);
                    }
                } else if (newModeFlag == 1) {
                    // Both the download and upload paths update the read-only distance text and
                    // hide the edit in new-user mode.
                    mMaxDistanceValue.setText(String.valueOf((int) mMaxHorValue + "m"));
                    mMaxDistanceText.setVisibility(View.GONE);
                    mMaxDistanceEdit.setVisibility(View.GONE);
                }
                break;

            case SET_NEW_MODE_FAILED:
                Log.d(TAG, "设置新手模式失败");
                // The click has already flipped the switch, so it is set back to match the last
                // confirmed flag. For example, a failed attempt to turn it on with newModeFlag 0
                // leaves it unchecked.
                mNewModeSwitch.setChecked(newModeFlag == 1);
                break;
            case GET_NEW_MODE_FAILED:
                // A download that timed out is simply requested again. Each further timeout posts
                // the same code and repeats the request.
                powerApiSDK.downloadParameter("NEW_USER");
                break;
            case GET_MAX_VER_FAILED:
                powerApiSDK.downloadParameter("GF_MAX_VER_DIST");
                break;
            case GET_MAX_HOR_FAILED:
                powerApiSDK.downloadParameter("GF_MAX_HOR_DIST");
                break;
            case GET_RTL_FAILED:
                powerApiSDK.downloadParameter("RTL_RETURN_ALT");
                break;
            case SET_MAX_HOR_MODE_TIMEOUT:
                // The editor of an unconfirmed limit goes back to the last confirmed value. Other
                // pages' parameters reach this listener too and are left to those pages.
                if ("RTL_RETURN_ALT".equals(msg.obj)) {
                    mReturnHightEdit.setText(String.valueOf((int) LOCAL_MAX_RETURN_VALUE));
                    ToastUtils.shortToast(R.string.AP03_GeneralSetting_186);
                } else if ("GF_MAX_VER_DIST".equals(msg.obj)) {
                    mMaxHightEdit.setText(String.valueOf((int) LOCAL_MAX_VER_VALUE));
                    ToastUtils.shortToast(R.string.AP03_GeneralSetting_186);
                } else if ("GF_MAX_HOR_DIST".equals(msg.obj)) {
                    mMaxDistanceEdit.setText(String.valueOf((int) LOCAL_MAX_HOR_VALUE));
                    // The switch is on unless the last confirmed horizontal value is -1.
                    mMaxDistanceSwitch.setChecked(LOCAL_MAX_HOR_VALUE != -1);
                    ToastUtils.shortToast(R.string.AP03_GeneralSetting_186);
                }
                break;
            case GET_CURRENT_MODE:
                // In these four flight modes the new-user switch is disabled and dimmed. Any other
                // mode re-enables it with full opacity and white text.
                if (currentMode.equals("FOLLOW") || currentMode.equals("CIRCLE") || currentMode.equals("INTEL_SHOOT") || currentMode.equals("DELAY_SHOOT")) {
                    //关闭新手模式开关
                    mNewModeSwitch.setEnabled(false);
                    mNewModeSwitch.setAlpha(0.4f);
                    mNewModeTitle.setTextColor(getResources().getColor(R.color.white_alpha_60));
                    mNewModeContent.setTextColor(getResources().getColor(R.color.white_alpha_60));
                } else {
                    mNewModeSwitch.setEnabled(true);
                    mNewModeSwitch.setAlpha(1f);
                    mNewModeTitle.setTextColor(getResources().getColor(R.color.white));
                    mNewModeContent.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            default:
                break;
        }
    }

    private String currentMode;


    /**
     * With true, all editors and the distance switch are hidden and the fixed value texts are
     * shown. With false, the height editor and the distance switch are shown, but the distance
     * editor and its label stay hidden until a GF_MAX_HOR_DIST result shows them.
     */
    private void mOpenNewModeStatus(boolean mode) {
        if (mode) {
            mMaxDistanceEdit.setVisibility(View.GONE);
            mMaxHightEdit.setVisibility(View.GONE);
            mMaxDistanceText.setVisibility(View.GONE);
            mMaxDistanceSwitch.setVisibility(View.GONE);
            mMaxHightValue.setVisibility(View.VISIBLE);
            mMaxDistanceValue.setVisibility(View.VISIBLE);
            //限高 30  限远 30
        } else {
            mMaxDistanceEdit.setVisibility(View.GONE);
            mMaxHightEdit.setVisibility(View.VISIBLE);
            mMaxDistanceText.setVisibility(View.GONE);
            mMaxDistanceSwitch.setVisibility(View.VISIBLE);
            mMaxHightValue.setVisibility(View.GONE);
            mMaxDistanceValue.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_flight_control_setting_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here for the @Subscribe methods below and unregistered in onDestroy.
        RxBus.get().register(this);
        // The host activity must be an AirCraftControlActivity, or this cast throws
        // ClassCastException. mContext is later passed to SettingUtils and DialogUtils.
        mContext = (AirCraftControlActivity) getActivity();
        mTitle = findViewById(R.id.general_setting_title_tv);
        mTitle.setText(getResources().getString(R.string.AP03_GeneralSetting_1));
        closeBt = findViewById(R.id.general_setting_close_iv);
        mUserLocationTv = findViewById(R.id.flight_user_location_tv);
        mRockerExpLayout = findViewById(R.id.flight_rocker_exp_ly);
        mCalibartionLayout = findViewById(R.id.flight_sensor_calibration_ly);
        mMaxDistanceText = findViewById(R.id.flight_max_distance_tv);
        mMaxDistanceEdit = findViewById(R.id.flight_height_dinstance_et);
        mMaxDistanceSwitch = findViewById(R.id.flight_distance_cb);
        mNewModeSwitch = findViewById(R.id.flight_rocker_mode_cb);
        mMaxHightValue = findViewById(R.id.flight_height_input_text);
        mMaxDistanceValue = findViewById(R.id.flight_distance_input_text);
        mMaxHightEdit = findViewById(R.id.flight_height_input_et);
        mReturnHightEdit = findViewById(R.id.flight_return_height_input_et);
        mNewModeTitle = findViewById(R.id.flight_rocker_mode_tv);
        mNewModeContent = findViewById(R.id.flight_rocker_hint_tv);
    }

    @Override
    protected void setListener() {
        closeBt.setOnClickListener(v -> SettingUtils.closeView((AirCraftControlActivity) getActivity()));
        mUserLocationTv.setOnClickListener(this);
        mRockerExpLayout.setOnClickListener(this);
        mCalibartionLayout.setOnClickListener(this);
        mNewModeSwitch.setOnClickListener(this);
        mReturnHightEdit.setOnEditorActionListener(this);
        mMaxHightEdit.setOnEditorActionListener(this);
        mMaxDistanceEdit.setOnEditorActionListener(this);
        // The fragment receives float, int and long parameter results and flight-mode changes for
        // as long as it exists. The matching removals are in onDestroy.
        ap03Manager.setUpAndDownFloatParamListener(this);
        ap03Manager.setUpAndDownIntParamListener(this);
        ap03Manager.setUpAndDownLongParamListener(this);
        ap03Manager.setCurrentModeListener(this);


        // A view keeps only one click listener, so this replaces the one set on the switch above.
        // By the time onClick runs the toggle has already flipped, so isChecked gives the state
        // the user asked for.
        mNewModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GCSConnectionManager.get().isAp03Connected()) {
                    if (mNewModeSwitch.isChecked()) {
                        mNewModeSwitch(true);
                    } else {
                        mNewModeSwitch(false);
                    }
                } else {
                    ToastUtils.shortToast(R.string.AP03_Check_22);
                }
            }
        });


        // Turning the switch on uploads a horizontal limit of 1000 and turning it off uploads -1.
        // The switch is then set from the upload result, or put back on timeout or failure.
        mMaxDistanceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GCSConnectionManager.get().isAp03Connected()) {
                    if (mMaxDistanceSwitch.isChecked()) {
                        changeMaxDistanceState(true);
                    } else {
                        changeMaxDistanceState(false);
                    }
                } else {
                    ToastUtils.shortToast(R.string.AP03_Check_22);
                }
            }
        });


    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Without a connection only a toast is shown and nothing is uploaded.
        if (GCSConnectionManager.get().isAp03Connected()) {
            // Only the Done action is handled; any other action falls through and returns false.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                int id = v.getId();
                if (id == R.id.flight_height_dinstance_et) {
                    String maxSpace = mMaxDistanceEdit.getText().toString().trim();//20~5000
                    // isDigitsOnly rejects signs, decimal points and inner spaces, so "-5" or
                    // "30.5" is refused. Returning true consumes the action and leaves the text as
                    // typed.
                    if (TextUtils.isEmpty(maxSpace) || !TextUtils.isDigitsOnly(maxSpace)) {
                        ToastUtils.shortToast(R.string.AP03_GeneralSetting_278);
                        return true;
                    }
                    float valueSpace = Float.parseFloat(maxSpace);
                    // The horizontal range is 20 to 5000. For example, "6000" is refused and the
                    // editor shows the last confirmed value again, such as "1000".
                    if (valueSpace < 20 || valueSpace > 5000) {
                        ToastUtils.shortToast(R.string.AP03_GeneralSetting_278);
                        mMaxDistanceEdit.setText(String.valueOf((int) LOCAL_MAX_HOR_VALUE));
                    } else {
                        powerApiSDK.uploadFloatParameter("GF_MAX_HOR_DIST", (float) valueSpace);
                    }
                } else if (id == R.id.flight_height_input_et) {  //(20-500)
                    String maxHight = mMaxHightEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(maxHight) || !TextUtils.isDigitsOnly(maxHight)) {
                        ToastUtils.shortToast(R.string.AP03_GeneralSetting_278);
                        return true;
                    }
                    float maxHightValue = Float.parseFloat(maxHight);
                    // The vertical limit and the return altitude both accept 20 to 500, so "10" or
                    // "600" is refused and the last confirmed value is put back.
                    if (maxHightValue < 20 || maxHightValue > 500) {
                        ToastUtils.shortToast(R.string.AP03_GeneralSetting_278);
                        mMaxHightEdit.setText(String.valueOf((int) LOCAL_MAX_VER_VALUE));
                    } else {
                        powerApiSDK.uploadFloatParameter("GF_MAX_VER_DIST", (float) maxHightValue);
                    }
                } else if (id == R.id.flight_return_height_input_et) {  //(20-500)
                    String returnHight = mReturnHightEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(returnHight) || !TextUtils.isDigitsOnly(returnHight)) {
                        ToastUtils.shortToast(R.string.AP03_GeneralSetting_278);
                        return true;
                    }
                    float returnHightValue = Float.parseFloat(returnHight);
                    if (returnHightValue < 20 || returnHightValue > 500) {
                        ToastUtils.shortToast(R.string.AP03_GeneralSetting_278);
                        mReturnHightEdit.setText(String.valueOf((int) LOCAL_MAX_RETURN_VALUE));
                        //恢复原值
                    } else {
                        powerApiSDK.uploadFloatParameter("RTL_RETURN_ALT", (float) returnHightValue);
                    }
                }
            }
        } else {
            ToastUtils.shortToast(R.string.AP03_Check_22);
        }
        // The typed value is not shown as accepted here. The field is rewritten when the upload
        // callback reports SUCCESS, or put back when it reports TIMEOUT or FAILED.
        return false;
    }








    @Override
    protected void initData() {
        // These singletons must be set before setListener and onResume use them.
        powerApiSDK = PVSDK_AP03_API.getInstance();
        ap03Manager = Ap03Manager.getInstance();
        spUtil = SPHelperUtils.getInstance();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.flight_user_location_tv) {
            // The user-location page opens only while the aircraft is armed and sensor calibration
            // only while it is not. The rocker page opens in any state.
            if (!Ap03ConnectSdk.getInstance().isArmed) {
                ToastUtils.shortToast(getResources().getString(R.string.AP03_Msg_199));
            } else {
                SettingUtils.addSecondaryFragment(mContext, 100, this);
            }
        } else if (id == R.id.flight_rocker_exp_ly) {
            SettingUtils.addSecondaryFragment(mContext, 101, this);
        } else if (id == R.id.flight_sensor_calibration_ly) {
            if (Ap03ConnectSdk.getInstance().isArmed) {
                ToastUtils.shortToast(getResources().getString(R.string.AP03_Msg_198));
            } else {
                SettingUtils.addSecondaryFragment(mContext, 105, this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // NEW_USER is requested at once, then the return altitude at 200 ms, the horizontal
        // distance at 400 ms and the vertical distance at 600 ms. Each resume sends the full set
        // again.
        powerApiSDK.downloadParameter("NEW_USER");
        TimerTask mFlyTask = new TimerTask() {
            @Override
            public void run() {
                powerApiSDK.downloadParameter("RTL_RETURN_ALT");

            }
        };
        Timer mFlyTimer = mParamTimer;
        mFlyTimer.schedule(mFlyTask, 200);

        TimerTask mMaxFlyTask = new TimerTask() {
            @Override
            public void run() {
                powerApiSDK.downloadParameter("GF_MAX_HOR_DIST");
            }
        };
        Timer mMaxFlyTimer = mParamTimer;
        mMaxFlyTimer.schedule(mMaxFlyTask, 400);
        TimerTask mMaxFlyTask2 = new TimerTask() {
            @Override
            public void run() {
                powerApiSDK.downloadParameter("GF_MAX_VER_DIST");
            }
        };
        Timer mMaxFlyTimer2 = mParamTimer;
        mMaxFlyTimer2.schedule(mMaxFlyTask2, 600);
    }

    /**
     * -1 turns the horizontal limit off and 1000 turns it on at that distance. The result arrives
     * in onSetGetFloatParamDate.
     */
    private void changeMaxDistanceState(boolean state) {
        if (!state) {
            powerApiSDK.uploadFloatParameter("GF_MAX_HOR_DIST", (float) -1);
        } else {
            powerApiSDK.uploadFloatParameter("GF_MAX_HOR_DIST", (float) 1000);
        }
    }


    /**
     * Turning new-user mode on uploads 1 straight away. Turning it off first asks for
     * confirmation: confirm uploads 0, and cancel re-checks the switch that the click had
     * unchecked.
     */
    private void mNewModeSwitch(boolean state) {
        if (state) {
            powerApiSDK.uploadIntParameter("NEW_USER", 1);
        } else {
            DialogUtils.customDialog(mContext, getString(R.string.AP03_GeneralSetting_74),
                    getString(R.string.AP03_GeneralSetting_75), getString(R.string.AP03_Activation_6), getString(R.string.AP03_Activation_9), new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            powerApiSDK.uploadIntParameter("NEW_USER", 0);
                        }
                    }, new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mNewModeSwitch.setChecked(true);
                        }
                    });

        }
    }

    @Override
    public void onSetGetLongParamDate(String operation, String status, String type, long value) {

    }

    @Override
    public void onSetGetFloatParamDate(String operation, String status, String type, float value) {
        Log.d("nemo-flght-controler", "floats===" + operation + "s1====" + status + "s2=====" + type + "v======" + value);
        // Results are split by operation (UPLOAD or DOWNLOAD) and status (SUCCESS, TIMEOUT or
        // FAILED). On success, types other than the three handled here are ignored.
        if (operation.equals("UPLOAD")) {
            if (status.equals("SUCCESS")) {
                if (type.equals("RTL_RETURN_ALT")) {
                    flyControllerHandler.sendEmptyMessage(SET_RTL_MODE);
                    // LOCAL_* values track the last value the aircraft confirmed, on both upload
                    // and download. They are what onEditorAction restores on bad input, and what
                    // an unconfirmed upload restores.
                    LOCAL_MAX_RETURN_VALUE = value;
                } else if (type.equals("GF_MAX_VER_DIST")) {
                    // The upload-confirmed value is stored before posting, so the handler shows
                    // what the aircraft accepted rather than what was typed.
                    mUpMaxVerValue = value;
                    LOCAL_MAX_VER_VALUE = value;
                    flyControllerHandler.sendEmptyMessage(SET_MAX_VER_MODE);
                } else if (type.equals("GF_MAX_HOR_DIST")) {
                    mUpMaxHorValue = value;
                    LOCAL_MAX_HOR_VALUE = value;
                    flyControllerHandler.sendEmptyMessage(SET_MAX_HOR_MODE);
                }
            } else if (status.equals("TIMEOUT")) {
                // Every float upload timeout or failure posts SET_MAX_HOR_MODE_TIMEOUT with its
                // type.
                flyControllerHandler.obtainMessage(SET_MAX_HOR_MODE_TIMEOUT, type).sendToTarget();
            } else if (status.equals("FAILED")) {
                flyControllerHandler.obtainMessage(SET_MAX_HOR_MODE_TIMEOUT, type).sendToTarget();
            }
        } else if (operation.equals("DOWNLOAD")) {
            if (status.equals("SUCCESS")) {
                // A download refreshes both the display value and the LOCAL_* fallback.
                if (type.equals("RTL_RETURN_ALT")) {
                    mReturnAltitude = value;
                    LOCAL_MAX_RETURN_VALUE = value;
                    flyControllerHandler.sendEmptyMessage(GET_RTL_MODE);
                } else if (type.equals("GF_MAX_VER_DIST")) {
                    mMaxVerValue = value;
                    LOCAL_MAX_VER_VALUE = value;
                    flyControllerHandler.sendEmptyMessage(GET_MAX_VER_MODE);
                } else if (type.equals("GF_MAX_HOR_DIST")) {
                    mMaxHorValue = value;
                    LOCAL_MAX_HOR_VALUE = value;
                    flyControllerHandler.sendEmptyMessage(GET_MAX_HOR_MODE);
                }
            } else if (status.equals("TIMEOUT")) {
                // Only timeouts trigger a new download request; a FAILED download leaves the
                // fields as they are.
                if (type.equals("RTL_RETURN_ALT")) {
                    flyControllerHandler.sendEmptyMessage(GET_RTL_FAILED);
                } else if (type.equals("GF_MAX_VER_DIST")) {
                    flyControllerHandler.sendEmptyMessage(GET_MAX_VER_FAILED);
                } else if (type.equals("GF_MAX_HOR_DIST")) {
                    flyControllerHandler.sendEmptyMessage(GET_MAX_HOR_FAILED);
                }
            } else if (status.equals("FAILED")) {
            }
        }
    }

    @Override
    public void onSetGetIntParamDate(String operation, String status, String type, int value) {

        Log.d("nemo-flght-controler", "s===" + operation + "s1====" + status + "s2=====" + type + "i======" + value);

        if (operation.equals("UPLOAD")) {
            if (status.equals("SUCCESS")) {
                if (type.equals("NEW_USER")) {
                    // newModeFlag is written before SET_NEW_MODE_SUCCESS is posted, because the
                    // handler picks the preset limits from it.
                    newModeFlag = value;
                    // The flag is kept in two preference stores and posted on RxBus under key 0,
                    // so other pages can follow the change.
                    SharedPreferencesUtils.getInstance().saveData("AP03_NEW_USER_MODE", newModeFlag);
                    flyControllerHandler.sendEmptyMessage(SET_NEW_MODE_SUCCESS);
                    SparseIntArray airCraftInfo = new SparseIntArray();
                    airCraftInfo.put(0, newModeFlag);
                    RxBus.get().post(RxBusConstant.SET_NEW_MODE_SUCCESS, airCraftInfo);
                    spUtil.saveNewerMode(newModeFlag);
                }
            } else if (status.equals("TIMEOUT")) {
                // Timeout and failure are both logged for uploads, and the switch is set back to
                // the last confirmed mode.
                flyControllerHandler.sendEmptyMessage(SET_NEW_MODE_FAILED);
            } else if (status.equals("FAILED")) {
                flyControllerHandler.sendEmptyMessage(SET_NEW_MODE_FAILED);
            }
        } else if (operation.equals("DOWNLOAD")) {
            if (status.equals("SUCCESS")) {
                if (type.equals("NEW_USER")) {
                    newModeFlag = value;
                    // A download only persists and displays the flag. Unlike an upload, it posts
                    // nothing on RxBus and schedules no limit changes.
                    SharedPreferencesUtils.getInstance().saveData("AP03_NEW_USER_MODE", newModeFlag);
                    flyControllerHandler.sendEmptyMessage(GET_NEW_MODE_SUCCESS);
                }
            } else if (status.equals("TIMEOUT")) {
                flyControllerHandler.sendEmptyMessage(GET_NEW_MODE_FAILED);
            } else if (status.equals("FAILED")) {
                flyControllerHandler.sendEmptyMessage(GET_NEW_MODE_FAILED);
            }
        }
    }


    @Subscribe(code = RxBusConstant.NOTIFY_RETURN_POINT_CHANGE)
    public void switchReturnPointInfo (SparseArray<Object> airCraftInfo) {
        // The entry at key 0 must be an Integer. The values 0, 1 and 2 each pick a label, and any
        // other value leaves the text unchanged.
        int returnPoint = (int) airCraftInfo.get(0);
        if (returnPoint == 0) {
            mUserLocationTv.setText(getResources().getString(R.string.AP03_GeneralSetting_7));
        } else if (returnPoint == 1) {
            mUserLocationTv.setText(getResources().getString(R.string.AP03_GeneralSetting_9));
        } else if (returnPoint == 2) {
            mUserLocationTv.setText(getResources().getString(R.string.AP03_GeneralSetting_3));
        }
    }
    /**
     * Dims the switch and its texts without disabling the switch, unlike the GET_CURRENT_MODE
     * branch.
     */
    @Subscribe(code = RxBusConstant.NEW_USER_CLOSE)
    public void newModeCloseStatus () {
        //关闭新手模式开关
        mNewModeSwitch.setAlpha(0.4f);
        mNewModeTitle.setTextColor(getResources().getColor(R.color.white_alpha_60));
        mNewModeContent.setTextColor(getResources().getColor(R.color.white_alpha_60));
    }
    /**
     * Restores full opacity and white text but does not change whether the switch is enabled.
     */
    @Subscribe(code = RxBusConstant.NEW_USER_OPEN)
    public void newModeOpenStatus () {
        //打开新手模式开关
        mNewModeSwitch.setAlpha(1f);
        mNewModeTitle.setTextColor(getResources().getColor(R.color.white));
        mNewModeContent.setTextColor(getResources().getColor(R.color.white));
    }




    @Override
    public void setCurrentMode(String currentMode, String currentSubMode) {
        // currentMode is stored before the message is posted, so the handler compares the new
        // mode. currentSubMode is not used.
        this.currentMode = currentMode;
        flyControllerHandler.sendEmptyMessage(GET_CURRENT_MODE);
    }

    @Override
    public void onDestroy() {
        // All registrations made in initView and setListener are undone here. Cancelling the timer
        // drops any request still waiting, and handler messages processed after the fragment is
        // detached are dropped by the isAdded check in dealWithMessage.
        RxBus.get().unRegister(this);
        ap03Manager.removeUpAndDownFloatParamListener(this);
        ap03Manager.removeUpAndDownIntParamListener(this);
        ap03Manager.removeUpAndDownLongParamListener(this);
        ap03Manager.removeCurrentModeListener(this);
        mParamTimer.cancel();
        super.onDestroy();
    }
}
