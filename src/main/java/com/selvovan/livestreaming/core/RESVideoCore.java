package com.selvovan.livestreaming.core;

import android.graphics.SurfaceTexture;

import com.selvovan.livestreaming.model.RESCoreParameters;
import com.selvovan.livestreaming.rtmp.RESFlvDataCollecter;
import com.selvovan.livestreaming.tools.LogTools;

/**
 * Video side of the live stream. This build has no offscreen GL renderer and H.264 encoder, so
 * it hands the player no texture of its own: the player then draws straight to the screen and
 * the live stream carries the audio track only.
 */
public class RESVideoCore {
    private final static String TAG = RESVideoCore.class.getSimpleName();
    private RESCoreParameters mParameters;
    private RESFlvDataCollecter mCollecter;
    private boolean mPlaying;

    public void prepare(RESCoreParameters parameters) {
        mParameters = parameters;
    }

    public void destroy() {
        mCollecter = null;
        mPlaying = false;
    }

    public SurfaceTexture getPlayerSurfaceTexture() {
        return null;
    }

    public boolean startPlay(SurfaceTexture surfaceTexture, int width, int height) {
        mPlaying = surfaceTexture != null;
        return mPlaying;
    }

    public boolean stopPlay(boolean clear) {
        mPlaying = false;
        return true;
    }

    public void updatePlayerTextureView(int width, int height) {
        LogTools.d(TAG, "updatePlayerTextureView: " + width + "x" + height);
    }

    public void startLiveStreaming(RESFlvDataCollecter collecter) {
        mCollecter = collecter;
    }

    public void stopLiveStreaming() {
        mCollecter = null;
    }
}
