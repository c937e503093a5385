/*
 * Remote controller position as float coordinates, plus a positioning status code.
 */
package com.selvovan.natives.param;

public class RemoteControlLocationNotifyParam {
    public float land_lat;
    public float land_lon;
    public float land_alt;
    public int status; //遥控器定位状态：status：（0：定位状态无效；1：定位中；2：定位成功）
}
