/*
 * Single-method callback that receives a raw byte array of image data.
 */
package com.selvovan.gcs.callback;

public interface SonarImageDataListener {
    public void setImagerData(byte[] data);
}
