package com.selvovan.media.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A plain video view: startPlay(path) plays a local file or url from the start and loops it;
 * stopPlay() stops and releases the player.
 */
public class LVideoView extends VideoView {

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
        setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(true));
        setVideoPath(videoUrl);
        start();
    }

    public void stopPlay() {
        stopPlayback();
    }
}
