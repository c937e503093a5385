/*
 * Tracks whether remote-control battery readings still arrive from the native SDK and passes each
 * reading on to subscribers. Every reading sets the alive flag, restarts a five-second timeout on
 * mHandler and forwards the value to subscribers on the main looper. If no reading comes within
 * that window, DisconnectRunnable clears the flag and broadcasts Integer.MIN_VALUE as a lost-link
 * marker.
 */
package com.selvovan.gcs.view.ship.shipcallback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.RemoteControlCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public class Mt03RemoteControlBatterySurplusHelper {

    private static final String TAG = "Mt03RemoteControlBatter";
    private static Mt03RemoteControlBatterySurplusHelper mInstance;

    /**
     * The native listener is attached only when the instance is first built, so later calls reuse
     * that registration.
     */
    public static Mt03RemoteControlBatterySurplusHelper get(){
        if (mInstance == null){
            mInstance = new Mt03RemoteControlBatterySurplusHelper();
            mInstance.initBatterySurplusCallback();
        }
        return mInstance;
    }

    /**
     * A no-argument Handler binds to the looper of the thread that runs the first get(), so the
     * timeout runs on that thread.
     */
    private Handler mHandler = new Handler();
    private DisconnectRunnable disconnectRunnable;

    private RemoteControlCallback.Mt03RemoteControlBatterySurplusListener listener = new RemoteControlCallback.Mt03RemoteControlBatterySurplusListener() {
        @Override
        public void mt03RemoteControlBatterySurplus(final int surplus) {
            Log.e(TAG, "mt03RemoteControlBatterySurplus: " + surplus);

            if (!isRemoteBatteryCallback){
                isRemoteBatteryCallback = true;
            }

            // Cancelling before reposting makes each reading restart the window: readings at 0 s,
            // 1 s and 2 s, then silence, fire the runnable at 7 s.
            mHandler.removeCallbacks(disconnectRunnable);

            //5秒没回调说明模块遥控线断开
            mHandler.postDelayed(disconnectRunnable, 5000);

            // Normal readings reach subscribers on the main thread, while the timeout marker is
            // delivered on mHandler's thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(surplus);
                }
            });
        }
    };

    public void clear(){
        mHandler.removeCallbacks(disconnectRunnable);
        PVSDK_W4_API.get().setMt03RemoteControlBatterySurplusListener(null);
    }

    private void initBatterySurplusCallback(){
        disconnectRunnable = new DisconnectRunnable();
        PVSDK_W4_API.get().setMt03RemoteControlBatterySurplusListener(listener);
    }



    private boolean isRemoteBatteryCallback;

    public boolean isRemoteBatteryCallback() {
        return isRemoteBatteryCallback;
    }

    public void setRemoteBatteryCallback(boolean remoteBatteryCallback) {
        isRemoteBatteryCallback = remoteBatteryCallback;
    }

    /**
     * Copy-on-write lets a subscriber add or remove listeners from inside its callback without
     * disturbing the loop in notifyListeners.
     */
    private CopyOnWriteArrayList<RemoteControlCallback.Mt03RemoteControlBatterySurplusListener> mListeners = new CopyOnWriteArrayList<>();

    public void addListener(RemoteControlCallback.Mt03RemoteControlBatterySurplusListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(RemoteControlCallback.Mt03RemoteControlBatterySurplusListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * Stays -1 until the first notification, and holds Integer.MIN_VALUE after a timeout.
     */
    public int power = -1;

    public void notifyListeners(int power) {
        this.power = power;
        if (!mListeners.isEmpty()) {
            for (RemoteControlCallback.Mt03RemoteControlBatterySurplusListener listener : mListeners) {
                listener.mt03RemoteControlBatterySurplus(power);
            }
        }
    }

    private class DisconnectRunnable implements Runnable{

        @Override
        public void run() {
            isRemoteBatteryCallback = false;
            notifyListeners(Integer.MIN_VALUE);
        }
    }



}
