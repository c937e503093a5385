/*
 * Bridges an AOA channel between native code and Java. Two native entry points take connect-state
 * changes and incoming bytes per socket id. Three static Java methods pass connect, disconnect and
 * send events on to the callback that PVSDK_W4_API holds. Integer constants and shared
 * AtomicBoolean flags sit alongside. Class-level locking keeps the native calls and sendBuf from
 * running at the same time.
 */
package com.selvovan.natives;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class JniAOAChannelNative {
    /**
     * Plain int constants; nothing in this file reads them, so their meaning comes from whatever
     * values callers pass as socketId or connectState.
     */
    public static final int CANCEL_RECEIVE = 5;
    public static final int FAILED_RECEIVE = 3;
    public static final int DATA_RECEIVE = 2;
    public static final int START_RECEIVE = 1;
    public static final int CANCEL = 0x41;
    public static final int START = 0x31;
    public static final int NORMAL = 1;
    public static final int FAILED = 0x32;
    public static final int DIS_NET = 0x30;
    public static final int SONAR_CTRL = 0x4a3a;
    public static final int SONAR_IMAGE = 0x4a39;
    public static final int DL01_REMOTE_FTP_DATA = 0x2b0c;
    public static final int DL01_REMOTE_FTP_CON = 0x2b0d;
    public static final int HTTP = 0x2760;
    public static final int HTTP_DOWNLOAD = 0x2761;
    public static final int W4_CAMERA = 0x2947;
    public static final int AP03_BODY = 0x285d;
    public static final int BODY = 0x2ee2;
    public static final int REMOTE = 0x2afa;
    public static final int DL01_GROUND = 0x2bd6;
    public static final int DL01_AIR = 0x2fbe;
    public static final int BODY_DATA = 0x29ab;
    public static final int BODY_CONTRL = 0x29aa;
    public static final int AUDIO = 0x293b;
    public static final int AP03_UPGRADER_COMMAND = 0x28ca;
    public static final int AP03_UPGRADER_DATA = 0x28cb;
    public static final int ACTIVATION_CONNECT = 0x2aa3;
    public static final int NO_FLY_ZONE = 0x2aa2;
    public static final int CAM_COMMAND = 0x2a88;
    public static final int CAM_STATUS = 0x2a89;
    /**
     * Connection flags are AtomicBoolean so that threads can read and set them without an extra
     * lock; each starts false, and this file never changes them.
     */
    public static AtomicBoolean isBodyConnect = new AtomicBoolean(false);
    public static AtomicBoolean isRemoteConnect = new AtomicBoolean(false);
    public static AtomicBoolean isGroundConnect = new AtomicBoolean(false);
    public static AtomicBoolean isAirConnect = new AtomicBoolean(false);

    public static AtomicBoolean isFtp_Aconnect = new AtomicBoolean(false);
    public static AtomicBoolean isFtp_BConnect = new AtomicBoolean(false);

    public static AtomicBoolean isDl01_Con_conneect = new AtomicBoolean(false);
    public static AtomicBoolean isDl01_Data_conneect = new AtomicBoolean(false);

    public static AtomicBoolean isAp03BodyConnect = new AtomicBoolean(false);

    public static AtomicBoolean isAp03CameraCommandConnect = new AtomicBoolean(false);
    public static AtomicBoolean isAp03CameraStatusConnect = new AtomicBoolean(false);

    public static AtomicBoolean isAp03ActivationConnect = new AtomicBoolean(false);

    public static AtomicBoolean isNoFlyZoneConnect = new AtomicBoolean(false);

    public static AtomicBoolean isAudioConnect = new AtomicBoolean(false);

    /**
     * Because it is static synchronized, the call holds the JniAOAChannelNative class lock and
     * cannot overlap onRead or sendBuf on another thread.
     */
    public synchronized static native int onConnect(int socketId, int connectState);

    public synchronized static native int onRead(int socketId, byte[] data);

    /**
     * With no callback registered, the connect event is dropped without any log.
     */
    public static void connectAOAChannel(int socketId) {
        if (PVSDK_W4_API.get().getAoaCallBack() != null) {
            PVSDK_W4_API.get().getAoaCallBack().onConnectResult(socketId);
        }

    }

    /**
     * Unlike connect, a missing callback here is logged as a warning under the aoaup tag.
     */
    public static void disconnectAOAChannel(int socketId) {
        if (PVSDK_W4_API.get().getAoaCallBack() != null) {
            PVSDK_W4_API.get().getAoaCallBack().onDisconnect(socketId);
        } else {
            Log.w("aoaup", "java disconnectAOAChannel getAoaCallBack == null ");
        }

    }

    /**
     * Returns 1 whether or not a callback received the bytes; len goes to onSend as given, without
     * a check against sendByte.length.
     */
    public synchronized static int sendBuf(int socketId, byte[] sendByte, int len) {
        if (PVSDK_W4_API.get().getAoaCallBack() != null) {
            PVSDK_W4_API.get().getAoaCallBack().onSend(socketId, sendByte, len);
        }
        return 1;
    }


}
