package com.selvovan.localhttp;

/**
 * Sends camera requests over AOA like AP03CameraAOAUtils, with its own timer and retry count, but
 * hands replies to MessageDispatchUtils.
 */
public class PVW4CameraAOAUtils extends AP03CameraAOAUtils {
    private static PVW4CameraAOAUtils mPVW4CameraAOAUtils = new PVW4CameraAOAUtils();

    private PVW4CameraAOAUtils() {
    }

    public static PVW4CameraAOAUtils get() {
        return mPVW4CameraAOAUtils;
    }

    @Override
    protected void dispatch(int cmdId, String response) {
        MessageDispatchUtils.get().updateSuccessMessage(cmdId, response);
    }

    @Override
    protected void reportRequestFailure(String url) {
        // Nothing here: the dispatcher's own timeout reports the failure.
    }
}
