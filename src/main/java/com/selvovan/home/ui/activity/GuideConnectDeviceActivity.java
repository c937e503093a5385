/*
 * Plays a looping guide video for connecting the aircraft and sends the user on from it. The
 * control button opens the self-check screen when the AP03 link is up and the SDK reports the
 * aircraft not armed, and opens the aircraft screen otherwise. Two listeners are added in
 * setListener and removed in onDestroy. A device connection opens HomeActivity unless
 * Constant.ACTIVATION_FLAG is set. A ground-link disconnect, timeout, link failure or check error
 * replaces this screen with the remote-controller guide. Both moves run on the UI thread and only
 * while this activity is on top.
 */
package com.selvovan.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.home.R;
import com.selvovan.natives.callback.Dl01ConnectCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.VideoOnlyController;

public class GuideConnectDeviceActivity extends BaseActivity implements View.OnClickListener ,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener {
    private NiceVideoPlayer mVideoView;
    private TextView mIntoFlyControl;
    private TextView mHelpTv;
    private ImageView mBackBt;
    private VideoOnlyController controller;

    @Override
    protected int getLayoutRes() {
        // Keeps the screen on and the window full screen while the guide video loops.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.home_activity_guide_aircraft_connect_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBackBt=findViewById(R.id.guide_help_back_iv);
        mIntoFlyControl=findViewById(R.id.aircraft_guide_into_control);
        mHelpTv = findViewById(R.id.guide_help_tv);
        mVideoView = (NiceVideoPlayer) findViewById(R.id.connect_deivce_video_view);
        // The video source is the path CacheUtil resolves for a raw resource.
        initVideo(mVideoView,CacheUtil.getRawVideoPath(R.raw.home_guide_flight_mode_connect));
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBackBt.setOnClickListener(this);
        mIntoFlyControl.setOnClickListener(this);
        mHelpTv.setOnClickListener(this);
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);
        GCSConnectionManager.get().addDl01GroundConnectionListener(dl01GrondConnectListener);
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            mVideoView.release();
        }
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);
        GCSConnectionManager.get().removeDl01GroundConnectionListener(dl01GrondConnectListener);
        super.onDestroy();
    }
    @Override
    public void onClick(View view) {

        // Rapid repeat taps are dropped, so one burst of taps cannot open the same screen twice.
        if (NoFastClickUtil.isFastClick()){
            return;
        }

        int id = view.getId();
        if (id == R.id.guide_help_back_iv) {
            finish();
        } else if (id == R.id.aircraft_guide_into_control) {
            // The self-check route needs both a live AP03 link and a disarmed aircraft. If either
            // condition fails, the aircraft screen opens directly.
            if (GCSConnectionManager.get().isAp03Connected() && !Ap03ConnectSdk.getInstance().isArmed) {
                ARouter.getInstance().build("/aircraft/AircraftSelfCheckActivity").navigation();
            }else {
                RouterUtil.Aircraft.getAircraftActivity();
            }
        } else if (id == R.id.guide_help_tv) {
            startActivity(new Intent(this, GuideConnectHelpActivity.class));
        }
    }


    /**
     * The player is released before setUp, so a player that was used before is reset first. The
     * controller is created here and must exist before onResume uses it.
     */
    private void initVideo(NiceVideoPlayer player, String sourceUrl) {
        controller = new VideoOnlyController(this);
        player.release();
        player.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        player.setUp(sourceUrl, null);
        player.setLooping(true);
        Glide.with(this).load(R.drawable.home_video_white_background).priority(Priority.HIGH).into(controller.imageView());
        player.setController(controller);
        // Playback starts at position 0, and setLooping keeps it repeating.
        player.start(0);
    }

    @Override
    protected void onResume() {
        // Pairs with suspendNiceVideoPlayer in onStop and goes through the global player manager,
        // not through mVideoView directly.
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
        controller.onActivityResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        super.onStop();
    }

    /**
     * 设备连接改变监听
     */
    @Override
    public void onDeviceConnectionChange(boolean isConnected) {
        // Connection changes are ignored while this flag is set. Successful activation clears it.
        if (Constant.ACTIVATION_FLAG){
            return;
        }
        // Device disconnects are ignored here, and only the ground-link listener reacts to a lost
        // link.
        if (isConnected) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the top instance opens HomeActivity. Unlike the disconnect path, this
                    // screen is not finished and stays in the back stack.
                    if (AppUtils.isActivityTop(GuideConnectDeviceActivity.class, GuideConnectDeviceActivity.this)) {
                        startActivity(new Intent(GuideConnectDeviceActivity.this, HomeActivity.class));
                    }
                }
            });
        }
    }

    /**
     * 地面盒子断开连接
     */
    private void onRemoteControlerDisConnect(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Finishing after the start means back from the remote-controller guide does not
                // return here.
                if (AppUtils.isActivityTop(GuideConnectDeviceActivity.class, GuideConnectDeviceActivity.this)) {
                    startActivity(new Intent(GuideConnectDeviceActivity.this, GuideRemoteControlerConnectActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * onCheckOk and onConnectLinkSuccess do nothing. Each of the other four outcomes leads to the
     * remote-controller guide.
     */
    Dl01ConnectCallback.Dl01GrondConnectListener dl01GrondConnectListener = new Dl01ConnectCallback.Dl01GrondConnectListener() {

        @Override
        public void onCheckOk() {

        }

        @Override
        public void onConnectLinkSuccess() {

        }

        @Override
        public void onLinkDisconnect() {
            onRemoteControlerDisConnect();
        }

        @Override
        public void onConnectLinkTimeOut() {
            onRemoteControlerDisConnect();
        }

        @Override
        public void onConnectLinkFailed() {
            onRemoteControlerDisConnect();
        }

        @Override
        public void onCheckError() {
            onRemoteControlerDisConnect();
        }
    };
}
