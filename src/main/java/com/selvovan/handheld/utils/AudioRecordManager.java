/*
 * Captures microphone audio as 16-bit mono PCM at 22050 Hz, optionally denoises it through a
 * native library, upsamples it to 44100 Hz by linear interpolation and encodes it to AAC with a
 * MediaCodec encoder. Live streaming and local recording share one capture session: each marks
 * itself open with startRecordFrom and stopRecordFrom, and capture stops only when neither is
 * open. A capture thread feeds encoder input buffers while an encode thread drains output. The
 * encode thread wraps frames in ADTS headers for CameraManager when recording is open and passes
 * raw frames to LiveStreaming when streaming is open. Shared AtomicBoolean flags coordinate
 * startup, shutdown, muting and the lifetime of the native denoiser.
 */
package com.selvovan.handheld.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.orhanobut.logger.Logger;
import com.selvovan.base.utils.LogConnectStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.gcs.manager.FirmWareUtils;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.opensource.JniPCMDenoiseNative;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioRecordManager {
    private static final String TAG = AudioRecordManager.class.getSimpleName();
    /**
     * The capture loop sizes its resampled buffer as exactly twice the captured sample count,
     * which matches only this 2:1 ratio to audioRecordSampleRate.
     */
    private final int mediaCodecSampleRate = 44100;
    private final int audioRecordSampleRate = 22050;
    private final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private final int channelCount = 1;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 32 * 1024 = 32768 bits per second, passed as KEY_BIT_RATE.
     */
    private final int bitRate = 32 * 1024;

    /**
     * At 22050 Hz, 882 bytes are 441 16-bit mono samples, which is 20 ms of audio per read.
     */
    private final int minBufferSize = 882;//882 字节
    /**
     * Passed as KEY_MAX_INPUT_SIZE; each queued input is 1764 bytes (882 resampled samples), so
     * this allows ten times one frame.
     */
    private final int maxBufferSize = 17640;

    /**
     * Becomes true only after the start thread has launched both worker threads, and false only
     * near the end of stopRecord; startRecord and startRecordFrom read it to avoid a second start.
     */
    public final AtomicBoolean isRecord = new AtomicBoolean(false);
    /**
     * Set by a compare-and-set in startRecord for the duration of the background start; stopRecord
     * polls it so it does not tear down a session that is still being built.
     */
    private final AtomicBoolean isStarting = new AtomicBoolean(false);

    public final static int FROM_LIVE_STREM = 1;
    public final static int FROM_RECORD = 2;

    private AudioRecord mAudioRecorder;
    private MediaCodec mAudioEncoder;

    private AudioRecordThread mRecordThread;
    private AudioEncodeThread mEncodeThread;

    /**
     * False while the capture loop may still call the native denoiser; the capture thread sets it
     * true when its loop exits, and stopRecord waits for that before deinitDeNoise.
     */
    private final AtomicBoolean isNoiseStop = new AtomicBoolean(true);

    /**
     * Gates the csd-0 header and raw AAC frames sent to LiveStreaming, and keeps a record stop
     * from ending capture.
     */
    private final AtomicBoolean isOpenStream = new AtomicBoolean(false);
    /**
     * Gates the ADTS frames sent to CameraManager, and keeps a stream stop from ending capture.
     */
    private final AtomicBoolean isOpenRecord = new AtomicBoolean(false);
    /**
     * When true, the capture loop zeroes the PCM queued to the encoder, and the flag is also
     * passed with each streamed frame; the volume callback still reports the captured level.
     */
    private final AtomicBoolean isLiveStreamAudioMute = new AtomicBoolean(false);

    public AudioRecordManager() {
    }
    public static AudioRecordManager getInstance() {
        return AudioRecordManager.LazyHolder.mInstance;
    }
    /**
     * The JVM initialises this holder, and so creates the shared instance, on the first
     * getInstance call.
     */
    private static class LazyHolder {
        private static AudioRecordManager mInstance = new AudioRecordManager();
    }

    private VolumeListener volumeListener;

    /**
     * 设置音量监听
     */
    public void setVolumeListener(VolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    /**
     * 开启录音，触发时机：1、开启直播；2、开启录制；
     * 录音已在运行时不再重复开启，只更新对应的标记位。
     */
    public void startRecordFrom(int from) {
        LogUtils.d(TAG, "startRecordFrom: from = " + from);
        // Each branch starts capture only if none is running, then marks its consumer open
        // regardless. While a start is still in flight isRecord is false, so a second call reaches
        // startRecord, whose isStarting guard absorbs it.
        if(FROM_LIVE_STREM == from) {
            if(isRecord.get()) {
                LogUtils.d(TAG, "startRecordFrom: audio record is running, so no need start record again!!!");
            } else {
                startRecord();
            }
            isOpenStream.set(true);
        } else if(FROM_RECORD == from ) {
            if(isRecord.get()) {
                LogUtils.d(TAG, "startRecordFrom: live streaming audio is running, so no need start audio again!!!");
            } else {
                startRecord();
            }
            setOpenRecord(true);
        } else {
            LogUtils.d(TAG, "startRecordFrom: from type is not corrent!!!");
        }

    }

    /**
     * 关闭录音，触发时机：1、关闭直播；2、关闭录制；
     * 只有当直播和录制都关闭的时候，才停止录音。
     */
    public void stopRecordFrom(int from) {
        LogUtils.d(TAG, "stopRecordFrom: from = " + from);
        // Each branch stops capture only when the other consumer is not open, then clears its own
        // flag. Example: with streaming and recording both on, stopping the stream leaves capture
        // running and clears only isOpenStream; a later record stop then finds isOpenStream false
        // and calls stopRecord.
        if(FROM_LIVE_STREM == from) {
            if(getIsOpenRecord()) {  //如果开启了录制
                LogUtils.d(TAG, "stopRecordFrom: audio record is running!!! Does not stop audio record!");
            } else {
                stopRecord();
            }
            isOpenStream.set(false);
        } else if(FROM_RECORD == from) {
            if(isOpenStream.get()) {
                LogUtils.d(TAG, "stopRecordFrom: live streaming audio is running!!! Does not stop audio record!");
            } else {
                stopRecord();
            }
            setOpenRecord(false);
        } else {
            LogUtils.d(TAG, "stopRecordFrom: from type is not corrent!!!");
        }
    }

    public void setLiveStreamAudioMute(boolean isMute) {
        LogUtils.d(TAG, "setLiveStreamAudioMute: isMute = " + isMute);
        isLiveStreamAudioMute.set(isMute);
    }

    public boolean getLiveStreamAudioMute() {
        boolean isMute = isLiveStreamAudioMute.get();
        LogUtils.d(TAG, "getLiveStreamAudioMute: isMute = " + isMute);
        return isMute;
    }
    public void setOpenRecord(boolean isOpen) {
        isOpenRecord.set(isOpen);
    }
    public boolean getIsOpenRecord() {
        return isOpenRecord.get();
    }
    public void startRecord() {
        // compareAndSet lets only one caller through while a start is in progress; the finally
        // below clears the flag whether prepare succeeds, fails or throws.
        if(isRecord.get() || !isStarting.compareAndSet(false, true)) {//防止多次开启录制
            return;
        }
        // Resets the static frame counter that the encode thread uses to drop its first output and
        // to number sent frames; startLong is the base of the duration that stopRecord writes out.
        index=0;
        startLong=System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                // The denoiser is initialised before the capture thread exists. Clearing
                // isNoiseStop here makes a later stopRecord wait for the capture loop to finish
                // before deinitDeNoise.
                JniPCMDenoiseNative.initDeNoise();//降噪初始化
                isNoiseStop.set(false);
                boolean isPrepare = prepare();//初始化开启录音
                if(isPrepare) {

                    mRecordThread = new AudioRecordThread(mAudioRecorder, mAudioEncoder);
                    mEncodeThread = new AudioEncodeThread(mAudioEncoder);

                    // Both threads share one encoder: the capture thread queues input, and the
                    // encode thread starts the codec and drains output.
                    mRecordThread.start();
                    mEncodeThread.start();

                    LogUtils.d(TAG, "================== 111111111111");
                    isRecord.set(true);
                } else {
                    LogUtils.e(TAG, "startRecord: faile!!!");

                    // On failure, whatever prepare managed to create is released and nulled, and
                    // isRecord stays false, so the next startRecord begins from scratch.
                    if(mAudioRecorder != null) {
                        mAudioRecorder.release();
                        mAudioRecorder = null;
                    }

                    if(mAudioEncoder != null) {
                        mAudioEncoder.release();
                        mAudioEncoder = null;
                    }
                }
                } finally {
                    isStarting.set(false);
                }
            }
        }).start();
    }

    /**
     * Creates the AudioRecord and configures, but does not start, the AAC encoder. It returns
     * false if the recorder did not initialise or the encoder could not be created, leaving any
     * partly built objects in the fields for the caller to release.
     */
    private boolean prepare() {

        boolean isSuccess = true;

        // 以22050采样率录音，编码前重采样到44100
        int sampleInBufferSize = AudioRecord.getMinBufferSize(audioRecordSampleRate, channelConfig, audioFormat);
        // Five times the platform minimum for 22050 Hz mono 16-bit is requested as the recorder's
        // internal buffer size.
        int minBuffer = sampleInBufferSize * 5;
        mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                audioRecordSampleRate,
                channelConfig,
                audioFormat,
                minBuffer);


        if (mAudioRecorder.getState() !=  AudioRecord.STATE_INITIALIZED) {
            isSuccess = false;
            LogUtils.e(TAG, "prepare: create audio record fail!!!");
        } else {

            MediaFormat mediaFormat = new MediaFormat();
            mediaFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
            mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
                    MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // The encoder is given 44100 Hz rather than the capture rate because the capture loop
            // upsamples every block before queueing it.
            mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, mediaCodecSampleRate);//设置音频采样率
            mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxBufferSize);

            try {
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                mAudioEncoder = MediaCodec.createEncoderByType(mime);
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
                LogUtils.e(TAG, "prepare: create audio encoder fail!!!");
                return isSuccess;
            }

            // Configured without a surface or crypto; the encode thread starts the codec, not this
            // method.
            mAudioEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        }

        return isSuccess;
    }


    /**
     * Shutdown runs on its own thread in a fixed order. It waits for any start in progress, then
     * stops and joins the capture thread so no more input is queued. It then stops and joins the
     * encode thread so nothing still dequeues output, and releases the recorder and encoder.
     * Finally it waits for the capture loop to leave the denoiser and only then frees it.
     */
    public void stopRecord() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isStarting.get()) {
                        Thread.sleep(50);
                    }
                    mRecordThread.stopRecording();
                    mRecordThread.join();
                    mRecordThread = null;

                    mEncodeThread.stopEncording();
                    mEncodeThread.join();
                    mEncodeThread = null;

                    release();
                    //等待降噪处理结束后再释放降噪结构体
                    while (!isNoiseStop.get()) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    JniPCMDenoiseNative.deinitDeNoise();//降噪结构体：关闭
                    isNoiseStop.set(true);
                    isRecord.set(false);

                    long v = System.currentTimeMillis() - startLong;
                    v = v / 1000 / 60;
                    WriteTxtUtil.writeTxtToFile("本次录音时长 = " + v + "s");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Stops and releases the recorder, then the encoder; if stop throws, the finally or catch
     * still releases the object and nulls its field.
     */
    private void release() {
        try {
            try {
                if(mAudioRecorder != null) {
                    mAudioRecorder.stop();
                    mAudioRecorder.release();
                    mAudioRecorder = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(mAudioRecorder != null) {
                    mAudioRecorder.release();
                    mAudioRecorder = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            try {
                if(mAudioEncoder != null) {
                    mAudioEncoder.stop();
                    mAudioEncoder.release();
                    mAudioEncoder = null;
                }
            } catch (Exception e) {
                if(mAudioEncoder != null) {
                    mAudioEncoder.release();
                    mAudioEncoder = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isStartRecord() {
        return isRecord.get();
    }

    /**
     * Static count shared by both threads: zero means the next encoder output is discarded, and
     * afterwards it is the sequence number given to each frame sent to CameraManager.
     */
    public static int index=0;//记录音频帧数
    private long startLong;

    /**
     * Capture thread: it reads fixed 20 ms PCM blocks, optionally denoises them, then upsamples
     * and queues them into the encoder until stopRecording clears its flag.
     */
    public class AudioRecordThread extends Thread {
        private AudioRecord recorder;
        private MediaCodec encoder;
        private final AtomicBoolean isRecording = new AtomicBoolean(false);

        public AudioRecordThread(AudioRecord recorder, MediaCodec encoder) {
            this.recorder = recorder;
            this.encoder = encoder;
        }

        @Override
        public void run() {
            startRecording();
        }
        private void startRecording() {
            if(recorder == null) {
                LogUtils.e(TAG, "AudioRecordThread: startRecording, recorder is not avaliable!");
                return;
            }

            byte[] srcSampleBytes = new byte[minBufferSize];//882//byte存储的是原始数据（录制采样率22050）
            int srcSampleShortSize = minBufferSize/2;//441
            short[] srcSampleShorts = new short[srcSampleShortSize];//原始数据转成的short（录制采样率22050）

            int reSampleShortSize = srcSampleShortSize * channelCount * 2;//882//重采样后的short数据（编码采样率为录制采样率*2），channelCount为单声道

            short[] reSampleShorts = new short[reSampleShortSize];

            byte[] reSampleBytes = new byte[reSampleShortSize * 2];//1764//byte存储送入编码器的数据

            int resampleRatio = channelCount * 2;//2//原始采样率变为编码采样率的倍数

            recorder.startRecording();
            isRecording.set(true);
            LogUtils.d(TAG, "startRecording: start() resampleRatio = " + resampleRatio + "  srcSampleShortSize = " + srcSampleShortSize + "  reSampleShortSize = " + reSampleShortSize);
            int fps =0;
            while (isRecording.get()) {
                long timeClomestart=System.currentTimeMillis();
                // Cleared first so that a short read leaves zeros, not the previous block's tail,
                // in the unread part.
                Arrays.fill(srcSampleBytes, (byte) 0);
                // Blocking read that returns the byte count or a negative error code; below, the
                // result is used only as the volume divisor.
                int result = recorder.read(srcSampleBytes, 0, minBufferSize);
                LogUtils.d(TAG, "startRecording: audio record minBufferSize = " + minBufferSize + "  read size = " + result+"  采集等待时间: = "+(System.currentTimeMillis()- timeClomestart));

                // Skipped blocks reach neither the encoder nor the volume listener.
                if(fps<2){//跳过前2次读取
                    fps++;
                    continue;
                }

                try {
                    //降噪
                    byte[] noiseBuffer;
                    // The denoise switch is read from preferences on every block, so toggling it
                    // takes effect mid-session.
                    if(SharedPreferencesUtils.getInstance().getBoolean("AP03_RECORD_NOISE_SWITCH", false)) {
                        Long startTime4 = System.currentTimeMillis();
                        noiseBuffer = JniPCMDenoiseNative.mPCMDeNoise(srcSampleBytes);
                        LogUtils.d(TAG, "===============降噪时间: " + (System.currentTimeMillis() - startTime4));
                    } else {
                        noiseBuffer = srcSampleBytes;
                    }
                    Long startTime1 = System.currentTimeMillis();

                    // With denoising on, the converted samples, and therefore the volume below,
                    // come from the denoised buffer.
                    bytesToShort(noiseBuffer, srcSampleShorts);//byte转short

                    resammpleData(audioRecordSampleRate, mediaCodecSampleRate, srcSampleShorts, reSampleShorts, srcSampleShortSize, reSampleShortSize);
                    //short转byte
                    shortToByte(reSampleShorts, reSampleBytes);
                    LogUtils.d(TAG, "====111111==========byte转short/重采样/short转byte 总共耗时: =" + (System.currentTimeMillis() - startTime1));

                    Long startTime = System.currentTimeMillis();
                    // Waits at most 50 ms (50000 µs) for an input buffer; if none is free, this
                    // block is not encoded, but its volume is still computed.
                    int dequeueInputBuffersIndex = encoder.dequeueInputBuffer(50000);
                    LogUtils.d(TAG, "startRecording: dequeueInputBuffer index = " + dequeueInputBuffersIndex);
                    if (dequeueInputBuffersIndex >= 0) {
                        ByteBuffer inputBuffers = encoder.getInputBuffer(dequeueInputBuffersIndex);
                        inputBuffers.clear();
                        //静音时填入零
                        if(isLiveStreamAudioMute.get()) {
                            Arrays.fill(reSampleBytes, (byte) 0);
                        }
                        inputBuffers.put(reSampleBytes);
                        // Presentation time is system uptime in milliseconds scaled to
                        // microseconds.
                        encoder.queueInputBuffer(dequeueInputBuffersIndex, 0, reSampleBytes.length, SystemClock.uptimeMillis() * 1000, 0);
                    }

                    //计算音量
                    long v = 0;
                    // Volume is 10*log10 of the sum of squared source samples divided by the byte
                    // count read. Example: 441 samples of value 100 with result 882 give 4,410,000
                    // / 882 = 5000, which is about 37.0 dB.
                    for (int i = 0; i < srcSampleShortSize; i++) {
                        // Each product is at most 32768 squared, 2^30, so it fits in an int before
                        // being added to the long.
                        v += srcSampleShorts[i] * srcSampleShorts[i];
                    }
                    double volume = 10 * Math.log10((double) v / result);
                    Logger.d("volume 分贝值: " + volume);
                    //更新音量
                    if(volumeListener != null && !Double.isNaN(volume)) {
                        volumeListener.onVolumeChange(volume);
                    }


                    }catch(Exception e)
                    {
                            e.printStackTrace();
                    }
                long timeClome=System.currentTimeMillis()-timeClomestart;
                LogUtils.d(TAG, "录制耗时-毫秒=="+timeClome);
            }

            // Marks the denoiser free only after the loop has exited, which is the signal
            // stopRecord waits for.
            isNoiseStop.set(true);
        }




        // 字节bytes数组到短整型short转换数组
        private void bytesToShort(byte[] bytes, short[] outs) {
            if (bytes == null) {
                return;
            }
            // Reads outs.length little-endian shorts. The source must hold at least twice that
            // many bytes, or get throws BufferUnderflowException; the capture loop's catch absorbs
            // it and skips the block.
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(outs);
        }

        //  short转byte
        private void shortToByte(short[] shorts, byte[] outs) {
            if (shorts == null) {
                return;
            }
            // Writes every short little-endian into outs, which must hold at least twice as many
            // bytes (1764 for 882 shorts).
            ByteBuffer.wrap(outs).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(shorts);
        }

        // 线性插值重采样：录音采样率22050，编码采样率44100
        void resammpleData(int originalSampleRate, int upSampleRate,
                           short[] srcShorts, short[] outShorts,
                           int srcDataLength, int outDataLength) {

            // When the rates are equal, srcDataLength samples are copied unchanged and
            // outDataLength is not used.
            if(originalSampleRate == upSampleRate) {
                System.arraycopy(srcShorts, 0, outShorts, 0, srcDataLength);//原样输出
                return ;
            } else {
                // Each output i maps to source position i*orig/up and blends the two neighbouring
                // samples. From 22050 to 44100, i=3 gives 1.5, so pos is 1, off is 0.5 and the
                // output is the mean of src[1] and src[2]. The last output, i=881, gives 440.5,
                // where pos equals count (440), so pos1 is clamped to 440 and never passes the
                // source end.
                int count = srcDataLength - 1;
                for (int i = 0; i < outDataLength; i++) {
                    float srcPosition = (float) i * originalSampleRate / upSampleRate;
                    int pos = (int) srcPosition;
                    float off = srcPosition - pos;
                    int pos1 = ((pos == count) ? count : (pos + 1));
                    outShorts[i] = (short) (int) ((1.0F - off) * srcShorts[pos] + off * srcShorts[pos1]);
                }
            }
        }

        /**
         * Only clears the flag; the loop exits after its current read and encode step, so callers
         * join the thread to wait for that.
         */
        public void stopRecording() {
            isRecording.set(false);
        }
    }

    /**
     * Encode thread: it starts the shared codec and drains its output with a 50 ms wait, routing
     * each AAC frame to local recording, live streaming, or both.
     */
    public class AudioEncodeThread extends Thread {
        private MediaCodec encoder;

        private final AtomicBoolean isEncording = new AtomicBoolean(false);
        private int mcVersion;

        public AudioEncodeThread(MediaCodec encoder) {
            this.encoder = encoder;
            // Also resets the shared frame counter and reads the stored MC version once;
            // FirmWareUtils converts it, and the result is passed with every sendAudio call.
            index = 0;
            String mcString = SharedPreferencesUtils.getInstance().getString("AP03_MC_VERSION");
            mcVersion = FirmWareUtils.getMcVersion(mcString);
        }

        @Override
        public void run() {
            super.run();

            startEncording();
        }

        public void startEncording() {
            if(encoder == null) {
                LogUtils.e(TAG, "AudioEncodeThread: startEncording audio encoder is null!!!");
                return;
            }

            // The codec is started here, on the encode thread, after prepare has configured it.
            encoder.start();

            try {
                long baseTimestamp = 0;

                isEncording.set(true);
                while (isEncording.get()) {
                    // A fresh BufferInfo per iteration receives the offset, size, flags and
                    // presentation time of the dequeued buffer.
                    MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();

                    long start =System.currentTimeMillis();

                    int outputBufferIndex = encoder.dequeueOutputBuffer(mInfo, 50000);
                    LogUtils.d(TAG, "AudioEncodeThread: dequeueOutputBuffer outputBufferIndex = " + outputBufferIndex);
                    switch (outputBufferIndex) {
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            LogUtils.d(TAG, "dequeueOutputBuffer: MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED");
                            break;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            LogUtils.d(TAG, "dequeueOutputBuffer: MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:" + mAudioEncoder.getOutputFormat().toString());
                            // csd-0 of the new output format carries the AAC codec-specific data.
                            // It is sent as a header packet at time 0, and only if streaming is
                            // open when the format arrives.
                            if(isOpenStream.get()) {
                                ByteBuffer headerByteBuffer = mAudioEncoder.getOutputFormat().getByteBuffer("csd-0");
                                LiveStreaming.getInstance().sendAudioAACPacket(0, headerByteBuffer, true, false);
                            }
                            break;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            LogUtils.d(TAG, "dequeueOutputBuffer: MediaCodec.INFO_TRY_AGAIN_LATER");
                            break;
                        default:
                            //跳过第一帧输出
                            if (index==0)
                            {
                                // The first real output of each session is released without being
                                // sent; since index becomes 1, the first frame sent to
                                // CameraManager gets sequence 1.
                                index=1;
                                mAudioEncoder.releaseOutputBuffer(outputBufferIndex, false);
                                continue;
                            }

                            // The presentation time of the first frame kept, in ms, becomes the
                            // base, so streamed timestamps start near 0.
                            if (baseTimestamp == 0)
                                baseTimestamp = mInfo.presentationTimeUs / 1000;

                            ByteBuffer outputBuffer = mAudioEncoder.getOutputBuffer(outputBufferIndex);
                            outputBuffer.position(mInfo.offset);
                            outputBuffer.limit(mInfo.offset + mInfo.size);
                            // mark records the payload start: the recording branch consumes the
                            // buffer with get, and the streaming branch resets to the same bytes.
                            outputBuffer.mark();

                            LogUtils.d(TAG, "audio record: isOpenRecord = " + isOpenRecord.get() + "  isOpenStream = " + isOpenStream.get() + "  isLiveStreamAudioMute = " + isLiveStreamAudioMute);

                            //本地录制：加上ADTS头后发送
                            if(getIsOpenRecord()) {
                                int size = mInfo.size;
                                // Seven bytes are reserved in front of the payload for an ADTS
                                // header without CRC, and the length written into that header
                                // includes them.
                                int outputByte = size + 7;
                                final byte[] outputBytes = new byte[outputByte];

                                addADTStoPacket(outputBytes, outputByte);//准备AAC头

                                outputBuffer.get(outputBytes, 7, size);

                                LogUtils.d("audio_dev","mcVersion = "+mcVersion);

                                // Post-increment makes i the sequence used now; at
                                // Integer.MAX_VALUE the increment overflows, so the counter
                                // restarts at 1.
                                int i = index++;
                                if (i>=Integer.MAX_VALUE)index=1;
                                LogUtils.d("audio_dev","index == "+index);
                                // The timestamp is masked to its low 31 bits, so the int passed is
                                // never negative.
                                int sendAudio = CameraManager.getInstance().sendAudio(outputBytes, i, Long.valueOf(System.currentTimeMillis() & 0x7FFFFFFF).intValue(), mcVersion);
                                WriteTxtUtil.writeTxtToFile("index = " + i + ", time = " + Long.valueOf(System.currentTimeMillis() & 0x7FFFFFFF).intValue() + ", mcVersion = " + mcVersion);

                                LogConnectStuf.w("audio_record_info-air", "飞行收声返回数据result======" + sendAudio);

                                long v2 =System.currentTimeMillis()-start;
                                LogUtils.i(TAG, "编码 index = " + i + "，耗时 = " + v2);
                            }

                            //直播推流
                            if(isOpenStream.get() && (mInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) && (mInfo.size != 0)) {
                                outputBuffer.reset();//回到mark的位置
                                LiveStreaming.getInstance().sendAudioAACPacket(mInfo.presentationTimeUs / 1000 - baseTimestamp, outputBuffer, false, isLiveStreamAudioMute.get());
                            }

                            // Each output buffer that reaches this point is returned to the codec,
                            // whether or not any consumer was open.
                            mAudioEncoder.releaseOutputBuffer(outputBufferIndex, false);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only clears the flag; the loop ends after its current dequeue, at most 50 ms later, and
         * release in stopRecord stops the codec.
         */
        public void stopEncording() {
            isEncording.set(false);
        }

        /**
         * Fills the 7-byte ADTS header; packetLen (header plus payload) is split across bytes 3 to
         * 5 as a 13-bit frame length. Example: a 200-byte payload gives packetLen 207, so byte 3
         * is 0x40, byte 4 is (207 & 0x7FF) >> 3 = 25, and byte 5 is (7 << 5) + 0x1F = 0xFF. Byte 2
         * is 0x50 for this profile, rate and channel setting.
         */
        private void addADTStoPacket(byte[] packet, int packetLen) {
            int profile = 2; // AAC LC 低复杂度的编码 (AAC LC)
            int freqIdx = 4; // 44.1KHz
            int chanCfg = 1;//MPEG-4 Audio Channel Configuration. 1 Channel front-center 单声道
            packet[0] = (byte) 0xFF;        //syncword ,共12bits 同步字 The bits have to be all set to 1.
            packet[1] = (byte) 0xF9;
            packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
            packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
            packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
            packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
            packet[6] = (byte) 0xFC;
        }
    }

    /**
     * Called on the capture thread with each block's level in the dB units computed there; NaN
     * values are never delivered.
     */
    public interface VolumeListener {
        /**
         * 音量改变
         * @param volume 分贝值
         */
        void onVolumeChange(double volume);
    }
}
