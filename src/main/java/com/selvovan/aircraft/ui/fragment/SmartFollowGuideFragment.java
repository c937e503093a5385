/*
 * Shows a guide page for a smart follow mode and, once the user confirms, asks SmartFollowManager
 * to switch into that mode, closing itself when the switch succeeds. The pair passed to
 * newInstance picks the texts and image: followMode 0 covers normal, parallel and lock follow, and
 * followMode 1 the water follow page. Confirming records the requested mode in mCurrentMode and
 * calls setFollowParams. The manager's success callback then posts the matching RxBus event and
 * removes the fragment. For normal follow in mode 0, OK first downloads MPC_AVOI_ON through the
 * SDK, and the reply decides whether an avoidance dialog appears before the switch.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.smart.SmartFollowManager;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.dialog.AvoidanceDialog;
import com.selvovan.base.dialog.CommonDialog;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03SetGetParamResultListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Implements the manager's listener mainly for the set-result callbacks; the three smart-function
 * data callbacks are empty, so this page reacts only to whether a mode switch succeeded or failed.
 */
public class SmartFollowGuideFragment extends BaseFragment implements View.OnClickListener, SmartFollowManager.OnSetFollowParmasListener {

    /**
     * These are followType values; NORMAL, PARALLEL and LOCK are also the values held in
     * mCurrentMode and sent as the second argument of setFollowParams in mode 0.
     */
    public static final int NORMAL = 1;// 普通跟随
    public static final int PARALLEL = 2;// 平行跟随
    public static final int LOCK = 3;// 锁定
    public static final int WATER = 4;// 水面跟随

    /**
     * 0 selects the normal/parallel/lock page and 1 the water page; it is -1 when no arguments
     * were given, which matches no branch in setDataByType.
     */
    private int followMode;
    /**
     * Chooses which guide is shown when followMode is 0; it also picks the reminder preference key
     * and decides whether OK goes through the avoidance check.
     */
    private int followType;

    private ImageView mImageView;

    private TextView mTextTitle;
    private TextView mTextSubTitle;
    private TextView mTextContent;
    private TextView mTextCancel;
    private TextView mTextOK;
    private CheckBox mCheck;
    /**
     * Reused payload for the RxBus follow-mode events: key 0 carries followMode, so receivers can
     * tell a water-page confirm (1) from an ordinary one (0).
     */
    private SparseArray<Object> followSubmode = new SparseArray<>(1);
    /**
     * Mode this page last requested, or -1 before any request; setFollowMode ignores success
     * callbacks while it is -1, so the page cannot close before the user has confirmed.
     */
    private int mCurrentMode = -1;
    /**
     * Set on the UI thread when OK sends the MPC_AVOI_ON download and cleared by the reply
     * listener; volatile so the reply, handled off the UI thread, sees the latest write.
     */
    private volatile boolean mAvoidPending;
    /**
     * Kept in a field so the select listener can reach the dialog it belongs to.
     */
    private AvoidanceDialog avoidanceDialog;

    /**
     * Arguments go in a Bundle so they survive the system recreating the fragment, which uses the
     * no-argument constructor.
     */
    public static SmartFollowGuideFragment newInstance(int mode, int type) {
        SmartFollowGuideFragment smartFollowFragment = new SmartFollowGuideFragment();
        // 1. 通过bundle封装
        Bundle bundle = new Bundle();
        bundle.putInt("follow_mode", mode);
        bundle.putInt("follow_type", type);
        // 2. 将bundle赋值给Fragment的arguments
        smartFollowFragment.setArguments(bundle);
        return smartFollowFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_smart_follow_guide_video_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTextCancel = (TextView) findViewById(R.id.smart_cancle_bt);
        mTextOK = (TextView) findViewById(R.id.smart_ok_bt);
        mCheck = (CheckBox) findViewById(R.id.check_box);

        mTextTitle = (TextView) findViewById(R.id.smart_title);
        mTextSubTitle = (TextView) findViewById(R.id.smart_title_under);
        mTextContent = (TextView) findViewById(R.id.text_content);

        mImageView = (ImageView) findViewById(R.id.smart_video_view);
    }

    @Override
    protected void initData() {
        // 获取bundle
        if (getArguments() != null) {
            followMode = getArguments().getInt("follow_mode", -1);
            followType = getArguments().getInt("follow_type", -1);
        }

        setDataByType();
    }

    @Override
    protected void setListener() {
        mTextCancel.setOnClickListener(this);
        mTextOK.setOnClickListener(this);
        // This fragment's listeners are removed in onDestroy, so callbacks stop reaching a
        // destroyed fragment. The manager stays on the SDK: the next page has attached it by then.
        SmartFollowManager.getInstance().initSDK();
        SmartFollowManager.getInstance().setOnSetFollowParmasListener(this);
        Ap03Manager.getInstance().setUpAndDownIntParamListener(ap03SetGetParamResultListener);
    }

    private void setDataByType() {
        // Mode 0 keeps the layout's default button labels and checkbox; a followType outside 1 to
        // 3, such as WATER, sets only the title.
        if (followMode == 0) {
            mTextTitle.setText(R.string.AP03_AI_4);
            if (followType == NORMAL) {
                mImageView.setImageResource(R.mipmap.aircraft_normal_follow_guide_img);
                mTextSubTitle.setText(R.string.AP03_AI_8);
                mTextContent.setText(R.string.AP03_AI_9);

            } else if (followType == PARALLEL) {
                mImageView.setImageResource(R.mipmap.aircraft_paralle_follow_select_mode_img);
                mTextSubTitle.setText(R.string.AP03_AI_11);
                mTextContent.setText(R.string.AP03_AI_12);

            } else if (followType == LOCK) {
                mImageView.setImageResource(R.mipmap.aircraft_lock_follow_select_mode_img);
                mTextSubTitle.setText(R.string.AP03_AI_13);
                mTextContent.setText(R.string.AP03_AI_14);

            }
        } else if (followMode == 1) {
            // The water page ignores followType, relabels both buttons and hides the checkbox; on
            // this page the Cancel button itself stores the water reminder flag.
            mTextTitle.setText(R.string.AP03_AI_25);
            mImageView.setImageResource(R.mipmap.aircraft_noraml_water_follow_select_mode_img);
            mTextSubTitle.setText(R.string.AP03_AI_26_2);
            mTextContent.setText(R.string.AP03_AI_26_1);
            mTextCancel.setText(R.string.AP03_AI_10);
            mTextOK.setText(R.string.AP03_CameraSetting_49);
            mCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Receives integer parameter replies from Ap03Manager; only the MPC_AVOI_ON download reply
     * matters here, and it completes the normal-follow confirm started in onClick.
     */
    Ap03SetGetParamResultListener ap03SetGetParamResultListener = new Ap03SetGetParamResultListener() {
        @Override
        public void onSetGetIntParamDate(String type, String result, String param, int value) {
            Log.d("helin", "followType != NORMAL: " + (followType != NORMAL));
            // This listener only acts while a normal-follow confirm is pending. Only a successful
            // MPC_AVOI_ON download reply consumes that state, so other replies leave OK usable.
            if (followType != NORMAL || !mAvoidPending) {
                return;
            }
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(param) || TextUtils.isEmpty(result)) {
                return;
            }
            Log.d("helin", "onSetGetIntParamDate type = " + type + ", result = " + result + ", name = " + param + ",value = " + value);
            if (param.equals("MPC_AVOI_ON") && type.equals("DOWNLOAD") && result.equals("SUCCESS")) {
                mAvoidPending = false;
                // When CameraUtil.isOpen(value, 2) holds, the avoidance dialog is shown, posted to
                // the UI thread because this callback runs off it; otherwise the switch is
                // requested directly from this callback.
                if (CameraUtil.isOpen(value, 2)) {
                    requireActivity().runOnUiThread(() -> showAvoidanceDialog(value));
                } else {
                    startNormalMode();
                }
            }
        }

        @Override
        public void onSetGetLongParamDate(String type, String result, String param, long value) {

        }

        @Override
        public void onSetGetFloatParamDate(String type, String result, String param, float value) {

        }
    };

    /**
     * Both buttons depend on followMode; on the water page Cancel also requests water follow,
     * after storing its reminder flag, just as OK does.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.smart_cancle_bt) {
            if (followMode == 0) {
                RxBus.get().post(RxBusConstant.CLICK_FOLLOW_GUIDE_CANCLE);
                getFragmentManager().beginTransaction().remove(this).commitNow();
            } else {
                SharedPreferencesUtils.getInstance().saveData("SMART_FOLLOW_REMINDER_WATER", true);
                SmartFollowManager.getInstance().setFollowParams(4, 4);
                mCurrentMode = NORMAL;
            }

        } else if (view.getId() == R.id.smart_ok_bt) {
            // Preference key for the do-not-remind choice; it is written only on the followMode 0
            // path, and only when the checkbox is ticked.
            String key;
            if (followType == PARALLEL) {
                key = "SMART_FOLLOW_REMINDER_P";
            } else if (followType == LOCK) {
                key = "SMART_FOLLOW_REMINDER_L";
            } else {
                key = "SMART_FOLLOW_REMINDER";
            }

            if (followMode == 0) {
                if (followType == NORMAL) {
                    Log.d("helin", "onClick: 普通");
                    // Normal follow doesn't call setFollowParams here: the MPC_AVOI_ON reply
                    // reaches startNormalMode directly or through the avoidance dialog.
                    mAvoidPending = true;
                    PVSDK_AP03_API.getInstance().downloadParameter("MPC_AVOI_ON");

                } else if (followType == PARALLEL) {
                    Log.d("helin", "onClick: 平行");
                    SmartFollowManager.getInstance().setFollowParams(4, PARALLEL);
                    mCurrentMode = PARALLEL;
                } else if (followType == LOCK) {
                    Log.d("helin", "onClick: 锁定");
                    SmartFollowManager.getInstance().setFollowParams(4, LOCK);
                    mCurrentMode = LOCK;
                }

                // Saved as soon as OK is pressed, before the switch is confirmed, so the reminder
                // stays off even if the switch later fails.
                if (mCheck.isChecked()) {
                    SharedPreferencesUtils.getInstance().saveData(key, true);
                }
            } else if (followMode == 1) {
                // Water follow is requested as setFollowParams(4, 4) but recorded as NORMAL, so
                // its success posts CLICK_FOLLOW_MODE_NORAML with followSubmode {0: 1}.
                SmartFollowManager.getInstance().setFollowParams(4, 4);
                mCurrentMode = NORMAL;
            }

        }
    }

    // 设置模式
    private void setFollowMode(int type) {
        // Acts only on type 4, the first argument of every setFollowParams call in this file, and
        // only once this page has made a request.
        if (type == 4) {
            if (mCurrentMode != -1) {
                Log.d("helin", "setFollowMode: " + mCurrentMode);
                // Each branch posts the event for the requested mode with key 0 set to followMode,
                // then logs the matching analytics event; for example, a parallel confirm on the
                // mode 0 page posts CLICK_FOLLOW_MODE_PARALLEL with {0: 0}.
                if (mCurrentMode == NORMAL) {
                    if (followMode == 0) {
                        followSubmode.put(0, 0);
                        RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_NORAML, followSubmode);
                    } else if (followMode == 1) {
                        followSubmode.put(0, 1);
                        RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_NORAML, followSubmode);
                    }
                    MobclickAgent.onEvent(getContext(), "ap03_normal_follow", UmengUtils.getHookMap());
                } else if (mCurrentMode == PARALLEL) {
                    if (followMode == 0) {
                        followSubmode.put(0, 0);
                        RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_PARALLEL, followSubmode);
                    } else if (followMode == 1) {
                        followSubmode.put(0, 1);
                        RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_PARALLEL, followSubmode);
                    }
                    MobclickAgent.onEvent(getContext(), "ap03_parallel_follow", UmengUtils.getHookMap());
                } else if (mCurrentMode == LOCK) {
                    if (followMode == 0) {
                        followSubmode.put(0, 0);
                        RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_LOCK, followSubmode);
                    } else if (followMode == 1) {
                        followSubmode.put(0, 1);
                        RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_LOCK, followSubmode);
                    }
                    MobclickAgent.onEvent(getContext(), "ap03_lock_follow", UmengUtils.getHookMap());
                }
                // The page closes only after the switch is reported successful; commitNow removes
                // it at once instead of queuing the transaction.
                getFragmentManager().beginTransaction().remove(this).commitNow();
            }
        }
    }

    /**
     * Manager callbacks arrive off the main thread, so fragment work is posted to the UI thread
     * via requireActivity(), which throws IllegalStateException if the fragment is no longer
     * attached.
     */
    @Override
    public void onSetParmasResultSuccess(int type, int param) {
        Log.d("helin", "onSetParmasResultSuccess: type = " + type);
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setFollowMode(type);
            }
        });
    }

    /**
     * Only a toast is shown; mCurrentMode and any saved reminder key keep their values, and the
     * page stays open.
     */
    @Override
    public void onSetParmasResultFailed(int type, int param) {
        Log.d("helin", "onSetParmasResultFailed: ");
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showDefaultToast(R.string.AP03_Msg_162);
            }
        });
    }

    @Override
    public void onSmartFunctionData(float gap, float xpos, float ypos, float dis, int theta) {

    }

    @Override
    public void onSmartFunctionActuaSpeed(float speed) {

    }

    @Override
    public void onSmartFunctionActuaHight(float height) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("helin", "onDestroy: guide");
        SmartFollowManager.getInstance().removeListener(this);
        Ap03Manager.getInstance().removeUpAndDownIntParamListener(ap03SetGetParamResultListener);
    }

    /**
     * Shared last step of normal follow, reached from the parameter reply, the avoidance dialog's
     * confirm and the close notice. Mode 0 sends NORMAL (1) and mode 1 sends 4; both record
     * NORMAL, so setFollowMode posts the normal event.
     */
    private void startNormalMode() {
        if (followMode == 0) {
            SmartFollowManager.getInstance().setFollowParams(4, 1);
        } else if (followMode == 1) {
            SmartFollowManager.getInstance().setFollowParams(4, 4);
        }
        mCurrentMode = NORMAL;
    }

    /**
     * value is the MPC_AVOI_ON reading; the toggle starts checked because this dialog opens only
     * after that reading passed the isOpen check.
     */
    private void showAvoidanceDialog(int value) {
        avoidanceDialog = new AvoidanceDialog(getActivity());
        avoidanceDialog.show();
        avoidanceDialog.setToggleChecked(true);
        avoidanceDialog.setSelectListener(new AvoidanceDialog.ISelectListener() {
            @Override
            public void open(boolean isOpen) {
                avoidanceDialog.setSelectEnable(isOpen);
                // Turning the toggle on uploads the reading unchanged, and turning it off flips
                // the bit worth 4. A reading of 6 is uploaded as 2 when off and as 6 when on;
                // value itself never changes, so repeated toggles alternate between those two
                // numbers.
                int avoidanceParam = isOpen ? value : value ^ 4;
                Log.d("helin", "open: " + isOpen + ", param = " + avoidanceParam + ", value = " + value);
                PVSDK_AP03_API.getInstance().uploadIntParameter("MPC_AVOI_ON", avoidanceParam);
            }

            @Override
            public void modeSelect(int mode) {
                LogUtils.d("helin", "click mode = " + mode);
            }

            @Override
            public void confirm(boolean isOpen) {
                // Confirm is refused with a toast while the camera is recording above 30 fps, and
                // no follow request is sent.
                if (CameraUtil.isRecording() && CameraUtil.isHigher30fps()) {
                    ToastUtils.shortToast(getResources().getString(R.string.AP03_Msg_213));
                } else {
                    // Turning avoidance off needs one more acknowledgement in showCloseDialog
                    // before the switch starts.
                    if (!isOpen) {
                        showCloseDialog();
                    } else {
                        startNormalMode();
                    }
                }
            }
        });
    }

    /**
     * Only the positive click is handled: it dismisses the notice and starts normal follow, while
     * the negative click does nothing.
     */
    private void showCloseDialog() {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setSingle(true);
        dialog.setMessage(R.string.AP03_Msg_210);
        dialog.setDialogTitle(R.string.AP03_Msg_1);
        dialog.setPositive(R.string.AP03_Activation_6);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                startNormalMode();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        dialog.show();
    }

}
