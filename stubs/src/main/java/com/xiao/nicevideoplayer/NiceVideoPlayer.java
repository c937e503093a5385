// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer), not served by any registry: a view that plays a video with Android's MediaPlayer under a controller view.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

/** Both player types (111, 222) play through android.media.MediaPlayer. */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final String TAG = "NiceVideoPlayer";
    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    /**
     * Only some of the library's states exist here. There is no PREPARED (2) and no buffering
     * state (5, 6), so a controller never receives them.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 7;

    private int mPlayerType = TYPE_IJK;
    private int mCurrentState = STATE_IDLE;
    private final FrameLayout mContainer;
    private TextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private NiceVideoPlayerController mController;
    private String mUrl;
    private Map<String, String> mHeaders;
    private boolean mLooping;
    private long mSkipToPosition;
    private boolean mStartWhenPrepared = true;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public int getPlayerType() {
        return mPlayerType;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void initBlackBackground() {
        mContainer.setBackgroundColor(Color.BLACK);
    }

    public void setController(NiceVideoPlayerController controller) {
        if (mController != null) {
            mContainer.removeView(mController);
        }
        mController = controller;
        mController.reset();
        mController.setNiceVideoPlayer(this);
        mContainer.addView(mController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mController.onPlayStateChanged(mCurrentState);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public boolean isPreparing() {
        return mCurrentState == STATE_PREPARING;
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    public void start() {
        if (mCurrentState != STATE_IDLE) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        mStartWhenPrepared = true;
        openMediaPlayer();
    }

    public void start(long position) {
        mSkipToPosition = position;
        start();
    }

    /**
     * Unlike the library, this also pauses a player that is still preparing, so the video stays
     * unstarted when preparation ends.
     */
    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (mCurrentState == STATE_PREPARING) {
            mStartWhenPrepared = false;
            setState(STATE_PAUSED);
        }
    }

    /**
     * Only a paused player restarts here; the library also reopens the media player after
     * completion or an error.
     */
    public void restart() {
        if (mCurrentState != STATE_PAUSED) {
            return;
        }
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else {
            mStartWhenPrepared = true;
            setState(STATE_PREPARING);
        }
    }

    private boolean mPrepared;

    private void openMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mPrepared = false;
        mMediaPlayer.setLooping(mLooping);
        mMediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mSkipToPosition > 0) {
                mp.seekTo((int) mSkipToPosition);
            }
            if (mStartWhenPrepared) {
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (!mLooping) {
                setState(STATE_COMPLETED);
            }
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "error " + what + "/" + extra + " playing " + mUrl);
            setState(STATE_ERROR);
            return true;
        });
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        mContainer.addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setState(STATE_PREPARING);
        // Preparation starts at once instead of waiting for the TextureView's surface as the
        // library does, and the surface is attached whenever it arrives.
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl == null ? "" : mUrl), mHeaders);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + mUrl, e);
            setState(STATE_ERROR);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void setState(int state) {
        mCurrentState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    /** Frees the MediaPlayer and its view; the source, controller and settings stay. */
    public void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTextureView != null) {
            mContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mPrepared = false;
        mCurrentState = STATE_IDLE;
    }

    public void release() {
        NiceVideoPlayerManager.instance().forget(this);
        releasePlayer();
        if (mController != null) {
            mController.reset();
        }
    }
}
