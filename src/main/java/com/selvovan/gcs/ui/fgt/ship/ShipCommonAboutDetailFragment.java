/*
 * Shows a firmware "about" screen for a ship and its remote, with version rows for the app, main
 * body, remote, MCU, DL01, Wi‑Fi and serial, and drives firmware download and upgrade from those
 * rows. A presenter created in processLogic reports versions and update states back through the
 * ShipCommonAboutDetailTask.View callbacks. Version strings are stored in fields and then applied
 * to the rows through a Handler message, while show/hide callbacks post Runnables to the row
 * views. An upgrade tap goes through showW4UpgradeDialog's lock, recording and battery gates, then
 * a remind dialog, then showUpgrade's update dialog, whose result comes back to
 * warekUpdateListener. Battery levels from two listeners are cached in fields and are read only by
 * those gates.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.Unbinder;

import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.R2;
import com.selvovan.gcs.base.BaseFragment;
import com.selvovan.gcs.base.BaseHandleReference;
import com.selvovan.gcs.callback.FirmWarekUpdateListener;
import com.selvovan.gcs.manager.PVW4FirmWareUpdateManager;
import com.selvovan.gcs.model.net.FirmwareQueryModel;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.ui.fgt.ship.task.ShipCommonAboutDetailTask;
import com.selvovan.gcs.update.FirmwareUpdateErrorDialogFragment;
import com.selvovan.gcs.update.FirmwareUpdateRemindDialogFragment;
import com.selvovan.gcs.update.PVW4FirmWareUpdateDialogFragment;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.ApkUtils;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.gcs.view.AboutVersionView;
import com.selvovan.gcs.view.download.PVW4FirmwareDownloadFragment;
import com.selvovan.gcs.view.ship.shipcallback.ElectricQuantityModel;
import com.selvovan.gcs.view.ship.shipcallback.Mt03RemoteControlBatterySurplusHelper;
import com.selvovan.natives.JniDl01Native;
import com.selvovan.natives.callback.RemoteControlCallback;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.selvovan.natives.connect.W49342ConnectSdk;
import com.selvovan.natives.param.ElecgtricQuantityParam;

import java.io.File;
import java.util.ArrayList;

/**
 * Row views are injected through ButterKnife R2 ids, so they are usable only after setContentView
 * in initView; unbinder is never assigned here.
 */
public class ShipCommonAboutDetailFragment extends BaseFragment implements ShipCommonAboutDetailTask.View {

    Unbinder unbinder;
    private static final String TAG = "devUpdate";
    /**
     * Created in processLogic, so onResume and onDestroyView assume processLogic has already run.
     */
    private ShipCommonAboutDetailTask.Presenter mPresenter;
    @BindView(R2.id.remote_update_content)
    View remote_update_content;
    @BindView(R2.id.version_app)
    AboutVersionView versionApp;
    @BindView(R2.id.version_main)
    AboutVersionView versionMain;
    @BindView(R2.id.version_remote)
    AboutVersionView versionRemote;
    @BindView(R2.id.version_mcu)
    AboutVersionView versionMcu;
    @BindView(R2.id.version_dl01)
    AboutVersionView versionDl01;
    @BindView(R2.id.version_wifi)
    AboutVersionView versionWifi;
    @BindView(R2.id.version_serial)
    AboutVersionView versionSerial;

    /**
     * Latest version strings from the presenter; each is written before its Handler message is
     * sent, so dealWithMessage reads the value belonging to that message.
     */
    private String mBodyVersion, mPSN;
    private String mRemoteWifiVersion;
    private String mRemoteMCUVersion;
    private String mRemoteDL01Version;
    /**
     * Set in showW4UpgradeDialog and read later in the remind dialog's positive click, so a newer
     * showW4UpgradeDialog call replaces the note an older open dialog will pass on.
     */
    String releaseNote = "";
    /**
     * Handler message ids; each id selects the one row that dealWithMessage updates.
     */
    private static final int GET_BODY_VERSION = 100;
    private static final int GET_REMOTE_WIFI_VERSION = 101;
    private static final int GET_REMOTE_WCU_VERSION = 102;
    private static final int GET_REMOTE_DL01_VERSION = 103;
    private static final int PSN_VERSION = 109;


    /**
     * Forwards every message to dealWithMessage on the handler's looper; onDestroyView clears its
     * queue.
     */
    private ShipAboutHandler mHandler = new ShipAboutHandler(this);

    private static class ShipAboutHandler extends BaseHandleReference<ShipCommonAboutDetailFragment> {

        ShipAboutHandler(ShipCommonAboutDetailFragment activity) {
            super(activity);
        }

        @Override
        public void referenceHandleMessage(ShipCommonAboutDetailFragment aboutFragment, Message msg) {
            aboutFragment.dealWithMessage(msg);
        }
    }

    /**
     * Runs on the handler's thread and returns early once the fragment has no activity, so a late
     * version callback does not touch the rows after detachment.
     */
    private void dealWithMessage(Message message) {
        if (getActivity() == null) {
            return;
        }
        switch (message.what) {
            case GET_BODY_VERSION:
                versionMain.setVersion(mBodyVersion);
                break;
            case GET_REMOTE_WIFI_VERSION:
                versionWifi.setVersion(mRemoteWifiVersion);
                break;
            case GET_REMOTE_WCU_VERSION:
                // A version string equal to "1000" leaves the MCU row showing whatever it had
                // before.
                if (!mRemoteMCUVersion.equals("1000")) {
                    versionMcu.setVersion(mRemoteMCUVersion);
                }
                break;
            case GET_REMOTE_DL01_VERSION:
                versionDl01.setVersion(mRemoteDL01Version);
                break;
            case PSN_VERSION:
                versionSerial.setVersion(mPSN);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the layout; when the connection type reports 2 the Wi‑Fi row is hidden, though its
     * listener and callbacks still run on the hidden view.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.gcs_ship_common_about_detail);
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
            versionWifi.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter is added as a lifecycle observer right after creation, so it follows this
     * fragment's lifecycle events from then on.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter = ShipCommonAboutDetailTask.create(this);
        //绑定生命周期 监听
        getLifecycle().addObserver(mPresenter);
        // Shows the cached PSN right away; getPsnSucceed may later replace it through the
        // PSN_VERSION message.
        mPSN = SPHelperUtils.getInstance().getPsn();
        versionSerial.setVersion(mPSN);

        // initData registers the battery listeners and sets row titles before initListener
        // attaches the upgrade taps that read those batteries.
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    /**
     * Tells the presenter first, then drops pending version messages and unregisters both battery
     * sources added in initData, so no callback updates rows of a destroyed view.
     */
    @Override
    public void onDestroyView() {
        mPresenter.onDestroy(this);
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        ElectricQuantityModel.get().removeObservers(this);
        Mt03RemoteControlBatterySurplusHelper.get().removeListener(surplusListener);
    }

    /**
     * Attaches the upgrade taps for the DL01, MCU and Wi‑Fi rows; each checks its own link state
     * and either opens the upgrade flow with the type code or shows the AP03_Upgrade_52 toast.
     */
    private void initListener() {
        versionDl01.setOnAboutVersionListener(new AboutVersionView.OnAboutVersionListener() {
            @Override
            public void onDownload() {
                Log.e(TAG, "onDownload: ");
            }

            @Override
            public void onUpgrade() {
                Log.e(TAG, "onUpgrade: ");
                // Only a ground status of exactly 100 lets the DL01 upgrade (type 4) start.
                if (Dl01ConnectSDK.get().getGroundStatus() == 100) {
                    showW4UpgradeDialog(false, 4, "");
                } else {
                    ToastUtil.shortToast(mContext, getString(R.string.AP03_Upgrade_52));
                }


            }
        });

        versionMcu.setOnAboutVersionListener(new AboutVersionView.OnAboutVersionListener() {
            @Override
            public void onDownload() {
            }

            @Override
            public void onUpgrade() {
                Log.e(TAG, "onUpgrade: ");
                // Either a remote connect state of 9 or a last bootloader status of 0 is enough to
                // start the MCU upgrade (type 2).
                if (ConnectRemoteSDK.get().getConnectState() == 9 || PVW4FirmWareUpdateManager.lastBootloaderStatus == 0) {
                    showW4UpgradeDialog(false, 2, "");
                } else {
                    ToastUtil.shortToast(mContext, getString(R.string.AP03_Upgrade_52));
                }
            }
        });

        versionWifi.setOnAboutVersionListener(new AboutVersionView.OnAboutVersionListener() {
            @Override
            public void onDownload() {
            }

            @Override
            public void onUpgrade() {
                Log.e(TAG, "onUpgrade: ");
                // The Wi‑Fi upgrade (type 3) starts only while the Wi‑Fi SDK's connectStatus is 0.
                if (W49342ConnectSdk.get().connectStatus == 0) {
                    showW4UpgradeDialog(false, 3, "");
                } else {
                    ToastUtil.shortToast(mContext, getString(R.string.AP03_Upgrade_52));
                }
            }
        });
    }

    @Override
    public void hideContent() {

    }


    /**
     * Registers the remote battery listener and the body battery observer, then sets titles; only
     * the MCU and Wi‑Fi rows hide their dividers.
     */
    private void initData() {
        Mt03RemoteControlBatterySurplusHelper.get().addListener(surplusListener);
        initSystemStatusListener();
        versionRemote.setTitle(getString(R.string.PVW4_GeneralSetting_82));
        versionApp.setTitle(getString(R.string.PVW4_GeneralSetting_79));
        versionApp.setVersion(ApkUtils.getVersionName(getContext()));
        versionMain.setTitle(getString(R.string.PVW4_GeneralSetting_81));
        versionMcu.setTitle(getString(R.string.PVW4_GeneralSetting_123));
        versionMcu.hideDivider();
        versionWifi.setTitle(getString(R.string.PVW4_GeneralSetting_124));
        versionWifi.hideDivider();
        versionDl01.setTitle(getString(R.string.PVW4_GeneralSetting_125));

        versionSerial.setTitle(getString(R.string.PVW4_GeneralSetting_83));
    }

    /**
     * Stores the version and defers the row update to the Handler, so this callback may be called
     * from any thread with a looper-bound handler.
     */
    @Override
    public void getMainBodyVersionSucceed(String version) {
        mBodyVersion = version;
        mHandler.sendEmptyMessage(GET_BODY_VERSION);
    }

    @Override
    public void getPsnSucceed(String version) {
        Log.e("devUpdate", "getPsnSucceed: " + version);
        mPSN = version;
        mHandler.sendEmptyMessage(PSN_VERSION);
    }


    @Override
    public void getRemoteMCUVersionSucceed(String version) {
        Log.w("devMcu", " detail getRemoteMCUVersionSucceed:" + version);
        mRemoteMCUVersion = version;
        mHandler.sendEmptyMessage(GET_REMOTE_WCU_VERSION);

    }


    @Override
    public void showBodyDownLoad(ArrayList<String> fileName, String size, String md5, String version) {
    }


    /**
     * Shows the remote download button; its tap only sets type to 1 and logs a "fileName md5"
     * entry, without opening a download dialog.
     */
    @Override
    public void showRemoteDownLoad(String fileName, String size, String md5, String version) {
        versionRemote.showDownload();
        versionRemote.setOnAboutVersionListener(new AboutVersionView.OnAboutVersionListener() {
            @Override
            public void onDownload() {
                type = 1;
                ArrayList<String> list = new ArrayList<>();
                list.add(fileName + " " + md5);
                L.w("devVersion", "remoteurl" + list.get(0));
            }

            @Override
            public void onUpgrade() {

            }
        });
    }


    /**
     * Shows the remote download button wired to the standard download dialog, using the remote
     * size and release note held in PVW4FirmWareUpdateManager.State and no zip path.
     */
    @Override
    public void showRemoteDownLoad(boolean isAuto) {
        versionRemote.showDownload();
        versionRemote.setOnAboutVersionListener(new AboutVersionView.OnAboutVersionListener() {
            @Override
            public void onDownload() {
                //使用默认弹窗下载
                type = 1;

                // type is 1 here, so showFirmwareDownload picks the Upgrade_57 title and reports
                // success as download type 1.
                showFirmwareDownload(type, PVW4FirmWareUpdateManager.State.remoteDownLoadSize,
                        PVW4FirmWareUpdateManager.State.remoteReleaseNote, "", isAuto);
            }

            @Override
            public void onUpgrade() {

            }
        });
    }

    /**
     * Posted to the container so it runs on the UI thread; it hides the remote download button and
     * makes the remote update container visible.
     */
    @Override
    public void hideRemoteDownLoad() {
        remote_update_content.post(new Runnable() {
            @Override
            public void run() {
                versionRemote.hideDownload();
                remote_update_content.setVisibility(View.VISIBLE);
                remote_update_content.requestLayout();
            }
        });
    }

    @Override
    public void showBodyUpdate(String fileName) {

    }

    /**
     * Makes the shared remote update container visible if it is not yet, then shows the MCU
     * upgrade button; the DL01 and Wi‑Fi variants below follow the same pattern.
     */
    @Override
    public void showMcuUpdate() {
        versionMcu.post(new Runnable() {
            @Override
            public void run() {
                if (remote_update_content.getVisibility() != View.VISIBLE) {
                    remote_update_content.setVisibility(View.VISIBLE);
                }
                versionMcu.showUpdate();
                remote_update_content.requestLayout();
            }
        });
    }

    @Override
    public void showDl01Update() {
        versionDl01.post(new Runnable() {
            @Override
            public void run() {
                if (remote_update_content.getVisibility() != View.VISIBLE) {
                    remote_update_content.setVisibility(View.VISIBLE);
                }
                versionDl01.showUpdate();
                remote_update_content.requestLayout();
            }
        });

    }

    @Override
    public void showWifiUpdate() {
        versionWifi.post(new Runnable() {
            @Override
            public void run() {
                if (remote_update_content.getVisibility() != View.VISIBLE) {
                    remote_update_content.setVisibility(View.VISIBLE);
                }
                versionWifi.showUpdate();
                remote_update_content.requestLayout();
            }
        });

    }


    /**
     * Posted to the main row, which sets type to 2 and shows the body download button whose tap
     * opens the download dialog with the body size, note and zip name.
     */
    @Override
    public void showBodyDownLoad() {
        versionMain.post(new Runnable() {
            @Override
            public void run() {
                //使用默认弹窗下载
                type = 2;
                L.w("devState", "showDownload");
                versionMain.showDownload();
                versionMain.setOnAboutVersionListener(new AboutVersionView.OnAboutVersionListener() {
                    @Override
                    public void onDownload() {
                        // type is set to the body value when the button is clicked, since the
                        // shared field may have been changed after this listener was set.
                        type = body;
                        showFirmwareDownload(type, PVW4FirmWareUpdateManager.State.bodyDownLoadSize,
                                PVW4FirmWareUpdateManager.State.bodyReleaseNote, PVW4FirmWareUpdateManager.State.BODYZIPNAME, false);
                    }

                    @Override
                    public void onUpgrade() {

                    }
                });
            }
        });
    }

    /**
     * Switches the main row from download to upgrade only if the ship is connected when the
     * Runnable runs; otherwise the row keeps its current state.
     */
    @Override
    public void showBodyUpdate() {
        versionMain.post(new Runnable() {
            @Override
            public void run() {
                if (GCSConnectionManager.get().isShipConnected()) {
                    versionMain.hideDownload();
                    L.w("devState", "showUpdate");
                    versionMain.showUpdate();
                    versionMain.setOnAboutVersionListener(new AboutVersionView.OnAboutVersionListener() {
                        @Override
                        public void onUpgrade() {
                            // Connection is checked again at tap time, since it may have dropped
                            // after the button was shown.
                            if (GCSConnectionManager.get().isShipConnected()) {
                                showW4UpgradeDialog(false, 1, PVW4FirmWareUpdateManager.State.BODYZIPNAME);
                            } else {
                                ToastUtil.shortToast(mContext, getString(R.string.AP03_Upgrade_52));
                            }
                        }

                        @Override
                        public void onDownload() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Posted to the main row so presenter or listener failures can open the error dialog from the
     * UI thread.
     */
    @Override
    public void showErrorDialog(int type, int errorCode) {
        versionMain.post(new Runnable() {
            @Override
            public void run() {
                showFirmWareErrorDialog(type, errorCode);
            }
        });
    }


    @Override
    public void hideBodyDownLoad() {
        versionMain.post(new Runnable() {
            @Override
            public void run() {
                L.w("devState", "hideDownload");
                versionMain.hideDownload();
            }
        });
    }

    @Override
    public void hideBodyUpdate() {
        versionMain.post(new Runnable() {
            @Override
            public void run() {
                L.w("devState", "hideUpdate");
                versionMain.hideUpdate();
            }
        });
    }

    @Override
    public void showMcuLoading() {
        versionMcu.showLoading();
    }

    @Override
    public void hidMcuLoading() {
        versionMcu.hideLoading();
    }


    @Override
    public void showDl01Loaing() {
        versionDl01.showLoading();
    }

    @Override
    public void hideDl01Loading() {
        versionDl01.hideLoading();
    }

    @Override
    public void showMainLoading() {
        versionMain.showLoading();
    }

    @Override
    public void hideMainLoading() {
        versionMain.hideLoading();
    }

    @Override
    public void showWifiLoading() {
        versionWifi.showLoading();
    }

    @Override
    public void hideWifiLoading() {
        versionWifi.hideLoading();
    }

    /**
     * errorCode is not used; the MCU upgrade button is simply hidden on the UI thread.
     */
    @Override
    public void hideMcuUpdate(int errorCode) {
        versionMcu.post(new Runnable() {
            @Override
            public void run() {
                versionMcu.hideUpdate();
            }
        });
    }

    @Override
    public void getRemoteOnlineVersionSucceed(FirmwareQueryModel mFirmwareQueryModel) {

    }

    @Override
    public void getRemoteUpdateSucceed() {

    }

    @Override
    public void getVEHOnlineVersionSucceed(FirmwareQueryModel mFirmwareQueryModel) {

    }

    @Override
    public void getRemoteWifiVersionSucceed(String version) {
        mRemoteWifiVersion = version;
        mHandler.sendEmptyMessage(GET_REMOTE_WIFI_VERSION);
    }

    @Override
    public void getRemoteDL01VersionSucceed(String version) {
        mRemoteDL01Version = version;
        mHandler.sendEmptyMessage(GET_REMOTE_DL01_VERSION);
    }

    @Override
    public void hideWifiUpdate() {
        versionWifi.post(new Runnable() {
            @Override
            public void run() {
                versionWifi.hideUpdate();
            }
        });
    }

    @Override
    public void hideDl01Update() {
        versionDl01.post(new Runnable() {
            @Override
            public void run() {
                versionDl01.hideUpdate();
            }
        });
    }

    /**
     * Keeps a shallow clone of the file list as the main row's tag; showUpgrade later reads that
     * tag and passes it to the update dialog, so it is null if this never ran.
     */
    @Override
    public void storeTheFiles(ArrayList<File> files) {

        versionMain.post(new Runnable() {
            @Override
            public void run() {
                Log.w("devW4Firm", " detailFragment storeTheFiles：" + files.size());
                versionMain.setTag(files.clone());
            }
        });
    }

    /**
     * Firmware kind picked by the download flow: the remote paths set 1, the body paths set 2.
     */
    int type = 0;
    final int remote = 1;
    final int body = 2;

    /**
     * Receives the update dialog's result; its type parameter shadows the field of the same name.
     */
    FirmWarekUpdateListener warekUpdateListener = new FirmWarekUpdateListener() {
        @Override
        public void onUpdateSucceed(int type) {
            // After a successful type 1 update, switchMCSX sends "0" through the native operation
            // before the presenter is told and both manager states are reset.
            if (type == 1) {
                switchMCSX("0");
            }
            mPresenter.onUpdateSucceed(type);
            //重置一下数据
            PVW4FirmWareUpdateManager.getInstance().initBody();
            PVW4FirmWareUpdateManager.getInstance().initRemote(3);
        }

        @Override
        public void onUpdateFailed(int type, int errorCode) {
            mPresenter.onUpdateFailed(type);
            showErrorDialog(type, errorCode);
        }

    };

    /**
     * Refuses to open the update dialog within 25 seconds of dophine_current_time; e.g. 10000 ms
     * elapsed gives (25000 - 10000) / 1000 = 15 seconds in the toast.
     */
    private void showUpgrade(int type, String fileName, String notes) {
        long elapsed = System.currentTimeMillis() - PVW4FirmWareUpdateManager.dophine_current_time;
        if (elapsed < 25000) {
            ToastUtil.longToast(getContext(), " Camera is restarting, please wait about " + (25000 - elapsed) / 1000 + " seconds.");
            return;
        }
        String url;
        // Type 1 uses the body zip path; types 2, 3 and 4 all use the remote base path.
        if (1 == type) {
            url = PVW4FirmWareUpdateManager.State.BODYZIPPATH;
        } else {
            url = PVW4FirmWareUpdateManager.State.REMOTEBASEPATH;

        }

        // Built and shown on the UI thread through the main row, which also guarantees the
        // file-list tag written by storeTheFiles' earlier post is visible.
        versionMain.post(new Runnable() {
            @Override
            public void run() {
                Log.w("devW4Firm", " detailFragment storeTheFiles：" + (versionMain.getTag() == null));
                PVW4FirmWareUpdateDialogFragment fragment = PVW4FirmWareUpdateDialogFragment.newInstance(notes, type, url, fileName, (ArrayList<File>) versionMain.getTag());
                fragment.show(getFragmentManager(), "PVW4FirmWareUpdateDialogFragment");
                fragment.setUpdateListener(warekUpdateListener);
            }
        });


    }

    /**
     * Passes operation 7 with the given value and a third argument of 1 to the native DL01 layer.
     */
    public void switchMCSX(String value) {
        Log.w("devFirm", "修改带宽:" + value);
        JniDl01Native.setGetOperation(7, value, 1);
    }

    /**
     * Gates are checked in order, each showing an error code and returning: a ShipMainActivity
     * whose shipLocked is false gives 104, recording gives 105, low battery gives 103; only then
     * is the remind dialog shown.
     */
    public void showW4UpgradeDialog(boolean isUpgrade, int type, String zipName) {
        Log.w("devTye", "type = " + type);
        //1: body  2: mcu  3:wifi 4:dl
        if (getActivity() instanceof ShipMainActivity && !((ShipMainActivity) getActivity()).shipLocked) {
            //有锁也不让升级
            Log.w("devW4_firm_download", " 有锁 不让升级");
            showErrorDialog(104, -1);
            return;
        }

        if (getActivity() instanceof ShipMainActivity && ((ShipMainActivity) getActivity()).getShipCameraMenuView().isRecording()) {
            //正在录像不让升级
            Log.w("devW4_firm_download", " 正在录像 不让升级");
            showErrorDialog(105, -1);
            return;
        }

        // For the body (type 1), body battery below 50 blocks; since currentBodyBattary starts at
        // -1, a body upgrade is refused until the first battery value arrives.
        if (type == 1) {
            if (currentBodyBattary < 50) {//机身50 电量 直接不让
                Log.w("devW4_firm_download", " 电量不行 ");
                showErrorDialog(103, -1);
                return;
            }
            // A remote battery of -1 means no reading yet and is let through; e.g. 40 is refused
            // and 50 passes.
            if (currentRemoteBattary != -1 && currentRemoteBattary < 50) {//连了空号 没电量
                Log.w("devW4_firm_download", " 遥控器 电量不行 ");
                showErrorDialog(103, -1);
                return;
            }
        } else {
            if (currentRemoteBattary != -1 && currentRemoteBattary < 50) {
                showErrorDialog(103, -1);
                return;
            }
        }

        // Type 1 uses the body release note; every other type uses the remote release note.
        if (type == 1) {
            releaseNote = mPresenter.getBodyReleaseNote();
        } else {
            releaseNote = mPresenter.getRemoteReleaseNote();
        }
        // The remind dialog's positive button leads to showUpgrade with the same type and zip
        // name; the negative button does nothing.
        FirmwareUpdateRemindDialogFragment instance = new FirmwareUpdateRemindDialogFragment();
        instance.show(getFragmentManager(), "FirmwareUpdateRemindDialogFragment");
        instance.setOnDialogListener(new FirmwareUpdateRemindDialogFragment.OnDialogListener() {

            @Override
            public void onPositiveClick() {
                showUpgrade(type, zipName, releaseNote);

            }

            @Override
            public void onNegativeClick() {

            }
        });

        // With isUpgrade true the remind dialog shows only its confirm button; every call site
        // here passes false.
        if (isUpgrade) {
            instance.showSingleSureBtn();
        }

    }

    /**
     * Opens the download dialog in the child fragment manager; type 1 gets the Upgrade_57 title
     * and any other type gets Upgrade_55.
     */
    private void showFirmwareDownload(int type, String size, String notes, String zipPath, boolean isAuto) {

        PVW4FirmwareDownloadFragment pVW4FirmwareDownloadFragment = PVW4FirmwareDownloadFragment.newInstance(type == 1 ? getString(R.string.Upgrade_57) : getString(R.string.Upgrade_55),
                size, type, notes, zipPath, isAuto);
        pVW4FirmwareDownloadFragment.show(getChildFragmentManager(), "PVW4FirmwareDownloadFragment");
        pVW4FirmwareDownloadFragment.setOnFirmwareDownloadListener(new PVW4FirmwareDownloadFragment.OnFirmwareDownloadListener() {
            @Override
            public void onSucceed(int downloadType) {
                Log.w("devW4_firm_download", "downloadSuccess==== type:" + downloadType);
                pVW4FirmwareDownloadFragment.dismissAllowingStateLoss();
                // Download type 1 hides the remote download button and asks the presenter to
                // recheck the remote; any other type hides the body download and rechecks the
                // body.
                if (downloadType == 1) {
                    hideRemoteDownLoad();
                    mPresenter.checkTheRemoteState();
                } else {
                    hideBodyDownLoad();
                    mPresenter.checkTheBodyState();
                }


            }

            @Override
            public void onCancel() {
                pVW4FirmwareDownloadFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onFailed(int errorType, String errorCode) {
                // Posted to the main row so the 102 error dialog and the dismissal run on the UI
                // thread.
                versionMain.post(new Runnable() {
                    @Override
                    public void run() {
                        showErrorDialog(102, -1);
                        pVW4FirmwareDownloadFragment.dismissAllowingStateLoss();
                    }
                });

            }

            @Override
            public void onExist() {
                pVW4FirmwareDownloadFragment.dismissAllowingStateLoss();
            }
        });
    }

    //错误dialog
    private void showFirmWareErrorDialog(int type, int errorCode) {

        // Both buttons only dismiss the dialog; type and errorCode just select what it shows.
        FirmwareUpdateErrorDialogFragment errorFragment = FirmwareUpdateErrorDialogFragment.newInstance(type, errorCode);
        errorFragment.show(getChildFragmentManager(), "firmwareUpdateErrorDialogFragment");
        errorFragment.setOnClickListener(new FirmwareUpdateErrorDialogFragment.OnClickListener() {
            @Override
            public void onPositive() {
                errorFragment.dismiss();
            }

            @Override
            public void onCancel() {
                errorFragment.dismiss();
            }
        });
    }

    /**
     * Latest battery percentages, -1 until the first report; only showW4UpgradeDialog reads them.
     */
    private int currentRemoteBattary = -1;
    private int currentBodyBattary = -1;

    /**
     * Observes with this fragment as owner, so updates stop with the fragment's lifecycle as well
     * as through the explicit removal in onDestroyView.
     */
    private void initSystemStatusListener() {

        ElectricQuantityModel.get().observe(this, new Observer<ElecgtricQuantityParam>() {
            @Override
            public void onChanged(ElecgtricQuantityParam params) {
                currentBodyBattary = params.battery_remaining;
            }
        });

    }

    /**
     * 遥控器电量的回调
     */
    RemoteControlCallback.Mt03RemoteControlBatterySurplusListener surplusListener = new RemoteControlCallback.Mt03RemoteControlBatterySurplusListener() {
        @Override
        public void mt03RemoteControlBatterySurplus(int progress) {
            // Stores the raw progress value, which the 50 threshold in showW4UpgradeDialog
            // compares against.
            currentRemoteBattary = progress;
        }
    };
}
