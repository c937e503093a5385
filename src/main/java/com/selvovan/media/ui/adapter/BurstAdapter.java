/*
 * Shows a list of burst entries with preview images and lets the user mark entries. A missing
 * preview is cleared from its cell, recorded in mFreshMap under its temporary file name and queued
 * as a high-priority download. When the download manager reports success for that name, the file
 * is renamed without its temp marker and the entry's row is refreshed. The manager is the AOA one
 * or the HTTP one, chosen by the connection type at construction, and the listener registered on
 * it stays until release is called. Taps on an entry's select control update the entry,
 * mSelectList and the DeleteStateListener.
 */
package com.selvovan.media.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.localhttp.PVW4DownloadHttpUtils;
import com.selvovan.localhttp.PVW4DownloadManager;
import com.selvovan.localhttp.entity.BurstInfo;
import com.selvovan.media.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jingbin.library.ByRecyclerView;
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter;
import me.jingbin.library.adapter.BaseByViewHolder;

public class BurstAdapter extends BaseByRecyclerViewAdapter<BurstInfo, BaseByViewHolder<BurstInfo>> {

    /**
     * Entries that are currently marked, in the order they were tapped; getSelect returns this
     * live list.
     */
    private ArrayList<BurstInfo> mSelectList = new ArrayList<>();
    private PVW4DownloadManager mDownManager;
    private PVW4DownloadManager.AOADownloadListener mDownloadListener;
    /**
     * Maps a temporary preview file name to its entry while the download is pending. It is
     * synchronized because binding adds to it and download callbacks remove from it.
     */
    private Map<String, BurstInfo> mFreshMap = Collections.synchronizedMap(new HashMap<>());

    public BurstAdapter(List<BurstInfo> data) {
        super(data);

        // Type 2 picks the AOA download manager and any other type picks the HTTP one; the choice
        // holds for this adapter's life.
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
            mDownManager = PVW4DownloadAOAUtils.get();
        } else {
            mDownManager = PVW4DownloadHttpUtils.get();
        }

        mDownManager.addAOADownloadListener(mDownloadListener = new PVW4DownloadManager.AOADownloadListener() {
            @Override
            public void downloading(String tag, String downloadPath, String fileName, int prioritylevel, float progress) {
                Logger.t("media---").w("BurstAdapter downloading= " + progress);
            }

            @Override
            public void downloadSuccess(String tag, String downloadPath, String fileName, int prioritylevel) {
                Logger.t("media---").w("BurstAdapter downloadSuccess " + prioritylevel);
                // Only level-1 completions for names this adapter queued are handled; all other
                // callbacks are only logged.
                if (prioritylevel == 1) {
                    if (mFreshMap.containsKey(fileName)) {
                        // Removes every "temp" from the name, e.g. "img_temp.jpg" becomes
                        // "img_.jpg". The entry then leaves the map, so each completion is handled
                        // once.
                        FileUtils.renameTo(downloadPath + fileName, downloadPath + fileName.replace("temp", ""));
                        BurstInfo burstInfo = mFreshMap.remove(fileName);
                        // Posted to the RecyclerView so the row refresh runs on its thread, and
                        // the index is looked up at that point, so moved rows are still found.
                        getRecyclerView().post(() -> BurstAdapter.this.notifyItemChanged(getData().indexOf(burstInfo)));
                    }
                }

            }

            @Override
            public void downloadCancel(String tag, String downloadPath, String fileName, int prioritylevel) {
                Logger.t("media---").w("BurstAdapter downloadCancel");
            }

            @Override
            public void downloadTimeout(String tag, String downloadPath, String fileName, int prioritylevel) {
                Logger.t("media---").w("BurstAdapter downloadTimeout");
            }

            @Override
            public void onCancelAll() {
                Logger.t("media---").w("BurstAdapter onCancelAll");
            }

            @Override
            public void onLowPriorityDownloadAll() {
                Logger.t("media---").w("BurstAdapter onLowPriorityDownloadAll");
            }

            @Override
            public void onHighPriorityDownloadAll() {
                Logger.t("media---").w("BurstAdapter onHighPriorityDownloadAll");
            }
        });
    }

    @Override
    public BaseByViewHolder<BurstInfo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.media_burst_item);
    }

    public class ViewHolder extends BaseByViewHolder<BurstInfo> {

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        protected void onBaseBindView(BaseByViewHolder<BurstInfo> holder, BurstInfo burstInfo, int position) {
            // Clicks on the select control reach the item-child listener set in
            // onAttachedToRecyclerView.
            holder.addOnClickListener(R.id.burst_select);
            holder.getView(R.id.burst_select).setSelected(burstInfo.isSelected());
            ImageView imageView = (ImageView) holder.getView(R.id.burst_image);
            if (burstInfo.isPrevExist()) {
                // The memory cache stays on but Glide keeps no disk copy, since the preview file
                // already sits on disk.
                Glide.with(imageView.getContext())
                        .load(burstInfo.getPrevPath())
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            } else {
                // Clearing stops a recycled cell from showing another entry's image while this
                // preview downloads. Every bind of a missing preview queues another download.
                Glide.with(imageView.getContext()).clear(imageView);
                mFreshMap.put(burstInfo.getTempPrevName(), burstInfo);
                String prepos = "0-0".equalsIgnoreCase(burstInfo.getPrePos()) ? "0-0"
                        : burstInfo.getPrePos();
                mDownManager.addHighLevelDownloadTask(burstInfo.getPreImagePath(), FileUtils
                        .getAP03PrevDir(), burstInfo.getTempPrevName(), prepos);
            }
        }
    }

    /**
     * Detaches this adapter from the shared download manager; the owner calls it when it is destroyed.
     */
    public void release() {
        mDownManager.removeAOADownloadListener(mDownloadListener);
    }

    public ArrayList<BurstInfo> getSelect() {
        return mSelectList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        ((ByRecyclerView) recyclerView).setOnItemChildClickListener((view, position) -> {
            view.setSelected(!view.isSelected());
            boolean isSelected = view.isSelected();
            getData().get(position).setSelected(isSelected);
            if (isSelected) {
                mSelectList.add(getData().get(position));
            } else {
                mSelectList.remove(getData().get(position));
            }

            if (mDeleteListener != null) {
                mDeleteListener.deleteState(!mSelectList.isEmpty(), mSelectList.size());
            }
        });
    }

    private DeleteStateListener mDeleteListener;

    public void setDeleteStateListener(DeleteStateListener deleteStateListener) {
        this.mDeleteListener = deleteStateListener;
    }

    public interface DeleteStateListener {
        /**
         * 删除是否可用
         */
        void deleteState(boolean canDelete, int total);
    }
}
