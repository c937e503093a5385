/*
 * Keeps one process-wide instance that relays sail-mode changes from the native SDK. onCreate must
 * run before onDestroy, because it sets mApi. On each change the mode is cached in mSailMode, then
 * every listener in the list is called, then the single optional OnSailModeChangeListener.
 */
package com.selvovan.gcs.manager;

import android.util.Log;

import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.DophinCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public class PVW4SailModelManager {

    private static final String TAG = "PVW4SailModelManager";

    private PVSDK_W4_API mApi;

    private int mSailMode;

    /**
     * CopyOnWriteArrayList lets listeners be added or removed while a notification is in progress;
     * the loop iterates over a snapshot.
     */
    private CopyOnWriteArrayList<DophinCallback.onSailModeListener> mListeners = new CopyOnWriteArrayList<>();
    private PVW4SailModelManager.OnSailModeChangeListener mOnSailModeChangeListener;

    private DophinCallback.onSailModeListener onSailModeListener = new DophinCallback.onSailModeListener() {
        @Override
        public void onSailModeChanged(int mode) {
            Log.e(TAG, "onSailModeChanged: " + mode);
            mSailMode = mode;
            notifySailModeListener(mode);
        }
    };

    /**
     * The instance is created when Holder is first loaded, which happens on the first getInstance
     * call; class initialization makes this thread-safe.
     */
    private static class Holder {
        private static PVW4SailModelManager instance = new PVW4SailModelManager();
    }

    public static PVW4SailModelManager getInstance() {
        return Holder.instance;
    }

    public void onCreate() {
        mApi = PVSDK_W4_API.get();
        mApi.setOnSailModeListener(onSailModeListener);
    }

    public void onDestroy() {
        // Only the list is cleared; mOnSailModeChangeListener stays set until it is replaced.
        mApi.setOnSailModeListener(null);
        mListeners.clear();
    }

    private void notifySailModeListener(int mode) {
        CopyOnWriteArrayList<DophinCallback.onSailModeListener> listeners = mListeners;
        if (!listeners.isEmpty()) {
            for (DophinCallback.onSailModeListener listener : listeners) {
                listener.onSailModeChanged(mode);
            }
        }
        if (mOnSailModeChangeListener != null) {
            mOnSailModeChangeListener.onSailModeChanged(mode);
        }
    }

    public void addSailChangeListener(DophinCallback.onSailModeListener listener) {
        // Duplicate registrations are ignored, so each listener is called once per change.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeSailChangeListener(DophinCallback.onSailModeListener listener) {
        mListeners.remove(listener);
    }

    public void setSailModeChangeListener(PVW4SailModelManager.OnSailModeChangeListener listener) {
        mOnSailModeChangeListener = listener;
    }

    public int getSailMode() {
        // Holds the last mode reported by the SDK; it is 0 until the first callback.
        return mSailMode;
    }

    public interface OnSailModeChangeListener {
        void onSailModeChanged(int sailMode);
    }
}
