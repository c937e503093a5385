/*
 * Callbacks that receive the BluetoothDevice on connection and on disconnection.
 */
package com.selvovan.base.listener;

import android.bluetooth.BluetoothDevice;

public interface OnBleConnectListener {
    void onConnect(BluetoothDevice device);

    void onDisConnect(BluetoothDevice device);
}
