package com.selvovan.localhttp;

/**
 * @description W4 相机网络请求消息分发
 * <br/>Queues, times out and reports like AP03MessageDispatchUtils, but sends through
 * PVW4CameraHttpUtils / PVW4CameraAOAUtils and notifies PVW4RequestListenerHelper.
 */
public class MessageDispatchUtils extends AP03MessageDispatchUtils {
    private static MessageDispatchUtils sMessageDispatchUtils = new MessageDispatchUtils();

    private MessageDispatchUtils() {
    }

    public static MessageDispatchUtils get() {
        return sMessageDispatchUtils;
    }

    @Override
    protected void showResponse(String response) {
        // Success replies are not shown on the USB manager's message listener.
    }

    @Override
    protected void startHttpRequest(String url) {
        PVW4CameraHttpUtils.get().postRequest(url);
    }

    @Override
    protected void startAOARequest(String url) {
        PVW4CameraAOAUtils.get().postRequestHttp(url);
    }

    @Override
    protected void notifyListeners(int cmdId, int status, String json) {
        PVW4RequestListenerHelper.get().notifyListeners(cmdId, status, json);
    }

}
