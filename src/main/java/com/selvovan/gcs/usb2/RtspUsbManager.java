/*
 * Buffers packets from a USB link and hands them out again one byte or one bounded chunk at a
 * time, while a helper thread keeps resending a start command until receiving is confirmed.
 * addAPacket sorts packets by kind: control kinds change the start state or report to the
 * OnStartCallBack, and the rest go into net_data. The readers consume net_data front to back,
 * using crrent_data_len as the offset into its first packet. The buffer and reader methods
 * synchronize on the single instance returned by get.
 */
package com.selvovan.gcs.usb2;

import android.util.Log;

import java.util.LinkedList;

public class RtspUsbManager
{
    OnStartCallBack onStartCallBack;
    private static RtspUsbManager rtspUsbManager;
    /**
     * Pending packets, oldest first; the read offset applies to the first one.
     */
    LinkedList<byte[]> net_data = new LinkedList<>();
    /**
     * Read offset into the first packet of net_data; reset to 0 whenever that packet is dropped or
     * the buffer is cleared.
     */
    public static int crrent_data_len;
    /**
     * With false, both read loops skip their body.
     */
    public static boolean receiveable=true;
    private   final  static  String  TAG="RtspUsbManager";
    public static RtspUsbManager get()
    {
        if (rtspUsbManager == null)
        {
            rtspUsbManager = new RtspUsbManager();
        }
        return rtspUsbManager;
    }

    /**
     * Prepends the header GcsUsbManager.intToByteArray builds from 10554 and the payload length,
     * then sends header and payload as one buffer.
     */
    public void send(byte[] args){
        byte[] header=GcsUsbManager.intToByteArray(10554, args.length);
        byte[] buf=GcsUsbManager.concat(header,args);
        GcsUsbManager.getInstance().send(buf);
    }

    /**
     * Marks receiving as not started and wakes the timeout loop so it resumes its periodic
     * resends, then sends the start command.
     */
    public void sendStart(){
        loop.setReceiveStart(false);
        loop.notifyThis();
        GcsUsbManager.sendStartLinkCommand(10554);

    }

    public void startReceive(){
            loop.setReceiveStart(true);
            loop.notifyThis();
            if(onStartCallBack!=null)
                onStartCallBack.onStart();
    }

    interface TimeOutListener{
        void onTimeOut();
    }

    private RtspUsbManager(){
         loop=new RtspTimeOutLoop(new TimeOutListener() {
             @Override
             public void onTimeOut() {
                 sendStart();
             }
         });
    }

    RtspTimeOutLoop loop=null;

    /**
     * Every 2600 ms, if receiving has not started, calls the listener, which resends start; once
     * receiveStart is true it parks on its own monitor until notifyThis.
     */
    private static class RtspTimeOutLoop extends Thread{
        boolean receiveStart=false;
        Object lock=new Object();

        public void setReceiveStart(boolean receiveStart) {
            synchronized (lock) {
                this.receiveStart = receiveStart;
            }
        }

        TimeOutListener timeOutListener;
        public RtspTimeOutLoop(TimeOutListener timeOutListener){
            this.timeOutListener=timeOutListener;
        }

        public  void notifyThis(){
            synchronized (this)
            {
                notifyAll();
            }
        }
        @Override
        public void run() {
            super.run();

            try {
                if(isInterrupted())
                    throw new InterruptedException();
                while (true){

                    Thread.sleep(2600);

                    synchronized (lock){
                        if(receiveStart){
                            synchronized (this){
                                this.wait();
                            }
                        }else {
                            timeOutListener.onTimeOut();
                        }
                    }

                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Kind 1 marks receiving started, 5 resends start and 3 reports failure. Every other
     * kind's packet is appended to the buffer.
     */
    public synchronized void addAPacket(byte[] packet,int kind)
    {
        if(kind==1){
            startReceive();
        }else
        if(kind==5){
            sendStart();
        }  else if(kind==3){
            if(onStartCallBack!=null)
                onStartCallBack.onFailed();
        }
        else {
            net_data.add(net_data.size(), packet);
        }
    }

    public synchronized void clearBuffer()
    {

        Log.w("lzqrtsp", "\u6e05\u7a7a\u7f13\u5b58 \uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");

        net_data.clear();
        crrent_data_len = 0;
    }

    /**
     * Returns the next single byte, dropping packets that are fully read. With a 3-byte first
     * packet at offset 3, that packet is removed, the offset resets to 0 and byte 0 of the next
     * packet is returned. Returns null when nothing is buffered.
     */
    public synchronized byte[] read_rtsp_head_line() {


        byte[] buffer = new byte[1];

        while (receiveable) {
            if (true == net_data.isEmpty()) {
                buffer = null;
                break;
            } else {
                int len = net_data.get(0).length;
                if (crrent_data_len < len) {
                    System.arraycopy(net_data.get(0), crrent_data_len, buffer, 0, 1);
                    crrent_data_len++;
                    break;
                } else {

                    net_data.remove(0);
                    crrent_data_len = 0;
                }
            }
        }

        return buffer;
    }

    /**
     * Returns up to MAX_LEN bytes from the first packet only, never joining packets, and stores
     * the count in cmd[0]. With a 10-byte packet at offset 4 and MAX_LEN 4, it returns bytes 4 to
     * 7; the next call returns the last 2, and the call after that drops the packet. Returns null,
     * leaving cmd untouched, when nothing is buffered.
     */
    public synchronized byte[] read_rtsp_max_data(int MAX_LEN, int[] cmd) {

        byte[] buffer = null;
        while (receiveable) {
            if (true == net_data.isEmpty()) {

                buffer = null;
                break;
            } else {
                int len = net_data.get(0).length;
                if (crrent_data_len < len) {
                    if (len - crrent_data_len >= MAX_LEN) {
                        buffer = new byte[MAX_LEN];
                        System.arraycopy(net_data.get(0), crrent_data_len, buffer, 0, MAX_LEN);
                        cmd[0] = MAX_LEN;
                        crrent_data_len += MAX_LEN;
                    } else {
                        int remaining = len - crrent_data_len;
                        buffer = new byte[remaining];
                        System.arraycopy(net_data.get(0), crrent_data_len, buffer, 0, remaining);
                        cmd[0] = remaining;
                        crrent_data_len += remaining;
                    }
                    break;
                } else {
                    net_data.remove(0);
                    crrent_data_len = 0;
                }
            }
        }
        return buffer;
    }

    public void startAOAConnect(){
        GcsUsbManager.sendCancelLinkCommand(10554);
    }

    public interface OnStartCallBack{
        void  onStart();
        void  onFailed();
    }

    public void setStartListener(OnStartCallBack onStartCallBack){
        this.onStartCallBack=onStartCallBack;
    }

}
