package com.selvovan.opensource;

/**
 * Noise reduction for 16-bit PCM voice frames.
 */
public class JniPCMDenoiseNative {

    public static native int initDeNoise();

    public static native int deinitDeNoise();

    public static native byte[] mPCMDeNoise(byte[] pcm);

}
