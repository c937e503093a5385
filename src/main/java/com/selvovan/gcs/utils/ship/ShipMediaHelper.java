/*
 * Maps a ship media item to local file paths and tracks whether its downloaded copy is registered
 * in the album database. A download path is the image or video download directory plus the name
 * ShipHelper derives from the item. Cache paths use the ship cache directory with the full, LRV or
 * thumbnail name. saveToAlbum asks the system media scanner to index the file and records it
 * through the base DbHelper. isSaveToAlbumAndFileExit later checks that record against the file on
 * disk.
 */
package com.selvovan.gcs.utils.ship;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.gcs.model.ship.ShipMediaImageModel;
import com.selvovan.gcs.utils.FileUtil;
import com.selvovan.gcs.utils.ShipHelper;

import java.io.File;

public class ShipMediaHelper {
    private static final String TAG = "ShipMediaHelper";

    /**
     * True only when the album database has a record for the download path and that file is still
     * on disk. Items that are neither image nor mp4 find no record and give false.
     */
    public static boolean isSaveToAlbumAndFileExit(ShipMediaImageModel data) {
        String fileNameByModel = ShipHelper.getFileNameByModel(data);
        MediaModel single = null;
        String filePath = "";
        if (data.isImage()) {
            filePath = FileUtil.getShipImageDownloadPath() + fileNameByModel;
            single = com.selvovan.base.utils.DbHelper.getInstance().searchImageByPath(MediaModel.class, filePath);
        } else if (data.isMp4()) {
            filePath = FileUtil.getShipVideoDownloadPath() + fileNameByModel;
            single = com.selvovan.base.utils.DbHelper.getInstance().searchVideoByPath(MediaModel.class, filePath);
        }
        // Not recorded in the album: drop any stale downloaded file
        if (ObjectUtils.isNull(single)) {
            File staleFile = new File(filePath);
            if (staleFile.exists()) {
                staleFile.delete();
            }
            return false;
        } else {
            // With a record present, the answer rests on the file alone: a file deleted outside
            // the app gives false while its record remains.
            return new File(filePath).exists();
        }
    }

    /**
     * Unlike the other methods, any item that is not an image goes to the video download path,
     * whether or not it is mp4.
     */
    public static void saveToAlbum(Context context, ShipMediaImageModel data) {
        Log.e(TAG, "saveToAlbum: " );
        String fileNameByModel = ShipHelper.getFileNameByModel(data);
        String filePath;
        if (data.isImage()) {
            filePath = FileUtil.getShipImageDownloadPath() + fileNameByModel;
        } else {
            filePath = FileUtil.getShipVideoDownloadPath() + fileNameByModel;
        }
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the system media scanner to index the file so
        // gallery apps can list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
        MediaModel mediaModel = new MediaModel();
        // Creation and modification times share one millisecond timestamp.
        long time = System.currentTimeMillis();
        mediaModel.setCreateTime(time);
        mediaModel.setModifyTime(time);
        // The stored kind comes from MediaFile's check on the path, not from the item. Tag 0 marks
        // an image and 1 a video; a path matching neither is saved with no path or tag set.
        if (MediaFile.isImageFileType(filePath)) {
            mediaModel.setImagePath(filePath);
            mediaModel.setTag(0);
        } else if (MediaFile.isVideoFileType(filePath)) {
            mediaModel.setVideoPath(filePath);
            mediaModel.setTag(1);
        }
        // isSaveToAlbumAndFileExit later looks this record up by path.
        com.selvovan.base.utils.DbHelper.getInstance().save(mediaModel);
        Log.e(TAG, "saveToAlbum: "+new Gson().toJson(mediaModel));
    }

    /**
     * Uses the same path rule as isSaveToAlbumAndFileExit. The empty string means the item is
     * neither image nor mp4.
     */
    public static String getFileRealPath(ShipMediaImageModel data) {
        String fileNameByModel = ShipHelper.getFileNameByModel(data);
        String filePath = "";
        if (data.isImage()) {
            filePath = FileUtil.getShipImageDownloadPath() + fileNameByModel;
        } else if (data.isMp4()) {
            filePath = FileUtil.getShipVideoDownloadPath() + fileNameByModel;
        }
        return filePath;
    }

    /**
     * The three cache paths share one directory and differ only in which ShipHelper name is
     * appended.
     */
    public static String getFileCachePath(ShipMediaImageModel data) {
        String fileNameByModel = ShipHelper.getFileNameByModel(data);
        return FileUtil.getShipCachePath() + fileNameByModel;
    }

    public static String getFileLRVCachePath(ShipMediaImageModel data) {
        String fileNameByModel = ShipHelper.getLRVFileNameByModel(data);
        return FileUtil.getShipCachePath() + fileNameByModel;
    }
    public static String getThmCachePath(ShipMediaImageModel data) {
        String fileNameByModel = ShipHelper.getThmFileNameByModel(data);
        return FileUtil.getShipCachePath() + fileNameByModel;
    }
}
