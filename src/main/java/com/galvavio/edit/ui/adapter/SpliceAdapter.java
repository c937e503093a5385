/*
 * Shows a list of video file paths as thumbnail rows with a duration label, followed by one extra
 * last row that serves as an add button. The item count is the list size plus one, and
 * getItemViewType gives the special layout to that last position only. Clicks on either kind of
 * row go to OnItemClickListener, with a flag that marks the add row. At most one video row shows a
 * selection marker; mLastSelectPosition tracks it, and setSelect refreshes only the rows that
 * change.
 */
package com.galvavio.edit.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavio.edit.R;
import com.orhanobut.logger.Logger;
import com.selvovan.base.utils.MediaInfoUtil;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class SpliceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int NORMAL_LAYOUT = 100;
    private static final int SPECIAL_LAYOUT = 200;//包含加号按钮的布局
    /**
     * Passed to Glide's frame(), which takes microseconds, so 2000000 asks for the frame at two
     * seconds when a video file is decoded.
     */
    private static final int VIDEO_FRAME_TIME_NUM = 2000000;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    private List<String> mList;
    /**
     * -1 means no row is selected.
     */
    private int mLastSelectPosition = -1;

    /**
     * A single MediaInfoUtil serves every bind, so its path is set again before each duration
     * read.
     */
    private MediaInfoUtil mInfoUtil;
    public SpliceAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        mInfoUtil = new MediaInfoUtil();
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the add row. With 3 paths, positions 0 to 2 are videos and
        // position 3 is the add row.
        if (position == getItemCount() - 1) {
            return SPECIAL_LAYOUT;
        }
        return NORMAL_LAYOUT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == SPECIAL_LAYOUT) {
            view = mInflater.inflate(R.layout.edit_splice_item_special, parent, false);
            holder = new PlusViewHolder(view);
        } else {
            view = mInflater.inflate(R.layout.edit_splice_item, parent, false);
            holder = new SpliceViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only video rows get data and a marker here; the add row just gets the click listener
        // below.
        if (holder instanceof SpliceViewHolder) {
            SpliceViewHolder viewHolder = (SpliceViewHolder) holder;
            String path = mList.get(position);
            mInfoUtil.setVideoPath(path);
            // The value from getVideoTime is divided by 1000 using integer division and shown with
            // an "s" suffix.
            long time = mInfoUtil.getVideoTime() / 1000;

            // Every "video" and every "mp4" in the path is replaced, so /x/video/a.mp4 becomes
            // /x/video/thumbnails/a.jpg. If that file does not exist, the video path itself is
            // loaded and Glide decodes the frame.
            String thumbPath = path.replace("video","video/thumbnails").replace("mp4","jpg");
            if (!new File(thumbPath).exists()){
                thumbPath=path;
            }
            //图片加载
            Glide.with(mContext).load(thumbPath).
                    frame(VIDEO_FRAME_TIME_NUM).
                    thumbnail(0.1f).
                    centerCrop().
                    into(viewHolder.mSpliceImage);
            viewHolder.mSpliceTime.setText(String.format(Locale.ENGLISH, "%ss", time));
            //按钮控制
            viewHolder.mSpliceSelect.setVisibility((mLastSelectPosition == position) ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener((v) -> {
                // Whether the tap was on the add row is decided from the view type at this
                // click-time position, not at bind time.
                int adapterPosition = holder.getAdapterPosition();
                Logger.t("splice").i("position1= " + adapterPosition);
                if (mItemClickListener != null) {
                    //调用最底层的点击回调接口
                    mItemClickListener.onSpliceItemClick(getItemViewType(adapterPosition) == SPECIAL_LAYOUT, adapterPosition);
                }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    /**
     * When nothing was selected before, only the new row is refreshed. Otherwise both rows are
     * refreshed: going from 2 to 5 refreshes rows 2 and 5, and passing -1 clears the selection and
     * refreshes only row 2.
     */
    public void setSelect(int position) {
        int lastPosition = mLastSelectPosition;
        if (lastPosition < 0) {
            mLastSelectPosition = position;
            notifyItemChanged(position);
        } else {
            mLastSelectPosition = position;
            notifyItemChanged(lastPosition);
            if ( position>-1) {
                notifyItemChanged(position);
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * isAdd is true only for the last row; position is the adapter position read at click time.
     */
    public interface OnItemClickListener {
        void onSpliceItemClick(boolean isAdd, int position);
    }

    private static class PlusViewHolder extends RecyclerView.ViewHolder {

        PlusViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    private static class SpliceViewHolder extends RecyclerView.ViewHolder {
        private ImageView mSpliceImage;
        private TextView mSpliceTime;
        private ImageView mSpliceSelect;

        SpliceViewHolder(@NonNull View itemView) {
            super(itemView);
            mSpliceImage = itemView.findViewById(R.id.splice_image);
            mSpliceTime = itemView.findViewById(R.id.splice_time);
            mSpliceSelect = itemView.findViewById(R.id.splice_edit);
        }
    }
}
