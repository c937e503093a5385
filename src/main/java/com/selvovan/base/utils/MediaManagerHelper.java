/*
 * Records media files in the local database as MediaModel rows and converts older MedioModel
 * records into MediaModel. saveImageToAlbum and saveVideoToAlbum both go through saveToAlbum,
 * which stamps the current time and marks the row as image or video before DbHelper saves it. The
 * two test methods save a fixed file under the paths FileUtils returns in the same way.
 */
package com.selvovan.base.utils;

import android.text.TextUtils;

import com.selvovan.base.model.MediaModel;
import com.selvovan.base.model.MedioModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class MediaManagerHelper {
    public static final int MEDIA_IMAGE = 1;
    public static final int MEDIA_VIDEO = 2;
    private static final String TAG = "MediaManagerHelper";

    public static void testSave() {
        String path = FileUtils.getShipImageDownloadPath() + "1560243916790sinaimgpath.png";
        // Existence is only logged; the path is saved whether or not the file exists.
        android.util.Log.e(TAG, "testSave: " + FileUtils.isFileExist(path));
        android.util.Log.e(TAG, "testSave: " + path);
        MediaManagerHelper.saveImageToAlbum(path);
    }

    public static void testSaveVideo() {
        String path = FileUtils.getShipVideoDownloadPath() + "d4303c7b019daf1b65308550daee904e.mp4";
        android.util.Log.e(TAG, "testSave: " + FileUtils.isFileExist(path));
        android.util.Log.e(TAG, "testSave: " + path);
        MediaManagerHelper.saveVideoToAlbum(path);
    }

    public static void saveImageToAlbum(String imagePath) {
        saveToAlbum(MEDIA_IMAGE, imagePath);
    }

    public static void saveVideoToAlbum(String videoPath) {
        saveToAlbum(MEDIA_VIDEO, videoPath);
    }

    /**
     * tag 0 marks an image and tag 1 a video; any other type still saves a row with only the two
     * times set.
     */
    private static void saveToAlbum(int type, String path) {

        MediaModel model = new MediaModel();
        // One timestamp for both fields, so a new row starts with equal create and modify times.
        long currentTimeMillis = System.currentTimeMillis();
        model.setModifyTime(currentTimeMillis);
        model.setCreateTime(currentTimeMillis);
        if (type == MEDIA_IMAGE) {
            model.setImagePath(path);
            model.setTag(0);
        } else if (type == MEDIA_VIDEO) {
            model.setVideoPath(path);
            model.setTag(1);
        }
        DbHelper.getInstance().save(model);

    }

    /**
     * A non-empty modify time is parsed as yyyy-MM-dd, giving midnight of that day in the default
     * time zone, and used as both create and modify time; an empty one falls back to now. Text
     * that doesn't fit the pattern throws ParseException to the caller.
     */
    public static MediaModel convertOldMediaModel(MedioModel model) throws ParseException {
        MediaModel newModel = new MediaModel();

        long currentTimeMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(model.getModifyTime())) {
            String modifyTime = model.getModifyTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date modifyDate = simpleDateFormat.parse(modifyTime);
            currentTimeMillis = Objects.requireNonNull(modifyDate).getTime();
        }
        newModel.setCreateTime(currentTimeMillis);
        newModel.setFileName(model.getFileName());
        newModel.setImagePath(model.getImagePath());
        newModel.setIsChecked(model.isChecked());
        newModel.setModifyTime(currentTimeMillis);
        newModel.setTag(model.getTag());
        newModel.setVideoPath(model.getVideoPath());
        newModel.setVideoThumbnail(model.getVideoThumbnail());
        // Converted rows always get platform 0.
        newModel.setPlatform(0);
        String imagePath = model.getImagePath();
        // editType becomes 2 when the image or the video path contains both checked substrings;
        // otherwise it is left unset here.
        if (!TextUtils.isEmpty(imagePath)) {
            if (imagePath.contains("GCSplus")
                    && imagePath.contains("Ship")) {
                newModel.setEditType(2);
            }
        }
        String videoPath = model.getVideoPath();
        if (!TextUtils.isEmpty(videoPath)) {
            if (videoPath.contains("GCSplus")
                    && videoPath.contains("Ship")) {
                newModel.setEditType(2);
            }
        }
        return newModel;

    }

}
