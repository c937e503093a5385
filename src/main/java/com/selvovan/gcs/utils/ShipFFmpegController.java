/*
 * Receives playback callbacks from the FFmpeg player and forwards the few it acts on. A loaded
 * data source and connection status changes go to the under-water view listener as event codes 16
 * and 17. Render status 1 goes to both registered render listeners. Listeners are set after
 * construction, and an event is dropped when its listener is null. The remaining callbacks do
 * nothing beyond logging a connect timeout.
 */
package com.selvovan.gcs.utils;

import android.content.Context;
import android.util.Log;

import com.qualarel.ffmpeg.FFmpegError;
import com.qualarel.ffmpeg.FFmpegListener;
import com.qualarel.ffmpeg.FFmpegStreamInfo;
import com.qualarel.ffmpeg.NotPlayingException;
import com.selvovan.gcs.view.water.UnderWaterViewChangeListener;

public class ShipFFmpegController implements FFmpegListener {

    private static final String TAG = ShipFFmpegController.class.getSimpleName();

    private UnderWaterViewChangeListener mUnderWaterViewChangeListener;
    private OnFFRenderListener mRenderListener;
    private OnFFRenderListener onRenderSuccess;
    /**
     * Latch so that connection status 0 is forwarded only once; status 1 clears it, so the next 0
     * is reported again. Example: statuses 0, 0, 1, 0 give events 16, 17, 16.
     */
    private boolean isStopFFConnStatus = false;
    public boolean isRenderSuccess = false;

    public ShipFFmpegController(Context context) {
        mContext = context;
    }

    private Context mContext;

    public void setOnRenderSuccess(OnFFRenderListener onRenderSuccess) {
        this.onRenderSuccess = onRenderSuccess;
    }

    public void setUnderWaterViewChangeListener(UnderWaterViewChangeListener mUnderWaterViewChangeListener) {
        this.mUnderWaterViewChangeListener = mUnderWaterViewChangeListener;
    }

    @Override
    public void onFFDataSourceLoaded(FFmpegError error, FFmpegStreamInfo[] streamInfos) {
        // Uses the two-argument form of the listener call, unlike the three-argument form in
        // onFFConnStatus.
        if (error == null && mUnderWaterViewChangeListener != null) {
            // success
            mUnderWaterViewChangeListener.onUnderWaterViewChange(16, -1);
        }
    }

    @Override
    public void onFFConnStatus(int status) {
        switch (status) {
            case  0:
                if (!isStopFFConnStatus && mUnderWaterViewChangeListener != null){
                    mUnderWaterViewChangeListener.onUnderWaterViewChange(16, null, 0);
                    isStopFFConnStatus = true;
                }
                break;
            case  1:
                if (mUnderWaterViewChangeListener != null){
                    mUnderWaterViewChangeListener.onUnderWaterViewChange(17, null, 0);
                }
                // Cleared even when no view listener is set, so a later status 0 is forwarded once
                // a listener is present.
                isStopFFConnStatus = false;
                break;
            default:
                break;
        }
    }


    @Override
    public void onFrameUpdate(int frames) {

    }

    @Override
    public void onFFUpdateTime(long time, long duration, boolean finished) {

    }

    @Override
    public void onFFStop() {

    }

    @Override
    public void onFFPause(NotPlayingException e) {

    }

    @Override
    public void onFFResume(NotPlayingException e) {

    }

    @Override
    public void onFFSeeked(NotPlayingException e) {

    }

    @Override
    public void onFFRecordStatus(int recordStatus) {

    }

    @Override
    public void onConnectTimeout() {
        Log.e(TAG, "onConnectTimeout: ");
    }

    @Override
    public void onFFRenderStatus(int status) {
        // Only status 1 triggers the render callbacks. The listener from setRenderListener is
        // called before the one from setOnRenderSuccess, and either may be absent.
        if (status == 1) {
            if (mRenderListener != null) {
                mRenderListener.renderSuccess();
            }

            if (onRenderSuccess != null) {
                onRenderSuccess.renderSuccess();
            }
        }
    }

    public OnFFRenderListener getRenderListener() {
        return mRenderListener;
    }

    public void setRenderListener(OnFFRenderListener renderListener) {
        mRenderListener = renderListener;
    }

    public interface OnFFRenderListener {
        void renderSuccess();
    }

}
