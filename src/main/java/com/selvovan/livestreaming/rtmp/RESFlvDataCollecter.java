package com.selvovan.livestreaming.rtmp;

/**
 * Takes the FLV tags the cores produce; type is the FLV tag type (8 audio, 9 video).
 */
public interface RESFlvDataCollecter {
    void collect(RESFlvData flvData, int type);
}
