/*
 * Shows a device's images in a four-column grid grouped by creation day, paging them in through
 * the shared MediaFileListModel. Files from the model's current list or its listener are grouped
 * into mMediaMap, and getImageSuccess flattens that map into mList, with one header row per group
 * and one row per image. A parallel name list lets finished thumbnail downloads find their row.
 * GET_IMG_REQUEST messages fetch more pages, but only while the fragment is visible. EventBus
 * events replace the map or remove one image. The gallery and media manager screens receive the
 * flattened images as JSON.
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
import com.selvovan.gcs.model.event.ShipImageListChangedEvent;
import com.selvovan.gcs.model.mixmodel.ShipMediaImageMixModel;
import com.selvovan.gcs.model.ship.ShipMediaImageModel;
import com.selvovan.gcs.model.ship.ShipMeidiaFileList;
import com.selvovan.gcs.ui.aty.ship.ShipGalleryActivity;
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

public class ShipMediaImageFragment extends BaseFragment {
    private static final String TAG = "ShipMediaImageFragment";

    /**
     * Batch threshold: onImageListAdd rebuilds the rows only when at least this many new images
     * have built up, or when the model has reached the bottom. Otherwise it asks for another page.
     */
    public static final int ONCE_MAX_REQUEST = 10;
    RecyclerView recyclerView;
    /**
     * Flattened rows handed to the adapter. Each day group gives one header model holding its key,
     * then one model per image, with the image placed in slot (i % 4) + 1 of its own model.
     */
    List<ShipMediaImageMixModel> mList = new ArrayList<>();
    /**
     * Kept index-aligned with mList. It holds the group key for a header row and the temporary
     * thumbnail name for an image row, so startRename can map a downloaded file back to its row.
     */
    List<String> mListName = new ArrayList<>();

    /**
     * LinkedHashMap keeps groups in first-insertion order, so day groups show in the order their
     * first image arrived. Each key is the first eight characters of a creation time.
     */
    LinkedHashMap<String, List<ShipMediaImageModel>> mMediaMap = new LinkedHashMap<>();
    private ShipFragmentMediaAdapter mAdapter;

    /**
     * Images received since the last rebuild. It only counts towards ONCE_MAX_REQUEST; the images
     * themselves already sit in mMediaMap.
     */
    List<ShipMediaImageModel> mTempList = new ArrayList<>();

    /**
     * Message codes: SUCCESS rebuilds the rows, REQUEST asks the model for the next page, and END
     * closes loading and picks the empty or filled state.
     */
    private final int GET_IMG_SUCCESS = 0;
    private final int GET_IMG_REQUEST = 1;
    private final int GET_IMG_END = 2;

    private MediaFileListModel listModel;

    /**
     * Every message sent here is handed back to dealWithMessage on this fragment.
     */
    private ShipMediaImageHandler handler = new ShipMediaImageHandler(this);
    private PVW4DownloadManager downloadUtils;

    public ShipMediaImageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUserVisibleHint returns early while this is still null, since it can run before
        // onCreate.
        listModel = MediaFileListModel.get();

        // Connection type 2 selects the AOA downloader and any other type selects the HTTP one.
        // The rest of the class uses both only through PVW4DownloadManager.
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
            downloadUtils = PVW4DownloadAOAUtils.get();
        } else {
            downloadUtils = PVW4DownloadHttpUtils.get();
        }
    }

    public static ShipMediaImageFragment getInstance() {
        return new ShipMediaImageFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.gcs_ship_media_img_layout);
        recyclerView = mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: " + isVisibleToUser);
        if (listModel == null) return;
        if (isVisibleToUser) {
            // An empty list asks for the first page after 300 ms. Otherwise the existing rows are
            // only redrawn.
            if (mList.size() == 0) {
                handler.sendEmptyMessageDelayed(GET_IMG_REQUEST, 300);
            } else
                mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // These registrations are undone in onDestroy. Without that, events and download callbacks
        // would reach a destroyed fragment.
        EventBus.getDefault().register(this);

        downloadUtils.addAOADownloadListener(aoaDownloadListener);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        // View types 1, 2, 3, 8 and 9 span all four columns, and types 4 to 7 take one cell. Any
        // other type gets -1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mAdapter.getItemViewType(position)) {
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
        recyclerView.setLayoutManager(layoutManager);
        // getImageSuccess clears and refills this same mList object instead of assigning a new
        // list.
        mAdapter = new ShipFragmentMediaAdapter(getActivity(), mList, downloadUtils, 1);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setAdapterListener(new ShipFragmentMediaAdapter.AdapterListener() {

            @Override
            public void onLoadMore() {
                Log.e(TAG, "onLoadMore: ");
                // Uses the same 300 ms delayed request as the first load.
                handler.sendEmptyMessageDelayed(GET_IMG_REQUEST, 300);
            }

            @Override
            public void onClickListener(ShipMediaImageModel mODel) {
                showGallery(mODel);
            }
        });

        // The listener is attached before seeding, so pages that arrive after this point reach
        // onImageListAdd.
        listModel.addListener(onMediaListChangeListener);

        // Seeds the grid from the images the model already holds.
        initListFromModel(listModel.getImageList());
    }

    /**
     * As a static nested class it holds no implicit reference to the fragment; the fragment is
     * passed in explicitly.
     */
    private static class ShipMediaImageHandler extends BaseHandleReference<ShipMediaImageFragment> {

        private ShipMediaImageHandler(ShipMediaImageFragment reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(ShipMediaImageFragment reference, Message msg) {
            reference.dealWithMessage(msg);
        }
    }

    private void dealWithMessage(Message msg) {
        switch (msg.what) {
            case GET_IMG_SUCCESS:
                Log.e(TAG, "dealWithMessage: GET_IMG_SUCCESS");
                getImageSuccess();
                break;
            case GET_IMG_REQUEST:
                // A request arriving while the fragment is hidden is dropped. setUserVisibleHint
                // issues it again when the fragment becomes visible with an empty list.
                if (getUserVisibleHint()) {
                    listModel.getMoreFileList();
                }

                break;
            case GET_IMG_END:
                Log.e(TAG, "dealWithMessage: GET_IMG_END");
                // End of loading: remove the loading footer and choose between the empty message
                // and the list.
                mAdapter.dismissLoading();
                if (listModel.isImageEmpty()) {
                    mAdapter.showEmptyInfo();
                } else {
                    mAdapter.hideEmptyInfo();
                }
                mAdapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * Rebuilds mList and mListName from the whole map on every call. For example, a group with
     * images a to e gives six rows: a header, then a in slot 1, b in slot 2, c in slot 3, d in
     * slot 4 and e in slot 1 again.
     */
    private void getImageSuccess() {
        mList.clear();
        mListName.clear();
        Iterator<Map.Entry<String, List<ShipMediaImageModel>>> iterator = mMediaMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, List<ShipMediaImageModel>> entry = iterator.next();
            List<ShipMediaImageModel> value = entry.getValue();
            ShipMediaImageMixModel model;
            // A null or empty group adds no header and no rows.
            if (value != null && value.size() >= 1) {
                model = new ShipMediaImageMixModel();
                model.setTime(entry.getKey());
                mList.add(model);
                mListName.add(model.time);

                int size = value.size();
                for (int i = 0; i < size; i++) {
                    ShipMediaImageModel mediaModel = value.get(i);
                    model = new ShipMediaImageMixModel();
                    switch (i % 4) {
                        case 0:
                            model.setMedia1(mediaModel);
                            break;
                        case 1:
                            model.setMedia2(mediaModel);
                            break;
                        case 2:
                            model.setMedia3(mediaModel);
                            break;
                        case 3:
                            model.setMedia4(mediaModel);
                            break;
                    }
                    mList.add(model);
                    mListName.add(ShipHelper.getTempThmFileNameByModel(mediaModel));
                }

            }
        }

        // The loading footer stays until the model reports the bottom of the list.
        if (!listModel.isHasReachBottom()) {
            mAdapter.showLoading();
        } else {
            mAdapter.dismissLoading();
        }

        if (listModel.isImageEmpty()) {
            mAdapter.showEmptyInfo();
        } else {
            mAdapter.hideEmptyInfo();
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Flattens the groups in map order and finds the tapped image by identity (==). If it is not
     * found, the gallery opens at index 0 with the full list.
     */
    private void showGallery(ShipMediaImageModel model) {

        List<ShipMediaImageModel> allList = new ArrayList<>();
        Iterator<Map.Entry<String, List<ShipMediaImageModel>>> iterator = mMediaMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ShipMediaImageModel>> next = iterator.next();
            allList.addAll(next.getValue());
        }
        int size = allList.size();
        int index = 0;

        for (int i = 0; i < size; i++) {
            if (allList.get(i) == model) {
                index = i;
                break;
            }
        }

        Intent intent = new Intent(getActivity(), ShipGalleryActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("json", new Gson().toJson(allList));
        startActivity(intent);
    }

    /**
     * Rebuilds the map from scratch out of the model's current list. END is queued before SUCCESS,
     * so the rebuild runs last and sets the final footer and empty state.
     */
    private void initListFromModel(List<ShipMeidiaFileList.ParameterBean> list) {
        Log.e(TAG, "initListFromModel: list == null || list.isEmpty() "+(list == null || list.isEmpty()) );

        mMediaMap.clear();

        for (ShipMeidiaFileList.ParameterBean parameter :
                list) {
            ShipMediaImageModel imageModel = new ShipMediaImageModel();

            imageModel.setFilename(parameter.getFilename());
            imageModel.setPath(parameter.getPath());
            imageModel.setThmfile(parameter.getThmfile());
            imageModel.setCreattime(parameter.getCreattime());
            imageModel.setSize(parameter.getSize());

            // Groups each image under its day key.
            updateMediaMap(imageModel);
        }

        Log.e(TAG, "initListFromModel: " + list.size() + "->" + listModel.getTotalCount());

        if (listModel.isHasReachBottom()) {
            Log.e(TAG, "initListFromModel: ==GET_IMG_END");
            handler.sendEmptyMessage(GET_IMG_END);
        }
        handler.sendEmptyMessage(GET_IMG_SUCCESS);
    }

    /**
     * Appends to the group for the model's day key and creates the group on first use. Order
     * within a group follows call order.
     */
    private void updateMediaMap(ShipMediaImageModel model) {

        String imageTime = getImageTime(model.getCreattime());
        List<ShipMediaImageModel> modelList = null;
        if (mMediaMap.containsKey(imageTime)) {
            modelList = mMediaMap.get(imageTime);
            modelList.add(model);
        } else {
            modelList = new ArrayList<>();
            modelList.add(model);

            mMediaMap.put(imageTime, modelList);
        }
    }

    /**
     * A non-null map in the event replaces the whole map. Otherwise the first image in that day's
     * group whose path equals event.path is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChanged(ShipImageListChangedEvent event) {

        Log.e(TAG, "onListChanged: " + new Gson().toJson(event));
        if (event.mMediaMap != null) {
            mMediaMap = event.mMediaMap;
        } else {
            String time = getImageTime(event.create_time);

            if (mMediaMap.containsKey(time)) {
                List<ShipMediaImageModel> modelList = mMediaMap.get(time);

                int size = modelList.size();
                for (int i = 0; i < size; i++) {
                    ShipMediaImageModel shipMediaImageModel = modelList.get(i);
                    if (TextUtils.equals(shipMediaImageModel.getPath(), event.path)) {
                        // Removing inside the indexed loop is only correct because break follows
                        // at once.
                        modelList.remove(shipMediaImageModel);
                        break;
                    }
                }
            }
        }

        // Empty groups are dropped so that no group is left without images and the isEmpty checks
        // in this method and jumpToMediaManager match what is shown.
        Iterator<Map.Entry<String, List<ShipMediaImageModel>>> iterator = mMediaMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ShipMediaImageModel>> entry = iterator.next();
            List<ShipMediaImageModel> value = entry.getValue();
            if (value.isEmpty()) {
                iterator.remove();
            }
        }

        handler.sendEmptyMessage(GET_IMG_SUCCESS);

        Log.e(TAG, "onListChanged: "+mMediaMap.isEmpty() );
        // Loading is closed here only when nothing is left and the model has no more pages.
        if (mMediaMap.isEmpty()&&listModel.isHasReachBottom()) {
            Log.e(TAG, "initListFromModel: ==GET_IMG_END");
            handler.sendEmptyMessage(GET_IMG_END);
        }
    }

    private MediaFileListModel.OnMediaListChangeListener onMediaListChangeListener = new MediaFileListModel.OnMediaListChangeListener() {
        @Override
        public void onTotalCountGet(int totalCount) {
            // Once the total is known, the first page is requested.
            handler.sendEmptyMessageDelayed(GET_IMG_REQUEST, 300);
        }

        @Override
        public void onImageListAdd(List<ShipMeidiaFileList.ParameterBean> parameterList) {

            for (ShipMeidiaFileList.ParameterBean parameter :
                    parameterList) {
                ShipMediaImageModel imageModel = new ShipMediaImageModel();

                imageModel.setFilename(parameter.getFilename());
                imageModel.setPath(parameter.getPath());
                imageModel.setThmfile(parameter.getThmfile());
                imageModel.setCreattime(parameter.getCreattime());
                imageModel.setSize(parameter.getSize());
                mTempList.add(imageModel);

                updateMediaMap(imageModel);
            }
            Log.e(TAG, "onImageListAdd: " + mTempList.size() + "->" + parameterList.size());
            Log.e(TAG, "onImageListAdd listModel.isHasReachBottom(): " + listModel.isHasReachBottom());
            Log.e(TAG, "onImageListAdd mTempList.size(): " + mTempList.size());
            // If each page brings four images, the first two pages leave 4 and then 8 pending and
            // trigger further requests. The third brings the count to 12, which is at least 10, so
            // the rows are rebuilt and the count resets.
            if (listModel.isHasReachBottom()) {
                mTempList.clear();
                handler.sendEmptyMessage(GET_IMG_SUCCESS);
            } else if (mTempList.size() >= ONCE_MAX_REQUEST) {
                mTempList.clear();
                handler.sendEmptyMessage(GET_IMG_SUCCESS);
            } else {
                handler.sendEmptyMessageDelayed(GET_IMG_REQUEST, 300);
            }
        }

        @Override
        public void onVideoListAdd(List<ShipMeidiaFileList.ParameterBean> parameterList) {

        }
        @Override
        public void onGetListEnd() {
            Log.e(TAG, "onGetListEnd: " );
            handler.sendEmptyMessage(GET_IMG_END);
        }

        @Override
        public void onLoadError() {
            Log.e(TAG, "onLoadError: " );
            handler.sendEmptyMessage(GET_IMG_END);
        }
    };

    /**
     * Every creation time sharing its first eight characters falls into one group. For example,
     * "ABCDEFGH123" maps to "ABCDEFGH". A string shorter than eight characters makes substring
     * throw.
     */
    private String getImageTime(String time) {
        return time.substring(0, 8);
    }

    /**
     * Tears down in reverse of setup. It clears Glide's memory cache, drops queued handler
     * messages so none run after destruction, detaches the model and download listeners, and
     * cancels downloads with false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Glide.get(getActivity()).clearMemory();

        downloadUtils.removeAOADownloadListener(aoaDownloadListener);

        handler.removeCallbacksAndMessages(null);
        listModel.removeListener(onMediaListChangeListener);

        downloadUtils.cancelAllDownload(false);
    }

    /**
     * Called from outside the fragment. With no images it shows a toast; otherwise it sends every
     * image, in group order, to the media manager with type 0.
     */
    public void jumpToMediaManager() {
        if (mMediaMap.isEmpty()) {
            ToastUtil.showDefaultToast(R.string.media_img_list);
            return;
        }

        List<ShipMediaImageModel> allList = new ArrayList<>();
        Iterator<Map.Entry<String, List<ShipMediaImageModel>>> iterator = mMediaMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ShipMediaImageModel>> next = iterator.next();
            allList.addAll(next.getValue());
        }
        Intent intent = new Intent(mActivity, AOAShipMediaManagerActivity.class);
        intent.putExtra("json", new Gson().toJson(allList));
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    // Renames a downloaded temporary thumbnail to its final name and refreshes its item
    private void startRename(String downloadPaht, String remoteName) {
        // The lookup, rename and refresh are posted to the main looper, where mList and mListName
        // are rebuilt and RecyclerView must be updated. A name not in mListName is ignored.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Matches against the temporary thumbnail names stored by getImageSuccess. The index
            // is shared with mList.
            int indexOf = mListName.indexOf(remoteName);
            if (indexOf > -1) {
                ShipMediaImageModel model = mList.get(indexOf).model;
                // Renames the file inside downloadPaht from the temporary name to the final
                // thumbnail name derived from the row's model.
                FileUtil.renameTo(downloadPaht + remoteName, downloadPaht + ShipHelper.getThmFileNameByModel(model));
                mAdapter.notifyItemChanged(indexOf);
            }
        });
    }

    /**
     * Only a successful download with priority 2 causes work (a rename and a row refresh). Every
     * other callback only logs.
     */
    private PVW4DownloadManager.AOADownloadListener aoaDownloadListener = new PVW4DownloadManager.AOADownloadListener() {
        @Override
        public void downloading(String resId, String downloadPaht, String remoteName, int priority, float progress) {
        }

        @Override
        public void downloadSuccess(String resId, String downloadPaht, String remoteName, int priority) {

            Log.e(TAG, "downloadSuccess: " + remoteName);
            // Downloads of any other priority finish without a rename or a row refresh.
            if (priority == 2) {
                startRename(downloadPaht, remoteName);
            }
        }

        @Override
        public void downloadCancel(String resId, String downloadPaht, String remoteName, int priority) {
            Log.e(TAG, "downloadCancel: ");
        }

        @Override
        public void downloadTimeout(String resId, String downloadPaht, String remoteName, int priority) {
            Log.e(TAG, "downloadTimeout: ");
        }

        @Override
        public void onCancelAll() {
            Log.e(TAG, "onCancelAll: ");
        }

        @Override
        public void onLowPriorityDownloadAll() {
            Log.e(TAG, "onLowPriorityDownloadAll: ");
        }

        @Override
        public void onHighPriorityDownloadAll() {
            Log.e(TAG, "onHighPriorityDownloadAll: ");
        }
    };

}
