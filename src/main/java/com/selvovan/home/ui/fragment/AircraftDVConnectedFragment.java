/*
 * Shows the connected screen for the handheld (DV) device and routes the enter button to the
 * handheld device route, gated by a lock tag that RxBus events set. It follows the same lifecycle
 * as the aircraft screen: RxBus registers in initView, and the robotic-arm and connection
 * listeners are added in setListener and removed in onDestroy. A battery presenter lives from
 * onStart to onStop. Unlike the aircraft screen, it mostly reaches the host through getActivity(),
 * the back button has no action, and onActivityResult responds only to one request code.
 */
package com.selvovan.home.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Transition;
import android.util.Log;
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
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.home.R;
import com.selvovan.home.model.impl.HomeModel;
import com.selvovan.home.presenter.impl.HomePresenter;
import com.selvovan.home.ui.adapter.CommonPresenter;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03RoboticArmListener;

public class AircraftDVConnectedFragment extends BaseFragment<HomePresenter, HomeModel>
        implements View.OnClickListener, Ap03RoboticArmListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener{

    private static final String TAG = "AircraftDVConnectedFrag";
    private CommonPresenter commonPresenter;

    private ImageView mAircraftIcon;
    private TextView mIntoBt;
    private ImageView mBackBt;
    private ImageView mTopSupportBt;
    private ImageView mBackGroundBt;
    /**
     * Set true in onPause and false in onResume; robotic-arm changes that arrive while it is true
     * are dropped.
     */
    boolean isActivityPaused = false;
    /**
     * Set in onAttach but not cleared in onDetach. Most code here calls getActivity() instead of
     * reading this field.
     */
    private Activity activity;
    /**
     * Chooses the branch in executeFramAnimation: true reveals and later hides the back button,
     * false fades the background out.
     */
    private boolean isOutAnimation = false;  //是否有退出的动画效果

    @Override
    protected int getLayoutResId() {
        return R.layout.home_activity_dv_connected_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before any LOCK_DEVICE or UNLOCK_DEVICE event can reach the @Subscribe methods
        // below; the matching unRegister is in onDestroy.
        RxBus.get().register(this);
        Log.d(TAG, "initView: ");
        mAircraftIcon = (ImageView) findViewById(R.id.conn_aircraft_device_iv);
        mIntoBt = (TextView) findViewById(R.id.conn_home_into_device);
        mBackBt = (ImageView) findViewById(R.id.back_bt);
        mBackGroundBt = (ImageView) findViewById(R.id.background_bt);
        mTopSupportBt = (ImageView) findViewById(R.id.home_top_support_icon);
        commonPresenter = new CommonPresenter();
        // The presenter keeps this fragment and its root view for the later download and teardown
        // calls.
        commonPresenter.init_Fragemnt(this,mContentView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.d(TAG, "onAttach..");
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The activity field keeps its value after detach.
        Log.d(TAG, "onDetach: ");
    }

    private void showSupportPopWindow(View v) {
        // A null anchor returns before any inflation.
        if (v == null)return;
        View contentView = getLayoutInflater().inflate(R.layout.home_menu_add_pop_up, null);
        TextView flightRecordLayout = contentView.findViewById(R.id.flight_record_layout);  //飞行记录
        TextView noFlyZoneLayout = contentView.findViewById(R.id.no_fly_zone_layout); //禁飞禁区
        TextView findAircraftLayout = contentView.findViewById(R.id.find_aircraft_layout);
        TextView tv_intoDV =  contentView.findViewById(R.id.tv_intoDV);
        TextView tv_intoAir =  contentView.findViewById(R.id.tv_intoAir);
        // The popup sizes to its content; focusable plus outside-touchable lets a tap outside
        // close it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //可聚集聚焦
        popupWindow.setFocusable(true);
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);

        // Dispatches on view id; the no-fly-zone entry and the into-aircraft entry share the
        // control route. Every click dismisses the popup.
        View.OnClickListener onClickListener = v1 -> {
            int viewId = v1.getId();
            if (viewId == R.id.flight_record_layout){
                RouterUtil.FlightLog.getFlightLogActivity();
            } else if (viewId == R.id.no_fly_zone_layout){ //禁飞禁区
                ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation();
            } else  if (viewId == R.id.find_aircraft_layout){
                RouterUtil.Aircraft.getFindActivity();
            }else if (viewId == R.id.tv_intoDV){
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
        // Shows the popup below the tapped support icon.
        popupWindow.showAsDropDown(v);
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
            // A null tag and "unlock" both open the handheld route directly, with no armed check
            // as on the aircraft screen.
            if(mIntoBt.getTag() == null){
                ARouter.getInstance().build("/handheld/NewHandheldDeviceActivity").navigation();
            }else if (mIntoBt.getTag().equals("unlock")) {
                ARouter.getInstance().build("/handheld/NewHandheldDeviceActivity").navigation();
            } else if (mIntoBt.getTag().equals("lock")) {
                ToastUtils.showDefaultToast(this.getString(R.string.AP03_Upgrade_7));
            } else if (mIntoBt.getTag().equals("lock_app")) {
                ToastUtils.showDefaultToast(this.getString(R.string.APP_Msg_7));
            }
        } else if (i == R.id.back_bt) {
            // the back button does nothing here
        } else if (i == R.id.home_top_support_icon){
            showSupportPopWindow(v);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        isActivityPaused = true;
    }


    /**
     * Created fresh on each onStart and released in onStop.
     */
    BattaryPresenter battaryPresenter = null;
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");

         battaryPresenter = new BattaryPresenter();
        Log.w("lzqBattery", "AircraftActivity init");

        // Uses getActivity() rather than the stored field; both refer to the same host while
        // attached.
        battaryPresenter.init(getActivity());
        startInAlpha();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
        if (battaryPresenter != null){
            battaryPresenter.unInit();
        }
    }


    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
        isActivityPaused = false;
    }


    private void executeFramAnimation() {
        // getActivity() returns null once detached, so this must run while attached.
        final Transition sharedElementEnterTransition = getActivity().getWindow().getSharedElementEnterTransition();
        sharedElementEnterTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                if (isOutAnimation) {
                    mBackBt.setVisibility(View.VISIBLE);
                    // The background fade-in is skipped while the AP03 link is up.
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
        // Background alpha goes from 0 to 1 over 300 ms, so the background appears.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mBackGroundBt.setAlpha(value);
        });
        animator.start();
    }

    private void startInAlpha() {
        // Background alpha goes from 1 to 0 over 300 ms; onStart calls it each time the fragment
        // becomes visible.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mBackGroundBt.setAlpha(value);
        });
        animator.start();
    }

    @Override
    public void onRoboticArmStateGet() {

    }

    @Override
    public void onRoboticArmStateChange(boolean isLeftLoad, boolean isRightLoad, boolean isConnectStatus) {
        updateRoboticChange(isLeftLoad, isRightLoad, isConnectStatus);
    }

    private void updateRoboticChange(boolean isLeftLoad, boolean isRightLoad, boolean isConnectStatus) {
        // Changes that arrive while paused are discarded, with no replay on resume.
        if (isActivityPaused) return;
        // The work is posted to the UI thread through getActivity(). The hook runs when
        // isConnectStatus is true, while the connection listener below runs it on false.
        getActivity().runOnUiThread(() -> {
            if (isConnectStatus) {
                onDeviceDisconnectStatus();
            }
            LogUtils.e(TAG, "onRoboticArmStateChange() isLeftLoad=" + isLeftLoad + " isRightLoad=" + isRightLoad);
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1122 restart the download; all other results are ignored
        // apart from the super call.
        if (requestCode == 1122) {
            Log.w("lzqFirm", "设置了安装未知应用后的回调。。。");
            if (commonPresenter != null){
                commonPresenter.startDownLoadApp();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Both manager listeners come off first; RxBus unregisters after super.onDestroy.
        Ap03Manager.getInstance().removeRoboticArmListener(this);
        //监听飞机没有连接的状态
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);
        super.onDestroy();
        RxBus.get().unRegister(this);
    }



    /**
     * Empty hook shared by the robotic-arm and connection-change paths.
     */
    public void onDeviceDisconnectStatus(){

    }

    @Override
    public void onDeviceConnectionChange(boolean isChange) {
        // A false value counts as a disconnect; true does nothing.
        if (!isChange){
            onDeviceDisconnectStatus();
        }
    }


    @Subscribe(code = RxBusConstant.LOCK_DEVICE, threadMode = ThreadMode.MAIN)
    public void lockDevice() {
        Log.w("lzqFirm", "2.2 lockDevice" + this.getClass().getSimpleName());
        // "lock" is the tag onClick checks; the unclickable image marks the button as disabled.
        mIntoBt.setTag("lock");
        mIntoBt.setBackgroundResource(R.mipmap.home_selector_had_con_unclick);
    }

    @Subscribe(code = RxBusConstant.UNLOCK_DEVICE, threadMode = ThreadMode.MAIN)
    public void unlockDevice() {
        // The "unlock" tag restores the handheld route, and the clickable selector restores the
        // button's appearance.
        mIntoBt.setTag("unlock");
        mIntoBt.setBackgroundResource(R.drawable.home_selector_had_con_click);
    }


}
