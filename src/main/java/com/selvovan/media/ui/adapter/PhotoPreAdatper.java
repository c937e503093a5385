/*
 * A ViewPager adapter that shows each MediaModel's image as a zoomable PhotoView on a black
 * background. instantiateItem builds and adds one page per position, and that view is also the key
 * object, which is why isViewFromObject compares by identity and destroyItem removes the object
 * directly. checkDate swaps the list and refreshes. Because getItemPosition always returns
 * POSITION_NONE, every refresh rebuilds all live pages.
 */
package com.selvovan.media.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.selvovan.media.widgets.MatrixImageView;
import com.selvovan.base.model.MediaModel;
import com.selvovan.media.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreAdatper extends PagerAdapter {

    private List<MediaModel> list;
    private Context context;
    public PhotoPreAdatper(List<MediaModel> list){
        this.list = list;
    }

    /**
     * A null list becomes a new empty list, so getCount returns 0 instead of failing; the pages
     * are then rebuilt through POSITION_NONE.
     */
    public void checkDate(ArrayList<MediaModel> imageList) {
        setImageList(imageList);
        this.notifyDataSetChanged();
    }

    private void setImageList(ArrayList<MediaModel> imageList) {
        if (imageList != null) {
            this.list = imageList;
        } else {
            this.list = new ArrayList<MediaModel>();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // The context is taken from the first container and kept for later pages; Glide and the
        // tap-listener check both use it.
        if (context == null) {
            context = container.getContext();
        }

        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setBackgroundColor(Color.BLACK);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Taps are forwarded only when the hosting context implements OnSingleTapListener;
        // otherwise the page has no click handler.
        if (context instanceof MatrixImageView.OnSingleTapListener) {
            photoView.setOnClickListener(v -> ((MatrixImageView.OnSingleTapListener) context).onSingleTap());
        }

        // A null or empty image path skips the load and leaves the page plain black, with no
        // placeholder.
        if (!TextUtils.isEmpty(list.get(position).getImagePath())) {
            Glide.with(context)
                    .load(list.get(position).getImagePath())
                    .apply(RequestOptions.placeholderOf(R.mipmap.image_item_default)
                            .error(R.mipmap.image_item_default))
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
        // Reporting every page as gone forces the pager to destroy and re-instantiate them after
        // notifyDataSetChanged, so the pages match the replaced list.
        return POSITION_NONE;
    }
}
