package com.selvovan.natives.param;

public class ManualControlDateNotifyParam {
    /**
     * Half of the +1000 deflection is 500.
     */
    public int x; //前后方向遥杆位置，+1000代表远离用户
    public int y; //左右方向遥杆位置，+1000代表向右
    public int z; //前后方向遥杆位置（单位和x轴类似）
    public int r; //旋转方向遥杆位置，+1000代表顺时针方向
    public long buttons; //暂时不使用，预留
    public int target; // The system to be controlled.
}
