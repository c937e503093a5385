/*
 * On start the screen checks the charge of each device the chosen type involves, and if one is too
 * low it shows the low-power dialog instead of installing. Otherwise it starts the body install on
 * a worker thread or starts the remote install, and the native SDK reports progress and outcome
 * through the listener methods implemented here. Outcomes go through onUpgradeResult, which for
 * type 2 chains the remote install after a successful body install and otherwise ends once, sets
 * the manager's NotUpgrading flag back to true and opens the result screen. While NotUpgrading is
 * false the back key is ignored, and onDestroy detaches this screen from the SDK.
 */
package cn.selvovan.upgrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.utils.Log;
import com.selvovan.base.views.CircleProgressBar;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.JniAp03Native;
import com.selvovan.natives.JniDl01Native;
import com.selvovan.natives.JniRemoteNative;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.callback.RemoteStatusCallback;
import com.selvovan.natives.callback.UpgradeCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.selvovan.gcs.utils.FileUtil;
import cn.selvovan.upgrade.R;
import cn.selvovan.upgrade.fragment.FirmwareUpgradeLowPowerFragment;
import cn.selvovan.upgrade.manager.CommonCallBack;
import cn.selvovan.upgrade.manager.FirmWareUtils;
import cn.selvovan.upgrade.manager.NewFirmWareManager;
import cn.selvovan.upgrade.model.entity.Firmware;

/**
 * Installs the downloaded firmware: param_update_type 0 the aircraft body (the items packed into
 * one zip for the integrated upgrade), 1 the remote controller (MCU, then DL01), 2 both. Shows the
 * progress, then the result screen.
 */
@Route(path = "/upgrade/FirmwareUpgradeActivity")
public class FirmwareUpgradeActivity extends BaseActivity implements
        UpgradeCallback.Ap03NotifyOnIntegrationUpgradeStatusListener,
        RemoteStatusCallback.Ap03NotifyOnRemoteMcuUpgradeStatusListener,
        RemoteStatusCallback.RemoteDl01UpgradeStatusListener {

    private static final String logTag = "devFirm";
    /** The install dialogs and strings ask for at least this much charge. */
    private static final int MIN_POWER = 50;

    private CircleProgressBar mProgressBar;
    private TextView mStatusTv;
    /**
     * 0 is body, 1 is remote, 2 is body then remote, read from "param_update_type".
     */
    private int mType;
    /**
     * Set when the body part of a type 2 install has succeeded, so the next success means the
     * remote part has succeeded too.
     */
    private boolean mBodyDone;
    /**
     * Set by the first final result, after which later callbacks are ignored.
     */
    private boolean mFinished;
    /**
     * DL01 file still waiting to be installed after the MCU; null once its install has started or
     * when there is none.
     */
    private File mDl01File;

    @Override
    protected int getLayoutRes() {
        return R.layout.upgrade_firmware_install_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mProgressBar = findViewById(R.id.upgrade_install_progress);
        mStatusTv = findViewById(R.id.upgrade_install_status);
    }

    @Override
    protected void initData() {
        mType = getIntent().getIntExtra("param_update_type", 0);
        Log.w(logTag, "FirmwareUpgradeActivity type:" + mType);
        // The charge values come from static fields of the native wrappers, and -1 is never
        // treated as low.
        int battery = (int) JniAp03Native.ele;
        int remote = (int) JniRemoteNative.ele;
        // Body charge counts only when the body is installed (types 0 and 2), and remote charge
        // only for types 1 and 2.
        boolean bodyLow = mType != 1 && battery != -1 && battery < MIN_POWER;
        boolean remoteLow = mType != 0 && remote != -1 && remote < MIN_POWER;
        if (bodyLow || remoteLow) {
            FirmwareUpgradeLowPowerFragment dialog = FirmwareUpgradeLowPowerFragment.newInstance(battery, remote,
                    bodyLow && remoteLow ? 1 : bodyLow ? 0 : 2);
            dialog.setOnCloseListener(this::finish);
            dialog.show(getSupportFragmentManager(), "FirmwareUpgradeLowPowerFragment");
            return;
        }
        if (mType == 1) {
            // Type 1 clears NotUpgrading here, while for types 0 and 2 the body thread clears it
            // after packing.
            NewFirmWareManager.get().NotUpgrading = false;
            startRemoteUpgrade();
        } else {
            startBodyUpgrade();
        }
    }

    private void startBodyUpgrade() {
        showStatus(R.string.AP03_Upgrade_45);
        // Packing copies every firmware file, so it runs off the UI thread; outcomes come back
        // through onUpgradeResult, which moves UI work to the main thread.
        new Thread(() -> {
            // The items are gathered while version reads still run (NotUpgrading), then reads stop.
            File zip = packBodyZip();
            NewFirmWareManager.get().NotUpgrading = false;
            if (zip == null) {
                Log.w(logTag, "no complete body firmware to install");
                // Failures found on this side are reported with error code -1.
                onUpgradeResult(false, -1);
                return;
            }
            // The listener is registered before integrationUpgrade starts, so the first status is
            // not missed.
            PVSDK_AP03_API.getInstance().setAp03NotifyOnIntegrationUpgradeStatusListener(this);
            // A non-zero return means the install did not start, and the result screen then shows
            // a failure with code -1.
            if (PVSDK_AP03_API.getInstance().integrationUpgrade(zip.getAbsolutePath()) != 0) {
                onUpgradeResult(false, -1);
            }
        }, "FirmwareUpgrade").start();
    }

    /**
     * Packs every complete item folder (EGGX/&lt;TYPE&gt;/&lt;ver&gt;#&lt;force&gt;#1) into
     * EGGX_INSTALL/&lt;zip name&gt;.zip, one folder per item type; null when nothing is ready.
     */
    private File packBodyZip() {
        NewFirmWareManager manager = NewFirmWareManager.get();
        List<Firmware> items = manager.getZipFiles();
        File installDir = new File(NewFirmWareManager.AP03_BODY_INSTALL_PATH);
        // The install folder is emptied first, so only this run's zip is in it.
        FileUtil.deleteDir(installDir);
        FileUtil.createDir(installDir.getAbsolutePath());
        File zip = new File(installDir, manager.getZipName() + ".zip");
        int packed = 0;
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (Firmware item : items) {
                File[] files = item.file_abs == null ? null : new File(item.file_abs).listFiles();
                // listFiles() returns null when the path is not a readable folder; such items, and
                // those FirmWareUtils does not report as complete, are skipped.
                if (files == null || !FirmWareUtils.theFileIsComplete(item.file_abs)) {
                    continue;
                }
                for (File f : files) {
                    out.putNextEntry(new ZipEntry(item.hardware_type + "/" + f.getName()));
                    try (FileInputStream in = new FileInputStream(f)) {
                        byte[] buf = new byte[8192];
                        int n;
                        // The file is copied in 8 KB blocks until read returns -1 at end of file.
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                    out.closeEntry();
                }
                packed++;
            }
        } catch (IOException e) {
            Log.w(logTag, "packBodyZip " + e);
            return null;
        }
        // When no item was complete, null is returned even though an empty zip was created.
        return packed == 0 ? null : zip;
    }

    private void startRemoteUpgrade() {
        showStatus(R.string.AP03_Upgrade_46);
        NewFirmWareManager manager = NewFirmWareManager.get();
        File mcu = manager.getRemoteMT03File();
        mDl01File = manager.getRemoteDL01File();
        // With an MCU file, DL01 waits until the MCU jump succeeds; without one, DL01 starts at
        // once; with neither, the install fails with code -1.
        if (mcu != null) {
            PVSDK_AP03_API.getInstance().setAp03NotifyOnRemoteMcuUpgradeStatusListener(this);
            if (PVSDK_AP03_API.getInstance().mcuUpgrade(mcu.getAbsolutePath()) != 0) {
                onUpgradeResult(false, -1);
            }
        } else if (mDl01File != null) {
            startDl01Upgrade();
        } else {
            onUpgradeResult(false, -1);
        }
    }

    private void startDl01Upgrade() {
        File file = mDl01File;
        // Cleared before starting, so a later MCU jump callback cannot start DL01 a second time
        // and MCU progress is no longer halved.
        mDl01File = null;
        // The folder is named <version>#<force>#1.
        String version = file.getParentFile().getName().split("#")[0];
        // The flag follows the connection type: type 3 gives 0, type 1 gives 1, and any other type
        // gives 2.
        int flag = 1;
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 3) {
            flag = 0;
        } else if (GCSConnectionManager.ConnectionType.getCurrentType() != 1) {
            flag = 2;
        }
        PVSDK_AP03_API.getInstance().setRemoteDl01UpgradeStatusListener(this);
        JniDl01Native.UpdateDl01(file.getAbsolutePath(), "root", "PASSWORD_PLACEHOLDER", flag, version);
    }

    private void showStatus(int textRes) {
        // Both helpers post to the UI thread so they can be called from any thread.
        runOnUiThread(() -> mStatusTv.setText(textRes));
    }

    private void showProgress(int percent) {
        runOnUiThread(() -> mProgressBar.setProgress(percent));
    }

    private void onUpgradeResult(boolean success, int errorCode) {
        if (mFinished) {
            return;
        }
        // In a type 2 install, a body success sets mBodyDone, resets the bar and starts the remote
        // install on the UI thread; the next success or any failure then ends the whole install.
        if (success && mType == 2 && !mBodyDone) {
            mBodyDone = true;
            runOnUiThread(() -> {
                mProgressBar.setProgress(0);
                startRemoteUpgrade();
            });
            return;
        }
        mFinished = true;
        // Remote info is cleared whenever the remote was part of the install (types 1 and 2),
        // whatever the result.
        if (mType != 0) {
            NewFirmWareManager.get().clearRemoteInfo();
        }
        // NotUpgrading goes back to true so that version reads resume and the back key is allowed
        // again.
        NewFirmWareManager.get().NotUpgrading = true;
        runOnUiThread(() -> {
            Intent intent = new Intent(this, FirmWareUpgradeFinishActivity.class);
            // UPGRADE_RES is 0 for success and 1 for failure, and the error code is added only on
            // failure.
            intent.putExtra(NewFirmWareManager.UPGRADE_RES, success ? 0 : 1);
            if (!success) {
                intent.putExtra(NewFirmWareManager.ERROR_CODE, errorCode);
            }
            intent.putExtra(NewFirmWareManager.UPDATE_DEVICE, mType);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving is allowed only once the install has ended.
        if (mFinished || NewFirmWareManager.get().NotUpgrading) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        PVSDK_AP03_API api = PVSDK_AP03_API.getInstance();
        // Each listener is cleared only if it is still this screen, so a listener registered by
        // another screen is left in place.
        if (api.getAp03NotifyOnIntegrationUpgradeStatusListener() == this) {
            api.setAp03NotifyOnIntegrationUpgradeStatusListener(null);
        }
        if (api.getAp03NotifyOnRemoteMcuUpgradeStatusListener() == this) {
            api.setAp03NotifyOnRemoteMcuUpgradeStatusListener(null);
        }
        // The DL01 listeners are kept in a list, so this screen is removed from it rather than
        // replaced.
        api.getRemoteDl01UpgradeStatusList().remove(this);
        super.onDestroy();
    }

    // Integrated (body) upgrade: sending is the first 80 %, installing the rest.

    @Override
    public void setIntegrationUpgradeStatusCommandSuccess() {
    }

    @Override
    public void setIntegrationUpgradeStatusCommandFailed(int errorID) {
        onUpgradeResult(false, errorID);
    }

    @Override
    public void setIntegrationUpgradeStatusSendDataSuccess() {
    }

    @Override
    public void setIntegrationUpgradeStatusSendDataFailed() {
        onUpgradeResult(false, INTEGRATION_UPGRADE_STATUS_SEND_DATA_FAILED_);
    }

    @Override
    public void setIntegrationUpgradeStatusSendingData(int percent) {
        // Sending maps 0–100 onto 0–80, so 50 % sent shows 40.
        showProgress(percent * 80 / 100);
    }

    @Override
    public void setIntegrationUpgradeStatusCheckMd5Success() {
    }

    @Override
    public void setIntegrationUpgradeStatusCheckMd5Failed() {
        onUpgradeResult(false, INTEGRATION_UPGRADE_STATUS_CHECK_MD5_FAILED_);
    }

    @Override
    public void setIntegrationUpgradeStatusDeviceInstalling(int percent) {
        // Installing maps onto 80–100, so 50 % installed shows 90.
        showProgress(80 + percent * 20 / 100);
    }

    @Override
    public void setIntegrationUpgradeStatusDeviceRebooting() {
    }

    @Override
    public void setIntegrationUpgradeStatusDeviceInstallComplete() {
        showProgress(100);
        // Install complete is the only body success, while each body failure callback passes its
        // own code.
        onUpgradeResult(true, 0);
    }

    // Remote MCU upgrade.

    @Override
    public void setRemoteMcuUpgradeStatusInfoStartComplete() {
    }

    @Override
    public void setRemoteMcuUpgradeStatusInfoSendingFile(int progress) {
        // When DL01 follows, the MCU fills only half the bar, so 60 shows 30; DL01 progress is
        // then shown as the device reports it.
        showProgress(mDl01File != null ? progress / 2 : progress);
    }

    @Override
    public void setRemoteMcuUpgradeStatusInfoSendDataComplete() {
    }

    @Override
    public void setRemoteMcuUpgradeStatusInfoJumpSuccess() {
        // Jump success ends the MCU part: DL01 comes next if it is still pending, otherwise the
        // remote install is done.
        if (mDl01File != null) {
            startDl01Upgrade();
        } else {
            onUpgradeResult(true, 0);
        }
    }

    @Override
    public void setRemoteMcuUpgradeStatusInfoJumpFailed() {
        onUpgradeResult(false, REMOTE_MCU_UPGRADE_STATUS_INFO_JUMP_FAILED);
    }

    @Override
    public void setRemoteMcuUpgradeStatusInfoCheckFileSuccess() {
    }

    @Override
    public void setRemoteMcuUpgradeStatusInfoInbootFailed() {
        onUpgradeResult(false, REMOTE_MCU_UPGRADE_STATUS_INFO_INBOOT_FAILED);
    }

    @Override
    public void setRemoteMcuUpgradeStatusInfoEraseFailed() {
        onUpgradeResult(false, REMOTE_MCU_UPGRADE_STATUS_INFO_ERASE_FAILED);
    }

    @Override
    public void setRemoteMcuUpgradeStatusInfoSendDataFailed() {
        onUpgradeResult(false, REMOTE_MCU_UPGRADE_STATUS_INFO_SEND_DATA_FAILED);
    }

    @Override
    public void setRemoteMcuUpgradeStatusInfoCheckFileFailed() {
        onUpgradeResult(false, REMOTE_MCU_UPGRADE_STATUS_INFO_CHECK_FILE_FAILED);
    }

    // Remote DL01 upgrade: sent when 9 comes; the version read back afterwards decides.

    @Override
    public void onRemoteDl01UpgradeStatusResult(int result, int data) {
        // Every result code up to the check-failed code is a failure and is passed on as the error
        // code.
        if (result <= REMOTE_UPGRADE_INFO_DL01_CHECK_FAILED) {
            onUpgradeResult(false, result);
        } else if (result == REMOTE_UPGRADE_INFO_DL01_SEND_FILE_PROGRESS) {
            showProgress(data);
        } else if (result == REMOTE_UPGRADE_INFO_DL01_CHECK_SUCCESS) {
            // A sent file alone does not count as success: the flag is set, a one-shot callback is
            // registered and the version is read back, and that answer decides the result.
            NewFirmWareManager.updatingDl01 = true;
            NewFirmWareManager.get().setCommonCallBack(new CommonCallBack() {
                @Override
                public void success(Object... object) {
                    // The callback removes itself first, so a later version reply cannot report a
                    // second time.
                    NewFirmWareManager.get().setCommonCallBack(null);
                    onUpgradeResult(true, 0);
                }

                @Override
                public void failed() {
                    NewFirmWareManager.get().setCommonCallBack(null);
                    // A failed or timed-out version read reports failure, with the check-success
                    // code as the error code.
                    onUpgradeResult(false, REMOTE_UPGRADE_INFO_DL01_CHECK_SUCCESS);
                }

                @Override
                public void timeout() {
                    failed();
                }
            });
            NewFirmWareManager.get().requestDevVersion();
        }
    }
}
