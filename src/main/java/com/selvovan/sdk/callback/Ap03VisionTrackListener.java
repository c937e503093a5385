/*
 * Callback delivering one tracked box with x, y, width, height and confidence, plus size and sort
 * ints.
 */
package com.selvovan.sdk.callback;

public interface Ap03VisionTrackListener {
     void getFollowTrackInfo( float x , float y  , float width , float height ,float confidence,int size,int sort);
}
