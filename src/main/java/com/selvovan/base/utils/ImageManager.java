/*
 * Loads avatar images into an ImageView through the GlideApp request API, cropping each to a
 * circle and showing the avatar placeholder both while loading and on error. get() returns the
 * shared instance.
 */
package com.selvovan.base.utils;

import android.net.Uri;
import android.widget.ImageView;

import com.selvovan.base.R;
import com.selvovan.opensource.GlideApp;

public class ImageManager {

    /**
     * volatile lets the unlocked first check in get see the instance assigned inside the lock.
     */
    private static volatile ImageManager mManager;

    public static ImageManager get() {
        if (mManager == null) {
            synchronized (ImageManager.class) {
                if (mManager == null) {
                    mManager = new ImageManager();
                }
            }
        }

        return mManager;
    }

    /**
     * 载入圆白边头像
     *
     * @param imgUrl    图像路径
     * @param imageView 目标
     */
    public void loadCircleImageWithBoard(String imgUrl, ImageView imageView) {
        // Requests a 150x150 image and center-crops it, then passes the view's context, 2 and the
        // white color resource to GlideCircleTransform. thumbnail(0.1f) shows a tenth-size version
        // first, and dontAnimate skips the fade-in.
        GlideApp.with(imageView.getContext())
                .load(imgUrl)
                .placeholder(R.mipmap.avatar_placeholder)
                .error(R.mipmap.avatar_placeholder)
                .centerCrop()
                .override(150, 150)
                .transform(new GlideCircleTransform(imageView.getContext(), 2, android.R.color.white))
                .thumbnail(0.1f)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Same chain at 100x100, using Glide's own circleCrop instead of GlideCircleTransform.
     */
    public void loadCircleAvatar(String imgUrl, ImageView imageView) {
        GlideApp.with(imageView.getContext())
                .load(imgUrl)
                .placeholder(R.mipmap.avatar_placeholder)
                .error(R.mipmap.avatar_placeholder)
                .centerCrop()
                .override(100,100)
                .circleCrop()
                .thumbnail(0.1f)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Uri overload of the method above, for sources given as a Uri; every other option is
     * identical.
     */
    public void loadCircleAvatar(Uri uri, ImageView imageView) {
        GlideApp.with(imageView.getContext())
                .load(uri)
                .placeholder(R.mipmap.avatar_placeholder)
                .error(R.mipmap.avatar_placeholder)
                .centerCrop()
                .override(100,100)
                .circleCrop()
                .thumbnail(0.1f)
                .dontAnimate()
                .into(imageView);
    }
}
