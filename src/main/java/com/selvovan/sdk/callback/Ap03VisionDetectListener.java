/*
 * Callback delivering detections as float arrays for box and confidence, a short sort array,
 * time_ms and size.
 */
package com.selvovan.sdk.callback;

public interface Ap03VisionDetectListener {
    void getFollowDetectInfo(long time_ms,float[] x,float[] y,float[] width,float[] height,float[] confidence,short[] sort,int size);
}
