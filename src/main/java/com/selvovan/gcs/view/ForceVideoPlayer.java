/*
 * A view that plays a looping video from an AssetFileDescriptor onto a SurfaceView inflated from
 * its own layout. Loading needs both a surface and a descriptor: setVideoPath loads at once if the
 * surface exists, and otherwise surfaceCreated loads when the surface first appears. loadPath
 * prepares or reuses the MediaPlayer, sets the data source and prepares it asynchronously, and
 * onPrepared then starts playback. release stops and frees the player, so a later surfaceCreated
 * can load the video again.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.selvovan.gcs.R;

import java.io.IOException;

public class ForceVideoPlayer extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    private static final String TAG = "ForceVideoPlayer";
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    /**
     * Set true by surfaceCreated; surfaceDestroyed leaves it unchanged.
     */
    private boolean isHolderCreated = false;
    private AssetFileDescriptor afd;
    private boolean isZOrderOnTop = false;


    public ForceVideoPlayer(Context context) {
        this(context, null);
    }

    public ForceVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForceVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_player_layout, this, true);
        this.surfaceView = (SurfaceView) findViewById(R.id.mn_palyer_surfaceView);
        //Z-order用于控制SurfaceView
        surfaceView.setZOrderOnTop(true);
        initSurfaceView();
    }

    private void initSurfaceView() {
        SurfaceHolder holder = this.surfaceView.getHolder();
        // The screen stays on while this surface is shown.
        holder.setKeepScreenOn(true);
        holder.addCallback(this);
    }

    /**
     * If the surface already exists the video loads now; otherwise surfaceCreated loads it.
     * loadPath reads afd, so surfaceCreated loads only once afd has been set.
     */
    public void setVideoPath(AssetFileDescriptor afd) {
        this.afd = afd;
        if (isHolderCreated)
            loadPath();
    }

    /**
     * An existing player is stopped and reset to the idle state so a new data source can be set on
     * it. A new player gets the display, looping and all four listeners.
     */
    private void initMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setLooping(true);
        } else {
            mediaPlayer = new MediaPlayer();
            //音频流类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //把视频输出到SurfaceView上，就是用它来显示视频
            mediaPlayer.setDisplay(surfaceView.getHolder());
            //循环播放
            mediaPlayer.setLooping(true);
            //播放完成回调
            mediaPlayer.setOnCompletionListener(this);
            //设置异步加载视频后的回调
            mediaPlayer.setOnPreparedListener(this);
            //准备时出错回调
            mediaPlayer.setOnErrorListener(this);
            //缓冲区数据回调
            mediaPlayer.setOnBufferingUpdateListener(this);
        }

    }

    private void playVideo() {
        Log.e(TAG, "playVideo: " + isZOrderOnTop);
        if (!isZOrderOnTop) {
            Log.e(TAG, "playVideo: setZOrderOnTop false");
            // This runs only when isZOrderOnTop is false; it lowers the surface again once
            // playback starts, so sibling views can draw above the video.
            surfaceView.setZOrderOnTop(false);
        }
        mediaPlayer.start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer also call onCompletion after an error.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.e(TAG, "onPrepared: ");
        //视频准备完毕
        playVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(TAG, "surfaceCreated: ");
        isHolderCreated = true;
        // The null check stops a recreated surface from reloading while a player exists. Loading
        // happens only on the first creation or after release has nulled the player, and only once
        // a descriptor has been set.
        if (mediaPlayer == null && afd != null)
            loadPath();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Needs afd to be non-null. If setDataSource throws, the error is printed and prepareAsync is
     * skipped, so onPrepared never fires and nothing plays.
     */
    private void loadPath() {
        initMediaPlayer();
        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        //异步缓冲资源
        mediaPlayer.prepareAsync();
    }

    public void release() {
        surfaceView.setZOrderOnTop(false);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the player lets surfaceCreated load the video again if afd is still set.
            mediaPlayer = null;
        }
    }

    public void cancelZOrder() {
    }

    public boolean isHolderCreated() {
        return isHolderCreated;
    }
}
