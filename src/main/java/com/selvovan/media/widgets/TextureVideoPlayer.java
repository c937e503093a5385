/*
 * Plays one video at a time into this view's SurfaceTexture, through a MediaPlayer that startPlay
 * builds anew on each call. The Surface and the player have separate lifecycles: whichever of
 * startPlay and onSurfaceTextureAvailable runs second attaches the Surface, so the two may come in
 * either order. mediaState goes from IDEL to START on prepare, between START and PAUSE through
 * pausePlay and continuePlay, and back to IDEL on completion, error or release. The public
 * controls check it before they touch the player.
 */
package com.selvovan.media.widgets;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.selvovan.media.annotation.MediaPlayState;

import java.io.IOException;

/**
 * A TextureView video player for a local file or an http url: startPlay prepares and plays,
 * pausePlay/continuePlay/setSeek drive it, getMediaState() tells idle, playing or paused
 * (MediaPlayState). The listener hears the start, the end, an error (with the path) and a release.
 */
public class TextureVideoPlayer extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private String mPlayUrl;
    /**
     * Stays IDEL during asynchronous preparation, so pause, seek and position calls do nothing
     * until the prepared callback runs.
     */
    private int mediaState = MediaPlayState.IDEL;
    private boolean mSeekable;
    private VideoStatusListener mStatusListener;

    public TextureVideoPlayer(Context context) {
        this(context, null);
    }

    public TextureVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoStatusListener(VideoStatusListener listener) {
        mStatusListener = listener;
    }

    public int getMediaState() {
        return mediaState;
    }

    public void setPlayUrl(String url) {
        mPlayUrl = url;
    }

    /**
     * Any earlier player is released first, so two quick calls leave only the second url's player;
     * playback begins in the prepared callback, not here.
     */
    public void startPlay(String url) {
        mPlayUrl = url;
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        mMediaPlayer.setOnPreparedListener(mp -> {
            // MediaPlayer reports -1 when it knows no duration, as for a live stream, which leaves
            // seeking off.
            mSeekable = mp.getDuration() > 0;
            mp.start();
            mediaState = MediaPlayState.START;
            if (mStatusListener != null) {
                mStatusListener.onStart(mp);
            }
        });
        // The player is kept, not released, but with state IDEL the controls ignore it until
        // startPlay runs again.
        mMediaPlayer.setOnCompletionListener(mp -> {
            mediaState = MediaPlayState.IDEL;
            if (mStatusListener != null) {
                mStatusListener.onComplete();
            }
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onPlayError();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onPlayError();
        }
    }

    private void onPlayError() {
        // Releasing before the listener is told lets onError call startPlay and get a fresh
        // player.
        releasePlayer();
        if (mStatusListener != null) {
            mStatusListener.onError(mPlayUrl);
        }
    }

    public void pausePlay() {
        if (mMediaPlayer != null && mediaState == MediaPlayState.START) {
            mMediaPlayer.pause();
            mediaState = MediaPlayState.PAUSE;
        }
    }

    public void continuePlay() {
        if (mMediaPlayer != null && mediaState == MediaPlayState.PAUSE) {
            mMediaPlayer.start();
            mediaState = MediaPlayState.START;
        }
    }

    public void stopPlay() {
        // Taken before the release so that release() is reported once; a second stopPlay finds no
        // player and stays silent.
        boolean playing = mMediaPlayer != null;
        releasePlayer();
        if (playing && mStatusListener != null) {
            mStatusListener.release();
        }
    }

    public boolean isShowSeekState() {
        return mSeekable;
    }

    public void setSeek(int position) {
        if (mMediaPlayer != null && mediaState != MediaPlayState.IDEL) {
            mMediaPlayer.seekTo(position);
        }
    }

    public int getCurrentPosition() {
        return mMediaPlayer != null && mediaState != MediaPlayState.IDEL ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void onDestroyVideo() {
        // Unlike stopPlay this never calls the listener, and it also frees the Surface, which the
        // next onSurfaceTextureAvailable creates again.
        releasePlayer();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mediaState = MediaPlayState.IDEL;
        mSeekable = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            // Covers the case where startPlay ran before the texture existed.
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            // Detached before the Surface is released so the player never renders into a released
            // Surface; returning true lets TextureView release the SurfaceTexture itself.
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public interface VideoStatusListener {
        void onStart(MediaPlayer mediaPlayer);

        void onComplete();

        void onError(String path);

        void release();
    }
}
