/*
 * Gives each channel its own worker thread so that its packets reach JniAOAChannelNative.onRead in
 * arrival order without holding up the caller. The first packet on a channel creates a MsgBody,
 * which builds a type-101 MsgHandle and a MsgTask, queues that packet and starts the thread. Later
 * packets for that channel are added to the same queue.
 */
package com.selvovan.gcs.usb2;

import com.selvovan.natives.JniAOAChannelNative;

import java.util.HashMap;
import java.util.Map;

public class SdkDataManager {
    private static SdkDataManager sdkDataManager;

    Map<Integer,MsgBody> channels=new HashMap<>();
    class MsgBody{
        MsgHandle<Msg> msgMsgHandle;
        MsgTask<Msg>task;
        int index=0;
        public MsgBody(Msg msg){
            msgMsgHandle=new MsgHandle<Msg>() {
                @Override
                public void onInit() {

                }

                @Override
                public void notifyTheMaster() {
                    task.notifyThis(0);
                }

                @Override
                public void work(Msg msg) {


                    JniAOAChannelNative.onRead(msg.channel, msg.packet);
                }

                @Override
                public void stopTheMasterInmedratily() {

                }

                @Override
                public void free() {

                }
            };
            // task must be assigned before the first add, since notifyTheMaster calls
            // task.notifyThis(0); type must be 101 before start, because run reads it only once.
            task=new MsgTask<>();
            msgMsgHandle.type=101;
            task.setConnectHandle(msgMsgHandle);
            msgMsgHandle.addAWork_queue(msg);
            task.start();
        }

        public void addMsg(Msg msg){
            if(msgMsgHandle!=null)
                msgMsgHandle.addAWork_queue(msg);
        }
    }

    public static  SdkDataManager get(){
        if(sdkDataManager==null){
            sdkDataManager=new SdkDataManager();
        }
        return  sdkDataManager;
    }

    public void addApacket(int channel, byte[] data){

        Msg sdkAOAMsg=new Msg(channel,data,-1);
        // The first packet for a channel both creates that channel's thread and becomes the
        // thread's first queued item.
        if(channels.containsKey(channel)){
            channels.get(channel).addMsg(sdkAOAMsg);
        }else {
            MsgBody msgBody=new MsgBody(sdkAOAMsg);
            channels.put(channel,msgBody);
        }
    }

    public void addApacket(Msg msg){

        if(channels.containsKey(msg.channel)){
            channels.get(msg.channel).addMsg(msg);
        }else {
            MsgBody msgBody=new MsgBody(msg);
            channels.put(msg.channel,msgBody);
        }
    }

}
