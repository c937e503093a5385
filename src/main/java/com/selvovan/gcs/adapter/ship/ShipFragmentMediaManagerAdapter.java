/*
 * Shows media thumbnails in a selectable grid with date headings and one trailing status row. The
 * selection lives in selectMap, keyed by adapter position. Toggling a row, selectAll and
 * cancelSelectAll each report the map to the listener, together with whether every media row is
 * selected; that check compares against mediaFileCount, which notifyMediaFileCount must recount
 * after the list changes. Each thumbnail row also shows its download state from the model's
 * Progress, and rebinding with the "progress" payload redraws only that part. Selection toggles
 * are ignored while a download of this adapter's media type is running in the OkDownload instance
 * chosen by the constructor.
 */
package com.selvovan.gcs.adapter.ship;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.model.mixmodel.ShipMediaImageMixModel;
import com.selvovan.gcs.model.ship.ShipMediaImageModel;
import com.selvovan.gcs.utils.OkgoUtils;
import com.selvovan.gcs.utils.ScreenUtils;
import com.selvovan.gcs.utils.ShipHelper;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.utils.ship.ShipMediaHelper;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.gcs.view.ship.ShipRoundProgress;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ShipFragmentMediaManagerAdapter extends RecyclerView.Adapter<ShipFragmentMediaManagerAdapter.ViewHolder> {
    private static final String TAG = "ShipFragmentMediaManage";
    /**
     * Payload for notifyItemChanged that redraws only a row's download status, leaving the
     * thumbnail and select icon untouched.
     */
    public static final String UPDATE_PAYLOAD_PROGRESS = "progress";
    private Activity mActivity;
    private List<ShipMediaImageMixModel> mList;
    /**
     * Keys are adapter positions, valid only while mList keeps its order. TreeMap keeps them in
     * ascending position, so listeners see the selection sorted.
     */
    private Map<Integer, ShipMediaImageModel> selectMap = new TreeMap<>();
    private AdapterListener mListener;
    /**
     * Count of rows of types 4 to 7 as of the last notifyMediaFileCount; a toggle compares the
     * selection size against it.
     */
    private int mediaFileCount;
    /**
     * 0 picks the image download instance and 1 the video one; checkHasDownload also matches this
     * value against each task's extra1.
     */
    private int mediaType = -1;
    RequestOptions options = new RequestOptions();
    /**
     * Starts true, so the trailing row is the empty view until showLoading is called.
     */
    private boolean isHiddenProgress = true;
    private int mImageSize;
    private OkDownload okDownload;

    public ShipFragmentMediaManagerAdapter(Activity activity, List<ShipMediaImageMixModel> list, int mediaType) {
        mActivity = activity;
        this.mediaType = mediaType;
        mList = list;
        // Square cell side in pixels: screen width minus 90dp, divided by 4. For example, 1080 px
        // with 90dp as 270 px gives 202.
        mImageSize = (int) ((ScreenUtils.getScreenWidth(mActivity) - Utils.dipToPx(90.0F)) / (float) 4);
        options.placeholder(R.drawable.media_default).error(R.drawable.media_default);
        if (mediaType == 0) {
            okDownload = OkgoUtils.getShipImageInstance();
        } else if (mediaType == 1) {
            okDownload = OkgoUtils.getShipVideoInstance();
        }
        Log.e(TAG, "ShipFragmentMediaManagerAdapter: " + okDownload.getFolder());
    }


    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }

    public void notifyMediaFileCount() {
        L.d(TAG, "mList.size = " + mList.size());
        // Recounts the media rows now in mList into mediaFileCount. The counter is reset here, and
        // it must match selectMap.size() for onSelectAll to fire.
        mediaFileCount = 0;
        for (ShipMediaImageMixModel mixModel : mList) {
            int type = mixModel.type;
            switch (type) {
                case 4:
                case 5:
                case 6:
                case 7:
                    mediaFileCount++;
                    break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 1: // load-more footer
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foot_view, parent, false);
                break;
            case 3: // date title
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ship_media_title, parent, false);
                break;
            case 4: // media items
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ship_media_manager_1, parent, false);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ship_media_manager_1, parent, false);
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ship_media_manager_1, parent, false);
                break;
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ship_media_manager_1, parent, false);
                break;
            case 2: // empty / no more data
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
                break;
        }

        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (getItemCount() == 1) {
            return 2;
        }
        if (position + 1 == getItemCount()) {
            if (isHiddenProgress) {
                return 2;
            }
            return 1;
        }
        return mList.get(position).type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Object type = payloads.get(0);
            if (type instanceof String) {
                switch ((String) type) {
                    case UPDATE_PAYLOAD_PROGRESS:
                        refreshProgress(position, holder);
                        break;
                }
            }
        }
    }

    /**
     * Returns early once the activity is finishing or destroyed, so no status text is built for a
     * closing screen. The status text is hidden first, so each state below sets only what it
     * shows; a null Progress hides both views.
     */
    private void refreshProgress(int position, ViewHolder holder) {
        if (mActivity.isFinishing() || mActivity.isDestroyed()) return;
        final ShipMediaImageMixModel model = mList.get(position);
        Progress progress = model.model.getProgress();
        ShipRoundProgress mProgress = holder.mProgress;
        TextView mTextStatus = holder.mTextStatus;
        mTextStatus.setVisibility(View.GONE);
        if (ObjectUtils.isNull(progress)) {
            mProgress.setVisibility(View.GONE);
            mTextStatus.setVisibility(View.GONE);
            return;
        }
        L.d(TAG, "progress.status=" + progress.status);
        switch (progress.status) {
            // NONE and WAITING show the same label; only WAITING also shows the ring.
            case Progress.NONE:
                mTextStatus.setVisibility(View.VISIBLE);
                mTextStatus.setText(mActivity.getString(R.string.PVW4_Msg_42));
                break;
            case Progress.ERROR:
                L.d(TAG, "on error ");
                mProgress.setVisibility(View.GONE);
                mTextStatus.setVisibility(View.VISIBLE);
                mTextStatus.setText(mActivity.getString(R.string.PVW4_Msg_48));
                break;
            case Progress.PAUSE:
                mTextStatus.setVisibility(View.VISIBLE);
                mTextStatus.setText(mActivity.getString(R.string.PVW4_Msg_50));
                break;
            // Once finished, the ring is removed. The label shows only if the helper reports the
            // file saved to the album and still present; otherwise both views are hidden.
            case Progress.FINISH:
                if (mProgress.getVisibility() == View.VISIBLE) {
                    mProgress.setVisibility(View.GONE);
                }
                if (ShipMediaHelper.isSaveToAlbumAndFileExit(model.model)) {
                    mTextStatus.setVisibility(View.VISIBLE);
                    mTextStatus.setText(mActivity.getString(R.string.PVW4_Msg_47));
                } else {
                    mTextStatus.setVisibility(View.GONE);
                }
                break;
            case Progress.WAITING:
                mProgress.setVisibility(View.VISIBLE);
                // fraction is scaled to a whole percent and truncated; for example, 0.375 gives
                // 37.
                mProgress.setProgress((int) (progress.fraction * 100));
                mTextStatus.setVisibility(View.VISIBLE);
                mTextStatus.setText(mActivity.getString(R.string.PVW4_Msg_42));
                break;
            case Progress.LOADING:
                mProgress.setVisibility(View.VISIBLE);
                mTextStatus.setVisibility(View.VISIBLE);
                mTextStatus.setText(mActivity.getString(R.string.PVW4_Msg_49));
                // The percent comes from bytes; the float cast avoids whole-number division, which
                // would give 0 until the download ends. For example, 3,000,000 of 12,000,000 bytes
                // gives 25.
                mProgress.setProgress((int) ((float)progress.currentSize / progress.totalSize * 100));
                break;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 3:
                String time = mList.get(position).time;
                StringBuffer buffer = new StringBuffer();
                if (!TextUtils.isEmpty(time) && time.length() == 8) {
                    String year = time.substring(0, 4);
                    String month = time.substring(4, 6);
                    String day = time.substring(6, 8);
                    buffer.append(year);
                    buffer.append("-");
                    buffer.append(month);
                    buffer.append("-");
                    buffer.append(day);
                }
                holder.mTextTitle.setText(buffer.toString());
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                final ShipMediaImageMixModel model = mList.get(position);
                // The icon is set from selectMap on every bind, because a recycled holder may
                // still show another row's state.
                if (selectMap.containsKey(position)) {
                    holder.mImageSelect.setImageResource(R.mipmap.media_select);
                } else {
                    holder.mImageSelect.setImageResource(R.mipmap.media_unselect);
                }
                ViewGroup.LayoutParams layoutParams = holder.mLayoutMedia.getLayoutParams();
                layoutParams.width = mImageSize;
                layoutParams.height = mImageSize;
                holder.mLayoutMedia.setLayoutParams(layoutParams);
                // The ring is hidden before refreshProgress, since its NONE, PAUSE and
                // null-progress paths do not reset the ring themselves.
                holder.mProgress.setVisibility(View.GONE);
                // Thumbnails here always come from the server address, with Glide's memory cache
                // left enabled; the signature key forces a reload when the file signature changes.
                Glide.with(mActivity).load(GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + model.model.getThmfile()).priority(Priority.HIGH)
                        .apply(options)
                        .skipMemoryCache(false)
                        .signature(new ObjectKey(ShipHelper.getFileSignatureByModel(model.model)))
                        .into(holder.mImagePhoto);


                // The listener captures the position of this bind. A tap is ignored while a
                // same-type download is loading. Otherwise it flips that position in selectMap and
                // reports onSelectAll or onUnselectAll by comparing with mediaFileCount; for
                // example, 12 of 12 selected gives onSelectAll and 11 of 12 gives onUnselectAll.
                holder.mImageSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkHasDownload()) {
                            return;
                        }
                        if (selectMap.containsKey(position)) {
                            selectMap.remove(position);
                        } else {
                            selectMap.put(position, model.model);
                        }
                        if (mListener != null) {
                            mListener.onSelectedChanged(selectMap);
                            if (selectMap.size() == mediaFileCount) {
                                mListener.onSelectAll();
                            } else {
                                mListener.onUnselectAll();
                            }
                            notifyItemChanged(position);
                        }
                    }
                });
                refreshProgress(position, holder);
                break;

        }

        // Paging fires only once the list exceeds 10 rows, so a short list's trailing row never
        // asks for more. While loading is shown it repeats on each rebind of that row.
        if (position + 1 == getItemCount() && getItemCount() > 10) {
            //底部view，滚动到底部，加载数据了
            if (!isHiddenProgress) {
                if (mListener != null) {
                    mListener.onLoadMore();
                }
            }
        }

    }

    /**
     * Drops every selection without telling the listener or redrawing, which is needed when rows
     * shift because keys are positions.
     */
    public void updateSelectMap() {
        selectMap.clear();
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    /**
     * Adds each media row not yet selected, keyed by its index, and skips headings. onSelectAll is
     * reported without checking mediaFileCount.
     */
    public void selectAll() {
        for (int i = 0; i < mList.size(); i++) {
            ShipMediaImageMixModel model = mList.get(i);
            int type = model.type;
            switch (type) {
                case 4:
                case 5:
                case 6:
                case 7:
                    if (!selectMap.containsKey(i)) {
                        selectMap.put(i, model.model);
                    }
                    break;
            }
        }
        if (mListener != null) {
            mListener.onSelectedChanged(selectMap);
            mListener.onSelectAll();
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the selection, informs the listener when one is set, and always redraws the whole
     * list.
     */
    public void cancelSelectAll() {
        selectMap.clear();
        if (mListener != null) {
            mListener.onSelectedChanged(selectMap);
            mListener.onCancelSelectAll();
        }
        notifyDataSetChanged();
    }


    /**
     * Only flip the flag; the trailing row changes on the next bind after the caller notifies the
     * adapter.
     */
    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    /**
     * Scans every task in this adapter's OkDownload and stops at the first one whose extra1, as an
     * int, equals mediaType and whose status is LOADING. Waiting or paused tasks do not block
     * selection.
     */
    private boolean checkHasDownload() {
        boolean isDownLoading = false;
        Map<String, DownloadTask> map = okDownload.getTaskMap();
        L.d(TAG, "taskMap1.size=" + map.size());
        Set<String> set = map.keySet();
        for (String tag : set) {
            DownloadTask task = map.get(tag);
            int status = task.progress.status;
            int statusExtra = (int) task.progress.extra1;
            if (statusExtra == mediaType && status == Progress.LOADING) {
                isDownLoading = true;
                break;
            }
        }

        return isDownLoading;
    }

    /**
     * The map passed to onSelectedChanged is the adapter's own selectMap, so later toggles and
     * clears change what the listener holds.
     */
    public interface AdapterListener {
        void onLoadMore();

        void onSelectAll();

        void onUnselectAll();

        void onCancelSelectAll();

        void onSelectedChanged(Map<Integer, ShipMediaImageModel> map);

        void onClickListener(ShipMediaImageModel model);
    }


    /**
     * Only title rows and types 4 to 7 look up views; holders for types 1 and 2 keep every field
     * null, and binding reads none of them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextTitle;
        RelativeLayout mLayoutMedia;
        ImageView mImagePhoto;
        ImageView mImageSelect;
        ShipRoundProgress mProgress;
        TextView mTextStatus;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case 3:
                    mTextTitle = itemView.findViewById(R.id.media_title);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    mLayoutMedia = itemView.findViewById(R.id.media_layout);
                    mImageSelect = itemView.findViewById(R.id.item_select);
                    mImagePhoto = itemView.findViewById(R.id.img_media_photo);
                    mProgress = itemView.findViewById(R.id.download_progress_status);
                    mTextStatus = itemView.findViewById(R.id.download_status);
                    break;
            }

        }
    }
}
