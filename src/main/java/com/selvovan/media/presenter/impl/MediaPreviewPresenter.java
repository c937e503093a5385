/*
 * Drives the preview screen for one media item. It queues full files, burst frames, LRV proxies
 * and preview images on a download manager picked by connection type, and it sends delete and
 * collect commands through the message dispatcher, passing each result to the view. The download
 * callbacks share mDownInfo, mCount and mDownloadingFull to turn per-file progress into one
 * percentage for the item and to decide when the item is finished. Each finished full file is
 * renamed without "temp", given a database row and passed to the media scanner. Command replies
 * reach the view only after addRequestListener, and release detaches every listener this class
 * registers.
 */
package com.selvovan.media.presenter.impl;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.HttpUsbManager;
import com.selvovan.localhttp.AP03MessageDispatchUtils;
import com.selvovan.localhttp.AP03RequestHelper;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.localhttp.PVW4DownloadHttpUtils;
import com.selvovan.localhttp.PVW4DownloadManager;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.BurstInfo;
import com.selvovan.localhttp.entity.FileInfo;
import com.selvovan.localhttp.entity.MediaLib;
import com.selvovan.media.model.impl.MediaPreviewModel;
import com.selvovan.media.ui.view.IMediaView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPreviewPresenter extends BasePresenter<IMediaView, MediaPreviewModel> {

    /**
     * Chosen once in the constructor: the AOA-based manager when the connection type is 2, the
     * HTTP-based one otherwise.
     */
    private PVW4DownloadManager mDownManager;
    /**
     * Set only for connection type 2, which is why release checks it for null.
     */
    private HttpUsbManager mHttpUsbManager;
    /**
     * Files from the last list-based deleteMedia call; deleteFile replies are ignored while it is
     * null, and it is cleared only after a success reaches an attached view.
     */
    private ArrayList<FileInfo> mDelete;
    /**
     * Item whose download progress goes to the view; null when nothing is tracked.
     */
    private MediaLib mDownInfo;
    /**
     * One-based index of the burst frame being downloaded; finishing the item, cancel and timeout
     * reset it to 1.
     */
    private int mCount = 1;
    /**
     * True while mDownInfo was set by download(), false when set by downloadLrv().
     */
    private boolean mDownloadingFull;
    /**
     * Registered in the constructor and removed in release; type 1 completions are preview images,
     * while only type 2 progress is reported.
     */
    private PVW4DownloadManager.AOADownloadListener mAOADownListener = new PVW4DownloadManager.AOADownloadListener() {
        @Override
        public void downloading(String localUrl, String saveDir, String fileName, int type, float progress) {
            Logger.t("media---").w("MediaPreviewPresenter downloading---"+progress);
            if(type == 2 && mDownInfo != null){
                // Asset types 6 and 7 are counted frame by frame: (finished frames + current
                // fraction) / frame count, e.g. 4 frames, mCount 2, progress 0.5 gives (1 + 0.5) *
                // 100 / 4 = 37.
                if (mDownInfo.getAssetType() == 6 || mDownInfo.getAssetType() == 7) {
                    ArrayList<BurstInfo> images = mDownInfo.getImages();
                    // A null or empty frame list counts as one frame, so the division never uses
                    // zero.
                    int size = 1;
                    if (images != null && images.size() != 0) {
                        size = images.size();
                    }
                    mMvpView.updateDownloadInfo(1, (int) ((mCount-1 + progress) * 100 / size));
                }else {
                    mMvpView.updateDownloadInfo(1, (int) (progress * 100));
                }
            }
        }

        @Override
        public void downloadSuccess(String localUrl, String saveDir, String fileName, int type) {
            Logger.t("media---").w("MediaPreviewPresenter downloadSuccess---"+type);
            if(type == 1){
                // Thumbnail files are skipped before renaming, so they keep their temp name and
                // never reach the view.
                if (fileName.endsWith(".thm") || fileName.endsWith(".THM")) {
                    return;
                }
                String imagePath = saveDir + fileName;
                // Every occurrence of "temp" is removed from the name, and the view loads the
                // renamed path.
                String newPath = saveDir + fileName.replace("temp", "");
                FileUtils.renameTo(imagePath,newPath);
                mMvpView.loadPreviewImage(newPath);
            }else {
                //下载成功重命名
                String newLocalFileName = fileName.replace("temp", "");
                FileUtils.renameTo(saveDir + fileName, saveDir + newLocalFileName);
                if (mDownInfo != null) {
                    // Kept in a local because mDownInfo may be cleared just below while saveMedia
                    // still needs the item.
                    MediaLib info = mDownInfo;
                    String newPath = saveDir + newLocalFileName;
                    // An LRV completion ends the tracked item at once unless a full download is
                    // tracked, and is not passed to the media scanner.
                    if (fileName.endsWith(".LRV") || fileName.endsWith(".lrv")) {
                        if (!mDownloadingFull) {
                            mMvpView.updateDownloadInfo(1, 100);
                            mDownInfo = null;
                            mCount = 1;
                        }
                    }else {
                        // isDone decides whether the whole item is finished; if not, the frame
                        // counter moves on, e.g. 3 frames with mCount 1 reports 33 and sets mCount
                        // to 2.
                        if (mDownInfo.isDone()) {
                            mMvpView.updateDownloadInfo(1, 100);
                            mDownInfo = null;
                            mCount = 1;
                        } else {
                            ArrayList<BurstInfo> images = mDownInfo.getImages();
                            int size = 1;
                            if (images != null && images.size() != 0) {
                                size = images.size();
                            }
                            mMvpView.updateDownloadInfo(1, mCount * 100 / size);
                            mCount++;
                        }
                        // Every non-LRV completion gets its album row (and a scan) unless one exists.
                        saveMedia(newPath, info);
                    }
                }
            }
        }

        @Override
        public void downloadCancel(String localUrl, String saveDir, String fileName, int type) {
            Logger.t("media---").w("MediaPreviewPresenter downloadCancel");
            // Cancel and timeout reset only the frame counter; mDownInfo stays set.
            mCount = 1;
            mMvpView.cancelDownUpdate();
        }

        @Override
        public void downloadTimeout(String localUrl, String saveDir, String fileName, int type) {
            Logger.t("media---").w("MediaPreviewPresenter downloadTimeout");
            mCount = 1;
            mMvpView.updateDownError();
        }

        @Override
        public void onCancelAll() {
            Logger.t("media---").w("MediaPreviewPresenter onCancelAll");
            mCount = 1;
            mMvpView.cancelDownUpdate();
        }

        @Override
        public void onLowPriorityDownloadAll() {
            Logger.t("media---").w("MediaPreviewPresenter onLowPriorityDownloadAll");

        }

        @Override
        public void onHighPriorityDownloadAll() {
            Logger.t("media---").w("MediaPreviewPresenter onHighPriorityDownloadAll");

        }
    };

    private PVW4RequestSimpleListener mRequestListener = new PVW4RequestSimpleListener() {
        // Reply to a list delete: success needs both request state 1 and result state 0, and
        // anything else reports deleteError.
        @Override
        public void deleteFile(int state, BaseModel<String> result) {
            super.deleteFile(state, result);
            if (mDelete == null) return;
            if (state != 1 || result.state != 0) {
                Logger.t("media").e("onFailure=");
                if (mMvpView != null) {
                    mMvpView.deleteError();
                }
            } else {
                if (mMvpView != null) {
                    mMvpView.deleteSuccess();
                    mDelete = null;
                }
            }
        }

        @Override
        public void deleteData(int state, String response) {
            super.deleteData(state, response);
            if (state == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (mMvpView != null){
                        if (jsonObject.optInt("code") == 1) {
                            mMvpView.deleteSuccess();
                        }else {
                            mMvpView.deleteError();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Logger.t("media").e("onFailure=");
                if (mMvpView != null) {
                    mMvpView.deleteError();
                }
            }
        }

        @Override
        public void saveData(int state, String response) {
            Logger.t("media--").w("saveData result= "+response);
            if (state == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (mMvpView != null){
                        // Code 1 succeeds; anything else, unparsable JSON included, reports
                        // failure.
                        if (jsonObject.optInt("code") == 1) {
                            mMvpView.saveData();
                        }else {
                            mMvpView.saveOrCancelFail();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mMvpView != null) {
                        mMvpView.saveOrCancelFail();
                    }
                }

            } else {
                Logger.t("media--").e("onFailure=saveData");
                if (mMvpView != null) {
                    mMvpView.saveOrCancelFail();
                }
            }
        }

        @Override
        public void cancelSaveData(int state, String response) {
            Logger.t("media--").w("cancelSaveData result= "+response);
            if (state == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (mMvpView != null){
                        if (jsonObject.optInt("code") == 1) {
                            mMvpView.cancelSaveData();
                        }else {
                            mMvpView.saveOrCancelFail();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mMvpView != null) {
                        mMvpView.saveOrCancelFail();
                    }
                }

            } else {
                Logger.t("media--").e("onFailure=cancelSaveData");
                if (mMvpView != null) {
                    mMvpView.saveOrCancelFail();
                }
            }
        }
    };
    /**
     * Shared request helper; mRequestListener is attached to it only through addRequestListener.
     */
    private AP03RequestHelper mRequestHelper;
    /**
     * Registered with HttpUsbManager only for connection type 2, and tells the view that a media
     * request seems stuck.
     */
    public HttpUsbManager.Ap03MediaRequestTimeoutCallback ap03MediaRequestTimeoutCallback = () -> {
        if (null != mMvpView)
            mMvpView.loadStuckWork();
    };

    public MediaPreviewPresenter() {
        mRequestHelper = AP03RequestHelper.get();
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
            mDownManager = PVW4DownloadAOAUtils.get();
            mHttpUsbManager = HttpUsbManager.getInstance();
            mHttpUsbManager.setAp03MediaRequestTimeoutCallback(ap03MediaRequestTimeoutCallback);
        } else {
            mDownManager = PVW4DownloadHttpUtils.get();
        }
        // Stays attached until release, so each presenter must be released to stop receiving
        // download callbacks.
        mDownManager.addAOADownloadListener(mAOADownListener);
    }

    /**
     * 下载
     */
    public void download(MediaLib info) {
        // When external storage is not mounted, nothing is queued and the call is only logged.
        boolean isSdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        //检查sd卡
        if (isSdCardExist) {
            //已存在或下载完成
            if (info.isDone()) {
                // A finished item reports 100 at once, and neither queues a task nor changes the
                // tracked item.
                mMvpView.updateDownloadInfo(1, 100);
            } else {
                if (info.getAssetType() == 6 || info.getAssetType() == 7) {
                    ArrayList<BurstInfo> images = info.getImages();
                    if (images != null && images.size() > 0) {
                        for (int i = 0; i < images.size(); i++) {
                            //判断当前图片是否下载
                            BurstInfo burstInfo = images.get(i);
                            // A frame already downloaded has its local file deleted first, so it
                            // is fetched again.
                            if (burstInfo.isDone()) {
                                FileUtils.deleteFile(FileUtils.getAP03MediaDir() + burstInfo.getLocalFileName());
                            }

                            // Raw or dng extensions, checked without case, download the DNG path
                            // together with a prePos other than "0-0"; any other path, empty
                            // included, is used as given, e.g. "/x/a.DNG" takes the DNG branch.
                            String path = burstInfo.getAbsolutePath();
                            String prePos = "0-0",dngPath = "";
                            if (!TextUtils.isEmpty(path)) {
                                String substring = path.substring(path.lastIndexOf(".")+1);
                                //判断是否是raw
                                if ("raw".equalsIgnoreCase(substring) || "dng".equalsIgnoreCase(substring)) {
                                    dngPath = burstInfo.getDngImagePath();
                                    if (!"0-0".equalsIgnoreCase(burstInfo.getPrePos())) {
                                        prePos = burstInfo.getPrePos();
                                    }
                                }else {
                                    dngPath = path;
                                }
                            }else {
                                dngPath = path;
                            }

                            //加入图片单张缓存队列
                            mDownManager.addLowLevelDownloadTask(dngPath, FileUtils.getAP03MediaDir(), burstInfo.getTempLocalFileName(),prePos);
                        }
                    }
                }else {
                    String path = info.getAbsolutePath();
                    String prePos = "0-0",dngPath = "";
                    if (!TextUtils.isEmpty(path)) {
                        // Same path choice as for burst frames, applied to the single file.
                        String substring = path.substring(path.lastIndexOf(".")+1);
                        //判断是否是raw
                        if ("raw".equalsIgnoreCase(substring) || "dng".equalsIgnoreCase(substring)) {
                            dngPath = info.getDngImagePath();
                            Logger.t("media--").e("down_dng-path---"+dngPath);
                            if (!"0-0".equalsIgnoreCase(info.getPrePos())) {
                                prePos = info.getPrePos();
                            }
                        }else {
                            dngPath = path;
                        }
                    }else {
                        dngPath = path;
                    }
                   mDownManager.addLowLevelDownloadTask(dngPath, FileUtils.getAP03MediaDir(), info.getTempLocalFileName(),prePos);
                }
                // Tracked only after queuing; mDownloadingFull true means a later LRV completion
                // will not end the tracking.
                mDownInfo = info;
                mDownloadingFull = true;
            }
        }else {
            Logger.e("错误：SD卡不存在或已损坏");
        }
    }

    /**
     * 下载lrv
     */
    public void downloadLrv(MediaLib info) {
        // Becomes the tracked item, so completing its LRV resets mDownInfo and mCount unless a
        // full download is tracked by then.
        mDownInfo = info;
        mDownloadingFull = false;
        //优先加入视频队列
        mDownManager.addLowLevelDownloadTaskAtFront(info.getPreVideoPath(), FileUtils.getAP03LrvDir(), info.getTempLrvName());
    }

    /**
     * 删除
     */
    public void deleteMedia(ArrayList<FileInfo> data,String type) {
        // Names are joined with commas, e.g. "A.MP4,B.MP4"; an empty list sends an empty string.
        mDelete = data;
        StringBuilder sb = new StringBuilder();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            sb.append(data.get(i).getFileName());
            if (i < size - 1)
                sb.append(",");
        }

        String delete = sb.toString();
        Logger.t("media").w("delete= "+delete);
        // "record" sends the video delete command; any other type sends the photo delete command.
        if (type.equals("record")) {
            AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().deleteVideoMedia(delete)
                    .build());
        }else {
            AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().deletePhotoMedia(delete)
                    .build());
        }
    }

    /**
     * Deletes one item by asset id with a command separate from the list delete.
     */
    public void deleteMedia(MediaLib info) {
        String assetId = info.getAssetId();
        Logger.t("media").w("delete= "+assetId);
        AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().deleteData(assetId)
                .build());
    }

    public void downPreviewImage(String url,String filePath,String filename) {
        // Goes to the front of the high-priority queue, ahead of the low-priority media and LRV
        // tasks.
        mDownManager.addHighLevelDownloadTaskAtFront(url,filePath,filename);
    }

    public void saveAndCancelSave(boolean isSave,MediaLib info) {
        // isSave is the item's current state, so true sends cancel-collect and false sends
        // collect, which toggles it.
        String assetId = info.getAssetId();
        Logger.t("media-- saveAndCancelSave= ").d(assetId);
        if (isSave) {
            AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().cancelCollectData(assetId)
                    .build());
        }else {
            AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().collectData(assetId)
                    .build());
        }
    }

    public void addRequestListener() {
        //注册监听
        mRequestHelper.addListener(mRequestListener);
    }

    public void removeRequestListener() {
        //取消监听回调
        mRequestHelper.removeListener(mRequestListener);
    }

    public void release() {
        // Pending media downloads are cancelled first, then the request, download and timeout
        // hooks are removed.
        mDownManager.cancelMediaAllDownload(false);
        removeRequestListener();
        mDownManager.removeAOADownloadListener(mAOADownListener);
        if (null != mHttpUsbManager)
            mHttpUsbManager.removeAp03MediaRequestTimeoutCallback();
    }

    private void saveMedia(final String path, MediaLib mediaInfo) {
        // Asset types below 4 are stored as videos and the rest as images; an existing row for the
        // path means nothing is done, so repeated completions add no duplicates.
        boolean isVideo = mediaInfo.getAssetType() < 4;
        DbHelper dbHelper = DbHelper.getInstance();
        MediaModel model = isVideo ? dbHelper.searchVideoByPath(MediaModel.class, path) : dbHelper.searchImageByPath(MediaModel.class, path);
        if (model == null) {
            // Only a new path is scanned; its row gets the current time as modify time, a creation
            // time parsed from createDate, platform 3 and tag 0.
            scanFile(BaseApplication.getInstanceApp(), new File(path));
            model = new MediaModel();
            model.setModifyTime(System.currentTimeMillis());
            // 设置创建时间
            Logger.d("createTime: " + mediaInfo.getCreateDate() + " long: " + TimeUtils.parseTimeToLong(mediaInfo.getCreateDate()));
            model.setCreateTime(TimeUtils.parseTimeToLong(mediaInfo.getCreateDate()));
            model.setPlatform(3);
            if (isVideo) {
                model.setVideoPath(path);
            } else {
                model.setImagePath(path);
            }
            model.setTag(0);
            dbHelper.save(model);
        }
    }

    private void scanFile(Context context, File file) {
        // Creates the parent folders before scanning; a scan error is printed and nothing more.
        FileUtils.makeRootDictionary(file.getAbsolutePath());
        try {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
