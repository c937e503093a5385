/*
 * Wraps encoded AAC audio into FLV audio tag records and hands each one to the attached
 * RESFlvDataCollecter. The two AAC methods copy the payload two bytes in and let Packager fill
 * that two-byte header; the ADTS method passes its array as given. When no collecter has been set,
 * each record is built and then dropped.
 */
package com.selvovan.livestreaming.core;

import com.selvovan.livestreaming.rtmp.RESFlvData;
import com.selvovan.livestreaming.rtmp.RESFlvDataCollecter;

import java.nio.ByteBuffer;

public class RESAudioCore {
    private final static String TAG = RESAudioCore.class.getSimpleName();

    private RESFlvDataCollecter dataCollecter;

    public void prepare() {
    }

    public void destory() {

    }

    public void setRESFlvDataCollecter(RESFlvDataCollecter dataCollecter) {
        this.dataCollecter = dataCollecter;
    }

    /**
     * With 100 bytes remaining in bb, aacTag is 102 bytes and the payload fills indices 2 to 101.
     * This consumes bb's remaining bytes.
     */
    public void sendAudioAACPacket(long presentationTimeUs, ByteBuffer bb, boolean isConfigFrame, boolean isEof) {
        int len = bb.remaining();//获得byteBuffer缓冲区中可获取的最大元素个数
        byte[] aacTag=new byte[len+2];//创建一个可容纳len+2数量的字节数组
        bb.get(aacTag,2,len);//将bb可读数据存储在aactag中，存储起始位置为aactag下标为2的位置，存储len数据长度
        Packager.FLVPackager.fillFlvAudioTag(aacTag,0,isConfigFrame);
        RESFlvData resFlvData = new RESFlvData();
        // Config frames are marked non-droppable, so the collecter can tell them apart from
        // ordinary audio frames.
        resFlvData.droppable=!isConfigFrame;
        resFlvData.audioFrameType=isConfigFrame?6:0;
        resFlvData.byteBuffer=aacTag;
        resFlvData.size=aacTag.length;
        // The cast keeps only the low 32 bits of the long timestamp.
        resFlvData.dts=(int)presentationTimeUs;
        // 8 是 FLV 音频 tag 类型
        resFlvData.flvTagType=8;
        if(dataCollecter!=null){
            dataCollecter.collect(resFlvData,8);
        }
    }

    /**
     * Same as the ByteBuffer variant but copies length bytes from an array, and leaves
     * audioFrameType unset.
     */
    public void sendAudioAACPacket(long presentationTimeUs, byte[] aactag,int length, boolean isConfigFrame) {
        byte[] aacTag=new byte[length+2];
        System.arraycopy(aactag,0,aacTag,2,length);
        Packager.FLVPackager.fillFlvAudioTag(aacTag,0,isConfigFrame);
        RESFlvData resFlvData = new RESFlvData();
        resFlvData.droppable=!isConfigFrame;
        resFlvData.byteBuffer=aacTag;
        resFlvData.size=aacTag.length;
        resFlvData.dts=(int)presentationTimeUs;
        resFlvData.flvTagType=8;
        if(dataCollecter!=null){
            dataCollecter.collect(resFlvData,8);
        }
    }

    /**
     * No header is added or copied here, so size is the given length rather than the array's
     * length.
     */
    public void sendADTSPacket(long presentationTimeUs, byte[] adtsTag,int length, boolean isConfigFrame,boolean eof){
        RESFlvData resFlvData = new RESFlvData();
        resFlvData.droppable=!isConfigFrame;
        resFlvData.audioFrameType=isConfigFrame?6:0;
        resFlvData.byteBuffer=adtsTag;
        resFlvData.size=length;
        resFlvData.dts=(int)presentationTimeUs;
        resFlvData.flvTagType=8;
        if(dataCollecter!=null){
            dataCollecter.collect(resFlvData,8);
        }
    }
}
