package com.selvovan.base.listener;

/**
 * 手机广播对手机的状态的传递接口
 */

public interface PhoneCallListener {

    // 待机状态
    void onIDLE();

    // 响铃状态
    void onRinging();

    // 通话状态
    void onOffHook();
}
