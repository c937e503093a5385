/*
 * Shows VideoSeparateBean entries as a strip of frame images, each of which may carry a time label
 * and a divider line. onBindViewHolder hands each bean to its holder's setData. setData loads the
 * image with Glide, writes the time text, and shows or hides the label and line together according
 * to the bean's cut flag. Each holder keeps this adapter only to reach its context for Glide.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvavio.edit.R;
import com.galvavio.edit.model.entries.VideoSeparateBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class VideoSeparateAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<VideoSeparateBean> mDataArray;

    public VideoSeparateAdapter(Context context, List<VideoSeparateBean> dataArray) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDataArray = dataArray;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing this adapter in lets setData reach mContext without holding a context of its
        // own.
        return new VideoSeparateHolder(mInflater.inflate(R.layout.edit_item_video_separete, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoSeparateHolder videoSeparateHolder = (VideoSeparateHolder) holder;
        videoSeparateHolder.setData(mDataArray.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataArray.size();
    }

    private static class VideoSeparateHolder extends RecyclerView.ViewHolder {
        private ImageView mIvImage;
        private TextView mTvTime;
        private View mViewLine;
        private VideoSeparateAdapter mSeparateAdapter;

        private VideoSeparateHolder(@NonNull View itemView, VideoSeparateAdapter separateAdapter) {
            super(itemView);
            mIvImage = itemView.findViewById(R.id.iv_item_image);
            mTvTime = itemView.findViewById(R.id.tv_item_time);
            mViewLine = itemView.findViewById(R.id.view_vs_time_line);
            this.mSeparateAdapter = separateAdapter;
        }

        private void setData(VideoSeparateBean bean) {
            // The weak reference is read right after it is made, while mIvImage still holds the
            // view strongly, so targetView is null only if the view lookup found nothing.
            ImageView targetView = new WeakReference<>(mIvImage).get();
            if (targetView != null) {
                // Both the memory cache and the disk cache are skipped, so each bind loads the
                // image from its path again.
                Glide.with(mSeparateAdapter.mContext).load(bean.getImagePath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(targetView);
            }
            // The bean's current time is shown with "s" appended; for example, 12 gives "12s".
            String time = bean.getCurrentTime() + "s";
            mTvTime.setText(time);
            isCutFun(bean.isCutFlag());
        }

        /**
         * The label and the line always share one visibility. GONE removes them from the layout
         * instead of leaving empty space.
         */
        private void isCutFun(boolean isCut) {
            if (isCut) {
                mTvTime.setVisibility(View.VISIBLE);
                mViewLine.setVisibility(View.VISIBLE);
            } else {
                mTvTime.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
            }
        }

    }

}
