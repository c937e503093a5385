/*
 * Stacks a preview image, a centered spinner and a bottom progress bar over a VideoPlayer, added
 * in that order so the later ones draw above the preview. Callers drive it: initViewDisplay resets
 * it, delayHideTitle hides the preview after a delay, and updatePlayTimeAndProgress must be called
 * again and again to move the bar.
 */
package com.selvovan.media.widgets.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

/**
 * The controls over a VideoPlayer: the preview picture until playback starts, a loading bar and a
 * progress bar that follows the player.
 */
public class VideoMediaController extends FrameLayout {
    /**
     * Milliseconds, as postDelayed in delayHideTitle expects.
     */
    private static final int HIDE_TITLE_DELAY = 3000;
    private final ImageView mPreview;
    private final ProgressBar mLoading;
    private final ProgressBar mProgress;
    private VideoPlayer mVideoPlayer;

    public VideoMediaController(Context context) {
        this(context, null);
    }

    public VideoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreview = new ImageView(context);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(mProgress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    public void initViewDisplay() {
        mPreview.setVisibility(VISIBLE);
        mLoading.setVisibility(GONE);
        mProgress.setProgress(0);
    }

    public void loadPreview(String path) {
        Glide.with(getContext()).load(path).into(mPreview);
    }

    public void showPlayFinishView() {
        mPreview.setVisibility(VISIBLE);
        mProgress.setProgress(mProgress.getMax());
    }

    public void setPbLoadingVisiable(int visibility) {
        mLoading.setVisibility(visibility);
    }

    public void delayHideTitle() {
        // Posted runnables are not cancelled, so a preview shown again within 3000 ms is still
        // hidden when this one fires.
        mPreview.postDelayed(() -> mPreview.setVisibility(GONE), HIDE_TITLE_DELAY);
    }

    /**
     * updatePlayTimeAndProgress writes positions unscaled, so this max must be in the same unit as
     * mPlayer.getCurrentPosition().
     */
    public void setDuration(int duration) {
        mProgress.setMax(duration);
    }

    public void updatePlayTimeAndProgress() {
        // Does nothing until setVideoPlayer has run and that player's mPlayer exists.
        if (mVideoPlayer != null && mVideoPlayer.mPlayer != null) {
            mProgress.setProgress(mVideoPlayer.mPlayer.getCurrentPosition());
        }
    }
}
