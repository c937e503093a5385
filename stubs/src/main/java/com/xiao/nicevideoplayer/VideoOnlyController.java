// Stand-in for NiceVideoPlayer's VideoOnlyController (com.xiao.nicevideoplayer), not served by any registry: a controller with only the cover image that reports the end of the video.
package com.xiao.nicevideoplayer;

import android.content.Context;

public class VideoOnlyController extends NiceVideoPlayerController {
    private OnVideoChangedListener mListener;

    public interface OnVideoChangedListener {
        void onCompletion();
    }

    public VideoOnlyController(Context context) {
        super(context);
    }

    public void setOnVideoChangedListener(OnVideoChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        if (playState == NiceVideoPlayer.STATE_COMPLETED && mListener != null) {
            mListener.onCompletion();
        }
    }
}
