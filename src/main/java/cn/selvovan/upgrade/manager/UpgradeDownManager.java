/*
 * Downloads a file over HTTP from a given byte offset and writes the body into a local file at
 * that same offset, so an interrupted download can be resumed. One shared instance builds a fresh
 * OkHttp client and Retrofit service for each startDown call. Progress reaches the caller's
 * listener through a DownloadInterceptor. The subscription is kept in mDisposable, which cancel
 * disposes; each startDown overwrites it, so cancel only stops the latest download. getBasUrl and
 * saveFile are standalone helpers.
 */
package cn.selvovan.upgrade.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.selvovan.base.net.download.DownloadManager;
import com.selvovan.base.net.download.DownloadService;
import com.selvovan.base.net.download.downlistener.DownloadInterceptor;
import com.selvovan.base.net.download.downlistener.DownloadProgressListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class UpgradeDownManager {
    /**
     * volatile lets the double-checked lazy creation in getDownloadManager publish a fully built
     * instance.
     */
    private volatile static UpgradeDownManager sUpgradeDownManager;
    private Disposable mDisposable;
    private Handler mHandler;
    private UpgradeDownManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static UpgradeDownManager getDownloadManager() {
        if (sUpgradeDownManager == null) {
            // The lock is the DownloadManager class object; only the second null check, made under
            // it, decides creation.
            synchronized (DownloadManager.class) {
                if (sUpgradeDownManager == null) {
                    sUpgradeDownManager = new UpgradeDownManager();
                }
            }
        }
        return sUpgradeDownManager;
    }

    public void startDown(long start, String flag,File file,DownloadProgressListener listener) {
        /***
         * 开始
         */
        DownloadInterceptor interceptor = new DownloadInterceptor(listener);

        // Retrofit needs a base URL ending in '/', so only scheme, host and slash are taken; the
        // full flag goes to the download call.
        String url = getBasUrl(flag);
        // Connection retries are off and each phase times out after 10 seconds, so a stall
        // surfaces as an error instead of hanging.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(false)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        DownloadService service = retrofit.create(DownloadService.class);


        // The Range value asks for bytes from start to the end; start 1024 gives "bytes=1024-".
        mDisposable = service.download("bytes=" + start + "-", flag)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(body-> {
                    Logger.e("len= " + body.contentLength());
                    // Writing happens on a computation thread, after the io thread has opened the
                    // response.
                    writeCaches(body, file, start);
                    return body;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    Log.w("lzqFirm", "doOnError");
                    // On failure the subscription is disposed and the error is handed to RxJava's
                    // global error handler.
                    cancel();
                    RxJavaPlugins.onError(throwable);
                })
                .subscribe();
    }

    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
    //写入
    public File saveFile(InputStream in, String dir, String fileName) throws IOException {
        // Copies the stream into dir/fileName, creating dir if needed and deleting any existing
        // file first; both streams are closed and exceptions rethrown.
        File file = null;
        InputStream is = null;
        FileOutputStream fos = null;
        byte[] buf = new byte[2048];
        int len = 0;
        try {
            File savedir = new File(dir);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
            is = in;
            file = new File(savedir, fileName);
            if (file.exists())
                file.delete();
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (Throwable e) {
            throw e;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public static String getBasUrl(String totalUrl) {
        String head = "";
        int index = totalUrl.indexOf("://");
        if (index != -1) {
            head = totalUrl.substring(0, index + 3);
            totalUrl = totalUrl.substring(index + 3);
        }
        index = totalUrl.indexOf("/");
        if (index != -1) {
            totalUrl = totalUrl.substring(0, index + 1);
        }
        return head + totalUrl;
    }
    /*
     * 写入缓存
     */
    private void writeCaches(ResponseBody responseBody, File file, long start) {
        InputStream is = null;
        RandomAccessFile randomAccessFile = null;
        FileChannel channelOut = null;
        byte[] buffer = new byte[1024 * 16];
        int length = -1;
        try {
            // 如果文件夹不存在，那么重新创建文件夹
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Both branches equal start plus the body length; start 1000 with 500 bytes gives
            // 1500, the end offset of the write.
            long allLength = 0 == start ? responseBody.contentLength() : start + responseBody.contentLength();
            is = responseBody.byteStream();
            // "rwd" mode makes content writes go synchronously to the storage device.
            randomAccessFile = new RandomAccessFile(file, "rwd");
            channelOut = randomAccessFile.getChannel();
            if (responseBody.contentLength() < 0) {
                // Length unknown: write sequentially from the start offset.
                randomAccessFile.seek(start);
                while ((length = is.read(buffer)) != -1) {
                    randomAccessFile.write(buffer, 0, length);
                }
            } else {
                // 内存映射，在这里指定下载的起始位置
                MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, start, allLength - start);
                // The mapping covers exactly allLength - start bytes from start and grows the file
                // if it is shorter; a body longer than its declared length overflows the buffer
                // with an unchecked exception that reaches doOnError.
                while ((length = is.read(buffer)) != -1) {
                    mappedBuffer.put(buffer, 0, length);
                }
            }
        } catch (IOException e) {
            // I/O errors are logged and swallowed, so the map step still emits the body and the
            // stream does not fail.
            Logger.e(e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
                if (channelOut != null) channelOut.close();
                if (randomAccessFile != null) randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
