/*
 * Lets a model's SDK listener be attached and detached by hand instead of by its observers.
 */
package com.selvovan.natives.model;

public interface ModelRegisterListener {
    /**
     * 注册监听
     */
    void registerListener();

    /**
     * 取消监听
     */
    void unregisterListener();
}
