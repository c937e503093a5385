/*
 * Starts the native connection SDK links and turns each SDK connection event into an integer state
 * code passed to GCSConnectionManager. A caller gets the single instance from get() and calls
 * startSDKConnect. That method registers every listener before it starts any link, so the
 * listeners are in place when the links come up. Body events also update the public connection
 * flags. When either the Ap03 or the W4 body reports onDeviceConnected, releaseW4 or releaseAp03
 * drops the other body path. A background PingThread can call pingRemtote every 400 ms until it is
 * interrupted.
 */
package com.selvovan.gcs.usb2;

import android.text.TextUtils;
import android.util.Log;

import com.selvovan.base.utils.WifiSsidutil;
import com.selvovan.natives.PowerCamCallBack;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.callback.Dl01ConnectCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.natives.connect.AudioConnectSDK;
import com.selvovan.natives.connect.CameraConnectSDK;
import com.selvovan.natives.connect.ConnectActivationSDK;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.selvovan.natives.connect.PVConnectHelper;
import com.selvovan.natives.connect.W49342ConnectSdk;
import com.selvovan.natives.connect.W4ConnectSdk;

public class GCSSDKConnManager {

    private final String Tag="GCSSDKConnManager";
    /**
     * Created on the first get() call and then returned by every later call.
     */
    private static GCSSDKConnManager instance;

    private String TAG="lzqOld";

    private static final int DELAY_3 = 3000;
    /**
     * Passed by tryToConnWithUsb1 as the start delay for the ping thread.
     */
    private static final int DELAY_0 = 0;
    /**
     * Private ground-link flag, separate from the public isDl01GroundConnected. Only
     * grondConnectListener writes it: onCheckOk sets it true, and every other ground event sets it
     * false, including onConnectLinkSuccess.
     */
    private boolean isDl01GrondConnected=false;

    /**
     * Optional UI callback. The Wi-Fi SSID paths check it for null before using it.
     */
    private OldConnCallback listener;

    /**
     * In this class, bodyConnListener writes isShipConnected and ap03BodyConnListener writes
     * isAp03Connected. The remote and Dl01 flags change here only through their setters.
     */
    public boolean isShipConnected=false;
    public boolean isRemoteConnected=false;
    public boolean isDl01GroundConnected=false;
    public boolean isDl01AirConnected=false;
    public boolean isAp03Connected=false;
    public boolean isShipConnected() {
        return isShipConnected;
    }

    public void setShipConnected(boolean shipConnected) {
        Log.w("lzqBody","setShipConnected:"+shipConnected);
        isShipConnected = shipConnected;
    }

    public boolean isRemoteConnected() {
        return isRemoteConnected;
    }

    public void setRemoteConnected(boolean remoteConnected) {
        isRemoteConnected = remoteConnected;
    }

    public boolean isDl01GroundConnected() {
        return isDl01GroundConnected;
    }

    public void setDl01GroundConnected(boolean dl01GroundConnected) {
        isDl01GroundConnected = dl01GroundConnected;
    }

    public boolean isDl01AirConnected() {
        return isDl01AirConnected;
    }

    public void setDl01AirConnected(boolean dl01AirConnected) {
        isDl01AirConnected = dl01AirConnected;
    }

    public boolean isAp03Connected() {
        return isAp03Connected;
    }

    public void setAp03Connected(boolean ap03Connected) {
        isAp03Connected = ap03Connected;
    }

    /**
     * Reads the private flag kept by grondConnectListener, not isDl01GroundConnected. It is true
     * only from an onCheckOk until the next ground event of any other kind.
     */
    public boolean getDl01GrondConnectStatus(){
        return isDl01GrondConnected;
    }

    private String SSID="";
    /**
     * Guards SSID for getSSID and setSSID. It is built in the constructor.
     */
    private Object ssidLock;

    private boolean powerSdkHadInitConnect=false;

    public String getSSID() {
        synchronized (ssidLock){
            return SSID;
        }
    }

    public void setSSID(String SSID) {
        synchronized (ssidLock){
            this.SSID = SSID;
        }

    }

    public void setListener(OldConnCallback listener) {
        this.listener = listener;
    }

    /**
     * Builds the instance on the first call and returns the same object afterwards.
     */
    public static GCSSDKConnManager get(){
        if(instance==null){
            instance=new GCSSDKConnManager();

        }
        return instance;
    }

    private GCSSDKConnManager() {
        // new String() makes a fresh object that no other code holds, so locking on it only
        // contends with getSSID and setSSID.
        ssidLock=new String();
    }

    /**
     * Forwards an SSID report to listener.getSSidSuccess when a listener is set, and ignores Wi-Fi
     * disconnects. It does not read or store the SSID value.
     */
    private WifiSsidutil.WifiSsidCallBack wifiSsidCallBack=new WifiSsidutil.WifiSsidCallBack() {
        @Override
        public void onSsidCallBack() {
            Log.w("lzqConn","onSsidCallBack");
            if(listener!=null)
            listener.getSSidSuccess();
        }

        @Override
        public void onWifiDisconnect() {
        }
    };

    /**
     * Hands wifiSsidCallBack to the WifiSsidutil singleton, which then drives the callback above.
     */
    public void requestWifiSSid(){
        WifiSsidutil.getInstance().addRegister(wifiSsidCallBack);
    }

    private void getWifiSSID(){
    }

    private void getSsidSuccess(String ssid){
        // TextUtils.isEmpty is true for both null and "", so either one ends the call without
        // notifying. The ssid value is never stored in SSID here.
        if(TextUtils.isEmpty(ssid)){
            return;
        }
        if(listener!=null)
        listener.getSSidSuccess();
    }

    /**
     * powerSdkStatus picks which links start. For example, 1 starts W4 and W49342, and because 1
     * is not 4 it also starts the remote and Dl01 ground links. 3, 4 or any other value outside 0
     * to 2 (negatives too) take the else branch, which starts Ap03, camera command and status,
     * activation and audio. Only 4 skips the remote and ground links. The Dl01 air listener is
     * registered, but no air link is started here.
     */
    public void startSDKConnect(int powerSdkStatus) {

        Log.w("lzqCam_c","startSDKConnect "+powerSdkStatus);
        // All listeners are set before any initConnect call below, so events from the first link
        // to come up reach this class.
        ConnectRemoteSDK.get().setmConnectListener(connenctRemoteListener);
        W4ConnectSdk.instance().setConnectListener(bodyConnListener);
        Dl01ConnectSDK.get().setAirConnectionListener(airConnectListener);
        Dl01ConnectSDK.get().setGroundConnectionListener(grondConnectListener);
        Ap03ConnectSdk.getInstance().addConnectListener(ap03BodyConnListener);
        CameraConnectSDK.get().setCameraNotifyConnectionListener(cameraNotifyConnectionListener);
        CameraConnectSDK.get().setCameraNotifyStatusConnection(cameraNotifyStatusConnection);
        ConnectActivationSDK.getInstance().setAp03NotifyOnConnectActivationResultListener(ap03NotifyOnConnectActivationResultListener);

        // 0 starts every body-side link: W4, W49342 and the full Ap03 camera, activation and audio
        // set.
        if (powerSdkStatus == 0) {
            W4ConnectSdk.instance().initConnect();
            Ap03ConnectSdk.getInstance().initConnect();
            CameraConnectSDK.get().initCommandConnect();
            CameraConnectSDK.get().initStatusConnect();
            ConnectActivationSDK.getInstance().initActivationConnect();
            AudioConnectSDK.getInstance().initAudioConnect();
            W49342ConnectSdk.get().initConnect();
        }
        else if (powerSdkStatus == 1) {
            W4ConnectSdk.instance().initConnect();
            W49342ConnectSdk.get().initConnect();
        }
        else if (powerSdkStatus == 2) {
            W4ConnectSdk.instance().initConnect();
        }
        else {
            Ap03ConnectSdk.getInstance().initConnect();
            CameraConnectSDK.get().initCommandConnect();
            CameraConnectSDK.get().initStatusConnect();
            ConnectActivationSDK.getInstance().initActivationConnect();
            AudioConnectSDK.getInstance().initAudioConnect();
        }

        // Mode 4 leaves the remote and Dl01 ground links alone
        if (powerSdkStatus!=4) {
            ConnectRemoteSDK.get().initConnect();
            Dl01ConnectSDK.get().initGroundConnect();
        }
    }

    /**
     * Called when the Ap03 body connects. It detaches the W4 and W49342 callbacks first, then
     * posts status with the argument pairs (0,20) and (0,7).
     */
    public void releaseW4() {
        Log.w("lzqW4_body_","releaseW4");
        W49342ConnectSdk.get().removeCallback();
        W4ConnectSdk.instance().removeCallBack();
        W4ConnectSdk.instance().postStatus(0,20);
        W49342ConnectSdk.get().postStatus(0,7);
    }
    /**
     * Called when the W4 body connects. It removes callbacks for Ap03, camera command and status,
     * activation and audio, then posts the tasks with the argument pairs shown.
     */
    public void releaseAp03() {
        Log.w("lzqCam_c","releaseAp03");
        Ap03ConnectSdk.getInstance().removeCallBack();
        CameraConnectSDK.get().removeCommandCallBack();
        CameraConnectSDK.get().removeStatusCallBack();
        ConnectActivationSDK.getInstance().removeCallBack();
        AudioConnectSDK.getInstance().removeCallBack();
        CameraConnectSDK.get().postStatusTask(0,20);
        CameraConnectSDK.get().postCommandTask(0,20);
        ConnectActivationSDK.getInstance().postCommandTask(0,12);
        AudioConnectSDK.getInstance().postTask(0,12);
        Ap03ConnectSdk.getInstance().postStatus(0,20,false);
    }
    /**
     * Removes callbacks only and posts no status, unlike releaseW4 and releaseAp03. It also covers
     * the remote and Dl01 ground callbacks, which those two leave alone. The Dl01 air listener is
     * not removed.
     */
    public void releaseAll() {
        W4ConnectSdk.instance().removeCallBack();
        ConnectRemoteSDK.get().removeCallBack();
        Dl01ConnectSDK.get().removeGroundCallBack();
        W49342ConnectSdk.get().removeCallBack();
        Ap03ConnectSdk.getInstance().removeCallBack();
        CameraConnectSDK.get().removeCommandCallBack();
        CameraConnectSDK.get().removeStatusCallBack();
        ConnectActivationSDK.getInstance().removeCallBack();
        AudioConnectSDK.getInstance().removeCallBack();
    }

    /**
     * Starts the background ping loop; see pingListener.work for what each tick does.
     */
    void tryToConnWithUsb1() {
        startPingUsbIP(DELAY_0);
    }

    private void startUsb1Connect(){
    }

    public static boolean pingRemtote(){
        return false;
    }

    /**
     * Shares this instance's monitor with startPingUsbIP, so the two never change pingThread at
     * the same time. It interrupts the thread, detaches the listener and then clears the field.
     */
    private synchronized void stopPingUsbIp() {
        if (pingThread != null ) {
            pingThread.interrupt();
            pingThread.setPingListener(null);
        }
        pingThread = null;
    }

    /**
     * Interrupts any thread already running before replacing it with a fresh one tied to
     * pingListener.
     */
    private synchronized void startPingUsbIP(int delay) {
        if (pingThread != null) {
            pingThread.interrupt();
        }
        pingThread = new PingThread();
        pingThread.setPingListener(pingListener);
        pingThread.start();
    }

    /**
     * Current ping thread, or null. It is read and written only inside the two synchronized ping
     * methods.
     */
    PingThread pingThread = null;

    /**
     * Passes the camera status-link result to GCSConnectionManager unchanged.
     */
    PowerCamCallBack.CameraNotifyStatusConnectionListener cameraNotifyStatusConnection = new PowerCamCallBack.CameraNotifyStatusConnectionListener() {
        @Override
        public void getStatusConnect(int rusult) {
            Log.w("lzqCam", "manager CameraNotifyConnectionListener..getStatusConnect() rusult= " + rusult);
            GCSConnectionManager.get().notifyCameraStatusConnect(rusult);
        }
    };
    /**
     * Passes the camera command-link result to GCSConnectionManager unchanged.
     */
    PowerCamCallBack.CameraNotifyConnectionListener cameraNotifyConnectionListener = new PowerCamCallBack.CameraNotifyConnectionListener() {
        @Override
        public void connection(int rusult) {
            Log.w("lzqCam", "manager CameraNotifyConnectionListener..comandconnection() rusult= " + rusult);
            GCSConnectionManager.get().notifyCameraCommandConnect(rusult);
        }
    };
    /**
     * Only logs the four activation-link outcomes; it changes no state and notifies nothing.
     */
    ActivationCallback.Ap03NotifyOnConnectActivationResultListener ap03NotifyOnConnectActivationResultListener=new ActivationCallback.Ap03NotifyOnConnectActivationResultListener() {
        @Override
        public void setConnectActivationLinkSuccess() {
            Log.d("ap03NotifyOnConnectADFA","setConnectActivationLinkSuccess");
        }

        @Override
        public void setConnectActivationLinkFailed() {
            Log.d("ap03NotifyOnConnectADFA","setConnectActivationLinkFailed");
        }

        @Override
        public void setConnectActivationLinkTimeout() {
            Log.d("ap03NotifyOnConnectADFA","setConnectActivationLinkTimeout");
        }

        @Override
        public void setConnectActivationLinkDisconnect() {
            Log.d("ap03NotifyOnConnectADFA","setConnectActivationLinkDisconnect");
        }
    };

    /**
     * Maps the 16 remote events to codes 0 to 15 in declaration order. Chain events are 0 to 3. W4
     * events are 4 to 9 and Ap03 events are 10 to 15, each group ordered connected, failed,
     * disconnected, timeout, heartbeat recovery, heartbeat timeout. For example,
     * onAp03RemoteDisConnect sends 12.
     */
    PVConnectHelper.ConnenctRemoteListener connenctRemoteListener = new PVConnectHelper.ConnenctRemoteListener() {
        @Override
        public void onRemoteChainConnected() {
            GCSConnectionManager.get().notifyMcuConnectState(0);
        }

        @Override
        public void onRemoteChainConnectFailed() {
            GCSConnectionManager.get().notifyMcuConnectState(1);
        }

        @Override
        public void onRemoteChainDisconnected() {
            GCSConnectionManager.get().notifyMcuConnectState(2);
        }

        @Override
        public void onRemoteChainConnectTimeout() {
            GCSConnectionManager.get().notifyMcuConnectState(3);
        }

        @Override
        public void onW4RemoteConnected() {
            GCSConnectionManager.get().notifyMcuConnectState(4);
        }

        @Override
        public void onW4RemoteConnectFailed() {
            GCSConnectionManager.get().notifyMcuConnectState(5);
        }

        @Override
        public void onW4RemoteDisConnect() {
            GCSConnectionManager.get().notifyMcuConnectState(6);
        }

        @Override
        public void onW4RemoteConnectTimeout() {
            GCSConnectionManager.get().notifyMcuConnectState(7);
        }

        @Override
        public void onW4HeartbeatRecovery() {
            GCSConnectionManager.get().notifyMcuConnectState(8);
        }

        @Override
        public void onW4HeartbeatTimeout() {
            GCSConnectionManager.get().notifyMcuConnectState(9);
        }

        @Override
        public void onAp03RemoteConnected() {
            GCSConnectionManager.get().notifyMcuConnectState(10);
        }

        @Override
        public void onAp03RemoteConnectFailed() {
            GCSConnectionManager.get().notifyMcuConnectState(11);
        }

        @Override
        public void onAp03RemoteDisConnect() {
            GCSConnectionManager.get().notifyMcuConnectState(12);
        }

        @Override
        public void onAp03RemoteConnectTimeout() {
            GCSConnectionManager.get().notifyMcuConnectState(13);
        }

        @Override
        public void onAp03HeartbeatRecovery() {
            GCSConnectionManager.get().notifyMcuConnectState(14);
        }

        @Override
        public void onAp03HeartbeatTimeout() {
            GCSConnectionManager.get().notifyMcuConnectState(15);
        }
    };


    /**
     * Body 连接断开回调 - 相机
     */

    PVConnectHelper.ConnectListener ap03BodyConnListener = new PVConnectHelper.ConnectListener() {
        // Ap03 events go to notifyBodyConnectListeners with body id 2. Chain events send codes 0
        // to 3, device events 4 to 7, heartbeat events 8 and 9, and self-disconnect sends 100.
        // isAp03Connected becomes true only on device connected or heartbeat recovery.
        @Override
        public void onChainConnected() {
            // A chain-level connection still clears the flag; only a device-level connection or
            // heartbeat recovery sets it.
            setAp03Connected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(0,2);
        }

        @Override
        public void onChainConnectFailed() {
            setAp03Connected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(1,2);
        }

        @Override
        public void onChainDisconnected() {
            setAp03Connected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(2,2);
        }

        @Override
        public void onChainConnectTimeout() {
            setAp03Connected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(3,2);
        }

        @Override
        public void onDeviceConnected() {
            // DEVICE and the flag are set before the notify call, so listeners reading them during
            // the notification already see the Ap03 state. The W4 path is released afterwards.
            GCSConnectionManager.ConnectionType.DEVICE = 1;
            setAp03Connected(true);
            GCSConnectionManager.get().notifyBodyConnectListeners(4,2);
            releaseW4();
        }

        @Override
        public void onDeviceConnectFailed() {
            setAp03Connected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(5,2);
        }

        @Override
        public void onDeviceDisConnect() {
            setAp03Connected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(6,2);
        }

        @Override
        public void onDeviceConnectTimeout() {
            setAp03Connected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(7,2);
        }

        @Override
        public void onHeartbeatRecovery() {
            setAp03Connected(true);
            GCSConnectionManager.get().notifyBodyConnectListeners(8,2);
        }

        @Override
        public void onHeartbeatTimeout() {
            setAp03Connected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(9,2);
        }

        @Override
        public void onSelfDisconnect() {
            // Sends 100 and leaves isAp03Connected unchanged, unlike the W4 listener, which sends
            // 6 and clears its flag.
            GCSConnectionManager.get().notifyBodyConnectListeners(100,2);
        }
    };
    /**
     * Mirrors the Ap03 listener with body id 1 and isShipConnected. On device connect it sets
     * DEVICE to 2 and releases the Ap03 path instead.
     */
    PVConnectHelper.ConnectListener bodyConnListener = new PVConnectHelper.ConnectListener() {
        @Override
        public void onChainConnected() {
            Log.w("lzqW4","manager onChainConnected");
            setShipConnected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(0,1);
        }

        @Override
        public void onChainConnectFailed() {
            Log.w("lzqW4","manager onChainConnectFailed");
            setShipConnected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(1,1);
        }

        @Override
        public void onChainDisconnected() {
            Log.w("lzqW4","manager onChainDisconnected");
            setShipConnected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(2,1);
        }

        @Override
        public void onChainConnectTimeout() {
            Log.w("lzqW4","manager onChainConnectTimeout");
            setShipConnected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(3,1);
        }

        @Override
        public void onDeviceConnected() {
            // Set before the notify call, so listeners see DEVICE already at 2.
            GCSConnectionManager.ConnectionType.DEVICE = 2;
            setShipConnected(true);
            GCSConnectionManager.get().notifyBodyConnectListeners(4,1);
            releaseAp03();
        }

        @Override
        public void onDeviceConnectFailed() {
            setShipConnected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(5,1);
        }

        @Override
        public void onDeviceDisConnect() {
            setShipConnected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(6,1);
        }

        @Override
        public void onDeviceConnectTimeout() {
            setShipConnected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(7,1);
        }

        @Override
        public void onHeartbeatRecovery() {
            setShipConnected(true);
            GCSConnectionManager.get().notifyBodyConnectListeners(8,1);
        }

        @Override
        public void onHeartbeatTimeout() {
            setShipConnected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(9,1);
        }

        @Override
        public void onSelfDisconnect() {
            // Reported with code 6, the same code as onDeviceDisConnect, so listeners cannot tell
            // the two apart.
            setShipConnected(false);
            GCSConnectionManager.get().notifyBodyConnectListeners(6,1);
        }
    };



    /**
     * Sends Dl01 air events as codes 0 to 5 in declaration order: success, disconnect, timeout,
     * failed, check error, check ok. isDl01AirConnected is not touched here.
     */
    Dl01ConnectCallback.Dl01AirConnectListener airConnectListener = new Dl01ConnectCallback.Dl01AirConnectListener() {

        @Override
        public void onConnectAirSuccess() {
            GCSConnectionManager.get().notifyDl01AirConnection(0);
        }

        @Override
        public void onAirDisconnect() {
            GCSConnectionManager.get().notifyDl01AirConnection(1);
        }

        @Override
        public void onConnectAirTimeOut() {

            GCSConnectionManager.get().notifyDl01AirConnection(2);
        }

        @Override
        public void onConnectAirFailed() {

            GCSConnectionManager.get().notifyDl01AirConnection(3);
        }

        @Override
        public void onAirCheckError() {

            GCSConnectionManager.get().notifyDl01AirConnection(4);
        }

        @Override
        public void onAirCheckOk() {

            GCSConnectionManager.get().notifyDl01AirConnection(5);
        }
    };

    /**
     * Sends ground events as codes 0 to 5 in the same order as the air listener and updates the
     * private isDl01GrondConnected flag.
     */
    Dl01ConnectCallback.Dl01GrondConnectListener grondConnectListener = new Dl01ConnectCallback.Dl01GrondConnectListener() {

        @Override
        public void onConnectLinkSuccess() {

            Log.w("lzqW4_dl01_g","notifyDl01GroundConnection");
            // A link success alone does not count as connected; the flag waits for onCheckOk.
            isDl01GrondConnected=false;
            GCSConnectionManager.get().notifyDl01GroundConnection(0);
        }

        @Override
        public void onLinkDisconnect() {
            isDl01GrondConnected=false;
            GCSConnectionManager.get().notifyDl01GroundConnection(1);
        }

        @Override
        public void onConnectLinkTimeOut() {
            isDl01GrondConnected=false;
            GCSConnectionManager.get().notifyDl01GroundConnection(2);
        }

        @Override
        public void onConnectLinkFailed() {
            isDl01GrondConnected=false;
            GCSConnectionManager.get().notifyDl01GroundConnection(3);
        }

        @Override
        public void onCheckError() {
            isDl01GrondConnected=false;
            GCSConnectionManager.get().notifyDl01GroundConnection(4);
        }

        @Override
        public void onCheckOk() {
            isDl01GrondConnected=true;
            GCSConnectionManager.get().notifyDl01GroundConnection(5);
        }
    };

    /**
     * PingThread calls work about every 400 ms. Only a true pingRemtote result stops and clears
     * the thread and then calls startUsb1Connect.
     */
    PingListener pingListener = new PingListener() {
        @Override
        public void work() {
            boolean result = pingRemtote();
            Log.w("lzqMsg","pingThread work result "+result);
            if (result) {
                stopPingUsbIp();
                startUsb1Connect();
            }
        }

        @Override
        public void free() {
            // PingThread never calls free.
            Log.w("lzqMsg","pingThread free");
        }
    };

    public void switchIp(boolean isMainIp) {
    }

    /**
     * Static, so it holds no reference to the manager; everything it does goes through the
     * listener it is given.
     */
    private static class PingThread extends Thread {

        PingListener pingListener;
        /**
         * Monitor used only by lockThis and notifyThis; run never touches it.
         */
        private Object lock = new Object();

        public void setPingListener(PingListener pingListener) {
            this.pingListener = pingListener;
        }

        @Override
        public void run() {
            super.run();
            try {
                if (isInterrupted()) {
                    throw new InterruptedException();
                }
                // Runs until an interrupt makes sleep throw
                while (true) {
                    // Sleeping before each work call means the first work call comes about 400 ms
                    // after start. An interrupt during the sleep, or one set while work runs,
                    // throws at the next sleep and ends the loop.
                    Thread.sleep(400);
                    pingListener.work();
                }
            } catch (InterruptedException e) {
                // Interruption is the only way out of the loop; the catch prints the trace and
                // then lets run return.
                e.printStackTrace();
            }
        }

        /**
         * Blocks the calling thread until notifyThis wakes it or the wait returns early. wait must
         * be called while holding lock, otherwise it throws IllegalMonitorStateException.
         */
        public void lockThis() throws InterruptedException {
            synchronized (lock) {
                lock.wait();
            }
        }

        public void notifyThis() {
            synchronized (lock) {
                // Wakes at most one thread waiting in lockThis. If none is waiting, the signal is
                // lost.
                lock.notify();
            }
        }
    }

    interface PingListener {
        void work();

        void free();
    }

    /**
     * Of these methods, this class only ever calls getSSidSuccess.
     */
    public interface OldConnCallback {

        public void updateConnectUI();
        public void updateDisconnectUI();
        public void needPermission();

        public void getSSidSuccess();
        public void getSSidFailed();

    }

}
