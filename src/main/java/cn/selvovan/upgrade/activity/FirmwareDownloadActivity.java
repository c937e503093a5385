/*
 * Downloads every pending firmware package as soon as the screen opens, then can guide the user
 * through reconnecting the device before opening the upgrade screen. initData fills the labels
 * from the NewFirmWareManager singleton's three lists (body, model, remote) and calls start. start
 * prepares local folders on a worker thread, then merges, sorts and trims the lists and hands them
 * to the presenter. The presenter reports back through updateDownProgress, downSuccess, downFailed
 * and retry. Follow-up steps are posted as message codes to a main-looper handler, which chains
 * success, connect-wait, connect-check and hand-off dialogs; the stay flag, set when the download
 * starts, decides whether back presses are honoured.
 */
package cn.selvovan.upgrade.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.gcs.utils.FileUtil;
import cn.selvovan.upgrade.R;
import cn.selvovan.upgrade.iviews.IFirmwareDownView;
import cn.selvovan.upgrade.manager.NewFirmWareManager;
import cn.selvovan.upgrade.model.entity.FirmwareInfo;
import cn.selvovan.upgrade.model.impl.FirmwareModel;
import cn.selvovan.upgrade.presenter.impl.FirmwareDownloadPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.NetUtils;
import com.selvovan.base.utils.StorageUtil;
import com.selvovan.base.views.CircleProgressBar;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.connect.CameraConnectSDK;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;

/**
 *  用于显示下载固件和连接遥控器
 */
@Route(path = "/upgrade/FirmwareDownloadActivity")
@SuppressLint("NonConstantResourceId")
public class FirmwareDownloadActivity extends BaseActivity<FirmwareDownloadPresenter, FirmwareModel> implements IFirmwareDownView, View.OnClickListener {
    private TextView mTitleTv;
    private ConstraintLayout mDownLoadLayout;
    private ImageView mDownImage;

    private TextView mFileSizeTv;
    private TextView mDownPrompt;
    private ConstraintLayout mDownLoadProgressLayout;
    private CircleProgressBar mCircleProgressBar;
    private TextView mDownLoadPromptTv;

    /**
     * Total byte count reported by the manager. It is shown formatted in the size label and passed
     * unchanged to mPresenter.download along with the merged list.
     */
    private long mFirmwareSize;

    private NewFirmWareManager firmWareManager;
    /**
     * Codes posted to handler so that each step of the download-then-connect flow runs on the main
     * thread, whichever thread raised it.
     */
    private final static int DOWNLOAD_SUCCESS = 0;
    private final static int WAITINT_FOR_CONNECT = 1;
    private final static int CONNECT_SUCCESS = 2;
    private final static int NEVER_AGAIN = 3;
    private final static int CONNECT_FAILED = 4;
    private final static int CANNOT_IT_UPGRADE = 5;


    /**
     * The current connect-wait dialog. Its dismissal triggers the connection check, and
     * toUpdateActivity clears it before leaving.
     */
    private LoadingProgressBar connectLoadingView;
    /**
     * Read from the "JUMP" extra. When true, a finished download leads into the connect dialogs;
     * when false, downSuccess simply closes the screen.
     */
    private boolean jumpToUpgrade = false;

    /**
     * Read from "param_update_type" and -1 when the extra is absent. It is forwarded as-is to the
     * upgrade screen under the same key.
     */
    private int device_type;
    private String logTag = "fwDown";

    @Override
    protected int getLayoutRes() {
        // The keep-screen-on flag lasts for this window's life, so the display does not sleep
        // during a long download.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.upgrade_firmware_download_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If there is no intent, both fields keep their declared defaults: jumpToUpgrade false and
        // device_type 0.
        if (getIntent() != null) {
            jumpToUpgrade = getIntent().getBooleanExtra("JUMP", false);
            device_type = getIntent().getIntExtra("param_update_type", -1);
        }
        mTitleTv = findViewById(R.id.title_tv);
        mDownLoadLayout = findViewById(R.id.download_layout);
        mDownImage = findViewById(R.id.down_iv);
        mFileSizeTv = findViewById(R.id.down_file_size_tv);
        mDownPrompt = findViewById(R.id.down_file_prompt_tv);
        mDownLoadProgressLayout = findViewById(R.id.download_process_layout);
        mCircleProgressBar = findViewById(R.id.circle_progress);
        mDownLoadPromptTv = findViewById(R.id.loading_tv);
        mPresenter.setupDownLoad();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        firmWareManager = NewFirmWareManager.get();
        // The aircraft title and icon win whenever any body or model download exists. For example,
        // body 0, model 2, remote 1 still picks this branch; only a remote-only set shows the
        // remote wording.
        if (NewFirmWareManager.get().getmBodyDownloadUrls().size() > 0 || NewFirmWareManager.get().getmModelDownloadInfos().size() > 0) {
            mTitleTv.setText(getResources().getString(R.string.AP03_Upgrade_45));
            mDownImage.setImageResource(R.mipmap.upgrade_ap03_icon1);
        } else {
            mTitleTv.setText(getResources().getString(R.string.AP03_Upgrade_46));
            mDownImage.setImageResource(R.mipmap.upgrade_remote1);
        }


        mFirmwareSize = firmWareManager.getFirmwareTotalSize();
        String sizeStr = StorageUtil.formatFileSize(mFirmwareSize);
        // The formatted size fills the string resource's placeholder. Locale.ENGLISH keeps number
        // formatting independent of the device language.
        mFileSizeTv.setText(String.format(Locale.ENGLISH, getString(R.string.AP03_Upgrade_57), sizeStr));

        String promptString = "";
        // The extra warning is filled in only on a mobile network. On other connections the
        // prompt's placeholder receives an empty string.
        if (NetUtils.isMobileNet()) {
            promptString = getString(R.string.AP03_Upgrade_59);
        }
        mDownPrompt.setText(String.format(Locale.ENGLISH, getString(R.string.AP03_Upgrade_58), promptString));

        //进入界面就下载
        start();
    }

    /**
     * stay is raised before anything else, so back presses are ignored from the moment downloading
     * begins. Folder work and the presenter's download run on a new thread, off the main thread.
     */
    private void start() {
        stay = true;
        mDownLoadLayout.setVisibility(View.GONE);
        mDownLoadProgressLayout.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                //创建文件夹
                if (firmWareManager.getmBodyDownloadUrls().size() > 0) {
                    for (int i = 0; i < firmWareManager.getmBodyDownloadUrls().size(); i++) {
                        String dirName = NewFirmWareManager.AP03_BODY_LOCAL_PATH + "/" + firmWareManager.getmBodyDownloadUrls().get(i).getHardware_type();
                        File f = new File(dirName);
                        if (!f.exists()) {
                            f.mkdir();
                            Log.w(logTag, "创建好AP03的文件夹");
                        }
                    }
                }
                // Remote folders are deleted and then recreated, so each remote download starts in
                // an empty directory.
                if (firmWareManager.getmRemoteDownloadUrls().size() > 0) {
                    for (int i = 0; i < firmWareManager.getmRemoteDownloadUrls().size(); i++) {
                        String dirName = NewFirmWareManager.AP03RC_LOCAL_PATH + "/" + firmWareManager.getmRemoteDownloadUrls().get(i).getHardware_type();
                        FileUtil.deleteDir(new File(dirName));
                        File f = new File(dirName);
                        if (!f.exists()) {
                            Log.w(logTag, "创建好AP03RC的文件夹");
                            f.mkdir();
                        }

                    }
                }
                if (firmWareManager.getmModelDownloadInfos().size() > 0) {
                    for (int i = 0; i < firmWareManager.getmBodyDownloadUrls().size(); i++) {
                        String dirName = NewFirmWareManager.AP03_BODY_LOCAL_PATH + "/" + firmWareManager.getmBodyDownloadUrls().get(i).getHardware_type();
                        File f = new File(dirName);
                        if (!f.exists()) {
                            Log.w(logTag, "创建好AP03MODEL的文件夹");
                            f.mkdir();
                        }
                    }
                    // A model whose latest version code ends in ".0.0" (for example "2.0.0")
                    // counts as a base. One such entry is enough to reset the folder named after
                    // the first model entry's hardware_type.
                    boolean hasBase = false;
                    for (int i = 0; i < firmWareManager.getmModelDownloadInfos().size(); i++) {
                        if (firmWareManager.getmModelDownloadInfos().get(i).getFirmware_latest_version_code().endsWith(".0.0")) {
                            Log.w(logTag, "要下载的model有基");
                            hasBase = true;
                        }
                    }
                    if (hasBase) {
                        String dirName = NewFirmWareManager.AP03_BODY_LOCAL_PATH + "/" + firmWareManager.getmModelDownloadInfos().get(0).getHardware_type();
                        Log.w(logTag, "要下载的model有基 删除之前的文件");
                        FileUtil.deleteDir(new File(dirName));//删除之前的文件夹
                        FileUtil.createDir(dirName);//创建一个新的文件夹
                    }
                }

                //下载
                mPresenter.setUpConfigList();
                // Lists are merged in body, model, remote order. Because Collections.sort is
                // stable, entries with equal hardware_model keep this relative order after sort.
                ArrayList<FirmwareInfo> list = new ArrayList<>();
                list.addAll(firmWareManager.getmBodyDownloadUrls());
                list.addAll(firmWareManager.getmModelDownloadInfos());
                list.addAll(firmWareManager.getmRemoteDownloadUrls());

                Log.w(logTag, "开始下载 : bodysize" + firmWareManager.getmBodyDownloadUrls().size() + " model :  " + firmWareManager.getmModelDownloadInfos().size() + " remoteSize:" + firmWareManager.getmRemoteDownloadUrls().size());
                sort(list);
                // Config trimming runs after sorting, so the config entry kept is the first one in
                // hardware_model order.
                saveOnlyConfig(list);
                Log.w(logTag, "download:" + new Gson().toJson(list));

                // The call is made from the worker thread, which is why the callbacks below route
                // their UI work through runOnUiThread or handler.
                mPresenter.download(list, mFirmwareSize);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing plays the same exit animation as an allowed back press.
            case R.id.down_close_bt:
                finish();
                overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
                break;
        }
    }

    /**
     * Sorts in place by hardware_model using String.compareTo (ascending, case-sensitive). Every
     * entry needs a non-null hardware_model, or the comparison throws.
     */
    public void sort(ArrayList<FirmwareInfo> bodyDownloadUrls) {
        Collections.sort(bodyDownloadUrls, new Comparator<FirmwareInfo>() {
            @Override
            public int compare(FirmwareInfo lhs, FirmwareInfo rhs) {
                return lhs.getHardware_model().compareTo(rhs.getHardware_model());
            }
        });
    }

    // 将config 只放一个
    public void saveOnlyConfig(ArrayList<FirmwareInfo> list) {
        boolean isExists = false;
        for (Iterator<FirmwareInfo> it = list.iterator(); it.hasNext(); ) {
            FirmwareInfo value = it.next();
            // The removal check comes before the flag is set, so the first "config" entry
            // survives. For example, [configA, body, configB] becomes [configA, body].
            // Iterator.remove avoids a ConcurrentModificationException while looping.
            if (isExists && value.getHardware_type().equals("config")) {
                Log.w(logTag, "删除Config");
                it.remove();
            }
            if (value.getHardware_type().equals("config")) {
                isExists = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter's download is cancelled before the base class tears the activity down.
        mPresenter.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.w(logTag, "backpress" + stay);

        // A back press is swallowed while stay is true; start sets it true before downloading.
        if (!stay) {
            super.onBackPressed();
            overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
        }
    }

    @Override
    public void updateDownProgress(float progress) {
        // The float is truncated by the cast, so 42.9 shows as 42.
        runOnUiThread(() -> mCircleProgressBar.setProgress((int) progress));

    }

    @Override
    public void downSuccess() {
        // The download notice is cleared and the manager's network check is rerun before the next
        // step is chosen.
        NewFirmWareManager.get().notify_hideDownload();
        NewFirmWareManager.get().checkAllWithNetWork(null, 44);
        Log.w(logTag, "jumpToUpgrade:" + jumpToUpgrade);
        if (jumpToUpgrade) {
            // On a confirmed USB2 link with DEVICE_CONNECTION equal to 3, the cannot-upgrade
            // dialog is shown instead of the success dialog.
            if (GCSConnectionManager.ConnectionType.isUSB2_CONFIRM() && GCSConnectionManager.ConnectionType.DEVICE_CONNECTION == 3) {
                handler.sendEmptyMessage(CANNOT_IT_UPGRADE);
            } else {
                handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
            }
        } else {
            finish();
        }
    }

    /**
     * Non-null while the success dialog is up. The early return in showSuccessDialog prevents
     * stacking a second copy, and the dismiss listener clears the field again.
     */
    AlertDialog successDialog = null;
    boolean success = false;

    private void showSuccessDialog() {
        if (successDialog != null) {
            return;
        }
        success = true;
        // 1. 下载成功 弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.AP03_Upgrade_50);
        builder.setTitle(R.string.AP03_GeneralSetting_11);
        builder.setCancelable(false);
        // The button gets a null listener here and a real one after show(). Tapping it then does
        // not auto-dismiss the dialog, which stays up until toUpdateActivity dismisses it.
        // getButton returns the button only once the dialog is shown.
        builder.setPositiveButton(getString(R.string.AP03_TakeoffAndlanding_18), null);
        Log.w(logTag, "4.1注册 连接回调");
        successDialog = builder.create();
        successDialog.show();
        successDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2. 点击下载成功后  显示连接遥控器
                handler.sendEmptyMessage(WAITINT_FOR_CONNECT);
            }
        });
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                successDialog = null;
            }
        });
        Log.w("fwDia", "show");
    }

    /**
     * Retry reposts WAITINT_FOR_CONNECT, which opens a fresh connect wait. Cancel finishes the
     * screen without upgrading.
     */
    public void showCheckConnectDialog() {
        // 3. 检查连接 弹窗
        Log.w(logTag, "showCheckConnectDialog" + "   showCheckConnectDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.AP03_Upgrade_52));
        builder.setTitle(R.string.AP03_GeneralSetting_11);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.AP03_TakeoffAndlanding_18), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                handler.sendEmptyMessage(WAITINT_FOR_CONNECT);
            }
        });
        builder.setNegativeButton(getString(R.string.AP03_Upgrade_124), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Bound to the main looper, so dialogs requested from background callbacks are created on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    showSuccessDialog();
                    break;
                case WAITINT_FOR_CONNECT:
                    showConnectDialog(100);
                    break;
                case CONNECT_SUCCESS:
                    // msg.obj is the boxed device_type field captured by showConnectDialog; it is
                    // unboxed here and passed to the upgrade screen.
                    Integer device_type = (Integer) msg.obj;
                    toUpdateActivity(device_type);
                    break;

                case CONNECT_FAILED:
                    Log.w(logTag, "CONNECT_FAILED");
                    showCheckConnectDialog();
                    break;
                case CANNOT_IT_UPGRADE:
                    showCannotInDialog();
                    break;
            }
        }
    };


    boolean stay = false;

    private void showCannotInDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds the dialog from rootView's context rather than the activity directly. OK
                // closes the screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
                builder.setMessage(rootView.getContext().getString(R.string.AP03_Upgrade_125));
                builder.setCancelable(false);
                builder.setPositiveButton(rootView.getContext().getString(R.string.AP03_TakeoffAndlanding_18), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public void downFailed(int type) {
        // Type 0 shows one message and any other type shows a second message. Both dialogs finish
        // the activity when confirmed.
        if (type == 0) {
            try {
                showTips(getString(R.string.AP03_DV_MediaLib_33));
            } catch (Exception e) {
                Log.w("fwFim", "下载出异常 退出");
                finish();
            }

        } else {
            showTips(getString(R.string.AP03_MediaLib_43));
        }
    }

    @Override
    public void retry(int position, String filePath) {
        Log.w(logTag, "redownload:" + filePath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void showTips(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Once the activity is finishing, no dialog is shown, so none is attached to a
                // window that is going away.
                if (!isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FirmwareDownloadActivity.this);
                    builder.setMessage(text);
                    builder.setTitle(R.string.AP03_GeneralSetting_11);
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.AP03_TakeoffAndlanding_18), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.create().show();
                }
            }
        });

    }

    public void toUpdateActivity(int device_type) {
        Log.w(logTag, "4.1 toUpdateActivity ：" + device_type);
        // The connect dialog is dismissed and cleared, and the success dialog is dismissed, before
        // navigating, so neither stays attached to this finishing activity.
        if (connectLoadingView != null) {
            connectLoadingView.dismiss();
            connectLoadingView = null;
        }
        if (successDialog != null) {
            successDialog.dismiss();
        }
        Bundle b = new Bundle();
        b.putInt("param_update_type", device_type);
        // device_type travels under the same "param_update_type" key this screen read it from.
        // finish() then removes this screen, so going back from the upgrade screen skips it.
        startActivity(FirmwareUpgradeActivity.class, b);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void showConnectDialog(int loadingTime) {
        if (connectLoadingView != null) {
            connectLoadingView.dismiss();
        }

        // 展示连接框
        Log.w(logTag, " show loading view");
        connectLoadingView = new LoadingProgressBar(FirmwareDownloadActivity.this);
        connectLoadingView.setText(getString(R.string.AP03_Upgrade_123) + "...");
        connectLoadingView.setCancelable(false);
        // 5000 (10000 / 2) is passed to show, and the loadingTime argument is not used. The
        // connection check below runs only when this dialog is dismissed, whatever the cause.
        connectLoadingView.show(10000 / 2);
        connectLoadingView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // With CONNECT_TYPE 0, the check passes if the AP03 is connected or the camera
                // state is 6. Body and model comparisons run only for an AP03 link. DL01 and MCU
                // comparisons run when the ground status is 100 or the remote state is 9.
                if (NewFirmWareManager.CONNECT_TYPE == 0) {
                    if (GCSConnectionManager.get().isAp03Connected() || CameraConnectSDK.get().currentCam_S_ConnectState == 6) {
                        Log.w(logTag, "showSuccessDialog" + " device_type 1111111");
                        if (GCSConnectionManager.get().isAp03Connected()) {
                            NewFirmWareManager.get().compareBody_LocalWithDevice();
                            NewFirmWareManager.get().compareMode_LocalWitchDevice();
                        }
                        if (Dl01ConnectSDK.get().getGroundStatus() == 100 || ConnectRemoteSDK.get().getConnectState() == 9) {
                            NewFirmWareManager.get().compareDl01_LocalWithDevice();
                            NewFirmWareManager.get().compareMcu_LocalWitchDevice();
                        }
                        Message msg = new Message();
                        msg.what = CONNECT_SUCCESS;
                        msg.obj = device_type;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(CONNECT_FAILED);
                    }
                } else if (NewFirmWareManager.CONNECT_TYPE == 1) {
                    Log.w(logTag, "showSuccessDialog" + " device_type 222222");
                    if (NewFirmWareManager.get().isBootloader() || Dl01ConnectSDK.get().getGroundStatus() == 100 || ConnectRemoteSDK.get().getConnectState() == 9 || GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
                        if (GCSConnectionManager.get().isAp03Connected()) {
                            NewFirmWareManager.get().compareBody_LocalWithDevice();
                            NewFirmWareManager.get().compareMode_LocalWitchDevice();
                        }
                        if (Dl01ConnectSDK.get().getGroundStatus() == 100 || ConnectRemoteSDK.get().getConnectState() == 9) {
                            NewFirmWareManager.get().compareDl01_LocalWithDevice();
                            NewFirmWareManager.get().compareMcu_LocalWitchDevice();
                        }
                        if (handler != null) {
                            Message msg = new Message();
                            msg.what = CONNECT_SUCCESS;
                            msg.obj = device_type;
                            handler.sendMessage(msg);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendEmptyMessage(CONNECT_FAILED);
                        }
                    }
                } else if (NewFirmWareManager.CONNECT_TYPE == -1) {
                    Log.w(logTag, "showSuccessDialog" + " device_type 33333 error");
                    finish();
                }

            }
        });
    }
}
