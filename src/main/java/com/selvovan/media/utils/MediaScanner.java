/*
 * Runs an external-image MediaStore query on a new thread and passes the cursor to a listener.
 * Also supplies comparators that sort media models newest first by creation or modification time.
 * ScannerListener is a class with empty methods, so callers override only what they need.
 */
package com.selvovan.media.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.model.MediaModel;

import java.util.Comparator;

public class MediaScanner {

    private ScannerListener mScannerListener;

    public void scanImage(final ScannerListener mScannerListener) {

        this.mScannerListener = mScannerListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = BaseApplication.getInstanceApp().getContentResolver().query(mImageUri, null, null, null, null);
                // The listener is read from the field only when the query finishes, so one set by
                // a later scanImage call also receives this result; it runs on the worker thread.
                MediaScanner.this.mScannerListener.getImages(cursor);
            }
        }).start();
    }


    public static class ScannerListener {

        public void getImages(Cursor cursor) {

        }

        public void getVideos() {

        }
    }

    public static class CreateTimeComparator implements Comparator<MediaModel> {


        @Override
        public int compare(MediaModel first, MediaModel second) {
            // The arguments are swapped, so a creation time of 200 sorts before 100.
            return Long.compare(second.getCreateTime(), first.getCreateTime());
        }
    }

    public static class ModifyTimeComparator implements Comparator<MediaModel> {


        @Override
        public int compare(MediaModel first, MediaModel second) {
            return Long.compare(second.getModifyTime(), first.getModifyTime());
        }
    }
}
