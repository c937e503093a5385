/*
 * Drives a one-item-per-row media view. Photos (asset type >= 4) show in a zoomable PhotoView, and
 * videos show their thumbnail in a plain ImageView. When the local image is absent, the view is
 * cleared, the item is recorded in mFreshMap under its temp name, and a high-priority download is
 * queued. The shared download manager's success callback then renames the temp file and refreshes
 * the row on the UI thread. Taps are forwarded to ItemClick with the bound position. The context
 * must be an Activity, and release() must be called to remove the listener.
 */
package com.selvovan.media.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.orhanobut.logger.Logger;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.ImageUtil;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.localhttp.PVW4DownloadHttpUtils;
import com.selvovan.localhttp.PVW4DownloadManager;
import com.selvovan.localhttp.entity.MediaLib;
import com.selvovan.media.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaLibListAdapter extends RecyclerView.Adapter<MediaLibListAdapter.ListViewHolder> {

    private Context context;
    private List<MediaLib> mData;
    /**
     * Starts at -1 and changes only through setPlayPosition.
     */
    public int currentPosition = -1;
    private Activity mActivity;
    private ItemClick mItemClick;
    private Map<String, MediaLib> mFreshMap;
    private PVW4DownloadManager mDownManager;
    private PVW4DownloadManager.AOADownloadListener mDownloadListener;

    public MediaLibListAdapter(Context context, List<MediaLib> mData) {
        this.context = context;
        this.mData = mData;
        // The cast fails for a non-Activity context; the Activity is needed for runOnUiThread in
        // the download callback.
        mActivity = (Activity) context;

        mFreshMap = Collections.synchronizedMap(new HashMap<>());
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) { // 如果是AOA连接
            mDownManager = PVW4DownloadAOAUtils.get();
        } else { // 其他连接方式
            mDownManager = PVW4DownloadHttpUtils.get();
        }

        mDownManager.addAOADownloadListener(mDownloadListener = new PVW4DownloadManager.AOADownloadListener() {
            @Override
            public void downloading(String url, String path, String name, int type, float percent) {
                Logger.t("media---").w("MediaLibListAdapter downloading= " + percent);
            }

            @Override
            public void downloadSuccess(String url, String path, String name, int type) {
                Logger.t("media---").w("MediaLibListAdapter downloadSuccess " + type );
                // Only type 1 results for names this adapter queued are handled, since other users
                // of the shared manager get the same callbacks.
                if (type == 1) {
                    if (mFreshMap.containsKey(name)) {
                        // Strips "temp" from the name (every occurrence), so "xtemp.jpg" becomes
                        // "x.jpg" and the next bind finds the final file.
                        FileUtils.renameTo(path+name, path+name.replace("temp", ""));
                        MediaLib lib = mFreshMap.get(name);
                        mFreshMap.remove(name);
                        // Notifies on the UI thread, because the callback posts its UI work and so
                        // may arrive off it.
                        mActivity.runOnUiThread(()-> notifyItemChanged(mData.indexOf(lib)));
                    }
                }
            }

            @Override
            public void downloadCancel(String url, String path, String name, int type) {
                Logger.t("media---").w("MediaLibListAdapter downloadCancel");
            }

            @Override
            public void downloadTimeout(String url, String path, String name, int type) {
                Logger.t("media---").w("MediaLibListAdapter downloadTimeout");
            }

            @Override
            public void onCancelAll() {
                Logger.t("media---").w("MediaLibListAdapter onCancelAll");
            }

            @Override
            public void onLowPriorityDownloadAll() {
                Logger.t("media---").w("MediaLibListAdapter onLowPriorityDownloadAll");
            }

            @Override
            public void onHighPriorityDownloadAll() {
                Logger.t("media---").w("MediaLibListAdapter onHighPriorityDownloadAll");
            }
        });
    }

    @Override
    public MediaLibListAdapter.ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.media_lib_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        boolean isPhoto = mData.get(position).getAssetType() >= 4;
        holder.mPreview.setVisibility(isPhoto ? View.VISIBLE : View.GONE);
        holder.mVideoPreview.setVisibility(isPhoto ? View.GONE : View.VISIBLE);

        if (isPhoto) {
            // The photo view and the whole row both forward the position captured at bind time to
            // the same ItemClick.
            holder.mPreview.setOnClickListener(view -> {
                if (mItemClick != null) {
                    mItemClick.onItemClick(position);
                }
            });
            loadImage(holder.mPreview, false, position);
        } else {
            loadImage(holder.mVideoPreview, true, position);
        }

        holder.itemView.setOnClickListener(view->{
            if (mItemClick != null) {
                mItemClick.onItemClick(position);
            }
        });
    }

    /**
     * Picks the source by media kind: videos use the thumbnail URL, thumbnail dir and temp
     * thumbnail name, and photos use the preview image URL, preview dir and temp preview name. The
     * image is then loaded if it exists, or else a download is queued.
     */
    private void loadImage(ImageView view, boolean isVideo, int position) {
        MediaLib model = mData.get(position);
        boolean isExit;
        String url, path, name, thm_pos;
        if (isVideo) {
            url = model.getThumbPath();
            path = FileUtils.getAP03ThmDir();
            name = model.getTempThmName();
            // A pre pos equal to "0-0" in any letter case selects "0-0"; otherwise the thumbnail
            // pos is used.
            thm_pos = "0-0".equalsIgnoreCase(model.getPrePos()) ? "0-0" : model.getThmPos();
            isExit = ImageUtil.isMediaImageExit(url, model.getThmPos(), "0-0");
        } else {
            url = model.getPreImagePath();
            path = FileUtils.getAP03PrevDir();
            name = model.getTempPrevName();
            thm_pos = model.getPrePos();
            // Only normalizes letter case, so an upper-case variant of "0-0" becomes "0-0"; any
            // other value passes through unchanged.
            thm_pos = "0-0".equalsIgnoreCase(thm_pos) ? "0-0" : thm_pos;
            isExit = ImageUtil.isMediaImageExit(url, thm_pos, thm_pos);
        }

        if (isExit) {
            Glide.with(view.getContext())
                    .load(url)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
        } else {
            // When the image is missing the view is cleared and nothing is loaded into it. The row
            // fills in once downloadSuccess notifies it.
            Glide.with(view.getContext()).clear(view);
            // The row is registered before the task is queued, so a fast success callback can
            // still find it.
            mFreshMap.put(name, model);
            mDownManager.addHighLevelDownloadTask(url, path, name, thm_pos);
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Detaches this adapter from the shared download manager; the owner calls it when it is destroyed.
     */
    public void release() {
        mDownManager.removeAOADownloadListener(mDownloadListener);
    }

    public void setPlayPosition(int position) {
        this.currentPosition = position;
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {

        private PhotoView mPreview;
        private ImageView mVideoPreview;
        ListViewHolder(View itemView) {
            super(itemView);
            mPreview = (PhotoView) itemView.findViewById(R.id.media_preview);
            // Allows zooming up to 9x.
            mPreview.setMaximumScale(9);
            mVideoPreview = (ImageView) itemView.findViewById(R.id.video_preview);
        }
    }

    public void setOnItemClick(ItemClick click) {
        mItemClick = click;
    }

    public interface ItemClick {
        void onItemClick(int position);
    }
}
