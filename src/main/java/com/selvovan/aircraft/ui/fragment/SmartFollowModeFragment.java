/*
 * Lets the user pick one of three follow styles (normal, parallel or lock) for one of two follow
 * flavours chosen by the mode flag, and turns the pick into a follow-parameter request. Each pick
 * first checks a per-style preference flag. When the flag is unset, the matching
 * SmartFollowGuideFragment replaces this fragment in the container. When it is set, the parallel
 * and lock picks call SmartFollowManager.setFollowParams directly, while the normal pick first
 * downloads MPC_AVOI_ON and may pass through an avoidance dialog before startNormalMode.
 * mCurrentMode remembers the requested style, and when the manager reports success for parameter
 * group 4, setFollowMode posts the matching RxBus event and an analytics event.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.smart.SmartFollowManager;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.dialog.AvoidanceDialog;
import com.selvovan.base.dialog.CommonDialog;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.LogTestStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03SetGetParamResultListener;
import com.umeng.analytics.MobclickAgent;

public class SmartFollowModeFragment extends BaseFragment implements View.OnClickListener, SmartFollowManager.OnSetFollowParmasListener {
    private String TAG = SmartFollowModeFragment.class.getName();
    private FragmentManager mFragmentManager;
    private ConstraintLayout mNormalModeLayout, mParallelModeLayout, mStaticModeLayout;
    private ImageView mBackIv, mCloseIv, mNoramlImg, mParalleImg, mLockImg;

    private TextView mTitleText, mContentText;
    /**
     * Follow flavour set by setFollowModeFlag. The values 0 and 1 pick different titles, images
     * and parameter values; any other value keeps the layout defaults and sends no follow
     * parameters.
     */
    private int mode;
    private Fragment mCurrentFragment;
    private AirCraftControlActivity mActivity;
    private SharedPreferencesUtils preferencesUtils;
    /**
     * Style last requested: 1 normal, 2 parallel, 3 lock, or -1 before any request. Success
     * callbacks are ignored while it is -1, and nothing resets it afterwards.
     */
    private int mCurrentMode = -1;
    private SmartFollowGuideFragment smartFollowGuideFragment;
    /**
     * Single-entry payload reused for every posted event; key 0 carries the flavour and is
     * overwritten before each post.
     */
    private SparseArray<Object> followSubmode = new SparseArray<>(1);
    private AvoidanceDialog avoidanceDialog;

    public SmartFollowModeFragment() {
    }

    /**
     * The stored manager is replaced in initData by the host activity's support fragment manager,
     * so switchContentFragment uses the host's manager.
     */
    public SmartFollowModeFragment(FragmentManager fragmentManage) {
        mFragmentManager = fragmentManage;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_smart_follow_mode_select_layout;
    }

    /**
     * Must be called before initView runs, because initView reads mode once to choose the title
     * and images; if never called, mode stays 0.
     */
    public void setFollowModeFlag(int mode) {
        this.mode = mode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNormalModeLayout = (ConstraintLayout) findViewById(R.id.normal_mode_layout);
        mParallelModeLayout = (ConstraintLayout) findViewById(R.id.parallel_mode_layout);
        mStaticModeLayout = (ConstraintLayout) findViewById(R.id.static_mode_layout);
        mBackIv = (ImageView) findViewById(R.id.back_arrow);
        mCloseIv = (ImageView) findViewById(R.id.close_iv);
        mTitleText = (TextView) findViewById(R.id.smart_follow_title);
        mContentText = (TextView) findViewById(R.id.smart_water_follow_content);


        mNoramlImg = (ImageView) findViewById(R.id.normal_mode_iv);
        mParalleImg = (ImageView) findViewById(R.id.location_mode_iv);
        mLockImg = (ImageView) findViewById(R.id.static_mode_iv);
        // Flavour 0 hides the extra content text; flavour 1 shows it and swaps in the alternative
        // set of three images.
        if (mode == 0) {
            mTitleText.setText(R.string.AP03_AI_4);
            mContentText.setVisibility(View.GONE);
            mNoramlImg.setImageResource(R.mipmap.aircraft_noraml_follow_select_mode_img);
            mParalleImg.setImageResource(R.mipmap.aircraft_paralle_follow_select_mode_img);
            mLockImg.setImageResource(R.mipmap.aircraft_lock_follow_select_mode_img);

        } else if (mode == 1) {
            mTitleText.setText(R.string.AP03_AI_25);
            mContentText.setVisibility(View.VISIBLE);
            mNoramlImg.setImageResource(R.mipmap.aircraft_noraml_water_follow_select_mode_img);
            mParalleImg.setImageResource(R.mipmap.aircraft_paralle_water_follow_select_mode_img);
            mLockImg.setImageResource(R.mipmap.aircraft_lock_water_follow_select_mode_img);

        }

    }

    @Override
    protected void setListener() {
        mNormalModeLayout.setOnClickListener(this);
        mParallelModeLayout.setOnClickListener(this);
        mStaticModeLayout.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        // This fragment's registrations are undone in onDestroy (the manager stays on the SDK for the next page).
        SmartFollowManager.getInstance().initSDK();
        SmartFollowManager.getInstance().setOnSetFollowParmasListener(this);
        // The same listener object is removed in onDestroy; it only acts on MPC_AVOI_ON downloads
        // started by the normal-style click.
        Ap03Manager.getInstance().setUpAndDownIntParamListener(ap03SetGetParamResultListener);
    }

    @Override
    protected void initData() {
        // The host must be AirCraftControlActivity, otherwise the cast throws ClassCastException.
        mActivity = (AirCraftControlActivity) getContext();
        mFragmentManager = mActivity.getSupportFragmentManager();
        preferencesUtils = SharedPreferencesUtils.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("smartfollow", "onDestroy: mode");
        Ap03Manager.getInstance().removeUpAndDownIntParamListener(ap03SetGetParamResultListener);
        SmartFollowManager.getInstance().removeListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.normal_mode_layout) {
            // With the reminder flag set, the normal style skips the guide and asks the aircraft
            // for MPC_AVOI_ON. The reply arrives in ap03SetGetParamResultListener, which chooses
            // between the avoidance dialog and startNormalMode. An absent flag reads as false, so
            // the guide page is shown.
            if (preferencesUtils.getBoolean("SMART_FOLLOW_REMINDER", false)) {
                PVSDK_AP03_API.getInstance().downloadParameter("MPC_AVOI_ON");
            } else {
                Log.d("smartfollow", "onClick: 普通跟随" + mode);
                // The second argument names the style (1 normal, 2 parallel, 3 lock), using the
                // same numbering as mCurrentMode.
                smartFollowGuideFragment = SmartFollowGuideFragment.newInstance(mode, 1);
                switchContentFragment(this, smartFollowGuideFragment);
            }

        } else if (id == R.id.parallel_mode_layout) {
            // Worked example: flavour 1 with the flag set sends setFollowParams(4, 5) and records
            // mCurrentMode 2. The later success callback for group 4 then posts
            // CLICK_FOLLOW_MODE_PARALLEL with key 0 set to 1.
            if (preferencesUtils.getBoolean("SMART_FOLLOW_REMINDER_P", false)) {
                if (mode == 0) {
                    LogTestStuf.w(TAG, "========333333");
                    SmartFollowManager.getInstance().setFollowParams(4, 2);
                } else if (mode == 1) {
                    LogTestStuf.w(TAG, "========444444");
                    SmartFollowManager.getInstance().setFollowParams(4, 5);
                }
                mCurrentMode = 2;
            } else {
                Log.d("smartfollow", "onClick: 平行跟随" + mode);
                smartFollowGuideFragment = SmartFollowGuideFragment.newInstance(mode, 2);
                switchContentFragment(this, smartFollowGuideFragment);
            }
        } else if (id == R.id.static_mode_layout) {
            // The lock style uses second values 3 for flavour 0 and 6 for flavour 1, and takes the
            // same direct path as the parallel style.
            if (preferencesUtils.getBoolean("SMART_FOLLOW_REMINDER_L", false)) {
                if (mode == 0) {
                    LogTestStuf.w(TAG, "========555555");
                    SmartFollowManager.getInstance().setFollowParams(4, 3);
                } else if (mode == 1) {
                    LogTestStuf.w(TAG, "========666666");
                    SmartFollowManager.getInstance().setFollowParams(4, 6);
                }
                mCurrentMode = 3;
            } else {
                Log.d("smartfollow", "onClick: 目标锁定跟随" + mode);
                smartFollowGuideFragment = SmartFollowGuideFragment.newInstance(mode, 3);
                switchContentFragment(this, smartFollowGuideFragment);

            }

        } else if (id == R.id.close_iv) {
            RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_CLOSE);
        } else if (id == R.id.back_arrow) {
            RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_BACK);
        }
    }

    /**
     * Shared end point for the normal style, reached straight from the parameter reply or after
     * the avoidance and close dialogs. It sends second value 1 for flavour 0 and 4 for flavour 1,
     * and mCurrentMode 1 lets the success callback post CLICK_FOLLOW_MODE_NORAML.
     */
    private void startNormalMode() {
        if (mode == 0) {
            LogTestStuf.w(TAG, "========111111");
            SmartFollowManager.getInstance().setFollowParams(4, 1);
        } else if (mode == 1) {
            LogTestStuf.w(TAG, "========222222");
            SmartFollowManager.getInstance().setFollowParams(4, 4);
        }
        mCurrentMode = 1;
    }

    @Override
    public void onSetParmasResultSuccess(int mode, int value) {
        Log.d(TAG, "ty1pe===" + mode);
        setFollowMode(mode);
    }

    @Override
    public void onSetParmasResultFailed(int mode, int value) {
        Log.d(TAG, "ty2pe===" + mode);
    }

    @Override
    public void onSmartFunctionData(float longitude, float latitude, float altitude, float frontDeviation, int mod) {

    }

    @Override
    public void onSmartFunctionActuaHight(float hight) {

    }

    @Override
    public void onSmartFunctionActuaSpeed(float speed) {

    }

    /**
     * Acts only when the reported group is 4 and a style has been requested. The flavour is put
     * into followSubmode before the style's RxBus event is posted. The analytics event is sent
     * even when the flavour is neither 0 nor 1 and nothing is posted.
     */
    private void setFollowMode(int smartMode) {
        if (smartMode == 4) {
            if (mCurrentMode != -1) {
                if (mCurrentMode == 1) {
                    if (mode == 0) {
                        followSubmode.put(0, 0);
                        RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_NORAML, followSubmode);
                    } else if (mode == 1) {
                        followSubmode.put(0, 1);
                        RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_NORAML, followSubmode);
                    }
                    MobclickAgent.onEvent(getContext(), "ap03_normal_follow", UmengUtils.getHookMap());
                } else if (mCurrentMode == 2) {
                    if (mode == 0) {
                        followSubmode.put(0, 0);
                        RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_PARALLEL, followSubmode);
                    } else if (mode == 1) {
                        followSubmode.put(0, 1);
                        RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_PARALLEL, followSubmode);
                    }
                    MobclickAgent.onEvent(getContext(), "ap03_parallel_follow", UmengUtils.getHookMap());
                } else if (mCurrentMode == 3) {
                    if (mode == 0) {
                        followSubmode.put(0, 0);
                        RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_LOCK, followSubmode);
                    } else if (mode == 1) {
                        followSubmode.put(0, 1);
                        RxBus.get().post(RxBusConstant.CLICK_FOLLOW_MODE_LOCK, followSubmode);
                    }
                    MobclickAgent.onEvent(getContext(), "ap03_lock_follow", UmengUtils.getHookMap());
                }
            }
        }
    }

    /**
     * Does nothing if to is already current. Otherwise it removes from and either adds to into
     * smart_menu_container, tagged with its simple class name, or shows it if it is already added.
     * commitNow applies the transaction before returning, so this must not be called while another
     * transaction is executing.
     */
    public void switchContentFragment(Fragment from, Fragment to) {
        if (mCurrentFragment != to) {
            mCurrentFragment = to;
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            if (!to.isAdded()) {
                transaction.remove(from)
                        .add(R.id.smart_menu_container, to, mCurrentFragment.getClass().getSimpleName())
                        .commitNow();

            } else {
                transaction.remove(from)
                        .show(to)
                        .commitNow();
            }

        }
    }

    /**
     * Created as a field initialiser, so the listener exists before setListener registers it and
     * is the same object that onDestroy removes.
     */
    Ap03SetGetParamResultListener ap03SetGetParamResultListener = new Ap03SetGetParamResultListener() {
        @Override
        public void onSetGetIntParamDate(String type, String result, String param, int value) {
                // Events with an empty type, result or parameter name are dropped before the name
                // check.
                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(param) || TextUtils.isEmpty(result))
                    return;
                LogUtils.d("smartfollow", "type = " + type + ", result = " + result + ", name = " + param + ",value = " + value);
                // Only a successful DOWNLOAD of MPC_AVOI_ON is handled; any other parameter, type
                // or result is ignored.
                if (param.equals("MPC_AVOI_ON") && type.equals("DOWNLOAD") && result.equals("SUCCESS")) {
                    // When CameraUtil.isOpen(value, 2) is true, the dialog is built on the UI
                    // thread; otherwise normal following starts at once with no dialog.
                    // requireActivity throws if the fragment is no longer attached when the reply
                    // arrives.
                    if (CameraUtil.isOpen(value, 2)) {
                        requireActivity().runOnUiThread(() -> showAvoidanceDialog(value));
                    } else {
                        startNormalMode();
                    }
                }
        }

        @Override
        public void onSetGetFloatParamDate(String type, String result, String param, float value) {

        }

        @Override
        public void onSetGetLongParamDate(String type, String result, String param, long value) {

        }
    };

    /**
     * Opens the avoidance dialog with its toggle on. The downloaded value is kept for every later
     * toggle.
     */
    private void showAvoidanceDialog(int value) {
        avoidanceDialog = new AvoidanceDialog(getActivity());
        avoidanceDialog.show();
        avoidanceDialog.setToggleChecked(true);
        avoidanceDialog.setSelectListener(new AvoidanceDialog.ISelectListener() {
            @Override
            public void open(boolean isAvoidanceOpen) {
                // Each toggle uploads a value computed from the downloaded one, never from the
                // previous upload. With value 6, turning it off uploads 2 and turning it back on
                // uploads 6.
                avoidanceDialog.setSelectEnable(isAvoidanceOpen);
                // when closed, flip bit 2 of the downloaded avoidance value
                int param = isAvoidanceOpen ? value : value ^ 4;
                Log.d("smartfollow", "open: " + isAvoidanceOpen + ", param = " + param + ", value = " + value);
                PVSDK_AP03_API.getInstance().uploadIntParameter("MPC_AVOI_ON", param);
            }

            @Override
            public void modeSelect(int pos) {
                LogUtils.d("smartfollow", "click mode = " + pos);
            }

            @Override
            public void confirm(boolean isManualMode) {
                // While recording above 30 fps, the confirmation is refused with a toast and no
                // follow request is sent.
                if (CameraUtil.isRecording() && CameraUtil.isHigher30fps()) {
                    ToastUtils.shortToast(getResources().getString(R.string.AP03_Msg_213));
                    return;
                }
                // A non-manual confirmation needs one more acknowledgement in showCloseDialog; a
                // manual confirmation starts normal following at once.
                if (!isManualMode) {
                    showCloseDialog();
                } else {
                    startNormalMode();
                }
            }
        });
    }

    /**
     * Single-button notice. Only its positive button starts normal following, after dismissing the
     * dialog; the negative callback does nothing.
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
