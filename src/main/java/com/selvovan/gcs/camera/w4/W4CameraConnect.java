/*
 * Lazily created singleton that drives camera connection work through a ConnectTask thread,
 * feeding it Ask entries built from an action and a status code. When no helper is set, iniConnect
 * starts the task with an initial idle entry. Otherwise it calls postTask, which queues a timeout
 * entry and wakes the task. The anonymous ConnectTool receives work types back. Timeout, failure
 * and disconnect go to reConnectLink, while free replaces the running task with a fresh one that
 * uses the same tool. connectStatus keeps the last status posted.
 */
package com.selvovan.gcs.camera.w4;

import android.util.Log;

import com.selvovan.natives.connect.Ask;
import com.selvovan.natives.connect.ConnectTask;
import com.selvovan.natives.connect.ConnectTool;

public class W4CameraConnect implements IChannelListener{

    private static W4CameraConnect w4CameraConnect;

    /**
     * Returns the shared static instance and creates it on first call; because the constructor is
     * private, this is the way to obtain an instance.
     */
    public static W4CameraConnect get(){

        if(w4CameraConnect == null){
            w4CameraConnect = new W4CameraConnect();
        }

        return w4CameraConnect;

    }

    /**
     * Status codes passed as the second Ask argument. TIMEOUT, FAILED and DISCONNECT (3, 4 and 5)
     * are the work types that lead to reConnectLink.
     */
    private final int IDEAL = 0;
    private final int TIMEOUT = 3;
    private final int DISCONNECT = 5;
    public static final int FAILED = 4;
    public static final int CONNECTED = 6;
    public static final int ALTERWIFI = 11;
    public static final int DIS = 12;

    public int connectStatus = IDEAL;
    CameraHelper helper = null;
    ConnectTask connectTask = null;

    private ConnectTool connectTool = new ConnectTool() {
        @Override
        public void work(int  type) {
            // Type 0 only logs, types 3, 4 and 5 go to reconnect handling, and any other value is
            // ignored.
            switch (type) {
                case 0:
                    Log.w("huangActivation", "connectActivationLink");
                    break;
                case TIMEOUT:
                case FAILED:
                case DISCONNECT:
                    reConnectLink();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void free() {
            // Detaches the old task from the tool before dropping it, then starts a new task with
            // the same settings iniConnect uses. Nothing happens if no task was ever started.
            if (null != connectTask) {
                connectTask.setConnectTool(null);
                connectTask = null;
                connectTool.type = 2;
                connectTool.firstAlawys = true;
                connectTask = new ConnectTask("W4CameraConnect");
                connectTask.setConnectTool(connectTool);
                connectTask.start();
            }
        }

        @Override
        public void stopTheMasterInmedratily() {
            if (null != connectTask) {
                connectTask.interrupt();
            }
            clearBuffer();
        }

        @Override
        public void notifyTheMaster() {
            if (null != connectTask) {
                connectTask.notifyThis();
            }
        }
    };

    private W4CameraConnect() {
    }

    public void iniConnect() {
        if(helper == null) {
            // The initial entry is queued before the task starts, so it is already waiting on the
            // task's first run.
            connectTool.addStack(new Ask(IDEAL, IDEAL));
            connectTool.type = 2;
            connectTool.firstAlawys = true;
            connectTask = new ConnectTask("W4CameraConnect");
            connectTask.setConnectTool(connectTool);
            connectTask.start();
        }else{
            postTask(IDEAL, TIMEOUT);
        }
    }

    /**
     * connectStatus is updated before the entry is queued and the task is woken.
     */
    public void postTask(int action, int connectStatus) {
        this.connectStatus = connectStatus;
        connectTool.addStack(new Ask(action, connectStatus));
        connectTool.notifyTheMaster();
    }

    @Override
    public void onChannelEvent(int event) {

    }

    private void reConnectLink() {
        if(connectStatus == CONNECTED){

        }
    }
}
