/*
 * Hosts a full-screen, keep-screen-on self-check screen that swaps between a self-check fragment
 * and a remote-mode fragment in response to RxBus events, then hands off to
 * AirCraftControlActivity. Window flags are set in getLayoutRes. initView registers for events and
 * pads the root around any display cutout. initData reads waterMode and adds the self-check
 * fragment. mCurrentFragment tracks which fragment is visible, and both back handling and
 * switchContentFragment rely on it being kept current.
 */
package com.selvovan.aircraft.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.fragment.AircraftSelfCheckFragment;
import com.selvovan.aircraft.ui.fragment.RemoteModeFragment;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.LogUtils;

@Route(path = "/aircraft/AircraftSelfCheckActivity")
public class AircraftSelfCheckActivity extends BaseActivity {

    /**
     * The fragment now visible; switchContentFragment skips a switch to it, and onBackPressed uses
     * it to choose between leaving and returning to self-check.
     */
    private Fragment mCurrentFragment;
    private AircraftSelfCheckFragment mAircraftSelfCheckFragment;
    FragmentManager mFragmentManager;

    private RelativeLayout mRootLayout;

    /**
     * Comes from the launching intent's "waterMode" extra (0 when absent) and is passed to the
     * self-check fragment; toAircraftActivity overwrites it from key 0 of the event array.
     */
    private int waterMode;

    RemoteModeFragment mRemoteModeFragment;
    private int tempMode;

    @Override
    protected int getLayoutRes() {
        systemFullScreen();
        // On API 28+ content may draw into a short-edge display cutout; initView then pads the
        // root so its content stays inside the safe area.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode=WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.aircraft_activity_self_check_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with unRegister in onDestroy; the @Subscribe methods below receive events only
        // while this registration is active.
        RxBus.get().register(this);
        mRootLayout = findViewById(R.id.self_check_content_layout);
        View decView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 28) {
            // Only the left and right safe insets become padding, with top and bottom set to 0;
            // when there is no cutout the padding is left unchanged.
            decView.setOnApplyWindowInsetsListener((v, insets) -> {
                DisplayCutout dc = insets.getDisplayCutout();
                if (dc != null) {
                    int safeInsetLeft = dc.getSafeInsetLeft();
                    int safeInsetRight = dc.getSafeInsetRight();
                    mRootLayout.setPadding(safeInsetLeft, 0, safeInsetRight, 0);
                }
                return insets.consumeSystemWindowInsets();
            });

        }
    }

    @Override
    protected void initData() {
        waterMode = getIntent().getIntExtra("waterMode", 0);
        LogUtils.d("aaaaaaaaaaaaa",waterMode+"");
        mAircraftSelfCheckFragment = AircraftSelfCheckFragment.newInstance(waterMode);
        mFragmentManager = getSupportFragmentManager();
        // Added without a tag, unlike fragments added through switchContentFragment, which are
        // tagged with their class's simple name.
        mFragmentManager.beginTransaction()
                .add(R.id.self_check_content_layout, mAircraftSelfCheckFragment)
                .commit();
        mCurrentFragment = mAircraftSelfCheckFragment;
    }

    @Override
    public void onBackPressed() {

        // Back from the self-check fragment leaves for the control activity with no waterMode
        // extra (null array); back from any other fragment, such as remote mode, returns to
        // self-check.
        if((mCurrentFragment != null
                && (mAircraftSelfCheckFragment != null))
                && mCurrentFragment == mAircraftSelfCheckFragment){
            toAircraftActivity(null);
        } else {
            switchContentFragment(mCurrentFragment,mAircraftSelfCheckFragment);
        }
    }

    /**
     * Fragment切换功能
     */
    public void switchContentFragment(Fragment from, Fragment to) {
        // mCurrentFragment is updated before the transaction, so the tag used below is the
        // target's class name. The first switch to a fragment adds it, and later switches only
        // show it, so its instance and state persist. The outgoing fragment is hidden, not
        // removed.
        if (mCurrentFragment != to) {
            mCurrentFragment = to;
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (!to.isAdded()) { // 判断是否已经被添加
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.hide(from)
                        .add(R.id.self_check_content_layout, to, mCurrentFragment.getClass().getSimpleName())
                        .commit();
            } else {
                // 隐藏当前的fragment，显示下一个
                transaction.hide(from).show(to).commit();
            }
        }
    }

    @Subscribe(code = RxBusConstant.SELF_CHECK_REMOTE_MODE_CLICK)
    public void onRemoteModeClick(){
        switchContentFragment(mCurrentFragment,createRemoteModeFragment());
    }

    /**
     * Creates the fragment once and reuses it, so from the second visit on, switchContentFragment
     * finds it already added and just shows it.
     */
    private Fragment createRemoteModeFragment(){
        if(mRemoteModeFragment == null){
            mRemoteModeFragment = new RemoteModeFragment();
        }
        return mRemoteModeFragment;
    }

    @Subscribe(code = RxBusConstant.REMOTE_MODE_FRAGMENT_CLOSE_CLICK)
    public void closeRemoteMode(){
        switchContentFragment(mCurrentFragment,mAircraftSelfCheckFragment);
    }

    @Subscribe(code = RxBusConstant.SELF_CHECK_CLOSE_CLICK)
    public void finishThis(SparseIntArray array){
        toAircraftActivity(array);
    }

    /**
     * Example: an array mapping key 0 to 2 sends waterMode 2; if key 0 is missing,
     * SparseIntArray.get yields 0. With a null array no extra is put. This activity finishes after
     * starting the next one.
     */
    private void toAircraftActivity(SparseIntArray array){
        Intent intent = new Intent(AircraftSelfCheckActivity.this, AirCraftControlActivity.class);
        if (array != null) {
            LogUtils.d("aaaaaaaaaaaaa1",waterMode+"");
            waterMode = array.get(0);
            intent.putExtra("waterMode", waterMode);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }
}
