/*
 * Keeps the PowerCamSDK audio channel connected with the same ConnectTool and ConnectTask worker
 * pattern. onConnectAudio maps each SDK state to a task code through postTask, which records it in
 * connectStatus, queues an Ask and wakes the worker. work then connects, reconnects or disconnects
 * audio. initAudioConnect must run first to set powerCamSDK and start the worker; later calls post
 * TIMEOUT to force a reconnect.
 */
package com.selvovan.natives.connect;

import android.util.Log;

import com.selvovan.base.utils.LogConnectStuf;
import com.selvovan.natives.JniAOAChannelNative;
import com.selvovan.natives.PowerCamCallBack;
import com.selvovan.natives.PowerCamSDK;
import com.selvovan.natives.callback.ActivationCallback;

public class AudioConnectSDK implements PowerCamCallBack.CameraNotifyOnConnectAudioListener {

    public interface ActivationConnectListener {
        void onActivationConnect();

        void onActivationConnectTimeout();

        void onActivationConnectFailed();

        void onActivationDisConnect();
    }
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AudioConnectSDK audioConnectSDK;

    private ActivationCallback.Ap03NotifyOnConnectActivationResultListener ap03NotifyOnConnectActivationResultListener;

    public static AudioConnectSDK getInstance() {
        if (audioConnectSDK == null) {
            synchronized (AudioConnectSDK.class) {
                if (audioConnectSDK == null) {
                    audioConnectSDK = new AudioConnectSDK();
                }
            }
        }
        return audioConnectSDK;
    }

    public AudioConnectSDK() {
        connectTool = new ConnectTool() {
            @Override
            public void work(int task) {
                switch (task) {
                    // Disconnects before connecting, so any earlier audio session is dropped
                    // first.
                    case IDEAL:
                        LogConnectStuf.w("lzqAudio", "connectActivationLink");
                        powerCamSDK.disConnetAudio();
                        powerCamSDK.connectAudio();
                        break;
                    // Timeout, failure and drop codes reconnect; CONNECTED and ALTERWIFI reach
                    // default and do nothing.
                    case TIMEOUT:
                    case FAILED:
                    case DISCONNECT:
                        reConnectLink();
                        break;
                    // Does nothing if initAudioConnect has never run.
                    case DIS:
                        if (powerCamSDK == null)
                            return;

                        powerCamSDK.disConnetAudio();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void free() {
                // Does nothing when no task exists. Otherwise it replaces the task with a new one
                // bound to this same tool, so the queue is kept.
                if (connectTask == null)
                    return;
                connectTask.setConnectTool(null);
                connectTask = null;
                connectTool.type = 2;
                connectTool.firstAlawys = true;
                connectTask = new ConnectTask("AudioConnectSDK");
                connectTask.setConnectTool(this);
                connectTask.start();
            }

            @Override
            public void notifyTheMaster() {
                if (connectTask != null)
                    connectTask.notifyThis();
            }

            @Override
            public void stopTheMasterInmedratily() {
                // Interrupts the worker, then clearBuffer drops any pending codes.
                if (connectTask != null)
                    connectTask.interrupt();

                clearBuffer();
            }


        };
    }

    private PowerCamSDK powerCamSDK;
    private final int IDEAL = 0;
    private final int TIMEOUT = 3;
    private final int DISCONNECT = 5;

    public final static int FAILED = 4;

    public final static int CONNECTED = 6;

    public final static int ALTERWIFI = 11;

    public final static int DIS = 12;

    private ConnectTask connectTask;
    private ConnectTool connectTool;


    /**
     * Holds the last code passed to postTask, which is not necessarily the last one handled; it is
     * -1 until the first post.
     */
    public int connectStatus = -1;


    private boolean isAudioConnected = false;

    /**
     * Registers the listener on every call; only the first call, while powerCamSDK is null, queues
     * IDEAL and starts the worker. A repeat call posts TIMEOUT, which also sets connectStatus to
     * TIMEOUT, so the CONNECTED check in reConnectLink passes and audio reconnects.
     */
    public void initAudioConnect() {
        PowerCamSDK.getInstance().setCameraNotifyOnConnectAudioListener(this);
        if (powerCamSDK == null) {
            powerCamSDK = PowerCamSDK.getInstance();
            Log.d("lzqAudio", "initActivationConnect");
            connectTool.addStack(new Ask(0, IDEAL));
            connectTool.type = 2;
            connectTool.firstAlawys = true;
            connectTask = new ConnectTask("AudioConnectSDK");
            connectTask.setConnectTool(connectTool);
            connectTask.start();
        } else {
            postTask(0, TIMEOUT);
        }

    }

    public void postTask(int time, int task) {
        // Updated before queuing, so it shows the newest request even before the worker reaches
        // it.
        connectStatus = task;
        connectTool.addStack(new Ask(time, task));
        connectTool.notifyTheMaster();
    }

    private void reConnectLink() {
        LogConnectStuf.w("lzqAudio", "reConnectLink 1");
        // Skips the reconnect when the latest posted code is CONNECTED. For example, if DISCONNECT
        // (5) and then CONNECTED (6) are posted before the worker handles the first, the
        // DISCONNECT reconnect is skipped.
        if (connectStatus == AudioConnectSDK.CONNECTED)
            return;

        LogConnectStuf.w("lzqAudio", "reConnectLink 2");
        // Clears the JNI audio flag, then reconnects only if initAudioConnect has set powerCamSDK.
        JniAOAChannelNative.isAudioConnect.set(false);

        if (powerCamSDK != null) {
            powerCamSDK.disConnetAudio();
            powerCamSDK.connectAudio();
        }
    }


    public boolean isAudioConnected() {
        return isAudioConnected;
    }

    public void setAudioConnected(boolean audioConnected) {
        isAudioConnected = audioConnected;
    }

    public void setAp03NotifyOnConnectActivationResultListener(ActivationCallback.Ap03NotifyOnConnectActivationResultListener ap03NotifyOnConnectActivationResultListener) {
        this.ap03NotifyOnConnectActivationResultListener = ap03NotifyOnConnectActivationResultListener;
    }

    /**
     * Interrupts the worker and clears its queue; the audio listener stays registered until
     * removeCallBack.
     */
    public void stopTask() {
        connectTool.stopTheMasterInmedratily();
    }

    public void removeCallBack() {
        PowerCamSDK.getInstance().setCameraNotifyOnConnectAudioListener(null);
    }

    /**
     * 连接音频回调
     *
     * @param state 0:连接成功,1:连接超时,2:连接失败,3:连接断开,4:心跳超时
     */
    @Override
    public void onConnectAudio(int state) {
        LogConnectStuf.w("lzqAudio", "onConnectAudio res: " + state);
        // States 3 and 4 both map to DISCONNECT. A failure posts time 5*60 = 300. A state outside
        // 0 to 4 is only logged. Each case posts its task before it updates the isAudioConnected
        // flag.
        switch (state) {
            case 0:
                LogConnectStuf.w("lzqAudio", "音频链路连接成功");
                postTask(0, CONNECTED);
                setAudioConnected(true);
                break;
            case 1:
                LogConnectStuf.w("lzqAudio", "音频链路连接超时");
                postTask(0, TIMEOUT);
                setAudioConnected(false);
                break;
            case 2:
                LogConnectStuf.w("lzqAudio", "音频链路连接失败");
                postTask(5 * 60, FAILED);
                setAudioConnected(false);
                break;
            case 3:
                LogConnectStuf.w("lzqAudio", "音频链路连接断开");
                postTask(0, DISCONNECT);
                setAudioConnected(false);
                break;
            case 4:
                LogConnectStuf.w("lzqAudio", "音频链路心跳超时");
                postTask(0, DISCONNECT);
                setAudioConnected(false);
                break;

        }

    }



}
