/*
 * Home screen for the AP03 device: it shows whether the device is connected, animates the central
 * card between its connected and disconnected layouts, and sends the main button's taps to a
 * guide, mode-select or handheld screen. Presenter callbacks such as onDeviceConnectStatusChange
 * and onRoboticArmStateGet, plus RxBus events, write two independent tags on the main button: a
 * plain string tag for lock state and a tag keyed by the button id holding an Integer connection
 * status, 1 or 0. onClick reads both tags to decide what to do. The isConnected flag is set only
 * by the full connect flow, and it lets a disconnect play the reverse animation once. RxBus
 * registration in initView is paired with unregistration in onDestroyView.
 */
package com.selvovan.home.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import cn.selvovan.upgrade.manager.MatchUtil;
import cn.selvovan.upgrade.manager.NewFirmWareManager;
import cn.selvovan.upgrade.utils.UpgradeDialogUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.event.PVW4ConnectTestEvent;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.FrameAnimation;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.LogTestStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.LotChinaUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.home.R;
import com.selvovan.home.model.impl.HomeFragmentModel;
import com.selvovan.home.presenter.impl.AP03HomeFragmentPresenter;
import com.selvovan.home.ui.activity.AP03ActivationActivity;
import com.selvovan.home.ui.activity.GuideFlyModeSelectActivity;
import com.selvovan.home.ui.activity.GuideMainModeActivity;
import com.selvovan.home.ui.adapter.CommonPresenter;
import com.selvovan.home.ui.view.IAP03HomeFragmentView;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.user.views.UserRealNameRegistrationDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class AP03HomeFragment extends BaseFragment<AP03HomeFragmentPresenter, HomeFragmentModel> implements View.OnClickListener, IAP03HomeFragmentView {

    /**
     * Log tag used by the resume and pause logs.
     */
    private static final String Tag = AP03HomeFragment.class.getSimpleName();
    private ImageView loadingView;
    private CardView rootView;//整个设备连接背景的图片

    private TextView mHomeIntoDevice;

    private ImageView mImageSupport;
    private ImageView mImageSupport2;
    private ImageView imageAlpha;
    private ImageView mImageConnect;
    private LinearLayout mLayoutConnect;
    private ImageView mHomeCenterDeviceIv;//图片中间设备连接状态
    private ImageView mTopDeviceName;//顶部的描述名字
    /**
     * Frame animation on the centre device image; it is replaced on each initAnimListener call and
     * again in its end callback.
     */
    private FrameAnimation mStatConnectAnim;
    private CommonPresenter commonPresenter;
    /**
     * Non-null only while the loading spinner runs; hideLoading cancels it and sets it back to
     * null.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Upgrade hint layout, whose top margin the card animator moves in the opposite direction to
     * the card's margins.
     */
    private ConstraintLayout mLlUpdateLayout;

    /**
     * Stored in onAttach; intoDeviceTypeActivity uses it with no null check, so that path needs
     * the fragment to have been attached.
     */
    private Activity activity;
    /**
     * Set only when both stored phone coordinates are non-empty; otherwise it keeps its previous
     * value.
     */
    private boolean isChina = false;//是否在中国

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Creates the fragment with an empty arguments bundle; the fragment reads no arguments.
     */
    public static AP03HomeFragment newInstance() {
        AP03HomeFragment fragmentHome = new AP03HomeFragment();
        Bundle bundle = new Bundle();
        fragmentHome.setArguments(bundle);
        return fragmentHome;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_fragment_ap03;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(Tag, "..AP03HomeFragment.." + "onResume() ...");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(Tag, "..AP03HomeFragment.." + "onPause()...");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration in initView, so RxBus handlers stop reaching this fragment once
        // its views are gone.
        RxBus.get().unRegister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RxBus.get().register(this);
        mTopDeviceName = findViewById(R.id.top_device_name_tv);
        mHomeCenterDeviceIv = findViewById(R.id.home_center_device_iv);
        mHomeIntoDevice = findViewById(R.id.home_into_device);
        // Starts with the disconnected label, the same text otherAnimation(false) restores.
        mHomeIntoDevice.setText(R.string.AP03_ConnectGuide_73);
        mImageSupport = findViewById(R.id.image_support);
        mImageSupport2 = findViewById(R.id.image_support2);
        imageAlpha = findViewById(R.id.alpha_image);
        mImageConnect = findViewById(R.id.image_connect);
        mLayoutConnect = findViewById(R.id.layout_connect);
        rootView = findViewById(R.id.home_activity_child_item);
        // The field is declared below this method but is assigned here with the other views.
        mTextDisconnect = findViewById(R.id.text_status_disconnect);
        //升级提示的动画view
        mLlUpdateLayout = findViewById(R.id.upgrade_sidebar_root_layout);
    }

    private TextView mTextDisconnect;

    @Override
    protected void initData() {
        commonPresenter = new CommonPresenter();
        // Binds the shared presenter to the card view; it is released in onDestroy.
        commonPresenter.init_Fragemnt(this, rootView);
        // showLoading and hideLoading work on this view, so they need initData to have run first.
        loadingView = findViewById(R.id.loading_view);
        NewFirmWareManager.get().updateMatch();//刷新匹配表
        MatchUtil.getAssestVersion(requireContext());//刷新本地
    }

    @Override
    protected void setListener() {
        super.setListener();
        mHomeIntoDevice.setOnClickListener(this);//DV点击事件进入连接界面
        mImageSupport.setOnClickListener(this);
        mImageSupport2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_into_device) {
            Log.w("connect_status", "onClick()...Ap03HomeFragment GCSConnectionManager.get().isAp03Connected()=" + GCSConnectionManager.get().isAp03Connected());
            // If the device is connected but not in normal mode, and either arm position reports a
            // load, only a warning dialog is shown. For example, connected, non-normal mode and
            // left loaded gives the dialog and no navigation.
            if (GCSConnectionManager.get().isAp03Connected() && (!Ap03Manager.isNormalMode() && (Ap03Manager.isLeftLoad() || Ap03Manager.isRightLoad()))) {
                showSwitchModeDialog(getString(R.string.AP03_Msg_134));
            } else {
                // The plain tag holds the lock state from lockDevice or unlockDevice. Null means
                // neither event has arrived and is treated like "unlock". A tag value not handled
                // here makes the tap do nothing.
                if (mHomeIntoDevice.getTag() == null) {
                    onClickIntoDevice(v);

                } else if (mHomeIntoDevice.getTag().equals("unlock")) {
                    onClickIntoDevice(v);//没有锁住的情况下才会点击
                } else if (mHomeIntoDevice.getTag().equals("lock")) {
                    ToastUtils.showDefaultToast(getString(R.string.AP03_Upgrade_7));
                } else if (mHomeIntoDevice.getTag().equals("lock_app")) {
                    ToastUtils.showDefaultToast(getString(R.string.APP_Msg_7));
                }
            }
        } else if (id == R.id.image_support || id == R.id.image_support2) {
            // Both support icons open the same menu, anchored under whichever icon was tapped.
            showSupportPopWindow(v);
        }
    }

    /**
     * 显示添加 popwindow
     */
    private void showSupportPopWindow(View view) {
        // A null anchor cannot be positioned, so no pop-up is built.
        if (view == null) {
            return;
        }
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(
                R.layout.home_menu_add_pop_up, null);
        TextView flightRecordLayout = contentView.findViewById(R.id.flight_record_layout);
        TextView noFlyZoneLayout = contentView.findViewById(R.id.no_fly_zone_layout);
        TextView findAircraftLayout = contentView.findViewById(R.id.find_aircraft_layout);
        TextView mTVIntoDV = contentView.findViewById(R.id.tv_intoDV);
        TextView mTVIntoAir = contentView.findViewById(R.id.tv_intoAir);
        // Sized to wrap its inflated content.
        PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Focusable together with outside-touchable lets a tap outside the menu close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // One listener routes every menu item by its view id. The no-fly-zone item and the
        // aircraft item open the same route. After any item the pop-up is dismissed.
        View.OnClickListener onClickListener = v -> {
            int id = v.getId();
            if (id == R.id.flight_record_layout) {
                RouterUtil.FlightLog.getFlightLogActivity();
            } else if (id == R.id.no_fly_zone_layout) {
                ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation();
            } else if (id == R.id.find_aircraft_layout) {
                RouterUtil.Aircraft.getFindActivity();
            } else if (id == R.id.tv_intoDV) {//进入手持界面
                ARouter.getInstance().build("/handheld/NewHandheldDeviceActivity").navigation();
            } else if (id == R.id.tv_intoAir) {//进入飞机界面
                ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation();
            }
            popupWindow.dismiss();
        };
        flightRecordLayout.setOnClickListener(onClickListener);
        noFlyZoneLayout.setOnClickListener(onClickListener);
        findAircraftLayout.setOnClickListener(onClickListener);
        mTVIntoDV.setOnClickListener(onClickListener);
        mTVIntoAir.setOnClickListener(onClickListener);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Places the menu just below the anchor view.
        popupWindow.showAsDropDown(view);
    }

    //点击后进入
    private void onClickIntoDevice(View v) {
        // The keyed tag is the connection status from setViewTag. Before any status arrives it is
        // absent and is handled as disconnected.
        Object target = v.getTag(R.id.home_into_device);
        if (target == null) {
            startActivity(new Intent(getActivity(), GuideMainModeActivity.class));
            requireActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
            return;
        }
        // Only Integer values are stored under this key, by setViewTag.
        Integer mode = (Integer) target;
        LogUtils.d("mode_switch", "...target=" + mode);
        // Status 1 means connected. Normal mode goes to flight-mode selection; any other mode
        // opens the handheld route. Only this branch logs the link analytics event.
        if (mode == 1) {//已连接
            if (Ap03Manager.isNormalMode())
                startActivity(new Intent(getActivity(), GuideFlyModeSelectActivity.class));//选择模式进入
            else
                ARouter.getInstance().build("/handheld/NewHandheldDeviceActivity").navigation();
            MobclickAgent.onEvent(getActivity(), "ap03_link_device", UmengUtils.getHookMap());
        } else {//未连接
            // Status 0 means not connected, so the connection guide opens with a slide-from-bottom
            // transition.
            startActivity(new Intent(getActivity(), GuideMainModeActivity.class));
            requireActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
        }
    }

    //手臂状态改变
    @Override
    public void onRoboticArmStateChangeView(boolean leftLoad, boolean rightLoad, boolean normalMode) {
        // The arm and mode arguments are only logged. The tag is recomputed from the SDK
        // connection manager and applied on the UI thread, and nothing happens once the fragment
        // is detached.
        LogUtils.d("mode_switch", "onRoboticArmStateChangeView/......" + " normalMode=" + normalMode);
        Activity currentActivity = getActivity();
        if (currentActivity == null)
            return;
        currentActivity.runOnUiThread(() -> notifyContentViews(
                GCSSDKConnManager.get().isAp03Connected() ? 1 : 0
        ));
    }

    //获取到手臂状态
    @Override
    public void onRoboticArmStateGet() {
        // Receiving the arm state runs the full connected flow: tag, event, animation, analytics
        // and the location check.
        LogUtils.d("mode_switch", "..... onRoboticArmStateGet()");
        intoDeviceTypeActivity();
    }

    /**
     * RxBus handlers run on the main thread and differ only in the message passed to the
     * switch-mode dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, code = 3879)
    public void armOut() {
        showSwitchModeDialog(getString(R.string.AP03_Msg_135));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, code = 3880)
    public void armIn() {
        showSwitchModeDialog(getString(R.string.AP03_Msg_134));
    }

    /**
     * Shows a message with one button labelled from resources. It returns silently when the
     * fragment is detached.
     */
    private void showSwitchModeDialog(String msg) {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity == null)
            return;
        DialogUtils.verticalDialog(currentActivity, null, msg, getString(R.string.AP03_Activation_6), null);
    }

    private void intoDeviceTypeActivity() {
        // The steps run on the UI thread in order: mark connected, set status tag 1, post a
        // visible connect-test event, play the connect animation, log analytics, then check
        // location for the registration prompt.
        activity.runOnUiThread(() -> {

            // Setting the flag here is what allows a later onDeviceDisconnectStatus to act.
            // onDeviceConnectStatus sets the tag but not this flag.
            isConnected = true;
            notifyContentViews(1);
            EventBus.getDefault().post(new PVW4ConnectTestEvent(true));//显示

            initAnimListener(true);

            MobclickAgent.onEvent(getActivity(), "Device_Connection", UmengUtils.getLogBpHookMap("Device_Connection", "", "", ""));
            UmengUtils.workUmServiceLogBpFun("Device_Connection");

            // Coordinates are stored as strings and parsed as doubles, so a non-numeric value
            // makes Double.parseDouble throw. Longitude is passed first.
            String phoneLatitude = SharedPreferencesUtils.getInstance().getString("BP_PHONE_LATITUDE");
            String phoneLongitude = SharedPreferencesUtils.getInstance().getString("BP_PHONE_LONGITUDE");
            if (!phoneLatitude.isEmpty() && !phoneLongitude.isEmpty()) {
                isChina = LotChinaUtil.getInstance().isInsideChina(Double.parseDouble(phoneLongitude), Double.parseDouble(phoneLatitude));
            }
            if (isChina) {
                workUserRealNameRegisterFun();
            }
        });
    }

    /**
     * Views do not change here; only the keyed connection tag read by onClickIntoDevice is
     * updated.
     */
    public void notifyContentViews(int status) {
        setViewTag(status);
    }

    /**
     * Any status other than 1 is stored as 0, so a status of 2 counts as disconnected.
     */
    public void setViewTag(int status) {
        if (status == 1) {//连接状态
            mHomeIntoDevice.setTag(R.id.home_into_device, 1);
        } else {
            mHomeIntoDevice.setTag(R.id.home_into_device, 0);
        }
    }

    /**
     * Both upgrade-confirm handlers only forward to the presenter, which runs the device or remote
     * upgrade check.
     */
    @Subscribe(code = RxBusConstant.UPGRADE_DEVICE_CONFIRM_CLICK)
    public void deviceUpgradeConfirm() {
        Logger.t("firmware").d("deviceUpgradeConfirm");
        mPresenter.checkDeviceUpgrade();
    }

    @Subscribe(code = RxBusConstant.UPGRADE_REMOTE_CONFIRM_CLICK)
    public void remoteUpgradeConfirm() {
        mPresenter.checkRemoteUpgrade();
    }

    /**
     * Triggers the same connected flow as onRoboticArmStateGet.
     */
    @Subscribe(code = RxBusConstant.NOTIFY_SHOW_CONNECT_ANIMATION)
    public void deviceConnectAnimation() {
        intoDeviceTypeActivity();
    }

    @Override
    public void showFirmwareDialog(int type, boolean isForceUpgrade) {

        // A new dialog is built on each call, with the upgrade type and the force flag passed
        // straight through.
        UpgradeDialogUtil mDialogUtil = new UpgradeDialogUtil(requireActivity(), type);

        mDialogUtil.setForceUpgrade(isForceUpgrade);

        mDialogUtil.show();
    }

    @Override
    public void updateActivationStatus() {
        // Opens the activation screen on the UI thread, and does nothing if the fragment is
        // detached.
        LogTestStuf.w("Activation-test", "跳转激活页面");
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(() -> startActivity(AP03ActivationActivity.class));
    }

    @Override
    public void showLoading() {
        // rootView is null before initView, so the call is dropped. Otherwise the work is posted
        // to the view's queue and runs on the UI thread.
        if (rootView == null)
            return;
        rootView.post(() -> {
            loadingView.setVisibility(View.VISIBLE);
            // Spins the loading image about its centre from 0 to 360 degrees every 2345 ms at
            // constant speed, restarting with no end.
            rotateAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(2345);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            loadingView.startAnimation(rotateAnimation);
        });

    }

    @Override
    public void hideLoading() {
        if (rootView == null)
            return;
        rootView.post(() -> {
            // The null check lets hideLoading run repeatedly or without a prior showLoading; the
            // view is hidden in every case.
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
                loadingView.clearAnimation();
                rotateAnimation = null;
            }
            // INVISIBLE keeps the spinner's layout space, so surrounding views do not shift.
            loadingView.setVisibility(View.INVISIBLE);
        });

    }

    @Override
    public void showDownLoad() {

    }

    @Override
    public void hideDownLoad() {

    }

    @Override
    public void intentToUpgradeActivity(int type) {

    }

    @Override
    public void onDestroy() {
        // Releases the shared presenter and the presenter listeners before the base class tears
        // down.
        if (commonPresenter != null) {
            commonPresenter.onDestroy();
        }

        if (mPresenter != null) {
            mPresenter.removeListeners();
        }

        super.onDestroy();
    }

    //锁定
    @Subscribe(code = RxBusConstant.LOCK_DEVICE, threadMode = ThreadMode.MAIN)
    public void lockDevice() {
        android.util.Log.w("devFirm", "2.2 lockDevice" + getClass().getSimpleName());
        // The plain "lock" tag makes onClick show a toast instead of navigating. The keyed
        // connection tag is left untouched, so the status survives the lock.
        mHomeIntoDevice.setTag("lock");
        mHomeIntoDevice.setBackgroundResource(R.mipmap.home_selector_had_con_unclick);//更换成不可点击图片
    }

    //解锁
    @Subscribe(code = RxBusConstant.UNLOCK_DEVICE, threadMode = ThreadMode.MAIN)
    public void unlockDevice() {
        android.util.Log.w("devFirm", "unlockDevice...");
        // "unlock" is handled the same as no tag, so taps navigate again.
        mHomeIntoDevice.setTag("unlock");

        mHomeIntoDevice.setBackgroundResource(R.drawable.home_selector_had_con_click);//更换成可点击图片
    }

    //下载最新版本
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, whatever its request or result code, starts the app download when the shared
        // presenter exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (commonPresenter != null)
            commonPresenter.startDownLoadApp();
    }

    //UI界面连接上更新
    public void onDeviceConnectStatus() {
        // Only the status tag becomes 1. No animation runs and isConnected stays as it was.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> notifyContentViews(1));
    }

    //UI断开后更新
    boolean isConnected = false;

    /**
     * The flag is cleared before the activity check, so a disconnect while detached is used up
     * without any UI update. A second disconnect in a row returns at the first check.
     */
    public void onDeviceDisconnectStatus() {
        if (!isConnected) {
            return;
        }
        isConnected = false;

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            notifyContentViews(0);
            // The false event is the counterpart of the true event posted by the connect flow.
            EventBus.getDefault().post(new PVW4ConnectTestEvent(false));//隐藏
            initAnimListener(false);
        });

    }

    /**
     * Sends connection changes to the tag-only connect path or to the guarded disconnect path.
     */
    @Override
    public void onDeviceConnectStatusChange(boolean isConnect) {
        if (isConnect) {
            onDeviceConnectStatus();
        } else {
            onDeviceDisconnectStatus();
        }
    }

    /**
     * The stored string holds entries split by "=", each shaped "id+psn". The first entry
     * containing the current activation code has its part before "+" saved as the id. For example,
     * "A1+P9=B2+P7" with current code "P7" saves "B2". If nothing matches, an empty id is saved.
     */
    private void workUserRealNameRegisterFun() {

        SharedPreferencesUtils sharedPreferences = SharedPreferencesUtils.getInstance();

        String tempFlyUasId = "";

        boolean isContainFlyUasId = false;//该飞机激活码是否对应注册过编码

        String dataStr = sharedPreferences.getString("AP03_FLY_UAS_ID_PSN_CODE");
        String currentPsnCode = sharedPreferences.getString("AP03_ACTIVATION_PSN_CODE");

        if (!TextUtils.isEmpty(dataStr)) {
            String[] flyUasIdArray = dataStr.split("=");
            if (flyUasIdArray != null && flyUasIdArray.length > 0) {
                for (String iStr : flyUasIdArray) {
                    // The match is a substring test, and the loop stops at the first entry that
                    // contains the code.
                    if (iStr.contains(currentPsnCode)) {//当前psnCode要包含在这个字符串中
                        isContainFlyUasId = true;
                        if (!TextUtils.isEmpty(iStr)) {//当前字符串不为空
                            // Each entry is "register number+psn", so the id is the part before "+".
                            String[] temp = iStr.split("\\+");
                            if (temp != null && temp.length > 0) {
                                tempFlyUasId = temp[0];
                                sharedPreferences.saveData("AP03_FLY_UAS_ID", tempFlyUasId);
                            }
                        }
                        break;
                    }
                }
            }
        }

        // Clears any id left from an earlier device when the current code has no entry.
        if (!isContainFlyUasId) {
            sharedPreferences.saveData("AP03_FLY_UAS_ID", tempFlyUasId);
        }

        // The prompt shows only while the stored time is zero. After that today's midnight is
        // saved, and later values are never compared, so the dialog appears once.
        long flyUasIdUpdateTime = sharedPreferences.getLong("AP03_FLY_UAS_ID_UPDATE_TIME", 0);
        if (flyUasIdUpdateTime == 0) {//从来没有判断过是否弹框
            sharedPreferences.saveData("AP03_FLY_UAS_ID_UPDATE_TIME", TimeUtils.getTodayZero());
            UserRealNameRegistrationDialog dialog = new UserRealNameRegistrationDialog(requireActivity());
            dialog.show();

        }

    }


    /**
     * Picks the USB or DV frame set by normal mode and plays it once. The end callback rebuilds
     * the animation and sets the still image matching the target state. otherAnimation runs
     * alongside.
     */
    private void initAnimListener(boolean isConnect) {
        if (getActivity() == null) {
            return;
        }
        // Read once and captured by the listener, so the end image uses the same mode as the
        // frames that were played.
        boolean isConnectMode = Ap03Manager.isNormalMode();
        mStatConnectAnim = AnimUtils.createAnimation(getActivity(), mHomeCenterDeviceIv, isConnectMode ? R.array.ap03_usb_connect_anim : R.array.ap03_dv_connect_anim, 24, false);
        mStatConnectAnim.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationRepeat() {

            }

            @Override
            public void onAnimationEnd() {
                // The callback can fire after the fragment detaches, and a null activity cannot
                // build the next animation.
                if (getActivity() == null) {
                    return;
                }
                // Connect ends on the last connect frame; disconnect builds the disconnect frames
                // and shows the first image.
                if (isConnect) {
                    mStatConnectAnim = AnimUtils.createAnimation(getActivity(), mHomeCenterDeviceIv, isConnectMode ? R.array.ap03_usb_connect_anim : R.array.ap03_dv_connect_anim, 24, false);
                    mHomeCenterDeviceIv.setImageResource(isConnectMode ? R.mipmap.home_fly_mode_animation30 : R.mipmap.home_dv_mode_animation30);
                } else {
                    mStatConnectAnim = AnimUtils.createAnimation(getActivity(), mHomeCenterDeviceIv, isConnectMode ? R.array.ap03_usb_disconnect_anim : R.array.ap03_dv_disconnect_anim, 24, false);
                    mHomeCenterDeviceIv.setImageResource(isConnectMode ? R.mipmap.home_fly_mode_animation01 : R.mipmap.home_dv_mode_animation01);
                }
            }
        });
        mStatConnectAnim.justPlay();
        otherAnimation(isConnect);
    }

    private void otherAnimation(boolean isConnect) {
        // Switches text, header and icon visibility to the state being entered; the first support
        // icon is disabled while connected.
        if (isConnect) {
            mHomeIntoDevice.setText(getResources().getString(R.string.AP03_Home_4));
            mTopDeviceName.setVisibility(View.GONE);
            mImageConnect.setVisibility(View.VISIBLE);
            mLayoutConnect.setVisibility(View.VISIBLE);
            mTextDisconnect.setVisibility(View.GONE);
            mImageSupport.setEnabled(false);
            mImageSupport2.setVisibility(View.VISIBLE);
        } else {
            mHomeIntoDevice.setText(getResources().getString(R.string.AP03_ConnectGuide_73));
            mTopDeviceName.setVisibility(View.VISIBLE);
            mImageConnect.setVisibility(View.GONE);
            mLayoutConnect.setVisibility(View.INVISIBLE);
            mTextDisconnect.setVisibility(View.VISIBLE);
            mImageSupport.setEnabled(true);
            mImageSupport2.setVisibility(View.GONE);
        }
        // Animation extents in dp, converted to pixels once for this run.
        final int small_elevation = DensityUtils.dp2px(4);
        final int moving_height = DensityUtils.dp2px(10);
        final int right_left_height = DensityUtils.dp2px(20);
        final int radius = DensityUtils.dp2px(30);
        final int moving_up = DensityUtils.dp2px(50);
        final int top_moving_height = DensityUtils.dp2px(60);

        ValueAnimator animator;
        if (isConnect) {
            // Connecting animates a factor from 1 to 0, so the card's margins, corner radius,
            // elevation and overlay alpha shrink to zero while the upgrade hint moves down;
            // disconnecting reverses this. At a factor of 0.5: side margins 10dp, top 30dp, bottom
            // 5dp, radius 15dp, elevation 2dp, alpha 0.5, hint top margin 25dp.
            animator = ValueAnimator.ofFloat(1, 0);
        } else {
            animator = ValueAnimator.ofFloat(0, 1);
        }
        animator.addUpdateListener(value -> {
            float i = (float) value.getAnimatedValue();
            int rightleft = (int) (right_left_height * i);
            // Margins are edited on the existing params and reassigned with setLayoutParams so the
            // view is laid out again on each frame.
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();//修改中间图片位置
            param.leftMargin = rightleft;
            param.topMargin = (int) (top_moving_height * i);
            param.bottomMargin = (int) (moving_height * i);
            param.rightMargin = rightleft;
            rootView.setLayoutParams(param);
            float radiusF = radius * i;
            rootView.setRadius((int) radiusF);//修改控件的圆角
            rootView.setCardElevation((int) (small_elevation * i));
            imageAlpha.setAlpha(i);

            ViewGroup.MarginLayoutParams linear_layout_f = (ViewGroup.MarginLayoutParams) mLlUpdateLayout.getLayoutParams();//修改升级提示位置
            linear_layout_f.topMargin = (int) (moving_up * (1 - i));
            mLlUpdateLayout.setLayoutParams(linear_layout_f);

        });

        // The card and the hint move together over 600 ms, alongside the frame animation.
        animator.setDuration(600);
        animator.setTarget(rootView);
        animator.start();
    }

}
