/*
 * Entry guide screen that offers an aircraft path or a DV path. The aircraft path opens either the
 * remote-controller connect screen or the device connect screen, depending on the ground and
 * remote link states. The screen closes itself once an AP03 is connected, which is checked in
 * onResume and through the connection listener. It also closes on a LOCK_DEVICE RxBus event. Both
 * registrations made in setListener are undone in onDestroy.
 */
package com.selvovan.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.home.R;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;

public class GuideMainModeActivity extends BaseActivity implements View.OnClickListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener {
    private ImageView mTopCloseView;
    private ConstraintLayout mAircraftModeLayout, mDvModeLayout;

    @Override
    protected int getLayoutRes() {
        ScreenUtils.setFullScreen(this);
        ScreenUtils.noActionBar(this);
        return R.layout.home_guide_main_mode_select_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTopCloseView = (ImageView) findViewById(R.id.gudie_top_close_iv);
        initModeViews();
    }

    @Override
    protected void setListener() {
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);
        setTopViewListener();
        setModeListener();
        RxBus.get().register(this);
    }

    private void setTopViewListener() {
        mTopCloseView.setOnClickListener(this);
    }

    private void setModeListener() {
        mAircraftModeLayout.setOnClickListener(this);
        mDvModeLayout.setOnClickListener(this);
    }

    private void initModeViews() {
        mAircraftModeLayout = (ConstraintLayout) findViewById(R.id.gudie_aircraft_mode);
        mDvModeLayout = (ConstraintLayout) findViewById(R.id.gudie_dv_mode);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.gudie_aircraft_mode) {
            Intent intent;
            // The controller screen opens only when both checks fail: ground status is not 100 and
            // remote connect state is not 9. If either matches, the device connect screen opens
            // instead.
            if (Dl01ConnectSDK.get().getGroundStatus() != 100 && ConnectRemoteSDK.get().getConnectState() != 9)//控制器未连接
                intent = new Intent(this, GuideRemoteControlerConnectActivity.class);
            else//飞机未连接
                intent = new Intent(this, GuideConnectDeviceActivity.class);
            startActivity(intent);
        } else if (i == R.id.gudie_dv_mode) {
            startActivity(new Intent(this, GuideDvConnectActivity.class));
        } else if (i == R.id.gudie_top_close_iv) {
            onBackPressed();
        }
    }

    /**
     * Runs when a LOCK_DEVICE event is posted on RxBus, which requires the register call in
     * setListener.
     */
    @Subscribe(code = RxBusConstant.LOCK_DEVICE)
    public void lockDevice() {
        Log.w("lzqFirm", "2.2 lockDevice " + this.getLocalClassName());
        this.finish();
    }

    /**
     * The top-of-stack check is repeated inside the posted runnable, because another activity may
     * come to the top between the callback and the UI-thread run.
     */
    private void onDeviceConnect() {
        runOnUiThread(() -> {
            if (AppUtils.isActivityTop(GuideMainModeActivity.class, this)) {
                finish();
                overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Covers an AP03 that connected while this screen was hidden. The listener path only
        // closes the screen when it is on top.
        if (GCSConnectionManager.get().isAp03Connected()) {
            finish();
            overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDeviceConnectionChange(boolean isConnected) {
        // Only a connect acts; a disconnect is ignored.
        if (isConnected) {
            if (AppUtils.isActivityTop(GuideMainModeActivity.class, this))
                onDeviceConnect();
        }
    }
}
