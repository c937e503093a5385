/*
 * Keeps the camera's command link and status link connected, each through its own queue-driven
 * worker. Native callbacks arrive in connection() and getStatusConnect(), which record the raw
 * result and post a state code, with a delay, to commandTool or statusTool. Each tool's work()
 * switch turns that code into a disconnect-then-connect on PowerCamSDK, a plain disconnect, or
 * nothing once connected. The two links share the PowerCamSDK singleton and the outside listener,
 * and each has its own tool, task and last-result field. initCommandConnect() and
 * initStatusConnect() must run first, because they register this object for callbacks and create
 * the worker threads.
 */
package com.selvovan.natives.connect;

import com.selvovan.base.utils.Log;
import com.selvovan.natives.JniAOAChannelNative;
import com.selvovan.natives.JniCameraNative;
import com.selvovan.natives.PowerCamCallBack;
import com.selvovan.natives.PowerCamSDK;
import com.selvovan.natives.callback.CameraConnectListener;

/**
 * Description:相机连接
 */

public class CameraConnectSDK implements PowerCamCallBack.CameraNotifyConnectionListener,
        PowerCamCallBack.CameraNotifyStatusConnectionListener {

    /**
     * Built lazily in get() under a class lock, with a second null check so that two racing first
     * callers still create only one instance.
     */
    private static volatile CameraConnectSDK sCamConnectSDK;

    private CameraConnectListener mCameraCommandConnectListener;

    private PowerCamSDK mCamSDK;
    /**
     * Last raw result passed to connection(), or -1 before any callback; reConnCommandLink()
     * compares it with CONNECTED to decide whether to skip a reconnect.
     */
    private int currentCam_C_ConnectState = -1;
    public int currentCam_S_ConnectState = -1;
    /**
     * State codes carried by each queued Ask and switched on in work(); the public ones let
     * outside code post requests, for example DIS for a plain disconnect.
     */
    public static final int CONNECTED = 6;
    public static final int FAILED = 4;
    final private int IDEAL = 0;
    final private int TIMEOUT = 3;
    final private int CHECK_ERROR = 7;
    final private int DISCONNECT = 5;
    public static final int ALTERUSB1 = 10;
    public static final int ALTERWIFI = 11;
    public static final int DIS = 20;

    /**
     * Optional outside listeners that receive every raw result after this class has reacted to it.
     */
    private PowerCamCallBack.CameraNotifyConnectionListener cameraNotifyConnectionListener;
    private PowerCamCallBack.CameraNotifyStatusConnectionListener cameraNotifyStatusConnection;

    /**
     * Creating the singleton also registers the native callbacks, so the first get() has that side
     * effect.
     */
    private CameraConnectSDK() {
        mCamSDK = PowerCamSDK.getInstance();
        mCamSDK.registerCallBacks();
    }

    public void setCameraNotifyConnectionListener(PowerCamCallBack.CameraNotifyConnectionListener cameraNotifyConnectionListener) {
        this.cameraNotifyConnectionListener = cameraNotifyConnectionListener;
    }

    public void setCameraNotifyStatusConnection(PowerCamCallBack.CameraNotifyStatusConnectionListener cameraNotifyStatusConnection) {
        this.cameraNotifyStatusConnection = cameraNotifyStatusConnection;
    }

    public static CameraConnectSDK get() {
        if (sCamConnectSDK == null) {
            synchronized (CameraConnectSDK.class) {
                if (sCamConnectSDK == null) {
                    sCamConnectSDK = new CameraConnectSDK();
                }
            }
        }
        return sCamConnectSDK;
    }

    /**
     * On the first call no task exists yet, so the tool is seeded with Ask(0, 0), whose IDEAL
     * state makes work() open the link, and a worker thread is started. Later calls reuse the
     * running task and post TIMEOUT, which reconnects unless the last result was CONNECTED. The
     * listener is set first so that the result of the connect attempt reaches connection().
     */
    public void initCommandConnect() {
        Log.w("lzqCam_c", " initCommandConnect ");
        PowerCamSDK.getInstance().setConnectionListener(this);
        if(commandTask == null) {
            commandTool.firstAlawys = true;
            commandTool.type = 2;
            commandTool.addStack(new Ask(0, 0));
            commandTask = new ConnectTask("CameraConnectSDK");
            commandTask.setConnectTool(commandTool);
            commandTask.start();
        } else {
            postCommandTask(0, TIMEOUT);
        }
    }

    /**
     * Same start-or-repost logic as initCommandConnect(), using the status tool and task.
     */
    public void initStatusConnect() {
        mCamSDK.setCameraNotifyStatusConnection(this);
        if (statusTask == null) {
            statusTool.type = 2;
            statusTool.firstAlawys = true;
            statusTool.addStack(new Ask(0, 0));
            statusTask = new ConnectTask("CameraConnectSDK");
            statusTask.setConnectTool(statusTool);
            statusTask.start();
        } else {
            postStatusTask(0, TIMEOUT);
        }
    }

    private ConnectTask commandTask;
    private ConnectTask statusTask;

    /**
     * Adds the request to the tool's stack and wakes its task; if no task exists yet, the Ask just
     * waits in the stack.
     */
    public void postCommandTask(int delay, int state) {
        commandTool.addStack(new Ask(delay, state));
        commandTool.notifyTheMaster();
    }

    public void postStatusTask(int delay, int state) {
        statusTool.addStack(new Ask(delay, state));
        statusTool.notifyTheMaster();
    }

    /**
     * Worker logic for the command link; work() receives the state from each Ask. Example: a
     * CONNECTION_FAIL result posts Ask(300, FAILED), so work(4) runs reConnCommandLink().
     */
    ConnectTool commandTool = new ConnectTool() {
        @Override
        public void work(int connectStatus) {
            Log.w("lzqCam_c", "connectStatus:" + connectStatus);
            switch (connectStatus) {
                case IDEAL:
                    commandConnLink();
                    break;
                case ALTERWIFI:
                    alterCommandWifi();
                    break;
                case TIMEOUT:
                case FAILED:
                case DISCONNECT:
                    reConnCommandLink();
                    break;
                case DIS:
                    if(mCamSDK != null) {
                        mCamSDK.commandDisConnect();
                    }
                    break;
                case CONNECTED:
                    Log.w("lzqCam_c", "cammand 连接成功");
                    break;
            }
        }

        // Replaces the worker thread but keeps this tool and its queued Asks. The old task is
        // detached before the new one is bound and started. Nothing happens if no task was ever
        // created.
        @Override
        public void free() {
            if(commandTask != null) {
                commandTask.setConnectTool(null);
                commandTask = null;
                commandTask = new ConnectTask("CameraConnectSDK");
                commandTask.setConnectTool(this);
                commandTask.start();
            }
        }

        @Override
        public void notifyTheMaster() {
            if(commandTask != null) {
                commandTask.notifyThis();
            }
        }

        // Interrupts the worker, then empties the tool's queue through clearBuffer(), so pending
        // Asks are dropped.
        @Override
        public void stopTheMasterInmedratily() {
            if(commandTask != null) {
                commandTask.interrupt();
            }
            clearBuffer();
        }
    };

    ConnectTool statusTool = new ConnectTool() {
        @Override
        public void work(int connectStatus) {
            Log.w("lzqCam_status", "connectStatus:" + connectStatus);
            switch (connectStatus) {
                case IDEAL:
                    statusConnLink();
                    break;
                case ALTERWIFI:
                    alterStatusWifi();
                    break;
                case TIMEOUT:
                case FAILED:
                case DISCONNECT:
                    reConnStatusLink();
                    break;
                case DIS:
                    if(mCamSDK != null) {
                        mCamSDK.statusDisConnect();
                    }
                    break;
                case CONNECTED:
                    Log.w("lzqCam_c", "status 连接成功");
                    break;
            }
        }

        @Override
        public void free() {
            if(statusTask != null) {
                statusTask.setConnectTool(null);
                statusTask = null;
                statusTask = new ConnectTask("CameraConnectSDK");
                statusTask.setConnectTool(this);
                statusTask.start();
            }
        }

        @Override
        public void notifyTheMaster() {
            if(statusTask != null) {
                statusTask.notifyThis();
            }
        }

        @Override
        public void stopTheMasterInmedratily() {
            if(statusTask != null) {
                statusTask.interrupt();
            }
            clearBuffer();
        }
    };

    /**
     * Disconnects before connecting so that a fresh connection opens even if one is already up;
     * runs when ALTERWIFI is posted.
     */
    private void alterCommandWifi() {
        mCamSDK.commandDisConnect();
        mCamSDK.commandConnect();
    }

    private void alterStatusWifi() {
        mCamSDK.statusDisConnect();
        mCamSDK.statusConnect();
    }

    /**
     * commandConnect打开物理链接
     */
    private void commandConnLink() {
        Log.w("lzqCam_c", "执行 。。。commandConnLink（）");
        mCamSDK.commandDisConnect();
        mCamSDK.commandConnect();
    }

    /**
     * Returns early only when the last raw result stored by connection() equals CONNECTED (6).
     * Otherwise it clears the shared command-connected flag, re-registers this object in case
     * removeCommandCallBack() detached it, and reopens the link.
     */
    private void reConnCommandLink() {
        if(currentCam_C_ConnectState == CONNECTED) {
            return;
        }
        Log.w("lzqCam_c", "reConnCommandLink");
        JniAOAChannelNative.isAp03CameraCommandConnect.set(false);
        PowerCamSDK.getInstance().setConnectionListener(this);
        mCamSDK.commandDisConnect();
        mCamSDK.commandConnect();
    }

    /**
     * statusConnect打开物理链接
     */
    private void statusConnLink() {
        Log.w("lzqCam_s", "执行   statusConnLink（）");
        mCamSDK.statusDisConnect();
        mCamSDK.statusConnect();
    }

    /**
     * Status-side counterpart, guarded by the value stored in getStatusConnect().
     */
    private void reConnStatusLink() {
        if(currentCam_S_ConnectState == CONNECTED) {
            return;
        }
        JniAOAChannelNative.isAp03CameraStatusConnect.set(false);
        mCamSDK.setCameraNotifyStatusConnection(this);
        Log.w("lzqCam_s", "reConnStatusLink");
        mCamSDK.statusDisConnect();
        mCamSDK.statusConnect();
    }

    public int getCurrentCam_C_ConnectState() {
        return currentCam_C_ConnectState;
    }

    /**
     * Records the result, then picks the next state. Success posts CONNECTED. Timeout and
     * disconnection post DISCONNECT. Failure posts FAILED after a 300 delay, and heartbeat timeout
     * posts FAILED at once. Every case except success leads to a reconnect in work(). A result
     * matching none of these posts nothing, but it is still stored and forwarded.
     */
    @Override
    public void connection(int result) {
        currentCam_C_ConnectState = result;
        Log.w("lzqCam_c", "..........command result..... = " + result);
        if (result == PowerCamCallBack.CameraNotifyConnectionListener.CONNECTION_SUCCESS) {
            Log.w("lzqCam_c", "..........command result..... = CONNECTION_SUCCESS");
            commandConnectSuccess();
            postCommandTask(0, CONNECTED);
        } else if (result == PowerCamCallBack.CameraNotifyConnectionListener.CONNECTION_TIMEOUT) {//连接超时
            Log.w("lzqCam_c", "..........command result..... = CONNECTION_TIMEOUT");
            postCommandTask(0, DISCONNECT);
        } else if (result == PowerCamCallBack.CameraNotifyConnectionListener.CONNECTION_FAIL) {//连接失败
            Log.w("lzqCam_c", "..........command result..... = CONNECTION_FAIL");
            postCommandTask(300, FAILED);
        } else if (result == PowerCamCallBack.CameraNotifyConnectionListener.DISCONNECTION) {//断开连接
            Log.w("lzqCam_c", "..........command result..... = DISCONNECTION");
            if (mCameraCommandConnectListener != null) {
                mCameraCommandConnectListener.onCamCommandDisconnect();
            }
            postCommandTask(0, DISCONNECT);
        }  else if (result == PowerCamCallBack.CameraNotifyConnectionListener.HEART_TIMEOUT) {//心跳超时
            Log.w("lzqCam_c", "..........command result..... = HEART_TIMEOUT");
            postCommandTask(0, FAILED);
        }
        if (cameraNotifyConnectionListener != null) {
            cameraNotifyConnectionListener.connection(result);
        }
    }

    /**
     * Same flow for the status link, with results matched against the plain numbers 0 to 4. 0
     * posts CONNECTED, 1 and 3 post DISCONNECT, 2 posts FAILED after a 300 delay, and 4 posts
     * FAILED at once. Only 3 also calls onCamStatusDisconnect().
     */
    @Override
    public void getStatusConnect(int result) {
        currentCam_S_ConnectState = result;
        Log.w("lzqCam_s", "..........status result.......... = " + result);
        if (result == 0) {//连接成功
            statusConnectSuccess();
            Log.w("lzqCam_s", "..........status result.......... = CONNECTED");
            postStatusTask(0, CONNECTED);
        } else if (result == 1) {//连接断开
            Log.w("lzqCam_s", "..........status result.......... = DISCONNECTED");
            postStatusTask(0, DISCONNECT);
        } else if (result == 2) {//连接失败
            Log.w("lzqCam_s", "..........status result.......... = FAILED");
            postStatusTask(300,FAILED);
        } else if (result == 3) {//断开连接
            Log.w("lzqCam_s", "..........status result.......... = DISCONNECTION");
            if (mCameraCommandConnectListener != null) {
                mCameraCommandConnectListener.onCamStatusDisconnect();
            }

            postStatusTask(0, DISCONNECT);
        } else if (result == 4) {//心跳超时
            Log.w("lzqCam_s", "..........status result.......... = HEART_TIMEOUT");
            postStatusTask(0, FAILED);
        }

        if (cameraNotifyStatusConnection != null) {
            cameraNotifyStatusConnection.getStatusConnect(result);
        }
    }

    /**
     * 相机连接成功
     */
    private void commandConnectSuccess() {
    }

    /**
     * 状态链路连接成功
     */
    private void statusConnectSuccess() {
    }

    /**
     * Stores the listener only while none is set, so the first one stays and later calls are
     * ignored.
     */
    public void setCameraConnectListener(CameraConnectListener cameraConnectListener) {
        if(this.mCameraCommandConnectListener == null) {
            this.mCameraCommandConnectListener = cameraConnectListener;
        }
    }

    public void initSdkCallBack() {
        JniCameraNative.registerCallbacks();
    }

    public void removeStatusCallBack() {
        PowerCamSDK.getInstance().setCameraNotifyStatusConnection(null);
    }

    /**
     * Clears the command listener on PowerCamSDK; reConnCommandLink() and initCommandConnect() set
     * it again.
     */
    public void removeCommandCallBack() {
        Log.w("lzqCam_c", "removeCommandCallBack");
        PowerCamSDK.getInstance().setConnectionListener(null);
    }
}
