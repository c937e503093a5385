/*
 * Sends Dl01 and air Dl01 operations through JniDl01Native and relays their results from the
 * native SDK to app listeners. Each command method passes a numeric operation code, a value string
 * and a flag to setGetOperation or airSetGetOperation. Results come back through the inner
 * listener, which posts to the main looper, and through airlistener, which notifies on the thread
 * that called it. Both listener lists are copy-on-write and skip duplicates on add.
 */
package com.selvovan.gcs.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selvovan.natives.JniDl01Native;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.PowerSDKCallback;
import com.selvovan.natives.callback.RemoteControlCallback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that forwards PVSDK_W4_API operation results to app listeners. It registers its own
 * SDK callbacks on the first get(), and the Dl01 callback again on a get() after clear().
 */
public class Dl01BsOperHelper {

    private static final String TAG = "Dl01BsOperHelper";
    private static Dl01BsOperHelper mInstance;
    private CopyOnWriteArrayList<RemoteControlCallback.Dl01BSOperListener> mListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener> airListeners = new CopyOnWriteArrayList<>();
    /**
     * Set by clear and checked by get to register the Dl01 callback again.
     */
    private boolean mDl01Cleared;
    /**
     * Lazy creation without locking; a new instance is registered with the SDK right after it is
     * built.
     */
    public static Dl01BsOperHelper get() {
        if (mInstance == null) {
            mInstance = new Dl01BsOperHelper();
            mInstance.initCallback();
        } else if (mInstance.mDl01Cleared) {
            mInstance.mDl01Cleared = false;
            PVSDK_W4_API.get().setDl01BSOperListener(mInstance.listener);
        }
        return mInstance;
    }


    public void getDl01Version() {
        JniDl01Native.setGetOperation(6, "20",0);
    }
    //重启wifi
    public void reStartWifi(){
        Log.w("lzqPair","reStart");
        JniDl01Native.setGetOperation(13, "",1);
    }

    public void setRemotePair(String mac){
        Log.w("lzqPair","reStart");
        // The mac string is passed on unchecked as the operation value.
        JniDl01Native.setGetOperation(5,mac,1);
    }

    public void setSonarPair(String mac){
        // Uses the air variant of the native call, unlike setRemotePair.
        JniDl01Native.airSetGetOperation(16,mac,1);
    }
    public void reStartAirWifi(){
        Log.w("lzqw4_dl01_air","重启SonarWifi");
        JniDl01Native.airSetGetOperation(13,"",1);
    }


    public void addAirOpListener(PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener listener){
        if(!airListeners.contains(listener)){
            Log.w("lzqW4_dl01_a","add notify  ");
            airListeners.add(listener);
        }
    }

    public void removeAirListener(PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener listener){
        // Removing a listener that is not in the list does nothing, because
        // CopyOnWriteArrayList.remove just returns false.
        airListeners.remove(listener);
    }

    /**
     * Runs on the thread that calls it; when reached from airlistener there is no main-looper post
     * as there is on the Dl01 path.
     */
    public void notifyAir(String operation,String code,String value){
        if(!airListeners.isEmpty()){
            for (PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener listener:airListeners){
                listener.getAirDl01OperationResult(operation, code, value);
            }
        }
    }
    private void initCallback() {
        Log.w("lzqW4_dl01_a","initCallBack operate ");
        PVSDK_W4_API.get().setDl01BSOperListener(listener);
        PVSDK_W4_API.get().setNotifyOnAirSetGetDl01OperationResultListener(airlistener);
    }

    /**
     * Only the Dl01 callback is unregistered; the air callback stays set. mInstance is kept, and a
     * later get() registers the Dl01 callback again.
     */
    public void clear() {
        // Passing null detaches the SDK from this helper's Dl01 callback, while app listeners stay
        // in mListeners.
        PVSDK_W4_API.get().setDl01BSOperListener(null);
        mDl01Cleared = true;
    }


    public void addListener(RemoteControlCallback.Dl01BSOperListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(RemoteControlCallback.Dl01BSOperListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * Reached on the main thread when it comes from the SDK through listener; direct callers run
     * it on their own thread.
     */
    public void notifyListeners(int opType, int code, String value) {
        if (!mListeners.isEmpty()) {
            for (RemoteControlCallback.Dl01BSOperListener listener : mListeners) {
                listener.dl01BSOper(opType, code, value);
            }
        }
    }

    private RemoteControlCallback.Dl01BSOperListener listener = new RemoteControlCallback.Dl01BSOperListener() {
        // The parameters are final so the anonymous Runnable below can capture them.
        @Override
        public void dl01BSOper(final int command, final int status, final String value) {

            Log.e(TAG, "dl01BSOper: " + command + "->" + status + "->" + value);
            // Creates a new main-looper Handler for each event, so app listeners run on the UI
            // thread in the order the posts are made.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(command,status,value);
                }
            });


        }
    };

    /**
     * Forwards without switching threads, unlike listener above.
     */
    PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener airlistener = new PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener() {

        @Override
        public void getAirDl01OperationResult(String operation, String code, String value) {
            Log.e(TAG, "getAirDl01OperationResult: " + operation + "->" + code + "->" + value);
            notifyAir(operation,code,value);
        }
    };

}
