/*
 * Drives a two-stage connection: first the link, then the body device on it. Native link and
 * device events arrive through the SystemStatusCallback listener methods. Each is reported to the
 * single ConnectListener and then posted as an Ask for a ConnectTask worker, which also records it
 * in connectStatus. The worker's connectTool.work turns each status into the next step. A
 * connected link leads to connectDevice, any failure, drop or timeout leads to relink, and a
 * connected device or recovered heartbeat ends the cycle. initConnect must run first, since it
 * sets w4_api, which ideal, relink and connectDevice use.
 */
package com.selvovan.natives.connect;

import android.util.Log;

import com.selvovan.natives.JniAOAChannelNative;
import com.selvovan.natives.JniW4Native;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.OnDisConnectLinkListener;
import com.selvovan.natives.callback.SystemStatusCallback;

public class W4ConnectSdk implements SystemStatusCallback.ConnectionLinkListener,
        SystemStatusCallback.ConnectionDevicceListener {
    private static W4ConnectSdk SDK;
    /*
     *基准值
     */
    private final int IDEAL = 0;


    /**
     * Link
     */
    private final int LINK_FAILED = 1;
    /**
     * All statuses share one int space with the ALTERIP and DIS values used in the work switch, so
     * each must stay distinct. Two equal case labels would not compile.
     */
    private final int LINK_DISCONNECT = 2;
    private final int LINK_CONNECTED = 4;
    private final int LINK_TIMEOUT = 3;
    /**
     * Device
     */
    public final static int DEVICE_FAILED = 5;
    private final int DEVICE_TIMEOUT = 6;
    public final static int DEVICE_CONNECTED = 9;
    private final int DEVICE_DISCONNECT = 8;
    private final int HEART_TIMEOUT = 10;
    public final static int HEART_RECOVERY = 11;
    public final static int ALTERIP_USB1 = 12;
    public final static int ALTERIP_WIFI = 13;
    public final static int DIS = 20;
    OnDisConnectLinkListener onDisConnectLinkListener;

    private PVSDK_W4_API w4_api;
    /**
     * Last status passed to postStatus, starting at IDEAL. relink reads it after its wait to
     * decide whether a reconnect is still needed.
     */
    private int connectStatus = IDEAL;

    public int getConnectStatus() {
        return connectStatus;
    }

    private W4ConnectSdk() {
    }

    public static W4ConnectSdk instance() {
        if (null == SDK) {
            SDK = new W4ConnectSdk();
        }
        return SDK;
    }

    private PVConnectHelper.ConnectListener connectListener = null;

    /**
     * The first call builds the worker, queues IDEAL and starts it. Later calls only post
     * LINK_TIMEOUT, which goes through relink. Both listeners are registered again on every call.
     */
    public void initConnect() {
        Log.w("lzqW4_body_", "iniinitCotConnect！！！！！！！！");
        PVSDK_W4_API.get().setConnectionDevicceListener(this);
        PVSDK_W4_API.get().setConnectionLinkListener(this);
        if (null == w4_api) {
            w4_api = PVSDK_W4_API.get();
            connectBodyTask = new ConnectTask(W4ConnectSdk.class.getSimpleName());
            connectBodyTask.setConnectTool(connectTool);
            connectTool.type = 2;
            connectTool.firstAlawys = true;
            // Queued before start(), so the worker's first step is ideal().
            connectTool.addStack(new Ask(0, IDEAL));
            w4_api.initCallBacks();
            connectBodyTask.start();
        } else {
            Log.w("lzqW4_body_", "又想进来连接！！！！！！！！");
            postStatus(0, LINK_TIMEOUT);
        }
    }


    /**
     * Tears down the device and the link before opening the link with argument 1. relink, the USB
     * switch and the Wi-Fi switch pass 2, 3 and 4.
     */
    public void ideal() {
        Log.w("lzqW4_body_", "ideal 开始连接链路");
        w4_api.disconnectDevice();
        w4_api.disConnectLink();
        w4_api.connectLink(1);
    }

    /**
     * Waits up to 800 ms on the task's monitor, then checks connectStatus, so an event posted in
     * the meantime can cancel the reconnect. For example, if HEART_TIMEOUT is queued and
     * HEART_RECOVERY is posted before the check, this method finds HEART_RECOVERY and does
     * nothing.
     */
    public void relink() {
        try {
            ConnectTask task = connectBodyTask;
            if (null != task) {
                synchronized (task) {
                    task.wait(800);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt only ends the wait early. The status check and the reconnect below
            // still run.
            e.printStackTrace();
        }

        // 已连接设备或心跳恢复时不重连
        if (connectStatus != DEVICE_CONNECTED && connectStatus != HEART_RECOVERY) {
            // The shared body-connected flag is cleared before the teardown, while the link is
            // rebuilt.
            JniAOAChannelNative.isBodyConnect.set(false);
            w4_api.disconnectDevice();
            Log.w("lzqW4_body_", "reLink");
            w4_api.disConnectLink();//断开链接
            w4_api.connectLink(2);  //连接链路
        }

    }


    public void connectDevice() {
        Log.w("lzqW4_body_", "connectType");
        w4_api.connectDevice();

    }

    /**
     * Reached for DEVICE_CONNECTED and HEART_RECOVERY. It only writes a log line.
     */
    public void connectSuccess() {
        Log.w("lzqW4_body_", "成功连接船体 before threadID = ");


    }


    /**
     * 主动触发合并通道端口12002的连接
     *
     * @param way
     */
    public void swtich_connect_way(int way) {
        // way is not read; the call always asks the merged channel to connect port 12002 with 1.
        Log.w("lzqSdk", "主动调用 onConnect body");
        JniAOAChannelNative.onConnect(12002, 1);
    }

    /**
     * Runs when ALTERIP_USB1 is worked. It registers the listeners again, tears down the device
     * and link, and changes the native body address. After a 300 ms pause it reopens the link with
     * argument 3. An interrupted pause is logged, and the connect still happens.
     */
    public void alterIp_USB1() {
        Log.w("lzqW4_body_", " alterBodyIp 192.168.42.12");
        PVSDK_W4_API.get().setConnectionDevicceListener(this);
        PVSDK_W4_API.get().setConnectionLinkListener(this);
        PVSDK_W4_API.get().disconnectDevice();
        PVSDK_W4_API.get().disConnectLink();//断开链接

        JniW4Native.alterBodyIp("192.168.42.12", 20002);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        PVSDK_W4_API.get().connectLink(3);  //连接链路
        Log.w("lzqW4_body_", " alterBodyIp done");

    }


    /**
     * Same order as alterIp_USB1, with the Wi-Fi address and link argument 4.
     */
    public void alterIp_Wifi() {
        PVSDK_W4_API.get().setConnectionDevicceListener(this);
        PVSDK_W4_API.get().setConnectionLinkListener(this);
        PVSDK_W4_API.get().disconnectDevice();
        PVSDK_W4_API.get().disConnectLink();//断开链接

        JniW4Native.alterBodyIp("192.168.1.12", 20002);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        PVSDK_W4_API.get().connectLink(4);  //连接链路
    }

    /**
     * For DIS, the listener hears SELF_DISCONNECT at once on the caller's thread. The device and
     * link teardown runs later in the worker.
     */
    public void postStatus(int time, int type) {
        connectTool.addStack(new Ask(time, type));
        connectTool.notifyTheMaster();
        connectStatus = type;

        if(type == DIS){
            onSelfDisConnect();
        }
    }

    /**
     * Seven failure, drop and timeout statuses share relink. DEVICE_CONNECTED and HEART_RECOVERY
     * both end in connectSuccess.
     */
    ConnectTool connectTool = new ConnectTool() {
        @Override
        public void work(int type) {
            Log.w("lzqW4_body_", "work connectStatus = " + type);
            switch (type) {
                case DIS:
                    PVSDK_W4_API.get().disconnectDevice();
                    PVSDK_W4_API.get().disConnectLink();//断开链接
                    break;
                case IDEAL:
                    Log.w("lzqSdk", "IDEAL卡主");
                    ideal();
                    break;
                case LINK_CONNECTED://连接设备
                    connectDevice();
                    break;
                case LINK_FAILED:
                case DEVICE_FAILED:
                case LINK_DISCONNECT:
                case DEVICE_DISCONNECT:
                case HEART_TIMEOUT://心跳超时
                case LINK_TIMEOUT:
                case DEVICE_TIMEOUT:
                    relink();
                    break;
                case DEVICE_CONNECTED:
                case HEART_RECOVERY:
                    connectSuccess();
                    break;
                case ALTERIP_USB1://切为USB1连接
                    Log.w("lzqW4_body_", "切IP usb1");
                    alterIp_USB1();
                    break;
                case ALTERIP_WIFI://切为wifi连接
                    Log.w("lzqW4_body_", "切IP wifi");
                    alterIp_Wifi();
                    break;

            }
        }

        // Replaces the worker thread. It detaches the old task, then binds a new one to this tool
        // with the same type and firstAlawys settings as initConnect and starts it. This method
        // does not clear the queue.
        @Override
        public void free() {
            Log.w("lzqW4_body_", "bodyTask 重启线程  size " + connectTool.queue.size());
            connectBodyTask.setConnectTool(null);
            connectBodyTask = null;
            connectBodyTask = new ConnectTask(W4ConnectSdk.class.getSimpleName());
            connectBodyTask.setConnectTool(connectTool);
            connectTool.type = 2;
            connectTool.firstAlawys = true;
            connectBodyTask.start();
        }

        @Override
        public void notifyTheMaster() {
            if (null != connectBodyTask) {
                connectBodyTask.notifyThis();
            }
        }

        // Interrupts the worker if there is one, then clears the tool's buffer.
        @Override
        public void stopTheMasterInmedratily() {
            if (null != connectBodyTask) {
                Log.w("lzqW4_body_", "body 干掉线程 queue " + connectTool.queue.size());
                connectBodyTask.interrupt();
            }
            clearBuffer();
        }
    };
    ConnectTask connectBodyTask = null;

    public void removeCallBack() {
        Log.w("lzqW4_body_", "removeCallBack");
        PVSDK_W4_API.get().setConnectionDevicceListener(null);
        PVSDK_W4_API.get().setConnectionLinkListener(null);
    }


    /**
     * Keeps one listener. A new call replaces the old one, and null turns notifications off.
     */
    public synchronized void setConnectListener(PVConnectHelper.ConnectListener listener) {
        connectListener = listener;
    }

    public void notifyConnectListeners(int event) {
        Log.d("lzqW4_body_", "notifyConnectListeners " + event);
        // Read once into a local, so a listener swapped by setConnectListener during dispatch
        // cannot cause a null call halfway through.
        PVConnectHelper.ConnectListener listener = connectListener;
        if (null == listener) {
            return;
        }
        switch (event) {
            case PVConnectHelper.ConnectListener.CHAIN_CONNECTED:
                listener.onChainConnected();//网络链接成功
                break;
            case PVConnectHelper.ConnectListener.CHAIN_CONNECT_FAILED:
                listener.onChainConnectFailed();
                break;
            case PVConnectHelper.ConnectListener.CHAIN_DISCONNECTED:
                listener.onChainDisconnected();
                break;
            case PVConnectHelper.ConnectListener.CHAIN_CONNECT_TIMEOUT:
                listener.onChainConnectTimeout();
                break;
            case PVConnectHelper.ConnectListener.DEVICE_CONNECTED:
                listener.onDeviceConnected();
                break;
            case PVConnectHelper.ConnectListener.DEVICE_CONNECT_FAILED:
                listener.onDeviceConnectFailed();
                break;
            case PVConnectHelper.ConnectListener.DEVICE_DISCONNECT:
                listener.onDeviceDisConnect();
                break;
            case PVConnectHelper.ConnectListener.DEVICE_CONNECT_TIMEOUT:
                listener.onDeviceConnectTimeout();
                break;
            case PVConnectHelper.ConnectListener.HEARTBEAT_RECOVERY:
                listener.onHeartbeatRecovery();
                break;
            case PVConnectHelper.ConnectListener.HEARTBEAT_TIMEOUT:
                listener.onHeartbeatTimeout();
                break;
            case PVConnectHelper.ConnectListener.SELF_DISCONNECT:
                listener.onSelfDisconnect();
                break;
        }
    }


    /**
     * The listener hears first. Then LINK_CONNECTED is posted, and its work step asks for the
     * device connection.
     */
    @Override
    public void onConnectSuccess() {
        notifyConnectListeners(PVConnectHelper.ConnectListener.CHAIN_CONNECTED);
        Log.w("lzqW4_body_", "connectedStatus: LINK_CONNECTED");
        postStatus(0, LINK_CONNECTED);
    }

    @Override
    public void onConnectFailed() {
        Log.w("lzqW4_body_", "  111111 connectedStatus: LINK_FAILED");
        notifyConnectListeners(PVConnectHelper.ConnectListener.CHAIN_CONNECT_FAILED);
        Log.w("lzqW4_body_", "connectedStatus: LINK_FAILED");
        // Link and device failures post with 300; the other events use 0.
        postStatus(300, LINK_FAILED);
    }

    /**
     * Time of the latest link drop, set in onDisConnected. device_start holds the same for device
     * drops.
     */
    long link_start = 0;
    long device_start = 0;

    @Override
    public void onDisConnected() {
        notifyConnectListeners(PVConnectHelper.ConnectListener.CHAIN_DISCONNECTED);
        link_start = System.currentTimeMillis();
        Log.w("lzqW4_body_", "connectedStatus: LINK_DISCONNECT");
        postStatus(0, LINK_DISCONNECT);

    }

    @Override
    public void onConnectTimeOut() {
        Log.w("lzqW4_body_", "connectedStatus: LINK_TIMEOUT");
        notifyConnectListeners(PVConnectHelper.ConnectListener.CHAIN_CONNECT_TIMEOUT);
        postStatus(0, LINK_TIMEOUT);
    }

    @Override
    public void onDeviceConnectSuccess() {
        notifyConnectListeners(PVConnectHelper.ConnectListener.DEVICE_CONNECTED);
        Log.w("lzqW4_body_", "connectedStatus: onDeviceConnectSuccess");
        postStatus(0, DEVICE_CONNECTED);
    }


    @Override
    public void onDeviceConnectFailed() {
        notifyConnectListeners(PVConnectHelper.ConnectListener.DEVICE_CONNECT_FAILED);
        Log.w("lzqW4_body_", "connectedStatus: onDeviceConnectFailed");
        postStatus(300, DEVICE_FAILED);
    }

    @Override
    public void onDeviceDisConnected() {
        notifyConnectListeners(PVConnectHelper.ConnectListener.DEVICE_DISCONNECT);
        device_start = System.currentTimeMillis();
        Log.w("lzqW4_body_", "connectedStatus: onDeviceDisConnected");
        postStatus(0, DEVICE_DISCONNECT);
    }


    @Override
    public void onDeviceConnectTimeOut() {
        notifyConnectListeners(PVConnectHelper.ConnectListener.DEVICE_CONNECT_TIMEOUT);
        Log.w("lzqW4_body_", "connectedStatus: onDeviceConnectTimeOut");
        postStatus(0, DEVICE_TIMEOUT);
    }

    @Override
    public void onHeartbeatRecovered() {
        notifyConnectListeners(PVConnectHelper.ConnectListener.HEARTBEAT_RECOVERY);
        Log.w("lzqW4_body_", "connectedStatus: onHeartbeatRecovered");
        postStatus(0, HEART_RECOVERY);
    }


    @Override
    public void onHeartbeatTimeOut() {
        Log.w("lzqW4_body_", "connectedStatus: onHeartbeatTimeOut");
        notifyConnectListeners(PVConnectHelper.ConnectListener.HEARTBEAT_TIMEOUT);
        postStatus(0, HEART_TIMEOUT);
    }


    /**
     * Only informs the listener. postStatus calls this for DIS.
     */
    @Override
    public void onSelfDisConnect() {
        Log.w("lzqW4_body_", "connectedStatus: onSelfDisConnect");
        notifyConnectListeners(PVConnectHelper.ConnectListener.SELF_DISCONNECT);

    }

    public void setOnDisConnectLinkListener(OnDisConnectLinkListener listener) {
        onDisConnectLinkListener = listener;
    }


}
