/*
 * Sends a request URL through the inherited postRequest and guards it with a 30-second main-thread
 * timeout that resends the same URL, reporting failure after the third timeout. A reply in
 * receiveMessage cancels the timeout, clears the retry count and passes the JSON, keyed by its
 * CmdId, to AP03MessageDispatchUtils. The retry count and current URL live in one eager singleton,
 * so only the most recently posted URL is retried. getDownloadPath separately formats a raw
 * HTTP/1.1 GET request with a Range header.
 */
package com.selvovan.localhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.selvovan.BaseHttpCameraAoaUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AP03CameraAOAUtils extends BaseHttpCameraAoaUtil {
    public static String TAG = "lzqHttp";
    private static final long REQUEST_TIMEOUT_TIME = 30000;
    protected static final int MAX_RETRY_REQUEST_TIMES = 3;
    private static AP03CameraAOAUtils mAP03CameraAOAUtils = new AP03CameraAOAUtils();
    private Handler mRequestTimeoutHandler;
    private RequestTimeoutRunnable mRequestTimeoutRunnable;
    private int mRetryRequestTimes = 0;
    private String mRequestUrl = "";

    protected AP03CameraAOAUtils() {
        // Posting to the main looper means the retry runnable runs on the main thread, whatever
        // thread sent the request.
        mRequestTimeoutHandler = new Handler(Looper.getMainLooper());
        mRequestTimeoutRunnable = new RequestTimeoutRunnable(this);
    }

    public static AP03CameraAOAUtils get() {
        return mAP03CameraAOAUtils;
    }

    @Override
    public String getDownloadPath(String file, String ip, long start, long end) {
        StringBuilder builder = new StringBuilder();
        builder.append("GET ").append(file).append(" HTTP/1.1\r\n");
        builder.append("Host: ").append(ip).append("\r\n");
        // An end of -1 asks for everything from start onward, e.g. start 100 gives "bytes=100-";
        // otherwise both ends are sent, as in "bytes=100-199".
        if (end == -1) {
            builder.append("Range: ").append("bytes=").append(start).append("-\r\n");
        } else {
            builder.append("Range: ").append("bytes=").append(start).append("-").append(end).append("\r\n");
        }

        builder.append("Connection: Keep-Alive").append("\r\n\r\n");
        builder.append("\r\n");
        return builder.toString();
    }

    /**
     * 发送请求url给相机并且等待相机响应
     * <br/>
     *
     * @param url 请求url
     */
    public synchronized void postRequestHttp(String url) {
        // Stored before sending so a timeout can resend it; a newer call replaces the URL that
        // later retries use.
        mRequestUrl = url;
        postRequest(url);
        addRequestTimeout();
    }

    public synchronized void receiveMessage(String response) {
        Logger.w("media---usb json= " + response);
        try {
            // Any reply, even one that then fails to parse, cancels the pending timeout and clears
            // the retry count.
            removeRequestTimeout();
            mRetryRequestTimes = 0;
            JSONObject json = new JSONObject(response);
            if (!TextUtils.isEmpty(response)) {
                dispatch(json.optInt("CmdId"), response);
            }
        } catch (JSONException e) {
            Logger.w("media--- usb JSONException= " + e.getMessage());
            e.printStackTrace();
        }
    }

    protected void dispatch(int cmdId, String response) {
        AP03MessageDispatchUtils.get().updateSuccessMessage(cmdId, response);
    }

    /**
     * Called when the last retry has timed out.
     */
    protected void reportRequestFailure(String url) {
        CmdModel.workNewMediaRequestFailure(url);
    }

    /**
     * 设置请求超时
     */
    public synchronized void addRequestTimeout() {
        if (mRequestTimeoutHandler != null && mRequestTimeoutRunnable != null) {
            // Removing first keeps at most one pending timeout, so each send, retries included,
            // restarts the 30-second window instead of stacking another.
            mRequestTimeoutHandler.removeCallbacks(mRequestTimeoutRunnable);
            mRequestTimeoutHandler.postDelayed(mRequestTimeoutRunnable, REQUEST_TIMEOUT_TIME);
        }

    }

    /**
     * 移除请求超时
     */
    public synchronized void removeRequestTimeout() {
        if (mRequestTimeoutHandler != null && mRequestTimeoutRunnable != null) {
            mRequestTimeoutHandler.removeCallbacks(mRequestTimeoutRunnable);
        }
    }

    private static class RequestTimeoutRunnable implements Runnable {

        private AP03CameraAOAUtils mAp03CameraAOAUtils;

        public RequestTimeoutRunnable(AP03CameraAOAUtils ap03CameraHttpUtils) {
            WeakReference<AP03CameraAOAUtils> weakReference = new WeakReference<>(ap03CameraHttpUtils);
            mAp03CameraAOAUtils = weakReference.get();
        }

        @Override
        public void run() {
            if (mAp03CameraAOAUtils != null) {
                // With a limit of 3, the first and second timeouts raise the count to 1 and 2 and
                // resend; the third reaches 3, clears the count and reports failure, so an
                // unanswered URL is sent three times and fails about 90 seconds after the first
                // send.
                mAp03CameraAOAUtils.mRetryRequestTimes++;
                if (mAp03CameraAOAUtils.mRetryRequestTimes >= MAX_RETRY_REQUEST_TIMES) {
                    mAp03CameraAOAUtils.mRetryRequestTimes = 0;
                    Logger.w("media--- request-times-1= " + mAp03CameraAOAUtils.mRetryRequestTimes);
                    mAp03CameraAOAUtils.reportRequestFailure(mAp03CameraAOAUtils.mRequestUrl);
                    mAp03CameraAOAUtils.removeRequestTimeout();
                } else {
                    Logger.w("media--- request-times-2= " + mAp03CameraAOAUtils.mRetryRequestTimes);
                    // An empty URL is not resent, so the count stays raised and no new timeout is
                    // armed.
                    if (!TextUtils.isEmpty(mAp03CameraAOAUtils.mRequestUrl)) {
                        mAp03CameraAOAUtils.postRequestHttp(mAp03CameraAOAUtils.mRequestUrl);
                    }
                }
            }
        }

    }
}
