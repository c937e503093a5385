/*
 * Plays frames by posting nextFrame to a main-looper Handler. Each call shows the next drawable
 * resource and reposts itself mDuration ms later. Past the last frame, it either wraps to 0 and
 * reports a repeat, or stops and reports the end. justPlay and release both clear pending posts,
 * so at most one chain of nextFrame calls runs at a time.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays a sequence of images in an ImageView, one every {@code duration} ms, once or repeating.
 */
public class FrameAnimation {
    private final ImageView mImageView;
    private final int[] mFrames;
    private final int mDuration;
    private final boolean mRepeat;
    /**
     * Bound to the main looper, so setImageResource always runs on the UI thread, whichever thread
     * starts playback.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AnimationListener mListener;
    private boolean mRunning;
    /**
     * Index of the next frame to show, from 0 to mFrames.length; a value equal to the length means
     * the sequence has just ended.
     */
    private int mIndex;

    /** Starts playing at once. */
    public FrameAnimation(ImageView imageView, int[] frames, int duration, boolean repeat) {
        this(imageView.getContext(), imageView, frames, duration, repeat);
        // No listener can be set before this call, so onAnimationStart is not reported for this
        // first start.
        justPlay();
    }

    /** Only prepares; justPlay() starts it. */
    public FrameAnimation(Context context, ImageView imageView, int[] frames, int duration, boolean repeat) {
        mImageView = imageView;
        mFrames = frames;
        mDuration = duration;
        mRepeat = repeat;
    }

    public void setAnimationListener(AnimationListener listener) {
        mListener = listener;
    }

    /** Plays from the first frame. */
    public void justPlay() {
        if (mFrames == null || mFrames.length == 0) return;
        // Clears any earlier chain so a restart does not run two loops at once.
        mHandler.removeCallbacksAndMessages(null);
        mRunning = true;
        mIndex = 0;
        if (mListener != null) mListener.onAnimationStart();
        mHandler.post(this::nextFrame);
    }

    private void nextFrame() {
        if (!mRunning) return;
        // Example with 3 frames: frames 0, 1 and 2 are shown, then the fourth call sees index 3.
        // It either wraps and shows frame 0 again, or ends one duration after the last frame
        // appeared.
        if (mIndex >= mFrames.length) {
            if (mRepeat) {
                mIndex = 0;
                if (mListener != null) mListener.onAnimationRepeat();
            } else {
                mRunning = false;
                if (mListener != null) mListener.onAnimationEnd();
                return;
            }
        }
        mImageView.setImageResource(mFrames[mIndex++]);
        mHandler.postDelayed(this::nextFrame, mDuration);
    }

    public boolean isPlaying() {
        return mRunning;
    }

    /** Stops on the frame shown. */
    public void release() {
        mRunning = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}
