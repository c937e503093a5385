/*
 * Singleton that forwards battery voltage, current and remaining charge from the SDK status
 * callback to the base model via postValue. The listener on w4_api is set or cleared by
 * onActive/onInactive only when isHandMove() is false, and always by
 * registerListener/unregisterListener. The private constructor leaves get() as the only way to
 * obtain it.
 */
package com.selvovan.gcs.view.ship.shipcallback;

import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.natives.callback.SystemStatusCallback;
import com.selvovan.natives.model.BaseCallbackModel;
import com.selvovan.natives.param.ElecgtricQuantityParam;

public class ElectricQuantityModel extends BaseCallbackModel<ElecgtricQuantityParam> implements SystemStatusCallback.onElectricQuantityDisplayListener {
    private static ElectricQuantityModel mInstance;

    public static ElectricQuantityModel get() {
        if (mInstance == null) {
            mInstance = new ElectricQuantityModel();
        }
        return mInstance;
    }

    @Override
    protected void onActive() {
        super.onActive();
        if (!isHandMove()) {
            w4_api.setOnElectricQuantityDisplayListener(this);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (!isHandMove()) {
            w4_api.setOnElectricQuantityDisplayListener(null);
        }
    }

    @Override
    public void registerListener() {
        super.registerListener();
        w4_api.setOnElectricQuantityDisplayListener(this);
    }

    @Override
    public void unregisterListener() {
        super.unregisterListener();
        w4_api.setOnElectricQuantityDisplayListener(null);
    }

    @Override
    public void onElectric(int voltage_battery, int current_battery, byte battery_remaining) {
        // A NullPointerException while building or posting the reading is printed and that reading
        // is dropped; the callback still returns normally.
        try {
            ElecgtricQuantityParam param = new ElecgtricQuantityParam();
            // battery_remaining arrives as a byte and is stored unchanged.
            param.battery_remaining = battery_remaining;
            param.current_battery = current_battery;
            param.voltage_battery = voltage_battery;

            if (ObjectUtils.nonNull(param)) {
                postValue(param);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private ElectricQuantityModel() {
    }
}
