/*
 * Downloads a queue of firmware archives one at a time over HTTP, resumes partial files with a
 * Range header, checks each file's MD5 against getRow_id, extracts it next to itself and then
 * prunes older local versions. download works on the head of the list. Its asynchronous callback
 * removes that head on success and calls download again, so the list shrinks until an empty list
 * reports 100% and success. setupDownLoad must run first, because download calls newCall on
 * okHttpClient. TRYCOUNT and haveDownLoadFileSize are fields shared by every recursive call, and
 * this class never resets them.
 */
package cn.selvovan.upgrade.presenter.impl;

import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.selvovan.gcs.utils.FileUtil;
import cn.selvovan.upgrade.iviews.IFirmwareDownView;
import cn.selvovan.upgrade.manager.NewFirmWareManager;
import cn.selvovan.upgrade.model.entity.Firmware;
import cn.selvovan.upgrade.model.entity.FirmwareInfo;
import cn.selvovan.upgrade.model.impl.FirmwareModel;
import com.selvovan.gcs.utils.compress.CompressHelper;

import com.google.gson.Gson;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.MD5Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FirmwareDownloadPresenter extends BasePresenter<IFirmwareDownView, FirmwareModel> implements IFirmwareDownloadPresenter {
    /**
     * Nothing in this class adds to this list; setUpConfigList only empties it.
     */
    ArrayList<Firmware> needConfigList = new ArrayList<>();
    OkHttpClient okHttpClient;//okhttp实例
    /**
     * The three timeouts are in seconds and take effect only when setupDownLoad builds the client.
     */
    int READ_TIMEOUT = 8;
    int WRITE_TIMEOUT = 8;
    int CONNECT_TIMEOUT = 8;
    /**
     * Each download call overwrites this, so cancel only reaches the most recent request.
     */
    Call mDownloadCall = null;

    /**
     * 重试次数
     */
    int RETRYRANGE = 0x12;
    int TRYCOUNT = 0;

    /**
     * Set in download for the file at the head of the queue and read later by the callback and the
     * cleanup methods. Downloads run one after another, so it still matches the current file.
     */
    String baseTypePath = "";

    @Override
    public void setUpConfigList() {
        needConfigList.clear();
    }

    @Override
    public void downFirmware(List<FirmwareInfo> needUpLoadFirmWare, List<FirmwareInfo> firmwareInfos, List<FirmwareInfo> mNewFirWareInfos, long down_size) {
    }

    @Override
    public void downFirmware(List<FirmwareInfo> list, long totalLegnth) {

    }

    /**
     * Builds the client that download depends on; calling download before this fails on a null
     * okHttpClient.
     */
    public void setupDownLoad() {
        okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//读取超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//写入超时时间
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//连接时间
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Running total of the archive lengths finished so far. It forms the base of the progress
     * percentage for the file in flight.
     */
    long haveDownLoadFileSize = 0l; //完成下载的大小

    public  void download(final List<FirmwareInfo> allInfos , final long totalLegnth  ) {

        // Without mounted external storage the method returns without notifying the view.
        if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return;
        }
        // Code 1 means too little space; every network, checksum or extraction failure uses code
        // 0.
        if (!getAvailable()) {
            if (mMvpView != null) {
                mMvpView.downFailed(1);
            }
            return;
        }

        // An empty list is the end of the queue, reached either on the first call or after the
        // last file is removed.
        if (allInfos.size() == 0) {

            Log.w("devDown", "下载完了 给所有的文件重命名");

            Log.w("devDown", "下载完了 给所有的文件重命名 完成");

            if (mMvpView != null) {
                mMvpView.updateDownProgress(100);
                mMvpView.downSuccess();
            }
        }

        if (allInfos.size() > 0) {

            final FirmwareInfo firmwareInfo = allInfos.get(0);

            int bodyOrRc = 0;//0 = body, 1 = rc

            // Equipment model "AP03" selects the body path with bodyOrRc 0; every other model goes
            // to the RC path with 1.
            if (firmwareInfo.getEquipment_model().equals("AP03")) {
                bodyOrRc = 0;
                baseTypePath = NewFirmWareManager.AP03_BODY_LOCAL_PATH;
            } else {
                bodyOrRc = 1;
                baseTypePath = NewFirmWareManager.AP03RC_LOCAL_PATH;
            }
            String downloadUrl = Ap03GlobalConfig.cloud("http://firmware.cdn.example") + firmwareInfo.getFirmware_download_addr();

            //全路径名称（带后缀）
            final File downLoadZipFile = firmwareInfo.getFile(bodyOrRc, baseTypePath + "/" + firmwareInfo.getHardware_type());

            Log.w("devDown", " startDown ANewOne :" + downloadUrl);
            Log.w("devDown", " startDown 下载到 :" + downLoadZipFile.getAbsolutePath());

            // The offset is the size of the existing local file, so a file of 4096 bytes sends
            // "bytes=4096-" and no file sends "bytes=0-".
            Request request = new Request.Builder().url(downloadUrl).addHeader("Range", "bytes=" + (downLoadZipFile.exists() ? downLoadZipFile.length() : 0) + "-")//断点续传要用到的，指示下载的区间
                    .build();

            mDownloadCall = null;

            mDownloadCall = okHttpClient.newCall(request);

            // OkHttp runs these callbacks on its own worker thread, not on the caller's thread.
            mDownloadCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        // The one-second pause spaces out retries; a cancelled call then stops
                        // with no retry and no view callback.
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    if (call.isCanceled()) {
                        return;
                    }
                    //失败通知界面
                    Log.w("devDown", "onFailure");
                    Log.w("devDown", "allInfos " + allInfos.size() + "下载到了：" + (downLoadZipFile.exists() ? downLoadZipFile.length() : 0));
                    // The post-increment compares the old value: at 17 it retries and becomes 18,
                    // and the next failure reports downFailed(0).
                    if (TRYCOUNT++ < RETRYRANGE) {
                        if (mMvpView != null) {
                            mMvpView.retry(TRYCOUNT, "");
                        }
                        // The head of the list is unchanged, so the retry resumes the same file
                        // from its current length.
                        download(allInfos, totalLegnth);
                    } else {
                        if (mMvpView != null) {
                            mMvpView.downFailed(0);
                        }
                    }

                }

                @Override
                public void onResponse(Call call, Response response) {
                    long downloadFileSize = 0l; //下载单个文件的大小

                    try {
                        if (response != null) {
                            if (response.body() != null) {
                                long length = response.body().contentLength();
                                //此处获取的length  为此次请求还需要下载的文件的长度 断点续传 的情况
                                Log.w("devDown", "文件大小:" + length);
                            }
                        }


                        // Creates the file if it is missing so that RandomAccessFile opens an
                        // existing path.
                        if (!downLoadZipFile.exists()) {

                            FileUtil.createFile(downLoadZipFile.getAbsolutePath());
                        }

                        byte[] buffer = new byte[1024 * 16];

                        int length;//每次读取长度

                        InputStream is = response.body().byteStream();

                        BufferedInputStream bufferedInputStream = new BufferedInputStream(is);


                        // Mode "rwd" writes each chunk's content through to storage.
                        RandomAccessFile randomAccessFile = new RandomAccessFile(downLoadZipFile, "rwd");
                        //跳过已下载的文件大小，直接从新的位置开始下载。
                        randomAccessFile.seek(downLoadZipFile.length());


                        while ((length = bufferedInputStream.read(buffer)) != -1) {

                            randomAccessFile.write(buffer, 0, length);


                            if (mMvpView != null) {
                                // Example: 30 MB already finished plus 10 MB of this file written,
                                // with totalLegnth at 80 MB, gives 50.
                                float p = 100 * (float) (haveDownLoadFileSize + downLoadZipFile.length()) / totalLegnth;
                                if (p == 0) {
                                    Log.w("devFirm", " p = 0 mCurrentSize: " + haveDownLoadFileSize);
                                }
                                mMvpView.updateDownProgress(p);
                            }
                        }
                        is.close();
                        bufferedInputStream.close();
                        randomAccessFile.close();

                        Log.w("devDown", "下载完大小:" + (downLoadZipFile.exists() ? downLoadZipFile.length() : 0));



                        // The expected checksum comes from getRow_id and is compared with the MD5
                        // of the whole local file, including any resumed part.
                        String md5_server = firmwareInfo.getRow_id();
                        String md5_local = MD5Utils.encode(downLoadZipFile);

                        Log.w("devDown", "md5_ser:" + md5_server);
                        Log.w("devDown", "md5_local:" + md5_local);

                        // An empty value on either side counts as a mismatch. The IOException
                        // message "md5" is what the catch block looks for.
                        if (!TextUtils.isEmpty(md5_local) && !TextUtils.isEmpty(md5_server) && md5_local.equals(md5_server)) {
                            Log.w("devDown", "download md5 check success");
                        } else {
                            Log.w("devDown", "download md5 check failed ,抛出一个异常");
                            throw new IOException("md5");
                        }

                        //不是 zip 文件则下载失败
                        if(!downLoadZipFile.getName().endsWith(".zip")){
                            ((IFirmwareDownView) mMvpView).downFailed(0);
                            return;
                        }

                        // Extraction target is the archive's parent directory: for /x/y/a.zip it
                        // is /x/y.
                        File aimFile = new File(downLoadZipFile.getAbsolutePath().substring(0, downLoadZipFile.getAbsolutePath().lastIndexOf("/")));

                        Log.w("devDown", "开始解压downloadfile:" + downLoadZipFile.getAbsolutePath());

                        // Extraction must come before the length is added to haveDownLoadFileSize
                        // and before the archive is deleted; after deletion its length would read
                        // as 0.
                        CompressHelper.extract(downLoadZipFile.getAbsolutePath(), aimFile.getAbsolutePath()); //解压

                        Log.w("devDown", "解压治之后 aimFile:" + aimFile.getAbsolutePath());

                        /* 下载的总字节大小 */
                        haveDownLoadFileSize += downLoadZipFile.length();
                        Log.w("devDown", "下载完总大小:" + haveDownLoadFileSize);

                        /* 可以删了 不要zip了 */
                        FileUtil.deleteFile(downLoadZipFile.getAbsolutePath());

                        Log.w("devDown", "删除 zip");

                        Log.w("devDown", "下载完总大小:" + haveDownLoadFileSize);

                        // Removing the head advances the queue; the removed entry is the same
                        // object as firmwareInfo.
                        FirmwareInfo remove = allInfos.remove(0);

                        Log.w("devDown", "下载完一个" + allInfos.size());

                        //封装一个文件对象
                        Firmware need_update_firm = new Firmware();
                        // Describes the extracted directory (name, version, hardware type,
                        // absolute path) for renameItemDir.
                        need_update_firm.fileName = aimFile.getName();
                        need_update_firm.version = firmwareInfo.getFirmware_latest_version_code();
                        need_update_firm.hardware_type = firmwareInfo.getHardware_type();
                        need_update_firm.dir_abs = aimFile.getAbsolutePath();
                        Log.w("devDown", "firmware.dir_abs:" + need_update_firm.dir_abs);

                        //如果解压后的不是基包
                        //记得删无用的
                        if (allInfos.size() > 0) {
                            // While files remain, a non-"MODEL" entry is renamed only when the
                            // next entry differs in hardware model or equipment model, which is
                            // the last of a consecutive run. A "MODEL" entry is always renamed and
                            // then pruned with clearModel.
                            FirmwareInfo nextOne = allInfos.get(0);
                            if (!remove.getHardware_model().equals("MODEL")) {
                                if (!remove.getHardware_model().equals(nextOne.getHardware_model()) || !remove.getEquipment_model().equals(nextOne.getEquipment_model())) {
                                    Log.w("devDown", "封装一个文件:" + new Gson().toJson(need_update_firm));
                                    NewFirmWareManager.get().renameItemDir(need_update_firm);
                                }
                                clearNormal(baseTypePath, firmwareInfo);
                            }else{
                                NewFirmWareManager.get().renameItemDir(need_update_firm);
                                //是基包 则删除旧包
                                clearModel(baseTypePath, firmwareInfo);
                            }
                        } else {
                            //最后一个了
                            Log.w("devDown", "封装 最后 一个文件:" + new Gson().toJson(need_update_firm));
                            // The last entry in the queue is always renamed, then pruned according
                            // to whether it is a "MODEL" entry.
                            if (!remove.getHardware_model().equals("MODEL")) {
                                NewFirmWareManager.get().renameItemDir(need_update_firm);

                                clearNormal(baseTypePath, firmwareInfo);

                            } else {
                                NewFirmWareManager.get().renameItemDir(need_update_firm);
                                clearModel(baseTypePath, firmwareInfo);
                            }
                        }

                        // A cancel that lands while a file is being finished stops the queue
                        // before the next file starts.
                        if (call.isCanceled()) {
                            return;
                        }
                        // Moves on to the new head; when the list is now empty, this call reports
                        // success.
                        download(allInfos, totalLegnth);
                    } catch (IOException e) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        Log.w("devDown", "IOException e:" + e);
                        if (call.isCanceled()) {
                            return;
                        }
                        // A checksum failure is recognised only by the "md5" text in the
                        // exception's string form.
                        if (e.toString().contains("md5")) {
                            Log.w("devDown", "IOException in md5 ");
                            // Raising the count to at least 10 leaves checksum failures at most 8
                            // further attempts (counts 10 through 17) before downFailed(0).
                            if (TRYCOUNT < 0xa) {
                                TRYCOUNT = 0xa;
                            }
                            // Deleting the mismatched file makes the next request start from byte
                            // 0 instead of resuming corrupt data.
                            FileUtil.deleteFile(downLoadZipFile.getAbsolutePath()); //MD5 失败 删文件 再重试
                            Log.w("devDown", " 删掉MD5的文件: " + downLoadZipFile.exists());
                            if (TRYCOUNT++ < RETRYRANGE) {
                                download(allInfos, totalLegnth);
                            } else if (mMvpView != null) {
                                mMvpView.downFailed(0);
                            }
                        } else {
                            // Other I/O errors keep the partial file, so the retry resumes it
                            // through the Range header.
                            Log.w("devDown", "IOException allInfos " + allInfos.size() + "下载到了：" + (downLoadZipFile.exists() ? downLoadZipFile.length() : downloadFileSize));
                            if (TRYCOUNT++ < RETRYRANGE) {
                                download(allInfos, totalLegnth);
                            } else {
                                if (mMvpView != null) {
                                    mMvpView.downFailed(0);
                                }
                            }
                        }
                    } catch (Exception e1) {
                        // Any non-I/O exception, such as one from extraction, fails at once with
                        // no retry.
                        e1.printStackTrace();
                        Log.w("devDown", " 解压失败:");
                        if (mMvpView != null) {
                            mMvpView.downFailed(0);
                        }
                    }
                }
            });
        }
    }



    /**
     * The callbacks check isCanceled on this same call and stop without retrying or notifying.
     */
    public void cancel() {
        if (mDownloadCall != null) {
            Log.w("devDown", "download cancel");
            mDownloadCall.cancel();
        }
    }

    /**
     * 清理基包机型的 旧包
     */
    private void clearModel(String baseTypePath, FirmwareInfo firmwareInfo) throws IOException {
        //这里主要是之前就有 其他版本号的 需要删除
        ArrayList<Firmware> localItem = NewFirmWareManager.get().getNormalLocalItem(baseTypePath, firmwareInfo.getHardware_type());
        // A null or empty listing means there is nothing to prune.
        if (localItem == null || localItem.size() <= 0) {
            Log.w("devDown", "  getNormalLocalItem 集合为null");
        } else {
            ArrayList<Firmware> resetLocalItem = NewFirmWareManager.get().sortFirmVersion(localItem);
            // The last element of the sorted list is taken as the largest version and is never
            // deleted by this loop.
            Firmware biggest = resetLocalItem.get(resetLocalItem.size() - 1);
            Log.w("devDown", "biggest:" + biggest.version);
            // Takes the second dot-separated field, so "2.3.5" gives 3; a version with no dot
            // would throw here.
            int basePackVersion = Integer.valueOf(biggest.version.split("\\.")[1]); //基包的版本号 倒数第二个
            Log.w("devDown", "重新排序的文件夹内容：" + new Gson().toJson(resetLocalItem));
            for (int i = resetLocalItem.size() - 1; i >= 0; i--) {
                Firmware firmware = resetLocalItem.get(i);
                if (firmware.version.contains(".0.0")) {
                    Log.w("devDown", "这是个基包");
                    //基包
                    if (basePackVersion != Integer.valueOf(firmware.version.split("\\.")[1])) {
                        Log.w("devDown", "这个基包不是最大包的基包 就删掉");
                        FileUtil.deleteDir(new File(baseTypePath + "/" + firmwareInfo.getHardware_type() + "/" + firmware.fileName));
                    }
                } else if (firmware.isForce == 0 && i != resetLocalItem.size() - 1) {
                    //非基包
                    Log.w("devDown", "如果不是基包 不是最大的 又不是 isForce就删除");
                    // Reached only for a non-base entry that has isForce 0 and is not the largest;
                    // forced entries survive.
                    FileUtil.deleteDir(new File(baseTypePath + "/" + firmwareInfo.getHardware_type() + "/" + firmware.fileName));
                }
            }
        }
    }

    /**
     * 清理非基础包的 旧包
     */
    private void clearNormal(String baseTypePath, FirmwareInfo firmwareInfo) throws IOException {

        //这里主要是之前就有 其他版本号的 需要删除
        ArrayList<Firmware> localItem = NewFirmWareManager.get().getNormalLocalItem(baseTypePath, firmwareInfo.getHardware_type());
        if (localItem == null || localItem.size() <= 0) {
            Log.w("devDown", "  getNormalLocalItem 集合为null");
        } else {
            ArrayList<Firmware> resetLocalItem = NewFirmWareManager.get().sortFirmVersion(localItem);

            Log.w("devDown", "重新排序的文件夹内容：" + new Gson().toJson(firmwareInfo));

            // Deletes every entry except the last (largest) one; isForce is not consulted here.
            for (int i = resetLocalItem.size() - 1; i >= 0; i--) {
                Firmware firmware = resetLocalItem.get(i);
                if (i != resetLocalItem.size() - 1) {

                    Log.w("devDown", "如果是非强制升级 并且还不是最大的就删掉");
                    FileUtil.deleteDir(new File(baseTypePath + "/" + firmwareInfo.getHardware_type() + "/" + firmware.fileName));
                }
            }
        }
    }


    /**
     * 获取剩余空间是否足够（至少 500M）
     */
    private static boolean getAvailable() {
        // Measures usable space on the external storage root.
        File path = Environment.getExternalStorageDirectory();
        long usableSpace = path.getUsableSpace();
        long totalSpace = path.getTotalSpace();
        Formatter.formatFileSize(BaseApplication.getInstanceApp(), usableSpace);
        Formatter.formatFileSize(BaseApplication.getInstanceApp(), totalSpace);
        // The threshold is 500 × 1024 × 1024 = 524,288,000 bytes; anything below it returns false.
        if (usableSpace < 500 * 1024 * 1024) {
            return false;
        } else {
            return true;
        }

    }

}
