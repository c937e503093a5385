/*
 * Pairs the remote with a device given by a PSN, over a looping instructional video. The user
 * types or scans a PSN. A valid PSN makes the finish button look active. Pairing builds an SSID
 * from the PSN's last six characters and sends it through the shared Dl01BsOperHelper, but only
 * while the remote is connected. Replies arrive on dl01BSOperListener: a type-5 success dismisses
 * the progress dialog, shows a paired dialog, shows an 8-second spinner and restarts Wi-Fi.
 * EventBus and helper registrations made in initViews are undone in onDestroy. A connection-status
 * event with state 0 or 4 closes the screen.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.selvovan.base.event.PVW4ConnectStatusEvent;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.event.CloseBottomConnectEvent;
import com.selvovan.gcs.manager.Dl01BsOperHelper;
import com.selvovan.gcs.update.PairedDialogFragment;
import com.selvovan.gcs.utils.ProgressDialogUtils;
import com.selvovan.gcs.utils.PsnUtils;
import com.selvovan.gcs.utils.ResourceUtils;
import com.selvovan.gcs.utils.SimpeTextWather;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.utils.W4RemoteConnectUtils;
import com.selvovan.natives.callback.RemoteControlCallback;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.VideoOnlyController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectRemotePairActivity extends BaseActivity {
    private static final String TAG = "ConnectRemotePairActivi";
    /**
     * Request code for the scan screen, matched again in onActivityResult.
     */
    public static final int REQUEST_SCAN = 101;

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_psn)
    EditText etPsn;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_psn_indicator)
    TextView tvPsnIndicator;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progress_bar;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    VideoOnlyController controller;

    @Override
    protected int getContentView() {
        return R.layout.activity_connect_remote_pair;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registering here lets deviceStatus receive events for the whole life of the screen, and
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setHomeTitle(R.string.ConnectGuide_5);
        // SRC_IN with white tints the spinner drawable.
        progress_bar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        initVideoPlayer();
        // Closing also posts CloseBottomConnectEvent for other subscribers, the same as a state 0
        // or 4 event does.
        setSubTitleImage(R.mipmap.icon_close, (view) -> {
            finish();
            EventBus.getDefault().post(new CloseBottomConnectEvent());
        });
        initListener();
    }

    private void initListener() {
        Dl01BsOperHelper.get().addListener(dl01BSOperListener);
        rl_finish.setOnClickListener((view -> {
            // Taps are ignored while the post-success spinner is showing, which blocks a new
            // pairing for up to 8 seconds.
            if(progress_bar.getVisibility() == View.VISIBLE) {
                return;
            }
            // Pairing needs a connected remote; otherwise only a toast appears.
            if (W4RemoteConnectUtils.isRemoteConnected()) {
                startPair();
            } else {
                ToastUtil.showDefaultToast(R.string.PVW4_GeneralSetting_126);
            }
        }));

        ivScan.setOnClickListener((view -> {
            startActivityForResult(ConnectScanActivity.class, REQUEST_SCAN);
        }));
        ivClear.setOnClickListener((view -> {
            etPsn.setText("");
            tvPsnIndicator.setVisibility(View.GONE);
            etPsn.setTextColor(ContextCompat.getColor(this, R.color.title_text_color));
        }));
        // This only changes the button background. startPair checks the PSN again, so an invalid
        // PSN can still reach it and show the red indicator.
        etPsn.addTextChangedListener(new SimpeTextWather() {
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString().trim();
                if (PsnUtils.isW4Psn(input)) {
                    rl_finish.setBackground(ContextCompat.getDrawable(ConnectRemotePairActivity.this,
                            R.drawable.gcs_firmware_update_sure_bg));
                } else {
                    rl_finish.setBackground(ContextCompat.getDrawable(ConnectRemotePairActivity.this,
                            R.drawable.gcs_firmware_update_sure_bg_disable));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在 Activity 的 onResume 中调用 resume 使程序恢复播放
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
        // 在 Activity 中的 onResume 传递给 NiceVideoPlayerController
        controller.onActivityResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 在 Activity 的 onStop 中调用 suspend 使程序暂停播放
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Dl01BsOperHelper.get().removeListener(dl01BSOperListener);
        // Releases the player set up in initVideoPlayer once the screen is destroyed.
        videoPlayer.release();
    }

    private void initVideoPlayer() {
        videoPlayer.setPlayerType(222);
        videoPlayer.setLooping(true);
        // Plays the raw resource in a loop as the guide video behind the form.
        videoPlayer.setUp(ResourceUtils.getRawResource(R.raw.v_body_scan), null);
        controller = new VideoOnlyController(this);
        Glide.with(this).load(R.drawable.video_white_background)
                .priority(Priority.HIGH)
                .into(controller.imageView());
        videoPlayer.setController(controller);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed scan leaves the form as it was, and data is only read after
        // RESULT_OK.
        if(resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == REQUEST_SCAN) {
            String code = data.getStringExtra("code");
            if (!TextUtils.isEmpty(code)) {
                // An empty scan result keeps the current text, yet startPair still runs and checks
                // whatever the field now holds.
                etPsn.setText(code);
            }
            startPair();
        }
    }

    public void setSSID(String SSID) {
        if (W4RemoteConnectUtils.isRemoteConnected()) {
            Dl01BsOperHelper.get().setRemotePair(SSID);
            // The empty progress dialog stays up until dl01BSOperListener sees status 2 or 3 and
            // dismisses it.
            ProgressDialogUtils.showEmptyDialog(this);
        } else {
            ToastUtil.showDefaultToast(R.string.PVW4_GeneralSetting_25);
        }
    }

    private void startPair() {
        String psn = etPsn.getText().toString().trim();
        if (PsnUtils.isW4Psn(psn)) {
            tvPsnIndicator.setVisibility(View.GONE);
            etPsn.setTextColor(ContextCompat.getColor(this, R.color.title_text_color));
            String SSID = "PDO_VEH_";
            // Appends the PSN's last six characters. For example, a PSN ending in 123456 gives
            // PDO_VEH_123456.
            SSID = SSID + psn.substring(psn.length() - 6, psn.length());
            Log.e(TAG, "startPair: " + SSID);
            setSSID(SSID);

        } else {//Show existed psn text indicator text view.
            etPsn.setTextColor(ContextCompat.getColor(this, R.color.red_text_color));
            tvPsnIndicator.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * Called by Dl01BsOperHelper after addListener in initListener. All view work is posted with
     * runOnUiThread because the callback's thread is not chosen here.
     */
    RemoteControlCallback.Dl01BSOperListener dl01BSOperListener = new RemoteControlCallback.Dl01BSOperListener() {
        @Override
        public void dl01BSOper(int type, int status, String ssid) {
            Log.e(TAG, "遥控器设置SSID成功 Dl01BSOperListenerImp  dl01BSOper " +
                    " command=" + type +
                    ", status=" + status +
                    ", value=" + ssid
            );
            //DA01:Type有效值为5，代表遥控器SSID
            //DA01:status有效值为1，代表正在处理类型，2为设置成功 3为设置失败
            //DA01:status为0不处理
            if(type == 5){
                switch (status){
                    case 1:
                        break;
                    case 2:
                        runOnUiThread(()-> {
                            ProgressDialogUtils.dismissDialog();
                            showPairedSucceedFragment();
                            showProgressBar();
                        });
                        // The Wi-Fi restart is called directly on the callback's thread, after the
                        // UI work has only been queued.
                        Dl01BsOperHelper.get().reStartWifi();
                        break;
                    case 3:
                        // A failed setting just closes the progress dialog with no message, and
                        // the user can tap again.
                        runOnUiThread(()-> ProgressDialogUtils.dismissDialog());
                        break;
                }
            }
        }
    };

    private void showProgressBar() {
        progress_bar.setVisibility(View.VISIBLE);
        // postDelayed hides the spinner after 8000 ms. Until then the finish button ignores taps.
        progress_bar.postDelayed(()-> progress_bar.setVisibility(View.GONE), 8000);
    }

    private void showPairedSucceedFragment() {
        final PairedDialogFragment fragment = PairedDialogFragment.newInstance(1);
        fragment.show(getSupportFragmentManager(), "PairedDialogFragment");
        // A positive click dismisses the dialog, and cancel does nothing.
        fragment.setOnClickListener(new PairedDialogFragment.OnClickListener() {
            @Override
            public void onPositive() {
                fragment.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceStatus(PVW4ConnectStatusEvent event) {
        int state = event.mConnectStatus;
        // States 0 and 4 close the screen and post CloseBottomConnectEvent, just like the close
        // icon.
        if (state == 0 || state == 4) {
            finish();
            EventBus.getDefault().post(new CloseBottomConnectEvent());
        }
    }
}
