/*
 * Drives reconnection of a remote-control link and device for two device families, AP03 and W4, as
 * a state machine run on one background ConnectTask thread. Native callbacks and public calls feed
 * status codes into postStatus. postStatus records the code in connectStatus, pushes it with a
 * delay onto the ConnectTool stack and wakes the thread. The tool's work method then maps each
 * code to an action, such as rebuilding the chain, connecting the device or reporting success.
 * Because the tool runs in stack mode with firstAlawys set, only the newest pending code is acted
 * on. initConnect must run first, because it creates pv_remote_api and the worker thread that
 * every later step uses.
 */
package com.selvovan.natives.connect;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.natives.JniAOAChannelNative;
import com.selvovan.natives.JniRemoteNative;
import com.selvovan.natives.JniW4RemoteNative;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.PV_REMOTE_API;
import com.selvovan.natives.callback.OnDisConnectLinkListener;
import com.selvovan.natives.callback.RemoteStatusCallback;
import com.selvovan.natives.callback.W4RemoteConnectCallBack;
import com.selvovan.sdk.callback.Ap03RemoteModeResultListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectRemoteSDK implements W4RemoteConnectCallBack.ConnecteRemoteLinkListener, W4RemoteConnectCallBack.ConnecteRemoteListener,
        RemoteStatusCallback.Ap03NotifyRemoteConnectLinkListener, RemoteStatusCallback.Ap03NotifyRemoteConnectListener,
        RemoteStatusCallback.Ap03NotifyonRemoteParameterResultIntListener, RemoteStatusCallback.RemoteGetBootLoaderStatusListener {

    /**
     * Public status codes that outside code may pass to postStatus. They share one number space
     * with the private codes below, so every value must stay distinct for work's switch; for
     * example, HEART_TIMEOUT 10 runs reChain while HEART_RECOVERY 11 reports success.
     */
    public static final int ALTER_USB1 = 12;
    public static final int ALTER_WIFI = 13;
    public static final int DEVICE_CONNECTED = 9;
    public static final int DIS = 20;
    public static final int GET_BOOTLOADER = 14;
    public static final int HEART_RECOVERY = 11;
    public static final int HEART_TIMEOUT = 10;
    private static final String TAG = "ConnectRemoteSDK";
    /**
     * Single instance, built on the first call to get.
     */
    private static ConnectRemoteSDK sdk = null;
    /**
     * While false, AP03 device-level callbacks only notify connenctRemoteListener and post no
     * status, so the state machine does not react to them.
     */
    public static boolean isUsb2 = false;
    /**
     * Selects which family's device callbacks are acted on. W4 callbacks return early when this
     * equals AP03, and AP03 callbacks return early when it does not. The default of -1 lets W4
     * callbacks through and blocks AP03 ones.
     */
    public static int currentDevice = -1;
    public final static int AP03 = 1;
    public final static int W4 = 2;
    private PV_REMOTE_API pv_remote_api = null;
    /**
     * Private status codes handled by work. CHAIN codes describe the link and DEVICE codes the
     * device connection; failed and timed-out ones lead to reChain.
     */
    private final int IDEAL = 0;
    private final int CHAIN_FAILED = 1;
    private final int CHAIN_DISCONNECT = 2;
    private final int CHAIN_TIMEOUT = 3;
    private final int CHAIN_CONNECTED = 4;
    private final int DEVICE_FAILED = 5;
    private final int DEVICE_TIMEOUT = 6;
    private final int DEVICE_DISCONNECT = 8;
    /**
     * Receives every W4 chain event and every device event of the current family, and is called
     * without a null check, so setmConnectListener must run before any of those callbacks fires.
     */
    private PVConnectHelper.ConnenctRemoteListener connenctRemoteListener = null;
    private PVConnectHelper.RemoteConnectSuccessListener remoteConnectSuccessListener;

    private ConnectRemoteSDK() {

        mPreferenceUtils = SharedPreferencesUtils.getInstance();

    }

    public static ConnectRemoteSDK get() {
        if (sdk == null) {
            sdk = new ConnectRemoteSDK();
        }
        return sdk;
    }

    public static boolean isIsUsb2() {
        return isUsb2;
    }

    public static void setIsUsb2(boolean isUsb2) {
        ConnectRemoteSDK.isUsb2 = isUsb2;
    }

    /**
     * Runs on the task thread for DEVICE_CONNECTED and HEART_RECOVERY, and does nothing while no
     * success listener is set.
     */
    private void connectSuccess() {
        if (remoteConnectSuccessListener != null) {
            remoteConnectSuccessListener.remoteConnectSuccess();
        }
    }

    public static void setDevice(int startbit) {
        currentDevice = startbit;
    }

    /**
     * The first call registers this object with both native APIs, creates pv_remote_api, and
     * starts the worker in stack mode with firstAlawys on. A later call only posts CHAIN_TIMEOUT,
     * which makes the running worker call reChain.
     */
    public void initConnect() {
        PVSDK_W4_API.get().setConnecteRemoteLinkListener(this);
        PVSDK_W4_API.get().setConnecteRemoteListener(this);
        PVSDK_AP03_API.getInstance().setAp03NotifyRemoteConnectListener(this);
        PVSDK_AP03_API.getInstance().setAp03NotifyonRemoteParameterResultIntListener(this);
        PVSDK_AP03_API.getInstance().setRemoteGetBootLoaderStatusListener(this);
        if (pv_remote_api == null) {
            Log.w("lzqRemote", " initConnect ");
            pv_remote_api = PV_REMOTE_API.getInstance();
            connectRemoteTask = new ConnectTask("ConnectActivationSDK");
            connectRemoteTask.setConnectTool(connectTool);
            // 栈模式
            connectTool.type = 2;
            connectTool.firstAlawys = true;
            // The IDEAL ask is pushed before start, so the thread finds it on its first look and
            // runs ideal without waiting.
            connectTool.addStack(new Ask(0, IDEAL));
            connectRemoteTask.start();
        } else {
            Log.w("lzqRemote", " 初始化else");
            postStatus(0, CHAIN_TIMEOUT);
        }
    }

    /**
     * Runs on the task thread for the IDEAL ask, and needs pv_remote_api, which only the first
     * branch of initConnect creates.
     */
    public void ideal() {
        // 注册回调，断开后重新建立链路连接
        pv_remote_api.registerCallBack();

        pv_remote_api.disConnectRemote();
        pv_remote_api.disConnectLink();
        pv_remote_api.connectLink();
    }

    /**
     * When called from work, the current thread is connectRemoteTask itself, so the wait holds
     * that monitor and pauses up to 800 ms, or less if postStatus wakes it through notifyThis.
     */
    public void reChain() {
        // 在任务线程上等待800ms后再重连
        if (connectRemoteTask != null) {
            synchronized (connectRemoteTask) {
                try {
                    Thread.currentThread().wait(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // A success posted during that pause has already set connectStatus, for example
        // HEART_RECOVERY from onHeartbeatRecovered, so the rebuild is skipped and the link that
        // just came back is kept.
        if (connectStatus == DEVICE_CONNECTED
                || connectStatus == HEART_RECOVERY) {
            return;
        }
        // The AOA channel's remote flag is cleared before the link is torn down and reopened.
        JniAOAChannelNative.isRemoteConnect.set(false);
        Log.w("lzqRemote", "remote rechain");
        pv_remote_api.disConnectRemote();
        pv_remote_api.disConnectLink();
        pv_remote_api.connectLink();
    }

    /**
     * Switches the W4 remote to a fixed USB address and port. This object is re-registered as both
     * W4 listeners, then the remote and link are dropped, the address is changed, and the link is
     * reopened.
     */
    public void alterIp_USB1() {
        PVSDK_W4_API.get().setConnecteRemoteLinkListener(this);
        PVSDK_W4_API.get().setConnecteRemoteListener(this);
        PVSDK_W4_API.get().disconnectRemote();
        PVSDK_W4_API.get().disConnectRemoteLink();
        JniW4RemoteNative.alterRemoteIp("192.168.42.2", 12345);
        PVSDK_W4_API.get().connenctRemoteLink();
    }

    /**
     * Same sequence as alterIp_USB1, but with the Wi-Fi address; it runs for ALTER_WIFI.
     */
    public void alterIp_Wifi() {
        PVSDK_W4_API.get().setConnecteRemoteLinkListener(this);
        PVSDK_W4_API.get().setConnecteRemoteListener(this);
        PVSDK_W4_API.get().disconnectRemote();
        PVSDK_W4_API.get().disConnectRemoteLink();
        JniW4RemoteNative.alterRemoteIp("192.168.1.2", 12345);
        PVSDK_W4_API.get().connenctRemoteLink();
    }

    /**
     * Second step after the chain is up, run for the CHAIN_CONNECTED ask.
     */
    public void connectRemote()
    {
        Log.w("lzqRemote", "remote 连接设备");
        pv_remote_api.connectDevice();
    }

    // time：执行任务前的延时(ms)
    public void postStatus(int time, int status) {
        // connectStatus takes the new code at once, before the worker runs it, so reChain and
        // getConnectState see what was posted rather than what has run. For example,
        // postStatus(300, CHAIN_FAILED) makes the worker sleep 300 ms and then call reChain.
        connectStatus = status;
        connectTool.addStack(new Ask(time, status));
        connectTool.notifyTheMaster();
        Log.e(TAG, "postStatus: " + status);
    }

    /**
     * Last status posted; it starts at IDEAL and is written by postStatus and
     * onConnectChainSuccess.
     */
    private int connectStatus = IDEAL;

    /**
     * W4 chain callbacks act whatever currentDevice is. Success leads to connectRemote through the
     * CHAIN_CONNECTED ask.
     */
    @Override
    public void onConnectChainSuccess() {
        connenctRemoteListener.onRemoteChainConnected();
        connectStatus = CHAIN_CONNECTED;
        postStatus(0, CHAIN_CONNECTED);
        Log.d("lzqRemote", "onConnectSuccess");
    }

    /**
     * A failure waits 300 ms before reChain, while disconnects and timeouts post with no delay;
     * reChain then adds its own pause of up to 800 ms.
     */
    @Override
    public void onConnectChainFailed() {
        connenctRemoteListener.onRemoteChainConnectFailed();
        postStatus(300, CHAIN_FAILED);
        Log.d("lzqRemote", "onConnectFailed");
    }

    @Override
    public void onChainDisConnected() {
        connenctRemoteListener.onRemoteChainDisconnected();
        Log.d("lzqRemote", "onDisConnected");
        postStatus(0, CHAIN_DISCONNECT);
    }

    @Override
    public void onChainConnectTimeOut() {
        connenctRemoteListener.onRemoteChainConnectTimeout();
        postStatus(0, CHAIN_TIMEOUT);
        Log.w("lzqRemote", "onConnectTimeOut!!!!!!!");
    }

    /**
     * W4 device callbacks are ignored while currentDevice is AP03.
     */
    @Override
    public void onDeviceConnectSuccess() {
        if (currentDevice == AP03) {
            return;
        }
        connenctRemoteListener.onW4RemoteConnected();
        postStatus(0, DEVICE_CONNECTED);
        Log.d("lzqRemote", "w4 onDeviceConnectSuccess " + currentDevice);
    }

    @Override
    public void onDeviceConnectFailed() {
        if (currentDevice == AP03) {
            return;
        }
        connenctRemoteListener.onW4RemoteConnectFailed();
        postStatus(300, DEVICE_FAILED);
        Log.d("lzqRemote", "onDeviceConnectFailed");
    }

    @Override
    public void onDeviceDisConnected() {
        if (currentDevice == AP03) {
            return;
        }
        Log.d("lzqRemote", "onDeviceDisConnected");
        connenctRemoteListener.onW4RemoteDisConnect();
        postStatus(0, DEVICE_DISCONNECT);
    }

    @Override
    public void onDeviceConnectTimeOut() {
        if (currentDevice == AP03) {
            return;
        }
        Log.d("lzqRemote", "onDeviceConnectTimeOut");
        connenctRemoteListener.onW4RemoteConnectTimeout();
        postStatus(0, DEVICE_TIMEOUT);
    }

    /**
     * Recovery counts as success, because the HEART_RECOVERY ask calls connectSuccess again.
     */
    @Override
    public void onHeartbeatRecovered() {
        if (currentDevice == AP03) {
            return;
        }
        connenctRemoteListener.onW4HeartbeatRecovery();
        postStatus(0, HEART_RECOVERY);
        Log.d("lzqRemote", "onHeartbeatRecovered");
    }

    /**
     * Heartbeat loss rebuilds the whole chain through reChain.
     */
    @Override
    public void onHeartbeatTimeOut() {
        if (currentDevice == AP03) {
            return;
        }
        connenctRemoteListener.onW4HeartbeatTimeout();
        postStatus(0, HEART_TIMEOUT);
        Log.d("lzqRemote", "onHeartbeatTimeOut !!!!!!!");
    }

    /**
     * AP03 link callbacks post the same chain codes as the W4 ones, but notify no listener and do
     * not check currentDevice.
     */
    @Override
    public void onRemoteLinkConnectSuccess() {
        Log.w("lzqRemote", "AP03 onRemoteLinkConnectSuccess");
        postStatus(0, CHAIN_CONNECTED);
    }

    @Override
    public void onRemoteLinkDisConnected() {
        Log.w("lzqRemote", "AP03 onRemoteLinkDisConnected");
        postStatus(0, CHAIN_DISCONNECT);
    }

    @Override
    public void onRemoteLinkConnectTimeOut() {
        Log.w("lzqRemote", "AP03 onRemoteLinkConnectTimeOut");
        postStatus(0, CHAIN_TIMEOUT);
    }

    @Override
    public void onRemoteLinkConnectFailed() {
        Log.w("lzqRemote", "AP03 onRemoteLinkConnectFailed");
        postStatus(300, CHAIN_FAILED);
    }

    /**
     * AP03 device callbacks act only while currentDevice is AP03 and always notify
     * connenctRemoteListener. They drive the state machine only while isUsb2 is true, and success
     * is posted with a 300 ms delay.
     */
    @Override
    public void onRemoteConnectSuccess() {
        if (currentDevice != AP03) {
            return;
        }
        Log.w("lzqRemote", "AP03 onRemoteConnectSuccess");
        connenctRemoteListener.onAp03RemoteConnected();
        if (isIsUsb2()){
            postStatus(300, DEVICE_CONNECTED);
        }
    }

    @Override
    public void onRemoteDisConnected() {
        if (currentDevice != AP03) {
            return;
        }
        Log.w("lzqRemote", "AP03 onRemoteConnectTimeOut");
        connenctRemoteListener.onAp03RemoteDisConnect();
        if (isIsUsb2()) {
            postStatus(0, DEVICE_DISCONNECT);
        }
    }

    /**
     * An AP03 device timeout does not reconnect at once. GET_BOOTLOADER runs the native bootloader
     * queries, and onGetBootLoaderStatusResult decides whether to rebuild.
     */
    @Override
    public void onRemoteConnectTimeOut() {
        if (currentDevice != AP03) {
            return;
        }
        Log.w("lzqRemote", "AP03 onRemoteLinkConnectSuccess");
        connenctRemoteListener.onAp03RemoteConnectTimeout();
        if (isIsUsb2()) {
            postStatus(0, GET_BOOTLOADER);
        }
    }

    @Override
    public void onRemoteConnectFailed() {
        if (currentDevice != AP03) {
            return;
        }
        Log.w("lzqRemote", "AP03 onW4RemoteConnectFailed");
        connenctRemoteListener.onAp03RemoteConnectFailed();
        if (isIsUsb2()) {
            postStatus(300, DEVICE_FAILED);
        }
    }

    @Override
    public void onRemoteHeartbeatTimeOut() {
        if (currentDevice != AP03) {
            return;
        }
        Log.w("lzqRemote", "AP03 onRemoteHeartbeatTimeOut");
        connenctRemoteListener.onAp03HeartbeatTimeout();
        if (isIsUsb2()) {
            postStatus(0, HEART_TIMEOUT);
        }
    }

    @Override
    public void onRemoteHeartbeatReconvered() {
        if (currentDevice != AP03) {
            return;
        }
        Log.w("lzqRemote", "AP03 onRemoteHeartbeatReconvered");
        connenctRemoteListener.onAp03HeartbeatRecovery();
        if (isIsUsb2()) {
            postStatus(0, HEART_RECOVERY);
        }
    }

    // 设备连接成功的回调
    public synchronized void setRemoteConnectSuccessListener(
            PVConnectHelper.RemoteConnectSuccessListener remoteConnectSuccessListener) {
        this.remoteConnectSuccessListener = remoteConnectSuccessListener;
    }

    public synchronized void setmConnectListener(PVConnectHelper.ConnenctRemoteListener connectListener) {
        this.connenctRemoteListener = connectListener;
    }

    /**
     * Worker thread; free replaces it with a new one whenever it is interrupted.
     */
    ConnectTask connectRemoteTask = null;

    /**
     * Maps each status code to its action on the task thread; codes with no case do nothing.
     */
    ConnectTool connectTool = new ConnectTool() {
        @Override
        public void work(int questNum) {
            Log.w("lzqRemote", "connectStatus : " + questNum);
            switch (questNum) {
                case IDEAL:
                    ideal();
                    break; // 注册回调，断开后重新建立链路连接
                case CHAIN_FAILED: {
                    reChain();
                }
                break;
                case CHAIN_DISCONNECT: {
                    Log.w("lzqRemote", "11111111111111===============");
                    reChain();
                    Log.w("lzqRemote", "22222222222222===============");
                }
                break;
                case CHAIN_TIMEOUT: {
                    Log.w("lzqRemote", "remote  case chain timeout");
                    reChain();
                }
                break;
                case CHAIN_CONNECTED: {
                    connectRemote();
                }
                break;
                case DEVICE_FAILED:
                case DEVICE_TIMEOUT: {
                    reChain();
                }
                break;
                // Only informs the disconnect listener; no reconnect follows from this code.
                case DEVICE_DISCONNECT: {
                    if (onDisConnectLinkListener != null) {
                        onDisConnectLinkListener.onDisCommplete();
                    }
                }
                break;
                case DEVICE_CONNECTED: {
                    connectSuccess();// 链接成功
                }
                break;
                // Drops the device and then the link and posts nothing afterwards, so the machine
                // stays idle until another status is posted.
                case DIS: {
                    pv_remote_api.disConnectRemote();
                    pv_remote_api.disConnectLink();
                    break;
                }
                case HEART_TIMEOUT: {
                    reChain();
                }
                break;
                case HEART_RECOVERY:
                    connectSuccess();
                    break;
                case ALTER_USB1:
                    alterIp_USB1();
                    break;
                case ALTER_WIFI:
                    alterIp_Wifi();
                    break;
                // A nonzero result delivered to onGetBootLoaderStatusResult turns this into a
                // DEVICE_TIMEOUT and so a chain rebuild.
                case GET_BOOTLOADER: {
                    Log.w("lzqRemote", "进入bootloader");
                    JniRemoteNative.getBootLoaderStatus();
                    JniW4RemoteNative.getBooterLoader();
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void free() {
            connectRemoteTask.setConnectTool(null);
            connectRemoteTask = null;
            connectTool.firstAlawys = true;
            connectTool.type = 2;
            connectRemoteTask = new ConnectTask("ConnectActivationSDK");
            connectRemoteTask.setConnectTool(this);
            connectRemoteTask.start();
        }

        @Override
        public void notifyTheMaster() {
            if (connectRemoteTask != null) {
                connectRemoteTask.notifyThis();
            }
        }

        @Override
        public void stopTheMasterInmedratily() {
            if (connectRemoteTask != null) {
                connectRemoteTask.interrupt();
            }
            clearBuffer();
        }

        @Override
        public void finalize() {

        }
    };

    /**
     * Returns the last posted code, which may still be waiting on the stack.
     */
    public int getConnectState() {
        return connectStatus;
    }

    /**
     * Only the first non-null listener is kept, and later calls are ignored while one is set.
     */
    public void setOnDisConnectLinkListener(OnDisConnectLinkListener listener) {
        if (this.onDisConnectLinkListener == null) {
            this.onDisConnectLinkListener = listener;
        }
    }

    OnDisConnectLinkListener onDisConnectLinkListener;

    public void releaseCallBack() {
        connectTool.stopTheMasterInmedratily();
    }


    /**
     * Copy-on-write list, so each dispatch loop below iterates a snapshot and a listener may
     * remove itself during a callback.
     */
    private CopyOnWriteArrayList<Ap03RemoteModeResultListener> ap03RemoteModeResultListenerList = new CopyOnWriteArrayList<Ap03RemoteModeResultListener>();

    /**
     * The lock makes the contains check and the add one step, so a listener is never added twice.
     */
    public void addAp03RemoteModeResultListener(Ap03RemoteModeResultListener listener) {
        synchronized (ap03RemoteModeResultListenerList) {
            if (!ap03RemoteModeResultListenerList.contains(listener)) {
                ap03RemoteModeResultListenerList.add(listener);
            }
        }
    }

    /**
     * Does nothing for an empty list or a listener that was never added.
     */
    public void removeListener(Ap03RemoteModeResultListener mAp03RemoteModeResultListener) {
        synchronized (ap03RemoteModeResultListenerList) {
            if (ap03RemoteModeResultListenerList.isEmpty()) {
                return;
            }
            if (ap03RemoteModeResultListenerList.contains(mAp03RemoteModeResultListener)) {
                ap03RemoteModeResultListenerList.remove(mAp03RemoteModeResultListener);
            }
        }
    }

    @Override
    public void onRemoteParameterUploadSuccess(String name, int value) {
        for (Ap03RemoteModeResultListener listener : ap03RemoteModeResultListenerList) {
            listener.onRemoteParameterUploadSuccess(name, value);
        }
    }

    @Override
    public void onRemoteParameterDownloadSuccess(String name, int value) {
        Logger.t("remote").w("name= " + name + " value= " + value);
        for (Ap03RemoteModeResultListener listener : ap03RemoteModeResultListenerList) {
            listener.onRemoteParameterDownloadSuccess(name, value);
        }
    }

    @Override
    public void onRemoteParameterUploadFailed(String name, int value) {
        for (Ap03RemoteModeResultListener listener : ap03RemoteModeResultListenerList) {
            listener.onRemoteParameterUploadFailed(name, value);
        }
    }

    @Override
    public void onRemoteParameterDownloadFailed(String name, int value) {
        for (Ap03RemoteModeResultListener listener : ap03RemoteModeResultListenerList) {
            listener.onRemoteParameterDownloadFailed(name, value);
        }
    }

    @Override
    public void onRemoteParameterUploadTimeOut() {
        for (Ap03RemoteModeResultListener listener : ap03RemoteModeResultListenerList) {
            listener.onRemoteParameterUploadTimeOut();
        }
    }

    @Override
    public void onRemoteParameterDownloadTimeOut() {
        for (Ap03RemoteModeResultListener listener : ap03RemoteModeResultListenerList) {
            listener.onRemoteParameterDownloadTimeOut();
        }
    }

    private SharedPreferencesUtils mPreferenceUtils;

    /**
     * Unregisters this object from the W4 connect callbacks and the AP03 connect and parameter
     * callbacks; the worker thread keeps running.
     */
    public void removeCallBack() {
        PVSDK_W4_API.get().setConnecteRemoteLinkListener(null);
        PVSDK_W4_API.get().setConnecteRemoteListener(null);
        PVSDK_AP03_API.getInstance().setAp03NotifyRemoteConnectListener(null);
        PVSDK_AP03_API.getInstance().setAp03NotifyonRemoteParameterResultIntListener(null);
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onGetBootLoaderStatusResult(int result) {
        // A result of zero leaves the machine as it is, and any other value posts DEVICE_TIMEOUT,
        // which runs reChain. For example, an AP03 timeout with isUsb2 true leads to
        // GET_BOOTLOADER, then result 1, then a chain rebuild.
        if (result != 0) {
            postStatus(0, DEVICE_TIMEOUT);
        }
    }
}
