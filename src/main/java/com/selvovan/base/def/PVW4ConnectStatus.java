/*
 * Event object carrying one network connection state, restricted to the six int constants by a
 * source-only annotation checked at lint time.
 */
package com.selvovan.base.def;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** 真实网络连接的状态
 */

public class PVW4ConnectStatus {

    public static final int TYPE_CONNECTED = 0;
    public static final int TYPE_CONNECT_FAILED = 1;
    public static final int TYPE_DISCONNECT = 2;
    public static final int TYPE_CONNECT_TIMEOUT = 3;
    public static final int TYPE_HEARTBEAT_RECOVERY = 4;
    public static final int TYPE_HEARTBEAT_TIMEOUT = 5;

    /**
     * Source retention means only lint uses this; nothing of it exists at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_CONNECTED, TYPE_CONNECT_FAILED, TYPE_DISCONNECT, TYPE_CONNECT_TIMEOUT, TYPE_HEARTBEAT_RECOVERY, TYPE_HEARTBEAT_TIMEOUT})
    public @interface PVW4ConnectStatusDef {}

    /**
     * Final, so a status object never changes after it is built.
     */
    @PVW4ConnectStatusDef public final int mConnectStatus;

    public PVW4ConnectStatus(@PVW4ConnectStatusDef int connectStatus) {
        mConnectStatus = connectStatus;
    }
}
