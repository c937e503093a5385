/*
 * Manages the camera info link on the W4_CAMERA channel with a cancel/start handshake and a retry
 * loop. connect queues a connect request and starts one worker, which sends a cancel link command
 * and waits up to four seconds for receiveStart to wake it; if no start has arrived by then, it
 * queues another attempt. Data passed to receiveNormal reaches the registered callback as a
 * string, an incoming cancel is answered with a start link command, and disConnect interrupts the
 * worker.
 */
package com.selvovan.gcs.usb2;

import com.selvovan.base.utils.Log;
import com.selvovan.natives.JniAOAChannelNative;

import org.xutils.common.Callback;

public class CameraInfoUsbManager {
	private static CameraInfoUsbManager cameraInfoUsbManager = null;

	private CameraInfoUsbManager() {
	}

	public static CameraInfoUsbManager get() {
		if (null == cameraInfoUsbManager) {
			cameraInfoUsbManager = new CameraInfoUsbManager();
		}
		return cameraInfoUsbManager;
	}

	private static final int NORMAL_DATE = 0;
	private static final int START_CONNECT = 1;
	private static final int RECEIVE_START = 2;
	private static final int timeOut = 4000;

	/**
	 * Monitor shared by timeOutLock and timeOutNotify; the worker waits on it while a start reply
	 * is pending.
	 */
	private Object timeOutLock = new Object();
	/**
	 * Blocks the caller for up to timeOut ms or until timeOutNotify; an interrupt ends the
	 * wait early and leaves the thread's interrupt flag set.
	 */
	public void timeOutLock() {
		synchronized (timeOutLock) {
			try {
				timeOutLock.wait(timeOut);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
	}

	public void timeOutNotify() {
		synchronized (timeOutLock) {
			timeOutLock.notifyAll();
		}
	}

	/**
	 * Receives each NORMAL_DATE packet decoded with the platform default charset.
	 */
	Callback.CommonCallback<String> commonCallback = null;

	public void setDataReceiveCallback(Callback.CommonCallback commonCallback) {
		this.commonCallback = commonCallback;
	}

	MsgHandle<Msg> msgReceiveHandle = new MsgHandle<Msg>() {

		@Override
		public void onInit() {
		}

		@Override
		public void work(Msg msg) {
			switch (msg.type) {

			case NORMAL_DATE:
				if (null != commonCallback) {
					String normalCameraData = new String(msg.packet);
					commonCallback.onSuccess(normalCameraData);
				}
				break;
			case START_CONNECT:
				Log.w("lzq567", "==========发送Cancel===========");
				// Starts the handshake by cancelling the camera link; the other side's start
				// answer ends up in receiveStart.
				GcsUsbManager.sendCancelLinkCommand(JniAOAChannelNative.W4_CAMERA);
				long time = System.currentTimeMillis();
				// A notify sent before this wait begins is lost, so the timeout branch below also
				// scans the queue for a RECEIVE_START.
				timeOutLock();
				// An interrupt from disConnect ends this attempt without retrying.
				if (Thread.currentThread().isInterrupted()) {
					break;
				}

				// The elapsed time decides the outcome: woken after 1200 ms, it is under 4000 and
				// counts as connected; a full 4000 ms wait with no pending RECEIVE_START calls
				// connect again, which queues another START_CONNECT.
				if (System.currentTimeMillis() - time >= timeOut) {
					Log.w("lzq567", "超时");
					boolean receiveStart = false;
					// Locks the queue so the scan does not interleave with messages being added
					// from other threads.
					synchronized (msgReceiveHandle.queue) {
						for (int i = 0; i < msgReceiveHandle.queue.size(); i++) {
                            if (msgReceiveHandle.queue.get(i).type == RECEIVE_START) {
                                receiveStart = true;
                            }
                        }
					}
					if (!receiveStart) {
						connect();
					}
				} else {
					Log.w("lzq567", "唤醒了 连接成功");
				}
				break;
				case RECEIVE_START://收到start
					Log.w("lzq567", "======== 接到restart 连接成功 =========");
					break;
				}
		}

		@Override
		public void free() {
			// Clearing msgTask lets the next connect start a new worker.
			msgTask = null;
		}

		@Override
		public void notifyTheMaster() {
			if (msgTask != null) {
				msgTask.notifyThis();
			}
		}

		@Override
		public void stopTheMasterInmedratily() {
		}
	};

	MsgTask<Integer> msgTask = null;

	public synchronized void connect() {
        Msg msg = new Msg(JniAOAChannelNative.W4_CAMERA, null, START_CONNECT);
        msgReceiveHandle.addAWork_queue(msg);
        // Only the first call, or the first after free, starts a worker; later calls only queue
        // another request.
        if (null == msgTask) {
            msgTask = new MsgTask<>();
            msgTask.setConnectHandle(msgReceiveHandle);
            msgTask.start();
        }
	}

	public synchronized void disConnect() {
		Log.w("lzq567", "断连");
        // Interrupts the worker; if it is waiting in timeOutLock, the wait ends and the retry is
        // skipped.
        if (null != msgTask)
            msgTask.interrupt();
    }

	public void receiveNormal(byte[] data) {
		Log.w("lzq567", "接到Normal_DATA");
		if (null != msgReceiveHandle) {
			// Queued rather than delivered at once, so the callback runs on the worker in turn
			// with connect requests.
			msgReceiveHandle.addAWork_queue(new Msg(JniAOAChannelNative.W4_CAMERA, data, NORMAL_DATE));
		}
	}

	public void receiveCancel() {
        Log.w("lzq567", "接到Cancel");
		// Answers the other side's cancel with a start link command, completing the handshake from
		// this end.
		GcsUsbManager.sendStartLinkCommand(JniAOAChannelNative.W4_CAMERA);
	}

	public void sendNormalData(byte[] normaldata) {
		byte[] data = normaldata;
		byte[] result = GcsUsbManager.concat(
				GcsUsbManager.intToByteArray(JniAOAChannelNative.W4_CAMERA, data.length), data);
		GcsUsbManager.getInstance().send(result);
	}

	public void receiveStart() {
		if (null != msgReceiveHandle) {
			// Queued first, so a worker that times out before the notify still finds it in the
			// queue and does not reconnect.
			Msg msg = new Msg(JniAOAChannelNative.W4_CAMERA, null, RECEIVE_START);
			msgReceiveHandle.addAWork_queue(msg);
			// 唤醒
			timeOutNotify();
		}

	}

}
