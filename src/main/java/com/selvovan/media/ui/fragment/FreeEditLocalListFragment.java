/*
 * Lists videos found on the device. isLoadingLocal returns true, so the base class runs one
 * VideoScanner pass, and getListData returns null, so onResume never reloads from the database.
 * Selections are posted on RxBus under MEDIA_SELECT_EDIT_LOCAL.
 */
package com.selvovan.media.ui.fragment;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.model.SelectModel;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.media.R;

import java.io.File;
import java.util.List;

/**
 * 文件名：FreeEditLocalListFragment
 * 描述：本地视频获取的列表
 */

public class FreeEditLocalListFragment extends BaseMediaListFragment {


    public static FreeEditLocalListFragment newInstance() {

        return new FreeEditLocalListFragment();
    }

    @Override
    protected List<MediaModel> getListData() {
        return null;
    }

    @Override
    protected boolean isLoadingLocal() {
        return true;
    }

    @Override
    protected boolean isLoadingImage() {
        return false;
    }

    @Override
    public void showEmptyView(boolean show) {

    }

    /**
     * 通过RxBus发送选中的列表
     */
    @Override
    public void setSectionInfos(List<MediaModel> list) {

        // Wraps the selection in a SelectModel, which subscribers to MEDIA_SELECT_EDIT_LOCAL
        // receive.
        RxBus.get().post(RxBusConstant.MEDIA_SELECT_EDIT_LOCAL, new SelectModel(list));

    }

    @Override
    public void showImage(MediaModel model, ImageView imageView) {

        String path;

        // Uses the model's thumbnail if set. Otherwise it swaps "video" for "video/thumbnails" and
        // "mp4" for "jpg", then falls back to the video file when that derived file does not
        // exist.
        if (TextUtils.isEmpty(model.getVideoThumbnail())) {
            path = model.getVideoPath().replace("video", "video/thumbnails").replace("mp4", "jpg");
            if (!new File(path).exists()) {
                path = model.getVideoPath();
            }
        } else {
            path = model.getVideoThumbnail();
        }

        // frame(1) asks for the frame at 1 microsecond, near the start, when a video file is
        // loaded. thumbnail(0.1f) first shows a copy at 10% size, and the memory cache is skipped.
        Glide.with(this)
                .load(path)
                .placeholder(R.mipmap.image_item_default)
                .error(R.mipmap.image_item_default)
                .frame(1)
                .thumbnail(0.1f)
                .centerCrop()
                .skipMemoryCache(true)
                .priority(Priority.LOW).
                into(imageView);
    }
}
