/*
 * A non-cancellable progress dialog that fetches and installs an APK. Once created, it calls
 * FileUtil.clearApkDir(), asks the upgrade API for a download address, and streams the APK over
 * OkHttp into a temporary file. The download attempts share state through downloadedBytes, totlal
 * and COUNT. Each attempt resumes with a Range header, appends to the partial file and counts
 * toward the LIMATE cap. Network threads never touch views; they send message codes to the
 * Handler, which updates progress, installs the finished file, or dismisses the dialog and reports
 * failure. The call order is onCreate → setStyle/initView → requestApk → downLoad → handler.
 */
package com.selvovan.home.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvovan.gcs.utils.FileUtil;
import cn.selvovan.upgrade.api.UpgradeAPIManager;
import cn.selvovan.upgrade.manager.CommonCallBack;
import cn.selvovan.upgrade.model.ApkInfo;

import com.selvovan.base.net.exception.ApiException;
import com.selvovan.base.net.observable.ObservableLoader;
import com.selvovan.base.net.observable.RequestObservable;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.home.R;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The constructor only stores the context and callback; the download starts in onCreate, so it
 * begins when the dialog is first shown.
 */
public class DownloadDialog extends AlertDialog {
    private Context mContext;
    CommonCallBack commonCallBack;
    private TextView mTextView;
    private ProgressBar mProgressBar;
    private View view;

    // 2: 进度更新, 8: 下载完成, 16: 超过重试次数, -1: 请求下载地址失败
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // obj is a boxed int percentage built in onResponse; for example, 300 of 1200
                    // bytes arrives here as 25.
                    int persent = (int) msg.obj;
                    mProgressBar.setProgress(persent);
                    mTextView.setText(persent + "%");
                    break;
                case 8:
                    dismiss();
                    // This installs the file under its final name, which exists only after
                    // onResponse has renamed the temporary ".1" file.
                    String path = downloadBasePath + after_Apk_name;
                    AppUtils.installApk(getContext(), path);
                    break;
                case 16:
                    ToastUtils.showDefaultToast(R.string.AP03_MediaLib_33);
                    dismiss();
                    // Both failure codes check for null because the constructor accepts any
                    // callback value.
                    if (commonCallBack != null) {
                        commonCallBack.failed();
                    }
                    break;
                case -1:
                    if (commonCallBack != null) {
                        Log.w("dbgApp", " DownloadDialog 网络请求失败 ");
                        commonCallBack.failed();
                    }
                    dismiss();
                    break;
            }
        }
    };


    /**
     * Bytes are written to before_APK_Name and renamed to after_Apk_name only after the whole body
     * is read, so an incomplete download never has the final name.
     */
    String downloadBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NewVisionPlus/apk/";
    String before_APK_Name = "newvisionplus.apk." + 1;
    String after_Apk_name = "newvisionplus.apk";

    /**
     * This is the running count of bytes written across all attempts, and it drives both the Range
     * offset and the append mode. It is never reset within one dialog instance.
     */
    long downloadedBytes = 0;
    int READ_TIMEOUT = 8;
    int WRITE_TIMEOUT = 8;
    int CONNECT_TIMEOUT = 8;

    /**
     * COUNT counts calls to downLoad, retries included; with LIMATE at 10, the eleventh call sends
     * code 16 instead of downloading.
     */
    int COUNT = 0;
    int LIMATE = 10;

    /**
     * This is set only from the first response's contentLength, so later resumed responses do not
     * change the denominator used for percentages.
     */
    long totlal = 0;

    public DownloadDialog(Context context, CommonCallBack commonCallBack) {
        super(context);
        this.mContext = context;
        this.commonCallBack = commonCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setStyle();
        initView();
    }

    private void initView() {
        view = View.inflate(mContext, R.layout.download_dialog, null);
        mTextView = view.findViewById(R.id.mTextView);
        mProgressBar = view.findViewById(R.id.mProgressBar);
        setContentView(view);
        FileUtil.clearApkDir();

        requestApk();
    }

    private void setStyle() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Integer division happens first; for a width of 1080, 1080 / 5 * 3 gives 648.
        params.width = dm.widthPixels / 5 * 3;
    }

    /**
     * This reads views created in initView, so it is usable only after onCreate and on the UI
     * thread.
     */
    public void setProgress(int progress) {
        mTextView.setText(progress + "%");
        mProgressBar.setProgress(progress);
    }


    public void requestApk() {
        // The address request runs on the io scheduler; success calls downLoad on that thread, and
        // failure sends -1 so the dialog dismisses and reports failure.
        ObservableLoader.getObservable(UpgradeAPIManager.getInstance().getFirmwareApi().appDownLoad()).subscribeOn(Schedulers.io()).subscribe(new RequestObservable<ApkInfo>() {
            @Override
            public void onSuccess(ApkInfo bean) throws Exception {
                String apkAddr = bean.getAppDownAddr();
                downLoad(apkAddr);
            }

            @Override
            public void onFailure(ApiException ex) throws Exception {
                handler.sendEmptyMessage(-1);
            }
        });
    }


    public void downLoad(String url) {
        // The cap is checked before COUNT is incremented, so exactly LIMATE attempts can run.
        if (COUNT >= LIMATE) {
            handler.sendEmptyMessage(16);
            return;
        }
        COUNT++;
        OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient = mOkHttpClient.newBuilder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // The first attempt asks for "bytes=0-"; after 4096 bytes have been written, a retry asks
        // for "bytes=4096-".
        Request request = new Request.Builder().url(url).addHeader("Range", "bytes=" + downloadedBytes + "-").build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue delivers onFailure and onResponse on an OkHttp worker thread, which is why
        // progress and results go through the handler.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("dbgFirm", "1.2 下载失败");
                // A connection failure retries at once; termination relies on the COUNT guard at
                // the top of downLoad.
                downLoad(url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String filePathNo = downloadBasePath + before_APK_Name;
                File mApkFile = new File(filePathNo);
                if (!mApkFile.exists()) {
                    FileUtil.createFile(mApkFile.getAbsolutePath());
                }
                InputStream is = response.body().byteStream();
                long _count = response.body().contentLength();
                if (totlal == 0) {
                    totlal = _count;
                    Log.w("dbgApp", "onResponse totlal:" + totlal);
                }
                FileOutputStream fos = null;
                try {
                    // Append mode is used only when earlier attempts have written bytes, so a
                    // resumed body continues the existing file.
                    fos = new FileOutputStream(mApkFile, downloadedBytes > 0);
                    byte[] buf = new byte[1024];
                    int ch = -1;
                    while ((ch = is.read(buf)) != -1) {
                        fos.write(buf, 0, ch);
                        downloadedBytes = downloadedBytes + ch;
                        // For example, 600 downloaded bytes over a totlal of 1200 gives 0.5, which
                        // is sent as 50.
                        float persent = (float) downloadedBytes / (float) totlal;
                        Log.w("dbgAPP", "C:" + downloadedBytes + "  total:" + totlal);
                        Log.w("dbgApp", "persent:" + persent);
                        handler.sendMessage(handler.obtainMessage(2, (int) (persent * 100)));
                    }
                    fos.flush();
                    // 关闭流
                    is.close();
                    fos.close();
                    File oldfile = new File(downloadBasePath + before_APK_Name);
                    File newFile = new File(downloadBasePath + after_Apk_name);
                    oldfile.renameTo(newFile);
                    // This is sent only after the rename, so the handler's install path points at
                    // the completed file.
                    handler.sendEmptyMessage(8);
                } catch (IOException e) {
                    // 下载失败，未超过次数则重试
                    e.printStackTrace();
                    // downloadedBytes keeps the bytes already written before the exception, so the
                    // retry resumes from that offset.
                    if (COUNT >= LIMATE) {
                        handler.sendEmptyMessage(16);
                    } else {
                        downLoad(url);
                    }
                } finally {
                    // The finally block closes the stream and the response on every path,
                    // including after a retry has been enqueued.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    response.close();
                }

            }
        });
    }

}
