/*
 * Center-crops a bitmap for Glide to its largest square and paints that square as a filled circle,
 * through a BitmapShader, into a pooled bitmap. A border ring is stroked on top when the width is
 * positive. The cache key, equals and hashCode all use the border width and the resolved colour,
 * so Glide treats each pair as a separate transformation.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the image to a circle with a border of the given width (px) and
 * colour resource.
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "com.selvovan.base.utils.GlideCircleTransform";
    private final float borderWidth;
    private final int borderColor;

    public GlideCircleTransform(Context context, int borderWidth, int borderColorRes) {
        this.borderWidth = borderWidth;
        // Resolved once here, so the cache key and equality use the actual colour value rather
        // than the resource id.
        this.borderColor = ContextCompat.getColor(context, borderColorRes);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // Example: a 400x300 source gives size 300, x 50 and y 0, keeping the middle 300x300.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps the square's pixels onto whatever shape is filled. The circle lies
        // inside the square, so the CLAMP edge never shows.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so drawing at radius r minus half the width keeps
            // the ring inside the bitmap. With size 300 and width 4, the path radius is 148 and
            // the ring covers 146 to 150.
            canvas.drawCircle(r, r, r - borderWidth / 2, border);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + borderWidth + borderColor).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform && ((GlideCircleTransform) o).borderWidth == borderWidth
                && ((GlideCircleTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // The width is truncated to int here, while equals compares the exact float value.
        return ID.hashCode() + (int) borderWidth * 31 + borderColor;
    }
}
