/*
 * Tracks each command id as a Handler message whose what is the id: sending a request schedules a
 * 10-second timeout message, and a later success or failure replaces it and jumps to the front of
 * the queue. Every delivered message, whatever its status, goes through handleMessage to
 * AP03RequestHelper with its text trimmed or as an empty string. Requests go out over AOA after a
 * 300 ms delay when the USB2 connection type is active, otherwise straight over HTTP. One eager
 * singleton owns the handler, so all ids share one queue.
 */
package com.selvovan.localhttp;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;

/**
 * @description 相机网络请求消息分发
 */
public class AP03MessageDispatchUtils {
    private static final String TAG = "AP03MessageDispatch";
    public static final int MESSAGE_STATUS_TIME_OUT = 0;
    public static final int MESSAGE_STATUS_SUCCESS = 1;
    public static final int MESSAGE_STATUS_FAILED = 2;
    private final HandleMessageHandler mHandler;
    private static final int DELAY_TIME = 10 * 1000;
    private static AP03MessageDispatchUtils sMessageDispatchUtils = new AP03MessageDispatchUtils();

    protected AP03MessageDispatchUtils() {
        // The no-argument Handler binds to the Looper of the thread that creates the singleton,
        // which is where handleMessage and the delayed AOA sends run.
        mHandler = new HandleMessageHandler();
    }

    public static AP03MessageDispatchUtils get() {
        return sMessageDispatchUtils;
    }

    /**
     * 消息不存在的时候添加消息并且发送请求
     * <br/> <br/>
     * 单个消息单个通信，十秒没有回调则超时处理<br/><br/>
     *
     * @param cmdModel 消息实体
     */
    public void addNewMessage(CmdModel cmdModel) {
        // A pending message for the same id means a request is already in flight, so the call does
        // nothing, not even a send.
        if (!mHandler.hasMessages(cmdModel.CMD_ID)) {
            Message message = mHandler.obtainMessage();
            message.what = cmdModel.CMD_ID;
            message.arg1 = MESSAGE_STATUS_TIME_OUT;
            mHandler.sendMessageDelayed(message, DELAY_TIME);
            startRequestByCmdId(cmdModel.URL);
        }
    }

    /**
     * 移除已存在的同id消息后重新添加消息并且发送请求
     * <br/> <br/>
     * 单个消息多次通信，每次重新计算十秒超时<br/><br/>
     *
     * @param cmdModel 消息实体
     */
    public void addRepeatMessage(CmdModel cmdModel) {
        //添加消息
        if (mHandler.hasMessages(cmdModel.CMD_ID)) {
            mHandler.removeMessages(cmdModel.CMD_ID);
        }

        // Any older timeout for this id was dropped above, so the 10 seconds restart from this
        // send.
        Message message = mHandler.obtainMessage();
        message.what = cmdModel.CMD_ID;
        message.arg1 = MESSAGE_STATUS_TIME_OUT;
        mHandler.sendMessageDelayed(message, DELAY_TIME);
        startRequestByCmdId(cmdModel.URL);
    }

    /**
     * 只发送请求，不添加超时消息
     *
     * @param cmdModel 消息实体
     */
    public void addOnceMessage(CmdModel cmdModel) {
        // No timeout is queued, so listeners hear about this id only if a reply arrives.
        startRequestByCmdId(cmdModel.URL);
    }

    /**
     * 更新组装成功消息
     * <br/><br/>
     *
     * @param msgId    消息id
     * @param response 消息内容
     */
    public void updateSuccessMessage(final int msgId, final String response) {
        Log.e(TAG, "updateSuccessMessage: " + msgId + "->" + response);

        // Removing the pending timeout first stops a timeout from being delivered later for a
        // request that has already succeeded.
        if (mHandler.hasMessages(msgId)) {
            mHandler.removeMessages(msgId);

        }

        Message message = mHandler.obtainMessage();
        message.what = msgId;
        message.arg1 = MESSAGE_STATUS_SUCCESS;
        if (!TextUtils.isEmpty(response)) {
            message.obj = response;
            showResponse(response);
        }
        // Front of the queue so the result is handled ahead of messages already waiting.
        mHandler.sendMessageAtFrontOfQueue(message);
    }

    /**
     * 更新组装失败消息
     * <br/><br/>
     *
     * @param msgId   消息id
     * @param message 消息内容
     */
    public void updateFailedMessage(int msgId, String message) {
        if (mHandler.hasMessages(msgId)) {
            mHandler.removeMessages(msgId);
        }
        Message msg = mHandler.obtainMessage();
        msg.what = msgId;
        msg.arg1 = MESSAGE_STATUS_FAILED;
        if (!TextUtils.isEmpty(message)) {
            msg.obj = message;
        }

        mHandler.sendMessageAtFrontOfQueue(msg);
    }

    /**
     * Shows a non-empty success reply on the USB manager's message listener.
     */
    protected void showResponse(String response) {
        GcsUsbManager.getInstance().listener.onMsg("获取相机模式111："+response);
    }

    /**
     * 根据消息id开始通信
     *
     * @param url url
     */
    private void startRequestByCmdId(String url) {
        Log.e(TAG, "startRequestByCmdId: " + url);
        // 连接类型为2时走aoa请求，否则走http请求
        if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
            // The AOA send runs on the handler's thread 300 ms later; the caller's 10-second
            // timeout, if any, was already queued before this.
            mHandler.postDelayed(() -> startAOARequest(url), 300);
        } else {
            startHttpRequest(url);
        }
    }

    /**
     * 开始http请求
     *
     * @param url url
     */
    protected void startHttpRequest(String url) {
        AP03CameraHttpUtils.get().postRequest(url);
    }

    /**
     * 开始aoa请求
     *
     * @param url url
     */
    protected void startAOARequest(String url) {
        AP03CameraAOAUtils.get().postRequestHttp(url);
    }

    /**
     * Hands a timeout, success or failure for a command id to the listeners.
     */
    protected void notifyListeners(int cmdId, int status, String json) {
        AP03RequestHelper.get().notifyListeners(cmdId, status, json);
    }

    private class HandleMessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Timeout messages carry no obj, so they reach the helper as an empty string with
            // status MESSAGE_STATUS_TIME_OUT.
            if (msg.obj != null && !TextUtils.isEmpty((String) msg.obj)) {
                notifyListeners(msg.what, msg.arg1, ((String) msg.obj).trim());
            } else {
                notifyListeners(msg.what, msg.arg1, "");
            }
        }

    }

}
