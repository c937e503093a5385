package com.selvovan.localhttp;

/**
 * Sends camera CGI requests like PVW4CameraHttpUtils, with its own OkHttpClient, and routes the
 * replies to AP03MessageDispatchUtils by CmdId. The camera answers at the same configured address;
 * paths in AP03CameraParams have no leading slash either.
 */
public class AP03CameraHttpUtils extends PVW4CameraHttpUtils {

    private static AP03CameraHttpUtils mAP03CameraHttpUtilsInstance = new AP03CameraHttpUtils();

    public static AP03CameraHttpUtils get() {
        return mAP03CameraHttpUtilsInstance;
    }

    private AP03CameraHttpUtils() {
    }

    @Override
    protected void dispatch(int cmdId, String res) {
        AP03MessageDispatchUtils.get().updateSuccessMessage(cmdId, res);
    }

}
