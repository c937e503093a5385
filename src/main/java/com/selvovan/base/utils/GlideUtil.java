/*
 * Gives one shared helper whose loadImage passes an image URL to Glide for display in an
 * ImageView.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {
    private static GlideUtil sInstance;

    public static GlideUtil get() {
        if (null == sInstance) {
            synchronized (GlideUtil.class) {
                // The second check under the class lock keeps a caller that waited for the lock
                // from making another instance.
                if (null == sInstance) {
                    sInstance = new GlideUtil();
                }
            }
        }
        return sInstance;
    }

    public void loadImage(Context context, String imageUrl, ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .into(imageView);
    }
}
