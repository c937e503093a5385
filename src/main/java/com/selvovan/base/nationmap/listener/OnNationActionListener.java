/*
 * Callback contract for task editing, covering point deletions by index, clearing the render and
 * warnings when height, point-count or distance limits are crossed.
 */
package com.selvovan.base.nationmap.listener;

/**
 * 任务行为监听
 */

public interface OnNationActionListener {
    // i:下标
    void deleteScanPointAction(int i);
    void deleteAirlinePointAction(int i);
    void clearRender();
    /**
     * 高度低于5m
     * */
    void lessThan5m();

    /**
     * 航点超过255个
     * */
    void moreThan255Point();

    /**
     * 距离超过1000m
     * */
    void moreThan1000m();
}
