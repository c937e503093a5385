/*
 * Keeps an AP03 link and device connected through one worker thread. Each SDK callback updates the
 * static isConnected flag, notifies the registered ConnectListeners and queues a status code
 * through postStatus, which wakes the ConnectTask. The ConnectTool work method switches on that
 * code and calls connect, relink or teardown methods on PVSDK_AP03_API. The link comes up before
 * the device: a link-connected code triggers connectDevice, and failure, timeout and drop codes
 * lead back to relink. initConnect must run first, because it sets ap03Api and starts the task
 * that later posts rely on.
 */
package com.selvovan.natives.connect;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.lifecycle.ActivityManager;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.natives.JniAOAChannelNative;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerSDKCallback;
import com.selvovan.natives.callback.OnDisConnectLinkListener;
import com.selvovan.natives.callback.SystemStatusCallback;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03SysWarnListener;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance from getInstance serves as the link and device connection listener and as the
 * arm-status listener that initConnect registers with PVSDK_AP03_API.
 */
public class Ap03ConnectSdk implements SystemStatusCallback.ConnectionLinkListener,
        SystemStatusCallback.ConnectionDevicceListener,
        PowerSDKCallback.Ap03NotifyOnArmStatusWarningListener {
    private static final String TAG = "lzqAp03";

    /**
     * Receives isArmed after each getArmStatus report, so true means the last recognised report
     * was UNLOCK.
     */
    public interface OnDeviceLockChangeListener{
        void onDeviceLockStateChange(boolean lockStatus);
    }

    private static Ap03ConnectSdk SDK;
    /**
     * Null until the first initConnect. initConnect uses its nullness to tell a first call from a
     * repeat, and work dereferences it for almost every code.
     */
    private PVSDK_AP03_API ap03Api;

    /**
     * Codes queued by postStatus and switched on in work; they match the numbers printed in the
     * callback logs, e.g. LINK_CONNECTED 4 and onDeviceConnectTimeOut 6.
     */
    private final int IDEAL = 0;
    private final int LINK_FAILED = 1;
    private final int LINK_DISCONNECT = 2;
    private final int LINK_CONNECTED = 4;
    private final int LINK_TIMEOUT = 3;

    private final int DEVICE_TIMEOUT = 6;
    private final int DEVICE_DISCONNECT = 8;
    private final int DEVICE_CONNECTED = 9;

    private final int HEART_TIMEOUT = 10;
    private final int HEART_RECOVERY = 11;

    /**
     * Public codes that callers can pass to postStatus; both lead to a full teardown and
     * connectLink.
     */
    public static final int ALTERIP_USB1 = 12;
    public static final int ALTERIP_WIFI = 13;

    /**
     * Posted by onDeviceConnectFailed and handled in work by relink.
     */
    public static final int DEVICE_FAILED = 5;

    /**
     * Posting DIS tears down the device and the link on the worker, and it also runs
     * onSelfDisConnect at once on the posting thread.
     */
    public static final int DIS = 20;

    /**
     * Static and read by isDroneConnectStatus. Only device connect success and heartbeat recovery
     * set it true, and relink does nothing while it is true.
     */
    public static boolean isConnected;

    /**
     * Written only by getArmStatus; starts false, meaning locked.
     */
    public boolean isArmed = false;

    /**
     * Set once by setConnectListener and kept apart from mConnectListeners, which is the list
     * notifyConnectListeners uses.
     */
    private PVConnectHelper.ConnectListener connectListener = null;

    private OnDeviceLockChangeListener mOnDeviceLockChangeListener;

    /**
     * The worker thread. free replaces it, stopTheMasterInmedratily interrupts it and
     * notifyTheMaster wakes it.
     */
    private ConnectTask connectTask = null;

    /**
     * Passes each system warning from Ap03Manager straight to ActivityManager as a dialog. It is
     * kept in a field so that removeCallBack can unregister the same object.
     */
    private Ap03SysWarnListener ap03SysWarnListener = new Ap03SysWarnListener() {
        @Override
        public void getSysWarnInfo(int warnType, int data, int msgType) {
            ActivityManager.getInstance().showDialog(warnType,data,msgType);
        }
    };

    /**
     * Creates the single instance on the first call, with no lock around the null check.
     */
    public static Ap03ConnectSdk getInstance(){
        if(SDK == null){
            SDK = new Ap03ConnectSdk();
        }
        return SDK;
    }

    private Ap03ConnectSdk(){
        // Every queued code runs through this one ConnectTool. free and initConnect both reuse it,
        // so its queue outlives any single ConnectTask.
        connectTool = new ConnectTool(){
            @Override
            public void work(int connectStatus) {
                Log.w(TAG,"Ap03 work connectStatus = "+connectStatus);
                // -1 matches a case but does nothing.
                switch (connectStatus){
                    case  -1:
                        break;
                    // The first job, queued by initConnect: a full teardown followed by
                    // connectLink.
                    case IDEAL:
                        Log.w(TAG,"ideal 开始连接链路");
                        ideal();
                        break;

                    // With the link up, the device step can start; its outcome comes back through
                    // the onDevice callbacks.
                    case LINK_CONNECTED:
                        Log.w(TAG,"connectDevice  ");
                        ap03Api.connectDevice();
                        Log.w(TAG,"connectDevice  ");
                        break;

                    // Failures, drops and timeouts all retry the whole link, not only the device;
                    // relink skips the retry while isConnected is true.
                    case LINK_DISCONNECT:
                    case LINK_FAILED:
                    case DEVICE_TIMEOUT:
                    case DEVICE_FAILED:
                        relink();
                        break;

                    case LINK_TIMEOUT:
                        relink();
                        break;

                    // Only logs, because the callback already set isConnected before it queued
                    // this code.
                    case DEVICE_CONNECTED:
                        connectSuccess();
                        break;

                    case DEVICE_DISCONNECT:
                        relink();
                        break;

                    case HEART_TIMEOUT:
                        relink();
                        break;

                    case HEART_RECOVERY:
                        connectSuccess();
                        break;

                    case ALTERIP_USB1:
                        alterIp_USB1();
                        break;

                    case ALTERIP_WIFI:
                        alterIp_Wifi();
                        break;

                    // Drops the device before the link, the same order that ideal and relink use.
                    case DIS:
                        Log.w(TAG," disConnectDevice ======");
                        ap03Api.disConnectDevice();
                        ap03Api.disConnectLink();
                        break;
                }
            }

            @Override
            public void free() {
                Log.w(TAG,"AP03 FREE 重启线程  size "+connectTool.queue.size());
                connectTask.setConnectTool(null);
                connectTask = null;
                connectTask = new ConnectTask("Ap03ConnectSdk");
                connectTool.type = 2;
                connectTool.firstAlawys = true;
                connectTask.setConnectTool(connectTool);
                connectTask.start();
            }

            @Override
            public void notifyTheMaster() {
                if(connectTask != null) {
                    connectTask.notifyThis();
                }
            }

            @Override
            public void stopTheMasterInmedratily() {
                if(connectTask != null) {
                    Log.w(TAG,"AP03BODY 干掉线程 size " + connectTool.queue.size() + " Thread " + Thread.currentThread().toString());
                    connectTask.interrupt();
                }
                clearBuffer();
            }
        };
    }

    /**
     * Registers this object with both SDK singletons on every call. Only the first call, while
     * ap03Api is still null, builds the worker, queues IDEAL before starting it and initialises
     * the body and gimbal callbacks. A repeat call clears isConnected and posts LINK_TIMEOUT,
     * which work turns into relink; because the flag was just cleared, that relink goes ahead.
     */
    public void initConnect(){
        PVSDK_AP03_API.getInstance().setConnectionDevicceListener(this);
        PVSDK_AP03_API.getInstance().setConnectionLinkListener(this);
        PVSDK_AP03_API.getInstance().addAp03NotifyOnArmStatusWarningListener(this);
        Ap03Manager.getInstance().addAp03SysWarnListener(ap03SysWarnListener);

        if(ap03Api == null) {
            ap03Api = PVSDK_AP03_API.getInstance();
            connectTask = new ConnectTask("Ap03ConnectSdk");
            connectTask.setConnectTool(connectTool);
            connectTool.addStack(new Ask(0,IDEAL));
            connectTool.type = 2;
            connectTool.firstAlawys = true;
            ap03Api.initBodyCallBack();
            ap03Api.initGimalCallBack();
            connectTask.start();
            Log.w(TAG,"initCommandConnect Thread " + Thread.currentThread().toString());
        }else {
            Log.w(TAG,"又想进来连接！！！！！！！！");
            isConnected = false;
            postStatus(0,LINK_TIMEOUT,true);
        }
    }

    /**
     * Tears down before connecting: device first, then link, then connectLink. The result comes
     * back through the link listener callbacks below.
     */
    public void ideal(){
        ap03Api.disConnectDevice();
        Log.w(TAG,"ideal 1");
        ap03Api.disConnectLink();
        Log.w(TAG,"ideal 2");
        ap03Api.connectLink();
        Log.w(TAG,"ideal 3");
    }

    /**
     * Returns at once while isConnected is true, so a failure code queued before a device connect
     * succeeded does nothing. Otherwise it clears the JNI body-connected flag and does the same
     * teardown and connectLink as ideal.
     */
    public void relink(){
        Log.w(TAG,"relink() 1 ");
        if(isConnected){
            return;
        }
        JniAOAChannelNative.isAp03BodyConnect.set(false);
        Log.w(TAG,"relink() 2");
        ap03Api.disConnectDevice();
        ap03Api.disConnectLink();
        ap03Api.connectLink();
    }

    public void connectSuccess(){
        Log.w(TAG,"成功连接AP03 before threadID = ");
    }

    /**
     * Performs the same teardown and reconnect as relink, but without the isConnected guard, so it
     * runs even while connected, and it leaves the JNI body flag unchanged.
     */
    public void alterIp_USB1(){
        ap03Api.disConnectDevice();
        ap03Api.disConnectLink();
        ap03Api.connectLink();
    }

    public void alterIp_Wifi(){
        Log.w(TAG," alterIp_Wifi  =======1");
        ap03Api.disConnectDevice();
        ap03Api.disConnectLink();
        ap03Api.connectLink();
        Log.w(TAG," alterIp_Wifi  =======2");
    }

    /**
     * Stops the worker and drops any queued codes; the SDK listeners stay registered until
     * removeCallBack.
     */
    public void releaseCallBack(){
        Log.w(TAG,"stopTheMasterInmedratily " + Thread.currentThread().toString());
        connectTool.stopTheMasterInmedratily();
    }


    /**
     * Queues an Ask carrying time and the code, then wakes the worker. Failure and drop callbacks
     * pass time 1*5*60 = 300, and the others pass 0. For DIS, onSelfDisConnect runs on the
     * caller's thread right after the code is queued.
     */
    public void postStatus(int time,int connectStatus,boolean interruptFlag){
        connectTool.addStack(new  Ask(time,connectStatus));
        connectTool.notifyTheMaster();

        if(connectStatus == DIS){
            onSelfDisConnect();
        }

    }

    /**
     *  监听连接
     * @param connectListener
     */
    public synchronized void setConnectListener(PVConnectHelper.ConnectListener connectListener) {
        if(this.connectListener == null){
            this.connectListener = connectListener;
        }

    }

    /**
     * A copy-on-write list, so the loop in notifyConnectListeners iterates a snapshot while
     * listeners are added or removed.
     */
    private CopyOnWriteArrayList<PVConnectHelper.ConnectListener> mConnectListeners = new CopyOnWriteArrayList<>();

    /**
     * Maps a PVConnectHelper status to the matching listener method. Each failure, drop and
     * timeout status also calls ActivityManager.disConnected once per listener, so three listeners
     * cause three calls and no listeners cause none. Statuses with no case are ignored.
     */
    public void notifyConnectListeners(int connectionStatus) {
        CopyOnWriteArrayList<PVConnectHelper.ConnectListener> connectionListeners = mConnectListeners;
        if (!connectionListeners.isEmpty()){
            for (PVConnectHelper.ConnectListener listener : connectionListeners) {
                switch (connectionStatus) {
                    case PVConnectHelper.ConnectListener.CHAIN_CONNECTED:
                        listener.onChainConnected();
                        break;
                    case PVConnectHelper.ConnectListener.CHAIN_CONNECT_FAILED:
                        listener.onChainConnectFailed();
                        ActivityManager.getInstance().disConnected();
                        break;
                    case PVConnectHelper.ConnectListener.CHAIN_DISCONNECTED:
                        listener.onChainDisconnected();
                        ActivityManager.getInstance().disConnected();
                        break;
                    case PVConnectHelper.ConnectListener.CHAIN_CONNECT_TIMEOUT:
                        listener.onChainConnectTimeout();
                        ActivityManager.getInstance().disConnected();
                        break;
                    case PVConnectHelper.ConnectListener.DEVICE_CONNECTED:
                        listener.onDeviceConnected();
                        break;
                    case PVConnectHelper.ConnectListener.DEVICE_CONNECT_FAILED:
                        listener.onDeviceConnectFailed();
                        ActivityManager.getInstance().disConnected();
                        break;
                    case PVConnectHelper.ConnectListener.DEVICE_DISCONNECT:
                        listener.onDeviceDisConnect();
                        ActivityManager.getInstance().disConnected();
                        break;
                    case PVConnectHelper.ConnectListener.DEVICE_CONNECT_TIMEOUT:
                        listener.onDeviceConnectTimeout();
                        ActivityManager.getInstance().disConnected();
                        break;
                    case PVConnectHelper.ConnectListener.HEARTBEAT_RECOVERY:
                        listener.onHeartbeatRecovery();
                        break;
                    case PVConnectHelper.ConnectListener.HEARTBEAT_TIMEOUT:
                        listener.onHeartbeatTimeout();
                        ActivityManager.getInstance().disConnected();
                        break;
                }
            }
        }
    }

    /**
     * The link is up but the device is not, so isConnected stays false; the queued LINK_CONNECTED
     * makes work call connectDevice.
     */
    @Override
    public void onConnectSuccess() {
        isConnected = false;
        notifyConnectListeners(PVConnectHelper.ConnectListener.CHAIN_CONNECTED);
        Log.w(TAG,"connectedStatus: LINK_CONNECTED 4");
        postStatus(0,LINK_CONNECTED,true);
    }

    /**
     * Posts LINK_FAILED with time 300; work handles it with relink.
     */
    @Override
    public void onConnectFailed() {
        isConnected = false;
        Log.w(TAG," connectedStatus: LINK_FAILED 1");
        notifyConnectListeners(PVConnectHelper.ConnectListener.CHAIN_CONNECT_FAILED);
        postStatus(1 * 5 * 60,LINK_FAILED,false);
    }


    /**
     * Records link_start before queuing the retry.
     */
    @Override
    public void onDisConnected() {
        isConnected = false;
        notifyConnectListeners(PVConnectHelper.ConnectListener.CHAIN_DISCONNECTED);
        link_start = System.currentTimeMillis();
        Log.w(TAG,"回调 connectedStatus: LINK_DISCONNECT 2");
        postStatus(1 * 5 * 60,LINK_DISCONNECT,false);
    }

    @Override
    public void onConnectTimeOut() {
        isConnected = false;
        Log.w(TAG,"回调 connectedStatus: LINK_TIMEOUT 3");
        notifyConnectListeners(PVConnectHelper.ConnectListener.CHAIN_CONNECT_TIMEOUT);
        postStatus(0,LINK_TIMEOUT,false);
    }

    /**
     * Setting isConnected true here makes any relink still waiting in the queue return early.
     */
    @Override
    public void onDeviceConnectSuccess() {
        isConnected = true;
        notifyConnectListeners(PVConnectHelper.ConnectListener.DEVICE_CONNECTED);
        Log.w(TAG,"回调 connectedStatus: onDeviceConnectSuccess 9");
        postStatus(0,DEVICE_CONNECTED,false);
    }

    @Override
    public void onDeviceConnectFailed() {
        isConnected = false;
        notifyConnectListeners(PVConnectHelper.ConnectListener.DEVICE_CONNECT_FAILED);
        Log.w(TAG,"回调 connectedStatus: onDeviceConnectFailed  5");
        postStatus(0,DEVICE_FAILED,false);
    }

    /**
     * Records device_start before queuing DEVICE_DISCONNECT, which work handles with relink.
     */
    @Override
    public void onDeviceDisConnected() {
        isConnected = false;
        notifyConnectListeners(PVConnectHelper.ConnectListener.DEVICE_DISCONNECT);
        device_start = System.currentTimeMillis();
        Log.w(TAG,"回调 connectedStatus: onDeviceDisConnected 8");
        postStatus(0,DEVICE_DISCONNECT,false);
    }

    @Override
    public void onDeviceConnectTimeOut() {
        isConnected = false;
        notifyConnectListeners(PVConnectHelper.ConnectListener.DEVICE_CONNECT_TIMEOUT);
        Log.w(TAG,"回调 connectedStatus: onDeviceConnectTimeOut 6");
        postStatus(0,DEVICE_TIMEOUT,false);
    }

    @Override
    public void onHeartbeatRecovered() {
        isConnected = true;
        notifyConnectListeners(PVConnectHelper.ConnectListener.HEARTBEAT_RECOVERY);
        Log.w(TAG,"回调 connectedStatus: onHeartbeatRecovered 11");
        postStatus(0,HEART_RECOVERY,false);
    }

    /**
     * Clears isConnected before posting, so the HEART_TIMEOUT relink that follows is not skipped.
     */
    @Override
    public void onHeartbeatTimeOut() {
        isConnected = false;
        Log.w(TAG,"回调 connectedStatus: onHeartbeatTimeOut 10");
        notifyConnectListeners(PVConnectHelper.ConnectListener.HEARTBEAT_TIMEOUT);
        postStatus(0,HEART_TIMEOUT,false);
    }

    /**
     * Reached from postStatus with DIS. It only clears the flag and notifies listeners; the queued
     * DIS does the actual teardown.
     */
    @Override
    public void onSelfDisConnect() {
        isConnected = false;
        notifyConnectListeners(PVConnectHelper.ConnectListener.SELF_DISCONNECT);
    }
	
	/**
	 * The contains check keeps each listener in the list at most once, so each status reaches it
	 * once.
	 */
	public void addConnectListener(PVConnectHelper.ConnectListener connectionListener) {
        if (!mConnectListeners.contains(connectionListener)) {
            mConnectListeners.add(connectionListener);
        }
    }

    public void removeConnectListener(PVConnectHelper.ConnectListener connectionListener) {
        if (mConnectListeners.contains(connectionListener)) {
            mConnectListeners.remove(connectionListener);
        }
    }

    public void setOnDisConnectLinkListener(OnDisConnectLinkListener onDisConnectLinkListener){
        this.onDisConnectLinkListener = onDisConnectLinkListener;
    }

    OnDisConnectLinkListener onDisConnectLinkListener;

    /**
     * A static view of isConnected that callers can read without getInstance.
     */
    public static boolean isDroneConnectStatus(){
        return isConnected;
    }

    public  void setOnDeviceLockChangeListener(OnDeviceLockChangeListener onDeviceLockChangeListener){
        this.mOnDeviceLockChangeListener = onDeviceLockChangeListener;
    }

    /**
     * LOCK clears isArmed and logs an analytics event; UNLOCK sets isArmed and saves the current
     * time under BP_FLY_START_TIME. Any other string leaves isArmed unchanged, but the listener,
     * log recording, upload control and ActivityManager still receive that value. Armed starts log
     * recording and disarmed stops it.
     */
    @Override
    public void getArmStatus(String armStatus) {
        if (armStatus.equals("LOCK")) {
            isArmed = false;
            MobclickAgent.onEvent(BaseApplication.getInstanceApp(),"AP03_D_Flight", UmengUtils.getLogBpHookMap("AP03_D_Flight", "", "", ""));
        } else if (armStatus.equals("UNLOCK")) {
            isArmed = true;
            SharedPreferencesUtils.getInstance().saveData("BP_FLY_START_TIME",System.currentTimeMillis());
        }
        if (mOnDeviceLockChangeListener != null)
            mOnDeviceLockChangeListener.onDeviceLockStateChange(isArmed);

        BaseApplication application = BaseApplication.getInstanceApp();
        if(isArmed){
            application.startRecordLog();
        }else{
            application.stopRecordLog();
        }
        application.controlIsUtMissUpload(isArmed);
        ActivityManager.getInstance().setArm(isArmed);
    }

    public boolean getLockStatus(){
        return isArmed;
    }

    /**
     * Clears the two connection listeners and unregisters the warning forwarder; the worker keeps
     * running, and releaseCallBack is what stops it.
     */
    public void removeCallBack() {
        PVSDK_AP03_API.getInstance().setConnectionDevicceListener(null);
        PVSDK_AP03_API.getInstance().setConnectionLinkListener(null);
        Ap03Manager.getInstance().removeAp03SysWarnListener(ap03SysWarnListener);
    }

    //general 线程部分
    ConnectTool connectTool;
    /**
     * System.currentTimeMillis values from when the link (link_start) or the device (device_start)
     * last dropped; they are written only in onDisConnected and onDeviceDisConnected.
     */
    long link_start = 0;
    long device_start = 0;
}
