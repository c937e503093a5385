/*
 * Drives the device file list screen: it pages photo or video listings from the device, deletes
 * files, downloads them locally and reads or switches the device's storage mode. Commands go out
 * as one-shot messages through AP03MessageDispatchUtils, and replies arrive asynchronously at
 * mRequestListener, which init registers. The last page number, media type and pending delete list
 * are kept in fields so each reply can be tied to its request. Downloads run through a
 * PVW4DownloadManager chosen in init, with in-flight files tracked in mDownMap until
 * mAOADownloadListener sees them finish; finished files are recorded through DbHelper and passed
 * to the system media scanner. init must run before the other calls, and release undoes its
 * registrations.
 */
package com.selvovan.media.presenter.impl;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.localhttp.AP03MessageDispatchUtils;
import com.selvovan.localhttp.AP03RequestHelper;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.localhttp.PVW4DownloadHttpUtils;
import com.selvovan.localhttp.PVW4DownloadManager;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.FileInfo;
import com.selvovan.media.R;
import com.selvovan.media.api.MediaManager;
import com.selvovan.media.model.impl.DeviceMediaModel;
import com.selvovan.media.presenter.IDeviceMediaPresenter;
import com.selvovan.media.ui.view.IDeviceMediaView;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无人机文件列表的Presenter
 *
 */

public class DeviceMediaPresenter extends BasePresenter<IDeviceMediaView, DeviceMediaModel> implements IDeviceMediaPresenter {
    private Context mContext;
    private AP03RequestHelper mRequestHelper;
    /**
     * Each reply handler acts only for requestCode 1; list, delete and switch replies treat state
     * 0 as success.
     */
    private PVW4RequestSimpleListener mRequestListener = new PVW4RequestSimpleListener() {

        @Override
        public void getMediaFile(int requestCode, String result) {
            super.getMediaFile(requestCode, result);
            Logger.t("media").w("result= " + result);

            if (requestCode == 1) {
                JSONObject object = null;
                try {
                    // A malformed body leaves object null, which falls through to the failure
                    // branch below.
                    object = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (object != null && object.optInt("state") == 0) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic list type, so Gson builds FileInfo objects
                    // rather than plain maps.
                    BaseModel<List<FileInfo>> fileData = gson.fromJson(result, new TypeToken<BaseModel<List<FileInfo>>>() {
                    }.getType());
                    handleData(fileData.Parameter, mMediaType);
                } else {
                    ToastUtils.centerShortToast(mContext.getString(R.string.APP_function_33));
                    // When the first page fails, the model list is reinitialised so no stale
                    // entries are shown; when a later page fails, pages already loaded stay.
                    if (mPageCount == 1) {
                        mMvpModel.initList(mMediaType);
                    }
                    mMvpView.notifyData();
                }

            } else {
                Logger.e("onFailure=mRequestListener");
                mMvpView.notifyData();
            }
        }

        @Override
        public void deleteFile(int requestCode, BaseModel<String> baseModel) {
            super.deleteFile(requestCode, baseModel);
            // A null mDeleteList means no bulk delete from deleteMedia is pending, because none
            // was sent or the last one already finished, so the reply is ignored.
            if (mDeleteList == null) {
                return;
            }

            if (requestCode == 1 && baseModel.state == 0) {
                generalNewListAfterDelete(mDeleteList, mMediaType);
            } else {
                Logger.t("media").e("onFailure=");
                ToastUtils.centerShortToast(mContext.getString(R.string.AP03_MediaLib_34));
            }
        }

        @Override
        public void getCurrentState(int requestCode, String result) {
            super.getCurrentState(requestCode, result);

            if (requestCode == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing key, like any value other than "sd_card", leaves current at 1.
                    String code = jsonObject.optString("storage_state");

                    int current = 1; // 默认显示RAM
                    if (code.equals("sd_card")) {
                        current = 0; //SD
                    }

                    mMvpView.updateCurrentState(current);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void switch2RAM(int requestCode, String result) {
            super.switch2RAM(requestCode, result);
            if (requestCode == 1) {
                try {
                    JSONObject object = new JSONObject(result);
                    int state = object.optInt("state");

                    if (state == 0) {
                        mMvpView.switchToRAMMode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void switch2SD(int requestCode, String result) {
            super.switch2SD(requestCode, result);
            if (requestCode == 1) {
                try {
                    JSONObject object = new JSONObject(result);
                    int state = object.optInt("state");

                    if (state == 0) {
                        mMvpView.switchToSDMode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * The last requested page (1-based) and media type; reply handlers read these fields rather
     * than values carried in the reply.
     */
    private int mPageCount;
    private int mMediaType;
    /**
     * Files sent for deletion by deleteMedia, kept until the delete reply has rebuilt the list.
     */
    private ArrayList<FileInfo> mDeleteList;
    private PVW4DownloadManager mDownManager;
    /**
     * In-flight downloads keyed by their temporary local file name, the name the download manager
     * reports back in its callbacks.
     */
    private Map<String, FileInfo> mDownMap;

    public void init(Context context) {
        mContext = context;
        Logger.t("media").e("init");
        mRequestHelper = AP03RequestHelper.get();
        mRequestHelper.addListener(mRequestListener);

        // The connection type decides which download manager carries files: type 2 uses the AOA
        // one and any other type the HTTP one; the same listener is attached either way.
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
            mDownManager = PVW4DownloadAOAUtils.get();
        } else {
            mDownManager = PVW4DownloadHttpUtils.get();
        }
        mDownManager.addAOADownloadListener(mAOADownloadListener);
        mDownMap = new HashMap<>();
    }

 
    /**
     * 加载media list
     *
     * @param pageCount 第几页
     * @param mediaType 多媒体类型
     */
    @Override
    public void requestData(int pageCount, int mediaType) {
        Logger.t("media").e("requestData");

        mPageCount = pageCount;
        mMediaType = mediaType;
        // Pages hold 20 items in an inclusive range: page 1 asks for 0 to 19, page 3 for 40 to 59.
        int pageStart = (pageCount - 1) * 20;
        int pageEnd = (pageCount) * 20 - 1;

        // Type 3 selects the video commands; every other type is treated as photos.
        if (mediaType == 3) {
            AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().getVideoMedia(pageStart, pageEnd).build());
        } else {
            AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().getPhotoMedia(pageStart, pageEnd).build());
        }
    }

    /**
     * 下载文件所需方法
     *
     * @param list 下载数据源
     */
    @Override
    public void download(ArrayList<FileInfo> list) {
        // Nothing is queued unless external storage is mounted.
        final String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // SD卡存在
            if (list.size() == 0) {
                return;
            }

            // Handles the head of the list, removes it and recurses, so the caller's list is
            // emptied; with three items the method runs four times, and the last call returns on
            // the empty list.
            FileInfo info = list.get(0);
            // A file already downloaded skips the manager: the view gets the remaining items plus
            // in-flight downloads at 100 percent, and the local file is still recorded in the
            // album.
            if (info.isDone()) {
                // 如果下载任务已经完成，直接通知数据更新
                mMvpView.updateDownloadInfo(list.size() + mDownMap.size(), 100);
                saveMedia(info.MEDIA_PATH + info.getLocalFileName(), info);
            } else {
                // Files download under a temporary name and are registered in mDownMap under that
                // name, so downloadSuccess can find and rename them.
                mDownManager.addLowLevelDownloadTask(info.getAbsolutePath(), info.getMediaDir(), info.getTempLocalFileName());
                mDownMap.put(info.getTempLocalFileName(), info);
            }
            list.remove(0);

            download(list);
        } else {
            Logger.e("错误：SD卡不存在或已损坏");
        }
    }

    /**
     * 删除多媒体
     *
     * @param deleteList
     * @param mediaType
     */
    @Override
    public void deleteMedia(final ArrayList<FileInfo> deleteList, int mediaType) {
        mMediaType = mediaType;
        // Kept so the asynchronous delete reply knows which entries to drop.
        mDeleteList = deleteList;

        StringBuilder builder = new StringBuilder();
        int size = deleteList.size();

        // File names are joined with commas, e.g. a.jpg and b.jpg become "a.jpg,b.jpg".
        for (int i = 0; i < size; i++) {
            builder.append(deleteList.get(i).getFileName());

            if (i < size - 1) {
                builder.append(",");
            }
        }
        final String fileNames = builder.toString();
        Logger.t("media").d(fileNames);
        if (mediaType == 3) {
            AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().deleteVideoMedia(fileNames).build());
        } else {
            AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().deletePhotoMedia(fileNames).build());
        }
    }

    /**
     * 请求当前存储状态
     */
    @Override
    public void requestCurrentState() {
        // getCurrentState in mRequestListener handles the reply and passes the view 0 for SD or 1
        // for RAM.
        AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().getCurrentState().build());
    }

    @Override
    public void switchToSD() {
        // The view changes mode only after switch2SD sees state 0 in the device reply; nothing
        // changes here.
        AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().switchToSD().build());
    }

    @Override
    public void switchToRAM() {
        AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().switchToRAM().build());
    }

    /**
     * 删除后重新整理数据和UI
     *
     * @param deleteList     需要删除的文件列表
     * @param requestMediaType 多媒体类型
     */
    private void generalNewListAfterDelete(final ArrayList<FileInfo> deleteList, final int requestMediaType) {
        // Clears the display list, removes the deleted entries from the origin list by equals,
        // then rebuilds the display list from the entries that remain.
        mMvpModel.resetList(requestMediaType);
        getOriginListByType(requestMediaType).removeAll(deleteList);

        // fromIterable with no scheduler emits synchronously, so onComplete runs on this thread
        // after every remaining item has been added.
        Observable.fromIterable(getOriginListByType(requestMediaType)).subscribe(new DefaultObserver<FileInfo>() {

            @Override
            public void onNext(FileInfo fileInfo) {
                mMvpModel.generalListAfterDelete(fileInfo, requestMediaType);
            }

            @Override
            public void onError(Throwable e) {
                Logger.t("media").e("onError=" + e.getMessage());
            }

            @Override
            public void onComplete() {
                Logger.t("media").e("new onComplete=");
                mMvpView.deleteSuccess();
                // Clearing it makes deleteFile ignore later delete replies that have no pending
                // request.
                mDeleteList = null;
            }
        });
    }

    /**
     * 删除指定位置的文件后重新整理数据和UI
     *
     * @param position
     * @param type
     */
    public void generalNewListAfterDelete(final int position, final int type) {
        mMvpModel.resetList(type);
        // Removes by index in the origin list, not the display list, and leaves mDeleteList
        // untouched; an index outside that list makes remove throw.
        getOriginListByType(type).remove(position);

        Observable.fromIterable(getOriginListByType(type)).subscribe(new DefaultObserver<FileInfo>() {
            @Override
            public void onNext(FileInfo fileInfo) {
                mMvpModel.generalListAfterDelete(fileInfo, type);
            }

            @Override
            public void onError(Throwable e) {
                Logger.t("media").e("onError=" + e.getMessage());
            }

            @Override
            public void onComplete() {
                Logger.t("media").e("new onComplete=");
                mMvpView.deleteSuccess();
            }
        });
    }

    /**
     * Builds the same 20-item range as requestData but through the MediaManager API; type 2 pages
     * photos, type 3 pages recordings, and any other type requests everything.
     */
    private Observable<String> getRequestObservable(int pageCount, int mediaType) {
        int pageStart = (pageCount - 1) * 20;
        int pageEnd = (pageCount) * 20 - 1;

        if (mediaType == 2) {
            return MediaManager.getInstance().getMediaApi().requestPhotoPage(pageStart, pageEnd);
        } else if (mediaType == 3) {
            return MediaManager.getInstance().getMediaApi().requestRecordPage(pageStart, pageEnd);
        } else {
            return MediaManager.getInstance().getMediaApi().requestAll("all", "10");
        }

    }

    private void handleData(List<FileInfo> data, final int type) {
        Logger.t("media 2").d(data);
        // Page 1 reinitialises the model list, so a refresh replaces the content; later pages
        // append, e.g. page 2 adds items 20 to 39 after the first 20.
        if (mPageCount == 1) {
            //防止分页请求时重复加载
            mMvpModel.initList(type);
        }

        Observable.fromIterable(data).subscribe(new DefaultObserver<FileInfo>() {

            @Override
            public void onNext(FileInfo s) {
                Logger.t("media3").d(mMvpModel);
                // With no model, items are skipped, and onComplete also skips notifying the view.
                if (mMvpModel != null) {
                    mMvpModel.generalList(s, type);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.t("media").e("DeviceMediaPresenter onError=" + e.getMessage());
            }

            @Override
            public void onComplete() {
                if (mMvpModel != null) {
                    Logger.t("media").e("DeviceMediaPresenter onComplete=" + getListByType(type).size());
                    mMvpView.notifyData();
                }
            }
        });
    }

    public ArrayList<FileInfo> getListByType(final int type) {
        return mMvpModel.getListByType(type);
    }

    public ArrayList<FileInfo> getOriginListByType(final int type) {
        return mMvpModel.getOriginListByType(type);
    }

    /**
     * Cancels all downloads and detaches both listeners, so no further callbacks reach this
     * presenter.
     */
    public void release() {
        mDownManager.cancelAllDownload(false);
        mDownManager.removeAOADownloadListener(mAOADownloadListener);
        mRequestHelper.removeListener(mRequestListener);
    }

    private PVW4DownloadManager.AOADownloadListener mAOADownloadListener = new PVW4DownloadManager.AOADownloadListener() {

        @Override
        public void downloading(String url, String absolutePath, String fileTargetName, int currentProgress, float process) {
            Logger.t("media").w("DeviceMediaPresenter downloading= " + process);
            // process is a fraction scaled to percent and truncated, e.g. 0.427 shows 42; the
            // count is the number of downloads still tracked.
            mMvpView.updateDownloadInfo(mDownMap.size(), (int) (process * 100));
        }

        @Override
        public void downloadSuccess(String url, String absolutePath, String fileTargetName, int type) {
            // Only type 2 results for files this presenter queued are finished here; anything else
            // is only logged.
            Logger.t("media").w("DeviceMediaPresenter downloadSuccess " + type);

            // 如果下载完毕，并且当前列表中包含该文件，直接通知列表数据更新
            if (type == 2 && mDownMap.containsKey(fileTargetName)) {
                // Every "temp" in the name is dropped, e.g. "photo1temp.jpg" becomes "photo1.jpg",
                // and the file is renamed within the same directory.
                String newFileName = fileTargetName.replace("temp", "");
                String newPath = absolutePath + newFileName;

                FileUtils.renameTo(absolutePath + fileTargetName, newPath);

                FileInfo info = mDownMap.get(fileTargetName);
                // The count is read before the entry is removed, so it still includes this file.
                mMvpView.updateDownloadInfo(mDownMap.size(), 100);
                mMvpView.notifyAdapter(info);
                mDownMap.remove(fileTargetName);

                saveMedia(newPath, info);
            }
        }

        @Override
        public void downloadCancel(String url, String absolutePath, String fileTargetName, int type) {
            Logger.t("media").w("DeviceMediaPresenter downloadCancel");

            // A cancel or a timeout of one task clears every tracked download, not only that task.
            mDownMap.clear();
            mMvpView.cancelDownUpdate();
        }

        @Override
        public void downloadTimeout(String url, String absolutePath, String fileTargetName, int type) {
            Logger.t("media").w("DeviceMediaPresenter downloadTimeout");

            mMvpView.updateDownError();
            mDownMap.clear();
        }

        @Override
        public void onCancelAll() {
            Logger.t("media").w("DeviceMediaPresenter onCancelAll");
            mDownMap.clear();
            mMvpView.cancelDownUpdate();
        }

        @Override
        public void onLowPriorityDownloadAll() {
            Logger.t("media").w("DeviceMediaPresenter onLowPriorityDownloadAll");
        }

        @Override
        public void onHighPriorityDownloadAll() {
            Logger.t("media").w("DeviceMediaPresenter onHighPriorityDownloadAll");
        }
    };

    /**
     * 写入系统相册
     */
    private void saveMedia(String path, FileInfo info) {
        // Files typed "record" are stored as videos; everything else is stored as an image.
        boolean isVideo = "record".equals(info.getType());

        DbHelper helper = DbHelper.getInstance();
        MediaModel model = isVideo ? helper.searchVideoByPath(MediaModel.class, path) : helper.searchImageByPath(MediaModel.class, path);

        // If a record already exists for this path, the file was saved before, so no duplicate row
        // is written and no rescan runs.
        if (model == null) {
            // 相册扫描
            scanFile(mContext, new File(path));

            model = new MediaModel();
            model.setModifyTime(System.currentTimeMillis());
            // Create time is parsed from the device's timestamp string; modify time is the local
            // save time.
            model.setCreateTime(TimeUtils.parseTimeToLong(info.getCreateTime()));
            model.setPlatform(3);

            if (isVideo) {
                model.setVideoPath(path);
            } else {
                model.setImagePath(path);
            }

            model.setTag(0);
            helper.save(model);
        }
    }

    /**
     * Makes sure the directory exists via FileUtils, then asks the system media scanner to index
     * the file so it appears in the gallery.
     */
    private void scanFile(Context mContext, File file) {
        //创建目录后调用系统媒体扫描器扫描文件
        FileUtils.makeRootDictionary(file.getAbsolutePath());
        MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
        try {
            MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData(int type, String keyword, int page) {
    }
}
