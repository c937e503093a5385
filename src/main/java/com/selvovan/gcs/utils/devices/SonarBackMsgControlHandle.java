package com.selvovan.gcs.utils.devices;

import android.util.Log;

/**
 * Answers the sonar's firmware upgrade frames (target 1 Wi-Fi, 2 MCU). The app never starts a
 * sonar upgrade, so no upgrade file is chosen and the requests are only logged.
 */
public class SonarBackMsgControlHandle {
    public static String testUPTAG = "SonarUP";
    private static SonarBackMsgControlHandle instance;

    public static synchronized SonarBackMsgControlHandle getInstance() {
        if (instance == null) {
            instance = new SonarBackMsgControlHandle();
        }
        return instance;
    }

    public void analsysisWifiUPNoticeBackMsg(byte[] data, int target) {
        Log.i(testUPTAG, "upgrade notice answer, target " + target + ", " + data.length + " bytes");
    }

    public void sendSonarUPFiles(int pack, int target) {
        Log.i(testUPTAG, "pack " + pack + " asked for target " + target + ", no upgrade file chosen");
    }

    public void sendVerifyFilesMd5(int target) {
        Log.i(testUPTAG, "md5 check asked for target " + target + ", no upgrade file chosen");
    }
}
