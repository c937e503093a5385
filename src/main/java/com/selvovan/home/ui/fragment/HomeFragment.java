/*
 * Hosts the home screen: a two-page pager of device types with a dot indicator, and a support icon
 * that opens a popup menu leading to other screens. IHomeFragmentView callbacks switch pages: an
 * AP03 state of 1 shows page 0, while a camera state of 0 or 4 shows page 1 and starts activation
 * and PSN queries. The fragment registers with RxBus and EventBus in initView and unregisters in
 * onDestroy. A PVW4ConnectTestEvent toggles swiping and fades the dots, and each camera status
 * update is re-posted on EventBus as a PVW4ConnectStatusEvent.
 */
package com.selvovan.home.ui.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.event.PVW4ConnectStatusEvent;
import com.selvovan.base.event.PVW4ConnectTestEvent;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.views.NoScrollViewPager;
import com.selvovan.gcs.manager.PsnGetUtil;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.home.R;
import com.selvovan.home.model.impl.HomeFragmentModel;
import com.selvovan.home.presenter.impl.HomeFragmentPresenter;
import com.selvovan.home.ui.adapter.HomeFragmentPagerAdapter;
import com.selvovan.home.ui.view.IHomeFragmentView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under "/home/homeFragment" so it can be built by path; newInstance
 * offers direct construction.
 */
@Route(path = "/home/homeFragment")
public class HomeFragment extends BaseFragment<HomeFragmentPresenter, HomeFragmentModel> implements AdapterView.OnItemSelectedListener, View.OnClickListener, IHomeFragmentView {

    private ImageView mTopSupportBt;
    private CheckBox mCbDot1;
    private CheckBox mCbDot2;
    private LinearLayout mLlDot;
    private NoScrollViewPager mViewPager;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_fragment_home;
    }

    @Override
    protected void initView(Bundle bundle) {
        // Both registrations are undone in onDestroy; EventBus delivers onTestEvent on the main
        // thread.
        RxBus.get().register(this);
        EventBus.getDefault().register(this);
        mTopSupportBt = (ImageView) findViewById(R.id.home_top_support_icon);
        mLlDot = (LinearLayout) findViewById(R.id.ll_home_dot_select);
        mCbDot1 = (CheckBox) findViewById(R.id.cb_home_dot_select_1);
        mCbDot2 = (CheckBox) findViewById(R.id.cb_home_dot_select_2);
    }

    private void workDotSelect(int position) {

        // Positions other than 0 and 1 leave both dots unchanged.
        if(position==0){
            mCbDot1.setChecked(true);
            mCbDot2.setChecked(false);
        }else if(position==1){
            mCbDot1.setChecked(false);
            mCbDot2.setChecked(true);
        }

    }

    @Override
    protected void initData() {
        initViewPager();
    }

    private void initViewPager() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.home_select_device_view);
        // The child fragment manager ties the page fragments to this fragment.
        HomeFragmentPagerAdapter pagerAdapter = new HomeFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive while the other one is showing.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // Swiping starts enabled; startConnectAnimation later sets it to the opposite of its flag.
        mViewPager.setScroll(true);
    }

    @Override
    protected void setListener() {
        mTopSupportBt.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Posted to the pager's queue, so the icon and dot updates run after the current
                // page-change dispatch finishes.
                mViewPager.post(() -> {
                    if (position == 0) {
                        mTopSupportBt.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        // INVISIBLE keeps the icon's space in the layout on page 1, so the header
                        // does not shift.
                        mTopSupportBt.setVisibility(View.INVISIBLE);
                    }
                    workDotSelect(position);
                });
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        //没有选中的
    }

    @Override
    public void onStart() {
        super.onStart();
        PVCamPlayerHelperExt.getHelper();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.home_top_support_icon) {
            showSupportPopWindow(mTopSupportBt);
        }
    }

    /**
     * 显示icon的popWindow
     */
    @SuppressLint("RtlHardcoded")
    private void showSupportPopWindow(View ivIcon) {
        if (ivIcon == null) {
            return;
        }
         View mPopView = getLayoutInflater().inflate(R.layout.home_menu_add_pop_up, null);
        TextView flightRecordLayout = (TextView) mPopView.findViewById(R.id.flight_record_layout);
        TextView noFlyZoneLayout = (TextView) mPopView.findViewById(R.id.no_fly_zone_layout);
        TextView findAircraftLayout = (TextView) mPopView.findViewById(R.id.find_aircraft_layout);
        TextView tvIntoDV = (TextView) mPopView.findViewById(R.id.tv_intoDV);
        TextView tvIntoAir = (TextView) mPopView.findViewById(R.id.tv_intoAir);

        int popWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int popHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        PopupWindow popWindow = new PopupWindow(mPopView, popWidth, popHeight);
        // Focusable with outside touches enabled lets a tap outside the popup or the back key
        // close it.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        // One shared listener dispatches on the view id; every branch, including an unmatched id,
        // ends by dismissing the popup.
        View.OnClickListener onClickListener = (View v) -> {
            int viewId = v.getId();
            //飞行纪录
            if (viewId == R.id.flight_record_layout) {

                joinFlightLogAircraft();
            //禁飞管控
            } else if (viewId == R.id.no_fly_zone_layout) {
                // The no-fly zone entry and the aircraft entry open the same route.
                ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation();

            //寻找飞机
            } else if (viewId == R.id.find_aircraft_layout) {
                joinFindAircraft();

            } else if (viewId == R.id.tv_intoDV) {
                ARouter.getInstance().build("/handheld/NewHandheldDeviceActivity").navigation();
            } else if (viewId == R.id.tv_intoAir) {

                ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation();
            }
            popWindow.dismiss();
        };
        flightRecordLayout.setOnClickListener(onClickListener);
        noFlyZoneLayout.setOnClickListener(onClickListener);
        findAircraftLayout.setOnClickListener(onClickListener);

        tvIntoDV.setOnClickListener(onClickListener);
        tvIntoAir.setOnClickListener(onClickListener);

        int[] location = new int[2];
        ivIcon.getLocationOnScreen(location);
        // Anchors the popup just below the support icon.
        popWindow.showAsDropDown(ivIcon);
    }

    /**
     * 跳转到查找飞机
     */
    private void joinFindAircraft() {
        RouterUtil.Aircraft.getFindActivity();
    }

    /**
     * 跳转到飞行列表
     */
    private void joinFlightLogAircraft() {
        RouterUtil.FlightLog.getFlightLogActivity();
    }


    @Override
    public void updateDeviceConnectStatus(int state) {
        // A detached fragment has no activity, so the update is dropped.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The callback may arrive off the main thread; the page switch runs on the UI thread with
        // no smooth scroll, and states other than 1 change nothing.
        activity.runOnUiThread(() -> {
            if (state == 1) {
                //进入 AP03 界面
                mViewPager.setCurrentItem(0, false);
            }
        });

    }

    @Override
    public void updatePVW4ConnectStatus(int state) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // States 0 and 4 both switch to page 1, request activation status with argument 2, and
            // request the PSN code; other states leave the page as it is.
            if (state == 0 || state == 4) {
                /**进入相机界面*/
                mViewPager.setCurrentItem(1, false);
                NewActiviteUtil.getIntance().askTheAcitiviteStatus(2);
                PsnGetUtil.get().askPsnCode();
            }
        });
        // Posted on the calling thread for every state, outside the UI runnable, so subscribers
        // get the status even when no page switch happens; it is skipped only when the fragment
        // has no activity.
        EventBus.getDefault().post(new PVW4ConnectStatusEvent(state));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RxBus.get().unRegister(this);
    }


    /**
     * 跳转到相机判断是否连接
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTestEvent(PVW4ConnectTestEvent pvW4ConnectEvent) {
        // A true flag disables swiping and fades the dots out; false does the reverse.
        boolean connect = pvW4ConnectEvent.isConnect;
        startConnectAnimation(connect);
    }

    /**
     * 滑动进入时的布局闪动
     */
    private void startConnectAnimation(boolean in) {

        // Swiping is allowed only while the flag is false; for example, in=true passes false.
        mViewPager.setScroll(!in);

        final ValueAnimator animator;
        // in=true animates from 1 to 0 and in=false from 0 to 1, each over 600 ms.
        if (in)
            animator = ValueAnimator.ofFloat(1, 0);
        else
            animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // The dots flip at 0.5: with in=true a value of 0.6 keeps them VISIBLE and 0.4
                // sets GONE, ending GONE at 0; with in=false they end VISIBLE at 1.
                mLlDot.setVisibility(fraction > 0.5 ? View.VISIBLE : View.GONE);
            }
        });
        animator.setDuration(600);
        animator.setTarget(mLlDot);
        animator.start();
    }

}
