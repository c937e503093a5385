/*
 * Singleton that works out which firmware updates apply to a connected vehicle body (MC, DL, FC
 * and config parts) and to a handheld remote (MCU, DL01 and WiFi parts), and tells registered
 * ViewStateListener and RedPointNotify objects what to show or hide. The private constructor
 * registers SDK connection and parameter callbacks; when a link comes up, a short delayed thread
 * requests version numbers, and the replies land asynchronously in the static State fields.
 * BodyThread and RemoteThread poll those fields for a bounded time and then call checkBody or
 * checkRemote. Those compare the versions with firmware files already downloaded, cache the
 * versions in shared preferences and query the server with a merged version string.
 * deviceDisConnectAndCheckToDownload later replays the same checks from the cached versions while
 * the device is not connected. Nearly all results live in the static State class, which every
 * caller and thread shares without a common lock.
 */
package com.selvovan.gcs.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.entity.BaseResultEntity;
import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.net.RetrofitHelper;
import com.selvovan.base.net.exception.ApiException;
import com.selvovan.base.net.observable.ObservableLoader;
import com.selvovan.base.net.observable.RequestObservable;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.MD5Utils;
import com.selvovan.base.utils.W4FirmWareFileUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.SPHelperUtils_FirmWare;
import com.selvovan.gcs.utils.ship.ShipCameraGetParamsHttputils;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.localhttp.PVW4RequestListenerHelper;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4DeviceInfo;
import com.selvovan.natives.JniW4RemoteNative;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.Dl01ConnectCallback;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.RemoteControlCallback;
import com.selvovan.natives.callback.W49342LinkCallBack;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.selvovan.natives.connect.PVConnectHelper;
import com.selvovan.natives.connect.ParamMsg;
import com.selvovan.natives.connect.W49342ConnectSdk;
import com.selvovan.natives.connect.W4BodySdkSendParamUtils;
import com.selvovan.natives.connect.W4ConnectSdk;
import com.selvovan.natives.connect.W4RemoteSdkSendParamUtils;

import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 固件更新逻辑处理 单例模式 管理所有固件升级的逻辑
 */

public class PVW4FirmWareUpdateManager {
    public static final int SCREEN_ORIENTATION_VERTICAL = 0;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;


    /**
     * Error type codes passed as the first argument of ViewStateListener.showErrorDialog; within
     * this class only TYPE_VALIDATE_ERROR is sent, always together with error code -1.
     */
    public static final int TYPE_CONNECT_ERROR = 1;
    public static final int TYPE_VALIDATE_ERROR = 2; //验证错误

    public static final int TYPE_UPGRADE_ERROR = 3;
    public static final int TYPE_MCU_UPGRADE_ERROR = 4;
    public static final int TYPE_WIFI_UPGRADE_ERROR = 5;
    public static final int TYPE_DL01_UPGRADE_ERROR = 6;
    public static final int TYPE_UPLOAD_ERROR = 8;
    public static final int TYPE_INSTALL_ERROR = 9;
    public static final int TYPE_WIFI_AND_USB_INSERT_ERROR = 10;
    public static final int TYPE_WIFI_AND_TETHER_ON_ERROR = 11;
    public static final int TYPE_NEED_TETHER_ON_ERROR = 13;
    public static final int TYPE_RENDER_NEED_TETHER_ON_ERROR = 14;
    public static final int TYPE_CONNECT_NOTYET = 15;
    public static final int TYPE_NO_SD_CARD = 401;
    public static final int TYPE_USB_CHANGE_ERROR = 7;
    public static final int TYPE_DOWNLOAD_ERROR = 102;
    public static final int TYPE_BATTARY_ERROR = 103;
    public static final int TYPE_ALARM_ERROR = 104; // 告警错误
    public static final int TYPE_RECODE_ERROR = 105; //录像错误

    public static long dophine_current_time;

    /**
     * At most one polling thread of each kind exists at a time: checkBodyForDetail and
     * checkRemoteForDetail start one only while the field is null, and the listener's onDestory
     * sets it back to null once run finishes.
     */
    private BodyThread bodyThread = null;
    private RemoteThread remoteThread = null;
    private String bodyReleaseNote = "";
    private String remoteReleaseNote = "";

    /**
     * Held while showRedNotify and hideRedNotify iterate redPointNotifies; addRedPointNotify and
     * removeRedPointNotify are synchronized on the manager instance instead of this object.
     */
    private Object rePotLock = new Object();
    /**
     * Set to true by several connection callbacks below; nothing in this class sets it back to
     * false.
     */
    private boolean ISDEVICEMONTED = false;

    /**
     * Both flags start true, are set false when an online query starts in getOnLineBodyVersion or
     * getOnLineRemoteVersion, and return to true only in that query's onFailure, so a successful
     * response leaves them false. deviceDisConnectAndCheckToDownload replays cached checks only
     * while the matching flag is true.
     */
    AtomicBoolean BodyCheckedOver = new AtomicBoolean(true);
    AtomicBoolean RemoteCheckedOver = new AtomicBoolean(true);

    /**
     * Mirrors the last showRedNotify or hideRedNotify call, so a caller can ask for the red-point
     * state without being registered as a RedPointNotify.
     */
    boolean showRedPoint = false;

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }


    /**
     * bootloader状态，随bootloader回调上报的状态更新，为0时手柄MCU版本号按1000处理
     */
    public static volatile int lastBootloaderStatus = 2;
    /**
     * Lazily created by getInstance; the constructor's listener registrations therefore happen
     * once for this instance.
     */
    static PVW4FirmWareUpdateManager firmWareUpdateManager;

    /**
     * Fetched on first use in getCameraInfo's USB2 branch, where simpleListener is attached to it.
     */
    PVW4RequestListenerHelper pvw4RequestListenerHelper;

    /**
     * Field initializers run before this body, so each listener field handed to the SDKs here is
     * already assigned. Moving any of those fields below into code that runs later would register
     * null instead.
     */
    private PVW4FirmWareUpdateManager() {
        PVSDK_W4_API.get().addRemoteControlParamListener(remoteControlParamListener);
        GCSConnectionManager.get().addDl01GroundConnectionListener(groundConnectListener);
        Dl01BsOperHelper.get().addListener(dl01BSOperListener);
        GCSConnectionManager.get().addMcuConnectListener(mculistener);
        GCSConnectionManager.get().addConnectListener(connectListener);
        W49342ConnectSdk.get().addLinkCallBack(w49342LinkCallBack);
        PVSDK_W4_API.get().setOnBootloaderListener(onBootloaderListener);
    }

    /**
     * Installed with a setter rather than an add call, and writes to the static
     * lastBootloaderStatus, because RemoteThread is a static nested class and can read only static
     * state.
     */
    RemoteControlCallback.onBootloaderListener onBootloaderListener = new RemoteControlCallback.onBootloaderListener() {
        @Override
        public void onGetBootloaderStatus(int status) {
            Log.w("lzqMcu", "bootloader:" + status);
            // The flag follows the reported status. While it is 0, RemoteThread stops waiting,
            // and checkRemote substitutes "1000" for the MCU
            // version.
            lastBootloaderStatus = status;
        }
    };

    /**
     * Body 连接断开的回调
     * 以及获取版本号
     */
    PVConnectHelper.OnBodyConnectListener connectListener = new PVConnectHelper.OnBodyConnectListener() {

        @Override
        public void onW4SelfDisconnect() {

        }

        @Override
        public void onW4DeviceDisConnect() {

        }

        // After a heartbeat comes back, the camera and FC versions are requested again after 240
        // ms, but unlike onW4DeviceConnected no BodyThread is started, so no comparison runs
        // unless a polling thread already exists.
        @Override
        public void onW4HeartbeatRecovery() {
            ISDEVICEMONTED = true;
            // The delay runs on a new thread so the SDK callback returns at once instead of
            // sleeping on its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(240);
                        getCameraInfo();
                        getDolphinBodyVersion();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @Override
        public void onW4HeartbeatTimeout() {

        }

        // A fresh connection first blanks the displayed body version on every view, then after 240
        // ms runs initBody, which starts BodyThread and requests the FC and camera versions.
        @Override
        public void onW4DeviceConnected() {
            ISDEVICEMONTED = true;
            for (int i = 0; i < mViews.size(); i++) {
                mViews.get(i).getMainBodyVersionSucceed("");
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(240);
                        Log.w("lzqW4Firm", "请求版本号 BODY 版本号");
                        initBody();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @Override
        public void onW4DeviceConnectFailed() {

        }

        @Override
        public void onW4DeviceConnectTimeout() {

        }

        @Override
        public void onChainConnected() {

        }

        @Override
        public void onChainConnectFailed() {

        }

        @Override
        public void onChainConnectTimeout() {

        }

        @Override
        public void onChainDisconnected() {

        }

        @Override
        public void onAp03HeartbeatTimeout() {

        }

        @Override
        public void onAp03HeartbeatRecovery() {

        }

        @Override
        public void onAp03DeviceConnectTimeout() {

        }

        @Override
        public void onAp03SelfDisconnect() {

        }

        @Override
        public void onAp03DeviceConnectFailed() {

        }

        @Override
        public void onAp03DeviceConnected() {

        }

        @Override
        public void onAp03DeviceDisConnect() {

        }


    };

    /**
     * 跟机连接以及版本号检测
     */
    Dl01ConnectCallback.Dl01GrondConnectListener groundConnectListener = new Dl01ConnectCallback.Dl01GrondConnectListener() {

        @Override
        public void onConnectLinkSuccess() {

        }

        @Override
        public void onLinkDisconnect() {

        }

        @Override
        public void onConnectLinkFailed() {

        }

        @Override
        public void onConnectLinkTimeOut() {

        }

        // The ground link check passed: after one second initRemote(0) requests only the DL01
        // version and starts the remote polling thread.
        @Override
        public void onCheckOk() {
            ISDEVICEMONTED = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.w("lzqRu", " dl01_check_ok");
                    initRemote(0);
                }
            }).start();
        }

        @Override
        public void onCheckError() {

        }
    };

    /**
     * 手柄的连接断开回调
     */
    PVConnectHelper.ConnenctRemoteListener mculistener = new PVConnectHelper.ConnenctRemoteListener() {
        @Override
        public void onW4RemoteDisConnect() {
        }

        // A remote MCU link gives initRemote(1), which requests only the MCU version; the other
        // versions come from their own link callbacks.
        @Override
        public void onW4RemoteConnected() {
            ISDEVICEMONTED = true;
            Log.w("lzqRu", "MCU connected 请求版本号");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    initRemote(1);
                }
            }).start();
        }

        @Override
        public void onW4RemoteConnectTimeout() {

        }

        @Override
        public void onW4HeartbeatTimeout() {
        }

        // A recovered heartbeat only sets the flag; no version is requested again for the remote.
        @Override
        public void onW4HeartbeatRecovery() {
            ISDEVICEMONTED = true;
        }

        @Override
        public void onW4RemoteConnectFailed() {

        }

        @Override
        public void onRemoteChainDisconnected() {

        }

        @Override
        public void onRemoteChainConnectFailed() {

        }

        @Override
        public void onRemoteChainConnected() {

        }

        @Override
        public void onRemoteChainConnectTimeout() {
        }

        @Override
        public void onAp03RemoteConnectTimeout() {
        }

        @Override
        public void onAp03RemoteConnectFailed() {

        }

        @Override
        public void onAp03RemoteConnected() {

        }

        @Override
        public void onAp03RemoteDisConnect() {

        }

        @Override
        public void onAp03HeartbeatTimeout() {

        }

        @Override
        public void onAp03HeartbeatRecovery() {

        }

    };

    /**
     * 手柄 9342 wifi 连接以及版本号回调
     */
    W49342LinkCallBack w49342LinkCallBack = new W49342LinkCallBack() {
        // Only the text before the first underscore is kept: a reply of "3.1_build7" becomes
        // "3.1", and a reply with no underscore is kept whole. RemoteThread waits for this field
        // on non-USB2 connections.
        @Override
        public void onGetVersion(String version) {
            Log.w("lzqW4_Firm_9342", "wifiversion: " + version);
            State.WIFIVERSION = version.contains("_") ? version.split("_")[0] : version;
            synchronized (ViewLock) {
                if (mViews.size() > 0) {
                    for (int i = 0; i < mViews.size(); i++) {
                        mViews.get(i).getRemoteWifiVersionSucceed(State.WIFIVERSION);
                    }
                }
            }
        }

        // Runs initRemote(2) directly on the callback thread with no delay, unlike the other link
        // callbacks; initRemote itself only requests the WiFi version and leaves the waiting to
        // the polling thread.
        @Override
        public void onLinkSuccess() {
            Log.w("lzqW4_Firm_9342", " 9342 连接成功获取版本号");
            for (int i = 0; i < mViews.size(); i++) {
                Log.w("lzqW4_Firm_9342", "2222");
                mViews.get(i).getRemoteWifiVersionSucceed("");
            }
            initRemote(2);
        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void onFailed() {

        }

        @Override
        public void onLinkFailed() {

        }

        @Override
        public void onTimeOut() {

        }
    };

    /**
     * 手柄MCU版本号回调
     */
    RemoteControlCallback.RemoteControlParamListener remoteControlParamListener = new RemoteControlCallback.RemoteControlParamListener() {
        @Override
        public void onRemoteControlSetSuccess(String paramName, Object value) {
            if (paramName.equals("PV_RC_VER_STD")) {
                Log.w("lzqW4_Firm_MCU", "    遥控器mcu版本号 onRemoteControlSetSuccess");
            }
        }

        @Override
        public void onRemoteControlSetTimeout(String paramName, Object value) {
            if (paramName.equals("PV_RC_VER_STD")) {
                Log.w("lzqW4_Firm_MCU", "    遥控器mcu版本号 onRemoteControlSetTimeout");
            }
        }

        // Only PV_RC_VER_STD replies are handled; this is the reply to the request sent by
        // getRemoteMCUVersion.
        @Override
        public void onRemoteControlGetSuccess(String paramName, Object value) {
            if (paramName.equals("PV_RC_VER_STD")) {
                Log.w("lzqW4_Firm_MCU", "  拿到  遥控器mcu版本号  " + value.toString());
                // A value that is neither Float nor Long is cast to Integer and turned into
                // decimal text, so Integer 1203 becomes "1203". Float or Long gives an empty
                // string, which keeps RemoteThread waiting until its 15 tries run out.
                if (!(value instanceof Float) && !(value instanceof Long)) {
                    State.MCUVERSION = "" + Long.valueOf(((Integer) value).intValue());
                } else {
                    State.MCUVERSION = "";
                }
                synchronized (ViewLock) {
                    if (mViews.size() > 0) {
                        for (int i = 0; i < mViews.size(); i++) {
                            mViews.get(i).getRemoteMCUVersionSucceed("" + State.MCUVERSION);
                        }
                    }
                }
            }
        }

        @Override
        public void onRemoteControlGetTimeout(String paramName, Object value) {

        }
    };

    /**
     * 手柄DL01版本号回调
     */
    RemoteControlCallback.Dl01BSOperListener dl01BSOperListener = new RemoteControlCallback.Dl01BSOperListener() {
        // Answers the request made by getRemoteDL01Version: only oper 6 with result 0 is handled,
        // and msg is stored as the DL01 version without change.
        @Override
        public void dl01BSOper(int oper, int result, String msg) {
            if (oper == 6 && result == 0) {
                Log.w("lzqW4_firm_dl01", "dl01版本号: " + msg);
                State.DL01VERSION = msg;
                synchronized (ViewLock) {
                    if (mViews.size() > 0) {
                        for (int i = 0; i < mViews.size(); i++) {
                            mViews.get(i).getRemoteDL01VersionSucceed(State.DL01VERSION);
                        }
                    }
                }
            }
        }
    };

    /**
     * 单例 对外公开的接口
     */
    public static synchronized PVW4FirmWareUpdateManager getInstance() {
        // getInstance is synchronized on the class, so concurrent first calls still create one
        // instance and register the SDK callbacks once.
        if (firmWareUpdateManager == null) {
            firmWareUpdateManager = new PVW4FirmWareUpdateManager();
        }
        return firmWareUpdateManager;
    }


    /**
     * checkBodyForDetail starts the polling thread before the version requests go out; that thread
     * tests State.FCVERSION and State.CAMERAVERSION on its first pass before sleeping, so whatever
     * those fields hold at that moment already counts.
     */
    public void initBody() {
        Log.w("lzqW4Firm", "initBody 请求版本号 BODY 版本号");
        checkBodyForDetail();
        getDolphinBodyVersion();
        getCameraInfo();
    }


    /**
     * type 0 requests the DL01 version, 1 the MCU version, 2 the WiFi version and 3 all three; any
     * other value requests nothing but still hides the items and starts the check.
     */
    public void initRemote(int type) {
        //初始化时先隐藏各项更新提示
        synchronized (ViewLock) {
            if (mViews.size() > 0) {
                for (int i = 0; i < mViews.size(); i++) {
                    mViews.get(i).hideRemoteDownLoad();
                    mViews.get(i).hideDl01Update();
                    // Passes 100 here, while getOnLineRemoteVersion passes 111 to the same
                    // callback.
                    mViews.get(i).hideMcuUpdate(100);
                    mViews.get(i).hideWifiUpdate();

                }
            }
        }

        //连接成功后 获取手柄版本号
        if (type == 0) {
            getRemoteDL01Version();
        } else if (type == 1) {
            getRemoteMCUVersion();
        } else if (type == 2) {
            getRemoteWifiVersion();
        } else if (type == 3) {
            getRemoteDL01Version();
            getRemoteMCUVersion();
            getRemoteWifiVersion();
        }


        //检测
        checkRemoteForDetail();
    }

    /**
     * Called only from the remote query's onFailure.
     */
    private void checkRemoteOver() {
        RemoteCheckedOver.set(true);
    }

    private void startCheckingRemote() {
        RemoteCheckedOver.set(false);
    }

    /**
     * Called only from the body query's onFailure.
     */
    private void checkBodyOver() {
        BodyCheckedOver.set(true);
    }

    private void startCheckingBody() {
        BodyCheckedOver.set(false);
    }


    /**
     * 设备断开连接 从sp中获取上次的连接信息
     */
    public void deviceDisConnectAndCheckToDownload() {

        //取出上一次的连接状态

        Integer lastConnectionType = Integer.valueOf(SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).getLastConnectionType());
        // The stored type is whatever ConnectionType.getCurrentType() returned when checkBody or
        // checkRemote last saved it. 0 returns at once; 1 or 3 replays the A-remote cache, and any
        // other nonzero value replays the B cache.
        Log.w("lzqRc", "上一次的连接状态 " + lastConnectionType);

        if (lastConnectionType == 0) {
            return;
        }


        // Replay happens only when no online remote query has started since the last failure, the
        // ground status is not 100 and the remote state is not 9; these are values at which
        // checkRemote itself would run live and save the cache.
        if (lastConnectionType == 1 || lastConnectionType == 3) {
            if (RemoteCheckedOver.get()) {
                if (Dl01ConnectSDK.get().getGroundStatus() != 100) {
                    if (ConnectRemoteSDK.get().getConnectState() != 9) {
                        String remote_a_mergeVerison = SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).getRemote_A_MergeVersion();
                        L.w("lzqW4FW_r", "A 取 = " + remote_a_mergeVerison);
                        //获取远程和本地的版本进行对比
                        if (!TextUtils.isEmpty(remote_a_mergeVerison)) {
                            // Loading the cached versions into State lets the RemoteThread started
                            // below find them non-empty after its first 400 ms sleep and move
                            // straight to checkRemote.
                            State.MCUVERSION = SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).getRemote_A_Mcu();
                            State.WIFIVERSION = SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).getRemoteWifi();
                            State.DL01VERSION = SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).getRemote_A_Dl01();
                            L.w("lzqW4FW_r", "A  取 dl01 = " + State.DL01VERSION);
                            checkRemoteForDetail();
                        }
                    }
                }
            }
        } else {
            // The B cache holds no WiFi version, so State.WIFIVERSION keeps whatever it held
            // before; checkRemote on a USB2 connection does not wait for or use it.
            if (RemoteCheckedOver.get()) {
                if (Dl01ConnectSDK.get().getGroundStatus() != 100) {
                    if (ConnectRemoteSDK.get().getConnectState() != 9) {
                        String remote_b_mergeVerison = SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).getRemote_B_MergeVersion();
                        L.w("lzqW4FW_r", "B 取 = " + remote_b_mergeVerison);
                        if (!TextUtils.isEmpty(remote_b_mergeVerison)) { //获取远程和本地的版本进行对比
                            State.MCUVERSION = SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).getRemote_B_Mcu();
                            State.DL01VERSION = SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).getRemote_B_Dl01();
                            checkRemoteForDetail();
                        }
                    }
                }
            }
        }


        // Body replay happens only while the ship is not connected and no body query is pending
        // since the last failure.
        if (BodyCheckedOver.get()) {
            if (!GCSConnectionManager.get().isShipConnected()) {
                String bodyVerison = SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).getBodyMergeVersion();
                String dl01 = SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).getBodyDl01();
                String fc = SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).getBodyFC();
                String mc = SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).getBodyMc();
                L.w("lzqW4Firm", "取出来 bodyMergeVerison = " + bodyVerison);
                if (!TextUtils.isEmpty(bodyVerison)) { //获取远程和本地的版本进行对比
                    // Rebuilds a camera string in the shape checkBody parses: MC "1.0.2" and DL
                    // "2.1.0" give "PVW4_MC-1.0.2_DL-2.1.0_FC-", which after removing "PVW4_"
                    // splits on "_" into exactly the three parts checkBody requires.
                    State.CAMERAVERSION = "PVW4_MC-" + mc + "_DL-" + dl01 + "_FC-";
                    // If the cached FC value is "0", BodyThread refuses it and waits its full 10 ×
                    // 400 ms before checking anyway.
                    State.FCVERSION = fc;
                    checkBodyForDetail();
                }
            }
        }
    }

    /**
     * The type argument is only logged; every call sets the flag and shows the red point on every
     * registered notifier.
     */
    void showRedNotify(int type) {
        L.w("lzqW4Firm", "showRedNotify " + type);
        setShowRedPoint(true);
        synchronized (rePotLock) {
            for (RedPointNotify r : redPointNotifies) {
                r.showRedPoint();
            }
        }

    }

    public void hideRedNotify() {
        setShowRedPoint(false);
        synchronized (rePotLock) {
            for (RedPointNotify r : redPointNotifies) {
                r.hideRedPoint();
            }
        }
    }

    /**
     * Entries are added through addRedPointNotify, which rejects null and anything already in the
     * list by equals.
     */
    public ArrayList<RedPointNotify> redPointNotifies = new ArrayList<>();

    /**
     * Synchronized on the manager instance; a second add of an equal notifier is ignored, so each
     * notifier receives one call per red-point change.
     */
    public synchronized void addRedPointNotify(RedPointNotify r) {
        if (r == null) {
            return;
        }
        if (redPointNotifies.contains(r)) {
            return;
        }
        redPointNotifies.add(r);
    }

    public synchronized void removeRedPointNotify(RedPointNotify r) {
        if (r == null) {
            return;
        }
        if (!redPointNotifies.contains(r)) {
            return;
        }
        redPointNotifies.remove(r);
    }

    /**
     * 获取手柄的DL01版本号
     */
    public void getRemoteDL01Version() {
        // The request is sent only while the ground status is 100; the reply arrives through
        // dl01BSOperListener and fills State.DL01VERSION.
        Log.w("lzqW4FW_r", "获取 dl01version");
        if (Dl01ConnectSDK.get().getGroundStatus() == 100) {
            Log.w("lzqW4FW_r", "获取 State.DL01VERSION");
            Dl01BsOperHelper.get().getDl01Version();
        }
    }

    public void getRemoteWifiVersion() {
        // Skipped on a USB2 connection or when the W49342 connect status is nonzero; the reply
        // arrives through w49342LinkCallBack.onGetVersion.
        if (GCSConnectionManager.ConnectionType.getCurrentType() != GCSConnectionManager.ConnectionType.USB2 && W49342ConnectSdk.get().connectStatus == 0) {
            Log.w("lzq9342", "获取 9342version");
            JniW4RemoteNative.get9342Version();
        }
    }

    /**
     * 获取手柄MCU的版本号
     */
    public void getRemoteMCUVersion() {
        // Requested only in remote states 9 or 11, the same states in which checkRemote saves the
        // remote cache; the reply arrives in remoteControlParamListener.onRemoteControlGetSuccess.
        if (ConnectRemoteSDK.get().getConnectState() == 9 || ConnectRemoteSDK.get().getConnectState() == 11) {
            Log.w("lzqW4_Firm_MCU", "获取遥控器mcu版本号");
            W4RemoteSdkSendParamUtils.get().send(new ParamMsg<>(true, "PV_RC_VER_STD", 0), 100);
        }
    }

    /**
     * Hides the body download and update items, then requests the FC version through a one-shot
     * parameter listener. Each call adds a new listener, which stays registered until a PV_V_VER
     * reply reaches it, even when the ship branch below sends no request.
     */
    private void getDolphinBodyVersion() {
        synchronized (ViewLock) {
            if (mViews.size() > 0) {
                for (int i = 0; i < mViews.size(); i++) {
                    mViews.get(i).hideBodyDownLoad();
                    mViews.get(i).hideBodyUpdate();
                }
            }
        }
        // The listener is added before the request is sent so the reply cannot arrive while
        // nothing is listening.
        PVSDK_W4_API.get().addParameterResultListener(new DophinCallback.onParameterResultListener() {
            @Override
            public void onGetParameter(String paramName, short paramGroup, short paramIndex, Object value) {
                if (paramName.equals("PV_V_VER")) {
                    // A non-Long value leaves State.FCVERSION as it was, but the listener still
                    // removes itself.
                    if (value instanceof Long) {
                        long version = (long) value;
                        Log.w("lzqW4_Firm_body", "fc版本号 " + version);
                        State.FCVERSION = version + "";
                    }
                    PVSDK_W4_API.get().removeParametereListener(this);
                }
            }
        });
        if (GCSConnectionManager.get().isShipConnected()) {
            // Cleared before sending so BodyThread keeps waiting for the fresh reply rather than
            // an older value.
            State.FCVERSION = "";
            for (int i = 0; i < mViews.size(); i++) {
                mViews.get(i).getMainBodyVersionSucceed("");
            }
            W4BodySdkSendParamUtils.get().send(new ParamMsg<>(true, "PV_V_VER", 0));
        }
    }

    /**
     * Fetches the camera version over one of two paths: on USB2 through the local message queue,
     * with the answer arriving at simpleListener, otherwise through an HTTP request parsed with
     * Gson. Either way the result lands in State.CAMERAVERSION, which BodyThread polls.
     */
    private void getCameraInfo() {
        if (!GCSConnectionManager.get().isShipConnected()) {
            return;
        }
        Log.w("lzqW4_Firm_body", "获取 相机版本号 " + GCSConnectionManager.ConnectionType.getCurrentType());
        if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
            if (pvw4RequestListenerHelper == null) {
                pvw4RequestListenerHelper = PVW4RequestListenerHelper.get();
            }
            if (!GCSConnectionManager.get().isShipConnected()) {
                return;
            }
            // Cleared only on this USB2 path; the HTTP path below overwrites the field only when
            // its request succeeds.
            State.CAMERAVERSION = "";
            MessageDispatchUtils.get().addNewMessage(
                    CmdModel.Builder.get()
                            .getBodyVersion()
                            .build());
            pvw4RequestListenerHelper.addListener(simpleListener);
        } else {
            ShipCameraGetParamsHttputils.getInstance().postRequest(ShipCameraGetParamsHttputils.SHIP_CAMERA_SETTING_DEVICE_INFO_URL, new ShipCameraGetParamsHttputils.CameraGetParamsListener() {
                @Override
                public void success(String msg) {
                    Gson gson = new Gson();
                    CameraDetailModel model = gson.fromJson(msg, CameraDetailModel.class);
                    String version = model.getParameter().getUpdateversion();
                    Log.w("lzqW4_Firm_body", "拿到 CameraVersion " + msg);
                    State.CAMERAVERSION = version;
                }

                @Override
                public void fail() {

                }
            });

        }
    }


    public void checkBodyForDetail() {
        Log.w("lzqW4_Firm_body", "checkBodyForDetail");
        // Guard against a second polling thread; bodyThread is cleared by bodyListener.onDestory
        // when the running thread ends.
        if (bodyThread == null) {
            bodyThread = new BodyThread();
            bodyThread.setListenr(bodyListener);
            bodyThread.start();
        }
    }

    public void checkRemoteForDetail() {
        Log.w("lzqW4_Firm_remote", "checkRemoteForDetail");
        if (remoteThread == null) {
            remoteThread = new RemoteThread();
            remoteThread.setLisetener(remoteListener);
            remoteThread.start();
        }
    }

    /**
     * Depth-first search for the first file ending in ".bin" whose name does not start with "._";
     * its directory, with a trailing slash, becomes State.REMOTEBASEPATH. For "/d/remote/a/fw.bin"
     * the last path part "fw.bin" is replaced, leaving "/d/remote/a/".
     */
    public void findRemoteUpdateFile(File[] files) {
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isDirectory()) {
                findRemoteUpdateFile(f.listFiles());
            } else {
                String name = f.getName();

                if (name.endsWith(".bin") && !name.startsWith("._")) {
                    String[] split = f.getAbsolutePath().split("/");
                    State.REMOTEBASEPATH = f.getAbsolutePath().replace(split[split.length - 1], "");
                    // The return ends only the current directory level; the parent's loop goes on,
                    // so a later match in a following sibling directory overwrites the path. When
                    // nothing matches, REMOTEBASEPATH keeps the value an earlier call set.
                    return;
                }
            }
        }
    }

    /**
     * 获取本地下载好的 主机固件版本
     */
    public void getLoclBodyVersion() {
        // Reads the body download folder, whose subfolders MC, FC, DL and config each hold version
        // entries, and records the newest entry of each in State.body_local_firmwares. A missing
        // folder returns before the clear, so the previous list stays.
        L.w("lzqW4Firm", "  getLoclBodyVersion ");
        File bodyDir = new File(W4FirmWareFileUtils.getFirmWareBodyPath());
        if (!bodyDir.exists()) {
            return;
        }

        State.body_local_firmwares.clear();
        File[] files = bodyDir.listFiles();
        if (files != null) {
            if (files.length <= 0) {
                return;
            }
            // Subfolders with any other name are ignored; each recognised one adds exactly one
            // entry, a placeholder if it holds no valid version.
            for (int i = 0; i < files.length; i++) {
                File headDir = files[i];
                if (headDir.getName().equals("MC")) {
                    W4Firmware item = findItemNewestVersion(files[i]);
                    item.hardware_type = "MC";
                    Log.w("lzqW4Firm", "  body_step  本地MC版本号" + item.version);
                    State.body_local_firmwares.add(item);
                } else if (headDir.getName().equals("FC")) {
                    W4Firmware item = findItemNewestVersion(files[i]);
                    item.hardware_type = "FC";
                    Log.w("lzqW4Firm", " body_step  本地FC版本号" + item.version);
                    State.body_local_firmwares.add(item);
                } else if (headDir.getName().equals("DL")) {
                    W4Firmware item = findItemNewestVersion(files[i]);
                    item.hardware_type = "DL";
                    Log.w("lzqW4Firm", " body_step  本地DL版本号" + item.version);
                    State.body_local_firmwares.add(item);
                } else if (headDir.getName().equals("config")) {
                    W4Firmware item = findItemNewestVersion(files[i]);
                    Log.w("lzqW4Firm", " body_step  本地Config版本号" + item.version);
                    item.hardware_type = "config";
                    State.body_local_firmwares.add(item);
                }
            }

        }
    }

    /**
     * Each entry name must split on "#" into exactly three parts, the first being the version:
     * "1.2.0#x#y" gives version "1.2.0". When no entry qualifies, a placeholder with no file_abs
     * is returned, "00000" for FC and config and "0.0.0" for the others, and compareLocalWithBody
     * skips both.
     */
    private W4Firmware findItemNewestVersion(File file) {
        File[] versions = file.listFiles();
        ArrayList<W4Firmware> firmwares = null;
        if (versions.length > 0) {
            firmwares = new ArrayList<>();
        }
        for (int i = 0; i < versions.length; i++) {
            String fileSName = versions[i].getName();
            String[] split = fileSName.split("#");
            if (split.length == 3) {
                W4Firmware firmware = new W4Firmware();
                firmware.version = split[0];
                firmware.file_abs = versions[i].getAbsolutePath();
                Log.w("lzqW4Firm", " file abs:" + firmware.file_abs);
                firmwares.add(firmware);
            }
        }

        if (firmwares == null || firmwares.size() <= 0) {
            W4Firmware w4Firmware = new W4Firmware();
            if (file.getName().equals("FC") || file.getName().equals("config")) {
                w4Firmware.version = "00000";
            } else {
                w4Firmware.version = "0.0.0";

            }

            return w4Firmware;

        }
        // After sorting, the last element is taken as the newest.
        ArrayList<W4Firmware> w4Firmwares = sortFirmVersion(firmwares);
        return w4Firmwares.get(w4Firmwares.size() - 1);
    }

    /**
     * In-place bubble sort that returns the same list. Neighbours j and j+1 swap when
     * compareTwoVersion returns the very String object held as entry j's version, and
     * findItemNewestVersion then takes the last element.
     */
    public ArrayList<W4Firmware> sortFirmVersion(ArrayList<W4Firmware> fileNames) {
        if (fileNames.size() == 0) {
            return fileNames;
        }

        for (int i = 0; i < fileNames.size(); i++) {
            for (int j = 0; j < fileNames.size() - 1 - i; j++) {
                String olderVersion = FirmWareUtils.compareTwoVersion(fileNames.get(j).version, fileNames.get(j + 1).version);
                if (olderVersion == fileNames.get(j).version) {
                    W4Firmware temp = fileNames.get(j);
                    fileNames.set(j, fileNames.get(j + 1));
                    fileNames.set(j + 1, temp);
                }
            }
        }
        return fileNames;
    }


    /**
     * 车来的 BODY 的版本号 与本地的对比
     *
     * @param mcVersion   MC版本号
     * @param fcVersion   FC版本号
     * @param DL01Version 地面站版本号
     */
    public boolean compareLocalWithBody(String mcVersion,
                                        String fcVersion,
                                        String DL01Version) {
        // For MC, DL and FC a local file is collected only when it is downloaded (not a
        // placeholder, path known), differs from the device version, and compareTwoVersion(local,
        // device) returns the local version. Config files are collected whenever downloaded but
        // never set needDownLoad.
        Log.w("lzqW4Firm", "compareLocalWithBody State.body_local_firmwares.size() " + new Gson().toJson(State.body_local_firmwares));
        ArrayList<File> unzip_files = new ArrayList<>();
        if (State.body_local_firmwares.size() == 0) {
            return false;
        }

        boolean needDownLoad = false;
        for (int i = 0; i < State.body_local_firmwares.size(); i++) {
            W4Firmware loclVersion = State.body_local_firmwares.get(i);
            if (loclVersion.hardware_type.equals("MC")) {

                if (loclVersion.version.equals(mcVersion)) {
                    continue;
                }

                if (!FirmWareUtils.compareTwoVersion(loclVersion.version, mcVersion).equals(loclVersion.version)) {
                    continue;
                }

                if (loclVersion.version.equals("0.0.0")) {//省略未下载的
                    continue;
                }
                if (loclVersion.file_abs == null) {
                    continue;
                }

                File file = new File(loclVersion.file_abs);
                unzip_files.add(file);
                needDownLoad = true;
            } else if (loclVersion.hardware_type.equals("DL")) {
                if (loclVersion.version.equals("0.0.0")) {//省略未下载的
                    continue;
                }
                if (loclVersion.file_abs == null) {
                    continue;
                }

                if (loclVersion.version.equals(DL01Version)) {
                    continue;
                }

                if (!FirmWareUtils.compareTwoVersion(loclVersion.version, DL01Version).equals(loclVersion.version)) {
                    continue;
                }

                File file = new File(loclVersion.file_abs);
                unzip_files.add(file);
                needDownLoad = true;
            } else if (loclVersion.hardware_type.equals("FC")) {
                if (loclVersion.version.equals("00000")) {//省略未下载的
                    continue;
                }

                if (loclVersion.file_abs == null) {
                    continue;
                }

                if (loclVersion.version.equals(fcVersion)) {
                    continue;
                }

                if (!FirmWareUtils.compareTwoVersion(loclVersion.version, fcVersion).equals(loclVersion.version)) {
                    continue;
                }

                File file = new File(loclVersion.file_abs);
                unzip_files.add(file);
                needDownLoad = true;
            } else if (loclVersion.hardware_type.equals("config")) {
                Log.w("lzqW4Firm", "添加Config文件" + loclVersion.file_abs);
                if (loclVersion.version.equals("0.0.0")) {//省略未下载的
                    continue;
                }
                if (loclVersion.file_abs == null) {
                    continue;
                }


                File file = new File(loclVersion.file_abs);
                unzip_files.add(file);
            }
        }
        // A lone collected file is dropped, so views receive files only when two or more were
        // collected. With a newer MC file plus a config file, both are stored and true is
        // returned; with only a config file the list is cleared and false is returned; with only a
        // newer MC file the list is cleared, yet true is still returned.
        if (unzip_files.size() == 1) {
            unzip_files.clear();
        }
        if (unzip_files.size() > 1) {
            if (mViews != null) {
                synchronized (ViewLock) {
                    if (mViews.size() > 0) {
                        for (int i = 0; i < mViews.size(); i++) {
                            mViews.get(i).storeTheFiles(unzip_files);
                        }
                    }
                }
            }
        }
        return needDownLoad;
    }


    /**
     * 获取相机版本号
     */
    PVW4RequestSimpleListener simpleListener = new PVW4RequestSimpleListener() {
        @Override
        public void getDeviceInfo(int cmd, BaseModel<PVW4DeviceInfo> detailModel) {
            super.getDeviceInfo(cmd, detailModel);
            // Only command 1 with a successful result updates the camera version; other replies
            // pass through to the parent listener only.
            if (cmd == 1) {
                if (detailModel.isPVW4Success()) {
                    String version = detailModel.Parameter.updateversion;
                    Log.w("lzqW4_Firm_body", "拿到 CameraVersion " + version);
                    State.CAMERAVERSION = version;
                }
            }
        }
    };


    /**
     * 车来的 BODY 的版本号 与本地的对比
     * mainBodyVersionSucceed 供view显示当前版本号
     *
     * @param mergeVersion 合并版本号 （获取在线链接）
     * @param MC_VERISON   MC版本号
     * @param FC_VERSION   FC版本号
     * @param DL_VERSION   地面站版本号
     */
    private void getOnLineBodyVersion(final String mergeVersion,
                                      final String MC_VERISON,
                                      final String FC_VERSION,
                                      final String DL_VERSION) {

        // Set false for the duration of the query; only onFailure sets it back to true, and a
        // successful reply leaves it false.
        BodyCheckedOver.set(false);

        // Display form joins the parts with dashes: MC "1.0.2", DL "2.1.0" and FC "30125" give
        // "1.0.2-2.1.0-30125".
        State.BodyShowVersion = (MC_VERISON + "-" + DL_VERSION + "-" + FC_VERSION);
        Log.w("lzqW4Firm", "getMainBodyVersionSucceed:" + State.BodyShowVersion);
        synchronized (ViewLock) {
            if (mViews.size() > 0) {
                for (int i = 0; i < mViews.size(); i++) {
                    mViews.get(i).getMainBodyVersionSucceed(State.BodyShowVersion);
                }
            }
        }

        // Posts the merged version through the Body_FirmWare Retrofit service; the result list
        // reaches onSuccess and an ApiException reaches onFailure.
        ObservableLoader.getObservable(
                RetrofitHelper.getRetrofitHelper().getService(Body_FirmWare.class).body_query(mergeVersion))
                .subscribe(new RequestObservable<ArrayList<BodyFirmWareModel>>() {
                    @Override
                    public void onSuccess(ArrayList<BodyFirmWareModel> list) throws Exception {

                        // An empty reply, and a one-element reply below, return without changing
                        // any view or State flag.
                        if (list == null || list.size() == 0) {
                            return;
                        }

                        L.w("lzqW4Firm", "body 请求成功：" + new Gson().toJson(list));

                        if (list.size() == 1) {
                            return;
                        }
                        // compareBodyLocalWithServer removes entries from list itself, so the
                        // clone below and the release note read afterwards both see only parts
                        // newer than the local files.
                        compareBodyLocalWithServer(list);

                        Log.w("lzqW4Firm", "model size:" + list.size());
                        State.body_download_infos.clear();
                        // ArrayList.clone is shallow, so the address edits below also change the
                        // model objects still held in list.
                        State.body_download_infos = (ArrayList<BodyFirmWareModel>) list.clone();
                        long totalSize = 0;
                        synchronized (State.body_download_infos) {
                            for (int i = 0; i < State.body_download_infos.size(); i++) {
                                BodyFirmWareModel infoModel = State.body_download_infos.get(i);
                                infoModel.firmware_download_addr = Ap03GlobalConfig.cloud("https://firmware.example/") + infoModel.firmware_download_addr;
                                // Each part's size is added into totalSize, which is stored as
                                // text in State.bodyDownLoadSize.
                                totalSize += Long.valueOf(infoModel.firmware_size);
                            }
                        }
                        // Filtering may have emptied the list; then nothing is shown and the body
                        // download flags keep their earlier values.
                        if (list.size() >= 1) {
                            String bodyReleaseNote = "";
                            String bodyReleaseStr = list.get(0).firmware_description;
                            if (!TextUtils.isEmpty(bodyReleaseStr)) {
                                // Backslashes are removed before Gson parses the description; the
                                // note is then picked by language: "zh" gives Chinese, "jp"
                                // Japanese, and any other language English.
                                bodyReleaseStr = bodyReleaseStr.replace("\\", "");

                                Gson gson = new Gson();
                                Description releaseModel;
                                releaseModel = gson.fromJson(bodyReleaseStr, Description.class);
                                String localLanguage = LanguageUtils.getLanguage();
                                if (localLanguage.equals("zh")) {
                                    bodyReleaseNote = releaseModel.getZh();
                                } else if (localLanguage.equals("jp")) {
                                    bodyReleaseNote = releaseModel.getJa();
                                } else {
                                    bodyReleaseNote = releaseModel.getEn();
                                }

                            }
                            synchronized (ViewLock) {
                                if (mViews.size() > 0) {
                                    for (int i = 0; i < mViews.size(); i++) {
                                        mViews.get(i).showBodyDownLoad();
                                    }
                                }
                            }
                            L.w("lzqW4Firm", "body 显示下载");
                            showRedNotify(2);
                            State.bodyDownLoadSize = totalSize + "";
                            State.bodyReleaseNote = bodyReleaseNote;


                            State.showBodyDownLoad = true;

                        }
                    }

                    @Override
                    public void onFailure(ApiException e) throws Exception {
                        Log.w("lzqRetro", "失败");
                        checkBodyOver();
                    }
                });
    }


    /**
     * Retrofit service for the body query; the merged version is sent as a query parameter of a
     * POST request.
     */
    public interface Body_FirmWare {
        @POST("powerDolphinFirmwareQuery")
        Observable<BaseResultEntity<ArrayList<BodyFirmWareModel>>> body_query(
                @Query("mergeVersion") String mergeVersion);
    }

    /**
     * 从服务器返回的列表中去掉不比本地新的固件
     */
    public void compareBodyLocalWithServer(ArrayList<BodyFirmWareModel> serverFirmwares) {

        // Removes from serverFirmwares, in place, every entry whose hardware type matches a local
        // firmware and whose server version firstIsBigger does not report as bigger. Entries whose
        // type has no local entry are kept.
        if (serverFirmwares == null) {
            return;
        }
        if (serverFirmwares.size() == 0) {
            return;
        }
        // Iterating a clone keeps indexes stable while entries are removed from the original list.
        ArrayList<BodyFirmWareModel> serverFirmwaresCopy = (ArrayList<BodyFirmWareModel>) serverFirmwares.clone();
        for (int i = 0; i < serverFirmwaresCopy.size(); i++) {
            BodyFirmWareModel bodyFirmWareModel = serverFirmwaresCopy.get(i);
            for (int j = 0; j < State.body_local_firmwares.size(); j++) {
                if (bodyFirmWareModel.hardware_type.equals(State.body_local_firmwares.get(j).hardware_type)) {//对同一硬件进行比较
                    if (!FirmWareUtils.firstIsBigger(bodyFirmWareModel.firmware_latest_version_code, State.body_local_firmwares.get(j).version)) {
                        Log.w("lzqW4Firm", "去掉下载的是" + new Gson().toJson(bodyFirmWareModel));
                        Log.w("lzqW4Firm", "去掉下载的是" + bodyFirmWareModel.firmware_latest_version_code + "   localversion " + State.body_local_firmwares.get(j).version);
                        serverFirmwares.remove(bodyFirmWareModel);

                    }
                }
            }
        }
    }


    /**
     * Reads only the first line of path + "Catalog.txt" and parses it as a FirmWare JSON object;
     * path must end with a separator, as REMOTEBASEPATH from findRemoteUpdateFile does. A missing
     * file returns null.
     */
    public FirmWare getRemoteFirmWareForTxt(String path) throws IOException {
        File catlogFile = new File(path + "Catalog.txt");
        if (catlogFile.exists()) {
            FileReader fileReader = new FileReader(catlogFile);
            BufferedReader reader = new BufferedReader(fileReader);
            String json = reader.readLine();
            fileReader.close();
            reader.close();
            Gson gson = new Gson();
            return gson.fromJson(json, FirmWare.class);
        }
        return null;
    }


    /**
     * 与本地Catalog中的版本进行比较
     */
    private boolean compareLocalWithServer(String mcuVersion,
                                           String dl01Version,
                                           String wifiVersion,
                                           boolean isA) {

        // Returns false only when the Catalog's DL01 and MCU versions equal the given ones and,
        // for an A remote, the given WiFi version equals the Catalog's WIFI_2 version; B remotes
        // skip the WiFi test. A missing Catalog or an IOException gives true.
        try {
            FirmWare firmWare = getRemoteFirmWareForTxt(State.REMOTEBASEPATH);
            if (firmWare != null) {


                boolean dl01Version_t = false;
                boolean mcuVersion_t = false;
                boolean wifiVersion_t = false;

                String serDl01Ve = firmWare.getDL01().get(0).getVERSION();
                String serMcu = firmWare.getMCU().get(0).getVERSION();
                String serWifi1;
                String serWifi2;

                if (serDl01Ve.equals(dl01Version)) {
                    dl01Version_t = true;
                }

                if (mcuVersion.equals(serMcu)) {
                    mcuVersion_t = true;
                }

                if (isA) {
                    serWifi1 = firmWare.getWIFI_1().get(0).getVERSION();
                    serWifi2 = firmWare.getWIFI_2().get(0).getVERSION();
                    if (wifiVersion.equals(serWifi2)) {
                        wifiVersion_t = true;
                    }
                } else {
                    wifiVersion_t = true;
                }

                if (dl01Version_t && mcuVersion_t && wifiVersion_t) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (IOException e) {
        }

        return true;

    }

    /**
     * 请求服务器上一次在线升级的链接
     */

    private void getOnLineRemoteVersion(final String mergeVersion, boolean isA) {


        // Stays false after a successful reply; only onFailure sets it back to true.
        RemoteCheckedOver.set(false);
        final String remoteModel;
        // B remotes query "remote_7b" and A remotes "remote_7", sent as both hardware model and
        // hardware type under equipment model "PVW4RC".
        if (!isA) {
            remoteModel = "remote_7b";
        } else {
            remoteModel = "remote_7";
        }

        Log.w("lzqRu", "mergeVersion:" + mergeVersion + "  isA:" + isA);
        ObservableLoader.getObservable(RetrofitHelper.getRetrofitHelper().
                getService(Remote_FirmWare.class).remote_query("PVW4RC",
                remoteModel,
                remoteModel, mergeVersion))
                .subscribe(new RequestObservable<List<FirmwareQueryModel>>() {
                    @Override
                    public void onSuccess(List<FirmwareQueryModel> list) throws Exception {
                        // An empty reply or a null first entry returns with the flag still false
                        // and no view touched.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        if (list.get(0) == null) {
                            return;
                        }
                        String remoteReleaseNote = "";
                        FirmwareQueryModel firmwareQueryModel = list.get(0);
                        final String releaseNoteStr = firmwareQueryModel.firmware_description;
                        // Same description handling as the body query: backslashes are removed,
                        // then the Chinese, Japanese or English note is picked by language.
                        if (!TextUtils.isEmpty(releaseNoteStr)) {
                            String realReleaseStr = releaseNoteStr.replace("\\", "");
                            Gson gson = new Gson();
                            Description releaseModel;
                            releaseModel = gson.fromJson(realReleaseStr, Description.class);

                            String localLanguage = LanguageUtils.getLanguage();
                            if (localLanguage.equals("zh")) {
                                remoteReleaseNote = releaseModel.getZh();
                            } else if (localLanguage.equals("jp")) {
                                remoteReleaseNote = releaseModel.getJa();
                            } else {
                                remoteReleaseNote = releaseModel.getEn();
                            }
                        }
                        String MCU_VERSION = "";
                        String REMOTE_WIFI_VERSION = "";
                        String DL_01_VERSION = "";
                        if (firmwareQueryModel.firmware_latest_version_code != null) {
                            // The server code is split on "-": a part containing "DL01_" gives the
                            // DL01 version, one containing "MCU_" the MCU version, and any other
                            // part the WiFi version with "WIFI_" removed.
                            // "DL01_2.0.1-MCU_1203-WIFI_3.1" gives "2.0.1", "1203" and "3.1".
                            String[] split = firmwareQueryModel.firmware_latest_version_code.split("-");
                            if (split != null && split.length > 0) {
                                for (int i = 0; i < split.length; i++) {
                                    String part = split[i];
                                    if (part.contains("DL01_")) {
                                        DL_01_VERSION = part.replace("DL01_", "");
                                    } else if (part.contains("MCU_")) {
                                        MCU_VERSION = part.replace("MCU_", "");
                                    } else {
                                        REMOTE_WIFI_VERSION = part.replace("WIFI_", "");
                                    }

                                }
                            }
                        }

                        if (firmwareQueryModel.firmware_description != null) {
                            // The qualified name targets the instance field, not the local of the
                            // same name; the field is set to the download address once, while it
                            // is still empty.
                            if (TextUtils.isEmpty(PVW4FirmWareUpdateManager.this.remoteReleaseNote)) {
                                PVW4FirmWareUpdateManager.this.remoteReleaseNote = firmwareQueryModel.firmware_download_addr;
                            }
                        }
                        L.w("lzqRu", " compareRemoteLocalAndServer before");
                        // Compares the server versions with State.remote_local_firmwares, which
                        // compareLocalWithRemote filled during checkRemote before this query was
                        // sent.
                        boolean result = compareRemoteLocalAndServer(DL_01_VERSION, MCU_VERSION, REMOTE_WIFI_VERSION, isA);
                        L.w("lzqRu", " compareRemoteLocalAndServer after :" + result);

                        // The download model is rebuilt on every successful reply, whatever the
                        // comparison says; its file name is the text after the last "/" of the
                        // address, so "fw/remote/pkg.zip" gives "pkg.zip", and its md5 field holds
                        // the row id.
                        State.remote_download_model = new W4Firmware();
                        State.remote_download_model.fileName = firmwareQueryModel.firmware_download_addr.substring(firmwareQueryModel.firmware_download_addr.lastIndexOf("/") + 1);
                        L.w("lzqRu", " State.remote_download_model.fileName:" + State.remote_download_model.fileName);
                        State.remote_download_model.version = firmwareQueryModel.firmware_latest_version_code;
                        State.remote_download_model.md5 = firmwareQueryModel.row_id;
                        State.remote_download_model.download_address = Ap03GlobalConfig.cloud("https://firmware.example") + firmwareQueryModel.firmware_download_addr;
                        if (result) {

                            // When a whole package is offered, the three per-part update flags and
                            // the stored DL01 MD5 set by compareLocalWithRemote are cleared.
                            State.showRemoteDownLoad = true;
                            State.isA = isA;
                            State.showDl01Update = false;
                            State.showWifiUpdate = false;
                            State.showMcuUpdate = false;
                            State.remoteDl01Md5 = "";


                            State.remoteDownLoadSize = firmwareQueryModel.firmware_size;
                            State.remoteReleaseNote = remoteReleaseNote;
                            // The State flags above are set even when the address is empty; views
                            // and the red point change only when an address exists.
                            if (!TextUtils.isEmpty(firmwareQueryModel.firmware_download_addr)) {
                                synchronized (ViewLock) {
                                    if (mViews.size() > 0) {
                                        for (int i = 0; i < mViews.size(); i++) {
                                            mViews.get(i).showRemoteDownLoad(isA);
                                            mViews.get(i).hideDl01Update();
                                            mViews.get(i).hideWifiUpdate();
                                            Log.w("lzqRu", "hideMcuUpdate 111111111");
                                            mViews.get(i).hideMcuUpdate(111);
                                        }
                                    }
                                }

                                showRedNotify(3);
                            }


                        } else {
                            L.w("lzqRu", " 跟服务器对比 不用下载");
                            synchronized (ViewLock) {
                                if (mViews.size() > 0) {
                                    for (int i = 0; i < mViews.size(); i++) {
                                        mViews.get(i).hideRemoteDownLoad();
                                    }
                                }
                            }
                            State.showRemoteDownLoad = false;
                        }

                    }

                    @Override
                    public void onFailure(final ApiException e) throws Exception {
                        // Resets the flag so deviceDisConnectAndCheckToDownload may replay the
                        // remote cache again.
                        checkRemoteOver();
                    }
                });
    }

    /**
     * @param dl01Version  dl01 服务器上的版本号
     * @param mcuVersion   mcu  服务器上的版本号
     * @param wifiVersioin wifi 同理
     */
    public boolean compareRemoteLocalAndServer(String dl01Version, String mcuVersion, String wifiVersioin, boolean isA) {

        // Checks MCU, then DL01, then WIFI_1 for A remotes, returning true at the first part whose
        // local entry is missing or whose server version firstIsBigger reports as bigger. If
        // server MCU "1203" beats local "1200", true is returned without looking at DL01.
        W4Firmware localMcu = getLoaclRemoteItem("MCU");
        if (localMcu == null || FirmWareUtils.firstIsBigger(mcuVersion, localMcu.version)) {
            Log.w("lzqRu", "ser_mcuVersion:" + mcuVersion);
            if (localMcu != null) {
                Log.w("lzqRu", "localMcu:" + localMcu.version);
            }
            return true;
        }
        W4Firmware LOCAL_dl01Version = getLoaclRemoteItem("DL01");
        if (LOCAL_dl01Version == null || FirmWareUtils.firstIsBigger(dl01Version, LOCAL_dl01Version.version)) {
            Log.w("lzqRu", "ser_dl01Version:" + dl01Version);
            if (LOCAL_dl01Version != null) {
                Log.w("lzqRu", "LOCAL_dl01Version:" + LOCAL_dl01Version.version);
            }
            return true;
        }


        if (isA) {

            W4Firmware LOCAL_wifi_1 = getLoaclRemoteItem("WIFI_1");
            if (LOCAL_wifi_1 == null || FirmWareUtils.firstIsBigger(wifiVersioin, LOCAL_wifi_1.version)) {
                Log.w("lzqRu", "ser_wifiVersion:" + wifiVersioin);
                if (LOCAL_wifi_1 != null) {
                    Log.w("lzqRu", "LOCAL_wifi_1.version:" + LOCAL_wifi_1.version);
                }
                return true;
            }


        }
        return false;
    }

    /**
     * Returns the first entry with the given type, or null; the lock is the list object itself.
     */
    public W4Firmware getLoaclRemoteItem(String hardware_type) {
        synchronized (State.remote_local_firmwares) {
            for (int i = 0; i < State.remote_local_firmwares.size(); i++) {
                if (State.remote_local_firmwares.get(i).hardware_type.equals(hardware_type)) {
                    return State.remote_local_firmwares.get(i);
                }
            }
            return null;
        }

    }

    /**
     * Locates the downloaded remote package, checks each listed file against its Catalog MD5,
     * records the files that match in State.remote_local_firmwares and shows per-part update items
     * where the Catalog version beats the device version. Returns true on any missing folder,
     * missing Catalog or MD5 mismatch, and false once every present part has been checked.
     */
    private boolean compareLocalWithRemote(String mcuVersion, String wifiVersion, String dl01Version, boolean isA) {
        Log.w("lzqRu", "isA" + isA);
        File dir = new File(W4FirmWareFileUtils.getRemoteDownloadPath(isA));
        Log.w("lzqRu", "dirPath" + dir.getAbsolutePath());
        File[] dirFiles = dir.listFiles();
        if (dirFiles != null && dirFiles.length > 0) {
            // When the download folder is empty or cannot be listed, REMOTEBASEPATH keeps whatever
            // an earlier call set.
            findRemoteUpdateFile(dir.listFiles());
        }


        File root = null;
        if (State.REMOTEBASEPATH != null) {
            root = new File(State.REMOTEBASEPATH);
        }


        // Cleared before the early returns so a failed check leaves no entries from an earlier
        // run.
        State.remote_local_firmwares.clear();
        Log.w("lzqRu", "State.REMOTEBASEPATH " + State.REMOTEBASEPATH);
        if (root == null || !root.exists()) {
            return true;
        }
        File[] files = root.listFiles();
        if (files == null) {
            return true;
        }

        FirmWare firmWare;
        try {
            // FileNotFoundException is caught before its parent IOException; both show a
            // validation error dialog and return true.
            firmWare = getRemoteFirmWareForTxt(State.REMOTEBASEPATH);
        } catch (FileNotFoundException e) {
            synchronized (ViewLock) {
                if (mViews.size() > 0) {
                    for (int i = 0; i < mViews.size(); i++) {
                        mViews.get(i).showErrorDialog(TYPE_VALIDATE_ERROR, -1);
                    }
                }
            }
            e.printStackTrace();
            return true;
        } catch (IOException e) {
            synchronized (ViewLock) {
                if (mViews.size() > 0) {
                    for (int i = 0; i < mViews.size(); i++) {
                        mViews.get(i).showErrorDialog(TYPE_VALIDATE_ERROR, -1);
                    }
                }
            }
            return true;
        }

        if (firmWare == null) {
            return true;
        }


        List<FirmWare.FirmBean> DL = firmWare.getDL01();
        // Only the first Catalog entry of each part is used.
        String DL_name = DL.get(0).getFILE();


        File dl_file = new File(State.REMOTEBASEPATH + DL_name);
        synchronized (State.remote_local_firmwares) {
            State.remote_local_firmwares.clear();
        }
        if (dl_file.exists()) {

            String remoteDl01Md5 = MD5Utils.encode(dl_file);
            // A mismatched checksum stops the whole method, so MCU and WiFi files are neither
            // recorded nor compared on this run.
            if (!remoteDl01Md5.equals(DL.get(0).getMD5())) {
                synchronized (ViewLock) {
                    if (mViews.size() > 0) {
                        for (int i = 0; i < mViews.size(); i++) {
                            mViews.get(i).showErrorDialog(TYPE_VALIDATE_ERROR, -1);
                        }
                    }
                }
                return true;
            }
            W4Firmware item = new W4Firmware();
            item.hardware_type = "DL01";
            item.version = DL.get(0).getVERSION();
            item.file_abs = dl_file.getAbsolutePath();
            item.fileName = dl_file.getName();
            State.DL01_FILE_NAME = item.fileName;
            State.remote_local_firmwares.add(item);
            L.w("lzqUpdate", "remote dl01version " + dl01Version + "   catlog dlversion " + DL.get(0).getVERSION());

            // The device DL01 version comes from State or the cached value; when the Catalog
            // version is bigger, the file name and MD5 are kept for the upgrade step.
            if (FirmWareUtils.firstIsBigger(DL.get(0).getVERSION(), dl01Version)) {
                showRedNotify(4);

                synchronized (ViewLock) {
                    if (mViews.size() > 0) {
                        for (int i = 0; i < mViews.size(); i++) {
                            mViews.get(i).showDl01Update();
                        }
                    }
                }
                State.showDl01Update = true;
                State.remoteDl01Md5 = remoteDl01Md5;
                // Also written into the shared Constant value read elsewhere for the DL01 upgrade
                // file.
                Constant.Firmware.Ship.SHIP_DL01_REMOTE_FIRMWARE = DL_name;

            } else {
                State.showDl01Update = false;
                State.remoteDl01Md5 = "";
            }
        }


        List<FirmWare.FirmBean> mcu = firmWare.getMCU();
        String mcu_name = mcu.get(0).getFILE();

        File mcu_file = new File(State.REMOTEBASEPATH + mcu_name);
        if (mcu_file.exists()) {

            String mcu_md5 = MD5Utils.encode(mcu_file);
            if (!mcu_md5.equals(mcu.get(0).getMD5())) {
                synchronized (ViewLock) {
                    if (mViews.size() > 0) {
                        for (int i = 0; i < mViews.size(); i++) {
                            mViews.get(i).showErrorDialog(TYPE_VALIDATE_ERROR, -1);
                        }
                    }
                }
                return true;
            }
            W4Firmware item = new W4Firmware();
            item.hardware_type = "MCU";
            item.version = mcu.get(0).getVERSION();
            item.file_abs = mcu_file.getAbsolutePath();
            item.fileName = mcu_file.getName();
            State.remote_local_firmwares.add(item);

            L.w("lzwMcu", "remote mcu.get(0).getVERSION()" + mcu.get(0).getVERSION());
            L.w("lzwMcu", "mcuVersion" + mcuVersion);
            L.w("lzwMcu", "lastBootloaderStatus" + lastBootloaderStatus);

            L.w("lzwMcu", "dev_mcuVersion" + mcuVersion);
            // mcuVersion may be the "1000" that checkRemote substitutes while the bootloader
            // status is 0.
            if (FirmWareUtils.firstIsBigger(mcu.get(0).getVERSION(), mcuVersion)) {
                L.w("lzwMcu", "remote mcu 显示更新");
                showRedNotify(5);
                synchronized (ViewLock) {
                    if (mViews.size() > 0) {
                        for (int i = 0; i < mViews.size(); i++) {
                            mViews.get(i).showMcuUpdate();
                        }
                    }
                }
                State.showMcuUpdate = true;
                // The MCU file name is recorded only when an update is shown.
                State.MCU_FILE_NAME = mcu_name;
            } else {
                State.showMcuUpdate = false;
            }
        }


        // Only A remotes have WiFi parts; B remotes return false after the MCU block.
        if (isA) {
            List<FirmWare.FirmBean> wifi_1 = firmWare.getWIFI_1();
            String wifi1 = wifi_1.get(0).getFILE();
            File wifi1File = new File(State.REMOTEBASEPATH + wifi1);

            if (wifi1File.exists()) {
                String wifi1md5 = MD5Utils.encode(wifi1File);
                Log.w("lzq9342", "wifi1File:" + wifi1File.getName());
                Log.w("lzq9342", "wifi1File:" + wifi1File.getName());

                if (!wifi_1.get(0).getMD5().equals(wifi1md5)) {
                    synchronized (ViewLock) {
                        if (mViews.size() > 0) {
                            for (int i = 0; i < mViews.size(); i++) {
                                mViews.get(i).showErrorDialog(TYPE_VALIDATE_ERROR, -1);
                            }
                        }
                    }
                    return true;
                }
                W4Firmware item = new W4Firmware();
                item.hardware_type = "WIFI_1";
                item.version = wifi_1.get(0).getVERSION();
                item.file_abs = wifi1File.getAbsolutePath();
                item.fileName = wifi1File.getName();
                State.remote_local_firmwares.add(item);


                L.w("lzqRu", "wifi_1.get(0).getVERSION():" + wifi_1.get(0).getVERSION());
                L.w("lzqRu", "wifiVersion:" + wifiVersion);
                // When the Catalog WIFI_1 version is bigger, its file name replaces the default in
                // State.SHIP_WIFI_REMOTE_FIRMWARE_1.
                if (FirmWareUtils.firstIsBigger(wifi_1.get(0).getVERSION(), wifiVersion)) {

                    showRedNotify(6);
                    synchronized (ViewLock) {
                        if (mViews.size() > 0) {
                            for (int i = 0; i < mViews.size(); i++) {
                                mViews.get(i).showWifiUpdate();
                                L.w("lzqRu", "showWifiUpdate:");
                            }
                        }
                    }
                    State.showWifiUpdate = true;
                    State.SHIP_WIFI_REMOTE_FIRMWARE_1 = wifi1;
                } else {
                    State.showWifiUpdate = false;
                }


            }


            List<FirmWare.FirmBean> wifi_2 = firmWare.getWIFI_2();
            String wifi2 = wifi_2.get(0).getFILE();
            File wifi2File = new File(State.REMOTEBASEPATH + wifi2);
            if (wifi2File.exists()) {
                String wifi2md5 = MD5Utils.encode(wifi2File);
                String oldWifi2md5 = wifi_2.get(0).getMD5();
                // The WIFI_2 entry is recorded before its checksum is tested, and its version is
                // taken from the WIFI_1 Catalog entry.
                W4Firmware firmware = new W4Firmware();
                firmware.hardware_type = "WIFI_2";
                firmware.version = wifi_1.get(0).getVERSION();
                firmware.file_abs = wifi2File.getAbsolutePath();
                firmware.fileName = wifi2File.getName();
                State.remote_local_firmwares.add(firmware);


                if (!oldWifi2md5.equals(wifi2md5)) {
                    synchronized (ViewLock) {
                        if (mViews.size() > 0) {
                            for (int i = 0; i < mViews.size(); i++) {
                                mViews.get(i).showErrorDialog(TYPE_VALIDATE_ERROR, -1);
                            }
                        }
                    }
                    return true;
                }

                // This runs after the WIFI_1 block, so when both files exist State.showWifiUpdate
                // ends with WIFI_2's outcome, while views already told to show the WiFi item by
                // WIFI_1 are not hidden here.
                if (FirmWareUtils.firstIsBigger(wifi_2.get(0).getVERSION(), wifiVersion)) {
                    showRedNotify(7);
                    synchronized (ViewLock) {
                        if (mViews.size() > 0) {
                            for (int i = 0; i < mViews.size(); i++) {
                                mViews.get(i).showWifiUpdate();
                            }
                        }
                    }
                    State.showWifiUpdate = true;
                    State.SHIP_WIFI_REMOTE_FIRMWARE_2 = wifi2;
                } else {
                    State.showWifiUpdate = false;
                }
            }

            return false;

        } else {
            return false;
        }


    }


    /**
     * Converts the filtered server body list into W4Firmware items. The file name here keeps the
     * leading slash: "a/b/fc.bin" gives "/fc.bin". The md5 field holds the row id.
     */
    public ArrayList<W4Firmware> getBodyDownLoadinfos() {
        ArrayList<W4Firmware> list = new ArrayList<>();
        // The lock is whichever list State.body_download_infos points to at this moment;
        // getOnLineBodyVersion replaces that list on each successful reply.
        synchronized (State.body_download_infos) {
            for (int i = 0; i < State.body_download_infos.size(); i++) {
                BodyFirmWareModel downloadInfo = State.body_download_infos.get(i);
                W4Firmware firmware = new W4Firmware();
                firmware.hardware_type = downloadInfo.hardware_type;
                firmware.download_address = downloadInfo.firmware_download_addr;
                firmware.version = downloadInfo.firmware_latest_version_code;
                firmware.fileName = downloadInfo.firmware_download_addr.substring(downloadInfo.firmware_download_addr.lastIndexOf("/"));
                firmware.md5 = downloadInfo.row_id;
                list.add(firmware);
            }
            return list;
        }
    }

    /**
     * Registered views; add, remove and most broadcasts lock ViewLock, but the notify_* and
     * update*Over loops and a few connection callbacks iterate without it.
     */
    ArrayList<ViewStateListener> mViews = new ArrayList<>();
    private Object ViewLock = new Object();

    /**
     * A view already in the list by equals is ignored, so each view receives one call per event.
     */
    public void addmView(ViewStateListener mView) {
        synchronized (ViewLock) {
            if (mViews.contains(mView)) {
                return;
            }
            mViews.add(mView);
        }
    }

    public void removemView(ViewStateListener mView) {
        synchronized (ViewLock) {
            if (!mViews.contains(mView)) {
                return;
            }
            mViews.remove(mView);
        }
    }

    /**
     * Callbacks arrive on whichever thread raised them: SDK callback threads, the polling threads
     * or the network result callback. This class performs no thread switch of its own before
     * calling them.
     */
    public interface ViewStateListener {

        public void getRemoteUpdateSucceed();

        public void getVEHOnlineVersionSucceed(FirmwareQueryModel model);

        public void getRemoteOnlineVersionSucceed(FirmwareQueryModel model);

        public void getRemoteWifiVersionSucceed(String msg);

        public void getRemoteMCUVersionSucceed(String msg);

        public void getRemoteDL01VersionSucceed(String msg);

        public void getMainBodyVersionSucceed(String msg);

        public void storeTheFiles(ArrayList<File> files);

        public void showErrorDialog(int errorType, int errorCode);

        public void showRemoteDownLoad(boolean isA);

        public void hideRemoteDownLoad();

        public void hideContent();

        public void showMcuUpdate();

        public void hideMcuUpdate(int code);

        public void showDl01Update();

        public void hideDl01Update();

        public void showWifiUpdate();

        public void hideWifiUpdate();

        public void showDl01Loading();

        public void showMcuLoading();

        public void showWifiLoading();

        public void showMainLoading();

        public void hideDl01Loading();

        public void hideMcuLoading();

        public void hideWifiLoading();

        public void hideMainLoading();

        public void hideBodyDownLoad();

        public void showBodyDownLoad();

        public void showBodyUpdate();

        public void hideBodyUpdate();


    }

    Msg msg;

    public void listen(Msg msg) {
        this.msg = msg;
    }

    /**
     * The notify_* methods broadcast loading states; nothing in this class calls them.
     */
    public void notify_showLoadingDl01() {
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).showDl01Loading();
        }
    }

    public void notify_hideLoadingDl01() {
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).hideDl01Loading();
        }
    }

    public void notify_showLoadingMcu() {
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).showMcuLoading();
        }
    }

    public void notify_hideLoadingMcu() {
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).hideMcuLoading();
        }
    }

    public void notify_showLoadingMain() {
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).showMainLoading();
        }
    }

    public void notify_hideLoadingMain() {
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).hideMainLoading();
        }
    }

    public void notify_showLoadingWifi() {
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).showWifiLoading();
        }
    }

    public void notify_hideLoadingWifi() {
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).hideWifiLoading();
        }
    }


    /**
     * Clearing the cached MCU version makes the next RemoteThread wait for a fresh reply instead
     * of accepting the value read before the upgrade.
     */
    public void updateMcuOver() {
        State.MCUVERSION = "";
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).getRemoteMCUVersionSucceed("");
        }

    }

    /**
     * Same as updateMcuOver for DL01, which RemoteThread requires on every connection type.
     */
    public void updateDl01Over() {
        State.DL01VERSION = "";
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).getRemoteDL01VersionSucceed("");
        }

    }

    /**
     * Same for the WiFi version, which RemoteThread waits for only on non-USB2 connections.
     */
    public void updateWifiOver() {
        State.WIFIVERSION = "";
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).getRemoteWifiVersionSucceed("");
        }

    }

    /**
     * Clearing both fields makes the next BodyThread wait for new camera and FC versions instead
     * of using the pre-upgrade ones.
     */
    public void updateBodyOver() {
        State.CAMERAVERSION = "";
        State.FCVERSION = "";
        State.BodyShowVersion = "";
        synchronized (ViewLock) {
            if (mViews.size() > 0) {
                for (int i = 0; i < mViews.size(); i++) {
                    mViews.get(i).getMainBodyVersionSucceed(State.BodyShowVersion);
                }
            }
        }

    }

    /**
     * 业务逻辑的参数区
     */
    public static class State {
        /**
         * Replaced, not refilled, by getOnLineBodyVersion on each successful reply, and read by
         * getBodyDownLoadinfos.
         */
        public static ArrayList<BodyFirmWareModel> body_download_infos = new ArrayList<>();
        /**
         * One entry per recognised subfolder, filled by getLoclBodyVersion and read by
         * compareLocalWithBody and compareBodyLocalWithServer.
         */
        public static ArrayList<W4Firmware> body_local_firmwares = new ArrayList<>();
        /**
         * Filled by compareLocalWithRemote with types DL01, MCU, WIFI_1 and WIFI_2, and read
         * through getLoaclRemoteItem.
         */
        public static ArrayList<W4Firmware> remote_local_firmwares = new ArrayList<>();
        public static ArrayList<W4Firmware> body_need_zip_firmwares = new ArrayList<>();
        public static String MCU_FILE_NAME = "";
        public static String DL01_FILE_NAME = "";
        public static String remoteDownLoadSize = "";
        public static String remoteReleaseNote = "";

        public static String bodyDownLoadSize = "";
        public static String bodyReleaseNote = "";

        /**
         * Device versions as reported; an empty string means no reply yet, and the polling threads
         * wait while a required one is empty.
         */
        public static String DL01VERSION = "";  //地面站版本号
        public static String WIFIVERSION = "";
        public static String MCUVERSION = "";   //手柄mcu版本号
        public static String CAMERAVERSION = ""; //相机版本号
        public static String FCVERSION = ""; //飞控版本号
        /**
         * Set only when a whole remote package is offered, recording which remote variant it is
         * for.
         */
        public static boolean isA = true;
        public static String remoteDl01Md5 = ""; //手柄DL01 md5

        public static String BodyShowVersion = "";


        /**
         * Defaults are overwritten with Catalog file names when compareLocalWithRemote shows a
         * WiFi update.
         */
        public static String SHIP_WIFI_REMOTE_FIRMWARE_1 = "mi124_f1e-jffs2";
        public static String SHIP_WIFI_REMOTE_FIRMWARE_2 = "vmlinux_mi124_f1e.lzma.uImage";
        public static String SHIP_WIFI_REMOTE_MD5 = "9342upgrademd5";

        /**
         * Null until getOnLineRemoteVersion handles its first successful reply.
         */
        public static W4Firmware remote_download_model;

        /**
         * Copies each field into a new W4Firmware so callers get their own object; it needs
         * remote_download_model to be set first.
         */
        public static W4Firmware getRemote_download_model() {
            return new W4Firmware(remote_download_model.hardware_type, remote_download_model.version, remote_download_model.fileName,
                    remote_download_model.file_abs, remote_download_model.dir_abs, remote_download_model.hardware_type_abs,
                    remote_download_model.download_address, remote_download_model.isForce, remote_download_model.md5);
        }

        /**
         * Directory with a trailing separator, set by findRemoteUpdateFile and used as the prefix
         * for Catalog.txt and every remote firmware file.
         */
        public static String REMOTEBASEPATH = "";

        public static String BODYZIPNAME = "";
        public static String BODYZIPPATH = "";

        /**
         * Record the last show decision made for each item, written from several threads without
         * locking.
         */
        public static boolean showRemoteDownLoad = false;
        public static boolean showMcuUpdate = false;
        public static boolean showDl01Update = false;
        public static boolean showWifiUpdate = false;
        public static boolean showBodyDownLoad = false;
        public static boolean showBodyUpdate = false;


        public static boolean hasDl01 = false; //是否有DL01固件
    }

    /**
     * Retrofit service for the remote query; all four values go as query parameters of a POST
     * request.
     */
    public interface Remote_FirmWare {
        @POST("firmwareQuery")
        Observable<BaseResultEntity<List<FirmwareQueryModel>>> remote_query(
                @Query("equipmentModel") String equipmentModel,
                @Query("hardwareModel") String hardwareModel,
                @Query("hardwareType") String hardwareType,
                @Query("mergeVersion") String mergeVersion);
    }

    public interface Msg {
        public void onMsg(String msg);
    }

    public interface RedPointNotify {
        public void hideRedPoint();

        public void showRedPoint();
    }

    public void testNet() {
    }

    /**
     * Static nested thread, so it reaches state only through the static State fields and
     * lastBootloaderStatus and reports back through the listener set before start.
     */
    private static class RemoteThread extends Thread {
        RemoteListener remoteListener;

        void setLisetener(RemoteListener listener) {
            this.remoteListener = listener;
        }

        @Override
        public void run() {
            super.run();

            Log.w("lzqRu", "run");
            try {
                if (isInterrupted()) {
                    throw new InterruptedException();
                }
                // Waits at most 15 × 400 ms, six seconds. It stops early when the bootloader
                // status is 0, when on USB2 both MCU and DL01 are known, or on other connections
                // when MCU, WiFi and DL01 are all known; after the timeout it checks with whatever
                // State holds.
                for (int i = 0; i < 15; i++) {
                    Thread.sleep(400);

                    if (lastBootloaderStatus == 0) {
                        break;
                    }
                    if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
                        if (!TextUtils.isEmpty(PVW4FirmWareUpdateManager.State.MCUVERSION) &&
                                !TextUtils.isEmpty(PVW4FirmWareUpdateManager.State.DL01VERSION)) {
                            break;
                        }
                    } else {
                        if (!TextUtils.isEmpty(PVW4FirmWareUpdateManager.State.MCUVERSION) &&
                                !TextUtils.isEmpty(PVW4FirmWareUpdateManager.State.WIFIVERSION) &&
                                !TextUtils.isEmpty(PVW4FirmWareUpdateManager.State.DL01VERSION)) {
                            break;
                        }
                    }
                }

                Log.w("lzqRu", "before checkRemote");
                // An interrupt during a sleep jumps straight to the catch block, which skips
                // checkRemote but still calls onDestory.
                if (isInterrupted()) {
                    throw new InterruptedException();
                }
                if (remoteListener != null) {
                    boolean isA;
                    // Connections other than USB2 are treated as A remotes, which adds the WiFi
                    // part to every comparison.
                    if (GCSConnectionManager.ConnectionType.getCurrentType() != GCSConnectionManager.ConnectionType.USB2) {
                        isA = true;
                    } else {
                        isA = false;
                    }
                    Log.w("lzqRu", "checkRemote");
                    remoteListener.checkRemote(PVW4FirmWareUpdateManager.State.MCUVERSION, PVW4FirmWareUpdateManager.State.WIFIVERSION, PVW4FirmWareUpdateManager.State.DL01VERSION, isA);

                }

                // onDestory runs after checkRemote on every path, clearing remoteThread so a later
                // checkRemoteForDetail can start a new thread.
                if (remoteListener != null) {
                    remoteListener.onDestory();
                }

            } catch (InterruptedException e) {

                if (remoteListener != null) {
                    remoteListener.onDestory();
                }
            }
        }
    }

    /**
     * Static nested thread that waits for the camera and FC versions and then hands them to the
     * body listener.
     */
    private static class BodyThread extends Thread {
        private BodyListener listener;
        int bodyCount = 0;

        public void setListenr(BodyListener listener) {
            this.listener = listener;
            bodyCount = 0;
        }

        @Override
        public void run() {

            super.run();
            try {
                if (isInterrupted()) {
                    throw new InterruptedException();
                }

                // Waits at most 10 × 400 ms, four seconds, for both versions to be non-empty and
                // not "0". An interrupt during the sleep is caught here, skips the count increment
                // and keeps looping.
                while (bodyCount < 10) {
                    Log.w("lzqW4_Firm_body", "循环外部 cameraVerison:" + PVW4FirmWareUpdateManager.State.CAMERAVERSION);
                    Log.w("lzqW4_Firm_body", "循环外部 fcVersion:" + PVW4FirmWareUpdateManager.State.FCVERSION);
                    if (!TextUtils.isEmpty(PVW4FirmWareUpdateManager.State.FCVERSION) && !PVW4FirmWareUpdateManager.State.FCVERSION.equals("0") && !TextUtils.isEmpty(PVW4FirmWareUpdateManager.State.CAMERAVERSION) && !PVW4FirmWareUpdateManager.State.CAMERAVERSION.equals("0")) {
                        break;
                    } else {
                        try {
                            Thread.sleep(400);
                            bodyCount++;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                bodyCount = 0;

                if (listener != null) {
                    // Passes the values as they stand now; later changes to State do not affect
                    // this check.
                    listener.checkBody(new String(PVW4FirmWareUpdateManager.State.CAMERAVERSION), new String(PVW4FirmWareUpdateManager.State.FCVERSION));
                }

                if (listener != null) {
                    listener.onDestory();
                }

            } catch (InterruptedException e) {
                if (listener != null) {
                    listener.onDestory();
                }
            }
        }
    }

    /**
     * Callback pair used by BodyThread: checkBody receives the collected versions and onDestory
     * runs when the thread ends.
     */
    interface BodyListener {
        public void checkBody(String CAMERAVERSION, String fcVersion);

        public void onDestory();

        public void needRestart(boolean need);
    }

    /**
     * Same pair for RemoteThread, with the remote versions and whether the remote is an A variant.
     */
    interface RemoteListener {
        public void checkRemote(String mcuVersion, String wifiVersion, String dl01Version, boolean isA);

        public void onDestory();

        public void needRestart(boolean need);
    }

    public BodyListener bodyListener = new BodyListener() {
        private boolean needRestart = false;

        @Override
        public void checkBody(String cameraVerison, String fcVersion) {

            L.w("lzqW4Firm", " ===== checkBody =====");
            // Refreshes the local firmware list first, because compareLocalWithBody and the later
            // server filtering both read it.
            PVW4FirmWareUpdateManager.this.getLoclBodyVersion();
            L.w("lzqW4Firm", " 本地版本号：" + new Gson().toJson(State.body_local_firmwares));
            State.hasDl01 = false;
            String bodyMergeV = "";
            String cameraV = "";

            // Each version defaults to "0" when it cannot be parsed, which is also how it enters
            // the merged version and the cache.
            String mcuVersion = "0";

            String dl01Verison = "0";
            String fcV = "0";
            // checkBody is called from BodyThread before onDestory clears bodyThread, so the field
            // is still set on that path.
            if (bodyThread != null) {
                if (!TextUtils.isEmpty(cameraVerison)) {
                    cameraV = new String(cameraVerison);
                    bodyMergeV = new String(cameraVerison);
                }
                if (!TextUtils.isEmpty(fcVersion)) {
                    fcV = new String(fcVersion);
                }
            }


            if (!TextUtils.isEmpty(cameraV)) { //获取远程和本地的版本进行对比
                // "PVW4_MC-1.0.2_DL-2.1.0_FC-" loses its prefix, splits on "_" into three parts
                // and gives MC "1.0.2" and DL "2.1.0"; the FC part is ignored because fcVersion
                // supplies it. Any other part count leaves both at "0".
                if (cameraV.contains("PVW4_")) {
                    String replace = cameraV.replace("PVW4_", "");
                    String[] split = replace.split("_");
                    if (split != null && split.length == 3) {
                        for (int i = 0; i < split.length; i++) {
                            String part = split[i];
                            if (part.contains("MC-")) {
                                mcuVersion = part.replace("MC-", "");
                            } else if (part.contains("DL-")) {
                                dl01Verison = part.replace("DL-", "");
                            }
                        }
                    }

                }
            }

            boolean result = PVW4FirmWareUpdateManager.this.compareLocalWithBody(mcuVersion, fcV, dl01Verison);
            if (result) {//显示固件更新

                synchronized (ViewLock) {
                    //避免车从ship模式转为地面端模式 还显示车上的更新
                    if (GCSConnectionManager.get().isShipConnected()) {
                        if (mViews.size() > 0) {
                            for (int i = 0; i < mViews.size(); i++) {
                                mViews.get(i).showBodyUpdate();
                            }
                        }
                    }

                }
                L.w("lzqW4Firm", "body  显示更新");
                // The red point needs a ship connection, but State.showBodyUpdate is set from the
                // comparison alone.
                if (GCSConnectionManager.get().isShipConnected()) {
                    showRedNotify(1);
                }
                State.showBodyUpdate = true;
            } else {
                State.showBodyUpdate = false;
            }

            // The FC version is appended to the camera string: "PVW4_MC-1.0.2_DL-2.1.0_FC-" with
            // FC "30125" gives "PVW4_MC-1.0.2_DL-2.1.0_FC-30125", and an empty camera string falls
            // back to all-zero parts.
            if (TextUtils.isEmpty(bodyMergeV)) {
                bodyMergeV = "PVW4_MC-0_DL-0_FC-";
            }
            String MergeV = "";
            if (!fcV.equals("0")) {
                MergeV = bodyMergeV + fcV;
            } else {
                MergeV = bodyMergeV + "0";
            }


            // The cache read by deviceDisConnectAndCheckToDownload is written only in connect
            // status 9 or 11, so a check run from cached values does not save them back.
            if (W4ConnectSdk.instance().getConnectStatus() == 9 || W4ConnectSdk.instance().getConnectStatus() == 11) { //如果此时处于heat 说明连上了
                SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).saveConnectionType(GCSConnectionManager.ConnectionType.getCurrentType());
                SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).saveBodyMergeVersion(MergeV);
                SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).saveBodyDl01(dl01Verison);
                SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).saveBodyMc(mcuVersion);
                SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).saveBodyFc(fcV);
            }
            PVW4FirmWareUpdateManager.this.getOnLineBodyVersion(MergeV, mcuVersion, fcV, dl01Verison);
        }

        // Clears bodyThread so the next checkBodyForDetail can start a new thread, or starts one
        // here when needRestart was set.
        @Override
        public void onDestory() {
            bodyThread = null;
            if (needRestart) {
                needRestart = false;
                bodyThread = new BodyThread();
                bodyThread.setListenr(this);
                bodyThread.start();
            }
        }

        @Override
        public void needRestart(boolean need) {
            needRestart = need;
        }
    };

    public RemoteListener remoteListener = new RemoteListener() {
        private boolean needRestart = false;

        @Override
        public void checkRemote(String mcuVersion, String wifiVersion, String dl01Version, boolean isA) {

            Log.w("lzqRu", "========checkRemote========");
            // While the bootloader callback reports status 0, the device MCU version is replaced by
            // "1000". The same value is written to State.MCUVERSION, so the cache saved below also
            // holds "1000". The flag changes only when a new bootloader status is reported.
            if (lastBootloaderStatus == 0) {
                mcuVersion = "1000";
                State.MCUVERSION = "1000";
            }

            // Runs first because it fills State.remote_local_firmwares, which
            // compareRemoteLocalAndServer reads when the server reply arrives.
            boolean resultA = PVW4FirmWareUpdateManager.this.compareLocalWithRemote(mcuVersion, wifiVersion, dl01Version, isA);

            if (!resultA) {//本地文件校验通过 隐藏下载
                synchronized (ViewLock) {
                    if (mViews.size() > 0) {
                        for (int i = 0; i < mViews.size(); i++) {
                            mViews.get(i).hideRemoteDownLoad();
                        }
                    }
                }
            }


            // DL01 "2.0.1", MCU "1203" and WiFi "3.1" give "DL01_2.0.1,MCU_1203,WIFI_3.1" for an A
            // remote and "DL01_2.0.1,MCU_1203" for a B remote; an empty version becomes "0".
            String MergeV = "";

            if (!TextUtils.isEmpty(dl01Version)) {
                MergeV = "DL01_" + dl01Version + ",";
            } else {
                MergeV = "DL01_0" + ",";
            }


            if (!TextUtils.isEmpty(mcuVersion)) {
                MergeV = MergeV + "MCU_" + mcuVersion;
            } else {
                MergeV = MergeV + "MCU_0";
            }


            if (isA) {
                if (!TextUtils.isEmpty(wifiVersion)) {
                    MergeV = MergeV + "," + "WIFI_" + wifiVersion;

                } else {
                    MergeV = MergeV + "," + "WIFI_0";

                }
            }

            // These are the statuses at which deviceDisConnectAndCheckToDownload skips its replay;
            // A remotes cache MCU, WiFi and DL01, B remotes only MCU and DL01.
            if (Dl01ConnectSDK.get().getGroundStatus() == 100 || ConnectRemoteSDK.get().getConnectState() == 9 || ConnectRemoteSDK.get().getConnectState() == 11) {  //如果此时处于heat 说明连上了
                SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).saveConnectionType(GCSConnectionManager.ConnectionType.getCurrentType());
                if (isA) {
                    SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).saveRemote_A_MergeVersion(MergeV);
                    SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).saveRemote_A_Mcu(mcuVersion);
                    SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).saveRemoteWifi(wifiVersion);
                    L.w("lzqRu", "A  存 dl01 = " + dl01Version);
                    SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).saveRemote_A_Dl01(dl01Version);
                } else {
                    SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).saveRemote_B_Dl01(dl01Version);
                    SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).saveRemote_B_Mcu(mcuVersion);
                    SPHelperUtils_FirmWare.getInstance(BaseApplication.getInstanceApp()).saveRemote_B_MergeVersion(MergeV);
                }
            }
            PVW4FirmWareUpdateManager.this.getOnLineRemoteVersion(MergeV, isA);
        }

        @Override
        public void onDestory() {

            // Clears remoteThread so the next checkRemoteForDetail can start a new thread, or
            // starts one here when needRestart was set.
            remoteThread = null;
            if (needRestart) {
                needRestart = false;
                remoteThread = new RemoteThread();
                remoteThread.setLisetener(this);
                remoteThread.start();
            }

        }

        @Override
        public void needRestart(boolean need) {
            needRestart = need;
        }
    };
}
