/*
 * A caller builds one recorder with a projection and an output path, calls start() and later
 * quit(). run() then prepares the encoder, opens the muxer, points a virtual display at the
 * encoder's input surface and drains encoded output until quit is set. The quit flag is the only
 * state shared between threads, and everything else is touched only by the recording thread.
 * Whether recording ends normally or by an exception, release() frees the codec, display, surface
 * and projection and closes the file. Being a Thread, each instance records once.
 */
package cn.selvovan.flightlog;

import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.selvovan.base.utils.LogUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records the screen to an MP4 file on its own thread: the projection draws into a virtual
 * display whose surface feeds an H.264 encoder, and the encoded frames go to a muxer.
 */
public class ScreenRecorderManager extends Thread {

    private static final String TAG = "ScreenRecorderManager";
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 30;
    private static final int I_FRAME_INTERVAL = 10;
    /**
     * Dequeue timeout in microseconds (10 ms), which also bounds how long quit() can go unnoticed.
     */
    private static final int TIMEOUT_US = 10000;

    private final int mWidth;
    private final int mHeight;
    private final int mDpi;
    private final String mDstPath;
    private final MediaProjection mMediaProjection;
    /**
     * Atomic because quit() is called from another thread while run() polls it.
     */
    private final AtomicBoolean mQuit = new AtomicBoolean(false);
    /**
     * Reused for every dequeued buffer, so encodeToVideoTrack reads the values the last dequeue
     * filled in.
     */
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    private MediaCodec mEncoder;
    private Surface mSurface;
    private MediaMuxer mMuxer;
    private VirtualDisplay mVirtualDisplay;
    /**
     * The muxer takes samples only after start(), which needs the track, which needs the encoder's
     * output format; this flag records that those steps are done.
     */
    private boolean mMuxerStarted = false;
    private int mVideoTrackIndex = -1;

    /**
     * @param metrics size and density to record at; null records at the screen's own.
     */
    public ScreenRecorderManager(DisplayMetrics metrics, MediaProjection mp, String dstPath) {
        super(TAG);
        DisplayMetrics m = metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
        // The encoder wants even sizes.
        mWidth = m.widthPixels & ~1;
        // Clearing the lowest bit rounds down, so a width of 1081 becomes 1080 and 2340 stays
        // 2340.
        mHeight = m.heightPixels & ~1;
        mDpi = m.densityDpi;
        mMediaProjection = mp;
        mDstPath = dstPath;
    }

    /**
     * Stops the recording; the thread finishes the file and releases everything.
     */
    public final void quit() {
        mQuit.set(true);
    }

    public String getSavedPath() {
        return mDstPath;
    }

    @Override
    public void run() {
        try {
            // The encoder has to exist before the virtual display, because its input surface is
            // the display's target.
            prepareEncoder();
            mMuxer = new MediaMuxer(mDstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // A null projection throws here; the exception is logged and release() still runs.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG + "-display", mWidth, mHeight, mDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mSurface, null, null);
            LogUtils.d(TAG, "created virtual display: " + mVirtualDisplay);
            recordVirtualDisplay();
        } catch (Exception e) {
            LogUtils.e(TAG, "recording failed: " + e);
        } finally {
            release();
        }
    }

    private void prepareEncoder() throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // The bit rate is four bits per pixel per second, so 1080 x 2340 gives 10,108,800 bps.
        format.setInteger(MediaFormat.KEY_BIT_RATE, mWidth * mHeight * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // A key frame every 10 seconds.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mSurface = mEncoder.createInputSurface();
        mEncoder.start();
    }

    private void recordVirtualDisplay() {
        // No end-of-stream is sent to the encoder; the loop stops when quit is set, and frames
        // still queued in the encoder at that moment are left out of the file.
        while (!mQuit.get()) {
            // INFO_TRY_AGAIN_LATER and the other negative codes match neither branch, so the loop
            // simply polls again.
            int index = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
            // The format-changed signal comes once, before the first encoded frame, and only then
            // can the track be added and the muxer started.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (!mMuxerStarted) {
                    mVideoTrackIndex = mMuxer.addTrack(mEncoder.getOutputFormat());
                    mMuxer.start();
                    mMuxerStarted = true;
                }
            } else if (index >= 0) {
                // Buffers that arrive before the muxer is started are released unwritten, and
                // every dequeued buffer is released so the encoder can reuse it.
                if (mMuxerStarted) {
                    encodeToVideoTrack(index);
                }
                mEncoder.releaseOutputBuffer(index, false);
            }
        }
    }

    private void encodeToVideoTrack(int index) {
        ByteBuffer encodedData = mEncoder.getOutputBuffer(index);
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // The codec config went to the muxer with the output format.
            mBufferInfo.size = 0;
        }
        // Position and limit select just this frame's bytes: offset 0 with size 5000 writes bytes
        // 0 to 4999.
        if (mBufferInfo.size != 0 && encodedData != null) {
            encodedData.position(mBufferInfo.offset);
            encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
            mMuxer.writeSampleData(mVideoTrackIndex, encodedData, mBufferInfo);
        }
    }

    /**
     * Every step checks for null, because run() may fail before any of these objects exist.
     */
    private void release() {
        if (mEncoder != null) {
            try {
                // stop() throws IllegalStateException on an encoder that never started, and
                // release() is needed in either case.
                mEncoder.stop();
            } catch (IllegalStateException ignored) {
            }
            mEncoder.release();
            mEncoder = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mMediaProjection != null) {
            // Stopping the projection ends the capture, and the same projection cannot record
            // again afterwards.
            mMediaProjection.stop();
        }
        if (mMuxer != null) {
            try {
                // A muxer that never started is not stopped, and any IllegalStateException from
                // stop is absorbed so release() still runs.
                if (mMuxerStarted) {
                    mMuxer.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            mMuxer.release();
            mMuxer = null;
        }
    }
}
