/*
 * Downloads firmware over HTTP inside a non-cancelable dialog, resuming partial files with Range
 * requests, checking each result against its MD5 and arranging the verified files on disk.
 * onCreate reads the Bundle arguments, onCreateView binds the views and builds the HTTP client,
 * and the confirm button starts one of two flows chosen by device_type. Type 2 works through a
 * queue of body firmware one file at a time into hardware_type/version folders, then renames and
 * prunes those folders; any other type fetches one remote package into a "version#0" folder,
 * renames it to "#1" and extracts it. Both flows share the retry counter, the canRun flag and the
 * current call, and they report results through OnFirmwareDownloadListener.
 */
package com.selvovan.gcs.view.download;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.W4FirmWareFileUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.manager.FirmWareUtils;
import com.selvovan.gcs.manager.PVW4FirmWareUpdateManager;
import com.selvovan.gcs.manager.W4Firmware;
import com.selvovan.gcs.utils.FileUtil;
import com.selvovan.gcs.utils.MD5Utils;
import com.selvovan.gcs.utils.compress.CompressHelper;
import com.selvovan.gcs.utils.show.L;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network callbacks run on OkHttp background threads, so each view update is posted to the
 * progress bar's thread, and the retry logic calls the download methods again from inside those
 * callbacks.
 */
public class PVW4FirmwareDownloadFragment extends DialogFragment {

    public static final String PARAM_TITLE = "param_title";
    public static final String PARAM_SIZE = "param_size";
    public static final String PARAM_TYPE = "param_type";
    /**
     * The key holds release-note text, which initData shows in tvSize rather than a separate note
     * view.
     */
    public static final String PARAM_relseaNote = "param_json";
    public static final String PARAM_FILENAME = "param_filename";
    /**
     * Its flag is passed unchanged to getRemoteDownloadPath to pick the base folder for the remote
     * package.
     */
    public static final String PARAM_ISA = "param_isa";
    private static final String TAG = "lzqRc";
    public static final String PARAM_URL_MD5 = "param_url_md5";
    private String mTitle;
    private String mSize_string;
    /**
     * This is parsed from mSize_string in onCreate and used as total_length, the denominator of
     * body-download progress; a null or non-numeric size string makes onCreate throw
     * NumberFormatException.
     */
    private long mSize_long = 0;
    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_progress_rate)
    TextView tvProgressRate;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.s_divider)
    Space sDivider;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    private boolean isStop;

    /**
     * The value 2 selects the body-firmware queue; every other value selects the single remote
     * package.
     */
    private int device_type = 0;

    /**
     * setupDownLoad replaces this with the manager's body list, and download removes each verified
     * entry from the front of the list it is given, which is this one.
     */
    private ArrayList<W4Firmware> down_inofs = new ArrayList<>();

    private String relseaNote;
    private String mZipName;
    private boolean isA;
    public OnFirmwareDownloadListener onFirmwareDownloadListener;
    OkHttpClient okHttpClient;

    /**
     * The three timeouts are in seconds and are applied to the client in setupDownLoad.
     */
    int READ_TIMEOUT = 8;
    int WRITE_TIMEOUT = 8;
    int CONNECT_TIMEOUT = 8;
    /**
     * This holds the latest in-flight request so the cancel button can abort it; each attempt
     * overwrites it.
     */
    Call mDownloadCall = null;

    /**
     * TRYCOUNT is raised once per failed attempt and compared with RETRYRANGE after raising, so
     * the tenth failure reports onFailed: the first attempt plus at most nine retries.
     */
    int RETRYRANGE = 10;
    int TRYCOUNT = 0;


    /**
     * This is the root for every local path, built by plain string concatenation with nothing
     * inserted after it.
     */
    String baseModelPath = "";
    /**
     * The confirm button sets this flag and cancel clears it; download and downLoadRemote return
     * at once while it is false, and the read loops stop writing when it flips.
     */
    boolean canRun = false;

    /**
     * The remote package's expected total, set once from the first successful response as bytes
     * already on disk plus the body length, e.g. 300 on disk and Content-Length 700 gives 1000.
     */
    long content_length = -1;
    /**
     * Bytes of the remote package already verified; this is added to the growing file length in
     * the percent numerator and reset to 0 when an MD5 check fails.
     */
    long haveDownLoadFileSize = 0;
    /**
     * Running total of body files that passed MD5, used as the base of the body progress
     * numerator.
     */
    long body_has_download = 0;

    /**
     * The Bundle lets the arguments survive fragment recreation; fileSize must be a decimal string
     * because onCreate parses it with Long.valueOf.
     */
    public static PVW4FirmwareDownloadFragment newInstance(String title, String fileSize, int deviceType, String relese, String zipName, boolean isA) {
        PVW4FirmwareDownloadFragment fragment = new PVW4FirmwareDownloadFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_SIZE, fileSize);
        args.putInt(PARAM_TYPE, deviceType);
        args.putString(PARAM_relseaNote, relese);
        args.putString(PARAM_FILENAME, zipName);
        args.putBoolean(PARAM_ISA, isA);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the dialog is not cancelable, back presses and outside touches do nothing, so a
        // stop can come only from the cancel button and its listener.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TranslucentNoTitle);
        setCancelable(false);
        if (getArguments() != null) {
            mTitle = getArguments().getString(PARAM_TITLE);
            mSize_string = getArguments().getString(PARAM_SIZE);
            mSize_long = Long.valueOf(mSize_string);
            device_type = getArguments().getInt(PARAM_TYPE);
            relseaNote = getArguments().getString(PARAM_relseaNote);
            mZipName = getArguments().getString(PARAM_FILENAME);
            isA = getArguments().getBoolean(PARAM_ISA);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_firmware_download, container, false);
        // Binding must come before initData and initListener, which use the bound views.
        unbinder = ButterKnife.bind(this, v);

        initData();
        // This runs before initListener so the client and base path exist before the confirm
        // button can start a request; it also depends on device_type, which onCreate read.
        setupDownLoad();
        initListener();

        return v;
    }

    /**
     * For type 2, the manager's body list is taken, prepare creates its folders and sorts it, and
     * the body path becomes the base; otherwise the remote path for isA becomes the base. A client
     * with 8-second timeouts is then built, and because this is called from onCreateView, every
     * new view gets a new client.
     */
    public void setupDownLoad() {
        Log.w("lzqW4Firm", "setupDownLoad type: " + device_type);
        Log.w("lzqW4Firm", "size : " + mSize_string);

        if (device_type == 2) {
            down_inofs = PVW4FirmWareUpdateManager.getInstance().getBodyDownLoadinfos();
            prepare();
            baseModelPath = W4FirmWareFileUtils.getFirmWareBodyPath();
            Log.w("lzqW4Firm", "baseModelPath : " + baseModelPath);
        } else {
            baseModelPath = W4FirmWareFileUtils.getRemoteDownloadPath(isA);
        }

        okHttpClient = new OkHttpClient();

        // OkHttp's retryOnConnectionFailure retries silently inside a single call; it is separate
        // from the TRYCOUNT retries, which issue whole new requests.
        okHttpClient = okHttpClient.newBuilder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    private void initListener() {
        // The listener is notified first, then canRun is cleared so no retry starts, and then the
        // in-flight call is cancelled so its read loop or failure callback ends.
        tvCancel.setOnClickListener(v -> {
            if (onFirmwareDownloadListener !=null) {
                onFirmwareDownloadListener.onCancel();
            }
            Log.w("lzqW4Firm", "cancel");
            canRun = false;
            if (mDownloadCall != null) {
                mDownloadCall.cancel();
            }
        });

        // TRYCOUNT is reset so a new run gets the full retry budget, and canRun is set first
        // because both download methods return immediately without it.
        tvSure.setOnClickListener(v -> {
            canRun = true;
            TRYCOUNT = 0;
            if (device_type==2) {
                download(down_inofs, mSize_long);
            } else {
                Log.w("lzqw4_r", "downLoadRemote: " + new Gson().toJson(PVW4FirmWareUpdateManager.State.remote_download_model));
                downLoadRemote(PVW4FirmWareUpdateManager.State.getRemote_download_model());
            }
            tvSize.setVisibility(View.GONE);
            llProgress.setVisibility(View.VISIBLE);
            sDivider.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
            Log.w("lzqW4Firm", "开始下载");
        });
    }
    /**
     * Downloads one package into baseModelPath + version + "#0"/fileName, asking the server to
     * resume from the local length, e.g. 4096 bytes on disk sends "bytes=4096-".
     */
    public void downLoadRemote(W4Firmware remoteFirmIno) {
        if (!canRun) return;
        String url = remoteFirmIno.download_address;
        // The package stays in the "#0" folder until it passes MD5; only then does rename_Remote
        // move it to "#1".
        remoteFirmIno.dir_abs = baseModelPath + remoteFirmIno.version + "#0";
        remoteFirmIno.file_abs = remoteFirmIno.dir_abs + "/" + remoteFirmIno.fileName;
        final File localFile = new File(remoteFirmIno.file_abs);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Range", "bytes=" + (localFile.exists() ? localFile.length() : 0) + "-")
                .build();
        // The field is replaced on every attempt so a cancel always targets the newest call.
        mDownloadCall = null;
        mDownloadCall = okHttpClient.newCall(request);
        mDownloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call arrives here with canRun already false, so it returns without
                // counting a failure or retrying.
                if (!canRun) return;
                TRYCOUNT++;
                L.w("lzqW4_r", "url " + url + "下载到了：" + (localFile.exists() ? localFile.length() : 0));
                // A retry reuses the same model, and because the Range start is read from the file
                // again, it resumes from whatever reached disk.
                if (TRYCOUNT < RETRYRANGE) {
                    L.w("lzqW4_r", " 下载失败！ 重新下载");
                    downLoadRemote(remoteFirmIno);
                } else {
                    L.w("lzqW4_r", " 下载失败！！！！2");
                    if (onFirmwareDownloadListener != null) {
                        onFirmwareDownloadListener.onFailed( 1,  getString(R.string.download_failed));
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A 416 (Range Not Satisfiable) is let through because it is returned when the
                    // local file already covers the whole resource; the loop below then writes
                    // nothing and the MD5 check decides.
                    if (!response.isSuccessful() && response.code() != 416) throw new IOException("HTTP " + response.code());
                    if (!localFile.exists()) {
                        FileUtil.createFile(localFile.getAbsolutePath());
                    }
                    // This is computed only once and only on a success response, so a first reply
                    // of 416 leaves it at -1; progress is only computed inside the read loop,
                    // which a 416 skips.
                    if (content_length == -1 && response.isSuccessful()) {
                        content_length = localFile.length() + response.body().contentLength();
                    }

                    byte[] buff = new byte[1024 * 16];
                    int len;
                    InputStream is = response.body().byteStream();
                    BufferedInputStream bf = new BufferedInputStream(is);
                    // The "rwd" mode writes content to storage on every write, so the file length
                    // used for the next Range header matches what was saved.
                    RandomAccessFile raf = new RandomAccessFile(localFile, "rwd");
                    try {
                        // Seeking to the current end appends the body at the same offset the Range
                        // header asked for.
                        raf.seek(localFile.length());
                        // The isSuccessful test keeps a 416 error body from being written into the
                        // file.
                        while (response.isSuccessful() && (len = bf.read(buff)) != -1) {
                            if (!canRun) break;
                            raf.write(buff, 0, len);
                            // Because the length is read after the write, it includes the latest
                            // chunk, e.g. 0 verified plus 500 of 1000 gives 50.0.
                            float percent = ((haveDownLoadFileSize + localFile.length()) * 100f) / content_length;
                            // The callback thread cannot touch views, so the update is posted;
                            // after onDestroyView unbinds, pbProgress is null and both checks skip
                            // the update.
                            if (getActivity() != null && !getActivity().isFinishing() && pbProgress != null && pbProgress!=null) {
                                pbProgress.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (pbProgress != null) {
                                            tvProgressRate.setText(two(percent) + "%");
                                            pbProgress.setProgress((int) percent);
                                        }
                                    }
                                });
                            }
                        }
                    } finally {
                        // The streams and file are closed in every case, including a cancel break
                        // or a read error.
                        raf.close();
                        is.close();
                        bf.close();
                    }

                    // A cancel breaks out of the loop and reaches this check with a partial file;
                    // the mismatch is thrown, but the catch returns before deleting, so the bytes
                    // stay for a later Range resume.
                    String md5 = remoteFirmIno.md5;
                    String local_md5 = MD5Utils.encode(localFile);

                    if (!md5.equals(local_md5)) {
                        Log.w("lzqW4_r", "md5校验失败");
                        throw new IOException("md5");
                    }
                    Log.w("lzqW4_r", " content_length:" + content_length);
                    // clearRemoteDir must run before the rename, because it keeps only the entry
                    // named like the current "#0" folder and deletes every other entry in the base
                    // folder.
                    haveDownLoadFileSize += localFile.length();
                    clearRemoteDir(remoteFirmIno);
                    rename_Remote(remoteFirmIno);
                    unZipFirware(remoteFirmIno);
                } catch (IOException e) {
                    if (!canRun) return;
                    // IOException.toString is "java.io.IOException: md5" here, so only the MD5
                    // failure deletes the file and restarts from byte 0; HTTP and network errors
                    // keep the partial file for resuming.
                    if (e.toString().endsWith("md5")) {
                        haveDownLoadFileSize = 0;
                        FileUtil.deleteFile(localFile.getAbsolutePath());
                    }
                    TRYCOUNT++;
                    if (TRYCOUNT < RETRYRANGE) {
                        L.w("lzqW4_r", " 下载失败 重试1");
                        downLoadRemote(remoteFirmIno);
                    } else {
                        L.w("lzqW4_r", " 下载失败！！！！");
                        if (onFirmwareDownloadListener != null) {
                            onFirmwareDownloadListener.onFailed( 1, getString(R.string.download_failed));
                        }
                    }
                } finally {
                    // The response is closed on every path, including the early return after a
                    // cancel.
                    response.close();
                }
            }
        });
    }

    /**
     * The model's paths are updated before the folder is renamed, so unZipFirware then reads the
     * "#1" file and extracts into the "#1" folder.
     */
    public void rename_Remote(W4Firmware ano) {
        String oldName = baseModelPath + ano.version + "#0";
        String newName = baseModelPath + ano.version + "#1";
        Log.w("lzqW4_r", "rename_Remote oldName:" + oldName);
        Log.w("lzqW4_r", "rename_Remote newName:" + newName);
        ano.dir_abs = baseModelPath + ano.version + "#1";
        ano.file_abs = baseModelPath + ano.version + "#1/" + ano.fileName;
        File dir = new File(oldName);
        File newDir = new File(newName);
        dir.renameTo(newDir);
    }

    /**
     * Deletes every entry in baseModelPath whose name differs from the last segment of
     * ano.dir_abs, e.g. with dir_abs ending "2.1#0" it keeps "2.1#0" and deletes "2.0#1"; it
     * returns early when the folder is missing or empty.
     */
    public void clearRemoteDir(W4Firmware ano) {
        File baseFile = new File(baseModelPath);
        File[] files = baseFile.listFiles();
        Log.w("lzqW4_r", "files:" + new Gson().toJson(files));
        if (files == null || files.length == 0) return;
        String abs_p = ano.dir_abs;
        int start = abs_p.lastIndexOf("/") + 1;
        String dir_name = abs_p.substring(start);
        Log.w("lzqW4_r", "  clearRemoteDir :dir_name" + dir_name);
        for (int i = 0; i < files.length; i++) {
            if (!files[i].getName().equals(dir_name)) {
                Log.w("lzqW4_r", "  clearRemoteDir :删除" + files[i].getName());
                FileUtil.deleteDir(files[i]);
            }
        }
    }

    /**
     * Creates one folder per hardware type (mkdir makes only the last level), then sorts by
     * hardware_type so all entries of a type are adjacent, which download relies on to detect when
     * a type is finished.
     */
    public void prepare() {
        if (device_type == 2) {
            for (int i = 0; i < down_inofs.size(); i++) {
                String hardware_type = down_inofs.get(i).hardware_type;
                String temp_path = W4FirmWareFileUtils.getFirmWareBodyPath() + hardware_type;
                File dir = new File(temp_path);
                if (!dir.exists()) {
                    dir.mkdir();
                }
            }
            if (down_inofs.size() > 1) {
                sort(down_inofs);
            }
        }
    }

    /**
     * The release note goes into tvSize, which the confirm button hides when the progress view
     * appears.
     */
    private void initData() {
        tvSize.setText(relseaNote);
        tvTitle.setText(mTitle);
    }

    /**
     * @param allInfos     所有需要下载的身体固件
     * @param total_length 所有需要的身体固件的总大小
     */

    public void download(final List<W4Firmware> allInfos, final long total_length) {

        // Each call handles only the head of allInfos, then calls itself again from the callback
        // for a retry or for the next file; the canRun guard ends that chain after a cancel.
        if (!canRun) return;

        // When external storage is not mounted, nothing happens: no request, no retry and no
        // callback.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // An empty list is reached by the final self-call after the last file succeeds; it
            // only logs.
            if (allInfos.size() == 0) {
                Log.w("lzqW4Firm", "下载完了 给所有的文件重命名");
            }
            if (allInfos.size() > 0) {

                // The head is removed only after its MD5 passes, so every retry downloads the same
                // entry again.
                final W4Firmware firmware = allInfos.get(0);
                final String abs_url = firmware.download_address;
                // The File named dir is the firmware file itself, stored at
                // hardware_type/version/fileName under the base path.
                firmware.file_abs = baseModelPath + firmware.hardware_type + "/" + firmware.version + "/" + firmware.fileName;
                final File dir = new File(firmware.file_abs);

                Log.w("lzqW4Firm", " startDown ANewOne :" + abs_url);
                Log.w("lzqW4Firm", " startDown 下载到 :" + dir.getAbsolutePath());

                Request request = new Request.Builder()
                        .url(abs_url)
                        .addHeader("Range", "bytes=" + (dir.exists() ? dir.length() : 0) + "-")
                        .build();
                mDownloadCall = null;
                mDownloadCall = okHttpClient.newCall(request);
                mDownloadCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //下载失败
                        L.w("lzqW4Firm", "onFailure");
                        // Failures are counted here even after a cancel, but the retry goes
                        // through download, which returns at once when canRun is false.
                        TRYCOUNT++;
                        Log.w("lzqW4Firm", "allInfos " + allInfos.size() + "下载到了：" + (dir.exists() ? dir.length() : 0));
                        if (TRYCOUNT < RETRYRANGE) {
                            L.w("lzqW4Firm", " 下载失败！ 重新下载");
                            download(allInfos, total_length);
                        } else {
                            L.w("lzqW4Firm", " 下载失败！！！！2");
                            if (onFirmwareDownloadListener != null) {
                                onFirmwareDownloadListener.onFailed( 1,  getString(R.string.download_failed));
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (!response.isSuccessful() && response.code() != 416) throw new IOException("HTTP " + response.code());
                            Log.w("lzqW4Firm", "contentLen:" + response.body().contentLength());
                            if (!dir.exists()) {
                                FileUtil.createFile(dir.getAbsolutePath());
                            }
                            byte[] buff = new byte[1024 * 16];
                            int len;
                            InputStream is = response.body().byteStream();
                            BufferedInputStream bf = new BufferedInputStream(is);
                            RandomAccessFile raf = new RandomAccessFile(dir, "rwd");
                            try {
                                Log.w("lzqW4Firm", "从" + dir.length() + " 开始下载");
                                raf.seek(dir.length());
                                while (response.isSuccessful() && (len = bf.read(buff)) != -1) {
                                    if (!canRun) break;
                                    raf.write(buff, 0, len);//保存文件
                                    // total_length is the overall body size from the arguments,
                                    // e.g. 2000 verified plus 500 of the current file out of 5000
                                    // gives 50.0.
                                    float percent = (((float) (body_has_download + dir.length())) * 100f) / (float) total_length;
                                    if (pbProgress != null) {
                                        pbProgress.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (pbProgress != null) {
                                                    tvProgressRate.setText(two(percent) + "%");
                                                    pbProgress.setProgress((int) percent);
                                                }

                                            }
                                        });
                                    }
                                }
                            } finally {
                                raf.close();
                                is.close();
                                bf.close();
                            }

                            // After a cancel break, this returns before the MD5 check, so the
                            // partial file is neither checked nor deleted, and the finally still
                            // closes the response.
                            if (!canRun) return;

                            //统一 md5
                            String md5 = firmware.md5;
                            String local_md5 = MD5Utils.encode(dir);

                            // The file passes on an exact match, or when the local hash has
                            // leading zeros the server hash lacks and they agree once those zeros
                            // are stripped, e.g. local "0f3c" against server "f3c".
                            if (md5.equals(local_md5) || local_md5.startsWith("0")&&!md5.startsWith("0")&&local_md5.replaceFirst("^0+", "").equals(md5)) {
                                body_has_download += dir.length();

                                L.w("lzqW4Firm", "下载完总大小:" + dir.length());
                                // The removed entry is the same object as firmware; the next head,
                                // if any, decides below whether this hardware type is finished.
                                W4Firmware info = allInfos.remove(0);
                                L.w("lzqW4Firm", "下载完一个" + allInfos.size());

                                // This record gives the helpers the saved file and, as dir_abs,
                                // its version folder, the parent of the file path.
                                W4Firmware downloaded = new W4Firmware();
                                downloaded.fileName = dir.getName();
                                downloaded.version = firmware.version;
                                downloaded.hardware_type = firmware.hardware_type;
                                downloaded.file_abs = dir.getAbsolutePath();

                                int index = downloaded.file_abs.lastIndexOf("/");
                                String dir_p = downloaded.file_abs.substring(0, index);
                                downloaded.dir_abs = dir_p;

                                // Because the list is sorted, a type is finished when the next
                                // head has a different type, e.g. queue [a, a, b]: after the first
                                // a nothing moves; after the second a, a's folder is renamed and
                                // pruned; after b the list is empty, so b is handled and
                                // completion is reported.
                                if (allInfos.size() > 0) {
                                    W4Firmware last = allInfos.get(0);
                                    if (!info.hardware_type.equals(last.hardware_type)) {
                                        renameItemDir(downloaded);
                                        clearNormal(downloaded.dir_abs,1);
                                    }
                                } else {
                                    // On the last file, its folder is renamed and pruned, then the
                                    // manager is told to re-check, and only then is onSucceed
                                    // called.
                                    renameItemDir(downloaded);
                                    clearNormal(downloaded.dir_abs,2);
                                    downLoadBodyComplete();

                                    if (PVW4FirmwareDownloadFragment.this.onFirmwareDownloadListener!=null) {
                                        PVW4FirmwareDownloadFragment.this.onFirmwareDownloadListener.onSucceed(device_type);
                                    }
                                }
                                // The counter is reset so every file gets its own full retry
                                // budget before the chain moves on.
                                TRYCOUNT = 0;
                                download(allInfos, total_length);
                            } else {
                                L.w("lzqW4Firm", "ser_md5  :" + md5);
                                L.w("lzqW4Firm", "local_md5:" + local_md5);
                                L.w("lzqW4Firm", "校验失败");
                                throw new IOException("md5");
                            }
                        } catch (IOException e) {
                            Log.w("lzqW4Firm", "IOException e:" + e.toString());
                            // An MD5 failure zeroes body_has_download and deletes the file, so the
                            // retry downloads it again from byte 0.
                            if (e.toString().endsWith("md5")) {
                                body_has_download = 0;
                                FileUtil.deleteFile(dir.getAbsolutePath());
                            }

                            TRYCOUNT++;
                            if (TRYCOUNT < RETRYRANGE) {
                                L.w("lzqW4Firm", " 下载失败 重试1");
                                download(allInfos, total_length);
                            } else {
                                L.w("lzqW4Firm", " 下载失败！！！！");
                                if (onFirmwareDownloadListener != null) {
                                    onFirmwareDownloadListener.onFailed( 1, getString(R.string.download_failed));
                                }
                            }
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        }
    }

    //按硬件类型从小到大排序
    public void sort(ArrayList<W4Firmware> infos) {
        // Collections.sort is stable, so entries sharing a hardware_type keep their relative
        // order; types are ordered by String.compareTo.
        Collections.sort(infos, new Comparator<W4Firmware>() {
            @Override
            public int compare(W4Firmware o1, W4Firmware o2) {
                return o1.hardware_type.compareTo(o2.hardware_type);
            }
        });
    }

    /**
     * 删掉同一个硬件目录特定文件
     *
     * @throws IOException
     */
    private void clearNormal(String nameABS, int who) throws IOException {
        // Takes the parent of nameABS (the hardware-type folder), lists its "#"-named version
        // folders and deletes all but the one ordered last; the who argument is only logged.
        Log.w("lzqW4Firm", "clearNormal who: " + who);
        int end = nameABS.lastIndexOf("/");
        String normalDirPath = nameABS.substring(0, end);
        ArrayList<W4Firmware> list = getNormalLocalItem(normalDirPath, 1);
        Log.w("lzqW4Firm", "getNormalLocalItem: " + new Gson().toJson(list));
        if (list != null && list.size() > 0) {
            ArrayList<W4Firmware> arrayList = sortFirmVersion(list);
            // Walking from the end, every index except the last is deleted, so exactly one version
            // folder remains.
            for(int i=arrayList.size()-1;i>=0;i--){

                W4Firmware old = arrayList.get(i);
                if (i != arrayList.size() - 1) {
                    Log.w("lzqW4Firm", "如果是非强制升级 并且还不是最大的就删掉:");
                    FileUtil.deleteDir(new File(old.dir_abs));
                }
            }
        }else{
            Log.w("lzqW4Firm", "  getNormalLocalItem 集合为null");
        }
    }

    /**
     * Bubble-sorts the list in place, swapping when firstIsBigger says the left version is larger,
     * so the largest ends last; the same list object is returned.
     */
    public ArrayList<W4Firmware> sortFirmVersion(ArrayList<W4Firmware> infos) {
        if (infos.size() == 0) {
            return infos;
        }

        for (int i = 0; i < infos.size(); i++) {
            for (int j = 0; j < infos.size() - 1 - i; j++) {
                if (FirmWareUtils.firstIsBigger(infos.get(j).version, infos.get(j + 1).version)) {
                    W4Firmware temp = infos.get(j);
                    infos.set(j, infos.get(j + 1));
                    infos.set((j + 1), temp);
                }
            }
        }
        return infos;
    }

    /**
     * Plain files and folders without "#" are deleted as a side effect, and each "#" folder is
     * parsed, e.g. "1.2#0#1" gives version "1.2" and isForce 0. The result is null when the folder
     * is missing or nothing is kept, so callers must check for null.
     */
    public ArrayList<W4Firmware> getNormalLocalItem(String hardWareTypePath, int who) throws IOException {
        ArrayList<W4Firmware> list = null;
        Log.w("lzqW4Firm", "调用getNormalLocalItem:" + who);
        File file = new File(hardWareTypePath);
        Log.w("lzqW4Firm", "  getNormalLocalItem  hardWareTypePatch :" + hardWareTypePath);
        if (file.exists()) {
            File[] versions = file.listFiles();
            W4Firmware temp = null;
            for (int i = 0; i < versions.length; i++) {
                File version_item = versions[i];//具体到每个版本
                if (version_item.isFile()) {
                    Log.w("lzqW4Firm", "不是文件夹删除" + ":abs:" + version_item.getAbsolutePath());
                    FileUtil.deleteFile(version_item.getAbsolutePath());
                } else {
                    Log.w("lzqW4Firm", "查找getNormalLocalItem:abs:" + version_item.getAbsolutePath());
                    if (version_item.isDirectory()) {
                        if (!version_item.getName().contains("#")) {
                            Log.w("lzqW4Firm", " 没有# 删除");
                            FileUtil.deleteDir(version_item);
                        } else {
                            temp = new W4Firmware();
                            String name = version_item.getName();
                            String[] infos = name.split("#");
                            temp.fileName = name;
                            temp.version = infos[0];
                            // Integer.valueOf throws NumberFormatException if the part after the
                            // first "#" is not a number.
                            temp.isForce = Integer.valueOf(infos[1]);
                            temp.dir_abs = version_item.getAbsolutePath();
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(temp);
                        }
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isStop is true between onStop and the next onResume.
        isStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why the posted progress updates
        // check pbProgress.
        unbinder.unbind();
    }

    public OnFirmwareDownloadListener getOnFirmwareDownloadListener() {
        return onFirmwareDownloadListener;
    }

    /**
     * Set the listener before the download starts; every call site checks it for null, so results
     * are dropped silently when it is unset.
     */
    public void setOnFirmwareDownloadListener(OnFirmwareDownloadListener onFirmwareDownloadListener) {
        this.onFirmwareDownloadListener = onFirmwareDownloadListener;
    }

    /**
     * On success this calls onSucceed and then asks the manager to re-check; any extraction
     * exception is reported as onFailed type 2 instead of type 1, which marks a failed download.
     */
    public void unZipFirware(W4Firmware ano) {
        File dir = new File(ano.dir_abs);
        try {
            CompressHelper.extract(ano.file_abs, dir.getAbsolutePath());
            if (onFirmwareDownloadListener != null) {
                onFirmwareDownloadListener.onSucceed(device_type);
            }
            downLoadRemoteComplete();
        } catch (Exception e) {
            Log.w("lzqW4_r", "解压异常");
            e.printStackTrace();
            if (onFirmwareDownloadListener != null) {
                onFirmwareDownloadListener.onFailed( 2,  getString(R.string.Upgrade_32));
            }
        }
        Log.w("lzqW4_r", "解压完成");
    }

    public void deleteZip(File zipFile) {
        FileUtil.deleteFile(zipFile.getAbsolutePath());
    }

    /**
     * Holds the result of findBin: the folder of the matched .bin file, ending in "/".
     */
    String replace = "";

    //查找第一个 .bin 文件所在的目录
    public void findBin(File files[]) {
        for (int i = 0; i < files.length; i++) {
            File item = files[i];
            if (item.isDirectory()) {
                findBin(item.listFiles());
            } else {
                String name = item.getName();
                if (name.endsWith(".bin") && !name.startsWith("._")) {
                    String[] pathParts = null;
                    pathParts = item.getAbsolutePath().split("/");
                    replace = item.getAbsolutePath().replace(pathParts[pathParts.length - 1], "");
                    if (!replace.endsWith("/")) {
                        replace = replace + "/";
                    }
                    return;
                }
            }
        }
    }

    //重命名  同一个零件旁边
    public void renameItemDir(W4Firmware firmware) {
        // The parent is the hardware-type folder. For "config", its children whose names split
        // into exactly three "#" parts (earlier renamed ones such as "2.0#0#1") are deleted first;
        // the version folder is then renamed by appending "#0#1", e.g. "config/2.1" becomes
        // "config/2.1#0#1".
        int index = firmware.dir_abs.lastIndexOf("/");
        String normalDir = firmware.dir_abs.substring(0, index);
        File item = new File(normalDir);
        if (item.isDirectory()) {
            if (firmware.hardware_type.equals("config")) {
                File children[] = item.listFiles();
                for (int i = 0; i < children.length; i++) {
                    String name = children[i].getName();
                    if (name.split("#").length == 3) {
                        Log.w("lzqW4Firm", "删掉config文件");
                        FileUtil.deleteDir(children[i]);
                    }
                }
            }
            String oldname = firmware.dir_abs;
            File file = new File(oldname);
            Log.w("lzqW4Firm", "oldname:" + oldname);
            String newname = oldname + "#0#1";
            Log.w("lzqW4Firm", "newname:" + newname);
            file.renameTo(new File(newname));
        }
    }

    /**
     * The remote and body flows both finish with the same manager re-check.
     */
    public void downLoadRemoteComplete() {
        PVW4FirmWareUpdateManager.getInstance().checkRemoteForDetail();
    }

    public void downLoadBodyComplete() {
        PVW4FirmWareUpdateManager.getInstance().checkRemoteForDetail();
    }

    /**
     * Formats with exactly two decimals using the default locale's symbols, e.g. 33.333f gives
     * "33.33", with a comma as the separator in some locales.
     */
    public String two(float value) {
        DecimalFormat myformat = new DecimalFormat("0.00");
        return myformat.format(value);
    }

    /**
     * onFailed type 1 means the retries ran out, type 2 means extraction failed; onSucceed
     * receives device_type.
     */
    public interface OnFirmwareDownloadListener{
        void onCancel();
        void onExist();
        void onSucceed(int type);
        void onFailed(int type, String err_info);
    }
}
