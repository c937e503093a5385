/*
 * Mutable record for one trail capture slot, holding an index, an optional Bitmap and an int
 * status code; the constructor stores all three without checks.
 */
package com.selvovan.aircraft.model.bean;

import android.graphics.Bitmap;

public  class TrailCaptureData {

    /**
     * index : 轨迹拍摄点的索引，从1开始排号
     * isAdded ： 1：默认图片；2：添加的图片；3：空图片
     */
    public int index;
    public Bitmap bitmap;
    public int isAdded;

    public TrailCaptureData(int index, Bitmap bitmap, int isAdded) {
        this.index = index;
        this.bitmap = bitmap;
        this.isAdded = isAdded;
    }
}
