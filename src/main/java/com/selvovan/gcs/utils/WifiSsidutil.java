/*
 * Keeps one shared watcher of Wi-Fi broadcasts and turns them into connect and disconnect
 * callbacks. The first getInstance call creates the object and registers its receiver on the
 * application context. unRegister unregisters the receiver and drops the instance, so the next
 * getInstance builds a fresh one with an empty callback list. The receiver tracks an isConnected
 * flag so callbacks fire only when the state flips, not on every broadcast. Static helpers read
 * the current SSID and test it against prefix lists in GlobalConfig.
 */
package com.selvovan.gcs.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.gcs.utils.show.L;

import java.util.ArrayList;
import java.util.List;

public class WifiSsidutil {
    /**
     * Created lazily in getInstance and reset to null by unRegister.
     */
    private static WifiSsidutil instance;
    private static final String TAG="WifiSsidutil";
    /**
     * Held by this instance only, so registrations are lost once unRegister drops it.
     */
    private List<WifiSsidCallBack> mCallbackList = new ArrayList<>();

    /**
     * initReceiver runs only when a new instance is created, so each instance registers its
     * receiver once.
     */
    public static WifiSsidutil getInstance(){
        if (instance == null) {
            instance = new WifiSsidutil();
            instance.initReceiver();
        }

        return instance;
    }
    public WifiStateReceiver2 wifiReceiver;
    /**
     * Starts false, so the first connected network-state broadcast after registration fires
     * onSsidCallBack.
     */
    private boolean isConnected=false;
    private void  initReceiver(){
        Log.e(TAG,"-----------------initReceiver: ");
        wifiReceiver = new WifiStateReceiver2();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        BaseApplication.getInstanceApp().registerReceiver(wifiReceiver, intentFilter);
    }
    public  void addRegister(WifiSsidCallBack r) {
        // Adding the same callback twice keeps one entry, so it is notified once.
        if (!mCallbackList.contains(r)) {
            mCallbackList.add(r);
        }
    }

    public void removeRegister(WifiSsidCallBack r) {
        if (mCallbackList.contains(r)) {
            mCallbackList.remove(r);
        }
    }

    public void unRegister(){
        if(wifiReceiver!=null){
            BaseApplication.getInstanceApp().unregisterReceiver(wifiReceiver);
        }
        instance=null;
    }

    /**
     * Callbacks run from onReceive and must not add or remove registrations while this loop runs,
     * or the ArrayList iterator throws ConcurrentModificationException.
     */
    public void notifyWifiDisconnect() {
        if (mCallbackList.isEmpty()) return;

        for (WifiSsidCallBack r : mCallbackList) {
            r.onWifiDisconnect();
        }
    }

    public void notifyWifiSsid() {
        if (mCallbackList.isEmpty()) return;

        for (WifiSsidCallBack r : mCallbackList) {
            r.onSsidCallBack();
        }
    }

    /*获取当前连接wifi的ssid*/
    public String getWIFISSID() {
        WifiInfo wifiInfo = getWifiInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return null;
        }
        // Strips the quotes the platform puts around SSIDs, so "\"Net\"" becomes Net.
        return wifiInfo.getSSID().replace("\"", "");
    }
    /*获取当前连接wifi的wifiinfo*/
    private static WifiInfo getWifiInfo() {
        Context context = BaseApplication.getInstanceApp().getApplicationContext();
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifimanager.getConnectionInfo();
    }

    /**
     * Same as getWIFISSID but static, for use by the static SSID checks. Returns null when no
     * connection info is available.
     */
    private static String getSSID() {
        WifiInfo wifiInfo = getWifiInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return null;
        }
        return wifiInfo.getSSID().replace("\"", "");
    }
    /*wifi连接返回*/
    public interface WifiSsidCallBack {//wifi变化时业务处理
        public void onSsidCallBack();
        public void onWifiDisconnect();

    }

    /**
     * wifi变化
     */
    class WifiStateReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive: " );
            if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {


            }else if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // Notifies only on a change: connected broadcasts after the first do nothing until
                // a disconnect clears the flag.
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.isConnected()) {  //连接wifi
                    if(!isConnected){
                        isConnected=true;
                        notifyWifiSsid();
                    }
                } else {
                    if(isConnected){
                        isConnected=false;
                        notifyWifiDisconnect();
                    }
                }

            }else if(intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
                int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                Log.e(TAG, "onReceive:wifistate "+wifistate );
                // Turning Wi-Fi off notifies a disconnect only if a connection is still recorded,
                // so a disconnect already sent from the network-state branch is not repeated.
                if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
                    L.i(TAG, "系统关闭wifi");
                    if(isConnected){
                        notifyWifiDisconnect();
                        isConnected=false;
                    }
                } else if (wifistate == WifiManager.WIFI_STATE_ENABLED) {
                    L.i(TAG, "系统开启wifi");
                }
            }




        }
    }






    /**
     * W4机身
     */
    /**
     * 是否连接W4机身
     */
    public static boolean isW4BodyWifiConnect() {
        // getSSID can return null, and isW4BodySSID then throws a NullPointerException.
        return isW4BodySSID(getSSID());
    }

    /**
     * 是否是W4机身 ssid
     */
    public static boolean isW4BodySSID(String SSID) {
        Log.e("haha", "isW4BodySSID: "+SSID);
        // Matches by prefix: returns true at the first prefix that SSID starts with. SSID must not
        // be null.
        for (String item : GlobalConfig.W4_BODY_SSID_PREFIX) {
            Log.e("haha", "isW4BodySSID:ids "+item+"->"+SSID.startsWith(item));
            if (SSID.startsWith(item)) {
                Log.e("haha", "startsWith: " );
                return true;
            }
        }
        return false;
    }

    /**
     * W4遥控器
     */
    /**
     * 是否连接W4遥控器
     */
    public static boolean isW4RemoteWifiConnect() {
        return isW4RemoteSSID(getSSID());
    }

    /**
     * 是否是W4遥控器 ssid
     */
    public static boolean isW4RemoteSSID(String SSID) {
        // Same prefix test against the remote prefix list; SSID must not be null.
        for (String item : GlobalConfig.W4_REMOTE_SSID_PREFIX) {
            if (SSID.startsWith(item)) {
                return true;
            }
        }
        return false;
    }


    /**
     * These three delegate to WifiUtils.getSSID, which returns an empty string rather than null
     * when Wi-Fi is not enabled.
     */
    public static String ssid80() {

        return  WifiUtils.getSSID();
    }
    public static String ssid81() {
        String ssid = WifiUtils.getSSID();
        L.w("lzqBody", "81 ssid1: " + ssid);
        return ssid;
    }
    public static String ssid90() {

        return  WifiUtils.getSSID();
    }




}
