/*
 * A layout view that plays a preview video on a TextureView, with a controller view for the
 * thumbnail, loading and finish states. The caller passes a MediaLib through setPlayInfo. Playback
 * only begins once the TextureView's surface becomes available: the surface is wrapped and
 * asynchronous preparation starts on the shared player from MediaHelper. When preparation
 * finishes, playback starts and the controller gets the duration. When the surface is destroyed,
 * the shared player and the Surface are released.
 */
package com.selvovan.media.widgets.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.selvovan.localhttp.entity.MediaLib;
import com.selvovan.media.R;
import com.selvovan.media.utils.MediaHelper;

public class VideoPlayer extends LinearLayout implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private TextureView mPlayView;
	private Surface mSurface;
	public VideoMediaController mMediaController;
	public MediaPlayer mPlayer;
	private MediaLib mInfo;
	public boolean hasPlay;

	public VideoPlayer(Context context) {
		this(context, null);
	}

	public VideoPlayer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		View inflate = View.inflate(getContext(), R.layout.media_custom_video_play, this);
		mPlayView = (TextureView) inflate.findViewById(R.id.video_view);
		mMediaController = (VideoMediaController) inflate.findViewById(R.id.controller);
		// Starts with the texture view hidden until setVideoViewVisible shows it.
		initViewDisplay();

		mMediaController.setVideoPlayer(this);
		mPlayView.setSurfaceTextureListener(this);
	}


	public void initViewDisplay() {
		mPlayView.setVisibility(GONE);

		mMediaController.initViewDisplay();
	}

	public void setPlayInfo(MediaLib info) {
		this.mInfo = info;
		mMediaController.loadPreview(info.getThumbPath());
	}

	/**
	 * 播放
	 */
	private void startPlay(String videoPath) {
		try {
			mPlayer = MediaHelper.getInstance();
			// Resetting the shared player returns it to the idle state, so setDataSource is legal
			// even if it still holds an earlier source.
			mPlayer.reset();

			mPlayer.setDataSource(videoPath);
			mPlayer.setSurface(mSurface);
			mPlayer.setOnCompletionListener(this);
			mPlayer.setOnErrorListener(this);
			mPlayer.setOnPreparedListener(this);
			mPlayer.setScreenOnWhilePlaying(true);
			// Returns at once; playback is started later in onPrepared.
			mPlayer.prepareAsync();

		} catch (Exception e) {
			e.printStackTrace();
			// On any setup failure the loading indicator is hidden and the finish view is shown
			// instead.
			mMediaController.setPbLoadingVisiable(GONE);
			mMediaController.showPlayFinishView();
		}
	}

	public void setVideoViewVisible(int visibility) {
		mPlayView.setVisibility(visibility);
	}

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.w("media---onSurfaceTextureAvailable");
        mSurface = new Surface(surface);
        // Needs setPlayInfo to have run before the surface appears, since mInfo is dereferenced
        // here.
        startPlay(mInfo.getPreVideoPath());
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.w("media---onSurfaceTextureDestroyed");
        MediaHelper.release();
        mSurface.release();
        mSurface = null;

        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.w("media---onCompletion");
        mMediaController.showPlayFinishView();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.w("media---onPrepared");
        mMediaController.setPbLoadingVisiable(GONE);
        MediaHelper.play();
        hasPlay = true;
        mMediaController.delayHideTitle();
        mMediaController.setDuration(mPlayer.getDuration());
        mMediaController.updatePlayTimeAndProgress();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled, so MediaPlayer then calls onCompletion,
        // which shows the finish view.
        return false;
    }

}
