/*
 * Runs parameter uploads and downloads one at a time on a single background thread. send places a
 * ParamMsg in the MsgHandle queue and wakes the thread. The thread takes the whole queue as a
 * snapshot, sleeps each message's waitTime, and then lets msgTool call the native download or
 * upload. The constructor starts that thread, so the first get() call brings the worker up.
 */
package com.selvovan.natives.connect;

import android.util.Log;

import com.selvovan.natives.JniW4Native;
import com.selvovan.natives.PVSDK_W4_API;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class W4BodySdkSendParamUtils {

    private MsgHandle msgHandle;
    private static W4BodySdkSendParamUtils sdkSendParamUtils;

    private W4BodySdkSendParamUtils() {
        init();
    }

    /**
     * Synchronized so that two threads asking at once still create one instance and one worker
     * thread.
     */
    public static synchronized W4BodySdkSendParamUtils get() {
        if (null == sdkSendParamUtils) {
            sdkSendParamUtils = new W4BodySdkSendParamUtils();
        }
        return sdkSendParamUtils;
    }

    public void init() {
        msgHandle = new MsgHandle();
        msgHandle.setmsgTool(msgTool);
        msgHandle.start();
    }

    public void send(ParamMsg msg) {
        msgHandle.addAWork(msg);
        msgHandle.notifyThis();
    }



    MsgTool msgTool = new MsgTool() {
        @Override
        public void work(ParamMsg param) {
            // Uploads handle only Float and Long values. Any other value type, such as an Integer,
            // reaches neither branch and is dropped.
            if (param.isDownLoad) {
                JniW4Native.downloadParameter(param.param);
            } else {
                if (param.value instanceof Float) {
                    PVSDK_W4_API.uploadBodyParmter(param.param, ((Float) param.value).floatValue());
                } else if (param.value instanceof Long) {
                    PVSDK_W4_API.uploadBodyParmter(param.param, ((Long) param.value).longValue());
                }
            }
        }

        @Override
        public void finalize() {
            ;
        }

    };

    interface MsgTool {
        void work(ParamMsg msg);

        void finalize();
    }


    private static class MsgHandle extends Thread {

        /**
         * True once the worker has moved the queue into its snapshot. Each addAWork sets it back
         * to false.
         */
        AtomicBoolean isClear = new AtomicBoolean(true);

        private ArrayList<ParamMsg> queue;

        MsgTool msgTool;

        public MsgHandle() {
            queue = new ArrayList<ParamMsg>();
            msgTool = null;
        }

        public void addAWork(ParamMsg msg) {
            synchronized ((queue)) {
                Log.w("lzqW4_body", "msg +1");
                isClear.set(false);
                queue.add(msg);
            }
            notifyThis();
        }

        public void setmsgTool(MsgTool msgTool) {
            this.msgTool = msgTool;
        }

        @Override
        public void run() {
            super.run();
            try {
                if (isInterrupted()) {
                    throw new InterruptedException();
                }

                while (true) {
                    ArrayList<ParamMsg> clones = null;
                    synchronized ((queue)) {
                        if (queue.size() > 0) {
                            Log.w("lzqW4_Msg", "复制内容");
                            // Copying and clearing under the lock keeps senders from waiting
                            // through the sleeps and native calls. Messages added meanwhile are
                            // picked up on the next pass.
                            clones = (ArrayList<ParamMsg>) queue.clone();
                            isClear.set(true);
                            queue.clear();
                        }
                    }
                    if(null != clones && clones.size() > 0){
                        Log.w("lzqW4_Msg", "clones：" + clones.size());
                    }
                    while (null != clones && clones.size() > 0) {
                        ParamMsg msg = clones.remove(0);
                        Log.w("lzqW4_Msg", "睡：" + msg.waitTime);

                        // Sleeps add up within one snapshot: messages with waitTime 100 and 200
                        // run about 100 ms and 300 ms after the snapshot is taken.
                        Thread.sleep(msg.waitTime);
                        String result = msg.param;
                        if (null != msgTool) {
                            msgTool.work(msg);
                        }
                    }


                    // 处理期间无新消息时等待唤醒
                    if (isClear.get() || queue.size() == 0) {
                        lockThis();
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt during a sleep or wait ends the thread here, and any messages left
                // in the snapshot are not run.
                return;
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
}
