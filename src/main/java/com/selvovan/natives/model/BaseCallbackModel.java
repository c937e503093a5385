/*
 * Base LiveData for models fed by SDK callbacks. It holds the shared PVSDK_W4_API and a
 * manual-registration flag: registerListener sets it and unregisterListener clears it. Subclasses
 * check the flag before attaching or detaching listeners from observer lifecycle events.
 */
package com.selvovan.natives.model;

import androidx.lifecycle.LiveData;

import com.selvovan.natives.PVSDK_W4_API;

/**
 * 回调用基类,子类的命名最好模版后接Model
 */
public abstract class BaseCallbackModel<T> extends LiveData<T> implements ModelRegisterListener {
    public PVSDK_W4_API w4_api = PVSDK_W4_API.get();
    private boolean isHandMove;//false 默认注册监听 true不注册监听 (手动配对)

    public boolean isHandMove() {
        return isHandMove;
    }

    protected void setHandMove(boolean handMove) {
        isHandMove = handMove;
    }

    @Override
    public void registerListener() {
        setHandMove(true);
    }

    @Override
    public void unregisterListener() {
        setHandMove(false);
    }
}
