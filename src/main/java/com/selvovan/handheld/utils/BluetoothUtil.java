/*
 * Manages one SCO attempt at a time through a process-wide singleton built on the application
 * context. openSco clears any earlier attempt, registers a receiver for SCO state broadcasts, arms
 * a timeout on the main looper and asks the system to start SCO. Whichever of connected, error or
 * timeout comes first calls finish, which detaches the listener and the receiver before reporting,
 * so each attempt reports at most once. closeSco drops a pending attempt without reporting and
 * turns SCO off.
 */
package com.selvovan.handheld.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Opens and closes the Bluetooth SCO audio link, so a headset microphone can be recorded.
 * openSco reports onSuccess once the system says the SCO link is connected, onError when it
 * reports an error or nothing arrives within SCO_TIMEOUT_MS. An error still held in the sticky
 * state from an earlier attempt, delivered on registration, is not taken as this attempt's.
 */
public class BluetoothUtil {

    private static final long SCO_TIMEOUT_MS = 5000;
    private static BluetoothUtil instance;

    public interface IBluetoothConnectListener {
        void onSuccess();

        void onError(String errorInfo);
    }

    private final Context mContext;
    private final AudioManager mAudioManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IBluetoothConnectListener mListener;
    private BroadcastReceiver mScoReceiver;

    /**
     * A single Runnable instance, so unregister can cancel it with removeCallbacks.
     */
    private final Runnable mTimeout = () -> finish(false, "sco connect timeout");

    private BluetoothUtil(Context context) {
        // The application context is held because the singleton outlives any activity that first
        // asks for it.
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized BluetoothUtil getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothUtil(context);
        }
        return instance;
    }

    public synchronized void openSco(IBluetoothConnectListener listener) {
        // A still-pending earlier attempt is dropped here with no callback to its listener,
        // because mListener is replaced before anything reports.
        unregister();
        mListener = listener;
        if (mAudioManager == null || !mAudioManager.isBluetoothScoAvailableOffCall()) {
            finish(false, "sco not available");
            return;
        }
        mScoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing state extra is read as an error.
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
                if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    // Audio is routed to SCO only after the link is reported connected.
                    mAudioManager.setBluetoothScoOn(true);
                    finish(true, null);
                } else if (state == AudioManager.SCO_AUDIO_STATE_ERROR && !isInitialStickyBroadcast()) {
                    finish(false, "sco connect error");
                }
            }
        };
        mContext.registerReceiver(mScoReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        // The timeout is armed before startBluetoothSco, so a connection that never reports still
        // ends in onError after 5 seconds.
        mHandler.postDelayed(mTimeout, SCO_TIMEOUT_MS);
        mAudioManager.startBluetoothSco();
    }

    public synchronized void closeSco() {
        unregister();
        mListener = null;
        if (mAudioManager != null) {
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.stopBluetoothSco();
        }
    }

    private synchronized void finish(boolean success, String error) {
        IBluetoothConnectListener listener = mListener;
        // The listener is cleared before reporting, so a later broadcast or timeout finds none and
        // stays silent.
        mListener = null;
        unregister();
        if (listener == null) {
            return;
        }
        if (success) {
            listener.onSuccess();
        } else {
            listener.onError(error);
        }
    }

    private void unregister() {
        // This can be called when nothing is registered: removing a callback that was never posted
        // does nothing, and the null check skips unregisterReceiver.
        mHandler.removeCallbacks(mTimeout);
        if (mScoReceiver != null) {
            mContext.unregisterReceiver(mScoReceiver);
            mScoReceiver = null;
        }
    }
}
