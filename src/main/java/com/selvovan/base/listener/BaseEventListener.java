package com.selvovan.base.listener;

/**
 * 通知统一版本更新的事件
 */
public interface BaseEventListener {

    // 发送版本更新的通知
    void event(int eventInt);
}
