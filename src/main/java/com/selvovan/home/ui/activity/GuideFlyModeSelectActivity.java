/*
 * Lets the user choose among three aircraft modes (0 normal, 1 rainproof, 2 landing on water) and
 * then enter the device screen. Tapping a mode card only sends a request through PVSDK_AP03_API.
 * The selection changes only when the matching Ap03Manager result callback reports 0. Then
 * onModeChange shrinks the old card, enlarges the new one and shows only that card's enter button.
 * isOpen is set on each tap and tells the callbacks which way the request went. Listeners added in
 * setListener are removed in onDestroy, and losing the connection closes the screen.
 */
package com.selvovan.home.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.home.R;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03NotifyOnSetWaterproofCaseStatusResultListener;
import com.selvovan.sdk.callback.Ap03OnSetRainproofModeResultListener;

/**
 * describe:选择无人机模式
 */

public class GuideFlyModeSelectActivity extends BaseActivity implements View.OnClickListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, Ap03NotifyOnSetWaterproofCaseStatusResultListener
        , Ap03OnSetRainproofModeResultListener {
    private ImageView mBackBt;

    private ImageView mNormalIv, mWaterproofIv, mLandingWaterIv;
    private TextView mNormalIntoDeviceBt, mWaterproofIntoDeviceBt, mLandingIntoDeviceBt;
    private ConstraintLayout mNormalLayout, mWaterproofLayout, mLandingWaterLayout;
    // 0 = normal, 1 = waterproof (rainproof), 2 = landing on water
    private int mAircraftMode = 0;
    /**
     * Set by onClick just before each request: true when turning rainproof or landing-water mode
     * on, false when going back to normal. The result callbacks read it to pick the new mode, so
     * only the direction of the most recent request is known.
     */
    boolean isOpen = true;

    @Override
    protected int getLayoutRes() {
        // These window flags are set while the layout id is being returned, so the screen stays
        // awake and hides the status bar for as long as this activity is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.home_activity_guide_aircraft_mode_select_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBackBt = (ImageView) findViewById(R.id.gudie_mode_top_back_iv);
        initModeViews();
    }

    private void initModeViews() {
        mNormalLayout = (ConstraintLayout) findViewById(R.id.normal_mode_layout);
        mWaterproofLayout = (ConstraintLayout) findViewById(R.id.waterproof_mode_layout);
        mLandingWaterLayout = (ConstraintLayout) findViewById(R.id.landing_water_mode_layout);

        mNormalIv = (ImageView) findViewById(R.id.normal_mode_iv);
        mWaterproofIv = (ImageView) findViewById(R.id.waterproof_mode_iv);
        mLandingWaterIv = (ImageView) findViewById(R.id.landing_water_mode_iv);

        mNormalIntoDeviceBt = (TextView) findViewById(R.id.normal_into_device);
        mWaterproofIntoDeviceBt = (TextView) findViewById(R.id.waterproof_into_device);
        mLandingIntoDeviceBt = (TextView) findViewById(R.id.landing_water_into_device);

        // Image loads are skipped once the activity is finishing. They use the application
        // context, so they are not bound to this activity's lifecycle, and onDestroy clears the
        // three image views itself.
        if (!isDestroyed() && !isFinishing()) {
            Glide.with(getApplicationContext()).load(R.mipmap.home_normal_mode_aircraft).into(mNormalIv);
            Glide.with(getApplicationContext()).load(R.mipmap.home_waterproof_mode_aircraft).into(mWaterproofIv);
            Glide.with(getApplicationContext()).load(R.mipmap.home_landing_water_mode_aircraft).into(mLandingWaterIv);
        }

    }

    @Override
    protected void setListener() {
        super.setListener();
        mBackBt.setOnClickListener(this);
        mNormalIntoDeviceBt.setOnClickListener(this);
        mWaterproofIntoDeviceBt.setOnClickListener(this);
        mLandingIntoDeviceBt.setOnClickListener(this);
        mNormalLayout.setOnClickListener(this);
        mWaterproofLayout.setOnClickListener(this);
        mLandingWaterLayout.setOnClickListener(this);
        // Each of these registrations is undone in onDestroy. The handlers below post their view
        // work through runOnUiThread.
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);
        Ap03Manager.getInstance().addAp03NotifyOnSetWaterproofCaseStatusResultListener(this);
        Ap03Manager.getInstance().addAp03NotifyOnSetRainproofModeResultListener(this);
        // Must run after initView has found the views, because onModeChange changes the card
        // backgrounds and scales.
        initFlyMode();

    }

    /**
     * Landing-water mode wins if Ap03Manager reports both flags. If it reports neither,
     * mAircraftMode keeps its default of 0.
     */
    private void initFlyMode() {
        if (Ap03Manager.getInstance().isLandingWaterMode()) {
            mAircraftMode = 2;
        } else if (Ap03Manager.getInstance().isWaterproofMode()) {
            mAircraftMode = 1;
        }
        // mAircraftMode already equals the target here, so onModeChange finds no previous card to
        // shrink and only enlarges the current one. For example, with 2 stored, neither the 0 nor
        // the 1 branch matches, and only the landing card grows.
        onModeChange(mAircraftMode);
    }

    @Override
    protected void onDestroy() {
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);
        Ap03Manager.getInstance().removeAp03NotifyOnSetWaterproofCaseStatusResultListener(this);
        Ap03Manager.getInstance().removeAp03NotifyOnSetRainproofModeResultListener(this);
        if (mNormalIv != null) {
            Glide.with(getApplicationContext()).clear(mNormalIv);
        }
        if (mWaterproofIv != null) {
            Glide.with(getApplicationContext()).clear(mWaterproofIv);
        }
        if (mLandingWaterIv != null) {
            Glide.with(getApplicationContext()).clear(mLandingWaterIv);
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any request or navigation happens.
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.gudie_mode_top_back_iv) {
            finish();
        } else if (id == R.id.normal_mode_layout) {
            // Returning to normal turns off whichever special mode is active: rainproof through
            // setRainproofMode(0), landing through setWaterproofCaseStatus(0). When the mode is
            // already normal, nothing is sent.
            if (mAircraftMode == 1) {
                isOpen = false;
                // 由防雨模式到普通模式 关闭
                PVSDK_AP03_API.getInstance().setRainproofMode(0);
            } else if (mAircraftMode == 2) {
                isOpen = false;
                PVSDK_AP03_API.getInstance().setWaterproofCaseStatus(0);
            }
        } else if (id == R.id.waterproof_mode_layout) {
            // Tapping the card that is already selected sends nothing. Any other tap only sends
            // the request, and the view waits for rainproofModeReslut.
            if (mAircraftMode != 1) {
                isOpen = true;
                PVSDK_AP03_API.getInstance().setRainproofMode(1);
            }
        } else if (id == R.id.landing_water_mode_layout) {
            if (mAircraftMode != 2) {
                isOpen = true;
                PVSDK_AP03_API.getInstance().setWaterproofCaseStatus(1);
            }
        } else if (id == R.id.normal_into_device) {
            intoDevice();
        } else if (id == R.id.waterproof_into_device) {
            intoDevice();
        } else if (id == R.id.landing_water_into_device) {
            intoDevice();
        }
    }

    /**
     * Opens the self-check screen with the chosen mode as "waterMode" only when the AP03 is
     * connected and not armed. If it is disconnected or armed, it goes straight to the control
     * screen. This screen is closed either way.
     */
    private void intoDevice() {
        if (GCSConnectionManager.get().isAp03Connected() && !Ap03ConnectSdk.getInstance().isArmed) {
            ARouter.getInstance().build("/aircraft/AircraftSelfCheckActivity").withInt("waterMode", mAircraftMode).navigation();
        } else {
            ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation();
        }
        finish();
    }

    /**
     * Must run on the UI thread. It uses the stored mAircraftMode as the previous mode before
     * overwriting it. Going from 0 to 1, for example, the normal card gets the unchecked
     * background and scales from 1.13/1.26 down to 1.0, while the rainproof card gets the checked
     * background and grows. Any value other than 1 or 2 is treated as normal.
     */
    public void onModeChange(int aircraftMode) {
        if (aircraftMode == 1) {
            if (mAircraftMode == 0) {
                mNormalLayout.setBackground(getResources().getDrawable(R.mipmap.home_mode_uncheck_bg));
                setViewZoomOut(mNormalLayout);
                setViewZoomOut(mNormalIv);
            } else if (mAircraftMode == 2) {
                mLandingWaterLayout.setBackground(getResources().getDrawable(R.mipmap.home_mode_uncheck_bg));
                setViewZoomOut(mLandingWaterLayout);
                setViewZoomOut(mLandingWaterIv);
            }
            mWaterproofLayout.setBackground(getResources().getDrawable(R.mipmap.home_mode_check_bg));
            setViewZoomIn(mWaterproofLayout);
            setViewZoomIn(mWaterproofIv);
        } else if (aircraftMode == 2) {
            if (mAircraftMode == 0) {
                mNormalLayout.setBackground(getResources().getDrawable(R.mipmap.home_mode_uncheck_bg));
                setViewZoomOut(mNormalLayout);
                setViewZoomOut(mNormalIv);
            } else if (mAircraftMode == 1) {
                mWaterproofLayout.setBackground(getResources().getDrawable(R.mipmap.home_mode_uncheck_bg));
                setViewZoomOut(mWaterproofLayout);
                setViewZoomOut(mWaterproofIv);
            }
            mLandingWaterLayout.setBackground(getResources().getDrawable(R.mipmap.home_mode_check_bg));
            setViewZoomIn(mLandingWaterLayout);
            setViewZoomIn(mLandingWaterIv);
        } else {
            if (mAircraftMode == 1) {
                mWaterproofLayout.setBackground(getResources().getDrawable(R.mipmap.home_mode_uncheck_bg));
                setViewZoomOut(mWaterproofLayout);
                setViewZoomOut(mWaterproofIv);
            } else if (mAircraftMode == 2) {
                mLandingWaterLayout.setBackground(getResources().getDrawable(R.mipmap.home_mode_uncheck_bg));
                setViewZoomOut(mLandingWaterLayout);
                setViewZoomOut(mLandingWaterIv);
            }
            mNormalLayout.setBackground(getResources().getDrawable(R.mipmap.home_mode_check_bg));
            setViewZoomIn(mNormalLayout);
            setViewZoomIn(mNormalIv);
        }
        // Assigned only after the branches above, because they read the old value to pick which
        // card to shrink. showHideIntoView then reads the new value.
        mAircraftMode = aircraftMode;
        showHideIntoView();
    }

    /**
     * Exactly one enter button is visible, the one on the selected card. Values other than 1 or 2
     * show the normal card's button.
     */
    private void showHideIntoView() {
        if (mAircraftMode == 1) {
            mNormalIntoDeviceBt.setVisibility(View.GONE);
            mWaterproofIntoDeviceBt.setVisibility(View.VISIBLE);
            mLandingIntoDeviceBt.setVisibility(View.GONE);
        } else if (mAircraftMode == 2) {
            mNormalIntoDeviceBt.setVisibility(View.GONE);
            mWaterproofIntoDeviceBt.setVisibility(View.GONE);
            mLandingIntoDeviceBt.setVisibility(View.VISIBLE);
        } else {
            mNormalIntoDeviceBt.setVisibility(View.VISIBLE);
            mWaterproofIntoDeviceBt.setVisibility(View.GONE);
            mLandingIntoDeviceBt.setVisibility(View.GONE);
        }
    }

    /**
     * Scales the view over 300 ms, from 1.0 to 1.13 horizontally and 1.26 vertically. The start
     * values are fixed rather than read from the view, so a view that is already enlarged snaps
     * back to 1.0 before growing again.
     */
    private void setViewZoomIn(View v) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.13f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.26f);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleXAnimator).with(scaleYAnimator);
        set.setDuration(300);
        set.setStartDelay(0);
        set.start();
    }

    /**
     * Mirrors setViewZoomIn. Its 1.13/1.26 start values must match the zoom-in end values, or the
     * card jumps before shrinking.
     */
    private void setViewZoomOut(View v) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1.13f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1.26f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleXAnimator).with(scaleYAnimator);
        set.setDuration(300);
        set.setStartDelay(0);
        set.start();
    }


    @Override
    public void onDeviceConnectionChange(boolean isConnected) {
        // Only a disconnect does anything, and finish is posted to the UI thread.
        if (!isConnected) {
            runOnUiThread(this::finish);
        }
    }

    @Override
    public void waterProofcaseStatusResult(int result) {
        LogUtils.d("mode_select", "2222222222  result=" + result + " current mode ==" + mAircraftMode);
        // Only a result of 0 changes the selection: landing-water (2) when isOpen is true, normal
        // (0) when it is false. Any other result is only logged.
        if (result == 0) {
            if (isOpen) {
                onModeChangeViews(2);
            } else {
                onModeChangeViews(0);
            }
        }
    }

    /**
     * Posts onModeChange to the UI thread, because it changes views and starts animators.
     */
    private void onModeChangeViews(int mode) {
        runOnUiThread(() -> onModeChange(mode));
    }

    @Override
    public void rainproofModeReslut(int result) {
        LogUtils.d("mode_select", "11111111111  result=" + result + " current mode ==" + mAircraftMode);
        // A result of 0 selects rainproof (1) when isOpen is true and normal (0) otherwise. Other
        // results leave the selection as it is.
        if (result == 0) {
            if (isOpen) {
                onModeChangeViews(1);
            } else {
                onModeChangeViews(0);
            }
        }
    }
}
