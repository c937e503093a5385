/*
 * Keeps one lazily created instance that forwards remote-controller link and connection requests
 * to two native bridges, JniW4RemoteNative and JniRemoteNative. connectLink hands ConnectRemoteSDK
 * the link's device kind before linking through the W4 bridge. connectDevice picks a bridge from
 * the static connectType together with ConnectRemoteSDK.currentDevice. registerCallBack and
 * disConnectRemote call both bridges, while disConnectLink calls only the W4 one.
 */
package com.selvovan.natives;

import android.util.Log;

import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.connect.ConnectRemoteSDK;

public class PV_REMOTE_API {
    public static final int _A = 1;
    public static final int _B = 2;
    /**
     * Static, so the value set through setConnectType is shared class-wide. The default 0 matches
     * neither _A nor _B, so connectDevice takes its else branch.
     */
    public static int connectType = 0;
    private static PV_REMOTE_API pv_remote_api;

    public void setConnectType(int type) {
        this.connectType = type;
    }

    private PV_REMOTE_API() {

    }

    public static PV_REMOTE_API getInstance() {
        if (pv_remote_api == null) {
            pv_remote_api = new PV_REMOTE_API();
        }
        return pv_remote_api;
    }

    /**
     * The remote is the linked device's (GCSConnectionManager.ConnectionType.DEVICE: 1 AP03, 2 W4),
     * so its kind is set with the link.
     */
    public void connectLink() {
        Log.w("lzqRemote", "connectLink");
        ConnectRemoteSDK.setDevice(GCSConnectionManager.ConnectionType.DEVICE);
        JniW4RemoteNative.connectLink();
    }

    /**
     * connectType equal to _A goes straight to the W4 native call unless the remote is an AP03's;
     * otherwise ConnectRemoteSDK.currentDevice picks which native library connects.
     */
    public void connectDevice() {
        Log.w("lzqRemote", "connectType");
        if (connectType == _A && ConnectRemoteSDK.currentDevice != ConnectRemoteSDK.AP03) {
            Log.w("lzqRemote", "connectDevice _A 连接W4");
            JniW4RemoteNative.connectRemote();
        } else {
            // Reached with connectType _B, with the default 0, or with _A when currentDevice is
            // AP03. For example, _A plus AP03 lands here, is not W4, and connects through
            // JniRemoteNative.
            if(ConnectRemoteSDK.currentDevice ==ConnectRemoteSDK.W4 ){
                Log.w("lzqRemote", "connectDevice _b 连接W4");
                JniW4RemoteNative.connectRemote();
            }else {
                Log.w("lzqRemote", "connectDevice _b 连接AP03");
                JniRemoteNative.connectRemote();
            }
        }
    }

    public void registerCallBack() {
        Log.w("lzqRemote", "registerCallBack");
        JniW4RemoteNative.registerCallbacks();
        JniRemoteNative.registerRemoteCallbacks();
    }

    public void disConnectRemote() {
        Log.w("lzqRemote", "disConnectRemote");
        JniW4RemoteNative.disconnectRemote();
        JniRemoteNative.disConnectRemote();
    }

    public void disConnectLink() {
        Log.w("lzqRemote", "disConnectLink");
        JniW4RemoteNative.disConnectLink();
    }
}
