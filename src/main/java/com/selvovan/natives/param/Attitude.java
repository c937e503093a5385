package com.selvovan.natives.param;

/**
 * 姿态的信息
 */

public class Attitude {//timeBootMs 8 bytes
    public long timeBootMs;            //Time since system boot
    /**
     * Convert with Math.toDegrees for display, for example 1.5708 rad is about 90 degrees.
     */
    public float roll;                  //Roll angle (rad, -pi..+pi)
    public float pitch;                 //Pitch angle (rad, -pi..+pi)
    public float yaw;                   //Yaw angle (rad, -pi..+pi)
    public float rollSpeed;             //Roll angular speed (rad/s)
    public float pitchSpeed;            //Pitch angular speed (rad/s)
    public float yawSpeed;              //Yaw angular speed (rad/s)
}
