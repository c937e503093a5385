package com.qualarel.ffmpeg;

/**
 * One stream of an FFmpeg data source.
 */
public class FFmpegStreamInfo {
}
