/*
 * Mutable pair of double coordinates backed by a shared, thread-safe pool that keeps up to 32
 * recycled instances to reduce allocations. The obtain methods reuse a pooled instance when one is
 * free and allocate a new one otherwise, and recycle hands an instance back to the pool.
 */
package com.selvovan.base.nationmap.model;

import androidx.core.util.Pools;

public class DPoint {
    private static final Pools.SynchronizedPool<DPoint> M_POOL = new Pools.SynchronizedPool(32);
    public double x;
    public double y;

    public static DPoint obtain() {
        DPoint gp = M_POOL.acquire();
        if (gp == null) {
            gp = new DPoint();
        } else {
            // Pooled instances still hold their last values, so they are reset to zero here.
            gp.set(0.0D, 0.0D);
        }

        return gp;
    }

    public static DPoint obtain(double x, double y) {
        DPoint gp = M_POOL.acquire();
        if (gp == null) {
            gp = new DPoint(x, y);
        } else {
            gp.set(x, y);
        }

        return gp;
    }

    /**
     * Callers must stop using this instance afterwards, because a later obtain may hand it out
     * again; releasing one instance twice makes the pool throw IllegalStateException.
     */
    public void recycle() {
        M_POOL.release(this);
    }

    public DPoint() {
    }

    public DPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    private void set(double x, double y) {
        this.x = x;
        this.y = y;
    }


}
