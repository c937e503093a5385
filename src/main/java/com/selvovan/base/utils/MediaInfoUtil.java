/*
 * Reads duration, size, rotation, bitrate, mime type, location and frames of media files through
 * Android's MediaMetadataRetriever and MediaExtractor. One shared instance holds a retriever for
 * video and one for audio; setVideoPath and setAudioPath point them at a file and cache its
 * duration in milliseconds. Most getters read whichever file mDataRetriever last had set, so
 * setVideoPath, getVideoLength(String) or getDimen must come first, and each of those three
 * replaces the file for later calls. release drops the shared instance and frees both retrievers.
 */
package com.selvovan.base.utils;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 影音信息的获取
 */
public class MediaInfoUtil {

    /**
     * Source for every video getter; replaced by setVideoPath, getVideoLength(String) and
     * getDimen.
     */
    private MediaMetadataRetriever mDataRetriever = new MediaMetadataRetriever();
    /**
     * Used only by setAudioPath and getAudioLength.
     */
    private MediaMetadataRetriever mAudioRetriever = new MediaMetadataRetriever();
    private static volatile MediaInfoUtil mMediaInfoUtil;
    /**
     * Durations in milliseconds cached by setVideoPath and setAudioPath; 0 when the metadata had
     * none.
     */
    private long mVideoLength;
    private long mAudioLength;


    /**
     * Double-checked locking; the volatile field makes the finished instance visible to other
     * threads.
     */
    public static MediaInfoUtil getInstance() {
        if (mMediaInfoUtil == null) {
            synchronized (MediaInfoUtil.class) {
                if (mMediaInfoUtil == null) {
                    mMediaInfoUtil = new MediaInfoUtil();
                }
            }
        }

        return mMediaInfoUtil;
    }

    public void setVideoPath(String videoPath) {
        File videoFile = new File(videoPath);
        // A missing file is only logged; the method carries on and the retriever call decides the
        // outcome.
        if (!videoFile.exists()) {
            LogUtils.e("视频不存在");
        }
        LogUtils.e("videoPath = = " + videoPath);
        try {
            // A failed setDataSource is only logged, and the duration is still read below.
            mDataRetriever.setDataSource(videoPath);
        } catch (Exception e) {
            LogUtils.e("eeeeeeeeeeeeeeeeeeeeee");
        }
        String duration = getVideoLength();
        Logger.e("videoPath = = " + videoPath + "  视频时长ms：" + duration);
        if (TextUtils.isEmpty(duration)) {
            mVideoLength = 0;
        } else {
            // Duration comes back as decimal milliseconds text, e.g. 3500 for a 3.5-second clip.
            mVideoLength = Long.parseLong(duration);
        }
    }

    public void setAudioPath(String audioPath) {
        File audioFile = new File(audioPath);
        if (!audioFile.exists()) {
            LogUtils.e("音频频不存在");
        }
        // Unlike setVideoPath, a failure here is not caught and reaches the caller.
        mAudioRetriever.setDataSource(audioPath);
        String duration = getAudioLength();
        Logger.e("音频时长ms：" + duration);
        if (TextUtils.isEmpty(duration)) {
            mAudioLength = 0;
        } else {
            mAudioLength = Long.parseLong(duration);
        }
    }

    public long getVideoTime() {
        return mVideoLength;
    }

    public long getAudioTime() {
        // 0 means setAudioPath found no duration or was never called; it is logged and still
        // returned.
        if (mAudioLength == 0) {
            Logger.e("未获取到音频文件时长");
        }
        return mAudioLength;
    }

    private String getVideoLength() {
        return mDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * Unlike setVideoPath it does not update mVideoLength, but it does replace mDataRetriever's
     * file. Returns "-1" when setting the source or reading fails, and null when the file has no
     * duration entry.
     */
    public String getVideoLength(String videoPath) {
        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            LogUtils.e("视频不存在");
        }
        try {
            mDataRetriever.setDataSource(videoPath);
            return mDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }

    private String getAudioLength() {
        return mAudioRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * Degrees from the file's metadata, 0 when absent.
     */
    public int getVideoRotationDegree() {
        String rotation = mDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if (!TextUtils.isEmpty(rotation)) {
            return Integer.parseInt(rotation);
        } else {
            return 0;
        }
    }

    /**
     * 判断视频是否存在音频
     */
    public boolean isHaveAudio(String path) {
        int trackIndex = getAudioTrack(path);
        return trackIndex != -1;
    }

    /**
     * 获取音轨，没有则返回-1
     */
    private int getAudioTrack(String path) {
        // Released in finally, whether the scan finds a track, finds none or fails.
        MediaExtractor extractor = new MediaExtractor();
        int trackIndex = -1;
        try {
            extractor.setDataSource(path);
            int trackCount = extractor.getTrackCount();
            // 查找音轨
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // The first audio track wins; -1 stays when there is none or the source can't be
                // opened.
                if (mime.startsWith("audio/")) {
                    trackIndex = i;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        return trackIndex;
    }

    /**
     * time is in milliseconds and the retriever wants microseconds, hence * 1000. It steps forward
     * a second at a time until a frame comes back or mVideoLength is reached: with time 0 and
     * length 3500 it tries 0, 1000, 2000 and 3000 ms and returns null if all fail. With
     * mVideoLength still 0 no attempt is made.
     */
    public Bitmap getFrameAtTime(long time) {
        long duration = time;
        Bitmap frame = null;
        while (duration < mVideoLength) {
            if ((frame = mDataRetriever.getFrameAtTime(duration * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)) != null) {
                Bitmap.createBitmap(frame, 0, 0, 140, 140);
                break;
            }
            duration += 1000;
        }
        return frame;
    }

    public Bitmap getThumbAtTime(long time) {
        // One attempt at the sync frame nearest to time milliseconds; null when none is found.
        return mDataRetriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    /**
     * 获取WxH
     */
    public String getDimen(String path) {
        File videoFile = new File(path);
        if (!videoFile.exists()) {
            LogUtils.e("视频不存在");
        }
        mDataRetriever.setDataSource(path);

        String height = getVideoHeight();
        String width = getVideoWidth();

        // Both values must be present and all digits; a 1920 by 1080 video gives "1920x1080".
        if (height != null && width != null && TextUtils.isDigitsOnly(height) && TextUtils.isDigitsOnly(width)) {
            return width + "x" + height;
        } else {
            return "";
        }
    }

    /**
     * Reads the current mDataRetriever file without setting one. Either side above 1920 counts as
     * 4K: 3840x2160 gives MEDIA_VIDEO_TYPE_4K, while 1920x1080 and 1080x1920 give
     * MEDIA_VIDEO_TYPE_FIT; a missing or non-numeric side gives MEDIA_VIDEO_TYPE_BAD.
     */
    public int is4K() {
        String height = getVideoHeight();
        String width = getVideoWidth();
        LogUtils.d("--------> width = " + width + "  height = " + height);
        if (width != null && height != null && TextUtils.isDigitsOnly(width) && TextUtils.isDigitsOnly(height)) {
            //像素条件宽高小于1920 就好
            if (Integer.parseInt(width) > 1920 || Integer.parseInt(height) > 1920) {
                return MEDIA_VIDEO_TYPE_4K;
            } else {
                return MEDIA_VIDEO_TYPE_FIT;
            }

        } else {
            return MEDIA_VIDEO_TYPE_BAD;
        }
    }

    public String getVideoHeight() {
        return mDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public String getVideoWidth() {
        return mDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public String getMimeType() {
        return mDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
    }

    public String getBitrate() {
        return mDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    /**
     * Uses its own retriever, released in finally, so the shared video source is left as it was.
     * Returns "" on failure and null when the file has no location entry.
     */
    public String getVideoLocationInfo(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断视频方向（竖屏: false；横屏：true）
     */
    public boolean judgeVideoDirection() {
        // The result is videoWidth / videoHeight >= 1 after the 90- or 270-degree swap. E.g.
        // 1920x1080 gives true at rotation 0 and false at rotation 90. Both values must be
        // present, or parseFloat throws.
        float videoWidth = Float.parseFloat(getVideoWidth());
        float videoHeight = Float.parseFloat(getVideoHeight());
        int rotation = getVideoRotationDegree();
        if (rotation == 90 || rotation == 270) {
            float temp = videoHeight;
            videoHeight = videoWidth;
            videoWidth = temp;
        }

        return videoWidth / videoHeight >= 1;
    }

    /**
     * This instance keeps these released retrievers. The next getInstance call creates a new
     * instance with new ones.
     */
    public void release() {
        synchronized (MediaInfoUtil.class) {
            // Only clears the singleton if it is still this object, so releasing an older instance
            // leaves a newer one in place.
            if (mMediaInfoUtil == this) {
                mMediaInfoUtil = null;
            }
        }
        try {
            if (mDataRetriever != null) {
                mDataRetriever.release();
            }
            if (mAudioRetriever != null) {
                mAudioRetriever.release();
            }
        } catch (java.io.IOException e) {
            // release() declares IOException on newer SDKs; a retriever that fails to release is dropped
        }
    }

    /**
     * Return codes of is4K.
     */
    public static final int MEDIA_VIDEO_TYPE_BAD = 1;
    public static final int MEDIA_VIDEO_TYPE_4K = 2;
    public static final int MEDIA_VIDEO_TYPE_FIT = 3;
}
