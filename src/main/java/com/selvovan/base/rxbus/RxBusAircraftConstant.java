/*
 * Four distinct int constants numbered 1 to 4, used as message codes; a new code needs an unused
 * value.
 */
package com.selvovan.base.rxbus;

public class RxBusAircraftConstant {

    public static final int BATTERY_VALUE_SEND_SUCCESS = 1;
    public static final int CHECK_VALUE_SEND_SUCCESS = 2;
    public static final int CHECK_MAG_SEND_SUCCESS = 3;
    public static final int BATTERY_INFO_SEND_SUCCESS = 4;
}
