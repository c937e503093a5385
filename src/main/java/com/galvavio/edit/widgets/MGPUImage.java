/*
 * Extends GPUImage with an asynchronous save. An AsyncTask runs the bitmap through the currently
 * set filter on a background thread and writes it as a quality-80 JPEG under the app cache
 * directory with the given file name. The file's Uri is then posted to the listener. The Handler
 * is created when the task is constructed, so the callback runs on that thread's Looper.
 */
package com.galvavio.edit.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class MGPUImage extends GPUImage {

    private Context mContext;

    public MGPUImage(Context context) {
        super(context);
        mContext = context;
    }

    @Deprecated
    public void saveToTempPictures(final Bitmap bitmap , final String fileName ,final OnPictureSavedListener listener) {
        new SaveTempTask(bitmap, fileName, listener).execute();
    }

    @Deprecated
    private class SaveTempTask extends AsyncTask<Void, Void, Void> {

        private final Bitmap mBitmap;
        private final Handler mHandler;
        private final String mFileName;
        private final OnPictureSavedListener mListener;

        public SaveTempTask(Bitmap bitmap, String fileName, OnPictureSavedListener listener) {
            mBitmap = bitmap;
            mFileName = fileName;
            mListener = listener;
            // The no-argument Handler binds to the constructing thread's Looper, so the thread
            // that calls saveToTempPictures must have one.
            mHandler = new Handler();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Uses the filter currently set on this GPUImage instance.
            final Bitmap result = getBitmapWithFilterApplied(mBitmap);
            saveImage(mFileName, result);
            return null;
        }

        private void saveImage(final String fileName, final Bitmap bitmap) {
            // The name resolves inside the cache directory, and FileOutputStream truncates any
            // existing file with that name.
            File file = new File(mContext.getCacheDir(), fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                if (mListener != null) {
                    // The listener is notified only when writing raises no IOException. On an
                    // IOException the stack trace is printed and no callback follows.
                    mHandler.post(() -> mListener.onPictureSaved(Uri.fromFile(file)));
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
