package com.selvovan.gcs.utils;

/**
 * Text packed in one 32-bit parameter word: four characters, the first in the lowest byte.
 */
public class BinaryUtil {

    public static String getString(int word) {
        StringBuilder builder = new StringBuilder(4);
        for (int i = 0; i < 4; i++) {
            int c = (word >>> (8 * i)) & 0xFF;
            if (c != 0) {
                builder.append((char) c);
            }
        }
        return builder.toString();
    }
}
