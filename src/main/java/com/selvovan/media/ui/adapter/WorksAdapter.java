/*
 * Binds MediaModel works to RecyclerView rows, each showing a video thumbnail, a formatted modify
 * time and an edit-type label. setData swaps the list and refreshes every row. Row clicks go to
 * the registered OnItemClickListener with the bound model. The thumbnail source is the model's own
 * thumbnail path if set; otherwise a thumbnail path derived from the video path if that file
 * exists; otherwise the video file itself, from which Glide decodes a frame.
 */
package com.selvovan.media.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.media.R;

import java.io.File;
import java.util.List;

public class WorksAdapter extends RecyclerView.Adapter<WorksAdapter.ViewHolder> {

    /**
     * Glide's frame() takes microseconds, so when the video file itself is loaded this picks the
     * frame at 2 seconds.
     */
    private static final int VIDEO_FRAME_TIME_NUM = 2000000;

    private Context context;

    private List<MediaModel> datas;

    private OnItemClickListener onItemClickListener;

    /**
     * The list is held by reference, and every row is redrawn after the swap.
     */
    public void setData(List<MediaModel> list) {
        datas = list;
        notifyDataSetChanged();
    }

    public WorksAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.media_works_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        LogUtils.d("position == " + position);

        final MediaModel model = datas.get(position);
        String path;

        if (TextUtils.isEmpty(model.getVideoThumbnail())) {
            // Each "video" and each "mp4" in the path is replaced. For example, "/sd/video/a.mp4"
            // becomes "/sd/video/thumbnails/a.mp4" and then "/sd/video/thumbnails/a.jpg".
            path = model.getVideoPath().replace("video", "video/thumbnails").replace("mp4", "jpg");
            // When no thumbnail file exists at the derived path, the video itself is loaded and
            // frame() picks the decoded frame.
            if (!new File(path).exists()) {
                path = model.getVideoPath();
            }
        } else {
            path = model.getVideoThumbnail();
        }

        Glide.with(context)
                .load(path)
                .apply(RequestOptions.placeholderOf(R.mipmap.works_phtot_holder)
                        .error(R.mipmap.works_phtot_holder)
                        .frame(VIDEO_FRAME_TIME_NUM)
                        .centerCrop()).into(viewHolder.mImageView);


        viewHolder.mTextDate.setText(TimeUtils.formatTimeToAllWithoutS(model.getModifyTime()));

        // An edit type of 0 shows App_MediaLib_58, and any other value shows App_MediaLib_59.
        viewHolder.mTextType.setText(model.getEditType() == 0 ? context.getString(R.string.App_MediaLib_58) : context.getString(R.string.App_MediaLib_59));

        // The listener is read at click time, so one set after binding still gets clicks; the
        // captured model is the one bound to this row.
        viewHolder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // When StringUtils.isListValid rejects datas, the count is 0, so onBindViewHolder never
        // reads the list.
        if (StringUtils.isListValid(datas)) {
            return datas.size();
        } else {
            return 0;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;

        TextView mTextDate;

        TextView mTextType;

        ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.image_bg);
            mTextDate = itemView.findViewById(R.id.text_date);
            mTextType = itemView.findViewById(R.id.text_type);
        }
    }

    public interface OnItemClickListener{
        public void onItemClick(MediaModel mediaModel);
    }

}
