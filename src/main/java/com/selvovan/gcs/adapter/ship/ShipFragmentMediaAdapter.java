/*
 * Feeds a RecyclerView grid of media thumbnails grouped under date headings, plus one trailing
 * status row after the list. getItemViewType uses two flags to turn that last row into a load-more
 * footer, an end marker, a loading view or an empty notice; every other row returns its entry's
 * own type. onCreateViewHolder and the ViewHolder constructor choose a layout and look up views by
 * that same type code, so all three must agree. Binding a thumbnail loads it with Glide, either
 * from a local cache file (queued for download when absent) or from the HTTP server address in
 * GlobalConfig. Binding the last row asks the listener for more data while loading is shown.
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
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.gcs.R;
import com.selvovan.gcs.model.mixmodel.ShipMediaImageMixModel;
import com.selvovan.gcs.model.ship.ShipMediaImageModel;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.FileUtil;
import com.selvovan.gcs.utils.ScreenUtils;
import com.selvovan.gcs.utils.ShipHelper;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.utils.ship.MediaFile;
import com.selvovan.gcs.view.ship.ShipRoundProgress;
import com.selvovan.localhttp.PVW4DownloadManager;

import java.util.List;

public class ShipFragmentMediaAdapter extends RecyclerView.Adapter<ShipFragmentMediaAdapter.ViewHolder> {

    private static final String TAG = "ShipFragmentMediaAdapte";
    /**
     * Used only in the cache-folder branch of binding, to queue thumbnails that are not on disk
     * yet.
     */
    private PVW4DownloadManager manager;
    /**
     * Shared Glide options; the constructor sets the same drawable for placeholder and error, so a
     * thumbnail that is still loading looks the same as one that failed.
     */
    RequestOptions options = new RequestOptions();
    private Activity mActivity;
    private List<ShipMediaImageMixModel> mList;
    /**
     * While false, the trailing row is the load-more footer and binding it calls onLoadMore;
     * dismissLoading sets it to true.
     */
    private boolean isHiddenProgress = false;
    /**
     * Chooses the loading or none view (true) over the empty notice (false) for the trailing row;
     * it starts true, so an empty list first shows the loading view.
     */
    private boolean isHideEmptyInfo = true;
    private AdapterListener mListener;
    /**
     * Values for mType, used only to pick the empty notice's image and texts.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    private int mType;
    private int mImageSize;

    public ShipFragmentMediaAdapter(Activity activity, List<ShipMediaImageMixModel> list, PVW4DownloadManager manager, int type) {
        mActivity = activity;
        mList = list;
        this.manager = manager;
        mType = type;
        // Square cell side in pixels: screen width minus 90dp, divided by 4. For example, a 1080
        // px screen where 90dp converts to 270 px gives (1080 - 270) / 4 = 202 px.
        mImageSize = (int) ((ScreenUtils.getScreenWidth(mActivity) - Utils.dipToPx(90.0F)) / (float) 4);
        options.placeholder(R.drawable.media_default).error(R.drawable.media_default);
    }

    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 1: // load-more footer
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recycler_foot_view, parent, false);
                break;
            case 3: // date title
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ship_media_title, parent, false);
                break;
            case 4: // media items
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ship_media_1, parent, false);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ship_media_1, parent, false);
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ship_media_1, parent, false);
                break;
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ship_media_1, parent, false);
                break;

            case 8: // no more data
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_none_layout, parent, false);
                break;
            case 2: // empty list info
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_layout, parent, false);
                break;
            case 9: // loading
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loading_layout, parent, false);
                break;
        }

        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (getItemCount() == 1) {
            Log.e(TAG, "getItemViewType: " + isHideEmptyInfo);
            if (isHideEmptyInfo) {
                return 9;
            }
            return 2;
        }
        if (position + 1 == getItemCount()) {
            if (isHiddenProgress) {
                if (isHideEmptyInfo) {
                    return 8;
                }
                return 2;
            }
            return 1;
        }
        return mList.get(position).type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 3:
                String time = mList.get(position).time;
                StringBuffer buffer = new StringBuffer();
                // A title shows only for an eight-character time, split 4/2/2 with dashes so
                // yyyyMMdd becomes yyyy-MM-dd; any other length leaves the heading blank.
                if (!TextUtils.isEmpty(time)  && time.length() == 8) {
                    String year = time.substring(0, 4);
                    String month = time.substring(4, 6);
                    String day = time.substring(6, 8);
                    buffer.append(year);
                    buffer.append("-");
                    buffer.append(month);
                    buffer.append("-");
                    buffer.append(day);
                }

                holder.mediaTitle.setText(buffer.toString());
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                final ShipMediaImageMixModel model = mList.get(position);
                // The size is set on every bind because holders are recycled and the layout's own
                // size is not used.
                ViewGroup.LayoutParams layoutParams = holder.mediaLayout.getLayoutParams();
                layoutParams.width = mImageSize;
                layoutParams.height = mImageSize;
                holder.mediaLayout.setLayoutParams(layoutParams);
                // The play icon follows the file type of the model's path, not the row's view
                // type.
                if (MediaFile.isVideoFileType(model.model.getPath())) {
                    holder.playImage.setVisibility(View.VISIBLE);
                } else {
                    holder.playImage.setVisibility(View.GONE);
                }
                // With connection type 2 the thumbnail is read from the cache folder; otherwise it
                // comes from the server address. The signature key makes Glide treat a changed
                // file signature as a new image rather than reuse its cached one.
                if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
                    String thmFolder = FileUtil.getShipCachePath();
                    String totalThmPath = ShipHelper.getThmFileNameByModel(model.model);
                    String path = thmFolder + totalThmPath;
                    Glide.with(mActivity).load(thmFolder + totalThmPath).priority(Priority.HIGH)
                            .apply(options)
                            .signature(new ObjectKey(ShipHelper.getFileSignatureByModel(model.model)))
                            .into(holder.imgMediaPhoto);
                    // The Glide load above has already run, so a missing file shows the error
                    // drawable for now, while the real thumbnail is downloaded at low priority
                    // under a temporary name.
                    if (!FileUtil.isFileExist(path)) {
                        //如果不存在才去下载
                        String tempThmFileName = ShipHelper.getTempThmFileNameByModel(model.model);
                        String thmFile = model.model.getThmfile();
                        manager.addLowLevelDownloadTask(-1L, thmFile, thmFolder, tempThmFileName);
                    }
                } else {
                    Glide.with(mActivity).load(GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + model.model.getThmfile()).priority(Priority.HIGH)
                            .apply(options)
                            .signature(new ObjectKey(ShipHelper.getFileSignatureByModel(model.model)))
                            .into(holder.imgMediaPhoto);
                }

                holder.mediaLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // The listener receives the inner model, not the mixed row with its
                            // type and date.
                            mListener.onClickListener(model.model);
                        }
                    }
                });
                break;

            case 2:
                // Any mType other than the two constants leaves the empty layout's own image and
                // texts.
                switch (mType) {
                    case TYPE_IMAGE:
                        holder.ivEmpty.setImageResource(R.mipmap.ship_media_img_list);
                        holder.tvEmptyTitle.setText(R.string.App_MediaLib_8);
                        holder.tvEmptyContent.setText(R.string.App_MediaLib_9);
                        break;
                    case TYPE_VIDEO:
                        holder.ivEmpty.setImageResource(R.mipmap.ship_media_video_list);
                        holder.tvEmptyTitle.setText(R.string.App_MediaLib_10);
                        holder.tvEmptyContent.setText(R.string.App_MediaLib_11);
                        break;
                }
                break;
        }

        // Fires on every bind of the trailing row while loading is shown, so it keeps firing until
        // dismissLoading is called.
        if (position + 1 == getItemCount()) {
            //底部view，滚动到底部，加载数据了
            if (!isHiddenProgress) {
                if (mListener != null) {
                    mListener.onLoadMore();
                }
            }
        }

    }


    @Override
    public int getItemCount() {
        // One more than the list for the status row, so the count is never below 1.
        return mList.size() + 1;
    }


    /**
     * These four setters only flip flags and do not refresh the list; callers must notify the
     * adapter for the trailing row to change.
     */
    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    public void showEmptyInfo() {
        isHideEmptyInfo = false;
    }

    public void hideEmptyInfo() {
        isHideEmptyInfo = true;
    }


    /**
     * Callbacks for paging and thumbnail taps, both invoked from binding.
     */
    public interface AdapterListener {
        void onLoadMore();

        void onClickListener(ShipMediaImageModel model);
    }


    /**
     * Looks up only the views its viewType uses; the other fields stay null, and holders for types
     * 1, 8 and 9 look up none.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivEmpty;
        TextView tvEmptyTitle;
        TextView tvEmptyContent;
        TextView mediaTitle;
        RelativeLayout mediaLayout;
        ImageView imgMediaPhoto;
        ImageView playImage;
        ShipRoundProgress downloadProgressStatus;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case 2:
                    ivEmpty = itemView.findViewById(R.id.iv_empty);
                    tvEmptyTitle = itemView.findViewById(R.id.tv_empty_title);
                    tvEmptyContent = itemView.findViewById(R.id.tv_empty_content);
                    break;
                case 3:
                    mediaTitle = itemView.findViewById(R.id.media_title);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    mediaLayout = itemView.findViewById(R.id.media_layout);
                    playImage = itemView.findViewById(R.id.play_image);
                    imgMediaPhoto = itemView.findViewById(R.id.img_media_photo);
                    downloadProgressStatus = itemView.findViewById(R.id.download_progress_status);
                    break;
            }

        }
    }
}
