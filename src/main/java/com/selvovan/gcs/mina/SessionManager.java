/*
 * Holds one MINA IoSession as a shared singleton and writes outgoing data through it. Writes do
 * nothing until setSession supplies a session, or after removeSession clears it.
 */
package com.selvovan.gcs.mina;

import android.util.Log;

import com.selvovan.gcs.callback.BaseSuccessFailStatusBack;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;

public class SessionManager {
	
	private IoSession mSession;
	private static volatile SessionManager mInstance;

	/**
	 * 单例
	 * @return
	 */
	public static SessionManager getInstance() {
		// Double-checked locking; the volatile field makes a fully built instance visible to
		// threads that skip the lock.
		if (mInstance == null) {
			synchronized (SessionManager.class) {
				if (mInstance == null) {
					mInstance = new SessionManager();
				}
			}
		}
		return mInstance;
	}
	
	private BaseSuccessFailStatusBack<Integer> sendDataSuccessFailBack;
	private SessionManager() {
	}

	public void setSession(IoSession session, BaseSuccessFailStatusBack sendDataSuccessFailBack) {
		this.sendDataSuccessFailBack=sendDataSuccessFailBack;
		mSession = session;
	}
	public void writeToServer(IoBuffer buffer) {
		if (mSession != null) {
			// flip switches the buffer from filling to reading, so the caller passes it positioned
			// just after its data and not already flipped.
			buffer.flip();
			mSession.write(buffer);
		}
	}

	public void closeSession() {
		if(mSession!=null){
			mSession.closeOnFlush();
		}
	}

	public void writeToServer(byte[] data) {
		if (mSession != null &&mSession.getService().isActive()) {
			WriteFuture writeFuture=mSession.write(IoBuffer.wrap(data));
			// The write is asynchronous; this checks only whether the session is still connected,
			// not whether the bytes were sent, and reports code 1 to the callback if it is not.
			if(!writeFuture.getSession().isConnected()){
				if(sendDataSuccessFailBack!=null){
					sendDataSuccessFailBack.onFailBack(1);
				}

				Log.i("sonarsenddataresult",writeFuture.isWritten()+"");
			}
		}else {
			// With no session there is no callback, only the log line; an inactive service with a
			// session still reports code 1.
			if (mSession!=null&&sendDataSuccessFailBack!=null){
				sendDataSuccessFailBack.onFailBack(1);
			}

			Log.i("sonarsenddataresult","fail");
		}
	}

	public void removeSession() {
		mSession = null;
	}


}
