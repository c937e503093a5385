/*
 * Builds the general-settings screen for a handheld device. It shows the serial number and
 * firmware version from shared preferences, lets the user pick a cache size from an overlay drawn
 * in a host-supplied root layout, can reset the guide flag, and switches the Type-C port between
 * storage mode and camera mode. A mode checkbox click sends the new mode and records it in
 * mTypeCMode; the camera's set confirmation then redraws the checkboxes from that recorded value.
 * onResume asks for the current mode, and the get callback redraws the checkboxes from the
 * reported status. Listeners registered in setListener are removed again in onDestroy.
 */
package com.selvovan.handheld.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.views.RoundCheckBox;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.handheld.R;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.callback.UpgradeCallback;
import com.umeng.analytics.MobclickAgent;

public class HandheldGeneralFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, UpgradeCallback.Ap03OnIntegrationUpgradeGetVersionStatusListener, CameraListener.CameraNotifyOnSetTypeCModeListener, CameraListener.CameraNotifyOnGetTypeCModeListener {

    private TextView mText2g, mText4g, mText8g, mText16g, mTextAuto;
    private TextView snText, mDeviceVersion, mAbout, mTextDeleteCache, mTextReset, mTextCache;

    private String snStr;
    private String deviceCode;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private CameraManager cameraManager;
    private ToggleButton mToggle;
    private RoundCheckBox mSaveModeCheck, mCameraModeCheck;
    private View cacheView, bgView;
    private int audioState;
    private ViewGroup decorView;
    private FrameLayout mRootLayout;
    // "0" = storage mode, "1" = camera (UVC) mode
    private String mTypeCMode = "0";

    @Override
    protected int getLayoutResId() {
        return R.layout.handheld_general_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mDeviceVersion = (TextView) findViewById(R.id.device_version);
        mAbout = (TextView) findViewById(R.id.about);
        mTextDeleteCache = (TextView) findViewById(R.id.delete_cache);
        snText = (TextView) findViewById(R.id.text_sn);
        mTextReset = (TextView) findViewById(R.id.text_guide_reset);
        mTextCache = (TextView) findViewById(R.id.text_max_cache);
        mToggle = (ToggleButton) findViewById(R.id.cache_toggle);
        mToggle.setChecked(true);
        mSaveModeCheck = (RoundCheckBox) findViewById(R.id.save_mode_checkbox);
        mCameraModeCheck = (RoundCheckBox) findViewById(R.id.camera_mode_checkbox);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTextCache.setOnClickListener(onClickListener);
        PVSDK_AP03_API.getInstance().addAp03OnIntegrationUpgradeGetVersionStatusListener(this);
        mAbout.setOnClickListener(this);
        mTextReset.setOnClickListener(this);
        mSaveModeCheck.setOnClickListener(this);
        mCameraModeCheck.setOnClickListener(this);
        cameraManager.addCameraNotifyOnSetTypeCModeListener(this);
        cameraManager.addCameraNotifyOnGetTypeCModeListener(this);
    }

    /**
     * The host must supply the layout that the cache popup is drawn into; while it is null,
     * showCacheSelectPop returns before adding anything.
     */
    public void setRootLayout(FrameLayout layout) {
        mRootLayout = layout;
        if (layout == null) {
            LogUtils.d("1 null llllllllllllllllllllll");
        } else {
            LogUtils.d("1 not null llllllllllllllllllllll");
        }
    }

    /**
     * Handles the cache-size label and the five options inside the popup. Each option only sets
     * the label text and removes both overlay views, which closes the popup; the shown code keeps
     * the choice nowhere else.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.text_max_cache == id) {
                showCacheSelectPop();
            } else if (R.id.text_2g == id) {
                mTextCache.setText("2G");
                mRootLayout.removeView(bgView);
                mRootLayout.removeView(cacheView);
            } else if (R.id.text_4g == id) {
                mTextCache.setText("4G");
                mRootLayout.removeView(bgView);
                mRootLayout.removeView(cacheView);
            } else if (R.id.text_8g == id) {
                mTextCache.setText("8G");
                mRootLayout.removeView(bgView);
                mRootLayout.removeView(cacheView);
            } else if (R.id.text_16g == id) {
                mTextCache.setText("16G");
                mRootLayout.removeView(bgView);
                mRootLayout.removeView(cacheView);
            } else if (R.id.text_auto == id) {
                mTextCache.setText(R.string.AP03_GeneralSetting_249);
                mRootLayout.removeView(bgView);
                mRootLayout.removeView(cacheView);
            }
        }
    };

    /**
     * Inflating with mRootLayout as parent, but without attaching, gives cacheView
     * FrameLayout.LayoutParams, which the cast further down depends on.
     */
    private void showCacheSelectPop() {
        cacheView = LayoutInflater.from(getActivity()).inflate(R.layout.handheld_cache_select_layout, mRootLayout, false);
        mText2g = cacheView.findViewById(R.id.text_2g);
        mText4g = cacheView.findViewById(R.id.text_4g);
        mText8g = cacheView.findViewById(R.id.text_8g);
        mText16g = cacheView.findViewById(R.id.text_16g);
        mTextAuto = cacheView.findViewById(R.id.text_auto);
        mText2g.setOnClickListener(onClickListener);
        mText4g.setOnClickListener(onClickListener);
        mText8g.setOnClickListener(onClickListener);
        mText16g.setOnClickListener(onClickListener);
        mTextAuto.setOnClickListener(onClickListener);
        // A full-size blank view is added before the popup, so it sits underneath it and catches
        // any tap outside; such a tap dismisses both views.
        bgView = new View(getActivity());
        bgView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mRootLayout.removeView(bgView);
                mRootLayout.removeView(cacheView);
            }
        });
        // With no root layout the views built above are simply dropped and no popup appears.
        if (mRootLayout == null) {
            return;
        }
        mRootLayout.addView(bgView);
        int mDisplayCutEnd = 0;
        // DisplayCutout exists from API 28. The right safe inset is added to the right margin so
        // the popup clears a cutout on that edge, e.g. an inset of 80 px adds 80 to rightMargin.
        if (28 <= Build.VERSION.SDK_INT) {
            DisplayCutout displayCutout = mRootLayout.getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                mDisplayCutEnd = displayCutout.getSafeInsetRight();
            }
        }
        // The popup's top margin is set to the label's on-screen y, so a label at y = 420 gives
        // topMargin 420 and the popup opens level with the label.
        int[] location = new int[2];
        mTextCache.getLocationOnScreen(location);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cacheView.getLayoutParams();
        params.topMargin = location[1];
        params.rightMargin += mDisplayCutEnd;
        cacheView.setLayoutParams(params);
        LogUtils.d("mDisplayCutEnd = " + mDisplayCutEnd + " location[1] = " + location[1] + " location[0] = " + location[0]);
        mRootLayout.addView(cacheView);
    }

    /**
     * getTypeCMode returns nothing here; the answer arrives later through
     * onCameraNotifyOnGetTypeCMode, which updates the checkboxes.
     */
    @Override
    public void onResume() {
        super.onResume();
        audioState = cameraManager.getCameraAudioState();
        cameraManager.getTypeCMode();
    }

    public static HandheldGeneralFragment getInstance() {
        HandheldGeneralFragment fragment = new HandheldGeneralFragment();
        return fragment;
    }

    /**
     * Fetches the shared singletons and fills the serial and version labels from stored strings.
     */
    @Override
    protected void initData() {
        cameraManager = CameraManager.getInstance();
        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        snStr = sharedPreferencesUtils.getString("AP03_ACTIVATION_PSN_CODE");
        snText.setText(snStr);
        deviceCode = sharedPreferencesUtils.getString("AP03_DEVICE_VERSION_CODE");
        mDeviceVersion.setText(deviceCode);
    }

    /**
     * For the mode checkboxes, the chosen mode is stored in mTypeCMode before any reply arrives,
     * because the set confirmation carries only a status and redraws from this stored value.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.about == id) {
            if (mJoinSubClassListener != null) {
                mJoinSubClassListener.toSubClass();
            }
        } else if (R.id.text_guide_reset == id) {
            resetGuide();
            ToastUtils.showDefaultToast(R.string.AP03_Msg_200);
        } else if (R.id.save_mode_checkbox == id) {
            cameraManager.setTypeCMode(0);
            mTypeCMode = "0";
            MobclickAgent.onEvent(getContext(), "AP03_Storage_mode", UmengUtils.getHookMap());
        } else if (R.id.camera_mode_checkbox == id) {
            cameraManager.setTypeCMode(1);
            mTypeCMode = "1";
            MobclickAgent.onEvent(getContext(), "AP03_C_UVC", UmengUtils.getLogBpHookMap("AP03_C_UVC", "", "", ""));
        }
    }

    /**
     * Setting the flag to false lets the guide show again; nothing else is cleared.
     */
    private void resetGuide() {
        sharedPreferencesUtils.saveData("AP03_HANDHELD_GUIDE", false);
    }

    /**
     * Unregisters from the long-lived singletons so they stop calling back into a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        PVSDK_AP03_API.getInstance().removeAp03IntegrationUpgradeGetVersionStatusListener(this);
        cameraManager.removeCameraNotifyOnSetTypeCModeListener(this);
        cameraManager.removeCameraNotifyOnGetTypeCModeListener(this);
        super.onDestroy();
    }

    /**
     * Reads the id but has no effect.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        parent.getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private JoinSubClassListener mJoinSubClassListener;

    public void setJoinSubClassListener(JoinSubClassListener listener) {
        mJoinSubClassListener = listener;
    }

    /**
     * Callback for the host, run when About is tapped; if no listener is set, the tap does
     * nothing.
     */
    public interface JoinSubClassListener {
        void toSubClass();
    }

    @Override
    public void onIntegrationUpgradeGetVersionSuccess(String version) {
        // Takes the text from index 12 up to the first underscore at or after index 12. For
        // example, 12 leading characters followed by "1.2.3_x" give "1.2.3". This value is saved
        // under a different key than the one initData reads.
        String deviceCode = version.substring(12, version.indexOf("_", 12));
        //存储版本号
        SharedPreferencesUtils.getInstance().saveData("BP_FIRMWARE_VERSION", deviceCode);
        // The label is set through post so the change runs on the UI thread.
        mDeviceVersion.post(new Runnable() {
            @Override
            public void run() {
                mDeviceVersion.setText(deviceCode);
            }
        });
    }

    @Override
    public void setIntegrationUpgradeGetVersionTimeout() {
        Logger.t("about").d("获取版本号超时");
    }

    /**
     * Only status "0" triggers a redraw, and it uses the mode recorded at the last click; any
     * other status leaves the checkboxes as they are.
     */
    @Override
    public void onCameraNotifyOnSetTypeCMode(String status) {
        if ("0".equals(status)) {
            showTypeCMode(mTypeCMode);
        }
    }

    /**
     * Returns early if the fragment is detached. The two boxes always end up opposite: "0" checks
     * storage mode, and any other value, including "1", checks camera mode.
     */
    private void showTypeCMode(final String status) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSaveModeCheck.setChecked("0".equals(status));
                mCameraModeCheck.setChecked(!"0".equals(status));
            }
        });
    }

    /**
     * Redraws from the mode the device reports, which can differ from the value recorded at the
     * last click.
     */
    @Override
    public void onCameraNotifyOnGetTypeCMode(String status) {
        showTypeCMode(status);
    }
}
