/*
 * Queues HTTP GET requests and sends them as raw request text over the USB accessory link.
 * postRequest and postDownloadRequest wrap a URL in a Request. On the first call they create and
 * start one MsgTask bound to msgHandle, and every call enqueues the Request. msgHandle.work then
 * builds the text and sends it through GcsUsbManager behind an intToByteArray header, while
 * subclasses supply the ranged download text. notify_success and notify_failed both only reach
 * msgTask.notifyThis, and cancelDownloadRequest sends a header-only packet outside the queue.
 */
package com.selvovan;

import android.util.Log;

import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.HttpUsbManager;
import com.selvovan.gcs.usb2.MsgHandle;
import com.selvovan.gcs.usb2.MsgTask;
import com.selvovan.localhttp.entity.Request;
import com.selvovan.natives.JniAOAChannelNative;

import org.xutils.common.Callback;

abstract public class BaseHttpCameraAoaUtil {
    public static String TAG = "lzqHttp";
    /**
     * Stays null until the first post; both post methods create it while holding this object's
     * lock, so one instance starts at most one task.
     */
    MsgTask<Request> msgTask = null;

    public static final String HOST = "192.168.1.10";
    /**
     * Prefixed only to plain request paths; download URLs reach getDownloadPath exactly as given.
     */
    public static final String urlHead = "http://" + HOST + "/";

    /**
     * Turns each queued Request into raw HTTP text, puts the header bytes from
     * intToByteArray(10080, text length in bytes) in front, and sends it. Plain requests switch to low
     * speed and downloads to high speed.
     */
    MsgHandle<Request> msgHandle = new MsgHandle<Request>() {
        @Override
        public void work(Request req) {
            Log.w("lzqHttp", "=============== 新启动一个任务 =============");
            if (req != null) {
                if (!req.isDownLoad) {
                    Log.w("lzqHttp", " 发送一个请求");
                    // The request line carries the absolute URL, so url "a" appears as urlHead +
                    // "a" in the GET line.
                    String data = getPath(urlHead + req.url, HOST);
                    Log.e(TAG, "postRequest: " + urlHead + req.url + " \npath: " + data);

                    // The length is the byte count in the platform default charset, which can
                    // exceed the character count for non-ASCII text; the body below is encoded the
                    // same way, so the two agree.
                    byte[] cmdBytes = GcsUsbManager.intToByteArray(JniAOAChannelNative.HTTP, data.getBytes().length);
                    HttpUsbManager.getInstance().setLowSpeed();
                    GcsUsbManager.getInstance().send(GcsUsbManager.concat(cmdBytes, data.getBytes()));
                    try {
                        // Pauses the worker 70 ms after each plain request before it can take the
                        // next one; an interrupt only prints the trace and work returns normally.
                        Thread.sleep(70);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {

                    Log.w("lzqHttp", " 发送一个下载 request:" + req.toString());
                    String data = getDownloadPath(req.url, HOST, req.startPoint, req.endPoint);
                    byte[] cmdBytes = GcsUsbManager.intToByteArray(JniAOAChannelNative.HTTP, data.getBytes().length);
                    HttpUsbManager.getInstance().setHighSpeed();
                    byte[] byteResult = GcsUsbManager.concat(cmdBytes, data.getBytes());
                    Log.w("lzqHttp", " 发送一个下载:" + new String(byteResult));
                    GcsUsbManager.getInstance().send(byteResult);
                }
            }
        }

        @Override
        public void free() {
            msgHandle.queue.clear();
        }

        @Override
        public void notifyTheMaster() {
            // The handle can be notified before any post has created the task, hence the null
            // check.
            if (msgTask != null) {
                msgTask.notifyThis();
            }
        }

        @Override
        public void stopTheMasterInmedratily() {
            if (msgTask != null) {
                msgTask.interrupt();
            }
        }

        @Override
        public void onInit() {

        }
    };

    /**
     * Registers a callback on the shared HttpUsbManager whose methods all do nothing.
     */
    public BaseHttpCameraAoaUtil() {
        //http回掉
        HttpUsbManager.getInstance().setCommonCallback(new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object callback) {

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Synchronized like postDownloadRequest, so lazy task creation and enqueueing from two threads
     * cannot start two tasks.
     */
    synchronized public void postRequest(String url) {
        Request request = new Request();
        request.isDownLoad = false;
        request.url = url;
        Log.w("lzqHttp_1", " postRequest 来了一个新请求 ");
        if (msgTask == null) {
            msgTask = new MsgTask<>();
            msgTask.setConnectHandle(msgHandle);
            msgTask.start();
        }
        msgHandle.addAWork_queue(request);
    }

    synchronized public void postDownloadRequest(String url, long start, long end) {
        Log.w("lzqHttp_1", "postDownloadRequest 添加一个下载任务 url:" + url);
        Request request = new Request();
        request.isDownLoad = true;
        request.url = url;
        request.startPoint = start;
        request.endPoint = end;
        if (msgTask == null) {
            msgTask = new MsgTask<>();
            msgTask.setConnectHandle(msgHandle);
            msgTask.start();
        }
        msgHandle.addAWork_queue(request);
    }

    public void notify_success() {
        if (msgHandle != null)
            msgHandle.notifyTheMaster();
    }

    public void notify_failed() {
        if (msgHandle != null)
            msgHandle.notifyTheMaster();
    }

    //cancel 的格式 和requese完全一样
    public void cancelDownloadRequest() {
        // Returns without sending anything unless the connection type is 2.
        if (GCSConnectionManager.ConnectionType.getCurrentType() != 2) return;
        byte[] cmdBytes = GcsUsbManager.intToByteArray(JniAOAChannelNative.HTTP, 0);
        // Byte 2 of the zero-length header is overwritten with the code of the letter C, and no
        // body follows.
        cmdBytes[2] = new String("C").getBytes()[0];
        Log.w("lzqHttp", "发送Cancel-1");
        GcsUsbManager.getInstance().send(cmdBytes);
    }

    /**
     * Builds a minimal request with one Host header; for example getPath("x/a", "h") returns "GET
     * x/a HTTP/1.1\r\nHost: h\r\n\r\n", where the empty line ends the headers.
     */
    public String getPath(String url, String host) {
        StringBuilder path = new StringBuilder();
        path.append("GET ");
        path.append(url);
        path.append(" HTTP/1.1");
        path.append("\r\n");
        path.append("Host: ");
        path.append(host);
        path.append("\r\n");
        path.append("\r\n");
        return path.toString();
    }

    /**
     * Must return complete request text; work sends it unchanged behind the same header, with
     * start and end passed through as given.
     */
    public abstract String getDownloadPath(String url, String host, long start, long end);

}
