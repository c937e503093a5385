/*
 * Keeps one shared controller for the 9342 link. Native link events arrive through the
 * W49342LinkCallBack methods. Each one records connectStatus, queues an Ask for a ConnectTask
 * worker, and then passes the event to every listener added with addLinkCallBack. The worker hands
 * each queued type to connectTool.work, which starts the link, reconnects after a failure,
 * switches the target address or disconnects. initConnect has to run first, because
 * notifyTheMaster does nothing while connectRemoteTask is null.
 */
package com.selvovan.natives.connect;

import android.text.TextUtils;
import android.util.Log;

import com.selvovan.natives.JniW4RemoteNative;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.W49342LinkCallBack;

import java.util.ArrayList;

public class W49342ConnectSdk implements W49342LinkCallBack {
    private static W49342ConnectSdk w49342ConnectSdk;

    /**
     * Worker thread that runs the queued steps. It is null until the first initConnect, and
     * connectTool.free() replaces it with a fresh task.
     */
    ConnectTask connectRemoteTask = null;
    public W49342ConnectSdk() {
    }


    public static W49342ConnectSdk get() {
        if (null == w49342ConnectSdk) {
            w49342ConnectSdk = new W49342ConnectSdk();
        }
        return w49342ConnectSdk;
    }

    /**
     * INIT is -1, outside the 0 to 7 range of the other statuses, so the work switch can tell a
     * start request apart. connectStatus starts here, which lets relink keep reconnecting until
     * the first SUCCESS is posted.
     */
    final int INIT = -1;// 开始连接
    public int connectStatus = INIT;

    final int DISCONNECT = 1;//断开连接
    final int LINK_FAILED = 2;//连接失败
    final int TELNET_FAILED = 3;//连接失败
    final int TIME_OUT = 4;//连接超时


    public final static int SUCCESS = 0;
    public final static int ALTERIP_USB1 = 5;
    public final static int ALTERIP_WIFI = 6;
    public final static int DIS = 7;


    /**
     * Also serves as the set-up flag: initConnect creates the native callbacks and the worker only
     * while this is null.
     */
    PVSDK_W4_API w4_api = null;

    /**
     * The callback is registered on every call. Only the first call sets up the native callbacks
     * and the worker task; later calls queue another INIT and wake the worker.
     */
    public void initConnect() {
        PVSDK_W4_API.get().setW49342LinkCallBack(this);
        if (null == w4_api) {
            Log.w("lzq9342", "initCommandConnect w4_api == null");
            w4_api = PVSDK_W4_API.get();
            w4_api.init9342CallBack();
            if (connectRemoteTask == null) {
                connectRemoteTask = new ConnectTask(W49342ConnectSdk.class.getSimpleName());
                // This Ask is queued before start(), so the worker's first step is INIT, which
                // calls connect9342.
                connectTool.addStack(new Ask(0 , INIT));
                connectTool.type = 2;
                connectTool.firstAlawys = true;
                connectRemoteTask.setConnectTool(connectTool);
                connectRemoteTask.start();
            }
        } else {
            Log.w("lzq9342", "initCommandConnect w4_api != null");
            // With the worker already running, a repeat call only queues INIT and wakes it, so
            // connect9342 runs again without a second thread.
            connectTool.addStack(new Ask(0, INIT));
            connectTool.notifyTheMaster();
        }
    }

    /**
     * Maps each queued status to an action. SUCCESS does nothing, the four failure statuses all go
     * to relink, the two ALTERIP values switch the address and DIS disconnects.
     */
    ConnectTool connectTool = new ConnectTool() {
        @Override
        public void work(int type) {
            switch (type) {
                case SUCCESS://连接成功
                    break;
                case INIT://开始连接
                    init();
                    break;
                case DISCONNECT:
                    relink();
                    break;
                case LINK_FAILED://连接失败
                    relink();
                    break;
                case TELNET_FAILED:
                    relink();
                    break;
                case TIME_OUT://连接超时
                    relink();
                    break;
                case ALTERIP_USB1://切为数传USB连接
                    alterUsb();
                    break;
                case ALTERIP_WIFI://切为wifi连接
                    alterWIFI();
                    break;
                case DIS:
                    PVSDK_W4_API.get().disconnect9342();
                    break;

            }

        }

        // Acts only when a worker exists. It detaches the old task from this tool, then starts a
        // new ConnectTask bound to it, with the same type and firstAlawys settings that
        // initConnect uses.
        @Override
        public void free() {
            if (null != connectRemoteTask) {
                connectRemoteTask.setConnectTool(null);
                connectRemoteTask = null;
                connectTool.firstAlawys = true;
                connectTool.type = 2;
                connectRemoteTask = new ConnectTask(W49342ConnectSdk.class.getSimpleName());
                connectRemoteTask.setConnectTool(this);
                connectRemoteTask.start();
            }

        }

        @Override
        public void notifyTheMaster() {
            if (null != connectRemoteTask) {
                connectRemoteTask.notifyThis();
            }
        }

        // Interrupts the worker but keeps the reference to it, then calls clearBuffer on the tool.
        @Override
        public void stopTheMasterInmedratily() {
            if (null != connectRemoteTask) { connectRemoteTask.interrupt(); }
            clearBuffer();
        }
    };

    public void init() {
        PVSDK_W4_API.get().connect9342();
        Log.w("lzq9342", "第一次连接");
    }

    /**
     * 断开连接并中断连接线程
     */
    public void stopConn() {
        PVSDK_W4_API.get().disconnect9342();
        if (null != connectRemoteTask) { connectRemoteTask.interrupt(); }
    }

    /**
     * 切换到WIFI使用的IP并重连
     */
    public void alterWIFI() {
        PVSDK_W4_API.get().setW49342LinkCallBack(this);
        // Disconnecting before alert9342Ip closes the old link first, so the following connect9342
        // opens the link to the changed address on port 23.
        PVSDK_W4_API.get().disconnect9342();
        JniW4RemoteNative.alert9342Ip("192.168.1.2", 23);
        PVSDK_W4_API.get().connect9342();
    }

    /**
     * 重连数传使用的IP
     */
    public void alterUsb() {
        PVSDK_W4_API.get().setW49342LinkCallBack(this);
        PVSDK_W4_API.get().disconnect9342();
        JniW4RemoteNative.alert9342Ip("192.168.42.2", 23);
        PVSDK_W4_API.get().connect9342();
    }

    /**
     * Returns at once while connectStatus is SUCCESS. postStatus updates the status as soon as an
     * event arrives, so a success that lands after a LINK_FAILED step was queued, but before that
     * step runs, turns the step into a no-op.
     */
    private void relink() {
        if (connectStatus == SUCCESS) {
            return;
        }
        PVSDK_W4_API.get().disconnect9342();
        PVSDK_W4_API.get().connect9342();
    }

    /**
     * connectStatus is set before the Ask is queued and the worker woken on the caller's thread,
     * so the step sees its own type even when it runs at once.
     */
    public void postStatus(int time, int type) {
        connectStatus = type;
        connectTool.addStack(new Ask(time, type));
        connectTool.notifyTheMaster();
    }

    /**
     * 删除callback
     */
    public void removeCallback() {
        // After this call, native link events no longer reach this object, so connectStatus stops
        // changing and listeners hear nothing.
        PVSDK_W4_API.get().setW49342LinkCallBack(null);
    }

    @Override
    public void onGetVersion(String version) {
        // Passes the version with status 1000. notifyCallBack hands it to each listener through
        // onGetVersion because the string is non-empty.
        notifyCallBack(1000, version);
    }

    @Override
    public void onLinkSuccess() {
        Log.w("lzqRu", "SDK onLinkSuccess");
        // Posting before notifying means connectStatus is already SUCCESS when listeners hear of
        // the link, so a pending relink step skips.
        postStatus(0, SUCCESS);
        notifyCallBack(CONNECT_LINK_CALLBACK_SUCCESS, null);
    }

    @Override
    public void onLinkFailed() {
        Log.w("lzq9342", "onLinkFailed");
        // Link and telnet failures queue their Ask with 500, while disconnect and timeout use 0.
        postStatus(500, LINK_FAILED);
        notifyCallBack(CONNECT_LINK_CALLBACK_FAILED, null);
    }



    @Override
    public void onDisconnect() {
        Log.w("lzq9342", "onDisconnect");
        postStatus(0, DISCONNECT);
        notifyCallBack(CONNECT_LINK_CALLBACK_DISCONNECTED, null);
    }

    @Override
    public void onFailed() {
        Log.w("lzq9342", "onFailed");
        postStatus(500, TELNET_FAILED);
        notifyCallBack(CONNECT_TELENT_CALLBACK_INFO_FAILED, null);
    }

    @Override
    public void onTimeOut() {
        Log.w("lzq9342", "onTimeOut");
        postStatus(0, TIME_OUT);
        notifyCallBack(CONNECT_LINK_CALLBACK_TIMEOUT, null);
    }

    /**
     * Outside listeners. addLinkCallBack ignores a callback already in the list, so each one is
     * told once per event.
     */
    ArrayList<W49342LinkCallBack> callBacks = new ArrayList<W49342LinkCallBack>();

    public void addLinkCallBack(W49342LinkCallBack callback) { if (!callBacks.contains(callback)) { callBacks.add(callback); } }

    public void removeLinkCallBack(W49342LinkCallBack callback) {
        if (callBacks.contains(callback)) {
            callBacks.remove(callback);
        }
    }



    /**
     * 通知所有回调：0 成功，1 断开，2 超时，3 链路失败，4 失败；version 非空时回传版本
     */
    private void notifyCallBack(int status, String version) {
        if (callBacks.size() == 0) {
            return;
        }
        // Iterating over a clone lets a listener add or remove callbacks inside its handler
        // without breaking this loop.
        for (W49342LinkCallBack callback : (ArrayList<W49342LinkCallBack>) callBacks.clone()) {
            switch (status) {
                //*********LINK***********
                case CONNECT_LINK_CALLBACK_SUCCESS:
                    Log.w("lzq9342", "??????? CONNECT_LINK_CALLBACK_SUCCESS");
                    callback.onLinkSuccess();
                    break;
                case CONNECT_LINK_CALLBACK_DISCONNECTED:
                    callback.onDisconnect();
                    break;
                case CONNECT_LINK_CALLBACK_TIMEOUT:
                    callback.onTimeOut();
                    break;
                case CONNECT_LINK_CALLBACK_FAILED:
                    callback.onLinkFailed();
                    break;
                case CONNECT_TELENT_CALLBACK_INFO_FAILED:
                    callback.onFailed();
                    break;

                default:
                    break;
            }
            //*********VERSION*********************************************************///
            if (!TextUtils.isEmpty(version)) {
                // Reached only with a non-empty version. Link events pass null, so only
                // onGetVersion leads here.
                Log.w("lzqRc", "jni version" + version);
                callback.onGetVersion(version);
            }
        }
    }



    /**
     * 解除ＣＡＬＬＢＡＣＫ
     */
    public void removeCallBack() {
        PVSDK_W4_API.get().setW49342LinkCallBack(null);
    }



}
