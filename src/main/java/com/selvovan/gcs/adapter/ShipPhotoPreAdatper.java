/*
 * Pages through a list of media items in a ViewPager, one zoomable PhotoView per page, loading
 * each image with Glide from GlobalConfig.W4_CAMERA_HTTP_SERVER_IP plus the item's image path.
 * Replacing the list through checkDate and returning POSITION_NONE makes the pager rebuild every
 * page instead of keeping stale ones.
 */
package com.selvovan.gcs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.github.chrisbanes.photoview.PhotoView;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.base.model.MediaModel;
import com.selvovan.gcs.R;

import java.util.ArrayList;
import java.util.List;

public class ShipPhotoPreAdatper extends PagerAdapter {
    private List<MediaModel> list;
    private Context context;

    public ShipPhotoPreAdatper(List<MediaModel> list) {
        this.list = list;
    }

    public void checkDate(ArrayList<MediaModel> list) {
        setImageList(list);
        notifyDataSetChanged();
    }

    /**
     * A null list becomes an empty one so getCount returns 0 instead of failing.
     */
    public void setImageList(ArrayList<MediaModel> list) {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the PhotoView itself, so identity comparison
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        // Keeps the first container's context for every later Glide call.
        if (context == null)
            context = container.getContext();
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setBackgroundColor(Color.BLACK);
        //添加到ViewPager中
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Items with an empty or null path show a plain black page with no placeholder.
        if (!TextUtils.isEmpty(list.get(position).getImagePath())) {
            Glide.with(context)
                    .load(GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + list.get(position).getImagePath())
                    .placeholder(R.mipmap.pictures_no)
                    .error(R.mipmap.pictures_no)
                    .priority(Priority.HIGH)
                    .into(photoView);
        }

        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
