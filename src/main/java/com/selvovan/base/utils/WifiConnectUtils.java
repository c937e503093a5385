/*
 * Joins a device's access point in one of two ways. addNetWork builds a legacy WifiConfiguration
 * and asks the Wi-Fi manager to add and enable it. addNetWorkQ requests a Wi-Fi network through
 * ConnectivityManager and binds the whole process to it once it is available. That path keeps its
 * callback in a field, so a new request first drops the earlier one and unbinds the process.
 */
package com.selvovan.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Joins the phone to a device's Wi-Fi network by SSID and password.
 */
public class WifiConnectUtils {
    /** Security types of addNetWork: 0 open, 1 WEP, 2 WPA/WPA2. */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WEP = 1;
    public static final int TYPE_WPA = 2;

    private final Context mContext;
    private final WifiManager mWifiManager;
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    public WifiConnectUtils(Context context) {
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiOpened() {
        return mWifiManager != null && mWifiManager.isWifiEnabled();
    }

    /** Adds the network (below Android 10) and switches to it; true when the switch was accepted. */
    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public boolean addNetWork(String ssid, String password, int type) {
        if (mWifiManager == null) return false;
        WifiConfiguration config = new WifiConfiguration();
        // The legacy configuration takes the SSID and keys wrapped in double quotes to mark them
        // as text rather than hex.
        config.SSID = "\"" + ssid + "\"";
        if (type == TYPE_NONE) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == TYPE_WEP) {
            // WEP uses key slot 0, no key management and shared-key authentication.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            // Any type other than 0 or 1 is treated as WPA/WPA2 with a pre-shared key.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int networkId = mWifiManager.addNetwork(config);
        // addNetwork returns -1 on failure. enableNetwork with true also disables the other saved
        // networks, so the phone moves to this one.
        return networkId != -1 && mWifiManager.enableNetwork(networkId, true);
    }

    /** Asks the system (Android 10 and later) to join the WPA2 network; the user confirms it. */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void addNetWorkQ(String ssid, String password) {
        WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                .setSsid(ssid)
                .setWpa2Passphrase(password)
                .build();
        // Leaving out the internet capability lets a network without internet access satisfy the
        // request.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build();
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unregisters the earlier request and unbinds the process, so only the latest request
        // holds a binding.
        if (mNetworkCallback != null) {
            connectivity.unregisterNetworkCallback(mNetworkCallback);
            connectivity.bindProcessToNetwork(null);
        }
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Binding sends the process's sockets over this network even while another network
                // stays the system default.
                connectivity.bindProcessToNetwork(network);
            }
        };
        connectivity.requestNetwork(request, mNetworkCallback);
    }
}
