/*
 * Singleton that turns the SDK's attitude callback into a posted Attitude value for observers of
 * the base model. The SDK listener is attached and detached in two ways. onActive/onInactive do it
 * only while isHandMove() is false, while registerListener/unregisterListener always do it.
 * Passing null to the setter is how both detaching paths clear it.
 */
package com.selvovan.gcs.view.ship.shipcallback;

import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.PositionCallback;
import com.selvovan.natives.model.BaseCallbackModel;
import com.selvovan.natives.param.Attitude;

public class AttitudeAndGroundSpeedChangedModel extends BaseCallbackModel<Attitude> implements PositionCallback.AttitudeAndGroundspeedChangedListener {
    private static AttitudeAndGroundSpeedChangedModel mInstance;

    public static AttitudeAndGroundSpeedChangedModel get() {
        if (mInstance == null) {
            mInstance = new AttitudeAndGroundSpeedChangedModel();
        }
        return mInstance;
    }

    @Override
    protected void onActive() {
        super.onActive();
        if (!isHandMove()) {
            PVSDK_W4_API.get().setAttitudeAndGroundspeedChangedListener(this);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (!isHandMove()) {
            PVSDK_W4_API.get().setAttitudeAndGroundspeedChangedListener(null);
        }
    }

    @Override
    public void registerListener() {
        super.registerListener();
        PVSDK_W4_API.get().setAttitudeAndGroundspeedChangedListener(this);
    }

    @Override
    public void unregisterListener() {
        super.unregisterListener();
        PVSDK_W4_API.get().setAttitudeAndGroundspeedChangedListener(null);
    }

    @Override
    public void onAttitudeAndGroundSpeedChanged(float pitch, float roll, float yaw) {
        // A fresh object per callback means a value that was already posted is not changed by a
        // later reading.
        Attitude attitude = new Attitude();
        attitude.pitch = pitch;
        attitude.roll = roll;
        attitude.yaw = yaw;
        if (ObjectUtils.nonNull(attitude)) {
            postValue(attitude);
        }
    }
}
