/*
 * Reads RSSI, SSID and IP address from the system WifiManager. Each falls back to a neutral value
 * when the manager is missing or Wi-Fi is not enabled.
 */
package com.selvovan.gcs.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.utils.ObjectUtils;

import java.util.Locale;

public class WifiUtils {
    public static WifiManager getWifiManager() {
        return (WifiManager) BaseApplication.getInstanceApp()
                .getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    public static int getRssi() {
        WifiManager wifiManager = getWifiManager();
        // Falls back to 0, whereas a real signal reading is in dBm and normally negative.
        return ObjectUtils.nonNull(wifiManager) && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED ? wifiManager.getConnectionInfo().getRssi() : 0;
    }

    public static String getSSID() {
        WifiManager wifiManager = getWifiManager();
        return ObjectUtils.nonNull(wifiManager) && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED ? wifiManager.getConnectionInfo().getSSID().replace("\"", "") : "";
    }

    public static String getWifiIpAddr() {
        WifiManager wifimanager = getWifiManager();
        //检查wifi是否开启
        int ip = ObjectUtils.nonNull(wifimanager) && wifimanager.getWifiState() == WifiManager.WIFI_STATE_ENABLED ? wifimanager.getConnectionInfo().getIpAddress() : 0;
        return String.format(Locale.ENGLISH, "%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff));
    }
}
