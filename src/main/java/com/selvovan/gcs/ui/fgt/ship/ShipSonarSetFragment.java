/*
 * Runs a ship sonar settings screen with two depth-range sliders, an automatic-depth toggle, a
 * colour-style picker, sonar light and data-logging switches, and a collapsible panel for pairing
 * a sonar unit by serial code. Slider, toggle and colour state is read from and written back to
 * SonarStateHelper statics, and colour and unit changes travel over EventBus and RxBus. Pairing is
 * gated by the air-link callbacks: seekerPair sends the trimmed code through Dl01BsOperHelper, and
 * the operation-result listener reports success or failure. initView sets up the views and bus
 * subscriptions, and onDestroyView tears them down through unregister.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.R2;
import com.selvovan.gcs.base.BaseFragment;
import com.selvovan.gcs.config.SonarSettingCmd;
import com.selvovan.gcs.manager.Dl01BsOperHelper;
import com.selvovan.gcs.model.event.SeekerScanEvent;
import com.selvovan.gcs.model.event.SonarLight;
import com.selvovan.gcs.ui.aty.ship.ShipCaptureActivity;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.GeoLogUtils;
import com.selvovan.gcs.utils.SimpeTextWather;
import com.selvovan.gcs.utils.SonarStateHelper;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.natives.PowerSDKCallback;
import com.selvovan.natives.callback.Dl01ConnectCallback;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.xiao.nicevideoplayer.NiceUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ShipSonarSetFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "ShipSonarSetFragment";
    /**
     * Found by hand in initView rather than bound, so both bars must be assigned before
     * initViewValue calls setDepthMax and setDepthMin.
     */
    AppCompatSeekBar seebarDepthMax;
    AppCompatSeekBar seebarDepthMin;
    @BindView(R2.id.data_store_location)
    TextView data_store_location;
    @BindView(R2.id.color_content)
    TextView color_content;
    @BindView(R2.id.depth_num_max)
    TextView depthMaxNum;
    @BindView(R2.id.depth_num_min)
    TextView depthMinNum;
    @BindView(R2.id.manutal_Deep_View)
    TextView manutal_Deep_View;
    @BindView(R2.id.depth_max_view)
    TextView depth_max_view;
    @BindView(R2.id.depth_min_text_view)
    TextView depth_min_text_view;
    @BindView(R2.id.data_store)
    TextView data_store;
    @BindView(R2.id.data_swtich)
    ToggleButton data_swtich;
    @BindView(R2.id.light_switch)
    ToggleButton light_switch;
    @BindView(R2.id.manutal_content)
    View manutal_content;
    @BindView(R2.id.manutal_divider)
    View manutal_divider;
    @BindView(R2.id.tg_auto)
    ToggleButton tg_auto;
    @BindView(R2.id.imageArrow)
    ImageView imageArrow;
    @BindView(R2.id.sonar_layout)
    LinearLayout layoutSonar;
    @BindView(R2.id.viewStub)
    ViewStub viewStub;
    @BindView(R2.id.maual_arrow)
    View maual_arrow;
    @BindView(R2.id.manutal_title)
    View manutal_title;

    @BindView(R2.id.sonar_progress_bar)
    ContentLoadingProgressBar sonar_progress_bar;


    private final int seebar_depth_min_distance = 5;  //最小两个seebar差值
    /**
     * Slider positions kept in the range 0 to 50, with max at least 5 and min at most 45.
     * onProgressChanged keeps max minus min at 5 or more, and the values are copied to
     * SonarStateHelper.down and .up only when a drag ends.
     */
    private int depthMaxProgress = 5;
    private int depthMinProgress = 0;

    /**
     * Labels rotated so that index 0 is always the current colour mode. The popup shows them in
     * this order, and changeColorModeLabels rewrites them on each mode change.
     */
    private String[] colorModeLabels;

    private String[] fixedColorModeLabels;

    /**
     * Null until the first onClick inflates the ViewStub. After that, its visibility tells whether
     * the pairing panel is open.
     */
    private View sonarPairView;
    /**
     * Host container for the colour popup overlay, supplied through setRootLayout, which has to
     * run before color_content is clicked.
     */
    private FrameLayout mPopupwindowRootLayout;
    private LinearLayout mLayoutQR;
    private RelativeLayout mRlPair;
    private TextView mTextPair;
    private EditText mEditPsn;
    /**
     * Serial code read from mEditPsn; seekerPair trims it and then drops its first eight
     * characters before sending it.
     */
    private String psn;
    private TextView mTextScan;
    private TextView mTextTips;
    private ContentLoadingProgressBar mPairProgressBar;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_sonar_pvw4_set);
        // Registers for SeekerScanEvent and SonarLight events; unregister undoes this when the
        // view is destroyed.
        EventBus.getDefault().register(this);
        seebarDepthMax = (AppCompatSeekBar) findViewById(R.id.seebar_depth_max);
        seebarDepthMin = (AppCompatSeekBar) findViewById(R.id.seebar_depth_min);
        data_store_location.setText(data_store_location.getText() + "/sdcard/NewVisionPlus/BathyLog/...");
        // Initial values are applied before initListener attaches this fragment as the seekbar
        // listener, so the first setProgress calls do not run onProgressChanged.
        initViewValue();
        initListener();
    }

    @Subscribe(code = RxBusConstant.CHANGE_UNIT_NOTIFY)
    public void changeUnit() {
        Log.w("dbgCir", "改变单位" + this.getClass().getName());
        setDepthMax();
        setDepthMin();
    }

    private void initViewValue() {

        sonar_progress_bar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        // 单位/颜色标示
        colorModeLabels = new String[]{getString(R.string.PVW4_Sonar_12),
                getString(R.string.PVW4_Sonar_13),
                getString(R.string.PVW4_Sonar_14)};
        // fixedColorModeLabels keeps the fixed mode order 0, 1, 2, so a label picked from the
        // rotated colorModeLabels can be mapped back to its mode index.
        fixedColorModeLabels = new String[]{getString(R.string.PVW4_Sonar_12),
                getString(R.string.PVW4_Sonar_13),
                getString(R.string.PVW4_Sonar_14)};

        // Applies the saved colour style without broadcasting it. The current mode's label is then
        // colorModeLabels[0].
        changeColorModeLabels(SonarStateHelper.color_Style, false);
        color_content.setText(colorModeLabels[0]);

        // SonarStateHelper.up holds the minimum slider position and .down the maximum, mirroring
        // what onStopTrackingTouch writes.
        depthMinProgress = (int) SonarStateHelper.up;
        depthMaxProgress = (int) SonarStateHelper.down;
        setDepthMax();
        setDepthMin();
        // Starts delivering RxBus codes such as CHANGE_UNIT_NOTIFY to changeUnit, so the depth
        // labels are redrawn in the new unit.
        RxBus.get().register(this);
        tg_auto.setChecked(SonarStateHelper.Auto);
        SonarSettingCmd.getInstance().getSonarMcuState();
        // Turning the switch on or off sends the matching open or close light command. Because
        // setChecked also fires this listener, getSonarLightState changing the switch sends a
        // command too.
        light_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean openLight) {
                if (openLight) {
                    SonarSettingCmd.getInstance().setSonarLightOpen();
                } else {
                    SonarSettingCmd.getInstance().setSonarLightClose();
                }

            }
        });

        // The switch shows the current GeoLogUtils logging flag, and toggling it writes the flag
        // straight back.
        data_swtich.setChecked(GeoLogUtils.isLogEnable());
        data_swtich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    GeoLogUtils.setLogEnable(true);
                } else {
                    GeoLogUtils.setLogEnable(false);
                }
            }
        });


        // Sliders are locked while automatic depth is on, the same rule auto_deep_toggle applies
        // when the toggle changes.
        if (SonarStateHelper.Auto) {
            seebarDepthMax.setEnabled(false);
            seebarDepthMin.setEnabled(false);
        } else {
            seebarDepthMax.setEnabled(true);
            seebarDepthMin.setEnabled(true);
        }

        // Collapses or expands the manual depth section and its divider, turning the arrow to 90
        // degrees when open and back to 0 when closed.
        manutal_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (manutal_content.getVisibility() == View.GONE) {
                    manutal_content.setVisibility(View.VISIBLE);
                    manutal_divider.setVisibility(View.VISIBLE);
                    manutal_content.requestLayout();
                    maual_arrow.setRotation(90);
                } else {
                    manutal_content.setVisibility(View.GONE);
                    manutal_divider.setVisibility(View.GONE);
                    manutal_content.requestLayout();
                    maual_arrow.setRotation(0);
                }
            }
        });

    }


    protected void initListener() {
        seebarDepthMax.setOnSeekBarChangeListener(this);
        seebarDepthMin.setOnSeekBarChangeListener(this);
        // Air connection events drive isAirCheckOk and the sonar spinner. The operation listener
        // handles the reply to a pairing request.
        GCSConnectionManager.get().addDl01AirConnectionListener(airConnectListener);
        Dl01BsOperHelper.get().addAirOpListener(notifyOnAirSetGetDl01OperationResultListener);

        color_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.w("dbgView", "in click");
                showPopupWindow(color_content);
            }
        });

        Log.w("dbgCir", "initViews");
    }

    /**
     * The spinner shows while the air link is not yet checked, but only when a ship is connected.
     * Otherwise it is hidden, so a spinner does not hang on screen with no ship. Posting to the
     * view runs the change on the UI thread.
     */
    private void showSonarProgressBar() {
        sonar_progress_bar.post(new Runnable() {
            @Override
            public void run() {

                if (!GCSConnectionManager.get().isShipConnected()) {
                    sonar_progress_bar.setVisibility(View.INVISIBLE);
                    return;
                }

                if (sonar_progress_bar.getVisibility() != View.VISIBLE) {
                    sonar_progress_bar.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Posted to the view, like showSonarProgressBar, because it is called from air connection
     * callbacks.
     */
    private void hideSonarProgressBar() {
        sonar_progress_bar.post(new Runnable() {
            @Override
            public void run() {
                if (sonar_progress_bar.getVisibility() == View.VISIBLE) {
                    sonar_progress_bar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * Moves the max slider and writes its label from the depth_num format, the converted depth and
     * the current unit. changeUnit calls this again so the label follows a unit change.
     */
    private void setDepthMax() {
        seebarDepthMax.setProgress(depthMaxProgress);
        depthMaxNum.setText(String.format(Locale.ENGLISH, mContext.getString(R.string.depth_num), SonarStateHelper.getSonarSeekNumber(depthMaxProgress), SonarStateHelper.getUnit()));
    }

    private void setDepthMin() {
        seebarDepthMin.setProgress(depthMinProgress);
        depthMinNum.setText(String.format(Locale.ENGLISH, mContext.getString(R.string.depth_num), SonarStateHelper.getSonarSeekNumber(depthMinProgress), SonarStateHelper.getUnit()));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void showScanResult(SeekerScanEvent event) {
        mEditPsn.setText(event.getResult());
    }

    /**
     * Reports a ship warning with the given string resource over EventBus instead of showing a
     * toast directly.
     */
    private void sendToast(int contentID) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.selvovan.gcs.model.ship.ShipWarning(2, getResources().getString(contentID)));
    }

    /**
     * True only after onAirCheckOk and until any other air connection event arrives. seekerPair
     * returns without feedback while it is false.
     */
    private boolean isAirCheckOk = false;

    @OnClick(R2.id.sonar_layout)
    public void sonar_layout() {
        onClick();
    }

    /**
     * The first call opens the air connection (the USB variant when the connection type is 1),
     * inflates the pairing panel and wires its controls. Later calls toggle the panel, and
     * reopening it calls initAirConnect again. The pairing-success callback also calls this
     * method, which closes an open panel.
     */
    public void onClick() {
        if (sonarPairView == null) {
            if (GCSConnectionManager.ConnectionType.getCurrentType() == 1) {

                Dl01ConnectSDK.get().initAirConnectUsb1();
            } else {
                Dl01ConnectSDK.get().initAirConnect();
            }

            sonarPairView = viewStub.inflate();
            imageArrow.setImageResource(R.mipmap.camera_settings_tabulation_down);

            mEditPsn = (EditText) sonarPairView.findViewById(R.id.edit_psn);
            mRlPair = (RelativeLayout) sonarPairView.findViewById(R.id.rl_pair);
            mTextPair = (TextView) sonarPairView.findViewById(R.id.text_pair);
            mPairProgressBar = (ContentLoadingProgressBar) sonarPairView.findViewById(R.id.pair_progress_bar);
            mLayoutQR = (LinearLayout) sonarPairView.findViewById(R.id.layout_qr);
            mTextScan = (TextView) sonarPairView.findViewById(R.id.text_scan);
            mTextTips = (TextView) sonarPairView.findViewById(R.id.text_tip);
            mPairProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.gcs_firmware_update_sure_bg), android.graphics.PorterDuff.Mode.MULTIPLY);
            mRlPair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    seekerPair(); //配对
                }
            });

            mTextScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShipCaptureActivity.startCaptureActivity(getActivity(), ShipCaptureActivity.SCAN_TYPE_SEEKER);
                }
            });

            mEditPsn.addTextChangedListener(new SimpeTextWather() {
                @Override
                public void afterTextChanged(Editable s) {
                    //串码检测
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mTextTips.setText(R.string.PVW4_GeneralSetting_85);
                        mTextTips.setTextColor(Color.WHITE);
                        return;
                    }

                    // A code is accepted only if it has 14 or more characters after trimming and
                    // starts with the expected prefix. For example, an 11-character code shows the
                    // red error text.
                    if (s.toString().trim().length() < 14 || !s.toString().trim().startsWith("200CAAP")) {
                        mTextTips.setText(R.string.PVW4_GeneralSetting_87);
                        mTextTips.setTextColor(Color.RED);
                        return;
                    }

                    mTextTips.setText(R.string.PVW4_GeneralSetting_85);
                    mTextTips.setTextColor(Color.WHITE);

                }
            });

        } else {
            if (sonarPairView.getVisibility() == View.VISIBLE) {
                sonarPairView.setVisibility(View.GONE);
                imageArrow.setImageResource(R.mipmap.camera_settings_tabulation_right);
            } else if (sonarPairView.getVisibility() == View.GONE) {
                Dl01ConnectSDK.get().initAirConnect();


                if (sonarPairView != null) {
                    sonarPairView.setVisibility(View.GONE);
                    imageArrow.setImageResource(R.mipmap.camera_settings_tabulation_right);
                }
                sonarPairView.setVisibility(View.VISIBLE);
                imageArrow.setImageResource(R.mipmap.camera_settings_tabulation_down);


            }
        }
    }

    // 配对
    private void seekerPair() {
        Log.e(TAG, "seekerPair: 0");
        // A visible pair spinner means a request is already in flight, so repeated taps send
        // nothing.
        if (ObjectUtils.nonNull(mPairProgressBar) && mPairProgressBar.getVisibility() == View.VISIBLE) {
            Log.e(TAG, "seekerPair: 1");
            return;
        }

        if (!GCSConnectionManager.get().isShipConnected()) {
            Log.e(TAG, "seekerPair: 3");
            sendToast(R.string.MediaLib_7);
            return;
        }

        if (!isAirCheckOk) {
            return;
        }

        psn = mEditPsn.getText().toString().trim();
        if (TextUtils.isEmpty(psn)) {
            mTextTips.setText(R.string.PVW4_GeneralSetting_87);
            mTextTips.setTextColor(Color.RED);
            return;
        }

        // Same rule as the text watcher, checked again because the request may be sent without any
        // further edit to the field.
        if (psn.length() < 14 || !psn.startsWith("200CAAP")) {

            mTextTips.setText(R.string.PVW4_GeneralSetting_87);
            mTextTips.setTextColor(Color.RED);
            return;
        }

        mTextTips.setText(R.string.PVW4_GeneralSetting_85);
        mTextTips.setTextColor(Color.WHITE);

        // Drops the first eight characters. A 14-character code leaves its last six characters,
        // which are sent as "STA_" followed by those six.
        psn = psn.substring(8, psn.length());
        Dl01BsOperHelper.get().setSonarPair("STA_" + psn);
        if (ObjectUtils.nonNull(mPairProgressBar)) {
            Log.e(TAG, "seekerPair: 6");
            // The spinner stays up until the operation-result listener hides it, right away on
            // failure or 15 seconds after success.
            mPairProgressBar.setVisibility(View.VISIBLE);
        }
    }


    //自动测深
    @OnCheckedChanged(R2.id.tg_auto)
    public void auto_deep_toggle(CompoundButton compoundButton, boolean isCheck) {
        // Manual mode shows the labels in white and enables both sliders. Automatic mode greys
        // them and locks the sliders.
        if (!isCheck) {
            depth_max_view.setTextColor(getResources().getColor(R.color.white));
            depth_min_text_view.setTextColor(getResources().getColor(R.color.white));
            manutal_Deep_View.setTextColor(getResources().getColor(R.color.white));
            depthMaxNum.setTextColor(getResources().getColor(R.color.white));
            depthMinNum.setTextColor(getResources().getColor(R.color.white));
            seebarDepthMax.setEnabled(true);
            seebarDepthMin.setEnabled(true);
        } else {
            depth_max_view.setTextColor(getResources().getColor(R.color.gary));
            depth_min_text_view.setTextColor(getResources().getColor(R.color.gary));
            manutal_Deep_View.setTextColor(getResources().getColor(R.color.gary));
            depthMaxNum.setTextColor(getResources().getColor(R.color.gary));
            depthMinNum.setTextColor(getResources().getColor(R.color.gary));
            seebarDepthMax.setEnabled(false);
            seebarDepthMin.setEnabled(false);
        }
        // Stored so that initViewValue restores the toggle and slider lock state the next time the
        // view is built.
        SonarStateHelper.Auto = isCheck;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        if (id == R.id.seebar_depth_max) {
            if (progress < 5) {
                progress = 5;
            }
            depthMaxProgress = progress > 50 ? 50 : progress;
            setDepthMax();
            if (depthMinProgress + 5 > depthMaxProgress) {
                depthMinProgress = depthMaxProgress - 5;
                setDepthMin();
            }
        } else if (id == R.id.seebar_depth_min) {
            if (progress < 0) {
                progress = 0;
            }
            depthMinProgress = progress > 45 ? 45 : progress;
            setDepthMin();
            if (depthMaxProgress - 5 < depthMinProgress) {
                depthMaxProgress = depthMinProgress + 5;
                setDepthMax();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Values reach SonarStateHelper only on release, so intermediate drag positions are not
        // stored.
        SonarStateHelper.up = depthMinProgress;
        SonarStateHelper.down = depthMaxProgress;
    }

    /**
     * Must be called before the colour popup opens, since showPopupWindow adds its overlay to this
     * layout.
     */
    public void setRootLayout(FrameLayout root) {
        mPopupwindowRootLayout = root;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Only replies to "FFSSID" requests are handled. SET_SUCCESS closes the pairing panel through
     * onClick, shows a toast, hides the spinner after 15 seconds and restarts the air Wi-Fi. Any
     * other reply hides the spinner at once and shows a failure toast.
     */
    PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener notifyOnAirSetGetDl01OperationResultListener = new PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener() {
        @Override
        public void getAirDl01OperationResult(String sendCmdType, String msgType, String value) {

            if (TextUtils.equals(sendCmdType, "FFSSID")) {
                if (TextUtils.equals(msgType, "SET_SUCCESS")) {
                    Log.w("dbgw4_dl01_air", "FFSID 设置成功");

                    // onClick and the toast touch views, so they are posted to run on the UI
                    // thread.
                    color_content.post(new Runnable() {
                        @Override
                        public void run() {
                            onClick();
                            ToastUtil.longToast(getActivity(), R.string.PVW4_GeneralSetting_88);
                        }
                    });

                    if (ObjectUtils.nonNull(mPairProgressBar)) {
                        mPairProgressBar.postDelayed(() -> mPairProgressBar.setVisibility(View.INVISIBLE), 15000);
                    }
                    Dl01BsOperHelper.get().reStartAirWifi();
                } else {
                    if (ObjectUtils.nonNull(mPairProgressBar)) {
                        mPairProgressBar.post(() -> mPairProgressBar.setVisibility(View.INVISIBLE));

                    }

                    color_content.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.w("dbgw4_dl01_air", "FFSID 配对失败" + "  value " + value + " result: " + msgType);
                            ToastUtil.showDefaultToast(R.string.PVW4_GeneralSetting_89);
                        }
                    });


                }
            }
        }
    };


    /**
     * Every event except onAirCheckOk clears isAirCheckOk and shows the sonar spinner, which
     * blocks pairing until the link is checked again.
     */
    Dl01ConnectCallback.Dl01AirConnectListener airConnectListener = new Dl01ConnectCallback.Dl01AirConnectListener() {
        @Override
        public void onConnectAirSuccess() {
            Log.e(TAG, "onConnectAirSuccess: ");
            isAirCheckOk = false;
            showSonarProgressBar();
        }

        @Override
        public void onAirDisconnect() {
            Log.e(TAG, "onAirDisconnect: ");
            isAirCheckOk = false;
            showSonarProgressBar();
        }

        @Override
        public void onConnectAirTimeOut() {
            Log.e(TAG, "onConnectAirTimeOut: ");
            isAirCheckOk = false;
            showSonarProgressBar();
        }

        @Override
        public void onConnectAirFailed() {
            Log.e(TAG, "dbgW4_dl01_air onConnectAirFailed: ");
            isAirCheckOk = false;
            showSonarProgressBar();
        }

        @Override
        public void onAirCheckError() {
            Log.e(TAG, "dbgW4_dl01_air onAirCheckError: ");
            isAirCheckOk = false;
            showSonarProgressBar();
        }

        @Override
        public void onAirCheckOk() {
            Log.e(TAG, "dbgW4_dl01_air onAirCheckOk: ");
            // Only this callback enables pairing and hides the sonar spinner.
            isAirCheckOk = true;
            hideSonarProgressBar();

        }
    };

    /**
     * Holds the last mode passed to changeColorModeLabels.
     */
    private int MODE = 0x00;


    /**
     * Rotates the labels so that the chosen mode comes first and saves the mode in
     * SonarStateHelper.color_Style. Any value other than 0 or 1 is treated as 2. For example, mode
     * 1 gives the order 13, 14, 12. With doLast set, a ColorModeChange event is posted, which
     * initViewValue skips on restore.
     */
    private void changeColorModeLabels(int colorMode, boolean doLast) {
        if (colorMode == 0) {
            colorModeLabels[0] = getString(R.string.PVW4_Sonar_12);
            colorModeLabels[1] = getString(R.string.PVW4_Sonar_13);
            colorModeLabels[2] = getString(R.string.PVW4_Sonar_14);
            SonarStateHelper.color_Style = 0;
        } else if (colorMode == 1) {
            colorModeLabels[0] = getString(R.string.PVW4_Sonar_13);
            colorModeLabels[1] = getString(R.string.PVW4_Sonar_14);
            colorModeLabels[2] = getString(R.string.PVW4_Sonar_12);
            SonarStateHelper.color_Style = 1;
        } else {
            colorModeLabels[0] = getString(R.string.PVW4_Sonar_14);
            colorModeLabels[1] = getString(R.string.PVW4_Sonar_12);
            colorModeLabels[2] = getString(R.string.PVW4_Sonar_13);
            SonarStateHelper.color_Style = 2;

        }

        L.w("dbgColor", "change " + new Gson().toJson(colorModeLabels));


        MODE = colorMode;


        if (doLast) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.selvovan.gcs.model.event.ColorModeChange(SonarStateHelper.color_Style));

        }

    }

    /**
     * Builds a full-screen overlay inside mPopupwindowRootLayout, with the option list aligned to
     * the right edge, 20 dp in from it, and its top at the clicked view's screen y. A tap on the
     * overlay or on the first option closes it without a change.
     */
    private void showPopupWindow(TextView textView) {

        //加载布局文件
        RelativeLayout layout = (RelativeLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.window_pvsonar_select_mode, null);
        //获取按钮
        TextView tv1 = (TextView) layout.findViewById(R.id.tv1);
        TextView tv2 = (TextView) layout.findViewById(R.id.tv2);
        TextView tv3 = (TextView) layout.findViewById(R.id.tv3);
        L.w("dbgColor", "unitArray  = " + new Gson().toJson(colorModeLabels));
        tv1.setText(colorModeLabels[0]);
        tv2.setText(colorModeLabels[1]);
        tv3.setText(colorModeLabels[2]);
        // The first option is the current mode, so it is highlighted.
        tv1.setTextColor(getResources().getColor(R.color.color_4374E6));

        RelativeLayout mShadowLayout = new RelativeLayout(getActivity());
        mShadowLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        //定义布局
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        int[] position = new int[2];
        textView.getLocationOnScreen(position);
        position[0] = position[0] - NiceUtil.dp2px(getContext(), 10);

        layoutParams.setMargins(0, position[1], NiceUtil.dp2px(getContext(), 20), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        //显示PopupWindow
        mShadowLayout.addView(layout, layoutParams);

        mPopupwindowRootLayout.addView(mShadowLayout);

        mShadowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {  //取消选择，点击无效果的地方
                mPopupwindowRootLayout.removeView(mShadowLayout);
            }
        });


        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //相当于点击取消选择
                mPopupwindowRootLayout.removeView(mShadowLayout);
            }
        });


        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the picked label back to its fixed index. With mode 1 current, the labels
                // read 13, 14, 12, so this option is 14, which matches index 2 and selects mode 2.
                String pickedLabel = colorModeLabels[1];
                textView.setText(pickedLabel);
                int currentMod = 1;
                for (int i = 0; i < fixedColorModeLabels.length; i++) {
                    if (fixedColorModeLabels[i].equals(pickedLabel)) {
                        currentMod = i;
                        break;
                    }
                }

                changeColorModeLabels(currentMod, true);
                mPopupwindowRootLayout.removeView(mShadowLayout);
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() { //点击改变单位
            @Override
            public void onClick(View v) {
                // Same lookup for the third label. With mode 1 current, this option is 12, which
                // matches index 0 and selects mode 0.
                String pickedLabel = colorModeLabels[2];
                textView.setText(pickedLabel);
                int currentMod = 0;
                for (int i = 0; i < fixedColorModeLabels.length; i++) {
                    if (fixedColorModeLabels[i].equals(pickedLabel)) {
                        currentMod = i;
                        break;
                    }
                }

                changeColorModeLabels(currentMod, true);
                mPopupwindowRootLayout.removeView(mShadowLayout);
                mPopupwindowRootLayout.removeView(mShadowLayout);
            }
        });


    }

    @org.greenrobot.eventbus.Subscribe
    public void getSonarLightState(SonarLight sonarLight) {
        light_switch.setChecked(sonarLight.isOn);
    }


    /**
     * Removes the bus subscriptions and the air connection and operation listeners that this
     * fragment registered.
     */
    public void unregister() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        RxBus.get().unRegister(this);
        GCSConnectionManager.get().removeDl01AirConnectionListener(airConnectListener);
        Dl01BsOperHelper.get().removeAirListener(notifyOnAirSetGetDl01OperationResultListener);
        // Also sends postAirStatus(0, 20) to the connection SDK as the last teardown step.
        Dl01ConnectSDK.get().postAirStatus(0, 20);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.w("dbgW4_dl01_air", "onDestroyView");
        // Runs on each view teardown, pairing with the registrations made in initView and
        // initListener when the view is rebuilt.
        unregister();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.w("dbgLight", "onDestory = ");
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
