/*
 * Shows the connected-aircraft home screen and routes the user onward based on a lock state stored
 * as a tag on the enter button. RxBus lock and unlock events set that tag and the button's
 * background, and onClick reads the tag to choose between the fly-mode guide, the aircraft control
 * route or a toast. Listeners are added in three places: RxBus in initView, and the robotic-arm
 * and connection managers in setListener. All three are removed in onDestroy. A battery presenter
 * lives from onStart to onStop, and isActivityPaused filters robotic-arm callbacks between onPause
 * and onResume.
 */
package com.selvovan.home.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.selvovan.upgrade.presenter.impl.BattaryPresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.home.R;
import com.selvovan.home.model.impl.HomeModel;
import com.selvovan.home.presenter.impl.HomePresenter;
import com.selvovan.home.ui.activity.GuideFlyModeSelectActivity;
import com.selvovan.home.ui.adapter.CommonPresenter;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03RoboticArmListener;

public class AircraftConnectedFragment extends BaseFragment<HomePresenter, HomeModel>
        implements View.OnClickListener, Ap03RoboticArmListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener {


    private final String Tag = "AircraftConnectedFragment";
    private CommonPresenter commonPresenter;


    private ImageView mAircraftIcon;
    private TextView mIntoBt;
    private ImageView mBackBt;
    private ImageView mTopSupportBt;
    private ImageView mBackGroundBt;
    /**
     * Set true in onPause and false in onResume; while it is true, robotic-arm state changes are
     * dropped, not queued.
     */
    boolean isActivityPaused = false;
    /**
     * Captured in onAttach and cleared in onDetach, so callbacks that run after detach see null
     * here.
     */
    private Activity activity;
    /**
     * Chooses the branch of the shared-element transition listener: true shows the back button at
     * start and hides it at end, false fades the background out and leaves the back button
     * visible.
     */
    private boolean isOutAnimation = false;  //是否有退出的动画效果
    /**
     * Recreated on every onStart and released in onStop, so each visible period uses its own
     * instance.
     */
    BattaryPresenter battaryPresenter = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.home_activity_aircraft_connected_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets the @Subscribe methods lockDevice and unlockDevice receive events; the
        // matching unRegister is in onDestroy.
        RxBus.get().register(this);

        mAircraftIcon = (ImageView) findViewById(R.id.conn_aircraft_device_iv);
        mIntoBt = (TextView) findViewById(R.id.conn_home_into_device);
        mBackBt = (ImageView) findViewById(R.id.back_bt);
        mTopSupportBt = (ImageView) findViewById(R.id.home_top_support_icon);
        mBackGroundBt = (ImageView) findViewById(R.id.background_bt);
        commonPresenter = new CommonPresenter();
        // The presenter keeps the fragment and its root view; onActivityResult later asks it to
        // start a download and onDestroy tears it down.
        commonPresenter.init_Fragemnt(this,mContentView);

    }

    /**
     * Hooks the host window's shared-element enter transition; it reads the activity field, so it
     * needs the fragment to be attached. Only the start and end events do anything.
     */
    private void executeFramAnimation() {
        final Transition sharedElementEnterTransition = activity.getWindow().getSharedElementEnterTransition();
        sharedElementEnterTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                if (isOutAnimation) {
                    mBackBt.setVisibility(View.VISIBLE);
                    // The background fade-in is skipped while the AP03 link reports connected.
                    if (!GCSSDKConnManager.get().isAp03Connected()) {
                        startOutAlpha();
                    }
                } else {
                    startInAlpha();
                }

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                if (isOutAnimation) {
                    mBackBt.setVisibility(View.INVISIBLE);
                } else {
                    mBackBt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    private void startOutAlpha() {
        // Animates the background image's alpha from 0 to 1 over 300 ms, writing each frame's
        // value, so the background appears.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mBackGroundBt.setAlpha(value);
        });
        animator.start();
    }

    private void startInAlpha() {
        // Reverse of startOutAlpha (1 to 0 over 300 ms); onStart calls it, so the background fades
        // away each time the fragment becomes visible.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mBackGroundBt.setAlpha(value);
        });
        animator.start();
    }

    @Override
    protected void setListener() {
        mIntoBt.setOnClickListener(this);
        mBackBt.setOnClickListener(this);
        mTopSupportBt.setOnClickListener(this);
        //监听飞机的机械臂状态
        Ap03Manager.getInstance().addRoboticArmListener(this);
        //监听飞机没有连接的状态
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.conn_home_into_device) {
            // A null tag means no lock or unlock event has arrived yet; the guide opens without
            // checking whether the aircraft is armed.
            if (mIntoBt.getTag() == null) {
                startActivity(new Intent(activity, GuideFlyModeSelectActivity.class));
            } else if (mIntoBt.getTag().equals("unlock")) {
                // Unlocked and armed goes straight to the control screen; unlocked but not armed
                // goes to the fly-mode guide instead.
                if (Ap03ConnectSdk.getInstance().isArmed) {
                    ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation();
                } else {
                    startActivity(new Intent(activity, GuideFlyModeSelectActivity.class));
                }
            } else if (mIntoBt.getTag().equals("lock")) {
                ToastUtils.showDefaultToast(this.getString(R.string.AP03_Upgrade_7));
            } else if (mIntoBt.getTag().equals("lock_app")) {
                ToastUtils.showDefaultToast(this.getString(R.string.APP_Msg_7));
            }

        } else if (i == R.id.back_bt) {
            // Back pops this fragment's transaction off the fragment manager's back stack.
            getFragmentManager().popBackStack();

        } else  if (i == R.id.home_top_support_icon) {
            showSupportPopWindow(v);
        }

    }

    private void showSupportPopWindow(View v) {
        // A null anchor returns before any layout is inflated.
        if (v == null)return;
        View contentView = getLayoutInflater().inflate(R.layout.home_menu_add_pop_up, null);
        TextView flightRecordLayout = contentView.findViewById(R.id.flight_record_layout);  //飞行记录
        TextView noFlyZoneLayout = contentView.findViewById(R.id.no_fly_zone_layout); //禁飞禁区
        TextView findAircraftLayout = contentView.findViewById(R.id.find_aircraft_layout);
        TextView tv_intoDV =  contentView.findViewById(R.id.tv_intoDV);
        TextView tv_intoAir =  contentView.findViewById(R.id.tv_intoAir);


        // Focusable together with outside-touchable lets a tap outside the popup close it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //可聚集聚焦
        popupWindow.setFocusable(true);
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);

        // One listener handles all five entries by view id; the no-fly-zone entry and the
        // into-aircraft entry open the same control route. Every click dismisses the popup after
        // routing.
        View.OnClickListener onClickListener = v1 -> {
            int viewId = v1.getId();
            if (viewId == R.id.flight_record_layout){
                RouterUtil.FlightLog.getFlightLogActivity();
            } else if (viewId == R.id.no_fly_zone_layout){ //禁飞禁区
                ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation();
            } else  if (viewId == R.id.find_aircraft_layout){
                RouterUtil.Aircraft.getFindActivity();
            } else if (viewId == R.id.tv_intoDV){
                ARouter.getInstance().build("/handheld/NewHandheldDeviceActivity").navigation();
            }  else if (viewId == R.id.tv_intoAir){
                ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation();
            }
            popupWindow.dismiss();
        };

        flightRecordLayout.setOnClickListener(onClickListener);
        noFlyZoneLayout.setOnClickListener(onClickListener);
        findAircraftLayout.setOnClickListener(onClickListener);
        tv_intoDV.setOnClickListener(onClickListener);
        tv_intoAir.setOnClickListener(onClickListener);
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        // Anchors the popup just below the tapped support icon.
        popupWindow.showAsDropDown(v);
    }


    @Override
    public void onPause() {
        super.onPause();
        isActivityPaused = true;
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.w("lzqDD", "AirCraftConneted onStart");
        battaryPresenter = new BattaryPresenter();
        // Bound to the activity field, which onAttach has already set by the time onStart runs.
        battaryPresenter.init(activity);
        startInAlpha();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers onStop running without a presenter having been created.
        if (battaryPresenter != null){
            battaryPresenter.unInit();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        isActivityPaused = false;
    }


    @Override
    public void onRoboticArmStateGet() {

    }

    @Override
    public void onRoboticArmStateChange(boolean isLeftLoad, boolean isRightLoad, boolean isConnectStatus) {
        updateRoboticChange(isLeftLoad, isRightLoad, isConnectStatus);
    }

    private void updateRoboticChange(boolean isLeftLoad, boolean isRightLoad, boolean isConnectStatus) {
        // Events that arrive while paused are lost; nothing replays them on resume.
        if (isActivityPaused) return;
        // The work is posted to the UI thread through the stored activity. The disconnect hook
        // runs only when isConnectStatus is false.
        activity.runOnUiThread(() -> {
            if (!isConnectStatus) {
                onDeviceDisconnectStatus();
            }
            LogUtils.e("AircraftConnectedFragment", "onRoboticArmStateChange() isLeftLoad=" + isLeftLoad + " isRightLoad=" + isRightLoad);
        });
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result starts the download, whatever its request or result code, as long
        // as initView has created the presenter.
        if (commonPresenter != null){
            commonPresenter.startDownLoadApp();
        }

    }


    @Override
    public void onDestroy() {
        //监听飞机没有连接的状态
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);
        Ap03Manager.getInstance().removeRoboticArmListener(this);
        RxBus.get().unRegister(this);
        // No null check here; this relies on initView having created the presenter.
        commonPresenter.onDestroy();
        super.onDestroy();
    }


    /**
     * Empty hook, reached from both the robotic-arm callback and the connection-change callback.
     */
    public void onDeviceDisconnectStatus(){

    }

    @Override
    public void onDeviceConnectionChange(boolean isChange) {
        // A false value counts as a disconnect; true is ignored.
        if (!isChange){
            onDeviceDisconnectStatus();
        }
    }


    @Subscribe(code = RxBusConstant.LOCK_DEVICE, threadMode = ThreadMode.MAIN)
    public void lockDevice() {
        android.util.Log.w("lzqFirm", "2.2 lockDevice" + this.getClass().getSimpleName());
        // "lock" is the tag onClick checks; the grey background marks the button as disabled.
        mIntoBt.setTag("lock");
        mIntoBt.setBackgroundColor(getResources().getColor(R.color.gray_color));
    }

    @Subscribe(code = RxBusConstant.UNLOCK_DEVICE, threadMode = ThreadMode.MAIN)
    public void unlockDevice() {
        // The "unlock" tag re-enables the normal click path, and the selector drawable restores
        // the button's pressed states.
        mIntoBt.setTag("unlock");
        mIntoBt.setBackgroundResource(R.drawable.home_selector_had_con_click);
    }


}
