/*
 * Returns true when Dl01ConnectSDK's ground status equals 100 or ConnectRemoteSDK's connect state
 * equals 9; either one is enough.
 */
package com.selvovan.gcs.utils;

import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;

public class W4RemoteConnectUtils {

    /*是否连接remote*/
    public static boolean isRemoteConnected() {
        return Dl01ConnectSDK.get().getGroundStatus() == 100 ||  ConnectRemoteSDK.get().getConnectState() == 9;
    }
}
