/*
 * Waits for the remote controller's ground link while playing a looping guide video, then moves on
 * to the device connection guide. When listeners are set, it checks the current ground and remote
 * states and skips ahead at once if either holds the value it tests for. Otherwise the ground
 * listener shows the progress bar when a link succeeds and navigates when the check passes. The
 * control button opens either the self-check screen or the aircraft screen, depending on arm
 * state. Back returns to the main mode guide and clears the connection time that onPause records.
 */
package com.selvovan.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.home.R;
import com.selvovan.natives.callback.Dl01ConnectCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.VideoOnlyController;

public class GuideRemoteControlerConnectActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTopTitle;
    private NiceVideoPlayer mVideoView;
    private VideoOnlyController controller;
    private ImageView mbackBt;
    private TextView mIntoControl;
    private ProgressBar mLoadingBar;

    @Override
    protected int getLayoutRes() {
        // Keeps the screen on while this page is shown, and sets full screen before the layout id
        // is returned.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.home_activity_guide_remote_controler_connect_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTopBar();
        initContentViews();
    }

    private void initTopBar() {
        mbackBt = findViewById(R.id.guide_help_back_iv);
        mTopTitle = findViewById(R.id.aircraft_guide_top_tilte);
        mIntoControl = findViewById(R.id.aircraft_guide_into_control);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mIntoControl.setOnClickListener(this);
        mbackBt.setOnClickListener(this);

        // Registered here and removed in onDestroy.
        GCSConnectionManager.get().addDl01GroundConnectionListener(dl01GrondConnectListener);

        // Runs after the listener is registered, so a page whose link is already up finishes
        // straight away.
        checkRemoteControlerConnectStatus();

    }

    /**
     * Ground status 100 or remote connect state 9 sends the user straight on and finishes this
     * page. Any other values leave it waiting for onCheckOk.
     */
    private void checkRemoteControlerConnectStatus() {  //if page start , check  RemotControler  status
        if (Dl01ConnectSDK.get().getGroundStatus() == 100
                || ConnectRemoteSDK.get().getConnectState() == 9) {
            startActivity(new Intent(this, GuideConnectDeviceActivity.class));
            finish();
        }
    }

    private void initContentViews() {
        mLoadingBar = (ProgressBar)findViewById(R.id.loading_bar);
        mVideoView = (NiceVideoPlayer) findViewById(R.id.layout_video_view);
        initVideo(mVideoView, CacheUtil.getRawVideoPath(R.raw.home_guide_open_remote_controler));
        // The progress bar starts visible only when USB is already mounted.
        showOrHideProgressBar(GCSConnectionManager.ConnectionType.isUsbMounted());
    }

    private void initVideo(NiceVideoPlayer player, String video) {
        controller = new VideoOnlyController(this);
        player.release();
        player.setPlayerType(NiceVideoPlayer.TYPE_NATIVE); // IjkPlayer or MediaPlayer
        player.setUp(video, null);
        player.setLooping(true);
        Glide.with(this).load(R.drawable.home_video_white_background).priority(Priority.HIGH).into(controller.imageView());
        player.setController(controller);
        player.start(0);
    }

    @Override
    public void onClick(View v) {

        // Taps flagged by NoFastClickUtil are dropped; the check covers both buttons.
        if (NoFastClickUtil.isFastClick()) return;

        int id = v.getId();
        if (R.id.guide_help_back_iv == id) {
            onBackPressed();
        } else if (R.id.aircraft_guide_into_control == id) {
            // Self-check is chosen only when the AP03 link is up and isArmed is false. Every other
            // combination goes to the aircraft screen.
            if (GCSConnectionManager.get().isAp03Connected() && !Ap03ConnectSdk.getInstance().isArmed) {//如果飞机连接，而且是未解锁状态，进入自检页面
                ARouter.getInstance().build("/aircraft/AircraftSelfCheckActivity").navigation();
            }else {
                RouterUtil.Aircraft.getAircraftActivity();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records when the page was left; onBackPressed resets this value to zero.
        BaseApplication.getInstanceApp().setAoaConnectTime(System.currentTimeMillis());

    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null)
            mVideoView.release();

        GCSConnectionManager.get().removeDl01GroundConnectionListener(dl01GrondConnectListener);
        super.onDestroy();
    }

    /**
     * Shows the bar when isConnect is true and hides it otherwise. Visibility changes only between
     * GONE and VISIBLE, and a null bar is skipped.
     */
    private void showOrHideProgressBar(boolean isConnect) {
        if (isConnect) {
            if (null != mLoadingBar && mLoadingBar.getVisibility() == View.GONE) {
                mLoadingBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != mLoadingBar && mLoadingBar.getVisibility() == View.VISIBLE) {
                mLoadingBar.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onBackPressed() {
        BaseApplication.getInstanceApp().setAoaConnectTime(0L);//点击back或者顶部back按钮时候回复连接时间的限制

        // The main mode guide is started before super.onBackPressed, which by default finishes
        // this page.
        Intent mIntent = new Intent(this, GuideMainModeActivity.class);

        startActivity(mIntent);
        super.onBackPressed();
    }

    /**
     * Only link success and check OK act here, each posted to the UI thread. Failures leave the
     * page waiting.
     */
    Dl01ConnectCallback.Dl01GrondConnectListener dl01GrondConnectListener = new Dl01ConnectCallback.Dl01GrondConnectListener() {
        @Override
        public void onConnectLinkSuccess() {
            runOnUiThread(() -> showOrHideProgressBar(true));
        }

        @Override
        public void onCheckOk() {
            runOnUiThread(() -> GuideRemoteControlerConnectActivity.this.onConnectRemoteControler());
        }

        @Override
        public void onCheckError() {

        }

        @Override
        public void onConnectLinkFailed() {

        }

        @Override
        public void onLinkDisconnect() {

        }

        @Override
        public void onConnectLinkTimeOut() {

        }
    };

    private void onConnectRemoteControler() {
        // Navigates only when this page is on top, so a late check result does not push a screen
        // over another page.
        if (AppUtils.isActivityTop(GuideRemoteControlerConnectActivity.class, this)) {
            startActivity(new Intent(this, GuideConnectDeviceActivity.class));
            finish();
        }
    }
}
