package com.selvovan.opensource.geo;

/**
 * x latitude, y longitude, z depth.
 */
public class PointGps {
    public double x;
    public double y;
    public double z;
}
