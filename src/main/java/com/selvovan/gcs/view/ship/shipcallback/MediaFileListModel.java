/*
 * Pages the device's media file list into separate image and video lists and reports progress to
 * registered listeners. A caller first supplies the total through setTotalCount, then calls
 * getMoreFileList to queue a request for the next window. The listener registered in the
 * constructor receives the reply, appends to the lists, advances mStart and fires add, end or
 * error callbacks. mStart, mCurrentStart, mTotalCount and hasReachBottom are shared by the request
 * side, the reply side and removals. clear() detaches the reply listener and drops the singleton.
 */
package com.selvovan.gcs.view.ship.shipcallback;

import android.text.TextUtils;
import android.util.Log;

import com.selvovan.gcs.model.ship.ShipMeidiaFileList;
import com.selvovan.gcs.model.ship.ShipMeidiaFileList.ParameterBean;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.localhttp.PVW4RequestListenerHelper;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4FileList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaFileListModel {
    private static final String TAG = "MediaFileListModel";
    private static MediaFileListModel mInstance;
    private List<ParameterBean> mImageList = new ArrayList<>();
    private List<ParameterBean> mVideoList = new ArrayList<>();
    /**
     * -1 means the total is unknown; getMoreFileList does nothing until setTotalCount supplies it.
     */
    private int mTotalCount = -1;
    /**
     * 1-based index of the next file to request. It advances by each page's size and drops by one
     * per removal.
     */
    private int mStart = 1;
    /**
     * Start index of the request in flight. When it equals mStart, getMoreFileList returns early;
     * -1 marks none pending, so the same window can be retried.
     */
    private int mCurrentStart = -1;
    private boolean hasReachBottom = false;
    PVW4RequestSimpleListener simpleListener;

    private PVW4RequestListenerHelper pvw4RequestListenerHelper = PVW4RequestListenerHelper.get();
    private CopyOnWriteArrayList<OnMediaListChangeListener> mListeners = new CopyOnWriteArrayList<>();

    private MediaFileListModel() {
        pvw4RequestListenerHelper.addListener(simpleListener = new PVW4RequestSimpleListener() {
            @Override
            public void getFileList(int requestType, BaseModel<List<PVW4FileList>> pvw4FileList) {
                super.getFileList(requestType, pvw4FileList);
                // Only request type 1 is handled as a page. A failed type-1 reply, and any reply
                // of another type, ends in onLoadError.
                if (requestType == 1 && pvw4FileList.isPVW4Success()) {
                    try {
                        List<PVW4FileList> fileList = pvw4FileList.Parameter;
                        // Reverses the received page in place, so each page is appended in the
                        // opposite order from the reply.
                        Collections.reverse(fileList);

                        // An empty page leaves mStart equal to mCurrentStart, so later
                        // getMoreFileList calls return without requesting again.
                        mStart += fileList.size();
                        if (mStart > mTotalCount) {
                            hasReachBottom = true;
                        }

                        List<ParameterBean> images = new ArrayList<>();
                        List<ParameterBean> videos = new ArrayList<>();
                        ParameterBean bean;
                        for (PVW4FileList file : fileList) {
                            bean = new ParameterBean();

                            bean.setCreattime(file.creattime);
                            bean.setFilename(file.filename);
                            bean.setPath(file.path);
                            bean.setThmfile(file.thmfile);
                            bean.setSize(file.size);
                            // Sorting compares the whole filename with "jpg" or "mp4". Any other
                            // value is counted in mStart but added to neither list, and a null
                            // filename throws into the catch below.
                            switch (file.filename) {
                                case "jpg":
                                    images.add(bean);
                                    break;
                                case "mp4":
                                    videos.add(bean);
                                    break;
                                default:
                                    break;
                            }
                        }
                        mImageList.addAll(images);
                        mVideoList.addAll(videos);

                        notifyAddImageListeners(images);
                        notifyAddVideoListeners(videos);
                        if (mStart > mTotalCount) {
                            notifyGetEndListeners();
                        }

                    } catch (Exception e) {
                        // Resetting mCurrentStart lets the same window be requested again after an
                        // error.
                        mCurrentStart = -1;
                        notifyErrorListeners();
                    }
                } else {
                    if (requestType == 1) {
                        mCurrentStart = -1;
                    }
                    notifyErrorListeners();
                }
            }
        });
    }

    public static MediaFileListModel get() {
        if (mInstance == null) {
            mInstance = new MediaFileListModel();
        }
        return mInstance;
    }

    public boolean isHasReachBottom() {
        return hasReachBottom;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
        notifyTotalCountListeners(totalCount);
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public boolean isImageEmpty() {
        // True when the device reported no files, or when all pages are loaded and none was an
        // image.
        return mTotalCount == 0 || (isHasReachBottom() && mImageList.isEmpty());
    }

    public boolean isVideoEmpty() {
        return mTotalCount == 0 || (isHasReachBottom() && mVideoList.isEmpty());
    }

    public void getMoreFileList() {
        if (mTotalCount == -1) return;
        // Blocks a second request for the window already in flight.
        if (mStart == mCurrentStart) return;

        // Set before the end check as well, so once the end is reported, further calls stop at the
        // guard above without notifying again.
        mCurrentStart = mStart;
        if (mTotalCount == 0 || mStart > mTotalCount) {
            hasReachBottom = true;
            notifyGetEndListeners();
            return;
        }
        Log.e(TAG, "getMoreFileList: " + mStart + "->" + mTotalCount);


        // With a total of 7 and replies of 5 and 2 files, the calls are getFileList(1, 5) and
        // getFileList(6, 7). mStart goes 1, 6, 8, and since 8 > 7 the reply handler sets
        // hasReachBottom and fires onGetListEnd.
        int stop = Math.min(mStart + 4, mTotalCount);
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().getFileList(mStart, stop).retryTimes(4).build());
    }


    public void addListener(OnMediaListChangeListener listener) {
        // Duplicates are ignored. The copy-on-write list lets a listener remove itself during a
        // callback without disturbing the notify loop.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(OnMediaListChangeListener listener) {
        mListeners.remove(listener);
    }


    private void notifyTotalCountListeners(int totalCount) {
        if (mListeners.isEmpty()) return;
        for (OnMediaListChangeListener listener : mListeners) {
            listener.onTotalCountGet(totalCount);
        }
    }

    private void notifyAddImageListeners(List<ParameterBean> images) {
        if (mListeners.isEmpty()) return;
        for (OnMediaListChangeListener listener : mListeners) {
            listener.onImageListAdd(images);
        }
    }

    private void notifyAddVideoListeners(List<ParameterBean> videos) {
        if (mListeners.isEmpty()) return;
        for (OnMediaListChangeListener listener : mListeners) {
            listener.onVideoListAdd(videos);
        }
    }

    private void notifyGetEndListeners() {
        if (mListeners.isEmpty()) return;
        for (OnMediaListChangeListener listener : mListeners) {
            listener.onGetListEnd();
        }
    }

    private void notifyErrorListeners() {
        if (mListeners.isEmpty()) return;
        for (OnMediaListChangeListener listener : mListeners) {
            listener.onLoadError();
        }
    }

    /**
     * Returns the internal list itself, so callers see later appends and removals.
     */
    public List<ParameterBean> getImageList() {
        return mImageList;
    }

    public List<ParameterBean> getVideoList() {
        return mVideoList;
    }

    /**
     * Unknown file types are ignored.
     */
    public void removeFromList(String fileType, String path) {
        switch (fileType) {
            case "jpg":
                removeImageFromList(path);
                break;
            case "mp4":
                removeVideoFromList(path);
                break;
            default:
                break;
        }
    }

    private void removeImageFromList(String path) {
        for (ParameterBean bean : mImageList) {
            if (TextUtils.equals(bean.getPath(), path)) {
                // Breaking right after the removal is required: continuing a for-each over an
                // ArrayList after remove could throw ConcurrentModificationException.
                mImageList.remove(bean);
                // Both counters fall by one, keeping their gap: mStart 6 with total 10 becomes 5
                // with 9. A path that is not found changes neither.
                mStart--;
                mTotalCount--;
                break;
            }

        }
        if (mStart > mTotalCount) {
            hasReachBottom = true;
        }
    }

    private void removeVideoFromList(String path) {
        for (ParameterBean bean : mVideoList) {
            if (TextUtils.equals(bean.getPath(), path)) {
                mVideoList.remove(bean);
                mTotalCount--;
                mStart--;
                break;
            }
        }
        if (mStart > mTotalCount) {
            hasReachBottom = true;
        }
    }

    public void clear() {
        mTotalCount = -1;
        mStart = 1;
        hasReachBottom = false;
        pvw4RequestListenerHelper.removeListener(simpleListener);
        // Dropping the singleton makes the next get() build a new instance with empty lists and a
        // fresh reply listener.
        mInstance = null;
    }

    /**
     * Callbacks run synchronously inside setTotalCount, getMoreFileList or the reply handler.
     */
    public interface OnMediaListChangeListener {
        void onTotalCountGet(int totalCount);

        void onImageListAdd(List<ShipMeidiaFileList.ParameterBean> images);

        void onVideoListAdd(List<ShipMeidiaFileList.ParameterBean> videos);

        void onGetListEnd();

        void onLoadError();
    }
}
