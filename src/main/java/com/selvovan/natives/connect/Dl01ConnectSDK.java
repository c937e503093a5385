/*
 * Runs two reconnect loops through PVSDK_W4_API, one for the ground link and one for the air link,
 * and keeps one shared instance. Each side has a ConnectTool whose work(status) turns a status
 * code into an action, and a ConnectTask started with that tool. This object is the native
 * listener for both links. Each callback calls postGroundStatus or postAirStatus, which hand an
 * Ask(delay, status) to the tool, wake the task and record the latest status, and then passes the
 * event on to the outside listener. initGroundConnect or initAirConnect must run first, because
 * they create the tasks and, for ground, set w4_api.
 */
package com.selvovan.natives.connect;

import android.util.Log;

import com.selvovan.natives.JniAOAChannelNative;
import com.selvovan.natives.JniDl01Native;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.Dl01ConnectCallback;
import com.selvovan.natives.callback.OnDisConnectLinkListener;

/**
 * 连接管理 单例类
 */

public class Dl01ConnectSDK implements Dl01ConnectCallback.Dl01AirConnectListener, Dl01ConnectCallback.Dl01GrondConnectListener {
    private static final String TAG = Dl01ConnectSDK.class.getSimpleName();

    /**
     * Status codes read by both work() switches, together with the private ones below: TIMEOUT 3,
     * FAILED 4, DISCONNECT 5, CONNECTED 6, CHECK_ERROR 7. Neither switch has a case for CONNECTED,
     * so posting it only records the status.
     */
    public static final int CHECK_OK = 100;
    public static final int CONNECTED = 6;
    public static final int FAILED = 4;
    public static final int DIS = 20;
    public static final int ALTERUSB1 = 10;
    public static final int ALTERWIFI = 11;
    /**
     * Created on the first get() and kept for the life of the process.
     */
    private static Dl01ConnectSDK dl01ConnectSDK;

    /**
     * -1 until the first status is posted. reConnectToGround and reConnectToAir compare these
     * fields with CHECK_OK to decide whether to give up a reconnect.
     */
    private int groundStatus = -1;
    private int airStatus = -1;
    private final int IDEAL = 0;
    private final int TIMEOUT = 3;
    private final int CHECK_ERROR = 7;
    private final int DISCONNECT = 5;

    /**
     * Replaced by a new task in groundTool.free(). It is also the monitor that reConnectToGround
     * waits on.
     */
    private ConnectTask groundTask;

    /**
     * Ground actions: IDEAL makes the first connect, every error code goes to reConnectToGround,
     * and CHECK_OK calls connectGroundSuccess.
     */
    private ConnectTool groundTool = new ConnectTool() {

        @Override
        public void work(int connectStatus) {
            Log.w("lzqW4_dl01_g","connectStatus:"+connectStatus);
            switch (connectStatus) {
                case IDEAL:
                    connectGround();
                    break;
                case DISCONNECT:
                case TIMEOUT:
                case FAILED:
                case CHECK_ERROR:
                    reConnectToGround();
                    break;
                case CHECK_OK:
                    connectGroundSuccess();
                    break;
                case DIS:
                    // w4_api is only set by initGroundConnect, so DIS needs that call to have run
                    // first.
                    w4_api.disconncetGround();
                    break;
                case ALTERUSB1:
                    alterUsb1_g();
                    break;
                case ALTERWIFI:
                    alterWifi_g();
                    break;
            }
        }

        @Override
        public void free() {
            // Does nothing if no task exists. Otherwise it detaches the tool from the old task and
            // starts a fresh task with the same tool, with type and firstAlawys reset to the
            // values that initGroundConnect uses.
            if (groundTask != null) {
                groundTask.setConnectTool(null);
                groundTask = null;
                groundTask = new ConnectTask(TAG);
                groundTool.type = 2;
                groundTool.firstAlawys = true;
                groundTask.setConnectTool(groundTool);
                groundTask.start();
            }
        }

        @Override
        public void notifyTheMaster() {
            if (groundTask != null) {
                groundTask.notifyThis();
            }
        }

        @Override
        public void stopTheMasterInmedratily() {
            // Interrupts the task thread and clears the tool's buffer, but keeps the groundTask
            // reference.
            if (groundTask != null) {
                groundTask.interrupt();
            }
            clearBuffer();
        }
    };

    private ConnectTask airTask;

    /**
     * Air actions differ from ground in two ways: IDEAL waits for the SDK through air_ideal, and
     * there is no CHECK_OK case.
     */
    private ConnectTool airTool = new ConnectTool() {

        @Override
        public void work(int connectStatus) {
            Log.w("lzqW4_dl01_air","connectStatus:"+connectStatus);
            switch (connectStatus) {
                case IDEAL:
                    air_ideal();
                    break;
                case DIS:
                    // Cleared before the native disconnect, so initAirConnect treats the link as
                    // down from this point on.
                    airConnected = false;
                    PVSDK_W4_API.get().disconnectAir();
                    break;
                case DISCONNECT:
                case TIMEOUT:
                case FAILED:
                case CHECK_ERROR:
                    reConnectToAir();
                    break;
                case ALTERUSB1:
                    alterUsb1_a();
                    break;
                case ALTERWIFI:
                    alterWiFI_a();
                    break;
            }
        }

        @Override
        public void free() {
            // Same restart as groundTool.free(), applied to airTask.
            if (airTask != null) {
                airTask.setConnectTool(null);
                airTask = null;
                airTask = new ConnectTask(TAG);
                airTool.firstAlawys = true;
                airTool.type = 2;
                airTask.setConnectTool(airTool);
                airTask.start();
            }
        }

        @Override
        public void notifyTheMaster() {
            if (airTask != null) {
                airTask.notifyThis();
            }
        }

        @Override
        public void stopTheMasterInmedratily() {
            if (airTask != null) {
                airTask.interrupt();
            }
            clearBuffer();
        }
    };
    /**
     * Set true only by onAirCheckOk and cleared by DIS and by every air failure callback. If the
     * air task already exists, initAirConnect posts a retry only while this is false.
     */
    public boolean airConnected = false;
    /**
     * Outside listeners that receive each ground or air event after the status has been posted.
     */
    Dl01ConnectCallback.Dl01GrondConnectListener dl01GrondConnectListener = null;
    Dl01ConnectCallback.Dl01AirConnectListener airConnectionListener;
    OnDisConnectLinkListener onDisConnectLinkListener;
    /**
     * Cached by the first initGroundConnect. A non-null value also tells later calls that the
     * ground loop has already started.
     */
    PVSDK_W4_API w4_api;

    private Dl01ConnectSDK() {
    }

    public static Dl01ConnectSDK get() {
        if (dl01ConnectSDK == null) {
            dl01ConnectSDK = new Dl01ConnectSDK();
        }
        return dl01ConnectSDK;
    }

    /**
     * The first call caches the API, installs the native callbacks, queues IDEAL with no delay and
     * starts the ground task. Later calls only post TIMEOUT, which the running loop turns into a
     * reconnect. The listener is registered again on every call.
     */
    public void initGroundConnect(){
        Log.w("lzqw4_dl","initGroundConnect");
        PVSDK_W4_API.get().setDl01GrondConnectListener(this);
        if (w4_api == null) {
            w4_api = PVSDK_W4_API.get();
            w4_api.initDl01CallBack();
            groundTool.addStack(new Ask(0, IDEAL));
            groundTool.firstAlawys = true;
            groundTool.type = 2;
            groundTask = new ConnectTask(TAG);
            groundTask.setConnectTool(groundTool);
            groundTask.start();
        }else {
            postGroundStatus(0,TIMEOUT);
        }
    }

    /**
     * The first call starts the air loop with IDEAL, which waits for the SDK before it calls
     * connectAir. Later calls post TIMEOUT only while airConnected is false. This method checks
     * airTask, not w4_api.
     */
    public void initAirConnect(){
        PVSDK_W4_API.get().setAirConnectListener(this);
        if (airTask == null) {
            Log.w("lzqW4_dl01_a","initAirConnect");
            airTask = new ConnectTask(TAG);
            airStatus = IDEAL;
            airTool.type = 2;
            airTool.firstAlawys = true;
            airTool.addStack(new Ask(0, airStatus));
            airTask.setConnectTool(airTool);
            airTask.start();
        }else {
            if (airConnected==false){
                Log.w("lzqW4_dl01_a","initAirConnect 重连");
                postAirStatus(0, TIMEOUT);
            }
        }
    }

    /**
     * Same as initAirConnect except that the first status is ALTERUSB1. The first action is then
     * alterUsb1_a, which connects at once without the SDK wait.
     */
    public void initAirConnectUsb1(){
        PVSDK_W4_API.get().setAirConnectListener(this);
        if (airTask == null) {
            Log.w("lzqW4_dl01_a","initAirConnect");
            airTask = new ConnectTask(TAG);
            airStatus = ALTERUSB1;
            airTool.type = 2;
            airTool.firstAlawys = true;
            airTool.addStack(new Ask(0, airStatus));
            airTask.setConnectTool(airTool);
            airTask.start();
        }else {
            if (airConnected==false){
                Log.w("lzqW4_dl01_a","initAirConnect 重连");
                postAirStatus(0, TIMEOUT);
            }
        }
    }

    /**
     * Registers the listener, drops the current ground link, points the native ground address at a
     * fixed host and port 22222, then connects again. alterWifi_g does the same with a different
     * host.
     */
    public void alterUsb1_g(){
        PVSDK_W4_API.get().setDl01GrondConnectListener(this);
        PVSDK_W4_API.get().disconncetGround();
        JniDl01Native.alterGroundDl01Ip("192.168.42.11", 22222);
        PVSDK_W4_API.get().connectLinkDl01();
    }
    public void alterWifi_g(){
        PVSDK_W4_API.get().setDl01GrondConnectListener(this);
        PVSDK_W4_API.get().disconncetGround();
        JniDl01Native.alterGroundDl01Ip("192.168.1.11", 22222);
        PVSDK_W4_API.get().connectLinkDl01();
    }

    /**
     * Air version of alterUsb1_g, with its own fixed host on port 22222. alterWiFI_a is the same
     * with another host.
     */
    public void alterUsb1_a(){
        PVSDK_W4_API.get().setAirConnectListener(this);
        PVSDK_W4_API.get().disconnectAir();

        JniDl01Native.alterAirDl01Ip("192.168.42.12", 22222);
        PVSDK_W4_API.get().connectAir();

    }

    public void alterWiFI_a(){
        PVSDK_W4_API.get().setAirConnectListener(this);
        PVSDK_W4_API.get().disconnectAir();

        JniDl01Native.alterAirDl01Ip("192.168.1.12", 22222);
        PVSDK_W4_API.get().connectAir();
    }

    /**
     * Must run on the groundTask thread. It waits on Thread.currentThread() while holding
     * groundTask's monitor, and that works only if the two are the same object. On any other
     * thread wait throws IllegalMonitorStateException.
     */
    public void reConnectToGround() {
        Log.w("lzqW4_dl01_g","连接");
        synchronized (groundTask) {
            try {
                Thread.currentThread().wait(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A status of CHECK_OK posted during the 800 ms wait cancels the reconnect. For example,
        // if onCheckOk arrives after 300 ms, groundStatus becomes 100 and the link is left alone.
        if (groundStatus == CHECK_OK) {
            return;
        }
        // Clears the native connected flag before the disconnect and connect pair, so no other
        // code sees a stale connected state while the link is rebuilt.
        JniAOAChannelNative.isGroundConnect.set(false);
        w4_api.disconncetGround();
        w4_api.connectLinkDl01();
    }

    /**
     * First attempt only: it connects without a disconnect first, because no link exists yet.
     */
    public void connectGround() {
        w4_api.connectLinkDl01();
    }

    @Override
    public void onConnectLinkSuccess() {
        // Posts the status first, so the loop and groundStatus are updated before the outside
        // listener runs.
        postGroundStatus(0, CONNECTED);
        if(dl01GrondConnectListener!=null){
            Log.w("lzqW4_dl01_g","onConnectLinkSuccessonConnectLinkSuccessonConnectLinkSuccessonConnectLinkSuccess" );
            dl01GrondConnectListener.onConnectLinkSuccess();
        }
    }

    @Override
    public void onLinkDisconnect() {
        Log.w("lzqW4_dl01_g","onLinkDisconnect");
        postGroundStatus(0, DISCONNECT);
        if (dl01GrondConnectListener != null) {
            dl01GrondConnectListener.onLinkDisconnect();
        }
    }

    @Override
    public void onConnectLinkTimeOut() {
        Log.w("lzqW4_dl01_g","onConnectLinkTimeOut");
        postGroundStatus(0, TIMEOUT);
        if (dl01GrondConnectListener != null) {
            dl01GrondConnectListener.onConnectLinkTimeOut();
        }
    }

    @Override
    public void onConnectLinkFailed() {
        Log.w("lzqW4_dl01_g","onConnectLinkFailed");
        // Failures go in with 300 as the first Ask value, where the other callbacks pass 0.
        postGroundStatus(300, FAILED);
        if (dl01GrondConnectListener != null) {
            dl01GrondConnectListener.onConnectLinkFailed();
        }
    }

    @Override
    public void onCheckError() {
        // Check errors are posted as FAILED with 300, the same as onConnectLinkFailed, so
        // groundStatus becomes 4 and work sends the event to reConnectToGround.
        postGroundStatus(300, FAILED);
        if (dl01GrondConnectListener != null) {
            dl01GrondConnectListener.onCheckError();
        }
    }

    @Override
    public void onCheckOk() {
        Log.w("lzqW4_dl01_g","checkout" );
        // Setting groundStatus to CHECK_OK lets any reConnectToGround still waiting give up
        // without disconnecting.
        postGroundStatus(0, CHECK_OK);
        if (dl01GrondConnectListener != null) {
            dl01GrondConnectListener.onCheckOk();
        }
    }

    public void connectGroundSuccess() {

    }

    /**
     * Blocks the task thread in 800 ms steps until SDKAVILIBALE is true, with no timeout. An
     * interrupt is logged and ends the wait without connecting. work() ignores the return value.
     */
    private int air_ideal() {
        while (!PVSDK_W4_API.SDKAVILIBALE) {
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return 0;
            }
        }
        PVSDK_W4_API.get().connectAir();
        return 1;
    }

    /**
     * The field is assigned after the Ask is queued and the task is woken, so it always holds the
     * most recently posted code.
     */
    public void postGroundStatus(int delay, int groundStatus) {
        groundTool.addStack(new Ask(delay, groundStatus));
        groundTool.notifyTheMaster();
        this.groundStatus = groundStatus;
        Log.e("Dl01ConnectSDK", "postGroundStatus: "+this.groundStatus );
    }

    /**
     * Unlike the ground path, this reconnects at once with no wait. It stops only if airStatus
     * equals CHECK_OK.
     */
    public void reConnectToAir() {
        Log.w("lzqW4_dl01_a","连接");
        if (airStatus == CHECK_OK) {
            return;
        }
        JniAOAChannelNative.isAirConnect.set(false);
        PVSDK_W4_API.get().disconnectAir();
        PVSDK_W4_API.get().connectAir();
    }

    /**
     * Air version of postGroundStatus, with the same order: queue, wake, record.
     */
    public void postAirStatus(int delay, int airStatus) {
        Log.d("lzqW4_dl01_air", "postAirStatus "+airStatus);
        airTool.addStack(new Ask(delay, airStatus));
        airTool.notifyTheMaster();
        this.airStatus = airStatus;
    }

    @Override
    public void onConnectAirSuccess() {
        Log.d("lzqW4_dl01_air", "onConnectAirSuccess ");
        // Posts CONNECTED but leaves airConnected unchanged. Only onAirCheckOk sets airConnected.
        postAirStatus(0, CONNECTED);
        if (airConnectionListener != null) {
            airConnectionListener.onConnectAirSuccess();
        }
    }

    @Override
    public void onAirDisconnect() {
        Log.d("lzqW4_dl01_air", "onAirDisconnect ");
        airConnected = false;
        postAirStatus(0, DISCONNECT);
        if (airConnectionListener != null) {
            airConnectionListener.onAirDisconnect();
        }
    }

    @Override
    public void onConnectAirTimeOut() {
        Log.d("lzqW4_dl01_air", "onConnectAirTimeOut ");
        airConnected = false;
        postAirStatus(0, TIMEOUT);
        if (airConnectionListener != null) {
            airConnectionListener.onConnectAirTimeOut();
        }
    }

    @Override
    public void onConnectAirFailed() {
        Log.d("lzqW4_dl01_air", "onConnectAirFailed ");
        airConnected = false;
        // Failures go in with 300, like the ground side, while the other air callbacks pass 0.
        postAirStatus(300, FAILED);
        if (airConnectionListener != null) {
            airConnectionListener.onConnectAirFailed();
        }
    }

    @Override
    public void onAirCheckError() {
        Log.d("lzqW4_dl01_air", "onAirCheckError ");
        airConnected = false;
        postAirStatus(0, CHECK_ERROR);
        if (airConnectionListener != null) {
            airConnectionListener.onAirCheckError();
        }
    }

    @Override
    public void onAirCheckOk() {
        Log.d("lzqW4_dl01_air", "onAirCheckOk ");
        // Marks the link as up without posting any status, so airStatus keeps its previous value.
        airConnected = true;
        if (airConnectionListener != null) {
            airConnectionListener.onAirCheckOk();
        }
    }

    public int getAirStatus() {
        return airStatus;
    }

    public int getGroundStatus() {
        return groundStatus;
    }

    public void setGroundConnectionListener(Dl01ConnectCallback.Dl01GrondConnectListener groundConnectionListener) {
        this.dl01GrondConnectListener = groundConnectionListener;
    }

    /**
     * Only the first listener is kept. Later calls are ignored while one is set, unlike
     * setGroundConnectionListener, which always replaces.
     */
    public void setAirConnectionListener(Dl01ConnectCallback.Dl01AirConnectListener airConnectionListener) {
        if(this.airConnectionListener == null){
            this.airConnectionListener = airConnectionListener;
        }
    }

    public void setOnDisConnectLinkListener(OnDisConnectLinkListener onDisConnectLinkListener) {
        this.onDisConnectLinkListener = onDisConnectLinkListener;
    }

    /**
     * Stops the air task, but airTask stays non-null. A later initAirConnect therefore posts
     * TIMEOUT to the stopped task instead of starting a new one.
     */
    public void releaseCallBack_Air() {
        airTool.stopTheMasterInmedratily();
    }

    /**
     * Ground version. w4_api also stays set, so a later initGroundConnect only posts TIMEOUT.
     */
    public void releaseCallBack_ground() {
        groundTool.stopTheMasterInmedratily();
    }

    /**
     * Unregisters this object from PVSDK_W4_API so native ground events stop arriving. The tasks
     * keep running.
     */
    public void removeGroundCallBack(){
        PVSDK_W4_API.get().setDl01GrondConnectListener(null);
    }
    public void removeAirCallBack(){
        PVSDK_W4_API.get().setAirConnectListener(null);
    }
}
