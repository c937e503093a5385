/*
 * Grid adapter that binds each ImageBean to one cell by loading its thumbnail file path with
 * Glide; ServiceImageActivity owns the list and passes it in.
 */
package com.selvovan.service.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvovan.service.R;
import com.selvovan.service.bean.ImageBean;

import java.util.List;

public class ServiceImageAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    public ServiceImageAdapter(int layoutResId, List<ImageBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        ImageView ivImg = helper.getView(R.id.iv_item_content);
        if(item != null){
            String uri = item.getThumbnailPath();
            // A null item or an empty thumbnail path skips loading, so the view keeps whatever it
            // showed before.
            if(!TextUtils.isEmpty(uri)){
                // The memory cache is skipped, so each bind reads the file again; the default
                // image shows while loading and on failure.
                Glide.with(mContext)
                        .load(uri)
                        .placeholder(R.mipmap.image_item_default)
                        .error(R.mipmap.image_item_default)
                        .skipMemoryCache(true)
                        .into(ivImg);
            }
        }
    }
}
