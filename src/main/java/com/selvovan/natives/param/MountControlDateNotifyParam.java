package com.selvovan.natives.param;

public class MountControlDateNotifyParam {
    public int pitch; //Pitch angle in centi-degrees，代表云台向下时角度位0，+1800代表水平，正值向上，负值向下
    public int roll; //Roll angle in centi-degrees，代表云台左右移动相对水平的角度，+900代表向最左位置，-900代表向最右位置
    /**
     * In centi-degrees the straight-ahead 90 degrees is 9000.
     */
    public int yaw; //Yaw angle in centi-degrees， 代表云台的横移相对于机头的夹角30°~330°，云台在最左位置的夹角值为30°90°为正前方，270°表示机头方向
}
