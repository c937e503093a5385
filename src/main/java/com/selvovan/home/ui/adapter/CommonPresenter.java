/*
 * Drives the upgrade sidebar and the app-update prompts shared by a Fragment host and an Activity
 * host. One of the init methods records the host and views, registers this object as a
 * NewFirmWareManager upgrade listener and draws the current state at once. Each listener callback
 * funnels into notify_check under stateLock; it reduces the manager's updat_packet bytes,
 * connection state and needDownload flag to a status of -1, 1, 2 or 3. updateBideBarStatus then
 * posts to the UI thread to show, hide, recolor and lock or unlock. Tapping the bar runs
 * checkDownLoadOrUpgrade on a worker thread, which picks download or update; both end in
 * toDetailActivity. The static app_state drives the app prompts separately, and onDestroy
 * unregisters the listener.
 */
package com.selvovan.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.selvovan.gcs.utils.FileUtil;
import cn.selvovan.upgrade.activity.FirmWareDetailActivity;
import cn.selvovan.upgrade.activity.FirmWareUpgradeFinishActivity;
import cn.selvovan.upgrade.manager.CommonCallBack;
import cn.selvovan.upgrade.manager.NewFirmWareManager;
import cn.selvovan.upgrade.manager.ReleaseNoteUtils;
import cn.selvovan.upgrade.model.entity.Firmware;

import com.google.gson.Gson;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.Log;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.home.R;
import com.selvovan.home.view.DownloadDialog;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;

import java.io.File;
import java.util.List;

/**
 * @description 公共升级逻辑，用于连接界面和主页通用升级,HomeFragment & ConnectActivity
 */

public class CommonPresenter implements NewFirmWareManager.UpgradeListener {

    /**
     * Either a Fragment or an Activity; every navigation and locking method branches on its
     * runtime type, so no other host type can be passed through the init methods.
     */
    Object host = null;
    /**
     * Source of the Context for dialogs, the loading bar and resources, so it must be set by an
     * init method before any of those run.
     */
    View rootView = null;

    /**
     * Label inside the sidebar; notify_check picks its text through the status value.
     */
    private TextView mSideBarContent;
    /**
     * Sidebar container, also used as the UI-thread handle for every post(). Tag home_first holds
     * a 6-byte snapshot of updat_packet for the click handlers. Tag home_second holds the last
     * drawn status as a string, so repeated renders skip re-binding.
     */
    private ConstraintLayout mSideBarRootLayout;
    /**
     * Bound only by init_Fragemnt, so it stays null on the Activity path; updateBideBarStatus
     * null-checks it before changing its visibility.
     */
    View closeBt;

    /**
     * Bound only by init_Activity; lockDevice and unLockDevice touch it only when host is an
     * Activity, which keeps the null value on the Fragment path unused.
     */
    TextView mIntoBt;
    /**
     * Non-null while the network tip is showing; tipsInternet returns early while it is set, and
     * its dismiss listener clears it again.
     */
    AlertDialog tipsDialog = null;
    /**
     * The app-update dialog currently built by tipsForceApp; its dismiss listener resets it to
     * null.
     */
    AlertDialog appTips = null;
    /**
     * Last mode passed to tipsForceApp, read again when the forced prompt re-opens or when the app
     * download dialog reports failure.
     */
    boolean forceApp = false;

    /**
     * Non-null while the spinner is shown, and checkDownLoadOrUpgrade treats that as busy. It is
     * created inside a posted runnable, so it is still null until that post runs.
     */
    private LoadingProgressBar loadingProgressBar;
    /**
     * Each upgrade-listener callback that re-evaluates state takes this lock, so notify_check runs
     * from those callbacks one at a time.
     */
    Object stateLock = new Object();
    /**
     * Guard against stacking the install-permission dialog; cleared in its dismiss listener.
     */
    AlertDialog checkPermissionTips = null;
    /**
     * Created on first use by showDownAppDialog and reused afterwards.
     */
    DownloadDialog downloadAppDialog;
    /**
     * Static, so every presenter instance sees the same value. 2 triggers the forced prompt plus a
     * lock, 1 triggers the optional prompt, and any other value shows nothing.
     */
    static int app_state;

    /**
     * The views are bound before notify_check because updateBideBarStatus posts on
     * mSideBarRootLayout and reads mSideBarContent. The listener is registered before the first
     * check so later state changes are delivered.
     */
    public void init_Fragemnt(Fragment context, View root) {
        host = context;
        rootView = root;
        Log.w("lzqView", "init_Fragemnt");
        mSideBarRootLayout = root.findViewById(R.id.upgrade_sidebar_root_layout);
        mSideBarContent = root.findViewById(R.id.upgrade_sidebar_content);
        closeBt = root.findViewById(R.id.upgrade_sidebar_close);
        NewFirmWareManager.get().addUpgradeListener(this);
        // Draws the current state right away instead of waiting for the first manager callback;
        // the argument only shows up in the log.
        notify_check(0);
        notify_app_check();
        // Upgrade success and failure both lead to FirmWareUpgradeFinishActivity; timeout does
        // nothing here.
        NewFirmWareManager.get().setCommonCallBack(new CommonCallBack() {
            @Override
            public void success(Object... values) {
                toSuccessActivity();

            }

            @Override
            public void failed() {
                toFailedActivity();
            }

            @Override
            public void timeout() {

            }
        });
        // Uses GONE, while status -1 uses INVISIBLE; any later render of status 1, 2 or 3 sets the
        // bar VISIBLE again.
        closeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSideBarRootLayout.setVisibility(View.GONE);


            }
        });
    }

    /**
     * Same setup as the Fragment variant, except that views are looked up through the Activity,
     * mIntoBt is bound for locking, and no close button is wired.
     */
    public void init_Activity(Activity context, View root) {
        host = context;
        mSideBarRootLayout = context.findViewById(R.id.upgrade_sidebar_root_layout);
        mSideBarContent = context.findViewById(R.id.upgrade_sidebar_content);
        rootView = root;
        mIntoBt = context.findViewById(R.id.conn_home_into_device);
        NewFirmWareManager.get().addUpgradeListener(this);
        notify_check(0);
        notify_app_check();
        NewFirmWareManager.get().setCommonCallBack(new CommonCallBack() {
            @Override
            public void success(Object... values) {
                toSuccessActivity();

            }

            @Override
            public void failed() {
                toFailedActivity();
            }

            @Override
            public void timeout() {

            }
        });

    }

    /**
     * Marks the result with UPGRADE_RES 0 and UPDATE_DEVICE 1, whereas the failure path sends
     * UPGRADE_RES 1 and no UPDATE_DEVICE.
     */
    private void toSuccessActivity() {
        Log.w("lzqFirm", "升级成功跳转到success页面");
        if (host instanceof Activity) {
            Intent intent = new Intent();
            intent.setClass((Activity) host, FirmWareUpgradeFinishActivity.class);
            intent.putExtra(NewFirmWareManager.UPGRADE_RES, 0);
            intent.putExtra(NewFirmWareManager.UPDATE_DEVICE, 1);
            ((Activity) host).startActivity(intent);
        } else {
            Intent intent = new Intent();
            // Any non-Activity host is cast to BaseFragment here, unlike other methods that cast
            // to Fragment.
            intent.setClass(((BaseFragment) host).getContext(), FirmWareUpgradeFinishActivity.class);
            intent.putExtra(NewFirmWareManager.UPGRADE_RES, 0);
            intent.putExtra(NewFirmWareManager.UPDATE_DEVICE, 1);
            ((BaseFragment) host).startActivity(intent);
        }

    }

    /**
     * Opens the same finish screen as success, distinguished only by UPGRADE_RES 1.
     */
    private void toFailedActivity() {
        if (host instanceof Activity) {
            Intent intent = new Intent();
            intent.setClass((Activity) host, FirmWareUpgradeFinishActivity.class);
            intent.putExtra(NewFirmWareManager.UPGRADE_RES, 1);
            ((Activity) host).startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(((BaseFragment) host).getContext(), FirmWareUpgradeFinishActivity.class);
            intent.putExtra(NewFirmWareManager.UPGRADE_RES, 1);
            ((BaseFragment) host).startActivity(intent);
        }

    }

    /**
     * packet is the 6-byte snapshot from tag home_first. jump is false for the gray status-3 bar
     * and true for the forced and normal bars.
     */
    public void checkDownLoadOrUpgrade(boolean jump, byte[] packet) {
        // A live spinner means a previous tap is still being handled, so this tap is ignored.
        if (loadingProgressBar != null) {
            return;
        }

        // For this connection combination only a tip dialog is shown and no comparison is run.
        if (GCSConnectionManager.ConnectionType.isUSB2_CONFIRM() && GCSConnectionManager.ConnectionType.DEVICE_CONNECTION == 3) {
            tipsTheDv03();
            return;
        }

        // Shown before the worker starts; unLoading inside the worker clears it and re-enables
        // taps.
        loading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For example, a snapshot {0, 0, 1, 1, 0, 0} has packet[2] > 0, so hasForce is
                // true.
                int[] deviceLevels = new int[3];
                boolean hasForce;
                if (packet[1] > 0 || packet[2] > 0) {
                    hasForce = true;
                } else {
                    hasForce = false;
                }

                // The call fills deviceLevels, whose three slots are read below to choose the
                // download device.
                int res = NewFirmWareManager.get().compareLocalAndDevWithMatch(deviceLevels, hasForce);
                Log.w("lzqFirm", " 点击 确定要更新的固件 r: " + new Gson().toJson(deviceLevels));
                Log.w("lzqFirm", " 点击 确定要更新的固件 res: " + res);
                unLoading();
                // Only jump taps update CONNECT_TYPE: 1 for bootloader or any of the listed ground
                // and connection states, 0 when AP03 is connected, and otherwise it keeps its
                // previous value.
                if (jump) {
                    if (NewFirmWareManager.get().isBootloader()
                            || Dl01ConnectSDK.get().getGroundStatus() == 100 || ConnectRemoteSDK.get().getConnectState() == 9 || GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
                        NewFirmWareManager.CONNECT_TYPE = 1;
                    } else if (GCSConnectionManager.get().isAp03Connected()) {
                        NewFirmWareManager.CONNECT_TYPE = 0;
                    }
                }
                // Slots 1 and 2 take precedence over slot 0. For example, deviceLevels = {1, 0, 2}
                // gives 1, deviceLevels = {3, 0, 0} gives 0, and all zeros give -1.
                int download_Device = -1;
                if (deviceLevels[1] > 0 || deviceLevels[2] > 0) {
                    download_Device = 1;
                } else if (deviceLevels[0] > 0) {
                    download_Device = 0;
                }
                // Result codes 0 and 2 both download and 1 and 3 both update; the log texts mark 0
                // and 1 as forced. Any other code is only logged, with the spinner already gone.
                // Both calls run on this worker thread.
                if (res == 0) {
                    Log.w("lzqFirm", "3.2 compareLocalAndDevWithMatch 需要强制下载");
                    download(jump,download_Device);

                } else if (res == 1) {
                    Log.w("lzqFirm", "3.2 compareLocalAndDevWithMatch 不需要下载强制升级");
                    update(download_Device);
                } else if (res == 2) {
                    Log.w("lzqFirm", "3.2 compareLocalAndDevWithMatch 普通下载");
                    download(jump,download_Device);
                } else if (res == 3) {
                    Log.w("lzqFirm", "3.2 compareLocalAndDevWithMatch 普通升级");
                    update(download_Device);
                } else {
                    Log.w("lzqFirm", "3.2 checkDownLoadOrUpgrade error：" + res);
                }
            }
        }).start();
    }


    /**
     * Posted because callers include the worker thread; the bar is created once and reused until
     * unLoading drops it.
     */
    public void loading() {
        Log.w("lzqLoading", "loading");
        mSideBarRootLayout.post(new Runnable() {
            @Override
            public void run() {
                if (loadingProgressBar == null) {
                    loadingProgressBar = new LoadingProgressBar(rootView.getContext());
                }
                loadingProgressBar.show();
            }
        });
    }

    /**
     * Nulling the field after dismissing is what lets checkDownLoadOrUpgrade accept the next tap.
     */
    public void unLoading() {
        Log.w("lzqLoading", "unloading");
        mSideBarRootLayout.post(new Runnable() {
            @Override
            public void run() {
                if (loadingProgressBar != null) {
                    loadingProgressBar.dismiss();
                    loadingProgressBar = null;
                }
            }
        });
    }


    /**
     * updateDevice is the device chosen from deviceLevels, but the DOWNLOAD_DEVICE extra comes
     * from the manager's getDownLoadType() once the network check completes. The detail screen
     * opens with type 0 and the given jump flag.
     */
    public void download(boolean jump,int updateDevice) {
        Log.w("lzqFirm", " 进入detail前 跳转中  down");
        loading();
        NewFirmWareManager.get().checkAllWithNetWork(new NewFirmWareManager.AskNetListener() {
            @Override
            public void commplete() {
                unLoading();
                String content = ReleaseNoteUtils.readReleaseNote_string();
                long size = NewFirmWareManager.get().getFirmwareTotalSize();
                int download_device = NewFirmWareManager.get().getDownLoadType();
                mSideBarRootLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        toDetailActivity(0, download_device,updateDevice,content,size,jump);
                    }
                });

            }

            // On network failure the tip is shown and the bar is re-evaluated from the current
            // packet.
            @Override
            public void net_error() {
                unLoading();
                tipsInternet();
                notify_check(99);
                Log.w("lzqFirm", "  tipsInternet ");

            }
        }, 1);
    }

    /**
     * Computes the size shown on the detail screen by walking local files on the calling thread.
     * With DL at 10 MB and RC at 2 MB, both comparisons true gives size 12 MB and device 1. The
     * zip list is summed only when neither comparison is true.
     */
    public void update(int updateDevice) {
        loading();
        String content = ReleaseNoteUtils.readReleaseNote_string();

        long size = 0;
        Log.w("lzqFirm", "2.2 进入detail前");
        boolean b_dl01 = NewFirmWareManager.get().compareDl01_LocalWithDevice();
        if (b_dl01) {
            // The DL directory counts only when the comparison says it differs and the directory
            // exists; otherwise it adds nothing.
            File file = new File(NewFirmWareManager.AP03RC_LOCAL_PATH + "/DL");
            if (file.exists()) {
                long size_dl01 = FileUtil.getTotalSizeOfFilesInDir(file);
                Log.w("lzqFirm", "2.2 size_dl01:" + size_dl01);
                size = size + size_dl01;
            }
        }
        Log.w("lzqFirm", "2.2 b_dl01:" + b_dl01);

        boolean b_mcu = NewFirmWareManager.get().compareMcu_LocalWitchDevice();

        if (b_mcu) {
            File file = new File(NewFirmWareManager.AP03RC_LOCAL_PATH + "/RC");
            if (file.exists()) {
                long size_Mcu = FileUtil.getTotalSizeOfFilesInDir(file);
                size = size + size_Mcu;
                Log.w("lzqFirm", "2.2 size_Mcu:" + size_Mcu);
            }
        }
        Log.w("lzqFirm", "2.2 b_mcu:" + b_mcu);


        // Device 1 when DL or RC needs updating, 0 when only zip firmware files exist, and -1 when
        // the list is empty, in which case size stays 0.
        int download_device = -1;
        if (b_dl01 || b_mcu) {
            download_device = 1;
        } else {
            List<Firmware> files = NewFirmWareManager.get().getZipFiles();
            if (files.size() > 0) {
                download_device = 0;
                for (int i = 0; i < files.size(); i++) {
                    Firmware firmware = files.get(i);
                    File file = new File(firmware.file_abs);
                    // The size is taken before the existence check, so a missing file still goes
                    // through getTotalSizeOfFilesInDir and only the log line differs.
                    long size_AS33 = FileUtil.getTotalSizeOfFilesInDir(file);
                    if (file.exists()) {
                        Log.w("lzqFirm", "2.2 showing update file" + file.getAbsolutePath() + "  and size" + size_AS33);
                    } else {
                        Log.w("lzqFirm", "2.2 showing update file,donest exit");
                    }
                    size = size + size_AS33;
                }

            }

        }
        unLoading();
        // Type 1 marks the update screen; the chosen device fills both the DOWNLOAD_DEVICE and
        // UPDATE_DEVICE slots, and jump is always true here.
        toDetailActivity(1, download_device,download_device,content,size,true);

    }

    /**
     * Both branches put identical extras, including the literal "JUMP" key; only the Context used
     * to build and start the intent differs.
     */
    public void toDetailActivity(int type, int download_device, int updateDevice, String content, long size, boolean jump) {
        if (host instanceof Fragment) {
            Intent intent = new Intent(((Fragment) host).getActivity(), FirmWareDetailActivity.class);
            intent.putExtra(NewFirmWareManager.DETAIL_TYPE, type);
            intent.putExtra(NewFirmWareManager.SIZE, size);
            intent.putExtra(NewFirmWareManager.DOWNLOAD_DEVICE, download_device);
            intent.putExtra(NewFirmWareManager.UPDATE_DEVICE, updateDevice);
            intent.putExtra(NewFirmWareManager.RELEASE_NOTE, content);
            intent.putExtra("JUMP", jump);

            Log.w("lzqFirm", "startActivity download fragment");
            ((Fragment) host).getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent((Activity) host, FirmWareDetailActivity.class);
            intent.putExtra(NewFirmWareManager.DETAIL_TYPE, type);
            intent.putExtra(NewFirmWareManager.SIZE, size);
            intent.putExtra(NewFirmWareManager.DOWNLOAD_DEVICE, download_device);
            intent.putExtra(NewFirmWareManager.UPDATE_DEVICE, updateDevice);
            intent.putExtra(NewFirmWareManager.RELEASE_NOTE, content);
            intent.putExtra("JUMP", jump);
            Log.w("lzqFirm", "startActivity download activiy");
            ((Activity) host).startActivity(intent);
        }
    }

    /**
     * Builds a new dialog on every call with no guard. Its local tipsDialog shadows the field, so
     * the guard in tipsInternet does not see this dialog.
     */
    public void tipsTheDv03(){
        mSideBarRootLayout.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
                builder.setMessage(rootView.getContext().getString(R.string.AP03_Upgrade_125));
                builder.setCancelable(true);
                builder.setPositiveButton(rootView.getContext().getString(R.string.AP03_TakeoffAndlanding_18), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog tipsDialog = builder.create();
                tipsDialog.show();
            }
        });

    }



    /**
     * The guard is read on the calling thread, while the field is set inside the post.
     */
    public void tipsInternet() {
        Log.w("lzqFirm", "tipsInterNet");
        if (tipsDialog != null) {
            return;
        }
        mSideBarRootLayout.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
                builder.setMessage(rootView.getContext().getString(R.string.AP03_Upgrade_53));
                builder.setTitle(cn.selvovan.upgrade.R.string.AP03_GeneralSetting_11);
                // Not cancelable, so only the positive button dismisses it, which also clears the
                // guard.
                builder.setCancelable(false);
                builder.setPositiveButton(rootView.getContext().getString(R.string.AP03_TakeoffAndlanding_18), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                tipsDialog = builder.create();
                tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        tipsDialog = null;
                    }
                });
                Log.w("lzqDia", "show");
                tipsDialog.show();
            }
        });

    }


    /**
     * Reads the static app_state. A forced update locks the device, shows the non-cancelable
     * prompt and posts the state on the "ota_force_update" bus channel, while state 1 shows the
     * optional prompt only.
     */
    public void notify_app_check() {
        if (app_state == 2) {
            Log.w("lzqFirm", "1.3 notify_check 强制升级APP");
            lockDevice(true);
            tipsForceApp(true);
            LiveDataBusX.getInstance().with("ota_force_update", Integer.class).postValue(app_state);
        } else if (app_state == 1) {
            tipsForceApp(false);
        }
    }


    /**
     * forceApp is stored before posting so that later re-opens use the same mode. A forced prompt
     * has one item and cannot be cancelled. An optional prompt has a second item that closes it.
     */
    public void tipsForceApp(boolean force) {
        forceApp = force;
        Log.w("lzqView", "tipsForceApp: " + force);
        Log.w("lzqApp", "tipsForceApp activity");
        mSideBarRootLayout.post(new Runnable() {
            @Override
            public void run() {
                Log.w("lzqFirm", "tipsForceApp activity");
                AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
                // Passed to jumpToGooglePlay; when called, it rebuilds the forced prompt so a
                // forced update cannot be left behind.
                DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (force) {
                            tipsForceApp(forceApp);
                        }
                    }
                };
                if (force) {
                    builder.setItems(new String[]{rootView.getContext().getString(R.string.APP_Msg_10)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                if (host instanceof Activity) {
                                    new AppUtils().jumpToGooglePlay((Activity) host, onDismissListener);
                                } else {
                                    new AppUtils().jumpToGooglePlay(((Fragment) host).getActivity(), onDismissListener);
                                }
                            }
                        }
                    });
                    builder.setTitle(rootView.getContext().getString(R.string.APP_Msg_8));
                    builder.setCancelable(false);
                } else {

                    builder.setItems(new String[]{rootView.getContext().getString(R.string.APP_Msg_10), rootView.getContext().getString(R.string.AP03_AI_2)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.w("lzqApp", "click witch:" + which);
                            if (which == 0) {
                                if (host instanceof Activity) {
                                    new AppUtils().jumpToGooglePlay((Activity) host, onDismissListener);
                                } else {
                                    new AppUtils().jumpToGooglePlay(((Fragment) host).getActivity(), onDismissListener);
                                }
                            } else {
                                // Within this optional-mode listener force is false, so the second
                                // item simply dismisses the dialog.
                                if (!force) {
                                    Log.w("lzqFirm", "tipsForceApp: 000000000");
                                    if (appTips != null) {
                                        appTips.dismiss();
                                    }
                                } else {
                                    Log.w("lzqFirm", "tipsForceApp: 11111111");
                                }
                            }
                        }
                    });
                    builder.setTitle(rootView.getContext().getString(R.string.APP_Msg_7));
                    builder.setCancelable(true);
                }

                appTips = builder.create();
                // Dismissing a forced prompt also calls islocalAndAppMatch(1) on the manager.
                appTips.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        appTips = null;
                        if (force) {
                            NewFirmWareManager.get().islocalAndAppMatch(1);
                        }
                    }
                });
                Log.w("lzqDia", "show");
                Log.w("lzqView", "tipsForceApp appTips.show();");
                appTips.show();

            }
        });
    }


    /**
     * A failed download re-opens the app prompt in the last stored mode; repeated calls do not
     * stack because the dialog is only shown when not already visible.
     */
    public void showDownAppDialog() {
        Log.w("lzqApp", "showDownAppDialog");
        if (downloadAppDialog == null) {
            downloadAppDialog = new DownloadDialog(rootView.getContext(), new CommonCallBack() {
                @Override
                public void success(Object... values) {

                }

                @Override
                public void failed() {
                    tipsForceApp(forceApp);
                }

                @Override
                public void timeout() {

                }
            });
        }
        if (!downloadAppDialog.isShowing()) {
            downloadAppDialog.show();
            Log.w("lzqApp", "showDownAppDialog show");
        }
    }

    public void hideDownAppDownLoadDialog() {
        if (downloadAppDialog != null && downloadAppDialog.isShowing()) {
            downloadAppDialog.dismiss();
        }
    }


    /**
     * On an Activity host the button turns gray and its tag tells an app lock ("lock_app") from a
     * firmware lock ("lock"). On a Fragment host only a LOCK_DEVICE event is posted, whatever lock
     * is.
     */
    public void lockDevice(boolean lock) {
        Log.w("lzqFirm", "2.2 lockDevice out");
        if (host instanceof Activity) {
            mIntoBt.setBackgroundColor(rootView.getResources().getColor(R.color.gray_color));
            if (lock) {
                mIntoBt.setTag(new String("lock_app"));
            } else {
                mIntoBt.setTag(new String("lock"));
            }
        } else {
            Log.w("lzqFirm", "2.2 lockDevice else send LOCK_DEVICE");
            RxBus.get().post(RxBusConstant.LOCK_DEVICE);
        }
    }


    /**
     * Reached from status -1, 1 and 3 renders, so firmware updates that are optional or absent
     * release the lock set by a forced status.
     */
    public void unLockDevice() {
        if (host instanceof Activity) {
            if (app_state != 2) {
                mIntoBt.setBackgroundResource(R.drawable.home_selector_connect_into_device);
                mIntoBt.setTag(new String("unlock"));
            }
        } else {
            // While a forced app update is pending, the Fragment path never posts the unlock
            // event, so firmware state changes cannot lift the app lock. Both paths check
            // app_state.
            if (app_state != 2) {
                RxBus.get().post(RxBusConstant.UNLOCK_DEVICE);
            }
        }
    }

    /**
     * Every state callback below passes a number to notify_check that only appears in the log; the
     * drawn state comes from updat_packet and the connection checks.
     */
    @Override
    public void hideDownLoad() {
        synchronized (stateLock) {
            Log.w("lzqFirm", "=======hideDownLoad");
            notify_check(1);
        }

    }

    @Override
    public void showLoading() {

    }

    /**
     * Only hides the spinner through unLoading.
     */
    @Override
    @Deprecated
    public void hideLoading() {
        unLoading();
    }

    @Override
    public void downloadFailed() {

    }

    /**
     * Clears the spinner before the tip so a pending tap does not stay blocked.
     */
    @Override
    public void openTheInterNet() {
        unLoading();
        tipsInternet();
    }

    /**
     * Like the other callbacks, this re-reads updat_packet; packet[5] decides whether the bar is
     * forced hidden.
     */
    @Override
    public void canUpgradeByArmStatus() {
        synchronized (stateLock) {
            Log.w("lzqFirm", " 加锁 canUpgradeByArmStatus updat_packet[5] = 0;");
            notify_check(34);
        }

    }

    @Override
    public void canNotUpgradeByArmStatus() {
        synchronized (stateLock) {
            Log.w("lzqFirm", " 解锁 canNotUpgradeByArmStatus updat_packet[5] = 1");
            notify_check(35);
        }

    }

    @Override
    public void showBodyUpdate() {
        Log.w("lzqFirm", "=======HomeFragment:showBodyUpdate");
        synchronized (stateLock) {
            notify_check(1);
        }

    }

    @Override
    public void hidebodyupdate() {
        synchronized (stateLock) {
            notify_check(2);
        }
    }

    @Override
    public void reset() {
        Log.w("lzqFirm", "=======HomeFragment:reset");
        synchronized (stateLock) {
            notify_check(100);
        }
    }

    @Override
    public void notify_state() {
        Log.w("lzqFirm", "=======HomeFragment:notify_state");
        synchronized (stateLock) {
            notify_check(101);
        }
    }

    @Override
    public void ap03Connected() {
        synchronized (stateLock) {
            notify_check(2);
        }
    }

    @Override
    public void ap03Disconnected() {
        synchronized (stateLock) {
            notify_check(3);
        }
    }

    /**
     * Both bootloader callbacks trigger the same re-evaluation; packet[4] carries the actual flag.
     */
    @Override
    public void isBootLoader() {
        synchronized (stateLock) {
            Log.w("lzqFirm", "isBootLoader updat_packet[4] = 1");
            notify_check(33);
        }

    }

    @Override
    public void isNotBootLoader() {
        synchronized (stateLock) {
            Log.w("lzqFirm", "isNotBootLoader updat_packet[4] = 0");
            notify_check(33);
        }

    }

    @Override
    public void showMcuUpdate() {
        Log.w("lzqFirm", "=======HomeFragment:showMcuUpdate");
        synchronized (stateLock) {
            notify_check(3);
        }


    }

    @Override
    public void showMcuForceUpdate() {
        Log.w("lzqFirm", "=======HomeFragment:showMcuForceUpdate");
        synchronized (stateLock) {
            notify_check(4);
        }
    }

    @Override
    public void hideMcuUpdate() {
        Log.w("lzqFirm", "=======HomeFragment:hideMcuUpdate");
        synchronized (stateLock) {
            notify_check(5);
        }
    }

    @Override
    public void showDl01Update() {
        Log.w("lzqFirm", "=======HomeFragment:showDl01Update");
        synchronized (stateLock) {
            notify_check(6);
        }
    }

    @Override
    public void showDl01ForceUpdate() {
        Log.w("lzqFirm", "=======HomeFragment:showDl01ForceUpdate");
        synchronized (stateLock) {
            notify_check(7);
        }
    }

    @Override
    public void hideDl01Update() {
        Log.w("lzqFirm", "=======HomeFragment:hideDl01Update");
        synchronized (stateLock) {
            notify_check(8);
        }
    }

    /**
     * Sets the shared static state before notify_app_check reads it, under the same lock as
     * firmware updates.
     */
    @Override
    public void showForceApp() {
        synchronized (stateLock) {
            app_state = 2;
            notify_app_check();
        }
    }

    /**
     * Optional app update; notify_app_check shows the cancelable prompt without locking.
     */
    @Override
    public void showDownloadApp() {
        synchronized (stateLock) {
            app_state = 1;
            notify_app_check();
        }

    }


    @Override
    public void showFirmwareDownLoad() {
        Log.w("lzqFirm", " ======= showFirmwareDownLoad");
        synchronized (stateLock) {
            notify_check(9);
        }
    }

    @Override
    public void showFirmwareForceDownLoad() {
        Log.w("lzqFirm", "=======showFirmwareForceDownLoad");
        synchronized (stateLock) {
            notify_check(10);
        }
    }

    @Override
    public void showBodyForceUpdate() {
        Log.w("lzqFirm", "showFirmwareForceDownLoad");
        synchronized (stateLock) {
            notify_check(13);
        }
    }

    /**
     * Reduces the packet to one status. packet[1] or packet[2] above 0 with packet[3] == 1 means
     * an upgrade, forced if either equals 2. packet[4] == 1 forces one. packet[0] == 2 forces and
     * packet[0] == 1 asks for one. hasNetwork is 0 when AP03 is connected or in bootloader, else
     * 1.
     */
    public void notify_check(int who) {
        Log.w("lzqFirm", "notify_check condition who:" + who);
        Gson gson = new Gson();
        Log.w("lzqFirm", "notify_check condition conent:" + gson.toJson(NewFirmWareManager.get().updat_packet));
        // 3: 设备未连接时的提示状态
        int status = 3;
        int hasNetwork;
        if (GCSConnectionManager.get().isAp03Connected() || NewFirmWareManager.get().isBootloader()) {
            hasNetwork = 0;
        } else {
            hasNetwork = 1;
        }
        boolean hasUpgrade = false;
        boolean hasForce = false;

        if (NewFirmWareManager.get().updat_packet[1] > 0 || NewFirmWareManager.get().updat_packet[2] > 0) {
            if (NewFirmWareManager.get().updat_packet[3] == 1) {
                hasUpgrade = true;
                if (NewFirmWareManager.get().updat_packet[1] == 2 || NewFirmWareManager.get().updat_packet[2] == 2) {
                    hasForce = true;
                }
            }
        }
        if (NewFirmWareManager.get().updat_packet[4] == 1) {
            hasUpgrade = true;
            hasForce = true;
        }

        // packet[0] is checked last and can only add flags, so it never clears a force set by
        // packet[1], packet[2] or packet[4].
        if (NewFirmWareManager.get().updat_packet[0] == 2) {
            hasUpgrade = true;
            hasForce = true;
        } else if (NewFirmWareManager.get().updat_packet[0] == 1) {
            hasUpgrade = true;
        }

        // With needDownload, status stays 3 whenever hasNetwork is 1, so the gray bar shows even
        // with no pending upgrade. For example, {0, 1, 0, 1, 0, 0} with AP03 connected gives
        // status 1, and the same packet with nothing connected gives 3.
        if (NewFirmWareManager.get().needDownload) {
            if (hasUpgrade && hasNetwork == 0) {
                status = hasForce ? 2 : 1;
                Log.w("lzqFirm", "notify_check condition:需要下载 需要更新 设备连接了 hasForce:" + hasForce);
            } else if (hasUpgrade && hasNetwork == 1) {
                Log.w("lzqFirm", "notify_check condition:需要下载 需要更新 设备未连接");
            } else if (!hasUpgrade && hasNetwork == 1) {
                Log.w("lzqFirm", "notify_check condition:需要下载 不需要更新 未连接设备");
            } else {
                Log.w("lzqFirm", "notify_check condition:需要下载 不需要更新 设备已连接");
                status = -1;
            }
        } else {
            if (hasUpgrade && hasNetwork == 0) {
                status = hasForce ? 2 : 1;
                Log.w("lzqFirm", "notify_check condition:不需要下载 需要更新 设备连接了 hasForce:" + hasForce);
            } else {
                if (hasUpgrade && hasNetwork == 1) {
                    Log.w("lzqFirm", "notify_check condition:不需要下载 需要更新 设备未连接");
                } else if (!hasUpgrade && hasNetwork == 0) {
                    Log.w("lzqFirm", "notify_check condition:不需要下载 不需要更新 设备已连接");
                } else {
                    Log.w("lzqFirm", "notify_check condition:不需要下载 不需要更新 未连接设备");
                }
                status = -1;
            }
        }

        // packet[5] == 1 hides the bar and unlocks, overriding even a forced status 2.
        if (NewFirmWareManager.get().updat_packet[5] == 1) {
            status = -1;
            Log.w("lzqFirm", "解锁 置为updat_packet[5] -1");
        }
        // The live packet array is passed on; updateBideBarStatus copies it later on the UI
        // thread, under a lock on that array.
        updateBideBarStatus(status,NewFirmWareManager.get().updat_packet);

    }

    /**
     * The copy goes into tag home_first, so click handlers read the packet as it was at the last
     * render and not the live array.
     */
    private void updateBideBarStatus(int status, byte[] notify) {
        Log.w("lzqFirm", " ======= updateBideBarStatus:"+status);
        mSideBarRootLayout.post(new Runnable() {
            @Override
            public void run() {
                byte[] packet = new byte[6];
                synchronized (NewFirmWareManager.get().updat_packet) {
                    for (int i = 0; i < notify.length; i++) {
                        packet[i] = notify[i];
                    }
                }
                Log.w("lzqFirm","setTag HomeFirm:"+new Gson().toJson(packet));
                mSideBarRootLayout.setTag(R.id.home_first, packet);
                // -1 hides the bar, keeping its layout space, and releases any firmware lock.
                if (status == -1) {
                    mSideBarRootLayout.setVisibility(View.INVISIBLE);
                    unLockDevice();
                    Log.w("lzqFirm", "updateBideBarStatus ====== -1");
                }

                // Visibility and unlocking are applied on every render. Colors, text, the click
                // handler and the close button change only when home_second differs from "3".
                if (status == 3) {

                    unLockDevice();
                    if (mSideBarRootLayout.getVisibility() != View.VISIBLE) {
                        mSideBarRootLayout.setVisibility(View.VISIBLE);
                    }

                    if (mSideBarRootLayout.getTag(R.id.home_second) == null || !mSideBarRootLayout.getTag(R.id.home_second).equals("3")) {
                        mSideBarRootLayout.setTag(R.id.home_second, "3");
                        mSideBarContent.setText(R.string.AP03_Upgrade_5);
                        mSideBarRootLayout.setBackgroundColor(rootView.getResources().getColor(R.color.grey_title));
                        mSideBarRootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkDownLoadOrUpgrade(false, (byte[]) mSideBarRootLayout.getTag(R.id.home_first));

                            }
                        });
                        if (closeBt!=null&&closeBt.getVisibility() != View.VISIBLE) {
                            closeBt.setVisibility(View.VISIBLE);
                        }
                    }
                    Log.w("lzqFirm", "updateBideBarStatus ====== 3");
                } else if (status == 2) {
                    lockDevice(false);
                    if (mSideBarRootLayout.getVisibility() != View.VISIBLE) {
                        mSideBarRootLayout.setVisibility(View.VISIBLE);
                    }
                    if (mSideBarRootLayout.getTag(R.id.home_second) == null || !mSideBarRootLayout.getTag(R.id.home_second).equals("2")) {
                        mSideBarRootLayout.setTag(R.id.home_second, "2");
                        mSideBarRootLayout.setBackgroundColor(rootView.getResources().getColor(R.color.upgrade_force));
                        mSideBarContent.setText(R.string.AP03_Upgrade_6);
                        mSideBarRootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkDownLoadOrUpgrade(true, (byte[]) mSideBarRootLayout.getTag(R.id.home_first));
                            }
                        });
                    }
                    if (closeBt!=null&&closeBt.getVisibility() == View.VISIBLE) {
                        closeBt.setVisibility(View.GONE);
                    }

                    Log.w("lzqFirm", "updateBideBarStatus ====== 2");
                } else if (status == 1) {
                    unLockDevice();
                    if (mSideBarRootLayout.getVisibility() != View.VISIBLE) {
                        mSideBarRootLayout.setVisibility(View.VISIBLE);
                    }

                    if (mSideBarRootLayout.getTag(R.id.home_second) == null || !mSideBarRootLayout.getTag(R.id.home_second).equals("1")) {
                        mSideBarRootLayout.setTag(R.id.home_second, "1");
                        mSideBarRootLayout.setBackgroundColor(rootView.getResources().getColor(R.color.blue));
                        mSideBarContent.setText(R.string.AP03_Upgrade_5);
                        mSideBarRootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkDownLoadOrUpgrade(true, (byte[]) mSideBarRootLayout.getTag(R.id.home_first));
                            }
                        });
                    }
                    if (closeBt != null&&closeBt.getVisibility() != View.VISIBLE) {
                        closeBt.setVisibility(View.VISIBLE);
                    }
                    Log.w("lzqFirm", "updateBideBarStatus ====== 1");
                }
            }
        });


    }

    /**
     * The check only runs on API 26 and above; on older versions it does nothing. Without the
     * permission it shows the explanation dialog.
     */
    private void checkPermission(Context context) {
        // 先判断是否有安装未知来源应用的权限
        Log.w("lzqApp", "checkPermission 未知安装");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = BaseApplication.getInstanceApp().getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                Log.w("lzqApp", "8.0手机已经拥有安装未知来源应用的权限，直接安装！");
            } else {
                Log.w("lzqApp", "8.0 没有权限");
                tipsNeedInstallPermissionDialog();
            }
        }
    }


    /**
     * The button has no action of its own; dismissing the dialog clears the guard and opens the
     * unknown-sources settings screen for this package through the host, with request code 1122.
     */
    public void tipsNeedInstallPermissionDialog() {
        if (checkPermissionTips != null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setMessage("需要安装权限 安装APP");
        builder.setTitle(cn.selvovan.upgrade.R.string.AP03_GeneralSetting_11);
        builder.setCancelable(false);
        builder.setPositiveButton(rootView.getContext().getString(R.string.AP03_TakeoffAndlanding_18), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        checkPermissionTips = builder.create();
        checkPermissionTips.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkPermissionTips = null;
                //注意这个是8.0新API
                Uri packageURI = Uri.parse("package:" + AppUtils.getPackageName(rootView.getContext()));
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", packageURI);
                if (host instanceof Fragment) {
                    ((Fragment) host).startActivityForResult(intent, 1122);
                } else {
                    ((Activity) host).startActivityForResult(intent, 1122);
                }
            }
        });
        checkPermissionTips.show();


    }

    /**
     * Must be paired with one of the init methods; otherwise the manager keeps calling back into
     * this presenter and its views after the host is gone.
     */
    public void onDestroy() {
        NewFirmWareManager.get().removeUpgradListener(this);
    }

    public void startDownLoadApp() {
    }
}
