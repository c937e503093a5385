/*
 * Shows and edits two gimbal settings, the pitch extension toggle and a follow-sensitivity slider,
 * and offers a reset of all parameters. On resume both values are downloaded from the device. The
 * SDK reports download, upload and reset results through callbacks, which only store the value and
 * post a message code to MyHandler. All widget updates and toasts happen in that handler. The
 * slider is shown inverted relative to the device: a stored value v appears as 30 minus v, and a
 * slider position p is uploaded as 30 minus p. Listeners are registered in setListener and removed
 * in onDestroyView.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerSDKCallback;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03NotifyOnGimbalParameterResultIntListener;

public class GimbalSeniorFragment extends BaseFragment implements View.OnClickListener, Ap03NotifyOnGimbalParameterResultIntListener,
        PowerSDKCallback.Ap03OnResetAllParamResultListener {


    private AppCompatSeekBar appCompatSeekBar;
    private TextView mGimbalValue;
    private ToggleButton mGimbalExtendsTg;
    private TextView mResetParamText;
    private PVSDK_AP03_API powerApiSDK;
    private MyHandler myHandler;
    /**
     * Message codes sent to MyHandler. SET codes follow an upload success, GET codes follow a
     * download success, and RESET codes cover the three reset outcomes.
     */
    private static final int SET_GIMBAL_SENIOR_EXTENDS = 1;
    private static final int GET_GIMBAL_SENIOR_EXTENDS = 2;
    private static final int SET_GIMBAL_SENIOR_SENSITIVITY = 3;
    private static final int GET_GIMBAL_SENIOR_SENSITIVITY = 4;
    private static final int RESET_GIMBAL_FAILED = 5;
    private static final int RESET_GIMBAL_SUCCESS = 6;
    private static final int RESET_GIMBAL_TIMEOUT = 7;
    /**
     * Every getSwitchValue call overwrites this, so its initial 30 is never read in the
     * conversion.
     */
    int lastProgress = 30;
    /**
     * Slider position computed from the last downloaded sensitivity.
     */
    private int lastSmt;
    /**
     * Raw values from the download callbacks, held here until MyHandler reads them.
     */
    private int smt;
    private int ex;
    private ImageView mClose;
    private ImageView mBack;


    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_gimbal_senior_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        ((TextView) findViewById(R.id.general_setting_title_tv)).setText(getString(R.string.AP03_DV_GeneralSetting_14));
        mClose = findViewById(R.id.general_setting_close_iv);
        mBack = findViewById(R.id.general_setting_back_iv);
        mClose.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);

        mGimbalExtendsTg = findViewById(R.id.gimbal_senior_extend_tg);
        appCompatSeekBar = findViewById(R.id.seekbar_senior_sensitivity);
        mResetParamText = findViewById(R.id.gimbal_senior_reset_param);
        mGimbalValue = findViewById(R.id.gimbal_senior_sensitivity_value);

    }

    @Override
    protected void initData() {

        powerApiSDK = PVSDK_AP03_API.getInstance();

        // The handler is created on the thread running initData, so messages posted from SDK
        // callbacks are handled on that thread.
        myHandler = new MyHandler();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mClose.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mResetParamText.setOnClickListener(this);
        Ap03Manager.getInstance().addAp03NotifyOnGimbalParameterResultIntListener(this);
        powerApiSDK.setAp03OnResetAllParamResultListener(this);

        appCompatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Last progress reported, including programmatic setProgress calls. It is read only
            // when a drag ends.
            int progressValue;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only a finished user drag uploads. With the slider at 12, the device receives 30
                // - 12 = 18 while the label shows 12.
                int deviceValue = getSwitchValue(progressValue);
                powerApiSDK.uploadGimbalIntParameter("PV_GIM_P_SMT", deviceValue);
                String valueS = String.valueOf(progressValue);
                mGimbalValue.setText(valueS);
            }
        });


        mGimbalExtendsTg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle has already flipped by the time onClick runs, so isChecked is the new
                // state: checked uploads 1 and unchecked uploads 0.
                if (mGimbalExtendsTg.isChecked()) {
                    powerApiSDK.uploadGimbalIntParameter("PV_GIM_PITCH_EX", 1);
                } else {
                    powerApiSDK.uploadGimbalIntParameter("PV_GIM_PITCH_EX", 0);
                }
            }
        });
    }

    /**
     * 用seekbar的progress和spinning的值相减，返回给实际需要的值
     */
    private int getSwitchValue(int progress) {
        // The lastProgress terms cancel, so this stores progress in lastProgress and returns 30
        // minus it. The same formula serves both directions, e.g. 10 maps to 20 and 20 maps back
        // to 10.
        lastProgress = lastProgress + progress - lastProgress;
        return 30 - lastProgress;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pitch extension is requested at once and the sensitivity 300 ms later through
        // myHandler, so the two downloads are not issued back to back.
        powerApiSDK.downloadGimbalParameter("PV_GIM_PITCH_EX");
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                powerApiSDK.downloadGimbalParameter("PV_GIM_P_SMT");
            }
        }, 300);
    }

    @Override
    public void onDestroyView() {
        // Undoes both registrations made in setListener; the reset listener is cleared by passing
        // null.
        Ap03Manager.getInstance().removeAp03NotifyOnGimbalParameterResultIntListener(this);
        powerApiSDK.setAp03OnResetAllParamResultListener(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.general_setting_close_iv) {
            SettingUtils.closeGeneralSettingLayout((AirCraftControlActivity) getActivity());
        } else if (id == R.id.general_setting_back_iv) {
            SettingUtils.removeSecondaryFragment((AirCraftControlActivity) getActivity(), 107);
        } else if (id == R.id.gimbal_senior_reset_param) {
            if (getActivity() == null) {
                return;
            }
            // The first dialog listener is empty and the second starts resetAllParam. The outcome
            // arrives in one of the three reset callbacks below.
            DialogUtils.customDialog(getActivity(), null, getString(R.string.AP03_GeneralSetting_270), getString(R.string.AP03_AI_2), getString(R.string.AP03_AI_3), new DialogUtils.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消
                }
            }, new DialogUtils.OnClickListener() {
                @Override
                public void onClick(View v) {
                    powerApiSDK.resetAllParam();

                }
            });
        }
    }

    /**
     * 获取云台参数返回的结果
     */
    @Override
    public void setGetGimbalParameterResult(String resultinfo, String paramName, int vaule) {
        // Only the two parameter names handled here are acted on; any other result string or name
        // is ignored. The value is stored in a field before the message is posted, so the handler
        // reads it on its own thread.
        if (resultinfo.equals("DOWNLOAD_SUCCESS")) {
            if (paramName.equals("PV_GIM_PITCH_EX")) {
                ex = vaule;
                myHandler.sendEmptyMessage(GET_GIMBAL_SENIOR_EXTENDS);
            } else if (paramName.equals("PV_GIM_P_SMT")) {
                smt = vaule;
                myHandler.sendEmptyMessage(GET_GIMBAL_SENIOR_SENSITIVITY);
            }
        } else if (resultinfo.equals("UPLOAD_SUCCESS")) {
            if (paramName.equals("PV_GIM_PITCH_EX")) {
                myHandler.sendEmptyMessage(SET_GIMBAL_SENIOR_EXTENDS);
            } else if (paramName.equals("PV_GIM_P_SMT")) {
                myHandler.sendEmptyMessage(SET_GIMBAL_SENIOR_SENSITIVITY);
            }
        }
    }

    @Override
    public void setGimbalResetAllParamResultinfoFailed() {
        // Failure and timeout messages are no-ops in MyHandler; only success changes the widgets.
        myHandler.sendEmptyMessage(RESET_GIMBAL_FAILED);

    }

    @Override
    public void setGimbalResetAllParamResultinfoSuccess() {
        myHandler.sendEmptyMessage(RESET_GIMBAL_SUCCESS);

    }

    @Override
    public void setGimbalResetAllParamResultinfoTimeout() {
        myHandler.sendEmptyMessage(RESET_GIMBAL_TIMEOUT);
    }

    /**
     * 跟随敏感度
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //上传成功
                case SET_GIMBAL_SENIOR_SENSITIVITY:
                    ToastUtils.shortToast(R.string.AP03_DV_GeneralSetting_11);
                    break;
                //获取成功
                case GET_GIMBAL_SENIOR_SENSITIVITY:
                    // getSwitchValue also overwrites lastProgress. A device value of 18 puts both
                    // the slider and the label at 12.
                    lastSmt = getSwitchValue(smt);
                    //显示到seekbar的进度值为：30-下载值
                    appCompatSeekBar.setProgress(lastSmt);
                    String valueS1 = String.valueOf(lastSmt);
                    mGimbalValue.setText(valueS1);
                    break;
                //获取成功
                case GET_GIMBAL_SENIOR_EXTENDS:
                    // Any nonzero value checks the toggle, not only 1.
                    if (ex == 0) {
                        mGimbalExtendsTg.setChecked(false);
                    } else {
                        mGimbalExtendsTg.setChecked(true);
                    }
                    break;
                case SET_GIMBAL_SENIOR_EXTENDS:
                    ToastUtils.shortToast(R.string.AP03_DV_GeneralSetting_11);
                    break;
                // The widgets are set locally to unchecked and position 15, with no new download.
                // Position 15 corresponds to a device value of 30 - 15 = 15.
                case RESET_GIMBAL_SUCCESS:
                    //恢复默认值
                    mGimbalExtendsTg.setChecked(false);
                    appCompatSeekBar.setProgress(15);
                    mGimbalValue.setText(String.valueOf(15));
                    break;
                case RESET_GIMBAL_FAILED:
                    break;
                case RESET_GIMBAL_TIMEOUT:
                    break;

            }
        }
    }

}
