// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer), not served by any registry: the view laid over the video, with a cover image shown until the video plays.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class NiceVideoPlayerController extends FrameLayout {
    protected NiceVideoPlayer mNiceVideoPlayer;
    private final ImageView mImage;

    public NiceVideoPlayerController(Context context) {
        super(context);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    /** The cover image (callers load it with Glide). */
    public ImageView imageView() {
        return mImage;
    }

    protected void onPlayStateChanged(int playState) {
        boolean showing = playState == NiceVideoPlayer.STATE_PLAYING || playState == NiceVideoPlayer.STATE_PAUSED;
        mImage.setVisibility(showing ? GONE : VISIBLE);
    }

    protected void reset() {
        mImage.setVisibility(VISIBLE);
    }

    /** Back on screen: show what fits the player's present state. */
    public void onActivityResume() {
        if (mNiceVideoPlayer != null) {
            onPlayStateChanged(mNiceVideoPlayer.getCurrentState());
        }
    }
}
