package com.selvovan.base.listener;

/**
 * 获取手机所在的经纬度事件回调
 */
public interface LocationListener {
}
