package com.selvovan.livestreaming.rtmp;

/**
 * One FLV tag body: byteBuffer holds size bytes, dts in milliseconds.
 */
public class RESFlvData {
    public boolean droppable;
    public int audioFrameType;
    public byte[] byteBuffer;
    public int size;
    public int dts;
    public int flvTagType;
}
