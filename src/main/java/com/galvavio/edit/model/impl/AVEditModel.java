/*
 * Wraps the editing steps of an Android video editor. Most methods build an ffmpeg command string,
 * run it synchronously through RxFFmpegInvoke inside an RxJava emitter, and emit the output file
 * path once the command returns; nothing runs until a subscriber subscribes. workAllVideoEdit is
 * the main pipeline: workVideoSizeFun and runVideoCmdFun normalize each clip, getVideoMergePath
 * concatenates them, and workMergeVideoEdit mixes music or overlays a watermark, while progress
 * fields shared by these helpers turn each command's percentage into an overall one. Intermediate
 * files registered with setDeleteResources stay on disk until deleteFile is called. The resource
 * lists are index-aligned with the name maps that resolve asset files.
 */
package com.galvavio.edit.model.impl;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.galvavio.edit.R;
import com.galvavio.edit.model.IAVEditModel;
import com.galvavio.edit.model.entries.EditResBean;
import com.galvavio.edit.model.entries.VideoEditInfo;
import com.galvavio.edit.model.entries.VideoSeparateBean;
import com.galvavio.edit.model.entries.VideoThumb;
import com.galvavio.edit.utils.FileUtil;
import com.galvavio.edit.utils.ImageUtil;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.MediaInfoUtil;
import com.selvovan.base.utils.StringUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds per-instance state, namely pending deletions and progress counters. Two workAllVideoEdit
 * runs overlapping on one instance would therefore write the same counters.
 */
public class AVEditModel implements IAVEditModel {
    /**
     * Paths of temporary outputs to remove later. The list is created on the first registration
     * and emptied by deleteFile.
     */
    private List<String> mDeleteResources;
    /**
     * Index of the stage now running in workAllVideoEdit. Each stage's band of percentages starts
     * at mVideoProgressSplice times this value.
     */
    private int mVideoProgressCurrent = 0;
    /**
     * Number of progress stages: one per clip, plus one for the music mix when there is music and
     * no watermark.
     */
    private int mVideoProgressSpliceNum = 0;
    /**
     * Width in percent of one stage's band. It comes from integer division, so 100 / 3 gives 33
     * and the last band can end below 100 before the finish flag arrives.
     */
    private int mVideoProgressSplice = 0;
    /**
     * Number of evenly spaced thumbnails getCropVideoThumb extracts.
     */
    private static final int VIDEO_SPLIT_NUM = 3;

    /**
     * Placed in element 0 of the arrays workAllVideoEdit emits. This flag marks element 1 as a
     * percentage; the finish flag marks element 1 as the output path.
     */
    public static final String VIDEO_PROGRESS_FLAG = "0";
    public static final String VIDEO_FINISH_FLAG = "1";

    public AVEditModel() {
    }


    /**
     * Appends without checking for duplicates, so a path added twice is passed to
     * FileUtil.deleteFile twice.
     */
    public void setDeleteResources(String deleteResource) {
        if (mDeleteResources == null) {
            mDeleteResources = new ArrayList<>();
        }
        mDeleteResources.add(deleteResource);
    }

    /**
     * Deletes every registered path in order, then empties the list so a later run starts fresh.
     * Does nothing when no path was ever registered.
     */
    public void deleteFile() {
        if (mDeleteResources == null) return;
        for (int i = 0; i < mDeleteResources.size(); i++) {
            String deletePath = mDeleteResources.get(i);
            FileUtil.deleteFile(deletePath);
        }

        mDeleteResources.clear();
    }

    /**
     * Takes VIDEO_SPLIT_NUM frames at evenly spaced offsets: a duration of 9000 gives an interval
     * of 3000 and frames at 0, 3000 and 6000. Each frame is saved and its bitmap recycled at once.
     * The emitted time is the frame's index, 0 to 2, not its offset. A frame that comes back null
     * is skipped, so fewer than three items may be emitted. Disposal stops the loop before the
     * next frame is grabbed.
     */
    @Override
    public ObservableOnSubscribe<VideoThumb> getCropVideoThumb(String videoPath) {
        return emitter -> {
            MediaInfoUtil mediaInfoUtil = MediaInfoUtil.getInstance();
            mediaInfoUtil.setVideoPath(videoPath);
            long videoTime = mediaInfoUtil.getVideoTime();
            int interval = (int) (videoTime / VIDEO_SPLIT_NUM);
            for (int i = 0; i < VIDEO_SPLIT_NUM; i++) {
                if (emitter.isDisposed()) {
                    break;
                }
                Bitmap thumbBitmap = mediaInfoUtil.getThumbAtTime(i * interval);
                if (thumbBitmap != null) {
                    String outputPath = ImageUtil.saveVideoThumb(thumbBitmap);
                    thumbBitmap.recycle();
                    VideoThumb videoThumb = new VideoThumb();
                    videoThumb.setPath(outputPath);
                    videoThumb.setTime(i);
                    emitter.onNext(videoThumb);
                }
            }
            emitter.onComplete();
        };
    }

    /**
     * Entry 0 is the preselected "no music" choice. Entries 1 to 10 line up with the keys of
     * getMusicNames, so a selected position can be passed to getResourcePath together with that
     * map.
     */
    @Override
    public List<EditResBean> getMusicList() {
        List<EditResBean> editResList = new ArrayList<>(11);
        editResList.add(new EditResBean(R.mipmap.edit_resource_null, 0, true));
        editResList.add(new EditResBean(R.mipmap.edit_cheerful1, false));
        editResList.add(new EditResBean(R.mipmap.edit_cheerful2, false));
        editResList.add(new EditResBean(R.mipmap.edit_dancing1, false));
        editResList.add(new EditResBean(R.mipmap.edit_dancing2, false));
        editResList.add(new EditResBean(R.mipmap.edit_shoothing1, false));
        editResList.add(new EditResBean(R.mipmap.edit_shoothing2, false));
        editResList.add(new EditResBean(R.mipmap.edit_movie1, false));
        editResList.add(new EditResBean(R.mipmap.edit_movie2, false));
        editResList.add(new EditResBean(R.mipmap.edit_vlog1, false));
        editResList.add(new EditResBean(R.mipmap.edit_vlog2, false));
        return editResList;
    }

    /**
     * Position 0 is the preselected empty choice; positions 1 to 4 match the keys of getPicNames.
     */
    @Override
    public List<EditResBean> getPicList() {
        List<EditResBean> picList = new ArrayList<>(5);
        picList.add(new EditResBean(R.mipmap.edit_resource_null, true));
        picList.add(new EditResBean(R.mipmap.edit_texture_icon1, false));
        picList.add(new EditResBean(R.mipmap.edit_texture_icon2, false));
        picList.add(new EditResBean(R.mipmap.edit_texture_icon3, false));
        picList.add(new EditResBean(R.mipmap.edit_texture_icon4, false));
        return picList;
    }

    /**
     * Same layout as getPicList: a preselected empty entry followed by four text icons.
     */
    @Override
    public List<EditResBean> getTextList() {
        List<EditResBean> textList = new ArrayList<>(5);
        textList.add(new EditResBean(R.mipmap.edit_resource_null, true));
        textList.add(new EditResBean(R.mipmap.edit_text_icon1, false));
        textList.add(new EditResBean(R.mipmap.edit_text_icon2, false));
        textList.add(new EditResBean(R.mipmap.edit_text_icon3, false));
        textList.add(new EditResBean(R.mipmap.edit_text_icon4, false));
        return textList;
    }

    /**
     * Copies the asset whose name is stored under position into app storage and emits the
     * resulting path once. Position 0 has no key in getMusicNames or getPicNames, so only
     * positions from 1 resolve to an asset name there.
     */
    @Override
    public ObservableOnSubscribe<String> getResourcePath(SparseArray<String> assertsFiles, int position) {
        return emitter -> {
            String filePath = FileUtil.copyAssets(BaseApplication.getInstanceApp().getApplicationContext(), assertsFiles.get(position));
            emitter.onNext(filePath);
        };
    }

    /**
     * Keys start at 1 to match list positions in getMusicList, where position 0 is the empty
     * entry.
     */
    @Override
    public SparseArray<String> getMusicNames() {
        SparseArray<String> musicList = new SparseArray<>();
        musicList.put(1, "cheerful1.mp3");
        musicList.put(2, "cheerful2.mp3");
        musicList.put(3, "dancing1.mp3");
        musicList.put(4, "dancing2.mp3");
        musicList.put(5, "shoothing1.mp3");
        musicList.put(6, "shoothing2.mp3");
        musicList.put(7, "movie1.mp3");
        musicList.put(8, "movie2.mp3");
        musicList.put(9, "vlog1.mp3");
        musicList.put(10, "vlog2.mp3");
        return musicList;
    }

    /**
     * Keys 1 to 4 match positions in getPicList after its empty entry.
     */
    @Override
    public SparseArray<String> getPicNames() {
        SparseArray<String> picList = new SparseArray<>();
        picList.put(1, "edit_texture_1.png");
        picList.put(2, "edit_texture_2.png");
        picList.put(3, "edit_texture_3.png");
        picList.put(4, "edit_texture_4.png");
        return picList;
    }

    /**
     * Builds an x:y expression for ffmpeg's overlay filter, where W and H are the main video's
     * size and w and h the overlay's. Positions 0 to 3 pin the overlay 15 dp in from the top-left,
     * bottom-left, top-right and bottom-right corners. Any other value keeps the centered default.
     * Where 15 dp is 45 px, position 1 gives "45:H-h-45".
     */
    @Override
    public String getTexturePosition(int position) {
        String xy = "W/2-w/2:H/2-h/2";
        switch (position) {
            case 0:
                xy = DensityUtils.dp2px(15) + ":" + DensityUtils.dp2px(15);
                break;
            case 1:
                xy = DensityUtils.dp2px(15) + ":" + "H-h-" + DensityUtils.dp2px(15);
                break;
            case 2:
                xy = "W-w-" + DensityUtils.dp2px(15) + ":" + DensityUtils.dp2px(15);
                break;
            case 3:
                xy = "W-w-" + DensityUtils.dp2px(15) + ":" + "H-h-" + DensityUtils.dp2px(15);
                break;
        }

        return xy;
    }

    /**
     * Eight edit tools, each an icon paired with its label string.
     */
    @Override
    public List<EditResBean> getEditFunctionList() {
        List<EditResBean> resourceList = new ArrayList<>(8);
        resourceList.add(new EditResBean(R.mipmap.edit_crop, R.string.App_MediaLib_90));
        resourceList.add(new EditResBean(R.mipmap.edit_cut, R.string.App_MediaLib_91));
        resourceList.add(new EditResBean(R.mipmap.edit_toning, R.string.App_MediaLib_98));
        resourceList.add(new EditResBean(R.mipmap.edit_speed, R.string.App_MediaLib_99));
        resourceList.add(new EditResBean(R.mipmap.edit_upside_down, R.string.App_MediaLib_94));
        resourceList.add(new EditResBean(R.mipmap.edit_mute, R.string.App_MediaLib_95));
        resourceList.add(new EditResBean(R.mipmap.edit_copy, R.string.App_MediaLib_96));
        resourceList.add(new EditResBean(R.mipmap.edit_delete, R.string.App_MediaLib_97));
        return resourceList;
    }

    /**
     * Grabs the frame at offset 2000 as the work's cover and saves it. It then stores a MediaModel
     * record that ties the video to that cover, with equal create and modify times, before
     * emitting the cover path. The bitmap is recycled only after it has been written to the file.
     */
    @Override
    public FlowableOnSubscribe<String> getWorkPicFilePath(String videoPath) {
        return emitter -> {
            MediaInfoUtil mediaInfoUtil = MediaInfoUtil.getInstance();
            mediaInfoUtil.setVideoPath(videoPath);
            Bitmap thumbBitmap = mediaInfoUtil.getThumbAtTime(2000);
            String picPath = FileUtil.bitmap2VideoFrameFile(thumbBitmap);
            if (thumbBitmap != null) {
                thumbBitmap.recycle();
            }
            MediaModel mediaModel = new MediaModel();
            mediaModel.setModifyTime(System.currentTimeMillis());
            mediaModel.setCreateTime(mediaModel.getModifyTime());
            mediaModel.setVideoPath(videoPath);
            mediaModel.setVideoThumbnail(picPath);
            mediaModel.setPlatform(3);
            mediaModel.setEditType(0);
            mediaModel.setTag(2);
            DbHelper.getInstance().save(mediaModel);
            emitter.onNext(picPath);
        };
    }

    /**
     * Sums the durations of the clips before currentIndex, adds time, and emits the total in whole
     * seconds. With clips of 4000 and 3500, currentIndex 2 and time 1200, the sum is 8700 and the
     * result 8, since integer division drops the remainder. When isListValid rejects the list,
     * only time is counted; when currentIndex is past the end, every clip is counted.
     */
    @Override
    public FlowableOnSubscribe<Integer> getVideoAllTime(List<String> videoList, int currentIndex, int time) {
        return emitter -> {
            MediaInfoUtil mediaInfoUtil = MediaInfoUtil.getInstance();
            long allTime = 0L;
            if (StringUtils.isListValid(videoList)) {
                for (int i = 0; i < videoList.size(); i++) {
                    if (i == currentIndex) {
                        break;
                    }
                    String videoPath = videoList.get(i);
                    mediaInfoUtil.setVideoPath(videoPath);
                    long videoTime = mediaInfoUtil.getVideoTime();
                    allTime += videoTime;
                }
            }

            allTime += time;
            int second = (int) (allTime / 1000);
            emitter.onNext(second);
            emitter.onComplete();
        };
    }

    /**
     * Runs two passes. The first re-encodes to 30 fps with a keyframe every 30 frames and no
     * scene-cut keyframes, which gives one keyframe per second so the stream-copy cut can start
     * close to startTime. The second cuts cutTime seconds from startTime without re-encoding. Both
     * values are whole seconds because of %d. The intermediate file is not registered for
     * deletion.
     */
    @Override
    public Observable<String> workClipVideo(String videoPath, int startTime, int cutTime) {
        return Observable.create(emitter -> {
            if (!emitter.isDisposed()) {
                String comVideoOutputPath = FileUtil.getOutputPath(".mp4");
                String comCmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -r 30 -vcodec libx264 -x264-params keyint=30:scenecut=0 -acodec copy -preset ultrafast %s", videoPath, comVideoOutputPath);
                Logger.e("edit-key-f-cmd =" + comCmd);
                // Commands are split on single spaces into arguments, here and throughout, so
                // every path and filter string must be free of spaces.
                String[] resizeCmd = comCmd.split(" ");
                RxFFmpegInvoke.getInstance().runCommand(resizeCmd, null);

                // Disposal is checked again after the long first pass, so a dropped subscriber
                // gets no cut and no emitted path; onComplete still fires.
                if (!emitter.isDisposed()) {
                    String cutVideoOutputPath = FileUtil.getOutputPath(".mp4");
                    String cutCmd = String.format(Locale.ENGLISH, "ffmpeg -y -ss %d -t %d -accurate_seek -i %s -vcodec copy -acodec copy -avoid_negative_ts 1 -preset superfast %s", startTime, cutTime, comVideoOutputPath, cutVideoOutputPath);
                    Logger.e("edit-crop-f-cmd =" + cutCmd);
                    String[] cmd = cutCmd.split(" ");
                    RxFFmpegInvoke.getInstance().runCommand(cmd, null);
                    emitter.onNext(cutVideoOutputPath);
                }
            }
            emitter.onComplete();
        });
    }

    /**
     * Emits the boolean result of the copy, so a failure arrives as false rather than as an error.
     */
    @Override
    public Observable<Boolean> workVideoCopy(String fromPath, String toPath) {
        return Observable.create(emitter -> {
            boolean isOk = FileUtil.copy(fromPath, toPath);
            emitter.onNext(isOk);
            emitter.onComplete();
        });
    }

    /**
     * Runs the full export in this order: scale the clips, hold back the ending logo, concatenate,
     * mix music or overlay the watermark, append the logo, then copy to videoPath. While running
     * it emits {VIDEO_PROGRESS_FLAG, percent} arrays, and at the end it emits {VIDEO_FINISH_FLAG,
     * videoPath}. Cancellation is checked between stages, not while an ffmpeg command is running.
     */
    @Override
    public Flowable<String[]> workAllVideoEdit(String videoPath, List<String> videoPathList, String amrFilePath, float videoVolume, float volume, boolean haveWatermarkAudio, String watermarkPath, String watermarkPosition, int watermarkTime, VideoEditInfo videoEditInfo) {
        return Flowable.create(emitter -> {
            final long t1 = System.currentTimeMillis();
            Logger.e("edit-size-time-1 = " + t1 + " data = " + videoPathList.toString());
            // Progress state is reset on every run because the fields outlive a single call.
            mVideoProgressCurrent = 0;
            // One array is reused for every progress emission, so a subscriber that keeps a
            // reference sees its contents change. With BackpressureStrategy.LATEST, a slow
            // subscriber gets only the newest update.
            final String[] progressResult = new String[2];
            // Three clips with a watermark give bands of 50 / 3 = 16: scaling fills about 0 to 48
            // and the watermark pass fills 50 to 100. Three clips with music and no watermark give
            // four stages of 25: the clips fill 0 to 75 and the mix fills 75 to 100.
            mVideoProgressSpliceNum = videoPathList.size();
            if (haveWatermarkAudio) {
                mVideoProgressSplice = 50 / mVideoProgressSpliceNum;
            } else {
                if (!TextUtils.isEmpty(amrFilePath)) {
                    mVideoProgressSpliceNum += 1;
                }
                mVideoProgressSplice = 100 / mVideoProgressSpliceNum;
            }

            // workVideoSizeFun writes silent-track outputs back into videoPathList itself, so the
            // caller's list is changed.
            List<String> fitSizeVideoList = workVideoSizeFun(videoPathList, haveWatermarkAudio, progressResult, emitter);
            final long t2 = System.currentTimeMillis();
            long gap = (t2 - t1) / 1000;
            Logger.e("edit-size-time-2 = " + t2 + " gap = " + gap);
            String defaultLogoPath = "";
            //默认片尾Logo为列表最后一段，先取出，编辑完成后再拼接
            boolean haveDefaultLogo = videoEditInfo.isHaveDefaultLogo();
            List<String> noLogoVideoPathList = new ArrayList<>(fitSizeVideoList);
            // The logo clip is held aside so that music and watermark are not applied to it.
            // remove works by equality and drops the first matching path.
            if (haveDefaultLogo) {
                defaultLogoPath = noLogoVideoPathList.get(noLogoVideoPathList.size() - 1);
                noLogoVideoPathList.remove(defaultLogoPath);
            }

            String targetPath = "";
            //合并视频列表
            if (!emitter.isCancelled()) {
                // A single clip comes back from getVideoMergePath unchanged, so a one-clip job
                // skips the concat pass.
                targetPath = getVideoMergePath(noLogoVideoPathList);
            }
            //判断是否需要做视频剪辑
            final long t3 = System.currentTimeMillis();
            gap = (t3 - t1) / 1000;
            Logger.e("edit-size-time-3 = " + t3 + " gap = " + gap);
            // Scaling leaves the counter at the last clip's index, and this increment moves it to
            // the mix band. For three clips with music that is 2 to 3, and the mix then reports 75
            // + progress / 4.
            if (!TextUtils.isEmpty(amrFilePath) || haveWatermarkAudio) {
                mVideoProgressCurrent += 1;
                targetPath = workMergeVideoEdit(targetPath, amrFilePath, videoVolume, volume, haveWatermarkAudio, watermarkPath, watermarkPosition, watermarkTime, progressResult, emitter);
            }

            final long t4 = System.currentTimeMillis();
            gap = (t4 - t1) / 1000;
            Logger.e("edit-size-time-4 = " + t4 + " gap = " + gap);
            // The logo is joined after mixing, so it keeps its own audio and carries no watermark.
            if (!emitter.isCancelled() && haveDefaultLogo) {
                List<String> lastPathList = new ArrayList<>(3);
                lastPathList.add(targetPath);
                lastPathList.add(defaultLogoPath);
                targetPath = getVideoMergePath(lastPathList);
            }

            // The result is copied over the caller's videoPath, and that path is emitted with
            // VIDEO_FINISH_FLAG. Intermediate files remain until deleteFile.
            FileUtil.copy(targetPath, videoPath);
            final long t5 = System.currentTimeMillis();
            gap = (t5 - t1) / 1000;
            Logger.e("edit-size-time-5 = " + t5 + " gap = " + gap);
            emitter.onNext(new String[]{VIDEO_FINISH_FLAG, videoPath});
            emitter.onComplete();
        }, BackpressureStrategy.LATEST);
    }

    /**
     * Appends the logo clip to videoVolumePath by concat and copies the joined file over
     * videoPath. Joining with stream copy needs both files to share codecs and stream parameters,
     * like the ones workVideoSizeFun produces.
     */
    @Override
    public Observable<String> workLogoMerge(String videoPath, String videoVolumePath, String defaultLogoPath) {
        return Observable.create(emitter -> {
            List<String> lastPathList = new ArrayList<>(3);
            lastPathList.add(videoVolumePath);
            lastPathList.add(defaultLogoPath);
            String videoMergePath = getVideoMergePath(lastPathList);
            FileUtil.copy(videoMergePath, videoPath);
            emitter.onNext(videoPath);
            emitter.onComplete();
        });
    }

    //先为无音频的视频补充静音音轨，再按首个视频的方向统一分辨率
    private List<String> workVideoSizeFun(List<String> mp4PathList, boolean isWatermark, String[] progressResult, FlowableEmitter<String[]> emitter) {
        // The first clip's orientation decides the canvas for every clip, so a portrait clip in a
        // landscape job is letterboxed rather than rotated.
        String firstPath = mp4PathList.get(0);
        MediaInfoUtil mediaInfoUtil = MediaInfoUtil.getInstance();
        mediaInfoUtil.setVideoPath(firstPath);
        boolean isHorizontalScreen = mediaInfoUtil.judgeVideoDirection();
        for (int i = 0; i < mp4PathList.size(); i++) {
            if (emitter.isCancelled()) break;
            String videoPath = mp4PathList.get(i);
            // A clip without audio gets a silent stereo 44100 Hz track, cut to the video's length
            // by -shortest, so every clip has an audio stream for concat and amix. These passes
            // report no progress.
            if (!mediaInfoUtil.isHaveAudio(videoPath)) {
                String noVolCmd = "ffmpeg -y -i %s -f lavfi -i anullsrc=channel_layout=stereo:sample_rate=44100 -c:v copy -c:a aac -shortest %s";
                String cmdPath = runVideoCmdFun(noVolCmd, videoPath, false, isWatermark, progressResult, emitter);
                mp4PathList.set(i, cmdPath);
            }
        }

        // Scales each clip to fit inside 1920x1080, or 1080x1920 for portrait, keeping its aspect
        // ratio, and pads the rest black. A 1280x720 clip on a landscape canvas scales by min(1.5,
        // 1.5) to exactly 1920x1080. A 720x1280 clip scales by min(2.67, 0.84) to about 607x1080,
        // with roughly 656 px of padding on each side. The fixed 30 fps, a keyframe every 30
        // frames, and mono 44100 Hz AAC give all clips matching streams for stream-copy concat.
        String screenCmd = isHorizontalScreen
                ? "ffmpeg -y -i %s -vf scale=iw*min(1920/iw\\,1080/ih):ih*min(1920/iw\\,1080/ih),pad=1920:1080:(1920-iw)/2:(1080-ih)/2:black -r 30 -c:v libx264 -keyint_min 30 -g 30 -sc_threshold 0 -c:a aac -ac 1 -ar 44100 -preset ultrafast %s"
                : "ffmpeg -y -i %s -vf scale=iw*min(1080/iw\\,1920/ih):ih*min(1080/iw\\,1920/ih),pad=1080:1920:(1080-iw)/2:(1920-ih)/2:black -r 30 -c:v libx264 -keyint_min 30 -g 30 -sc_threshold 0 -c:a aac -ac 1 -ar 44100 -preset ultrafast %s";

        List<String> fitSizePathList = new ArrayList<>(mp4PathList.size());
        for (int i = 0; i < mp4PathList.size(); i++) {
            if (emitter.isCancelled()) break;
            // Tells the progress listener which band this clip occupies.
            mVideoProgressCurrent = i;
            String cmdPath = runVideoCmdFun(screenCmd, mp4PathList.get(i), true, isWatermark, progressResult, emitter);
            fitSizePathList.add(cmdPath);
        }
        return fitSizePathList;
    }

    /**
     * Fills the two %s placeholders of the template with the input and a fresh output path, runs
     * the command, and returns the output path. A listener is attached only when isProgress is
     * true; it maps the command's 0 to 100 into the current stage's band.
     */
    private String runVideoCmdFun(String screenCmd, String videoPath, boolean isProgress, boolean isWatermark, String[] progressResult, FlowableEmitter<String[]> emitter) {
        String outPutPath = FileUtil.getMP4OutPath();
        String cmd = String.format(Locale.ENGLISH, screenCmd, videoPath, outPutPath);
        String[] hotScreenCmd = cmd.split(" ");
        VideoEditProgressListener fFmpegListener = null;
        if (isProgress) {
            fFmpegListener = new VideoEditProgressListener() {
                // Created for each command, so only increases within that command are emitted.
                private int lastProgress = -1;

                @Override
                void onProgress(int progress) {
                    int resultProgress;
                    // Watermark runs halve the clip share because the clips occupy only the first
                    // half. With 3 clips, current 2 and progress 100, this is 16 * 2 + 100 / 2 / 3
                    // = 48.
                    if (isWatermark) {
                        resultProgress = mVideoProgressSplice * mVideoProgressCurrent + progress / 2 / mVideoProgressSpliceNum;
                    } else {
                        resultProgress = mVideoProgressSplice * mVideoProgressCurrent + progress / mVideoProgressSpliceNum;
                    }
                    if (resultProgress > lastProgress) {
                        lastProgress = resultProgress;
                        progressResult[0] = VIDEO_PROGRESS_FLAG;
                        progressResult[1] = Integer.toString(resultProgress);
                        Logger.e("edit-progress = " + progress + " current = " + mVideoProgressCurrent + " splice = " + mVideoProgressSpliceNum + " final-progress = " + progressResult[1] + " type = hoz");
                        emitter.onNext(progressResult);
                    }
                }
            };
        }

        RxFFmpegInvoke.getInstance().runCommand(hotScreenCmd, fFmpegListener);
        return outPutPath;
    }

    /**
     * Runs the mix or watermark command with progress. A watermark run maps 0 to 100 onto 50 to
     * 100. Otherwise the command reports in the last band, for example 25 * 3 + progress / 4 for
     * three clips with music.
     */
    private void runAwCmdFun(String aMixCmd, boolean isWatermark, String[] progressResult, FlowableEmitter<String[]> emitter) {
        String[] cmdSplit = aMixCmd.split(" ");
        RxFFmpegInvoke.getInstance().runCommand(cmdSplit, new VideoEditProgressListener() {
            private int lastProgress = -1;

            @Override
            void onProgress(int progress) {

                int resultProgress;
                if (isWatermark) {
                    resultProgress = 50 + progress / 2;
                } else {
                    resultProgress = mVideoProgressSplice * mVideoProgressCurrent + progress / mVideoProgressSpliceNum;
                }

                if (resultProgress > lastProgress) {
                    lastProgress = resultProgress;
                    progressResult[0] = VIDEO_PROGRESS_FLAG;
                    progressResult[1] = Integer.toString(resultProgress);
                    Logger.e("edit-progress = " + progress + " current = " + mVideoProgressCurrent + " splice = " + mVideoProgressSpliceNum + " final-progress = " + progressResult[1] + " type = water-aMix");
                    emitter.onNext(progressResult);
                }
            }
        });
    }


    //视频合并方法
    private String getVideoMergePath(List<String> videoMergePathList) {
        // A list of two or more paths is written to a concat list file and joined by stream copy;
        // -safe 0 lets that list hold absolute paths. The joined file is registered for deletion.
        // A one-element list returns its only path without running ffmpeg, and an empty list
        // throws at get(0).
        String videoPath;

        if (videoMergePathList.size() > 1) {

            //1、利用列表拼接成txt
            String mp4CatFile = FileUtil.getConcatFile(videoMergePathList);
            //创建随机命名空间
            String videoMergePath = FileUtil.getMP4OutPath();
            setDeleteResources(videoMergePath);

            //2、输出命令拼接 -f concat -safe 0 -i 素材命名空间 -c copy 输出文件路径
            String mergeVideoCmd = String.format(Locale.ENGLISH, "ffmpeg -y -f concat -safe 0 -i %s -c copy %s", mp4CatFile, videoMergePath);
            Logger.e("edit v-merge f-cmd = " + mergeVideoCmd);
            //3、命令执行
            String[] mergeVideoCmdSplit = mergeVideoCmd.split(" ");
            RxFFmpegInvoke.getInstance().runCommand(mergeVideoCmdSplit, null);
            videoPath = videoMergePath;
        } else {
            videoPath = videoMergePathList.get(0);
        }

        return videoPath;
    }

    private String workMergeVideoEdit(String videoPath, String amrFilePath, float volume, float videoVolume, boolean haveWatermarkAudio, String watermarkPath, String watermarkPosition, int watermarkTime, String[] progressResult, FlowableEmitter<String[]> emitter) {
        String outPut = "";
        // Returns an empty string when the emitter is already cancelled.
        if (!emitter.isCancelled()) {
            float cropStart = 0;
            float cropEnd = 3;
            // The overlay is shown between cropStart and cropEnd seconds. In mode 2 the start is
            // clamped to at least 1, so a 10.5 s video gives 7.5 to 10.5 and a 2.5 s video gives 1
            // to 2.5.
            if (haveWatermarkAudio) {
                MediaInfoUtil mediaInfoUtil = MediaInfoUtil.getInstance();
                mediaInfoUtil.setVideoPath(videoPath);
                float videoTime = mediaInfoUtil.getVideoTime() / 1000.0f;
                //1：水印贯穿整个视频；2：水印显示在最后三秒；其他：显示在开头三秒
                if (watermarkTime == 1) {
                    cropEnd = videoTime;
                } else if (watermarkTime == 2) {
                    cropEnd = videoTime;
                    cropStart = videoTime - 3f;
                    if (cropStart < 1) {
                        cropStart = 1;
                    }
                }
            }

            // The output path is registered for deletion before the command runs.
            String finalAmrPath = FileUtil.getMP4OutPath();
            setDeleteResources(finalAmrPath);

            /**
             * 逻辑判断
             * 1、视频无水印，有音频混合
             * 2、视频有水印，无音频混合
             * 3、视频有水印，有音频混合
             */
            if (!TextUtils.isEmpty(amrFilePath) && !haveWatermarkAudio) {
                // Music only: copies the video stream, scales the video's own audio by the
                // videoVolume parameter and the music by volume, and mixes them. aloop with
                // loop=-1 repeats a short track, and amix with duration=first ends the mix with
                // the video's audio.
                outPut = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -i %s -filter_complex [0:a]volume=%.2f[out1];[1:a]aloop=loop=-1:size=2e+09,volume=%.2f[out2];[out1][out2]amix=inputs=2:duration=first:dropout_transition=2[aout] -map 0:v:0 -c:v copy -map [aout] -c:a aac -preset ultrafast %s", videoPath, amrFilePath, videoVolume, volume, finalAmrPath);
                Logger.e("edit-aw-a-cmd = " + outPut);
            }

            if (TextUtils.isEmpty(amrFilePath) && haveWatermarkAudio) {
                // Watermark only: the overlay forces a libx264 re-encode with the same keyframe
                // settings as the scaling pass. The commas inside between() are escaped so ffmpeg
                // does not read them as filter separators.
                outPut = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -i %s -filter_complex volume=%.2f[aout];overlay=%s:enable=between(t\\,%.3f\\,%.3f)[vout] -map [vout] -c:v libx264 -keyint_min 30 -g 30 -sc_threshold 0 -map [aout] -c:a aac -preset ultrafast %s", videoPath, watermarkPath, videoVolume, watermarkPosition, cropStart, cropEnd, finalAmrPath);
                Logger.e("edit-aw-w-cmd = " + outPut);
            }

            if (!TextUtils.isEmpty(amrFilePath) && haveWatermarkAudio) {
                // Both together: the two audio chains feed amix as in the music-only case, and the
                // watermark, input 2, is overlaid on input 0's video.
                outPut = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -i %s -i %s -filter_complex [0:a]volume=%.2f[out1];[1:a]aloop=loop=-1:size=2e+09,volume=%.2f[out2];[out1][out2]amix=inputs=2:duration=first:dropout_transition=2[aout];[0:v][2:v]overlay=%s:enable=between(t\\,%.3f\\,%.3f)[vout] -map [vout] -c:v libx264 -keyint_min 30 -g 30 -sc_threshold 0 -map [aout] -c:a aac -preset ultrafast %s", videoPath, amrFilePath, watermarkPath, videoVolume, volume, watermarkPosition, cropStart, cropEnd, finalAmrPath);
                Logger.e("edit-aw-aw-cmd = " + outPut);
            }

            // With neither music nor a watermark the command string stays empty; workAllVideoEdit
            // calls this only when at least one of them is set.
            runAwCmdFun(outPut, haveWatermarkAudio, progressResult, emitter);
            outPut = finalAmrPath;
        }

        return outPut;
    }


    /**
     * Mixes the looped audio at amrPath with the video's own audio, and -shortest then ends the
     * output with its shortest stream, the video. Returns an empty string without running anything
     * when isSame is true.
     */
    private String workAvRemix(String videoPath, String amrPath, boolean isSame) {
        String audioMergePath = "";
        if (!isSame) {
            audioMergePath = FileUtil.getMP4OutPath();
            setDeleteResources(audioMergePath);
            String cmd = String.format(Locale.ENGLISH, "ffmpeg -i %s -i %s -filter_complex [1:a]aloop=loop=-1:size=2e+09[out];[out][0:a]amix=inputs=2:duration=longest:dropout_transition=1[aout] -map 0:v:0 -c:v copy -map [aout] -c:a aac -shortest %s", videoPath, amrPath, audioMergePath);
            Logger.e("edit av-merge f-cmd = " + cmd);
            String[] cmdSplit = cmd.split(" ");
            RxFFmpegInvoke.getInstance().runCommand(cmdSplit, null);
        }
        return audioMergePath;
    }

    //去除视频文件中的音频操作
    private String getRemoveVideoPath(String videoPath) {
        // Returns the input unchanged when it has no audio; otherwise returns a stream-copied,
        // video-only file registered for deletion.
        MediaInfoUtil mediaInfoUtil = MediaInfoUtil.getInstance();
        String haveAudioPath = videoPath;
        boolean haveAudio = mediaInfoUtil.isHaveAudio(videoPath);
        if (haveAudio) {
            String videoRemovePath = FileUtil.getMP4OutPath();
            setDeleteResources(videoRemovePath);
            String cmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -vcodec copy -an %s", videoPath, videoRemovePath);
            Logger.e("edit remove-audio f-cmd = " + cmd);
            String[] cmdSplit = cmd.split(" ");
            RxFFmpegInvoke.getInstance().runCommand(cmdSplit, null);
            haveAudioPath = videoRemovePath;
        }
        return haveAudioPath;
    }

    //音视频拼接
    private String getAvMergePath(String videoPath, String amrFilePath) {
        // Shorter audio is repeated first: a video of 10000 and audio of 3000 give 10000 / 3000 +
        // 1 = 4 copies, 12000 in total, enough to cover the video. The final pass copies both
        // streams and cuts at the video's duration in seconds.
        MediaInfoUtil mediaInfoUtil = MediaInfoUtil.getInstance();
        mediaInfoUtil.setVideoPath(videoPath);
        mediaInfoUtil.setAudioPath(amrFilePath);
        long videoDuration = mediaInfoUtil.getVideoTime();
        long audioDuration = mediaInfoUtil.getAudioTime();
        if (audioDuration < videoDuration) {
            int duplicationNum = (int) (videoDuration / audioDuration + 1);
            //1、收集同一音频的N倍字符串
            String amrConcatFile = FileUtil.getConcatFile(amrFilePath, duplicationNum);

            //2、创建新的文件命名空间
            String outPutPath = FileUtil.getOutPath(amrFilePath);
            setDeleteResources(outPutPath);
            Logger.e("edit a—merge audio-times = " + duplicationNum + " concatFile-length = " + amrConcatFile.length() + " audio-suffix = " + FileUtil.getSuffix(amrFilePath));
            //3、将音频 复制 N倍 到指定文件
            String amrMergeCmd = String.format(Locale.ENGLISH, "ffmpeg -y -f concat -safe 0 -i %s -c:a copy %s", amrConcatFile, outPutPath);
            Logger.e("edit a—merge f-cmd = " + amrMergeCmd);

            String[] amrMergeCmdSplit = amrMergeCmd.split(" ");
            RxFFmpegInvoke.getInstance().runCommand(amrMergeCmdSplit, null);

            amrFilePath = outPutPath;
        }

        String avMergePath = FileUtil.getMP4OutPath();
        setDeleteResources(avMergePath);
        // Reads the duration from getInstance again, so it relies on the video path set above
        // still being current.
        String duration = String.valueOf(MediaInfoUtil.getInstance().getVideoTime() / 1000f);
        String mp4MergeCmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -i %s -vcodec copy -acodec copy -t %s %s", videoPath, amrFilePath, duration, avMergePath);
        Logger.e("edit av-merge f-cmd = " + mp4MergeCmd);

        String[] videoMergeCmd = mp4MergeCmd.split(" ");
        RxFFmpegInvoke.getInstance().runCommand(videoMergeCmd, null);

        return avMergePath;
    }


    /**
     * Uses a two-second window in whole seconds; mode 2 with a duration of 7800 gives 7 - 2 = 5 to
     * 7. No stream mapping or keyframe options are given, so ffmpeg picks its defaults.
     */
    private String workWatermark(String videoPath, String watermarkPath, String position, int waterTime) {
        MediaInfoUtil mediaInfoUtil = MediaInfoUtil.getInstance();
        mediaInfoUtil.setVideoPath(videoPath);
        long videoTime = mediaInfoUtil.getVideoTime();

        int cropStart = 0;
        int cropEnd = 2;

        //1：水印贯穿整个视频；2：水印显示在最后两秒；其他：显示在开头两秒
        if (waterTime == 1) {
            cropEnd = (int) (videoTime / 1000);
        } else if (waterTime == 2) {
            long videoSecond = videoTime / 1000;
            cropStart = (int) (videoSecond - 2);
            cropEnd = (int) videoSecond;
        }

        String outPutPath = FileUtil.getMP4OutPath();
        String cmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -i %s -filter_complex overlay=%s:enable=between(t\\,%d\\,%d) -preset ultrafast %s", videoPath, watermarkPath, position, cropStart, cropEnd, outPutPath);
        Logger.e("edit watermark f-cmd = " + cmd);
        String[] cmdSplit = cmd.split(" ");

        RxFFmpegInvoke.getInstance().runCommand(cmdSplit, null);
        return outPutPath;
    }

    /**
     * Takes one frame per second from 0 through the duration inclusive: 3500 gives frames at 0,
     * 1000, 2000 and 3000, with currentTime 0 to 3. Each frame is compressed with the arguments
     * 160 and 90 before saving, and an item whose saved path is empty is dropped. BUFFER keeps
     * every item for a slow subscriber.
     */
    @Override
    public Flowable<VideoSeparateBean> getVideoThumbBySecond(String videoPath) {
        return Flowable.create(emitter -> {
            MediaInfoUtil mediaInfoUtil = MediaInfoUtil.getInstance();
            mediaInfoUtil.setVideoPath(videoPath);
            long videoTime = mediaInfoUtil.getVideoTime();
            for (int i = 0; i <= videoTime; i += 1000) {
                if (emitter.isCancelled()) {
                    break;
                }

                Bitmap thumbAtTime = mediaInfoUtil.getThumbAtTime(i);
                if (thumbAtTime != null) {
                    Bitmap compressBitmap = FileUtil.compressBitmap(thumbAtTime, true, 160, 90);
                    String thumpPath = FileUtil.bitmap2SeparateFile(compressBitmap);
                    if (compressBitmap != null) {
                        compressBitmap.recycle();
                    }

                    if (!TextUtils.isEmpty(thumpPath)) {
                        VideoSeparateBean videoSeparateBean = new VideoSeparateBean();
                        videoSeparateBean.setImagePath(thumpPath);
                        videoSeparateBean.setCurrentTime(i / 1000);
                        videoSeparateBean.setCutFlag(false);
                        emitter.onNext(videoSeparateBean);
                    }
                }
            }

            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Re-encodes with one keyframe per second, as workClipVideo does, then cuts listSize + 1
     * pieces between consecutive split points in seconds. Points [3, 7] with a duration of 10000
     * give pieces 0 to 3, 3 to 7 and 7 to 10. At least one point is needed, since get(0) is read,
     * and the points must ascend. The list is emitted once, and it may be short if the flow was
     * cancelled mid-way.
     */
    @Override
    public Flowable<List<String>> workVideoSeparate(String videoPath, List<Integer> splitPointList) {
        return Flowable.create(emitter -> {

            if (!emitter.isCancelled()) {
                //先将视频处理为正常视频
                String comVideoOutputPath = FileUtil.getOutputPath(".mp4");
                String comCmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -r 30 -vcodec libx264 -x264-params keyint=30:scenecut=0 -acodec copy -preset ultrafast %s", videoPath, comVideoOutputPath);
                String[] resizeCmd = comCmd.split(" ");
                RxFFmpegInvoke.getInstance().runCommand(resizeCmd, null);

                //计算每一段切割的起止时间
                SparseArray<int[]> separateArray = new SparseArray<>();
                MediaInfoUtil mediaInfoUtil = MediaInfoUtil.getInstance();
                mediaInfoUtil.setVideoPath(comVideoOutputPath);

                long videoTime = mediaInfoUtil.getVideoTime();
                int listSize = splitPointList.size();
                for (int i = 0; i <= listSize; i++) {
                    if (i == 0) {
                        separateArray.put(0, new int[]{0, splitPointList.get(0)});
                    } else if (i == listSize) {
                        separateArray.put(i, new int[]{splitPointList.get(i - 1), (int) (videoTime / 1000)});
                    } else {
                        separateArray.put(i, new int[]{splitPointList.get(i - 1), splitPointList.get(i)});
                    }
                }

                List<String> videoPathList = new ArrayList<>();
                for (int i = 0; i < separateArray.size(); i++) {
                    if (emitter.isCancelled()) {
                        break;
                    }
                    int[] split = separateArray.get(i);
                    String separateVideoPath = FileUtil.getOutputPath(".mp4");
                    String cutCmd = String.format(Locale.ENGLISH, "ffmpeg -y -ss %d -to %d -accurate_seek -i %s -vcodec copy -acodec copy -avoid_negative_ts 1 -preset superfast %s", split[0], split[1], comVideoOutputPath, separateVideoPath);
                    String[] cmdVideo = cutCmd.split(" ");
                    RxFFmpegInvoke.getInstance().runCommand(cmdVideo, null);

                    videoPathList.add(separateVideoPath);
                }

                emitter.onNext(videoPathList);
            }

            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Reverses the video and its audio together with the reverse and areverse filters, then emits
     * the new file's path.
     */
    @Override
    public Observable<String> getPlayFromEndVideo(String videoPath) {
        return Observable.create(emitter -> {
            String reversePath = FileUtil.getOutputPath(".mp4");
            String videoReverseCmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -vf reverse -af areverse -preset ultrafast %s", videoPath, reversePath);
            Logger.d("edit-reverse-video = " + videoReverseCmd);
            String[] videoReverseCmdSplit = videoReverseCmd.split(" ");
            RxFFmpegInvoke.getInstance().runCommand(videoReverseCmdSplit, null);
            emitter.onNext(reversePath);
            emitter.onComplete();
        });
    }

    /**
     * Only a clip tagged with 90 degrees of rotation is re-encoded with transpose=2, a 90 degree
     * counterclockwise turn. Any other angle emits the input path unchanged, and no file is made.
     */
    @Override
    public Observable<String> getRotationVideo(String videoPath) {
        return Observable.create(emitter -> {
            String rotationPath = videoPath;
            long t1 = System.currentTimeMillis();
            MediaInfoUtil mediaInfoUtil = MediaInfoUtil.getInstance();
            mediaInfoUtil.setVideoPath(rotationPath);
            int rotationDegree = mediaInfoUtil.getVideoRotationDegree();
            if (rotationDegree == 90) {
                rotationPath = FileUtil.getOutputPath(".mp4");
                String videoRotationCmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -vf transpose=2 %s", videoPath, rotationPath);
                Logger.d("edit-rotation-video = " + videoRotationCmd);
                String[] videoRotationCmdSplit = videoRotationCmd.split(" ");
                RxFFmpegInvoke.getInstance().runCommand(videoRotationCmdSplit, null);
            }
            long t2 = System.currentTimeMillis();
            long gap = (t2 - t1) / 1000;
            Logger.e("edit-rotation-time = " + gap);
            emitter.onNext(rotationPath);
            emitter.onComplete();
        });
    }

    /**
     * setpts multiplies timestamps by speed, so 2.0 doubles the length; the audio gets atempo of 1
     * / speed, here 0.5, to stay in step. A clip with audio is processed as separate video and
     * audio files that are then muxed, while a clip without audio needs one pass. The values are
     * joined by string concatenation, so the decimal separator is always a dot.
     */
    @Override
    public Flowable<String> workVideoSpeed(String videoPath, float speed) {
        return Flowable.create(emitter -> {
            String speedVideoPath;
            MediaInfoUtil mediaInfoUtil = MediaInfoUtil.getInstance();
            boolean haveAudio = mediaInfoUtil.isHaveAudio(videoPath);
            if (haveAudio) {
                //先处理无音频的视频
                String videoOutputPath = FileUtil.getMP4OutPath();
                // -an drops the audio here because it is processed separately below.
                String videoSpeedCmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -an -r 30 -filter:v setpts=%s %s", videoPath, speed + "*PTS", videoOutputPath);
                String[] videoSpeedCmdSplit = videoSpeedCmd.split(" ");
                RxFFmpegInvoke.getInstance().runCommand(videoSpeedCmdSplit, null);

                //处理单独音频
                String audioOutputPath = FileUtil.getMP4OutPath();
                String audioSpeedCmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -filter:a atempo=%s -vn %s", videoPath, (1f / speed) + "", audioOutputPath);
                String[] audioSpeedCmdSplit = audioSpeedCmd.split(" ");
                RxFFmpegInvoke.getInstance().runCommand(audioSpeedCmdSplit, null);

                //合并音视频
                speedVideoPath = FileUtil.getMP4OutPath();
                String terminalAvMergeCmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -i %s %s", videoOutputPath, audioOutputPath, speedVideoPath);
                String[] terminalAvMergeCmdSplit = terminalAvMergeCmd.split(" ");
                RxFFmpegInvoke.getInstance().runCommand(terminalAvMergeCmdSplit, null);
            } else {
                speedVideoPath = FileUtil.getMP4OutPath();
                String videoSpeedCmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -filter:v setpts=%s %s", videoPath, speed + "*PTS", speedVideoPath);
                String[] videoSpeedCmdSplit = videoSpeedCmd.split(" ");
                RxFFmpegInvoke.getInstance().runCommand(videoSpeedCmdSplit, null);
            }

            emitter.onNext(speedVideoPath);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * In one re-encode, applies brightness, contrast and saturation through eq, hue as the hue
     * filter's s, halo as vignette's first option, and sharpening as unsharp's luma amount on a
     * 7x7 matrix. %.2f rounds each value to two decimals.
     */
    @Override
    public Flowable<String> workVideoColorMixing(String videoPath, float light, float contrast, float saturation, float hue, float halo, float sharpening) {
        return Flowable.create(emitter -> {
            String mixingPath = FileUtil.getMP4OutPath();
            //亮度、对比度、饱和度、色调饱和度(hue s)、暗角、锐化
            String videoSpeedCmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -vf eq=brightness=%.2f:contrast=%.2f:saturation=%.2f,hue=H=0:s=%.2f,vignette=%.2f,unsharp=luma_msize_x=7:luma_msize_y=7:luma_amount=%.2f -preset ultrafast %s", videoPath, light, contrast, saturation, hue, halo, sharpening, mixingPath);
            Logger.d("edit-color-mixing = " + videoSpeedCmd);
            String[] videoSpeedCmdSplit = videoSpeedCmd.split(" ");
            RxFFmpegInvoke.getInstance().runCommand(videoSpeedCmdSplit, null);
            emitter.onNext(mixingPath);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Copies each non-empty path to a fresh mp4 path, in order. Failed copies are left out, so the
     * emitted list can be shorter than the input.
     */
    @Override
    public Observable<ArrayList<String>> workEditVideo(List<String> videoList) {
        return Observable.create(emitter -> {
            ArrayList<String> copyVideoList = new ArrayList<>();
            for (String videoPath : videoList) {
                if (emitter.isDisposed()) {
                    break;
                }

                if (!TextUtils.isEmpty(videoPath)) {
                    String copyVideoPath = FileUtil.getMP4OutPath();
                    boolean isCopy = FileUtil.copy(videoPath, copyVideoPath);
                    if (isCopy) {
                        copyVideoList.add(copyVideoPath);
                    }
                }
            }
            emitter.onNext(copyVideoList);
            emitter.onComplete();
        });
    }

    /**
     * Adapts RxFFmpegInvoke's listener to a single progress callback: progress between 0 and 99 is
     * forwarded, and completion is reported as 100. Cancel and error are ignored.
     */
    private static abstract class VideoEditProgressListener implements RxFFmpegInvoke.IFFmpegListener {
        @Override
        public void onFinish() {
            onProgress(100);
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            // Values outside 0 to 99 are dropped, so 100 comes only from onFinish.
            if (progress >= 0 && progress < 100) {
                onProgress(progress);
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(String message) {

        }

        abstract void onProgress(int progress);
    }
}
