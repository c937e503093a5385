/*
 * Listens for Bluetooth ACL link broadcasts and forwards connect and disconnect events, with the
 * device taken from the intent, to one listener supplied through the setter. Any other action is
 * only logged, and events are dropped while no listener is set.
 */
package com.selvovan.base.recevier;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.utils.LogUtils;

/**
 * 蓝牙连接监听广播
 */
public class BlueToothConnectReceiver extends BroadcastReceiver {

    private static final String TAG = BlueToothConnectReceiver.class.getSimpleName();
    private OnBleConnectListener onBleConnectListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Read before the action check and passed on unchanged, so listeners may receive null if
        // the extra is missing.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // A broadcast with no action is ignored without logging.
        if (action != null) {
            LogUtils.d(TAG, "==========BlueToothConnectReceiver onReceive action = " + action);
            switch (action) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    if (onBleConnectListener != null) {
                        onBleConnectListener.onConnect(device);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    if (onBleConnectListener != null) {
                        onBleConnectListener.onDisConnect(device);
                    }
                    break;
            }
        }
    }

    /**
     * Holds only one listener; a later call replaces it, and null stops forwarding.
     */
    public void setOnBleConnectListener(OnBleConnectListener onBleConnectListener) {
        this.onBleConnectListener = onBleConnectListener;
    }
}
