/*
 * Receives sonar image datagrams on UDP port 20001 and passes each one to
 * HandlerEvent.handleImage. connect starts a single receiver thread, guarded by running. The
 * thread binds the port and waits up to 8 s for each datagram. On any exception it closes the
 * socket, sleeps 3 s and binds again. The 511-byte msgRcv array is reused for every packet.
 */
package com.selvovan.gcs.utils.io;

import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.selvovan.gcs.mina.HandlerEvent;
import com.selvovan.gcs.utils.show.L;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class SonarUdpSocket{

	static Object LOCK = new Object();

	public static SonarUdpSocket sonarUdpSocket;

	/** 发送和接受的消息 */
	private static DatagramPacket packetSend;
	private static DatagramPacket packetRcv;
	private static WifiManager.MulticastLock lock;
	private boolean udpLife = true;
	private byte[] msgRcv =new byte[511];

	Thread receiveThread;

	public boolean running = false;

	private SonarUdpSocket() {
	}

	public static SonarUdpSocket getInstance(){
		if(sonarUdpSocket==null){
			sonarUdpSocket = new SonarUdpSocket();
		}
		return  sonarUdpSocket;
	}

	public void connect(){
		L.w("lzqWifi","udp connect");

		if (running) {
			L.w("lzqudp", "isRunning 没进去 ");
			return;
		}

		running = true;

		receiveThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (true) {
					/** 接收端口 */
					DatagramSocket ds = null;
					try {
						Thread.sleep(250);

						ds= new DatagramSocket(20001);
						// Eight seconds with no datagram throws a timeout, which closes the port
						// and rebinds it after the 3 s pause.
						ds.setSoTimeout(1000*8);
						ds.setBroadcast(true);

						packetRcv = new DatagramPacket(
								msgRcv, msgRcv.length);
						L.w("lzqudp", "init port ");

						while (true && udpLife) {
							ds.receive(packetRcv);
							// getData returns the shared 511-byte msgRcv array itself, not a copy
							// trimmed to the packet length.
							byte[] b = packetRcv.getData();
							if(b!=null){
								HandlerEvent.getInstance().handleImage(b);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// 释放端口, 以便下次重新绑定
						if (ds != null) {
							ds.close();
						}
						SystemClock.sleep(3000);
					}
				}
			}
		});

		receiveThread.start();
	}



	public static void notifyTheThread() {
		synchronized (LOCK) {
			LOCK.notifyAll();
		}
	}

}
