/*
 * Downloads a file over a USB accessory link: startDownload asks a camera helper to send the file
 * from a resume offset, and receiveIO writes the data chunks it is handed into the local file. The
 * helper is PVW4CameraAOAUtils or AP03CameraAOAUtils, chosen by connection type. setContentLength
 * must run before a response's chunks arrive; receiveIO drops data while the expected total is
 * zero. A main-looper handler runs a 5-second inactivity watchdog that is rearmed by each written
 * chunk. On timeout it cancels the request and retries through onSendStartCallBack, or ends the
 * task after MAX_FOLLOW_UPS. A one-second Timer posts progress to the shared delivery handler and
 * shares the byte counters with receiveIO.
 */
package com.selvovan.localhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.selvovan.base.config.PVW4CameraConfig;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.HttpUsbManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Timer;
import java.util.TimerTask;

public class PVW4DownloadAOAUtils extends PVW4DownloadManager {
    /**
     * Expected final file size for the current response; zero means no transfer is active, so
     * receiveIO ignores chunks and completion resets it to zero.
     */
    private long mCurrentContentTotalLength = 0;
    private long mCurrentContentLength = 0;//已经下载的长度
    private long mCurrentContentRemainLength = 0;//当前片段全部的长度

    private static final String TAG = "lzqPVW4DownloadAOAUtils";

    /**
     * Watchdog delay in milliseconds: if no chunk is written within 5000 ms of the last one,
     * TimeoutRunnable runs.
     */
    public static final int TIMEOUT_TIMES = 5 * 1000;
    /**
     * Reset to zero on every written chunk, so it counts only consecutive timeouts.
     */
    private int mFollowUpTimes = 0;//超时重发次数

    private TimeoutRunnable mTimeoutRunnable;
    private File downloadFile;
    private RandomAccessFile randomAccessFile;
    private static PVW4DownloadAOAUtils mInstance;
    /**
     * Bound to the main looper, so the watchdog and delayed retries run on the main thread;
     * cancelCurrentDownloadTask clears everything queued on it.
     */
    private static Handler mHandler;

    /**
     * Size of the last chunk, also read by the progress Timer thread.
     */
    private int currentReceiveLength;


    static {
        mInstance = new PVW4DownloadAOAUtils();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static PVW4DownloadAOAUtils get() {
        return mInstance;
    }

    private PVW4DownloadAOAUtils() {
        mTimeoutRunnable = new TimeoutRunnable();
    }

    /**
     * Each firing increments mFollowUpTimes. At MAX_FOLLOW_UPS it resets the count and ends the
     * task with the partial file deleted. Otherwise it sets retryWaitTime to count × 800 ms (the
     * second timeout gives 1600 ms), registers onSendStartCallBack and then cancels the
     * outstanding request, so the callback's onCancel schedules the retry.
     */
    private class TimeoutRunnable implements Runnable {
        @Override
        public void run() {
            Log.e(TAG, "run: 11111 cancel");
            ++mFollowUpTimes;
            if (mFollowUpTimes >= MAX_FOLLOW_UPS) {
                mFollowUpTimes = 0;
                if (GCSConnectionManager.ConnectionType.DEVICE == GCSConnectionManager.ConnectionType.W4) {
                    currentDownloadTaskTimeout(true);
                } else {
                    currentDownloadTaskTimeout(true);
                }
            } else {
                if (GCSConnectionManager.ConnectionType.DEVICE == GCSConnectionManager.ConnectionType.W4) {
                    retryWaitTime = mFollowUpTimes * 800;
                    HttpUsbManager.getInstance().addOnSendStartCallBack(onSendStartCallBack);
                    PVW4CameraAOAUtils.get().cancelDownloadRequest();
                } else {
                    retryWaitTime = mFollowUpTimes * 800;
                    HttpUsbManager.getInstance().addOnSendStartCallBack(onSendStartCallBack);
                    AP03CameraAOAUtils.get().cancelDownloadRequest();
                }
            }

        }
    }

    /**
     * Whatever the outcome, it unregisters itself; only onCancel does more, posting cancel
     * handling to the delivery handler.
     */
    HttpUsbManager.OnSendStartCallBack onCancelCallBack = new HttpUsbManager.OnSendStartCallBack() {
        @Override
        public void onSuccess() {
            Log.e(TAG, "--->onSuccess-down-success");
            HttpUsbManager.getInstance().removeOnSendStartCallBack(onCancelCallBack);
        }

        @Override
        public void onFailed() {
            Log.e(TAG, "--->onFailed-down-success");
            HttpUsbManager.getInstance().removeOnSendStartCallBack(onCancelCallBack);
        }

        @Override
        public void onCancel() {
            Log.e(TAG, "--->onCancel-down-success");
            PVW4DownloadHelper.getInstance().getDelivery().post(() -> handleDownloadMessageCancel());
            HttpUsbManager.getInstance().removeOnSendStartCallBack(onCancelCallBack);
        }
    };

    /**
     * Whether the progress Timer is running for the current response; setContentLength clears it
     * so the next chunk starts a fresh Timer.
     */
    private boolean isStart = false;

    @Override
    public void startDownload(long sourceFileSize, String sourceFileName, String downloadFilePath, String downloadFileName, String range, int downloadId) {
        super.startDownload(sourceFileSize, sourceFileName, downloadFilePath, downloadFileName, range, downloadId);

        downloadDir = downloadFilePath;
        fileName = downloadFileName;

        File dir = new File(downloadDir);
        String filePath = downloadDir + fileName;
        Log.e(TAG, "startDownload: " + downloadDir + fileName);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String url = sourceFileName;

        if (!url.startsWith("http")) {
            url = PVW4CameraConfig.get().getHttpServerIp() + url;
        }
        downloadFile = new File(filePath);
        mCurrentContentLength = 0;
        // Resumes from the bytes already on disk; a file larger than a known source size (6000
        // bytes against 5000) is deleted and the download restarts at 0, while a size of 0 or less
        // skips this check.
        if (FileUtil.isFileExist(filePath)) {
            mCurrentContentLength = downloadFile.length();
            if (sourceFileSize > 0 && mCurrentContentLength > sourceFileSize) {
                downloadFile.delete();
                mCurrentContentLength = 0;
            }
            Log.e(TAG, "startDownload: mCurrentContentLength->" + mCurrentContentLength);
        }
        // This branch ignores range and always asks from the resume offset to the end.
        if (GCSConnectionManager.ConnectionType.DEVICE == GCSConnectionManager.ConnectionType.W4) {
            PVW4CameraAOAUtils.get().postDownloadRequest(url, mCurrentContentLength, -1);
        } else {
            // "0-0" or an empty range means no explicit range: request from the resume offset to
            // the end (-1). Otherwise the start of "start-end" is shifted by the bytes on disk. For
            // example, "1000-4999" with 200 bytes saved asks for 1200 to 4999.
            if (TextUtils.isEmpty(range) || "0-0".equalsIgnoreCase(range)) {
                AP03CameraAOAUtils.get().postDownloadRequest(url, mCurrentContentLength, -1);
            } else {
                long start = 0;
                long end = 0;
                if (!TextUtils.isEmpty(range)) {
                    String[] splitRange = range.split("-");
                    start = Long.parseLong(splitRange[0]);
                    end = Long.parseLong(splitRange[1]);
                }
                AP03CameraAOAUtils.get().postDownloadRequest(url, start + mCurrentContentLength, end);

            }
        }
        // Arms the watchdog for the first chunk; receiveIO rearms it after each write.
        mHandler.postDelayed(mTimeoutRunnable, TIMEOUT_TIMES);
    }

    /**
     * Zeroing the total makes receiveIO drop any late chunks. Unlike cancelCurrentDownloadTask, it
     * leaves the handler's queued callbacks in place.
     */
    @Override
    public void currentDownloadTaskTimeout(boolean isDeleteFile) {
        super.currentDownloadTaskTimeout(isDeleteFile);
        mCurrentContentTotalLength = 0;
        try {
            if (randomAccessFile != null) {
                randomAccessFile.close();
                randomAccessFile = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (GCSConnectionManager.ConnectionType.DEVICE == GCSConnectionManager.ConnectionType.W4) {
            PVW4CameraAOAUtils.get().cancelDownloadRequest();
        } else {
            AP03CameraAOAUtils.get().cancelDownloadRequest();
        }
        timerCancel();
        if (isDeleteFile) {
            if (downloadFile != null && downloadFile.exists()) {
                downloadFile.delete();
            }
        }
    }

    @Override
    public void cancelCurrentDownloadTask(boolean isDeleteFile) {
        super.cancelCurrentDownloadTask(isDeleteFile);
        Log.e(TAG, "cancelCurrentDownloadTask: --------------------------");
        mCurrentContentTotalLength = 0;
        // Drops the watchdog and any delayed retry posted by onSendStartCallBack, so neither can
        // restart the task after cancelling.
        mHandler.removeCallbacksAndMessages(null);
        try {
            if (randomAccessFile != null) {
                randomAccessFile.close();
                randomAccessFile = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (GCSConnectionManager.ConnectionType.DEVICE == GCSConnectionManager.ConnectionType.W4) {
            PVW4CameraAOAUtils.get().cancelDownloadRequest();
        } else {
            AP03CameraAOAUtils.get().cancelDownloadRequest();
        }
        timerCancel();
        if (isDeleteFile) {
            if (downloadFile != null && downloadFile.exists()) {
                downloadFile.delete();
            }
        }
    }


    private Timer timer_speed;

    /**
     * A cancelled Timer cannot be rescheduled; receiveIO builds a new one when isStart is false.
     */
    private void timerCancel() {
        if (timer_speed != null) {
            timer_speed.cancel();
        }
    }

    /**
     * Deleting first means the restarted download begins at offset 0; with false, the next
     * startDownload resumes from the file's length.
     */
    @Override
    protected void retryDownloadCurrentTask(boolean isDeleteFile) {
        Log.e(TAG, "retryDownloadCurrentTask: " + isDeleteFile);
        if (isDeleteFile) {
            if (downloadFile != null && downloadFile.exists()) {
                downloadFile.delete();
            }
        }
        super.retryDownloadCurrentTask(isDeleteFile);
    }

    /**
     * contentLength is what this response will send, and the total adds the bytes already on disk:
     * with 2000 saved and 3000 announced, the total is 5000. Any running progress Timer is stopped
     * here.
     */
    public void setContentLength(long contentLength) {
        isStart = false;
        if (timer_speed != null) {
            timer_speed.cancel();
        }
        mCurrentContentRemainLength = contentLength;
        mCurrentContentTotalLength = mCurrentContentRemainLength + mCurrentContentLength;
        Log.e(TAG, "setContentLength: mCurrentContentLength-> " + mCurrentContentTotalLength);
        Log.e(TAG, "startDownload: mCurrentContentRemainLength-> " + mCurrentContentRemainLength);
    }


    public void receiveIO(byte[] data) {
        // No announced response, or the transfer already finished or ended, so the chunk is
        // dropped.
        if (mCurrentContentTotalLength == 0) {
            return;
        }
        // An announced length of zero or less restarts the task with the file deleted.
        if (mCurrentContentRemainLength <= 0) {
            retryDownloadCurrentTask(true);
            return;
        }

        currentReceiveLength = data.length;
        try {
            // Opened once per response, in "rwd" mode so content reaches storage on each write,
            // and positioned after the existing bytes so chunks append.
            if (randomAccessFile == null) {
                randomAccessFile = new RandomAccessFile(downloadFile, "rwd");
                randomAccessFile.seek(mCurrentContentLength);
            }
            // The count grows before the check; a chunk that would overrun the total (4500 of 5000
            // plus 1000) is not written and does not rearm the watchdog.
            mCurrentContentLength += currentReceiveLength;
            if (mCurrentContentTotalLength < mCurrentContentLength) {
                return;
            }
            // Every accepted chunk clears the retry count and pushes the watchdog another 5 s out.
            mFollowUpTimes = 0;
            mHandler.removeCallbacks(mTimeoutRunnable);
            mHandler.postDelayed(mTimeoutRunnable, TIMEOUT_TIMES);
            randomAccessFile.write(data);
            if (isStart) {
                Log.e(TAG, "receiveIO-isStart");
            } else {
                isStart = true;
                // Fires immediately and then every second on the Timer's own thread; UI-facing
                // progress is posted to the delivery handler.
                timer_speed = new Timer();
                timer_speed.schedule(new TimerTask() {
                    int count = 0;

                    @Override
                    public void run() {
                        Log.e(TAG, "run: " + currentReceiveLength);
                        // Counts consecutive ticks whose last chunk length is zero; the eleventh
                        // such tick restarts the task with the file deleted.
                        if (currentReceiveLength == 0) {
                            count++;
                            if (count > 10) {
                                count = 0;
                                Log.e(TAG, "run: 222222 cancel");
                                retryDownloadCurrentTask(true);
                            }
                        } else {
                            count = 0;
                        }

                        PVW4DownloadHelper.getInstance().getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                // The total is clamped to 1 to avoid dividing by zero, and
                                // progress is capped at 1: 2500 of 5000 gives 0.5.
                                long total = mCurrentContentTotalLength;
                                if (total <= 0) {
                                    total = 1;
                                }
                                float progress = Math.min(mCurrentContentLength * 1.0F / total, 1f);
                                handleDownloadingMessage(progress);
                            }
                        });
                    }
                }, 0, 1000);
            }

            // An exact match completes the download. The total is zeroed so stray chunks are
            // ignored, the watchdog and Timer stop, success is posted, and the file is closed so
            // the next response opens a fresh handle.
            if (mCurrentContentTotalLength == mCurrentContentLength) {
                mCurrentContentTotalLength = 0;
                mHandler.removeCallbacks(mTimeoutRunnable);
                Log.e(TAG, "receiveIO: timer_speed != null -> " + (timer_speed != null));
                if (timer_speed != null) {
                    timer_speed.cancel();
                }
                PVW4DownloadHelper.getInstance().getDelivery().post(() -> handleDownloadMessageSuccess());

                if (randomAccessFile != null) {
                    randomAccessFile.close();
                    randomAccessFile = null;
                    Log.e(TAG, "receiveIO: close");
                }


            }
        } catch (IOException e) {
            // An I/O failure is reported as a timeout and the progress Timer stops.
            Log.e(TAG, "receiveIO: " + e.getMessage());
            PVW4DownloadHelper.getInstance().getDelivery().post(() -> handleDownloadMessageTimeout());
            if (timer_speed != null) {
                timer_speed.cancel();
            }
        }

    }


    /**
     * Delay in milliseconds before a retry, set by TimeoutRunnable from the timeout count.
     */
    int retryWaitTime = 0;

    /**
     * Registered by TimeoutRunnable just before it cancels the request. onFailed retries at once,
     * while onCancel retries after retryWaitTime; both keep the partial file. It removes itself,
     * so each registration fires once.
     */
    HttpUsbManager.OnSendStartCallBack onSendStartCallBack = new HttpUsbManager.OnSendStartCallBack() {
        @Override
        public void onSuccess() {
            Log.e(TAG, "--->onSuccess-timeOut-success");
            HttpUsbManager.getInstance().removeOnSendStartCallBack(onSendStartCallBack);
        }

        @Override
        public void onFailed() {
            Log.e(TAG, "--->onFailed-timeOut-success");
            retryDownloadCurrentTask(false);
            HttpUsbManager.getInstance().removeOnSendStartCallBack(onSendStartCallBack);
        }

        @Override
        public void onCancel() {
            Log.e(TAG, "--->onCancel-timeOut-success");
            Log.e(TAG, "onCancel-timeOut-success: " + retryWaitTime);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryDownloadCurrentTask(false);
                }
            }, retryWaitTime);
            HttpUsbManager.getInstance().removeOnSendStartCallBack(onSendStartCallBack);
        }
    };


}
