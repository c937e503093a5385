/*
 * Lets the user pick the remote controller's stick mode and keeps it in step with the controller's
 * PV_RC_MODE parameter. onResume registers this fragment for SDK results and requests a download.
 * The result callbacks update remoteMode and isRemoteModeChecked and post a message code to
 * RemoteModeHandler, and dealWithMessage then does the view work. A confirmed mode is shown
 * through setChecked, whose radio change redraws the stick pictures and labels, while a change the
 * user makes uploads the mode number instead. isRemoteModeChecked tells the two apart: while it is
 * true, radio changes only redraw.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.sdk.callback.Ap03RemoteModeResultListener;

public class RemoteModeFragment extends BaseFragment implements Ap03RemoteModeResultListener, View.OnClickListener {

    private ImageView mBack;
    private ImageView mClose;
    private PVSDK_AP03_API mPowerApiSDK;
    private RadioGroup mRadioGroup;
    /**
     * True while a radio change comes from code rather than the user, so the change listener skips
     * the upload. It starts true, so taps before the first downloaded mode only redraw. setChecked
     * clears it after moving the radio, and an upload failure or timeout sets it again before the
     * rollback.
     */
    private boolean isRemoteModeChecked = true;
    private ImageView mLeftRockerImg2;
    private TextView mLeftRockerText1;
    private TextView mLeftRockerText2;
    private ImageView mRightRockerImg2;
    private TextView mRightRockerText1;
    private TextView mRightRockerText2;
    /**
     * Last mode confirmed by a download or a successful upload: 1, 2 or 3 as setChecked maps them,
     * and 0 until a first result arrives. The callbacks compare against it to drop repeated
     * results.
     */
    private int remoteMode;

    /**
     * Message codes the callbacks hand to RemoteModeHandler; dealWithMessage switches on them.
     */
    private static final int REMOTE_MODE_SET_SUCCESS = 1;
    private static final int REMOTE_MODE_SET_FAILED = 2;
    private static final int REMOTE_MODE_GET_SUCCESS = 3;
    private static final int REMOTE_MODE_GET_FAILED = 4;

    /**
     * Created with the fragment. Each SDK callback posts here, so the toasts, sounds and radio
     * changes run in dealWithMessage when the message is delivered.
     */
    private RemoteModeHandler remoteModeHandler = new RemoteModeHandler(RemoteModeFragment.this);

    public static RemoteModeFragment getInstance() {
        RemoteModeFragment fragment = new RemoteModeFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_remote_mode_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView mTitle = findViewById(R.id.general_setting_title_tv);
        mTitle.setText(getString(R.string.AP03_GeneralSetting_104));
        mClose = findViewById(R.id.general_setting_close_iv);
        mBack = findViewById(R.id.general_setting_back_iv);

        mClose.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);

        mRadioGroup = findViewById(R.id.mode_group);
        mLeftRockerImg2 = findViewById(R.id.left_rocker_mode2);
        mLeftRockerText1 = findViewById(R.id.left_rocker_mode1_text);
        mLeftRockerText2 = findViewById(R.id.left_rocker_mode2_text);

        mRightRockerImg2 = findViewById(R.id.right_rocker_mode2);
        mRightRockerText1 = findViewById(R.id.right_rocker_mode1_text);
        mRightRockerText2 = findViewById(R.id.right_rocker_mode2_text);

    }

    @Override
    protected void initData() {
        mPowerApiSDK = PVSDK_AP03_API.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t("remotemode").d("onResume() mode");
        // The registration is undone in onPause, so results only arrive while the fragment is
        // resumed. Registering before the request lets the reply to this download reach the
        // callbacks below.
        ConnectRemoteSDK.get().addAp03RemoteModeResultListener(this);
        mPowerApiSDK.downloadRemoteParameter("PV_RC_MODE");

    }

    @Override
    public void onPause() {
        super.onPause();
        ConnectRemoteSDK.get().removeListener(this);
    }

    @Override
    protected void setListener() {
        super.setListener();

        // Runs both for user taps and for setChecked. Each known button redraws the two stick
        // pictures and four labels, and only when isRemoteModeChecked is false does it upload its
        // mode number: Japan 1, American 2, China 3. Example: once a mode has been downloaded, a
        // tap on American uploads 2.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, i)-> {
            //切换手控状态
            Logger.t("remotemode").d("isRemoteModeChecked = " + isRemoteModeChecked);

            if (i == R.id.rocker_japan_hand) {
                if (!isRemoteModeChecked) {
                    mPowerApiSDK.uploadRemoteIntParameter("PV_RC_MODE", 1);
                }
                mLeftRockerImg2.setImageResource(R.mipmap.aircraft_rocker_mode2);
                mRightRockerImg2.setImageResource(R.mipmap.aircraft_rocker_mode3);

                // getString needs the fragment to be attached; when it is not, the pictures still
                // change but the labels keep their old text.
                if (isAdded()) {
                    mLeftRockerText1.setText(getString(R.string.AP03_GeneralSetting_114));
                    mLeftRockerText2.setText(getString(R.string.AP03_GeneralSetting_113));

                    mRightRockerText1.setText(getString(R.string.AP03_GeneralSetting_112));
                    mRightRockerText2.setText(getString(R.string.AP03_GeneralSetting_115));
                }

            } else if (i == R.id.rocker_american_hand) {

                // Uses the same pictures as the Japan layout, with the first labels of the two
                // sticks swapped.
                if (!isRemoteModeChecked) {
                    mPowerApiSDK.uploadRemoteIntParameter("PV_RC_MODE", 2);
                }
                mLeftRockerImg2.setImageResource(R.mipmap.aircraft_rocker_mode2);
                mRightRockerImg2.setImageResource(R.mipmap.aircraft_rocker_mode3);
                if (isAdded()) {
                    mLeftRockerText1.setText(getString(R.string.AP03_GeneralSetting_112));
                    mLeftRockerText2.setText(getString(R.string.AP03_GeneralSetting_113));

                    mRightRockerText1.setText(getString(R.string.AP03_GeneralSetting_114));
                    mRightRockerText2.setText(getString(R.string.AP03_GeneralSetting_115));
                }
            } else if (i == R.id.rocker_china_hand) {
                if (!isRemoteModeChecked) {
                    mPowerApiSDK.uploadRemoteIntParameter("PV_RC_MODE", 3);
                }
                // Compared with the Japan layout, the two pictures and the second labels are
                // swapped.
                mLeftRockerImg2.setImageResource(R.mipmap.aircraft_rocker_mode3);
                mRightRockerImg2.setImageResource(R.mipmap.aircraft_rocker_mode2);

                if (isAdded()) {
                    mLeftRockerText1.setText(getString(R.string.AP03_GeneralSetting_114));
                    mLeftRockerText2.setText(getString(R.string.AP03_GeneralSetting_115));

                    mRightRockerText1.setText(getString(R.string.AP03_GeneralSetting_112));
                    mRightRockerText2.setText(getString(R.string.AP03_GeneralSetting_113));
                }
            } else {
                // Any other button id only shows a toast: nothing is uploaded or redrawn, and the
                // radio stays on that button.
                ToastUtils.centerShortToast("正在开发中");
                return;
            }

        });

        mBack.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // With AirCraftControlActivity as host, back and close go through SettingUtils. With any
        // other host, both post the same RxBus close event and leave the closing to that host.
        if (viewId == R.id.general_setting_back_iv) {

            if (getActivity() instanceof AirCraftControlActivity) {
                SettingUtils.removeSecondaryFragment((AirCraftControlActivity) getActivity(), 104);
            } else {
                RxBus.get().post(RxBusConstant.REMOTE_MODE_FRAGMENT_CLOSE_CLICK);
            }

        } else if (viewId == R.id.general_setting_close_iv) {
            if (getActivity() instanceof AirCraftControlActivity) {
                SettingUtils.closeGeneralSettingLayout((AirCraftControlActivity) getActivity());
            } else {
                RxBus.get().post(RxBusConstant.REMOTE_MODE_FRAGMENT_CLOSE_CLICK);
            }
        }
    }

    @Override
    public void onRemoteParameterUploadSuccess(String frame, int value) {
        Log.d("remotemode", "==setRemotemode" + "onRemoteParameterUploadSuccess===" + value + "/" + remoteMode);
        // A repeated success with the current value does nothing, so there is no second toast or
        // broadcast. remoteMode changes before the message is sent, as dealWithMessage reads
        // remoteMode when it handles the message.
        if (frame.equals("PV_RC_MODE") && remoteMode != value) {
            remoteMode = value;
            remoteModeHandler.sendEmptyMessage(REMOTE_MODE_SET_SUCCESS);
            SharedPreferencesUtils.getInstance().saveData("PV_REMOTE_MODE", value);
        }
    }

    @Override
    public void onRemoteParameterDownloadSuccess(String frame, int value) {
        Log.d("remotemode", "==setRemotemode===" + value + "/" + remoteMode);
        // A result equal to remoteMode posts nothing and leaves isRemoteModeChecked as it is.
        // Otherwise the flag is raised before GET_SUCCESS, so the radio change made by setChecked
        // does not upload the value it just read. Example: with remoteMode 0, a download of 2
        // stores 2 and moves the radio to American without an upload.
        if (frame.equals("PV_RC_MODE") && remoteMode != value) {
            remoteMode = value;
            isRemoteModeChecked = true;
            remoteModeHandler.sendEmptyMessage(REMOTE_MODE_GET_SUCCESS);
        }
    }

    @Override
    public void onRemoteParameterUploadFailed(String frame, int value) {
        Log.d("remotemode", "==setRemotemode" + "onRemoteParameterUploadFailed===" + value);
        // The flag is raised before SET_FAILED, so setChecked can move the radio back to
        // remoteMode without uploading that old value again. The frame is not checked, so any
        // upload failure reported here rolls the radio back.
        isRemoteModeChecked = true;
        remoteModeHandler.sendEmptyMessage(REMOTE_MODE_SET_FAILED);
    }

    @Override
    public void onRemoteParameterDownloadFailed(String frame, int value) {
        Log.d("remotemode", "==setRemotemode" + "onRemoteParameterDownloadFailed===" + value);
        // A download failure leaves remoteMode and the radio unchanged and only leads to a toast.
        remoteModeHandler.sendEmptyMessage(REMOTE_MODE_GET_FAILED);
    }

    @Override
    public void onRemoteParameterUploadTimeOut() {
        Log.d("remotemode", "==setRemotemode" + "ononRemoteParameterUploadTimeOut===");
        // Handled like an upload failure.
        isRemoteModeChecked = true;
        remoteModeHandler.sendEmptyMessage(REMOTE_MODE_SET_FAILED);
    }

    @Override
    public void onRemoteParameterDownloadTimeOut() {
        Log.d("remotemode", "==setRemotemode" + "===" + "onRemoteParameterDownloadTimeOut");
        remoteModeHandler.sendEmptyMessage(REMOTE_MODE_GET_FAILED);
    }

    /**
     * Moves the radio to the button for remoteMode: 1 Japan, 2 American, 3 China, and any other
     * value, including 0, China. The change listener runs while isRemoteModeChecked is still true,
     * so it only redraws. Clearing the flag afterwards lets the next user tap upload.
     */
    private void setChecked() {
        if (remoteMode == 0x01) {//日本手
            mRadioGroup.check(R.id.rocker_japan_hand);
        } else if (remoteMode == 0x02) {//美国手
            mRadioGroup.check(R.id.rocker_american_hand);
        } else if (remoteMode == 0x03) {//中国手
            mRadioGroup.check(R.id.rocker_china_hand);
        } else {
            mRadioGroup.check(R.id.rocker_china_hand);
        }
        isRemoteModeChecked = false;
    }

    private void dealWithMessage(Message msg) {
        switch (msg.what) {
            case REMOTE_MODE_SET_SUCCESS:
                // Confirms the upload with a sound and a toast, then posts the new mode under key
                // 0 of a one-entry SparseIntArray for RxBus subscribers.
                BaseApplication.getInstanceApp().getAudioUtilInstance().playAudio(4);
                ToastUtils.shortToast(R.string.AP03_GeneralSetting_185);
                SparseIntArray values = new SparseIntArray(1);
                values.put(0, remoteMode);
                RxBus.get().post(RxBusConstant.PV_SET_REMOTE_MODE, values);
                break;
            case REMOTE_MODE_SET_FAILED:
                // The toast appears only while the fragment is visible, but setChecked runs either
                // way and rolls the radio back to the last confirmed mode.
                if (isVisible()) {
                    ToastUtils.shortToast(R.string.AP03_DV_GeneralSetting_12);
                }
                setChecked();
                break;
            case REMOTE_MODE_GET_SUCCESS:
                // The downloaded mode is recorded for the flight log before the radio moves.
                FlightLogUtil.getInstance().setLocalRemoteMode(remoteMode);
                setChecked();
                break;
            case REMOTE_MODE_GET_FAILED:
                if (isVisible()) {
                    ToastUtils.shortToast(R.string.AP03_DV_GeneralSetting_12);
                }
                break;
        }
    }

    /**
     * Passes each delivered message to dealWithMessage on the fragment given to the constructor.
     */
    private static class RemoteModeHandler extends BaseHandleReference<RemoteModeFragment> {

        RemoteModeHandler(RemoteModeFragment remoteModeFragment) {
            super(remoteModeFragment);
        }

        @Override
        public void referenceHandleMessage(RemoteModeFragment remoteModeFragment, Message msg) {
            remoteModeFragment.dealWithMessage(msg);
        }
    }


}
