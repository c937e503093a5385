/*
 * Keeps process-wide sonar state in static fields: a mounted flag, the current connection state
 * constant, and a list of listeners. CONNECTED_STATE is a public field with no setter here;
 * isCurrentConnected is true only when it equals CONNECTED.
 * notifyOnSonarConnectStateChangedListeners leaves that field unchanged and only calls every
 * registered listener with the given flag.
 */
package com.selvovan.gcs.usb2;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class SonarConnectState {
	
	/********************静态成员变量****************************************************************************************/
	private static boolean isMounted; // 记录是否挂在上
	
	/**
	 * 当前的连接状态, 初始化时默认为闲置状态
	 */
	public static int CONNECTED_STATE = 1;
	
	
	/**
	 * 闲置状态, 表示为改变连接状态前的默认状态
	 */
	public static final int IDEAL = 1;
	/** 断开连接状态 */
	public static final int DISCONNECTED = 2;
	/** 连接成功状态 */
	public static final int CONNECTED = 3;
	
	
	/**
	 * 连接状态回调监听器集合
	 */
	private static CopyOnWriteArrayList<OnSonarConnectStateChangedListener> mOnSonarConnectStateChangedListeners = 
			new CopyOnWriteArrayList<OnSonarConnectStateChangedListener>();
	
	/********************静态成员方法****************************************************************************************/
	public static boolean isIsMounted() {
		return isMounted;
	}

	/**
	 * Sets the mounted flag; nothing in this class clears it.
	 */
	public static void setSonarConnected() {
		isMounted = true;
	}
	
	
	public static boolean isCurrentConnected() {
		return CONNECTED_STATE == CONNECTED;
	}

	/********************静态回调接口****************************************************************************************/
	/**
	 * 声呐连接状态回调接口
	 */
	public interface OnSonarConnectStateChangedListener {
		public void onConnectStateChanged(boolean isConnected);
	}
	
	/********************静态方法****************************************************************************************/
	/**
	 * 添加声呐连接状态回调监听器
	 */
	public static void addOnSonarConnectStateChangedListener(OnSonarConnectStateChangedListener l) {
		// The contains check keeps one registration per listener, compared by equals.
		if (!mOnSonarConnectStateChangedListeners.contains(l)) {
			mOnSonarConnectStateChangedListeners.add(l);
		}
	}
	
	/**
	 * 移除声呐连接状态回调监听器
	 */
	public static void removeOnSonarConnectStateChangedListener(OnSonarConnectStateChangedListener l) {
		mOnSonarConnectStateChangedListeners.remove(l);
	}
	
	
	public static void notifyOnSonarConnectStateChangedListeners(boolean isConnectd) {
		Log.w("lzqSonar", "notify " + isConnectd);
		if (!mOnSonarConnectStateChangedListeners.isEmpty()) {
			// The copy-on-write list iterates over a snapshot, so a listener that removes itself
			// or adds another during the loop does not disturb it; listeners run on the caller's
			// thread.
			for (OnSonarConnectStateChangedListener l : mOnSonarConnectStateChangedListeners) {
				l.onConnectStateChanged(isConnectd);
			}
		}
	}
}
