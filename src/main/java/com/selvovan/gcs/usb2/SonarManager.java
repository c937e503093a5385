/*
 * Routes sonar traffic between the USB link and the app over two channels, image and control.
 * GcsUsbManager hands each received frame to receiveImagePatket or receiveContrlData. These queue
 * it on that channel's MsgHandle and start a MsgTask worker on first use. The handler then fires a
 * start callback, re-sends the start link command after a cancel, or passes the payload to the
 * shared listener. sendCancel and sendDataToSonar build outgoing commands for GcsUsbManager. Set
 * the listener and callbacks before data arrives, since handlers skip them while they are null.
 */
package com.selvovan.gcs.usb2;

import android.util.Log;

import org.apache.mina.proxy.utils.ByteUtilities;
import com.selvovan.natives.JniAOAChannelNative;

public class SonarManager {

    static SonarManager sonarUsbManager;

    private SonarManager() {
    }

    /**
     * Lazy singleton, synchronized so two threads calling at once cannot both see null and build
     * separate managers.
     */
    public static synchronized SonarManager get() {
        if (sonarUsbManager == null) {
            sonarUsbManager = new SonarManager();
        }
        return sonarUsbManager;
    }

    private MsgTask<Msg> imageTask = null;
    /**
     * Image channel handler: START_RECEIVE and CANCEL_RECEIVE get their own branches, and any
     * other message type is treated as image data.
     */
    MsgHandle<Msg> imageHandle = new MsgHandle<Msg>() {
        @Override
        public void work(Msg msg) {
            if (msg == null) {
                return;
            }
            if (msg.type == JniAOAChannelNative.START_RECEIVE) {
                Log.w("lzqSonar_i", "SONAR_IMAGE \u63a5\u5230Cancel \u53d1Start");
                if (dataStartCallBack != null) {
                    dataStartCallBack.onSuccess();
                }
            } else if (msg.type == JniAOAChannelNative.CANCEL_RECEIVE) {
                // The image channel's cancel reply is answered with a start link command for that
                // channel only; a later START_RECEIVE then fires dataStartCallBack above.
                Log.w("lzqSonar_i", "SONAR_IMAGE \u63a5\u5230Cancel \u53d1Start");
                GcsUsbManager.sendStartLinkCommand(JniAOAChannelNative.SONAR_IMAGE);
            } else if (listener != null) {
                listener.onReceiveImageData(msg.packet);
            }
        }

        @Override
        public void onInit() {

        }

        @Override
        public void free() {

        }

        // Forwards to imageTask.notifyThis, and does nothing until the first image packet has
        // created imageTask.
        @Override
        public void notifyTheMaster() {
            if (imageTask == null) {
                return;
            }
            imageTask.notifyThis();
        }

        @Override
        public void stopTheMasterInmedratily() {

        }
    };

    MsgTask<Msg> contrlTask = null;
    /**
     * Same dispatch as imageHandle for the control channel, but START_RECEIVE fires
     * cmdStartCallBack and data goes to onReceiveContrlData.
     */
    MsgHandle<Msg> contrlHandle = new MsgHandle<Msg>() {
        @Override
        public void work(Msg msg) {
            if (msg == null) {
                return;
            }
            if (msg.type == JniAOAChannelNative.START_RECEIVE) {
                if (cmdStartCallBack != null) {
                    cmdStartCallBack.onSuccess();
                }
            } else if (msg.type == JniAOAChannelNative.CANCEL_RECEIVE) {
                Log.w("lzqSonar", "SONAR_CTRL \u63a5\u5230Cancel \u53d1Start");
                GcsUsbManager.sendStartLinkCommand(JniAOAChannelNative.SONAR_CTRL);
            } else if (listener != null) {
                listener.onReceiveContrlData(msg.packet);
            }
        }

        @Override
        public void onInit() {

        }

        @Override
        public void free() {

        }

        @Override
        public void notifyTheMaster() {
            if (contrlTask == null) {
                return;
            }
            contrlTask.notifyThis();
        }

        @Override
        public void stopTheMasterInmedratily() {
        }
    };

    /**
     * The second argument is the frame kind GcsUsbManager read (1 start, 2 data, 3 failed, 5
     * cancel); it becomes the message type. The worker is created and started only for the first
     * packet. Later packets just join its queue.
     */
    public void receiveImagePatket(byte[] datas, int kind) {
        // The packet is queued before the worker starts, so the worker's first run already finds
        // it waiting.
        imageHandle.addAWork_queue(new Msg(0, datas, kind));

        if (imageTask == null) {
            imageTask = new MsgTask<>();
            imageTask.setConnectHandle(imageHandle);
            imageTask.start();
        }
    }

    public void receiveContrlData(byte[] datas, int kind) {
        contrlHandle.addAWork_queue(new Msg(0, datas, kind));

        if (contrlTask == null) {
            contrlTask = new MsgTask<>();
            contrlTask.setConnectHandle(contrlHandle);
            contrlTask.start();
        }
    }

    /**
     * 发送控制与图像通道的Cancel指令
     */
    public void sendCancel() {
        // Cancels control first, then image; each handler answers a CANCEL_RECEIVE by sending
        // start for its own channel.
        Log.w("lzqSonar", "\u53d1\u9001Cancel-3");
        GcsUsbManager.sendCancelLinkCommand(JniAOAChannelNative.SONAR_CTRL);
        GcsUsbManager.sendCancelLinkCommand(JniAOAChannelNative.SONAR_IMAGE);
    }

    /**
     * 协议头+Payload
     *
     * @param id
     * @param data
     * @param length
     */
    public void sendDataToSonar(byte id, byte[] data, int length) {
        // Eleven-byte header: two fixed bytes, six zero bytes, the id, then the high and low bytes
        // of length. For example, length 300 gives bytes 1 and 44, and only the low 16 bits of
        // length fit.
        byte[] sendSpray = {-86, 85, 0, 0, 0, 0, 0, 0, id, (byte) (length >> 8 & 0xff), (byte) (length & 0xff)};
        int frameLength = length + 11;
        byte[] sender = new byte[frameLength];
        System.arraycopy(sendSpray, 0, sender, 0, 11);
        // With null data the payload stays zeroed; otherwise data must hold at least length bytes
        // or arraycopy throws.
        if (data != null) {
            System.arraycopy(data, 0, sender, 11, length);
        }
        // Every command is prefixed from SONAR_CTRL and frameLength, so it goes out on the control
        // channel; length 300 makes frameLength 311.
        byte[] packet = GcsUsbManager.concat(GcsUsbManager.intToByteArray(JniAOAChannelNative.SONAR_CTRL, frameLength), sender);
        GcsUsbManager.getInstance().send(packet);
        Log.w("lzqSonar", "\u53d1\u9001 " + ByteUtilities.asHex(packet));
    }

    /**
     * Shared by both handlers; while it is null, received image and control payloads are dropped.
     */
    OnDataReceiveListener listener;

    public interface OnDataReceiveListener {
        void onReceiveImageData(byte[] pack);

        void onReceiveContrlData(byte[] pack);
    }

    public void setListener(OnDataReceiveListener listener) {
        this.listener = listener;
    }

    OnSendSonarDataStartCallBack dataStartCallBack;

    public interface OnSendSonarDataStartCallBack {
        public void onSuccess();
    }


    public OnSendSonarCmdStartCallBack getCmdStartCallBack() {
        return cmdStartCallBack;
    }

    public void setCmdStartCallBack(OnSendSonarCmdStartCallBack cmdStartCallBack) {
        this.cmdStartCallBack = cmdStartCallBack;
    }

    public OnSendSonarDataStartCallBack getDataStartCallBack() {
        return dataStartCallBack;
    }

    public void setDataStartCallBack(OnSendSonarDataStartCallBack dataStartCallBack) {
        this.dataStartCallBack = dataStartCallBack;
    }

    OnSendSonarCmdStartCallBack cmdStartCallBack;


    public interface OnSendSonarCmdStartCallBack {
        public void onSuccess();
    }

    protected interface ContrlMsgListener {
        void work();
    }
}
