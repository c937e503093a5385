package com.galvavio.edit.utils.mp4;

/**
 * Contract of the colour re-encoding: the finished file, or a failure, is announced on the main thread.
 */
public class VideoSurfaceProcessor {

    public interface WorkEncoderListener {
        void encoderSuccess();

        void encoderFailure();
    }
}
