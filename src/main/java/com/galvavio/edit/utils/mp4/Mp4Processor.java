/*
 * Call setOutputPath and setColorMixingData before startVideoEncoder, which runs encode on a new
 * thread; that thread holds the EGL context, decoder, encoder and muxer, and every GL call happens
 * on it. A second HandlerThread receives the SurfaceTexture frame callbacks and hands each one
 * over through mFrameLock and mFrameAvailable, which awaitFrame waits on. Video is decoded, drawn
 * and encoded frame by frame in one loop, and the audio track is copied as it stands only after
 * the video is done.
 */
package com.galvavio.edit.utils.mp4;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Re-encodes a video with the colour mixing applied: the decoder renders each frame to an OES
 * texture, which is copied to a 2D texture (FrameBufferTool) and drawn by ColorMixingGLFilter on
 * the encoder's input surface (EglHelper); the encoded video and the source's audio go to the
 * output file. encoderSuccess() comes on the main thread when the file is complete, encoderFailure()
 * when the encoding fails.
 */
public class Mp4Processor {
    /**
     * Every dequeue waits at most 10 ms (10,000 microseconds) for a buffer.
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * uTextureMatrix receives the SurfaceTexture transform, so texture coordinates are corrected
     * for each decoded frame.
     */
    private static final String OES_VERTEX = "attribute vec4 aVertexCo;\nattribute vec4 aTextureCo;\n"
            + "uniform mat4 uVertexMatrix;\nuniform mat4 uTextureMatrix;\nvarying vec2 vTextureCo;\n"
            + "void main() {\n  gl_Position = uVertexMatrix * aVertexCo;\n  vTextureCo = (uTextureMatrix * aTextureCo).xy;\n}\n";
    /**
     * External textures need this extension and a samplerExternalOES; a plain sampler2D cannot
     * read them.
     */
    private static final String OES_FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nvarying vec2 vTextureCo;\nuniform samplerExternalOES uTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(uTexture, vTextureCo);\n}\n";

    private final String mInputPath;
    private final VideoSurfaceProcessor.WorkEncoderListener mListener;
    private String mOutputPath;
    /**
     * Colour settings in setter order: brightness, contrast, saturation, colour temperature,
     * vignette, sharpness; encode passes them to ColorMixingGLFilter once, before the first frame.
     */
    private final float[] mColorMixing = new float[6];
    /**
     * Guards mFrameAvailable, which the frame thread's callback sets and awaitFrame reads and
     * clears on the encode thread.
     */
    private final Object mFrameLock = new Object();
    private boolean mFrameAvailable;

    public Mp4Processor(String inputPath, VideoSurfaceProcessor.WorkEncoderListener listener) {
        mInputPath = inputPath;
        mListener = listener;
    }

    public void setOutputPath(String outputPath) {
        mOutputPath = outputPath;
    }

    public void setColorMixingData(float brightness, float contrast, float saturation, float colorTem, float vignette, float sharpness) {
        mColorMixing[0] = brightness;
        mColorMixing[1] = contrast;
        mColorMixing[2] = saturation;
        mColorMixing[3] = colorTem;
        mColorMixing[4] = vignette;
        mColorMixing[5] = sharpness;
    }

    /**
     * The outcome is posted to the main looper, so the listener runs on the UI thread whether
     * encode returns or ends with an IOException or RuntimeException.
     */
    public void startVideoEncoder() {
        new Thread(() -> {
            try {
                encode();
                new Handler(Looper.getMainLooper()).post(mListener::encoderSuccess);
            } catch (IOException | RuntimeException e) {
                Logger.e("edit colour encode failed " + e);
                new Handler(Looper.getMainLooper()).post(mListener::encoderFailure);
            }
        }, "mp4-processor").start();
    }

    /**
     * Answers the first track whose MIME type starts with prefix, or -1 when none does.
     */
    private static int findTrack(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    /** An OES-to-2D copy: the decoder's frames come as an external texture. */
    private static class OesFilter extends BaseGLFilter {
        OesFilter() {
            super(OES_VERTEX, OES_FRAGMENT);
        }

        /**
         * Binds the texture as an external OES texture on unit 0 rather than as a 2D texture.
         */
        @Override
        protected void onBindTexture(int textureId) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glUniform1i(mGLTexture, 0);
        }
    }

    /**
     * Every resource starts as null, so the finally block releases only what was created before a
     * failure.
     */
    private void encode() throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec encoder = null;
        Surface encoderSurface = null;
        EglHelper egl = null;
        HandlerThread frameThread = null;
        SurfaceTexture surfaceTexture = null;
        Surface decoderSurface = null;
        MediaCodec decoder = null;
        MediaMuxer muxer = null;
        try {
        extractor.setDataSource(mInputPath);
        int videoTrack = findTrack(extractor, "video/");
        int audioTrack = findTrack(extractor, "audio/");
        if (videoTrack < 0) {
            throw new IOException("no video track in " + mInputPath);
        }
        MediaFormat videoFormat = extractor.getTrackFormat(videoTrack);
        int width = videoFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = videoFormat.getInteger(MediaFormat.KEY_HEIGHT);
        // Only the video track is selected here; the audio samples are read later through a second
        // extractor in copyAudio.
        extractor.selectTrack(videoTrack);

        MediaFormat encodeFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        encodeFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Bit rate is width*height*5 bits per second, so 1280x720 gives 4,608,000.
        encodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 5);
        encodeFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // A key frame every second; 30 fps is the nominal rate, while frame timing comes from the
        // presentation times set below.
        encodeFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(encodeFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface must be made after configure and before start.
        encoderSurface = encoder.createInputSurface();
        encoder.start();

        egl = new EglHelper();
        // A failure throws, so the finally block frees the encoder and extractor already made.
        if (!egl.createGLESWithSurface(encoderSurface)) {
            throw new IOException("no EGL surface for the encoder");
        }
        int[] oesTexture = new int[1];
        GLES20.glGenTextures(1, oesTexture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        frameThread = new HandlerThread("mp4-frames");
        frameThread.start();
        surfaceTexture = new SurfaceTexture(oesTexture[0]);
        // The callback runs on frameThread's looper, not on this thread, which has no looper and
        // blocks in awaitFrame while waiting.
        surfaceTexture.setOnFrameAvailableListener(st -> {
            synchronized (mFrameLock) {
                mFrameAvailable = true;
                mFrameLock.notifyAll();
            }
        }, new Handler(frameThread.getLooper()));
        decoderSurface = new Surface(surfaceTexture);
        decoder = MediaCodec.createDecoderByType(videoFormat.getString(MediaFormat.KEY_MIME));
        // Decoded frames go to decoderSurface and so into the OES texture, rather than into output
        // buffers.
        decoder.configure(videoFormat, decoderSurface, null, 0);
        decoder.start();

        OesFilter oesFilter = new OesFilter();
        oesFilter.create();
        oesFilter.sizeChanged(width, height);
        ColorMixingGLFilter colorFilter = new ColorMixingGLFilter();
        colorFilter.create();
        colorFilter.sizeChanged(width, height);
        colorFilter.setBrightness(mColorMixing[0]);
        colorFilter.setContrast(mColorMixing[1]);
        colorFilter.setSaturation(mColorMixing[2]);
        colorFilter.setColorTem(mColorMixing[3]);
        colorFilter.setVignette(mColorMixing[4]);
        colorFilter.setSharpness(mColorMixing[5]);
        FrameBufferTool frameBuffer = new FrameBufferTool();

        muxer = new MediaMuxer(mOutputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // The source's rotation is kept as a hint in the output instead of rotating the pixels.
        if (videoFormat.containsKey("rotation-degrees")) {
            muxer.setOrientationHint(videoFormat.getInteger("rotation-degrees"));
        }
        // Track indices stay -1 until the encoder reports its output format and the muxer starts.
        int muxVideo = -1;
        int muxAudio = -1;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean decodeDone = false;
        boolean encodeDone = false;
        // Each pass feeds one sample to the decoder, drains one decoded frame and drains one
        // encoded buffer, until the encoder reports end of stream.
        while (!encodeDone) {
            if (!inputDone) {
                int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    ByteBuffer buffer = CodecUtil.getInputBuffer(decoder, in);
                    int size = extractor.readSampleData(buffer, 0);
                    // A negative size means the extractor has no samples left, so an empty buffer
                    // marked end of stream is queued.
                    if (size < 0) {
                        decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            if (!decodeDone) {
                int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out >= 0) {
                    // Empty buffers, such as a bare end-of-stream one, are released without
                    // rendering; releasing with render true sends the frame to the SurfaceTexture.
                    boolean render = info.size > 0;
                    long presentationUs = info.presentationTimeUs;
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        decodeDone = true;
                    }
                    decoder.releaseOutputBuffer(out, render);
                    // Waits up to 2.5 s for the frame to reach the texture; on a timeout the frame
                    // is dropped and the loop goes on.
                    if (render && awaitFrame()) {
                        surfaceTexture.updateTexImage();
                        surfaceTexture.getTransformMatrix(oesFilter.getTextureMatrix());
                        // Two passes: the OES frame is copied into the off-screen 2D texture, then
                        // the colour filter draws that texture to the encoder surface.
                        frameBuffer.bindFrameBuffer(width, height);
                        GLES20.glViewport(0, 0, width, height);
                        oesFilter.draw(oesTexture[0]);
                        frameBuffer.unBindFrameBuffer();
                        colorFilter.draw(frameBuffer.getCacheTextureId());
                        EGLSurface surface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
                        // EGL takes nanoseconds, so a frame at 33,333 us gets 33,333,000 ns.
                        egl.setPresentationTime(surface, presentationUs * 1000);
                        egl.swapBuffers(surface);
                    }
                    // Signalled after the last frame is drawn, so the encoder ends its output with
                    // an end-of-stream buffer.
                    if (decodeDone) {
                        encoder.signalEndOfInputStream();
                    }
                }
            }
            // Before decoding ends the encoder is polled without waiting; afterwards each pass
            // waits up to TIMEOUT_US for the remaining output.
            int encoded = encoder.dequeueOutputBuffer(info, decodeDone ? TIMEOUT_US : 0);
            if (encoded == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Both tracks are added here because MediaMuxer accepts no new tracks after start.
                muxVideo = muxer.addTrack(encoder.getOutputFormat());
                if (audioTrack >= 0) {
                    muxAudio = muxer.addTrack(extractor.getTrackFormat(audioTrack));
                }
                muxer.start();
            } else if (encoded >= 0) {
                ByteBuffer data = CodecUtil.getOutputBuffer(encoder, encoded);
                // Codec config buffers are skipped since the format passed to addTrack already
                // carries that data, and nothing is written before the muxer has started.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && muxVideo >= 0) {
                    muxer.writeSampleData(muxVideo, data, info);
                }
                encoder.releaseOutputBuffer(encoded, false);
                encodeDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            }
        }
        // Audio goes in only after all video samples have been written.
        if (muxAudio >= 0) {
            copyAudio(audioTrack, muxer, muxAudio);
        }
        // stop finishes the file; it runs only when the loop ends normally, so after a failure the
        // finally block only releases.
        muxer.stop();
        oesFilter.destroy();
        colorFilter.destroy();
        decoder.stop();
        encoder.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            if (decoder != null) {
                decoder.release();
            }
            if (decoderSurface != null) {
                decoderSurface.release();
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            if (frameThread != null) {
                frameThread.quitSafely();
            }
            if (egl != null) {
                releaseEgl();
            }
            if (encoder != null) {
                encoder.release();
            }
            if (encoderSurface != null) {
                encoderSurface.release();
            }
            extractor.release();
        }
    }

    /**
     * Tears down whatever EGL display, draw surface and context are current on this thread; with
     * no current display it does nothing.
     */
    private static void releaseEgl() {
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        if (EGL14.EGL_NO_DISPLAY.equals(display)) {
            return;
        }
        EGLSurface surface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLContext context = EGL14.eglGetCurrentContext();
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglReleaseThread();
    }

    /**
     * Waits in 100 ms slices for up to 2500 ms, then clears the flag so the next frame needs a new
     * callback; an interrupt restores the thread's flag and answers false.
     */
    private boolean awaitFrame() {
        synchronized (mFrameLock) {
            long end = System.currentTimeMillis() + 2500;
            while (!mFrameAvailable && System.currentTimeMillis() < end) {
                try {
                    mFrameLock.wait(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            boolean available = mFrameAvailable;
            mFrameAvailable = false;
            return available;
        }
    }

    private void copyAudio(int audioTrack, MediaMuxer muxer, int muxAudio) throws IOException {
        MediaExtractor audio = new MediaExtractor();
        try {
            audio.setDataSource(mInputPath);
            audio.selectTrack(audioTrack);
            // Each audio sample is read whole into this 512 KB buffer at offset 0.
            ByteBuffer buffer = ByteBuffer.allocate(512 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int size;
            while ((size = audio.readSampleData(buffer, 0)) >= 0) {
                // Timestamps and flags are copied unchanged from the source, so the audio keeps
                // its original timing.
                info.set(0, size, audio.getSampleTime(), audio.getSampleFlags());
                muxer.writeSampleData(muxAudio, buffer, info);
                audio.advance();
            }
        } finally {
            audio.release();
        }
    }
}
