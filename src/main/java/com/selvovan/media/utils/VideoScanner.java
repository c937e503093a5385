/*
 * Queries the external video MediaStore on a new thread and passes the cursor to the callback on
 * that thread; from then on the callback owns the cursor.
 */
package com.selvovan.media.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class VideoScanner {
    private Context mContext;

    public VideoScanner(Context mContext) {
        this.mContext = mContext;
    }

    public void scanVideos(final ScanCompleteCallBack callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                Cursor mCursor = mContext.getContentResolver().query(mVideoUri, null, null, null, null);
                // Nothing is tracked or cancellable here, so each scan always reaches its
                // callback.
                callback.scanComplete(mCursor);
            }
        }).start();
    }

    public interface ScanCompleteCallBack {
        void scanComplete(Cursor cursor);
    }
}
