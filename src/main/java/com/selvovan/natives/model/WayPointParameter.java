package com.selvovan.natives.model;

/**
 * One mission item sent by uploadWaypoint; seq is its place in the route.
 */
public class WayPointParameter {
    public float holdTime;
    public float acceptRadius;
    public float speed;
    public float yaw;
    public float lat;
    public float lon;
    public float alt;
    public int seq;

    public WayPointParameter(float holdTime, float acceptRadius, float speed, float yaw, float lat, float lon, float alt, int seq) {
        this.holdTime = holdTime;
        this.acceptRadius = acceptRadius;
        this.speed = speed;
        this.yaw = yaw;
        this.lat = lat;
        this.lon = lon;
        this.alt = alt;
        this.seq = seq;
    }
}
