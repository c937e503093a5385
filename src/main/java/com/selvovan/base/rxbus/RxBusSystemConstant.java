/*
 * Keeps a single system constant, 1000, apart from the event codes in RxBusConstant.
 */
package com.selvovan.base.rxbus;

/**
 * 系统常量
 */

public class RxBusSystemConstant {

    public static final int SYSTEM_BACK_CHECK_WINDOW = 1000;//统计连续两次按返回键的事件间隔

}
