/*
 * A full-screen bottom dialog that walks the user through connecting to the device. It swaps
 * between six container layouts, keeping exactly one visible: the first page, the mode-choice
 * page, a model page, and three three-step flows (remote plus Wi-Fi, remote only, Wi-Fi only).
 * Each flow step loads a looping clip into that flow's player, sets the progress images and notes,
 * and rebinds the back and Next buttons so they point to the neighbouring steps. The last step of
 * each remote flow keeps Next disabled, then checks the connection once after a 10-second delay.
 * EventBus events registered in onCreateView can dismiss the dialog at any time until
 * onDestroyView unregisters it.
 */
package com.selvovan.gcs.view.bottom;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.selvovan.base.event.PVW4ConnectStatusEvent;
import com.selvovan.gcs.R;
import com.selvovan.gcs.event.CloseBottomConnectEvent;
import com.selvovan.gcs.ui.aty.ship.ConnectRemotePairActivity;
import com.selvovan.gcs.ui.aty.ship.ConnectSeekerPairActivity;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.utils.DeviceUtils;
import com.selvovan.gcs.utils.ResourceUtils;
import com.selvovan.gcs.utils.W4RemoteConnectUtils;
import com.selvovan.gcs.view.ConnectGuideTile;
import com.selvovan.gcs.view.ship.shipcallback.Mt03RemoteControlBatterySurplusHelper;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.VideoOnlyController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so it can be looked up by path as well as built through
 * newInstance().
 */
@Route(path = "/pvw4/ConnectGuideBottomDialogFragment")
public class ConnectGuideBottomDialogFragment extends DialogFragment {

    /**
     * Kept to 23 characters, the longest log tag older Android versions accept.
     */
    private static final String TAG = "ConnectGuideBottomDialo";
    public static final String PARAMS_PATH = "param_path";

    /**
     * One player per flow. Each flow's steps reload the same player with a new clip instead of
     * creating a new view.
     */
    private NiceVideoPlayer wifi_player;

    private NiceVideoPlayer remote_player;

    private NiceVideoPlayer remote_wifi_player;

    /**
     * Replaced on every initVideo call, so it only ever refers to the controller of the clip
     * loaded most recently.
     */
    VideoOnlyController controller;

    /**
     * 引导页模式
     */
    public static final int MODE_REMOTE = 0; //遥控器
    public static final int MODE_WIFI = 1;//wifi

    /**
     * 引导页步骤
     */
    public static final int GUIDE_1 = 0; //选择连接方式
    public static final int GUIDE_2 = 1; //选择连接模式
    public static final int GUIDE_REMOTE = 2;// 遥控器连接引导
    public static final int GUIDE_WIFI = 3; //Wifi连接引导


    /**
     * Delay in milliseconds passed to postDelayed: 10000 ms is 10 seconds before the pairing check
     * on the last remote step runs.
     */
    public static final int TIME_REMOTE_PAIR = 10000;

    private ConnectGuideTile guide_1_connect_device, guide_1_remote_pair, guide_1_seeker_pair, guide_1_main_page;
    private ConnectGuideTile guide_2_remote_wifi_mode, guide_2_remote_mode, guide_2_wifi_mode;

    /**
     * Top-level containers. Every page method sets one of them to VISIBLE and the other five to
     * GONE, so adding a container means updating all six page methods.
     */
    private LinearLayout ll_guide_1, ll_guide_2, ll_guide_model, ll_guide_remote_wifi, ll_guide_remote, ll_guide_wifi;

    private LinearLayout ll_guide_remote_wifi_note_1, ll_guide_remote_wifi_note_2, ll_guide_remote_wifi_note_3;

    private LinearLayout ll_guide_remote_note_1, ll_guide_remote_note_2, ll_guide_remote_note_3;

    private LinearLayout ll_guide_wifi_note_1, ll_guide_wifi_note_2, ll_guide_wifi_note_3;

    private ImageView iv_connect_guide_back;

    private TextView tv_connect_guide_title;

    private ImageView tv_connect_guide_close; //关闭

    private TextView tv_model; //模型

    /**
     * In step n of a flow, progress images 1..n get the drawables whose names end in "s", and the
     * later images get the ones ending in "hui".
     */
    private ImageView iv_guide_remote_wifi_progress1, iv_guide_remote_wifi_progress2, iv_guide_remote_wifi_progress3;

    private TextView tv_guide_remote_wifi_note_3_4, tv_guide_remote_wifi_note_3_5;

    private ImageView iv_guide_remote_progress1, iv_guide_remote_progress2, iv_guide_remote_progress3;

    private ImageView iv_guide_wifi_progress1, iv_guide_wifi_progress2, iv_guide_wifi_progress3;

    private TextView tv_guide_wifi_note_3_1, tv_guide_wifi_note_3_2, tv_guide_wifi_note_3_3;

    private TextView tv_remote_wifi_next, tv_remote_next, tv_wifi_next;

    /**
     * Shared by both remote flows for the delayed pairing check. Step 2 of either flow and
     * onDestroy clear all pending callbacks on it.
     */
    private Handler handlerRemotePair = new Handler();

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ConnectGuideBottomDialogFragment.
     */
    public static ConnectGuideBottomDialogFragment newInstance() {
        ConnectGuideBottomDialogFragment fragment = new ConnectGuideBottomDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the platform full-screen, no-action-bar theme to the dialog window instead of
        // the default dialog sizing.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_NoActionBar_Fullscreen);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null unless the fragment is shown as a dialog, so this fragment must be
        // shown through show(), not embedded in a layout.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the enter and exit animation for the window before the content is inflated.
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        View view = inflater.inflate(R.layout.fragment_connect_guide_bottom_dialog, container, false);
        iv_connect_guide_back = view.findViewById(R.id.iv_connect_guide_back);
        tv_connect_guide_title = view.findViewById(R.id.tv_connect_guide_title);
        tv_connect_guide_close = view.findViewById(R.id.tv_connect_guide_close);
        guide_1_connect_device = view.findViewById(R.id.guide_1_connect_device);
        guide_1_remote_pair = view.findViewById(R.id.guide_1_remote_pair);
        guide_1_seeker_pair = view.findViewById(R.id.guide_1_seeker_pair);
        guide_1_main_page = view.findViewById(R.id.guide_1_main_page);
        ll_guide_1 = view.findViewById(R.id.ll_guide_1);
        ll_guide_2 = view.findViewById(R.id.ll_guide_2);
        ll_guide_model = view.findViewById(R.id.ll_guide_model);
        ll_guide_remote_wifi = view.findViewById(R.id.ll_guide_remote_wifi);
        ll_guide_remote = view.findViewById(R.id.ll_guide_remote);
        ll_guide_wifi = view.findViewById(R.id.ll_guide_wifi);

        //guide_1_model
        tv_model = view.findViewById(R.id.tv_model);

        //guide_2
        guide_2_remote_wifi_mode = view.findViewById(R.id.guide_2_remote_wifi_mode);
        guide_2_remote_mode = view.findViewById(R.id.guide_2_remote_mode);
        guide_2_wifi_mode = view.findViewById(R.id.guide_2_wifi_mode);

        //guide_remote_wifi_mode1
        iv_guide_remote_wifi_progress1 = view.findViewById(R.id.iv_guide_remote_wifi_progress1);
        iv_guide_remote_wifi_progress2 = view.findViewById(R.id.iv_guide_remote_wifi_progress2);
        iv_guide_remote_wifi_progress3 = view.findViewById(R.id.iv_guide_remote_wifi_progress3);
        remote_wifi_player = view.findViewById(R.id.remote_wifi_player);
        ll_guide_remote_wifi_note_1 = view.findViewById(R.id.ll_guide_remote_wifi_note_1);
        ll_guide_remote_wifi_note_2 = view.findViewById(R.id.ll_guide_remote_wifi_note_2);
        ll_guide_remote_wifi_note_3 = view.findViewById(R.id.ll_guide_remote_wifi_note_3);
        tv_guide_remote_wifi_note_3_4 = view.findViewById(R.id.tv_guide_remote_wifi_note_3_4);
        tv_guide_remote_wifi_note_3_5 = view.findViewById(R.id.tv_guide_remote_wifi_note_3_5);
        tv_remote_wifi_next = view.findViewById(R.id.tv_remote_wifi_next);

        //guide_remote_mode
        iv_guide_remote_progress1 = view.findViewById(R.id.iv_guide_remote_progress1);
        iv_guide_remote_progress2 = view.findViewById(R.id.iv_guide_remote_progress2);
        iv_guide_remote_progress3 = view.findViewById(R.id.iv_guide_remote_progress3);
        remote_player = view.findViewById(R.id.remote_player);
        ll_guide_remote_note_1 = view.findViewById(R.id.ll_guide_remote_note_1);
        ll_guide_remote_note_2 = view.findViewById(R.id.ll_guide_remote_note_2);
        ll_guide_remote_note_3 = view.findViewById(R.id.ll_guide_remote_note_3);
        tv_remote_next = view.findViewById(R.id.tv_remote_next);

        //guide_wifi_mode
        iv_guide_wifi_progress1 = view.findViewById(R.id.iv_guide_wifi_progress1);
        iv_guide_wifi_progress2 = view.findViewById(R.id.iv_guide_wifi_progress2);
        iv_guide_wifi_progress3 = view.findViewById(R.id.iv_guide_wifi_progress3);
        wifi_player = view.findViewById(R.id.wifi_player);
        ll_guide_wifi_note_1 = view.findViewById(R.id.ll_guide_wifi_note_1);
        ll_guide_wifi_note_2 = view.findViewById(R.id.ll_guide_wifi_note_2);
        ll_guide_wifi_note_3 = view.findViewById(R.id.ll_guide_wifi_note_3);
        tv_guide_wifi_note_3_1 = view.findViewById(R.id.tv_guide_wifi_note_3_1);
        tv_guide_wifi_note_3_2 = view.findViewById(R.id.tv_guide_wifi_note_3_2);
        tv_guide_wifi_note_3_3 = view.findViewById(R.id.tv_guide_wifi_note_3_3);
        tv_wifi_next = view.findViewById(R.id.tv_wifi_next);
        Mt03RemoteControlBatterySurplusHelper.get();
        // Paired with the unregister call in onDestroyView, so the subscribers below only receive
        // events while this view exists.
        EventBus.getDefault().register(this);
        // Runs only after every findViewById above, because the page methods and listeners use
        // these fields and would throw on a null field.
        guide1View();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The manager works on its current player only, so whichever guide clip was started last
        // resumes and pauses along with the fragment.
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Frees the player resources for all guide clips when the view is torn down.
        wifi_player.release();
        remote_player.release();
        remote_wifi_player.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceStatus(PVW4ConnectStatusEvent event) {
        // Only statuses 0 and 4 close the dialog. Other values are ignored, and the dialog stays
        // on its current page.
        switch (event.mConnectStatus) {
            case 0:
            case 4:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeBottomConnectEvent(CloseBottomConnectEvent event){
            // dismissAllowingStateLoss does not throw when the dismissal happens after the host
            // has saved its state, which can happen because events arrive asynchronously.
            dismissAllowingStateLoss();
    }

    /**
     * One helper per flow step. The v_wifi_guide_1 and v_wifi_guide_2 clips are shared by all
     * three flows, and only the third clip differs per flow.
     */
    private void initRemoteWifi1Video() {
        initVideo(remote_wifi_player, ResourceUtils.getRawResource(R.raw.v_wifi_guide_1));
    }

    private void initRemoteWifi2Video() {
        initVideo(remote_wifi_player, ResourceUtils.getRawResource(R.raw.v_wifi_guide_2));
    }

    private void initRemoteWifi3Video() {
        initVideo(remote_wifi_player, ResourceUtils.getRawResource(R.raw.v_remote_wifi_connect));
    }

    private void initRemote1Video() {
        initVideo(remote_player, ResourceUtils.getRawResource(R.raw.v_wifi_guide_1));
    }

    private void initRemote2Video() {
        initVideo(remote_player, ResourceUtils.getRawResource(R.raw.v_wifi_guide_2));
    }

    private void initRemote3Video() {
        initVideo(remote_player, ResourceUtils.getRawResource(R.raw.v_remote_guide_1));
    }


    private void initWifi1Video() {
        initVideo(wifi_player, ResourceUtils.getRawResource(R.raw.v_wifi_guide_1));
    }

    private void initWifi2Video() {
        initVideo(wifi_player, ResourceUtils.getRawResource(R.raw.v_wifi_guide_2));
    }

    private void initWifi3Video() {
        initVideo(wifi_player, ResourceUtils.getRawResource(R.raw.v_wifi_guide_3));
    }

    /**
     * Loads a clip from a raw-resource path into the given player, loops it from position 0 and
     * attaches a fresh controller. Stopping the previous clip with releasePlayer before setUp lets
     * the same player switch clips between steps.
     */
    private void initVideo(NiceVideoPlayer player, String url) {
        controller = new VideoOnlyController(getActivity());
        player.releasePlayer();
        // Passes the type constant 222 straight to the player library.
        player.setPlayerType(222);
        player.setUp(url, null);
        player.setLooping(true);
        // Loads the background drawable into the controller's image view at high priority, so the
        // area behind the clip is filled before the first frame appears.
        Glide.with(this)
                .load(R.drawable.video_white_background)
                .priority(Priority.HIGH)
                .into(controller.imageView());
        // The controller has to be attached before start(0), or the new clip plays without it.
        player.setController(controller);
        player.start(0);
    }

    /**
     * Binds the listeners that never change. The back button and the three Next buttons are
     * rebound inside each page and step method instead.
     */
    private void initListener() {

        //close
        tv_connect_guide_close.setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });

        //guide1 跳转guide_2
        guide_1_connect_device.setOnClickListener(view -> guide2View());
        // These tiles open activities and leave the dialog open. The dialog closes later only
        // through the close button, the Wi-Fi finish step or one of the EventBus events.
        guide_1_remote_pair.setOnClickListener(view -> startActivity(new Intent(getActivity(), ConnectRemotePairActivity.class)));
        guide_1_seeker_pair.setOnClickListener(view -> startActivity(new Intent(getActivity(), ConnectSeekerPairActivity.class)));
        guide_1_main_page.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), ShipMainActivity.class));
        });

        //guide2
        guide_2_remote_wifi_mode.setOnClickListener(v -> {
            remoteWifiModeView();
            remoteWifiModeView1();
        });
        guide_2_remote_mode.setOnClickListener(v -> {
            remoteModeView();
            remoteModeView1();
        });
        guide_2_wifi_mode.setOnClickListener(v -> {
            initWifi1Video();
            wifiModeView1();
        });

        // Opens the model page, whose back button returns to the mode-choice page.
        tv_model.setOnClickListener(v -> {
            guideModelView();
        });
    }

    /**
     * 模式View
     */
    private void guideModelView() {
        tv_connect_guide_title.setText(getResources().getString(R.string.PVW4_ConnectGuide_4));
        ll_guide_1.setVisibility(View.GONE);
        ll_guide_2.setVisibility(View.GONE);
        ll_guide_model.setVisibility(View.VISIBLE);
        ll_guide_remote_wifi.setVisibility(View.GONE);
        ll_guide_remote.setVisibility(View.GONE);
        ll_guide_wifi.setVisibility(View.GONE);

        iv_connect_guide_back.setVisibility(View.VISIBLE);
        // Rebinding here replaces whatever back action the previous page left on the shared
        // button.
        iv_connect_guide_back.setOnClickListener(v -> {
            guide2View();
        });
    }

    /**
     * 引导页1
     */
    private void guide1View() {
        tv_connect_guide_title.setText(getResources().getString(R.string.ConnectGuide_12));
        ll_guide_1.setVisibility(View.VISIBLE);
        ll_guide_2.setVisibility(View.GONE);
        ll_guide_model.setVisibility(View.GONE);
        ll_guide_remote_wifi.setVisibility(View.GONE);
        ll_guide_remote.setVisibility(View.GONE);
        ll_guide_wifi.setVisibility(View.GONE);

        // INVISIBLE instead of GONE keeps the button's space in the header. The button's previous
        // listener stays bound but cannot be clicked while hidden.
        iv_connect_guide_back.setVisibility(View.INVISIBLE);
    }

    /**
     * 引导页2
     */
    private void guide2View() {
        tv_connect_guide_title.setText(getResources().getString(R.string.ConnectGuide_1));
        ll_guide_1.setVisibility(View.GONE);
        ll_guide_2.setVisibility(View.VISIBLE);
        ll_guide_model.setVisibility(View.GONE);
        ll_guide_remote_wifi.setVisibility(View.GONE);
        ll_guide_remote.setVisibility(View.GONE);
        ll_guide_wifi.setVisibility(View.GONE);

        iv_connect_guide_back.setVisibility(View.VISIBLE);
        // From the mode-choice page, back always leads to the first page.
        iv_connect_guide_back.setOnClickListener(v -> {
            guide1View();
        });
    }

    /**
     * 遥控器&&WiFi View
     */
    private void remoteWifiModeView() {
        // Switches containers and the title only. The step methods set the progress images, notes
        // and buttons.
        tv_connect_guide_title.setText(getString(R.string.ConnectGuide_36));
        ll_guide_1.setVisibility(View.GONE);
        ll_guide_2.setVisibility(View.GONE);
        ll_guide_model.setVisibility(View.GONE);
        ll_guide_remote_wifi.setVisibility(View.VISIBLE);
        ll_guide_remote.setVisibility(View.GONE);
        ll_guide_wifi.setVisibility(View.GONE);
    }

    /**
     * 遥控器View
     */
    private void remoteModeView() {
        // Same container switch as above, but for the remote-only flow.
        tv_connect_guide_title.setText(getString(R.string.ConnectGuide_36));
        ll_guide_1.setVisibility(View.GONE);
        ll_guide_2.setVisibility(View.GONE);
        ll_guide_model.setVisibility(View.GONE);
        ll_guide_remote_wifi.setVisibility(View.GONE);
        ll_guide_remote.setVisibility(View.VISIBLE);
        ll_guide_wifi.setVisibility(View.GONE);
    }

    /**
     * Wifi View
     */
    private void wifiModeView() {
        // Called at the start of every Wi-Fi step, so each step re-shows the Wi-Fi container and
        // resets the title before setting its own.
        tv_connect_guide_title.setText(getString(R.string.ConnectGuide_36));
        ll_guide_1.setVisibility(View.GONE);
        ll_guide_2.setVisibility(View.GONE);
        ll_guide_model.setVisibility(View.GONE);
        ll_guide_remote_wifi.setVisibility(View.GONE);
        ll_guide_remote.setVisibility(View.GONE);
        ll_guide_wifi.setVisibility(View.VISIBLE);
    }

    /**
     * Step 1 of the remote plus Wi-Fi flow. Back releases this flow's player so its clip stops
     * when leaving the flow. Re-entering later reloads it through initRemoteWifi1Video.
     */
    private void remoteWifiModeView1() {
        initRemoteWifi1Video();
        iv_guide_remote_wifi_progress1.setImageResource(R.mipmap.firmware_update_1s);
        iv_guide_remote_wifi_progress2.setImageResource(R.mipmap.firmware_update_2hui);
        iv_guide_remote_wifi_progress3.setImageResource(R.mipmap.firmware_update_3hui);
        ll_guide_remote_wifi_note_1.setVisibility(View.VISIBLE);
        ll_guide_remote_wifi_note_2.setVisibility(View.GONE);
        ll_guide_remote_wifi_note_3.setVisibility(View.GONE);
        tv_connect_guide_title.setText(getString(R.string.ConnectGuide_36));

        iv_connect_guide_back.setOnClickListener(v -> {
            guide2View();
            remote_wifi_player.release();
        });
        tv_remote_wifi_next.setOnClickListener(v -> {
            remoteWifiModeView2();
        });
    }

    /**
     * Step 2 is reached from step 1 or by going back from step 3. Clearing the handler drops a
     * pairing check still pending from step 3, so it cannot change the Next button while this step
     * shows it.
     */
    private void remoteWifiModeView2() {
        initRemoteWifi2Video();
        handlerRemotePair.removeCallbacksAndMessages(null);
        iv_guide_remote_wifi_progress1.setImageResource(R.mipmap.firmware_update_1s);
        iv_guide_remote_wifi_progress2.setImageResource(R.mipmap.firmware_update_2s);
        iv_guide_remote_wifi_progress3.setImageResource(R.mipmap.firmware_update_3hui);
        ll_guide_remote_wifi_note_1.setVisibility(View.GONE);
        ll_guide_remote_wifi_note_2.setVisibility(View.VISIBLE);
        ll_guide_remote_wifi_note_3.setVisibility(View.GONE);
        tv_connect_guide_title.setText(getString(R.string.ConnectGuide_22));
        // Restores the text and enabled state that step 3 changed on the shared Next button.
        tv_remote_wifi_next.setText(R.string.ConnectGuide_21);
        tv_remote_wifi_next.setEnabled(true);

        iv_connect_guide_back.setOnClickListener(v -> {
            remoteWifiModeView1();
        });
        tv_remote_wifi_next.setOnClickListener(v -> {
            remoteWifiModeView3();
        });
    }

    /**
     * Last step of the remote plus Wi-Fi flow. It shows the third clip and note, disables Next,
     * and schedules a single connection check.
     */
    private void remoteWifiModeView3() {
        initRemoteWifi3Video();
        iv_guide_remote_wifi_progress1.setImageResource(R.mipmap.firmware_update_1s);
        iv_guide_remote_wifi_progress2.setImageResource(R.mipmap.firmware_update_2s);
        iv_guide_remote_wifi_progress3.setImageResource(R.mipmap.firmware_update_3s);
        ll_guide_remote_wifi_note_1.setVisibility(View.GONE);
        ll_guide_remote_wifi_note_2.setVisibility(View.GONE);
        ll_guide_remote_wifi_note_3.setVisibility(View.VISIBLE);

        String note = getString(R.string.ConnectGuide_37);
        // Wraps the literal tokens in bold tags before HTML parsing, so "Join PDO_RC_XXX" becomes
        // "Join <b>PDO_RC_XXX</b>". If the translated string lacks a token, replace leaves the
        // text unchanged and it simply shows without bold.
        String str_remote_id = note.replace("PDO_RC_XXX", "<b>PDO_RC_XXX</b>");
        String str_ground_id = str_remote_id.replace("12345678", "<b>12345678</b>");
        tv_guide_remote_wifi_note_3_4.setText(Html.fromHtml(str_ground_id));

        // The extra note is only made visible when DeviceUtils.isAboveAndroidOMR1() is true, and
        // nothing in this flow hides it again.
        if (DeviceUtils.isAboveAndroidOMR1() && tv_guide_remote_wifi_note_3_5.getVisibility() != View.VISIBLE) {
            tv_guide_remote_wifi_note_3_5.setVisibility(View.VISIBLE);
        }

        tv_connect_guide_title.setText(getString(R.string.ConnectGuide_26));


        iv_connect_guide_back.setOnClickListener(v -> {
            remoteWifiModeView2();
        });
        tv_remote_wifi_next.setOnClickListener(v -> {
            // This listener only fires once the delayed check below has enabled the button.
            startActivity(new Intent(getActivity(), ConnectRemotePairActivity.class));
        });
        tv_remote_wifi_next.setText(getResources().getString(R.string.ConnectGuide_5));
        tv_remote_wifi_next.setEnabled(false);
        Log.e(TAG, "remoteWifiModeView3: postDelayed");
        // Runs once, 10 s after this step opens, and is not repeated. If the remote is not
        // connected at that moment, Next stays disabled until the user goes back to step 2 and
        // forward again, which schedules a new check.
        handlerRemotePair.postDelayed(() -> {
            Log.w("lzqw4_dl01", " 配对  " + Dl01ConnectSDK.get().getGroundStatus());
            if (W4RemoteConnectUtils.isRemoteConnected()) {
                tv_remote_wifi_next.setEnabled(true);
            } else {
                tv_remote_wifi_next.setEnabled(false);
            }
        }, TIME_REMOTE_PAIR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending pairing check so it cannot run against this fragment's views after the
        // fragment is destroyed.
        handlerRemotePair.removeCallbacksAndMessages(null);
    }

    /**
     * Step 1 of the remote-only flow. It mirrors the remote plus Wi-Fi step 1, but uses
     * remote_player and tv_remote_next.
     */
    private void remoteModeView1() {
        initRemote1Video();
        iv_guide_remote_progress1.setImageResource(R.mipmap.firmware_update_1s);
        iv_guide_remote_progress2.setImageResource(R.mipmap.firmware_update_2hui);
        iv_guide_remote_progress3.setImageResource(R.mipmap.firmware_update_3hui);
        ll_guide_remote_note_1.setVisibility(View.VISIBLE);
        ll_guide_remote_note_2.setVisibility(View.GONE);
        ll_guide_remote_note_3.setVisibility(View.GONE);
        tv_connect_guide_title.setText(getString(R.string.ConnectGuide_36));

        iv_connect_guide_back.setOnClickListener(v -> {
            guide2View();
            remote_player.release();
        });
        tv_remote_next.setOnClickListener(v -> {
            remoteModeView2();
        });
    }

    private void remoteModeView2() {
        initRemote2Video();
        // Cancels a check left over from step 3 when the user comes back, for the same reason as
        // in remoteWifiModeView2.
        handlerRemotePair.removeCallbacksAndMessages(null);
        iv_guide_remote_progress1.setImageResource(R.mipmap.firmware_update_1s);
        iv_guide_remote_progress2.setImageResource(R.mipmap.firmware_update_2s);
        iv_guide_remote_progress3.setImageResource(R.mipmap.firmware_update_3hui);
        ll_guide_remote_note_1.setVisibility(View.GONE);
        ll_guide_remote_note_2.setVisibility(View.VISIBLE);
        ll_guide_remote_note_3.setVisibility(View.GONE);
        tv_connect_guide_title.setText(getString(R.string.ConnectGuide_22));
        tv_remote_next.setText(R.string.ConnectGuide_21);
        tv_remote_next.setEnabled(true);

        iv_connect_guide_back.setOnClickListener(v -> {
            remoteModeView1();
        });
        tv_remote_next.setOnClickListener(v -> {
            remoteModeView3();
        });
    }

    /**
     * Last step of the remote-only flow. Unlike the remote plus Wi-Fi flow, it has no bold note or
     * version-dependent note.
     */
    private void remoteModeView3() {
        initRemote3Video();
        iv_guide_remote_progress1.setImageResource(R.mipmap.firmware_update_1s);
        iv_guide_remote_progress2.setImageResource(R.mipmap.firmware_update_2s);
        iv_guide_remote_progress3.setImageResource(R.mipmap.firmware_update_3s);
        ll_guide_remote_note_1.setVisibility(View.GONE);
        ll_guide_remote_note_2.setVisibility(View.GONE);
        ll_guide_remote_note_3.setVisibility(View.VISIBLE);

        tv_connect_guide_title.setText(getString(R.string.ConnectGuide_26));
        tv_remote_next.setText(getResources().getString(R.string.ConnectGuide_5));
        // Disabled until the delayed check below finds the expected ground status.
        tv_remote_next.setEnabled(false);

        iv_connect_guide_back.setOnClickListener(v -> {
            remoteModeView2();
        });
        tv_remote_next.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ConnectRemotePairActivity.class));
        });
        Log.e(TAG, "remoteModeView3: postDelayed");
        handlerRemotePair.postDelayed(() -> {
            Log.w("lzqw4_dl01", "配对 ： " + Dl01ConnectSDK.get().getGroundStatus());
            // This flow enables Next only when getGroundStatus() returns exactly 100. Any other
            // value, including one that changes after the 10-second check, leaves the button
            // disabled.
            if (Dl01ConnectSDK.get().getGroundStatus() == 100) {
                tv_remote_next.setEnabled(true);
            } else {
                tv_remote_next.setEnabled(false);
            }
        }, TIME_REMOTE_PAIR);
    }

    /**
     * Step 1 of the Wi-Fi flow. The caller has already loaded clip 1. Back releases wifi_player,
     * and the mode-choice listener reloads it on the next entry.
     */
    private void wifiModeView1() {
        wifiModeView();
        iv_guide_wifi_progress1.setImageResource(R.mipmap.firmware_update_1s);
        iv_guide_wifi_progress2.setImageResource(R.mipmap.firmware_update_2hui);
        iv_guide_wifi_progress3.setImageResource(R.mipmap.firmware_update_3hui);
        ll_guide_wifi_note_1.setVisibility(View.VISIBLE);
        ll_guide_wifi_note_2.setVisibility(View.GONE);
        ll_guide_wifi_note_3.setVisibility(View.GONE);
        tv_connect_guide_title.setText(getString(R.string.ConnectGuide_36));

        iv_connect_guide_back.setOnClickListener(v -> {
            guide2View();
            wifi_player.release();
        });
        // Loads the clip before switching the step, because wifiModeView2 does not load one
        // itself.
        tv_wifi_next.setOnClickListener(v -> {
            initWifi2Video();
            wifiModeView2();
        });

    }

    /**
     * Step 2 of the Wi-Fi flow. It only updates the UI, and each path into it loads clip 2 first.
     */
    private void wifiModeView2() {
        wifiModeView();
        iv_guide_wifi_progress1.setImageResource(R.mipmap.firmware_update_1s);
        iv_guide_wifi_progress2.setImageResource(R.mipmap.firmware_update_2s);
        iv_guide_wifi_progress3.setImageResource(R.mipmap.firmware_update_3hui);
        ll_guide_wifi_note_1.setVisibility(View.GONE);
        ll_guide_wifi_note_2.setVisibility(View.VISIBLE);
        ll_guide_wifi_note_3.setVisibility(View.GONE);
        tv_connect_guide_title.setText(R.string.ConnectGuide_22);
        tv_wifi_next.setText(R.string.ConnectGuide_21);

        // Going back reloads clip 1, because the player currently holds clip 2.
        iv_connect_guide_back.setOnClickListener(v -> {
            initWifi1Video();
            wifiModeView1();
        });
        tv_wifi_next.setOnClickListener(v -> {
            initWifi3Video();
            wifiModeView3();
        });
    }

    /**
     * Last step of the Wi-Fi flow. It has no pairing check, so Next is always usable and simply
     * closes the dialog.
     */
    private void wifiModeView3() {
        wifiModeView();
        iv_guide_wifi_progress1.setImageResource(R.mipmap.firmware_update_1s);
        iv_guide_wifi_progress2.setImageResource(R.mipmap.firmware_update_2s);
        iv_guide_wifi_progress3.setImageResource(R.mipmap.firmware_update_3s);
        ll_guide_wifi_note_1.setVisibility(View.GONE);
        ll_guide_wifi_note_2.setVisibility(View.GONE);
        ll_guide_wifi_note_3.setVisibility(View.VISIBLE);

        String info31 = getString(R.string.ConnectGuide_31);
        String info32 = getString(R.string.ConnectGuide_32);
        // The whole sentence is uppercased before the token is wrapped, so the placeholder is
        // matched in uppercase form. For example, "select pdo_veh_xxx" becomes "SELECT
        // <b>PDO_VEH_XXX</b>".
        String str_aircraft = info31.toUpperCase().replace("PDO_VEH_XXX", "<b>PDO_VEH_XXX</b>");
        String str_rc = info32.replace("12345678", "<b>12345678</b>");
        tv_guide_wifi_note_3_1.setText(Html.fromHtml(str_aircraft));
        tv_guide_wifi_note_3_2.setText(Html.fromHtml(str_rc));
        // As in the remote flow, the extra note is shown only when
        // DeviceUtils.isAboveAndroidOMR1() is true, and it stays visible afterwards.
        if (DeviceUtils.isAboveAndroidOMR1() && tv_guide_wifi_note_3_3.getVisibility() != View.VISIBLE) {
            tv_guide_wifi_note_3_3.setVisibility(View.VISIBLE);
        }

        tv_connect_guide_title.setText(getString(R.string.ConnectGuide_39));
        tv_wifi_next.setText(R.string.ConnectGuide_42);

        iv_connect_guide_back.setOnClickListener(v -> {
            // Going back reloads clip 2 before redrawing step 2.
            initWifi2Video();
            wifiModeView2();
        });

        tv_wifi_next.setOnClickListener(v -> {
            // Finishing the Wi-Fi guide closes the dialog, and onDestroyView then releases all
            // three players.
            dismissAllowingStateLoss();
        });

    }


}
