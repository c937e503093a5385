/*
 * Sends parameter messages to the native remote SDK from one background thread. The lazily created
 * singleton starts a MsgHandle worker; send() appends a message and wakes it. The worker takes all
 * queued messages at once under the queue lock, sleeps each message's waitTime, then passes it to
 * msgTool. msgTool either asks to download msg.param or uploads msg.value as a float, long or int.
 * Native calls happen only while PVSDK_W4_API.SDKAVILIBALE is true. When idle, the worker waits on
 * its own monitor until the next send.
 */
package com.selvovan.natives.connect;

import android.util.Log;

import com.selvovan.natives.JniW4RemoteNative;
import com.selvovan.natives.PVSDK_W4_API;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class W4RemoteSdkSendParamUtils {
    private static W4RemoteSdkSendParamUtils sdkSendParamUtils;
    private MsgHandle msgHandle;

    /**
     * Runs on the worker thread once per message, in queue order; the upload overload is chosen by
     * the runtime type of msg.value.
     */
    W4BodySdkSendParamUtils.MsgTool msgTool = new W4BodySdkSendParamUtils.MsgTool() {
        @Override
        public void finalize() {

        }

        @Override
        public void work(ParamMsg msg) {
            if (msg.isDownLoad) {
                Log.w("lzqCheckView","发送 获取模式 " + msg.param);
                if (PVSDK_W4_API.SDKAVILIBALE) {
                    JniW4RemoteNative.downLoadParameter(msg.param);
                }
            } else {
                if (msg.value instanceof Float) {
                    Log.w("lzqCheckView","发送 设置模式 Float " + msg.param + " value "+msg.value);
                    if (PVSDK_W4_API.SDKAVILIBALE) {
                        JniW4RemoteNative.uploadParameter(msg.param, (float) msg.value);
                    }
                } else if (msg.value instanceof Long) {
                    Log.w("lzqCheckView","发送 设置模式 Long " + msg.param + " value "+msg.value);
                    if (PVSDK_W4_API.SDKAVILIBALE) {
                        JniW4RemoteNative.uploadParameter(msg.param, (long) msg.value);
                    }
                } else {
                    Log.w("lzqCheckView","发送 设置模式 int " + msg.param + " value "+msg.value);
                    if (PVSDK_W4_API.SDKAVILIBALE) {
                        JniW4RemoteNative.uploadParameter(msg.param, (int) msg.value);
                    }
                }
            }
        }
    };

    /**
     * The worker thread starts here, so the first get() call starts it.
     */
    private W4RemoteSdkSendParamUtils() {
        init();
    }

    /**
     * Synchronized so that two threads calling at once still create only one instance and one
     * worker.
     */
    public static synchronized W4RemoteSdkSendParamUtils get() {
        if (sdkSendParamUtils == null) {
            sdkSendParamUtils = new W4RemoteSdkSendParamUtils();
        }
        return sdkSendParamUtils;
    }

    /**
     * Each call creates and starts a new worker; send() uses only the most recent one.
     */
    public void init() {
        msgHandle = new MsgHandle();
        msgHandle.setmsgTool(msgTool);
        msgHandle.start();
    }

    /**
     * type is only logged. addAWork already wakes the worker, so the second wake-up does nothing
     * more.
     */
    public void send(ParamMsg msg,int type) {
        Log.w("lzqRc"," 谁调用send "+type);
        msgHandle.addAWork(msg);
        msgHandle.notifyThis();
    }

    private static class MsgHandle extends Thread {

        /**
         * Set true when the worker empties the queue and false when a message is added, so the
         * worker can see whether work came in while it was busy.
         */
        AtomicBoolean isClear = new AtomicBoolean(true);

        ArrayList<ParamMsg> queue = new ArrayList<>();
        W4BodySdkSendParamUtils.MsgTool msgTool = null;

        public void addAWork(ParamMsg msg) {
            synchronized (queue) {
                isClear.set(false);
                queue.add(msg);
            }
            notifyThis();
        }

        public void setmsgTool(W4BodySdkSendParamUtils.MsgTool msgTool) {
            this.msgTool = msgTool;
        }

        @Override
        public void run() {
            super.run();
            try {
                if (isInterrupted()) {
                    throw new InterruptedException();
                }
                // Leaves only through InterruptedException, thrown from sleep or wait.
                while (true) {
                    ArrayList<ParamMsg> newQ = null;
                    synchronized (queue) {
                        if (queue.size() > 0) {
                            // Copies and clears the queue inside the lock, so senders are not
                            // blocked while messages sleep and run outside it.
                            newQ = (ArrayList<ParamMsg>) queue.clone();
                            isClear.set(true);
                            queue.clear();
                        }
                    }

                    while (newQ != null && newQ.size() > 0) {
                        ParamMsg msg = newQ.remove(0);
                        // waitTime is a delay in milliseconds before each message. Example: three
                        // messages with waitTime 100 take at least 300 ms to send.
                        Thread.sleep(msg.waitTime);
                        String work = msg.param;
                        if (msgTool != null) {
                            msgTool.work(msg);
                        }
                    }
                    // wait for new work unless more arrived while processing
                    if (isClear.get() || queue.size() == 0) {
                        lockThis();
                    }
                }
            } catch (InterruptedException e) {

            }
        }

        public void notifyThis() {
            synchronized (MsgHandle.this) {
                notifyAll();
            }
        }

        public void lockThis() throws InterruptedException {
            synchronized (MsgHandle.this) {
                // A message sent after the caller looked (its wake-up came before this wait) is
                // taken at once instead of waiting for the next one.
                if (queue.size() > 0) {
                    return;
                }
                wait();
            }
        }
    }

    interface MsgTool {
        void finalize();

        void work(ParamMsg msg);
    }
}
