/*
 * Answers connectivity questions for the app by querying the system ConnectivityManager and
 * TelephonyManager through the BaseApplication context on every call, keeping no cached state.
 * getNetWorkType is the shared classifier: it maps the active network to one of the private codes,
 * and isWiFi and isMobileNet only compare its result. isConnected and isNetworkAvailable check
 * connectivity without classifying it. ping tests reachability by running the system ping command,
 * and isMobileEnableReflex reads the mobile data switch through reflection.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selvovan.base.base.BaseApplication;

import java.io.IOException;
import java.lang.reflect.Method;

public class NetUtils {
    
    /**
     * Codes returned by getNetWorkType. It also returns -1, which has no constant, for a connected
     * network that is neither WIFI nor MOBILE.
     */
    private static final int NETWORK_TYPE_INVALID = 0;// 无网络
    private static final int NETWORK_TYPE_WAP = 1;// WAP
    private static final int NETWORK_TYPE_2G = 2;// 2G
    /**
     * Covers every mobile type that isFastMobileNetwork accepts, including LTE, not only
     * third-generation networks.
     */
    private static final int NETWORK_TYPE_3G = 3;// 3G
    private static final int NETWORK_TYPE_WIFI = 4;// WIFI
    
    private NetUtils() {
        // Throwing here keeps the class static-only, even if the constructor is reached through
        // reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    
    /**
     * 判断网络是否可用
     */
    public static boolean isConnected() {
        // 创建网络管理者
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstanceApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        
        // 获取网络连接的信息
        NetworkInfo activeNetwork = null;
        // A null manager is treated as no network. Otherwise the result is true while the active
        // network is connected or still connecting.
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        
        // 判断是否有网络
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
    
    /**
     * 判断是否可用
     */
    public static boolean isNetworkAvailable() {
        // 创建网络管理者
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstanceApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            // 获取网络连接的信息
            NetworkInfo[] info = cm.getAllNetworkInfo();
            // Scans every network the manager reports, not just the active one, and returns true
            // on the first in state CONNECTED. Unlike isConnected, a network that is only
            // connecting does not count.
            if (info != null) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    public static boolean ping() {
        
        String result = null;
        try {
            String ip = "www.baidu.com";// ping 的地址，可以换成任何一种可靠的外网
            // Runs the system ping as a separate process: -c 2 sends two echo requests and -w 100
            // sets an overall deadline for the run.
            Process p = Runtime.getRuntime().exec("ping -c 2 -w 100 " + ip);// ping网址2次
            // Blocks the calling thread until the process exits. Exit status 0 is taken as success
            // and any other status returns false.
            int status = p.waitFor();
            
            if (status == 0) {
                result = "successful~";
                return true;
            } else {
                result = "failed~ cannot reach the IP address";
            }
        } catch (IOException e) {
            result = "failed~ IOException";
        } catch (InterruptedException e) {
            result = "failed~ InterruptedException";
        } finally {
            // The outcome text exists only for this log line, which is written on every path,
            // including the early true return.
            LogUtils.i("TTT", "result = " + result);
        }
        
        return false;
    }
    
    
    public static boolean isWiFi() {
        return getNetWorkType() == NETWORK_TYPE_WIFI;
    }
    
    private static int getNetWorkType() {
        int netWorkType;
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getInstanceApp()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a fully connected active network is classified. An absent or still-connecting
        // network yields NETWORK_TYPE_INVALID.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            String type = networkInfo.getTypeName();
            // Type names are compared case-insensitively against WIFI and MOBILE. Any other
            // connected type falls through to -1.
            if (type.equalsIgnoreCase("WIFI")) {
                netWorkType = NETWORK_TYPE_WIFI;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                String proxyHost = android.net.Proxy.getDefaultHost();
                // A non-empty default proxy host marks the mobile link as WAP before speed is
                // considered. Without a proxy, isFastMobileNetwork splits 3G from 2G.
                netWorkType = TextUtils.isEmpty(proxyHost)
                        ? (isFastMobileNetwork() ? NETWORK_TYPE_3G : NETWORK_TYPE_2G)
                        : NETWORK_TYPE_WAP;
            } else {
                netWorkType = -1;
            }
        } else {
            netWorkType = NETWORK_TYPE_INVALID;
        }
        return netWorkType;
    }
    
    private static boolean isFastMobileNetwork() {
        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getInstanceApp()
                .getSystemService(Context.TELEPHONY_SERVICE);
        
        // Reads the radio technology of the current data connection. The three groups below all
        // return true alike, while unknown, CDMA, GPRS, EDGE and any type not listed return false.
        switch (telephonyManager.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_LTE:
            return true;
        
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
            return true;
        
        case TelephonyManager.NETWORK_TYPE_UMTS:
            return true;
        
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        default:
            return false;
        }
    }
    
    /**
     * 判断是否有WiFi且未连接飞行模式
     */
    public static boolean isWifiConnected() {
        
        if (isWiFi() && !isConnectingPlane()) {
            return true;
        }
        
        return false;
    }
    
    /**
     * 手机是否连接飞行模式
     */
    public static boolean isConnectingPlane() {
        return false;
    }
    
    /**
     * 判断是否是移动网络
     */
    public static boolean isMobileNet() {
        // Counts any connected non-WIFI network as mobile, including the -1 result for other
        // connection types.
        if (getNetWorkType() != NETWORK_TYPE_WIFI && getNetWorkType() != NETWORK_TYPE_INVALID) {
            return true;
        }
        return false;
        
    }

    /**
     * 反射来判断是否开启
     */
    public static boolean isMobileEnableReflex() {
        
        boolean isMobileNetEnable = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstanceApp().getSystemService(Context.CONNECTIVITY_SERVICE);
            // getMobileDataEnabled is looked up by name on ConnectivityManager and made
            // accessible, since it is not part of the public API.
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            // Every failure lands in the catch and leaves the answer false. This includes a
            // missing method, a security error, or a null result that fails to unbox.
            isMobileNetEnable = (Boolean) getMobileDataEnabledMethod.invoke(manager);
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        return isMobileNetEnable;
    }

}
