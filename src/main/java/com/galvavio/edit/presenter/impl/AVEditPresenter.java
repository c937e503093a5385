/*
 * Turns the edit screen's requests into ffmpeg runs through RxFFmpegInvoke, or into Rx streams
 * from AVEditModel, and reports the results to IAVEditView on the main thread. Each direct ffmpeg
 * call formats one command string, splits it on every space into arguments, and subscribes an
 * RxFFmpegSubscriber. Its success callback tells the view (when still attached) and passes the
 * output file to mMvpModel.setDeleteResources. Adding music is a three-step chain, audioConcat,
 * then getVideoTrack, then audioVideoMerge, and the steps share mAudioMergePath and the
 * MediaInfoUtil singleton's current video path. The full export keeps its output path and
 * subscription in fields so cancelVideoEdit can stop it and queue the partial file for deletion.
 */
package com.galvavio.edit.presenter.impl;

import android.text.TextUtils;

import com.galvavio.edit.R;
import com.galvavio.edit.model.entries.VideoEditInfo;
import com.galvavio.edit.model.impl.AVEditModel;
import com.galvavio.edit.presenter.IAVEditPresenter;
import com.galvavio.edit.ui.view.IAVEditView;
import com.galvavio.edit.utils.FileUtil;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.utils.MediaInfoUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AVEditPresenter extends BasePresenter<IAVEditView, AVEditModel> implements IAVEditPresenter {
    /**
     * Single-shot timer from delayShowSeparate; its own callback disposes it and clears the field
     * after firing.
     */
    private Disposable mDelayShowDisposable;
    /**
     * Per-second ticker from controlWatermarkShow; stopWatermarkInterval disposes it and nulls it,
     * so calling that again does nothing.
     */
    private Disposable mWatermarkDisposable;
    /**
     * Audio file chosen by audioConcat, either the original music or a looped copy, and read later
     * by getVideoTrack. audioConcat must therefore run before getVideoTrack in a merge.
     */
    private String mAudioMergePath;
    /**
     * Output path of the current full export. On error, on a logo-merge failure or on cancel it is
     * handed to setDeleteResources.
     */
    private String mFinishEditVideoPath;
    /**
     * Subscription of the full export. cancelVideoEdit disposes it, and workWatermark only reports
     * completion while it is still live.
     */
    private Disposable mVideoEditDisposable;
    /**
     * Subscription of the logo merge that ends a watermarked export.
     */
    private Disposable mLogoMergeDisposable;
    /**
     * Thumbnail stream for the crop strip, stopped by cancelCropVideoThumb.
     */
    private Disposable mCropVideoThumb;
    /**
     * Fake progress ticker from imitateLoadingProgress; it disposes itself once the count passes
     * 99.
     */
    private Disposable mImitateDisposable;
    /**
     * Stream of per-second thumbnails, stopped by cancelVideoThumbBySecond.
     */
    private Disposable mVideoFrameDisposable;
    /**
     * Background deletion of the edit files; the subscriber disposes it after its single item.
     */
    private Disposable mDeleteFileDisposable;
    /**
     * Background deletion of the separate directory; it disposes itself the same way as
     * mDeleteFileDisposable.
     */
    private Disposable mDeleteSeparateFileDisposable;

    @Override
    public void videoClip(String videoPath, final int startTime, int time) {
        final String outputPath = FileUtil.getOutputPath(".mp4");
        String cmd = String.format(Locale.ENGLISH, "ffmpeg -y -ss %d -t %d -accurate_seek -i %s -vcodec copy -acodec copy -avoid_negative_ts " +
                "1 -preset superfast %s", startTime, time, videoPath, outputPath);

        Logger.e("edit crop f-cmd =" + cmd);
        // The command is split on every single space, so the paths formatted into it must contain
        // no spaces or they become separate arguments. The same rule holds for every command in
        // this class.
        String[] command = cmd.split(" ");
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                Logger.e("edit crop success = " + outputPath);
                // The ffmpeg run can outlive the screen, so the view is only touched while
                // attached.
                if (isViewAttached()) {
                    mMvpView.clipSuccess(outputPath);
                }
                // Handed to the model for deletion whether or not the view is still attached.
                mMvpModel.setDeleteResources(outputPath);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                Logger.e("edit crop progress = " + progress);
            }

            @Override
            public void onCancel() {
                Logger.e("edit crop cancel");
            }

            @Override
            public void onError(String message) {
                Logger.e("edit crop error = " + message);
                if (isViewAttached()) {
                    mMvpView.editFailure(message);
                }
            }
        });
    }

    @Override
    public void workClipVideo(String videoPath, int startTime, int time) {
        mMvpModel.workClipVideo(videoPath, startTime, time).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        Logger.e("edit-crop-success = " + value);
                        if (isViewAttached()) {
                            mMvpView.clipSuccess(value);
                        }
                        // The model's output is queued for deletion just like the ffmpeg outputs.
                        mMvpModel.setDeleteResources(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String error = e.getMessage();
                        Logger.e("edit-crop-error = " + error);
                        if (isViewAttached()) {
                            mMvpView.editFailure(error);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.e("edit-crop-complete");
                    }
                });
    }

    @Override
    public void avMerge(String videoPath, String audioPath) {
        audioConcat(videoPath, audioPath);
    }

    @Override
    public void audioConcat(final String videoPath, String audioPath) {
        // The setters must come before the duration getters, which read the paths set here.
        // Because the instance is a singleton, the video path stays set for audioVideoMerge, which
        // calls getVideoTime without setting it again.
        MediaInfoUtil instance = MediaInfoUtil.getInstance();
        instance.setAudioPath(audioPath);
        instance.setVideoPath(videoPath);
        long audioTime = instance.getAudioTime();
        long videoTime = instance.getVideoTime();
        // The music is looped only when it is shorter than the video. Otherwise it is used as is
        // and cut later by -t in audioVideoMerge.
        if (audioTime < videoTime) {
            // repeat the audio until it covers the whole video
            int audioNeedTimes = (int) (videoTime / audioTime + 1);
            // Builds the list file for ffmpeg's concat demuxer, with the audio repeated
            // audioNeedTimes times. -safe 0 lets that list name absolute paths.
            String fileName = FileUtil.getConcatFile(audioPath, audioNeedTimes);
            // Output is derived from the audio path, and -c copy keeps the same codec, so the
            // looped file stays in the original format.
            mAudioMergePath = FileUtil.getOutPath(audioPath);
            Logger.e("edit a—merge audio-times = " + audioNeedTimes + " concatFile-length = " + fileName.length() +
                    " audio-suffix = " + FileUtil.getSuffix(audioPath));
            String cmd = String.format(Locale.ENGLISH, "ffmpeg -y -f concat -safe 0 -i %s -c copy %s", fileName, mAudioMergePath);
            Logger.e("edit a—merge f-cmd = " + cmd);
            String[] command = cmd.split(" ");
            RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
                @Override
                public void onFinish() {
                    Logger.e("edit a—merge success = " + mAudioMergePath);
                    // The chain only continues after a successful concat. The looped file is then
                    // queued for deletion like other intermediates.
                    getVideoTrack(videoPath);
                    mMvpModel.setDeleteResources(mAudioMergePath);
                }

                @Override
                public void onProgress(int progress, long progressTime) {
                    Logger.e("edit a—merge progress = " + progress);
                }

                @Override
                public void onCancel() {
                    Logger.e("edit a—merge cancel");
                    if (isViewAttached()) {
                        mMvpView.cancelDialog();
                        FileUtil.deleteFile(mAudioMergePath);
                    }
                }

                @Override
                public void onError(String message) {
                    Logger.e("edit a—merge error = " + message);
                    if (isViewAttached()) {
                        mMvpView.cancelDialog();
                        mMvpView.editFailure(message);
                        FileUtil.deleteFile(mAudioMergePath);
                    }
                }
            });
        } else {
            mAudioMergePath = audioPath;
            getVideoTrack(videoPath);
        }
    }

    @Override
    public void videoConcat(List<String> videos) {
        if (videos.size() > 1) {
            // Writes the concat list holding every clip, in list order, which sets the order of
            // the joined video.
            final String fileName = FileUtil.getConcatFile(videos);
            final String video = FileUtil.getOutputPath(".mp4");
            String cmd = String.format(Locale.ENGLISH, "ffmpeg -y -f concat -safe 0 -i %s -c copy %s", fileName, video);
            Logger.e("edit v-merge f-cmd = " + cmd);
            String[] command = cmd.split(" ");
            RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
                @Override
                public void onFinish() {
                    Logger.e("edit v-merge success = " + video);
                    if (isViewAttached()) {
                        mMvpView.videoConcatSuccess(video);
                    }
                    mMvpModel.setDeleteResources(video);
                }

                @Override
                public void onProgress(int progress, long progressTime) {
                    Logger.e("edit v-merge progress = " + progress);
                }

                @Override
                public void onCancel() {
                    Logger.e("edit v-merge cancel");
                    if (isViewAttached()) {
                        mMvpView.cancelDialog();
                    }
                }

                @Override
                public void onError(String message) {
                    Logger.e("edit v-merge error = " + message);
                    if (isViewAttached()) {
                        mMvpView.cancelDialog();
                        mMvpView.editFailure(message);
                    }
                }
            });
        } else {
            if (isViewAttached()) {
                mMvpView.videoConcatSuccess(videos.get(0));
            }
        }
    }

    @Override
    public void getVideoTrack(final String videoPath) {
        boolean haveAudio = MediaInfoUtil.getInstance().isHaveAudio(videoPath);
        if (haveAudio) {
            final String outPath = FileUtil.getMP4OutPath();
            String cmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -vcodec copy -an %s", videoPath, outPath);
            Logger.e("edit a-remove f-cmd = " + cmd);
            String[] command = cmd.split(" ");
            RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
                @Override
                public void onFinish() {
                    Logger.e("edit a-remove success = " + outPath);
                    if (isViewAttached()) {
                        // The video-only file, not the original, is passed on, together with the
                        // audio chosen by audioConcat.
                        audioVideoMerge(outPath, mAudioMergePath);
                    }
                    mMvpModel.setDeleteResources(outPath);
                }

                @Override
                public void onProgress(int progress, long progressTime) {
                    Logger.e("edit a-remove progress = " + progress);
                }

                @Override
                public void onCancel() {
                    Logger.e("edit a-remove cancel");
                    if (isViewAttached()) {
                        mMvpView.cancelDialog();
                    }
                }

                @Override
                public void onError(String message) {
                    Logger.e("edit a-remove error = " + message);
                    if (isViewAttached()) {
                        mMvpView.cancelDialog();
                        mMvpView.editFailure(message);
                    }
                }
            });
        } else {
            audioVideoMerge(videoPath, mAudioMergePath);
        }
    }

    /**
     * Muxes the video-only file with the chosen music, both stream-copied, and stops the output at
     * the video's length.
     */
    private void audioVideoMerge(String videoPath, String audioPath) {
        final String outPath = FileUtil.getMP4OutPath();
        MediaInfoUtil instance = MediaInfoUtil.getInstance();
        // The singleton still holds the path set in audioConcat, so this is the source video's
        // duration in milliseconds.
        long videoTime = instance.getVideoTime();
        float seconds = videoTime / 1000F;
        // Float.toString uses a dot in every locale. Example: 25000 becomes "25.0", so -t 25.0
        // cuts a looped 30 s track at 25 s.
        String time = String.valueOf(seconds);
        String cmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -i %s -vcodec copy -acodec copy -t %s %s", videoPath, audioPath, time, outPath);
        Logger.e("edit av-merge f-cmd = " + cmd);
        String[] command = cmd.split(" ");
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                Logger.e("edit av-merge success = " + outPath);
                if (isViewAttached()) {
                    mMvpView.mergeSuccess(outPath);
                }
                mMvpModel.setDeleteResources(outPath);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                Logger.e("edit av-merge progress = " + progress);
            }

            @Override
            public void onCancel() {
                Logger.e("edit av-merge cancel");
                if (isViewAttached()) {
                    mMvpView.cancelDialog();
                }
            }

            @Override
            public void onError(String message) {
                Logger.e("edit av-merge error = " + message);
                if (isViewAttached()) {
                    mMvpView.cancelDialog();
                    mMvpView.editFailure(message);
                }
            }
        });
    }

    @Override
    public void addTexture(String videoPath, String texturePath, int showTextureTag, int positionTag) {
        MediaInfoUtil instance = MediaInfoUtil.getInstance();
        instance.setVideoPath(videoPath);
        final String position = mMvpModel.getTexturePosition(positionTag);
        int startTime = 0;
        int endTime;
        // show_always covers 0 to the full duration. show_end covers the last 2 seconds. Any other
        // tag covers 0 to 2. Example: 10500 ms gives 10, so show_end yields between(t,8,10); a
        // video under 2 s gives a negative start.
        if (showTextureTag == R.id.show_always) {
            endTime = (int) (instance.getVideoTime() / 1000);
        } else if (showTextureTag == R.id.show_end) {
            startTime = (int) (instance.getVideoTime() / 1000 - 2);
            endTime = (int) (instance.getVideoTime() / 1000);
        } else {
            endTime = 2;
        }
        final String outputPath = FileUtil.getWorkOutPath();
        // The commas inside between() are escaped because a comma separates filters in ffmpeg
        // filtergraph syntax. The filter text has no spaces, so the split keeps it as one
        // argument.
        String cmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -i %s -filter_complex overlay=%s:enable=between(t\\,%d\\,%d) -preset " +
                "ultrafast %s", videoPath, texturePath, position, startTime, endTime, outputPath);
        Logger.e("edit watermark f-cmd = " + cmd);
        String[] command = cmd.split(" ");
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                Logger.e("edit watermark success = " + outputPath);
                if (isViewAttached()) {
                    // Progress is set to 100 before success is reported, whatever the last
                    // onProgress value was.
                    mMvpView.editProgress(100);
                    mMvpView.editSuccess(outputPath);
                }
                mMvpModel.setDeleteResources(outputPath);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                Logger.e("edit watermark progress = " + progress);
                if (isViewAttached()) {
                    mMvpView.editProgress(progress);
                }
            }

            @Override
            public void onCancel() {
                Logger.e("edit watermark cancel");
                // A cancelled overlay deletes its partial output directly instead of queueing it.
                FileUtil.deleteFile(outputPath);
            }

            @Override
            public void onError(String message) {
                Logger.e("edit watermark error = " + message);
                if (isViewAttached()) {
                    mMvpView.editFailure(message);
                    FileUtil.deleteFile(outputPath);
                }
            }
        });
    }

    @Override
    public void addText(String videoPath, String startTime, String text) {
        String srtPath = FileUtil.createSrtFile(startTime, text);
        final String outPath = FileUtil.getMP4OutPath();
        String cmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -vf subtitles=%s %s", videoPath, srtPath, outPath);
        Logger.e("edit text f-cmd = " + cmd);
        String[] command = cmd.split(" ");
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                Logger.e("edit text success = " + outPath);
                if (isViewAttached()) {
                    mMvpView.editProgress(100);
                    mMvpView.editSuccess(outPath);
                }
                mMvpModel.setDeleteResources(outPath);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                Logger.e("edit text progress = " + progress);
                if (isViewAttached()) {
                    mMvpView.editProgress(progress);
                }
            }

            @Override
            public void onCancel() {
                Logger.e("edit text cancel");
            }

            @Override
            public void onError(String message) {
                Logger.e("edit text error = " + message);
                if (isViewAttached()) {
                    mMvpView.editFailure(message);
                }
            }
        });
    }

    @Override
    public void getCropVideoThumb(String path) {
        // The model supplies the emitter logic, and each thumbnail it emits refreshes the view's
        // adapter. Errors are only logged, and the subscription is kept so cancelCropVideoThumb
        // can stop it.
        mCropVideoThumb = Observable.create(mMvpModel.getCropVideoThumb(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoThumb -> {
                    if (isViewAttached()) {
                        mMvpView.notifyAdapter(videoThumb);
                    }
                }, throwable -> Logger.e("edit crop-thumb error = " + throwable.getMessage()));
    }

    public void cancelCropVideoThumb() {
        destroyDisposed(mCropVideoThumb);
    }

    @Override
    public void addMusicList() {
        if (isViewAttached()) {
            // The second argument tells the view which list it gets: 0 edit functions, 1 music, 2
            // pictures, 3 text.
            mMvpView.addResourceList(mMvpModel.getMusicList(), 1);
        }
    }

    @Override
    public void addPicList() {
        if (isViewAttached()) {
            mMvpView.addResourceList(mMvpModel.getPicList(), 2);
        }
    }

    @Override
    public void addTextList() {
        if (isViewAttached()) {
            mMvpView.addResourceList(mMvpModel.getTextList(), 3);
        }
    }

    @Override
    public void getPicPath(int position) {
        // Resolves the path of the picture at position in the model's name list on the io
        // scheduler. Errors are swallowed with no log and no view call.
        Observable.create(mMvpModel.getResourcePath(mMvpModel.getPicNames(), position))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        if (isViewAttached()) {
                            mMvpView.showPic(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void addKeyFrame(String noKeyVideo) {
        final String outPath = FileUtil.getOutPath(noKeyVideo);
        String cmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -g 25 -preset superfast %s", noKeyVideo, outPath);
        Logger.e("edit add-frame f-cmd = " + cmd);
        String[] command = cmd.split(" ");
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                Logger.e("edit add-frame success = " + outPath);
                if (isViewAttached()) {
                    mMvpView.addKeyFrameSuccess(outPath);
                }
                mMvpModel.setDeleteResources(outPath);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                Logger.e("edit add-frame progress = " + progress);
            }

            @Override
            public void onCancel() {
                Logger.e("edit add-frame cancel");
            }

            @Override
            public void onError(String message) {
                Logger.e("edit add-frame error = " + message);
                if (isViewAttached()) {
                    mMvpView.editFailure(message);
                }
            }
        });
    }

    @Override
    public void addEditFunctionList() {
        if (isViewAttached()) {
            mMvpView.addResourceList(mMvpModel.getEditFunctionList(), 0);
        }
    }

    @Override
    public void getVideoAllTime(List<String> videos, int position, int time, boolean init) {
        // BUFFER keeps every total the model emits, however slowly the main thread consumes them.
        // The init flag is passed to the view unchanged.
        Flowable.create(mMvpModel.getVideoAllTime(videos, position, time), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        Logger.e("edit video-all-time = " + integer);
                        if (isViewAttached()) {
                            mMvpView.getVideoAllTime(integer, init);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger.e("edit video-all-time error = " + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.e("edit video-all-time complete");
                    }
                });
    }

    @Override
    public void workVideoCopy(String videoPath) {
        // The target path is fixed before the copy so it can be deleted if the model reports false
        // or fails.
        final String outPath = FileUtil.getMP4OutPath();
        mMvpModel.workVideoCopy(videoPath, outPath).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean value) {
                        if (isViewAttached()) {
                            if (value) {
                                mMvpView.videoCopySuccess(outPath);
                            } else {
                                mMvpView.cancelDialog();
                                FileUtil.deleteFile(outPath);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            mMvpView.cancelDialog();
                            FileUtil.deleteFile(outPath);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void workAllVideoEdit(List<String> videoPaths, String musicPath, float videoCropScale, float
            musicCropScale, boolean hasTexture, String texturePath, int textureIndex, int textureShowTag, VideoEditInfo
                                         videoEditInfo) {
        // Progress is reset to 0 first, so the bar starts empty even if an earlier export left it
        // elsewhere.
        if (isViewAttached()) {
            mMvpView.editProgress(0);
        }
        mFinishEditVideoPath = FileUtil.getWorkOutPath();
        String texturePosition = "";
        int textureTag = 0;
        // The show tag is turned into a code for the model: 1 always, 2 at the end, 0 otherwise.
        // Without a texture the code stays 0 and the position stays empty.
        if (hasTexture) {
            texturePosition = mMvpModel.getTexturePosition(textureIndex);
            if (textureShowTag == R.id.show_always) {
                textureTag = 1;
            } else if (textureShowTag == R.id.show_end) {
                textureTag = 2;
            }
        }
        // Stored so cancelVideoEdit can dispose it. workWatermark also checks it before reporting
        // success.
        mVideoEditDisposable = mMvpModel.workAllVideoEdit(mFinishEditVideoPath, videoPaths, musicPath, videoCropScale,
                musicCropScale, hasTexture, texturePath, texturePosition, textureTag, videoEditInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    Logger.e("edit-finish = " + data[0] + " data = " + data[1]);
                    if (isViewAttached()) {
                        // data[0]: "0" carries a progress value, "1" carries the finished file path
                        String type = data[0];
                        if ("0".equals(type)) {
                            int progress = Integer.parseInt(data[1]);
                            // Values above 100 are dropped, so the bar never overshoots.
                            if (progress <= 100) {
                                mMvpView.editProgress(progress);
                            }
                        } else if ("1".equals(type)) {
                            String path = data[1];
                            Logger.e("edit work success = " + path);
                            mMvpView.editProgress(100);
                            mMvpView.editSuccess(path);
                        }
                    }
                }, throwable -> {
                    Logger.e("edit work error = " + throwable.getMessage());
                    if (isViewAttached()) {
                        mMvpView.editFailure(throwable.getMessage());
                        // A failed export hands its output file to the model for deletion.
                        if (!TextUtils.isEmpty(mFinishEditVideoPath)) {
                            mMvpModel.setDeleteResources(mFinishEditVideoPath);
                        }
                    }
                });
    }

    /**
     * Overlays the texture on path using the same time window as addTexture, but measured on
     * path's own duration. Without a logo the overlay writes straight to previousPath as the final
     * result. With a logo it writes a temporary file that workLogoMerge then combines.
     */
    private void workWatermark(String previousPath, String path, String texturePath, int texturePositionTag,
                               int textureShowTag, String logoPath) {
        MediaInfoUtil util = MediaInfoUtil.getInstance();
        util.setVideoPath(path);
        long videoTime = util.getVideoTime();
        int startTime = 0;
        int endTime;
        if (textureShowTag == R.id.show_always) {
            endTime = (int) (videoTime / 1000);
        } else if (textureShowTag == R.id.show_end) {
            startTime = (int) (videoTime / 1000 - 2);
            endTime = (int) (videoTime / 1000);
        } else {
            endTime = 2;
        }
        String outputPath;
        if (TextUtils.isEmpty(logoPath)) {
            outputPath = previousPath;
        } else {
            outputPath = FileUtil.getOutputPath(".mp4");
            // The temporary overlay file is queued for deletion as soon as it is named.
            mMvpModel.setDeleteResources(outputPath);
        }
        final String currentPath = outputPath;
        final String position = mMvpModel.getTexturePosition(texturePositionTag);
        String cmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -i %s -filter_complex overlay=%s:enable=between(t\\,%d\\,%d) " +
                "-preset ultrafast %s", path, texturePath, position, startTime, endTime, outputPath);
        Logger.e("edit watermark f-cmd = " + cmd);
        String[] command = cmd.split(" ");
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                Logger.e("edit watermark success = " + currentPath);
                // Success is ignored once the export subscription has been disposed, for example
                // by cancelVideoEdit, so a late finish does not report a cancelled export.
                if (isViewAttached() && mVideoEditDisposable != null && !mVideoEditDisposable.isDisposed()) {
                    if (TextUtils.isEmpty(logoPath)) {
                        mMvpView.editProgress(100);
                        mMvpView.editSuccess(currentPath);
                    } else {
                        workLogoMerge(previousPath, currentPath, logoPath);
                    }
                }
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                Logger.e("edit watermark progress = " + progress);
                if (isViewAttached()) {
                    if (TextUtils.isEmpty(logoPath)) {
                        mMvpView.editProgress(progress);
                    } else {
                        // With a logo still to merge, progress stays below 99. workLogoMerge sets
                        // 99 when it finishes.
                        if (progress < 99) {
                            mMvpView.editProgress(progress);
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
                Logger.e("edit watermark cancel");
            }

            @Override
            public void onError(String message) {
                Logger.e("edit watermark error = " + message);
                if (isViewAttached()) {
                    mMvpView.editFailure(message);
                    if (!TextUtils.isEmpty(mFinishEditVideoPath)) {
                        mMvpModel.setDeleteResources(mFinishEditVideoPath);
                    }
                }
            }
        });
    }

    private void workLogoMerge(String videoPath, String addWatermarkPath, String logoPath) {
        // The model combines the pre-overlay video, the watermarked file and the logo, and emits
        // the final path.
        mLogoMergeDisposable = mMvpModel.workLogoMerge(videoPath, addWatermarkPath, logoPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    Logger.e("edit logo-merge success = " + value);
                    if (isViewAttached()) {
                        mMvpView.editProgress(99);
                        mMvpView.editSuccess(value);
                    }
                }, throwable -> {
                    Logger.e("edit logo-merge error = " + throwable.getMessage());
                    if (isViewAttached()) {
                        mMvpView.editFailure(throwable.getMessage());
                        if (!TextUtils.isEmpty(mFinishEditVideoPath)) {
                            mMvpModel.setDeleteResources(mFinishEditVideoPath);
                        }
                    }
                });
    }

    @Override
    public void cancelVideoEdit() {
        // The Rx subscription is disposed before ffmpeg is stopped. This way workWatermark's
        // finish check already sees it as disposed.
        destroyDisposed(mVideoEditDisposable);
        // exit() stops the ffmpeg run in progress. Disposing alone only detaches the observer.
        RxFFmpegInvoke.getInstance().exit();
        if (!TextUtils.isEmpty(mFinishEditVideoPath)) {
            mMvpModel.setDeleteResources(mFinishEditVideoPath);
        }
    }

    @Override
    public void imitateLoadingProgress(int timeScale) {
        // Fake progress that ticks every timeScale * 10 ms, so 100 ticks take timeScale seconds.
        // Example: timeScale 5 gives 50 ms ticks, and 100 × 50 ms = 5000 ms.
        mImitateDisposable = Observable.interval(0, timeScale * 10, TimeUnit.MILLISECONDS)
                .map(value -> Integer.valueOf(String.valueOf(value)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // Ticks 0 to 99 go to the view. The tick that reaches 100 disposes the ticker.
                    if (value <= 99) {
                        if (isViewAttached()) {
                            mMvpView.editProgress(value);
                        }
                    } else {
                        destroyImitateLoadingProgress();
                    }
                });
    }

    private void destroyImitateLoadingProgress() {
        destroyDisposed(mImitateDisposable);
    }

    /**
     * Disposes only a non-null subscription that is still live. The log line fires after a
     * disposal or when null is passed, but not for one that was already disposed.
     */
    private void destroyDisposed(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (disposable == null) {
            Logger.e("rx video edit had cancel subscribe");
        }
    }

    @Override
    public void workVideoSpeed(final String videoPath, float speed) {
        MediaInfoUtil instance = MediaInfoUtil.getInstance();
        final String outputPath = FileUtil.getOutputPath(".mp4");
        boolean haveAudio = instance.isHaveAudio(videoPath);
        // The PTS factor is 1/speed. Example: speed 2 gives 100 / 200 = 0.5, so "0.5*PTS" halves
        // timestamps and doubles speed; speed 0.5 gives 2.0*PTS.
        float setPtsCount = 100F / (speed * 100);
        String cmd;
        // A silent video only needs the video filter. Adding the audio filter would need an input
        // that is not there.
        if (!haveAudio) {
            cmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -filter:v setpts=%s -preset superfast %s", videoPath, setPtsCount + "*PTS", outputPath);
        } else {
            // atempo uses the same speed so the sound stays in sync. The -map arguments take the
            // filtered [v] and [a] streams, and the graph has no spaces, so splitting keeps it
            // whole.
            cmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -filter_complex [0:v]setpts=%s[v];[0:a]atempo=%s[a] -map [v] -map [a] -preset" +
                    " superfast %s", videoPath, setPtsCount + "*PTS", speed + "", outputPath);
        }
        Logger.e("edit speed f-cmd = " + cmd);
        String[] command = cmd.split(" ");
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                Logger.e("edit speed success = " + outputPath);
                if (isViewAttached()) {
                    mMvpView.videoSpeedSuccess(outputPath);
                }
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                Logger.e("edit speed progress = " + progress);
            }

            @Override
            public void onCancel() {
                Logger.e("edit speed cancel");
            }

            // On failure the dialog is dismissed but editFailure is not called.
            @Override
            public void onError(String message) {
                Logger.e("edit speed error = " + message);
                if (isViewAttached()) {
                    mMvpView.cancelDialog();
                }
            }
        });
    }

    @Override
    public void workVideoColorMixing(final String videoPath, float brightness, float contrast, float saturation, float hue, float
            gamma, float sharpen) {
        // Brightness, contrast, saturation, hue, gamma and sharpen all go to the model. Its
        // emitted path goes to the view, and a failure only dismisses the dialog.
        mMvpModel.workVideoColorMixing(videoPath, brightness, contrast, saturation, hue, gamma, sharpen).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSubscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        Logger.e("edit speed success = " + value);
                        if (isViewAttached()) {
                            mMvpView.videoColorMixingSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger.e("edit speed error = " + t.getMessage());
                        if (isViewAttached()) {
                            mMvpView.cancelDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.e("edit speed complete");
                    }
                });
    }

    public void controlWatermarkShow(int count, final int hideStartTime, final int hideTime) {
        // Emits 0, 1, 2 and so on once per second, and take(count) ends it after count ticks.
        // Example: count 10, hideStartTime 3, hideTime 6 shows the watermark at 3 s, hides it at 6
        // s, and hides it again on completion after tick 9.
        mWatermarkDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count)
                .map(aLong -> aLong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    Logger.e("edit control-image-gone count = " + count + " time = " + String.valueOf(value) + " startTime = " + hideStartTime);
                    // The Long tick is unboxed and compared with the int. If both values are
                    // equal, only the show branch runs.
                    if (value == hideStartTime) {
                        if (isViewAttached()) {
                            mMvpView.showWatermark();
                        }
                    } else if (value == hideTime) {
                        if (isViewAttached()) {
                            mMvpView.hideWatermark();
                        }
                    }
                }, e -> Logger.e("edit control-image-gone error = " + e.getMessage()), () -> {
                    Logger.e("edit control-image-gone complete");
                    if (isViewAttached()) {
                        mMvpView.hideWatermark();
                    }
                });
    }

    public void stopWatermarkInterval() {
        if (mWatermarkDisposable != null && !mWatermarkDisposable.isDisposed()) {
            mWatermarkDisposable.dispose();
            mWatermarkDisposable = null;
        }
    }

    @Override
    public void getVideoThumbBySecond(String videoPath) {
        // Thumbnails stream to the view one by one. The subscription is kept for
        // cancelVideoThumbBySecond.
        mVideoFrameDisposable = mMvpModel.getVideoThumbBySecond(videoPath).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (isViewAttached()) {
                        mMvpView.updateVideoSeparateData(bean);
                    }
                }, throwable -> Logger.e("edit separate-thumb error = " + throwable.getMessage()));
    }

    @Override
    public void workVideoSeparate(String videoPath, List<Integer> separateTimes) {
        // The model splits the video at separateTimes and emits the resulting paths as one list.
        mMvpModel.workVideoSeparate(videoPath, separateTimes).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> value) {
                        if (isViewAttached()) {
                            mMvpView.separateVideoSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger.e("edit video-separate error = " + t.getMessage());
                        if (isViewAttached()) {
                            mMvpView.cancelDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.e("edit video-separate complete");
                    }
                });
    }

    @Override
    public void playFromEnd(String path) {
        // The model's result path is sent to the view's player. Errors are only logged.
        mMvpModel.getPlayFromEndVideo(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        Logger.d("edit-reverse-video-success = " + value);
                        if (isViewAttached()) {
                            mMvpView.prepareToPlay(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("edit-reverse-video-error = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("edit-reverse-video-complete");
                    }
                });
    }

    public void getRotationVideo(String path) {
        // The model's result is only logged; the view is never notified.
        mMvpModel.getRotationVideo(path).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        Logger.d("edit-rotation-video-success = " + value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("edit-rotation-video-error = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("edit-rotation-video-complete");
                    }
                });
    }

    public void cancelVideoThumbBySecond() {
        if (mVideoFrameDisposable != null && !mVideoFrameDisposable.isDisposed()) {
            mVideoFrameDisposable.dispose();
            mVideoFrameDisposable = null;
        }
    }

    public void delayShowSeparate(final String videoPath, int second) {
        // Observable.timer emits once after second seconds, on RxJava's computation scheduler,
        // then the separate view is shown. The callback clears the field afterwards.
        mDelayShowDisposable = Observable.timer(second, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (isViewAttached()) {
                        mMvpView.showVideoSeparate(videoPath);
                    }
                    if (mDelayShowDisposable != null && !mDelayShowDisposable.isDisposed()) {
                        mDelayShowDisposable.dispose();
                        mDelayShowDisposable = null;
                    }
                });
    }

    public String getMusicName(final int position) {
        // Indexes the model's music name list directly, so a position outside it throws
        // IndexOutOfBoundsException.
        return mMvpModel.getMusicNames().get(position);
    }

    public void avMergeNoMusic(String videoPath) {
        // Strips the sound with video copy and reports through mergeSuccess, ending the music flow
        // with a silent video.
        final String outPath = FileUtil.getMP4OutPath();
        String cmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -vcodec copy -an %s", videoPath, outPath);
        Logger.e("edit a-remove f-cmd = " + cmd);
        String[] command = cmd.split(" ");
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                Logger.e("edit a-remove success = " + outPath);
                if (isViewAttached()) {
                    mMvpView.mergeSuccess(outPath);
                }
                mMvpModel.setDeleteResources(outPath);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                Logger.e("edit a-remove progress = " + progress);
            }

            @Override
            public void onCancel() {
                Logger.e("edit a-remove cancel");
            }

            @Override
            public void onError(String message) {
                Logger.e("edit a-remove error = " + message);
                if (isViewAttached()) {
                    mMvpView.editFailure(message);
                }
            }
        });
    }

    @Override
    public void workMuteFun(String videoPath) {
        // Runs the same audio-stripping command as avMergeNoMusic, but reports through controlMute
        // with true.
        final String outPath = FileUtil.getMP4OutPath();
        String cmd = String.format(Locale.ENGLISH, "ffmpeg -y -i %s -vcodec copy -an %s", videoPath, outPath);
        Logger.e("edit mute f-cmd = " + cmd);
        String[] command = cmd.split(" ");
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                Logger.e("edit mute success = " + outPath);
                if (isViewAttached()) {
                    mMvpView.controlMute(outPath, true);
                }
                mMvpModel.setDeleteResources(outPath);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                Logger.e("edit mute progress = " + progress);
            }

            @Override
            public void onCancel() {
                Logger.e("edit mute cancel");
            }

            @Override
            public void onError(String message) {
                Logger.e("edit mute error = " + message);
                if (isViewAttached()) {
                    mMvpView.editFailure(message);
                }
            }
        });
    }

    public void workEditVideo(List<String> originalVideos, int type) {
        // type is only passed through, so the view can tell which flow asked for this processing.
        mMvpModel.workEditVideo(originalVideos).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ArrayList<String>>() {
                    @Override
                    public void onNext(ArrayList<String> value) {
                        if (isViewAttached()) {
                            mMvpView.workEditVideoSuccess(value, type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("edit-init-add-video-error = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("edit-init-add-video-complete");
                    }
                });
    }

    public String getPicName(int startValue) {
        // Like getMusicName, this indexes the model's picture names directly.
        return mMvpModel.getPicNames().get(startValue);
    }

    public void saveDataFileToDb(String path) {
        // Each path the model emits is only logged; nothing reaches the view.
        Flowable.create(mMvpModel.getWorkPicFilePath(path), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        Logger.e("save data " + s);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger.e("save data error");
                    }

                    @Override
                    public void onComplete() {
                        Logger.e("save data complete");
                    }
                });
    }

    public void deleteSeparateFileData() {
        // Deletion runs on the io scheduler. The emitted result of deleteSpecifyFile is logged,
        // then the subscription disposes itself.
        mDeleteSeparateFileDisposable = Observable.create(emitter -> {
            emitter.onNext(FileUtil.deleteSpecifyFile(FileUtil.getSeparateDirectory()));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Logger.e("delete-separate-data = " + o);
                    if (mDeleteSeparateFileDisposable != null && !mDeleteSeparateFileDisposable.isDisposed()) {
                        mDeleteSeparateFileDisposable.dispose();
                        mDeleteSeparateFileDisposable = null;
                    }
                });
    }

    public void deleteEditFileData() {
        mDeleteFileDisposable = Observable.<String>create(emitter -> {
            // The model may already be gone, so the null check skips deletion. "success" is still
            // emitted either way.
            if (mMvpModel != null) {
                mMvpModel.deleteFile();
            }
            emitter.onNext("success");
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    Logger.e("delete data " + s);
                    if (mDeleteFileDisposable != null && !mDeleteFileDisposable.isDisposed()) {
                        mDeleteFileDisposable.dispose();
                        mDeleteFileDisposable = null;
                    }
                });
    }
}
