package com.selvovan.livestreaming.core;

/**
 * FLV tag headers.
 */
public class Packager {

    public static class FLVPackager {
        /**
         * The two bytes in front of an AAC frame: sound format AAC, 44 kHz, 16 bit, stereo, then
         * 0 for the sequence header or 1 for raw data.
         */
        public static void fillFlvAudioTag(byte[] dst, int pos, boolean isAACSequenceHeader) {
            dst[pos] = (byte) 0xAF;
            dst[pos + 1] = isAACSequenceHeader ? (byte) 0 : (byte) 1;
        }
    }
}
