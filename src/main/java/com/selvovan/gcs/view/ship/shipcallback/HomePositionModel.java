/*
 * Singleton that passes home-position notifications from the SDK straight to the base model.
 * onActive/onInactive attach or detach it only while isHandMove() is false;
 * registerListener/unregisterListener always do.
 */
package com.selvovan.gcs.view.ship.shipcallback;

import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.PositionCallback;
import com.selvovan.natives.model.BaseCallbackModel;
import com.selvovan.natives.param.HomePositionNotifyParam;

public class HomePositionModel extends BaseCallbackModel<HomePositionNotifyParam> implements PositionCallback.HomePositionListener {
    private static HomePositionModel mInstance;

    public static HomePositionModel get() {
        if (mInstance == null) {
            mInstance = new HomePositionModel();
        }
        return mInstance;
    }

    @Override
    protected void onActive() {
        super.onActive();
        if (!isHandMove()) {
            PVSDK_W4_API.get().setHomePositionListener(this);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (!isHandMove()) {
            PVSDK_W4_API.get().setHomePositionListener(null);
        }
    }

    @Override
    public void registerListener() {
        super.registerListener();
        PVSDK_W4_API.get().setHomePositionListener(this);
    }

    @Override
    public void unregisterListener() {
        super.unregisterListener();
        PVSDK_W4_API.get().setHomePositionListener(null);
    }

    @Override
    public void onHomePosition(HomePositionNotifyParam param) {
        // The SDK's object is posted as received rather than copied; a null notification is
        // skipped and nothing is posted.
        if (param != null) {
            postValue(param);
        }
    }

    /**
     * Private so instances come only from get().
     */
    private HomePositionModel() {
    }
}
