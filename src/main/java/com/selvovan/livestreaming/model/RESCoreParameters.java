/*
 * Plain holder of stream settings. Each field has a getter and a setter that stores the value
 * unchanged with no checks, and every field stays 0 until it is set. Callers fill it in before
 * passing it to the streaming parts, which read only the values they need, for example the sender
 * reading its queue length in prepare.
 */
package com.selvovan.livestreaming.model;

/**
 * Sizes and encoder settings of a live stream.
 */
public class RESCoreParameters {
    private int videoWidth;
    private int videoHeight;
    private int mediacodecVideoWidth;
    private int mediacodecVideoHeight;
    private int mediacodecAVCBitRate;
    private int mediacodecAVCFrameRate;
    private int mediacodecAVCIFrameInterval;
    /**
     * Read by RESRtmpSender.prepare as the cap on queued tags; a value below 1, including the
     * default 0, is raised to 1 there.
     */
    private int senderQueueLength;
    private int mediacodecAACBitRate;
    private int mediacodecAACSampleRate;
    private int mediacodecAACChannelCount;

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getMediacodecVideoWidth() {
        return mediacodecVideoWidth;
    }

    public void setMediacodecVideoWidth(int mediacodecVideoWidth) {
        this.mediacodecVideoWidth = mediacodecVideoWidth;
    }

    public int getMediacodecVideoHeight() {
        return mediacodecVideoHeight;
    }

    public void setMediacodecVideoHeight(int mediacodecVideoHeight) {
        this.mediacodecVideoHeight = mediacodecVideoHeight;
    }

    public int getMediacodecAVCBitRate() {
        return mediacodecAVCBitRate;
    }

    /**
     * Stores the value that getMediacodecAVCBitRate returns.
     */
    public void setMediacdoecAVCBitRate(int mediacodecAVCBitRate) {
        this.mediacodecAVCBitRate = mediacodecAVCBitRate;
    }

    public int getMediacodecAVCFrameRate() {
        return mediacodecAVCFrameRate;
    }

    public void setMediacodecAVCFrameRate(int mediacodecAVCFrameRate) {
        this.mediacodecAVCFrameRate = mediacodecAVCFrameRate;
    }

    public int getMediacodecAVCIFrameInterval() {
        return mediacodecAVCIFrameInterval;
    }

    public void setMediacodecAVCIFrameInterval(int mediacodecAVCIFrameInterval) {
        this.mediacodecAVCIFrameInterval = mediacodecAVCIFrameInterval;
    }

    public int getSenderQueueLength() {
        return senderQueueLength;
    }

    /**
     * Stored as given; the reader does the clamping.
     */
    public void setSenderQueueLength(int senderQueueLength) {
        this.senderQueueLength = senderQueueLength;
    }

    public int getMediacodecAACBitRate() {
        return mediacodecAACBitRate;
    }

    public void setMediacodecAACBitRate(int mediacodecAACBitRate) {
        this.mediacodecAACBitRate = mediacodecAACBitRate;
    }

    public int getMediacodecAACSampleRate() {
        return mediacodecAACSampleRate;
    }

    public void setMediacodecAACSampleRate(int mediacodecAACSampleRate) {
        this.mediacodecAACSampleRate = mediacodecAACSampleRate;
    }

    public int getMediacodecAACChannelCount() {
        return mediacodecAACChannelCount;
    }

    public void setMediacodecAACChannelCount(int mediacodecAACChannelCount) {
        this.mediacodecAACChannelCount = mediacodecAACChannelCount;
    }
}
