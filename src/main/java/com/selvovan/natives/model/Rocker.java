package com.selvovan.natives.model;

/**
 * 摇杆控制量, each axis -1000..+1000 (same axes as ManualControlDateNotifyParam).
 */
public class Rocker {
    public int x; //前后方向
    public int y; //左右方向
    public int z; //上下方向
    public int r; //旋转方向

    public Rocker(int x, int y, int z, int r) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.r = r;
    }
}
