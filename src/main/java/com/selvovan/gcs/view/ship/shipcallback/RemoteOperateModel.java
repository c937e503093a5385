/*
 * Relays key codes from the remote control, received through the SDK key listener, as posted
 * Integer values. Attaching passes this model to setRemoteKeyListener and detaching passes null.
 * This happens on activation when isHandMove() is false, or through registerListener and
 * unregisterListener.
 */
package com.selvovan.gcs.view.ship.shipcallback;

import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.RemoteControlCallback;
import com.selvovan.natives.model.BaseCallbackModel;

/**
 * 功能：遥控器按键反馈管理
 */
public class RemoteOperateModel extends BaseCallbackModel<Integer> implements RemoteControlCallback.RemoteKeyListener {

    private static final String TAG = "RemoteOperateModel";
    private static RemoteOperateModel mInstance;

    public static RemoteOperateModel get() {
        if (mInstance == null) {
            mInstance = new RemoteOperateModel();
        }
        return mInstance;
    }



    private RemoteOperateModel() {

    }

    @Override
    protected void onActive() {
        super.onActive();
        if (!isHandMove()) {
            PVSDK_W4_API.get().setRemoteKeyListener(this);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (!isHandMove()) {
            PVSDK_W4_API.get().setRemoteKeyListener(null);
        }
    }

    @Override
    public void registerListener() {
        super.registerListener();
        PVSDK_W4_API.get().setRemoteKeyListener(this);
    }

    @Override
    public void unregisterListener() {
        super.unregisterListener();
        PVSDK_W4_API.get().setRemoteKeyListener(null);
    }

    /**
     * Only forgets the cached instance, so the next get() builds a new model; the SDK key listener
     * setting is left as it is.
     */
    public void clear(){
        mInstance = null;
    }

    /**
     * Each key code is posted exactly as received.
     */
    @Override
    public void keyResult(int key) {
        postValue(key);
    }

}
