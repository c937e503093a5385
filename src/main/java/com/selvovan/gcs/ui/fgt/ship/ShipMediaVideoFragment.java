/*
 * Shows the ship's videos as a four-column grid grouped by date. Video entries from the shared
 * MediaFileListModel become ShipMediaImageModel objects and are filed into mMediaMap under the
 * first eight characters of their creation time. getVideoSucceed then flattens that map into the
 * adapter's rows and keeps mListName index-aligned with them. Paging runs as a loop of handler
 * messages: GET_IMG_REQUEST asks the model for more files, each batch comes back through
 * onVideoListAdd, and the grid is rebuilt once ten new items pile up or the end is reached.
 * EventBus events replace the map or delete one file, and some finished downloads are renamed in
 * place.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selvovan.gcs.R;
import com.selvovan.gcs.adapter.ship.ShipFragmentMediaAdapter;
import com.selvovan.gcs.base.BaseFragment;
import com.selvovan.gcs.base.BaseHandleReference;
import com.selvovan.gcs.model.event.ShipVideoListChangedEvent;
import com.selvovan.gcs.model.mixmodel.ShipMediaImageMixModel;
import com.selvovan.gcs.model.ship.ShipMediaImageModel;
import com.selvovan.gcs.model.ship.ShipMeidiaFileList;
import com.selvovan.gcs.ui.aty.ship.ShipVideoPreviewActivity;
import com.selvovan.gcs.ui.aty.ship.aoamedia.AOAShipMediaManagerActivity;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.FileUtil;
import com.selvovan.gcs.utils.ShipHelper;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.view.ship.shipcallback.MediaFileListModel;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.localhttp.PVW4DownloadHttpUtils;
import com.selvovan.localhttp.PVW4DownloadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShipMediaVideoFragment extends BaseFragment {

    private static final String TAG = "ShipMediaVideoFragment";
    /**
     * The three message codes drive dealWithMessage: SUCCESS rebuilds rows from mMediaMap, REQUEST
     * fetches another page if the fragment is visible, and END hides the loading footer and
     * updates the empty view.
     */
    private final int GET_IMG_SUCCESS = 0;
    private final int GET_IMG_REQUEST = 1;
    private final int GET_IMG_END = 2;
    RecyclerView recyclerView;

    /**
     * Adapter rows, handed to the adapter by reference in processLogic. They are therefore cleared
     * and refilled in place and followed by a notify call, never replaced.
     */
    List<ShipMediaImageMixModel> mList = new ArrayList<>();
    /**
     * Parallel to mList: index i holds the date for a header row or the temporary thumbnail name
     * for a media row. This lets startRename map a download back to its row, so both lists must
     * always change together.
     */
    List<String> mListName = new ArrayList<>();
    private ShipFragmentMediaAdapter mAdapter;
    /**
     * Date prefix to videos; LinkedHashMap keeps keys in the order first seen, which becomes the
     * order of the header rows.
     */
    LinkedHashMap<String, List<ShipMediaImageModel>> mMediaMap = new LinkedHashMap<>();
    /**
     * Videos added since the last rebuild, kept only to count toward ONCE_MAX_REQUEST; the models
     * themselves are already in mMediaMap.
     */
    List<ShipMediaImageModel> mTempList = new ArrayList<>();
    public static final int ONCE_MAX_REQUEST = 10;

    private ShipMediaVideoHandler handler = new ShipMediaVideoHandler(this);

    private MediaFileListModel listModel;
    private MediaFileListModel.OnMediaListChangeListener onMediaListChangeListener = new MediaFileListModel.OnMediaListChangeListener() {
        @Override
        public void onVideoListAdd(List<ShipMeidiaFileList.ParameterBean> parameterBeans) {
            for (ShipMeidiaFileList.ParameterBean bean : parameterBeans) {
                ShipMediaImageModel model = new ShipMediaImageModel();
                model.setFilename(bean.getFilename());
                model.setPath(bean.getPath());
                model.setThmfile(bean.getThmfile());
                model.setCreattime(bean.getCreattime());
                model.setSize(bean.getSize());

                mTempList.add(model);
                updateMediaMap(model);
            }

            // Example with the end not reached: a batch of 4 leaves mTempList at 4, so another
            // page is requested after 300 ms. A further batch of 6 brings it to 10, so the counter
            // is cleared and the grid is rebuilt once for all ten; further pages then wait for the
            // adapter's onLoadMore.
            if (listModel.isHasReachBottom()) {
                mTempList.clear();
                handler.sendEmptyMessage(GET_IMG_SUCCESS);
            } else {
                if (mTempList.size() >= ONCE_MAX_REQUEST) {
                    mTempList.clear();
                    handler.sendEmptyMessage(GET_IMG_SUCCESS);
                } else {
                    handler.sendEmptyMessageDelayed(GET_IMG_REQUEST, 300);
                }
            }
        }

        @Override
        public void onImageListAdd(List<ShipMeidiaFileList.ParameterBean> parameterBeans) {

        }

        @Override
        public void onGetListEnd() {
            // A finished listing and a load error end the same way, dropping the loading footer
            // without rebuilding rows.
            handler.sendEmptyMessage(GET_IMG_END);
        }

        @Override
        public void onLoadError() {
            handler.sendEmptyMessage(GET_IMG_END);
        }

        @Override
        public void onTotalCountGet(int totalcount) {
            // Once the total count is known, the first page request is scheduled.
            handler.sendEmptyMessageDelayed(GET_IMG_REQUEST, 300);
        }
    };



    public static ShipMediaVideoFragment getInstance() {
        return new ShipMediaVideoFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.gcs_ship_media_video_layout);
        recyclerView = mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listModel and downloadUtils are set here and read by processLogic, so this must run
        // first; setUserVisibleHint returns early while listModel is still null.
        listModel = MediaFileListModel.get();
        // The connection type picks which download manager singleton the adapter and the download
        // listener work with.
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
            downloadUtils = PVW4DownloadAOAUtils.get();
        } else {
            downloadUtils = PVW4DownloadHttpUtils.get();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: " + isVisibleToUser);
        if (listModel == null) {
            return;
        }

        if (isVisibleToUser) {
            // An empty list starts paging after 300 ms; otherwise the rows already built are just
            // redrawn.
            if (mList.size() == 0) {
                handler.sendEmptyMessageDelayed(GET_IMG_REQUEST, 300);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onListChanged only runs between the
        // two.
        EventBus.getDefault().register(this);
        downloadUtils.addAOADownloadListener(aoaDownloadListener);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // full-width rows take all 4 spans, single media cells take 1
                int type = mAdapter.getItemViewType(position);
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 8:
                    case 9:
                        return 4;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        return 1;
                }
                return -1;

            }
        });
        recyclerView.setLayoutManager(manager);
        // mList is passed by reference, so rebuilding it in getVideoSucceed is what changes the
        // grid.
        mAdapter = new ShipFragmentMediaAdapter(getActivity(), mList, downloadUtils, 2);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setAdapterListener(new ShipFragmentMediaAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
                // Scrolling to the end asks for the next page through the same delayed request
                // used elsewhere.
                handler.sendEmptyMessageDelayed(GET_IMG_REQUEST, 300);
            }

            @Override
            public void onClickListener(ShipMediaImageModel mImageModel) {
                Intent intent = new Intent(getActivity(), ShipVideoPreviewActivity.class);
                // The preview screen receives the clicked model as a Gson JSON string under
                // "json".
                intent.putExtra("json", new Gson().toJson(mImageModel));
                startActivity(intent);
            }
        });
        // The listener is added before the cached list is loaded, so batches arriving later extend
        // the same map.
        listModel.addListener(onMediaListChangeListener);
        initListFromModel(listModel.getVideoList());
    }

    private void initListFromModel(List<ShipMeidiaFileList.ParameterBean> parameterBeans) {
        // Starts from whatever the shared model already holds, so a recreated fragment shows
        // fetched videos without a new request.
        mMediaMap.clear();
        for (ShipMeidiaFileList.ParameterBean bean : parameterBeans) {
            ShipMediaImageModel model = new ShipMediaImageModel();
            model.setFilename(bean.getFilename());
            model.setPath(bean.getPath());
            model.setThmfile(bean.getThmfile());
            model.setCreattime(bean.getCreattime());
            model.setSize(bean.getSize());

            updateMediaMap(model);
        }
        // Both messages go to the same handler and run in order: END drops the footer, then
        // SUCCESS rebuilds the rows, and its own bottom check keeps the footer hidden.
        if (listModel.isHasReachBottom()) {
            // 到底
            handler.sendEmptyMessage(GET_IMG_END);
        }
        handler.sendEmptyMessage(GET_IMG_SUCCESS);
    }

    private void getVideoSucceed() {
        //////////////////////
        // 视频
        //////////////////////
        mList.clear();
        mListName.clear();
        for (Map.Entry<String, List<ShipMediaImageModel>> entry : mMediaMap.entrySet()) {
            List<ShipMediaImageModel> value = entry.getValue();
            // Empty date groups are skipped so that no header appears without videos under it.
            if (value == null || value.size() < 1) {
                continue;
            }

            ShipMediaImageMixModel dateHeader = new ShipMediaImageMixModel();
            dateHeader.setTime(entry.getKey());
            mList.add(dateHeader);

            // The header's slot in mListName holds its date, which keeps the two lists aligned.
            mListName.add(dateHeader.time);

            int count = value.size();
            for (int i = 0; i < count; i++) {
                ShipMediaImageModel mediaModel = value.get(i);
                ShipMediaImageMixModel media_info = new ShipMediaImageMixModel();
                // Each media row gets its model in slot i % 4. For a date with six videos, i = 0
                // to 3 fill media1 to media4, then i = 4 gives 0 (media1) and i = 5 gives 1
                // (media2).
                int slotIndex = i % 4;
                switch (slotIndex) {
                    case 0:
                        media_info.setMedia1(mediaModel);
                        break;
                    case 1:
                        media_info.setMedia2(mediaModel);
                        break;
                    case 2:
                        media_info.setMedia3(mediaModel);
                        break;
                    case 3:
                        media_info.setMedia4(mediaModel);
                        break;
                }
                mList.add(media_info);
                // The temporary thumbnail name stored here is the key that startRename searches
                // for.
                mListName.add(ShipHelper.getTempThmFileNameByModel(mediaModel));
            }
        }

        // The loading footer stays until the model reports the bottom.
        if (!listModel.isHasReachBottom()) {
            mAdapter.showLoading();
        } else {
            mAdapter.dismissLoading();
        }
        if (listModel.isVideoEmpty()) {
            mAdapter.showEmptyInfo();
        } else {
            mAdapter.hideEmptyInfo();
        }
        mAdapter.notifyDataSetChanged();

    }

    private void dealWithMessage(Message msg) {
        switch (msg.what) {
            case GET_IMG_SUCCESS:
                getVideoSucceed();
                break;

            case GET_IMG_REQUEST://加载、刷新
                // Requests only go out while the fragment is visible. A hidden page stops paging
                // until setUserVisibleHint or onLoadMore schedules another request.
                if (getUserVisibleHint()) {
                    getFileListRequest();
                }
                break;
            case GET_IMG_END:
                mAdapter.dismissLoading();
                if (listModel.isVideoEmpty()) {
                    mAdapter.showEmptyInfo();
                } else {
                    mAdapter.hideEmptyInfo();
                }
                mAdapter.notifyDataSetChanged();
                break;
        }

    }

    private void getFileListRequest() {
        // Results come back asynchronously through onMediaListChangeListener.
        listModel.getMoreFileList();
    }

    private void updateMediaMap(ShipMediaImageModel model) {
        // Videos with the same date share one list and are appended in arrival order.
        String date = getImageTime(model.getCreattime());
        if (mMediaMap.containsKey(date)) {
            mMediaMap.get(date).add(model);
        } else {

            List<ShipMediaImageModel> dateModels = new ArrayList<>();
            dateModels.add(model);
            mMediaMap.put(date, dateModels);
        }
    }

    private String getImageTime(String time) {
        // The group key is the first eight characters of creattime; a shorter or null value throws
        // here.
        return time.substring(0, 8);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChanged(ShipVideoListChangedEvent event) {
        // The event either carries a whole new map or, when its mMediaMap is null, names one
        // deleted file by create_time and path.
        if (event.mMediaMap != null) {
            // Assignment does not copy, so later deletions and pruning change the event's map
            // object itself.
            mMediaMap = event.mMediaMap;
            handler.sendEmptyMessage(GET_IMG_SUCCESS);
        } else {
            // 删除
            String time = getImageTime(event.create_time);

            if (mMediaMap.containsKey(time)) {
                List<ShipMediaImageModel> models = mMediaMap.get(time);
                int size = models.size();
                for (int i = 0; i < size; i++) {
                    ShipMediaImageModel model = models.get(i);
                    // Only the first model with a matching path is removed, and TextUtils.equals
                    // also treats two nulls as equal. Breaking right after the removal keeps the
                    // loop from reading past the shortened list.
                    if (TextUtils.equals(model.getPath(), event.path)) {
                        models.remove(model);
                        break;
                    }
                }

                handler.sendEmptyMessage(GET_IMG_SUCCESS);
            }
        }
        // Dropping groups emptied by a deletion keeps jumpToMediaManager's isEmpty check and the
        // bottom check below accurate.
        Iterator<Map.Entry<String, List<ShipMediaImageModel>>> iterator = mMediaMap.entrySet().iterator();
        while (iterator.hasNext()) {
            List<ShipMediaImageModel> value = iterator.next().getValue();
            if (value.isEmpty()) {
                iterator.remove();
            }
        }
        handler.sendEmptyMessage(GET_IMG_SUCCESS);

        // 如果到底部
        if (mMediaMap.isEmpty() && listModel.isHasReachBottom()) {
            handler.sendEmptyMessage(GET_IMG_END);
        }
    }

    /**
     * Forwards every message to dealWithMessage on the fragment passed to BaseHandleReference.
     */
    private static class ShipMediaVideoHandler extends BaseHandleReference<ShipMediaVideoFragment> {
        private ShipMediaVideoHandler(ShipMediaVideoFragment ftg) {
            super(ftg);
        }

        @Override
        public void referenceHandleMessage(ShipMediaVideoFragment ftg, Message msg) {
            ftg.dealWithMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Glide.get(getActivity()).clearMemory();
        // Pending request and rebuild messages are dropped so none run against a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
        downloadUtils.removeAOADownloadListener(aoaDownloadListener);
        listModel.removeListener(onMediaListChangeListener);
        downloadUtils.cancelAllDownload(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removes the same index from mList and mListName so the two lists stay aligned.
        if (resultCode == 1) {
            int index = data.getIntExtra("index", 0);
            mList.remove(index);
            mListName.remove(index);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void jumpToMediaManager() {
        // An empty map shows a toast instead of opening the manager.
        if (mMediaMap.isEmpty()) {
            ToastUtil.showDefaultToast(R.string.media_video_list);
        } else {
            final List<ShipMediaImageModel> mTempAllList = new ArrayList<ShipMediaImageModel>();
            // Flattens all dates, in map order, into one list that is sent as JSON under "json"
            // with a "type" extra of 1.
            for (Map.Entry<String, List<ShipMediaImageModel>> entry : mMediaMap.entrySet()) {
                mTempAllList.addAll(entry.getValue());
            }

            Intent gotoMediaImage = new Intent(mActivity, AOAShipMediaManagerActivity.class);
            gotoMediaImage.putExtra("json", new Gson().toJson(mTempAllList));
            gotoMediaImage.putExtra("type", 1);
            startActivity(gotoMediaImage);
        }
    }

    /**
     * Chosen in onCreate by connection type, shared with the adapter, and cancelled in onDestroy.
     */
    private PVW4DownloadManager downloadUtils;
    private PVW4DownloadManager.AOADownloadListener aoaDownloadListener = new PVW4DownloadManager.AOADownloadListener() {
        @Override
        public void onHighPriorityDownloadAll() {
            Log.e(TAG, "onHighPriorityDownloadAll: ");
        }

        @Override
        public void onLowPriorityDownloadAll() {
            Log.e(TAG, "onLowPriorityDownloadAll: ");
        }

        @Override
        public void downloading(String fileName, String targetPath, String msg, int type, float progress) {
        }

        @Override
        public void downloadSuccess(String fileName, String targetPath, String msg, int type) {
            // Only downloads reported with type 2 are renamed; msg is passed as the name that
            // startRename looks up in mListName.
            if (type == 2) {
                startRename(targetPath, msg);
            }
        }

        @Override
        public void downloadCancel(String fileName, String targetPath, String msg, int type) {
            Log.e(TAG, "downloadCancel: ");
        }

        @Override
        public void downloadTimeout(String fileName, String targetPath, String msg, int type) {
            Log.e(TAG, "downloadTimeout: ");
        }

        @Override
        public void onCancelAll() {
            Log.e(TAG, "onCancelAll: ");

        }
    };

    /**
     * msg from the download is looked up in mListName to find its row. The file goes from that
     * temporary name to the model's final thumbnail name. file_path is joined to both names
     * directly, so it must end with a separator. The lookup, file work and row refresh are posted
     * to the main looper, where the row lists are rebuilt.
     */
    private void startRename(String file_path, String filename) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int index = mListName.indexOf(filename);
            if (index > -1) {
                ShipMediaImageMixModel model_mix = mList.get(index);
                ShipMediaImageModel model = model_mix.model;
                FileUtil.renameTo(file_path + filename, file_path + ShipHelper.getThmFileNameByModel(model));
                mAdapter.notifyItemChanged(index);
            }
        });
    }
}
