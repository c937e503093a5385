package com.galvavio.edit.utils.mp4;

import android.media.MediaCodec;
import android.os.Build;

import java.nio.ByteBuffer;

/**
 * Hides the buffer-access split between platform levels for MediaCodec slots.
 */
public class CodecUtil {
    /**
     * 获取解码/编码_输入_缓冲区
     *
     * @param codec      {@link MediaCodec}
     * @param inputIndex 输入令牌位置
     * @return 缓冲区供给
     */
    public static ByteBuffer getInputBuffer(MediaCodec codec, int inputIndex) {
        // From Lollipop on, the per-index getter is used; older releases only offer the whole
        // array, indexed by the same slot.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                codec.getInputBuffer(inputIndex) : codec.getInputBuffers()[inputIndex];
    }

    /**
     * 获取解码/编码_输出_缓冲区
     *
     * @param codec       {@link MediaCodec}
     * @param outputIndex 输出令牌位置
     * @return 缓冲区产物
     */
    public static ByteBuffer getOutputBuffer(MediaCodec codec, int outputIndex) {
        // Same split as getInputBuffer, for dequeued output slots.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                codec.getOutputBuffer(outputIndex) : codec.getOutputBuffers()[outputIndex];
    }
}
