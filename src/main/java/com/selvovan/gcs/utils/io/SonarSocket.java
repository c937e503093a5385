/*
 * Keeps one TCP link to the sonar at the configured server IP, port 20002, and splits its byte
 * stream into frames. startWork starts three threads. A reader connects, feeds each chunk to
 * writeMemData, and reconnects after a pause on any failure or end of stream. A writer drains
 * sendQueue onto the socket when woken, and a heartbeat sends urgent data every 1.8 s.
 * writeMemData buffers bytes in memData and hands each frame that starts with 0xAA 0x55 to
 * HandlerEvent. startWork must run before writeData, which needs sendQueue and writeThread;
 * closeSocket stops the loops and releases the streams.
 */
package com.selvovan.gcs.utils.io;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.SystemClock;
import android.util.Log;

import com.selvovan.base.config.GlobalConfig;
import com.selvovan.gcs.mina.HandlerEvent;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.devices.SonarBackMsgControlHandle;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.opensource.CommonCallBack;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SonarSocket {
	private static SonarSocket sonarSocket;

	ConnectivityManager connectivityManager;
	NetworkRequest    request;
	Socket socketcli;
	/** 输入流和输出流,读取命令并写入命令 */
	InputStream ism;
	OutputStream osm;
	Thread readThread;
	Thread writeThread;

	Thread sonarHeart;

	/**
	 * Capacity of memData, 10 MiB; writeMemData drops a chunk that would make the buffered bytes
	 * reach it.
	 */
	private int mdlen = 1024*1024*10;
	private byte[] memData;
	private byte[] sReadBuf;
	private byte[] getBuf;
	/** 发送队列,将命令放入队列,交与writeThread调用处理 */
	private List<byte[]> sendQueue;

	CommonCallBack commonCallBack;

	/**
	 * Count of buffered bytes in memData; indexes 0 to dataEnd-1 hold bytes not yet dispatched.
	 */
	private int dataEnd; //有效字节

	private int posHead;
	private int posEnd;

	boolean isRun = false;

	/** Set by writeData under the writeThread monitor; cleared by writeThread after it wakes. */
	private boolean sendPending = false;

	Object LOCK = new Object();

	private SonarSocket(){
	}

	public static synchronized SonarSocket getInstance(){
		if(sonarSocket==null){
			sonarSocket = new SonarSocket();
		}
		return sonarSocket;
	}

	/**
	 * 开启线程
	 */
	public synchronized void startWork(){

		if(isRun){
			return;
		}

		isRun = true;

		memData = new byte[mdlen];
		sReadBuf = new byte[1500];


		/** 发送的消息队列 */
		sendQueue = new ArrayList<byte[]>();

		/** 读取的线程 循环读取 消息 */
		readThread = new Thread(new Runnable() {
			@Override
			public void run() {
				L.w("lzqSonar", "tcp startWork"+isRun);
				while (isRun) {
					try {
						Thread.sleep(250);

						socketcli = new Socket();
						// 设置接收缓冲区 使用buff 储存
						socketcli.setReceiveBufferSize(1024+4);
						InetSocketAddress socAddress = new InetSocketAddress(GlobalConfig.PV_SONAR_TCP_SERVER_IP, 20002);
						L.w("lzqSonar", "socAddress:"+socAddress.toString());

						socketcli.connect(socAddress, 5000);
						L.w("lzqSonar", "connectSuccess:");

						if (isConnected()) {
							if(commonCallBack!=null){
								commonCallBack.success();
							}

							ism = socketcli.getInputStream();
							osm = socketcli.getOutputStream();
							int readLen;

							// read returns -1 when the sonar closes the connection, which ends
							// this loop and triggers a reconnect.
							while (( readLen = ism.read(sReadBuf))>-1) {
                                L.w("lzqSonar", "开始读:"+readLen);
								writeMemData(sReadBuf,readLen);
							}
							reconn();
						}
					} catch (Exception e) {

						/** 获取 error */
						e.printStackTrace();

						/** 重连 */
						reconn();
					}
				}
				L.w("lzqSonar", "线程结束");
			}
		});



		/** 写数据线程 */
		writeThread = new Thread(new Runnable() {

			@Override
			public void run() {

				while (isRun) {
					synchronized (sendQueue) {
						if(sendQueue.size()>0 && osm!=null) {
							try {
								while (sendQueue.size() > 0) {
									//write 里面传递try 清空队列
									byte[] send = sendQueue.get(0);
									osm.write(send);
									osm.flush();
									sendQueue.remove(0);
								}
							} catch (Exception e) {
								/** 获取 error */
								e.printStackTrace();
							}
						}
					}

					// 等待 writeData 或 closeSocket 唤醒
					synchronized (Thread.currentThread()) {
						try {
							// sendPending covers a writeData that notified before this thread
							// reached wait; without it, that frame would sit queued until the next
							// notify.
							if (isRun && !sendPending) {
								Thread.currentThread().wait();
							}
							sendPending = false;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				}
			}
		});


		sonarHeart = new Thread(new Runnable() {

			@Override
			public void run() {
				while (isRun) {
					try {
						// Before the first connect and between reconnects socketcli is null, so
						// this throws and the catch waits a second before trying again.
						socketcli.sendUrgentData(0xFF);
						Thread.sleep(1800);
					} catch (Exception e) {
						SystemClock.sleep(1000);
						e.printStackTrace();
					}
				}
			}
		});

		writeThread.start();
		readThread.start();
		sonarHeart.start();
		L.w("lzqSonar", "tcp 开启线程");
	}

	/**
	 * 在内存中写入数据
	 * @param buf
	 * @param len
	 * @return
	 */
	private boolean writeMemData(byte[] buf, int len) {

		synchronized (this) {
		// Refuses the chunk, leaving memData unchanged, when dataEnd+len would reach mdlen.
		if(dataEnd + len >= mdlen){
			return false;
		}
		
		System.arraycopy(buf, 0, memData, dataEnd, len);

		dataEnd = dataEnd + len;

		do{
			posHead = getHeadIndex(memData,dataEnd);

			if(posHead<0){
				return true;
			}

			// Bytes before the header are discarded by shifting left: with AA 55 at index 2 and
			// dataEnd 30, the data moves to index 0, dataEnd becomes 28, and the search repeats.
			if(posHead!=0){
				System.arraycopy(memData, posHead+0, memData, 0, dataEnd-posHead);
				dataEnd = dataEnd - posHead;
				continue;
			}else{
				posEnd = getNextHeadIndex(memData,dataEnd);
			}

			// A -1 from getNextHeadIndex means the frame end is not known yet, so the loop stops
			// and the bytes stay buffered for the next read.
			if(posEnd<=0){
				break;
			}else if(posEnd>dataEnd){
				return true;
			}

			// A new array per frame goes to HandlerEvent; if the handler throws, the exception is
			// printed and the frame still counts as consumed.
			getBuf = new byte[posEnd];

			System.arraycopy(memData, posHead, getBuf, 0, posEnd);

			{
				try {
					HandlerEvent.getInstance().handle(getBuf);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			dataEnd = dataEnd - posEnd;

            Log.i(SonarBackMsgControlHandle.testUPTAG ,"dataEnd:" + dataEnd);

			System.arraycopy(memData, posEnd, memData, 0, dataEnd );

			//不足的用0填充
			Arrays.fill(memData, dataEnd+1, mdlen, (byte)0);

		}while(true);




		return true;
		}
	}

	private void reconn() {
		try {
			if (socketcli != null) {
				socketcli.close();
				socketcli = null;
			}

			if (ism != null) {
				ism.close();
				ism = null;
			}

			if (osm != null) {
				osm.close();
				osm = null;
			}

			L.w("lzqSonar", " 重连  ");
			// 重连时 暂停几秒
			Thread.sleep(3000);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


    /**
     * 查找包头 0xAA 0x55 的位置, 没有则返回 -1
     */
    public int getHeadIndex(byte[] src,int len) {

        if(src!=null && len>0)
        {
            for (int i =0; i < len-1; i++) {

                if((src[i]&0xff) == 0xaa && (src[i+1]&0xff)==0x55){
                    return i;
                }

            }

        }

        return -1;
    }


    public int getNextHeadIndex(byte[] src,int len) {

        if(src!=null && len>0)
        {
            // Buffers of exactly 511 or 1011 bytes are taken whole as one frame, without a search
            // for a following header.
            if(len==511){
                return 511;
            }

            if(len==1011){
                return 1011;
            }


            // Starting at 10 skips the current frame's own header; a following header gives the
            // frame length, e.g. AA 55 at 0 and at 64 yields 64.
            for (int i =10; i < len-1; i++) {

                if((src[i]&0xff) == 0xaa && (src[i+1]&0xff)==0x55){
                    return i;
                }

            }

            // With no following header, a buffer under 100 bytes is taken as one whole frame; a
            // longer one returns -1 and waits for more data.
            if(len<100){
                return len;
            }

        }

        return -1;
    }


	/**
	 * 向声呐写入数据,放入发送队列
	 * @param frame
	 * @return
	 */
	public boolean writeData(byte[] frame){

		// A frame is refused unless a socket is connected and its output stream is open; it is
		// only queued, so true means accepted, not yet sent.
		if(!isConnected()){
			return false;
		}

		if(osm!=null){

			synchronized (sendQueue) {
				sendQueue.add(frame);
			}

			// Setting sendPending under the writer's monitor pairs with its check before wait, so
			// this wakeup cannot be missed.
			synchronized (writeThread) {
				sendPending = true;
				writeThread.notifyAll();
			}

			return true;
		}

		return false;
	}

	public boolean isConnected(){
		return socketcli != null
				&& socketcli.isConnected()
				&& socketcli.isBound()
				&& !socketcli.isInputShutdown()
				&& !socketcli.isOutputShutdown();
	}

	/**
	 * 关闭线程，socket
	 */
	public void closeSocket(){
		isRun = false;
		try {
			if (ism != null) {
				ism.close();
				ism = null;
			}

			if (osm != null) {
				osm.close();
				osm = null;
			}

			if (socketcli != null) {
				socketcli.shutdownInput();
				socketcli.shutdownOutput();
				socketcli.close();
				socketcli = null;
			}

			memData = null;
			getBuf = null;
			sReadBuf = null;

			//唤醒线程，使其结束
			synchronized (writeThread) {
				writeThread.notifyAll();
			}

			SonarConnectState.notifyOnSonarConnectStateChangedListeners(false);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    public void setCommonCallBack(CommonCallBack commonCallBack) {
        this.commonCallBack = commonCallBack;
    }
}
