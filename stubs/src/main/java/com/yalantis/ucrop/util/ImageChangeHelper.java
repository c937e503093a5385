// Stand-in for the ucrop extra ImageChangeHelper (com.yalantis.ucrop.util), missing from the served ucrop 2.2.0: changes a picture's contrast, saturation and brightness.
package com.yalantis.ucrop.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class ImageChangeHelper {
    private static final float MID_CONTRAST = 127f;

    /**
     * contrast: 127 leaves it (higher stretches the colours away from mid grey, lower pulls them
     * in); saturation and lum: multipliers, 1 leaves the picture as it is. Returns a new bitmap.
     */
    public static Bitmap handleImageEffect(Bitmap bitmap, float contrast, float saturation, float lum) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        float c = contrast / MID_CONTRAST;
        float shift = (1f - c) * 128f;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                c, 0, 0, 0, shift,
                0, c, 0, 0, shift,
                0, 0, c, 0, shift,
                0, 0, 0, 1, 0});
        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(saturation);
        matrix.postConcat(saturationMatrix);
        ColorMatrix lumMatrix = new ColorMatrix();
        lumMatrix.setScale(lum, lum, lum, 1f);
        matrix.postConcat(lumMatrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }
}
