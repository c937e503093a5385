package com.selvovan.base.rxbus;

/**
 * 描述 方法注册订阅方法的回调线程
 */
public enum ThreadMode {

    /**
     * 和post的线程是同一个线程
     */
    CURRENT_THREAD,
    /**
     * 接收到消息的话，在主线程去执行
     */
    MAIN,
    /**
     * 在子线程接收到消息
     */
    NEW_THREAD;
}
