/*
 * Keeps the activation link open through a single queue-driven worker. PVSDK_AP03_API reports link
 * results to the four setConnectActivationLink callbacks, which tell the optional
 * ActivationConnectListener and post a state code to connectTool. The tool's work() reopens the
 * link on IDEAL or any failure state, disconnects on DIS, and on CONNECTED starts the staggered
 * activation queries in connected(). The connectStatus field holds the last state posted, and
 * reConnectLink() checks it. initActivationConnect() must be called first, because it registers
 * for callbacks and starts the worker.
 */
package com.selvovan.natives.connect;

import android.util.Log;

import com.selvovan.natives.JniAOAChannelNative;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.callback.ActivationCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:激活验证链接
 */

public class ConnectActivationSDK implements ActivationCallback.Ap03NotifyOnConnectActivationResultListener {

    /**
     * Created lazily in getInstance(), with a second null check under the class lock.
     */
    private static ConnectActivationSDK connectActivationSDK;
    private PVSDK_AP03_API mPowerSDK;
    private ActivationCallback.Ap03NotifyOnConnectActivationResultListener ap03NotifyOnConnectActivationResultListener;

    public static final int CONNECTED = 6;
    public static final int FAILED = 4;
    final private int IDEAL = 0;
    final private int TIMEOUT = 3;
    public static final int ALTERWIFI = 11;
    final private int DISCONNECT = 5;
    public static final int DIS = 12;
    /**
     * Last state passed to postCommandTask(), not a raw callback result; it starts at IDEAL.
     */
    public int connectStatus = IDEAL;

    public static ConnectActivationSDK getInstance() {
        if (connectActivationSDK == null) {
            synchronized (ConnectActivationSDK.class) {
                if (connectActivationSDK == null) {
                    connectActivationSDK = new ConnectActivationSDK();
                }
            }
        }
        return connectActivationSDK;
    }

    private ConnectTask connectTask;

    /**
     * A null mPowerSDK marks the first call. That call seeds Ask(0, 0) so work() opens the link,
     * then starts the worker thread. Later calls post TIMEOUT to force a reconnect through the
     * running task.
     */
    public void initActivationConnect() {
        PVSDK_AP03_API.getInstance().setAp03NotifyOnConnectActivationResultListener(this);
        if (mPowerSDK == null) {
            mPowerSDK = PVSDK_AP03_API.getInstance();
            Log.d("huangActivation", "initActivationConnect");
            connectTool.addStack(new Ask(0, 0));
            connectTool.type = 2;
            connectTool.firstAlawys = true;
            connectTask = new ConnectTask("ConnectActivationSDK");
            connectTask.setConnectTool(connectTool);
            connectTask.start();
        } else {
            postCommandTask(0, TIMEOUT);
        }
    }

    /**
     * Writes connectStatus before queuing, so it reflects the newest request even while older Asks
     * are still waiting.
     */
    public void postCommandTask(int delay, int state) {
        connectStatus = state;
        connectTool.addStack(new Ask(delay, state));
        connectTool.notifyTheMaster();
    }

    private ConnectTool connectTool = new ConnectTool() {
        @Override
        public void work(int connectStatus) {
            // Here connectStatus is the parameter taken from the Ask; it hides the field of the
            // same name.
            switch (connectStatus) {
                case IDEAL:
                    Log.w("huangActivation", "connectActivationLink");
                    if (mPowerSDK != null) {
                        mPowerSDK.disconnectActivationLink();
                        mPowerSDK.connectActivationLink();
                    }
                    break;
                case TIMEOUT:
                case FAILED:
                case DISCONNECT:
                    reConnectLink();
                    break;
                case DIS:
                    if(mPowerSDK != null) {
                        mPowerSDK.disconnectActivationLink();
                    }
                    break;
                case CONNECTED:
                    connected();
                    break;
            }
        }

        // Swaps in a new worker thread bound to this same tool and resets its type and firstAlawys
        // settings; nothing happens if no task exists.
        @Override
        public void free() {
            if (connectTask != null) {
                connectTask.setConnectTool(null);
                connectTask = null;
                connectTool.type = 2;
                connectTool.firstAlawys = true;
                connectTask = new ConnectTask("ConnectActivationSDK");
                connectTask.setConnectTool(this);
                connectTask.start();
            }
        }

        @Override
        public void notifyTheMaster() {
            if (connectTask != null) {
                connectTask.notifyThis();
            }
        }

        @Override
        public void stopTheMasterInmedratily() {
            if (connectTask != null) {
                connectTask.interrupt();
            }
            clearBuffer();
        }
    };

    /**
     * Queries activation status at once. It then fetches the activation code, hardware version and
     * serial number on one-shot timers at 500, 2000 and 3000 ms after this call, so the three
     * requests go out one after another. Each Timer runs on its own thread.
     */
    public void connected() {
        PVSDK_AP03_API.getInstance().queryActivationStatus();
        TimerTask getCodeTask = new TimerTask() {
            @Override
            public void run() {
                PVSDK_AP03_API.getInstance().getActivationCode();
            }
        };
        Timer codeTimer = new Timer();
        codeTimer.schedule(getCodeTask, 500);

        TimerTask getHardwareVersionTask = new TimerTask() {
            @Override
            public void run() {
                Log.d("huangActivation","getHardwareVersionCode");
                PVSDK_AP03_API.getInstance().getHardwareVersionCode();
            }
        };
        Timer hardwareVersionTimer = new Timer();
        hardwareVersionTimer.schedule(getHardwareVersionTask, 2000);

        TimerTask getSNTask = new TimerTask() {
            @Override
            public void run() {
                PVSDK_AP03_API.getInstance().getActivationSnCode();
            }
        };
        Timer snCodeTimer = new Timer();
        snCodeTimer.schedule(getSNTask, 3000);
    }

    /**
     * postCommandTask() overwrites connectStatus before queuing, so this early return fires only
     * when a CONNECTED post has arrived after the failure post being handled. Otherwise it clears
     * the shared activation-connected flag and reopens the link.
     */
    private void reConnectLink() {
        if (connectStatus == CONNECTED) {
            return;
        }
        JniAOAChannelNative.isAp03ActivationConnect.set(false);
        Log.w("huangActivation", "relink");
        if(mPowerSDK != null) {
            mPowerSDK.disconnectActivationLink();
            mPowerSDK.connectActivationLink();
        }
    }

    private void alterActivationWifi() {
        mPowerSDK.disconnectActivationLink();
        mPowerSDK.connectActivationLink();
    }

    /**
     * Example: a success callback notifies the listener and posts CONNECTED, so work(6) calls
     * connected(). A failure callback instead posts FAILED with delay 300, which leads to
     * reConnectLink().
     */
    @Override
    public void setConnectActivationLinkSuccess() {
        Log.d("huangActivation","setConnectActivationLinkSuccess");
        if (activationConnectListener != null) {
            activationConnectListener.onActivationConnect();
        }
        postCommandTask(0, CONNECTED);
    }

    @Override
    public void setConnectActivationLinkFailed() {
        Log.d("huangActivation","setConnectActivationLinkFailed");
        if (activationConnectListener != null) {
            activationConnectListener.onActivationConnectFailed();
        }
        postCommandTask(300, FAILED);
    }

    /**
     * Timeout and disconnect both end in reConnectLink() through work().
     */
    @Override
    public void setConnectActivationLinkTimeout() {
        Log.d("huangActivation","setConnectActivationLinkTimeout");
        if (activationConnectListener != null) {
            activationConnectListener.onActivationConnectTimeout();
        }
        postCommandTask(0, TIMEOUT);
    }

    @Override
    public void setConnectActivationLinkDisconnect() {
        Log.d("huangActivation","setConnectActivationLinkDisconnect");
        if (activationConnectListener != null) {
            activationConnectListener.onActivationDisConnect();
        }
        postCommandTask(0, DISCONNECT);
    }

    public void setAp03NotifyOnConnectActivationResultListener(ActivationCallback.Ap03NotifyOnConnectActivationResultListener ap03NotifyOnConnectActivationResultListener) {
        this.ap03NotifyOnConnectActivationResultListener = ap03NotifyOnConnectActivationResultListener;
    }

    /**
     * Interrupts the worker and drops the queued Asks.
     */
    public void releaseActivationCallBack() {
        connectTool.stopTheMasterInmedratily();
    }

    public void removeCallBack() {
        PVSDK_AP03_API.getInstance().setAp03NotifyOnConnectActivationResultListener(null);
    }

    private ActivationConnectListener activationConnectListener;

    /**
     * Keeps the first listener set and ignores later calls while one is present.
     */
    public void setActivationConnectListener(ActivationConnectListener activationConnectListener) {
        if(this.activationConnectListener == null) {
            this.activationConnectListener = activationConnectListener;
        }
    }

    /**
     * Each method is called from the matching link callback, before that callback posts its state.
     */
    public interface ActivationConnectListener {
        void onActivationConnect();
        void onActivationConnectFailed();
        void onActivationConnectTimeout();
        void onActivationDisConnect();
    }
}
