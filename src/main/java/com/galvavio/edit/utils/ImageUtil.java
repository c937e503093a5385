package com.galvavio.edit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures of the editors: clip-strip frames saved as files, photos read at a size that fits the
 * screen.
 */
public class ImageUtil {
    private static final int MAX_SIDE = 2048;

    /** Saves a frame of the clip strip; returns its path ("" when it cannot be written). */
    public static String saveVideoThumb(Bitmap bitmap) {
        return FileUtil.bitmap2VideoFrameFile(bitmap);
    }

    /** Decodes the picture at uri, halved until its longer side is at most 2048 px; null when unreadable. */
    public static Bitmap getCompressBitmap(Context context, Uri uri) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
