/*
 * Shows the remote-controller settings page: the current stick mode, the custom button's
 * assignment, and entries that open the calibration, mode, pairing and guide sub-pages through
 * SettingUtils.addSecondaryFragment with numeric ids. The mode label is filled from shared
 * preferences on resume and again from RxBus PV_SET_REMOTE_MODE events. The custom button value
 * "PV_CK_MODE" is downloaded on resume and uploaded from a popup overlay that is added to
 * mRootLayout. SDK results arrive through the Ap03RemoteModeResultListener callbacks, which store
 * the value in a field and post a message to RemoteControlHandler, which then updates the label.
 * onResume uses powerApiSDK and sharedPreferencesUtils, which are assigned in initData.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.sdk.callback.Ap03RemoteModeResultListener;

import java.util.Arrays;
import java.util.List;

public class RemoteControlSettingFragment extends BaseFragment implements View.OnClickListener, Ap03RemoteModeResultListener {

    private AirCraftControlActivity mContext;

    private TextView mTitle;

    private TextView mCalibrationText;

    private RelativeLayout mRemoteModeLayout;

    private ImageView closeBt;

    private TextView mTextCustomButton;

    private TextView mCurrentMode;

    private TextView mTextControllerMatch;

    private TextView mRemoteInstructions;

    private FrameLayout mRootLayout;

    private SharedPreferencesUtils sharedPreferencesUtils;
    private PVSDK_AP03_API powerApiSDK;

    /**
     * Labels from the remote_control_setting array, indexed by the PV_CK_MODE value (0 to 4); the
     * popup also matches the button's current text against them to pick the highlighted option.
     */
    private String[] customKeys;
    /**
     * Last PV_CK_MODE value reported by a download callback, read later when the handler processes
     * CUSTOM_KEY_GET_SUCCESS.
     */
    private int customKey = 0;
    /**
     * Last PV_CK_MODE value reported by an upload callback, read later when the handler processes
     * CUSTOM_KEY_SET_SUCCESS.
     */
    private int setKey = 0;
    private static final int CUSTOM_KEY_SET_SUCCESS = 1;
    private static final int CUSTOM_KEY_GET_SUCCESS = 2;
    /**
     * SDK callbacks post here instead of touching views directly, so label changes are made in
     * referenceHandleMessage.
     */
    private RemoteControlHandler remoteControlHandler = new RemoteControlHandler(this);
    /**
     * Right safe inset of a display cutout, added to the popup's right margin; stays 0 below API
     * 28 or when there is no cutout, and keeps the last value read.
     */
    private int mDisplayCutEnd = 0;

    /**
     * Container that receives the mask and popup views; showChangeCustomPop dereferences it, so it
     * must be set before the custom button is tapped.
     */
    public void setRootLayout(FrameLayout rootLayout) {
        this.mRootLayout = rootLayout;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_remote_control_setting_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = (AirCraftControlActivity) getActivity();
        mTitle = findViewById(R.id.general_setting_title_tv);
        mCalibrationText = findViewById(R.id.layout_remote_calibration);
        closeBt = findViewById(R.id.general_setting_close_iv);
        mTextCustomButton = findViewById(R.id.text_custom_button);
        mRemoteModeLayout = findViewById(R.id.layout_remote_mode);
        mCurrentMode=findViewById(R.id.current_mode_text);
        mTextControllerMatch = findViewById(R.id.layout_remote_frequency);
        mRemoteInstructions = findViewById(R.id.layout_remote_guide);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mCalibrationText.setOnClickListener(this);
        mRemoteModeLayout.setOnClickListener(this);
        mRemoteInstructions.setOnClickListener(this);
        mTextCustomButton.setOnClickListener(this);
        // Registers for upload and download results; the matching removal is in onDestroy.
        ConnectRemoteSDK.get().addAp03RemoteModeResultListener(this);
        closeBt.setOnClickListener(view -> SettingUtils.closeView((AirCraftControlActivity) getActivity()));
        mTextControllerMatch.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t("remote").d("onResume()");
        // With no stored value the default 0 falls to the else branch in setRootLayout's sibling
        // setRemoteMode, showing the same text as mode 2.
        setRemoteMode(sharedPreferencesUtils.getInt("PV_REMOTE_MODE", 0));
        // The answer arrives asynchronously in onRemoteParameterDownloadSuccess or one of the
        // failure or timeout callbacks.
        powerApiSDK.downloadRemoteParameter("PV_CK_MODE");
    }

    @Subscribe(code = RxBusConstant.PV_SET_REMOTE_MODE)
    public void getRemoteMode(SparseIntArray remote) {
        // SparseIntArray.get returns 0 for a missing key 0, which then shows the mode-2 text.
        int remoteMode = remote.get(0);
        Logger.t("remote").d("remoteMode= " + remoteMode);
        setRemoteMode(remoteMode);
    }

    /**
     * Maps mode 1, 2 and 3 to their own strings; any other value, e.g. 0 or 5, shows the same
     * string as mode 2.
     */
    private void setRemoteMode(int remoteMode) {
        if (remoteMode == 1) {
            mCurrentMode.setText(R.string.AP03_GeneralSetting_106);
        } else if (remoteMode == 2) {
            mCurrentMode.setText(R.string.AP03_GeneralSetting_107);
        } else if (remoteMode == 3) {
            mCurrentMode.setText(R.string.AP03_GeneralSetting_108);
        } else {
            mCurrentMode.setText(R.string.AP03_GeneralSetting_107);
        }
    }

    @Override
    protected void initData() {
        // Needed for the @Subscribe method to receive events; unregistered in onDestroy.
        RxBus.get().register(this);
        powerApiSDK = PVSDK_AP03_API.getInstance();
        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();

        mTitle.setText(R.string.AP03_GeneralSetting_234);
        customKeys = getResources().getStringArray(R.array.remote_control_setting);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_remote_calibration) {//遥控器校准
            //连接飞机播放视像的时候不允许操作遥控器校准
            if (!Ap03ConnectSdk.isConnected) {
                SettingUtils.addSecondaryFragment(mContext, 102, this);
            } else {
                ToastUtils.shortToast(R.string.AP03_Msg_194);
            }

        } else if (id == R.id.layout_remote_mode) {//遥控器模式

            SettingUtils.addSecondaryFragment(mContext, 104, this);

        } else if (id == R.id.layout_remote_frequency) {//遥控器对码
            SettingUtils.addSecondaryFragment(mContext, 106, this);
        } else if (id == R.id.layout_remote_guide) {
            // 108 is also the id RemoteInstructionsFragment passes to removeSecondaryFragment when
            // going back.
            SettingUtils.addSecondaryFragment(mContext, 108, this);
        } else if (id == R.id.text_custom_button) {
            showChangeCustomPop(mTextCustomButton);
        }
    }

    /**
     * Builds the custom-key chooser over a full-screen mask. Tapping an option uploads its value
     * and removes both views; tapping the mask only dismisses. The button label is not changed
     * here; it changes only when onRemoteParameterUploadSuccess reports the value.
     */
    private void showChangeCustomPop(TextView anchor) {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.aircraft_control_custom_layout, mRootLayout, false);
        TextView mapText = popView.findViewById(R.id.text_map_fpv);
        TextView batteryText = popView.findViewById(R.id.text_battery);
        TextView flyText = popView.findViewById(R.id.text_fly);
        TextView gimbalText = popView.findViewById(R.id.text_gimbal);
        TextView undefinedText = popView.findViewById(R.id.text_undefined);
        //弹出窗口添加遮罩效果
        View maskView = new View(getActivity());
        List<String> keyList = Arrays.asList(customKeys);
        String currentKey = mTextCustomButton.getText().toString();
        // indexOf returns -1 when the label is not one of customKeys, for example before any
        // download succeeds, and then no option is highlighted.
        int index = keyList.indexOf(currentKey);
        mapText.setTextColor(index == 0 ? ContextCompat.getColor(getActivity(), R.color.blue) : ContextCompat.getColor(getActivity(), R.color.white));
        batteryText.setTextColor(index == 1 ? ContextCompat.getColor(getActivity(), R.color.blue) : ContextCompat.getColor(getActivity(), R.color.white));
        flyText.setTextColor(index == 2 ? ContextCompat.getColor(getActivity(), R.color.blue) : ContextCompat.getColor(getActivity(), R.color.white));
        gimbalText.setTextColor(index == 3 ? ContextCompat.getColor(getActivity(), R.color.blue) : ContextCompat.getColor(getActivity(), R.color.white));
        undefinedText.setTextColor(index == 4 ? ContextCompat.getColor(getActivity(), R.color.blue) : ContextCompat.getColor(getActivity(), R.color.white));
        mapText.setOnClickListener(view -> {
            // Uploaded values 0 to 4 line up with positions 0 to 4 in customKeys, the same indexes
            // used for highlighting.
            powerApiSDK.uploadRemoteIntParameter("PV_CK_MODE", 0);
            mRootLayout.removeView(maskView);
            mRootLayout.removeView(popView);
        });
        batteryText.setOnClickListener(v -> {
            powerApiSDK.uploadRemoteIntParameter("PV_CK_MODE", 1);
            mRootLayout.removeView(maskView);
            mRootLayout.removeView(popView);
        });
        flyText.setOnClickListener(v -> {
            powerApiSDK.uploadRemoteIntParameter("PV_CK_MODE", 2);
            mRootLayout.removeView(maskView);
            mRootLayout.removeView(popView);
        });
        gimbalText.setOnClickListener(v -> {
            powerApiSDK.uploadRemoteIntParameter("PV_CK_MODE", 3);
            mRootLayout.removeView(maskView);
            mRootLayout.removeView(popView);
        });
        undefinedText.setOnClickListener(view -> {
            powerApiSDK.uploadRemoteIntParameter("PV_CK_MODE", 4);
            mRootLayout.removeView(maskView);
            mRootLayout.removeView(popView);

        });

        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setOnClickListener(view -> {
            mRootLayout.removeView(maskView);
            mRootLayout.removeView(popView);
        });
        // The mask is added before the popup so the popup sits above it and the mask only catches
        // taps outside the popup.
        mRootLayout.addView(maskView);

        if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
            // getSafeInsetRight gives the width to keep clear on the right edge, so the popup is
            // not drawn under a cutout in landscape.
            DisplayCutout cutout = mRootLayout.getRootWindowInsets().getDisplayCutout();
            if (cutout != null) {
                mDisplayCutEnd = cutout.getSafeInsetRight();
            }
        }

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The cast works because the view was inflated with mRootLayout as its parent, which gives
        // it FrameLayout.LayoutParams. The popup's top is set to the anchor's screen y, so it
        // lines up with the button.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) popView.getLayoutParams();
        lp.topMargin = location[1];
        lp.rightMargin += mDisplayCutEnd;
        popView.setLayoutParams(lp);

        mRootLayout.addView(popView);
    }

    @Override
    public void onDestroy() {
        // Stops event and SDK delivery before the fragment is torn down, so callbacks do not reach
        // a destroyed fragment.
        RxBus.get().unRegister(this);
        ConnectRemoteSDK.get().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onRemoteParameterUploadSuccess(String paramName, int value) {
        Log.d("RemoteControlSetting==", "onRemoteParameterUploadSuccess===" + paramName + "=====i===" + value);
        // Only PV_CK_MODE is handled; the uploaded value is used directly as the customKeys index
        // in dealWithMessage.
        if (paramName.equals("PV_CK_MODE")) {
            setKey = value;
            remoteControlHandler.sendEmptyMessage(CUSTOM_KEY_SET_SUCCESS);
        }
    }

    @Override
    public void onRemoteParameterDownloadSuccess(String paramName, int value) {
        Log.d("RemoteControlSetting==", "onRemoteParameterDownloadSuccess===" + paramName + "=====i===" + value);
        // Stores the downloaded value; dealWithMessage checks its range before using it.
        if (paramName.equals("PV_CK_MODE")) {
            customKey = value;
            remoteControlHandler.sendEmptyMessage(CUSTOM_KEY_GET_SUCCESS);
        }
    }

    @Override
    public void onRemoteParameterUploadFailed(String paramName, int value) {
        Log.d("RemoteControlSetting==", "onRemoteParameterUploadFailed===" + paramName + "=====i===" + value);
    }

    @Override
    public void onRemoteParameterDownloadFailed(String paramName, int value) {
        Log.d("RemoteControlSetting==", "onRemoteParameterDownloadFailed===" + paramName + "=====i===" + value);
    }

    @Override
    public void onRemoteParameterUploadTimeOut() {
        Log.d("RemoteControlSetting==", "onRemoteParameterDownloadFailed===" );
    }

    @Override
    public void onRemoteParameterDownloadTimeOut() {
        Log.d("RemoteControlSetting==", "onRemoteParameterDownloadFailed===" );
    }

    /**
     * Forwards messages to dealWithMessage on the fragment held by BaseHandleReference.
     */
    private static class RemoteControlHandler extends BaseHandleReference<RemoteControlSettingFragment> {

        RemoteControlHandler(RemoteControlSettingFragment weakReferenceObject) {
            super(weakReferenceObject);
        }

        @Override
        public void referenceHandleMessage(RemoteControlSettingFragment weakReferenceObject, Message msg) {
            weakReferenceObject.dealWithMessage(msg);

        }
    }

    /**
     * Sets the button label from the value stored by the callback that posted the message. For a
     * downloaded value only values below 5 are shown, e.g. 2 shows customKeys[2], while 7 leaves
     * the label as it was.
     */
    private void dealWithMessage(Message msg) {
        switch (msg.what) {
            case CUSTOM_KEY_SET_SUCCESS:
                mTextCustomButton.setText(customKeys[setKey]);
                break;
            case CUSTOM_KEY_GET_SUCCESS:
                if (customKey<5) {
                    mTextCustomButton.setText(customKeys[customKey]);
                }
                break;
            default:
                break;
        }
    }
}
