/*
 * Integer point extending android.graphics.Point and pooled in the same way as DPoint, through a
 * thread-safe pool of up to 32 recycled instances. The obtain methods reuse or allocate an
 * instance and recycle returns it to the pool. A public clone makes standalone copies.
 */
package com.selvovan.base.nationmap.model;

import android.graphics.Point;

import androidx.core.util.Pools;

public class IPoint  extends Point implements Cloneable{
    private static final Pools.SynchronizedPool<IPoint> M_POOL = new Pools.SynchronizedPool(32);

    public static IPoint obtain() {
        IPoint ip = M_POOL.acquire();
        if(ip == null) {
            ip = new IPoint();
        } else {
            // Reused instances are reset to the origin so that stale coordinates do not carry
            // over.
            ip.set(0, 0);
        }

        return ip;
    }

    public static IPoint obtain(int x, int y) {
        IPoint ip = M_POOL.acquire();
        if(ip == null) {
            ip = new IPoint(x, y);
        } else {
            ip.set(x, y);
        }

        return ip;
    }

    public void recycle() {
        M_POOL.release(this);
    }

    public IPoint() {
    }

    public IPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Makes a copy through Object.clone; because Point holds only ints, the copy is independent of
     * the original. Returns null only if super.clone throws.
     */
    public Object clone() {
        IPoint obj = null;

        try {
            obj = (IPoint)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return obj;
    }
}
