/*
 * Keeps track of firmware versions for the AP03 body, its model data and the remote's MCU and DL01
 * parts. It compares three sources: versions found in local firmware folders, versions reported by
 * connected hardware, and downloads offered by the server. One instance, built on the first get()
 * call, registers itself with the SDK and connection helpers, so connect events and version
 * replies flow in from then on; each reply is turned into an optional or forced prompt by looking
 * the item up in the newest match file through MatchUtil. checkAllWithNetWork starts five server
 * requests whose callbacks bump a shared counter, and the fifth completion decides between a
 * download prompt and a network error. Results go to registered UpgradeListener objects, while
 * FirmWareStc and the static updat_packet array hold state that other code reads.
 */
package cn.selvovan.upgrade.manager;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.selvovan.gcs.utils.FileUtil;
import cn.selvovan.upgrade.api.UpgradeAPIManager;
import cn.selvovan.upgrade.model.MatchMd5;
import cn.selvovan.upgrade.model.ReleaseNote;
import cn.selvovan.upgrade.model.entity.Firmware;
import cn.selvovan.upgrade.model.entity.FirmwareInfo;
import cn.selvovan.upgrade.model.entity.ForceFirmWareBean;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.net.exception.ApiException;
import com.selvovan.base.net.observable.ObservableLoader;
import com.selvovan.base.net.observable.RequestObservable;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.gcs.manager.Dl01BsOperHelper;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.natives.JniDl01Native;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.PowerSDKCallback;
import com.selvovan.natives.callback.Dl01ConnectCallback;
import com.selvovan.natives.callback.RemoteControlCallback;
import com.selvovan.natives.callback.RemoteStatusCallback;
import com.selvovan.natives.callback.UpgradeCallback;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.selvovan.natives.connect.PVConnectHelper;
import com.selvovan.sdk.callback.Ap03RemoteModeResultListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public class NewFirmWareManager implements UpgradeCallback.Ap03OnIntegrationUpgradeGetVersionStatusListener, Ap03RemoteModeResultListener, RemoteStatusCallback.RemoteGetBootLoaderStatusListener {
    /**
     * Single shared instance, created by the first get() call; the constructor's listener
     * registrations hang off this one object.
     */
    private static NewFirmWareManager newFirmWareManager;
    /**
     * Resolved once when the class is loaded, so BaseApplication.getInstanceApp() must already
     * return the running app and getExternalFilesDir must not return null at that moment; every
     * folder path below is built from this value.
     */
    public static String basePath = BaseApplication.getInstanceApp().getExternalFilesDir("").getAbsolutePath();
    public static String baseFirmWareFilePath = basePath + "/firmware";
    /**
     * Match file folders: updateMatch empties NEWEST_PATH on the first run flagged by
     * SPHelperUtils, and downloadMatch hands SER_PATH to MatchUtil.updateTheNewFile when the
     * server copy is chosen.
     */
    public static final String NEWEST_PATH = basePath + "/MATCH/NEWEST/";
    public static final String SER_PATH = basePath + "/MATCH/SERVER/";
    /**
     * Local scan roots: getLocalBodyConfigVersion reads the subfolders of AP03_BODY_LOCAL_PATH and
     * getLocalRemoteConfigVersion reads those of AP03RC_LOCAL_PATH, each subfolder named after a
     * hardware type such as AC, FC, DL or RC.
     */
    public static String AP03_BODY_LOCAL_PATH = baseFirmWareFilePath + "/EGGX";
    public static String AP03_BODY_INSTALL_PATH = baseFirmWareFilePath + "/EGGX_INSTALL";
    public static String AP03RC_LOCAL_PATH = baseFirmWareFilePath + "/EGGXRC";
    public static String AP03RC_INSTALL_PATH = baseFirmWareFilePath + "/EGGXRC_INSTALL";
    public static int DOWNLOADRESULT = 1;
    public static String RELEASE_NOTE = "RELEASE_NOTE";
    public static String DETAIL_TYPE = "DETAIL_TYPE";
    public static int CONNECT_TYPE = -1;
    public static String DOWNLOAD_DEVICE = "DOWNLOAD_DEVICE";
    public static String UPDATE_DEVICE = "UPLOAD_DEVICE";
    public static String ERROR_CODE = "ERROR_CODE";
    public static String UPGRADE_RES = "UPGRADE_RES";
    public static String SIZE = "SIZE";
    /**
     * While true, the next DL01 version reply other than "0.0.0" is judged as the outcome of an
     * upgrade, reported through commonCallBack, and the flag is cleared.
     */
    public static boolean updatingDl01 = false;
    /**
     * Server offers gathered by one checkAllWithNetWork run, split into body, remote (MCU and
     * DL01) and model items; all three are cleared at the start of a run, filled by the request
     * callbacks, summed by getFirmwareTotalSize and classified by getDownLoadType.
     */
    private ArrayList<FirmwareInfo> mBodyDownloadUrls = new ArrayList<>();
    private ArrayList<FirmwareInfo> mRemoteDownloadUrls = new ArrayList<>();
    private ArrayList<FirmwareInfo> mModelDownloadInfos = new ArrayList<>();
    /**
     * Newest local body items, one Firmware per recognised subfolder, rebuilt by
     * getLocalBodyConfigVersion; compareItemBodyWithDevice copies entries from here into zipFiles.
     * The list object is also its own lock.
     */
    private ArrayList<Firmware> ap03_firmwares = new ArrayList<>();
    /**
     * Newest local remote items typed "DL" and "RC", rebuilt by getLocalRemoteConfigVersion and
     * locked on itself.
     */
    private ArrayList<Firmware> ap03rc_firmwares = new ArrayList<>();
    /**
     * Body items as last reported by the device: filled by splitDeviceVersion, plus a MODEL entry
     * appended by onGetAp03Verion, then read by MatchUtil.isMatchDev.
     */
    private ArrayList<Firmware> ap03_dev_firmwares = new ArrayList<>();
    /**
     * Remote items reported by the hardware, keyed "MCU" and "DL01_R"; the version handlers update
     * a matching entry or append one, and the hide methods reset the stored version.
     */
    private ArrayList<Firmware> ap03rc_dev_firmwares = new ArrayList<>();
    /**
     * Body items whose local version wins over the device version; cleared and refilled by
     * compareBody_LocalWithDevice. Its order sets the order of the parts in getZipName.
     */
    private ArrayList<Firmware> zipFiles = new ArrayList<>();
    /**
     * Set to false just before the body request starts and set to true by either server callback
     * when a "config" item appears in the reply.
     */
    private boolean mHasConf = true;
    /**
     * Gate for version polling: requestDeviceFirmwareVersion queues nothing while this is false,
     * and the version timeout handler skips its retry.
     */
    public boolean NotUpgrading = true;
    private List<Map<String, String>> historyMapList = new ArrayList<>();
    /**
     * Every notify method loops over a clone of this list, so a listener may add or remove itself
     * inside a callback without a ConcurrentModificationException on the live list.
     */
    private ArrayList<UpgradeListener> mUpgradeListeners = new ArrayList<>();
    String logTag = "lzqFirm";
    public static int STATUS = -1;
    public void setHistoryMapList(List<Map<String, String>> list) {
        this.historyMapList = list;
    }

    public List<FirmwareInfo> getmModelDownloadInfos() {
        return mModelDownloadInfos;
    }

    public List<Map<String, String>> getHistoryMapList() {
        return historyMapList;
    }

    /**
     * Ignores a listener that is already registered, so each listener gets each callback once
     * however often it registers.
     */
    public void addUpgradeListener(UpgradeListener upgradeListener) {
        Log.w(logTag, "||| addUpgradeListener out");

        if (!mUpgradeListeners.contains(upgradeListener)) {
            Log.w(logTag, "||| addUpgradeListener in");

            mUpgradeListeners.add(upgradeListener);
        }
    }

    /**
     * Removes only a registered listener; removing an unknown one is a no-op.
     */
    public void removeUpgradListener(UpgradeListener upgradeListener) {

        Log.w(logTag, "||| removeUpgradListener out");
        if (mUpgradeListeners.contains(upgradeListener)) {

            Log.w(logTag, "||| removeUpgradListener in");

            mUpgradeListeners.remove(upgradeListener);
        }
    }

    /**
     * Paired with notify_hideloading, which checkRequestCount calls once the fifth server reply
     * has been counted.
     */
    private void notify_showloading() {
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).showLoading();
        }
    }

    private void notify_showForceApp() {
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).showForceApp();
        }
    }
    /**
     * Writes 1 to slot 2 of updat_packet before notifying; across these methods 0 means hidden, 1
     * optional and 2 forced.
     */
    private void notify_showDl01Update(){
        updat_packet[2] = 0x01;
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).showDl01Update();
        }
    }
    /**
     * Writes 2 to the DL01 slot of updat_packet so readers see a forced DL01 upgrade.
     */
    private void notify_showDl01ForceUpdate(){
        updat_packet[2] = 0x02;
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).showDl01ForceUpdate();
        }
    }
    /**
     * Besides hiding the prompt and zeroing the DL01 slot, it forgets the reported DL01 version so
     * that compareDl01_LocalWithDevice returns false until a new reply arrives.
     */
    public void notify_hideDl01Update(){
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        updat_packet[2] = 0x00;
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).hideDl01Update();
        }
        Log.w(logTag,"to resetDl01Version");
        // The stored device version is reset to the same value as FirmWareStc.DEFAULT_VERSION,
        // which the comparison methods treat as unknown.
        FirmWareStc.setDev_DL01VERSION("0.0.0");
        // Only the first DL01_R entry is reset, because the return leaves both the loop and the
        // lock.
        synchronized (ap03rc_dev_firmwares) {
            for (int i = 0; i < ap03rc_dev_firmwares.size(); i++) {
                if (ap03rc_dev_firmwares.get(i).hardware_type.equals("DL01_R")) {
                    Log.w(logTag,"to resetDl01Version");
                    ap03rc_dev_firmwares.get(i).version = FirmWareStc.DEFAULT_VERSION;
                    return;
                }
            }
        }
    }
    /**
     * Writes 1 to the MCU slot of updat_packet before notifying listeners.
     */
    private void notify_showMcuUpdate(){
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        updat_packet[1] = 0x01;
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).showMcuUpdate();
        }
    }
    /**
     * Writes 2 to the MCU slot of updat_packet, the forced level.
     */
    private void notify_showMcuForceUpdate(){
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        updat_packet[1] = 0x02;
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).showMcuForceUpdate();
        }
    }

    /**
     * Slot 4 of updat_packet mirrors the bootloader flag: 1 here, 0 in notify_notBootLoader.
     */
    private void notify_isBootLoader() {
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        updat_packet[4] = 0x01;
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).isBootLoader();
        }
    }

    private void notify_notBootLoader() {
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        updat_packet[4] = 0x00;
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).isNotBootLoader();
        }
    }
    /**
     * Hides the MCU prompt and resets the reported MCU version to "000000";
     * compareMcu_LocalWitchDevice parses that as 0 and returns false unless the remote is in
     * bootloader.
     */
    public void notify_hideMcuUpdate(){
        updat_packet[1] = 0x00;
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).hideMcuUpdate();
        }
        // Sets the static copy to "000000"; the loop below resets the first MCU entry of the list
        // too.
        FirmWareStc.setDev_MCUVERSION("000000");
        synchronized (ap03rc_dev_firmwares) {
            for (int i = 0; i < ap03rc_dev_firmwares.size(); i++) {
                if (ap03rc_dev_firmwares.get(i).hardware_type.equals("MCU")) {
                    ap03rc_dev_firmwares.get(i).version = "000000";
                    return;
                }
            }
        }
    }

    private void notify_showDownLoadApp() {
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).showDownloadApp();
        }
    }

    /**
     * Body slot 0 of updat_packet set to 2, the forced level; notify_bodyUpdate writes 1 and
     * notify_hideBodyUpdate writes 0.
     */
    private void notify_showBodyForceUpdate() {
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        updat_packet[0] = 0x02;
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).showBodyForceUpdate();
        }
    }

    /**
     * Only checkRequestCount calls this, once five server replies have been counted in the current
     * run.
     */
    private void notify_hideloading() {
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).hideLoading();
        }
    }

    /**
     * Also sets the static needDownload flag; notify_hideDownload clears it again.
     */
    private void notify_showDownLoad() {
        Log.w(logTag, "  notify_showDownLoad \u663e\u793a \u4e0b\u8f7d");
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        needDownload = true;
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).showFirmwareDownLoad();
        }
    }

    /**
     * Same as notify_showDownLoad but calls the forced listener method; needDownload is set either
     * way.
     */
    private void notify_showForceDownLoad() {
        Log.w(logTag, "  notify_showForceDownLoad \u663e\u793a \u5f3a\u5236\u4e0b\u8f7d");
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        needDownload = true;
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).showFirmwareForceDownLoad();
        }
    }

    /**
     * Called by updateMatch before the match refresh thread starts.
     */
    private void notify_reset() {
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        // Replaces the whole array with a fresh all-zero one instead of clearing slots, so code
        // that kept a reference to the old array keeps seeing the old values.
        updat_packet = new byte[6];
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).reset();
        }
    }

    private void notify_downloadFailed() {
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).downloadFailed();
        }
    }

    /**
     * Public so callers can withdraw the download prompt; clears needDownload before notifying.
     */
    public void notify_hideDownload() {
        needDownload = false;
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).hideDownLoad();
        }
    }

    private void notify_openTheInternet() {
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).openTheInterNet();
        }
    }
    /**
     * Maps body link events onto prompt state: failure, disconnect and timeout events hide the
     * body prompt, AP03 events also update the connection slot, and a successful AP03 connect
     * starts a fresh device version query.
     */
    public PVConnectHelper.OnBodyConnectListener onBodyConnectListener = new PVConnectHelper.OnBodyConnectListener() {
        @Override
        public void onChainConnected() {
            //机身连接成功
        }

        // The number passed to notify_hideBodyUpdate differs per event so each call site can be
        // told apart.
        @Override
        public void onChainConnectFailed() {
            //机身连接失败
            notify_hideBodyUpdate(1);
        }

        @Override
        public void onChainDisconnected() {
            //机身连接断开
            notify_hideBodyUpdate(2);
        }

        @Override
        public void onChainConnectTimeout() {
            //机身连接超时
            notify_hideBodyUpdate(3);
        }

        // Marks the AP03 link up in updat_packet slot 3 and then calls onAp03Connected, which
        // queries the device versions after a short delay.
        @Override
        public void onAp03DeviceConnected() {
            Log.w(logTag,"onAp03DeviceConnected");
            // The argument 1 only shows up in the log line of notify_Ap03Connected.
            notify_Ap03Connected(1);
            onAp03Connected();
        }

        @Override
        public void onAp03DeviceConnectFailed() {
            //飞控连接失败
            notify_hideBodyUpdate(4);
            notify_Ap03Disconnected(1);
        }

        @Override
        public void onAp03DeviceDisConnect() {
            //飞控设备断开连接
            notify_hideBodyUpdate(5);
            notify_Ap03Disconnected(2);
        }

        @Override
        public void onAp03DeviceConnectTimeout() {
            //飞控连接超时
            notify_hideBodyUpdate(6);
            notify_Ap03Disconnected(3);
        }

        @Override
        public void onAp03HeartbeatRecovery() {
            //飞控心跳包恢复
            notify_Ap03Connected(2);
        }

        @Override
        public void onAp03HeartbeatTimeout() {
            //飞控心跳包超时
            notify_hideBodyUpdate(7);
            notify_Ap03Disconnected(4);
        }

        @Override
        public void onAp03SelfDisconnect() {
            notify_hideBodyUpdate(8);
            notify_Ap03Disconnected(5);
        }

        // A W4 connect event also hides the body prompt and marks the AP03 slot as disconnected.
        @Override
        public void onW4DeviceConnected() {
            //图传连接成功
            notify_hideBodyUpdate(9);
            notify_Ap03Disconnected(9);
        }

        @Override
        public void onW4DeviceConnectFailed() {

        }

        @Override
        public void onW4DeviceConnectTimeout() {

        }

        @Override
        public void onW4DeviceDisConnect() {

        }

        @Override
        public void onW4HeartbeatRecovery() {

        }

        @Override
        public void onW4HeartbeatTimeout() {

        }

        @Override
        public void onW4SelfDisconnect() {
            notify_hideBodyUpdate(10);
        }
    };

    /**
     * Last arm state seen: -1 unknown, 0 for "LOCK", 1 for "UNLOCK"; used to report only changes.
     */
    public int lastArmStatus = -1;

    /**
     * Slot 5 of updat_packet at 0 means upgrading is allowed by the arm state;
     * notify_canNotUpgradeByArmStatus writes 1.
     */
    public void notify_canUpgradeByArmStatus() {
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        updat_packet[5] = 0x00;
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).canUpgradeByArmStatus();
        }
    }

    /**
     * Writes 1 to slot 5 before listeners are told that upgrading is blocked.
     */
    public void notify_canNotUpgradeByArmStatus() {
        updat_packet[5] = 0x01;
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).canNotUpgradeByArmStatus();
        }
    }

    /**
     * Turns arm status strings into allow or block notifications, firing only on the first report
     * or on a change.
     */
    PowerSDKCallback.Ap03NotifyOnArmStatusWarningListener
            onArmStatusWarningListener = new PowerSDKCallback.Ap03NotifyOnArmStatusWarningListener() {
        @Override
        public void getArmStatus(String status) {
            Log.w(logTag, "arm isArm:" + status);

            // Any string other than "LOCK" or "UNLOCK" leaves -1, which takes the blocking branch
            // below.
            int current_status = -1;
            if (status.equals("LOCK")) {
                current_status = 0;
            } else if (status.equals("UNLOCK")) {
                current_status = 1;
            }
            // Example: "LOCK" first gives allowed and stores 0; another "LOCK" is ignored;
            // "UNLOCK" gives blocked. An unknown string stores -1, so every later report notifies
            // again until a known state comes in.
            if (lastArmStatus == -1 ||
                    current_status != lastArmStatus) {
                if (current_status == 0) {
                    Log.w(logTag, "arm \u52a0\u9501 \u8ba9\u5347\u7ea7");
                    notify_canUpgradeByArmStatus();
                } else {
                    Log.w(logTag, "arm \u89e3\u9501 \u4e0d\u8ba9\u5347");
                    notify_canNotUpgradeByArmStatus();
                }
                lastArmStatus = current_status;
            }


        }
    };
    /**
     * Remote link events: a successful AP03 remote connect or heartbeat recovery clears the
     * bootloader state, and connect failure or disconnect hides the MCU prompt.
     */
    PVConnectHelper.ConnenctRemoteListener remoteListener = new PVConnectHelper.ConnenctRemoteListener() {



        @Override
        public void onW4RemoteConnected() {

        }

        @Override
        public void onW4RemoteDisConnect() {

        }

        @Override
        public void onW4RemoteConnectFailed() {
        }

        @Override
        public void onW4RemoteConnectTimeout() {

        }

        // Sets the status to 2 first so that isBootloader is already false when the MCU version
        // reply is compared.
        @Override
        public void onAp03RemoteConnected() {
            mBootloaderStatus = 2;
            notify_notBootLoader();
            requestRemoteMCUVersion();
        }

        // Hiding also resets the stored MCU version to "000000".
        @Override
        public void onAp03RemoteConnectFailed() {
            notify_hideMcuUpdate();
        }

        @Override
        public void onAp03RemoteDisConnect() {
            notify_hideMcuUpdate();
        }

        @Override
        public void onAp03RemoteConnectTimeout() {

        }

        @Override
        public void onRemoteChainConnected() {

        }

        @Override
        public void onRemoteChainDisconnected() {

        }

        @Override
        public void onRemoteChainConnectFailed() {

        }

        @Override
        public void onRemoteChainConnectTimeout() {

        }

        @Override
        public void onW4HeartbeatTimeout() {

        }

        @Override
        public void onW4HeartbeatRecovery() {

        }

        @Override
        public void onAp03HeartbeatTimeout() {

        }

        // Leaves bootloader state: the status goes back to 2 and listeners receive
        // isNotBootLoader.
        @Override
        public void onAp03HeartbeatRecovery() {
            notify_notBootLoader();
            mBootloaderStatus = 2;
        }
    };

    /**
     * Set by each checkAllWithNetWork call and possibly null; checkRequestCount reports commplete
     * or net_error to it.
     */
    AskNetListener askNetListener;

    public void setCommonCallBack(CommonCallBack commonCallBack) {
        this.commonCallBack = commonCallBack;
    }

    /**
     * Receives the result of a DL01 upgrade: success or failed once the next real DL01 version
     * reply arrives while updatingDl01 is set.
     */
    CommonCallBack commonCallBack = null;
    /**
     * Requests the DL01 version on a fresh thread after a 200 ms pause; the reply comes back
     * through dl01BSOperListener with opType 6.
     */
    private void onDl01Connected(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.w(logTag,"\u8bf7\u6c42dl01\u7248\u672c");
                // Same request as requestDl01Version but without its ground status and SDK checks.
                JniDl01Native.setGetOperation(6, "20", 0);
            }
        }).start();
    }
    /**
     * Stores a DL01 version reply and then raises the matching prompt: forced for match result 2,
     * optional for 1, notify_state otherwise. Without a match file, no prompt is raised.
     */
    private void onGetDl01Version(String value){
        Log.w(logTag,"onGetDl01:" + value);
        Log.w(logTag,"oldDevVersion:" + FirmWareStc.getDev_DL01VERSION());
        // Upgrade verdict: failed when the reply equals the old version or when compareTwoVersion
        // does not pick the reply; success otherwise. Example: old "1.0.0" and reply "1.0.0" gives
        // failed.
        if(updatingDl01){
            // A "0.0.0" reply is neither judged nor allowed to clear the flag, so the verdict
            // waits for a later reply.
            if(!value.equals("0.0.0")){
                updatingDl01 = false;
                if(value.equals(FirmWareStc.getDev_DL01VERSION())||!FirmWareUtils.compareTwoVersion(value,FirmWareStc.getDev_DL01VERSION()).equals(value)){
                    Log.w(logTag, "\u63d0\u793aDl01\u5347\u7ea7\u5931\u8d25");
                    if(commonCallBack!=null){
                        commonCallBack.failed();
                    }
                }else{
                    Log.w(logTag, "\u63d0\u793aDl01\u5347\u7ea7\u6210\u529f");
                    if(commonCallBack!=null){
                        commonCallBack.success();
                    }
                }
            }
        }
        // Stored after the verdict, because the verdict compares against the previously stored
        // version.
        FirmWareStc.setDev_DL01VERSION(value);
        // Updates every DL01_R entry or appends one, so at least one entry exists after each
        // reply.
        synchronized (ap03rc_dev_firmwares) {
            boolean hasDev = false;
            for (int i = 0; i < ap03rc_dev_firmwares.size(); i++) {
                if (ap03rc_dev_firmwares.get(i).hardware_type.equals("DL01_R")) {
                    hasDev = true;
                    ap03rc_dev_firmwares.get(i).version = String.valueOf(value);
                }
            }
            if (!hasDev) {
                Firmware f = new Firmware();
                f.hardware_type = "DL01_R";
                f.version = String.valueOf(value);
                ap03rc_dev_firmwares.add(f);
            }
        }
        // Runs the local-versus-device check with the new device version in place.
        compareDl01_LocalWithDevice();
        boolean has = MatchUtil.findNewestMatch();
        Log.w(logTag,"onGetDl01 findNewestMatch"+has);
        if (has) {
            ArrayList<ForceFirmWareBean> matchList = MatchUtil.readMathFile(MatchUtil.getNewestPath());

            // The reported device version is checked, not the local one, so this prompt is about
            // upgrading the hardware.
            int res = MatchUtil.isMatchItem("DL01_R", value, matchList);

            if (res == 2) {
                notify_showDl01ForceUpdate();
            } else if (res == 1) {
                notify_showDl01Update();
            } else {
                Log.w(logTag,"onGetDl01 res"+res);
                notify_state();
            }

        }
    }
    /**
     * Handles replies to DL01 operations; only opType 6, the version request sent by
     * onDl01Connected and requestDl01Version, is handled.
     */
    RemoteControlCallback.Dl01BSOperListener dl01BSOperListener = new RemoteControlCallback.Dl01BSOperListener() {
        @Override
        public void dl01BSOper(int opType, final int arg1, final String value) {
            // arg1 0 means the value holds a version; any other arg1 hides the DL01 prompt and
            // resets the stored version.
            if (opType == 6) {
                if (arg1 == 0) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // While MatchUtil.updating is set, waits 50 ms once before handling;
                            // it does not loop until the update finishes.
                            if(MatchUtil.updating){
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            onGetDl01Version(value);
                        }
                    }).start();

                } else {
                    // Failure path: hiding also resets the stored DL01 version to the default.
                    Log.w(logTag,"\u83b7\u53d6dl01\u7248\u672c\u53f7\u5931\u8d25");
                    notify_hideDl01Update();
                }
            }
        }
    };

    /**
     * Of the ground link events, only a passed check acts, triggering the delayed DL01 version
     * request.
     */
    Dl01ConnectCallback.Dl01GrondConnectListener dl01GrondConnectListener = new Dl01ConnectCallback.Dl01GrondConnectListener() {
        @Override
        public void onConnectLinkSuccess() {

        }

        @Override
        public void onConnectLinkFailed() {

        }

        @Override
        public void onConnectLinkTimeOut() {

        }

        @Override
        public void onLinkDisconnect() {

        }

        @Override
        public void onCheckError() {

        }

        @Override
        public void onCheckOk() {
            onDl01Connected();
        }
    };
    // 0 表示处于 bootloader 状态，2 表示正常
    private int mBootloaderStatus = 2;
    /**
     * Lazy creation on first use; the constructor's registrations happen with it.
     */
    public static NewFirmWareManager get() {
        if (newFirmWareManager == null) {
            newFirmWareManager = new NewFirmWareManager();
        }
        return newFirmWareManager;
    }

    /**
     * Registers this object with the AP03 SDK, the remote connect SDK, the connection manager and
     * the DL01 helper, so the version, bootloader, arm state and link callbacks in this class
     * start arriving.
     */
    private NewFirmWareManager() {
        Log.w(logTag, "\u521d\u59cb\u5316 NewFirmWareManager");
        PVSDK_AP03_API instance = PVSDK_AP03_API.getInstance();
        instance.addAp03OnIntegrationUpgradeGetVersionStatusListener(this);
        instance.setRemoteGetBootLoaderStatusListener(this);
        ConnectRemoteSDK.get().addAp03RemoteModeResultListener(this);
        GCSConnectionManager.get().addConnectListener(onBodyConnectListener);
        GCSConnectionManager.get().addDl01GroundConnectionListener(dl01GrondConnectListener);
        Dl01BsOperHelper.get().addListener(dl01BSOperListener);
        GCSConnectionManager.get().addMcuConnectListener(remoteListener);
        PVSDK_AP03_API.getInstance().addAp03NotifyOnArmStatusWarningListener(onArmStatusWarningListener);
    }

    /**
     * Stores one listener, replacing any earlier one; onGetAp03Verion calls it after a body
     * version is parsed without raising a prompt.
     */
    public void setOnGetAp03VersionListener(onGetAp03VersionListener onGetAp03VersionListener) {
        this.onGetAp03VersionListener = onGetAp03VersionListener;
    }

    /**
     * Callback with no arguments; the version itself is read back with getAp03Version.
     */
    public interface onGetAp03VersionListener {
        void getAp03Version();
    }

    onGetAp03VersionListener onGetAp03VersionListener;
    /**
     * False while a body version reply is processed; true only after a parse that raised no body
     * prompt. getZipFiles polls it.
     */
    volatile boolean canZip = false;

    public onGetAp03VersionListener getOnGetAp03VersionListener() {
        return onGetAp03VersionListener;
    }

    /**
     * Raw version string as last received, before any trimming or splitting.
     */
    public String getAp03Version() {
        return FirmWareStc.ap03Version;
    }

    /**
     * Parses a body version reply, fills the device lists, compares them with local folders and
     * the match file, and then raises a forced or optional body prompt or reports the version to
     * onGetAp03VersionListener.
     */
    public void onGetAp03Verion(String version1) {
        // Cleared at the start so that getZipFiles waits while zipFiles is being rebuilt.
        canZip = false;
        FirmWareStc.ap03Version = version1;
        // Drops the text after the last underscore; a reply with no underscore makes substring
        // throw, since lastIndexOf returns -1.
        final String version = version1.substring(0, version1.lastIndexOf("_"));
        Log.w(logTag, "2.1 \u83b7\u53d6\u5230\u4e00\u4f53\u5316\u7248\u672c:" + version);
        WriteTxtUtil.writeTxtToFile("2.1 \u83b7\u53d6\u5230\u4e00\u4f53\u5316\u7248\u672c:" + version);
        // Example: "AC-1.0.2_FC-2.1.0_DL-1.3.0_M-2.0.1" keeps "AC-1.0.2_FC-2.1.0_DL-1.3.0" here,
        // which splits into three parts, and the model version is "2.0.1".
        if (splitDeviceVersion(version)) {
            // The model version is whatever follows the last hyphen of the full reply.
            String modleVersion = version1.substring(version1.lastIndexOf("-") + 1);
            Log.w(logTag,"2.1  \u83b7\u53d6\u5230Model\u7248\u672c:"+modleVersion);
            FirmWareStc.setDev_AP03_BODY_VERSION(version);
            Firmware modelF = new Firmware();
            modelF.version = modleVersion;
            modelF.hardware_type = "MODEL";
            // Appended without removing any older MODEL entry; only a nonzero MASTER part in
            // splitDeviceVersion clears the list.
            ap03_dev_firmwares.add(modelF);
            FirmWareStc.setDev_modelVersion(modleVersion);
            compareBody_LocalWithDevice();
            compareMode_LocalWitchDevice();
            // Without a match file, the prompt checks are skipped and execution falls through to
            // the listener call and canZip.
            if (MatchUtil.findNewestMatch()) {
                ArrayList<ForceFirmWareBean> matchList = MatchUtil.readMathFile(MatchUtil.getNewestPath());
                // Collects the device items the match file flags; any entry with isForce 2 makes
                // the whole body prompt forced.
                ArrayList<ForceFirmWareBean> forcelist = MatchUtil.isMatchDev(matchList, ap03_dev_firmwares, true);

                // Also re-runs the app and local-folder checks against the match file, which may
                // raise app or download prompts first.
                islocalAndAppMatch(11);
                Log.w(logTag, "2.1 \u9700\u8981\u5f3a\u5236\u5347\u7ea7\u7684\u56fa\u4ef6" + new Gson().toJson(forcelist));
                boolean isForce = false;
                for (int i = 0; i < forcelist.size(); i++) {
                    if (forcelist.get(i).isForce == 2) {
                        isForce = true;
                    }
                }
                // Both prompt branches return before canZip is set, so it stays false and
                // getZipFiles waits out its full polling window.
                if (isForce) {
                    notify_showBodyForceUpdate();
                    return;
                } else {
                    if (forcelist.size() > 0) {
                        notify_bodyUpdate();
                        return;
                    } else {
                        notify_state();
                    }
                }
            }
            // Reached when there is no match file or nothing needs upgrading.
            if (onGetAp03VersionListener != null) {
                onGetAp03VersionListener.getAp03Version();
            }
            // Set last, after zipFiles has been rebuilt by compareBody_LocalWithDevice.
            canZip = true;
        } else {
            // 解析失败时稍后重新请求版本号
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Delay chain for a parse failure: 1200 ms here, 500 ms in onAp03Connected,
                    // then a 2000 ms queued message before the SDK is asked again.
                    onAp03Connected();
                }
            }).start();

            Log.w(logTag, "2.1 \u89e3\u6790\u9519\u8bef:");

        }

    }
    /**
     * Optional body prompt: sets slot 0 of updat_packet to 1 before notifying.
     */
    private void notify_bodyUpdate() {
        Log.w(logTag, "notify_bodyUpdate");
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        updat_packet[0] = 0x01;
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).showBodyUpdate();
        }
    }

    /**
     * Sets slot 3 of updat_packet to 1; the argument only tags the log line.
     */
    public void notify_Ap03Connected(int from) {
        Log.w(logTag, "notify_canUpgradeRemote : " + from);
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        updat_packet[3] = 0x01;
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).ap03Connected();
        }
    }

    /**
     * Clears slot 3 of updat_packet; the argument only tags the log line.
     */
    public void notify_Ap03Disconnected(int from) {
        Log.w(logTag, "notify_canUpgradeRemote : " + from);
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        updat_packet[3] = 0x00;
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).ap03Disconnected();
        }
    }
    /**
     * Clears body slot 0 of updat_packet and tells listeners to hide the body prompt.
     */
    public void notify_hideBodyUpdate(int from) {
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        updat_packet[0] = 0x00;
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).hidebodyupdate();
        }

    }


    /**
     * Called when a check finds nothing to prompt; no state here changes.
     */
    private void notify_state() {
        Log.w(logTag, "notify_state \u5565\u4e5f\u4e0d\u5e72 \u8d70\u5230\u8fd9\u6b65");
        ArrayList<UpgradeListener> temp = (ArrayList<UpgradeListener>) mUpgradeListeners.clone();
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).notify_state();
        }
    }

    /**
     * Number of server replies counted in the current checkAllWithNetWork run, incremented under
     * re_lock in checkRequestCount.
     */
    volatile int requestCount;
    Handler mHandler;
    /**
     * Message code the version handler listens for.
     */
    int VERSION = 0;
    /**
     * Retry budget for version polling: each queued request uses one, and a successful SDK call
     * restores it to 5.
     */
    int tryCount = 5;
    HandlerThread handlerThread;
    /**
     * Polls the device for body versions on a dedicated HandlerThread, each attempt delayed 2 s; a
     * -1 result from the SDK queues another attempt while budget is left.
     */
    public void requestDeviceFirmwareVersion() {
        // The thread and handler are made once and reused by every later call.
        if(handlerThread==null){
            handlerThread = new HandlerThread("VersionThread");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper()){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(msg.what == VERSION){
                        int res = PVSDK_AP03_API.getInstance().intergrationUpgradeGetVersion();
                        // Example: five -1 results in a row use up the budget of 5, after which
                        // nothing is queued until a call returns something other than -1 and
                        // restores the budget.
                        if (res == -1) {
                            requestDeviceFirmwareVersion();
                        }else {
                            tryCount = 5;
                        }
                    }
                }
            };
        }
        // Queues only while AP03 is connected, the W4 SDK is available, no upgrade is running and
        // budget remains; otherwise the call does nothing.
        if (mHandler != null) {
            if (GCSSDKConnManager.get().isAp03Connected
                    && PVSDK_W4_API.SDKAVILIBALE && NotUpgrading && tryCount >0) {
                mHandler.sendEmptyMessageDelayed(VERSION, 2000);
                tryCount--;
            }
        }
    }
    /**
     * Asks the remote for the parameter holding its MCU version; the answer arrives in
     * onRemoteParameterDownloadSuccess.
     */
    public void requestRemoteMCUVersion() {
        Log.w(logTag, "\u8bf7\u6c42MCU\u7248\u672c\u53f7");
        // Sent only for connect state 9, or state 11 when the W4 SDK is available.
        if (ConnectRemoteSDK.get().getConnectState() == 9||(ConnectRemoteSDK.get().getConnectState() == 11&&PVSDK_W4_API.SDKAVILIBALE)) {
            PVSDK_AP03_API.getInstance().downloadRemoteParameter("PV_RC_VER_STD");
        }
    }
    /**
     * Sends the DL01 version request only while the ground status is 100 and the W4 SDK is
     * available.
     */
    private void requestDl01Version(){
        Log.w(logTag,"requestDl01Version: "+Dl01ConnectSDK.get().getGroundStatus());

        if (Dl01ConnectSDK.get().getGroundStatus() == 100&&PVSDK_W4_API.SDKAVILIBALE) {
            Log.w(logTag,"\u8bf7\u6c42Dl01\u7248\u672c\u53f7");
            JniDl01Native.setGetOperation(6, "20", 0);
        }
    }
    /**
     * True only after onGetBootLoaderStatusResult received 0 and before a remote connect or
     * heartbeat recovery set the status back to 2.
     */
    public boolean isBootloader() {
        return mBootloaderStatus == 0;
    }

    /**
     * SDK success callback: keeps a short version in preferences right away, then parses the full
     * reply on a separate thread so the callback returns at once.
     */
    @Override
    public void onIntegrationUpgradeGetVersionSuccess(String ap03Version) {
        // Takes the characters from index 12 up to the next underscore; a reply shorter than that
        // or with no underscore after index 12 makes substring throw.
        String version = ap03Version.substring(12, ap03Version.indexOf("_", 12));
        SharedPreferencesUtils.getInstance().saveData("BP_FIRMWARE_VERSION", version);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Waits 100 ms once if a match update is running; it does not loop until the
                // update finishes.
                if(MatchUtil.updating){
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                onGetAp03Verion(ap03Version);
            }
        }).start();

    }

    /**
     * On timeout, retries only when no upgrade is running, and always hides the body prompt.
     */
    @Override
    public void setIntegrationUpgradeGetVersionTimeout() {
        Log.w(logTag, "\u83b7\u53d6\u7248\u672c\u53f7\u8d85\u65f6");
        if (NotUpgrading) {
            requestDeviceFirmwareVersion();
        }
        notify_hideBodyUpdate(11);
    }
    /**
     * Uses from 0, so a newer local MODEL entry is appended to zipFiles; call
     * compareBody_LocalWithDevice first, because only it clears zipFiles.
     */
    public void compareMode_LocalWitchDevice(){
        compareItemBodyWithDevice(FirmWareStc.getDev_modelVersion(), FirmWareStc.getModelVersion(),"MODEL",0);
    }
    /**
     * Returns true only for the device type 1, a known device DL01 version that differs from the
     * local one, and compareTwoVersion picking the local version.
     */
    public boolean compareDl01_LocalWithDevice(){
        // Any other device type skips the comparison and returns false.
        if(ConnectRemoteSDK.currentDevice!=1) {
            return false;
        }else {
            // Example: device "0.0.0" gives false; device equal to local gives false; local
            // "2.0.1" against device "2.0.0" gives true when compareTwoVersion returns "2.0.1".
            if(!FirmWareStc.getDev_DL01VERSION().equals(FirmWareStc.DEFAULT_VERSION)&&!FirmWareStc.getDev_DL01VERSION().equals(FirmWareStc.getDL01VERSION())){
                if(FirmWareUtils.compareTwoVersion(FirmWareStc.getDL01VERSION(),FirmWareStc.getDev_DL01VERSION()).equals(FirmWareStc.getDL01VERSION())){
                   return true;
                }
            }
        }
        return false;
    }
    /**
     * Decides whether the remote MCU needs the local firmware: always in bootloader, never for a
     * zero or equal device version, and otherwise when compareTwoVersion picks the local version.
     */
    public boolean compareMcu_LocalWitchDevice(){
        if(ConnectRemoteSDK.currentDevice!=1){
            return false;
        }else{
            Log.w(logTag,"\u8bbe\u5907Mcu:"+FirmWareStc.getDev_MCUVERSION());
            Log.w(logTag,"\u672c\u5730Mcu:"+FirmWareStc.getMCUVERSION());
            // Bootloader wins over any version check, so a remote stuck in bootloader always
            // reports true.
            if(isBootloader()){
                Log.w(logTag," isBootLoader needUpdate");
                return true;
            }else{
                // The device version is parsed as an integer, so "000000" and "0000" both count as
                // zero; a non-numeric value makes Integer.valueOf throw.
                if(Integer.valueOf(FirmWareStc.getDev_MCUVERSION()).equals(0)||FirmWareStc.getDev_MCUVERSION().equals(FirmWareStc.getMCUVERSION())){
                    return false;
                }else {
                    // Example: local "10203" against device "10105" returns true when
                    // compareTwoVersion hands back "10203".
                    if(FirmWareUtils.compareTwoVersion(FirmWareStc.getMCUVERSION(),FirmWareStc.getDev_MCUVERSION()).equals(FirmWareStc.getMCUVERSION())){
                        return true;
                    }else{
                        return false;
                    }
                }
            }
        }
    }
    /*
    对比 本地固件与 设备是否相同
    与设备一一对比,
     */
    public boolean compareItemBodyWithDevice(String deviceVersion, String localVersion,String hardware_type,int from) {
        // Rule: no update when either side is DEFAULT_VERSION or both match; otherwise an update
        // is needed when compareTwoVersion picks the local version. Example: local "1.2.0" against
        // device "1.1.0" gives true if it returns "1.2.0".
        Log.w(logTag,"hardware_type:"+hardware_type+" localVersion\uff1a"+localVersion+" deviceVersion\uff1a"+deviceVersion);
        Log.w(logTag,"zipFiles size:"+zipFiles.size());
        boolean needUpdate = false;

        // A default version on either side means that side was never read, so nothing is queued.
        if ((deviceVersion.equals(FirmWareStc.DEFAULT_VERSION) ||
                localVersion.equals(FirmWareStc.DEFAULT_VERSION))) {
            Log.w(logTag, "\u672c\u5730\u4e0e\u673a\u5668\u6bd4\u8f83 \u90fd\u662f\u9ed8\u8ba4\u7248\u672c\u53f7 " + hardware_type + "   deviceVersion : " + deviceVersion + " locaversion: " + localVersion);

            needUpdate = false;
        } else {
            if (!deviceVersion.equals(localVersion)) {
                Log.w(logTag, "\u4e24\u4e2a\u7248\u672c\u4e0d\u4e00\u6837" + hardware_type + "   deviceVersion : " + deviceVersion + " locaversion: " + localVersion);
                // The order of arguments matters only for which input is handed back; the code
                // then checks whether that is the local version.
                String max = FirmWareUtils.compareTwoVersion(localVersion,deviceVersion);
                if(max.equals(localVersion)){
                    Log.w(logTag,"local > dev");
                    needUpdate = true;
                }else{
                    needUpdate = false;
                }
            } else {
                needUpdate = false;
            }
        }
        // With from 0, the first ap03_firmwares entry of this type is appended to zipFiles; with
        // from 1, the remote list is searched but nothing is appended.
        if (needUpdate) {
            if (from == 0) {
                // Locks the local list so a rescan cannot clear it mid-search.
                synchronized (ap03_firmwares) {
                    int index = -1;
                    for (int i = 0; i < ap03_firmwares.size(); i++) {
                        if (ap03_firmwares.get(i).hardware_type.equals(hardware_type)) {
                            index = i;
                            Log.w(logTag, "\u52a0\u5165\u5230zipFile   " + index + " " + hardware_type + "   deviceVersion : " + deviceVersion + " locaversion: " + localVersion);
                            break;
                        }
                    }
                    if (index != -1) {
                        Log.w(logTag, "\u52a0\u5165\u5230zip" + new Gson().toJson(ap03_firmwares.get(index)));
                        // Appends the same Firmware object held in ap03_firmwares, so later
                        // changes to that object show up in zipFiles too.
                        zipFiles.add(ap03_firmwares.get(index));

                    }
                }
            } else if(from==1){
                synchronized (ap03rc_firmwares) {
                    for (int i = 0; i < ap03rc_firmwares.size(); i++) {
                        if (ap03rc_firmwares.get(i).hardware_type.equals(hardware_type)) {
                            Log.w(logTag, "\u52a0\u5165\u5230zipFile   " + i + " " + hardware_type + "   deviceVersion : " + deviceVersion + " locaversion: " +localVersion);
                            break;
                        }
                    }
                }
            }
        }
        Log.w(logTag,"res:"+needUpdate);
        return needUpdate;
    }

    /**
     * Rebuilds zipFiles from scratch by comparing all twelve body types in a fixed order and
     * returns true when any one of them needs an update.
     */
    public boolean compareBody_LocalWithDevice() {
        boolean needUpdate = false;
        Log.w(logTag,"\u6e05\u9664zipfiles");
        zipFiles.clear();
        // The call sits left of the OR so that every comparison runs and adds its zip entry; with
        // needUpdate on the left, the first true would skip the remaining calls.
        needUpdate = compareItemBodyWithDevice(FirmWareStc.getDev_acVersion(),FirmWareStc.getAcVersion(),"AC",0)||needUpdate;
        needUpdate = compareItemBodyWithDevice(FirmWareStc.getDev_dlVersion(),FirmWareStc.getDlVersion(),"DL",0)||needUpdate;
        needUpdate = compareItemBodyWithDevice(FirmWareStc.getDev_dvVersion(),FirmWareStc.getDvVersion(),"DV",0)||needUpdate;
        needUpdate = compareItemBodyWithDevice(FirmWareStc.getDev_fcVersion(),FirmWareStc.getFcVersion(),"FC",0)||needUpdate;
        needUpdate = compareItemBodyWithDevice(FirmWareStc.getDev_fvVersion(),FirmWareStc.getFvVersion(),"FV",0)||needUpdate;
        needUpdate = compareItemBodyWithDevice(FirmWareStc.getDev_gmVersion(),FirmWareStc.getGmVersion(),"GM",0)||needUpdate;
        needUpdate = compareItemBodyWithDevice(FirmWareStc.getDev_mcVersion(),FirmWareStc.getMcVersion(),"MC",0)||needUpdate;
        needUpdate = compareItemBodyWithDevice(FirmWareStc.getDev_snVersion(),FirmWareStc.getSnVersion(),"SN",0)||needUpdate;
        needUpdate = compareItemBodyWithDevice(FirmWareStc.getDev_usbVersion(),FirmWareStc.getUsbVersion(),"USB",0)||needUpdate;
        needUpdate = compareItemBodyWithDevice(FirmWareStc.getDev_fsVersion(),FirmWareStc.getFsVersion(),"FS",0)||needUpdate;
        needUpdate = compareItemBodyWithDevice(FirmWareStc.getDev_otaVersion(),FirmWareStc.getOtaVersion(),"OTA",0)||needUpdate;
        needUpdate = compareItemBodyWithDevice(FirmWareStc.getDev_nfzVersion(),FirmWareStc.getNfzVersion(),"NFZ",0)||needUpdate;
        return needUpdate;
    }

    /**
     * Example: zipFiles holding AC at 1.2.0 and FC at 2.1.0 gives "AP03_AC-1.2.0_FC-2.1.0"; an
     * empty list gives just "AP03".
     */
    public String getZipName() {
        StringBuilder builder = new StringBuilder();
        builder.append("AP03");

        // Parts follow zipFiles order, which follows the order of the comparisons in
        // compareBody_LocalWithDevice.
        for (int i = 0; i < zipFiles.size(); i++) {
            builder.append("_");
            builder.append(zipFiles.get(i).hardware_type);
            builder.append("-");
            builder.append(zipFiles.get(i).version);
        }
        return builder.toString();
    }

    /**
     * Returns the live list used as a lock, not a copy, so callers see later rescans.
     */
    public List<Firmware> getLocalFirmWares() {

        return ap03_firmwares;
    }

    /**
     * Builds the local body summary sent to the server in a fixed order; with nothing scanned it
     * reads "AP03_AC-0.0.0_DV-0.0.0_..." through "_config-0.0.0", with the model version left out.
     */
    public String get_local_body_merge_version() {

        StringBuilder builder = new StringBuilder("AP03");
        builder.append("_AC-");
        builder.append(FirmWareStc.getAcVersion());
        builder.append("_DV-");
        builder.append(FirmWareStc.getDvVersion());
        builder.append("_FC-");
        builder.append(FirmWareStc.getFcVersion());
        builder.append("_FV-");
        builder.append(FirmWareStc.getFvVersion());
        builder.append("_FS-");
        builder.append(FirmWareStc.getFsVersion());
        builder.append("_GM-");
        builder.append(FirmWareStc.getGmVersion());
        builder.append("_MC-");
        builder.append(FirmWareStc.getMcVersion());
        builder.append("_SN-");
        builder.append(FirmWareStc.getSnVersion());
        builder.append("_OTA-");
        builder.append(FirmWareStc.getOtaVersion());
        builder.append("_USB-");
        builder.append(FirmWareStc.getUsbVersion());
        builder.append("_DL-");
        builder.append(FirmWareStc.getDlVersion());
        builder.append("_NFZ-");
        builder.append(FirmWareStc.getNfzVersion());
        builder.append("_config-");
        builder.append(FirmWareStc.getConfigVersion());
        Log.w(logTag, "1.2 body_step merge_version:" + builder.toString());
        return builder.toString();
    }


    /**
     * First of the five requests in a run; success stores the notes through ReleaseNoteUtils,
     * failure adds to failedCount, and both count one reply.
     */
    public void requesetReleaseNote() {
        Log.w(logTag, "\u7b2c\u4e00\u4e2a\u8bf7\u6c42 1.1  requesetReleaseNote:");
        // Unlike the other four requests there is no observeOn here, so these callbacks are not
        // moved to the main thread by this chain.
        ObservableLoader.getObservable(UpgradeAPIManager.getInstance().getFirmwareApi().releaseNote())
                .subscribeOn(Schedulers.io())
                .subscribe(new RequestObservable<List<ReleaseNote>>() {
                    @Override
                    public void onSuccess(List<ReleaseNote> releaseNote) throws Exception {
                        Log.w(logTag, "1.1 releaseNot Success:" + new Gson().toJson(releaseNote));
                        ReleaseNoteUtils.updateReleaseNote(releaseNote);
                        checkRequestCount();
                    }

                    @Override
                    public void onFailure(ApiException e) throws Exception {
                        failedCount++;
                        Log.w(logTag, "1.1 releaseNot onFailure:" + e.toString());
                        checkRequestCount();
                    }


                });

    }

    /**
     * Lock for the requestCount increment, so two replies finishing together get different counts.
     */
    Object re_lock = new Object();
    /**
     * Failures in the current run; checkRequestCount reports net_error when at least 2 failed and
     * nothing is offered.
     */
    int failedCount = 0;
    /**
     * Starts a full server check: resets the three offer lists and the counters, rescans local
     * folders, then fires five requests whose replies meet in checkRequestCount.
     */
    public void checkAllWithNetWork(AskNetListener askNetListener,int from) {
        this.askNetListener = askNetListener;
        notify_showloading();
        Log.w(logTag, "\u8fdb\u5165\u6d41\u7a0b");
        // Cleared before any request starts so that offers from an earlier run are not summed or
        // counted again.
        mBodyDownloadUrls.clear();
        mModelDownloadInfos.clear();
        mRemoteDownloadUrls.clear();
        // Rescans local folders first so that FirmWareStc holds current local versions when the
        // merge string and request arguments are built below.
        getDevConfig();
        FirmWareStc.setLocal_body_merge_version(get_local_body_merge_version());
        // Zeroed before the requests are fired, because their callbacks increment it; a run
        // started before an earlier one finishes also absorbs that run's late replies.
        requestCount = 0;
        failedCount = 0;

        Log.w(logTag, " \u5f00\u59cb\u6240\u6709\u7f51\u7edc\u8bf7\u6c42 :"+from);
        // Exactly five requests follow, matching the count of 5 that checkRequestCount waits for.
        requesetReleaseNote();

        compareLocalBodyWithServer(FirmWareStc.getLocal_body_merge_version());
        compareModeWithServer(FirmWareStc.getModelVersion());
        compareRemoteMCUWitchServer(FirmWareStc.getMCUVERSION(),"RC");
        compareRemoteDl01WitchServer(FirmWareStc.getDL01VERSION(),"DL");



    }

    /**
     * Asks the server about the remote DL01 part with the local version as an argument; offers go
     * into mRemoteDownloadUrls on the main thread.
     */
    private void compareRemoteDl01WitchServer(String version, String hardware_type) {
        Log.w(logTag, " \u8bf7\u6c42 dl01 ");
        // The hardware type is passed twice, once in each of the last two arguments.
        ObservableLoader.getObservable(UpgradeAPIManager.getInstance().getFirmwareApi().remoteFirmware(version, "AP03RC", hardware_type,hardware_type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObservable<List<FirmwareInfo>>() {
                    @Override
                    public void onSuccess(List<FirmwareInfo> firmwareInfo) {
                        Log.w(logTag, " \u8bf7\u6c42 dl01 \u6210\u529f ");
                        // An empty or null reply still counts as a finished request, just with no
                        // offer added.
                        if (firmwareInfo != null && firmwareInfo.size() > 0) {
                            synchronized (mRemoteDownloadUrls) {
                                mRemoteDownloadUrls.addAll(firmwareInfo);
                            }
                        }
                        checkRequestCount();
                        Log.w(logTag, "2.2body_step \u8bf7\u6c42 AP03RC" + hardware_type + " version: " + version + "\u7f51\u7edc\u6210\u529f:" + new Gson().toJson(firmwareInfo));
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        Log.w(logTag, " \u8bf7\u6c42 dl01 \u5931\u8d25 ");
                        failedCount++;
                        checkRequestCount();
                    }
                });
    }

    /**
     * Same as the DL01 request but for the remote MCU, sent with hardware type "RC".
     */
    private void compareRemoteMCUWitchServer(String version, String hardware_type) {
        Log.w(logTag, " \u8bf7\u6c42 MCU  ");
        ObservableLoader.getObservable(UpgradeAPIManager.getInstance().getFirmwareApi().remoteFirmware(version, "AP03RC", hardware_type,hardware_type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObservable<List<FirmwareInfo>>() {
                    @Override
                    public void onSuccess(List<FirmwareInfo> firmwareInfo) {
                        if (firmwareInfo != null && firmwareInfo.size() > 0) {
                            synchronized (mRemoteDownloadUrls) {
                                mRemoteDownloadUrls.addAll(firmwareInfo);
                            }
                        }
                        Log.w(logTag, " \u8bf7\u6c42 MCU \u6210\u529f ");

                        checkRequestCount();
                        Log.w(logTag, "2.2body_step \u8bf7\u6c42 AP03RC" + hardware_type + " version: " + version + "\u7f51\u7edc\u6210\u529f:" + new Gson().toJson(firmwareInfo));
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        Log.w(logTag, " \u8bf7\u6c42 MCU \u5931\u8d25 ");
                        failedCount++;
                        checkRequestCount();
                    }
                });
    }

    /**
     * Looks up the local RC firmware folder and returns the only file in it, or null.
     */
    public File getRemoteMT03File() {
        synchronized (ap03rc_firmwares) {
            File ap03rcFile = null;
            for (int i = 0; i < ap03rc_firmwares.size(); i++) {

                if (ap03rc_firmwares.get(i).hardware_type == "RC") {
                    File dir = new File(ap03rc_firmwares.get(i).file_abs);
                    // A folder with zero or several entries leaves the result null; only a folder
                    // holding exactly one entry yields a file.
                    if (dir.isDirectory() && dir.listFiles().length == 1) {
                        ap03rcFile = dir.listFiles()[0];
                    }
                }
            }
            return ap03rcFile;
        }
    }

    /**
     * Looks up the local DL folder and returns its only file, or null when the folder is missing
     * or holds any other number of entries.
     */
    public File getRemoteDL01File() {
        synchronized (ap03rc_firmwares) {
            File ap03rcFile = null;
            for (int i = 0; i < ap03rc_firmwares.size(); i++) {

                if (ap03rc_firmwares.get(i).hardware_type == "DL") {
                    File dir = new File(ap03rc_firmwares.get(i).file_abs);
                    Log.w(logTag, "file:" + dir.getAbsolutePath());
                    if (dir.isDirectory()) {
                        Log.w(logTag, "file:isDir");
                        if (dir.listFiles().length == 1) {
                            ap03rcFile = dir.listFiles()[0];
                        }
                    }
                }
            }
            return ap03rcFile;
        }
    }

    /**
     * Adds up the sizes of every current server offer in bytes as the server reports them, taking
     * each list's lock in turn.
     */
    public long getFirmwareTotalSize() {
        long total = 0L;
        Log.w(logTag, "\u8df3\u8f6c\u4e2d  commplete  2222  AAAAAAAAA");

        synchronized (mBodyDownloadUrls) {
            for (int i = 0; i < mBodyDownloadUrls.size(); i++) {
                // Body and model sizes go through Long.valueOf, which throws on an empty or null
                // size; the remote loop below counts those as 0.
                total += Long.valueOf(mBodyDownloadUrls.get(i).getFirmware_size());
            }
        }
        synchronized (mModelDownloadInfos) {
            for (int i = 0; i < mModelDownloadInfos.size(); i++) {
                total += Long.valueOf(mModelDownloadInfos.get(i).getFirmware_size());
            }
        }
        synchronized (mRemoteDownloadUrls) {
            for (int i = 0; i < mRemoteDownloadUrls.size(); i++) {
                // Example: body sizes "1000" and "2000" plus a remote size "" give 3000.
                long size = TextUtils.isEmpty(mRemoteDownloadUrls.get(i).getFirmware_size()) ? 0L : Long.valueOf(mRemoteDownloadUrls.get(i).getFirmware_size());
                total += size;
            }
        }
        return total;
    }

    /*
    0:只有机身 1:只有遥控器 2:都有 -1:无下载
     */
    public int getDownLoadType() {
        // Model offers count on the body side: only model offers give 0, only remote offers give
        // 1.
        if (mRemoteDownloadUrls.size() > 0) {
            // Both body-side lists must be empty for a remote-only result.
            if (mBodyDownloadUrls.size() <= 0 && mModelDownloadInfos.size() <= 0) {
                return 1;
            } else {
                return 2;
            }

        } else {
            if (mBodyDownloadUrls.size() <= 0 && mModelDownloadInfos.size() <= 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Each server reply ends here; once five are counted, it hides loading and either prompts a
     * download or, after two or more failures with no offers, reports a network error.
     */
    private void checkRequestCount() {
        int count;
        // The count is taken under the lock and used afterwards, so each reply sees its own value
        // and only one sees exactly 5.
        synchronized (re_lock) {
            count = ++requestCount;
        }
        Log.w(logTag, "checkRequestCount: " + count);


        // With more than five replies (runs overlapping), each later reply passes this check again
        // and repeats the outcome.
        if (count >= 5) {
            notify_hideloading();
            // Any offer at all wins, even if other requests failed; commplete then fires after the
            // prompt.
            if (mBodyDownloadUrls.size() > 0 || mModelDownloadInfos.size() > 0 || mRemoteDownloadUrls.size() > 0) {
                notify_showDownLoad();
                if (askNetListener != null) {
                    askNetListener.commplete();
                }
            } else {

                Log.w(logTag, "\u4e0d\u4e0b\u8f7d failedCount:" + failedCount);
                // Example: no offers with 2 failures gives net_error and sets needDownload; with 1
                // failure, nothing beyond hiding the loading state happens.
                if (failedCount >= 2) {
                    needDownload = true;
                    if (askNetListener != null) {
                        askNetListener.net_error();
                    }
                }
            }
        }
    }

    /**
     * Returns the first file whose name starts with "AP03_AC" and ends with ".zip", or null; a
     * null array makes the loop throw.
     */
    public File findZipFile(File[] files) {

        for (File f : files) {
            String filename = f.getName();
            // Strings built like get_local_body_merge_version's output, which begins "AP03_AC-",
            // pass the prefix part of this check.
            if (filename.startsWith("AP03_AC") && filename.endsWith(".zip")) {
                return f;
            }
        }
        return null;
    }

    /**
     * Fires the MCU, DL01 and body version requests; each one checks its own link state and may
     * send nothing.
     */
    public void requestDevVersion() {
        Log.w(logTag, "requestDevVersion");
        requestRemoteMCUVersion();
        requestDl01Version();
        requestDeviceFirmwareVersion();
    }

    /**
     * 读取目录下的固件版本，删除不合法的文件与文件夹
     *
     * @param fila_path
     * @param item
     * @throws IOException
     */
    public ArrayList<Firmware> getNormalLocalItem(String fila_path, String item) throws IOException {
        // Scans one item folder: loose files and folders without "#" are deleted, and each folder
        // named like "1.2.0#2#x" becomes a Firmware with version "1.2.0" and isForce 2.
        File target = new File(fila_path + "/" + item);
        ArrayList<Firmware> items = null;
        // A missing folder returns null, as does a folder with no usable entries, never an empty
        // list.
        if (target.exists()) {
            File[] files = target.listFiles();

            for (int i = 0; i < files.length; i++) {

                File f = files[i];
                // Deletion happens during the scan, so the folder on disk is changed even if
                // parsing fails later.
                if (f.isFile()) {
                    Log.w(logTag, "\u4e0d\u662f\u6587\u4ef6\u5939\u5220\u9664:abs:");
                    FileUtil.deleteFile(f.getAbsolutePath());
                } else {
                    Log.w(logTag, "\u67e5\u627egetNormalLocalItem:abs:" + f.getAbsolutePath());


                    if (f.isDirectory()) {
                        // Folders without "#" are removed with everything inside them.
                        if (!f.getName().contains("#")) {
                            Log.w(logTag, " \u6ca1\u6709# \u5220\u9664");
                            FileUtil.deleteDir(f);
                        } else {


                            Firmware firmware = new Firmware();
                            String name = f.getName();
                            // A name like "1.2.0#" yields a single part and makes arrays[1] throw;
                            // a non-numeric second part makes Integer.valueOf throw.
                            String[] arrays = name.split("#");
                            firmware.fileName = name;
                            firmware.version = arrays[0];
                            firmware.isForce = Integer.valueOf(arrays[1]);
                            firmware.file_abs = f.getAbsolutePath();

                            if (items == null) {
                                items = new ArrayList<>();
                            }
                            items.add(firmware);

                        }
                    }
                }
            }
        }
        // Entries appear in listFiles order, which is not sorted.
        return items;
    }

    /**
     * Sorts in place and returns the same list; callers take the last element as the newest
     * version.
     */
    public ArrayList<Firmware> sortFirmVersion(ArrayList<Firmware> normals) {
        if (normals.size() == 0) {
            return normals;
        }
        for (int i = 0; i < normals.size(); i++) {

            // Bubble sort: each pass shortens by one, so 4 entries cost at most 3+2+1 = 6
            // comparisons.
            for (int j = 0; j < normals.size() - 1 - i; j++) {

                // Swaps when compareTwoVersion hands back the very String object of the left entry
                // (a reference check), moving that entry one place right.
                if (FirmWareUtils.compareTwoVersion(normals.get(j).version, normals.get(j + 1).version) == normals.get(j).version) {

                    Firmware temp = normals.get(j);
                    normals.set(j, normals.get(j + 1));
                    normals.set(j + 1, temp);
                }
            }
        }
        return normals;
    }

    /*
    固定名称
     */
    public void renameItemDir(Firmware ap03_item) {

        // Works on dir_abs, not file_abs; nothing happens unless that path is an existing
        // directory.
        File dir = new File(ap03_item.dir_abs);
        if (dir.isDirectory()) {

            // For a config item, the parent folder is cleaned first.
            if (ap03_item.hardware_type.equals("config")) {
                String norPath = dir.getAbsolutePath().substring(0, dir.getAbsolutePath().lastIndexOf("/"));

                File norFile = new File(norPath);
                File[] norFs = norFile.listFiles();
                for (int j = 0; j < norFs.length; j++) {
                    // Every entry in the parent folder whose name splits into exactly three "#"
                    // parts is deleted.
                    if (norFs[j].getName().split("#").length == 3) {
                        Log.w("lzqDown", "\u5220\u6389config\u6587\u4ef6");
                        FileUtil.deleteDir(norFs[j]);
                    }
                }


            }


            String old_name = dir.getName();
            Log.w("lzqDown", "oldname:" + old_name);
            String[] arrays = old_name.split("#");
            String newName = "";
            // Only names with exactly two "#" parts get "#1" appended, e.g. "1.4.0#2" becomes
            // "1.4.0#2#1", the three-part form that findItemNewestVersion accepts.
            if (arrays.length >= 3 || arrays.length == 1) {
                //不修正
            } else {
                newName = old_name + "#1";

            }

            int pos = dir.getAbsolutePath().lastIndexOf("/");
            String norPath = dir.getAbsolutePath().substring(0, pos);
            Log.w("lzqDown", "newname:" + newName);
            dir.renameTo(new File(norPath + "/" + newName));
        }

    }

    /*
    自定义版本号
     */
    public void renameAllItemsDir(ArrayList<Firmware> allItems) {

        // Applies the same two-part renaming rule to each item's dir_abs, without the config
        // cleanup of renameItemDir.
        for (int i = 0; i < allItems.size(); i++) {
            Firmware mHistoryFirmware = allItems.get(i);
            Log.w(logTag, "dir_abs:" + mHistoryFirmware.dir_abs);
            File dir = new File(mHistoryFirmware.dir_abs);
            if (dir.isDirectory()) {
                String old_name = dir.getName();
                Log.w(logTag, "oldname:" + old_name);
                String[] arrays = old_name.split("#");
                String newName = "";
                if (arrays.length >= 3 || arrays.length == 1) {
                    //不修正
                } else {
                    newName = old_name + "#1";

                }

                int pos = dir.getAbsolutePath().lastIndexOf("/");
                String norPath = dir.getAbsolutePath().substring(0, pos);
                Log.w(logTag, "newname:" + newName);
                dir.renameTo(new File(norPath + "/" + newName));
            }

        }


    }

    /**
     * Picks the newest three-part entry of a folder; returns a Firmware with version "0.0.0" and
     * no path when none qualify.
     */
    private Firmware findModelNewestVersion(File item) {

        Firmware normalFirmware = null;
        File[] files = item.listFiles();

        ArrayList<Firmware> normals = null;
        if (files.length > 0) {

            normals = new ArrayList<>();

            for (int i = 0; i < files.length; i++) {
                String[] arrays = files[i].getName().split("#");


                // Only names with exactly three "#" parts count, with the first part as the
                // version and the second as the force level.
                if (arrays.length == 3) {
                    Firmware firmware = new Firmware();
                    firmware.version = arrays[0];
                    firmware.isForce = Integer.valueOf(arrays[1]);
                    firmware.file_abs = files[i].getAbsolutePath();

                    normals.add(firmware);
                }

            }
        }

        // The loop after sorting changes nothing; the result is the last sorted entry.
        if (normals != null && normals.size() > 0) {
            normals = sortFirmVersion(normals);
            for (int i = 0; i < normals.size(); i++) {
                if (normals.get(i).version.endsWith(".0.0")) {
                    //如果是第一个版本
                }
            }

            // The last element after sortFirmVersion is taken as the newest.
            normalFirmware = normals.get(normals.size() - 1);
        } else {
            normalFirmware = new Firmware();
            normalFirmware.version = "0.0.0";
        }
        return normalFirmware;
    }

    /**
     * Rebuilds ap03_firmwares and the local FirmWareStc versions from the body folder, one entry
     * per recognised subfolder.
     */
    private void getLocalBodyConfigVersion() {
        Log.w("lzqFix", "1.body_step  \u8bfb\u914d\u7f6e\u597d\u7684\u6587\u4ef6\u5939\u540d\u79f0");
        // Without both storage permissions it returns at once, leaving the previous list and
        // versions untouched.
        if(!EasyPermissions.hasPermissions(BaseApplication.getInstanceApp(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")){
            return;
        }
        Firmware normalFirmware;
        // Held for the whole scan, so readers of ap03_firmwares never see it half built.
        synchronized (ap03_firmwares) {
            File f = new File(AP03_BODY_LOCAL_PATH);
            if (f.isDirectory() && f.exists()) {
                File[] files = f.listFiles();
                Log.w(logTag, "\u8bfbAP03\u7684files:" + new Gson().toJson(files));

                // Cleared only when the body folder exists; a missing folder keeps the entries
                // from the last scan.
                ap03_firmwares.clear();
                for (int i = 0; i < files.length; i++) {

                    if (files[i].isDirectory()) {

                        if (files[i].getName().equals("AC")) {
                            normalFirmware = findItemNewestVersion(files[i]);
                            normalFirmware.hardware_type = "AC";
                            Log.w(logTag, "1.body_step  \u8bbe\u7f6eAC\u7248\u672c\u53f7" + normalFirmware.version);
                            FirmWareStc.setAcVersion(normalFirmware.version);
                            ap03_firmwares.add(normalFirmware);
                        } else if (files[i].getName().equals("SN")) {
                            normalFirmware = findItemNewestVersion(files[i]);
                            Log.w(logTag, "1.body_step  \u8bbe\u7f6eSN\u7248\u672c\u53f7" + normalFirmware.version);
                            normalFirmware.hardware_type = "SN";
                            FirmWareStc.setSnVersion(normalFirmware.version);

                            ap03_firmwares.add(normalFirmware);
                        } else if (files[i].getName().equals("FS")) {
                            normalFirmware = findItemNewestVersion(files[i]);

                            Log.w(logTag, "1.body_step  \u8bbe\u7f6eFS\u7248\u672c\u53f7" + normalFirmware.version);
                            normalFirmware.hardware_type = "FS";
                            FirmWareStc.setFsVersion(normalFirmware.version);
                            ap03_firmwares.add(normalFirmware);
                        } else if (files[i].getName().equals("MC")) {
                            normalFirmware = findItemNewestVersion(files[i]);
                            normalFirmware.hardware_type = "MC";
                            Log.w(logTag, "1.body_step  \u8bbe\u7f6eMC\u7248\u672c\u53f7 :" + normalFirmware.version);
                            FirmWareStc.setMcVersion(normalFirmware.version);
                            ap03_firmwares.add(normalFirmware);
                        } else if (files[i].getName().equals("MODEL")) {
                            normalFirmware = findModeNewestVersion(files[i]);
                            Log.w(logTag, "1.body_step  \u8bbe\u7f6eMODEL\u7248\u672c\u53f7" + normalFirmware.version);
                            normalFirmware.hardware_type = "MODEL";
                            FirmWareStc.setModelVersion(normalFirmware.version);
                            ap03_firmwares.add(normalFirmware);
                        } else if (files[i].getName().equals("FC")) {
                            normalFirmware = findItemNewestVersion(files[i]);
                            Log.w(logTag, "1.body_step  \u8bbe\u7f6eFC\u7248\u672c\u53f7" + normalFirmware.version);

                            normalFirmware.hardware_type = "FC";

                            FirmWareStc.setFcVersion(normalFirmware.version);

                            ap03_firmwares.add(normalFirmware);
                        } else if (files[i].getName().equals("FV")) {
                            normalFirmware = findItemNewestVersion(files[i]);
                            Log.w(logTag, "1.body_step  \u8bbe\u7f6eFV\u7248\u672c\u53f7" + normalFirmware.version);
                            FirmWareStc.setFvVersion(normalFirmware.version);

                            normalFirmware.hardware_type = "FV";

                            ap03_firmwares.add(normalFirmware);
                        } else if (files[i].getName().equals("OTA")) {
                            normalFirmware = findItemNewestVersion(files[i]);

                            Log.w(logTag, "1.body_step  \u8bbe\u7f6eOTA\u7248\u672c\u53f7" + normalFirmware.version);
                            FirmWareStc.setOtaVersion(normalFirmware.version);

                            normalFirmware.hardware_type = "OTA";

                            ap03_firmwares.add(normalFirmware);
                        } else if (files[i].getName().equals("GM")) {
                            normalFirmware = findItemNewestVersion(files[i]);
                            Log.w(logTag, "1.body_step  \u8bbe\u7f6eGM\u7248\u672c\u53f7" + normalFirmware.version);
                            normalFirmware.hardware_type = "GM";
                            FirmWareStc.setGmVersion(normalFirmware.version);
                            ap03_firmwares.add(normalFirmware);
                        } else if (files[i].getName().equals("DV")) {
                            normalFirmware = findItemNewestVersion(files[i]);
                            Log.w(logTag, "1.body_step  \u8bbe\u7f6eDV\u7248\u672c\u53f7" + normalFirmware.version);

                            FirmWareStc.setDvVersion(normalFirmware.version);

                            normalFirmware.hardware_type = "DV";

                            ap03_firmwares.add(normalFirmware);
                        } else if (files[i].getName().equals("DL")) {
                            normalFirmware = findItemNewestVersion(files[i]);
                            Log.w(logTag, "1.body_step  \u8bbe\u7f6eDL\u7248\u672c\u53f7" + normalFirmware.version);
                            FirmWareStc.setDlVersion(normalFirmware.version);
                            normalFirmware.hardware_type = "DL";
                            ap03_firmwares.add(normalFirmware);
                        } else if (files[i].getName().equals("USB")) {
                            normalFirmware = findItemNewestVersion(files[i]);
                            Log.w(logTag, "1.body_step  \u8bbe\u7f6eUSB\u7248\u672c\u53f7 " + normalFirmware.version);
                            FirmWareStc.setUsbVersion(normalFirmware.version);
                            normalFirmware.hardware_type = "USB";
                            ap03_firmwares.add(normalFirmware);
                        } else if (files[i].getName().equals("NFZ")) {
                            normalFirmware = findItemNewestVersion(files[i]);
                            Log.w(logTag, "1.body_step  \u8bbe\u7f6eNFZ\u7248\u672c\u53f7:" + normalFirmware.version);
                            FirmWareStc.setNfzVersion(normalFirmware.version);
                            normalFirmware.hardware_type = "NFZ";
                            ap03_firmwares.add(normalFirmware);
                        } else if (files[i].getName().equals("config")) {
                            normalFirmware = findItemNewestVersion(files[i]);

                            FirmWareStc.setConfigVersion(normalFirmware.version);
                            normalFirmware.hardware_type = "config";
                            ap03_firmwares.add(normalFirmware);
                        }

                    }
                }
            }
        }
    }

    /**
     * Rebuilds the local remote list from the DL and RC subfolders and stores their versions as
     * the local DL01 and MCU versions.
     */
    private void getLocalRemoteConfigVersion() {
        Firmware normalFirmware;
        synchronized (ap03rc_firmwares) {
            // Cleared even when the folder is missing; the local DL01 and MCU versions then keep
            // their previous values.
            ap03rc_firmwares.clear();
            File f = new File(AP03RC_LOCAL_PATH);
            if (f.isDirectory()) {
                File[] files = f.listFiles();

                for (int i = 0; i < files.length; i++) {

                    if (files[i].isDirectory()) {
                        // The DL folder feeds DL01VERSION, the local side of
                        // compareDl01_LocalWithDevice.
                        if (files[i].getName().equals("DL")) {
                            normalFirmware = findItemNewestVersion(files[i]);
                            normalFirmware.hardware_type = "DL";
                            ap03rc_firmwares.add(normalFirmware);
                            FirmWareStc.setDL01VERSION(normalFirmware.version);
                            Log.w(logTag, " local  \u9065\u63a7\u5668DL01 \uff1a" + normalFirmware.version);
                        } else if (files[i].getName().equals("RC")) {
                            normalFirmware = findItemNewestVersion(files[i]);
                            normalFirmware.hardware_type = "RC";
                            ap03rc_firmwares.add(normalFirmware);
                            FirmWareStc.setMCUVERSION(normalFirmware.version);
                            Log.w(logTag, " local  \u9065\u63a7\u5668MCU \uff1a" + normalFirmware.version);
                        }
                    }
                }
            }
        }
    }

    /**
     * Static holder of versions shared across the app: plain names hold local folder versions,
     * Dev_ names hold what hardware reported, and "0.0.0" stands for not read.
     */
    public static class FirmWareStc {
        /**
         * Raw body version reply, set by onGetAp03Verion before any parsing.
         */
        public static String ap03Version = "";
        static String onLineMergeVersion = "";
        static String Local_body_merge_version = "";
        static String acVersion = "0.0.0";
        static String dvVersion = "0.0.0";
        static String fcVersion = "0.0.0";
        static String fsVersion = "0.0.0";
        static String fvVersion = "0.0.0";
        static String gmVersion = "0.0.0";
        static String mcVersion = "0.0.0";

        static String otaVersion = "0.0.0";
        static String snVersion = "0.0.0";
        static String usbVersion = "0.0.0";
        static String mZipName = "";

        public static String getREMOTE_LOCAL_VERSION() {
            return REMOTE_LOCAL_VERSION;
        }

        public static void setREMOTE_LOCAL_VERSION(String REMOTE_LOCAL_VERSION) {
            FirmWareStc.REMOTE_LOCAL_VERSION = REMOTE_LOCAL_VERSION;
        }

        /**
         * Only the accessors above read or write this value.
         */
        static String REMOTE_LOCAL_VERSION = "0.0.0";
        static String dlVersion = "0.0.0";
        static String nfzVersion = "0.0.0";
        /**
         * Starts at "2.0.0", unlike the other items, matching the empty-folder default of
         * findModeNewestVersion.
         */
        static String modelVersion = "2.0.0";
        /**
         * Local MCU versions are compared as numbers in compareMcu_LocalWitchDevice, so the
         * initial string has no ".0.0" form.
         */
        static String MCUVERSION = "00000";
        static String DL01VERSION = "0.0.0";

        static String Dev_AP03_BODY_VERSION = "0.0.0";

        static String Dev_snVersion = "0.0.0";
        static String Dev_fsVersion = "0.0.0";

        static String Dev_acVersion = "0.0.0";
        static String Dev_dvVersion = "0.0.0";
        static String Dev_fcVersion = "0.0.0";
        static String Dev_fvVersion = "0.0.0";
        static String Dev_gmVersion = "0.0.0";
        static String Dev_mcVersion = "0.0.0";
        static String Dev_otaVersion = "0.0.0";
        static String Dev_usbVersion = "0.0.0";
        static String Dev_dlVersion = "0.0.0";
        static String Dev_nfzVersion = "0.0.0";
        static String Dev_modelVersion = "0.0.0";
        /**
         * Parsed with Integer.valueOf in compareMcu_LocalWitchDevice; "000000" becomes 0 and
         * counts as not reported.
         */
        static String Dev_MCUVERSION = "000000";
        static String Dev_DL01VERSION = "0.0.0";

        static int local_body_force_update = -1;
        static int local_remote_force_update = -1;

        public static int getLocal_body_force_update() {
            return local_body_force_update;
        }

        public static void setLocal_body_force_update(int local_body_force_update) {
            FirmWareStc.local_body_force_update = local_body_force_update;
        }

        public static int getLocal_remote_force_update() {
            return local_remote_force_update;
        }

        public static void setLocal_remote_force_update(int local_remote_force_update) {
            FirmWareStc.local_remote_force_update = local_remote_force_update;
        }

        static String masterVersion = "0.0.0";
        static String configVersion = "0.0.0";


        public static String getConfigVersion() {
            return configVersion;
        }

        public static void setConfigVersion(String configVersion) {
            FirmWareStc.configVersion = configVersion;
        }

        public static String getFsVersion() {
            return fsVersion;
        }

        public static void setFsVersion(String fsVersion) {
            FirmWareStc.fsVersion = fsVersion;
        }

        public static String getAcVersion() {
            return acVersion;
        }

        public static void setAcVersion(String acVersion) {
            FirmWareStc.acVersion = acVersion;
        }

        public static String getDvVersion() {
            return dvVersion;
        }

        public static void setDvVersion(String dvVersion) {
            FirmWareStc.dvVersion = dvVersion;
        }

        public static String getFcVersion() {
            return fcVersion;
        }

        public static void setFcVersion(String fcVersion) {
            FirmWareStc.fcVersion = fcVersion;
        }

        public static String getFvVersion() {
            return fvVersion;
        }

        public static void setFvVersion(String fvVersion) {
            FirmWareStc.fvVersion = fvVersion;
        }

        public static String getGmVersion() {
            return gmVersion;
        }

        public static void setGmVersion(String gmVersion) {
            FirmWareStc.gmVersion = gmVersion;
        }

        /**
         * Both MC accessors log every access under the tag used elsewhere in the class.
         */
        public static String getMcVersion() {
            Log.w("lzqFirm", "getMcVersion:" + FirmWareStc.mcVersion);

            return mcVersion;
        }

        public static void setMcVersion(String mcVersion) {
            Log.w("lzqFirm", "setMcVersion:" + mcVersion);
            FirmWareStc.mcVersion = mcVersion;
        }

        public static String getSnVersion() {
            return snVersion;
        }

        public static void setSnVersion(String snVersion) {
            FirmWareStc.snVersion = snVersion;
        }

        public static String getOtaVersion() {
            return otaVersion;
        }

        public static void setOtaVersion(String otaVersion) {
            FirmWareStc.otaVersion = otaVersion;
        }

        public static String getUsbVersion() {
            return usbVersion;
        }

        public static void setUsbVersion(String usbVersion) {
            FirmWareStc.usbVersion = usbVersion;
        }

        public static String getDlVersion() {
            return dlVersion;
        }

        public static void setDlVersion(String dlVersion) {
            FirmWareStc.dlVersion = dlVersion;
        }

        public static String getNfzVersion() {
            return nfzVersion;
        }

        public static void setNfzVersion(String nfzVersion) {
            FirmWareStc.nfzVersion = nfzVersion;
        }

        public static String getModelVersion() {
            return modelVersion;
        }

        public static void setModelVersion(String modelVersion) {
            FirmWareStc.modelVersion = modelVersion;
        }

        public static String getMCUVERSION() {
            return MCUVERSION;
        }

        public static void setMCUVERSION(String MCUVERSION) {
            FirmWareStc.MCUVERSION = MCUVERSION;
        }

        public static String getDL01VERSION() {
            return DL01VERSION;
        }

        public static void setDL01VERSION(String DL01VERSION) {
            FirmWareStc.DL01VERSION = DL01VERSION;
        }

        public static String getmZipName() {
            return mZipName;
        }

        public static void setmZipName(String mZipName) {
            FirmWareStc.mZipName = mZipName;
        }


        public static String getDev_AP03_BODY_VERSION() {
            return Dev_AP03_BODY_VERSION;
        }

        public static void setDev_AP03_BODY_VERSION(String dev_AP03_BODY_VERSION) {
            Dev_AP03_BODY_VERSION = dev_AP03_BODY_VERSION;
        }

        public static String getDev_snVersion() {
            return Dev_snVersion;
        }

        public static void setDev_snVersion(String dev_snVersion) {
            Dev_snVersion = dev_snVersion;
        }

        public static String getDev_fsVersion() {
            return Dev_fsVersion;
        }

        public static void setDev_fsVersion(String dev_fsVersion) {
            Dev_fsVersion = dev_fsVersion;
        }

        public static String getDev_acVersion() {
            return Dev_acVersion;
        }

        public static void setDev_acVersion(String dev_acVersion) {
            Dev_acVersion = dev_acVersion;
        }

        public static String getDev_dvVersion() {
            return Dev_dvVersion;
        }

        public static void setDev_dvVersion(String dev_dvVersion) {
            Dev_dvVersion = dev_dvVersion;
        }

        public static String getDev_fcVersion() {
            return Dev_fcVersion;
        }

        public static void setDev_fcVersion(String dev_fcVersion) {
            Dev_fcVersion = dev_fcVersion;
        }

        public static String getDev_fvVersion() {
            return Dev_fvVersion;
        }

        public static void setDev_fvVersion(String dev_fvVersion) {
            Dev_fvVersion = dev_fvVersion;
        }

        public static String getDev_gmVersion() {
            return Dev_gmVersion;
        }

        public static void setDev_gmVersion(String dev_gmVersion) {
            Dev_gmVersion = dev_gmVersion;
        }

        public static String getDev_mcVersion() {
            return Dev_mcVersion;
        }

        public static void setDev_mcVersion(String dev_mcVersion) {
            Dev_mcVersion = dev_mcVersion;
        }

        public static String getDev_otaVersion() {
            return Dev_otaVersion;
        }

        public static void setDev_otaVersion(String dev_otaVersion) {
            Dev_otaVersion = dev_otaVersion;
        }

        public static String getDev_usbVersion() {
            return Dev_usbVersion;
        }

        public static void setDev_usbVersion(String dev_usbVersion) {
            Dev_usbVersion = dev_usbVersion;
        }

        public static String getDev_dlVersion() {
            return Dev_dlVersion;
        }

        public static void setDev_dlVersion(String dev_dlVersion) {
            Dev_dlVersion = dev_dlVersion;
        }

        public static String getDev_nfzVersion() {
            return Dev_nfzVersion;
        }

        public static void setDev_nfzVersion(String dev_nfzVersion) {
            Dev_nfzVersion = dev_nfzVersion;
        }

        public static String getDev_modelVersion() {
            return Dev_modelVersion;
        }

        public static void setDev_modelVersion(String dev_modelVersion) {
            Dev_modelVersion = dev_modelVersion;
        }

        public static String getDev_MCUVERSION() {
            return Dev_MCUVERSION;
        }

        public static void setDev_MCUVERSION(String dev_MCUVERSION) {
            Dev_MCUVERSION = dev_MCUVERSION;
        }

        public static String getDev_DL01VERSION() {
            return Dev_DL01VERSION;
        }

        public static void setDev_DL01VERSION(String dev_DL01VERSION) {
            Dev_DL01VERSION = dev_DL01VERSION;
        }

        public static String getMasterVersion() {
            return masterVersion;
        }

        public static void setMasterVersion(String masterVersion) {
            FirmWareStc.masterVersion = masterVersion;
        }

        public static String getOnLineMergeVersion() {
            return onLineMergeVersion;
        }

        public static void setOnLineMergeVersion(String onLineMergeVersion) {
            FirmWareStc.onLineMergeVersion = onLineMergeVersion;
        }

        static void setLocal_body_merge_version(String version) {
            Local_body_merge_version = version;
        }

        static String getLocal_body_merge_version() {
            return Local_body_merge_version;
        }


        /**
         * Treated as "not read": compareItemBodyWithDevice and compareDl01_LocalWithDevice skip
         * any item whose version equals it.
         */
        final static String DEFAULT_VERSION = "0.0.0";

    }

    /**
     * Set by the download prompts and by checkRequestCount on a network error; cleared by
     * notify_hideDownload.
     */
    public static volatile boolean needDownload = false;

    /**
     * Same selection as findItemNewestVersion, but an empty or non-matching folder yields "2.0.0".
     */
    private Firmware findModeNewestVersion(File file) {
        File[] normalList = file.listFiles();
        Firmware firmware = null;
        ArrayList<Firmware> normals = null;

        if (normalList.length > 0) {
            normals = new ArrayList<>();

            for (int i = 0; i < normalList.length; i++) {
                String[] arrays = normalList[i].getName().split("#");

                if (arrays.length == 3) {
                    firmware = new Firmware();
                    firmware.version = arrays[0];

                    firmware.isForce = Integer.valueOf(arrays[1]);

                    firmware.file_abs = normalList[i].getAbsolutePath();
                    normals.add(firmware);
                }

            }
        }
        if (normals != null && normals.size() > 0) {
            normals = sortFirmVersion(normals);
            firmware = normals.get(normals.size() - 1);
        } else {
            firmware = new Firmware();
            // Matches FirmWareStc's initial model version, so an empty MODEL folder does not look
            // like a change.
            firmware.version = "2.0.0";
        }

        return firmware;
    }

    /**
     * Newest three-part entry of a folder; listFiles returns null for a non-directory, which makes
     * the length check throw.
     */
    private Firmware findItemNewestVersion(File file) {
        File[] normalList = file.listFiles();
        Firmware firmware = null;
        ArrayList<Firmware> normals = null;

        if (normalList.length > 0) {
            normals = new ArrayList<>();

            for (int i = 0; i < normalList.length; i++) {
                String[] arrays = normalList[i].getName().split("#");

                // Example: entries "1.0.0#1#a", "1.2.0#2#b" and "junk" give two candidates; "junk"
                // is skipped.
                if (arrays.length == 3) {
                    firmware = new Firmware();
                    firmware.version = arrays[0];

                    firmware.isForce = Integer.valueOf(arrays[1]);

                    firmware.file_abs = normalList[i].getAbsolutePath();
                    normals.add(firmware);
                }

            }
        }
        // With no candidates, a bare Firmware with version "0.0.0" is returned, which comparisons
        // treat as not read.
        if (normals != null && normals.size() > 0) {
            normals = sortFirmVersion(normals);
            firmware = normals.get(normals.size() - 1);
        } else {
            firmware = new Firmware();
            firmware.version = "0.0.0";
        }

        return firmware;
    }

    /**
     * Returns zipFiles, refreshing it first when empty, and makes sure a local config entry is
     * included.
     */
    public ArrayList<Firmware> getZipFiles() {
        // An empty list starts a new device query and blocks the calling thread for up to 5 x 500
        // ms = 2.5 s, stopping early once canZip turns true.
        if (zipFiles.size() == 0) {
            Log.w(logTag, " getZipFiles \u4f46\u662f\u96c6\u5408\u662f\u7a7a\u7684");
            onAp03Connected();

            // The query itself runs on other threads; this loop only sleeps and checks the flag.
            for (int i = 0; i < 5; i++) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(canZip) {
                    Log.w(logTag," canZip ");
                    break;
                }

            }
        }
        // The config item is added at most once.
        boolean hasConfig = false;
        for (int i = 0; i < zipFiles.size(); i++) {
            if (zipFiles.get(i).hardware_type.equals("config")) {
                hasConfig = true;
                break;
            }
        }
        Log.w(logTag, "getZipFiles: ap03_firmwares:" + ap03_firmwares.size());

        // Example: zipFiles holding only AC after the wait, with a local config folder scanned,
        // comes back as AC followed by config.
        if (!hasConfig) {
            synchronized (ap03_firmwares) {
                for (int i = 0; i < ap03_firmwares.size(); i++) {
                    if (ap03_firmwares.get(i).hardware_type.equals("config")) {
                        zipFiles.add(ap03_firmwares.get(i));
                        break;
                    }
                }
            }
        }

        return zipFiles;
    }


    /**
     * Returns the list as it stands, without the refresh, wait or config step of getZipFiles.
     */
    public ArrayList<Firmware> getStaticZipFiles() {
        return zipFiles;
    }

    /**
     * Both getters return the live lists, not copies.
     */
    public List<FirmwareInfo> getmBodyDownloadUrls() {
        return mBodyDownloadUrls;
    }

    public List<FirmwareInfo> getmRemoteDownloadUrls() {
        return mRemoteDownloadUrls;
    }

    /**
     * Asks the server about the model item; offers go into mModelDownloadInfos on the main thread,
     * and every path counts one reply.
     */
    private void compareModeWithServer(String version) {
        Log.w(logTag, " \u8bf7\u6c42 Model localModelVersion:" + version);
        ObservableLoader.getObservable(UpgradeAPIManager.getInstance().getFirmwareApi().modelRequest(version, "AP03", "MODEL", "MODEL"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObservable<List<FirmwareInfo>>() {
                    @Override
                    public void onSuccess(List<FirmwareInfo> firmwareInfo) {
                        // An empty or null reply still counts as one finished request.
                        if (firmwareInfo != null && firmwareInfo.size() != 0) {
                            Log.w(logTag, " \u8bf7\u6c42 Model\u6210\u529f:" + new Gson().toJson(firmwareInfo));
                            // Added without taking the list's lock, unlike the remote callbacks.
                            mModelDownloadInfos.addAll(firmwareInfo);
                            checkRequestCount();
                            Logger.t("getFirmware").d(firmwareInfo);
                            for (int i = 0; i < firmwareInfo.size(); i++) {
                                String hardware_type = firmwareInfo.get(i).getHardware_type();
                                switch (hardware_type) {
                                    case "MODEL":
                                        break;
                                    case "config":
                                        mHasConf = true;
                                        break;
                                }
                            }
                            // mHasConf was set false only by the body request, so this check
                            // reflects whether either reply has shown a config item so far.
                            if (!mHasConf) {
                                Log.w(logTag, "\u7f3a\u5c11.conf\u6587\u4ef6");
                            }
                        } else {
                            checkRequestCount();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        Log.w(logTag, "2.2body_step \u8bf7\u6c42 Model \u5931\u8d25:");
                        failedCount++;
                        checkRequestCount();
                    }
                });
    }

    /**
     * Sends the local body merge string; offers go into mBodyDownloadUrls, and the reply is
     * counted before any other processing.
     */
    private void compareLocalBodyWithServer(String merge_version) {
        Log.w(logTag, " \u8bf7\u6c42Body" + merge_version);
        // Reset here, before the request, so a config item in either server reply sets it again.
        mHasConf = false;
        ObservableLoader.getObservable(UpgradeAPIManager.getInstance().getFirmwareApi().firmwareDownload(merge_version))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObservable<List<FirmwareInfo>>() {
                    @Override
                    public void onSuccess(List<FirmwareInfo> firmwareInfo) {
                        Log.w(logTag, " \u8bf7\u6c42 BODY \u6210\u529f:" + new Gson().toJson(firmwareInfo));
                        // Offers are stored even when there is only one, before the size check
                        // below.
                        if (firmwareInfo != null && firmwareInfo.size() > 0) {
                            mBodyDownloadUrls.addAll(firmwareInfo);
                        }
                        checkRequestCount();
                        // Counting already happened above, so these early returns do not hold back
                        // the checkRequestCount decision.
                        if (firmwareInfo == null || firmwareInfo.size() == 0) {
                            return;
                        } else if (firmwareInfo.size() == 1) {
                            Logger.e("\u56fa\u4ef6\u4fe1\u606f\u5f02\u5e38\uff0c\u81f3\u5c11\u5927\u4e8e1\uff0c\u4f46\u8fd4\u56de\u4e00\u6761\u4fe1\u606f");
                            return;
                        }
                        for (int i = 0; i < firmwareInfo.size(); i++) {
                            String hardware_type = firmwareInfo.get(i).getHardware_type();

                            StringBuilder builder = new StringBuilder();
                            builder.append("AP03");
                            builder.append("_AC-");
                            builder.append(FirmWareStc.getAcVersion());
                            switch (hardware_type) {
                                case "AC":
                                    builder.append("_AC-");
                                    builder.append(firmwareInfo.get(i).getFirmware_latest_version_code());
                                    break;

                                case "DV":
                                    builder.append("_DV-");
                                    builder.append(firmwareInfo.get(i).getFirmware_latest_version_code());
                                    break;

                                case "FC":
                                    builder.append("_FC-");
                                    builder.append(firmwareInfo.get(i).getFirmware_latest_version_code());
                                    break;

                                case "FV":
                                    builder.append("_FV-");
                                    builder.append(firmwareInfo.get(i).getFirmware_latest_version_code());
                                    break;

                                case "GM":
                                    builder.append("_GM-");
                                    builder.append(firmwareInfo.get(i).getFirmware_latest_version_code());
                                    break;

                                case "MC":
                                    builder.append("_MC-");
                                    builder.append(firmwareInfo.get(i).getFirmware_latest_version_code());
                                    break;

                                case "SN":
                                    builder.append("_SN-");
                                    builder.append(firmwareInfo.get(i).getFirmware_latest_version_code());
                                    break;

                                case "USB":
                                    builder.append("_USB-");
                                    builder.append(firmwareInfo.get(i).getFirmware_latest_version_code());
                                    break;
                                case "FS":
                                    builder.append("_FS-");
                                    builder.append(firmwareInfo.get(i).getFirmware_latest_version_code());
                                    break;

                                case "OTA":
                                    builder.append("_OTA-");
                                    builder.append(firmwareInfo.get(i).getFirmware_latest_version_code());
                                    break;
                                case "DL":
                                    builder.append("_DL-");
                                    builder.append(firmwareInfo.get(i).getFirmware_latest_version_code());
                                    break;
                                case "NFZ":
                                    builder.append("_NFZ-");
                                    builder.append(firmwareInfo.get(i).getFirmware_latest_version_code());
                                    break;

                                case "config":
                                    mHasConf = true;
                                    break;
                            }
                        }
                        // A config item anywhere in the reply sets mHasConf, independent of the
                        // switch above.
                        for (int i = 0; i < firmwareInfo.size(); i++) {
                            if (firmwareInfo.get(i).getHardware_type().equals("config")) {
                                mHasConf = true;
                                break;
                            }
                        }
                        if (!mHasConf) {
                            Log.w(logTag, "\u7f3a\u5c11.conf\u6587\u4ef6");
                        }

                    }

                    @Override
                    public void onFailure(ApiException e) {
                        failedCount++;
                        Log.w(logTag, "  \u8bf7\u6c42Body onFailure ");
                        checkRequestCount();
                    }
                });
    }

    /**
     * commplete fires after a download prompt once five replies are in; net_error fires when no
     * offers came and at least two requests failed.
     */
    public interface AskNetListener {
        void commplete();

        void net_error();
    }

    /**
     * Empties the remote device list without touching the stored MCU or DL01 versions.
     */
    public void clearDevInfo() {
        synchronized (ap03rc_dev_firmwares) {
            ap03rc_dev_firmwares.clear();
        }
    }

    /**
     * Forgets everything reported by the remote and hides both remote prompts; the hide methods
     * reset the versions to their own defaults again.
     */
    public void clearRemoteInfo() {
        Log.w(logTag, "clearRemoteInfo");
        // "0000" parses as 0 in compareMcu_LocalWitchDevice, so the MCU counts as not reported.
        FirmWareStc.setDev_MCUVERSION("0000");
        FirmWareStc.setDev_DL01VERSION(FirmWareStc.DEFAULT_VERSION);
        synchronized (ap03rc_dev_firmwares) {
            ap03rc_dev_firmwares.clear();
        }
        Log.w(logTag, "clearRemoteInfo hideUpdate");
        notify_hideMcuUpdate();
        notify_hideDl01Update();
    }

    /**
     * Splits a body version string into "NAME-version" parts, storing each known one in
     * FirmWareStc and ap03_dev_firmwares; returns false for a short string or a "0.0.0" value in
     * FC, FS, DL or MASTER.
     */
    public boolean splitDeviceVersion(String allInfo) {

        String[] items = allInfo.split("_");

        // Fewer than three underscore parts fails at once, before anything is stored.
        if (items.length < 3) {
            return false;
        }
        // Held for the whole parse, so handlers that take this lock wait until parsing ends.
        synchronized (ap03rc_dev_firmwares) {
            boolean res = true;
            for (int i = 0; i < items.length; i++) {
                String itemandversion = items[i];
                Log.w(logTag, "itemandversion" + itemandversion);
                String[] values = itemandversion.split("-");
                // Parts that do not split into exactly two hyphen pieces are skipped, as are
                // unknown names.
                if (values.length == 2) {
                    Log.w(logTag, "dev name\uff1a" + values[0] + "   version:" + values[1]);
                    Firmware firmware = new Firmware();

                    switch (values[0]) {
                        case "AC":
                            FirmWareStc.setDev_acVersion(values[1]);
                            firmware.hardware_type = "AC";
                            firmware.version = values[1];
                            ap03_dev_firmwares.add(firmware);
                            break;
                        case "DV":

                            FirmWareStc.setDev_dvVersion(values[1]);
                            firmware.hardware_type = "DV";
                            firmware.version = values[1];
                            ap03_dev_firmwares.add(firmware);
                            break;
                        case "FC":
                            // FC and MC versions are also saved to shared preferences as soon as
                            // they are parsed.
                            SharedPreferencesUtils.getInstance().saveData("AP03_FC_VERSION", values[1]);
                            FirmWareStc.setDev_fcVersion(values[1]);

                            firmware.hardware_type = "FC";
                            firmware.version = values[1];
                            ap03_dev_firmwares.add(firmware);
                            // Example: "AC-1.0.2_FC-0.0.0_DL-1.3.0" stores AC and FC, then returns
                            // false; DL is never read.
                            if (values[1].equals("0.0.0")) {
                                Log.w(logTag, "\u83b7\u53d6\u7248\u672c\u53f7\u662f0.0.0 \u89e3\u6790\u9519\u8bef");
                                res = false;
                            }
                            break;
                        case "FV":

                            FirmWareStc.setDev_fvVersion(values[1]);
                            firmware.hardware_type = "FV";
                            firmware.version = values[1];
                            ap03_dev_firmwares.add(firmware);
                            break;
                        case "GM":

                            FirmWareStc.setDev_gmVersion(values[1]);
                            firmware.hardware_type = "GM";
                            firmware.version = values[1];
                            ap03_dev_firmwares.add(firmware);
                            break;
                        case "MC":

                            SharedPreferencesUtils.getInstance().saveData("AP03_MC_VERSION", values[1]);
                            FirmWareStc.setDev_mcVersion(values[1]);
                            firmware.hardware_type = "MC";
                            firmware.version = values[1];
                            ap03_dev_firmwares.add(firmware);
                            break;

                        case "SN":

                            FirmWareStc.setDev_snVersion(values[1]);
                            firmware.hardware_type = "SN";
                            firmware.version = values[1];
                            ap03_dev_firmwares.add(firmware);
                            break;
                        case "USB":

                            FirmWareStc.setDev_usbVersion(values[1]);
                            firmware.hardware_type = "USB";
                            firmware.version = values[1];
                            ap03_dev_firmwares.add(firmware);
                            break;
                        case "FS":

                            FirmWareStc.setDev_fsVersion(values[1]);
                            firmware.hardware_type = "FS";
                            firmware.version = values[1];
                            ap03_dev_firmwares.add(firmware);
                            if (values[1].equals("0.0.0")) {
                                Log.w(logTag, "\u83b7\u53d6\u7248\u672c\u53f7\u662f0.0.0 \u89e3\u6790\u9519\u8bef");
                                res = false;
                            }
                            break;
                        case "OTA":

                            FirmWareStc.setDev_otaVersion(values[1]);
                            firmware.hardware_type = "OTA";
                            firmware.version = values[1];
                            ap03_dev_firmwares.add(firmware);
                            break;
                        case "DL":

                            FirmWareStc.setDev_dlVersion(values[1]);
                            firmware.hardware_type = "DL";
                            firmware.version = values[1];
                            ap03_dev_firmwares.add(firmware);
                            if (values[1].equals("0.0.0")) {
                                Log.w(logTag, "\u83b7\u53d6\u7248\u672c\u53f7\u662f0.0.0 \u89e3\u6790\u9519\u8bef");
                                res = false;
                            }
                            break;
                        case "NFZ":

                            FirmWareStc.setDev_nfzVersion(values[1]);

                            firmware.hardware_type = "NFZ";
                            firmware.version = values[1];
                            ap03_dev_firmwares.add(firmware);
                            break;
                        // MASTER has no entry of its own; a nonzero value is stored as the master
                        // version.
                        case "MASTER":
                            firmware.version = values[1];
                            if (values[1].equals("0.0.0")) {
                                Log.w(logTag, "\u83b7\u53d6\u7248\u672c\u53f7\u662f0.0.0 \u89e3\u6790\u9519\u8bef");
                                res = false;

                            }else {
                                // Clears the entries gathered so far, so only parts after MASTER
                                // stay in the device list.
                                ap03_dev_firmwares.clear();
                                FirmWareStc.setMasterVersion(values[1]);
                                SharedPreferencesUtils.getInstance().saveData("AP03_DEVICE_VERSION_CODE", values[1]);
                            }
                            break;
                    }
                    // Returns on the first failing part; parts before it have already been stored.
                    if (!res) {
                        return res;
                    }
                }
            }
            return res;
        }
    }

    /*
    读取本地机身与遥控器固件版本
     */
    public void getDevConfig() {

        // Body first, then remote; each scan replaces its own list and FirmWareStc values.
        getLocalBodyConfigVersion();
        getLocalRemoteConfigVersion();
    }

    /**
     * Returns the first file whose name starts with the filter and ends with ".bin", or null; a
     * null array makes the loop throw.
     */
    private File findBinFile(String filter, File[] files) {
        for (File f : files) {
            String filename = f.getName();
            if (filename.startsWith(filter) && filename.endsWith(".bin")) {
                return f;
            }
        }
        return null;
    }

    /**
     * Refreshes the match file on a background thread: resets prompt state, copies a newer bundled
     * match file in if needed, then asks the server for the current one.
     */
    public void updateMatch() {
        Log.w(logTag, "1.1 updateMatchFromApp");
        // A refresh already running makes the call a no-op, so refreshes do not overlap.
        if (matchThread != null) {
            return;
        }
        // Runs on the caller's thread, so listeners see reset before any prompt from the refresh.
        notify_reset();
        matchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Only on the run flagged as first, the newest match folder and a ReleaseNote
                // folder are removed and the flag is saved as false.
                if(SPHelperUtils.getInstance().getFirst()){
                    MatchUtil.clearTheDir(NEWEST_PATH);
                    FileUtil.deleteDir(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/NewVisionPlus/firmware/ReleaseNote"));
                    SPHelperUtils.getInstance().saveFirst(false);
                }

                // The bundled file is handled before the network step, so a match file exists even
                // if the request fails.
                updateMatchFromApp();
                getMatchMd5();
                // Cleared only after getMatchMd5 returns; the network reply itself arrives later
                // on OkHttp's thread.
                matchThread = null;
            }
        });

        matchThread.start();
    }

    Thread matchThread = null;

    /**
     * Starts two delayed jobs on new threads: a body version request after 500 ms and a battery
     * upgrade status query after 1000 ms.
     */
    public void onAp03Connected() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.w(logTag,"\u6ca1\u83b7\u53d6\u5230 \u91cd\u65b0\u83b7\u53d6\u4e00\u6b21");
                requestDeviceFirmwareVersion();
            }
        }).start();
        // The query result is only written to the log.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.w("lzqAp03","\u67e5\u8be2\u72b6\u6001\uff1a"+PVSDK_AP03_API.getInstance().queryBatteryUpgradeStatus());
            }
        }).start();
    }

    /**
     * Copies the match file bundled with the app into place when there is no local match file or
     * when compareTwoVersion does not pick the local file's version.
     */
    public void updateMatchFromApp() {
        // Cleared while the bundled file is considered; downloadMatch sets it true again on
        // timeout or failure.
        canCheck = false;

        //1 配置文件的版本号
        String mAssestVersion = MatchUtil.getAssestVersion(BaseApplication.getInstanceApp());

        // With no local match file, the bundled copy is installed without any version comparison.
        if (!MatchUtil.findNewestMatch()) {

            Log.w(logTag, "1.1 updateMatchFromApp \u5982\u679c\u672c\u5730\u6ca1\u6709\u76f4\u63a5\u66f4\u65b0");
            MatchUtil.updateTheNewFile(BaseApplication.getInstanceApp(), mAssestVersion);

        } else {
            try {

                Log.w(logTag, "1.1 \u5982\u679c\u672c\u5730\u6709 \u5bf9\u6bd4\u7248\u672c\u53f7");

                String newestFileVersion = MatchUtil.getLoaclNewestVersion();
                Log.w(logTag, "1.1 loaclNewestVersion:" + newestFileVersion);
                Log.w(logTag, "1.1 assestVersion:" + mAssestVersion);
                // Example: local "1.0.3" and bundled "1.0.5" installs the bundled copy when
                // compareTwoVersion returns "1.0.5"; any exception is printed and leaves the local
                // file as it is.
                String newerVersion = FirmWareUtils.compareTwoVersion(newestFileVersion, mAssestVersion);
                if (!newerVersion.equals(newestFileVersion)) {
                    Log.w(logTag, "1.1 updateMatchFromApp \u66f4\u65b0\u672c\u5730\u6587\u4ef6");
                    MatchUtil.updateTheNewFile(BaseApplication.getInstanceApp(), mAssestVersion);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * Runs every match check against local state: the app, the local body folders, DL01 and MCU.
     * Several prompts, forced and optional, can fire in one call.
     */
    public void islocalAndAppMatch(int from) {
        Log.w(logTag, " islocalAndAppMatch: " + from);
        if (MatchUtil.findNewestMatch()) {
            ArrayList<ForceFirmWareBean> matchList = MatchUtil.readMathFile(MatchUtil.getNewestPath());
            Log.w(logTag, "1.3 \u89e3\u51fa\u6765\u7684Match:" + new Gson().toJson(matchList));
            // Result 2 prompts a forced app update, 1 an optional one, anything else nothing.
            int res_app = MatchUtil.isMatchApp(matchList);
            if (res_app == 2) {
                Log.w(logTag, " 1.3 \u9700\u8981\u5f3a\u5236\u5347\u7ea7APP");
                notify_showForceApp();
            } else if (res_app == 1) {
                Log.w(logTag, " 1.3 \u9700\u8981\u666e\u901a\u5347\u7ea7APP");
                notify_showDownLoadApp();
            }
            // These three run whatever the app result was.
            isLocalBody_Match(matchList);
            isLocalDl01_Match(matchList);
            isLocalMcu_Match(matchList);
        }

    }

    public void isLocalBody_Match(ArrayList<ForceFirmWareBean> matchList) {
        int res;
        synchronized (ap03_firmwares) {
            // Checked under the list lock so a rescan cannot clear it mid-check.
            res = MatchUtil.isMatchLocal(matchList, ap03_firmwares, true);
        }
        if (res == 2) {
            notify_showForceDownLoad();
            Log.w(logTag, " 1.3  isLocalBody_Match \u663e\u793a \u5f3a\u5236\u4e0b\u8f7d");

        } else if (res == 1) {
            Log.w(logTag, " 1.3  isLocalBody_Match \u666e\u901a\u4e0b\u8f7d");

            notify_showDownLoad();
        }

    }


    /**
     * Checks the local RC firmware against the match file's "MCU" item and raises a forced or
     * normal download prompt.
     */
    public void isLocalMcu_Match(ArrayList<ForceFirmWareBean> matchList) {
        synchronized (ap03rc_firmwares) {
            String mcuVersion = null;
            Firmware mcuFirmware = null;
            for (int i = 0; i < ap03rc_firmwares.size(); i++) {
                if (ap03rc_firmwares.get(i).hardware_type.equals("RC")) {

                    mcuFirmware = ap03rc_firmwares.get(i);
                }
            }
            if (mcuFirmware != null) {
                mcuVersion = mcuFirmware.version;
            }
            // With no RC folder scanned, null is passed as the version.
            int res = MatchUtil.isMatchItem("MCU", mcuVersion, matchList);
            if (res == 2) {
                Log.w(logTag, " 1.3 \u9700\u8981\u5f3a\u5236\u4e0b\u8f7d \u5347\u7ea7MCU");
                notify_showForceDownLoad();
            } else if (res == 1) {
                Log.w(logTag, " 1.3 \u9700\u8981\u666e\u901a\u4e0b\u8f7d MCU");
                notify_showDownLoad();
            }
        }
    }

    /**
     * Checks the local DL folder's version against the "DL01_R" item; the last DL entry found is
     * used.
     */
    public void isLocalDl01_Match(ArrayList<ForceFirmWareBean> matchList) {
        synchronized (ap03rc_firmwares) {
            String dl01Version = null;
            Firmware dl01Firmware = null;
            for (int i = 0; i < ap03rc_firmwares.size(); i++) {
                if (ap03rc_firmwares.get(i).hardware_type.equals("DL")) {

                    dl01Firmware = ap03rc_firmwares.get(i);
                }
            }
            if (dl01Firmware != null) {
                dl01Version = dl01Firmware.version;
            }
            // Result 2 gives a forced download prompt, 1 a normal one; null is passed when no DL
            // entry exists.
            int res = MatchUtil.isMatchItem("DL01_R", dl01Version, matchList);
            if (res == 2) {
                Log.w(logTag, " 1.3 \u9700\u8981\u5f3a\u5236\u4e0b\u8f7dDl01");
                notify_showForceDownLoad();
            } else if (res == 1) {
                Log.w(logTag, " 1.3 \u9700\u8981\u666e\u901a\u4e0b\u8f7dDl01");
                notify_showDownLoad();
            }
        }
    }


    /*
    比较服务器的match 与本地文件 与设备版本号
    0:强制下载
    1:强制升级
    2:普通下载
    3:普通升级
    -1:无需处理
     */

    public int compareLocalAndDevWithMatch(int[] deviceLevels, boolean canUpdate) {
        // deviceLevels needs at least three slots: deviceLevels[0] body, deviceLevels[1] MCU and
        // deviceLevels[2] DL01 device levels (0 none, 1 optional, 2 forced). deviceLevels is left
        // untouched when there is no match file. canUpdate false
        // forces the MCU and DL01 levels to 0. Local folders are re-read first, and device
        // comparisons run only when the matching link is up. Example: body level 1, MCU 2 and no
        // local need give a device level of 2, so the return is 1.
        boolean hasReadMatch = MatchUtil.findNewestMatch();
        // The body rescan always runs, even when there is no match file.
        getLocalBodyConfigVersion();
        // This comparison also clears and rebuilds zipFiles as a side effect.
        if (GCSConnectionManager.get().isAp03Connected()) {
            compareBody_LocalWithDevice();
            compareMode_LocalWitchDevice();
        }
        getLocalRemoteConfigVersion();
        // These calls only log and compare; the levels below come from the match file, not from
        // their return values.
        if (Dl01ConnectSDK.get().getGroundStatus()==100 || ConnectRemoteSDK.get().getConnectState() == 9) {
            compareDl01_LocalWithDevice();
            compareMcu_LocalWitchDevice();
        }

        Log.w(logTag, " findNewestMatch exits " + hasReadMatch);

        // Everything below, including every notification, happens only when a match file was
        // found.
        if (hasReadMatch) {
            //解出来的match
            ArrayList<ForceFirmWareBean> matchList = MatchUtil.readMathFile(MatchUtil.getNewestPath());

            // A null result is treated like an empty list.
            ArrayList<ForceFirmWareBean> res_body = MatchUtil.isMatchDev(matchList, ap03_dev_firmwares, true);
            Log.w(logTag, " findNewestMatch res_body == null " + (res_body == null));
            ArrayList<ForceFirmWareBean> ap03_dev_list = new ArrayList<>();

            if (res_body != null) {
                ap03_dev_list.addAll(res_body);
            }

            int ap03_dev_res = 0;

            // The highest isForce wins: [1, 2, 1] gives 2, [1, 1] gives 1, and an empty list gives
            // 0.
            for (int i = 0; i < ap03_dev_list.size(); i++) {
                ForceFirmWareBean bean = ap03_dev_list.get(i);
                if (bean.isForce == 2) {
                    ap03_dev_res = 2;
                } else if (bean.isForce == 1) {
                    if (ap03_dev_res != 2) {
                        ap03_dev_res = 1;
                    }
                }
            }
            deviceLevels[0] = ap03_dev_res;
            Log.w(logTag, " 2.1 ap03_dev_res: " + ap03_dev_res + "  r[0]: " + deviceLevels[0]);
            Log.w(logTag, " 2.1 ap03rc_dev_firmwares: " + new Gson().toJson(ap03rc_dev_firmwares));

            Firmware dl01_Dev_f = null;
            synchronized (ap03rc_dev_firmwares) {
                for (int i = 0; i < ap03rc_dev_firmwares.size(); i++) {
                    if (ap03rc_dev_firmwares.get(i).hardware_type.equals("DL01_R")) {

                        dl01_Dev_f = ap03rc_dev_firmwares.get(i);
                    }
                }
            }
            String dl01_Devversion = null;
            if (dl01_Dev_f != null) {
                dl01_Devversion = dl01_Dev_f.version;
            }

            // When no DL01_R entry exists, null is passed as the version.
            int res_dev_dl01 = MatchUtil.isMatchItem("DL01_R", dl01_Devversion, matchList);
            // Only the stored DL01 and MCU levels are zeroed; the body level keeps its value.
            if (!canUpdate) {
                res_dev_dl01 = 0;
                Log.w(logTag, " 2.1 \u4e0d\u80fd\u5347\u7ea7DL01 res_dev_dl01 = 0 ");
            }
            deviceLevels[2] = res_dev_dl01;
            Log.w(logTag, " 2.1 dl01_Devversion: " + dl01_Devversion);
            Log.w(logTag, " 2.1 res_dev_dl01: " + res_dev_dl01 + " r[2]:" + deviceLevels[2]);

            String mcu_Devversion = null;
            Firmware mcu_Dev_f = null;
            synchronized (ap03rc_dev_firmwares) {
                for (int i = 0; i < ap03rc_dev_firmwares.size(); i++) {
                    if (ap03rc_dev_firmwares.get(i).hardware_type.equals("MCU")) {
                        mcu_Dev_f = ap03rc_dev_firmwares.get(i);
                    }
                }
            }

            if (mcu_Dev_f != null) {
                mcu_Devversion = mcu_Dev_f.version;
            }
            // Looks up the last MCU entry's version; null when the remote never reported one.
            int res_dev_mcu = MatchUtil.isMatchItem("MCU", mcu_Devversion, matchList);


            if (!canUpdate) {
                res_dev_mcu = 0;
                Log.w(logTag, " 2.1 \u4e0d\u80fd\u5347\u7ea7MCU res_dev_mcu = 0");
            }
            deviceLevels[1] = res_dev_mcu;
            Log.w(logTag, " 2.1 mcu_DevVersion: " + mcu_Devversion);

            Log.w(logTag, " 2.1 res_dev_mcu: " + res_dev_mcu + "  r[1]: " + deviceLevels[1]);

            // The remote level is the larger of DL01 and MCU, then merged into the body level.
            if (res_dev_dl01 < res_dev_mcu) {
                res_dev_dl01 = res_dev_mcu;
            }

            // Bootloader forces the device level to 2: body 0, DL01 0 and MCU 1 gives 2 in
            // bootloader and 1 without.
            if (isBootloader()) {
                ap03_dev_res = 2;
            } else {
                if (ap03_dev_res < res_dev_dl01) {
                    ap03_dev_res = res_dev_dl01;
                }
            }
            Log.w(logTag, " findNewestMatch dev_res = " + ap03_dev_res);

            // Local levels: body folders against the match file, then the remote folders below.
            int local_res = 0, local_res_remote = 0;
            synchronized (ap03_firmwares) {
                local_res = MatchUtil.isMatchLocal(matchList, ap03_firmwares, true);
            }

            Firmware dl01_f = null;
            synchronized (ap03rc_firmwares) {

                for (int i = 0; i < ap03rc_firmwares.size(); i++) {
                    if (ap03rc_firmwares.get(i).hardware_type.equals("DL")) {

                        dl01_f = ap03rc_firmwares.get(i);
                    }
                }
            }
            // A missing DL folder counts as "0.0.0" and a missing RC folder as "000000", while the
            // device lookups above pass null instead.
            String dl01_version = null;
            if (dl01_f == null) {
                dl01_version = FirmWareStc.DEFAULT_VERSION;
            } else {
                dl01_version = dl01_f.version;
            }
            Log.w(logTag, " 2.1 dl01_version: " + dl01_version);


            int res_local_dl01 = MatchUtil.isMatchItem("DL01_R", dl01_version, matchList);


            Log.w(logTag, " 2.1 res_local_dl01: " + res_local_dl01);


            Firmware mcu_f = null;
            synchronized (ap03rc_firmwares) {
                for (int i = 0; i < ap03rc_firmwares.size(); i++) {
                    if (ap03rc_firmwares.get(i).hardware_type.equals("RC")) {

                        mcu_f = ap03rc_firmwares.get(i);
                    }
                }
            }
            String mcuVersion = null;
            if (mcu_f == null) {
                mcuVersion = "000000";
            } else {
                mcuVersion = mcu_f.version;
            }

            Log.w(logTag, " 2.1 mcuVersion: " + mcuVersion);
            int res_local_mcu = MatchUtil.isMatchItem("MCU", mcuVersion, matchList);

            //比较遥控器
            Log.w(logTag, " 2.1 res_local_mcu: " + res_local_mcu);

            Log.w(logTag, "3.1 body res_local_body:" + local_res);
            // The local remote level is the larger of the DL01 and MCU levels.
            if (res_local_dl01 < res_local_mcu) {
                res_local_dl01 = res_local_mcu;
            }

            // Any value other than 1 or 2 maps to 0.
            if (res_local_dl01 == 2) {
                local_res_remote = 2;
            } else if (res_local_dl01 == 1) {
                local_res_remote = 1;
            } else {
                local_res_remote = 0;
            }

            Log.w(logTag, "3.1 remote local_remote_res:" + local_res_remote);

            // The overall local level is the larger of the body and remote levels.
            if (local_res < local_res_remote) {
                local_res = local_res_remote;
            }
            Log.w(logTag, "3.1  local_res:" + local_res);

            // Device level 2 with a local need shows a forced download prompt, device level 1 with
            // a local need shows a normal one, and device level 0 with a local need returns 2 with
            // no prompt; e.g. device 0 and local 1 yields 2 silently.
            if (ap03_dev_res == 2) {
                if (local_res > 0) {
                    Log.w(logTag, "3.1 \u9700\u8981\u5f3a\u5236\u4e0b\u8f7d");
                    notify_showForceDownLoad();
                    return 0;
                } else {
                    Log.w(logTag, "3.1 \u4e0d\u9700\u8981\u4e0b\u8f7d\u5f3a\u5236\u5347\u7ea7 ");
                    return 1;
                }
            } else if (ap03_dev_res == 1) {
                if (local_res > 0) {
                    Log.w(logTag, "3.1 \u666e\u901a\u4e0b\u8f7d ");
                    notify_showDownLoad();
                    return 2;
                } else {
                    Log.w(logTag, "3.1 \u666e\u901a\u5347\u7ea7 ");
                    return 3;
                }
            } else {
                if (local_res > 0) {
                    Log.w(logTag, "3.1 \u666e\u901a\u4e0b\u8f7d ");
                    return 2;
                } else {
                    return -1;
                }
            }

        }
        // No listener is notified on this path.
        return -1;

    }


    /**
     * True after a match download ends in timeout or failure; false while updateMatchFromApp runs.
     */
    volatile boolean canCheck = false;

    /**
     * Downloads the server match file, keeps whichever copy compareTwoVersion picks, then runs the
     * full server check and the match prompts on every outcome.
     */
    public void downloadMatch(String md5, String path) {

        Log.w(logTag, "1.2 downloadMatch");
        // An empty md5 or path returns at once, and then neither the server check nor the match
        // prompts run.
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(path)) {
            return;
        }
        MatchUtil matchUtil = new MatchUtil();
        matchUtil.downloadMatch(new CommonCallBack() {
            @Override
            public void success(Object... objects) {
                Log.w(logTag, "1.2 downloadMatch success");
                // The success callback must pass the online version String as its first argument;
                // anything else throws here.
                String onLineVersion = (String) objects[0];
                // The version comparison only runs when a local match file exists; exceptions
                // there are swallowed.
                if (MatchUtil.findNewestMatch()) {
                    try {
                        String loaclNewestVersion = MatchUtil.getLoaclNewestVersion();
                        Log.w(logTag, "1.2 downloadMatch \u5bf9\u6bd4\u7248\u672c\u53f7 loaclNewestVersion:" + loaclNewestVersion + " onLineVersion: " + onLineVersion);

                        String newerVersion = FirmWareUtils.compareTwoVersion(loaclNewestVersion, onLineVersion);
                        // The server copy replaces the local one when compareTwoVersion does not
                        // pick the local version.
                        if (!newerVersion.equals(loaclNewestVersion)) {
                            Log.w(logTag, "1.2 downloadMatch \u672c\u5730\u4e0d\u662f\u6700\u65b0\u7684\u66f4\u65b0\u672c\u5730");
                            MatchUtil.updateTheNewFile(new File(NewFirmWareManager.SER_PATH), onLineVersion);
                        }

                    } catch (Exception e) {

                    }
                }
                // A null listener means no commplete or net_error for this run, only the prompts
                // from checkRequestCount.
                checkAllWithNetWork(null, 3);
                islocalAndAppMatch(3);

            }

            @Override
            public void timeout() {
                Log.w(logTag, "1.2 downloadMatch timeout");
                // Failure and timeout differ from success only in setting canCheck and in the tag
                // passed to islocalAndAppMatch.
                canCheck = true;
                checkAllWithNetWork(null, 3);
                islocalAndAppMatch(4);

            }

            @Override
            public void failed() {
                Log.w(logTag, "1.2 downloadMatch failed");
                canCheck = true;
                checkAllWithNetWork(null, 3);
                islocalAndAppMatch(5);

            }
        }, md5, path);
    }


    /**
     * Fetches the match descriptor with OkHttp and passes its md5 and path to downloadMatch; a
     * network failure is only logged, so no server check follows.
     */
    public void getMatchMd5() {
        Log.w(logTag, "  \u8bf7\u6c42md5: ");
        String netUrl = Ap03GlobalConfig.getMatchMd5Url();
        Log.w(logTag, "  \u8bf7\u6c42md5url: " + netUrl);
        Request request = new Request.Builder()
                .url(netUrl)
                .build();
        // enqueue returns at once; the callbacks run on OkHttp's own threads, not the caller's.
        new OkHttpClient().newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.w(logTag, "md5 Call Failed:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The whole body is read into memory and decoded with the platform default
                        // charset.
                        String res = new String(response.body().bytes());
                        Log.w(logTag, "md5 Call succeeded:" + res);
                        String md5 = null;
                        String path = null;
                        try {
                            MatchMd5 matchMd5 = new Gson().fromJson(res, MatchMd5.class);

                            md5 = matchMd5.getMatch().getMd5();
                            // A null md5 is replaced by a fixed non-empty string, so
                            // downloadMatch's emptiness check only stops the download when the
                            // path is empty.
                            if (md5 != null) {

                                Log.w(logTag, "md5 key:" + md5);
                            } else {
                                md5 = "111";
                                Log.w(logTag, "md5 key:null");
                            }
                            path = matchMd5.getMatch().getPath();
                            // Parsing errors, including a missing match object, are swallowed
                            // silently, so nothing else happens.
                            downloadMatch(md5, path);
                        } catch (Exception e) {

                        }


                    }
                });

    }

    /**
     * Reads a stream to its end in 1 KB chunks and decodes it with the platform default charset;
     * returns null on an IOException and closes the input either way.
     */
    private static String inputStream2String(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = 0;
        try {
            // read returns -1 at end of stream; each chunk copies only the len bytes actually
            // read.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return new String(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The input is closed in finally, so it is closed on success and on failure alike.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Only the value 0 switches to bootloader state; other values leave the current state
     * untouched.
     */
    @Override
    public void onGetBootLoaderStatusResult(int i) {
        Log.w(logTag, "onGetBootLoaderStatusResult:" + i);
        // Leaving bootloader state happens elsewhere, on a remote connect or heartbeat recovery.
        if (i == 0) {
            mBootloaderStatus = 0;
            notify_isBootLoader();
        }
    }

    /**
     * Only the MCU version parameter is handled; the int value is turned into a String, so leading
     * zeros are dropped, e.g. 10203 stays "10203".
     */
    @Override
    public void onRemoteParameterDownloadSuccess(String name, final int value) {
        // Must match the name that requestRemoteMCUVersion asks for.
        if (name.equals("PV_RC_VER_STD")) {
            Log.w(logTag, "\u83b7\u53d6\u5230mcu\u7248\u672c:" + value);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Waits 55 ms once while a match update runs; it does not loop.
                    if(MatchUtil.updating){
                        try {
                            Thread.sleep(55);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                    // Runs on a fresh thread so the SDK callback returns at once.
                    onGetMcuVersion(String.valueOf(value));
                }
            }).start();

        }

    }

    /**
     * Stores the reported MCU version in FirmWareStc and the remote device list, then raises the
     * MCU prompt the match file calls for; with no match file, no prompt is raised.
     */
    public void onGetMcuVersion(String mcVersion) {
        Log.w(logTag, "onGetMcuVersion" + mcVersion);

        FirmWareStc.setDev_MCUVERSION(mcVersion);

        synchronized (ap03rc_dev_firmwares) {
            boolean hasDev = false;
            for (int i = 0; i < ap03rc_dev_firmwares.size(); i++) {
                if (ap03rc_dev_firmwares.get(i).hardware_type.equals("MCU")) {
                    hasDev = true;
                    ap03rc_dev_firmwares.get(i).version = String.valueOf(mcVersion);
                }
            }
            if (!hasDev) {
                Firmware f = new Firmware();
                f.hardware_type = "MCU";
                f.version = String.valueOf(mcVersion);
                ap03rc_dev_firmwares.add(f);
            }
        }

        // Unlike the DL01 handler, there is no upgrade verdict and no local comparison here.
        boolean has = MatchUtil.findNewestMatch();
        Log.w(logTag, "onGetMcu findNewestMatch");
        if (has) {
            ArrayList<ForceFirmWareBean> matchList = MatchUtil.readMathFile(MatchUtil.getNewestPath());
            int res = MatchUtil.isMatchItem("MCU", String.valueOf(mcVersion), matchList);
            Log.w(logTag, "onGetMcu isMatchItem res:" + res);

            // Result 2 gives forced, 1 optional, anything else notify_state.
            if (res == 2) {

                notify_showMcuForceUpdate();
            } else if (res == 1) {
                notify_showMcuUpdate();
            } else {
                notify_state();
            }

        }
    }

    /**
     * A failed MCU read hides the prompt and resets the stored MCU version to "000000".
     */
    @Override
    public void onRemoteParameterDownloadFailed(String name, int value) {
        if (name.equals("PV_RC_VER_STD")) {

            Log.w(logTag, "\u83b7\u53d6\u5230mcu\u7248\u672c:\u5931\u8d25");
            notify_hideMcuUpdate();
        }

    }

    @Override
    public void onRemoteParameterDownloadTimeOut() {

    }

    @Override
    public void onRemoteParameterUploadSuccess(String s, int i) {

    }

    @Override
    public void onRemoteParameterUploadFailed(String s, int i) {

    }

    @Override
    public void onRemoteParameterUploadTimeOut() {

    }
    /**
     * Callbacks arrive on whatever thread runs the notify method, including plain worker threads
     * such as the one in onGetDl01Version, so implementations cannot assume the main thread.
     */
    public interface UpgradeListener {
        /**
         * Called by updateMatch right after updat_packet has been replaced with a zeroed array.
         */
        void reset();

        void downloadFailed();

        void showLoading();



        void showFirmwareDownLoad();

        void showFirmwareForceDownLoad();


        /**
         * Called when a version check finds nothing to prompt.
         */
        void notify_state();

        void hideDownLoad();

        void hideLoading();

        void showForceApp();

        void showDownloadApp();

        void openTheInterNet();

        void ap03Connected();

        void ap03Disconnected();

        void showBodyUpdate();


        void showBodyForceUpdate();

        void hidebodyupdate();

        /**
         * Paired with isNotBootLoader; they follow slot 4 of updat_packet.
         */
        void isBootLoader();

        void isNotBootLoader();

        void showMcuUpdate();

        void showMcuForceUpdate();

        void hideMcuUpdate();

        void showDl01Update();

        void showDl01ForceUpdate();

        void hideDl01Update();



        /**
         * Fired only when the arm state changes or is first seen, never twice in a row for the
         * same known state.
         */
        void canUpgradeByArmStatus();

        void canNotUpgradeByArmStatus();
    }

    // 0:机身 1:MCU 2:DL01 3:AP03连接 4:bootloader 5:解锁状态
    public static byte[] updat_packet = new byte[6];
}
