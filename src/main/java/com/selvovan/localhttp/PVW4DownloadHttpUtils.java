/*
 * Downloads a file over HTTP with OkHttp and resumes from the local file's length by sending a
 * Range header. startDownload creates the target directory and calls download, which enqueues an
 * asynchronous call. The response body is streamed into the file at the resume offset on OkHttp's
 * thread. Progress for each buffer, and the final success, cancel or timeout, are posted to the
 * main-thread delivery handler. mDownloadCall keeps the latest call so cancelCurrentDownloadTask
 * can cancel it; a cancelled call is reported as cancel, any other failure as timeout.
 */
package com.selvovan.localhttp;

import android.text.TextUtils;
import android.util.Log;

import com.selvovan.base.config.PVW4CameraConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PVW4DownloadHttpUtils extends PVW4DownloadManager {
    private static final String TAG = "PVW4DownloadHttpUtils";

    private final static int CONNECT_TIMEOUT = 60;//设置连接超时时间（单位：秒）
    /**
     * In seconds; a stream that stalls longer than this fails the read and ends up reported as a
     * timeout.
     */
    private final static int READ_TIMEOUT = 100;//设置读取超时时间
    private final static int WRITE_TIMEOUT = 60;

    private final OkHttpClient okHttpClient;
    private static PVW4DownloadHttpUtils mInstance;

    static {
        mInstance = new PVW4DownloadHttpUtils();
    }

    public static PVW4DownloadHttpUtils get() {
        return mInstance;
    }

    private PVW4DownloadHttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().
                //设置读取超时时间
                        readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).
                //设置写的超时时间
                        writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS).
                //设置连接超时时间
                        connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient = builder.build();
    }

    @Override
    public void startDownload(long sourceFileSize, String sourceFileName, String downloadFilePath, String downloadFileName, String range, int downloadId) {
        super.startDownload(sourceFileSize, sourceFileName, downloadFilePath, downloadFileName, range, downloadId);

        downloadDir = downloadFilePath;
        fileName = downloadFileName;

        File dir = new File(downloadDir);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        String url = sourceFileName;

        download(url, downloadDir + fileName, range);
    }


    /**
     * Holds only the most recent call; starting a new download replaces it.
     */
    private Call mDownloadCall;

    /**
     * Synchronized, so concurrent callers cannot interleave building the request and assigning
     * mDownloadCall.
     */
    public synchronized void download(String url, String filePath, String range) {
        // 拿到本地路径，判断本地文件是否存在
        final File file = new File(filePath);
        // The resume offset is the existing file's length, or 0 when no file exists.
        long startPoint = 0;

        if (FileUtil.isFileExist(filePath)) {

            startPoint = file.length();
        }


        if (!url.startsWith("http")) {
            url = PVW4CameraConfig.get().getHttpServerIp() + url;
        }


        // "0-0" or an empty range requests everything from the offset on, so 500 bytes on disk
        // give "bytes=500-". Otherwise the start is shifted by the bytes on disk: "1000-4999" with
        // 200 saved gives "bytes=1200-4999".
        String Range = null;
        if (TextUtils.isEmpty(range) || "0-0".equalsIgnoreCase(range)) {
            Range = "bytes=" + startPoint + "-";
        } else {
            long start = 0;
            long end = 0;
            if (!TextUtils.isEmpty(range)) {
                String[] splitRange = range.split("-");
                start = Long.parseLong(splitRange[0]);
                end = Long.parseLong(splitRange[1]);
                Log.e(TAG, "postRequest: offset->"+range+" start->"+start+"-"+splitRange[0]+" end->"+end+"-"+splitRange[1]);
            }
            Range = "bytes=" + (start + startPoint) + "-" + end;
        }
        Log.e(TAG, "postRequest: " + url + " file_length->" + startPoint + " head->" + Range);
        Request request = new Request.Builder()
                // 确定下载的范围，添加此头，则服务器就可以跳过已经下载好的部分
                .url(url)
                .addHeader("Range", Range)
                .build();

        // Effectively final copy, so the callback can use it as the seek position and progress
        // base.
        long finalStartPoint = startPoint;

        mDownloadCall = okHttpClient.newCall(request);
        mDownloadCall.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + e.getMessage());
                // isCanceled separates a cancel from a network error.
                if (call.isCanceled()) {
                    PVW4DownloadHelper.getInstance().getDelivery().post(() -> handleDownloadMessageCancel());
                }else {
                    PVW4DownloadHelper.getInstance().getDelivery().post(() -> handleDownloadMessageTimeout());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(TAG, "onResponse: " + response.code());

                InputStream is = null;
                byte[] buf = new byte[1024 * 4];
                int len = 0;
                RandomAccessFile randomAccessFile = null;
                BufferedInputStream bufferedInputStream = null;
                try {
                    // contentLength counts only the bytes in this response; OkHttp gives -1 when
                    // it is unknown.
                    long contentLength = response.body().contentLength();
                    Log.e(TAG, "onResponse:contentLength " + contentLength);
                    is = response.body().byteStream();
                    bufferedInputStream = new BufferedInputStream(is);
                    randomAccessFile = new RandomAccessFile(file, "rwd");
                    // 前面已经下载的长度
                    randomAccessFile.seek(finalStartPoint);

                    Log.e(TAG, "onResponse:startPoint  " + finalStartPoint);
                    long sum = finalStartPoint;
                    // With 500 bytes on disk and a 1500-byte body, the total is 2000, and 1000
                    // bytes later progress is 1500 / 2000 = 0.75. An unknown length at offset 0
                    // gives -1, which is clamped to 1.
                    long total = contentLength + finalStartPoint;
                    if (total <= 0){
                        total =1;
                    }

                    Log.e(TAG, "onResponse sum: "+sum );
                    Log.e(TAG, "onResponse total: "+contentLength );

                    // Progress is posted once per read of up to 4096 bytes and is not capped at 1.
                    while ((len = bufferedInputStream.read(buf)) != -1) {
                        randomAccessFile.write(buf, 0, len);
                        sum += len;
                        float progress = sum * 1.0f / total;
                        Log.e(TAG, "onResponse:progress "+ progress);
                        PVW4DownloadHelper.getInstance().getDelivery().post(() -> handleDownloadingMessage(progress));
                   }
                    Log.e(TAG, "onResponse:success--- "+ call.isCanceled() );
                    // Reached once the stream hits end of input without an exception.
                    PVW4DownloadHelper.getInstance().getDelivery().post(() -> handleDownloadMessageSuccess());
                } catch (Exception e) {
                    Log.e(TAG, "onResponse:error-e- "+ e.getMessage() + " ---state- "+ call.isCanceled());
                    // An exception during the read loop, including the one a cancel causes, is
                    // sorted into cancel or timeout the same way as onFailure.
                    if (call.isCanceled()) {
                        PVW4DownloadHelper.getInstance().getDelivery().post(() -> handleDownloadMessageCancel());
                    }else {
                        PVW4DownloadHelper.getInstance().getDelivery().post(() -> handleDownloadMessageTimeout());
                    }
                } finally {
                    // The streams and the file are closed whatever the outcome; an error while
                    // closing the raw stream is ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                }
            }
        });
    }

    /*
     * 取消任务
     * */
    @Override
    public void cancelCurrentDownloadTask(boolean isDeleteFile) {
        super.cancelCurrentDownloadTask(isDeleteFile);
        // Cancels only a call that has started and is not already cancelled; OkHttp then reports
        // the cancel through onFailure or the read loop.
        if (mDownloadCall != null && mDownloadCall.isExecuted() && !mDownloadCall.isCanceled()) {
            mDownloadCall.cancel();
        }
        if (isDeleteFile) {
            // Builds the path the same way startDownload did, from downloadDir and fileName.
            File file = new File(downloadDir + fileName);
            if (file.exists()){
                file.delete();
            }
        }
    }

}
