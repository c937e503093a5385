/*
 * Screen for pairing a seeker. The user types or scans a serial, and a valid serial is sent to the
 * air unit as a pairing command. The scan icon opens ConnectScanActivity for a result, and
 * onActivityResult copies the returned "code" extra into the serial field. The finish button runs
 * seekerPair, which checks both links and the serial format before calling setSonarPair. The
 * answer arrives later through pairResultListener, which initListener registers and onDestroy
 * removes. A looping clip plays behind the form; it is resumed and suspended with the activity and
 * released on destroy.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.manager.Dl01BsOperHelper;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.ResourceUtils;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.natives.PowerSDKCallback;
import com.selvovan.natives.callback.Dl01ConnectCallback;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.VideoOnlyController;

/**
 * 连接探测器界面
 */


public class ConnectSeekerPairActivity extends BaseActivity {
    private static final String TAG = "ConnectSeekerPair";
    /**
     * Request code that onActivityResult matches to take the scan screen's reply.
     */
    public static final int REQUEST_SCAN = 101;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    /**
     * Not bound from the layout. initVideoPlayer creates it during initViews, and onResume uses it
     * afterwards.
     */
    VideoOnlyController controller;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.et_psn)
    EditText etPsn;
    @BindView(R.id.tv_finish)
    TextView tvFinish;


    @Override
    protected int getContentView() {
        return R.layout.activity_connect_seeker_pair;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setHomeTitle(R.string.PVW4_GeneralSetting_65);
        initVideoPlayer();
        setSubTitleImage(R.mipmap.icon_close,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initListener();
    }

    /**
     * Static, so one instance is shared by every instance of this screen; each callback body is
     * empty.
     */
    private static final Dl01ConnectCallback.Dl01AirConnectListener AIR_CONNECT_LISTENER = new Dl01ConnectCallback.Dl01AirConnectListener() {
        @Override
        public void onConnectAirSuccess() {

        }

        @Override
        public void onConnectAirTimeOut() {

        }

        @Override
        public void onConnectAirFailed() {

        }

        @Override
        public void onAirDisconnect() {

        }

        @Override
        public void onAirCheckError() {

        }

        @Override
        public void onAirCheckOk() {

        }
    };

    private void initListener() {
        // The manager adds a listener only once, so this one shared instance is never added twice.
        GCSConnectionManager.get().addDl01AirConnectionListener(AIR_CONNECT_LISTENER);
        // Trimming keeps surrounding spaces out of the length check and out of the pairing
        // command.
        tvFinish.setOnClickListener(view -> {
            String text = etPsn.getText().toString().trim();
            seekerPair(text);
        });
        ivScan.setOnClickListener(view -> {
            // Launched for a result so the scanned text comes back through onActivityResult under
            // REQUEST_SCAN.
            startActivityForResult(ConnectScanActivity.class,REQUEST_SCAN);
        });
        // Paired with removeAirListener in onDestroy.
        Dl01BsOperHelper.get().addAirOpListener(pairResultListener);
    }

    /**
     * The air unit's answer to the pairing, shown as the sonar settings page shows it.
     */
    PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener pairResultListener = (sendCmdType, msgType, value) -> {
        // Only FFSSID answers produce a toast: the success string for SET_SUCCESS and the failure
        // string for any other msgType.
        if (TextUtils.equals(sendCmdType, "FFSSID")) {
            // Posted to the UI thread so the toast shows there whatever thread delivers the
            // result.
            runOnUiThread(() -> ToastUtil.showDefaultToast(TextUtils.equals(msgType, "SET_SUCCESS")
                    ? R.string.PVW4_GeneralSetting_88 : R.string.PVW4_GeneralSetting_89));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
        // Needs the controller that initVideoPlayer creates in initViews.
        controller.onActivityResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the pairing listener so the helper stops calling back into this finished
        // screen.
        Dl01BsOperHelper.get().removeAirListener(pairResultListener);
        videoPlayer.release();
    }


    private void initVideoPlayer() {
        videoPlayer.setPlayerType(222); // IjkPlayer or MediaPlayer
        videoPlayer.setLooping(true);
        // Plays a raw resource with looping on, so the clip repeats for as long as the screen is
        // shown.
        videoPlayer.setUp(ResourceUtils.getRawResource(R.raw.v_body_scan), null);

        controller = new VideoOnlyController(ConnectSeekerPairActivity.this);
        // The background image is loaded into the controller before the controller is attached to
        // the player.
        Glide.with(ConnectSeekerPairActivity.this).load(R.drawable.video_white_background).priority(Priority.HIGH).into(controller.imageView());
        videoPlayer.setController(controller);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, such as leaving the scanner by the close icon or back, returns here
        // without touching the field.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case REQUEST_SCAN:
                String code = data.getStringExtra("code");
                // An empty code leaves any typed serial in place.
                if(!TextUtils.isEmpty(code)){
                    etPsn.setText(code);
                }
                break;
        }
    }

    private void seekerPair(String text) {
        // Both the ship link and the air link must be up; either failure shows the same message
        // and sends nothing.
        if(!GCSConnectionManager.get().isShipConnected()){
            ToastUtil.showDefaultToast(R.string.MediaLib_7);
            return;
        }
        if(!Dl01ConnectSDK.get().airConnected){
            ToastUtil.showDefaultToast(R.string.MediaLib_7);//MediaLib_7
            return;
        }
        if(TextUtils.isEmpty(text)){
            ToastUtil.showDefaultToast(R.string.PVW4_GeneralSetting_87);
            return;
        }

        // Accepts only text of at least 14 characters that starts with the 7-character prefix. The
        // value sent is "STA_" plus everything from index 8, so the character at index 7 is
        // dropped. A 14-character serial keeps its last 6 characters and a 20-character serial
        // keeps its last 12.
        if(text.length()>=14){
            if(text.startsWith("200CAAP")){
                Dl01BsOperHelper.get().setSonarPair("STA_" + text.substring(8, text.length()));
            }else{
                ToastUtil.showDefaultToast(R.string.PVW4_GeneralSetting_87);
                return;
            }
        }else{
            ToastUtil.showDefaultToast(R.string.PVW4_GeneralSetting_87);
            return;
        }

    }
}
