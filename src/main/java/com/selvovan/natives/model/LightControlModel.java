/*
 * Publishes the light-control level reported by the SDK as LiveData. The singleton attaches itself
 * as listener while observed, unless registered by hand. It replays the last received level to
 * observers that become active.
 */
package com.selvovan.natives.model;

import android.util.Log;

import com.selvovan.natives.callback.DophinCallback;

public class LightControlModel extends BaseCallbackModel<Integer> implements DophinCallback.LightControlListener {
    private static final String TAG = "lzqlight";
    private static LightControlModel mInstance;
    /**
     * -1 stands for no level received yet; onActive replays only values above it.
     */
    private int mLevel = -1;


    private LightControlModel() {

    }

    public static LightControlModel get() {
        if (mInstance == null) {
            mInstance = new LightControlModel();
        }
        return mInstance;
    }

    @Override
    protected void onActive() {
        super.onActive();
        Log.e(TAG, "onActive: " + mLevel);
        if (!isHandMove()) {
            w4_api.setLightControlListener(this);
            if (mLevel > -1) {
                setValue(mLevel);
            }
        }
    }

    /**
     * Detaches only in automatic mode; manual registration keeps the listener until
     * unregisterListener.
     */
    @Override
    protected void onInactive() {
        super.onInactive();
        if (!isHandMove()) {
            w4_api.setLightControlListener(null);
        }
    }

    @Override
    public void registerListener() {
        super.registerListener();
        Log.w(TAG,"registerListener");
        w4_api.setLightControlListener(this);
    }

    @Override
    public void unregisterListener() {
        super.unregisterListener();
        w4_api.setLightControlListener(null);
    }

    @Override
    public void lightControl(int level) {
        Log.w(TAG,"收到回调");
        Log.e(TAG, "lightControl: " + level);
        mLevel = level;
        postValue(level);
    }
}
