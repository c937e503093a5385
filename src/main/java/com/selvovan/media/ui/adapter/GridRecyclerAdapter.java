/*
 * Shows media files as a pinned-header grid in which rows whose type is "title" head a group of
 * content rows that share the same create time, and it supports a multi-select mode. The
 * constructor groups the original list by create time, picks a download manager by connection type
 * and registers a listener on it. When a bound row has no local thumbnail, a download is queued,
 * and a successful download refreshes that row. Header clicks and content clicks use the group map
 * to keep the per-row selected flags, the selection list and each header's all-selected state in
 * step. setLRecyclerView must be called before selection clicks or download callbacks reach their
 * notify calls, and release detaches the listener.
 */
package com.selvovan.media.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.pinnedrecycler.PinnedHeaderAdapter;
import com.selvovan.base.refreshloadrecycler.LPinnedRecyclerView;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.localhttp.PVW4DownloadHttpUtils;
import com.selvovan.localhttp.PVW4DownloadManager;
import com.selvovan.localhttp.entity.FileInfo;
import com.selvovan.media.R;
import com.selvovan.media.ui.activity.PreviewActivity;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分组网格样式适配器
 **/

public class GridRecyclerAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType for rows whose type is "title"; isPinnedPosition pins exactly
     * these rows.
     */
    private static final int VIEW_TYPE_ITEM_TIME = 0;
    private static final int VIEW_TYPE_ITEM_CONTENT = 1;

    /**
     * Flat list the grid displays, with header rows and content rows interleaved; positions in it
     * are adapter positions.
     */
    private ArrayList<FileInfo> mDataList;
    /**
     * List handed to PreviewActivity; the grouping and the preview index come from it rather than
     * from the displayed list.
     */
    private ArrayList<FileInfo> mOriginList;
    /**
     * Selected content rows in click order; a row is added or removed here together with its
     * selected flag.
     */
    private ArrayList<FileInfo> mSelects;
    /**
     * Maps the temporary thumbnail file name of a queued download to the row waiting for it, so
     * the success callback can find the row to refresh.
     */
    private Map<String, FileInfo> mFreshMap;

    /**
     * True in select mode: check marks are shown and clicks toggle selection instead of opening
     * the preview.
     */
    private boolean isSelect;
    /**
     * Square thumbnail side in pixels, shared by every content row.
     */
    private int mImageHeight;
    private int mImageWidth;
    /**
     * Groups are keyed by create time. The map stays null until the constructor or setData is given
     * a non-empty list.
     */
    private Map<String, List<FileInfo>> mGroupMap;
    /**
     * Receives the notify calls after selection changes and download results; null until
     * setLRecyclerView is called.
     */
    private LPinnedRecyclerView mLRecyclerView;

    private PVW4DownloadManager mDownManager;

    /**
     * Only the success callback acts; the others just log.
     */
    private PVW4DownloadManager.AOADownloadListener mAOADownloadListener = new PVW4DownloadManager.AOADownloadListener() {
        @Override
        public void downloading(String uuId, String filePath, String fileName, int fileType, float progress) {
            Logger.t("media").w("GridRecyclerAdapter downloading---" + progress);
        }

        @Override
        public void downloadSuccess(String uuId, String filePath, String fileName, int fileType) {
            Logger.t("media").w("GridRecyclerAdapter downloadSuccess "+fileType);
            // Only file type 1 counts, and only names this adapter queued, so downloads started
            // elsewhere are ignored.
            if (fileType == 1 && mFreshMap.containsKey(fileName)) {
                // The file was saved under its temporary name; the rename drops "temp" from the
                // name so the file ends up under its final name.
                FileUtils.renameTo(filePath + fileName, filePath + fileName.replace("temp", ""));

                final FileInfo fileInfo = mFreshMap.get(fileName);
                mFreshMap.remove(fileName);
                // post runs the refresh later on the view's message queue; the position is looked
                // up at that point, and indexOf gives -1 if the row has left the displayed list.
                mLRecyclerView.post(() -> mLRecyclerView.notifyItemChanged(mDataList.indexOf(fileInfo)));
            }
        }

        @Override
        public void downloadCancel(String uuId, String filePath, String fileName, int fileType) {
            Logger.t("media").w("GridRecyclerAdapter downloadCancel");
        }

        @Override
        public void downloadTimeout(String uuId, String filePath, String fileName, int fileType) {
            Logger.t("media").w("GridRecyclerAdapter downloadTimeout");
        }

        @Override
        public void onCancelAll() {
            Logger.t("media").w("GridRecyclerAdapter onCancelAll");
        }

        @Override
        public void onLowPriorityDownloadAll() {
            Logger.t("media").w("GridRecyclerAdapter onLowPriorityDownloadAll");
        }

        @Override
        public void onHighPriorityDownloadAll() {
            Logger.t("media").w("GridRecyclerAdapter onHighPriorityDownloadAll");
        }
    };

    public GridRecyclerAdapter(ArrayList<FileInfo> list, boolean isSelect, ArrayList<FileInfo> originList) {
        mDataList = list;
        this.isSelect = isSelect;
        mOriginList = originList;
        mSelects = new ArrayList<>();
        // Wrapped so that each get, put and remove is synchronized, since both binding and the
        // download callback change it.
        mFreshMap = Collections.synchronizedMap(new HashMap<>());
        generalGroupMap(originList);

        // Screen width divided by 7, minus 10dp: for example, 1080 px at density 3 gives 1080 / 7
        // = 154, minus 30 = 124 px per side.
        mImageHeight = ScreenUtils.getScreenWidth(BaseApplication.getInstanceApp()) / 7 - DensityUtils.dp2px(10.0F);
        mImageWidth = mImageHeight;

        // 连接类型 2 使用 AOA 下载
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
            mDownManager = PVW4DownloadAOAUtils.get();
        } else {
            mDownManager = PVW4DownloadHttpUtils.get();
        }

        // The listener stays registered until release is called, so an adapter that is never
        // released keeps receiving callbacks.
        mDownManager.addAOADownloadListener(mAOADownloadListener);

    }

    /**
     * 根据时间组划分数据
     *
     * @param originList
     */
    private void generalGroupMap(ArrayList<FileInfo> originList) {
        // A null or empty list returns early and leaves any previous group map as it was, or null
        // on first use.
        if (originList == null || originList.size() == 0) {
            return;
        }
        mGroupMap = new HashMap<>();

        // The trampoline scheduler runs the subscription on the calling thread, so the map is
        // complete when this method returns. For example, three files with create times A, A, B
        // give {A: [f1, f2], B: [f3]}, each list in input order.
        Observable.fromIterable(originList)
                .subscribeOn(Schedulers.trampoline())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<FileInfo>() {
                    @Override
                    public void onNext(FileInfo fileInfo) {
                        String time = fileInfo.getCreate_time();
                        //若key存在
                        if (mGroupMap.containsKey(time)) {
                            mGroupMap.get(time).add(fileInfo);
                        } else {
                            List<FileInfo> list = new ArrayList<>();
                            list.add(fileInfo);
                            mGroupMap.put(time, list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Detaches this adapter from the shared download manager; the owner calls it when it is destroyed.
     */
    public void release() {
        mDownManager.removeAOADownloadListener(mAOADownloadListener);
    }

    /**
     * 提供给activity刷新数据
     **/
    public void setData(ArrayList<FileInfo> list, ArrayList<FileInfo> originList) {
        mDataList = list;
        mOriginList = originList;

        //每次设置新数据时先刷新分组数据
        generalGroupMap(originList);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM_TIME) {
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item_title, parent, false));
        } else {
            return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Header rows are FileInfo entries too, so the same lookup serves both view types.
        final FileInfo fileInfo = mDataList.get(position);

        switch (getItemViewType(position)) {

            //分组时间
            case VIEW_TYPE_ITEM_TIME:

                TitleHolder titleHolder = (TitleHolder) viewHolder;
                titleHolder.mTextTitle.setText(mDataList.get(position).getCreate_time());

                //全选按钮
                titleHolder.mGroupSelect.setVisibility(isSelect ? View.VISIBLE : View.GONE);
                if (isSelect) {
                    titleHolder.mGroupSelect.setSelected(mDataList.get(position).isSelected());
                } else {
                    // Outside select mode the flag is cleared on bind, so a header reused later
                    // shows no stale selection.
                    mDataList.get(position).setSelected(false);
                }

                //设置全选按钮点击事件
                titleHolder.mGroupSelect.setOnClickListener(v -> notifyGroupSelectStatus(position));

                break;

            //分组内容
            case VIEW_TYPE_ITEM_CONTENT:

                final ContentHolder coHolder = (ContentHolder) viewHolder;

                // The cast requires the image's parent in media_item_content to be a FrameLayout.
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) coHolder.mImage.getLayoutParams();

                param.width = mImageWidth;
                param.height = mImageHeight;

                coHolder.mImage.setLayoutParams(param);

                //加载缩略图
                if (GCSConnectionManager.ConnectionType.getCurrentType() != 2) {
                    // For other connection types the thumbnail is loaded from its remote path; the
                    // memory and disk caches are skipped, so each bind loads it again.
                    Glide.with(viewHolder.itemView.getContext())
                            .load(fileInfo.getThm_file_path())
                            .apply(RequestOptions.placeholderOf(R.mipmap.image_item_default).error(R.mipmap.image_item_default))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(coHolder.mImage);
                } else {

                    // Over AOA the thumbnail comes from getThmPath; while it is missing, the
                    // placeholder shows until a download completes and the row is rebound.
                    Glide.with(viewHolder.itemView.getContext())
                            .load(fileInfo.getThmPath())
                            .apply(RequestOptions.placeholderOf(R.mipmap.image_item_default))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(coHolder.mImage);

                    Logger.t("media").w("exist= " + fileInfo.isThmExist() + " path= " + fileInfo.getThmPath());

                    // Each bind of a row whose thumbnail is missing calls addHighLevelDownloadTask
                    // again and overwrites the map entry under the same temporary name.
                    if (!fileInfo.isThmExist()) {
                        Logger.t("media").w("isFileExist "+position);
                        //加入队列中远程下载，置顶
                        mFreshMap.put(fileInfo.getTempThmName(), fileInfo);
                        // Saved under the temporary name in the thumbnail directory; the success
                        // callback renames it.
                        mDownManager.addHighLevelDownloadTask(fileInfo.getThm_file_path(), FileUtils.getAP03ThmDir(), fileInfo.getTempThmName());
                    }
                }

                //选择和未选选中按钮的显示
                coHolder.mContentSelect.setVisibility(isSelect ? View.VISIBLE : View.GONE);

                if (isSelect) {
                    coHolder.mContentSelect.setSelected(fileInfo.isSelected());
                } else {
                    fileInfo.setSelected(false);
                }

                //视频展示视频时间
                if (fileInfo.getType().equals("record")) {
                    coHolder.mMediaTime.setVisibility(View.VISIBLE);
                    // The duration must be a decimal number string, or parseLong throws
                    // NumberFormatException during binding.
                    coHolder.mMediaTime.setText(TimeUtils.returnMediaTime(Long.parseLong(fileInfo.getDuration())));
                } else {
                    coHolder.mMediaTime.setVisibility(View.GONE);
                }

                //下载完成显示下载image
                coHolder.mDownImage.setVisibility(fileInfo.isDone() ? View.VISIBLE : View.GONE);

                //item的点击事件
                coHolder.itemView.setOnClickListener(v -> {

                    // Read at click time, so inserts or moves since binding do not pick the wrong
                    // row.
                    int index = coHolder.getAdapterPosition();
                    final FileInfo info = mDataList.get(index);

                    if (isSelect) {

                        //如果是编辑模式，表示点击选择属性变动
                        boolean select = !coHolder.mContentSelect.isSelected();
                        coHolder.mContentSelect.setSelected(select);
                        info.setSelected(select);

                        //判断是否需要改变title当前选择模式
                        int selectedCount = 0;
                        // The count is taken after the toggle, so it already includes this click.
                        // For example, in a group of 3 with 2 selected, selecting the third gives
                        // 3 == length and the header is set; deselecting one of 3 selected rows
                        // gives 2 == length - 1 and the header is cleared.
                        List<FileInfo> infos = mGroupMap.get(info.getCreate_time());
                        int length = infos.size();
                        for (int i = 0; i < length; i++) {
                            if (infos.get(i).isSelected()) {
                                selectedCount++;
                            }
                        }

                        //已在选择列表中则移除，否则加入选择列表
                        if (mSelects.contains(info)) {
                            mSelects.remove(info);

                            //若取消前为全选，title全选按钮为false
                            if (selectedCount == length - 1) {
                                notifyTitleSelectStatus(index, infos.indexOf(info), false);
                            }

                        } else {
                            mSelects.add(info);

                            //判断是否全选,若全选，title全选按钮为true
                            if (selectedCount == length) {
                                notifyTitleSelectStatus(index, infos.indexOf(info), true);
                            }
                        }

                    } else {
                        Intent intent = new Intent(coHolder.itemView.getContext(), PreviewActivity.class);
                        intent.putParcelableArrayListExtra("media_model", mOriginList);
                        // indexOf relies on FileInfo equality and gives -1 if the row is not in
                        // the original list.
                        intent.putExtra("index", mOriginList.indexOf(info));
                        coHolder.itemView.getContext().startActivity(intent);
                    }

                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getType must not be null; any type other than "title" is treated as a content row.
        if (mDataList.get(position).getType().equals("title")) {
            return VIEW_TYPE_ITEM_TIME;
        } else
            return VIEW_TYPE_ITEM_CONTENT;
    }

    private void notifyTitleSelectStatus(int index, int subIndex, boolean isAllSelect) {

        // Assumes a group's rows sit directly after its header, in the same order as the group map
        // list: content at position 7 that is index 2 in its group gives header position 7 - 2 - 1
        // = 4.
        int titleIndex = index - subIndex - 1;
        mDataList.get(titleIndex).setSelected(isAllSelect);
        notifyItemChanged(titleIndex);
        // Requires setLRecyclerView to have been called first; otherwise this throws
        // NullPointerException.
        mLRecyclerView.notifyDataSetChanged();
    }

    /**
     * 分组选择按钮选中后刷新子item
     *
     * @param index 当前title的index值
     */
    public void notifyGroupSelectStatus(int index) {
        final FileInfo fileInfo = mDataList.get(index);

        // Guards only against a null entry; an index outside the list throws before this check.
        if (fileInfo == null) return;

        String time = fileInfo.getCreate_time();
        // The header flag is flipped first and then copied to every row of its group, so the group
        // ends up all selected or all cleared, whatever mix it had before.
        fileInfo.setSelected(!fileInfo.isSelected());

        // A header whose time has no group only has its own flag flipped, and no refresh follows.
        if (mGroupMap.containsKey(time)) {

            List<FileInfo> infos = mGroupMap.get(time);
            // The refreshed range covers the header plus its group's rows, assuming they follow it
            // directly; a group of 4 under a header at position 10 refreshes positions 10 to 14.
            int len = infos.size();

            //全选就是在选择列表中加入该组的全部文件，取消就是移除该组全部文件
            for (int i = 0; i < len; i++) {

                infos.get(i).setSelected(fileInfo.isSelected());

                // The contains checks keep each file in the selection list at most once when a
                // whole group is selected after some of its rows were picked one by one.
                if (mSelects.contains(infos.get(i))) {
                    if (!fileInfo.isSelected()) {
                        mSelects.remove(infos.get(i));
                    }
                } else {
                    if (fileInfo.isSelected()) {
                        mSelects.add(infos.get(i));
                    }
                }
            }

            //刷新fragment当前grideview所显示的数据
            notifyItemRangeChanged(index, infos.size() + 1);
            mLRecyclerView.notifyDataSetChanged();
        }
    }

    /**
     * 设置是否为选择状态
     *
     * @param isSelect boolean
     */
    public void setSelectStatus(boolean isSelect) {
        // Switching mode either way empties the selection list and resets every row's flag.
        this.isSelect = isSelect;
        mSelects.clear();
        if (mDataList != null) {
            for (FileInfo info : mDataList) {
                info.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 清空选择列表
     */
    public void clearSelects() {
        mSelects.clear();
    }

    /**
     * 设置用于刷新的LPinnedRecyclerView对象
     *
     * @param view LPinnedRecyclerView
     */
    public void setLRecyclerView(LPinnedRecyclerView view) {
        mLRecyclerView = view;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // Every header row is pinned, so the current group's title stays visible while scrolling.
        return getItemViewType(position) == VIEW_TYPE_ITEM_TIME;
    }

    /**
     * 获取全选列表，提供给activity选择操作
     *
     * @return 全选
     */
    public ArrayList<FileInfo> getSelectList() {
        LogUtils.d("getSelectList = " + mSelects.size());
        // Returns the live list rather than a copy, so clearSelects or later clicks change what
        // the caller holds.
        return mSelects;
    }


    /**
     * Holds the group title text and the button that selects the whole group.
     */
    static class TitleHolder extends RecyclerView.ViewHolder {

        TextView mTextTitle, mGroupSelect;

        TitleHolder(View view) {
            super(view);
            mTextTitle = view.findViewById(R.id.media_title);
            mGroupSelect = view.findViewById(R.id.media_group_select);
        }
    }


    /**
     * Holds the thumbnail, the check mark, the video length label and the icon shown when isDone
     * is true.
     */
    static class ContentHolder extends RecyclerView.ViewHolder {

        TextView mContentSelect, mMediaTime;
        ImageView mImage, mDownImage;

        ContentHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.media_image);
            mContentSelect = view.findViewById(R.id.media_check);
            mMediaTime = view.findViewById(R.id.media_time);
            mDownImage = view.findViewById(R.id.media_icon_down);
        }
    }
}
