/*
 * Feeds a RecyclerView with a grid of media thumbnails grouped under date title rows, plus one
 * trailing row that is either an empty spacer or a loading footer. Rows of types 4 to 7 show a
 * thumbnail, a selection toggle and download progress. The selection lives in selectMap, keyed by
 * adapter position, and is reported through AdapterListener, which also receives select-all
 * changes and load-more requests. Depending on the current connection type, thumbnails come either
 * from a local cache filled by queuing downloads on the PVW4DownloadManager, or straight from the
 * configured camera address. Progress updates arrive as partial rebinds carrying the progress
 * payload, and these redraw only the status views.
 */
package com.selvovan.gcs.ui.aty.ship.aoamedia;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.gcs.R;
import com.selvovan.gcs.model.mixmodel.ShipMediaImageMixModel;
import com.selvovan.gcs.model.ship.ShipMediaImageModel;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.FileUtil;
import com.selvovan.gcs.utils.ScreenUtils;
import com.selvovan.gcs.utils.ShipHelper;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.utils.ship.ShipMediaHelper;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.gcs.view.ship.ShipRoundProgress;
import com.selvovan.localhttp.PVW4DownloadManager;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AOAShipFragmentMediaManagerAdapter extends RecyclerView.Adapter<AOAShipFragmentMediaManagerAdapter.ViewHolder> {

    private static final String TAG = "ShipFragmentMediaManage";

    /**
     * Rows to show. The adapter reports one more row than this list holds, and every position
     * below the list size indexes it directly.
     */
    private List<ShipMediaImageMixModel> mList;
    private Activity mActivity;

    /**
     * Pass this as the payload to notifyItemChanged to redraw only a media row's progress and
     * status, without reloading its thumbnail.
     */
    public static final String UPDATE_PAYLOAD_PROGRESS = "progress";
    /**
     * While true, taps on a selection toggle are ignored.
     */
    private boolean isDownloading;

    private AdapterListener mListener;
    /**
     * Selected media keyed by adapter position, kept in ascending order by the TreeMap. Keys are
     * not remapped when the list changes.
     */
    private Map<Integer, ShipMediaImageModel> selectMap = new TreeMap<>();

    private int mediaType = -1;
    private boolean isAOAMode = true;
    private PVW4DownloadManager manager;
    RequestOptions options = new RequestOptions();
    /**
     * Side length in pixels of each square thumbnail, set once in the constructor. For example, on
     * a 1080 px wide screen where 90 dp is 270 px, the size is (1080 − 270) / 4 = 202 px.
     */
    private int mImageSize;
    /**
     * While true, the trailing row is an empty spacer. While false, it is the loading footer, and
     * binding it can trigger onLoadMore.
     */
    private boolean isHiddenProgress = true;

    public AOAShipFragmentMediaManagerAdapter(Activity activity, List<ShipMediaImageMixModel> data, int type,
                                              PVW4DownloadManager managers) {
        this.mActivity = activity;
        this.mediaType = type;
        this.mList = data;
        manager = managers;

        // four thumbnails per row
        mImageSize = (int) ((ScreenUtils.getScreenWidth(activity) - Utils.dipToPx(90.0F)) / 4.0F);

        options.placeholder(com.selvovan.gcs.R.drawable.media_default);
        options.error(com.selvovan.gcs.R.drawable.media_default);
    }

    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    private int mediaFileCount;

    /**
     * Recounts the media rows (types 4–7) into mediaFileCount. Select-all detection compares
     * against this total.
     */
    public void notifyMediaFileCount() {
        L.d(TAG, "mList.size = " + mList.size());
        mediaFileCount = 0;
        for (ShipMediaImageMixModel mixm : mList) {
            if (mixm.type == 4 || mixm.type == 5 || mixm.type == 6 || mixm.type == 7) {
                mediaFileCount++;
            }
        }
    }

    /**
     * The last position is always the extra trailing row. With an empty list it is the spacer (2);
     * otherwise it is the spacer or, while loading is shown, the footer (1). Other positions take
     * the row's own type: 3 for a date title, 4 to 7 for media.
     */
    @Override
    public int getItemViewType(int position) {

        if (getItemCount() == 1) {
            return 2;
        } else {
            if (position + 1 == getItemCount()) {
                return isHiddenProgress ? 2 : 1;
            } else {
                return mList.get(position).type;
            }
        }
    }

    /**
     * Types 4 to 7 share one media layout. The type is handed to the holder so it looks up only
     * the views that layout contains.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_foot_view, viewGroup, false);
                break;
            case 2:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_layout, viewGroup, false);
                break;
            case 3:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ship_media_title, viewGroup, false);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ship_media_manager_1, viewGroup, false);
                break;
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {

        // An empty payload list means a full bind; otherwise only the first payload is examined.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Object o = payloads.get(0);
            if (o instanceof String) {
                String payload = (String) o;
                // The case constant is followed by an equals check, so only an exact match of
                // UPDATE_PAYLOAD_PROGRESS reaches refreshProgress; any other string payload leaves
                // the row untouched.
                switch (payload.hashCode()) {
                    case -1001078227:
                        if (payload.equals(UPDATE_PAYLOAD_PROGRESS)) {
                            refreshProgress(position, holder);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets the progress ring and status label from the item's download status. The label is hidden
     * first, so each status decides whether to show it, and statuses without a case leave the ring
     * as it was. Returns at once when the activity is finishing or destroyed.
     */
    private void refreshProgress(int position, ViewHolder holder) {

        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        ShipMediaImageMixModel model = mList.get(position);

        ShipMediaImageModel item = model.model;

        int status = item.getDownloadStatus();

        ShipRoundProgress progressBar = holder.mProgress;
        TextView status_txt = holder.mTextStatus;
        status_txt.setVisibility(View.GONE);
        L.d(TAG, "progress.status=" + status);
        switch (status) {
            case 2:
                Log.e(TAG, "refreshProgress: " + item.getFraction());
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                if (status_txt.getVisibility() != View.VISIBLE) {
                    status_txt.setVisibility(View.VISIBLE);
                    status_txt.setText(mActivity.getString(R.string.PVW4_Msg_49));
                }
                // The fraction is scaled to a whole percent with truncation, so 0.376 gives 37.
                progressBar.setProgress((int) (item.getFraction() * 100));
                break;
            case 4:
                L.d(TAG, "on error ");
                progressBar.setVisibility(View.GONE);
                status_txt.setVisibility(View.VISIBLE);
                status_txt.setText(mActivity.getString(R.string.PVW4_Msg_48));
                break;
            case 5:
                progressBar.setVisibility(View.GONE);
                if (ShipMediaHelper.isSaveToAlbumAndFileExit(model.model)) {
                    status_txt.setVisibility(View.VISIBLE);
                    status_txt.setText(mActivity.getString(R.string.PVW4_Msg_47)); //在相册中
                } else {
                    status_txt.setVisibility(View.GONE);
                }
                break;
            // With this status, progress is read from a partial temp file in the image or video
            // download folder, if one is present. For example, a 512-byte temp file for a
            // 2048-byte item shows 25 percent. Without that file the ring is hidden.
            case -1:
                String path;
                if (item.isImage()) {
                    path = FileUtil.getShipImageDownloadPath();
                } else {
                    path = FileUtil.getShipVideoDownloadPath();
                }

                String tempFileNameByModel = ShipHelper.getTempFileNameByModel(item);

                if (FileUtil.isFileExist(path, tempFileNameByModel)) {
                    File file = new File(path, tempFileNameByModel);

                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress((int) ((file.length() * 1.0f / item.getSize()) * 100));
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                status_txt.setVisibility(View.GONE);

                break;
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                float fraction = item.getFraction();
                progressBar.setProgress((int) (fraction * 100));
                status_txt.setVisibility(View.VISIBLE);
                status_txt.setText(mActivity.getString(R.string.PVW4_Msg_42));
                break;
            case 0:
                status_txt.setVisibility(View.VISIBLE);
                status_txt.setText(mActivity.getString(R.string.PVW4_Msg_42));
                break;
            case 3:
                status_txt.setVisibility(View.VISIBLE);
                status_txt.setText(mActivity.getString(R.string.PVW4_Msg_50));
                break;
            case 6:
                status_txt.setVisibility(View.VISIBLE);
                status_txt.setText(mActivity.getString(R.string.PVW4_Msg_49));
                break;
        }
    }

    /**
     * Binds according to the row type from getItemViewType, then, for the last row, may ask the
     * listener for more data.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        switch (type) {
            case 4:
            case 5:
            case 6:
            case 7:
                final ShipMediaImageMixModel model = mList.get(position);
                // The selection icon follows selectMap, so a recycled holder always shows this
                // position's state.
                if (selectMap.containsKey(position)) {
                    holder.mImageSelect.setImageResource(R.mipmap.media_select);
                } else {
                    holder.mImageSelect.setImageResource(R.mipmap.media_unselect);
                }

                // Forces the media container to a square of mImageSize so that four fit per row.
                ViewGroup.LayoutParams layoutParams = holder.mLayoutMedia.getLayoutParams();
                layoutParams.height = layoutParams.width = mImageSize;
                holder.mLayoutMedia.setLayoutParams(layoutParams);

                // The ring is hidden first so a recycled holder does not keep a previous row's
                // progress; refreshProgress at the end of this case sets it for this row.
                holder.mProgress.setVisibility(View.GONE);
                RequestBuilder<Drawable> requestBuilder;

                // Connection type 2 loads the thumbnail from the local cache folder.
                if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
                    String cachePath = FileUtil.getShipCachePath();
                    String thumbnailName = ShipHelper.getThmFileNameByModel(model.model);
                    String thumbnailFile = cachePath + thumbnailName;

                    // The signature from the model makes Glide treat the same path as a new image
                    // whenever that signature changes.
                    requestBuilder = Glide.with(mActivity).load(cachePath + thumbnailName)
                            .priority(Priority.HIGH).apply(options)
                            .signature(new ObjectKey(ShipHelper.getFileSignatureByModel(model.model)));

                    requestBuilder.into(holder.mImagePhoto);

                    // fetch the thumbnail into the cache when it is not there yet
                    if (!FileUtil.isFileExist(thumbnailFile)) {
                        // The download is queued under a temp name in the cache folder, with -1
                        // passed as the task id. Until a later bind finds the cached file, Glide
                        // shows the placeholder or error drawable from options.
                        String tempFileName = ShipHelper.getTempThmFileNameByModel(model.model);
                        String thmfile = model.model.getThmfile();

                        manager.addLowLevelDownloadTask(-1L, thmfile, cachePath, tempFileName);
                    }

                } else {
                    // Any other connection type loads the thumbnail by joining the configured
                    // camera address with the item's thumbnail path.
                    requestBuilder = Glide.with(mActivity).load(GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + model.model.getThmfile())
                            .priority(Priority.HIGH).apply(options)
                            .signature(new ObjectKey(ShipHelper.getFileSignatureByModel(model.model)));

                    requestBuilder.into(holder.mImagePhoto);
                }
                // The click handler uses the position of this bind. It reports the whole map, then
                // calls onSelectAll when the map size equals mediaFileCount and onUnselectAll
                // otherwise. For example, with 12 media rows, selecting the 12th calls
                // onSelectAll, and deselecting any one afterwards calls onUnselectAll. The row is
                // redrawn only when a listener is set.
                holder.mImageSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isDownloading) {
                            return;
                        }
                        if (selectMap.containsKey(position)) {
                            selectMap.remove(position);
                        } else {
                            selectMap.put(position, model.model);
                        }
                        if (mListener != null) {
                            mListener.onSelectedChanged(selectMap);
                            L.d(TAG, "selectMap.size=" + selectMap.size() + ",mediaFileCount=" + mediaFileCount);
                            if (selectMap.size() == mediaFileCount) {
                                mListener.onSelectAll();
                            } else {
                                mListener.onUnselectAll();
                            }
                            notifyItemChanged(position);
                        }
                    }
                });
                // Draws the download status now, so a full bind shows the same state a progress
                // payload would.
                refreshProgress(position, holder);
                break;

            case 3:
                String time = mList.get(position).time;
                StringBuffer stringBuffer = new StringBuffer();
                // Only an 8-character time is formatted, split 4/2/2 and joined with hyphens. An
                // empty or other-length value leaves the title blank rather than showing raw text.
                if (!TextUtils.isEmpty(time) && time.length() == 8) {
                    String year = time.substring(0, 4);
                    String month = time.substring(4, 6);
                    String day = time.substring(6, 8);

                    stringBuffer.append(year);
                    stringBuffer.append("-");
                    stringBuffer.append(month);
                    stringBuffer.append("-");
                    stringBuffer.append(day);
                }

                holder.mTextTitle.setText(stringBuffer.toString());
                break;
            case 2:
            default:
                break;
        }
        // The request fires on binding the last row only when more than 10 rows exist and the
        // loading footer is shown.
        if (position + 1 == getItemCount() && getItemCount() > 10 && !isHiddenProgress) {
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    /**
     * One more than the list, for the trailing spacer or footer row, so an empty list still yields
     * one row.
     */
    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    /**
     * Adds every media row (types 4 to 7) not yet in selectMap and keeps existing entries. It then
     * reports to the listener and redraws all rows; both the callbacks and the redraw happen only
     * when a listener is set.
     */
    public void selectAll() {

        for (int i = 0; i < mList.size(); i++) {
            ShipMediaImageMixModel modelMix = mList.get(i);
            final int type = modelMix.type;
            final ShipMediaImageModel model = modelMix.model;
            if (type == 4 || type == 5 || type == 6 || type == 7) {
                if (!selectMap.containsKey(i)) {
                    selectMap.put(i, model);
                }
            }
        }
        if (mListener != null) {
            mListener.onSelectedChanged(selectMap);
            mListener.onSelectAll();
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the selection and reports the empty map and the cancel to the listener, if one is
     * set. Every row is redrawn even when there is no listener.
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
     * Only the views belonging to its type are looked up and the rest stay null, so a holder must
     * be bound with the type it was created for. Types 1 and 2 hold no view references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextTitle;

        ImageView mImageSelect;
        ImageView mImagePhoto;
        ShipRoundProgress mProgress;
        TextView mTextStatus;
        RelativeLayout mLayoutMedia;

        public ViewHolder(View v, int type) {
            super(v);
            switch (type) {
                case 3:
                    mTextTitle = (TextView) v.findViewById(R.id.media_title);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    mLayoutMedia = (RelativeLayout) v.findViewById(R.id.media_layout);
                    mImageSelect = (ImageView) v.findViewById(R.id.item_select);
                    mImagePhoto = (ImageView) v.findViewById(R.id.img_media_photo);
                    mProgress = v.findViewById(R.id.download_progress_status);
                    mTextStatus = v.findViewById(R.id.download_status);
                    break;
            }
        }
    }

    /**
     * Callbacks from the adapter to its host. onSelectedChanged receives the adapter's own
     * selectMap, so changes made through that map alter the selection.
     */
    public interface AdapterListener {

        public void onSelectedChanged(Map<Integer, ShipMediaImageModel> map);

        void onClickListener(ShipMediaImageModel entity);

        public void onLoadMore();

        public void onSelectAll();

        public void onUnselectAll();

        public void onCancelSelectAll();
    }

    /**
     * Makes the trailing row the spacer again. Nothing is redrawn here, so the change appears when
     * that row is next bound.
     */
    public void dismissLoading() {
        isHiddenProgress = true;
    }

    /**
     * Makes the trailing row the loading footer and enables onLoadMore on it. Like dismissLoading,
     * it triggers no redraw.
     */
    public void showLoading() {
        isHiddenProgress = false;
    }

}
