package com.selvovan.media.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.selvovan.media.annotation.MediaPlayState;

/**
 * A plain video view: startPlay(path) plays a local file or url from the start; without a status
 * listener it loops it, with one it reports the start and the end. pausePlay/continuePlay/setSeek
 * drive the player, getMediaState() tells idle, playing or paused (MediaPlayState); stopPlay()
 * stops and releases the player.
 */
public class LVideoView extends VideoView {
    private int mediaState = MediaPlayState.IDEL;
    private VideoStatusListener statusListener;

    public LVideoView(Context context) {
        super(context);
    }

    public LVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startPlay(String videoUrl) {
        setOnPreparedListener(mediaPlayer -> {
            if (statusListener == null) {
                mediaPlayer.setLooping(true);
            } else {
                statusListener.onStart(mediaPlayer);
            }
        });
        setOnCompletionListener(mediaPlayer -> {
            mediaState = MediaPlayState.IDEL;
            if (statusListener != null) {
                statusListener.onComplete();
            }
        });
        setVideoPath(videoUrl);
        start();
        mediaState = MediaPlayState.START;
    }

    public void pausePlay() {
        pause();
        mediaState = MediaPlayState.PAUSE;
    }

    public void continuePlay() {
        start();
        mediaState = MediaPlayState.START;
    }

    public void setSeek(int position) {
        seekTo(position);
    }

    public int getMediaState() {
        return mediaState;
    }

    public void setVideoStatusListener(VideoStatusListener listener) {
        this.statusListener = listener;
    }

    public void stopPlay() {
        stopPlayback();
        mediaState = MediaPlayState.IDEL;
    }

    public interface VideoStatusListener {
        void onStart(MediaPlayer mediaPlayer);

        void onComplete();
    }
}
