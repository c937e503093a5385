/*
 * Turns PVConnectHelper connection callbacks into one connected or disconnected signal for app
 * listeners. addBootConectionCallBack hands the inner OnBodyConnectListener to
 * GCSConnectionManager. Each reported event then calls onDeviceStatusChanged, which tracks the
 * last state in deviceConnectType, drops repeated disconnects that arrive too quickly and fans the
 * result out through notifyAllListeners. A disconnect that gets through also makes the application
 * stop log recording. Listeners sit in a copy-on-write list, so adding or removing one during a
 * notification is allowed.
 */
package com.selvovan.gcs.manager;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.connect.PVConnectHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Ap03ConnectionStatusManager {
    private static volatile Ap03ConnectionStatusManager instance;
    /**
     * Only onAp03DeviceConnected and onAp03HeartbeatRecovery report connected. Chain and AP03
     * failures, timeouts and disconnects report disconnected, while the W4 events and
     * onChainConnected change nothing.
     */
    private PVConnectHelper.OnBodyConnectListener onBodyConnectListener = new PVConnectHelper.OnBodyConnectListener() {
        @Override
        public void onChainConnectFailed() {
            LogUtils.d("device_conned", "...22222...onChainConnectFailed");
            onDeviceStatusChanged(false);
        }

        @Override
        public void onChainDisconnected() {
            LogUtils.d("device_conned", "...33333...onChainDisconnected");
            onDeviceStatusChanged(false);

        }

        @Override
        public void onChainConnectTimeout() {
            LogUtils.d("device_conned", "...44444...onChainConnectTimeout");
            onDeviceStatusChanged(false);
        }

        @Override
        public void onAp03DeviceConnected() {
            LogUtils.d("device_conned", "...55555...onAp03DeviceConnected");
            onDeviceStatusChanged(true);
        }

        @Override
        public void onAp03DeviceConnectFailed() {
            LogUtils.d("device_conned", "...66666...onAp03DeviceConnectFailed");
            onDeviceStatusChanged(false);
        }

        @Override
        public void onAp03DeviceDisConnect() {
            LogUtils.d("device_conned", "...77777...onAp03DeviceDisConnect");
            onDeviceStatusChanged(false);
        }

        @Override
        public void onAp03DeviceConnectTimeout() {
            LogUtils.d("device_conned", "...88888...onAp03DeviceConnectTimeout");
            onDeviceStatusChanged(false);
        }

        @Override
        public void onAp03HeartbeatRecovery() {
            LogUtils.d("device_conned", "...999999...onAp03HeartbeatRecovery");
            onDeviceStatusChanged(true);
        }

        @Override
        public void onAp03HeartbeatTimeout() {
            LogUtils.d("device_conned", "....10 10 10 10 10 10..onAp03HeartbeatTimeout");
            onDeviceStatusChanged(false);
        }

        // Reported as a disconnect like the others, but without a log line first.
        @Override
        public void onAp03SelfDisconnect() {

            onDeviceStatusChanged(false);
        }

        @Override
        public void onW4DeviceConnectFailed() {

        }

        @Override
        public void onW4DeviceConnected() {

        }

        @Override
        public void onW4DeviceConnectTimeout() {

        }

        @Override
        public void onW4DeviceDisConnect() {

        }

        @Override
        public void onW4HeartbeatRecovery() {

        }

        @Override
        public void onW4HeartbeatTimeout() {

        }

        @Override
        public void onW4SelfDisconnect() {

        }

        @Override
        public void onChainConnected() {

        }
    };
    /**
     * Last state let through, where 0 is disconnected and 1 is connected; it starts at 0, so the
     * first connected event always counts as a change.
     */
    private int deviceConnectType = 0;
    /**
     * Wall-clock milliseconds of the last repeated disconnect that was let through; 0 means none
     * has been seen yet.
     */
    private long lastNotifyTime = 0;
    List<Ap03DeviceConnectionChangeListener> mAp03DeviceConnectionChangeListenerList = new CopyOnWriteArrayList<>();

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static Ap03ConnectionStatusManager getAp03ConnectionInstance() {
        if (instance == null) {
            synchronized (Ap03ConnectionStatusManager.class) {
                if (instance == null) {
                    instance = new Ap03ConnectionStatusManager();
                }
            }
        }
        return instance;
    }


    /**
     * Nothing reaches the listeners until this is called; each call passes the same callback
     * object to GCSConnectionManager again.
     */
    public void addBootConectionCallBack() {
        if (instance != null) {
            GCSConnectionManager.get().addConnectListener(onBodyConnectListener);
        }
    }

    /**
     * 连接状态改变
     */
    private void onDeviceStatusChanged(boolean isConnected) {
        // A change from 0 to 1 or from 1 to 0 always notifies; a connected event while already at
        // 1 also notifies, because no branch returns for it.
        if (deviceConnectType == 0 && isConnected) {
            deviceConnectType = 1;
        } else if (deviceConnectType == 1 && !isConnected) {
            deviceConnectType = 0;
        } else if (deviceConnectType == 0 && !isConnected) {
            // A repeated disconnect while at 0 passes unless it comes within 500 ms of the last
            // one let through. Example: events at 1000, 1300 and 1600 ms pass, drop and pass,
            // since 1300-1000 is 300 and 1600-1000 is 600.
            long timeNow = System.currentTimeMillis();
            if (lastNotifyTime == 0) {
                lastNotifyTime = timeNow;
            } else {
                if (timeNow - lastNotifyTime < 500) {
                    return;
                }
                lastNotifyTime = timeNow;
            }
        }
        Log.w("connect_status", "   onDeviceStatusChanged()...isConnected=" + isConnected);
        LogUtils.d("device_conned", "本地设置值...isConnected= " + isConnected + "...deviceConnectType= " + deviceConnectType);
        // Only disconnects that get past the throttle stop recording; a connect does not restart
        // it here.
        if (!isConnected) {
            BaseApplication.getInstanceApp().stopRecordLog();
        }
        notifyAllListeners(isConnected);
    }



    public void addConnectionChangeListener(Ap03DeviceConnectionChangeListener mAp03DeviceConnectionChangeListener_Li) {
        // An equal listener is added only once, so it gets a single call per change.
        if (!mAp03DeviceConnectionChangeListenerList.contains(mAp03DeviceConnectionChangeListener_Li)) {
            mAp03DeviceConnectionChangeListenerList.add(mAp03DeviceConnectionChangeListener_Li);
        }
    }

    public void removeConnectionChangeListener(Ap03DeviceConnectionChangeListener mAp03DeviceConnectionChangeListener_Li) {
        if (!mAp03DeviceConnectionChangeListenerList.isEmpty() && mAp03DeviceConnectionChangeListenerList.contains(mAp03DeviceConnectionChangeListener_Li)) {
            mAp03DeviceConnectionChangeListenerList.remove(mAp03DeviceConnectionChangeListener_Li);
        }
    }

    /**
     * Runs every listener on the calling thread, which is normally the thread that delivered the
     * PVConnectHelper event; if one listener throws, the rest are not called.
     */
    public void notifyAllListeners(boolean isConnect) {
        if (!mAp03DeviceConnectionChangeListenerList.isEmpty()) {
            for (Ap03DeviceConnectionChangeListener mAp03DeviceConnectionChangeListener : mAp03DeviceConnectionChangeListenerList) {
                mAp03DeviceConnectionChangeListener.onDeviceConnectionChange(isConnect);
            }
        }
    }


    /**
     * Receives true for connected and false for disconnected, after the state and throttle checks.
     */
    public interface Ap03DeviceConnectionChangeListener {
        void onDeviceConnectionChange(boolean isAp03DeviceConnect);
    }
}
