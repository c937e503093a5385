/*
 * Presents the camera's media library: it sends list, delete and collect commands through
 * AP03MessageDispatchUtils and handles the replies in a listener registered on AP03RequestHelper.
 * List replies are parsed, sorted, filtered and fed into MediaLibModel before the view is told to
 * refresh. Delete and collect requests share the mNamePaths queue: each command sends the head
 * name and removes it, and each successful reply sends the next name until the queue is empty.
 * Downloads are queued on a PVW4DownloadManager and tracked by mDownMap and mNeedDown; the
 * download listener renames finished temp files, reports progress and records each file in the
 * local database. detachView calls release, which unregisters every listener added in the
 * constructor.
 */
package com.selvovan.media.presenter.impl;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.HttpUsbManager;
import com.selvovan.localhttp.AP03MessageDispatchUtils;
import com.selvovan.localhttp.AP03RequestHelper;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.localhttp.PVW4DownloadHttpUtils;
import com.selvovan.localhttp.PVW4DownloadManager;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BurstInfo;
import com.selvovan.localhttp.entity.MediaLib;
import com.selvovan.localhttp.entity.MediaModelResult;
import com.selvovan.media.R;
import com.selvovan.media.model.impl.MediaLibModel;
import com.selvovan.media.presenter.IMediaLibPresenter;
import com.selvovan.media.ui.view.IMediaLibView;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DefaultObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaLibPresenter extends BasePresenter<IMediaLibView, MediaLibModel> implements IMediaLibPresenter {


    /**
     * Request helper whose listener delivers the replies to every dispatched command; the
     * constructor registers on it and release removes the registration.
     */
    private AP03RequestHelper mRequestHelper;

    /**
     * Download backend picked once in the constructor from the connection type; all download tasks
     * and download callbacks go through it.
     */
    private PVW4DownloadManager mDownManager;

    /**
     * Items whose download is queued but not yet finished; its size is the count shown in progress
     * updates, and an item leaves it only when its whole download completes.
     */
    private ArrayList<MediaLib> mNeedDown;

    //监听
    private PVW4RequestSimpleListener mRequestListener = new PVW4RequestSimpleListener() {

        // Handles a media-list reply: only status 1 with JSON code 1 is parsed, and every other
        // outcome still calls notifyData so the view is told the request has ended.
        @Override
        public void getAllData(int statusCode, String result) {
            super.getAllData(statusCode, result);
            Logger.t("media--").w("MediaLibPresenter result= " + result);
            if (statusCode == 1) {
                try {
                    JSONObject js = new JSONObject(result);
                    if (js != null) {
                        if (js.optInt("code") == 1) {

                            //重新整理数据刷新
                            Gson gson = new Gson();
                            // Gson needs the TypeToken to keep the generic List<MediaLib> element
                            // type; a malformed body or null data throws and lands in the catch
                            // below.
                            MediaModelResult<List<MediaLib>> model =
                                    gson.fromJson(result, new TypeToken<MediaModelResult<List<MediaLib>>>() {
                                    }.getType());
                            List<MediaLib> mediaList = model.data;
                            // The current view selection is passed along so items selected before
                            // the refresh stay selected afterwards.
                            handleData(mediaList, getHadSelectData());

                        } else {
                            ToastUtils.centerShortToast(BaseApplication.getInstanceApp().getString(R.string.APP_function_33));
                            mMvpView.notifyData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mMvpView.notifyData();
                }
            } else {
                Logger.e("MediaLibPresenter onFailure=mRequestListener");
                mMvpView.notifyData();
            }
        }

        // Handles one delete reply; a non-empty queue means more names remain, so the next delete
        // is sent instead of rebuilding the list.
        @Override
        public void deleteData(int statusCode, String result) {
            Logger.t("media--").w("MediaLibPresenter deleteData result= " + result);
            // A null selection means the view has been detached, so late replies are dropped
            // without touching it.
            if (getHadSelectData()==null)return;
            if (mNamePaths==null)return;

            if (statusCode == 1) {
                try {
                    JSONObject js = new JSONObject(result);
                    if (js != null) {
                        if (js.optInt("code") == 1) {

                            if (mNamePaths.size() == 0) {
                                //重新整理数据刷新
                                generalNewListAfterDelete(getHadSelectData());
                            } else {
                                deleteRequest();
                            }

                        } else {
                            // On any failure the remaining names stay in mNamePaths and no further
                            // deletes are sent.
                            mMvpView.deleteError();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.w("media---异常");
                    mMvpView.deleteError();
                }
            } else {
                mMvpView.deleteError();
            }
        }

        // Handles a collect reply: passing false to saveCancelSaveRequest dispatches the next
        // collect command, so the chain keeps the same command until the queue empties.
        @Override
        public void saveData(int statusCode, String result) {
            if (getHadSelectData()==null)return;
            if (mNamePaths==null)return;
            Logger.t("media--").w("MediaLibPresenter saveData result= " + result);
            if (statusCode == 1) {
                try {
                    JSONObject js = new JSONObject(result);
                    if (js != null) {
                        if (js.optInt("code") == 1) {
                            if (mNamePaths.size() == 0) {
                                // The local list is updated only after the last name succeeds,
                                // marking each selected item collected and deselected.
                                updateListData(true, getHadSelectData());
                                mMvpView.saveData();
                            } else {
                                saveCancelSaveRequest(false);
                            }


                        } else {
                            mMvpView.saveOrCancelFail();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mMvpView.saveOrCancelFail();
                }
            } else {
                Logger.t("media--").e("MediaLibPresenter onFailure=saveData");
                mMvpView.saveOrCancelFail();

            }
        }

        // Mirror of saveData for cancel replies: true re-dispatches the cancel-collect command,
        // and the final reply marks the selected items uncollected.
        @Override
        public void cancelSaveData(int statusCode, String result) {
            if (getHadSelectData()==null)return;
            if (mNamePaths==null)return;
            Logger.t("media--").w("MediaLibPresenter cancelSaveData result= " + result);
            if (statusCode == 1) {
                try {
                    JSONObject js = new JSONObject(result);
                    if (js != null) {
                        if (js.optInt("code") == 1) {
                            if (mNamePaths.size() == 0) {
                                updateListData(false, getHadSelectData());
                                mMvpView.cancelSaveData();
                            } else {
                                saveCancelSaveRequest(true);
                            }

                        } else {
                            mMvpView.saveOrCancelFail();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mMvpView.saveOrCancelFail();
                }
            } else {
                Logger.t("media--").e("MediaLibPresenter onFailure=cancelSaveData");
                mMvpView.saveOrCancelFail();
            }
        }

    };

    /**
     * Returns null once the view is detached; the reply callbacks use that as their signal to
     * ignore late responses.
     */
    private ArrayList<MediaLib> getHadSelectData() {
        if (mMvpView == null) return null;
        return mMvpView.getHadSelectData();
    }


    /**
     * Maps each download task's temp file name to the MediaLib that owns it; every element of a
     * burst maps to the same parent item.
     */
    private Map<String, MediaLib> mDownMap;
    /**
     * One-based index of the burst element currently downloading, used to spread progress over the
     * whole burst; reset to 1 when an item completes or downloads are cleared.
     */
    private int mCount = 1;
    private HttpUsbManager mHttpUsbManager;

    /**
     * Connection type 2 selects the AOA download backend and also registers the USB timeout
     * callback; any other type uses the HTTP backend and leaves mHttpUsbManager null.
     */
    public MediaLibPresenter() {
        Logger.t("media--").e("MediaLibPresenter init");
        mNeedDown = new ArrayList<>();
        mRequestHelper = AP03RequestHelper.get();
        mRequestHelper.addListener(mRequestListener);
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
            mDownManager = PVW4DownloadAOAUtils.get();
            mHttpUsbManager = HttpUsbManager.getInstance();
            mHttpUsbManager.setAp03MediaRequestTimeoutCallback(ap03MediaRequestTimeoutCallback);
        } else {
            mDownManager = PVW4DownloadHttpUtils.get();
        }
        mDownManager.addAOADownloadListener(mAOADownloadListener);
        mDownMap = new HashMap<>();
    }

    /**
     * Filters the given list in place and returns the same instance; null or empty input comes
     * back unchanged. With netType 3 items of asset type 4 or higher are removed, with 2 those
     * below 4, and with 4 those whose collected flag is 0.
     */
    public ArrayList<MediaLib> filterSelectListFun(ArrayList<MediaLib> selectList, int netType) {
        if (selectList != null && selectList.size() > 0) {
            //如果是在视频界面，则过滤下照片
            if (netType == 3) {
                Iterator<MediaLib> iterator = selectList.iterator();
                while (iterator.hasNext()) {
                    MediaLib lib = iterator.next();
                    int assetType = lib.getAssetType();
                    if (assetType >= 4) {
                        iterator.remove();
                    }
                }
            }
            //如果是在照片界面，则过滤下视频
            if (netType == 2) {
                Iterator<MediaLib> iterator = selectList.iterator();
                while (iterator.hasNext()) {
                    MediaLib lib = iterator.next();
                    int assetType = lib.getAssetType();
                    if (assetType < 4) {
                        iterator.remove();
                    }
                }
            }
            //如果是在收藏界面，则过滤下非收藏的
            if (netType == 4) {
                Iterator<MediaLib> iterator = selectList.iterator();
                while (iterator.hasNext()) {
                    MediaLib lib = iterator.next();
                    int collect = lib.getCollected();
                    if (collect == 0) {
                        iterator.remove();
                    }
                }
            }

        }
        return selectList;
    }

    /**
     * Finds each selected item in the model's list via indexOf, so matching depends on MediaLib
     * equality, then sets the collected flag and clears the selection on the list's own copy.
     */
    private void updateListData(boolean isSave, ArrayList<MediaLib> mySelectList) {
        ArrayList<MediaLib> mListData = getListData();
        if (mySelectList != null && mySelectList.size() > 0) {
            for (int i = 0; i < mySelectList.size(); i++) {
                //正序查找
                MediaLib lib = mySelectList.get(i);
                int indexOf = mListData.indexOf(lib);
                if (indexOf != -1) {
                    MediaLib library = mListData.get(indexOf);
                    if (library != null) {
                        library.setCollected(isSave ? 1 : 0);
                        library.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * 获取全部资源列表
     */
    @Override
    public void requestData(int offset, int netType) {
        Logger.t("media--").e("MediaLibPresenter requestData");
        // Stored media type; any netType other than 2, 3 or 4 requests the full media list.
        this.mMediaType = netType;
        if (netType == 3) {
            AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().getAllVideo(offset).build());
        } else if (netType == 2) {
            AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().getAllPhoto(offset).build());
        } else if (netType == 4) {
            AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().getAllCollections(offset).build());
        } else {
            AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().getAllMedia(offset).build());
        }
    }

    /**
     * Resets all download tracking; any later progress callback then finds no entry in mDownMap
     * and is ignored.
     */
    private void downClear() {
        mCount = 1;
        mDownMap.clear();
        mNeedDown.clear();
    }

    /**
     * 下载逻辑
     */
    @Override
    public void download(ArrayList<MediaLib> down) {
        // Storage must be mounted, otherwise nothing is queued and only an error is logged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Consumes the caller's list recursively: each call handles the head item, removes it
            // and recurses, so an empty list ends the chain and recursion depth equals the list
            // size.
            if (down.size() == 0) {
                return;
            }
            MediaLib mlib = down.get(0);
            // An item that reports done is not queued again; the view gets 100% with the
            // still-unhandled items plus pending downloads as the count.
            if (mlib.isDone()) {
                //文件存在
                mMvpView.updateDownloadInfo(down.size() + mNeedDown.size(), 100);
            } else {
                // Asset types 6 and 7 are bursts: each BurstInfo image becomes its own download
                // task, and an image already downloaded locally is deleted first so it is fetched
                // again.
                if (mlib.getAssetType() == 6 || mlib.getAssetType() == 7) {
                    // 连拍
                    ArrayList<BurstInfo> images = mlib.getImages();
                    if (images != null && images.size() > 0) {
                        for (int i = 0; i < images.size(); i++) {
                            BurstInfo burstInfo = images.get(i);
                            if (burstInfo.isDone()) {
                                // 已下载文件的话,删除掉
                                FileUtils.deleteFile(FileUtils.getAP03MediaDir() + burstInfo.getLocalFileName());
                            }
                            String elementUrl = burstInfo.getAbsolutePath();
                            String elementOffset = "0-0";
                            if (!TextUtils.isEmpty(elementUrl)) {
                                // For raw or dng files the DNG path is downloaded instead, with
                                // the item's prePos as the byte range unless it is "0-0"; e.g. a
                                // path ending ".DNG" switches to getDngImagePath while ".jpg"
                                // keeps the absolute path and offset "0-0".
                                String extension = elementUrl.substring(elementUrl.lastIndexOf(".") + 1);
                                if ("raw".equalsIgnoreCase(extension) || "dng".equalsIgnoreCase(extension)) {
                                    elementUrl = burstInfo.getDngImagePath();
                                    if (!"0-0".equalsIgnoreCase(burstInfo.getPrePos())) {
                                        elementOffset = burstInfo.getPrePos();
                                    }
                                }
                            }
                            Logger.w("media---offset---down= " + elementUrl + " offset= " + elementOffset);
                            // Downloads go to a temp file name; downloadSuccess later strips
                            // "temp" from the name to produce the final file.
                            mDownManager.addLowLevelDownloadTask(elementUrl, FileUtils.getAP03MediaDir(),
                                    burstInfo.getTempLocalFileName(), elementOffset);
                            mDownMap.put(burstInfo.getTempLocalFileName(), mlib);
                        }
                    }
                } else {
                    String absolutePath = mlib.getAbsolutePath();
                    String offset = "0-0";
                    if (!TextUtils.isEmpty(absolutePath)) {
                        String extension = absolutePath.substring(absolutePath.lastIndexOf(".") + 1);
                        if ("raw".equalsIgnoreCase(extension) || "dng".equalsIgnoreCase(extension)) {
                            absolutePath = mlib.getDngImagePath();
                            if (!"0-0".equalsIgnoreCase(mlib.getPrePos())) {
                                offset = mlib.getPrePos();
                            }
                        }
                    }
                    mDownManager.addLowLevelDownloadTask(absolutePath, FileUtils.getAP03MediaDir(),
                            mlib.getTempLocalFileName(), offset);

                    mDownMap.put(mlib.getTempLocalFileName(), mlib);
                }
                // Only queued items are counted here; items already done never enter mNeedDown.
                mNeedDown.add(mlib);
            }
            down.remove(0);
            download(down);
        } else {
            Logger.e("错误：SD卡不存在或已损坏");
        }
    }


    @Override
    public void deleteMedia(List<String> names) {
        // The list is stored and consumed in place, so names must hold at least one entry because
        // deleteRequest reads index 0.
        mNamePaths = names;
        Logger.t("media-- deleteMedia size=").d(mNamePaths.size());
        deleteRequest();
    }

    private void deleteRequest() {
        if (mNamePaths==null)return;
        // Sends only the head name; deleteData sends the next one after a successful reply, so
        // deletes run strictly one at a time.
        AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().deleteData(mNamePaths.get(0)).build());
        mNamePaths.remove(0);
    }

    /**
     * Joins asset ids into comma-separated groups of at most 20. For 45 items the remainder is 5
     * and integer 2, giving 3 groups of 20, 20 and 5 ids; an empty list yields no groups.
     */
    public List<String> getAssertIds(ArrayList<MediaLib> mySelectList) {
        int size = mySelectList.size();
        List<String> list = new ArrayList<>();
        final int length = 20;
        int remainder = size % length;
        int integer = size / length;
        int groupCount = remainder == 0 ? integer : integer + 1; //有余数时多分一组

        for (int i = 0; i < groupCount; i++) {
            // Only the last group takes the remainder size, and only when it is non-zero; e.g. 40
            // items give two full groups of 20.
            int num = i == groupCount - 1 && remainder != 0 ? remainder : length;
            StringBuilder sb = new StringBuilder();
            for (int b = 0; b < num; b++) {
                sb.append(mySelectList.get(i * length + b).getAssetId());
                if (b < num - 1) {
                    sb.append(",");
                }
            }
            list.add(sb.toString());
        }
        return list;
    }

    /**
     * Shared queue of names for the delete or collect chain in progress; starting a new chain
     * replaces it.
     */
    private List<String> mNamePaths;
    private int mMediaType;

    @Override
    public void saveAndCancelSave(boolean save, List<String> names) {
        mNamePaths = names;
        Logger.t("media-- saveAndCancelSave= ").d(mNamePaths.size());
        saveCancelSaveRequest(save);
    }

    /**
     * Passing true dispatches the cancel-collect command and false the collect command for the
     * head name, which is then removed from the queue.
     */
    private void saveCancelSaveRequest(boolean save) {
        if (save) {
            AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().cancelCollectData(mNamePaths.get(0)).build());
        } else {
            AP03MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().collectData(mNamePaths.get(0)).build());
        }
        mNamePaths.remove(0);
    }

    /**
     * Rebuilds the list after a batch delete: the model's list is reset, the selected items are
     * removed from the original list, each remaining item is re-added through
     * generalListAfterDelete and the view is told on completion.
     */
    private void generalNewListAfterDelete(ArrayList<MediaLib> mySelectList) {
        mMvpModel.resetListData();
        getOriginListData().removeAll(mySelectList);
        // Without a scheduler, Observable.fromIterable emits on the calling thread, so the rebuild
        // has finished before this method returns.
        Observable.fromIterable(getOriginListData()).subscribe(new DefaultObserver<MediaLib>() {
            @Override
            public void onNext(MediaLib mediaLib) {
                ((MediaLibModel) mMvpModel).generalListAfterDelete(mediaLib);
            }

            @Override
            public void onError(Throwable e) {
                Logger.t("media--").e("onError=" + e.getMessage());
            }

            @Override
            public void onComplete() {
                Logger.t("media--").e("new onComplete=");
                mMvpView.deleteSuccess();
            }
        });
    }


    /**
     * Same rebuild for a single item: index pos is removed from the original list only when
     * isResult is false, otherwise the list is rebuilt unchanged.
     */
    public void generalNewListAfterDelete(int pos, boolean isResult) {
        mMvpModel.resetListData();
        if (!isResult){
            getOriginListData().remove(pos);
        }

        Observable.fromIterable(getOriginListData()).subscribe(new DefaultObserver<MediaLib>() {
            @Override
            public void onNext(MediaLib mediaLib) {
                ((MediaLibModel) mMvpModel).generalListAfterDelete(mediaLib);
            }

            @Override
            public void onError(Throwable e) {
                Logger.t("media--").e("onError=" + e.getMessage());
            }

            @Override
            public void onComplete() {
                Logger.t("media--").e("new onComplete=");
                mMvpView.deleteSuccess();
            }
        });
    }

    /**
     * 请求成功后处理数据
     *
     * @param resourcesList
     */
    private void handleData(List<MediaLib> resourcesList, ArrayList<MediaLib> hadSelectData) {
        Logger.t("media-- 2").d("handleData");
        //排序
        Collections.sort(resourcesList, (mediaLib, other) -> other.getCreateDate().compareTo(mediaLib.getCreateDate()));
        // The model's list is cleared before refilling, so each reply replaces the previous
        // contents rather than adding to them.
        mMvpModel.resetList();
        Observable.fromIterable(resourcesList).filter(new Predicate<MediaLib>() {
            @Override
            public boolean test(MediaLib mediaLib) throws Exception {
                //过滤：文件过小或者文件损坏
                return mediaLib.getFileSize() > 1000 && mediaLib.getDamaged() == 0;
            }
        }).map(mediaLib -> {
            if (hadSelectData!=null && hadSelectData.size()>0){
                String assetId = mediaLib.getAssetId();
                for (MediaLib selectData : hadSelectData) {
                    String selectedAssetId = selectData.getAssetId();
                    // Asset ids are compared ignoring case to restore the earlier selection on the
                    // fresh objects.
                    if (assetId.equalsIgnoreCase(selectedAssetId)){
                        mediaLib.setSelected(true);
                        break;
                    }
                }
            }
            return mediaLib;
        }).subscribe(new DefaultObserver<MediaLib>() {

            @Override
            public void onNext(MediaLib value) {
                if (mMvpModel != null) {
                    ((MediaLibModel) mMvpModel).generalList(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.t("media--").e("onError=" + e.getMessage());
            }

            @Override
            public void onComplete() {
                // Guards against a model cleared by detach while items were being emitted.
                if (mMvpModel != null) {
                    Logger.t("media--").e("onComplete=" + getListData().size());
                    mMvpView.notifyData();
                }
            }
        });
    }

    public ArrayList<MediaLib> getListData() {
        return ((MediaLibModel) mMvpModel).getListData();
    }

    public ArrayList<MediaLib> getOriginListData() {
        return ((MediaLibModel) mMvpModel).getOriginListData();
    }

    /**
     * 监听下载事件
     */
    private PVW4DownloadManager.AOADownloadListener mAOADownloadListener = new PVW4DownloadManager.AOADownloadListener() {
        @Override
        public void onLowPriorityDownloadAll() {
            Logger.t("media--").w("MediaLibPresenter onLowPriorityDownloadAll");
        }

        @Override
        public void onHighPriorityDownloadAll() {
            Logger.t("media--").w("MediaLibPresenter onHighPriorityDownloadAll");
        }

        // Only type 2 events are tracked; unknown temp names (for example after downClear) are
        // ignored.
        @Override
        public void downloading(String sIp, String filePath, String fileName, int type, float percent) {
            Logger.t("media--").w("MediaLibPresenter downloading---"+percent+"--count--"+mCount);
            if (type == 2) {
                MediaLib mediaLib = mDownMap.get(fileName);
                if (mediaLib == null) return;
                if (mediaLib.getAssetType() == 6 || mediaLib.getAssetType() == 7) {
                    // 连拍
                    //刷新下载完成的个数
                    ArrayList<BurstInfo> images = mediaLib.getImages();
                    int total = 1;
                    if (images != null) {
                        total = images.size() == 0 ? 1 : images.size();
                    }
                    // Burst progress counts finished elements plus the current fraction. With 4
                    // images, mCount 2 and percent 0.5: ((1 + 0.5) * 100) / 4 = 37 after
                    // truncation.
                    mMvpView.updateDownloadInfo(mNeedDown.size(), (int) ((((mCount-1) + percent) * 100) / total));
                } else {
                    mMvpView.updateDownloadInfo(mNeedDown.size(), (int) (percent * 100));
                }
            }
        }

        @Override
        public void downloadSuccess(String serviceIp, String filePath, String fileName, int type) {
            Logger.t("media--").w("MediaLibPresenter downloadSuccess" + type);
            {
                // Type 2 events for temp names not in mDownMap are ignored, so only downloads
                // started by this presenter are renamed.
                if (type != 2 || !mDownMap.containsKey(fileName)) return;
                // The final name drops every "temp" in the temp file name, e.g. "xtemp.mp4"
                // becomes "x.mp4"; the renamed path is the one stored in the database.
                String dName = filePath + fileName.replace("temp", "");
                FileUtils.renameTo(filePath + fileName, dName);
                MediaLib mediaLib = mDownMap.get(fileName);
                if (mediaLib == null) return;
                // When the owning item reports done, the view gets 100% and the adapter is
                // notified with the pending count taken before the item is removed; otherwise a
                // burst element finished and mCount advances.
                if (mediaLib.isDone()) {
                    Logger.t("media--").w("下载完成downloadSuccess ");
                    int netType = mNeedDown.size();
                    mMvpView.updateDownloadInfo(netType , 100);
                    mMvpView.notifyAdapter(mediaLib, netType);
                    mNeedDown.remove(mediaLib);
                    mCount = 1;
                } else {
                    // 连拍
                    //刷新下载完成的个数
                    ArrayList<BurstInfo> images = mediaLib.getImages();
                    int total = 1;
                    if (images != null) {
                        total = images.size() == 0 ? 1 : images.size();
                    }
                    // Completed-element progress: with mCount 3 of 4 images, (3 * 100) / 4 = 75.
                    mMvpView.updateDownloadInfo(mNeedDown.size(), (mCount * 100) / total);
                    Logger.t("media--").w("连拍downloadSuccess " + mCount);
                    mCount++;
                }
                mDownMap.remove(fileName);
                // Every finished file, including each burst element, is recorded in the local
                // database under its final path.
                saveMedia(dName, mediaLib);
            }
        }

        @Override
        public void downloadCancel(String serviceIp, String filePath, String fileName, int type) {
            Logger.t("media--").w("MediaLibPresenter downloadCancel");
            downClear();
            mMvpView.cancelDownUpdate();
        }

        // Unlike the cancel paths, the view is told of the error before tracking is cleared.
        @Override
        public void downloadTimeout(String serviceIp, String filePath, String fileName, int type) {
            Logger.t("media--").w("MediaLibPresenter downloadTimeout");
            mMvpView.updateDownError();
            downClear();
        }

        @Override
        public void onCancelAll() {
            Logger.t("media--").w("MediaLibPresenter onCancelAll");
            downClear();
            mMvpView.cancelDownUpdate();
        }
    };

    /**
     * Cancels all pending downloads and removes every listener added in the constructor; the USB
     * callback exists only when the AOA backend was chosen.
     */
    public void release() {
        mDownManager.cancelMediaAllDownload(false);
        mDownManager.removeAOADownloadListener(mAOADownloadListener);
        mRequestHelper.removeListener(mRequestListener);
        if (mHttpUsbManager != null)mHttpUsbManager.removeAp03MediaRequestTimeoutCallback();
    }

    @Override
    public void detachView() {
        super.detachView();
        release();
    }
    /**
     * Asset types below 4 are looked up and saved as videos, all others as images; an existing
     * database row for the path stops a duplicate from being saved.
     */
    private void saveMedia(String fullPath, MediaLib lib) {
        int assetType = lib.getAssetType();
        boolean isVideo = assetType < 4;
        MediaModel build = null;
        build = isVideo ? DbHelper.getInstance().searchVideoByPath(MediaModel.class, fullPath) : DbHelper.getInstance().searchImageByPath(MediaModel.class, fullPath);
        if (build ==null){
            scanFile(BaseApplication.getInstanceApp(), new File(fullPath));
            MediaModel model = new MediaModel();
            model.setModifyTime(System.currentTimeMillis());
            // The creation time comes from the device's creation date, while the modify time is
            // the moment of saving.
            model.setCreateTime(TimeUtils.parseTimeToLong(lib.getCreateDate()));
            model.setPlatform(3);
            if (isVideo) {
                model.setVideoPath(fullPath);
            } else {
                model.setImagePath(fullPath);
            }
            model.setTag(0);
            DbHelper.getInstance().save(model);
        }
    }
    /**
     * Creates the file's parent directories if needed and asks the system media scanner to index
     * the file so other apps can see it.
     */
    private void scanFile(Context context, File file) {
        FileUtils.makeRootDictionary(file.getAbsolutePath());
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        try {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Invoked by the USB manager when a media request times out; the null check covers timeouts
     * that arrive after the view is detached.
     */
    public HttpUsbManager.Ap03MediaRequestTimeoutCallback ap03MediaRequestTimeoutCallback = () -> {
        if (mMvpView != null){
            mMvpView.loadStuckWork();
        }
    };


}
