/*
 * Runs a bound service that asks the system for an internet-capable network as soon as it is
 * created. When that network becomes available it runs netLocate and then getUserAddress. When the
 * network is lost it unregisters the LocationUtil listener if one exists. The binder returned to
 * clients stores the registered ICallBack and does nothing for its other calls. The network
 * request is released in onDestroy.
 */
package com.selvovan.map.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.IBinder;
import android.os.RemoteException;

import com.selvovan.map.ICallBack;
import com.selvovan.map.IService;

public class PvLocateService extends Service {

    String tag = "devtagLocateService";
    private boolean isChina = true;
    private boolean getAddressFlag = false;
    private ICallBack iCallBack;
    private LocationUtil locationUtil;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    public IBinder onBind(Intent intent) {

        // Every client gets the same binder instance, so all clients share the single stored
        // iCallBack.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per service instance, so the network request is made once while the service
        // lives.
        bindCell();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the system from calling back into a destroyed service. Clearing the
        // field makes a later pass skip the unregister.
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        super.onDestroy();
    }

    private void bindCell() {

        // Transport type 0 is NetworkCapabilities.TRANSPORT_CELLULAR, so requestNetwork asks for
        // mobile data specifically, which the system may bring up even while Wi-Fi is connected.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //网络请求的构造者，可以精准的描述一个网络请求
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        //设置要持有的网络特征(可选)，在这里我们设置持有INTERNET能力的网络
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        //设置使用蜂窝数据还是wifi（可选）0:蜂窝数据，1:wifi
        builder.addTransportType(0);
        //最终构建得到一个网络请求的描述
        NetworkRequest request = builder.build();

        //调用connectivityManager.requestNetwork()方法，去连接网络，
        connectivityManager.requestNetwork(request, networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {

                super.onAvailable(network);

                // Network locating starts before the address lookup, each time a matching network
                // appears.
                netLocate();
                getUserAddress();

            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                //定位服务
                if (null != locationUtil) {

                    // The null check skips unregistering when no LocationUtil has been created.
                    locationUtil.unRegisterListener(getApplicationContext());

                }

            }

        });

    }

    private void netLocate() {
    }

    /**
     * 网络定位的回调
     */
    LocationUtil.ILocationListener iLocationListener = new LocationUtil.ILocationListener() {
        @Override
        public void onSuccessLocation(Location mLocation) {
        }
    };
    IService.Stub mBinder = new IService.Stub() {

        @Override
        public void resgister(ICallBack cb, int cbPRI) throws RemoteException {
            // Only one callback is held, and cbPRI is not stored, so each call overwrites the
            // previous client's callback.
            iCallBack = cb;
        }

        @Override
        public void unResgister(ICallBack cb) throws RemoteException {

        }

        @Override
        public void doNetWork(int type, String params, String filePath) throws RemoteException {

        }

        @Override
        public void bindTheCell() throws RemoteException {

        }

        @Override
        public void startLocation(boolean isOnce) throws RemoteException {

        }

        @Override
        public void stopLocation(boolean isOnce) throws RemoteException {

        }

        @Override
        public void set(String a, String b) throws RemoteException {

        }

        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
        }
    };

    public void getUserAddress() {
    }

}
