package com.qualarel.ffmpeg;

/**
 * Error of an FFmpeg data source.
 */
public class FFmpegError {
}
