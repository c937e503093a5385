/*
 * Callbacks through which an FFmpeg-based player reports source loading, connection and render
 * status, frame counts, playback time, stop, pause, resume, seek, recording and connection
 * timeout.
 */
package com.qualarel.ffmpeg;

/**
 * Events of an FFmpeg-based player.
 */
public interface FFmpegListener {
    void onFFDataSourceLoaded(FFmpegError error, FFmpegStreamInfo[] streamInfos);

    void onFFConnStatus(int status);

    void onFrameUpdate(int frames);

    void onFFUpdateTime(long time, long duration, boolean finished);

    void onFFStop();

    void onFFPause(NotPlayingException e);

    void onFFResume(NotPlayingException e);

    void onFFSeeked(NotPlayingException e);

    void onFFRecordStatus(int recordStatus);

    void onConnectTimeout();

    void onFFRenderStatus(int status);
}
