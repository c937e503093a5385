/*
 * Shows a ship's media files (images or videos, by the "type" extra) in a four-column grid and
 * lets the user select, download or delete them. getIntentData parses the "json" extra into
 * mMediaMap, grouped by the first eight characters of each creation time, and loadAdapter flattens
 * that map into mList, which the adapter shares. Downloads go through the manager chosen in
 * initViews; aoaDownloadListener maps each finished temp file back to its row and hands it to
 * checkMd5AndRename. Deletes run as a chain: deletePath sends up to nine paths, the deleteFile
 * reply calls deleteMultiFile, which cleans local data and calls deletePath again until the queue
 * is empty. The chain ends in dealWithMessage through the handler.
 */
package com.selvovan.gcs.ui.aty.ship.aoamedia;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.base.BaseHandleReference;
import com.selvovan.gcs.model.event.ShipImageListChangedEvent;
import com.selvovan.gcs.model.event.ShipVideoListChangedEvent;
import com.selvovan.gcs.model.mixmodel.ShipMediaImageMixModel;
import com.selvovan.gcs.model.ship.ShipMediaImageModel;
import com.selvovan.gcs.ui.fgt.dialog.BottomListFragment;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.HttpUsbManager;
import com.selvovan.gcs.utils.FileUtil;
import com.selvovan.gcs.utils.ProgressDialogUtils;
import com.selvovan.gcs.utils.ShipHelper;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.utils.ship.ShipMediaHelper;
import com.selvovan.gcs.view.BottomDialog;
import com.selvovan.gcs.view.ship.shipcallback.MediaFileListModel;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.localhttp.PVW4DownloadHttpUtils;
import com.selvovan.localhttp.PVW4DownloadManager;
import com.selvovan.localhttp.PVW4RequestListenerHelper;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class AOAShipMediaManagerActivity extends BaseActivity {

    /**
     * Values of mediaFileSelectStatus, which the select-all button reads: NO_SELECT and
     * UNSELECT_ALL both make the next click select everything, and SELECT_ALL makes it cancel.
     */
    public static final int SELECT_ALL = 0;
    private static final String TAG = "AOAShipMediaManager";
    public static final int UNSELECT_ALL = 1;
    public static final int NO_SELECT = 2;

    /**
     * 标记 全选 未选择 取消全选 三种状态
     */
    private int mediaFileSelectStatus = NO_SELECT;

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_select_all)
    TextView mTextSelectAll;
    @BindView(R.id.text_cancel)
    TextView mTextCancel;
    @BindView(R.id.layout_loading)
    LinearLayout mLayoutLoading;


    /**
     * Maps a download's temp file name to the selection key of its row. The download callbacks use
     * that key as an index into mList.
     */
    private Map<String, Integer> mDownloadNameAndPosition = new HashMap<>();

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.text_delete)
    TextView textDelete;
    @BindView(R.id.text_download)
    TextView textDownload;

    private PVW4DownloadManager downloadUtils;

    /**
     * Set true at the end of downSelectedFile and reset only in onHighPriorityDownloadAll. While
     * true, select-all clicks are ignored and cancel or back opens the onBackPress choice instead
     * of finishing.
     */
    private boolean isDownloading;
    private AOAShipFragmentMediaManagerAdapter mAdapter;
    private int mediaType;
    /**
     * Flat rows for the adapter: for each date group, one header row with the group key, then one
     * row per media model.
     */
    List<ShipMediaImageMixModel> mList = new ArrayList<>();
    /**
     * Date key to the models of that day. The LinkedHashMap keeps groups in the order their first
     * model appeared in the JSON.
     */
    LinkedHashMap<String, List<ShipMediaImageModel>> mMediaMap = new LinkedHashMap<>();


    PVW4RequestListenerHelper pvw4RequestListenerHelper = PVW4RequestListenerHelper.get();

    /**
     * The last non-empty selection from the adapter, held as the adapter's own map reference. Both
     * the download and the delete buttons read it.
     */
    private Map<Integer, ShipMediaImageModel> tempPathMap = new HashMap<>();

    /**
     * Pending delete queue. Paths here and models in deleteModel are added in the same order, so
     * equal indexes describe the same file.
     */
    private CopyOnWriteArrayList<String> deletePathList = new CopyOnWriteArrayList<>();
    private List<ShipMediaImageModel> deleteModel = new ArrayList<>();

    /**
     * Current batch: deletePathListTemp is emptied once the command is built, while
     * deleteModelTemp stays filled until deleteMultiFile reads it on the device's reply.
     */
    private List<String> deletePathListTemp = new ArrayList<>();
    private List<ShipMediaImageModel> deleteModelTemp = new ArrayList<>();

    /**
     * Delete results are posted here as DELETE_SUCCEED_HANDLER or DELETE_FAILED_HANDLER and reach
     * dealWithMessage.
     */
    private ShipMediaManagerHandler handler = new ShipMediaManagerHandler(this);

    private static final int DELETE_SUCCEED_HANDLER = 101;
    private static final int DELETE_FAILED_HANDLER = 102;

    @Override
    protected int getContentView() {
        return R.layout.activity_ship_media_manager;
    }


    /**
     * Each callback acts only for downloadType 1 and only for file names recorded in
     * mDownloadNameAndPosition, so other downloads on the shared manager leave the rows alone.
     */
    private PVW4DownloadManager.AOADownloadListener aoaDownloadListener = new PVW4DownloadManager.AOADownloadListener() {
        @Override
        public void downloading(String tag, String targetFolder, String fileName, int downloadType, float fraction) {
            if (downloadType == 1) {
                if (mDownloadNameAndPosition.containsKey(fileName)) {
                    int i = mDownloadNameAndPosition.get(fileName);
                    ShipMediaImageModel shipMediaImageModel = mList.get(i).model;
                    shipMediaImageModel.setFraction(fraction);
                    shipMediaImageModel.setDownloadStatus(2);
                    // The "progress" payload lets the adapter rebind just the progress part of the
                    // row.
                    mAdapter.notifyItemChanged(i, "progress");
                }
            }
        }

        @Override
        public void downloadSuccess(String tag, String targetFolder, String fileName, int downloadType) {
            if (downloadType == 1) {
                if (mDownloadNameAndPosition.containsKey(fileName)) {
                    int i = mDownloadNameAndPosition.get(fileName);
                    ShipMediaImageModel shipMediaImageModel = mList.get(i).model;
                    // Status 6 marks a transfer that is complete but not yet renamed;
                    // checkMd5AndRename later sets it to 5.
                    shipMediaImageModel.setDownloadStatus(6);
                    mAdapter.notifyItemChanged(i, "progress");
                    checkMd5AndRename(shipMediaImageModel, i, targetFolder, fileName);
                }
            }
        }

        @Override
        public void downloadCancel(String tag, String targetFolder, String fileName, int downloadType) {
            Log.e(TAG, "downloadCancel: " );
        }

        @Override
        public void downloadTimeout(String tag, String targetFolder, String fileName, int downloadType) {
            Log.e(TAG, "downloadTimeout: ");
            if (downloadType == 1) {
                if (mDownloadNameAndPosition.containsKey(fileName)) {
                    int i = mDownloadNameAndPosition.get(fileName);
                    mList.get(i).model.setDownloadStatus(4);
                    mAdapter.notifyItemChanged(i, "progress");
                }
            }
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
            isDownloading = false;
            mAdapter.setDownloading(isDownloading);
            checkFooterEnable();

        }
    };

    /**
     * 底部 删除 下载 可点击的切换
     */
    private void checkFooterEnable() {
        // After downloads finish, delete is re-enabled and download disabled whatever the current
        // selection is; the next selection change recomputes both.
        if (isDownloading) {
            setFooterDisable();
            mTextSelectAll.setTextColor(ContextCompat.getColor(this, R.color.gcs_ship_media_color_primary_unclickable));
            mTextSelectAll.setEnabled(false);
        } else {
            setDeleteEnable(true);
            setDownloadEnable(false);
            mTextSelectAll.setTextColor(ContextCompat.getColor(this, R.color.gcs_ship_media_color_primary));
            mTextSelectAll.setEnabled(true);
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(String.format(Locale.ENGLISH, getString(R.string.MediaLib_9), 0));
        pvw4RequestListenerHelper.addListener(pvw4RequestSimpleListener);
        // Connection type 2 picks the AOA download utility, any other type the HTTP one. This has
        // to come before initAdapter, which passes downloadUtils into the adapter.
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
            downloadUtils = PVW4DownloadAOAUtils.get();
        } else {
            downloadUtils = PVW4DownloadHttpUtils.get();
        }
        downloadUtils.addAOADownloadListener(aoaDownloadListener);
        // Nothing is selected yet, so delete and download start disabled.
        setFooterDisable();
        // initAdapter must run first, because initListener and loadAdapter both use mAdapter.
        initAdapter();
        initListener();
        loadAdapter();
        //设置高速
        HttpUsbManager.getInstance().setHighSpeed();
    }

    private void initAdapter() {
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        // A header row (view types 1 to 3) spans all four columns, and a media cell (types 4 to 7)
        // takes one, so a date header is followed by its files four per line. Other types return
        // -1.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //获取当前位置的类型
                int type = mAdapter.getItemViewType(position);
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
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
        //防止闪烁
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
        // The adapter gets the mList instance itself, so loadAdapter fills that list and only has
        // to call notifyDataSetChanged.
        mAdapter = new AOAShipFragmentMediaManagerAdapter(this, mList, mediaType, downloadUtils);
        mAdapter.dismissLoading();//取消加载动画
        recyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        mAdapter.setAdapterListener(new AOAShipFragmentMediaManagerAdapter.AdapterListener() {
            @Override
            public void onClickListener(ShipMediaImageModel position) {
            }

            @Override
            public void onSelectedChanged(Map<Integer, ShipMediaImageModel> selected) {
                Log.e(TAG, "onSelectedChanged: " + selected.size());
                // Any selection enables delete. Download is enabled only if at least one selected
                // model is not already saved to the album with its file present; if all are,
                // download stays off.
                if (selected.size() > 0) {
                    mTextTitle.setText(String.format(Locale.ENGLISH, getString(R.string.MediaLib_9), selected.size()));
                    tempPathMap = selected;
                    // 可以被删除
                    setDeleteEnable(true);
                    //check 是否需要下载
                    boolean needDownload= false;
                    for (ShipMediaImageModel model: selected.values()) {
                        if (!ShipMediaHelper.isSaveToAlbumAndFileExit(model)){
                            needDownload = true;
                            mTextSelectAll.setEnabled(true);
                            break;
                        }
                    }
                    setDownloadEnable(needDownload);

                } else {
                    mTextTitle.setText(String.format(Locale.ENGLISH, getString(R.string.MediaLib_9), 0));
                    // An empty selection resets the title count to 0 and disables both footer
                    // buttons; tempPathMap keeps its previous contents.
                    setFooterDisable();
                }
            }

            @Override
            public void onSelectAll() {
                // The adapter reports select-all and cancel-all through these callbacks, and the
                // button label and mediaFileSelectStatus follow them.
                mediaFileSelectStatus = SELECT_ALL;
                mTextSelectAll.setText(getString(R.string.PVW4_Msg_58));
            }

            @Override
            public void onUnselectAll() {
                mediaFileSelectStatus = UNSELECT_ALL;
                mTextSelectAll.setText(getString(R.string.PVW4_Msg_57));
            }

            @Override
            public void onCancelSelectAll() {
                mediaFileSelectStatus = NO_SELECT;
                mTextSelectAll.setText(getString(R.string.PVW4_Msg_57));
                setFooterDisable();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // 删除
        textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BottomDialog dialog = new BottomDialog(AOAShipMediaManagerActivity.this);
                // Both media types use the same tip text.
                if (mediaType == 0) {
                    dialog.setTips(R.string.PVW4_Msg_55);
                } else if (mediaType == 1) {
                    dialog.setTips(R.string.PVW4_Msg_55);
                }
                dialog.setCancelListener(new BottomDialog.OnCancelListener() {
                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                dialog.setDeleteListener(new BottomDialog.OnDeleteListener() {
                    @Override
                    public void delete() {
                        dialog.dismiss();
                        // The progress dialog stays up for the whole delete chain; dealWithMessage
                        // or the empty-selection return in initDeleteList closes it.
                        ProgressDialogUtils.showEmptyDialog(AOAShipMediaManagerActivity.this);
                        initDeleteList();
                    }
                });
                dialog.show();
            }
        });
        // 下载
        textDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: ");
                // Downloads whatever tempPathMap held at the last non-empty selection change.
                downSelectedFile(tempPathMap);
            }
        });
        // 全选
        mTextSelectAll.setOnClickListener(v -> {
            if (isDownloading) return;
            // Toggles: when everything is selected the click cancels, otherwise it selects all.
            if (mediaFileSelectStatus == NO_SELECT || mediaFileSelectStatus == UNSELECT_ALL) {
                mAdapter.selectAll();
            } else {
                mAdapter.cancelSelectAll();
            }
        });
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDownloadingBeforeFinish();
            }
        });
    }

    /**
     * 下载或者取消前检查是否已经在下载
     */
    private void checkDownloadingBeforeFinish() {
        // With no download running the page just closes; otherwise the user chooses through
        // onBackPress.
        if(!isDownloading){
            finish();
        }else {
            onBackPress();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it follows the same path as the cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkDownloadingBeforeFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 刚进入页面时没有选中将 下载和删除设为不可点击状态
     */
    private void setFooterDisable() {
        setDeleteEnable(false);
        setDownloadEnable(false);
    }

    private void setDeleteEnable(boolean enable) {
        textDelete.setEnabled(enable);
        if (enable) {
            textDelete.setTextColor(ContextCompat.getColor(this, R.color.album_black));
            Drawable deleteUnSelected = this.getResources().getDrawable(R.mipmap.ship_media_delete_icon_enable);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first or the icon would not be laid out at that size.
            deleteUnSelected.setBounds(0, 0, deleteUnSelected.getMinimumWidth(), deleteUnSelected.getMinimumHeight());
            textDelete.setCompoundDrawables(null, deleteUnSelected, null, null);
        } else {
            textDelete.setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
            Drawable deleteUnSelected = this.getResources().getDrawable(R.mipmap.ship_media_delete_icon_dis);
            deleteUnSelected.setBounds(0, 0, deleteUnSelected.getMinimumWidth(), deleteUnSelected.getMinimumHeight());
            textDelete.setCompoundDrawables(null, deleteUnSelected, null, null);
        }
    }

    private void setDownloadEnable(boolean enable) {
        textDownload.setEnabled(enable);
        if (enable) {
            textDownload.setTextColor(ContextCompat.getColor(this, R.color.album_black));
            Drawable downloadSelected = this.getResources().getDrawable(R.mipmap.ship_media_download_icon_enable);
            downloadSelected.setBounds(0, 0, downloadSelected.getMinimumWidth(), downloadSelected.getMinimumHeight());
            textDownload.setCompoundDrawables(null, downloadSelected, null, null);
        } else {
            textDownload.setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
            Drawable downloadSelected = this.getResources().getDrawable(R.mipmap.ship_media_download_icon_dis);
            downloadSelected.setBounds(0, 0, downloadSelected.getMinimumWidth(), downloadSelected.getMinimumHeight());
            textDownload.setCompoundDrawables(null, downloadSelected, null, null);
        }
    }

    /**
     * 执行下载
     *
     * @param selectedMap 选中的位置与媒体模型
     */
    private void downSelectedFile(Map<Integer, ShipMediaImageModel> selectedMap) {
        // Files already saved to the album with their file present are skipped. Each remaining one
        // is queued from its device path into the image or video folder under a temp name, and its
        // temp name is mapped to its row key.
        for (Map.Entry<Integer, ShipMediaImageModel> modelEntry : selectedMap.entrySet()) {
            ShipMediaImageModel model = modelEntry.getValue();
            if (!ShipMediaHelper.isSaveToAlbumAndFileExit(model)) {
                mDownloadNameAndPosition.put(ShipHelper.getTempFileNameByModel(model), modelEntry.getKey());
                long fileSize = model.getSize();
                String fileName = model.getPath();
                String targetFolder = model.isImage() ? FileUtil.getShipImageDownloadPath() : FileUtil.getShipVideoDownloadPath();
                // The temp name is also the key the download callbacks look up; checkMd5AndRename
                // later renames it to ShipHelper.getFileNameByModel.
                String targetFileName = ShipHelper.getTempFileNameByModel(model);
                downloadUtils.addHighLevelDownloadTask(fileSize, fileName, targetFolder, targetFileName);
            }
        }
        // Set after the loop whatever the number of tasks queued; the footer and select-all stay
        // off until onHighPriorityDownloadAll.
        isDownloading = true;
        mAdapter.setDownloading(isDownloading);
        // 下载前 全选 设为不可点击
        mTextSelectAll.setTextColor(ContextCompat.getColor(this, R.color.gcs_ship_media_color_primary_unclickable));
        textDownload.setEnabled(false);
        setFooterDisable();
    }

    /**
     * 初始化 待删除的 文件列表模型列表
     */
    private void initDeleteList() {
        // With nothing selected there is nothing to send, so only the progress dialog is closed.
        if (tempPathMap.isEmpty()) {
            ProgressDialogUtils.dismissDialog();
            return;
        }
        // Path and model are added in the same pass, keeping the two queues index-aligned.
        for (Integer key : tempPathMap.keySet()) {
            String delPath = tempPathMap.get(key).getPath();
            deletePathList.add(delPath);
            deleteModel.add(tempPathMap.get(key));
        }

        deletePath();
    }

    /**
     * 请求删除
     */
    private void deletePath() {
        // An empty queue means every batch has been confirmed; success is reported after 300 ms
        // through the handler.
        if (deletePathList.isEmpty()) {
            handler.sendEmptyMessageDelayed(DELETE_SUCCEED_HANDLER, 300);
            return;
        }

        // Example: 20 selected files go out as batches of 9, 9 and 2, and the following call finds
        // the queue empty and reports success.
        int count = Math.min(deletePathList.size(), 9);// 每次只删除9个

        final List<String> stringList;
        final List<ShipMediaImageModel> modelList;

        //去删除路径
        stringList = deletePathList.subList(0, count);
        deletePathListTemp.addAll(stringList);
        deletePathList.removeAll(stringList);
        //删除模型
        modelList = deleteModel.subList(0, count);
        deleteModelTemp.addAll(modelList);
        deleteModel.removeAll(modelList);


        List<String> mNewList = new ArrayList<>();
        for (int i = 0; i < deletePathListTemp.size(); i++) {
            String path = deletePathListTemp.get(i);
            // 去掉第二个 "/" 及其之前的部分
            String result = path.substring(path.indexOf("/", path.indexOf("/") + 1) + 1);
            mNewList.add(result);
        }
        deletePathListTemp.clear();

        // The reply to this command reaches deleteFile in pvw4RequestSimpleListener, which
        // continues the chain.
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().deleteMultiFile(mNewList).build());
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // The "json" extra holds a list of ShipMediaImageModel, and "type" (default 0) selects the
        // media type, 0 images and 1 videos. A null or empty list leaves mMediaMap empty, and
        // loadAdapter then finishes the activity.
        String json = intent.getStringExtra("json");
        mediaType = intent.getIntExtra("type", 0);

        Type listType = new TypeToken<List<ShipMediaImageModel>>() {
        }.getType();
        Gson gson = new Gson();
        List<ShipMediaImageModel> list = gson.fromJson(json, listType);
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++){
                updateMediaMap(list.get(i));
            }
        }
    }

    private void updateMediaMap(ShipMediaImageModel model) {
        List<ShipMediaImageModel> mediaModels;
        // Models with the same first eight characters of creation time share one list, appended in
        // JSON order.
        String key = getImageTime(model.getCreattime());
        if (mMediaMap.containsKey(key)) {
            mediaModels = mMediaMap.get(key);
            mediaModels.add(model);
        } else {
            mediaModels = new ArrayList<>();
            mediaModels.add(model);
            mMediaMap.put(key, mediaModels);
        }
    }


    /**
     * 取创建时间的前8位作为分组键
     *
     * @param mime 创建时间
     * @return 分组键
     */
    private String getImageTime(String mime) {
        // A null time throws NullPointerException and one shorter than eight characters throws
        // StringIndexOutOfBoundsException.
        return mime.substring(0, 8);
    }


    private void loadAdapter() {
        // The check is on the number of groups, not files, so groups emptied by deletes keep the
        // page open and are skipped below.
        if (mMediaMap.size() > 0) {
            // Before the views are bound there is nowhere to show the list, so the rebuild is
            // skipped.
            if (recyclerView == null) {
                return;
            }
            mList.clear();
            Iterator<Map.Entry<String, List<ShipMediaImageModel>>> iterator = mMediaMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<ShipMediaImageModel>> entry = iterator.next();
                List<ShipMediaImageModel> list = entry.getValue();
                if (null == list || list.size() < 1) {
                    continue;
                }
                ShipMediaImageMixModel modeltime = new ShipMediaImageMixModel();
                modeltime.setTime(entry.getKey());
                mList.add(modeltime);//加入时间
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    // 媒体数据模块
                    ShipMediaImageModel photoSyncModel = list.get(i);
                    // Files already saved to the album with the file present are marked status 5
                    // before the rows are built.
                    if (ShipMediaHelper.isSaveToAlbumAndFileExit(photoSyncModel)){
                        photoSyncModel.setDownloadStatus(5);
                    }
                    ShipMediaImageMixModel imageMixModel = new ShipMediaImageMixModel();
                    // Every model gets its own row; i % 4 only picks which slot holds it, so the
                    // fifth model of a group (i = 4) goes into media1 again.
                    switch (i % 4) {
                        case 0:
                            imageMixModel.setMedia1(photoSyncModel);
                            break;
                        case 1:
                            imageMixModel.setMedia2(photoSyncModel);
                            break;
                        case 2:
                            imageMixModel.setMedia3(photoSyncModel);
                            break;
                        case 3:
                            imageMixModel.setMedia4(photoSyncModel);
                            break;
                    }
                    mList.add(imageMixModel);
                }
            }
            recyclerView.setVisibility(View.VISIBLE);
            mLayoutLoading.setVisibility(View.GONE);
            // Shows the rebuilt list and asks the adapter to update its counts.
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyMediaFileCount();  //更新item状态
        } else {
            finish();
        }
    }

    /**
     * 处理文件删除请求回调
     */
    private PVW4RequestSimpleListener pvw4RequestSimpleListener = new PVW4RequestSimpleListener() {

        @Override
        public void deleteFile(int callbackStatus, BaseModel<String> baseModel) {
            super.deleteFile(callbackStatus, baseModel);
            // Only callbackStatus 1 with a successful reply continues the delete chain. Other
            // replies end it as a failure.
            if (callbackStatus == 1 && baseModel.isPVW4Success()) {
                deleteMultiFile(baseModel.Parameter);
            } else {
                handler.sendEmptyMessage(DELETE_FAILED_HANDLER);
            }
        }

        @Override
        public void deleteAllFile(int callbackStatus, BaseModel<String> baseModel) {
            super.deleteAllFile(callbackStatus, baseModel);
            if (callbackStatus == 1) {
                baseModel.isPVW4Success();
            }
        }
    };

    public void deleteMultiFile(String baseModel) {
        // An empty parameter in a successful reply still ends the chain as a failure.
        if (TextUtils.isEmpty(baseModel)) {
            handler.sendEmptyMessage(DELETE_FAILED_HANDLER);
        } else {
            // For each model in the batch: drop it from MediaFileListModel, delete its cached
            // thumbnail, for videos also its cached LRV file, and remove it from its date group.
            // An emptied group stays in mMediaMap and loadAdapter skips it.
            for (int i = 0; i < deleteModelTemp.size(); i++) {
                ShipMediaImageModel imageModel = deleteModelTemp.get(i);

                MediaFileListModel.get().removeFromList(imageModel.getFilename(), imageModel.getPath());

                String jpgAndLRVThumbnailPath = ShipMediaHelper.getThmCachePath(imageModel);
                if(FileUtil.isFileExist(jpgAndLRVThumbnailPath)){
                    FileUtil.deleteFile(jpgAndLRVThumbnailPath);
                }
                if(mediaType == 1){
                    String LRVFilePath = ShipMediaHelper.getFileLRVCachePath(imageModel);
                    if(FileUtil.isFileExist(LRVFilePath)){
                        FileUtil.deleteFile(LRVFilePath);
                    }
                }



                String key = getImageTime(imageModel.getCreattime());
                List<ShipMediaImageModel> modelList = mMediaMap.get(key);
                if (null != modelList) {
                    modelList.remove(imageModel);
                }
            }

            // The event carries mMediaMap itself, already trimmed of the deleted models.
            if (mediaType == 0) {// 图片
                EventBus.getDefault().post(new ShipImageListChangedEvent(mMediaMap));
            } else if (mediaType == 1) {// 视频
                EventBus.getDefault().post(new ShipVideoListChangedEvent(mMediaMap));
            }
            // Sends the next batch, or reports success when the queue is empty.
            deletePath();
        }
    }

    /**
     * On success, all selection and delete-queue state is reset before the list is rebuilt from
     * the trimmed map. On failure, the delete queues are cleared.
     */
    private void dealWithMessage(Message message) {
        switch (message.what) {
            case DELETE_SUCCEED_HANDLER:
                ToastUtil.showDefaultToast(R.string.remove_success);
                tempPathMap.clear();
                // tempPathMap was just cleared, so the title shows 0.
                mTextTitle.setText(String.format(Locale.ENGLISH, getString(R.string.MediaLib_9), tempPathMap.size()));
                deletePathList.clear();
                deletePathListTemp.clear();
                deleteModel.clear();
                deleteModelTemp.clear();
                setDeleteEnable(false);
                setDownloadEnable(false);
                ProgressDialogUtils.dismissDialog();
                // Rebuilds the grid from the trimmed map; a failed delete leaves the grid as it
                // was.
                loadAdapter();
                break;
            case DELETE_FAILED_HANDLER:
                deletePathList.clear();
                deletePathListTemp.clear();
                deleteModel.clear();
                deleteModelTemp.clear();
                ProgressDialogUtils.dismissDialog();
                ToastUtil.shortToast(this, R.string.PVW4_Msg_23);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the request and download callbacks from touching this page's views.
        pvw4RequestListenerHelper.removeListener(pvw4RequestSimpleListener);
        downloadUtils.removeAOADownloadListener(aoaDownloadListener);
        // Drops any pending delete result, such as the 300 ms delayed success.
        handler.removeCallbacksAndMessages(null);
        HttpUsbManager.getInstance().setLowSpeed();
    }

    private void onBackPress() {
        // Three choices: position 0 cancels all downloads with true and position 1 with false, and
        // both close the page; position 2 only closes the sheet.
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.PVW4_Msg_32));
        list.add(getString(R.string.PVW4_Msg_33));
        list.add(getString(R.string.AP03_AI_2));
        BottomListFragment fragment = BottomListFragment.newInstanceTips(getString(R.string.PVW4_Msg_31), list);
        fragment.show(getSupportFragmentManager(), "BottomListFragment");
        fragment.setListener(new BottomListFragment.OnBottomListListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 1:
                        downloadUtils.cancelAllDownload(false);
                        finish();
                        break;
                    case 0:
                        downloadUtils.cancelAllDownload(true);
                        finish();
                        break;
                }
                fragment.dismissAllowingStateLoss();
            }
        });

    }


    /**
     * Renames the downloaded temp file to its final name on a new thread, then on the main thread
     * marks the row status 5, refreshes it and saves the file to the album. targetFolder is joined
     * straight to the names, so it has to end with a separator.
     */
    private void checkMd5AndRename(final ShipMediaImageModel model, final int position, final String targetFolder, final String targetFileName) {
        Log.e(TAG, "checkMd5AndRename: " );
        new Thread(() -> {
            // 临时文件重命名为正式文件名
            FileUtil.renameTo(targetFolder + targetFileName, targetFolder + ShipHelper.getFileNameByModel(model));
            new Handler(Looper.getMainLooper()).post(() -> {
                model.setDownloadStatus(5);
                mAdapter.notifyItemChanged(position, "progress");
                ShipMediaHelper.saveToAlbum(this,model);
            }); // 刷新ui
        }).start();
    }

    /**
     * Forwards each message to dealWithMessage on the activity it was built with.
     */
    private static class ShipMediaManagerHandler extends BaseHandleReference<AOAShipMediaManagerActivity> {

        private ShipMediaManagerHandler(AOAShipMediaManagerActivity reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(AOAShipMediaManagerActivity reference, Message msg) {
            reference.dealWithMessage(msg);
        }
    }
}
