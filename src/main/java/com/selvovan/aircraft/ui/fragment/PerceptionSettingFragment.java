/*
 * Shows and edits the aircraft's obstacle-avoidance settings, which all live in one integer
 * flight-controller parameter, MPC_AVOI_ON, used as a bitmask. Bit 0 is the master switch, and
 * bits 1, 2 and 3 belong to the TYPE_RETURN (up), TYPE_FOLLOW and TYPE_MANUAL toggles. A toggle
 * click builds a new mask with openAvoid or closeAvoid from the last known mask in barrierFlag and
 * uploads it. The checked states are then settled when the SDK's int-parameter callback reports
 * the upload or a download: it posts to perceptionHandler, which ends in analysisParamer. onResume
 * downloads the parameter so the screen starts from the aircraft's state, and flight-mode
 * callbacks enable, dim or restrict the toggles by mode, firmware version, recording state and
 * frame rate.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.model.RxParamerModel;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.LogTestStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.gcs.manager.FirmWareUtils;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03CurrentModeListener;
import com.selvovan.sdk.callback.Ap03SetGetParamResultListener;

public class PerceptionSettingFragment extends BaseFragment implements Ap03SetGetParamResultListener, Ap03CurrentModeListener {

    private static String TAG = PerceptionSettingFragment.class.getName();
    /**
     * Selectors for openAvoid and closeAvoid: TYPE_ALL affects every bit and the others one bit
     * each; TYPE_RETURN is the one driven by mCheckUpBtn.
     */
    public static final int TYPE_ALL = 100;
    public static final int TYPE_FOLLOW = 101;
    public static final int TYPE_RETURN = 102;
    public static final int TYPE_MANUAL = 103;

    /**
     * Re-read from preferences on each master-switch click; a value of 1 forces avoidance fully
     * off.
     */
    private int waterMode = 0;
    private PVSDK_AP03_API powerApiSDK;
    /**
     * Read once in initData. Every toggle handler compares it to R.string.FC_FOLLOW, and below
     * that version only the master bit is used.
     */
    private String fcVersion;
    private TextView mTitle;
    private TextView mBarrierUpText;
    private TextView mBarrierFollowText;
    private TextView mBarrierManualText;
    private ToggleButton mCheckPerceptionBtn;
    private ToggleButton mCheckUpBtn;
    private ToggleButton mCheckFollowBtn;
    private ToggleButton mCheckManualBtn;
    private ImageView closeBt;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private RxParamerModel rxParamerModel;
    /**
     * Latest flight mode from setCurrentMode. It is empty until the first callback, so every
     * TRIPLE check fails until then.
     */
    private String currentMode = "";
    /**
     * Last MPC_AVOI_ON mask confirmed by a successful upload or download. openAvoid and closeAvoid
     * build on it, so before the first download lands it is 0, and opening follow then uploads 0 |
     * 5 = 5.
     */
    private int barrierFlag;


    public static PerceptionSettingFragment getInstance() {
        PerceptionSettingFragment fragment = new PerceptionSettingFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_perception_setting_layout;
    }

    @Override
    protected void initView(Bundle bundle) {
        // Undone in onDestroy together with both SDK listeners.
        RxBus.get().register(this);
        mTitle = (TextView) findViewById(R.id.general_setting_title_tv);
        closeBt = (ImageView) findViewById(R.id.general_setting_close_iv);
        mCheckPerceptionBtn = (ToggleButton) findViewById(R.id.perception_show_toggle);
        mCheckUpBtn = (ToggleButton) findViewById(R.id.check_up_toggle);
        mCheckFollowBtn = (ToggleButton) findViewById(R.id.check_follow_toggle);
        mCheckManualBtn = (ToggleButton) findViewById(R.id.check_manual_toggle);
        mBarrierUpText = (TextView) findViewById(R.id.barrier_check_up_text);
        mBarrierFollowText = (TextView) findViewById(R.id.barrier_check_follow_text);
        mBarrierManualText = (TextView) findViewById(R.id.text_manual);
        mTitle.setText(getResources().getString(R.string.AP03_GeneralSetting_233));
    }

    @Override
    protected void initData() {
        powerApiSDK = PVSDK_AP03_API.getInstance();
        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        rxParamerModel = new RxParamerModel();
        fcVersion = sharedPreferencesUtils.getString("AP03_FC_VERSION");
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Relies on initView and initData having run first, since the handlers use the toggles,
        // powerApiSDK, sharedPreferencesUtils and fcVersion that those methods assign.
        Ap03Manager.getInstance().setUpAndDownIntParamListener(this);
        Ap03Manager.getInstance().setCurrentModeListener(this);
        mCheckPerceptionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A ToggleButton flips its own state before onClick, so checked is the state the
                // user asked for. When NoFastClickUtil reports a fast click, the flip is undone
                // and nothing is sent.
                boolean checked = mCheckPerceptionBtn.isChecked();
                if (NoFastClickUtil.isFastClick(1000)) {
                    mCheckPerceptionBtn.setChecked(!checked);
                    return;
                }
                waterMode = sharedPreferencesUtils.getInt("WATER_MODE", 0);
                // In water mode the mask 0 is uploaded and the toggle unchecked, whatever the user
                // chose; no BARRIER_INFO_SWITCH event is posted on this path.
                if (waterMode == 1) {
                    powerApiSDK.uploadIntParameter("MPC_AVOI_ON", 0);
                    mCheckPerceptionBtn.setChecked(false);
                    ToastUtils.showDefaultToast(R.string.AP03_waterproof_7);
                } else {
                    // RxBus subscribers get the requested master state at once, before the
                    // aircraft has confirmed any upload.
                    rxParamerModel.setOnBarrier(checked);
                    RxBus.get().post(RxBusConstant.BARRIER_INFO_SWITCH, rxParamerModel);
                    if (checked) {
                        // Older firmware gets the master bit alone, mask 1, and never the per-mode
                        // bits.
                        if (FirmWareUtils.firstIsBiggerOrSame(fcVersion, getString(R.string.FC_FOLLOW))) {
                            // Recording above 30 fps in normal follow: upload 0011 = 3, so master
                            // and return are on while follow and manual are off, and the follow
                            // toggle is dimmed.
                            if (isInRecord() && isHigher30fps() && isInNormalFollowMode()) {
                                powerApiSDK.uploadIntParameter("MPC_AVOI_ON", 3);
                                setFollowAvoidEnable(false);
                                HoverMessage message = new HoverMessage(4, getString(R.string.AP03_Msg_211));
                                LiveDataBusX.getInstance().with("avoid_follow_warning", HoverMessage.class).postValue(message);
                            } else {
                                // In TRIPLE mode above 30 fps while not recording, manual stays
                                // off: 0111 = 7 sets master, return and follow only.
                                if (currentMode.equals("TRIPLE") && !CameraUtil.isRecording() && CameraUtil.isHigher30fps()) {
                                    mCheckManualBtn.setChecked(false);
                                    HoverMessage message = new HoverMessage(4, getString(R.string.AP03_Msg_214));
                                    LiveDataBusX.getInstance().with("avoid_follow_warning", HoverMessage.class).postValue(message);
                                    powerApiSDK.uploadIntParameter("MPC_AVOI_ON", Integer.parseInt("0111", 2));
                                } else {
                                    // No restriction applies, so all four bits are set, 15.
                                    openAvoid(TYPE_ALL);
                                }
                            }
                        } else {
                            powerApiSDK.uploadIntParameter("MPC_AVOI_ON", 1);
                        }
                    } else {
                        // Switching the master off clears all four bits and uploads 0.
                        closeAvoid(TYPE_ALL);
                    }
                }
            }
        });

        mCheckUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On older firmware the click is undone with a toast. setOldMCVersionStatus leaves
                // the sub-toggles enabled, so such clicks still arrive here.
                if (!FirmWareUtils.firstIsBiggerOrSame(fcVersion, getString(R.string.FC_FOLLOW))) {
                    mCheckUpBtn.setChecked(false);
                    ToastUtils.shortToast(R.string.AP03_Msg_62_24);
                } else {
                    if (mCheckUpBtn.isChecked()) {
                        openAvoid(TYPE_RETURN);
                    } else {
                        closeAvoid(TYPE_RETURN);
                    }
                }
            }
        });

        mCheckFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FirmWareUtils.firstIsBiggerOrSame(fcVersion, getString(R.string.FC_FOLLOW))) {
                    mCheckFollowBtn.setChecked(false);
                    ToastUtils.shortToast(R.string.AP03_Msg_62_24);
                } else {
                    // While recording above 30 fps in normal follow, the follow toggle is reset to
                    // unchecked and dimmed, and nothing is uploaded.
                    if (isInRecord() && isHigher30fps() && isInNormalFollowMode()) {
                        mCheckFollowBtn.setChecked(false);
                        setFollowAvoidEnable(false);
                        HoverMessage message = new HoverMessage(4, getString(R.string.AP03_Msg_211));
                        LiveDataBusX.getInstance().with("avoid_follow_warning", HoverMessage.class).postValue(message);
                    } else {
                        if (mCheckFollowBtn.isChecked()) {
                            openAvoid(TYPE_FOLLOW);
                        } else {
                            closeAvoid(TYPE_FOLLOW);
                        }
                    }
                }
            }
        });

        mCheckManualBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FirmWareUtils.firstIsBiggerOrSame(fcVersion, getString(R.string.FC_FOLLOW))) {
                    mCheckManualBtn.setChecked(false);
                    ToastUtils.shortToast(R.string.AP03_Msg_62_24);
                } else {
                    // Same block for the manual toggle in TRIPLE mode above 30 fps when not
                    // recording: it is unchecked, a warning is posted and no upload is made.
                    if (currentMode.equals("TRIPLE") && !CameraUtil.isRecording() && CameraUtil.isHigher30fps()) {
                        mCheckManualBtn.setChecked(false);
                        HoverMessage message = new HoverMessage(4, getString(R.string.AP03_Msg_214));
                        LiveDataBusX.getInstance().with("avoid_follow_warning", HoverMessage.class).postValue(message);
                    } else {
                        if (mCheckManualBtn.isChecked()) {
                            openAvoid(TYPE_MANUAL);
                        } else {
                            closeAvoid(TYPE_MANUAL);
                        }
                    }
                }
            }
        });

        closeBt.setOnClickListener(v -> {
            SettingUtils.closeView((AirCraftControlActivity) getActivity());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //打开界面的时候再去获取飞机的状态来显示
        powerApiSDK.downloadParameter("MPC_AVOI_ON");
    }

    @Override
    public void onDestroy() {
        // Removes the same listener registrations made in setListener before the base class tears
        // down.
        Ap03Manager.getInstance().removeUpAndDownIntParamListener(this);
        Ap03Manager.getInstance().removeCurrentModeListener(this);
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * Float and long results are ignored; MPC_AVOI_ON arrives through the int callback.
     */
    @Override
    public void onSetGetFloatParamDate(String operation, String status, String param, float value) {

    }

    @Override
    public void onSetGetLongParamDate(String operation, String status, String param, long value) {

    }

    /**
     * operation is "UPLOAD" or "DOWNLOAD", status is the result and param the parameter name. UI
     * work is handed to perceptionHandler and never done in this callback.
     */
    @Override
    public void onSetGetIntParamDate(String operation, String status, String param, int value) {
        LogTestStuf.w(TAG, "s======" + operation + "=====s1====" + status + "=====s2====" + param + "=====i=====" + value);
        if (operation.equals("UPLOAD")) {
            if (status.equals("SUCCESS")) {
                if (param.equals("MPC_AVOI_ON")) {
                    //避障全部都是同时操作一个参数，所以这里只要上传成功，那就关闭或者打开各个状态
                    barrierFlag = value;
                    perceptionHandler.sendEmptyMessage(PERCEPTION_SET_SUCCESS);
                }
            } else if (status.equals("TIMEOUT")) {
                if (param.equals("MPC_AVOI_ON")) {
                    perceptionHandler.sendEmptyMessage(PERCEPTION_SET_SUCCESS);
                }
            } else if (status.equals("FAILED")) {
                if (param.equals("MPC_AVOI_ON")) {
                    perceptionHandler.sendEmptyMessage(PERCEPTION_SET_SUCCESS);
                }
            }
        } else if (operation.equals("DOWNLOAD")) {
            if (status.equals("SUCCESS")) {
                if (param.equals("MPC_AVOI_ON")) {
                    barrierFlag = value;
                    perceptionHandler.sendEmptyMessage(PERCEPTION_GET_SUCCESS);
                }
            } else if (status.equals("TIMEOUT")) {
                // Download TIMEOUT or FAILED for any int parameter, not only MPC_AVOI_ON, leads to
                // a fresh MPC_AVOI_ON request through PERCEPTION_GET_FAILED.
                perceptionHandler.sendEmptyMessage(PERCEPTION_GET_FAILED);
            } else if (status.equals("FAILED")) {
                perceptionHandler.sendEmptyMessage(PERCEPTION_GET_FAILED);
            }
        }
    }

    /**
     * CameraUtil.isOpen is asked about indexes 0 to 3, in the same order openAvoid and closeAvoid
     * use for bits: master, return (up), follow, manual.
     */
    private void analysisParamer(int barrierMask) {
        //总开关位未打开时，全部状态关闭
        if (!CameraUtil.isOpen(barrierMask, 0)) {
            mCheckPerceptionBtn.setChecked(false);
            mCheckUpBtn.setChecked(false);
            mCheckFollowBtn.setChecked(false);
            mCheckManualBtn.setChecked(false);
            // setCheckStatus greys out and disables the sub-toggles but does not change the master
            // toggle's enabled state.
            setCheckStatus(false);
        } else {
            // This re-enables the master toggle even if setCurrentMode disabled it for FAST mode;
            // the next mode callback sets it again.
            mCheckPerceptionBtn.setChecked(true);
            mCheckPerceptionBtn.setEnabled(true);
            mCheckUpBtn.setEnabled(true);
            mCheckUpBtn.setChecked(CameraUtil.isOpen(barrierMask, 1));
            mCheckFollowBtn.setEnabled(true);
            mCheckFollowBtn.setChecked(CameraUtil.isOpen(barrierMask, 2));
            mCheckManualBtn.setEnabled(true);
            mCheckManualBtn.setChecked(CameraUtil.isOpen(barrierMask, 3));
        }
    }


    /**
     * Codes for perceptionHandler: both success codes redraw from barrierFlag, and GET_FAILED
     * requests the parameter again.
     */
    private static final int PERCEPTION_GET_SUCCESS = 1;
    private static final int PERCEPTION_SET_SUCCESS = 2;
    private static final int PERCEPTION_GET_FAILED = 3;
    private PerceptionHandler perceptionHandler = new PerceptionHandler(this);

    /**
     * Keeps the fragment through BaseHandleReference and passes each message to dealWithMessage.
     */
    private static class PerceptionHandler extends BaseHandleReference<PerceptionSettingFragment> {

        public PerceptionHandler(PerceptionSettingFragment reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(PerceptionSettingFragment reference, Message msg) {
            reference.dealWithMessage(msg);
        }
    }

    private void dealWithMessage(Message msg) {
        switch (msg.what) {
            case PERCEPTION_GET_SUCCESS:
            case PERCEPTION_SET_SUCCESS:
                analysisParamer(barrierFlag);
                break;
            case PERCEPTION_GET_FAILED:
                //重新再请求一遍
                powerApiSDK.downloadParameter("MPC_AVOI_ON");
                break;
        }
    }

    @Override
    public void setCurrentMode(String mode, String submode) {
        // currentMode is stored once an activity exists, before the isAdded check. Click handlers
        // therefore see the newest mode even when the redraw is skipped.
        if (getActivity() == null) {
            return;
        }
        currentMode = mode;
        Log.d(TAG, "setCurrentMode: " + currentMode + ", barrierFlag = " + barrierFlag);
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any nonzero mask checks the master toggle, even one without bit 0.
                mCheckPerceptionBtn.setChecked(barrierFlag > 0 ? true : false);
                // FAST dims and disables the master toggle and, through setCheckStatus(false),
                // every sub-toggle. Modes other than FAST, POSCTL and TRIPLE only update the
                // checked state above.
                if (mode.equals("FAST")) {
                    mCheckPerceptionBtn.setAlpha(0.4f);
                    mCheckPerceptionBtn.setTextColor(getResources().getColor(R.color.white_alpha_60));
                    mCheckPerceptionBtn.setTextColor(getResources().getColor(R.color.white_alpha_60));
                    mCheckPerceptionBtn.setEnabled(false);
                    setCheckStatus(false);
                } else if (mode.equals("POSCTL")) {
                    mCheckPerceptionBtn.setAlpha(1.0f);
                    mCheckPerceptionBtn.setTextColor(getResources().getColor(R.color.white));
                    mCheckPerceptionBtn.setTextColor(getResources().getColor(R.color.white));
                    mCheckPerceptionBtn.setEnabled(true);
                    setCheckStatus(barrierFlag == 0 ? false : true);
                } else if (mode.equals("TRIPLE")) {
                    mCheckPerceptionBtn.setAlpha(1.0f);
                    mCheckPerceptionBtn.setTextColor(getResources().getColor(R.color.white));
                    mCheckPerceptionBtn.setTextColor(getResources().getColor(R.color.white));
                    mCheckPerceptionBtn.setEnabled(true);
                    // setCheckStatus already sees currentMode as TRIPLE. Then, with the manual bit
                    // on and the camera above 30 fps, a warning is posted and, when not recording,
                    // checkResolution changes the resolution code.
                    setCheckStatus(barrierFlag == 0 ? false : true);
                    //如果不在录像中，那么就需要再次判断刷新全关闭的状态的和分辨率相关的
                    if (!CameraUtil.isRecording() && CameraUtil.isOpen(barrierFlag, 3) && CameraUtil.isHigher30fps()) {
                        HoverMessage message = new HoverMessage(4, getString(R.string.AP03_Msg_215));
                        LiveDataBusX.getInstance().with("avoid_follow_warning", HoverMessage.class).postValue(message);
                        checkResolution();
                    } else if (CameraUtil.isRecording() && CameraUtil.isOpen(barrierFlag, 3) && CameraUtil.isHigher30fps()) {
                        HoverMessage message = new HoverMessage(4, getString(R.string.AP03_Msg_216));
                        LiveDataBusX.getInstance().with("avoid_follow_warning", HoverMessage.class).postValue(message);
                        closeAvoid(TYPE_MANUAL);
                    }
                }
            }
        });
    }

    /**
     * Only dims the follow toggle and its label; its enabled and checked states are left alone.
     * Both text colours are set to the grey values whatever enable is.
     */
    private void setFollowAvoidEnable(boolean enable) {
        mCheckFollowBtn.setAlpha(enable ? 1.0f : 0.4f);
        mCheckFollowBtn.setTextColor(getResources().getColor(R.color.white_alpha_60));
        mBarrierFollowText.setTextColor(getResources().getColor(R.color.gray_color));
    }

    /**
     * For firmware below FC_FOLLOW it defers to setOldMCVersionStatus, whatever isCheckOpen is.
     */
    private void setCheckStatus(boolean isCheckOpen) {
        LogUtils.d(TAG, "isCheckOpen = " + isCheckOpen);
        if (!FirmWareUtils.firstIsBiggerOrSame(fcVersion, getString(R.string.FC_FOLLOW))) {
            setOldMCVersionStatus();
            return;
        }
        // Master off: the three sub-toggles are dimmed and disabled, so none can be clicked.
        if (!isCheckOpen) {
            mCheckUpBtn.setAlpha(0.4f);
            mCheckUpBtn.setTextColor(getResources().getColor(R.color.white_alpha_60));
            mCheckUpBtn.setEnabled(false);
            mBarrierUpText.setTextColor(getResources().getColor(R.color.gray_color));

            mCheckFollowBtn.setAlpha(0.4f);
            mCheckFollowBtn.setTextColor(getResources().getColor(R.color.white_alpha_60));
            mCheckFollowBtn.setEnabled(false);
            mBarrierFollowText.setTextColor(getResources().getColor(R.color.gray_color));

            mCheckManualBtn.setAlpha(0.4f);
            mCheckManualBtn.setTextColor(getResources().getColor(R.color.white_alpha_60));
            mCheckManualBtn.setEnabled(false);
            mBarrierManualText.setTextColor(getResources().getColor(R.color.gray_color));

        } else {
            //避障开关打开的时候分两种情况来弄，一种是在录像状态，一种是不在录像
            mCheckUpBtn.setAlpha(1.0f);
            mCheckUpBtn.setTextColor(getResources().getColor(R.color.white));
            mCheckUpBtn.setEnabled(true);
            mBarrierUpText.setTextColor(getResources().getColor(R.color.white));
            mCheckFollowBtn.setEnabled(true);
            // When dimmed here, the follow toggle stays enabled, so a click reaches its handler,
            // which refuses the change and posts the warning.
            if (isInRecord() && isHigher30fps() && isInNormalFollowMode()) {
                mCheckFollowBtn.setAlpha(0.4f);
                mCheckFollowBtn.setTextColor(getResources().getColor(R.color.white_alpha_60));
                mBarrierFollowText.setTextColor(getResources().getColor(R.color.gray_color));
            } else {
                mCheckFollowBtn.setAlpha(1.0f);
                mCheckFollowBtn.setTextColor(getResources().getColor(R.color.white));
                mBarrierFollowText.setTextColor(getResources().getColor(R.color.white));
            }
            // Manual is dimmed in TRIPLE above 30 fps while its bit is off, matching the block in
            // its click handler. It stays enabled so the click handler can show the warning.
            if (currentMode.equals("TRIPLE") && !CameraUtil.isOpen(barrierFlag, 3) && CameraUtil.isHigher30fps()) {
                mBarrierManualText.setTextColor(getResources().getColor(R.color.gray_color));
                mCheckManualBtn.setAlpha(0.4f);
                mCheckManualBtn.setEnabled(true);
                mCheckManualBtn.setTextColor(getResources().getColor(R.color.white_alpha_60));
            } else {
                mBarrierManualText.setTextColor(getResources().getColor(R.color.white));
                mCheckManualBtn.setAlpha(1.0f);
                mCheckManualBtn.setEnabled(true);
                mCheckManualBtn.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Dims and unchecks every sub-toggle but leaves it enabled, so taps reach the handlers that
     * show the unsupported-firmware toast.
     */
    private void setOldMCVersionStatus() {
        mCheckUpBtn.setAlpha(0.4f);
        mCheckUpBtn.setTextColor(getResources().getColor(R.color.white_alpha_60));
        mCheckUpBtn.setEnabled(true);
        mCheckUpBtn.setChecked(false);
        mBarrierUpText.setTextColor(getResources().getColor(R.color.gray_color));

        mCheckFollowBtn.setAlpha(0.4f);
        mCheckFollowBtn.setTextColor(getResources().getColor(R.color.white_alpha_60));
        mCheckFollowBtn.setEnabled(true);
        mCheckFollowBtn.setChecked(false);
        mBarrierFollowText.setTextColor(getResources().getColor(R.color.gray_color));

        mCheckManualBtn.setAlpha(0.4f);
        mCheckManualBtn.setTextColor(getResources().getColor(R.color.white_alpha_60));
        mCheckManualBtn.setEnabled(true);
        mCheckManualBtn.setChecked(false);
        mBarrierManualText.setTextColor(getResources().getColor(R.color.gray_color));

    }

    /**
     * ORs barrierFlag with the chosen bit plus bit 0, so turning on any sub-mode also turns on the
     * master and keeps the other bits. Example: barrierFlag 3 with TYPE_FOLLOW gives 3 | 5 = 7.
     * TYPE_ALL sends 15 regardless of barrierFlag, and any other type leaves index at -1, which is
     * uploaded as it stands.
     */
    private void openAvoid(int type) {
        Log.d(TAG, "openAvoid:  = " + type);
        int index = -1;
        if (type == TYPE_ALL) {
            //全开
            index = Integer.parseInt("1111", 2);
        } else if (type == TYPE_RETURN) {
            index = barrierFlag | Integer.parseInt("0011", 2);
        } else if (type == TYPE_FOLLOW) {
            index = barrierFlag | Integer.parseInt("0101", 2);
        } else if (type == TYPE_MANUAL) {
            index = barrierFlag | Integer.parseInt("1001", 2);
        }
        powerApiSDK.uploadIntParameter("MPC_AVOI_ON", index);
    }

    /**
     * Clears one bit and keeps the rest, while TYPE_ALL sends 0 whatever barrierFlag holds. As in
     * openAvoid, any other type uploads -1.
     */
    private void closeAvoid(int type) {
        int index = -1;
        if (type == TYPE_ALL) {
            //全关
            index = Integer.parseInt("0000", 2);
        } else if (type == TYPE_RETURN) {
            // Masking clears bit 1 whether or not barrierFlag has it set. For example,
            // 15 becomes 13. The master bit is never touched here.
            index = barrierFlag & ~2;
        } else if (type == TYPE_FOLLOW) {
            // Example: 15 & ~4 = 11, so follow is off while master, return and manual stay on.
            index = barrierFlag & ~4;
        } else if (type == TYPE_MANUAL) {
            // Example: 15 & ~8 = 7; when the manual bit is already clear, as in 7, the mask comes
            // out unchanged.
            index = barrierFlag & ~8;
        }
        powerApiSDK.uploadIntParameter("MPC_AVOI_ON", index);
    }

    /**
     * Used by the follow restriction; the TRIPLE checks call CameraUtil.isRecording instead.
     */
    private boolean isInRecord() {
        return CameraUtil.isRecord();
    }

    private boolean isInNormalFollowMode() {
        return CameraManager.getInstance().isInNormalFollow();
    }

    private boolean isHigher30fps() {
        return CameraUtil.isHigher30fps();
    }

    /**
     * Codes 10, 9 and 1 become 0, codes 25, 26 and 21 become 22, and any other code leaves the
     * resolution unchanged.
     */
    private void checkResolution() {
        int resolution = CameraManager.getInstance().getCameraCurrentResolution();
        if (resolution == 10
                || resolution == 9
                || resolution == 1) {
            CameraManager.getInstance().setVedioResolution(0);
        } else if (resolution == 25
                || resolution == 26
                || resolution == 21) {
            CameraManager.getInstance().setVedioResolution(22);
        }
    }
}
