/*
 * Keeps one shared manager that starts and binds PvLocateService from an Application context. Once
 * the connection arrives, it turns the binder into an IService and registers one callback object.
 * That callback records whether the location is in China in address, and switches between Baidu
 * and non-Baidu locating as the network comes and goes, tracked by loateByBd. The address stays
 * NO_ADDRESS until the service reports through isChina.
 */
package com.selvovan.map.utils;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.selvovan.map.ICallBack;
import com.selvovan.map.IService;

public class PVMapManager {

    String tag = "devtag";
    public IService mService;
    private static PVMapManager pvMapManager;

    /**
     * Value of address from construction until the first isChina callback.
     */
    private final static  int NO_ADDRESS = -1;//没有获取过地图
    private final static  int IN_CHINA = 1;
    private final static int OUT_CHINA = 2;

    private boolean getAddressFlag = false;
    private boolean loateByBd = false;//用百度地图定位的标志
    private int address = NO_ADDRESS;


    private PVMapManager(Context context) {
        //启动服务
        context.startService( new Intent(context,PvLocateService.class));
        //绑定服务
        bindService(context);
    }

    //使用单例模式获取这个管理对象
    public static PVMapManager getIntance(Context context) {
        // The context type is checked on every call, so a non-Application context throws even
        // after the instance exists. Only the first Application context is used for construction;
        // later ones are ignored and the stored instance is returned.
        if (context instanceof  Application){
            if (null == pvMapManager) {
                pvMapManager = new PVMapManager(context);
            }
        }else{
            throw new RuntimeException("context must be an Application Context");
        }
        return pvMapManager;
    }
    public void bindService(Context context) {
        // BIND_AUTO_CREATE creates the service if needed. Each call passes a new
        // ServiceConnection, so calling this again adds another binding.
        context.bindService(new Intent(context, PvLocateService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                //端口客户端的stub ，这里注意了 各种转换的顺序 不能搞错了
                mService = IService.Stub.asInterface(service);
                try {
                    // The service keeps only the most recently registered callback and ignores the
                    // priority argument 1, so a second registration replaces this one.
                    mService.resgister(new ICallBack.Stub() {
                        @Override
                        public void isChina(boolean ischina) throws RemoteException {

                            if (ischina){
                                // Only isChina writes address, so its value reflects the last
                                // report from the service.
                                address = IN_CHINA;
                            }else {
                                address = OUT_CHINA;
                            }

                        }

                        @Override
                        public void getPersonPositon(double la, double ln) throws RemoteException {

                        }

                        @Override
                        public void getResult(String result) throws RemoteException {

                        }

                        @Override
                        public void onAvailable() throws RemoteException {
                            //方法是在连接上网络之后执行的
                            //停止百度定位
                            stopLocation();
                            //标志为 不是使用百度的
                            loateByBd = false;

                        }

                        @Override
                        public void onLost() throws RemoteException {

                            //标志为 使用百度的
                            locateByBaidu(context);
                            // The flag is set after locateByBaidu returns, so it reads true only
                            // once that call has finished.
                            loateByBd = true;
                        }

                        @Override
                        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {

                        }
                    }, 1);
                } catch (RemoteException e) {
                    // A failed registration is only printed, so mService stays set while no
                    // callback is registered and address remains NO_ADDRESS.
                    e.printStackTrace();
                }


            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
    }

    private void locateByBaidu(Context context) {
    }

    public void stopLocation() {
    }

}
