/*
 * Lists edited videos from the database and is reachable through the ARouter path on the class.
 * getListData keeps rows whose video file exists, fills each one's duration from MediaInfoUtil,
 * and returns them. The base class reloads and groups them on every onResume. Selections are
 * posted under MEDIA_SELECT_EDIT_VIDEO, and thumbnails use the same derived-path fallback as the
 * local list.
 */
package com.selvovan.media.ui.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.model.SelectModel;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.MediaInfoUtil;
import com.selvovan.media.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：FreeEditVideoListFragment
 * 描述：自由编辑视频获取的列表
 */

@Route(path = "/media/freeEditVideoListFragment")
public class FreeEditVideoListFragment extends BaseMediaListFragment {

    /**
     * A shared MediaInfoUtil instance. A video path is set on it first and its time is read after,
     * so those two calls must stay together and in that order.
     */
    MediaInfoUtil infoUtil = MediaInfoUtil.getInstance();


    public static FreeEditVideoListFragment newInstance() {

        return new FreeEditVideoListFragment();
    }


    @Override
    protected List<MediaModel> getListData() {

        // Stays null when search returns null or throws. The base class then shows no items.
        List<MediaModel> mediaModels = null;
        try {
            List<MediaModel> list = dbHelper.search(MediaModel.class);
            if (list != null) {
                // Durations are read again and written onto the models on every load.
                mediaModels = getVideoPath(list);

                if (mediaModels.size() > 0) {
                    showEmptyView(false);
                } else {
                    showEmptyView(true);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            showEmptyView(true);
        }

        return mediaModels;
    }

    @Override
    public void showEmptyView(boolean show) {

    }


    @Override
    protected boolean isLoadingLocal() {
        return false;
    }

    @Override
    protected boolean isLoadingImage() {
        return false;
    }


    /**
     * 通过RxBus发送选中的列表
     */
    @Override
    public void setSectionInfos(List<MediaModel> list) {

        // Subscribers to MEDIA_SELECT_EDIT_VIDEO receive the selection wrapped in a SelectModel.
        RxBus.get().post(RxBusConstant.MEDIA_SELECT_EDIT_VIDEO, new SelectModel(list));

    }

    @Override
    public void showImage(MediaModel model, ImageView imageView) {

        String path;
        if (TextUtils.isEmpty(model.getVideoThumbnail())) {
            // For example, "/sd/video/a.mp4" becomes "/sd/video/thumbnails/a.jpg"; if that file is
            // missing, the video itself is loaded.
            path = model.getVideoPath().replace("video", "video/thumbnails").replace("mp4", "jpg");
            if (!new File(path).exists()) {
                path = model.getVideoPath();
            }
        } else {
            path = model.getVideoThumbnail();
        }

        // frame(1) takes the frame at 1 microsecond from the video file when no thumbnail image is
        // used. The reduced 0.1 thumbnail loads first, and the memory cache is skipped.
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

    /**
     * Returns the models, not paths. It keeps rows with a non-empty video path whose file exists,
     * in database order.
     */
    private List<MediaModel> getVideoPath(List<MediaModel> models) {
        List<MediaModel> list = new ArrayList<>();

        for (MediaModel model : models) {
            if (!TextUtils.isEmpty(model.getVideoPath())) {
                if (FileUtils.isFileExist(model.getVideoPath())) {
                    // The path must be set before getVideoTime, which reads from the shared util
                    // for the video just set.
                    infoUtil.setVideoPath(model.getVideoPath());
                    model.setDuration(infoUtil.getVideoTime());//时间
                    list.add(model);
                }

            }


        }

        return list;
    }
}
