/*
 * Queries the external image MediaStore on a new thread and hands the resulting cursor to a
 * callback on that thread. scanImages records its callback in a field. When the query finishes,
 * the cursor goes to that callback only if it is still the recorded one; otherwise the cursor is
 * closed. A later scan or removeCallBack therefore stops delivery of an earlier result.
 */
package com.selvovan.media.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageScanner {

    private Context mContext;

    private ScanCompleteCallBack callback;

    public ImageScanner(Context mContext) {
        this.mContext = mContext;
    }

    public void scanImages(final ScanCompleteCallBack callback) {
        this.callback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor mCursor = mContext.getContentResolver().query(mImageUri, null, null, null, null);
                if (ImageScanner.this.callback == callback) {
                    callback.scanComplete(mCursor);
                } else if (mCursor != null) {
                    mCursor.close();
                }
            }
        }).start();
    }

    public interface  ScanCompleteCallBack {
        void scanComplete(Cursor cursor);
    }

    public void removeCallBack(){
        callback = null;
    }
}
