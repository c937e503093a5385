/*
 * Publishes the constant-speed level reported by the SDK as LiveData. The model attaches itself as
 * listener while observed, unless registered by hand, and gives the last level to observers that
 * become active.
 */
package com.selvovan.natives.model;

import android.util.Log;

import com.selvovan.natives.callback.DophinCallback;

public class ConstantSpeedModel extends BaseCallbackModel<Integer> implements DophinCallback.RayConstantSpeedModeListener {
    private static final String TAG = "lzqSpeed";
    private static ConstantSpeedModel mInstance;
    /**
     * -1 means no level has arrived yet, so onActive only replays values of 0 or more.
     */
    private int mLevel = -1;


    private ConstantSpeedModel() {

    }

    /**
     * Not synchronized; two threads calling first at the same time could each create an instance.
     */
    public static ConstantSpeedModel get() {
        if (mInstance == null) {
            mInstance = new ConstantSpeedModel();
        }
        return mInstance;
    }

    @Override
    protected void onActive() {
        super.onActive();
        Log.e(TAG, "onActive: " + mLevel);
        if (!isHandMove()) {
            w4_api.setRayConstantSpeedModeListener(this);
            if (mLevel > -1) {
                Log.e(TAG, "isHandMove: " );
                setValue(mLevel);
            }
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (!isHandMove()) {
            // In manual mode the listener stays attached after observers leave, until
            // unregisterListener is called.
            w4_api.setRayConstantSpeedModeListener(null);
        }
    }

    @Override
    public void registerListener() {
        super.registerListener();
        w4_api.setRayConstantSpeedModeListener(this);
    }

    @Override
    public void unregisterListener() {
        super.unregisterListener();
        w4_api.setRayConstantSpeedModeListener(null);
    }

    @Override
    public void constantSpeedMode(int level) {
        Log.e(TAG, " constantSpeedMode: " + level);
        mLevel = level;
        postValue(level);
    }
}
