/*
 * Reads an input stream to its end in 1 KB chunks and returns all of its bytes as one array. It
 * blocks until the end of the stream and leaves closing the input to the caller.
 */
package com.selvovan.gcs.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;


public class StreamUtil {

    public static byte[] readStream(InputStream in) throws Exception {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = in.read(buffer)) != -1) {
            bout.write(buffer, 0, len);
        }
        bout.close();
        return bout.toByteArray();
    }
}
