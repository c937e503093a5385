/*
 * Lists edited images from the database. getListData reads all MediaModel rows through dbHelper,
 * keeps the ones whose image path names an existing file, and returns them. The base class then
 * sorts and groups them on each onResume. Selections go out on RxBus under
 * MEDIA_SELECT_EDIT_IMAGE.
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
import com.selvovan.base.utils.FileUtils;
import com.selvovan.media.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：FreeEditPictureListFragment
 * 描述：自由编辑图片获取的列表
 */

public class FreeEditPictureListFragment extends BaseMediaListFragment {


    public static FreeEditPictureListFragment newInstance() {

        return new FreeEditPictureListFragment();
    }


    @Override
    protected List<MediaModel> getListData()

    {

        // Stays null when search returns null or throws. The base class then treats the result as
        // empty and clears any existing grid.
        List<MediaModel> mediaModels = null;
        try {

            List<MediaModel> list = dbHelper.search(MediaModel.class);
            if (list != null) {
                mediaModels = getImagePath(list);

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
        return true;
    }


    /**
     * 通过RxBus发送选中的列表
     */
    @Override
    public void setSectionInfos(List<MediaModel> list) {
        // Subscribers to MEDIA_SELECT_EDIT_IMAGE receive the selection wrapped in a SelectModel.
        RxBus.get().post(RxBusConstant.MEDIA_SELECT_EDIT_IMAGE, new SelectModel(list));
    }


    @Override
    public void showImage(MediaModel model, ImageView imageView) {

        // Loads the image path directly, with no frame option, because only image rows reach here.
        Glide.with(this)
                .load(model.getImagePath())
                .placeholder(R.mipmap.image_item_default)
                .error(R.mipmap.image_item_default)
                .thumbnail(0.1f)
                .centerCrop()
                .skipMemoryCache(true)
                .priority(Priority.LOW)
                .into(imageView);

    }

    /**
     * Drops rows whose image path is null or empty or whose file no longer exists, and keeps the
     * database order. For example, a row holding only a video path is left out.
     */
    private ArrayList<MediaModel> getImagePath(List<MediaModel> models) {

        ArrayList<MediaModel> list = new ArrayList<>();

        for (MediaModel model : models) {

            if (!TextUtils.isEmpty(model.getImagePath())) {
                if (FileUtils.isFileExist(model.getImagePath())) {
                    list.add(model);
                }
            }


        }

        return list;

    }
}
