/*
 * Holds a double x/y pair and reuses instances through a shared synchronized pool. obtain takes a
 * pooled point or makes a new one, and recycle returns it.
 */
package com.selvovan.condition.utils;

import androidx.core.util.Pools;

/**
 * <p>双精度坐标点，可通过对象池复用。
 */
public class DPoint {

    /**
     * Keeps at most 32 released points; once the pool is full, further releases are dropped.
     */
    private static final Pools.SynchronizedPool<DPoint> M_POOL = new Pools.SynchronizedPool<DPoint>(32);

    /**
     * X坐标
     */
    public double x;
    /**
     * Y坐标
     */
    public double y;

    /**
     * 获取一个DPoint实例(坐标为0,0),避免重复创建对象，如无则自行创建
     *
     * @return 从pool中获取对象或者创建新的对象
     */
    public static DPoint obtain() {
        DPoint instance = M_POOL.acquire();
        // Pooled instances keep their last coordinates, so they are reset to 0,0 here.
        return (instance != null) ? instance.set(0.0, 0.0) : new DPoint();
    }

    /**
     * 获取一个DPoint实例,并初始化x,y,避免重复创建对象，如无则自行创建
     *
     * @param x  设置X坐标
     * @param y  设置Y坐标
     * @return 从pool中获取对象或者创建新的对象
     */
    public static DPoint obtain(double x, double y) {
        DPoint instance = M_POOL.acquire();
        return (instance != null) ? instance.set(x, y) : new DPoint(x, y);
    }

    /**
     * 释放当前DPoint实例,归还push到pool中
     */
    public void recycle() {
        // The caller must stop using this point afterwards, because a later obtain may hand it out
        // with new coordinates.
        M_POOL.release(this);
    }

    /**
     * 构造一个新的实例。
     */
    public DPoint() {
    }

    /**
     * 构造一个新的实例。
     *
     * @param x  设置X坐标
     * @param y  设置Y坐标
     */
    public DPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    private DPoint set(double x, double y) {
        this.x = x;
        this.y = y;
        return this;
    }
}
