package cn.selvovan.upgrade.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.selvovan.upgrade.R;
import cn.selvovan.upgrade.manager.FirmWareUtils;
import cn.selvovan.upgrade.manager.NewFirmWareManager;
import cn.selvovan.upgrade.manager.ReleaseNoteUtils;
import cn.selvovan.upgrade.model.ReleaseNote;

import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.StorageUtil;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.natives.JniCameraNative;
import com.selvovan.natives.PowerCamCallBack;
import com.selvovan.natives.PowerCamSDK;
import com.selvovan.natives.connect.CameraConnectSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * getLayoutRes and initView override hooks of BaseActivity; rootView and the startActivity(Class,
 * Bundle) helper used below also come from it.
 */
public class FirmWareDetailActivity extends BaseActivity {
    private TextView release_note_conentent;
    private Button bt_download_or_update;
    private TextView main_version_text, remote_version_text;

    private ImageView device_img;
    private View close;

    private TextView size_text;
    /**
     * Device chosen for upgrade, read from the UPDATE_DEVICE extra and -1 when absent. The value 0
     * selects the SD card check in clickUpgrade and the detail_ap03 image in upgrade mode; any
     * other value skips the check.
     */
    private int update_device = -1;

    /**
     * Hands over to FirmwareUpgradeActivity with the device type under param_update_type, and
     * finishes so this screen leaves the back stack.
     */
    public void toUpdateActivity(int type) {
        Log.w("devFirm", "toUpdateActivity type:" + type);
        Bundle bundle = new Bundle();
        bundle.putInt("param_update_type", type);

        startActivity(FirmwareUpgradeActivity.class, bundle);
        finish();
    }

    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity,
     * the main thread. The check thread and SDK callbacks post here so dialogs and navigation run
     * on the UI thread. Messages are handled in the order sent, so the show_loading queued first
     * in clickUpgrade comes before its hide_loading.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A check that ends after the screen closed reports to no one.
            if (isDestroyed()) {
                return false;
            }
            switch (msg.what) {
                case tip_SD_Card: {
                    showTips();
                }
                break;
                case tip_can_upgrade: {
                    // obj is the device type boxed by clickUpgrade; it is unboxed here for
                    // toUpdateActivity.
                    Integer type = (Integer) msg.obj;
                    toUpdateActivity(type);
                }
                break;
                case show_loading: {
                    showloadingDialog("", 1);
                }
                break;
                case hide_loading: {
                    hideloadingDialog();
                }
                break;
            }
            return false;
        }
    });
    /**
     * Message codes for mHandler. They are final fields with constant initializers, which lets
     * them serve as case labels in handleMessage.
     */
    private final int tip_SD_Card = 0;
    private final int tip_can_upgrade = 1;
    private final int show_loading = 3;
    private final int hide_loading = 4;
    /**
     * Copied from the JUMP extra and forwarded unchanged to FirmwareDownloadActivity.
     */
    boolean jump = false;

    /**
     * The dialog is not cancelable and has one button, so the only way out is dismissal, which
     * finishes the activity through the dismiss listener. A check that reports a non-zero card
     * size therefore ends this screen without starting the upgrade.
     */
    public void showTips() {
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setMessage(rootView.getContext().getString(R.string.AP03_Upgrade_112));
        builder.setTitle(R.string.AP03_GeneralSetting_11);
        builder.setCancelable(false);
        builder.setPositiveButton(rootView.getContext().getString(R.string.AP03_ConnectGuide_47), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog create = builder.create();
        create.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        Log.w("devDia", "show");
        create.show();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.firmware_detail_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        Log.w("devFirm", "FirmWareDetailActivity initviews");
        // All display data comes from extras set by the caller under NewFirmWareManager keys.
        // Absent ints default to -1 and the size to 0.
        Intent intent = getIntent();
        String info = intent.getStringExtra(NewFirmWareManager.RELEASE_NOTE);
        int type = intent.getIntExtra(NewFirmWareManager.DETAIL_TYPE, -1);
        int download_device = intent.getIntExtra(NewFirmWareManager.DOWNLOAD_DEVICE, -1);
        update_device = intent.getIntExtra(NewFirmWareManager.UPDATE_DEVICE, -1);

        long size = intent.getLongExtra(NewFirmWareManager.SIZE, 0L);

        // A missing download device or a zero size shows an error toast and requests closing.
        // finish() does not end initView, so the views below are still filled in.
        if (download_device == -1 || size == 0.0f) {
            finish();
            ToastUtils.showDefaultToast("error");
        }

        // A null parse result becomes an empty list, so the loops below run zero times. The screen
        // then shows empty notes and hidden version lines.
        List<ReleaseNote> releaseNotes = ReleaseNoteUtils.stringToReleaseNotes(info);
        if (releaseNotes == null) {
            releaseNotes = new ArrayList<>();
        }

        jump = intent.getBooleanExtra("JUMP", false);
        //解析
        String main_version = "";
        String remote_version = "";
        // Picks each device's version by matching the two literal device type strings; when
        // several notes share a type, the last one wins. Notes of other types add no version, but
        // their text still appears below.
        for (int i = 0; i < releaseNotes.size(); i++) {
            ReleaseNote releaseNote = releaseNotes.get(i);
            if (releaseNote.getDeviceType().equals("遥控器")) {
                remote_version = releaseNote.getDeviceVersion();

            } else if (releaseNote.getDeviceType().equals("主机")) {
                main_version = releaseNote.getDeviceVersion();
            }
        }

        // Joins the lines of every note in list order, each followed by CRLF. The Chinese,
        // Japanese or English list is taken by UI language, with English as the fallback. Example:
        // notes with lines [a] and [b, c] give a, b and c, each on its own line.
        StringBuilder stringBuilder = new StringBuilder();
        if (LanguageUtils.getLanguageisChina()) {
            for (int i = 0; i < releaseNotes.size(); i++) {
                List<String> releaseNoteZH = releaseNotes.get(i).getReleaseNoteZH();
                for (int line = 0; line < releaseNoteZH.size(); line++) {
                    stringBuilder.append(releaseNoteZH.get(line) + "\r\n");
                }
            }
        } else if (LanguageUtils.getLanguageIsJapan()) {
            for (int i = 0; i < releaseNotes.size(); i++) {
                List<String> releaseNoteJA = releaseNotes.get(i).getReleaseNoteJA();
                for (int line = 0; line < releaseNoteJA.size(); line++) {
                    stringBuilder.append(releaseNoteJA.get(line) + "\r\n");
                }
            }
        } else {
            for (int i = 0; i < releaseNotes.size(); i++) {
                List<String> releaseNoteEN = releaseNotes.get(i).getReleaseNoteEN();
                for (int line = 0; line < releaseNoteEN.size(); line++) {
                    stringBuilder.append(releaseNoteEN.get(line) + "\r\n");
                }
            }
        }
        String info_content = stringBuilder.toString();


        release_note_conentent = findViewById(R.id.release_note_conentent);
        bt_download_or_update = findViewById(R.id.download_or_update);

        device_img = findViewById(R.id.device_img);
        close = findViewById(R.id.close_black);
        main_version_text = findViewById(R.id.main_version_text);
        remote_version_text = findViewById(R.id.remote_version_text);

        size_text = findViewById(R.id.size);

        String formatFileSize = StorageUtil.formatFileSize(size);
        // StorageUtil turns the byte count into display text, which fills the localized template;
        // Locale.ENGLISH fixes the locale String.format uses.
        size_text.setText(String.format(Locale.ENGLISH, getString(R.string.AP03_Upgrade_57), formatFileSize));


        Log.w("devFirm", " 功能类型 download_or_upgrade_type " + type);
        Log.w("devFirm", " 功能类型 download_device " + download_device);
        Log.w("devFirm", " 功能类型 update_device " + update_device);
        // In upgrade mode both version lines show when present, and the image follows
        // update_device. In other modes the download device decides: 0 shows main only, 1 remote
        // only, anything else both. INVISIBLE hides a line but keeps its space in the layout.
        if (type == 1) {
            if (!TextUtils.isEmpty(main_version)) {
                main_version_text.setText(getString(R.string.AP03_DV_GeneralSetting_35_1) + ":" + main_version);
            } else {
                main_version_text.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(remote_version)) {
                remote_version_text.setText(getString(R.string.AP03_DV_GeneralSetting_34) + ":" + remote_version);
            } else {
                remote_version_text.setVisibility(View.INVISIBLE);
            }

            if (update_device == 0) {
                device_img.setImageResource(R.mipmap.detail_ap03);
            } else {
                device_img.setImageResource(R.mipmap.detail_remote);
            }
        } else {

            if (download_device == 0) {
                device_img.setImageResource(R.mipmap.detail_ap03);
                if (!TextUtils.isEmpty(main_version)) {
                    main_version_text.setText(getString(R.string.AP03_DV_GeneralSetting_35_1) + ":" + main_version);
                } else {
                    main_version_text.setVisibility(View.INVISIBLE);
                }
                remote_version_text.setVisibility(View.INVISIBLE);
            } else if (download_device == 1) {
                device_img.setImageResource(R.mipmap.detail_remote);
                if (!TextUtils.isEmpty(remote_version)) {
                    remote_version_text.setText(getString(R.string.AP03_DV_GeneralSetting_34) + ":" + remote_version);
                } else {
                    remote_version_text.setVisibility(View.INVISIBLE);
                }
                main_version_text.setVisibility(View.INVISIBLE);
            } else {
                device_img.setImageResource(R.mipmap.detail_ap03);
                if (!TextUtils.isEmpty(main_version)) {
                    main_version_text.setText(getString(R.string.AP03_DV_GeneralSetting_35_1) + ":" + main_version);
                } else {
                    main_version_text.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(remote_version)) {
                    remote_version_text.setText(getString(R.string.AP03_DV_GeneralSetting_34) + ":" + remote_version);
                } else {
                    remote_version_text.setVisibility(View.INVISIBLE);
                }
            }
        }


        release_note_conentent.setText(info_content);

        if (type == 0) {
            bt_download_or_update.setText(R.string.AP03_MediaLib_14);
        } else {
            bt_download_or_update.setText(R.string.AP03_Upgrade_105);
        }


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bt_download_or_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    toDownLoadActivity(update_device, true);
                } else if (type == 1) {
                    //判断能否升级
                    clickUpgrade(update_device);
                }
            }
        });
    }

    //去下载界面，判断是否第一次进界面
    public void toDownLoadActivity(int type, boolean isfirst) {
        Log.w("devFirm", "isFirst:" + isfirst);
        // Off WiFi, the first call only shows the mobile data dialog. Its confirm button calls
        // back with isfirst false, which skips this check. Example: on mobile data, tap download,
        // then confirm, and FirmwareDownloadActivity opens with param_update_type and JUMP.
        if (!isWiFiActive(this) && isfirst) {
            showTipsAboutFlow(type);
        } else {

            Bundle bundle = new Bundle();
            bundle.putBoolean("JUMP", jump);
            bundle.putInt("param_update_type", type);

            startActivity(FirmwareDownloadActivity.class, bundle);
            finish();
        }
    }

    public void clickUpgrade(int type) {
        //显示加载框
        mHandler.sendEmptyMessage(show_loading);
        Log.w("devFirm", "clickUpgrade update_device:" + type);
        // Only device 0 may need the card check. Example: update_device 1 goes straight to
        // hide_loading and then tip_can_upgrade with obj 1, which opens FirmwareUpgradeActivity
        // with type 1.
        if (type == 0) {

            //文件系统版本满足条件时，先检测SD卡
            if (!NewFirmWareManager.FirmWareStc.getDev_fsVersion().equals("0.0.0")
                    && FirmWareUtils.compareTwoVersion(NewFirmWareManager.FirmWareStc.getDev_fsVersion(),
                    "1.6.1").equals("1.6.1")) {
                Log.w("devFirm", "sd卡 获取到了版本号 并且满足条件");

                // A running check keeps the field set until its destory callback, so a second tap
                // here starts no second thread.
                if (checkSDCardThread != null) {
                    return;
                }
                // These methods run on the check thread or the SDK's callback thread, so they only
                // post messages. hide_loading goes first so the bar is gone before a dialog or the
                // next screen appears.
                checkSDCardThread = new CheckSDCardThread(new CheckSdCardListener() {
                    @Override
                    public void tipsSdCard() {
                        Log.w("devFirm", " 提示SD卡 ");
                        mHandler.sendEmptyMessage(hide_loading);
                        mHandler.sendEmptyMessage(tip_SD_Card);
                    }

                    @Override
                    public void canUpgrade() {
                        Log.w("devFirm", " 能升级 ");
                        mHandler.sendEmptyMessage(hide_loading);
                        Message message = new Message();
                        message.what = tip_can_upgrade;
                        message.obj = type;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void destory() {
                        // Called last in run(), after any result message, so a later tap can start
                        // a fresh check.
                        checkSDCardThread = null;
                    }
                });

                checkSDCardThread.start();
            } else {
                // A version of "0.0.0" or a compareTwoVersion result other than "1.6.1" skips the
                // card check and allows the upgrade directly.
                Log.w("devFirm", "sd卡 版本哈奥异常 " + NewFirmWareManager.FirmWareStc.getDev_fsVersion());
                mHandler.sendEmptyMessage(hide_loading);
                Message message = new Message();
                message.what = tip_can_upgrade;
                message.obj = type;
                mHandler.sendMessage(message);
            }
        } else {
            mHandler.sendEmptyMessage(hide_loading);
            Message message = new Message();
            message.what = tip_can_upgrade;
            message.obj = type;
            Log.w("devFirm", " 不检测SD卡 " + message.obj);
            mHandler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        // Ends a running SD card check: its wait or sleep is cut short and no attempt follows.
        CheckSDCardThread check = checkSDCardThread;
        if (check != null) {
            check.retryCount = 0;
            check.interrupt();
        }
        super.onDestroy();
    }

    /**
     * Created on show and dropped on hide, so each show after a hide builds a new bar.
     */
    private LoadingProgressBar loadingProgressBar;

    public void showloadingDialog(String text, int who) {
        Log.w("devFirm", "showloadingDialog who:" + who);
        if (loadingProgressBar == null) {
            loadingProgressBar = new LoadingProgressBar(this);
        }

        loadingProgressBar.show();
    }

    public void hideloadingDialog() {
        Log.w("devFirm", "hideloadingDialog who:");
        // Does nothing when no bar exists, so an extra hide_loading has no effect.
        if (loadingProgressBar != null) {
            loadingProgressBar.dismiss();
            loadingProgressBar = null;
        }
    }

    private void showTipsAboutFlow(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setMessage(rootView.getContext().getString(R.string.AP03_Upgrade_59));
        builder.setTitle(R.string.AP03_GeneralSetting_11);
        builder.setCancelable(false);

        builder.setPositiveButton(rootView.getContext().getString(R.string.AP03_ConnectGuide_47), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                toDownLoadActivity(type, false);
            }
        });

        builder.setNegativeButton(getString(R.string.AP03_AI_2), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog create = builder.create();
        create.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Log.w("devFirm", "showFlowtips");
        create.show();
    }

    //判断是否处于WiFi环境
    public boolean isWiFiActive(Context inContext) {
        // Returns true as soon as any network whose type name is "WIFI" is connected. A missing
        // ConnectivityManager or network list counts as no WiFi.
        Context context = inContext.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI")
                            && info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Callbacks from CheckSDCardThread. tipsSdCard comes on a non-zero reported size. canUpgrade
     * comes on an all-zero reply, or when no well-formed reply arrives in any attempt. destory
     * comes once as run() ends.
     */
    interface CheckSdCardListener {
        void tipsSdCard();

        void canUpgrade();

        void destory();
    }

    /**
     * Set by clickUpgrade, cleared by the thread's destory callback and read by onDestroy; while
     * non-null it blocks a second check.
     */
    CheckSDCardThread checkSDCardThread = null;

    /**
     * Static, so it holds no implicit reference to the activity and reaches it only through the
     * listener. Every instance shares CheckSDCardThread.class as the monitor for wait and
     * notifyAll.
     */
    static class CheckSDCardThread extends Thread {

        /**
         * Upper bound on attempts, read on every loop pass; onDestroy sets it to 0 so the loop
         * stops after the current attempt.
         */
        int retryCount = 5;
        /**
         * True once a well-formed size reply has been handled. It is written by the SDK callback
         * and read by this thread after pause().
         */
        boolean over = false;
        CheckSdCardListener checkSdCardListener = null;

        public CheckSDCardThread(CheckSdCardListener checkSdCardListener) {
            this.checkSdCardListener = checkSdCardListener;
        }

        @Override
        public void run() {
            super.run();
            Log.w("devFirm", "sd卡 开始检测SD卡");
            // Each attempt skips with a 500 ms pause if the command link state is not 0. Otherwise
            // it registers the size callback, requests the size and waits up to 6 s. Five
            // timed-out attempts wait about 30 s in all.
            for (int i = 0; i < retryCount; i++) {

                if (CameraConnectSDK.get().getCurrentCam_C_ConnectState() != 0) {
                    Log.w("devFirm", "sd卡 指令链路 没有连接");
                    error(1);
                    continue;
                }
                Log.w("devFirm", "sd卡 注册回调");

                PowerCamSDK.getInstance().setCameraNotifyGetSDStorageSizeListener(
                        new PowerCamCallBack.CameraNotifyGetSDStorageSizeListener() {
                            @Override
                            public void getSDStorageSize(String s) {
                                // Any reply containing "-1" counts as a timeout. over stays false
                                // and no notifyAll is sent, so pause() waits out its 6 s before
                                // the next attempt.
                                Log.w("devFirm", "sd卡 getEmmcStorageSize:" + s);
                                //解析字符串，如果有值,读取存储容量
                                if (s.contains("-1")) {
                                    Log.w("devFirm", "sd卡 读取超时");
                                    //读取超时，继续开始侦测
                                    over = false;
                                    return;
                                } else {
                                    // A usable reply needs a comma, "all:" and "remain:". For
                                    // "all:0,remain:0" both parts are "0", so canUpgrade is
                                    // called. For "all:30000,remain:12000", tipsSdCard is called.
                                    // over is set first so the woken thread leaves its loop.
                                    if (s.contains(",") && s.contains("all:") && s.contains("remain:")) {
                                        over = true;
                                        String[] split = s.split(",");
                                        String all_s = split[0].replace("all:", "");
                                        Log.w("devFirm", "sd卡 all_s:" + all_s);

                                        String remain_s = split[1].replace("remain:", "");
                                        Log.w("devFirm", "sd卡 remain_s:" + remain_s);
                                        if (all_s.equals("0") && remain_s.equals("0")) {
                                            Log.w("devFirm", "sd卡 没有SD卡 可以升级");
                                            if (checkSdCardListener != null) {
                                                checkSdCardListener.canUpgrade();
                                            }
                                        } else {
                                            Log.w("devFirm", "sd卡 未拔出SD卡 不能升级");
                                            if (checkSdCardListener != null) {
                                                checkSdCardListener.tipsSdCard();
                                            }
                                        }

                                    } else {
                                        over = false;
                                        Log.w("devFirm", "sd卡 读取内容不对");
                                    }

                                    // Wakes the waiting thread for both well-formed and malformed
                                    // replies. A malformed one leaves over false, so the loop
                                    // moves on to the next attempt at once.
                                    synchronized (CheckSDCardThread.class) {
                                        Log.w("devFirm", "sd卡 唤醒 线程 " + Thread.currentThread());
                                        CheckSDCardThread.class.notifyAll();
                                    }
                                }

                            }
                        });

                NewFirmWareManager.FirmWareStc.getDev_DL01VERSION();
                {
                    // Reset before asking, so a reply that comes before pause() still counts.
                    over = false;
                    //获取sd卡容量
                    int storageSize = JniCameraNative.getSDStorageSize();
                    Log.w("devFirm", "拿SD卡容量");
                    // A -1 from the native call skips the wait: error(2) pauses 500 ms and the
                    // next attempt begins.
                    if (storageSize == -1) {
                        Log.w("devFirm", "sd卡 调用接口返回-1：");
                        error(2);
                    } else {
                        pause();
                        Log.w("devFirm", "sd卡 线程 被唤醒 over：" + over);
                        // A handled reply ends the loop; the callback has already passed the
                        // result to the listener.
                        if (over) {
                            break;
                        }
                    }

                }


            }

            // If no attempt produced a well-formed reply, the upgrade is allowed anyway. This also
            // runs after onDestroy stops the loop, where mHandler drops the message because the
            // activity is destroyed.
            if (!over) {
                if (checkSdCardListener != null) {
                    checkSdCardListener.canUpgrade();
                }
            }
            // Runs at the end of run() and clears the activity's field, so clickUpgrade can start
            // a new check.
            if (checkSdCardListener != null) {
                checkSdCardListener.destory();
            }
        }

        /**
         * Waits unless the reply to this attempt's request has come already. wait(6000) releases
         * the monitor so the callback's notifyAll can get in.
         */
        public void pause() {
            try {
                synchronized (CheckSDCardThread.class) {
                    Log.w("devFirm", "sd卡 锁住线程 id:" + Thread.currentThread());
                    if (!over) CheckSDCardThread.class.wait(6000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Delays the next attempt by 500 ms, and an interrupt from onDestroy cuts the sleep short.
         * count only tags the log: 1 for a link that is not connected, 2 for a native request
         * returning -1.
         */
        public void error(int count) {
            Log.w("devFirm", "sd卡 error:" + count);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //清除回调
            Log.w("devFirm", "sd卡 清除回调");
            PowerCamSDK.getInstance().setCameraNotifyGetEmmcStorageSizeListener(null);
        }
    }
}
