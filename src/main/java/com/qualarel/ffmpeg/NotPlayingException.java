package com.qualarel.ffmpeg;

/**
 * Raised when a pause, resume or seek finds nothing playing.
 */
public class NotPlayingException extends Exception {
}
